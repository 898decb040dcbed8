/*
 * setOnPositiveListener only forwards to setOnNegativeListener, so the listener lands on the
 * parent's single OK button and the cancel button stays hidden.
 */
package com.norrinix.cloudvehiclenew.utils.ui;

import android.app.Activity;
import android.view.View;

/**
 * 系统提示框：标题、内容和一个“确定”按钮(setOnPositiveListener)
 */
public class CommonSysDialog extends DrivingSuccessNormalDialog {

	public CommonSysDialog(Activity activity) {
		super(activity);
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		setOnNegativeListener(listener);
	}
}
