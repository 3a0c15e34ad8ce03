/*
 * Builds a fixed list of background resources in the constructor and serves them by position or by
 * name. The order is blur, gradient, the three colours, then ten tiled asset pictures, fifteen
 * items in all. Lookup by name scans the list and returns the first match, or null when nothing
 * matches.
 */
package com.miribex.libpip.widget.background;

import android.content.Context;

import com.miribex.libpip.resource.background.BgRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

/** The backgrounds: 0 blur, 1 gradient, 2..4 colours, 5..14 tiled pictures from assets bg/. */
public class NewBgManager implements WBManager {
	private static final int[] COLORS = {0xffffffff, 0xff000000, 0xfff6a5c0};
	private final List<WBRes> resList = new ArrayList<WBRes>();

	public NewBgManager(Context context, int mode) {
		add(context, new BgRes(), "blur", "bg/icon_blur.png");
		add(context, new BgRes(), "gradient", "bg/icon_gradient.png");
		for (int i = 0; i < COLORS.length; i++) {
			WBColorRes res = new WBColorRes();
			res.setColorValue(COLORS[i]);
			// Names and icons are numbered from 1, so COLORS[0] becomes color_1 with icon
			// bg/color_1.png.
			add(context, res, "color_" + (i + 1), "bg/color_" + (i + 1) + ".png");
		}
		for (int i = 1; i <= 10; i++) {
			BgRes res = new BgRes();
			res.setImageFileName("bg/" + i + ".png");
			res.setScaleType(WBImageRes.FitType.TITLE);
			// Each tiled picture is also its own icon.
			add(context, res, "bg_" + i, res.getImageFileName());
		}
	}

	private void add(Context context, WBRes res, String name, String icon) {
		res.setContext(context);
		res.setName(name);
		res.setIconFileName(icon);
		resList.add(res);
	}

	@Override
	public int getCount() {
		return resList.size();
	}

	@Override
	public WBRes getRes(int pos) {
		return resList.get(pos);
	}

	@Override
	public WBRes getRes(String name) {
		for (WBRes res : resList) {
			// add gives every item a non-null name, so equals is always called on a set value.
			if (res.getName().equals(name)) {
				return res;
			}
		}
		return null;
	}

	@Override
	public boolean isRes(String name) {
		return getRes(name) != null;
	}
}
