/*
 * Builds a horizontal row of filter previews, one for each GPUFilterType value, each made by
 * applying that filter to a centre-cropped 56 dp square thumbnail of the picture passed in. A tap
 * on a preview hands the listener that filter's resource, its lowercase name, the total filter
 * count and the tapped position. The listener has to be set before the first tap, because
 * onIconClick calls it directly. dispose releases the row's preview bitmaps.
 */
package com.miribex.libpip.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.miribex.libpip.widget.collage.IconRow;

import org.aurona.instafilter.GPUFilter;
import org.aurona.instafilter.resource.GPUFilterRes;
import org.aurona.lib.bitmap.BitmapCrop;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

/** A row of the filters, each shown on a thumbnail of the given picture; a tap chooses one. */
public class LibCollageFilterBarView extends RelativeLayout {
	public interface OnFilterBarViewListener {
		void onFilterBarDisappear();

		void resourceFilterChanged(WBRes res, String type, int count, int pos);
	}

	/**
	 * Indexed like GPUFilterType.values(), so row position i is always filter i.
	 */
	private final GPUFilterRes[] items = new GPUFilterRes[GPUFilterType.values().length];
	private final IconRow row;
	private OnFilterBarViewListener listener;

	public LibCollageFilterBarView(Context context, Bitmap bmp) {
		super(context);
		row = new IconRow(context, null) {
			@Override
			protected void onIconClick(int pos) {
				listener.resourceFilterChanged(items[pos], items[pos].getName(), items.length, pos);
			}
		};
		int size = ScreenInfoUtil.dip2px(context, 56);
		Bitmap thumb = BitmapCrop.cropCenterScaleBitmap(bmp, size, size);
		// Previews are added in the same order as items, so each icon's tag matches its items
		// index.
		for (int i = 0; i < items.length; i++) {
			GPUFilterType type = GPUFilterType.values()[i];
			items[i] = new GPUFilterRes();
			items[i].setName(type.name().toLowerCase());
			items[i].setFilterType(type);
			row.addIcon(GPUFilter.filterForType(context, thumb, type));
		}
		// The shared thumbnail is recycled once every preview has been made from it.
		thumb.recycle();
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnFilterBarViewListener(OnFilterBarViewListener l) {
		listener = l;
	}

	public void dispose() {
		row.dispose();
	}
}
