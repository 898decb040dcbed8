/*
 * Shows a swipeable introduction of three pages, each built from the same index in the image,
 * title and text arrays, with a counter such as "2/3" kept in step with the pager. The page-change
 * listener and the first call in onCreate both feed showIndex. Only the last page's button leaves
 * the guide: it opens HomeActivity and finishes this activity, so back does not return here.
 */
package com.norrinix.cloudvehiclenew.activities.application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 首次进入的引导页：左右滑动的几页介绍，最后一页的按钮进入首页（首页把 sp_key_is_first_in 置为 false）。
 */
public class GuidePager extends RoboFragmentActivity {
	@InjectView(R.id.guide_viewpager)
	ViewPager mViewPager;
	@InjectView(R.id.guide_index)
	TextView mIndex;

	/**
	 * The three arrays are read in parallel by position, so they must keep the same length and
	 * order; images.length alone drives the page count, the counter and the last-page test.
	 */
	private final static int[] images = { R.drawable.home_gridview_1_booking_service,
			R.drawable.home_gridview_1_business_processing, R.drawable.home_gridview_1_information_inquiry };
	private final static String[] titles = { "网上预约", "业务办理", "信息查询" };
	private final static String[] texts = { "驾驶人、机动车业务网上预约，省去排队等候",
			"多项车驾管业务在线申办，办理进度随时查看", "违法、驾驶证、机动车信息随时查询" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_pager);
		mViewPager.setAdapter(new GuideAdapter());
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		showIndex(0);
	}

	private void showIndex(int position) {
		// Positions are zero-based, so position 0 of three pages shows "1/3".
		mIndex.setText((position + 1) + "/" + images.length);
	}

	private class GuideAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is inflated without attaching and filled from the arrays, then added to
			// the container by hand and returned as the page's key; isViewFromObject relies on
			// that key being the view itself.
			View page = LayoutInflater.from(GuidePager.this).inflate(R.layout.guide_pager_item, container, false);
			((ImageView) page.findViewById(R.id.guide_image)).setImageResource(images[position]);
			((TextView) page.findViewById(R.id.guide_title)).setText(titles[position]);
			((TextView) page.findViewById(R.id.guide_text)).setText(texts[position]);
			Button start = (Button) page.findViewById(R.id.guide_start);
			// 只有最后一页显示“立即体验”
			start.setVisibility(position == images.length - 1 ? View.VISIBLE : View.GONE);
			// The listener is set on every page, but only the last page shows the button, so only
			// that page can trigger it.
			start.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(GuidePager.this, HomeActivity.class));
					// Finishing removes the guide from the back stack, so back from the home page
					// does not reopen it.
					finish();
				}
			});
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes exactly the view that instantiateItem returned, so pages the pager drops are
			// released.
			container.removeView((View) object);
		}
	}
}
