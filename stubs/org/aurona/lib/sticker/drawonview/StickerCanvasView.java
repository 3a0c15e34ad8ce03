/*
 * Replacement for org.aurona.lib.sticker.drawonview.StickerCanvasView (outside library, not served
 * by any registry): the layer over the picture that draws stickers, selects and drags them.
 */
package org.aurona.lib.sticker.drawonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.aurona.lib.sticker.core.Sticker;
import org.aurona.lib.sticker.util.StickerStateCallback;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StickerCanvasView extends View {
	private static class Item {
		final Sticker sticker;
		final Matrix matrix;

		Item(Sticker sticker, Matrix matrix) {
			this.sticker = sticker;
			this.matrix = matrix;
		}
	}

	private final List<Item> items = new ArrayList<Item>();
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private StickerStateCallback callback;
	private Item selected;
	private boolean dragging;
	private float lastX, lastY;
	private long lastDownTime;

	public StickerCanvasView(Context context) {
		super(context);
	}

	public StickerCanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startRender() {
		invalidate();
	}

	public void onShow() {
		setVisibility(VISIBLE);
		invalidate();
	}

	public void setStickerCallBack(StickerStateCallback callback) {
		this.callback = callback;
	}

	/** The sticker is scaled, then rotated, both about its centre, then panned. */
	public void addSticker(Sticker sticker, Matrix rotate, Matrix pan, Matrix scale) {
		float cx = sticker.getWidth() / 2f, cy = sticker.getHeight() / 2f;
		Matrix m = new Matrix();
		m.setTranslate(-cx, -cy);
		m.postConcat(scale);
		m.postConcat(rotate);
		m.postTranslate(cx, cy);
		m.postConcat(pan);
		items.add(new Item(sticker, m));
		invalidate();
	}

	public void cancelSelected() {
		selected = null;
		dragging = false;
		invalidate();
	}

	public int getStickersCount() {
		return items.size();
	}

	public void removeCurSelectedSticker() {
		items.remove(selected);
		cancelSelected();
	}

	public void clearStickers() {
		items.clear();
		cancelSelected();
	}

	public void clearStickersOnlyFreePuzzzle() {
		for (Iterator<Item> it = items.iterator(); it.hasNext();) {
			if (it.next().sticker.isFreePuzzle()) {
				it.remove();
			}
		}
		if (!items.contains(selected)) {
			cancelSelected();
		}
	}

	/** A new bitmap of the view's size holding the stickers as shown, without selection marks. */
	public Bitmap getResultBitmap() {
		Bitmap result = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
				Bitmap.Config.ARGB_8888);
		drawStickers(new Canvas(result));
		return result;
	}

	private void drawStickers(Canvas canvas) {
		for (Item item : items) {
			canvas.save();
			canvas.concat(item.matrix);
			item.sticker.draw(canvas);
			canvas.restore();
		}
	}

	/** The four corners of the item on the view, clockwise from its top left. */
	private static float[] corners(Item item) {
		RectF b = item.sticker.getBounds();
		float[] p = { b.left, b.top, b.right, b.top, b.right, b.bottom, b.left, b.bottom };
		item.matrix.mapPoints(p);
		return p;
	}

	private float dp(float value) {
		return ScreenInfoUtil.dip2px(getContext(), value);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawStickers(canvas);
		if (selected == null) {
			return;
		}
		float[] p = corners(selected);
		Path outline = new Path();
		outline.moveTo(p[0], p[1]);
		for (int i = 2; i < 8; i += 2) {
			outline.lineTo(p[i], p[i + 1]);
		}
		outline.close();
		markPaint.setStyle(Paint.Style.STROKE);
		markPaint.setStrokeWidth(dp(2));
		markPaint.setColor(0xFF33B5E5);
		canvas.drawPath(outline, markPaint);
		// the delete control at the top right corner: a red disc with a white cross
		float r = dp(12), x = p[2], y = p[3], c = r / 2;
		markPaint.setStyle(Paint.Style.FILL);
		markPaint.setColor(0xFFE53935);
		canvas.drawCircle(x, y, r, markPaint);
		markPaint.setColor(0xFFFFFFFF);
		canvas.drawLine(x - c, y - c, x + c, y + c, markPaint);
		canvas.drawLine(x - c, y + c, x + c, y - c, markPaint);
	}

	private Item stickerAt(float x, float y) {
		Matrix inverse = new Matrix();
		float[] pt = new float[2];
		for (int i = items.size() - 1; i >= 0; i--) {
			Item item = items.get(i);
			item.matrix.invert(inverse);
			pt[0] = x;
			pt[1] = y;
			inverse.mapPoints(pt);
			if (item.sticker.getBounds().contains(pt[0], pt[1])) {
				return item;
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragging = false;
			if (selected != null) {
				float[] p = corners(selected);
				if (Math.hypot(x - p[2], y - p[3]) <= dp(12)) {
					callback.editButtonClicked();
					return true;
				}
			}
			Item hit = stickerAt(x, y);
			if (hit == null) {
				cancelSelected();
				callback.noStickerSelected();
				return false;
			}
			boolean doubleTap = hit == selected
					&& event.getEventTime() - lastDownTime < ViewConfiguration.getDoubleTapTimeout();
			lastDownTime = event.getEventTime();
			items.remove(hit);
			items.add(hit);
			selected = hit;
			dragging = true;
			lastX = x;
			lastY = y;
			invalidate();
			callback.onImageDown(hit.sticker);
			callback.stickerSelected(hit.sticker);
			if (doubleTap) {
				callback.onDoubleClicked();
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				selected.matrix.postTranslate(x - lastX, y - lastY);
				lastX = x;
				lastY = y;
				invalidate();
			}
			return dragging;
		default:
			boolean handled = dragging;
			dragging = false;
			return handled;
		}
	}
}
