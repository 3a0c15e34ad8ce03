/*
 * Replacement for org.aurona.lib.otherapp.OtherApp (outside library, not served by any registry):
 * opens another app, or its market page when it is not installed.
 */
package org.aurona.lib.otherapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class OtherApp {
	public static void openIntentOrInMarket(Context context, String pkg, String startPage) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
		} else if (startPage != null) {
			intent = new Intent().setClassName(pkg, startPage);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "No app can open " + pkg, Toast.LENGTH_SHORT).show();
		}
	}
}
