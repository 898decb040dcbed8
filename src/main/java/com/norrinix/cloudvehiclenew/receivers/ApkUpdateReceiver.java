/*
 * Handles the result of an app version check. It compares the server's version name with the
 * installed one, and posts a message that builds an update dialog when they differ. When they
 * match, or the check failed, the top activity decides: on the welcome screen it moves on to the
 * guide or home page, no sooner than the minimum waiting time after startTime. Elsewhere it only
 * shows a toast. onReceive stores the context in mContext, which the handler and every helper then
 * use.
 */
package com.norrinix.cloudvehiclenew.receivers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.WelcomeActivity;
import com.norrinix.cloudvehiclenew.activities.application.GuidePager;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.models.version.ApkUpdateInfo;
import com.norrinix.cloudvehiclenew.services.DownLoadUtil;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.ApkUtil;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.talverel.lib.ui.dialog.ApkUpdateDialog;

public class ApkUpdateReceiver extends BroadcastReceiver {

	/**
	 * Message code the handler uses to build the update dialog.
	 */
	public static final int MSG_SHOW_UPDATE_DIALOG = 1000;
	public static Boolean isDialogShowing = false;
	public static long startTime = 0;
	private Context mContext;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOW_UPDATE_DIALOG:
				// The cast requires the application object to be a GlobalStuff.
				GlobalStuff globalStuff = (GlobalStuff) mContext.getApplicationContext();
				ApkUpdateDialog dialog = new ApkUpdateDialog(mContext, null, globalStuff.getDownLoadApkUrl(), new StringBuilder(String.valueOf(DownLoadUtil.getSDRootPath())).append("/").append("xingyitong.apk").toString());
				dialog.setInteractionMode(0);
				dialog.setTitle("行易通更新了！");
				dialog.setMessage(msg.getData().getString("updateContentDescription"));

				ApkUpdateReceiver.setIsDialogShowing(true);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Must be set before the handler or helpers run, since they all read this field.
		mContext = context;
		String mServiceVersion = null;
		String mLocalVersion = ApkUtil.getVersionName(context);
		String updateContentDescription = null;
		if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
			// An empty response or the literal text "null" counts as a failed check.
			String response = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
			// 网络异常，无法与服务器通讯
			if (!TextUtils.isEmpty(response) && !response.equals("null")) {
				// 网络正常的时候才会得到服务器回复，服务器回复数据是json或者单纯的字符串
				ApkUpdateInfo versionUpdateInfo = Json2Bean.jsonToVersionUpdateInfo(response);
				// Compared as plain strings, so "1.2" and "1.2.0" count as different and bring up
				// the dialog.
				mServiceVersion = versionUpdateInfo.getVersionNumber();
				updateContentDescription = versionUpdateInfo.getDescription();
				// Replaced with an empty string so the dialog message is never null.
				if (updateContentDescription == null) {
					updateContentDescription = "";
				}
			} else {
				Toast.makeText(context, "更新内容获取失败", Toast.LENGTH_SHORT).show();
			}
		} else if (intent.hasExtra(vConstants.EXTRA_KEY_GET_APK_VERSION_FAILED_MSG)) {
			Toast.makeText(context, "更新内容获取失败", Toast.LENGTH_SHORT).show();
		}
		// 如果得到了服务器的回复数据
		if (mServiceVersion != null && mLocalVersion != null) {
			// 如果相等，进入首页
			if (mServiceVersion.equals(mLocalVersion)) {
				// Matching versions toast only when the check was started away from the welcome
				// screen.
				boolean isUpdateManualCheck = isUpdateManual();
				if (isUpdateManualCheck) {
					Toast.makeText(context, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
				} else {
					dispatchActivity();
				}
			} else {
				// 如果不相等，呼出更新对话框。
				Bundle bundle = new Bundle();
				bundle.putString("updateContentDescription", updateContentDescription);
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = MSG_SHOW_UPDATE_DIALOG;
				handler.sendMessage(msg);
			}
		} else {
			// 1.如果是手动检测，会出现更新失败toast
			// 2.如果是自动检测，会进入首页
			boolean isUpdateManualCheck = isUpdateManual();
			// A missing server or local version lands here.
			if (isUpdateManualCheck) {
				Toast.makeText(context, "更新内容获取失败", Toast.LENGTH_SHORT).show();
			} else {
				dispatchActivity();
			}

		}
	}

	/**
	 * Elapsed time is measured from the static startTime.
	 */
	private void dispatchActivity() {
		long endTime = System.currentTimeMillis();
		final long timeSpent = endTime - ApkUpdateReceiver.startTime;
		// For example, with a minimum of 3000 ms and 1200 ms elapsed, navigation waits another
		// 1800 ms.
		if (timeSpent < vConstants.MINIMUM_WAITING_TIME) {
			// we need to wait a while more before we go to the next page
			doWhichPageToGoWithDelay(timeSpent);
		} else {
			doWhichPageToGo();
		}
	}

	private void doWhichPageToGo() {
		ActivityManager am = (ActivityManager) mContext.getSystemService(Activity.ACTIVITY_SERVICE);
		// Looks only at the top activity of the most recent task.
		RunningTaskInfo task = am.getRunningTasks(1).get(0);
		ComponentName cn = task.topActivity;
		String currentClass = cn.getClassName();
		String welcomeClass = WelcomeActivity.class.getName();
		if (currentClass != null) {
			// Navigation happens only while the welcome screen is on top; otherwise nothing is
			// done.
			if (currentClass.equals(welcomeClass)) {
				Intent intent;
				SharedPreferences preferences = mContext.getSharedPreferences(vConstants.SHARED_PREFS_FILE, Context.MODE_PRIVATE);
				// Defaults to true when the key is absent, so a first launch goes to the guide
				// pages.
				boolean isFirstIn = preferences.getBoolean(vConstants.SP_KEY_IS_FIRST_IN, true);
				if (isFirstIn) {
					intent = new Intent(mContext, GuidePager.class);
				} else {
					intent = new Intent(mContext, HomeActivity.class);
				}
				// The following cast requires the receiving context to be an Activity, or it
				// throws ClassCastException.
				mContext.startActivity(intent);
				((Activity) mContext).finish();
			}
		}

	}

	private void doWhichPageToGoWithDelay(final long timeSpent) {
		// Waits on a background thread, and doWhichPageToGo then runs on that thread; an interrupt
		// skips navigation.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(vConstants.MINIMUM_WAITING_TIME - timeSpent);
					doWhichPageToGo();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Anything other than the welcome screen on top counts as a manual check, including a null
	 * class name.
	 */
	private boolean isUpdateManual() {
		boolean result = true;
		ActivityManager am = (ActivityManager) mContext.getSystemService(Activity.ACTIVITY_SERVICE);
		RunningTaskInfo task = am.getRunningTasks(1).get(0);
		ComponentName cn = task.topActivity;
		String currentClass = cn.getClassName();
		String welcomeClass = WelcomeActivity.class.getName();
		if (currentClass != null) {
			if (currentClass.equals(welcomeClass)) {
				result = false;
			}
		}
		return result;
	}

	public static Boolean getIsDialogShowing() {
		return isDialogShowing;
	}

	public static void setIsDialogShowing(Boolean isDialogShowing) {
		ApkUpdateReceiver.isDialogShowing = isDialogShowing;
	}

}
