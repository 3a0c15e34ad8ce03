package com.miribex.libpip.widget.collage;

import android.content.Context;
import android.view.View;

/** Declared by the editor; it has no content of its own. */
public class ViewTemplateFilter extends View {
	public ViewTemplateFilter(Context context) {
		super(context);
	}

	public void dispose() {
	}
}
