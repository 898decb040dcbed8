package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.binding.Schools;

import java.util.List;

/**
 * 驾校选择列表，每行一个驾校名称
 */
public class DrivingSchoolAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Schools> schools;

	public DrivingSchoolAdapter(Context context, List<Schools> schools) {
		mInflater = LayoutInflater.from(context);
		this.schools = schools;
	}

	@Override
	public int getCount() {
		return schools.size();
	}

	@Override
	public Object getItem(int position) {
		return schools.get(position);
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
		holder.textView.setText(schools.get(position).getSchoolName());
		return convertView;
	}

	class ViewHolder {
		TextView textView;
	}
}
