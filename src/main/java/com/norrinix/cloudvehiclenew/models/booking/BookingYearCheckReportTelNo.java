/*
 * Year-check response extended with a single phone number string, which stays null until set.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import com.norrinix.cloudvehiclenew.utils.api.YearCheckHttpResp;

/**
 * 审车报告手机号
 *
 */
public class BookingYearCheckReportTelNo extends YearCheckHttpResp{
	
	private String telNo;//手机号

	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}
	
	
}
