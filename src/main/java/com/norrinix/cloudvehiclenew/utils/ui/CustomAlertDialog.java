/*
 * Adds no behaviour of its own; both constructor arguments go unchanged to NormalDialog.
 */
package com.norrinix.cloudvehiclenew.utils.ui;

import android.content.Context;

import com.talverel.lib.ui.dialog.NormalDialog;

/**
 * 提交结果提示框（标题、内容、确定按钮），创建时即显示
 */
public class CustomAlertDialog extends NormalDialog {

	public CustomAlertDialog(Context context, Boolean isWindowTransparent) {
		super(context, isWindowTransparent);
	}
}
