/*
 * Replacement for org.aurona.lib.bitmap.BitmapUtil (outside library, not served by any
 * registry): decoding from the assets and from files, sampled down to a size.
 */
package org.aurona.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
	/** The asset decoded whole, or null when it is missing or not a picture. */
	public static Bitmap getImageFromAssetsFile(Resources res, String fileName) {
		try {
			InputStream is = res.getAssets().open(fileName);
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** The power-of-two sample that brings the longer side of w x h down to about maxSize. */
	public static int sampleSize(int w, int h, int maxSize) {
		int sample = 1;
		while (maxSize > 0 && Math.max(w, h) / (sample * 2) >= maxSize) {
			sample *= 2;
		}
		return sample;
	}

	/** The file decoded with its longer side sampled down towards maxSize. */
	public static Bitmap sampeZoomFromFile(String filePath, int maxSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, maxSize);
		return BitmapFactory.decodeFile(filePath, opts);
	}

	/** Recycles the bitmap unless it is null or already recycled. */
	public static void ourBitmapRecycle(Bitmap bitmap, boolean isGc) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		if (isGc) {
			System.gc();
		}
	}
}
