/*
 * Lets the user reorder grid cells by long-press and drag. A long press takes a snapshot of the
 * cell, hides the cell and captures the touch stream. Each move over another cell asks
 * OnChanageListener.onChange(from, to). A DataSetObserver flag shows whether that call changed the
 * adapter's data, and the dragged position moves only then. The snapshot is drawn over the
 * children under the finger, and layoutChildren keeps the cell at the dragged position hidden
 * after each relayout.
 */
package com.fenreto.iyao.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView whose cells can be reordered: long-press a cell, then drag it; each time it passes
 * over another cell, OnChanageListener.onChange(from, to) is called. A move counts only when the
 * listener changed the adapter's data (so cells the listener refuses, such as the "add" cell,
 * stay where they are).
 */
public class DragGridView extends GridView {

	public interface OnChanageListener {
		void onChange(int from, int to);
	}

	private OnChanageListener mListener;
	private ListAdapter mAdapter;
	/**
	 * Set by mObserver. It is cleared just before onChange, so it is true only if the listener
	 * notified the adapter inside that call.
	 */
	private boolean mDataChanged;
	/** Position of the dragged cell, or INVALID_POSITION when nothing is dragged. */
	private int mDragPosition = INVALID_POSITION;
	private Bitmap mDragBitmap;
	/**
	 * mDownX/mDownY hold the latest touch point from any event, not only the down event. The
	 * offsets are where the finger held the cell when the drag began.
	 */
	private int mDownX, mDownY, mOffsetX, mOffsetY;
	private final Paint mDragPaint = new Paint();

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
		}
	};

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Alpha 200 of 255 leaves the dragged picture slightly see-through.
		mDragPaint.setAlpha(200);
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				startDrag(view, position);
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
	}

	public void setOnChangeListener(OnChanageListener listener) {
		mListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unregistered so its later changes cannot set mDataChanged.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		super.setAdapter(adapter);
	}

	private void startDrag(View view, int position) {
		mDragPosition = position;
		// Example: finger at (150, 220) over a cell whose top-left is (100, 200) gives an offset
		// of (50, 20). The picture later drawn for finger (300, 400) then sits at (250, 380),
		// keeping the same grip.
		mOffsetX = mDownX - view.getLeft();
		mOffsetY = mDownY - view.getTop();
		// A zero-size cell cannot be made into a bitmap. The drag still runs, but no picture
		// follows the finger.
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			mDragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(mDragBitmap));
		}
		view.setVisibility(View.INVISIBLE);
		if (getParent() != null) {
			// Stops an enclosing scroll container from taking the gesture away mid-drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Stored before anything else, so the long-press callback, which fires after later events,
		// sees the latest finger position.
		mDownX = (int) ev.getX();
		mDownY = (int) ev.getY();
		if (mDragPosition == INVALID_POSITION) {
			// Outside a drag the GridView handles events as usual, and that handling is what
			// detects the long press.
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition(mDownX, mDownY);
			// Gaps between cells and the cell already being dragged do not trigger a move.
			if (position != INVALID_POSITION && position != mDragPosition && mListener != null) {
				mDataChanged = false;
				mListener.onChange(mDragPosition, position);
				if (mDataChanged) {
					// If the listener refused the move, the data is unchanged and the cell keeps
					// its position.
					mDragPosition = position;
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragPosition = INVALID_POSITION;
			mDragBitmap = null;
			// With mDragPosition now INVALID_POSITION, no child position matches, so every cell is
			// made visible again.
			showDraggedCell();
			invalidate();
			break;
		default:
			break;
		}
		// All events are consumed during a drag, so the grid neither scrolls nor clicks.
		return true;
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		if (mDragPosition != INVALID_POSITION) {
			// A relayout may rebind or recycle views. Visibility is therefore set again by
			// position: the view now at the dragged position is hidden and recycled ones are
			// shown.
			showDraggedCell();
		}
	}

	/** Hides the cell under the finger while dragging (its picture follows the finger instead). */
	private void showDraggedCell() {
		for (int i = 0; i < getChildCount(); i++) {
			// Child index i shows adapter position getFirstVisiblePosition() + i.
			boolean dragged = getFirstVisiblePosition() + i == mDragPosition;
			getChildAt(i).setVisibility(dragged ? View.INVISIBLE : View.VISIBLE);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing after the children puts the picture on top of them.
		super.dispatchDraw(canvas);
		if (mDragPosition != INVALID_POSITION && mDragBitmap != null) {
			canvas.drawBitmap(mDragBitmap, mDownX - mOffsetX, mDownY - mOffsetY, mDragPaint);
		}
	}
}
