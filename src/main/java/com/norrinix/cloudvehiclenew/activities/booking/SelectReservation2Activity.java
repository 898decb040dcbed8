/*
 * Shows the second booking step, a list of business types for one big category, and hands the
 * picked type on to SelectReservationInfoActivity. onCreate resolves bigTypeId and fills
 * businessInfo in one of two ways. Types 5 and 6 use fixed entries whose binding is posted through
 * hphandler. Types 1 and 2 read a comma-separated asset file and bind the list directly. Both
 * routes end in initBusinessInfo, whose click handler indexes businessInfo by list position, so
 * businessInfo must keep matching the adapter after binding. A connectivity receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.norrinix.cloudvehiclenew.activities.booking;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.BusinessInfoListView1;
import com.norrinix.cloudvehiclenew.models.licensingservice.BusinessInfo;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class SelectReservation2Activity extends RoboFragmentActivity implements View.OnClickListener {

    /**
     * Injected by RoboGuice once the content view is set, so it is only touched after
     * setContentView.
     */
    @InjectView(R.id.title)
    TextView tittle;              //标题栏
    private ListView mListView;

    private ImageView mBack;
    /**
     * Rows in display order; a list position from a click is used directly as an index here.
     */
    private List<BusinessInfo> businessInfo;
    private Integer bigTypeId;
    private BusinessInfoListView1 mAdapter;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Set only by putDate1 (44 and 45) or putDate2 (46); each is also added to businessInfo.
     */
    private BusinessInfo info44;
    private BusinessInfo info45;
    private BusinessInfo info46;
    /**
     * Opened in onCreate, before any row click can write the picked type name under
     * "Reservation1".
     */
    SharedPreferences mSharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.selectbusiness_twopage);
        // 应用程序异常记录
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
        // 添加网络变化监听
        networkStateReceiver = new NetworkStateReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkStateReceiver, mFilter);
        // 标题栏
        tittle.setText("选择业务");

        mSharedPreferences = getSharedPreferences("getReservation1", Context.MODE_PRIVATE);
        // Without the extra, the big type chosen on ReservationTypeActivity (kept under "bigTypeId");
        // with neither, 100, which no branch below matches, so the list stays without an adapter.
        bigTypeId = getIntent().getIntExtra("bigCategory", getSharedPreferences("bigTypeId", MODE_PRIVATE).getInt("dirvebigTypeId", 100));
        // Views must be looked up before the branches below, since initBusinessInfo uses
        // mListView.
        initLayout();

        // bigTypeId is unboxed for each comparison. 5 gives ids 44 and 45, 1 reads
        // bookdrivetype.txt, 2 reads bookcartype.txt and 6 gives id 46.
        if (bigTypeId == 5) {

            putDate1();

        } else if (bigTypeId == 1) {

            readTxt1();

        } else if (bigTypeId == 2) {

            readTxt();


        } else if (bigTypeId == 6) {

            putDate2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);                 // 页面统计
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (networkStateReceiver != null) unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    public void initLayout() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.listView);
    }

    private BusinessInfo newBusinessInfo(int id, String typeName) {
        BusinessInfo info = new BusinessInfo();
        info.setId(id);
        info.setTypeName(typeName);
        return info;
    }

    public void putDate1() {
        info44 = newBusinessInfo(44, "免检车辆申领检验标志");
        info45 = newBusinessInfo(45, "机动车上线检验");
        businessInfo = new ArrayList<BusinessInfo>();
        businessInfo.add(info44);
        businessInfo.add(info45);
        // Binding is queued rather than run here, so the list gets its adapter on a later
        // main-loop pass, after onCreate returns.
        Message m = new Message();
        m.what = 0;
        hphandler.sendMessage(m);
    }

    public void putDate2() {
        info46 = newBusinessInfo(46, "电动自行车注册登记");
        businessInfo = new ArrayList<BusinessInfo>();
        businessInfo.add(info46);
        Message m = new Message();
        m.what = 0;
        hphandler.sendMessage(m);
    }
    
    // 读取预约普通用车的txt文件
    public void readTxt(){

    	 // Each asset line is "id,name". For example, "3,name" becomes id 3 with type name "name".
    	 // A line without a comma or with a non-numeric id throws, ending the loop, and the catch
    	 // keeps the rows read so far.
    	 BufferedReader bufferRead = null;
    	 businessInfo = new ArrayList<BusinessInfo>();
    	    try{
    	        InputStream in = getResources().getAssets().open("bookcartype.txt");
    	        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
    	        bufferRead = new BufferedReader(reader);
    	        String midStr = bufferRead.readLine();

    	        while ((midStr != null)){
    	            String[] temp = midStr.split(",");
    	            BusinessInfo bus = new BusinessInfo();
    	            bus.setId(Integer.parseInt(temp[0]));
    	            bus.setTypeName(temp[1]);
    	            businessInfo.add(bus);
    	            midStr = bufferRead.readLine();
    	        }
    	        bufferRead.close();
    	    } catch (Exception e) {
    	        e.printStackTrace();
    	    } finally {
    	        if (bufferRead != null) {
    	            try {
    	                bufferRead.close();
    	                if (businessInfo == null) return;
    	                initBusinessInfo();
    	            } catch (IOException e) {
    	                e.printStackTrace();
    	            }
    	        }
    	    }
    }
    
 // 读取预约代驾的txt文件
    public void readTxt1(){

    	 // Same parsing and error handling as readTxt, but for the driving booking list in
    	 // bookdrivetype.txt.
    	 BufferedReader bufferRead = null;
    	 businessInfo = new ArrayList<BusinessInfo>();
    	    try{
    	        InputStream in = getResources().getAssets().open("bookdrivetype.txt");
    	        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
    	        bufferRead = new BufferedReader(reader);
    	        String midStr = bufferRead.readLine();

    	        while ((midStr != null)){
    	            String[] temp = midStr.split(",");
    	            BusinessInfo bus = new BusinessInfo();
    	            bus.setId(Integer.parseInt(temp[0]));
    	            bus.setTypeName(temp[1]);
    	            businessInfo.add(bus);
    	            midStr = bufferRead.readLine();
    	        }
    	        bufferRead.close();
    	    } catch (Exception e) {
    	        e.printStackTrace();
    	    } finally {
    	        if (bufferRead != null) {
    	            try {
    	                bufferRead.close();
    	                if (businessInfo == null) return;
    	                initBusinessInfo();
    	            } catch (IOException e) {
    	                e.printStackTrace();
    	            }
    	        }
    	    }
    }

    public void initBusinessInfo() {
        // A transparent selector, so the list draws no pressed highlight of its own; the adapter
        // shows the chosen row via setSeclection.
        mListView.setSelector(new ColorDrawable(0));
        mAdapter = new BusinessInfoListView1(this, businessInfo);
        mListView.setAdapter(mAdapter);
        // Set once per binding; it reads bigTypeId and businessInfo when a row is clicked, not
        // when it is installed.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            	mAdapter.setSeclection(position);
    		    mAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                // Both ids are sent as Strings, e.g. big type 5 and row id 44 become "5" and "44";
                // the next screen reads them with getStringExtra.
                intent.putExtra("bigCategory", String.valueOf(bigTypeId));
                intent.putExtra("smallCategory", String.valueOf(businessInfo.get(position).getId()));
                intent.putExtra("worksmalltypeName", businessInfo.get(position).getTypeName());
                // commit writes synchronously, so the stored name is on disk before the next
                // activity starts.
                SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                mEditor.putString("Reservation1", businessInfo.get(position).getTypeName());
                mEditor.commit();
                intent.setClass(SelectReservation2Activity.this, SelectReservationInfoActivity.class);
                startActivityForResult(intent, 0);


            }
        });
    }

    /**
     * Created with the activity on the main thread, so messages run there and may touch views;
     * only what 0 is acted on.
     */
    Handler hphandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initBusinessInfo();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the back image has this listener, so finishing is the single action.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
