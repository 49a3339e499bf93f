package com.effects.multicolor;

/**
 * Pixel-array blur, shared by the home screen's background and the editor's Blur.
 */
public class Snippet {

	/**
	 * Box-blurs ARGB pixels (row by row, stride width): each channel becomes the mean of the
	 * (2 * radius + 1) square around the pixel, edges repeating. Radius 0 returns the pixels as
	 * they are.
	 */
	public static int[] GetBlurredBitmap(int[] pixels, int radius, int width, int height) {
		if (radius < 1) {
			// The same array comes back, not a copy.
			return pixels;
		}
		// The blur is separable: rows first, then columns. Together they give the mean of the
		// square.
		int[] rows = new int[pixels.length];
		for (int y = 0; y < height; y++) {
			blurLine(pixels, rows, y * width, 1, width, radius);
		}
		int[] blurred = new int[pixels.length];
		for (int x = 0; x < width; x++) {
			blurLine(rows, blurred, x, width, height, radius);
		}
		return blurred;
	}

	/** Blurs the count pixels that start at start and lie step apart, with a running sum. */
	private static void blurLine(int[] in, int[] out, int start, int step, int count, int radius) {
		int window = 2 * radius + 1;
		int[] sum = new int[4];
		for (int i = -radius; i <= radius; i++) {
			add(sum, in[start + clamp(i, count) * step], 1);
		}
		for (int i = 0; i < count; i++) {
			int pixel = 0;
			for (int c = 0; c < 4; c++) {
				// Integer division truncates. A channel mean of 4 * 180 / 9 comes out as 80.
				pixel |= sum[c] / window << (c * 8);
			}
			out[start + i * step] = pixel;
			// Slides the window one pixel: the pixel entering at i + radius + 1 is added and the
			// one leaving at i - radius is removed. Clamping repeats the edge pixels.
			add(sum, in[start + clamp(i + radius + 1, count) * step], 1);
			add(sum, in[start + clamp(i - radius, count) * step], -1);
		}
	}

	private static void add(int[] sum, int pixel, int sign) {
		for (int c = 0; c < 4; c++) {
			sum[c] += sign * (pixel >>> (c * 8) & 0xFF);
		}
	}

	private static int clamp(int i, int count) {
		return Math.max(0, Math.min(count - 1, i));
	}
}
