/*
 * Shows the logged-in person's stored profile as read-only fields, plus three photos fetched from
 * the server. Layout setup runs once from onCreate. The profile lookup runs there too and again on
 * every resume. It fills the views from the local user record and builds three image URLs that it
 * keeps in fields. The click handler reads those URLs to open a full-screen viewer. The edit
 * button copies the fields' current text into extras for the edit screen.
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
public class LookUp_NewPersonInfoActivity extends RoboFragmentActivity implements android.view.View.OnClickListener {
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.title)
    TextView mTitle;

    @InjectView(R.id.nameText)
    TextView nameText;//姓名
    @InjectView(R.id.telephoneText)
    TextView telephoneText;// 新版 手机号

    @InjectView(R.id.documentNumberText)
    TextView documentNumberText;// 新版 证件号

    @InjectView(R.id.emailText)
    TextView emailText;//电子邮箱
    @InjectView(R.id.personelIdentity)
    TextView personelIdentity;// 个人身份

    @InjectView(R.id.editText)
    TextView editText;// 修改资料
    @InjectView(R.id.addressEdit)
    EditText addressEdit;// (联系)地址
    @InjectView(R.id.zipCodeEdit)
    EditText zipCodeEdit;// (联系)邮编
    @InjectView(R.id.fixedphoneEdit)
    EditText fixedphoneEdit;// 固定电话
    @InjectView(R.id.contactaddressEdit)
    EditText contactaddressEdit;// 通讯地址
    @InjectView(R.id.zipCodeTwoEdit)
    EditText zipCodeTwoEdit;// 通讯地址邮编
    @InjectView(R.id.defaultgetaddressEdit)
    EditText defaultgetaddressEdit;// 默认收件地址
    @InjectView(R.id.defaultsendaddressEdit)
    EditText defaultsendaddressEdit;// 默认寄件地址
    @InjectView(R.id.urgentcontactnameEdit)
    EditText urgentcontactnameEdit;// 紧急联系人
    @InjectView(R.id.urgentcontactphoneEdit)
    EditText urgentcontactphoneEdit;// 紧急联系人电话
    @InjectView(R.id.LinkmanRelationEdit)
    EditText LinkmanRelationEdit;// 关系

    /**
     * The three photo previews and the buttons that open each one enlarged. Each enlarge button is
     * made visible by the matching DisplayImageView method.
     */
    @InjectView(R.id.takePhotoone)
    ImageView mTakePhotoone;
    @InjectView(R.id.takePhotoTwo)
    ImageView mTakePhotoTwo;
    @InjectView(R.id.takePhotoThree)
    ImageView mTakePhotoThree;
    @InjectView(R.id.enlargePhotoTwo)
    ImageView mEnlargePhotoTwo;
    @InjectView(R.id.enlargePhotoone)
    ImageView mEnlargePhotoone;
    @InjectView(R.id.enlargePhotoThree)
    ImageView mEnlargePhotoThree;
    /**
     * Tapping this layout opens Edit_PersonInfoActivity with the address and contact fields as
     * extras.
     */
    @InjectView(R.id.button_layout)
    LinearLayout button_layout;

    /**
     * Photo URLs built by LookUp_PersonInfo and read by the DisplayImageView methods and onClick.
     * They stay null until a user record has been found.
     */
    private String API_URL,API_URL02,API_URL03;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws at runtime,
        // so this order cannot be swapped.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.person_realname_data);
        // Registers this activity with the app's crash handler before any view work runs.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        // initLayout uses the injected views, so it has to follow setContentView.
        initLayout();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // 友盟
        MobclickAgent.onResume(this);
        // Rereads the stored record each time the screen comes to the foreground. On first start
        // this runs right after the call made inside initLayout.
        LookUp_PersonInfo();
    }
    protected void onPause() {
        super.onPause();
        // Pairs with the analytics onResume call so the session for this screen is closed.
        MobclickAgent.onPause(this);
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void initLayout() {
        mTitle.setText("个人用户资料");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Photo height is three fifths of the screen width. With a 1080 px wide screen, b = 1080 *
        // 3 / 5 = 648 px. Multiplying first keeps the integer division from truncating 3/5 to 0.
        int a = dm.widthPixels;
        int b = a * 3 / 5;

        // FrameLayout.LayoutParams only take effect if each photo's parent in the layout is a
        // FrameLayout. Each view gets its own params object.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, b);
        mTakePhotoone.setLayoutParams(params);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, b);
        mTakePhotoTwo.setLayoutParams(params2);

        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, b);
        mTakePhotoThree.setLayoutParams(params3);

        // First fill of the fields. Views must already be injected.
        LookUp_PersonInfo();

        mBack.setOnClickListener(this);
        mEnlargePhotoone.setOnClickListener(this);
        mEnlargePhotoTwo.setOnClickListener(this);
        mEnlargePhotoThree.setOnClickListener(this);
        button_layout.setOnClickListener(this);

        // Every field is disabled so that it only displays data; changes are made through the edit
        // screen opened by button_layout.
        addressEdit.setClickable(false);
        addressEdit.setEnabled(false);
        zipCodeEdit.setClickable(false);
        zipCodeEdit.setEnabled(false);
        fixedphoneEdit.setClickable(false);
        fixedphoneEdit.setEnabled(false);
        telephoneText.setClickable(false);
        telephoneText.setEnabled(false);
        emailText.setClickable(false);
        emailText.setEnabled(false);
        contactaddressEdit.setClickable(false);
        contactaddressEdit.setEnabled(false);
        zipCodeTwoEdit.setClickable(false);
        zipCodeTwoEdit.setEnabled(false);
        defaultgetaddressEdit.setClickable(false);
        defaultgetaddressEdit.setEnabled(false);
        defaultsendaddressEdit.setClickable(false);
        defaultsendaddressEdit.setEnabled(false);
        urgentcontactnameEdit.setClickable(false);
        urgentcontactnameEdit.setEnabled(false);
        urgentcontactphoneEdit.setClickable(false);
        urgentcontactphoneEdit.setEnabled(false);
        LinkmanRelationEdit.setClickable(false);
        LinkmanRelationEdit.setEnabled(false);
    }
    private void LookUp_PersonInfo() {
        // The cast works only when the manifest's application class is GlobalStuff; otherwise it
        // throws ClassCastException.
        GlobalStuff app = (GlobalStuff) getApplicationContext();

        UserInformationDao userDao = new UserInformationDao(this);
        // The lookup runs before the empty-name check. A missing record leaves the fields as they
        // are. The getters' strings are used without a null test, so a null field throws.
        UserInformation userInfo = userDao.getUserByAccount(app.getLoggedInUserName());

        // The login name is shown as the phone number first. If the record has a phone number, it
        // replaces that text below.
        if (!TextUtils.isEmpty(app.getLoggedInUserName())) {
            telephoneText.setText(app.getLoggedInUserName());
        }

        // With no record, the photo URLs and enlarge buttons are left as they were.
        if (userInfo == null) {
            return;
        }

        // The literal string "null" marks a missing value. When a getter returns it, that view
        // keeps its previous text instead of being cleared.
        if(!userInfo.getCredentialsNumber().equals("null")){
            documentNumberText.setText(userInfo.getCredentialsNumber());
        }

        if(!userInfo.getUserName().equals("null")){// 姓名
            nameText.setText(userInfo.getUserName());
        }
        if(!userInfo.getPhoneNumber().equals("null")){// 手机号
            telephoneText.setText(userInfo.getPhoneNumber());
        }
        if(!userInfo.getEmail().equals("null")){// 电子邮箱
            emailText.setText(userInfo.getEmail());
        }

        if(!userInfo.getAddress().equals("null")){// 地址
            addressEdit.setText(userInfo.getAddress());
        }
        if(!userInfo.getPostCode().equals("null")){// 邮编
            zipCodeEdit.setText(userInfo.getPostCode());
        }
        if(!userInfo.getFixedTelephone().equals("null")){// 固定电话
            fixedphoneEdit.setText(userInfo.getFixedTelephone());
        }
        if(!userInfo.getContactAddress().equals("null")){// 通讯地址
            contactaddressEdit.setText(userInfo.getContactAddress());
        }
        if(!userInfo.getContactAddressPostCode().equals("null")){// 通讯地址邮编
            zipCodeTwoEdit.setText(userInfo.getContactAddressPostCode());
        }
        if(!userInfo.getDefaultReceiveAddress().equals("null")){// 默认收件地址
            defaultgetaddressEdit.setText(userInfo.getDefaultReceiveAddress());
        }
        if(!userInfo.getDefaultSendAddress().equals("null")){// 默认寄件地址
            defaultsendaddressEdit.setText(userInfo.getDefaultSendAddress());
        }
        if(!userInfo.getContactName().equals("null")){// 紧急联系人
            urgentcontactnameEdit.setText(userInfo.getContactName());
        }
        if(!userInfo.getContactPhone().equals("null")){// 紧急联系人电话
            urgentcontactphoneEdit.setText(userInfo.getContactPhone());
        }
        if(!userInfo.getRelationship().equals("null")){
            LinkmanRelationEdit.setText(userInfo.getRelationship());
        }

        // The base URL and the stored relative path are joined with no separator added, so the
        // path is appended exactly as stored.
        API_URL   = app.getBaseUrl() + userInfo.getFrontphoto();
        API_URL02 = app.getBaseUrl() + userInfo.getNegativephoto();
        API_URL03 = app.getBaseUrl() + userInfo.getOneselfPhoto();
        // Starts the three image loads. Each one also shows its enlarge button.
        DisplayImageView();
        DisplayImageView02();
        DisplayImageView03();
    }

    // 加载网络图片   Display ImageView
    private void DisplayImageView(){
        // MQuery is bound to the photo view, and id() selects that same view by resource id. The
        // loading drawable shows during the fetch, and img_loading_fail replaces it if the fetch
        // fails. The enlarge button becomes visible when the load starts, not when it succeeds.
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
        Intent intent,intet,intetn,intetn3;
        // Dispatches on the clicked view's id; ids with no case are ignored.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // Sends the text now shown in the ten address and contact fields. Name, phone, ID
            // number and email are not sent.
            case R.id.button_layout:
                intent = new Intent();
                intent.putExtra("Address", addressEdit.getText().toString());
                intent.putExtra("zipCode", zipCodeEdit.getText().toString());
                intent.putExtra("fixedphone", fixedphoneEdit.getText().toString());
                intent.putExtra("contactaddress", contactaddressEdit.getText().toString());
                intent.putExtra("zipCodeTwo", zipCodeTwoEdit.getText().toString());
                intent.putExtra("defaultgetaddress", defaultgetaddressEdit.getText().toString());
                intent.putExtra("defaultsendaddress", defaultsendaddressEdit.getText().toString());
                intent.putExtra("urgentcontactname", urgentcontactnameEdit.getText().toString());
                intent.putExtra("urgentcontactphone", urgentcontactphoneEdit.getText().toString());
                intent.putExtra("LinkmanRelation", LinkmanRelationEdit.getText().toString());
                intent.setClass(LookUp_NewPersonInfoActivity.this, Edit_PersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.enlargePhotoone:
                intet = new Intent();
                // The viewer gets the full URL plus isWeb = 1 for this photo.
                intet.putExtra("image", API_URL);
                intet.putExtra("isWeb", 1);
                intet.setClass(LookUp_NewPersonInfoActivity.this, SimpleSampleActivity.class);
                startActivity(intet);
                break;
            case R.id.enlargePhotoTwo:
                intetn = new Intent();
                intetn.putExtra("image", API_URL02);
                intetn.putExtra("isWeb", 1);
                intetn.setClass(LookUp_NewPersonInfoActivity.this, SimpleSampleActivity.class);
                startActivity(intetn);
                break;
            case R.id.enlargePhotoThree:
                intetn3 = new Intent();
                intetn3.putExtra("image", API_URL03);
                intetn3.putExtra("isWeb", 1);
                intetn3.setClass(LookUp_NewPersonInfoActivity.this, SimpleSampleActivity.class);
                startActivity(intetn3);
                break;
            default:
                break;
        }
    }
}
