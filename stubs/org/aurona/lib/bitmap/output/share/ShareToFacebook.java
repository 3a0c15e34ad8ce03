/*
 * Replacement for org.aurona.lib.bitmap.output.share.ShareToFacebook (outside library, not served by any
 * registry): sends a picture to Facebook through ShareToApp.
 */
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.net.Uri;

public class ShareToFacebook {
	public static void shareImageFromUri(Activity activity, Uri uri) {
		ShareToApp.shareImageFromUri(activity, "com.facebook.katana", "Facebook", "", uri);
	}
}
