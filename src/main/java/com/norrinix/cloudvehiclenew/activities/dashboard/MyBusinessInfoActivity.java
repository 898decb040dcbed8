/*
 * Shows the logged-in user's bookings as a paged list and lets a booking be cancelled. Requests go
 * through a GenericWorkerFragment. Their replies arrive as broadcasts whose action is this class
 * name, with a flag extra that says which request answered, and GetBusinessBroast parses them. The
 * handler drives paging: message 100 fetches the current pageIndex, and message 200, sent two
 * seconds after scrolling stops, uses the server total to decide whether another page is left.
 * Each loaded page is copied onto one growing list behind the adapter, and a successful cancel
 * clears that list and reloads from page 1.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.MyBusinessInfoAdapter;
import com.norrinix.cloudvehiclenew.daos.BookCheckDao;
import com.norrinix.cloudvehiclenew.models.booking.BookingCheckCode;
import com.norrinix.cloudvehiclenew.models.business.MyBussinessInfo;
import com.norrinix.cloudvehiclenew.models.business.MyCommonBussinessInfo;
import com.norrinix.cloudvehiclenew.models.business.MyDifferentBusinessInfo;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean.HttpRespEntityType;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Acts as its own scroll listener so that a pause in scrolling can request the next page.
 */
public class MyBusinessInfoActivity extends RoboFragmentActivity implements OnScrollListener{
	@InjectView(R.id.listView)
	ListView  listView;
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTitle;
	/**
	 * Replaced with a new adapter over the accumulated list after each page that has entries.
	 */
	MyBusinessInfoAdapter businessInfoAdapter;

	/**
	 * Reassigned for each entry while a page is copied, so after a load it holds the last entry's
	 * list; onResume treats null here as nothing loaded yet.
	 */
	private List<MyDifferentBusinessInfo> childMyDifferentList;
	/**
	 * Accumulates copies of the entries from every page loaded; it backs the adapter and supplies
	 * the booking id when a row's cancel button is pressed.
	 */
	private List<MyCommonBussinessInfo> childCommonBussinessInfoList;
	/**
	 * Raw entries of the most recent list response only; each load replaces it.
	 */
	private List<MyCommonBussinessInfo> commonBussinessInfoList;
	private View moreView; // 加载更多视图
	private int lastItem; // 最后一个可见项的位置
	/**
	 * Pages still expected after pageIndex, computed in message 200; it starts at 0, so the first
	 * fetch in onResume passes its >= 0 check.
	 */
	private int remainingPages;
	private int pageIndex =1;
	private int pageSize=5;
	/**
	 * Total number of bookings reported by the server.
	 */
	private int count;
	private boolean toastDisplay;
	private UiHelper uiHelper;
	private NetworkStateReceiver networkStateReceiver;
	private GetBusinessBroast getBusinessBroast;
	private GenericWorkerFragment mWorkerFragment;
	
	private BookCheckDao bookCheckDao;
	/**
	 * Locally stored check codes matched to loaded bookings, handed to the adapter along with the
	 * list.
	 */
	private List<BookingCheckCode>listcheckcode=new ArrayList<BookingCheckCode>();

	@SuppressLint("HandlerLeak")
	Handler handler =new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Fetches page pageIndex; the reply comes back to GetBusinessBroast under the
			// GET_MYBUSINESS_INTENT flag.
			case 100:
				GlobalStuff global = (GlobalStuff) getApplicationContext();
				String API_BASE_URI = global.getBaseUrl();		
				String account = global.getLoggedInUserName();// 用户名或手机号
				// For example, pageIndex 1 and pageSize 5 give the base URL, the suffix, then
				// ?userName=<account>&pageIndex=1&pageSize=5.
				String url = new StringBuilder(String.valueOf(API_BASE_URI)).append(vConstants.GET_MYBUSINESS_SUFFIX).append("?userName=")
						.append(account).append("&pageIndex=").append(pageIndex).append("&pageSize=").append(pageSize).toString();
				mWorkerFragment.startAsync(url, getComponentName().getClassName(),vConstants.GET_MYBUSINESS_INTENT, null);
				
				break;
			case 200:
				//根据个数和每页显示的个数，算出多少页
				remainingPages = count/pageSize-pageIndex;
				// 数量不能整除时，剩下的条数
				int remainderCount = count-count/pageSize*pageSize;
				// Worked example with count 12 and pageSize 5: on page 1, 12/5-1 = 1, so page 2 is
				// fetched; on page 2, 0 pages remain but the remainder is 2, so page 3 is fetched;
				// on page 3 the result is -1 and the footer is removed. With count 10 the middle
				// case never fires because the remainder is 0.
				if (remainingPages>0) {
					pageIndex++;
					GlobalStuff globalS = (GlobalStuff) getApplicationContext();
					String API_BASE_URIS = globalS.getBaseUrl();		
					String accountS = globalS.getLoggedInUserName();// 用户名或手机号
					String urlS = new StringBuilder(String.valueOf(API_BASE_URIS)).append(vConstants.GET_MYBUSINESS_SUFFIX).append("?userName=")
							.append(accountS).append("&pageIndex=").append(pageIndex).append("&pageSize=").append(pageSize).toString();
					mWorkerFragment.startAsync(urlS, getComponentName().getClassName(),vConstants.GET_MYBUSINESS_INTENT, null);
					
				} else if(remainingPages == 0&&remainderCount>0){
					pageIndex++;
					GlobalStuff globalS = (GlobalStuff) getApplicationContext();
					String API_BASE_URIS = globalS.getBaseUrl();		
					String accountS = globalS.getLoggedInUserName();// 用户名或手机号
					String urlS = new StringBuilder(String.valueOf(API_BASE_URIS)).append(vConstants.GET_MYBUSINESS_SUFFIX).append("?userName=")
							.append(accountS).append("&pageIndex=").append(pageIndex).append("&pageSize=").append(pageSize).toString();
					mWorkerFragment.startAsync(urlS, getComponentName().getClassName(),vConstants.GET_MYBUSINESS_INTENT, null);
				
				}else{
					Toast.makeText(MyBusinessInfoActivity.this,"没有更多数据！",
							Toast.LENGTH_SHORT
							).show();
					// With no full or partial page left, the loading view is taken out of the
					// list.
					listView.removeFooterView(moreView);
				}
				break;
			default:
				break;
			}
		};
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.mybusiness_infolist);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		
		mTitle.setText("我的预约");
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The loading footer starts hidden and is shown only when scrolling stops with enough data
		// to page.
		moreView = getLayoutInflater().inflate(R.layout.load, null); // 加载布局
		moreView.setVisibility(View.GONE);
		listView.setOnScrollListener(this);
		listView.addFooterView(moreView);
		// Created once here so that pages appended by the receiver accumulate across loads.
		childCommonBussinessInfoList=new ArrayList<MyCommonBussinessInfo>();
		GlobalStuff applicationContext = (GlobalStuff) getApplicationContext();
		bookCheckDao=new BookCheckDao(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The network receiver is registered on each resume and removed in onPause, so it listens
		// only while the screen is in front.
		if (null == networkStateReceiver) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			this.registerReceiver(networkStateReceiver, mFilter);
		}
		// The reply receiver stays registered from the first resume until onDestroy, so replies
		// that arrive while paused are still handled.
		if (null == getBusinessBroast) {
			getBusinessBroast = new GetBusinessBroast();
			IntentFilter mIntentFilter = new IntentFilter();
			// Uses the same class name that is passed to startAsync as the reply target.
			mIntentFilter.addAction(getComponentName().getClassName());
			registerReceiver(getBusinessBroast, mIntentFilter);
		}
		
		
		// Must run before message 100 is handled, since that case calls mWorkerFragment.
		setupWorkerFragmentIfNeeded();

		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		// Fetches while either list is still null; once a page with entries has loaded, both are
		// set and returning to the screen does not refetch.
		if ((commonBussinessInfoList==null) || (childMyDifferentList==null) ) {
			if (remainingPages>=0) {
				Message mess=new Message();
				mess.what=100;
				handler.sendMessage(mess);
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (null != networkStateReceiver) {
			this.unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
	}
	
	
	@Override
	protected void onDestroy() {
		if (null != getBusinessBroast) {
			this.unregisterReceiver(getBusinessBroast);
			getBusinessBroast = null;
		}
		super.onDestroy();
	}
	
	private void setupWorkerFragmentIfNeeded(){
		// Reuses a worker fragment already registered under WORKER_FRAGMENT_TAG and adds a new one
		// only if none is found.
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment)getSupportFragmentManager().findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Integer division: a count of 6 gives 2 and enables paging, while a count of 5 gives 1
		// and does not.
		if (count / 3 > 1) { 
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				moreView.setVisibility(View.VISIBLE);
				// Each time scrolling comes to rest, the footer shows and message 200 is queued
				// two seconds later to decide whether to fetch another page.
				handler.postDelayed(new Runnable(){//使用postDelayed延时两秒钟执行里面的Runnable对象
		            public void run() {
						Message mess = new Message();
						mess.what = 200;
						handler.sendMessage(mess);
		            }
		    }, 2000); //延时两秒钟
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first visible item 3 with 4 visible rows gives position 6.
		lastItem = firstVisibleItem + visibleItemCount - 1; // 最后一个可见项的位置
	}
	
	
	/**
	 * Builds a confirmation dialog for cancelling booking typeId; the positive button only closes
	 * it, while the negative button sends the cancel request.
	 */
	public void registerProgressDialog(final int typeId) {
		final RegisterProgressDialog dgDialog = new RegisterProgressDialog(this,null);
        // 设置点击外部和back键无反应
        dgDialog.setInteractionMode(0);
        dgDialog.setTitle("提示");
        dgDialog.setMessage("你确定要取消本次预约吗？");
		dgDialog.setPositiveButton("", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
			}
		});
		dgDialog.setNegativeButton("", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
				// The receiver dismisses this progress dialog when the cancel reply arrives.
				uiHelper.showProgressDialog();
				final GlobalStuff global = (GlobalStuff) getApplicationContext();
				String BOOKINGCANCLE_URL = global.getBaseUrl()+vConstants.BOOKING_CANCEL_API;
				// Uses the stored device token and falls back to the Umeng registration id when
				// none is saved.
				SharedPreferences sPreferences = getSharedPreferences("device_token", MODE_PRIVATE);
				String DEVICE_ID = sPreferences.getString("token_number", "");//读取设备ID
				if (TextUtils.isEmpty(DEVICE_ID)) {
					DEVICE_ID = UmengRegistrar.getRegistrationId(MyBusinessInfoActivity.this);
				}
				try {
					// The body carries the user name, machine id and booking id as strings; the
					// reply comes back under BOOKING_CANCEL_INTENT.
					JSONObject jsonParams = new  JSONObject();
					jsonParams.put("UserName", global.getLoggedInUserName());
					jsonParams.put("MachineId",String.valueOf(DEVICE_ID));
					jsonParams.put("BookingId", String.valueOf(typeId));
					mWorkerFragment.startAsync
					(BOOKINGCANCLE_URL, getComponentName().getClassName(), 
					vConstants.BOOKING_CANCEL_INTENT, jsonParams.toString());
				} catch (JSONException e) {
					// If building the JSON fails, no request is sent.
					e.printStackTrace();
				}				
			}
		});
		
	}
	
	/**
	 * Handles replies from the worker fragment and tells list replies from cancel replies by the
	 * flag extra; a reply without the response extra is shown as a network error.
	 */
	private class GetBusinessBroast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				final String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {
					//获取我的预约列表
					if (flag.equals(vConstants.GET_MYBUSINESS_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							final String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							MyBussinessInfo businessInfo=(MyBussinessInfo)Json2Bean.httpResponseParsor(str, HttpRespEntityType.GET_BussinessINFO);
							// The success flag decides between loading the page and showing the
							// server's message.
							if (businessInfo.getIsSuccessful() == 1) {
								// This server total drives the page arithmetic in message 200.
								count=businessInfo.getTotal();
								commonBussinessInfoList=businessInfo.getCommonBussinessInfoList();
								if (commonBussinessInfoList==null||commonBussinessInfoList.size()==0) {
									Toast.makeText(MyBusinessInfoActivity.this,"暂无数据",
											Toast.LENGTH_SHORT
											).show();
								}else {
									// Copies each entry and its differing-info strings into new
									// objects appended to the accumulated list, so earlier pages
									// stay in place.
									for (int i = 0; i < commonBussinessInfoList.size(); i++) {
										MyCommonBussinessInfo childCommonBussinessInfo =new MyCommonBussinessInfo();
										childCommonBussinessInfo.setCreateTime(commonBussinessInfoList.get(i).getCreateTime());
										childCommonBussinessInfo.setParentTypeName(commonBussinessInfoList.get(i).getParentTypeName());
										childCommonBussinessInfo.setTypeName(commonBussinessInfoList.get(i).getTypeName());
										childCommonBussinessInfo.setTypeId(commonBussinessInfoList.get(i).getTypeId());
										childCommonBussinessInfo.setStatedId(commonBussinessInfoList.get(i).getStatedId());
										childCommonBussinessInfo.setBussinessId(commonBussinessInfoList.get(i).getBussinessId());
										BookingCheckCode checkCode=new BookingCheckCode();
										// Looks up a locally saved check code by booking id; a
										// booking without one adds nothing to listcheckcode.
										checkCode=bookCheckDao.getBookingCheckCodeiD(commonBussinessInfoList.get(i).getBussinessId());
										if (checkCode!=null) {
											listcheckcode.add(checkCode);
										}		
										childMyDifferentList=new ArrayList<MyDifferentBusinessInfo>();
										for (int j = 0; j < commonBussinessInfoList.get(i).getDifferertInfoList().size(); j++) {
											MyDifferentBusinessInfo childDifferentBusinessInfo= new MyDifferentBusinessInfo();
											childDifferentBusinessInfo.setContentString(commonBussinessInfoList.get(i).getDifferertInfoList().get(j).getContentString());
											childMyDifferentList.add(childDifferentBusinessInfo);
										}
										childCommonBussinessInfo.setDifferertInfoList(childMyDifferentList);
										childCommonBussinessInfoList.add(childCommonBussinessInfo);
										
									}
									businessInfoAdapter=new MyBusinessInfoAdapter(MyBusinessInfoActivity.this, childCommonBussinessInfoList,listcheckcode);
									listView.setAdapter(businessInfoAdapter);
									businessInfoAdapter.notifyDataSetChanged();
									listView.setClickable(false);
									// Hides the loading footer once the page is shown.
									moreView.setVisibility(View.GONE);
								//listview点击事件
									listView.setOnItemClickListener(new OnItemClickListener() {

										@SuppressLint("WrongViewCast")
										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, final int position,
												long id) {
											// The row's cancel button gets its listener here, when
											// the row is clicked, and it cancels the booking at
											// that position in the accumulated list.
											businessInfoAdapter.setSeclection(position);
											TextView cancelBtn =(TextView) view.findViewById(R.id.cancelBtn);
				                			cancelBtn.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												if (commonBussinessInfoList!=null) {
													registerProgressDialog(childCommonBussinessInfoList.get(position).getBussinessId());
												}
												
											}
										});
										}
									});								
								}
							}else{
								Toast.makeText(MyBusinessInfoActivity.this,businessInfo.getMessage(),
										Toast.LENGTH_SHORT
										).show();
							}
						}else{
							Toast.makeText(MyBusinessInfoActivity.this,"网络错误",
									Toast.LENGTH_SHORT
									).show();
						}
					}else if (flag.equals(vConstants.BOOKING_CANCEL_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							final String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							HttpResp httpResp=JsonAnalytical.jsonCancleBook(str);
							if (httpResp.getIsSuccessful()==1) {
								Toast.makeText(MyBusinessInfoActivity.this,httpResp.getMessage(),
										Toast.LENGTH_SHORT
										).show();
								// After a successful cancel, all loaded pages are dropped and the
								// list reloads from page 1 through message 100.
								commonBussinessInfoList.clear();
								childCommonBussinessInfoList.clear();
								childMyDifferentList.clear();
								businessInfoAdapter.notifyDataSetChanged();
								pageIndex=1;
								Message mess=new Message();
								mess.what=100;
								handler.sendMessage(mess);
								
							}else {
								Toast.makeText(MyBusinessInfoActivity.this,httpResp.getMessage(),
										Toast.LENGTH_SHORT
										).show();
							}
								
							
						}else{
							Toast.makeText(MyBusinessInfoActivity.this,"网络错误",
									Toast.LENGTH_SHORT
									).show();
						}
						
					}
					
					
					
					// Runs for each flagged reply and closes the progress dialog shown for a
					// cancel.
					if (null != uiHelper) {
						uiHelper.dismissProgressDialog();
					}
				}
				
			}
		
		}
		
	}
	
	      
}
