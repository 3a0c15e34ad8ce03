/*
 * Replacement for org.aurona.instatextview.resource.manager.FontManager (outside library, not
 * served by any registry): the machine's own typefaces; no font files.
 */
package org.aurona.instatextview.resource.manager;

import android.graphics.Typeface;

import org.aurona.instatextview.resource.FontRes;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
	private final List<FontRes> resList = new ArrayList<FontRes>();

	public FontManager() {
		String[] names = { "default", "default_bold", "serif", "monospace", "sans_serif" };
		Typeface[] faces = { Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF, Typeface.MONOSPACE,
				Typeface.SANS_SERIF };
		for (int i = 0; i < names.length; i++) {
			resList.add(new FontRes(names[i], faces[i]));
		}
	}

	public int getCount() {
		return resList.size();
	}

	public FontRes getRes(int pos) {
		return resList.get(pos);
	}
}
