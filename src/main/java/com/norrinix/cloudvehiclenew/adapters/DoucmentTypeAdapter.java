/*
 * Shows document type names as plain rows of the personcentered_register_carproviceitem layout.
 * Each row's proviceInfo TextView holds getDocumentTypeName, and the row id is its position.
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
import com.norrinix.cloudvehiclenew.models.userstuff.DocumentTypeInfo;

import java.util.List;

public class DoucmentTypeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<DocumentTypeInfo> typeInfo;

	public DoucmentTypeAdapter(Context context,
			List<DocumentTypeInfo> typeInfo) {
		mInflater = LayoutInflater.from(context);
		this.typeInfo = typeInfo;
	}

	public int getCount() {
		return typeInfo.size();
	}

	public Object getItem(int position) {
		return typeInfo.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		HotViewHolder hotViewHolder;
		if (convertView == null) {
			hotViewHolder = new HotViewHolder();
			convertView = mInflater.inflate(
					R.layout.personcentered_register_carproviceitem, null);
			hotViewHolder.textView = (TextView) convertView
					.findViewById(R.id.proviceInfo);
			convertView.setTag(hotViewHolder);
		} else {
			hotViewHolder = (HotViewHolder) convertView.getTag();
		}
		hotViewHolder.textView.setText(typeInfo.get(position)
				.getDocumentTypeName());
		// Set on every bind, so each row, new or recycled, ends up with black text whatever color
		// the layout defines.
		hotViewHolder.textView.setTextColor(Color.parseColor("#000000"));
		return convertView;
	}

	class HotViewHolder {
		TextView textView;
	}

}
