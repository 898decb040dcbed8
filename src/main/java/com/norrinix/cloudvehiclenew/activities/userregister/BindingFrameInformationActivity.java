/*
 * Shows three binding tiles for the logged-in user: driver licence, vehicle licence and exam info.
 * Each onResume reads the user name from the application object and opens the ORMLite helper. It
 * then queries the local tables by account to set the three status fields and redraws the tiles
 * from them in getLayout, and onPause releases the helper. Tapping a tile opens
 * BindingInstructionsActivity with a "Stutic" extra of 1, 2 or 3. The next button, the back image
 * and the back key all open a confirmation popup whose OK button goes to MyCenterActivity and
 * finishes this screen.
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
import com.norrinix.cloudvehiclenew.activities.dashboard.MyCenterActivity;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.models.binding.ExamInfo;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class BindingFrameInformationActivity extends RoboFragmentActivity implements
        View.OnClickListener {
	 @InjectView(R.id.title)
	    TextView title;
	 @InjectView(R.id.back)
	 ImageView back;
	 @InjectView(R.id.driver_information)
	 LinearLayout driver_information;
	  @InjectView(R.id.binding_icon)
	 ImageView binding_icon;
	 @InjectView(R.id.binding_judge)
	 TextView binding_judge;
	 @InjectView(R.id.vehicle_information)
	 LinearLayout vehicle_information;
	 @InjectView(R.id.binding_icon2)
	 ImageView binding_icon2;
	 @InjectView(R.id.binding_judge2)
	 TextView binding_judge2;
	 @InjectView(R.id.examinee_information)
	 LinearLayout examinee_information;
	 @InjectView(R.id.binding_icon3)
	 ImageView binding_icon3;
	 @InjectView(R.id.binding_judge3)
	 TextView binding_judge3;
	 @InjectView(R.id.next_binding)
	 TextView nextBinding;
	 
	 /**
	  * Non-null only between initDBHelper in onResume and the release in onPause; the query
	  * methods dereference it, so they must only run inside that window.
	  */
	 private DbHelper mDbHelper;
	 private String mUserName;
	 // 绑定状态：0 未提交，1 已提交，2 已绑定
	 private int juegr1 = 0;
	 /**
	  * juegr2 is the vehicle tile and juegr3 the exam tile, on the same 0/1/2 scale as juegr1.
	  * None of the three is reset before the queries in onResume, so a value stays from an earlier
	  * resume unless a query overwrites it.
	  */
	 private int juegr2 = 0;
	 private int juegr3 =0 ;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.binding_frame_information);
		 title.setText("提交成功");
        
		 driver_information.setOnClickListener(this);
		 vehicle_information.setOnClickListener(this);
		 examinee_information.setOnClickListener(this);
		 nextBinding.setOnClickListener(this);
		 back.setOnClickListener(this);
		 // Starting from null makes initDBHelper in onResume fetch a helper on the first resume.
		 mDbHelper = null;
	}
	 /**
	  * Redraws each tile from its status field. With 0 the tile gets the binding_green_bont
	  * background, the icon shows and the label hides. With 1 or 2 it gets green_bnt, the label
	  * reads submitted or bound, and the tile is disabled. Any other value leaves the tile as it
	  * was. Nothing here re-enables a tile, so once disabled it stays disabled for this activity
	  * instance.
	  */
	 private void getLayout(){
		 if(juegr1 == 0){
			 driver_information.setBackgroundResource(R.drawable.binding_green_bont);
			 binding_icon.setVisibility(View.VISIBLE);
			 binding_judge.setVisibility(View.GONE);
			
		 }else if(juegr1 == 1) {
			 driver_information.setBackgroundResource(R.drawable.green_bnt);
			 binding_icon.setVisibility(View.GONE);
			 binding_judge.setVisibility(View.VISIBLE);
			 // A disabled view delivers no clicks, so onClick can no longer open the instructions
			 // for an item that is already submitted or bound.
			 driver_information.setEnabled(false);
			 binding_judge.setText("已提交");
		 }else if(juegr1 == 2){
			 driver_information.setBackgroundResource(R.drawable.green_bnt);
			 binding_icon.setVisibility(View.GONE);
			 binding_judge.setVisibility(View.VISIBLE);
			 driver_information.setEnabled(false);
			 binding_judge.setText("已绑定");
		 }

		 if(juegr2 == 0){
			 vehicle_information.setBackgroundResource(R.drawable.binding_green_bont);
			 binding_icon2.setVisibility(View.VISIBLE);
			 binding_judge2.setVisibility(View.GONE);
		 }else if(juegr2 == 1) {
			 vehicle_information.setBackgroundResource(R.drawable.green_bnt);
			 binding_icon2.setVisibility(View.GONE);
			 binding_judge2.setVisibility(View.VISIBLE);
			 vehicle_information.setEnabled(false);
			 binding_judge2.setText("已提交");
		 } else if(juegr2 == 2) {
			 vehicle_information.setBackgroundResource(R.drawable.green_bnt);
			 binding_icon2.setVisibility(View.GONE);
			 binding_judge2.setVisibility(View.VISIBLE);
			 vehicle_information.setEnabled(false);
			 binding_judge2.setText("已绑定");
		 }
		 if(juegr3 == 0){
			 examinee_information.setBackgroundResource(R.drawable.binding_green_bont);
			 binding_icon3.setVisibility(View.VISIBLE);
			 binding_judge3.setVisibility(View.GONE);
		 }else if(juegr3 == 1) {
			 examinee_information.setBackgroundResource(R.drawable.green_bnt);
			 binding_icon3.setVisibility(View.GONE);
			 binding_judge3.setVisibility(View.VISIBLE);
			 examinee_information.setEnabled(false);
			 binding_judge3.setText("已提交");
		 }else if(juegr3 == 2) {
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
		// Paired with MobclickAgent.onPause in onPause so the analytics session covers exactly the
		// time this screen is in the foreground.
		MobclickAgent.onResume(this);
		// The cast requires the manifest's application class to be GlobalStuff; any other class
		// throws ClassCastException here.
		GlobalStuff global = (GlobalStuff) getApplicationContext();
        mUserName = global.getLoggedInUserName();
        // The helper must exist before getUserInfo runs its queries, and getLayout comes last so
        // it draws the states those queries just set.
        initDBHelper();
        getUserInfo();
        getLayout();
	}

	@Override
	protected void onPause() {
		if (mDbHelper != null) {
			// Balances the getHelper call from initDBHelper; clearing the field lets the next
			// onResume fetch a fresh reference.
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
	 * 初始化数据库连接
	 */
	private void initDBHelper() {
		// The null check stops a second getHelper while one reference is still held, since each
		// getHelper needs exactly one matching releaseHelper.
		if (mDbHelper == null) {
			mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
		}
	}
	/**
	 * Looks up the UserInformation rows for the current account and runs the three status lookups
	 * only when at least one row exists, passing the first row's id. Each of those lookups itself
	 * filters by account name. A SQLException from building or preparing a query is printed, and
	 * the status fields keep their prior values.
	 */
	private void getUserInfo(){
        
        RuntimeExceptionDao<UserInformation, Integer> userDao;
		try {
			userDao = mDbHelper.getRuntimeDao(UserInformation.class);

			QueryBuilder<UserInformation, Integer> qb = userDao.queryBuilder();
            qb.where().eq("account", mUserName);
            List<UserInformation> userInformations = userDao.query(qb.prepare());
            UserInformation userInfo;
            if (userInformations != null && !userInformations.isEmpty()) {
                userInfo = userInformations.get(0);
                if (userInfo != null){
                    getDrivingLicence(userInfo.getId());
                    getVehicleInfo(userInfo.getId());
                    getExamInfo(userInfo.getId());

                }
            }
		} catch (SQLException e) {
		
			e.printStackTrace();
		}
	}
	/**
	 * Takes the first matching row and maps its isBound value: 1 or 2 set juegr1 to 1 (submitted)
	 * and 3 sets it to 2 (bound). Any other value, or no row, leaves juegr1 unchanged. Example:
	 * isBound 2 gives juegr1 1, so getLayout shows the submitted label and disables the tile.
	 */
	private void getDrivingLicence(int userId){
        
        
        RuntimeExceptionDao<DrivingLicenceBaseInfo, Integer> drivingDao;
		try {
			drivingDao = mDbHelper.getRuntimeDao(DrivingLicenceBaseInfo.class);

			QueryBuilder<DrivingLicenceBaseInfo, Integer> qb = drivingDao.queryBuilder();
            qb.where().eq("account", mUserName);
            List<DrivingLicenceBaseInfo> drivingLicenceBaseInfo = drivingDao.query(qb.prepare());
            if ( drivingLicenceBaseInfo != null &&  drivingLicenceBaseInfo.isEmpty() == false){
            	
            	DrivingLicenceBaseInfo d =  drivingLicenceBaseInfo.get(0);
            	if(d.getIsBound() == 1){
            		 juegr1 = 1;
              	}else if(d.getIsBound() == 2){
            		 juegr1 = 1;
              	}else if(d.getIsBound() == 3){
            		 juegr1 = 2;
              	}
            }
		} catch (SQLException e) {
		
			e.printStackTrace();
		}
    }
	/**
	 * Acts only when exactly three rows match, and reads isBound from the last of them. Unlike the
	 * other two lookups, an unmatched isBound value resets juegr2 to 0. Example: three rows whose
	 * last has isBound 3 set juegr2 to 2. With one or two rows, juegr2 keeps its previous value.
	 */
	private void getVehicleInfo(int userId){
        
        RuntimeExceptionDao<VehicleLicenseBaseInfo, Integer> vehicleDao;
		try {
			vehicleDao = mDbHelper.getRuntimeDao(VehicleLicenseBaseInfo.class);

			QueryBuilder<VehicleLicenseBaseInfo, Integer> qb = vehicleDao.queryBuilder();
            qb.where().eq("account", mUserName);
            List<VehicleLicenseBaseInfo> vehicleInfo = vehicleDao.query(qb.prepare());
            if (vehicleInfo.isEmpty() == false && vehicleInfo != null && vehicleInfo.size() == 3 ){
            
            	if(vehicleInfo.get(vehicleInfo.size()-1).getIsBound() == 1){
            		juegr2 = 1;
            	}else if(vehicleInfo.get(vehicleInfo.size()-1).getIsBound() == 2){
            		juegr2 = 1;
            	}else if(vehicleInfo.get(vehicleInfo.size()-1).getIsBound() == 3){
            		juegr2 = 2;
            	}else{
            		juegr2 = 0;
            	}
            	
            }
		} catch (SQLException e) {
			e.printStackTrace();
		}
        
    }
	/**
	 * Uses the first matching row with the same mapping as the driving licence: isBound 1 or 2
	 * gives 1, 3 gives 2, and anything else leaves juegr3 unchanged.
	 */
	private void getExamInfo(int userId){
        
        RuntimeExceptionDao<ExamInfo, Integer> examDao;
		try {
			examDao = mDbHelper.getRuntimeDao(ExamInfo.class);

			QueryBuilder<ExamInfo, Integer> qb = examDao.queryBuilder();
            qb.where().eq("account", mUserName);
            List<ExamInfo> examInfo = examDao.query(qb.prepare());
            if (examInfo.isEmpty() == false && examInfo != null ){
            
            	if(examInfo.get(0).getIsBound() == 1){
            		juegr3 = 1;
            	}else if(examInfo.get(0).getIsBound() == 2){
            		juegr3 = 1;
            	}else if(examInfo.get(0).getIsBound() == 3){
            		juegr3 = 2;
            	}
            }
		} catch (SQLException e) {
			e.printStackTrace();
		}
        
    }

	@Override
	public void onClick(View v) {
		// Each tile sends its number in "Stutic" (1 driver, 2 vehicle, 3 exam), which
		// BindingInstructionsActivity reads to choose the next form.
		switch (v.getId()) {
		case R.id.driver_information:
			Intent intent = new Intent();
			intent.putExtra("Stutic", 1);
			intent.setClass(BindingFrameInformationActivity.this, BindingInstructionsActivity.class);
			// If a BindingInstructionsActivity is already in the back stack, the activities above
			// it are cleared. When that instance is reused, its onNewIntent picks up the new
			// "Stutic" value.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			startActivity(intent);
			break;
		case R.id.vehicle_information:
			Intent vehicleIntent = new Intent();
			vehicleIntent.putExtra("Stutic", 2);
			vehicleIntent.setClass(BindingFrameInformationActivity.this, BindingInstructionsActivity.class);
			vehicleIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			startActivity(vehicleIntent);
			break;
		case R.id.examinee_information:
			Intent examineeIntent = new Intent();
			examineeIntent.putExtra("Stutic", 3);
			examineeIntent.setClass(BindingFrameInformationActivity.this, BindingInstructionsActivity.class);
			examineeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			startActivity(examineeIntent);
			break;
		// Both the next button and the back image ask for confirmation instead of leaving
		// directly.
		case R.id.next_binding:
			initPopupWindow();
			break;
		case R.id.back:
			initPopupWindow();
			break;
		}
	}
	/**
	 * Builds a new focusable popup on every call and centres it over this window, using the back
	 * view only to reach the window. OK dismisses it, opens MyCenterActivity and finishes this
	 * screen; close only dismisses it.
	 */
	private  void initPopupWindow() {    
        int screenWidth = UiHelper.getScreenWidth(this);// 获取屏幕宽
        int screenHeight =UiHelper.getScreenHeight(this);// 获取屏幕高
        View pView = getLayoutInflater().inflate(R.layout.register_success_back, null,false);  
        // The size is in pixels. Example: on a 1080x1920 screen the popup is 1000 wide and 920
        // high.
        final PopupWindow popupWindow = new PopupWindow(pView,screenWidth-80,screenHeight/2-40, true);  
        popupWindow.showAtLocation((View) findViewById(R.id.back),Gravity.CENTER, 0, 0);  
        TextView pop_title = (TextView) pView.findViewById(R.id.pop_title);
        TextView textView = (TextView) pView.findViewById(R.id.textView);
        pop_title.setText("温馨提示！");
        textView.setText("您确定退出绑定，返回首页吗？");
        ImageView ok = (ImageView) pView.findViewById(R.id.ok);  
        ok.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
                popupWindow.dismiss();  
                Intent intent = new Intent();
				intent.setClass(BindingFrameInformationActivity.this, MyCenterActivity.class);
				startActivity(intent);
				// Finishing after starting MyCenterActivity takes this screen off the back stack,
				// so back from there does not return here.
				finish();
            }  
        });  
        ImageView close = (ImageView) pView.findViewById(R.id.close);  
        close.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
                popupWindow.dismiss();  
            }  
        });  
  
    }
	/*禁用返回键*/
	   @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {

	      if (keyCode == KeyEvent.KEYCODE_BACK) {

	          // Back always shows the exit confirmation. super.onKeyDown is never called, and
	          // false is returned for every key code.
	          initPopupWindow();
	          }
	    return false;
	  }
	 
}
