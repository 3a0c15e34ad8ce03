/*
 * Share screen for an image that PIPActivity has already saved. It shows a preview, offers buttons
 * that send the saved file's uri to other apps, and shows a fixed recommendation card. The uri
 * arrives as a string extra and is parsed once in onCreate, and every share listener reads that
 * same field. initView wires five share slots to one set of services, or to a different set when
 * the device language is Chinese, reusing the same view ids. Preview and recommendation bitmaps
 * are recycled in onDestroy after their views are cleared.
 */
package com.miribex.StylePhotoCartoonFrame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.bitmap.BitmapCrop;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.bitmap.output.share.ShareToApp;
import org.aurona.lib.bitmap.output.share.ShareToFacebook;
import org.aurona.lib.bitmap.output.share.ShareToInstagram;
import org.aurona.lib.bitmap.output.share.ShareToNoTagApp;
import org.aurona.lib.bitmap.output.share.ShareToQQ;
import org.aurona.lib.bitmap.output.share.ShareToQzone;
import org.aurona.lib.bitmap.output.share.ShareToWeChat;
import org.aurona.lib.bitmap.output.share.ShareToWeibo;
import org.aurona.lib.otherapp.OtherApp;
import org.aurona.lib.packages.AppPackages;
import org.aurona.lib.packages.OtherAppPackages;
import org.aurona.lib.sysutillib.LangInfoUtil;

public class ShareActivity extends ActivityFather {
	/**
	 * Set only in onCreate; it stays null when the screen finishes early.
	 */
	private Uri shareUri;
	private ImageView previewImageView;
	private Bitmap previewBitmap;
	private ImageView recommendIconImageView;
	private ImageView recommendMainImageView;
	private Bitmap recommendIcon;
	private Bitmap recommendMain;
	private TextView recommendTitelTextView;
	private TextView recommendTextTextView;
	private FrameLayout native_ad;
	private FrameLayout recommend_ad;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		String sUri = getIntent().getStringExtra("uri");
		// Without a non-empty uri extra the screen finishes at once and skips initView, which is
		// why onDestroy checks for a null preview view.
		if (shareUri == null && (sUri == null || sUri.equals(""))) {
			finish();
		} else {
			shareUri = Uri.parse(sUri);
			// The preview is decoded from the uri once here and recycled in onDestroy; initView
			// must run after this so it has a bitmap to show.
			previewBitmap = BitmapCrop.CropItemImage(this, shareUri, 100);
			initView();
			loadNativeChart();
		}
	}

	public void initView() {
		native_ad = (FrameLayout) findViewById(R.id.native_ad);
		recommend_ad = (FrameLayout) findViewById(R.id.recommend_ad);
		// Label views are fetched up front so the Chinese branch can rewrite their text.
		TextView tx_save = (TextView) findViewById(R.id.save_text);
		TextView tx_instagram = (TextView) findViewById(R.id.instagram_text);
		TextView tx_facebook = (TextView) findViewById(R.id.facebook_text);
		TextView tx_twitter = (TextView) findViewById(R.id.twitter_text);
		TextView tx_whatsapp = (TextView) findViewById(R.id.tx_whatsapp);
		TextView txEmail = (TextView) findViewById(R.id.txEmail);
		TextView txLine = (TextView) findViewById(R.id.txLine);
		TextView tx_more = (TextView) findViewById(R.id.more_text);
		findViewById(R.id.share_back).setOnClickListener(
						new FragmentActivityTemplate.BtnBackOnClickListener());
		findViewById(R.id.share_home).setOnClickListener(
						new homeOnClickListener());
		findViewById(R.id.share_save).setOnClickListener(
						new saveOnClickListener());
		findViewById(R.id.share_instagram).setOnClickListener(
						new instagramOnClickListener());
		// For Chinese, the five slots keep their view ids but get other share services. The views
		// named facebook, twitter, whatsApp, email and line each receive a different listener,
		// icon selector and label text.
		if (LangInfoUtil.isLangChinese()) {
			View wechatView = findViewById(R.id.share_facebook);
			wechatView.setOnClickListener(new wechatOnClickListener());
			ImageView wechatImageView = (ImageView) findViewById(R.id.img_facebook);
			wechatImageView.setImageResource(R.drawable.selector_share_wechat);
			tx_facebook.setText("\u5FAE\u4FE1");
			View weivoView = findViewById(R.id.share_twitter);
			weivoView.setOnClickListener(new weiboOnClickListener());
			ImageView weiboImageView = (ImageView) findViewById(R.id.img_twitter);
			weiboImageView.setImageResource(R.drawable.selector_share_weibo);
			tx_twitter.setText("\u5FAE\u535A");
			View momentView = findViewById(R.id.shareWhatsApp);
			momentView.setOnClickListener(new momentOnClickListener());
			ImageView momentImageView = (ImageView) findViewById(R.id.img_whatsapp);
			momentImageView.setImageResource(R.drawable.selector_share_moment);
			tx_whatsapp.setText("\u670B\u53CB\u5708");
			View qqView = findViewById(R.id.shareEmail);
			qqView.setOnClickListener(new qqOnClickListener());
			ImageView qqImageView = (ImageView) findViewById(R.id.img_email);
			qqImageView.setImageResource(R.drawable.selector_share_qq);
			txEmail.setText("QQ");
			View qzoneView = findViewById(R.id.shareLine);
			qzoneView.setOnClickListener(new qzoneOnClickListener());
			ImageView qzoneImageView = (ImageView) findViewById(R.id.img_line);
			qzoneImageView.setImageResource(R.drawable.selector_share_qzone);
			txLine.setText("QQ\u7A7A\u95F4");
		} else {
			// Only listeners are set here, so these slots keep the icons and labels from the
			// layout.
			findViewById(R.id.share_facebook).setOnClickListener(
							new facebookOnClickListener());
			findViewById(R.id.share_twitter).setOnClickListener(
							new twitterOnClickListener());
			findViewById(R.id.shareWhatsApp).setOnClickListener(
							new whatsAppOnClickListener());
			findViewById(R.id.shareLine).setOnClickListener(
							new lineOnClickListener());
			findViewById(R.id.shareEmail).setOnClickListener(
							new emailOnClickListener());
		}
		// The back, home, save, instagram and more buttons behave the same in both languages.
		findViewById(R.id.share_more).setOnClickListener(
						new moreOnClickListener());
		previewImageView = (ImageView) findViewById(R.id.share_top_preview);
		previewImageView.setImageBitmap(previewBitmap);
		recommendIconImageView = (ImageView) findViewById(R.id.recommend_icon_image);
		recommendMainImageView = (ImageView) findViewById(R.id.recommend_main_image);
		recommendTitelTextView = (TextView) findViewById(R.id.recommend_title);
		recommendTextTextView = (TextView) findViewById(R.id.recommend_text);
	}

	protected void loadAdView() {
	}

	protected void withoutAd() {
	}

	protected void onResume() {
		super.onResume();
		// The recommendation card is rebuilt on every resume, loading both asset bitmaps again
		// each time.
		initRecommendView();
		MobclickAgent.onResume(this);
	}

	private void initRecommendView() {
		recommendIcon = BitmapUtil.getImageFromAssetsFile(getResources(),
						"recommend/lidow_icon.png");
		recommendMain = BitmapUtil.getImageFromAssetsFile(getResources(),
						"recommend/lidow_pic.jpg");
		recommendIconImageView.setImageBitmap(recommendIcon);
		recommendMainImageView.setImageBitmap(recommendMain);
		recommendMainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		recommendTitelTextView.setText("Lidow");
		recommendTextTextView.setText(getResources().getString(
						R.string.recommend_lidow));
		// The action button passes the recommended app's package and start page from AppPackages
		// to OtherApp.openIntentOrInMarket.
		findViewById(R.id.recommend_cta).setOnClickListener(
							new View.OnClickListener() {

					public void onClick(View v) {
						OtherApp.openIntentOrInMarket(ShareActivity.this,
										AppPackages.getLidowPackage(),
										AppPackages.getLidowStartPage());
					}
				}
		);
	}

	protected void onDestroy() {
		super.onDestroy();
		// A screen closed in onCreate for want of a uri never built its views.
		if (previewImageView == null)
			return;
		// Each view lets go of its bitmap before that bitmap is recycled, so no view is left
		// holding a recycled one.
		previewImageView.setImageBitmap(null);
		if (previewBitmap != null && !previewBitmap.isRecycled())
			previewBitmap.recycle();
		previewBitmap = null;
		recommendIconImageView.setImageBitmap(null);
		if (recommendIcon != null && !recommendIcon.isRecycled())
			recommendIcon.recycle();
		recommendIcon = null;
		recommendMainImageView.setImageBitmap(null);
		if (recommendMain != null && !recommendMain.isRecycled())
			recommendMain.recycle();
		recommendMain = null;
	}

	private void loadNativeChart() {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
		}
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Each of these listeners passes the shareUri parsed in onCreate to a single library share
	 * helper.
	 */
	private class wechatOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			ShareToWeChat.shareImageToWeChat(ShareActivity.this, shareUri, "");
		}
	}

	private class qzoneOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			ShareToQzone.shareImageFromUri(ShareActivity.this, shareUri);
		}
	}

	private class weiboOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			ShareToWeibo.shareImageFromUri(ShareActivity.this, shareUri);
		}
	}

	private class qqOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			ShareToQQ.shareImageFromUri(ShareActivity.this, shareUri);
		}
	}

	private class momentOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			ShareToWeChat.shareImageToMoment(ShareActivity.this, shareUri, "");
		}
	}

	private class whatsAppOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			// WhatsApp and Line go through the generic ShareToApp helper, with the target's
			// package name taken from OtherAppPackages.
			ShareToApp.shareImageFromUri(ShareActivity.this, OtherAppPackages.whatsappPackage, "photo", "", shareUri);
		}
	}

	private class lineOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			ShareToApp.shareImageFromUri(ShareActivity.this, OtherAppPackages.linePackage, "photo", "", shareUri);
		}
	}

	private class emailOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, "");
			intent.putExtra(Intent.EXTRA_SUBJECT, "subject");
			intent.putExtra(Intent.EXTRA_STREAM, shareUri);
			intent.setType("image/*");
			intent.setType("message/rfc822");
			startActivity(Intent.createChooser(intent, "Choose Email Client"));
		}
	}

	private class instagramOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			ShareToInstagram.shareImageFromUri(ShareActivity.this, shareUri, true);
		}
	}

	private class homeOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			Intent intent = new Intent(ShareActivity.this, MainActivity.class);
			// If MainActivity is already in the task, the activities above it are finished instead
			// of a second home screen being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	private class facebookOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			ShareToFacebook.shareImageFromUri(ShareActivity.this, shareUri);
		}
	}

	private class twitterOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			// Uses the same generic helper as WhatsApp, but with a fixed hashtag as its text.
			ShareToApp.shareImageFromUri(ShareActivity.this, OtherAppPackages.twitterPackage, "shareTwitter", "#InstaBox", shareUri);
		}
	}

	private class saveOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			// Nothing is written here, because PIPActivity saved the file before opening this
			// screen. The toast only reports the path.
			Toast.makeText(ShareActivity.this, "SaveTo:" + shareUri.getPath(), Toast.LENGTH_LONG).show();
		}
	}

	private class moreOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			// Hands the uri to ShareToNoTagApp, which is given no target package.
			ShareToNoTagApp.shareImageFromUri(ShareActivity.this, shareUri);
		}
	}

}
