/*
 * Shows three business-type tiles and a back button. Tapping a tile highlights it and turns the
 * other two blue, stores a type id (1, 2 or 5) under "dirvebigTypeId" in the "bigTypeId"
 * preferences, and opens SelectReservation2Activity. A connectivity broadcast receiver is
 * registered from onResume until onPause, and MobclickAgent is told of each resume and pause.
 */
package com.norrinix.cloudvehiclenew.activities.booking;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class ReservationTypeActivity extends RoboFragmentActivity implements View.OnClickListener {

    /**
     * Non-null only while registered, so onResume, onPause and onDestroy use it as the flag that
     * prevents registering twice or unregistering a receiver that is not registered.
     */
    private NetworkStateReceiver networkStateReceiver;

    @InjectView(R.id.title)
    TextView mTittle;
    @InjectView(R.id.back)
    ImageView mBack;

    /**
     * The three tappable tiles; their ids are the cases in onClick.
     */
    @InjectView(R.id.linear1)
    FrameLayout mLinear1;
    @InjectView(R.id.linear2)
    FrameLayout mLinear2;
    @InjectView(R.id.linear3)
    FrameLayout mLinear3;

    /**
     * Inner tile backgrounds, switched between booking_bigtype_chengh for the tapped tile and
     * booking_bigtype_blueh for the others.
     */
    @InjectView(R.id.linear01)
    LinearLayout linear01;
    @InjectView(R.id.linear02)
    LinearLayout linear02;
    @InjectView(R.id.linear03)
    LinearLayout linear03;

    /**
     * Tile labels; the tapped one gets text colour #ea5117 and the others #4a5764.
     */
    @InjectView(R.id.drive)
    TextView mDrive;
    @InjectView(R.id.jidong)
    TextView mJidong;
    @InjectView(R.id.nianjian)
    TextView nianjian;

    /**
     * Outer backgrounds: the one set to booking_bigtype_chengground is mdriveground for linear1,
     * mcarground for linear2 and nianjianground for linear3.
     */
    @InjectView(R.id.driveground)
    LinearLayout mdriveground;
    @InjectView(R.id.carground)
    LinearLayout mcarground;
    @InjectView(R.id.nianjianground)
    LinearLayout nianjianground;

    /**
     * App-private preferences file "bigTypeId", written on every tile tap.
     */
    private SharedPreferences mSp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.booktype);
        CrashHandler crashhandler = CrashHandler.getInstance();
        //注册crashhandler
        crashhandler.init(this);
        mSp = this.getSharedPreferences("bigTypeId", MODE_PRIVATE);
        initLayout();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 注册网络状态监听广播
        if (networkStateReceiver == null) {
            networkStateReceiver = new NetworkStateReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkStateReceiver, mFilter);
        }
    }

    @Override
    public void onPause() {
        // 删除网络状态监听广播
        if (networkStateReceiver != null) {
            unregisterReceiver(networkStateReceiver);
            // Cleared so the next onResume registers a fresh receiver and onDestroy skips
            // unregistering.
            networkStateReceiver = null;
        }
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // 删除网络状态监听广播
        if (networkStateReceiver != null) {
            unregisterReceiver(networkStateReceiver);
        }
        super.onDestroy();
    }

    /**
     * Routes the back button and all three tiles to this activity's onClick.
     */
    public void initLayout() {
        mTittle.setText("业务类型");

        mBack.setOnClickListener(this);
        mLinear1.setOnClickListener(this);
        mLinear2.setOnClickListener(this);
        mLinear3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent i;
        // Each tile case starts SelectReservation2Activity, restyles the same nine views so only
        // the tapped tile is highlighted, and saves that tile's id.
        switch (v.getId()) {
            case R.id.linear1:
                i = new Intent();
                i.setClass(ReservationTypeActivity.this, SelectReservation2Activity.class);
                startActivity(i);
                mcarground.setBackgroundResource(R.drawable.booking_bigtype_blueground);
                mdriveground.setBackgroundResource(R.drawable.booking_bigtype_chengground);
                linear01.setBackgroundResource(R.drawable.booking_bigtype_chengh);
                mDrive.setTextColor(Color.parseColor("#ea5117"));
                linear02.setBackgroundResource(R.drawable.booking_bigtype_blueh);
                mJidong.setTextColor(Color.parseColor("#4a5764"));
                linear03.setBackgroundResource(R.drawable.booking_bigtype_blueh);
                nianjian.setTextColor(Color.parseColor("#4a5764"));
                nianjianground.setBackgroundResource(R.drawable.booking_bigtype_blueground);
                // commit() writes synchronously, so 1 is saved before onClick returns; a later tap
                // overwrites the same key.
                Editor mEditor = mSp.edit();
                mEditor.putInt("dirvebigTypeId", 1);
                mEditor.commit();
                break;
            case R.id.linear2:
                i = new Intent();
                i.setClass(ReservationTypeActivity.this, SelectReservation2Activity.class);
                startActivity(i);
                mcarground.setBackgroundResource(R.drawable.booking_bigtype_chengground);
                mdriveground.setBackgroundResource(R.drawable.booking_bigtype_blueground);
                linear02.setBackgroundResource(R.drawable.booking_bigtype_chengh);
                mJidong.setTextColor(Color.parseColor("#ea5117"));
                linear01.setBackgroundResource(R.drawable.booking_bigtype_blueh);
                mDrive.setTextColor(Color.parseColor("#4a5764"));
                linear03.setBackgroundResource(R.drawable.booking_bigtype_blueh);
                nianjian.setTextColor(Color.parseColor("#4a5764"));
                nianjianground.setBackgroundResource(R.drawable.booking_bigtype_blueground);
                // Stores 2 under the same key, replacing any earlier choice.
                Editor mmEditor = mSp.edit();
                mmEditor.putInt("dirvebigTypeId", 2);
                mmEditor.commit();
                break;
            case R.id.linear3:
                // Same steps as the other tiles, but the views are restyled before the activity
                // starts, and the stored id is 5, not 3.
                linear03.setBackgroundResource(R.drawable.booking_bigtype_chengh);
                nianjian.setTextColor(Color.parseColor("#ea5117"));
                nianjianground.setBackgroundResource(R.drawable.booking_bigtype_chengground);
                linear01.setBackgroundResource(R.drawable.booking_bigtype_blueh);
                mDrive.setTextColor(Color.parseColor("#4a5764"));
                mdriveground.setBackgroundResource(R.drawable.booking_bigtype_blueground);
                linear02.setBackgroundResource(R.drawable.booking_bigtype_blueh);
                mJidong.setTextColor(Color.parseColor("#4a5764"));
                mcarground.setBackgroundResource(R.drawable.booking_bigtype_blueground);
                i = new Intent();
                i.setClass(ReservationTypeActivity.this, SelectReservation2Activity.class);
                startActivity(i);
                Editor mjdEditor = mSp.edit();
                mjdEditor.putInt("dirvebigTypeId", 5);
                mjdEditor.commit();
                break;
            case R.id.back:
                // Closes the screen without saving any type id.
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key finishes the screen; false is returned for every key, including this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return false;
    }

}
