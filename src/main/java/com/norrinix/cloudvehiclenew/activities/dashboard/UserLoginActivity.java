/*
 * Runs the login screen: it checks the account and password, sends them encrypted through a
 * headless worker fragment, and handles the reply in a broadcast receiver that routes the user
 * onward. onResume sets up the progress helper, the receiver, the worker fragment and a 500 ms
 * timer. The timer posts to a main-thread handler that turns the login button on or off. onPause
 * tears down the helper, the fragment reference and the timer. The request and the reply are
 * linked by this activity's class name and the LOGIN_INTENT flag: the class name is the receiver's
 * action and is passed to the fragment with each request.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.UserForgetPassWordActivity;
import com.norrinix.cloudvehiclenew.activity.simple.register.UserBindingPhoneActivity;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.encrypt.util.AESHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Login screen with its click handling, request building, reply routing and the dialogs for
 * failures and phone binding.
 */
public class UserLoginActivity extends RoboFragmentActivity implements View.OnClickListener {

	private Context mContext = this;
	/**
	 * Counts failed logins in this instance only. It is reset to 0 when the third failure shows
	 * the ID-card prompt.
	 */
	private int errorCount;

	@InjectView(R.id.name)
	EditText mAccountNumber;
	@InjectView(R.id.editpassword)
	EditText mPassword;
	@InjectView(R.id.show_mm_but)
	ImageView mShowBut;
	@InjectView(R.id.login)
	LinearLayout mLogin;
	@InjectView(R.id.register)
	LinearLayout mregister;
	@InjectView(R.id.title)
	TextView mTittle;
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.relatName)
	RelativeLayout relatName;
	@InjectView(R.id.relatPasswrod)
	RelativeLayout relatPasswrod;
	@InjectView(R.id.forgetPassword)
	TextView mForgetPassWord;

	private SharedPreferences sharedPreference;
	/**
	 * Read from the "numberdb" preferences key userNumber in onCreate. It is null when the key is
	 * absent, and setting null on the field leaves it empty.
	 */
	private String getUserNumber = "";
	/**
	 * The timer and task are created together in onResume and cleared together by stopTime.
	 * Nulling both lets onResume build a fresh pair, because a cancelled Timer cannot be scheduled
	 * again.
	 */
	private Timer timer;
	private TimerTask task;
	private Map<String, Object> loginResult = new HashMap<String, Object>();
	/**
	 * True while the password is masked. Each tap on the eye button flips it.
	 */
	private Boolean showImage = true;
	/**
	 * Found by tag or added in onResume and set to null in onPause, so a click is only expected
	 * while resumed.
	 */
	private GenericWorkerFragment mWorkerFragment;
	private UiHelper uiHelper;
	/**
	 * Also serves as the working variable of Judge, which returns it.
	 */
	private int doucumentId;
	SharedPreferences sharedPrefs;

	private UserInformationDao userInformationDao;
	private NormalBroadcastReceiver broadcastReceiver;
	private String picPath;


	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {

				if ("".equals(mAccountNumber.getText().toString())
						|| "".equals(mPassword.getText().toString())) {
					mLogin.setBackgroundResource(R.drawable.btn_disabled_rounded);
					mLogin.setEnabled(false);
					mLogin.setClickable(false);
				} else {
					mLogin.setBackgroundResource(R.drawable.btn_surgist_login);
					mLogin.setEnabled(true);
					mLogin.setClickable(true);
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	    requestWindowFeature( Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personcentered_login);

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);

		// Mode 0 is Context.MODE_PRIVATE.
		sharedPreference = getSharedPreferences("numberdb", 0);
		getUserNumber = sharedPreference.getString("userNumber", null);
		// This runs after setContentView, which is when RoboGuice fills the @InjectView fields, so
		// the views are not null here.
		mAccountNumber.setText(getUserNumber);
		mAccountNumber.setFocusable(true);

		initLayout();
		userInformationDao = new UserInformationDao(mContext);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (uiHelper == null) {
			uiHelper = new UiHelper();
		}

		// Registered once per instance and unregistered only in onDestroy, so replies still arrive
		// while the activity is paused. The action is this class's name, the same string given to
		// startAsync.
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			registerReceiver(broadcastReceiver, new IntentFilter(
					getComponentName().getClassName()));
		}

		setupWorkerFragmentIfNeeded();

		// 添加定时器
		if (timer == null) {
			timer = new Timer();
		}
		// TimerTask runs on a timer thread, so it only posts to the handler. A delay of 0 with a
		// period of 500 checks the fields at once and then twice a second.
		if (task == null) {
			task = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			};
			timer.schedule(task, 0, 500);
		}
	}

	/**
	 * Cancels and clears both objects. A second call finds them null and does nothing.
	 */
	private void stopTime() {
		// 停止计时器
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	@Override
	protected void onPause() {
		// With uiHelper null, the show and dismiss calls that follow become no-ops until onResume
		// creates a new helper.
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
		mWorkerFragment = null;
		stopTime();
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

	/**
	 * Reusing an existing fragment by tag keeps a retained worker from being added twice when the
	 * activity is recreated.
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

	private void initLayout() {
		mTittle.setText("个人中心");

		mBack.setOnClickListener(this);
		mregister.setOnClickListener(this);
		mShowBut.setOnClickListener(this);
		mForgetPassWord.setOnClickListener(this);
		mLogin.setOnClickListener(this);

	}

	/**
	 * Checks run in order (account, then password, then length), and only the first failure shows
	 * its toast. For example, "12345" has length 5 < 6, so it shows the length toast and returns
	 * false, while "123456" returns true.
	 */
	private boolean isInputValid() {
		boolean result = false;
		if (mAccountNumber.getText().toString() == null
				|| "".equals(mAccountNumber.getText().toString())) {
			Toast.makeText(mContext, "账号不能为空！！", Toast.LENGTH_SHORT).show();
		} else if (mPassword.getText().toString() == null
				|| "".equals(mPassword.getText().toString())) {
			Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			String mPassword1 = mPassword.getText().toString();
			if (mPassword1.length() < 6) {
				Toast.makeText(mContext, "密码必须是6位字符以上", Toast.LENGTH_SHORT)
						.show();
			} else {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// stopTime here only pauses the button polling; onResume rebuilds the timer when the user
		// returns.
		case R.id.register:
			Intent registerIntent = new Intent();
			registerIntent.putExtra("registerKEY", "registerKEY");
			registerIntent.putExtra("driverAndVehicleKEY", "personKey");
			registerIntent.putExtra("BindingKey", "shimingrenzhengtiaokuan");
			registerIntent.setClass(mContext, BindingClauseActivity.class);
			startActivity(registerIntent);
			stopTime();
			break;
		case R.id.back:
			Intent intent2 = new Intent();
			intent2.setClass(mContext, HomeActivity.class);
			startActivity(intent2);
			stopTime();
			finish();
			break;
		case R.id.login:

			// The local user table is cleared before the request is sent, so a failed login leaves
			// no stored user.
			if (isInputValid()) {
				userInformationDao.clearTable();
				showLoadingDailog();
				try {
					GlobalStuff global = ((GlobalStuff) getApplicationContext());

					JSONObject postGlobalVariable = PostGlobalVariable
							.SetGlobalVariable(mContext);
					postGlobalVariable.put("UserName", mAccountNumber.getText()
							.toString().trim());// 用户名
					postGlobalVariable.put("Password", mPassword.getText()
							.toString().trim());// 密码
					String encryptedData = AESHelper
							.encrypt(postGlobalVariable.toString());
					JSONObject postData = new JSONObject();
					postData.put("PostData", encryptedData);
					postData.put("PostType", 2);
					String url = global.getBaseUrl()
							+ vConstants.API_USER_LOGIN;

					// Passes the receiver's action string and LOGIN_INTENT, so the reply broadcast
					// is matched by NormalBroadcastReceiver.
					mWorkerFragment.startAsync(url, getComponentName()
							.getClassName(), vConstants.LOGIN_INTENT, postData
							.toString());
				} catch (JSONException ex) {

					ex.printStackTrace();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// Restores both cursors and hides the soft keyboard for the clicked view's window.
		case R.id.screen:
			mAccountNumber.setCursorVisible(true);
			mPassword.setCursorVisible(true);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		// 密码是否显示的小眼睛处理事件
		case R.id.show_mm_but:
			// Example: showImage starts true (masked). The first tap makes it false, which shows
			// plain text with the green eye. The second tap masks it again with the gray eye. The
			// cursor is put at the end of the text each time.
			showImage = !showImage;
			String pass = mPassword.getText().toString();
			if (showImage) { // 使用密码的可见性
				mShowBut.setImageResource(R.drawable.eye_gray); // 设置图片不可见状态
				mPassword.setSelection(pass.length());
				mPassword
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());

			} else {// 使用密码不可见，显示为文字密码的方式
				mShowBut.setImageResource(R.drawable.eye_green);
				mPassword.setSelection(pass.length());
				mPassword.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());

			}
			break;
		// Like register, this stops the polling without finishing the activity.
		case R.id.forgetPassword:
			Intent inte = new Intent();
			inte.setClass(mContext, UserForgetPassWordActivity.class);
			startActivity(inte);
			stopTime();
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing while uiHelper is null, that is, between onPause and onResume.
	 */
	private void showLoadingDailog() {
		if (uiHelper != null) {
			uiHelper.setupProgressDialog(mContext);
			uiHelper.showProgressDialog();
		}
	}

	private void dismissLoadingDailog() {
		if (uiHelper != null) {
			uiHelper.dismissProgressDialog();
		}

	}

	/**
	 * Acts only on broadcasts whose flag extra equals LOGIN_INTENT. With a response extra, it
	 * parses a UserInformation; without one, it shows a network-error toast.
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String intentFlag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(intentFlag)) {
					if (intentFlag.equals(vConstants.LOGIN_INTENT)) {
						if (intent
								.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String httpResponse = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							UserInformation user = (UserInformation) Json2Bean
									.httpResponseParsor(
											httpResponse,
											Json2Bean.HttpRespEntityType.USER_INFORMATION);
							/**
							 * 用户登录错误满三次时提示使用身份证号码登录；
							 * 
							 * status为3表示已经实名认证，审核通过；
							 */

							if (user.getIsSuccessful() == 1) {

								// On success it stores the account and the trimmed typed password
								// in the application object, and saves the passport under PASSPORT
								// in the "device_token" preferences.
								dismissLoadingDailog();
								GlobalStuff global = (GlobalStuff) getApplicationContext();
								global.setLoggedInUserName(user.getAccount());// account
								global.setEncryptedPassword(mPassword.getText()
										.toString().trim());
								sharedPrefs = getSharedPreferences(
										"device_token", 0);
								SharedPreferences.Editor editor = sharedPrefs
										.edit();
								editor.putString("PASSPORT", user.getPassPort());
								editor.commit();

								// The credential name is turned into an id by Judge before the
								// user is saved through a DAO built on the receiver's context.
								doucumentId = Judge(user.getCredentials());
								user.setCredentialsID(doucumentId);// 用户证件信息
								UserInformationDao userInformationDao = new UserInformationDao(
										context);
								userInformationDao.updateUserInformation(
										context, user);

								// Routing: a non-empty phone number without "A" goes to
								// goToTargetClassWhenLoginSuccessful if the status is 3, and to
								// NewsPersonalActivity otherwise. A number containing "A" with
								// status 3 leads to the bind dialog. Any other case leaves the
								// user on this screen.
								if (!TextUtils.isEmpty(user.getPhoneNumber())
										&& !user.getPhoneNumber().contains("A")) {
									if (user.getUserStatusID() == 3) {

										goToTargetClassWhenLoginSuccessful();
									} else {
										Intent tent = new Intent();
										tent.setClass(mContext,
												NewsPersonalActivity.class);
										startActivity(tent);

									}
								} else {
									// 如果用户的状态等于3，代表已经审核通过，提示绑定手机号
									if (user.getUserStatusID() == 3
											&& user.getPhoneNumber().contains(
													"A")) {
										BangdingDialog(user, "你的账户没有绑定手机号，请绑定手机号!");

									}

								}

							} else {
								// 登录不成功时累计错误次数
								dismissLoadingDailog();

								// Example: failures one and two show the server's message. The
								// third shows the ID-card prompt and resets the count to 0, so the
								// fourth shows the server's message again.
								errorCount = errorCount + 1;

								if (errorCount >= 3) {
									succussDialogLoser("请使用身份证号登陆！");
									errorCount = 0;
								} else {
									succussDialogLoser(user.getMessage());
								}

							}
						} else {
							// Reached when the broadcast carries no HTTP response extra.
							String toastMessage = "网络错误！";
							if (toastMessage != null
									&& !toastMessage.equals("null")
									&& !toastMessage.equals("")) {
								Toast.makeText(mContext, toastMessage,
										Toast.LENGTH_SHORT).show();
							}
						}
						// Runs for every LOGIN_INTENT broadcast, whatever the result.
						dismissLoadingDailog();
					}
				}
			}
		}

	}

	/** 提示框 */
	private void succussDialogLoser(String succussmessage) {
		// The dialog cannot be closed by touching outside it; its negative button only dismisses
		// it.
		final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(
				UserLoginActivity.this);
		dialog.setDialogTitle("温馨提示");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(succussmessage);

		dialog.setOnNegativeListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Maps the six credential names to ids 1 to 6. An unmatched name leaves doucumentId unchanged,
	 * so the earlier value is returned (0 if none was set).
	 */
	private int Judge(String doucument) {
		if (doucument.equals("居民身份证")) {
			doucumentId = 1;
		} else if (doucument.equals("军官证")) {
			doucumentId = 2;
		} else if (doucument.equals("士兵证")) {
			doucumentId = 3;
		} else if (doucument.equals("军官离退休证")) {
			doucumentId = 4;
		} else if (doucument.equals("境外人员身份证明")) {
			doucumentId = 5;
		} else if (doucument.equals("外交人员身份证")) {
			doucumentId = 6;
		}

		return doucumentId;
	}

	/** 绑定手机号提示框 */
	private void BangdingDialog(final UserInformation userInfo, String message) {
		// The positive button only dismisses. The negative button dismisses and opens
		// UserBindingPhoneActivity with the trimmed password as the "password" extra.
		final RegisterProgressDialog dgDialog = new RegisterProgressDialog(
				mContext, null);
		dgDialog.setInteractionMode(0);
		dgDialog.setTitle("提示");
		dgDialog.setMessage(message);
		dgDialog.setPositiveButton("", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
			}
		});
		dgDialog.setNegativeButton("", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("password", mPassword.getText().toString()
						.trim());
				intent.setClass(UserLoginActivity.this,
						UserBindingPhoneActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Chooses where to go after a verified login, checked in this order: a "from" of "Comment"
	 * returns RESULT_OK to the caller. Otherwise a non-empty targetClassName is loaded by
	 * reflection and started with four category extras copied from this intent; a name that fails
	 * to load falls back to NewsPersonalActivity. Otherwise a PushInfort of "fromPushInfort" opens
	 * InformationPush, and anything else opens NewsPersonalActivity. Each path finishes this
	 * activity.
	 */
	protected void goToTargetClassWhenLoginSuccessful() {
		String targetClassName = getIntent().getStringExtra("targetClassName");
		String from = getIntent().getStringExtra("from");
		if (from != null && from.equals("Comment")) {
			setResult(RESULT_OK);
			stopTime();
			finish();
		} else {
			String fromPushInfort = getIntent().getStringExtra("PushInfort");
			if (targetClassName != null && !targetClassName.equals("")) {
				Class<?> targetClass;
				try {
					targetClass = Class.forName(targetClassName);
					if (targetClass != null) {
						Intent targetClassIntent = new Intent();
						targetClassIntent.putExtra("bigCategory", getIntent()
								.getStringExtra("bigCategory"));
						targetClassIntent.putExtra("smallCategory", getIntent()
								.getStringExtra("smallCategory"));
						targetClassIntent.putExtra("worksmalltypeName",
								getIntent().getStringExtra("worksmalltypeName"));
						targetClassIntent.putExtra("nodeType", getIntent()
								.getStringExtra("nodeType"));
						targetClassIntent.setClass(mContext, targetClass);
						startActivity(targetClassIntent);
						finish();
					} else {
						stopTime();
						Intent defIntent = new Intent(mContext,
								HomeActivity.class);
						startActivity(defIntent);
						finish();
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					stopTime();
					Intent defIntent = new Intent(mContext,
							NewsPersonalActivity.class);
					startActivity(defIntent);
					finish();
				}
			} else {
				if ("fromPushInfort".equals(fromPushInfort)) {
					Intent intent = new Intent();
					intent.setClass(this, InformationPush.class);
					startActivity(intent);
					stopTime();
					finish();
				} else {
					stopTime();
					Intent defIntent = new Intent(mContext,
							NewsPersonalActivity.class);
					startActivity(defIntent);
					finish();
				}

			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key opens HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes the
		// activities above an existing HomeActivity in the task. The superclass is not called for
		// this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 表示按返回键
			Intent intent2 = new Intent();
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.setClass(mContext, HomeActivity.class);
			startActivity(intent2);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
