/*
 * Shows a list of violation rows with alternating row shading and appends another batch when
 * scrolling stops at the bottom. onScroll records the last visible position and the largest item
 * count seen. onScrollStateChanged compares these values to work out direction, whether the bottom
 * is reached, and when loading must stop. Tapping a row opens the detail screen, and the two tab
 * handlers reset page and recolour the tab buttons.
 */
package com.norrinix.cloudvehiclenew.activities.query;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;

import java.util.ArrayList;
import java.util.HashMap;

public class QueryPeccancyActivity extends Activity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private Common common = new Common(QueryPeccancyActivity.this);
	private SimpleAdapter adapter;
	private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	/**
	 * last is one past the last visible position and preLast is its value at the previous
	 * scroll-state change. total is the largest item count reported, so atBottom holds once last
	 * reaches total.
	 */
	private int page = 1, showRecords = 10, total = 0, maxRecords = 100,
			last = 0, preLast = 0, lastPage = 1;
	private TextView firstBtn, secondBtn;
	private Boolean atBottom = false, overRecords = false, downward = true,
			showed = false, autoLoading = true;
	/**
	 * true时为显示所有记录 false为显示未处理记录
	 */
	private String isFull = "false";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.query_peccancy);
		common.setCaption("违章信息查询结果");
		common.setGlobal((GlobalStuff) getApplicationContext());
		common.initialActivity();

		firstBtn = (TextView) this.findViewById(R.id.firstBtn);
		secondBtn = (TextView) this.findViewById(R.id.secondBtn);

		setTestData();

		System.out.println("data-length:" + data.size());

		initList();
	}

	private void initList() {
		String[] from = new String[] { "num", "date", "money", "score" };
		adapter = new SimpleAdapter(this, data, R.layout.query_peccancy_item,
				from, new int[] { R.id.num, R.id.date, R.id.money, R.id.score }) {
			// Odd positions get a light grey background and even positions white; for example, row
			// 3 is grey. The colour is set on every call because convertView may be a recycled row
			// still carrying the other colour.
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);

				LinearLayout bg = (LinearLayout) view.findViewById(R.id.bgDiv);

				if (position % 2 != 0) {
					bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
				} else {
					bg.setBackgroundColor(Color.parseColor("#ffffff"));
				}

				return view;
			}
		};

		ListView listView = (ListView) this.findViewById(R.id.listview);

		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
	}

	private void setTestData() {
		for (int i = 0; i < 20; i++) {
			HashMap<String, Object> row = new HashMap<String, Object>();

			// num is worked out from page and showRecords. With showRecords 10, page 1 gives 1 to
			// 20 and page 2 gives 11 to 30.
			row.put("num", (showRecords * (page - 1)) + i + 1);
			row.put("date", "2015-02-08");
			row.put("money", "10");
			row.put("score", "3");

			data.add(row);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleChild,
			int visibleCount, int totalCount) {
		System.out.println("onscroll: fc=" + firstVisibleChild + ", vc="
				+ visibleCount + ", " + "tc=" + totalCount + "," + "sta="
				+ downward);

		// For example, a first visible row of 15 with 6 rows visible gives last 21, which equals a
		// totalCount of 21 once the final row is on screen.
		last = firstVisibleChild + visibleCount;

		// total never shrinks, so it keeps the largest item count reported so far.
		if (total <= totalCount) {
			total = totalCount;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		System.out.println("onscroll: preLast=" + preLast + ",atBottom="
				+ atBottom + ",last=" + last + "total=" + total);

		// An unchanged last counts as downward, so a scroll that ends where the previous one ended
		// still goes through the bottom checks.
		downward = preLast <= last;
		preLast = last;

		if (downward) {
			atBottom = last >= total;

			// The no-more-records tip shows once per downward run. Scrolling up clears showed, so
			// the tip can appear again on the next run.
			if (overRecords && atBottom && !showed) {
				common.showTip("已经没有更多记录!", 300);

				showed = true;
			}

			// State 0 is SCROLL_STATE_IDLE, so a batch loads only after the fling or drag has
			// stopped at the bottom. Each load adds 20 rows and advances page by one.
			if ((state == 0) && atBottom && !overRecords) {
				atBottom = false;
				page++;

				setTestData();

				adapter.notifyDataSetChanged();

				// total still holds the count from before this batch, because onScroll updates it
				// later. Starting from 20 rows, the load made while total reads 100 sets
				// overRecords and brings the list to 120 rows.
				if (total == maxRecords) {
					overRecords = true;
				}
			}

		} else {
			showed = false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The intent carries no extras, so the detail screen opens the same way whichever row was
		// tapped.
		Intent intent = new Intent();

		intent.setClass(QueryPeccancyActivity.this,
				QueryPeccancyDetailActivity.class);
		startActivity(intent);
	}

	// 未处理记录
	public void showdealRecords(View view) {
		isFull = "false";
		autoLoading = false;

		// lastPage keeps the page reached before page is reset to 1.
		lastPage = page;

		page = 1;

		selectedDeal();
	}

	private void selectedDeal() {
		secondBtn.setBackgroundColor(Color.parseColor("#ffffff"));
		// Color.alpha(0) returns 0, which as a colour int is fully transparent, so firstBtn loses
		// its fill while secondBtn turns white.
		firstBtn.setBackgroundColor(Color.alpha(0));
		firstBtn.setTextColor(Color.parseColor("#ffffff"));
		secondBtn.setTextColor(Color.parseColor("#3ca3f7"));
	}

	// 全部记录
	public void showAllRecords(View view) {
		isFull = "true";
		page = 1;

		firstBtn.setBackgroundColor(Color.parseColor("#ffffff"));
		secondBtn.setBackgroundColor(Color.alpha(0));
		secondBtn.setTextColor(Color.parseColor("#ffffff"));
		firstBtn.setTextColor(Color.parseColor("#3ca3f7"));

	}

	private void clearList() {
		if (data != null) {
			data.clear();

			adapter.notifyDataSetChanged();
		}

		overRecords = false;
		atBottom = false;
		total = 0;
		last = 0;
		downward = true;
		preLast = 0;
	}
}
