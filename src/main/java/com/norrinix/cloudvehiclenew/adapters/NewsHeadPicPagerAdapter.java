/*
 * Builds one page view per News item up front and hands them to a ViewPager by position. init
 * inflates each page, sets its title, starts loading its image and makes a click open
 * NewsDetailActivity with the item's id and comment count; instantiateItem adds the prebuilt view
 * at that position and destroyItem removes it, so views live as long as the adapter instead of
 * being recreated.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.news.NewsDetailActivity;
import com.norrinix.cloudvehiclenew.models.news.News;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表首图Adapter
 * 
 */
public class NewsHeadPicPagerAdapter extends PagerAdapter {

	private Context context;
	private List<News> lstData;
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	/**
	 * Both lists are filled in step by init, so index i in each belongs to lstData item i; they do
	 * not follow later changes to lstData.
	 */
	private List<ViewHolder> lstViewHolder;
	private List<View> lstPageViews;

	public NewsHeadPicPagerAdapter(Context context, List<News> lstData) {
		this.imageLoader = new AsyncImageLoader();
		this.lstViewHolder = new ArrayList<ViewHolder>();
		this.lstPageViews = new ArrayList<View>();
		this.context = context;
		this.lstData = lstData;
		this.inflater = LayoutInflater.from(context);
		init();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Positions beyond the built pages are ignored here and give null in instantiateItem.
		if (lstPageViews.size() > position)
			((ViewPager) container).removeView(lstPageViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return lstData.size();
	}

	private void init() {
		for (int i = 0; i < lstData.size(); i++) {
			final News entity = lstData.get(i);
			View view = inflater.inflate(R.layout.new_list_item_head, null);
			ViewHolder holder = new ViewHolder();

			lstViewHolder.add(holder);
			lstPageViews.add(view);

			holder.ivThumb = (ImageView) view.findViewById(R.id.news_list_item_iv_head);
			holder.tvText = (TextView) view.findViewById(R.id.news_list_item_tv_head);
			
			final ImageView ivThumb = holder.ivThumb;
			TextView tvText = holder.tvText;

			tvText.setText(entity.getTitle());

			if (entity != null) {
				// The URL tag lets the callback find the view; findViewWithTag on ivThumb returns
				// ivThumb only while its tag still equals the loaded URL.
				holder.ivThumb.setTag(entity.getImageUrl());
				Drawable drawable = imageLoader.loadDrawable(entity.getImageUrl(), new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						if (imageDrawable != null) {
							ImageView imageViewByTag = (ImageView) ivThumb.findViewWithTag(imageUrl);
							if (imageViewByTag != null) {
								imageViewByTag.setImageDrawable(imageDrawable);
							}
						}
					}
				});

				// A non-null return is shown at once; otherwise the picture arrives later through
				// the callback.
				if (drawable != null) {
					holder.ivThumb.setImageDrawable(drawable);
				}
				
				//点击图片事件，进入详细界面
				view.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						if( entity != null ){
							
							Intent intent = new Intent(context, NewsDetailActivity.class);
			                
			                // The detail screen gets the item's id and comment count under these
			                // extra keys.
			                intent.putExtra("news_id", entity.getID());
			                intent.putExtra("comment_count", entity.getCommentCount());
			                
							context.startActivity(intent);
						}
					}
				} );
			}

		}
	}

	@Override
	public Object instantiateItem(View container, int position) {
		if (lstPageViews.size() > position) {
			((ViewPager) container).addView(lstPageViews.get(position));
			return lstPageViews.get(position);
		}
		return null;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// A page object is its own view, as returned by instantiateItem.
		return (arg0 == arg1);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	protected class ViewHolder {
		TextView tvText;
		ImageView ivThumb;
	}
}
