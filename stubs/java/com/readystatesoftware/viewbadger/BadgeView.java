// Stand-in for android-viewbadger's BadgeView (com.readystatesoftware.viewbadger.BadgeView): a small
// count label placed in the top right corner of a target view group, hidden until shown.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
	public BadgeView(Context context) {
		this(context, (AttributeSet) null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.RED);
		setTextSize(11);
		setGravity(Gravity.CENTER);
		setVisibility(GONE);
	}

	public BadgeView(Context context, View target) {
		this(context, (AttributeSet) null);
		// Only a view-group target gets the badge here, as its own child, unlike the library,
		// which wraps any target in a new FrameLayout.
		if (target instanceof ViewGroup) {
			((ViewGroup) target).addView(this, target instanceof FrameLayout
					? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT)
					: new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void hide() {
		setVisibility(GONE);
	}
}
