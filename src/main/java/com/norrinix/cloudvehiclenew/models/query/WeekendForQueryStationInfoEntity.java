/*
 * Service point open at weekends, with the same fields as the by-id station response but without
 * extending HttpResp.
 */
package com.norrinix.cloudvehiclenew.models.query;

/**
 * 周末办公的服务点
 */
public class WeekendForQueryStationInfoEntity {
	/**
	 * Stays 0 until set, so an unset id looks the same as id 0.
	 */
	private int id;// 服务点id
	private String stationName;// 服务点名称
	private String businessHours;// 办理时间
	private String stationAddress;// 地址
	/**
	 * Stored as received, with no check on the number's format.
	 */
	private String stationTel;// 电话
	private String stationTraffic;// 交通
	/**
	 * Coordinates arrive as text; parse both before use and expect a NumberFormatException on
	 * empty or malformed values.
	 */
	private String stationLatitude;// 纬度
	private String stationLongitude;// 经度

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
	public String getBusinessHours() {
		return businessHours;
	}
	public void setBusinessHours(String businessHours) {
		this.businessHours = businessHours;
	}
	public String getStationAddress() {
		return stationAddress;
	}
	public void setStationAddress(String stationAddress) {
		this.stationAddress = stationAddress;
	}
	public String getStationTel() {
		return stationTel;
	}
	public void setStationTel(String stationTel) {
		this.stationTel = stationTel;
	}
	public String getStationTraffic() {
		return stationTraffic;
	}
	public void setStationTraffic(String stationTraffic) {
		this.stationTraffic = stationTraffic;
	}
	public String getStationLatitude() {
		return stationLatitude;
	}
	public void setStationLatitude(String stationLatitude) {
		this.stationLatitude = stationLatitude;
	}
	public String getStationLongitude() {
		return stationLongitude;
	}
	public void setStationLongitude(String stationLongitude) {
		this.stationLongitude = stationLongitude;
	}
}
