/*
 * Exposes the device's Android API level as boolean flags, computed once when the class loads, so
 * that dialog code can pick version-dependent constructors.
 */
package com.talverel.lib.ui;

/**
 * Constants與版本相關接口
 */
public class Constants {
	/**
	 * android系統版本2.0
	 */
	public static boolean IS_SUPPORTS_ECLAIR = android.os.Build.VERSION.SDK_INT >= 5;
	/**
	 * android 系統版本2.2
	 */
	public static boolean IS_SUPPORTS_FROYO = android.os.Build.VERSION.SDK_INT >= 8;
	/**
	 * API level 14 and above; the dialogs read this flag before using the two-argument themed
	 * AlertDialog.Builder.
	 */
	public static boolean IS_SUPPORTS_ICE_CREAM_SANDWICH = android.os.Build.VERSION.SDK_INT >= 14;
	public static boolean IS_SUPPORTS_JELLY_BEAN = android.os.Build.VERSION.SDK_INT >= 16;
}
