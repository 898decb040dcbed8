/*
 * Fetches an appointment clause from the server and shows it as HTML in a WebView, then lets the
 * user go on to plate selection. On each onResume the activity registers a receiver filtered on
 * its own class name, makes sure a worker fragment exists, and posts message 100 to the handler.
 * The handler shows a progress dialog and asks the worker fragment to send the request. The reply
 * comes back as a broadcast tagged INTENT_FLAG_GET_BOOKREAD_READ, which the receiver parses into
 * clauseInfo before it sets the title and renders the HTML.
 */
package com.norrinix.cloudvehiclenew.activities.bookingyearcheck;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.binding.BookingYearCheckVehicleTotals;
import com.norrinix.cloudvehiclenew.models.booking.BookingClauseInfo;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 查看预约条款界面
 */
public class Booking_YearCheckClauseInfoActivity extends RoboFragmentActivity implements View.OnClickListener {
    /**
     * CSS placed in the head of the HTML wrapper in initWebViewData; it sets body font size, line
     * height and black text on a white background.
     */
    public static final String WEB_STYLE_EBOOK_DETAIL = "<style>"
            + "body{font-size: 0.9em;line-height:1.5em;" + "color:#000000;background:#ffffff}"
            + ".wrap{line-height:0.6em;clear:both;}" + "</style>";
	// 广播接收(GenericWorkerFragment异步处理回调)
	private NormalBroadcastReceiver broadcastReceiver;
	/**
	 * Parsed server reply; stays null until the first matching broadcast arrives, and
	 * initWebViewData reads it.
	 */
	private BookingClauseInfo clauseInfo;
    private String smallCategory,bigCategory;
    private WebView wvContent;
    private WebSettings wbSetting;
    private UiHelper uiHelper;
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.title)
    TextView tittle;
    @InjectView(R.id.linear)
    RelativeLayout mLinear;
    private Context mContext= this;
    private String key="yuyuetiaokuan";
    private BookingYearCheckVehicleTotals vehicleTotals;
	/**
	 * Created lazily by setupWorkerFragmentIfNeeded; handler case 100 calls startAsync on it, so
	 * onResume sets it up before posting the message.
	 */
	private GenericWorkerFragment mWorkerFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.apointment_clause);
		// 异常处理，不需要处理时注释掉这两句即可！
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
		// Uses the injected views mBack and mLinear, so it must run after setContentView.
		initLayout();
		// Only place uiHelper is created; onPause nulls it, so after a pause and resume the
		// repeated request runs without a progress dialog.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		vehicleTotals = new BookingYearCheckVehicleTotals();
		
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
	    // 接收后台请求
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			// On API 33 and later the receiver is registered as not exported, so only broadcasts
			// from this app reach it.
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(broadcastReceiver, new IntentFilter(this.getComponentName().getClassName()), Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(
						broadcastReceiver,
						new IntentFilter(this.getComponentName().getClassName()));
			}
		}
		
		// mWorkerFragment初始化 --- 后台任务处理fragment实例设置
		setupWorkerFragmentIfNeeded();
		smallCategory=getIntent().getStringExtra("smallCategory");
		bigCategory=getIntent().getStringExtra("bigCategory");
		// Sent on every resume, so coming back from ChoosePlateNumber fetches the clause again.
		Message msg=new Message();
		msg.what=100;
		handler.sendMessage(msg);
	}
	@Override
	public void onPause() {
		MobclickAgent.onPause(this);
		if (uiHelper != null) {
            uiHelper.killProgressDialog();
            uiHelper = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Mirrors the registration in onResume; the field is nulled so a later check sees it as
		// gone.
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}
	public void initLayout() {
		mBack.setOnClickListener(this);
		mLinear.setOnClickListener(this);
		wvContent = (WebView) findViewById(R.id.clause_content);
	}
	/**
	 * 加载WEBVIEW
	 */
	private void initWebViewData() {
		// On null content a toast is shown and the WebView is hidden instead of loading an empty
		// page.
		if (clauseInfo.getContent() != null) {
			 wbSetting = wvContent.getSettings();
		        wbSetting.setJavaScriptEnabled(true);
		        wbSetting.setDefaultFontSize(16);
		     // 设置严格style编码
		        String html = "<html><head>";
		        html += "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>";
		        html += WEB_STYLE_EBOOK_DETAIL;
		        html += "</head>";
		        html += "<body>";
		        html += clauseInfo.getContent();
		        html += "</body>";
		        html += "</html>";
			wvContent.loadDataWithBaseURL("about:blank",
					html, "text/html", "utf-8", null);
			wvContent.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(mContext, "内容为空", 0).show();
			wvContent.setVisibility(View.GONE);
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.linear:
			// Forwards the launching extras to ChoosePlateNumber; the two categories go through
			// String.valueOf, so a missing extra arrives as the text "null", while
			// worksmalltypeName and nodeType may arrive as null.
			Intent intent=new Intent();
			intent.putExtra("smallCategory",String.valueOf(getIntent().getStringExtra("smallCategory")));
			intent.putExtra("bigCategory",String.valueOf(getIntent().getStringExtra("bigCategory")));
			intent.putExtra("worksmalltypeName", getIntent().getStringExtra("worksmalltypeName"));
			intent.putExtra("nodeType", getIntent().getStringExtra("nodeType"));
			intent.setClass(Booking_YearCheckClauseInfoActivity.this, ChoosePlateNumber.class);
			startActivity(intent);
			break;
		default:
			;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child result is passed on with result code 0 and the child's data; this does not
		// finish the activity.
		setResult(0, data);
	}
	/**
	 * 消息处理
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				if (uiHelper != null) {
					uiHelper.showProgressDialog();
				}
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				// Request URL is the application's base URL followed by the clause endpoint
				// constant.
				String url = (new StringBuilder()).append(globalStuff.getBaseUrl()).append(vConstants.GET_BOOK_CLAUSE_INFO).toString();
				try {
					// Base JSON comes from PostGlobalVariable, and "Id" is added from the
					// "AgreementId" extra; a missing extra is sent as "null".
					JSONObject jsonObject = PostGlobalVariable.SetGlobalVariable(mContext);
					jsonObject.put("Id",String.valueOf(getIntent().getStringExtra("AgreementId")));
					mWorkerFragment.startAsync(url, getComponentName()
							.getClassName(),
							vConstants.INTENT_FLAG_GET_BOOKREAD_READ, jsonObject
									.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				;
			}
		}
	};
	/**
	 * 广播接收
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without the flag extra, or carrying a different flag, are ignored and
			// leave the dialog as it is.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String intentFlag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(intentFlag)
						&& intentFlag.equals(vConstants.INTENT_FLAG_GET_BOOKREAD_READ)) {
					// 这里解析json
					String httpApiJsonStr;
					if (intent
							.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						httpApiJsonStr = intent
								.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						//初始化实体类
						clauseInfo=(BookingClauseInfo)Json2Bean.httpResponseParsor(httpApiJsonStr,Json2Bean.HttpRespEntityType.CLAUSE_INFO);
						// A value of 1 means success; any other value shows the server's message
						// in a toast.
						if (clauseInfo.getIsSuccessful()==1) {
							// Both title and content must be non-empty for the page to be shown;
							// otherwise the default title "预约条款" is set and the WebView is left
							// untouched.
							if (!clauseInfo.getTitle().equals("") && !clauseInfo.getContent().equals("")) {
								tittle.setText(clauseInfo.getTitle());
								//加载webview
								initWebViewData();
							} else {
								tittle.setText("预约条款");
							}
						} else {
							Toast.makeText(mContext, clauseInfo.getMessage(), Toast.LENGTH_SHORT).show();
						}
					} else {
						// A reply with no response extra is treated as a network error and shown
						// as "网络错误".
						httpApiJsonStr = "网络错误";
						Toast.makeText(mContext, httpApiJsonStr, 0).show();
					}
					// 移除提示框
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
				}
			}
		}
	}
	/**
	 * 响应返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly; false is returned for every key and super is not
		// called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	private void setupWorkerFragmentIfNeeded() {
		// Checks only the field, not the fragment manager, and adds the fragment without a view
		// under WORKER_FRAGMENT_TAG.
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager()
					.beginTransaction()
					.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
					.commit();
		}
	}
}
