/*
 * Lists province entries, one per row, showing each entry's abbreviation; no handler is passed, so
 * taps send no message.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.licensingservice.ProvinceInfo;

import java.util.List;

/**
 * 号牌省份简称选择列表
 */
public class UserRegisterProvince extends TextRowAdapter<ProvinceInfo> {

	public UserRegisterProvince(Context context, List<ProvinceInfo> provinces) {
		super(context, null, provinces);
	}

	@Override
	protected String textOf(ProvinceInfo item) {
		return item.getProvince();
	}
}
