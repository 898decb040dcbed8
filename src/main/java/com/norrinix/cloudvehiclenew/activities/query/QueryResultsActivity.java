/*
 * Shows the results of a lookup and lets the user open a station's details. onCreate binds the
 * views, then reads the type and time extras, prepares a worker fragment and a progress dialog,
 * registers a receiver and, when a base URL is set, posts message 200 to hphandler. The handler
 * builds each request URL and hands it to the worker fragment; the reply comes back as a broadcast
 * whose action is this class name, and the receiver tells the two kinds of reply apart by their
 * flag extra. A successful list reply stores needNote and the station list and posts message 300
 * to render them, while tapping a row posts message 400 to fetch that station and open its details
 * screen.
 */
package com.norrinix.cloudvehiclenew.activities.query;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.centrenav.ServicenetworkInfoActivity;
import com.norrinix.cloudvehiclenew.adapters.QueryResultsListAdapter;
import com.norrinix.cloudvehiclenew.models.query.IdQueryStationInfoEntity;
import com.norrinix.cloudvehiclenew.models.query.PlateForQueryEntity;
import com.norrinix.cloudvehiclenew.models.query.PlateForQueryStationEntity;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;

import java.util.List;

import roboguice.activity.RoboFragmentActivity;

/**
 * 车驾管务往来记录
 * */
public class QueryResultsActivity extends RoboFragmentActivity implements
		View.OnClickListener {

	/**
	 * Headless worker that runs the HTTP requests; setupWorkerFragmentIfNeeded finds or creates it
	 * before the first request is posted.
	 */
	private GenericWorkerFragment mWorkerFragment;
	/**
	 * Owns the progress dialog. onPause and the list reply set it to null and message 400 creates
	 * a new one, so the receiver checks for null before using it.
	 */
	private UiHelper uiHelper;

	private TextView title;
	private ImageView back;

	private QueryResultsInfoService queryResultsInfoService;
	
	private String html ;
	/**
	 * Note text from the list reply; message 300 wraps it in FONT markup and shows it in
	 * prepare_material.
	 */
	private String needNote ;
	private WebView prepare_material;

	private String intentType = "";
	private String intentTime = "";
	private String counUrl = "";
	/**
	 * Id of the tapped station, copied from the row before message 400 builds the station URL; it
	 * stays -1 until a row is tapped.
	 */
	private int stationId = -1;
	
	private TextView cail_text ;
	private TextView  title_top ;
	private LinearLayout all_layout;
	private ListView   query_results_list;
	private QueryResultsListAdapter queryResultsListAdapter;
	
	private WebSettings wbSetting ;
	/**
	 * Stations from the last successful list reply with a positive total; both the adapter and the
	 * row click handler index into this list.
	 */
	private List<PlateForQueryStationEntity> plateForQueryStationList; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.query_results_imfort);
		intView();
		getIntentInfort();
	}

	/**
	 * 初始化控件
	 */
	private void intView(){
		back = (ImageView) findViewById(R.id.back);//返回按钮
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		cail_text = (TextView) findViewById(R.id.cail_text);
		title.setText("查询结果");
		title_top =  (TextView) findViewById(R.id.title_top);
		prepare_material = (WebView) findViewById(R.id.prepare_material);
		all_layout = (LinearLayout)findViewById(R.id.all_layout);
		query_results_list = (ListView)findViewById(R.id.query_results_list);
		query_results_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position maps straight into the list because message 300 builds the adapter
				// from the same list. For example, tapping position 2 whose entry has station id 7
				// makes message 400 request the station suffix with ?id=7.
				stationId = plateForQueryStationList.get(position).getStationId();
				Message message = new Message();
				message.what = 400;
				hphandler.sendMessage(message);
				
			}
		});
		
		
	}
	/**
	 * 获取意图过来的信息并配置
	 */
	private void getIntentInfort(){
		intentType = getIntent().getStringExtra("type");//号牌类型
		intentTime = getIntent().getStringExtra("cheackTime");//时间
		
		setupWorkerFragmentIfNeeded();// 配置 worker fragment
		uiHelper = new UiHelper();//配置progressDialog
		uiHelper.setupProgressDialog(this);
		
		// The null check keeps a single receiver registered, and onDestroy unregisters it. The
		// filter action is this class name, the same name passed to startAsync, so replies to
		// requests sent under that name arrive here.
		if (queryResultsInfoService == null) {//启动Brocast
			queryResultsInfoService = new QueryResultsInfoService();
			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction(this.getComponentName().getClassName());
			this.registerReceiver(queryResultsInfoService, mIntentFilter);
		}
		GlobalStuff global = (GlobalStuff) getApplicationContext();
		counUrl = global.getBaseUrl();//获取url
		// An empty base URL skips the list request, so no progress dialog is shown and the results
		// area is never filled.
		if(!"".equals(counUrl)){
			Message message = new Message();
			message.what = 200;
			hphandler.sendMessage(message);
		}
	}
	/**
	 * 添加数据
	 */
	Handler hphandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				uiHelper.showProgressDialog();
				// Appends the two extras as query parameters; for example, type A and time T give
				// base + suffix + ?type=A&date=T.
				String url = counUrl + vConstants.QUERY_RESULTS_INFORT_SUFFIX
						+ "?type=" + intentType + "&date=" + intentTime;
				// The QUERY_RESULTS_INFORT_INTENT flag lets the receiver route this reply to the
				// list branch.
				mWorkerFragment.startAsync(url, getComponentName()
						.getClassName(),
						vConstants.QUERY_RESULTS_INFORT_INTENT, null);
				break;
			case 300:
				
				// Runs only after the receiver has stored needNote and the station list. The note
				// is wrapped in FONT markup with fixed text and background colours.
				html = "<FONT color = #717071 style= \"BACKGROUND-COLOR:#FFFFFF\">"+needNote+"</FONT>";
				
                wbSetting = prepare_material.getSettings();
				// The note is loaded as static HTML with JavaScript off and a default font size of
				// 18.
				wbSetting.setJavaScriptEnabled(false);
				wbSetting.setDefaultFontSize(18);
				prepare_material.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
				    // Each message 300 builds a new adapter from the current list and removes the
				    // row dividers.
				    queryResultsListAdapter = new QueryResultsListAdapter(QueryResultsActivity.this, plateForQueryStationList);
					query_results_list.setDivider(null);
					query_results_list.setAdapter(queryResultsListAdapter);
				break;
			case 400:
					// A new helper is created here because the list reply and onPause both set
					// uiHelper to null.
					uiHelper = new UiHelper();//配置progressDialog
					uiHelper.setupProgressDialog(QueryResultsActivity.this);
					uiHelper.showProgressDialog();
					String stationUrl = counUrl + vConstants.QUERY_STATION_INFORT_BYID_SUFFIX
							+ "?id=" + stationId;
					// The STATION_INFORT_BYID_INTENT flag makes the receiver open the details
					// screen instead of refilling the list.
					mWorkerFragment.startAsync(stationUrl, getComponentName()
							.getClassName(),
							vConstants.STATION_INFORT_BYID_INTENT, null);
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onResume() {
		
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses any open dialog and drops the helper; a later station tap creates a new one in
		// message 400.
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in getIntentInfort; clearing the field prevents a second
		// unregister call.
		if (queryResultsInfoService != null) {
			unregisterReceiver(queryResultsInfoService);
			queryResultsInfoService = null;

		}
		super.onDestroy();
	}

	/**
	 * Handles both replies from the worker fragment, keyed by the flag extra. Intents with no
	 * flag, or an empty one, are ignored.
	 */
	protected class QueryResultsInfoService extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {// intent_flag不为空
					if (flag.equals(vConstants.QUERY_RESULTS_INFORT_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							PlateForQueryEntity httpResp = JsonAnalytical
									.jsonPlateForQuery(str);
							// Only isSuccessful equal to 1 counts as success; any other value
							// shows the server's message in a toast. A success with a total of 0
							// keeps the note text, turns it orange and hides the results layout.
							if (httpResp.getIsSuccessful() == 1) {
								all_layout.setVisibility(View.VISIBLE);
								title_top.setText(httpResp.getNote());
								cail_text.setText("领取所需材料");
								if(httpResp.getTotal() > 0){
									needNote = httpResp.getNeedNote();
									plateForQueryStationList = httpResp.getPlateForQueryStationList() ;
									// Rendering is posted as message 300 only after needNote and
									// the list have been stored, because the handler reads those
									// fields.
									Message message2 = new Message();
									message2.what = 300;
									hphandler.sendMessage(message2);
								}else{
									title_top.setTextColor(Color.parseColor("#f08b44"));
									all_layout.setVisibility(View.GONE);
								}
							} else {// 如果请求不成功
								Toast.makeText(QueryResultsActivity.this,
										httpResp.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}
						} else { // 如果后台放回的数据不正确
							Toast.makeText(QueryResultsActivity.this,
									"网络错误", Toast.LENGTH_SHORT).show();
						}
						// Closes the dialog after every list reply, whether it succeeded, failed
						// or had no response.
						if (uiHelper != null) {
							uiHelper.killProgressDialog();// 取消progressDialog
							uiHelper = null;
						}
					}
					if (flag.equals(vConstants.STATION_INFORT_BYID_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							IdQueryStationInfoEntity httpResp = JsonAnalytical
									.jsonIdQueryStation(str);
							if (httpResp.getIsSuccessful() == 1) {
								// Packs the station fields as extras for
								// ServicenetworkInfoActivity; lat and lng are doubles and the id
								// is sent as a string.
								Intent in = new Intent();
								in.putExtra("stationName", httpResp.getStationName());
								in.putExtra("stationAddress", httpResp.getStationAddress());
								// The coordinates come as strings; a missing or non-numeric value
								// leaves both out and the details screen still opens.
								try {
									double lat = Double.parseDouble(httpResp.getStationLatitude());
									double lng = Double.parseDouble(httpResp.getStationLongitude());
									in.putExtra("lat", lat);
									in.putExtra("lng", lng);
								} catch (NumberFormatException e) {
									// 坐标无效时不传
								} catch (NullPointerException e) {
									// 坐标缺失时不传
								}
								in.putExtra("tel", httpResp.getStationTel());
								in.putExtra("bus", httpResp.getStationTraffic());
								in.putExtra("businessTime", httpResp.getBusinessHours());
								in.putExtra("stationId", String.valueOf(httpResp.getId()));
								in.setClass(QueryResultsActivity.this,ServicenetworkInfoActivity.class);
								startActivity(in);
								
							} else {// 如果请求不成功
								Toast.makeText(QueryResultsActivity.this,
										httpResp.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}
						} else { // 如果后台放回的数据不正确
							Toast.makeText(QueryResultsActivity.this,
									"网络错误", Toast.LENGTH_SHORT).show();
						}
						// Unlike the list branch, this branch only dismisses the dialog and keeps
						// uiHelper set.
						if (uiHelper != null) {
							uiHelper.dismissProgressDialog();
						}
					}
				}
			}
		}
	}

	/**
	 * Reuses a worker fragment already registered under WORKER_FRAGMENT_TAG, or else adds a new
	 * one that has no view.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
					.findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager()
						.beginTransaction()
						.add(mWorkerFragment,
								vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
