/*
 * Fetches a booking service's detail text and shows it as an HTML page in a WebView. onResume
 * registers a connectivity receiver and a reply receiver whose action is this activity's class
 * name, then posts message 100, so the handler asks the worker fragment to send the request with
 * the intent's smallCategory as ServiceId. The worker's reply comes back as a broadcast tagged
 * GET_BOOKING_DETAIL_INTENT, is parsed into clauseInfo, and is wrapped in a styled page by
 * initWebViewData. Tapping the linear layout opens BookingClauseInfoActivity with the same
 * category, title and agreement extras, and both receivers stay registered until onDestroy.
 */
package com.norrinix.cloudvehiclenew.activities.booking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.booking.BookingClauseInfo;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class Booking_DetailActivity extends RoboFragmentActivity implements
		View.OnClickListener {
	private NetworkStateReceiver networkStateReceiver;
	private NormalDetailBroadcastReceiver broadcastReceiver;
	private GenericWorkerFragment mWorkerFragment;
	private BookingClauseInfo clauseInfo;
	private WebView wvContent;
	private Context mContext = this;
	private WebSettings wbSetting;
	/**
	 * Placed in the head of every page that initWebViewData builds, giving black text on white
	 * with relative font size and line height.
	 */
	public static final String WEB_STYLE_EBOOK_DETAIL="<style>body{font-size: 0.9em;line-height:1.5em;color:#000000;background:#ffffff}.wrap{line-height:0.6em;clear:both;}</style>";
	@InjectView(R.id.title)
	TextView tittle;
	@InjectView(R.id.back)
	ImageView mBack;// 返回按钮
	@InjectView(R.id.linear)
	RelativeLayout mLinear;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置窗口的样式
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.booking_detail);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		tittle.setText("详情");
		TextView bookingSmallTitle = (TextView) findViewById(R.id.bookingSmallTitle);
		// A missing worksmalltypeName extra gives null here, which leaves the subtitle empty.
		bookingSmallTitle.setText(getIntent().getStringExtra("worksmalltypeName"));
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Booking_DetailActivity.this.finish();

			}
		});
		wvContent=(WebView) findViewById(R.id.detail_content);
		mLinear.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs before message 100 is posted, so mWorkerFragment is set by the time the handler
		// starts the request.
		setupWorkerFragmentIfNeeded();
		// The null check keeps repeated resumes from registering a second receiver on the same
		// instance.
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStateReceiver, mFilter);

		}
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalDetailBroadcastReceiver();
			// From API 33 the not-exported flag is passed. The action string is the class name
			// that the handler also hands to startAsync as the reply target.
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()), Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(broadcastReceiver, new IntentFilter(
						getComponentName().getClassName()));
			}

		}
		// Every resume, including a return from the clause screen, posts the request again and
		// reloads the content.
		Message msg = new Message();
		msg.what = 100;
		handler.sendMessage(msg);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		setupWorkerFragmentIfNeeded();
	}

	@Override
	protected void onDestroy() {
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
		}
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:// 获取服务内容
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();

				try {
					// The shared request fields are built first, then ServiceId is added.
					// String.valueOf turns a missing smallCategory extra into the text "null".
					JSONObject jsonParams = PostGlobalVariable
							.SetGlobalVariable(mContext);
					jsonParams.put("ServiceId",
							String.valueOf(getIntent().getStringExtra(
									"smallCategory")));
					String url = globalStuff.getBaseUrl() + vConstants.GET_BOOKING_DETAIL;
					// The second argument is the broadcast action the reply is sent to, and the
					// third is the flag NormalDetailBroadcastReceiver checks.
					mWorkerFragment.startAsync(url, getComponentName()
							.getClassName(),
							vConstants.GET_BOOKING_DETAIL_INTENT,
							jsonParams.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * @Description: 初始化平台协议的内容
	 */
	private void initWebViewData() {
		// Only null is rejected here. The receiver already skips empty content before calling this
		// method.
		if(clauseInfo.getContent()!=null){
			wbSetting = wvContent.getSettings();
			wbSetting.setJavaScriptEnabled(true);
			wbSetting.setDefaultFontSize(16);

		    String html = "<html>"; //先拼html,head
		    html = html + "<head>";
	        html = html + "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>";
		    html = html + WEB_STYLE_EBOOK_DETAIL;
		    html = html + "</head>";
		    html = html + "<body>";
		    html = html + clauseInfo.getContent();
		    html = html + "</body>";
		    html = html + "</html>";
		    // The page is loaded as inline data with an about:blank base and UTF-8, so relative
		    // links in the content have no host to resolve against.
		    wvContent.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);

			wvContent.setVisibility(View.VISIBLE);
		}else{
			Toast.makeText(mContext, "内容为空", Toast.LENGTH_SHORT).show();
		   	wvContent.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.linear://点击跳转协议信息
			// Missing extras become the text "null" through String.valueOf, except
			// worksmalltypeName, which is passed as it is.
			intent=new Intent();
			intent.putExtra("bigCategory", String.valueOf(getIntent()
					.getStringExtra("bigCategory")));//大类的ID
			//服务类型Id
			intent.putExtra("smallCategory", String.valueOf(getIntent()
					.getStringExtra("smallCategory")));
			intent.putExtra("worksmalltypeName", getIntent().getStringExtra("worksmalltypeName"));//标题
			//协议
			intent.putExtra("AgreementId", String.valueOf(getIntent().getStringExtra("AgreementId")));
			intent.setClass(mContext, BookingClauseInfoActivity.class);
			startActivityForResult(intent, 0);
			break;
		}
	}
	private void setupWorkerFragmentIfNeeded() {
		// Adds the worker as a UI-less fragment under WORKER_FRAGMENT_TAG. The null check stops a
		// second add on later onResume or onPause calls.
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager()
					.beginTransaction()
					.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
					.commit();
		}
	}

	// 接收服务内容请求结果的广播
	protected class NormalDetailBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The chain of checks handles only broadcasts whose non-empty flag equals
			// GET_BOOKING_DETAIL_INTENT and ignores every other intent.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {
					if (flag.equals(vConstants.GET_BOOKING_DETAIL_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							clauseInfo = JsonAnalytical.paseClauseInfo(str);
							// The page is shown only when isSuccessful is 1. Any other value shows
							// nothing and no message.
							if (clauseInfo.getIsSuccessful() == 1) {
								if(!TextUtils.isEmpty(clauseInfo.getContent())){
									initWebViewData();
								}else{
									Toast.makeText(context, "内容为空!!", Toast.LENGTH_SHORT).show();
								}
								}
						} else {
							// A reply that has no response extra is reported to the user as a
							// network error.
							String toast = "网络错误";
								Toast.makeText(context, toast, Toast.LENGTH_SHORT)
										.show();
						}
					}
				}
			}
		}
	}

}
