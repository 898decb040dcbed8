/*
 * Models one work-guide category node and loads the children of a given parent from the server.
 * getWorkGuideCategory asks Api for the category array under parentID and throws when the
 * ApiResult reports failure. It then hands the array to createList, which turns each element into
 * an instance through the JSONObject constructor. init maps the keys Id, ParentId, Title,
 * IconPath, NodeType, Content and SortOrder onto fields, skipping any it cannot read. The
 * two-argument constructor builds a node by hand with only id and name set.
 */
package com.norrinix.cloudvehiclenew.models.licensingservice;

import android.content.Context;

import com.norrinix.cloudvehiclenew.utils.network.Api;
import com.norrinix.cloudvehiclenew.utils.network.ApiResult;
import com.norrinix.cloudvehiclenew.utils.network.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkGuideBigTypeInfo {
	private int id;

	private String workguideBigName;
	private int parentID;

	private String iconUrl;
	private int nodeType;
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWorkguideBigName() {
		return workguideBigName;
	}

	public void setWorkguideBigName(String workguideBigName) {
		this.workguideBigName = workguideBigName;
	}

	public int getParentID() {
		return parentID;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public int getNodeType() {
		return nodeType;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	public String getContent() {
		return content;
	}

	private String content;

	public void setContent(String content) {
		this.content = content;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	private int sortOrder;

	/**
	 * The Integer id is unboxed into the int field, so passing null throws NullPointerException.
	 * Every other field keeps its default of 0 or null.
	 */
	public WorkGuideBigTypeInfo(Integer id, String workguideBigName) {
		super();
		this.id = id;
		this.workguideBigName = workguideBigName;
	}

	@Override
	public String toString() {
		// Only id and name are printed, so two nodes with different parents or content can print
		// the same text.
		return "WorkGuideBigTypeInfo [id=" + id + ", workguideBigName="
				+ workguideBigName + "]";
	}

	public WorkGuideBigTypeInfo(JSONObject json) throws AppException {
		init(json);
	}

	private void init(JSONObject json) throws AppException {
		// Each key has its own try, so a missing or wrongly typed key leaves only that field at
		// its default and the rest are still parsed. The error is printed and not rethrown.
		try {
			this.id = json.getInt("Id");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			this.parentID = json.getInt("ParentId");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			// The Title key fills workguideBigName.
			this.workguideBigName = json.getString("Title");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			this.iconUrl = json.getString("IconPath");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			this.nodeType = json.getInt("NodeType");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			this.content = json.getString("Content");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			this.sortOrder = json.getInt("SortOrder");
		} catch (JSONException je) {
			je.printStackTrace();
		}
	}

	public static List<WorkGuideBigTypeInfo> getWorkGuideCategory(Context ctx,
			int parentID) throws AppException {
		List<WorkGuideBigTypeInfo> result = new ArrayList<WorkGuideBigTypeInfo>();

		Api api = new Api(ctx);
		try {
			ApiResult<JSONArray> apiResult = api.getWorkGuideCategory(parentID);

			// This AppException is itself caught by the catch below and rethrown as a new
			// AppException with the same message.
			if (!apiResult.isResult())
				throw new AppException(apiResult.getMessage());

			return createList(apiResult.getData());
		} catch (Exception ex) {

			throw new AppException(ex.getMessage());
		}
	}

	/**
	 * Keeps the server's array order, and nothing here sorts by sortOrder. An empty array returns
	 * an empty list, and a non-object element throws JSONException, which getWorkGuideCategory
	 * wraps in an AppException.
	 */
	private static List<WorkGuideBigTypeInfo> createList(JSONArray data)
			throws AppException, JSONException {
		List<WorkGuideBigTypeInfo> result = new ArrayList<WorkGuideBigTypeInfo>();
		for (int i = 0; i < data.length(); i++) {
			result.add(new WorkGuideBigTypeInfo(data.getJSONObject(i)));
		}

		return result;
	}
}
