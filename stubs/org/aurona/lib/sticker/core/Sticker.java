/*
 * Replacement for org.aurona.lib.sticker.core.Sticker (outside library, not served by any
 * registry): a picture on the sticker layer; a free-puzzle one is framed by a border of its margins.
 */
package org.aurona.lib.sticker.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class Sticker {
	private final boolean isFreePuzzle;
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	private Bitmap bitmap;
	public int borderColor;
	public int marginLeft, marginTop, marginRight, marginBottom;
	public float width, height;

	// The int (a view width or an index) is not needed to draw the sticker.
	public Sticker(int viewWidth) {
		this(false, viewWidth);
	}

	public Sticker(boolean isFreePuzzle, int index) {
		this.isFreePuzzle = isFreePuzzle;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public boolean isFreePuzzle() {
		return isFreePuzzle;
	}

	/** The sticker's area in its own coordinates, margins included. */
	public RectF getBounds() {
		return new RectF(-marginLeft, -marginTop, getWidth() + marginRight, getHeight() + marginBottom);
	}

	public void draw(Canvas canvas) {
		if (isFreePuzzle) {
			Paint border = new Paint();
			border.setColor(borderColor);
			canvas.drawRect(getBounds(), border);
		}
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
	}
}
