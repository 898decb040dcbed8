/*
 * Binds parallel text and icon arrays to popup rows by index, reusing rows through a ViewHolder
 * tag.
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
 * 首页右上角弹出菜单：每行一个图标和文字
 */
public class HomeTopAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String[] texts;
	private int[] icons;

	public HomeTopAdapter(Context context, String[] texts, int[] icons) {
		this.mInflater = LayoutInflater.from(context);
		this.texts = texts;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		// The count follows texts, so icons needs at least as many entries. With 4 texts and 3
		// icons, drawing the fourth row fails.
		return texts.length;
	}

	@Override
	public Object getItem(int position) {
		return texts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the item root's layout params are dropped.
			convertView = mInflater.inflate(R.layout.hometop_popuwindowlist_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.popu_icon);
			holder.text = (TextView) convertView.findViewById(R.id.popu_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(icons[position]);
		holder.text.setText(texts[position]);
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView text;
	}
}
