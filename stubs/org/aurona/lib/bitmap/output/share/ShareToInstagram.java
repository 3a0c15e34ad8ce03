/*
 * Replacement for org.aurona.lib.bitmap.output.share.ShareToInstagram (outside library, not served by any
 * registry): sends a picture to Instagram through ShareToApp.
 */
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.net.Uri;

public class ShareToInstagram {
	/** The flag has no effect here. */
	public static void shareImageFromUri(Activity activity, Uri uri, boolean flag) {
		ShareToApp.shareImageFromUri(activity, "com.instagram.android", "Instagram", "", uri);
	}
}
