/*
 * Holds a list of items and turns each into a one-line text row, and subclasses only decide the
 * text. getView reuses a recycled row when one is given and keeps that row's TextView in the view
 * tag, so it is not looked up again. The item list is held by reference, not copied.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

import java.util.List;

/**
 * 选择列表的公共部分: 每项一行文字 (personcentered_register_carproviceitem 的 proviceInfo)。
 * 给了 handler 时，点击一行通过 handler 发送消息1，Bundle中"selIndex"为该行位置。
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * May be null, and then rows get no click listener.
	 */
	private Handler handler;
	/**
	 * getCount and getView read this list on every call, so changes to it are seen the next time
	 * the list view asks.
	 */
	private List<T> items;

	protected TextRowAdapter(Context context, Handler handler, List<T> items) {
		mInflater = LayoutInflater.from(context);
		this.handler = handler;
		this.items = items;
	}

	/** 该项所在行显示的文字 */
	protected abstract String textOf(T item);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			// Inflated without a parent, so the layout_ attributes on the row's root element are
			// not applied.
			convertView = mInflater.inflate(R.layout.personcentered_register_carproviceitem, null);
			textView = (TextView) convertView.findViewById(R.id.proviceInfo);
			// The tag caches the TextView so a recycled row skips findViewById, and the else
			// branch depends on it being set here.
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		textView.setText(textOf(items.get(position)));
		if (handler != null) {
			// A new listener is set on every bind and replaces the one from the row's previous
			// position, so a recycled row reports its current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					data.putInt("selIndex", position);
					Message msg = handler.obtainMessage(1);
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
		}
		return convertView;
	}
}
