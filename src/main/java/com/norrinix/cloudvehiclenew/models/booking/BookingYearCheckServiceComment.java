/*
 * Fee details response built on YearCheckHttpResp, carrying a list of detail entries that stays
 * null until it is set.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import com.norrinix.cloudvehiclenew.utils.api.YearCheckHttpResp;
import java.util.List;

/**
 * 收费明细
 */
public class BookingYearCheckServiceComment extends YearCheckHttpResp {
	private List<BookingYearCheckServiceCommentInfo> list;// 明细列表

	public List<BookingYearCheckServiceCommentInfo> getList() {
		return list;
	}
	public void setList(List<BookingYearCheckServiceCommentInfo> list) {
		this.list = list;
	}
}
