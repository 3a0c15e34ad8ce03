/*
 * Saves and reads the output resolution in the "Config" preferences and maps a quality level,
 * together with the application's memory flags, to a pixel size.
 */
package com.miribex.StylePhotoCartoonFrame.frame;

import android.content.Context;

import com.miribex.StylePhotoCartoonFrame.Application.StylePhotoCartoonFrameApplication;

import org.aurona.lib.sysutillib.PreferencesUtil;

public class SysConfig {
	static final String prefsName = "Config";
	public final static String admob_id = "YOUR_ADMOB_ID";
	public final static String admob_immedia_id = "YOUR_ADMOB_INTERSTITIAL_ID";
	public static final String flurry_id = "YOUR_FLURRY_API_KEY";
	public final static String saved_folder = "CartoonFrame";

	
	/**
	 * The value under this key is stored as a decimal string, so getSavePix parses it back to an
	 * int.
	 */
	static final String key_save_pix = "key_save_pix";
	
	//保存分辨率，默认612
	public void setSavePix(Context context,int pix) {
		PreferencesUtil.save(context, prefsName, key_save_pix,
				String.valueOf(pix));
	}

	public int getSavePix(Context ctx) {
		// If the key is missing or its text is not an int, 612 is returned, because the parse
		// exception is swallowed.
		int ret = 612;
		String value = PreferencesUtil.get(ctx, prefsName, key_save_pix);
		try {
			if (value != null) {
				ret = Integer.parseInt(value);
			}
		} catch (Exception e) {

		}
		return ret;
	}

	public static String getAppid() {
		return "com.miribex.StylePhotoCartoonFrame.MainActivity";
	}
	
	public static int getImageQuality(String lev){
		// Starts at 800. "middle" keeps this on normal devices and "high" keeps it on low-memory
		// ones; for example, "lower" on a large-memory device gives 960.
		int imageQuality = 800;
		if ("high".equals(lev)) {
			if (StylePhotoCartoonFrameApplication.isLowMemoryDevice) {
			} else if (StylePhotoCartoonFrameApplication.islargeMemoryDevice) {
				imageQuality = 1280;
			} else {
				imageQuality = 960;
			}
		} else if ("middle".equals(lev)) {
			if (StylePhotoCartoonFrameApplication.isLowMemoryDevice) {
				imageQuality = 600;
			} else if (StylePhotoCartoonFrameApplication.islargeMemoryDevice) {
				imageQuality = 960;
			}
		} else if ("lower".equals(lev)) {
			imageQuality = 612;
			if (StylePhotoCartoonFrameApplication.isLowMemoryDevice) {
				imageQuality = 480;
			} else if (StylePhotoCartoonFrameApplication.islargeMemoryDevice) {
				imageQuality = 960;
			}
		} else {
			// Any other level, null included, gives 960.
			imageQuality = 960;
		}
		return imageQuality;
	}
}
