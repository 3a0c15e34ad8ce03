/*
 * Shows seven tool buttons and reports taps as TemplateBottomItem values. A button's child index,
 * its drawable's position in the constructor call and the enum ordinal are treated as one number,
 * so hiding, selecting and click reporting all look up children by ordinal.
 */
package com.miribex.libpip.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miribex.libpip.R;

import java.util.List;

/** The editor's bottom row of tool tabs. */
public class ViewTemplateBottomBar extends ButtonRow {
	/**
	 * Declaration order must match the drawable order passed to super: Template is child 0 and
	 * Frame is child 6.
	 */
	public enum TemplateBottomItem {
		Template, Adjust, Background, label, Filter, Sticker, Frame
	}

	public interface OnTemplateBottomBarItemClickListener {
		void OnTemplateBottomBarItemClick(TemplateBottomItem item);
	}

	private OnTemplateBottomBarItemClickListener listener;

	public ViewTemplateBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs, R.drawable.pipbar_template, R.drawable.pipbar_adjust, R.drawable.pipbar_bg, R.drawable.pipbar_label,
				R.drawable.pipbar_filter, R.drawable.pipbar_sticker, R.drawable.pipbar_frame);
	}

	public void setOnTemplateBottomBarItemClickListener(OnTemplateBottomBarItemClickListener l) {
		listener = l;
	}

	@Override
	protected void onButtonClick(int index) {
		listener.OnTemplateBottomBarItemClick(TemplateBottomItem.values()[index]);
	}

	/**
	 * Items are only set to GONE; nothing here shows them again, and naming an item twice does no
	 * harm.
	 */
	public void setUnShowItems(List<TemplateBottomItem> items) {
		for (TemplateBottomItem item : items) {
			getChildAt(item.ordinal()).setVisibility(View.GONE);
		}
	}

	public void resetSelectorStat() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(false);
		}
	}

	public void setInSelectorStat(TemplateBottomItem item, boolean selected) {
		getChildAt(item.ordinal()).setSelected(selected);
	}
}
