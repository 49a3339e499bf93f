package com.rennorio.multicolorphotoeffect;

import android.graphics.Bitmap;

import com.effects.multicolor.Snippet;

/**
 * Blurs a whole bitmap through Snippet's blur.
 */
public class BlurredBitmap {

	/** A blurred copy of bitmap; radius 0 gives an unchanged copy. */
	public static Bitmap GetBlurredBitmap(Bitmap bitmap, int radius) {
		// A mutable copy is needed for setPixels and leaves the caller's bitmap untouched.
		Bitmap blurred = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		int width = blurred.getWidth(), height = blurred.getHeight();
		int[] pixels = new int[width * height];
		blurred.getPixels(pixels, 0, width, 0, 0, width, height);
		// With radius 0, Snippet returns the same array, so the pixels are written back unchanged.
		blurred.setPixels(Snippet.GetBlurredBitmap(pixels, radius, width, height), 0, width, 0, 0, width, height);
		return blurred;
	}
}
