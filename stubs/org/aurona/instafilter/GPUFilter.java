/*
 * Replacement for org.aurona.instafilter.GPUFilter (outside library, not served by any registry):
 * applies a filter kind as a colour matrix on the CPU (no GPU here).
 */
package org.aurona.instafilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import org.aurona.lib.bitmap.AsyncBitmapCropExecute;
import org.aurona.lib.bitmap.OnBitmapCropListener;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.filter.listener.OnPostFilteredListener;

import java.util.concurrent.Callable;

public class GPUFilter {
	/** Per GPUFilterType, in its order: saturation, red, green and blue scale, offset added to each colour. */
	private static final float[][] KINDS = {
			{1, 1, 1, 1, 0}, {0, 1.1f, 0.95f, 0.75f, 10}, {0, 1, 1, 1, 0}, {1, -1, -1, -1, 255},
			{1, 1.15f, 1, 0.85f, 0}, {1, 0.85f, 1, 1.15f, 0}, {1, 1, 1, 1, 45}, {1, 1.4f, 1.4f, 1.4f, -51},
			{0.5f, 1, 0.9f, 0.75f, 25}};

	/** A new bitmap of src's size filtered by type (an unchanged copy for NOFILTER). */
	public static Bitmap filterForType(Context context, Bitmap src, GPUFilterType type) {
		float[] k = KINDS[type.ordinal()];
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(k[0]);
		matrix.postConcat(new ColorMatrix(new float[]{k[1], 0, 0, 0, k[4], 0, k[2], 0, 0, k[4], 0, 0, k[3], 0, k[4], 0, 0, 0, 1, 0}));
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(src, 0, 0, paint);
		return out;
	}

	/** Filters on a worker thread and answers on the main thread. */
	public static void asyncFilterForType(final Context context, final Bitmap src, final GPUFilterType type,
			final OnPostFilteredListener listener) {
		AsyncBitmapCropExecute.runAsync(new Callable<Bitmap>() {
			public Bitmap call() {
				return filterForType(context, src, type);
			}
		}, new OnBitmapCropListener() {
			public void onBitmapCropFinish(Bitmap bitmap) {
				listener.postFiltered(bitmap);
			}
		});
	}
}
