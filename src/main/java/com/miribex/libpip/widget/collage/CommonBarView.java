package com.miribex.libpip.widget.collage;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.miribex.libpip.R;

import org.aurona.lib.sysutillib.ScreenInfoUtil;

/** The Frame tab's buttons; modes 0 reset, 1 ratio, 2 blur, 3 gradient, 4 shadow. */
public class CommonBarView extends ButtonRow {
	public interface OnCommonClickedListener {
		void CommonClicked(int mode);
	}

	private OnCommonClickedListener listener;

	public CommonBarView(Context context) {
		super(context, null, R.drawable.pipbar_reset, R.drawable.pipbar_ratio, R.drawable.pipbar_blur, R.drawable.pipbar_gradient,
				R.drawable.pipbar_shadow);
		// five 40 dp buttons at the start of the frame list's 70 dp row, so the panel stays as tall
		// as the room the layout leaves for it
		setLayoutParams(new RelativeLayout.LayoutParams(ScreenInfoUtil.dip2px(context, 200),
				ScreenInfoUtil.dip2px(context, 70)));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// the frame list already in the row starts where the buttons end
		ViewGroup row = (ViewGroup) getParent();
		for (int i = 0; i < row.getChildCount(); i++) {
			if (row.getChildAt(i) != this) {
				((MarginLayoutParams) row.getChildAt(i).getLayoutParams()).leftMargin = getLayoutParams().width;
			}
		}
	}

	public void setOnCommonClickedListener(OnCommonClickedListener l) {
		listener = l;
	}

	@Override
	protected void onButtonClick(int index) {
		listener.CommonClicked(index);
	}
}
