/*
 * Shows the binding terms with a tap-to-toggle agreement box that must be checked before the next
 * button continues. The item to bind arrives as the "Stutic" extra (1, 2 or 3), read in onResume
 * and onNewIntent. With the box checked, next opens the driver licence, vehicle or exam form for
 * that number, or the ID photo screen when the account has no stored UserInformation row. The
 * ORMLite helper is fetched in onResume and released in onPause.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class BindingInstructionsActivity extends RoboFragmentActivity implements
        View.OnClickListener {
	@InjectView(R.id.title)
    TextView title;
	@InjectView(R.id.linear)
	RelativeLayout next_bnt;
	@InjectView(R.id.back)
	ImageView back;
	@InjectView(R.id.agree_bnt)
	ImageView agree_bnt;
	@InjectView(R.id.agree_layout)
	LinearLayout agree_layout;
	 private Boolean ischeck = false;
	 /**
	  * Counts taps on the agreement row. An even count before a tap checks the box and an odd
	  * count unchecks it. Example: the first tap sees 0 and checks, the second sees 1 and
	  * unchecks.
	  */
	 private int i = 0;
	 /**
	  * 0 when the starting intent carries no "Stutic" extra.
	  */
	 private int Stutic;
    private DbHelper mDbHelper;
    private String mUserName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		  setContentView(R.layout.binding_instructions);
		  title.setText("绑定须知");
        next_bnt.setOnClickListener(this);
        agree_layout.setOnClickListener(this);
        back.setOnClickListener(this);
        mDbHelper = null;
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		initDBHelper();
        GlobalStuff global = (GlobalStuff) getApplicationContext();
        mUserName = global.getLoggedInUserName();
        // Re-read on every resume from the current intent, which onNewIntent replaces, so the
        // value from the latest launch wins.
        Stutic = getIntent().getIntExtra("Stutic", 0);
        
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, a later getIntent in onResume would return the first intent and
		// restore the old number.
		setIntent(intent);
		Stutic = intent.getIntExtra("Stutic", 0);
	}
	@Override
	protected void onPause() {
		if (mDbHelper != null) {
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		super.onPause();
        MobclickAgent.onPause(this);
	}  
   
    private void initDBHelper() {
        if (mDbHelper == null) {
            mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
        }
        
    }



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear:
				if(ischeck){
					Intent intent = new Intent();
					// The item number is passed on to whichever screen is started, including the
					// ID photo screen.
					intent.putExtra("Stutic", Stutic);
					// Counts the current user's stored UserInformation rows; zero or the -1 error
					// result sends the user to the ID photo step first.
					if(idPicCount()>0){

						// When a row exists but Stutic is 0 or outside 1–3, none of these branches
						// matches and no screen is started.
						if(Stutic == 1){
							intent.setClass(BindingInstructionsActivity.this, UserRegisterDriverLicenceActivity.class);
							startActivityForResult(intent, 0);
						}else if(Stutic == 2){
							intent.setClass(BindingInstructionsActivity.this, UserBindingVehicleActivity.class);
							startActivityForResult(intent, 0);
						}else if(Stutic == 3){
							intent.setClass(BindingInstructionsActivity.this, BindingExamInfoActivity.class);
							startActivityForResult(intent, 0);
						}
					}else{


						intent.setClass(BindingInstructionsActivity.this, UserRegisterIdPicActivity.class);
						startActivityForResult(intent, 0);
					}
					
				}else{
					Toast.makeText(this, "请仔细阅读同意条款", Toast.LENGTH_SHORT).show();
				}
			
			break;
		case R.id.agree_layout:
			 if (i % 2 == 0) {
				 agree_bnt.setImageResource(R.drawable.personcenteredregister_choicebox);
				 ischeck = true;
			  } else {
				  agree_bnt.setImageResource(R.drawable.personcenteredregister_nochoicebox);
				  ischeck = false;
			  }
		
			  i++;
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * Counts the UserInformation rows stored for the logged-in account through the helper opened
	 * in onResume. A SQLException, or a null result list, returns -1.
	 */
	private int idPicCount(){
               
		try {
			GlobalStuff applicationContext = (GlobalStuff) getApplicationContext();
			RuntimeExceptionDao<UserInformation, Integer> idPicDao = mDbHelper.getRuntimeDao(UserInformation.class);
			QueryBuilder<UserInformation, Integer> qb = idPicDao.queryBuilder();
			qb.where().eq("account", applicationContext.getLoggedInUserName());
			List<UserInformation> pics = idPicDao.query(qb.prepare());
			if(pics != null){
			    int i = pics.size();
				return i;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
        
	}


	/*禁用返回键*/
	   @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {

	      if (keyCode == KeyEvent.KEYCODE_BACK) {

	          // Back leaves this screen directly; super.onKeyDown is never called, and false is
	          // returned for every key code.
	          finish();
	          }
	    return false;
	  }
}
