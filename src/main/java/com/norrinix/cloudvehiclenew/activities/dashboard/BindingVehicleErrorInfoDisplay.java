/*
 * Shows why a vehicle binding was rejected and lets the user go on to correct it. Each onResume
 * posts message 100 to myhandler, which shows a progress dialog and asks the shared
 * GenericWorkerFragment to fetch the rejection record for the logged-in user and the plate number
 * passed in the "carNumber" extra. The worker's reply comes back as a broadcast whose action is
 * this activity's class name. BindingErrorInfoBroast parses it into driverErrorInfo, lists the
 * note of every unapproved field and dismisses the dialog. Tapping next then packs the same
 * unapproved fields into extras for ReturnCenterBindingVehicleActivity.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.BingInfoShowAdapter;
import com.norrinix.cloudvehiclenew.models.binding.VehicleApproval;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 车辆绑定审核未通过信息显示
 *
 */

public class BindingVehicleErrorInfoDisplay extends RoboFragmentActivity implements
		View.OnClickListener {

	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTitle;
	@InjectView(R.id.listView)
	ListView listView;
	@InjectView(R.id.next)
	RelativeLayout mRelativeLayout;
	private GenericWorkerFragment mWorkerFragment;
	private NetworkStateReceiver networkStateReceiver;
	private Context mContext = this;
	private BindingErrorInfoBroast bindingErrorInfoBroast;
	/**
	 * Last parsed rejection record; it stays null until a successful reply arrives, and onClick
	 * ignores the next button while it is null.
	 */
	private VehicleApproval driverErrorInfo;
	private UiHelper uiHelper;
	/**
	 * Set to true once the notes list has been filled; onResume creates and registers a receiver
	 * only while no receiver exists and this flag is still false.
	 */
	private Boolean isBrodcast = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vehicle_not_passedinfo);

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);

		initLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The helper is dropped in onPause, so it is rebuilt here before message 100 is posted,
		// because the handler calls showProgressDialog on it.
		if (uiHelper == null) {
			uiHelper = new UiHelper();
			uiHelper.setupProgressDialog(this);
		}
		// Registered once and kept until onDestroy, which unregisters it; the null check stops a
		// second registration on every resume.
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(networkStateReceiver, mFilter);
		}
		// Must run before message 100 is handled, since the handler calls startAsync on
		// mWorkerFragment.
		setupWorkerFragmentIfNeeded();
		if (bindingErrorInfoBroast == null && !isBrodcast) {
			bindingErrorInfoBroast = new BindingErrorInfoBroast();
			IntentFilter mIntentFilter = new IntentFilter();
			// The action is this class's name, which matches the reply target passed to startAsync
			// in the handler, so only replies addressed to this activity arrive here.
			mIntentFilter.addAction(this.getComponentName().getClassName());
			registerReceiver(bindingErrorInfoBroast, mIntentFilter);
		}
		// Posted on every resume, so the rejection record is fetched again each time the screen
		// returns to the foreground.
		Message message = new Message();
		message.what = 100;
		myhandler.sendMessage(message);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receivers registered in onResume; the fields are nulled so a later call
		// finds nothing left to release.
		super.onDestroy();
		if (bindingErrorInfoBroast != null) {
			unregisterReceiver(bindingErrorInfoBroast);
			bindingErrorInfoBroast = null;
		}
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
	}

	private void initLayout() {
		mBack.setOnClickListener(this);
		mTitle.setText("消息正文");
		mRelativeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.next:// 跳转到纠错界面
			// There is no record yet, for example while the request is still running or after it
			// failed, so there is nothing to correct.
			if (driverErrorInfo == null)
				break;
			Bundle errorBundelBundel = new Bundle();
			// Each field the reviewer did not approve adds a true flag under that field's key plus
			// the reviewer's note; approved fields add nothing, so the next screen sees only the
			// rejected ones. For example, a record with only the VIN rejected yields
			// IsVinApproved=true, VinNote and carNumber.
			if (!driverErrorInfo.getIsNoPlateTypeIdApproved()) {// 车牌类型
				errorBundelBundel.putBoolean("IsNoPlateTypeIdApproved", true);
				errorBundelBundel.putString("PlateTypeNote",
						driverErrorInfo.getPlateTypeNote());
			}
			if (!driverErrorInfo.getIsPlateNumberApproved()) {// 车牌号码
				errorBundelBundel.putBoolean("IsPlateNumberApproved", true);
				errorBundelBundel.putString("PlateNumberApproved",
						driverErrorInfo.getPlateNumberNote());
			}
			if (!driverErrorInfo.getIsVehicleUsageTypeIdApproved()) {// 车辆用途
				errorBundelBundel.putBoolean("IsVehicleUsageTypeIdApproved",
						true);
				errorBundelBundel.putString("VehicleUseNote",
						driverErrorInfo.getVehicleUseNote());
			}
			if (!driverErrorInfo.getIsVehicleModelApproved()) {// 车辆型号
				errorBundelBundel.putBoolean("IsVehicleModelApproved", true);
				errorBundelBundel.putString("VehicleModelNote",
						driverErrorInfo.getVehicleModelNote());
			}
			if (!driverErrorInfo.getIsEngineIdApproved()) {// 发动机号
				errorBundelBundel.putBoolean("IsEngineIdApproved", true);
				errorBundelBundel.putString("EngineIdNote",
						driverErrorInfo.getEngineIdNote());
			}
			if (!driverErrorInfo.getIsVinApproved()) {// 车架号码
				errorBundelBundel.putBoolean("IsVinApproved", true);
				errorBundelBundel.putString("VinNote",
						driverErrorInfo.getVinNote());
			}
			if (!driverErrorInfo.getIsRegoDateApproved()) {// 注册日期
				errorBundelBundel.putBoolean("IsRegoDateApproved", true);
				errorBundelBundel.putString("RegoDateNote",
						driverErrorInfo.getRegoDateNote());
			}
			if (!driverErrorInfo.getIsVehiclePic1Approved()) {// 车辆照片1
				errorBundelBundel.putBoolean("IsVehiclePic1Approved", true);
				errorBundelBundel.putString("VehiclePicNote1",
						driverErrorInfo.getVehiclePicNote1());
			}
			if (!driverErrorInfo.getIsVehiclePic2Approved()) {// 车辆照片2
				errorBundelBundel.putBoolean("IsVehiclePic2Approved", true);
				errorBundelBundel.putString("VehiclePicNote2",
						driverErrorInfo.getVehiclePicNote2());
			}
			// The plate number is passed through from the extra this activity was started with.
			errorBundelBundel.putString("carNumber",
					this.getIntent().getStringExtra("carNumber"));
			Intent tentIntent = new Intent();
			tentIntent.putExtras(errorBundelBundel);
			tentIntent.setClass(this.mContext,
					ReturnCenterBindingVehicleActivity.class);
			startActivity(tentIntent);
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on the main thread; message 100 is the only case acted on.
	 */
	Handler myhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 100:
				uiHelper.showProgressDialog();
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				// With a logged-in user "u1" and carNumber "A1", the query string appended below
				// is "?userName=u1&plateNumber=A1", placed after the base URL and endpoint path.
				String url = globalStuff.getBaseUrl()
						+ vConstants.GET_DRIVER_ERROR_INFOR;
				url += "?userName=" + globalStuff.getLoggedInUserName();
				url += "&plateNumber="
						+ BindingVehicleErrorInfoDisplay.this.getIntent()
								.getStringExtra("carNumber");
				// The class name becomes the broadcast action for the reply and
				// BINDING_ERROR_INFOR_INTENT its flag; BindingErrorInfoBroast filters on both. The
				// null last argument sends no request body.
				mWorkerFragment.startAsync(url, getComponentName()
						.getClassName(), vConstants.BINDING_ERROR_INFOR_INTENT,
						null);
				break;

			default:
				break;
			}
		};
	};

	private void setupWorkerFragmentIfNeeded() {

		// Looks up an existing worker by tag before creating one, so the activity keeps a single
		// worker fragment under WORKER_FRAGMENT_TAG.
		if (mWorkerFragment == null) {
			this.mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
					.findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (this.mWorkerFragment == null) {
				this.mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager()
						.beginTransaction()
						.add(this.mWorkerFragment,
								vConstants.WORKER_FRAGMENT_TAG).commit();

			}
		}

	}

	/**
	 * 内部类，广播接收者——车辆绑定审核错误信息显示
	 *
	 */
	protected class BindingErrorInfoBroast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Only broadcasts flagged BINDING_ERROR_INFOR_INTENT are handled; any other flag on
			// the same action is ignored.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)
						&& flag.equals(vConstants.BINDING_ERROR_INFOR_INTENT)) {
					List<String> notes = new ArrayList<String>();

					// A broadcast without a response body is treated as a network error.
					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String str = intent
								.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						driverErrorInfo = (VehicleApproval) Json2Bean
								.httpResponseParsor(
										str,
										Json2Bean.HttpRespEntityType.VEHICLE_BINDING_STATUS);

						// A reply is used only when it parses and its success code is 1; anything
						// else shows a failure toast.
						if (driverErrorInfo != null && driverErrorInfo.getIsSuccessful().intValue() == 1) {
							// Notes are collected in the same field order as the extras built in
							// onClick, so the list matches what the correction screen receives.
							if (!driverErrorInfo.getIsNoPlateTypeIdApproved()) {// 车牌类型
								notes.add(driverErrorInfo.getPlateTypeNote());
							}
							if (!driverErrorInfo.getIsPlateNumberApproved()) {// 车牌号码
								notes.add(driverErrorInfo.getPlateNumberNote());
							}
							if (!driverErrorInfo
									.getIsVehicleUsageTypeIdApproved()) {// 车辆用途
								notes.add(driverErrorInfo.getVehicleUseNote());
							}
							if (!driverErrorInfo.getIsVehicleModelApproved()) {// 车辆型号
								notes.add(driverErrorInfo.getVehicleModelNote());
							}
							if (!driverErrorInfo.getIsEngineIdApproved()) {// 发动机号
								notes.add(driverErrorInfo.getEngineIdNote());
							}
							if (!driverErrorInfo.getIsVinApproved()) {// 车架号码
								notes.add(driverErrorInfo.getVinNote());
							}
							if (!driverErrorInfo.getIsRegoDateApproved()) {// 注册日期
								notes.add(driverErrorInfo.getRegoDateNote());
							}
							if (!driverErrorInfo.getIsVehiclePic1Approved()) {// 车辆照片1
								notes.add(driverErrorInfo.getVehiclePicNote1());
							}
							if (!driverErrorInfo.getIsVehiclePic2Approved()) {// 车辆照片2
								notes.add(driverErrorInfo.getVehiclePicNote2());
							}
							// notes is created above and is never null here, so the adapter is
							// always set, even to an empty list when every field was approved.
							if (notes != null) {
								BingInfoShowAdapter adapter = new BingInfoShowAdapter(
										mContext, notes);
								listView.setAdapter(adapter);
								if (uiHelper != null)
									uiHelper.dismissProgressDialog();
								isBrodcast = true;
							}
						} else {
							if (uiHelper != null)
								uiHelper.dismissProgressDialog();
							Toast.makeText(mContext, "获取信息失败",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						String message = "网络错误";
						if (uiHelper != null)
							uiHelper.dismissProgressDialog();
						if (message != null)
							Toast.makeText(mContext, message,
									Toast.LENGTH_SHORT).show();
					}

				}
			}
		}
	}
}
