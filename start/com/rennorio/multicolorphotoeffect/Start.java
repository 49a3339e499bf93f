package com.rennorio.multicolorphotoeffect;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.MediaStore;
import android.view.View;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: registers the media stand-in with a few photos
 * it makes, launches the launcher activity as Android's launcher would and writes a picture of the
 * screen to target/home.png. Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Registers the media stand-in with Robolectric; every test sandbox needs its own. */
	public static void registerMedia() {
		// A new provider instance with an unnamed, in-memory database, so every call starts out
		// empty.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
	}

	/**
	 * Writes a width x height JPEG photo, a field of colour with a black square in its middle, and
	 * adds it to the media stand-in as the newest image with itself as thumbnail; returns its path.
	 */
	public static String addPhoto(int colour, int width, int height) throws Exception {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		photo.eraseColor(colour);
		Paint black = new Paint();
		black.setColor(Color.BLACK);
		// For 64 x 48, the square spans x 16 to 48 and y 12 to 36.
		new Canvas(photo).drawRect(width / 4f, height / 4f, width * 3 / 4f, height * 3 / 4f, black);
		File file = FileUtils.createTmpImageFile();
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		ContentValues media = new ContentValues();
		media.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		long id = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media));
		ContentValues thumbnail = new ContentValues();
		// The photo's own file serves as its thumbnail; no smaller image is made.
		thumbnail.put(MediaStore.Images.Thumbnails.DATA, file.getAbsolutePath());
		thumbnail.put(MediaStore.Images.Thumbnails.IMAGE_ID, id);
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbnail);
		return file.getAbsolutePath();
	}

	/** Draws the activity's window into path as a PNG. */
	public static void screenshot(Activity activity, String path) throws Exception {
		// Posted layout and drawing work runs first, so the decor view has its size.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream(path);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		registerMedia();
		addPhoto(Color.rgb(200, 60, 40), 640, 480);
		addPhoto(Color.rgb(40, 120, 220), 480, 640);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Taken from the manifest's launcher entry, so a renamed launcher activity needs no change
		// here.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		screenshot(Robolectric.buildActivity(launcher, launch).setup().get(), "target/home.png");
	}
}
