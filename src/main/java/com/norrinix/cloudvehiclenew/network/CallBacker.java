/*
 * Carries everything one HTTP request needs from the request builders to HttpService. That is the
 * context, the handler that receives the reply, the URL, the method, the charset, any form pairs
 * or upload entity, and the HttpResult describing how the reply is parsed. A new instance is a
 * UTF-8 GET, and callers adjust the public fields before handing it on.
 */
package com.norrinix.cloudvehiclenew.network;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public class CallBacker {

	public Context context;
	public Handler handler;
	/**
	 * These are instance fields, not constants; callers write values such as call.method =
	 * call.REQUEST_POST through them.
	 */
	public int REQUEST_GET = 0;
	public int REQUEST_POST = 1;
	public int method;
	public String url;
	private HttpResult httpResult;
	private List<NameValuePair> pairs;
	/**
	 * When set, callers also switch the method to POST.
	 */
	private HttpEntity multiEntity;//for uploading files;
	public String charSet;

	/**
	 * Starts as GET with UTF-8; callers change method or charSet after construction.
	 */
	public CallBacker(Context context, Handler handler, String url) {
		this.context = context;
		this.handler = handler;
		this.url = url;
		this.method = REQUEST_GET;
		this.charSet = "UTF-8";
	}

	public HttpResult getHttpResult() {
		return httpResult;
	}

	public void setHttpResult(HttpResult httpResult) {
		this.httpResult = httpResult;
	}

	public List<NameValuePair> getPairs() {
		return pairs;
	}

	public void setPairs(List<NameValuePair> pairs) {
		this.pairs = pairs;
	}

	public HttpEntity getMultiEntity() {
		return multiEntity;
	}

	public void setMultiEntity(HttpEntity multiEntity) {
		this.multiEntity = multiEntity;
	}

}
