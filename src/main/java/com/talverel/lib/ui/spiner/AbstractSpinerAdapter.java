/*
 * Adapts a list to plain text rows for a drop-down, writing each item through String.valueOf and
 * shading the row at the selected index light grey; refreshData swaps the list and the index
 * together, then redraws.
 */
package com.talverel.lib.ui.spiner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @file AbstractSpinerAdapter.java
 *       下拉列表适配器：每项显示为一行文字，当前选中项以不同底色标出
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	/**
	 * 下拉列表选中某项的回调
	 */
	public static interface IOnItemSelectListener {
		public void onItemClick(int pos);
	}

	private Context mContext;
	private List<T> mObjects = new ArrayList<T>();
	private int mSelectItem = 0;

	public AbstractSpinerAdapter(Context context) {
		mContext = context;
	}

	public void refreshData(List<T> objects, int selIndex) {
		// A null list becomes empty, so getCount gives 0; a given list is kept by reference, not
		// copied.
		mObjects = objects != null ? objects : new ArrayList<T>();
		// The index is not range-checked: one outside the list shades no row.
		mSelectItem = selIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public T getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mContext);
			textView.setPadding(20, 20, 20, 20);
			textView.setTextColor(Color.BLACK);
		}
		// Text and background are set on every call because a recycled row still shows another
		// position's values.
		textView.setText(String.valueOf(getItem(pos)));
		textView.setBackgroundColor(pos == mSelectItem ? 0xFFE0E0E0 : Color.WHITE);
		return textView;
	}
}
