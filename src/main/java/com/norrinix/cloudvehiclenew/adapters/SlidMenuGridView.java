/*
 * Feeds a grid with one cell per menu name, each cell showing the name and a drawable taken from a
 * fixed table at the same index. A cell is inflated once, its two views are cached in a holder
 * stored as the view's tag, and text and background are set again on every getView call.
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

public class SlidMenuGridView extends BaseAdapter {
	private String[] menuName;
	private LayoutInflater layoutInflater;

	/**
	 * Drawables are matched to menu positions by index, so with 15 entries the names array must
	 * hold at most 15 items or getView throws ArrayIndexOutOfBoundsException.
	 */
	private int[] image_1 = { R.drawable.menuimage1, R.drawable.menuimage2,
			R.drawable.menuimage3, R.drawable.menuimage4, R.drawable.menuimage5,
			R.drawable.menuimage6, R.drawable.menuimage7, R.drawable.menuimage8,
			R.drawable.menuimage9, R.drawable.menuimage10,
			R.drawable.menuimage11, R.drawable.menuimage12,
			R.drawable.menuimage13, R.drawable.menuimage14,
			R.drawable.menuimage15, };

	public SlidMenuGridView(Context context, String[] menuName) {
		this.layoutInflater = LayoutInflater.from(context);
		this.menuName = menuName;

	}

	@Override
	public int getCount() {
		return menuName.length;
	}

	@Override
	public Object getItem(int position) {
		return menuName[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HotViewHolder holder = null;
		// A recycled view already carries its holder from setTag, so findViewById runs only when a
		// new cell is inflated.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.slidmenugridviewitem,
					null);
			holder = new HotViewHolder();
			holder.slidgrid_img = (ImageView) convertView
					.findViewById(R.id.item_img);
			holder.slidgrid_tx = (TextView) convertView
					.findViewById(R.id.item_tx);
			convertView.setTag(holder);
		} else {
			holder = (HotViewHolder) convertView.getTag();
		}
		// Both values are set on every call because a recycled cell still shows whatever position
		// it was last bound to.
		holder.slidgrid_tx.setText(menuName[position]);
		holder.slidgrid_img.setBackgroundResource(image_1[position]);
		return convertView;
	}

	class HotViewHolder {
		ImageView slidgrid_img;
		TextView slidgrid_tx;
	}
}
