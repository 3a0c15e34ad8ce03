/*
 * Replacement for org.aurona.lib.bitmap.output.share.ShareToWeibo (outside library, not served by any
 * registry): sends a picture to Weibo through ShareToApp.
 */
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.net.Uri;

public class ShareToWeibo {
	public static void shareImageFromUri(Activity activity, Uri uri) {
		ShareToApp.shareImageFromUri(activity, "com.sina.weibo", "Weibo", "", uri);
	}
}
