package com.effects.multicolor;

import android.graphics.Bitmap;

/**
 * Pixel effects of the editor.
 */
public class Effect {

	/**
	 * Sharpens with a 3x3 Laplacian: each colour channel moves away from the mean of its four
	 * neighbours by amount / 10 of the difference; alpha stays. Amount 0 returns the bitmap as it is.
	 */
	public static Bitmap applySharpening(Bitmap bitmap, int amount) {
		if (amount == 0) {
			// The same instance comes back, not a copy.
			return bitmap;
		}
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		int[] in = new int[width * height];
		bitmap.getPixels(in, 0, width, 0, 0, width, height);
		int[] out = new int[in.length];
		float k = amount / 10f;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int i = y * width + x;
				// Alpha is copied as is; only the three colour channels are sharpened.
				int pixel = in[i] & 0xFF000000;
				for (int shift = 0; shift < 24; shift += 8) {
					int centre = in[i] >> shift & 0xFF;
					// Neighbours beyond the border are clamped to the edge pixel itself.
					int around = (in[y * width + Math.max(x - 1, 0)] >> shift & 0xFF)
							+ (in[y * width + Math.min(x + 1, width - 1)] >> shift & 0xFF)
							+ (in[Math.max(y - 1, 0) * width + x] >> shift & 0xFF)
							+ (in[Math.min(y + 1, height - 1) * width + x] >> shift & 0xFF);
					// Example: centre 100 with neighbours 0, 100, 100, 100 at amount 25 (k 2.5)
					// gives 100 + 2.5 * 100 = 350, clamped to 255.
					int value = Math.round(centre + k * (4 * centre - around));
					pixel |= Math.max(0, Math.min(255, value)) << shift;
				}
				out[i] = pixel;
			}
		}
		Bitmap sharpened = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		sharpened.setPixels(out, 0, width, 0, 0, width, height);
		return sharpened;
	}
}
