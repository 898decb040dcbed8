package com.norrinix.cloudvehiclenew.utils.application;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

public class ApkUtil {

	/**
	 * The installed app's versionName, or null when it can't be read.
	 */
	public static String getVersionName(Context context) {
		try {
			// Flags 0 asks for no extra package data; callers must cope with a null name.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
