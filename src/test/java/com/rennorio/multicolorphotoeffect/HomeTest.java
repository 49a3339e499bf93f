package com.rennorio.multicolorphotoeffect;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.mikhaellopez.circularimageview.CircularImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.rennorio.multicolorphotoeffect.Screens.assertNear;
import static com.rennorio.multicolorphotoeffect.Screens.shown;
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

	@Test
	public void startShowsNewestPhotoRoundWithItsBlurBehind() {
		MainActivity main = Screens.home();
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
