package com.miribex.libpip.resource.background;

import org.aurona.lib.resource.WBImageRes;

/** A background picture (or the blur and gradient choices) of the background list. */
public class BgRes extends WBImageRes {
}
