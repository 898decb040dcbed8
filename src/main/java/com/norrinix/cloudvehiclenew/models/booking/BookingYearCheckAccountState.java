/*
 * Extends the year-check response base with a single int member state, userSate, which reads 0
 * until set.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import com.norrinix.cloudvehiclenew.utils.api.YearCheckHttpResp;

/**
 * 审车用户
 *
 */
public class BookingYearCheckAccountState extends YearCheckHttpResp {
	
	private int userSate;//会员状态

	public int getUserSate() {
		return userSate;
	}

	public void setUserSate(int userSate) {
		this.userSate = userSate;
	}
	
	
}
