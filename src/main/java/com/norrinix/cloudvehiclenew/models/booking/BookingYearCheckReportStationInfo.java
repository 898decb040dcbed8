/*
 * Identifies a year-check service point by numeric id and name, both readable and writable.
 */
package com.norrinix.cloudvehiclenew.models.booking;

/**
 * 可报案的年检服务点
 */
public class BookingYearCheckReportStationInfo {
	private int id;// 服务点id
	private String stationName;// 服务点名称

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
}
