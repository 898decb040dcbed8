/*
 * Lists plate province abbreviations, one string per row, showing each string unchanged.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;

import java.util.Arrays;

/**
 * 号牌省份简称下拉框
 */
public class SelectProveiceAdapter extends TextRowAdapter<String> {

	public SelectProveiceAdapter(Context context, String[] provinces) {
		// Arrays.asList wraps the array without copying, so later writes to the array show up in
		// the rows.
		super(context, null, Arrays.asList(provinces));
	}

	@Override
	protected String textOf(String item) {
		return item;
	}
}
