package com.norrinix.cloudvehiclenew.activities.business;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.userregister.userregisterUtil.InitCarType;
import com.norrinix.cloudvehiclenew.models.business.Address;
import com.norrinix.cloudvehiclenew.utils.application.Bussiness_initSpinnerListData;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class BussinesslFillInTotalInfoActivity extends Activity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

	private TextView spinner_plate_type_name_tv;
	private TextView spinner_doucment_type_name_tv;
	private TextView spinner_absence_type_name_tv;
	private TextView spinner_applecar_type_name_tv;
	private TextView spinner_carcolor_name_tv;
	private TextView spinner_applyReaseon_tv;
	private TextView spinner_applytype_tv;
	private TextView spinner_plate_prefix_tv;
	private TextView spinner_doucment_requestPlate_name_tv;
	private TextView spinner_send_plate_name_tv;
	private TextView spinner_area_name_tv;
	private TextView getprovinceText, getcityText;
	private TextView proveProvinceText, provecityText;
	private TextView send_provinceText, send_cityText;
	private TextView readyDriverOne;
	private TextView readyDriverTwo;
	private TextView readyDriverThree;

	private Context mContext = this;
	private List<String> spinnerListDates = new ArrayList<String>();
	private List<String> applayList = new ArrayList<String>();
	private List<String> vehiclesPlateList = new ArrayList<String>();
	private List<String> carTypeList = new ArrayList<String>();
	private List<String> requestPlateTypelist = new ArrayList<String>();

	private String plateId;
	/**
	 * spinnerIndex selects which dropdown this selection belongs to. It must be set before the
	 * popup opens, and its values must match the case labels below.
	 */
	private int spinnerIndex;

	private String[] reasonData; // 申请原因
	private String[] cartypeStrings; // 申领原因
	private String zhujiKeyString;
	private String[] vehiclePlateData;
	private Map<String, List<Address>> mapCity;
	private List<Address> listPro;
	private List<String> mySendProvinceList;
	private List<String> mySendCityList;
	private List<Address> showListCity;
	private List<String> mySendRegionList;
	private Map<String, List<Address>> EntrustedMdMap;
	private List<Address> EntrustedListCity;
	private List<Address> EntrustedProvince;
	private List<String> myEntrustedProvinceList;
	private List<String> myEntrustedCityList;
	private TextView EntrustedProvinceText;
	private TextView EntrustedcityText;
	private List<String> myRegionList;
	private List<String> myCityList;
	public Map<String, List<Address>> mapRegion;
	private List<String> myProvinceList;
	private TextView spinner_area_getname_tv;
	private TextView spinner_prove_area_getname_tv;
	private List<String> myproveProvinceList;
	private List<String> myproveCityList;
	private List<String> myproveRegionList;
	private TextView spinner_vehicles_plate_tv;
	private View sendAddressview;
	/**
	 * The default "是" counts as a driver-license loss in the send-address rules of case 7.
	 */
	private String ifDriverlose = "是";
	/**
	 * These flags pick which of the send-address visibility rules in case 7 applies.
	 */
	boolean flagAppleReason = false;
	boolean flagDriverLose = false;

	// Handles the selection in whichever spinner dropdown is open (spinnerIndex),
	// updating the matching text field and the linked province, city and region lists.
	@Override
	public void onItemClick(int pos) {

		switch (spinnerIndex) {
		case 1: // 邮寄地址 区
			if (pos >= 0 && pos <= mySendRegionList.size()) {
				spinner_area_name_tv.setText(mySendRegionList.get(pos));
				// In 南宁, a district missing from initlistDate(1) shows the same address warning as
				// a province or city outside it.
				if (send_cityText.getText().toString().equals("南宁")
						&& !Bussiness_initSpinnerListData.initlistDate(1).contains(mySendRegionList.get(pos))) {
					Bussiness_initSpinnerListData.ReasonApplication(mContext, getString(R.string.address_warn), "提示");
				}
			}
			break;
		case 2:

			// carTypeList takes precedence when it has entries. Otherwise the generic
			// spinnerListDates is used.
			if (carTypeList.size() > 0) {
				spinner_plate_type_name_tv.setText(carTypeList.get(pos));
			} else {
				if (spinnerListDates.size() > 0) {
					spinner_plate_type_name_tv.setText(spinnerListDates
							.get(pos));
				}
			}
			break;
		case 3:
			if (pos >= 0 && pos <= spinnerListDates.size()) {
				spinner_doucment_type_name_tv.setText(spinnerListDates
						.get(pos));
			}

			break;
		case 4:
			if (pos >= 0 && pos <= spinnerListDates.size()) {
				spinner_absence_type_name_tv.setText(spinnerListDates.get(pos));
				if (pos >= 0 && pos <= spinnerListDates.size()) {
					// A new absence type invalidates the chosen driving classes, so all three are
					// cleared.
					readyDriverOne.setText("");
					readyDriverTwo.setText("");
					readyDriverThree.setText("");
				}

			}
			// The dropdown data is emptied after use, so spinnerListDates must be refilled before
			// that spinner opens again.
			spinnerListDates.clear();
			break;
		case 5:

			if (pos >= 0 && pos <= spinnerListDates.size()) {
				spinner_applecar_type_name_tv.setText(spinnerListDates
						.get(pos));
			}
			break;
		case 6:
			if (pos >= 0 && pos <= spinnerListDates.size()) {
				spinner_carcolor_name_tv.setText(spinnerListDates.get(pos));
			}
			break;
		case 7:

			if (pos >= 0 && pos <= applayList.size()) {
				spinner_applyReaseon_tv.setText(applayList.get(pos));
				// An entry in reasonData may hold an "@" followed by a prompt text. Entries
				// without "@" only set the label. reasonData must be index-aligned with
				// applayList, since the same pos reads both.
				if (!reasonData[pos].contains("@")) {

				} else {
					if (!TextUtils.isEmpty(reasonData[pos].substring(reasonData[pos].indexOf("@")+1).trim())) {
						Bussiness_initSpinnerListData.ReasonApplication(mContext, reasonData[pos].substring(
								reasonData[pos].indexOf("@")+1), "提示");
					}
				}
				// The send-address block is only toggled in the "SendAddress" mode. When neither
				// flag is set, its visibility is left as it was.
				if (!TextUtils.isEmpty(zhujiKeyString)&&zhujiKeyString.equals("SendAddress")) {
					if (flagAppleReason&&flagDriverLose) {
							// With both flags set, a reason containing "整" together with
							// ifDriverlose "是" hides the block. A reason containing "整" without
							// "是" leaves it unchanged.
							if (spinner_applyReaseon_tv.getText().toString().contains("整")&&ifDriverlose.equals("是")) {
								sendAddressview.setVisibility(View.GONE);
							}else if (!spinner_applyReaseon_tv.getText().toString().contains("整")) {
								sendAddressview.setVisibility(View.VISIBLE);
								
							}
					}else if (flagAppleReason&&!flagDriverLose) {
							if (spinner_applyReaseon_tv.getText().toString().contains("整")) {
								sendAddressview.setVisibility(View.GONE);
							}else {
								sendAddressview.setVisibility(View.VISIBLE);
							}
					}else if (!flagAppleReason&&flagDriverLose) {
							if (ifDriverlose.equals("是")) {
								sendAddressview.setVisibility(View.GONE);
							}else {
								sendAddressview.setVisibility(View.VISIBLE);
								
							}
					}
					}
			}
			break;
		case 8:
			if (pos >= 0 && pos <= spinnerListDates.size()) {
				spinner_applytype_tv.setText(spinnerListDates.get(pos));
			}
			break;

		case 9:
			if (pos >= 0 && pos <= spinnerListDates.size()) {
				spinner_plate_prefix_tv.setText(spinnerListDates.get(pos));
			}
			break;

		case 10:
			if (pos >= 0 && pos <= myRegionList.size()) {
				spinner_area_getname_tv.setText(myRegionList.get(pos));
			}
			break;
		case 11:// 委托人省
			// Cities are rebuilt from EntrustedMdMap using the province pk, and the first city
			// becomes the default. The map must hold an entry for every province pk, or the loop
			// below fails on null.
			myEntrustedCityList.clear();
			if (pos >= 0 && pos <= EntrustedProvince.size()) {
				EntrustedProvinceText.setText(myEntrustedProvinceList.get(pos));
				Address dayOFProvince1 = EntrustedProvince.get(pos);
				String prik1 = dayOFProvince1.getPk();
				EntrustedListCity = EntrustedMdMap.get(prik1);
				if (myEntrustedCityList.size() == 0) {
					for (int j = 0; j < EntrustedListCity.size(); j++) {
						myEntrustedCityList.add(EntrustedListCity.get(j)
								.getName());
					}

				}
				EntrustedcityText.setText(myEntrustedCityList.get(0));

			}
			break;
		case 12:// 委托人市
			if (pos >= 0 && pos <= myEntrustedCityList.size()) {
				EntrustedcityText.setText(myEntrustedCityList.get(pos));

			}
			break;
		case 13: // 申领牌证
			if (pos >= 0 && pos <= spinnerListDates.size()) {
				spinner_doucment_requestPlate_name_tv.setText(spinnerListDates
						.get(pos));
			}
			break;
		case 14: // 申领牌证

			if (pos >= 0 && pos <= requestPlateTypelist.size()) {
				spinner_send_plate_name_tv.setText(requestPlateTypelist.get(pos));
			}
			// An entry in cartypeStrings may hold an "@" followed by a message. The message is
			// shown only when the entry also contains "正" and the text after "@" is not blank.
			if (cartypeStrings[pos].contains("@")) {
				if (cartypeStrings[pos].contains("正")) {

					if (!TextUtils.isEmpty(cartypeStrings[pos].substring(
							cartypeStrings[pos].indexOf("@")+1).trim())) {
						Bussiness_initSpinnerListData.ReasonApplication(mContext,
								cartypeStrings[pos].substring(
								cartypeStrings[pos].indexOf("@")+1), "提示");
					}

				}
			}
			break;

		case 15: // 邮寄地址 省

			if (pos >= 0 && pos <= mySendProvinceList.size()) {
				send_provinceText.setText(mySendProvinceList.get(pos));
			}
			mySendCityList.clear();
			// This reads listPro even though the labels come from mySendProvinceList, so both
			// lists must share order. Cases 17 and 19 rely on the same ordering.
			Address dayOFProvince = listPro.get(pos);
			String prik = dayOFProvince.getPk();
			// showListCity is shared by cases 15, 17 and 19. Cases 16, 18 and 20 index whichever
			// list the last province pick stored, so a city pick must follow a province pick from
			// the same form.
			showListCity = mapCity.get(prik);

			if (mySendCityList.size() == 0) {
				for (int j = 0; j < showListCity.size(); j++) {
					mySendCityList.add(showListCity.get(j).getName());
				}

			}
			// A province is expected to have at least one city, and that city at least one region.
			// An empty list throws at get(0) below.
			send_cityText.setText(mySendCityList.get(0));

			mySendRegionList.clear();
			Address dayOFCity1 = showListCity.get(0);
			String crik1 = dayOFCity1.getPk();
			List<Address> sendregionList = mapRegion.get(crik1);
			for (int i = 0; i < sendregionList.size(); i++) {
				mySendRegionList.add(sendregionList.get(i).getName());
			}
			spinner_area_name_tv.setText(mySendRegionList.get(0));
			// Any province other than 广西 shows the address warning after the lists are rebuilt.
			if (!mySendProvinceList.get(pos).equals("广西")) {
				Bussiness_initSpinnerListData.ReasonApplication(mContext, getString(R.string.address_warn), "提示");
			}
			break;

		case 16: // 邮寄地址 市

			if (pos >= 0 && pos <= mySendCityList.size()) {
				send_cityText.setText(mySendCityList.get(pos));
			}
			mySendRegionList.clear();
			Address dayOFCity = showListCity.get(pos);
			String crik = dayOFCity.getPk();
			List<Address> sendregionList2 = mapRegion.get(crik);
			for (int i = 0; i < sendregionList2.size(); i++) {
				mySendRegionList.add(sendregionList2.get(i).getName());
			}
			spinner_area_name_tv.setText(mySendRegionList.get(0));
			// The warning only applies inside 广西, for any city other than 南宁.
			if (send_provinceText.getText().equals("广西")) {
				if (!mySendCityList.get(pos).equals("南宁")) {
					Bussiness_initSpinnerListData.ReasonApplication(mContext, getString(R.string.address_warn), "提示");
				}
			}
			break;
		case 17: // 省
			if (pos >= 0 && pos <= myProvinceList.size()) {
				getprovinceText.setText(myProvinceList.get(pos));
			}
			myCityList.clear();
			Address dayOFProvince0 = listPro.get(pos);
			String prik0 = dayOFProvince0.getPk();
			showListCity = mapCity.get(prik0);

			if (myCityList.size() == 0) {
				for (int j = 0; j < showListCity.size(); j++) {
					myCityList.add(showListCity.get(j).getName());
				}

			}
			getcityText.setText(myCityList.get(0));

			myRegionList.clear();
			Address dayOFCity20 = showListCity.get(0);
			String crik20 = dayOFCity20.getPk();

			List<Address> regionList = mapRegion.get(crik20);
			for (int i = 0; i < regionList.size(); i++) {
				myRegionList.add(regionList.get(i).getName());
			}
			spinner_area_getname_tv.setText(myRegionList.get(0));
			break;

		case 18: // 市
			if (pos >= 0 && pos <= myCityList.size()) {
				getcityText.setText(myCityList.get(pos));

			}

			myRegionList.clear();

			Address dayOFCity22 = showListCity.get(pos);

			String crik22 = dayOFCity22.getPk();

			List<Address> regionLists = mapRegion.get(crik22);
			for (int i = 0; i < regionLists.size(); i++) {
				myRegionList.add(regionLists.get(i).getName());
			}

			spinner_area_getname_tv.setText(myRegionList.get(0));
			break;

		case 19: // 委托证省
			if (pos >= 0 && pos <= myproveProvinceList.size()) {
				proveProvinceText.setText(myproveProvinceList.get(pos));

			}
			myproveCityList.clear();
			Address dayOFpro = listPro.get(pos);
			String provikpro = dayOFpro.getPk();
			showListCity = mapCity.get(provikpro);

			if (myproveCityList.size() == 0) {
				for (int j = 0; j < showListCity.size(); j++) {
					myproveCityList.add(showListCity.get(j).getName());
				}

			}
			provecityText.setText(myproveCityList.get(0));
			myproveRegionList.clear();

			Address dayOFCitypro = showListCity.get(0);
			String crikpro = dayOFCitypro.getPk();

			List<Address> regionListss = mapRegion.get(crikpro);
			for (int i = 0; i < regionListss.size(); i++) {
				myproveRegionList.add(regionListss.get(i).getName());
			}
			spinner_prove_area_getname_tv.setText(myproveRegionList.get(0));
			break;

		case 20: // 委托证市
			if (pos >= 0 && pos <= myproveCityList.size()) {
				provecityText.setText(myproveCityList.get(pos));

			}
			myproveRegionList.clear();
			Address dayOFCitypro1 = showListCity.get(pos);
			String crikpro1 = dayOFCitypro1.getPk();

			List<Address> regionListsss = mapRegion.get(crikpro1);
			for (int i = 0; i < regionListsss.size(); i++) {
				myproveRegionList.add(regionListsss.get(i).getName());
			}

			spinner_prove_area_getname_tv.setText(myproveRegionList.get(0));
			break;

		case 21: // 委托证区
			if (pos >= 0 && pos <= myproveRegionList.size()) {
				spinner_prove_area_getname_tv.setText(myproveRegionList.get(pos));
			}
			break;
		case 22: // 准驾
			if (pos >= 0 && pos <= spinnerListDates.size()) {
				readyDriverOne.setText(spinnerListDates.get(pos));
				readyDriverTwo.setText("");
				readyDriverThree.setText("");
			}
			spinnerListDates.clear();
			// After the first class is picked, the spinner data becomes the list InitCarType
			// derives from it. That list feeds the next pick, case 23.
			spinnerListDates = (InitCarType.getListData(readyDriverOne
					.getText().toString()));

			break;
		case 23: // 准驾
			if (pos >= 0 && pos <= spinnerListDates.size()) {
				readyDriverTwo.setText(spinnerListDates.get(pos));
				readyDriverThree.setText("");
			}

			// The return value is ignored. The next list is read from InitCarType.datas after
			// getListData and then deleteData have run, so this call order is needed.
			InitCarType.getListData(readyDriverTwo.getText().toString());
			InitCarType.deleteData(spinner_absence_type_name_tv.getText()
					.toString());
			spinnerListDates = InitCarType.datas;
			break;

		case 24: // 准驾
			if (pos >= 0 && pos <= spinnerListDates.size()) {
				readyDriverThree.setText(spinnerListDates.get(pos));
			}
			spinnerListDates.clear();
			break;
		case 25:
			spinner_vehicles_plate_tv.setText(vehiclesPlateList.get(pos));
			for (int i = 0; i < vehiclePlateData.length; i++) {
				// Each vehiclePlateData entry is matched on its characters 2 to 8 against the
				// chosen plate, and plateId takes its first character. If several entries match,
				// the last one wins. An entry shorter than 9 characters throws here.
				if (vehiclesPlateList.get(pos).equals(vehiclePlateData[i].substring(2, 9))) {
					plateId=vehiclePlateData[i].substring(0, 1);
				}
			}
			break;

		default:
			break;
		}

	}

}
