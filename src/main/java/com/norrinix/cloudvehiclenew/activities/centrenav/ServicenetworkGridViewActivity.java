/*
 * Lists service-network categories and opens the licensing-centre list for the one tapped.
 * onCreate sets the title and back button, then loads the categories through AsyncProgress with a
 * loading view over the list and default retry. On success initGridView binds the data and
 * installs the click handler. A tap highlights the row, saves its type id to shared preferences
 * and starts LicensingCentreListActivity with the id and name as extras.
 */
package com.norrinix.cloudvehiclenew.activities.centrenav;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.licensingcentre.LicensingCentresGv;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.lib.async.AsyncProgressListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class ServicenetworkGridViewActivity extends RoboFragmentActivity implements
    View.OnClickListener {

  private NetworkStateReceiver networkStateReceiver;
  
  private Context ctx;

  /**
   * Null until onProgress loads it; only read by the click handler, which is installed after
   * loading succeeds.
   */
  private List<LicensingCentresGv> mGriViewList;

  @InjectView(R.id.title)
  TextView mTittle;
  @InjectView(R.id.back)
  ImageView mBack;
  @InjectView(R.id.listView)
  ListView mlistView;
  /**
   * Fully qualified because the adapter shares its simple name with the imported model class.
   */
  private com.norrinix.cloudvehiclenew.adapters.LicensingCentresGv mWorkgridView;

  /**
   * Holds the last tapped category's type id as a string.
   */
  String isFirstIn;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ctx = this;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.servicenetwork_gridview);
    initLayout();
    putGirdViewDate();
  }
  @Override
  public void onResume() {
  	super.onResume();
  	MobclickAgent.onResume(this);
  	  // The null check, together with nulling in onPause, keeps register and unregister calls
  	  // paired across resume and pause cycles.
  	  if(networkStateReceiver == null){
  	      networkStateReceiver = new NetworkStateReceiver();
  	  IntentFilter mFilter =new IntentFilter();
  	  mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
  	  registerReceiver(networkStateReceiver, mFilter);
  	  }
  }

  @Override
  public void onPause() {
  	if(networkStateReceiver !=null){
  		unregisterReceiver(networkStateReceiver);
  		networkStateReceiver = null;
  	}
  	super.onPause();
  	MobclickAgent.onPause(this);
  }
  @Override
  protected void onDestroy() {
  	
  	super.onDestroy();
  }
  /*
   * 初始化数据
   */
  public void initLayout() {
    mTittle.setText("服务网点");
    mTittle.setTextColor(Color.parseColor("#4d4d4d"));
    mBack.setOnClickListener(this);

  }

  /*
   * 获取数据
   */
  public void putGirdViewDate() {
    new AsyncProgress(ctx, new AsyncProgressListener() {

      @Override
      public void onProgress() throws Exception {
        mGriViewList = new ArrayList<LicensingCentresGv>();
        mGriViewList = LicensingCentresGv.getServiceNetworkCategory(ctx);
      }

      @Override
      public void onProgressSuccess() {
        // The adapter is built only after the data is loaded.
        initGridView();
      }
    }).setDefaultRetry().setProgressView(mlistView, "正在加载...").progress();
  }

  /*
   * 单击跳转时间，从listview跳转到listdetail
   */
  public void initGridView() {
    mWorkgridView = new com.norrinix.cloudvehiclenew.adapters.LicensingCentresGv(this, mGriViewList);
    mlistView.setAdapter(mWorkgridView);
    mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // notifyDataSetChanged makes the adapter redraw with the newly selected position.
        mWorkgridView.setItem(position);
        mWorkgridView.notifyDataSetChanged();
        SharedPreferences preferences = getSharedPreferences("gridTypeId", MODE_PRIVATE);
        // Example: type id 3 is saved as "3" under key gridViewTypeId in the gridTypeId
        // preferences; commit writes synchronously before the next activity starts.
        isFirstIn = String.valueOf(mGriViewList.get(position).getGridViewTypeId());

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("gridViewTypeId", isFirstIn);
        editor.commit();
        Intent intent = new Intent();
        intent.putExtra("gridViewTypeId", String.valueOf(mGriViewList.get(position).getGridViewTypeId()));
        intent.putExtra("gridViewTypeName", mGriViewList.get(position).getGridViewTypeName());
        
        intent.setClass(ServicenetworkGridViewActivity.this, LicensingCentreListActivity.class);
        // Request code 0.
        startActivityForResult(intent, 0);
      }
    });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Back finishes the activity, and the key event is still passed to super.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onClick(View v) {
    // Only the back view is handled; other ids fall through.
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
    }
  }
}
