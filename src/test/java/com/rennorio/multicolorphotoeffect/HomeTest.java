/*
 * Drives the home screen, MainActivity, under Robolectric against two JPEG photos added in setup:
 * a red 64 x 48 one and then a blue 48 x 64 one, so blue is the newest. The tests check the round
 * preview and its blurred backdrop, swiping between photos, tapping into ShowImage, gallery and
 * camera results, store links and the exit dialog. The helpers swipe, opens, tap, pick and back
 * share the field main; each one performs a step and then asserts on what the activity did.
 */
package com.rennorio.multicolorphotoeffect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mikhaellopez.circularimageview.CircularImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import static android.content.DialogInterface.*;
import static android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
import static com.rennorio.multicolorphotoeffect.Screens.assertNear;
import static com.rennorio.multicolorphotoeffect.Screens.shown;
import static com.rennorio.multicolorphotoeffect.Screens.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, MainActivity, on photos made for the media stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Each channel differs by far more than assertNear's tolerance of 12, so the two colours stay
	 * distinct after JPEG compression.
	 */
	static final int RED = Color.rgb(220, 40, 40), BLUE = Color.rgb(40, 60, 220);
	static final String MARKET = "market://details?id=com.rennorio.multicolorphotoeffect";
	/**
	 * Paths returned by addPhoto; the swipe test later overwrites red's file with bytes that do
	 * not decode.
	 */
	String red, blue;
	MainActivity main;

	@Before
	public void photos() throws Exception {
		// The order of these calls matters: blue is added last, so it is the newest photo and the
		// one home() shows first.
		Start.registerMedia();
		red = Start.addPhoto(RED, 64, 48);
		blue = Start.addPhoto(BLUE, 48, 64);
		main = Screens.home();
	}

	@Test
	public void startShowsNewestPhotoRoundWithItsBlurBehind() {
		Bitmap round = ((CircularImageView) main.findViewById(R.id.circle)).image;
		assertEquals(48, round.getWidth());
		assertNear(BLUE, round.getPixel(2, 2));
		Bitmap blurred = shown((ImageView) main.findViewById(R.id.bckgrnd));
		assertEquals(48, blurred.getWidth());
		// the black square's left edge (x = 12) is smeared between blue and black
		int edge = Color.blue(blurred.getPixel(12, 32));
		assertTrue(edge > 60 && edge < 180);
	}

	@Test
	public void startWithNoPhotosShowsNoneAndTapOpensNothing() {
		// The provider registered again starts with empty tables, so the home screen built next
		// finds no photo.
		Start.registerMedia();
		main = Screens.home();
		assertNull(((CircularImageView) main.findViewById(R.id.circle)).image);
		main.findViewById(R.id.click_to_pic).performClick();
		// With no photo loaded, a tap on the preview starts no activity at all.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** Swipes the round view by dx and checks the photo it then shows, round and blurred behind. */
	void swipe(float dx, int colour, int width) {
		// The finger goes down at x 100 and up at 100 + dx; the swipe test shows that 20 pixels
		// leave the photo in place and 21 change it.
		View circle = main.findViewById(R.id.circle);
		touch(circle, MotionEvent.ACTION_DOWN, 100, 100);
		touch(circle, MotionEvent.ACTION_UP, 100 + dx, 100);
		Bitmap round = ((CircularImageView) circle).image;
		assertEquals(width, round.getWidth());
		assertNear(colour, round.getPixel(1, 1));
		assertEquals(width, shown((ImageView) main.findViewById(R.id.bckgrnd)).getWidth());
	}

	@Test
	public void swipesStepThroughPhotosWrappingAndShowIconForBadFile() throws Exception {
		// Starting on blue, +21 gives red and +21 wraps back to blue; -21 gives red, 20 and -20
		// stay on red, and -21 gives blue.
		swipe(21, RED, 64);
		swipe(21, BLUE, 48);
		swipe(-21, RED, 64);
		swipe(20, RED, 64);
		swipe(-20, RED, 64);
		swipe(-21, BLUE, 48);
		// Three bytes are not a JPEG, so the +30 swipe onto red must fall back to the launcher
		// icon.
		Files.write(Paths.get(red), new byte[] { 1, 2, 3 });
		Bitmap icon = BitmapFactory.decodeResource(main.getResources(), R.drawable.ic_launcher);
		swipe(30, icon.getPixel(1, 1), icon.getWidth());
		assertTrue(((CircularImageView) main.findViewById(R.id.circle)).image.sameAs(icon));
	}

	/** The activity main started last, and opened ShowImage on the photo of that colour and width. */
	void opens(int colour, int width) {
		// Checks both the bitmap left in TransferUtilPhoto.background and the one the started
		// ShowImage displays.
		assertEquals(width, TransferUtilPhoto.background.getWidth());
		assertNear(colour, TransferUtilPhoto.background.getPixel(1, 1));
		Bitmap shown = shown((ImageView) Screens.next(main, ShowImage.class).findViewById(R.id.imageview_drawview));
		assertEquals(width, shown.getWidth());
		assertNear(colour, shown.getPixel(1, 1));
	}

	@Test
	public void tapOpensShownPhotoInEditor() {
		// One swipe moves the preview from blue to red, so the tap must open the photo on screen
		// rather than the newest one.
		swipe(30, RED, 64);
		main.findViewById(R.id.click_to_pic).performClick();
		opens(RED, 64);
	}

	/** Taps the view and returns the intent main started. */
	Intent tap(int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	void pick(Intent request, Uri answer, String toast) {
		// Resetting first means an expected null proves that this particular answer raised no
		// toast.
		ShadowToast.reset();
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(answer));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void galleryOpensFileOrMediaAnswerAndToastsErrors() {
		Intent request = tap(R.id.galleryRL);
		assertEquals(Intent.ACTION_PICK, request.getAction());
		assertEquals(EXTERNAL_CONTENT_URI, request.getData());
		// A file URI is opened directly; the blue photo is then reached through its media row's
		// content URI, using the _id looked up by path.
		pick(request, Uri.fromFile(new File(red)), null);
		opens(RED, 64);
		Cursor row = main.getContentResolver().query(EXTERNAL_CONTENT_URI,
				new String[] { "_id" }, "_data=?", new String[] { blue }, null);
		row.moveToFirst();
		pick(request, Uri.withAppendedPath(EXTERNAL_CONTENT_URI, row.getString(0)), null);
		opens(BLUE, 48);
		// Each failing answer raises its own toast: no data at all, a media id with no row, and a
		// file path that does not exist.
		pick(request, null, "Impossible to find image.");
		pick(request, Uri.withAppendedPath(EXTERNAL_CONTENT_URI, "99"), "Error Fetching Image");
		pick(request, Uri.fromFile(new File(red + "x")), "Impossible to find image.");
		// opens consumed each successful start, so a null here shows that none of the failing
		// answers started an activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void cameraCapturesIntoNewPictureFileAndOpensIt() throws Exception {
		Intent request = tap(R.id.cameraRL);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
		// The output URI must be a content URI whose row's _data points to a new .jpg in the
		// public Pictures directory.
		Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("content", out.getScheme());
		Cursor row = main.getContentResolver().query(out, new String[] { "_data" }, null, null, null);
		row.moveToFirst();
		File file = new File(row.getString(0));
		assertTrue(file.getName().endsWith(".jpg"));
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), file.getParentFile());
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.GREEN);
		// the camera's part: it writes its JPEG through the content URI
		try (OutputStream jpeg = main.getContentResolver().openOutputStream(out)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
		}
		// The result carries no data, so the app has to open the output URI it kept when it
		// started the camera.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
		opens(Color.GREEN, 40);
	}

	@Test
	public void storeButtonsSendMarketIntentsAndMoreAppsFallsBackToWeb() {
		assertEquals(MARKET, tap(R.id.rateusRL).getDataString());
		String search = "search?q=pub:SAMPLE+APPS+STUDIO", web = "http://play.google.com/store/" + search;
		assertEquals("market://" + search, tap(R.id.moreappRL).getDataString());
		// no app answers market:, a browser answers http:
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		assertEquals(web, tap(R.id.moreappRL).getDataString());
	}

	AlertDialog back() {
		main.onBackPressed();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backAsksForRatingBeforeExit() {
		AlertDialog dialog = back();
		assertEquals("Rate 5 Stars before exit", shadowOf(dialog).getTitle().toString());
		assertEquals("Exit", dialog.getButton(BUTTON_NEGATIVE).getText());
		assertEquals("No", dialog.getButton(BUTTON_NEUTRAL).getText());
		// Dismissal is posted to the main looper, so idle must run before isShowing reflects it;
		// choosing No keeps the activity open.
		dialog.getButton(BUTTON_NEUTRAL).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		dialog = back();
		assertEquals("Give us 5 star", dialog.getButton(BUTTON_POSITIVE).getText());
		// Give us 5 star both finishes the activity and starts the same market intent that Rate Us
		// sends.
		dialog.getButton(BUTTON_POSITIVE).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
	}
}
