// Stand-in for the minephone volley MQuery image loader (com.minephone.volley.MQuery): loads an image
// from a URL into an ImageView over java.net.HttpURLConnection, off the main thread, showing a loading
// image meanwhile and a failure image when the load fails; the bitmap is set on the main looper.
package com.minephone.volley;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MQuery {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "MQuery");
		t.setDaemon(true);
		return t;
	});
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap b) {
			return b.getByteCount();
		}
	};
	// The URL each view waits for: a late answer for a URL the view no longer shows is dropped.
	private static final Map<ImageView, String> PENDING = new WeakHashMap<>();

	private final View root;
	private View view;

	public MQuery(View root) {
		this.root = root;
		this.view = root;
	}

	/** Selects the view with this id under the root (the root itself when it has no such child). */
	public MQuery id(int id) {
		View v = root.findViewById(id);
		view = v != null ? v : root;
		return this;
	}

	public MQuery image(String url, int loadingRes, int failRes) {
		return image(url, loadingRes, failRes, 0);
	}

	/** targetWidth > 0 decodes the image down-sampled to about that width. */
	public MQuery image(final String url, int loadingRes, final int failRes, final int targetWidth) {
		if (!(view instanceof ImageView)) return this;
		final ImageView iv = (ImageView) view;
		final String key = url + "#" + targetWidth;
		Bitmap cached = url == null ? null : CACHE.get(key);
		if (cached != null) {
			PENDING.remove(iv);
			iv.setImageBitmap(cached);
			return this;
		}
		if (url == null || url.length() == 0) {
			PENDING.remove(iv);
			iv.setImageResource(failRes);
			return this;
		}
		PENDING.put(iv, key);
		iv.setImageResource(loadingRes);
		POOL.execute(() -> {
			final Bitmap b = load(url, targetWidth);
			MAIN.post(() -> {
				if (!key.equals(PENDING.get(iv))) return;
				PENDING.remove(iv);
				if (b == null) {
					iv.setImageResource(failRes);
				} else {
					CACHE.put(key, b);
					iv.setImageBitmap(b);
				}
			});
		});
		return this;
	}

	private static Bitmap load(String url, int targetWidth) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(15000);
			con.setReadTimeout(30000);
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = con.getInputStream()) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1;) out.write(buf, 0, n);
			}
			byte[] data = out.toByteArray();
			BitmapFactory.Options o = new BitmapFactory.Options();
			if (targetWidth > 0) {
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, o);
				int s = 1;
				while (o.outWidth / (s * 2) >= targetWidth) s *= 2;
				o = new BitmapFactory.Options();
				o.inSampleSize = s;
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length, o);
		} catch (Exception e) {
			return null;
		} finally {
			if (con != null) con.disconnect();
		}
	}
}
