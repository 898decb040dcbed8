/*
 * Lets a logged-in user change their password. The submit button checks the three fields locally,
 * then builds a JSON body from PostGlobalVariable plus the user name and the old and new
 * passwords, and hands it to a GenericWorkerFragment. That fragment replies with a broadcast whose
 * action is this class's name, which the inner receiver handles. On success the receiver saves the
 * new password in the local user record with auto-login switched off, resets GlobalStuff and opens
 * the login screen. The receiver lives from the first onResume to onDestroy, while the progress
 * helper is rebuilt in every onResume and dropped in onPause.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

//用户修改密码
public class UserChangePassWordActivity extends RoboFragmentActivity {

	/**
	 * Registered once, in the first onResume, and kept until onDestroy, so a reply that arrives
	 * while the activity is paused is still handled.
	 */
	private NormalBroadcastReceiver broadcastReceiver;
	/**
	 * Looked up by tag before a new one is created, so a fragment already attached under that tag
	 * is reused.
	 */
	private GenericWorkerFragment mWorkerFragment;
	/**
	 * Set to null in onPause and rebuilt in onResume; the receiver checks it for null because a
	 * reply can arrive while paused.
	 */
	private UiHelper uiHelper;
	private DbHelper mDbHelper;
	private UserInformationDao userDao;
	/**
	 * Loaded by getUserInfo only when a valid user name is present; the success branch of the
	 * receiver writes the new password into it.
	 */
	private UserInformation mUser;

	@InjectView(R.id.oldEditPW)
	EditText oldEditPW;
	@InjectView(R.id.newEditPW)
	EditText newEditPW;
	@InjectView(R.id.newEditRepeatPW)
	EditText newEditRepeatPW;
	@InjectView(R.id.sumbit)
	ImageView submit;
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTittle;
	/**
	 * Read again from GlobalStuff on each resume; null, the text "null" and the empty string all
	 * count as not logged in, and that blocks both the local lookup and the submit.
	 */
	private String mUserName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.changepassword);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		userDao = new UserInformationDao(this);
		initLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			// The filter action is this class's name, the same string passed to startAsync as the
			// reply target, so only replies sent for this activity arrive here.
			this.registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
		}
		setupWorkerFragmentIfNeeded();
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);

		GlobalStuff global = (GlobalStuff) getApplicationContext();
		mUserName = global.getLoggedInUserName();
		if (mUserName != null && !mUserName.equals("null") && !mUserName.equals("")) {
			getUserInfo();
		}
	}

	@Override
	protected void onPause() {
		uiHelper.killProgressDialog();
		uiHelper = null;
		if (mDbHelper != null) {
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (broadcastReceiver != null) {
			this.unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
		}
		super.onDestroy();
	}

	private void initLayout() {
		mTittle.setText("修改密码");
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserChangePassWordActivity.this.finish();
			}
		});
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent and no dialog is shown unless accountJudge passes.
				if (accountJudge()) {
					if (mUserName != null && !mUserName.equals("null") && !mUserName.equals("")) {
						GlobalStuff globalStuff=(GlobalStuff)getApplicationContext();
						try {
							JSONObject json;
							// The body starts from the shared fields PostGlobalVariable returns;
							// the passwords are trimmed in the same way accountJudge trimmed them
							// when checking.
							json = PostGlobalVariable.SetGlobalVariable(UserChangePassWordActivity.this);
							json.put("UserName", mUserName);
							json.put("OldPassword", oldEditPW.getText().toString().trim());
							json.put("NewPassword", newEditPW.getText().toString().trim());
							// Arguments are the full URL, the broadcast action for the reply, the
							// flag the receiver matches on, and the JSON body.
							mWorkerFragment.startAsync(globalStuff.getBaseUrl()+vConstants.USER_CHANGE_PASSWORD_SUFFIX,
									getComponentName().getClassName(), 
									vConstants.USER_CHANGE_PASSWORD_INTENT, json.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The receiver closes this dialog when a reply broadcast with any
						// non-empty flag arrives.
						uiHelper.showProgressDialog();
					}
				}
			}
		});
		oldEditPW.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When focus leaves the field, the trimmed input is compared with GlobalStuff's
				// getEncryptedPassword value; a mismatch only shows a toast and does not block
				// submit.
				if (!hasFocus) {
					GlobalStuff globalStuff=(GlobalStuff)getApplicationContext();
					if (!oldEditPW.getText().toString().trim().equals(globalStuff.getEncryptedPassword())) {
						Toast.makeText(UserChangePassWordActivity.this, "旧密码不正确", 300).show();
					}
				}
			}
		});
	}

	private void getUserInfo() {
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		mUser = userDao.getUserByAccount(globalStuff.getLoggedInUserName());
	}

	/**
	 * Checks run in order and the first failure shows a toast and returns false: empty old
	 * password, then a new password shorter than 6 characters (which clears the new field), then a
	 * repeat that differs (which clears the repeat field). Example: old "abc" and new "12345" fail
	 * the second check.
	 */
	private boolean accountJudge() {
		boolean flag = false;
		if (oldEditPW.getText().toString().trim() == null || oldEditPW.getText().toString().trim().equals("")) {
			Toast.makeText(this, "旧密码不能为空", 0).show();
		} else if (newEditPW.getText().toString().trim().length()<6) {
			Toast.makeText(this, "新密码必须大于等于6位", 0).show();
			newEditPW.setText("");
		} else if (!newEditPW.getText().toString().trim().equals(newEditRepeatPW.getText().toString().trim())) {
			Toast.makeText(this, vConstants.UI_MSG_REPEAT_PASSWORD_NOT_MATCH, 0).show();
			newEditRepeatPW.setText("");
		} else {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Reuses a fragment already registered under the worker tag; otherwise it adds a new one
	 * through a fragment transaction.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}
	
	/**
	 * Acts only on USER_CHANGE_PASSWORD_INTENT, but dismisses the progress dialog for any
	 * non-empty flag.
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String mBroadcastFlag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(mBroadcastFlag)) {
					if (mBroadcastFlag.equals(vConstants.USER_CHANGE_PASSWORD_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String responseResult = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							HttpResp httpResp = Json2Bean.httpResponseParsor(responseResult);
							// A value of 1 from getIsSuccessful means the server accepted the
							// change.
							if (httpResp.getIsSuccessful() == 1) {
								// The local record gets the same trimmed new password that was
								// sent, and auto-login is set to 0 before it is written back
								// through userDao.
								mUser.setPassword(newEditPW.getText().toString().trim());
								mUser.setIsAutoLogin(0);
								userDao.updateUserAfterRealNameCertification(mUser);
								GlobalStuff global = (GlobalStuff) getApplicationContext();
								global.reset();
								Toast.makeText(UserChangePassWordActivity.this, 
									"密码修改成功,请重新登录！！", 0).show();
								Intent it = new Intent();
								// With CLEAR_TOP, if a login activity is already in the task, the
								// activities above it, this one included, are finished.
								it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								it.setClass(UserChangePassWordActivity.this, UserLoginActivity.class);
								startActivity(it);
							} else {
								Toast.makeText(UserChangePassWordActivity.this, "密码修改失败", 0).show();
							}
						} else {
							// A reply without a response extra is shown as a network error.
							String toastStr = "网络错误";
							if (toastStr != null) {
								Toast.makeText(UserChangePassWordActivity.this, toastStr, 0).show();
							}
						}
					}
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
				}
			}
		}
	}
}
