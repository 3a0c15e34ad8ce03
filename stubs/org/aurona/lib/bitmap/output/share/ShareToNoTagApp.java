/*
 * Replacement for org.aurona.lib.bitmap.output.share.ShareToNoTagApp (outside library, not served
 * by any registry): lets the user pick the app to send a picture to.
 */
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ShareToNoTagApp {
	public static void shareImageFromUri(Activity activity, Uri uri) {
		activity.startActivity(Intent.createChooser(ShareToApp.sendIntent(uri, null), "Share"));
	}
}
