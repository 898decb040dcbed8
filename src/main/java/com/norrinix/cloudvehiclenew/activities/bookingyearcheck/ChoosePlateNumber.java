/*
 * Loads the vehicles bound to the current account, offers their plate numbers in a drop-down, and
 * forwards the confirmed plate with the booking extras to the vehicle-info step. onCreate builds
 * the popup and the confirmation dialog before starting the request. The response handler fills
 * that popup, and a selection opens that dialog.
 */
package com.norrinix.cloudvehiclenew.activities.bookingyearcheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.CustomPopWindow;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.YesNoDialog;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

public class ChoosePlateNumber extends Activity {
	private Common common = new Common(this);
	private HttpJson httpJson = new HttpJson(this);
	/**
	 * The HTTP helper fills this before the handler receives its message, and the handler reads
	 * the parsed map from here.
	 */
	private final HttpResult listHR = new HttpResult();
	private TextView popNode;
	private CustomPopWindow popList;
	private YesNoDialog confirm;
	private String plateNumber;
	private String carTypeId;
	private List<String> popListData = new ArrayList<String>();
	ArrayList<HashMap<String, String>> popData;
	private SafeHandler dataHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booking_yc_choose_plalte_main);
		common.setCaption("车牌号选择");
		common.setGlobal((GlobalStuff) getApplicationContext());
		common.initialActivity();
		initLayout();
	}

	@Override
	protected void onDestroy() {
		// dataHandler is created in getData, which onCreate runs, so it is set by now. Clearing
		// its queue stops a late reply from touching the destroyed screen.
		dataHandler.removeCallbacksAndMessages(null);
		common.destroyNetWorkReceiver();
		common.destroyLoadingWin();
		super.onDestroy();
	}

	private void initLayout() {
		popNode = (TextView) findViewById(R.id.popContent);
		initPopList();
		initConfirm();
		getData();
	}

	private void getData(){
		common.showLoadingWin();
		String url = common.baseUrl + "api/VehicleApi/GetVehicleInfos";
		dataHandler = new SafeHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				// The handler reaches the activity only through the reference from getmOuter, so
				// once the activity has been collected, all handling is skipped.
				ChoosePlateNumber outer = (ChoosePlateNumber) getmOuter().get();
				if (outer != null) {
					common.destroyLoadingWin();
					// A what of 1 is a completed response and -1 means no network. Any other value
					// is reported as the server not responding.
					if (msg.what == 1) {
						HashMap<String, String> result = listHR.getSimpleMap();
						if (result != null && result.get("IsSuccess") != null) {
							if (result.get("IsSuccess").equalsIgnoreCase("1")) {
								System.out.println("booking: result="+result);
								// A success with Total 0 shows the empty-state tip instead of a
								// list. A failure shows the server message plus the same tip.
								int total = Integer.valueOf(result.get("Total"));
								if (total > 0) {
									popData = listHR.toSimpleArrayMap(result.get("Data"));
									intPopListData();
								} else {
									showTip();
								}
							} else {
								showWarnTip(result.get("Message"));
								showTip();
							}
						} else {
							common.showTip("无数据返回!");
						}
					} else if (msg.what == -1) {
						common.showTip("无可用网络连接，请连接网络!");
					} else {
						common.showTip("服务器忙未响应!");
					}
				}
			}
		};
		List<NameValuePair> pairs = PostGlobalVariable.setGlobalNameValue(this);
		httpJson.updateHRPostWithMap(listHR, dataHandler, url, pairs);
	}
	
	private void showWarnTip(String errorString){
		TextView tip = (TextView)findViewById(R.id.warnTip);
		tip.setText("预约出错："+errorString);
		tip.setVisibility(View.VISIBLE);
	}
	
	private void showTip(){
		TextView tip = (TextView)findViewById(R.id.tip);
		TextView tipTitle = (TextView)findViewById(R.id.tipTitle);
		
		tip.setVisibility(View.VISIBLE);
		tipTitle.setVisibility(View.VISIBLE);
	}
	
	private void initPopList() {
		popList = new CustomPopWindow(this);
		popList.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
			public void onItemClick(int pos) {
				// pos indexes popListData and popData alike, because intPopListData builds the
				// plate list from popData in the same order.
				plateNumber = popListData.get(pos);
				carTypeId = popData.get(pos).get("NoPlateTypeId");
				popNode.setText(plateNumber);
				confirm.setMessage("　　您确定要预约车牌为"+plateNumber+"的机动车年检业务吗？");
				confirm.show();
			}
		});
	}

	/**
	 * Sizes the drop-down to the width of the given view and shows it only once plates have
	 * loaded; otherwise it shows a tip.
	 */
	public void popList(View view) {
		if(popListData.size()>0){
			popList.setWidth(view.getWidth());
			popList.showAsDropDown(view);
		}else{
			common.showTip("查无绑定机动车车牌信息！");
		}
	}
	
	private void intPopListData(){
		// Clearing first means a repeated load replaces the plates rather than appending
		// duplicates.
		popListData.clear();
		for (int i = 0; i < popData.size(); i++) {
			popListData.add(popData.get(i).get("PlateNumber"));
		}
		popList.setData(popListData);
		popList.setDefaultAdapter();
	}
	
	private void initConfirm(){
		confirm = common.createBlueConfirmDialog("提示", "您确定要预约吗？", 
				new View.OnClickListener() {
	                public void onClick(View v) {
	                    // 确定
	                	confirm.dismiss();
	                	skipNext();
	                }});

	}

	private void skipNext(){
		Intent intent = new Intent();
		// String.valueOf turns a missing extra into the text "null". worksmalltypeName and
		// nodeType are passed through unchanged, so a missing one stays null.
		intent.putExtra("smallCategory", String.valueOf(getIntent().getStringExtra("smallCategory")));
		intent.putExtra("bigCategory", String.valueOf(getIntent().getStringExtra("bigCategory")));
		intent.putExtra("worksmalltypeName",getIntent().getStringExtra("worksmalltypeName") );
		intent.putExtra("nodeType", getIntent().getStringExtra("nodeType"));
		intent.putExtra("plateNumber", plateNumber);
		intent.putExtra("carTypeId", carTypeId);
		intent.setClass(ChoosePlateNumber.this,BookingYearCheckVehicleInfoActivity.class);
		startActivity(intent);
	}
}
