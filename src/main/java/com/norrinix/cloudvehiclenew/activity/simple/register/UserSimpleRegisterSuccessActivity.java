/*
 * Shows the last registration screen. The success text stays unless the "success" extra differs
 * from "true", in which case it says SMS verification failed and registration lapsed. Both the
 * back icon and the home button go to HomeActivity.
 */
package com.norrinix.cloudvehiclenew.activity.simple.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

// 注册成功
public class UserSimpleRegisterSuccessActivity extends RoboFragmentActivity implements
		View.OnClickListener {

	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTitle;

	@InjectView(R.id.buttonHome)
	TextView mButtonHome;
	@InjectView(R.id.textViewSuccess)
	TextView mTextViewSuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registersuccess);
		mBack.setOnClickListener(this);
		mButtonHome.setOnClickListener(this);
		mTitle.setText("用户注册");
		// The comparison is exact, so any text other than "true" selects the failure message.
		String issuccess = getIntent().getStringExtra("success");
		if (!issuccess.equals("true")) {
			mTextViewSuccess.setText("抱歉,无法验证短信,注册失效了");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.back: {
			Intent tent = new Intent();
			tent.setClass(UserSimpleRegisterSuccessActivity.this, HomeActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP finishes the screens above an existing HomeActivity, which
			// clears the registration steps from the back stack.
			tent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(tent);
		}
			break;

		// 首页
		case R.id.buttonHome: {
			Intent intent = new Intent();
			intent.setClass(UserSimpleRegisterSuccessActivity.this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
			break;

		default:
			break;
		}
	}
}
