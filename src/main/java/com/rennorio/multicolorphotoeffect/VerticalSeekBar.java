/*
 * Swaps width and height when measuring and sizing, so the inherited SeekBar lays itself out along
 * the view's height, then rotates the canvas to draw it upright. Touch handling is replaced: the
 * finger's y maps straight to a progress value, and the start and stop tracking callbacks go to
 * the listener kept here.
 */
package com.rennorio.multicolorphotoeffect;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar turned upright: drawn rotated, with its maximum at the top and touch read along y.
 */
public class VerticalSeekBar extends SeekBar {

	private OnSeekBarChangeListener listener;

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass is given the swapped size, so its track runs along the view's height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The superclass measured with swapped specs, so its result is swapped back.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		// Rotating by -90 turns the horizontal bar upright, and translating by -height brings it
		// back into view with its start at the bottom.
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		this.listener = listener;
		super.setOnSeekBarChangeListener(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN && listener != null) {
			listener.onStartTrackingTouch(this);
		}
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
			// The top of the view gives max and the bottom 0. For example, max 100, height 400 and
			// y 100 give 100 - 25 = 75. setProgress clamps any y outside the view into 0..max.
			setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
			// Running the size hook again after each change makes the superclass place the thumb
			// again for the new progress.
			onSizeChanged(getWidth(), getHeight(), 0, 0);
		}
		if (action == MotionEvent.ACTION_UP && listener != null) {
			listener.onStopTrackingTouch(this);
		}
		return true;
	}
}
