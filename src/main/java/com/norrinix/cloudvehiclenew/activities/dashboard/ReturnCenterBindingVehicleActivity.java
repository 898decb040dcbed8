/*
 * Shows a vehicle's registration details fetched from the server and lets the user correct only
 * the fields a reviewer flagged, then forwards the corrections to the photo screen. onCreate
 * registers NormalBroadcastReceiver for an action named after this class and posts message 400,
 * which asks the worker fragment to fetch the user's vehicles. The receiver picks the entry whose
 * plate matches the carNumber extra, and setImfor fills the form from it. The intent's
 * Is...Approved flags, read by getIntentInfor, become the Judge fields that getReturnInformation
 * uses to enable and mark each field, and picker popups report choices back through hphandler. On
 * next, getCarLicenInfo validates the form and onClick passes only the flagged fields to
 * ReturnNewUserVeiclePicActivity.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.UserRegisterAdapter;
import com.norrinix.cloudvehiclenew.adapters.UserRegisterProvince;
import com.norrinix.cloudvehiclenew.adapters.VehicleType;
import com.norrinix.cloudvehiclenew.models.binding.GetVehicleInfo;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.licensingservice.ProvinceInfo;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.AllUppercase;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;
import com.widget.time.JudgeDate;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Views wired in onCreate with this activity as listener are dispatched by view id in onClick.
 */
public class ReturnCenterBindingVehicleActivity extends RoboFragmentActivity implements View.OnClickListener {
    /**
     * Headless fragment that takes the request in startAsync, together with this class name as the
     * reply action. It is assigned only in onResume through setupWorkerFragmentIfNeeded.
     */
    private GenericWorkerFragment mWorkerFragment;
    @InjectView(R.id.back) ImageView mBack;
    @InjectView(R.id.title) TextView title;
    @InjectView(R.id.next) LinearLayout next;

    private Context mContext = this;

    private int mDay;
    private int mMonth;
    private int mYear;

    private String[] mCarTyepArray;
    @InjectView(R.id.cartype) TextView mCarType;
    @InjectView(R.id.cartypeRelat) LinearLayout mCarTypeRel;
    private PopupWindow popu;
    /**
     * Name picked in the plate type popup. Handler case 100 turns it into mCayTypeId, a code from
     * 1 to 8 that matches the table in setImfor, is passed to Regular.isCarNumber and is sent as
     * NoPlateTypeId.
     */
    private String  mCarTypeString;
    private String mCayTypeId;
    /**
     * Width of the plate type row, captured on each window focus change. It is used as both the
     * width and the height of the plate type and use property popups, and it is 0 until the window
     * first gains focus.
     */
    private int mScreenWidth;
    @InjectView(R.id.licenceNumber)  EditText mLicenceNumber;
    @InjectView(R.id.parent) RelativeLayout mParent;

    @InjectView(R.id.useProperty) TextView mUseProperty;
    @InjectView(R.id.useRelat) LinearLayout mUseRelat;
    private PopupWindow popupWindow2;

    //地区简拼
    private List<ProvinceInfo> shortPro;
    @InjectView(R.id.registerdate) EditText mRegisterdate;

    private PopupWindow popupWindow;

    private String[] mUsePropertys;

    private String mUserPropertyString;
    /**
     * Province prefix joined to the typed plate in getCarLicenInfo. It changes only when a
     * province is picked from the list, not when setImfor shows the first character of the server
     * plate.
     */
    private String mProviceString = "桂";
    @InjectView(R.id.provinceselect) TextView mProvinceSelect;
    /**
     * Full plate built by getCarLicenInfo, for example 桂 plus A12345 gives 桂A12345, and read later
     * by onClick as PlateNumber.
     */
    private String mConcatStr;

    private String mUserName, getUrl;
    private String mCarmarkString;
    private String mRegisterdateString;
    private String brandModelString;
    private String engineString;

    /** 车辆识别码 */
    @InjectView(R.id.carmark)  EditText mCarmark;

    /** 车辆品牌 */
    @InjectView(R.id.brandModelEditText) EditText brandModelEditText;

    /** 发动机 */
    @InjectView(R.id.engineEditText) EditText engineEditText;
    /** Normal 广播接收器 */
    private NormalBroadcastReceiver broadcastReceiver;

    /** 公共操作类*/
    private UiHelper uiHelper;

    /** GetVehicleInfo返回的参数信息*/
    private GetVehicleInfo httpResp;

    private List<VehicleLicenseBaseInfo> vehicleInfo;
    /**
     * Extras of the launching intent. Its Is...Approved booleans decide which fields are editable,
     * which ones must differ from the server copy, and which ones are forwarded.
     */
    private Bundle bundle;

    /** 判断是否需要更改的临时变量*/
    private Boolean Judge1 = true,Judge2 = true,Judge3 = true,Judge4 = true,Judge5 = true,Judge6 = true,Judge7 = true;
    /**
     * Icons 1 to 7 follow the form order: type, plate, use property, model, VIN, engine,
     * registration date. So icon 5 is the VIN and icon 6 is the engine, while in the Judge and
     * info numbering 5 is the engine and 6 is the VIN.
     */
    @InjectView(R.id.error_icon1) ImageView error_icon1;
    @InjectView(R.id.error_icon2) ImageView error_icon2;
    @InjectView(R.id.error_icon3) ImageView error_icon3;
    @InjectView(R.id.error_icon4) ImageView error_icon4;
    @InjectView(R.id.error_icon5) ImageView error_icon5;
    @InjectView(R.id.error_icon6) ImageView error_icon6;
    @InjectView(R.id.error_icon7) ImageView error_icon7;
    @InjectView(R.id.engine_num) RelativeLayout engine_num;
    @InjectView(R.id.registardate_layout) RelativeLayout registardate_layout;
    @InjectView(R.id.carmark_type) RelativeLayout carmark_type;
    @InjectView(R.id.brand_mode) RelativeLayout brand_mode;
    @InjectView(R.id.proviceRet) RelativeLayout proviceRet;

    /**
     * Reviewer notes read from the intent for each flagged field, numbered like Judge1 to Judge7.
     * A note stays null when its field is not flagged.
     */
    private String info1,info2,info3,info4,info5,info6,info7;
    private List<VehicleLicenseBaseInfo> vehicleBaseInfo = null;

    private int dbId = 0;
    /**
     * Index, within the fetched vehicle list, of the entry being edited. The receiver sets it, and
     * it stays 0 when no plate matches.
     */
    int inFortNumber = 0;

    /**
     * Note labels numbered like the error icons, so back_info5 shows info6 (the VIN note) and
     * back_info6 shows info5 (the engine note).
     */
    @InjectView(R.id.back_info1) TextView back_info1;
    @InjectView(R.id.back_info2) TextView back_info2;
    @InjectView(R.id.back_info3) TextView back_info3;
    @InjectView(R.id.back_info4) TextView back_info4;
    @InjectView(R.id.back_info5) TextView back_info5;
    @InjectView(R.id.back_info6) TextView back_info6;
    @InjectView(R.id.back_info7) TextView back_info7;
    @InjectView(R.id.textView_left) ImageView mProvinceSelectIcon;

    private NetworkStateReceiver networkStateReceiver;
    private int timeFlag = 0;

    private String getCarNumber;
    private List<Map<String, Object>> list;

    /**
     * Each true Is...Approved extra sets its Judge flag to false and stores its note. A missing or
     * false extra leaves Judge true. Must run before getReturnInformation, which reads only the
     * Judge and info fields, and it needs the intent to carry extras.
     */
    private void getIntentInfor(){
        bundle = getIntent().getExtras();
        //车牌类型
        if(bundle.getBoolean("IsNoPlateTypeIdApproved")){
            Judge1=false;
            info1 = bundle.getString("PlateTypeNote");
        }
        //车牌号码
        if(bundle.getBoolean("IsPlateNumberApproved")){
            Judge2=false;
            info2 =  bundle.getString("PlateNumberApproved");
        }
        //所有权性质
        if(bundle.getBoolean("IsVehicleUsageTypeIdApproved")){
            Judge3=false;
            info3 =  bundle.getString("VehicleUseNote");
        }
        //车辆型号
        if(bundle.getBoolean("IsVehicleModelApproved")){
            Judge4=false;
            info4 =  bundle.getString("VehicleModelNote");
        }
        //发动机号码
        if(bundle.getBoolean("IsEngineIdApproved")){
            Judge5=false;
            info5 =  bundle.getString("EngineIdNote");
        }
        //车辆识别码
        if(bundle.getBoolean("IsVinApproved")){
            Judge6=false;
            info6 =  bundle.getString("VinNote");
        }
        //注册日期
        if(bundle.getBoolean("IsRegoDateApproved")){
            Judge7=false;
            info7 =  bundle.getString("RegoDateNote");
        }
    }

    /**
     * Each field whose Judge is false is enabled, marked with the wrong icon, shown with its note
     * and given the highlighted background. The others are disabled and marked right. The
     * background is only set on the wrong path and is never reset.
     */
    private void getReturnInformation(){
        if(!Judge1){
            mCarTypeRel.setBackgroundResource(R.drawable.text_area_2);
            mCarTypeRel.setEnabled(true);
            error_icon1.setImageResource(R.drawable.wrong_icon);
            back_info1.setText(info1);
        }else{
            mCarTypeRel.setEnabled(false);
            error_icon1.setImageResource(R.drawable.right_icon);
            back_info1.setText("");
        }
        //车牌号码
        if(!Judge2){
            proviceRet.setBackgroundResource(R.drawable.text_area_2);
            mProvinceSelectIcon.setEnabled(true);
            error_icon2.setImageResource(R.drawable.wrong_icon);
            mLicenceNumber.setEnabled(true);
            back_info2.setText(info2);
        }else{
            // When only the plate type is flagged, the number stays editable without a wrong mark.
            // getCarLicenInfo checks the number together with the chosen type code through
            // Regular.isCarNumber.
            if(!Judge1){
                mProvinceSelectIcon.setEnabled(true);
                error_icon2.setImageResource(R.drawable.right_icon);
                mLicenceNumber.setEnabled(true);
                back_info2.setText("");
            }else{
                mProvinceSelectIcon.setEnabled(false);
                error_icon2.setImageResource(R.drawable.right_icon);
                mLicenceNumber.setEnabled(false);
                back_info2.setText("");
            }
        }
        //所有权性质
        if(!Judge3){
            mUseRelat.setBackgroundResource(R.drawable.text_area_2);
            back_info3.setText(info3);
            mUseRelat.setEnabled(true);
            error_icon3.setImageResource(R.drawable.wrong_icon);
        }else{
            back_info3.setText("");
            mUseRelat.setEnabled(false);
            error_icon3.setImageResource(R.drawable.right_icon);
        }
        //车辆型号
        if(!Judge4){
            brand_mode.setBackgroundResource(R.drawable.text_area_2);
            back_info4.setText(info4);
            brandModelEditText.setEnabled(true);
            error_icon4.setImageResource(R.drawable.wrong_icon);
        }else{
            back_info4.setText("");
            brandModelEditText.setEnabled(false);
            error_icon4.setImageResource(R.drawable.right_icon);
        }
        //车辆识别码
        if(!Judge6){
            carmark_type.setBackgroundResource(R.drawable.text_area_2);
            mCarmark.setEnabled(true);
            error_icon5.setImageResource(R.drawable.wrong_icon);
            back_info5.setText(info6);
        }else{
            back_info5.setText("");
            mCarmark.setEnabled(false);
            error_icon5.setImageResource(R.drawable.right_icon);
        }
        //发动机号码
        if(!Judge5){
            engine_num.setBackgroundResource(R.drawable.text_area_2);
            engineEditText.setEnabled(true);
            error_icon6.setImageResource(R.drawable.wrong_icon);
            back_info6.setText(info5);
        }else{
            back_info6.setText("");
            engineEditText.setEnabled(false);
            error_icon6.setImageResource(R.drawable.right_icon);
        }
        //注册日期
        if(!Judge7){
            registardate_layout.setBackgroundResource(R.drawable.text_area_2);
            mRegisterdate.setEnabled(true);
            error_icon7.setImageResource(R.drawable.wrong_icon);
            back_info7.setText(info7);
        }else{
            back_info7.setText("");
            mRegisterdate.setEnabled(false);
            error_icon7.setImageResource(R.drawable.right_icon);
        }
    }

    /**
     * Copies the entry at inFortNumber into the form, so httpResp must already be set by the
     * receiver. Type codes 1 to 8 map to names; any other code leaves the type text empty while
     * mCayTypeId keeps the code.
     */
    private void setImfor(){
        /** 车牌类型*/
        mCayTypeId = httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getPlateType();
        String plateNumber = "";
        if(mCayTypeId.equals("1")){
            plateNumber = "大型汽车";
        }else if(mCayTypeId.equals("2")){
            plateNumber = "小型汽车";
        }else if(mCayTypeId.equals("3")){
            plateNumber = "普通摩托车";
        }else if(mCayTypeId.equals("4")){
            plateNumber = "轻便摩托车";
        }else if(mCayTypeId.equals("5")){
            plateNumber = "低速车";
        }else if(mCayTypeId.equals("6")){
            plateNumber = "挂车";
        }else if(mCayTypeId.equals("7")){
            plateNumber = "教练汽车";
        }else if(mCayTypeId.equals("8")){
            plateNumber = "警用摩托";
        }
        mCarType.setText(plateNumber);

        /** 车牌号码*/
        mProvinceSelect.setText(httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getPlateNumber().substring(0, 1));
        mLicenceNumber.setText(httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getPlateNumber().substring(1));
        //设置光标
        mLicenceNumber.setSelection(httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getPlateNumber().substring(1).length());
        /**所有权性质*/
        if("1".equals(httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getUseNature())){
            mUserPropertyString = "非运营";
        }else{
            mUserPropertyString = "运营";
        }
        mUseProperty.setText(mUserPropertyString);


        /** 车辆型号*/
        brandModelEditText.setText(httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getVehicleModel());
        /** 车辆识别码*/
        mCarmark.setText(httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getVehicleIdentNumber());
        /** 发动机号码*/
        engineEditText.setText(httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getEngineId());
        /** 注册日期*/
        mRegisterdate.setText(httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getRegisterDate().substring(0, 10));
    }

    /**
     * Runs popup results and the initial fetch on the main thread. Case 100 applies the chosen
     * plate type, 200 the province, 300 the use property, and 400 starts the vehicle request.
     */
    Handler hphandler = new Handler(){
        public void handleMessage(Message msg){
            super.handleMessage(msg);

            switch(msg.what){
                case 100:
                	// Maps the chosen name back to its code 1 to 8, the reverse of the table in
                	// setImfor. A name outside the table keeps the previous mCayTypeId.
                	if(mCarTypeString.equals("大型汽车")){
                		mCayTypeId = "1";
                	}else if(mCarTypeString.equals("小型汽车")){
                		mCayTypeId = "2";
                	}else if(mCarTypeString.equals("普通摩托车")){
                		mCayTypeId = "3";
                	}else if(mCarTypeString.equals("轻便摩托车")){
                		mCayTypeId = "4";
                	}else if(mCarTypeString.equals("低速车")){
                		mCayTypeId = "5";
                	}else if(mCarTypeString.equals("挂车")){
                		mCayTypeId = "6";
                	}else if(mCarTypeString.equals("教练汽车")){
                		mCayTypeId = "7";
                	}else if(mCarTypeString.equals("警用摩托")){
                		mCayTypeId = "8";
                	}
                    mCarType.setText(mCarTypeString);
                    break;
                case 200:
                    mProvinceSelect.setText(mProviceString);
                    break;
                case 300:
                    mUseProperty.setText(mUserPropertyString);
                    break;
                case 400:
                    // The user name goes in the query string, and the body holds only an empty
                    // VersionDatas array. The flag passed with the request is the one
                    // NormalBroadcastReceiver matches.
                    String url = getUrl + "/api/VehicleApi/GetVehicles" + "?userName=" + mUserName;

                    JSONObject object = new JSONObject();

                    try {
                        JSONArray jsonarray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        object.put("VersionDatas", jsonarray);
                        mWorkerFragment.startAsync(url,getComponentName().getClassName(), vConstants.USER_VEHICLE_ERROR_IMFORT_INTENT, object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView. RoboGuice fills the
        // @InjectView fields when the content view is set, so title and listener setup come after
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.return_userbindingvehicle);
        title.setText("机动车信息");

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

        mBack.setOnClickListener(this);

        next.setOnClickListener(this);

        mCarTypeRel.setOnClickListener(this);

        mUseRelat.setOnClickListener(this);

        mProvinceSelect.setText(mProviceString);

        mProvinceSelectIcon.setOnClickListener(this);

        mRegisterdate.setOnClickListener(this);

        // With no input type the soft keyboard cannot edit the date, so the field changes only
        // through chooseDate.
        mRegisterdate.setInputType(InputType.TYPE_NULL);

        mLicenceNumber.setTransformationMethod(new AllUppercase());

        // Focus also opens the picker, so the first tap, which only gives the field focus, still
        // shows the dialog. The click listener covers later taps.
        mRegisterdate.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    hideIM(v);
                    chooseDate();
                }
            }
        });

        // The application object must be a GlobalStuff. It supplies the user name and base URL
        // used by the request and the image URLs.
        GlobalStuff global = (GlobalStuff)getApplicationContext();

        mUserName = global.getLoggedInUserName();

        getUrl = global.getBaseUrl();

        uiHelper =new UiHelper();
        uiHelper.setupProgressDialog(this);

        // 初始化 普通广播接收器
        if (broadcastReceiver == null) {
            // The progress dialog shown here is dismissed by the receiver once a reply arrives.
            uiHelper.showProgressDialog();
            broadcastReceiver = new NormalBroadcastReceiver();
            IntentFilter mIntentFilter = new IntentFilter();
            // The action equals this class name, the same name handed to startAsync. The receiver
            // stays registered until onDestroy.
            mIntentFilter.addAction(this.getComponentName().getClassName());
            registerReceiver(broadcastReceiver, mIntentFilter);
        }

        // Posting defers the request until the main thread handles this message, after onCreate
        // returns. The request relies on mWorkerFragment, which is set only in onResume.
        Message message = new Message();
        message.what = 400;
        hphandler.sendMessage(message);

        // The review flags and field states are applied right away, before the vehicle data
        // arrives. setImfor later fills the values without touching the enabled states.
        getIntentInfor();
        getReturnInformation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

     // 配置后台工作片段
        setupWorkerFragmentIfNeeded();

     // 注册网络变化广播接收器
        if (networkStateReceiver == null) {
            // The connectivity receiver lives only between onResume and onPause. The null check
            // and the reset in onPause keep it from being registered twice.
            networkStateReceiver = new NetworkStateReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkStateReceiver, mFilter);
        }
    }

    @Override
    protected void onPause() {
        if (networkStateReceiver != null) {
            unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }
     // 离开页面时关闭加载对话框
        if (null != uiHelper ) {
            // uiHelper is dropped here and not created again on resume, so after any pause the
            // receiver's null check skips dismissing the dialog.
            uiHelper.killProgressDialog();
            uiHelper = null;
        }
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
     // 注销广播接收器
        if (broadcastReceiver != null) {
            // Pairs with the registration in onCreate.
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Reads the form into the fields that onClick forwards. It then checks, in form order, that
     * every field is filled, and then that each flagged field differs from the server copy. The
     * first failure shows a toast and returns false. Needs httpResp and inFortNumber from the
     * receiver.
     */
    public boolean getCarLicenInfo() {
        String mLicenseNumberString = mLicenceNumber.getText().toString().trim().toUpperCase();
        // mConcatStr uses mProviceString, not the province label, so a plate from setImfor keeps
        // the default prefix unless a province is picked.
        mConcatStr = mProviceString + mLicenseNumberString.trim();
        mCarmarkString = mCarmark.getText().toString();
        mRegisterdateString = mRegisterdate.getText().toString();
        brandModelString =  brandModelEditText.getText().toString();
        engineString =  engineEditText.getText().toString();

        // Parsed before validation but compared only in the registration date branch below, where
        // a date after the current time is rejected.
        long choiceTime = Regular.parseTime(mRegisterdateString);

        long nowTime = System.currentTimeMillis();

        //车辆类型
        if("".equals(mCarType.getText().toString().trim()) || mCarType.getText().toString()==null) {
        	Toast.makeText(mContext, vConstants.UI_MSG_VEHICLE_MODEL_NOT_NULLABLE, Toast.LENGTH_SHORT).show();
        	return false;
        }

        //车牌号码
        if("".equals(mLicenseNumberString.trim()) || mLicenseNumberString==null){
            Toast.makeText(mContext, vConstants.UI_MSG_VEHICLE_NUMBER_NOT__NULL, Toast.LENGTH_SHORT).show();
            return false;
        }else{
             // The plate without its province is checked together with the current type code from
             // mCayTypeId.
             if(!Regular.isCarNumber(mLicenseNumberString, mCayTypeId)){
                 Toast.makeText(mContext, "车牌号错误", Toast.LENGTH_SHORT).show();
                 return false;
             }
        }

        //所有权性质
        if("".equals(mUseProperty.getText().toString().trim()) || mUseProperty.getText().toString()==null) {
            Toast.makeText(mContext, vConstants.UI_MSG_USRPROPERTY_NOT_NULL, Toast.LENGTH_SHORT).show();
            return false;
        }

        //车辆品牌
        if("".equals(brandModelString.trim()) || brandModelString == null) {
            Toast.makeText(mContext, vConstants.UI_MSG_BRANDMODER_NOT_NULL, Toast.LENGTH_SHORT).show();
            return false;
        }

        //发动机
        if("".equals(engineString.trim()) || engineString == null) {
            Toast.makeText(mContext, vConstants.UI_MSG_ENGINE_NOT_NULL, Toast.LENGTH_SHORT).show();
            return false;
        }

        //车辆识别码
        if("".equals(mCarmarkString.trim()) || mCarmarkString == null) {
            Toast.makeText(mContext, vConstants.UI_MSG_CARMARK_NOT_NULL, Toast.LENGTH_SHORT).show();
            return false;
        }

        //注册日期
        if("".equals(mRegisterdateString.trim()) || mRegisterdateString == null) {
            Toast.makeText(mContext, vConstants.UI_MSG_USERREGISTER_DATE_NOT_NULL, Toast.LENGTH_SHORT).show();
            return false;
        }

        /** 以下为判断 返回的车辆信息与上次提交的一致的情况*/
        //车牌类型
        if(bundle.getBoolean("IsNoPlateTypeIdApproved")&&mCayTypeId.equals(httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getPlateType())){
        	Toast.makeText(mContext, vConstants.UI_MSG_RETURN_NOPLATETYPEID_NOT_NULL, Toast.LENGTH_SHORT).show();
        	return false;
        }

        //车牌号码
        if(bundle.getBoolean("IsPlateNumberApproved")&&mConcatStr.equals(httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getPlateNumber())){
        	Toast.makeText(mContext, vConstants.UI_MSG_RETURN_PLATENUMBER_NOT_NULL, Toast.LENGTH_SHORT).show();
        	return false;
        }

        //所有权性质
        if(bundle.getBoolean("IsVehicleUsageTypeIdApproved")){
            String cayType;
        	if(mUserPropertyString.equals("非运营")){
        		cayType = "1";
        	}else{
        		cayType = "2";
        	}
        	if(cayType.equals(httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getUseNature())){
            	Toast.makeText(mContext, vConstants.UI_MSG_RETURN_VEHICLELICENSE_NOT_NULL, Toast.LENGTH_SHORT).show();
            	return false;
        	}
        }

        //车辆型号
        if(bundle.getBoolean("IsVehicleModelApproved")&&brandModelString.equals(httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getVehicleModel())){
        	Toast.makeText(mContext, vConstants.UI_MSG_RETURN_VEHICLEMODEL_NOT_NULL, Toast.LENGTH_SHORT).show();
        	return false;
        }

        //车辆识别码
      if(bundle.getBoolean("IsVinApproved")){
      	if(!mCarmarkString.equals(httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getVehicleIdentNumber())){
              	if(mCarmarkString.length()<6){
              		Toast.makeText(mContext, vConstants.UI_MSG_RETURN_ISVINAPPROVED_NOT_NULL, Toast.LENGTH_SHORT).show();
              		return false;
              	}
          }else{
          	Toast.makeText(mContext, vConstants.UI_MSG_RETURN_VIN_NOT_NULL, Toast.LENGTH_SHORT).show();
        	return false;
          }
      }

        //发动机号码
      if(bundle.getBoolean("IsEngineIdApproved")){
    	  if(!engineString.equals(httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getEngineId())){
          	if(engineString.length()<6){
          		Toast.makeText(mContext, vConstants.UI_MSG_RETURN_ISENGINEIDAPPROVED_NOT_NULL, Toast.LENGTH_SHORT).show();
          		return false;
          	}
      }else{
    	  Toast.makeText(mContext, vConstants.UI_MSG_RETURN_ENGINEID_NOT_NULL, Toast.LENGTH_SHORT).show();
    	  return false;
      }
      }

        //注册日期
      if(bundle.getBoolean("IsRegoDateApproved")){
          long oldData = Regular.parseTime(httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getRegisterDate().substring(0, 10));
          long newData = Regular.parseTime(mRegisterdateString);
          if(oldData == newData) {
              Toast.makeText(mContext, "请修改注册时间", Toast.LENGTH_SHORT).show();
              return false;
          } else if(choiceTime > nowTime) {
              Toast.makeText(mContext, "选择的注册时间不能大于今天", Toast.LENGTH_SHORT).show();
              return false;
          }
      }

        // All checks passed. mConcatStr and the other string fields now hold what onClick
        // forwards.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                Intent inte = new Intent();
                Bundle ReturnBundle = new Bundle();
                // Validation also refreshes the string fields read below, so it must run before
                // they are used.
                if(getCarLicenInfo()){
                        // Only fields flagged for change go to the next screen. For example, with
                        // only the plate flagged the bundle carries PlateNumber but no type, VIN
                        // or date.
                        if(bundle.getBoolean("IsPlateNumberApproved")){
                            ReturnBundle.putString("PlateNumber", mConcatStr );
                        }
                        if(bundle.getBoolean("IsNoPlateTypeIdApproved")){
                            ReturnBundle.putString("NoPlateTypeId",  mCayTypeId);
                        }
                        if(bundle.getBoolean("IsVehicleUsageTypeIdApproved")){
                            String cayType;
                            if(mUserPropertyString.equals("非运营")){
                                cayType = "1";
                            }else{
                                cayType = "2";
                            }
                            ReturnBundle.putString("VehicleUsageTypeId",  cayType);
                        }
                        if(bundle.getBoolean("IsVehicleModelApproved")){
                            ReturnBundle.putString("VehicleModel",brandModelString );
                        }
                        if(bundle.getBoolean("IsEngineIdApproved")){
                            ReturnBundle.putString("EngineId", engineString);
                        }
                        if(bundle.getBoolean("IsVinApproved")){
                            ReturnBundle.putString("Vin", mCarmarkString);
                        }
                        if(bundle.getBoolean("IsRegoDateApproved")){
                            ReturnBundle.putString("RegoDate", mRegisterdateString);
                        }

                        // Photo approval flags and notes are passed on from the incoming intent.
                        // The photo URLs are the base URL joined with the stored paths of the
                        // edited entry.
                        ReturnBundle.putBoolean("IsVehicleLicenseImgUrl", bundle.getBoolean("IsVehiclePic1Approved") );
                        ReturnBundle.putString("VehicleLicenseImgUrl", getUrl + httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getVehicleFronPhoto());
                        ReturnBundle.putString("NoteVehicleLicenseImgUrl", bundle.getString("VehiclePicNote1"));
                        ReturnBundle.putBoolean("IsVehicleLicenseBackupImgUrl", bundle.getBoolean("IsVehiclePic2Approved"));
                        ReturnBundle.putString("VehicleLicenseBackupImgUrl", getUrl + httpResp.getVehicleLicenseBaseInfos().get(inFortNumber).getVehicleNegativePhoto());
                        ReturnBundle.putString("NoteVehicleLicenseBackupImgUrl", getUrl + bundle.getString("VehiclePicNote2"));
                        // The plate from the launching intent is forwarded as carNumber.
                        ReturnBundle.putString("carNumber",getIntent().getStringExtra("carNumber"));
                        inte.putExtras(ReturnBundle);
                        inte.setClass(mContext,ReturnNewUserVeiclePicActivity.class);
                        startActivity(inte);
                }


                break;

            case R.id.back: finish();
                break;
            case R.id.cartypeRelat:
                // The array is reloaded on each open. getCarTypePopuWindow builds the popup only
                // the first time; on later taps it dismisses the existing window and the lines
                // below show it again.
                mCarTyepArray= this.getResources().getStringArray(R.array.CarTyepArray);
                getCarTypePopuWindow();
                popu.setFocusable(true);
                popu.setBackgroundDrawable(new BitmapDrawable());
                popu.showAsDropDown(findViewById(R.id.cartypeRelat));
                break;
            case R.id.textView_left:
                //隐藏键盘
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(mProvinceSelect.getWindowToken(),0);
                readTxt();
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAsDropDown(findViewById(R.id.parent));
                break;
            case R.id.useRelat:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mUseProperty.getWindowToken(),0);
                mUsePropertys = this.getResources().getStringArray(R.array.UsePropertys);
                getUserPropertyPopuWindow();
                popupWindow2.setFocusable(true);
                popupWindow2.setBackgroundDrawable(new BitmapDrawable());
                popupWindow2.showAsDropDown(findViewById(R.id.useRelat));
                break;
            case R.id.registerdate:
                // Later taps on the already focused date field open the picker from here.
                chooseDate();
                break;
            // 点击时间后显示日期选择框
            case R.id.testDateEditText:
                timeFlag = 0;
                showDialog(0);
                break;
            default:
                break;
        }
    }

    /**
     * 功能: 车辆类型PopupWindow.<br>
     *
     */
    public void getCarTypePopuWindow(){
        // Lazy creation: an existing popup is dismissed and kept, so the caller's showAsDropDown
        // reuses the window and adapter built on first open.
        if(null != popu) {
            popu.dismiss();
            return;
        } else {
            initCarTypePopuWindow();
        }
    }

    /**
     * 功能: 简称省份的PopupWindow.<br>
     *
     */
    public void getshortProPopupWindow(){
        // Same lazy pattern for the province popup: it is created on the first call, and later
        // calls only dismiss it before the caller reshows it.
        if(null != popupWindow) {
            popupWindow.dismiss();
            return;
        } else {
            inintShortProPopuWindow();
        }
    }
    /**
     * 功能: 所有权性质的PopupWindow.<br>
     *
     */
    public void getUserPropertyPopuWindow(){
        // Same lazy pattern for the use property popup, which keeps the array it got on first
        // creation.
        if(null != popupWindow2) {
            popupWindow2.dismiss();
            return;
        } else {
            initUserPropertyPopuWindow();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Captured here because view widths are still 0 during onCreate. Popups created before the
        // first focus change would get a size of 0.
        mScreenWidth =mCarTypeRel.getWidth();
    }
    /**
     * 功能: 车辆类型的PopupWindow.<br>
     *
     */
    public void initCarTypePopuWindow(){
        View popupWindow_view = getLayoutInflater().inflate(R.layout.personcentered_register_carlicenprovice, null, false);
        // Square popup with mScreenWidth on each side. It is focusable and closes on an outside
        // touch.
        popu = new PopupWindow(popupWindow_view, mScreenWidth, mScreenWidth, true);
        popu.setOutsideTouchable(true);
        ListView mListView =(ListView) popupWindow_view.findViewById(R.id.listView);
        VehicleType mCartypeAdatper = new VehicleType(mContext, mCarTyepArray);
        mListView.setAdapter(mCartypeAdatper);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The chosen name is stored here and applied by handler case 100, which also sets
                // mCayTypeId and the label.
                mCarTypeString =mCarTyepArray[position];
                Message msg = new Message();
                msg.what = 100;
                hphandler.sendMessage(msg);

                popu.dismiss();
            }
        });

    }

    /**
     * 功能: 简称省份的PopupWindow.<br>
     *
     */
    public void inintShortProPopuWindow(){
        //获取屏幕高度
        int mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // The province popup spans the parent's width and the full display height.
        View popupWindow_view = getLayoutInflater().inflate(R.layout.personcentered_register_carlicenprovice, null, false);

        popupWindow = new PopupWindow(popupWindow_view, mParent.getWidth(), mScreenHeight, true);
        popupWindow.setOutsideTouchable(true);

        ListView mListView =(ListView) popupWindow_view.findViewById(R.id.listView );
        mListView.setSelection(0);
        UserRegisterProvince proviceAdapter = new UserRegisterProvince(mContext, shortPro);
        mListView.setAdapter(proviceAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's province becomes the plate prefix used by getCarLicenInfo, and
                // message 200 updates the label.
                mProviceString = shortPro.get(position).getProvince();
                Message msg = new Message();
                msg.what = 200;
                hphandler.sendMessage(msg);

                popupWindow.dismiss();
            }
        });
    }
    /**
     * 功能: 所有权性质的PopupWindow.<br>
     *
     */
    public void initUserPropertyPopuWindow(){

        View popupWindow_view1 = getLayoutInflater().inflate(R.layout.personcentered_register_carlicenprovice, null, false);
        popupWindow2 = new PopupWindow(popupWindow_view1, mScreenWidth, mScreenWidth, true);
        popupWindow2.setOutsideTouchable(true);

        ListView mListView =(ListView) popupWindow_view1.findViewById(R.id.listView);
        mListView.setSelection(0);
        UserRegisterAdapter useProperty = new UserRegisterAdapter(mContext,mUsePropertys);
        mListView.setAdapter(useProperty);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored text is mapped to 1 or 2 only at validation and submit time, by
                // comparing it with 非运营.
                mUserPropertyString = mUsePropertys[position];
                Message msg = new Message();
                msg.what = 300;
                hphandler.sendMessage(msg);

                popupWindow2.dismiss();
            }
        });

    }

    /**
     * Hides the keyboard for the view's window only while the view is attached. Any failure is
     * ignored, so opening the date picker still goes ahead.
     */
    private void hideIM(View edt){
        try {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            IBinder windowToken = edt.getWindowToken();
            if (windowToken != null) {
                im.hideSoftInputFromWindow(windowToken, 0);
            }
        } catch (Exception e) {
        }
        return;
    }

    /**
     * Builds the wheel date picker, seeded from the field's text when it is a valid yyyy-MM-dd
     * date and from today otherwise. Confirm writes the wheel's time string into the field; cancel
     * leaves the field unchanged.
     */
    private void chooseDate() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View timepickerview = mInflater.inflate(R.layout.time_picker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        final WheelMain wheelMain = new WheelMain(timepickerview);
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        wheelMain.screenheight = screenInfo.getHeight();
        String time = mRegisterdate.getText().toString();
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // The Calendar month is zero-based and is passed to the wheel unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);
        new AlertDialog.Builder(mContext).setTitle("选择时间").setView(timepickerview).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mRegisterdate.setText(wheelMain.getTime());
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }
    private void readTxt() {
        BufferedReader bufferRead = null;

        shortPro = new ArrayList<ProvinceInfo>();

        try {
            String line;
            InputStream in = getResources().getAssets().open("shortprovince.txt");
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            bufferRead = new BufferedReader(reader);
            line = bufferRead.readLine();
            while(line != null){
            	String[] pro = line.split(",");
                ProvinceInfo spro = new ProvinceInfo();
                spro.setId(Integer.parseInt(pro[0]));
                spro.setProvince(pro[1]);
                shortPro.add(spro);
                line = bufferRead.readLine();
            }
            bufferRead.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // 文件未能打开时不弹出省份列表
            if (bufferRead != null) {
                // The popup is requested only when the reader was created; shortPro is never null
                // at this point. Closing an already closed reader again has no effect.
                try {
                    bufferRead.close();
                    if (shortPro != null)
                        getshortProPopupWindow();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reuses a fragment already registered under the worker tag, as after the activity is
     * recreated, before adding a new one.
     */
    private void setupWorkerFragmentIfNeeded() {
        if (mWorkerFragment == null) {
            mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
            if (null == mWorkerFragment) {
                mWorkerFragment = new GenericWorkerFragment();
                getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
            }
        }
    }

    /**
     * Acts only on broadcasts whose flag extra is USER_VEHICLE_ERROR_IMFORT_INTENT.
     */
    protected class NormalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
                String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
                if (!TextUtils.isEmpty(flag)) {
                    if (flag.equals(vConstants.USER_VEHICLE_ERROR_IMFORT_INTENT)) {
                        if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
                            String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);

                            // The response JSON becomes GetVehicleInfo. httpResp is then shared
                            // with setImfor, getCarLicenInfo and onClick.
                            httpResp = (GetVehicleInfo) Json2Bean.httpResponseParsor(str, Json2Bean.HttpRespEntityType.GET_VEHILCE_INFO);

                            if (httpResp.getIsSuccessful() == 1) {

                                // On success a global status field in vConstants is set to -1.
                                vConstants.SUCCESS_RETURN_FLAG = -1;
                                String s = vConstants.UI_MSG_POST_SUCCEEDED;
                                // Scans every entry and keeps the last one whose plate equals the
                                // carNumber extra, which must be present. With entries A, B, A and
                                // carNumber A, index 2 is used; with no match inFortNumber stays 0
                                // and the first entry is shown.
                                for(int i = 0;i<httpResp.getVehicleLicenseBaseInfos().size();i++){
                                	if(getIntent().getStringExtra("carNumber").equals(httpResp.getVehicleLicenseBaseInfos().get(i).getPlateNumber())){
                                		inFortNumber = i;
                                	}
                                }
                                setImfor();

                                if (uiHelper != null) {
                                    uiHelper.dismissProgressDialog();

                                }
                                return;
                            } else {
                                // On a failed reply the server message is shown and the progress
                                // dialog stays up.
                                String message = httpResp.getMessage();
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A matching reply without a response body only closes the dialog.
                            String s = vConstants.UI_MSG_INTENT_ERROR;
                            if (uiHelper != null) {
                                uiHelper.dismissProgressDialog();

                            }
                        }
                    }
                }

            }
        }

    }
}
