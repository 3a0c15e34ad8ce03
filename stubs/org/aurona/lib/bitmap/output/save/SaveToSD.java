/*
 * Replacement for org.aurona.lib.bitmap.output.save.SaveToSD (outside library, not served by any
 * registry): writes a bitmap into the public Pictures folder.
 */
package org.aurona.lib.bitmap.output.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SaveToSD {
	/** Saves to Pictures/folder/timestamp.jpg (.png for PNG) now, then tells the listener. */
	public static void saveImage(Context context, Bitmap bitmap, SaveDIR dir, String folder, CompressFormat format,
			SaveDoneListener listener) {
		File file;
		try {
			File folderFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
			folderFile.mkdirs();
			file = new File(folderFile, System.currentTimeMillis() + (format == CompressFormat.PNG ? ".png" : ".jpg"));
			try (OutputStream os = new FileOutputStream(file)) {
				if (!bitmap.compress(format, 100, os)) {
					throw new IOException("Cannot compress the picture");
				}
			}
		} catch (Exception e) {
			listener.onSavingException(e);
			return;
		}
		listener.onSaveDone(file.getAbsolutePath(), Uri.fromFile(file));
	}
}
