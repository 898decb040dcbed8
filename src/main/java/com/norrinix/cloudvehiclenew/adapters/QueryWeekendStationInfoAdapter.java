/*
 * Lists weekend station entities, one row each, with the station name, a labelled business-hours
 * line and a labelled address line. A null list counts as empty, so no row is requested. Recycled
 * rows reuse the holder kept in the view tag, and every text is rewritten on each bind.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.query.WeekendForQueryStationInfoEntity;
import com.norrinix.cloudvehiclenew.utils.ui.MTextView;

import java.util.List;

public class QueryWeekendStationInfoAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * Package-private and held by reference, so a class in this package can replace its contents;
	 * the change shows after the ListView refreshes.
	 */
	List<WeekendForQueryStationInfoEntity> weekendForQueryStationList;
	public QueryWeekendStationInfoAdapter(Context context, List<WeekendForQueryStationInfoEntity> weekendForQueryStationList) {
		this.weekendForQueryStationList = weekendForQueryStationList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return weekendForQueryStationList==null?0:weekendForQueryStationList.size();
	}

	@Override
	public Object getItem(int position) {
		return weekendForQueryStationList.get(position);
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
			convertView = layoutInflater.inflate(R.layout.query_weekend_stationinfo, null);
			holder.bl_tilte = (TextView) convertView.findViewById(R.id.bl_tilte);
			holder.bl_time = (MTextView) convertView.findViewById(R.id.bl_time);
			holder.bl_adress = (MTextView) convertView.findViewById(R.id.bl_adress);
			convertView.setTag(holder);
		} else {
			holder = (HotViewHolder) convertView.getTag();
		}
		holder.bl_tilte.setText(weekendForQueryStationList.get(position).getStationName());
		// Both the time line and the address line go through MTextView's setMText with a fixed
		// label prefix, while the name uses plain setText. Unlike the time row in
		// QueryResultsListAdapter, no size, line limit or color is set here.
		holder.bl_time.setMText("办理时间："+weekendForQueryStationList.get(position).getBusinessHours());
		holder.bl_adress.setMText("地点："+weekendForQueryStationList.get(position).getStationAddress());
		return convertView;
	}
	/* class ViewHolder 内部类 用于缓存控件 */
	class HotViewHolder {
		TextView bl_tilte;
		MTextView bl_time;
		MTextView bl_adress;
	}
}
