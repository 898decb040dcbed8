/*
 * Runs the SMS-code step of changing the logged-in user's phone number: the new number arrives in
 * the launching intent's "accoutStr" extra, and the user types the code sent to it. Each request
 * is JSON that is AES-encrypted, wrapped with PostType 2 and handed to a headless
 * GenericWorkerFragment, and replies come back through a broadcast receiver. A 60-second
 * CountDownTimer keeps the resend button disabled, and a Handler restarts it after a successful
 * resend. On a verified code, the local user record takes the new number and a dialog leads to
 * HomeActivity.
 */
package com.norrinix.cloudvehiclenew.activity.simple.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.userstuff.RegisterOnlyData;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.CommonSysDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.encrypt.util.AESHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.umeng.message.UmengRegistrar;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class UserChangePhoeActivitry extends RoboFragmentActivity implements View.OnClickListener{

	@InjectView(R.id.back)ImageView mBack;
	@InjectView(R.id.title)TextView mTitle;

	@InjectView(R.id.accoutRelat)RelativeLayout mAccoutRelat;

	@InjectView(R.id.codeIcon)ImageView mCodeIcon;
	@InjectView(R.id.registerCode)EditText mRegisterCode;
	@InjectView(R.id.againGetCode)LinearLayout mAgainGetCode;
	@InjectView(R.id.codeTime)TextView mCodeTime;
	@InjectView(R.id.textViewCode)TextView mTextViewCode;
	@InjectView(R.id.sumit)LinearLayout mSumit;

	/**
	 * Obtained in onResume and released in onPause, so it is non-null only while the activity is
	 * resumed.
	 */
	private DbHelper mDbHelper; 
	private UserInformationDao userDao;

	private GetCodeBroadcastReceiver broadcastReceiver;
	private GenericWorkerFragment mWorkerFragment;
	private UiHelper uiHelper;

	/**
	 * The countdown that locks the resend button; it is started in onCreate and restarted through
	 * myhandler after each successful resend request.
	 */
	private MyCount mc;
	private int clickNum;

	/**
	 * Set to 3 when a resend request fails, and never cleared in this class, so after one failure
	 * the countdown is no longer restarted by later successful resends.
	 */
	private int clikeFlag;
	private String errorString;


	Handler myhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				// restart the countdown unless the code request failed
				if (clikeFlag != 3) {
					// A CountDownTimer can be restarted with start(), so this begins a fresh
					// 60-second lockout on the resend button.
					mc.start();
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userregistergetcode);
		initLayout();
		// Counts 60 s in 1 s ticks, and starts at once because a code is expected to have been
		// sent before this screen opened.
		mc = new MyCount(60000, 1000);
		mc.start();
		mDbHelper = null;
		userDao = new UserInformationDao(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupWorkerFragmentIfNeeded();
		// The receiver is registered once and kept across pause/resume until onDestroy, so replies
		// that arrive while paused are still handled.
		if(broadcastReceiver == null){
			broadcastReceiver = new GetCodeBroadcastReceiver();
			// The action matched is this activity's class name, which is the same string passed to
			// startAsync with every request.
			IntentFilter filter = new IntentFilter(this.getComponentName().getClassName());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(broadcastReceiver, filter);
			}
		}
		// A new helper is made on each resume and nulled in onPause, which is why the receiver
		// checks it for null before dismissing.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		initDBHelper();
	}

	@Override
	protected void onPause() {
		uiHelper.killProgressDialog();
		uiHelper=null;
		if(mDbHelper!=null){
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if(broadcastReceiver != null){
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		if(uiHelper != null){
			uiHelper.killProgressDialog();
		}
		mc.cancel();
		super.onDestroy();
	}
	private void initLayout(){
		mTitle.setText("用户注册");

		mBack.setOnClickListener(this);
		mSumit.setOnClickListener(this);
		mAgainGetCode.setOnClickListener(this);
		mAgainGetCode.setVisibility(View.VISIBLE);


		// The submit button is enabled only while the trimmed code is non-empty. Clearing the
		// field disables it but leaves its last background in place.
		mRegisterCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (mRegisterCode.getText().toString().trim().equals("")) {
					mSumit.setEnabled(false);
					mSumit.setClickable(false);
				}else {
					mSumit.setBackgroundResource(R.drawable.btn_enabled_rounded);
					mSumit.setEnabled(true);
					mSumit.setClickable(true);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sumit:
			// Assumes the launching intent carries "accoutStr"; the same trimmed value goes into
			// both the code check and the resend request.
			if (!mRegisterCode.getText().toString().trim().equals("")) {
				mSumit.setBackgroundResource(R.drawable.btn_enabled_rounded);
				mSumit.setEnabled(true);
				mSumit.setClickable(true);

				uiHelper.showProgressDialog();
				GlobalStuff globalStuff = ((GlobalStuff) getApplicationContext());
				String baseString = globalStuff.getBaseUrl() +vConstants.USER_POST_CHECK_TELCODE_SUFFIX ;
				try {


					JSONObject jsonParams = new JSONObject();		
					jsonParams.put("UserName", globalStuff.getLoggedInUserName());
					jsonParams.put("TelNo", getIntent().getStringExtra("accoutStr").trim());
					jsonParams.put("TelCode", mRegisterCode.getText().toString().trim());

					// The plain JSON with UserName, TelNo and TelCode is encrypted as one string
					// and sent as the PostData field beside PostType.
					String result = AESHelper.encrypt(jsonParams.toString());
					JSONObject params = new JSONObject();
					params.put("PostData", result);
					params.put("PostType", 2);

					mWorkerFragment.startAsync(baseString, this.getComponentName().getClassName(), 
							vConstants.USER_POST_CHECK_TELCODE_INTENT, params.toString());	


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				// An empty code marks the field red and disables submit until the text watcher
				// sees input again.
				mAccoutRelat.setBackgroundResource(R.drawable.text_area_red);
				mCodeIcon.setBackgroundResource(R.drawable.userregisterwrong);
				mSumit.setEnabled(false);
				mSumit.setClickable(false);
			}

			break;
		case R.id.back:
			this.finish();
			break;
		case R.id.againGetCode:
			// The device token stored under "token_number" is used first. If it is empty, the
			// Umeng registration id is fetched and sent as MachineId instead.
			SharedPreferences sharedPreferences = this.getSharedPreferences("device_token", 0); 
			String mToken = sharedPreferences.getString("token_number", "");
			if(TextUtils.isEmpty(mToken)){
				mToken = UmengRegistrar.getRegistrationId(this);
			}
			GlobalStuff globalStuff = (GlobalStuff) UserChangePhoeActivitry.this.getApplicationContext();
			String httpUrl = globalStuff.getBaseUrl()+vConstants.USER_GET_CHANGE_PHONE_CODE_SUFFIX;
			try {
				JSONObject jsonParams = new JSONObject();	
				
				jsonParams.put("UserName", globalStuff.getLoggedInUserName());
				jsonParams.put("TelNo", getIntent().getStringExtra("accoutStr").trim());
				jsonParams.put("MachineId", mToken);
			
				String result = AESHelper.encrypt(jsonParams.toString());
				JSONObject params = new JSONObject();
				params.put("PostData", result);
				params.put("PostType", 2);

				// No progress dialog is shown for a resend, so the reply branch for this flag
				// dismisses nothing.
				mWorkerFragment.startAsync(httpUrl, this.getComponentName().getClassName(), 
						vConstants.USER_GET_CHANGE_PHONE_CODE_INTENT, params.toString());	
			} catch (JSONException error) {
				error.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a one-button dialog; flag 1 (used after a successful change) opens HomeActivity on
	 * confirm, and any other flag only closes the dialog.
	 */
	private void ErrorCommonSysDialog(String titleString, String MessageString, final int flag) {
		final CommonSysDialog sysDialog = new CommonSysDialog(this);
		sysDialog.setCanceledOnTouchOutside(false);
		sysDialog.setTitle(titleString);
		sysDialog.setMessage(MessageString);
		sysDialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sysDialog.dismiss();
				if (flag == 1) {
					Intent intnet = new Intent();
					intnet.setClass(UserChangePhoeActivitry.this, HomeActivity.class);
					startActivity(intnet);
				}
			}
		});
		sysDialog.show();
	}

	private void setupWorkerFragmentIfNeeded() {
		if(mWorkerFragment == null){
			mWorkerFragment = new GenericWorkerFragment();
			// Added with no view under a fixed tag; the null check keeps it to one add per
			// activity instance.
			getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
		}
	}


	private void initDBHelper(){
		// OpenHelperManager hands out a shared helper, and onPause releases it once for each time
		// this acquires it.
		if(mDbHelper == null)
			mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
	}



	protected class GetCodeBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replies are told apart by the flag extra, which matches the intent constant given to
			// startAsync for that request.
			if(intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)){
				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if(!TextUtils.isEmpty(flag)){

					if(flag.equals(vConstants.USER_POST_CHECK_TELCODE_INTENT)){
						String msg = null;
						if(intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)){
							msg = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);

							RegisterOnlyData onlyData = JsonAnalytical.jsonRegisterOnlyData(msg);
							// Only isSuccess == 1 counts as a verified code; any other value is
							// treated as a wrong code.
							if (onlyData.getIsSuccess()==1) {
								mAgainGetCode.setVisibility(View.GONE);
								// With the code accepted, the countdown and resend button are no
								// longer needed.
								mc.cancel();
								
								mAccoutRelat.setBackgroundResource(R.drawable.text_area_green);
								mCodeIcon.setBackgroundResource(R.drawable.userregisterright);
								
								GlobalStuff globalStuff = ((GlobalStuff) getApplicationContext());
								// Updates the stored user by account name so that local data shows
								// the new number without a fresh fetch.
								UserInformation userInformation = userDao.getUserByAccount(globalStuff.getLoggedInUserName());
								userInformation.setPhoneNumber(getIntent().getStringExtra("accoutStr"));
								userDao.updateUserAfterRealNameCertification(userInformation);
								
								ErrorCommonSysDialog("修改成功", onlyData.getMessage(), 1);
							}else {
								mAccoutRelat.setBackgroundResource(R.drawable.text_area_red);
								mCodeIcon.setBackgroundResource(R.drawable.userregisterwrong);
								Toast.makeText(UserChangePhoeActivitry.this, "验证码错误请重新输入", 300).show();
							}
						}else{
							// A missing response extra is read as a network failure rather than a
							// wrong code.
							msg = "网络错误";
							if(msg != null){
								Toast.makeText(UserChangePhoeActivitry.this, msg, Toast.LENGTH_SHORT).show();
							}
						}
						// Runs for both verification outcomes so that the dialog opened in onClick
						// is always closed.
						if(uiHelper != null){
							uiHelper.dismissProgressDialog();
						}
					}else if (flag.equals(vConstants.USER_GET_CHANGE_PHONE_CODE_INTENT)) {	
						String msg = null;
						if(intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)){
							msg = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							RegisterOnlyData onlyData = JsonAnalytical.jsonRegisterOnlyData(msg);
							if (onlyData.getIsSuccess()==1) {
								// The timer restart goes through the handler as message 100, where
								// clikeFlag decides whether it runs.
								Message msgMessage = new Message();
								msgMessage .what = 100;
								myhandler.sendMessage(msgMessage);
							}else {
								// The server's message is kept and shown, and the flag stops later
								// timer restarts.
								clikeFlag = 3;
								errorString = onlyData.getMessage();
								ErrorCommonSysDialog("提示", errorString, 2);
							}
						}else{
							msg = "网络错误";
							if(msg != null){
								Toast.makeText(UserChangePhoeActivitry.this, msg, Toast.LENGTH_SHORT).show();
							}
						}
					}

				}
			}
		}
	}

	/**
	 * Inner class so that its callbacks can change this activity's views and reach mc.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Clears the seconds label and re-enables resend once the full period has passed.
			mCodeTime.setText("");
			mTextViewCode.setText("获取验证码");
			mAgainGetCode.setEnabled(true);
			mAgainGetCode.setClickable(true);
			mc.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mAgainGetCode.setEnabled(false);
			mTextViewCode.setText("重新获取验证码");
			// Shows whole seconds left with integer division: the first tick at about 59 999 ms
			// shows 59, and a tick at 999 ms shows 0.
			mCodeTime.setText(String.valueOf(millisUntilFinished / 1000));
		}
	}
}
