/*
 * A vertical ScrollView that declines to intercept any move whose horizontal travel from the
 * touch-down point exceeds its vertical travel, so horizontally scrolling children keep those
 * gestures.
 */
package com.talverel.lib.ui.scrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 纵向ScrollView，水平滑动优先交给子控件（如图片轮播）：手势以水平方向为主时不拦截触摸事件
 */
public class PriorityHorizontalSlidingScrollView extends ScrollView {

	private float downX;
	private float downY;

	public PriorityHorizontalSlidingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Equal travel, say 10 px each way, still counts as vertical and goes to the
			// ScrollView.
			if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
