package com.miribex.libpip.widget.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

/** A scrolling row of square pictures; a tap on one calls onIconClick with its position. */
public class IconRow extends HorizontalScrollView implements View.OnClickListener {
	protected WBManager manager;
	protected final List<Bitmap> icons = new ArrayList<Bitmap>();
	private final LinearLayout row;

	public IconRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xff2b2b2b);
		row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** Lists the manager's items by their icons; a null manager, as with no picture loaded, lists none. */
	public void setManager(WBManager manager) {
		this.manager = manager;
		for (int i = 0; manager != null && i < manager.getCount(); i++) {
			WBRes res = manager.getRes(i);
			res.setContext(getContext());
			addIcon(res.getIconBitmap());
		}
	}

	public void addIcon(Bitmap bmp) {
		addIcon(new BitmapDrawable(getResources(), bmp), bmp);
	}

	/** Adds an item showing d; bmp (may be null) is recycled by dispose. */
	public void addIcon(Drawable d, Bitmap bmp) {
		icons.add(bmp);
		ImageView v = new ImageView(getContext());
		v.setScaleType(ImageView.ScaleType.CENTER_CROP);
		v.setImageDrawable(d);
		v.setTag(row.getChildCount());
		v.setOnClickListener(this);
		int size = ScreenInfoUtil.dip2px(getContext(), 56), m = size / 14;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.setMargins(m, m, m, m);
		row.addView(v, lp);
	}

	@Override
	public void onClick(View v) {
		onIconClick((Integer) v.getTag());
	}

	protected void onIconClick(int pos) {
	}

	public void dispose() {
		row.removeAllViews();
		for (Bitmap b : icons) {
			BitmapUtil.ourBitmapRecycle(b, false);
		}
		icons.clear();
	}
}
