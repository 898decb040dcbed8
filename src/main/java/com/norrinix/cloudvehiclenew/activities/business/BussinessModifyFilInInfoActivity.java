/*
 * Builds an editable correction form from field rows that the server returns, lets the user pick
 * or type values, then validates and submits them. GetAuditData loads the rows into fData, a list
 * of pages whose rows are maps with Key, Value, IsYes and DefualtValues. Its handler runs
 * initDownData to prepare the address picker lists, then initLayoutPerson to inflate one view per
 * known key into linearLayout. onClick opens pickers through showSpinWindow, which records
 * spinnerIndex so that onItemClick knows which list and view a picked position belongs to. On
 * submit, two pages lead to ReturnSixTenPicActivity and one page leads to postData.
 */
package com.norrinix.cloudvehiclenew.activities.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.NewsPersonalActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.userregisterUtil.InitCarType;
import com.norrinix.cloudvehiclenew.models.business.Address;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.application.AllUppercase;
import com.norrinix.cloudvehiclenew.utils.application.Bussiness_initSpinnerListData;
import com.norrinix.cloudvehiclenew.utils.application.Bussiness_modfiy_pubicMethod;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.ReadDataTxt;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;
import com.talverel.lib.ui.spiner.SpinerPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as the click listener for every tappable row it inflates and as the item listener for every
 * popup it opens. Both callbacks therefore dispatch on ids: onClick switches on the tapped view
 * id, and onItemClick switches on the stored spinnerIndex.
 */
public class BussinessModifyFilInInfoActivity extends Activity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {


    /**
     * Kept as a field so that the helper classes and the anonymous listeners receive the activity
     * as their Context; it is the same object as this.
     */
    private Context mContext = this;
    private LinearLayout linearLayout, nextLayout;
    private LayoutInflater inflater;
    private RadioButton unitButton;
    private RadioButton personButton;
    private RadioButton senddefaultButton;
    private RadioButton pick_up_addressButton;
    private RadioButton autono_my_addressButton;
    private RadioButton sendnewaddButton;
    private RadioButton getdefaultButton;
    private RadioButton getnewButton;
    private RadioButton noButton;
    private RadioButton ysButton;
    private EditText stayNumberText;
    private LinearLayout stayLinear;
    /**
     * The widget fields below stay null unless page 0 holds a row with the matching key. They are
     * passed as they are, null or not, to the validation and bundle helpers on submit.
     */
    private EditText GetzipCodeEdit, angentPhoneEdit, angentNumberEdit, angentNameEdit, sendZipCodeEdit, documentNumberEdit;
    private EditText plate_number, beiantelephone, deliveryAddressEdit, nameEdit, frameEdit, engineEdit;
    private EditText get_address, absence_cartypeEdit, contactPhoneEdit, contactAddressEdit, holderCardAddressEdit, recorAddressEdit;
    private EditText recordZipCode, recordTelEdit, recordEmailEdit, drivingSchoolEdit;
    private EditText driverfileEdit;
    private LinearLayout getprovinceLinear, getaddressLinear;
    /**
     * Root views of inflated rows that other methods reach back into. initRadioGroup,
     * intDriverGroup and intNatureGroup look up their radio groups inside these views.
     * sendAddressview is shown or hidden according to the apply reason and the driver-lost choice.
     */
    private View booleanIdview, sendAddressview, choiceGetAddressView, freightNatureView, driverLoseView;
    private View spinner_area_rootView, spinner_getProvince_rootView, spinner_getCity_rootView, spinner_area_get_rootView;
    private View spinner_Prove_Province_rootView, spinner_prove_City_rootView, spinner_prove_area_rootView, spinner_doucment_type_rootView;
    private View spinner_absence_type_rootView, spinner_applytype_rootView, spinner_applyReaseon_rootView, spinner_plate_type_rootView;
    private View spinner_plate_prefix_rootView, spinner_carcolor_rootView, spinner_applecar_type_rootView, spinner_doucment_requestPlate_rootView;
    private View spinner_send_plate_rootView, spinner_vehicles_plate_rootView, spinner_send_city_rootView;
    private View spinner_send_province_rootView;
    private View parent01, parent02, parent03;
    private TextView textAddress, nameTextView, readyDriverOne, readyDriverTwo, spinner_vehicles_plate_tv;
    private TextView readyDriverThree, EntrustedProvinceText, EntrustedcityText, provecityText, proveProvinceText;
    private LinearLayout provinceLayout, sendaddressLayout, radioLayout;
    private TextView getcityText, getprovinceText, send_provinceText, send_cityText;
    private TextView spinner_area_name_tv, spinner_doucment_type_name_tv, spinner_absence_type_name_tv;
    private TextView spinner_applytype_tv, spinner_applyReaseon_tv, spinner_plate_prefix_tv;
    private TextView spinner_plate_type_name_tv, spinner_carcolor_name_tv, spinner_applecar_type_name_tv;
    private TextView spinner_doucment_requestPlate_name_tv, spinner_send_plate_name_tv, spinner_area_getname_tv;
    private TextView spinner_prove_area_getname_tv;
    private TextView safeStartTime, documentNumbertext;
    /**
     * zhujiKeyString is set only when a SendAddress row is built, and it gates the visibility
     * update in onItemClick. ifDriverlose holds "是" or "否" for the driver-lost choice and starts
     * as "是". driverloseString keeps the server's original DriverLost value so that intDriverGroup
     * can compare against it.
     */
    private String zhujiKeyString, ifDriverlose = "是", driverloseString;
    /**
     * Holds "是" or "否" for the TransportNature choice and is sent through putEditData. It keeps
     * its "是" default when page 0 has no such row.
     */
    private String ifNature = "是";
    private ImageView rightorwrongImageView, driverrightorwrong;
    private View relativeProvince, relativeCity;
    private RadioButton yesloseDriverBut, noloseDriverBut, yesNature, noNature;

    /**
     * spitStrings holds the IdPlaces value split on "|", and the radio listener in initRadioGroup
     * reads it again. vehiclePlateData holds the Vehicles option entries split on "@", with the
     * same indexes as vehiclesPlateList.
     */
    private String[] spitStrings, vehiclePlateData;

    /**
     * Ids for the popups. showSpinWindow stores one in spinnerIndex and onItemClick switches on
     * it, so each value must stay distinct and be handled in both switches.
     */
    private static final int SPINNER_INDEX_AREANAME = 1;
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
     * Set only by showSpinWindow before a popup is shown. It is the only link between an opened
     * popup and the onItemClick branch that handles the pick.
     */
    private int spinnerIndex;
    /**
     * Shared option list for the pickers that have no list of their own. It is reassigned to lists
     * returned by InitCarType and Bussiness_modfiy_pubicMethod, so a later clear() empties
     * whichever list it points to at that moment.
     */
    private List<String> spinnerListDates = new ArrayList<>();
    /**
     * Labels of the apply reasons, index for index with reasonData, whose full entries keep the
     * hint text after "@".
     */
    private List<String> applayList = new ArrayList<>();
    /**
     * Seven-character texts cut from each vehiclePlateData entry. A pick maps back to its entry by
     * comparing this text.
     */
    private List<String> vehiclesPlateList = new ArrayList<>();

    //初始化选择市、县、区三个
    private List<String> mySendProvinceList;
    /**
     * Names shown by the send, get and prove address pickers and by the entrusted pickers.
     * initDownData fills them once from the server values. The province and city picks in
     * onItemClick clear and refill the levels below them.
     */
    private List<String> mySendCityList;
    private List<String> mySendRegionList;
    private List<String> myProvinceList;
    private List<String> myCityList;
    private List<String> myRegionList;
    private List<String> myproveProvinceList;
    private List<String> myproveCityList;
    private List<String> myproveRegionList;
    private List<String> myEntrustedProvinceList;
    private List<String> myEntrustedCityList;
    private List<String> carTypeList = new ArrayList<>();
    /**
     * Entrusted provinces, and in EntrustedMdMap their cities keyed by province pk, are read from
     * their own files in onCreate. EntrustedListCity is the city list of the province looked up
     * last.
     */
    private List<Address> EntrustedProvince;
    private List<Address> EntrustedListCity;
    /**
     * Maps a city pk to its region list, read from a file in onCreate. Every region lookup in this
     * class goes through it.
     */
    public Map<String, List<Address>> mapRegion;
    private Map<String, List<Address>> EntrustedMdMap;
    /**
     * Provinces in file order. Each province name list is built from it in the same order, which
     * is why onItemClick can use a picked position directly as an index into listPro.
     */
    private List<Address> listPro;
    /**
     * Labels of the RequestPlateType options, taken only from entries that contain "@".
     * onItemClick reads the hint from cartypeStrings at the same position, so the two lists line
     * up only while every entry carries "@".
     */
    private List<String> requestPlateTypelist = new ArrayList<>();
    /**
     * "是" when the holder is marked as having a residence elsewhere, otherwise "否". It is set from
     * the IdPlaces value and changed by the radio listener.
     */
    public String IDPlaces = "否";
    /**
     * 1 for a person and 2 for a unit, set from the HolderNatureId row. It is passed to
     * validation, to the bundle and to the next screen, and it stays 0 when that row is absent.
     */
    private int checkPersonUnit;
    /**
     * First character of the chosen Vehicles entry, sent through putEditData together with the
     * displayed plate text.
     */
    private String plateId;
    /**
     * Full RequestPlateType option entries, kept after the row is built so that onItemClick can
     * show the text after "@" for a picked position.
     */
    private String[] cartypeStrings;
    /**
     * Full ApplyReasonId option entries, with the same indexes as applayList.
     */
    private String[] reasonData;
    /**
     * Written by the GetIsDadi response handler from the IsInsurance, VehicleTaxFlag and Url
     * entries of the reply.
     */
    private int Isinsurance;
    private int VehicleTaxFlag;
    private String dadiUrl;
    /**
     * Forwarded to the next screen as the IsVerifyInsurance extra.
     */
    private boolean IsVerifyInsurance;
    /**
     * Built on submit by putEditData. postData adds more entries to it, so it must be assigned
     * before postData runs.
     */
    private Bundle bundelBundle;
    /**
     * PostWay from the GetAuditData response. It must be set before initLayoutPerson builds the
     * SendAddress row, where 2 selects the second delivery option and 0 or 1 selects the first.
     */
    private int postWay;
    /**
     * Message text from a successful submit, shown by succussDialog.
     */
    private String postInfo;
    /**
     * Set while walking page 0 when a key contains SendAddress, ApplyReasonId or DriverLost.
     * Together they decide which rule hides or shows the send address row.
     */
    boolean flagSendAddress = false;
    boolean flagAppleReason = false;
    boolean flagDriverLose = false;

    /**
     * Helper bound to this activity. It handles the title bar, tips, the network receiver released
     * in onDestroy and the multipart body of the submit.
     */
    private Common common = new Common(this);
    // 下滑下拉
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Maps a province pk to its city list, read from a file in onCreate.
     */
    private Map<String, List<Address>> mapCity;
    /**
     * City list of the province looked up last. The send, get and prove pickers all share it, and
     * citiesOfProvince returns it unchanged when no province name matches.
     */
    private List<Address> showListCity;
    /**
     * Pages of field rows from the server. Page 0 drives this form; a second page, when present,
     * is passed on to ReturnSixTenPicActivity together with the first.
     */
    private ArrayList<ArrayList<HashMap<String, String>>> fData = new ArrayList<ArrayList<HashMap<String, String>>>();
    /**
     * Sends the requests and reports each result to the SafeHandler passed with the call.
     */
    private HttpJson httpJson = new HttpJson(this);

    /**
     * Handler for GetAuditData and later for GetIsDadi. Each of those calls replaces it, and
     * onDestroy clears messages only on the current one.
     */
    private SafeHandler docHandler;
    /**
     * Handler for the submit response in postData.
     */
    private SafeHandler postHandler;

    /**
     * Sets up the title bar, the empty lookup tables and the address data, then sends the request
     * whose response builds the form. No field row exists until that response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bussiness_total_fillinfo);
        //上部头布局
        TextView textTitle = (TextView) findViewById(R.id.title);
        // The caption comes from the "businesstitle" extra and is set together with the
        // application's global object before common.initialActivity runs. The title view text is
        // then set to a fixed label.
        common.setCaption(getIntent().getStringExtra("businesstitle"));
        common.setGlobal((GlobalStuff) this.getApplicationContext());
        common.initialActivity();
        textTitle.setText("申请信息");
        //页面布局
        linearLayout = (LinearLayout) findViewById(R.id.zhu_layout);
        nextLayout = (LinearLayout) findViewById(R.id.next_layout);
        // The GetAuditData handler makes this area visible and labels it according to the page
        // count.
        nextLayout.setOnClickListener(this);


        inflater = LayoutInflater.from(this);

        //初始化选择市、县、区三个
        listPro = new ArrayList<Address>();
        mapCity = new HashMap<String, List<Address>>();
        mapRegion = new HashMap<>();
        showListCity = new ArrayList<Address>();
        myProvinceList = new ArrayList<>();
        myCityList = new ArrayList<>();
        myRegionList = new ArrayList<>();
        myproveProvinceList = new ArrayList<>();
        myproveCityList = new ArrayList<>();
        myproveRegionList = new ArrayList<>();
        myEntrustedProvinceList = new ArrayList<>();
        myEntrustedCityList = new ArrayList<>();
        mySendProvinceList = new ArrayList<>();
        mySendCityList = new ArrayList<>();
        mySendRegionList = new ArrayList<>();
        EntrustedProvince = new ArrayList<>();
        EntrustedMdMap = new HashMap<>();
        EntrustedListCity = new ArrayList<>();

        //读取各种数据
        ReadDataTxt.readCityTxt(mContext, mapCity);
        ReadDataTxt.readTxt(mContext, listPro);
        ReadDataTxt.readRegionTxt(mContext, mapRegion);
        ReadDataTxt.readEntrustedTxt(mContext, EntrustedProvince);
        ReadDataTxt.readEntrustedCityTxt(mContext, EntrustedMdMap);

        // Sent last, after all lookup tables are loaded.
        GetAuditData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause, so the analytics session covers the time
        // this screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages of the current docHandler so that a response arriving after
        // destroy does not touch the views. The handler also returns early when its outer
        // reference is gone.
        if (docHandler != null) {
            docHandler.removeCallbacksAndMessages(null);
        }
        // Releases the network receiver held by common before the activity is torn down.
        common.destroyNetWorkReceiver();
        super.onDestroy();
    }

    /**
     * Prepares the picker lists for address rows that are not approved (IsYes false). Send, holder
     * card and get addresses are split on "|" into four parts, province|city|region|detail; the
     * entrusted address has two parts, province|city. Every province is listed while the matching
     * province is found by name, its cities are listed and the matching city found, and that
     * city's regions are listed. Example: "A|B|C|D" lists all provinces, the cities of A and the
     * regions of B.
     */
    private void initDownData() {
        // Keys are tested with contains, in this order. A key holding more than one of these words
        // is handled by the first branch it matches.
        for (int i = 0; i < fData.get(0).size(); i++) {
            if (fData.get(0).get(i).get("Key").contains("SendAddress")
                    && !Boolean.parseBoolean(fData.get(0).get(i).get("IsYes"))) {
                // A value with any other number of parts leaves these lists empty, and the pickers
                // then receive empty lists.
                String[] sendaddress = fData.get(0).get(i).get("Value").split("\\|");
                Address currentProvinceAddress = new Address();
                Address currentCityAddress = new Address();
                if (sendaddress != null && sendaddress.length == 4) {
                    // Every province is added, not only the match. A match sets
                    // currentProvinceAddress, which stays a fresh Address when no name is equal.
                    for (int a = 0; a < listPro.size(); a++) {
                        mySendProvinceList.add(listPro.get(a).getName());
                        if (listPro.get(a).getName().equals(sendaddress[0])) {
                            currentProvinceAddress = listPro.get(a);
                        }
                    }
                    String pka = currentProvinceAddress.getPk();
                    showListCity = mapCity.get(pka);
                    // This branch skips the cities when the province pk has no entry, and the
                    // region loop below checks for null, so unknown names only leave the lists
                    // short. The later branches expect both the province and the city to be found.
                    if (showListCity != null && mySendCityList.size() == 0) {
                        for (int b = 0; b < showListCity.size(); b++) {
                            mySendCityList.add(showListCity.get(b).getName());
                            if (showListCity.get(b).getName().equals(sendaddress[1])) {
                                currentCityAddress = showListCity.get(b);
                            }
                        }
                    }

                    // The region list comes from the matched city's pk. When no city matched, the
                    // pk is that of a fresh Address.
                    String pkb = currentCityAddress.getPk();
                    List<Address> regionList = mapRegion.get(pkb);
                    for (int c = 0; regionList != null && c < regionList.size(); c++) {
                        mySendRegionList.add(regionList.get(c).getName());
                    }
                }
            } else if (fData.get(0).get(i).get("Key").contains("HolderCardAddress")
                    && !Boolean.parseBoolean(fData.get(0).get(i).get("IsYes"))) {
                // Same steps as for the send address, filling the prove lists used by the holder
                // card address pickers.
                String[] holderAddress = fData.get(0).get(i).get("Value").split("\\|");
                Address currentProvinceAddress = new Address();
                Address currentCityAddress = new Address();
                if (holderAddress != null && holderAddress.length == 4) {
                    for (int a = 0; a < listPro.size(); a++) {
                        myproveProvinceList.add(listPro.get(a).getName());
                        if (listPro.get(a).getName().equals(holderAddress[0])) {
                            currentProvinceAddress = listPro.get(a);
                        }
                    }
                    String pka = currentProvinceAddress.getPk();
                    showListCity = mapCity.get(pka);
                    if (myproveCityList.size() == 0) {
                        for (int b = 0; b < showListCity.size(); b++) {
                            myproveCityList.add(showListCity.get(b).getName());
                            if (showListCity.get(b).getName().equals(holderAddress[1])) {
                                currentCityAddress = showListCity.get(b);
                            }
                        }
                    }

                    String pkb = currentCityAddress.getPk();
                    List<Address> regionList = mapRegion.get(pkb);
                    for (int c = 0; c < regionList.size(); c++) {
                        myproveRegionList.add(regionList.get(c).getName());
                    }
                }
            } else if (fData.get(0).get(i).get("Key").contains("GetAddress")
                    && !Boolean.parseBoolean(fData.get(0).get(i).get("IsYes"))) {
                // Same steps again, filling the lists used by the get address pickers.
                String[] getaddress = fData.get(0).get(i).get("Value").split("\\|");
                Address currentProvinceAddress = new Address();
                Address currentCityAddress = new Address();

                if (getaddress != null && getaddress.length == 4) {
                    for (int a = 0; a < listPro.size(); a++) {
                        myProvinceList.add(listPro.get(a).getName());
                        if (listPro.get(a).getName().equals(getaddress[0])) {
                            currentProvinceAddress = listPro.get(a);
                        }
                    }
                    String pka = currentProvinceAddress.getPk();
                    showListCity = mapCity.get(pka);
                    if (myCityList.size() == 0) {
                        for (int b = 0; b < showListCity.size(); b++) {
                            myCityList.add(showListCity.get(b).getName());
                            if (showListCity.get(b).getName().equals(getaddress[1])) {
                                currentCityAddress = showListCity.get(b);
                            }
                        }
                    }

                    String pkb = currentCityAddress.getPk();
                    List<Address> regionList = mapRegion.get(pkb);
                    for (int c = 0; c < regionList.size(); c++) {
                        myRegionList.add(regionList.get(c).getName());
                    }
                }
            } else if (fData.get(0).get(i).get("Key").contains("EntrustedProvince")
                    && !Boolean.parseBoolean(fData.get(0).get(i).get("IsYes"))) {
                // The entrusted address has only a province and a city, so only those two lists
                // are filled, and no city is matched.
                String[] entrustedaddress = fData.get(0).get(i).get("Value").split("\\|");
                Address currentProvinceAddress = new Address();

                if (entrustedaddress != null && entrustedaddress.length == 2) {
                    for (int a = 0; a < EntrustedProvince.size(); a++) {
                        myEntrustedProvinceList.add(EntrustedProvince.get(a).getName());
                        if (EntrustedProvince.get(a).getName().equals(entrustedaddress[0])) {
                            currentProvinceAddress = EntrustedProvince.get(a);
                        }
                    }
                    String pka = currentProvinceAddress.getPk();
                    EntrustedListCity = EntrustedMdMap.get(pka);
                    if (myEntrustedCityList.size() == 0) {
                        for (int b = 0; b < EntrustedListCity.size(); b++) {
                            myEntrustedCityList.add(EntrustedListCity.get(b).getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates one row view per recognised key of page 0 into linearLayout, so rows appear in the
     * server's order; unknown keys add nothing. Most branches follow one pattern: set the value,
     * call rightAndWrongIcon for the marker icon and text, call EditorInfo for the editability of
     * the edit box or picker, and call changeRightWrongEdit or changeRightWrongTextView for the
     * cross mark. After the loop, the send address row is shown or hidden according to the flags.
     */
    private void initLayoutPerson() {
        for (int i = 0; i < fData.get(0).size(); i++) {
            // This chain uses contains and is separate from the equals chain below. The flags are
            // therefore set for every matching key before the send address rule runs after the
            // loop.
            if (fData.get(0).get(i).get("Key").contains("SendAddress")) {
                flagSendAddress = true;
            } else if (fData.get(0).get(i).get("Key").contains("ApplyReasonId")) {
                flagAppleReason = true;
            } else if (fData.get(0).get(i).get("Key").contains("DriverLost")) {
                flagDriverLose = true;
            }
            // HolderNatureId uses radio buttons that already sit in the activity layout rather
            // than an inflated row. A Value of 1 checks the person button and locks the unit
            // button; any other number checks unit and locks person. Example: "1" gives
            // checkPersonUnit 1 and "3" gives 2. A non-numeric Value makes parseInt throw.
            if (fData.get(0).get(i).get("Key").equals("HolderNatureId")) {
                radioLayout = (LinearLayout) findViewById(R.id.radioLayout);
                radioLayout.setVisibility(View.VISIBLE);
                personButton = (RadioButton) findViewById(R.id.personal);
                unitButton = (RadioButton) findViewById(R.id.group);
                personButton.setButtonDrawable(R.drawable.buttonchoice);
                unitButton.setButtonDrawable(R.drawable.nochoice);
                checkPersonUnit = Integer.parseInt(fData.get(0).get(i).get("Value"));
                if (Integer.parseInt(fData.get(0).get(i).get("Value")) == 1) {
                    // 个人
                    personButton.setChecked(true);
                    unitButton.setClickable(false);
                    checkPersonUnit = 1;
                } else {
                    unitButton.setChecked(true);
                    personButton.setClickable(false);
                    checkPersonUnit = 2;
                }
            }
            if (fData.get(0).get(i).get("Key").equals("HolderName")) {
                // Each row inflates its own layout, adds it to the container and then looks up its
                // children inside that view. The same ids such as right_wrongText repeat in every
                // inflated row.
                View HolderNatureIdview = inflater.inflate(R.layout.bussiness_name, null);
                nameEdit = (EditText) HolderNatureIdview.findViewById(R.id.nameText);
                linearLayout.addView(HolderNatureIdview);
                nameTextView = (TextView) HolderNatureIdview.findViewById(R.id.nameTextView);
                nameEdit.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) HolderNatureIdview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) HolderNatureIdview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), nameEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), nameEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("CompanyName")) {
                // Shares the holder name layout and the nameEdit field with HolderName and only
                // changes the label. A page holding both keys leaves nameEdit pointing at the
                // later row.
                View HolderNatureIdview = inflater.inflate(R.layout.bussiness_name, null);
                nameEdit = (EditText) HolderNatureIdview.findViewById(R.id.nameText);
                linearLayout.addView(HolderNatureIdview);
                nameTextView = (TextView) HolderNatureIdview.findViewById(R.id.nameTextView);
                nameTextView.setText("单位名称");
                nameEdit.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) HolderNatureIdview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) HolderNatureIdview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), nameEdit, null);

                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongTextView(fData.get(0).get(i).get("Value"), nameTextView, nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), nameEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("PapersType")) {
                // The options of this picker are not loaded here; onClick loads them when the row
                // is tapped.
                View documenttypeview = inflater.inflate(R.layout.bussiness_documenttype, null);
                linearLayout.addView(documenttypeview);
                spinner_doucment_type_rootView = documenttypeview.findViewById(R.id.spinner_doucment_type_rootView);
                spinner_doucment_type_name_tv = (TextView) documenttypeview.findViewById(R.id.spinner_doucment_type_name_tv);
                spinner_doucment_type_rootView.setClickable(true);
                spinner_doucment_type_rootView.setOnClickListener(this);
                spinner_doucment_type_name_tv.setText(fData.get(0).get(i).get("Value"));

                TextView right_wrongText = (TextView) documenttypeview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) documenttypeview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_doucment_type_rootView);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongTextView(fData.get(0).get(i).get("Value"), spinner_doucment_type_name_tv, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("HolderNumber")) {
                // Shares documentNumberEdit and documentNumbertext with CompanyNumber, so only one
                // of the two rows is reachable from the fields.
                View HolderNumberview = inflater.inflate(R.layout.bussiness_documentnumber, null);
                linearLayout.addView(HolderNumberview);
                documentNumberEdit = (EditText) HolderNumberview.findViewById(R.id.documentNumberEdit);
                documentNumbertext = (TextView) HolderNumberview.findViewById(R.id.documentNumbertext);
                documentNumberEdit.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) HolderNumberview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) HolderNumberview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), documentNumberEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), documentNumberEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("CompanyNumber")) {
                // AllUppercase is installed as a transformation method. It changes only the
                // displayed text, so getText still returns exactly what was typed or set.
                View HolderNumberview = inflater.inflate(R.layout.bussiness_documentnumber, null);
                linearLayout.addView(HolderNumberview);
                documentNumberEdit = (EditText) HolderNumberview.findViewById(R.id.documentNumberEdit);
                documentNumbertext = (TextView) HolderNumberview.findViewById(R.id.documentNumbertext);
                documentNumbertext.setText("组织机构代码证号");
                documentNumberEdit.setTransformationMethod(new AllUppercase());
                documentNumberEdit.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) HolderNumberview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) HolderNumberview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), documentNumberEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), documentNumberEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("Telephone")) {
                // A plain edit row. The simple text rows below follow the same four helper calls,
                // each with its own layout and field.
                View telephoneview = inflater.inflate(R.layout.bussiness_contact_phone, null);
                linearLayout.addView(telephoneview);
                contactPhoneEdit = (EditText) telephoneview.findViewById(R.id.contact_phoneText);
                contactPhoneEdit.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) telephoneview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) telephoneview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), contactPhoneEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), contactPhoneEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("Vehicles")) {
                // The Value is cut by position: characters 2 to 8 are shown, and the first
                // character becomes plateId. Example: "abcdefghij" shows "cdefghi" and sets
                // plateId to "a". A value shorter than nine characters makes substring throw.
                View vehiclesPlateview = inflater.inflate(R.layout.bussiness_vehicleplate, null);
                linearLayout.addView(vehiclesPlateview);
                spinner_vehicles_plate_rootView = vehiclesPlateview.findViewById(R.id.spinner_vehicles_plate_rootView);
                spinner_vehicles_plate_tv = (TextView) vehiclesPlateview.findViewById(R.id.spinner_vehicles_plate_tv);
                spinner_vehicles_plate_rootView.setClickable(true);
                spinner_vehicles_plate_rootView.setOnClickListener(this);
                spinner_vehicles_plate_tv.setText(fData.get(0).get(i).get("Value").substring(2, 9));

                TextView right_wrongText = (TextView) vehiclesPlateview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) vehiclesPlateview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_vehicles_plate_rootView);
                Bussiness_modfiy_pubicMethod.changeRightWrongTextView(fData.get(0).get(i).get("Value").substring(2, 9), spinner_vehicles_plate_tv, nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                // Options come from DefualtValues split on "@" here, rather than on "|" as in the
                // other rows, and each entry is cut the same way as the Value. plateId is set only
                // when options exist.
                if (!TextUtils.isEmpty(fData.get(0).get(i).get("DefualtValues"))) {
                    vehiclePlateData = fData.get(0).get(i).get("DefualtValues").split("\\@");
                    for (int a = 0; a < vehiclePlateData.length; a++) {
                        vehiclesPlateList.add(vehiclePlateData[a].substring(2, 9));
                    }
                    plateId = fData.get(0).get(i).get("Value").substring(0, 1);
                }
            } else if (fData.get(0).get(i).get("Key").equals("AgentName")) {
                View agentNameview = inflater.inflate(R.layout.bussiness_agentname, null);
                linearLayout.addView(agentNameview);
                angentNameEdit = (EditText) agentNameview.findViewById(R.id.angentNameEdit);
                angentNameEdit.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) agentNameview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) agentNameview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), angentNameEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), angentNameEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("AgentNumber")) {
                View agentNumberview = inflater.inflate(R.layout.bussiness_agent_documentnumber, null);
                linearLayout.addView(agentNumberview);
                angentNumberEdit = (EditText) agentNumberview.findViewById(R.id.angentNumberEdit);
                angentNumberEdit.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) agentNumberview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) agentNumberview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), angentNumberEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), angentNumberEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("AgentTelephone")) {
                View agentTelephoneview = inflater.inflate(R.layout.bussiness_agenttelephone, null);
                linearLayout.addView(agentTelephoneview);
                angentPhoneEdit = (EditText) agentTelephoneview.findViewById(R.id.angentPhoneEdit);
                angentPhoneEdit.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) agentTelephoneview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) agentTelephoneview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), angentPhoneEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), angentPhoneEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("ApplyReasonId")) {
                // DefualtValues holds "|"-separated entries of the form label or label@hint. The
                // labels go to applayList, and the full entries stay in reasonData with the same
                // indexes. Example: "A@note|B" gives applayList [A, B], and picking A later shows
                // "note".
                View applyReasonIdview = inflater.inflate(R.layout.bussiness_applayreason, null);
                linearLayout.addView(applyReasonIdview);
                spinner_applyReaseon_rootView = applyReasonIdview.findViewById(R.id.spinner_applyReaseon_rootView);
                spinner_applyReaseon_tv = (TextView) applyReasonIdview.findViewById(R.id.spinner_applyReaseon_tv);
                spinner_applyReaseon_tv.setText(fData.get(0).get(i).get("Value"));
                spinner_applyReaseon_rootView.setClickable(true);
                spinner_applyReaseon_rootView.setOnClickListener(this);
                // Cleared first, so a second ApplyReasonId row would replace the options rather
                // than append to them.
                applayList.clear();
                if (!TextUtils.isEmpty(fData.get(0).get(i).get("DefualtValues"))) {
                    reasonData = fData.get(0).get(i).get("DefualtValues").split("\\|");
                    for (int j = 0; j < reasonData.length; j++) {
                        if (reasonData[j].contains("@")) {
                            applayList.add(reasonData[j].substring(0, reasonData[j].indexOf("@")));
                        } else {
                            applayList.add(reasonData[j]);
                        }
                    }
                }
                TextView right_wrongText = (TextView) applyReasonIdview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) applyReasonIdview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_applyReaseon_rootView);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongTextView(fData.get(0).get(i).get("Value"), spinner_applyReaseon_tv, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("SendZipCode")) {
                // Zip code row for the send address; its value is independent of the four-part
                // SendAddress value.
                View sendZipCodeview = inflater.inflate(R.layout.bussiness_zipcode, null);
                linearLayout.addView(sendZipCodeview);
                sendZipCodeEdit = (EditText) sendZipCodeview.findViewById(R.id.zipCodeEdit);
                sendZipCodeEdit.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) sendZipCodeview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) sendZipCodeview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), sendZipCodeEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), sendZipCodeEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("SendAddress")) {
                // The key is kept in zhujiKeyString, which tells onItemClick that the send address
                // row exists. The Value has four parts, province|city|region|detail. The
                // delivery-option radio group is hidden, and which option looks selected is set
                // only through the button drawables.
                sendAddressview = inflater.inflate(R.layout.bussiness_choice_sendaddress, null);
                linearLayout.addView(sendAddressview);
                zhujiKeyString = fData.get(0).get(i).get("Key");
                deliveryAddressEdit = (EditText) sendAddressview.findViewById(R.id.deliveryAddressEdit);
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

                provinceLayout = (LinearLayout) sendAddressview.findViewById(R.id.provinceLayout);
                sendaddressLayout = (LinearLayout) sendAddressview.findViewById(R.id.sendaddressLayout);


                senddefaultButton = (RadioButton) sendAddressview.findViewById(R.id.defaultAddress);
                sendnewaddButton = (RadioButton) sendAddressview.findViewById(R.id.newAddress);
                pick_up_addressButton = (RadioButton) sendAddressview.findViewById(R.id.pick_up_address);
                autono_my_addressButton = (RadioButton) sendAddressview.findViewById(R.id.autono_my_address);

                RadioGroup addressRadioGroup = (RadioGroup) sendAddressview.findViewById(R.id.addressRadioGroup);
                addressRadioGroup.setVisibility(View.GONE);
                textAddress = (TextView) sendAddressview.findViewById(R.id.textAddress);
                senddefaultButton.setButtonDrawable(R.drawable.buttonchoice);
                sendnewaddButton.setButtonDrawable(R.drawable.nochoice);

                TextView right_wrongText = (TextView) sendAddressview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) sendAddressview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), deliveryAddressEdit, null);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_area_rootView);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_send_province_rootView);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_send_city_rootView);
                // With fewer or more than four parts, none of the address texts are filled.
                String address[] = fData.get(0).get(i).get("Value").split("\\|");
                // For an approved value, postWay 2 marks the second option and hides the whole
                // address, while postWay 0 or 1 marks the first option and shows only the region
                // and detail. Both cases lock the option buttons. Any other postWay leaves the row
                // as inflated.
                if (Boolean.parseBoolean(fData.get(0).get(i).get("IsYes"))) {
                    if (postWay == 2) {
                        pick_up_addressButton.setButtonDrawable(R.drawable.nochoice);
                        autono_my_addressButton.setButtonDrawable(R.drawable.buttonchoice);
                        textAddress.setVisibility(View.GONE);
                        provinceLayout.setVisibility(View.GONE);
                        sendaddressLayout.setVisibility(View.GONE);
                        pick_up_addressButton.setClickable(false);
                        autono_my_addressButton.setClickable(false);
                    } else if (postWay == 1 || postWay == 0) {
                        textAddress.setVisibility(View.VISIBLE);
                        pick_up_addressButton.setButtonDrawable(R.drawable.buttonchoice);
                        autono_my_addressButton.setButtonDrawable(R.drawable.nochoice);
                        pick_up_addressButton.setClickable(false);
                        autono_my_addressButton.setClickable(false);
                        provinceLayout.setVisibility(View.VISIBLE);
                        sendaddressLayout.setVisibility(View.VISIBLE);
                        // Only the region and the detail are filled in this case, and only the
                        // detail gets the cross check.
                        if (address.length == 4) {
                            spinner_area_name_tv.setText(address[2]);
                            deliveryAddressEdit.setText(address[3]);
                            Bussiness_modfiy_pubicMethod.changeRightWrongEdit(address[3], deliveryAddressEdit, nameIsmustImageView);
                        }
                    }
                } else {
                    // Not approved: all parts of the address are shown, and each of the four parts
                    // is checked for the cross mark.
                    textAddress.setVisibility(View.VISIBLE);
                    provinceLayout.setVisibility(View.VISIBLE);
                    sendaddressLayout.setVisibility(View.VISIBLE);


                    if (address.length == 4) {
                        send_provinceText.setText(address[0]);
                        send_cityText.setText(address[1]);
                        spinner_area_name_tv.setText(address[2]);
                        deliveryAddressEdit.setText(address[3]);
                        Bussiness_modfiy_pubicMethod.changeRightWrongTextView(address[0], send_provinceText, nameIsmustImageView);
                        Bussiness_modfiy_pubicMethod.changeRightWrongTextView(address[1], send_cityText, nameIsmustImageView);
                        // 根据是否正确的值显示叉号
                        Bussiness_modfiy_pubicMethod.changeRightWrongTextView(address[2], spinner_area_name_tv, nameIsmustImageView);
                        Bussiness_modfiy_pubicMethod.changeRightWrongEdit(address[3], deliveryAddressEdit, nameIsmustImageView);
                    }
                }
            } else if (fData.get(0).get(i).get("Key").equals("GetZipCode")) {
                // Zip code row for the get address, handled like the other plain text rows.
                View getZipCodeview = inflater.inflate(R.layout.bussiness_getzipcode, null);
                linearLayout.addView(getZipCodeview);
                GetzipCodeEdit = (EditText) getZipCodeview.findViewById(R.id.GetzipCodeEdit);
                GetzipCodeEdit.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) getZipCodeview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) getZipCodeview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), GetzipCodeEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), GetzipCodeEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("GetAddress")) {
                // The same four-part address as SendAddress, but with its own picker views and
                // lists. The texts are filled whenever the value has four parts, while the cross
                // marks run only when IsYes is false.
                choiceGetAddressView = inflater.inflate(R.layout.bussiness_choice_getaddress, null);
                linearLayout.addView(choiceGetAddressView);
                spinner_area_get_rootView = choiceGetAddressView.findViewById(R.id.spinner_area_get_rootView);
                spinner_area_get_rootView.setClickable(true);
                spinner_area_get_rootView.setOnClickListener(this);
                spinner_getProvince_rootView = choiceGetAddressView.findViewById(R.id.spinner_getProvince_rootView);
                spinner_getProvince_rootView.setClickable(true);
                spinner_getProvince_rootView.setOnClickListener(this);
                getprovinceText = (TextView) choiceGetAddressView.findViewById(R.id.getprovinceText);
                spinner_getCity_rootView = choiceGetAddressView.findViewById(R.id.spinner_getCity_rootView);
                spinner_getCity_rootView.setOnClickListener(this);
                spinner_getCity_rootView.setClickable(true);
                getcityText = (TextView) choiceGetAddressView.findViewById(R.id.getcityText);

                spinner_area_getname_tv = (TextView) choiceGetAddressView.findViewById(R.id.spinner_area_getname_tv);
                get_address = (EditText) choiceGetAddressView.findViewById(R.id.get_address);
                getprovinceLinear = (LinearLayout) choiceGetAddressView.findViewById(R.id.getprovinceLinear);
                getaddressLinear = (LinearLayout) choiceGetAddressView.findViewById(R.id.getaddressLinear);
                getdefaultButton = (RadioButton) choiceGetAddressView.findViewById(R.id.defaultAddress);
                getnewButton = (RadioButton) choiceGetAddressView.findViewById(R.id.newAddress);
                getdefaultButton.setButtonDrawable(R.drawable.buttonchoice);
                getnewButton.setButtonDrawable(R.drawable.nochoice);
                TextView right_wrongText = (TextView) choiceGetAddressView.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) choiceGetAddressView.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), get_address, null);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_area_get_rootView);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_getProvince_rootView);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_getCity_rootView);
                // An empty Value leaves the four views as inflated.
                if (!TextUtils.isEmpty(fData.get(0).get(i).get("Value"))) {
                    String address[] = fData.get(0).get(i).get("Value").split("\\|");
                    // 添加地址

                    if (address.length == 4) {
                        getprovinceText.setText(address[0]);
                        getcityText.setText(address[1]);
                        spinner_area_getname_tv.setText(address[2]);
                        get_address.setText(address[3]);

                        if (!Boolean.parseBoolean(fData.get(0).get(i).get("IsYes"))) {
                            // 根据是否正确的值显示叉号
                            Bussiness_modfiy_pubicMethod.changeRightWrongEdit(address[3], get_address, nameIsmustImageView);
                            Bussiness_modfiy_pubicMethod.changeRightWrongTextView(address[0], getprovinceText, nameIsmustImageView);
                            Bussiness_modfiy_pubicMethod.changeRightWrongTextView(address[1], getcityText, nameIsmustImageView);
                            // 根据是否正确的值显示叉号
                            Bussiness_modfiy_pubicMethod.changeRightWrongTextView(address[2], spinner_area_getname_tv, nameIsmustImageView);
                        }
                    }
                }
            } else if (fData.get(0).get(i).get("Key").equals("PermittedToDriveType")) {// 准驾车型一选框二选框三选项
                // The Value holds up to four "|"-separated driving types: the primary one and
                // three extra ones. Example: "A|B|C" shows A as primary, B as the first extra and
                // C as the second. The full Value is first put into the primary text and then
                // replaced by the first part, so more than four parts leaves the full Value
                // showing.
                View permittedToDriveTypeview = inflater.inflate(R.layout.bussiness_absence_cartype, null);
                linearLayout.addView(permittedToDriveTypeview);
                spinner_absence_type_rootView = permittedToDriveTypeview.findViewById(R.id.spinner_absence_type_rootView);
                spinner_absence_type_name_tv = (TextView) permittedToDriveTypeview.findViewById(R.id.spinner_absence_type_name_tv);
                spinner_absence_type_name_tv.setText(fData.get(0).get(i).get("Value"));
                parent01 = permittedToDriveTypeview.findViewById(R.id.parent01);
                readyDriverOne = (TextView) permittedToDriveTypeview.findViewById(R.id.readyDriverOne);
                parent02 = permittedToDriveTypeview.findViewById(R.id.parent02);
                readyDriverTwo = (TextView) permittedToDriveTypeview.findViewById(R.id.readyDriverTwo);
                parent03 = permittedToDriveTypeview.findViewById(R.id.parent03);
                readyDriverThree = (TextView) permittedToDriveTypeview.findViewById(R.id.readyDriverThree);
                TextView right_wrongText = (TextView) permittedToDriveTypeview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) permittedToDriveTypeview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_absence_type_rootView);
                String cartypeStr[] = fData.get(0).get(i).get("Value").split("\\|");
                // Approved rows get no click listeners, so neither the primary picker nor the
                // extra pickers can be opened. Otherwise all four areas are wired to onClick.
                if (Boolean.parseBoolean(fData.get(0).get(i).get("IsYes"))) {
                    if (cartypeStr != null) {
                        if (cartypeStr.length == 1) {
                            spinner_absence_type_name_tv.setText(cartypeStr[0]);
                        } else if (cartypeStr.length == 2) {
                            spinner_absence_type_name_tv.setText(cartypeStr[0]);
                            readyDriverOne.setText(cartypeStr[1]);
                        } else if (cartypeStr.length == 3) {
                            spinner_absence_type_name_tv.setText(cartypeStr[0]);
                            readyDriverOne.setText(cartypeStr[1]);
                            readyDriverTwo.setText(cartypeStr[2]);
                        } else if (cartypeStr.length == 4) {
                            spinner_absence_type_name_tv.setText(cartypeStr[0]);
                            readyDriverOne.setText(cartypeStr[1]);
                            readyDriverTwo.setText(cartypeStr[2]);
                            readyDriverThree.setText(cartypeStr[3]);
                        }
                    }

                } else {
                    spinner_absence_type_rootView.setClickable(true);
                    spinner_absence_type_rootView.setOnClickListener(this);
                    parent01.setOnClickListener(this);
                    parent01.setClickable(true);
                    parent02.setOnClickListener(this);
                    parent02.setClickable(true);
                    parent03.setOnClickListener(this);
                    parent03.setClickable(true);
                    if (cartypeStr != null) {
                        if (cartypeStr.length == 1) {
                            spinner_absence_type_name_tv.setText(cartypeStr[0]);
                        } else if (cartypeStr.length == 2) {
                            spinner_absence_type_name_tv.setText(cartypeStr[0]);
                            readyDriverOne.setText(cartypeStr[1]);
                        } else if (cartypeStr.length == 3) {
                            spinner_absence_type_name_tv.setText(cartypeStr[0]);
                            readyDriverOne.setText(cartypeStr[1]);
                            readyDriverTwo.setText(cartypeStr[2]);
                        } else if (cartypeStr.length == 4) {
                            spinner_absence_type_name_tv.setText(cartypeStr[0]);
                            readyDriverOne.setText(cartypeStr[1]);
                            readyDriverTwo.setText(cartypeStr[2]);
                            readyDriverThree.setText(cartypeStr[3]);
                        }
                    }
                }
                // Splitting an empty Value gives one empty part, so index 0 exists, and the cross
                // check is skipped when the primary type is empty.
                if (!TextUtils.isEmpty(cartypeStr[0])) {
                    Bussiness_modfiy_pubicMethod.changeRightWrongTextView(cartypeStr[0], spinner_absence_type_name_tv, nameIsmustImageView);
                }
            } else if (fData.get(0).get(i).get("Key").equals("ReduceToDriveType")) {
                // The Value goes to EditorInfo and the cross check, and the text is shown
                // uppercased.
                View permittedToDriveTypeview = inflater.inflate(R.layout.bussiness_absence_edit_cartype, null);
                linearLayout.addView(permittedToDriveTypeview);
                absence_cartypeEdit = (EditText) permittedToDriveTypeview.findViewById(R.id.absence_cartype_edit);
                ImageView nameIsmustImageView = (ImageView) permittedToDriveTypeview.findViewById(R.id.nameIsmustImageView);
                TextView right_wrongText = (TextView) permittedToDriveTypeview.findViewById(R.id.right_wrongText);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), absence_cartypeEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), absence_cartypeEdit, nameIsmustImageView);
                absence_cartypeEdit.setTransformationMethod(new AllUppercase());
            } else if (fData.get(0).get(i).get("Key").equals("RequestToType")) {
                // Options for this row are loaded on tap from the built-in list for
                // SPINNER_INDEX_APPLAYTYPE.
                View applaytypeview = inflater.inflate(R.layout.bussiness_applay_type, null);
                spinner_applytype_rootView = applaytypeview.findViewById(R.id.spinner_applytype_rootView);
                spinner_applytype_tv = (TextView) applaytypeview.findViewById(R.id.spinner_applytype_tv);
                spinner_applytype_rootView.setClickable(true);
                spinner_applytype_rootView.setOnClickListener(this);
                spinner_applytype_tv.setText(fData.get(0).get(i).get("Value"));
                linearLayout.addView(applaytypeview);

                TextView right_wrongText = (TextView) applaytypeview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) applaytypeview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_applytype_rootView);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongTextView(fData.get(0).get(i).get("Value"), spinner_applytype_tv, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("PlateTypeId")) {
                // The shown text is the Value converted by changecarTypeName, and the same
                // converted text goes to the cross check below.
                View plateTypeIdview = inflater.inflate(R.layout.bussiness_platetype, null);
                linearLayout.addView(plateTypeIdview);
                spinner_plate_type_rootView = plateTypeIdview.findViewById(R.id.spinner_plate_type_rootView);
                spinner_plate_type_name_tv = (TextView) plateTypeIdview.findViewById(R.id.spinner_plate_type_name_tv);
                spinner_plate_type_rootView.setClickable(true);
                spinner_plate_type_rootView.setOnClickListener(this);
                spinner_plate_type_name_tv.setText(Bussiness_modfiy_pubicMethod.changecarTypeName(fData.get(0).get(i).get("Value")));

                carTypeList.clear();
                // Options come from the DefualtValues entries that contain "@", keeping the text
                // before it. Example: "X@1|Y@2" gives [X, Y]. An empty value, or one containing
                // "无选项", leaves carTypeList empty, and a tap then falls back to the built-in plate
                // type list.
                if (!TextUtils.isEmpty(fData.get(0).get(i).get("DefualtValues")) && !fData.get(0).get(i).get("DefualtValues").contains("无选项")) {
                    // This local array is separate from the cartypeStrings field that
                    // RequestPlateType fills.
                    String[] cartypeStrings = fData.get(0).get(i).get("DefualtValues").split("\\|");
                    for (int z = 0; z < cartypeStrings.length; z++) {
                        if (cartypeStrings[z].contains("@")) {
                            carTypeList.add(cartypeStrings[z].substring(0, cartypeStrings[z].indexOf("@")));
                        }
                    }
                }
                TextView right_wrongText = (TextView) plateTypeIdview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) plateTypeIdview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_plate_type_rootView);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongTextView(Bussiness_modfiy_pubicMethod.changecarTypeName(fData.get(0).get(i).get("Value")), spinner_plate_type_name_tv, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("PlateNumber")) {
                // The Value is a one-character prefix followed by the plate number. Example:
                // "P12345" has six characters and shows prefix "P" with number "12345"; a
                // seven-character value gives a six-character number. Any other length shows only
                // the prefix.
                View plateNumberview = inflater.inflate(R.layout.bussiness_licenseplate, null);
                spinner_plate_prefix_rootView = plateNumberview.findViewById(R.id.spinner_plate_prefix_rootView);
                spinner_plate_prefix_tv = (TextView) plateNumberview.findViewById(R.id.spinner_plate_prefix_tv);
                spinner_plate_prefix_rootView.setClickable(true);
                spinner_plate_prefix_rootView.setOnClickListener(this);
                plate_number = (EditText) plateNumberview.findViewById(R.id.plate_number);
                linearLayout.addView(plateNumberview);

                TextView right_wrongText = (TextView) plateNumberview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) plateNumberview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_plate_prefix_rootView);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), plate_number, null);
                plate_number.setTransformationMethod(new AllUppercase());
                if (!TextUtils.isEmpty(fData.get(0).get(i).get("Value"))) {
                    // The prefix picker and the number field are filled separately. On submit both
                    // are handed to putEditData, and GetIsDadi joins them into one licence string.
                    spinner_plate_prefix_tv.setText(fData.get(0).get(i).get("Value").substring(0, 1));
                    if (fData.get(0).get(i).get("Value").length() == 6) {
                        plate_number.setText(fData.get(0).get(i).get("Value").substring(1, 6));
                        Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value").substring(1, 6), plate_number, nameIsmustImageView);
                    } else if (fData.get(0).get(i).get("Value").length() == 7) {
                        plate_number.setText(fData.get(0).get(i).get("Value").substring(1, 7));
                        // 根据是否正确的值显示叉号
                        Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value").substring(1, 7), plate_number, nameIsmustImageView);
                    }
                }
            } else if (fData.get(0).get(i).get("Key").equals("LicenceColor")) {
                // Colour picker; its options are loaded on tap from the built-in list for
                // SPINNER_INDEX_CARCOLOR.
                View licenceColorview = inflater.inflate(R.layout.bussiness_carcolor, null);
                linearLayout.addView(licenceColorview);
                spinner_carcolor_rootView = licenceColorview.findViewById(R.id.spinner_carcolor_rootView);
                spinner_carcolor_name_tv = (TextView) licenceColorview.findViewById(R.id.spinner_carcolor_name_tv);
                spinner_carcolor_rootView.setClickable(true);
                spinner_carcolor_rootView.setOnClickListener(this);
                spinner_carcolor_name_tv.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) licenceColorview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) licenceColorview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_carcolor_rootView);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongTextView(fData.get(0).get(i).get("Value"), spinner_carcolor_name_tv, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("FrameNumber")) {
                // Frame number row, shown uppercased. GetIsDadi reads this field when it builds
                // its query.
                View frameNumberview = inflater.inflate(R.layout.bussiness_frame_sixnumber, null);
                linearLayout.addView(frameNumberview);
                frameEdit = (EditText) frameNumberview.findViewById(R.id.frameEdit);
                frameEdit.setText(fData.get(0).get(i).get("Value"));
                frameEdit.setTransformationMethod(new AllUppercase());
                TextView right_wrongText = (TextView) frameNumberview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) frameNumberview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), frameEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), frameEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("EngineNumber")) {
                // Engine number row, shown uppercased. GetIsDadi reads this field as well.
                View engineNumberview = inflater.inflate(R.layout.bussiness_engine_sixnumber, null);
                linearLayout.addView(engineNumberview);
                engineEdit = (EditText) engineNumberview.findViewById(R.id.engineEdit);
                engineEdit.setText(fData.get(0).get(i).get("Value"));
                engineEdit.setTransformationMethod(new AllUppercase());
                TextView right_wrongText = (TextView) engineNumberview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) engineNumberview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), engineEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), engineEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("SafeStartTime")) { // 保险起始日期
                // The text view itself is the tap target; onClick passes it to chooseDate.
                View safeStartTimeview = inflater.inflate(R.layout.bussiness_timeinsurance, null);
                linearLayout.addView(safeStartTimeview);
                safeStartTime = (TextView) safeStartTimeview.findViewById(R.id.policy_inception_date);
                safeStartTime.setClickable(true);
                safeStartTime.setOnClickListener(this);
                safeStartTime.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) safeStartTimeview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) safeStartTimeview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, safeStartTime);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongTextView(fData.get(0).get(i).get("Value"), safeStartTime, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("RequestToDriveType")) {
                // Options are chosen on tap: they are limited by the primary type when a
                // PermittedToDriveType row exists, otherwise the full list is used.
                View requestToDriveTypeview = inflater.inflate(R.layout.bussiness_apply_cartype, null);
                linearLayout.addView(requestToDriveTypeview);
                spinner_applecar_type_rootView = requestToDriveTypeview.findViewById(R.id.spinner_applecar_type_rootView);
                spinner_applecar_type_name_tv = (TextView) requestToDriveTypeview.findViewById(R.id.spinner_applecar_type_name_tv);
                spinner_applecar_type_rootView.setClickable(true);
                spinner_applecar_type_rootView.setOnClickListener(this);
                spinner_applecar_type_name_tv.setText(fData.get(0).get(i).get("Value"));

                TextView right_wrongText = (TextView) requestToDriveTypeview.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) requestToDriveTypeview.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_applecar_type_rootView);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongTextView(fData.get(0).get(i).get("Value"), spinner_applecar_type_name_tv, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("IdPlaces")) {
                // Radio row for whether the holder has a residence elsewhere, with a number field
                // that is shown for "是". Approved rows lock both buttons. initRadioGroup attaches
                // the listener only after the initial state is set, so the setChecked calls here
                // do not run it.
                booleanIdview = inflater.inflate(R.layout.bussiness_boolean_idcard, null);
                linearLayout.addView(booleanIdview);
                stayLinear = (LinearLayout) booleanIdview.findViewById(R.id.stayLinear);
                stayNumberText = (EditText) booleanIdview.findViewById(R.id.stayNumberText);
                ysButton = (RadioButton) booleanIdview.findViewById(R.id.yesID);
                noButton = (RadioButton) booleanIdview.findViewById(R.id.noID);
                rightorwrongImageView = (ImageView) booleanIdview.findViewById(R.id.rightorwrongImageView);
                ysButton.setButtonDrawable(R.drawable.buttonchoice);
                noButton.setButtonDrawable(R.drawable.nochoice);
                if (Boolean.parseBoolean(fData.get(0).get(i).get("IsYes"))) {
                    ysButton.setClickable(false);
                    noButton.setClickable(false);
                }
                String idStr = fData.get(0).get(i).get("Value");

                // Value is "是|number" when the holder has residence elsewhere and a number is
                // given, or "否" otherwise. The "是" branch reads index 1 only when it is
                // present.
                spitStrings = idStr.split("\\|");
                if (spitStrings.length > 0) {
                    if (spitStrings[0].equals("是")) {
                        IDPlaces = "是";
                        ysButton.setChecked(true);
                        stayLinear.setVisibility(View.VISIBLE);
                        if (spitStrings.length > 1) {
                            stayNumberText.setText(spitStrings[1]);
                        }
                    } else {
                        // Any first part other than "是" is treated as "否". The cross icon is shown
                        // only when the value is not approved.
                        IDPlaces = "否";
                        ysButton.setButtonDrawable(R.drawable.nochoice);
                        noButton.setButtonDrawable(R.drawable.buttonchoice);
                        if (!Boolean.parseBoolean(fData.get(0).get(i).get("IsYes"))) {
                            rightorwrongImageView.setVisibility(View.VISIBLE);
                        }
                        stayLinear.setVisibility(View.GONE);
                        noButton.setChecked(true);
                    }
                    TextView right_wrongText = (TextView) booleanIdview.findViewById(R.id.right_wrongText);
                    ImageView nameIsmustImageView = (ImageView) booleanIdview.findViewById(R.id.nameIsmustImageView);
                    Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), stayNumberText, null);
                    Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                    // With exactly two parts the cross check looks at the number; otherwise it
                    // looks at the whole Value.
                    if (spitStrings.length == 2) {
                        Bussiness_modfiy_pubicMethod.changeRightWrongEdit(spitStrings[1], stayNumberText, nameIsmustImageView);
                    } else {
                        Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), stayNumberText, nameIsmustImageView);
                    }
                }
                initRadioGroup();
            } else if (fData.get(0).get(i).get("Key").equals("EntrustedProvince")) {
                // Entrusted province and city pickers. Their lists are filled by initDownData, so
                // they have entries only when the row is not approved.
                View entrustedAddressView = inflater.inflate(R.layout.bussiness_entrusted_province_city, null);
                linearLayout.addView(entrustedAddressView);
                relativeProvince = entrustedAddressView.findViewById(R.id.relativeProvince);
                EntrustedProvinceText = (TextView) entrustedAddressView.findViewById(R.id.EntrustedProvinceText);
                relativeProvince.setClickable(true);
                relativeProvince.setOnClickListener(this);
                relativeCity = entrustedAddressView.findViewById(R.id.relativeCity);
                relativeCity.setOnClickListener(this);
                relativeCity.setClickable(true);
                EntrustedcityText = (TextView) entrustedAddressView.findViewById(R.id.EntrustedcityText);
                // The entrusted address is expected as "province|city". provinceStr[1] is read
                // only when it is present.
                String provinceStr[] = fData.get(0).get(i).get("Value").split("\\|");

                EntrustedProvinceText.setText(provinceStr[0]);
                if (provinceStr.length > 1) {
                    EntrustedcityText.setText(provinceStr[1]);
                }
                TextView right_wrongText = (TextView) entrustedAddressView.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) entrustedAddressView.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, relativeProvince);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, relativeCity);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongTextView(fData.get(0).get(i).get("Value"), EntrustedProvinceText, nameIsmustImageView);
                // Both cross checks receive the whole Value rather than its separate parts.
                Bussiness_modfiy_pubicMethod.changeRightWrongTextView(fData.get(0).get(i).get("Value"), EntrustedcityText, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("NewRecordTelephone")) {
                // Plain text rows follow for the record telephone, address, zip code and email,
                // each with its own layout and field.
                View recordTelView = inflater.inflate(R.layout.bussiness_recordtel, null);
                linearLayout.addView(recordTelView);
                recordTelEdit = (EditText) recordTelView.findViewById(R.id.recordTelEdit);
                recordTelEdit.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) recordTelView.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) recordTelView.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), recordTelEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), recordTelEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("RecordAddress")) { // 档案备案地址
                View recordAddressView = inflater.inflate(R.layout.bussiness_record_address, null);
                linearLayout.addView(recordAddressView);
                recorAddressEdit = (EditText) recordAddressView.findViewById(R.id.recorAddressEdit);
                recorAddressEdit.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) recordAddressView.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) recordAddressView.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), recorAddressEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), recorAddressEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("RecordZipCode")) {
                View recordZipCodeView = inflater.inflate(R.layout.bussiness_record_zipcode, null);
                linearLayout.addView(recordZipCodeView);
                recordZipCode = (EditText) recordZipCodeView.findViewById(R.id.recordZipcodeEdit);
                recordZipCode.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) recordZipCodeView.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) recordZipCodeView.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), recordZipCode, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), recordZipCode, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("RecordEmail")) {
                View recordEmailView = inflater.inflate(R.layout.bussiness_record_eamil, null);
                linearLayout.addView(recordEmailView);
                recordEmailEdit = (EditText) recordEmailView.findViewById(R.id.recordEmailEdit);
                recordEmailEdit.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) recordEmailView.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) recordEmailView.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), recordEmailEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), recordEmailEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("HolderCardAddress")) {
                // Four-part holder card address with its own province, city and region pickers.
                // Unlike GetAddress, the cross checks here receive the whole Value rather than its
                // parts, and they run only when IsYes is false.
                View holderCardAddressView = inflater.inflate(R.layout.bussiness_holdercardaddress, null);
                linearLayout.addView(holderCardAddressView);
                holderCardAddressEdit = (EditText) holderCardAddressView.findViewById(R.id.holdercardAddressEdit);
                TextView right_wrongText = (TextView) holderCardAddressView.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) holderCardAddressView.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), holderCardAddressEdit, null);
                spinner_Prove_Province_rootView = holderCardAddressView.findViewById(R.id.spinner_Prove_Province_rootView);
                spinner_Prove_Province_rootView.setClickable(true);
                spinner_Prove_Province_rootView.setOnClickListener(this);
                proveProvinceText = (TextView) holderCardAddressView.findViewById(R.id.proveProvinceText);
                spinner_prove_City_rootView = holderCardAddressView.findViewById(R.id.spinner_prove_City_rootView);
                spinner_prove_City_rootView.setOnClickListener(this);
                spinner_prove_City_rootView.setClickable(true);
                spinner_prove_area_rootView = holderCardAddressView.findViewById(R.id.spinner_prove_area_rootView);
                spinner_prove_area_rootView.setOnClickListener(this);
                spinner_prove_area_rootView.setClickable(true);
                spinner_prove_area_getname_tv = (TextView) holderCardAddressView.findViewById(R.id.spinner_prove_area_getname_tv);
                provecityText = (TextView) holderCardAddressView.findViewById(R.id.provecityText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_Prove_Province_rootView);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_prove_City_rootView);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_prove_area_rootView);
                if (!TextUtils.isEmpty(fData.get(0).get(i).get("Value"))) {
                    String holderAddress[] = fData.get(0).get(i).get("Value").split("\\|");
                    // Any part count other than four leaves the pickers and the edit box as
                    // inflated.
                    if (holderAddress.length == 4) {
                        proveProvinceText.setText(holderAddress[0]);
                        provecityText.setText(holderAddress[1]);
                        spinner_prove_area_getname_tv.setText(holderAddress[2]);
                        holderCardAddressEdit.setText(holderAddress[3]);
                        if (!Boolean.parseBoolean(fData.get(0).get(i).get("IsYes"))) {
                            // 根据是否正确的值显示叉号
                            Bussiness_modfiy_pubicMethod.changeRightWrongTextView(fData.get(0).get(i).get("Value"), proveProvinceText, nameIsmustImageView);
                            Bussiness_modfiy_pubicMethod.changeRightWrongTextView(fData.get(0).get(i).get("Value"), spinner_prove_area_getname_tv, nameIsmustImageView);
                            Bussiness_modfiy_pubicMethod.changeRightWrongTextView(fData.get(0).get(i).get("Value"), provecityText, nameIsmustImageView);
                            Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), holderCardAddressEdit, nameIsmustImageView);
                        }
                    }
                }

            } else if (fData.get(0).get(i).get("Key").equals("ContactAddress")) {
                View contactAddressView = inflater.inflate(R.layout.bussiness_contactaddress, null);
                linearLayout.addView(contactAddressView);
                contactAddressEdit = (EditText) contactAddressView.findViewById(R.id.contactAddressEdit);
                contactAddressEdit.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) contactAddressView.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) contactAddressView.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), contactAddressEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), contactAddressEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("RequestPlateUnit")) {
                // Picker whose options are loaded on tap from the built-in list for
                // SPINNER_INDEX_REQUESTPLATE.
                View requestPlateView = inflater.inflate(R.layout.bussiness_request_plate, null);
                linearLayout.addView(requestPlateView);
                spinner_doucment_requestPlate_rootView = requestPlateView.findViewById(R.id.spinner_doucment_requestPlate_rootView);
                spinner_doucment_requestPlate_name_tv = (TextView) requestPlateView.findViewById(R.id.spinner_doucment_requestPlate_name_tv);
                spinner_doucment_requestPlate_rootView.setOnClickListener(this);
                spinner_doucment_requestPlate_rootView.setClickable(true);
                spinner_doucment_requestPlate_name_tv.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) requestPlateView.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) requestPlateView.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_doucment_requestPlate_rootView);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongTextView(fData.get(0).get(i).get("Value"), spinner_doucment_requestPlate_name_tv, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("RequestPlateType")) { // 申请车牌类型
                // Options are parsed as in PlateTypeId, but the split entries are kept in the
                // cartypeStrings field so that onItemClick can show the hint after "@" for the
                // picked position.
                View sendPlateView = inflater.inflate(R.layout.bussiness_send_platetype, null);
                linearLayout.addView(sendPlateView);
                spinner_send_plate_rootView = sendPlateView.findViewById(R.id.spinner_send_plate_rootView);
                spinner_send_plate_name_tv = (TextView) sendPlateView.findViewById(R.id.spinner_send_plate_name_tv);
                spinner_send_plate_rootView.setOnClickListener(this);
                spinner_send_plate_rootView.setClickable(true);
                spinner_send_plate_name_tv.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) sendPlateView.findViewById(R.id.right_wrongText);

                ImageView nameIsmustImageView = (ImageView) sendPlateView.findViewById(R.id.nameIsmustImageView);
                requestPlateTypelist.clear();
                if (!TextUtils.isEmpty(fData.get(0).get(i).get("DefualtValues")) && !fData.get(0).get(i).get("DefualtValues").contains("无选项")) {
                    cartypeStrings = fData.get(0).get(i).get("DefualtValues").split("\\|");
                    for (int z = 0; z < cartypeStrings.length; z++) {
                        if (cartypeStrings[z].contains("@")) {
                            requestPlateTypelist.add(cartypeStrings[z].substring(0, cartypeStrings[z].indexOf("@")));
                        }
                    }
                }
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), null, spinner_send_plate_rootView);

                Bussiness_modfiy_pubicMethod.changeRightWrongTextView(fData.get(0).get(i).get("Value"), spinner_send_plate_name_tv, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("DriverFileNo")) {
                // Driver file number row, handled like the other plain text rows.
                View driverFileView = inflater.inflate(R.layout.bussiness_driverfileno, null);
                linearLayout.addView(driverFileView);
                driverfileEdit = (EditText) driverFileView.findViewById(R.id.driverfileEdit);
                driverfileEdit.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) driverFileView.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) driverFileView.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), driverfileEdit, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), driverfileEdit, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("OldRecordTelephone")) {
                View beiaitelView = inflater.inflate(R.layout.bussiness_beiantelephone, null);
                linearLayout.addView(beiaitelView);
                beiantelephone = (EditText) beiaitelView.findViewById(R.id.beiantelephone);
                beiantelephone.setText(fData.get(0).get(i).get("Value"));
                TextView right_wrongText = (TextView) beiaitelView.findViewById(R.id.right_wrongText);
                ImageView nameIsmustImageView = (ImageView) beiaitelView.findViewById(R.id.nameIsmustImageView);
                Bussiness_modfiy_pubicMethod.rightAndWrongIcon(mContext, fData.get(0).get(i), nameIsmustImageView, right_wrongText);
                Bussiness_modfiy_pubicMethod.EditorInfo(mContext, fData.get(0).get(i), beiantelephone, null);
                // 根据是否正确的值显示叉号
                Bussiness_modfiy_pubicMethod.changeRightWrongEdit(fData.get(0).get(i).get("Value"), beiantelephone, nameIsmustImageView);
            } else if (fData.get(0).get(i).get("Key").equals("DriverLost")) {
                // A Value of "是" shows the driver-lost choice as yes, and anything else shows no.
                // driverloseString keeps the original value for the listener. Only the button
                // drawables show the choice; the buttons' checked state is not set here.
                driverLoseView = inflater.inflate(R.layout.bussiness_driver_lose, null);
                linearLayout.addView(driverLoseView);
                yesloseDriverBut = (RadioButton) driverLoseView.findViewById(R.id.yesloseDriverBut);
                noloseDriverBut = (RadioButton) driverLoseView.findViewById(R.id.noloseDriverBut);
                driverrightorwrong = (ImageView) driverLoseView.findViewById(R.id.rightorwrongImageView);
                driverloseString = fData.get(0).get(i).get("Value");

                // Approved rows lock both buttons and get no listener, so ifDriverlose keeps the
                // server value.
                if (Boolean.parseBoolean(fData.get(0).get(i).get("IsYes"))) {
                    yesloseDriverBut.setClickable(false);
                    noloseDriverBut.setClickable(false);
                    if (fData.get(0).get(i).get("Value").equals("是")) {
                        yesloseDriverBut.setButtonDrawable(R.drawable.buttonchoice);
                        noloseDriverBut.setButtonDrawable(R.drawable.nochoice);
                        ifDriverlose = "是";
                    } else {
                        ifDriverlose = "否";
                        yesloseDriverBut.setButtonDrawable(R.drawable.nochoice);
                        noloseDriverBut.setButtonDrawable(R.drawable.buttonchoice);
                    }
                } else {
                    // The listener is attached before the drawables change. That does not fire it,
                    // because no checked state changes here.
                    intDriverGroup();
                    if (fData.get(0).get(i).get("Value").equals("是")) {
                        yesloseDriverBut.setButtonDrawable(R.drawable.buttonchoice);
                        noloseDriverBut.setButtonDrawable(R.drawable.nochoice);
                        ifDriverlose = "是";
                    } else {
                        ifDriverlose = "否";
                        yesloseDriverBut.setButtonDrawable(R.drawable.nochoice);
                        noloseDriverBut.setButtonDrawable(R.drawable.buttonchoice);
                    }
                }

            } else if (fData.get(0).get(i).get("Key").equals("TransportNature")) {// 货运性质
                // Any Value other than "是" selects no and checks the no button. The listener is
                // attached afterwards, so that setChecked call does not run it.
                freightNatureView = inflater.inflate(R.layout.bussiness_freight_nature, null);
                linearLayout.addView(freightNatureView);
                yesNature = (RadioButton) freightNatureView.findViewById(R.id.yesNature);
                noNature = (RadioButton) freightNatureView.findViewById(R.id.noNature);
                if (fData.get(0).get(i).get("Value").equals("是")) {
                    ifNature = "是";
                    yesNature.setButtonDrawable(R.drawable.buttonchoice);
                    noNature.setButtonDrawable(R.drawable.nochoice);
                } else {
                    ifNature = "否";
                    yesNature.setButtonDrawable(R.drawable.nochoice);
                    noNature.setButtonDrawable(R.drawable.buttonchoice);
                    noNature.setChecked(true);
                }
                intNatureGroup();


            }
        }
        // Runs after all rows exist because it needs both the apply reason text and ifDriverlose,
        // whatever their row order. With both rows: hidden when the reason contains 整 and the
        // choice is "是", shown when the reason lacks 整, otherwise left as is. Reason only: hidden
        // when it contains 整. Driver-lost only: hidden on "是". It expects the reason row's key to
        // be exactly ApplyReasonId, so that spinner_applyReaseon_tv exists.
        if (flagSendAddress) {
            if (flagAppleReason && flagDriverLose) {
                if (spinner_applyReaseon_tv.getText().toString().contains("整") && ifDriverlose.equals("是")) {
                    sendAddressview.setVisibility(View.GONE);
                } else if (!spinner_applyReaseon_tv.getText().toString().contains("整")) {
                    sendAddressview.setVisibility(View.VISIBLE);
                }
            } else if (flagAppleReason && !flagDriverLose) {
                if (spinner_applyReaseon_tv.getText().toString().contains("整")) {
                    sendAddressview.setVisibility(View.GONE);
                } else {
                    sendAddressview.setVisibility(View.VISIBLE);
                }
            } else if (!flagAppleReason && flagDriverLose) {
                if (ifDriverlose.equals("是")) {
                    sendAddressview.setVisibility(View.GONE);
                } else {
                    sendAddressview.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Dispatches on the tapped view id. Most cases load an option list and then call
     * showSpinWindow with the matching index, which decides the list and the anchor of the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // First extra type: the options are derived from the current primary type.
            case R.id.parent01:
                spinnerListDates.clear();
                spinnerListDates = InitCarType.getListData(spinner_absence_type_name_tv.getText().toString());
                showSpinWindow(SPINNER_INDEX_ZHUNJIAONE);
                break;
            // Second extra type: the list shown is InitCarType.datas after deleteData removes the
            // primary type, not the list that getListData returns.
            case R.id.parent02:
                spinnerListDates.clear();
                spinnerListDates = InitCarType.getListData(readyDriverOne.getText().toString());
                InitCarType.deleteData(spinner_absence_type_name_tv.getText().toString());
                spinnerListDates = InitCarType.datas;
                showSpinWindow(SPINNER_INDEX_ZHUNJIATWO);
                break;
            // Third extra type: the options are derived from the second extra type.
            case R.id.parent03:
                spinnerListDates.clear();
                spinnerListDates = InitCarType.getListData(readyDriverTwo.getText().toString());
                showSpinWindow(SPINNER_INDEX_ZHUNJIATHREE);
                break;
            // Submit: isNullBoolean checks the page 0 rows against the widgets, and only when it
            // returns true are the values collected. With two pages, the bundle and all pages go
            // to ReturnSixTenPicActivity; with one page, postData sends them from here.
            case R.id.next_layout:
                // 提交资料
                //非空验证
                if (Bussiness_modfiy_pubicMethod.isNullBoolean(mContext, fData.get(0), checkPersonUnit, IDPlaces, stayNumberText, nameEdit, documentNumberEdit, spinner_doucment_type_name_tv, contactPhoneEdit, angentNameEdit, angentNumberEdit, angentPhoneEdit,
                        spinner_applyReaseon_tv, sendZipCodeEdit, GetzipCodeEdit,
                        spinner_area_getname_tv, get_address, spinner_area_name_tv,
                        deliveryAddressEdit, spinner_absence_type_name_tv, spinner_applytype_tv,
                        spinner_plate_type_name_tv, plate_number,
                        spinner_carcolor_name_tv, frameEdit, engineEdit,
                        safeStartTime,
                        spinner_applecar_type_name_tv, EntrustedProvinceText,
                        EntrustedcityText, recordTelEdit,
                        recorAddressEdit, recordZipCode,
                        recordEmailEdit, holderCardAddressEdit,
                        contactAddressEdit, spinner_doucment_requestPlate_name_tv, spinner_send_plate_name_tv,
                        drivingSchoolEdit, driverfileEdit, beiantelephone, postWay, absence_cartypeEdit, readyDriverOne, readyDriverTwo, readyDriverThree, send_provinceText, send_cityText, getprovinceText, getcityText, proveProvinceText, provecityText,
                        spinner_prove_area_getname_tv, spinner_plate_prefix_tv, spinner_vehicles_plate_tv)) {
                    // The new Bundle is replaced at once by the one putEditData returns.
                    bundelBundle = new Bundle();
                    bundelBundle = Bussiness_modfiy_pubicMethod.putEditData(mContext, fData.get(0), checkPersonUnit, IDPlaces, stayNumberText, nameEdit, documentNumberEdit, spinner_doucment_type_name_tv, contactPhoneEdit, angentNameEdit,
                            angentNumberEdit,
                            angentPhoneEdit, spinner_applyReaseon_tv, sendZipCodeEdit,
                            GetzipCodeEdit, spinner_area_getname_tv, get_address,
                            spinner_area_name_tv, deliveryAddressEdit, spinner_absence_type_name_tv,
                            spinner_applytype_tv, spinner_plate_type_name_tv, spinner_plate_prefix_tv,
                            plate_number, spinner_carcolor_name_tv, frameEdit, engineEdit, safeStartTime,
                            spinner_applecar_type_name_tv, EntrustedProvinceText, EntrustedcityText, recordTelEdit,
                            recorAddressEdit, recordZipCode,
                            recordEmailEdit, holderCardAddressEdit,
                            contactAddressEdit, spinner_doucment_requestPlate_name_tv, spinner_send_plate_name_tv,
                            drivingSchoolEdit, driverfileEdit, beiantelephone, ifDriverlose, ifNature, postWay, getprovinceText, getcityText, proveProvinceText,
                            provecityText, spinner_prove_area_getname_tv, absence_cartypeEdit, readyDriverOne, readyDriverTwo, readyDriverThree, send_provinceText, send_cityText, spinner_vehicles_plate_tv, plateId);

                    // A page count of exactly 2 means a second screen follows. Every other count
                    // posts directly.
                    if (fData.size() == 2) {
                        Intent itentIntent = new Intent();
                        itentIntent.setClass(mContext, ReturnSixTenPicActivity.class);
                        itentIntent.putExtra("CheckPersonUnit", checkPersonUnit);
                        itentIntent.putExtra("bussinessConfig", fData);
                        itentIntent.putExtra("fileBundel", bundelBundle);
                        itentIntent.putExtra("typeId", getIntent().getStringExtra("businessId"));
                        itentIntent.putExtra("IsVerifyInsurance", IsVerifyInsurance);
                        itentIntent.putExtra("CheckPersonUnit", checkPersonUnit);
                        startActivity(itentIntent);
                    } else {
                        postData();
                    }

                }
                break;
            // Uses the options from DefualtValues when there are any; otherwise it loads the
            // built-in list into spinnerListDates.
            case R.id.spinner_plate_type_rootView:// 车牌类型
                if (carTypeList.size() > 0) {
                    showSpinWindow(SPINNER_INDEX_PLATETYPE);
                } else {
                    spinnerListDates = Bussiness_modfiy_pubicMethod.initlistDate(SPINNER_INDEX_PLATETYPE);
                    showSpinWindow(SPINNER_INDEX_PLATETYPE);
                }
                break;
            case R.id.spinner_plate_prefix_rootView:// 车牌前缀
                spinnerListDates = Bussiness_modfiy_pubicMethod.initlistDate(SPINNER_INDEX_LICENSEPLATE);
                showSpinWindow(SPINNER_INDEX_LICENSEPLATE);
                break;
            // Shows the send region list as prepared by initDownData or by the last send province
            // or city pick.
            case R.id.spinner_area_rootView: // 弹出申请寄送地址部分
                showSpinWindow(SPINNER_INDEX_AREANAME);
                break;
            case R.id.policy_inception_date: // 弹出时间
                Bussiness_modfiy_pubicMethod.chooseDate(mContext, safeStartTime, this);
                break;

            // The primary driving type always starts from the full list returned by initDatas.
            case R.id.spinner_absence_type_rootView:
                spinnerListDates.clear();
                spinnerListDates = InitCarType.initDatas();
                showSpinWindow(SPINNER_INDEX_ABSENCETYPE);
                break;
            case R.id.spinner_applytype_rootView:// 申请类型
                spinnerListDates = Bussiness_modfiy_pubicMethod.initlistDate(SPINNER_INDEX_APPLAYTYPE);
                showSpinWindow(SPINNER_INDEX_APPLAYTYPE);
                break;
            case R.id.spinner_applyReaseon_rootView:
                if (applayList != null) {
                    showSpinWindow(SPINNER_INDEX_APPLAYREASON);
                }
                break;
            // Scans page 0 for a PermittedToDriveType row. If there is one, the options depend on
            // the chosen primary type; otherwise the full list from initDatas is used.
            case R.id.spinner_applecar_type_rootView:
                spinnerListDates.clear();
                String driverString = "";
                for (int i = 0; i < fData.get(0).size(); i++) {
                    if (fData.get(0).get(i).get("Key").equals("PermittedToDriveType")) {
                        driverString = fData.get(0).get(i).get("Key");
                    }
                }
                if (driverString.equals("PermittedToDriveType")) {
                    spinnerListDates = InitCarType.getListData(spinner_absence_type_name_tv.getText().toString());
                } else {
                    spinnerListDates = InitCarType.initDatas();
                }
                showSpinWindow(SPINNER_INDEX_APPLAYCARTYPE);
                break;
            case R.id.spinner_carcolor_rootView:
                spinnerListDates = Bussiness_modfiy_pubicMethod.initlistDate(SPINNER_INDEX_CARCOLOR);
                showSpinWindow(SPINNER_INDEX_CARCOLOR);
                break;

            // The get, send, entrusted and prove pickers show lists already built by initDownData
            // or by earlier picks; no list is loaded here.
            case R.id.spinner_getProvince_rootView: // 省
                showSpinWindow(SPINNER_INDEX_GET_PROVINCE);
                break;
            case R.id.spinner_getCity_rootView: // 市、县
                showSpinWindow(SPINNER_INDEX_GET_CITY);
                break;
            case R.id.spinner_area_get_rootView:
                showSpinWindow(SPINNER_INDEX_GET_ARENAME);
                break;
            case R.id.spinner_send_province_rootView:
                showSpinWindow(SPINNER_INDEX_SENGD_PROVINCE);
                break;
            case R.id.spinner_send_city_rootView:
                showSpinWindow(SPINNER_INDEX_SENGD_CITY);
                break;
            case R.id.spinner_doucment_type_rootView:
                spinnerListDates = Bussiness_modfiy_pubicMethod.initlistDate(SPINNER_INDEX_DECUMENTTYPE);
                showSpinWindow(SPINNER_INDEX_DECUMENTTYPE);
                break;
            case R.id.relativeProvince:
                showSpinWindow(SPINNER_INDEX_ENTRUSTED_PROVINCE);
                break;
            case R.id.relativeCity:
                showSpinWindow(SPINNER_INDEX_ENTRUSTED_CITY);
                break;
            case R.id.spinner_Prove_Province_rootView:
                showSpinWindow(SPINNER_INDEX_PROVE_PROVEINCE);
                break;
            case R.id.spinner_prove_City_rootView:
                showSpinWindow(SPINNER_INDEX_PROVE_CITY);
                break;
            case R.id.spinner_prove_area_rootView:
                showSpinWindow(SPINNER_INDEX_PROVE_AREA);
                break;
            case R.id.spinner_doucment_requestPlate_rootView:
                spinnerListDates = Bussiness_modfiy_pubicMethod.initlistDate(SPINNER_INDEX_REQUESTPLATE);
                showSpinWindow(SPINNER_INDEX_REQUESTPLATE);
                break;
            // Opens only when RequestPlateType supplied options; otherwise the tap does nothing.
            case R.id.spinner_send_plate_rootView:
                if (requestPlateTypelist.size() > 0) {
                    showSpinWindow(SPINNER_INDEX_SENDPLATE);
                }
                break;
            // Opens only when the Vehicles row supplied options in DefualtValues.
            case R.id.spinner_vehicles_plate_rootView:
                if (vehiclesPlateList.size() > 0) {
                    showSpinWindow(SPINNER_INDEX_VEHICLES);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles a pick in the popup that showSpinWindow opened last. spinnerIndex says which popup
     * it was, and pos indexes the same list that popup was given. Province picks rebuild the city
     * and region lists and select the first entry of each; city picks rebuild the regions.
     */
    @Override
    public void onItemClick(int pos) {
        switch (spinnerIndex) {
            case SPINNER_INDEX_AREANAME:
                // When the send city is 南宁, picking a region that is not in the list from
                // Bussiness_initSpinnerListData.initlistDate(1) shows the address_warn notice.
                if (pos >= 0 && pos <= mySendRegionList.size()) {
                    spinner_area_name_tv.setText(mySendRegionList.get(pos));
                    // 南宁市特殊处理
                    if (send_cityText.getText().toString().equals("南宁")) {
                        if (!Bussiness_initSpinnerListData.initlistDate(1).contains(mySendRegionList.get(pos))) {
                            Bussiness_initSpinnerListData.ReasonApplication(mContext, getString(R.string.address_warn), "提示");
                        }
                    }
                }
                break;
            // Reads from the same source that showSpinWindow used: carTypeList when it is filled,
            // otherwise spinnerListDates.
            case SPINNER_INDEX_PLATETYPE: // 车牌
                if (carTypeList.size() > 0) {
                    spinner_plate_type_name_tv.setText(carTypeList.get(pos));
                } else {
                    if (spinnerListDates.size() > 0) {
                        spinner_plate_type_name_tv.setText(spinnerListDates.get(pos));
                    }
                }
                break;
            case SPINNER_INDEX_DECUMENTTYPE: // 证件类型
                if (pos >= 0 && pos <= spinnerListDates.size()) {
                    spinner_doucment_type_name_tv.setText(spinnerListDates.get(pos));
                }
                break;
            // A new primary type clears the three extra types, whose options depend on it.
            // spinnerListDates is then emptied so that the next tap loads fresh options.
            case SPINNER_INDEX_ABSENCETYPE: // 准驾车型
                if (pos >= 0 && pos <= spinnerListDates.size()) {
                    spinner_absence_type_name_tv.setText(spinnerListDates.get(pos));
                    readyDriverOne.setText("");
                    readyDriverTwo.setText("");
                    readyDriverThree.setText("");
                }
                spinnerListDates.clear();
                break;
            case SPINNER_INDEX_APPLAYCARTYPE: // 申请准驾车型
                if (pos >= 0 && pos <= spinnerListDates.size()) {
                    spinner_applecar_type_name_tv.setText(spinnerListDates.get(pos));
                }
                break;
            case SPINNER_INDEX_CARCOLOR: // 车牌颜色
                if (pos >= 0 && pos <= spinnerListDates.size()) {
                    spinner_carcolor_name_tv.setText(spinnerListDates.get(pos));
                }
                break;
            // Shows the picked label and, when its full entry has non-blank text after "@", shows
            // that text in a notice. The send address row is then shown or hidden by the same
            // rules used after the form is built, but only when a SendAddress row exists.
            case SPINNER_INDEX_APPLAYREASON: // 申请原因
                if (pos >= 0 && pos <= applayList.size()) {
                    spinner_applyReaseon_tv.setText(applayList.get(pos));
                    // 显示提示信息
                    if (reasonData[pos].contains("@") && !TextUtils.isEmpty(reasonData[pos].substring(reasonData[pos].indexOf("@") + 1).trim())) {
                        Bussiness_initSpinnerListData.ReasonApplication(mContext, reasonData[pos].substring(reasonData[pos].indexOf("@") + 1), "提示");
                    }
                    if (!TextUtils.isEmpty(zhujiKeyString) && zhujiKeyString.equals("SendAddress")) {
                        if (flagAppleReason && flagDriverLose) {
                            if (spinner_applyReaseon_tv.getText().toString().contains("整") && ifDriverlose.equals("是")) {
                                sendAddressview.setVisibility(View.GONE);

                            } else if (!spinner_applyReaseon_tv.getText().toString().contains("整")) {
                                sendAddressview.setVisibility(View.VISIBLE);
                            }
                        } else if (flagAppleReason && !flagDriverLose) {
                            if (spinner_applyReaseon_tv.getText().toString().contains("整")) {
                                sendAddressview.setVisibility(View.GONE);
                            } else {
                                sendAddressview.setVisibility(View.VISIBLE);
                            }
                        } else if (!flagAppleReason && flagDriverLose) {
                            if (ifDriverlose.equals("是")) {
                                sendAddressview.setVisibility(View.GONE);
                            } else {
                                sendAddressview.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;
            case SPINNER_INDEX_APPLAYTYPE: // 申请类型
                if (pos >= 0 && pos <= spinnerListDates.size()) {
                    spinner_applytype_tv.setText(spinnerListDates.get(pos));
                }
                break;
            case SPINNER_INDEX_LICENSEPLATE: // 车牌前缀
                if (pos >= 0 && pos <= spinnerListDates.size()) {
                    spinner_plate_prefix_tv.setText(spinnerListDates.get(pos));
                }
                break;
            case SPINNER_INDEX_GET_ARENAME:
                if (pos >= 0 && pos <= myRegionList.size()) {
                    spinner_area_getname_tv.setText(myRegionList.get(pos));
                }
                break;
            // Rebuilds the city list for the picked entrusted province and shows its first city.
            // The position is used in both myEntrustedProvinceList and EntrustedProvince, which
            // initDownData builds in the same order. Example: position 2 looks up the cities
            // stored under the pk of the third entrusted province.
            case SPINNER_INDEX_ENTRUSTED_PROVINCE: // 委托省
                myEntrustedCityList.clear();
                if (pos >= 0 && pos <= EntrustedProvince.size()) {
                    EntrustedProvinceText.setText(myEntrustedProvinceList.get(pos));
                    Address address6 = EntrustedProvince.get(pos);
                    String pk6 = address6.getPk();
                    EntrustedListCity = EntrustedMdMap.get(pk6);
                    if (myEntrustedCityList.size() == 0) {
                        for (int j = 0; j < EntrustedListCity.size(); j++) {
                            myEntrustedCityList.add(EntrustedListCity.get(j).getName());
                        }
                    }
                    EntrustedcityText.setText(myEntrustedCityList.get(0));
                }
                break;
            case SPINNER_INDEX_ENTRUSTED_CITY: // 委托市
                if (pos >= 0 && pos <= myEntrustedCityList.size()) {
                    EntrustedcityText.setText(myEntrustedCityList.get(pos));
                }
                break;
            case SPINNER_INDEX_REQUESTPLATE: // 申请
                if (pos >= 0 && pos <= spinnerListDates.size()) {
                    spinner_doucment_requestPlate_name_tv.setText(spinnerListDates.get(pos));
                }
                break;
            // Shows the label and, when the entry at the same position in cartypeStrings has
            // non-blank text after "@", shows that text as a notice.
            case SPINNER_INDEX_SENDPLATE: // 申请
                if (pos >= 0 && pos <= requestPlateTypelist.size()) {
                    spinner_send_plate_name_tv.setText(requestPlateTypelist.get(pos));
                }
                if (cartypeStrings[pos].contains("@") && !TextUtils.isEmpty(cartypeStrings[pos].substring(cartypeStrings[pos].indexOf("@") + 1).trim())) {
                    Bussiness_initSpinnerListData.ReasonApplication(mContext, cartypeStrings[pos].substring(cartypeStrings[pos].indexOf("@") + 1), "提示");
                }
                break;
            // The send province list follows listPro order, so listPro.get(pos) is the picked
            // province. Its cities replace mySendCityList and the first city is shown; that city's
            // regions then replace mySendRegionList and the first region is shown. Example:
            // position 3 uses listPro[3], then region list of its city 0. A province other than 广西
            // shows the address_warn notice.
            case SPINNER_INDEX_SENGD_PROVINCE: // 寄送证件 地址省
                if (pos >= 0 && pos <= mySendProvinceList.size()) {
                    send_provinceText.setText(mySendProvinceList.get(pos));
                }
                mySendCityList.clear();
                Address sendaddress = listPro.get(pos);
                String sendpk = sendaddress.getPk();
                showListCity = mapCity.get(sendpk);
                if (mySendCityList.size() == 0) {
                    for (int j = 0; j < showListCity.size(); j++) {
                        mySendCityList.add(showListCity.get(j).getName());
                    }
                }
                // get(0) requires the province to have at least one city, and the region step
                // below requires that city to have at least one region.
                send_cityText.setText(mySendCityList.get(0));
                mySendRegionList.clear();
                Address sendaddress1 = showListCity.get(0);
                String sendpk1 = sendaddress1.getPk();
                List<Address> sendregionList = mapRegion.get(sendpk1);
                for (int i = 0; i < sendregionList.size(); i++) {
                    mySendRegionList.add(sendregionList.get(i).getName());
                }
                spinner_area_name_tv.setText(mySendRegionList.get(0));

                if (!mySendProvinceList.get(pos).equals("广西")) {
                    Bussiness_initSpinnerListData.ReasonApplication(mContext, getString(R.string.address_warn), "提示");
                }
                break;
            // Refills the regions for the picked city and shows the first one. The position
            // indexes the city list of the province currently shown, which is the order in which
            // mySendCityList was built. The province and city texts are then compared with 广西 and
            // 南宁 before the notice is shown.
            case SPINNER_INDEX_SENGD_CITY: // 寄送证件 地址市
                if (pos >= 0 && pos <= mySendCityList.size()) {
                    send_cityText.setText(mySendCityList.get(pos));
                }
                mySendRegionList.clear();
                // showListCity is shared by the send, get and prove address spinners, so it is
                // first reset to the cities of the send province shown.
                showListCity = citiesOfProvince(send_provinceText.getText().toString());
                Address sendaddress2 = showListCity.get(pos);
                String sendpk2 = sendaddress2.getPk();
                List<Address> sendregionList2 = mapRegion.get(sendpk2);
                for (int i = 0; i < sendregionList2.size(); i++) {
                    mySendRegionList.add(sendregionList2.get(i).getName());
                }
                spinner_area_name_tv.setText(mySendRegionList.get(0));
                if (send_provinceText.getText().equals("广西") && !mySendCityList.get(pos).equals("南宁")) {
                    Bussiness_initSpinnerListData.ReasonApplication(mContext, getString(R.string.address_warn), "提示");
                }

                break;
            // Same steps as the send province pick, applied to the get address lists and views,
            // without a notice.
            case SPINNER_INDEX_GET_PROVINCE: // 邮寄 地址省
                if (pos >= 0 && pos <= myProvinceList.size()) {
                    getprovinceText.setText(myProvinceList.get(pos));
                }
                myCityList.clear();
                Address address = listPro.get(pos);
                String pk = address.getPk();
                showListCity = mapCity.get(pk);
                if (myCityList.size() == 0) {
                    for (int j = 0; j < showListCity.size(); j++) {
                        myCityList.add(showListCity.get(j).getName());
                    }
                }
                getcityText.setText(myCityList.get(0));
                myRegionList.clear();
                Address address1 = showListCity.get(0);
                String pk1 = address1.getPk();
                List<Address> regionList = mapRegion.get(pk1);
                for (int i = 0; i < regionList.size(); i++) {
                    myRegionList.add(regionList.get(i).getName());
                }
                spinner_area_getname_tv.setText(myRegionList.get(0));

                break;
            // Same steps as the send city pick, applied to the get address, without a notice.
            case SPINNER_INDEX_GET_CITY: // 邮寄 地址市
                if (pos >= 0 && pos <= myCityList.size()) {
                    getcityText.setText(myCityList.get(pos));
                }
                myRegionList.clear();
                // showListCity is first reset to the cities of the get-address province shown.
                showListCity = citiesOfProvince(getprovinceText.getText().toString());
                Address address2 = showListCity.get(pos);
                String pk2 = address2.getPk();
                List<Address> regionLists = mapRegion.get(pk2);
                for (int i = 0; i < regionLists.size(); i++) {
                    myRegionList.add(regionLists.get(i).getName());
                }
                spinner_area_getname_tv.setText(myRegionList.get(0));

                break;
            // Same steps as the send province pick, applied to the holder card address lists and
            // views.
            case SPINNER_INDEX_PROVE_PROVEINCE: // 证明 地址省
                if (pos >= 0 && pos <= myproveProvinceList.size()) {
                    proveProvinceText.setText(myproveProvinceList.get(pos));
                }
                myproveCityList.clear();
                Address address3 = listPro.get(pos);
                String pk3 = address3.getPk();
                showListCity = mapCity.get(pk3);
                if (myproveCityList.size() == 0) {
                    for (int j = 0; j < showListCity.size(); j++) {
                        myproveCityList.add(showListCity.get(j).getName());
                    }
                }
                provecityText.setText(myproveCityList.get(0));
                myproveRegionList.clear();
                Address address4 = showListCity.get(0);
                String pk4 = address4.getPk();
                List<Address> regionListss = mapRegion.get(pk4);
                for (int i = 0; i < regionListss.size(); i++) {
                    myproveRegionList.add(regionListss.get(i).getName());
                }
                spinner_prove_area_getname_tv.setText(myproveRegionList.get(0));
                break;
            // Same steps as the send city pick, applied to the holder card address.
            case SPINNER_INDEX_PROVE_CITY: // 证明 地址市
                if (pos >= 0 && pos <= myproveCityList.size()) {
                    provecityText.setText(myproveCityList.get(pos));
                }
                myproveRegionList.clear();
                // showListCity is first reset to the cities of the prove-address province shown.
                showListCity = citiesOfProvince(proveProvinceText.getText().toString());
                Address address5 = showListCity.get(pos);
                String pk5 = address5.getPk();
                List<Address> regionListsss = mapRegion.get(pk5);
                for (int i = 0; i < regionListsss.size(); i++) {
                    myproveRegionList.add(regionListsss.get(i).getName());
                }
                spinner_prove_area_getname_tv.setText(myproveRegionList.get(0));
                break;
            case SPINNER_INDEX_PROVE_AREA: // 地址区
                if (pos >= 0 && pos <= myproveRegionList.size()) {
                    spinner_prove_area_getname_tv.setText(myproveRegionList.get(pos));
                }
                break;
            // Sets the first extra type and clears the two later ones. The options for the next
            // level are then derived from the chosen value.
            case SPINNER_INDEX_ZHUNJIAONE: // 准驾车型 1
                if (pos >= 0 && pos <= spinnerListDates.size()) {
                    readyDriverOne.setText(spinnerListDates.get(pos));
                    readyDriverTwo.setText("");
                    readyDriverThree.setText("");
                }
                spinnerListDates.clear();
                spinnerListDates = InitCarType.getListData(readyDriverOne.getText().toString());
                break;
            // Sets the second extra type and clears the third. InitCarType.datas, with the primary
            // type removed, becomes the next list.
            case SPINNER_INDEX_ZHUNJIATWO: // 准驾车型 2
                if (pos >= 0 && pos <= spinnerListDates.size()) {
                    readyDriverTwo.setText(spinnerListDates.get(pos));
                    readyDriverThree.setText("");
                }
                InitCarType.getListData(readyDriverTwo.getText().toString());
                InitCarType.deleteData(spinner_absence_type_name_tv.getText().toString());
                spinnerListDates = InitCarType.datas;
                break;
            // The third extra type is the last level, so the shared list is only emptied
            // afterwards.
            case SPINNER_INDEX_ZHUNJIATHREE: // 准驾车型 3
                if (pos >= 0 && pos <= spinnerListDates.size()) {
                    readyDriverThree.setText(spinnerListDates.get(pos));
                }
                spinnerListDates.clear();
                break;
            // Maps the shown text back to its full entry to update plateId. When several entries
            // share the same text, the last one wins.
            case SPINNER_INDEX_VEHICLES:
                spinner_vehicles_plate_tv.setText(vehiclesPlateList.get(pos));

                for (int i = 0; i < vehiclePlateData.length; i++) {
                    if (vehiclesPlateList.get(pos).equals(vehiclePlateData[i].substring(2, 9))) {
                        plateId = vehiclePlateData[i].substring(0, 1);
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Hides the keyboard, stores the index and shows a new popup with the list that belongs to
     * that index. The popup is anchored under the tapped row and made as wide as that row.
     */
    private void showSpinWindow(int i) {
        hideSoftInputFromWindowIfNeed();
        // Must be set before the popup appears, since onItemClick reads it when an item is picked.
        spinnerIndex = i;
        switch (spinnerIndex) {
            case SPINNER_INDEX_AREANAME:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(mySendRegionList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_area_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_area_rootView);
                break;
            case SPINNER_INDEX_PLATETYPE:
                mSpinerPopWindow = new SpinerPopWindow(this);
                // When both lists are empty, refreshData is not called before the popup is shown.
                if (carTypeList.size() > 0) {
                    mSpinerPopWindow.refreshData(carTypeList, 0);
                } else {
                    if (spinnerListDates.size() > 0) {
                        mSpinerPopWindow.refreshData(spinnerListDates, 0);
                    }
                }
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_plate_type_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_plate_type_rootView);
                break;
            case SPINNER_INDEX_DECUMENTTYPE:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_doucment_type_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_doucment_type_rootView);
                break;
            case SPINNER_INDEX_ABSENCETYPE:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_absence_type_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_absence_type_rootView);
                break;
            case SPINNER_INDEX_APPLAYCARTYPE:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_applecar_type_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_applecar_type_rootView);
                break;
            case SPINNER_INDEX_CARCOLOR:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_carcolor_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_carcolor_rootView);
                break;
            case SPINNER_INDEX_APPLAYREASON:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(applayList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_applyReaseon_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_applyReaseon_rootView);
                break;
            case SPINNER_INDEX_APPLAYTYPE:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_applytype_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_applytype_rootView);
                break;
            case SPINNER_INDEX_LICENSEPLATE:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_plate_prefix_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_plate_prefix_rootView);
                break;
            case SPINNER_INDEX_GET_ARENAME:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myRegionList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_area_get_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_area_get_rootView);
                break;
            case SPINNER_INDEX_ENTRUSTED_PROVINCE: // 委托省
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myEntrustedProvinceList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(relativeProvince.getWidth());
                mSpinerPopWindow.showAsDropDown(relativeProvince);
                break;
            case SPINNER_INDEX_ENTRUSTED_CITY: // 委托市
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myEntrustedCityList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(relativeCity.getWidth());
                mSpinerPopWindow.showAsDropDown(relativeCity);
                break;
            case SPINNER_INDEX_REQUESTPLATE:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_doucment_requestPlate_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_doucment_requestPlate_rootView);
                break;
            case SPINNER_INDEX_SENDPLATE: // 申请车牌类型
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(requestPlateTypelist, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_send_plate_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_send_plate_rootView);
                break;
            case SPINNER_INDEX_SENGD_PROVINCE: // 寄送省
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(mySendProvinceList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_send_province_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_send_province_rootView);
                break;
            case SPINNER_INDEX_SENGD_CITY: // 寄送市
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(mySendCityList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_send_city_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_send_city_rootView);
                break;
            case SPINNER_INDEX_GET_PROVINCE: // 邮寄 省
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myProvinceList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_getProvince_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_getProvince_rootView);
                break;
            case SPINNER_INDEX_GET_CITY: // 邮寄 市、县
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myCityList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_getCity_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_getCity_rootView);
                break;

            case SPINNER_INDEX_PROVE_PROVEINCE: // 证明 省
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myproveProvinceList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_Prove_Province_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_Prove_Province_rootView);
                break;
            case SPINNER_INDEX_PROVE_CITY: // 证明 市、县
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myproveCityList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_prove_City_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_prove_City_rootView);
                break;
            case SPINNER_INDEX_PROVE_AREA: // 证明 区
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(myproveRegionList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_prove_area_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_prove_area_rootView);
                break;
            case SPINNER_INDEX_ZHUNJIAONE://准驾车型一
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(parent01.getWidth());
                mSpinerPopWindow.showAsDropDown(parent01);
                break;
            case SPINNER_INDEX_ZHUNJIATWO:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(parent02.getWidth());
                mSpinerPopWindow.showAsDropDown(parent02);
                break;
            case SPINNER_INDEX_ZHUNJIATHREE:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(spinnerListDates, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(parent03.getWidth());
                mSpinerPopWindow.showAsDropDown(parent03);
                break;
            case SPINNER_INDEX_VEHICLES:
                mSpinerPopWindow = new SpinerPopWindow(this);
                mSpinerPopWindow.refreshData(vehiclesPlateList, 0);
                mSpinerPopWindow.setItemListener(this);
                mSpinerPopWindow.setWidth(spinner_vehicles_plate_rootView.getWidth());
                mSpinerPopWindow.showAsDropDown(spinner_vehicles_plate_rootView);
                break;
            default:
                break;
        }
    }

    /**
     * Listener for the person and unit group. Either choice removes all inflated rows and sets
     * checkPersonUnit to 1 or 2.
     */
    private void intchoiceunitRadioGroup() {
        RadioGroup group = (RadioGroup) findViewById(R.id.radioGroup);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkedId) {
                if (checkedId == R.id.personal) {
                    linearLayout.removeAllViews();
                    checkPersonUnit = 1;
                } else if (checkedId == R.id.group) {
                    linearLayout.removeAllViews();
                    checkPersonUnit = 2;
                }
            }
        });
    }

    /**
     * Listener for the IdPlaces group. Yes shows the number field and hides the cross. No hides
     * the field and shows the cross unless the original value began with "是". Example: with an
     * original "否", picking no shows the cross; with an original "是|123", picking no hides it.
     */
    private void initRadioGroup() {
        RadioGroup group = (RadioGroup) (booleanIdview.findViewById(R.id.radioGroup));
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkedId) {
                if (checkedId == R.id.yesID) {
                    IDPlaces = "是";
                    stayLinear.setVisibility(View.VISIBLE);
                    ysButton.setButtonDrawable(R.drawable.buttonchoice);
                    noButton.setButtonDrawable(R.drawable.nochoice);
                    rightorwrongImageView.setVisibility(View.GONE);
                } else if (checkedId == R.id.noID) {
                    IDPlaces = "否";
                    stayLinear.setVisibility(View.GONE);

                    ysButton.setButtonDrawable(R.drawable.nochoice);
                    noButton.setButtonDrawable(R.drawable.buttonchoice);

                    rightorwrongImageView.setVisibility(View.VISIBLE);
                    if (spitStrings.length > 0) {
                        if (spitStrings[0].equals("是")) {
                            rightorwrongImageView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

    }

    /**
     * Listener for the send address option group. The default option hides the province and
     * address parts, and the new option shows them.
     */
    private void initsendaddressRadioGroup() {
        RadioGroup group = (RadioGroup) (sendAddressview.findViewById(R.id.addressRadioGroup));
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkedId) {
                if (checkedId == R.id.defaultAddress) {// 默认寄送地址
                    provinceLayout.setVisibility(View.GONE);
                    sendaddressLayout.setVisibility(View.GONE);
                } else if (checkedId == R.id.newAddress) {
                    provinceLayout.setVisibility(View.VISIBLE);
                    sendaddressLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * The same option logic as the send address group, applied to the get address parts.
     */
    private void initgetAddressRadioGroup() {
        RadioGroup group = (RadioGroup) (choiceGetAddressView.findViewById(R.id.radioGroup));
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkedId) {
                if (checkedId == R.id.defaultAddress) {// 默认寄送地址
                    getprovinceLinear.setVisibility(View.GONE);
                    getaddressLinear.setVisibility(View.GONE);
                } else if (checkedId == R.id.newAddress) {
                    getprovinceLinear.setVisibility(View.VISIBLE);
                    getaddressLinear.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Listener for the driver-lost group. Yes hides the send address row and no shows it. The
     * cross is shown when the choice equals the original value and hidden when it differs.
     * Example: with an original "是", tapping yes shows the cross and tapping no hides it. An
     * original other than "是" or "否" leaves the cross unchanged.
     */
    private void intDriverGroup() {
        RadioGroup driverGroup = (RadioGroup) (driverLoseView.findViewById(R.id.driverGroup));
        driverGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkedId) {
                if (checkedId == R.id.yesloseDriverBut) {
                    yesloseDriverBut.setButtonDrawable(R.drawable.buttonchoice);
                    noloseDriverBut.setButtonDrawable(R.drawable.nochoice);
                    ifDriverlose = "是";
                    if (sendAddressview != null) {
                        sendAddressview.setVisibility(View.GONE);
                    }
                    if (driverloseString.equals("是")) {
                        driverrightorwrong.setVisibility(View.VISIBLE);
                        driverrightorwrong.setBackgroundResource(R.drawable.userregisterwrong);
                    } else if (driverloseString.equals("否")) {
                        driverrightorwrong.setVisibility(View.GONE);
                    }
                } else if (checkedId == R.id.noloseDriverBut) {
                    yesloseDriverBut.setButtonDrawable(R.drawable.nochoice);
                    noloseDriverBut.setButtonDrawable(R.drawable.buttonchoice);
                    ifDriverlose = "否";
                    if (sendAddressview != null) {
                        sendAddressview.setVisibility(View.VISIBLE);
                    }
                    if (driverloseString.equals("是")) {
                        driverrightorwrong.setVisibility(View.GONE);
                    } else if (driverloseString.equals("否")) {
                        driverrightorwrong.setVisibility(View.VISIBLE);
                        driverrightorwrong.setBackgroundResource(R.drawable.userregisterwrong);
                    }
                }
            }
        });
    }

    /**
     * Keeps ifNature and the button drawables in step with the nature group.
     */
    private void intNatureGroup() {
        RadioGroup natureRadioGroup = (RadioGroup) freightNatureView.findViewById(R.id.natureGroup);
        natureRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkedId) {
                if (checkedId == R.id.yesNature) {
                    yesNature.setButtonDrawable(R.drawable.buttonchoice);
                    noNature.setButtonDrawable(R.drawable.nochoice);
                    ifNature = "是";
                } else if (checkedId == R.id.noNature) {
                    yesNature.setButtonDrawable(R.drawable.nochoice);
                    noNature.setButtonDrawable(R.drawable.buttonchoice);
                    ifNature = "否";
                }
            }
        });
    }

    /**
     * Returns the city list of the first province whose name equals the given text. When no name
     * matches, the current showListCity is returned unchanged, so a city pick then indexes the
     * list of the province looked up last.
     */
    private List<Address> citiesOfProvince(String provinceName) {
        for (int a = 0; a < listPro.size(); a++) {
            if (listPro.get(a).getName().equals(provinceName)) {
                return mapCity.get(listPro.get(a).getPk());
            }
        }
        return showListCity;
    }

    private void hideSoftInputFromWindowIfNeed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // getCurrentFocus returns null when no view has focus. The resulting exception is
            // caught and printed, and the keyboard is left as it is.
            try {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the field rows for the business id from the intent and builds the form on success.
     * The handler reads msg.what: 1 means a response arrived, -1 means no network, and any other
     * value means a server failure. Each failure is shown as a tip.
     */
    private void GetAuditData() {
        final HttpResult docHR = new HttpResult();
        final GlobalStuff gb = (GlobalStuff) this.getApplicationContext();
        final String typeId = getIntent().getStringExtra("businessId");
        final String url = gb.getBaseUrl() + "api/BusinessApi/GetAuditData";
        // Replaces docHandler, which is the handler onDestroy clears.
        docHandler = new SafeHandler(BussinessModifyFilInInfoActivity.this) {
            @Override
            public void handleMessage(android.os.Message msg) {
                // Returns at once when the activity has already been released.
                BussinessModifyFilInInfoActivity outer = (BussinessModifyFilInInfoActivity) this.getmOuter().get();
                if (outer == null) {
                    return;
                }
                if (msg.what == 1) {
                    HashMap<String, String> map = docHR.getSimpleMap();
                    if (map != null) {
                        // IsSuccess must be present, and "1" in any letter case counts as success.
                        // PostWay is parsed first because initLayoutPerson reads it when it builds
                        // the SendAddress row; a non-numeric value makes parseInt throw.
                        if (map.get("IsSuccess").equalsIgnoreCase("1")) {
                            postWay = Integer.parseInt(map.get("PostWay"));

                            // Data is an array of pages. Each page becomes a list of row maps
                            // appended to fData in order.
                            ArrayList<String> Data = docHR.toSimpleArrayList(map
                                    .get("Data"));

                            for (int i = 0; i < Data.size(); i++) {

                                // Logs each page and its keys to standard output.
                                System.out.println("business: Data" + i + "="
                                        + Data);
                                ArrayList<HashMap<String, String>> row = docHR.toSimpleArrayMap(Data.get(i));

                                for (int j = 0; j < row.size(); j++) {
                                    System.out.println("business: row" + j + "="
                                            + row.get(j).get("Key"));
                                }
                                fData.add(row);

                            }
                            TextView sumitTextView = (TextView) findViewById(R.id.sumitTextView);
                            // initDownData runs before initLayoutPerson. One page labels the area
                            // as submit and two pages as next step; other page counts build the
                            // form but leave the submit area unchanged.
                            if (fData.size() > 0) {
                                initDownData();
                                initLayoutPerson();
                                if (fData.size() == 1) {
                                    nextLayout.setVisibility(View.VISIBLE);
                                    sumitTextView.setText("提交");
                                } else if (fData.size() == 2) {
                                    nextLayout.setVisibility(View.VISIBLE);
                                    sumitTextView.setText("下一步 ");
                                }
                            }


                        } else {
                            // The server's Message is shown when IsSuccess is not "1".
                            common.showTip(map.get("Message"));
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
        };
        // The shared request fields from PostGlobalVariable, plus the business id.
        List<NameValuePair> pairs = PostGlobalVariable.setGlobalNameValue(mContext);
        pairs.add(new BasicNameValuePair("Id", typeId));
        httpJson.updateHRPostWithMap(docHR, docHandler, url, pairs);
    }

    /**
     * 按车牌号、车架号、发动机号查询保险及车船税信息
     */
    private void GetIsDadi() {
        // Reads the plate prefix, number, frame and engine views, so the PlateNumber, FrameNumber
        // and EngineNumber rows must exist. The values are trimmed and appended to the query as
        // typed, and licenseNo is the prefix joined with the number.
        final HttpResult docHR = new HttpResult();
        final String url = vConstants.DADI_ISNOT_API_SUFFIX
                + "?licenseNo="
                + spinner_plate_prefix_tv.getText().toString().trim()
                + plate_number.getText().toString().trim()
                + "&vehicleFrameNo="
                + frameEdit.getText().toString().trim()
                + "&engineNo="
                + engineEdit.getText().toString().trim();
        // Replaces docHandler, so onDestroy then clears this handler rather than the one from
        // GetAuditData.
        docHandler = new SafeHandler(BussinessModifyFilInInfoActivity.this) {
            @Override
            public void handleMessage(android.os.Message msg) {
                BussinessModifyFilInInfoActivity outer = (BussinessModifyFilInInfoActivity) this.getmOuter().get();
                if (outer == null) {
                    return;
                }
                if (msg.what == 1) {
                    HashMap<String, String> map = docHR.getSimpleMap();

                    if (map != null) {
                        if (map.get("IsSuccess").equalsIgnoreCase("1")) {
                            // On success, IsInsurance and VehicleTaxFlag are parsed as integers
                            // and the Url is kept. A non-numeric value makes parseInt throw.
                            Isinsurance = Integer.parseInt(map.get("IsInsurance"));
                            VehicleTaxFlag = Integer.parseInt(map.get("VehicleTaxFlag"));
                            dadiUrl = map.get("Url");

                        } else {
                            common.showTip(map.get("Message"));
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
        };
        httpJson.updateHttpResultWithMap(docHR, docHandler, url);


    }


    // 提交资料
    public void postData() {
        // Sends bundelBundle to the submit endpoint as a multipart body. bundelBundle must already
        // hold the form values collected in onClick. A success shows the server message in a
        // dialog, and any other outcome shows a tip.
        final HttpResult httpResult = new HttpResult();
        final GlobalStuff globalStuff = (GlobalStuff) this.getApplicationContext();
        final String url = globalStuff.getBaseUrl() + vConstants.POST_BUSSINESS_NOPASS;

        postHandler = new SafeHandler(BussinessModifyFilInInfoActivity.this) {
            @Override
            public void handleMessage(Message msg) {
                BussinessModifyFilInInfoActivity outer = (BussinessModifyFilInInfoActivity) this.getmOuter().get();
                if (outer == null) {
                    return;
                }
                if (msg.what == 1) {
                    HashMap<String, String> map = httpResult.getSimpleMap();
                    // IsSuccess "1" in any letter case means the data was accepted, and the
                    // reply's Message becomes the dialog text.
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
        };
        // Adds the shared fields and the business id to the form values just before the body is
        // built.
        bundelBundle.putAll(PostGlobalVariable.setBundleValue(mContext));
        bundelBundle.putString("BusinessId", getIntent().getStringExtra("businessId"));
        httpJson.updateHRPostWithMap(httpResult, postHandler, url, getMultiPartEntity());
    }

    public HttpEntity getMultiPartEntity() {
        // Converts the bundle entries into a multipart builder through common.
        MultipartEntityBuilder builder = common.transBundleToMEBuilderWithJson(bundelBundle);
        return builder.build();
    }

    /**
     * Shows the server message in a dialog that neither back nor an outside touch can dismiss. Its
     * button opens NewsPersonalActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities
     * above it when it is already in the task, and then dismisses the dialog.
     */
    private void succussDialog() {
        final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(mContext);
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsPersonalActivity.class);
                //清楚前面所有的activity，返回的时候不会返回其上的activity
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                dialog.dismiss();
            }
        };
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(postInfo);
        dialog.setOnNegativeListener(cancel);
        dialog.show();
    }
}
