/*
 * Shows vehicle-type strings through TextRowAdapter, passing the caller's handler on and using
 * each string unchanged as its row text.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * 下拉框中的车型，点击一行后通过handler发送消息1，Bundle中"selIndex"为该行位置
 */
public class AdapterBookDriveType extends TextRowAdapter<String> {

	public AdapterBookDriveType(Context context, Handler handler, ArrayList<String> datas) {
		super(context, handler, datas);
	}

	@Override
	protected String textOf(String item) {
		return item;
	}
}
