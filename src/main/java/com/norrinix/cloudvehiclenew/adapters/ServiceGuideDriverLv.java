/*
 * Lists the business items of one service-guide category, numbering each row from 1 and
 * highlighting the selected row. The selection is kept in clickTemp, written by setSeclection and
 * read only during getView, so the list must be refreshed to show a change. The businessInfos list
 * must not be null, because getCount calls size on it.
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

/**
 * @description 驾驶员业务
 */
public class ServiceGuideDriverLv extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<BusinessInfo> businessInfo; // 业务指南下面列表
	/**
	 * Starts at 0, so the first item appears selected until setSeclection is called.
	 */
	private int clickTemp = 0;

	public ServiceGuideDriverLv(Context context,
			List<BusinessInfo> businessInfos, String workbigId) {
		mInflater = LayoutInflater.from(context);
		this.businessInfo = businessInfos;

	}

	@Override
	public int getCount() {
		return businessInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return businessInfo.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public void setSeclection(int position) {
		clickTemp = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HotViewHolder holder = null;
		if (convertView == null) {
			holder = new HotViewHolder();
			convertView = mInflater.inflate(
					R.layout.workguide_smalltypelistinfo, null);
			holder.smalltypeName = (TextView) convertView
					.findViewById(R.id.smalltypeName);
			holder.imageView = (TextView) convertView
					.findViewById(R.id.imageView);
			holder.linear = (LinearLayout) convertView
					.findViewById(R.id.linear);
			convertView.setTag(holder);
		} else {
			holder = (HotViewHolder) convertView.getTag();
		}

		holder.smalltypeName.setText(businessInfo.get(position).getTypeName());
		// Rows are numbered from 1, so position 0 shows 1 and position 4 shows 5.
		if (position == 0) {
			holder.imageView.setText(String.valueOf(position + 1));
		} else {
			holder.imageView.setText(String.valueOf(position + 1));
		}
		// The selected row gets the deep-blue rounded background and a blue name, and the others
		// get the lighter rounded background and a grey name. The number text is white in both
		// cases. Everything is set in both branches, so recycled rows lose any earlier highlight.
		for (int i = 0; i < businessInfo.size(); i++) {
			if (clickTemp == position) {
				holder.linear
						.setBackgroundResource(R.drawable.rounderdeepblue);
				holder.imageView.setTextColor(Color.parseColor("#ffffff"));
				holder.smalltypeName.setTextColor(Color.parseColor("#3ca3f7"));
			} else {
				holder.linear.setBackgroundResource(R.drawable.rounderblue);
				holder.imageView.setTextColor(Color.parseColor("#ffffff"));
				holder.smalltypeName.setTextColor(Color.parseColor("#4b5866"));
			}

		}
		return convertView;
	}

	class HotViewHolder {
		TextView smalltypeName;
		TextView imageView;
		LinearLayout linear;
	}
}
