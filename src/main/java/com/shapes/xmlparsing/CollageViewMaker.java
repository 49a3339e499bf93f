package com.shapes.xmlparsing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view of stacked images, the last on top. While Enable is true, one finger moves the image it
 * touches and two fingers scale it about its centre.
 */
public class CollageViewMaker extends View {

	/**
	 * Static, so every instance on every screen shares it. Whichever screen sets it last decides
	 * whether stickers move.
	 */
	public static boolean Enable = true;

	public List<Image> mImages = new ArrayList<Image>();

	private Image touched;
	private float lastX, lastY, lastSpacing;

	public CollageViewMaker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** An image and where it lies in the view; rect is worked out on the first draw. */
	public static class Image {
		Drawable drawable;
		boolean keepSize;
		/**
		 * Stays null until the first draw, which needs the view's size.
		 */
		RectF rect;

		Image(Drawable drawable, boolean keepSize) {
			this.drawable = drawable;
			this.keepSize = keepSize;
		}
	}

	/**
	 * Adds bitmap on top: centred at its own size when keepSize is true, otherwise fitted into the
	 * view as an ImageView's FIT_CENTER does, so that it lines up with a photo shown that way.
	 */
	public void loadImages(Context context, Bitmap bitmap, boolean keepSize) {
		mImages.add(new Image(new BitmapDrawable(context.getResources(), bitmap), keepSize));
		invalidate();
	}

	/** The drawable of the top image. */
	public Drawable getDrawable() {
		// Throws when there are no images; at least one must be loaded.
		return mImages.get(mImages.size() - 1).drawable;
	}

	/** Replaces the drawable of the top image, which keeps its place. */
	public void setDrawable(Drawable drawable) {
		mImages.get(mImages.size() - 1).drawable = drawable;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Image image : mImages) {
			if (image.rect == null) {
				float width = image.drawable.getIntrinsicWidth(), height = image.drawable.getIntrinsicHeight();
				// Example: a 200 x 100 image in a 400 x 400 view gets scale 2 and the rect (0,
				// 100, 400, 300).
				float scale = image.keepSize ? 1 : Math.min(getWidth() / width, getHeight() / height);
				float left = (getWidth() - width * scale) / 2, top = (getHeight() - height * scale) / 2;
				image.rect = new RectF(left, top, left + width * scale, top + height * scale);
			}
			// Bounds follow rect on each draw, so moves and scales show on the next invalidate.
			image.drawable.setBounds(Math.round(image.rect.left), Math.round(image.rect.top),
					Math.round(image.rect.right), Math.round(image.rect.bottom));
			image.drawable.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!Enable) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touched = null;
			// The last hit wins, which is the topmost image, since images are drawn in list order.
			// Images not yet drawn cannot be grabbed.
			for (Image image : mImages) {
				if (image.rect != null && image.rect.contains(event.getX(), event.getY())) {
					touched = image;
				}
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// The baseline for pinching is set when the second finger lands.
			lastSpacing = spacing(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Dragging goes on from the finger that stays, so the image does not jump.
			int kept = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(kept);
			lastY = event.getY(kept);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touched == null) {
				break;
			}
			// With two fingers the image only scales; lastX and lastY are reset when a finger
			// lifts.
			if (event.getPointerCount() > 1) {
				float spacing = spacing(event);
				// Half the relative change goes to each side. Example: spacing 100 to 110 gives
				// grow 0.05, so the width grows by 10% about the centre.
				float grow = (spacing / lastSpacing - 1) / 2;
				touched.rect.inset(-touched.rect.width() * grow, -touched.rect.height() * grow);
				lastSpacing = spacing;
			} else {
				touched.rect.offset(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			invalidate();
			break;
		}
		// Consumes everything, so that moves still arrive after a DOWN on empty space.
		return true;
	}

	private static float spacing(MotionEvent event) {
		// Only pointers 0 and 1 are used, even when more fingers are down.
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
