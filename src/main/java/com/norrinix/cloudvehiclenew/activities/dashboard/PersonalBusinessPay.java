/*
 * Shows a business order for payment and lets the user pay it. The order code and id come from the
 * launching intent. The business name is requested through a tagged worker fragment, and its reply
 * arrives as a broadcast to an inner receiver that fills in the name. The receiver is registered
 * in onCreate and unregistered in onDestroy. The pay button passes the order code to
 * PaymentService and shows whether payment went through. The worker fragment must exist before the
 * request is sent, so onCreate sets it up before posting the request.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;

import org.json.JSONObject;

import billing.PaymentService;
import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 业务支付：显示订单，交给支付服务支付，并显示支付结果
 */
public class PersonalBusinessPay extends RoboFragmentActivity implements View.OnClickListener {
	/**
	 * Passed to startAsync as the request's flag; BusinessInfoReceiver handles only broadcasts
	 * whose flag extra equals this string.
	 */
	private static final String GET_PAY_BUSINESS_INFO_INTENT = "com.norrinix.cloudvehiclenew.GET_PAY_BUSINESS_INFO_INTENT";

	@InjectView(R.id.back) ImageView mBack;
	@InjectView(R.id.title) TextView mTitle;
	@InjectView(R.id.pay_order_code) TextView mOrderCode;
	@InjectView(R.id.pay_business_name) TextView mBusinessName;
	@InjectView(R.id.pay_result) TextView mPayResult;
	@InjectView(R.id.pay_submit) LinearLayout mPaySubmit;

	private Context mContext = this;
	private String orderCode;
	/**
	 * Business id from the extras, sent as the id query parameter of the name request.
	 */
	private String id;
	private GenericWorkerFragment mWorkerFragment;
	private BusinessInfoReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personal_business_pay);
		mTitle.setText("业务支付");
		orderCode = getIntent().getStringExtra("orderCode");
		id = getIntent().getStringExtra("id");
		mOrderCode.setText(orderCode);
		mBack.setOnClickListener(this);
		mPaySubmit.setOnClickListener(this);
		receiver = new BusinessInfoReceiver();
		// The filter action is this activity's class name, the same string passed to startAsync as
		// its second argument.
		registerReceiver(receiver, new IntentFilter(getComponentName().getClassName()));
		// Must run before the posted request, because the request calls startAsync on
		// mWorkerFragment.
		setupWorkerFragmentIfNeeded();
		// 取业务名称
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// For example, id "42" gives the base URL plus the info path followed by "?id=42".
				String url = ((GlobalStuff) getApplicationContext()).getBaseUrl() + vConstants.GET_BUSSINESS_INFO + "?id=" + id;
				mWorkerFragment.startAsync(url, getComponentName().getClassName(), GET_PAY_BUSINESS_INFO_INTENT, null);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_submit:
			// True shows success; false leaves the order shown as unpaid, and the user can tap
			// again.
			if (PaymentService.pay(orderCode)) {
				mPayResult.setText("支付成功");
			} else {
				mPayResult.setText("支付未完成，订单尚未支付");
			}
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			// After a configuration change the fragment manager may already hold the worker under
			// this tag, so it is reused rather than added a second time.
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				// Added with a tag and no container view, so the fragment has no UI of its own.
				getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}

	private class BusinessInfoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Other requests may broadcast to the same action, so the flag extra picks out this
			// reply.
			if (!GET_PAY_BUSINESS_INFO_INTENT.equals(intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG))) {
				return;
			}
			String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
			try {
				JSONObject json = new JSONObject(str);
				// IsSuccess equal to 1 shows TypeName. Any other value shows the server's Message
				// instead, including a missing key, for which optInt gives 0.
				mBusinessName.setText(json.optInt("IsSuccess") == 1 ? json.optString("TypeName") : json.optString("Message"));
			} catch (Exception e) {
				// Reached when the response text cannot be parsed as a JSON object.
				mBusinessName.setText(vConstants.UI_MSG_INTENT_ERROR);
			}
		}
	}
}
