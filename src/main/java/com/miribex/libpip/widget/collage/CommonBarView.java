package com.miribex.libpip.widget.collage;

import android.content.Context;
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
		// below the 70 dp frame list it is shown with
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ScreenInfoUtil.dip2px(context, 50));
		lp.topMargin = ScreenInfoUtil.dip2px(context, 70);
		setLayoutParams(lp);
	}

	public void setOnCommonClickedListener(OnCommonClickedListener l) {
		listener = l;
	}

	@Override
	protected void onButtonClick(int index) {
		listener.CommonClicked(index);
	}
}
