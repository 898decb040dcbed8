/*
 * Year-check response listing service stations: stationList holds the entries and stationTatal a
 * separately set total, with nothing in the class keeping the two in step. The class is
 * Serializable, and its BookingYearCheckStationInfo elements are Serializable too.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import com.norrinix.cloudvehiclenew.utils.api.YearCheckHttpResp;

import java.io.Serializable;
import java.util.List;

/**
 * 年检服务点
 *
 */
public class BookingYearCheckStation extends YearCheckHttpResp implements Serializable{

	/**
	 * Fixed, so serialized instances survive rebuilds while fields stay compatible.
	 */
	private static final long serialVersionUID = 4850663608992745437L;
	
	private int stationTatal;//年检服务点总数量
	private List<BookingYearCheckStationInfo> stationList;//年检服务点列表
	public int getStationTatal() {
		return stationTatal;
	}
	public void setStationTatal(int stationTatal) {
		this.stationTatal = stationTatal;
	}
	public List<BookingYearCheckStationInfo> getStationList() {
		return stationList;
	}
	public void setStationList(List<BookingYearCheckStationInfo> stationList) {
		this.stationList = stationList;
	}

	
}
