/*
 * Replacement for org.aurona.lib.bitmap.output.share.ShareToQzone (outside library, not served by any
 * registry): sends a picture to Qzone through ShareToApp.
 */
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.net.Uri;

public class ShareToQzone {
	public static void shareImageFromUri(Activity activity, Uri uri) {
		ShareToApp.shareImageFromUri(activity, "com.qzone", "Qzone", "", uri);
	}
}
