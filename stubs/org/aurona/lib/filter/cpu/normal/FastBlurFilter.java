/*
 * Replacement for org.aurona.lib.filter.cpu.normal.FastBlurFilter (outside library, not served by
 * any registry): a blur made of three box blur passes each way.
 */
package org.aurona.lib.filter.cpu.normal;

import android.graphics.Bitmap;

public class FastBlurFilter {
	/** Blurs in place when allowed (and src is mutable), else a blurred copy; radius <= 0 gives src. */
	public static Bitmap blur(Bitmap src, int radius, boolean canReuseInBitmap) {
		if (radius <= 0) {
			return src;
		}
		Bitmap bmp = canReuseInBitmap && src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] pixels = new int[w * h], turned = new int[w * h];
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 3; pass++) {
			boxRows(pixels, turned, w, h, radius);
			boxRows(turned, pixels, h, w, radius);
		}
		bmp.setPixels(pixels, 0, w, 0, 0, w, h);
		return bmp;
	}

	/** Box-blurs each row of in (w x h) and writes the result transposed into out (h x w). */
	private static void boxRows(int[] in, int[] out, int w, int h, int r) {
		int div = 2 * r + 1;
		int[] sum = new int[4];
		for (int y = 0; y < h; y++) {
			int row = y * w;
			sum[0] = sum[1] = sum[2] = sum[3] = 0;
			for (int i = -r; i <= r; i++) {
				add(sum, in[row + Math.min(Math.max(i, 0), w - 1)], 1);
			}
			for (int x = 0; x < w; x++) {
				out[x * h + y] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | sum[3] / div;
				add(sum, in[row + Math.min(x + r + 1, w - 1)], 1);
				add(sum, in[row + Math.max(x - r, 0)], -1);
			}
		}
	}

	private static void add(int[] sum, int argb, int sign) {
		for (int c = 0; c < 4; c++) {
			sum[c] += sign * ((argb >>> (24 - 8 * c)) & 0xff);
		}
	}
}
