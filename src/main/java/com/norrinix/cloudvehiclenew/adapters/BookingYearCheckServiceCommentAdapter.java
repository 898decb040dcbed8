/*
 * Binds fee-detail records to list rows, one row per record, filling five text views from the
 * record's getters. Rows are recycled through a ViewHolder stored as the view's tag, so the views
 * are looked up only when a row is first inflated.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckServiceCommentInfo;

import java.util.List;

/**
 * 年检服务点的收费明细：项目、金额、说明、服务点、日期
 */
public class BookingYearCheckServiceCommentAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<BookingYearCheckServiceCommentInfo> list;

	public BookingYearCheckServiceCommentAdapter(Context context, List<BookingYearCheckServiceCommentInfo> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows nothing instead of failing, and the
		// adapter view never asks for a row.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay with a record when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so layout params declared on the item's root are not
			// applied.
			convertView = mInflater.inflate(R.layout.booking_yearcheck_servicecomment_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.comment_name);
			holder.sum = (TextView) convertView.findViewById(R.id.comment_sum);
			holder.comment = (TextView) convertView.findViewById(R.id.comment_content);
			holder.stationName = (TextView) convertView.findViewById(R.id.comment_stationName);
			holder.createDate = (TextView) convertView.findViewById(R.id.comment_createDate);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder set as its tag above, so no findViewById call is
			// repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		BookingYearCheckServiceCommentInfo info = list.get(position);
		holder.name.setText(info.getName());
		holder.sum.setText(info.getSum());
		holder.comment.setText(info.getComment());
		holder.stationName.setText(info.getStationName());
		holder.createDate.setText(info.getCreateDate());
		return convertView;
	}

	class ViewHolder {
		TextView name, sum, comment, stationName, createDate;
	}
}
