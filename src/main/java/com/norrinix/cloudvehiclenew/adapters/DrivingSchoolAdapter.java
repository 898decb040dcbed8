/*
 * Shows driving schools through TextRowAdapter with no handler, using each school's name as its
 * row text.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.binding.Schools;

import java.util.List;

/**
 * 驾校选择列表，每行一个驾校名称
 */
public class DrivingSchoolAdapter extends TextRowAdapter<Schools> {

	public DrivingSchoolAdapter(Context context, List<Schools> schools) {
		super(context, null, schools);
	}

	@Override
	protected String textOf(Schools item) {
		return item.getSchoolName();
	}
}
