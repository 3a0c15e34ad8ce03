package com.miribex.libpip.frame.res;

import org.aurona.lib.resource.WBRes;

/** A frame laid over the whole picture; its icon is the frame's image. */
public class FrameBorderRes extends WBRes {
}
