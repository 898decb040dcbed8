/*
 * An Android screen that registers an account from a mobile number, a password and an email, then
 * confirms the number with a code read from an incoming SMS. Text watchers keep the Next button
 * enabled only while all three fields are non-empty. Pressing Next either shows error messages or
 * opens a confirmation dialog, whose button sends the registration JSON through the worker
 * fragment. Results come back as broadcasts sorted by a flag extra. The SMS receiver takes the
 * digits from a message from one sender and passes them to the handler, which asks the server to
 * match the code. The timer task, the error strings, the code and the confirmation dialog are
 * fields shared between these callbacks.
 */
package com.norrinix.cloudvehiclenew.activity.simple.register;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.userstuff.RegisterOnlyData;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.CustomDialog;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Receives its own clicks for the back arrow, the Next button and the password-visibility icon,
 * which intLayout registers.
 */
public class UserSimpleRegisterActivity extends RoboFragmentActivity implements OnClickListener {
	
	/**
	 * Created anew on every valid Next press, and dismissed from the receiver callbacks and the
	 * timer task, so those paths assume Next has already been pressed.
	 */
	private RegisterProgressDialog dgDialog; // 用户注册验证手机的dialog
	@InjectView(R.id.back) ImageView mBack; 
	@InjectView(R.id.title) TextView mTitle;
	@InjectView(R.id.accoutIcon)   ImageView mAccoutIcon;
	@InjectView(R.id.accountEdit)   EditText  mAccoutEdit;
	@InjectView(R.id.passwordIcon) ImageView mPassWordIcon;
	@InjectView(R.id.passWordEdit) EditText mPassWordEdit;
	@InjectView(R.id.emailIcon) ImageView mEmailIcon;
	@InjectView(R.id.emailEdit) EditText mEmailEdit;
	@InjectView(R.id.accoutRelat) RelativeLayout  mAccoutRelat;
	@InjectView(R.id.emailRelat) RelativeLayout   mEmailRelat;
	@InjectView(R.id.passWordRelat) RelativeLayout  mPassWordRelat;
	@InjectView(R.id.next) LinearLayout mNext;
	@InjectView(R.id.visibleIcon) ImageView mVisibleIcon;  //密码是否可见
	private DbHelper mDbHelper;
	private NormalBroadcastReceiver broadcastReceiver;
	private smsBroadcastReceiver smsReceiver; // 短信接受广播接收器
	/**
	 * Its priority is raised in onCreate before onResume registers the SMS receiver with it.
	 */
	private IntentFilter intentFilter = new IntentFilter(
			"android.provider.Telephony.SMS_RECEIVED");   // 用于注册短信广播接收器
	/**
	 * These three strings are filled by checkingDate or by server errors and joined with newlines
	 * in cusDialog; an empty string gives a blank line there.
	 */
	private String mobileErrorString="";   //账号中存在输入错误的信息集合
	private String passwrodErrorString = "";   // 密码中存在输入错误的信息集合
	private String emailErrorString = "";    // 邮件中存在输入错误的信息集合
	private GenericWorkerFragment mWorkerFragment;
	/**
	 * Holds only the digits taken from the SMS body; written by the SMS receiver just before it
	 * posts message 100.
	 */
	private String code; // 短信验证码
	/**
	 * Counts taps on the eye icon, so its parity decides whether the password is masked.
	 */
	private int passwordNum; //可见图标的点击次数
	private UiHelper uiHelper; // 弹出对话框的相关
	// 收到短信验证码后向服务器校验
	@SuppressLint("HandlerLeak")
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 100 is handled; it runs on the main thread because the handler is
			// created with the activity, so touching the EditText here is allowed.
			switch (msg.what) {
			case 100:  //已从短信中取得验证码
				uiHelper.showProgressDialog();
				GlobalStuff globalStuff = (GlobalStuff)getApplicationContext();
				// The code is sent in the query string next to the trimmed mobile number, with no
				// request body (the last argument is null).
				String accountSucess = globalStuff.getBaseUrl() + vConstants.USER_MATCH_REGISTER_CODE_SUFFIX
						+ "?userName="	+ mAccoutEdit.getText().toString().trim() + "&validateCode=" + code;
				mWorkerFragment.startAsync(accountSucess,
						getComponentName().getClassName(),
						vConstants.USER_MATCH_REGISTER_CODE_INTENT, null);
				break;
			}
		}
	};
	
	// 定时器
	Timer timer = new Timer();
	/**
	 * Runs on the Timer's own thread if no code-match result arrives in time, and opens the result
	 * screen with success "false". Any cancel() call on this single task instance ends its
	 * schedule.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Intent intetIntent = new Intent();
			intetIntent.putExtra("success", "false");
			intetIntent.setClass(UserSimpleRegisterActivity.this,
					UserSimpleRegisterSuccessActivity.class);
			startActivity(intetIntent);
			dgDialog.dismiss();
		}
	};
	
	/**
	 * Views are injected by RoboGuice after setContentView, so intLayout must come after it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_simple_register);
		intLayout();
		// Integer.MAX_VALUE is the highest priority the filter can be given, so this receiver
		// ranks high among ordered SMS_RECEIVED receivers.
		intentFilter.setPriority(Integer.MAX_VALUE);
		mDbHelper = null;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); //umeng 
		setupWorkerFragmentIfNeeded();
		// The null checks stop a second registration when onResume runs again; both receivers are
		// unregistered only in onDestroy.
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			registerReceiver(broadcastReceiver, new IntentFilter(
					getComponentName().getClassName()));
		}

		// 注册短信广播接收器
		if (smsReceiver == null) {
			// Listens on the SMS_RECEIVED filter set up in the field declaration.
			smsReceiver = new smsBroadcastReceiver();
			registerReceiver(smsReceiver, intentFilter);
		}
		// Sets the Next button state for whatever the fields already hold, such as text restored
		// after the activity returns.
		getNullDate();
		// A new UiHelper is built on each resume, replacing the previous one, whose dialog onPause
		// has already killed.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		initDBHelper();
	}
	
	@Override
	protected void onPause() {
		// uiHelper is always set here because onResume runs before any onPause.
		uiHelper.killProgressDialog();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Cleanup is guarded by null checks and each field is nulled, so repeating the steps has
		// no effect.
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
		if (mDbHelper != null) {
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}		
		// Stops the Timer thread and any pending task so it cannot start an activity after this
		// one is gone.
		timer.cancel();
		super.onDestroy();
	}
	
	
	
	/**
	 * 初始化布局界面
	 */
	public void intLayout() {
		// Hooks the three clickable views to this activity's onClick.
		mBack.setOnClickListener(this);
		mNext.setOnClickListener(this);
		mVisibleIcon.setOnClickListener(this);
		mTitle.setText("用户注册");
		// Each field's watcher re-runs getNullDate on every keystroke; only onTextChanged does
		// work.
		mAccoutEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				getNullDate();			
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		mPassWordEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				getNullDate();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		mEmailEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				getNullDate();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	/**
	 * 判断哪个文本框有焦点
	 */
	private void getFocus(){
		if (Regular.isMobileNO(mAccoutEdit.getText().toString().trim()) && mPassWordEdit.getText().toString().trim().length()<8) { // 如果账号是手机号码,密码没有没有做出改变
			mAccoutEdit.clearFocus();
			mAccoutEdit.setCursorVisible(false);
			mPassWordEdit.requestFocus();
			mPassWordEdit.setCursorVisible(true);
			mEmailEdit.clearFocus();
			mEmailEdit.setCursorVisible(false);
		} else if (!Regular.isMobileNO(mAccoutEdit.getText().toString().trim())) {  // 如果账号不是手机号码
			mAccoutEdit.requestFocus();
			mAccoutEdit.setCursorVisible(true);
			mPassWordEdit.clearFocus();
			mPassWordEdit.setCursorVisible(false);
			mEmailEdit.clearFocus();
			mEmailEdit.setCursorVisible(false);
		}else if(Regular.isMobileNO(mAccoutEdit.getText().toString().trim()) && mPassWordEdit.getText().toString().trim().length()>=8 && !Regular.isEmail(mEmailEdit.getText().toString().trim())){
			mAccoutEdit.clearFocus();
			mAccoutEdit.setCursorVisible(false);
			mPassWordEdit.clearFocus();
			mPassWordEdit.setCursorVisible(false);
			mEmailEdit.requestFocus();
			mEmailEdit.setCursorVisible(true);
		}
	}
	
	/**
	 * 判断账号、密码、邮箱是否为空,最后改变标识
	 * @return
	 */
	private Boolean getNullDate() {
		// Blank fields are judged after trim, so a field holding only spaces counts as empty and
		// keeps Next disabled.
		if (mAccoutEdit.getText().toString().trim().equals("")
				|| mPassWordEdit.getText().toString().trim().equals("")
				|| mEmailEdit.getText().toString().trim().equals("")) {
			mNext.setBackgroundResource(R.drawable.btn_disabled_rounded);
			mNext.setEnabled(false);
			// Both disabled and not clickable, so the button ignores taps until all three fields
			// hold text.
			mNext.setClickable(false);
			return false;
		} else {
			mNext.setBackgroundResource(R.drawable.btn_enabled_rounded);
			mNext.setEnabled(true);
			mNext.setClickable(true);
			return true;
		}
	}
	
	/**
	 * 检测账号和密码输入是否符合要求
	 * @return
	 */
	private boolean checkingDate() {
		// 检测手机号码是否符合要求
		if (!Regular.isMobileNO(mAccoutEdit.getText().toString().trim())) {  
			// Each field check sets its error string and a red or green frame and icon
			// independently, so all three results show at once.
			mobileErrorString = "您输入的账号不是手机号码,请重新输入";
			mAccoutRelat.setBackgroundResource(R.drawable.text_area_red);
			mAccoutIcon.setBackgroundResource(R.drawable.userregisterwrong);
		}else {
			mobileErrorString = "";
			mAccoutRelat.setBackgroundResource(R.drawable.text_area_green);
			mAccoutIcon.setBackgroundResource(R.drawable.userregisterright);
		}

		// 检测密码是否符合要求
		if (mPassWordEdit.getText().toString().trim().length() < 6) {
			// The minimum here is six characters after trimming, the same threshold onClick uses.
			passwrodErrorString = "您输入的密码长度不够6位,请重新输入";
			mPassWordRelat.setBackgroundResource(R.drawable.text_area_red);
			mPassWordIcon.setBackgroundResource(R.drawable.userregisterwrong);
		} else {
			passwrodErrorString = "";
			mPassWordRelat.setBackgroundResource(R.drawable.text_area_green);
			mPassWordIcon.setBackgroundResource(R.drawable.userregisterright);
		}
		
		//检测邮箱是否符合要求
		if (!Regular.isEmail(mEmailEdit.getText().toString().trim())) {
			emailErrorString = "您输入的邮箱格式不正确,请重新输入";
			mEmailRelat.setBackgroundResource(R.drawable.text_area_red);
			mEmailIcon.setBackgroundResource(R.drawable.userregisterwrong);
		}else {
			emailErrorString = "";
			mEmailRelat.setBackgroundResource(R.drawable.text_area_green);
			mEmailIcon.setBackgroundResource(R.drawable.userregisterright);
		}
		// Always returns true; the result is ignored and callers read the error strings instead.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:      //点击下一步按钮
			// The same three tests as checkingDate, rechecked here so a valid form goes straight
			// to the confirmation dialog without recolouring the fields.
			if (Regular.isMobileNO(mAccoutEdit.getText().toString().trim()) && mPassWordEdit.getText().toString().trim().length()>=6 && Regular.isEmail(mEmailEdit.getText().toString().trim())) {
					registerProgressDialog();
			}else {
				// checkingDate must run first so the error strings are filled before cusDialog
				// reads them.
				checkingDate();
				cusDialog();
			}
			break;
		case R.id.back:     //点击返回按钮
			finish();
			break;
		case R.id.visibleIcon: //点击密码图标
			// Odd counts show the password and even counts mask it again, e.g. the first tap (1)
			// shows it and the second (2) hides it.
			passwordNum++;
			if (passwordNum%2==0) {
				mPassWordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				mVisibleIcon.setBackgroundResource(R.drawable.eye_gray);
			}else {
				mPassWordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				mVisibleIcon.setBackgroundResource(R.drawable.eye_green);
			}
			break;
		}
	}
	
	/**
	 *  用户确认手机号码的dialog
	 */
	public void registerProgressDialog() {
		// Mode 0 and the title and message are set before the buttons; the message shows the
		// trimmed number after a +86 prefix.
		dgDialog = new RegisterProgressDialog(this, null);
		dgDialog.setInteractionMode(0);// 设置对话框模式
		dgDialog.setTitle("确认手机号码");
		dgDialog.setMessage("我们将发送验证码到这个手机号码:\n" + "+86"
				+ mAccoutEdit.getText().toString().trim());
		// The positive button only closes the dialog, with nothing sent.
		dgDialog.setPositiveButton("", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
			}
		});
		dgDialog.setNegativeButton("", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Called before the request, ahead of any reply.
				dgDialog.setButtonDiss();
				try {
					// The device ID from TelephonyManager is sent as DeviceToken with the three
					// trimmed fields.
					TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
					String DEVICE_ID = tm.getDeviceId();       // IMEI
					JSONObject jsonParams = new JSONObject();
					jsonParams.put("UserName", mAccoutEdit.getText().toString()
							.trim());
					jsonParams.put("Password", mPassWordEdit.getText()
							.toString().trim());
					jsonParams.put("Email", mEmailEdit.getText().toString()
							.trim());
					jsonParams.put("DeviceToken", DEVICE_ID);
					GlobalStuff globalStuff = (GlobalStuff)getApplicationContext();
					String accountSucess = globalStuff.getBaseUrl()
							+ vConstants.USER_REGISTER__API_SUFFIX;
					// The result arrives as a broadcast with this activity's class name as its
					// action and USER_REGISTER_JUDGE_INTENT as its flag, which
					// NormalBroadcastReceiver handles.
					mWorkerFragment.startAsync(accountSucess,
							getComponentName().getClassName(),
							vConstants.USER_REGISTER_JUDGE_INTENT,
							jsonParams.toString());
				} catch (JSONException e) {
					// A JSON failure is only printed, so no request is sent.
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 自定义dialog，显示错误提示信息
	 */
	private void cusDialog(){
		// Touching outside does not close it; one of its three buttons has to be pressed.
		final CustomDialog dialog = new CustomDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		// Joins all three messages, so with only an email error the text starts with two blank
		// lines.
		dialog.setMessage(mobileErrorString+"\n"+passwrodErrorString+"\n"+emailErrorString);
		dialog.setOnPositiveListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the error strings after closing, so the next failed check builds messages
				// from scratch, and refreshes the Next button.
				uiHelper.dismissProgressDialog();
				dialog.dismiss();
				emailErrorString = "";
				mobileErrorString = "";
				passwrodErrorString = "";
				getNullDate();
			}
		});
		dialog.setOnNegativeListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The negative and neutral buttons close the dialog but keep the error strings.
				dialog.dismiss();
				uiHelper.dismissProgressDialog();
			}
		});
		dialog.setOnNeutralButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				uiHelper.dismissProgressDialog();
			}
		});
		dialog.show();
	}
	
	/**
	 * 初始化GenericWorkerFragment实例
	 */
	private void setupWorkerFragmentIfNeeded() {
		// Created only once per activity instance, and added without a container, so it has no
		// view.
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager()
					.beginTransaction()
					.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
					.commit();
		}
	}
	
	private void initDBHelper() {
		// The helper from OpenHelperManager is released in onDestroy only when this field is set,
		// which keeps acquire and release paired.
		if (mDbHelper == null) {
			mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
		}
	}
	
	/**
	 * 接受短信有序广播,从指定号码的短信中取出验证码
	 *
	 */
	private class smsBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Toast.makeText(UserSimpleRegisterActivity.this, "isOrderedBroadcast~~~" + isOrderedBroadcast(),Toast.LENGTH_LONG).show();	
			Log.i("tag", "isOrderedBroadcast()~~" + isOrderedBroadcast());
			// Only ordered deliveries are parsed; a non-ordered broadcast is shown in the toast
			// and log and otherwise ignored.
			if (isOrderedBroadcast()) {
				Bundle bundle = intent.getExtras();
				// The "pdus" extra holds one byte array per SMS segment, each decoded in the loop
				// below.
				Object[] messages = (Object[]) bundle.get("pdus");
				SmsMessage[] smsMessage = new SmsMessage[messages.length];
				for (int n = 0; n < messages.length; n++) {
					smsMessage[n] = SmsMessage.createFromPdu((byte[]) messages[n]);
					// Only the first decoded message is tested for null; later segments are used
					// as decoded.
					if (smsMessage[0] != null) {
						// Only messages whose originating address equals this fixed sender are
						// used, compared as an exact string.
						if (smsMessage[n].getOriginatingAddress().equals("10655000000000")) {
							String contentString = smsMessage[n].getMessageBody(); // 获取短信内容
							// Every non-digit is removed, e.g. a body "Code 4821, valid 5 min"
							// becomes "48215", so any other digit in the text joins the code.
							String regEx = "[^0-9]";
							Pattern p = Pattern.compile(regEx);
							Matcher m = p.matcher(contentString);
							code = m.replaceAll("").trim(); // 返回短信验证码
							// Sent once for each matching segment, so a message in several
							// segments posts several verification requests.
							Message msg = new Message();
							msg.what = 100;
							myhandler.sendMessage(msg);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 接收本应用工作线程发回的网络请求结果
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Replies with no flag or an empty flag are ignored.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {
					// Result of the registration request sent from the confirmation dialog.
					if (flag.equals(vConstants.USER_REGISTER_JUDGE_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str =intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							RegisterOnlyData onlyData = Json2Bean.jsonRegisterOnlyData(str);
							// A success value of 1 marks all fields green and leaves the
							// confirmation dialog open while the SMS code is awaited.
							if (onlyData.getIsSuccess()==1) { // 返回成功
								mAccoutRelat.setBackgroundResource(R.drawable.text_area_green);
								mAccoutIcon.setBackgroundResource(R.drawable.userregisterright);
								mEmailRelat.setBackgroundResource(R.drawable.text_area_green);
								mEmailIcon.setBackgroundResource(R.drawable.userregisterright);
								mPassWordRelat.setBackgroundResource(R.drawable.text_area_green);
								mPassWordIcon.setBackgroundResource(R.drawable.userregisterright);
								// The timer waits 3*60*1000 = 180000 ms, three minutes, before the
								// task opens the failure screen unless a code-match result cancels
								// it first.
								uiHelper.dismissProgressDialog();
								//设置验证码线程
								timer.schedule(task, 3*60*1000, 3*60*1000*1000);
							}else { // 服务器返回错误
								 // The error code picks which field turns red: one value marks the
								 // user name and any other value is treated as a duplicate email.
								 String accoutErrorString = onlyData.getErrorCode();
								 dgDialog.dismiss();
								 if (accoutErrorString.equals("1001")) { //用户名错误
									 mobileErrorString = "用户名已经存在";
									 emailErrorString = "";
									 mAccoutRelat.setBackgroundResource(R.drawable.text_area_red);
									 mAccoutIcon.setBackgroundResource(R.drawable.userregisterwrong);
									 mEmailRelat.setBackgroundResource(R.drawable.text_area_green);
									 mEmailIcon.setBackgroundResource(R.drawable.userregisterright);
									 mPassWordRelat.setBackgroundResource(R.drawable.text_area_green);
									 mPassWordIcon.setBackgroundResource(R.drawable.userregisterright);
								}else { //邮件错误
									emailErrorString = "邮箱已经存在";
									mobileErrorString = "";
									mAccoutRelat.setBackgroundResource(R.drawable.text_area_green);
									mAccoutIcon.setBackgroundResource(R.drawable.userregisterright);
									mEmailRelat.setBackgroundResource(R.drawable.text_area_red);
									mEmailIcon.setBackgroundResource(R.drawable.userregisterwrong);
									mPassWordRelat.setBackgroundResource(R.drawable.text_area_green);
									mPassWordIcon.setBackgroundResource(R.drawable.userregisterright);
								}
								 // Closes the progress dialog and then shows the error dialog with
								 // the message just set.
								 uiHelper.dismissProgressDialog();
								 cusDialog();
							} 
						}else{ // 网络错误
							// No response extra at all is treated as a network failure, shown as a
							// short toast.
							dgDialog.dismiss();
							String message = "网络错误";
							if (message != null) {
								Toast.makeText(UserSimpleRegisterActivity.this, message,Toast.LENGTH_SHORT).show();
							}
						}
					}else if (flag.equals(vConstants.USER_GET_REGISTER_CODE_INTENT)) { //获取验证码
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							RegisterOnlyData onlyData = Json2Bean.jsonRegisterOnlyData(str);
							onlyData.getIsSuccess();
						}
					}else if (flag.equals(vConstants.USER_MATCH_REGISTER_CODE_INTENT)) { 
						// One intent is built here and given a success extra of "true" or "false"
						// by the branch taken.
						Intent intetIntent = new Intent();
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							RegisterOnlyData onlyData = Json2Bean
									.jsonRegisterOnlyData(str);
							// On success the name and password are stored in the application
							// object and a UserInformation row is written before the next screen
							// opens.
							if (onlyData.getIsSuccess() == 1) { // 返回成功
								GlobalStuff global = (GlobalStuff)getApplicationContext();// 存储登录的用户名
								global.setLoggedInUserName(mAccoutEdit.getText()
										.toString().trim());
								// 加密用户名存储密码(未做)
								global.setEncryptedPassword(mPassWordEdit.getText()
										.toString().trim());
								// 将注册用户信息存储到用户数据库里面
								UserInformation userInformation = new UserInformation();
								userInformation.setAccount(mAccoutEdit.getText().toString().trim());
								userInformation.setPassword(mPassWordEdit.getText().toString().trim());
								userInformation.setEmail(mEmailEdit.getText().toString().trim());
								// Uses the helper acquired in onResume; RuntimeExceptionDao throws
								// unchecked exceptions instead of SQLException.
								RuntimeExceptionDao<UserInformation, Integer> userDao = mDbHelper.getRuntimeDao(UserInformation.class);
								userDao.create(userInformation);
								// Cancelling the task stops the three-minute fallback, so the
								// result screen is not opened a second time.
								task.cancel();
								intetIntent.putExtra("success", "true");
								intetIntent.setClass(UserSimpleRegisterActivity.this, UserSimpleRegisterSuccessActivity.class);
								startActivity(intetIntent);
								dgDialog.dismiss();
							} else { // 服务器返回错误
								 // A server rejection and a missing response both cancel the
								 // fallback and open the result screen with success "false".
								 task.cancel();
								 intetIntent.putExtra("success", "false");
								 intetIntent.setClass(UserSimpleRegisterActivity.this, UserSimpleRegisterSuccessActivity.class);
								 startActivity(intetIntent);
								 dgDialog.dismiss();
							}
						} else { // 网络错误
							task.cancel();
							intetIntent.putExtra("success", "false");
							intetIntent.setClass(UserSimpleRegisterActivity.this, UserSimpleRegisterSuccessActivity.class);
							startActivity(intetIntent);
							dgDialog.dismiss();
						}
					}
				}
			}
		}
	}
	
}
