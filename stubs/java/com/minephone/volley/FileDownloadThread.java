// Stand-in for the minephone volley FileDownloadThread (com.minephone.volley.FileDownloadThread): a
// thread that downloads a URL into a file over java.net.HttpURLConnection, from a start position on,
// and reports progress, end and failure to an optional Handler.
package com.minephone.volley;

import android.os.Handler;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadThread extends Thread {
	/** arg1 = percent (or -1 when the size is unknown), arg2 = bytes written so far. */
	public static final int MSG_PROGRESS = 1;
	/** arg2 = bytes in the file. */
	public static final int MSG_FINISHED = 2;
	public static final int MSG_FAILED = 3;

	private final String url;
	private final File file;
	private final int startPosition;
	private final Handler handler;

	public FileDownloadThread(String url, File file, int startPosition, Handler handler) {
		this.url = url;
		this.file = file;
		this.startPosition = startPosition;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpURLConnection con = null;
		long pos = startPosition;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(15000);
			con.setReadTimeout(30000);
			if (startPosition > 0) con.setRequestProperty("Range", "bytes=" + startPosition + "-");
			int code = con.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL)
				throw new java.io.IOException("HTTP " + code);
			if (code == HttpURLConnection.HTTP_OK) pos = 0; // the server sent the whole file
			long total = con.getContentLength() < 0 ? -1 : pos + con.getContentLength();
			try (InputStream in = con.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
				if (pos == 0) out.setLength(0);
				out.seek(pos);
				byte[] buf = new byte[8192];
				long last = 0;
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
					pos += n;
					long now = System.currentTimeMillis();
					if (now - last > 500) {
						last = now;
						send(MSG_PROGRESS, total > 0 ? (int) (pos * 100 / total) : -1, (int) pos);
					}
				}
			}
			if (total > 0 && pos < total) throw new java.io.IOException("short read");
			send(MSG_FINISHED, 100, (int) pos);
		} catch (Exception e) {
			if (startPosition == 0) file.delete(); // no half-written file is left behind
			send(MSG_FAILED, 0, (int) pos);
		} finally {
			if (con != null) con.disconnect();
		}
	}

	private void send(int what, int arg1, int arg2) {
		if (handler != null) handler.obtainMessage(what, arg1, arg2).sendToTarget();
	}
}
