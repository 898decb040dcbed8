/*
 * Runs the first registration step, where the user enters a username, password, repeated password
 * and an image captcha. The input is checked locally first, and only then is the server asked
 * whether the username is free. The request goes through a worker fragment, and the reply comes
 * back as a broadcast addressed to this activity's class name. NormalBroadcastReceiver handles
 * that reply and, on success, opens the real-name step with the username and password. Those two
 * values are stored in fields at click time and read later by the receiver. onResume must run
 * before any click, because it creates the receiver, the worker fragment and the progress helper
 * that onClick uses.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper.BPUtil;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 用户注册的第一步
 */
public class UserRegisterCheckUniqueActivity extends RoboFragmentActivity implements OnClickListener {

	/**
	 * Used only in the developer-mode debug log of the request URL.
	 */
	private String TAG = "UserRegisterMustActivity";

	/**
	 * Filled by validateRegisterInfo when register is tapped, then read by the receiver when the
	 * server reply arrives, so it must still hold the submitted value at that point.
	 */
	private String mUserName;
	private String mPassword;
	private String mRepeatPassword;
	private String emailStr;

	/**
	 * Runs the HTTP request; looked up by tag before being created, so an existing fragment is
	 * reused instead of duplicated.
	 */
	private GenericWorkerFragment mWorkerFragment;
	/**
	 * Created and registered in onResume only while null, and unregistered in onDestroy, so it
	 * stays registered while the activity is paused.
	 */
	private NormalBroadcastReceiver broadcastReceiver;
	/**
	 * Recreated on every onResume and set to null in onPause; the receiver checks for null before
	 * using it.
	 */
	private UiHelper uiHelper;

	@InjectView(R.id.back)
	ImageView mBackImgView;

	@InjectView(R.id.register)
	RelativeLayout mRegister;

	@InjectView(R.id.title)
	TextView mTittle;
	@InjectView(R.id.phone)
	EditText mMobileEditText;
	@InjectView(R.id.password)
	EditText mPasswordEditText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userregistermust);
		
		//初始化异常报告
		CrashHandler crashHandler = CrashHandler.getInstance();  
		 //注册crashHandler  
		 crashHandler.init(this); 
		initLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			// The action filter is this activity's full class name, the same string passed to
			// startAsync as the reply target, so only replies addressed here are delivered.
			registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
		}
		setupWorkerFragmentIfNeeded();

		// Draws a fresh captcha on each resume; the BPUtil singleton keeps the code that
		// validateRegisterInfo compares against, so a code shown earlier stops matching.
		mVeriCodeImgView.setImageBitmap(BPUtil.getinstance().createBitmap());

		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
	}

	@Override
	protected void onPause() {
		uiHelper.killProgressDialog();
		uiHelper = null;
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}

	private void initLayout() {
		
		mTittle.setText("注册信息");
		mBackImgView.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		// Each field gets a focus listener that swaps its row background and label colour between
		// a highlighted and a plain state.
		final RelativeLayout relatPhone = (RelativeLayout) findViewById(R.id.relatPhone);
		final RelativeLayout relatPasswrod = (RelativeLayout) findViewById(R.id.relatPasswrod);
		final RelativeLayout relatpasswords = (RelativeLayout) findViewById(R.id.relatpasswords);
		final RelativeLayout relatCode = (RelativeLayout) findViewById(R.id.relatCode);
		final TextView mTextPhone=(TextView) findViewById(R.id.textPhone);
		final TextView mTextPasswrod=(TextView) findViewById(R.id.textPasswrod);
		final TextView textRepeatPassword=(TextView) findViewById(R.id.textRepeatPassword);
		final TextView textCode=(TextView) findViewById(R.id.textCode);
		//验证码图片
		mVeriCodeImgView.setImageBitmap(BPUtil.getinstance().createBitmap());
		// Tapping the image replaces both the picture and the stored code, so the user can request
		// a new captcha.
		mVeriCodeImgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mVeriCodeImgView.setImageBitmap(BPUtil.getinstance().createBitmap());
			}
		});
		//用户名
		mMobileEditText.setOnFocusChangeListener(new OnFocusChangeListener() {  
						@Override  
						public void onFocusChange(View v, boolean hasFocus) { 
							if (hasFocus) {  
								relatPhone.setBackgroundResource(R.drawable.booking_fill_in_choice);
								mTextPhone.setTextColor(Color.parseColor("#ea5117"));
							} else {  
								relatPhone.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
								mTextPhone.setTextColor(Color.parseColor("#4a5764"));
							} 
						} 
					});
		//密码
		mPasswordEditText.setOnFocusChangeListener(new OnFocusChangeListener() {  
			@Override  
			public void onFocusChange(View v, boolean hasFocus) { 
				if (hasFocus) {  
					relatPasswrod.setBackgroundResource(R.drawable.booking_fill_in_choice);
					mTextPasswrod.setTextColor(Color.parseColor("#ea5117"));
				} else {  
					relatPasswrod.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
					mTextPasswrod.setTextColor(Color.parseColor("#4a5764"));
				} 
			} 
		});
		//重复密码
		mRepeatPasswordEditText.setOnFocusChangeListener(new OnFocusChangeListener() {  
			@Override  
			public void onFocusChange(View v, boolean hasFocus) { 
				if (hasFocus) {  
					relatpasswords.setBackgroundResource(R.drawable.booking_fill_in_choice);
					textRepeatPassword.setTextColor(Color.parseColor("#ea5117"));
				} else { 
					relatpasswords.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
					textRepeatPassword.setTextColor(Color.parseColor("#4a5764"));
				} 
			} 
		});
		//验证码
		mVeriCodeEditText.setOnFocusChangeListener(new OnFocusChangeListener() {  
			@Override  
			public void onFocusChange(View v, boolean hasFocus) { 
				if (hasFocus) {  
					relatCode.setBackgroundResource(R.drawable.person_register_exit_code_short);
					textCode.setTextColor(Color.parseColor("#ea5117"));
				} else {  
					relatCode.setBackgroundResource(R.drawable.person_register_edit_code);
					textCode.setTextColor(Color.parseColor("#4a5764"));
				} 
			} 
		});
	}

	/**
	 * 验证界面输入的注册信息
	 */
	private boolean validateRegisterInfo() {
		// Checks run in order and stop at the first failure with a toast: account format, then
		// password rule (clearing the password box), then the match with the repeat entry
		// (clearing the repeat box), then the captcha.
		mUserName = mMobileEditText.getText().toString();
		mPassword = mPasswordEditText.getText().toString();
		mRepeatPassword = mRepeatPasswordEditText.getText().toString().trim();
		// 检查手机号
		if (!Regular.isAccout(mUserName)) {
			Toast.makeText(this, vConstants.UI_MSG_USERNAME_NOT_NULL, Toast.LENGTH_SHORT).show();
			return false;
		}
		// 检查密码
		if (!Regular.isPassWord(mPassword)) {
			Toast.makeText(this, vConstants.UI_MSG_PASSWORD_6_LETTER, Toast.LENGTH_SHORT).show();
			mPasswordEditText.setText("");
			return false;
		}
		// 检查两次输入密码的一致性

		if (!mPassword.equals(mRepeatPassword)) {
			Toast.makeText(this, vConstants.UI_MSG_REPEAT_PASSWORD_NOT_MATCH, Toast.LENGTH_SHORT).show();
			mRepeatPasswordEditText.setText("");
			return false;
		}

		// 判断验证码是否正确
		if (!mVeriCodeEditText.getText().toString().trim().equalsIgnoreCase(BPUtil.getinstance().getCode())) {
			Toast.makeText(this, vConstants.UI_MSG_INVALID_VERI_CODE, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register:// 注册第一步验证 检查用户名是否可用
			if (validateRegisterInfo()) {
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				// The URL is the base URL, then the uniqueness path, then "?UserName=" and the raw
				// username; for "abc" the URL ends in "?UserName=abc".
				String url = new StringBuilder(String.valueOf(globalStuff.getBaseUrl())).append(vConstants.CHECK_USERNAME_UNIQUEUSER)
						.append("?UserName=").append(mUserName).toString();
				if (vConstants.DEVELOPER_MODE) {
					Log.d(TAG, "mWorkerFragment.startAsync:::" + url);
				}
				// The reply is broadcast with the USER_REGISTER_INTENT flag to this class name's
				// action. The progress dialog stays up until the receiver dismisses it.
				mWorkerFragment.startAsync(url, getComponentName().getClassName(), vConstants.USER_REGISTER_INTENT, null);
				uiHelper.showProgressDialog();
			}
			break;

		case R.id.back:// 返回按钮
			finish();
			break;

		default:
			break;

		}
	}

	private void setupWorkerFragmentIfNeeded() {
		// findFragmentByTag is tried first so that a fragment still attached under
		// WORKER_FRAGMENT_TAG is reused rather than a second one added.
		if (null == mWorkerFragment) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(
					vConstants.WORKER_FRAGMENT_TAG);
			if (null == mWorkerFragment) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction()
						.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}

	/**
	 * 注册界面intent的receiver类
	 * 
	 * */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String message = null;

			// Only broadcasts whose flag equals USER_REGISTER_INTENT are handled; any other
			// broadcast is ignored and leaves the progress dialog showing.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {
					if (flag.equals(vConstants.USER_REGISTER_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String responseStr = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							HttpResp httpResp = Json2Bean.httpResponseParsor(responseStr);
							// A value of 1 means the username is available; the next step is
							// started with the username and password captured at validation time.
							if (httpResp.getIsSuccessful() == 1) {// 检查用户名是否可以用
								Intent sendInfoIntent = new Intent();
								sendInfoIntent.putExtra("userName", mUserName);
								sendInfoIntent.putExtra("password", mPassword);
								sendInfoIntent
										.setClass(UserRegisterCheckUniqueActivity.this, UserRegisterRealNameActivity.class);
								startActivity(sendInfoIntent);

								message = httpResp.getMessage();
								// A server message that is null, the text "null" or empty is
								// replaced by a default availability text.
								if (message == null || message.equals("null") || message.equals("")) {
									message = "该用户名可以使用";
								}
							} else {// 用户名用不了

								message = httpResp.getMessage();
								if (message == null || message.equals("null") || message.equals("")) {
									message = vConstants.UI_MSG_INTENT_ERROR;
								}
							}
						} else {
							// A reply without the response extra is reported with the generic
							// intent error text.
							message = vConstants.UI_MSG_INTENT_ERROR;
						}

						if (message != null && !message.equals("null") && !message.equals("")) {
							Toast.makeText(UserRegisterCheckUniqueActivity.this, message, Toast.LENGTH_SHORT).show();
						}
						// A reply can arrive after onPause has cleared uiHelper, because the
						// receiver stays registered until onDestroy.
						if (uiHelper != null) {
							uiHelper.dismissProgressDialog();
						}
					}

				}
			}
		}
	}

	/**
	 * Injected by RoboGuice when the content view is set, like the fields above, so it is usable
	 * in initLayout and onResume despite being declared last.
	 */
	@InjectView(R.id.RepeatPassword)
	EditText mRepeatPasswordEditText;
	
	@InjectView(R.id.code)
	EditText mVeriCodeEditText;
	
	@InjectView(R.id.veriCodeImgView)
	ImageView mVeriCodeImgView;

}
