/*
 * Exercises the share screen opened on a 200 x 100 photo, red on the left and blue on the right,
 * with other apps simulated through the shadow package manager. Each share slot is tapped once
 * before its app is installed and once after. The first tap must give a toast and no intent; the
 * second must give an ACTION_SEND carrying the photo URI. Chooser slots and the recommend button
 * are checked through the intents they start.
 */
package com.miribex.StylePhotoCartoonFrame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.EditorTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShareActivityTest {
	private Uri uri;
	private ShareActivity activity;

	@Before
	public void open() throws Exception {
		uri = Uri.fromFile(EditorTestSupport.photo(200, 100));
		activity = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("uri", uri.toString()))
				.setup().get();
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Registers the activity pkg + ".Main" with a filter for the action, the optional MIME type,
	 * and both the DEFAULT and LAUNCHER categories. The package then resolves for implicit sends
	 * as well as for launcher-style lookups.
	 */
	private void install(String pkg, String action, String type) throws Exception {
		ComponentName app = new ComponentName(pkg, pkg + ".Main");
		IntentFilter filter = new IntentFilter(action);
		if (type != null) {
			filter.addDataType(type);
		}
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		pm.addActivityIfNotPresent(app);
		pm.addIntentFilterForActivity(app, filter);
	}

	/** Each slot toasts while its app is missing, then sends the picture to that app. */
	private void sends(int[] slots, String... pkgs) throws Exception {
		// pkgs[i] is the expected target of slots[i]; a package may appear twice when two slots
		// share one app.
		for (int i = 0; i < slots.length; i++) {
			assertNull(click(slots[i]));
			assertEquals(pkgs[i] + " is not installed", ShadowToast.getTextOfLatestToast());
		}
		for (String pkg : pkgs) {
			install(pkg, Intent.ACTION_SEND, "image/*");
		}
		// After installation the same taps must start a send addressed by package, with the photo
		// URI as EXTRA_STREAM.
		for (int i = 0; i < slots.length; i++) {
			Intent sent = click(slots[i]);
			assertEquals(Intent.ACTION_SEND, sent.getAction());
			assertEquals(pkgs[i], sent.getPackage());
			assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
		}
	}

	private Intent chosen(int slot) {
		Intent chooser = click(slot);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
		return sent;
	}

	@Test
	public void showsPictureSavesGoesHomeAndBack() {
		Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.share_top_preview)).getDrawable())
				.getBitmap();
		// x = 95 lies in the red half of the 200-wide photo, so blue there means the preview is
		// shrunk to at most about 190 pixels wide. Red at x = 5 checks the left half.
		assertTrue(Color.red(preview.getPixel(5, 45)) > 200 && Color.blue(preview.getPixel(95, 45)) > 200);
		click(R.id.share_save);
		assertEquals("SaveTo:" + uri.getPath(), ShadowToast.getTextOfLatestToast());
		Intent home = click(R.id.share_home);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// assertEquals on the whole flag value means CLEAR_TOP is the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		click(R.id.share_back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sharesToEachApp() throws Exception {
		sends(new int[] { R.id.share_instagram, R.id.share_facebook, R.id.share_twitter, R.id.shareWhatsApp,
				R.id.shareLine }, "com.instagram.android", "com.facebook.katana", "com.twitter.android",
				"com.whatsapp", "jp.naver.line.android");
		// The Twitter send also carries hashtag text. The tap is repeated because sends has
		// already taken the earlier intent off the queue.
		activity.findViewById(R.id.share_twitter).performClick();
		assertEquals("#InstaBox", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		// Email goes through a chooser whose inner send has the type message/rfc822; the more slot
		// only needs a chooser carrying the stream.
		assertEquals("message/rfc822", chosen(R.id.shareEmail).getType());
		chosen(R.id.share_more);
	}

	@Test
	@Config(qualifiers = "+zh")
	public void chineseSlotsShareToChineseApps() throws Exception {
		// Under the zh qualifier the same slot views are relabelled and retargeted. Each label's
		// text is compared first, then the slots are paired with the packages below, and one
		// package serves two slots.
		int[] labels = { R.id.facebook_text, R.id.twitter_text, R.id.tx_whatsapp, R.id.txEmail, R.id.txLine };
		String[] names = { "\u5FAE\u4FE1", "\u5FAE\u535A", "\u670B\u53CB\u5708", "QQ", "QQ\u7A7A\u95F4" };
		for (int i = 0; i < labels.length; i++) {
			assertEquals(names[i], ((TextView) activity.findViewById(labels[i])).getText().toString());
		}
		sends(new int[] { R.id.share_facebook, R.id.share_twitter, R.id.shareWhatsApp, R.id.shareEmail,
				R.id.shareLine }, "com.tencent.mm", "com.sina.weibo", "com.tencent.mm", "com.tencent.mobileqq",
				"com.qzone");
	}

	@Test
	public void recommendOpensLidowOrItsMarketPage() throws Exception {
		assertEquals("Lidow", ((TextView) activity.findViewById(R.id.recommend_title)).getText().toString());
		// Without the app, the call-to-action opens a market URI. Once the package has a MAIN
		// activity, it starts com.miribex.lidow.MainActivity instead. That is not the registered
		// .Main, so the target class comes from the screen, not from the resolved activity.
		assertEquals(Uri.parse("market://details?id=com.miribex.lidow"), click(R.id.recommend_cta).getData());
		install("com.miribex.lidow", Intent.ACTION_MAIN, null);
		assertEquals(new ComponentName("com.miribex.lidow", "com.miribex.lidow.MainActivity"),
				click(R.id.recommend_cta).getComponent());
	}

	@Test
	public void missingUriClosesScreen() {
		// A null and an empty uri extra both make the screen finish during create; each controller
		// is destroyed before the next one is built.
		for (String sUri : new String[] { null, "" }) {
			ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class,
					new Intent().putExtra("uri", sUri)).create();
			assertTrue(share.get().isFinishing());
			share.destroy();
		}
	}
}
