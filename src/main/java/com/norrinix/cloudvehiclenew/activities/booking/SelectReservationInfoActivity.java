/*
 * Shows the notes for one chosen business type before booking. The title comes from
 * worksmalltypeName, and the preparation text is a string resource picked by smallCategory and
 * converted to half-width characters by ToDBC. onCreate defaults the category extras, then
 * getintent stores the name, and only then does initLayout find the views and fill them;
 * initLayout relies on both values being set first. Tapping the linear layout forwards the
 * categories and name to BookingReadmeActivity. Whatever that screen returns becomes this
 * activity's result.
 */
package com.norrinix.cloudvehiclenew.activities.booking;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class SelectReservationInfoActivity extends RoboFragmentActivity implements View.OnClickListener {
    @InjectView(R.id.title)
    TextView tittle;              //标题栏
    /**
     * Numeric id held as text, e.g. "44", and matched by equals in getReadyPreparation.
     */
    private String smallCategory;         // 小类别
    private String bigCategory;
    private TextView preparation;     // 温馨提示
    private ImageView mImageView;
    /**
     * Its click opens BookingReadmeActivity.
     */
    private RelativeLayout mLinear;   // 布局

    private ImageView mBack;
    private TextView mShuoming;       // 说明
    private TextView mSmalltypetitle;
    private String mName;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.apointment_instructions);
        // 标题栏
        tittle.setText("详情");
        // Parsed at runtime from a "#RRGGBB" string, so a malformed value would throw here.
        tittle.setTextColor(Color.parseColor("#4d4d4d"));
        // 应用程序异常记录
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
        // 添加网络变化监听
        networkStateReceiver = new NetworkStateReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkStateReceiver, mFilter);

        smallCategory = getIntent().getStringExtra("smallCategory");
        bigCategory =   getIntent().getStringExtra("bigCategory");
        // A missing or "0" smallCategory becomes "1". The bigCategory check is an else branch and
        // runs only when smallCategory was kept. For example, null for both gives small "1" and
        // big still null, while small "44" with big "0" gives big "1".
        if(smallCategory == null||smallCategory.equals("0")){
        	smallCategory = "1";
        } else if(bigCategory == null||bigCategory.equals("0")){
        	bigCategory = "1";
        }
        // Must precede initLayout, which puts mName in the subtitle; a missing extra leaves the
        // subtitle empty.
        getintent();
        initLayout();               //        初始化控件
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);                 // 页面统计
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (networkStateReceiver != null) unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
    /**
     * Stores the name sent by the list screen, which onClick later reads again straight from the
     * intent.
     */
    public void getintent(){
    	 Intent intent = getIntent();
    	 mName = intent.getStringExtra("worksmalltypeName");
    }
    public void initLayout() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mShuoming = (TextView) findViewById(R.id.shuoming);
        preparation = (TextView) findViewById(R.id.preparation);                    // 预备事项
        mImageView = (ImageView) findViewById(R.id.imageView);
        mLinear = (RelativeLayout) findViewById(R.id.linear);
        mLinear.setOnClickListener(this);
        mSmalltypetitle = (TextView) findViewById(R.id.smalltypetitle);
        // mName was set by getintent before this method was called from onCreate.
        mSmalltypetitle.setText(mName);
        // Called last, after preparation has been found above.
        getReadyPreparation();
    }

    public void getReadyPreparation() {// 得到预备情况
        // Independent checks on distinct values, so at most one sets the text. smallCategory is
        // never null here thanks to the defaulting in onCreate. Ids 1 to 46 each map to a
        // resource, and any other value, e.g. "47", leaves the layout's own text. Most use three
        // leading spaces, id 1 uses four, and ids 44 and 45 use two.
        if (smallCategory.equals("1")) {
            preparation.setText("    " + ToDBC(getResources().getString(R.string.one)));
        }
        if (smallCategory.equals("2")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.two)));
        }
        if (smallCategory.equals("3")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.three)));
        }
        if (smallCategory.equals("4")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.four)));
        }
        if (smallCategory.equals("5")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.five)));
        }
        if (smallCategory.equals("6")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.six)));
        }
        if (smallCategory.equals("7")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.seven)));
        }
        if (smallCategory.equals("8")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.eight)));
        }
        if (smallCategory.equals("9")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.nine)));
        }
        if (smallCategory.equals("11")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.eleven)));
        }
        if (smallCategory.equals("12")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.twelve)));
        }
        if (smallCategory.equals("10")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.ten)));
        }
        if (smallCategory.equals("13")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.thirteen)));
        }
        if (smallCategory.equals("14")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.fourteen)));
        }
        if (smallCategory.equals("15")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.fifteen)));
        }
        if (smallCategory.equals("16")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.sixteen)));
        }
        if (smallCategory.equals("17")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.seventeen)));
        }
        if (smallCategory.equals("18")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.eighteen)));
        }
        if (smallCategory.equals("43")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.fortythree)));
        }
        if (smallCategory.equals("44")) {
            preparation.setText("  " + ToDBC(getResources().getString(R.string.fortyfour)));
        }
        if (smallCategory.equals("45")) {
            preparation.setText("  " + ToDBC(getResources().getString(R.string.fortyfive)));
        }
        if (smallCategory.equals("19")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.nineteen)));
        }
        if (smallCategory.equals("20")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.twenty)));
        }
        if (smallCategory.equals("21")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.twentyone)));
        }
        if (smallCategory.equals("22")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.twentytwo)));
        }
        if (smallCategory.equals("23")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.twentythree)));
        }
        if (smallCategory.equals("24")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.twentyfour)));
        }
        if (smallCategory.equals("25")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.twentyfive)));
        }
        if (smallCategory.equals("26")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.twentysix)));
        }
        if (smallCategory.equals("27")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.twentyseven)));
        }
        if (smallCategory.equals("28")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.twentyeight)));
        }
        if (smallCategory.equals("29")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.twentynine)));
        }
        if (smallCategory.equals("30")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.thirty)));
        }
        if (smallCategory.equals("31")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.thirtyone)));
        }
        if (smallCategory.equals("32")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.thirtytwo)));
        }
        if (smallCategory.equals("33")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.thirtythree)));
        }
        if (smallCategory.equals("34")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.thirtyfour)));
        }
        if (smallCategory.equals("35")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.thirtyfive)));
        }
        if (smallCategory.equals("36")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.thirtysix)));
        }
        if (smallCategory.equals("37")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.thirtyseven)));
        }
        if (smallCategory.equals("38")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.thirtyeight)));
        }
        if (smallCategory.equals("39")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.thirtynine)));
        }
        if (smallCategory.equals("40")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.forty)));
        }
        if (smallCategory.equals("41")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.foryone)));
        }
        if (smallCategory.equals("42")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.fortytwo)));
        }
        if (smallCategory.equals("46")) {
            preparation.setText("   " + ToDBC(getResources().getString(R.string.fortysix)));
        }

    }
    
    /**
     * 全角转半角
     * @param input String.
     * @return 半角字符串
     */
    public static String ToDBC(String input) {
        // Works on a copy of the characters, so the input string is unchanged; a null input
        // throws.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // U+3000, the ideographic space (12288), becomes an ASCII space (32).
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Both bounds are exclusive, so 65281 to 65374 (the full-width forms of ASCII 33 to
            // 126) shift down by 65248. For example, full-width A (65313) becomes 65 ('A'); every
            // other character passes through.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear:
                Intent mIntent = new Intent();
                // Forwards the already-defaulted categories, so BookingReadmeActivity never gets a
                // "0" or missing smallCategory.
                mIntent.putExtra("smallCategory", smallCategory);
                mIntent.putExtra("bigCategory", bigCategory);
                mIntent.putExtra("worksmalltypeName", getIntent().getStringExtra("worksmalltypeName"));
                mIntent.setClass(SelectReservationInfoActivity.this, BookingReadmeActivity.class);
                startActivityForResult(mIntent, 0);
                break;
            case R.id.back:
               finish();
                break;
        }
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No check on requestCode or resultCode, so any result from BookingReadmeActivity is
		// handled the same way.
		super.onActivityResult(requestCode, resultCode, data);
		 // Passes the child's data up with result code 0, whatever code it came back with; the
		 // list screen started this activity for a result and will receive it when this one
		 // finishes.
		 setResult(0, data);
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes here directly; super is never called, so no key gets the default Activity
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
