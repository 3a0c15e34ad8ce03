/*
 * Checks how the home screen hands off to the system screens, with no real picker or camera.
 * Button taps are read back from the activity's shadow as started intents, and results are fed
 * back through receiveResult. The intent the home screen starts next is then inspected, or built
 * into a PIPActivity, to see what reaches the editor.
 */
package com.miribex.StylePhotoCartoonFrame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.miribex.StylePhotoCartoonFrame.Application.StylePhotoCartoonFrameApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {
	/**
	 * JUnit makes a new test object for each test, so every test gets its own set-up home activity
	 * and shadow.
	 */
	private ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
	private MainActivity activity = home.get();
	private ShadowActivity shadow = shadowOf(activity);

	private Bitmap shown() {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.home_image)).getDrawable()).getBitmap();
	}

	private ShadowActivity.IntentForResult click(int id) {
		activity.findViewById(id).performClick();
		// Empties the plain started-activity queue first, so the getNextStartedActivity call in
		// answer sees only what the result handler starts. Returns null when the tap asked for no
		// result.
		shadow.getNextStartedActivity();
		return shadow.getNextStartedActivityForResult();
	}

	private Intent answer(ShadowActivity.IntentForResult asked, int result, Intent data) {
		shadow.receiveResult(asked.intent, result, data);
		// Null when the result starts nothing, as after a cancel.
		return shadow.getNextStartedActivity();
	}

	@Test
	public void homeShowsPictureAndButtonsSizedToScreen() throws Exception {
		Bitmap asset = BitmapFactory.decodeStream(activity.getAssets().open("img_home.jpg"));
		assertTrue(shown().sameAs(asset));
		home.pause().stop().restart().resume();
		assertTrue(shown().sameAs(asset));
		int w = activity.getResources().getDisplayMetrics().widthPixels;
		View image = activity.findViewById(R.id.rl_image), title = activity.findViewById(R.id.rl_title);
		// The picture area is a full-width square. The title is half the width wide, 82/411 of
		// that half tall, and starts three quarters of the width down. With w = 360 the expected
		// values are 360, 360, 180, 35 (14760 / 411 rounded down) and 270.
		assertArrayEquals(new int[] { w, w, w / 2, 82 * (w / 2) / 411, 3 * w / 4 }, new int[] { image.getWidth(),
				image.getHeight(), title.getWidth(), title.getHeight(), title.getTop() });
		assertTrue(activity.findViewById(R.id.img_gallery).isShown());
		assertTrue(activity.findViewById(R.id.img_camera).isShown());
	}

	@Test
	public void galleryPickOpensEditorWithUri() {
		ShadowActivity.IntentForResult asked = click(R.id.img_gallery);
		assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
		assertEquals("image/*", asked.intent.getType());
		assertEquals(1, asked.requestCode);
		// A cancelled pick starts nothing. The same request is then answered again with OK, which
		// gives the editor the URI as a string extra.
		assertNull(answer(asked, Activity.RESULT_CANCELED, null));
		Intent editor = answer(asked, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		assertEquals(PIPActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals("content://media/1", editor.getStringExtra("uri"));
	}

	@Test
	public void cameraWritesCaptureFileAndOpensEditorWithIt() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowActivity.IntentForResult asked = click(R.id.img_camera);
		// The capture target sits in .tmpb under external storage, and its directory must exist
		// before the camera is asked. An OK result with no data still hands this file's URI to the
		// editor.
		Uri capture = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), ".tmpb/capture.jpg"));
		assertEquals("android.media.action.IMAGE_CAPTURE", asked.intent.getAction());
		assertEquals(2, asked.requestCode);
		assertEquals(capture, asked.intent.getParcelableExtra("output"));
		assertTrue(new File(capture.getPath()).getParentFile().isDirectory());
		assertEquals(capture.toString(), answer(asked, Activity.RESULT_OK, null).getStringExtra("uri"));
	}

	@Test
	public void pickerThumbnailReachesEditorThroughSwapBitmap() {
		Bitmap thumb = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		Intent editor = answer(click(R.id.img_gallery), Activity.RESULT_OK, new Intent().putExtra("data", thumb));
		assertNull(editor.getStringExtra("uri"));
		// A result that carries a bitmap in data and no URI passes the very same object through
		// the application's static swap slot. The editor then holds it as its first source bitmap,
		// and assertSame rules out a copy.
		assertSame(thumb, StylePhotoCartoonFrameApplication.getSwapBitmap());
		assertSame(thumb, Robolectric.buildActivity(PIPActivity.class, editor).setup().get().mSrcBitmaps.get(0));
	}

	@Test
	public void cameraAsksNothingWithoutStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With storage unmounted, the camera tap starts no request at all.
		assertNull(click(R.id.img_camera));
	}
}
