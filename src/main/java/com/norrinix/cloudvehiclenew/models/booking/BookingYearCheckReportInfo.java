/*
 * One tip entry, holding only its text content.
 */
package com.norrinix.cloudvehiclenew.models.booking;

/**
 * 一条呼叫小贴士
 */
public class BookingYearCheckReportInfo {
	private String content;// 内容

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
