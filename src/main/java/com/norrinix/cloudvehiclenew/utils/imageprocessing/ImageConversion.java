package com.norrinix.cloudvehiclenew.utils.imageprocessing;

import android.graphics.Bitmap;

public class ImageConversion {

	/**
	 * The photo at srcPath scaled down for display (about 480x800), or null when there is none.
	 */
	public static Bitmap getimage1(String srcPath) {
		// Same as PictureUtil.getSmallBitmap1; an unreadable file also gives null.
		return PictureUtil.getSmallBitmap1(srcPath);
	}
}
