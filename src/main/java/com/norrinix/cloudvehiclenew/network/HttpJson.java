/*
 * Builds JSON requests for HttpService. Each typed wrapper records the expected JSON shape on the
 * caller's HttpResult: a single map, a list, or a list of maps. It then delegates to
 * updateHttpResult, which marks the result as JSON and attaches the result to a new CallBacker.
 * updateHttpResult switches to POST when form pairs or an upload entity are given, applies the
 * optional charset, and starts the request. Replies reach the caller's handler, and the caller's
 * HttpResult object is the one passed along.
 */
package com.norrinix.cloudvehiclenew.network;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

/**
 * Http通讯Json处理类
 * 
 */
public class HttpJson {

	private Context context;
	/**
	 * While null, requests keep CallBacker's UTF-8 default.
	 */
	private String charSet;

	public HttpJson(Context context) {
		this.context = context;
	}

	public String getCharSet() {
		return charSet;
	}

	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}

	/**
	 * Get方式获取json数据
	 */
	public void getData(Handler handler, String url) {
		// Sends a GET with no HttpResult attached to the CallBacker.
		CallBacker call = new CallBacker(context, handler, url);
		if (charSet != null) {
			call.charSet = charSet;
		}
		HttpResult httpResult = new HttpResult();
		new HttpService(call);
	}

	/**
	 * 共同核心数据模型操作方法
	 */
	public void updateHttpResult(HttpResult httpResult, Handler handler,
			String url, List<NameValuePair> pairs, HttpEntity multiEntity) {
		// An empty or null pairs list with a null entity stays GET. If both pairs and entity are
		// given, both are stored and the method is POST.
		CallBacker call = new CallBacker(context, handler, url);
		httpResult.setDataType(httpResult.DATA_TYPE_JSON);
		call.setHttpResult(httpResult);
		if (pairs != null && pairs.size() > 0) {
			call.method = call.REQUEST_POST;
			call.setPairs(pairs);
		}
		if (multiEntity != null) {
			call.method = call.REQUEST_POST;
			call.setMultiEntity(multiEntity);
		}
		if (charSet != null) {
			call.charSet = charSet;
		}
		new HttpService(call);
	}

	/**
	 * GET方式下向服务器请求单个JsonObject类型的jsonString
	 */
	public void updateHttpResultWithMap(HttpResult httpResult, Handler handler,
			String url) {
		// updateHttpResult sets only the data type, so each wrapper sets the JSON shape first.
		httpResult.setJsonType(httpResult.JSON_SIMPLE_MAP);
		updateHttpResult(httpResult, handler, url, null, null);
	}

	/**
	 * GET方式下向服务器请求单个JsonArray类型的jsonString
	 */
	public void updateHttpResultWithArrayList(HttpResult httpResult,
			Handler handler, String url) {
		httpResult.setJsonType(httpResult.JSON_SIMPLE_ARRAYLIST);
		updateHttpResult(httpResult, handler, url, null, null);
	}

	public void updateHttpResultWithArrayMap(HttpResult httpResult,
			Handler handler, String url) {
		httpResult.setJsonType(httpResult.JSON_SIMPLE_ARRAYMAP);
		updateHttpResult(httpResult, handler, url, null, null);
	}

	/**
	 * Post方式
	 */
	public void updateHRPostWithMap(HttpResult httpResult, Handler handler,
			String url, List<NameValuePair> pairs) {
		// These overloads send form pairs; the ones below take an upload entity instead.
		httpResult.setJsonType(httpResult.JSON_SIMPLE_MAP);
		updateHttpResult(httpResult, handler, url, pairs, null);
	}

	public void updateHRPostWithArrayList(HttpResult httpResult,
			Handler handler, String url, List<NameValuePair> pairs) {
		httpResult.setJsonType(httpResult.JSON_SIMPLE_ARRAYLIST);
		updateHttpResult(httpResult, handler, url, pairs, null);
	}

	public void updateHRPostWithArrayMap(HttpResult httpResult,
			Handler handler, String url, List<NameValuePair> pairs) {
		httpResult.setJsonType(httpResult.JSON_SIMPLE_ARRAYMAP);
		updateHttpResult(httpResult, handler, url, pairs, null);
	}

	/**
	 * 针对上传操作
	 */
	public void updateHRPostWithMap(HttpResult httpResult, Handler handler,
			String url, HttpEntity multiEntity) {
		// Uploads go as POST with the entity and no form pairs.
		httpResult.setJsonType(httpResult.JSON_SIMPLE_MAP);
		updateHttpResult(httpResult, handler, url, null, multiEntity);
	}

	public void updateHRPostWithArrayList(HttpResult httpResult,
			Handler handler, String url, HttpEntity multiEntity) {
		httpResult.setJsonType(httpResult.JSON_SIMPLE_ARRAYLIST);
		updateHttpResult(httpResult, handler, url, null, multiEntity);
	}

	public void updateHRPostWithArrayMap(HttpResult httpResult,
			Handler handler, String url, HttpEntity multiEntity) {
		httpResult.setJsonType(httpResult.JSON_SIMPLE_ARRAYMAP);
		updateHttpResult(httpResult, handler, url, null, multiEntity);
	}
}
