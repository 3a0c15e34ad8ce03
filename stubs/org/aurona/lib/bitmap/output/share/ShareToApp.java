/*
 * Replacement for org.aurona.lib.bitmap.output.share.ShareToApp (outside library, not served by
 * any registry): sends a picture to one app, or says that app is not installed.
 */
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class ShareToApp {
	public static void shareImageFromUri(Activity activity, String pkg, String title, String text, Uri uri) {
		Intent intent = sendIntent(uri, text).setPackage(pkg);
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			Toast.makeText(activity, pkg + " is not installed", Toast.LENGTH_SHORT).show();
		} else {
			activity.startActivity(intent);
		}
	}

	/** An ACTION_SEND intent for the image at uri, with text when there is some. */
	static Intent sendIntent(Uri uri, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
		if (text != null && text.length() > 0) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		return intent;
	}
}
