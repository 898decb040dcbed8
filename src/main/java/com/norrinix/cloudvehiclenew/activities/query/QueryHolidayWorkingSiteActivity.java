/*
 * Shows a month calendar of dates and lists the service stations open on the date the user picks.
 * Each resume posts GET_QUERY_DATE to the handler, which shows a progress dialog and starts a
 * request through the worker fragment. The reply comes back as a broadcast whose action is this
 * activity's class name; the inner receiver parses it and builds the calendar grid. Tapping a
 * selectable day copies its date into the date field, searchSites sends a second request for that
 * date, and the receiver turns the station reply into the list, whose rows open a details screen.
 */
package com.norrinix.cloudvehiclenew.activities.query;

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
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.centrenav.ServicenetworkInfoActivity;
import com.norrinix.cloudvehiclenew.adapters.QueryDateAdapter;
import com.norrinix.cloudvehiclenew.adapters.QueryWeekendStationInfoAdapter;
import com.norrinix.cloudvehiclenew.models.query.WeekendForQueryDateEntity;
import com.norrinix.cloudvehiclenew.models.query.WeekendForQueryDateInfoEntity;
import com.norrinix.cloudvehiclenew.models.query.WeekendForQueryStationEntity;
import com.norrinix.cloudvehiclenew.models.query.WeekendForQueryStationInfoEntity;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.CalenderData;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class QueryHolidayWorkingSiteActivity extends RoboFragmentActivity {
	
	@InjectView(R.id.back) ImageView back;
	@InjectView(R.id.title) TextView textView;
	@InjectView(R.id.weekendStationList) ListView weekendStationList;
	/**
	 * Registered in onResume but unregistered only in onDestroy, so replies still arrive while the
	 * activity is paused; the null check in onResume keeps it from being registered twice.
	 */
	private GetWeedendQueryDateBroast getWeedendQueryDateBroast;
	private Context mContext = this;
	private NetworkStateReceiver networkStateReceiver;
	private WeekendForQueryDateEntity weekendForQueryDateEntity;
	private WeekendForQueryStationEntity weekendForQueryStationEntity;
	
	private FrameLayout tabPanel;
	private View canlendar;
	private GridView gridview;
	private CalenderData aCalenderData=new CalenderData();
	/**
	 * Lets searchSites hide the calendar only when it is showing.
	 */
	private Boolean isHidden=false;
	
	/**
	 * Grid position of the highlighted day, or -1 when none; it is reset whenever a new adapter is
	 * set.
	 */
	private int selectedId=-1;
	
	/**
	 * These drawable ids also serve as the cell image tags, and the click handler compares a tag
	 * with them to decide whether a cell can be selected.
	 */
	private int selectableImg=R.drawable.query_calendar_off;
	private int selectedImg=R.drawable.query_calendar_on;
	
	private int todaySelectableImg=R.drawable.query_calendar_off_cday;
	private int todaySelectedImg=R.drawable.query_calendar_on_cday;
	
	private int selectableColor=R.color.calendarblue;
	private int selectedColor=R.color.white;
    
	private UiHelper uiHelper;
	private static final int GET_QUERY_DATE = 0;
	private GenericWorkerFragment mWorkerFragment;
	
	/**
	 * Taken from the date reply in createCalendar and passed to every adapter built afterwards,
	 * including after month changes.
	 */
	List<WeekendForQueryDateInfoEntity> dateInfoList;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉窗口标题  
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.query_holiday_site);
        
        CrashHandler crashHandler = CrashHandler.getInstance();  
        // 注册crashHandler  
        crashHandler.init(this);
        
        initView();

    }

    
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
		
		// onPause unregisters and nulls this receiver, so a fresh one is registered on every
		// resume.
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStateReceiver, mFilter);
		}
 
		if (getWeedendQueryDateBroast == null) {
			getWeedendQueryDateBroast = new GetWeedendQueryDateBroast();
			IntentFilter mIntentFilter = new IntentFilter();
			// The same class name is passed to startAsync as the reply target, which is how
			// replies reach this receiver.
			mIntentFilter.addAction(getComponentName().getClassName());
			registerReceiver(getWeedendQueryDateBroast, mIntentFilter);
		}
		
		// The worker fragment must exist before the handler message below calls startAsync.
		setupWorkerFragmentIfNeeded();
		
		// Rebuilt here because onPause sets it to null.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		
		Message message=new Message();
		message.what=GET_QUERY_DATE;
		
		// Dates are requested again on every resume, including when returning from the details
		// screen.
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
		// After this, uiHelper is null until the next resume, so the receiver checks it before
		// dismissing the dialog.
		uiHelper.killProgressDialog();
		uiHelper = null;
	}

	@Override
	protected void onDestroy() {
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
		}

		if (getWeedendQueryDateBroast != null) {
			unregisterReceiver(getWeedendQueryDateBroast);
			getWeedendQueryDateBroast = null;
		}
		super.onDestroy();
	}

    private void initView(){
    	tabPanel=(FrameLayout)findViewById(R.id.tabPanel);
    	// The calendar layout is added to tabPanel before the grid lookup, so findViewById can
    	// find calenderGrid inside it.
    	canlendar=getLayoutInflater().inflate(R.layout.calendar_grid, null);
    	tabPanel.addView(canlendar);
    	gridview = (GridView) findViewById(R.id.calenderGrid);
    	
    	textView.setText(getIntent().getStringExtra("QUERY_PLATE"));
    	back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QueryHolidayWorkingSiteActivity.this.finish();
			}
    		
    	});
    	
    }
    /**
     * Runs only after a successful date reply, so weekendForQueryDateEntity is set; it builds the
     * current month and attaches the day click handling.
     */
    private void createCalendar(){
    	ArrayList<String> data=aCalenderData.getCurrentMonth();
    	dateInfoList = weekendForQueryDateEntity.getDateInfoList();
    	initCalendarAdapter(data);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Integer imgTag=getImagTag(view);
				if (imgTag==selectableImg) 
					changeSelection(parent, view, position,false);
				else if (imgTag==todaySelectableImg) 
					changeSelection(parent, view, position,true);
			}
			
			private int getImagTag(View view){
				ImageView img=(ImageView)view.findViewById(R.id.ItemImage);
				Integer imgTag=(Integer)img.getTag();
				// A cell with no tag yields 0, which matches neither selectable drawable, so the
				// tap is ignored.
				return Integer.valueOf(imgTag==null? 0:imgTag);
			}
			
			private void changeSelection(AdapterView<?> parent, View view, int position,Boolean isToday) {
				int targetImg=0;
				
				if (isToday==true) {
					targetImg=todaySelectedImg;
				} else {
					targetImg = selectedImg;
				}
				// Tapping the already highlighted position changes nothing.
				if (selectedId!=position) {
					changeNode(view,targetImg,selectedColor);
					if (selectedId>-1) {
						// The old cell keeps its "today" look if it had one: a todaySelectedImg
						// tag goes back to todaySelectableImg, any other to selectableImg.
						View selectedView=parent.getChildAt(selectedId);
						changeNode(selectedView,getImagTag(selectedView)==todaySelectedImg?todaySelectableImg:selectableImg,selectableColor);
					}
					TextView searchTx=(TextView)findViewById(R.id.date);
					TextView tx =(TextView)view.findViewById(R.id.ItemText);
					// The date sent to the server comes from the day text's tag, not its visible
					// text.
					searchTx.setText(tx.getTag().toString());
					selectedId=position;
		        }
			}
			
			private void changeNode(View view,int drawble,int color){
				ImageView img=(ImageView)view.findViewById(R.id.ItemImage);
				img.setImageResource(drawble);
				img.setTag(drawble);
				
				TextView tx =(TextView)view.findViewById(R.id.ItemText);
				tx.setTextColor(getResources().getColorStateList(color));
			}
		});

    }
    /**
     * init Calendar Adapter
     *
     * @param calendarData
     */
    private void initCalendarAdapter(ArrayList<String> calendarData){

    	// Entries 0 and 1 of the month info are formatted into the month title.
    	ArrayList<Integer> thisMonthInfo=aCalenderData.getThisMonthInfo();
    	ArrayList<String> datelist=aCalenderData.getDateList(calendarData);
		int tIndex=aCalenderData.getTodayIndex(datelist);
    	
    	TextView tx =(TextView)findViewById(R.id.calenderMonthTitle);
    	tx.setText(aCalenderData.formatCharMonth(thisMonthInfo.get(0),thisMonthInfo.get(1)));
        // datelist and tIndex are computed before getCalendarData inserts the weekday headers into
        // the same list, so they are based on the list without headers.
        QueryDateAdapter queryDateAdapter = new QueryDateAdapter(this, getCalendarData(calendarData),dateInfoList,datelist,tIndex);
        gridview.setAdapter(queryDateAdapter);
        // The date field keeps the previously chosen date even though the highlight is cleared.
        selectedId=-1;

    }
    /**
     * turn to next Month
     *
     * @param v
     */
    public void turnNext(View v){
    	// getNextMonth moves the calendar data's month forward before the grid is rebuilt;
    	// turnPass does the same backwards.
    	ArrayList<String> data=aCalenderData.getNextMonth();
    	initCalendarAdapter(data);
    }
    /**
     * turn to preview Month
     *
     * @param v
     */
    public void turnPass(View v){

    	ArrayList<String> data=aCalenderData.getPreviewMonth();
    	initCalendarAdapter(data);
    }
	/**
	 * @param data during the Month
	 * @return  the List of Month ,head with "week"
	 */
	private ArrayList<String> getCalendarData(ArrayList<String> data){
		// The seven labels, Sunday to Saturday, are inserted at indexes 0 to 6 of the passed list
		// itself, so the first grid row is headers and each day moves up seven places, e.g. the
		// day at index 0 ends at index 7.
		List<String> list = Arrays.asList("周日","周一","周二","周三",
				"周四", "周五", "周六");
		for (int i = 0; i < list.size(); i++) {
			data.add(i, list.get(i));
		}
		return data; 
    }
	
	/**
	 * hide canlendar grid 
	 *
	 * @param v
	 */
	public void hideCalendar(View v){
		canlendar.setVisibility(View.GONE);
		isHidden=true;
	}
	/**
	 * show canlendar grid 
	 *
	 * @param v
	 */
	public void showCalendar(View v){
		canlendar.setVisibility(View.VISIBLE);
		isHidden=false;
	}
	/**
	 * search stations working on the selected date
	 *
	 * @param v
	 */
	public void searchSites(View v){
		TextView searchTx=(TextView)findViewById(R.id.date);
		String date =(String) searchTx.getText();
		// An empty date field shows a toast asking the user to pick a date and sends nothing.
		if (date!=null&&date.length()>0) {
			if (isHidden==false) {
				hideCalendar(v);
			}
			GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
			// The date text is appended as the date query parameter.
			String urlString = globalStuff.getBaseUrl()	+ vConstants.GET_WEEKENDQUERY_STATION_SUFFIX+"?date="+date;
	
			// The reply is flagged GET_WEEKENDQUERY_STATION_INTENT and handled by the receiver's
			// station branch.
			mWorkerFragment.startAsync(urlString, getComponentName()
			.getClassName(), vConstants.GET_WEEKENDQUERY_STATION_INTENT,
			null);
		}else{
    		Toast.makeText(this, "请选择日期!", Toast.LENGTH_SHORT).show();
		}

	}
	/**
	 * 初始化适配器
	 */
	private void InitAdapter() {
		
		// Built from the latest station reply, which the receiver only passes here when its total
		// is above zero.
		QueryWeekendStationInfoAdapter stationInfoAdapter = new QueryWeekendStationInfoAdapter(mContext,
				weekendForQueryStationEntity.getWeekendForQueryStationList());
		weekendStationList.setAdapter(stationInfoAdapter);

		// 点击事件
		weekendStationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//跳转到详细界面
				List<WeekendForQueryStationInfoEntity> data = weekendForQueryStationEntity.getWeekendForQueryStationList();
				Intent intent = new Intent();    
				intent.putExtra("stationAddress", data.get(position).getStationAddress());
				intent.putExtra("tel", data.get(position).getStationTel());
				intent.putExtra("bus", data.get(position).getStationTraffic());
				// Fixed offsets are subtracted from latitude and longitude. A non-numeric value
				// leaves both out and the details screen still opens.
				try {
					double lat = Double.parseDouble(data.get(position).getStationLatitude()) - 0.0060;
					double lng = Double.parseDouble(data.get(position).getStationLongitude()) - 0.0065;
					intent.putExtra("lat", lat);
					intent.putExtra("lng", lng);
				} catch (NumberFormatException e) {
					// 坐标无效时不传
				}
				intent.putExtra("stationName", data.get(position).getStationName());
				intent.putExtra("stationId", String.valueOf(data.get(position).getId()));
				intent.putExtra("businessTime", data.get(position).getBusinessHours());
				  
				intent.setClass(mContext, ServicenetworkInfoActivity.class);
				startActivityForResult(intent, 0); 
			}
		});
	}	

	/**
	 * Handles both replies by the flag extra; a missing or empty flag is ignored.
	 */
	private class GetWeedendQueryDateBroast extends BroadcastReceiver {// 接收周末日期与网点查询结果
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {
					if (flag.equals(vConstants.GET_WEEKENDQUERY_DATE_INTENT)){
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
								String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
								weekendForQueryDateEntity = JsonAnalytical
														.jsonWeekendDateQuery(str);
								// A reply counts as successful only when isSuccessful equals 1;
								// otherwise the server message is shown.
								if (weekendForQueryDateEntity.getIsSuccessful() == 1) {
									createCalendar();
								}else{
									Toast.makeText(mContext, weekendForQueryDateEntity.getMessage(), Toast.LENGTH_SHORT).show();
								}
							} else {
								// No response extra means the request failed, shown as a network
								// error toast.
								String message ="网络错误";
								if (message != null) {
									Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
								}
							}
						}
						
					// This dismissal runs for any non-empty flag, not only the date reply.
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
					// Station reply from searchSites.
					if (flag.equals(vConstants.GET_WEEKENDQUERY_STATION_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							weekendForQueryStationEntity = JsonAnalytical.jsonWeekendForQueryStation(str);
							if (weekendForQueryStationEntity.getIsSuccessful() == 1) {
								// With a total of 0 the list is emptied, so no earlier results stay
								// on screen.
								if(weekendForQueryStationEntity.getTotal()>0){
								InitAdapter();
							}else{
								weekendStationList.setAdapter(null);
							}
							} else {
								Toast.makeText(mContext, weekendForQueryStationEntity.getMessage(), Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
						}
						if (uiHelper != null) {
							uiHelper.dismissProgressDialog();
						}
					}
				}
			}
		}
	}
	
	  /**
	   * Posting through this handler defers the date request from onResume to a later turn of the
	   * main thread's message loop.
	   */
	  Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case GET_QUERY_DATE:
					// uiHelper is set in onResume before the message is sent, so it is non-null
					// here.
					uiHelper.showProgressDialog();
					GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
					String url = globalStuff.getBaseUrl()
							+ "api/QueryWeekendWorkApi/GetDates";
		
					mWorkerFragment.startAsync(url,
							getComponentName().getClassName(),
							vConstants.GET_WEEKENDQUERY_DATE_INTENT, null);
					break;
				default:
					break;
				}
			}
		};
		
		/**
		 * A fragment already held under the tag is reused instead of adding a second one.
		 */
		private void setupWorkerFragmentIfNeeded() {
			if (mWorkerFragment == null) {
				mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
						.findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);

				if (mWorkerFragment == null) {
					mWorkerFragment = new GenericWorkerFragment();
					getSupportFragmentManager().beginTransaction()
							.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
							.commit();
				}
			}
		}
}
