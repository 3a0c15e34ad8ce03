/*
 * Replacement for org.aurona.lib.sysutillib.PreferencesUtil (outside library, not served by any
 * registry): string values in named shared preferences.
 */
package org.aurona.lib.sysutillib;

import android.content.Context;

public class PreferencesUtil {
	public static void save(Context context, String prefsName, String key, String value) {
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/** The stored value, or null when it was never saved. */
	public static String get(Context context, String prefsName, String key) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
	}
}
