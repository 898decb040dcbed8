package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

import java.util.List;

/**
 * 年检预约下拉框中的号牌号码，每行一个
 */
public class BookingYearCheckInfoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> plateNumbers;

	public BookingYearCheckInfoAdapter(Context context, List<String> plateNumbers) {
		mInflater = LayoutInflater.from(context);
		this.plateNumbers = plateNumbers;
	}

	@Override
	public int getCount() {
		return plateNumbers.size();
	}

	@Override
	public Object getItem(int position) {
		return plateNumbers.get(position);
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
		holder.textView.setText(plateNumbers.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView textView;
	}
}
