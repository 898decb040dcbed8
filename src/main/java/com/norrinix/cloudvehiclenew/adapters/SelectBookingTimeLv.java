/*
 * Shows one bookable time slot per row by handing the given day's slots to the shared text-row
 * list, with each row's label taken from the slot's time string.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.booking.BookingDayTimeHttpResp;

import java.util.ArrayList;

/**
 * 一天内可预约的时间段；bookedDate(1:明天 2:后天)只说明列表属于哪一天，列表已按它筛选
 */
public class SelectBookingTimeLv extends TextRowAdapter<BookingDayTimeHttpResp> {

	public SelectBookingTimeLv(Context context, ArrayList<BookingDayTimeHttpResp> dayTimes, int bookedDate) {
		// No handler is passed, so tapping a row sends no message.
		super(context, null, dayTimes);
	}

	@Override
	protected String textOf(BookingDayTimeHttpResp item) {
		return item.getBookTime();
	}
}
