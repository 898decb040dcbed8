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

public class BussinesslFillInTotalInfoActivity extends Activity implements
        View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
    private View parent01;
    private View parent02;
    private View parent03;
    private LayoutInflater inflater;
    private List<Address> listPro;
    private Map<String, List<Address>> mapCity;
    public Map<String, List<Address>> mapRegion;
    private List<String> myProvinceList;
    private List<String> myCityList;
    private List<String> myRegionList;
    private List<Address> showListCity;
    private List<Address> sendshowListCity;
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
    private List<String> spinnerListDates = new ArrayList<String>();
    private List<String> applayList = new ArrayList<String>();
    private List<String> vehiclesPlateList = new ArrayList<String>();
    private List<String> carTypeList = new ArrayList<String>();
    private List<String> requestPlateTypelist = new ArrayList<String>();
    private Context mContext = this;
    public String IDPlaces = "否";

    /**
     * Picker ids from 1 to 25 are all distinct. spinnerIndex holds one of them to record which
     * field the shared popup is filling, so a new id must not repeat an existing value.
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
    private String[] cartypeStrings;
    private String[] defauStrings;
    private String[] vehiclePlateData;
    private String[] reasonData;
    private String[] senddefauStrings;
    private String plateId;
    private String postInfo;
    private int postWay;
    private int postMyWay;
    private String zhujiKeyString;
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

    private Common common = new Common(this);
    private ArrayList<ArrayList<HashMap<String, String>>> data = new ArrayList<ArrayList<HashMap<String, String>>>();
    private HttpJson httpJson = new HttpJson(this);
    /**
     * Starts at 1 to mark the first of the person or unit choices as selected.
     */
    private int checkPersonUnit = 1;
    private ArrayList<HashMap<String, String>> addressData = new ArrayList<HashMap<String, String>>();
    private int defaultSendAddress = 0;
    /**
     * Starts at 1, while defaultSendAddress starts at 0, so the two address choices begin in
     * different states.
     */
    private int defaultGetAddress = 1;    // 记录额默认选择地址
    /**
     * "是" and "否" are the yes and no values. These flags start at yes, and IDPlaces starts at no.
     */
    private String ifDriverlose = "是";
    private String ifNature = "是";

    private TextView documentNumbertext;
    private TextView textAddress;
    private EditText beiantelephone;
    private View booleanIdview;
    String reasonString = "";//备案原因
    private LinearLayout nextLayout;

    private Bundle bundelBundle;
    private View spinner_getProvince_rootView;
    private View spinner_getCity_rootView;
    private View spinner_send_city_rootView;
    private View spinner_send_province_rootView;
    private LinearLayout linearLayout;
    private LinearLayout radioLayout;

    private SafeHandler dadiHandler;
    private SafeHandler postHandler;
    private SafeHandler docHandler;
    private SafeHandler addressHandler;

    boolean flagSendAddress = false;
    boolean flagAppleReason = false;
    boolean flagDriverLose = false;
    private int Isinsurance;
    private boolean IsVerifyInsurance;
    private TextView proveProvinceText;
    private TextView provecityText;
    private int VehicleTaxFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bussiness_total_fillinfo);
        // The caption comes from the "businesstitle" extra of the launching intent. The title view
        // below is then set to a fixed text anyway.
        common.setCaption(getIntent().getStringExtra("businesstitle"));
        // The global state must be set on common before initialActivity, since that call runs
        // after it.
        common.setGlobal((GlobalStuff) getApplicationContext());
        common.initialActivity();
        TextView titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText("申请信息");
        radioLayout = (LinearLayout) findViewById(R.id.radioLayout);
        linearLayout = (LinearLayout) findViewById(R.id.zhu_layout);
        nextLayout = (LinearLayout) findViewById(R.id.next_layout);
        nextLayout.setOnClickListener(this);

        inflater = LayoutInflater.from(this);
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

        // The province, city and region tables must be read before the lists below are built from
        // them. The city and region maps are keyed by the parent entry's getPk() value.
        ReadDataTxt.readTxt(mContext, listPro);
        ReadDataTxt.readCityTxt(mContext, mapCity);
        ReadDataTxt.readRegionTxt(mContext, mapRegion);

        ReadDataTxt.readEntrustedTxt(mContext, EntrustedProvince);
        ReadDataTxt.readEntrustedCityTxt(mContext, EntrustedMdMap);

        // The plain, prove and send province lists each get every province name in file order. The
        // first entry of each therefore matches listPro.get(0), whose cities are loaded next.
        for (int i = 0; i < listPro.size(); i++) {
            myProvinceList.add(listPro.get(i).getName());
            myproveProvinceList.add(listPro.get(i).getName());

            mySendProvinceList.add(listPro.get(i).getName());
        }

        // Only the first province's cities are preloaded, so the city lists start out matching the
        // first province. listPro must not be empty here, or get(0) throws
        // IndexOutOfBoundsException and the activity never opens.
        Address address = listPro.get(0);
        String pkString = address.getPk();
        // If the city map holds no entry for this province key, showListCity is null and the loop
        // below throws NullPointerException. The province and city data files must stay consistent
        // by key.
        showListCity = mapCity.get(pkString);

        // The lists were created empty a few lines above, so this check always passes in onCreate.
        // The fill runs once, and nothing is duplicated if this block is reached with lists
        // already filled.
        if (myCityList.size() == 0) {
            // The plain, prove and send city lists get the same names in the same order. Picker
            // positions in each list then point to the same entry in showListCity.
            for (int j = 0; j < showListCity.size(); j++) {
                myCityList.add(showListCity.get(j).getName());
                myproveCityList.add(showListCity.get(j).getName());

                mySendCityList.add(showListCity.get(j).getName());
            }
        }

        // Regions are preloaded for the first city of the first province only. An empty city list
        // makes get(0) throw, and a missing region key makes regionList null.
        Address regionAddress = showListCity.get(0);
        String regionPkString = regionAddress.getPk();
        List<Address> regionList = mapRegion.get(regionPkString);

        for (int j = 0; j < regionList.size(); j++) {

            myRegionList.add(regionList.get(j).getName());
            myproveRegionList.add(regionList.get(j).getName());

            mySendRegionList.add(regionList.get(j).getName());
        }
        for (int j = 0; j < EntrustedProvince.size(); j++) {
            myEntrustedProvinceList.add(EntrustedProvince.get(j).getName());

        }
        // The entrusted data comes from separate files with its own keys. Its first province and
        // city list are loaded the same way as the address data, with the same failure if the file
        // yields no provinces.
        Address address2 = EntrustedProvince.get(0);
        String pkString2 = address2.getPk();
        // A province key with no entry in EntrustedMdMap leaves EntrustedListCity null, and the
        // loop below throws.
        EntrustedListCity = EntrustedMdMap.get(pkString2);

        if (myEntrustedCityList.size() == 0) {
            for (int j = 0; j < EntrustedListCity.size(); j++) {
                myEntrustedCityList.add(EntrustedListCity.get(j).getName());
            }
        }
        // getData runs only after every picker list is filled, so any handler it sets up can read
        // those lists.
        getData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The onResume and onPause analytics calls must stay paired so session times are tracked
        // correctly.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Pending messages on the four handlers are dropped before the activity goes away. A reply
     * that arrives afterwards then can't touch views of a destroyed activity. Each handler is
     * null-checked because it may never have been created.
     */
    @Override
    protected void onDestroy() {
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
        // The network receiver is released here, after the handlers are cleared and before the
        // superclass tears the activity down.
        common.destroyNetWorkReceiver();
        super.onDestroy();
    }

}
