package com.miribex.StylePhotoCartoonFrame.Application;

import android.app.Application;
import android.graphics.Bitmap;

import com.miribex.libpip.SysConfig;

/**
 * Holds the bitmap handed from MainActivity to PIPActivity when a picker returns no uri, and the
 * memory flags that frame.SysConfig reads.
 */
public class StylePhotoCartoonFrameApplication extends Application {
	public static boolean isLowMemoryDevice = false;
	public static boolean islargeMemoryDevice = false;
	private static Bitmap swapBitmap;

	public static void setSwapBitmap(Bitmap bitmap) {
		swapBitmap = bitmap;
	}

	public static Bitmap getSwapBitmap() {
		return swapBitmap;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SysConfig.getDeviceMemoryInfo(this);
		isLowMemoryDevice = SysConfig.isLowMemoryDevice;
		islargeMemoryDevice = SysConfig.isLargeMemoryDevice;
	}
}
