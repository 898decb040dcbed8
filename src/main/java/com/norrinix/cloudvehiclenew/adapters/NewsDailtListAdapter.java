/*
 * Shows a fixed array of titles as single-TextView rows and highlights one of them: setSeclection
 * stores the chosen position, and getView paints that row's text orange and every other row dark
 * grey. The first row starts highlighted because the stored position starts at 0.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

public class NewsDailtListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private String[] newsTitle;
	/**
	 * Position of the highlighted row; changing it redraws nothing until rows are bound again.
	 */
	private int clickTemp = 0;

	public NewsDailtListAdapter(Context context, String[] userProper) {
		newsTitle = userProper;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return newsTitle.length;
	}

	public Object getItem(int position) {
		return newsTitle[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public void setSeclection(int position) {
		clickTemp = position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HotViewHolder holder;
		// A row is inflated only when no view is offered for recycling; a recycled one already
		// carries its holder as tag.
		if (convertView == null) {
			holder = new HotViewHolder();
			convertView = mInflater.inflate(R.layout.news_dalit_title_item,
					null);
			holder.provicen = (TextView) convertView
					.findViewById(R.id.proviceInfo);
			convertView.setTag(holder);
		} else {
			holder = (HotViewHolder) convertView.getTag();
		}
		holder.provicen.setText(newsTitle[position]);

		for (int i = 0; i < newsTitle.length; i++) {
			if (clickTemp == position) {
				holder.provicen.setTextColor(Color.parseColor("#FE5000"));
			} else {
				holder.provicen.setTextColor(Color.parseColor("#333333"));
			}
		}
		return convertView;
	}

	class HotViewHolder {
		TextView provicen;
	}
}
