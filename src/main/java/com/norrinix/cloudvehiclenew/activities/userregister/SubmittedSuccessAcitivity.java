/*
 * Confirmation screen shown after a binding request is submitted, with a fixed title and message.
 * Both the delete icon and the relat1 layout start BindingFrameInformationActivity with request
 * code 0. This screen does not finish itself, so it stays beneath the newly started one.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 此类描述的是：提交成功的相关提示，没有逻辑代码
 */
public class SubmittedSuccessAcitivity extends RoboFragmentActivity {

    @InjectView(R.id.pop_title)
    TextView tilite;

    @InjectView(R.id.textView)
    TextView imfot;

    @InjectView(R.id.relat1)
    RelativeLayout sureBnt;

    @InjectView(R.id.delete)
    ImageView delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The text calls come after setContentView because the injected views are filled only once
        // the layout is set.
        setContentView(R.layout.sub_success);

        tilite.setText("提交成功！");
        imfot.setText("    感谢您的申请，南宁市车辆管理所将于申请提交后的三个工作日内完成审核。");
        // This listener and the one on sureBnt do the same navigation, so the close icon and the
        // confirm area lead to the same screen.
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(SubmittedSuccessAcitivity.this, BindingFrameInformationActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        sureBnt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(SubmittedSuccessAcitivity.this, BindingFrameInformationActivity.class);
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
