/*
 * Extends HttpResp with a list of station entries and a total count. The count is a primitive int
 * that defaults to 0 and is set on its own, so it need not equal the list's size. The list stays
 * null until it is set.
 */
package com.norrinix.cloudvehiclenew.models.query;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.List;

public class WeekendForQueryStationEntity extends HttpResp{
    private int total;
    private List<WeekendForQueryStationInfoEntity> weekendForQueryStationList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<WeekendForQueryStationInfoEntity> getWeekendForQueryStationList() {
        return weekendForQueryStationList;
    }

    public void setWeekendForQueryStationList(
            List<WeekendForQueryStationInfoEntity> weekendForQueryStationList) {
        this.weekendForQueryStationList = weekendForQueryStationList;
    }

    @Override
    public String toString() {
        return "WeekendForQueryStationEntity [total=" + total
                + ", weekendForQueryStationList=" + weekendForQueryStationList
                + "]";
    }
}
