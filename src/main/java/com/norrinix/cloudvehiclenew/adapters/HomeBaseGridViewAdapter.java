/*
 * Binds parallel icon and name arrays to grid cells, pairing entries by index and recycling cells
 * through a ViewHolder tag.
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
 * 首页业务宫格：每格一个图标和名称。type只区分是哪一个宫格(1:车管业务 2:金融保险)，两者显示方式相同。
 */
public class HomeBaseGridViewAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private int[] icons;
	private String[] names;

	public HomeBaseGridViewAdapter(Context context, int[] icons, String[] names, int type) {
		this.layoutInflater = LayoutInflater.from(context);
		this.icons = icons;
		this.names = names;
	}

	@Override
	public int getCount() {
		// The count comes from names, so icons needs at least as many entries; otherwise getView
		// throws ArrayIndexOutOfBoundsException at the first missing icon.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the item root's layout params are not applied.
			convertView = layoutInflater.inflate(R.layout.slidmenugridviewitem, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.item_img);
			holder.name = (TextView) convertView.findViewById(R.id.item_tx);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(icons[position]);
		holder.name.setText(names[position]);
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
