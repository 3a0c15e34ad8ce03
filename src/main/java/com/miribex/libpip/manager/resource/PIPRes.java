/*
 * Holds one picture-in-picture template's data as its loader sets it: the list of windows, the
 * outer and inner frame widths, the corner radius, a frame width and a suggested background index.
 * The two frame widths have setters only.
 */
package com.miribex.libpip.manager.resource;

import com.miribex.lib.piplib.resource.collage.LibCollageInfo;

import java.util.List;

import org.aurona.lib.resource.WBImageRes;

/**
 * A picture-in-picture template: its windows, frame widths, corner radius and the background it
 * suggests (-1 for none, -9 for a blur of the photo).
 */
public class PIPRes extends WBImageRes {
	private List<LibCollageInfo> collageInfo;
	private int outFrameWidth, innerFrameWidth, roundRadius, frameWidth;
	/**
	 * Starts at -1, the no-background value, until setBackgroundIndex is called.
	 */
	private int backgroundIndex = -1;

	public void setOutFrameWidth(int width) {
		outFrameWidth = width;
	}

	public void setInnerFrameWidth(int width) {
		innerFrameWidth = width;
	}

	public void setCollageInfo(List<LibCollageInfo> info) {
		collageInfo = info;
	}

	public List<LibCollageInfo> getCollageInfo() {
		return collageInfo;
	}

	public void setRoundRadius(int radius) {
		roundRadius = radius;
	}

	public int getRoundRadius() {
		return roundRadius;
	}

	public void setFrameWidth(int width) {
		frameWidth = width;
	}

	public int getFrameWidth() {
		return frameWidth;
	}

	public void setBackgroundIndex(int index) {
		backgroundIndex = index;
	}

	public int getBackgroundIndex() {
		return backgroundIndex;
	}
}
