/*
 * Shows a business agreement's clause text fetched from the server and lets the user tick an
 * agreement box before moving on to the info fill-in screen. On each resume it registers a
 * receiver filtered on its own class name, makes sure a worker fragment exists, posts message 100
 * to the handler, and shows a progress dialog. The handler builds the URL from the intent's
 * agreement key and asks the worker fragment to fetch it. The reply arrives as a broadcast; the
 * receiver parses it, wraps the content in an HTML page, loads it into the WebView and dismisses
 * the dialog.
 */
package com.norrinix.cloudvehiclenew.activities.business;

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
import com.norrinix.cloudvehiclenew.models.booking.BookingClauseInfo;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;

public class BusinessClauseActivity extends RoboFragmentActivity implements
		View.OnClickListener {
	// Activity的Context
	private Context mContext = this;
	/** Activity的标题栏 */
	// 返回按钮
	private ImageView back;
	// 标题栏--标题
	private TextView title;
	// 服务专区标题
	private String ServiceMark;
	private LinearLayout checkLayout;
	private LinearLayout nextButton;
	private ImageView agreeButton;
	/**
	 * Tick state of the agreement box, toggled by check_layout; the next button only proceeds
	 * while it is true.
	 */
	private Boolean isCheck = false;
	private String key = "";

	/**
	 * Inline CSS placed in the head of the generated page, giving black text on white with a 1.5em
	 * line height.
	 */
	public static final String WEB_STYLE_EBOOK_DETAIL = "<style>"
			+ "body{font-size: 0.9em;line-height:1.5em;color:#000000;background:#ffffff}"
			+ ".wrap{line-height:0.6em;clear:both;}" + "</style>";

	// 声明一个Handler对象
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 100 is handled, and it runs on the main thread after onResume has
			// returned, so the worker fragment has already been set up.
			switch (msg.what) {
			case 100:
				// 异步获取条款内容
				key=getIntent().getStringExtra("bussinessClaueKey");
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				// The URL is the base URL, then the clause path, then "?agreementId=" and the key
				// taken from the launching intent.
				String url = globalStuff.getBaseUrl()
						+ vConstants.GET_BUSSINESS_CAULE+"?agreementId="+key;
				// The class name passed here matches the action this activity's receiver filters
				// on, and USER_BOUND_INTENT is the flag the receiver checks before it handles a
				// reply.
				mWorkerFragment.startAsync(url, BusinessClauseActivity.this
						.getComponentName().getClassName(),
						vConstants.USER_BOUND_INTENT, null);
				break;
			}
		}
	};

	// 广播接收器
	private NormalBroadcastReceiver broadcastReceiver;
	// webview
	private WebView webView;
	private WebSettings wbSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去处标题
		setContentView(R.layout.business_clause);
		back = (ImageView) this.findViewById(R.id.back);
		title = (TextView) this.findViewById(R.id.title);
		ServiceMark = getIntent().getStringExtra("ServiceMark");
		checkLayout = (LinearLayout) this.findViewById(R.id.check_layout);
		nextButton = (LinearLayout) this.findViewById(R.id.next_layout);
		agreeButton = (ImageView) this.findViewById(R.id.agree_btn);

		back.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		checkLayout.setOnClickListener(this);

		nextButton.setClickable(true);// 默认按钮可以点击
		// 服务条款
		webView = (WebView) this.findViewById(R.id.web_View);
		// The launching intent must carry businesstitle; a title longer than 24 characters gets
		// text size 20 so it fits the bar.
		if (getIntent().getStringExtra("businesstitle").length() > 24) {
			title.setTextSize(20);
		}
		title.setText(getIntent().getStringExtra("businesstitle"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 注册recevier接收器
		MobclickAgent.onResume(this);
		// The receiver is registered once per instance and is only unregistered in onDestroy, so a
		// reply that arrives while the activity is paused is still handled.
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			// From API 33 an export flag is required; RECEIVER_NOT_EXPORTED accepts broadcasts
			// only from this app.
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()), Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(
						broadcastReceiver,
						new IntentFilter(getComponentName()
								.getClassName()));
			}
		}
		// 创建worker fragment
		setupWorkerFragmentIfNeeded();
		// 线程发消息，加载页面数据
		Message msg = new Message();
		// Each resume fetches the clause again, including returning from the next screen.
		msg.what = 100;
		handler.sendMessage(msg);
		// 弹出等待框
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		uiHelper.showProgressDialog();
	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		uiHelper.killProgressDialog();
		uiHelper = null;
	}
	
	@Override
	protected void onDestroy() {
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}

		super.onDestroy();
	}

	// ***********************************************
	// 点击事件
	// ***********************************************
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back:
			finish();
			break;
		// 下一步，同意服务条款
		case R.id.next_layout:
			System.out.println("ddddddddddddddddd" + isCheck);
			if (!isCheck) {
				Toast.makeText(mContext, "请认真阅读条款", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				// Passes configId and businesstitle from the incoming intent on to the fill-in
				// screen.
				intent.putExtra("configId",getIntent().getStringExtra("configId"));
				intent.putExtra("businesstitle",getIntent().getStringExtra("businesstitle"));
				intent.setClass(mContext, BussinesslFillInTotalInfoActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.check_layout:
			// Each tap flips the tick and swaps the checkbox image to match.
			if (!isCheck) {
				agreeButton.setImageResource(R.drawable.bindclausecheck_box);
				isCheck = true;
			} else {
				agreeButton.setImageResource(R.drawable.bindclausenocheck_box);
				isCheck = false;
			}
			break;
		}
	}

	protected class NormalBroadcastReceiver extends
			BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {

				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				// Broadcasts without the USER_BOUND_INTENT flag are ignored and leave the progress
				// dialog showing.
				if (!TextUtils.isEmpty(flag) && flag.equals(vConstants.USER_BOUND_INTENT)) {
					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String httpResponse = intent
								.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						BookingClauseInfo perHttpResp = (BookingClauseInfo) Json2Bean
								.httpResponseParsor(
										httpResponse,
										Json2Bean.HttpRespEntityType.CLAUSE_INFO);
						// An isSuccessful value of 1 means success; any other value shows the
						// server's message as a toast.
						if (perHttpResp.getIsSuccessful() == 1) {
							if (perHttpResp.getContent() != null) {
								wbSetting = webView.getSettings();
								wbSetting.setJavaScriptEnabled(true);
								wbSetting.setDefaultFontSize(16);
								webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
								webView.setSystemUiVisibility(WebView.SYSTEM_UI_FLAG_VISIBLE);
								// 自动加载图片
								wbSetting.setLoadsImagesAutomatically(true);
								// The very long delay and fade keep the scrollbar visible while
								// the user reads the clause.
								webView.setScrollBarDefaultDelayBeforeFade(1000000);
								webView.setScrollBarFadeDuration(1000000);

								// The server content is inserted into the body as it is, after a
								// UTF-8 meta tag and the style block.
								String html = "<html><head>";
								html += "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>";
								html += WEB_STYLE_EBOOK_DETAIL;
								html += "</head>";
								html += "<body>";
								html += perHttpResp.getContent();
								html += "</body>";
								html += "</html>";
								// Loading with about:blank as the base URL renders the string
								// directly without fetching any page.
								webView.loadDataWithBaseURL("about:blank",
										html, "text/html", "utf-8", null);
								webView.setVisibility(View.VISIBLE);
							} else {
								Toast.makeText(mContext, "内容为空",
										Toast.LENGTH_SHORT).show();
								webView.setVisibility(View.GONE);
							}
						} else {
							Toast.makeText(mContext, perHttpResp.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(mContext, "信息获取失败",
								Toast.LENGTH_SHORT).show();
					}
					// Reached for every flagged reply, whether it succeeded or failed, so the
					// dialog is closed in all of these cases.
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
				}
			}
		}
	}

	/**
	 * 检查worker fragment是否已经创建，没有创建则创建之.
	 */
	private void setupWorkerFragmentIfNeeded() {
		// Looks up the tag first so that a worker fragment already held by the fragment manager is
		// reused and not added a second time.
		if (mWorkerFragment == null) {
			// 检查是否已经存在一个
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
					.findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);

			if (mWorkerFragment == null) {
				// 不存在，就new一个
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction()
						.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
						.commit();
			}
		}
	}

	/** The worker Fragment. */
	// 这个worker fragment是真正用于获取数据的service
	private GenericWorkerFragment mWorkerFragment;

	/** Base UI helper class. */
	// 用于显示等待对话框
	private UiHelper uiHelper;
}
