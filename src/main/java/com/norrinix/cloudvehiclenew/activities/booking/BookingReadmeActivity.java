/*
 * Shows the booking notice fetched with a fixed key and leads on to the reservation form. onResume
 * creates the progress helper, registers a receiver on this class's name, adds the worker fragment
 * once and posts message 100. The handler then requests the clause URL with the key as a query
 * parameter and no body. The receiver parses the reply, sets the title and fills the WebView.
 * Unlike the clause screen, the form receives the remapped category and is started for a result.
 */
package com.norrinix.cloudvehiclenew.activities.booking;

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
import com.norrinix.cloudvehiclenew.models.booking.BookingClauseInfo;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 预约须知页面
 *
 */
public class BookingReadmeActivity extends RoboFragmentActivity implements
		View.OnClickListener {
	private Context mContext = this;
	/**
	 * CSS put into the head of the page built by initWebViewData: black text on white, 0.9em font,
	 * 1.5em line spacing.
	 */
	public static final String WEB_STYLE_EBOOK_DETAIL = "<style>"
			+ "body{font-size: 0.9em;line-height:1.5em;color:#000000;background:#ffffff}"
			+ ".wrap{line-height:0.6em;clear:both;}" + "</style>";

	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.linear)
	RelativeLayout mLinear;

	@InjectView(R.id.title)
	TextView tittle;//条款标题

	/**
	 * Appended as the key query parameter of the clause request.
	 */
	private String key = "yuyuetiaokuan";
	private WebView wvContent;
	private WebSettings wbSetting;

	/**
	 * Set only by the receiver; initWebViewData reads it, so it may only run after a parse.
	 */
	private BookingClauseInfo clauseInfo;

	private UiHelper uiHelper;

	private String smallCategory;//小类型Id
	private String bigCategory;//大类型id

	private GenericWorkerFragment mWorkerFragment;
	private NormalBroadcastReceiver broadcastReceiver;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 100:
				// onResume creates uiHelper just before posting 100, so no null check is made
				// here.
				uiHelper.showProgressDialog();
				GlobalStuff globalStuff = (GlobalStuff)getApplicationContext();
				// Yields the base URL, then GET_CLAUSE_INFO, then "?key=yuyuetiaokuan"; the key is
				// added without encoding.
				String url = globalStuff.getBaseUrl()+ vConstants.GET_CLAUSE_INFO+"?key="+key;
				// The class name matches the receiver's filter and the flag is the one onReceive
				// checks; null means no request parameters.
				mWorkerFragment.startAsync(url, getComponentName()
						.getClassName(), vConstants.INTENT_FLAG_GET_BOOKREAD_READ, null);
			break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.apointment_clause);
		// 开启异常捕获
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		initLayout();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Created on each resume and cleared in onPause, so the two must stay paired; onPause uses
		// it without a null check.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(BookingReadmeActivity.this);
		if (null == broadcastReceiver) {
			broadcastReceiver = new NormalBroadcastReceiver();
			IntentFilter filter = new IntentFilter(getComponentName()
					.getClassName());
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(broadcastReceiver, filter);
			}
		}
		this.setupWorkerFragmentIfNeeded();
		 // Read again on every resume, so the mapping always starts from the raw extra; a
		 // bigCategory extra is expected.
		 smallCategory = getIntent().getStringExtra("smallCategory");
		 bigCategory = getIntent().getStringExtra("bigCategory");
		
		// "47" becomes "1", "48" or "49" become "2", "51" becomes "5"; any other value is kept,
		// and onClick forwards the result.
		if (bigCategory.equals("47")) {
			bigCategory = "1";
		} else if (bigCategory.equals("48")
				|| bigCategory.equals("49")) {
			bigCategory = "2";
		} else if (bigCategory.equals("51")) {
			bigCategory = "5";
		}
		// Queued, so the request goes out after onResume returns, once per resume.
		Message msg = new Message();
		msg.what = 100;
		handler.sendMessage(msg);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(this);
		uiHelper.killProgressDialog();
		uiHelper=null;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (null != broadcastReceiver) {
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
	 * Wraps the server's HTML in a page with a UTF-8 meta tag and the style above; null content
	 * toasts and hides the view.
	 */
	private void initWebViewData() {
		if (clauseInfo.getContent() != null) {
			wbSetting = wvContent.getSettings();
			wbSetting.setJavaScriptEnabled(true);
			wbSetting.setDefaultFontSize(16);

			// 生成Html页面
			String html = "<html><head>";
			// 设置UTF-8输出字符
			html += "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>";
			html += WEB_STYLE_EBOOK_DETAIL;
			html += "</head>";
			html += "<body>";
			html += clauseInfo.getContent();
			html += "</body>";
			html += "</html>";

			wvContent.loadDataWithBaseURL("about:blank", html, "text/html",
					"utf-8", null);
			wvContent.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(mContext, "内容为空", Toast.LENGTH_SHORT).show();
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
			Intent intent = new Intent();
			// Sends the remapped category, so a raw "48" reaches the form as "2"; smallCategory
			// passes unchanged.
			intent.putExtra("smallCategory", smallCategory);
			intent.putExtra("bigCategory", bigCategory);
			intent.putExtra("worksmalltypeName", getIntent().getStringExtra("worksmalltypeName"));
			intent.putExtra("nodeType",getIntent().getStringExtra("nodeType"));
			intent.setClass(mContext, ReservationInfoFillInActivity.class);
			// Started for a result, so onActivityResult can hand the form's data up to this
			// screen's caller.
			startActivityForResult(intent, 0);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Always reports RESULT_CANCELED, whatever the form returned, with the form's data
		// attached.
		setResult(RESULT_CANCELED,data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes directly; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}


	private void setupWorkerFragmentIfNeeded() {
		// The field check keeps one worker fragment per activity instance.
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager()
					.beginTransaction()
					.add(mWorkerFragment,
							vConstants.WORKER_FRAGMENT_TAG).commit();
		}
	}

	/** ************************************监听的一些请求处理类 *********************************** */

	protected class NormalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only replies with the BOOKREAD flag are handled; a missing response extra is shown
			// as a network error, and both paths end by dismissing the dialog.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String intentFlag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(intentFlag)
						&& intentFlag
								.equals(vConstants.INTENT_FLAG_GET_BOOKREAD_READ)) {
					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String response = intent
								.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						clauseInfo = (BookingClauseInfo) Json2Bean
								.httpResponseParsor(response,
										Json2Bean.HttpRespEntityType.CLAUSE_INFO);
						// An isSuccessful of 1 counts as success; other values show the server's
						// message.
						if(clauseInfo.getIsSuccessful()==1){
							// An empty title or content clears the title instead of rendering,
							// leaving the WebView as it was.
							if(!clauseInfo.getTitle().equals("")
									&&!clauseInfo.getContent().equals("")){
						    tittle.setText(clauseInfo.getTitle());
							initWebViewData();
							}
							else{
								tittle.setText("");
							}
						} else {
							Toast.makeText(mContext, clauseInfo.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						String errorHint = "网络错误";
						Toast.makeText(mContext, errorHint, Toast.LENGTH_SHORT)
								.show();
					}
					if (uiHelper != null)
						uiHelper.dismissProgressDialog();
				}
			}
		}

	}

}
