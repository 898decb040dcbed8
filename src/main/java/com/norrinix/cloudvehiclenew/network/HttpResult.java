package com.norrinix.cloudvehiclenew.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What HttpService fetched for one request, kept in the simple shapes the screens read: every
 * JSON value as its text (nested objects and arrays as JSON text, JSON null as "null").
 */
public class HttpResult {

	/**
	 * dataType decides how HttpService reads the reply, and jsonType decides how setJson keeps a
	 * JSON one.
	 */
	public static final int DATA_TYPE_JSON = 0;
	public static final int DATA_TYPE_BITMAP = 1;
	public static final int JSON_SIMPLE_MAP = 0;
	public static final int JSON_SIMPLE_ARRAYLIST = 1;
	public static final int JSON_SIMPLE_ARRAYMAP = 2;

	/** Read by HttpService: a bitmap reply goes to the handler's message, a JSON one here. */
	int dataType = DATA_TYPE_JSON;
	private int jsonType = JSON_SIMPLE_MAP;
	private HashMap<String, String> simpleMap;

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setJsonType(int jsonType) {
		this.jsonType = jsonType;
	}

	/**
	 * The reply's top-level members, or null when the reply was not a JSON object.
	 */
	public HashMap<String, String> getSimpleMap() {
		return simpleMap;
	}

	/** Called by HttpService with the reply body. */
	void setJson(String json) {
		// Only the map shape is kept here. For either list shape, simpleMap is set to null.
		simpleMap = jsonType == JSON_SIMPLE_MAP ? toSimpleMap(json) : null;
	}

	/**
	 * Null when json is not a JSON object.
	 */
	public HashMap<String, String> toSimpleMap(String json) {
		if (json != null) {
			try {
				return toMap(new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Each object of a JSON array as a map; empty when json is not an array of objects.
	 */
	public ArrayList<HashMap<String, String>> toSimpleArrayMap(String json) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (json != null) {
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					// One element that is not an object makes getJSONObject throw. The list is
					// then cleared, so the result is never partial.
					list.add(toMap(array.getJSONObject(i)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				list.clear();
			}
		}
		return list;
	}

	/**
	 * Each element of a JSON array as text; empty when json is not an array.
	 */
	public ArrayList<String> toSimpleArrayList(String json) {
		ArrayList<String> list = new ArrayList<String>();
		if (json != null) {
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					// String.valueOf gives JSON null as "null" and nested values as JSON text. For
					// example, [1,null,{"a":2}] gives "1", "null" and "{"a":2}".
					list.add(String.valueOf(array.opt(i)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	private static HashMap<String, String> toMap(JSONObject object) {
		HashMap<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, String.valueOf(object.opt(key)));
		}
		return map;
	}
}
