/*
 * Fills an IconRow from a NewBgManager when it is built. On a tap it passes its listener the
 * resource at that position and the position itself. The listener has to be set before the first
 * tap.
 */
package com.miribex.libpip.widget.background;

import android.content.Context;
import android.util.AttributeSet;

import com.miribex.libpip.widget.collage.IconRow;

import org.aurona.lib.resource.WBRes;

/** The row of backgrounds; a tap chooses one. */
public class CollageBackgroundView extends IconRow {
	public interface OnNewBgItemClickListener {
		void onBgChanged(WBRes res, int position);

		void onBgImageSeekbarChanged(float value);
	}

	private OnNewBgItemClickListener listener;

	public CollageBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Icons are added in the manager's list order, so manager.getRes(pos) is always the tapped
		// item.
		setManager(new NewBgManager(context, 0));
	}

	public void setOnNewBgItemClickListener(OnNewBgItemClickListener l) {
		listener = l;
	}

	@Override
	protected void onIconClick(int pos) {
		listener.onBgChanged(manager.getRes(pos), pos);
	}
}
