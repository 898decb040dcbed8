/*
 * Builds a tabbed news screen from two parallel arrays in the intent. There is one text tab per
 * category id in a row at the top, and a ViewPager with one NewsListFragment per category, each
 * given its id under the "category" argument. Tapping a tab moves the pager, and each page change
 * recolors the tabs through selectTab, so tabs and pages stay in step. The static isFinished flag
 * is cleared in onCreate and set in onDestroy.
 */
package com.norrinix.cloudvehiclenew.activities.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 新闻列表：每个分类（extra "title" 与 "category" 两个数组）一页 NewsListFragment，顶部分类标签切换。
 */
public class NewsListActivity extends RoboFragmentActivity {
	/** 头图自动播放线程（NewsListAdapter）在页面关闭后停止 */
	public static boolean isFinished = false;

	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTitle;
	@InjectView(R.id.news_list_tabs)
	LinearLayout mTabs;
	@InjectView(R.id.news_list_vp)
	ViewPager mViewPager;

	private String[] titles;
	private int[] categoryIDs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_list_activity);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		// Reset here because the static flag outlives any single activity, and an earlier
		// instance's onDestroy left it true.
		isFinished = false;
		titles = getIntent().getStringArrayExtra("title");
		categoryIDs = getIntent().getIntArrayExtra("category");
		// If either array is missing, both are emptied, giving no tabs and no pages rather than a
		// failure on length.
		if (titles == null || categoryIDs == null) {
			titles = new String[0];
			categoryIDs = new int[0];
		}
		mTitle.setText("新闻资讯");
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Tabs follow categoryIDs, not titles. With 3 ids and 2 titles, the third tab is blank;
		// extra titles are ignored.
		for (int i = 0; i < categoryIDs.length; i++) {
			// A final copy of i, so each tab's listener keeps its own page index.
			final int index = i;
			TextView tab = new TextView(this);
			tab.setText(i < titles.length ? titles[i] : "");
			// setPadding takes pixels, so the tab spacing does not scale with screen density.
			tab.setPadding(16, 8, 16, 8);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			mTabs.addView(tab);
		}
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Each call creates a new fragment. FragmentPagerAdapter calls this only when it
				// holds no fragment for that position yet.
				NewsListFragment fragment = new NewsListFragment();
				Bundle args = new Bundle();
				args.putInt("category", categoryIDs[position]);
				fragment.setArguments(args);
				return fragment;
			}

			@Override
			public int getCount() {
				return categoryIDs.length;
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// setAdapter does not fire onPageSelected, so the first tab is highlighted here; with no
		// tabs, the loop in selectTab does nothing.
		selectTab(0);
	}

	private void selectTab(int position) {
		// Colors the tab at position blue and the rest gray. Looping over the children means the
		// tab count is never stored separately.
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			((TextView) mTabs.getChildAt(i)).setTextColor(Color.parseColor(i == position ? "#158aff" : "#595757"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		isFinished = true;
		super.onDestroy();
	}
}
