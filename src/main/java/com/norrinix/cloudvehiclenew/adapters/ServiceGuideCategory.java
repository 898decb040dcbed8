/*
 * Feeds the left-hand category list of the service guide. Each row shows a category name and an
 * icon fetched from its URL, and the row at clickTemp gets a blue name. Icons load through
 * AsyncImageLoader, and each ImageView is tagged with its URL so a late result reaches only a view
 * that still carries that URL. setSeclection stores the selection, which takes effect when the
 * list next binds its rows. The category list must not be null, because getCount calls size on it.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.licensingservice.WorkGuideBigTypeInfo;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.AsyncImageLoader;

import java.util.List;

/**
 * @description 服务指南左边一级分类
 */
public class ServiceGuideCategory extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<WorkGuideBigTypeInfo> bigType; // 分类列表
	/**
	 * One loader per adapter, shared by every row.
	 */
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	/**
	 * Starts at 0, so the first category shows as selected at first.
	 */
	private int clickTemp = 0;

	public ServiceGuideCategory(Context context,
			List<WorkGuideBigTypeInfo> bigTypeInfo) {
		mInflater = LayoutInflater.from(context);
		bigType = bigTypeInfo;

	}

	@Override
	public int getCount() {
		return bigType.size();
	}

	@Override
	public Object getItem(int position) {
		return bigType.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public void setSeclection(int position) {
		clickTemp = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HotViewHolder holder = null;
		if (convertView == null) {
			holder = new HotViewHolder();
			convertView = mInflater.inflate(
					R.layout.workguide_bigtypelistinfo, null);
			holder.drive = (TextView) convertView.findViewById(R.id.drive);
			holder.linear1 = (ImageView) convertView.findViewById(R.id.linear1);
			convertView.setTag(holder);
		} else {
			holder = (HotViewHolder) convertView.getTag();
		}
		holder.drive.setText(bigType.get(position).getWorkguideBigName());
		// A missing URL, an empty one, or the literal text "null" all fall back to the default
		// icon.
		if (!TextUtils.isEmpty(bigType.get(position).getIconUrl())
				&& !bigType.get(position).getIconUrl().equals("null")) {
			// The tag lets the callback find this view later. A recycled view that is retagged
			// with another URL no longer matches, so it does not receive this image.
			holder.linear1.setTag(bigType.get(position).getIconUrl());
			Drawable cacheImage = asyncImageLoader.loadDrawable(
					bigType.get(position).getIconUrl(),
					new AsyncImageLoader.ImageCallback()

					{
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							if (imageDrawable != null) {
								// Looks the view up by URL inside parent instead of using holder,
								// because holder may by then belong to another position.
								ImageView imageViewByTag = (ImageView) parent
										.findViewWithTag(imageUrl);
								if (imageViewByTag != null) {
									imageViewByTag
											.setBackgroundDrawable(imageDrawable);
								}
							}
						}
					});
			// A non-null return from the loader is applied right away, without waiting for the
			// callback.
			if (cacheImage != null) {
				holder.linear1.setBackgroundDrawable(cacheImage);
			}
		} else {
			holder.linear1.setBackgroundResource(R.drawable.default_icon);
		}

		// Only the name color changes: blue for the selected row, grey for the others.
		for (int i = 0; i < bigType.size(); i++) {
			if (clickTemp == position) {
				holder.drive.setTextColor(Color.parseColor("#3ca3f7"));
			} else {
				holder.drive.setTextColor(Color.parseColor("#4B5866"));
			}

		}
		return convertView;
	}

	class HotViewHolder {
		TextView drive;
		ImageView linear1;
	}
}
