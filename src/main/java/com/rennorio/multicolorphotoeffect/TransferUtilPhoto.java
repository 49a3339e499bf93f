/*
 * Static fields that carry bitmaps and their sizes between screens, not through intents.
 */
package com.rennorio.multicolorphotoeffect;

import android.graphics.Bitmap;

public class TransferUtilPhoto {

	static Bitmap background = null;
	static Bitmap foreground = null;
	static int backwidth, forewidth;
	static int backheight, foreheight;
}
