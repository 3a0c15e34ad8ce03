/*
 * Replacement for org.aurona.lib.bitmap.output.share.ShareToQQ (outside library, not served by any
 * registry): sends a picture to QQ through ShareToApp.
 */
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.net.Uri;

public class ShareToQQ {
	public static void shareImageFromUri(Activity activity, Uri uri) {
		ShareToApp.shareImageFromUri(activity, "com.tencent.mobileqq", "QQ", "", uri);
	}
}
