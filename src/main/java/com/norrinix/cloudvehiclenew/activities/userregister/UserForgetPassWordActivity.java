/*
 * First step of password recovery. The typed phone number and ID-or-email are checked in order,
 * and checking stops at the first failure, which is reported by toast. When both pass,
 * UserForgetPassWordGetCodeActivity is opened with them. This screen is not finished, so it stays
 * on the back stack beneath the next one.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.Regular;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 忘记密码第一步：填写注册手机号和证件号码（或邮箱），下一步到 UserForgetPassWordGetCodeActivity
 * 取短信验证码并设置新密码（extra "tel"、"PapersNumberOrEmail"）。
 */
public class UserForgetPassWordActivity extends RoboFragmentActivity {
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTittle;
	@InjectView(R.id.forget_tel_edit)
	EditText telEdit;
	@InjectView(R.id.forget_papers_edit)
	EditText papersEdit;
	@InjectView(R.id.next_layout)
	LinearLayout next_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userforgetpassword);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		mTittle.setText("忘记密码");
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		next_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both inputs are trimmed, so leading and trailing spaces never reach the
				// validator or the next screen.
				String tel = telEdit.getText().toString().trim();
				String papers = papersEdit.getText().toString().trim();
				// The phone number is checked first, so a bad number is reported even when the
				// second field is also empty.
				if (!Regular.isPhoneNumber(tel)) {
					Toast.makeText(UserForgetPassWordActivity.this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(papers)) {
					Toast.makeText(UserForgetPassWordActivity.this, "证件号码或邮箱不能为空！", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(UserForgetPassWordActivity.this, UserForgetPassWordGetCodeActivity.class);
					// These two keys are the contract with the next screen; renaming one here
					// requires the same change where it is read.
					intent.putExtra("tel", tel);
					intent.putExtra("PapersNumberOrEmail", papers);
					startActivity(intent);
				}
			}
		});
	}
}
