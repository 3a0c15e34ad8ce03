/*
 * Home screen that lets the user pick a photo from the gallery or take one with the camera, then
 * hands the picture to PIPActivity for framing. Both buttons start an outside activity with a
 * request code, and onActivityResult routes the answer by that code. A picked or captured image
 * travels on as a uri string extra. When only a thumbnail bitmap comes back, it is parked in the
 * application's static swap slot for PIPActivity to read. The home artwork is loaded in onStart
 * and recycled in onStop, so it holds memory only while the screen is visible.
 */
package com.miribex.StylePhotoCartoonFrame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miribex.StylePhotoCartoonFrame.Application.StylePhotoCartoonFrameApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.io.CameraTakenUri;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

import app.bootstrap.SdkLauncher;

public class MainActivity extends FragmentActivityTemplate {
	private class BtnCameraOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			onCameraClick();
		}
	}

	private class BtnGellaryOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			// Any failure to start a picker, such as no app handling image content, is swallowed,
			// so the tap does nothing.
			try {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// SIZE_PICK_IMAGE sends the result to the gallery branch of onActivityResult.
				startActivityForResult(intent, SIZE_PICK_IMAGE);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Request codes that onActivityResult switches on; the two values must stay distinct.
	 */
	public static final int SIZE_PICK_IMAGE = 1;
	public static final int CAMERA_WITH_DATA = 2;
	private ImageView img_home;
	private Bitmap home_bitmap;
	/**
	 * Set by onCameraClick, but the camera result branch rebuilds the same path itself rather than
	 * reading this field.
	 */
	private File mCurrentPhotoFile;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SdkLauncher.launch(this);
		setContentView(R.layout.activity_home);
		initView();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onStart() {
		super.onStart();
		// The view lets go of the bitmap before the old one is recycled, so it never draws a
		// recycled bitmap. A fresh copy is then read from assets on every start.
		img_home.setImageBitmap(null);
		if (home_bitmap != null && !home_bitmap.isRecycled()) {
			home_bitmap.recycle();
			home_bitmap = null;
		}
		home_bitmap = BitmapUtil.getImageFromAssetsFile(getResources(),
				"img_home.jpg");
		img_home.setImageBitmap(home_bitmap);
	}

	protected void onStop() {
		super.onStop();
		img_home.setImageBitmap(null);
		if (home_bitmap != null && !home_bitmap.isRecycled()) {
			home_bitmap.recycle();
			home_bitmap = null;
		}
	}

	public void initView() {
		img_home = (ImageView) findViewById(R.id.home_image);
		RelativeLayout rl_image = (RelativeLayout) findViewById(R.id.rl_image);
		// The image area becomes a square as wide as the screen. The title is half that width,
		// with its height in the 82:411 ratio, placed three quarters of the width down. For a 1080
		// px screen the title is 540 wide, (int)(82*540/411) = 107 high, with a top margin of 810.
		int screenWidth = ScreenInfoUtil.screenWidth(this);
		RelativeLayout.LayoutParams rl_image_par = (RelativeLayout.LayoutParams) rl_image.getLayoutParams();
		rl_image_par.width = screenWidth;
		rl_image_par.height = screenWidth;
		RelativeLayout rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		RelativeLayout.LayoutParams rl_title_par = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
		rl_title_par.width = (int) (screenWidth / 2.0F);
		rl_title_par.height = (int) (82F * rl_title_par.width / 411F);
		rl_title_par.topMargin = (int) (3F * screenWidth / 4F);
		View rl_gallery = findViewById(R.id.img_gallery);
		rl_gallery.setOnClickListener(new BtnGellaryOnClickListener());
		View rl_camera = findViewById(R.id.img_camera);
		rl_camera.setOnClickListener(new BtnCameraOnClickListener());
	}

	public void onCameraClick() {
		String status = Environment.getExternalStorageState();
		// Without mounted external storage the tap does nothing. The camera is told to write the
		// full image to a fixed hidden file, which the CAMERA_WITH_DATA branch rebuilds by the
		// same path, so the two paths must match.
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			File file = new File(Environment.getExternalStorageDirectory().getPath() + "/.tmpb/");
			file.mkdirs();
			mCurrentPhotoFile = new File(file, "capture.jpg");
			Uri u = Uri.fromFile(mCurrentPhotoFile);
			Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			it.putExtra(MediaStore.EXTRA_OUTPUT, u);
			startActivityForResult(it, CAMERA_WITH_DATA);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A cancelled or failed pick starts nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			default:
				break;

			case SIZE_PICK_IMAGE:
				// Some pickers return no data uri, only extras. A camera-style uri is tried next,
				// and failing that the inline bitmap in the data extra goes through the
				// application's swap slot, with no uri extra.
				Uri uri = data.getData();
				if (uri == null && data.getExtras() != null) {
					uri = CameraTakenUri.uriFromCamera(data);
					if (uri == null) {
						Intent intent = new Intent(this, PIPActivity.class);
						Bitmap bitmaptmp = (Bitmap) data.getExtras().get("data");
						StylePhotoCartoonFrameApplication.setSwapBitmap(bitmaptmp);
						startActivity(intent);
					}
				}
				if (uri != null) {
					Intent intent = new Intent(this, PIPActivity.class);
					intent.putExtra("uri", uri.toString());
					startActivity(intent);
				}
				break;

			case CAMERA_WITH_DATA:
				// Reads the image back from the file path that onCameraClick handed to the camera.
				uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/.tmpb/capture.jpg"));
				if (uri == null && data.getExtras() != null) {
					uri = CameraTakenUri.uriFromCamera(data);
					if (uri == null) {
						Intent intent = new Intent(this, PIPActivity.class);
						Bitmap bitmaptmp = (Bitmap) data.getExtras().get("data");
						StylePhotoCartoonFrameApplication.setSwapBitmap(bitmaptmp);
						startActivity(intent);
					}
				}
				if (uri != null) {
					Intent intent = new Intent(this, PIPActivity.class);
					intent.putExtra("uri", uri.toString());
					startActivity(intent);
				}
				break;
			}
		}
	}
}
