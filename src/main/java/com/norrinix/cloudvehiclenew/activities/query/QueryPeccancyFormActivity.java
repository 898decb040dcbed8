/*
 * Collects plate prefix, plate number and vehicle type for a violation lookup, offering each
 * through one shared drop-down popup. popCharList stores the tapped node's id in popWindowId and
 * loads the matching list. onItemClick reads the same field to decide which text view receives the
 * picked entry, so the two switches must cover the same ids. Plate numbers come from vehicle
 * records stored for the logged-in account, and search only opens the result screen.
 */
package com.norrinix.cloudvehiclenew.activities.query;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.daos.VehicleLicenseBaseInfoDao;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.application.Bussiness_initSpinnerListData;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;
import com.talverel.lib.ui.spiner.SpinerPopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QueryPeccancyFormActivity extends Activity implements
		AbstractSpinerAdapter.IOnItemSelectListener {
	private Context mContext = QueryPeccancyFormActivity.this;
	private VehicleLicenseBaseInfoDao vehicleDao;
	private List<VehicleLicenseBaseInfo> vehicleList;
	private Common common = new Common(this);
	private EditText carNumText;
	private TextView charText, carTypeText;
	private SpinerPopWindow spinerPopWindow;
	/**
	 * Arrays.asList gives listData a fixed size of one entry, so the prefix popup always offers a
	 * single choice. plateNumberList starts empty and is filled only by GetVehicleData.
	 */
	private List<String> listData = Arrays.asList("桂"),
	/** 车辆类型 **/
	carTypeList = Bussiness_initSpinnerListData.initlistDate(2),
	/** 车牌号 **/
	plateNumberList = new ArrayList<String>();
	private int popWindowId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.query_breakrulesinfo);
		common.setCaption("违章信息查询");
		common.setGlobal((GlobalStuff) getApplicationContext());
		common.initialActivity();

		initLayout();

		// 获取缓存车辆信息
		GetVehicleData();
	}
	
	public void initLayout() {
		charText = (TextView) this.findViewById(R.id.charNumber);
		charText.setText(listData.get(0));
		
		carNumText = (EditText) this.findViewById(R.id.carNum);
		// setSelection(1) puts the cursor after the first character. It needs the field's text to
		// be at least one character long, or EditText throws IndexOutOfBoundsException.
		carNumText.setSelection(1);
		
		carTypeText = (TextView) this.findViewById(R.id.carType);
	
	}

	private void GetVehicleData() {
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		vehicleDao = new VehicleLicenseBaseInfoDao(mContext);

		// With no logged-in user name the lookup is skipped, and plateNumberList stays empty, so
		// the number popup shows no entries.
		if (!TextUtils.isEmpty(globalStuff.getLoggedInUserName())) {
			vehicleList = vehicleDao
					.getVehicleLicenseBaseInfosByAccount(globalStuff
							.getLoggedInUserName());

			if (vehicleList != null) {
				if (vehicleList.size() > 0) {
					for (int i = 0; i < vehicleList.size(); i++) {
						plateNumberList.add(vehicleList.get(i).getPlateNumber());
					}
				}
			}
		}
	}

	public void popCharList(View view) {
		popWindowId = view.getId();

		// The popup is built once and reused. Each later open only swaps its contents through
		// refreshData.
		if (spinerPopWindow == null) {
			spinerPopWindow = new SpinerPopWindow(this);
			spinerPopWindow.setItemListener(this);
		}

		switch (popWindowId) {
		// 车牌开头桂字
		case R.id.charNode:
			spinerPopWindow.refreshData(listData, 0);
			break;

		// 车牌号
		case R.id.numberNode:
			spinerPopWindow.refreshData(plateNumberList, 0);
			break;
			
		// 车辆类型
		case R.id.carTypeNode:
			spinerPopWindow.refreshData(carTypeList, 0);
			break;
		}
		
		// The popup takes the tapped node's width and drops down directly below it.
		spinerPopWindow.setWidth(view.getWidth());
		spinerPopWindow.showAsDropDown(view);
	}

	@Override
	public void onItemClick(int pos) {
		// pos indexes the list loaded for the current popWindowId. For example, pos 2 after
		// opening the type node reads carTypeList.get(2).
		switch (popWindowId) {
		// 车牌开头桂字
		case R.id.charNode:
			charText.setText(listData.get(pos));
			break;

		// 车牌号
		case R.id.numberNode:
			carNumText.setText(plateNumberList.get(pos));
			break;
		
		// 车辆类型
		case R.id.carTypeNode:
			carTypeText.setText(carTypeList.get(pos));
			break;
		}
	}
	
	public void goToBinding(View view) {
		if (!common.isLoginOn()) {
			common.showLoginDialog("QueryPeccancyFormActivity");
		}
	}

	/** 查询 **/
	public void search(View v) {
		// No form values are put on the intent. The result screen builds its list from its own
		// data.
		Intent intent = new Intent();
		intent.setClass(QueryPeccancyFormActivity.this,
				QueryPeccancyActivity.class);
		startActivity(intent);
	}
}
