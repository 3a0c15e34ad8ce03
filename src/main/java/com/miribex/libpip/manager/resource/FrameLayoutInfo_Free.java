package com.miribex.libpip.manager.resource;

import java.util.ArrayList;
import java.util.List;

/** One free layout: where each picture goes. */
public class FrameLayoutInfo_Free {
	public List<ComposeLayoutInfo_Free> layoutInfoes = new ArrayList<ComposeLayoutInfo_Free>();
}
