/*
 * Fills a grid of business entries from two parallel arrays, one of icon resource ids and one of
 * labels, with one cell per label. The first cell also shows a status badge picked from
 * approvalStatus, and some cells get a grey label. Cells are reused through a ViewHolder kept as
 * the view's tag.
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

/**
 * 个人中心 业务中心 GridView 适配器
 */
public class PersonalCenterBaseGridViewAdapter extends BaseAdapter {
	
	private int approvalStatus;
	private LayoutInflater layoutInflater;
	private int[] businessTypeIcons;
	private String[] businessTypes;
	
	/**
	 * businessTypeIcons needs at least as many entries as businessTypes, because getCount counts
	 * labels while getView indexes both arrays by the same position.
	 */
	public PersonalCenterBaseGridViewAdapter(Context thisContext,int approvalStatus,int[] businessTypeIcons,String[] businessTypes) {
		
		this.layoutInflater = LayoutInflater.from(thisContext);
		this.businessTypeIcons = businessTypeIcons;
		this.businessTypes = businessTypes;
		this.approvalStatus=approvalStatus;
	}


	public int getCount() {
		
		return businessTypes.length;
	}


	public Object getItem(int position) {
		
		return position;
	}


	public long getItemId(int position) {
		
		return 0;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder; 
		
		if(convertView==null){
			convertView = layoutInflater.inflate(R.layout.personal_center_gridview_item,null);
			holder=new ViewHolder();
			holder.businessTypeIconsImageView=(ImageView) convertView.findViewById(R.id.icon);
			holder.statusImageView=(ImageView) convertView.findViewById(R.id.status);
			holder.businessTypesTextView=(TextView) convertView.findViewById(R.id.name);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		
		holder.businessTypeIconsImageView.setImageResource(businessTypeIcons[position]);
		holder.businessTypesTextView.setText(businessTypes[position]);
		
		// approvalStatus values 1, 2 and 3 select the three badge images; any other value, for
		// example 0, shows the not-bound badge, swaps the first cell's icon and greys its label.
		if(position==0){
			holder.statusImageView.setVisibility(View.VISIBLE);
			if(approvalStatus==1){
				holder.statusImageView.setImageResource(R.drawable.status_on_approval);
			}else if(approvalStatus==2){
				holder.statusImageView.setImageResource(R.drawable.status_not_approval);
			}else if(approvalStatus==3){
				holder.statusImageView.setImageResource(R.drawable.status_already_binding);
			}else{
				//显示未绑定
				holder.statusImageView.setImageResource(R.drawable.status_not_binding);
				holder.businessTypeIconsImageView.setImageResource(R.drawable.personal_center_business_drivinglicense_enable);
				holder.businessTypesTextView.setTextColor(0xffaeaeae);
			}
		}else{
			// Only the first cell has a badge, so it is hidden on every other cell, including a
			// recycled view that was once the first cell.
			holder.statusImageView.setVisibility(View.GONE);
			// Positions 1 and 3 get the grey label colour 0xffaeaeae; the other positions leave
			// the text colour as it was.
			if(position==1||position==3){
				holder.businessTypesTextView.setTextColor(0xffaeaeae);
			}
		}
		
		return convertView;
	}
	
	
	class ViewHolder{
		ImageView businessTypeIconsImageView;
		ImageView statusImageView;
		TextView businessTypesTextView;
		
	}

}
