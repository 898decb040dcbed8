/*
 * Shows a message-center screen with a title, a greeting built from the name passed in the intent,
 * and a list that NewPerSonInforAdapter fills from two fixed parallel arrays. onCreate runs
 * getIntents before intView because the greeting reads getName, and intView before setListAdapter
 * because the list view is looked up there.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.NewPerSonInforAdapter;

import roboguice.activity.RoboFragmentActivity;

public class NewPersonInforActivity extends RoboFragmentActivity {
	private TextView title;
	private ListView newInforlistView;
	private TextView perSonName;
	private ImageView backBnt;
	private NewPerSonInforAdapter newPerSonInforAdapter;
	private String getName = "";
	/**
	 * Paired by index with personInfor, so the two arrays must keep the same length.
	 */
	private String[] infort_time = { "2014.1.1", "2014.1.21", "2014.1.31",
			"2014.1.41", "2014.1.51", "2014.1.61" };
	private String[] personInfor = { "信息巴拉巴拉~~", "信息巴拉巴拉~~", "信息巴拉巴拉~~",
			"信息巴拉巴拉~~", "信息巴拉巴拉~~", "信息巴拉巴拉~~" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_person_infor);
		getIntents();
		intView();
		setListAdapter();

	}

	private void intView() {
		newInforlistView = (ListView) findViewById(R.id.infor_push_list);
		perSonName = (TextView) findViewById(R.id.person_name);
		title = (TextView) findViewById(R.id.title);
		backBnt = (ImageView) findViewById(R.id.back);
		title.setText("消息中心");
		// If the extra is absent, getStringExtra returns null and the greeting begins with the
		// text "null".
		perSonName.setText(getName + ","
				+ "欢迎回来!");
	}

	// adapter
	private void setListAdapter() {
		newPerSonInforAdapter = new NewPerSonInforAdapter(this, personInfor,
				infort_time);
		newInforlistView.setAdapter(newPerSonInforAdapter);
		// Tapping an item has no effect.
		newInforlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	// 获取传递的intent
	private void getIntents() {
		getName = this.getIntent().getStringExtra(NewsPersonalActivity.getName);
	}
}
