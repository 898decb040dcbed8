package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.booking.BookingDayTimeHttpResp;

import java.util.ArrayList;

/**
 * 一天内可预约的时间段；bookedDate(1:明天 2:后天)只说明列表属于哪一天，列表已按它筛选
 */
public class SelectBookingTimeLv extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<BookingDayTimeHttpResp> dayTimes;

	public SelectBookingTimeLv(Context context, ArrayList<BookingDayTimeHttpResp> dayTimes, int bookedDate) {
		mInflater = LayoutInflater.from(context);
		this.dayTimes = dayTimes;
	}

	@Override
	public int getCount() {
		return dayTimes.size();
	}

	@Override
	public Object getItem(int position) {
		return dayTimes.get(position);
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
		holder.textView.setText(dayTimes.get(position).getBookTime());
		return convertView;
	}

	class ViewHolder {
		TextView textView;
	}
}
