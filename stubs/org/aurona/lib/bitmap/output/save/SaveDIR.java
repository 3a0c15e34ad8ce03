/*
 * Replacement for org.aurona.lib.bitmap.output.save.SaveDIR (outside library, not served by any
 * registry): where SaveToSD puts a picture.
 */
package org.aurona.lib.bitmap.output.save;

public enum SaveDIR {
	/** The public Pictures folder, then the app's folder name. */
	PICTURESAPPDIR
}
