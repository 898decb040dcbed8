/*
 * Shows a booking publicity screen with sites in a grid, a popup of sessions, and a list of
 * applicants for the chosen site and session. onCreate sets up the caption and popup, then
 * loadPopListData posts a request for the sites and their sessions. Its handler fills siteData,
 * draws the grid with the first site chosen, and passes that site's Times to iniPopList.
 * iniPopList fills the popup and calls loadData with the first TimeId. loadData posts stationId,
 * serviceId and the session id, then builds or refreshes the list adapter. Tapping a site or
 * picking a session from the popup repeats the later steps with the new choice.
 */
package com.norrinix.cloudvehiclenew.activities.booking;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.CustomPopWindow;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 车辆预约--公示名单
public class BookingSelectPodPublicityActivity extends Activity implements AbstractSpinerAdapter.IOnItemSelectListener {
	/**
	 * Once initList has run, data is the same list object the list adapter shows, so refreshData
	 * changes it in place. popData holds the sessions of the selected site, and siteData holds all
	 * sites from the first request.
	 */
	private ArrayList<HashMap<String, String>> data, popData, siteData;
	
	private Common common = new Common(this);
	private HttpJson httpJson = new HttpJson(this);
	
	/**
	 * Each handler is replaced on every request and cleared in onDestroy, so no queued message
	 * runs after the activity is gone.
	 */
	private SafeHandler dataHandler, popDataHandler;
	
	// 场次单独请求结果集
	private final HttpResult popListHR = new HttpResult();
	// 公示名单共用结果集
	private final HttpResult listHR = new HttpResult();
	
	/**
	 * Stays null until the first non-empty publicity result; after that, loadData's handler
	 * refills data instead of building a new adapter.
	 */
	private SimpleAdapter listAdapter;
	// 场次号列表 Popup 容器
	private CustomPopWindow popList;
	// 场次号列表 Popup 数据容器
	private List<String> popListData = new ArrayList<String>();
	
	// 场次号切换
	private TextView popNode;
	// 业务id、考点id
	private String serviceId, stationId, stationName;
	/**
	 * siteSelIndex starts at 0 to match the grid, which highlights the first site by default.
	 * siteCount holds the Total from the site request.
	 */
	private int siteCount = 0, siteSelIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booking_select_pod_publicity);
		
		getIntent();

		serviceId = "54";
		
		common.setCaption("预约名单公示");
		common.setGlobal((GlobalStuff) this.getApplicationContext()); // 設置Global
		common.initialActivity();
		
		this.popNode = (TextView) findViewById(R.id.popText);

		// 初始化场次Pop
		this.popList = new CustomPopWindow(this, R.layout.booking_select_pod_publicity_popup_list, R.layout.booking_select_pod_publicity_popup_item, false);
		this.popList.setItemListener(this);

		loadPopListData();
	}

	@Override
	protected void onDestroy() {
		// Removing queued messages stops either response handler from touching views after
		// destruction.
		if (this.dataHandler != null) this.dataHandler.removeCallbacksAndMessages(null);
		if (this.popDataHandler != null) this.popDataHandler.removeCallbacksAndMessages(null);

		this.common.destroyNetWorkReceiver();
		
		super.onDestroy();
	}


	private void loadPopListData() {
		common.showLoadingWin();

		String url = (new StringBuilder()).append(common.baseUrl).append(vConstants.GET_BOOKING_CHANGCI).toString();
		System.out.println("booking: url=" + url);

		// The push token is read from the device_token preferences; if none is stored, the Umeng
		// registration id is sent instead.
		SharedPreferences pushSharedPreferences = this.getSharedPreferences("device_token", 0);
		// 上传的推送用token
		String tokenNumber = pushSharedPreferences.getString("token_number", "");
		if (TextUtils.isEmpty(tokenNumber)) tokenNumber  = UmengRegistrar.getRegistrationId(this);

		this.popDataHandler = new SafeHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				// The handler does nothing once getmOuter() yields no activity.
				BookingSelectPodPublicityActivity outer = (BookingSelectPodPublicityActivity) getmOuter().get();
				if (outer != null) {
					common.destroyLoadingWin();

					// The loading window is closed first in every case; what is 1 for a response,
					// -1 for no network, and any other value for a server failure.
					if (msg.what == 1) {
						HashMap<String, String> map = popListHR.getSimpleMap();
						if (map != null && map.get("IsSuccess") != null) {
							if (map.get("IsSuccess").equalsIgnoreCase("1")) {
								// Total must be an integer string or parseInt throws; with a Total
								// of 0, no grid is drawn and no list request is made.
								siteCount = Integer.parseInt(map.get("Total"));
								// 有无考点数据
								if (siteCount > 0) {
									// The grid must be built before iniPopList, because
									// iniSiteGrid sets stationId, which loadData then sends.
									siteData = popListHR.toSimpleArrayMap(map.get("Data"));
									// 初始化有考点列表
									iniSiteGrid();
									// 初始化场次时间
									popData = popListHR.toSimpleArrayMap(siteData.get(0).get("Times"));
									System.out.println("booking: siteData=" + siteData);
									iniPopList();
								}
								
							} else {
								// A failed site request shows a dialog whose button closes the
								// activity.
								succussDialogLoser(map.get("Message"));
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

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userName", "13900000000"));
		nameValuePairs.add(new BasicNameValuePair("MachineId", tokenNumber));
		System.out.println("booking: deviceId=" + tokenNumber + ",userName=" + common.userName);

		// popListHR receives the response, which the handler reads back with getSimpleMap.
		httpJson.updateHRPostWithMap(this.popListHR, this.popDataHandler, url, nameValuePairs);
	}
	
	// 初始化考点列表
	private void iniSiteGrid() {
		// createSitesListData maps each site's Title to name and its Id to siteId.
		String[] mapKey = new String[] { "name", "siteId" };
		ArrayList<HashMap<String, String>> listData = createSitesListData();

		SimpleAdapter adapter = new SimpleAdapter(this, listData, R.layout.booking_select_pod_publicity_site_item, mapKey, new int[] { R.id.name, R.id.siteId }) {
			@Override
			public View getView (int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				// 默认第一个考点为选中状态，添加位置属性
				TextView posText = (TextView) v.findViewById(R.id.position);
				// The adapter position is written into the item's position view so that changeSite
				// can read it back from the tapped view.
				posText.setText(String.valueOf(position));
				LinearLayout tempNode = (LinearLayout) v.findViewById(R.id.line);
				if (position == 0) {
					tempNode.setBackgroundColor(Color.parseColor("#158AFF"));
				} else {
					tempNode.setBackgroundColor(Color.parseColor("#DDDDDD"));
				}
				return v;
			}
		};

		// After the adapter is set, stationId defaults to the first site's id, matching the
		// highlighted item.
		GridView siteGrid = (GridView) findViewById(R.id.sites);
		siteGrid.setAdapter(adapter);

		// 记录默认的考点id
		stationId = listData.get(0).get("siteId");
	}

	// 考点数据格式转换
	public ArrayList<HashMap<String, String>> createSitesListData() {
		ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();

		// Builds one output row per site in siteData order, so a grid position indexes siteData
		// directly.
		for (int i = 0; i < siteData.size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();

			map.put("name", siteData.get(i).get("Title"));
			map.put("siteId", siteData.get(i).get("Id"));

			listData.add(map);
		}

		return listData;
	}
	
	// 点击考点，类似切换按钮
	public void changeSite (View v) {
		TextView posText = (TextView) v.findViewById(R.id.position);
		// Tapping the site that is already selected does nothing.
		int position = Integer.parseInt(posText.getText().toString());
		if (position != siteSelIndex) {
			TextView siteIdNode = (TextView) v.findViewById(R.id.siteId);
			stationId = siteIdNode.getText().toString();
			LinearLayout tempNode = (LinearLayout) v.findViewById(R.id.line);
			tempNode.setBackgroundColor(Color.parseColor("#158AFF"));
			
			// For example, with siteSelIndex 5 and first visible position 3, the old highlight is
			// cleared on child 2.
			ViewGroup parent = (ViewGroup) v.getParent();
			// Child views are reused by position on screen, not by data index, so the adapter
			// position is offset by the first visible position; an off-screen item has no view.
			View view = parent.getChildAt(siteSelIndex - ((GridView) parent).getFirstVisiblePosition());

			if (view != null) {
				LinearLayout line = (LinearLayout) view.findViewById(R.id.line);
				line.setBackgroundColor(Color.parseColor("#DDDDDD"));
			}
			
			// The new index and that site's Times are stored before iniPopList runs, which then
			// loads the list for the site's first session.
			siteSelIndex = position;
			popData = popListHR.toSimpleArrayMap(siteData.get(position).get("Times"));
			// 重新初始化场次时间
			iniPopList();
			if (popListData.size() > 0) this.popNode.setText(popListData.get(0));
		}
		return;
	}

	//初始化场次 和 数据列表
	private void iniPopList (){
		int len = this.popData.size(), firstId = 0;

		// popListData is cleared and refilled in the same order as popData, so a popup position
		// indexes both lists.
		if(popListData.size() > 0) popListData.clear();
		if(len > 0) {
			for (int i = 0; i < len; i++) {
				HashMap<String, String> map = this.popData.get(i);

				// The first session's trimmed name goes into the switch text, and its TimeId is
				// loaded; TimeId must parse as an integer.
				if (i == 0) {
					// 预加载第一个场次时间
					firstId = Integer.valueOf(map.get("TimeId"));
					popNode.setText(map.get("Name").trim());
				}
				popListData.add(map.get("Name"));
			}
			this.popList.setData(popListData);
			this.popList.setDefaultAdapter();

			this.loadData(firstId);
		} else {
			// With no sessions, no list request is made, so the list keeps the rows from the
			// previous site.
			common.showTip("今天没有场次信息！");
		}
	}

	public void popList (View v){
		// The popup is sized to the width of the tapped view and opens below it.
		this.popList.setWidth(v.getWidth());
		this.popList.showAsDropDown(v);
	}
	
	@Override
	public void onItemClick (int position) {
		// position indexes popListData and popData alike, because iniPopList filled them together.
		this.popNode.setText(this.popListData.get(position));
		this.loadData(Integer.valueOf(this.popData.get(position).get("TimeId")));
	}


	private void loadData(int performanceId) {
		common.showLoadingWin();

		String url = (new StringBuilder()).append(common.baseUrl).append(vConstants.GET_BOOKINGDATA).toString();
		System.out.println("booking: url=" + url);

		SharedPreferences pushSharedPreferences = this.getSharedPreferences("device_token", 0);
		// Uses the same token lookup as the site request.
		String tokenNumber = pushSharedPreferences.getString("token_number", "");
		if (TextUtils.isEmpty(tokenNumber)) tokenNumber  = UmengRegistrar.getRegistrationId(this);

		this.dataHandler = new SafeHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				BookingSelectPodPublicityActivity outer = (BookingSelectPodPublicityActivity) getmOuter().get();
				if (outer != null) {
					common.destroyLoadingWin();
					// total stays 0 unless a successful response carries a positive Total.
					int total = 0;

					if (msg.what == 1) {
						HashMap<String, String> map = listHR.getSimpleMap();
						if (map != null && map.get("IsSuccess") != null) {
							if (map.get("IsSuccess").equalsIgnoreCase("1")) {
								total = Integer.valueOf(map.get("Total"));
								if (total > 0) {
									ArrayList<HashMap<String, String>> result = listHR.toSimpleArrayMap(map.get("Data"));
									System.out.println("booking: result=" + result);
									// The first result becomes data and the adapter is built on
									// it; later results are copied into that same list.
									if (listAdapter == null) {
										data = result;
										initList();
									} else refreshData(result);
								} else {
									common.showTip("暂无公示数据！");
								}
								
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
					
					// 若数据变为空，清除
					if (total == 0 && data != null) {
						// After a failure, an empty result or no network, total is 0, so rows from
						// an earlier site or session are cleared. data is non-null only after
						// initList, so listAdapter exists at this point.
						refreshData(null);
					}
				}
			}
		};

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("userName", this.common.userName));
		nameValuePairs.add(new BasicNameValuePair("MachineId", tokenNumber)); 
		// stationId is the selected site's id, set by iniSiteGrid or changeSite.
		nameValuePairs.add(new BasicNameValuePair("StationId", stationId)); 
		nameValuePairs.add(new BasicNameValuePair("ServiceId", serviceId));
		nameValuePairs.add(new BasicNameValuePair("BookingTimeId", String.valueOf(performanceId)));

		System.out.println("booking: StationId=" + stationId + ",serviceId=" + serviceId);
		this.httpJson.updateHRPostWithMap(listHR, dataHandler, url, nameValuePairs);
	}

	// 初始化报名列表
	private void initList() {
		// The five keys fill the name, phone, idcard, motorNum and status views in that order.
		String[] keys = new String[] {  "CustomerName", "TelNo", "NationalId", "CarsNumber", "StatusName" };
		this.listAdapter = new SimpleAdapter(this, data, R.layout.booking_select_pod_publicity_item, keys,
				new int[] { R.id.name, R.id.phone, R.id.idcard, R.id.motorNum, R.id.status  }
		) {
			@Override
			public View getView (int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				
				TextView name = (TextView) v.findViewById(R.id.name);
				TextView phone = (TextView) v.findViewById(R.id.phone);
				TextView idcard = (TextView) v.findViewById(R.id.idcard);
				TextView motorNum = (TextView) v.findViewById(R.id.motorNum);
				TextView status = (TextView) v.findViewById(R.id.status);
				
				// Rows default to grey, and a row whose StatusId is 12 is drawn in orange across
				// all five fields; StatusId must be an integer string.
				String color = "#9fa0a0";
				
				// 状态为12时统一修改颜色
				int statusId = Integer.parseInt(data.get(position).get("StatusId"));
				if (statusId == 12) color = "#EA5514";
				
				name.setTextColor(Color.parseColor(color));
				phone.setTextColor(Color.parseColor(color));
				idcard.setTextColor(Color.parseColor(color));
				motorNum.setTextColor(Color.parseColor(color));
				status.setTextColor(Color.parseColor(color));
				
				return v;
			}
		};

		ListView listView = (ListView)findViewById(R.id.listview);
		listView.setAdapter(this.listAdapter);
	}
	
	private void refreshData (ArrayList<HashMap<String, String>> stringMap) {
		// The list is emptied and refilled in place rather than replaced, because the adapter
		// holds this list object; passing null leaves it empty.
		this.data.clear();

		if (stringMap != null) {
			for (int i = 0; i < stringMap.size(); i++) {
				this.data.add(stringMap.get(i));
			}
		}

		this.listAdapter.notifyDataSetChanged();
	}

	private void succussDialogLoser(String successmessage) {
		final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(this);

		dialog.setDialogTitle("提示");
		// The dialog cannot be dismissed by touching outside it or pressing back; only its
		// negative button closes it, and that also finishes the activity.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setMessage(successmessage);

		dialog.setOnNegativeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});

		dialog.show();
	}

}
