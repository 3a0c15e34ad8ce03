package com.miribex.lib.piplib.resource.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A photo window: the bitmap drawn through a display matrix (cover fit, pan, zoom, rotation) and
 * clipped by a shape (path, rounded corners, mask), optionally over a shadow. One finger pans, two
 * pinch-zoom, a tap clicks and a long press long-clicks.
 */
public class LibMaskImageViewTouch extends ImageView {
	public interface OnCustomeClickListener {
		void CustomeClick(int index);

		void CustomeTouchUp(int index);
	}

	public interface OnCustomeLongClickListener {
		void CustomeLongClick(int index);
	}

	public OnCustomeClickListener mClickListener;
	private OnCustomeLongClickListener mLongClickListener;
	protected Bitmap mShapeImage;
	protected int mShapeColor;

	private int mIndex;
	private Bitmap mBitmap, mMask;
	private Path mPath;
	private boolean mFit = true, mCanCorner = true, mShowFrame, mDrawRect, mShadow, mLongEnable = true;
	private int mRadius, mRotation, mPadding = 10, mShadowColor = 0x99000000;
	private float mZoom = 1, mMaxZoom = 3, mDx, mDy;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	private final GestureDetector mGesture = new GestureDetector(getContext(),
			new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDown(MotionEvent e) {
					return true;
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
					mDx -= dx;
					mDy -= dy;
					invalidate();
					return true;
				}

				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					boolean select = !mDrawRect;
					performClick();
					if (mClickListener != null) {
						mClickListener.CustomeClick(mIndex);
					}
					setDrowRectangle(select);
					if (mClickListener != null) {
						mClickListener.CustomeTouchUp(mIndex);
					}
					return true;
				}

				@Override
				public void onLongPress(MotionEvent e) {
					if (mLongEnable && mLongClickListener != null) {
						mLongClickListener.CustomeLongClick(mIndex);
					}
				}
			});

	private final ScaleGestureDetector mScale = new ScaleGestureDetector(getContext(),
			new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector d) {
					float z = Math.max(1, Math.min(mMaxZoom, mZoom * d.getScaleFactor())), k = z / mZoom;
					float fx = d.getFocusX() - getWidth() / 2f, fy = d.getFocusY() - getHeight() / 2f;
					// keep the photo point under the fingers in place
					mDx = fx + (mDx - fx) * k;
					mDy = fy + (mDy - fy) * k;
					mZoom = z;
					invalidate();
					return true;
				}
			});

	public LibMaskImageViewTouch(Context context) {
		super(context);
	}

	public LibMaskImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	public void setCustomeLongClickListener(OnCustomeLongClickListener l) {
		mLongClickListener = l;
	}

	public void setlongclickEnable(boolean enable) {
		mLongEnable = enable;
	}

	public boolean getDrowRectangle() {
		return mDrawRect;
	}

	public void setDrowRectangle(boolean draw) {
		mDrawRect = draw;
		invalidate();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		setImageBitmap(bm, true);
	}

	/** reset puts the photo back to a centred cover fit; otherwise pan and zoom are kept. */
	public void setImageBitmap(Bitmap bm, boolean reset) {
		mBitmap = bm;
		if (reset) {
			resetDisplayMatrix();
		}
		invalidate();
	}

	/** The matrix is not used: callers pass null. */
	public void setImageBitmap(Bitmap bm, boolean reset, Matrix matrix, float maxZoom) {
		mMaxZoom = maxZoom;
		setImageBitmap(bm, reset);
	}

	public void setImageBitmapWithStatKeep(Bitmap bm) {
		setImageBitmap(bm, false);
	}

	public void resetDisplayMatrix() {
		mZoom = 1;
		mDx = mDy = 0;
		invalidate();
	}

	public void setFitToScreen(boolean fit) {
		mFit = fit;
		invalidate();
	}

	/** The clip shape in this view's coordinates; null clips to the whole view. */
	public void setPath(Path path) {
		mPath = path;
		invalidate();
	}

	public void setRadius(int radius) {
		mRadius = radius;
		invalidate();
	}

	public void changeRadius(int radius) {
		setRadius(radius);
	}

	public void setIsCanCorner(boolean can) {
		mCanCorner = can;
	}

	public void setIsShowFrame(boolean show) {
		mShowFrame = show;
	}

	public void setMask(Bitmap mask) {
		mMask = mask;
		invalidate();
	}

	public void setRotationDegree(int degree) {
		mRotation = degree;
		invalidate();
	}

	public void setIsUsingShadow(boolean shadow) {
		mShadow = shadow;
	}

	public void setShadowColor(int color) {
		mShadowColor = color;
	}

	/** While the shadow is on, the clip shape is inset by this many pixels to make room for it. */
	public void setChangePadding(int padding) {
		mPadding = padding;
	}

	public void ClearMaskShape() {
		if (mMask != null && !mMask.isRecycled()) {
			mMask.recycle();
		}
		mMask = null;
		mShapeImage = null;
		invalidate();
	}

	/** Drops the bitmap (its owner recycles it), the shape and the pan/zoom. */
	public void clear() {
		mBitmap = null;
		mPath = null;
		mDrawRect = false;
		resetDisplayMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScale.onTouchEvent(event);
		mGesture.onTouchEvent(event);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawContent(canvas, getWidth(), getHeight());
		if (mDrawRect && mShowFrame && getWidth() > 0 && getHeight() > 0) {
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(4);
			mPaint.setColor(0xFF33B5E5);
			canvas.drawPath(shape(getWidth(), getHeight()), mPaint);
			mPaint.setStyle(Paint.Style.FILL);
		}
	}

	/** The window's content as onDraw shows it, scaled to w x h; null when there is no size. */
	public Bitmap getDispalyImage(int w, int h) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		int vw = lp != null && lp.width > 0 ? lp.width : getWidth();
		int vh = lp != null && lp.height > 0 ? lp.height : getHeight();
		if (w <= 0 || h <= 0 || vw <= 0 || vh <= 0) {
			return null;
		}
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		c.scale(w / (float) vw, h / (float) vh);
		drawContent(c, vw, vh);
		return bmp;
	}

	private void drawContent(Canvas c, int w, int h) {
		if (w <= 0 || h <= 0 || mBitmap == null || mBitmap.isRecycled()) {
			return;
		}
		Path shape = shape(w, h);
		if (mShadow) {
			mPaint.setColor(mShadowColor);
			mPaint.setMaskFilter(new BlurMaskFilter(mPadding / 2f + 1, BlurMaskFilter.Blur.NORMAL));
			c.save();
			c.translate(mPadding / 2f, mPadding / 2f);
			c.drawPath(shape, mPaint);
			c.restore();
			mPaint.setMaskFilter(null);
		}
		int sc = c.saveLayer(0, 0, w, h, null);
		mPaint.setColor(0xFF000000);
		c.drawPath(shape, mPaint);
		if (mMask != null && !mMask.isRecycled()) {
			mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			c.drawBitmap(mMask, null, new Rect(0, 0, w, h), mPaint);
		}
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		c.drawBitmap(mBitmap, displayMatrix(w, h), mPaint);
		mPaint.setXfermode(null);
		c.restoreToCount(sc);
	}

	/** The clip path (or the whole view), inset for the shadow, with rounded corners. */
	private Path shape(int w, int h) {
		Path p = new Path();
		if (mPath != null) {
			p.set(mPath);
		} else {
			p.addRect(0, 0, w, h, Path.Direction.CW);
		}
		if (mShadow && mPadding > 0) {
			RectF b = new RectF();
			p.computeBounds(b, true);
			Matrix m = new Matrix();
			m.setRectToRect(b, new RectF(b.left + mPadding, b.top + mPadding, b.right - mPadding,
					b.bottom - mPadding), Matrix.ScaleToFit.FILL);
			p.transform(m);
		}
		if (mCanCorner && mRadius > 0) {
			Paint round = new Paint();
			round.setPathEffect(new CornerPathEffect(mRadius));
			Path q = new Path();
			round.getFillPath(p, q);
			p = q;
		}
		return p;
	}

	/**
	 * Scale that covers the rotated window (or fits inside it), times the zoom; the pan is kept
	 * within what still covers the window; then the rotation about the centre.
	 */
	private Matrix displayMatrix(int w, int h) {
		float bw = mBitmap.getWidth(), bh = mBitmap.getHeight();
		double a = Math.toRadians(mRotation);
		float cos = (float) Math.abs(Math.cos(a)), sin = (float) Math.abs(Math.sin(a));
		float cw = w * cos + h * sin, ch = w * sin + h * cos;
		float s = (mFit ? Math.max(cw / bw, ch / bh) : Math.min(w / bw, h / bh)) * mZoom;
		float mx = Math.max(0, (bw * s - cw) / 2), my = Math.max(0, (bh * s - ch) / 2);
		mDx = Math.max(-mx, Math.min(mx, mDx));
		mDy = Math.max(-my, Math.min(my, mDy));
		Matrix m = new Matrix();
		m.setScale(s, s);
		m.postTranslate((w - bw * s) / 2 + mDx, (h - bh * s) / 2 + mDy);
		m.postRotate(mRotation, w / 2f, h / 2f);
		return m;
	}
}
