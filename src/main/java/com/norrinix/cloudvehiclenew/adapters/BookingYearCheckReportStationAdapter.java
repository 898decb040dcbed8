package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckReportStationInfo;

import java.util.List;

/**
 * 报案下拉框中的年检服务点名称
 */
public class BookingYearCheckReportStationAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<BookingYearCheckReportStationInfo> stations;

	public BookingYearCheckReportStationAdapter(Context context, List<BookingYearCheckReportStationInfo> stations) {
		mInflater = LayoutInflater.from(context);
		this.stations = stations;
	}

	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public Object getItem(int position) {
		return stations.get(position);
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
		holder.textView.setText(stations.get(position).getStationName());
		return convertView;
	}

	class ViewHolder {
		TextView textView;
	}
}
