// Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library): a vertical
// layout around a refreshable view. No pull gesture is drawn; a refresh starts when the view is pulled
// past its start or end edge (as setMode says), or through setRefreshing(), and tells the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * Only two modes here; the library's Mode also has DISABLED, BOTH and MANUAL_REFRESH_ONLY.
	 */
	public enum Mode { PULL_FROM_START, PULL_FROM_END }

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	protected final T mRefreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private boolean enabled = true, refreshing;
	private OnRefreshListener<T> listener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setPullToRefreshEnabled(boolean enable) {
		enabled = enable;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Starts a refresh (as a finished pull does) unless one is running or pulling is off. */
	public final void setRefreshing() {
		if (!enabled || refreshing) return;
		refreshing = true;
		if (listener != null) listener.onRefresh(this);
	}

	public final void onRefreshComplete() {
		refreshing = false;
	}

	/** Called by subclasses when the refreshable view is pulled past its start (true) or end edge. */
	protected final void onPulled(boolean atStart) {
		if (atStart == (mode == Mode.PULL_FROM_START)) setRefreshing();
	}
}
