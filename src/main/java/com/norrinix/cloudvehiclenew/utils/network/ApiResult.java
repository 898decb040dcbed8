/*
 * Holds a server reply's success flag, message and payload, set either directly or by parsing a
 * JSON object. The JSON constructor needs success and message and tries to read data as an array,
 * then an object, then a string.
 */
package com.norrinix.cloudvehiclenew.utils.network;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api返回结果
 */
public class ApiResult<T> {

    private boolean Result;
    private String Message;
    private T Data;

    /**
     * @return Result
     */
    public boolean isResult() {
	return Result;
    }

    /**
     * @param result
     *                要设置的 Result
     */
    public void setResult(boolean result) {
	this.Result = result;
    }

    /**
     * @return Message
     */
    public String getMessage() {
	return Message;
    }

    /**
     * @param message
     *                要设置的 Message
     */
    public void setMessage(String message) {
	Message = message;
    }

    /**
     * @return Data
     */
    public T getData() {
	return Data;
    }

    /**
     * @param data
     *                要设置的 Data
     */
    public void setDate(T data) {
	Data = data;
    }

    public ApiResult() {
    }

    public ApiResult(boolean result, String message, T data) {
	this.Result = result;
	this.Message = message;
	this.Data = data;
    }

    public ApiResult(JSONObject json) throws AppException {
	init(json);
    }

    @SuppressWarnings("unchecked")
    private void init(JSONObject json) throws AppException {

	// 获取返回的结果是否成功
	try {
	    // Both success and message are required. A missing or wrongly typed key throws
	    // AppException carrying the full JSON text, so no partly built result reaches the caller.
	    this.Result = json.getBoolean("success");
	} catch (JSONException je) {
	    throw new AppException(je.getMessage() + ":" + json.toString(), je);
	}

	// 获取返回的结果消息
	try {
	    this.Message = json.getString("message");
	} catch (JSONException je) {
	    throw new AppException(je.getMessage() + ":" + json.toString(), je);
	}

	// 获取返回的结果数据：依次尝试数组、对象、字符串
	try {
	    // The casts to T are unchecked and never verify T. The first lookup that succeeds wins,
	    // and if all three throw, Data stays null and only a log line records it.
	    this.Data = (T) json.getJSONArray("data");
	} catch (Exception e) {
	    try {
		this.Data = (T) json.getJSONObject("data");
	    } catch (Exception ee) {
		try {
		    this.Data = (T) json.getString("data");
		} catch (Exception e_) {
		    Log.e("ApiResult", "can not get Data from json result.");
		    return;
		}
	    }
	}
    }
}
