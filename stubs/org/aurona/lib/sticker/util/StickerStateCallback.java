/*
 * Replacement for org.aurona.lib.sticker.util.StickerStateCallback (outside library, not served
 * by any registry): what the sticker layer reports about touches on its stickers.
 */
package org.aurona.lib.sticker.util;

import org.aurona.lib.sticker.core.Sticker;

public interface StickerStateCallback {
	void stickerSelected(Sticker sticker);

	void editButtonClicked();

	void noStickerSelected();

	void onDoubleClicked();

	void onImageDown(Sticker sticker);
}
