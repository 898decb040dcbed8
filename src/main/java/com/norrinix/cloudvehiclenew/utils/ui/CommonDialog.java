/*
 * Two static dialog helpers. createDialog wraps any view in an untitled dialog with the
 * register_dialog style, shows it at once and returns it so the caller can dismiss it later.
 * promptDialog builds a cancelable login prompt on NormalDialog.
 */
package com.norrinix.cloudvehiclenew.utils.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.talverel.lib.ui.dialog.NormalDialog;

/**
 * 公用对话框
 */
public class CommonDialog {

	/**
	 * 以给定的视图创建并显示对话框
	 */
	public static Dialog createDialog(Context context, View view) {
		Dialog dialog = new Dialog(context, R.style.register_dialog);
		// Must come before setContentView, because Android rejects a window feature request once
		// content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// No buttons are added here, so a tap outside and the back key are the built-in ways to
		// close it.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	/**
	 * 提示登录：“登录”打开登录页（from=Comment，以startActivityForResult返回调用者）
	 */
	public static void promptDialog(final Activity activity) {
		final NormalDialog dialog = new NormalDialog(activity, null);
		dialog.setInteractionMode(NormalDialog.INTERACTION_MODE_CANCELABLE);
		dialog.setTitle("提示");
		dialog.setMessage("该功能登录之后才能使用，现在去登录吗?");
		dialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton("登录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(activity, UserLoginActivity.class);
				intent.putExtra("from", "Comment");
				// Request code 0, so the login result comes back to the passed activity's
				// onActivityResult.
				activity.startActivityForResult(intent, 0);
			}
		});
	}
}
