/*
 * Models a news category with a name and a sort order. It loads the category list from Api,
 * parsing each element of the returned JSON array through a per-key init.
 */
package com.norrinix.cloudvehiclenew.models.news;

import android.content.Context;

import com.norrinix.cloudvehiclenew.utils.network.Api;
import com.norrinix.cloudvehiclenew.utils.network.ApiResult;
import com.norrinix.cloudvehiclenew.utils.network.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsType {
	private int ID;
	private String name;
	private int sortOrder;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public NewsType(int iD, String name, int sortOrder) {
		super();
		ID = iD;
		this.name = name;
		this.sortOrder = sortOrder;
	}

	public NewsType(JSONObject json) throws AppException {
		init(json);
	}

	/**
	 * Each key is read in its own try block, so a missing key leaves only that field at 0 or null.
	 */
	private void init(JSONObject json) throws AppException {
		try {
			ID = json.getInt("Id");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			name = json.getString("Name");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			sortOrder = json.getInt("SortOrder");
		} catch (JSONException je) {
			je.printStackTrace();
		}
	}

	/**
	 * A false result flag is not an error here: the method returns an empty list. An Api or parse
	 * failure is rewrapped as AppException.
	 */
	public static List<NewsType> getLstNewsType(Context ctx)
			throws AppException {
		List<NewsType> lstNewsType = new ArrayList<NewsType>();
		Api api = new Api(ctx);
		try {
			ApiResult<JSONArray> apiResult = api.getNewsTypeList();

			if (apiResult.isResult()) {
				lstNewsType = createList(apiResult.getData());
			}
		} catch (Exception ex) {
			throw new AppException(ex.getMessage());
		}
		return lstNewsType;
	}

	/**
	 * 转换数据结构为List
	 * 
	 * @param data
	 * @return
	 * @throws AppException
	 * @throws JSONException 
	 */
	private static List<NewsType> createList(JSONArray data)
			throws AppException, JSONException {
		List<NewsType> lstNewsType = new ArrayList<NewsType>();

		// The data here is the array itself, not an object holding "Items". A non-object element
		// throws JSONException, which the caller turns into AppException.
		for (int i = 0; i < data.length(); i++) {
			lstNewsType.add(new NewsType(data.getJSONObject(i)));
		}

		return lstNewsType;
	}

}
