package com.miribex.libpip.widget.collage;

import android.content.Context;
import android.view.View;

/** Declared by the editor; it has no content of its own. */
public class ViewShadowBar extends View {
	public ViewShadowBar(Context context) {
		super(context);
	}
}
