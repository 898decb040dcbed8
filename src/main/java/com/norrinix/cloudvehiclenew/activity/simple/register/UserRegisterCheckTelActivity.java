/*
 * Collects a phone number at the start of registration and checks it with the server before the
 * user goes on. A click on next validates the field and then posts it to
 * /api/AccountApi/CheckTelNo through the headless worker fragment. The reply returns as a
 * broadcast whose action is this class's name and is handled by NormalBroadcastReceiver. If
 * IsSuccessful is 1, the flow goes straight to UserNewRegisterInfoActivity. Otherwise a dialog
 * shows the server's message, and its negative button opens UserRegisterCheckAccountActivity with
 * the number, where an account name is chosen instead. onResume must run before a click, since it
 * creates mWorkerFragment and uiHelper.
 */
package com.norrinix.cloudvehiclenew.activity.simple.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;

import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class UserRegisterCheckTelActivity extends RoboFragmentActivity implements View.OnClickListener{
	/***广播接收器**/
	private NormalBroadcastReceiver broadcastReceiver;
	/***网络状态接收器**/
	private NetworkStateReceiver networkStateReceiver;
	/**上下文**/
	private Context mContext = this;
	/**执行异步任务的**/
	private GenericWorkerFragment mWorkerFragment;
	/**帐号图标**/
	@InjectView(R.id.accoutIcon)
	ImageView accoutIcon;
	/**手机号布局**/
	@InjectView(R.id.telephoneRelat)
	RelativeLayout telephoneRelat;
	/**手机号编辑框**/
	@InjectView(R.id.telephoneEdit)
	EditText telephoneEdit;
	/**返回按钮**/
	@InjectView(R.id.back)
	ImageView mBack;
	/**标题**/
	@InjectView(R.id.title)
	TextView mTitle;
	/**下一步按钮**/
	@InjectView(R.id.next_layout)
	LinearLayout next_layout;
	/**进度对话框**/
	private UiHelper uiHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userregisterchecktel);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		// Called after setContentView so that the injected title and buttons already exist.
		inintLayout();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The fragment is created once and reused on later resumes; onClick relies on it being
		// set.
		setupWorkerFragmentIfNeeded();
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStateReceiver, mFilter);
		}
		// 注册广播接收者,接收异步请求结果
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			registerReceiver(broadcastReceiver, new IntentFilter(
					this.getComponentName().getClassName()));
		}
		
		// Replaced on every resume; the receiver's null check covers a reply that arrives before
		// the first resume.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(UserRegisterCheckTelActivity.this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// The connectivity receiver is only needed while visible and is re-registered by onResume
		// because the field is nulled.
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Guards against unregistering a receiver that onPause already removed.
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
	
	private void inintLayout(){
		mTitle.setText("创建账号");
		mBack.setOnClickListener(this);
		next_layout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_layout:
			boolean result = verifyTheFormat();
			if (result) {
				// Shown before the request; it is dismissed only by the receiver when the matching
				// reply comes back.
				uiHelper.showProgressDialog();

				GlobalStuff globalStuff = ((GlobalStuff) this
						.getApplicationContext());
				String url = globalStuff.getBaseUrl() + "/api/AccountApi/CheckTelNo";

				try {
					JSONObject jsonParams = PostGlobalVariable
							.SetGlobalVariable(mContext);
					// The number is added to the common request fields from SetGlobalVariable.
					jsonParams.put("TelephoneNumber", telephoneEdit.getText().toString());
					// This flag comes back in the broadcast and is the only value the receiver
					// accepts.
					mWorkerFragment.startAsync(url, this.getComponentName()
							.getClassName(), vConstants.USER_NEW_REGISTER_CHECKTEL_INTENT,
							jsonParams.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.back:
			// 返回
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Empty input gets one toast and a malformed number gets another; true is returned only when
	 * Regular.isPhoneNumber accepts the text.
	 */
	private boolean verifyTheFormat() {
		boolean flag = false;
		if (TextUtils.isEmpty(this.telephoneEdit.getText())) {
			// 输入框为空
			Toast.makeText(mContext, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
			flag = false;
		} else if (!TextUtils
				.isEmpty(this.telephoneEdit.getText().toString())
				&& !Regular
						.isPhoneNumber(this.telephoneEdit.getText().toString())) {
			// 手机号码校验不通过
			Toast.makeText(mContext, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
			flag = false;
		} else {
			flag = true;
		}

		return flag;
	}
	
	public void registerProgressDialog(String message) {

		// Tip dialog for a failed check, with 0 passed to setInteractionMode.
		RegisterProgressDialog dgDialog = new RegisterProgressDialog(mContext,
				null);
		dgDialog.setInteractionMode(0);
		dgDialog.setTitle("温馨提示");
		dgDialog.setMessage(message);
		dgDialog.setPositiveButton("",
				new View.OnClickListener() {
					public void onClick(View v) {
						dgDialog.dismiss();
					}
				});
		// Besides closing the dialog, this button carries the typed number to the account-name
		// screen as registerTel.
		dgDialog.setNegativeButton("",
				new View.OnClickListener() {
					public void onClick(View v) {
						dgDialog.dismiss();
						Intent tent = new Intent();
						tent.putExtra("registerTel", telephoneEdit.getText().toString());
						tent.setClass(mContext, UserRegisterCheckAccountActivity.class);
						startActivity(tent);
					}
				});
	}

	/**
	 * Headless fragment added under WORKER_FRAGMENT_TAG only when none is held yet.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager().beginTransaction()
					.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
		}
	}

	/**
	 * 接收异步请求结果的广播
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				// Only replies carrying this screen's tel-check flag are processed; others leave
				// the progress dialog alone.
				if (!TextUtils.isEmpty(flag)&& flag.equals(vConstants.USER_NEW_REGISTER_CHECKTEL_INTENT)) {
					
					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String response = intent
								.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);

						HttpResp httpResp = JsonAnalytical
								.jsonCancleBook(response);
						// On success, the phone number is sent as both registerTel and
						// registerAccount, so no separate account name is chosen on this path.
						if (httpResp.getIsSuccessful() == 1) {
							Intent tent = new Intent();
							tent.putExtra("registerTel", telephoneEdit.getText().toString());
							tent.putExtra("registerAccount", telephoneEdit.getText().toString());
							tent.setClass(mContext, UserNewRegisterInfoActivity.class);
							startActivity(tent);
						}else {
							registerProgressDialog(httpResp.getMessage());
						}

					} else {
						// A matching reply with no response extra is shown as a network error.
						Toast.makeText(mContext, "网络错误",
								Toast.LENGTH_SHORT).show();
					}
					// Closed after success, server failure or a missing response alike.
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
				}
			}
		}
	}

}
