/*
 * Runs the first, personal-details step of account registration: it loads identity and document
 * types from the server, checks the form locally, requests an SMS code, and has the server check
 * the entered details before opening the photo step. Each request goes through
 * mWorkerFragment.startAsync with this class name and a flag constant. NormalBroadcastReceiver,
 * registered under that same class name as its action, tells the three responses apart by that
 * flag. onResume must set up the worker fragment before queueing message 100, because the handler
 * uses mWorkerFragment to fetch the paper types.
 */
package com.norrinix.cloudvehiclenew.activity.simple.register;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.norrinix.cloudvehiclenew.adapters.UserRegisterDocumentTypeAdapter;
import com.norrinix.cloudvehiclenew.adapters.UserRegisterIdentityAdapter;
import com.norrinix.cloudvehiclenew.models.binding.UserRegisterDocumentType;
import com.norrinix.cloudvehiclenew.models.binding.UserRegisterPapersType;
import com.norrinix.cloudvehiclenew.models.binding.UserRegisterTypeDate;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.AllUppercase;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.talverel.lib.ui.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class UserNewRegisterInfoActivity extends RoboFragmentActivity
		implements OnClickListener {

	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTitle;
	@InjectView(R.id.personelIdentityText)
	TextView personelIdentityText;
	@InjectView(R.id.identityRelat)
	RelativeLayout identityRelat;
	@InjectView(R.id.documentTypeText)
	TextView documentTypeText;
	@InjectView(R.id.documentTyepRelat)
	RelativeLayout documentTyepRelat;
	@InjectView(R.id.register_documentnumber)
	EditText register_documentnumber;
	@InjectView(R.id.register_name)
	EditText register_name;
	@InjectView(R.id.register_telepone)
	EditText register_telepone;
	@InjectView(R.id.smsCodeText)
	TextView smsCodeText;
	@InjectView(R.id.smsCodeEdit)
	EditText smsCodeEdit;
	@InjectView(R.id.register_email)
	EditText register_email;
	@InjectView(R.id.register_password)
	EditText register_password;
	@InjectView(R.id.register_againpassword)
	EditText register_againpassword;

	@InjectView(R.id.next_layout)
	LinearLayout next_layout;

	/**
	 * Built on a successful Next click from the trimmed form values; the CheckUserInfo response
	 * handler later adds ValidateCode and passes it on as the "USERINFO" extra.
	 */
	private Bundle bundle;
	/**
	 * The running SMS countdown; the receiver cancels it when the code request fails so the button
	 * can be pressed again.
	 */
	private MyCount mc;
	private Context mContext = this;
	private int flagMc;
	private NetworkStateReceiver networkStateReceiver;
	private NormalBroadcastReceiver broadcastReceiver;
	private GenericWorkerFragment mWorkerFragment;
	/**
	 * Server id of the chosen document type; set by the first successful type load or by a popup
	 * pick, and sent both in the bundle and in the CheckUserInfo request.
	 */
	private int paperTypeId;
	/**
	 * Makes the first successful type load fill in default selections only once, so a re-fetch on
	 * a later onResume does not overwrite the user's choice.
	 */
	private boolean paperTypeInitialized;
	private UserRegisterPapersType userRegisterPapersType;
	/**
	 * Filled by the receiver with every identity from the type response and shown by the identity
	 * popup.
	 */
	private List<UserRegisterTypeDate> identitylist = new ArrayList<UserRegisterTypeDate>();
	/**
	 * Flattened document types from all identities, in response order; popup positions index
	 * straight into this list.
	 */
	private List<UserRegisterDocumentType> documentTyeplist = new ArrayList<UserRegisterDocumentType>();
	// 证件已注册提示dialog
	NormalDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usernewregisterinfo);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		initLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupWorkerFragmentIfNeeded();
		// 网络状态广播
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// Only connectivity receivers are dropped in onPause; the response receiver below
			// stays registered until onDestroy, so replies that arrive while paused are still
			// handled.
			this.registerReceiver(networkStateReceiver, mFilter);
		}
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			// The action is this activity's class name, the same string every startAsync call here
			// passes, which is how responses find their way back.
			this.registerReceiver(broadcastReceiver, new IntentFilter(
					this.getComponentName().getClassName()));
		}
		// Posting rather than calling directly queues the paper-type fetch until after onResume
		// returns; it runs on every resume, so the lists are reloaded each time.
		Message msg = new Message();
		msg.what = 100;
		messageHandler.sendMessage(msg);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
	}

	@Override
	protected void onDestroy() {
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

	private void initLayout() {
		mTitle.setText("个人信息");
		mBack.setOnClickListener(this);
		identityRelat.setOnClickListener(this);
		documentTyepRelat.setOnClickListener(this);
		smsCodeText.setOnClickListener(this);
		next_layout.setOnClickListener(this);
		// A TransformationMethod only changes how the text is drawn; getText still returns what
		// was typed, which is why verifyTheFormat uppercases the number itself.
		register_documentnumber.setTransformationMethod(new AllUppercase());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_layout:
			// Nothing is sent unless every local check passes; verifyTheFormat has already shown a
			// toast on failure.
			boolean flag = verifyTheFormat();
			if (flag) {
				bundle = new Bundle();
				bundle.putString("PapersTypeId", String.valueOf(paperTypeId));
				bundle.putString("PapersType", documentTypeText.getText()
						.toString().trim());
				bundle.putString("PapersNumber", register_documentnumber
						.getText().toString().trim());
				bundle.putString("NameOnId", register_name.getText().toString()
						.trim());
				bundle.putString("TelNo", register_telepone.getText().toString()
						.trim());
				bundle.putString("Password", register_password.getText()
						.toString().trim());
				bundle.putString("Email", register_email.getText().toString()
						.trim());
				GlobalStuff globalStuff1 = (GlobalStuff) getApplicationContext();
				String url1 = globalStuff1.getBaseUrl()
						+ "/api/AccountApi/CheckUserInfo";
				JSONObject json1;
				try {
					json1 = PostGlobalVariable.SetGlobalVariable(mContext);
					json1.remove("UserName");// 删除不提交的值
					json1.put("TelNo", register_telepone.getText().toString());
					json1.put("PapersTypeId", paperTypeId);
					json1.put("Email", register_email.getText().toString());
					json1.put("PapersNumber",
							register_documentnumber.getText().toString());
					json1.put("ValidateCode", smsCodeEdit.getText().toString());
					// The next screen is not opened here; the USER_MATCH_REGISTER_CODE_INTENT
					// branch of the receiver does that once the server accepts the details.
					mWorkerFragment.startAsync(url1, this.getComponentName()
							.getClassName(),
							vConstants.USER_MATCH_REGISTER_CODE_INTENT, json1
									.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		case R.id.back:
			this.finish();
			break;
		case R.id.smsCodeText:
			if (TextUtils.isEmpty(register_telepone.getText().toString())) {
				Toast.makeText(mContext, "输入手机号在获取验证码！", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (!TextUtils.isEmpty(register_telepone.getText().toString())) {
				if (!Regular.isPhoneNumber(register_telepone.getText()
						.toString())) {
					Toast.makeText(mContext, "手机号码格式不正确！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// 60000 ms total with 1000 ms ticks gives the 60-second resend lockout; it starts
				// before the request so the button is disabled at once.
				mc = new MyCount(60000, 1000);
				mc.start();
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				String url = globalStuff.getBaseUrl()
						+ "/api/AccountApi/GetValidateCode";
				JSONObject json;
				try {
					json = PostGlobalVariable.SetGlobalVariable(mContext);
					json.put("TelNo", register_telepone.getText().toString());
					// The reply comes back tagged USER_GET_REGISTER_CODE_INTENT; on failure the
					// receiver restores the button and cancels mc.
					mWorkerFragment.startAsync(url, this.getComponentName()
							.getClassName(),
							vConstants.USER_GET_REGISTER_CODE_INTENT, json
									.toString());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.identityRelat:
			getIdentityPopuWindow();
			break;
		case R.id.documentTyepRelat:
			getDocumentPopuWindow();
			break;
		}
	}

	/**
	 * 证件已被注册提示Dialog
	 */
	private void setNormalDialog() {
		// Builds the "already registered" dialog and stores it in the dialog field, but does not
		// call show itself. "Modify" just dismisses; "Login" opens UserLoginActivity with
		// FLAG_ACTIVITY_CLEAR_TOP.
		dialog = new NormalDialog(mContext, false);
		dialog.setInteractionMode(0);
		dialog.setMessage("你的身份证件已经被注册的");
		dialog.setTitle("温馨提示");
		dialog.setNegativeButton("修改", new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton("登陆", new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent inte = new Intent();
				inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				inte.setClass(mContext, UserLoginActivity.class);
				UserNewRegisterInfoActivity.this.startActivity(inte);
			}
		});
	}

	private boolean verifyTheFormat() {

		// A chain of checks in form order: identity, document type, number, name, phone, SMS code,
		// email, password, then confirmation. The first failure shows one toast and the method
		// returns false. Only the final password match returns true.
		if (TextUtils.isEmpty(personelIdentityText.getText().toString())) {
			Toast.makeText(mContext, "人员身份不能为空！", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(documentTypeText.getText().toString())) {
			Toast.makeText(mContext, "证件类型不能为空！", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(register_documentnumber.getText()
				.toString())) {
			Toast.makeText(mContext, "证件号码不能为空！", Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(register_documentnumber.getText()
				.toString())) {
			// The ID-number format and checksum apply only when the chosen document-type text
			// equals the resident ID card name; other types need just a non-empty number.
			if (documentTypeText.getText().toString().equals("居民身份证")) {
				// 15位或18位身份证号码正则表达式(可以验证X)
				Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[\\dX])$");
				// Trimmed and uppercased so a lowercase x check character matches the regex and
				// the check table.
				String personid = register_documentnumber.getText().toString()
						.trim().toUpperCase();
				Matcher m = p.matcher(personid);

				if (m.matches()) {
					// 只有18位号码带校验码
					if (personid.length() == 18) {
						// 加权因子
						int[] w = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9,
								10, 5, 8, 4, 2 };
						// 校验码
						String[] sums = new String[] { "1", "0", "X", "9", "8",
								"7", "6", "5", "4", "3", "2" };
						int sum = 0;
						// Weighted sum of the first 17 digits, each multiplied by w[i]; the last
						// character is left out because it is the check character being verified.
						for (int i = 0; i < personid.length() - 1; i++) {
							sum += new Integer(personid.substring(i, i + 1)) * w[i];
						}
						// The remainder picks the expected check character, e.g. a sum of 13 gives
						// 13 % 11 = 2, so sums[2] = "X" must be the last character.
						int i = sum % 11;
						if (!sums[i].equals(personid.substring(
								personid.length() - 1, personid.length()))) {
							Toast.makeText(mContext, "身份证号码不正确！！",
									Toast.LENGTH_SHORT).show();
							return false;
						}
					}
				} else {
					Toast.makeText(mContext,
							vConstants.UI_MSG_NATIONAL_ID_INVALID,
							Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			if (TextUtils.isEmpty(register_name.getText().toString())) {
				Toast.makeText(mContext, "姓名不能为空！", Toast.LENGTH_SHORT).show();
			} else if (!TextUtils.isEmpty(register_name.getText().toString())) {
				if (!Regular.isName(register_name.getText().toString())) {
					Toast.makeText(mContext, "姓名格式不正确！", Toast.LENGTH_SHORT)
							.show();
				} else if (TextUtils.isEmpty(register_telepone.getText()
						.toString())) {
					Toast.makeText(mContext, "手机号码不能为空！", Toast.LENGTH_SHORT)
							.show();
				} else if (!TextUtils
						.isEmpty(register_telepone.getText().toString())) {
					if (!Regular.isPhoneNumber(register_telepone.getText()
							.toString())) {
						Toast.makeText(mContext, "手机号码格式不正确！",
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.isEmpty(smsCodeEdit.getText()
							.toString())) {
						Toast.makeText(mContext, "验证码不能为空！",
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.isEmpty(register_email.getText()
							.toString())) {
						Toast.makeText(mContext, "电子邮件不能为空！",
								Toast.LENGTH_SHORT).show();
					} else if (!TextUtils.isEmpty(register_email.getText()
							.toString())) {
						if (!Regular.isEmail(register_email.getText()
								.toString())) {
							Toast.makeText(mContext, "电子邮件格式不正确！",
									Toast.LENGTH_SHORT).show();
						} else {
							// An empty password shows the empty-password toast and fails. A
							// non-empty one fails if shorter than 8 characters or if
							// Regular.isAccoutNameNum returns true for it.
							if (TextUtils.isEmpty(register_password
									.getText().toString())) {
								if (register_password.getText().toString().length() < 8) {
									Toast.makeText(mContext, "密码不能为空！",
											Toast.LENGTH_SHORT).show();
									return false;
								}
							} else if (!TextUtils.isEmpty(register_password
									.getText().toString())) {
								if (register_password.getText().toString().length() < 8) {
									Toast.makeText(mContext, "输入8-16位英文及数字组成的密码！",
											Toast.LENGTH_SHORT).show();
									return false;
								} else if (Regular.isAccoutNameNum(register_password
										.getText().toString())) {
									Toast.makeText(mContext, "输入8-16位英文及数字组成的密码！",
											Toast.LENGTH_SHORT).show();
									return false;
								}
							}
							// Only reached once the password passed; the plain-text comparison
							// with the confirmation field decides the overall result.
							if (!register_password.getText().toString()
									.equals(register_againpassword.getText()
											.toString())) {
								Toast.makeText(mContext, "两次输入的密码不一致！",
										Toast.LENGTH_SHORT).show();
							}

							else {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * 人员身份PopuWindow
	 */
	private void getIdentityPopuWindow() {
		// The metrics are filled in, but the popup width is taken from identityRelat instead.
		final DisplayMetrics dm = new DisplayMetrics();
		UserNewRegisterInfoActivity.this.getWindowManager()
				.getDefaultDisplay().getMetrics(dm);
		final View loginwindow = this.getLayoutInflater().inflate(
				R.layout.bookdrivetypelist_item, null);

		final ListView listView = (ListView) loginwindow.findViewById(R.id.list);
		UserRegisterIdentityAdapter adapter = new UserRegisterIdentityAdapter(
				mContext, identitylist);
		listView.setAdapter(adapter);
		// Sized to the row's current width and focusable. With setOutsideTouchable and a
		// background drawable, a tap outside closes it.
		final PopupWindow provincePopup = new PopupWindow(loginwindow,
				identityRelat.getWidth(), LayoutParams.WRAP_CONTENT, true);
		provincePopup.setOutsideTouchable(true);
		provincePopup.setBackgroundDrawable(new BitmapDrawable());
		provincePopup.showAsDropDown(
				findViewById(R.id.identityRelat), 0, 0);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				provincePopup.dismiss();
				// Picking an identity only changes the displayed text; it does not filter
				// documentTyeplist or change paperTypeId.
				personelIdentityText.setText(identitylist.get(position)
						.getName());
			}
		});
	}

	/**
	 * 个人证件类型PopuWindow
	 */
	private void getDocumentPopuWindow() {
		final DisplayMetrics dm = new DisplayMetrics();
		UserNewRegisterInfoActivity.this.getWindowManager()
				.getDefaultDisplay().getMetrics(dm);
		final View loginwindow = this.getLayoutInflater().inflate(
				R.layout.bookdrivetypelist_item, null);

		final ListView listView = (ListView) loginwindow.findViewById(R.id.list);
		UserRegisterDocumentTypeAdapter adapter = new UserRegisterDocumentTypeAdapter(
				mContext, documentTyeplist);
		listView.setAdapter(adapter);
		// Same drop-down setup as the identity popup, anchored under and as wide as the
		// document-type row.
		final PopupWindow provincePopup = new PopupWindow(loginwindow,
				documentTyepRelat.getWidth(), LayoutParams.WRAP_CONTENT, true);
		provincePopup.setOutsideTouchable(true);
		provincePopup.setBackgroundDrawable(new BitmapDrawable());
		provincePopup.showAsDropDown(
				findViewById(R.id.documentTyepRelat), 0, 0);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				provincePopup.dismiss();
				documentTypeText.setText(documentTyeplist.get(position)
						.getPapersTypeName());
				// The id sent to the server comes from this pick, so the displayed name and
				// paperTypeId stay in step.
				paperTypeId = documentTyeplist.get(position).getPapersTypeId();
			}
		});
	}

	/**
	 * 提示信息Dialog
	 */
	private void DisplayDialog(String titlte, String message) {
		// One-button notice dialog used for server messages and network errors from the receiver.
		final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(
				mContext);
		dialog.setTitle(titlte);
		dialog.setMessage(message);
		dialog.setOnNegativeListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = false;
		switch (keyCode) {
		// Back closes this step directly and reports the key as consumed; other keys go to the
		// default handling.
		case KeyEvent.KEYCODE_BACK:
			finish();
			consume = true;
			break;
		default:
			consume = super.onKeyDown(keyCode, event);
			break;
		}
		return consume;
	}

	/**
	 * 获取验证码倒计时显示
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Runs when the 60 seconds are up: the code button becomes usable again and gets its
			// original label back.
			smsCodeText.setClickable(true);
			smsCodeText.setEnabled(true);
			smsCodeText.setText("获取验证码");
			mc.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			smsCodeText.setClickable(false);
			smsCodeText.setEnabled(false);
			// Integer division shows whole seconds left, e.g. 45300 ms remaining shows "45S重新获取".
			smsCodeText.setText(millisUntilFinished / 1000 + "S重新获取");
		}
	}

	@SuppressLint("HandlerLeak")
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 100 is the only message handled: it posts the GetPapersType request, whose reply is
			// tagged USER_NEW_REGISTER_INTENT.
			case 100:

				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				String url = globalStuff.getBaseUrl()
						+ "/api/AccountApi/GetPapersType";
				JSONObject json;
				try {
					json = PostGlobalVariable.SetGlobalVariable(mContext);
					mWorkerFragment.startAsync(url,
							UserNewRegisterInfoActivity.this.getComponentName()
									.getClassName(),
							vConstants.USER_NEW_REGISTER_INTENT,
							json.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}
		}
	};

	/**
	 * Handles replies for this activity. The flag extra selects the request (paper types, SMS
	 * code, detail check), and a missing HTTP response extra is treated as a network error.
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {
					if (flag.equals(vConstants.USER_NEW_REGISTER_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							// 获取成功
							String str = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							// An IsSuccessful value of 1 means success; any other value shows the
							// server's message and leaves the lists unchanged.
							userRegisterPapersType = JsonAnalytical
									.jsonPapersType(str);
							if (userRegisterPapersType.getIsSuccessful() == 1) {
								// 每次onResume都会重新请求，先清空旧数据
								identitylist.clear();
								documentTyeplist.clear();
								// Flattens the nested response: with two identities holding 2 and
								// 3 document types, identitylist gets 2 entries and
								// documentTyeplist gets 5, in response order.
								for (int i = 0; i < userRegisterPapersType
										.getTypeDateList().size(); i++) {
									identitylist.add(userRegisterPapersType
											.getTypeDateList().get(i));
									for (int j = 0; j < userRegisterPapersType
											.getTypeDateList().get(i)
											.getDucumentTypeList().size(); j++) {
										documentTyeplist
												.add(userRegisterPapersType
														.getTypeDateList()
														.get(i)
														.getDucumentTypeList()
														.get(j));
									}
								}
								if (!paperTypeInitialized) {
									paperTypeInitialized = true;
									// Defaults the form to the first identity and first document
									// type, so a first-time user gets a valid paperTypeId without
									// opening the popups.
									personelIdentityText.setText(identitylist.get(0)
											.getName());
									documentTypeText.setText(documentTyeplist.get(0)
											.getPapersTypeName());
									paperTypeId = documentTyeplist.get(0).getPapersTypeId();
								}
							} else {
								Toast.makeText(mContext,
										userRegisterPapersType.getMessage(),
										Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							String toast = "网络错误";
							Toast.makeText(mContext, toast, Toast.LENGTH_SHORT)
									.show();
						}
					} else if (flag
							.equals(vConstants.USER_GET_REGISTER_CODE_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							// 获取成功
							String str = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							HttpResp respon = JsonAnalytical
									.jsonCancleBook(str);
							// On success the countdown keeps running, so the button stays locked
							// until MyCount finishes.
							if (respon.getIsSuccessful() == 1) {
								Toast toast = Toast.makeText(mContext,
										"获取验证码成功", Toast.LENGTH_SHORT);
								toast.show();
								return;
							} else {
								// A rejected request restores the button at once so the user can
								// try again right away.
								smsCodeText.setClickable(true);
								smsCodeText.setEnabled(true);
								smsCodeText.setText("获取验证码");
								mc.cancel();
								Toast toast = Toast.makeText(mContext,
										respon.getMessage(), Toast.LENGTH_SHORT);
								toast.show();
								return;
							}
						} else {
							// With no HTTP response the button is restored the same way, but the
							// error is shown in a dialog instead of a toast.
							smsCodeText.setClickable(true);
							smsCodeText.setEnabled(true);
							smsCodeText.setText("获取验证码");
							mc.cancel();
							String toast = "网络错误";
							DisplayDialog("温馨提示", toast);
							return;
						}
					} else if (flag
							.equals(vConstants.USER_MATCH_REGISTER_CODE_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							// 获取成功
							String str = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							HttpResp respon = JsonAnalytical
									.jsonCancleBook(str);
							if (respon.getIsSuccessful() == 1) {
								// Only here, after the server accepts the details, is the typed
								// SMS code added; the bundle was created by the Next click that
								// sent this request.
								bundle.putString("ValidateCode", smsCodeEdit
										.getText().toString());
								Intent tent = new Intent();
								tent.putExtra("USERINFO", bundle);
								tent.setClass(mContext,
										UserNewRegisterPhotoActivity.class);
								UserNewRegisterInfoActivity.this
										.startActivity(tent);
								return;
							} else {
								DisplayDialog("温馨提示",
										respon.getMessage());
								return;
							}
						} else {
							String toast = "网络错误";
							DisplayDialog("温馨提示", toast);
							return;
						}
					}
				}
			}
		}
	}

	private void setupWorkerFragmentIfNeeded() {
		// Created only once per activity instance. It is added as a headless fragment under
		// WORKER_FRAGMENT_TAG, and the field keeps the reference that onClick and the handler use.
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager()
					.beginTransaction()
					.add(mWorkerFragment,
							vConstants.WORKER_FRAGMENT_TAG)
					.commit();
		}
	}
}
