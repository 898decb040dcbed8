/*
 * Shows the refund details of one business order and sends a refund request for it. onCreate reads
 * orderCode and id from the launching intent, sets up the shared Common helper and an optional
 * back target, then calls getData, which GETs the refund info into listHR. Its handler fills the
 * tip banner and calls initiList, which inflates one block per fee group and fills its rows
 * through createItems. refund POSTs the request and, on success, swaps this activity's layout for
 * the success layout. Both handlers read msg.what as 1 for a response, -1 for no network and
 * anything else for a server failure.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PersonalBusinessRefund extends Activity {
	/**
	 * Created in getData, which onCreate always calls, so onDestroy can use it without a null
	 * check.
	 */
	private SafeHandler dataHandler;

	/**
	 * Stays null until refund runs, hence the null check in onDestroy.
	 */
	private SafeHandler refundHandler;
	/**
	 * Starts as the intent extra and is replaced by the server's OrderNumber after a successful
	 * load.
	 */
	private String orderCode;
	private String id;
	/**
	 * Filled by httpJson before dataHandler gets its message; initiList also uses it to parse each
	 * entry's DetailList.
	 */
	private final HttpResult listHR = new HttpResult();
	/**
	 * One map per fee group, parsed from the response's Data field.
	 */
	private ArrayList<HashMap<String, String>> data;
	private Common common = new Common(this);
	private HttpJson httpJson = new HttpJson(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.personal_business_refund);
		Intent intent = getIntent();
		orderCode = intent.getStringExtra("orderCode");
		id = intent.getStringExtra("id");
		common.setCaption("申请退款");
		GlobalStuff gs = (GlobalStuff) getApplicationContext();
		common.setGlobal(gs);
		// The "activity" extra picks the back target: "header" in any case goes to the
		// PersonalBusiness list, any other value goes to PersonalBusinessDetail with the same id,
		// and with no extra no back intent is set.
		String activityName = intent.getStringExtra("activity");
		if (activityName != null) {
			Intent backIntent = new Intent();
			// CLEAR_TOP brings back the existing target activity and drops the activities above it
			// instead of stacking a new one.
			backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (activityName.equalsIgnoreCase("header")) {
				backIntent.setClass(this, PersonalBusiness.class);
			} else {
				backIntent.setClass(this, PersonalBusinessDetail.class);
				backIntent.putExtra("id", id);
			}
			common.setBackIntent(backIntent);
		}
		common.initialActivity();
		getData();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
		// Dropping queued messages keeps the handlers from touching views and the loading window
		// after the activity is gone.
		dataHandler.removeCallbacksAndMessages(null);
		if (refundHandler != null) {
			refundHandler.removeCallbacksAndMessages(null);
		}

		common.destroyLoadingWin();
		common.destroyNetWorkReceiver();
		super.onDestroy();
	}

	public void getData() {
		common.showLoadingWin();
		GlobalStuff gs = (GlobalStuff) getApplicationContext();
		// Sends orderCode and the logged-in user name as query parameters of a GET.
		String url = common.baseUrl + vConstants.GET_BUSSINESS_BACKORDERINFO
				+ "?orderNumber=" + orderCode + "&userName="
				+ gs.getLoggedInUserName();
		System.out.println("business: url=" + url);
		dataHandler = new SafeHandler(PersonalBusinessRefund.this) {
			public void handleMessage(android.os.Message msg) {
				// All work is skipped once getmOuter().get() returns null.
				PersonalBusinessRefund pbr = (PersonalBusinessRefund) getmOuter()
						.get();
				if (pbr != null) {
					common.destroyLoadingWin();
					if (msg.what == 1) {
						HashMap<String, String> hr = listHR.getSimpleMap();
						// A response counts as usable only if it has IsSuccess, and only "1", in
						// any case, counts as success; otherwise the server's Message is shown.
						if (hr != null && hr.get("IsSuccess") != null) {
							if (hr.get("IsSuccess").equalsIgnoreCase("1")) {
								data = listHR.toSimpleArrayMap(hr.get("Data"));
								String tip = hr.get("Tips");
								ImageView warningPic = (ImageView) findViewById(R.id.warningPic);
								TextView tv = (TextView) findViewById(R.id.tip);
								// A null or empty Tips hides the warning icon and clears the text,
								// so no stale tip stays on screen.
								if (!TextUtils.isEmpty(tip)) {
									tv.setText(tip);
									warningPic.setVisibility(View.VISIBLE);
								} else {
									tv.setText("");
									warningPic.setVisibility(View.GONE);
								}

								orderCode = hr.get("OrderNumber");
								// An empty Data list shows a tip instead of an empty screen.
								if (data.size() > 0) {
									initiList();
								} else {
									common.showTip("无相关信息!");
								}

							} else {
								common.showTip(hr.get("Message"));
							}

						} else {
							common.showTip("无数据返回!");
						}

					} else if (msg.what == -1) {
						common.showTip("无可用网络连接，请连接网络!");
					} else
						common.showTip("无法获取服务器数据!");
				}
			};
		};
		httpJson.updateHttpResultWithMap(listHR, dataHandler, url);
	}

	private void initiList() {
		LinearLayout fareList = (LinearLayout) findViewById(R.id.fareList);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < data.size(); i++) {
			// Each entry's DetailList is a nested value parsed again into rows.
			ArrayList<HashMap<String, String>> detailList = listHR
					.toSimpleArrayMap(data.get(i).get("DetailList"));
			View convertView = inflater.inflate(
					R.layout.personal_business_refund_item, null);
			common.setTextById(convertView, R.id.caption, data.get(i).get(
					"Header"));
			common.setTextById(convertView, R.id.total, data.get(i)
					.get("Amount"));
			// With no DetailList the block shows only its Header and Amount.
			if (detailList != null) {
				createItems(convertView, detailList, inflater);
			}
			fareList.addView(convertView);
		}

	}

	private void createItems(View convertView,
			ArrayList<HashMap<String, String>> list, LayoutInflater inflater) {
		int len = list.size();

		LinearLayout listView = (LinearLayout) convertView
				.findViewById(R.id.itemList);
		for (int i = 0; i < len; i++) {
			View view = inflater.inflate(R.layout.personal_business_list_cell,
					null);
			common.setTextById(view, R.id.label, list.get(i).get("Title"));
			common.setTextById(view, R.id.value, list.get(i).get("Content"));

			// Only the last row hides its divider; with three rows only index 2 hides it.
			if (i == len - 1) {
				LinearLayout line = (LinearLayout) view.findViewById(R.id.line);
				line.setVisibility(View.GONE);
			}
			listView.addView(view);
		}
	}

	public void refund(View v) {
		common.showLoadingWin();
		// id goes in the query string, while userName is sent both in the query and in the POST
		// body.
		String url = common.baseUrl + vConstants.APPLAY_REFUND_ORDER_MONEY
				+ "?userName=" + common.userName + "&id=" + id;
		
		System.out.println("business: url=" + url);
		// A new result object for each call, final so the handler below can read it.
		final HttpResult refundHR = new HttpResult();
		refundHandler = new SafeHandler(PersonalBusinessRefund.this) {
			public void handleMessage(android.os.Message msg) {
				PersonalBusinessRefund pbr = (PersonalBusinessRefund) getmOuter()
						.get();
				if (pbr != null) {
					common.destroyLoadingWin();
					if (msg.what == 1) {
						HashMap<String, String> hr = refundHR.getSimpleMap();
						if (hr != null && hr.get("IsSuccess") != null) {
							if (hr.get("IsSuccess").equalsIgnoreCase("1")) {
								// On success the whole layout is replaced within this activity, so
								// the caption and initialActivity are applied again to the new
								// views.
								setContentView(R.layout.personal_business_refund_succeed);
								common.setCaption("申请退款");
								common.initialActivity();
							} else {
								common.showTip(hr.get("Message"));
							}

						} else {
							common.showTip("无数据返回!");
						}

					} else if (msg.what == -1) {
						common.showTip("无可用网络连接，请连接网络!");
					} else
						common.showTip("无法获取服务器数据!");
				}
			};
		};
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("userName", common.userName));

		httpJson.updateHRPostWithMap(refundHR, refundHandler, url, postParams);
	}

	/**
	 * Goes back to the PersonalBusiness list, clearing any activities above it.
	 */
	public void returnList(View v) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, PersonalBusiness.class);
		startActivity(intent);
	}
}
