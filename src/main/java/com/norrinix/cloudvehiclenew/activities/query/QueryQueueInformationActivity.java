/*
 * Fetches per-station queue figures with a form POST and shows one list row per station. onCreate
 * installs the crash handler, wires the back and refresh controls, and calls getData. getData
 * shows a loading window, creates a fresh SafeHandler and posts the global variables, and the
 * request's result is stored in the shared listHR. The handler then reads listHR and branches on
 * msg.what. On success the Data field is converted into row maps and bound through intiList, and a
 * refresh empties the current rows before fetching again.
 */
package com.norrinix.cloudvehiclenew.activities.query;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class QueryQueueInformationActivity extends RoboFragmentActivity {
	private Common common = new Common(this);
	private HttpJson httpJson = new HttpJson(this);
	private ArrayList<HashMap<String, String>> data;
	/**
	 * A new handler is created on each getData call; onDestroy clears pending messages only on the
	 * most recent one.
	 */
	private SafeHandler dataHandler;
	/**
	 * The same HttpResult is reused for every request, and the handler reads its simple map once
	 * the response message arrives.
	 */
	private final HttpResult listHR  = new HttpResult();
	private SimpleAdapter listAdapter;
	 @InjectView(R.id.back) ImageView mBack;
	 @InjectView(R.id.title) TextView mTitle;
	 @InjectView(R.id.button_layout) LinearLayout button_layout; 
	 @InjectView(R.id.queryqueuelist) ListView queryqueuelist;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	this.setContentView(R.layout.queryqueuelist);
	final CrashHandler crashHandler = CrashHandler.getInstance();
	crashHandler.init(this);
	initLayout();
	getData();
}
@Override
protected void onResume() {
	super.onResume();
}

@Override
protected void onPause() {
	super.onPause();
}
@Override
protected void onDestroy() {
	dataHandler.removeCallbacksAndMessages(null); 
	if (dataHandler != null){
		dataHandler.removeCallbacksAndMessages(null); 
	}
	super.onDestroy();
}
private void initLayout(){
    mBack.setOnClickListener(new OnClickListener() {	
		@Override
		public void onClick(View v) {
			QueryQueueInformationActivity.this.finish();		
		}
	}) ;
    mTitle.setText("排队信息查询");
    
	button_layout.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clearing the rows and notifying the adapter empties the list while the new request
			// runs; data stays null until the first successful load, so nothing is cleared before
			// that.
			if (data != null) {
				data.clear();
				listAdapter.notifyDataSetChanged();
			}
			getData();
		}
	}) ;
}

	private void getData() {
		common.showLoadingWin();
		GlobalStuff global = (GlobalStuff) getApplicationContext();
		String counUrl = global.getBaseUrl();

		String url = counUrl + "api/queueapi/GetQueueSituation";

		dataHandler = new SafeHandler(QueryQueueInformationActivity.this) {

			@Override
			public void handleMessage(Message msg) {
				// The handler holds the activity through getmOuter(), and if that reference
				// returns null the message is dropped without touching the UI.
				QueryQueueInformationActivity outer = (QueryQueueInformationActivity) getmOuter()
						.get();
				if (outer != null) {
					common.destroyLoadingWin();

					// A what value of 1 means a response arrived, and IsSuccess "1"
					// (case-insensitive) leads to the rows being built. A value of -1 gives the
					// no-network tip, and any other value gives the server-unreachable tip.
					if (msg.what == 1) {
						HashMap<String, String> map = listHR.getSimpleMap();
						if ((map != null) && map.get("IsSuccess")!=null) {
							if (map.get("IsSuccess").equalsIgnoreCase("1")) {
								
								// Total must be an integer string, otherwise parseInt throws
								// inside the handler.
								int intTotal= Integer.parseInt(map.get("Total"));
								String dataString = map.get("Data");
								ArrayList<HashMap<String, String>> map1 = listHR
										.toSimpleArrayMap(dataString);
								System.out.println("booking: rows=" + map1);
								intiList(map1);
							} else {
								common.showTip(map.get("Message"));
							}
						} else {
							common.showTip("无数据返回!");
						}
					} else if (msg.what == -1) {
						common.showTip("无可用网络连接，请连接网络!");
					} else {
						common.showTip("无法获取服务器数据!");
					}
				}
			}
		};
		// The JSON from PostGlobalVariable is sent as the PostData form field, together with
		// PostType "2".
		JSONObject JsonParams = PostGlobalVariable
				.SetGlobalVariable(QueryQueueInformationActivity.this);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("PostData", JsonParams.toString()));
		params.add(new BasicNameValuePair("PostType", "2"));
		httpJson.updateHRPostWithMap(listHR, dataHandler, url, params);

	}

	private void intiList(ArrayList<HashMap<String, String>> data2) {
		// The field now points at the same list the adapter uses, so the refresh click's clear()
		// empties what is on screen.
		data = data2;
		// 每一行
		String[] listFrom = new String[] { "Title", "BookTitle",
				"QueueTitle", "FactualTitle", "FactualBookTitle", "StationId" };
		int[] listTo = new int[] { R.id.stationNameText, R.id.bookCountText,
				R.id.queueCountText, R.id.FactualBookCount, R.id.stationid };
		listAdapter = new SimpleAdapter(QueryQueueInformationActivity.this,
				data, R.layout.queryqueuelistinfo, listFrom, listTo) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// After the base binding, every visible text, including checkwaitText, is set
				// directly from the row's map. StationId must parse as an integer or the row fails
				// to render.
				View view = super.getView(position, convertView, parent);

				final int StationId = Integer.parseInt(data.get(position).get(
						"StationId"));

				TextView stationNameText = (TextView) view
						.findViewById(R.id.stationNameText);

				TextView bookCountText = (TextView) view
						.findViewById(R.id.bookCountText);

				TextView queueCountText = (TextView) view
						.findViewById(R.id.queueCountText);

				TextView checkwaitText = (TextView) view
						.findViewById(R.id.checkwaitText);

				TextView FactualBookCount = (TextView) view
						.findViewById(R.id.FactualBookCount);
				stationNameText.setText(data.get(position).get("Title"));
				bookCountText.setText(data.get(position).get("BookTitle"));
				queueCountText.setText(data.get(position).get("QueueTitle"));
				checkwaitText.setText(data.get(position).get("FactualTitle"));
				FactualBookCount.setText(data.get(position).get(
						"FactualBookTitle"));
				return view;

			}
		};
		queryqueuelist.setAdapter(listAdapter);

	}
}
