/*
 * Touch handling runs in two stages. onInterceptTouchEvent watches each gesture and takes it over
 * once pullStateFor sees a pull past the touch slop toward an edge the content can no longer
 * scroll to. onTouchEvent then updates the header or footer hint. On a release beyond
 * refreshDistance it sets refreshing and calls the listener. No new pull starts until the matching
 * complete method clears refreshing.
 */
package com.norrinix.cloudvehiclenew.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的布局：包住一个可滚动的内容控件（布局中的唯一子控件）。
 * 内容已在顶部时下拉、已在底部时上拉，超过一定距离松开即通知监听者；
 * 刷新结束后由调用者调用onHeaderRefreshComplete()/onFooterRefreshComplete()。
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * NONE until a pull is recognised; reset on each down and each release.
	 */
	private static final int NONE = 0, HEADER = 1, FOOTER = 2;
	private final TextView headerView;
	private final TextView footerView;
	private final int touchSlop;
	/**
	 * 60 dp in pixels. A release farther than this from the down point starts a refresh; the same
	 * threshold switches the hint text.
	 */
	private final int refreshDistance;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	/**
	 * The raw screen y of the last ACTION_DOWN; every pull distance is measured from it.
	 */
	private float downY;
	private int pullState = NONE;
	private boolean refreshing;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshDistance = UiHelper.dip2px(context, 60);
		headerView = createHint(context);
		footerView = createHint(context);
	}

	private TextView createHint(Context context) {
		TextView hint = new TextView(context);
		hint.setGravity(Gravity.CENTER);
		hint.setPadding(0, 20, 0, 20);
		hint.setVisibility(View.GONE);
		return hint;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The header goes before the inflated content and the footer after it, so the content
		// becomes child 1, which pullStateFor relies on.
		addView(headerView, 0);
		addView(footerView);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/** 按拉动方向和内容的位置判断是否开始下拉/上拉 */
	private int pullStateFor(float dy) {
		// With no inflated child, index 1 is the footer, which the check below rejects.
		View content = getChildAt(1);
		if (refreshing || Math.abs(dy) < touchSlop || content == null || content == footerView) {
			return NONE;
		}
		// A false canScrollVertically(-1) means the content is already at its top; for example,
		// dy=+80 on a list at its top gives HEADER.
		if (dy > 0 && headerListener != null && !content.canScrollVertically(-1)) {
			return HEADER;
		}
		if (dy < 0 && footerListener != null && !content.canScrollVertically(1)) {
			return FOOTER;
		}
		return NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
			pullState = NONE;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			pullState = pullStateFor(ev.getRawY() - downY);
		}
		// Returning true takes the rest of the gesture from the content, so later events go to
		// onTouchEvent.
		return pullState != NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getRawY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			// This is reached only when no child consumed the down; returning true keeps the
			// following moves coming here.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pullState == NONE) {
				// Covers gestures that came here directly rather than through interception.
				pullState = pullStateFor(dy);
			}
			if (pullState == HEADER) {
				// Example at density 2: refreshDistance is 120 px, so a pull of 100 px shows 下拉刷新
				// and a pull of 130 px shows 松开刷新.
				showHint(headerView, Math.abs(dy) > refreshDistance ? "松开刷新" : "下拉刷新");
			} else if (pullState == FOOTER) {
				showHint(footerView, Math.abs(dy) > refreshDistance ? "松开加载更多" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel never starts a refresh; only an ACTION_UP beyond refreshDistance does.
			boolean start = ev.getAction() == MotionEvent.ACTION_UP && Math.abs(dy) > refreshDistance;
			if (pullState == HEADER && start) {
				refreshing = true;
				showHint(headerView, "正在刷新...");
				// headerListener was non-null when pullStateFor chose HEADER.
				headerListener.onHeaderRefresh(this);
			} else if (pullState == FOOTER && start) {
				refreshing = true;
				showHint(footerView, "正在加载...");
				footerListener.onFooterRefresh(this);
			} else {
				headerView.setVisibility(View.GONE);
				footerView.setVisibility(View.GONE);
			}
			pullState = NONE;
			return true;
		}
		return true;
	}

	private void showHint(TextView hint, String text) {
		hint.setText(text);
		hint.setVisibility(View.VISIBLE);
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		headerView.setVisibility(View.GONE);
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
		footerView.setVisibility(View.GONE);
	}
}
