/*
 * Lists Pod entries for a booking choice, showing remaining bookings, name, address and distance,
 * and highlights one row as selected. The selection lives in clickTemp, is set through
 * setSeclection and is read only when rows are bound, so the list must be refreshed after a
 * change. isEnabled blocks rows whose remaining booking count is zero or less and shows a short
 * toast each time it is asked about such a row. The pods list must not be null, because getCount
 * calls size on it.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.licensingcentre.Pod;

import java.util.List;

/**
 * @description 选择列表的适配器
 */
public class SelectPodAdapter extends BaseAdapter {
	/**
	 * Index of the highlighted row. It starts at 0, so the first pod looks selected until
	 * setSeclection changes it.
	 */
	int clickTemp = 0;
	private LayoutInflater mInflater;
	private Context context;
	private List<Pod> pods;

	public SelectPodAdapter(Context context, List<Pod> pods) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.pods = pods;
	}

	@Override
	public int getCount() {
		return pods.size();
	}

	@Override
	public Object getItem(int position) {
		return pods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSeclection(int position) {
		clickTemp = position;
	}
	
	/**
	 * The ListView calls this whenever it needs to know whether a row is enabled, so the toast
	 * shows on each such query for a blocked row.
	 */
	@Override
	public boolean isEnabled(int position) {
		int number = pods.get(position).getRemainingBooking();
		boolean enabled;
		// The two tests together mean the number is greater than zero. For example, 3 falls
		// through to BaseAdapter's default, which returns true, while 0 or -2 shows the toast and
		// returns false.
		if(number !=0 && number >=0){
			enabled =  super.isEnabled(position);
		}else{
			Toast.makeText(context,"预约数为0，无法继续预约",Toast.LENGTH_SHORT).show();
			enabled = false;

		}
		return enabled;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HotViewHolder holder = null;
		if (convertView == null) {
			holder = new HotViewHolder();
			convertView = mInflater.inflate(R.layout.selectservice_station_info,
					null);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.serviceName = (TextView) convertView
					.findViewById(R.id.serviceName);
			holder.serviceAdress = (TextView) convertView
					.findViewById(R.id.serviceAdreess);
			holder.distances = (TextView) convertView
					.findViewById(R.id.distances);
			holder.tupian = (ImageView) convertView.findViewById(R.id.tupian);
			holder.textView = (TextView) convertView
					.findViewById(R.id.textView);
			holder.linear = (LinearLayout) convertView
					.findViewById(R.id.linear);
			// Both textViews and textView are looked up with R.id.textView, so they point to the
			// same view.
			holder.textViews = (TextView) convertView
					.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (HotViewHolder) convertView.getTag();
		}

		// Shows the same remaining count that isEnabled checks, turned into text with toString.
		holder.number.setText(pods.get(position).getRemainingBooking()
				.toString());

		holder.serviceName.setText(pods.get(position).getName().toString());
		holder.serviceAdress.setText(pods.get(position).getAddress().toString());
		// The distance goes through String.valueOf without formatting, so a distance of 2.5 reads
		// 距离:2.5km.
		holder.distances.setText("距离:"
				+ String.valueOf(pods.get(position).getDistance()) + "km");

		// Every styled element is set in both branches, so a recycled row loses the selected look
		// of its earlier position. The selected row gets the blue border, blue name, first number
		// badge, blue icon and blue bottom; the other rows get the grey versions.
		for (int i = 0; i < pods.size(); i++) {
			if (clickTemp == position) {
				holder.linear
						.setBackgroundResource(R.drawable.appointment_blue_border);
				holder.serviceName.setTextColor(Color.parseColor("#3ca3f7"));
				holder.serviceAdress.setTextColor(Color.parseColor("#4b5866"));
				holder.distances.setTextColor(Color.parseColor("#4b5866"));
				holder.number.setBackgroundResource(R.drawable.appointment_number1);
				holder.tupian.setBackgroundResource(R.drawable.bluesmall_icon);
				holder.textViews.setBackgroundResource(R.drawable.appointment_bottom);
			} else {
				holder.linear
						.setBackgroundResource(R.drawable.appointment_blue_border_greey);
				holder.serviceName.setTextColor(Color.parseColor("#4b5866"));
				holder.serviceAdress.setTextColor(Color.parseColor("#4b5866"));
				holder.distances.setTextColor(Color.parseColor("#4b5866"));
				holder.number.setBackgroundResource(R.drawable.appointment_number2);
				holder.tupian.setBackgroundResource(R.drawable.greeysmall_icon);
				holder.textViews.setBackgroundResource(R.drawable.appointment_bottomgrery);
			}

		}
		return convertView;
	}

	class HotViewHolder {
		LinearLayout linear;
		TextView number, serviceName, serviceAdress, distances, textView,
				textViews;
		ImageView tupian;
	}
}
