/*
 * Replacement for org.aurona.lib.packages.OtherAppPackages (outside library, not served by any
 * registry): package names of apps a picture can be shared to.
 */
package org.aurona.lib.packages;

public class OtherAppPackages {
	public static String whatsappPackage = "com.whatsapp";
	public static String linePackage = "jp.naver.line.android";
	public static String twitterPackage = "com.twitter.android";
}
