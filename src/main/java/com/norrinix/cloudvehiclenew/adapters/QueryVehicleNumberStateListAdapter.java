/*
 * Shows vehicle numbers in a list with a check image beside the single selected row. The caller
 * records the selection through setSeclection and must then refresh the list, because only getView
 * reads clickTemp. A null array counts as empty.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

public class QueryVehicleNumberStateListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Context context; 
	private String[] carNumber;
	/**
	 * Position of the selected row. It starts at 0, so the first row shows as checked before any
	 * call to setSeclection.
	 */
	private int clickTemp = 0;
	public QueryVehicleNumberStateListAdapter(Context context, String[] carNumber) {
		this.carNumber = carNumber;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return carNumber==null?0:carNumber.length;
	}

	@Override
	public Object getItem(int position) {
		return carNumber[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	 /**
	  * Only stores the position and does not redraw any row, so the new check mark appears once
	  * the ListView binds its rows again.
	  */
	 public void setSeclection(int position) {  
         clickTemp = position;  
	}  

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotViewHolder holder = null;
		if (convertView == null) {
			holder = new HotViewHolder();
			convertView = layoutInflater.inflate(R.layout.query_vehicle_static_list_item, null);
			holder.carNumberT = (TextView) convertView.findViewById(R.id.is_carnumber);
			holder.is_chack =(ImageView) convertView.findViewById(R.id.is_chack_img);
			convertView.setTag(holder);
		} else {
			holder = (HotViewHolder) convertView.getTag();
		}
		holder.carNumberT.setText(carNumber[position]);
		
		// The check image shows only when this row's position equals clickTemp and is hidden
		// otherwise. INVISIBLE keeps the image's space, so the text does not shift between rows.
		for (int i = 0; i < carNumber.length; i++) {
			if(clickTemp==position){
				holder.is_chack.setVisibility(View.VISIBLE);
			}else{
				holder.is_chack.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
	/* class ViewHolder 内部类 用于缓存控件 */
	class HotViewHolder {
		TextView carNumberT;
		ImageView is_chack;
	}
}
