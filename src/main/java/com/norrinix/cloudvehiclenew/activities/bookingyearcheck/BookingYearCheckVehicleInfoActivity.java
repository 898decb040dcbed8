/*
 * Shows the first step of an online annual-inspection booking. It posts the plate type and plate
 * number from the launching intent to the vehicle endpoint, then fills the owner and plate fields
 * from the reply. When the reply's IsShow flag is true it also shows inspection, insurance and
 * violation status, and an inspection status of 0 disables the next button. The request writes
 * into resultHR and then messages resultHandler, whose handleMessage reads that same object, so
 * the two must stay paired. The next button forwards the displayed texts in a bundle to the
 * service point selection screen.
 */
package com.norrinix.cloudvehiclenew.activities.bookingyearcheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 互联网预约年审：第一步 - 车辆基本信息界面
 */
public class BookingYearCheckVehicleInfoActivity extends
		RoboFragmentActivity implements View.OnClickListener {
	private Context mContext = this;
	/**
	 * Built with this activity and used for the loading window, the tips and, in onDestroy,
	 * destroyNetWorkReceiver.
	 */
	private Common common = new Common(BookingYearCheckVehicleInfoActivity.this);
	private HttpJson httpJson = new HttpJson(BookingYearCheckVehicleInfoActivity.this);
	/**
	 * httpJson fills this with the response, and resultHandler reads it once message 1 arrives, so
	 * both sides must use this one instance.
	 */
	private final HttpResult resultHR = new HttpResult();
	private SafeHandler resultHandler;
	@InjectView(R.id.next_layout)
	LinearLayout next_layout;
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView tittle;
	@InjectView(R.id.bookyearcheck_name)
	TextView bookyearcheck_name;
	@InjectView(R.id.bookyearcheck_documenttype)
	TextView bookyearcheck_documenttype;
	@InjectView(R.id.bookyearcheck_documentnumber)
	TextView bookyearcheck_documentnumber;
	@InjectView(R.id.bookyearcheck_phone)
	TextView bookyearcheck_phone;
	@InjectView(R.id.bookyearcheck_platetype)
	TextView bookyearcheck_platetype;
	@InjectView(R.id.bookyearcheck_platenumber)
	TextView bookyearcheck_platenumber;
	@InjectView(R.id.yearcheckDate)
	TextView yearcheckDate;
	@InjectView(R.id.insuranceDate)
	TextView insuranceDate;
	@InjectView(R.id.weizhangState)
	TextView weizhangState;
	@InjectView(R.id.buyInsurance)
	TextView buyInsurance;
	@InjectView(R.id.seeWeizhang)
	TextView seeWeizhang;
	@InjectView(R.id.dealWeizhang)
	TextView dealWeizhang;
	@InjectView(R.id.linearLayout) // 第一个布局：检
	LinearLayout linearLayout;
	@InjectView(R.id.insuranceErrorRelat) // 第二个布局：保险错误（断保布局）
	RelativeLayout insuranceErrorRelat;
	@InjectView(R.id.insuranceRedText) // 断保颜色
	TextView insuranceRedText;
	@InjectView(R.id.weizhangRelat) // 第三个布局：违章
	RelativeLayout weizhangRelat;
	@InjectView(R.id.seeWeizhangLinear)
	LinearLayout seeWeizhangLinear;
	@InjectView(R.id.yearcheckicon)
	ImageView yearcheckicon;
	@InjectView(R.id.insuranceicon)
	ImageView insuranceicon;
	@InjectView(R.id.weizhangicon)
	ImageView weizhangicon;
	@InjectView(R.id.promptcontent)
	TextView promptcontent;
	@InjectView(R.id.prompt)
	TextView prompt;
	/**
	 * Status code from the reply's Inspection key: 0 disables the next button, 1 shows the right
	 * icon, and any other value changes nothing.
	 */
	private int Inspection; // 年检
	/**
	 * Parsed from IsShow; when it is false the whole status block is hidden.
	 */
	private boolean vehicleFlag; // 是否是需要检查车辆信息的业务
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.booking_yearcheck_vehicleinformation);
		// 异常处理，不需要处理时注释掉这两句即可！
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
		// Listeners are set before the request goes out, so setOnClickListener, which makes a view
		// clickable, cannot undo a later setClickable(false) on next_layout.
		initLayout();
		getDate();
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
		// Drops any pending reply message so handleMessage never touches the views of a destroyed
		// activity; the handler is null if getDate has not run.
		if (resultHandler != null) {
			resultHandler.removeCallbacksAndMessages(null);
		}
		common.destroyNetWorkReceiver();
		super.onDestroy();
	}

	private void initLayout() {
		mBack.setOnClickListener(this);
		tittle.setText("车辆基本信息");
		buyInsurance.setOnClickListener(this);
		seeWeizhang.setOnClickListener(this);
		next_layout.setOnClickListener(this);
	}

	/**
	 * Despite the name, this fetches data: it shows the loading window, builds the URL from the
	 * application's base URL and posts the request, and the handler closes the loading window for
	 * every outcome.
	 */
	private void getDate() {
		common.showLoadingWin();
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		String url = (new StringBuilder())
				.append(globalStuff.getBaseUrl())
				.append("api/VehicleApi/GetPoliceVehicle").toString();
		resultHandler = new SafeHandler(BookingYearCheckVehicleInfoActivity.this){
            @Override
            public void handleMessage(Message msg) {
            	// If the outer reference yields null, the activity is gone and the reply is
            	// ignored.
            	BookingYearCheckVehicleInfoActivity outer = (BookingYearCheckVehicleInfoActivity) getmOuter().get();
                if (outer == null) {
                    return;
                }
                common.destroyLoadingWin();
    			// what is 1 for a response and -1 for no network; any other value is reported as
    			// the server not answering.
    			if (msg.what == 1) {
    				HashMap<String, String> map = resultHR.getSimpleMap();
    				System.out.println("booking: map="+map);
    				// A reply without IsSuccess counts as no data. IsSuccess is compared with "1"
    				// ignoring case, and any other value shows the server's Message.
    				if (map!=null && map.get("IsSuccess")!=null) {
    					if (map.get("IsSuccess").equalsIgnoreCase("1")) {
    						// Data holds a nested object, which is flattened into a string map
    						// before the form is filled.
    						HashMap<String, String> mapData = resultHR.toSimpleMap(map.get("Data"));
    						//车辆基本信息
    						initPoliceVehicle(mapData);
    					}else{
    						common.showTip(map.get("Message"));
    					}				
    				}else{
    					common.showTip("无数据返回!");
    				}
    			}else if (msg.what == -1) {
    				common.showTip("无可用网络连接，请连接网络!");
    			}else{
    				common.showTip("服务器忙未响应!");  				
    			}
            }	 
		};
		// Starts from the shared global parameters and adds the two fields taken from the
		// launching intent; a missing extra gives a pair with a null value.
		List<NameValuePair> listvp = PostGlobalVariable.setGlobalNameValue(mContext);
		listvp.add(new BasicNameValuePair("NoPlateTypeId",getIntent().getStringExtra("carTypeId")));
		listvp.add(new BasicNameValuePair("PlateNumber",getIntent().getStringExtra("plateNumber")));	
		// resultHandler is assigned above, so it already exists when the reply is posted to it.
		httpJson.updateHRPostWithMap(resultHR, resultHandler, url, listvp);
	}

	/**
	 * 初始化表单中数据，内容从map中来
	 * 
	 * @param mapData
	 */
	private void initPoliceVehicle(HashMap<String, String> mapData) {
		bookyearcheck_name.setText(mapData.get("NameOnId"));
		// PapersTypeId and NoPlateTypeId are numeric codes mapped to display text. A missing or
		// non-numeric value makes parseInt throw NumberFormatException, and the same holds for
		// Inspection, Insurance and Peccancy below.
		bookyearcheck_documenttype.setText(Booking_YearCheckPublicMethod
				.getPaperType(Integer.parseInt(mapData.get("PapersTypeId"))));
		bookyearcheck_documentnumber.setText(mapData.get("PapersNumber"));
		bookyearcheck_phone.setText(mapData.get("TelNo"));
		bookyearcheck_platetype.setText(Booking_YearCheckPublicMethod
				.PlateTypeInfo(Integer.parseInt(mapData.get("NoPlateTypeId"))));
		bookyearcheck_platenumber.setText(mapData.get("PlateNumber"));

		// Boolean.parseBoolean gives true only for "true" in any case; null or any other text
		// gives false.
		vehicleFlag = Boolean.parseBoolean(mapData.get("IsShow"));
		if (vehicleFlag) {
			linearLayout.setVisibility(View.VISIBLE);
			yearcheckDate.setText(mapData.get("InspectionDate"));

			Inspection = Integer.parseInt(mapData.get("Inspection"));
			if (Inspection == 0) {
				yearcheckicon
						.setBackgroundResource(R.drawable.bookingyearcheck_error);
				// Greys out the button and stops clicks, so the user cannot move on while the
				// inspection status is 0.
				next_layout.setClickable(false);		        
				next_layout.setFocusable(false);
				next_layout.setBackgroundResource(R.drawable.btn_disabled_rounded);
			} else if (Inspection == 1) {
				yearcheckicon
						.setBackgroundResource(R.drawable.bookingyearcheck_right);
			}

			insuranceDate.setText(mapData.get("InsuranceDate"));
			// 0 means expired and 1 means about to expire, and both show the insurance error
			// block; 2 hides the block; any other value leaves the icon and block as laid out.
			int Insurance = Integer.parseInt(mapData.get("Insurance"));
			if (Insurance == 0) {
				insuranceicon
						.setBackgroundResource(R.drawable.bookingyearcheck_error);
				insuranceErrorRelat.setVisibility(View.VISIBLE);
				insuranceRedText.setText("你的保险已经过期");
			} else if (Insurance == 1) {
				insuranceicon
						.setBackgroundResource(R.drawable.bookingyearcheck_warn);
				insuranceErrorRelat.setVisibility(View.VISIBLE);
				insuranceRedText.setText("你的保险即将过期");
			} else if (Insurance == 2) {
				insuranceErrorRelat.setVisibility(View.GONE);
				insuranceicon
						.setBackgroundResource(R.drawable.bookingyearcheck_right);
			}

			// 0 shows the link for viewing violations and sets "不正常"; 1 hides the link and sets
			// "正常"; any other value leaves the layout defaults.
			int Peccancy = Integer.parseInt(mapData.get("Peccancy"));
			if (Peccancy == 0) {
				seeWeizhangLinear.setVisibility(View.VISIBLE);
				weizhangicon
						.setBackgroundResource(R.drawable.bookingyearcheck_error);
				weizhangState.setText("不正常");
			} else if (Peccancy == 1) {
				seeWeizhangLinear.setVisibility(View.GONE);
				weizhangicon
						.setBackgroundResource(R.drawable.bookingyearcheck_right);
				weizhangState.setText("正常");
			}
			// 提示语部分
			if (!TextUtils.isEmpty(mapData.get("TipHead"))) {
				// TipHead and Tip are shown independently, each only when non-empty; an empty
				// value leaves that view's layout visibility unchanged.
				prompt.setVisibility(View.VISIBLE);
				prompt.setText(mapData.get("TipHead"));
			}
			if (!TextUtils.isEmpty(mapData.get("Tip"))) {
				promptcontent.setVisibility(View.VISIBLE);
				promptcontent.setText(mapData.get("Tip"));
			}
		} else {
			// With IsShow false, only the owner and plate fields are filled and next_layout stays
			// enabled.
			linearLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.next_layout:
			// The bundle carries the texts as displayed, so PapersTypeId and NoPlateTypeId hold
			// the mapped names rather than the numeric codes.
			Bundle bundle = new Bundle();
			bundle.putString("CustomerName", bookyearcheck_name.getText()
					.toString());
			bundle.putString("TelNo", bookyearcheck_phone.getText().toString());
			bundle.putString("PapersTypeId", bookyearcheck_documenttype
					.getText().toString());
			bundle.putString("NationalId", bookyearcheck_documentnumber
					.getText().toString());
			bundle.putString("NoPlateTypeId", bookyearcheck_platetype.getText()
					.toString());
			bundle.putString("PlateNo", bookyearcheck_platenumber.getText()
					.toString());

			Intent intents = new Intent();
			// String.valueOf turns a missing extra into the text "null", while worksmalltypeName
			// and nodeType pass a missing extra on as null.
			intents.putExtra("smallCategory",
					String.valueOf(getIntent().getStringExtra("smallCategory")));
			intents.putExtra("bigCategory",
					String.valueOf(getIntent().getStringExtra("bigCategory")));
			intents.putExtra("worksmalltypeName",
					getIntent().getStringExtra("worksmalltypeName"));
			intents.putExtra("nodeType", getIntent().getStringExtra("nodeType"));
			intents.putExtra("fillIntoBundel", bundle);
			intents.setClass(BookingYearCheckVehicleInfoActivity.this,
					BookingYearCheckSelectPodActivity.class);
			startActivity(intents);
			break;
		case R.id.buyInsurance:
			Toast.makeText(mContext, "功能开发中！...", Toast.LENGTH_SHORT).show();
			break;
		case R.id.seeWeizhang:
			// Passes the displayed name, plate type text and plate number to the violation view
			// screen.
			Intent intent = new Intent();
			intent.putExtra("customName", bookyearcheck_name.getText()
					.toString());
			intent.putExtra("NoPlateType", bookyearcheck_platetype.getText()
					.toString());
			intent.putExtra("PlateNo", bookyearcheck_platenumber.getText()
					.toString());
			intent.setClass(BookingYearCheckVehicleInfoActivity.this,
					BookingYearCheckSeeWeiZhangActivity.class);
			startActivity(intent);
			break;
		case R.id.dealWeizhang:
			Toast.makeText(mContext, "功能开发中！...", Toast.LENGTH_SHORT).show();
			break;
		default:
			;
		}
	}
}
