/*
 * Fetches the logged-in user's driver licence record from the server and shows it on one screen.
 * onCreate sets up the layout and the back button, then calls getNetDriverInfo. That method builds
 * a request URL from the user name and a device token, and passes an HttpResult and a SafeHandler
 * to HttpJson. When the handler gets a message, it reads the result map and picks which panel to
 * show. It then calls initNetInfo, which copies the first record into the text fields. A
 * network-state receiver is registered only while the activity is resumed.
 */
package com.norrinix.cloudvehiclenew.activities.query;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.HashMap;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class QueryDriverInfoActivity  extends RoboFragmentActivity{

	
	/**
	 * Field initializers run in declaration order, so context must be set before httpJson and
	 * common use it during construction.
	 */
	private Context context = this;

	/**
	 * Created before onCreate runs, using the activity as its context.
	 */
	private HttpJson httpJson = new HttpJson(context);

	@InjectView(R.id.back)
	ImageView back;

	@InjectView(R.id.title)
	TextView titlte;
	@InjectView(R.id.imageViewstate)
	ImageView imageViewstate;
	@InjectView(R.id.nameText)
	TextView mNameText;
    @InjectView(R.id.driverStateTxt)
    TextView mDriverStateTxt;
    @InjectView(R.id.documentTypeTxt)
    TextView mDocumentTypeTxt;
    @InjectView(R.id.documentNumberTxt)
    TextView mDocumentNumberTxt;
    @InjectView(R.id.contactAddressTxt)
    TextView mContactAddressTxt;
	@InjectView(R.id.contactPhoneTxt)
	TextView mContactPhoneTxt;

	@InjectView(R.id.fileNumberTxt)
    TextView mFileNumberTxt;
	@InjectView(R.id.licensingTimeTxt)
	TextView mLicensingTimeTxt;
	@InjectView(R.id.modelsTypeTxt)
	TextView mModelsTypeTxt;
	@InjectView(R.id.integralTxt)
	TextView mIntegralTxt;
	@InjectView(R.id.effectiveTimeTxt)
    TextView mEffectiveTimeTxt;

	
	@InjectView(R.id.examinationTimeTxt)
	TextView mExaminationTimeTxt;
	@InjectView(R.id.clearTimeTxt)
	 TextView mClearTimeTxt;
	 @InjectView(R.id.ApprovingTimeTxt)
	 TextView mApprovingTimeTxt;
	 @InjectView(R.id.schoolBusTxt)
	 TextView mSchoolBusTxt;
	/**
	 * Made visible by the handler only on the branch that carries licence data.
	 */
	@InjectView(R.id.totalLinearLayout)
	LinearLayout totalLinearLayout;
	@InjectView(R.id.UpdataTime)
	TextView UpdataTime;

	@InjectView(R.id.relativePrompt)
	RelativeLayout relativePrompt;
	@InjectView(R.id.promptText)
	TextView mPromptText;
	/**
	 * Shown by the handler only when the response's ErrorCode is 1004.
	 */
	@InjectView(R.id.erroLinearDisplay)
	LinearLayout erroLinearDisplay;
	@InjectView(R.id.cancleBinding)
	ImageView cancleBinding;
	@InjectView(R.id.applyunlcok)
	ImageView applyunlcok;
	@InjectView(R.id.relatedeal)
	RelativeLayout mRelatedeal;
	@InjectView(R.id.stateInfoText)
	TextView mStateInfoText;
	private Common common = new Common(context);
	/**
	 * Holds the ErrorCode of the latest successful response and is overwritten on each one.
	 */
	private String ErrorCode;

	
	private SafeHandler driverHandler;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Replaced by the handler after parsing; initNetInfo reads only its first entry.
     */
    ArrayList<HashMap<String,String>> netDriverList = new ArrayList<HashMap<String,String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android throws when the window feature is
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// RoboGuice fills the @InjectView fields once the content view is set, so the views are
		// only usable from here on.
		setContentView(R.layout.query_driverinfo);
		titlte.setText("驾驶证查询");
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QueryDriverInfoActivity.this.finish();
			}
		});
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
		// The request is sent only once per activity creation; onResume does not refresh the data.
		getNetDriverInfo();
		
	}

	@Override
    protected void onResume() {
        super.onResume();
        
        // The null check stops the receiver being registered twice; onPause clears the field so
        // each resume registers exactly once.
        if (networkStateReceiver == null) {
            networkStateReceiver = new NetworkStateReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkStateReceiver, mFilter);
        }
    }

	@Override
    protected void onPause() {
        if (networkStateReceiver != null) {
            // Matches the registration in onResume; resetting the field to null lets the next
            // onResume register again.
            unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }
        
        super.onPause();
    }

	@Override
    protected void onDestroy() {
        // Drops any queued response messages so the handler does not update views after
        // destruction.
        if (driverHandler != null)
            driverHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }
	
	private void initNetInfo(){
		
		// A null or empty list leaves every field as it was; a key missing from the map yields
		// null.
		if(netDriverList != null && netDriverList.size() > 0){
			    mNameText.setText(netDriverList.get(0).get("PersonName"));//姓名
			    mDocumentTypeTxt.setText(netDriverList.get(0).get("LicenceName"));//证件类型
			    mDocumentNumberTxt.setText(netDriverList.get(0).get("DriverLicenceNumber"));//证件号码
			    mContactAddressTxt.setText(netDriverList.get(0).get("Address"));//联系地址
			    mContactPhoneTxt.setText(netDriverList.get(0).get("Tel"));//联系电话
			    mFileNumberTxt.setText(netDriverList.get(0).get("DangNumber"));//档案编号
			    mLicensingTimeTxt.setText(netDriverList.get(0).get("ChuLingDate"));//发证时间
			    mModelsTypeTxt.setText(netDriverList.get(0).get("ZhunJia"));//准驾车型
			    mIntegralTxt.setText(netDriverList.get(0).get("CumulativeScores"));//累积积分
			    mEffectiveTimeTxt.setText(netDriverList.get(0).get("ReplacementDate"));//有效期限
			   
			    mExaminationTimeTxt.setText(netDriverList.get(0).get("ExperienceDate"));
				mClearTimeTxt.setText(netDriverList.get(0).get("ClearDate"));//清日期
				mApprovingTimeTxt.setText(netDriverList.get(0).get("FactualDate"));//实习日期
				mSchoolBusTxt.setText(netDriverList.get(0).get("IsQualifications"));//是否为校车驾驶员
				mDriverStateTxt.setText(netDriverList.get(0).get("DriverLicenceStatus"));//驾驶证状态
				UpdataTime.setText(netDriverList.get(0).get("LastUpdateDate"));//更新日期
		
		}
	}
	
	/**
	 * 初始化网络数据
	 * */
	
	private void getNetDriverInfo(){
		
		GlobalStuff application = (GlobalStuff)getApplicationContext();
		
		// The stored token is preferred; if it is empty or unset, the push registration id is used
		// instead.
		String DEVICE_ID = this.getSharedPreferences("device_token", 0).getString("token_number","");
		if(TextUtils.isEmpty(DEVICE_ID)){
			DEVICE_ID = UmengRegistrar.getRegistrationId(context);
		}
		// Example: base plus path, then "?userName=alice&machineId=abc123" when the user is alice
		// and the token is abc123.
		String driverNetInfokUrl = application.getBaseUrl() + vConstants.GET_DRIVERE_NET_INFO
				+ "?userName=" + application.getLoggedInUserName() + "&machineId="+DEVICE_ID;
		// Shared between the request and the handler; the handler reads whatever HttpJson stored
		// in it when the message arrives.
		final HttpResult  netDriverDataHR = new HttpResult();
		driverHandler = new SafeHandler(QueryDriverInfoActivity.this){			
			public void handleMessage(Message msg) {
				// The handler reaches the activity through getmOuter and stops if it returns null.
				final QueryDriverInfoActivity outer = (QueryDriverInfoActivity) getmOuter().get();
				if (outer == null)
					return;
				// A what of 1 is treated as a response; -1 and any other value each show their own
				// tip.
				if (msg.what == 1) {
					
					HashMap<String, String> map = netDriverDataHR.getSimpleMap();
					if (map != null && map.get("IsSuccess") != null) {
						// The comparison ignores case; any other IsSuccess value shows the
						// server's Message.
						if (map.get("IsSuccess").equalsIgnoreCase("1")) {
							ErrorCode = map.get("ErrorCode");
							// ErrorCode 1003 only shows a toast. 1004 shows the error panel, plus
							// the cancel-binding image when the status matches. Any other code
							// shows the data, and 1005 also shows the prompt.
							if(ErrorCode.equals("1003")){
								Toast.makeText(context, "您的驾驶证信息车管所备案不存在！", Toast.LENGTH_SHORT).show();
							}else if(ErrorCode.equals("1004")){
								erroLinearDisplay.setVisibility(View.VISIBLE);
								if(map.get("DriverLicenceStatus").equals("注销")){
									cancleBinding.setVisibility(View.VISIBLE);
								}
							}else{
								if(ErrorCode.equals("1005")){
									relativePrompt.setVisibility(View.VISIBLE);
								}
								totalLinearLayout.setVisibility(View.VISIBLE);
								// DriverLicenceInfo is parsed into a list of maps before
								// initNetInfo fills the fields.
								netDriverList = netDriverDataHR.toSimpleArrayMap(map.get("DriverLicenceInfo"));
								initNetInfo();
							
							}
						} else {
							common.showTip(map.get("Message"));
						}
					} else {
						common.showTip("无数据返回!");
					}
				} else if (msg.what == -1) {
					common.showTip("无可用网络连接，请连接网络!");
				} else {
					common.showTip("无法获取服务器数据!");
				}
				
			}
	    };
	    
	    // Starts the request; its outcome comes back as a message to driverHandler.
	    httpJson.updateHttpResultWithMap(netDriverDataHR, driverHandler,driverNetInfokUrl);
		
	}
}
