package com.norrinix.cloudvehiclenew.utils.imageprocessing;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads pictures for list rows off the UI thread and keeps them (softly) for the rows that come
 * back.
 */
public class AsyncImageLoader {
	private final static String TAG = AsyncImageLoader.class.getSimpleName();
	/**
	 * Soft references let the system reclaim pictures under memory pressure; a cleared entry is
	 * loaded again on the next call.
	 */
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the picture at once when it is kept; otherwise returns null, loads it, and calls
	 * imageCallback on the UI thread with the picture (null when it could not be loaded).
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		SoftReference<Drawable> kept = imageCache.get(imageUrl);
		if (kept != null && kept.get() != null) {
			return kept.get();
		}
		// One new thread per miss: two calls for the same url before the first finishes both
		// download it.
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = null;
				try {
					InputStream in = new URL(imageUrl).openStream();
					drawable = Drawable.createFromStream(in, "src");
					in.close();
				} catch (IOException e) {
					Log.e(TAG, "image failed: " + imageUrl, e);
				}
				final Drawable loaded = drawable;
				// The cache write and the callback run on the main looper, so imageLoaded may
				// touch views directly.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (loaded != null) {
							imageCache.put(imageUrl, new SoftReference<Drawable>(loaded));
						}
						imageCallback.imageLoaded(loaded, imageUrl);
					}
				});
			}
		}.start();
		return null;
	}

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
