/*
 * Extends HttpResp with the list of home-page query entries. The list starts null and is stored
 * exactly as given, so callers should expect null until a reply fills it.
 */
package com.norrinix.cloudvehiclenew.models.query;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.List;

/**
 * 首页查询请求的Entity
 */
public class QueryListEntity extends HttpResp {
    private List<QueryListInfoEntity> queryInfoList;//查询信息列表

    public List<QueryListInfoEntity> getQueryInfoList() {
        return queryInfoList;
    }

    public void setQueryInfoList(List<QueryListInfoEntity> queryInfoList) {
        this.queryInfoList = queryInfoList;
    }

    @Override
    public String toString() {
        return "QueryListEntity [queryInfoList=" + queryInfoList + "]";
    }
}
