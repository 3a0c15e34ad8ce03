/*
 * Replacement for org.aurona.lib.resource.WBImageRes (outside library, not served by any
 * registry): a resource with an image beside its icon, loaded now or off the main thread.
 */
package org.aurona.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.Callable;

import org.aurona.lib.bitmap.AsyncBitmapCropExecute;
import org.aurona.lib.bitmap.OnBitmapCropListener;

public class WBImageRes extends WBRes {
	public enum FitType {
		TITLE, SCALE
	}

	public interface OnResImageLoadListener {
		void onImageLoadFinish(Bitmap bitmap);

		void onImageLoadFaile();
	}

	private String imageFileName;
	private LocationType imageType = LocationType.ASSERT;
	private FitType fitType = FitType.TITLE;

	public String getImageFileName() {
		return imageFileName;
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	public LocationType getImageType() {
		return imageType;
	}

	public void setImageType(LocationType imageType) {
		this.imageType = imageType;
	}

	public void setScaleType(FitType fitType) {
		this.fitType = fitType;
	}

	public FitType getFitType() {
		return fitType;
	}

	public Bitmap getLocalImageBitmap() {
		return loadBitmap(context, imageFileName, imageType);
	}

	/** Loads the image on a worker thread and answers on the main thread. */
	public void getImageBitmap(Context ctx, final OnResImageLoadListener listener) {
		if (context == null) {
			context = ctx;
		}
		AsyncBitmapCropExecute.runAsync(new Callable<Bitmap>() {
			public Bitmap call() {
				return getLocalImageBitmap();
			}
		}, new OnBitmapCropListener() {
			public void onBitmapCropFinish(Bitmap bmp) {
				if (bmp != null) {
					listener.onImageLoadFinish(bmp);
				} else {
					listener.onImageLoadFaile();
				}
			}
		});
	}
}
