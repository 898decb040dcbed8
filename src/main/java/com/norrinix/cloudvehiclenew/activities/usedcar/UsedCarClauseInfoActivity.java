/*
 * Shows the used-car clause screen. onCreate removes the title bar, loads the usedcar_clause
 * layout and passes this activity to the shared CrashHandler instance. The click handler and the
 * resume, pause and destroy callbacks add nothing beyond the superclass calls.
 */
package com.norrinix.cloudvehiclenew.activities.usedcar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.booking.BookingClauseInfo;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class UsedCarClauseInfoActivity extends RoboFragmentActivity implements View.OnClickListener {

    private WebView wvContent;
    @InjectView(R.id.cancle)
    TextView mCancle;
    @InjectView(R.id.title)
    TextView tittle;
    @InjectView(R.id.makesure)
    TextView mMakesure;
    @InjectView(R.id.back)
    ImageView mBack;

    private WebSettings wbSetting;// WebView基本设置。

    private BookingClauseInfo clauseInfo;

    /**
     * Field initializers run when the activity object is constructed, so this holds the activity
     * itself before onCreate has run.
     */
    private Context mContext = this;

    private GenericWorkerFragment mWorkerFragment;

    private UiHelper uiHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, because Android throws once
        // content has been set, so these two calls must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        setContentView(R.layout.usedcar_clause);

        // 初始化错误管理
        CrashHandler crashHandler = CrashHandler.getInstance();
        // The handler comes from getInstance, so every activity that calls init shares one object,
        // and this screen passes itself in on every create.
        crashHandler.init(this);
    }


    @Override
    public void onClick(View v) {
     
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
