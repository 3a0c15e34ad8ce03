package com.miribex.libpip.widget.collage;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/** Sliders for modes 1 border, 2 shadow alpha, 3 corner radius and 4 rotation (15 is none). */
public class ViewTemplateAdjust extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
	public interface OnCropSeekBarChangeListener {
		void progressChanged(int mode, int progress);
	}

	private static final String[] LABELS = {"Border", "Shadow", "Corner", "Rotate"};
	private static final int[] MAX = {30, 255, 30, 30};
	public OnCropSeekBarChangeListener mListener;
	private final SeekBar[] bars = new SeekBar[4];

	public ViewTemplateAdjust(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xff2b2b2b);
		LinearLayout row = null;
		for (int i = 0; i < 4; i++) {
			if (i % 2 == 0) {
				row = new LinearLayout(context);
				row.setGravity(Gravity.CENTER_VERTICAL);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			}
			TextView label = new TextView(context);
			label.setText(LABELS[i]);
			label.setTextColor(Color.WHITE);
			row.addView(label);
			bars[i] = new SeekBar(context);
			bars[i].setMax(MAX[i]);
			bars[i].setTag(i + 1);
			bars[i].setOnSeekBarChangeListener(this);
			row.addView(bars[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		bars[3].setProgress(15);
	}

	/** The border slider sets the outer width to twice its value. */
	public void setOuterValue(int value) {
		bars[0].setProgress(value / 2);
	}

	/** The inner width has no slider here (the border slider leaves it as it is). */
	public void setInnerValue(int value) {
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (mListener != null) {
			mListener.progressChanged((Integer) bar.getTag(), progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
