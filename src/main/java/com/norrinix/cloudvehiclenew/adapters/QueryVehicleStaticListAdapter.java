/*
 * Displays label and count pairs from two parallel string arrays, one row per label. The title
 * array sets the row count, and a null title array counts as empty. count must therefore hold at
 * least as many entries as title whenever title is not null.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

public class QueryVehicleStaticListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Context context; 

	private String[] title;
	private String[] count;
	/**
	 * The arrays are kept by reference rather than copied, so changes made by the caller show on
	 * the next bind.
	 */
	public QueryVehicleStaticListAdapter(Context context, String[] title, String[] count) {
		this.title = title;
		this.count = count;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return title==null?0:title.length;
	}

	@Override
	public Object getItem(int position) {
		return title[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotViewHolder holder = null;
		if (convertView == null) {
			holder = new HotViewHolder();
			convertView = layoutInflater.inflate(R.layout.query_vehicle_carnumber_list_item, null);
			holder.tilte_infort = (TextView) convertView.findViewById(R.id.is_title);
			holder.count_infort = (TextView) convertView.findViewById(R.id.is_count);
			convertView.setTag(holder);
		} else {
			holder = (HotViewHolder) convertView.getTag();
		}
		// Both texts are set on every bind because recycled rows still hold the values of an
		// earlier position.
		holder.tilte_infort.setText(title[position]);
		holder.count_infort.setText(count[position]);
		return convertView;
	}
	/* class ViewHolder 内部类 用于缓存控件 */
	class HotViewHolder {
		TextView tilte_infort;
		TextView count_infort;
	}
}
