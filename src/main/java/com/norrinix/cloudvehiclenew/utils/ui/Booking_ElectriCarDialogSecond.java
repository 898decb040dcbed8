/*
 * Reuses DrivingSuccessNormalDialog and adds one method. setOnPositiveListener finds the parent's
 * hidden cancel button by R.id.cancel, shows it and gives it the listener. This works before
 * show() because the parent sets its content in the constructor.
 */
package com.norrinix.cloudvehiclenew.utils.ui;

import android.content.Context;
import android.view.View;

import com.norrinix.cloudvehiclenew.R;

/**
 * 电动车预约资格提示框（两个按钮）：“确定”(setOnNegativeListener)和“取消”(setOnPositiveListener)
 */
public class Booking_ElectriCarDialogSecond extends DrivingSuccessNormalDialog {

	public Booking_ElectriCarDialogSecond(Context context) {
		super(context);
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		View cancel = findViewById(R.id.cancel);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(listener);
	}
}
