/*
 * Replaces only the request step of HttpGetService: onHandleIntent, error logging and the reply
 * broadcast are inherited, and the body is the POST value sent as JSON.
 */
package com.norrinix.cloudvehiclenew.services;

import android.content.Intent;

import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.network.Http;

import java.io.IOException;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

/**
 * Like HttpGetService, but POSTs EXTRA_KEY_API_POST_VALUE (a JSON object) as the body.
 */
public class HttpPostService extends HttpGetService {

	public HttpPostService() {
		// Passes its own class name, which IntentService uses to name its worker thread.
		super(HttpPostService.class.getSimpleName());
	}

	@Override
	protected String request(String url, Intent intent) throws IOException {
		String body = intent.getStringExtra(vConstants.EXTRA_KEY_API_POST_VALUE);
		return Http.send("POST", url, new StringEntity(body, ContentType.APPLICATION_JSON), "UTF-8");
	}
}
