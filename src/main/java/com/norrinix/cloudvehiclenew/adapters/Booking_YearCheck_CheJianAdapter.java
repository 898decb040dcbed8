package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckVehicleCheckInfo;

import java.util.List;

/**
 * 年检套餐的车检类型，每行显示摘要；列表为null时为空
 */
public class Booking_YearCheck_CheJianAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<BookingYearCheckVehicleCheckInfo> checkInfoList;

	public Booking_YearCheck_CheJianAdapter(List<BookingYearCheckVehicleCheckInfo> checkInfoList, Context context) {
		mInflater = LayoutInflater.from(context);
		this.checkInfoList = checkInfoList;
	}

	@Override
	public int getCount() {
		return checkInfoList == null ? 0 : checkInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return checkInfoList.get(position);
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
		holder.textView.setText(checkInfoList.get(position).getSummary());
		return convertView;
	}

	class ViewHolder {
		TextView textView;
	}
}
