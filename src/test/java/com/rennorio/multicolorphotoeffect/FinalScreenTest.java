/*
 * Robolectric tests that build the editor through Screens, zoom its background, press Next, and
 * then drive the ShowImage2 that opens by clicks, list taps, touches and dialog buttons. Helpers
 * tap views, check which adapter the shared list holds, run pending main-looper work, and draw the
 * picture FrameLayout into a bitmap the same way save does. Results are checked by view state, by
 * pixel colours compared with assertNear against the decoded frame and sticker drawables, and by
 * decoding the saved file.
 */
package com.rennorio.multicolorphotoeffect;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.textwidget.TextVwAdapter;
import com.shapes.xmlparsing.CollageViewMaker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.rennorio.multicolorphotoeffect.Screens.assertNear;
import static com.rennorio.multicolorphotoeffect.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The final screen, ShowImage2, opened by the editor's Next on a photo made. */
@RunWith(RobolectricTestRunner.class)
public class FinalScreenTest {

	/**
	 * A strong red photo, so the background stays recognisable under the frame, the shape and the
	 * text.
	 */
	static final int RED = Color.rgb(220, 40, 40);
	ShowImage2 screen;
	HorizontalListView list;

	@Before
	public void open() throws Exception {
		// The final screen opens with Enable left false by the editor, so the sticker drag test
		// also checks that ShowImage2 turns it back on.
		ShowImage editor = Screens.editor(RED);
		// zooming the background leaves CollageViewMaker.Enable false
		editor.findViewById(R.id.inner_zoom).performClick();
		editor.findViewById(R.id.inner_zoombackground).performClick();
		editor.findViewById(R.id.header_next).performClick();
		screen = Screens.next(editor, ShowImage2.class);
		list = (HorizontalListView) screen.findViewById(R.id.horizontallistview1);
	}

	void tap(int id) {
		screen.findViewById(id).performClick();
	}

	void listed(Class<?> adapter) {
		// The check compares classes with assertSame, so a subclass of the expected adapter would
		// fail it.
		assertSame(adapter, list.getAdapter().getClass());
	}

	void item(int position) {
		// performItemClick skips touch handling and hands the position and id straight to
		// ShowImage2.onItemClick.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	Bitmap drawn() {
		// Idling the main looper runs pending layout first, so the picture has its size and the
		// list and stickers have their positions.
		shadowOf(Looper.getMainLooper()).idle();
		View picture = screen.findViewById(R.id.picture);
		Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
		picture.draw(new Canvas(bitmap));
		return bitmap;
	}

	int colour(int drawable, int x, int y) {
		// Reads a pixel of the drawable as decoded from resources, for comparison with what the
		// screen drew.
		return BitmapFactory.decodeResource(screen.getResources(), drawable).getPixel(x, y);
	}

	void type(String words, int button) {
		tap(R.id.inner_text);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(words);
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsForegroundOverBackgroundAndBackFinishes() {
		Bitmap back = TransferUtilPhoto.background, both = back.copy(Bitmap.Config.ARGB_8888, true);
		// The expected colour is the foreground drawn over the background from the top-left
		// corner, as the two stacked views show them.
		new Canvas(both).drawBitmap(TransferUtilPhoto.foreground, 0, 0, null);
		Bitmap picture = drawn();
		// the photo's red under the translucent shape
		assertNear(both.getPixel(back.getWidth() / 2, back.getHeight() / 5),
				picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 5));
		tap(R.id.header_back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void tappedFrameCoversWholePicture() {
		// Frames are listed at the start and again after switching to stickers and back.
		listed(CustomAdapterFrames.class);
		tap(R.id.inner_stickers);
		tap(R.id.inner_frames);
		listed(CustomAdapterFrames.class);
		Bitmap before = drawn();
		View child = list.getChildAt(2);
		// A press and a lift at the same point inside child 2 stay within the touch slop, so the
		// list's own touch handling turns them into a click on position 2.
		touch(list, MotionEvent.ACTION_DOWN, child.getLeft() + 9, 40);
		touch(list, MotionEvent.ACTION_UP, child.getLeft() + 9, 40);
		Bitmap after = drawn();
		int w = after.getWidth(), h = after.getHeight();
		// The four edge midpoints, two pixels in, must all show the frame's colour, while the
		// centre stays as it was.
		for (int[] p : new int[][] { { 2, h / 2 }, { w - 3, h / 2 }, { w / 2, 2 }, { w / 2, h - 3 } }) {
			assertNear(colour(R.drawable.frame2, 1, 100), after.getPixel(p[0], p[1]));
		}
		assertEquals(before.getPixel(w / 2, h / 2), after.getPixel(w / 2, h / 2));
	}

	@Test
	public void stickerIsAddedAndDraggedByOneFinger() {
		tap(R.id.inner_stickers);
		listed(CustomAdapterStickers.class);
		// Position 3 adds sticker4.
		item(3);
		CollageViewMaker stickers = (CollageViewMaker) screen.findViewById(R.id.stickers);
		assertEquals(1, stickers.mImages.size());
		Bitmap picture = drawn();
		Rect bounds = new Rect(stickers.getDrawable().getBounds());
		assertNear(colour(R.drawable.sticker4, 48, 48), picture.getPixel(bounds.centerX(), bounds.centerY()));
		// a drag beside the sticker leaves it, one on it moves it
		for (int x : new int[] { 2, bounds.centerX() }) {
			touch(stickers, MotionEvent.ACTION_DOWN, x, bounds.centerY());
			touch(stickers, MotionEvent.ACTION_MOVE, x + 30, bounds.centerY() + 20);
		}
		// Drawing again sets the drawable's bounds from the moved rectangle, and the check below
		// reads those bounds.
		drawn();
		bounds.offset(30, 20);
		assertEquals(bounds, stickers.getDrawable().getBounds());
	}

	@Test
	public void typedTextShowsAndEachOptionStepsIt() {
		TextView text = (TextView) screen.findViewById(R.id.picture_text);
		type("Hi", AlertDialog.BUTTON_NEGATIVE);
		// Cancel leaves the text empty and keeps the frames list in place.
		assertEquals("", text.getText().toString());
		listed(CustomAdapterFrames.class);
		type("Hi", AlertDialog.BUTTON_POSITIVE);
		assertEquals("Hi", text.getText().toString());
		listed(TextVwAdapter.class);
		assertEquals("Shadow", ((TextView) list.getChildAt(3).findViewById(R.id.textlower)).getText().toString());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) text.getLayoutParams();
		// Each round taps all five options once, so round 0 is step 1 and round 1 is step 2 of
		// every option.
		for (int round = 0; round < 2; round++) {
			for (int i = 0; i < 5; i++) {
				item(i);
			}
			// Step 1 gives black, left, a border, radius 6 and alpha 0.75; step 2 gives red,
			// right, no border, radius 0 and alpha 0.5.
			assertEquals(round == 0 ? Color.BLACK : Color.RED, text.getCurrentTextColor());
			assertEquals((round == 0 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL, params.gravity);
			assertEquals(round == 0, text.getBackground() != null);
			assertEquals(6 - 6 * round, text.getShadowRadius(), 0);
			assertEquals(.75f - .25f * round, text.getAlpha(), 0);
		}
	}

	@Test
	public void saveWritesPictureAsShownToPictures() {
		// With frames listed, position 3 sets frame3; position 0 of the stickers list then adds
		// sticker1.
		item(3);
		tap(R.id.inner_stickers);
		item(0);
		type("Hi", AlertDialog.BUTTON_POSITIVE);
		Bitmap shown = drawn();
		tap(R.id.header_save);
		// The file path is read back from the toast, which is shown only after the file was
		// written.
		File file = new File(ShadowToast.getTextOfLatestToast().replace("Saved to ", ""));
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), file.getParentFile());
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		int w = saved.getWidth(), h = saved.getHeight(), white = 0, diff = 0;
		// Red at 45, 45 shows the frame leaves that point clear.
		assertNear(RED, saved.getPixel(45, 45));
		assertNear(colour(R.drawable.frame3, 1, 100), saved.getPixel(2, h / 2));
		assertNear(colour(R.drawable.sticker1, 48, 48), saved.getPixel(w / 2, h / 2 - 34));
		// Every pixel is compared: pixels with the top three bits of each channel set are counted
		// as the text's, and the differences in red, green and blue are summed.
		for (int x = 0; x < w * h; x++) {
			int s = saved.getPixel(x % w, x / w), d = shown.getPixel(x % w, x / w);
			white += (s & 0xE0E0E0) == 0xE0E0E0 ? 1 : 0; // the text's
			for (int c = 0; c < 24; c += 8) {
				diff += Math.abs((s >> c & 255) - (d >> c & 255));
			}
		}
		// JPEG loss is allowed up to 5 per pixel summed over three channels, and the text must
		// cover more than 50 near-white pixels.
		assertTrue(white > 50 && diff < 5 * w * h);
	}
}
