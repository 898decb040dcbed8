/*
 * Fetches the logged-in user's driver-licence review result, lists the note for each field that
 * was not approved, and passes those failures on to the driver check screen. onResume registers a
 * connectivity receiver and this activity's result receiver, makes sure the worker fragment
 * exists, opens the database helper and posts message 100. The handler for that message shows the
 * progress dialog and requests the result through the worker. The result receiver parses the
 * response into driverErrorInfo, which the next button reads later. onPause unregisters both
 * receivers and releases the helper, so each resume starts a fresh request.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.annotation.SuppressLint;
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
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.binding.BindingDriverLicenceHttpResp;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class BindingErrorInfoDisplay extends RoboFragmentActivity implements View.OnClickListener{
	private Context mContext=this;
	private NetworkStateReceiver networkStateReceiver;
	private GenericWorkerFragment mWorkerFragment;
	/**
	 * The last parsed response; it stays null until a broadcast arrives, and while it is null the
	 * next button does nothing.
	 */
	private BindingDriverLicenceHttpResp driverErrorInfo;
	private DbHelper mDbHelper;
	private BindingErrorInfoBroast bindingErrorInfoBroast;
	private UiHelper uiHelper;
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTitle;
	@InjectView(R.id.listView)
	ListView listView;
	@InjectView(R.id.next)
	RelativeLayout mRelativeLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.check_not_passedinfo);
		// 异常捕获
		CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
		initLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Registered on every resume and unregistered on every pause, so it is active only while
		// the screen is in the foreground.
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStateReceiver, mFilter);
		}
		setupWorkerFragmentIfNeeded();
		// The result receiver listens on this class's name, the same string the handler passes to
		// startAsync.
		if(bindingErrorInfoBroast==null){
			bindingErrorInfoBroast=new BindingErrorInfoBroast();
			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction(getComponentName().getClassName());
			registerReceiver(bindingErrorInfoBroast, mIntentFilter);
		}
		uiHelper=new UiHelper();
		uiHelper.setupProgressDialog(this);
		// Acquired on each resume and released in onPause, so each getHelper is paired with one
		// releaseHelper.
		initDBHelper();
		Message message=new Message();
		message.what=100;
		myhandler.sendMessage(message);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		if (bindingErrorInfoBroast != null) {
			unregisterReceiver(bindingErrorInfoBroast);
			bindingErrorInfoBroast = null;
		}
		if (mDbHelper != null) {
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
	    // There is no null check here; this relies on onResume having created uiHelper before the
	    // pause.
	    uiHelper.killProgressDialog();
		uiHelper=null;
	}
	@Override
	protected void onDestroy() {
		// After a normal pause uiHelper is already null, so this only acts when destruction comes
		// without that pause having cleared it.
		if(uiHelper!=null){
			uiHelper.killProgressDialog();
		}
		super.onDestroy();
	}
	private void initLayout() {
		mBack.setOnClickListener(this);
		mTitle.setText("消息正文");
		mRelativeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.next:
			if(driverErrorInfo==null){
				break;
			}
			// Only failed fields get keys: each one adds a false flag and its note, so an approved
			// field is absent from the bundle. Example: if only the number and the picture fail,
			// the bundle holds isNumberApproved=false, numbetNote, pictureApproved=false and
			// pictureNote1.
			Bundle errorBundelBundel=new Bundle();
			if(!driverErrorInfo.getIsNumberApproved()){
				errorBundelBundel.putBoolean("isNumberApproved", false);
				errorBundelBundel.putString("numbetNote", driverErrorInfo.getNumberNote());
			}
			if(!driverErrorInfo.getIsDocIdApproved()){
				errorBundelBundel.putBoolean("isDocIdApproved", false);
				errorBundelBundel.putString("DocIdNote", driverErrorInfo.getDocIdNote());
			}
			if(!driverErrorInfo.getIsTypeId1Approved()){
				errorBundelBundel.putBoolean("isTypeId1Approved", false);
				errorBundelBundel.putString("typeNote", driverErrorInfo.getTypeIdNote1());
			}
			if(!driverErrorInfo.getIsValidDateApproved()){
				errorBundelBundel.putBoolean("isValidDateApproved", false);
				errorBundelBundel.putString("ValidNote", driverErrorInfo.getValidDateNote());
			}
			if(!driverErrorInfo.getIsPicApproved()){
				errorBundelBundel.putBoolean("pictureApproved", false);
				errorBundelBundel.putString("pictureNote1", driverErrorInfo.getPicNote());
			}
			Intent tentIntent=new Intent();
			tentIntent.putExtra("errorDriverBundel", errorBundelBundel);
			tentIntent.setClass(mContext, PersonCenterChecDriverActivity.class);
			startActivity(tentIntent);
			break;
		}
	}
	/**
	 * 开启查询数据服务线程
	 */
	@SuppressLint("HandlerLeak")
	Handler myhandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 100:
				uiHelper.showProgressDialog();
				GlobalStuff mAppState = ((GlobalStuff) getApplicationContext());
				// The user name is appended as the userName query parameter, and no request body
				// is passed to startAsync.
				String url = mAppState.getBaseUrl() + vConstants.GET_DRIVER_ERRORINFO_SUFFIX+"?userName="+mAppState.getLoggedInUserName();
				mWorkerFragment.startAsync(url,getComponentName().getClassName(),vConstants.BINDING_ERROR_DISPLAY_INTENT,null);
				break;
			}
		}
	};
	
	private void initDBHelper() {
		if (mDbHelper == null) {
			// OpenHelperManager counts the users of the helper; the matching release is in
			// onPause.
			mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
		}
	}
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
					.findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);

			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}
	private class BindingErrorInfoBroast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String intentFlag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(intentFlag)) {
					if (intentFlag.equals(vConstants.BINDING_ERROR_DISPLAY_INTENT)) {
						List<String> notes=new ArrayList<String>();
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							// Stored before the success check, so onClick works on whatever the
							// parser returned, even for a failed response.
							driverErrorInfo = (BindingDriverLicenceHttpResp) Json2Bean.httpResponseParsor(str, Json2Bean.HttpRespEntityType.DRIVER_LICENCE_APPROVAL);
							if (driverErrorInfo != null && driverErrorInfo.getIsSuccessful() == 1) {
								uiHelper.dismissProgressDialog();
								// Notes are collected in a fixed order (number, document id, type,
								// valid date, picture), which is the same order as the bundle keys
								// in onClick.
								if(!driverErrorInfo.getIsNumberApproved()){
									notes.add(driverErrorInfo.getNumberNote());
								}
								if(!driverErrorInfo.getIsDocIdApproved()){
									notes.add(driverErrorInfo.getDocIdNote());
								}
								if(!driverErrorInfo.getIsTypeId1Approved()){
									notes.add(driverErrorInfo.getTypeIdNote1());
								}
								if(!driverErrorInfo.getIsValidDateApproved()){
									notes.add(driverErrorInfo.getValidDateNote());
								}
								if(!driverErrorInfo.getIsPicApproved()){
									notes.add(driverErrorInfo.getPicNote());
								}
								if(notes!=null){
									BingInfoShowAdapter adapter=new BingInfoShowAdapter(mContext, notes);
									// The adapter gets one note per failed field; when every field
									// is approved the list is empty.
									listView.setAdapter(adapter);
									uiHelper.dismissProgressDialog();
									// After the first successful result the receiver unregisters
									// itself, so later broadcasts are ignored until the next
									// resume registers a new one.
									if(bindingErrorInfoBroast!=null){
										unregisterReceiver(bindingErrorInfoBroast);
										bindingErrorInfoBroast=null;
									}
								}
							}else{
								// A null parse result or a success code other than 1 shows a
								// failure toast, and the receiver stays registered.
								uiHelper.dismissProgressDialog();
								Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
							}
						}else{
							// A broadcast without a response body is reported as a network error.
							String message="网络错误";
							uiHelper.dismissProgressDialog();
							if (message != null) {
								Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
		}
	
	}
}
