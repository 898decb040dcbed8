/*
 * Collects a vehicle owner's application details, checks them, asks a server about the vehicle,
 * and then opens SenHePicActivity with everything gathered. Widgets, selector lists and listeners
 * are set up in onCreate. Tapping the next button runs isAllInputValidate, packs the form into the
 * bundle field, and starts an HTTP request through the worker fragment. NormalBroadcastReceiver
 * picks up the reply, adds the insurance fields to that same bundle and forwards it. The
 * checkTypeId field is set by the owner-type radio group and controls the field labels, the agent
 * markers and which validation rules apply.
 */
package com.norrinix.cloudvehiclenew.activities.business;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.business.WhetherInsuranceInfo;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.RegexUtils;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;
import com.talverel.lib.ui.spiner.SpinerPopWindow;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;
import com.widget.time.JudgeDate;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import roboguice.activity.RoboFragmentActivity;

/**
 * 六年免验上牌免检申请信息填写
 */
public class SixYearVehicleIssuedInfoActivity extends RoboFragmentActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

	/**
	 * Keys under which onClick and the receiver store the form values in the Bundle that is
	 * forwarded as KEY_BASEINFO_BUNDLE; every value is stored as a String, including the numeric
	 * ids.
	 */
	public static final String KEY_CHECK_TYPEID = "CheckTypeId";
	public static final String KEY_PLATE_TYPEID = "NoPlateTypeId";
	public static final String KEY_NAME = "Name";
	public static final String KEY_NUMBER = "Number";
	public static final String KEY_AGENT_NAME = "AgentName";
	public static final String KEY_AGENT_TELEPHONE = "AgentTelephone";
	public static final String KEY_AGENT_Number = "AgentNumber";
	public static final String KEY_TELEPHONE = "Telephone";
	public static final String KEY_FRAME_NUMBER = "FrameNumber";
	public static final String KEY_ENGINE_NUMBER = "EngineNumber";
	public static final String KEY_SAFE_STARTTIME = "SafeStartTime";
	public static final String KEY_GET_ZIPCODE = "GetZipCode";
	public static final String KEY_GET_PROVINCES = "GetProvinces";
	public static final String KEY_GET_CITY = "GetCity";
	public static final String KEY_GET_CITY_SUBDIVISION = "GetCitySubdivision";
	public static final String KEY_GET_ADDRESS = "GetAddress";
	public static final String KEY_PLATE_NUMBER = "PlateNumber";
	public static final String KEY_SEND_ZIPCODE = "SendZipCode";
	public static final String KEY_SEND_PROVINCES = "SendProvinces";
	public static final String KEY_SEND_CITY = "SendCity";
	public static final String KEY_SEND_CITY_SUBDIVISION = "SendCitySubdivision";
	public static final String KEY_SEND_ADDRESS = "SendAddress";
	/**
	 * Holds the token saved in shared preferences, or the push registration id when no token is
	 * saved.
	 */
	public static final String KEY_DEVICE_TOKEN = "DeviceToken";
	/**
	 * These three keys are filled only by NormalBroadcastReceiver, from the parsed server reply.
	 */
	public static final String KEY_ISINSURANCE = "Isinsurance";
	public static final String KEY_VEHICLETAXFLAG = "VehicleTaxFlag";
	public static final String KEY_URL = "Url";
	public static final String KEY_BASEINFO_BUNDLE = "baseInfoBundle";

	/**
	 * Context used for toasts, the date picker inflater and its dialog.
	 */
	private Context mContext = this;

	// Template part
	private TextView title;
	private ImageView back;

	/**
	 * ZipCode, address and spinnerAreaName feed the SEND_* keys; ZipCode2, address2 and
	 * spinnerAreaName2 feed the GET_* keys.
	 */
	private EditText ZipCode;
	private EditText address;
	private EditText ZipCode2;
	private EditText address2;
	/**
	 * Section that toggleOpenView shows or hides when clickOpenImg is tapped.
	 */
	private LinearLayout openView;
	private ImageView clickOpenImg;
	private TextView spinnerAreaName;
	private TextView spinnerAreaName2;
	private TextView spinnerPlateType;
	private View spinnerAreaNameRootView;
	private View spinnerAreaName2RootView;
	private View spinnerPlateTypeRootView;
	private EditText name;
	private EditText IDNumber;
	private EditText contactNumber;
	private EditText operatorName;
	private EditText operatorNumber;
	private EditText operatorContactNumber;
	private EditText plateNumber;
	private EditText frameNumber;
	private EditText engineNumber;
	private TextView safeStartTime;

	private LinearLayout nextLayout;

	/**
	 * Markers that are visible only for unit owners (checkTypeId 2), where validateOp requires all
	 * three agent fields.
	 */
	private ImageView operatorNameImg;
	private ImageView operatorNumberImg;
	private ImageView operatorTelePhoneImg;

	/**
	 * The popup from the latest showSpinWindow call; onItemClick clears it once a choice is made.
	 */
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * Records which selector opened the popup, so setItemClickValues knows which TextView and list
	 * the chosen position belongs to; it is set before the popup is shown.
	 */
	private int spinnerIndex;

	private TextView namePrefix;
	private TextView IDNumberPprefix;
	private TextView spinnerPlatePrefix;
	private View spinnerPlatePrefixRootView;

	/**
	 * The plate prefix and plate type lists hold one entry each, so those selectors always show
	 * that single value.
	 */
	private List<String> platePlatePrefixList = new ArrayList<String>();

	private List<String> nanningAreaList = new ArrayList<String>();
	private List<String> operatorTypeList = new ArrayList<String>();
	private List<String> plateTypeList = new ArrayList<String>();

	/**
	 * Values stored in spinnerIndex; each one pairs a selector's root view with its list and its
	 * TextView.
	 */
	private static final int SPINNER_INDEX_PLATETYPE = 2;
	private static final int SPINNER_INDEX_AREANAME = 3;
	private static final int SPINNER_INDEX_AREANAME2 = 4;
	private static final int SPINNER_INDEX_PLATE_PREFIX = 5;

	/**
	 * Parses an existing date in chooseDate; its pattern matches the JudgeDate check there and the
	 * value onClick extends with a time part.
	 */
	@SuppressLint("SimpleDateFormat")
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * checkTypeId is 1 for a personal owner and 2 for a unit, as set by the radio listener;
	 * plateTypeId is assigned only here and is sent unchanged as KEY_PLATE_TYPEID.
	 */
	public int checkTypeId = 1;
	public int plateTypeId = 2;

	/**
	 * Created on each valid tap of the next button and completed later by the receiver, which
	 * writes into it without creating it.
	 */
	private Bundle bundle;
	private WhetherInsuranceInfo insuranceInfo;

	/**
	 * worker fragment use to perform http request
	 */
	private GenericWorkerFragment mWorkerFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.business_base_layout);
		// initLayout must run first because the radio listener and initDefaultSelect use the views
		// it looks up; initSpinnerListData must run before initDefaultSelect, which reads index 0
		// of each list.
		initLayout();
		initRadioGroup();
		initSpinnerListData();
		initDefaultSelect();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// The receiver is registered once, for the action equal to this class name, which is also
		// the string handed to startAsync. It stays registered through onPause until onDestroy, so
		// a reply that arrives while the activity is paused is still handled.
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
		}

		setupWorkerFragmentIfNeeded();

		// A new helper is created on every resume because onPause discards it; the receiver
		// therefore checks for null before dismissing the dialog.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

		uiHelper.killProgressDialog();
		uiHelper = null;
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onResume and clears the field so the pair stays
		// balanced.
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 *业主类型选择栏目切换
	 */
	private void initRadioGroup() {
		RadioGroup group = (RadioGroup) this.findViewById(R.id.radioGroup);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				// Any button other than the personal one counts as a unit (checkTypeId 2). The
				// labels switch here, and the toast texts in isAllInputValidate reuse them.
				if (checkedId == R.id.personal) {
					checkTypeId = 1;
					namePrefix.setText("机动车所有人姓名");
					IDNumberPprefix.setText("身份证号码");
				} else {
					checkTypeId = 2;
					namePrefix.setText("车辆所属单位名称");
					IDNumberPprefix.setText("组织机构代码证号");
				}
				toggleOperatorImageView();
			}
		});
	}

	/**
	 * Each list is cleared before it is filled, so calling this again does not duplicate the
	 * entries.
	 */
	private void initSpinnerListData() {
		nanningAreaList.clear();
		nanningAreaList.add("兴宁区");
		nanningAreaList.add("青秀区");
		nanningAreaList.add("江南区");
		nanningAreaList.add("西乡塘区");
		nanningAreaList.add("良庆区");
		nanningAreaList.add("邕宁区");
		nanningAreaList.add("武鸣县");
		nanningAreaList.add("隆安县");
		nanningAreaList.add("马山县");
		nanningAreaList.add("上林县");
		nanningAreaList.add("宾阳县");
		nanningAreaList.add("横县");

		operatorTypeList.clear();
		operatorTypeList.add("代理人");
		operatorTypeList.add("代理单位");

		plateTypeList.clear();
		plateTypeList.add("小型汽车");

		platePlatePrefixList.clear();
		platePlatePrefixList.add("桂");
	}

	private void initDefaultSelect() {
		// Each selector starts out showing the first entry of its list.
		spinnerPlateType.setText(plateTypeList.get(0));
		spinnerAreaName.setText(nanningAreaList.get(0));
		spinnerAreaName2.setText(nanningAreaList.get(0));
		spinnerPlatePrefix.setText(platePlatePrefixList.get(0));
	}

	private void initLayout() {
		title = (TextView) this.findViewById(R.id.title);
		title.setText("申请信息");
		// Every clickable view registered below uses this activity as its listener, and onClick
		// tells them apart by view id.
		title.setTextColor(Color.parseColor("#4d4d4d"));

		back = (ImageView) this.findViewById(R.id.back);
		back.setClickable(true);
		back.setOnClickListener(this);

		nextLayout = (LinearLayout) this.findViewById(R.id.next_layout);
		nextLayout.setClickable(true);
		nextLayout.setOnClickListener(this);

		clickOpenImg = (ImageView) this.findViewById(R.id.click_open);
		clickOpenImg.setClickable(true);
		clickOpenImg.setOnClickListener(this);

		openView = (LinearLayout) this.findViewById(R.id.open_view);

		spinnerAreaName = (TextView) this.findViewById(R.id.spinner_area_name_tv);
		spinnerAreaNameRootView = (View) findViewById(R.id.spinner_area_rootView);
		spinnerAreaNameRootView.setClickable(true);
		spinnerAreaNameRootView.setOnClickListener(this);

		spinnerAreaName2 = (TextView) this.findViewById(R.id.spinner_area_name2_tv);
		spinnerAreaName2RootView = (View) findViewById(R.id.spinner_area_rootView2);
		spinnerAreaName2RootView.setClickable(true);
		spinnerAreaName2RootView.setOnClickListener(this);

		spinnerPlateType = (TextView) this.findViewById(R.id.spinner_plate_type_name_tv);
		spinnerPlateTypeRootView = (View) findViewById(R.id.spinner_plate_type_rootView);
		spinnerPlateTypeRootView.setClickable(true);
		spinnerPlateTypeRootView.setOnClickListener(this);

		spinnerPlatePrefix = (TextView) this.findViewById(R.id.spinner_plate_prefix_tv);
		spinnerPlatePrefixRootView = (View) findViewById(R.id.spinner_plate_prefix_rootView);
		spinnerPlatePrefixRootView.setClickable(true);
		spinnerPlatePrefixRootView.setOnClickListener(this);

		namePrefix = (TextView) findViewById(R.id.name_prefix);
		name = (EditText) this.findViewById(R.id.name);

		IDNumberPprefix = (TextView) findViewById(R.id.ID_number_prefix);
		IDNumber = (EditText) this.findViewById(R.id.ID_number);

		operatorName = (EditText) this.findViewById(R.id.operator_name);
		frameNumber = (EditText) this.findViewById(R.id.chejia);
		engineNumber = (EditText) this.findViewById(R.id.engine_code);
		operatorNumber = (EditText) this.findViewById(R.id.operator_number);
		operatorContactNumber = (EditText) this.findViewById(R.id.agent_contact_number);
		// The insurance start date is a clickable TextView; it gets its value from the date picker
		// in chooseDate rather than from typing.
		safeStartTime = (TextView) this.findViewById(R.id.policy_inception_date);
		safeStartTime.setClickable(true);
		safeStartTime.setOnClickListener(this);
		operatorNameImg = (ImageView) this.findViewById(R.id.operator_name_img);
		operatorNumberImg = (ImageView) this.findViewById(R.id.operator_number_img);
		operatorTelePhoneImg = (ImageView) this.findViewById(R.id.agent_contact_number_img);
		contactNumber = (EditText) this.findViewById(R.id.contact_number);
		ZipCode = (EditText) this.findViewById(R.id.Zip_code);
		address = (EditText) this.findViewById(R.id.address);
		plateNumber = (EditText) this.findViewById(R.id.plate_number);
		ZipCode2 = (EditText) this.findViewById(R.id.Zip_code2);
		address2 = (EditText) this.findViewById(R.id.address2);
	}

	/**
	 * Writes the entry at pos from the list that belongs to spinnerIndex into the matching
	 * TextView. A negative position is ignored, and any other spinnerIndex value changes nothing.
	 */
	private void setItemClickValues(int pos) {
		switch (spinnerIndex) {
		case SPINNER_INDEX_PLATETYPE:
			if (pos < 0 || pos > plateTypeList.size())
				return;
			spinnerPlateType.setText(plateTypeList.get(pos));
			break;
		case SPINNER_INDEX_AREANAME:
			if (pos < 0 || pos > nanningAreaList.size())
				return;
			spinnerAreaName.setText(nanningAreaList.get(pos));
			break;
		case SPINNER_INDEX_AREANAME2:
			if (pos < 0 || pos > nanningAreaList.size())
				return;
			spinnerAreaName2.setText(nanningAreaList.get(pos));
			break;
		case SPINNER_INDEX_PLATE_PREFIX:
			if (pos < 0 || pos > platePlatePrefixList.size())
				return;
			spinnerPlatePrefix.setText(platePlatePrefixList.get(pos));
			break;
		}
	}

	/**
	 * Hides the keyboard, records which selector was tapped, then builds a new popup over that
	 * selector's list, as wide as its root view and anchored below it.
	 */
	private void showSpinWindow(int i) {
		hideSoftInputFromWindowIfNeed();
		spinnerIndex = i;
		Log.e("", "showSpinWindow");
		switch (i) {
		case SPINNER_INDEX_PLATETYPE:
			mSpinerPopWindow = new SpinerPopWindow(this);
			mSpinerPopWindow.refreshData(plateTypeList, 0);
			mSpinerPopWindow.setItemListener(this);
			mSpinerPopWindow.setWidth(spinnerPlateTypeRootView.getWidth());
			mSpinerPopWindow.showAsDropDown(spinnerPlateTypeRootView);
			break;
		case SPINNER_INDEX_AREANAME:
			mSpinerPopWindow = new SpinerPopWindow(this);
			mSpinerPopWindow.refreshData(nanningAreaList, 0);
			mSpinerPopWindow.setItemListener(this);
			mSpinerPopWindow.setWidth(spinnerAreaNameRootView.getWidth());
			mSpinerPopWindow.showAsDropDown(spinnerAreaNameRootView);
			break;
		case SPINNER_INDEX_AREANAME2:
			mSpinerPopWindow = new SpinerPopWindow(this);
			mSpinerPopWindow.refreshData(nanningAreaList, 0);
			mSpinerPopWindow.setItemListener(this);
			mSpinerPopWindow.setWidth(spinnerAreaName2RootView.getWidth());
			mSpinerPopWindow.showAsDropDown(spinnerAreaName2RootView);
			break;
		case SPINNER_INDEX_PLATE_PREFIX:
			mSpinerPopWindow = new SpinerPopWindow(this);
			mSpinerPopWindow.refreshData(platePlatePrefixList, 0);
			mSpinerPopWindow.setItemListener(this);
			mSpinerPopWindow.setWidth(spinnerPlatePrefixRootView.getWidth());
			mSpinerPopWindow.showAsDropDown(spinnerPlatePrefixRootView);
			break;
		}
	}

	private void hideSoftInputFromWindowIfNeed() {
		// getCurrentFocus returns null while no field has focus, so the window token is read only
		// after that check.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 是否隐藏软键盘 (no field has the focus before one is touched)
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Callback from the popup; the chosen position is applied to the selector recorded in
	 * spinnerIndex.
	 */
	@Override
	public void onItemClick(int pos) {
		Log.e("", "onItemClick!!!!");
		mSpinerPopWindow = null;
		setItemClickValues(pos);
	}

	/**
	 * Checks the fields in a fixed order: plate, frame, engine, name, ID (personal owners only),
	 * phone, start date, agent ID if one was entered, agent consistency, and finally the sending
	 * address. Only the first failure is reported as a toast, and true is returned only from the
	 * two branches that reach the address check.
	 */
	private boolean isAllInputValidate() {
		// An empty value and a value rejected by checkBlankSpace get the same toast.
		if (TextUtils.isEmpty(plateNumber.getText().toString().trim())) {
			Toast.makeText(mContext, "号牌号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (RegexUtils.checkBlankSpace(plateNumber.getText().toString().trim())) {
			Toast.makeText(mContext, "号牌号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!Regular.isCarNumber(plateNumber.getText().toString().trim(), "2")) {
			Toast.makeText(mContext, "号牌号码错误", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(frameNumber.getText().toString().trim())) {
			Toast.makeText(mContext, "车架后六位不能为空", Toast.LENGTH_SHORT).show();
		} else if (RegexUtils.checkBlankSpace(frameNumber.getText().toString().trim())) {
			Toast.makeText(mContext, "车架后六位不能为空", Toast.LENGTH_SHORT).show();
		} else if (frameNumber.getText().toString().trim().length() != 6) {
			Toast.makeText(mContext, "车架后六位输入位数错误", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(engineNumber.getText().toString().trim())) {
			Toast.makeText(mContext, "发动机号后六位不能为空", Toast.LENGTH_SHORT).show();
		} else if (RegexUtils.checkBlankSpace(engineNumber.getText().toString().trim())) {
			Toast.makeText(mContext, "发动机号后六位不能为空", Toast.LENGTH_SHORT).show();
		} else if (engineNumber.getText().toString().trim().length() != 6) {
			Toast.makeText(mContext, "发动机号后六位输入位数错误", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(name.getText().toString().trim())) { // 姓名
			Toast.makeText(mContext, namePrefix.getText().toString() + "不能为空", 0).show();
		} else if (!Regular.isName(name.getText().toString().trim())) {
			Toast.makeText(mContext, "姓名格式不正确", Toast.LENGTH_SHORT).show();
		} else {
			// Only personal owners get the ID number checks; for units the value goes into the
			// bundle without them.
			if (checkTypeId == 1) { // 身份证号码
				if (TextUtils.isEmpty(IDNumber.getText().toString().trim())) {
					Toast.makeText(mContext, IDNumberPprefix.getText().toString() + "不能为空", Toast.LENGTH_SHORT).show();
					return false;
				}
				if (RegexUtils.checkBlankSpace(IDNumber.getText().toString().trim())) {
					Toast.makeText(mContext, IDNumberPprefix.getText().toString() + "不能为空", Toast.LENGTH_SHORT).show();
					return false;
				}
				// Accepts exactly 15 digits, or 17 digits followed by a digit or X. The text is
				// upper-cased first, so a trailing lowercase x is also accepted.
				Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[\\dX])$");
				String personid = IDNumber.getText().toString().toUpperCase();
				Matcher m = p.matcher(personid);
				if (!m.matches()) {
					Toast.makeText(this, "身份证号码不正确", Toast.LENGTH_SHORT).show();
					return false;
				}

				// Checksum over the first 17 characters: each digit is multiplied by the weight at
				// the same position, and the sum modulo 11 selects the expected last character
				// from sums. For example, a sum of 145 gives 145 % 11 = 2, sums[2] = "X", so an
				// 18-character number must end in X. The comparison is made only for 18-character
				// numbers.
				int[] w = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
				/* 将前17位加权因子保存在数组里 */
				int sum = 0; /* 这是一个加权求和的当前和 */
				// The bound length - 1 leaves out the last character. The regex match above
				// guarantees that every character read here is a digit, so the Integer parse
				// cannot throw.
				for (int i = 0; i < personid.length() - 1; i++) {
					sum = sum + new Integer(personid.substring(i, i + 1)).intValue() * w[i];
				}
				int y = sum % 11;
				String[] sums = new String[] { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2" };
				String ss = sums[y];
				if (personid.length() == 18 && !ss.equals(personid.substring(personid.length() - 1, personid.length()))) {
					Toast.makeText(this, "身份证号码不正确", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			if (TextUtils.isEmpty(contactNumber.getText().toString().trim())) {
				Toast.makeText(mContext, "联系电话不能为空", Toast.LENGTH_SHORT).show();
			} else if (contactNumber.getText().toString().trim().length() != 11) {
				Toast.makeText(mContext, "联系电话格式不正确", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(safeStartTime.getText().toString().trim())) { // 保险生效日期
				Toast.makeText(mContext, "保险生效日期不能为空", Toast.LENGTH_SHORT).show();
			} else if (RegexUtils.checkBlankSpace(safeStartTime.getText().toString().trim())) { // 保险生效日期
				Toast.makeText(mContext, "保险生效日期不能为空", Toast.LENGTH_SHORT).show();
			} else if (!TextUtils.isEmpty(operatorNumber.getText().toString())) {
				Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[\\dX])$");
				String personid = operatorNumber.getText().toString().toUpperCase();
				Matcher m = p.matcher(personid);
				if (!m.matches()) {
					Toast.makeText(this, "代理人身份证号码不正确", Toast.LENGTH_SHORT).show();
					return false;
				}

				int[] w = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
				/* 将前17位加权因子保存在数组里 */
				int sum = 0; /* 这是一个加权求和的当前和 */
				for (int i = 0; i < personid.length() - 1; i++) {
					sum = sum + new Integer(personid.substring(i, i + 1)).intValue() * w[i];
				}
				int y = sum % 11;
				String[] sums = new String[] { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2" };
				String ss = sums[y];
				if (personid.length() == 18 && !ss.equals(personid.substring(personid.length() - 1, personid.length()))) {
					Toast.makeText(this, "代理人身份证号码不正确", Toast.LENGTH_SHORT).show();
					return false;
				}
				// Reached only after the agent ID has passed, so this catches a name or phone
				// number that is missing next to that ID.
				if (!validateOp()) {
					if (checkTypeId == 1) {
						Toast.makeText(mContext, "代理人姓名、身份证号和联系电话只能同时为空或同时不为空", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, "代理人姓名、身份证号和联系电话不能为空", Toast.LENGTH_SHORT).show();
					}
				} else if (TextUtils.isEmpty(address.getText().toString().trim())) {
					Toast.makeText(mContext, "地址不能为空", Toast.LENGTH_SHORT).show();
				} else if (RegexUtils.checkBlankSpace(address.getText().toString().trim())) {
					Toast.makeText(mContext, "地址不能为空", Toast.LENGTH_SHORT).show();
				} else {
					return true;
				}
			} else if (!validateOp()) {
				if (checkTypeId == 1) {
					Toast.makeText(mContext, "代理人姓名、身份证号和联系电话只能同时为空或同时不为空", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "代理人姓名、身份证号和联系电话不能为空", Toast.LENGTH_SHORT).show();
				}
			} else if (TextUtils.isEmpty(address.getText().toString().trim())) {
				Toast.makeText(mContext, "地址不能为空", Toast.LENGTH_SHORT).show();
			} else if (RegexUtils.checkBlankSpace(address.getText().toString().trim())) {
				Toast.makeText(mContext, "地址不能为空", Toast.LENGTH_SHORT).show();
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Personal owners may fill in all three agent fields or none of them, and units must fill in
	 * all three. The text is not trimmed, so a field holding only a space counts as filled. For
	 * example, a personal owner with only the agent name filled gets false.
	 */
	private boolean validateOp() {
		boolean isOk = false;
		if (checkTypeId == 1) {
			if (!TextUtils.isEmpty(operatorName.getText().toString()) && !TextUtils.isEmpty(operatorNumber.getText().toString())
					&& !TextUtils.isEmpty(operatorContactNumber.getText().toString())) {
				isOk = true;
			} else if (TextUtils.isEmpty(operatorName.getText().toString()) && TextUtils.isEmpty(operatorNumber.getText().toString())
					&& TextUtils.isEmpty(operatorContactNumber.getText().toString())) {
				isOk = true;
			}
		} else {
			if (!TextUtils.isEmpty(operatorName.getText().toString()) && !TextUtils.isEmpty(operatorNumber.getText().toString())
					&& !TextUtils.isEmpty(operatorContactNumber.getText().toString())) {
				isOk = true;
			}
		}
		return isOk;
	}

	/**
	 * Keeps the markers in line with checkTypeId; it is called from the radio listener whenever
	 * the owner type changes.
	 */
	private void toggleOperatorImageView() {
		if (checkTypeId == 1) {
			operatorNameImg.setVisibility(View.INVISIBLE);
			operatorNumberImg.setVisibility(View.INVISIBLE);
			operatorTelePhoneImg.setVisibility(View.INVISIBLE);
		} else {
			operatorNameImg.setVisibility(View.VISIBLE);
			operatorNumberImg.setVisibility(View.VISIBLE);
			operatorTelePhoneImg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			finish();
			break;
		case R.id.spinner_plate_type_rootView:
			showSpinWindow(SPINNER_INDEX_PLATETYPE);
			break;
		case R.id.spinner_area_rootView:
			showSpinWindow(SPINNER_INDEX_AREANAME);
			break;
		case R.id.spinner_area_rootView2:
			showSpinWindow(SPINNER_INDEX_AREANAME2);
			break;
		case R.id.spinner_plate_prefix_rootView:
			showSpinWindow(SPINNER_INDEX_PLATE_PREFIX);
			break;
		// Hides the keyboard first so it does not cover the picker dialog.
		case R.id.policy_inception_date:
			hideSoftInputFromWindowIfNeed();
			chooseDate();
			break;
		case R.id.next_layout:
			// The bundle is built only after every check passes. It is stored in a field because
			// the receiver adds the server's answer to it before forwarding it.
			if (isAllInputValidate()) {
				bundle = new Bundle();
				bundle.putString(KEY_CHECK_TYPEID, String.valueOf(checkTypeId));
				bundle.putString(KEY_PLATE_TYPEID, String.valueOf(plateTypeId));
				bundle.putString(KEY_NAME, name.getText().toString()); // 姓名
				bundle.putString(KEY_NUMBER, IDNumber.getText().toString().trim());
				bundle.putString(KEY_AGENT_NAME, operatorName.getText().toString().trim());
				bundle.putString(KEY_TELEPHONE, contactNumber.getText().toString());
				bundle.putString(KEY_AGENT_TELEPHONE, operatorContactNumber.getText().toString());
				bundle.putString(KEY_AGENT_Number, operatorNumber.getText().toString());
				bundle.putString(KEY_FRAME_NUMBER, frameNumber.getText().toString().trim());
				bundle.putString(KEY_ENGINE_NUMBER, engineNumber.getText().toString().trim());
				// The picked date is extended with a midnight time, giving a value in the form
				// yyyy-MM-dd 00:00:00.
				String time = safeStartTime.getText().toString() + " 00:00:00";
				bundle.putString(KEY_SAFE_STARTTIME, time);
				bundle.putString(KEY_SEND_ZIPCODE, ZipCode.getText().toString());
				// Province and city are fixed strings for both the sending and the receiving
				// address; only the district comes from a selector.
				bundle.putString(KEY_SEND_PROVINCES, "广西");
				bundle.putString(KEY_SEND_CITY, "南宁");
				bundle.putString(KEY_SEND_CITY_SUBDIVISION, spinnerAreaName.getText().toString());
				bundle.putString(KEY_SEND_ADDRESS, address.getText().toString());
				// The full plate is the selected prefix followed by the typed number, trimmed; the
				// request URL below uses the same joined value.
				bundle.putString(KEY_PLATE_NUMBER, spinnerPlatePrefix.getText().toString().trim() + plateNumber.getText().toString().trim());

				bundle.putString(KEY_GET_ZIPCODE, ZipCode2.getText().toString().trim());
				bundle.putString(KEY_GET_PROVINCES, "广西");
				bundle.putString(KEY_GET_CITY, "南宁");
				bundle.putString(KEY_GET_CITY_SUBDIVISION, spinnerAreaName2.getText().toString().trim());
				bundle.putString(KEY_GET_ADDRESS, address2.getText().toString().trim());

				// A token saved under this preference file and key takes priority; when it is
				// empty, the push registration id is used instead, and the chosen value is stored
				// under KEY_DEVICE_TOKEN.
				SharedPreferences sf = getSharedPreferences("device_token", 0);
				String token = sf.getString("token_number", "");

				if (TextUtils.isEmpty(token)) {
					token = UmengRegistrar.getRegistrationId(this);
					bundle.putString(KEY_DEVICE_TOKEN, token);
				} else {
					bundle.putString(KEY_DEVICE_TOKEN, token);
				}

				// The progress dialog stays up until the receiver dismisses it on the reply.
				uiHelper.showProgressDialog();
				// The query string carries the full plate, the frame value and the engine value as
				// typed and trimmed, concatenated directly into the URL.
				String url = vConstants.DADI_ISNOT_API_SUFFIX + "?licenseNo=" + spinnerPlatePrefix.getText().toString().trim()
						+ plateNumber.getText().toString().trim() + "&vehicleFrameNo=" + frameNumber.getText().toString().trim() + "&engineNo="
						+ engineNumber.getText().toString().trim();
				// The class name becomes the reply broadcast's action, which matches the
				// receiver's filter; the flag constant lets the receiver recognise this particular
				// request.
				mWorkerFragment.startAsync(url, this.getComponentName().getClassName(), vConstants.USER_SIXYEARVEHICLE_ISSUED_GET_INTENT, null);
			}
			break;
		case R.id.click_open:
			toggleOpenView();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a wheel date picker seeded with the current text if it parses as yyyy-MM-dd, or with
	 * today's date otherwise; confirming writes the wheel's value back into safeStartTime, and
	 * cancelling leaves it unchanged.
	 */
	private void chooseDate() {
		Toast.makeText(mContext, "请选择一个日期", Toast.LENGTH_SHORT).show();
		View timepickerview = LayoutInflater.from(mContext).inflate(R.layout.time_picker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = safeStartTime.getText().toString();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				// The JudgeDate check runs first, so this parse is expected to succeed; if it
				// still fails, the calendar keeps today's date.
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year, month, day);
		new AlertDialog.Builder(mContext).setTitle("选择时间").setView(timepickerview).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				safeStartTime.setText(wheelMain.getTime());
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}

	/**
	 * Flips the section between GONE and VISIBLE and swaps the icon to match; any other visibility
	 * state is treated like VISIBLE and hides the section.
	 */
	private void toggleOpenView() {
		if (openView.getVisibility() == View.GONE) {
			openView.setVisibility(View.VISIBLE);
			clickOpenImg.setImageResource(R.drawable.click_close);
		} else {
			openView.setVisibility(View.GONE);
			clickOpenImg.setImageResource(R.drawable.click_open);
		}
	}

	/**
	 * Null between onPause and the next onResume.
	 */
	private UiHelper uiHelper;
	private NormalBroadcastReceiver broadcastReceiver;

	/**
	 * 设置工作fragment《后台工作贴》
	 */
	private void setupWorkerFragmentIfNeeded() {
		// Search for the worker fragment
		if (mWorkerFragment == null) {
			// Looks the fragment up by tag first, so an instance already attached to the fragment
			// manager is reused rather than added twice.
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);

			// If the worker is still null, it has changed or has not been
			// added yet
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				// The field is assigned before the transaction commits, so a later call in this
				// activity instance skips the lookup and does not add a second fragment.
				getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}

	/**
	 * Handles the reply broadcast for the vehicle query; replies carrying any other flag are
	 * ignored.
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {
					if (flag.equals(vConstants.USER_SIXYEARVEHICLE_ISSUED_GET_INTENT)) {
						String message = null;
						boolean hasError = false;
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							// A response that is neither empty nor the literal "null" is parsed,
							// and its three insurance fields are added to the bundle from the last
							// valid tap before SenHePicActivity is started with it. Any other
							// response starts nothing.
							if (!(str.equals("")) && !(str.equals("null"))) {
								insuranceInfo = new WhetherInsuranceInfo();
								insuranceInfo = Json2Bean.jsonToInsuranceInfo(str);
								Intent tents = new Intent();
								bundle.putString(KEY_ISINSURANCE, String.valueOf(insuranceInfo.getIsinsurance()));
								bundle.putString(KEY_VEHICLETAXFLAG, String.valueOf(insuranceInfo.getVehicleTaxFlag()));
								bundle.putString(KEY_URL, insuranceInfo.getUrl());

								tents.putExtra(KEY_BASEINFO_BUNDLE, bundle);
								tents.setClass(mContext, SenHePicActivity.class);
								startActivity(tents);
							}
						} else {
							if (hasError) {
								Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
							}
						}
						// The dialog is dismissed whenever a reply with this flag arrives, whether
						// or not the next screen was opened, but only while the helper exists,
						// that is, while the activity is resumed.
						if (uiHelper != null) {
							uiHelper.dismissProgressDialog();
						}
					}
				}
			}
		}
	}
}
