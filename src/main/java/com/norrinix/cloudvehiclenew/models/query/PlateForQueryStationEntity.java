/*
 * One service point found by plate query, with id, name, address and hours. Unlike the other
 * station classes, its id field is named stationId and its hours field processingTime.
 */
package com.norrinix.cloudvehiclenew.models.query;

/**
 * 车牌查询结果的服务点
 */
public class PlateForQueryStationEntity {
	/**
	 * Stays 0 when the value was never set.
	 */
	private int stationId;// 服务点id
	private String stationName;// 服务点名称
	private String stationAddress;// 地址
	private String processingTime;// 办理时间

	public int getStationId() {
		return stationId;
	}
	public void setStationId(int stationId) {
		this.stationId = stationId;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public String getStationAddress() {
		return stationAddress;
	}
	public void setStationAddress(String stationAddress) {
		this.stationAddress = stationAddress;
	}
	public String getProcessingTime() {
		return processingTime;
	}
	public void setProcessingTime(String processingTime) {
		this.processingTime = processingTime;
	}
}
