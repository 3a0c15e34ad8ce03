/*
 * Replacement for org.aurona.lib.bitmap.output.share.ShareToWeChat (outside library, not served by any
 * registry): sends a picture to WeChat (chat or Moments) through ShareToApp.
 */
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.net.Uri;

public class ShareToWeChat {
	public static void shareImageToWeChat(Activity activity, Uri uri, String text) {
		ShareToApp.shareImageFromUri(activity, "com.tencent.mm", "WeChat", text, uri);
	}

	/** Moments live inside WeChat, so the picture goes to WeChat too. */
	public static void shareImageToMoment(Activity activity, Uri uri, String text) {
		shareImageToWeChat(activity, uri, text);
	}
}
