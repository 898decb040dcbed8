/*
 * A page of tips built on YearCheckHttpResp, with the tip entries and a total count. The total can
 * be set but has no getter, so readers only reach the list.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import com.norrinix.cloudvehiclenew.utils.api.YearCheckHttpResp;
import java.util.List;

/**
 * 呼叫小贴士
 */
public class BookingYearCheckReport extends YearCheckHttpResp {
	private List<BookingYearCheckReportInfo> reportList;// 小贴士列表
	private int total;// 总条数

	public List<BookingYearCheckReportInfo> getReportList() {
		return reportList;
	}
	public void setReportList(List<BookingYearCheckReportInfo> reportList) {
		this.reportList = reportList;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
