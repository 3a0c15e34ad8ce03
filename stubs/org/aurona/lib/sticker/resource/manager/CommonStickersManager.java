/*
 * Replacement for org.aurona.lib.sticker.resource.manager.CommonStickersManager (outside library,
 * not served by any registry): the stickers of one kind, read from assets sticker/<kind>/<n>.png.
 */
package org.aurona.lib.sticker.resource.manager;

import android.content.Context;

import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;
import org.aurona.lib.sticker.enumoperations.StickerTypeOperation.StickerType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommonStickersManager implements WBManager {
	private static final int COUNT = 4;
	private final StickerType type;
	private final List<WBImageRes> resList = new ArrayList<WBImageRes>();
	private Context context;

	public CommonStickersManager(Context context, StickerType type) {
		this.context = context;
		this.type = type;
		init();
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/** Builds the list: items "<kind>_<n>", icon and image both the asset sticker/<kind>/<n>.png. */
	public void init() {
		resList.clear();
		String kind = type.name().toLowerCase(Locale.US);
		for (int n = 1; n <= COUNT; n++) {
			WBImageRes res = new WBImageRes();
			String file = "sticker/" + kind + "/" + n + ".png";
			res.setName(kind + "_" + n);
			res.setIconFileName(file);
			res.setIconType(WBRes.LocationType.ASSERT);
			res.setImageFileName(file);
			res.setImageType(WBRes.LocationType.ASSERT);
			res.setContext(context);
			resList.add(res);
		}
	}

	public int getCount() {
		return resList.size();
	}

	public WBRes getRes(int pos) {
		return resList.get(pos);
	}

	public WBRes getRes(String name) {
		for (WBImageRes res : resList) {
			if (res.getName().equals(name)) {
				return res;
			}
		}
		return null;
	}

	public boolean isRes(String name) {
		return getRes(name) != null;
	}
}
