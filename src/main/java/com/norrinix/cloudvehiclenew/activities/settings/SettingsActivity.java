/*
 * Shows the settings screen, with a version label, links to password change, phone binding,
 * feedback and QR sharing, and a logout flow. onCreate wires each clickable view to this
 * activity's single onClick switch, which starts the matching activity or action. A tap on the
 * version label starts a request on a GenericWorkerFragment, passing GET_APK_INTENT, the same
 * action the ApkUpdateReceiver registered in onResume listens for. Logout clears auto-login on
 * stored users through an ORMLite helper obtained on first use, resets the GlobalStuff application
 * state and moves to another screen. onDestroy releases that helper and unregisters the receiver.
 */
package com.norrinix.cloudvehiclenew.activities.settings;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.NewsPersonalActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.activities.socialnetwork.QrCodeShareActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.UserChangePassWordActivity;
import com.norrinix.cloudvehiclenew.activity.simple.register.UserBindingPhoneActivity;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.receivers.ApkUpdateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.application.ApkUtil;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class SettingsActivity extends RoboFragmentActivity implements android.view.View.OnClickListener  {

	@InjectView(R.id.change_passwrod)
    TextView  changePassWrod;
	@InjectView(R.id.modify_phone)
    TextView  modify_phone;
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTittle;
	@InjectView(R.id.cancellation_current_account)
	TextView mCancellationCurrentAccount;
	@InjectView(R.id.feedback)
	TextView mFeedBack;
	@InjectView(R.id.share_to_friend)
	TextView mShareToFriends;
	@InjectView(R.id.app_qr_imageView)
	ImageView appQrImageView;
	@InjectView(R.id.version)
	TextView mCurrentVersion;

	private String TAG = "SettingsActivity";
	private ApkUpdateReceiver apkUpdateReceiver;
    private DbHelper mDbHelper;
	private GenericWorkerFragment mWorkerFragment;
	private String mLocalVersion;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setings);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(SettingsActivity.this);
		// RoboGuice fills the injected view fields when the content view is set, so listeners and
		// the version text can only be set up after setContentView.
		initViewsOnClickListener();
		initBaseData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// onResume runs on every return to this screen, and the null check keeps the receiver from
		// being registered twice. It stays registered across onPause and is only unregistered in
		// onDestroy.
		if(apkUpdateReceiver == null) {
			apkUpdateReceiver = new ApkUpdateReceiver();
			registerReceiver(apkUpdateReceiver,new IntentFilter(vConstants.GET_APK_INTENT));
		}
		// The worker fragment must exist before a version tap reaches getApkVersionFromService,
		// which calls startAsync on it without a null check.
		setupWorkerFragmentIfNeeded();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
        // releaseHelper balances the getHelper call in setUserAutoLoginFalse. The null check skips
        // the release when no logout ever opened the database.
        if (mDbHelper != null) {
        	OpenHelperManager.releaseHelper();
        	mDbHelper = null;
        }
        if(apkUpdateReceiver != null) {
			unregisterReceiver(apkUpdateReceiver);
			apkUpdateReceiver = null;
		}
		super.onDestroy();
	}

	private void initViewsOnClickListener() {
		mTittle.setText("设置");
		mBack.setOnClickListener(this);
		appQrImageView.setOnClickListener(this);
		mCancellationCurrentAccount.setOnClickListener(this);
		mFeedBack.setOnClickListener(this);
		mShareToFriends.setOnClickListener(this);
		changePassWrod.setOnClickListener(this);
		modify_phone.setOnClickListener(this);
		mCurrentVersion.setOnClickListener(this);
		// This image and the share label both open QrCodeShareActivity with isFromSettings set.
		appQrImageView.setImageResource(R.drawable.app_qr_development);
	}
	private void initBaseData() {
		// When getVersionName returns null, the label keeps its layout text and a toast reports
		// the failure instead.
		mLocalVersion = ApkUtil.getVersionName(SettingsActivity.this);
		if(mLocalVersion != null) {
			mCurrentVersion.setText("当前版本号：" + mLocalVersion);
		}else {
			Toast.makeText(SettingsActivity.this, "无法获取当前版本号", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Builds the request URL from the application's base URL followed by APK_API_INFO_SUFFIX and
	 * hands it to the worker fragment. This method does not read the response itself.
	 */
	private void getApkVersionFromService() {
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		String url = globalStuff.getBaseUrl() + vConstants.APK_API_INFO_SUFFIX;
		if(vConstants.DEVELOPER_MODE) {
			Log.d(TAG,"mWorkerFragment.startAsync:::" + url);
		}
		mWorkerFragment.startAsync(
				url, 
				vConstants.GET_APK_INTENT, 
				vConstants.GET_APK_INTENT, 
				null
			);
	}
	/**
	 * The lookup by WORKER_FRAGMENT_TAG reuses a fragment the FragmentManager already holds, for
	 * example after the activity is recreated. Without it a second worker would be added.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				// commit is applied later, but the field is set at once, so later taps use this
				// same instance.
				getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}
    /**
     * This is a field because the listeners built in initLogoutPopupWindow must reach the window
     * to dismiss it.
     */
    private PopupWindow popupWindow = null;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:		
			back();
			break;
		case R.id.app_qr_imageView: 
			Intent shareIntent = new Intent();
			// With isFromSettings true, QrCodeShareActivity's back navigation returns to this
			// screen instead of the home screen.
			shareIntent.putExtra("isFromSettings", true);
			shareIntent.setClass(SettingsActivity.this, QrCodeShareActivity.class);
			startActivity(shareIntent);
			break;
		case R.id.cancellation_current_account:
			// The cancel-account entry uses registerProgressDialog, not the popup window built in
			// initLogoutPopupWindow.
			registerProgressDialog();
			break;
		case R.id.change_passwrod:
			Intent changePwIntent = new Intent();
			changePwIntent.setClass(SettingsActivity.this, UserChangePassWordActivity.class);
			startActivity(changePwIntent);
			break;
		case R.id.modify_phone:
			Intent modifyphone = new Intent();
			modifyphone.setClass(SettingsActivity.this, UserBindingPhoneActivity.class);
			startActivity(modifyphone);
			break;
		case R.id.version:
			getApkVersionFromService();
			break;
		case R.id.feedback:
			Intent feedbackIntent = new Intent();
			feedbackIntent.setClass(SettingsActivity.this, FeedBackActivity.class);
			startActivity(feedbackIntent);
			break;
		case R.id.share_to_friend:
			Intent shareToFriendsIntent = new Intent();
			shareToFriendsIntent.putExtra("isFromSettings", true);
			shareToFriendsIntent.setClass(SettingsActivity.this, QrCodeShareActivity.class);
			startActivity(shareToFriendsIntent);
			break;
		default:
			break;
		}
	}

	private void logoutThisAccount() {
		initLogoutPopupWindow();
	}
	/**
	 * The positive button only dismisses the dialog, and the negative button carries out the
	 * logout. The anonymous listeners capture dgDialog, so it must stay effectively final.
	 */
	public void registerProgressDialog() {
		RegisterProgressDialog dgDialog=new RegisterProgressDialog(this, null);
		dgDialog.setInteractionMode(0);
		dgDialog.setTitle("提示");
		dgDialog.setMessage("是否真要退出当前账号");
		dgDialog.setPositiveButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
			}
		});
		dgDialog.setNegativeButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		GlobalStuff global = (GlobalStuff) getApplicationContext();
		// The logged-in user name is read before global.reset() runs on the application state,
		// then used to clear auto-login.
		setUserAutoLoginFalse(global.getLoggedInUserName());
		global.reset();
		Toast.makeText(SettingsActivity.this, "已成功登出！", Toast.LENGTH_SHORT).show();
		Intent logoutIntent = new Intent();
			logoutIntent.setClass(SettingsActivity.this, UserLoginActivity.class);
			// The logout started from this dialog opens UserLoginActivity and finishes this
			// screen.
			startActivity(logoutIntent);
			finish();
			}
		});
	}
	
	
	@SuppressWarnings("deprecation")
	private void initLogoutPopupWindow() {
		int screenWidth = UiHelper.getScreenWidth(SettingsActivity.this);
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.public_popupwindow_layout, null);

		TextView contentTV= (TextView)view.findViewById(R.id.pop_content);
		contentTV.setText("你确定要退出当前账号吗?");
		
		TextView cancelTv = (TextView) view.findViewById(R.id.cancel);
		cancelTv.setText("取消");
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		TextView okTv = (TextView) view.findViewById(R.id.ok);
		okTv.setText("确定");
		okTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();	
		GlobalStuff global = (GlobalStuff) getApplicationContext();
		setUserAutoLoginFalse(global.getLoggedInUserName());
		global.reset();
		Toast.makeText(SettingsActivity.this, "已成功登出！", Toast.LENGTH_SHORT).show();
		Intent logoutIntent = new Intent();
			logoutIntent.setClass(SettingsActivity.this, HomeActivity.class);
			startActivity(logoutIntent);
			finish();
			}
		});

		// The width is two thirds of the screen, so a 1080-pixel screen gives 720. The last
		// argument makes the popup focusable.
		popupWindow = new PopupWindow(view, screenWidth*2/3, LayoutParams.WRAP_CONTENT,true);
		popupWindow.setOutsideTouchable(false);
		// Older platform versions need a non-null background before a PopupWindow can be dismissed
		// with the back key or an outside touch.
		popupWindow.setBackgroundDrawable(new BitmapDrawable()); 
		popupWindow.showAtLocation((View) view.findViewById(R.id.parent), Gravity.CENTER, 0, 0);
	}
	
	// Clears the auto-login flag of every stored user.
    private void setUserAutoLoginFalse(String account) {
    	// A null or empty account skips the database entirely, and no flag changes.
    	if(!TextUtils.isEmpty(account)) {
			// The helper is fetched once and kept for later logouts. onDestroy releases it.
			if (mDbHelper == null) {
				mDbHelper = OpenHelperManager.getHelper(getApplicationContext(), DbHelper.class);
			}
			try {
				RuntimeExceptionDao<UserInformation, Integer> userDao = mDbHelper.getRuntimeDao(UserInformation.class);
				QueryBuilder<UserInformation, Integer> qb = userDao.queryBuilder();
				qb.where().eq("account", account);
				// queryForAll runs separately for the check and again for the loop. An empty table
				// skips the loop, and otherwise each returned row gets isAutoLogin 0 and is
				// written back with its own update.
				if(userDao.queryForAll() != null && userDao.queryForAll().size() > 0) {
					List<UserInformation> userList = userDao.queryForAll();
					for(int i = 0 ; i < userList.size(); i++) {
						userList.get(i).setIsAutoLogin(0);
						userDao.update(userList.get(i));
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
    	}
	}

	private void back() {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing NewsPersonalActivity to the front and closes
		// the activities above it. finish then removes this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(SettingsActivity.this, NewsPersonalActivity.class);
		startActivity(intent);
        finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs back() and then still passes the event on to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
}
