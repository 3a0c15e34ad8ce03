package com.miribex.libpip.manager.resource;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/** Free layouts: pictures scattered over a 306 square, slightly tilted. */
public class ComposeManager_Free {
	public enum FreeComposeType {
		COMPOSE_11
	}

	// x, y, tilt in degrees, scale in percent; the first is a single picture's place
	private static final int[][] PLACES = {{153, 153, -5, 100}, {95, 100, -12, 70}, {211, 105, 10, 70},
			{100, 210, 8, 70}, {206, 205, -8, 70}};

	public List<FrameLayoutInfo_Free> itemsOfPhotoNumber(FreeComposeType type, int count) {
		FrameLayoutInfo_Free frame = new FrameLayoutInfo_Free();
		for (int i = 0; i < count; i++) {
			int[] p = PLACES[count == 1 ? 0 : 1 + i % (PLACES.length - 1)];
			ComposeLayoutInfo_Free info = new ComposeLayoutInfo_Free();
			info.position = new Point(p[0], p[1]);
			info.rotateRadius = (float) Math.toRadians(p[2]);
			info.scale = p[3] / 100f;
			frame.layoutInfoes.add(info);
		}
		List<FrameLayoutInfo_Free> list = new ArrayList<FrameLayoutInfo_Free>();
		list.add(frame);
		return list;
	}
}
