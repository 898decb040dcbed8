/*
 * Builds the common request fields in three container shapes: a JSONObject, a Bundle, or a list of
 * name-value pairs. The fields are user name, stored device token, phone device id, app version
 * and app type. Each method reads the token from the device_token preferences and reads the user
 * name from the application object, which must be a GlobalStuff. The methods differ in error
 * handling and in how they treat an empty token.
 */
package com.norrinix.cloudvehiclenew.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.norrinix.cloudvehiclenew.utils.application.ApkUtil;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PostGlobalVariable {
    /**
     * 网络请求 添加必填存储值variable
     */
    public static JSONObject SetGlobalVariable(Context mContext) {
        // Mode 0 is private mode; a missing token_number yields an empty string, which this method
        // sends unchanged.
        SharedPreferences prefer = mContext.getSharedPreferences("device_token", 0);
        String DEVICE_ID = prefer.getString("token_number", "");
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // The cast sits outside the caught JSONException, so a non-GlobalStuff application
            // throws a ClassCastException to the caller instead of returning null.
            GlobalStuff globalStuff = (GlobalStuff) mContext.getApplicationContext();
            JSONObject object = new JSONObject();
            // A null or empty user name is sent as an empty string, so the key is present in both
            // branches.
            if (!TextUtils.isEmpty(globalStuff.getLoggedInUserName())) {
                object.put(vConstants.USERNAME, globalStuff.getLoggedInUserName());
            } else {
                object.put(vConstants.USERNAME, "");
            }
            object.put(vConstants.DEVICETOKE, DEVICE_ID);
            object.put(vConstants.MACHINEID, tm.getDeviceId());
            object.put(vConstants.APPVERSION, ApkUtil.getVersionName(mContext));
            object.put(vConstants.APPTYPE, vConstants.ANDROIDTYPE);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers must handle a null result.
            return null;
        }
    }

    public static Bundle setBundleValue(Context mContext){
        Bundle bundle=new Bundle();
        SharedPreferences prefer = mContext.getSharedPreferences("device_token", 0);
        String DEVICE_ID = prefer.getString("token_number", "");
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Unlike the other two methods, this one replaces an empty stored token with the phone's
        // device id, so the token and the machine id can carry the same value.
        if(TextUtils.isEmpty(DEVICE_ID)){
            DEVICE_ID=tm.getDeviceId();
        }
        try {
            GlobalStuff globalStuff = (GlobalStuff) mContext.getApplicationContext();
            if (!TextUtils.isEmpty(globalStuff.getLoggedInUserName())) {
                bundle.putString(vConstants.USERNAME, globalStuff.getLoggedInUserName());
            } else {
                bundle.putString(vConstants.USERNAME, "");
            }
            bundle.putString(vConstants.DEVICETOKE, DEVICE_ID);
            bundle.putString(vConstants.MACHINEID, tm.getDeviceId());
            bundle.putString(vConstants.APPVERSION, ApkUtil.getVersionName(mContext));
            bundle.putString(vConstants.APPTYPE, vConstants.ANDROIDTYPE);

        } catch (Exception e) {
            e.printStackTrace();
            bundle=null;
        }
        return bundle;
    }

    public static List<NameValuePair> setGlobalNameValue(Context mContext) {
        SharedPreferences prefer = mContext.getSharedPreferences("device_token", 0);
        String DEVICE_ID = prefer.getString("token_number", "");
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // No try block here, so a failed cast or lookup propagates to the caller.
        GlobalStuff globalStuff = (GlobalStuff) mContext.getApplicationContext();
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        if (!TextUtils.isEmpty(globalStuff.getLoggedInUserName())) {
            nameValuePairs.add(new BasicNameValuePair(vConstants.USERNAME, globalStuff.getLoggedInUserName()));
        } else {
            nameValuePairs.add(new BasicNameValuePair(vConstants.USERNAME, ""));
        }
        // Machine id is added before device token, so this list's order differs from the insertion
        // order in the other two methods.
        nameValuePairs.add(new BasicNameValuePair(vConstants.MACHINEID, tm.getDeviceId()));
        nameValuePairs.add(new BasicNameValuePair(vConstants.DEVICETOKE, DEVICE_ID));
        nameValuePairs.add(new BasicNameValuePair(vConstants.APPVERSION, ApkUtil.getVersionName(mContext)));
        nameValuePairs.add(new BasicNameValuePair(vConstants.APPTYPE, vConstants.ANDROIDTYPE));
        return nameValuePairs;
    }
}
