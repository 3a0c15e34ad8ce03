/*
 * Replacement for org.aurona.lib.bitmap.output.save.SaveDoneListener (outside library, not served
 * by any registry): the outcome of SaveToSD.saveImage.
 */
package org.aurona.lib.bitmap.output.save;

import android.net.Uri;

public interface SaveDoneListener {
	void onSavingException(Exception e);

	void onSaveDone(String path, Uri uri);
}
