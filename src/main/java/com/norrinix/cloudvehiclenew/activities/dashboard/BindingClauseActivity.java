/*
 * Shows an agreement text fetched from the server and makes the user tick a read box before going
 * on to a binding or registration screen. Each onResume registers the result receiver once and
 * makes sure the worker fragment exists. It then posts message 100, whose handler sends the
 * agreement key from the starting intent to the server through that fragment. The receiver is
 * filtered on this class's name, which the handler also passes to startAsync, and it fills the
 * title and WebView from the response. The next button's target depends on the tick state in
 * isCheck and on the "driverAndVehicleKEY" extra.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activity.simple.register.UserNewRegisterInfoActivity;
import com.norrinix.cloudvehiclenew.models.booking.BookingClauseInfo;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class BindingClauseActivity extends RoboFragmentActivity implements View.OnClickListener{
	private Context mContext=this;
	private GenericWorkerFragment mWorkerFragment;
	private NormalBroadcastReceiver broadcastReceiver;
	/**
	 * Whether the read box is ticked; it starts false on each creation, and only onClick changes
	 * it.
	 */
	private Boolean isCheck=false;
	private String getIntentInfort;
	private WebSettings wbSetting ;
	private UiHelper uiHelper ;
	/**
	 * CSS that the receiver puts in the head of the HTML it builds around the agreement body.
	 */
	public static final String WEB_STYLE_EBOOK_DETAIL = "<style>body{"
			+ "font-size: 0.9em;"
			+"line-height:1.5em;"
			+ "color:#4b5866;background:#ffffff" + "}" + ".wrap{"+"line-height:0.6em;"+"clear:both;"+"}</style>";
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTitle;
	@InjectView(R.id.webView)
	WebView webView;
	@InjectView(R.id.read_layout)
	LinearLayout read_layout;
	@InjectView(R.id.next_layout)
	LinearLayout next_layout;
	@InjectView(R.id.changeImageView)
	ImageView changeImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bindingclause);
		initLayout();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The receiver is created once and unregistered only in onDestroy, so it stays registered
		// across pauses and a response that arrives while paused is still applied.
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			// Context.RECEIVER_NOT_EXPORTED exists from API 33, and with it only broadcasts from
			// inside the app reach the receiver; older versions use the plain registration.
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()), Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
			}
		}
		// Must run before message 100 is handled, because the handler calls startAsync on
		// mWorkerFragment; sendMessage only queues the message, so the handler runs after onResume
		// returns.
		setupWorkerFragmentIfNeeded();
		// A fresh helper is made on each resume, because onPause kills the dialog and clears the
		// field.
		uiHelper=new UiHelper();
		uiHelper.setupProgressDialog(this);
		Message msg = new Message();
		msg.what =100;
		handler.sendMessage(msg);
	}
	@Override
	protected void onPause() {
		if(uiHelper!=null){
			uiHelper.killProgressDialog();
			uiHelper=null;
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		
		super.onDestroy();
	}
    private void initLayout() {
    	mBack.setOnClickListener(this);
    	read_layout.setOnClickListener(this);
    	next_layout.setOnClickListener(this);
		// Read once at creation; a missing extra leaves it null, and org.json's put then drops the
		// "key" field from the request instead of sending it.
		getIntentInfort=getIntent().getStringExtra("BindingKey");
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				GlobalStuff mAppState = ((GlobalStuff) getApplicationContext());
				String getAgreemtUrl = mAppState.getBaseUrl()
						+ "/api/AgreementApi/GetAgreementByKey";
				try {
					// Any exception while building or sending the request is only printed, so no
					// request goes out and no result broadcast follows.
					JSONObject requestContent = PostGlobalVariable.SetGlobalVariable(mContext);
					requestContent.put("key", getIntentInfort);
					// The class name passed here matches the action in the receiver's filter, and
					// USER_BOUND_INTENT is the flag the receiver checks before it reads the
					// response.
					mWorkerFragment
							.startAsync(getAgreemtUrl,
									getComponentName().getClassName(),
									vConstants.USER_BOUND_INTENT,
									requestContent.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.read_layout:
			// Each tap flips the tick image and the flag together, so the picture always matches
			// isCheck.
			if(!isCheck){
				changeImageView.setImageResource(R.drawable.bindclausecheck_box);
				isCheck=true;
			}else{
				changeImageView.setImageResource(R.drawable.bindclausenocheck_box);
			    isCheck=false;
			}
			break;
		case R.id.next_layout:
		     // Without the tick, a toast asks the user to read the clause and nothing starts.
		     if(isCheck==false){
		    	 Toast.makeText(mContext, "请认真阅读绑定条款", Toast.LENGTH_SHORT).show();
		     }else{
			 Intent tent=new Intent();
			 // "vehicleKey" opens vehicle binding and "driverKey" opens driver binding.
			 // "personKey" opens the registration info screen when "registerKEY" is non-empty, or
			 // person-centre binding otherwise. Any other value starts nothing, and this activity
			 // is not finished, so back returns here.
			 if(getIntent().getStringExtra("driverAndVehicleKEY").equals("vehicleKey")){
				 tent.setClass(mContext, PerSonCenterBindingVehicleActivity.class);
				 startActivity(tent);
			 }else if(getIntent().getStringExtra("driverAndVehicleKEY").equals("driverKey")){
				 tent.setClass(mContext, PerSonCenterBindingDriverActivity.class);
				 startActivity(tent);
			 }else if(getIntent().getStringExtra("driverAndVehicleKEY").equals("personKey")){
				 if(!TextUtils.isEmpty( getIntent().getStringExtra("registerKEY"))){
					 tent.setClass(mContext, UserNewRegisterInfoActivity.class); 
				 }else{
					 tent.setClass(mContext, PersonCenterInfoBindingActivity.class); 
				 }
				 startActivity(tent);
			 }
		     }
			break;
		default:
			break;
		}
	}
	private void setupWorkerFragmentIfNeeded() {
		// Looking the fragment up by tag first reuses one already in the fragment manager, so a
		// recreated activity does not add a second worker under the same tag. The field is set at
		// once, even though the commit is applied later.
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(
							vConstants.WORKER_FRAGMENT_TAG);

			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}

	protected class NormalBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that lack the flag, have an empty flag or carry a different flag are
			// ignored.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String intentFlag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(intentFlag)) {
                   if(intentFlag.equals(vConstants.USER_BOUND_INTENT)){
                		if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
                			String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
                			BookingClauseInfo perHttpResp = (BookingClauseInfo) Json2Bean.httpResponseParsor(str, Json2Bean.HttpRespEntityType.CLAUSE_INFO);
                			// Success is signalled by getIsSuccessful() equal to 1; any other
                			// value shows the server's message instead.
                			if (perHttpResp.getIsSuccessful() ==1 ){
                				if(perHttpResp.getContent()!=null){
                					mTitle.setText(perHttpResp.getTitle());
                					wbSetting=webView.getSettings(); //获得WebView的设置对象
                					// JavaScript is enabled before loading, so scripts inside the
                					// agreement content can run.
                					wbSetting.setJavaScriptEnabled(true); //设置WebView可以与JS交互
                					wbSetting.setDefaultFontSize(16);
                					// Builds a full document from a UTF-8 meta tag, the style
                					// constant and then the server's content as the body.
                					String data = "<html><head>"; 
                					data += "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>";
                					data += WEB_STYLE_EBOOK_DETAIL;
                					data += "</head>"; 
                					data += "<body>"; 
                					data += perHttpResp.getContent(); 
                					data += "</body>"; 
                					data += "</html>";
                					// The built HTML is loaded as UTF-8 text/html against the base
                					// URL "about:blank", with no history URL.
                					webView.loadDataWithBaseURL("about:blank", data, "text/html", "utf-8", null); 
                					webView.setVisibility(View.VISIBLE);
                				}else{
                					Toast.makeText(mContext, "内容为空", Toast.LENGTH_SHORT).show();
                		    		webView.setVisibility(View.GONE);
                				}
                				
                			} else {
                				Toast.makeText(mContext, perHttpResp.getMessage(), Toast.LENGTH_SHORT).show();
                			}
                		} else {
                			Toast.makeText(mContext, "信息获取失败", Toast.LENGTH_SHORT).show();
                		}
                		// uiHelper is null after onPause, so the dismiss is skipped for responses
                		// that arrive while paused.
                		if(uiHelper!=null){
                		uiHelper.dismissProgressDialog();
                		}
                	}
                }
			}
		}
	}
}
