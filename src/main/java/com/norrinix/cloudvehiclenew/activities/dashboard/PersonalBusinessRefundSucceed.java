/*
 * Shows the screen seen after a refund request is submitted. The back key opens
 * PersonalBusinessDetail instead of closing the screen, and returnList opens a confirmation
 * dialog.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.umeng.analytics.MobclickAgent;

public class PersonalBusinessRefundSucceed extends Activity {

	private Common common = new Common(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.personal_business_refund_succeed);
		common.setCaption("办理退款");
		GlobalStuff gs = (GlobalStuff) getApplicationContext();
		common.setGlobal(gs);
		common.initialActivity();
		
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key; no id extra is passed with this intent. Other keys
		// get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// back goes to the business detail screen
			Intent intents = new Intent();

			intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intents.setClass(this, PersonalBusinessDetail.class);
			startActivity(intents);
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Only shows the confirmation dialog, whose button listener just dismisses it; it navigates
	 * nowhere.
	 */
	public void returnList(View v){
		final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(this);
		common.showSureDialog(dialog, "退办业务", "您正在申请退办业务，如您确实需要退办，请点击确定。", true, true, new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
	}
}
