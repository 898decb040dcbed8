package com.norrinix.cloudvehiclenew.utils.network;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * One call of the JSON API: the parameters go in the query string for GET and DELETE and as a
 * form body for POST and PUT. Each call returns the reply body; no reply, or a status other than
 * 2xx, throws IOException.
 */
public class Http {

	private static final String CHARSET = "UTF-8";
	private String url;
	private List<NameValuePair> params;

	public Http(Context context, String url, Parameter[] params) {
		this.url = url;
		// The list is a view over the caller's array, so later changes to the array show up in
		// requests.
		this.params = Arrays.<NameValuePair>asList(params);
	}

	public String get() throws IOException {
		return send("GET", withQuery(), null, CHARSET);
	}

	public String delete() throws IOException {
		return send("DELETE", withQuery(), null, CHARSET);
	}

	public String post() throws IOException {
		return send("POST", url, new UrlEncodedFormEntity(params, CHARSET), CHARSET);
	}

	public String put() throws IOException {
		return send("PUT", url, new UrlEncodedFormEntity(params, CHARSET), CHARSET);
	}

	/**
	 * The user name and password go as a form POST, like post().
	 */
	public String login() throws IOException {
		return post();
	}

	private String withQuery() {
		if (params.isEmpty()) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, CHARSET);
	}

	/**
	 * The transport shared by the app's requests. HttpURLConnection goes through the proxy that
	 * the JVM/system properties name; entity, when given, is the body with its own content type.
	 */
	public static String send(String method, String url, HttpEntity entity, String charSet) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// 15 s to connect and 30 s to read; either expiring throws SocketTimeoutException, an
			// IOException.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method);
			if (entity != null) {
				conn.setDoOutput(true);
				// UrlEncodedFormEntity supplies application/x-www-form-urlencoded with the UTF-8
				// charset.
				if (entity.getContentType() != null) {
					conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				}
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
			}
			int code = conn.getResponseCode();
			// Any 2xx passes, 204 included, which then yields an empty string.
			if (code / 100 != 2) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded with charSet whatever the reply's own header says.
			return body.toString(charSet);
		} finally {
			// Runs whether the call returned or threw.
			conn.disconnect();
		}
	}
}
