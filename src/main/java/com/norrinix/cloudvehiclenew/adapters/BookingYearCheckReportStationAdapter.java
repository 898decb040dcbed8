/*
 * Shows year-check stations in a dropdown through TextRowAdapter with no handler.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckReportStationInfo;

import java.util.List;

/**
 * 报案下拉框中的年检服务点名称
 */
public class BookingYearCheckReportStationAdapter extends TextRowAdapter<BookingYearCheckReportStationInfo> {

	public BookingYearCheckReportStationAdapter(Context context, List<BookingYearCheckReportStationInfo> stations) {
		super(context, null, stations);
	}

	@Override
	protected String textOf(BookingYearCheckReportStationInfo item) {
		return item.getStationName();
	}
}
