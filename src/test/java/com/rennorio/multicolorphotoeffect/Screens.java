package com.rennorio.multicolorphotoeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens the app's screens as taps do, and reads what they show. */
class Screens {

	static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The activity that from started last, built from that intent and set up. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity removes the intent, so each call consumes one start; with none
		// left, the intent is null.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The editor, opened on the home screen's photo by tapping click_to_pic. */
	static ShowImage editor() {
		MainActivity home = home();
		home.findViewById(R.id.click_to_pic).performClick();
		return next(home, ShowImage.class);
	}

	/** The editor on the only photo of the media stand-in: 64 x 48, photo's colour with a black square. */
	static ShowImage editor(int photo) throws Exception {
		Start.registerMedia();
		Start.addPhoto(photo, 64, 48);
		return editor();
	}

	/** Dispatches a touch with one pointer per x, y pair. */
	static boolean touch(View view, int action, float... xy) {
		// An odd last value is dropped: 5 values give 2 pointers.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			// Pointer ids run 0, 1, ... in pair order, so each pointer's id equals its index.
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Each channel of pixel within 12 of colour's, as JPEG keeps it. */
	static void assertNear(int colour, int pixel) {
		// Shifts 0, 8 and 16 check blue, green and red; alpha is not compared.
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(colour >> shift & 0xFF, pixel >> shift & 0xFF, 12);
		}
	}
}
