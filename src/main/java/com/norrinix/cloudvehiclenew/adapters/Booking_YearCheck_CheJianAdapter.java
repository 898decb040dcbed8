/*
 * Lists vehicle-check types by their summary text through TextRowAdapter with no handler.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckVehicleCheckInfo;

import java.util.Collections;
import java.util.List;

/**
 * 年检套餐的车检类型，每行显示摘要；列表为null时为空
 */
public class Booking_YearCheck_CheJianAdapter extends TextRowAdapter<BookingYearCheckVehicleCheckInfo> {

	public Booking_YearCheck_CheJianAdapter(List<BookingYearCheckVehicleCheckInfo> checkInfoList, Context context) {
		// A null list is replaced with an immutable empty list, so the base adapter always gets a
		// non-null list. Note that this constructor takes the list before the context.
		super(context, null, checkInfoList == null ? Collections.<BookingYearCheckVehicleCheckInfo>emptyList() : checkInfoList);
	}

	@Override
	protected String textOf(BookingYearCheckVehicleCheckInfo item) {
		return item.getSummary();
	}
}
