package com.norrinix.cloudvehiclenew.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.norrinix.cloudvehiclenew.utils.network.Http;

import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

/**
 * Runs the request a CallBacker describes on its own thread, then sends call.handler one message:
 * what 1 when the reply came (JSON into call's HttpResult, a bitmap as Parcelable "result" in the
 * message data), -1 when there is no network connection, 0 when the request or reply failed.
 */
public class HttpService {

	/**
	 * The request starts in the constructor, and the answer arrives only through call.handler.
	 */
	public HttpService(final CallBacker call) {
		new Thread() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				// Checked before any request, so a missing connection is reported as -1 rather
				// than as a failed request (0).
				ConnectivityManager cm = (ConnectivityManager) call.context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo network = cm.getActiveNetworkInfo();
				if (network == null || !network.isConnected()) {
					msg.what = -1;
				} else {
					try {
						HttpResult result = call.getHttpResult();
						if (result != null && result.dataType == HttpResult.DATA_TYPE_BITMAP) {
							InputStream in = new URL(call.url).openStream();
							Bitmap bitmap = BitmapFactory.decodeStream(in);
							in.close();
							msg.getData().putParcelable("result", bitmap);
							// decodeStream returns null for data that is not an image, and that is
							// reported as 0.
							msg.what = bitmap != null ? 1 : 0;
						} else {
							// A multipart entity wins over form pairs when a call carries both.
							HttpEntity entity = call.getMultiEntity();
							if (entity == null && call.getPairs() != null) {
								entity = new UrlEncodedFormEntity(call.getPairs(), call.charSet);
							}
							String body = Http.send(call.method == call.REQUEST_POST ? "POST" : "GET", call.url, entity, call.charSet);
							// With no HttpResult the body is dropped, but the message is still
							// what 1.
							if (result != null) {
								result.setJson(body);
							}
							msg.what = 1;
						}
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = 0;
					}
				}
				call.handler.sendMessage(msg);
			}
		}.start();
	}
}
