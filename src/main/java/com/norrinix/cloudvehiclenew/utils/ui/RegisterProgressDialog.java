/*
 * Overrides the two button setters only to substitute the default labels for null or empty text;
 * listeners pass through unchanged.
 */
package com.norrinix.cloudvehiclenew.utils.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.talverel.lib.ui.dialog.NormalDialog;

/**
 * 确认/提示对话框，创建时即显示。调用者的约定：positive按钮为“取消”，negative按钮为“确定”；
 * 传入空文字时使用这两个默认文字。
 */
public class RegisterProgressDialog extends NormalDialog {

	public RegisterProgressDialog(Context context, Boolean isWindowTransparent) {
		super(context, isWindowTransparent);
	}

	@Override
	public void setPositiveButton(String text, View.OnClickListener listener) {
		super.setPositiveButton(TextUtils.isEmpty(text) ? "取消" : text, listener);
	}

	@Override
	public void setNegativeButton(String text, View.OnClickListener listener) {
		super.setNegativeButton(TextUtils.isEmpty(text) ? "确定" : text, listener);
	}

	/**
	 * 隐藏按钮，对话框留在屏幕上直到请求结果返回后由调用者关闭
	 */
	public void setButtonDiss() {
		// These are fields inherited from NormalDialog. With both hidden, no button is left to
		// close the dialog.
		positiveButton.setVisibility(View.GONE);
		negativeButton.setVisibility(View.GONE);
	}
}
