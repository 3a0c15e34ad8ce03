/*
 * Plain stand-in for the launch of the outside SDKs (ads, analytics) at start-up: there are none
 * here, so it starts nothing and uses no network.
 */
package app.bootstrap;

import android.app.Activity;

public class SdkLauncher {
	public static void launch(Activity activity) {
	}
}
