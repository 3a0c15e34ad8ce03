package com.miribex.libpip.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.miribex.libpip.frame.res.FrameBorderRes;

/** Shows the chosen frame stretched over the picture; width and height size the saved frame. */
public class FramesViewProcess extends View {
	public int width, height;
	private FrameBorderRes mRes;
	private Bitmap mFrame;

	public FramesViewProcess(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** null clears the frame. */
	public void changeRes(FrameBorderRes res) {
		dispose();
		mRes = res;
		if (res != null) {
			if (res.getContext() == null) {
				res.setContext(getContext());
			}
			mFrame = res.getIconBitmap();
		}
		invalidate();
	}

	public FrameBorderRes getCurrentRes() {
		return mRes;
	}

	/** A new width x height bitmap of the frame, or null with no frame or no size. */
	public Bitmap getBitmap() {
		if (mFrame == null || width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(bmp).drawBitmap(mFrame, null, new Rect(0, 0, width, height), null);
		return bmp;
	}

	public void dispose() {
		if (mFrame != null && !mFrame.isRecycled()) {
			mFrame.recycle();
		}
		mFrame = null;
		mRes = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mFrame != null) {
			canvas.drawBitmap(mFrame, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
	}
}
