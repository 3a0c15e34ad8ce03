/*
 * Replacement for org.aurona.lib.resource.WBRes (outside library, not served by any registry):
 * a named resource whose icon is read from the assets or from a file in the cache.
 */
package org.aurona.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.aurona.lib.bitmap.BitmapUtil;

public class WBRes {
	public enum LocationType {
		ASSERT, CACHE
	}

	protected Context context;
	private String name;
	private String iconFileName;
	private LocationType iconType = LocationType.ASSERT;

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconFileName() {
		return iconFileName;
	}

	public void setIconFileName(String iconFileName) {
		this.iconFileName = iconFileName;
	}

	public LocationType getIconType() {
		return iconType;
	}

	public void setIconType(LocationType iconType) {
		this.iconType = iconType;
	}

	/** The icon, or null when it has no file or the file can't be read. */
	public Bitmap getIconBitmap() {
		return loadBitmap(context, iconFileName, iconType);
	}

	static Bitmap loadBitmap(Context context, String fileName, LocationType type) {
		if (fileName == null) {
			return null;
		}
		if (type == LocationType.CACHE) {
			return BitmapFactory.decodeFile(fileName);
		}
		return context == null ? null : BitmapUtil.getImageFromAssetsFile(context.getResources(), fileName);
	}
}
