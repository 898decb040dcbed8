package com.norrinix.cloudvehiclenew.services;

import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves files from the server on the external storage (the "SD card").
 */
public class DownLoadUtil {
	private final static String TAG = DownLoadUtil.class.getSimpleName();
	private Handler mHandler;

	/**
	 * handler, when not null, gets what 1 after each finished download and -1 after a failed one.
	 */
	public DownLoadUtil(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Root of the external storage, or null while none is mounted.
	 */
	public static String getSDRootPath() {
		// Counts only a read-write mount; a read-only card counts as none.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return null;
	}

	/**
	 * Downloads url to <SD root>/dir/fileName, replacing a file of that name; runs on the calling
	 * thread. A failed download leaves no file behind.
	 */
	public void downFiletoSDCard(String url, String dir, String fileName) {
		boolean done = false;
		String root = getSDRootPath();
		// With no card or no url nothing is written, and the handler still gets -1.
		if (root != null && url != null) {
			File folder = new File(root, dir);
			folder.mkdirs();
			File file = new File(folder, fileName);
			try {
				InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
					done = true;
				} finally {
					in.close();
					out.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "download failed: " + url, e);
				file.delete();
			}
		}
		if (mHandler != null) {
			// Sent from the calling thread; the handler handles it on its own looper.
			mHandler.sendEmptyMessage(done ? 1 : -1);
		}
	}
}
