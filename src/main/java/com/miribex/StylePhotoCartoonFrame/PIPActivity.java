/*
 * Framing screen built on the library's TemplatePIPActivity: it feeds the source bitmap in,
 * chooses banner placement and takes the finished image out. The source is either the
 * application's swap bitmap, which getSwapBitmap reads and onDestroy clears, or the uri extra that
 * MainActivity sets. On share, the result is saved as a JPEG and the saved file's uri is passed to
 * ShareActivity. Banner loading alternates between calls through a counter kept in preferences.
 */
package com.miribex.StylePhotoCartoonFrame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.LinearLayout;

import com.miribex.StylePhotoCartoonFrame.Application.StylePhotoCartoonFrameApplication;
import com.miribex.libpip.SysConfig;
import com.miribex.libpip.activity.TemplatePIPActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.aurona.lib.bitmap.output.save.SaveDIR;
import org.aurona.lib.bitmap.output.save.SaveDoneListener;
import org.aurona.lib.bitmap.output.save.SaveToSD;
import org.aurona.lib.sysutillib.PreferencesUtil;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class PIPActivity extends TemplatePIPActivity {
	public static final String admob_immedia_id = "YOUR_ADMOB_AD_UNIT_ID";
	private Bitmap shareBitmap;
	private AdView adView;

	public void onShareClick(Bitmap result) {
		// Kept in a field so that both save callbacks can reach it. Whichever callback runs, the
		// bitmap is recycled, the field cleared and the progress dialog dismissed.
		shareBitmap = result;
		SaveToSD.saveImage(this, shareBitmap, SaveDIR.PICTURESAPPDIR, "FrameArt", Bitmap.CompressFormat.JPEG,
						new SaveDoneListener() {

							public void onSavingException(Exception e) {
								if (shareBitmap != null && !shareBitmap.isRecycled())
									shareBitmap.recycle();
								shareBitmap = null;
								dismissProcessDialog();
							}

							// Only the uri string goes to ShareActivity, which reads it back from
							// the uri extra and exits if it is missing.
							public void onSaveDone(String filePath, Uri fileUri) {
								Intent intent = new Intent(PIPActivity.this, ShareActivity.class);
								intent.putExtra("uri", fileUri.toString());
								startActivity(intent);
								if (shareBitmap != null && !shareBitmap.isRecycled())
									shareBitmap.recycle();
								shareBitmap = null;
								dismissProcessDialog();
							}
					   });
		Log.i("Test", "save Picture");
	}

	public void getSwapBitmap() {
		super.getSwapBitmap();
		// Replaces whatever list the superclass built with one holding the swap bitmap. When
		// MainActivity sent a uri instead, the list stays empty here.
		mSrcBitmaps = new ArrayList<Bitmap>();
		if (StylePhotoCartoonFrameApplication.getSwapBitmap() != null)
			mSrcBitmaps.add(StylePhotoCartoonFrameApplication.getSwapBitmap());
	}

	public TemplatePIPActivity.EnumAd getAdSetting() {
		// Compares height and width in dp. A 640x360 screen leaves 280 and gets a top banner; a
		// 480x320 screen leaves 160 and gets none.
		int hi = ScreenInfoUtil.screenHeightDp(this);
		int wd = ScreenInfoUtil.screenWidthDp(this);
		if (hi - wd < 200)
			return TemplatePIPActivity.EnumAd.NoAD;
		else
			return TemplatePIPActivity.EnumAd.TopAD;
	}

	public boolean isPadScreen() {
		return SysConfig.isPadScreenMode(this);
	}

	// The stored counter alternates, so the banner is loaded on every other call
	public boolean loadAdView(LinearLayout ll_banner_adcontiner) {
		String sSizeAdCount = PreferencesUtil.get(this,
				"AD_COUNT", "collage_ad_count");
		// Trace: with no stored value the count is 0, 1 is saved and no ad loads. Next, 1 % 2 = 1,
		// 2 is saved and an ad loads. Then 2 % 2 = 0, 1 is saved and no ad loads. The values this
		// method saves are only 1 or 2.
		int iSizeAdCount = 0;
		if (sSizeAdCount != null)
			iSizeAdCount = Integer.parseInt(sSizeAdCount) % 2;
		else
			iSizeAdCount = 0;
		PreferencesUtil.save(this, "AD_COUNT", "collage_ad_count",
						String.valueOf(iSizeAdCount + 1));
		if (iSizeAdCount != 0)
			loadAdmobAd(ll_banner_adcontiner);
		// Returns true whether or not an ad was loaded.
		return true;
	}

	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared slot so that a later pick which sends a uri does not also pick up this
		// bitmap in getSwapBitmap.
		StylePhotoCartoonFrameApplication.setSwapBitmap(null);
	}

	private void loadAdmobAd(LinearLayout ll_banner_adcontiner) {
		adView = new AdView(this);
		adView.setAdUnitId(admob_immedia_id);
		adView.setAdSize(AdSize.BANNER);
		// The banner view is added to the given container before its request is sent. The listener
		// overrides only call through to the defaults.
		ll_banner_adcontiner.addView(adView);
		AdRequest request = new AdRequest.Builder().build();
		adView.setAdListener(new AdListener() {

			public void onAdClosed() {
				super.onAdClosed();
			}

			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			public void onAdLoaded() {
				super.onAdLoaded();
			}

			public void onAdOpened() {
				super.onAdOpened();
			}
		});
		adView.loadAd(request);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
