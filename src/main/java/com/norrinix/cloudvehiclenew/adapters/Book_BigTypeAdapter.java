/*
 * Shows booking top-level categories, each row with a name and an icon loaded from a URL, and
 * draws the row chosen through setSeclection in a highlight text colour. Rows are recycled through
 * a ViewHolder in the view tag. For each bind an MQuery is built on the row's icon view to load
 * the category's icon URL, with two drawables passed for the loading and failed states.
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
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.booking.BookingBigType;
import com.minephone.volley.MQuery;

import java.util.List;

public class Book_BigTypeAdapter extends BaseAdapter {
	private List<BookingBigType> typeList;
	private LayoutInflater mInflater;
	private Context context;
	
	public Book_BigTypeAdapter(List<BookingBigType> typeList, Context context) {
		this.typeList = typeList;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * -5 matches no row index, so no row is highlighted until setSeclection is called.
	 */
	private int clickPosition=-5;

	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public Object getItem(int position) {
		return typeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Stores the highlighted index; rows pick it up only when getView runs again.
	 */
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
		holder.drive.setText(typeList.get(position).getBigTypeName());
		// A new MQuery is made for every bind, wrapping the icon view of the row being bound.
		MQuery mQuery = new MQuery(holder.driveIcon);
		// An empty or null URL skips loading and clears any icon left on a recycled row.
		if(!TextUtils.isEmpty(typeList.get(position).getIconUrl()))
		{
			mQuery.id(R.id.driveIcon).image(typeList.get(position).getIconUrl(), R.drawable.loading, R.drawable.img_loading_fail);
		}
		else
		{
			holder.driveIcon.setImageDrawable(null);
		}
		for(int i = 0;i<typeList.size();i++){
			
			// Both branches set the colour, so a recycled row that was highlighted returns to the
			// normal colour when its new position is not the selected one.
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
