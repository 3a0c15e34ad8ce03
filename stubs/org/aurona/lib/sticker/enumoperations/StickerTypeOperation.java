/*
 * Replacement for org.aurona.lib.sticker.enumoperations.StickerTypeOperation (outside library,
 * not served by any registry): hands out the sticker list of each kind.
 */
package org.aurona.lib.sticker.enumoperations;

import android.content.Context;

import org.aurona.lib.resource.manager.WBManager;
import org.aurona.lib.sticker.resource.manager.CommonStickersManager;

public class StickerTypeOperation {
	public enum StickerType {
		EMOJI, HEART, CUTE
	}

	private final Context context;

	public StickerTypeOperation(Context context) {
		this.context = context;
	}

	/** A CommonStickersManager for the kind, with its context set and its list built. */
	public WBManager getCommonStickerManagerByStickType(StickerType type) {
		return new CommonStickersManager(context, type);
	}
}
