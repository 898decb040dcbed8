package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.licensingservice.ProvinceInfo;

import java.util.List;

/**
 * 号牌省份简称选择列表
 */
public class UserRegisterProvince extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ProvinceInfo> provinces;

	public UserRegisterProvince(Context context, List<ProvinceInfo> provinces) {
		mInflater = LayoutInflater.from(context);
		this.provinces = provinces;
	}

	@Override
	public int getCount() {
		return provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return provinces.get(position);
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
		holder.textView.setText(provinces.get(position).getProvince());
		return convertView;
	}

	class ViewHolder {
		TextView textView;
	}
}
