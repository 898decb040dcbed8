/*
 * A TextView that turns on end truncation as it is inflated, so text cut at its line limit ends in
 * an ellipsis.
 */
package com.talverel.lib.ui.textView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 多行文本超出最大行数(setMaxLines)时在末尾显示省略号的文本框
 */
public class EllipsizingTextView extends TextView {

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
