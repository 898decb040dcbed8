package com.norrinix.cloudvehiclenew.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Wipes what the app keeps on the device (used on the first start after installing).
 */
public class DataCleanManager {

	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	public static void cleanDatabases(Context context) {
		// Removes every database the app created, whatever its name.
		for (String name : context.databaseList()) {
			context.deleteDatabase(name);
		}
	}

	public static void cleanSharedPreference(Context context) {
		// shared_prefs sits beside files/ in the app's data folder.
		deleteFilesByDirectory(new File(context.getFilesDir().getParentFile(), "shared_prefs"));
	}

	public static void cleanFiles(Context context) {
		deleteFilesByDirectory(context.getFilesDir());
	}

	public static void cleanExternalCache(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// getExternalCacheDir may return null, and deleteFilesByDirectory then does nothing.
			deleteFilesByDirectory(context.getExternalCacheDir());
		}
	}

	/**
	 * Deletes everything inside directory, sub-folders included; the directory itself stays.
	 */
	private static void deleteFilesByDirectory(File directory) {
		File[] files = directory == null ? null : directory.listFiles();
		if (files != null) {
			for (File item : files) {
				// Children go first so each folder is empty before its own delete, which fails on
				// a non-empty folder.
				deleteFilesByDirectory(item);
				item.delete();
			}
		}
	}
}
