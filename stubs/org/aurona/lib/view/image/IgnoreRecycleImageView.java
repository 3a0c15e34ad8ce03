/*
 * Replacement for org.aurona.lib.view.image.IgnoreRecycleImageView (outside library, not served by
 * any registry): an ImageView that draws nothing while its bitmap is recycled.
 */
package org.aurona.lib.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IgnoreRecycleImageView extends ImageView {
	public IgnoreRecycleImageView(Context context) {
		super(context);
	}

	public IgnoreRecycleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onDraw(Canvas canvas) {
		if (getDrawable() instanceof BitmapDrawable) {
			Bitmap bmp = ((BitmapDrawable) getDrawable()).getBitmap();
			if (bmp != null && bmp.isRecycled()) {
				return;
			}
		}
		super.onDraw(canvas);
	}
}
