/*
 * Lists service stations for electric-car booking, showing each station's remaining bookings,
 * name, address and distance, with one row highlighted as selected. isEnabled blocks rows whose
 * remaining count is zero or negative and shows a short toast instead, so those rows cannot be
 * chosen. Each row has two tap targets that open other activities: one passes the station and the
 * small category id given at construction, the other passes the station's location and contact
 * details. The index set through setSeclection decides the highlight colours when rows are next
 * drawn.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.booking.BookingSelectPodPublicityActivity;
import com.norrinix.cloudvehiclenew.activities.centrenav.ServicenetworkInfoActivity;
import com.norrinix.cloudvehiclenew.models.licensingcentre.Pod;

import java.util.List;

public class BookElectricCaradapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private List<Pod> pods;
	/**
	 * Starts at 0, so the first station is drawn highlighted until setSeclection picks another;
	 * the change shows only once rows are redrawn, for example after notifyDataSetChanged.
	 */
	int clickTemp = 0;
	/**
	 * Passed on unchanged, as a String, in the smallCategory extra.
	 */
	int smallTypeId;
	/**
	 * Used for the toast and for startActivity in the click listeners; no new-task flag is added,
	 * so it needs to be an Activity context.
	 */
	private Context context;
	
	public BookElectricCaradapter(Context context,List<Pod> pods,int smallTypeId) {
		this.context=context;
		mInflater =LayoutInflater.from(context);
		this.pods=pods;
		this.smallTypeId=smallTypeId;
	}

	@Override
	public int getCount() {
		return pods.size();
	}

	@Override
	public Object getItem(int position) {
		return pods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSeclection(int position) {
		clickTemp = position;
	};
	
	@Override
	public boolean isEnabled(int position) {
		boolean result;
		// Unboxed to int; a count of 3 leaves the row enabled, while 0 or -1 disables it.
		int costBooking=pods.get(position).getRemainingBooking();
		// stations with no remaining bookings cannot be selected
		if(costBooking==0||(costBooking<0)){
			// Duration 0 is Toast.LENGTH_SHORT; the message says the remaining booking count is
			// zero so booking cannot continue.
			Toast.makeText(context, "预约数为0，无法继续预约", 0).show();
			
			result=false;
		}else{
			// For positive counts the decision falls back to BaseAdapter, which enables every row.
			result = super.isEnabled(position);
		}
		return result;

	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HotViewHolder holder = null;
		if (convertView == null) {
			holder = new HotViewHolder();
			convertView = mInflater.inflate(R.layout.select_book_electriccar_sation,null);
			holder.number=(TextView)convertView.findViewById(R.id.number);
			holder.serviceName=(TextView)convertView.findViewById(R.id.serviceName);
			holder.serviceAdress=(TextView)convertView.findViewById(R.id.serviceAdreess);
			holder.distances=(TextView)convertView.findViewById(R.id.distances);
			holder.textView=(TextView)convertView.findViewById(R.id.textView);
			holder.linear=(LinearLayout)convertView.findViewById(R.id.linear);
			holder.textViews=(TextView)convertView.findViewById(R.id.textView);
			holder.clickCheckInfo=(TextView)convertView.findViewById(R.id.clickCheckInfo);
			holder.checkLinear=(LinearLayout)convertView.findViewById(R.id.checkLinear);
	         convertView.setTag(holder);
		} else {
				holder = (HotViewHolder) convertView.getTag();
	    } 
		
		
		// Remaining count is shown as text in the badge whose background switches with the
		// selection below.
		holder.number.setText(pods.get(position).getRemainingBooking().toString());
		holder.serviceName.setText(pods.get(position).getName().toString());
		holder.serviceAdress.setText(pods.get(position).getAddress().toString());
		// The distance is appended as it is, e.g. a distance of 2.5 shows as 距离:2.5km.
		holder.distances.setText("距离:"+String.valueOf(pods.get(position).getDistance())+"km");
		for(int i=0;i<pods.size();i++){
		    // Both branches set all four styles, so a recycled row that was highlighted goes back
		    // to grey when its new position is not the selected one.
		    if (clickTemp == position) {
		    	holder.linear.setBackgroundResource(R.drawable.book_big_blueback);
		    	holder.serviceName.setTextColor(Color.parseColor("#158aff"));
		    	holder.number.setBackgroundResource(R.drawable.book_eleckric_lightblue);
		    	holder.textViews.setBackgroundResource(R.drawable.book_electriblue);
		      }else{
		    	  holder.linear.setBackgroundResource(R.drawable.book_big_grayback);
		    	  holder.serviceName.setTextColor(Color.parseColor("#595757"));
		    	  holder.number.setBackgroundResource(R.drawable.book_eleckric_lightgray);
		    	  holder.textViews.setBackgroundResource(R.drawable.book_eleckric_gray);
		         }
		  }
		
		// Listeners are replaced on each bind, so a recycled row always opens the station at its
		// current position rather than the one it was first created for.
		holder.clickCheckInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("stationName", pods.get(position).getName().toString());
				// Ids are sent as Strings via String.valueOf, so the receiving activity has to
				// read them with getStringExtra.
				intent.putExtra("stationId", String.valueOf(pods.get(position).getId()));
				intent.putExtra("smallCategory",String.valueOf(smallTypeId));
				intent.setClass(context, BookingSelectPodPublicityActivity.class);
				context.startActivity(intent);
				
			}
		});
		
		holder.checkLinear.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {

					Intent intent = new Intent();
					intent.putExtra("stationName", pods.get(position).getName().toString());
					intent.putExtra("stationAddress", pods.get(position).getAddress().toString());
					// These extras keep whatever types the Pod getters return, unlike stationId,
					// which is converted to a String.
					intent.putExtra("lat", pods.get(position).getLat());
					intent.putExtra("lng", pods.get(position).getLng());
					intent.putExtra("tel", pods.get(position).getTel());
					intent.putExtra("bus", pods.get(position).getBusLine());
					intent.putExtra("stationId",String.valueOf(pods.get(position).getId()));
					intent.putExtra("businessTime", pods.get(position).getOpeningHours());
					intent.setClass(context, ServicenetworkInfoActivity.class);
					context.startActivity(intent);
				}
		});
		return convertView;
	}
	
	class HotViewHolder {
		public TextView distances;
		public TextView serviceName; 
		public TextView serviceAdress;
		public ImageView tupian;
		public TextView number; 
		public TextView textView;
		public LinearLayout linear;
		public TextView textViews;	
		public TextView clickCheckInfo;
		public LinearLayout checkLinear;
	}
	
}
