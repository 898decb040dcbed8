/*
 * Combines a progress dialog held per instance with static helpers. The progress dialog exists
 * only between setupProgressDialog and killProgressDialog, and show and dismiss calls outside that
 * span do nothing because each checks for null. The click guard and the captcha singleton keep
 * static state that the whole process shares.
 */
package com.norrinix.cloudvehiclenew.utils.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 界面工具：加载进度框、屏幕尺寸、防重复点击、本地图片验证码
 */
public class UiHelper {

	private ProgressDialog progressDialog;
	/**
	 * Shared by every caller, so a tap on one screen within 500 ms of an accepted tap on another
	 * also counts as fast.
	 */
	private static long lastClickTime;

	public void setupProgressDialog(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	/** 加载数据时的进度框 */
	public void showProgressDialog() {
		showProgressDialog("正在加载，请稍候...");
	}

	/** 上传图片/提交资料时的进度框 */
	public void showProgressDialog1() {
		showProgressDialog("正在提交，请稍候...");
	}

	private void showProgressDialog(String message) {
		if (progressDialog != null) {
			progressDialog.setMessage(message);
			// If the dialog is already showing, only its message changes, so calls in a row don't
			// stack dialogs.
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** 关闭并释放进度框（Activity暂停/销毁时） */
	public void killProgressDialog() {
		dismissProgressDialog();
		progressDialog = null;
	}

	public static int dip2px(Context context, int dipValue) {
		// Adding 0.5 rounds to the nearest pixel: 60 dp at density 2.625 is 157.5 + 0.5 = 158, and
		// at density 1.5 it is 90.5, truncated to 90.
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 两次点击间隔小于500毫秒时返回true */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 500) {
			return true;
		}
		// Only accepted clicks update the time. Taps at 0, 300 and 600 ms give false, true, false,
		// because 600 is measured from 0.
		lastClickTime = time;
		return false;
	}

	/**
	 * 本地生成的图片验证码：createBitmap()生成新的验证码并画成图片，getCode()返回当前验证码
	 */
	public static class BPUtil {

		private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
		private static final int WIDTH = 140, HEIGHT = 50, CODE_LENGTH = 4;
		private static BPUtil bpUtil;

		private final Random random = new Random();
		private String code;

		public static synchronized BPUtil getinstance() {
			if (bpUtil == null) {
				bpUtil = new BPUtil();
			}
			return bpUtil;
		}

		public Bitmap createBitmap() {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < CODE_LENGTH; i++) {
				sb.append(CHARS[random.nextInt(CHARS.length)]);
			}
			// Each call replaces code, so getCode matches only the latest bitmap and returns null
			// before the first call.
			code = sb.toString();
			Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(36);
			paint.setFakeBoldText(true);
			for (int i = 0; i < CODE_LENGTH; i++) {
				paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
				// Characters sit 32 px apart starting at x=10, so the last starts at x=106 within
				// the 140-px width. The baseline is jittered between 36 and 43.
				canvas.drawText(String.valueOf(code.charAt(i)), 10 + i * 32, 36 + random.nextInt(8), paint);
			}
			paint.setStrokeWidth(2);
			for (int i = 0; i < 3; i++) {
				paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
				canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
			}
			return bitmap;
		}

		public String getCode() {
			return code;
		}
	}
}
