/*
 * Runs the editor end to end on photos made by EditorTestSupport. It checks rendered output at
 * chosen pixels, touch gestures on the photo window, what sharing writes and starts, the back flow
 * with a panel open, and how the banner depends on screen height. Pixel checks go through near, so
 * JPEG and scaling blur within 40 per channel pass.
 */
package com.miribex.libpip;

import static com.miribex.EditorTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.miribex.StylePhotoCartoonFrame.Application.StylePhotoCartoonFrameApplication;
import com.miribex.StylePhotoCartoonFrame.PIPActivity;
import com.miribex.StylePhotoCartoonFrame.ShareActivity;
import com.miribex.lib.piplib.resource.collage.LibMaskImageViewTouch;
import com.miribex.libpip.view.PIPView;
import com.miribex.libpip.widget.background.NewBgManager;

import java.io.File;
import java.io.FileInputStream;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.resource.WBImageRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EditorTest {
	/**
	 * The folder where the editor's share writes its JPEGs; the collage test checks that it is
	 * never created.
	 */
	static File saved() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FrameArt");
	}

	/** The photo window (PIPView slot 1). */
	static LibMaskImageViewTouch window(PIPView v) {
		return (LibMaskImageViewTouch) ((ViewGroup) v.findViewById(R.id.imgvwlayout)).getChildAt(1);
	}

	static void share(Activity a) {
		// findViewWithTag compares by equals, so the boxed Integer 0 finds the view tagged 0. idle
		// then runs whatever the click posted.
		a.findViewById(R.id.templateTopBar).findViewWithTag(0).performClick();
		idle();
	}

	@Test
	public void opensPhotoInTemplateOverBackground() throws Exception {
		// The crop size comes from a PIPActivity that was never set up. The photo is made twice
		// that wide, and the loaded bitmap must come back exactly crop wide.
		int crop = new PIPActivity().getCollageCropSize(960, 3);
		PIPActivity a = openEditor(PIPActivity.class, photo(2 * crop, crop));
		assertEquals(crop, a.mSrcBitmaps.get(0).getWidth());
		Bitmap out = output(pipView(a), 306);
		Bitmap bg = ((WBImageRes) new NewBgManager(a, 1).getRes(5)).getLocalImageBitmap();
		Bitmap border = BitmapUtil.getImageFromAssetsFile(a.getResources(), "pip/19/p_border.png");
		assertTrue(near(out.getPixel(120, 153), Color.RED));
		assertTrue(near(out.getPixel(190, 153), Color.BLUE));
		assertTrue(near(out.getPixel(35, 153), border.getPixel(10, 306)));
		// Output row 290 is matched against background row 290 - 256 = 34, so at that spot the
		// background picture is offset by 256 rows.
		assertTrue(near(out.getPixel(32, 290), bg.getPixel(32, 290 - 256)));
	}

	@Test
	public void withoutUriShowsSwapBitmapOrToasts() throws Exception {
		// Without a uri or a swap bitmap the editor only toasts. openEditor does not wait when
		// photo is null.
		openEditor(PIPActivity.class, null);
		assertEquals("Image is not exist!", ShadowToast.getTextOfLatestToast());
		Bitmap green = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		green.eraseColor(Color.GREEN);
		StylePhotoCartoonFrameApplication.setSwapBitmap(green);
		PIPActivity a = openEditor(PIPActivity.class, null);
		// Cleared right after setup so later tests start without it. This works only because the
		// editor takes the bitmap during setup, since no wait happens here.
		StylePhotoCartoonFrameApplication.setSwapBitmap(null);
		assertTrue(near(output(pipView(a), 306).getPixel(153, 153), Color.GREEN));
	}

	@Test
	public void dragMovesAndPinchZoomsThePhotoUpToTheMax() throws Exception {
		PIPView v = pipView(openEditor(PIPActivity.class, photo(1000, 500)));
		// A 50-pixel drag to the right moves the red half over x = 190, where the first test finds
		// blue, and brings the green square to (65, 75).
		drag(v, 180, 180, 230, 180);
		Bitmap out = output(v, 306);
		assertTrue(near(out.getPixel(190, 153), Color.RED));
		assertTrue(near(out.getPixel(65, 75), Color.GREEN));
		LibMaskImageViewTouch w = window(v);
		// Spreads two fingers from 90 to 900 pixels either side of (22, 42) on the photo window
		// itself. The two checks then bound where the green square ends in the window's own
		// picture.
		pinch(w, 22, 42, 90, 900);
		Bitmap shown = w.getDispalyImage(w.getWidth(), w.getHeight());
		assertTrue(near(shown.getPixel(120, 90), Color.GREEN));
		assertFalse(near(shown.getPixel(145, 104), Color.GREEN));
	}

	/** Two fingers on v around (x, y), spreading from d0 to d1 either side. */
	static void pinch(View v, float x, float y, float d0, float d1) {
		long t = SystemClock.uptimeMillis();
		PointerProperties[] pp = {new PointerProperties(), new PointerProperties()};
		// Pointer 0 keeps the default id 0, and pointer 1 gets id 1 so the two stay distinct.
		pp[1].id = 1;
		for (int i = 0; i <= 12; i++) {
			// The spread stays d0 for i = 0 and 1, grows in ten equal steps over i = 2..11, and is
			// d1 at 12. For d0 = 90 and d1 = 900, i = 6 gives 90 + 810 * 5 / 10 = 495.
			float d = d0 + (d1 - d0) * Math.min(10, Math.max(0, i - 1)) / 10;
			PointerCoords[] pc = {new PointerCoords(), new PointerCoords()};
			pc[0].x = x - d;
			pc[1].x = x + d;
			pc[0].y = pc[1].y = y;
			// The first finger goes down alone, the second joins as pointer index 1 at i = 1,
			// moves follow, and the second finger lifts at i = 12. The pointer count is 1 only for
			// the first event.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 1 ? MotionEvent.ACTION_POINTER_2_DOWN
					: i == 12 ? MotionEvent.ACTION_POINTER_2_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, i == 0 ? 1 : 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		// The first finger lifts last, at the final outer spread, which ends the gesture.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x - d1, y, 0));
	}

	@Test
	public void shareSavesJpegAndOpensShareScreen() throws Exception {
		PIPActivity a = openEditor(PIPActivity.class, photo(400, 400));
		share(a);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), it.getComponent().getClassName());
		File f = new File(Uri.parse(it.getStringExtra("uri")).getPath());
		assertEquals(saved(), f.getParentFile());
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(new FileInputStream(f), null, o);
		assertEquals("image/jpeg", o.outMimeType);
		// Only the header is decoded. The saved width must equal the quality for level middle,
		// read from SysConfig under the current memory flags.
		assertEquals(SysConfig.getImageQuality("middle"), o.outWidth);
	}

	@Test
	public void backAsksBeforeLeavingAndClosesAnOpenPanelFirst() throws Exception {
		PIPActivity a = openEditor(PIPActivity.class, photo(400, 400));
		ViewGroup panels = (ViewGroup) a.findViewById(R.id.ly_sub_function);
		a.findViewById(R.id.ly_back_container).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Stay", d.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(d.isShowing());
		assertFalse(a.isFinishing());
		((ViewGroup) a.findViewById(R.id.viewTemplateBottomBar2)).getChildAt(1).performClick();
		// Tapping the second bottom-bar button opens a panel inside ly_sub_function.
		assertEquals(1, panels.getChildCount());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, panels.getChildCount());
		// Back closed the panel without showing a new dialog, as the unchanged latest dialog
		// shows.
		assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Leave", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void tallScreenLoadsTopAdEveryOtherStartShortScreenHasNone() throws Exception {
		for (int i = 0; i < 2; i++) {
			ViewGroup ad = (ViewGroup) openEditor(PIPActivity.class, null).findViewById(R.id.ad_banner);
			assertEquals(View.VISIBLE, ad.getVisibility());
			// On the 640dp-tall screen the banner is visible at every start but holds an AdView
			// only on the second, so the ad alternates between starts.
			assertEquals(i, ad.getChildCount());
			assertTrue(i == 0 || ad.getChildAt(0) instanceof AdView);
		}
		// setQualifiers changes the configuration for activities built afterwards. At 560dp the
		// banner is still visible; at 480dp it is INVISIBLE rather than GONE, so it keeps its
		// space.
		RuntimeEnvironment.setQualifiers("w360dp-h560dp");
		assertEquals(View.VISIBLE, openEditor(PIPActivity.class, null).findViewById(R.id.ad_banner).getVisibility());
		RuntimeEnvironment.setQualifiers("w360dp-h480dp");
		assertEquals(View.INVISIBLE, openEditor(PIPActivity.class, null).findViewById(R.id.ad_banner).getVisibility());
	}

	@Test
	public void collageActivityShowsPhotoAndItsShareOnlyLogs() throws Exception {
		CollageActivity a = openEditor(CollageActivity.class, photo(1000, 500));
		assertTrue(near(output(pipView(a), 306).getPixel(120, 153), Color.RED));
		share(a);
		// The collage editor renders the photo the same way, but its share starts nothing and
		// creates no FrameArt folder.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(saved().exists());
	}
}
