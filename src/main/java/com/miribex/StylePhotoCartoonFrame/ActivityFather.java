package com.miribex.StylePhotoCartoonFrame;

import org.aurona.lib.activity.FragmentActivityTemplate;

/**
 * Base of the app's own screens: the ad hooks a screen overrides.
 */
public class ActivityFather extends FragmentActivityTemplate {
	protected void loadAdView() {
	}

	protected void withoutAd() {
	}
}
