/*
 * Reports a tap as that icon's bitmap together with the manager's resource at the same position.
 * Both icons and manager come from IconRow, so they must share one order.
 */
package com.miribex.libpip.widget.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import org.aurona.lib.resource.WBRes;

/** A row of a manager's templates; a tap chooses one. */
public class ViewTemplateHorizonList extends IconRow {
	public interface OnTemplateChangedListener {
		void onTemplateChanged(Bitmap bmp, WBRes res);
	}

	private OnTemplateChangedListener listener;

	public ViewTemplateHorizonList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTemplateChangedListener(OnTemplateChangedListener l) {
		listener = l;
	}

	@Override
	protected void onIconClick(int pos) {
		listener.onTemplateChanged(icons.get(pos), manager.getRes(pos));
	}
}
