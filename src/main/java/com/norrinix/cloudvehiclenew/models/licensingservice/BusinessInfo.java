/*
 * Holds one work-guide entry fetched from the server: an id, a title stored as typeName, text
 * content, two Boolean flags and an agreement id. The two static fetchers ask Api for either a
 * category's entry list or a parent's detail content. Each rejects an unsuccessful ApiResult and
 * passes the JSON array to createList, which builds one instance per element through the
 * JSONObject constructor and init. Any failure along that path reaches the caller as an
 * AppException carrying the original message.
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

public class BusinessInfo {
	private int Id; 
	private String typeName;
	private String content;
	/**
	 * These are boxed Booleans, and they stay null when the JSON lacks the key or holds a
	 * non-boolean value, so callers must check for null before unboxing.
	 */
	private Boolean navigate;
	private Boolean booking;
	private int AgreementId;
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getTypeName() {
		return typeName;
	}
	public BusinessInfo(){
		
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Boolean getNavigate() {
		return navigate;
	}
	public void setNavigate(Boolean navigate) {
		this.navigate = navigate;
	}
	public Boolean getBooking() {
		return booking;
	}
	public void setBooking(Boolean booking) {
		this.booking = booking;
	}
	public int getAgreementId() {
		return AgreementId;
	}
	public void setAgreementId(int agreementId) {
		AgreementId = agreementId;
	}
	@Override
	public String toString() {
		return "BusinessInfo [Id=" + Id + ", typeName=" + typeName
				+ ", content=" + content + ", navigate=" + navigate
				+ ", booking=" + booking + ", AgreementId=" + AgreementId + "]";
	}
	
	public BusinessInfo(JSONObject json) throws AppException {
		init(json);
	}

	private void init(JSONObject json) throws AppException {

		// Each key is read in its own try, so one missing or wrongly typed value leaves only that
		// field at its default (0 or null) and the remaining keys are still read. The
		// JSONException is printed, not rethrown.
		try {
			this.Id = json.getInt("Id");

		} catch (JSONException je) {
			je.printStackTrace();
		}

		try {
			// The server's Title key fills typeName.
			this.typeName = json.getString("Title");

		} catch (JSONException je) {
			je.printStackTrace();
		}
		
		try {
			this.content = json.getString("Content");

		} catch (JSONException je) {
			je.printStackTrace();
		}
		
		try {
			this.navigate = json.getBoolean("Navigate");

		} catch (JSONException je) {
			je.printStackTrace();
		}
		
		try {
			this.booking = json.getBoolean("Booking");

		} catch (JSONException je) {
			je.printStackTrace();
		}
		
		try {
			this.AgreementId = json.getInt("AgreementId");

		} catch (JSONException je) {
			je.printStackTrace();
		}
	}
	
	public static List<BusinessInfo> getWorkGuideList(Context ctx,
			int categoryID) throws AppException {
		List<BusinessInfo> result = new ArrayList<BusinessInfo>();

		Api api = new Api(ctx);
		try {
			ApiResult<JSONArray> apiResult = api.getWorkGuideList(categoryID);

			// The AppException thrown here is caught by the catch below and rethrown as a new
			// AppException with the same message, so callers only ever see AppException.
			if (!apiResult.isResult())
				throw new AppException(apiResult.getMessage());

			return createList(apiResult.getData());
		} catch (Exception ex) {

			throw new AppException(ex.getMessage());
		}
	}
	
	public static List<BusinessInfo> getWorkGuideDetail(Context ctx,
			int parentID) throws AppException {
		List<BusinessInfo> result = new ArrayList<BusinessInfo>();
		Api api = new Api(ctx);
		try {
			ApiResult<JSONArray> apiResult = api.getWorkGuideContent(parentID);
			if (!apiResult.isResult())
				throw new AppException(apiResult.getMessage());

			return createList(apiResult.getData());
		} catch (Exception ex) {
			throw new AppException(ex.getMessage());
		}
	}

	/**
	 * Builds the list in array order, and an empty array gives an empty list. A non-object element
	 * makes getJSONObject throw JSONException, and a null array throws NullPointerException; the
	 * fetchers wrap either one in an AppException.
	 */
	private static List<BusinessInfo> createList(JSONArray data)
			throws AppException, JSONException {
		List<BusinessInfo> result = new ArrayList<BusinessInfo>();
		for (int i = 0; i < data.length(); i++) {
			result.add(new BusinessInfo(data.getJSONObject(i)));
		}

		return result;
	}
}
