// Stand-in for com.secret.util.SecretUtils: the request time stamp ("yyyy-MM-dd HH:mm:ss", local
// time) and decoding of a Base64 image (the server's picture captcha) to a Bitmap. getTimeData is
// plain JVM code; only stringtoBitmap needs android.
package com.secret.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SecretUtils {
	public static String getTimeData() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/** Null when the text is empty or not a Base64 image. */
	public static Bitmap stringtoBitmap(String base64) {
		if (base64 == null || base64.isEmpty()) return null;
		try {
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
