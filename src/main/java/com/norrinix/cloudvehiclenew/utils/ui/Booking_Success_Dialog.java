/*
 * Adds no behaviour of its own; both constructor arguments go unchanged to NormalDialog.
 */
package com.norrinix.cloudvehiclenew.utils.ui;

import android.app.Activity;

import com.talverel.lib.ui.dialog.NormalDialog;

/**
 * 预约成功提示框，创建时即显示；确定按钮文字为空时显示“确定”
 */
public class Booking_Success_Dialog extends NormalDialog {

	public Booking_Success_Dialog(Activity activity, Boolean isWindowTransparent) {
		super(activity, isWindowTransparent);
	}
}
