/*
 * Drives the ShowImage editor opened on a single 64 x 48 red photo that has a black square in its
 * middle. The background layer, DrawView2, shows the photo and the foreground, CollageViewMaker,
 * shows a shape over it. The tests cover choosing a shape, zoom mode sending touches to one layer,
 * the vertical bar setting the shape's opacity, next handing both layers to ShowImage2 through
 * TransferUtilPhoto, and back stepping through the header and footer flippers. tap and idle run
 * the main looper after each click, so posted work finishes before any assertion.
 */
package com.rennorio.multicolorphotoeffect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.shapes.xmlparsing.CollageViewMaker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.rennorio.multicolorphotoeffect.Screens.assertNear;
import static com.rennorio.multicolorphotoeffect.Screens.shown;
import static com.rennorio.multicolorphotoeffect.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's two layers (ShowImage): shapes, zoom, opacity, next and back. */
@RunWith(RobolectricTestRunner.class)
public class LayersTest {

	/**
	 * ACTION_POINTER_DOWN with pointer index 1 in the index bits, which start at bit 8: a second
	 * finger going down.
	 */
	static final int RED = Color.rgb(220, 40, 40), PTR2_DOWN = MotionEvent.ACTION_POINTER_DOWN | 0x100;
	ShowImage ed;
	DrawView2 back;
	CollageViewMaker fore;

	@Before
	public void editor() throws Exception {
		ed = Screens.editor(RED);
		// Idling after setup lets posted layout finish, so view sizes and the image matrix are
		// settled before the tests read them.
		idle();
		back = ed.findViewById(R.id.imageview_drawview);
		fore = ed.findViewById(R.id.collageviewmaker);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	int vis(int id) {
		return ed.findViewById(id).getVisibility();
	}

	void tap(int id) {
		ed.findViewById(id).performClick();
		idle();
	}

	/** The foreground's bounds after a draw. */
	Rect foreBounds() {
		// Drawing makes the foreground set its drawable's bounds; the Rect is copied because
		// getBounds returns the drawable's own rectangle, which a later move would change.
		fore.draw(new Canvas(Bitmap.createBitmap(fore.getWidth(), fore.getHeight(), Bitmap.Config.ARGB_8888)));
		return new Rect(fore.getDrawable().getBounds());
	}

	int centre(Bitmap b) {
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	int centreOf(int drawable) {
		return centre(BitmapFactory.decodeResource(ed.getResources(), drawable));
	}

	int foreCentre() {
		return centre(((BitmapDrawable) fore.getDrawable()).getBitmap());
	}

	@Test
	public void photoWithShape1OverItAtBarOpacity() {
		assertNear(RED, shown(back).getPixel(2, 2));
		// The photo's 64 x 48 rectangle mapped through the background's matrix gives its place on
		// screen; the shape's bounds must equal it once rounded.
		RectF photo = new RectF(0, 0, 64, 48);
		back.getImageMatrix().mapRect(photo);
		Rect expected = new Rect();
		photo.round(expected);
		assertEquals(expected, foreBounds());
		assertEquals(centreOf(R.drawable.shape1), foreCentre());
		// With nothing chosen yet, the shape is shape1 at alpha 150.
		assertEquals(150, fore.getDrawable().getAlpha());
	}

	@Test
	public void shapePositionNMakesShapeN1TheForeground() {
		tap(R.id.inner_shapes);
		HorizontalListView list = ed.findViewById(R.id.horizontallistview1);
		// The child at index 2 is the third item, so a tap at its centre must make shape3 the
		// foreground.
		View third = list.getChildAt(2);
		float x = (third.getLeft() + third.getRight()) / 2f;
		touch(list, MotionEvent.ACTION_DOWN, x, 10);
		touch(list, MotionEvent.ACTION_UP, x, 10);
		assertEquals(centreOf(R.drawable.shape3), foreCentre());
		assertEquals(150, fore.getDrawable().getAlpha());
	}

	@Test
	public void zoomMovesTheChosenLayer() {
		tap(R.id.inner_zoom);
		assertEquals(View.VISIBLE, vis(R.id.zoomflip));
		tap(R.id.inner_zoombackground);
		assertIcons(R.drawable.zoombackground_hover, R.drawable.zoomforeground_xml);
		Rect start = foreBounds();
		// In background mode the foreground returns false for the down event and the drag leaves
		// its bounds unchanged, while a pinch still changes the background's matrix.
		assertFalse(touch(fore, MotionEvent.ACTION_DOWN, 160, 140));
		touch(fore, MotionEvent.ACTION_MOVE, 200, 140);
		assertEquals(start, foreBounds());
		Matrix before = new Matrix(back.getImageMatrix());
		pinch(back);
		assertNotEquals(before, back.getImageMatrix());

		tap(R.id.inner_zoomforeground);
		assertIcons(R.drawable.zoombackground_xml, R.drawable.zoomforeground_hover);
		before = new Matrix(back.getImageMatrix());
		pinch(back);
		// In foreground mode the background ignores the pinch; the foreground moves by the drag,
		// 40 by 10, and its pinch widens it around a centre that stays within 1 pixel.
		assertEquals(before, back.getImageMatrix());
		touch(fore, MotionEvent.ACTION_DOWN, 160, 140);
		touch(fore, MotionEvent.ACTION_MOVE, 200, 150);
		touch(fore, MotionEvent.ACTION_UP, 200, 150);
		Rect moved = new Rect(start);
		moved.offset(40, 10);
		assertEquals(moved, foreBounds());
		pinch(fore);
		Rect scaled = foreBounds();
		assertEquals(moved.centerX(), scaled.centerX(), 1);
		assertTrue(scaled.width() > moved.width());
	}

	void pinch(View view) {
		// The two fingers start 40 apart, at x 140 and 180, then move to 120 and 200, so the span
		// doubles to 80.
		touch(view, MotionEvent.ACTION_DOWN, 140, 140);
		touch(view, PTR2_DOWN, 140, 140, 180, 140);
		touch(view, MotionEvent.ACTION_MOVE, 120, 140, 200, 140);
	}

	void assertIcons(int background, int foreground) {
		assertEquals(centreOf(background), centre(shown(ed.findViewById(R.id.zoombackground))));
		assertEquals(centreOf(foreground), centre(shown(ed.findViewById(R.id.zoomforeground))));
	}

	@Test
	public void verticalBarSetsForegroundOpacity() {
		VerticalSeekBar bar = ed.findViewById(R.id.verticalSeekBar);
		// A touch a tenth of the way down the bar gives a high value, so the top of the bar is
		// high opacity; setProgress alone also updates the alpha.
		touch(bar, MotionEvent.ACTION_DOWN, 12, bar.getHeight() / 10f);
		touch(bar, MotionEvent.ACTION_UP, 12, bar.getHeight() / 10f);
		assertTrue(bar.getProgress() > 220);
		assertEquals(bar.getProgress(), fore.getDrawable().getAlpha());
		bar.setProgress(0);
		assertEquals(0, fore.getDrawable().getAlpha());
	}

	@Test
	public void nextHandsBothLayersAsDrawnToShowImage2() {
		tap(R.id.header_next);
		Bitmap b = TransferUtilPhoto.background, f = TransferUtilPhoto.foreground;
		// Each layer is handed on at its view's size: the background's centre falls on the black
		// square and (20, 40) on red, while the shape is about alpha 150 at its centre and clear
		// at (5, 5).
		assertEquals(back.getWidth(), b.getWidth());
		assertEquals(fore.getHeight(), f.getHeight());
		assertNear(Color.BLACK, centre(b));
		assertNear(RED, b.getPixel(20, 40));
		assertEquals(150, Color.alpha(centre(f)), 2);
		assertEquals(0, Color.alpha(f.getPixel(5, 5)));
		Screens.next(ed, ShowImage2.class);
	}

	@Test
	public void backStepsThroughTheMenus() {
		ViewFlipper header = ed.findViewById(R.id.viewflipperheader), footer = ed.findViewById(R.id.viewflipperfooter);
		tap(R.id.inner_shapes);
		// Back from the shapes list returns both the footer and the header to their first child.
		ed.onBackPressed();
		assertEquals(0, footer.getDisplayedChild());
		assertEquals(0, header.getDisplayedChild());
		tap(R.id.inner_zoom);
		tap(R.id.inner_zoombackground);
		// Back from zoom restores the front menu, hides the zoom options and leaves
		// CollageViewMaker.Enable true.
		ed.onBackPressed();
		assertEquals(0, header.getDisplayedChild());
		assertEquals(View.VISIBLE, vis(R.id.frontflip));
		assertEquals(View.INVISIBLE, vis(R.id.zoomflip));
		assertTrue(CollageViewMaker.Enable);
		tap(R.id.inner_adjustment);
		HorizontalListView list = ed.findViewById(R.id.horizontallistview1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(View.VISIBLE, vis(R.id.seekbar));
		// header_back2 steps back one level at a time: first from the adjustment bar to the
		// footer's list, then to the top menu; only back at the top finishes.
		tap(R.id.header_back2);
		assertEquals(1, footer.getDisplayedChild());
		assertEquals(View.INVISIBLE, vis(R.id.seekbar));
		tap(R.id.header_back2);
		assertEquals(0, footer.getDisplayedChild());
		assertEquals(0, header.getDisplayedChild());
		assertFalse(ed.isFinishing());
		ed.onBackPressed();
		assertTrue(ed.isFinishing());
		// The provider still holds the photo added in setup, so a second editor opens on it and
		// header_back finishes that editor.
		ShowImage other = Screens.editor();
		other.findViewById(R.id.header_back).performClick();
		assertTrue(other.isFinishing());
	}
}
