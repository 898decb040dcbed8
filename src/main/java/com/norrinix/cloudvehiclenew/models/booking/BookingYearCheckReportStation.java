/*
 * Year-check response carrying a list of report station entries and a Total count. Total is set on
 * its own, so nothing here keeps it equal to the list size, and the list is null until set.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import com.norrinix.cloudvehiclenew.utils.api.YearCheckHttpResp;

import java.util.List;

/**
 * 审车基本信息
 *
 */
public class BookingYearCheckReportStation extends YearCheckHttpResp{
	
	private int Total;
	private List<BookingYearCheckReportStationInfo> list;
	public int getTotal() {
		return Total;
	}
	public void setTotal(int total) {
		Total = total;
	}
	public List<BookingYearCheckReportStationInfo> getList() {
		return list;
	}
	public void setList(List<BookingYearCheckReportStationInfo> list) {
		this.list = list;
	}

	
}
