/*
 * Models a system message sent to a user, and fetches or updates such messages through Api. Each
 * fetch method builds a fresh Api from the Context and checks the ApiResult flag. It then passes
 * the returned JSON object to createList, which turns the object's "Items" array into SysMessage
 * objects through the JSON constructor. The two put methods mark one message read or unread and
 * report success in a map. Failures flagged by the server and failures while parsing both reach
 * the caller as an AppException carrying the original message.
 */
package com.norrinix.cloudvehiclenew.models.message;

import android.content.Context;

import com.norrinix.cloudvehiclenew.utils.network.Api;
import com.norrinix.cloudvehiclenew.utils.network.ApiResult;
import com.norrinix.cloudvehiclenew.utils.network.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SysMessage {

	private int iD;
	private String toUserName;
	private String category;
	private String content;
	private int status;
	private String createOn;

	public int getID() {
		return iD;
	}

	public void setID(int iD) {
		this.iD = iD;
	}

	public String getToUserName() {
		return toUserName;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreateOn() {
		return createOn;
	}

	public void setCreateOn(String createOn) {
		this.createOn = createOn;
	}

	public SysMessage(JSONObject json) throws AppException {
		init(json);
	}

	/**
	 * Each key is read in its own try block. A missing or mistyped key only leaves that field at
	 * its default (0 or null) and prints the stack trace. The remaining keys are still read, and
	 * no exception leaves this method.
	 */
	private void init(JSONObject json) throws AppException {
		try {
			iD = json.getInt("Id");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			toUserName = json.getString("ToUserName");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			category = json.getString("Category");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			content = json.getString("Content");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			status = json.getInt("Status");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			createOn = json.getString("CreateOn");
		} catch (JSONException je) {
			je.printStackTrace();
		}
	}

	/**
	 * Returns one page of all messages. A false result flag is thrown as AppException, and the
	 * catch below rewraps it as a new AppException with the same message. A JSONException from
	 * createList is wrapped the same way, so callers only ever see AppException.
	 */
	public static List<SysMessage> getAllSysMessageList(Context ctx,
			int pageIndex, int pageSize) throws AppException {
		List<SysMessage> result = new ArrayList<SysMessage>();
		Api api = new Api(ctx);
		try {
			ApiResult<JSONObject> apiResult = api.getAllSysMessageList(
					pageIndex, pageSize);
			if (!apiResult.isResult())
				throw new AppException(apiResult.getMessage());

			result = createList(apiResult.getData());
		} catch (Exception ex) {
			throw new AppException(ex.getMessage());
		}

		return result;
	}

	/**
	 * Same flow and failure handling as getAllSysMessageList, but against the read-messages
	 * listing.
	 */
	public static List<SysMessage> getReadedSysMessageList(Context ctx,
			int pageIndex, int pageSize) throws AppException {
		List<SysMessage> result = new ArrayList<SysMessage>();
		Api api = new Api(ctx);
		try {
			ApiResult<JSONObject> apiResult = api.getReadedSysMessageList(
					pageIndex, pageSize);
			if (!apiResult.isResult())
				throw new AppException(apiResult.getMessage());

			result = createList(apiResult.getData());
		} catch (Exception ex) {
			throw new AppException(ex.getMessage());
		}

		return result;
	}

	/**
	 * Same flow and failure handling as getAllSysMessageList, against the unread-messages listing.
	 */
	public static List<SysMessage> getUnReadSysMessageList(Context ctx,
			int pageIndex, int pageSize) throws AppException {
		List<SysMessage> result = new ArrayList<SysMessage>();
		Api api = new Api(ctx);
		try {
			ApiResult<JSONObject> apiResult = api.getUnReadSysMessageList(
					pageIndex, pageSize);
			if (!apiResult.isResult())
				throw new AppException(apiResult.getMessage());

			result = createList(apiResult.getData());
		} catch (Exception ex) {
			throw new AppException(ex.getMessage());
		}

		return result;
	}

	/**
	 * On success the returned map holds "success" mapped to true. A false result flag ends in an
	 * AppException carrying the server message instead of a returned map.
	 */
	public static Map<String, Object> putSysMessageReaded(Context ctx,
			int messageID) throws AppException {
		Map<String, Object> result = new HashMap<String, Object>();
		Api api = new Api(ctx);
		try {
			ApiResult<JSONObject> apiResult = api.putSysMessageReaded(ctx,
					messageID);
			if (!apiResult.isResult()) {
				result.put("msg", apiResult.getMessage());
				throw new AppException(apiResult.getMessage());
			} else {
				result.put("success", apiResult.isResult());
			}
		} catch (Exception ex) {
			throw new AppException(ex.getMessage());
		}

		return result;
	}

	/**
	 * Mirrors putSysMessageReaded for marking the message unread, with the same map contents and
	 * failure handling.
	 */
	public static Map<String, Object> putSysMessageUnRead(Context ctx,
			int messageID) throws AppException {
		Map<String, Object> result = new HashMap<String, Object>();
		Api api = new Api(ctx);
		try {
			ApiResult<JSONObject> apiResult = api.putSysMessageUnRead(ctx,
					messageID);
			if (!apiResult.isResult()) {
				result.put("msg", apiResult.getMessage());
				throw new AppException(apiResult.getMessage());
			} else {
				result.put("success", apiResult.isResult());
			}
		} catch (Exception ex) {
			throw new AppException(ex.getMessage());
		}

		return result;
	}

	/**
	 * 转换数据结构为List
	 * 
	 * @param data
	 * @return
	 * @throws AppException
	 * @throws JSONException
	 */
	private static List<SysMessage> createList(JSONObject data)
			throws AppException, JSONException {
		List<SysMessage> result = new ArrayList<SysMessage>();

		// A payload without an "Items" array throws JSONException, which the public callers turn
		// into AppException. An empty array yields an empty list.
		JSONArray jsonArr = data.getJSONArray("Items");
		for (int i = 0; i < jsonArr.length(); i++) {
			result.add(new SysMessage(jsonArr.getJSONObject(i)));
		}

		return result;
	}
}
