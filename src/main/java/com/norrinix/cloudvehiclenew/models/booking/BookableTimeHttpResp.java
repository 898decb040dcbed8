/*
 * Extends HttpResp with a public, uninitialised list of BookingDayTimeHttpResp entries.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.ArrayList;

/**可供预约的日期时间的列表
 */
public class BookableTimeHttpResp extends HttpResp {

	public ArrayList<BookingDayTimeHttpResp> mTimeCodes;

}
