/*
 * Binds service-centre records to rows showing name, business hours and address, recycling rows
 * through a ViewHolder. At most one row is highlighted: setSeclection stores its position, and
 * getView compares each row's position with it to choose the name color.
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
import com.norrinix.cloudvehiclenew.models.licensingcentre.LicensingCentre;
import com.norrinix.cloudvehiclenew.utils.ui.MTextView;

import java.util.List;

/**
 * 服务网点列表：名称、办理时间、地址；setSeclection标记的行名称显示为蓝色
 */
public class LicensingCentresLv extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<LicensingCentre> centres;
	/**
	 * Index of the highlighted row, -1 for none; the caller must refresh the list to redraw.
	 */
	private int clickTemp = -1;

	public LicensingCentresLv(Context context, List<LicensingCentre> centres) {
		this.mInflater = LayoutInflater.from(context);
		this.centres = centres;
	}

	/**
	 * Any int is accepted; a value outside the list, such as -1, highlights nothing because no
	 * row's position equals it.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return centres == null ? 0 : centres.size();
	}

	@Override
	public Object getItem(int position) {
		return centres.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.query_weekend_stationinfo, null);
			holder = new ViewHolder();
			holder.bl_tilte = (TextView) convertView.findViewById(R.id.bl_tilte);
			holder.bl_time = (MTextView) convertView.findViewById(R.id.bl_time);
			holder.bl_adress = (MTextView) convertView.findViewById(R.id.bl_adress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LicensingCentre centre = centres.get(position);
		holder.bl_tilte.setText(centre.getName());
		// The color is set on every bind, not only for the selected row, so a recycled row that
		// was highlighted goes back to the default color.
		holder.bl_tilte.setTextColor(Color.parseColor(clickTemp == position ? "#3ca3f7" : "#4b5866"));
		// Labels are added here; MTextView takes its text through setMText.
		holder.bl_time.setMText("办理时间：" + centre.getBusinessTime());
		holder.bl_adress.setMText("地点：" + centre.getAddress());
		return convertView;
	}

	class ViewHolder {
		TextView bl_tilte;
		MTextView bl_time;
		MTextView bl_adress;
	}
}
