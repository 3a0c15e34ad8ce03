package com.miribex.libpip.manager.resource;

import android.graphics.Point;

/** A picture's place in a free layout: centre in a 306 square, tilt in radians, relative size. */
public class ComposeLayoutInfo_Free {
	public float rotateRadius;
	public Point position;
	public float scale;
}
