package com.norrinix.cloudvehiclenew.activities.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.userregister.userregisterUtil.InitCarType;
import com.norrinix.cloudvehiclenew.utils.application.Bussiness_initSpinnerListData;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BussinesslFillInTotalInfoActivity extends Activity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
	
	/**
	 * The field initializer may use this, since it runs when the instance is constructed.
	 */
	private Context mContext = this;
	private Bundle bundelBundle;

	// EidttText
	private EditText angentNameEdit, angentNumberEdit, angentPhoneEdit, GetzipCodeEdit, engineEdit, frameEdit,
						recordTelEdit, recorAddressEdit, recordZipCode, recordEmailEdit, holderCardAddressEdit,
						sendZipCodeEdit, drivingSchoolEdit;
	private EditText nameEdit, get_address, documentNumberEdit, deliveryAddressEdit,
			    plate_number,  contactPhoneEdit, contactAddressEdit;
	private EditText stayNumberText;
	private EditText driverfileEdit, beiantelephone;

	// TextView
	private TextView getprovinceText,getcityText,proveProvinceText, provecityText,
			spinner_doucment_requestPlate_name_tv,spinner_vehicles_plate_tv,
			spinner_applyReaseon_tv, spinner_send_plate_name_tv,
			spinner_area_getname_tv, EntrustedProvinceText, EntrustedcityText,safeStartTime, spinner_prove_area_getname_tv,
			spinner_area_name_tv,spinner_doucment_type_name_tv, spinner_plate_type_name_tv, spinner_plate_prefix_tv,
			spinner_carcolor_name_tv, spinner_applecar_type_name_tv,spinner_applytype_tv,
			readyDriverOne,readyDriverTwo,readyDriverThree,
			spinner_absence_type_name_tv;
	private EditText absence_cartypeEdit;

	// ListData
	private List<String> spinnerListDates = new ArrayList<String>();
	private List<String> vehiclesPlateList = new ArrayList<String>();
	private List<String> carTypeList = new ArrayList<String>();
	private List<String> requestPlateTypelist = new ArrayList<String>();

    private String[] defauStrings,senddefauStrings;
    private String plateId;

	private TextView send_provinceText, send_cityText;
	private View sendAddressview;

	/**
	 * Passed unchanged to both validation and the bundle; it starts as "否".
	 */
	public String IDPlaces = "否";

	private ArrayList<ArrayList<HashMap<String, String>>> data = new ArrayList<ArrayList<HashMap<String, String>>>(); // 用于存放保存的数据

	/**
	 * Starts at 1 and goes to both validation and the bundle.
	 */
	private int checkPersonUnit = 1;

	private ArrayList<HashMap<String, String>> addressData = new ArrayList<HashMap<String, String>>();

	// 选择默认邮寄地址
	private int defaultSendAddress = 0, defaultGetAddress = 1;
	
	private boolean IsVerifyInsurance;

	//拿驾驶证报失状态
	private String ifDriverlose = "是";
	private String ifNature = "是";
	private int postMyWay;

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.parent01:
			spinnerListDates.clear();
			// The clear() acts on the previous list object, and then the field is pointed at a new
			// list. Anything holding the old reference sees it empty.
			spinnerListDates = InitCarType.getListData(spinner_absence_type_name_tv.getText().toString());
			showSpinWindow(22);
			break;
		case R.id.parent02:
			spinnerListDates.clear();
			// The result of getListData is replaced by InitCarType.datas once deleteData has
			// removed the absence type entry. The order of these three calls matters.
			spinnerListDates = InitCarType.getListData(readyDriverOne.getText().toString());
			InitCarType.deleteData(spinner_absence_type_name_tv.getText().toString());
			spinnerListDates = InitCarType.datas;
			showSpinWindow(23);
			break;
		case R.id.parent03:
			spinnerListDates.clear();
			spinnerListDates = InitCarType.getListData(readyDriverTwo.getText().toString());
			showSpinWindow(24);
			break;
		case R.id.next_layout:
			// Every field, the address choices and postMyWay must pass this check before any data
			// is bundled or sent.
			if (Bussiness_initSpinnerListData.isNullBoolean(mContext, data,
					checkPersonUnit, IDPlaces, stayNumberText, nameEdit, documentNumberEdit, spinner_doucment_type_name_tv, contactPhoneEdit, angentNameEdit,
					angentNumberEdit, angentPhoneEdit, spinner_applyReaseon_tv, sendZipCodeEdit, GetzipCodeEdit,
					spinner_area_getname_tv, get_address, spinner_area_name_tv, deliveryAddressEdit, spinner_absence_type_name_tv,
					spinner_applytype_tv, spinner_plate_type_name_tv, plate_number, spinner_carcolor_name_tv, frameEdit, engineEdit,
					safeStartTime, spinner_applecar_type_name_tv, EntrustedProvinceText, EntrustedcityText, recordTelEdit,
					recorAddressEdit, recordZipCode, recordEmailEdit, holderCardAddressEdit, contactAddressEdit,
					spinner_doucment_requestPlate_name_tv, spinner_send_plate_name_tv, drivingSchoolEdit,
					defaultSendAddress, defaultGetAddress, addressData, driverfileEdit,beiantelephone,postMyWay,
					sendAddressview, absence_cartypeEdit, defauStrings)) {

				//传递数据用
				bundelBundle = Bussiness_initSpinnerListData.putEditData(mContext, data, checkPersonUnit, IDPlaces,
						stayNumberText, nameEdit, documentNumberEdit, spinner_doucment_type_name_tv, contactPhoneEdit, angentNameEdit,
						angentNumberEdit, angentPhoneEdit, spinner_applyReaseon_tv, sendZipCodeEdit, GetzipCodeEdit,
						spinner_area_getname_tv, get_address, spinner_area_name_tv, deliveryAddressEdit, spinner_absence_type_name_tv,
						spinner_applytype_tv, spinner_plate_type_name_tv, spinner_plate_prefix_tv, plate_number, spinner_carcolor_name_tv,
						frameEdit, engineEdit, safeStartTime, spinner_applecar_type_name_tv, EntrustedProvinceText, EntrustedcityText,
						recordTelEdit, recorAddressEdit, recordZipCode, recordEmailEdit, holderCardAddressEdit,
						contactAddressEdit, spinner_doucment_requestPlate_name_tv, spinner_send_plate_name_tv, drivingSchoolEdit,
						defaultSendAddress, defaultGetAddress, addressData, driverfileEdit,beiantelephone,postMyWay,
						defauStrings, senddefauStrings, ifDriverlose, ifNature, getprovinceText, getcityText,
						proveProvinceText, provecityText, spinner_prove_area_getname_tv, sendAddressview, absence_cartypeEdit,
						readyDriverOne, readyDriverTwo, readyDriverThree, send_provinceText, send_cityText, plateId, spinner_vehicles_plate_tv);


				// Routing happens only after validation passes and the bundle is built. Without
				// the insurance check flag the route depends on how many groups data holds; with
				// it, GetIsDadi takes over.
				if (!IsVerifyInsurance) {
					// Two groups call addressApplication with 0 and one group calls it with 1, so
					// the second argument tracks the group count.
					if (data.size() == 2) {
						 if (defaultSendAddress == 1) {

							 // Only a four-part send address is inspected. Index 0 is compared to
							 // the province "广西", index 1 to the city "南宁", and index 2 is looked
							 // up in the list from initlistDate(1). Any other length takes no
							 // route here.
							 if (senddefauStrings != null && senddefauStrings.length == 4) {
								// A value of 0 is View.VISIBLE, so the address check runs only
								// while the send address section is shown. When it is hidden, the
								// flow goes straight on.
								if (sendAddressview.getVisibility() == 0){
									// 邮寄地址不在南宁市辖区内时走地址申请
									if (!senddefauStrings[0].equals("广西")) {
										addressApplication(this,0);

									}else {
										if (!senddefauStrings[1].equals("南宁")) {
											addressApplication(this,0);

										} else if (senddefauStrings[1].equals("南宁") && !Bussiness_initSpinnerListData
												.initlistDate(1).contains(senddefauStrings[2])) {
											addressApplication(this,0);

										}else {
											jumpIntent();
										}
									}
								}else {
									jumpIntent();
								}

							 }

						 } else if (defaultSendAddress == 2
								|| defaultSendAddress == 0) {
						    jumpIntent();

						 }
					} else if (data.size() == 1) {
						 // With a single group, the final step is postData instead of jumpIntent.
						 if (defaultSendAddress == 1) {
							 if (senddefauStrings != null && senddefauStrings.length == 4) {
								if (sendAddressview.getVisibility() == 0){
									if (!senddefauStrings[0].equals("广西")) {
										addressApplication(this,1);
									}else {
										if (!senddefauStrings[1].equals("南宁")) {
											addressApplication(this,1);

										} else if (senddefauStrings[1].equals("南宁") && !Bussiness_initSpinnerListData
												.initlistDate(1).contains(senddefauStrings[2])) {
											addressApplication(this,1);
										}
									}
								}else {
									postData();
								}

							 }

						 } else {
							postData();
						 }

					}
				}else {
					GetIsDadi();
				}
			}

			break;

		// 车牌类型选择
		case R.id.spinner_plate_type_rootView:

			// When carTypeList has entries, the spinner shows whatever spinnerListDates currently
			// holds, without reloading list 2.
			if (carTypeList.size() > 0) {
				showSpinWindow(2);

			} else {
				spinnerListDates = Bussiness_initSpinnerListData
						.initlistDate(2);
				showSpinWindow(2);
			}

			break;

		case R.id.spinner_plate_prefix_rootView:

			spinnerListDates = Bussiness_initSpinnerListData
					.initlistDate(9);
			showSpinWindow(9);

			break;

		case R.id.spinner_area_rootView:

			showSpinWindow(1);

			break;
		case R.id.policy_inception_date:

			Bussiness_initSpinnerListData.chooseDate(mContext,
					safeStartTime, this);

			break;

			case R.id.spinner_absence_type_rootView:

				// The full type list is rebuilt on every open, so earlier narrowing does not carry
				// over.
				spinnerListDates.clear();
				spinnerListDates = InitCarType.initDatas();
				showSpinWindow(4);

				break;
	
			case R.id.spinner_applytype_rootView:

				spinnerListDates = Bussiness_initSpinnerListData.initlistDate(8);

				showSpinWindow(8);

				break;

			// 申请原因
			case R.id.spinner_applyReaseon_rootView:
				showSpinWindow(7);

				break;

			case R.id.spinner_applecar_type_rootView:

				spinnerListDates.clear();
				String driverString = "";

				// This reads data.get(0), so at least one group must exist before the vehicle type
				// spinner is opened. driverString ends up either empty or equal to the key.
				for(int i=0;i<data.get(0).size();i++){
					if(data.get(0).get(i).get("Key").equals("PermittedToDriveType")){
						driverString = data.get(0).get(i).get("Key");
					}
				}

				// If a permitted driving type is present, the choices are narrowed by the absence
				// type; otherwise the full list is used.
				if(driverString.equals("PermittedToDriveType")){
					spinnerListDates = InitCarType.getListData(spinner_absence_type_name_tv.getText().toString());
				}else{
					spinnerListDates = InitCarType.initDatas();
				}

				showSpinWindow(5);

				break;

			case R.id.spinner_carcolor_rootView:

				spinnerListDates = Bussiness_initSpinnerListData
						.initlistDate(6);
				showSpinWindow(6);

				break;

			// 邮寄区域
			case R.id.spinner_getProvince_rootView:
				showSpinWindow(17);
				break;
			case R.id.spinner_getCity_rootView:
				showSpinWindow(18);
				break;
			case R.id.spinner_area_get_rootView:

				showSpinWindow(10);
				break;
			case R.id.spinner_send_province_rootView:
				showSpinWindow(15);
				break;
			case R.id.spinner_send_city_rootView:
				showSpinWindow(16);
				break;

			// 证件资料类型
			case R.id.spinner_doucment_type_rootView:

				spinnerListDates = Bussiness_initSpinnerListData
						.initlistDate(3);

				showSpinWindow(3);

				break;

			case R.id.relativeProvince:
				showSpinWindow(11);
				break;
			case R.id.relativeCity:
				showSpinWindow(12);
				break;

			case R.id.spinner_Prove_Province_rootView:
				showSpinWindow(19);
				break;
			case R.id.spinner_prove_City_rootView:
				showSpinWindow(20);
				break;
			case R.id.spinner_prove_area_rootView:
				showSpinWindow(21);
				break;

			case R.id.spinner_doucment_requestPlate_rootView:

				spinnerListDates = Bussiness_initSpinnerListData
						.initlistDate(13);

				showSpinWindow(13);

				break;

			// 选择邮寄号牌类型
			case R.id.spinner_send_plate_rootView:
				// If the list is empty, this click does nothing.
				if (requestPlateTypelist.size() > 0) {
					showSpinWindow(14);

				}

				break;
			case R.id.spinner_vehicles_plate_rootView:
				// As above, the spinner stays closed until vehiclesPlateList has entries.
				if (vehiclesPlateList.size() > 0) {
					showSpinWindow(25);

				}

				break;
		}

	}
}
