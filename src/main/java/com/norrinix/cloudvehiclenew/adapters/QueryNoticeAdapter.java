/*
 * Adapts a two-level list in which each outer row shows one title from titletip and embeds its own
 * ListView. That nested list is filled by a new QueryResultsAdapter built from the matching inner
 * arrays of the two 2D arrays. The three arrays are parallel by outer index. query_inforts alone
 * sets the row count, so titletip and query_infort_time need at least as many entries.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

public class QueryNoticeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;

	/**
	 * Overwritten on every getView call, so it refers only to the nested adapter of the row bound
	 * most recently.
	 */
	private QueryResultsAdapter queryResultsAdapter;

	private String[][] personInfor;
	private String[][] infort_time;
	
	private String[] titletip;
	
	public QueryNoticeAdapter(Context context, String[] titletip2, String[][] query_inforts, String[][] query_infort_time) {
		this.personInfor = query_inforts;
		this.infort_time = query_infort_time;
		this.context = context;
		this.titletip = titletip2;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return personInfor.length;
	}

	@Override
	public Object getItem(int position) {
		return personInfor[position];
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
			convertView = layoutInflater.inflate(R.layout.query_results_inform, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
			holder.listView = (ListView) convertView.findViewById(R.id.list_one);
			holder.is_all_layout = (LinearLayout) convertView.findViewById(R.id.is_all_layout);
			convertView.setTag(holder);
		} else {
			holder = (HotViewHolder) convertView.getTag();
		}
		
		// The background is reset on every bind because recycled views keep their old color; even
		// positions (0, 2, 4) get white and odd ones light gray.
		if(position%2==0){
			holder.is_all_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}else {
			holder.is_all_layout.setBackgroundColor(Color.parseColor("#F6F6F6"));
		}
		
		// Removes the dividers between rows of the nested list.
		holder.listView.setDivider(null);
		
		// For example, position 1 builds a nested adapter from query_inforts[1] and
		// query_infort_time[1], replacing whatever a recycled row showed before.
		queryResultsAdapter =new QueryResultsAdapter(context, personInfor[position], infort_time[position]);
		holder.listView.setAdapter(queryResultsAdapter);
		
		holder.textView1.setText(titletip[position]);
		
		return convertView;
	}

	/* class ViewHolder 内部类 用于缓存控件 */
	class HotViewHolder {
		TextView infor_text;
		TextView textView1;
		TextView infor_time_text;
		LinearLayout is_all_layout;
		ListView listView;
	}
}
