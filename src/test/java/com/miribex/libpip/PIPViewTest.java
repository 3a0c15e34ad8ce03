/*
 * Robolectric tests that open the picture-in-picture editor on a 400 x 400 photo and check the
 * photo window after rotating, mirroring, inverting and switching collage modes. The first test
 * works through the popup that a tap on the window opens, and then compares the saved picture
 * found through the share intent. The second test calls the same operations directly on PIPView.
 * Both tests read the window through assertWindow, which renders it at 100 x 100 so that pixel
 * coordinates equal hundredths of the window.
 */
package com.miribex.libpip;

import static com.miribex.EditorTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.miribex.StylePhotoCartoonFrame.PIPActivity;
import com.miribex.lib.piplib.resource.collage.LibMaskImageViewTouch;
import com.miribex.libpip.view.PIPView;

import java.io.FileInputStream;

import org.aurona.instafilter.resource.GPUFilterRes;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PIPViewTest {
	/** The photo window's colours at (x, 19), bottom left (30, 70) and top right (70, 30), in hundredths. */
	static void assertWindow(PIPView v, int x, int corner, int bottomLeft, int topRight) {
		// A 100 x 100 rendering makes each sample point a percentage of the window whatever its
		// size on screen, so (30, 70) means 30% across and 70% down.
		Bitmap b = EditorTest.window(v).getDispalyImage(100, 100);
		assertTrue(near(b.getPixel(x, 19), corner));
		assertTrue(near(b.getPixel(30, 70), bottomLeft));
		assertTrue(near(b.getPixel(70, 30), topRight));
	}

	@Test
	public void tapOnThePhotoOpensItsPopupWhoseToolsReachThePhotoAndTheSavedPicture() throws Exception {
		// The photo is square, so rotating it by 90 degrees keeps the window's shape, and the
		// fixed sample points still land inside the photo.
		PIPActivity a = openEditor(PIPActivity.class, photo(400, 400));
		PIPView v = pipView(a);
		LibMaskImageViewTouch w = EditorTest.window(v);
		tap(w, w.getWidth() / 2, w.getHeight() / 2);
		// The popup is only checked after queued main-thread work has run.
		idle();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The tap both shows the popup and turns on the window's selection rectangle, as reported
		// by getDrowRectangle.
		assertTrue(pop.isShowing() && w.getDrowRectangle());
		assertEquals(150, pop.getWidth());
		View tools = pop.getContentView();
		tools.findViewById(R.id.pop_rotate).performClick();
		// The popup's rotate button has the same effect as doRotation(90) in the next test, which
		// asserts the same three colours.
		assertWindow(v, 81, Color.GREEN, Color.BLUE, Color.RED);
		tools.findViewById(R.id.pop_mirror).performClick();
		// After the mirror, green moves from x 81 to x 19, while the other two samples keep their
		// colours.
		assertWindow(v, 19, Color.GREEN, Color.BLUE, Color.RED);
		tools.findViewById(R.id.pop_filter).performClick();
		ViewGroup sub = (ViewGroup) a.findViewById(R.id.ly_sub_function);
		// Three levels down from the first child of the sub-function panel is the row of filter
		// icons, with one child per GPUFilterType in ordinal order.
		ViewGroup filters = (ViewGroup) ((ViewGroup) ((ViewGroup) sub.getChildAt(0)).getChildAt(0)).getChildAt(0);
		// inverted twice: the second starts from the photo, not from the first result
		for (int i = 0; i < 2; i++) {
			filters.getChildAt(GPUFilterType.INVERT.ordinal()).performClick();
		}
		// The result is each channel inverted: green 0xff00ff00 becomes magenta 0xffff00ff, blue
		// becomes yellow and red becomes cyan.
		assertWindow(v, 19, Color.MAGENTA, Color.YELLOW, Color.CYAN);
		EditorTest.share(a);
		// The share step starts an activity whose intent carries the saved file's location in the
		// "uri" extra.
		Intent it = shadowOf(a).getNextStartedActivity();
		Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(Uri.parse(it.getStringExtra("uri")).getPath()));
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) w.getLayoutParams();
		// s converts view pixels to saved-picture pixels, because the saved image can be wider
		// than the view.
		float s = saved.getWidth() / (float) v.getWidth();
		int[][] at = {{19, 19, Color.MAGENTA}, {30, 70, Color.YELLOW}, {70, 30, Color.CYAN}};
		for (int[] p : at) {
			// Hundredths are mapped into the window's box inside the view using its margins and
			// size, then scaled by s. For example, leftMargin 10, width 200, p[0] 19 and s 2 give
			// (10 + 38) * 2 = 96.
			int x = (int) ((lp.leftMargin + lp.width * p[0] / 100f) * s), y = (int) ((lp.topMargin + lp.height * p[1] / 100f) * s);
			assertTrue(near(saved.getPixel(x, y), p[2]));
		}
		// A second tap on the filter button closes the filter panel, which leaves ly_sub_function
		// empty.
		tools.findViewById(R.id.pop_filter).performClick();
		assertEquals(0, sub.getChildCount());
		tap(w, w.getWidth() / 2, w.getHeight() / 2);
		idle();
		// A second tap on the window hides the popup and turns off the selection rectangle.
		assertFalse(pop.isShowing() || w.getDrowRectangle());
		// No new popup is created; the same PopupWindow object is reused.
		assertSame(pop, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void turnMirrorFilterAndFreeCollage() throws Exception {
		PIPView v = pipView(openEditor(PIPActivity.class, photo(400, 400)));
		v.doRotation(90);
		assertWindow(v, 81, Color.GREEN, Color.BLUE, Color.RED);
		// doReversal(180) gives the same result as the popup's mirror button.
		v.doReversal(180);
		assertWindow(v, 19, Color.GREEN, Color.BLUE, Color.RED);
		GPUFilterRes invert = new GPUFilterRes();
		invert.setFilterType(GPUFilterType.INVERT);
		v.setFilter(invert);
		assertWindow(v, 19, Color.MAGENTA, Color.YELLOW, Color.CYAN);
		// The filter stays in place when the photo is rotated afterwards; only the green-side
		// sample moves back to x 81.
		v.doRotation(90);
		assertWindow(v, 81, Color.MAGENTA, Color.YELLOW, Color.CYAN);
		ViewGroup windows = (ViewGroup) v.findViewById(R.id.imgvwlayout);
		// Free collage adds exactly one sticker and hides the three windows in imgvwlayout.
		// Template collage removes that sticker and shows the windows again.
		v.changeToFreeCollage();
		assertEquals(1, v.getStickerCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(View.INVISIBLE, windows.getChildAt(i).getVisibility());
		}
		v.changeToTemplateCollage();
		assertEquals(0, v.getStickerCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(View.VISIBLE, windows.getChildAt(i).getVisibility());
		}
		// clearing the selected back window leaves the photo window as it was
		v.setSelViewBitmap(null, "");
		assertWindow(v, 81, Color.MAGENTA, Color.YELLOW, Color.CYAN);
	}
}
