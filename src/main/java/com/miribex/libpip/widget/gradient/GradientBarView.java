/*
 * Builds a vertical panel in code: a top row with a back button and six gradient swatches, then a
 * full-width hue slider beneath it. Back taps, swatch taps and slider moves all go to one
 * OnGradientBgChangedListener. That listener must be set before the first touch, because every
 * callback calls it directly.
 */
package com.miribex.libpip.widget.gradient;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.miribex.libpip.resource.background.GradientRes;
import com.miribex.libpip.widget.collage.IconRow;

import org.aurona.lib.resource.WBRes;

/** A back button, a row of gradients and a hue slider (-180..180 degrees). */
public class GradientBarView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
	public interface OnGradientBgChangedListener {
		void onGradientResourceChanged(WBRes res);

		void onGradientBackOnClick();

		void onGradientSeekbarChanged(float value);

		void onGradientResourceChangedByPressItem(WBRes res);
	}

	/**
	 * Read in pairs of start and end colours, so twelve entries give six swatches; adding a swatch
	 * means adding two colours.
	 */
	private static final int[] COLORS = {0xffff9a9e, 0xfffad0c4, 0xffa18cd1, 0xfffbc2eb, 0xff84fab0, 0xff8fd3f4,
			0xfff6d365, 0xfffda085, 0xff4facfe, 0xff00f2fe, 0xff434343, 0xffd7d2cc};
	private final GradientRes[] items = new GradientRes[COLORS.length / 2];
	private OnGradientBgChangedListener listener;

	public GradientBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(0xff2b2b2b);
		setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LinearLayout top = new LinearLayout(context);
		Button back = new Button(context);
		back.setText("Back");
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onGradientBackOnClick();
			}
		});
		top.addView(back);
		IconRow row = new IconRow(context, null) {
			@Override
			protected void onIconClick(int pos) {
				listener.onGradientResourceChangedByPressItem(items[pos]);
			}
		};
		for (int i = 0; i < items.length; i++) {
			// Swatch i takes the i-th GradientDrawable.Orientation and colours 2i and 2i+1; for i
			// = 2 that is the third orientation with COLORS[4] and COLORS[5].
			items[i] = new GradientRes(GradientDrawable.Orientation.values()[i], COLORS[2 * i], COLORS[2 * i + 1]);
			items[i].setName("gradient_" + i);
			row.addIcon(items[i].getGradientDrawable(), null);
		}
		top.addView(row);
		addView(top);
		SeekBar hue = new SeekBar(context);
		hue.setMax(360);
		// Progress 180 is the middle of 0..360 and stands for a hue turn of 0. It is set before
		// the listener is attached, so this starting value is never reported.
		hue.setProgress(180);
		hue.setOnSeekBarChangeListener(this);
		addView(hue, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnGradientBgChangedListener(OnGradientBgChangedListener l) {
		listener = l;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Shifts progress to a signed turn, so 270 becomes 90 and 0 becomes -180. fromUser is
		// ignored, so changes made in code are reported as well.
		listener.onGradientSeekbarChanged(progress - 180);
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
