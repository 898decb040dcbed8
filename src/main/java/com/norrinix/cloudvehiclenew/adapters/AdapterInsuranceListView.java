/*
 * Binds a fixed array of strings to list rows, each row showing one string as a name between two
 * fixed icons on a fixed background colour. getView inflates the row layout only for a new view
 * and keeps its child views in a HotViewHolder stored as the view's tag, so recycled rows skip the
 * findViewById lookups. Item ids are simply row positions.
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
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

public class AdapterInsuranceListView extends BaseAdapter {
	
	private LayoutInflater mInflater;
	/**
	 * Backing data: its length is the row count and each index maps to one row, so it must be
	 * non-null before the list asks for its count.
	 */
	private String[] stringArray;
	
	public AdapterInsuranceListView(Context context,String[] my) {
		mInflater = LayoutInflater.from(context);
		stringArray = my;
	}

	@Override
	public int getCount() {
		return stringArray.length;
	}

	@Override
	public Object getItem(int position) {
		return stringArray[position];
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
			convertView = mInflater.inflate(R.layout.dadinsurance, null);
			
			holder.Insurance_imageView = (ImageView) convertView.findViewById(R.id.Insurance_imageView);
			holder.insurance_right_icon = (ImageView) convertView.findViewById(R.id.insurance_right_icon);
			holder.insurance_Name = (TextView) convertView.findViewById(R.id.insurance_Name);
			holder.Insurance_view= (LinearLayout) convertView.findViewById(R.id.Insurance_view);
			convertView.setTag(holder);
		} else {
			holder = (HotViewHolder) convertView.getTag();
		}
		
		// Only the name differs per row; icons and colour are still reset on every bind, so a
		// recycled row always ends up identical apart from its text.
		holder.Insurance_imageView.setBackgroundResource(R.drawable.dadisafe);
		holder.insurance_right_icon.setBackgroundResource(R.drawable.dadiright_icon);
		holder.insurance_Name.setText(stringArray[position]);
		holder.Insurance_view.setBackgroundColor(Color.parseColor("#8f9e9d"));
		return convertView;
	}

	/**
	 * Holds the four child views found once at inflation, reused on every later bind of the same
	 * row view.
	 */
	class HotViewHolder {
		public ImageView Insurance_imageView;
		public ImageView insurance_right_icon;
		public TextView insurance_Name;
		public LinearLayout Insurance_view;
	}

}
