package com.rennorio.multicolorphotoeffect;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mikhaellopez.circularimageview.CircularImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home screen, MainActivity, on photos made for the media stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	static final int RED = Color.rgb(220, 40, 40), BLUE = Color.rgb(40, 60, 220);

	@Before
	public void photos() throws Exception {
		Start.registerMedia();
		Start.addPhoto(RED, 64, 48);
		Start.addPhoto(BLUE, 48, 64);
	}

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Each channel of pixel within 12 of colour's, as JPEG keeps it. */
	static void assertNear(int colour, int pixel) {
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(colour >> shift & 0xFF, pixel >> shift & 0xFF, 12);
		}
	}

	@Test
	public void startShowsNewestPhotoRoundWithItsBlurBehind() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Bitmap round = ((CircularImageView) main.findViewById(R.id.circle)).image;
		assertEquals(48, round.getWidth());
		assertNear(BLUE, round.getPixel(2, 2));
		Bitmap blurred = shown((ImageView) main.findViewById(R.id.bckgrnd));
		assertEquals(48, blurred.getWidth());
		// the black square's left edge (x = 12) is smeared between blue and black
		int edge = Color.blue(blurred.getPixel(12, 32));
		assertTrue(edge > 60 && edge < 180);
	}
}
