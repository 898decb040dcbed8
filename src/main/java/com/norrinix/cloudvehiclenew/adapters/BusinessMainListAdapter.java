/*
 * Lists business entries in business_list_item rows. Each row has an ellipsizing name limited to
 * three lines and an icon chosen from the entry's business id. Rows are reused through a
 * ViewHolder in the view tag. setSeclection stores an index in clickTemp.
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

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.business.BusinessManagementInfo;
import com.talverel.lib.ui.textView.EllipsizingTextView;

import java.util.List;

public class BusinessMainListAdapter extends BaseAdapter {

	private List<BusinessManagementInfo> list;
	private LayoutInflater mInflater;
	/**
	 * -1 matches no position. setSeclection replaces it.
	 */
	private int clickTemp = -1;

	public BusinessMainListAdapter(Context context,
			List<BusinessManagementInfo> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setSeclection(int position) {
		this.clickTemp = position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.business_list_item, null);
			holder.drive = (EllipsizingTextView) convertView
					.findViewById(R.id.drive);
			holder.driveIcon = (ImageView) convertView
					.findViewById(R.id.driveIcon);
			holder.linear1 = (LinearLayout) convertView
					.findViewById(R.id.linear1);
			holder.linear01 = (LinearLayout) convertView
					.findViewById(R.id.linear01);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Line limit and text color are set on every bind, so recycled rows start from the same
		// style.
		holder.drive.setMaxLines(3);
		holder.drive.setText(list.get(position).getBusinessName());
		holder.drive.setTextColor(Color.parseColor("#656565"));

		// getBusinessId must be non-null because equals is called on it. yewubanli_liunianyijian
		// and yewubanli_liunianyijian_huanbao both map to buz_icon01, and yewubanli_huanbao maps
		// to buz_icon02. Any other id sets no background, so a recycled row keeps its earlier
		// icon.
		if (list.get(position).getBusinessId()
				.equals("yewubanli_liunianyijian")) {
			holder.driveIcon.setBackgroundResource(R.drawable.buz_icon01);
		}
		if (list.get(position).getBusinessId().equals("yewubanli_huanbao")) {
			holder.driveIcon.setBackgroundResource(R.drawable.buz_icon02);
		}
		if (list.get(position).getBusinessId()
				.equals("yewubanli_liunianyijian_huanbao")) {
			holder.driveIcon.setBackgroundResource(R.drawable.buz_icon01);
		}
		return convertView;
	}

	class ViewHolder {
		EllipsizingTextView drive;
		ImageView driveIcon;
		LinearLayout linear1;
		LinearLayout linear01;
	}

}
