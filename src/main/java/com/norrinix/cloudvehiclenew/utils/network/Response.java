/*
 * Keeps the raw reply text and converts it on demand to a JSON object or array, wrapping parse
 * failures in AppException.
 */
package com.norrinix.cloudvehiclenew.utils.network;

import org.json.JSONArray;
import org.json.JSONObject;

public class Response {
    private String res;

    public Response(String res) {
        this.res = res;
    }

    public String asString() throws AppException {
        return res;
    }

    public JSONObject asJSONObject() throws AppException {
        try {
            return new JSONObject(this.asString());
        } catch (Exception ex) {
            throw new AppException(ex);
        }
    }

    public JSONArray asJSONArray() throws AppException {
        JSONArray jsonArray = null;

        // An empty reply becomes an empty array rather than a parse error; asJSONObject has no
        // such case and fails on empty text.
        if(this.asString().length() == 0) {
            jsonArray = new JSONArray();
        } else {
            try {
                jsonArray = new JSONArray(this.asString());
            } catch (Exception ex) {
                throw new AppException(ex);
            }
        }

        return jsonArray;
    }
}
