package com.norrinix.cloudvehiclenew.activities.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.business.Address;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.ReadDataTxt;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;
import com.talverel.lib.ui.spiner.SpinerPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.text.TextUtils;
import android.widget.ImageView;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.utils.application.AllUppercase;
import com.norrinix.cloudvehiclenew.utils.application.Bussiness_initSpinnerListData;
import com.norrinix.cloudvehiclenew.activities.userregister.userregisterUtil.InitCarType;
import android.content.Intent;
import android.os.Message;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup.OnCheckedChangeListener;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter.IOnItemSelectListener;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import com.norrinix.cloudvehiclenew.activities.dashboard.NewsPersonalActivity;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * One object is the click listener for every tappable row and the item listener for every
 * drop-down, so the two callbacks share state through fields. onClick prepares the list to show,
 * showSpinWindow records which picker is open, and onItemClick writes the chosen value back into
 * the matching field.
 */
public class BussinesslFillInTotalInfoActivity extends Activity implements
        View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
    /**
     * These are the three cascaded permitted-drive-type rows, opened as pickers 22, 23 and 24. The
     * choices at each level are derived through InitCarType from the text chosen at the level
     * above, so they are meant to be picked from top to bottom.
     */
    private View parent01;
    private View parent02;
    private View parent03;
    private LayoutInflater inflater;
    /**
     * This is the province table read from local text in onCreate. Its order fixes the positions
     * of the three province name lists built from it, so cases 15, 17 and 19 of onItemClick can
     * index listPro directly with the picked position.
     */
    private List<Address> listPro;
    /**
     * mapCity holds city lists keyed by a province's pk, and mapRegion holds region lists keyed by
     * a city's pk. A pk missing from either map gives null, and the cascade code then fails on
     * size() or get(0), so the local tables must cover every province and city they list.
     */
    private Map<String, List<Address>> mapCity;
    public Map<String, List<Address>> mapRegion;
    /**
     * These are the name lists for the get-address pickers 17, 18 and 10. myCityList and
     * myRegionList are cleared and rebuilt each time a province or city is picked there.
     */
    private List<String> myProvinceList;
    private List<String> myCityList;
    private List<String> myRegionList;
    /**
     * These are the city objects behind send-address pickers 15 and 16. getshowListCity serves
     * pickers 17 and 18, and proveshowListCity serves 19 and 20. All three start as the same list
     * of the first province's cities and separate once a province is picked in one of the blocks.
     */
    private List<Address> showListCity;
    private List<Address> sendshowListCity;
    private List<Address> getshowListCity;
    private List<Address> proveshowListCity;
    /**
     * These are the name lists for holder card address pickers 19, 20 and 21. They are kept apart
     * from the get and send lists so that each address block cascades on its own without changing
     * the others.
     */
    private List<String> myproveProvinceList;
    private List<String> myproveCityList;
    private List<String> myproveRegionList;
    private TextView spinner_area_name_tv;
    private TextView spinner_plate_type_name_tv;
    private TextView spinner_doucment_type_name_tv;
    private TextView spinner_absence_type_name_tv;
    private TextView spinner_applecar_type_name_tv;
    private TextView spinner_carcolor_name_tv;
    private TextView spinner_area_getname_tv;
    private TextView spinner_doucment_requestPlate_name_tv;
    private TextView spinner_send_plate_name_tv;
    private TextView spinner_prove_area_getname_tv;
    private TextView spinner_vehicles_plate_tv;
    private TextView spinner_plate_prefix_tv;
    private TextView spinner_applyReaseon_tv;
    private TextView spinner_applytype_tv;
    private View spinner_area_rootView;
    private View spinner_Prove_Province_rootView;
    private View spinner_prove_area_rootView;
    private View spinner_prove_City_rootView;
    private View spinner_plate_type_rootView;
    private View spinner_doucment_type_rootView;
    private View spinner_doucment_requestPlate_rootView;
    private View spinner_send_plate_rootView;
    private View spinner_absence_type_rootView;
    private View spinner_applecar_type_rootView;
    private View spinner_carcolor_rootView;
    private View spinner_area_get_rootView;
    private View spinner_plate_prefix_rootView;
    private View spinner_vehicles_plate_rootView;
    private View spinner_applyReaseon_rootView;
    private View spinner_applytype_rootView;
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * This is the shared item list for every picker that has no list of its own. The click that
     * opens a picker replaces or refills it, and onItemClick indexes it with the picked position,
     * so its contents must not change between opening the popup and picking an item.
     */
    private List<String> spinnerListDates = new ArrayList<String>();
    /**
     * Holds the apply reason names shown by picker 7. It is filled in the same loop as reasonData,
     * so the two share positions, and case 7 of onItemClick reads both with one index.
     */
    private List<String> applayList = new ArrayList<String>();
    /**
     * Holds the seven-character shown part of each vehicle entry, displayed by picker 25. Case 25
     * maps a pick back to vehiclePlateData to recover plateId.
     */
    private List<String> vehiclesPlateList = new ArrayList<String>();
    /**
     * Holds the plate type names taken from the PlateTypeId row's defaults. When the list is
     * empty, picker 2 uses the fixed list from initlistDate(2) instead, in both onClick and
     * onItemClick.
     */
    private List<String> carTypeList = new ArrayList<String>();
    /**
     * Holds the names from the RequestPlateType row's defaults, shown by picker 14. The click
     * handler opens that picker only when this list has entries.
     */
    private List<String> requestPlateTypelist = new ArrayList<String>();
    private Context mContext = this;
    /**
     * Records whether the applicant lives locally, as the literal "是" or "否". It starts as "否" to
     * match the no button that the IdPlaces row draws as chosen. initRadioGroup changes it, and it
     * is passed to both the validator and the bundle builder.
     */
    public String IDPlaces = "否";

    /**
     * These picker numbers are the values showSpinWindow and onItemClick switch on. The calls in
     * this class pass the same numbers as literals, for example 7 for the apply reason picker and
     * 25 for the vehicle picker.
     */
    private static final int SPINNER_INDEX_SEND_AREANAME = 1;
    private static final int SPINNER_INDEX_PLATETYPE = 2;
    private static final int SPINNER_INDEX_DECUMENTTYPE = 3;
    private static final int SPINNER_INDEX_ABSENCETYPE = 4;
    private static final int SPINNER_INDEX_APPLAYCARTYPE = 5;
    private static final int SPINNER_INDEX_CARCOLOR = 6;
    private static final int SPINNER_INDEX_APPLAYREASON = 7;
    private static final int SPINNER_INDEX_APPLAYTYPE = 8;
    private static final int SPINNER_INDEX_LICENSEPLATE = 9;
    private static final int SPINNER_INDEX_GET_ARENAME = 10;
    private static final int SPINNER_INDEX_ENTRUSTED_PROVINCE = 11;
    private static final int SPINNER_INDEX_ENTRUSTED_CITY = 12;
    private static final int SPINNER_INDEX_REQUESTPLATE = 13;
    private static final int SPINNER_INDEX_SENDPLATE = 14;
    private static final int SPINNER_INDEX_SENGD_PROVINCE = 15;
    private static final int SPINNER_INDEX_SENGD_CITY = 16;
    private static final int SPINNER_INDEX_GET_PROVINCE = 17;
    private static final int SPINNER_INDEX_GET_CITY = 18;

    private static final int SPINNER_INDEX_PROVE_PROVEINCE = 19;
    private static final int SPINNER_INDEX_PROVE_CITY = 20;
    private static final int SPINNER_INDEX_PROVE_AREA = 21;

    private static final int SPINNER_INDEX_ZHUNJIAONE = 22;
    private static final int SPINNER_INDEX_ZHUNJIATWO = 23;
    private static final int SPINNER_INDEX_ZHUNJIATHREE = 24;

    private static final int SPINNER_INDEX_VEHICLES = 25;
    /**
     * Holds the number of the picker that is open now. showSpinWindow sets it before the popup
     * appears, and onItemClick switches on it, so a pick is always applied to the last picker
     * opened.
     */
    private int spinnerIndex;
    private RadioGroup addressRadioGroup;
    private RadioButton autono_my_addressButton;
    private RadioButton pick_up_addressButton;
    private View choiceGetAddressView;
    private RadioButton getnewButton;
    private RadioButton getdefaultButton;
    private LinearLayout getaddressLinear;
    private LinearLayout getprovinceLinear;
    private View freightNatureView;
    private TextView getprovinceText;
    private TextView getcityText;
    private View relativeProvince;
    private View relativeCity;
    private EditText GetzipCodeEdit;
    private View sendAddressview;
    private RadioButton sendnewaddButton;
    private RadioButton senddefaultButton;
    private TextView send_provinceText;
    private TextView send_cityText;
    private EditText sendZipCodeEdit;
    private EditText driverfileEdit;
    private EditText drivingSchoolEdit;
    private View driverLoseView;
    private RadioButton personButton;
    private RadioButton unitButton;
    private EditText nameEdit;
    private View personunitview;
    /**
     * Holds the split RequestPlateType defaults and is filled by the RequestPlateType branches of
     * both layout methods. The PlateTypeId branches declare their own local array of the same name
     * and leave this field alone. Case 14 of onItemClick indexes this field with the picked
     * position.
     */
    private String[] cartypeStrings;
    /**
     * Holds the GetAddress default split on "|". Four parts mean a complete default address, and
     * the parts are joined to form the default button text.
     */
    private String[] defauStrings;
    /**
     * Holds the vehicle default entries split on "@". For each entry, characters 2 to 8 are the
     * plate shown and the first character is the plateId sent with the form, so every entry needs
     * at least nine characters.
     */
    private String[] vehiclePlateData;
    /**
     * Holds the apply reason entries split on "|". An entry may carry "@" followed by a tip. The
     * part before "@" is the name shown, and the tail is displayed in a dialog when that reason is
     * picked.
     */
    private String[] reasonData;
    /**
     * Holds the SendAddress default split on "|". With four parts, the submit path checks parts 0,
     * 1 and 2 against the local area before it continues.
     */
    private String[] senddefauStrings;
    /**
     * Holds the first character of the chosen vehicle entry. It is set when the vehicle row is
     * built and again on every pick in picker 25, and the bundle builder receives it.
     */
    private String plateId;
    /**
     * Holds the Message text of a successful submit, which succussDialog shows.
     */
    private String postInfo;
    /**
     * Parsed from PostWay in the configuration response.
     */
    private int postWay;
    /**
     * Records how the send address is chosen. It is 0 until the pick-up radio group changes, then
     * 1 for the pick_up_address button and 2 for the autono_my_address button. It is passed to
     * both the validator and the bundle builder.
     */
    private int postMyWay;
    /**
     * Set to the Key "SendAddress" when that row is built. The reason and driver-lost handlers
     * recompute the send address visibility only when it holds that value, so they never touch
     * sendAddressview when that row does not exist.
     */
    private String zhujiKeyString;
    /**
     * Holds the Url returned by the insurance lookup. When it is empty, the bundle receives "@" in
     * its place.
     */
    private String dadiUrl;
    private RadioButton yesloseDriverBut;
    private RadioButton noloseDriverBut;
    private RadioButton yesNature;
    private RadioButton noNature;
    private EditText recorAddressEdit;
    private EditText recordTelEdit;
    private EditText recordZipCode;
    private EditText recordEmailEdit;
    private EditText contactAddressEdit;
    private EditText contactPhoneEdit;
    private EditText holderCardAddressEdit;
    private EditText deliveryAddressEdit;
    private TextView nameTextView;
    private EditText plate_number;
    private EditText engineEdit;
    private EditText frameEdit;
    private EditText absence_cartypeEdit;
    private EditText angentNameEdit;
    private EditText angentNumberEdit;
    private EditText angentPhoneEdit;
    private RadioButton noButton;
    private LinearLayout sendaddressLayout;
    private RadioButton ysButton;
    private LinearLayout stayLinear;
    private LinearLayout provinceLayout;
    private EditText documentNumberEdit;
    private EditText stayNumberText;
    private TextView readyDriverOne;
    private TextView readyDriverTwo;
    private TextView readyDriverThree;
    private TextView safeStartTime;
    private EditText get_address;
    private List<Address> EntrustedProvince;
    private Map<String, List<Address>> EntrustedMdMap;
    private List<Address> EntrustedListCity;
    private List<String> myEntrustedProvinceList;
    private List<String> myEntrustedCityList;
    private TextView EntrustedProvinceText;
    private TextView EntrustedcityText;
    private List<String> mySendProvinceList;
    private List<String> mySendCityList;
    private List<String> mySendRegionList;

    /**
     * This helper is bound to this activity. It sets the caption, shows tip messages, owns the
     * network receiver released in onDestroy, and converts bundelBundle into a multipart body for
     * postData.
     */
    private Common common = new Common(this);
    /**
     * Holds the parsed configuration: one inner list per node in the response Data, where each row
     * is a map with at least Key, NatureId and DefualtValues. The form is built from data.get(0)
     * only. The number of nodes decides whether the last button submits (one node) or moves on
     * (two nodes).
     */
    private ArrayList<ArrayList<HashMap<String, String>>> data = new ArrayList<ArrayList<HashMap<String, String>>>();
    private HttpJson httpJson = new HttpJson(this);
    /**
     * Is 1 while the person form is shown and 2 for the unit form. The person/unit switch sets it
     * after rebuilding the rows, and jumpIntent passes it on as personUnitflag.
     */
    private int checkPersonUnit = 1;
    /**
     * Holds the address rows from getAddressData's response. It stays empty until that handler
     * runs and is passed to the validator in either case.
     */
    private ArrayList<HashMap<String, String>> addressData = new ArrayList<HashMap<String, String>>();
    /**
     * Records the send address mode: 0 when no SendAddress row was built, 1 when the four-part
     * default is in use, and 2 when the user types a new address. The submit path checks only mode
     * 1 against the local area and lets 0 and 2 through.
     */
    private int defaultSendAddress = 0;
    /**
     * Records the get address mode with the same meanings for 1 and 2. It starts at 1 and becomes
     * 2 when there is no four-part default or the new address button is picked.
     */
    private int defaultGetAddress = 1;    // 记录额默认选择地址
    /**
     * Both start as "是" because the driver-lost and nature rows draw their yes buttons as chosen.
     * Their radio handlers switch the value to "否" when no is picked.
     */
    private String ifDriverlose = "是";
    private String ifNature = "是";

    private TextView documentNumbertext;
    private TextView textAddress;
    private EditText beiantelephone;
    private View booleanIdview;
    /**
     * Holds the full first apply reason entry, including any "@" tip tail, as set while the reason
     * row is built. The bundle builder does not receive it directly.
     */
    String reasonString = "";//备案原因
    private LinearLayout nextLayout;

    private Bundle bundelBundle;
    private View spinner_getProvince_rootView;
    private View spinner_getCity_rootView;
    private View spinner_send_city_rootView;
    private View spinner_send_province_rootView;
    private LinearLayout linearLayout;
    private LinearLayout radioLayout;

    /**
     * Each of the four network calls has its own handler. onDestroy removes any pending messages
     * from each one that was created.
     */
    private SafeHandler dadiHandler;
    private SafeHandler postHandler;
    private SafeHandler docHandler;
    private SafeHandler addressHandler;

    /**
     * Each flag is raised when a layout loop finds a Key containing SendAddress, ApplyReasonId or
     * DriverLost, whatever that row's NatureId is. Together they select which of the three
     * visibility rules governs the send address block. This class only ever assigns them true.
     */
    boolean flagSendAddress = false;
    boolean flagAppleReason = false;
    boolean flagDriverLose = false;
    /**
     * Isinsurance and VehicleTaxFlag are read from the insurance lookup and reach the next page
     * both in the bundle as text and as int extras.
     */
    private int Isinsurance;
    /**
     * Parsed from the configuration response. When true, the submit path runs GetIsDadi first, and
     * that lookup's handler decides how to continue.
     */
    private boolean IsVerifyInsurance;
    private TextView proveProvinceText;
    private TextView provecityText;
    private int VehicleTaxFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bussiness_total_fillinfo);
        // The caption comes from the "businesstitle" extra. Common receives the caption and the
        // application object before initialActivity runs.
        common.setCaption(getIntent().getStringExtra("businesstitle"));
        common.setGlobal((GlobalStuff) getApplicationContext());
        common.initialActivity();
        TextView titleTextView = (TextView) findViewById(R.id.title);
        // The title view gets a fixed label after Common has set up the activity.
        titleTextView.setText("申请信息");
        radioLayout = (LinearLayout) findViewById(R.id.radioLayout);
        linearLayout = (LinearLayout) findViewById(R.id.zhu_layout);
        nextLayout = (LinearLayout) findViewById(R.id.next_layout);
        // The next row is the only submit control. It starts with this listener, and the
        // configuration handler later makes it visible.
        nextLayout.setOnClickListener(this);

        inflater = LayoutInflater.from(this);
        // Fresh containers for the local tables. ReadDataTxt fills the lists and maps passed to
        // it, so they must exist before the read calls below.
        listPro = new ArrayList<Address>();
        mapCity = new HashMap<String, List<Address>>();
        mapRegion = new HashMap<String, List<Address>>();
        showListCity = new ArrayList<Address>();
        myProvinceList = new ArrayList<String>();
        myCityList = new ArrayList<String>();
        myRegionList = new ArrayList<String>();
        myproveProvinceList = new ArrayList<String>();
        myproveCityList = new ArrayList<String>();
        myproveRegionList = new ArrayList<String>();
        myEntrustedProvinceList = new ArrayList<String>();
        myEntrustedCityList = new ArrayList<String>();
        mySendProvinceList = new ArrayList<String>();
        mySendCityList = new ArrayList<String>();
        mySendRegionList = new ArrayList<String>();
        sendshowListCity = new ArrayList<Address>();
        EntrustedProvince = new ArrayList<Address>();
        EntrustedMdMap = new HashMap<String, List<Address>>();
        EntrustedListCity = new ArrayList<Address>();

        // The local tables are read synchronously on the main thread. The code that follows
        // assumes each table is non-empty: the first province must have cities, its first city
        // must have regions, and the first entrusted province must have cities. Otherwise get(0)
        // or size() fails and the activity cannot start.
        ReadDataTxt.readTxt(mContext, listPro);
        ReadDataTxt.readCityTxt(mContext, mapCity);
        ReadDataTxt.readRegionTxt(mContext, mapRegion);

        ReadDataTxt.readEntrustedTxt(mContext, EntrustedProvince);
        ReadDataTxt.readEntrustedCityTxt(mContext, EntrustedMdMap);

        // All three province name lists are built in listPro order, so a position in any of them
        // is also a valid position in listPro for the cascade in onItemClick.
        for (int i = 0; i < listPro.size(); i++) {
            myProvinceList.add(listPro.get(i).getName());
            myproveProvinceList.add(listPro.get(i).getName());

            mySendProvinceList.add(listPro.get(i).getName());
        }

        // Seeds the city and region choices with the first province and its first city, so the
        // city and region pickers have items before the user picks a province.
        Address address = listPro.get(0);
        String pkString = address.getPk();
        showListCity = mapCity.get(pkString);
        // The three city references point at one list object until a province is picked in one of
        // the address blocks.
        getshowListCity = showListCity;
        proveshowListCity = showListCity;

        // The list was just created, so this check always passes here. All three city name lists
        // receive the first province's city names.
        if (myCityList.size() == 0) {
            for (int j = 0; j < showListCity.size(); j++) {
                myCityList.add(showListCity.get(j).getName());
                myproveCityList.add(showListCity.get(j).getName());

                mySendCityList.add(showListCity.get(j).getName());
            }
        }

        // Regions come from the first city's pk and seed the get, holder card and send region
        // lists alike.
        Address regionAddress = showListCity.get(0);
        String regionPkString = regionAddress.getPk();
        List<Address> regionList = mapRegion.get(regionPkString);

        for (int j = 0; j < regionList.size(); j++) {

            myRegionList.add(regionList.get(j).getName());
            myproveRegionList.add(regionList.get(j).getName());

            mySendRegionList.add(regionList.get(j).getName());
        }
        // The entrusted names come from their own table and do not depend on the general province
        // table above.
        for (int j = 0; j < EntrustedProvince.size(); j++) {
            myEntrustedProvinceList.add(EntrustedProvince.get(j).getName());

        }
        // Seeds the entrusted city list with the first entrusted province's cities, ready for
        // picker 12.
        Address address2 = EntrustedProvince.get(0);
        String pkString2 = address2.getPk();
        EntrustedListCity = EntrustedMdMap.get(pkString2);

        if (myEntrustedCityList.size() == 0) {
            for (int j = 0; j < EntrustedListCity.size(); j++) {
                myEntrustedCityList.add(EntrustedListCity.get(j).getName());
            }
        }
        // Requested last so that the form, which needs the tables above, is built only when the
        // response handler runs.
        getData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking calls, paired across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed so that no handler builds views or starts activities after
        // the activity is gone. Each handler is null until its request has been made once, hence
        // the null checks.
        if (dadiHandler != null) {
            dadiHandler.removeCallbacksAndMessages(null);
        }
        if (postHandler != null) {
            postHandler.removeCallbacksAndMessages(null);
        }
        if (docHandler != null) {
            docHandler.removeCallbacksAndMessages(null);
        }
        if (addressHandler != null) {
            addressHandler.removeCallbacksAndMessages(null);
        }
        // Released before super.onDestroy so that the receiver managed by Common does not outlive
        // the activity.
        common.destroyNetWorkReceiver();
        super.onDestroy();
    }//驾驶证是否丢失
	
	/**
	 * Builds the NatureId 1 rows in data.get(0) order, adding one inflated layout per matching Key
	 * to linearLayout, and then sets the send address visibility. Every row needs a numeric
	 * NatureId or parseInt throws. Rows with another NatureId or an unknown Key add nothing.
	 */
	private void initLayoutPerson() {
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		UserInformationDao userDao = new UserInformationDao(this);
		userDao.getUserByAccount(globalStuff
				.getLoggedInUserName());
		for (int i = 0; i < data.get(0).size(); i++) {
			
			
			// The flags are set with contains rather than equals and for rows of any NatureId, so
			// a SendAddress row that belongs to the unit form still counts here.
			if (data.get(0).get(i).get("Key").contains("SendAddress")) {//配送地址存在
				flagSendAddress = true;
				
			}else if (data.get(0).get(i).get("Key").contains("ApplyReasonId")) {//换证原因存在
				flagAppleReason = true;
				
			}else if (data.get(0).get(i).get("Key").contains("DriverLost")) {//驾驶证丢失
				flagDriverLose = true;
			}
			
			// Each branch needs NatureId 1 and an exact Key, so at most one branch runs per row. A
			// row's position in data.get(0) sets its position on screen.
			if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1
					&& data.get(0).get(i).get("Key").equals("HolderNatureId")) {

				// Builds the person/unit switch. The person button starts drawn as chosen because
				// this method builds the person form; picking the other button rebuilds the whole
				// form.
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
				// A server default fills the field and disables it, so the user cannot change a
				// value the server supplied. With no default, the field stays editable and empty.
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
				if (!TextUtils.isEmpty(data.get(0)
						.get(i).get("DefualtValues"))) {
					// The same lock rule applies to the document type label. This branch sets no
					// click listener, so the person form never opens picker 3.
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
					// Worked example: a default of "5-ABCDEFG@6-HIJKLMN" splits into two entries.
					// The list receives "ABCDEFG" and "HIJKLMN", the first is shown, and plateId
					// becomes "5". An entry shorter than nine characters throws in substring.
					vehiclePlateData = data.get(0).get(i)
							.get("DefualtValues").split("\\@");
					for (int a = 0; a < vehiclePlateData.length; a++) {
						vehiclesPlateList
								.add(vehiclePlateData[a].substring(2, 9));
						
					}
					spinner_vehicles_plate_tv.setText(vehiclesPlateList.get(0));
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
				// Cleared because the person/unit switch can rebuild the form, which would
				// otherwise append the same reasons again.
				applayList.clear();
				if (!TextUtils.isEmpty(data.get(0).get(i)
						.get("DefualtValues"))) {
					// Worked example: "A@note|B" gives reasonData ["A@note", "B"] and applayList
					// ["A", "B"]. "A" is shown, and reasonString keeps "A@note" with its tail.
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
				
				// Stored so that the reason and driver-lost handlers know the send address block
				// exists.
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
				// The field keeps this send address group. The GetAddress branch uses a local
				// variable of the same name for its own group.
				this.addressRadioGroup = (RadioGroup)sendAddressview.findViewById(R.id.addressRadioGroup);//单选框
				textAddress = (TextView)sendAddressview.findViewById(R.id.textAddress);
				// The pick-up/self listener sets postMyWay and decides which address parts show.
				// It fires only when the checked button in that group changes.
				intPick_up_autoMyRadioGroup();
				
				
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
				
				
				// Worked example: "P|C|R|street" splits into four parts, so the default button
				// shows "PCRstreet", mode 1 is set, and the entry layouts stay hidden. Any other
				// part count, or no default at all, shows the province and address entry layouts
				// and sets mode 2.
				if (!TextUtils.isEmpty(data.get(0)
						.get(i).get("DefualtValues"))) {
					senddefauStrings = data.get(0).get(i)
							.get("DefualtValues").split("\\|");
					if (senddefauStrings.length == 4) {
						defaultSendAddress = 1;
						this.addressRadioGroup.setVisibility(View.VISIBLE);
						senddefaultButton.setText(senddefauStrings[0]+senddefauStrings[1]+senddefauStrings[2]+senddefauStrings[3]);
						
						// The default/new listener is attached only in the four-part case, because
						// only then is its group visible.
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
				
				// These are a local group and button for this row. The field named
				// addressRadioGroup still refers to the send address group.
				RadioGroup addressRadioGroup = (RadioGroup)choiceGetAddressView.findViewById(R.id.getradioGroup);
				RadioButton defaultAddress = (RadioButton)choiceGetAddressView.findViewById(R.id.defaultAddress);
				
				
				
				// Applies the same four-part rule as the send address. In the four-part case,
				// defaultGetAddress keeps its current value, which is 1 unless a new address was
				// picked before a rebuild.
				if (!TextUtils.isEmpty(data.get(0)
						.get(i).get("DefualtValues"))) {
					defauStrings = data.get(0).get(i)
							.get("DefualtValues").split("\\|");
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
					addressRadioGroup.setVisibility(View.GONE);
					getprovinceLinear.setVisibility(View.VISIBLE);
					getaddressLinear.setVisibility(View.VISIBLE);
				}

				// The listener is attached in every case, including when its group is hidden.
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
				// AllUppercase is set as the transformation method, which changes how the text is
				// displayed; getText still returns what was typed.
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
				// Cleared for the same rebuild reason as the reason list.
				carTypeList.clear();
				if (!TextUtils.isEmpty(data.get(0).get(i)
						.get("DefualtValues"))
						&& !data.get(0).get(i)
								.get("DefualtValues").contains("无选项")) {
					// This is a local array, separate from the cartypeStrings field. Each "@"
					// entry's name goes into carTypeList and also overwrites the label, with its
					// own name if it contains "小型汽车" and otherwise with entry 0's name, so the
					// last "@" entry decides. Example: ["X@1", "小型汽车@2", "Y@3"] ends with "X".
					// Entry 0 must contain "@", or substring(0, -1) throws.
					String[] cartypeStrings = data.get(0).get(i)
							.get("DefualtValues").split("\\|");
					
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
					// With no default, or with the "无选项" marker, the label gets the fixed name,
					// carTypeList stays empty, and picker 2 falls back to initlistDate(2).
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
				
				// The prefix picker (9) and the number field together make up the plate. GetIsDadi
				// joins the two into its licenseNo.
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
				// Tapping the date text calls chooseDate through onClick, which writes the chosen
				// date back into this view.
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
				
				// The stay number layout starts hidden to match IDPlaces "否" and the no button
				// drawn as chosen.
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
				
				// The entrusted province and city use their own tables through pickers 11 and 12,
				// not the general province table. Neither label gets an initial value here.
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
				
				// The holder card address uses pickers 19, 20 and 21, with name lists separate
				// from the get and send blocks.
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
				// This row's picker (13) always loads its choices from initlistDate(13); no server
				// default is read here.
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
				// requestPlateTypelist takes only the "@" entries, while the cartypeStrings field
				// keeps every entry. Case 14 of onItemClick indexes both with one position, and
				// the two line up only when every entry contains "@".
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
				
				// Holds the licence file number; like most text rows here, this one gets no server
				// default.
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
				
				// Yes is drawn as chosen to match ifDriverlose "是". The listener set in
				// intDriverGroup keeps the drawables and the value in step.
				yesloseDriverBut = (RadioButton) driverLoseView.findViewById(R.id.yesloseDriverBut);//驾驶证是：
				noloseDriverBut = (RadioButton) driverLoseView.findViewById(R.id.noloseDriverBut);//驾驶证否：
				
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
				
				// Yes is drawn as chosen to match ifNature "是".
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
		
		// Sets the send address visibility once the rows exist. With both a reason row and a
		// driver-lost row, the block hides when the reason contains "整" and the licence is lost,
		// and shows when the reason lacks "整". With only a reason row, it hides exactly when the
		// reason contains "整". With only a driver-lost row, it hides when the licence is lost. A
		// "整" reason with "否" matches no branch and keeps the inflated visibility.
		if (flagSendAddress) {//如果配送地址存在
			
			if (flagAppleReason && flagDriverLose) {//换证原因驾驶证丢失都存在
				
				// This check reads spinner_applyReaseon_tv, so it relies on the reason row having
				// been built during this loop or an earlier one.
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
		
	}// 判断是否有驾驶证遗失

	/**
	 * 初始化下面内容通过判断获取到的数据，显示不同的界面
	 */
	private void initLayoutUnit() {
		// Builds the NatureId 2 rows the same way initLayoutPerson builds its rows, with these
		// differences: the CompanyName and CompanyNumber rows have their own labels, the document
		// type is clickable, there is a DriveingSchool row, and name, number and phone are not
		// locked by server defaults.
		for (int i = 0; i < data.get(0).size(); i++) {
			if (data.get(0).get(i).get("Key").contains("SendAddress")) {
				flagSendAddress = true;
			} else if (data.get(0).get(i).get("Key").contains("ApplyReasonId")) {
				flagAppleReason = true;
			} else if (data.get(0).get(i).get("Key").contains("DriverLost")) {
				flagDriverLose = true;
			}
			if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
					&& data.get(0).get(i).get("Key").equals("HolderNatureId")) {// 个人单位
				personunitview = inflater.inflate(
						R.layout.bussiness_person_unit, null);
				linearLayout.addView(personunitview);
				personButton = (RadioButton) personunitview
						.findViewById(R.id.personal);
				unitButton = (RadioButton) personunitview
						.findViewById(R.id.group);
				// The unit button starts drawn as chosen because this method builds the unit form.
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
				// The shared name layout is relabelled here, because the same inflated layout
				// serves both forms.
				nameTextView.setText("单位名称");
				ImageView nameIsmustImageView = (ImageView) HolderNatureIdview
						.findViewById(R.id.nameIsmustImageView);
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
				// Unlike the person branch, the document type here opens picker 3 with its choices
				// from initlistDate(3).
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
				documentNumbertext.setText("组织机构代码证号");
				// The organisation code is displayed in upper case; getText returns the typed text
				// unchanged.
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
				// Uses the same vehicle parsing as the person form, including the nine-character
				// minimum per entry.
				if (!TextUtils.isEmpty(data.get(0).get(i).get("DefualtValues"))) {
					vehiclePlateData = data.get(0).get(i).get("DefualtValues")
							.split("\\@");
					for (int a = 0; a < vehiclePlateData.length; a++) {
						vehiclesPlateList.add(vehiclePlateData[a].substring(2,
								9));
					}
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
				applayList.clear();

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
					if (reasonData[0].contains("@")) {
						this.spinner_applyReaseon_tv.setText(reasonData[0]
								.substring(0, reasonData[0].indexOf("@")));
					} else {
						this.spinner_applyReaseon_tv.setText(reasonData[0]);
					}
					// Here reasonString is set after either branch, to the full first entry
					// including any tip tail.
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
				intPick_up_autoMyRadioGroup();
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
				if (!TextUtils.isEmpty(data.get(0).get(i).get("DefualtValues"))) {
					senddefauStrings = data.get(0).get(i)
							.get("DefualtValues").split("\\|");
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
				RadioGroup addressRadioGroup = (RadioGroup) choiceGetAddressView
						.findViewById(R.id.getradioGroup);
				RadioButton defaultAddress = (RadioButton) choiceGetAddressView
						.findViewById(R.id.defaultAddress);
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
				// Both label branches set the same name, so the label ends as the name of the last
				// "@" entry. Example: ["X@1", "Y@2"] shows "Y", with carTypeList ["X", "Y"].
				if (TextUtils.isEmpty(data.get(0).get(i).get("DefualtValues"))
						|| data.get(0).get(i).get("DefualtValues")
								.contains("无选项")) {
					spinner_plate_type_name_tv.setText("小型汽车");
				} else {
					String[] cartypeStrings = data.get(0).get(i).get("DefualtValues")
							.split("\\|");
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
												cartypeStrings[z].indexOf("@")));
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
				// With no default, or with the "无选项" marker, the list stays empty and picker 14
				// does not open.
				if (TextUtils.isEmpty(data.get(0).get(i).get("DefualtValues"))
						|| data.get(0).get(i).get("DefualtValues")
								.contains("无选项")) {

				} else {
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
				// The driving school row exists only in the unit form. The person form leaves
				// drivingSchoolEdit null unless an earlier unit build set it.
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
				yesNature.setButtonDrawable(R.drawable.buttonchoice);
				yesNature.setClickable(true);
				noNature.setButtonDrawable(R.drawable.nochoice);
				noNature.setClickable(true);
				intNatureGroup();
			}
		}
		// Applies the same three visibility rules as the end of initLayoutPerson, for the same
		// reasons.
		if (flagSendAddress) {
			if (flagAppleReason && flagDriverLose ) {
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

	
	/**
	 * Routes every tap. Drop-down rows prepare their item list and call showSpinWindow with their
	 * picker number, the date row opens chooseDate, and next_layout runs validation and the submit
	 * path.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.parent01:
			// Picker 22 offers the drive types that InitCarType derives from the current absence
			// type text.
			spinnerListDates.clear();
			spinnerListDates = InitCarType.getListData(spinner_absence_type_name_tv.getText().toString());
			showSpinWindow(22);
			break;
		case R.id.parent02:
			spinnerListDates.clear();
			// Picker 23 starts from the types derived from the first pick. deleteData then removes
			// the absence type from InitCarType's own list, and that list, InitCarType.datas, is
			// shown. The order of these three calls is what leaves the filtered choices in datas.
			spinnerListDates = InitCarType.getListData(readyDriverOne.getText().toString());
			InitCarType.deleteData(spinner_absence_type_name_tv.getText().toString());
			spinnerListDates = InitCarType.datas;
			showSpinWindow(23);
			break;
		case R.id.parent03:
			spinnerListDates.clear();
			// Picker 24 derives its choices from the text of the second pick.
			spinnerListDates = InitCarType.getListData(readyDriverTwo.getText().toString());
			showSpinWindow(24);
			break;
		case R.id.next_layout:
			// The validator receives every field, most of them null when their row was not built
			// for this form, together with the address modes and default parts. Nothing further
			// runs unless it returns true.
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


				// Without insurance verification, two configuration nodes continue to
				// SixTenPicActivity through jumpIntent, and one node submits at once through
				// postData. With verification, the insurance lookup runs first and its handler
				// continues with jumpIntent2.
				if (!IsVerifyInsurance) {
					if (data.size() == 2) {
						 if (defaultSendAddress == 1) {

							 // With the default send address in use and shown, an address outside
							 // the local area goes through addressApplication so the user confirms
							 // before continuing. The flag is 0 here and 1 in the one-node path. A
							 // hidden block or a typed address skips the check.
							 if (senddefauStrings != null && senddefauStrings.length == 4) {
								// A getVisibility() result of 0 is View.VISIBLE.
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
						    // A typed address (mode 2) or no send address row (mode 0) continues
						    // without the area check.
						    jumpIntent();

						 }
					} else if (data.size() == 1) {
						 // The one-node path applies the same area check, but its confirmed
						 // outcome submits through postData instead of opening the next page.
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
										}else {
											postData();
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

			// The server's plate types take priority when present. Otherwise the fixed list is
			// loaded into spinnerListDates, which matches the choice case 2 of onItemClick makes.
			if (carTypeList.size() > 0) {
				showSpinWindow(2);

			} else {
				spinnerListDates = Bussiness_initSpinnerListData
						.initlistDate(2);
				showSpinWindow(2);
			}

			break;

		case R.id.spinner_plate_prefix_rootView:

			// The prefix choices are reloaded from initlistDate(9) each time the picker opens.
			spinnerListDates = Bussiness_initSpinnerListData
					.initlistDate(9);
			showSpinWindow(9);

			break;

		case R.id.spinner_area_rootView:

			// The region list shown is whatever the last send province or city pick built, or the
			// first city's regions from onCreate.
			showSpinWindow(1);

			break;
		case R.id.policy_inception_date:

			// chooseDate receives the target view and this activity; the date is written into
			// safeStartTime, not through onItemClick.
			Bussiness_initSpinnerListData.chooseDate(mContext,
					safeStartTime, this);

			break;

			case R.id.spinner_absence_type_rootView:

				spinnerListDates.clear();
				// Picker 4 shows the full drive type list from InitCarType.initDatas.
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

				// Scans the built configuration for a PermittedToDriveType row. When one exists,
				// the applied type is limited to what InitCarType derives from the chosen absence
				// type; otherwise the full list is offered.
				for(int i=0;i<data.get(0).size();i++){
					if(data.get(0).get(i).get("Key").equals("PermittedToDriveType")){
						driverString = data.get(0).get(i).get("Key");
					}
				}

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
				// The entrusted pickers only open here; their lists were filled in onCreate and by
				// case 11.
				showSpinWindow(11);
				break;
			case R.id.relativeCity:
				showSpinWindow(12);
				break;

			case R.id.spinner_Prove_Province_rootView:
				// The holder card pickers read the prove lists, which the cases for 19 and 20 keep
				// in step.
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
				// Picker 14 stays closed when the server gave no plate types.
				if (requestPlateTypelist.size() > 0) {
					showSpinWindow(14);

				}

				break;
			case R.id.spinner_vehicles_plate_rootView:
				// Picker 25 stays closed when no vehicle defaults were parsed.
				if (vehiclesPlateList.size() > 0) {
					showSpinWindow(25);

				}

				break;
		}

	}

	// Handles the selection in whichever spinner dropdown is open (spinnerIndex),
	// updating the matching text field and the linked province, city and region lists.
	@Override
	public void onItemClick(int pos) {

		// pos is a position in the list that the matching showSpinWindow case displayed, and each
		// case here reads that same list.
		switch (spinnerIndex) {
		case 1: // 邮寄地址 区
			// Picking a region outside the list from initlistDate(1) while the city is "南宁" shows
			// the address warning, but the pick is kept.
			if (pos >= 0 && pos <= mySendRegionList.size()) {
				spinner_area_name_tv.setText(mySendRegionList.get(pos));
				if (send_cityText.getText().toString().equals("南宁")
						&& !Bussiness_initSpinnerListData.initlistDate(1).contains(mySendRegionList.get(pos))) {
					Bussiness_initSpinnerListData.ReasonApplication(mContext, getString(R.string.address_warn), "提示");
				}
			}
			break;
		case 2:

			// Reads carTypeList or spinnerListDates by the same rule picker 2 used to show its
			// items.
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
		// A new absence type invalidates the three cascaded picks, whose choices derive from it,
		// so all three are blanked. spinnerListDates is then emptied.
		case 4:
			if (pos >= 0 && pos <= spinnerListDates.size()) {
				spinner_absence_type_name_tv.setText(spinnerListDates.get(pos));
				if (pos >= 0 && pos <= spinnerListDates.size()) {
					readyDriverOne.setText("");
					readyDriverTwo.setText("");
					readyDriverThree.setText("");
				}

			}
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

			// applayList and reasonData share positions, so reasonData[pos] is the full entry of
			// the shown name. Example: picking "A" from "A@note" shows a dialog with "note", while
			// a blank tail or no "@" shows nothing.
			if (pos >= 0 && pos <= applayList.size()) {
				spinner_applyReaseon_tv.setText(applayList.get(pos));
				if (!reasonData[pos].contains("@")) {

				} else {
					if (!TextUtils.isEmpty(reasonData[pos].substring(reasonData[pos].indexOf("@")+1).trim())) {
						Bussiness_initSpinnerListData.ReasonApplication(mContext, reasonData[pos].substring(
								reasonData[pos].indexOf("@")+1), "提示");
					}
				}
				// Picking a reason reapplies the send address visibility rules, using the new
				// reason text and the current ifDriverlose.
				if (!TextUtils.isEmpty(zhujiKeyString)&&zhujiKeyString.equals("SendAddress")) {
					if (flagAppleReason&&flagDriverLose) {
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
			// Cascades the entrusted choice. The picked province's pk selects its city list from
			// EntrustedMdMap, the names are rebuilt, and the first city is shown, so the city
			// label never keeps a city from another province.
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
				// Requires the picked province to have at least one city, otherwise get(0) fails.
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
			// cartypeStrings[pos] is read even when no label was set. An entry that contains "@"
			// and "正" and has a non-blank tail shows that tail as a tip.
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

		// Cascades from the province. The cities of listPro[pos] replace showListCity and the
		// first city is shown, then that city's regions replace mySendRegionList and the first
		// region is shown. Example: picking position 3 shows listPro.get(3)'s first city and that
		// city's first region. A province other than "广西" shows the address warning, but the pick
		// is kept.
		case 15: // 邮寄地址 省

			if (pos >= 0 && pos <= mySendProvinceList.size()) {
				send_provinceText.setText(mySendProvinceList.get(pos));
			}
			mySendCityList.clear();
			Address dayOFProvince = listPro.get(pos);
			String prik = dayOFProvince.getPk();
			// Cases 15 and 16 use showListCity, cases 17 and 18 getshowListCity and cases 19 and
			// 20 proveshowListCity, so each form's city pick indexes its own province's cities.
			showListCity = mapCity.get(prik);

			if (mySendCityList.size() == 0) {
				for (int j = 0; j < showListCity.size(); j++) {
					mySendCityList.add(showListCity.get(j).getName());
				}

			}
			send_cityText.setText(mySendCityList.get(0));

			mySendRegionList.clear();
			Address dayOFCity1 = showListCity.get(0);
			String crik1 = dayOFCity1.getPk();
			List<Address> sendregionList = mapRegion.get(crik1);
			for (int i = 0; i < sendregionList.size(); i++) {
				mySendRegionList.add(sendregionList.get(i).getName());
			}
			spinner_area_name_tv.setText(mySendRegionList.get(0));
			if (!mySendProvinceList.get(pos).equals("广西")) {
				Bussiness_initSpinnerListData.ReasonApplication(mContext, getString(R.string.address_warn), "提示");
			}
			break;

		case 16: // 邮寄地址 市

			if (pos >= 0 && pos <= mySendCityList.size()) {
				send_cityText.setText(mySendCityList.get(pos));
			}
			mySendRegionList.clear();
			// showListCity holds the cities of the last send province picked, or the first
			// province's cities from onCreate, so pos indexes the same list that picker 16 showed.
			Address dayOFCity = showListCity.get(pos);
			String crik = dayOFCity.getPk();
			List<Address> sendregionList2 = mapRegion.get(crik);
			for (int i = 0; i < sendregionList2.size(); i++) {
				mySendRegionList.add(sendregionList2.get(i).getName());
			}
			spinner_area_name_tv.setText(mySendRegionList.get(0));
			// Inside "广西", any city other than "南宁" shows the address warning.
			if (send_provinceText.getText().equals("广西")) {
				if (!mySendCityList.get(pos).equals("南宁")) {
					Bussiness_initSpinnerListData.ReasonApplication(mContext, getString(R.string.address_warn), "提示");
				}
			}
			break;
		// Uses the same cascade as case 15 for the get address, with getshowListCity, myCityList
		// and myRegionList, and shows no area warning.
		case 17: // 省
			if (pos >= 0 && pos <= myProvinceList.size()) {
				getprovinceText.setText(myProvinceList.get(pos));
			}
			myCityList.clear();
			Address dayOFProvince0 = listPro.get(pos);
			String prik0 = dayOFProvince0.getPk();
			getshowListCity = mapCity.get(prik0);

			if (myCityList.size() == 0) {
				for (int j = 0; j < getshowListCity.size(); j++) {
					myCityList.add(getshowListCity.get(j).getName());
				}

			}
			getcityText.setText(myCityList.get(0));

			myRegionList.clear();
			Address dayOFCity20 = getshowListCity.get(0);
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

			// getshowListCity, not showListCity, is the list that picker 18 showed.
			Address dayOFCity22 = getshowListCity.get(pos);

			String crik22 = dayOFCity22.getPk();

			List<Address> regionLists = mapRegion.get(crik22);
			for (int i = 0; i < regionLists.size(); i++) {
				myRegionList.add(regionLists.get(i).getName());
			}

			spinner_area_getname_tv.setText(myRegionList.get(0));
			break;

		// Uses the same cascade for the holder card address, through proveshowListCity and the
		// prove name lists.
		case 19: // 委托证省
			if (pos >= 0 && pos <= myproveProvinceList.size()) {
				proveProvinceText.setText(myproveProvinceList.get(pos));

			}
			myproveCityList.clear();
			Address dayOFpro = listPro.get(pos);
			String provikpro = dayOFpro.getPk();
			proveshowListCity = mapCity.get(provikpro);

			if (myproveCityList.size() == 0) {
				for (int j = 0; j < proveshowListCity.size(); j++) {
					myproveCityList.add(proveshowListCity.get(j).getName());
				}

			}
			provecityText.setText(myproveCityList.get(0));
			myproveRegionList.clear();

			Address dayOFCitypro = proveshowListCity.get(0);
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
			Address dayOFCitypro1 = proveshowListCity.get(pos);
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
				// A new first level blanks the two levels below it, whose choices depended on the
				// old one, and then preloads spinnerListDates for level two. parent02 recomputes
				// that list anyway when it opens.
				readyDriverOne.setText(spinnerListDates.get(pos));
				readyDriverTwo.setText("");
				readyDriverThree.setText("");
			}
			spinnerListDates.clear();
			spinnerListDates = (InitCarType.getListData(readyDriverOne
					.getText().toString()));

			break;
		case 23: // 准驾
			if (pos >= 0 && pos <= spinnerListDates.size()) {
				readyDriverTwo.setText(spinnerListDates.get(pos));
				readyDriverThree.setText("");
			}

			// After these calls only InitCarType.datas is read. It holds the choices for the
			// second level without the absence type and becomes spinnerListDates.
			InitCarType.getListData(readyDriverTwo.getText().toString());
			InitCarType.deleteData(spinner_absence_type_name_tv.getText()
					.toString());
			spinnerListDates = InitCarType.datas;
			break;

		case 24: // 准驾
			if (pos >= 0 && pos <= spinnerListDates.size()) {
				// The last level has no dependent levels, so only its own label changes.
				readyDriverThree.setText(spinnerListDates.get(pos));
			}
			spinnerListDates.clear();
			break;
		case 25:
			// Finds the vehicle entry whose characters 2 to 8 equal the shown text and takes its
			// first character as plateId. When two entries share those characters, the later one
			// wins.
			spinner_vehicles_plate_tv.setText(vehiclesPlateList.get(pos));
			for (int i = 0; i < vehiclePlateData.length; i++) {
				if (vehiclesPlateList.get(pos).equals(vehiclePlateData[i].substring(2, 9))) {
					plateId=vehiclePlateData[i].substring(0, 1);
				}
			}
			break;

		default:
			break;
		}

	}

    // Opens the drop-down list for the given spinner; the index is kept for the item callback.
    private void showSpinWindow(int index) {
        // The keyboard is hidden before the popup opens. spinnerIndex is set next, so the coming
        // pick is routed to this picker.
        hideSoftInputFromWindowIfNeed();
        spinnerIndex = index;
        switch (index) {
            case 1:
                // Each case creates a new popup, loads the list that onItemClick will index for
                // this number, sizes the popup to the anchor's width, and opens it under the
                // anchor. The earlier popup object is simply replaced.
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(mySendRegionList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_area_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_area_rootView);
                break;

            case 2:
                mSpinerPopWindow = new SpinerPopWindow(this);
                // Uses the same fallback rule as onClick and case 2 of onItemClick, so the popup
                // and the pick read the same list.
                if (carTypeList.size() > 0) {
                    mSpinerPopWindow.refreshData(carTypeList, 0);
                } else {
                    mSpinerPopWindow.refreshData(spinnerListDates, 0);
                }
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_plate_type_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_plate_type_rootView);

                break;
            case 3:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_doucment_type_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_doucment_type_rootView);

                break;

            case 4:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_absence_type_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_absence_type_rootView);
                break;

            case 5:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_applecar_type_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_applecar_type_rootView);
                break;
            case 6:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_carcolor_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_carcolor_rootView);
                break;
            case 7:

                mSpinerPopWindow = new SpinerPopWindow(this);
                // The reason picker shows applayList, not spinnerListDates, because its names must
                // stay aligned with reasonData.
                mSpinerPopWindow.refreshData(applayList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_applyReaseon_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_applyReaseon_rootView);
                break;
            case 8:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_applytype_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_applytype_rootView);
                break;
            case 9:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_plate_prefix_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_plate_prefix_rootView);
                break;

            case 10:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myRegionList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_area_get_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_area_get_rootView);
                break;
            case 11:
                mSpinerPopWindow = new SpinerPopWindow(this);
                // The entrusted pickers show their own lists, not the general province table.
                mSpinerPopWindow.refreshData(myEntrustedProvinceList, 0);

                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(relativeProvince.getWidth());
                mSpinerPopWindow.showAsDropDown(relativeProvince);
                break;
            case 12:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myEntrustedCityList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(relativeCity.getWidth());
                mSpinerPopWindow.showAsDropDown(relativeCity);
                break;
            case 13:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_doucment_requestPlate_rootView.getWidth());
                mSpinerPopWindow
                        .showAsDropDown(spinner_doucment_requestPlate_rootView);
                break;
            case 14:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(requestPlateTypelist, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_send_plate_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_send_plate_rootView);
                break;

            case 15:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(mySendProvinceList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_send_province_rootView
                        .getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_send_province_rootView);
                break;
            case 16:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(mySendCityList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_send_city_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_send_city_rootView);
                break;
            case 17:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myProvinceList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_getProvince_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_getProvince_rootView);
                break;
            case 18:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myCityList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_getCity_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_getCity_rootView);
                break;
            case 19:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myproveProvinceList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_Prove_Province_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_Prove_Province_rootView);
                break;
            case 20:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myproveCityList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_prove_City_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_prove_City_rootView);
                break;
            case 21:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myproveRegionList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_prove_area_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_prove_area_rootView);
                break;

            case 22:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(parent01.getWidth());
                mSpinerPopWindow.showAsDropDown(parent01);
                break;
            case 23:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(parent02.getWidth());
                mSpinerPopWindow.showAsDropDown(parent02);
                break;
            case 24:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(parent03.getWidth());
                mSpinerPopWindow.showAsDropDown(parent03);
                break;
            case 25:

                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(vehiclesPlateList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_vehicles_plate_rootView
                        .getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_vehicles_plate_rootView);

                break;

            default:
                break;
        }
    }

    /**
     * Clears every row and rebuilds the form for the other nature. When the new configuration has
     * a HolderNatureId row for that nature, the rebuilt switch gets a fresh listener.
     * checkPersonUnit is updated after the rebuild.
     */
    private void intchoiceunitRadioGroup() {
        RadioGroup radiochoiceunitGroup = (RadioGroup) personunitview.findViewById(R.id.personUnitGroup);
        radiochoiceunitGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.personal) {
                            // All views are removed before the rebuild so the old rows do not
                            // remain on screen next to the new ones.
                            linearLayout.removeAllViews();
                            initLayoutPerson();
                            checkPersonUnit = 1;
                        } else {
                            if (checkedId == R.id.group) {
                                linearLayout.removeAllViews();
                                initLayoutUnit();
                                checkPersonUnit = 2;
                            }
                        }
                    }
                });
    }

    /**
     * Handles the IdPlaces yes/no choice. The buttons are looked up again from booleanIdview, so
     * the drawables follow the row that was just built.
     */
    private void initRadioGroup() {
        RadioGroup radioGroup = (RadioGroup) booleanIdview.findViewById(R.id.radioGroup);
        final RadioButton ysButton = (RadioButton) booleanIdview.findViewById(R.id.yesID);
        final RadioButton noButton = (RadioButton) booleanIdview.findViewById(R.id.noID);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.yesID) {
                    // 是
                    IDPlaces = "是";
                    // Yes shows the stay number entry and no hides it again, with the drawables
                    // swapped to match.
                    stayLinear.setVisibility(View.VISIBLE);
                    ysButton.setButtonDrawable(R.drawable.buttonchoice);
                    noButton.setButtonDrawable(R.drawable.nochoice);
                } else if (checkedId == R.id.noID) {
                    IDPlaces = "否";
                    stayLinear.setVisibility(View.GONE);
                    ysButton.setButtonDrawable(R.drawable.nochoice);
                    noButton.setButtonDrawable(R.drawable.buttonchoice);
                }
            }
        });

    }

    /**
     * Handles the pick-up/self choice. pick_up_address shows the address block and sets postMyWay
     * to 1; autono_my_address hides every address part and sets postMyWay to 2.
     */
    private void intPick_up_autoMyRadioGroup() {
        RadioGroup pick_up_radioGroup = (RadioGroup) sendAddressview.findViewById(R.id.pcik_up_radioGroup);
        pick_up_radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.pick_up_address) {
                            // The default group reappears only when defauStrings, the split
                            // GetAddress default, exists. In mode 1, the entry layouts stay hidden
                            // when defauStrings exists and show when it is null; in any other mode
                            // they show.
                            if (defauStrings != null) {
                                addressRadioGroup.setVisibility(View.VISIBLE);
                            }
                            textAddress.setVisibility(View.VISIBLE);
                            if (defaultSendAddress == 1) {
                                if (defauStrings == null) {
                                    provinceLayout.setVisibility(View.VISIBLE);
                                    sendaddressLayout.setVisibility(View.VISIBLE);
                                } else {
                                    provinceLayout.setVisibility(View.GONE);
                                    sendaddressLayout.setVisibility(View.GONE);
                                }

                            } else {
                                provinceLayout.setVisibility(View.VISIBLE);
                                sendaddressLayout.setVisibility(View.VISIBLE);
                            }
                            pick_up_addressButton.setButtonDrawable(R.drawable.buttonchoice);
                            autono_my_addressButton.setButtonDrawable(R.drawable.nochoice);
                            postMyWay = 1;
                        } else if (checkedId == R.id.autono_my_address) {
                            textAddress.setVisibility(View.GONE);
                            addressRadioGroup.setVisibility(View.GONE);
                            provinceLayout.setVisibility(View.GONE);
                            sendaddressLayout.setVisibility(View.GONE);
                            pick_up_addressButton.setButtonDrawable(R.drawable.nochoice);
                            autono_my_addressButton.setButtonDrawable(R.drawable.buttonchoice);
                            postMyWay = 2;
                        }
                    }
                });
    }

	
	/**
	 * Switches the send address between the four-part default (mode 1, entry layouts hidden) and a
	 * typed address (mode 2, entry layouts shown). It is attached only when a four-part default
	 * exists.
	 */
	private void initsendaddressRadioGroup(){
		RadioGroup mRadioGroup = (RadioGroup) sendAddressview.findViewById(R.id.addressRadioGroup);
		mRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				//改变地址状态的时候,分为两种情况.
				if (checkedId == R.id.defaultAddress) {
					provinceLayout.setVisibility(View.GONE);
					sendaddressLayout.setVisibility(View.GONE);
					defaultSendAddress = 1;
					senddefaultButton.setButtonDrawable(R.drawable.buttonchoice);
					sendnewaddButton.setButtonDrawable(R.drawable.nochoice);
					//1为默认地址
				}else if (checkedId == R.id.newAddress) {
					//显示地址输入框
					provinceLayout.setVisibility(View.VISIBLE);
					sendaddressLayout.setVisibility(View.VISIBLE);
					defaultSendAddress = 2;
					senddefaultButton.setButtonDrawable(R.drawable.nochoice);
					sendnewaddButton.setButtonDrawable(R.drawable.buttonchoice);
					//2为新地址
				}
			}
		});
	}
	/**
	 * 获取地址选择
	 */
	private void initgetAddressRadioGroup(){
		
		// Applies the same switch to the get address, updating defaultGetAddress and the get
		// layouts.
		RadioGroup getradioGroup=(RadioGroup)choiceGetAddressView.findViewById(R.id.getradioGroup);
		getradioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				//改变地址状态的时候,分为两种情况.
				if (checkedId == R.id.defaultAddress) {
					getprovinceLinear.setVisibility(View.GONE);
					getaddressLinear.setVisibility(View.GONE);
					defaultGetAddress = 1;
					getdefaultButton.setButtonDrawable(R.drawable.buttonchoice);
					getnewButton.setButtonDrawable(R.drawable.nochoice);
					//1为默认地址
				}else if (checkedId == R.id.newAddress) {
					//显示地址输入框
					getprovinceLinear.setVisibility(View.VISIBLE);
					getaddressLinear.setVisibility(View.VISIBLE);
					defaultGetAddress = 2;
					getdefaultButton.setButtonDrawable(R.drawable.nochoice);
					getnewButton.setButtonDrawable(R.drawable.buttonchoice);
				}
			}
		});
	}
	/**
	 * 司机组选择
	 */
	private void intDriverGroup(){
		// Handles the lost-licence yes/no choice. Each choice stores ifDriverlose and, when the
		// send address row exists, reapplies the visibility rules. Unlike the rules at the end of
		// the layout methods, a "整" reason with "否" shows the block here.
		RadioGroup driverGroup=(RadioGroup)driverLoseView.findViewById(R.id.driverGroup);
		driverGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				if (checkedId == R.id.yesloseDriverBut) {
					yesloseDriverBut.setButtonDrawable(R.drawable.buttonchoice);
					noloseDriverBut.setButtonDrawable(R.drawable.nochoice);
					ifDriverlose = "是";

					//如果是派送地址的话,需要特殊处理,进行判断
					if (!TextUtils.isEmpty(zhujiKeyString)&&zhujiKeyString.equals("SendAddress")) {
						if (flagAppleReason==true&&flagDriverLose==true) {
							if (spinner_applyReaseon_tv.getText().toString().contains("整")&&ifDriverlose.equals("是")) {
								sendAddressview.setVisibility(View.GONE);
							}else if (!spinner_applyReaseon_tv.getText().toString().contains("整")) {
								sendAddressview.setVisibility(View.VISIBLE);
							}else if (spinner_applyReaseon_tv.getText().toString().contains("整")&&ifDriverlose.equals("否")) {
								sendAddressview.setVisibility(View.VISIBLE);
							}
							
						}else if (flagAppleReason == true&&flagDriverLose ==false) {
							if (spinner_applyReaseon_tv.getText().toString().contains("整")) {
								sendAddressview.setVisibility(View.GONE);
							}else {
								sendAddressview.setVisibility(View.VISIBLE);
							}
							
						}else if (flagAppleReason==false&&flagDriverLose==true) {
							if (ifDriverlose.equals("是")) {
								sendAddressview.setVisibility(View.GONE);
							}else {
								sendAddressview.setVisibility(View.VISIBLE);
							}
							
						}
					}
					
					
				}else if (checkedId == R.id.noloseDriverBut) {
					yesloseDriverBut.setButtonDrawable(R.drawable.nochoice);
					noloseDriverBut.setButtonDrawable(R.drawable.buttonchoice);
					ifDriverlose = "否";
					// Picking no also shows the islost_driver tip before the visibility is
					// recomputed.
					Bussiness_initSpinnerListData.ReasonApplication(mContext,
							getString(R.string.islost_driver), "提示");
					//如果是派送地址的话,需要特殊处理,进行判断
					if (!TextUtils.isEmpty(zhujiKeyString)&&zhujiKeyString.equals("SendAddress")) {
						if (flagAppleReason==true&&flagDriverLose==true) {
							//如果丢失司机按钮是是的话,不需要加载派送地址
							if (spinner_applyReaseon_tv.getText().toString().contains("整")&&ifDriverlose.equals("是")) {
								sendAddressview.setVisibility(View.GONE);
							}else if (!spinner_applyReaseon_tv.getText().toString().contains("整")) {
								sendAddressview.setVisibility(View.VISIBLE);
							}else if (spinner_applyReaseon_tv.getText().toString().contains("整")&&ifDriverlose.equals("否")) {
								sendAddressview.setVisibility(View.VISIBLE);
							}
							
						}else if (flagAppleReason == true&&flagDriverLose ==false) {
							//如果选择整车了,隐藏,否则显示
							if (spinner_applyReaseon_tv.getText().toString().contains("整")) {
								sendAddressview.setVisibility(View.GONE);
							}else {
								sendAddressview.setVisibility(View.VISIBLE);
							}
							
						}else if (flagAppleReason==false&&flagDriverLose==true) {
							if (ifDriverlose.equals("是")) {
								sendAddressview.setVisibility(View.GONE);
								
							}else {
								sendAddressview.setVisibility(View.VISIBLE);
							}
							
						}
					}
					
				}
			}
		});
	}
	/**
	 * 货物性质选择
	 */
	private void intNatureGroup(){
		// Stores the nature choice as "是" or "否" in ifNature and mirrors it in the drawables. No
		// view visibility depends on it.
		RadioGroup natureRadioGroup=(RadioGroup)freightNatureView.findViewById(R.id.natureGroup);
		natureRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				if (checkedId == R.id.yesNature) {
					yesNature.setButtonDrawable(R.drawable.buttonchoice);
					noNature.setButtonDrawable(R.drawable.nochoice);
					ifNature = "是";
				}else if (checkedId == R.id.noNature) {
					yesNature.setButtonDrawable(R.drawable.nochoice);
					noNature.setButtonDrawable(R.drawable.buttonchoice);
					ifNature = "否";
				}
			}
		});
	}
	
	
	/**
	 * getCurrentFocus() can return null when nothing has focus. The resulting exception is caught
	 * and printed, so opening a picker is never blocked by it.
	 */
	private void hideSoftInputFromWindowIfNeed() {		
		InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()){
			try{
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}


	private void getData(){
	    HttpResult docHR = new HttpResult();
	    GlobalStuff gs = (GlobalStuff) getApplicationContext();
	    
		Intent businessIntent =  getIntent();
		// configId is sent here as TypeId and reused by postData and both jump methods as typeId.
		String tpyeIdString  = businessIntent.getStringExtra("configId");
		String url = gs.getBaseUrl() + vConstants.GET_BUSSINESS_CONFIG;		
		// The message codes are: what 1 means a response arrived, -1 means no network, and
		// anything else means a server failure. A response counts only when IsSuccess equals "1",
		// ignoring case; otherwise its ErrorCode is shown.
		docHandler = new SafeHandler(this){
			public void handleMessage(Message msg) {
			    // A null from getmOuter().get() means the activity can no longer be reached, and
			    // the message is dropped.
			    BussinesslFillInTotalInfoActivity outer = (BussinesslFillInTotalInfoActivity)getmOuter().get();
			    if (outer!=null){
			        HashMap<String, String> map;
			        if (msg.what == 1) {
			        	//有数据返回的情况
			            map = docHR.getSimpleMap();
			            if (map != null) {
			                // IsVerifyInsurance comes from Boolean.parseBoolean, so only "true" in
			                // any letter case gives true. PostWay must be a whole number, or
			                // parseInt throws.
			                if (map.get("IsSuccess").equalsIgnoreCase("1")){
			                    //返回数据成功的情况下
			                	//是否校验保险
			                	IsVerifyInsurance = Boolean.parseBoolean(map.get("IsVerifyInsurance"));
			                	//服务器返回的完成方式
			                	postWay = Integer.parseInt(map.get("PostWay"));
			                    // Each element of Data is one node. It is parsed into rows and
			                    // appended, so data keeps the response order; getData runs once
			                    // from onCreate, so data starts empty.
			                    ArrayList<String> fData = docHR
			                            .toSimpleArrayList(map.get("Data"));
			                    for (int i = 0; i < fData.size(); i++) {
			                    	
			                    	System.out.println("business: fData"+i+"="+fData.get(i));
			                        ArrayList<HashMap<String, String>> row;
			                        row = docHR.toSimpleArrayMap(fData.get(i));
			                        for (int j = 0; j < row.size(); j++) {
			                        	System.out.println("business: row"+j+"="+row.get(j).get("Key"));
			                        }	                        
			                        data.add(row);
			                    }
			                    // The button label and nextLayout visibility follow the node
			                    // count. A count other than 1 or 2 builds no form and leaves the
			                    // next row hidden.
			                    TextView sumitTextView = (TextView) findViewById(R.id.sumitTextView);
			                    //动态生成界面
			                    if (data.size()==1) {//如果所有数据只有一个节点
			                    	//显示下一步布局
			                    	nextLayout.setVisibility(View.VISIBLE);
			                    	//填充数据
			                    	initLayoutPerson();
			                    	sumitTextView.setText("提交");
								    		                  	
								}else if (data.size()==2) {
									//填充数据
									initLayoutPerson();
									nextLayout.setVisibility(View.VISIBLE);
									sumitTextView.setText("下一步 ");
								}
			                    
			                }else {
			                	common.showTip(map.get("ErrorCode"));
			                }                
			            }else {
			            	common.showTip("无数据返回!");
			            }
			        }else if (msg.what == -1) {
			        	common.showTip("无可用网络连接，请连接网络!");
					}else {
		            	common.showTip("无法获取服务器数据!");
		            }
			    }
			}
		};
		// The shared global parameters come first, and TypeId is appended to them.
		List<NameValuePair> params = PostGlobalVariable.setGlobalNameValue(mContext);
		// 请求提交的参数信息
		params.add(new BasicNameValuePair("TypeId", tpyeIdString));
		// docHR is read by the handler once docHandler receives its message.
		httpJson.updateHRPostWithMap(docHR,docHandler,url,params);
	}
    /**
     * Runs the insurance lookup. licenseNo is the prefix plus the plate number, followed by the
     * frame and engine numbers, each trimmed. All four rows must have been built, because their
     * views are read directly.
     */
    private void GetIsDadi() {
        HttpResult docHR = new HttpResult();
        String urlString = vConstants.DADI_ISNOT_API_SUFFIX
                + "?licenseNo=" + spinner_plate_prefix_tv.getText().toString().trim()
                + plate_number.getText().toString().trim() + "&vehicleFrameNo=" + frameEdit.getText().toString().trim() + "&engineNo=" + engineEdit.getText().toString().trim();
        dadiHandler = new SafeHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                final BussinesslFillInTotalInfoActivity outer = (BussinesslFillInTotalInfoActivity) this.getmOuter().get();
                if (outer != null) {
                    if (msg.what == 1) {
                        HashMap<String, String> map = docHR.getSimpleMap();
                        if (map != null) {
                            // On IsSuccess "1", the response sets Isinsurance, VehicleTaxFlag and
                            // dadiUrl. Otherwise these keep their earlier values, which are 0, 0
                            // and null on the first call, so Url becomes "@". Both outcomes write
                            // the same bundle keys and take the same address check.
                            if (map.get("IsSuccess").equalsIgnoreCase("1")) {
                                Isinsurance = Integer.parseInt(map.get("IsInsurance"));
                                VehicleTaxFlag = Integer.parseInt(map.get("VehicleTaxFlag"));
                                dadiUrl = map.get("Url");
                                if (TextUtils.isEmpty(dadiUrl)) {
                                    // An empty or missing Url is written to the bundle as "@".
                                    bundelBundle.putString("Url", "@");
                                } else {
                                    bundelBundle.putString("Url", dadiUrl);
                                }
                                bundelBundle.putString("Isinsurance",
                                        String.valueOf(Isinsurance));
                                bundelBundle.putString("VehicleTaxFlag",
                                        String.valueOf(VehicleTaxFlag));
                                // 0-不切换,1-切换为默认地址，2-新增地址
                                if (defaultSendAddress == 1) {
                                    // Applies the same local area check as in onClick, with flag 2
                                    // so that confirming continues into jumpIntent2.
                                    if (senddefauStrings != null && senddefauStrings.length == 4) {
                                        if (sendAddressview.getVisibility() == View.VISIBLE) {
                                            if (!senddefauStrings[0].equals("广西")) {
                                                addressApplication(BussinesslFillInTotalInfoActivity.this, 2);
                                            } else {
                                                if (!senddefauStrings[1].equals("南宁")) {
                                                    addressApplication(BussinesslFillInTotalInfoActivity.this, 2);
                                                } else {
                                                    if (senddefauStrings[1].equals("南宁") && !Bussiness_initSpinnerListData.initlistDate(1).contains(senddefauStrings[2])) {
                                                        addressApplication(BussinesslFillInTotalInfoActivity.this, 2);
                                                    } else {
                                                        jumpIntent2();
                                                    }
                                                }
                                            }
                                        } else {
                                            jumpIntent2();
                                        }
                                    }
                                } else if (defaultSendAddress == 2) {
                                    jumpIntent2();
                                } else if (defaultSendAddress == 0) {
                                    jumpIntent2();
                                }
                            } else {
                                Intent itentIntent = new Intent();
                                itentIntent.setClass(mContext,
                                        SixTenPicActivity.class);
                                if (TextUtils.isEmpty(dadiUrl)) {
                                    bundelBundle.putString("Url", "@");
                                } else {
                                    bundelBundle.putString("Url", dadiUrl);
                                }
                                bundelBundle.putString("Isinsurance",
                                        String.valueOf(Isinsurance));
                                bundelBundle.putString("VehicleTaxFlag",
                                        String.valueOf(VehicleTaxFlag));
                                // 0-不切换,1-切换为默认地址，2-新增地址
                                if (defaultSendAddress == 1) {
                                    if (senddefauStrings != null && senddefauStrings.length == 4) {
                                        if (sendAddressview.getVisibility() == View.VISIBLE) {
                                            if (!senddefauStrings[0].equals("广西")) {
                                                addressApplication(BussinesslFillInTotalInfoActivity.this, 2);
                                            } else {
                                                if (!senddefauStrings[1].equals("南宁")) {
                                                    addressApplication(BussinesslFillInTotalInfoActivity.this, 2);
                                                } else {
                                                    if (senddefauStrings[1].equals("南宁") && !Bussiness_initSpinnerListData.initlistDate(1).contains(senddefauStrings[2])) {
                                                        addressApplication(BussinesslFillInTotalInfoActivity.this, 2);
                                                    } else {
                                                        jumpIntent2();
                                                    }
                                                }
                                            }
                                        } else {
                                            jumpIntent2();
                                        }
                                    }
                                } else if (defaultSendAddress == 2) {
                                    jumpIntent2();
                                } else if (defaultSendAddress == 0) {
                                    jumpIntent2();
                                }
                            }
                        } else {
                            common.showTip("无数据返回!");
                        }
                    } else if (msg.what == -1) {
                        common.showTip("无可用网络连接，请连接网络!");
                    } else {
                        common.showTip("无法获取服务器数据!");
                    }
                }
            }
        };
        httpJson.updateHttpResultWithMap(docHR, dadiHandler, urlString);
    }
    /**
     * 根据登陆人信息，返回地址数据
     */
    private void getAddressData() {
        // Requests the logged-in user's saved addresses by userName and stores the Data rows in
        // addressData, which onClick passes to the validator. Total is parsed as an int and must
        // be numeric.
        HttpResult docHR = new HttpResult();
        GlobalStuff g = (GlobalStuff) BussinesslFillInTotalInfoActivity.this.getApplicationContext();
        String urlString = g.getBaseUrl()
                + vConstants.GET_BUSSINESS_USERNAME_ADDRESS
                + "?userName=" + g.getLoggedInUserName();
        addressHandler = new SafeHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                final BussinesslFillInTotalInfoActivity outer = (BussinesslFillInTotalInfoActivity) this.getmOuter().get();
                if (outer != null) {
                    if (msg.what == 1) {
                        HashMap<String, String> map = docHR.getSimpleMap();
                        if (map != null) {
                            if (map.get("IsSuccess").equalsIgnoreCase("1")) {
                                int totalCount = Integer.parseInt(map.get("Total"));
                                addressData = docHR.toSimpleArrayMap(map.get("Data"));
                                for (int i = 0; i < addressData.size(); i++) {
                                }
                            } else {
                                common.showTip(map.get("ErrorCode"));
                            }
                        } else {
                            common.showTip("无数据返回!");
                        }
                    } else if (msg.what == -1) {
                        common.showTip("无可用网络连接，请连接网络!");
                    } else {
                        common.showTip("无法获取服务器数据!");
                    }
                }
            }
        };
        httpJson.updateHttpResultWithMap(docHR, addressHandler, urlString);

    }
    /**
     * Submits the whole form as one multipart POST to PostBusiness, with userName and typeId in
     * the query. bundelBundle must already be filled; onClick fills it before calling here.
     */
    public void postData() {
        HttpResult httpResult = new HttpResult();
        GlobalStuff g = (GlobalStuff) BussinesslFillInTotalInfoActivity.this.getApplicationContext();
        String urlString = g.getBaseUrl() + "api/BusinessApi/PostBusiness"
                + "?userName=" + g.getLoggedInUserName() + "&typeId=" + getIntent().getStringExtra("configId");
        postHandler = new SafeHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                final BussinesslFillInTotalInfoActivity outer = (BussinesslFillInTotalInfoActivity) this.getmOuter().get();
                if (outer != null) {
                    // With what 1 and IsSuccess "1", the handler stores Message and opens the
                    // success dialog. Any other IsSuccess shows Message as a tip, and any other
                    // what shows a generic failure.
                    if (msg.what == 1) {
                        HashMap<String, String> map = httpResult.getSimpleMap();
                        if (map.get("IsSuccess").equalsIgnoreCase("1")) {
                            postInfo = map.get("Message");
                            succussDialog();
                        } else {
                            common.showTip(map.get("Message"));
                        }
                    } else {
                        common.showTip("提交数据失败");
                    }
                }
            }
        };
        // The filled form goes as the multipart body, with the shared global values and TypeId.
        bundelBundle.putAll(PostGlobalVariable.setBundleValue(mContext));
        // TypeId is written after the global values, so it wins if those values contain the same
        // key.
        bundelBundle.putString("TypeId", getIntent().getStringExtra("configId"));
        httpJson.updateHRPostWithMap(httpResult, postHandler, urlString, getMultiPartEntity());
    }

    /**
     * 返回HttpEntity的查询实体
     */
    public HttpEntity getMultiPartEntity() {
        // Common turns every bundle entry into multipart content; the entity is built once per
        // call.
        MultipartEntityBuilder entityBuilder = common.transBundleToMEBuilderWithJson(bundelBundle);
        return entityBuilder.build();
    }

    /**
     * Neither back nor an outside touch dismisses this dialog, so the only way out is its negative
     * button.
     */
    private void succussDialog() {
        final DrivingSuccessNormalDialog builder = new DrivingSuccessNormalDialog(
                mContext);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setMessage(postInfo);
        builder.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(mContext,
                            NewsPersonalActivity.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, when NewsPersonalActivity is already in the
                    // task, the activities above it, including this one, are closed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * A flag of 0 continues with jumpIntent, a flag of 1 with postData and a flag of 2 with
     * jumpIntent2. Any other flag only closes the dialog.
     */
    private void addressApplication(Context mContext, int flag) {
        // Sets up the out-of-area prompt. The positive button only dismisses it, leaving the user
        // on the form to change the address; the negative button dismisses it and continues with
        // the next step for the flag.
        RegisterProgressDialog dgDialog = new RegisterProgressDialog(mContext,
                null);
        dgDialog.setInteractionMode(0);
        dgDialog.setTitle("提示");
        dgDialog.setMessage(getString(R.string.address_warn));
        final RegisterProgressDialog cgDialog = dgDialog;
        dgDialog.setPositiveButton("", new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cgDialog.dismiss();
            }
        });
        dgDialog.setNegativeButton("", new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cgDialog.dismiss();
                if (flag == 0) {
                    jumpIntent();
                } else if (flag == 1) {
                    postData();
                } else if (flag == 2) {
                    jumpIntent2();
                }
            }
        });
    }

    /**
     * Passes the filled bundle, the whole configuration, the person/unit choice, typeId and
     * IsVerifyInsurance to SixTenPicActivity. data travels as a Serializable extra, since
     * ArrayList and HashMap are serializable.
     */
    private void jumpIntent() {
        Intent itentIntent = new Intent();
        itentIntent.setClass(mContext,
                SixTenPicActivity.class);
        itentIntent.putExtra("personUnitflag", checkPersonUnit);
        itentIntent.putExtra("bussinessConfig", data);
        itentIntent.putExtra("fileBundel", bundelBundle);// 已经填的参数值。
        itentIntent.putExtra("typeId", getIntent().getStringExtra("configId"));
        itentIntent.putExtra("IsVerifyInsurance", IsVerifyInsurance);
        itentIntent.setClass(mContext, SixTenPicActivity.class);
        startActivity(itentIntent);
    }

    /**
     * Passes the same extras as jumpIntent, plus Isinsurance and VehicleTaxFlag as int extras. The
     * bundle already carries both as strings from the GetIsDadi handler.
     */
    private void jumpIntent2() {
        Intent itentIntent = new Intent();
        itentIntent.putExtra("personUnitflag", checkPersonUnit);
        itentIntent.putExtra("bussinessConfig", data);
        itentIntent.putExtra("typeId", getIntent().getStringExtra("configId"));
        itentIntent.putExtra("IsVerifyInsurance", IsVerifyInsurance);
        itentIntent.putExtra("Isinsurance", Isinsurance);
        itentIntent.putExtra("VehicleTaxFlag", VehicleTaxFlag);
        itentIntent.putExtra("fileBundel", bundelBundle);
        itentIntent.setClass(mContext, SixTenPicActivity.class);
        startActivity(itentIntent);
    }

}
