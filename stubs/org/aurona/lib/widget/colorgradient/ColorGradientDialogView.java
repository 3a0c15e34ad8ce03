/*
 * Replacement for org.aurona.lib.widget.colorgradient.ColorGradientDialogView (outside library,
 * not served by any registry): shows a gradient of the given colours.
 */
package org.aurona.lib.widget.colorgradient;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ColorGradientDialogView extends View {
	private int[] colors;

	public ColorGradientDialogView(Context context, int[] colors) {
		super(context);
		this.colors = colors;
		setMinimumHeight((int) (120 * getResources().getDisplayMetrics().density));
		updateGradient();
	}

	/** A new drawable of the current colours. */
	public GradientDrawable getGradientDrawable() {
		return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
	}

	public void updateGradient() {
		setBackground(getGradientDrawable());
	}
}
