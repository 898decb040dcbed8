/*
 * One fee line: item name, amount, note, service point name and date. Amount and date are kept as
 * strings, so any sum or date comparison has to parse them first, and parsing can fail on whatever
 * text was received.
 */
package com.norrinix.cloudvehiclenew.models.booking;

/**
 * 一条收费明细
 */
public class BookingYearCheckServiceCommentInfo {
	private String name;// 项目名称
	private String sum;// 金额
	private String comment;// 说明
	private String stationName;// 服务点名称
	private String createDate;// 日期

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSum() {
		return sum;
	}
	public void setSum(String sum) {
		this.sum = sum;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
