/*
 * Replacement for org.aurona.instatextview.resource.FontRes (outside library, not served by any
 * registry): a named typeface.
 */
package org.aurona.instatextview.resource;

import android.content.Context;
import android.graphics.Typeface;

import org.aurona.lib.resource.WBRes;

public class FontRes extends WBRes {
	private final Typeface typeface;

	public FontRes(String name, Typeface typeface) {
		setName(name);
		this.typeface = typeface;
	}

	public Typeface getFontTypeface(Context context) {
		return typeface;
	}
}
