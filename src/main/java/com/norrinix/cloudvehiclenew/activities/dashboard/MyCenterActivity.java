/*
 * Runs the user's personal center screen. It inflates a title-less layout and installs a crash
 * handler. On each resume it registers a broadcast receiver once, listening for this activity's
 * class name as the action, and shows a loading dialog. The receiver reacts only to user-binding
 * results. On success it parses the JSON and stores the personal, driver and examinee binding
 * statuses, plus parallel lists of plate numbers and vehicle binding states, in a Bundle.
 * Otherwise it toasts the server's message or a network error. Pausing releases the database
 * helper, kills the dialog and drops the Bundle, while the receiver lives until destroy.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.activities.message.MessageCenterActivity;
import com.norrinix.cloudvehiclenew.activities.settings.SettingsActivity;
import com.norrinix.cloudvehiclenew.adapters.PersonalCenterListViewAdapter;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.binding.AllBindingStatusHttpResp;
import com.norrinix.cloudvehiclenew.models.binding.VehicleBindingStatus;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;

import org.taptwo.android.widget.ViewFlow;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class MyCenterActivity extends RoboFragmentActivity implements View.OnClickListener{
	@InjectView(R.id.back)
	ImageView mBack;
	
	@InjectView(R.id.title)
	TextView mTittle;
	
	@InjectView(R.id.settings)
	ImageView mSettings;
	
	//广播接收器（接收车辆绑定状态）
	private NormalBroadcastReceiver broadcastReceiver;
	//车辆绑定状态Bundle
	private Bundle bindingStatusBundle = null;
	
	@InjectView(R.id.viewflow)
	ViewFlow mViewFlow;
	@InjectView(R.id.user_name)
	TextView mUserNameTextView;
	@InjectView(R.id.no_msg)
	TextView mNoMessageTextView;
	@InjectView(R.id.my_vehicle_listView)
	ListView mVehiclesListView;
	@InjectView(R.id.get_vehicle_info_fail_layout)
	LinearLayout fetchVehiclesErrorLayout;
	
	@InjectView(R.id.to_msg_center)
	ImageView mUnreadMsgImageView;
	@InjectView(R.id.unread_message_count_layout)
	LinearLayout mUnreadMsgCountLayout;
	private BadgeView msgBadgeView;
	
	private DbHelper mDbHelper;
	
	//Worker Fragment 调用 start 
	private GenericWorkerFragment mWorkerFragment;
	private static final int GET_ALL_REGO_STATUS = 1;
	private static final int BUILD_MESSAGE_IF_NEED= 2;
	private static final int HYDRATE_DASHBOARD = 3;
	private static final int DISPLAY_MESSAGE = 4;
	private static final int DEEP_FETCH_USER_FAIL = 5;
	//Worker Fragment 调用 end 
	
	//车辆列表适配器
	private PersonalCenterListViewAdapter vehiclesAdapter;
	
	/**
	 * 从数据库中根据车牌号码获取车辆基本信息ID
	 * 
	 * @param plateNumber
	 * 
	 * @return
	 */
	private int getVehicleLicenseBaseInfoIdFromDataBaseByPlate(Context context,String plateNumber){
		//车辆基本信息全局ID
		int id = 0;
		
		// A null or empty plate skips the query and returns 0, the same value as no match or a
		// database error, so a caller cannot tell these cases apart.
		if(plateNumber!=null && !plateNumber.equals("")){
			try{
				// onPause sets mDbHelper to null, so this lookup relies on the helper having been
				// set again after the latest resume.
				DbHelper dbHelper = mDbHelper;
				
				//构造车辆基本信息Dao
				RuntimeExceptionDao<VehicleLicenseBaseInfo,Integer> vehicleDao = dbHelper.getRuntimeDao(VehicleLicenseBaseInfo.class);
				
				QueryBuilder<VehicleLicenseBaseInfo,Integer> qb = vehicleDao.queryBuilder();
				Where<VehicleLicenseBaseInfo,Integer> whereStatement = qb.where();
				// Matches the plateNumber column exactly; if several rows share a plate,
				// queryForFirst returns whichever row the query yields first.
				whereStatement.eq("plateNumber", plateNumber);
				
				VehicleLicenseBaseInfo vehicleLicenseBaseInfo = qb.queryForFirst();
				if(vehicleLicenseBaseInfo!=null){
					id = vehicleLicenseBaseInfo.getId();
				}
			}catch(SQLException e){
				e.printStackTrace();
				// A failed query falls back to 0, the same as not found.
				id = 0;
			}
		}
		
		return id;
	}
	
	private UiHelper uiHelper;
	private void showLoadingDailog(){
		// Does nothing while uiHelper is null; otherwise the progress dialog is set up for this
		// activity before it is shown.
		if (uiHelper != null) {
			uiHelper.setupProgressDialog(MyCenterActivity.this);
			uiHelper.showProgressDialog();
		}
	}
	private void dismissLoadingDailog(){
		if (uiHelper != null) {
			uiHelper.dismissProgressDialog();
		}
	}
	
	private void showDeepFetchFailDailog(){
		// Shows the same progress dialog as the loading path; there is no separate failure view
		// here.
		if (uiHelper != null) {
			uiHelper.setupProgressDialog(MyCenterActivity.this);
			uiHelper.showProgressDialog();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//隐藏窗口标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//显示Content
		setContentView(R.layout.personcentered);
		
		// 注册错误处理机制
        CrashHandler crashHandler = CrashHandler.getInstance();
        // Runs on every creation, including recreation, so init is called again with the new
        // activity instance.
        crashHandler.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		//友盟统计
		MobclickAgent.onResume(this);
		
		//注册广播接收器
		if(broadcastReceiver==null){
			broadcastReceiver = new NormalBroadcastReceiver();
			// The filter action is the fully qualified class name, so a sender must broadcast with
			// exactly that action string to reach this screen.
			registerReceiver(broadcastReceiver, new IntentFilter(this.getComponentName().getClassName()));
		}
		
		showLoadingDailog();
	}
	
	@Override
	protected void onPause() {
		//被暂停时需要回收数据库
		if (mDbHelper != null) {
			// Releases the helper acquired through OpenHelperManager; setting the field to null
			// keeps a second pause from releasing it again.
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		if (uiHelper != null) {
			// Kills the dialog and clears uiHelper, so the show and dismiss helpers do nothing
			// until uiHelper is set again.
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
		
		// Binding data from an earlier broadcast is not carried across a pause; a new broadcast
		// must arrive to fill the Bundle again.
		bindingStatusBundle = null;
		
		//友盟统计
		MobclickAgent.onPause(this);
		
		super.onPause();
		
	}
	
	@Override
	protected void onDestroy() {
		//回收广播接收器
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any other id reaches default and does nothing.
		switch(v.getId()){
			case R.id.back:
				back();
				break;
			case R.id.settings:
				//跳转到系统设置页面
				Intent settingsIntent = new Intent();
				settingsIntent.setClass(MyCenterActivity.this, SettingsActivity.class);
				startActivity(settingsIntent);
				
				break;
			case R.id.to_msg_center:
				//跳转到消息中心
				Intent toMsgCenterintent = new Intent();
				toMsgCenterintent.setClass(MyCenterActivity.this, MessageCenterActivity.class);
		        startActivity(toMsgCenterintent);
				break;
				
			default:
				break;
		};
	}
	
	/**
	 * 后退
	 */
	private void back(){
		//回退
		Intent  backIntent = new Intent();
		backIntent.setClass(MyCenterActivity.this, HomeActivity.class);
		startActivity(backIntent);
		// finish removes this screen from the back stack, so leaving the home screen does not
		// return here.
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		// The event still reaches the superclass after back() has started the home screen and
		// finished this one.
		return super.onKeyDown(keyCode, event);
	}

	//初始化Worker Fragment如果不存在的话
	private void setupWorkerFragmentIfNeeded() {
		// Looks the fragment up by tag first, so an instance already held by the fragment manager
		// is reused instead of a duplicate being added.
		if (mWorkerFragment == null) {
			// Check to see if we have retained the worker fragment.
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
	 
			// If not retained (or first time running), we need to create it.
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				// The fragment is added without a container, so it has no view; commit schedules
				// the add rather than running it at once.
				getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}
	
	/**
	 * 广播接收器
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts are ignored if they lack the flag extra, carry an empty flag, or carry
			// any flag other than the user-binding one.
			if(intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)){
				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if(!TextUtils.isEmpty(flag)){
					if(flag.equals(vConstants.USER_BOUND_INTENT)){
						//要展示的Message
						String message = null;
						
						//从广播中获取传递的数据
						if(intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)){
							//以字符形式抽取广播返回结果
							String response = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							
							//把返回的JSON字符转换成对象
							AllBindingStatusHttpResp httpResp = (AllBindingStatusHttpResp)Json2Bean.httpResponseParsor(response, Json2Bean.HttpRespEntityType.ALL_BINDING_STATUS);
						
							//接口返回内容不为空且是Success
							if(httpResp!=null && httpResp.getIsSuccessful().intValue()==1){
								
								//车辆车牌号码
								ArrayList<String> vehiclePlateNumberList = new ArrayList<String>();
								
								//车辆绑定状态
								ArrayList<Integer> vehicleBindingStatusList = new ArrayList<Integer>();
								
								//抽取每一个车辆的绑定状态对象
								if(httpResp.getVehicleBindingStatusList()!=null){
									// Both lists are filled in the same order, so entry i of the
									// plate list matches entry i of the status list; a null status
									// list leaves both empty.
									for(int i=0;i<httpResp.getVehicleBindingStatusList().size();i++){
										//车辆车牌号码
										vehiclePlateNumberList.add(((VehicleBindingStatus)httpResp.getVehicleBindingStatusList().get(i)).getPlateNumber());
										
										//车辆绑定状态
										vehicleBindingStatusList.add(Integer.valueOf(((VehicleBindingStatus)httpResp.getVehicleBindingStatusList().get(i)).getBindingStateId()));
									}
								}
								
								//将用户车辆绑定情况保存到Bundle
								bindingStatusBundle = null;
								// Each successful broadcast replaces the whole Bundle rather than
								// merging new data into the old one.
								bindingStatusBundle = new Bundle();
								bindingStatusBundle.putInt(vConstants.PER_BANDING_STATUS, httpResp.getPerBindingStatus());
								bindingStatusBundle.putInt(vConstants.DRIVER_BANDING_STATUS, httpResp.getDriverBindingStatus());
								bindingStatusBundle.putInt(vConstants.EXAMINEE_BANDING_STATUS, httpResp.getExamineeBindingStatus());
								bindingStatusBundle.putStringArrayList(vConstants.PLATE_NUMBER_LIST, vehiclePlateNumberList);
								bindingStatusBundle.putIntegerArrayList(vConstants.VEHICLE_BANDING_STATUS_LIST, vehicleBindingStatusList);
							}
							//请求失败
							else{
								//获取返回的消息
								message = httpResp != null ? httpResp.getMessage() : null;
							}
						}
						//若说明没取到data，即网络错误
						else{
							//网络错误！
							message = "网络错误！";
						}
						
						//展示从服务器返回的错误消息
						if(message != null && !message.equals("null") && !message.trim().equals("")){
							Toast.makeText(MyCenterActivity.this, message, Toast.LENGTH_SHORT).show();
						}
						
					}
				}
			}	
		}	
	}
 }
