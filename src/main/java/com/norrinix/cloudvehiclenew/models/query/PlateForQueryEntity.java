/*
 * Extends HttpResp to carry a plate-number lookup reply: a bookability note, a bookability flag
 * kept as a String, a total count and the list of plate entries.
 */
package com.norrinix.cloudvehiclenew.models.query;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.List;

/**
 * 牌号和总数查询实体类
 */
public class PlateForQueryEntity extends HttpResp {
    /**能否预约提示:可预约提示/不可预约提示*/
    private String note;
    /**能否预约提示 >> 1能预约 0不能*/
    private String needNote;
    /**总数*/
    private int total;
    /**牌号列表*/
    private List<PlateForQueryStationEntity> plateForQueryStationList;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Because this is a String, a bookability check must compare it as text, for example with "1".
     * A null value matches neither case.
     */
    public String getNeedNote() {
        return needNote;
    }

    public void setNeedNote(String needNote) {
        this.needNote = needNote;
    }

    /**
     * This is a primitive int set apart from the list, so it defaults to 0 and need not equal the
     * list's size.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PlateForQueryStationEntity> getPlateForQueryStationList() {
        return plateForQueryStationList;
    }

    public void setPlateForQueryStationList(List<PlateForQueryStationEntity> plateForQueryStationList) {
        this.plateForQueryStationList = plateForQueryStationList;
    }

    @Override
    public String toString() {
        return "PlateForQueryEntity [note=" + note + ", needNote=" + needNote
                + ", total=" + total + ", plateForQueryStationList="
                + plateForQueryStationList + "]";
    }
}
