/*
 * Shows a server-supplied list of business types and, for a logged-in user, opens a fill-in form
 * for the tapped one. On each resume while nothing has been parsed, message 100 goes to the
 * handler, which shows a progress dialog and asks the worker fragment to fetch the type list for
 * the fixed key. The receiver is registered for an action equal to this class name, the same
 * string handed to the fragment, and turns the reply into list rows. The handler depends on
 * onResume having created uiHelper before it sends the message.
 */
package com.norrinix.cloudvehiclenew.activities.business;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.norrinix.cloudvehiclenew.adapters.BusinessMainListAdapter;
import com.norrinix.cloudvehiclenew.models.business.BusinessManagementInfo;
import com.norrinix.cloudvehiclenew.models.business.IfShowBusinessTypeInfo;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class BusinessMainActivity extends RoboFragmentActivity implements View.OnClickListener {
	/** The context. */
	private Context mContext = BusinessMainActivity.this;

	/** 工作指导列表 */
	@InjectView(R.id.listView)
	ListView mWorkGuideList;

	/**back按钮*/
	@InjectView(R.id.back)
	ImageView mBack;
	/** The m worker fragment. */
	private GenericWorkerFragment mWorkerFragment;
	
	/** The broadcast receiver. */
	private NormalBroadcastReceiver broadcastReceiver;
	/**
	 * Sent as the key query parameter of the request URL built in the handler.
	 */
	private String key="yewubanli_huanbao";
	private Boolean isFirst=true;
	/**
	 * Rows shown in the list view; a tapped position indexes straight into it to get the business
	 * id and name.
	 */
	private List<BusinessManagementInfo> list;
	/**
	 * Parsed reply; stays null until a parse succeeds, so every resume before then starts a new
	 * fetch.
	 */
	private List<IfShowBusinessTypeInfo> listInfo;
	private UiHelper uiHelper;
	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.business_main_layout);
		CrashHandler crashHandler = CrashHandler.getInstance(); 
		crashHandler.init(this); 
		mBack.setOnClickListener(this);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Rebuilt on each resume because onPause kills and nulls it.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(BusinessMainActivity.this);
		setupWorkerFragmentIfNeeded();
		// Registered once and only unregistered in onDestroy, so replies that arrive while paused
		// are still handled, with uiHelper possibly null.
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			registerReceiver(broadcastReceiver,
					new IntentFilter(getComponentName().getClassName()));
		}
		if(listInfo==null){
	    	Message msg=new Message();
	    	msg.what=100;
	    	myhandler.sendMessage(msg);
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onPause()
	 */
	@Override
	public void onPause() {
		MobclickAgent.onPause(this);
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
		}
		super.onDestroy();
	}
	
	public void  initWorkGuideAdapter(){
		// A new adapter is built over the current list each time a reply is parsed, replacing the
		// previous one.
		final BusinessMainListAdapter adapter=new BusinessMainListAdapter(mContext,list);
		mWorkGuideList.setAdapter(adapter);
		mWorkGuideList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			    adapter.setSeclection(position);
			    adapter.notifyDataSetChanged();
			    Intent intent=new Intent();
			    // Only the first two rows report an analytics event; other positions send none.
			    if(position==0){
					MobclickAgent.onEvent(mContext,"Hfinspection");
			    }else if(position==1){
					MobclickAgent.onEvent(mContext,"Environmental");
			    }
			    
			    //登录验证
		    	final Object[] className = { BusinessMainActivity.class }; 					    
		    	// A null or empty logged-in user name counts as not logged in and leads to the
		    	// login prompt instead of the form.
		    	GlobalStuff global=(GlobalStuff) getApplicationContext();
		    	if(global.getLoggedInUserName()==null||global.getLoggedInUserName().equals("")){
				    	registerProgressDialog(className[0].toString());
		    	}
		    		else{
		    	    intent.putExtra("configId", list.get(position).getBusinessId());
		    	    intent.putExtra("businesstitle", list.get(position).getBusinessName());
		    	    intent.setClass(mContext, BussinesslFillInTotalInfoActivity.class);
		    	    startActivity(intent);
		    		}
			    
			}
		});
	}
	
	/**
	 * The positive button only closes the prompt; the negative button opens the login screen and
	 * finishes this activity.
	 */
	public void registerProgressDialog(String targetClassName) {
		final RegisterProgressDialog dgDialog = new RegisterProgressDialog(this,
				null);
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
				// The argument is Class.toString(), e.g. "class
				// com.norrinix...BusinessMainActivity"; substring(6) drops the six-character
				// "class " prefix, leaving the fully qualified name.
				intent.putExtra("targetClassName", targetClassName
						.substring(6, targetClassName.length()));
				intent.setClass(BusinessMainActivity.this,
						UserLoginActivity.class);
				startActivity(intent);
                finish();
			}
		});	
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
		
	}


	/** 消息接收 HANDLER. */
	@SuppressLint("HandlerLeak")
	Handler myhandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
			case 100:
				// Only onResume sends message 100, right after creating uiHelper, which is why
				// there is no null check here.
				uiHelper.showProgressDialog();
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				// Request URL is the base URL, then the API suffix, then "?key=" and the key
				// field.
				String url = globalStuff.getBaseUrl()
						+ vConstants.IF_GONE_ENVIRONMETAL_API_SUFFIX
						+ "?key=" + key;
				mWorkerFragment.startAsync(url, getComponentName()
						.getClassName(), vConstants.ENVIRONMETAL_INTENT, null);
				break;
			}
		}
	};
	
	/**
	 * Setup worker fragment if needed.
	 */
	private void setupWorkerFragmentIfNeeded() {
		// Guards against adding a second fragment under the same tag on later resumes.
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager().beginTransaction().add(mWorkerFragment,
					vConstants.WORKER_FRAGMENT_TAG).commit();
		}
	}
	/***
	 * Broadcast receiver for handling results.
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String flag = "";
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {
					if (flag.equals(vConstants.ENVIRONMETAL_INTENT)) {
						// The list is replaced before the response is checked, so a reply with no
						// body leaves it empty and the adapter unchanged.
						list = new ArrayList<BusinessManagementInfo>();
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String response = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							listInfo = Json2Bean
									.HttpResonpseParsorShowBusiness(response);
							if (listInfo != null) {
								for (int i = 0; i < listInfo.size(); i++) {
									// Only entries whose value is true become rows, in reply
									// order; values true, false, true yield two rows, from the
									// first and third entries.
									if (listInfo.get(i).getValue()) {
										BusinessManagementInfo manageMentInfo = new BusinessManagementInfo(
												listInfo.get(i).getTyepKey(),
												listInfo.get(i).getTypeTitle());
										list.add(manageMentInfo);
									} else
										continue;
								}
								if (uiHelper != null) {
									uiHelper.dismissProgressDialog();
								}
								initWorkGuideAdapter();
								isFirst = false;

							} else {
								if (uiHelper != null) {
									uiHelper.dismissProgressDialog();
								}
								return;
							}
						} else {
							// No response extra: the dialog is closed and listInfo is left as it
							// was.
							if (uiHelper != null) {
								uiHelper.dismissProgressDialog();
							}
						}
					}
				}
			}
		}
	}
}
