/*
 * Keeps a gradient's orientation and colours, both fixed at construction. Each getGradientDrawable
 * call builds a new GradientDrawable from them, so every caller gets its own drawable.
 */
package com.miribex.libpip.resource.background;

import android.graphics.drawable.GradientDrawable;

import org.aurona.lib.resource.WBRes;

/** A gradient background: its colours and orientation. */
public class GradientRes extends WBRes {
	private final GradientDrawable.Orientation orientation;
	private final int[] colors;

	public GradientRes(GradientDrawable.Orientation orientation, int... colors) {
		this.orientation = orientation;
		this.colors = colors;
	}

	public GradientDrawable getGradientDrawable() {
		return new GradientDrawable(orientation, colors);
	}
}
