// Stand-in for taptwo's ViewFlow (org.taptwo.android.widget.ViewFlow): an adapter-backed view that shows
// one adapter item at a time, moves with setSelection, a horizontal swipe or its auto-flow timer, and
// keeps its CircleFlowIndicator on the shown item. setmSideBuffer gives the number of real items that a
// looping adapter (with a huge count) repeats.
package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ViewFlow extends FrameLayout {
	private Adapter adapter;
	private CircleFlowIndicator indicator;
	private int position, sideBuffer, timeSpan = 3000, slop;
	private boolean autoFlow;
	private float downX;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			setSelection(position);
		}
	};
	private final Runnable flowTask = new Runnable() {
		@Override
		public void run() {
			if (adapter != null && adapter.getCount() > 1)
				setSelection(position + 1 < adapter.getCount() ? position + 1 : 0);
			postDelayed(this, timeSpan);
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (adapter != null) adapter.registerDataSetObserver(observer);
		removeAllViews();
		setSelection(0);
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		indicator.setViewFlow(this);
	}

	/** Shows the item at this adapter position (kept within the adapter's range). */
	public void setSelection(int pos) {
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			removeAllViews();
			position = 0;
		} else {
			position = Math.max(0, Math.min(pos, count - 1));
			View old = getChildCount() > 0 ? getChildAt(0) : null;
			View v = adapter.getView(position, old, this);
			if (v != old) {
				removeAllViews();
				addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
		}
		if (indicator != null) indicator.invalidate();
	}

	public int getSelectedItemPosition() {
		return position;
	}

	public void setmSideBuffer(int sideBuffer) {
		this.sideBuffer = sideBuffer;
		if (indicator != null) indicator.requestLayout();
	}

	/** The number of distinct items: the side buffer when set, else the adapter's count. */
	int getRealCount() {
		return sideBuffer > 0 ? sideBuffer : adapter == null ? 0 : adapter.getCount();
	}

	public void setTimeSpan(int timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		autoFlow = true;
		removeCallbacks(flowTask);
		postDelayed(flowTask, timeSpan);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		removeCallbacks(flowTask);
		if (autoFlow && visibility == VISIBLE) postDelayed(flowTask, timeSpan);
	}

	// A horizontal swipe is taken from the children (they get a cancel) and moves one item on or back.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
		else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > slop) {
			if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
		else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > slop) setSelection(position + (dx < 0 ? 1 : -1));
		}
		return true;
	}
}
