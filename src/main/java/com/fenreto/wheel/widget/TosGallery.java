package com.fenreto.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.Scroller;
import android.widget.SpinnerAdapter;

/**
 * A vertical gallery whose selected row sits in the centre (the AbsSpinner part is merged in).
 * It lays out only the rows that are visible around the selected one, scrolls with the finger,
 * flings, and snaps so that a row ends in the centre. With setScrollCycle(true) the rows repeat
 * endlessly. Every row's tag is its child index inside the gallery.
 */
public class TosGallery extends TosAdapterView<SpinnerAdapter> {

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	private SpinnerAdapter mAdapter;
	private int mItemCount;
	private boolean mCycle;
	private float mUnselectedAlpha = 1.0f;
	/**
	 * One height is used for every row. Rows of a different height are centred in slots of this
	 * height.
	 */
	private int mRowHeight;
	/**
	 * The width spec of the last onMeasure, kept so rows created later are measured the same way.
	 * It is 0 (unspecified) before the first measure.
	 */
	private int mWidthMeasureSpec;

	/**
	 * Rows are keyed by "virtual" positions, which may leave 0..count-1 when the wheel cycles;
	 * child i shows virtual position mFirstVirtual + i.
	 */
	private int mFirstVirtual;
	/**
	 * Virtual position of the selected row. After each scroll it is brought back into 0..count-1
	 * and equals mSelectedPosition.
	 */
	private int mSelVirtual;
	/** How far (px) the selected row's centre is moved down from the centre of the gallery. */
	private int mOffset;

	private final Scroller mScroller;
	private int mLastScrollY;
	private boolean mSnapping;
	private VelocityTracker mVelocityTracker;
	private float mLastMotionY;
	private boolean mDragging;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private final int mMaxFlingVelocity;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Any change in the adapter rebuilds all rows.
			resetRows();
		}

		@Override
		public void onInvalidated() {
			resetRows();
		}
	};

	public TosGallery(Context context) {
		this(context, null);
	}

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		mTouchSlop = vc.getScaledTouchSlop();
		mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
		mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		// Without this, getChildStaticTransformation is never called and unselected rows keep full
		// alpha.
		setStaticTransformationsEnabled(true);
	}

	@Override
	public SpinnerAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// Clearing both fields makes resetRows select row 0 and report it to the listener.
		mSelectedPosition = INVALID_POSITION;
		mOldSelectedPosition = INVALID_POSITION;
		resetRows();
	}

	/** Jumps to the given row (animate is accepted but the jump is immediate). */
	public void setSelection(int position, boolean animate) {
		if (mItemCount == 0) {
			return;
		}
		// The position is clamped, not wrapped, even when the wheel cycles.
		position = Math.max(0, Math.min(position, mItemCount - 1));
		mScroller.forceFinished(true);
		mSnapping = false;
		mSelVirtual = position;
		mSelectedPosition = position;
		// Rows outside the new range are dropped by layoutRows; rows inside it are kept by their
		// virtual positions.
		mOffset = 0;
		layoutRows();
		checkSelectionChanged();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		if (mSelectedPosition < 0) {
			return null;
		}
		// May be null if the selected row has not been made yet.
		return getChildAt(mSelVirtual - mFirstVirtual);
	}

	public void setUnselectedAlpha(float unselectedAlpha) {
		mUnselectedAlpha = unselectedAlpha;
		invalidate();
	}

	public void setScrollCycle(boolean scrollCycle) {
		mCycle = scrollCycle;
		// Relaid out so rows beyond either end appear or disappear at once.
		layoutRows();
		invalidate();
	}

	/** Height of one row in px (taken from the first row made), 0 while there are no rows. */
	protected int getRowHeight() {
		return mRowHeight;
	}

	/** Y of the centre slot, where the selected row comes to rest. */
	protected int getCenterOfGallery() {
		// This is the middle of the content box inside the vertical padding.
		return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
	}

	/** Drops every row and builds them again from the adapter, keeping the selection in range. */
	private void resetRows() {
		mScroller.forceFinished(true);
		mSnapping = false;
		// An empty adapter leaves no selection; otherwise the old selection is clamped into range.
		mItemCount = mAdapter == null ? 0 : mAdapter.getCount();
		if (mItemCount == 0) {
			mSelectedPosition = INVALID_POSITION;
		} else {
			mSelectedPosition = Math.max(0, Math.min(mSelectedPosition, mItemCount - 1));
		}
		mSelVirtual = Math.max(mSelectedPosition, 0);
		mFirstVirtual = mSelVirtual;
		mOffset = 0;
		// Reset so that the first new row defines the row height again.
		mRowHeight = 0;
		// getView is never given an old view, so all rows are made fresh here.
		removeAllViewsInLayout();
		layoutRows();
		checkSelectionChanged();
		requestLayout();
		invalidate();
	}

	private int realPosition(int virtual) {
		// Java's % keeps the sign of the dividend, so it is corrected here. Example: count 5 gives
		// -1 → 4 and 7 → 2. The count must not be 0.
		int p = virtual % mItemCount;
		return p < 0 ? p + mItemCount : p;
	}

	private void addRow(int virtual, int index) {
		View child = mAdapter.getView(realPosition(virtual), null, this);
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = generateDefaultLayoutParams();
		}
		// Index -1 appends the row, and 0 puts it first.
		addViewInLayout(child, index, lp, true);
		measureRow(child);
		if (mRowHeight == 0) {
			mRowHeight = child.getMeasuredHeight();
		}
	}

	private void measureRow(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		int widthSpec = getChildMeasureSpec(mWidthMeasureSpec,
				getPaddingLeft() + getPaddingRight(), lp.width);
		// A positive height is used exactly. WRAP_CONTENT and MATCH_PARENT are both measured at
		// the row's natural height.
		int heightSpec = lp.height > 0
				? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}

	/**
	 * Makes the children exactly the rows visible around the selected one (only the selected row
	 * before the first layout), places them, and tags each with its child index.
	 */
	private void layoutRows() {
		if (mItemCount == 0 || mAdapter == null) {
			removeAllViewsInLayout();
			return;
		}
		// The selected row is seeded first so that mRowHeight is known before the range is worked
		// out.
		if (getChildCount() == 0) {
			mFirstVirtual = mSelVirtual;
			addRow(mSelVirtual, -1);
		}
		// At least 1, so the divisions below never divide by zero.
		int rowH = Math.max(mRowHeight, 1);
		int height = getHeight();
		int selTop = getCenterOfGallery() - rowH / 2 + mOffset;
		int first = mSelVirtual;
		int last = mSelVirtual;
		// Before the first layout the height is 0, and only the selected row exists.
		if (height > 0) {
			// These are the rows needed above and below, rounded up. Example: height 250, row 50,
			// no padding and offset 0 give selTop 100, so first = sel − 2 and last = sel + 2,
			// which is five rows.
			first = mSelVirtual - (selTop + rowH - 1) / rowH;
			last = mSelVirtual + (height - selTop - rowH + rowH - 1) / rowH;
			if (!mCycle) {
				first = Math.max(first, 0);
				last = Math.min(last, mItemCount - 1);
			}
			// The selected row is always kept, even if it lies outside the view.
			first = Math.min(first, mSelVirtual);
			last = Math.max(last, mSelVirtual);
		}
		// Rows outside the range are trimmed from both ends, and the rest are kept, so scrolling
		// does not rebuild them.
		while (getChildCount() > 0 && mFirstVirtual < first) {
			removeViewsInLayout(0, 1);
			mFirstVirtual++;
		}
		while (getChildCount() > 0 && mFirstVirtual + getChildCount() - 1 > last) {
			removeViewsInLayout(getChildCount() - 1, 1);
		}
		// If every row was trimmed, as after a long jump, filling restarts at first.
		if (getChildCount() == 0) {
			mFirstVirtual = first;
			addRow(first, -1);
		}
		while (mFirstVirtual > first) {
			mFirstVirtual--;
			addRow(mFirstVirtual, 0);
		}
		while (mFirstVirtual + getChildCount() - 1 < last) {
			addRow(mFirstVirtual + getChildCount(), -1);
		}
		int left = getPaddingLeft();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Tags are rewritten on every layout, so a tag holds only until the next one.
			child.setTag(Integer.valueOf(i));
			// Rows are placed relative to the selected row's slot and centred in their slots.
			int top = selTop + (mFirstVirtual + i - mSelVirtual) * rowH
					+ (rowH - child.getMeasuredHeight()) / 2;
			// Rows are centred horizontally; a row wider than the box starts at the left padding.
			int childLeft = left + Math.max(0, (width - child.getMeasuredWidth()) / 2);
			child.layout(childLeft, top, childLeft + child.getMeasuredWidth(),
					top + child.getMeasuredHeight());
		}
	}

	/**
	 * Moves the rows by dy px, changing the selection when another row passes the centre.
	 * Returns true when the end of a non-cycling wheel stopped the move.
	 */
	protected boolean scrollRows(int dy) {
		if (mItemCount == 0 || mRowHeight == 0) {
			// Returning "stopped" here also makes computeScroll end a fling.
			return true;
		}
		boolean stopped = false;
		mOffset += dy;
		// The offset is kept within about half a row of the centre. Example: row 50, offset 20, dy
		// 10 gives 30 > 25, so the row above becomes selected with offset −20.
		while (mOffset > mRowHeight / 2 && (mCycle || mSelVirtual > 0)) {
			mSelVirtual--;
			mOffset -= mRowHeight;
		}
		while (mOffset < -mRowHeight / 2 && (mCycle || mSelVirtual < mItemCount - 1)) {
			mSelVirtual++;
			mOffset += mRowHeight;
		}
		// A non-cycling wheel cannot be dragged past its first or last row; the excess is dropped.
		if (!mCycle && ((mSelVirtual <= 0 && mOffset > 0)
				|| (mSelVirtual >= mItemCount - 1 && mOffset < 0))) {
			mOffset = 0;
			stopped = true;
		}
		if (mSelVirtual < 0 || mSelVirtual >= mItemCount) {
			// Both positions shift by a multiple of the count, so the rows keep their content.
			// Example: count 5 and sel −1 give shift −5, so sel becomes 4 and first is moved up by
			// 5.
			int shift = mSelVirtual - realPosition(mSelVirtual);
			mSelVirtual -= shift;
			mFirstVirtual -= shift;
		}
		mSelectedPosition = mSelVirtual;
		layoutRows();
		checkSelectionChanged();
		invalidate();
		return stopped;
	}

	private void snap() {
		if (mOffset == 0) {
			mSnapping = false;
			return;
		}
		mSnapping = true;
		mLastScrollY = 0;
		// The scroller runs from 0 to −mOffset over 200ms; computeScroll feeds the steps into
		// scrollRows until the offset is 0.
		mScroller.startScroll(0, 0, 0, -mOffset, 200);
		invalidate();
	}

	private void fling(int velocityY) {
		mSnapping = false;
		mLastScrollY = 0;
		// Limits of ±1000000 leave the fling effectively unbounded; the wheel ends stop it
		// instead.
		mScroller.fling(0, 0, 0, velocityY, 0, 0, -1000000, 1000000);
		if (mRowHeight > 0) {
			// Make the fling end with a row exactly in the centre.
			int end = mOffset + mScroller.getFinalY();
			// Example: row 50, offset 10 and final 137 give end 147, which rounds to 3 rows. The
			// final becomes 140, so the offset ends at 150, exactly three rows.
			int rows = Math.round((float) end / mRowHeight);
			mScroller.setFinalY(rows * mRowHeight - mOffset);
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			int y = mScroller.getCurrY();
			boolean stopped = scrollRows(y - mLastScrollY);
			mLastScrollY = y;
			// A fling that reaches a non-cycling end stops at once. A snap runs to its end.
			if (stopped && !mSnapping) {
				mScroller.forceFinished(true);
			}
			if (mScroller.isFinished()) {
				// Every scroll ends with a snap; a snap with offset 0 ends the loop.
				snap();
			} else {
				invalidate();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastMotionY = ev.getY();
			// A touch while the wheel still moves is taken at once, so it stops the wheel instead
			// of reaching a row.
			mDragging = !mScroller.isFinished();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getY() - mLastMotionY) > mTouchSlop) {
			mDragging = true;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mItemCount == 0) {
			// An empty wheel does not consume touches, so they go to the parent.
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Touching a moving wheel stops it and counts as a drag straight away.
			mDragging = !mScroller.isFinished();
			mScroller.forceFinished(true);
			mSnapping = false;
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(y - mLastMotionY) > mTouchSlop) {
				mDragging = true;
				// Restarting from here keeps the slop distance from jumping the rows.
				mLastMotionY = y;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (mDragging) {
				int dy = (int) (y - mLastMotionY);
				if (dy != 0) {
					scrollRows(dy);
					// Only the whole pixels applied are added, so fractions carry over to the next
					// move.
					mLastMotionY += dy;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Pixels per second, capped at the system's maximum fling velocity.
			mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
			int velocity = (int) mVelocityTracker.getYVelocity();
			// CANCEL never flings. A release slower than the minimum fling velocity snaps instead.
			if (mDragging && ev.getActionMasked() == MotionEvent.ACTION_UP
					&& Math.abs(velocity) > mMinFlingVelocity) {
				fling(velocity);
			} else {
				snap();
			}
			mDragging = false;
			// The tracker is recycled after every gesture and obtained again on the next one.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		t.setTransformationType(Transformation.TYPE_ALPHA);
		t.setAlpha(child == getSelectedView() ? 1.0f : mUnselectedAlpha);
		// Returning true makes the alpha set above take effect.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mWidthMeasureSpec = widthMeasureSpec;
		int maxWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureRow(child);
			maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
		}
		if (getChildCount() > 0) {
			// The row height follows the first row after each measure.
			mRowHeight = getChildAt(0).getMeasuredHeight();
		}
		int width = maxWidth + getPaddingLeft() + getPaddingRight();
		// Five rows when the height is not fixed by the layout.
		int height = mRowHeight * 5 + getPaddingTop() + getPaddingBottom();
		// resolveSize lets an exact or at-most size from the layout override the five-row default.
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// All placement happens in layoutRows, which also works out again which rows are needed
		// for the new size.
		layoutRows();
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		// Rows without their own params fill the width and take their natural height.
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
}
