/*
 * Lists business types in business_list_item rows. Each row shows either a remote image or a
 * numbered blue circle, and the selected row's name is colored. setSeclection stores the index
 * that getView compares against. Rows are reused through a ViewHolder in the view tag, so each
 * icon branch resets what the other branch sets.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.business.BussinessTypeInfo;
import com.talverel.lib.ui.textView.EllipsizingTextView;
import com.minephone.volley.MQuery;

import java.util.List;

public class BusinessTypeAdatper extends BaseAdapter {
	private List<BussinessTypeInfo> list;
	private LayoutInflater mInflater;
	/**
	 * -5 matches no position, so nothing is highlighted at first.
	 */
	private int clickTemp = -5;

	public BusinessTypeAdatper(Context context, List<BussinessTypeInfo> list) {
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
		clickTemp = position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.business_list_item, null);
			// Holder fields reuse the drive and driveIcon ids of business_list_item under
			// different names.
			holder.businessTypeText = (EllipsizingTextView) convertView
					.findViewById(R.id.drive);
			holder.businessTypeIcon = (ImageView) convertView
					.findViewById(R.id.driveIcon);
			holder.icon = (TextView) convertView.findViewById(R.id.icon);
			holder.linear1 = (LinearLayout) convertView.findViewById(R.id.linear1);
			holder.linear01 = (LinearLayout) convertView.findViewById(R.id.linear01);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.businessTypeText.setMaxLines(3);
		holder.businessTypeText.setText(list.get(position)
				.getTypeName());

		// A new MQuery wrapping the row's icon view is built on every bind. The image call below
		// passes the URL together with the loading and img_loading_fail drawables.
		MQuery mQuery = new MQuery(holder.businessTypeIcon);

		// When there is an image URL, the numbered circle is hidden. The else branch makes
		// it visible again and clears any image left on a recycled row.
		if (!TextUtils.isEmpty(list.get(position)
				.getImgUrl())) {
			holder.icon.setVisibility(View.GONE);
			mQuery.id(R.id.driveIcon)
					.image(list.get(position).getImgUrl(),
							R.drawable.loading,
							R.drawable.img_loading_fail);
		}
		else
		{
			holder.businessTypeIcon.setImageDrawable(null);
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setBackgroundResource(R.drawable.circle_blue);	
			// The fallback label is the one-based position, so the third row shows "3".
			holder.icon.setText(String.valueOf(position + 1));
		}
		
		for (int i = 0; i < list.size(); i++) {
			// The selected row's name is drawn in #3ca3f7 and every other name in #656565, which
			// resets any color a recycled row carried.
			if (clickTemp == position) {
				holder.businessTypeText.setTextColor(Color
						.parseColor("#3ca3f7"));
			} else {
				holder.businessTypeText.setTextColor(Color
						.parseColor("#656565"));
			}
		}
		return convertView;
	}

	class ViewHolder {
		EllipsizingTextView businessTypeText;
		ImageView businessTypeIcon;
		TextView icon;
		LinearLayout linear1;
		LinearLayout linear01;
	}
}
