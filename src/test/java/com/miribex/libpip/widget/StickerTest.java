/*
 * Robolectric tests of the Sticker tab on PanelTestBase's editor. Stickers come either from the
 * chooser panel or from an activity result built by result(). Tests wait on the sticker count
 * through stickers(n) before they read the picture. shown() compares the sticker asset's pixel
 * (48, 48) with output pixel (168, 168), where a new sticker's centre lands.
 */
package com.miribex.libpip.widget;

import static com.miribex.EditorTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;

import com.miribex.libpip.R;
import com.miribex.libsticker.StickerLibChooseView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StickerTest extends PanelTestBase {
	void stickers(final int n) throws Exception {
		// The test waits on the count, not on a single idle, so it does not read the picture
		// before the sticker is added.
		waitFor(() -> p.getStickerCount() == n);
	}

	/** The sticker's centre pixel, where addSticker places its centre on the 360 px picture. */
	boolean shown(String sticker, Bitmap o) throws Exception {
		return near(asset("sticker/" + sticker + ".png").getPixel(48, 48), o.getPixel(168, 168));
	}

	void result(String name, String type) {
		// The result names the sticker in "stickerResName" and its kind in "stickerType". It is
		// delivered with request code 291.
		Intent data = new Intent().putExtra("stickerResName", name).putExtra("stickerType", type);
		shadowOf(a).callOnActivityResult(291, Activity.RESULT_OK, data);
		idle();
	}

	@Test
	public void aChosenStickerLandsOnThePictureAndClosesTheChooser() throws Exception {
		tab(5);
		assertEquals(1, find(sub(), StickerLibChooseView.class).size());
		// Row 1, position 1 is heart/2, as the check below confirms.
		pick(sub(), 1, 1);
		stickers(1);
		assertEquals(0, sub().getChildCount());
		assertTrue(shown("heart/2", out()));
	}

	@Test
	public void atEightStickersTheChooserToastsAndAddsNoneAndCloseClosesIt() throws Exception {
		for (int i = 1; i <= 8; i++) {
			tab(5);
			pick(sub(), 0, 0);
			stickers(i);
		}
		tab(5);
		// A ninth pick shows max_sticker_toast and the count stays at 8.
		pick(sub(), 0, 1);
		final String toast = a.getString(R.string.max_sticker_toast);
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(8, p.getStickerCount());
		// The chooser's first button closes it.
		find(sub(), Button.class).get(0).performClick();
		assertEquals(0, sub().getChildCount());
	}

	@Test
	public void aStickerIsSelectedMovedAndDeletedOnThePicture() throws Exception {
		tab(5);
		pick(sub(), 1, 1);
		stickers(1);
		drag(p, 168, 168, 268, 168);
		Bitmap o = out();
		assertTrue(near(asset("sticker/heart/2.png").getPixel(48, 48), o.getPixel(268, 168)));
		assertFalse(shown("heart/2", o));
		// The tap lands 60 px right of and 60 px above the moved centre (268, 168), and it deletes
		// the sticker.
		tap(p, 328, 108);
		assertEquals(0, p.getStickerCount());
		assertFalse(near(o.getPixel(268, 168), out().getPixel(268, 168)));
	}

	@Test
	public void aPickedStickerResultAddsThatStickerAndOtherTypesToast() throws Exception {
		String[] kinds = {"emoji", "heart", "cute"};
		for (int t = 1; t <= 3; t++) {
			// Types 1 to 3 with names kind_t each add the asset kind/t.
			result(kinds[t - 1] + "_" + t, "" + t);
			stickers(t);
			assertTrue(shown(kinds[t - 1] + "/" + t, out()));
		}
		// Results add stickers without opening the panel.
		assertEquals(0, sub().getChildCount());
		result("heart_2", "0");
		// Type 0 adds nothing and shows no toast. Type 7 shows the failure toast, and the count
		// stays at 3.
		assertNull(ShadowToast.getTextOfLatestToast());
		result("heart_2", "7");
		assertEquals("Sticker Add faile !", ShadowToast.getTextOfLatestToast());
		assertEquals(3, p.getStickerCount());
	}
}
