package com.miribex.libpip.widget.gradient;

import android.graphics.ColorMatrixColorFilter;

/** Colour filters for the gradient background. */
public class ColorFilterGenerator {
	/** Turns hues by the given degrees (the usual luminance-keeping hue rotation matrix). */
	public static ColorMatrixColorFilter adjustHue(float degrees) {
		double rad = Math.toRadians(degrees);
		float c = (float) Math.cos(rad), s = (float) Math.sin(rad);
		return new ColorMatrixColorFilter(new float[]{
				.213f + c * .787f - s * .213f, .715f - c * .715f - s * .715f, .072f - c * .072f + s * .928f, 0, 0,
				.213f - c * .213f + s * .143f, .715f + c * .285f + s * .140f, .072f - c * .072f - s * .283f, 0, 0,
				.213f - c * .213f - s * .787f, .715f - c * .715f + s * .715f, .072f + c * .928f + s * .072f, 0, 0,
				0, 0, 0, 1, 0});
	}
}
