/*
 * Lets a logged-in user change their bound phone number. The screen shows the number stored in the
 * local user table. It then checks the new number and a password of at least 6 characters, asks
 * for confirmation, and posts an AES-encrypted JSON request through a headless worker fragment.
 * The reply comes back as a broadcast whose action is this activity's class name. The inner
 * receiver handles it: on success it opens the next step with the entered number and password,
 * otherwise it marks the failing field red and toasts the server message. The worker fragment and
 * receiver are created in onResume, while the progress helper is rebuilt on every resume and
 * nulled on pause, so each use of it checks for null first.
 */
package com.norrinix.cloudvehiclenew.activity.simple.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.UserForgetPassWordActivity;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.userstuff.RegisterOnlyData;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.CommonSysDialog;
import com.norrinix.cloudvehiclenew.utils.ui.CustomDialog;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.encrypt.util.AESHelper;
import com.umeng.message.UmengRegistrar;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;

public class UserModifyPhoneActivity extends RoboFragmentActivity implements OnClickListener{

	private  RegisterProgressDialog dgDialog;
	private String errorString;
	private ImageView mBack; //back按钮
	private TextView mTitle; //标题
	private TextView beforePhone;// 你原本的电话号码
	private RelativeLayout newPhoneRelat;
	private EditText newPhoneEdit; //帐号
	private RelativeLayout passWordRelat;
	private EditText passWordEdit; //密码
	private ImageView accoutIcon,passwordIcon,visibleIcon; //图标
	private LinearLayout next; //下一步按钮
	/**
	 * Tap counter for the eye icon, where only its parity matters: an odd value means the password
	 * is shown and an even value means it is masked. It starts at 0, so the first tap (0 to 1)
	 * reveals the text and the second (1 to 2) hides it again.
	 */
	private int passwordNum; //用于密码是否可见
	/**
	 * Filled by checkingDate or by a server error reply and read by cusDialog, which shows this
	 * message before the password message and the general errorString.
	 */
	private String mobileErrorString = ""; //手机号写错提示
	private String passwrodErrorString = ""; //密码错误提示
	private NormalBroadcastReceiver broadcastReceiver; //接收广播
	/**
	 * Stays null until setupWorkerFragmentIfNeeded runs in onResume, and the submit button in
	 * registerProgressDialog dereferences it, so a submit relies on onResume having run first.
	 */
	private GenericWorkerFragment mWorkerFragment; //在onResume里建立
	private UserInformationDao userDao;
	private UiHelper uiHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //无title
		setContentView(R.layout.user_modify_phone);
		intLayout(); //初始化
		userDao = new UserInformationDao(this);
		// Must come after intLayout and the DAO creation, because it writes into beforePhone and
		// queries userDao.
		GetDataBaseInfo();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setupWorkerFragmentIfNeeded();
		// The null check keeps the receiver from being registered twice across repeated resumes.
		// Its filter action is this class name, the same string passed to startAsync, so replies
		// addressed that way reach it.
		if (null == broadcastReceiver) {
			broadcastReceiver = new NormalBroadcastReceiver();
			registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
		} 
		// A fresh helper is needed on each resume because onPause kills the dialog and clears this
		// field.
		uiHelper = new UiHelper();
	    uiHelper.setupProgressDialog(this);
	}
	
	@Override
	protected void onPause() {
		if(uiHelper != null){
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Unregistered here rather than in onPause, so a reply that arrives while the screen is
		// paused is still handled.
		if (null != broadcastReceiver) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		
		super.onDestroy();
	}
	
	/** 显示登录用户的原手机号码 */
	private void GetDataBaseInfo() {
		GlobalStuff globalStuff = (GlobalStuff)getApplicationContext();
		/** 获取登录用户 */
		UserInformation userInfo = userDao.getUserByAccount(globalStuff.getLoggedInUserName());
		if (userInfo != null) {
			// The literal text "null" is treated like an empty value and shown as no bound number.
			if("null".equals(userInfo.getPhoneNumber()) || 
					"".equals(userInfo.getPhoneNumber())){
				beforePhone.setText("你没有绑定手机号码!");
			}else{
			beforePhone.setText("你的原手机号码是: "+userInfo.getPhoneNumber());
			}
		}
	}
	
	/** 初始化 */
	private void intLayout(){
		mBack = (ImageView) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.title);
		beforePhone = (TextView) findViewById(R.id.beforePhone);
		newPhoneRelat = (RelativeLayout) findViewById(R.id.newPhoneRelat);
		newPhoneEdit = (EditText) findViewById(R.id.newPhoneEdit);
		passWordRelat = (RelativeLayout) findViewById(R.id.passWordRelat);
		passWordEdit = (EditText) findViewById(R.id.passWordEdit);
		accoutIcon = (ImageView) findViewById(R.id.accoutIcon);
		passwordIcon = (ImageView) findViewById(R.id.passwordIcon);
		visibleIcon= (ImageView)findViewById(R.id.visibleIcon);
		next = (LinearLayout) findViewById(R.id.next);
		mBack.setOnClickListener(this);
		visibleIcon.setOnClickListener(this);
		mTitle.setText("更换手机号");
		next.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next: // 下一步
			// Applies the same two rules as checkingDate. For example, "123" fails the phone
			// check, so only checkingDate runs and it marks the fields without sending anything.
			if((Regular.isPhoneNumber(newPhoneEdit.getText().toString().trim())) 
					&& (passWordEdit.getText().toString().trim().length()>=6)){
				
				registerProgressDialog();
			}else{
				checkingDate();
			}
			break;
	
		case R.id.back: //返回
			finish();
			break;
		case R.id.visibleIcon: // 密码显示或隐藏、
			passwordNum = passwordNum + 1;
			// Even after the increment means the password was visible, so it is masked again and
			// the icon turns gray.
			if (passwordNum % 2 == 0) {
				// 可见 --->变成隐藏
				passWordEdit.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				visibleIcon.setBackgroundResource(R.drawable.eye_gray);
			} else {
				// 隐藏 --->变成可见
				passWordEdit.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				visibleIcon.setBackgroundResource(R.drawable.eye_green);
			}
			
			
			break;

		default:
			break;
		}
		
	}
	
	/** 确认手机号码后提交更换请求 */
	private void registerProgressDialog() {
		
		// The button set through setNegativeButton is the one that submits. The one set through
		// setPositiveButton only closes the dialog.
		dgDialog = new RegisterProgressDialog(this,null);
		
		dgDialog.setInteractionMode(0);
		
		dgDialog.setTitle("确认手机号码");
		dgDialog.setMessage("我们将发送验证码到这个手机号码:\n+86"+newPhoneEdit.getText().toString().trim());
		dgDialog.setPositiveButton("", new OnClickListener() {

			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
				
			}
		});
		
		dgDialog.setNegativeButton("", new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dgDialog.dismiss();
				
				try {
					
					// Prefers the token saved in the "device_token" preferences and falls back to
					// the Umeng registration id when that token is empty.
					String DEVICE_ID = getSharedPreferences("device_token", Context.MODE_PRIVATE).getString("token_number", "");
					if (TextUtils.isEmpty(DEVICE_ID)) {
						
						DEVICE_ID = UmengRegistrar.getRegistrationId(UserModifyPhoneActivity.this);
					}
					
					GlobalStuff globalStuff = (GlobalStuff)getApplicationContext();
					JSONObject jsonParams = new JSONObject();
					jsonParams.put("UserName", globalStuff.getLoggedInUserName());
					jsonParams.put("TelNo", newPhoneEdit.getText().toString().trim());
					jsonParams.put("Password", passWordEdit.getText().toString().trim());
					jsonParams.put("MachineId", DEVICE_ID);
					// The whole credential object, including the plain password, is encrypted as
					// one string; the outer object carries only that ciphertext and a post type.
					String encryptData = AESHelper.encrypt(jsonParams.toString());
					
					/** 组合成post Json数据 */
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("PostData", encryptData);
					jsonObject.put("PostType", 2);
					
					// The URL is the base URL plus the phone-change suffix. String.valueOf turns a
					// null base into the text "null" rather than throwing.
					String url = new StringBuilder(String.valueOf(globalStuff.getBaseUrl())).append(vConstants.USER_MODIGY_PHONE_API_SUFFIX).toString();
					
					// Passes the class name as the reply target and USER_MODIGY_POST_INTENT as the
					// flag; the receiver checks both of them.
					mWorkerFragment.startAsync(url, getComponentName().getClassName(), vConstants.USER_MODIGY_POST_INTENT, jsonObject.toString());
					// The progress dialog is reached only if all the JSON puts succeeded, so a
					// JSONException just logs and nothing is sent or shown.
					if(uiHelper != null){
						uiHelper.showProgressDialog();
					}
					
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			
				
			}
		});
		
	}
	
	/** 内容格式的对错 */
	private boolean checkingDate(){
		// 格式判断
		if (!Regular.isPhoneNumber(newPhoneEdit.getText().toString().trim())) {
			// 数据不合格
			mobileErrorString = "您输入的账号不是手机号码,请重新输入";
			newPhoneRelat.setBackgroundResource(R.drawable.text_area_red);
			accoutIcon.setBackgroundResource(R.drawable.userregisterwrong);
			
			Toast.makeText(this, mobileErrorString, Toast.LENGTH_SHORT).show();
		} else {
			mobileErrorString = "";
			newPhoneRelat.setBackgroundResource(R.drawable.text_area_green);
			accoutIcon.setBackgroundResource(R.drawable.userregisterright);
		}
		if (passWordEdit.getText().toString().trim().length()<6) {
			// 数据不合格
			passwrodErrorString = "您输入的密码长度不够6位,请重新输入";
			passWordRelat.setBackgroundResource(R.drawable.text_area_red);
			passwordIcon.setBackgroundResource(R.drawable.userregisterwrong);
			
			Toast.makeText(this, passwrodErrorString, Toast.LENGTH_SHORT).show();
		} else {
			passwrodErrorString = "";
			passWordRelat.setBackgroundResource(R.drawable.text_area_green);
			passwordIcon.setBackgroundResource(R.drawable.userregisterright);
		} 
		return true;
	}
	
	
	/**
	 * Shows errorString in a one-button dialog that an outside touch cannot close.
	 */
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
	
	
	private void cusDialog() {
		final CustomDialog dialog = new CustomDialog(this);
		
		// Normalises a missing or literal "null" message to empty before picking which text the
		// dialog shows.
		if(errorString==null || errorString.equals("null")){
			errorString = "";
		}
		
		dialog.setCanceledOnTouchOutside(false);
		
		if(!TextUtils.isEmpty(mobileErrorString)){
			dialog.setMessage(mobileErrorString);
		}else if(!TextUtils.isEmpty(passwrodErrorString)){
			dialog.setMessage(passwrodErrorString);
		}
		else if(!TextUtils.isEmpty(errorString)){
			dialog.setMessage(errorString);
		}
		
		dialog.setOnPositiveListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Clears the mobile and general messages; passwrodErrorString is left as it is.
				mobileErrorString = ""; //消除
				errorString = "";
			
			}
		});
	// This button leads to the login screen, and the neutral button below leads to the
	// forgot-password screen.
	dialog.setOnNegativeListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			
			dialog.dismiss();
			
			Intent tetIntent = new Intent();
			tetIntent.setClass(UserModifyPhoneActivity.this,UserLoginActivity.class);
			startActivity(tetIntent);
	
		}
	});
	dialog.setOnNeutralButton(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent tetIntent = new Intent();
					tetIntent.setClass(UserModifyPhoneActivity.this,UserForgetPassWordActivity.class);
					startActivity(tetIntent);
			
				}
			});
			dialog.show();
		}
	
	
	private void setupWorkerFragmentIfNeeded() {
		
		// The fragment has no view and is added under WORKER_FRAGMENT_TAG once per activity
		// instance; the null check prevents adding it again on later resumes.
		if (null == mWorkerFragment) {
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager().beginTransaction()
			.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
			.commit();
		}
	}
	
	protected class NormalBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{	
			// Broadcasts without the flag extra, or with a different flag, are ignored and leave
			// the progress dialog as it is.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				
				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag) && flag.equals(vConstants.USER_MODIGY_POST_INTENT)) {
					
					// A reply with no response extra is treated as a network failure further down.
					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						
						String httpResponse = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
					    RegisterOnlyData onlyData = JsonAnalytical.jsonRegisterOnlyData(httpResponse);
					    	// An isSuccess value of 1 is taken as success; any other value goes to
					    	// the error-code branches.
					    	if(onlyData.getIsSuccess() == 1){ //请求成功
					    		
					    		if(uiHelper != null){
					    			uiHelper.dismissProgressDialog();
								}
					    		
					    		// Marks both fields as valid before leaving for the next step.
					    		newPhoneRelat.setBackgroundResource(R.drawable.text_area_green);
					    		accoutIcon.setBackgroundResource(R.drawable.userregisterright);
					    		passWordRelat.setBackgroundResource(R.drawable.text_area_green);
					    		passwordIcon.setBackgroundResource(R.drawable.userregisterright);
					    		
					    		/** 手机号和密码正确，跳入更换手机号页面 */
					    		Intent tentIntent = new Intent();
					    		// The next screen receives the trimmed number and password under
					    		// the keys "accoutStr" and "passwordStr".
					    		tentIntent.putExtra("accoutStr", newPhoneEdit.getText().toString().trim());
					    		tentIntent.putExtra("passwordStr", passWordEdit.getText().toString().trim());
					    		
					    		tentIntent.setClass(UserModifyPhoneActivity.this,UserChangePhoeActivitry.class);
					    		startActivity(tentIntent);
					    		
					    	}else{
					    		
					    		String accoutErrorString = onlyData.getErrorCode(); //错误码
					    		
					    		// Codes "1" and "2" blame the phone field: it turns red while the
					    		// password field turns green. The comparison is made on the code
					    		// itself, so a reply without a code would throw here.
					    		if(accoutErrorString.equals("1")|| 
					    				accoutErrorString.equals("2")){
					    			
					    			mobileErrorString = onlyData.getMessage();
					    			newPhoneRelat.setBackgroundResource(R.drawable.text_area_red);
					    			accoutIcon.setBackgroundResource(R.drawable.userregisterwrong);
					    			
					    			passWordRelat.setBackgroundResource(R.drawable.text_area_green);
					    			passwordIcon.setBackgroundResource(R.drawable.userregisterright);
					    			
					    			Toast.makeText(UserModifyPhoneActivity.this, mobileErrorString, Toast.LENGTH_SHORT).show();
					    			
					    		}else if(accoutErrorString.equals("1004")){
					    			
					    			mobileErrorString = onlyData.getMessage();
					    			newPhoneRelat.setBackgroundResource(R.drawable.text_area_green);
					    			accoutIcon.setBackgroundResource(R.drawable.userregisterright);
					    			
					    			passWordRelat.setBackgroundResource(R.drawable.text_area_red);
					    			passwordIcon.setBackgroundResource(R.drawable.userregisterwrong);
					    			
					    			Toast.makeText(UserModifyPhoneActivity.this, mobileErrorString, Toast.LENGTH_SHORT).show();
					    			
					    		}else{
					    			
					    			// Any other code stores the message in errorString and toasts
					    			// it only when it is non-empty.
					    			errorString = onlyData.getMessage();
					    			if(!TextUtils.isEmpty(errorString)){
					    				Toast.makeText(UserModifyPhoneActivity.this, errorString, Toast.LENGTH_SHORT).show();
					    			}
					    		}
					    		
					    		// Every failure branch ends by hiding the progress dialog, so the
					    		// user can correct the input and submit again.
					    		if(uiHelper != null){
					    			uiHelper.dismissProgressDialog();
								}
					    	}
					    	
					}else{
					    	if(uiHelper != null){
					    		uiHelper.dismissProgressDialog();
					    	}
					    	// A fixed network-error text is toasted after the progress dialog has
					    	// been hidden.
					    	String message = "网络错误";
							if (null != message) {	
								Toast.makeText(UserModifyPhoneActivity.this, message, Toast.LENGTH_SHORT).show();
							}				
					}
			}
		}
	  }
	}
	
	
	
	
}
