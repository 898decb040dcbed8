/*
 * Shows a phone-binding form that first requests an SMS code and then submits the phone number,
 * the code and the stored encrypted password to the server. Clicks build JSON requests and hand
 * them to a headless GenericWorkerFragment, passing this activity's class name and a flag
 * constant. NormalBroadcastReceiver is registered on an action equal to that class name and
 * branches on the flag in each reply. The MyCount timer locks the code button for 60 seconds, and
 * the receiver unlocks it early when the code request fails. The reply receiver stays registered
 * until onDestroy, while the network receiver is active only between onResume and onPause.
 */
package com.norrinix.cloudvehiclenew.activity.simple.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.encrypt.util.AESHelper;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class UserBindingPhoneActivity  extends RoboFragmentActivity implements OnClickListener{
	/**
	 * Holds the activity itself, used as the context for toasts, PostGlobalVariable and intents,
	 * including from the inner classes.
	 */
	private Context mContext = this;
	/**
	 * Created once in onResume and added under WORKER_FRAGMENT_TAG with no container view; both
	 * request paths call startAsync on it.
	 */
	private GenericWorkerFragment mWorkerFragment;
	@InjectView(R.id.title) TextView mTitle;
	@InjectView(R.id.back) ImageView mBack;
	@InjectView(R.id.phoneEdit) EditText phoneEdit;
	@InjectView(R.id.codeEdit) EditText codeEdit;
	@InjectView(R.id.post_layout) LinearLayout post_layout;
	@InjectView(R.id.smsCodeText) TextView smsCodeText;
	/**
	 * Current countdown; it is assigned just before the code request is sent, so the reply
	 * branches can cancel it.
	 */
	private MyCount mc;
	private NetworkStateReceiver networkStateReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userloginbindingphone);
		CrashHandler crashHandler = CrashHandler.getInstance();  
        // 注册crashHandler  
        crashHandler.init(this);
		// Runs after setContentView so RoboGuice has already bound the @InjectView fields used
		// here.
		initLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The worker fragment must exist before any click can call startAsync.
		setupWorkerFragmentIfNeeded();
		// Registered on every resume because onPause unregisters it and resets the field to null.
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStateReceiver, mFilter);
		}
		// Registered once and kept through pauses, so replies that arrive while another screen is
		// in front still reach this activity; the action is this class's name, the same string
		// passed to startAsync.
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
	    	registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
	}
	@Override
	protected void onDestroy() {
		// The only place the reply receiver is removed; the null checks keep a second
		// unregisterReceiver call from throwing IllegalArgumentException.
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		super.onDestroy();
	}

	private void initLayout(){
		mTitle.setText("绑定手机号码");
		mBack.setOnClickListener(this);
		post_layout.setOnClickListener(this);
		smsCodeText.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.smsCodeText:
			// An empty number shows a toast and sends nothing; a non-empty one is sent without the
			// format check that submitting applies.
			if(!TextUtils.isEmpty(phoneEdit.getText().toString())){
				// Starts the 60-second countdown with 1-second ticks before sending, so the first
				// tick disables the button and a second tap cannot send another request.
				mc = new MyCount(60000, 1000);
				mc.start();
				GlobalStuff globalStuff = (GlobalStuff) this.getApplicationContext();
				String url = globalStuff.getBaseUrl()+"/api/AccountApi/GetValidateCode";
				try {
					JSONObject jsonParams = PostGlobalVariable.SetGlobalVariable(mContext);
					jsonParams.put("TelNo",phoneEdit.getText().toString());
					jsonParams.put("UserName",globalStuff.getLoggedInUserName());
					// The code request is sent as plain JSON; the receiver recognises its reply by
					// USER_GET_REGISTER_CODE_INTENT.
					mWorkerFragment.startAsync(url, this.getComponentName().getClassName(),vConstants.USER_GET_REGISTER_CODE_INTENT,jsonParams.toString());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(mContext, "请输入要绑定的手机号码！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.post_layout:
			// verifyTheFormat shows its own toast on failure, so nothing else happens here in that
			// case.
			if(verifyTheFormat()){
				GlobalStuff global = (GlobalStuff) this.getApplicationContext();
				String url = global.getBaseUrl()+"api/AccountApi/PostCheckTelNoCode";
				JSONObject jsonParams = PostGlobalVariable.SetGlobalVariable(mContext);
				try {
					jsonParams.put("UserName",global.getLoggedInUserName());
					jsonParams.put("TelNo", phoneEdit.getText().toString().trim());
					jsonParams.put("Password",global.getEncryptedPassword());
					jsonParams.put("CheckCode", codeEdit.getText().toString());

					// The whole parameter object, including the encrypted password, is
					// AES-encrypted and wrapped as PostData with PostType 2.
					String encryptData = AESHelper.encrypt(jsonParams.toString());
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("PostData", encryptData);
					jsonObject.put("PostType", 2);
					mWorkerFragment.startAsync(url, this.getComponentName().getClassName(),vConstants.USER_MODIGY_POST_INTENT,jsonObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks in order: phone empty, phone format via Regular.isPhoneNumber, code empty. It shows
	 * only the first failing message and returns true only when all three pass; the code itself is
	 * not format-checked.
	 */
	private boolean verifyTheFormat(){
		boolean formatflage = false;
		if(TextUtils.isEmpty(phoneEdit.getText().toString())){
			Toast.makeText(mContext, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
		}else if(!TextUtils.isEmpty(phoneEdit.getText().toString())&&!Regular.isPhoneNumber(phoneEdit.getText().toString())){
			Toast.makeText(mContext, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(codeEdit.getText().toString())){
			Toast.makeText(mContext, "验证码不能为空！", Toast.LENGTH_SHORT).show();
		}else{
			formatflage = true;
		}
		return formatflage;
	}
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
		}
	}

	/**
	 * Created in onClick on the main thread, so its callbacks can update smsCodeText directly.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			// Restores the button so a new code can be requested; a later tap replaces mc with a
			// fresh timer.
			smsCodeText.setClickable(true);
			smsCodeText.setEnabled(true);
			smsCodeText.setText("获取验证码");
			mc.cancel();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			smsCodeText.setClickable(false);
			smsCodeText.setEnabled(false);
			// Integer division drops the milliseconds, so 42500 ms left shows as 42 followed by
			// the suffix.
			smsCodeText.setText(millisUntilFinished / 1000 + "S"+"重新获取");
		}		
	}
	
	private NormalBroadcastReceiver broadcastReceiver;
	/**
	 * Dispatches on the flag extra; replies with no flag, an empty flag or an unknown flag are
	 * ignored.
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				final String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);

				if (!TextUtils.isEmpty(flag)) {
					if (flag.equals(vConstants.USER_MODIGY_POST_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							final String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							final HttpResp httpResp = Json2Bean.httpResponseParsor(str,Json2Bean.HttpRespEntityType.GET_MODIFYPHONE);
							// An IsSuccessful value of 1 means the bind succeeded. HomeActivity is
							// started with FLAG_ACTIVITY_CLEAR_TOP, which, if HomeActivity is
							// already in the task, closes the activities above it, including this
							// one.
							if(httpResp.getIsSuccessful()==1){
								Toast.makeText(mContext, "提交绑定手机成功！", Toast.LENGTH_SHORT).show();
								Intent intne = new Intent();
								intne.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intne.setClass(mContext, HomeActivity.class);
								startActivity(intne);
						    }else{
								Toast.makeText(mContext, httpResp.getMessage(), Toast.LENGTH_SHORT).show();
						    }
						}else {
							// A reply that carries no response extra is reported as a network
							// error.
							final String toast = "网络错误";
							Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
						}
					}else if(flag.equals(vConstants.USER_GET_REGISTER_CODE_INTENT)){
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							final String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							final HttpResp httpResp = JsonAnalytical.jsonCancleBook(str);
							// Success only shows a toast and leaves the countdown running.
							if(httpResp.getIsSuccessful()==1){
								Toast.makeText(mContext, "获取验证码成功", Toast.LENGTH_SHORT).show();
						    }else{
						    	// On a rejected request the button is unlocked and the timer
						    	// cancelled at once so the user can retry; mc is non-null here
						    	// because it is assigned before the request is sent.
						    	smsCodeText.setClickable(true);
								smsCodeText.setEnabled(true);
								smsCodeText.setText("获取验证码");
								mc.cancel();
								Toast.makeText(mContext, httpResp.getMessage(), Toast.LENGTH_SHORT).show();
						    }
						}else {
							// Same unlock as for a rejected request, applied when the reply
							// carries no response.
							smsCodeText.setClickable(true);
							smsCodeText.setEnabled(true);
							smsCodeText.setText("获取验证码");
							mc.cancel();
								
							final String toast = "网络错误";
							Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}
	}
}
