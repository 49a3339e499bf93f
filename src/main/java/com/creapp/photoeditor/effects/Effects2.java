package com.creapp.photoeditor.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Colour effects as colour filters: the editor previews with adjustColor and applies with
 * getBitmap, which draws through the same filter.
 */
public class Effects2 {

	/**
	 * Luminance weights for R, G and B. They match ColorMatrix.setSaturation(0), so type 1's grey
	 * and the hue turn keep the same brightness.
	 */
	private static final float[] LUMINANCE = { 0.213f, 0.715f, 0.072f };
	private static final float[] HUE_COS = { 0.787f, -0.715f, -0.072f, -0.213f, 0.285f, -0.072f,
			-0.213f, -0.715f, 0.928f };
	private static final float[] HUE_SIN = { -0.213f, -0.715f, 0.928f, 0.143f, 0.140f, -0.283f,
			-0.787f, 0.715f, 0.072f };

	/**
	 * type 1: saturation, grey whatever the value; 4: brightness, value 0..200 with 100 unchanged;
	 * 5: contrast, value 0..100 with 50 unchanged; 6: invert, value ignored; 7: colour, the hues
	 * turned by value degrees.
	 */
	public static ColorFilter adjustColor(int type, int value) {
		ColorMatrix matrix = new ColorMatrix();
		// getArray returns the matrix's own array, so writes to m change the matrix. They must
		// come after setScale or setSaturation, which rewrite it.
		float[] m = matrix.getArray();
		switch (type) {
		case 1:
			matrix.setSaturation(0);
			break;
		case 4:
			// The offset is added to R, G and B. Value 150 adds 127.5: (180, 100, 60) becomes
			// (255, 227, 187) after clamping.
			m[4] = m[9] = m[14] = (value - 100) * 2.55f;
			break;
		case 5:
			float scale = value / 50f;
			matrix.setScale(scale, scale, scale, 1);
			// Scales about 128, so mid-grey stays. Value 100 gives scale 2 and offset -128: 180
			// becomes 232, 60 becomes -8, clamped to 0.
			m[4] = m[9] = m[14] = 128 * (1 - scale);
			break;
		case 6:
			matrix.setScale(-1, -1, -1, 1);
			// Each channel becomes 255 - c, so 180 becomes 75.
			m[4] = m[9] = m[14] = 255;
			break;
		case 7:
			double angle = Math.toRadians(value);
			float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
			for (int row = 0; row < 3; row++) {
				for (int col = 0; col < 3; col++) {
					// At 0 degrees this is the identity. The diagonal is 0.213 + 0.787 = 1, and
					// the entries off it are 0.715 - 0.715 = 0.
					m[row * 5 + col] = LUMINANCE[col] + cos * HUE_COS[row * 3 + col] + sin * HUE_SIN[row * 3 + col];
				}
			}
			break;
		}
		// Any other type leaves the identity matrix, so the colours are unchanged.
		return new ColorMatrixColorFilter(matrix);
	}

	/** A new bitmap of the same size: bitmap drawn through adjustColor(type, value). */
	public static Bitmap getBitmap(Bitmap bitmap, int value, int type) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(adjustColor(type, value));
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}
}
