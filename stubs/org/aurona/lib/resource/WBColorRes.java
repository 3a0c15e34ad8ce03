/*
 * Replacement for org.aurona.lib.resource.WBColorRes (outside library, not served by any
 * registry): a resource that stands for one colour.
 */
package org.aurona.lib.resource;

public class WBColorRes extends WBRes {
	private int colorValue;

	public int getColorValue() {
		return colorValue;
	}

	public void setColorValue(int colorValue) {
		this.colorValue = colorValue;
	}
}
