/*
 * Shows a form for a vehicle owner or organization, an agent, plate details and two address
 * groups, then passes the entered values on to EnvironmentalSenHePicActivity. onCreate binds the
 * views, wires the owner-type radio group, fills the dropdown lists and shows each list's first
 * entry as its default. Each dropdown row opens a SpinerPopWindow anchored under it, and the
 * spinnerIndex field records which row opened it so onItemClick can write the picked entry back
 * into the matching TextView. Pressing the next row runs isAllInputValidate, which stops at the
 * first failing field with a toast. Only on success does onClick build a Bundle keyed by the KEY_
 * constants and start the next screen.
 */
package com.norrinix.cloudvehiclenew.activities.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.norrinix.cloudvehiclenew.utils.application.RegexUtils;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;
import com.talverel.lib.ui.spiner.SpinerPopWindow;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @func: 申请信息 
 */
public class SixYearVehicleEnvironmentalActivity extends Activity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener{	
	/**
	 * namePrefix and IDNumberPprefix are labels that the radio group rewrites, and the spinner*
	 * TextViews hold the current dropdown choices, which are read back when the form is submitted.
	 */
	private TextView title,namePrefix,spinnerAreaName,spinnerAreaName2,spinnerPlateType,spinnerPlatePrefix,spinnerPlateColor,IDNumberPprefix;
	private EditText operatorName,operatorNumber,name,IDNumber,contactNumber,ZipCode,ZipCode2,address,address2,plateNumber,operatorContactNumber;
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * Clickable rows that anchor the popups, and their widths set the popup widths.
	 * spinnerPlatePrefixRootView5 opens the plate colour list, not the prefix list.
	 */
	private View spinnerAreaNameRootView,spinnerAreaName2RootView,spinnerPlateTypeRootView,spinnerPlatePrefixRootView,spinnerPlatePrefixRootView5;
	private ImageView back;
	/**
	 * openView is the collapsible section that clickOpenImg shows and hides through
	 * toggleOpenView.
	 */
	private LinearLayout nextLayout,openView;
	private ImageView clickOpenImg,operatorNameImg,operatorNumberImg,operatorTelePhoneImg;
	
	/**
	 * Choices for both district dropdowns. initSpinnerListData fills this list, and it must run
	 * before initDefaultSelect reads index 0.
	 */
	private List<String> nanningAreaList = new ArrayList<String>();
	private List<String> operatorTypeList = new ArrayList<String>();// 代理类型List
	private List<String> plateTypeList = new ArrayList<String>();
	private List<String> plateColorList = new ArrayList<String>();
	private List<String> platePlatePrefixList = new ArrayList<String>();
	
	/**
	 * Codes stored in spinnerIndex to tell which dropdown is open. onClick passes some of them as
	 * the bare literals 2, 5 and 6, so these numbers must stay in step with those calls.
	 */
	private static final int SPINNER_INDEX_PLATETYPE = 2;
	private static final int SPINNER_INDEX_AREANAME = 3;
	private static final int SPINNER_INDEX_AREANAME2 = 4;
	private static final int SPINNER_INDEX_PLATE_PREFIX = 5;
	private static final int SPINNER_INDEX_PLATE_COLOR = 6;

	
	/**
	 * showSpinWindow sets this just before a popup opens, and setItemClickValues reads it when an
	 * item is picked. Only one code is kept, so the most recently opened dropdown receives the
	 * choice.
	 */
	private int spinnerIndex;
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * 1 means a personal owner and 2 an organization, set by the radio group. It picks the labels,
	 * whether the owner ID checksum runs, the agent rules in validateOp and the agent icons. It is
	 * sent as a string under KEY_CHECK_TYPEID.
	 */
	public int checkTypeId = 1; // 机动车所有证类型
	/**
	 * Sent under KEY_PLATE_TYPEID. Only this initial value is assigned in this class, and the
	 * plate-type dropdown changes only its displayed text.
	 */
	public int plateTypeId = 2;
	
	/**
	 * Key under which onClick nests the whole form Bundle in the Intent extras. The other KEY_
	 * constants name entries inside that Bundle.
	 */
	public static final String KEY_BASEINFO_BUNDLE = "baseInfoBundle";
	public static final String KEY_CHECK_TYPEID = "CheckTypeId";
	public static final String KEY_PLATE_TYPEID = "NoPlateTypeId";
	public static final String KEY_NAME = "Name";
	public static final String KEY_NUMBER = "Number";
	/**
	 * GET_ keys carry the second address group (ZipCode2, spinnerAreaName2, address2), and SEND_
	 * keys carry the first (ZipCode, spinnerAreaName, address).
	 */
	public static final String KEY_GET_PROVINCES = "GetProvinces";
	public static final String KEY_GET_CITY = "GetCity";
	public static final String KEY_GET_CITY_SUBDIVISION = "GetCitySubdivision";
	public static final String KEY_GET_ADDRESS = "GetAddress";
	public static final String KEY_DEVICE_TOKEN = "DeviceToken";
	public static final String KEY_TELEPHONE = "Telephone";
	public static final String KEY_GET_ZIPCODE = "GetZipCode";
	public static final String KEY_SEND_PROVINCES = "SendProvinces";
	public static final String KEY_SEND_CITY = "SendCity";
	public static final String KEY_SEND_CITY_SUBDIVISION = "SendCitySubdivision";
	public static final String KEY_SEND_ADDRESS = "SendAddress";
	
	public static final String KEY_AGENT_NAME = "AgentName";
	public static final String KEY_AGENT_Number = "AgentNumber";
	public static final String KEY_AGENT_TELEPHONE = "AgentTelephone";
	public static final String KEY_PLATE_NUMBER = "PlateNumber";
	public static final String KEY_PLATE_COLOR = "LicenceColor";
	public static final String KEY_SEND_ZIPCODE = "SendZipCode";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or the window has already
		// been set up.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.business_base1_layout);
		// The order matters: the radio listener and the defaults touch views that initLayout
		// binds, and initDefaultSelect reads index 0 of lists that initSpinnerListData fills,
		// which would throw on an empty list.
		initLayout();
		initRadioGroup();
		initSpinnerListData();
		initDefaultSelect();	
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics session for this screen, and onPause below ends it.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	private void initRadioGroup() {
		// The listener fires only on changes, so checkTypeId and the labels keep their initial
		// values until the user switches buttons.
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the personal button counts as an organization.
				if (checkedId == R.id.personal) {
						checkTypeId = 1;
						namePrefix.setText("机动车所有人姓名");
						IDNumberPprefix.setText("身份证号码");
				} else {
					checkTypeId = 2;
					namePrefix.setText("车辆所属单位名称");
					IDNumberPprefix.setText("组织机构代码证号");
				}
				// Keeps the agent icons in step with the new owner type.
				toggleOperatorImageView();
			}
		});
		
	}

	private void initSpinnerListData() {		
		// Each list is cleared first, so a second call does not duplicate entries.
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

		// Plate type and plate prefix each offer a single entry, so their dropdowns show one
		// choice.
		plateTypeList.clear();
		plateTypeList.add("小型汽车");
		
		platePlatePrefixList.clear();
		platePlatePrefixList.add("桂");

		plateColorList.clear();
		plateColorList.add("蓝");
		plateColorList.add("黑");
		plateColorList.add("黄");
	}
	
	private void initDefaultSelect(){
		// Gives every dropdown row a visible value before the user opens any popup.
		spinnerPlateType.setText(plateTypeList.get(0));
		spinnerAreaName.setText(nanningAreaList.get(0));
		spinnerAreaName2.setText(nanningAreaList.get(0));
		spinnerPlatePrefix.setText(platePlatePrefixList.get(0));
		spinnerPlateColor.setText(plateColorList.get(0));
	}
	private void initLayout() {
		title = (TextView) findViewById(R.id.title);
		title.setText("申请信息");
		back = (ImageView) findViewById(R.id.back);
		back.setClickable(true);
		back.setOnClickListener(this);
		
		nextLayout = (LinearLayout) findViewById(R.id.next_layout);
		nextLayout.setClickable(true);
		nextLayout.setOnClickListener(this);
		
		// Tapping this icon shows or hides openView and swaps the icon itself.
		clickOpenImg = (ImageView) findViewById(R.id.click_open);
		clickOpenImg.setClickable(true);
		clickOpenImg.setOnClickListener(this);
		
		openView = (LinearLayout) findViewById(R.id.open_view);
		
		spinnerAreaName = (TextView) findViewById(R.id.spinner_area_name_tv);
		spinnerAreaNameRootView = findViewById(R.id.spinner_area_rootView);
		spinnerAreaNameRootView.setClickable(true);
		spinnerAreaNameRootView.setOnClickListener(this);
		spinnerAreaName2 = (TextView) findViewById(R.id.spinner_area_name2_tv);
		spinnerAreaName2RootView = findViewById(R.id.spinner_area_rootView2);
		spinnerAreaName2RootView.setClickable(true);
		spinnerAreaName2RootView.setOnClickListener(this);
		spinnerPlateType = (TextView) findViewById(R.id.spinner_plate_type_name_tv);
		spinnerPlateTypeRootView = findViewById(R.id.spinner_plate_type_rootView);
		spinnerPlateTypeRootView.setClickable(true);
		spinnerPlateTypeRootView.setOnClickListener(this);
		
		
		spinnerPlatePrefix = (TextView) findViewById(R.id.spinner_plate_prefix_tv);
		spinnerPlatePrefixRootView = findViewById(R.id.spinner_plate_prefix_rootView);
		spinnerPlatePrefixRootView.setClickable(true);
		spinnerPlatePrefixRootView.setOnClickListener(this);
		
		
		// The colour TextView is paired with the row named spinnerPlatePrefixRootView5, which
		// opens the colour list (code 6).
		spinnerPlateColor = (TextView) findViewById(R.id.spinner_plate_type_color_tv);
		spinnerPlatePrefixRootView5 = findViewById(R.id.spinner_plate_type_rootView5);
		spinnerPlatePrefixRootView5.setClickable(true);
		spinnerPlatePrefixRootView5.setOnClickListener(this);
		
		namePrefix = (TextView) findViewById(R.id.name_prefix);
		name = (EditText) findViewById(R.id.name);
		IDNumberPprefix = (TextView) findViewById(R.id.ID_number_prefix);
		IDNumber = (EditText) findViewById(R.id.ID_number);
		operatorName = (EditText) findViewById(R.id.operator_name);
		operatorNumber = (EditText) findViewById(R.id.operator_number);
		// Agent fields and their three icons. toggleOperatorImageView shows the icons only for
		// organizations.
		operatorContactNumber = (EditText) findViewById(R.id.agent_contact_number);
		operatorNameImg = (ImageView) findViewById(R.id.operator_name_img);
		operatorNumberImg = (ImageView) findViewById(R.id.operator_number_img);
		operatorTelePhoneImg = (ImageView) findViewById(R.id.agent_contact_number_img);
		contactNumber = (EditText) findViewById(R.id.contact_number);
		ZipCode = (EditText) findViewById(R.id.Zip_code);
		address = (EditText) findViewById(R.id.address);
		plateNumber = (EditText) findViewById(R.id.plate_number);
		
		// Second address group, sent under the GET_ keys.
		ZipCode2 = (EditText) findViewById(R.id.Zip_code2);
		address2 = (EditText) findViewById(R.id.address2);
	}

	/**
	 * 根据用户选择显示对应的据
	 * @param pos
	 */
	private void setItemClickValues(int pos) {
		// spinnerIndex, not the popup, decides which field receives pos. Each case reads the same
		// list that showSpinWindow gave the popup for that code, so pos indexes into it, and the
		// lower bound check drops negative positions. For example, after the first district row
		// opens (code 3) and pos 2 is picked, spinnerAreaName shows the third district entry.
		switch (spinnerIndex) {
		case SPINNER_INDEX_AREANAME:
			if (pos >= 0 && pos <= nanningAreaList.size()) {
				spinnerAreaName.setText(nanningAreaList.get(pos));
			}
			break;
		case 4:
			if (pos >= 0 && pos <= nanningAreaList.size()) {
				spinnerAreaName2.setText(nanningAreaList.get(pos));
			}
			break;
		case 5:
			if (pos >= 0 && pos <= platePlatePrefixList.size()) {
				spinnerPlatePrefix.setText(platePlatePrefixList.get(pos));
			}
			break;
		case 6:
			if (pos >= 0 && pos <= plateColorList.size()) {
				spinnerPlateColor.setText(plateColorList.get(pos));
			}
			break;
		case SPINNER_INDEX_PLATETYPE:
			if (pos >= 0 && pos <= plateTypeList.size()) {
				spinnerPlateType.setText(plateTypeList.get(pos));
			}
			break;
		default:
			break;
		}
	}
	
	private void showSpinWindow(int i) {
		// Hides the keyboard first so it does not cover the dropdown.
		hideSoftInputFromWindowIfNeed();
		// Recorded before the popup opens so the later onItemClick knows its target field.
		spinnerIndex = i;
		Log.e("", "showSpinWindow");
		switch (i) {
		case SPINNER_INDEX_AREANAME:
			// A new popup is built on every open, with this activity as its item listener and its
			// width matched to the row it drops below.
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
		case SPINNER_INDEX_PLATE_COLOR:
			mSpinerPopWindow = new SpinerPopWindow(this);
			mSpinerPopWindow.refreshData(plateColorList, 0);
			mSpinerPopWindow.setItemListener(this);
			mSpinerPopWindow.setWidth(spinnerPlatePrefixRootView5.getWidth());
			mSpinerPopWindow.showAsDropDown(spinnerPlatePrefixRootView5);
			break;
		case 2:
			mSpinerPopWindow = new SpinerPopWindow(this);
			mSpinerPopWindow.refreshData(plateTypeList, 0);
			mSpinerPopWindow.setItemListener(this);
			mSpinerPopWindow.setWidth(spinnerPlateTypeRootView.getWidth());
			mSpinerPopWindow.showAsDropDown(spinnerPlateTypeRootView);
		default:
			break;
		}
	}
	

	/**
	 * Only a focused view supplies a window token for the input method. With no focus there is
	 * nothing to hide, so nothing is called.
	 */
	private void hideSoftInputFromWindowIfNeed() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = this.getCurrentFocus();
		if (focusView != null) {
			imm.hideSoftInputFromWindow(focusView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onItemClick(int pos) {
		// Drops the reference to the popup that reported the click, then routes pos by the
		// spinnerIndex that is still set.
		mSpinerPopWindow = null;
		setItemClickValues(pos);
	}
	
	/**
	 * 输入检查
	 * @return 全部验证通过则返回true，任意一个验证不通过返回false
	 */
	private boolean isAllInputValidate() {

		// Each failed check shows one toast and falls through to the return false at the end. The
		// only path to true is the final address check, so the order of the branches is the order
		// in which problems are reported.
		if (TextUtils.isEmpty(name.getText().toString().trim())) {
			Toast.makeText(this, namePrefix.getText().toString() + "不能为空", Toast.LENGTH_SHORT).show();
		} else if (RegexUtils.checkBlankSpace(namePrefix.getText().toString().trim())) {
			Toast.makeText(this, IDNumberPprefix.getText().toString() + "不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(IDNumber.getText().toString().trim())) {
			Toast.makeText(this, IDNumberPprefix.getText().toString() + "不能为空", Toast.LENGTH_SHORT).show();
		} else if (RegexUtils.checkBlankSpace(IDNumber.getText().toString().trim())) {
			Toast.makeText(this, IDNumberPprefix.getText().toString() + "不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// The ID format and checksum checks run only for a personal owner. An organization
			// code passes with just the empty and blank checks.
			if (checkTypeId == 1) {
				// 校验身份证号是否正确
				Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[\\dX])$");
				String personid = IDNumber.getText().toString().toUpperCase();
				Matcher m = p.matcher(personid);
				if(!m.matches()){
					Toast.makeText(this, "身份证号码不正确", Toast.LENGTH_SHORT).show();
					return false;
				}
	
				// 加权因子
				int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
				int sum = 0;

				// Multiplies each character except the last by its weight. The regex guarantees
				// those characters are digits, so the parse cannot fail on an X in the last place.
				// A 15-digit number uses only the first 14 weights, and its sum is never compared.
				for (int i = 0; i < personid.length() - 1; i++) {
					sum += new Integer(personid.substring(i, i + 1)).intValue() * w[i];
				}

				String[] sums = { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2" };
				// 15位身份证号没有校验位
				if (personid.length() == 18 && !sums[sum % 11].equals(personid.substring(personid.length() - 1, personid.length()))) {
					Toast.makeText(this, "身份证号码不正确", Toast.LENGTH_SHORT).show();
					return false;
				}
			}

			// 联系电话
			if (TextUtils.isEmpty(contactNumber.getText().toString().trim())) {
				Toast.makeText(this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
			} else if (contactNumber.getText().toString().trim().length() !=11) {
				Toast.makeText(this, "联系电话格式不正确", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(spinnerPlateType.getText().toString().trim())) {
				Toast.makeText(this, "号牌类型不能为空", Toast.LENGTH_SHORT).show();
			} else if (RegexUtils.checkBlankSpace(spinnerPlateType.getText().toString().trim())) {
				// 号牌类型
				Toast.makeText(this, "号牌类型不能为空", Toast.LENGTH_SHORT).show();
		   } else if (TextUtils.isEmpty(plateNumber.getText().toString().trim())) {
				Toast.makeText(this, "号牌号码不能为空", Toast.LENGTH_SHORT).show();
		   } else if (RegexUtils.checkBlankSpace(plateNumber.getText().toString().trim())) {
				Toast.makeText(this, "号牌号码不能为空", Toast.LENGTH_SHORT).show();
		   } else if (!Regular.isCarNumber(plateNumber.getText().toString().trim(), "1")) {
				Toast.makeText(this, "号牌号码错误", Toast.LENGTH_SHORT).show();
		   } else if (TextUtils.isEmpty(spinnerPlateColor.getText().toString().trim())) {
				Toast.makeText(this, "牌照颜色不能为空", Toast.LENGTH_SHORT).show();
		   } else {
			// 身份证号码
			if (!TextUtils.isEmpty(operatorNumber.getText().toString())) {
				Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[\\dX])$");
				String personid = operatorNumber.getText().toString().toUpperCase();
				Matcher m = p.matcher(personid);
				if(!m.matches()){
					Toast.makeText(this, "代理人身份证号码不正确", Toast.LENGTH_SHORT).show();
					return false;
				}
	
				// 加权因子
				int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
				int sum = 0;
	
				for (int i = 0; i < personid.length() - 1; i++) {
					sum += new Integer(personid.substring(i, i + 1)).intValue() * w[i];
				}
	
				String[] sums = { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2" };
				if (personid.length() == 18 && !sums[sum % 11].equals(personid.substring(personid.length() - 1, personid.length()))) {
					Toast.makeText(this, "代理人身份证号码不正确", Toast.LENGTH_SHORT).show();
					return false;
				}
			} 
			// The address is checked only after the agent rule passes. The two toasts in the else
			// branches match the two rules in validateOp.
			if (validateOp()) {
			// 地址
			if (TextUtils.isEmpty(address.getText().toString().trim())) {
				Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
			} else if (RegexUtils.checkBlankSpace(address.getText().toString().trim())) {
				Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
			} else {
				return true;
				}
			} else if (checkTypeId == 1) {
				Toast.makeText(this, "代理人姓名、身份证号和联系电话只能同时为空或同时不为空", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "代理人姓名、身份证号和联系电话不能为空", Toast.LENGTH_SHORT).show();
			}
		 }	
		}
		return false;
	}
	
	// 验证代理人信息
	private boolean validateOp() {
		
		// Personal owners may fill all three agent fields or none, while organizations must fill
		// all three. The raw text is tested, so a field holding only spaces counts as filled. For
		// example, name and phone filled with the ID empty fails for both owner types.
		if (checkTypeId == 1) {
			return (!TextUtils.isEmpty(operatorName.getText().toString()) &&
					!TextUtils.isEmpty(operatorNumber.getText().toString()) && 
					!TextUtils.isEmpty(operatorContactNumber.getText().toString()))
					||
					(TextUtils.isEmpty(operatorName.getText().toString()) &&
					TextUtils.isEmpty(operatorNumber.getText().toString()) && 
					TextUtils.isEmpty(operatorContactNumber.getText().toString()));
					
		} else {
			return (!TextUtils.isEmpty(operatorName.getText().toString()) &&
					!TextUtils.isEmpty(operatorNumber.getText().toString()) && 
					!TextUtils.isEmpty(operatorContactNumber.getText().toString()));
		}
	}
	
	private void toggleOperatorImageView() {
			// Shows the agent icons only for an organization, the case where validateOp requires
			// all three agent fields.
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

	/**
	 * 页面点击事件
	 */
	@Override
	public void onClick(View v) {
		// Dispatches by view id. The codes passed to showSpinWindow must match the SPINNER_INDEX
		// constants so that setItemClickValues routes the choice to the right field.
		int viewId = v.getId();
		switch (viewId) {
		case R.id.back:
			this.finish();
			break;
		case R.id.spinner_area_rootView:
			showSpinWindow(SPINNER_INDEX_AREANAME);
			break;
		case R.id.spinner_plate_prefix_rootView:
			showSpinWindow(5);
			break;
		case R.id.spinner_plate_type_rootView:
			showSpinWindow(2);
			break;
		case R.id.spinner_area_rootView2:
			showSpinWindow(SPINNER_INDEX_AREANAME2);
			break;
		case R.id.spinner_plate_type_rootView5:
			showSpinWindow(6);
			break;
		case R.id.click_open:
			toggleOpenView();
			break;
		case R.id.next_layout:
			// Nothing is sent unless every check passes, and a failed check has already shown its
			// toast.
			if(isAllInputValidate()) {
			Bundle bundle = new Bundle();
			bundle.putString(KEY_CHECK_TYPEID, String.valueOf(checkTypeId));
			bundle.putString(KEY_PLATE_TYPEID, String.valueOf(plateTypeId));
			bundle.putString(KEY_NAME, name.getText().toString());
			bundle.putString(KEY_NUMBER, IDNumber.getText().toString().trim());
			bundle.putString(KEY_AGENT_NAME, operatorName.getText().toString().trim());
			bundle.putString(KEY_TELEPHONE, contactNumber.getText().toString());
			bundle.putString(KEY_AGENT_TELEPHONE, operatorContactNumber.getText().toString());
			bundle.putString(KEY_AGENT_Number, operatorNumber.getText().toString());
			bundle.putString(KEY_PLATE_COLOR, spinnerPlateColor.getText().toString().trim());
			bundle.putString(KEY_SEND_ZIPCODE, ZipCode.getText().toString());
			// Province and city are fixed strings for both address groups. Only the district, zip
			// code and street come from the form.
			bundle.putString(KEY_SEND_PROVINCES, "广西");
			bundle.putString(KEY_SEND_CITY, "南宁");
			bundle.putString(KEY_SEND_CITY_SUBDIVISION, spinnerAreaName.getText().toString());
			bundle.putString(KEY_SEND_ADDRESS, address.getText().toString());
			// The stored plate number is the selected prefix followed by the trimmed plate text.
			bundle.putString(KEY_PLATE_NUMBER, spinnerPlatePrefix.getText().toString().trim() + plateNumber.getText().toString().trim());
			bundle.putString(KEY_GET_ZIPCODE, ZipCode2.getText().toString().trim());
			bundle.putString(KEY_GET_PROVINCES, "广西");
			bundle.putString(KEY_GET_CITY, "南宁");
			bundle.putString(KEY_GET_CITY_SUBDIVISION, spinnerAreaName2.getText().toString().trim());
			bundle.putString(KEY_GET_ADDRESS, address2.getText().toString().trim());
			
			// A token saved under token_number in the device_token preferences takes precedence.
			// If none is stored, the UmengRegistrar registration id is sent instead, and it is not
			// written back to the preferences.
			SharedPreferences pref = this.getSharedPreferences("device_token", 0);
			String token = pref.getString("token_number", "");
			if (TextUtils.isEmpty(token)) {
				token = UmengRegistrar.getRegistrationId(this);
				bundle.putString(KEY_DEVICE_TOKEN, token);
			} else {
				bundle.putString(KEY_DEVICE_TOKEN, token);
			}
			
			// The Bundle travels as a single extra under KEY_BASEINFO_BUNDLE. This activity is not
			// finished, so going back returns to the filled form.
			Intent intent = new Intent();
			intent.putExtra(KEY_BASEINFO_BUNDLE, bundle);
			intent.setClass(this, EnvironmentalSenHePicActivity.class);
			startActivity(intent);
			}
		default:
			break;
		}
	}
	
	private void toggleOpenView() {
		// Only GONE opens the section. Any other visibility, including INVISIBLE, collapses it,
		// and the icon flips to match.
		if (openView.getVisibility() == View.GONE) {
			openView.setVisibility(View.VISIBLE);
			clickOpenImg.setImageResource(R.drawable.click_close);
		} else {
			openView.setVisibility(View.GONE);
			clickOpenImg.setImageResource(R.drawable.click_open);

		}
	}
}
