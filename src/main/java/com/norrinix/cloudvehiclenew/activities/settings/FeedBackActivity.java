/*
 * A feedback screen on which a logged-in user picks a feedback type from a server-supplied list
 * and submits free text. Each time the screen resumes, it registers a broadcast receiver for an
 * action equal to this class name. It also makes sure a worker fragment exists and posts a handler
 * message that asks the worker to fetch the types, passing that same class name. The receiver
 * parses each flagged response into a shared field and posts a result message, so every UI update
 * runs inside the handler. Submission follows the same path, sending the user name, the content
 * and the selected type id as JSON.
 */
package com.norrinix.cloudvehiclenew.activities.settings;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.baseinfo.FeedBackTypesInfoHttpResp;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.talverel.lib.ui.dialog.NormalDialog;
import com.talverel.lib.ui.dialog.ProgressDialog;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;
import com.talverel.lib.ui.spiner.SpinerPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 反馈界面
 * */
@SuppressWarnings("deprecation")
public class FeedBackActivity extends RoboFragmentActivity implements
		View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener {

	@InjectView(R.id.title)
	TextView mTittle;
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.submit)
	TextView mSubmit;
	@InjectView(R.id.feedBack_Type_tv)
	TextView feedBackTypeTextView;
	@InjectView(R.id.feddback_editText)
	EditText mEditText;
	@InjectView(R.id.feedBack_spinner_layout_rootView)
	LinearLayout feedBackTypeSpinnerLly;

	
	/**
	 * Codes 1000 and 1002 start requests; 1001 and 1003 are posted only by the receiver after it
	 * has stored a parsed response.
	 */
	private static final int MSG_GET_FEED_BACK_TYPES = 1000;// 获取反馈类型
	private static final int MSG_HANDLE_FEED_BACK_TYPES_RESULT = 1001;//处理返回
	private static final int MSG_SUBMIT_FEED_BACK = 1002;//提交反馈
	private static final int MSG_HANDLE_SUBMIT_FEED_BACK_RESULT = 1003;//提交反馈结果处理
	
	private Context mContext;
	private GenericWorkerFragment mWorkerFragment;
    private NormalBroadcastReceiver broadcastReceiver;

    /**
     * Written by the receiver before MSG_HANDLE_FEED_BACK_TYPES_RESULT is posted; read by the
     * handler, the pop-up guard and onItemClick.
     */
    private FeedBackTypesInfoHttpResp feedBackTypesInfoHttpResp;
    private HttpResp simpleHttpResp;
    private ArrayList<String> feedBackTypesNameList;
    /**
     * Holds a server type id, not a list position: it becomes the first type's id once types load
     * and the picked id in onItemClick, and stays 1 if neither happens.
     */
    private int typeIndex=1;//默认为1
    
    private ProgressDialog progressDialog;
    private SpinerPopWindow mSpinerPopWindow; //普通反馈的类型选项窗口
	public FeedBackActivity() {
		mContext = this;
	}
	
	/************************** Handler *********************************/

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_GET_FEED_BACK_TYPES :
				
				getFeedBackTypesData();
				break;
			// Both failure branches clear the type text, so the text watcher keeps submit disabled
			// even after content is typed.
			case MSG_HANDLE_FEED_BACK_TYPES_RESULT:
				if(feedBackTypesInfoHttpResp!=null&&feedBackTypesInfoHttpResp.getIsSuccessful().intValue()==1){
					
					if(feedBackTypesInfoHttpResp.mFeedBackTypesList!=null&&feedBackTypesInfoHttpResp.mFeedBackTypesList.size()>0){
						
						//1.生成名称list
						initFeedBackTypesNameList();
						//2.设置Spinner默认数据
						setSpinerDefaultData();
					}else{
						Toast.makeText(mContext, "获取反馈类型失", Toast.LENGTH_SHORT).show();
						
						feedBackTypeTextView.setText("");
						setSubmitButtonEnable();
					}
				}else{
					Toast.makeText(mContext, "获取反馈类型失败", Toast.LENGTH_SHORT).show();
					
					feedBackTypeTextView.setText("");
					setSubmitButtonEnable();
				}
				
				break;
			case MSG_SUBMIT_FEED_BACK :
				// The progress dialog is created and stored before the request so that the result
				// branch can dismiss it and null it.
				showOnSubmitDialog();
				//提交反馈
				submitFeedback();
				break;
			case MSG_HANDLE_SUBMIT_FEED_BACK_RESULT:
				// Clearing the edit text afterwards fires the text watcher with length 0, which
				// makes submit unclickable again.
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				showSubmitResultDialog(" 提交结果对话框  ");
				mEditText.setText("");
				break;
			default:
				break;
			}
		}
	};
	//获取反馈类型信息
	private void getFeedBackTypesData() {
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		
		  String url = globalStuff.getBaseUrl() + vConstants.API_GET_FEED_BACK_TYPES;
		  if (vConstants.DEVELOPER_MODE) {
              Log.d("getFeedBackTypesData:::", url);
          }
		// No request body is sent; the flag passed here is the one the receiver checks to route
		// the reply to the types branch.
		mWorkerFragment.startAsync(url, getComponentName().getClassName(),
				vConstants.FILTER_GET_FEED_BACK_TYPES, null);
	}
	
	//处理返回数据时，生成一个名字list
	protected void initFeedBackTypesNameList() {
		// Rebuilt on each successful load so that name i corresponds to mFeedBackTypesList entry
		// i, which the pop-up and onItemClick rely on.
		feedBackTypesNameList=null;
		feedBackTypesNameList=new ArrayList<String>();
		
		for(int i=0;i<feedBackTypesInfoHttpResp.mFeedBackTypesList.size();i++){
			
			feedBackTypesNameList.add(feedBackTypesInfoHttpResp.mFeedBackTypesList.get(i).getFeedBackTypeName());
		}
		
	}
	/**
	 * Makes submit not clickable and sets the grey background; the next method does the reverse.
	 */
	private void setSubmitButtonEnable() {
		mSubmit.setClickable(false);
		mSubmit.setBackgroundResource(R.drawable.button_enable_bg);
	}
	private void setSubmitButtonAble() {
		mSubmit.setClickable(true);
		mSubmit.setBackgroundResource(R.drawable.bule_button_bg);
	}
	//初始化，设置Spiner默认数据
	protected void setSpinerDefaultData() {
		// For a list [{id 3,"A"},{id 5,"B"}], this sets typeIndex to 3 and shows "A".
		typeIndex=feedBackTypesInfoHttpResp.mFeedBackTypesList.get(0).getFeedBackTypeId();
		feedBackTypeTextView.setText(feedBackTypesNameList.get(0));
	}
	
	 /**
     *
     *        显示SpinerPopWindow
     *
     * */
	
	 protected void showSpinerPopWindow() {
		 // The pop-up opens only when both lists exist and have equal size, so any position it
		 // reports indexes both lists.
		 if (feedBackTypesNameList == null || feedBackTypesInfoHttpResp == null
				 || feedBackTypesInfoHttpResp.mFeedBackTypesList == null
				 || feedBackTypesInfoHttpResp.mFeedBackTypesList.size() != feedBackTypesNameList.size()) {
			 return;
		 }
		 mSpinerPopWindow=new SpinerPopWindow(this);
	        mSpinerPopWindow.refreshData(feedBackTypesNameList, 0);
	        mSpinerPopWindow.setItemListener(this);
	        mSpinerPopWindow.setWidth(feedBackTypeSpinnerLly.getWidth());
	        mSpinerPopWindow.showAsDropDown(feedBackTypeSpinnerLly);
	    }
	 
	/******************** implements IOnItemSelectListener **********************/
	 /**
	     *
	     *  当选择某个类型feedBack
	     *
	     * */
	@Override
	public void onItemClick(int pos) {
		// The same position indexes both lists: with the list above, pos 1 gives typeIndex 5 and
		// the text "B". Setting the type text does not fire the edit text's watcher, so the submit
		// state is unchanged here.
		typeIndex=feedBackTypesInfoHttpResp.mFeedBackTypesList.get(pos).getFeedBackTypeId();
		feedBackTypeTextView.setText(feedBackTypesNameList.get(pos));
		if(mSpinerPopWindow!=null){
        	mSpinerPopWindow=null;
        }
	}
	
	
	
	protected void showSubmitResultDialog(String msg) {
		final NormalDialog dialog = new NormalDialog(mContext, null);
		dialog.setInteractionMode(0);
		dialog.setTitle("提示");
		// A null response shows the failure text. A success flag of 1 shows the server message, or
		// the default thanks if that message is empty; any other flag shows the server message, or
		// the default failure text.
		if (simpleHttpResp != null) {
			if (simpleHttpResp.getIsSuccessful().intValue() == 1) {
				if (TextUtils.isEmpty(simpleHttpResp.getMessage())) {
					dialog.setMessage("信息提交成功，感谢您的反馈。");
				} else {
					dialog.setMessage(simpleHttpResp.getMessage());
				}
			} else {
				if (TextUtils.isEmpty(simpleHttpResp.getMessage())) {
					dialog.setMessage("信息提交失败");
				} else {
					dialog.setMessage(simpleHttpResp.getMessage());
				}
			}
		} else {
			dialog.setMessage("信息提交失败");
		}
		dialog.setNegativeButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private void showOnSubmitDialog() {
		progressDialog = new ProgressDialog(mContext, null);
		progressDialog.setInteractionMode(0);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在提交，请稍候");
	}

	private void submitFeedback() {
		
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		
		  String url = globalStuff.getBaseUrl() + vConstants.API_FEED_BACK;
		JSONObject jsonParams;
		try {
			jsonParams = new JSONObject();
			// Key names are sent exactly as written; typeIndex is the server id, not the spinner
			// position.
			jsonParams.put("UserName", globalStuff.getLoggedInUserName());
			jsonParams.put("Content", mEditText.getText().toString());
			jsonParams.put("FeedBackTypeId", typeIndex);
		
			mWorkerFragment.startAsync(url, getComponentName().getClassName(),
					vConstants.FILTER_FEED_BACK, jsonParams.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 相应的生命周期回调
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, because the platform rejects window features once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题
		
		setContentView(R.layout.feed_back);
		
		CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        
        
        
        // Called after setContentView because the injected views are only available once the
        // layout is set.
        initViews();
        initLacalData();
	}


	@Override
	protected void onResume() {
		
		super.onResume();
		// 友盟统计SDK
        MobclickAgent.onResume(this);
        
        // The null check keeps repeated resumes from registering a second receiver. It is only
        // unregistered in onDestroy, so replies that arrive while the screen is paused still
        // update the fields.
        if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
		}
		
		// The worker is set synchronously here, before the posted message runs after onResume
		// returns, so getFeedBackTypesData finds it non-null.
		setupWorkerFragmentIfNeeded();
		// Types are fetched again on every resume, and a successful load resets typeIndex to the
		// first type.
		Message msg=new Message();
		msg.what=MSG_GET_FEED_BACK_TYPES;//获取反馈的类型信息
		handler.sendMessage(msg);

	}

	@Override
	protected void onPause() {
		
		super.onPause();
		// 友盟统计SDK
        MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}

	private void initViews() {
		mBack.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		feedBackTypeSpinnerLly.setClickable(true);
		feedBackTypeSpinnerLly.setOnClickListener(this);
		
		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Submit is enabled only when the content is non-empty and a type name is shown.
				// This runs on each text edit, not when the type changes.
				if(s.length()>0&&!TextUtils.isEmpty(feedBackTypeTextView.getText().toString()))
				{
					setSubmitButtonAble();
				}else {
					setSubmitButtonEnable();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}
	private void initLacalData() {
		mTittle.setText("意见反馈");
		

	}

	private void setupWorkerFragmentIfNeeded() {
		// Looking the fragment up by tag first means one already held by the manager is reused
		// instead of a second one being added.
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
					.findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager()
						.beginTransaction()
						.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
						.commit();
			}
		}
	}


	/******************** implements OnClickListener **********************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish(); // 返回
			break;
		case R.id.feedBack_spinner_layout_rootView:
			showSpinerPopWindow();
			break;
		case R.id.submit:
			// Whitespace-only content is rejected here even though the watcher enables the button
			// for it, since the watcher does not trim.
			if(mEditText.getText().toString().trim().equals("")){
				Toast.makeText(mContext, "请填写反馈内容以后提交", Toast.LENGTH_SHORT).show();
			}else {
				Message msg=new Message();
				msg.what=MSG_SUBMIT_FEED_BACK;
				handler.sendMessage(msg);
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * 捕捉返回事件按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	 protected class NormalBroadcastReceiver extends BroadcastReceiver {

		 @Override
	        public void onReceive(Context context, Intent intent) {
		    
			 
	        	// Broadcasts without the flag extra, or with a flag other than the two request
	        	// flags, are ignored; a matching flag without a response extra posts no message.
	        	if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
					String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);

					if (!TextUtils.isEmpty(flag)) {
						
						if (flag.equals(vConstants.FILTER_GET_FEED_BACK_TYPES )) { // 获取反馈的内容
							
							if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
								// Parsed as the feedback-types entity; the handler then checks the
								// success flag and the list before using it.
								feedBackTypesInfoHttpResp =  (FeedBackTypesInfoHttpResp) Json2Bean
										.httpResponseParsor(
										intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE),
										Json2Bean.HttpRespEntityType.FEED_BACK_TYPES);
								Message msg=new Message();
								msg.what=MSG_HANDLE_FEED_BACK_TYPES_RESULT;
								handler.sendMessage(msg);//到自己的处理器中进行结果处理。
							}
						}else if(flag.equals(vConstants.FILTER_FEED_BACK)){ //提交反馈
							if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
								// Parsed as a plain response whose success flag and message choose
								// the text shown by showSubmitResultDialog.
								simpleHttpResp = Json2Bean
										.httpResponseParsor(
										intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE),
										Json2Bean.HttpRespEntityType.SIMPLE_HTTPRESP);
								Message msg=new Message();
								msg.what=MSG_HANDLE_SUBMIT_FEED_BACK_RESULT;
								handler.sendMessage(msg);//到自己的处理器中进行结果处理。
							}
							
						}
					}
	        	}
	      
	        }
	  }
	
}
