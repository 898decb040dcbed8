/*
 * Supplies headline news to a scrolling image view that shows an image and a title per item. When
 * there are two or more items it loops by reporting Integer.MAX_VALUE rows and mapping each
 * position back modulo the list size. Images come from AsyncImageLoader. A cached drawable is set
 * at once; otherwise the load callback finds the ImageView by its URL tag. Tapping an item opens
 * NewsDetailActivity with the news ID and comment count.
 */
package com.norrinix.cloudvehiclenew.activities.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.news.News;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.AsyncImageLoader;

import java.util.List;

public class NewsWiterAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Keeps the caller's list reference, so later changes to that list show after a data-set
	 * change notification.
	 */
	private List<News> NewsTopView;
	private LayoutInflater mInflater;
	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	public NewsWiterAdapter(Context context, List<News> homeHeadNews) {
		mContext = context;
		this.NewsTopView = homeHeadNews;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// 多于一项时返回极大值以实现循环滚动
	@Override
	public int getCount() {
		// A single item gives a count of 1, so it does not loop; an empty list gives 0.
		return NewsTopView.size() > 1 ? Integer.MAX_VALUE : NewsTopView.size();
	}


	@Override
	public Object getItem(int position) {

		// Returns the raw position, not a News; callers must reduce it modulo the list size
		// themselves.
		return position;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null && NewsTopView != null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.news_image_item, parent, false);
			holder.ivImage = (ImageView) convertView.findViewById(R.id.imgView);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.iv_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(NewsTopView.size()>0){
			// For example, with 3 headlines, position 7 shows item 1.
			int newPosition = position % NewsTopView.size();

			final News entity=  NewsTopView.get(newPosition);
			final ImageView ivImage = holder.ivImage;
			final TextView tvText = holder.tvTitle;
			tvText.setText(entity.getTitle());
			if(entity!=null){
				// A null URL or the text "null" shows the failure image instead of loading.
				if(entity.getImageUrl()!=null&&!"null".equals(entity.getImageUrl())){
					// The URL tag lets the callback reach this view only while it still shows that
					// URL; a recycled view that was re-tagged with another URL is skipped.
					holder.ivImage.setTag(entity.getImageUrl());
				Drawable cacheImage=imageLoader.loadDrawable(entity.getImageUrl(), new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						if(imageDrawable!=null){
							ImageView imageViewByTag=(ImageView) ivImage.findViewWithTag(imageUrl);
							if(imageViewByTag!=null){
								imageViewByTag.setImageDrawable(imageDrawable);
							}
						}
					}
				});
				// A non-null return means the image was already cached, so it is applied
				// immediately instead of through the callback.
				if(cacheImage!=null){
					holder.ivImage.setImageDrawable(cacheImage);
				}
				}else {
					holder.ivImage.setImageResource(R.drawable.img_loading_fail);
				}

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(entity!=null){
							Intent intent=new Intent(mContext,NewsDetailActivity.class);
							// These keys match NewsListFragment.BUNDLE_KEY_NEWS_ID and
							// BUNDLE_KEY_COMMENT_COUNT.
							intent.putExtra("news_id",entity.getID());
							intent.putExtra("comment_count", entity.getCommentCount());
							mContext.startActivity(intent);
						}
					}
				});
			}
		}


		return convertView;
	}
	class ViewHolder {
		ImageView ivImage;
		TextView tvTitle;
	}
}
