/*
 * Lays out one ImageView per drawable id, each with weight 1, so the buttons share the row's width
 * evenly. A tap sends that button's index to onButtonClick, which subclasses override. Buttons get
 * 4 dp padding by default and 10 dp after fitforPad.
 */
package com.miribex.libpip.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miribex.libpip.R;

import org.aurona.lib.sysutillib.ScreenInfoUtil;

/** A row of equally wide picture buttons that show their selected state; a tap calls onButtonClick with the index. */
public class ButtonRow extends LinearLayout implements View.OnClickListener {
	public ButtonRow(Context context, AttributeSet attrs, int... pictures) {
		super(context, attrs);
		setBackgroundColor(0xff2b2b2b);
		for (int p : pictures) {
			ImageView v = new ImageView(context);
			v.setImageResource(p);
			v.setBackgroundResource(R.drawable.pipbar_item_bg);
			// The tag is the child count before adding, so it is 0 for the first picture and 1 for
			// the second; onClick reads it back as the index.
			v.setTag(getChildCount());
			v.setOnClickListener(this);
			// A width of 0 with weight 1 lets LinearLayout split the space by weight. With a
			// larger weight sum, as in TemplateTopBar, the buttons fill only part of the row.
			addView(v, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setItemPadding(4);
	}

	/**
	 * Converts dp to pixels once and applies that value to all four sides of every button.
	 */
	private void setItemPadding(int dp) {
		int p = ScreenInfoUtil.dip2px(getContext(), dp);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setPadding(p, p, p, p);
		}
	}

	public void fitforPad() {
		setItemPadding(10);
	}

	@Override
	public void onClick(View v) {
		onButtonClick((Integer) v.getTag());
	}

	protected void onButtonClick(int index) {
	}
}
