package com.miribex.libpip.widget.collage;

import android.view.KeyEvent;

/** A view that may handle a key press before the screen does. */
public interface OnKeyDownViewAction {
	boolean onMyKeyDown(int keyCode, KeyEvent event);
}
