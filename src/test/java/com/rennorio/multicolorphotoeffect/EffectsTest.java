package com.rennorio.multicolorphotoeffect;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.rennorio.multicolorphotoeffect.Screens.assertNear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The editor's adjustments and Color on a photo: orange with a black square at x 16..47, y 12..35. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

	static final int PHOTO = Color.rgb(180, 100, 60);
	ShowImage e;

	@Before
	public void editor() throws Exception {
		e = Screens.editor(PHOTO);
	}

	void tap(int id) {
		e.findViewById(id).performClick();
	}

	void item(int pos) {
		HorizontalListView list = e.horizontallistview1;
		// The position is passed as the id too.
		list.performItemClick(list.getChildAt(pos), pos, pos);
	}

	/** Opens the adjustment list and taps item pos (0 Brightness ... 5 Blur). */
	void adjust(int pos) {
		tap(R.id.inner_adjustment);
		item(pos);
	}

	/** A finger moves the effect bar to n and lifts. */
	void slide(int n) {
		// A drag as the editor sees it: start, new progress, stop.
		e.onStartTrackingTouch(e.seekbar);
		e.seekbar.setProgress(n);
		e.onStopTrackingTouch(e.seekbar);
	}

	Bitmap apply() {
		tap(R.id.header_applyeffect);
		// Apply must bake the preview filter into the bitmap and clear it.
		assertNull(e.backimage.getColorFilter());
		return Screens.shown(e.backimage);
	}

	Bitmap fore() {
		return ((BitmapDrawable) e.collageviewmaker.getDrawable()).getBitmap();
	}

	@Test
	public void brightness() {
		adjust(0);
		slide(150);
		assertNotNull(e.backimage.getColorFilter());
		// Brightness 150 adds 127.5: 180 becomes 255 after clamping, 100 becomes 227, 60 becomes
		// 187.
		assertNear(Color.rgb(255, 227, 187), apply().getPixel(4, 4));
	}

	@Test
	public void contrast() {
		adjust(1);
		slide(100);
		assertNotNull(e.backimage.getColorFilter());
		// Contrast 100 doubles each channel around 128: 180 becomes 232, 100 becomes 72, 60
		// becomes -8, clamped to 0.
		assertNear(Color.rgb(232, 72, 0), apply().getPixel(4, 4));
	}

	/** Item pos previews its filter, tapped again drops it and Apply keeps the photo, a third time previews it; Apply bakes colour. */
	void togglesThenApplies(int pos, int colour) {
		adjust(pos);
		assertNotNull(e.backimage.getColorFilter());
		item(pos);
		assertNull(e.backimage.getColorFilter());
		assertNear(PHOTO, apply().getPixel(4, 4));
		item(pos);
		assertNear(colour, apply().getPixel(4, 4));
	}

	@Test
	public void saturationTogglesAndAppliesGrey() {
		// 0.213 * 180 + 0.715 * 100 + 0.072 * 60 = 114.16.
		togglesThenApplies(2, Color.rgb(114, 114, 114));
	}

	@Test
	public void sharpnessPushesTheSquaresEdgeApart() {
		adjust(3);
		slide(25);
		Bitmap sharp = apply();
		// Applying a sharpen makes its result the editor's photo.
		assertTrue(sharp.sameAs(e.bmp));
		assertNear(PHOTO, sharp.getPixel(4, 4));
		// just outside the square: green ~100 becomes 255; just inside stays black
		assertEquals(255, Color.green(sharp.getPixel(15, 24)));
		assertNear(Color.BLACK, sharp.getPixel(17, 24));
	}

	@Test
	public void invertTogglesAndApplies() {
		// Each channel becomes 255 - c.
		togglesThenApplies(4, Color.rgb(75, 155, 195));
	}

	@Test
	public void blurSmearsTheSquaresEdge() {
		adjust(5);
		slide(4);
		Bitmap preview = Screens.shown(e.backimage);
		assertNotSame(e.bmp, preview);
		Bitmap blurred = apply();
		assertSame(e.bmp, blurred);
		// Away from the square the colour is kept. Next to the edge, each channel is 4/9 of
		// orange, truncated: 180 becomes 80, 100 becomes 44, 60 becomes 26.
		assertNear(PHOTO, blurred.getPixel(4, 4));
		// 4 of the 9 pixels around x = 16 are orange
		assertNear(Color.rgb(80, 44, 26), blurred.getPixel(16, 24));
	}

	/** Apply, shown by touching the opacity bar before the blur bar moves, keeps each layer as it is. */
	@Test
	public void blurAppliedBeforeItsBarMovesKeepsEachLayer() {
		adjust(0);
		slide(150);
		int bright = apply().getPixel(4, 4);
		item(5);
		e.onStartTrackingTouch(e.verticalseekbar);
		// The brightness already applied survives an Apply with the blur bar untouched.
		assertNear(bright, apply().getPixel(4, 4));
		tap(R.id.radio_foreground);
		Bitmap shape = fore();
		item(5);
		e.onStartTrackingTouch(e.verticalseekbar);
		apply();
		assertTrue(shape.sameAs(fore()));
	}

	@Test
	public void colorTurnsHues() {
		float[] before = new float[3], after = new float[3];
		Color.colorToHSV(Screens.shown(e.backimage).getPixel(4, 4), before);
		tap(R.id.inner_color);
		slide(120);
		assertNotNull(e.backimage.getColorFilter());
		Color.colorToHSV(apply().getPixel(4, 4), after);
		// The photo's hue is about 20 degrees. Turning it by 120 should give about 140, within 15.
		assertEquals(before[0] + 120, after[0], 15);
	}

	@Test
	public void backDropsUnappliedPreviews() {
		Bitmap photo = e.bmp;
		adjust(0);
		slide(150);
		// Back discards the unapplied filter.
		e.onBackPressed();
		assertNull(e.backimage.getColorFilter());
		item(5);
		slide(4);
		tap(R.id.header_back2);
		assertSame(photo, Screens.shown(e.backimage));
		tap(R.id.radio_foreground);
		Bitmap shape = fore();
		item(4);
		// The invert preview on the foreground replaces its drawable; Back brings the old one
		// back.
		assertNotSame(shape, fore());
		e.onBackPressed();
		assertSame(shape, fore());
		assertSame(photo, e.bmp);
	}

	/** Slider, toggle, sharpen and blur each take their own path to the foreground (disc ff2d61e0). */
	@Test
	public void foregroundTakesEachKindOfEffect() {
		tap(R.id.radio_foreground);
		adjust(1);
		slide(100);
		assertNotNull(e.collageviewmaker.getDrawable().getColorFilter());
		apply();
		// 0x2d, 0x61, 0xe0 doubled around 128: -38 is clamped to 0, 97 becomes 66, 320 is clamped
		// to 255.
		assertNear(Color.rgb(0, 66, 255), fore().getPixel(32, 24));
		item(4);
		apply();
		// Inverting (0, 66, 255) gives (255, 189, 0).
		assertNear(Color.rgb(255, 189, 0), fore().getPixel(32, 24));
		// x = 2 is the disc's first pixel in row 24: its green goes to 255
		item(3);
		slide(25);
		apply();
		e.onBackPressed();
		assertEquals(255, Color.green(fore().getPixel(2, 24)));
		adjust(5);
		slide(3);
		apply();
		// The blur mixes the disc's edge with the clear pixels around it, so alpha lands between
		// the two.
		int alpha = Color.alpha(fore().getPixel(0, 24));
		assertTrue(alpha > 20 && alpha < 200);
		assertNear(Color.rgb(255, 189, 0), fore().getPixel(32, 24));
		// Effects on the foreground leave the photo alone.
		assertNear(PHOTO, e.bmp.getPixel(4, 4));
	}
}
