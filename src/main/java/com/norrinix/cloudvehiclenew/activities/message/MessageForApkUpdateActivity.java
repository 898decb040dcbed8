/*
 * Tells the user a new app version exists and, when download is tapped, requests version info
 * through a headless worker fragment. In onResume the fragment is looked up by tag or added.
 * onResume also registers an ApkUpdateReceiver for vConstants.GET_APK_INTENT, the same action
 * string that is passed to startAsync. The receiver stays registered until onDestroy, not onPause.
 */
package com.norrinix.cloudvehiclenew.activities.message;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.receivers.ApkUpdateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class MessageForApkUpdateActivity extends RoboFragmentActivity implements View.OnClickListener{
	
	private String TAG = MessageForApkUpdateActivity.class.getSimpleName();
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTittle;
	@InjectView(R.id.download)
	TextView download;
	private ApkUpdateReceiver  apkUpdateReceiver;
	private GenericWorkerFragment mWorkerFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.message_for_apk_update_detail);
		CrashHandler crashHandler = CrashHandler.getInstance(); 
		crashHandler.init(this);
		initViewsOnClickListener();
		initLacalData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The null check keeps repeated resumes from registering the receiver twice. Only
		// onDestroy unregisters it.
		if(apkUpdateReceiver==null){
			apkUpdateReceiver = new ApkUpdateReceiver();
			registerReceiver(apkUpdateReceiver, new IntentFilter(
					vConstants.GET_APK_INTENT));
		}
		setupWorkerFragmentIfNeeded();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		if(apkUpdateReceiver!=null){
			unregisterReceiver(apkUpdateReceiver);
			apkUpdateReceiver=null;
		}
		super.onDestroy();
	}

	private void initViewsOnClickListener() {
		mBack.setOnClickListener(this);
		download.setOnClickListener(this);
	}
	
	private void initLacalData() {
		mTittle.setText("发现新版本");
	}
	/**
	 * If a fragment is already attached under the tag, it is reused instead of adding another
	 * worker.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
					.findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction()
						.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
						.commit();
			}
		}
	}
	
	/**
	 * Needs mWorkerFragment, which is set in onResume. The request URL is the app's base URL plus
	 * the APK info suffix, and the intent action is passed as both of the first two string
	 * arguments.
	 */
	private void getApkVersionFromService(){
		GlobalStuff globalStuff = (GlobalStuff)getApplicationContext();
		String requestUrl = globalStuff.getBaseUrl()+vConstants.APK_API_INFO_SUFFIX;
		if(vConstants.DEVELOPER_MODE){
        	Log.d(TAG, "mWorkerFragment.startAsync:::" + requestUrl);
        }
		mWorkerFragment.startAsync(requestUrl, vConstants.GET_APK_INTENT,
				vConstants.GET_APK_INTENT, null);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MessageForApkUpdateActivity.this.finish();
			break;
		case R.id.download:
			getApkVersionFromService();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key only finishes this screen, and the key is still passed to the
			// superclass afterwards.
			MessageForApkUpdateActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
