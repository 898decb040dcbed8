/*
 * Shows the app's download QR code with scanning instructions, and lets the user share a download
 * link by SMS. onCreate reads the isFromSettings extra and sets up the views. onResume copies the
 * sharing URL from GlobalStuff into fengxiangUr, which the SMS button appends to the message body.
 * Back, from the button or the key, returns to SettingsActivity or HomeActivity depending on that
 * extra.
 */
package com.norrinix.cloudvehiclenew.activities.socialnetwork;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.activities.settings.SettingsActivity;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class QrCodeShareActivity extends RoboFragmentActivity implements View.OnClickListener{

	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTittle;
	@InjectView(R.id.app_qr_imageView)
	ImageView appQrImageView;
	@InjectView(R.id.textView)
	TextView textView;

	@InjectView(R.id.frame)
	FrameLayout frame;
	@InjectView(R.id.message_but)
	ImageView mshareBySMS;

	private String fengxiangUr;
	/**
	 * The extra defaults to false when absent, so launches without it return to HomeActivity.
	 */
	boolean isFromSettings = false;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_code_share);
		// The overlay frame is shown on every creation and stays until it is tapped.
		frame.setVisibility(View.VISIBLE);
		isFromSettings = getIntent().getBooleanExtra("isFromSettings", false);
		initLaLayout();
	}
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();

		// The sharing URL is read again on each resume, so the SMS uses the value current when
		// this screen was last shown.
		if (globalStuff.getSocialSharingUrl().equals("") || globalStuff.getSocialSharingUrl().equals("null")) {

			fengxiangUr =  globalStuff.getSocialSharingUrl();

		}else{
			fengxiangUr =  globalStuff.getSocialSharingUrl();

		}
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void initLaLayout(){
		mTittle.setText("二维码分享");
		mBack.setOnClickListener(this);
		mshareBySMS.setOnClickListener(this);
		frame.setOnClickListener(this);
		appQrImageView.setImageResource(R.drawable.app_qr_development);
		textView.setText("1、使用微信扫描，然后点击右上角菜单，选择“在浏览器中打开”，即可正常下载\n2、使用第三方手机浏览器，比如QQ浏览器、UC浏览器等进行扫描下载\n3、使用系统自带或者第三方二维码扫描器进行扫描下载");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frame:	
			frame.setVisibility(View.GONE);
			break;
		case R.id.back:
			back();
			break;
			
		case R.id.message_but:
			// A bare "smsto:" URI opens a messaging app with no recipient and the body prefilled
			// through the sms_body extra.
			Uri smsToUri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body", "示例市交管站推出“行易通·车管家” APP，车管业务轻松掌控，无需排队，省时省心！请下载体验" + fengxiangUr);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void back(){
		if(isFromSettings) {
			Intent intent = new Intent();
			intent.setClass(QrCodeShareActivity.this, SettingsActivity.class);
			startActivity(intent);
		}else {
			Intent intent = new Intent();
			intent.setClass(QrCodeShareActivity.this, HomeActivity.class);
			startActivity(intent);
		}
		// finish runs after the target activity starts, so this screen does not stay in the back
		// stack.
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key presses take the same route as the back button before the event reaches the
		// superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
}
