package com.miribex.lib.piplib.resource.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.bitmap.BitmapUtil;

/**
 * One window of a template: its corners in a 3060-wide space (y grows with the container's
 * height/width ratio r), whether it is the back or the top layer, and its asset images.
 */
public class LibCollageInfo {
	private List<LibCollagePoint> points = new ArrayList<LibCollagePoint>();
	private int outFrameWidth, innerFrameWidth;
	private boolean isBackView, isTopView;
	private String borderImageUri, shadowImageUri;

	public LibCollageInfo() {
	}

	/** The int after the points is not used here. */
	public LibCollageInfo(List<LibCollagePoint> points, int unused, int outFrameWidth, int innerFrameWidth) {
		this.points = points;
		this.outFrameWidth = outFrameWidth;
		this.innerFrameWidth = innerFrameWidth;
	}

	public void setIsPIPBackView(boolean b) {
		isBackView = b;
	}

	public boolean getIsPIPBackView() {
		return isBackView;
	}

	public void setIsPIPTopView(boolean b) {
		isTopView = b;
	}

	public boolean getIsPIPTopView() {
		return isTopView;
	}

	public void setBorderImageUri(String uri) {
		borderImageUri = uri;
	}

	public String getBorderImageUri() {
		return borderImageUri;
	}

	public void setShadowImageUri(String uri) {
		shadowImageUri = uri;
	}

	public String getShadowImageUri() {
		return shadowImageUri;
	}

	public Bitmap getBorderImage(Context context) {
		return load(context, borderImageUri);
	}

	public Bitmap getShadowImage(Context context) {
		return load(context, shadowImageUri);
	}

	/** No template here has a mask. */
	public String getMaskUri() {
		return null;
	}

	public Bitmap getMaskBitmap(Context context) {
		return load(context, getMaskUri());
	}

	private static Bitmap load(Context context, String uri) {
		return uri == null ? null : BitmapUtil.getImageFromAssetsFile(context.getResources(), uri);
	}

	/** The photo window: neither the back nor the top layer. */
	private boolean isPhoto() {
		return !isBackView && !isTopView;
	}

	public boolean getIsCanCorner() {
		return isPhoto();
	}

	public boolean getIsShowFrame() {
		return isPhoto();
	}

	public boolean getIsCanShadow() {
		return isPhoto();
	}

	public int getOutFrameWidth() {
		return outFrameWidth;
	}

	public void setOutFrameWidth(int width) {
		outFrameWidth = width;
	}

	public void setInnerFrameWidth(int width) {
		innerFrameWidth = width;
	}

	/**
	 * Bounding rect of the points with y scaled by r. The photo window is inset by the outer frame
	 * width taken in a 612-wide space (5 units of 3060 each), at most a quarter of its shorter side.
	 */
	public Rect GetRect(float r) {
		Rect b = null;
		for (LibCollagePoint p : points) {
			Point o = p.getOriPoint();
			int y = (int) (o.y * r + 0.5f);
			if (b == null) {
				b = new Rect(o.x, y, o.x, y);
			} else {
				b.union(o.x, y);
			}
		}
		if (isPhoto()) {
			int d = Math.min(outFrameWidth * 5, Math.min(b.width(), b.height()) / 4);
			b.inset(d, d);
		}
		return b;
	}

	/**
	 * The window's shape in its own view: each point clamped into GetRect(r), made relative to
	 * left/top and scaled by sc (x) and rc (y).
	 */
	public Path getPath(float sc, float rc, int left, int top, float r) {
		Rect b = GetRect(r);
		Path path = new Path();
		for (int i = 0; i < points.size(); i++) {
			Point o = points.get(i).getOriPoint();
			float x = (Math.max(b.left, Math.min(b.right, o.x)) - left) * sc;
			float y = (Math.max(b.top, Math.min(b.bottom, o.y * r)) - top) * rc;
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		path.close();
		return path;
	}
}
