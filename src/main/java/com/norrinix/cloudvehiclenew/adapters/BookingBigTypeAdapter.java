/*
 * Uses the same row layout as the URL-based category adapter, but for a plain string array with
 * icons chosen by index. Each string becomes the name of a recycled row, the first four rows get
 * fixed drawables, and the row set by setSeclection gets a highlight text colour.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

public class BookingBigTypeAdapter extends BaseAdapter {
	private String[] strings;
	private LayoutInflater mInflater;

	public BookingBigTypeAdapter(Context context, String[] strings) {
		mInflater = LayoutInflater.from(context);
		this.strings = strings;
	}

	/**
	 * -5 matches no index, so nothing is highlighted before setSeclection; after setSeclection(2),
	 * for example, the third row is drawn in the highlight colour.
	 */
	private int clickPosition = -5;

	@Override
	public int getCount() {
		return strings.length;
	}

	@Override
	public Object getItem(int position) {
		return strings[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setSeclection(int position) {
		clickPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.booking_bigtypeinfo, null);
			holder.driveIcon = (ImageView) convertView.findViewById(R.id.driveIcon);
			holder.drive = (TextView) convertView.findViewById(R.id.drive);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.drive.setText(strings[position]);
		// Icons are tied to index, not to the string, so the array order must match the drawables:
		// indexes 0 to 3 each get one, and rows from index 4 on get no icon set here.
		if(position==0){
			holder.driveIcon.setBackgroundResource(R.drawable.drive1);
		}
		if(position==1){
			holder.driveIcon.setBackgroundResource(R.drawable.driveing1);
		}
		if(position==2){
			holder.driveIcon.setBackgroundResource(R.drawable.booking_drive2);
		}
		if(position==3){
			holder.driveIcon.setBackgroundResource(R.drawable.book_eltcericcar);
		}
		for(int i = 0;i<strings.length;i++){
			
			// Both branches set the colour, so recycled rows never keep a highlight from their
			// previous position.
			if (clickPosition == position) {
				holder.drive.setTextColor(Color.parseColor("#3ca3f7"));
			}
			else{
				holder.drive.setTextColor(Color.parseColor("#4b5866"));
			}
		}
		return convertView;
	}
	
	class ViewHolder {
		public ImageView driveIcon;
		public TextView drive;
	}
	
}
