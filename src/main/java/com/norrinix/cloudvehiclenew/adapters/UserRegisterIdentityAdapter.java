/*
 * Lists registration identities, one per row, showing each identity's name; no handler is given,
 * so tapping a row sends nothing.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.binding.UserRegisterTypeDate;

import java.util.List;

/**
 * 注册时的身份下拉框
 */
public class UserRegisterIdentityAdapter extends TextRowAdapter<UserRegisterTypeDate> {

	public UserRegisterIdentityAdapter(Context context, List<UserRegisterTypeDate> identities) {
		super(context, null, identities);
	}

	@Override
	protected String textOf(UserRegisterTypeDate item) {
		return item.getName();
	}
}
