/*
 * Replacement for org.aurona.lib.io.CameraTakenUri (outside library, not served by any registry):
 * finds the picture Uri in a camera or picker result.
 */
package org.aurona.lib.io;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

public class CameraTakenUri {
	/** The result's data Uri, else a Uri under MediaStore.EXTRA_OUTPUT, else null. */
	public static Uri uriFromCamera(Intent data) {
		if (data.getData() != null) {
			return data.getData();
		}
		Bundle extras = data.getExtras();
		Object output = extras == null ? null : extras.get(MediaStore.EXTRA_OUTPUT);
		return output instanceof Uri ? (Uri) output : null;
	}
}
