/*
 * Shows the logged-in account's driving licence record in two stages. Static fields come from a
 * local DAO and are displayed at once. Dynamic fields are then fetched over HTTP through a
 * retained worker fragment. onResume registers a receiver whose action is this class's name,
 * ensures the worker fragment exists and posts a message; the handler then builds the URL and
 * starts the async call, passing that same class name. The receiver parses each reply into shared
 * fields and posts back to the handler. The handler either fills the dynamic views or shows a
 * dialog that closes the screen.
 */
package com.norrinix.cloudvehiclenew.activities.query;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.daos.DrivingLicenceBaseInfoDao;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.models.query.DrivingLicenseQueryResult;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class MyDrivingLicenseInfoActivity extends RoboFragmentActivity
		implements View.OnClickListener {

	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTittle;
	@InjectView(R.id.driving_license_number)
	TextView licenseNumber;
	@InjectView(R.id.file_number)
	TextView fileNumber;
	@InjectView(R.id.licensing_effective_date)
	TextView licensingEffectiveDate;
	@InjectView(R.id.licensing_expiration_date)
	TextView licensingexpirationDate;
	@InjectView(R.id.allow_driving_type)
	TextView allowDrivingType;
	@InjectView(R.id.driving_license_status)
	TextView mDrivingLicenseStatus;
	@InjectView(R.id.invalid_date)
	TextView mInvalidDate;
	@InjectView(R.id.total_deducted_points)
	TextView mTotalDeductedDoints;
	@InjectView(R.id.need_review)
	TextView needReview;
	@InjectView(R.id.review_date)
	TextView reviewDate;
	@InjectView(R.id.schoolbus_qualifications)
	TextView schoolBusQualifications;
	@InjectView(R.id.init_points_date)
	TextView initPointsDate;
	@InjectView(R.id.physical_date)
	TextView physicalDate;

	private Context mContext = this;
	private GenericWorkerFragment mWorkerFragment;
	/**
	 * Taken from the stored base info in onResume; the request message is only posted when this is
	 * non-null and non-empty.
	 */
	private String driverLicenceNumber = null;
	/**
	 * Created and registered at most once per instance, guarded by null, and unregistered in
	 * onDestroy, so it keeps listening while the activity is paused.
	 */
	private NormalBroadcastReceiver broadcastReceiver;
	/**
	 * Written by the receiver just before it posts MSG_QUERY_INVALID, so the handler has the text
	 * to show.
	 */
	private String invalidStatusNotice = null;
	/**
	 * Message codes for messageHandler; onResume and the receiver post these instead of touching
	 * views directly.
	 */
	private static final int MSG_DRIVER_LICENSE_DYNAMIC_INFO = 1;
	private static final int MSG_DYNAMIC_INFO_VIEW_SET = 3;
	private static final int MSG_QUERY_INVALID = 4;
	private DrivingLicenceBaseInfo baseInfo = null;
	/**
	 * Set by the receiver from each HTTP reply; null means the reply held no dynamic data, and the
	 * handler checks it again before filling views.
	 */
	private DrivingLicenseQueryResult queryDrivingLicenseInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_driving_license_info);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		initLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The filter action is this class's name, the same string given to startAsync as the reply
		// target, so replies for this screen reach this receiver.
		if (this.broadcastReceiver == null) {
			this.broadcastReceiver = new NormalBroadcastReceiver();
			this.registerReceiver(this.broadcastReceiver, new IntentFilter(
					MyDrivingLicenseInfoActivity.this.getComponentName()
							.getClassName()));
		}
		// Must run before the posted request is handled, because the
		// MSG_DRIVER_LICENSE_DYNAMIC_INFO branch calls mWorkerFragment.startAsync.
		setupWorkerFragmentIfNeeded();
		GlobalStuff global = (GlobalStuff) getApplicationContext();
		// With no logged-in user, only a failure toast appears and the views stay empty.
		if (TextUtils.isEmpty(global.getLoggedInUserName())) {
			Toast.makeText(mContext, "抱歉，信息查询失败！", Toast.LENGTH_SHORT).show();
		} else {
			DrivingLicenceBaseInfoDao dDao = new DrivingLicenceBaseInfoDao(
					mContext);
			baseInfo = dDao.getDrivingLicenceBaseInfoByAccount(global
					.getLoggedInUserName());
			// With no stored record, nothing is shown and no query is made, without any message to
			// the user.
			if (baseInfo != null) {
				basicInfoViewSet();
				driverLicenceNumber = baseInfo.getDrivingLicenseNumber();
				if (driverLicenceNumber == null || driverLicenceNumber.equals("")) {
					Toast.makeText(mContext, "抱歉，信息查询失败！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Posted rather than run inline, so the request starts from the handler after
					// onResume returns.
					Message msg = new Message();
					msg.what = MSG_DRIVER_LICENSE_DYNAMIC_INFO;
					messageHandler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (broadcastReceiver != null) {
			this.unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_DRIVER_LICENSE_DYNAMIC_INFO:
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				// The URL is the base URL, then the path constant, then "?driverLicenceNumber="
				// followed by the number exactly as stored.
				String tempDrivingLicenseInfo = globalStuff.getBaseUrl()
						+ vConstants.GET_DRIVERLICENCE_INFO
						+ "?driverLicenceNumber=" + driverLicenceNumber;
				if (vConstants.DEVELOPER_MODE) {
					Log.d("MyDrivingLicenseInfoActivity",
							"MyDrivingLicenseInfoActivity>>>获取驾驶证动态信息::"
									+ tempDrivingLicenseInfo);
				}
				// The class name routes the reply back to this screen's receiver, and the intent
				// constant returns as the flag the receiver matches on.
				mWorkerFragment.startAsync(tempDrivingLicenseInfo,
						MyDrivingLicenseInfoActivity.this.getComponentName()
								.getClassName(),
						vConstants.GET_DRIVER_LICENSE_DYNAMIC_INFO_INTENT,
						null);
				break;
			case MSG_DYNAMIC_INFO_VIEW_SET:
				// A view-set message with no parsed data falls back to the generic error dialog,
				// which also closes the screen.
				if (queryDrivingLicenseInfo!=null) {
					dynamicInfoViewSet();
				}else{
					showInvalidStatusView("获取驾驶证信息时发生了错误，请稍候再试。");
				}
				break;
			case MSG_QUERY_INVALID:
				showInvalidStatusView(invalidStatusNotice);
				break;
			}
		}
	};

	private void initLayout() {
		mTittle.setText("驾驶证信息");
		mBack.setOnClickListener(this);
	}

	/**
	 * 基本信息,静态信息,固有化信息
	 */
	private void basicInfoViewSet() {
		// TODO 暂未对所有控件值加非空，非null判断
		licenseNumber.setText(baseInfo.getDrivingLicenseNumber());// 驾驶证号
		fileNumber.setText(baseInfo.getFileNumber());// 档案编号
		licensingEffectiveDate.setText(separationDate(baseInfo
				.getEffectiveDate()));// 发证日期
		licensingexpirationDate.setText(separationDate(baseInfo
				.getExpirationDate()));// 有效日期
		allowDrivingType.setText(baseInfo.getVehicleType());// 准驾车型

	}

	/**
	 * 动态驾驶证信息
	 */
	private void dynamicInfoViewSet() {

		mTotalDeductedDoints.setText(queryDrivingLicenseInfo
				.getTotalDemeritPoints() + "");// 累计扣除分数

		mInvalidDate.setText(separationDate(queryDrivingLicenseInfo
				.getLicensingInvalidDate()));// 到期失效日期
		// The review date is shown only when verification is needed; otherwise it is cleared, so
		// an earlier value does not linger.
		if (queryDrivingLicenseInfo.getIsNeedVerify()) {
			needReview.setText("是");
			reviewDate.setText(separationDate(queryDrivingLicenseInfo.getVerifyDate()));// 下次校验日期
		} else {
			needReview.setText("否");
			reviewDate.setText("");
		}
		if (queryDrivingLicenseInfo.getIsSchoolBusEligibility()) {
			schoolBusQualifications.setText("是");// 校车驾驶资格
		} else {
			schoolBusQualifications.setText("否");
		}
		initPointsDate.setText(separationDate(queryDrivingLicenseInfo.getVerifyDate()));// 初始计分日期
		physicalDate.setText(separationDate(queryDrivingLicenseInfo.getSubmitPhysicalDate()));// 身体检查日期
	}

	/**
	 * The dialog's only button finishes the activity, so every invalid or error notice ends this
	 * screen.
	 */
	private void showInvalidStatusView(String notice) {
		new AlertDialog.Builder(mContext)
				.setTitle("温馨提示")
				.setMessage(notice)
				.setPositiveButton("我知道了",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								finish();
							}
						}).show();
	}

	
	/**
	 * Cuts a timestamp down to its date part. A value containing "T" keeps everything before the
	 * last "T", so yyyy-MM-ddTHH:mm:ss gives yyyy-MM-dd. Otherwise a value of 10 or more
	 * characters keeps its first 10, so yyyy-MM-dd HH:mm:ss also gives yyyy-MM-dd. Shorter values
	 * and null become "".
	 */
	private String separationDate(String currentData) {
		if (currentData != null) {
			if(currentData.contains("T")){
				currentData = currentData.substring(0, currentData.lastIndexOf("T"));
			}else if (currentData.length() >= 10) {
				currentData = currentData.substring(0, 10);
			} else {
				currentData = "";
			}
		} else {
			currentData = "";
		}
		return currentData;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity explicitly and still passes the event on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Looks up an existing fragment by tag before adding one, so a recreated activity reuses it
	 * instead of adding a second worker; the field holds the new instance even before the commit
	 * is carried out.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (this.mWorkerFragment == null) {
			this.mWorkerFragment = (GenericWorkerFragment) this
					.getSupportFragmentManager().findFragmentByTag(
							vConstants.WORKER_FRAGMENT_TAG);
			if (this.mWorkerFragment == null) {
				this.mWorkerFragment = new GenericWorkerFragment();
				this.getSupportFragmentManager().beginTransaction()
						.add(this.mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
						.commit();
			}
		}
	}

	/**
	 * Handles replies from the worker on the main thread, stores the parsed result in the
	 * activity's fields, and either posts a handler message or shows a toast.
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Intents with no flag extra, or with an empty flag, are ignored.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (TextUtils.isEmpty(flag)) {
					return;
				} else if (flag.equals(vConstants.GET_DRIVER_LICENSE_DYNAMIC_INFO_INTENT)) {
					String toast = null;
					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String httpResponse = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						// The same response string is parsed twice: once for the status and
						// message, and once for the licence data.
						HttpResp resp = Json2Bean
								.httpResponseParsor(httpResponse);
		
						queryDrivingLicenseInfo = Json2Bean.jsonToQueryDrivingLicenseInfo(httpResponse);
						// A successful status with no data but a message means the licence is in a
						// state that blocks the query. For example, a message X becomes
						// "您的驾驶证已经X，无法进行信息查询！", and that notice is shown in the closing dialog.
						if (resp.getIsSuccessful() == 1
								&& queryDrivingLicenseInfo == null
								&& resp.getMessage() != null) {
							invalidStatusNotice = "您的驾驶证已经"
									+ resp.getMessage()
									+ "，无法进行信息查询！";
							Message msg = new Message();
							msg.what = MSG_QUERY_INVALID;
							messageHandler.sendMessage(msg);
						} else {

							// Success with data posts the view-set message. Success with neither
							// data nor message gives a generic failure toast. A failed status
							// toasts the server's message.
							if (resp.getIsSuccessful() == 1) {
								// success
								if (queryDrivingLicenseInfo != null) {
									
									Message msg = new Message();
									msg.what = MSG_DYNAMIC_INFO_VIEW_SET;
									messageHandler.sendMessage(msg);
									
								} else {
									toast = "获取信息失败！";
								}
							} else {
								toast = resp.getMessage();
							}
						}
					} else {
						// A broadcast without a response body is reported as a network error.
						toast = "网络错误！";
					}
					// toast stays null whenever a handler message was posted, so no toast appears
					// in those cases.
					if (toast != null) {
						Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
}
