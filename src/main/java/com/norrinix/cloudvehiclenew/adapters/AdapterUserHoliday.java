/*
 * Shows a list of booking date entries as single text rows, each labelled with the entry's full
 * name and coloured by whether it is fully booked. Rows are recycled through a HolidayAda holder
 * kept in the view's tag, so each bind only updates text, colour and size.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.booking.Book_ElectricCarDate_DetailInfo;

import java.util.List;

public class AdapterUserHoliday extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private List<Book_ElectricCarDate_DetailInfo> bookElectricCarDateDetailInfo;
	private int clickTemp = 0;
	public AdapterUserHoliday(Activity context,List<Book_ElectricCarDate_DetailInfo> bookElectricCarDateDetailInfo) {
		mLayoutInflater = LayoutInflater.from(context);
		// Kept by reference, not copied, so later changes the caller makes to this list are seen
		// by getCount and getView once the list view refreshes.
		this.bookElectricCarDateDetailInfo=bookElectricCarDateDetailInfo;
	}

	@Override
	public int getCount() {
		return bookElectricCarDateDetailInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return bookElectricCarDateDetailInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSeclection(int position) {
        clickTemp = position;
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolidayAda holder = null;
		if (convertView == null) {
			holder = new HolidayAda();
			convertView = mLayoutInflater.inflate(R.layout.user_holiday_list_item,
					null);
			holder.textView = (TextView) convertView.findViewById(R.id.text_one);
			convertView.setTag(holder);
		} else {
			holder = (HolidayAda) convertView.getTag();
		}
		
		// The list is read on every bind, so each row reflects the entry's current name and full
		// flag.
		holder.textView.setText(bookElectricCarDateDetailInfo.get(position).getFullName());
		// fully booked entries are greyed out
		if(bookElectricCarDateDetailInfo.get(position).getFull()==1)
		{
			holder.textView.setTextColor(Color.parseColor("#b5b5b6"));
		}else{
			holder.textView.setTextColor(Color.parseColor("#4b5866"));	
		}
		// Set on every bind rather than left to the layout; setTextSize with one argument uses
		// scaled pixels, so this is 16sp.
		holder.textView.setTextSize(16);
		return convertView;
	}
}
