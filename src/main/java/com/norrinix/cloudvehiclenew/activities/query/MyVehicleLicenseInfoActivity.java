/*
 * Shows one vehicle's licence record for the plate number passed in the launching intent. The
 * fixed fields come from the local database and the live fields come from a server request. On
 * each resume it registers a receiver keyed to this class's name, makes sure a worker fragment
 * exists and reads the stored record. Only when a record is found does it post the message that
 * starts the request. The worker is given the same class name and a request flag. The receiver
 * handles broadcasts carrying that flag by parsing the reply into a shared field and posting back
 * to the handler, which either fills the live fields or shows a dialog that closes the screen.
 */
package com.norrinix.cloudvehiclenew.activities.query;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.daos.VehicleLicenseBaseInfoDao;
import com.norrinix.cloudvehiclenew.daos.VehicleLicenseStatusDao;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.query.VehicleLicenseQueryResult;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class MyVehicleLicenseInfoActivity extends RoboFragmentActivity implements View.OnClickListener{
	/**获取车辆动态信息的消息*/
	private static final int MSG_GET_VEHICLE_DYNAMIC_INFO = 1;
	/**动态信息视图设置的消息*/
	private static final int MSG_DYNAMIC_INFO_VIEW_SET = 3;
	/**状态无效的消息提示*/
	private final static int MSG_QUERY_INVALID = 4;
	
	private Context mContext = this;
	private NormalBroadcastReceiver broadcastReceiver;
	/**通用worker Fragment*/
	private GenericWorkerFragment mWorkerFragment;
	
	/**
	 * Filled from the database in onResume. A null value means no stored record, which skips both
	 * the view fill and the server request.
	 */
	private VehicleLicenseBaseInfo baseInfo = null;
	/**
	 * Written by the receiver on every response, and set to null when the reply does not parse
	 * into a record. It is read by the handler when MSG_DYNAMIC_INFO_VIEW_SET arrives.
	 */
	private VehicleLicenseQueryResult queryVehicleLicenseInfo = null;
	private String plateNumber = null;
	/**
	 * Built by the receiver from the server's message just before MSG_QUERY_INVALID is posted, so
	 * the text is set by the time the handler reads it.
	 */
	private String invalidStatusNotice = null;
	
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTittle;
	@InjectView(R.id.plate_number_province)
	TextView provincePlateTextView;
	@InjectView(R.id.plate_number)
	TextView plateNumbertTextView;
	@InjectView(R.id.plate_type)
	TextView plateType;
	@InjectView(R.id.vehicle_identification_code)
	TextView identificationCode;
	@InjectView(R.id.for_what_purpose)
	TextView whatPurpose;
	@InjectView(R.id.vehicle_brand)
	TextView vehicleBrand;
	@InjectView(R.id.registration_date)
	TextView registrationDate;
	@InjectView(R.id.engine_code)
	TextView engineCode;
	@InjectView(R.id.review_expiration_date)
	TextView reviewExpirationDate;
	@InjectView(R.id.vehicle_status)
	TextView vehicleStatus;
	@InjectView(R.id.inspection_date)
	TextView inspectionDate;
	@InjectView(R.id.retirement_date)
	TextView retirementDate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
		setContentView(R.layout.my_vehicle_license_info);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		initLayout();
		// Read after initLayout and used only from onResume on; an absent extra leaves it null,
		// which onResume reports with a toast.
		plateNumber = getIntent().getStringExtra("plateNumber");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The null check stops repeated resumes from registering a second receiver, so one
		// receiver stays registered through pauses until onDestroy. Its action is this class's
		// name, the same name handed to the worker as the reply target.
		if(broadcastReceiver == null){
			broadcastReceiver = new NormalBroadcastReceiver();
			IntentFilter mIntentFilter = new IntentFilter();	//意图过滤器
			mIntentFilter.addAction(this.getComponentName().getClassName());
			registerReceiver(broadcastReceiver, mIntentFilter);	//注册广播
		}
		// Must run before the posted message is handled, because the handler calls startAsync on
		// mWorkerFragment.
		setupWorkerFragmentIfNeeded();
		
		if(TextUtils.isEmpty(plateNumber))
			Toast.makeText(mContext, "抱歉，信息查询失败！", Toast.LENGTH_SHORT).show();
		else{
			getBaseInfoFromDB();
			basicInfoViewSet();
			// Then the live record, as the driving licence's screen asks for its own.
			if (baseInfo != null)
				messageHandler.sendEmptyMessage(MSG_GET_VEHICLE_DYNAMIC_INFO);
		}
	}
	
	@Override
	protected void onPause(){
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		if(broadcastReceiver != null){
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}
	
	
	/**
	 * 初始化布局
	 */
	private void initLayout(){
		mTittle.setText("机动车信息");
		mBack.setOnClickListener(this);
	}
	
	/**
	 * 数据库中取数据
	 */
	private void getBaseInfoFromDB(){
		VehicleLicenseBaseInfoDao vDao = new VehicleLicenseBaseInfoDao(mContext);
		baseInfo = vDao.getVehicleLicenseBaseInfoByPlateNumber(plateNumber);
	}
	
	/**
	 * 车辆基本信息展示
	 */
	private void basicInfoViewSet(){
		// With no stored record the views keep their layout defaults and only a toast is shown.
		if(baseInfo == null){
			Toast.makeText(mContext, "抱歉，没有查找到您的车辆信息", Toast.LENGTH_SHORT).show();
			return;
		}
		plateType.setText(baseInfo.getPlateType());
		if(TextUtils.isEmpty(baseInfo.getPlateNumber()))	//车辆牌号为空
			{
			provincePlateTextView.setVisibility(View.GONE);
			plateNumbertTextView.setText("号码有误！");
			}
		else
		{
			// The first character goes to the province view and the rest to the number view, so a
			// seven-character plate splits into one and six characters.
			String province = baseInfo.getPlateNumber().substring(0, 1);
			provincePlateTextView.setText(province);
			plateNumbertTextView.setText(baseInfo.getPlateNumber().substring(1, baseInfo.getPlateNumber().length()));
		}
		if(!TextUtils.isEmpty(baseInfo.getVehicleIdentNumber()))
			identificationCode.setText(baseInfo.getVehicleIdentNumber());
		else
			identificationCode.setText("号码有误！");
		whatPurpose.setText(baseInfo.getUseNature());
		vehicleBrand.setText(baseInfo.getVehicleModel());
		engineCode.setText(baseInfo.getEngineId());
		registrationDate.setText(separationDate(baseInfo.getRegisterDate()));
		reviewExpirationDate.setText(separationDate(baseInfo.getInspectionValidDate()));
	}
	
	/**
	 * 动态信息view set
	 */
	private void dynamicInfoViewSet(){
		String statusName = "";
		statusName = getStatusNameFromDataBaseByStatusCode("");
		vehicleStatus.setText(statusName);			//车辆状态
		// Only reached from the handler after its non-null check on queryVehicleLicenseInfo.
		inspectionDate.setText(separationDate(queryVehicleLicenseInfo.getInspectionDate()));//检验日期
		retirementDate.setText(separationDate(queryVehicleLicenseInfo.getRetirementDate()));//强制报废期
	}
	
	/**
	 * The dialog's only button finishes the activity, so an invalid or failed result ends this
	 * screen once it is acknowledged.
	 */
	private void showInvalidStatusView(String description){
		new AlertDialog.Builder(mContext).setTitle("温馨提示")
		.setMessage(description).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).show();
	}
	
	
	/**
	 * 分离日期
	 */
	private String separationDate(String date){
		// Keeps the part before the last T when there is one, so a yyyy-MM-ddThh:mm:ss value gives
		// yyyy-MM-dd. Otherwise it keeps the first ten characters. A null value or one shorter
		// than ten characters gives an empty string.
		if(date != null){
			if(date.contains("T"))
				return date.substring(0, date.lastIndexOf("T"));
			else
				return date.length() >= 10 ? date.substring(0, 10) : "";
		}
		else
		{
			return "";			
		}
	}

	/**
	 * 根据车辆状态码获取对应的车辆状态名称
	 * @param statusCode 车辆状态码
	 */
	private String getStatusNameFromDataBaseByStatusCode(String statusCode){
		String statusName = "";
		VehicleLicenseStatusDao statusDao = new VehicleLicenseStatusDao(mContext);
		statusName = statusDao.getStatusNameByStatusCode(statusCode);
		// A null or empty name from the DAO becomes an empty string, which the caller passes
		// straight to setText.
		if(TextUtils.isEmpty(statusName))
			statusName = "";
		return statusName;
	}
	
	
	/**
	 * 事件监听
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:finish();break;
		default:break;
		}
		
	}
	
	/**
	 * 监听物理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The activity is finished here and the key event is still passed on to the superclass.
		if(keyCode ==  KeyEvent.KEYCODE_BACK){		
			finish();
		}
		return super.onKeyDown(keyCode, event);
		
	}
	
	/**
	 * 消息处理函数
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new Handler() {  
	    @Override  
	    public void handleMessage(Message msg) {  
	        super.handleMessage(msg);
	        switch(msg.what)
	        {
	        case MSG_GET_VEHICLE_DYNAMIC_INFO:
	      			GlobalStuff globalStuff =(GlobalStuff) getApplicationContext();
	      			// The request URL is the application's base URL, then the query path constant,
	      			// then the plate number as the only parameter.
	      			String url = globalStuff.getBaseUrl() + vConstants.GET_VEHICLE_INFO + "?plateNumber=" + plateNumber;
	      			if(vConstants.DEVELOPER_MODE)
	      				Log.d("MyVehicleLicenseInfoActivity", "MyVehicleLicenseInfoActivity>>>获取车辆动态信息::"+url);
	      	    	// Passes this class's name, which matches the receiver's filter action, and
	      	    	// the flag the receiver checks to pick out this reply.
	      	    	mWorkerFragment.startAsync(url,getComponentName().getClassName(),vConstants.GET_VEHICLE_DYNAMIC_INFO_INTENT,null);  
	        	break;
	        case MSG_DYNAMIC_INFO_VIEW_SET:
	        	if(queryVehicleLicenseInfo != null)
	        		dynamicInfoViewSet();
	        	else
	        		showInvalidStatusView("获取机动车信息时发生了错误，请稍候再试。");
	        	break;
	        case MSG_QUERY_INVALID:
	        	showInvalidStatusView(invalidStatusNotice);
	        	break;
	        }      
	    }  
	};  
	
	protected class NormalBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without the flag extra, or with a different flag, are ignored.
			if(intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG))
			{
				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if(!TextUtils.isEmpty(flag) && flag.equals(vConstants.GET_VEHICLE_DYNAMIC_INFO_INTENT))//获取车辆动态信息
				{
					String toast = null;
					if(intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)){
						String response = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						// The same response string is parsed twice: once for the status envelope
						// and once for the record.
						HttpResp httpResp = Json2Bean.httpResponseParsor(response);
						queryVehicleLicenseInfo = Json2Bean.jsonToQueryVehicleLicenseInfo(response);
						// A successful call that yields no record but does carry a server message
						// is treated as an invalid licence state. The message is placed into the
						// notice text shown by the closing dialog.
						if(httpResp.getIsSuccessful() == 1 && queryVehicleLicenseInfo == null && httpResp.getMessage() != null){//信息查询结果是无效数据
							invalidStatusNotice = "您的行驶证已经" + httpResp.getMessage() + "，无法进行信息查询！";
							Message msg = new Message();  
					    	msg.what = MSG_QUERY_INVALID;   //消息(一个整型值)  
					    	messageHandler.sendMessage(msg);
						}else if(httpResp.getIsSuccessful() == 1){//网络连接成功
							if(queryVehicleLicenseInfo != null){
								{
						    	Message msg = new Message();  
						    	msg.what = MSG_DYNAMIC_INFO_VIEW_SET;   //消息(一个整型值)  
						    	messageHandler.sendMessage(msg);
							}}else
									toast = "获取信息失败！";
						}else{
							// On failure the server message becomes the toast; if that message is
							// null, the check below shows nothing.
							toast = httpResp.getMessage();//获取失败信息
						}
					}else{//网络连接出现异常
												// A broadcast without a response extra is treated as
												// a network error.
												toast = "网络错误！";
					}
					if(toast != null){
							Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
    } 
	
	
	/**
	 * 设置WorkerFragment如果它为Null的话， 首先在Manager中查找如果查找不到就新建一个，
	 * 然后利用事务管理器将新的Fragment添加到Activity中。 
	 */
	private void setupWorkerFragmentIfNeeded() {  
	    // Looks up the fragment by tag first, so one already held by the fragment manager under
	    // that tag is reused instead of a second one being added.
	    if (mWorkerFragment == null) {  
	    	mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()  
	                .findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);  
	        if (mWorkerFragment == null) {  
	        	mWorkerFragment = new GenericWorkerFragment();  
	            // add the fragment  
	            getSupportFragmentManager().beginTransaction()  
	                    .add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();  
	        }  
	    }  
	}  
	
}
