/*
 * Shows query entries as rows with a name and an icon. When an entry has an image URL, the icon is
 * loaded through AsyncImageLoader and set as the ImageView background, and it is matched to its
 * row by tagging the view with the URL. Without a URL, only positions 0 and 1 get built-in icons.
 * Rows are reused through a ViewHolder kept as the view's tag.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.query.QueryListInfoEntity;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.AsyncImageLoader;

import java.util.List;

/**
 * 查询中心 queryListView 适配器
 */
public class QueryListAdapter  extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<QueryListInfoEntity> queryInfoList;
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	
	public QueryListAdapter(Context context,List<QueryListInfoEntity> queryInfoList){
		this.context = context;
		this.queryInfoList = queryInfoList;
		this.mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return queryInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return queryInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.query_listinfo, null);
			holder.queryName = (TextView) convertView.findViewById(R.id.queryName);
			holder.queryIcon = (ImageView) convertView.findViewById(R.id.queryIcon);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.queryName.setText(queryInfoList.get(position).getQueryName());
		// An empty URL and the literal string "null" are both treated as having no image.
		if(!TextUtils.isEmpty(queryInfoList.get(position).getImgUrl()) && !queryInfoList.get(position).getImgUrl().equals("null")){
			// The URL is stored as the tag before loading so that the callback can find this view
			// in parent; if the row has since been rebound to another URL, findViewWithTag finds
			// no match and nothing is set.
			holder.queryIcon.setTag(queryInfoList.get(position).getImgUrl());
			Drawable cacheImage = asyncImageLoader.loadDrawable(queryInfoList.get(position).getImgUrl(), new AsyncImageLoader.ImageCallback() {
				// 图片异步加载完成后回调
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					if (imageDrawable != null) {
						ImageView imageViewByTag = (ImageView) parent
								.findViewWithTag(imageUrl);
						if (imageViewByTag != null) {
							imageViewByTag.setBackgroundDrawable(imageDrawable);
						}
					}
				}
			});
			// A non-null return is applied as the background at once; otherwise the background is
			// set later by the callback.
			if(cacheImage != null){
				holder.queryIcon.setBackgroundDrawable(cacheImage);
			}
			
		}else{
			// Without a URL the tag and any background left on a recycled view are cleared; only
			// the first two rows get built-in icons.
			holder.queryIcon.setTag(null);
			holder.queryIcon.setBackgroundDrawable(null);
			// A row at position 2 or later without a URL ends up with no background at all.
			if(position == 0)
				holder.queryIcon.setBackgroundResource(R.drawable.info_search_icon01);
			if(position == 1)
				holder.queryIcon.setBackgroundResource(R.drawable.info_search_icon02);
		}
		
		return convertView;
	}
	
	class ViewHolder{
		TextView queryName;
		ImageView queryIcon;
	}
}
