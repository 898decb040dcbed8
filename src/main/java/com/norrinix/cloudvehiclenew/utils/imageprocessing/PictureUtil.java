package com.norrinix.cloudvehiclenew.utils.imageprocessing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.norrinix.cloudvehiclenew.utils.application.vConstants;

import java.io.File;

/**
 * The photos the screens take: where they are stored and how they are read back for display.
 */
public class PictureUtil {

	/**
	 * Pictures/CloudVehicle/Picture on the external storage, made when missing; the screens look
	 * for their last photo there.
	 */
	public static File getAlbumDir() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				vConstants.PICTURE_NAME);
		// mkdirs() does nothing when the folder exists; its result is not checked.
		dir.mkdirs();
		return dir;
	}

	/**
	 * Lets the media scanner (and so the gallery) know about a new photo.
	 */
	public static void galleryAddPic(Context context, String path) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		// The file must already be written when this is sent, or the scanner has nothing to add.
		mediaScanIntent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(mediaScanIntent);
	}

	public static void deleteTempFile(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}

	/**
	 * The picture at path at full size, or null when there is none.
	 */
	public static Bitmap getLocalBitmap(Context context, String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** A landscape photo (ID card) scaled down to about 800x480. */
	public static Bitmap getSmallBitmap(String path) {
		return decode(path, 800, 480);
	}

	/** A portrait photo (person holding the ID card) scaled down to about 480x800. */
	public static Bitmap getSmallBitmap1(String path) {
		return decode(path, 480, 800);
	}

	/** A document photo scaled down to about 640x640. */
	public static Bitmap getSmallBitmap2(String path) {
		return decode(path, 640, 640);
	}

	/**
	 * Decodes at the largest power-of-two reduction that keeps both sides at least the given size;
	 * null when path holds no picture.
	 */
	private static Bitmap decode(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Reads only the size into outWidth and outHeight; no pixels are kept from this first
		// pass.
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Example: a 3264x2448 photo for 800x480 doubles to 4 (816x612), since 8 would give 408
		// wide. With no readable size the loop never runs.
		while (options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		// The second pass reuses the same options with bounds-only turned off.
		return BitmapFactory.decodeFile(path, options);
	}
}
