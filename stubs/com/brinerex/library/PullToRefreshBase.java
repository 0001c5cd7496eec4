// Stand-in for the pull-to-refresh library's PullToRefreshBase (com.brinerex.library): a vertical LinearLayout around the
// refreshable view. Dragging down at the top starts a PULL_FROM_START refresh, dragging up at the end a PULL_FROM_END one;
// the header text tells the state and the last update. setRefreshing() / setRefreshing(Mode) start one from code.
package com.brinerex.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public enum Mode {
		PULL_FROM_START, PULL_FROM_END
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The header line showing the refresh state; the subclass places it. */
	protected final TextView mHeader;
	private final T mRefreshableView;
	private final float mPullDistance;
	private OnRefreshListener<T> mOnRefreshListener;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private boolean mRefreshing;
	private CharSequence mLastUpdatedLabel;
	private float mDownY;

	private final ILoadingLayout mLoadingLayout = new ILoadingLayout() {
		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			mLastUpdatedLabel = label;
			updateHeader();
		}
	};

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mPullDistance = 48 * getResources().getDisplayMetrics().density;
		mHeader = new TextView(context);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		mHeader.setPadding(pad, pad, pad, pad);
		mHeader.setGravity(Gravity.CENTER);
		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		updateHeader();
	}

	protected abstract T createRefreshableView(Context context);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final Mode getCurrentMode() {
		return mCurrentMode;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return mLoadingLayout;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		updateHeader();
	}

	/** Starts a refresh from the start, as pulling down at the top does. */
	public final void setRefreshing() {
		setRefreshing(Mode.PULL_FROM_START);
	}

	/** Starts a refresh in the given direction (PULL_FROM_END loads the next page), as pulling does. */
	public final void setRefreshing(Mode mode) {
		mCurrentMode = mode;
		mRefreshing = true;
		updateHeader();
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing) {
			float dy = ev.getY() - mDownY;
			if (dy > mPullDistance && isReadyForPullStart()) {
				setRefreshing(Mode.PULL_FROM_START);
			} else if (dy < -mPullDistance && isReadyForPullEnd()) {
				setRefreshing(Mode.PULL_FROM_END);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void updateHeader() {
		String state;
		if (!mRefreshing) {
			state = "下拉刷新，上拉加载更多";
		} else if (mCurrentMode == Mode.PULL_FROM_START) {
			state = "正在刷新...";
		} else {
			state = "正在加载更多...";
		}
		mHeader.setText(mLastUpdatedLabel == null ? state : state + "\n" + mLastUpdatedLabel);
	}
}
