/*
 * Shows an array of type names as a list, one TextView row per entry, using the same row layout
 * and view id as UserRegisterAdapter. Rows are recycled through a holder kept in the view's tag,
 * and each bind sets the text and a black colour.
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

public class VehicleType extends BaseAdapter{
	private String[] cartype;
	private LayoutInflater mInflater;

	public VehicleType(Context context, String[] cartype) {
		this.mInflater = LayoutInflater.from(context);

		this.cartype = cartype;

	}
	@Override
	public int getCount() {
		return cartype.length;
	}
	@Override
	public Object getItem(int position) {
		return cartype[position];
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HotViewHolder holder = null;

		// The holder is created and tagged only for a freshly inflated row; a recycled row returns
		// its existing holder.
		if (convertView == null) {
			holder = new HotViewHolder();
			convertView = mInflater.inflate(R.layout.personcentered_register_carproviceitem, null);
			holder.provicen = (TextView) convertView.findViewById(R.id.proviceInfo);
			convertView.setTag(holder);
		} else {
			holder = (HotViewHolder) convertView.getTag();
		}
		// Text and colour are set on every call so a reused row never keeps the previous entry's
		// values.
		holder.provicen.setText(cartype[position]);
		holder.provicen.setTextColor(Color.parseColor("#000000"));
		return convertView;
	}

	class HotViewHolder {
		TextView provicen;
	}
}
