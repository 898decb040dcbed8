/*
 * Opens the insurance page given in the "URL" extra inside a WebView with JavaScript on, titled
 * "网上投保". Links are loaded in the same WebView, and the back key first steps back through the page
 * history before it leaves the activity. The resume and pause hooks report the screen to the
 * analytics agent.
 */
package com.norrinix.cloudvehiclenew.activities.dadi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 大地保险网页（extra "URL"），页内链接在本页打开，返回键先后退网页。
 */
public class DadiDetailWebActivity extends RoboFragmentActivity {
	@InjectView(R.id.title)
	TextView mTitle;
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.dadi_webview)
	WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dadi_detail_web);
		mTitle.setText("网上投保");
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads each link in this WebView and returns true, so the system browser never
				// takes over.
				view.loadUrl(url);
				return true;
			}
		});
		String url = getIntent().getStringExtra("URL");
		// With a null or empty extra the page only shows a toast and the WebView stays blank.
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(this, "暂无投保地址", Toast.LENGTH_SHORT).show();
		} else {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only leaves the activity once the WebView has no earlier page to return to.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
