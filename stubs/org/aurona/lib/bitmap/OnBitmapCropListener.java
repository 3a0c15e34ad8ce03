/*
 * Replacement for org.aurona.lib.bitmap.OnBitmapCropListener (outside library, not served by any
 * registry): answer of AsyncBitmapCropExecute, on the main thread.
 */
package org.aurona.lib.bitmap;

import android.graphics.Bitmap;

public interface OnBitmapCropListener {
	void onBitmapCropFinish(Bitmap bitmap);
}
