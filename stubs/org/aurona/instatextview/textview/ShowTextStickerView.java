/*
 * Replacement for the show-text part of org.aurona.instatextview (outside library, not served by
 * any registry): puts finished texts on the sticker layer and hears its sticker events.
 */
package org.aurona.instatextview.textview;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.aurona.lib.sticker.core.Sticker;
import org.aurona.lib.sticker.drawonview.StickerCanvasView;
import org.aurona.lib.sticker.util.StickerStateCallback;

public class ShowTextStickerView implements StickerStateCallback {
	private StickerCanvasView canvasView;

	public void setStickerCanvasView(StickerCanvasView canvasView) {
		this.canvasView = canvasView;
	}

	/** Adds the text bitmap centred on the layer, shrunk to fit its width. */
	void addTextBitmap(Bitmap bitmap) {
		Sticker sticker = new Sticker(canvasView.getWidth());
		sticker.setBitmap(bitmap);
		float s = Math.min(1f, 0.9f * canvasView.getWidth() / bitmap.getWidth());
		Matrix scale = new Matrix();
		scale.setScale(s, s);
		Matrix pan = new Matrix();
		pan.setTranslate((canvasView.getWidth() - bitmap.getWidth()) / 2f,
				(canvasView.getHeight() - bitmap.getHeight()) / 2f);
		canvasView.addSticker(sticker, new Matrix(), pan, scale);
	}

	public void stickerSelected(Sticker sticker) {
	}

	public void editButtonClicked() {
	}

	public void noStickerSelected() {
	}

	public void onDoubleClicked() {
	}

	public void onImageDown(Sticker sticker) {
	}
}
