/*
 * Lists provinces or cities by name. Unlike the register adapters, it passes its handler on, so
 * tapping a row reports that row's position.
 */
package com.norrinix.cloudvehiclenew.models.userstuff;

import android.content.Context;
import android.os.Handler;

import com.norrinix.cloudvehiclenew.adapters.TextRowAdapter;
import com.norrinix.cloudvehiclenew.models.business.Address;

import java.util.List;

/**
 * 省/市下拉框，点击一行后通过handler发送消息1，Bundle中"selIndex"为该行位置
 */
public class AdapterForCheckCity extends TextRowAdapter<Address> {

	public AdapterForCheckCity(Context context, Handler handler, List<Address> datas) {
		// A null handler here turns the click messages off without any error.
		super(context, handler, datas);
	}

	@Override
	protected String textOf(Address item) {
		return item.getName();
	}
}
