/*
 * Shows business types as numbered rows of the selectbusiness_twopageinfo layout and styles one
 * selected row. Only typeName, imageView and linear are looked up. The selected row gets #3ca3f7
 * text on the rounderdeepblue background, and other rows get #4b5866 text on rounderblue.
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

public class BusinessInfoListView1 extends BaseAdapter{

	private LayoutInflater mInflater;
	private List<BusinessInfo> businessInfo;
	/**
	 * -5 matches no position, so nothing is highlighted until setSeclection is called.
	 */
	private int clickPosition = -5;

	public BusinessInfoListView1(Context context,
			List<BusinessInfo> businessInfo) {
		mInflater = LayoutInflater.from(context);
		this.businessInfo = businessInfo;
	}

	public int getCount() {
		return businessInfo.size();
	}

	public Object getItem(int position) {
		return businessInfo.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setSeclection(int position) {
		clickPosition = position;
	}

	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.selectbusiness_twopageinfo, null);

			holder.typeName = (TextView) convertView
					.findViewById(R.id.typeName);
			holder.imageView = (TextView) convertView
					.findViewById(R.id.imageView);
			holder.linear = (LinearLayout) convertView
					.findViewById(R.id.linear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.typeName.setText(businessInfo.get(position).getTypeName());
		// The number label is one-based, so the first row reads "1".
		holder.imageView.setText((position + 1) + "");

		for (int i = 0; i < businessInfo.size(); i++) {
			// Every styled view is set in both branches, so recycled rows drop an earlier
			// highlight.
			if (clickPosition == position) {
				holder.typeName.setTextColor(Color.parseColor("#3ca3f7"));
				holder.linear.setBackgroundResource(R.drawable.rounderdeepblue);
				holder.imageView.setTextColor(Color.parseColor("#ffffff"));
			} else {
				holder.typeName.setTextColor(Color.parseColor("#4b5866"));
				holder.linear.setBackgroundResource(R.drawable.rounderblue);
				holder.imageView.setTextColor(Color.parseColor("#ffffff"));
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView typeName;
		TextView imageView;
		LinearLayout linear;
	}

}
