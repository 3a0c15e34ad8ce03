/*
 * A ButtonRow with a single Share button that reports TOP_SHARE to its listener when tapped.
 */
package com.miribex.libpip.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.miribex.libpip.R;

/** The editor's top bar: a Share button on the right. */
public class TemplateTopBar extends ButtonRow {
	public enum TemplateTopBarType {
		TOP_SHARE
	}

	public interface OnTemplateTopBarListener {
		void onTopItemClick(TemplateTopBarType type);
	}

	private OnTemplateTopBarListener listener;

	public TemplateTopBar(Context context, AttributeSet attrs) {
		super(context, attrs, R.drawable.pipbar_share);
		// With a weight sum of 6 and one button of weight 1, the button takes a sixth of the
		// width, and right gravity puts it at the right end.
		setWeightSum(6);
		setGravity(Gravity.RIGHT);
	}

	public void setOnTemplateTopBarListener(OnTemplateTopBarListener l) {
		listener = l;
	}

	@Override
	protected void onButtonClick(int index) {
		// The row has only one button, so the index is not read. The listener has to be set before
		// the first tap.
		listener.onTopItemClick(TemplateTopBarType.TOP_SHARE);
	}
}
