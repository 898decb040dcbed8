/*
 * Lists the year-check booking subtypes under the parent category from the launching intent's
 * "bigCategory" extra. When the user's binding and vehicle states allow it, a tapped subtype opens
 * the clause screen. Each resume posts a load message to the handler, which sends the subtype
 * request through a headless worker fragment. Replies come back as broadcasts addressed to this
 * class name and are dispatched by their flag. A successful, non-empty subtype reply triggers a
 * second request for the user's state. On each tap, that state decides whether to open the clause
 * screen or a dialog pointing to the unmet binding step.
 */
package com.norrinix.cloudvehiclenew.activities.bookingyearcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.BindingClauseActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.MyVehicleList;
import com.norrinix.cloudvehiclenew.activities.dashboard.PerSonInfortErrorInfoDisplay;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.adapters.Book_BigTypeAdapter;
import com.norrinix.cloudvehiclenew.models.booking.BookingBigType;
import com.norrinix.cloudvehiclenew.models.userstuff.UserStates;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.api.YearCheckHttpResp;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class Booking_YearCheckSmallTypeActivity extends RoboFragmentActivity {
	@InjectView(R.id.title)
	TextView mTittle;
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.listView)
	ListView listView;
	private Context mContext = this;
	private UserStates userStates;
	List<BookingBigType> listType = new ArrayList<BookingBigType>();
	String smallCategoryid;
	String worksmalltypeName;
	String AgreementId;
	String userMessage;
	private UiHelper uiHelper;
	private GenericWorkerFragment mWorkerFragment;
	private NormalBigTypeBroadcastReceiver broadcastReceiver;
	private NetworkStateReceiver networkStateReceiver;
	/**
	 * Handles worker-fragment replies. The flag extra says which request a response answers, and a
	 * missing response extra is reported as a network error toast.
	 */
	protected class NormalBigTypeBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {
					if (flag.equals(vConstants.GET_BOOKING_YEARCHECK_SMALL_TYPE_INTENTS)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							// Replaces the list with the parsed subtypes. The existing adapter
							// still holds the old list, so initDate below is needed to show the
							// new one.
							listType = JsonAnalytical.jsonBookYearSmallType(str);
							// Only a non-empty list goes on to fetch the user's state and rebind
							// the list. With zero subtypes, userStates and the list view keep
							// whatever they held before.
							if (listType != null && listType.size() > 0) {
								GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
								String vehicleUrl = globalStuff.getBaseUrl() + "api/AccountApi/GetIsAudit";
								try {
									JSONObject params = PostGlobalVariable.SetGlobalVariable(mContext);
									// The state request sends VEHICLE_STATES as its binding type,
									// and its reply arrives with the GET_USER_STATE_INTENT flag
									// handled below.
									params.put("BindingType", vConstants.VEHICLE_STATES);
									mWorkerFragment.startAsync(vehicleUrl, getComponentName().getClassName(), vConstants.GET_USER_STATE_INTENT, params.toString());
								} catch (Exception e) {
									e.printStackTrace();
								}
								initDate();
							}
						} else {
							String userMessage = "网络错误";
							Toast.makeText(mContext, userMessage, Toast.LENGTH_SHORT).show();
						}
					} else if (flag.equals(vConstants.GET_USER_STATE_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							userStates = new UserStates();
							userStates = JsonAnalytical.jsonUserStates(str);
							// A reply that is not successful is only reported. userStates is still
							// replaced, so later item taps read whatever states the parser
							// returned.
							if (userStates.getIsSuccessful() != 1) {
								Toast.makeText(mContext, userStates.getMessage(), Toast.LENGTH_SHORT).show();
							}
						} else {
							String userMessage = "网络错误";
							Toast.makeText(mContext, userMessage, Toast.LENGTH_SHORT).show();
						}
					}else if(flag.equals(vConstants.GET_USER_VEHICLE_STATE_INTENT)){
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							YearCheckHttpResp bindResp=JsonAnalytical.jsonbindingSataeId(str);
							if(bindResp.getIsSuccessful() == 1){
								if(bindResp.getBindingSataeId() == 3){
									Intent tent = new Intent();
									tent.putExtra("bigCategory", String.valueOf(getIntent().getStringExtra("bigCategory")));
									tent.putExtra("smallCategory",smallCategoryid );
									tent.putExtra("worksmalltypeName", worksmalltypeName);
									tent.putExtra("AgreementId", AgreementId);
									tent.setClass(Booking_YearCheckSmallTypeActivity.this,Booking_YearCheckClauseInfoActivity.class);
									startActivity(tent);
								}
							}
							else{
								Toast.makeText(mContext, bindResp.getMessage(), Toast.LENGTH_SHORT).show();
							}
						} else {
							String userMessage = "网络错误";
							Toast.makeText(mContext, userMessage, Toast.LENGTH_SHORT).show();
						}
					}
					// Runs for every non-empty flag, even one not matched above, so the progress
					// dialog shown by the load request closes once any reply arrives.
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
				}
			}
		}
	}
	/**
	 * Message 100 is the only code handled. It is sent from onResume, so the subtype list is
	 * reloaded each time the screen returns to the foreground.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				if (uiHelper != null) {
					uiHelper.showProgressDialog();
				}
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				JSONObject params;
				try {
					params = PostGlobalVariable.SetGlobalVariable(mContext);
					// The parent category comes straight from the launching intent and is sent as
					// "ParentId". The reply is tagged GET_BOOKING_YEARCHECK_SMALL_TYPE_INTENTS so
					// the receiver knows to parse subtypes.
					String bigCategory = getIntent().getStringExtra("bigCategory");
					params.put("ParentId", bigCategory);
					String baseUrl = globalStuff.getBaseUrl() + vConstants.GET_BOOKING_SMALL_TYPE;
					mWorkerFragment.startAsync(baseUrl, getComponentName().getClassName(), vConstants.GET_BOOKING_YEARCHECK_SMALL_TYPE_INTENTS, params.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.booking_bigtype);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		// Binds an adapter over the still-empty list so the view has one before the first reply
		// arrives.
		initDate();
		mTittle.setText("预约服务");
		mTittle.setTextColor(Color.parseColor("#4d4d4d"));
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// CLEAR_TOP brings back an existing HomeActivity and drops the screens above it,
				// instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(mContext, HomeActivity.class);
				startActivity(intent);
			}
		});
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The worker fragment must exist before the handler's load request calls startAsync on it,
		// so it is set up before message 100 is sent.
		setupWorkerFragmentIfNeeded();
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStateReceiver, mFilter);
		}
		// The reply receiver is registered once and stays registered until onDestroy, so replies
		// that arrive while paused are still handled. The network receiver, by contrast, is
		// dropped in each onPause.
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBigTypeBroadcastReceiver();
			registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
		}
		Message msg = new Message();
		msg.what = 100;
		handler.sendMessage(msg);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		MobclickAgent.onPause(this);
		// The progress helper is discarded here, and both the receiver and the handler check it
		// for null before using it.
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
		}
	}

	/**
	 * Builds a new adapter over the current list and installs the click handler. The adapter
	 * captures the list at call time, so this has to run again whenever listType is reassigned.
	 */
	public void initDate() {
		final List<BookingBigType> items = listType;
		final Book_BigTypeAdapter adapter = new Book_BigTypeAdapter(items, mContext);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
				// States are compared as strings, and only binding "3" together with vehicle "3"
				// lets the tap through. The chosen subtype's id, name and agreement id are kept in
				// fields so the binding-state reply branch can reuse them.
				if (userStates.getBindingStateId().equals(String.valueOf(3)) && userStates.getVehicleStateId().equals(String.valueOf(3))){
					smallCategoryid = String.valueOf(items.get(position).getId());
					worksmalltypeName =items.get(position).getBigTypeName();
					AgreementId = String.valueOf(items.get(position).getAgreementId());
					Intent tent = new Intent();
					tent.putExtra("bigCategory", String.valueOf(getIntent().getStringExtra("bigCategory")));
					tent.putExtra("smallCategory", smallCategoryid);
					tent.putExtra("worksmalltypeName", worksmalltypeName);
					tent.putExtra("AgreementId", AgreementId);
					tent.setClass(Booking_YearCheckSmallTypeActivity.this, Booking_YearCheckClauseInfoActivity.class);
					startActivity(tent);
				} else {
					registerProgressDialogTwo(userStates);
				}
			}
		});
	}

	/**
	 * Builds a notice showing the state message; the positive button only closes it. The negative
	 * button closes it and opens the screen for the first unmet step: binding "0" goes to
	 * BindingClauseActivity with the person keys, "2" goes to the error display, and binding "3"
	 * with vehicle "0" or "2" goes to the vehicle list. Any other combination just closes the
	 * dialog.
	 */
	public void registerProgressDialogTwo(final UserStates userStates) {
		final RegisterProgressDialog dgDialog = new RegisterProgressDialog(mContext, null);
		dgDialog.setInteractionMode(0);
		dgDialog.setTitle("提示");
		dgDialog.setMessage(userStates.getMessage());
		dgDialog.setPositiveButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
			}
		});
		dgDialog.setNegativeButton("", new View.OnClickListener() {
			public void onClick(View v) {
				dgDialog.dismiss();
				Intent itent = new Intent();
				if (userStates.getBindingStateId().equals(String.valueOf(0))) {
					itent.putExtra("driverAndVehicleKEY", "personKey");
					itent.putExtra("BindingKey", "shimingrenzhengtiaokuan");
					itent.setClass(mContext, BindingClauseActivity.class);
					startActivity(itent);
				} else if (userStates.getBindingStateId().equals(String.valueOf(2))) {
					itent.setClass(mContext, PerSonInfortErrorInfoDisplay.class);
					startActivity(itent);
				} else if (userStates.getBindingStateId().equals(String.valueOf(3))) {
					if (userStates.getVehicleStateId().equals(String.valueOf(0))) {
						itent.putExtra("driverAndVehicleKEY", "vehicleKey");
						itent.setClass(mContext, MyVehicleList.class);
						startActivity(itent);
					} else if (userStates.getVehicleStateId().equals(String.valueOf(2))) {
						itent.putExtra("driverAndVehicleKEY", "vehicleKey");
						itent.setClass(mContext, MyVehicleList.class);
						startActivity(itent);
					}
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first press of Back is handled: it returns home and finishes this screen.
		// Repeats and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent tent = new Intent();
			tent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			tent.setClass(mContext, HomeActivity.class);
			startActivity(tent);
			this.finish();
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Adds the headless fragment under WORKER_FRAGMENT_TAG at most once per activity instance,
	 * since the field guard stops later resumes from adding another.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
		}
	}
}
