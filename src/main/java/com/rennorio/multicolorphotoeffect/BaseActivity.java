package com.rennorio.multicolorphotoeffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Base of the home screen: decodes photos at a size that fits memory.
 */
public class BaseActivity extends Activity {

	/** Longest side, in pixels, that a decoded photo may keep; larger photos are subsampled. */
	static final int MAX_SIDE = 1024;

	/**
	 * Decodes the photo at path, halving its size until both sides are at most MAX_SIDE; null when
	 * the file cannot be decoded.
	 */
	public Bitmap compressImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the size; no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Example: a 4000 x 3000 photo gets inSampleSize 4, which decodes at 1000 x 750. When the
		// bounds cannot be read, the sides stay negative and the loop does not run.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
