/*
 * Shows the logged-in user's booking details for a vehicle annual inspection and lets them pick
 * which of their vehicles to book. Each resume posts a handler message that sends a vehicle-info
 * request through a headless worker fragment. The reply comes back as a broadcast whose action is
 * this activity's class name. The receiver parses it into the shared vehicleTotals and fills the
 * identity, plate and status-dot views. The plate popup and the four dot clicks then read
 * vehicleTotals and platenumberList, matching entries by the plate text currently on screen.
 */
package com.norrinix.cloudvehiclenew.activities.bookingyearcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.BookingYearCheckInfoAdapter;
import com.norrinix.cloudvehiclenew.models.binding.BookingYearCheckVehicleTotals;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Both the click handler for every clickable view and the owner of the request/broadcast round
 * trip for vehicle data.
 */
public class BookingFillinYearcheckInfoActivity extends RoboFragmentActivity implements View.OnClickListener {

	/**
	 * Kept as a field so the anonymous handler and the inner receiver can show toasts without
	 * qualifying the outer instance.
	 */
	private Context mContext = BookingFillinYearcheckInfoActivity.this;

	/**
	 * Created lazily in onResume, and needed before message 100 is handled, because the handler
	 * calls startAsync on it.
	 */
	private GenericWorkerFragment mWorkerFragment;

	private UiHelper uiHelper;

	/**
	 * Starts as an empty object from onCreate and is replaced wholesale by each parsed response,
	 * so all readers see the latest server data.
	 */
	private BookingYearCheckVehicleTotals vehicleTotals;
	
	@InjectView(R.id.ralativieplatenumber)
	RelativeLayout ralativieplatenumber;
	
	@InjectView(R.id.back)
	ImageView mBack;
	
	@InjectView(R.id.title)
	TextView tittle;
	
	@InjectView(R.id.bookyearcheck_name)
	TextView bookyearcheck_name;
	
	@InjectView(R.id.bookyearcheck_documenttype)
	TextView bookyearcheck_documenttype;

	@InjectView(R.id.bookyearcheck_documentnumber)
	TextView bookyearcheck_documentnumber;

	@InjectView(R.id.bookyearcheck_platenumber)
	TextView bookyearcheck_platenumber;

	@InjectView(R.id.bookyearcheck_platetype)
	TextView bookyearcheck_platetype;
	
	@InjectView(R.id.bookyearcheck_ifremote)
	TextView bookyearcheck_ifremote;

	@InjectView(R.id.bookyearcheck_insurancedate)
	TextView bookyearcheck_insurancedate;

	@InjectView(R.id.controlText)
	TextView controlText;
	
	@InjectView(R.id.dealWithText)
	TextView dealWithText;

	@InjectView(R.id.next_layout)
	LinearLayout next_layout;
	
	@InjectView(R.id.dateDian)
	ImageView dateDian;
	
	@InjectView(R.id.weizhangDian)
	ImageView weizhangDian;
	
	@InjectView(R.id.insuranceDian)
	ImageView insuranceDian;
	
	@InjectView(R.id.luqiaoDian)
	ImageView luqiaoDian;
	
	@InjectView(R.id.dealWithRelat)
	RelativeLayout dealWithRelat;
	
	/**
	 * Holds the plate numbers of vehicleTotals' vehicle list in the same order, so a popup
	 * position indexes both lists alike.
	 */
	List<String> platenumberList;
	
	/**
	 * Non-null means registered; onResume and onDestroy use this to register and unregister
	 * exactly once.
	 */
	private NormalBroadcastReceiver broadcastReceiver;

	/**
	 * Built on the thread that constructs the activity, so messages run on the UI thread after the
	 * posting method returns.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Value 100 is the only message sent, from onResume, and it starts the vehicle-info
			// request.
			case 100:
				if (uiHelper != null) {
					uiHelper.showProgressDialog();
				}
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				String url = globalStuff.getBaseUrl()
						+ "api/VehicleApi/GetVehicleInfos";

				try {
					JSONObject jsonParams = new JSONObject();
					jsonParams.put("UserName", globalStuff.getLoggedInUserName());
					// The class name passed here is the broadcast action NormalBroadcastReceiver
					// listens for, and the flag lets onReceive tell this reply apart.
					mWorkerFragment.startAsync(url, getComponentName()
							.getClassName(),
							vConstants.GET_USER_VEHICLE_STATE_INTENT,
							jsonParams.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since a window feature cannot be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.booking_fillin_yearcheckinfo);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		initLayout();
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
	
		// Placeholder so click handlers and setGreenDian find a non-null object before the first
		// response arrives.
		vehicleTotals = new BookingYearCheckVehicleTotals();
		
		platenumberList = new ArrayList<String>();
	
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs before the message is posted so mWorkerFragment exists when case 100 dereferences
		// it.
		setupWorkerFragmentIfNeeded();
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			// Filtering on the class name matches the name handed to startAsync, so only replies
			// for this screen are delivered.
			registerReceiver(broadcastReceiver, new IntentFilter(
					getComponentName().getClassName()));
		}
		Message msg = new Message();
		msg.what = 100;
		handler.sendMessage(msg);
		
	}

	@Override
	protected void onPause() {
		// Dismisses any open dialog and clears the helper, so the null checks in the handler and
		// receiver skip dialog calls afterwards.
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregistered here rather than in onPause, so a reply arriving while paused is still
		// received.
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Called from onCreate after setContentView, once the injected views exist; every listener is
	 * this activity, dispatched by view id in onClick.
	 */
	private void initLayout() {

		mBack.setOnClickListener(this);
		tittle.setText("预约信息");
		ralativieplatenumber.setOnClickListener(this);
		next_layout.setOnClickListener(this);
		dateDian.setOnClickListener(this);
		weizhangDian.setOnClickListener(this);
		luqiaoDian.setOnClickListener(this);
		insuranceDian.setOnClickListener(this);
		dealWithRelat.setOnClickListener(this);
		

	}

	/**
	 * Fills the identity fields from the parsed response; the document type goes through
	 * getPaperType with the type id.
	 */
	private void setUserInfo() {
		if (vehicleTotals != null) {
			bookyearcheck_name.setText(vehicleTotals.getNameOnId());
			bookyearcheck_documenttype
					.setText(Booking_YearCheckPublicMethod
							.getPaperType(vehicleTotals.getPapersTypeId()));
			bookyearcheck_documentnumber
					.setText(vehicleTotals.getPapersNumber());

		}
		
	}

	private void setVehicleInfo() {
		// the vehicle list is reloaded on every resume
		platenumberList.clear();
		// With an empty vehicle list the plate views keep their previous text; otherwise the first
		// vehicle becomes the default selection.
		if (vehicleTotals.getVehicleList().size() > 0) {
			for (int i = 0; i < vehicleTotals.getVehicleList().size(); i++) {
				platenumberList.add(vehicleTotals.getVehicleList().get(i).getPlateNumber());
			}
			bookyearcheck_platetype
			.setText(Booking_YearCheckPublicMethod
					.PlateTypeInfo(vehicleTotals.getVehicleList().get(0).getNoPlateTypeId()));
			bookyearcheck_platenumber.setText(vehicleTotals.getVehicleList().get(0).getPlateNumber());
		}
	}
	
	/**
	 * Compares each vehicle's plate to the displayed plate, so it depends on setVehicleInfo having
	 * set that text first.
	 */
	private void setGreenDian(){
		for (int i = 0; i < vehicleTotals.getVehicleList().size(); i++) {
			if (bookyearcheck_platenumber.getText().toString().equals(vehicleTotals.getVehicleList().get(i).getPlateNumber())) {
				Booking_YearCheckPublicMethod.changeImageViewDian(vehicleTotals.getVehicleList().get(i).isIsNianjian(), vehicleTotals.getVehicleList().get(i).isIsWeizhang(), vehicleTotals.getVehicleList().get(i).isIsBaoxian(), vehicleTotals.getVehicleList().get(i).isIsLuqiao(), dateDian, weizhangDian, insuranceDian, luqiaoDian);
				Booking_YearCheckPublicMethod.controlClick(vehicleTotals.getVehicleList().get(i).isIsNianjian(), vehicleTotals.getVehicleList().get(i).isIsWeizhang(), vehicleTotals.getVehicleList().get(i).isIsBaoxian(), vehicleTotals.getVehicleList().get(i).isIsLuqiao(), dateDian, weizhangDian, insuranceDian, luqiaoDian);
			}
		}
		// Runs once after the loop, even if no vehicle matched the displayed plate.
		Booking_YearCheckPublicMethod.changeDianText(vehicleTotals, bookyearcheck_platenumber, dealWithRelat, dealWithText, controlText);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_layout:
			// Values are the texts currently shown, so PapersTypeId and NoPlateTypeId carry the
			// display labels, not numeric ids.
			Bundle bundle = new Bundle();
			bundle.putString("CustomerName", bookyearcheck_name.getText().toString());
			bundle.putString("PapersTypeId", bookyearcheck_documenttype.getText().toString());
			bundle.putString("NationalId", bookyearcheck_documentnumber.getText().toString());
			bundle.putString("NoPlateTypeId", bookyearcheck_platetype.getText().toString());
			bundle.putString("PlateNo", bookyearcheck_platenumber.getText().toString());
			Intent intent = new Intent();
			// String.valueOf on a null extra yields the four-character string "null", unlike the
			// two lines below that pass null through.
			intent.putExtra("smallCategory", String.valueOf(getIntent().getStringExtra("smallCategory")));
			intent.putExtra("bigCategory", String.valueOf(getIntent().getStringExtra("bigCategory")));
			intent.putExtra("worksmalltypeName", getIntent().getStringExtra("worksmalltypeName"));
			intent.putExtra("nodeType", getIntent().getStringExtra("nodeType"));
			intent.putExtra("fillIntoBundel", bundle);
			intent.setClass(BookingFillinYearcheckInfoActivity.this, BookingYearCheckSelectPodActivity.class);
			startActivity(intent);
			break;
		case R.id.ralativieplatenumber:
			getPopuWindow();
			break;
		// Each dot case scans for vehicles whose plate equals the shown one; only a false flag
		// shows the deal-with bar and a toast, and a true flag does nothing.
		case R.id.dateDian:
			for (int i = 0; i < vehicleTotals.getVehicleList().size(); i++) {
				if (bookyearcheck_platenumber.getText().toString().equals(vehicleTotals.getVehicleList().get(i).getPlateNumber())) {
					if (vehicleTotals.getVehicleList().get(i).isIsNianjian() == false) {
						dealWithRelat.setVisibility(View.VISIBLE);
						dealWithText.setText("你的日期有问题处理");
						controlText.setText("立即处理");
						Toast.makeText(mContext, "你的日期有问题处理", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.weizhangDian:
			for (int i = 0; i < vehicleTotals.getVehicleList().size(); i++) {
				if (bookyearcheck_platenumber.getText().toString().equals(vehicleTotals.getVehicleList().get(i).getPlateNumber())) {
					if (vehicleTotals.getVehicleList().get(i).isIsWeizhang() == false) {
						dealWithRelat.setVisibility(View.VISIBLE);
						dealWithText.setText("你有违单记录,请处理妥当");
						controlText.setText("处理违章");
						Toast.makeText(mContext, "你有违单记录,请处理妥当", Toast.LENGTH_SHORT).show();

					}
				}
			}
			break;
		case R.id.insuranceDian:
			for (int i = 0; i < vehicleTotals.getVehicleList().size(); i++) {
				if (bookyearcheck_platenumber.getText().toString().equals(vehicleTotals.getVehicleList().get(i).getPlateNumber())) {
					if (vehicleTotals.getVehicleList().get(i).isIsBaoxian() == false) {
						dealWithRelat.setVisibility(View.VISIBLE);
						dealWithText.setText("你尚未购买保险,请立即购买！");
						controlText.setText("购买保险");
						Toast.makeText(mContext, "你尚未购买保险,请立即购买！", Toast.LENGTH_SHORT).show();

					}
				}
			}
			break;
		case R.id.luqiaoDian:
			for (int i = 0; i < vehicleTotals.getVehicleList().size(); i++) {
				if (bookyearcheck_platenumber.getText().toString().equals(vehicleTotals.getVehicleList().get(i).getPlateNumber())) {
					if (vehicleTotals.getVehicleList().get(i).isIsLuqiao() == false) {
						dealWithRelat.setVisibility(View.VISIBLE);
						dealWithText.setText("你有尚未缴纳的路桥费！");
						controlText.setText("现在缴纳");
						Toast.makeText(mContext, "你有尚未缴纳的路桥费！", Toast.LENGTH_SHORT).show();

					}
				}
			}
			break;
		case R.id.back:
			finish();
			break;
		}
		
	}
	
	/**
	 * 显示下拉框
	 */
	private void getPopuWindow() {
		
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		View loginwindow = getLayoutInflater().inflate(
				R.layout.bookdrivetypelist_item, null);
		

		ListView listView = (ListView) loginwindow.findViewById(R.id.list);
		BookingYearCheckInfoAdapter adapter = new BookingYearCheckInfoAdapter(
				BookingFillinYearcheckInfoActivity.this, platenumberList);

		listView.setAdapter(adapter);
		// Width matches the plate row, and focusable true lets the popup take touches while shown.
		final PopupWindow provincePopup = new PopupWindow(loginwindow,
				ralativieplatenumber.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		provincePopup.setOutsideTouchable(true);
		// Setting a background together with outside-touchable lets a touch outside the popup
		// dismiss it.
		provincePopup.setBackgroundDrawable(new BitmapDrawable());
		provincePopup.showAsDropDown(this.findViewById(R.id.ralativieplatenumber), 0, 0);
		
		// Example: with plates [A, B] and position 1 tapped, B is displayed, the B entry sets
		// plate type and dots, then the popup closes.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				bookyearcheck_platenumber.setText(platenumberList.get(position));
				for (int i = 0; i < vehicleTotals.getVehicleList().size(); i++) {
					if (platenumberList.get(position).equals(vehicleTotals.getVehicleList().get(i).getPlateNumber())) {
						bookyearcheck_platetype.setText(Booking_YearCheckPublicMethod.PlateTypeInfo(vehicleTotals.getVehicleList().get(i).getNoPlateTypeId()));
						Booking_YearCheckPublicMethod.changeImageViewDian(vehicleTotals.getVehicleList().get(i).isIsNianjian(), vehicleTotals.getVehicleList().get(i).isIsWeizhang(), vehicleTotals.getVehicleList().get(i).isIsBaoxian(), vehicleTotals.getVehicleList().get(i).isIsLuqiao(),dateDian, weizhangDian, insuranceDian, luqiaoDian);
						Booking_YearCheckPublicMethod.controlClick(vehicleTotals.getVehicleList().get(i).isIsNianjian(), vehicleTotals.getVehicleList().get(i).isIsWeizhang(), vehicleTotals.getVehicleList().get(i).isIsBaoxian(), vehicleTotals.getVehicleList().get(i).isIsLuqiao(),dateDian, weizhangDian, insuranceDian, luqiaoDian);
						
					}
				}
				// Called after the loop so the bar text reflects the newly selected plate.
				Booking_YearCheckPublicMethod.changeDianText(vehicleTotals, bookyearcheck_platenumber, dealWithRelat, dealWithText, controlText);
				
				provincePopup.dismiss();
				
			}
		});
	}

	
	/**
	 * Guarded by the field, so only one worker fragment is added per activity instance across
	 * repeated resumes.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager()
					.beginTransaction()
					.add(mWorkerFragment,
							vConstants.WORKER_FRAGMENT_TAG).commit();
		}
		
	}
	
	protected class NormalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without a non-empty flag are ignored entirely, including leaving the
			// progress dialog up.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {
					
					if (flag.equals(vConstants.GET_USER_VEHICLE_STATE_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String response = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							// Replaces the shared object before the success check, so a failed
							// reply still becomes what later clicks and popups read.
							vehicleTotals = JsonAnalytical
									.jsonVehicleTotals(response);
							// The three fill methods run only when IsSuccessful equals 1, and
							// their order matters because setGreenDian reads the plate set by
							// setVehicleInfo.
							if (vehicleTotals
									.getIsSuccessful() == 1) {
								setUserInfo();

								setVehicleInfo();
								
								setGreenDian();
							}

						} else {
							String toast = "网络错误";
							Toast.makeText(mContext, toast, Toast.LENGTH_SHORT)
									.show();
						}
					}
					
					// Reached for any non-empty flag, success or not, so the dialog from case 100
					// is closed once the reply arrives.
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
				}
			}

		}
	}

}
