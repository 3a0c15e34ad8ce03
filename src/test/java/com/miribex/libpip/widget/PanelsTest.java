/*
 * Robolectric tests of the editor's bottom-bar panels on the 400 x 300 photo that PanelTestBase
 * opens before each test. The photo's left half is red and its right half is blue. Each test opens
 * a tab, acts through pick, slide, fingerSlide or the Frame tab's common buttons, and then samples
 * out(), the 360 px wide saved picture, or screen(). Tapping an open tab a second time empties
 * ly_sub_function. The Template panel is already open when a test starts.
 */
package com.miribex.libpip.widget;

import static com.miribex.EditorTestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.miribex.StylePhotoCartoonFrame.PIPActivity;
import com.miribex.libpip.R;
import com.miribex.libpip.manager.resource.PIPManager;
import com.miribex.libpip.widget.background.NewBgManager;
import com.miribex.libpip.widget.collage.CommonBarView;
import com.miribex.libpip.widget.gradient.GradientBarView;

import java.io.File;
import java.util.List;

import org.aurona.lib.filter.gpu.GPUFilterType;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PanelsTest extends PanelTestBase {
	/** Taps the Frame tab's common button: 0 reset, 1 ratio, 2 blur, 3 gradient, 4 shadow. */
	void common(int mode) {
		// Buttons are picked by child index in the first CommonBarView of the open panel.
		find(sub(), CommonBarView.class).get(0).getChildAt(mode).performClick();
		idle();
	}

	/** Red and blue blurred together, where the photo's halves meet. */
	static boolean blurred(int c) {
		// Pure RED has a blue channel of 0 and pure BLUE has a red channel of 0, so only a mix of
		// the two passes. For example, 0xffff0000 fails this check.
		return Color.red(c) > 60 && Color.blue(c) > 60;
	}

	@Test
	public void templateTabTogglesTheListAndAChosenTemplateRestylesThePicture() throws Exception {
		// The template row is checked before any tap, because the editor opens with this row
		// showing.
		assertEquals(new PIPManager(a, 3).getCount(), row(sub(), 0).getChildCount());
		assertTrue(asset("pip/19/icon.png").sameAs(icon(sub(), 0, 0)));
		tab(0);
		assertEquals(0, sub().getChildCount());
		tab(0);
		pick(sub(), 0, 2);
		Bitmap o = out();
		assertTrue(near(asset("bg/2.png").getPixel(32, 32), o.getPixel(32, 32)));
		// The border asset's pixel and the output pixel are compared at different coordinates,
		// because the border is scaled to fit the 360 px picture.
		assertTrue(near(asset("pip/20/p_border.png").getPixel(306, 519), o.getPixel(170, 298)));
		assertTrue(near(RED, o.getPixel(100, 150)) && near(BLUE, o.getPixel(250, 150)));
	}

	@Test
	public void templateChoiceResetsRotationG329BlursWithoutSliderAndFramesKeepTheBackground() {
		tab(1);
		// Slider 3 in the Adjust panel sets the rotation; the template choice must then reset it
		// to 0.
		slide(find(sub(), SeekBar.class).get(3), 25);
		tab(0);
		pick(sub(), 0, 1);
		assertEquals(0, p.getRotaitonDegree());
		assertEquals(0, sliders().size());
		// Pixel (178, 5) lies in the top background strip. The template blurs this strip without
		// showing a blur slider.
		int c = out().getPixel(178, 5);
		assertTrue(blurred(c));
		tab(6);
		pick(sub(), 0, 2);
		// A frame choice must leave this background pixel exactly as it was.
		assertEquals(c, out().getPixel(178, 5));
	}

	@Test
	public void frameTabShowsItsButtonsAndTheFrameListInOneRow() throws Exception {
		tab(6);
		CommonBarView bar = find(sub(), CommonBarView.class).get(0);
		assertEquals(5, bar.getChildCount());
		// The button bar ends exactly where the frame list begins, so both sit in one row.
		assertEquals(bar.getRight(), find(sub(), HorizontalScrollView.class).get(0).getLeft());
		assertEquals(70, sub().getHeight());
		assertTrue(asset("pip/19/nb_icon.png").sameAs(icon(sub(), 0, 0)));
		tab(6);
		assertEquals(0, sub().getChildCount());
	}

	@Test
	public void ratioCyclesAndTheWindowsFollow() {
		tab(6);
		// Each press moves to the next ratio on the 360 px width: 480 is 3:4 (360 * 4 / 3), 270 is
		// 4:3 and 360 is 1:1.
		for (int h : new int[] {480, 270, 360}) {
			common(1);
			Rect shown = new Rect();
			p.getGlobalVisibleRect(shown);
			int[] panel = new int[2];
			sub().getLocationInWindow(panel);
			// The picture's visible area must end at or above the panel's top edge, so the panel
			// never covers it.
			assertTrue(shown.bottom <= panel[1]);
			Bitmap o = out();
			assertEquals(h, o.getHeight());
			assertTrue(near(RED, o.getPixel(120, h / 2)));
			// At 9/10 of the height the photo no longer shows, so this pixel is not red.
			assertFalse(near(RED, o.getPixel(120, h * 9 / 10)));
		}
	}

	@Test
	public void blurSliderReleaseReblursTheBackground() {
		tab(6);
		common(2);
		SeekBar bar = sliders().get(0);
		// The blur slider opens at progress 20.
		assertEquals(20, bar.getProgress());
		fingerSlide(bar, 0);
		// At the left end the blur is gone and the top strip shows the photo's plain red. The
		// output is read only after the finger is released.
		assertTrue(near(RED, out().getPixel(165, 5)));
		fingerSlide(bar, 1);
		assertTrue(blurred(out().getPixel(165, 5)));
	}

	@Test
	public void gradientBarPaintsTheBackgroundTurnsItsHueAndGoesBack() {
		tab(6);
		common(3);
		View bar = find(sub(), GradientBarView.class).get(0);
		// While the gradient bar is open, the panel's bottom margin is 0. Closing the bar with its
		// button restores the margin to 50.
		assertEquals(0, ((RelativeLayout.LayoutParams) sub().getLayoutParams()).bottomMargin);
		pick(bar, 0, 0);
		Bitmap o = out();
		assertTrue(near(0xffff9a9e, o.getPixel(180, 1)) && near(0xfffad0c4, o.getPixel(180, 358)));
		slide(find(bar, SeekBar.class).get(0), 0);
		// Moving the hue slider to 0 changes the top colour of the gradient.
		assertFalse(near(o.getPixel(180, 1), out().getPixel(180, 1)));
		find(bar, Button.class).get(0).performClick();
		assertEquals(0, find(sub(), GradientBarView.class).size());
		assertEquals(50, ((RelativeLayout.LayoutParams) sub().getLayoutParams()).bottomMargin);
	}

	@Test
	public void shadowTogglesWithItsSliderAndResetTurnsItOffOnWhite() {
		tab(6);
		// The count of red pixels measures how much of the photo the shadow covers.
		int plain = count(out(), RED);
		common(4);
		SeekBar bar = sliders().get(0);
		// The shadow slider's maximum is 25, and a drag to the right end reaches that value.
		assertEquals(25, bar.getMax());
		int shadowed = count(out(), RED);
		assertTrue(shadowed < plain);
		fingerSlide(bar, 1);
		assertEquals(25, bar.getProgress());
		assertTrue(count(out(), RED) < shadowed);
		common(4);
		// A second press of the shadow button turns the shadow off, restores the plain red count
		// and removes the slider.
		assertEquals(plain, count(out(), RED));
		assertEquals(0, sliders().size());
		common(4);
		assertFalse(near(RED, out().getPixel(85, 171)));
		// Reset turns the shadow off again and leaves a white background at the corner.
		common(0);
		Bitmap o = out();
		assertTrue(near(RED, o.getPixel(85, 171)));
		assertEquals(WHITE, o.getPixel(2, 2));
	}

	@Test
	public void adjustSlidersChangeShadowAlphaBorderCornersAndRotation() {
		tab(1);
		List<SeekBar> bars = find(sub(), SeekBar.class);
		int red = count(out(), RED);
		// The four Adjust sliders are driven by index; only the direction of each change in the
		// red count is asserted.
		slide(bars.get(1), 255);
		int clear = count(out(), RED);
		assertTrue(clear > red);
		slide(bars.get(0), 30);
		int inset = count(out(), RED);
		// Slider 0 at 30 shrinks the photo by more than 1000 red pixels, which shows the border
		// being inset.
		assertTrue(inset < clear - 1000);
		slide(bars.get(2), 30);
		assertTrue(count(out(), RED) < inset);
		assertTrue(near(RED, out().getPixel(173, 232)));
		slide(bars.get(3), 30);
		// Once slider 3 rotates the photo, a point that was red turns blue, both in the saved
		// picture and on screen.
		assertTrue(near(BLUE, out().getPixel(173, 232)) && near(BLUE, screen().getPixel(173, 232)));
	}

	@Test
	public void adjustTabTogglesSnapsNearFifteenAndReopensAtTheCurrentBorder() {
		tab(1);
		List<SeekBar> bars = find(sub(), SeekBar.class);
		assertEquals(5, bars.get(0).getProgress());
		// The rotation is the progress minus 15, and it snaps to 0 within 2 of 15. For example, 12
		// gives -3, 13 and 17 give 0, and 18 gives 3.
		for (int[] r : new int[][] {{12, -3}, {13, 0}, {17, 0}, {18, 3}}) {
			slide(bars.get(3), r[0]);
			assertEquals(r[1], p.getRotaitonDegree());
		}
		slide(bars.get(0), 30);
		tab(1);
		assertEquals(0, sub().getChildCount());
		tab(1);
		// When the Adjust panel reopens, it shows the current border value of 30, not the starting
		// value of 5.
		assertEquals(30, find(sub(), SeekBar.class).get(0).getProgress());
	}

	@Test
	public void backgroundItemsBlurOpenTheGradientPaintAndTile() throws Exception {
		tab(2);
		assertEquals(new NewBgManager(a, 0).getCount(), row(sub(), 0).getChildCount());
		pick(sub(), 0, 0);
		assertTrue(blurred(out().getPixel(178, 5)));
		// Item 1 opens the gradient bar. After switching to another tab and back, picking it again
		// still gives exactly one bar.
		pick(sub(), 0, 1);
		assertEquals(1, find(sub(), GradientBarView.class).size());
		tab(1);
		tab(2);
		pick(sub(), 0, 1);
		assertEquals(1, find(sub(), GradientBarView.class).size());
		pick(sub(), 0, 3);
		assertEquals(0xff000000, out().getPixel(2, 2));
		pick(sub(), 0, 7);
		Bitmap tile = asset("bg/3.png");
		for (Bitmap o : new Bitmap[] {out(), screen()}) {
			for (int x = 0; x < 360; x += 9) {
				// Item 7 tiles bg/3.png. Row 36 must repeat the tile every tile width, so x is
				// wrapped with x % width.
				assertTrue(near(tile.getPixel(x % tile.getWidth(), 36), o.getPixel(x, 36)));
			}
		}
		// a picture set over the blur replaces it, in the saved picture and on screen
		pick(sub(), 0, 0);
		p.setBackgroundImageBitmap(asset("bg/3.png"));
		assertTrue(near(tile.getPixel(2, 2), out().getPixel(2, 2)));
		// This call must draw the screen without throwing.
		screen();
	}

	@Test
	public void aPhotoThatCannotBeReadToastsAndTheToolsStillWork() throws Exception {
		// The file does not exist, so the photo cannot be read.
		a = openEditor(PIPActivity.class, new File(a.getCacheDir(), "missing.jpg"));
		assertEquals("Image is not exist!", ShadowToast.getTextOfLatestToast());
		tab(0);
		// Without a photo the template row stays empty. Picking a filter and a background must
		// still leave the activity running.
		assertEquals(0, row(sub(), 0).getChildCount());
		tab(4);
		pick(sub(), 0, 1);
		tab(2);
		pick(sub(), 0, 0);
		assertFalse(a.isFinishing());
	}

	@Test
	public void backgroundTabTogglesAndAChoiceDropsTheBlurSlider() {
		tab(2);
		pick(sub(), 0, 0);
		assertEquals(1, sliders().size());
		pick(sub(), 0, 2);
		// Picking any other background item removes the blur slider and leaves a white background.
		assertEquals(0, sliders().size());
		assertEquals(WHITE, out().getPixel(2, 2));
		tab(2);
		assertEquals(0, sub().getChildCount());
	}

	@Test
	public void labelTextShowsOnThePicture() {
		int white = count(out(), WHITE);
		tab(3);
		View t = a.findViewById(R.id.instaTextView);
		find(t, EditText.class).get(0).setText("Hello");
		Button done = find(t, Button.class).get(0);
		assertEquals("Done", done.getText().toString());
		done.performClick();
		idle();
		// Done closes the text editor and turns the text into one sticker.
		assertEquals(0, find(t, EditText.class).size());
		assertEquals(1, p.getStickerCount());
		// The text adds more than 100 white pixels, both in the saved picture and on screen.
		assertTrue(count(out(), WHITE) > white + 100 && count(screen(), WHITE) > white + 100);
	}

	@Test
	public void backFirstClosesTheTextEditor() {
		tab(3);
		// The first back press only closes the text editor; it shows no dialog and does not finish
		// the activity.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, find(a.findViewById(R.id.instaTextView), EditText.class).size());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(a.isFinishing());
	}

	@Test
	public void filtersShowOnThePreviewAndEachStartsFromTheOriginalPhoto() {
		tab(4);
		assertEquals(GPUFilterType.values().length, row(sub(), 0).getChildCount());
		assertTrue(near(0xff78bef1, icon(sub(), 0, 0).getPixel(28, 3)));
		assertTrue(near(0xff87410e, icon(sub(), 0, 3).getPixel(28, 3)));
		pick(sub(), 0, 1);
		pick(sub(), 0, 3);
		Bitmap o = out();
		// Red areas come out cyan and blue areas come out yellow. These are inverses of the
		// original photo, so filter 3 was applied to the photo and not on top of filter 1.
		assertTrue(near(0xff00ffff, o.getPixel(120, 200)) && near(0xffffff00, o.getPixel(250, 200)));
		tab(4);
		assertEquals(0, sub().getChildCount());
	}
}
