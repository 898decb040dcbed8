/*
 * Holds one service location's details (id, name, address, phone, transit, sort order,
 * coordinates, hours and business descriptions) plus a distance and a remaining-booking count.
 * Each static fetch method builds an Api from the Context and calls one endpoint that yields a
 * JSONArray. On success it passes the array to createList, which builds one instance per element
 * through the JSON constructor and init. Any failure, including a result that reports no success,
 * leaves the method as an AppException. init never sets distance or remainingBooking, so
 * JSON-built instances keep 0 for both until a setter is called.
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

public class LicensingCentre {

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * ID
     */
    private int id;

    public int getRemainingBooking() {
        return remainingBooking;
    }

    public void setRemainingBooking(int remainingBooking) {
        this.remainingBooking = remainingBooking;
    }

    /**
     * 可预约次数
     */
    private int remainingBooking;

    /**
     * 名字
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 地址
     */
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    /**
     * 电话
     */
    private String telphone;

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    /**
     * 经过的公交
     */
    private String traffic;

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }


    /**
     * 排序
     */
    private int sortOrder;

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * 纬度
     */
    private double lat;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * 经度
     */
    private double lng;

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    // 距离
    private double distance;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * 营业时间
     */
    private String businessTime;

    /**
     * 驾培业务
     */
    private String driverBusiness;

    /**
     * 车驾管业务
     */
    private String vehicleBusiness;

    /**
     * 其他业务
     */
    private String business;

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public String getDriverBusiness() {
        return driverBusiness;
    }

    public void setDriverBusiness(String driverBusiness) {
        this.driverBusiness = driverBusiness;
    }

    public String getVehicleBusiness() {
        return vehicleBusiness;
    }

    public void setVehicleBusiness(String vehicleBusiness) {
        this.vehicleBusiness = vehicleBusiness;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * No count is supplied here, so remainingBooking is set to -1 rather than left at the default
     * 0. telphone, traffic, the hours and business strings stay null, and sortOrder stays 0.
     */
    public LicensingCentre(int id, double distance, String name, String address,
                           double lat, double lng) {
        super();
        this.id = id;
        this.distance = distance;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.remainingBooking = -1;
    }

    /**
     * Same as the constructor above, but it stores the given remainingBooking as passed instead of
     * -1.
     */
    public LicensingCentre(int id, double distance, String name, String address, int remainingBooking,
                           double lat, double lng) {
        super();
        this.id = id;
        this.distance = distance;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.remainingBooking = remainingBooking;
    }

    /**
     * With neither distance nor count supplied, both distance and remainingBooking are set to -1.
     * The argument order differs from the other constructors: name, lat and lng come before
     * address.
     */
    public LicensingCentre(int id, String name, double lat, double lng, String address) {
        super();
        this.id = id;
        this.distance = -1;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.remainingBooking = -1;
    }

    /**
     * All fields come from init, so any key absent from json leaves its field at the Java default
     * (0, 0.0 or null).
     */
    public LicensingCentre(JSONObject json) throws AppException {
        init(json);
    }

    /**
     * 初始化
     */
    private void init(JSONObject json) throws AppException {

        // Each key is read in its own try block, so a missing or unconvertible value skips only
        // that field, leaves its default, and lets parsing continue with the next key. None of
        // these reads escapes as an exception.
        try {
            this.id = json.getInt("Id");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        try {
            this.name = json.getString("Title");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        try {
            this.address = json.getString("Addr");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        try {
            this.telphone = json.getString("Tel");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        try {
            this.traffic = json.getString("Traffic");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        try {
            // SortOrder is only stored here; nothing in this class orders instances by it.
            this.sortOrder = json.getInt("SortOrder");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        try {
            this.lng = json.getDouble("Longitude");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        try {
            this.lat = json.getDouble("Latitude");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        try {
            this.businessTime = json.getString("BusinessHours");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        try {
            this.driverBusiness = json.getString("DriverBusiness");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        try {
            this.vehicleBusiness = json.getString("VehicleBusiness");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        try {
            this.business = json.getString("Business");
        } catch (JSONException je) {
            je.printStackTrace();
        }

    }

    /**
     * Calls api.getServiceNetworkList(categoryID). When isResult() is false, the result's message
     * becomes an AppException. That exception is caught below and rethrown as a new AppException
     * with the same message, as is any other exception raised in the try: from the Api call, a
     * null data array or a non-object element.
     */
    public static List<LicensingCentre> getServiceNetworkList(Context ctx, int categoryID) throws AppException {
        List<LicensingCentre> list = new ArrayList<>();
        Api api = new Api(ctx);
        try {
            ApiResult<JSONArray> apiResult = api.getServiceNetworkList(categoryID);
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
     * Follows the same flow and error wrapping as getServiceNetworkList, but calls the Api's
     * getServiceNetworkList1 with the same categoryID.
     */
    public static List<LicensingCentre> getServiceNetworkList1(Context ctx, int categoryID) throws AppException {
        List<LicensingCentre> list = new ArrayList<>();
        Api api = new Api(ctx);
        try {
            ApiResult<JSONArray> apiResult = api.getServiceNetworkList1(categoryID);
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
     * 获得服务网络明细
     * @param ctx 上下文
     * @param networkID ID
     * @return 服务网络明细
     */
    public static List<LicensingCentre> getServiceNetworkDetail(Context ctx, int networkID) throws AppException {
        // Although it takes a single networkID, it returns a list: every element of the returned
        // array becomes one entry, and an empty array gives an empty list.
        List<LicensingCentre> list = new ArrayList<>();
        Api api = new Api(ctx);
        try {
            ApiResult<JSONArray> apiResult = api.getServiceNetworkContent(networkID);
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
     * Builds instances in array order, and an empty array yields an empty list. getJSONObject
     * throws JSONException when an element is not an object; that ends the loop and propagates, so
     * no partial list is returned.
     */
    private static List<LicensingCentre> createList(JSONArray data) throws AppException, JSONException {
        List<LicensingCentre> result = new ArrayList<LicensingCentre>();
        for (int i = 0; i < data.length(); i++) {
            result.add(new LicensingCentre(data.getJSONObject(i)));
        }
        return result;
    }
}
