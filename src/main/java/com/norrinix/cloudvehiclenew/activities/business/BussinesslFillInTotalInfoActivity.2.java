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
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.utils.application.AllUppercase;
import com.norrinix.cloudvehiclenew.utils.application.Bussiness_initSpinnerListData;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资料填写总Activity
 */
public class BussinesslFillInTotalInfoActivity extends Activity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

	/**
	 * Captured at construction, so it always refers to this activity; it is the context handed to
	 * the IsMust marker helper.
	 */
	private Context mContext = this;

	private TextView nameTextView;

	private LayoutInflater inflater;
	private View personunitview,sendAddressview, choiceGetAddressView,
			spinner_applytype_rootView, spinner_send_province_rootView,
			spinner_area_rootView, spinner_send_city_rootView, spinner_plate_type_rootView,
			spinner_applecar_type_rootView, spinner_carcolor_rootView, spinner_vehicles_plate_rootView,
			spinner_getProvince_rootView, spinner_getCity_rootView, spinner_area_get_rootView,
			spinner_send_plate_rootView, spinner_plate_prefix_rootView, spinner_Prove_Province_rootView, 
			spinner_prove_City_rootView, spinner_prove_area_rootView, spinner_doucment_requestPlate_rootView,
			spinner_doucment_type_rootView, spinner_applyReaseon_rootView, spinner_absence_type_rootView,
			relativeProvince, relativeCity, parent01, parent02, parent03,
			freightNatureView, driverLoseView;
	private RadioGroup addressRadioGroup;
	private RadioButton senddefaultButton, sendnewaddButton, pick_up_addressButton, autono_my_addressButton;
	private RadioButton personButton, unitButton ,getdefaultButton, getnewButton;
	private RadioButton yesloseDriverBut, noloseDriverBut, yesNature, noNature;
	private RadioButton noButton, ysButton;
	// 是否居住地点
	private LinearLayout stayLinear;

	private LinearLayout linearLayout,getprovinceLinear,getaddressLinear, provinceLayout, sendaddressLayout;
	private TextView textAddress;
	private EditText get_address;
	
	private TextView safeStartTime;
	private String plateId;

	private TextView send_provinceText, spinner_area_name_tv, send_cityText, spinner_area_getname_tv, getprovinceText, 
			getcityText, spinner_doucment_type_name_tv, spinner_applyReaseon_tv, spinner_carcolor_name_tv,      
			spinner_applytype_tv, spinner_plate_type_name_tv, spinner_plate_prefix_tv,
			spinner_vehicles_plate_tv, spinner_prove_area_getname_tv,
			spinner_applecar_type_name_tv, spinner_send_plate_name_tv, spinner_doucment_requestPlate_name_tv,
			spinner_absence_type_name_tv,readyDriverOne, readyDriverTwo, readyDriverThree,
			provecityText, proveProvinceText;

	
	private EditText plate_number;
	private EditText absence_cartypeEdit;
	private EditText recorAddressEdit,recordTelEdit,recordZipCode,stayNumberText;
	private EditText sendZipCodeEdit, driverfileEdit, beiantelephone,recordEmailEdit,
			nameEdit, contactAddressEdit,holderCardAddressEdit, contactPhoneEdit, GetzipCodeEdit, 
			deliveryAddressEdit, frameEdit, engineEdit;
	private EditText angentNameEdit;
	private EditText angentNumberEdit;
	private EditText angentPhoneEdit;

	private EditText documentNumberEdit;
	private TextView documentNumbertext;
	
	private String zhujiKeyString;
	
	private View booleanIdview;

	private TextView EntrustedProvinceText,EntrustedcityText;


	String reasonString = "";

	private List<String> applayList = new ArrayList<String>();
	private List<String> vehiclesPlateList = new ArrayList<String>();
	private List<String> carTypeList = new ArrayList<String>();
	private List<String> requestPlateTypelist = new ArrayList<String>();

	private ArrayList<ArrayList<HashMap<String, String>>> data = new ArrayList<ArrayList<HashMap<String, String>>>();

	private int defaultSendAddress = 0;
	private int defaultGetAddress = 1;
	
	private String[] vehiclePlateData, reasonData, defauStrings, cartypeStrings, senddefauStrings;
	
	private String ifDriverlose = "是";

	boolean flagSendAddress = false;//配送地址
	
	boolean flagAppleReason = false;//换证原因
	
	boolean flagDriverLose = false;//驾驶证是否丢失
	
	/**
	 * Builds the form from the field descriptors in data.get(0): each entry with NatureId 1 whose
	 * Key matches a known field name inflates one row and appends it to linearLayout. Rows appear
	 * in descriptor order, so the server list decides the layout order. Requires data to hold at
	 * least one list and inflater and linearLayout to be set before the call; otherwise the first
	 * access throws.
	 */
	private void initLayoutPerson() {
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		UserInformationDao userDao = new UserInformationDao(this);
		// The looked-up user is not kept, so this call only matters for any side effect inside the
		// DAO.
		userDao.getUserByAccount(globalStuff
				.getLoggedInUserName());
		// Entries with an unknown Key, or with NatureId other than 1, add no row. A duplicate Key
		// inflates a second row and moves the field references to the newest row.
		for (int i = 0; i < data.get(0).size(); i++) {
			
			
			// The first pass only sets presence flags for the visibility rules at the end of the
			// method. It uses contains, not equals, so any Key that merely includes these words
			// also sets a flag, in addition to the exact match below.
			if (data.get(0).get(i).get("Key").contains("SendAddress")) {//配送地址存在
				flagSendAddress = true;
				
			}else if (data.get(0).get(i).get("Key").contains("ApplyReasonId")) {//换证原因存在
				flagAppleReason = true;
				
			}else if (data.get(0).get(i).get("Key").contains("DriverLost")) {//驾驶证丢失
				flagDriverLose = true;
			}
			
			// Every branch calls parseInt on NatureId again. A missing value or a non-numeric one
			// throws at the first entry that reaches this test.
			if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1
					&& data.get(0).get(i).get("Key").equals("HolderNatureId")) {

				personunitview = inflater.inflate(
						R.layout.bussiness_person_unit, null);
				//添加布局    
				linearLayout.addView(personunitview);

				//个人
				personButton = (RadioButton) personunitview.findViewById(R.id.personal);
				//单位
				unitButton = (RadioButton) personunitview.findViewById(R.id.group);
				//选中和不选中状态
				personButton.setButtonDrawable(R.drawable.buttonchoice);
				unitButton.setButtonDrawable(R.drawable.nochoice);
				
				//是否可操作
				personButton.setClickable(true);
				unitButton.setClickable(true);
				
				intchoiceunitRadioGroup();//个人/单位选择

			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)
					&& data.get(0).get(i).get("Key").equals("HolderName")) {// 机动车所有人（单位名称）
				View HolderNatureIdview = inflater.inflate(
						R.layout.bussiness_name, null);
				nameEdit = (EditText) HolderNatureIdview
						.findViewById(R.id.nameText);
				// 添加布局
				linearLayout.addView(HolderNatureIdview);
				nameTextView = (TextView) HolderNatureIdview
						.findViewById(R.id.nameTextView);
				ImageView nameIsmustImageView = (ImageView) HolderNatureIdview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				// A non-empty default locks the field: it is shown read-only and cannot take
				// focus, so the user cannot change a value the server supplied.
				if (!TextUtils.isEmpty(data.get(0)
						.get(i).get("DefualtValues"))) {
					nameEdit.setEnabled(false);
					nameEdit.setFocusable(false);
					nameEdit.setText(data.get(0).get(i)
							.get("DefualtValues"));
				}

			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("PapersType")) {// 机动车所有人证件类型

				View documenttypeview = inflater.inflate(
						R.layout.bussiness_documenttype, null);
				linearLayout.addView(documenttypeview);
				spinner_doucment_type_rootView = documenttypeview
						.findViewById(R.id.spinner_doucment_type_rootView);
				spinner_doucment_type_name_tv = (TextView) documenttypeview
						.findViewById(R.id.spinner_doucment_type_name_tv);
				// A default here only fills the label text. No click listener is attached to this
				// row, so it stays a static display.
				if (!TextUtils.isEmpty(data.get(0)
						.get(i).get("DefualtValues"))) {
					spinner_doucment_type_name_tv.setEnabled(false);
					spinner_doucment_type_name_tv.setFocusable(false);
					spinner_doucment_type_name_tv.setText(data
							.get(0).get(i).get("DefualtValues"));
				}

			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("HolderNumber")) {// 机动车所有人证件证号

				View HolderNumberview = inflater.inflate(
						R.layout.bussiness_documentnumber, null);
				// 添加布局
				linearLayout.addView(HolderNumberview);
				documentNumberEdit = (EditText) HolderNumberview
						.findViewById(R.id.documentNumberEdit);
				documentNumbertext = (TextView) HolderNumberview
						.findViewById(R.id.documentNumbertext);
				ImageView nameIsmustImageView = (ImageView) HolderNumberview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				if (!TextUtils.isEmpty(data.get(0)
						.get(i).get("DefualtValues"))) {
					documentNumberEdit.setEnabled(false);
					documentNumberEdit.setFocusable(false);
					documentNumberEdit.setText(data.get(0)
							.get(i).get("DefualtValues"));
				}
			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("Telephone")) {// 联系电话

				View telephoneview = inflater.inflate(
						R.layout.bussiness_contact_phone, null);
				// 添加布局
				linearLayout.addView(telephoneview);
				contactPhoneEdit = (EditText) telephoneview
						.findViewById(R.id.contact_phoneText);
				ImageView nameIsmustImageView = (ImageView) telephoneview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				if (!TextUtils.isEmpty(data.get(0)
						.get(i).get("DefualtValues"))) {
					contactPhoneEdit.setEnabled(false);
					contactPhoneEdit.setFocusable(false);
					contactPhoneEdit.setText(data.get(0)
							.get(i).get("DefualtValues"));
				}

			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("Vehicles")) {// 号牌号码前缀

				View vehiclesPlateview = inflater.inflate(
						R.layout.bussiness_vehicleplate, null);
				linearLayout.addView(vehiclesPlateview);
				spinner_vehicles_plate_rootView = vehiclesPlateview
						.findViewById(R.id.spinner_vehicles_plate_rootView);
				spinner_vehicles_plate_tv = (TextView) vehiclesPlateview
						.findViewById(R.id.spinner_vehicles_plate_tv);
				spinner_vehicles_plate_rootView.setClickable(true);
				spinner_vehicles_plate_rootView.setOnClickListener(this);
				ImageView nameIsmustImageView = (ImageView) vehiclesPlateview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				if (!TextUtils.isEmpty(data.get(0)
						.get(i).get("DefualtValues"))) {
					// The default is a list of plates separated by '@'. For each plate, characters
					// 2 to 8 are shown and the first character is kept as plateId. For example,
					// the plate "1:ABCDEFG" shows "ABCDEFG" and gives plateId "1". Any entry
					// shorter than 9 characters makes substring throw.
					vehiclePlateData = data.get(0).get(i)
							.get("DefualtValues").split("\\@");
					for (int a = 0; a < vehiclePlateData.length; a++) {
						vehiclesPlateList
								.add(vehiclePlateData[a].substring(2, 9));
						
					}
					spinner_vehicles_plate_tv.setText(vehiclesPlateList.get(0));
					// plateId always follows the first entry, because that is the one preselected
					// in the label above.
					plateId = vehiclePlateData[0].substring(0, 1);//取第一个字符
				}

			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("AgentName")) {// 代理人名称

				View agentNameview = inflater.inflate(
						R.layout.bussiness_agentname, null);
				// 添加布局
				linearLayout.addView(agentNameview);
				ImageView nameIsmustImageView = (ImageView) agentNameview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				angentNameEdit = (EditText) agentNameview
						.findViewById(R.id.angentNameEdit);

			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("AgentNumber")) {// 代理人证件证号

				View agentNumberview = inflater.inflate(
						R.layout.bussiness_agent_documentnumber, null);
				// 添加布局
				linearLayout.addView(agentNumberview);
				angentNumberEdit = (EditText) agentNumberview
						.findViewById(R.id.angentNumberEdit);
				ImageView nameIsmustImageView = (ImageView) agentNumberview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);

			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("AgentTelephone")) {// 代理人联系电话

				View agentTelephoneview = inflater.inflate(
						R.layout.bussiness_agenttelephone, null);
				// 添加布局
				linearLayout.addView(agentTelephoneview);
				angentPhoneEdit = (EditText) agentTelephoneview
						.findViewById(R.id.angentPhoneEdit);
				ImageView nameIsmustImageView = (ImageView) agentTelephoneview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("ApplyReasonId")) {// 换证原因
				View applyReasonIdview = inflater.inflate(
						R.layout.bussiness_applayreason, null);
				// 添加布局
				linearLayout.addView(applyReasonIdview);
				spinner_applyReaseon_rootView = applyReasonIdview
						.findViewById(R.id.spinner_applyReaseon_rootView);
				spinner_applyReaseon_tv = (TextView) applyReasonIdview
						.findViewById(R.id.spinner_applyReaseon_tv);
				spinner_applyReaseon_rootView.setClickable(true);
				spinner_applyReaseon_rootView.setOnClickListener(this);
				// Cleared first so that a second ApplyReasonId entry replaces the options instead
				// of appending to them.
				applayList.clear();
				if (!TextUtils.isEmpty(data.get(0).get(i)
						.get("DefualtValues"))) {
					// Options are separated by '|'. Each option may carry a suffix after '@'; only
					// the text before '@' is listed. For example, "reasonA@3|reasonB" lists
					// reasonA and reasonB.
					reasonData = data.get(0).get(i)
							.get("DefualtValues").split("\\|");
					for (int j = 0; j < reasonData.length; j++) {
						if (reasonData[j].contains("@")) {
							applayList.add(reasonData[j].substring(0,
									reasonData[j].indexOf("@")));
						} else {
							applayList.add(reasonData[j]);
						}
					}
					if (reasonData[0].contains("@")) {
						spinner_applyReaseon_tv.setText(reasonData[0]
								.substring(0, reasonData[0].indexOf("@")));
						// reasonString keeps the full first option, including any '@' suffix,
						// while the label shows only the display part.
						reasonString = reasonData[0];
					} else {
						spinner_applyReaseon_tv.setText(reasonData[0]);
						reasonString = reasonData[0];
					}

				}
				ImageView nameIsmustImageView = (ImageView) applyReasonIdview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);

			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("SendZipCode")) {// 邮编

				View sendZipCodeview = inflater.inflate(
						R.layout.bussiness_zipcode, null);
				// 添加布局
				linearLayout.addView(sendZipCodeview);
				sendZipCodeEdit = (EditText) sendZipCodeview
						.findViewById(R.id.zipCodeEdit);
				ImageView nameIsmustImageView = (ImageView) sendZipCodeview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("SendAddress")) {// 配送地址

				sendAddressview = inflater.inflate(R.layout.bussiness_choice_sendaddress, null);
				
				// 添加布局最大的
				linearLayout.addView(sendAddressview);
				
				// Remembers the key of the send-address entry, which is always "SendAddress"
				// because of the equals test above.
				zhujiKeyString = data.get(0).get(i).get("Key");
				
				deliveryAddressEdit = (EditText)sendAddressview.findViewById(R.id.deliveryAddressEdit);
				
				spinner_area_rootView = sendAddressview.findViewById(R.id.spinner_area_rootView);
				spinner_area_name_tv = (TextView) sendAddressview.findViewById(R.id.spinner_area_name_tv);
				spinner_area_rootView.setClickable(true);
				spinner_area_rootView.setOnClickListener(this);
				
				spinner_send_province_rootView = sendAddressview.findViewById(R.id.spinner_send_province_rootView);
				send_provinceText = (TextView) sendAddressview.findViewById(R.id.send_provinceText);
				spinner_send_province_rootView.setOnClickListener(this);
				spinner_send_province_rootView.setClickable(true);
				
				spinner_send_city_rootView = sendAddressview.findViewById(R.id.spinner_send_city_rootView);
				send_cityText = (TextView) sendAddressview.findViewById(R.id.send_cityText);
				spinner_send_city_rootView.setOnClickListener(this);
				spinner_send_city_rootView.setClickable(true);
				
				provinceLayout = (LinearLayout)sendAddressview.findViewById(R.id.provinceLayout);
				sendaddressLayout = (LinearLayout)sendAddressview.findViewById(R.id.sendaddressLayout);
				
				senddefaultButton = (RadioButton)sendAddressview.findViewById(R.id.defaultAddress);//本人配送默认
				sendnewaddButton = (RadioButton)sendAddressview.findViewById(R.id.newAddress);//手动填写
				pick_up_addressButton = (RadioButton)sendAddressview.findViewById(R.id.pick_up_address);
				autono_my_addressButton = (RadioButton)sendAddressview.findViewById(R.id.autono_my_address);
				this.addressRadioGroup = (RadioGroup)sendAddressview.findViewById(R.id.addressRadioGroup);//单选框
				textAddress = (TextView)sendAddressview.findViewById(R.id.textAddress);
				
				
				// The radio visuals are driven by swapping drawables, not by the buttons' own
				// checked state. The starting drawables must match the default choice the
				// listeners expect.
				pick_up_addressButton.setButtonDrawable(R.drawable.buttonchoice);
				autono_my_addressButton.setButtonDrawable(R.drawable.nochoice);
				
				senddefaultButton.setButtonDrawable(R.drawable.buttonchoice);
				sendnewaddButton.setButtonDrawable(R.drawable.nochoice);
				
				ImageView nameIsmustImageView = (ImageView) sendAddressview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),	
						nameIsmustImageView);
				
				
				// The default address must have exactly four '|'-separated parts, which are joined
				// for display. In that case defaultSendAddress is 1 and the radio choice is
				// offered. Any other count, or no default, gives 2 and shows the manual province
				// and address inputs instead.
				if (!TextUtils.isEmpty(data.get(0)
						.get(i).get("DefualtValues"))) {
					senddefauStrings = data.get(0).get(i)
							.get("DefualtValues").split("\\|");
					if (senddefauStrings.length == 4) {
						defaultSendAddress = 1;
						this.addressRadioGroup.setVisibility(View.VISIBLE);
						senddefaultButton.setText(senddefauStrings[0]+senddefauStrings[1]+senddefauStrings[2]+senddefauStrings[3]);
						
						initsendaddressRadioGroup();
					}else{
						defaultSendAddress = 2;
						provinceLayout.setVisibility(View.VISIBLE);
						sendaddressLayout.setVisibility(View.VISIBLE);
					}
				}else{
					defaultSendAddress = 2;
					provinceLayout.setVisibility(View.VISIBLE);
					sendaddressLayout.setVisibility(View.VISIBLE);
				}

			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("GetZipCode")) {// 领用邮编

				View getZipCodeview = inflater.inflate(
						R.layout.bussiness_getzipcode, null);
				// 添加布局
				linearLayout.addView(getZipCodeview);
				
				GetzipCodeEdit = (EditText)getZipCodeview.findViewById(R.id.GetzipCodeEdit);
				
				ImageView nameIsmustImageView = (ImageView) getZipCodeview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);

			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("GetAddress")) {// 领用地址

				choiceGetAddressView = inflater.inflate(R.layout.bussiness_choice_getaddress, null);
				// 添加布局
				linearLayout.addView(choiceGetAddressView);
				
				spinner_area_get_rootView  = choiceGetAddressView.findViewById(R.id.spinner_area_get_rootView);
				spinner_area_get_rootView.setClickable(true);
				spinner_area_get_rootView.setOnClickListener(this);
				spinner_area_getname_tv = (TextView) choiceGetAddressView.findViewById(R.id.spinner_area_getname_tv);
				spinner_getProvince_rootView = choiceGetAddressView.findViewById(R.id.spinner_getProvince_rootView);
				spinner_getProvince_rootView.setClickable(true);
				spinner_getProvince_rootView.setOnClickListener(this);
				getprovinceText = (TextView) choiceGetAddressView.findViewById(R.id.getprovinceText);
				spinner_getCity_rootView = choiceGetAddressView.findViewById(R.id.spinner_getCity_rootView);
				spinner_getCity_rootView.setOnClickListener(this);
				spinner_getCity_rootView.setClickable(true);
				getcityText = (TextView) choiceGetAddressView.findViewById(R.id.getcityText);
				get_address =(EditText) choiceGetAddressView.findViewById(R.id.get_address);//邮寄地址
				
				
				getprovinceLinear = (LinearLayout) choiceGetAddressView.findViewById(R.id.getprovinceLinear);//省市县布局
				getaddressLinear = (LinearLayout) choiceGetAddressView.findViewById(R.id.getaddressLinear);//邮寄地址布局
				
				getdefaultButton = (RadioButton)choiceGetAddressView.findViewById(R.id.defaultAddress);
				getnewButton = (RadioButton)choiceGetAddressView.findViewById(R.id.newAddress);
				
				
				getdefaultButton.setButtonDrawable(R.drawable.buttonchoice);
				getnewButton.setButtonDrawable(R.drawable.nochoice);
				
				ImageView nameIsmustImageView = (ImageView) choiceGetAddressView
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				
				// This local RadioGroup hides the field addressRadioGroup, which holds the
				// send-address group. Changes made here affect only the get-address row.
				RadioGroup addressRadioGroup = (RadioGroup)choiceGetAddressView.findViewById(R.id.getradioGroup);
				RadioButton defaultAddress = (RadioButton)choiceGetAddressView.findViewById(R.id.defaultAddress);
				
				
				
				if (!TextUtils.isEmpty(data.get(0)
						.get(i).get("DefualtValues"))) {
					defauStrings = data.get(0).get(i)
							.get("DefualtValues").split("\\|");
					// Same four-part rule as the send address. Here a valid default leaves
					// defaultGetAddress at its initial 1 and hides the manual input layouts.
					if (defauStrings.length == 4) {
						addressRadioGroup.setVisibility(View.VISIBLE);
						defaultAddress.setText(defauStrings[0]+defauStrings[1]+defauStrings[2]+defauStrings[3]);
						getprovinceLinear.setVisibility(View.GONE);
						getaddressLinear.setVisibility(View.GONE);
						
					}else{
						defaultGetAddress = 2;
						getprovinceLinear.setVisibility(View.VISIBLE);
						getaddressLinear.setVisibility(View.VISIBLE);
					}
					
				}else{
					defaultGetAddress = 2;
					// Only the no-default branch hides the radio group. In the wrong-part-count
					// branch, the group keeps its layout visibility.
					addressRadioGroup.setVisibility(View.GONE);
					getprovinceLinear.setVisibility(View.VISIBLE);
					getaddressLinear.setVisibility(View.VISIBLE);
				}

				// Called in every case, even when the radio group is hidden.
				initgetAddressRadioGroup();
				
			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("PermittedToDriveType")) {// 准驾车型
				
				View permittedToDriveTypeview = inflater.inflate(R.layout.bussiness_absence_cartype, null);
				// 添加布局
				linearLayout.addView(permittedToDriveTypeview);
				spinner_absence_type_rootView  = permittedToDriveTypeview.findViewById(R.id.spinner_absence_type_rootView);
				spinner_absence_type_name_tv = (TextView) permittedToDriveTypeview.findViewById(R.id.spinner_absence_type_name_tv);
				spinner_absence_type_rootView.setClickable(true);
				spinner_absence_type_rootView.setOnClickListener(this);
				ImageView nameIsmustImageView = (ImageView) permittedToDriveTypeview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				//准驾车型的背后选择内容
				parent01 = permittedToDriveTypeview.findViewById(R.id.parent01);
				readyDriverOne = (TextView)permittedToDriveTypeview.findViewById(R.id.readyDriverOne);
				parent01.setOnClickListener(this);
				parent01.setClickable(true);
				parent02 = permittedToDriveTypeview.findViewById(R.id.parent02);
				readyDriverTwo = (TextView)permittedToDriveTypeview.findViewById(R.id.readyDriverTwo);
				parent02.setOnClickListener(this);
				parent02.setClickable(true);
				parent03 = permittedToDriveTypeview.findViewById(R.id.parent03);
				readyDriverThree = (TextView)permittedToDriveTypeview.findViewById(R.id.readyDriverThree);
				parent03.setOnClickListener(this);
				parent03.setClickable(true);
				
			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("ReduceToDriveType")) {// 缩减准驾车型

				View permittedToDriveTypeview = inflater.inflate(R.layout.bussiness_absence_edit_cartype, null);
				// 添加布局
				linearLayout.addView(permittedToDriveTypeview);
				absence_cartypeEdit = (EditText)permittedToDriveTypeview.findViewById(R.id.absence_cartype_edit);
				ImageView nameIsmustImageView = (ImageView) permittedToDriveTypeview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				// AllUppercase changes only how the text is displayed, so the stored text keeps
				// the case the user typed. Any code that reads this field must uppercase it itself
				// if needed.
				absence_cartypeEdit.setTransformationMethod(new AllUppercase());
				
			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("RequestToDriveType")) {// 申请车型

				View permittedToDriveTypeview = inflater.inflate(R.layout.bussiness_apply_cartype, null);
				// 添加布局
				linearLayout.addView(permittedToDriveTypeview);
				spinner_applecar_type_rootView  = permittedToDriveTypeview.findViewById(R.id.spinner_applecar_type_rootView);
				spinner_applecar_type_name_tv = (TextView) permittedToDriveTypeview.findViewById(R.id.spinner_applecar_type_name_tv);
				spinner_applecar_type_rootView.setClickable(true);
				spinner_applecar_type_rootView.setOnClickListener(this);
				ImageView nameIsmustImageView = (ImageView) permittedToDriveTypeview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				
			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("RequestToType")) {// 申请种类
				
				View applaytypeview = inflater.inflate(R.layout.bussiness_applay_type, null);
				spinner_applytype_rootView = applaytypeview.findViewById(R.id.spinner_applytype_rootView);
				spinner_applytype_tv = (TextView) applaytypeview.findViewById(R.id.spinner_applytype_tv);
				spinner_applytype_rootView.setClickable(true);
				spinner_applytype_rootView.setOnClickListener(this);
				// 添加布局
				linearLayout.addView(applaytypeview);
				ImageView nameIsmustImageView = (ImageView) applaytypeview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				
			
			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("PlateTypeId")) {// 号牌种类
				
				View plateTypeIdview = inflater.inflate(R.layout.bussiness_platetype, null);
				// 添加布局
				linearLayout.addView(plateTypeIdview);
				spinner_plate_type_rootView = plateTypeIdview.findViewById(R.id.spinner_plate_type_rootView);
				spinner_plate_type_name_tv = (TextView) plateTypeIdview.findViewById(R.id.spinner_plate_type_name_tv);
				spinner_plate_type_rootView.setClickable(true);
				spinner_plate_type_rootView.setOnClickListener(this);
				// Cleared first so a repeated PlateTypeId entry does not append duplicate options.
				carTypeList.clear();
				// The literal "无选项" marks a descriptor with no options. That case falls through to
				// the fixed label "小型汽车", the same as an empty default.
				if (!TextUtils.isEmpty(data.get(0).get(i)
						.get("DefualtValues"))
						&& !data.get(0).get(i)
								.get("DefualtValues").contains("无选项")) {
					String[] cartypeStrings = data.get(0).get(i)
							.get("DefualtValues").split("\\|");
					
					// Only options that contain '@' are listed. The label is rewritten on every
					// matching option, so the final text is the last option containing "小型汽车" or,
					// if a later option lacks it, the first option. Options without '@' do not
					// change the label. If the first option has no '@', indexOf returns -1 and
					// substring throws.
					for (int z = 0; z < cartypeStrings.length; z++) {
						if (cartypeStrings[z].contains("@")) {
							carTypeList.add(cartypeStrings[z].substring(0, cartypeStrings[z].indexOf("@")));
							if (cartypeStrings[z].contains("小型汽车")) {
								spinner_plate_type_name_tv.setText(cartypeStrings[z].substring(0, cartypeStrings[z].indexOf("@")));
							}else{
								spinner_plate_type_name_tv.setText(cartypeStrings[0].substring(0, cartypeStrings[0].indexOf("@")));
							}
							
						}
						
					}
				}else{
					spinner_plate_type_name_tv.setText("小型汽车");
				}
				
				ImageView nameIsmustImageView = (ImageView) plateTypeIdview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				
				
			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("PlateNumber")) {// 号牌号码
				
				View plateNumberview = inflater.inflate(R.layout.bussiness_licenseplate, null);
				spinner_plate_prefix_rootView = plateNumberview.findViewById(R.id.spinner_plate_prefix_rootView);
				spinner_plate_prefix_tv = (TextView) plateNumberview.findViewById(R.id.spinner_plate_prefix_tv);
				spinner_plate_prefix_rootView.setClickable(true);
				spinner_plate_prefix_rootView.setOnClickListener(this);
				plate_number = (EditText) plateNumberview.findViewById(R.id.plate_number);
				// 添加布局
				linearLayout.addView(plateNumberview);
				ImageView nameIsmustImageView = (ImageView) plateNumberview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				// The same display-only uppercase rule applies to the plate number, frame number
				// and engine number.
				plate_number.setTransformationMethod(new AllUppercase());
				
			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("LicenceColor")) {// 号牌底色

				View licenceColorview = inflater.inflate(
						R.layout.bussiness_carcolor, null);
				// 添加布局
				linearLayout.addView(licenceColorview);

				spinner_carcolor_rootView = licenceColorview
						.findViewById(R.id.spinner_carcolor_rootView);
				spinner_carcolor_name_tv = (TextView) licenceColorview
						.findViewById(R.id.spinner_carcolor_name_tv);
				spinner_carcolor_rootView.setClickable(true);
				spinner_carcolor_rootView.setOnClickListener(this);
				
				ImageView nameIsmustImageView = (ImageView) licenceColorview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				
			} else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("FrameNumber")) {// 车辆识别代号后六位
				
				View frameNumberview = inflater.inflate(R.layout.bussiness_frame_sixnumber, null);
				// 添加布局
				linearLayout.addView(frameNumberview);
				
				frameEdit = (EditText) frameNumberview.findViewById(R.id.frameEdit);//代号
				frameEdit.setTransformationMethod(new AllUppercase());
				ImageView nameIsmustImageView = (ImageView) frameNumberview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("EngineNumber")) {// 发动机号后六位
				
				View engineNumberview = inflater.inflate(R.layout.bussiness_engine_sixnumber, null);
				// 添加布局
				linearLayout.addView(engineNumberview);
				
				engineEdit = (EditText) engineNumberview.findViewById(R.id.engineEdit);//代号
				engineEdit.setTransformationMethod(new AllUppercase());
				ImageView nameIsmustImageView = (ImageView) engineNumberview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("SafeStartTime")) {// 交强险情况
				
				View safeStartTimeview = inflater.inflate(R.layout.bussiness_timeinsurance, null);
				// 添加布局
				linearLayout.addView(safeStartTimeview);
				
				safeStartTime = (TextView) safeStartTimeview
						.findViewById(R.id.policy_inception_date);
				safeStartTime.setClickable(true);
				safeStartTime.setOnClickListener(this);
				ImageView nameIsmustImageView = (ImageView) safeStartTimeview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("IdPlaces")) {// 申请人是否在本地居住
				
				booleanIdview = inflater.inflate(R.layout.bussiness_boolean_idcard, null);
				// 添加布局
				linearLayout.addView(booleanIdview);
				stayLinear = (LinearLayout)booleanIdview.findViewById(R.id.stayLinear);//申请人是否在本地居住下拉是的浮层
				stayNumberText = (EditText)booleanIdview.findViewById(R.id.stayNumberText);
				
				ImageView nameIsmustImageView = (ImageView) booleanIdview
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				
				// The local-residence detail starts hidden to match the initial "no" selection
				// drawn below. initRadioGroup is expected to show it when "yes" is chosen.
				stayLinear.setVisibility(View.GONE);

				ysButton = (RadioButton)booleanIdview.findViewById(R.id.yesID);//是
				ysButton.setButtonDrawable(R.drawable.nochoice);
				noButton = (RadioButton)booleanIdview.findViewById(R.id.noID);//否
				noButton.setButtonDrawable(R.drawable.buttonchoice);
				//点击是 否的监听
				initRadioGroup();
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("EntrustedProvince")) {// 委托办理地址省市
				
				View entrustedAddressView = inflater.inflate(R.layout.bussiness_entrusted_province_city, null);
				// 添加布局
				linearLayout.addView(entrustedAddressView);
				
				relativeProvince = entrustedAddressView.findViewById(R.id.relativeProvince);
				EntrustedProvinceText = (TextView) entrustedAddressView.findViewById(R.id.EntrustedProvinceText);
				relativeProvince.setClickable(true);
				relativeProvince.setOnClickListener(this);
				
				relativeCity = entrustedAddressView.findViewById(R.id.relativeCity);
				relativeCity.setOnClickListener(this);
				relativeCity.setClickable(true);
				EntrustedcityText = (TextView) entrustedAddressView.findViewById(R.id.EntrustedcityText);
				
				ImageView nameIsmustImageView = (ImageView) entrustedAddressView
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("NewRecordTelephone")) {// 新预留电话
				View recordTelView = inflater.inflate(R.layout.bussiness_recordtel, null);
				// 添加布局
				linearLayout.addView(recordTelView);
				
				ImageView nameIsmustImageView = (ImageView) recordTelView
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				recordTelEdit = (EditText)recordTelView.findViewById(R.id.recordTelEdit);
				
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("RecordAddress")) {// 预留地址
				View recordAddressView = inflater.inflate(R.layout.bussiness_record_address, null);
				// 添加布局
				linearLayout.addView(recordAddressView);
				
				ImageView nameIsmustImageView = (ImageView) recordAddressView
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				recorAddressEdit = (EditText)recordAddressView.findViewById(R.id.recorAddressEdit);
				
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("RecordZipCode")) {// 预留邮编
				View recordZipCodeView = inflater.inflate(R.layout.bussiness_record_zipcode, null);
				// 添加布局
				linearLayout.addView(recordZipCodeView);
				
				ImageView nameIsmustImageView = (ImageView) recordZipCodeView
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				recordZipCode = (EditText)recordZipCodeView.findViewById(R.id.recordZipcodeEdit);
				
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("RecordEmail")) {// 预留邮箱
				View recordEmailView = inflater.inflate(R.layout.bussiness_record_eamil, null);
				// 添加布局
				linearLayout.addView(recordEmailView);
				
				ImageView nameIsmustImageView = (ImageView) recordEmailView
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				recordEmailEdit = (EditText)recordEmailView.findViewById(R.id.recordEmailEdit);
				
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("HolderCardAddress")) {// 所有人户籍地址  
				View holderCardAddressView = inflater.inflate(R.layout.bussiness_holdercardaddress, null);
				// 添加布局所有人户籍地址 
				linearLayout.addView(holderCardAddressView);
				
				ImageView nameIsmustImageView = (ImageView) holderCardAddressView
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				holderCardAddressEdit = (EditText)holderCardAddressView.findViewById(R.id.holdercardAddressEdit);
				
				spinner_Prove_Province_rootView = holderCardAddressView.findViewById(R.id.spinner_Prove_Province_rootView);//省（直辖市） 
				spinner_Prove_Province_rootView.setClickable(true);
				spinner_Prove_Province_rootView.setOnClickListener(this);
				proveProvinceText = (TextView) holderCardAddressView.findViewById(R.id.proveProvinceText);

				spinner_prove_City_rootView = holderCardAddressView.findViewById(R.id.spinner_prove_City_rootView);
				spinner_prove_City_rootView.setOnClickListener(this);
				spinner_prove_City_rootView.setClickable(true);
				
				spinner_prove_area_rootView = holderCardAddressView.findViewById(R.id.spinner_prove_area_rootView);
				spinner_prove_area_rootView.setOnClickListener(this);
				spinner_prove_area_rootView.setClickable(true);
				spinner_prove_area_getname_tv = (TextView)holderCardAddressView.findViewById(R.id.spinner_prove_area_getname_tv);
				provecityText = (TextView) holderCardAddressView.findViewById(R.id.provecityText);
				
				
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("ContactAddress")) {// 联系地址
				View contactAddressView = inflater.inflate(R.layout.bussiness_contactaddress, null);
				// 添加布局
				linearLayout.addView(contactAddressView);
				
				ImageView nameIsmustImageView = (ImageView) contactAddressView
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				contactAddressEdit = (EditText)contactAddressView.findViewById(R.id.contactAddressEdit);
				
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("RequestPlateUnit")) {
				View requestPlateView = inflater.inflate(R.layout.bussiness_request_plate, null);
				// 添加布局
				linearLayout.addView(requestPlateView);
				
				ImageView nameIsmustImageView = (ImageView) requestPlateView
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				spinner_doucment_requestPlate_rootView =  requestPlateView.findViewById(R.id.spinner_doucment_requestPlate_rootView);
				spinner_doucment_requestPlate_name_tv = (TextView)requestPlateView.findViewById(R.id.spinner_doucment_requestPlate_name_tv);
				spinner_doucment_requestPlate_rootView.setOnClickListener(this);
				spinner_doucment_requestPlate_rootView.setClickable(true);
				
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("RequestPlateType")) {// 申请类型
				View sendPlateView = inflater.inflate(R.layout.bussiness_send_platetype, null);
				// 添加布局
				linearLayout.addView(sendPlateView);
				
				ImageView nameIsmustImageView = (ImageView) sendPlateView
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				
				spinner_send_plate_rootView = sendPlateView.findViewById(R.id.spinner_send_plate_rootView);
				spinner_send_plate_name_tv = (TextView)sendPlateView.findViewById(R.id.spinner_send_plate_name_tv);
				spinner_send_plate_rootView.setOnClickListener(this);
				spinner_send_plate_rootView.setClickable(true);
				// Same list rules as plate type: cleared first, "无选项" means no options, and only
				// options that contain '@' are kept. The label is never set here.
				requestPlateTypelist.clear();
				if (!TextUtils.isEmpty(data.get(0).get(i)
						.get("DefualtValues"))
						&& !data.get(0).get(i)
								.get("DefualtValues").contains("无选项")) {
					cartypeStrings = data.get(0).get(i)
							.get("DefualtValues").split("\\|");
					
					for (int z = 0; z < cartypeStrings.length; z++) {
						if (cartypeStrings[z].contains("@")) {
							requestPlateTypelist.add(cartypeStrings[z].substring(0, cartypeStrings[z].indexOf("@")));
						}
						
					}
				}
				
				
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("DriverFileNo")) {// 机动车驾驶证档案编号
				View driverFileView = inflater.inflate(R.layout.bussiness_driverfileno, null);
				// 添加布局
				linearLayout.addView(driverFileView);
				
				driverfileEdit = (EditText)driverFileView.findViewById(R.id.driverfileEdit);
				
				ImageView nameIsmustImageView = (ImageView) driverFileView
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("OldRecordTelephone")) {// 旧预留电话
				View beiaitelView = inflater.inflate(R.layout.bussiness_beiantelephone, null);
				// 添加布局
				linearLayout.addView(beiaitelView);
				
				beiantelephone = (EditText)beiaitelView.findViewById(R.id.beiantelephone);
				ImageView nameIsmustImageView = (ImageView) beiaitelView
						.findViewById(R.id.nameIsmustImageView);
				// 根据IsMust 决定是否显示红色星号标注
				Bussiness_initSpinnerListData.goneVisviable(mContext,
						data.get(0).get(i),
						nameIsmustImageView);
				
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("DriverLost")) {// 驾驶证丢失是否需要补证补照
				driverLoseView  = inflater.inflate(R.layout.bussiness_driver_lose, null);
				// 添加布局
				linearLayout.addView(driverLoseView);
				
				yesloseDriverBut = (RadioButton) driverLoseView.findViewById(R.id.yesloseDriverBut);//驾驶证是：
				noloseDriverBut = (RadioButton) driverLoseView.findViewById(R.id.noloseDriverBut);//驾驶证否：
				
				// "Yes" starts selected, which matches the initial value "是" of ifDriverlose. The
				// send-address rule below depends on these two staying consistent.
				yesloseDriverBut.setButtonDrawable(R.drawable.buttonchoice);
				yesloseDriverBut.setClickable(true);
				noloseDriverBut.setButtonDrawable(R.drawable.nochoice);
				noloseDriverBut.setClickable(true);
				
				//是否隐藏view
				intDriverGroup();
				
			}else if ((Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1)

					&& data.get(0).get(i).get("Key").equals("TransportNature")) {// 车辆性质是否营运
				freightNatureView  = inflater.inflate(R.layout.bussiness_freight_nature, null);
				// 添加布局
				linearLayout.addView(freightNatureView);
				
				yesNature = (RadioButton)freightNatureView.findViewById(R.id.yesNature);
				noNature = (RadioButton)freightNatureView.findViewById(R.id.noNature);
				yesNature.setButtonDrawable(R.drawable.buttonchoice);
				yesNature.setClickable(true);
				noNature.setButtonDrawable(R.drawable.nochoice);
				noNature.setClickable(true);
				
				//是否隐藏
				intNatureGroup();
				
			}
		}
		
		// The send-address row is hidden when the reason contains "整" and the licence is marked
		// lost. When both reason and lost entries exist, a non-"整" reason always shows the row,
		// and a "整" reason with "not lost" leaves the row's current visibility unchanged. This
		// rule runs only once, during the build, using the initial selections. The flags rely on
		// contains, while the views are created only for an exact Key match. If a Key matches
		// loosely without an exact ApplyReasonId or SendAddress entry, the view used here is null.
		if (flagSendAddress) {//如果配送地址存在
			
			if (flagAppleReason && flagDriverLose) {//换证原因驾驶证丢失都存在
				
				// If the reason default was empty, the label keeps its layout text, so this result
				// depends on that placeholder.
				if (spinner_applyReaseon_tv.getText().toString().contains("整") && ifDriverlose.equals("是")) {//如果是整备和驾驶证丢失
					sendAddressview.setVisibility(View.GONE);
				}else if (!spinner_applyReaseon_tv.getText().toString().contains("整") ){//不是整备
					sendAddressview.setVisibility(View.VISIBLE);
				}
				
			}else if (flagAppleReason && !flagDriverLose) {//换证原因存在 驾驶证不存在
				
				if (spinner_applyReaseon_tv.getText().toString().contains("整")) {//如果是整备将 配送地址隐藏
					sendAddressview.setVisibility(View.GONE);
				}else{//不是整备
					sendAddressview.setVisibility(View.VISIBLE);
				}
			}else if (!flagAppleReason && flagDriverLose) {//换证原因不存在 驾驶证存在
				
				if (ifDriverlose.equals("是")) {//如果是丢失状态
					sendAddressview.setVisibility(View.GONE);
				}else{
					sendAddressview.setVisibility(View.VISIBLE);
				}
				
			}
			
		}
		
	}
}
