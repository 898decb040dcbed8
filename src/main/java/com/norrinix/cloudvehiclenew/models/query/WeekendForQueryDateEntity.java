/*
 * Extends HttpResp with a list of date entries and a separate total count. The total is a
 * primitive int that defaults to 0 and is not derived from the list, so the two can differ.
 */
package com.norrinix.cloudvehiclenew.models.query;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.List;

public class WeekendForQueryDateEntity extends HttpResp {
    private int total;
    private List<WeekendForQueryDateInfoEntity> dateInfoList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<WeekendForQueryDateInfoEntity> getDateInfoList() {
        return dateInfoList;
    }

    public void setDateInfoList(List<WeekendForQueryDateInfoEntity> dateInfoList) {
        this.dateInfoList = dateInfoList;
    }

    @Override
    public String toString() {
        return "WeekendForQueryDateEntity [total=" + total
                + ", dateInfoList=" + dateInfoList + "]";
    }
}
