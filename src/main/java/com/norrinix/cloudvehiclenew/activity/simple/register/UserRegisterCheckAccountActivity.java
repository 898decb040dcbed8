/*
 * Lets the user pick a new account name when the phone number passed in as registerTel is already
 * registered, then checks that name with the server. A click on next runs verifyTheFormat, and if
 * it passes, the name is posted to /api/AccountApi/CheckUserName through the headless worker
 * fragment. The reply comes back as a broadcast whose action is this class's name and is handled
 * by NormalBroadcastReceiver. The receiver either opens UserNewRegisterInfoActivity with the phone
 * and account or shows the server's message. onResume must run before a click, because it creates
 * mWorkerFragment and uiHelper, which onClick uses.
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

public class UserRegisterCheckAccountActivity extends RoboFragmentActivity implements View.OnClickListener{
	/***广播接收器**/
	private NormalBroadcastReceiver broadcastReceiver;
	/***网络状态接收器**/
	private NetworkStateReceiver networkStateReceiver;
	/**上下文**/
	private Context mContext = this;
	/**执行异步任务的**/
	private GenericWorkerFragment mWorkerFragment;
	/**帐号图标**/
	@InjectView(R.id.accountIcon)
	ImageView accountIcon;
	/**帐号布局**/
	@InjectView(R.id.accoutRelat)
	RelativeLayout accoutRelat;
	/**帐号编辑框**/
	@InjectView(R.id.accountEdit)
	EditText accountEdit;
	/**返回按钮**/
	@InjectView(R.id.back)
	ImageView mBack;
	/**标题**/
	@InjectView(R.id.title)
	TextView mTitle;
	/**下一步按钮**/
	@InjectView(R.id.next_layout)
	LinearLayout next_layout;
	/**提示文字**/
	@InjectView(R.id.warntext)
	TextView warntext;
	/**进度对话框**/
	private UiHelper uiHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userregistercheckaccout);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		// Runs after setContentView, since the injected views it touches are bound once the layout
		// is set.
		inintLayout();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Adds the worker fragment on the first resume only; it stays non-null afterwards, so
		// later resumes reuse it.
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
		
		// A fresh UiHelper is made on every resume; onClick and the receiver both use whichever
		// one is current.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(UserRegisterCheckAccountActivity.this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Only the network receiver is dropped on pause; nulling the field lets the next onResume
		// register a new one.
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		// The null checks skip a second unregister when onPause has already removed the network
		// receiver.
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}
	
	private void inintLayout(){
		mTitle.setText("创建账号");
		// The phone number from the previous screen; it is shown in the hint here and passed on
		// after a successful check.
		String registerTel = getIntent().getStringExtra("registerTel");
		warntext.setText("账号"+registerTel+"已经被注册，请输入其他用户名作为账号，账号要求是英文和数字的组合，长度是4-16字符，不能是纯数字");
		mBack.setOnClickListener(this);
		next_layout.setOnClickListener(this);
	}
	
	
	/**
	 * Tests the rules in order and toasts only the first one that fails, returning true only when
	 * all pass; for example "1234" stops at the all-digits rule and never reaches the length rule.
	 */
	private boolean verifyTheFormat() {
		boolean flag = false;
		if (TextUtils.isEmpty(this.accountEdit.getText())) {
			// 输入框为空
			Toast.makeText(mContext, " 账号不能为空！", Toast.LENGTH_SHORT).show();
			flag = false;
		} else if (Regular.isAccoutNameNum(this.accountEdit.getText()
				.toString())) {
			// 帐号是否纯数字
			Toast.makeText(mContext, "帐号名不能是纯数字！", Toast.LENGTH_SHORT).show();
			flag = false;
		} else if (!Regular.isAccoutName(this.accountEdit.getText().toString())) {
			// 帐号长度4-16
			Toast.makeText(mContext, "帐号要求为4-16个字符，可以是英文字母、数字！",
					Toast.LENGTH_SHORT).show();
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_layout:
			boolean result = verifyTheFormat();
			if (result) {
				// The progress dialog stays up until the receiver dismisses it when the matching
				// reply arrives.
				uiHelper.showProgressDialog();

				GlobalStuff globalStuff = ((GlobalStuff) this
						.getApplicationContext());
				String url = globalStuff.getBaseUrl() + "/api/AccountApi/CheckUserName";

				try {
					JSONObject jsonParams = PostGlobalVariable
							.SetGlobalVariable(mContext);
					// The name is added to the shared request fields that SetGlobalVariable
					// returns.
					jsonParams.put("UserName", accountEdit.getText().toString());
					// The flag is echoed back in the result broadcast, and it is what the receiver
					// matches on.
					mWorkerFragment.startAsync(url, this.getComponentName()
							.getClassName(), vConstants.USER_NEW_REGISTER_CHECKACCOUNT_INTENT,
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
	 * Builds a tip dialog with the server's message; both buttons only dismiss it.
	 */
	public void registerProgressDialog(String message) {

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
		dgDialog.setNegativeButton("",
				new View.OnClickListener() {
					public void onClick(View v) {
						dgDialog.dismiss();
					}
				});
	}

	/**
	 * Added with a tag and no container, so the fragment has no view and only runs requests.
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
			// Broadcasts with no flag, or with another request's flag, are ignored without
			// touching the progress dialog.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)&& flag.equals(vConstants.USER_NEW_REGISTER_CHECKACCOUNT_INTENT)) {
					
					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String response = intent
								.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);

						HttpResp httpResp = JsonAnalytical
								.jsonCancleBook(response);
						// An IsSuccessful of 1 moves on with both values; any other value shows
						// the server's message in a dialog.
						if (httpResp.getIsSuccessful() == 1) {
							Intent tent = new Intent();
							String registerTel = getIntent().getStringExtra("registerTel");
							tent.putExtra("registerTel", registerTel);
							tent.putExtra("registerAccount", accountEdit.getText().toString());
							tent.setClass(mContext, UserNewRegisterInfoActivity.class);
							startActivity(tent);
						}else {
							registerProgressDialog(httpResp.getMessage());
						}

					} else {
						// A matching broadcast without a response body is reported as a network
						// error.
						Toast.makeText(mContext, "网络错误",
								Toast.LENGTH_SHORT).show();
					}
					// Reached for every outcome of a matching reply, so the dialog that onClick
					// showed is closed each time.
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
				}
			}
		}
	}

}
