/*
 * Replacement for org.aurona.lib.packages.AppPackages (outside library, not served by any
 * registry): names the recommended app (a placeholder package and start screen).
 */
package org.aurona.lib.packages;

public class AppPackages {
	public static String getLidowPackage() {
		return "com.miribex.lidow";
	}

	public static String getLidowStartPage() {
		return "com.miribex.lidow.MainActivity";
	}
}
