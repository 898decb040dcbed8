/*
 * Shows the logged-in user's bound vehicles and decides whether another vehicle may be added. Each
 * onResume sends message 100 to the handler, which posts a GetVehicles request through the worker
 * fragment. The reply comes back as a broadcast whose action is this activity's class name, and
 * the receiver parses it into httpResp. On success, loadListData clears the local table,
 * updateVehicleLicenseBaseInfo writes rows from httpResp, and message 200 makes getData rebuild
 * the list from the DAO. The reply also queues message 400, which requests the allowed and
 * already-bound vehicle counts that onClick compares before opening the binding clause screen.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.MyVehicleListAdapter;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.daos.VehicleLicenseBaseInfoDao;
import com.norrinix.cloudvehiclenew.models.binding.GetVehiceCount;
import com.norrinix.cloudvehiclenew.models.binding.GetVehicleInfo;
import com.norrinix.cloudvehiclenew.models.binding.GetVehicleStatus;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.lib.async.AsyncProgressListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class MyVehicleList extends RoboFragmentActivity implements View.OnClickListener {

	private Context mContext = this;
	private String getMmessage = "";
	private final int MSG_DISMISS_PROGRESSDIALOG = 1000;
	/** 系统允许绑定的车辆总数，未获取时为 -1 */
	private int VechiceCount =-1;
	/** 已经绑定车辆总数 */
	private int VechiceNowBing = 0;
	
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTitle;
	@InjectView(R.id.buttonVehicle)
	TextView buttonVehicle;
	@InjectView(R.id.listView)
	ListView listView;

	private NetworkStateReceiver networkStateReceiver;
	private NormalBroadcastReceiver broadcastReceiver;
	// worker fragment
	private GenericWorkerFragment mWorkerFragment;

	private UiHelper uiHelper;

	/**
	 * Parsed reply of the vehicle request, written by the receiver and read later by loadListData
	 * and updateVehicleLicenseBaseInfo, so those two must run only after a successful parse.
	 */
	private GetVehicleInfo httpResp;

	private VehicleLicenseBaseInfoDao vehicleDao;

	// 用户相关
	private UserInformation userInfo;// 保存用户信息

	/**
	 * Rows last read from the DAO by getData; item clicks index into it by list position, so it
	 * must stay the same list the adapter was built from.
	 */
	private List<VehicleLicenseBaseInfo> vehicleList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myvehiclelist);
        CrashHandler crashHandler = CrashHandler.getInstance();  
        crashHandler.init(this);
		vehicleDao = new VehicleLicenseBaseInfoDao(mContext);
		initLayout();
	}		
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
		// The null check matters because onPause unregisters and nulls this receiver, so each
		// resume registers a fresh one.
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStateReceiver, mFilter);
		}
		// The action is this activity's class name, the same string passed to startAsync, which
		// routes worker replies here; unlike the network receiver it stays registered until
		// onDestroy.
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction(getComponentName().getClassName());
			registerReceiver(broadcastReceiver, mIntentFilter);
		}
		// The worker fragment must exist before message 100 is handled, because the handler calls
		// startAsync on it.
		setupWorkerFragmentIfNeeded();
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);		
		
		// Queued rather than run inline, so every resume issues a new vehicle request from the
		// handler.
		Message message=new Message();
		message.what=100;
		handler.sendMessage(message);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		// uiHelper is nulled here, which is why the handler and receiver null-check it before
		// touching the progress dialog.
		uiHelper.killProgressDialog();
		uiHelper = null;
	}

	@Override
	protected void onDestroy() {
		// Unregistered only here, so worker replies that arrive while the screen is paused are
		// still handled.
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}

	private void initLayout() {
		mBack.setOnClickListener(this);
		mTitle.setText("我的机动车");
		buttonVehicle.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent =new Intent();
				// 区分车辆绑定信息的状态进行信息的转发
				if (vehicleList.get(position).getIsBound() == 1) {
					registerProgressDialog(vehicleList.get(position).getIsBound());// 审核中
				} else if (vehicleList.get(position).getIsBound() == 2) {
					intent.setClass(mContext, BindingVehicleErrorInfoDisplay.class);
					intent.putExtra("carNumber", vehicleList.get(position).getPlateNumber());
					startActivity(intent);// 审核未通过跳错误界面
				} else if (vehicleList.get(position).getIsBound() == 3) {
					intent.setClass(mContext, PerSonVehicleInformation.class);
					intent.putExtra("carNumber", position);
					startActivity(intent);// 绑定成功跳显示界面
				}
			}
		});
	}

	/**
	 * 根据状态弹出提示对话框
	 * @param State
	 */
	private void registerProgressDialog(int State) {
		// State 1 sets a fixed pending-review message, and State 100 uses getMmessage, which holds
		// the message from a failed count reply; any other state leaves the message unset.
		final RegisterProgressDialog dgDialog = new RegisterProgressDialog(this,
				null);
		dgDialog.setInteractionMode(0);
		dgDialog.setTitle("提示");
		if (State == 1) {
			dgDialog.setMessage("您提交的机动车信息正在审核中，请您耐心等待");
		}else if (State == 100) {
			dgDialog.setMessage(getMmessage);
		}
		dgDialog.setNegativeButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
				return;
			}
		});
	}

	/**
	 * Reads the vehicles saved for the logged-in account from the DAO rather than from httpResp,
	 * so it shows what updateVehicleLicenseBaseInfo last wrote. With no user name, or with a null
	 * or empty result, it only shows a toast and leaves any earlier adapter in place.
	 */
	public void getData() {
		// 获取本地保存的机动车信息
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		if (TextUtils.isEmpty(globalStuff.getLoggedInUserName())) {
			Toast.makeText(mContext, "没有找到任何车辆信息", Toast.LENGTH_SHORT).show();
		} else {
			vehicleList = vehicleDao
					.getVehicleLicenseBaseInfosByAccount(globalStuff
							.getLoggedInUserName());
			if (vehicleList != null && vehicleList.size() > 0) {
				MyVehicleListAdapter adapter = new MyVehicleListAdapter(
						mContext, vehicleList);
				listView.setAdapter(adapter);
				
			} else if (vehicleList != null && vehicleList.size() > 0) {
				MyVehicleListAdapter adapter = new MyVehicleListAdapter(mContext,httpResp.getVehicleLicenseBaseInfos());
				listView.setAdapter(adapter);
				
			} else {
				Toast.makeText(mContext, "您未绑定机动车",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.buttonVehicle:
			// VechiceCount stays -1 until the count reply arrives, so clicks before then do
			// nothing. Example: a limit of 3 with 3 bound shows the State 100 dialog, while a
			// limit of 3 with 2 bound opens BindingClauseActivity.
			if (VechiceCount > 0) {
				if (VechiceNowBing == VechiceCount) {
					registerProgressDialog(100);// 已达到可绑定数量
				} else {
					Intent intent = new Intent();
					intent.putExtra("driverAndVehicleKEY", "vehicleKey");
					intent.putExtra("BindingKey", "jidongchebangdingtiaokuan");
					intent.setClass(mContext, BindingClauseActivity.class);
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * AsyncProgress calls onProgress and then either onProgressSuccess or onProgressFailed, and a
	 * failure starts the same load again. The table is cleared only when the reply lists at least
	 * one vehicle, so an empty reply keeps the existing rows.
	 */
	private void loadListData() {
		new AsyncProgress(mContext, new AsyncProgressListener() {
			@Override
			public void onProgress() throws Exception {
				// 清除本地含有的数据
				if (httpResp.getVehicleLicenseBaseInfos() != null&& httpResp.getVehicleLicenseBaseInfos().size() > 0) {
					vehicleDao.clearTable();
				}
				
			}

			@Override
			public void onProgressSuccess() {
				// Rows are written before message 200 is sent, so getData reads the new data.
				updateVehicleLicenseBaseInfo();
				Message mess = new Message();
				mess.what = 200;
				handler.sendMessage(mess);
			}
			@Override
			public void onProgressFailed(Exception ex) {
				loadListData();
			}
		}).progress();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				// Without a logged-in user only a toast appears; no request is sent and the
				// progress dialog is not shown.
				if (TextUtils.isEmpty(globalStuff.getLoggedInUserName())) {
					Toast.makeText(mContext, "没有找到用户信息", Toast.LENGTH_SHORT).show();
				} else {
					if (uiHelper != null) {
						uiHelper.showProgressDialog();
					}
					UserInformationDao dao = new UserInformationDao(mContext);
					// userInfo is loaded here so that updateVehicleLicenseBaseInfo can link each
					// inserted vehicle to its owner.
					userInfo = dao.getUserByAccount(globalStuff.getLoggedInUserName());
					try {
						// 构建请求接口,查询机动车信息
						JSONObject jsObject = new JSONObject();
						JSONArray jsonarray = new JSONArray();
						jsObject.put("VersionDatas", jsonarray);
						jsObject.toString();
						String url = globalStuff.getBaseUrl()+"/api/VehicleApi/GetVehicles"+ "?userName=" + globalStuff.getLoggedInUserName();
						mWorkerFragment.startAsync(url,getComponentName().getClassName(),vConstants.USER_VEHICLEBINDING_INTENT,jsObject.toString());

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 200:
				getData();
				break;
			case 400:
				GlobalStuff gStuff = (GlobalStuff) getApplicationContext();
				// The count request sends no body, and its reply is tagged
				// GET_DRIVER_NUMBER_INFOR_INTENT.
				String url_develCarNumber= gStuff.getBaseUrl()+vConstants.GET_DRIVER_NUMBER_INFOR+ "?userName=" + gStuff.getLoggedInUserName();
				mWorkerFragment.startAsync(url_develCarNumber,getComponentName().getClassName(),vConstants.GET_DRIVER_NUMBER_INFOR_INTENT,null);
				break;
			case MSG_DISMISS_PROGRESSDIALOG:
				if (uiHelper != null) {
					uiHelper.dismissProgressDialog();
				}
				break;
			}
		}
	};

	/**
	 * When the DAO returns no record, every vehicle in httpResp is inserted as a new row linked to
	 * userInfo. Otherwise only each plate's binding state is updated from httpResp's status list.
	 */
	public void updateVehicleLicenseBaseInfo() {
		if (vehicleDao.getVehicleLicenseBaseInfo() == null) {
			for (int i = 0; i < httpResp.getVehicleLicenseBaseInfos().size(); i++) {
				VehicleLicenseBaseInfo vehicleInfo = new VehicleLicenseBaseInfo();
				String typeNumber = httpResp.getVehicleLicenseBaseInfos().get(i).getPlateType();
				String recPlateType = "";
				// Plate type codes "1" to "8" become text labels, and any other code stores an
				// empty string.
				if (typeNumber.equals("1")) {
					recPlateType = "大型汽车";
				} else if (typeNumber.equals("2")) {
					recPlateType = "小型汽车";
				} else if (typeNumber.equals("3")) {
					recPlateType = "普通摩托车";
				} else if (typeNumber.equals("4")) {
					recPlateType = "轻便摩托车";
				} else if (typeNumber.equals("5")) {
					recPlateType = "低速车";
				} else if (typeNumber.equals("6")) {
					recPlateType = "挂车";
				} else if (typeNumber.equals("7")) {
					recPlateType = "教练汽车";
				} else if (typeNumber.equals("8")) {
					recPlateType = "警用摩托";
				}
				vehicleInfo.setPlateType(recPlateType);
				vehicleInfo.setPlateNumber(httpResp.getVehicleLicenseBaseInfos().get(i).getPlateNumber());
				// A use nature of "1" stores the non-operating label; any other value, including
				// null, stores the operating label.
				if ("1".equals(httpResp.getVehicleLicenseBaseInfos().get(i).getUseNature())) {
					vehicleInfo.setUseNature("非运营");
				} else {
					vehicleInfo.setUseNature("运营");
				}
				vehicleInfo.setVehicleModel(httpResp.getVehicleLicenseBaseInfos().get(i).getVehicleModel());
				vehicleInfo.setEngineId(httpResp.getVehicleLicenseBaseInfos().get(i).getEngineId());
				vehicleInfo.setVehicleIdentNumber(httpResp.getVehicleLicenseBaseInfos().get(i).getVehicleIdentNumber());
				vehicleInfo.setRegisterDate(httpResp.getVehicleLicenseBaseInfos().get(i).getRegisterDate());
				vehicleInfo.setVehicleFronPhoto(httpResp.getVehicleLicenseBaseInfos().get(i).getVehicleFronPhoto());
				vehicleInfo.setVehicleNegativePhoto(httpResp.getVehicleLicenseBaseInfos().get(i).getVehicleNegativePhoto());
				vehicleInfo.setIsBound(httpResp.getVehicleLicenseBaseInfos().get(i).getIsBound());
				vehicleInfo.setUser(userInfo);
				vehicleDao.add(vehicleInfo);
			}
		} else {
			for (int i = 0; i < httpResp.getVehicleStatus().size(); i++) {
				vehicleDao.updateVehicleStatus(httpResp.getVehicleStatus().get(i).getPlateNumber(), httpResp.getVehicleStatus().get(i).getBindingStateId());
			}
		}
	}

	/**
	 * A worker fragment already registered under WORKER_FRAGMENT_TAG is reused, and a new one is
	 * added only when none is found, so at most one is attached under that tag.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}

	protected class NormalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String flag = null;
			String httpResp = null;
			
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (TextUtils.isEmpty(flag)) {
					return;
				}
				if (flag.equals(vConstants.USER_VEHICLEBINDING_INTENT)) {
					// 个人车辆信息
					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						httpResp = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						// Replaces the activity's httpResp field; the local variable of the same
						// name holds the raw JSON string.
						MyVehicleList.this.httpResp = (GetVehicleInfo) Json2Bean.httpResponseParsor(httpResp,Json2Bean.HttpRespEntityType.GET_VEHILCE_INFO);
						// 判断请求是否成功
						if (MyVehicleList.this.httpResp != null && MyVehicleList.this.httpResp.getIsSuccessful() == 1) {
							vConstants.SUCCESS_RETURN_FLAG = -1;
							// 进行车辆信息的拉取
							loadListData();
						} else if (MyVehicleList.this.httpResp != null) {
							MyVehicleList.this.httpResp.getMessage();
						}
						// The count request is queued whenever the reply extra is present, even
						// when the vehicle request failed.
						Message mess=new Message();
						mess.what=400;
						handler.sendMessage(mess);

					} else {
							String errorMessage = vConstants.UI_MSG_INTENT_ERROR;
					}
				}
				if (flag.equals(vConstants.GET_DRIVER_NUMBER_INFOR_INTENT)) {
					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						httpResp = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						GetVehiceCount getVehiceCount = (GetVehiceCount) Json2Bean.httpResponseParsor(httpResp,Json2Bean.HttpRespEntityType.GET_VehicleCount);
						// On success the bound and allowed counts feed onClick's check. On failure
						// the reply's message, or the generic intent error when nothing parsed, is
						// kept for the State 100 dialog.
						if (getVehiceCount != null && getVehiceCount.getIsSuccessful() == 1) {
							vConstants.SUCCESS_RETURN_FLAG = -1;
							VechiceNowBing =getVehiceCount.getBindingCount();
							if (!TextUtils.isEmpty(String.valueOf(getVehiceCount.getSystemCount()))) {
								VechiceCount = getVehiceCount.getSystemCount();
							}else{
								VechiceCount=3;
							}
						} else {
							getMmessage = getVehiceCount != null ? getVehiceCount.getMessage() : vConstants.UI_MSG_INTENT_ERROR;
						}
					} else {
						// A missing reply extra also stores the generic intent error for the State
						// 100 dialog.
						getMmessage = vConstants.UI_MSG_INTENT_ERROR;
					}
					// The progress dialog is closed after the count reply, whether or not that
					// reply succeeded.
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
				} else {
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
				}
			}
		}

	}
}
