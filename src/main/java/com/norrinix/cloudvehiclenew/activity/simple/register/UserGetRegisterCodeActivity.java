/*
 * Runs the screen where a user enters the registration code sent to them, with a 60-second
 * countdown before another code can be requested. Clicks build query URLs from the application's
 * base URL and the "accoutStr" intent extra, and hand them to a GenericWorkerFragment. Results
 * return as broadcasts whose action is this activity's class name, and a flag extra selects the
 * code-match branch or the re-request branch. On a successful match, the account, password and
 * email from the launching intent go into the global application object and into a stored
 * UserInformation row, and then the success screen opens. The database helper is acquired in
 * onResume and released in onPause or onDestroy, and the receiver acquires it again on demand.
 */
package com.norrinix.cloudvehiclenew.activity.simple.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.CommonSysDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.umeng.message.UmengRegistrar;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 *用户注册看时时钟
 */
public class UserGetRegisterCodeActivity extends RoboFragmentActivity implements
		OnClickListener {
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTitle;
	@InjectView(R.id.accoutRelat)
	RelativeLayout mAccoutRelat;
	@InjectView(R.id.codeIcon)
	ImageView mCodeIcon;
	@InjectView(R.id.registerCode)
	EditText mRegisterCode;
	@InjectView(R.id.codeTime)
	TextView mCodeTime;
	@InjectView(R.id.againGetCode)
	LinearLayout mAgainGetCode;
	@InjectView(R.id.sumit)
	LinearLayout mSumit;
	@InjectView(R.id.textViewCode)
	TextView mTextViewCode;

	/** Fragment for background work */
	private GenericWorkerFragment mWorkerFragment;

	/** BroadcastReceiver to get register code responses */
	private GetCodeBroadcastReceiver broadcastReceiver;

	/** Database helper instance */
	private DbHelper mDbHelper;

	/**
	 * Countdown of 60 seconds that ticks once a second; it starts in onCreate and is restarted
	 * through myhandler after a code re-request succeeds.
	 */
	private MyCount mc;
	private UiHelper uiHelper;// 一个UI帮助类,自定义的

	private int clickNum;
	/**
	 * Text shown by ErrorCommonSysDialog; it is filled from the server reply when a code
	 * re-request fails.
	 */
	private String errorString;
	/**
	 * Set to 3 when a code re-request fails; after that, message 100 on myhandler no longer
	 * restarts the countdown.
	 */
	private int clikeFlag;

	/**
	 * Message 100 is posted by the receiver after a successful re-request and restarts mc unless
	 * clikeFlag is 3.
	 */
	Handler myhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				if (clikeFlag != 3) {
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
		mc = new MyCount(60000, 1000);
		mc.start();
		// Leaves the helper empty so initDBHelper in onResume acquires it.
		mDbHelper = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Attach fragment for background work
		setupWorkerFragmentIfNeeded();

		// Register broadcast receiver if needed
		if (broadcastReceiver == null) {
			// The filter action is this class name, the same string passed to startAsync, so
			// worker results for this screen arrive here. It is registered once and unregistered
			// only in onDestroy, so broadcasts are still received while paused.
			broadcastReceiver = new GetCodeBroadcastReceiver();
			registerReceiver(broadcastReceiver, new IntentFilter(
					getComponentName().getClassName()));
		}

		// Recreated on every resume because onPause sets it to null; the receiver checks for null
		// before dismissing.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		// Initialize database helper
		initDBHelper();
	}

	@Override
	protected void onPause() {

		// Relies on onResume having created uiHelper.
		uiHelper.killProgressDialog();
		uiHelper = null;
		// Release database helper instance
		if (mDbHelper != null) {
			// Pairs with getHelper in initDBHelper; clearing the field stops onDestroy from
			// releasing again and lets initDBHelper acquire it again.
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
		}
		// Stops ticks from updating views after the activity is gone.
		mc.cancel();
		if (mDbHelper != null) {
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		super.onDestroy();
	}

	private void initLayout() {
		mTitle.setText("用户注册");
		mBack.setOnClickListener(this);
		mSumit.setOnClickListener(this);
		mAgainGetCode.setOnClickListener(this);
		// Enables submit only when the trimmed code is non-empty; for example, "  " keeps it
		// disabled.
		mRegisterCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!mRegisterCode.getText().toString().trim().equals("")) {
					mSumit.setBackgroundResource(R.drawable.btn_enabled_rounded);
					mSumit.setEnabled(true);
					mSumit.setClickable(true);
				} else {
					mSumit.setEnabled(false);
					mSumit.setClickable(false);
				}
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

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.sumit:
			// Checked again because submit may still be clickable from its initial layout state.
			if (!mRegisterCode.getText().toString().trim().equals("")) {
				mSumit.setBackgroundResource(R.drawable.btn_enabled_rounded);
				mSumit.setEnabled(true);
				mSumit.setClickable(true);
				uiHelper.showProgressDialog();
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				// The URL has the form base + suffix + "?userName=<trimmed
				// accoutStr>&validateCode=<trimmed code>".
				String url = globalStuff.getBaseUrl()
						+ vConstants.USER_MATCH_REGISTER_CODE_SUFFIX + "?userName="
						+ getIntent().getStringExtra("accoutStr").trim()+"&validateCode="
						+mRegisterCode.getText().toString().trim();
				// The result comes back flagged USER_MATCH_REGISTER_CODE_INTENT and is handled by
				// GetCodeBroadcastReceiver, which also dismisses the progress dialog.
				mWorkerFragment.startAsync(url, this.getComponentName()
						.getClassName(), vConstants.USER_MATCH_REGISTER_CODE_INTENT,
						null);
			} else {
				mAccoutRelat.setBackgroundResource(R.drawable.text_area_red);
				mCodeIcon
						.setBackgroundResource(R.drawable.userregisterwrong);
				mSumit.setEnabled(false);
				mSumit.setClickable(false);
			}

			break;
		case R.id.back:
			finish();
			break;
		case R.id.againGetCode:
			SharedPreferences sp = getSharedPreferences("device_token",
					Context.MODE_PRIVATE);
			// Takes the stored device token and falls back to the Umeng registration id when it is
			// empty.
			String deviceToken = sp.getString("token_number", "");
			if (TextUtils.isEmpty(deviceToken)) {
				deviceToken = UmengRegistrar.getRegistrationId(this);
			}
			GlobalStuff global = (GlobalStuff) getApplicationContext();
			String urls = global.getBaseUrl()
					+ vConstants.USER_GET_REGISTER_CODE_SUFFIX + "?userName="
					+ getIntent().getStringExtra("accoutStr").trim()+ "&DeviceToken="+deviceToken;
			// Requests a new code; the countdown restarts only when the receiver sees a successful
			// reply.
			mWorkerFragment.startAsync(urls, this.getComponentName()
					.getClassName(), vConstants.USER_GET_REGISTER_CODE_INTENT, null);
			break;
		default:
			break;
		}
	}

	/** Display error to the user */
	private void ErrorCommonSysDialog() {
		final CommonSysDialog sysDialog = new CommonSysDialog(this);
		sysDialog.setCanceledOnTouchOutside(false);
		sysDialog.setMessage(errorString);
		sysDialog.setOnPositiveListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sysDialog.dismiss();
			}
		});
		sysDialog.show();

	}

	/**
	 * Attach fragment for background work if it is not already running
	 */
	private void setupWorkerFragmentIfNeeded() {
		// Creates and attaches the worker only once per activity instance, so later resumes reuse
		// it.
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();
			// Attach fragment for doing background work (no view)
			getSupportFragmentManager()
					.beginTransaction()
					.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
					.commit();
		}
	}

	/**
	 * Initialize database helper
	 */
	private void initDBHelper() {
		if (mDbHelper == null) {
			mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
		}
	}

	/**
	 * BroadcastReceiver to receive the results of matching and requesting
	 * the register code.
	 */
	protected class GetCodeBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Broadcasts without a non-empty flag extra are ignored.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {

					if (flag.equals(vConstants.USER_MATCH_REGISTER_CODE_INTENT)) {

						String errorStr = "";
						Intent intetIntent = new Intent();
						if (intent
								.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							RegisterOnlyData onlyData = Json2Bean
									.jsonRegisterOnlyData(str);


							// An isSuccess of 1 means the server accepted the code.
							if (onlyData.getIsSuccess() == 1) {
								mAccoutRelat
										.setBackgroundResource(R.drawable.text_area_green);
								mCodeIcon
										.setBackgroundResource(R.drawable.userregisterright);
								GlobalStuff global = (GlobalStuff) getApplicationContext();
								global.setLoggedInUserName(getIntent()
										.getStringExtra("accoutStr"));
								global.setEncryptedPassword(getIntent()
										.getStringExtra("passwordStr"));
								UserInformation userInformation = new UserInformation();
								userInformation.setAccount(getIntent()
										.getStringExtra("accoutStr"));
								userInformation.setPassword(getIntent()
										.getStringExtra("passwordStr"));
								userInformation.setEmail(getIntent()
										.getStringExtra("emailStr"));
								userInformation.setIsAutoLogin(1);
								// Acquires the helper again because the broadcast may arrive after
								// onPause released it.
								initDBHelper();
								RuntimeExceptionDao<UserInformation, Integer> userDao = mDbHelper
										.getRuntimeDao(UserInformation.class);
								userDao.create(userInformation);
								intetIntent.putExtra("success", "true");
								intetIntent.setClass(UserGetRegisterCodeActivity.this,
										UserSimpleRegisterSuccessActivity.class);
								UserGetRegisterCodeActivity.this.startActivity(intetIntent);
							} else {
								mAccoutRelat
										.setBackgroundResource(R.drawable.text_area_red);
								mCodeIcon
										.setBackgroundResource(R.drawable.userregisterwrong);
								Toast.makeText(UserGetRegisterCodeActivity.this, "验证码错误请重新输入", 300).show();
							}
						} else {
							// Handle Null Response
							errorStr = "网络错误";
							if (errorStr != null) {
								Toast.makeText(UserGetRegisterCodeActivity.this,
										errorStr, Toast.LENGTH_SHORT).show();
							}
						}

						// Closes the progress dialog opened on submit, for a match, a mismatch or
						// a missing response.
						if (uiHelper != null) {
							uiHelper.dismissProgressDialog();
						}
					} else if (flag
							.equals(vConstants.USER_GET_REGISTER_CODE_INTENT)) {
						String errorStr = "";
						if (intent
								.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							RegisterOnlyData onlyData = Json2Bean
									.jsonRegisterOnlyData(str);

							// Success restarts the countdown through the handler.
							if (onlyData.getIsSuccess() == 1) {
								Message msgMessage = new Message();
								msgMessage.what = 100;
								myhandler.sendMessage(msgMessage);
							} else {
								// Failure blocks further countdown restarts and shows the server's
								// message in a dialog.
								clikeFlag = 3;
								errorString = onlyData.getMessage();
								ErrorCommonSysDialog();
							}
						} else {
							// Handle Null Response
							errorStr = "网络错误";
							if (errorStr != null) {
								Toast.makeText(UserGetRegisterCodeActivity.this,
										errorStr, Toast.LENGTH_SHORT).show();
							}
						}

					}

				}
			}

		}
	}

	/**
	 * While it runs, the re-request control is disabled and shows the seconds left; when it
	 * finishes, the control is enabled and clickable again.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			mCodeTime.setText("");
			mTextViewCode.setText("获取验证码");
			mAgainGetCode.setEnabled(true);
			mAgainGetCode.setClickable(true);
			mc.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Only enabled is turned off on each tick; onFinish turns both enabled and clickable
			// back on.
			mAgainGetCode.setEnabled(false);
			mTextViewCode.setText("重新获取验证码");
			// Shows whole seconds left; for example, 42300 ms remaining displays "42".
			mCodeTime.setText(String.valueOf(millisUntilFinished / 1000));
		}
	}

}
