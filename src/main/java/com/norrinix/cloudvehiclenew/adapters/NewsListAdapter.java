/*
 * Lists news rows under a header row at position 0 that holds a ViewPager of head-picture news.
 * Rows are bound from lstNews at position minus one, with placeholders for a missing title or
 * summary and a default picture while an icon loads. For the header, a background AutoPlayThread
 * wakes every five seconds, reads the head index saved for the category, advances it with
 * wrap-around, and posts the page change and the saving of the new index through mHandler.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.news.NewsListActivity;
import com.norrinix.cloudvehiclenew.models.news.News;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表Adapter
 * 
 */
public class NewsListAdapter extends BaseAdapter {

	private List<News> lstHeadNews = new ArrayList<News>();
	private List<News> lstNews = new ArrayList<News>();

	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

	private Context context;
	/**
	 * Created with the adapter, so posted work runs on the looper of the thread that built it; the
	 * pager is only touched inside those posts.
	 */
	private Handler mHandler = new Handler();

	private int categoryID;
	/**
	 * Shared between the page listener and AutoPlayThread; the thread overwrites it with the saved
	 * index before each step.
	 */
	private int pagerIndex = 0;
	private AutoPlayThread autoPlayThread;

	private LayoutInflater inflater;

	public NewsListAdapter(Context context, List<News> lstData, List<News> lstHeadPic, int categoryID) {
		this.lstNews = lstData;
		this.lstHeadNews = lstHeadPic;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.categoryID = categoryID;
	}

	@Override
	public int getCount() {
		// One more than the news count, for the header row; a null list gives no rows at all,
		// header included.
		return lstNews == null ? 0 : lstNews.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Reads position - 1, like getView; the header row at position 0 has no item.
		return position == 0 ? null : lstNews.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// 首图种类
		if (position == 0) {
			// The header is inflated anew each time, with a new pager adapter; if there is
			// more than one head item, a single AutoPlayThread drives the current pager.
			view = inflater.inflate(R.layout.news_list_item_head_vp, parent, false);
			ViewPager viewPager = (ViewPager) view.findViewById(R.id.news_list_item_vp);
			NewsHeadPicPagerAdapter pagerAdapter = new NewsHeadPicPagerAdapter(context, lstHeadNews);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(0);
			viewPager.setOffscreenPageLimit(1);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int arg0) {
					pagerIndex = arg0;
				}
			});

			if (lstHeadNews.size() > 1) {
				if (autoPlayThread == null || !autoPlayThread.isAlive()) {
					autoPlayThread = new AutoPlayThread(viewPager);
					autoPlayThread.start();
				} else {
					// vp is volatile so the running thread uses the new pager on its next step.
					autoPlayThread.vp = viewPager;
				}
			}
		}
		// 列表种类
		else {
			// A recycled view is kept only if its root is the list-row layout, so the header view
			// is never reused as a row.
			if (convertView == null || convertView.getId() != R.id.news_list_item_list) {
				view = inflater.inflate(R.layout.news_list_item_list, parent, false);
			} else {
				view = convertView;
			}

			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				holder = new ViewHolder();
				holder.ivImage = (ImageView) view.findViewById(R.id.news_list_item_iv_icon);
				holder.tvTitle = (TextView) view.findViewById(R.id.news_list_item_tv_title);
				holder.tvSummary = (TextView) view.findViewById(R.id.news_list_item_tv_summary);
				holder.tvCount = (TextView) view.findViewById(R.id.news_list_item_tv_comment_count);
				view.setTag(holder);
			}

			News entity = lstNews.get(position - 1);

			if( entity != null ){
				String iconUrl = entity.getMiniImageUrl();
				
				if( !TextUtils.isEmpty(entity.getTitle()) && !entity.getTitle().equals("null"))
					holder.tvTitle.setText(entity.getTitle());
				else
					holder.tvTitle.setText("无标题");
				
				if( !TextUtils.isEmpty(entity.getSummary()) && !entity.getSummary().equals("null"))
					holder.tvSummary.setText(entity.getSummary());
				else
					holder.tvSummary.setText("无摘要");
				
				// Shows the number followed by a short label, e.g. 12 gives "12 评".
				holder.tvCount.setText(entity.getCommentCount() + " 评");
	
				// A blank URL clears the tag and shows the default picture.
				if (iconUrl != null && !iconUrl.trim().equals("")) {
					
					holder.ivImage.setTag(iconUrl);
					
					Drawable drawable = asyncImageLoader.loadDrawable(iconUrl, new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable, String imageUrl) {
							if (imageDrawable != null) {
								// The lookup goes through parent by URL tag, so the picture lands
								// on whichever row now carries that URL and a row recycled for
								// another URL is left alone.
								ImageView imageViewByTag = (ImageView) parent.findViewWithTag(imageUrl);
								if (imageViewByTag != null) {
									imageViewByTag.setImageDrawable(imageDrawable);
								}
							}
						}
					});
	
					if (drawable != null) {
						holder.ivImage.setImageDrawable(drawable);
					} else {
						// The default picture covers the row until the callback sets the loaded
						// one.
						holder.ivImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img_01));
					}
				} else {
					holder.ivImage.setTag(null);
					holder.ivImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img_01));
				}
			} else {
				holder.tvTitle.setText("无标题");
				holder.tvSummary.setText("无摘要");
				holder.tvCount.setText("");
				holder.ivImage.setTag(null);
				holder.ivImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img_01));
			}
		}
		return view;
	}

	class ViewHolder {
		ImageView ivImage;
		ImageView ivHead;
		TextView tvHead;
		TextView tvTitle;
		TextView tvCount;
		TextView tvSummary;
	}

	/**
	 * 自动播放首图线程
	 *
	 */
	class AutoPlayThread extends Thread {
		volatile ViewPager vp;

		public AutoPlayThread(ViewPager vp) {
			this.vp = vp;
		}

		@Override
		public void run() {
			super.run();

			// Runs until NewsListActivity.isFinished is set; header binds reuse this thread
			// while it is alive.
			while (!NewsListActivity.isFinished) {
				try {
					sleep(5 * 1000);
					if (lstHeadNews != null && lstHeadNews.size() > 0) {
						// Starts from the saved index, not the page shown, so a swipe seen by the
						// listener is replaced. E.g. with 3 head items, saved 2 becomes 3, which
						// is out of range and wraps to 0.
						pagerIndex = News.getLastHeadNewsIndex(context, categoryID);
						pagerIndex = pagerIndex + 1;

						if (pagerIndex < 0 || pagerIndex > lstHeadNews.size() - 1)
							pagerIndex = 0;

						// The pager change is posted rather than made on this thread; the index
						// saved with the current time is what the next step reads.
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								synchronized (this) {
									vp.clearAnimation();
									vp.setCurrentItem(pagerIndex, false);
									News.saveCurrentHeadNewsIndex(context, categoryID, pagerIndex, System.currentTimeMillis() );
								}
							}
						});
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
