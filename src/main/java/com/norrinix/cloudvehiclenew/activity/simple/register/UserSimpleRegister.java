/*
 * Runs the first step of user registration. The next button is enabled only while the account,
 * password and email fields are all non-empty. On click, the account must be a phone number, the
 * password at least six characters and the email well formed; then the user confirms the number
 * and the details are posted as JSON through a worker fragment. The reply returns as a broadcast
 * whose action is this activity's class name, and NormalBroadcastReceiver either opens
 * UserGetRegisterCodeActivity or shows a dialog chosen by the error code. The three per-field
 * messages and errorString are shared by checkingDate, the receiver and cusDialog.
 */
package com.norrinix.cloudvehiclenew.activity.simple.register;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.UserForgetPassWordActivity;
import com.norrinix.cloudvehiclenew.models.userstuff.RegisterOnlyData;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.CommonSysDialog;
import com.norrinix.cloudvehiclenew.utils.ui.CustomDialog;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

// 用户注册验证(第一步) (界面命名XML)user_simple_register
public class UserSimpleRegister extends RoboFragmentActivity implements View.OnClickListener {
	@InjectView(R.id.back)
	ImageView mBack;

	@InjectView(R.id.title)
	TextView mTitle;

	@InjectView(R.id.accountEdit)
	EditText mAccoutEdit;

	@InjectView(R.id.passWordEdit)
	EditText mPassWordEdit;

	@InjectView(R.id.emailEdit)
	EditText mEmailEdit;

	// 下一步按钮
	@InjectView(R.id.next)
	LinearLayout mNext;

	// 窥视密码眼睛
	@InjectView(R.id.visibleIcon)
	ImageView mVisibleIcon;

	// 手机号码输入框图标
	@InjectView(R.id.accoutIcon)
	ImageView mAccoutIcon;
	@InjectView(R.id.accoutRelat)
	RelativeLayout mAccoutRelat;

	// 密码输入框图标
	@InjectView(R.id.passwordIcon)
	ImageView mPassWordIcon;
	@InjectView(R.id.passWordRelat)
	RelativeLayout mPassWordRelat;

	// 邮箱输入框图标
	@InjectView(R.id.emailIcon)
	ImageView mEmailIcon;
	@InjectView(R.id.emailRelat)
	RelativeLayout mEmailRelat;

	// 验证码
	private String code;

	/**
	 * Server message from a failed registration reply. cusDialog shows it only when all three
	 * field messages are empty, and turns null or the text "null" into an empty string.
	 */
	private String errorString;

	// 手机号码的提示问题
	private String mobileErrorString = "";

	// 密码的提示问题
	private String passwrodErrorString = "";

	// 邮箱的提示问题
	private String emailErrorString = "";

	/**
	 * Counts taps on the eye icon; its parity decides whether the password is shown or masked.
	 */
	private int passwordNum;
	/**
	 * Created once in onResume and kept for the activity's life. Every request goes through its
	 * startAsync with this class name as the broadcast action, so replies reach the receiver
	 * below.
	 */
	private GenericWorkerFragment mWorkerFragment;
	/**
	 * Registered in onResume only while null and unregistered in onDestroy, so it stays live
	 * across pause and resume, and a reply that arrives while paused is still handled.
	 */
	private NormalBroadcastReceiver broadcastReceiver;
	private RegisterProgressDialog dgDialog;
	/**
	 * Recreated in each onResume and set to null in onPause, so code that can run outside the
	 * resumed state must check it for null, as the receiver does.
	 */
	private UiHelper uiHelper;

	@SuppressLint("HandlerLeak")
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				// On message 100, shows progress and asks the server to match the stored code
				// against the trimmed account; the reply is tagged
				// USER_MATCH_REGISTER_CODE_INTENT. Any other what value is ignored.
				uiHelper.showProgressDialog();
				// 校验注册验证码接口
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				// The account and code go into the query string, and startAsync gets a null body,
				// unlike the registration call, which sends JSON.
				String url = globalStuff.getBaseUrl() + vConstants.USER_MATCH_REGISTER_CODE_SUFFIX
						+ "?userName=" + mAccoutEdit.getText().toString().trim() + "&validateCode="
						+ code;
				mWorkerFragment.startAsync(url, getComponentName().getClassName(),
						vConstants.USER_MATCH_REGISTER_CODE_INTENT, null);

				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_simple_register);
		// Sets up click listeners and text watchers. The next button's first enabled state is set
		// in onResume through getNullDate.
		intLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The worker fragment and receiver exist before any click can start a request, and
		// getNullDate sets the next button for whatever text the fields hold on return.
		setupWorkerFragmentIfNeeded();
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
		}
		getNullDate();
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
	}

	@Override
	protected void onPause() {
		// Kills the progress dialog before pausing so it does not outlive the visible screen; a
		// fresh helper is built in the next onResume.
		uiHelper.killProgressDialog();
		uiHelper = null;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// uiHelper is usually already null after onPause, hence the check.
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
		}

		// Unregisters only if onResume registered it, then clears the reference.
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}

		super.onDestroy();
	}

	public void intLayout() {
		mBack.setOnClickListener(this);
		mNext.setOnClickListener(this);
		mVisibleIcon.setOnClickListener(this);

		// 初始化标题
		mTitle.setText("用户注册");

		// 手机号码的监听
		mAccoutEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				getNullDate();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 密码的监听
		mPassWordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				getNullDate();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 邮箱的监听
		mEmailEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				getNullDate();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	// 下一步按钮的判断
	private Boolean getNullDate() {
		// Returns true and enables the next button only when all three trimmed fields are
		// non-empty; for example, a password of three spaces trims to nothing and keeps the button
		// disabled. Background, enabled and clickable are set together, so look and behaviour
		// match.
		Boolean mBoolean = false;
		if (mAccoutEdit.getText().toString().trim().equals("")
				|| mPassWordEdit.getText().toString().trim().equals("")
				|| mEmailEdit.getText().toString().trim().equals("")) {
			mNext.setBackgroundResource(R.drawable.btn_disabled_rounded);
			mNext.setEnabled(false);
			mNext.setClickable(false);
		} else {
			mNext.setBackgroundResource(R.drawable.btn_enabled_rounded);
			mNext.setEnabled(true);
			mNext.setClickable(true);
			mBoolean = true;
		}
		return mBoolean;
	}

	private boolean checkingDate() {
		// 手机号码的提醒问题
		if (!Regular.isPhoneNumber(mAccoutEdit.getText().toString().trim())) {
			mobileErrorString = "您输入的账号不是手机号码,请重新输入";
			mAccoutRelat.setBackgroundResource(R.drawable.text_area_red);
			mAccoutIcon.setBackgroundResource(R.drawable.userregisterwrong);
		} else {
			mobileErrorString = "";
			mAccoutRelat.setBackgroundResource(R.drawable.text_area_green);
			mAccoutIcon.setBackgroundResource(R.drawable.userregisterright);
		}

		// 密码长度的安全提示
		if (mPassWordEdit.getText().toString().trim().length() < 6) {
			passwrodErrorString = "您输入的密码长度不够6位,请重新输入";
			mPassWordRelat.setBackgroundResource(R.drawable.text_area_red);
			mPassWordIcon.setBackgroundResource(R.drawable.userregisterwrong);
		} else {
			passwrodErrorString = "";
			mPassWordRelat.setBackgroundResource(R.drawable.text_area_green);
			mPassWordIcon.setBackgroundResource(R.drawable.userregisterright);
		}

		// 邮箱格式的安全提示
		if (!Regular.isEmail(mEmailEdit.getText().toString().trim())) {
			emailErrorString = "您输入的邮箱格式不正确,请重新输入";
			mEmailRelat.setBackgroundResource(R.drawable.text_area_red);
			mEmailIcon.setBackgroundResource(R.drawable.userregisterwrong);
		} else {
			emailErrorString = "";
			mEmailRelat.setBackgroundResource(R.drawable.text_area_green);
			mEmailIcon.setBackgroundResource(R.drawable.userregisterright);
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Applies the same three checks as checkingDate. Only when all pass does it show the
		// confirmation dialog; otherwise it marks the fields and shows the first message.
		case R.id.next:
			// 全部输入正确的情况下才进行请求
			if (Regular.isPhoneNumber(mAccoutEdit.getText().toString().trim())
					&& mPassWordEdit.getText().toString().trim().length() >= 6
					&& Regular.isEmail(mEmailEdit.getText().toString().trim())) {
				registerProgressDialog();
			} else {
				// 检查数据和提示错误信息的方法
				checkingDate();

				cusDialog();
			}
			break;

		case R.id.back:
			finish();
			break;

		case R.id.visibleIcon:
			passwordNum++;
			// The first tap makes passwordNum 1 and shows plain text. The second makes it 2 and
			// masks the password again.
			if (passwordNum % 2 == 0) {
				// 点击次数为偶数时隐藏密码,否则显示明文
				mPassWordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 显示密文
				mVisibleIcon.setBackgroundResource(R.drawable.eye_gray);
			} else {
				mPassWordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 显示密码
				mVisibleIcon.setBackgroundResource(R.drawable.eye_green);
			}
			break;

		default:
			break;
		}
	}

	public void registerProgressDialog() {
		// Shows the trimmed number with a +86 prefix for confirmation.
		dgDialog = new RegisterProgressDialog(UserSimpleRegister.this, null);
		dgDialog.setInteractionMode(0);
		dgDialog.setTitle("确认手机号码");
		dgDialog.setMessage("我们将发送验证码到这个手机号码:\n" + "+86" + mAccoutEdit.getText().toString().trim());
		// The positive button only closes the dialog.
		dgDialog.setPositiveButton(
				"",
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dgDialog.dismiss();
					}
				});

		dgDialog.setNegativeButton(
				"",
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The negative button closes the dialog, shows progress and posts the
						// registration.
						dgDialog.dismiss();
						uiHelper.showProgressDialog();
						try {
							// Uses the device token saved in preferences. If that token is missing
							// or empty, it falls back to the registration id from UmengRegistrar.
							SharedPreferences pref = getSharedPreferences("device_token",
									Context.MODE_PRIVATE);
							String DEVICE_ID = pref.getString("token_number", "");
							if (TextUtils.isEmpty(DEVICE_ID)) {
								DEVICE_ID = UmengRegistrar.getRegistrationId(UserSimpleRegister.this);
							}
							// The body carries UserName, Password, Email and DeviceToken. The
							// reply comes back to NormalBroadcastReceiver tagged
							// USER_REGISTER_JUDGE_INTENT.
							JSONObject jsonParams = new JSONObject();
							jsonParams.put("UserName", mAccoutEdit.getText().toString().trim());
							jsonParams.put("Password", mPassWordEdit.getText().toString().trim());
							jsonParams.put("Email", mEmailEdit.getText().toString().trim());
							jsonParams.put("DeviceToken", DEVICE_ID);
							GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
							String url = globalStuff.getBaseUrl() + vConstants.USER_REGISTER__API_SUFFIX;
							mWorkerFragment.startAsync(url, getComponentName().getClassName(),
									vConstants.USER_REGISTER_JUDGE_INTENT, jsonParams.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	private void cusDialog() {
		final CustomDialog dialog = new CustomDialog(this);
		// Shows one message, checked in fixed order: mobile, then password, then email, then
		// server text. If all four are empty, the dialog opens without a message set.
		if (errorString == null || errorString.equals("null")) {
			errorString = "";
		}
		dialog.setCanceledOnTouchOutside(false);
		if (!TextUtils.isEmpty(mobileErrorString)) {
			dialog.setMessage(mobileErrorString);
		} else if (!TextUtils.isEmpty(passwrodErrorString)) {
			dialog.setMessage(passwrodErrorString);
		} else if (!TextUtils.isEmpty(emailErrorString)) {
			dialog.setMessage(emailErrorString);
		} else if (!TextUtils.isEmpty(errorString)) {
			dialog.setMessage(errorString);
		}
		// Confirm clears all four messages and re-evaluates the next button, so a later dialog
		// does not show stale text.
		dialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				emailErrorString = "";
				mobileErrorString = "";
				passwrodErrorString = "";
				errorString = "";
				getNullDate();
			}
		});
		// The negative and neutral buttons hide progress and open the login screen or the
		// forgot-password screen.
		dialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				uiHelper.dismissProgressDialog();
				Intent tetIntent = new Intent();
				tetIntent.setClass(UserSimpleRegister.this, UserLoginActivity.class);
				startActivity(tetIntent);
			}
		});
		dialog.setOnNeutralButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				uiHelper.dismissProgressDialog();
				Intent tetIntent = new Intent();
				tetIntent.setClass(UserSimpleRegister.this, UserForgetPassWordActivity.class);
				startActivity(tetIntent);
			}
		});
		dialog.show();
	}

	// 错误的提示
	private void ErrorCommonSysDialog() {
		// One-button dialog used for server errors other than codes 1001 and 1002; it shows
		// errorString as the receiver set it.
		final CommonSysDialog dialog = new CommonSysDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(errorString);
		dialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/******************************** 网络 start *************************************/

	private void setupWorkerFragmentIfNeeded() {
		// Adds a headless worker fragment by tag once per instance; the null check stops repeated
		// onResume calls from adding more.
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
		}
	}

	protected class NormalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only when the flag extra equals USER_REGISTER_JUDGE_INTENT. Missing, empty or
			// other flags are ignored, and the progress dialog is not dismissed for them.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {
					if (flag.equals(vConstants.USER_REGISTER_JUDGE_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String response = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							// 解析注册结果
							RegisterOnlyData onlyData = Json2Bean.jsonRegisterOnlyData(response);
							// An isSuccess of 1 means the server accepted the details. All fields
							// turn green, and the trimmed account, password and email go to the
							// code screen as accoutStr, passwordStr and emailStr.
							if (onlyData.getIsSuccess() == 1) {
								// 跳入第二个界面
								// 手机号码正确,密码正确的情况下
								mAccoutRelat.setBackgroundResource(R.drawable.text_area_green);
								mAccoutIcon.setBackgroundResource(R.drawable.userregisterright);

								mEmailRelat.setBackgroundResource(R.drawable.text_area_green);
								mEmailIcon.setBackgroundResource(R.drawable.userregisterright);

								mPassWordRelat.setBackgroundResource(R.drawable.text_area_green);
								mPassWordIcon.setBackgroundResource(R.drawable.userregisterright);

								// 进入验证码跳转
								Intent tentIntent = new Intent();
								tentIntent.putExtra("accoutStr", mAccoutEdit.getText().toString().trim());
								tentIntent.putExtra("passwordStr", mPassWordEdit.getText().toString()
										.trim());
								tentIntent.putExtra("emailStr", mEmailEdit.getText().toString().trim());
								tentIntent.setClass(UserSimpleRegister.this,
										UserGetRegisterCodeActivity.class);
								startActivity(tentIntent);

							} else {
								String accoutErrorString = onlyData.getErrorCode();
								// 根据错误码提示

								if (accoutErrorString.equals("1001")) {
									mobileErrorString = "用户名已经存在";
									emailErrorString = "";
									// 手机号码错误的图标
									mAccoutRelat.setBackgroundResource(R.drawable.text_area_red);
									mAccoutIcon.setBackgroundResource(R.drawable.userregisterwrong);

									// 邮箱正确的图标
									mEmailRelat.setBackgroundResource(R.drawable.text_area_green);
									mEmailIcon.setBackgroundResource(R.drawable.userregisterright);

									// 密码正确的图标
									mPassWordRelat.setBackgroundResource(R.drawable.text_area_green);
									mPassWordIcon.setBackgroundResource(R.drawable.userregisterright);

									cusDialog();
								} else if (accoutErrorString.equals("1002")) {
									emailErrorString = "邮箱已经存在";
									mobileErrorString = "";
									// 手机号码正确的图标
									mAccoutRelat.setBackgroundResource(R.drawable.text_area_green);
									mAccoutIcon.setBackgroundResource(R.drawable.userregisterright);

									// 邮箱错误的图标
									mEmailRelat.setBackgroundResource(R.drawable.text_area_red);
									mEmailIcon.setBackgroundResource(R.drawable.userregisterwrong);

									// 密码正确的图标
									mPassWordRelat.setBackgroundResource(R.drawable.text_area_green);
									mPassWordIcon.setBackgroundResource(R.drawable.userregisterright);

									cusDialog();
								} else {
									// Any other code shows the server's own message in the
									// one-button dialog.
									errorString = onlyData.getMessage();
									ErrorCommonSysDialog();
								}
							}
						} else {
							// With no response extra, the reply is treated as a network error and
							// a short toast appears.
							String message = "网络错误";
							if (message != null) {
								Toast.makeText(UserSimpleRegister.this, message, 0).show();
							}
						}
						// Runs after every reply with this flag, success or failure; uiHelper may
						// be null if the reply arrives after onPause.
						if (uiHelper != null) {
							uiHelper.dismissProgressDialog();
						}
					}
				}
			}
		}
	}
}
