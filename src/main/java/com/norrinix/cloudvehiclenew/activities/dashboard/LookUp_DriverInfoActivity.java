/*
 * Displays the logged-in user's stored driving licence record read-only, with its photo loaded
 * from the server, and links to a photo viewer and a personal-info screen. RoboGuice injects the
 * views, and onCreate sizes the photo area. Every onResume rereads the record through
 * DrivingLicenceBaseInfoDao and refills the fields. The photo URL built during that refresh is
 * shared by the image loader and the enlarge button.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.userregister.SimpleSampleActivity;
import com.norrinix.cloudvehiclenew.daos.DrivingLicenceBaseInfoDao;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.minephone.volley.MQuery;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 *    查询驾驶信息
 *
 */
public class LookUp_DriverInfoActivity extends RoboFragmentActivity implements
        View.OnClickListener {

    /**
     * RoboGuice fills these fields when setContentView runs, which is why initLayout is called
     * only after it.
     */
    @InjectView(R.id.next_layout)
    LinearLayout mNext_layout;
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.title)
    TextView mTitle;

    @InjectView(R.id.dirverNumber)
    EditText mDirverNumber;

    @InjectView(R.id.fileNumber)
    EditText mFileNumber;

    @InjectView(R.id.effectiveDate)
    TextView mEffectiveDate;

    @InjectView(R.id.readyDriver)
    TextView mReadyDriver;

    @InjectView(R.id.readyDriverOne)
    TextView mReadyDriverOne;

    @InjectView(R.id.readyDriverTwo)
    TextView mReadyDriverTwo;

    @InjectView(R.id.readyDriverThree)
    TextView mReadyDriverThree;

    @InjectView(R.id.takePhoto)
    ImageView imageView;

    @InjectView(R.id.enlargePhoto)
    ImageView mEnlargePhoto;

    private String API_URL;
    private DrivingLicenceBaseInfo drivingLicenceBaseInfo;
    /**
     * Set to the activity itself at construction and used wherever a Context is needed.
     */
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lookup_driverinfo);
        initLayout();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The photo area is three fifths of the screen width tall. The multiplication runs before
        // the integer division, so a 1080-pixel width gives 3240 / 5 = 648 pixels.
        int screenWidth = dm.widthPixels * 3/5;
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,screenWidth));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, so returning from another screen shows the record as it is
        // currently stored.
        LookUp_DriverInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void LookUp_DriverInfo() {
        GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
        // With no logged-in name nothing is loaded and the fields stay as they were. With a name
        // but no stored record, a failure toast is shown.
        if (!TextUtils.isEmpty(globalStuff.getLoggedInUserName())) {
            DrivingLicenceBaseInfoDao drivingLicenceBaseInfoDao = new DrivingLicenceBaseInfoDao(
                    mContext);
            drivingLicenceBaseInfo = drivingLicenceBaseInfoDao
                    .getDrivingLicenceBaseInfoByAccount(globalStuff
                            .getLoggedInUserName());
            if (drivingLicenceBaseInfo != null) {
                mDirverNumber.setText(drivingLicenceBaseInfo
                        .getDrivingLicenseNumber());
                mFileNumber.setText(drivingLicenceBaseInfo.getFileNumber());
                mReadyDriver.setText(drivingLicenceBaseInfo.getVehicleType());
                // Each of the three quasi-driving types is shown blank when it is stored as the
                // literal text "null" or as an empty string; otherwise it is shown as stored.
                if ("null".equals(drivingLicenceBaseInfo.getQuasiDrivingType1())
                        || "".equals(drivingLicenceBaseInfo
                        .getQuasiDrivingType1())) {
                    mReadyDriverOne.setText("");
                } else {
                    mReadyDriverOne.setText(drivingLicenceBaseInfo
                            .getQuasiDrivingType1());
                }
                if ("null".equals(drivingLicenceBaseInfo.getQuasiDrivingType2())
                        || "".equals(drivingLicenceBaseInfo
                        .getQuasiDrivingType2())) {
                    mReadyDriverTwo.setText("");
                } else {
                    mReadyDriverTwo.setText(drivingLicenceBaseInfo
                            .getQuasiDrivingType2());
                }
                if ("null".equals(drivingLicenceBaseInfo.getQuasiDrivingType3())
                        || "".equals(drivingLicenceBaseInfo
                        .getQuasiDrivingType3())) {
                    mReadyDriverThree.setText("");
                } else {
                    mReadyDriverThree.setText(drivingLicenceBaseInfo
                            .getQuasiDrivingType3());
                }
                // A value longer than 10 characters keeps only its first 10, so a 19-character
                // value is cut to 10. Shorter values are shown whole.
                if (drivingLicenceBaseInfo.getEffectiveDate().length() > 10) {
                    String subDateString = drivingLicenceBaseInfo.getEffectiveDate().substring(0, 10);
                    mEffectiveDate.setText(subDateString);
                    
                } else {
                    mEffectiveDate.setText(drivingLicenceBaseInfo
                        .getEffectiveDate());
                }

               
                // The stored photo path is appended to the base URL to form API_URL, which
                // DisplayImageView loads and the enlarge button forwards.
                API_URL = new StringBuilder().append(globalStuff.getBaseUrl()).append(drivingLicenceBaseInfo.getDrivingLicPhoto()).toString();
                DisplayImageView();
            } else {
                Toast.makeText(mContext, "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     *   显示
     */
    private void DisplayImageView() {
        // MQuery fetches the image at API_URL into imageView along with two drawable resources.
        // The enlarge button becomes visible only here, after API_URL has been set.
        new MQuery(imageView).id(R.id.takePhoto).image(API_URL,
                R.drawable.loading, R.drawable.img_loading_fail);
        mEnlargePhoto.setVisibility(View.VISIBLE);
    }

    private void initLayout() {
        mBack.setOnClickListener(this);
        mTitle.setText("驾驶证信息");
        mNext_layout.setOnClickListener(this);
        // The licence and file number fields are disabled and unclickable, so the record can be
        // viewed here but not edited.
        mDirverNumber.setEnabled(false);
        mDirverNumber.setClickable(false);
        mFileNumber.setEnabled(false);
        mFileNumber.setClickable(false);
        mEnlargePhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The next row opens NewsPersonalActivity without finishing this screen.
            case R.id.next_layout:
                Intent intent = new Intent();
                intent.setClass(mContext, NewsPersonalActivity.class);
                startActivity(intent);
                break;
            // The viewer receives the photo URL under "image" and an isWeb value of 1.
            case R.id.enlargePhoto :
                Intent intet = new Intent();
                intet.putExtra("image", API_URL);
                intet.putExtra("isWeb", 1);
                intet.setClass(this, SimpleSampleActivity.class);
                startActivity(intet);
                break;

            case R.id.back:
               finish();
                break;

        }
    }
}
