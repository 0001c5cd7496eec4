package com.fenreto.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Base of the wheel: an adapter-backed ViewGroup with one selected row. Selection changes are
 * reported to the OnItemSelectedListener on the next looper turn, so a listener attached right
 * after setAdapter/setSelection still hears the first selection.
 */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {

	/**
	 * Same value as AdapterView.INVALID_POSITION.
	 */
	public static final int INVALID_POSITION = -1;

	public interface OnItemSelectedListener {
		void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(TosAdapterView<?> parent);
	}

	/** Position in the adapter of the selected row, or INVALID_POSITION. */
	protected int mSelectedPosition = INVALID_POSITION;
	/** Position last reported (or about to be reported) to the listener. */
	protected int mOldSelectedPosition = INVALID_POSITION;
	/**
	 * Called on the view's thread through post, never directly from the code that changed the
	 * selection.
	 */
	private OnItemSelectedListener mOnItemSelectedListener;

	private final Runnable mSelectionNotifier = new Runnable() {
		@Override
		public void run() {
			if (mOnItemSelectedListener == null) {
				return;
			}
			// State is read when the runnable runs, not when it was posted, so quick changes end
			// in one call reporting the latest row.
			View view = getSelectedView();
			T adapter = getAdapter();
			// onNothingSelected is called when there is no selection, when the selected row has no
			// view yet, or when the adapter is null.
			if (mSelectedPosition >= 0 && view != null && adapter != null) {
				mOnItemSelectedListener.onItemSelected(TosAdapterView.this, view,
						mSelectedPosition, adapter.getItemId(mSelectedPosition));
			} else {
				mOnItemSelectedListener.onNothingSelected(TosAdapterView.this);
			}
		}
	};

	public TosAdapterView(Context context) {
		super(context);
	}

	public TosAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public abstract View getSelectedView();

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	public int getSelectedItemPosition() {
		return mSelectedPosition;
	}

	/** Queues one listener call if the selection differs from the one last reported. */
	protected void checkSelectionChanged() {
		// The reported position is recorded when the call is queued, so setting the same position
		// again queues nothing.
		if (mSelectedPosition != mOldSelectedPosition) {
			mOldSelectedPosition = mSelectedPosition;
			// Removing before posting keeps at most one notification pending.
			removeCallbacks(mSelectionNotifier);
			post(mSelectionNotifier);
		}
	}
}
