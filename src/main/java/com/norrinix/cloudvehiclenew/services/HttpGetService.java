package com.norrinix.cloudvehiclenew.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.network.Http;

import java.io.IOException;

/**
 * Started by HttpAsync: requests EXTRA_KEY_API_URL and broadcasts the answer to the screen that
 * asked (see reply).
 */
public class HttpGetService extends IntentService {
	private final static String TAG = HttpGetService.class.getSimpleName();

	/**
	 * The system creates the service through this public no-argument constructor.
	 */
	public HttpGetService() {
		super(TAG);
	}

	/**
	 * For subclasses, whose name becomes the worker thread's name.
	 */
	protected HttpGetService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent.getStringExtra(vConstants.EXTRA_KEY_API_URL);
		String response = null;
		try {
			response = request(url, intent);
		} catch (IOException e) {
			Log.e(TAG, "request failed: " + url, e);
		}
		// Sent on failure as well, so each started intent gets exactly one broadcast.
		reply(this, intent.getStringExtra(vConstants.EXTRA_KEY_API_INTENT_FILTER),
				intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG), response);
	}

	protected String request(String url, Intent intent) throws IOException {
		return Http.send("GET", url, null, "UTF-8");
	}

	/**
	 * Broadcasts on filter with the caller's flag; the reply body goes along only when a reply
	 * came, so the receivers take a missing EXTRA_KEY_HTTP_RESPONSE as a network error.
	 */
	static void reply(Context context, String filter, String flag, String response) {
		Intent intent = new Intent(filter);
		// Limits delivery to receivers in this app's package.
		intent.setPackage(context.getPackageName());
		intent.putExtra(vConstants.EXTRA_KEY_INTENT_FLAG, flag);
		if (response != null) {
			intent.putExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE, response);
		}
		context.sendBroadcast(intent);
	}
}
