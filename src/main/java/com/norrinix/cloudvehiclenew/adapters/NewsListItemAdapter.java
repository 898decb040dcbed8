/*
 * Binds a list of News items to list rows that show a title, a summary, a comment count and a
 * thumbnail loaded through AsyncImageLoader. getView reuses each row through a ViewHolder kept as
 * the view's tag, fills in placeholder text when a field is missing, and sets a click listener
 * that opens NewsDetailActivity with the item's id and comment count. Each thumbnail is matched to
 * its row by tagging the ImageView with the image URL, so a late load only reaches a view that
 * still carries that URL.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.news.NewsDetailActivity;
import com.norrinix.cloudvehiclenew.models.news.News;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息中心资讯列表页适配器
 */
public class NewsListItemAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context context;
	private List<News> lstNews = new ArrayList<News>();
	/**
	 * 异步图片加载器
	 */
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	
	public NewsListItemAdapter(Context context, List<News> lstData) {
		// The field now refers to the caller's own list, not a copy, so any later change the
		// caller makes to that list is what getCount and getView read.
		this.lstNews = lstData;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return lstNews.size();
	}

	@Override
	public Object getItem(int position) {
		return lstNews.get(position);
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
			// Passing parent with attachToRoot false gives the row the parent's layout params
			// without adding it to the parent, which the list does itself.
			convertView = inflater.inflate(R.layout.news_list_item_list, parent, false);
			
			holder.ivImage = (ImageView) convertView.findViewById(R.id.news_list_item_iv_icon);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.news_list_item_tv_title);
			holder.tvSummary = (TextView) convertView.findViewById(R.id.news_list_item_tv_summary);
			holder.tvCount = (TextView) convertView.findViewById(R.id.news_list_item_tv_comment_count);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// A null entry still gets a row and a click listener, but the click does nothing and the
		// row shows placeholder text and the default image.
		final News entity = lstNews.get(position);
		
		// A new listener is set on every bind so that a recycled row opens the entity it now
		// shows, not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(entity != null){
					Intent intent = new Intent(context, NewsDetailActivity.class);
					intent.putExtra("news_id", entity.getID());
					intent.putExtra("comment_count",entity.getCommentCount());
					context.startActivity(intent);	
				}
			}});
		
		if(entity != null){
			String iconUrl = entity.getMiniImageUrl();
			// The URL tag is cleared and the default image shown first, so a recycled row drops
			// the previous item's URL and picture; otherwise a late callback for the old URL could
			// still find this view and draw the wrong image.
			holder.ivImage.setTag(null);
			holder.ivImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img_01));
			// Empty text and the literal string "null" both count as missing and show the
			// placeholder text.
			if(!TextUtils.isEmpty(entity.getTitle()) && !entity.getTitle().equals("null")){
				holder.tvTitle.setText(entity.getTitle());
			}else{
				holder.tvTitle.setText("无标题");
			}
			
			if(!TextUtils.isEmpty(entity.getSummary()) && !entity.getSummary().equals("null")){
				holder.tvSummary.setText(entity.getSummary());	
			}else{
				holder.tvSummary.setText("无摘要");
			}
			
			// For example, a comment count of 12 is shown as "12 评".
			holder.tvCount.setText(new StringBuilder().append(entity.getCommentCount()).append(" 评").toString());
			
			if (iconUrl != null && !iconUrl.trim().equals("")) {
				holder.ivImage.setTag(iconUrl);
				// A non-null return is shown at once; otherwise the callback later looks up a view
				// in parent whose tag equals the URL, and draws nothing if no row still carries
				// that tag.
				Drawable cacheImage = asyncImageLoader.loadDrawable(iconUrl,
						new AsyncImageLoader.ImageCallback() {
							// 图片异步加载完成后回调
							public void imageLoaded(Drawable imageDrawable,
									String imageUrl) {
								if (imageDrawable != null) {
									ImageView imageViewByTag = (ImageView) parent
											.findViewWithTag(imageUrl);
									if (imageViewByTag != null) {
										imageViewByTag
												.setImageDrawable(imageDrawable);
									}
								}
							}
						});
				
				if (cacheImage != null) {
					holder.ivImage.setImageDrawable(cacheImage);
				}else{
					holder.ivImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img_01));
				}
				
			}	
			
		}else{
			holder = (ViewHolder) convertView.getTag();
			holder.tvTitle.setText("无标题");
			holder.tvSummary.setText("无摘要");
			holder.tvCount.setText("");
			holder.ivImage.setTag(null);
			holder.ivImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img_01));
		}
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView ivImage;
		TextView tvTitle;
		ImageView ivHead;
		TextView tvHead;
		TextView tvSummary;
		TextView tvCount;
	}

}
