/*
 * Backs the nested list inside each outer row of QueryNoticeAdapter, showing one label from
 * personInfor and one value from infort_time per row. The two arrays are parallel, and personInfor
 * alone sets the row count.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

public class QueryResultsAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;

	private String[] personInfor;
	private String[] infort_time;
	
	public QueryResultsAdapter(Context context, String[] query_inforts, String[] query_infort_time) {
		this.personInfor = query_inforts;
		this.infort_time = query_infort_time;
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
			convertView = layoutInflater.inflate(R.layout.query_result_list_item, null);
			holder.infor_time_text = (TextView) convertView.findViewById(R.id.person_time);
			holder.infor_text = (TextView) convertView.findViewById(R.id.proviceInfo);
			convertView.setTag(holder);
		} else {
			holder = (HotViewHolder) convertView.getTag();
		}
		// Two-character labels get two ideographic spaces between their characters, so a label
		// made of A and B becomes A, two ideographic spaces, then B, four characters long. Labels
		// of any other length are shown as they are.
		if (personInfor[position].length() == 2) {
			String ss = personInfor[position].substring(0, 1) + "　　" + personInfor[position].substring(1);
			holder.infor_time_text.setText(ss);
		} else {
			holder.infor_time_text.setText(personInfor[position]);
		}
		// The value from the parallel array goes into the second text view, so infort_time needs
		// at least as many entries as personInfor.
		holder.infor_text.setText(infort_time[position]);
		
		return convertView;
	}
	
	/* class ViewHolder 内部类 用于缓存控件 */
	class HotViewHolder {
		TextView infor_time_text;
		TextView infor_text;
	}
}
