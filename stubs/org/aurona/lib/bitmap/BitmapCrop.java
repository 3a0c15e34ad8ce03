/*
 * Replacement for org.aurona.lib.bitmap.BitmapCrop (outside library, not served by any registry):
 * decodes a picture from a uri, sampled down and turned upright, and centre-crops bitmaps.
 */
package org.aurona.lib.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

public class BitmapCrop {
	/** The picture behind a content:// or file:// uri, longer side about size, upright; null when unreadable. */
	public static Bitmap CropItemImage(Context context, Uri uri, int size) {
		ContentResolver cr = context.getContentResolver();
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			decode(cr, uri, opts);
			if (opts.outWidth <= 0 || opts.outHeight <= 0) {
				return null;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = BitmapUtil.sampleSize(opts.outWidth, opts.outHeight, size);
			Bitmap bmp = decode(cr, uri, opts);
			int degrees = exifDegrees(cr, uri);
			if (bmp == null || degrees == 0) {
				return bmp;
			}
			Matrix m = new Matrix();
			m.postRotate(degrees);
			Bitmap turned = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
			if (turned != bmp) {
				bmp.recycle();
			}
			return turned;
		} catch (Exception e) {
			return null;
		}
	}

	private static Bitmap decode(ContentResolver cr, Uri uri, BitmapFactory.Options opts) throws Exception {
		try (InputStream is = cr.openInputStream(uri)) {
			return BitmapFactory.decodeStream(is, null, opts);
		}
	}

	private static int exifDegrees(ContentResolver cr, Uri uri) {
		try (InputStream is = cr.openInputStream(uri)) {
			switch (new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/** A new w x h bitmap: the centre of src that has the w:h shape, scaled to fit. */
	public static Bitmap cropCenterScaleBitmap(Bitmap src, int w, int h) {
		int sw = src.getWidth(), sh = src.getHeight();
		float scale = Math.max((float) w / sw, (float) h / sh);
		int cw = Math.min(sw, Math.round(w / scale)), ch = Math.min(sh, Math.round(h / scale));
		int left = (sw - cw) / 2, top = (sh - ch) / 2;
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(src, new Rect(left, top, left + cw, top + ch), new Rect(0, 0, w, h),
				new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}
}
