/*
 * Shows each review-failure note as its own row through TextRowAdapter, with no handler and the
 * note text unchanged.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;

import java.util.List;

/**
 * 审核未通过的原因，每行一条
 */
public class BingInfoShowAdapter extends TextRowAdapter<String> {

	public BingInfoShowAdapter(Context context, List<String> notes) {
		super(context, null, notes);
	}

	@Override
	protected String textOf(String item) {
		return item;
	}
}
