/*
 * An activity built on TemplatePIPActivity that reports no ad as loaded, and only logs when
 * sharing is requested instead of saving the bitmap.
 */
package com.miribex.libpip;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.LinearLayout;

import com.miribex.libpip.activity.TemplatePIPActivity;

public class CollageActivity extends TemplatePIPActivity {
	public static final String admob_id = "xxxx";
	@Override
	public boolean loadAdmobNormalAd(LinearLayout adContainer) {

		return false;
	}

	@Override
	public void onShareClick(Bitmap bmp) {
		Log.i("Test", "save Picture");
	}

	
}
