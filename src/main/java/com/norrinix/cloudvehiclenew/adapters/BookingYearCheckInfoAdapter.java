/*
 * Feeds plate-number strings to TextRowAdapter with no handler, using each string unchanged as its
 * row text.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;

import java.util.List;

/**
 * 年检预约下拉框中的号牌号码，每行一个
 */
public class BookingYearCheckInfoAdapter extends TextRowAdapter<String> {

	public BookingYearCheckInfoAdapter(Context context, List<String> plateNumbers) {
		super(context, null, plateNumbers);
	}

	@Override
	protected String textOf(String item) {
		return item;
	}
}
