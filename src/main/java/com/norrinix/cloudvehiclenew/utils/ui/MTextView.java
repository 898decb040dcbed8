/*
 * Adds no layout of its own; setMText is a plain setText, so wrapping and ellipsizing follow the
 * view's TextView attributes.
 */
package com.norrinix.cloudvehiclenew.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 中英文混排的多行文本框（列表项中的办理时间、地点），折行、行数和省略由TextView完成
 */
public class MTextView extends TextView {

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMText(CharSequence text) {
		setText(text);
	}
}
