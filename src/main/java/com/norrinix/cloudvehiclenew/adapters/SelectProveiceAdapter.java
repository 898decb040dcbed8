package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

/**
 * 号牌省份简称下拉框
 */
public class SelectProveiceAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String[] provinces;

	public SelectProveiceAdapter(Context context, String[] provinces) {
		mInflater = LayoutInflater.from(context);
		this.provinces = provinces;
	}

	@Override
	public int getCount() {
		return provinces.length;
	}

	@Override
	public Object getItem(int position) {
		return provinces[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.personcentered_register_carproviceitem, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.proviceInfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(provinces[position]);
		return convertView;
	}

	class ViewHolder {
		TextView textView;
	}
}
