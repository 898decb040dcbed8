/*
 * Second step of password recovery. The phone number and PapersNumberOrEmail arrive as extras on
 * the launching intent. Tapping the code text starts a 60-second countdown that disables it and
 * posts the phone number to GetValidateCode. The next button runs CheckDate and then posts the
 * phone, ID or email, new password and code to FindPassword. Both requests go through a
 * GenericWorkerFragment, and the replies come back as broadcasts to this class's name, where the
 * flag picks the branch. The network-state receiver is registered only while the activity is
 * resumed; the reply receiver stays until onDestroy.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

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
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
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
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;

import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class UserForgetPassWordGetCodeActivity extends RoboFragmentActivity {
	@InjectView(R.id.next_layout)
	LinearLayout next_layout;
	@InjectView(R.id.passWordEdit)
	EditText passWordEdit;
	@InjectView(R.id.codeEdit)
	EditText codeEdit;
	@InjectView(R.id.smsCodeText)
	TextView smsCodeText;
	@InjectView(R.id.againPassWordEdit)
	EditText againPassWordEdit;
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTittle;
	/**
	 * Created again whenever this field is null, without checking whether a fragment is already
	 * attached under the tag.
	 */
	private GenericWorkerFragment mWorkerFragment;
	/**
	 * Registered in onResume and unregistered in onPause, so it listens only while the activity is
	 * in front; onDestroy's check covers any left over.
	 */
	private NetworkStateReceiver networkStateReceiver;
	private NormalBroadcastReceiver broadcastReceiver;
	/**
	 * Created in onResume only when null and cleared in onPause, so the show and dismiss helpers
	 * both check for null first.
	 */
	private UiHelper uiHelper;
	private Context mContext=this;
	/**
	 * Replaced with a new timer on each code request; the receiver cancels it when the request
	 * fails.
	 */
	private MyCount mc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.userforgetpasswordcheckcode);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		initLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupWorkerFragmentIfNeeded();
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStateReceiver, mFilter);
		}
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
		}
		if (uiHelper == null) {
			uiHelper = new UiHelper();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
	}

	@Override
	protected void onDestroy() {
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
	
	/**
	 * The dialog is set up again before each show, because uiHelper may have just been recreated.
	 */
	private void showLoadingDailog() {
		if(uiHelper != null) {
			uiHelper.setupProgressDialog(mContext);
			uiHelper.showProgressDialog();
		}
	}
	
	private void dismissLoadingDailog() {
		if(uiHelper != null) {
			uiHelper.dismissProgressDialog();
		}
	}

	private void initLayout() {
		mTittle.setText("忘记密码");
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserForgetPassWordGetCodeActivity.this.finish();
			}
		});
		//获取验证码
		smsCodeText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 60,000 ms in total with a tick every 1,000 ms, so the button stays disabled for
				// about a minute; the timer starts before the request, which blocks repeat taps.
				mc = new MyCount(60 * 1000, 1000);
				mc.start();
				GlobalStuff global = (GlobalStuff) getApplicationContext();
				String url = global.getBaseUrl() + "/api/AccountApi/GetValidateCode";
				try {
					JSONObject json;
					json = PostGlobalVariable.SetGlobalVariable(mContext);
					// The phone number comes from the "tel" extra of the launching intent, not
					// from a field on this screen.
					json.put("TelNo", getIntent().getStringExtra("tel"));
					mWorkerFragment.startAsync(url, getComponentName().getClassName(), vConstants.USER_GET_REGISTER_CODE_INTENT,
							json.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		next_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is shown only after the checks pass; the find-password branch of the
				// receiver dismisses it.
				if(CheckDate()){
					showLoadingDailog();
						GlobalStuff global = (GlobalStuff) getApplicationContext();
						String url = global.getBaseUrl() + "/api/AccountApi/FindPassword";
						try {
							JSONObject json;
							json = PostGlobalVariable.SetGlobalVariable(mContext);
							json.put("TelNo", getIntent().getStringExtra("tel"));
							json.put("PapersNumberOrEmail", getIntent().getStringExtra("PapersNumberOrEmail"));
							// The password and code are sent untrimmed, just as CheckDate compared
							// them.
							json.put("Password",passWordEdit.getText().toString());
							json.put("CheckCode", codeEdit.getText().toString());
							mWorkerFragment.startAsync(url, getComponentName().getClassName(), vConstants.USER_NEW_FINDPASSWORD_INTENT, json.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
		});
	}

	/**
	 * Order: empty password, then fewer than 8 characters or a true result from
	 * Regular.isAccoutNameNum, then a repeat that differs, then an empty code. Only a minimum
	 * length is checked here. Example: "abc123" is 6 characters and gets the length message.
	 */
	private boolean CheckDate() {
		boolean flag=false;
		if(TextUtils.isEmpty(passWordEdit.getText().toString())){
			// In this branch the text is empty, so its length of 0 is always under 8 and the empty
			// message is always shown.
			if (passWordEdit.getText().toString().length()<8) {
				Toast.makeText(mContext, "密码不能为空！", 0).show();
				return flag;
			}
		}else if(!TextUtils.isEmpty(passWordEdit.getText().toString())){
			if (passWordEdit.getText().toString().length()<8) {
				Toast.makeText(mContext, "输入8-16位英文及数字组成的密码！", 0).show();
				return flag;
			}else if(Regular.isAccoutNameNum(passWordEdit.getText().toString())){
				Toast.makeText(mContext, "输入8-16位英文及数字组成的密码！", 0).show();
				return flag;
			}
		}
		
		// Exact comparison without trimming, so a trailing space on one field makes them differ.
		if (!passWordEdit.getText().toString().equals(againPassWordEdit.getText().toString())) {// 两次输入的密码不一致
			Toast.makeText(mContext, "两次输入的密码不一致！", 0).show();
		} else if (TextUtils.isEmpty(codeEdit.getText().toString())) {
			Toast.makeText(mContext, "验证码不能为空！", 0).show();
		} else {
			flag=true;
		}
		return flag;
	}

	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
		}
	}

	/**
	 * onTick disables the code text and shows the seconds left; onFinish makes it clickable again
	 * and restores the label.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			smsCodeText.setClickable(true);
			smsCodeText.setEnabled(true);
			smsCodeText.setText("获取验证码");
			mc.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			smsCodeText.setClickable(false);
			smsCodeText.setEnabled(false);
			// Integer division drops the fraction: 59,800 ms left shows as 59.
			smsCodeText.setText(millisUntilFinished / 1000 + "S重新获取");
		}
	}

	/**
	 * Handles the code-request flag and the find-password flag; any other flag is ignored.
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String mBroadcastFlag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(mBroadcastFlag)) {
					// 获取验证码
					if (mBroadcastFlag.equals(vConstants.USER_GET_REGISTER_CODE_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String responseResult = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							// The code reply is parsed with JsonAnalytical.jsonCancleBook, while
							// the find-password reply below uses
							// Json2Bean.httpThreeResponseParsor; in both, 1 means success.
							HttpResp httpResp = JsonAnalytical.jsonCancleBook(responseResult);
							if (httpResp.getIsSuccessful() == 1) {
								Toast.makeText(mContext, "获取验证码成功", 0).show();
							} else {
								smsCodeText.setClickable(true);
								smsCodeText.setEnabled(true);
								smsCodeText.setText("获取验证码");
								// Cancelling stops further ticks, so the re-enabled button is not
								// disabled again and the user can retry at once.
								mc.cancel();
								// On failure the server's own message is shown.
								Toast.makeText(mContext, httpResp.getMessage(), 0).show();
							}
						} else {
							smsCodeText.setClickable(true);
							smsCodeText.setEnabled(true);
							smsCodeText.setText("获取验证码");
							mc.cancel();
							String toastStr = "网络错误";
							Toast.makeText(mContext, toastStr, 0).show();
						}
						// 找回密码
					} else if (mBroadcastFlag.equals(vConstants.USER_NEW_FINDPASSWORD_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String responseResult = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							HttpResp httpResp = Json2Bean.httpThreeResponseParsor(responseResult);
							if (httpResp.getIsSuccessful() == 1) {
								Toast.makeText(mContext, "提交成功", 0).show();
								Intent it=new Intent();
								// CLEAR_TOP finishes the activities above an existing login
								// activity in the task.
								it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								it.setClass(mContext, UserLoginActivity.class);
								startActivity(it);
							}else {
								Toast.makeText(mContext, httpResp.getMessage(), 0).show();
							}
						} else {
							Toast.makeText(mContext, "网络错误", 0).show();
						}
							// Dismissed only for the find-password reply, because the code request
							// never shows the dialog.
							dismissLoadingDailog();
						}
				}
			}
		}
	}
}
