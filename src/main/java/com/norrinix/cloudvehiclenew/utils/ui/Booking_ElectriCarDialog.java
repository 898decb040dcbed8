/*
 * Adds no behaviour: the title, message and single OK button all come from
 * DrivingSuccessNormalDialog.
 */
package com.norrinix.cloudvehiclenew.utils.ui;

import android.content.Context;

/**
 * 电动车预约资格提示框：标题、内容和“确定”按钮(setOnNegativeListener)
 */
public class Booking_ElectriCarDialog extends DrivingSuccessNormalDialog {

	public Booking_ElectriCarDialog(Context context) {
		super(context);
	}
}
