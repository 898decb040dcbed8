/*
 * Shows business types as numbered rows of the selectbusiness_twopageinfo layout, with one row
 * marked as selected. setSeclection stores an index, and getView compares each bound position with
 * it. The matching row gets #ea5117 text with the chengground and chengh backgrounds, and every
 * other row gets the blue ones. Rows are reused through a ViewHolder kept in the view tag.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.licensingservice.BusinessInfo;

import java.util.List;

public class BusinessInfoListView extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<BusinessInfo> businessInfo;
	/**
	 * Starts at -5, which matches no position, so no row is highlighted until setSeclection is
	 * called.
	 */
	private int clickPosition = -5;

	public BusinessInfoListView(Context context, List<BusinessInfo> businessInfo) {
		mInflater = LayoutInflater.from(context);
		this.businessInfo = businessInfo;
	}

	public int getCount() {
		return businessInfo.size();
	}

	public Object getItem(int position) {
		return businessInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only records the index, so the change appears once the list binds its rows again.
	 */
	public void setSeclection(int position) {
		clickPosition = position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.selectbusiness_twopageinfo, null);

			holder.typeName = (TextView) convertView.findViewById(R.id.typeName);
			holder.imageView = (TextView) convertView
					.findViewById(R.id.imageView);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
			holder.linear01 = (LinearLayout) convertView.findViewById(R.id.linear01);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.typeName.setText(businessInfo.get(position).getTypeName());
		// Shows the one-based row number, so position 0 shows "1". Appending "" turns the int into
		// text, so setText is not handed a resource id.
		holder.imageView.setText((position + 1) + "");

		for (int i = 0; i < businessInfo.size(); i++) {
			// Both branches set every styled view, so a recycled row never keeps the previous
			// row's highlight.
			if (clickPosition == position) {
				holder.typeName.setTextColor(Color.parseColor("#ea5117"));
				holder.linear
						.setBackgroundResource(R.drawable.booking_bigtype_chengground);
				// linear01 is looked up in the holder setup alongside linear.
				holder.linear01
						.setBackgroundResource(R.drawable.booking_bigtype_chengh);
				holder.imageView.setTextColor(Color.parseColor("#ffffff"));
			} else {
				holder.typeName.setTextColor(Color.parseColor("#4a5764"));
				holder.linear
						.setBackgroundResource(R.drawable.booking_bigtype_blueground);
				holder.linear01
						.setBackgroundResource(R.drawable.booking_bigtype_blueh);
				holder.imageView.setTextColor(Color.parseColor("#ffffff"));
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView typeName;
		TextView imageView;
		LinearLayout linear;
		LinearLayout linear01;
	}

}
