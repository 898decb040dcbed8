/*
 * Lists strings as rows holding a single TextView. The row layout is inflated only when no view is
 * recycled, and its TextView is cached in a holder stored as the tag. Each bind sets the row's
 * text from the array at that position and its colour to black.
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

public class UserRegisterAdapter extends BaseAdapter {
	private String[] userProper;
	private LayoutInflater mInflater;

	public UserRegisterAdapter(Context context, String[] userProper) {
		this.mInflater = LayoutInflater.from(context);

		this.userProper = userProper;

	}
	@Override
	public int getCount() {
		// A null array makes this throw NullPointerException, since the count is read straight
		// from it.
		return userProper.length;
	}

	@Override
	public Object getItem(int position) {
		return userProper[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position,View convertView, ViewGroup parent) {
		HotViewHolder holder = null;
		// Recycled rows already hold their holder as the tag, so the lookup by id happens once per
		// inflated row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.personcentered_register_carproviceitem, null);
			holder = new HotViewHolder();
			holder.provicen = (TextView) convertView.findViewById(R.id.proviceInfo);
			convertView.setTag(holder);
		} else {
			holder = (HotViewHolder) convertView.getTag();
		}
		holder.provicen.setText(userProper[position]);
		// The colour is reapplied on each bind, so a recycled row is always black whatever the
		// layout sets.
		holder.provicen.setTextColor(Color.parseColor("#000000"));
		return convertView;
	}

	class HotViewHolder {
		TextView provicen;
	}
}
