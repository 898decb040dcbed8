/*
 * Shows the violation records of one vehicle. onCreate fills the owner name, plate type and plate
 * number from intent extras. getWeizhangDate then posts the user name, push device id, plate type
 * id and plate number to the GetPeccancys API. The SafeHandler gets the outcome, hides the loading
 * window, and either appends one text line per returned row or shows a tip.
 */
package com.norrinix.cloudvehiclenew.activities.bookingyearcheck;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 查看违章信息
 */
public class BookingYearCheckSeeWeiZhangActivity extends RoboFragmentActivity {

	private Context mContext = this;
	/**
	 * Shows and hides the loading window, shows tips, and supplies the user name sent with the
	 * request.
	 */
	private Common common = new Common(this);
	private HttpJson httpJson = new HttpJson(this);
	/**
	 * Filled by httpJson with the parsed reply; the handler reads it when message 1 arrives.
	 */
	private final HttpResult resultHR = new HttpResult();
	/**
	 * Kept in a field so onDestroy can drop its pending messages.
	 */
	private SafeHandler resultHandler;
	/*返回*/
	@InjectView(R.id.back) ImageView mBack;
	/*标题*/
	@InjectView(R.id.title) TextView tittle;
	@InjectView(R.id.bookyearcheck_name) TextView bookyearcheck_name;
	@InjectView(R.id.bookyearcheck_platetype) TextView  bookyearcheck_platetype;
	@InjectView(R.id.bookyearcheck_platenumber) TextView bookyearcheck_platenumber;
	@InjectView(R.id.linearLayout) LinearLayout  linearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.booking_yearcheck_seeweizhang);
		// 开启程序异常捕获
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		// Must run before getWeizhangDate, which reads the plate type and number back from the
		// text views filled here.
		initLayout();
		common.setGlobal((GlobalStuff) getApplicationContext());
		// userName must be set before the request is built, since it is sent as UserName.
		common.setUserName();
		getWeizhangDate();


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
		if (resultHandler != null) {
			// Dropping queued messages stops a late result from touching views after destroy.
			resultHandler.removeCallbacksAndMessages(null);
		}
		common.destroyNetWorkReceiver();
		super.onDestroy();
	}

	private void initLayout() {
		
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tittle.setText("查看违章");
		
		bookyearcheck_name.setText(getIntent().getStringExtra("customName"));
		bookyearcheck_platetype.setText(getIntent().getStringExtra("NoPlateType"));
		bookyearcheck_platenumber.setText(getIntent().getStringExtra("PlateNo"));
		

	}




	private void getWeizhangDate(){
		common.showLoadingWin();
		final GlobalStuff myApplication = (GlobalStuff) getApplicationContext();

		String theUri = myApplication.getBaseUrl() + "api/PoliceInfoApi/GetPeccancys";
		resultHandler = new SafeHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				// SafeHandler holds the activity only weakly; once it is gone, the message is
				// ignored.
				final BookingYearCheckSeeWeiZhangActivity outer = (BookingYearCheckSeeWeiZhangActivity) getmOuter().get();
				if (outer != null) {
					common.destroyLoadingWin();
					// A value of 1 means a reply arrived, -1 means there is no network, and any
					// other value is reported as the server being busy.
					if (msg.what == 1) {
						/*解析json数据*/
						HashMap<String, String> map;
						map = resultHR.getSimpleMap();
						if (map != null && map.get("IsSuccess")
								!= null) {
							// IsSuccess is compared with "1" ignoring case, and only then is Data
							// expanded into a list of row maps.
							if (map.get("IsSuccess").equalsIgnoreCase("1")) {
								
								ArrayList<HashMap<String, String>> rows = resultHR.toSimpleArrayMap(map.get("Data"));
								
								initWeizhangDate(rows);
								
							} else {
								common.showTip(map.get("Message"));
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

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("UserName", common.userName));// 获取保存的帐号
		SharedPreferences preferences = getSharedPreferences("device_token", Context.MODE_PRIVATE);
		// The saved push token is used if present; if it is empty, the Umeng registration id is
		// used instead.
		String DEVICE_ID = preferences.getString("token_number", "");// 取出保存的设备标识

		if(TextUtils.isEmpty(DEVICE_ID)){
			DEVICE_ID = UmengRegistrar.getRegistrationId(mContext);
		}

		nameValuePairs.add(new BasicNameValuePair("MachineId", DEVICE_ID));// 推送设备号
		// Converts the displayed plate type text into the type id the API expects.
		nameValuePairs.add(new BasicNameValuePair("NoPlateTypeId", Booking_YearCheckPublicMethod.PlateTypeId(
				bookyearcheck_platetype.getText().toString())));
		nameValuePairs.add(new BasicNameValuePair("PlateNumber", 
				bookyearcheck_platenumber.getText().toString()));  

		// The post runs asynchronously, and its outcome comes back through resultHandler.
		httpJson.updateHRPostWithMap(resultHR, resultHandler, theUri, nameValuePairs);
	}

	
	private void initWeizhangDate(ArrayList<HashMap<String, String>> rows){
		
		// One TextView is appended per row, and earlier views are never removed. An empty list
		// adds nothing.
		for(int i=0;i<rows.size();i++){
			LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			
			TextView textViewss = new TextView(mContext);
			// The top padding of 10 is in pixels, so it is not scaled by screen density.
			textViewss.setPadding(0, 10, 0, 0);
			textViewss.setTextSize(16);
			textViewss.setTextColor(Color.parseColor("#595757"));
			textViewss.setLayoutParams(parames);
			linearLayout.addView(textViewss);
			// The key "Conent" is read exactly as spelled; a row without it shows empty text.
			textViewss.setText(rows.get(i).get("Conent"));
			
		}
		
		
	}
}
