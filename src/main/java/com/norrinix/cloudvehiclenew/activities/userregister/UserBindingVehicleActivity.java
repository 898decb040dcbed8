/*
 * Collects a vehicle's registration details (plate type, plate number, use nature, brand model,
 * engine number, VIN, register date and inspection date), checks them, and passes them to
 * UserRegisterVehiclePicActivity for the photo step. With the intent extra judge equal to 1 it
 * reopens a binding that has a review outcome: it loads the stored row by plate number and reads
 * the per-field approval flags from a serialized list. Approved fields are locked, and rejected
 * fields are reopened with their review note; each rejected field must then differ from the stored
 * value before it is sent. Three popup lists (plate type, province prefix, use nature) report
 * their choice through a Handler that updates the labels. One DatePickerDialog listener fills
 * either date field, chosen by timeFlag.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.InputType;
import android.text.format.Time;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.UserRegisterAdapter;
import com.norrinix.cloudvehiclenew.adapters.UserRegisterProvince;
import com.norrinix.cloudvehiclenew.adapters.VehicleType;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.licensingservice.ProvinceInfo;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Acts as the click listener for back, next, the two picker rows, the province label and both date
 * fields, all dispatched by view id in onClick.
 */
public class UserBindingVehicleActivity extends RoboFragmentActivity implements
		OnClickListener {

	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView title;
	@InjectView(R.id.next)
	RelativeLayout next;
	@InjectView(R.id.cartypeRelat)
	RelativeLayout mCarTypeRel;
	@InjectView(R.id.useRelat)
	RelativeLayout mUseRelat;
	@InjectView(R.id.licenceNumber)
	EditText mLicenceNumber;
	@InjectView(R.id.carmark)
	EditText mCarmark;
	@InjectView(R.id.parent)
	RelativeLayout mParent;
	/**
	 * Province prefix of the plate. It starts with this default and is replaced only by a pick
	 * from the province popup. getCarLicenInfo and judgeCorrect put it in front of the typed
	 * number.
	 */
	private String mProviceString = "桂";
	/**
	 * Usually holds the plate type id "1" to "8" (set by getVehicleType or the handler). In the
	 * edit path, getVehicleName briefly leaves the type name here so it can be shown in mCarType.
	 */
	private String mCayTypeId;
	private String mCarTypeString;
	private String mConcatStr;
	@InjectView(R.id.cartype)
	TextView mCarType;
	@InjectView(R.id.provinceselect)
	TextView mProvinceSelect;
	@InjectView(R.id.useProperty)
	TextView mUseProperty;
	@InjectView(R.id.registerdate)
	EditText mRegisterdate;
	@InjectView(R.id.four)
	ImageView four;
	@InjectView(R.id.three)
	ImageView three;
	@InjectView(R.id.two)
	ImageView two;
	@InjectView(R.id.one)
	ImageView one;
	@InjectView(R.id.error1)
	TextView error1;
	@InjectView(R.id.error3)
	TextView error3;
	@InjectView(R.id.error4)
	TextView error4;
	@InjectView(R.id.error5)
	TextView error5;
	@InjectView(R.id.error2)
	TextView error2;
	@InjectView(R.id.five)
	ImageView five;
	@InjectView(R.id.brandModelEditText)
	EditText brandModelEditText;
	@InjectView(R.id.brandImageView)
	ImageView brandImageView;
	@InjectView(R.id.engineEditText)
	EditText engineEditText;
	@InjectView(R.id.engineImageView)
	ImageView engineImageView;
	@InjectView(R.id.testDateEditText)
	EditText testDateEditText;
	@InjectView(R.id.testImageView)
	ImageView testImageView;
	private PopupWindow popu;
	private String mCarmarkString;
	private String mRegisterdateString;
	private List<ProvinceInfo> shortPro;
	private PopupWindow popupWindow;
	private PopupWindow popupWindow2;
	/**
	 * Width of the car type row, read in onWindowFocusChanged. It sizes all three popups and stays
	 * 0 until the window first gains focus.
	 */
	private int mScreenWidth;
	private String[] mCarTyepArray;
	private String[] mUsePropertys;
	private String mUserPropertyString;
	private String mCarTypeName;
	private DbHelper mDbHelper;
	private String mUserName;
	private Integer mUserId;
	private NetworkStateReceiver networkStateReceiver;
	private UiHelper uiHelper;

	/**
	 * Per-field "must be submitted" flags. They start true for a new binding; getUserId_2 sets a
	 * flag to false when that field was approved. judgeCorrect skips fields whose flag is false,
	 * and onClick leaves them out of the bundle.
	 */
	private Boolean carType = true;
	private Boolean carNumber = true;
	private Boolean carNature = true;
	private Boolean carCode = true;
	private Boolean carDate = true;
	List<VehicleLicenseBaseInfo> vehicleInfo;
	private VehicleLicenseBaseInfo vehicleLicense;
	private String getCarNumber;
	private String brandModelString;
	private String engineString;
	private String testDateString;
	private String bindingPic1;
	private String bindingPic2;
	/**
	 * Copied from the intent extra "judge"; 1 selects the edit-after-review path in both
	 * getUserId_2 and onClick.
	 */
	private int judge = 0;
	private Boolean carBrandModel = true;
	@InjectView(R.id.branderror4)
	TextView branderror;
	private List<Map<String, Object>> list;
	@InjectView(R.id.engineError4)
	TextView engineError;
	@InjectView(R.id.testError5)
	TextView testError;
	private String pdPic1;
	private String pdPic2;
	/**
	 * Index in list of the entry whose "plateNumber" matches the intent's plate; it is also sent
	 * on as the "approved" extra.
	 */
	private int dbId = 0;
	private Boolean carEngine = true;
	private Boolean carTestDate = true;
	private int mDay;
	private int mMonth;
	private int mYear;
	/**
	 * Tells the shared date listener which field to fill: 1 writes mRegisterdate, 0 writes
	 * testDateEditText. It must be set before showDialog is called.
	 */
	private int timeFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView. Views marked @InjectView are
		// only filled once the content view is set, so the lines below depend on this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userbindingvehicle);
		title.setText("机动车信息");
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		// Left null here so that initDBHelper, called from onResume, acquires the helper.
		mDbHelper = null;

		mBack.setOnClickListener(this);
		next.setOnClickListener(this);
		mCarTypeRel.setOnClickListener(this);
		mUseRelat.setOnClickListener(this);
		mProvinceSelect.setText(mProviceString);
		mProvinceSelect.setOnClickListener(this);
		mRegisterdate.setOnClickListener(this);
		// TYPE_NULL stops the soft keyboard from editing, so the date can only come from the
		// picker.
		mRegisterdate.setInputType(InputType.TYPE_NULL);
		mRegisterdate.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The focus listener covers the first tap, which only moves focus and does not
				// fire onClick. Later taps reach onClick and open the same dialog.
				if (hasFocus) {
					// Set before showDialog so that mDateSetListener writes into the register date
					// field.
					timeFlag = 1;
					hideIM(v);
					showDialog(1);
				}
			}
		});
		// 检验有效期
		testDateEditText.setOnClickListener(this);
		testDateEditText.setInputType(InputType.TYPE_NULL);
		testDateEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Sends the picked date to the inspection field; dialog id 0 is used for this
					// field.
					timeFlag = 0;
					hideIM(v);
					showDialog(0);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Registered only when absent. onPause unregisters it and nulls the field, so each resume
		// registers exactly once.
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStateReceiver, mFilter);
		}
		GlobalStuff global = ((GlobalStuff) getApplicationContext()); // 获取全局变量
		mUserName = global.getLoggedInUserName();
		// A new UiHelper is created on every resume because onPause drops the old one.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		// The DB helper must exist before getUserId_2 runs its query.
		initDBHelper();
		// The form is filled from the database and the intent only until a row has been loaded,
		// so edits made by the user survive when the screen comes back.
		if (vehicleInfo == null) {
			getUserId_2();
		}
	}

	@Override
	protected void onPause() {
		// Dismisses the progress dialog that onClick shows before starting the photo activity.
		uiHelper.killProgressDialog();
		uiHelper = null;
		if (mDbHelper != null) {
			// ORMLite counts getHelper and releaseHelper calls, so each acquisition in
			// initDBHelper is matched by one release here.
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Acquires the shared ORMLite helper only when none is held, which keeps the reference count
	 * balanced with onPause.
	 */
	private void initDBHelper() {
		if (mDbHelper == null) {
			mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
		}
	}

	@SuppressWarnings("unchecked")
	private void getUserId_2() {
		if (mUserName != null && !mUserName.equals("")) {
			judge = getIntent().getIntExtra("judge", 0);
			if (judge == 1) {
				try {
					RuntimeExceptionDao<VehicleLicenseBaseInfo, Integer> carDao = (RuntimeExceptionDao<VehicleLicenseBaseInfo, Integer>) mDbHelper
							.getRuntimeDao(VehicleLicenseBaseInfo.class);
					QueryBuilder<VehicleLicenseBaseInfo, Integer> bindingqb = carDao
							.queryBuilder();
					bindingqb.query();
					// Restricts the DAO query to rows whose plateNumber column equals the plate
					// passed in the intent; the first result is used throughout.
					bindingqb.where().eq("plateNumber",
							getIntent().getStringExtra("plateNumber"));
					vehicleInfo = carDao.query(bindingqb.prepare());
					list = (List<Map<String, Object>>) this.getIntent()
							.getSerializableExtra("list");
					// Scans every entry, so when several match, the last one wins; with no match
					// dbId keeps its initial 0.
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).get("plateNumber")
								.equals(getIntent().getStringExtra("plateNumber"))) {
							dbId = i;
						}
					}
					getCarNumber = vehicleInfo.get(0).getPlateNumber();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// Approval values are compared as text, so both Boolean.FALSE and the string
				// "false" take the rejected branch.
				bindingPic1 = list.get(dbId).get("IsVehiclePic1Approved")
						.toString();
				bindingPic2 = list.get(dbId).get("IsVehiclePic2Approved")
						.toString();
				// pdPic1 and pdPic2 carry the photo review note when a photo was rejected, or the
				// literal "true" when it was approved. They go to the photo activity as extras.
				if (bindingPic1.equals("false")) {
					pdPic1 = list.get(dbId).get("vehiclePicNote1").toString();
				} else {
					pdPic1 = "true";
				}
				if (bindingPic2.equals("false")) {
					pdPic2 = list.get(dbId).get("vehiclePicNote2").toString();
				} else {
					pdPic2 = "true";
				}
				// The stored plate is split after its first character. For example, "桂A12345"
				// shows "桂" in mProvinceSelect and "A12345" in mLicenceNumber.
				if (list.get(dbId).get("isPlateNumberApproved").toString()
						.equals("false")) {
					String number = list.get(dbId).get("plateNumberNote")
							.toString();
					mLicenceNumber.setEnabled(true);
					mLicenceNumber.setClickable(true);
					mProvinceSelect.setClickable(true);
					error2.setVisibility(View.VISIBLE);
					error2.setText(number);
					mProvinceSelect.setText(vehicleInfo.get(0).getPlateNumber()
							.substring(0, 1));
					mLicenceNumber.setText(vehicleInfo.get(0).getPlateNumber()
							.substring(1));
					two.setVisibility(View.VISIBLE);
					two.setBackgroundResource(R.drawable.wrong);
					carNumber = true;
				} else {
					mLicenceNumber.setEnabled(false);
					mLicenceNumber.setClickable(false);
					mProvinceSelect.setClickable(false);
					mProvinceSelect.setText(vehicleInfo.get(0).getPlateNumber()
							.substring(0, 1));
					mLicenceNumber.setText(vehicleInfo.get(0).getPlateNumber()
							.substring(1));
					two.setVisibility(View.VISIBLE);
					two.setBackgroundResource(R.drawable.right);
					carNumber = false;
				}

				// The stored plate type is an id. getVehicleName turns it into its name, which is
				// shown, so for "2" mCarType displays the second name in the table. onClick later
				// maps the name back to "2" with getVehicleType.
				if (list.get(dbId).get("isNoPlateTypeIdApproved").toString()
						.equals("false")) {
					String number = list.get(dbId).get("plateTypeNote")
							.toString();
					mCarTypeRel.setClickable(true);
					error1.setVisibility(View.VISIBLE);
					error1.setText(number);
					mCayTypeId = vehicleInfo.get(0).getPlateType();
					getVehicleName(mCayTypeId);
					mCarType.setText(mCayTypeId);
					one.setVisibility(View.VISIBLE);
					one.setBackgroundResource(R.drawable.wrong);
					carType = true;
				} else {
					mCarTypeRel.setClickable(false);
					mCayTypeId = vehicleInfo.get(0).getPlateType();
					getVehicleName(mCayTypeId);
					mCarType.setText(mCayTypeId);
					one.setVisibility(View.VISIBLE);
					one.setBackgroundResource(R.drawable.right);
					carType = false;
				}

				// The use nature is shown as stored; on a reject, mUseRelat stays clickable so a
				// new value can be picked from the popup.
				if (list.get(dbId).get("isVehicleUsageTypeIdApproved")
						.toString().equals("false")) {
					String number = list.get(dbId)
							.get("vehicleUsageTypeIdNote").toString();
					mUseRelat.setClickable(true);
					error3.setVisibility(View.VISIBLE);
					error3.setText(number);
					mUseProperty.setText(vehicleInfo.get(0).getUseNature());
					three.setVisibility(View.VISIBLE);
					three.setBackgroundResource(R.drawable.wrong);
					carNature = true;
				} else {
					mUseRelat.setClickable(false);
					mUseProperty.setText(vehicleInfo.get(0).getUseNature());
					three.setVisibility(View.VISIBLE);
					three.setBackgroundResource(R.drawable.right);
					carNature = false;
				}
				// Brand model, VIN, engine number and both dates follow the same pattern: on a
				// reject the field is enabled and shows its note, and on an approval it is
				// disabled and its flag is cleared.
				if (list.get(dbId).get("IsVehicleModelApproved").toString()
						.equals("false")) {
					String vehicleModelNote = list.get(dbId)
							.get("VehicleModelNote").toString();
					brandModelEditText.setEnabled(true);
					branderror.setVisibility(View.VISIBLE);
					branderror.setText(vehicleModelNote);
					brandModelEditText.setText(vehicleInfo.get(0)
							.getVehicleModel());
					brandImageView.setVisibility(View.VISIBLE);
					brandImageView.setBackgroundResource(R.drawable.wrong);
					carBrandModel = true;
				} else {
					brandModelEditText.setEnabled(false);
					brandModelEditText.setClickable(false);
					brandModelEditText.setText(vehicleInfo.get(0)
							.getVehicleModel());
					brandImageView.setVisibility(View.VISIBLE);
					brandImageView.setBackgroundResource(R.drawable.right);
					carBrandModel = false;
				}
				if (list.get(dbId).get("isVinApproved").toString()
						.equals("false")) {
					String number = list.get(dbId).get("vinNote").toString();
					mCarmark.setEnabled(true);
					mCarmark.setClickable(true);
					error4.setVisibility(View.VISIBLE);
					error4.setText(number);
					mCarmark.setText(vehicleInfo.get(0)
							.getVehicleIdentNumber());
					four.setVisibility(View.VISIBLE);
					four.setBackgroundResource(R.drawable.wrong);
					carCode = true;
				} else {
					mCarmark.setEnabled(false);
					mCarmark.setClickable(false);
					mCarmark.setText(vehicleInfo.get(0)
							.getVehicleIdentNumber());
					four.setVisibility(View.VISIBLE);
					four.setBackgroundResource(R.drawable.right);
					carCode = false;
				}
				if (list.get(dbId).get("IsEngineIdApproved").toString()
						.equals("false")) {
					String engineNote = list.get(dbId).get("EngineIdNote")
							.toString();
					engineEditText.setEnabled(true);
					engineError.setVisibility(View.VISIBLE);
					engineError.setText(engineNote);
					engineEditText.setText(vehicleInfo.get(0).getEngineId());
					engineImageView.setVisibility(View.VISIBLE);
					engineImageView.setBackgroundResource(R.drawable.wrong);
					carEngine = true;
				} else {
					engineEditText.setEnabled(false);
					engineEditText.setClickable(false);
					engineEditText.setText(vehicleInfo.get(0).getEngineId());
					engineImageView.setBackgroundResource(R.drawable.right);
					carEngine = false;
				}
				// Both date fields open a picker on focus or click, so disabling an approved date
				// also keeps its picker from opening.
				if (list.get(dbId).get("IsRegoDateApproved").toString()
						.equals("false")) {
					String number = list.get(dbId).get("regoDateNote")
							.toString();
					mRegisterdate.setClickable(true);
					mRegisterdate.setEnabled(true);
					error5.setVisibility(View.VISIBLE);
					error5.setText(number);
					mRegisterdate.setText(vehicleInfo.get(0).getRegisterDate());
					five.setVisibility(View.VISIBLE);
					five.setBackgroundResource(R.drawable.wrong);
					carDate = true;
				} else {
					mRegisterdate.setClickable(false);
					mRegisterdate.setEnabled(false);
					mRegisterdate.setText(vehicleInfo.get(0).getRegisterDate());
					five.setVisibility(View.VISIBLE);
					five.setBackgroundResource(R.drawable.right);
					carDate = false;
				}
				if (list.get(dbId).get("IsInspectionValidDateApproved")
						.toString().equals("false")) {
					String testDateNote = list.get(dbId)
							.get("InspectionValidDateNote").toString();
					testDateEditText.setEnabled(true);
					testDateEditText.setClickable(true);
					testError.setVisibility(View.VISIBLE);
					testError.setText(testDateNote);
					testDateEditText.setText(vehicleInfo.get(0)
							.getInspectionValidDate());
					testImageView.setVisibility(View.VISIBLE);
					testImageView.setBackgroundResource(R.drawable.wrong);
					carTestDate = true;
				} else {
					testDateEditText.setEnabled(false);
					testDateEditText.setClickable(false);
					testDateEditText.setText(vehicleInfo.get(0)
							.getInspectionValidDate());
					testImageView.setVisibility(View.VISIBLE);
					testImageView.setBackgroundResource(R.drawable.right);
					carTestDate = false;
				}

			}
		}
	}

	/**
	 * Reads every field into the member strings used by the new-binding path of onClick. It
	 * returns false at the first empty required field, in this order: plate type, number, use
	 * nature, brand model, engine, VIN, register date, inspection date. A toast names the empty
	 * field.
	 */
	public boolean getCarLicenInfo() {
		boolean result = false;
		String mLicenseNumberString = mLicenceNumber.getText().toString()
				.trim().toUpperCase();
		// The number is trimmed and upper-cased before the prefix is added, so " a123 " with the
		// default prefix becomes "桂A123".
		mConcatStr = mProviceString + mLicenseNumberString.trim();
		mCarmarkString = mCarmark.getText().toString();// 车架号码
		mRegisterdateString = mRegisterdate.getText().toString();
		System.out.println("--------------------------->"
				+ mLicenseNumberString);
		brandModelString = brandModelEditText.getText().toString();
		engineString = engineEditText.getText().toString();
		testDateString = testDateEditText.getText().toString();

		// Plate type and use nature are read from their labels, which only the handler or
		// getUserId_2 fill.
		if ("".equals(mCarType.getText().toString())
				|| mCarType.getText().toString() == null) {
			Toast.makeText(this, vConstants.UI_MSG_VEHICLE_MODEL_NOT_NULLABLE,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if ("".equals(mLicenseNumberString)
				|| mLicenseNumberString == null) {
			Toast.makeText(this, vConstants.UI_MSG_VEHICLE_NUMBER_NOT__NULL,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if ("".equals(mUseProperty.getText().toString())
				|| mUseProperty.getText().toString() == null) {
			Toast.makeText(this, vConstants.UI_MSG_USRPROPERTY_NOT_NULL,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if ("".equals(brandModelString) || brandModelString == null) {
			Toast.makeText(this, vConstants.UI_MSG_BRANDMODER_NOT_NULL,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if ("".equals(engineString) || engineString == null) {
			Toast.makeText(this, vConstants.UI_MSG_ENGINE_NOT_NULL,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if ("".equals(mCarmarkString) || mCarmarkString == null) {
			Toast.makeText(this, vConstants.UI_MSG_CARMARK_NOT_NULL,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if ("".equals(mRegisterdateString)
				|| mRegisterdateString == null) {
			Toast.makeText(this, vConstants.UI_MSG_USERREGISTER_DATE_NOT_NULL,
					Toast.LENGTH_SHORT).show();
			return false;
		} else if ("".equals(testDateString) || testDateString == null) {
			Toast.makeText(this, vConstants.UI_MSG_TESTDATE_NOT_NULL,
					Toast.LENGTH_SHORT).show();
			return false;
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		Intent inte;
		Bundle userBingdingBd;
		// Next either sends only the reopened fields (judge == 1) or every field as separate
		// extras. Both paths start UserRegisterVehiclePicActivity with request code 0.
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.next:
			inte = new Intent();
			if (judge == 1) {
				// judgeCorrect runs first, so an unchanged rejected field is reported before any
				// empty field check.
				if (judgeCorrect()) {
					if (getCarLicenInfo()) {
						uiHelper.showProgressDialog();
						userBingdingBd = new Bundle();
						// Turns the shown name back into its id in mCayTypeId, which is needed
						// because getUserId_2 may have left a name there.
						getVehicleType(mCarType.getText().toString());
						// Only fields whose flag is still true, meaning they were rejected, are
						// put in the bundle; approved fields are not sent again.
						if (carType) {
							userBingdingBd.putString("NoPlateTypeId",
									mCayTypeId);
						}
						if (carNumber) {
							userBingdingBd.putString("PlateNumber",
									mProvinceSelect.getText().toString()
											+ mLicenceNumber.getText()
													.toString().trim()
													.toUpperCase());
						}
						if (carNature) {
							userBingdingBd.putString("VehicleUsageTypeId",
									mUseProperty.getText().toString());
						}
						if (carCode) {
							userBingdingBd.putString("Vin", mCarmark.getText()
									.toString());
						}
						if (carDate) {
							userBingdingBd.putString("RegoDate",
									mRegisterdate.getText().toString());
						}
						if (carBrandModel) {
							userBingdingBd.putString("VehicleModel",
									brandModelEditText.getText().toString());
						}
						if (carEngine) {
							userBingdingBd.putString("EngineId", engineEditText
									.getText().toString());
						}
						if (carTestDate) {
							userBingdingBd.putString(
									"InspectionValidDate",
									testDateEditText.getText().toString());
						}
						inte.putExtra("userBindingBd", userBingdingBd);
						// The original stored plate is sent apart from any new "PlateNumber" in
						// the bundle.
						inte.putExtra("carPlateNumber", getCarNumber);
						inte.putExtra("NoPlateTypeName", mCarTypeString);
						inte.putExtra("approved", dbId);
						inte.putExtra("judge", 1);
						inte.putExtra("bindingPic1", bindingPic1);
						inte.putExtra("bindingPic2", bindingPic2);
						inte.putExtra("pdPic1", pdPic1);
						inte.putExtra("pdPic2", pdPic2);
						System.out.println("_____________________>"
								+ mProvinceSelect.getText().toString()
								+ mLicenceNumber.getText().toString().trim()
										.toUpperCase());
						inte.setClass(this,
								UserRegisterVehiclePicActivity.class);
						startActivityForResult(inte, 0);
					}
				}
			} else {
				// New binding: every value collected by getCarLicenInfo is sent under its own
				// extra key.
				if (getCarLicenInfo()) {
					uiHelper.showProgressDialog();
					inte.putExtra("carType", mCayTypeId);
					inte.putExtra("carTypeName", mCarTypeString);
					inte.putExtra("concatNumber", mConcatStr);
					inte.putExtra("userProperty", mUserPropertyString);
					inte.putExtra("carMark", mCarmarkString);
					inte.putExtra("carRegDate", mRegisterdateString);
					inte.putExtra("VehicleModel", brandModelString);
					inte.putExtra("EngineId", engineString);
					inte.putExtra("InspectionValidDate", testDateString);
					inte.setClass(this, UserRegisterVehiclePicActivity.class);
					startActivityForResult(inte, 0);
				}
			}
			break;
		case R.id.cartypeRelat:
			// The list is loaded before the popup is built, because the VehicleType adapter is
			// created from mCarTyepArray on the first build.
			mCarTyepArray = getResources().getStringArray(R.array.CarTyepArray);
			getCarTypePopuWindow();
			// A focusable popup with a background drawable can be dismissed by touching outside
			// it.
			popu.setFocusable(true);
			popu.setBackgroundDrawable(new BitmapDrawable());
			popu.showAsDropDown(findViewById(R.id.cartypeRelat));
			break;
		case R.id.provinceselect:
			InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm1.hideSoftInputFromWindow(mProvinceSelect.getWindowToken(), 0);
			// readTxt reloads the province list and, once the asset reader has been opened,
			// prepares popupWindow before it is shown below.
			readTxt();
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 显示窗口
			popupWindow.showAsDropDown(findViewById(R.id.parent));
			break;
		case R.id.useRelat:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mUseProperty.getWindowToken(), 0);
			mUsePropertys = getResources().getStringArray(R.array.UsePropertys);
			getUserPropertyPopuWindow();
			popupWindow2.setFocusable(true);
			popupWindow2.setBackgroundDrawable(new BitmapDrawable());
			// 显示窗口
			popupWindow2.showAsDropDown(findViewById(R.id.useRelat));
			break;
		case R.id.registerdate:
			// The click path sets timeFlag the same way the focus listener does, so both routes
			// fill the register date.
			timeFlag = 1;
			showDialog(1);
			break;
		case R.id.testDateEditText:
			timeFlag = 0;
			showDialog(0);
			break;
		}
	}

	/**
	 * Runs only in the edit path. For each field whose flag is true, it requires a value that
	 * differs from the stored row. The first unchanged field shows a toast and returns false. A
	 * duration of 0 is Toast.LENGTH_SHORT.
	 */
	private Boolean judgeCorrect() {
		Boolean bol = true;
		if (carType) {
			// mCarTypeString is set only by a pick in the type popup, so it stays null until the
			// user chooses a type.
			if (mCarTypeString == ""
					|| mCarTypeString == null) {
				Toast.makeText(UserBindingVehicleActivity.this,
						"请更改车辆类型", 0).show();
				bol = false;
				return bol;
			} else if (mCarTypeString.equals(vehicleInfo
					.get(0).getPlateType())) {
				Toast.makeText(UserBindingVehicleActivity.this,
						"请更改车辆类型", 0).show();
				bol = false;
				return bol;
			}
		}
		if (carNumber) {
			String mLicenseNumberStr = mLicenceNumber.getText().toString()
					.trim().toUpperCase();
			// Rebuilds the plate the same way as getCarLicenInfo. For example, prefix "桂" and
			// typed "a123" give "桂A123", which must not equal the stored plate.
			String mConcatString = mProviceString + mLicenseNumberStr.trim();
			if (mConcatString == null || mConcatString == "") {
				Toast.makeText(UserBindingVehicleActivity.this,
						"请更改车辆号码", 0).show();
				bol = false;
				return bol;
			} else if (mConcatString.equals(vehicleInfo.get(0)
					.getPlateNumber())) {
				Toast.makeText(UserBindingVehicleActivity.this,
						"请更改车辆号码", 0).show();
				bol = false;
				return bol;
			}
		}
		if (carNature) {
			// mUserPropertyString is likewise set only by a pick from the use nature popup.
			if (mUserPropertyString == ""
					|| mUserPropertyString == null) {
				Toast.makeText(UserBindingVehicleActivity.this,
						"请更改车辆使用性质", 0).show();
				bol = false;
				return bol;
			} else if (mUserPropertyString.equals(vehicleInfo
					.get(0).getUseNature())) {
				Toast.makeText(UserBindingVehicleActivity.this,
						"请更改车辆使用性质", 0).show();
				bol = false;
				return bol;
			}
		}
		// Text fields are compared as typed, without trimming, against the stored values.
		if (carBrandModel) {
			if (brandModelEditText.getText().toString()
					.equals(vehicleInfo.get(0).getVehicleModel())) {
				Toast.makeText(UserBindingVehicleActivity.this,
						"请更改品牌型号", 0).show();
				bol = false;
				return bol;
			}
		}
		if (carCode) {
			if (mCarmark.getText().toString()
					.equals(vehicleInfo.get(0).getVehicleIdentNumber())) {
				Toast.makeText(UserBindingVehicleActivity.this,
						"请更改车辆识别代码", 0).show();
				bol = false;
				return bol;
			}
		}
		if (carEngine) {
			if (engineEditText.getText().toString()
					.equals(vehicleInfo.get(0).getEngineId())) {
				Toast.makeText(UserBindingVehicleActivity.this,
						"请更发动机号", 0).show();
				bol = false;
				return bol;
			}
		}
		if (carDate) {
			if (mRegisterdate.getText().toString()
					.equals(vehicleInfo.get(0).getRegisterDate())) {
				Toast.makeText(UserBindingVehicleActivity.this,
						"请更改注册日期", 0).show();
				bol = false;
				return bol;
			}
		}
		if (carTestDate) {
			if (testDateEditText.getText().toString()
					.equals(vehicleInfo.get(0).getInspectionValidDate())) {
				Toast.makeText(UserBindingVehicleActivity.this,
						"请更改检验有效期", 0).show();
				bol = false;
				return bol;
			}
		}
		return bol;
	}

	/**
	 * Maps each of the eight type names to its id "1" to "8". An unknown name leaves mCayTypeId as
	 * it was.
	 */
	private void getVehicleType(String cartype) {
		if (cartype.equals("大型汽车")) {
			mCayTypeId = "1";
		} else if (cartype.equals("小型汽车")) {
			mCayTypeId = "2";
		} else if (cartype.equals("普通摩托车")) {
			mCayTypeId = "3";
		} else if (cartype.equals("轻便摩托车")) {
			mCayTypeId = "4";
		} else if (cartype.equals("低速车")) {
			mCayTypeId = "5";
		} else if (cartype.equals("挂车")) {
			mCayTypeId = "6";
		} else if (cartype.equals("教练汽车")) {
			mCayTypeId = "7";
		} else if (cartype.equals("警用摩托")) {
			mCayTypeId = "8";
		}
	}

	/**
	 * Reverse of getVehicleType: maps "1" to "8" to the type name and stores that name in
	 * mCayTypeId. Any other value leaves the field unchanged.
	 */
	private void getVehicleName(String cartype) {
		if (cartype.equals("1")) {
			mCayTypeId = "大型汽车";
		} else if (cartype.equals("2")) {
			mCayTypeId = "小型汽车";
		} else if (cartype.equals("3")) {
			mCayTypeId = "普通摩托车";
		} else if (cartype.equals("4")) {
			mCayTypeId = "轻便摩托车";
		} else if (cartype.equals("5")) {
			mCayTypeId = "低速车";
		} else if (cartype.equals("6")) {
			mCayTypeId = "挂车";
		} else if (cartype.equals("7")) {
			mCayTypeId = "教练汽车";
		} else if (cartype.equals("8")) {
			mCayTypeId = "警用摩托";
		}
	}

	// 车辆类型选择popwindow
	public void getCarTypePopuWindow() {
		// Builds the popup on the first call only. Later calls dismiss the existing one, and the
		// caller then shows it again.
		if (popu != null) {
			popu.dismiss();
		} else {
			initCarTypePopuWindow();
		}
	}

	// 车辆省简称popwindow
	public void getshortProPopupWindow() {
		// Same pattern for the province popup: it is built once, and later calls dismiss it before
		// onClick shows it again.
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			inintShortProPopuWindow();
		}
	}

	// 车辆用途popwindow
	public void getUserPropertyPopuWindow() {
		// Same pattern for the use nature popup.
		if (popupWindow2 != null) {
			popupWindow2.dismiss();
		} else {
			initUserPropertyPopuWindow();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Measured here because the row has a width only once layout is done; the popups built
		// after this use it.
		mScreenWidth = mCarTypeRel.getWidth();
	}

	// 选择车辆类型
	@SuppressLint("InflateParams")
	public void initCarTypePopuWindow() {
		// Inflated with no parent because a PopupWindow supplies its own container; this is why
		// the lint check is suppressed.
		View popupView = getLayoutInflater().inflate(
				R.layout.personcentered_register_carlicenprovice, null,
				(boolean) false);
		// The popup is square, mScreenWidth on each side, and focusable so it takes touches and
		// can be dismissed from outside.
		popu = new PopupWindow(popupView, mScreenWidth, mScreenWidth, true);
		popu.setOutsideTouchable(true);
		ListView mListView = (ListView) popupView.findViewById(R.id.listView);
		VehicleType mCartypeAdatper = new VehicleType(this, mCarTyepArray);
		mListView.setAdapter(mCartypeAdatper);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The choice is stored first and then handed to hphandler with code 100, which
				// maps it to an id and updates the label.
				mCarTypeString = mCarTyepArray[position];
				Message msg = new Message();
				msg.what = 100;
				hphandler.sendMessage(msg);
				popu.dismiss();
			}
		});
	}

	// 车辆省简称
	public void inintShortProPopuWindow() {
		// The province list uses the full display height and the row width.
		int mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		View popupView = getLayoutInflater().inflate(
				R.layout.personcentered_register_carlicenprovice, null,
				(boolean) false);
		popupWindow = new PopupWindow(popupView, mScreenWidth, mScreenHeight,
				true);
		popupWindow.setOutsideTouchable(true);
		ListView mListView = (ListView) popupView.findViewById(R.id.listView);
		UserRegisterProvince proviceAdapter = new UserRegisterProvince(this,
				shortPro);
		mListView.setAdapter(proviceAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Stores the chosen prefix; code 200 then makes the handler copy it into
				// mProvinceSelect.
				mProviceString = shortPro.get(position).getProvince();
				Message msg = new Message();
				msg.what = 200;
				hphandler.sendMessage(msg);
				popupWindow.dismiss();
			}
		});
	}

	// 车辆用性质
	public void initUserPropertyPopuWindow() {
		View popupView = getLayoutInflater().inflate(
				R.layout.personcentered_register_carlicenprovice, null,
				(boolean) false);
		popupWindow2 = new PopupWindow(popupView, mScreenWidth, mScreenWidth,
				true);
		popupWindow2.setOutsideTouchable(true);
		ListView mListView = (ListView) popupView.findViewById(R.id.listView);
		UserRegisterAdapter useProperty = new UserRegisterAdapter(this,
				mUsePropertys);
		mListView.setAdapter(useProperty);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Stores the chosen use nature; code 300 then makes the handler show it in
				// mUseProperty.
				mUserPropertyString = mUsePropertys[position];
				Message msg = new Message();
				msg.what = 300;
				hphandler.sendMessage(msg);
				popupWindow2.dismiss();
			}
		});
	}

	/**
	 * Created during construction on the UI thread, so it handles the popup codes there: 100 for
	 * type, 200 for province, 300 for use nature.
	 */
	Handler hphandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				// Same name-to-id table as getVehicleType, applied to the popup choice.
				if (mCarTypeString.equals("大型汽车")) {
					mCayTypeId = "1";
				} else if (mCarTypeString.equals("小型汽车")) {
					mCayTypeId = "2";
				} else if (mCarTypeString.equals("普通摩托车")) {
					mCayTypeId = "3";
				} else if (mCarTypeString.equals("轻便摩托车")) {
					mCayTypeId = "4";
				} else if (mCarTypeString.equals("低速车")) {
					mCayTypeId = "5";
				} else if (mCarTypeString.equals("挂车")) {
					mCayTypeId = "6";
				} else if (mCarTypeString.equals("教练汽车")) {
					mCayTypeId = "7";
				} else if (mCarTypeString.equals("警用摩托")) {
					mCayTypeId = "8";
				}
				// The label text turns black once a value has been picked.
				mCarType.setTextColor(Color.parseColor("#000000"));
				mCarType.setText(mCarTypeString);
				break;
			case 200:
				mProvinceSelect.setText(mProviceString);
				break;
			case 300:
				mUseProperty.setTextColor(Color.parseColor("#000000"));
				mUseProperty.setText(mUserPropertyString);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Formats the picked date as year-month-day with two-digit month and day. monthOfYear is
	 * zero-based, so index 2 with day 7 gives "03" and "07". The result goes to the field chosen
	 * by timeFlag.
	 */
	private OnDateSetListener mDateSetListener = new OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			String yy = String.valueOf(mYear);
			String mm = String.valueOf(mMonth);
			String dd = String.valueOf(mDay);
			// 年份为0时使用当前年份
			if (year == 0) {
				yy = "" + mYear;
			} else {
				yy = String.valueOf(year);
			}
			// 月份这里的矫正下，如果选择的月份小于9月，则显示为：mm=8
			// 结果 显示：mm=09
			if (monthOfYear < 9) {
				mMonth = monthOfYear + 1;
				mm = String.valueOf("0" + mMonth);
			} else {
				mm = String.valueOf((monthOfYear + 1));
			}
			// 同上面
			if (dayOfMonth <= 9) {
				mDay = dayOfMonth;
				dd = "0" + mDay;
			} else {
				if (dayOfMonth == 0) {
					mm = "" + mDay;
				} else {
					mDay = dayOfMonth;
					dd = String.valueOf(mDay);
				}
			}
			mDay = dayOfMonth;
			// timeFlag was set by the focus listener or onClick just before the dialog opened.
			if (timeFlag == 1) {
				mRegisterdate.setText(yy + "-" + mm + "-" + dd);
			} else {
				testDateEditText.setText(yy + "-" + mm + "-" + dd);
			}

		}
	};

	/**
	 * 隐藏软键盘
	 */
	@SuppressLint("NewApi")
	private void hideIM(View edt) {
		// Hides the keyboard only when the view is attached to a window, since only then does it
		// have a token. Any exception is ignored.
		try {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			IBinder windowToken = edt.getWindowToken();
			if (windowToken != null) {
				im.hideSoftInputFromWindow(windowToken, 0);
			}

		} catch (Exception e) {
		}
	}

	// 创建 要弹出的对话框
	@Override
	protected Dialog onCreateDialog(int id) {
		// Called by showDialog the first time each id is used; the activity keeps and reuses the
		// dialog after that.
		Dialog dialog = null;
		// The picker starts from the current time in the GMT+8 zone, read into mYear, mMonth and
		// mDay.
		Time time = new Time("GMT+8");
		// "GMT+8"是北京时间
		time.setToNow();
		// 获取当前时间
		mYear = time.year;
		mMonth = time.month;
		mDay = time.monthDay;
		// Ids 0 and 1 build the same picker with the same listener; timeFlag decides which field
		// receives the date.
		switch (id) {
		case 0:
			dialog = new DatePickerDialog(this, // 上下文Context
					mDateSetListener, // 绑定监听对象DateSetListener
					mYear, mMonth, mDay);
			break;
		case 1:
			dialog = new DatePickerDialog(this, // 上下文Context
					mDateSetListener, // 绑定监听对象DateSetListener
					mYear, mMonth, mDay);
			break;
		}
		return dialog;
	}

	/**
	 * Rebuilds shortPro from the asset shortprovince.txt, one "id,province" entry per line.
	 */
	private void readTxt() {
		BufferedReader bufferedReader = null;
		shortPro = new ArrayList<ProvinceInfo>();
		try {
			// 读取省简称列表
			InputStream in = getResources().getAssets()
					.open("shortprovince.txt");
			InputStreamReader inputReader = new InputStreamReader(in, "UTF-8");
			bufferedReader = new BufferedReader(inputReader);
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				ProvinceInfo lq = new ProvinceInfo();
				// Each line is split on commas: the first part is parsed as an integer id and the
				// second is the province text. A short or non-numeric line throws, and the entries
				// read before it are kept.
				String[] s = line.split(",");
				lq.setId(Integer.parseInt(s[0]));
				lq.setProvince(s[1]);
				shortPro.add(lq);
			}
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭资源
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
					if (shortPro != null) {
						getshortProPopupWindow();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
