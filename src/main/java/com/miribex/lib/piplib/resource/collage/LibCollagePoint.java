package com.miribex.lib.piplib.resource.collage;

import android.graphics.Point;

/**
 * One corner of a collage window, in the 3060-wide layout space.
 */
public class LibCollagePoint {
	/** How a point follows a moved edge of its window. */
	public enum LibCollagePointState {
		FIXED, MIN, MAX
	}

	private Point oriPoint;
	private LibCollagePointState xState = LibCollagePointState.FIXED;
	private LibCollagePointState yState = LibCollagePointState.FIXED;
	private boolean isOutRectLinePoint;

	public void setOriPoint(Point point) {
		oriPoint = point;
	}

	public Point getOriPoint() {
		return oriPoint;
	}

	public void setXState(LibCollagePointState state) {
		xState = state;
	}

	public void setYState(LibCollagePointState state) {
		yState = state;
	}

	public void setIsOutRectLinePoint(boolean isOut) {
		isOutRectLinePoint = isOut;
	}
}
