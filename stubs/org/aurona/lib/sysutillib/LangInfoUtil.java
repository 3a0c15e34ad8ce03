/*
 * Replacement for org.aurona.lib.sysutillib.LangInfoUtil (outside library, not served by any
 * registry): the device language.
 */
package org.aurona.lib.sysutillib;

import java.util.Locale;

public class LangInfoUtil {
	public static boolean isLangChinese() {
		return "zh".equals(Locale.getDefault().getLanguage());
	}
}
