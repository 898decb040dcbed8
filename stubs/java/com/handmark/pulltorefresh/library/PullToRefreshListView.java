// Stand-in for Android-PullToRefresh's PullToRefreshListView (com.handmark.pulltorefresh.library): wraps a
// ListView whose first row is the (here empty) refresh header, so list positions start at 1 as with the
// library; a touch over-scroll at the top or bottom edge counts as a pull.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context, attrs) {
			@Override
			protected boolean overScrollBy(int dx, int dy, int sx, int sy, int rx, int ry, int mx, int my, boolean touch) {
				// Any over-scroll refreshes at once; the library waits for a full pull released.
				if (touch && dy != 0) onPulled(dy < 0);
				return super.overScrollBy(dx, dy, sx, sy, rx, ry, mx, my, touch);
			}
		};
		lv.setId(android.R.id.list);
		lv.addHeaderView(new FrameLayout(context), null, false);
		return lv;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}
}
