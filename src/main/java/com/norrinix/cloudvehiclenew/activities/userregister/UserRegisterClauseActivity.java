/*
 * Shows the registration terms and acts as a gate before the username step. Tapping the check row
 * flips an agreement flag and swaps the checkbox image to match. The next button opens
 * UserRegisterCheckUniqueActivity only while the flag is set; otherwise it shows a toast. The back
 * button closes the screen.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class UserRegisterClauseActivity extends RoboFragmentActivity implements OnClickListener{

	@InjectView(R.id.back)
	ImageView back;
	
	@InjectView(R.id.ok_next)
	ImageView nextButton;
	
	@InjectView(R.id.agree_btn)
	ImageView agreeButton;
	
	@InjectView(R.id.check_layout)
	LinearLayout checkLayout;
	
	@InjectView(R.id.title)
	TextView mTittle;
	
	/**
	 * Starts false, so the user must tap the check row an odd number of times before next is
	 * accepted.
	 */
	private Boolean isCheck = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registration_information);
		back .setOnClickListener(this);
		nextButton.setOnClickListener(this);
		checkLayout.setOnClickListener(this);
		mTittle.setText("注册须知");
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Analytics session tracking, paired with the onPause call below.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
			case R.id.check_layout:
				if(!isCheck){
					agreeButton.setImageResource(R.drawable.personcenteredregister_choicebox);
					isCheck = true;
				}else{
					agreeButton.setImageResource(R.drawable.personcenteredregister_nochoicebox);
					isCheck = false;
				}
				break;
			case R.id.back:
				finish();
				break;
				
			case R.id.ok_next:
				// When the terms are not agreed to, the user stays on this screen and only sees
				// the reminder toast.
				if(isCheck){
					Intent intent = new Intent();
					intent.setClass(UserRegisterClauseActivity.this, UserRegisterCheckUniqueActivity.class);
					startActivity(intent);
				}else{
					Toast.makeText(UserRegisterClauseActivity.this, "请仔细阅读同意条款", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

}
