/*
 * Pins SysConfig's size rules. It checks image quality for each level under every combination of
 * the application's static memory flags, and the save size kept in preferences.
 */
package com.miribex.StylePhotoCartoonFrame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.miribex.StylePhotoCartoonFrame.Application.StylePhotoCartoonFrameApplication;
import com.miribex.StylePhotoCartoonFrame.frame.SysConfig;

import org.aurona.lib.sysutillib.PreferencesUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SysConfigTest {
	@Test
	public void qualityFollowsMemoryFlags() {
		// low, large, then high, middle, lower, other
		int[][] table = { { 0, 0, 960, 800, 612, 960 }, { 1, 0, 800, 600, 480, 960 }, { 0, 1, 1280, 960, 960, 960 },
				{ 1, 1, 800, 600, 480, 960 } };
		// Without flags the three levels give 960, 800 and 612, and the large flag alone raises
		// them to 1280, 960 and 960. The low flag gives 800, 600 and 480 and wins when both flags
		// are set. A null level gives 960 in every row.
		for (int[] row : table) {
			StylePhotoCartoonFrameApplication.isLowMemoryDevice = row[0] == 1;
			StylePhotoCartoonFrameApplication.islargeMemoryDevice = row[1] == 1;
			// levels read from preferences or built are equal strings, not the literals themselves
			int[] got = { row[0], row[1], SysConfig.getImageQuality(new String("high")),
					SysConfig.getImageQuality(new String("middle")), SysConfig.getImageQuality(new String("lower")),
					SysConfig.getImageQuality(null) };
			assertArrayEquals(row, got);
		}
	}

	@Test
	public void saveSizeDefaultsTo612() {
		Context ctx = RuntimeEnvironment.getApplication();
		SysConfig config = new SysConfig();
		assertEquals(612, config.getSavePix(ctx));
		config.setSavePix(ctx, 1024);
		assertEquals(1024, config.getSavePix(ctx));
		// Overwriting the stored value with a non-number sends the read back from 1024 to 612. So
		// getSavePix reads this Config / key_save_pix preference and falls back to the default
		// when it cannot parse it.
		PreferencesUtil.save(ctx, "Config", "key_save_pix", "big");
		assertEquals(612, config.getSavePix(ctx));
	}
}
