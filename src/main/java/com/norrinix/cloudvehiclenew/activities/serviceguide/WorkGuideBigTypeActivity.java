/*
 * Shows the top-level categories of the service guide as a list. The categories are fetched in the
 * background through AsyncProgress, and the success callback posts message 100 to hphandler, which
 * builds the adapter and attaches the row click handler. A tapped row opens either a sub-category
 * list or the instruction page, depending on its node type, and that screen is started for a
 * result. A connectivity receiver is registered in onResume and removed in onPause.
 */
package com.norrinix.cloudvehiclenew.activities.serviceguide;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.ServiceGuideCategory;
import com.norrinix.cloudvehiclenew.models.licensingservice.WorkGuideBigTypeInfo;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.lib.async.AsyncProgressListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class WorkGuideBigTypeActivity extends RoboFragmentActivity implements OnClickListener {

	private Context ctx;
	private NetworkStateReceiver networkStateReceiver;
	@InjectView (R.id.title)
	TextView mTittle;
	@InjectView (R.id.back)
	ImageView mBack;
	@InjectView (R.id.listView)
	ListView mListView;
	private List<WorkGuideBigTypeInfo> mBigTypeList;
	private ServiceGuideCategory mBigTypeAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.workguide_bigtypelist);
		ctx =this;
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		initLayout();
		// The list stays empty on screen until the handler has built the adapter from the fetched
		// data.
		putWorkGuideDate();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The null check keeps a single receiver registered, and onPause unregisters and clears it
		// so the next resume registers a new one.
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStateReceiver, mFilter);
		}
	}

	@Override
	public void onPause() {
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 初始化布局
	public void initLayout() {
		mTittle.setText("办事指南");
		mBack.setOnClickListener(this);
	}
	/**
	 * 得到服务类别内容
	 */
	public void putWorkGuideDate() {
		new AsyncProgress(ctx, new AsyncProgressListener() {			
			@Override
			public void onProgress() throws Exception {
				mBigTypeList = new ArrayList<WorkGuideBigTypeInfo>();
				// The empty ArrayList created above is replaced by whatever getWorkGuideCategory
				// returns for argument 0.
				mBigTypeList =WorkGuideBigTypeInfo.getWorkGuideCategory(ctx,0);
			}
			
			@Override
			public void onProgressSuccess() {
				 // The success path does not touch views directly; it posts what=100 to hphandler,
				 // whose case 100 calls initWorkGuideAdapter.
				 Message msg = new Message();
				 msg.what =100;
				 hphandler.sendMessage(msg);
				
			}
		}).setDefaultRetry().setProgressView(mListView, "正在加载...").progress();
		
	}
	/**
	 * As a field initializer this Handler binds to the looper of the thread that constructs the
	 * activity, and it ignores every what other than 100.
	 */
	Handler hphandler = new Handler(){
	   	@Override
	   	public void handleMessage(Message msg) {
	   		super.handleMessage(msg);
	   		switch (msg.what) {
	   		case 100:
				initWorkGuideAdapter();
				break;
	   		default:
	   			break;
	   		}
	   	}
   };
 
   // 初始化办事指南
  	public void initWorkGuideAdapter() {
  		mBigTypeAdapter = new ServiceGuideCategory(WorkGuideBigTypeActivity.this,mBigTypeList);
  		mListView.setAdapter(mBigTypeAdapter);
  		mListView.setOnItemClickListener(new OnItemClickListener() {
  			@Override
  			public void onItemClick(AdapterView<?> parent, View v, int position,
  					long id) {
  				// Drops a tap that UiHelper reports as following the previous one too closely, so
  				// a double tap opens one screen.
  				if(UiHelper.isFastDoubleClick())
					return;
  				mBigTypeAdapter.setSeclection(position);
  				mBigTypeAdapter.notifyDataSetChanged();
  				Intent intent =new Intent();
  				WorkGuideBigTypeInfo entity= mBigTypeList.get(position);
  				// Node type 0 opens the sub-category list, passing this row's id as a string and
  				// its name.
  				if(entity.getNodeType()== 0){
  					intent.putExtra("workbigTypeId", String.valueOf(entity.getId()));
  					intent.putExtra("workguideBigName", entity.getWorkguideBigName());
  					intent.setClass(WorkGuideBigTypeActivity.this, WorkGuideSmallTypeActivity.class);
  				}  				
  				else if(entity.getNodeType()== 1){
  					intent.putExtra("nodeType","content");
  					intent.putExtra("workbigTypeId", String.valueOf(entity.getId()));
  					intent.putExtra("workguideBigName", entity.getWorkguideBigName());
					intent.putExtra("worksmalltypeId", String.valueOf(entity.getId()));
					intent.putExtra("worksmalltypeName", entity.getWorkguideBigName());
					intent.setClass(WorkGuideBigTypeActivity.this, WorkGuideInstructionsActivity.class);
  				}
  				// Only node types 0 and 1 set a target class on the intent before it is started.
  				startActivityForResult(intent, 0);
  			}
  		});
	
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
