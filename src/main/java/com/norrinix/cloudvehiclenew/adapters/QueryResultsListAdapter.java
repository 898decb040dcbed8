/*
 * Lists station entities, one row each, showing the station name, a labelled processing-time line
 * and a labelled address line. A null list counts as empty, so the ListView asks for no items or
 * views. Rows are recycled through a holder kept in the view tag, so every text and style is
 * rewritten on each bind.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.query.PlateForQueryStationEntity;
import com.norrinix.cloudvehiclenew.utils.ui.MTextView;

import java.util.List;

public class QueryResultsListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * Held by reference rather than copied, so changes the caller makes to this list show after
	 * the ListView refreshes.
	 */
	private List<PlateForQueryStationEntity> plateForQueryStationList;
	public QueryResultsListAdapter(Context context, List<PlateForQueryStationEntity> plateForQueryStation) {
		this.plateForQueryStationList = plateForQueryStation;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return plateForQueryStationList==null?0:plateForQueryStationList.size();
	}

	@Override
	public Object getItem(int position) {
		return plateForQueryStationList.get(position);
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
			convertView = layoutInflater.inflate(R.layout.query_result_infort_item, null);
			holder.bl_tilte = (TextView) convertView.findViewById(R.id.bl_tilte);
			holder.bl_time = (MTextView) convertView.findViewById(R.id.bl_time);
			holder.bl_adress = (TextView) convertView.findViewById(R.id.bl_adress);
			convertView.setTag(holder);
		} else {
			holder = (HotViewHolder) convertView.getTag();
		}
		holder.bl_tilte.setText(plateForQueryStationList.get(position).getStationName());
		String uu =plateForQueryStationList.get(position).getProcessingTime();
		// The time text gets a fixed label prefix and is passed to MTextView's setMText rather
		// than setText.
		holder.bl_time.setMText("办理时间："+uu);
		// Styling is reapplied on every bind: size 15, at most two lines, ellipsis at the end, and
		// a dark blue-grey color.
		holder.bl_time.setTextSize(15);
		holder.bl_time.setMaxLines(2);
		holder.bl_time.setEllipsize(TextUtils.TruncateAt.END);
		holder.bl_time.setTextColor(Color.parseColor("#303c4c"));
		// The address line uses plain setText with its own label prefix.
		holder.bl_adress.setText("地点："+plateForQueryStationList.get(position).getStationAddress());
		return convertView;
	}
	/* class ViewHolder 内部类 用于缓存控件 */
	class HotViewHolder {
		TextView bl_tilte;
		MTextView bl_time;
		TextView bl_adress;
	}
}
