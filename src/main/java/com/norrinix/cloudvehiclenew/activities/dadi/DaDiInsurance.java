/*
 * Shows an insurance page with a banner carousel and a one-item list. onCreate reads the insurance
 * URL from the GlobalStuff application object before initLayout, because the carousel adapter
 * receives it. initListViewData then makes the list row open DadiDetailWebActivity with that URL.
 * While in the foreground the activity keeps a NetworkStateReceiver registered for connectivity
 * changes and reports page and session events to the analytics SDK.
 */
package com.norrinix.cloudvehiclenew.activities.dadi;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.AdapterInsuranceListView;
import com.norrinix.cloudvehiclenew.adapters.DadiVlowAdapter;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.umeng.analytics.MobclickAgent;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

import roboguice.activity.RoboFragmentActivity;

/**
 * 大地保险
 * 
 */
public class DaDiInsurance extends RoboFragmentActivity{
	private ViewFlow viewFlow;
	private ListView mListView;
	private FrameLayout framelayout;
	private TextView title;
	private ImageView mback;
	/**
	 * Banner images and captions, passed as parallel arrays to DadiVlowAdapter; ids.length also
	 * sets the side buffer and the starting position.
	 */
	private final static int[] ids = {  R.drawable.dadibaoxian };
	private String[] image_str = { "大地保险服务在身边" };
	private String[] insurance_text_str= {"大地车险"};
	private String dadiUrl;
	int width, height;
	private String[] imageurl;
	private NetworkStateReceiver networkStateReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dadi_insurance);
		 // The cast only succeeds when the application class is GlobalStuff.
		 GlobalStuff globalStuff =(GlobalStuff)getApplicationContext();
		 dadiUrl = globalStuff.getDadiUrl();
		initLayout();
		initListViewData();
	}

	@Override
	 public void onResume() {
		super.onResume();	
		MobclickAgent.onPageStart("MainActivity");
		MobclickAgent.onResume(this);
		// Registering only while the field is null, then unregistering and clearing it in onPause,
		// keeps one registration per resumed period, so the next onResume can register again.
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStateReceiver, mFilter);
		}
	}

	@Override
	public void onPause() {
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver=null;
		}
		super.onPause();
		// Ends the page started in onResume under the same name, so the start and end calls stay
		// paired.
		MobclickAgent.onPageEnd("MainActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	private void initLayout() {
		title = (TextView) findViewById(R.id.title);
		mback = (ImageView) findViewById(R.id.back);
		title.setText("网上投保");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		// The banner keeps a 556:330 aspect ratio; on a 1080-pixel-wide screen, 1080 × 330 / 556
		// gives 641 after integer division.
		framelayout.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels,
				dm.widthPixels * 330 / 556));
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.setAdapter(new DadiVlowAdapter(this, ids, image_str,dadiUrl));
		viewFlow.setmSideBuffer(ids.length); // 实际图片张数
		 CircleFlowIndicator indic = (CircleFlowIndicator)findViewById(R.id.viewflowindic);    
	viewFlow.setFlowIndicator(indic);
	viewFlow.setTimeSpan(3000);
	// With the single image this is position 1000, a whole multiple of ids.length.
	viewFlow.setSelection(ids.length * 1000); // 设置初始位置
	viewFlow.startAutoFlowTimer(); // 启动自动播放
		mListView = (ListView) findViewById(R.id.listView);
		mback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initListViewData() {
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		AdapterInsuranceListView insuranceAdapter = new AdapterInsuranceListView(this, insurance_text_str);
		mListView.setAdapter(insuranceAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Only the first row logs the "Dadiadvert" event, but any row opens the same URL.
				if (position == 0) {
					MobclickAgent.onEvent(DaDiInsurance.this, "Dadiadvert");
				}
				Intent intent = new Intent(DaDiInsurance.this,
						DadiDetailWebActivity.class);
				intent.putExtra("URL", dadiUrl);
				DaDiInsurance.this.startActivity(intent);
				
			}

			 
		});
		
	}

}
