/*
 * Shows the logged-in person's profile and ID photos as read-only fields, filled once in onCreate.
 * LookUp_PersonInfo reads the local user record for the login name and turns the numeric ID type
 * into a label through Judge. It builds three photo URLs that it stores in fields for the loaders
 * and the enlarge clicks. A counter tracks taps on one row, which shows or hides a panel. The next
 * button brings NewsPersonalActivity forward and closes this screen.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.userregister.SimpleSampleActivity;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.minephone.volley.MQuery;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 显示个人用户资料信息
 * */
public class LookUp_PersonInfoActivity extends RoboFragmentActivity implements android.view.View.OnClickListener {
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.title)
    TextView mTitle;
    @InjectView(R.id.userNameEdit)
    EditText mUserNameEdit;// 姓名
    @InjectView(R.id.documentNameText)
    TextView mDocumentNameText;// 证件名称
    @InjectView(R.id.documentNuEdit)
    EditText mDocumentNuEdit;// 证件号
    @InjectView(R.id.phoneEdit)
    EditText mPhoneEdit;// 手机号
    @InjectView(R.id.provinceText)
    TextView mProvinceText;// 所在省份
    @InjectView(R.id.cityNameText)
    TextView mCityNameText;// 所在城市
    @InjectView(R.id.addressEdit)
    EditText mAddressEdit;// 地址

    @InjectView(R.id.contect_peoEdit)
    EditText mContect_peoEdit;// 联系人
    @InjectView(R.id.contact_telEdit)
    EditText mContact_telEdit;// 联系人电话
    @InjectView(R.id.guanxiEdit)
    EditText mGuanxiEdit;// 关系
    @InjectView(R.id.bloodEdit)
    EditText mBloodEdit;// 血型
    @InjectView(R.id.takePhotoone)
    ImageView mTakePhotoone;
    @InjectView(R.id.takePhotoTwo)
    ImageView mTakePhotoTwo;
    @InjectView(R.id.takePhotoThree)
    ImageView mTakePhotoThree;
    /**
     * Tapping this row toggles mLinearChoice and switches mOpen_bnt between the open and close
     * icons.
     */
    @InjectView(R.id.clickTextView)
    LinearLayout mClickTextView;// 整体
    @InjectView(R.id.open_bnt)
    ImageView mOpen_bnt;
    @InjectView(R.id.linearChoice)
    LinearLayout mLinearChoice;
    @InjectView(R.id.enlargePhotoTwo)
    ImageView mEnlargePhotoTwo;
    @InjectView(R.id.enlargePhotoone)
    ImageView mEnlargePhotoone;
    @InjectView(R.id.enlargePhotoThree)
    ImageView mEnlargePhotoThree;
    @InjectView(R.id.next_layout)
    LinearLayout mNext_layout;

    /**
     * Counts taps on mClickTextView; its parity decides the panel state.
     */
    private int i = 0;
    /**
     * The photo URLs are null until a record loads. documentString is written by Judge and read by
     * its caller, so its value carries over between calls.
     */
    private String API_URL,API_URL02,API_URL03, documentString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.lookup_personinfo);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

        // Listeners are attached before the data loads, so the enlarge clicks can fire while the
        // URLs are still null.
        mClickTextView.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mEnlargePhotoone.setOnClickListener(this);
        mEnlargePhotoTwo.setOnClickListener(this);
        mEnlargePhotoThree.setOnClickListener(this);
        mNext_layout.setOnClickListener(this);

        mTitle.setText("个人信息");
        // 限制 图片显示
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Photo height is 3/5 of the screen width. For example, 720 px gives 720 * 3 / 5 = 432 px,
        // computed with the multiplication first so the integer result is not 0.
        int a = dm.widthPixels;
        int b = a * 3 / 5;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, b);
        mTakePhotoone.setLayoutParams(params);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, b);
        mTakePhotoTwo.setLayoutParams(params2);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, b);
        mTakePhotoThree.setLayoutParams(params3);

        // The data is loaded only here. onResume does not reload it, so the screen keeps the
        // values read at creation.
        LookUp_PersonInfo();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // 友盟
        MobclickAgent.onResume(this);
    }
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void LookUp_PersonInfo() {
        GlobalStuff app = (GlobalStuff) getApplicationContext();

        // With an empty login name nothing is filled: the views keep their layout text and the
        // URLs stay null.
        if (!TextUtils.isEmpty(app.getLoggedInUserName())) {
            UserInformationDao userDao = new UserInformationDao(this);
            UserInformation userInfo = userDao.getUserByAccount(app.getLoggedInUserName());

            mUserNameEdit.setText(userInfo.getUserName());
            // Converts the stored ID-type number into its display name.
            documentString = Judge(userInfo.getCredentialsID());
            // Judge returns null on a first call with an id outside 1 to 6. Such a value, or the
            // string "null", leaves the label unchanged.
            if(documentString != null && !documentString.equals("null")){
                mDocumentNameText.setText(documentString);
            }
            mDocumentNuEdit.setText(userInfo.getCredentialsNumber());
            mPhoneEdit.setText(userInfo.getPhoneNumber());

            // Here the string "null" clears the view to empty text instead of leaving its previous
            // content.
            if(!userInfo.getProvince().equals("null")){
                mProvinceText.setText(userInfo.getProvince());
            }else {
                mProvinceText.setText("");
            }
            if(!userInfo.getCity().equals("null")){
                mCityNameText.setText(userInfo.getCity());
            }else {
                mCityNameText.setText("");
            }
            if(!userInfo.getAddress().equals("null")){// 地址
                mAddressEdit.setText(userInfo.getAddress());
            }else {
                mAddressEdit.setText("");
            }

            if(!userInfo.getContactName().equals("null")){// 联系人
                mContect_peoEdit.setText(userInfo.getContactName());
            }else {
                mContect_peoEdit.setText("");
            }
            if(!userInfo.getContactPhone().equals("null")){// 联系人手机号
                mContact_telEdit.setText(userInfo.getContactPhone());
            }else {
                mContact_telEdit.setText("");
            }
            if(!userInfo.getRelationship().equals("null")){// 关系
                mGuanxiEdit.setText(userInfo.getRelationship());
            }else {
                mGuanxiEdit.setText("");
            }
            if(!userInfo.getBloodType().equals("null")){//　血型
                mBloodEdit.setText(userInfo.getBloodType());
            }else {
                mBloodEdit.setText("");
            }

            // The fields are disabled after filling so they only display data.
            mUserNameEdit.setClickable(false);
            mUserNameEdit.setEnabled(false);// 姓名
            mDocumentNuEdit.setClickable(false);
            mDocumentNuEdit.setEnabled(false);// 证件号
            mPhoneEdit.setClickable(false);
            mPhoneEdit.setEnabled(false);//手机号
            mAddressEdit.setClickable(false);
            mAddressEdit.setEnabled(false);// 地址
            mContect_peoEdit.setClickable(false);
            mContect_peoEdit.setEnabled(false);// 联系人
            mContact_telEdit.setClickable(false);
            mContact_telEdit.setEnabled(false);// 联系人电话
            mGuanxiEdit.setClickable(false);
            mGuanxiEdit.setEnabled(false);// 关系
            mBloodEdit.setClickable(false);
            mBloodEdit.setEnabled(false);// 血型

            // The base URL and the stored path are joined with no separator inserted.
            API_URL   = app.getBaseUrl() + userInfo.getFrontphoto();
            API_URL02 = app.getBaseUrl() + userInfo.getNegativephoto();
            API_URL03 = app.getBaseUrl() + userInfo.getOneselfPhoto();
            DisplayImageView();
            DisplayImageView02();
            DisplayImageView03();
        }
    }
    /**
     * Maps ids 1 to 6 to their names and stores the result in documentString as a side effect. For
     * any other id the field is not changed, so it returns the previous result, or null if none
     * was set yet.
     */
    private String Judge(int doucumentid){
        if (doucumentid == 1){// 身份证
            documentString = "居民身份证";
        } else if (doucumentid == 2) {
            documentString = "军官证";
        } else if (doucumentid == 3){
            documentString = "士兵证";
        } else if (doucumentid == 4){
            documentString = "军官离退休证";
        }else if (doucumentid == 5){
            documentString = "境外人员身份证明";
        }else if (doucumentid == 6){
            documentString = "外交人员身份证";
        }
        return documentString;
    }
    // 加载网络图片   Display ImageView
    private void DisplayImageView(){
        MQuery aq = new MQuery(mTakePhotoone);
        aq.id(R.id.takePhotoone).image(API_URL, R.drawable.loading, R.drawable.img_loading_fail);
        mEnlargePhotoone.setVisibility(View.VISIBLE);
    }
    // 加载网络图片  Display ImageView 02
    private void DisplayImageView02(){
        MQuery aq = new MQuery(mTakePhotoTwo);
        aq.id(R.id.takePhotoTwo).image(API_URL02, R.drawable.loading, R.drawable.img_loading_fail);
        mEnlargePhotoTwo.setVisibility(View.VISIBLE);
    }

    // 加载网络图片  Display ImageView 03
    private void DisplayImageView03(){
        MQuery aq = new MQuery(mTakePhotoThree);
        aq.id(R.id.takePhotoThree).image(API_URL03, R.drawable.loading, R.drawable.img_loading_fail);
        mEnlargePhotoThree.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View v) {
        Intent intet,intetn,intetn3,intents;
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing NewsPersonalActivity
            // in the task and brings it forward. finish() then removes this screen even when that
            // target was not below it.
            case R.id.next_layout:
                intents = new Intent();
                intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intents.setClass(LookUp_PersonInfoActivity.this,NewsPersonalActivity.class);
                startActivity(intents);
                finish();
                break;
            case R.id.enlargePhotoone:
                intet = new Intent();
                // Passes this photo's full URL with isWeb = 1 to the full-screen viewer.
                intet.putExtra("image", API_URL);
                intet.putExtra("isWeb", 1);
                intet.setClass(LookUp_PersonInfoActivity.this, SimpleSampleActivity.class);
                startActivity(intet);
                break;
            case R.id.enlargePhotoTwo:
                intetn = new Intent();
                intetn.putExtra("image", API_URL02);
                intetn.putExtra("isWeb", 1);
                intetn.setClass(LookUp_PersonInfoActivity.this, SimpleSampleActivity.class);
                startActivity(intetn);
                break;
            case R.id.enlargePhotoThree:
                intetn3 = new Intent();
                intetn3.putExtra("image", API_URL03);
                intetn3.putExtra("isWeb", 1);
                intetn3.setClass(LookUp_PersonInfoActivity.this, SimpleSampleActivity.class);
                startActivity(intetn3);
                break;
            case R.id.clickTextView:// 点击
                // The first tap makes i = 1, which is odd, so the panel hides and the open icon
                // shows. The second tap makes i = 2 and shows the panel again. The panel's state
                // before any tap comes from the layout.
                i++;
                if (i%2==0){
                    mLinearChoice.setVisibility(View.VISIBLE);
                    mOpen_bnt.setImageResource(R.drawable.click_close);
                }else {
                    mLinearChoice.setVisibility(View.GONE);
                    mOpen_bnt.setImageResource(R.drawable.click_open);
                }
                break;
            default:
                break;
        }
    }
}
