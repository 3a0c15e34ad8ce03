/*
 * Fills a vertical panel from the sticker library: a right-aligned close button, then one IconRow
 * for each StickerType value. Each row is backed by that type's manager, which is given the
 * context and initialised first. Chosen stickers and the close tap go to one listener, which must
 * be set before any tap.
 */
package com.miribex.libsticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.miribex.libpip.widget.collage.IconRow;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sticker.enumoperations.StickerTypeOperation;
import org.aurona.lib.sticker.enumoperations.StickerTypeOperation.StickerType;
import org.aurona.lib.sticker.resource.manager.CommonStickersManager;

/** A close button over one row of stickers per sticker kind; a tap chooses one. */
public class StickerLibChooseView extends LinearLayout {
	public interface OnStickerChooseListener {
		void onStickerChoose(WBRes res);

		void onClose();
	}

	private final List<IconRow> rows = new ArrayList<IconRow>();
	private OnStickerChooseListener listener;

	public StickerLibChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(0xf0202020);
		// A clickable root consumes the touches it receives, so taps on empty parts of the panel
		// do not reach views beneath it.
		setClickable(true);
		Button close = new Button(context);
		close.setText("Close");
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClose();
			}
		});
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.RIGHT;
		addView(close, lp);
		StickerTypeOperation operation = new StickerTypeOperation(context);
		for (StickerType type : StickerType.values()) {
			// Each type's manager is cast to CommonStickersManager, so it must be one. setContext
			// is called before init, and each row reads the manager through its inherited manager
			// field when an icon is tapped.
			CommonStickersManager stickers = (CommonStickersManager) operation.getCommonStickerManagerByStickType(type);
			stickers.setContext(context);
			stickers.init();
			IconRow row = new IconRow(context, null) {
				@Override
				protected void onIconClick(int pos) {
					listener.onStickerChoose(manager.getRes(pos));
				}
			};
			row.setManager(stickers);
			// rows is kept only so that dispose can pass the call on to each row.
			rows.add(row);
			addView(row);
		}
	}

	public void setOnStickerChooseListener(OnStickerChooseListener l) {
		listener = l;
	}

	public void dispose() {
		for (IconRow row : rows) {
			row.dispose();
		}
	}
}
