/*
 * Shows a vehicle information screen with three lists that draw the same two string arrays through
 * one shared adapter, plus a header image that opens and closes a collapsible panel. onCreate
 * requests the no-title window feature before setContentView, then looks up the views before
 * wiring listeners and adapters, because both later steps use the fields that intView sets.
 */
package com.norrinix.cloudvehiclenew.activities.query;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.QueryVehicleStaticListAdapter;

public class QueryMyVehicleState extends Activity{
	private ListView listOne,listTow,listThree;
	private LinearLayout isCanHanler;
	private ImageView inturntBnt,is_onclick_pic,backBnt;
	private TextView setinfor,car_static,titleText;
	private Boolean isVisiable=false;
	private QueryVehicleStaticListAdapter queryVehliceAdpter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws a runtime
		// exception when the feature is requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.query_vehicles);
		intView();
		setBntOnclick();
		setAdapterInfort();
	}
	private void intView() {
		listOne=(ListView)findViewById(R.id.vehicles_list_one);
		listTow=(ListView)findViewById(R.id.vehicles_list_two);
		listThree=(ListView)findViewById(R.id.vehicles_list_three);
		isCanHanler=(LinearLayout)findViewById(R.id.is_tohandle);
		inturntBnt=(ImageView)findViewById(R.id.inturnt_bnt);
		is_onclick_pic=(ImageView)findViewById(R.id.is_onclick_pic);
		backBnt=(ImageView)findViewById(R.id.back);
		setinfor=(TextView)findViewById(R.id.setinfor);
		car_static=(TextView)findViewById(R.id.car_static);
		titleText=(TextView)findViewById(R.id.title);
		titleText.setText("机动车信息");
	}
	private void setBntOnclick() {
		inturntBnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Toast.makeText(QueryMyVehicleState.this, "想点你就点呗！",
						Toast.LENGTH_SHORT).show();
			}
		});
		// Switches the panel between GONE and VISIBLE and swaps the arrow icon to match. A panel
		// that starts out VISIBLE or INVISIBLE counts as not GONE, so the first click hides it.
		is_onclick_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isCanHanler.getVisibility() == View.GONE) {
					isCanHanler.setVisibility(View.VISIBLE);
					is_onclick_pic
							.setImageResource(R.drawable.query_upicon);
				} else {
					isCanHanler.setVisibility(View.GONE);
					is_onclick_pic
							.setImageResource(R.drawable.query_arrowicon);
				}
			}
		});
		backBnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * title and count are handed to the adapter together and each holds eight entries, so the two
	 * arrays line up index for index.
	 */
	private String[] title = new String[] { "我是机动车", "我是机动车信息", "我是机动车信息hehe",
		"我是机动车信息hehe", "我是机动车信息hehe", "我是机动车信息hehe",
		"我是机动车信息hehe", "我是机动车信息hehe" };

	private String[] count = new String[] { "我是机动车hehe", "我是机动车信息hehe",
		"我是机动车信息hehe", "我是机动车信息hehe", "我是机动车信息hehe",
		"我是机动车信息hehe", "我是机动车信息hehe", "我是机动车信息hehe" };
	private void setAdapterInfort() {
		// One adapter instance backs all three ListViews, so a change to its data, or a
		// notifyDataSetChanged on it, affects every list at once.
		queryVehliceAdpter=new QueryVehicleStaticListAdapter(this, title, count);
		listOne.setAdapter(queryVehliceAdpter);
		listTow.setAdapter(queryVehliceAdpter);
		listThree.setAdapter(queryVehliceAdpter);
	}
}
