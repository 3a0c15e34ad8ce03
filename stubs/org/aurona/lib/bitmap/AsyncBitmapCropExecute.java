/*
 * Replacement for org.aurona.lib.bitmap.AsyncBitmapCropExecute (outside library, not served by
 * any registry): decodes a picture off the main thread and answers on it.
 */
package org.aurona.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public class AsyncBitmapCropExecute {
	public static void asyncBitmapCrop(final Context context, final Uri uri, final int size, OnBitmapCropListener listener) {
		runAsync(new Callable<Bitmap>() {
			public Bitmap call() {
				return BitmapCrop.CropItemImage(context, uri, size);
			}
		}, listener);
	}

	/** Runs job on a worker thread and hands its bitmap (null if it failed) to listener on the main thread. */
	public static void runAsync(final Callable<Bitmap> job, final OnBitmapCropListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				Bitmap result;
				try {
					result = job.call();
				} catch (Exception e) {
					result = null;
				}
				final Bitmap bmp = result;
				main.post(new Runnable() {
					public void run() {
						listener.onBitmapCropFinish(bmp);
					}
				});
			}
		}).start();
	}
}
