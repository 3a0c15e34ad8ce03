/*
 * Replacement for org.aurona.lib.sysutillib.ScreenInfoUtil (outside library, not served by any
 * registry): the screen's size in pixels and dp.
 */
package org.aurona.lib.sysutillib;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenInfoUtil {
	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int screenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int screenHeight(Context context) {
		return metrics(context).heightPixels;
	}

	public static int screenWidthDp(Context context) {
		return (int) (screenWidth(context) / metrics(context).density + 0.5f);
	}

	public static int screenHeightDp(Context context) {
		return (int) (screenHeight(context) / metrics(context).density + 0.5f);
	}

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * metrics(context).density + 0.5f);
	}
}
