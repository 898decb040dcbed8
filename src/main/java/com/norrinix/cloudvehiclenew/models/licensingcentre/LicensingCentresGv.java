/*
 * Represents one grid category (id, title, icon URL and sort order) and loads the category list
 * from the server. getServiceNetworkCategory asks an Api built from the Context for a JSONArray.
 * On success, createList turns each element into an instance through the JSON constructor and
 * init. Any failure reaches the caller as an AppException.
 */
package com.norrinix.cloudvehiclenew.models.licensingcentre;

import android.content.Context;

import com.norrinix.cloudvehiclenew.utils.network.Api;
import com.norrinix.cloudvehiclenew.utils.network.ApiResult;
import com.norrinix.cloudvehiclenew.utils.network.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LicensingCentresGv {



    /**
     * Id gridview
     */
    private int gridViewTypeId;


    /*模块名称gridview*/
    private String gridViewTypeName;

    /*模块图标链接*/
    private String iconUrl;

    public int getGridViewTypeId() {
        return gridViewTypeId;
    }

    public String getGridViewTypeName() {
        return gridViewTypeName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * 排序
     */
    private int sortOrder;

    /*类型*/
    public void setGridViewTypeId(int gridViewTypeId) {
        this.gridViewTypeId = gridViewTypeId;
    }
    /*设置类型名称*/
    public void setGridViewTypeName(String gridViewTypeName) {
        this.gridViewTypeName = gridViewTypeName;
    }

    /**
     * Only id and name are set here; iconUrl stays null and sortOrder stays 0.
     */
    public LicensingCentresGv(int gridViewTypeId, String gridViewTypeName) {
        super();
        this.gridViewTypeId = gridViewTypeId;
        this.gridViewTypeName = gridViewTypeName;
    }

    /**
     * The output shows only id and name; iconUrl and sortOrder are left out.
     */
    @Override
    public String toString() {
        return "ServicenetworkGridViewInfo [gridViewTypeId=" + gridViewTypeId
                + ", gridViewTypeName=" + gridViewTypeName + "]";
    }

    public LicensingCentresGv(JSONObject json) throws AppException
    {
        init(json);
    }

    /**
     * 初始化
     */
    private void init(JSONObject json) throws AppException {

        // Id, Title, IconPath and SortOrder are each read independently. A missing or
        // unconvertible key leaves that field at its default while the others still load.
        try {
            this.gridViewTypeId = json.getInt("Id");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        try {
            this.gridViewTypeName = json.getString("Title");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        try {
            this.iconUrl = json.getString("IconPath");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        try {
            this.sortOrder = json.getInt("SortOrder");
        } catch (JSONException je) {
            je.printStackTrace();
        }

    }


    /**
     * When isResult() is false, the server message becomes an AppException. That exception, and
     * any other raised in the try, is caught and rethrown as a new AppException carrying the same
     * message.
     */
    public static List<LicensingCentresGv> getServiceNetworkCategory(Context ctx)
            throws AppException {
        List<LicensingCentresGv> list = new ArrayList<>();
        Api api = new Api(ctx);
        try {
            ApiResult<JSONArray> apiResult = api.getServiceNetworkCategory();
            if (apiResult.isResult()) {
                return createList(apiResult.getData());
            } else {
                throw new AppException(apiResult.getMessage());
            }
        } catch (Exception ex) {
            throw new AppException(ex.getMessage());
        }
    }

    /**
     * Creates one instance per array element, in order, and an empty array gives an empty list. A
     * non-object element throws JSONException, so no partial list is returned.
     */
    private static List<LicensingCentresGv> createList(JSONArray data) throws AppException, JSONException {
        List<LicensingCentresGv> result = new ArrayList<LicensingCentresGv>();
        for (int i = 0; i < data.length(); i++) {
            result.add(new LicensingCentresGv(data.getJSONObject(i)));
        }
        return result;
    }
}
