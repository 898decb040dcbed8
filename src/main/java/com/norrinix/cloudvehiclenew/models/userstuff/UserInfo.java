/*
 * Stores a username and password pair, and offers a static login that calls the network Api and
 * turns the reply into either a result map or an AppException.
 */
package com.norrinix.cloudvehiclenew.models.userstuff;

import android.content.Context;
import android.util.Log;

import com.norrinix.cloudvehiclenew.utils.network.Api;
import com.norrinix.cloudvehiclenew.utils.network.AppException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfo {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    /**
     * Returns a map holding success=true only when the reply's IsSuccess equals 1. Any other value
     * throws with the reply's Message. The catch wraps every Exception, so that throw, a missing
     * key or a null reply all reach the caller as a new AppException that carries only the message
     * text.
     */
    public static Map<String, Object> login(Context ctx,String username, String password) throws AppException {
        Map<String, Object> result = new HashMap<String, Object>();
        Api api=new Api(ctx);
        try {
            JSONObject   apiResult= api.login(username, password);//进行登陆连接
            Log.e("login apiResult:",
                    "login apiResult:" + apiResult);
            if (apiResult.getInt("IsSuccess") == 1) {
                result.put("success", true);
            } else {
                result.put("msg", apiResult.getString("Message"));
                throw  new AppException(apiResult.getString("Message"));
            }
        } catch (Exception ex) {
            throw new AppException(ex.getMessage());
        }
        return result;
    }
}
