/*
 * Shows, for the logged-in user, the binding status of three items: a driver licence, a vehicle
 * and an exam record. The user can open the binding flow for any item that has not been submitted.
 * Each onResume gets the ORMLite helper and looks up the user row by account. It then reads the
 * licence, vehicle and exam tables by the same account and turns each record's isBound value into
 * a 0/1/2 flag. getLayout restyles the three panels from those flags, and onPause releases the
 * helper so the next resume gets it again. Panel clicks start BindingInstructionsActivity with a
 * "Stutic" extra of 1, 2 or 3.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.models.binding.ExamInfo;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class PersionCenterTurnToBindingActivity extends RoboFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.back)
    ImageView back;

    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.Reg_successful_infor)
    TextView Reg_successful_infor;

    @InjectView(R.id.driver_information)
    LinearLayout driver_information;

    @InjectView(R.id.vehicle_information)
    LinearLayout vehicle_information;

    @InjectView(R.id.examinee_information)
    LinearLayout examinee_information;

    @InjectView(R.id.next_binding)
    TextView nextBinding;

    @InjectView(R.id.binding_icon)
    ImageView binding_icon;

    @InjectView(R.id.binding_icon2)
    ImageView binding_icon2;

    @InjectView(R.id.binding_icon3)
    ImageView binding_icon3;

    @InjectView(R.id.binding_judge)
    TextView binding_judge;

    @InjectView(R.id.binding_judge2)
    TextView binding_judge2;

    @InjectView(R.id.binding_judge3)
    TextView binding_judge3;

    // 登录后获取的用户名
    private String mUserName;

    /**
     * Non-null only between onResume and onPause, and every query method dereferences it, so the
     * query methods may only run inside that window.
     */
    private DbHelper mDbHelper;

    /**
     * 初始化标识
     * 0表示未提交信息
     * 1表示已提交未绑定
     * 2表示已绑定
     */
    private int juegr1 = 0;
    /**
     * Same 0/1/2 scale as juegr1, which tracks the driver-licence panel; this one tracks the
     * vehicle panel.
     */
    private int juegr2 = 0;
    /**
     * Status of the examinee panel, on the same 0/1/2 scale.
     */
    private int juegr3 = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // RoboGuice fills the @InjectView fields once the content view is set, so the view calls
        // below depend on this line running first.
        setContentView(R.layout.binding_frame_information);
        title.setText("绑定车架信息");
        Reg_successful_infor.setText("        该功能需要绑定相关证件细信息并提交审核之后才能使用，请点击下面的按钮提交绑定。");
        driver_information.setOnClickListener(this);
        vehicle_information.setOnClickListener(this);
        examinee_information.setOnClickListener(this);
        back.setOnClickListener(this);
        nextBinding.setOnClickListener(this);
        mDbHelper = null;
        // The cast assumes the application object is a GlobalStuff; the user name read here is the
        // key for every account lookup on this screen.
        GlobalStuff global = (GlobalStuff) getApplicationContext();
        mUserName = global.getLoggedInUserName();
    }

    /**
     * 根据数据库中数据是否存在提交信息，来修改布局
     */
    private void getLayout() {
        // 从数据库中拿到相关信息进行判断
        if (juegr1 == 0) {
            // State 0 shows the icon and hides the status text. States 1 and 2 hide the icon, show
            // the status text and disable the panel so it no longer takes clicks. A flag outside
            // 0..2 leaves the panel as the layout defines it.
            driver_information.setBackgroundResource(R.drawable.binding_green_bont);
            binding_icon.setVisibility(View.VISIBLE);
            binding_judge.setVisibility(View.GONE);
        } else if (juegr1 == 1) {
            driver_information.setBackgroundResource(R.drawable.green_bnt);
            binding_icon.setVisibility(View.GONE);
            binding_judge.setVisibility(View.VISIBLE);
            driver_information.setEnabled(false);
            binding_judge.setText("已提交");
        } else if (juegr1 == 2) {
            driver_information.setBackgroundResource(R.drawable.green_bnt);
            binding_icon.setVisibility(View.GONE);
            binding_judge.setVisibility(View.VISIBLE);
            driver_information.setEnabled(false);
            binding_judge.setText("已绑定");
        }
        // Vehicle panel, following the same rules but driven by juegr2.
        if (juegr2 == 0) {
            vehicle_information.setBackgroundResource(R.drawable.binding_green_bont);
            binding_icon2.setVisibility(View.VISIBLE);
            binding_judge2.setVisibility(View.GONE);
        } else if (juegr2 == 1) {
            vehicle_information.setBackgroundResource(R.drawable.green_bnt);
            binding_icon2.setVisibility(View.GONE);
            binding_judge2.setVisibility(View.VISIBLE);
            vehicle_information.setEnabled(false);
            binding_judge2.setText("已提交");
        } else if (juegr2 == 2) {
            vehicle_information.setBackgroundResource(R.drawable.green_bnt);
            binding_icon2.setVisibility(View.GONE);
            binding_judge2.setVisibility(View.VISIBLE);
            vehicle_information.setEnabled(false);
            binding_judge2.setText("已绑定");
        }
        // Examinee panel, following the same rules but driven by juegr3.
        if (juegr3 == 0) {
            examinee_information.setBackgroundResource(R.drawable.binding_green_bont);
            binding_icon3.setVisibility(View.VISIBLE);
            binding_judge3.setVisibility(View.GONE);
        } else if (juegr3 == 1) {
            examinee_information.setBackgroundResource(R.drawable.green_bnt);
            binding_icon3.setVisibility(View.GONE);
            binding_judge3.setVisibility(View.VISIBLE);
            examinee_information.setEnabled(false);
            binding_judge3.setText("已提交");
        } else if (juegr3 == 2) {
            examinee_information.setBackgroundResource(R.drawable.green_bnt);
            binding_icon3.setVisibility(View.GONE);
            binding_judge3.setVisibility(View.VISIBLE);
            examinee_information.setEnabled(false);
            binding_judge3.setText("已绑定");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The helper must exist before getUserInfo queries through it, and getLayout must run last
        // because it only reads the flags those queries set.
        initDBHelper();
        getUserInfo();
        getLayout();
    }

    @Override
    protected void onPause() {
        // The null check pairs this releaseHelper with the single getHelper taken in initDBHelper,
        // since OpenHelperManager counts these calls. Nulling the field lets the next onResume get
        // a new reference.
        if (mDbHelper != null) {
            OpenHelperManager.releaseHelper();
            mDbHelper = null;
        }
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取数据库实例
     */
    private void initDBHelper() {
        // The guard avoids taking a second helper reference while one is already held.
        if (mDbHelper == null) {
            mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
        }
    }

    /**
     * 从数据库中拿到所需相关信息
     */
    private void getUserInfo() {
        // 得到在数据库中的操作类
        try {
            // 得到UserInformation的实例
            RuntimeExceptionDao<UserInformation, Integer> userDao = mDbHelper.getRuntimeDao(UserInformation.class);
            QueryBuilder<UserInformation, Integer> qb = userDao.queryBuilder();
            // Matches rows whose account column equals the logged-in user name.
            qb.where().eq("account", mUserName);
            List<UserInformation> userInfos = userDao.query(qb.prepare());

            // userInfo is null if no row matches the logged-in user name.
            UserInformation userInfo = userInfos.isEmpty() ? null : userInfos.get(0);

            // With no matching user row, none of the four lookups runs. The flags keep their
            // earlier values (0 on a new activity), and every panel shows as not submitted.
            if (userInfo != null) {
                getDrivingLicence(userInfo.getId());
                getIdPicInfo(userInfo.getId());
                getVehicleInfo(userInfo.getId());
                getExamInfo(userInfo.getId());
            }

        } catch (SQLException e) {
            // A failure while building or running the query is only logged; the flags stay
            // unchanged and getLayout still renders from them.
            e.printStackTrace();
        }
    }

    /**
     * 得到驾驶证信息
     *
     * @param userId UserInformation表主键
     */
    private void getDrivingLicence(int userId) {
        try {
            // 得到DrivingLicenceBaseInfo的实例
            RuntimeExceptionDao<DrivingLicenceBaseInfo, Integer> drivingDao = mDbHelper.getRuntimeDao(DrivingLicenceBaseInfo.class);
            QueryBuilder<DrivingLicenceBaseInfo, Integer> qb = drivingDao.queryBuilder();
            // Rows are matched by account through mUserName, and only the first returned row is
            // looked at.
            qb.where().eq("account", mUserName);
            List<DrivingLicenceBaseInfo> drivingLicenceBaseInfo = drivingDao.query(qb.prepare());
            if (drivingLicenceBaseInfo != null && !drivingLicenceBaseInfo.isEmpty()) {

                DrivingLicenceBaseInfo d = drivingLicenceBaseInfo.get(0);
                // isBound 1 or 2 both map to submitted (1), and 3 maps to bound (2); any other
                // value leaves juegr1 as it was. Example: isBound 2 gives juegr1 = 1, so the
                // driver panel reads as submitted and is disabled.
                if (d.getIsBound() == 1) {
                    juegr1 = 1;
                } else if (d.getIsBound() == 2) {
                    juegr1 = 1;
                } else if (d.getIsBound() == 3) {
                    juegr1 = 2;
                }
                if (vConstants.DEVELOPER_MODE) {
                    System.out.println("BBBBBBBBBBBBBBBB" + juegr1);
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到身份证照信息
     *
     * @param userId UserInformation表主键
     */
    private void getIdPicInfo(int userId) {
        try {
            RuntimeExceptionDao<UserInformation, Integer> idPicDao = mDbHelper.getRuntimeDao(UserInformation.class);
            QueryBuilder<UserInformation, Integer> qb = idPicDao.queryBuilder();

            List<UserInformation> identityPic = idPicDao.query(qb.prepare());

            if (identityPic != null && !identityPic.isEmpty()) {
                UserInformation information = identityPic.get(0);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到车辆信息
     *
     * @param userId UserInformation表主键
     */
    private void getVehicleInfo(int userId) {
        try {
            RuntimeExceptionDao<VehicleLicenseBaseInfo, Integer> vehicleDao =
                    mDbHelper.getRuntimeDao(VehicleLicenseBaseInfo.class);
            QueryBuilder<VehicleLicenseBaseInfo, Integer> qb = vehicleDao.queryBuilder();

            qb.where().eq("account", mUserName);
            List<VehicleLicenseBaseInfo> vehicleInfo = vehicleDao.query(qb.prepare());

            // The vehicle flag changes only when exactly three rows match the account, and the
            // last of them (index 2) decides. Example: isBound values 1, 1, 3 give juegr2 = 2.
            // Unlike the other lookups, an unrecognised isBound here resets the flag to 0.
            if (!vehicleInfo.isEmpty() && vehicleInfo != null && vehicleInfo.size() == 3) {
                if (vehicleInfo.get(vehicleInfo.size() - 1).getIsBound() == 1) {
                    juegr2 = 1;
                } else if (vehicleInfo.get(vehicleInfo.size() - 1).getIsBound() == 2) {
                    juegr2 = 1;
                } else if (vehicleInfo.get(vehicleInfo.size() - 1).getIsBound() == 3) {
                    juegr2 = 2;
                } else {
                    juegr2 = 0;
                }
            }
            // Prints the matched row count whether or not the flag was changed above.
            if (vConstants.DEVELOPER_MODE) {
                System.out.println("BBBBBBBBBBBBBBBB222" + vehicleInfo.size());
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到考试科目信息
     *
     * @param userId UserInformation表主键
     */
    private void getExamInfo(int userId) {
        try {
            RuntimeExceptionDao<ExamInfo, Integer> examDao = mDbHelper.getRuntimeDao(ExamInfo.class);
            QueryBuilder<ExamInfo, Integer> qb = examDao.queryBuilder();

            qb.where().eq("account", mUserName);
            List<ExamInfo> examInfo = examDao.query(qb.prepare());

            // Only the first exam row counts: 1 and 2 map to submitted, 3 maps to bound, and any
            // other value leaves juegr3 unchanged.
            if (!examInfo.isEmpty() && examInfo != null) {
                if (examInfo.get(0).getIsBound() == 1) {
                    juegr3 = 1;
                } else if (examInfo.get(0).getIsBound() == 2) {
                    juegr3 = 1;
                } else if (examInfo.get(0).getIsBound() == 3) {
                    juegr3 = 2;
                }
                if (vConstants.DEVELOPER_MODE) {
                    System.out.println("BBBBBBBBBBBBBBBB33332" + juegr3);
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each panel passes its kind through the Stutic extra (1 driver, 2 vehicle, 3 examinee)
        // and uses request code 0.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.driver_information:
                intent.putExtra("Stutic", 1);
                intent.setClass(PersionCenterTurnToBindingActivity.this, BindingInstructionsActivity.class);
                // When the started screen closes, this activity's onResume runs again and rereads
                // the status from the database, which is how a new submission appears here.
                startActivityForResult(intent, 0);
                break;
            case R.id.vehicle_information:
                intent.putExtra("Stutic", 2);
                intent.setClass(PersionCenterTurnToBindingActivity.this, BindingInstructionsActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.examinee_information:
                intent.putExtra("Stutic", 3);
                intent.setClass(PersionCenterTurnToBindingActivity.this, BindingInstructionsActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.next_binding:
                intent.setClass(PersionCenterTurnToBindingActivity.this, HomeActivity.class);
                startActivityForResult(intent, 0);
                // Finishing right after starting HomeActivity takes this screen off the back
                // stack, so back from home does not return here.
                finish();
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

}
