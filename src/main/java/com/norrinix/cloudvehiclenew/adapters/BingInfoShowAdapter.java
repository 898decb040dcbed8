package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

import java.util.List;

/**
 * 审核未通过的原因，每行一条
 */
public class BingInfoShowAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> notes;

	public BingInfoShowAdapter(Context context, List<String> notes) {
		mInflater = LayoutInflater.from(context);
		this.notes = notes;
	}

	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.personcentered_register_carproviceitem, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.proviceInfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(notes.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView textView;
	}
}
