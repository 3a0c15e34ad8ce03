/*
 * Plain stand-in for Umeng's MobclickAgent (an analytics service, not rebuilt here): records
 * nothing and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
