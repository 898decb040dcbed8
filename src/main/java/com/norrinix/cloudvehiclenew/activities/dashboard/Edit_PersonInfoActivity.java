/*
 * Lets the logged-in user edit their contact and address details and send them to the server.
 * onCreate fills the form from intent extras and loads the local UserInformation record for the
 * user. The submit button validates the emergency phone, copies the form into that record and
 * posts an AES-encrypted JSON body through the shared GenericWorkerFragment. The reply arrives as
 * a broadcast whose action is this class's name. On success NormalBroadcastReceiver saves the
 * record through UserInformationDao and opens LookUp_NewPersonInfoActivity.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.encrypt.util.AESHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 编辑个人信息
 * 
 */
public class Edit_PersonInfoActivity extends RoboFragmentActivity implements
		View.OnClickListener {
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTitle;
	@InjectView(R.id.button_layout)
	LinearLayout button_layout;
	@InjectView(R.id.addressEdit)
	EditText addressEdit;
	@InjectView(R.id.zipCodeEdit)
	EditText zipCodeEdit;
	@InjectView(R.id.fixedphoneEdit)
	EditText fixedphoneEdit;
	@InjectView(R.id.telephoneEdit)
	EditText telephoneEdit;
	@InjectView(R.id.contactaddressEdit)
	EditText contactaddressEdit;
	@InjectView(R.id.zipCodeTwoEdit)
	EditText zipCodeTwoEdit;
	@InjectView(R.id.defaultgetaddressEdit)
	EditText defaultgetaddressEdit;
	@InjectView(R.id.defaultsendaddressEdit)
	EditText defaultsendaddressEdit;
	@InjectView(R.id.urgentcontactnameEdit)
	EditText urgentcontactnameEdit;
	@InjectView(R.id.urgentcontactphoneEdit)
	EditText urgentcontactphoneEdit;
	@InjectView(R.id.LinkmanRelationEdit)
	EditText LinkmanRelationEdit;
	private Context mContext = this;
	private GenericWorkerFragment mWorkerFragment;
	private NormalBroadcastReceiver booKElectricCarRever;
	/**
	 * Local record of the logged-in user, loaded in onCreate; onClick changes it in memory, and
	 * the receiver saves it only after the server accepts the update.
	 */
	private UserInformation user;
	private UserInformationDao userDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_personalinfo);

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);

		initLayout();
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		userDao = new UserInformationDao(mContext);
		// Looked up by the logged-in account name; onClick uses this record when the form is
		// submitted.
		user = userDao.getUserByAccount(globalStuff.getLoggedInUserName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
		setupWorkerFragmentIfNeeded();
		// Registered on the first resume and unregistered in onDestroy, so repeated resumes add no
		// further receivers.
		if (booKElectricCarRever == null) {
			booKElectricCarRever = new NormalBroadcastReceiver();
			registerReceiver(
					booKElectricCarRever,
					new IntentFilter(Edit_PersonInfoActivity.this
							.getComponentName().getClassName()));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so that replies from the worker stop reaching this
		// activity.
		if (booKElectricCarRever != null) {
			unregisterReceiver(booKElectricCarRever);
			booKElectricCarRever = null;
		}
		super.onDestroy();
	}

	/**
	 * 初始化所有控件
	 */
	private void initLayout() {
		mTitle.setText("编辑详细信息");
		mBack.setOnClickListener(this);
		button_layout.setOnClickListener(this);
		// Each field starts from the caller's extra for the same item, and a missing extra leaves
		// the field empty; telephoneEdit is not filled here.
		addressEdit.setText(getIntent().getStringExtra("Address"));
		zipCodeEdit.setText(getIntent().getStringExtra("zipCode"));
		fixedphoneEdit.setText(getIntent().getStringExtra("fixedphone"));
		contactaddressEdit.setText(getIntent().getStringExtra("contactaddress"));
		zipCodeTwoEdit.setText(getIntent().getStringExtra("zipCodeTwo"));
		defaultgetaddressEdit.setText(getIntent()
				.getStringExtra("defaultgetaddress"));
		defaultsendaddressEdit.setText(getIntent().getStringExtra(
				"defaultsendaddress"));
		urgentcontactnameEdit.setText(getIntent().getStringExtra(
				"urgentcontactname"));
		urgentcontactphoneEdit.setText(getIntent().getStringExtra(
				"urgentcontactphone"));
		LinkmanRelationEdit.setText(getIntent().getStringExtra(
				"LinkmanRelation"));
	}

	/**
	 * 点击事件的监听：返回，或提交修改后的个人信息
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.button_layout:
			// Nothing is changed or sent when the emergency contact phone fails validation.
			if (checkFormat()) {
				GlobalStuff global = (GlobalStuff) getApplicationContext();
				user.setAddress(addressEdit.getText().toString());
				user.setPostCode(zipCodeEdit.getText().toString());
				user.setFixedTelephone(fixedphoneEdit.getText().toString());
				// An empty phone field leaves the stored phone number unchanged instead of
				// clearing it. The phone number is not part of the JSON sent below, so it reaches
				// only the local record.
				if (!TextUtils.isEmpty(telephoneEdit.getText().toString()))
					user.setPhoneNumber(telephoneEdit.getText().toString());
				user.setContactAddress(contactaddressEdit.getText().toString());
				user.setContactAddressPostCode(zipCodeTwoEdit.getText()
						.toString());
				user.setDefaultReceiveAddress(defaultgetaddressEdit.getText()
						.toString());
				user.setDefaultSendAddress(defaultsendaddressEdit.getText()
						.toString());
				user.setContactName(urgentcontactnameEdit.getText().toString());
				user.setContactPhone(urgentcontactphoneEdit.getText()
						.toString());
				user.setRelationship(LinkmanRelationEdit.getText().toString());
				try {
					String url = global.getBaseUrl()
							+ "api/AccountApi/PostAccountAttributeUpdate";
					// Starts from the common request fields built by PostGlobalVariable, then adds
					// the user name and every edited field.
					JSONObject jsonParams = PostGlobalVariable
							.SetGlobalVariable(mContext);
					jsonParams.put("UserName", global.getLoggedInUserName());
					jsonParams.put("Address", addressEdit.getText().toString());
					jsonParams.put("PostCode", zipCodeEdit.getText().toString());
					jsonParams.put("FixedTelephone", fixedphoneEdit.getText()
							.toString());
					jsonParams.put("ContactAddress", contactaddressEdit
							.getText().toString());
					jsonParams.put("ContactAddressPostCode", zipCodeTwoEdit
							.getText().toString());
					jsonParams.put("DefaultReceiveAddress",
							defaultgetaddressEdit.getText().toString());
					jsonParams.put("DefaultSendAddress", defaultsendaddressEdit
							.getText().toString());
					jsonParams.put("LinkmanName", urgentcontactnameEdit
							.getText().toString());
					jsonParams.put("linkmanPhoneNumber", urgentcontactphoneEdit
							.getText().toString());
					jsonParams.put("LinkmanRelation", LinkmanRelationEdit
							.getText().toString());
					// The whole parameter object is encrypted into one string, which is sent as
					// PostData together with PostType 2.
					String encryptData = AESHelper.encrypt(jsonParams
							.toString());
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("PostData", encryptData);
					jsonObject.put("PostType", 2);
					// The reply is broadcast to this class's name with the flag
					// POST_USERINFO_ACCOUNTATTRIBUTE_INTENT, which NormalBroadcastReceiver checks.
					mWorkerFragment
							.startAsync(
									url,
									this.getComponentName().getClassName(),
									vConstants.POST_USERINFO_ACCOUNTATTRIBUTE_INTENT,
									jsonObject.toString());
				} catch (JSONException e) {
					// A JSON error skips the request; the record has already been changed in
					// memory but is not saved.
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 检查格式
	 * 
	 * @return 紧急联系人手机号为空或格式正确时返回true
	 */
	private boolean checkFormat() {

		// An empty field passes because the emergency phone is optional: "" returns true, while an
		// invalid non-empty value shows a toast and returns false.
		if (TextUtils.isEmpty(urgentcontactphoneEdit.getText().toString()))
			return true;

		if (!Regular.isPhoneNumber(urgentcontactphoneEdit.getText().toString())) {
			Toast.makeText(mContext, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	private void setupWorkerFragmentIfNeeded() {

		// Reuses a worker fragment already added under WORKER_FRAGMENT_TAG before creating a new
		// one.
		if (mWorkerFragment == null) {
			this.mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
					.findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (this.mWorkerFragment == null) {
				this.mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager()
						.beginTransaction()
						.add(this.mWorkerFragment,
								vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}

	/**
	 * 内部类，广播接收者
	 * 
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				// 判断是哪一个广播发出的
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				// Only replies to the account update request are handled here.
				if (!TextUtils.isEmpty(flag)
						&& flag.equals(vConstants.POST_USERINFO_ACCOUNTATTRIBUTE_INTENT)) {
					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String str = intent
								.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						HttpResp httpResp = Json2Bean.httpResponseParsor(str);
						// On success code 1 the server's message is shown, the edited record is
						// saved locally and the info screen is opened; otherwise only the message
						// is shown and nothing is saved.
						if (httpResp.getIsSuccessful() == 1) {
							Toast.makeText(context, httpResp.getMessage(),
									Toast.LENGTH_SHORT).show();
							userDao.updateUserAfterRealNameCertification(user);

							Intent inte = new Intent();
							// If a LookUp_NewPersonInfoActivity is already in the task, CLEAR_TOP
							// brings it forward and closes the activities above it, this one
							// included.
							inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							inte.setClass(mContext,
									LookUp_NewPersonInfoActivity.class);
							startActivity(inte);
							
						} else {
							Toast.makeText(context, httpResp.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// A reply without a response body is reported as a network error.
						Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}
				}

			}

		}
	}
}
