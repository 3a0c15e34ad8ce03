/*
 * Holds static, process-wide device settings. getDeviceMemoryInfo sets memory-tier flags from
 * ActivityManager's memory class, and getImageQuality reads those flags to choose an output size.
 * Until getDeviceMemoryInfo runs, the flags default to the low-memory tier. The class also offers
 * screen-height checks, a save size stored in preferences, and a connectivity test.
 */
package com.miribex.libpip;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.aurona.lib.sysutillib.PreferencesUtil;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class SysConfig {
	public static boolean isLowMemoryDevice = true;
	public static boolean isLargeMemoryDevice = false;
	public static boolean isMiddleMemoryDevice = false;
	/**
	 * The memory class is in megabytes. A value of 32 or less is low, 64 or more is large, and
	 * anything between sets the middle flag. For example, 48 gives low false, large false and
	 * middle true.
	 */
	public static void getDeviceMemoryInfo(Context mContext) {
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		isLowMemoryDevice = (activityManager.getMemoryClass() <= 32);
		isLargeMemoryDevice = (activityManager.getMemoryClass() >= 64);
		if(activityManager.getMemoryClass() > 32 && activityManager.getMemoryClass() < 64)
		{
			isMiddleMemoryDevice = true;
		}
	}

	/**
	 * Compares the screen height in dp, so 451 dp or more counts as room for an ad.
	 */
	public static boolean isShowAd(Context context) {
		return ScreenInfoUtil.screenHeightDp(context) > 450;
	}
	public static final String app_id = "com.miribex.libcollage";
	public static final String admob_id = "xxxx";
	public static final String admob_immedia_id = "xxxx";
	static final String prefsName = "Config";
	static final String key_save_pix = "key_save_pix";

	/**
	 * The value is stored as a string under the "Config" preferences name.
	 */
	public void setSavePix(Context context, int pix) {
		PreferencesUtil.save(context, prefsName, key_save_pix, String.valueOf(pix));
	}
	
	/**
	 * Returns 612 when the key is absent or its value does not parse as an int.
	 */
	public int getSavePix(Context context) {
		String pixString = PreferencesUtil.get(context, prefsName, key_save_pix);
		int imagePix = 612;
		if (pixString != null) {
			try  {
				imagePix = Integer.parseInt(pixString);
			} catch (Exception e) {
				imagePix = 612;
			}
		}
		return imagePix;
	}
	
	public static String getAppid() {
		return app_id;
	}
	/**
	 * Matches the mode by substring, testing "high", then "middle", then "lower". Results: high
	 * gives 1280 on large, 960 on middle, 800 on low. Middle gives 600 on low, 960 on large, 800
	 * otherwise. Lower gives 480 on low, 612 on middle, 800 on large. Any other mode gives 960.
	 */
	public static int getImageQuality(String mode)
	{
		int quality = 800;
		if(mode.contains("high"))
		{
			if(!isLowMemoryDevice)
			{
				if(isLargeMemoryDevice)
				{
					quality = 1280;
				}
				else
				{
					quality = 960;
				}
			}
		}
		else if(mode.contains("middle"))
		{
			if(isLowMemoryDevice)
			{
				quality = 600;
			}
			else if(isLargeMemoryDevice)
			{
				quality = 960;
			}
		}
		else if(mode.contains("lower"))
		{
			if(isLowMemoryDevice)
			{
				quality = 480;
			}
			else if(!isLargeMemoryDevice)
			{
				quality = 612;
			}
		}
		else
		{
			quality = 960;
		}
		return quality;
	}
	
	/**
	 * Treats a screen height of 800 dp or more as a tablet layout.
	 */
	public static boolean isPadScreenMode(Context context)
	{
		int heightDpi = ScreenInfoUtil.screenHeightDp(context);
		return heightDpi >=800;
	}
	
	/**
	 * Returns false when the context or the connectivity service is null. Otherwise it returns
	 * true if either Wi-Fi or mobile data is connected or connecting.
	 */
	public static boolean checkNetwork(Context context) {
		boolean flag = false;
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo netWifi = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo netMobile = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				boolean wifiConnected = false;
				boolean mobileConnected = false;
				if (netWifi != null) {
					wifiConnected = netWifi.isConnectedOrConnecting();
				}
				if (netMobile != null) {
					mobileConnected = netMobile.isConnectedOrConnecting();
				}
				flag = (wifiConnected | mobileConnected);
			}
		}
		return flag;
	}
}
