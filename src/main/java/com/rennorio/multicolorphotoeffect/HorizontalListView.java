/*
 * Shows every item of its adapter as a child at once, placed left to right with a gap between them
 * and shifted left by a scroll offset that a one-finger drag changes. setAdapter builds all the
 * children up front, onLayout measures and places them and records the row's total width, and
 * onTouchEvent clamps the offset to that width and lays the row out again. A lift close to where
 * the finger went down is taken as a tap and becomes an item click on the child under it.
 */
package com.rennorio.multicolorphotoeffect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's views out in one row, dividerWidth apart, scrolled by dragging; a tap on a
 * view reports an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * mScrollX is how far the row is shifted left. mContentWidth is the row's full width; onLayout
	 * sets it and the drag clamping reads it.
	 */
	private int mDividerWidth, mScrollX, mContentWidth;
	private float mDownX, mLastX;
	private final int mTouchSlop;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDividerWidth(int width) {
		mDividerWidth = width;
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		mScrollX = 0;
		removeAllViewsInLayout();
		// A view is made for every item now and none is recycled, so getView always gets null as
		// its convertView.
		for (int i = 0; i < adapter.getCount(); i++) {
			addViewInLayout(adapter.getView(i, null, this), i,
					new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int height = bottom - top, x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			child.layout(x - mScrollX, 0, x - mScrollX + child.getMeasuredWidth(), height);
			x += child.getMeasuredWidth() + mDividerWidth;
		}
		// The last divider has no view after it, so it is taken off. For example, children 100 and
		// 80 wide with a divider of 50 end with x = 280, giving a content width of 230. With no
		// children the result is -mDividerWidth.
		mContentWidth = x - mDividerWidth;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging left moves the row left: the offset grows by the finger's travel and is
			// held in 0..contentWidth - width. For example, content 230 in a view 200 wide with
			// offset 20, dragged 40 left, gives 30. A row narrower than the view stays at 0.
			mScrollX = Math.max(0, Math.min(mContentWidth - getWidth(), mScrollX + (int) (mLastX - event.getX())));
			mLastX = event.getX();
			requestLayout();
			break;
		case MotionEvent.ACTION_UP:
			// Only a lift within the touch slop of the press counts as a tap. Children are laid
			// out with the scroll already applied, so their left and right edges compare directly
			// with the event's x, and the child's index is used as the adapter position.
			if (Math.abs(event.getX() - mDownX) < mTouchSlop) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
						performItemClick(child, i, mAdapter.getItemId(i));
					}
				}
			}
			break;
		}
		return true;
	}
}
