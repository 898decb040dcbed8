/*
 * Shown after a user registers, offering entry points to bind a driver licence, a vehicle or an
 * exam record. Each entry starts BindingInstructionsActivity with a "Stutic" extra of 1, 2 or 3
 * and FLAG_ACTIVITY_CLEAR_TOP. The back icon, the next button and the hardware back key all open a
 * confirmation popup instead of leaving directly. The popup's OK button goes to HomeActivity and
 * finishes this screen, while its close button only dismisses the popup.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 此类描述的是：用户注册完之后进入该页面进行绑定
 */
public class RegistrationSuccessfulActivity extends RoboFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.driver_information)
    LinearLayout driver_information;

    @InjectView(R.id.vehicle_information)
    LinearLayout vehicle_information;

    @InjectView(R.id.examinee_information)
    LinearLayout examinee_information;

    @InjectView(R.id.next_binding)
    TextView nextBinding;

    @InjectView(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.registration_success);


        title.setText("注册成功");
        driver_information.setOnClickListener(this);
        vehicle_information.setOnClickListener(this);
        examinee_information.setOnClickListener(this);
        nextBinding.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.driver_information:
                Intent driverIntent = new Intent();
                driverIntent.putExtra("Stutic", 1);
                driverIntent.setClass(RegistrationSuccessfulActivity.this, BindingInstructionsActivity.class);
                // If a BindingInstructionsActivity is already in the task, CLEAR_TOP clears the
                // activities above it rather than stacking another copy on top.
                driverIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(driverIntent);
                break;
            case R.id.vehicle_information:
                Intent vehicleIntent = new Intent();
                vehicleIntent.putExtra("Stutic", 2);
                vehicleIntent.setClass(RegistrationSuccessfulActivity.this, BindingInstructionsActivity.class);
                vehicleIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(vehicleIntent);
                break;
            case R.id.examinee_information:
                Intent examineeIntent = new Intent();
                examineeIntent.putExtra("Stutic", 3);
                examineeIntent.setClass(RegistrationSuccessfulActivity.this, BindingInstructionsActivity.class);
                examineeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(examineeIntent);
                break;
            case R.id.back:
            // Back and next share one path: both ask for confirmation before leaving for the home
            // screen.
            case R.id.next_binding:
                initPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * 弹出确认返回首页的popupwindow
     */
    private void initPopupWindow() {
        // 根据分辨率调整控件的位置
        int screenWidth = UiHelper.getScreenWidth(this);
        int screenHeight = UiHelper.getScreenHeight(this);
        // 初始化popupwindow布局
        View popupWindow_view = getLayoutInflater().inflate(R.layout.register_success_back, null, false);

        // The popup size follows the screen: width minus 80 and half the height minus 40, so a
        // 720x1280 screen gives 640x600. The true argument makes the popup focusable, so it takes
        // touch and key input.
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, screenWidth - 80, screenHeight / 2 - 40, true);

        // The back view only supplies the window token; Gravity.CENTER with zero offsets places
        // the popup in the middle of the window.
        popupWindow.showAtLocation((View) findViewById(R.id.back), Gravity.CENTER, 0, 0);

        // 初始化标题和提示信息
        TextView pop_title = (TextView) popupWindow_view.findViewById(R.id.pop_title);
        TextView textView = (TextView) popupWindow_view.findViewById(R.id.textView);
        pop_title.setText("温馨提示！");
        textView.setText("您确定退出绑定，返回首页吗？");
        // 确认按钮
        ImageView okImageView = (ImageView) popupWindow_view.findViewById(R.id.ok);
        okImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The popup is dismissed before finish so it is not left attached to a window that
                // is closing.
                popupWindow.dismiss();

                Intent intent = new Intent();
                intent.setClass(RegistrationSuccessfulActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // 取消按钮
        ImageView cancelImageView = (ImageView) popupWindow_view.findViewById(R.id.close);
        cancelImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initPopupWindow();
        }

        // super.onKeyDown is never called and false is returned for every key; the back key is
        // sent to the confirmation popup instead.
        return false;
    }


}
