/*
 * Detects when horizontal scrolling settles by polling. startScrollerTask records the scroll
 * offset and posts scrollerTask, which reposts itself every newCheck milliseconds until two
 * samples match. It then tells the OnScrollStopListner that scrolling stopped and whether the
 * content fits the view or sits at the left edge, the right edge or in between.
 */
package com.talverel.lib.ui.scrollView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 监听ScrollView停止滚动时调用响应的方法，可以判断屏幕是否可滑动，是否滑动到最左端或者最右端
 * 
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Polling interval in milliseconds for postDelayed.
	 */
	private int newCheck = 100;
	/**
	 * Pixel tolerance used for both edge tests.
	 */
	private static final int STOPLISTENER_MINIMUM_PIXEL_VALUE = 4;
	/**
	 * Offset from the previous sample; scrollerTask compares the current offset with it.
	 */
	private int intitPosition;
	private int childWidth = 0;

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnScrollStopListner {

		/** 滑动停止 */
		void onScrollStoped();

		/** 滑动到最左边了 */
		void onScrollToLeftEdge();

		/** 滑动到最右边 */
		void onScrollToRightEdge();

		/** 滑动到中间 */
		void onScrollToMiddle();

		/** 不可滑动屏幕，即不能滚动屏幕 */
		void onScrollUnavailable();
	}

	private OnScrollStopListner onScrollstopListner;

	public void setOnScrollStopListner(OnScrollStopListner listner) {
		this.onScrollstopListner = listner;
	}

	public void startScrollerTask() {
		// Each call posts a further run of the task, comparing against the offset taken here.
		intitPosition = getScrollX();
		postDelayed(scrollerTask, newCheck);

		checkTotalWidth();
	}

	/** 计算滑动控件总宽度 */
	private void checkTotalWidth() {
		// Sums child widths only while the total is still zero or less, so the first nonzero total
		// is kept.
		if (childWidth <= 0) {
			for (int i = 0; i < getChildCount(); i++) {
				childWidth += getChildAt(i).getWidth();
			}
		}
	}

	private Runnable scrollerTask = new Runnable() {

		// Right edge of the last child, kept between runs of the task.
		private int subViewWidth;

		@Override
		public void run() {
			int newPosition = getScrollX();
			if (intitPosition - newPosition == 0) {
				if (onScrollstopListner != null) {
					onScrollstopListner.onScrollStoped();

					// 判断屏幕是否可滑动
					Rect rect = new Rect();
					getDrawingRect(rect);

					View child = CustomHorizontalScrollView.this
							.getChildAt(CustomHorizontalScrollView.this
									.getChildCount() - 1);
					if (null != child) {
						subViewWidth = child.getRight();
						// When the last child ends within the view's width, nothing can scroll, so
						// the edge tests are skipped.
						if (subViewWidth - getWidth() <= 0) {
							onScrollstopListner.onScrollUnavailable();
							return;
						}
					}

					if (newPosition <= STOPLISTENER_MINIMUM_PIXEL_VALUE) {
						onScrollstopListner.onScrollToLeftEdge();
					} else if (subViewWidth - newPosition - getWidth() <= STOPLISTENER_MINIMUM_PIXEL_VALUE) {
						onScrollstopListner.onScrollToRightEdge();
					} else {
						onScrollstopListner.onScrollToMiddle();
					}
				}
			} else {
				// Still moving: take a new sample and check again after the interval.
				intitPosition = getScrollX();
				postDelayed(scrollerTask, newCheck);
			}
		}
	};

}
