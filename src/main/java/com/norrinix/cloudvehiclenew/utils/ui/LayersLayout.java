/*
 * Once setView names a target, each touch event that reaches this layout's own onTouchEvent is
 * copied, shifted into the target's coordinates, dispatched to the target and then consumed.
 * Without a target, touches get normal RelativeLayout handling.
 */
package com.norrinix.cloudvehiclenew.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 叠层布局：图片轮播(ViewFlow)上面叠有其他控件时，叠层上没有被子控件处理的触摸事件
 * 转交给轮播控件，使在叠层上也能左右滑动和点击图片
 */
public class LayersLayout extends RelativeLayout {

	private View view;

	public LayersLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setView(View view) {
		this.view = view;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (view == null) {
			return super.onTouchEvent(event);
		}
		int[] self = new int[2], target = new int[2];
		getLocationOnScreen(self);
		view.getLocationOnScreen(target);
		MotionEvent e = MotionEvent.obtain(event);
		// The shift is the on-screen offset between the two views. If this layout sits at y=200
		// and the target at y=100, a touch at local y=50 reaches the target as y=150.
		e.offsetLocation(self[0] - target[0], self[1] - target[1]);
		view.dispatchTouchEvent(e);
		e.recycle();
		return true;
	}
}
