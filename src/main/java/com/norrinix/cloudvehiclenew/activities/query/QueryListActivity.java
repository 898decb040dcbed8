/*
 * Shows a list of query entries fetched from the server and sends each tapped entry to its screen,
 * checking login and review states first for the driver-licence and vehicle entries. On resume it
 * registers receivers, prepares a progress dialog and a worker fragment, then posts GET_QUERY_INFO
 * to the main handler, which asks the worker fragment for the list. The response comes back as a
 * broadcast whose action is this class name; GetQueryListBroast parses it into queryListEntity and
 * posts GET_QUERY_INFO_OK to build the adapter. The driver and vehicle entries fetch states
 * through HttpJson with a SafeHandler callback, store them in shared fields, then post
 * GET_DRIVER_STATUS_QUERY or GET_VEHICLE_STATUS_QUERY so the main handler opens the next screen or
 * an under-review dialog.
 */
package com.norrinix.cloudvehiclenew.activities.query;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.BindingClauseActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.BindingErrorInfoDisplay;
import com.norrinix.cloudvehiclenew.activities.dashboard.BindingVehicleErrorInfoDisplay;
import com.norrinix.cloudvehiclenew.activities.dashboard.PerSonInfortErrorInfoDisplay;
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.adapters.QueryListAdapter;
import com.norrinix.cloudvehiclenew.models.query.QueryListEntity;
import com.norrinix.cloudvehiclenew.models.query.QueryListInfoEntity;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.HashMap;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 信息查询列表
 */
public class QueryListActivity extends RoboFragmentActivity {
    /**
     * Message codes for the main handler: 1 starts the list request and 2 builds the adapter once
     * the list has been parsed.
     */
    private static final int GET_QUERY_INFO = 1;
    private static final int GET_QUERY_INFO_OK = 2;
    ArrayList<HashMap<String, String>> netDriverList = new ArrayList<HashMap<String, String>>();
    /**
     * Codes 3 and 4 route a driver or vehicle query after its states have been stored in the
     * fields below.
     */
    private static final int GET_DRIVER_STATUS_QUERY = 3;
    private static final int GET_VEHICLE_STATUS_QUERY = 4;
    public static final String QUERY_TITLE = "QueryTitle";
    private Context mContext = this;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView titlte;
    @InjectView(R.id.querylist)
    ListView queryList;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Parsed list response. While it is null, each onResume posts the list request again. Once any
     * response has been parsed into it, later resumes skip the request, even if that response
     * reported failure.
     */
    private QueryListEntity queryListEntity;
    private GetQueryListBroast getQueryListBroast;
    private GenericWorkerFragment mWorkerFragment;
    private UiHelper uiHelper;
    private HttpJson httpJson = new HttpJson(this);
    private Common common = new Common(this);
    /**
     * Reset to false on every resume, so the first driver query after a resume always goes to the
     * server. Only the driver callback sets it; the vehicle callback never does.
     */
    private Boolean netFlag = false;    //true：网络取值成功  false ：网络取值失败
    /**
     * Filled only by the two SafeHandler callbacks via String.valueOf of map values. A missing key
     * becomes the text "null", which matches no branch in the handler, so nothing happens.
     */
    private String realNameStates, driverStates, VehicleBindingStateId;
    private SafeHandler driverHandler; // 司机信息状态hanlder
    private SafeHandler vehicleHandler; // 车辆信息状态hanlder
    /**
     * Main-thread handler that every result is funnelled into. The SafeHandler callbacks and the
     * broadcast receiver post here instead of routing directly, so the cached driver path and the
     * fetched path share one routing block.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_QUERY_INFO:
                    // The dialog opened here is dismissed by GetQueryListBroast when the response
                    // broadcast arrives.
                    uiHelper.showProgressDialog();
                    GlobalStuff globalStuff = ((GlobalStuff) getApplicationContext());
                    String categoryKey = "xinxichaxun";
                    String urlString = globalStuff.getBaseUrl()
                            + vConstants.GET_QUERYLIST_SUFFIX + "?categoryKey=" + categoryKey;
                    // The same class name is the action GetQueryListBroast registers for, and
                    // GET_QUERYLIST_INTENT is the flag it compares, so these arguments and the
                    // receiver must be changed together.
                    mWorkerFragment.startAsync(
                            urlString,
                            QueryListActivity.this.getComponentName().getClassName(),
                            vConstants.GET_QUERYLIST_INTENT, null);
                    break;

                case GET_QUERY_INFO_OK:
                    intitAdapter();
                    break;
                // Reached either after getNetDriverInfo stored fresh states or, with netFlag set,
                // using the cached ones. The real-name state is checked first; the driver state is
                // read only once real-name review has passed.
                case GET_DRIVER_STATUS_QUERY:
                    Intent intent = new Intent();

                    // Each state is compared with a string resource, so server codes must equal
                    // those resources exactly. A state that matches none of them falls through and
                    // opens nothing.
                    if (realNameStates.equals(getString(R.string.REALNAME_APPROVEL_ON))) {              //驾驶证检测第一步：是否实名认证?
                        intent.putExtra("driverAndVehicleKEY", "personKey");
                        intent.putExtra("BindingKey", "shimingrenzhengtiaokuan");
                        intent.setClass(mContext, BindingClauseActivity.class);
                        startActivity(intent);
                    } else if (realNameStates.equals(getString(R.string.REALNAME_APPLOVE_))) {          //审核中
                        // For an under-review state a dialog is shown instead of a screen;
                        // DriverStatusDialog chooses its text with the same resource comparison.
                        DriverStatusDialog(realNameStates);
                    } else if (realNameStates.equals(getString(R.string.REALNAME_APPLOVE_ERROR))) {     //审核失败
                        intent.setClass(mContext, PerSonInfortErrorInfoDisplay.class);      //跳转到审核失败页面
                        startActivity(intent);
                    } else if (realNameStates.equals(getString(R.string.REALNAME_APPROVEL_YES))) {      //审核成功
                        if (driverStates.equals(getString(R.string.DRIVER_BINGING_NO))) {           //驾驶证检测第二步：实名已做 是否做了驾驶证绑定？
                            //在此做驾驶证绑定
                            intent.putExtra("driverAndVehicleKEY", "driverKey");
                            intent.putExtra("BindingKey", "jiashizhengbangdingtiaokuan");
                            intent.setClass(mContext, BindingClauseActivity.class);
                            startActivity(intent);
                        } else if (driverStates.equals(getString(R.string.DRIVER_APPROVEL_))) {       //审核中
                            DriverStatusDialog(driverStates);
                        } else if (driverStates.equals(getString(R.string.DRIVER_APPROVEL_ERROR))) {  //审核失败
                            intent.setClass(mContext, BindingErrorInfoDisplay.class);       //跳转到审核失败的页面
                            startActivity(intent);
                        } else if (driverStates.equals(getString(R.string.DRIVER_APPROVEL_YES))) {   //审核成功
                            intent.setClass(mContext, QueryDriverInfoActivity.class);       //跳转到驾驶证信息查询页面
                            startActivity(intent);
                        }
                    }
                    break;
                // Same two-step routing as the driver case, but the second step reads
                // VehicleBindingStateId, which only getVehicleInfo sets.
                case GET_VEHICLE_STATUS_QUERY:
                    Intent intnet = new Intent();
                    if (realNameStates.equals(getString(R.string.REALNAME_APPROVEL_ON))) {                  //查询车辆第一步：是否实名认证?
                        intnet.putExtra("driverAndVehicleKEY", "personKey");
                        intnet.putExtra("BindingKey", "shimingrenzhengtiaokuan");
                        intnet.setClass(mContext, BindingClauseActivity.class);
                        startActivity(intnet);
                    } else if (realNameStates.equals(getString(R.string.REALNAME_APPLOVE_))) {
                        DriverStatusDialog(realNameStates);
                    } else if (realNameStates.equals(getString(R.string.REALNAME_APPLOVE_ERROR))) {
                        intnet.setClass(mContext, PerSonInfortErrorInfoDisplay.class);
                        startActivity(intnet);
                    } else if (realNameStates.equals(getString(R.string.REALNAME_APPROVEL_YES))) {          //查询车辆第二步：实名已做 是否做了绑定车的操作？
                        if (VehicleBindingStateId.equals(getString(R.string.VEHICLE_APPROVEL_ON))) {
                            intnet.putExtra("driverAndVehicleKEY", "vehicleKey");
                            intnet.putExtra("BindingKey", "jidongchebangdingtiaokuan");
                            intnet.setClass(mContext, BindingClauseActivity.class);
                            startActivity(intnet);
                        } else if (VehicleBindingStateId.equals(getString(R.string.VEHICLE_APPROVEL_))) {  //审核中
                            DriverStatusDialog(VehicleBindingStateId);
                        } else if (VehicleBindingStateId.equals(getString(R.string.VEHICLE_APPROVEL_ERROR))) {   //审核失败
                            intnet.setClass(mContext, BindingVehicleErrorInfoDisplay.class);
                            startActivity(intnet);
                        } else if (VehicleBindingStateId.equals(getString(R.string.VEHICLE_APPROVEL_YES))) {    //审核成功，暂无后续操作
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * requestWindowFeature has to run before setContentView, or the platform throws. The crash
     * handler is registered next, and initLayout comes last because the injected views are only
     * bound after the content view is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.query_list);
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(this);
        initLayout();
    }

    /**
     * The network receiver is unregistered in onPause, while the list receiver stays registered
     * until onDestroy. The null checks therefore re-register only what was released, and never
     * register a receiver twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
        if (networkStateReceiver == null) {
            networkStateReceiver = new NetworkStateReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkStateReceiver, mFilter);
        }
        if (getQueryListBroast == null) {
            getQueryListBroast = new GetQueryListBroast();
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter
                    .addAction(QueryListActivity.this.getComponentName()
                            .getClassName());
            registerReceiver(getQueryListBroast, mIntentFilter);
        }
        // A fresh UiHelper is made on each resume because onPause dismisses and nulls the previous
        // one. That is also why every callback checks uiHelper for null before dismissing.
        uiHelper = new UiHelper();
        uiHelper.setupProgressDialog(this);
        netFlag = false;
        // This has to run before GET_QUERY_INFO is handled, because that case calls startAsync on
        // mWorkerFragment.
        setupWorkerFragmentIfNeeded(); // 初始化后台任务Fragment
        if (queryListEntity == null) {
            Message msg = new Message();
            msg.what = GET_QUERY_INFO;
            handler.sendMessage(msg);
        }
    }

    /**
     * Dismisses the dialog and nulls uiHelper, so a late callback skips its dismiss call. Pending
     * driver-state results are dropped by clearing driverHandler's queue.
     */
    @Override
    protected void onPause() {
        MobclickAgent.onPause(mContext);
        if (networkStateReceiver != null) {
            unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }
        if (uiHelper != null) {
            uiHelper.killProgressDialog();
            uiHelper = null;
        }


        if (driverHandler != null)
            driverHandler.removeCallbacksAndMessages(null);

        super.onPause();
    }

    /**
     * The list receiver is released here rather than in onPause, so a list response that arrives
     * while the screen is paused is still parsed into queryListEntity.
     */
    @Override
    protected void onDestroy() {
        if (getQueryListBroast != null) {
            unregisterReceiver(getQueryListBroast);
            getQueryListBroast = null;
        }

        super.onDestroy();
    }

    // 初始化控件
    private void initLayout() {
        // On the back arrow, FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
        // HomeActivity in the task, and finish closes this screen. onKeyDown repeats this for the
        // hardware back key.
        titlte.setText("信息查询");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tent = new Intent();
                tent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                tent.setClass(QueryListActivity.this, HomeActivity.class);
                startActivity(tent);
                finish();
            }
        });
    }

    /**
     * 初始化查询列表的适配器
     */
    private void intitAdapter() {
        // Called only after a successful list parse. The adapter and the click listener read the
        // same list, so a click position indexes the entry that was shown at that row.
        QueryListAdapter listAdapter = new QueryListAdapter(QueryListActivity.this, queryListEntity.getQueryInfoList());
        queryList.setAdapter(listAdapter);
        queryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Entries are dispatched by their key string, and a key that matches no branch
                // does nothing. Each branch re-reads the entry at position from queryListEntity.
                Intent intent = new Intent();
                if (((QueryListInfoEntity) queryListEntity.getQueryInfoList().get(position)).getKeyString()
                        .equals("xinxichaxun_haopailingqu")) {
                    // QUERY_PLATE passes the entry's display name to the opened screen; the next
                    // three branches do the same.
                    intent.putExtra(
                            "QUERY_PLATE",
                            ((QueryListInfoEntity) queryListEntity.getQueryInfoList().get(position))
                                    .getQueryName());
                    intent.setClass(QueryListActivity.this,
                            QueryPlateReceiveActivity.class);
                    startActivity(intent);
                } else if (((QueryListInfoEntity) queryListEntity.getQueryInfoList().get(position))
                        .getKeyString().equals("xinxichaxun_zhoumonianshen")) {
                    intent.putExtra(
                            "QUERY_PLATE",
                            ((QueryListInfoEntity) queryListEntity.getQueryInfoList().get(position))
                                    .getQueryName());
                    intent.setClass(QueryListActivity.this,
                            QueryHolidayWorkingSiteActivity.class);
                    startActivity(intent);
                } else if (((QueryListInfoEntity) queryListEntity.getQueryInfoList().get(position))
                        .getKeyString().equals("xinxichaxun_diyadengji")) {
                    intent.putExtra(
                            "QUERY_PLATE",
                            ((QueryListInfoEntity) queryListEntity.getQueryInfoList().get(position))
                                    .getQueryName());
                    // The two mortgage entries open the same activity and differ only in QUERY_ID:
                    // "1" for xinxichaxun_diyadengji and "2" for xinxichaxun_jieyadengji.
                    intent.putExtra("QUERY_ID", "1");
                    intent.setClass(QueryListActivity.this,
                            QueryMortgage.class);
                    startActivity(intent);
                } else if (((QueryListInfoEntity) queryListEntity.getQueryInfoList().get(position))
                        .getKeyString().equals("xinxichaxun_jieyadengji")) {
                    intent.putExtra(
                            "QUERY_PLATE",
                            ((QueryListInfoEntity) queryListEntity.getQueryInfoList().get(position))
                                    .getQueryName());
                    intent.putExtra("QUERY_ID", "2");
                    intent.setClass(QueryListActivity.this,
                            QueryMortgage.class);
                    startActivity(intent);
                } else if (((QueryListInfoEntity) queryListEntity.getQueryInfoList().get(position))
                        .getKeyString().equals("xinxichaxun_jiashizhengchaxun")) { // 驾驶证信息查询
                    GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
                    // "".equals(null) is false, so a null name passes the first test and is then
                    // caught by the null check. Either an empty or a null name counts as not
                    // logged in.
                    if (!"".equals(globalStuff.getLoggedInUserName()) && globalStuff.getLoggedInUserName() != null) {                                    // 如果已经登录才能查询
                        // netFlag becomes true only after a successful driver fetch, so a failed
                        // or rejected fetch keeps later taps going to the network.
                        if (netFlag == false) {                                                             // 第一次查询
                            uiHelper.showProgressDialog();
                            getNetDriverInfo();                                                             // 从网络获取值
                        } else {                                                                        // 不是第一次查询
                            Message mess = new Message();                                               // 取本地值
                            mess.what = GET_DRIVER_STATUS_QUERY;
                            handler.sendMessage(mess);
                        }
                    } else {
                        // A class literal's toString is "class " followed by the qualified name.
                        // registerProgressDialog cuts that prefix off before passing the name to
                        // the login screen.
                        Object[] className = {QueryListActivity.class};
                        registerProgressDialog(className[0].toString());
                    }
                } else if (((QueryListInfoEntity) queryListEntity.getQueryInfoList().get(position))
                        .getKeyString().equals("xinxichaxun_jidongchechaxun")) { // 机动车信息查询
                    GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
                    if (!"".equals(globalStuff.getLoggedInUserName()) && globalStuff.getLoggedInUserName() != null) {
                        // Vehicle states are never cached, so every tap on this entry sends a new
                        // request.
                        getVehicleInfo();
                    } else {
                        Object[] className = {QueryListActivity.class};
                        registerProgressDialog(className[0].toString());
                    }
                } else if (((QueryListInfoEntity) queryListEntity.getQueryInfoList().get(position))
                        .getKeyString().equals("xinxichaxun_paiduiqingkuang")) {
                    intent.setClass(QueryListActivity.this,
                            QueryQueueInformationActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 从网络获取状态state
     */
    private void getNetDriverInfo() {
        // Builds the state request from the logged-in user name and a machine id. The id is the
        // stored device token, or the push registration id when no token is stored. Mode 0 for
        // getSharedPreferences is Context.MODE_PRIVATE.
        final GlobalStuff applicationContext = ((GlobalStuff) getApplicationContext());
        final SharedPreferences sp = this.getSharedPreferences("device_token", 0);
        String DEVICE_ID = sp.getString("token_number", "");
        if (TextUtils.isEmpty(DEVICE_ID)) {
            DEVICE_ID = UmengRegistrar.getRegistrationId(mContext);
        }
        String url = applicationContext.getBaseUrl() + vConstants.GET_DRIVERE_NET_INFO
                + "?userName=" + applicationContext.getLoggedInUserName() + "&machineId=" + DEVICE_ID;
        // HttpJson fills this HttpResult and then signals driverHandler. what 1 means the map can
        // be read, -1 is shown as no network, and any other code is shown as a server failure.
        final HttpResult netDriverDataHR = new HttpResult();
        // The handler reaches the activity through getmOuter. Results are applied only while it is
        // still available, but the dialog dismiss at the end runs in either case.
        driverHandler = new SafeHandler(QueryListActivity.this) {
            public void handleMessage(Message msg) {
                QueryListActivity outer = (QueryListActivity) getmOuter().get();
                if (outer != null) {
                    if (msg.what == 1) {
                        HashMap<String, String> map = netDriverDataHR
                                .getSimpleMap();
                        // A response counts as successful only when IsSuccess is "1". Any other
                        // value shows the server's Message text, and a missing map or missing
                        // IsSuccess shows a no-data tip.
                        if (map != null && map.get("IsSuccess") != null) {
                            if (map.get("IsSuccess")
                                    .equalsIgnoreCase("1")) {
                                // Set before the routing message is posted, so later taps use the
                                // stored states without sending another request.
                                netFlag = true;
                                // 查询状态
                                realNameStates = String.valueOf(map
                                        .get("UserBindingStateId")); // 实名认证状态
                                driverStates = String.valueOf(map
                                        .get("DriverBindingStateId")); // 驾驶证查询状态
                                Message mess = new Message();
                                mess.what = GET_DRIVER_STATUS_QUERY;
                                handler.sendMessage(mess);
                            } else {
                                common.showTip(map
                                        .get("Message"));
                            }
                        } else {
                            common.showTip("无数据返回!");
                        }
                    } else if (msg.what == -1) {
                        common.showTip("无可用网络连接，请连接网络!");
                    } else {
                        common.showTip("无法获取服务器数据!");
                    }
                }
                if (uiHelper != null) {
                    uiHelper.dismissProgressDialog();
                }
            }
        };

        httpJson.updateHttpResultWithMap(netDriverDataHR, driverHandler, url); // 从网络获取状态取值
    }
    /**
     * 从网络获取车辆状态state
     */
    private void getVehicleInfo() {
        // Works like getNetDriverInfo, with its own endpoint, HttpResult and handler. It stores
        // VehicleBindingStateId instead of driverStates and leaves netFlag untouched.
        final GlobalStuff applicationContext = ((GlobalStuff) getApplicationContext());
        final SharedPreferences sp = this.getSharedPreferences("device_token", 0);
        String DEVICE_ID = sp.getString("token_number", "");
        if (TextUtils.isEmpty(DEVICE_ID)) {
            DEVICE_ID = UmengRegistrar.getRegistrationId(mContext);
        }
        String url = applicationContext.getBaseUrl() + vConstants.GET_VEHICLE_NET_INFO
                + "?userName=" + applicationContext.getLoggedInUserName() + "&machineId=" + DEVICE_ID;
        final HttpResult netVehicleHR = new HttpResult();
        vehicleHandler = new SafeHandler(QueryListActivity.this) {
            public void handleMessage(Message msg) {
                QueryListActivity outer = (QueryListActivity) getmOuter().get();
                if (outer != null) {
                    if (msg.what == 1) {
                        HashMap<String, String> map = netVehicleHR
                                .getSimpleMap();
                        if (map != null && map.get("IsSuccess") != null) {
                            if (map.get("IsSuccess").equalsIgnoreCase("1")) {
                                // 查询状态
                                realNameStates = String.valueOf(map.get("UserBindingStateId")); // 实名认证状态
                                VehicleBindingStateId = String.valueOf(map.get("VehicleBindingStateId")); // 机动车绑定状态
                                Message mess = new Message();
                                mess.what = GET_VEHICLE_STATUS_QUERY;
                                handler.sendMessage(mess);
                            } else {
                                common.showTip(map.get("Message"));
                            }
                        } else {
                            common.showTip("无数据返回!");
                        }
                    } else if (msg.what == -1) {
                        common.showTip("无可用网络连接，请连接网络!");
                    } else {
                        common.showTip("无法获取服务器数据!");
                    }
                }
                if (uiHelper != null) {
                    uiHelper.dismissProgressDialog();
                }
            }
        };

        httpJson.updateHttpResultWithMap(netVehicleHR, vehicleHandler, url); // 从网络获取状态取值
    }
    // 如果用户还未登陆，则提示去登陆
    public void registerProgressDialog(final String targetClassName) {
        // Asks a guest to log in. One button only closes the dialog; the other closes it and opens
        // UserLoginActivity with the target class name.
        final RegisterProgressDialog dgDialog = new RegisterProgressDialog(this, null);
        dgDialog.setInteractionMode(0);
        dgDialog.setTitle("提示");
        dgDialog.setMessage("该功能登录之后才能使用，现在去登录吗?");
        dgDialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dgDialog.dismiss();
            }
        });
        dgDialog.setNegativeButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dgDialog.dismiss();
                Intent intent = new Intent();
                // With the caller's argument "class
                // com.norrinix.cloudvehiclenew.activities.query.QueryListActivity", substring(6)
                // drops the six characters of "class " and leaves the qualified class name.
                intent.putExtra("targetClassName", targetClassName.substring(6, targetClassName.length()));
                intent.setClass(QueryListActivity.this, UserLoginActivity.class);
                startActivity(intent);
            }
        });
    }
    // 显示审核中的状态提示
    public void DriverStatusDialog(String statesCode) {
        // Receives whichever state matched an under-review resource. The message is picked by
        // comparing that code with the three under-review resources in turn, and both buttons only
        // dismiss the dialog.
        final RegisterProgressDialog dgDialog = new RegisterProgressDialog(
                this, null);
        dgDialog.setInteractionMode(0);
        dgDialog.setTitle("提示");
        if (statesCode.equals(getString(R.string.REALNAME_APPLOVE_))) {         //实名认证状态
            dgDialog.setMessage("您提交的实名验证信息正在审核中，请您耐心等待！");
        } else if (statesCode.equals(getString(R.string.DRIVER_APPROVEL_))) {   //驾驶证绑定状态
            dgDialog.setMessage("您提交的驾驶证信息正在审核中，请您耐心等待！");
        } else if (statesCode.equals(getString(R.string.VEHICLE_APPROVEL_))) {  //机动车状态
            dgDialog.setMessage("您提交的机动车信息正在审核中，请您耐心等待！");
        }
        dgDialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dgDialog.dismiss();
            }
        });
        dgDialog.setNegativeButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dgDialog.dismiss();
            }
        });
    }

    /**
     * Only the back key is consumed; it returns to HomeActivity the same way the back arrow does.
     * Every other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent tent = new Intent();
            tent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            tent.setClass(this, HomeActivity.class);
            startActivity(tent);
            finish();
            handled = true;
        }
        return handled;
    }

    /**
     * 后台请求的数据广播
     */
    protected class GetQueryListBroast extends BroadcastReceiver {

        /**
         * Acts only on broadcasts carrying the GET_QUERYLIST_INTENT flag. The response is parsed
         * into queryListEntity before its success flag is checked, and a missing response extra
         * shows a network-error toast.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
                String flag = intent
                        .getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
                if (!TextUtils.isEmpty(flag)) {
                    if (flag.equals(vConstants.GET_QUERYLIST_INTENT)) {
                        if (intent
                                .hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
                            String response = intent
                                    .getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
                            queryListEntity = JsonAnalytical.jsonQueryListInfo(response);
                            // Only an IsSuccessful value of 1 leads to the adapter being built.
                            // Otherwise the server's message is toasted and the list view stays
                            // without an adapter.
                            if (queryListEntity.getIsSuccessful().intValue() == 1) {
                                Message msg = new Message();
                                msg.what = GET_QUERY_INFO_OK;
                                handler.sendMessage(msg);
                            } else {
                                Toast.makeText(mContext,
                                        queryListEntity.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "网络错误",
                                    Toast.LENGTH_SHORT).show();
                        }
                        if (uiHelper != null) {
                            uiHelper.dismissProgressDialog();
                        }
                    }
                    // For any other non-empty flag, the progress dialog is dismissed here as well.
                    if (uiHelper != null) {
                        uiHelper.dismissProgressDialog();
                    }
                }
            }
        }

    }

    // Creating or re-attaching the worker fragment.
    private void setupWorkerFragmentIfNeeded() {
        // mWorkerFragment is kept across pauses, so the lookup runs only on the first resume of
        // this instance. Searching by tag first reuses a worker already in the fragment manager
        // instead of adding a second one. The add is committed asynchronously by the fragment
        // manager.
        if (mWorkerFragment == null) {
            mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
                    .findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
            if (mWorkerFragment == null) {
                mWorkerFragment = new GenericWorkerFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(mWorkerFragment,
                                vConstants.WORKER_FRAGMENT_TAG).commit();
            }
        }
    }
}
