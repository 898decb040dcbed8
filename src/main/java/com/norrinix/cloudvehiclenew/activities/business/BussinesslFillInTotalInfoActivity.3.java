package com.norrinix.cloudvehiclenew.activities.business;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.utils.application.AllUppercase;
import com.norrinix.cloudvehiclenew.utils.application.Bussiness_initSpinnerListData;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This screen builds its form at runtime from row maps in data. Each row's Key chooses a layout,
 * and the activity serves as both the click listener and the spinner item listener.
 */
public class BussinesslFillInTotalInfoActivity extends Activity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

	private LinearLayout linearLayout;
	private Context mContext = this;
	private LayoutInflater inflater;
	private RadioGroup addressRadioGroup;
	private View choiceGetAddressView;
	private View personunitview;
	private RadioButton personButton;// 个人
	private RadioButton unitButton;// 单位
	private TextView nameTextView;// 名称View;
	private EditText nameEdit;// 输入名称
	private View spinner_doucment_type_rootView;
	private TextView spinner_doucment_type_name_tv;
	private View spinner_plate_type_rootView;
	private TextView spinner_plate_type_name_tv;
	private View spinner_applytype_rootView;
	private TextView spinner_applytype_tv;
	private View spinner_applecar_type_rootView;
	private TextView spinner_applecar_type_name_tv;
	private View spinner_absence_type_rootView;
	private TextView spinner_absence_type_name_tv;
	private View spinner_carcolor_rootView;
	private TextView spinner_carcolor_name_tv;
	private View spinner_applyReaseon_rootView;
	private TextView spinner_applyReaseon_tv;
	private View spinner_area_rootView;// 地区选择父控件
	private TextView spinner_area_name_tv;// 地区名称
	private View spinner_Prove_Province_rootView;// 证件地址省份选择父控件
	private TextView proveProvinceText;// 证件地址省份名称
	private View spinner_prove_City_rootView;// 证件地址城市选择父控件
	private TextView provecityText;// 证件地址城市名称
	private View spinner_send_province_rootView;
	private TextView send_provinceText;// 选择地区省份名称
	private View spinner_send_city_rootView;// 地区城市选择父控件
	private TextView send_cityText;// 地区城市名称
	private View spinner_getProvince_rootView;
	private TextView getprovinceText;
	private View spinner_getCity_rootView;
	private TextView getcityText;
	private EditText get_address;
	private LinearLayout getprovinceLinear, getaddressLinear;
	private RadioButton getdefaultButton, getnewButton;
	private LinearLayout provinceLayout, sendaddressLayout;
	private RadioButton senddefaultButton, sendnewaddButton;
	private EditText deliveryAddressEdit;
	private EditText sendZipCodeEdit;
	private RadioButton pick_up_addressButton, autono_my_addressButton;
	private TextView textAddress;
	private View spinner_area_get_rootView;
	private TextView spinner_area_getname_tv;
	private View spinner_prove_area_rootView;// 证件地址地区选择父控件
	private TextView spinner_prove_area_getname_tv;// 证件地址地区名称
	private View spinner_plate_prefix_rootView;
	private TextView spinner_plate_prefix_tv;
	private View spinner_vehicles_plate_rootView;
	private TextView spinner_vehicles_plate_tv;

	private EditText angentNameEdit;
	private EditText angentNumberEdit;
	private EditText angentPhoneEdit;
	private EditText plate_number;// 车牌号码
	private EditText contactPhoneEdit;
	private EditText absence_cartypeEdit;
	private EditText GetzipCodeEdit;
	private EditText documentNumberEdit;
	private EditText beiantelephone;
	private EditText holderCardAddressEdit;
	private EditText stayNumberText;
	private EditText recordTelEdit;
	private EditText recordZipCode, recordEmailEdit;
	private EditText recorAddressEdit;
	private EditText contactAddressEdit;
	private EditText drivingSchoolEdit;
	private EditText frameEdit, engineEdit;
	private EditText driverfileEdit;
	private TextView documentNumbertext;
	private List<String> applayList = new ArrayList<String>();
	private List<String> vehiclesPlateList = new ArrayList<String>();
	private List<String> carTypeList = new ArrayList<String>();
	private List<String> requestPlateTypelist = new ArrayList<String>();
	private View sendAddressview;
	private View booleanIdview;
	private View spinner_doucment_requestPlate_rootView;
	private TextView spinner_doucment_requestPlate_name_tv;
	private View spinner_send_plate_rootView;
	private TextView spinner_send_plate_name_tv;
	private String zhujiKeyString;
	// 有效期选择
	private TextView safeStartTime;
	// 数据集合
	private ArrayList<ArrayList<HashMap<String, String>>> data = new ArrayList<ArrayList<HashMap<String, String>>>();
	private String[] cartypeStrings;
	private String[] senddefauStrings;
	private String[] defauStrings;
	private String[] vehiclePlateData;
	/**
	 * defaultSendAddress 1 means a four-part default is shown, and 2 means manual entry.
	 * defaultGetAddress starts at 1 and drops to 2 when no usable default exists.
	 */
	private int defaultSendAddress = 0, defaultGetAddress = 1;
	private String[] reasonData;
	/**
	 * This starts as "是". The send-address visibility check at the end of initLayoutUnit reads it.
	 */
	private String ifDriverlose = "是";
	private RadioButton ysButton, noButton, yesloseDriverBut, noloseDriverBut;
	private View freightNatureView;
	private View driverLoseView;
	private RadioButton yesNature, noNature;
	private LinearLayout stayLinear;
	private TextView EntrustedProvinceText, EntrustedcityText;
	private View relativeProvince, relativeCity;
	private View parent01, parent02, parent03;
	private TextView readyDriverOne, readyDriverTwo, readyDriverThree;
	private String plateId;
	String reasonString = "";
	/**
	 * These flags are set only in initLayoutUnit and decide which rules control send-address
	 * visibility.
	 */
	boolean flagSendAddress = false;// 判断是否有配送方式
	boolean flagAppleReason = false;// 判断是否有申请事由
	boolean flagDriverLose = false;// 判断是否有驾驶证遗失

	/**
	 * 初始化下面内容通过判断获取到的数据，显示不同的界面
	 */
	private void initLayoutUnit() {
		// Builds the form from the first group in data only. Each row is a map that needs at least
		// "Key" and "NatureId". A missing key gives a NullPointerException, and a non-numeric
		// NatureId makes parseInt throw NumberFormatException. If data is empty, get(0) throws
		// before any view is added. Rows are added to linearLayout in list order, so the row order
		// sets the on-screen order.
		for (int i = 0; i < data.get(0).size(); i++) {
			// These flags use contains, while the branches below use equals. A key such as
			// "SendAddressX" would raise the flag without inflating a view. Because this is an
			// if/else-if chain, each row raises at most one flag.
			if (data.get(0).get(i).get("Key").contains("SendAddress")) {
				flagSendAddress = true;
			} else if (data.get(0).get(i).get("Key").contains("ApplyReasonId")) {
				flagAppleReason = true;
			} else if (data.get(0).get(i).get("Key").contains("DriverLost")) {
				flagDriverLose = true;
			}
			// Only rows whose NatureId is 2 produce a view. Rows with any other value still count
			// toward the flags above. If two rows share a Key, the view is inflated twice, and the
			// field points at the later one.
			if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key").equals("HolderNatureId")) {// 个人单位
				personunitview = inflater.inflate(
						R.layout.bussiness_person_unit, null);
				linearLayout.addView(personunitview);
				personButton = (RadioButton) personunitview
						.findViewById(R.id.personal);
				unitButton = (RadioButton) personunitview
						.findViewById(R.id.group);
				// "Unit" starts drawn as selected and "personal" does not. intchoiceunitRadioGroup
				// wires the pair.
				personButton
						.setButtonDrawable(R.drawable.nochoice);
				unitButton
						.setButtonDrawable(R.drawable.buttonchoice);
				personButton.setClickable(true);
				unitButton.setClickable(true);
				intchoiceunitRadioGroup();
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key").equals("CompanyName")) {
				View HolderNatureIdview = inflater.inflate(
						R.layout.bussiness_name, null);
				nameEdit = (EditText) HolderNatureIdview
						.findViewById(R.id.nameText);
				linearLayout.addView(HolderNatureIdview);
				nameTextView = (TextView) HolderNatureIdview
						.findViewById(R.id.nameTextView);
				// This inflated layout is shared, so its label is overwritten here to show the
				// unit name.
				nameTextView.setText("单位名称");
				ImageView nameIsmustImageView = (ImageView) HolderNatureIdview
						.findViewById(R.id.nameIsmustImageView);
				// goneVisviable receives the row map and the "required" marker image, and it
				// decides the marker's visibility from that row.
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key").equals("PapersType")) {
				View documenttypeview = inflater.inflate(
						R.layout.bussiness_documenttype, null);
				linearLayout.addView(documenttypeview);
				spinner_doucment_type_rootView = (View) documenttypeview
						.findViewById(R.id.spinner_doucment_type_rootView);
				spinner_doucment_type_name_tv = (TextView) documenttypeview
						.findViewById(R.id.spinner_doucment_type_name_tv);
				spinner_doucment_type_rootView.setClickable(true);
				spinner_doucment_type_rootView.setOnClickListener(this);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key").equals("CompanyNumber")) {
				View HolderNumberview = inflater.inflate(
						R.layout.bussiness_unti_documentnumber, null);
				linearLayout.addView(HolderNumberview);
				documentNumberEdit = (EditText) HolderNumberview
						.findViewById(R.id.documentNumberEdit);
				documentNumbertext = (TextView) HolderNumberview
						.findViewById(R.id.documentNumbertext);
				// The shared number layout gets its label here.
				documentNumbertext.setText("组织机构代码证号");
				// Input is displayed in upper case through AllUppercase.
				documentNumberEdit
						.setTransformationMethod(new AllUppercase());
				ImageView nameIsmustImageView = (ImageView) HolderNumberview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key").equals("Telephone")) {
				View telephoneview = inflater.inflate(
						R.layout.bussiness_contact_phone, null);
				linearLayout.addView(telephoneview);
				contactPhoneEdit = (EditText) telephoneview
						.findViewById(R.id.contact_phoneText);
				ImageView nameIsmustImageView = (ImageView) telephoneview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key").equals("Vehicles")) {
				// 车牌属地处理
				View vehiclesPlateview = inflater.inflate(
						R.layout.bussiness_vehicleplate, null);
				linearLayout.addView(vehiclesPlateview);
				spinner_vehicles_plate_rootView = (View) vehiclesPlateview
						.findViewById(R.id.spinner_vehicles_plate_rootView);
				spinner_vehicles_plate_tv = (TextView) vehiclesPlateview
						.findViewById(R.id.spinner_vehicles_plate_tv);
				spinner_vehicles_plate_rootView.setClickable(true);
				spinner_vehicles_plate_rootView.setOnClickListener(this);

				ImageView nameIsmustImageView = (ImageView) vehiclesPlateview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
				// DefualtValues is split on "@". Every entry must be at least 9 characters long,
				// because the list keeps characters 2 to 8 (substring(2, 9)) and substring throws
				// StringIndexOutOfBoundsException on shorter text. For example, an entry of 9
				// characters yields its last 7 characters.
				if (!TextUtils.isEmpty(data.get(0).get(i).get("DefualtValues"))) {
					vehiclePlateData = data.get(0).get(i).get("DefualtValues")
							.split("\\@");
					for (int a = 0; a < vehiclePlateData.length; a++) {
						vehiclesPlateList.add(vehiclePlateData[a].substring(2,
								9));
					}
					// The first entry becomes the default shown. plateId keeps that entry's first
					// character.
					this.spinner_vehicles_plate_tv
							.setText(vehiclesPlateList.get(0));
					plateId = vehiclePlateData[0].substring(0, 1);
				}
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key").equals("AgentName")) {
				View agentNameview = inflater.inflate(
						R.layout.bussiness_agentname, null);
				linearLayout.addView(agentNameview);
				angentNameEdit = (EditText) agentNameview
						.findViewById(R.id.angentNameEdit);
				ImageView nameIsmustImageView = (ImageView) agentNameview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key").equals("AgentNumber")) {
				View agentNumberview = inflater.inflate(
						R.layout.bussiness_agent_documentnumber, null);
				linearLayout.addView(agentNumberview);
				angentNumberEdit = (EditText) agentNumberview
						.findViewById(R.id.angentNumberEdit);
				ImageView nameIsmustImageView = (ImageView) agentNumberview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("AgentTelephone")) {
				View agentTelephoneview = inflater.inflate(
						R.layout.bussiness_agenttelephone, null);
				linearLayout.addView(agentTelephoneview);
				angentPhoneEdit = (EditText) agentTelephoneview
						.findViewById(R.id.angentPhoneEdit);
				ImageView nameIsmustImageView = (ImageView) agentTelephoneview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("ApplyReasonId")) {
				// 申请事由可选择
				View applyReasonIdview = inflater.inflate(
						R.layout.bussiness_applayreason, null);
				linearLayout.addView(applyReasonIdview);
				spinner_applyReaseon_rootView = (View) applyReasonIdview
						.findViewById(R.id.spinner_applyReaseon_rootView);
				spinner_applyReaseon_tv = (TextView) applyReasonIdview
						.findViewById(R.id.spinner_applyReaseon_tv);
				spinner_applyReaseon_rootView.setClickable(true);
				spinner_applyReaseon_rootView.setOnClickListener(this);
				// The list is cleared before it is refilled, so a second ApplyReasonId row
				// replaces the earlier choices rather than appending to them.
				applayList.clear();

				// Reasons are separated by "|", and each one may carry an "@" suffix. The spinner
				// list keeps only the text before the first "@". For example, "A@1|B" lists "A"
				// and "B".
				if (!TextUtils.isEmpty(data.get(0).get(i).get("DefualtValues"))) {
					reasonData = data.get(0).get(i).get("DefualtValues")
							.split("\\|");

					for (int j = 0; j < reasonData.length; j++) {

						if (reasonData[j].contains("@")) {

							applayList.add(reasonData[j].substring(0,
									reasonData[j].indexOf("@")));
						} else {
							applayList.add(reasonData[j]);
						}

					}
					// The first reason is the default label. reasonString keeps it whole,
					// including any "@" suffix, so later code can read the part after "@".
					if (reasonData[0].contains("@")) {
						this.spinner_applyReaseon_tv.setText(reasonData[0]
								.substring(0, reasonData[0].indexOf("@")));
					} else {
						this.spinner_applyReaseon_tv.setText(reasonData[0]);
					}
					reasonString = reasonData[0];
				}
				ImageView nameIsmustImageView = (ImageView) applyReasonIdview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key").equals("SendZipCode")) {
				View sendZipCodeview = inflater.inflate(
						R.layout.bussiness_zipcode, null);
				linearLayout.addView(sendZipCodeview);
				sendZipCodeEdit = (EditText) sendZipCodeview
						.findViewById(R.id.zipCodeEdit);
				ImageView nameIsmustImageView = (ImageView) sendZipCodeview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key").equals("SendAddress")) {
				// 配送地址Key为SendAddress
				sendAddressview = inflater.inflate(
						R.layout.bussiness_choice_sendaddress, null);
				linearLayout.addView(sendAddressview);
				// The Key is stored as given, and it is always "SendAddress" in this branch.
				zhujiKeyString = data.get(0).get(i).get("Key");
				deliveryAddressEdit = (EditText) sendAddressview
						.findViewById(R.id.deliveryAddressEdit);
				spinner_area_rootView = (View) sendAddressview
						.findViewById(R.id.spinner_area_rootView);
				spinner_area_name_tv = (TextView) sendAddressview
						.findViewById(R.id.spinner_area_name_tv);
				spinner_area_rootView.setClickable(true);
				spinner_area_rootView.setOnClickListener(this);
				// 省份选择
				spinner_send_province_rootView = (View) sendAddressview
						.findViewById(R.id.spinner_send_province_rootView);
				send_provinceText = (TextView) sendAddressview
						.findViewById(R.id.send_provinceText);
				spinner_send_province_rootView.setOnClickListener(this);
				spinner_send_province_rootView.setClickable(true);
				// 城市选择
				spinner_send_city_rootView = (View) sendAddressview
						.findViewById(R.id.spinner_send_city_rootView);
				send_cityText = (TextView) sendAddressview
						.findViewById(R.id.send_cityText);
				spinner_send_city_rootView.setOnClickListener(this);
				spinner_send_city_rootView.setClickable(true);
				provinceLayout = (LinearLayout) sendAddressview
						.findViewById(R.id.provinceLayout);
				sendaddressLayout = (LinearLayout) sendAddressview
						.findViewById(R.id.sendaddressLayout);
				senddefaultButton = (RadioButton) sendAddressview
						.findViewById(R.id.defaultAddress);
				sendnewaddButton = (RadioButton) sendAddressview
						.findViewById(R.id.newAddress);
				pick_up_addressButton = (RadioButton) sendAddressview
						.findViewById(R.id.pick_up_address);
				autono_my_addressButton = (RadioButton) sendAddressview
						.findViewById(R.id.autono_my_address);
				addressRadioGroup = (RadioGroup) sendAddressview
						.findViewById(R.id.addressRadioGroup);
				textAddress = (TextView) sendAddressview
						.findViewById(R.id.textAddress);
				// The pick-up choice starts selected, and so does the default address. Only the
				// drawables mark which button is chosen here.
				pick_up_addressButton
						.setButtonDrawable(R.drawable.buttonchoice);
				autono_my_addressButton
						.setButtonDrawable(R.drawable.nochoice);
				senddefaultButton.setButtonDrawable(R.drawable.buttonchoice);
				sendnewaddButton.setButtonDrawable(R.drawable.nochoice);
				ImageView nameIsmustImageView = (ImageView) sendAddressview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
				// A default send address must split on "|" into exactly four parts. Those parts
				// are joined without separators into the default radio button's label. Any other
				// count, or an empty value, sets defaultSendAddress to 2 and opens the province
				// and address inputs instead.
				if (!TextUtils.isEmpty(data.get(0).get(i).get("DefualtValues"))) {
					senddefauStrings = data.get(0).get(i)
							.get("DefualtValues").split("\\|");
					// When this is 1, a default address is on offer. The radio group set up in
					// initsendaddressRadioGroup then lets the user switch between the default and
					// a new address.
					if (senddefauStrings.length == 4) {
						defaultSendAddress = 1;
						addressRadioGroup.setVisibility(View.VISIBLE);
						this.senddefaultButton.setText(senddefauStrings[0]
								+ senddefauStrings[1] + senddefauStrings[2]
								+ senddefauStrings[3]);
						initsendaddressRadioGroup();

					} else {
						defaultSendAddress = 2;
						provinceLayout.setVisibility(View.VISIBLE);
						sendaddressLayout.setVisibility(View.VISIBLE);
					}
				} else {
					defaultSendAddress = 2;
					provinceLayout.setVisibility(View.VISIBLE);
					sendaddressLayout.setVisibility(View.VISIBLE);
				}

			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key").equals("GetZipCode")) {
				View getZipCodeview = inflater.inflate(
						R.layout.bussiness_getzipcode, null);
				linearLayout.addView(getZipCodeview);
				GetzipCodeEdit = (EditText) getZipCodeview
						.findViewById(R.id.GetzipCodeEdit);
				ImageView nameIsmustImageView = (ImageView) getZipCodeview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key").equals("GetAddress")) {
				// 领取地址Key为GetAddress
				choiceGetAddressView = inflater.inflate(
						R.layout.bussiness_choice_getaddress, null);
				linearLayout.addView(choiceGetAddressView);
				spinner_area_get_rootView = (View) choiceGetAddressView
						.findViewById(R.id.spinner_area_get_rootView);
				spinner_area_get_rootView.setClickable(true);
				spinner_area_get_rootView.setOnClickListener(this);
				spinner_area_getname_tv = (TextView) choiceGetAddressView
						.findViewById(R.id.spinner_area_getname_tv);
				// 省份选择
				spinner_getProvince_rootView = (View) choiceGetAddressView
						.findViewById(R.id.spinner_getProvince_rootView);
				spinner_getProvince_rootView.setClickable(true);
				spinner_getProvince_rootView.setOnClickListener(this);
				getprovinceText = (TextView) choiceGetAddressView
						.findViewById(R.id.getprovinceText);
				spinner_getCity_rootView = (View) choiceGetAddressView
						.findViewById(R.id.spinner_getCity_rootView);
				spinner_getCity_rootView.setOnClickListener(this);
				spinner_getCity_rootView.setClickable(true);
				getcityText = (TextView) choiceGetAddressView
						.findViewById(R.id.getcityText);
				get_address = (EditText) choiceGetAddressView
						.findViewById(R.id.get_address);
				getprovinceLinear = (LinearLayout) choiceGetAddressView
						.findViewById(R.id.getprovinceLinear);
				getaddressLinear = (LinearLayout) choiceGetAddressView
						.findViewById(R.id.getaddressLinear);
				getdefaultButton = (RadioButton) choiceGetAddressView
						.findViewById(R.id.defaultAddress);
				getnewButton = (RadioButton) choiceGetAddressView
						.findViewById(R.id.newAddress);
				getdefaultButton
						.setButtonDrawable(R.drawable.buttonchoice);
				getnewButton.setButtonDrawable(R.drawable.nochoice);
				ImageView nameIsmustImageView = (ImageView) choiceGetAddressView
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
				// This local variable hides the field of the same name, so the field still refers
				// to the send-address radio group.
				RadioGroup addressRadioGroup = (RadioGroup) choiceGetAddressView
						.findViewById(R.id.getradioGroup);
				RadioButton defaultAddress = (RadioButton) choiceGetAddressView
						.findViewById(R.id.defaultAddress);
				// This follows the same four-part rule as the send address. With exactly four
				// parts, defaultGetAddress keeps its field value of 1 and the manual inputs stay
				// hidden. Otherwise it becomes 2 and the inputs are shown.
				if (!TextUtils.isEmpty(data.get(0).get(i).get("DefualtValues"))) {
					defauStrings = data.get(0).get(i).get("DefualtValues")
							.split("\\|");
					if (defauStrings.length == 4) {
						addressRadioGroup.setVisibility(View.VISIBLE);
						defaultAddress.setText(defauStrings[0]
								+ defauStrings[1] + defauStrings[2]
								+ defauStrings[3]);
						this.getprovinceLinear.setVisibility(View.GONE);
						this.getaddressLinear.setVisibility(View.GONE);

					} else {
						defaultGetAddress = 2;
						getprovinceLinear.setVisibility(View.VISIBLE);
						getaddressLinear.setVisibility(View.VISIBLE);
					}
				} else {
					defaultGetAddress = 2;
					addressRadioGroup.setVisibility(View.GONE);
					getprovinceLinear.setVisibility(View.VISIBLE);
					getaddressLinear.setVisibility(View.VISIBLE);
				}
				// This runs whether or not a default exists, so the radio group listeners are
				// attached in both cases.
				initgetAddressRadioGroup();

			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("PermittedToDriveType")) {
				View permittedToDriveTypeview = inflater.inflate(
						R.layout.bussiness_absence_cartype, null);
				linearLayout.addView(permittedToDriveTypeview);
				spinner_absence_type_rootView = (View) permittedToDriveTypeview
						.findViewById(R.id.spinner_absence_type_rootView);
				spinner_absence_type_name_tv = (TextView) permittedToDriveTypeview
						.findViewById(R.id.spinner_absence_type_name_tv);
				spinner_absence_type_rootView.setClickable(true);
				spinner_absence_type_rootView.setOnClickListener(this);
				ImageView nameIsmustImageView = (ImageView) permittedToDriveTypeview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
				// The three parent views each open a selection. They share this activity as their
				// click listener, so onClick must tell them apart by view.
				parent01 = (View) permittedToDriveTypeview
						.findViewById(R.id.parent01);
				readyDriverOne = (TextView) permittedToDriveTypeview
						.findViewById(R.id.readyDriverOne);
				parent01.setOnClickListener(this);
				parent01.setClickable(true);
				parent02 = (View) permittedToDriveTypeview
						.findViewById(R.id.parent02);
				readyDriverTwo = (TextView) permittedToDriveTypeview
						.findViewById(R.id.readyDriverTwo);
				parent02.setOnClickListener(this);
				parent02.setClickable(true);
				parent03 = (View) permittedToDriveTypeview
						.findViewById(R.id.parent03);
				readyDriverThree = (TextView) permittedToDriveTypeview
						.findViewById(R.id.readyDriverThree);
				parent03.setOnClickListener(this);
				parent03.setClickable(true);

			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("ReduceToDriveType")) {
				View permittedToDriveTypeview = inflater.inflate(
						R.layout.bussiness_absence_edit_cartype, null);
				linearLayout.addView(permittedToDriveTypeview);
				absence_cartypeEdit = (EditText) permittedToDriveTypeview
						.findViewById(R.id.absence_cartype_edit);
				ImageView nameIsmustImageView = (ImageView) permittedToDriveTypeview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
				absence_cartypeEdit
						.setTransformationMethod(new AllUppercase());
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("RequestToType")) {
				// 申请类型
				View applaytypeview = inflater.inflate(
						R.layout.bussiness_applay_type, null);
				// The views are looked up before the row is added to the layout. The order does
				// not matter, because findViewById searches the inflated view itself.
				spinner_applytype_rootView = (View) applaytypeview
						.findViewById(R.id.spinner_applytype_rootView);
				spinner_applytype_tv = (TextView) applaytypeview
						.findViewById(R.id.spinner_applytype_tv);
				spinner_applytype_rootView.setClickable(true);
				spinner_applytype_rootView.setOnClickListener(this);
				linearLayout.addView(applaytypeview);
				ImageView nameIsmustImageView = (ImageView) applaytypeview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);

			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("PlateTypeId")) {
				// 号牌种类
				View plateTypeIdview = inflater.inflate(
						R.layout.bussiness_platetype, null);
				linearLayout.addView(plateTypeIdview);
				spinner_plate_type_rootView = (View) plateTypeIdview
						.findViewById(R.id.spinner_plate_type_rootView);
				spinner_plate_type_name_tv = (TextView) plateTypeIdview
						.findViewById(R.id.spinner_plate_type_name_tv);
				spinner_plate_type_rootView.setClickable(true);
				spinner_plate_type_rootView.setOnClickListener(this);
				carTypeList.clear();
				// Without defaults, or when the defaults contain "无选项", the label falls back to
				// "小型汽车" and carTypeList stays empty.
				if (TextUtils.isEmpty(data.get(0).get(i).get("DefualtValues"))
						|| data.get(0).get(i).get("DefualtValues")
								.contains("无选项")) {
					spinner_plate_type_name_tv.setText("小型汽车");
				} else {
					String[] cartypeStrings = data.get(0).get(i).get("DefualtValues")
							.split("\\|");
					// Only entries that contain "@" enter the list, trimmed to the text before it.
					// The label is rewritten for every such entry, so the last qualifying entry
					// decides what is finally shown.
					for (int z = 0; z < cartypeStrings.length; z++) {
						if (cartypeStrings[z].contains("@")) {
							carTypeList.add(cartypeStrings[z].substring(0,
									cartypeStrings[z].indexOf("@")));
							if (cartypeStrings[z].substring(0,
									cartypeStrings[z].indexOf("@")).contains(
									"小型汽车")) {
								spinner_plate_type_name_tv.setText(cartypeStrings[z]
										.substring(0,
												cartypeStrings[z].indexOf("@")));

							} else {
								spinner_plate_type_name_tv.setText(cartypeStrings[z]
										.substring(0,
												cartypeStrings[0].indexOf("@")));
							}
						}
					}
				}
				ImageView nameIsmustImageView = (ImageView) plateTypeIdview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);

			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key").equals("PlateNumber")) {
				// 号牌号码
				View plateNumberview = inflater.inflate(
						R.layout.bussiness_licenseplate, null);
				spinner_plate_prefix_rootView = (View) plateNumberview
						.findViewById(R.id.spinner_plate_prefix_rootView);
				spinner_plate_prefix_tv = (TextView) plateNumberview
						.findViewById(R.id.spinner_plate_prefix_tv);
				spinner_plate_prefix_rootView.setClickable(true);
				spinner_plate_prefix_rootView.setOnClickListener(this);
				plate_number = (EditText) plateNumberview
						.findViewById(R.id.plate_number);
				linearLayout.addView(plateNumberview);
				ImageView nameIsmustImageView = (ImageView) plateNumberview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
				plate_number
						.setTransformationMethod(new AllUppercase());
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("LicenceColor")) {
				// 车牌颜色
				View licenceColorview = inflater.inflate(
						R.layout.bussiness_carcolor, null);
				linearLayout.addView(licenceColorview);
				spinner_carcolor_rootView = (View) licenceColorview
						.findViewById(R.id.spinner_carcolor_rootView);
				spinner_carcolor_name_tv = (TextView) licenceColorview
						.findViewById(R.id.spinner_carcolor_name_tv);
				spinner_carcolor_rootView.setClickable(true);
				spinner_carcolor_rootView.setOnClickListener(this);
				ImageView nameIsmustImageView = (ImageView) licenceColorview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("FrameNumber")) {
				// 车架
				View frameNumberview = inflater.inflate(
						R.layout.bussiness_frame_sixnumber, null);
				linearLayout.addView(frameNumberview);
				frameEdit = (EditText) frameNumberview
						.findViewById(R.id.frameEdit);
				frameEdit.setTransformationMethod(new AllUppercase());
				ImageView nameIsmustImageView = (ImageView) frameNumberview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("EngineNumber")) {
				// 发动机后六位
				View engineNumberview = inflater.inflate(
						R.layout.bussiness_engine_sixnumber, null);
				linearLayout.addView(engineNumberview);
				engineEdit = (EditText) engineNumberview
						.findViewById(R.id.engineEdit);
				engineEdit.setTransformationMethod(new AllUppercase());
				ImageView nameIsmustImageView = (ImageView) engineNumberview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("SafeStartTime")) {
				// 保险有效期
				View safeStartTimeview = inflater.inflate(
						R.layout.bussiness_timeinsurance, null);
				linearLayout.addView(safeStartTimeview);
				safeStartTime = (TextView) safeStartTimeview
						.findViewById(R.id.policy_inception_date);
				safeStartTime.setClickable(true);
				safeStartTime.setOnClickListener(this);
				ImageView nameIsmustImageView = (ImageView) safeStartTimeview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("RequestToDriveType")) {
				// 申请准驾车型
				View requestToDriveTypeview = inflater.inflate(
						R.layout.bussiness_apply_cartype, null);
				linearLayout.addView(requestToDriveTypeview);
				spinner_applecar_type_rootView = (View) requestToDriveTypeview
						.findViewById(R.id.spinner_applecar_type_rootView);
				spinner_applecar_type_name_tv = (TextView) requestToDriveTypeview
						.findViewById(R.id.spinner_applecar_type_name_tv);
				spinner_applecar_type_rootView.setClickable(true);
				spinner_applecar_type_rootView.setOnClickListener(this);
				ImageView nameIsmustImageView = (ImageView) requestToDriveTypeview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key").equals("IdPlaces")) {
				// 暂住证号码
				booleanIdview = inflater.inflate(
						R.layout.bussiness_boolean_idcard, null);
				linearLayout.addView(booleanIdview);
				stayLinear = (LinearLayout) booleanIdview
						.findViewById(R.id.stayLinear);
				stayNumberText = (EditText) booleanIdview
						.findViewById(R.id.stayNumberText);
				ImageView nameIsmustImageView = (ImageView) booleanIdview
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
				// The residence-permit number row starts hidden, with "no" drawn as selected.
				// initRadioGroup wires the pair.
				stayLinear.setVisibility(View.GONE);
				ysButton = (RadioButton) booleanIdview
						.findViewById(R.id.yesID);
				ysButton.setButtonDrawable(R.drawable.nochoice);
				noButton = (RadioButton) booleanIdview
						.findViewById(R.id.noID);
				noButton.setButtonDrawable(R.drawable.buttonchoice);
				initRadioGroup();
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("EntrustedProvince")) {
				// 委托省 委托市
				View entrustedAddressView = inflater.inflate(
						R.layout.bussiness_entrusted_province_city, null);
				linearLayout.addView(entrustedAddressView);
				relativeProvince = (View) entrustedAddressView
						.findViewById(R.id.relativeProvince);
				EntrustedProvinceText = (TextView) entrustedAddressView
						.findViewById(R.id.EntrustedProvinceText);
				relativeProvince.setClickable(true);
				relativeProvince.setOnClickListener(this);
				// 委托市选择
				relativeCity = (View) entrustedAddressView
						.findViewById(R.id.relativeCity);
				relativeCity.setOnClickListener(this);
				relativeCity.setClickable(true);
				EntrustedcityText = (TextView) entrustedAddressView
						.findViewById(R.id.EntrustedcityText);
				ImageView nameIsmustImageView = (ImageView) entrustedAddressView
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("NewRecordTelephone")) {
				// 新档案接收电话
				View recordTelView = inflater.inflate(
						R.layout.bussiness_recordtel, null);
				linearLayout.addView(recordTelView);
				ImageView nameIsmustImageView = (ImageView) recordTelView
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
				recordTelEdit = (EditText) recordTelView
						.findViewById(R.id.recordTelEdit);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("RecordAddress")) {
				// 新档案接收地址
				View recordAddressView = inflater.inflate(
						R.layout.bussiness_record_address, null);
				linearLayout.addView(recordAddressView);
				ImageView nameIsmustImageView = (ImageView) recordAddressView
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
				recorAddressEdit = (EditText) recordAddressView
						.findViewById(R.id.recorAddressEdit);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("RecordZipCode")) {
				// 新档案接邮政编码
				View recordZipCodeView = inflater.inflate(
						R.layout.bussiness_record_zipcode, null);
				linearLayout.addView(recordZipCodeView);
				ImageView nameIsmustImageView = (ImageView) recordZipCodeView
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
				recordZipCode = (EditText) recordZipCodeView
						.findViewById(R.id.recordZipcodeEdit);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("RecordEmail")) {
				// 新档案接收电子邮箱
				View recordEmailView = inflater.inflate(
						R.layout.bussiness_record_eamil, null);
				linearLayout.addView(recordEmailView);
				ImageView nameIsmustImageView = (ImageView) recordEmailView
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
				recordEmailEdit = (EditText) recordEmailView
						.findViewById(R.id.recordEmailEdit);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("HolderCardAddress")) {
				// 证件地址
				View holderCardAddressView = inflater.inflate(
						R.layout.bussiness_holdercardaddress, null);
				linearLayout.addView(holderCardAddressView);
				ImageView nameIsmustImageView = (ImageView) holderCardAddressView
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
				holderCardAddressEdit = (EditText) holderCardAddressView
						.findViewById(R.id.holdercardAddressEdit);
				// 证件地址省份选择
				spinner_Prove_Province_rootView = (View) holderCardAddressView
						.findViewById(R.id.spinner_Prove_Province_rootView);
				spinner_Prove_Province_rootView.setClickable(true);
				spinner_Prove_Province_rootView
						.setOnClickListener(this);
				proveProvinceText = (TextView) holderCardAddressView
						.findViewById(R.id.proveProvinceText);
				// 城市选择
				spinner_prove_City_rootView = (View) holderCardAddressView
						.findViewById(R.id.spinner_prove_City_rootView);
				spinner_prove_City_rootView.setOnClickListener(this);
				spinner_prove_City_rootView.setClickable(true);
				// 地区选择
				spinner_prove_area_rootView = (View) holderCardAddressView
						.findViewById(R.id.spinner_prove_area_rootView);
				spinner_prove_area_rootView.setOnClickListener(this);
				spinner_prove_area_rootView.setClickable(true);
				provecityText = (TextView) holderCardAddressView
						.findViewById(R.id.provecityText);
				spinner_prove_area_getname_tv = (TextView) holderCardAddressView
						.findViewById(R.id.spinner_prove_area_getname_tv);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("ContactAddress")) {
				// 新档案接收通讯地址
				View contactAddressView = inflater.inflate(
						R.layout.bussiness_contactaddress, null);
				linearLayout.addView(contactAddressView);
				ImageView nameIsmustImageView = (ImageView) contactAddressView
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
				contactAddressEdit = (EditText) contactAddressView
						.findViewById(R.id.contactAddressEdit);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("RequestPlateUnit")) {
				// 申领号牌主体身份
				View requestPlateView = inflater.inflate(
						R.layout.bussiness_request_plate, null);
				linearLayout.addView(requestPlateView);
				ImageView nameIsmustImageView = (ImageView) requestPlateView
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
				spinner_doucment_requestPlate_rootView = (View) requestPlateView
						.findViewById(R.id.spinner_doucment_requestPlate_rootView);
				spinner_doucment_requestPlate_name_tv = (TextView) requestPlateView
						.findViewById(R.id.spinner_doucment_requestPlate_name_tv);
				spinner_doucment_requestPlate_rootView
						.setOnClickListener(this);
				spinner_doucment_requestPlate_rootView.setClickable(true);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("RequestPlateType")) {
				// 申请号牌种类
				View sendPlateView = inflater.inflate(
						R.layout.bussiness_send_platetype, null);
				linearLayout.addView(sendPlateView);
				ImageView nameIsmustImageView = (ImageView) sendPlateView
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
				spinner_send_plate_rootView = (View) sendPlateView
						.findViewById(R.id.spinner_send_plate_rootView);
				spinner_send_plate_name_tv = (TextView) sendPlateView
						.findViewById(R.id.spinner_send_plate_name_tv);
				spinner_send_plate_rootView.setOnClickListener(this);
				spinner_send_plate_rootView.setClickable(true);
				requestPlateTypelist.clear();
				// Empty defaults, or defaults containing "无选项", leave requestPlateTypelist empty.
				// Otherwise, only entries with "@" are kept, each cut at the first "@".
				if (TextUtils.isEmpty(data.get(0).get(i).get("DefualtValues"))
						|| data.get(0).get(i).get("DefualtValues")
								.contains("无选项")) {

				} else {
					// This assigns the field cartypeStrings, unlike the PlateTypeId branch, which
					// uses a local array of the same name.
					cartypeStrings = data.get(0).get(i).get("DefualtValues")
							.split("\\|");
					for (int z = 0; z < cartypeStrings.length; z++) {
						if (cartypeStrings[z].contains("@")) {
							requestPlateTypelist.add(cartypeStrings[z]
									.substring(0,
											cartypeStrings[z].indexOf("@")));
						}
					}
				}

			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("DriveingSchool")) {
				// 驾校名称
				View driveSchoolView = inflater.inflate(
						R.layout.bussiness_driveingschool, null);
				linearLayout.addView(driveSchoolView);
				ImageView nameIsmustImageView = (ImageView) driveSchoolView
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
				drivingSchoolEdit = (EditText) driveSchoolView
						.findViewById(R.id.drivingSchoolEdit);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("DriverFileNo")) {
				// 驾驶人档案编号
				View driverFileView = inflater.inflate(
						R.layout.bussiness_driverfileno, null);
				linearLayout.addView(driverFileView);
				driverfileEdit = (EditText) driverFileView
						.findViewById(R.id.driverfileEdit);
				ImageView nameIsmustImageView = (ImageView) driverFileView
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("OldRecordTelephone")) {
				// 原档案接收电话
				View beiaitelView = inflater.inflate(
						R.layout.bussiness_beiantelephone, null);
				linearLayout.addView(beiaitelView);
				beiantelephone = (EditText) beiaitelView
						.findViewById(R.id.beiantelephone);
				ImageView nameIsmustImageView = (ImageView) beiaitelView
						.findViewById(R.id.nameIsmustImageView);
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i), nameIsmustImageView);
			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("DriverLost")) {
				driverLoseView = inflater.inflate(
						R.layout.bussiness_driver_lose, null);
				linearLayout.addView(driverLoseView);
				yesloseDriverBut = (RadioButton) driverLoseView
						.findViewById(R.id.yesloseDriverBut);
				noloseDriverBut = (RadioButton) driverLoseView
						.findViewById(R.id.noloseDriverBut);
				// "Yes" starts drawn as selected. This matches the initial ifDriverlose value of
				// "是", which the visibility check after the loop relies on.
				yesloseDriverBut
						.setButtonDrawable(R.drawable.buttonchoice);
				yesloseDriverBut.setClickable(true);
				noloseDriverBut.setButtonDrawable(R.drawable.nochoice);
				noloseDriverBut.setClickable(true);
				intDriverGroup();

			} else if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key")
							.equals("TransportNature")) {
				// 是否具有货运准入
				freightNatureView = inflater.inflate(
						R.layout.bussiness_freight_nature, null);
				linearLayout.addView(freightNatureView);
				yesNature = (RadioButton) freightNatureView
						.findViewById(R.id.yesNature);
				noNature = (RadioButton) freightNatureView
						.findViewById(R.id.noNature);
				// "Yes" starts drawn as selected. intNatureGroup wires the pair.
				yesNature.setButtonDrawable(R.drawable.buttonchoice);
				yesNature.setClickable(true);
				noNature.setButtonDrawable(R.drawable.nochoice);
				noNature.setClickable(true);
				intNatureGroup();
			}
		}
		// All three flags are only raised by the loop above, and they are never reset here. The
		// send-address block is only shown or hidden when a SendAddress row exists. Without one,
		// sendAddressview would still be null at this point.
		if (flagSendAddress) {
			// Both an apply reason row and a driver-lost row are present, so both conditions
			// decide. For example, a reason containing "整" with ifDriverlose "是" hides the block,
			// and a reason without "整" shows it.
			if (flagAppleReason && flagDriverLose ) {
				// This check runs once, after every row has been inflated, so it sees the first
				// apply reason from the defaults and the initial value of ifDriverlose. When the
				// reason contains "整" but ifDriverlose is not "是", neither branch runs and the
				// send-address block keeps the visibility it was inflated with.
				if (spinner_applyReaseon_tv.getText().toString().contains("整")
						&& ifDriverlose.equals("是")) {
					sendAddressview.setVisibility(View.GONE);
				} else if (!spinner_applyReaseon_tv.getText().toString().contains("整")){
					sendAddressview.setVisibility(View.VISIBLE);
				}
			} else if(flagAppleReason && !flagDriverLose){//只有申请事由
				if (spinner_applyReaseon_tv.getText().toString().contains("整")) {
					sendAddressview.setVisibility(View.GONE);
				} else {
					sendAddressview.setVisibility(View.VISIBLE);
				}
			}else if (!flagAppleReason && flagDriverLose ) {
				if (ifDriverlose.equals("是")) {
					sendAddressview.setVisibility(View.GONE);
				}else {
					sendAddressview.setVisibility(View.VISIBLE);
				}
			}
			
		}
	}

}
