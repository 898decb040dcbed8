/*
 * Lets the user pick a service station for a booking. A location fix from the AMap location
 * library triggers a station request, and the stations that come back are listed by distance from
 * that fix. Requests go through a retained GenericWorkerFragment, and responses return as
 * broadcasts that NormalBroadcastReceiver dispatches by intent flag to fill the station list, an
 * article list and the report, comment and phone panels. The report, comment and phone panels are
 * fetched when their tab is first tapped, and the parsed model fields double as a loaded-once
 * cache. Tapping a station starts ChooseTime with that station's details and the extras this
 * activity received.
 */
package com.norrinix.cloudvehiclenew.activities.bookingyearcheck;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.news.NewsDetailActivity;
import com.norrinix.cloudvehiclenew.adapters.BookingYearCheckServiceCommentAdapter;
import com.norrinix.cloudvehiclenew.adapters.BookingYearCheckStationInfoAdapter;
import com.norrinix.cloudvehiclenew.adapters.Booking_YearCheck_CheJianAdapter;
import com.norrinix.cloudvehiclenew.daos.BookingYearCheckStationDao;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckReport;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckReportTelNo;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckServiceComment;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckStation;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckStationInfo;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckVehicleCheck;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Views are injected by RoboGuice; the remaining fields are state shared by the click handlers,
 * the location callback and the broadcast receiver, with stations being the single list that
 * search, both sorts and the item click read.
 */
public class BookingYearCheckSelectPodActivity extends RoboFragmentActivity
		implements OnClickListener ,AMapLocationListener{
	@InjectView(R.id.back) ImageView back;
	@InjectView(R.id.seach) ImageView seach;
	@InjectView(R.id.seachEdit) EditText seachEdit;
	@InjectView(R.id.searchImageView) TextView searchImageView;
	@InjectView(R.id.listViewStation) ListView listViewStation;
	@InjectView(R.id.searchRelat) RelativeLayout searchRelat;
	@InjectView(R.id.title) TextView title;
	@InjectView(R.id.distanceSorttext) TextView distanceSorttext;
	@InjectView(R.id.xingSorttext) TextView xingSorttext;
	@InjectView(R.id.distanceRel) RelativeLayout distanceRel;
	@InjectView(R.id.xingRel) RelativeLayout xingRel;
	@InjectView(R.id.activitieBut) TextView activitieBut;
	@InjectView(R.id.reportBut) TextView reportBut;
	@InjectView(R.id.commentBut) TextView commentBut;
	@InjectView(R.id.telephoneBut) TextView telephoneBut;
	@InjectView(R.id.chejianlist) ListView chejianlist;
	@InjectView(R.id.reportLinear) LinearLayout reportLinear;
	@InjectView(R.id.commentlist) ListView commentlist;
	@InjectView(R.id.phoneNewLinear) LinearLayout phoneNewLinear;
	/**
	 * xingNum, distanceNum and searchNum count taps on the star sort, distance sort and search
	 * toggle; only their parity matters, odd and even choosing the two states of each control.
	 */
	private int xingNum;
	private int distanceNum;
	private int searchNum;
	private BookingYearCheckStationInfoAdapter adapter;
	/**
	 * Replaced wholesale by each station response, and sorted in place by the two sort buttons, so
	 * the list order changes whenever either sort runs.
	 */
	private BookingYearCheckStation stations;
	/**
	 * Filled from the latest location fix and stored as float, so coordinates lose precision
	 * compared with the double the location provides; calcPodDistance measures from these values.
	 */
	private float mCerrentLat;
	private float currentLng;
	/**
	 * check, report and serviceComment keep the last parsed response; report and serviceComment
	 * being non-null is what stops their tabs from requesting again.
	 */
	private BookingYearCheckVehicleCheck check;
	private BookingYearCheckReport report;
	private BookingYearCheckServiceComment serviceComment;

	private Context mContext = this;
	private NormalBroadcastReceiver stationbroadcastReceiver;
	private GenericWorkerFragment mWorkerFragment;
	private LocationManagerProxy mAMapLocManager;
	private BookingYearCheckStationDao stationDao;
	/**
	 * Only read in the code shown, so every paged request asks for page 1 with 10 items.
	 */
	private int PageIndex=1;
	private int PageSize=10;
	private UiHelper uiHelper;
	/**
	 * Set by the phone-number response and read later by the number's click listener; non-null
	 * also suppresses further phone-number requests.
	 */
	private BookingYearCheckReportTelNo reportTelNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.booking_yearcheck_choicestation);
		CrashHandler crashHandler = CrashHandler.getInstance();  
        crashHandler.init(this);
		// An empty model so the field is non-null before the first station response replaces it.
		stations = new BookingYearCheckStation();
		stationDao = new BookingYearCheckStationDao(mContext);
		initLayout();
		
		uiHelper = new UiHelper();
	    uiHelper.setupProgressDialog(this);
	    // The dialog stays up until the station response dismisses it, or until onPause kills it.
	    uiHelper.showProgressDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause destroys the location manager, so each resume builds a new one and requests
		// location again, which in turn fetches the stations again.
		initAMap();
		setupWorkerFragmentIfNeeded();
        // The null check keeps the receiver from being registered twice across pause and resume;
        // it is unregistered only in onDestroy. The filter action is this class's name, the same
        // name passed as the second argument to every startAsync call.
        if (stationbroadcastReceiver == null) {
        	stationbroadcastReceiver = new NormalBroadcastReceiver();
            registerReceiver(stationbroadcastReceiver,
                    new IntentFilter(getComponentName().getClassName()));
        }
		
	}
	@Override
	protected void onPause() {
		// Stops updates and releases the manager; nulling the field lets initAMap create a fresh
		// one on the next resume.
		if (mAMapLocManager != null) {
			mAMapLocManager.removeUpdates(this);
			mAMapLocManager.destory();
		}
		mAMapLocManager = null;
	    // uiHelper is not recreated after this, so on later resumes the receiver's null check
	    // skips dismissing the dialog.
	    if (uiHelper != null) {
	        uiHelper.killProgressDialog();
	        uiHelper = null;
	     }
		super.onPause();
	}
	@Override
	protected void onDestroy() {
        if (stationbroadcastReceiver != null) {
            unregisterReceiver(stationbroadcastReceiver);
            stationbroadcastReceiver = null;
        }
		super.onDestroy();
	}
	/** * AMap定位 */
	private void initAMap() {
		if (mAMapLocManager == null) {
			// 5000000 ms is about 83 minutes, so after the first fix further updates are rare
			// while the activity stays resumed.
			mAMapLocManager = LocationManagerProxy.getInstance(this);
			// 第2、3个参数为更新位置的最短时间(毫秒)和最短距离(米)
			mAMapLocManager.requestLocationUpdates("lbs", 5000000, 10, this);
		}
	}
	
	/**
	 * 初始化布局
	 */
	private void initLayout() {
		/** "选择服务站"标题 */
		title.setText("选择服务站");
		back.setOnClickListener(this);
   	 	seach.setOnClickListener(this);
   	 	searchImageView.setOnClickListener(this);
   	 	distanceRel.setOnClickListener(this);
   	 	xingRel.setOnClickListener(this);
   	 	activitieBut.setOnClickListener(this);
   	 	reportBut.setOnClickListener(this);
   	 	commentBut.setOnClickListener(this);
   	 	telephoneBut.setOnClickListener(this);
	}

	
	
	private void calcPodDistance()
	{
		// The table is emptied first so it holds only the stations from the latest response.
		stationDao.clearTable();
		if (stations.getStationList().size() > 0) {
			for (int i = 0; i < stations.getStationList().size(); i++) {
				// Stores the rounded kilometre distance as a string on each station; PodComparator
				// parses that string back to sort.
				stations.getStationList()
						.get(i)
						.setDistance(
								String.valueOf(calcDistance(
										mCerrentLat,
										currentLng,
										stations.getStationList().get(i).getLatitude(),
										stations.getStationList().get(i).getLongitude())));
				// A separate copy of the station, with the same distance computed again, is what
				// gets saved through the DAO.
				BookingYearCheckStationInfo  stationInfo = new BookingYearCheckStationInfo();
				stationInfo.setSationId(stations.getStationList().get(i).getSationId());
				stationInfo.setStationName(stations.getStationList().get(i).getStationName());
				stationInfo.setNum(stations.getStationList().get(i).getNum());
				stationInfo.setDistance(String.valueOf(calcDistance(
										mCerrentLat,
										currentLng,
										stations.getStationList().get(i).getLatitude(),
										stations.getStationList().get(i).getLongitude())));
				stationInfo.setEvaluationNumber(stations.getStationList().get(i).getEvaluationNumber());
				stationInfo.setLatitude(stations.getStationList().get(i).getLatitude());
				stationInfo.setLongitude(stations.getStationList().get(i).getLongitude());
				stationInfo.setLastCount(stations.getStationList().get(i).getLastCount());
				stationInfo.setAddress(stations.getStationList().get(i).getAddress());
				stationInfo.setTelephone(stations.getStationList().get(i).getTelephone());
				stationInfo.setPicturePath(stations.getStationList().get(i).getPicturePath());
				stationInfo.setIconPic(stations.getStationList().get(i).getIconPic());
				stationDao.add(stationInfo);

			}
		}
		// Runs even when the list is empty, then installs the sorted list in a new adapter.
		Collections.sort(stations.getStationList(),new PodComparator());
		initAdapter();
	}
	/**
	 * Orders stations by ascending distance, parsed from the string calcPodDistance stored, e.g.
	 * "2" before "10", which a plain string compare would reverse.
	 */
	public class PodComparator implements Comparator<BookingYearCheckStationInfo> {
		@Override
		public int compare(BookingYearCheckStationInfo q, BookingYearCheckStationInfo q2) {
			Double a = Double.parseDouble(q.getDistance());
			Double b = Double.parseDouble(q2.getDistance());
			return a.compareTo(b);
		}
	}
	/**
	 * Orders by star count, highest first: negating Integer.compare turns compare(3, 5) into 1, so
	 * a station with 5 comes before one with 3.
	 */
	public class PodXingComarator implements Comparator<BookingYearCheckStationInfo> {
		@Override
		@SuppressLint("NewApi")
		public int compare(BookingYearCheckStationInfo q, BookingYearCheckStationInfo q2) {
			int a = q.getNum();
			int b = q2.getNum();
			return -Integer.compare(a, b);
		}
	}

	/**
	 * 
	 * @param srcLat
	 *            源坐标系纬度
	 * @param srcLon
	 *            源坐标系经度
	 * @param objLat
	 *            目标坐标系纬度
	 * @param objLon
	 *            目标坐标系经度
	 * @return 目标点到源点距离，单位：KM
	 */
	private int calcDistance(double srcLat, double srcLon, double objLat,
			double objLon) {
		// distanceBetween writes the distance in metres into results[0].
		float[] results = new float[1];
		Location.distanceBetween(srcLat, srcLon, objLat, objLon, results);
		DecimalFormat df = new DecimalFormat("0");
		// Metres divided by 1000 and formatted with pattern "0", which rounds half-even: 3700 m
		// gives 4, and 2500 m gives "2" rather than 3.
		return Integer.parseInt(df.format(results[0] / 1000));
	}

	/**
	 * 初始化listview列表
	 */
	private void initAdapter() {
		// 设置适配器
		BookingYearCheckStationInfoAdapter adapter = new BookingYearCheckStationInfoAdapter(this,stations.getStationList());
		// A new adapter is built each time, so sorting restores the full list even after a search
		// has shown a filtered one.
		listViewStation.setAdapter(adapter);
		listViewStation.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setItem(position);
				adapter.isEnabled(position);
				// The row of the list shown, which after a search is not the row at this place in the whole list.
				BookingYearCheckStationInfo station = (BookingYearCheckStationInfo) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				// The star count and station id are passed as strings; the service category and
				// fillIntoBundel are forwarded unchanged from this activity's own intent.
				intent.putExtra("stationId", String.valueOf(station.getSationId()));
				intent.putExtra("stationName", station.getStationName()); 
				intent.putExtra("ServiceTypeId", getIntent().getStringExtra("smallCategory"));
				intent.putExtra("Picture", station.getPicturePath()); 
				intent.putExtra("StarLevel", String.valueOf(station.getNum())); 
				intent.putExtra("telephone", station.getTelephone()); 
				intent.putExtra("fillIntoBundel",getIntent().getBundleExtra("fillIntoBundel"));
				intent.setClass(BookingYearCheckSelectPodActivity.this,ChooseTime.class);
				startActivity(intent);
			}
		});
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.searchImageView:
				// An empty box shows a prompt toast and leaves the current list in place.
				if (TextUtils.isEmpty(seachEdit.getText())) {
					Toast.makeText(mContext, "请输入站点名称", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The match is a case-sensitive substring test on the station name, and
					// matches keep the current order of the full list.
					List<BookingYearCheckStationInfo> list = new ArrayList<BookingYearCheckStationInfo>();
					for (int i = 0; i < stations.getStationList().size(); i++) {
						if (stations.getStationList()
								.get(i).getStationName()
								.contains(seachEdit.getText().toString())) {
							list.add((stations.getStationList().get(i)));
						}
					}
					// Only the displayed adapter changes; stations itself is not filtered, which
					// is why the item click reads from parent.
					BookingYearCheckStationInfoAdapter adapter = new BookingYearCheckStationInfoAdapter(this,list);
					listViewStation.setAdapter(adapter);
				}
				break;
			// Tapping distance always resets the star button's look but not xingNum, so the star
			// sort's next tap continues its own parity.
			case R.id.distanceRel://距离排序
				xingSorttext.setTextColor(Color.parseColor("#158aff"));
				xingRel.setBackgroundResource(R.drawable.booking_yearcheck_stationsort);
				distanceNum++;
				// Only even tap counts sort and highlight; the first tap gives distanceNum 1, an
				// odd count, which shows the unselected look without re-sorting.
				if (distanceNum % 2 == 0) {
					distanceSorttext.setTextColor(Color.parseColor("#ffffff"));
					distanceRel.setBackgroundResource(R.drawable.booking_yearcheck_stationsortclick);
					Collections.sort(stations.getStationList(),new PodComparator());
					initAdapter();
				} else {
					distanceSorttext.setTextColor(Color.parseColor("#2893ff"));
					distanceRel.setBackgroundResource(R.drawable.booking_yearcheck_stationsort);
				}
				break;
			case R.id.xingRel://星级排序
				distanceSorttext.setTextColor(Color.parseColor("#2893ff"));
				distanceRel.setBackgroundResource(R.drawable.booking_yearcheck_stationsort);
				// Same parity rule as the distance button: the 2nd, 4th and later even taps sort
				// by stars.
				xingNum++;
				if (xingNum % 2 == 0) {
					xingSorttext.setTextColor(Color.parseColor("#ffffff"));
					xingRel.setBackgroundResource(R.drawable.booking_yearcheck_stationsortclick);
					Collections.sort(stations.getStationList(),new PodXingComarator());
					initAdapter();
				} else {
					xingSorttext.setTextColor(Color.parseColor("#158aff"));
					xingRel.setBackgroundResource(R.drawable.booking_yearcheck_stationsort);
				}
				break;
			case R.id.activitieBut:
				// Each tab passes its index, 1 to 4, with the same four buttons and four panels to
				// the shared helper methods, so all tabs use one ordering.
				Booking_YearCheckPublicMethod.changeBackgroudColor(1,activitieBut,reportBut,commentBut,telephoneBut);
				Booking_YearCheckPublicMethod.changeVisibilityGone(1, chejianlist,reportLinear,commentlist,phoneNewLinear);
				break;
			case R.id.reportBut:
				Booking_YearCheckPublicMethod.changeBackgroudColor(2,activitieBut,reportBut,commentBut,telephoneBut);
				Booking_YearCheckPublicMethod.changeVisibilityGone(2, chejianlist,reportLinear,commentlist,phoneNewLinear);
				// report is set only when a response is parsed, so taps before that arrives send
				// the request again, and once any response has been parsed later taps send
				// nothing.
				if(report==null){
					GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
					String url = globalStuff.getBaseUrl() + "api/StationReportApi/GetReport";
					try {
						JSONObject jsonParams = PostGlobalVariable.SetGlobalVariable(mContext);
						jsonParams.put("PageIndex", PageIndex);
						jsonParams.put("PageSize", PageSize);
						// The response comes back through NormalBroadcastReceiver under the REPORT
						// flag, not as a return value.
						mWorkerFragment.startAsync(url, getComponentName().getClassName(),
								vConstants.MYBOOKING_YEARCHECKSTATION_REPORT_INTENT, jsonParams.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.commentBut:
				Booking_YearCheckPublicMethod.changeBackgroudColor(3,activitieBut,reportBut,commentBut,telephoneBut);
				Booking_YearCheckPublicMethod.changeVisibilityGone(3, chejianlist,reportLinear,commentlist,phoneNewLinear);
				if(serviceComment==null){
					GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
					String url = globalStuff.getBaseUrl() + "api/StationCommentApi/GetComment";
					try {
						JSONObject jsonParams = PostGlobalVariable.SetGlobalVariable(mContext);
						jsonParams.put("PageIndex", PageIndex);
						jsonParams.put("PageSize", PageSize);
						mWorkerFragment.startAsync(url, getComponentName().getClassName(),
								vConstants.MYBOOKING_YEARCHECKSTATION_COMMENT_INTENT, jsonParams.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.telephoneBut:
				Booking_YearCheckPublicMethod.changeBackgroudColor(4,activitieBut,reportBut,commentBut,telephoneBut);
				Booking_YearCheckPublicMethod.changeVisibilityGone(4, chejianlist,reportLinear,commentlist,phoneNewLinear);
				// Same once-only rule as the report tab; this request carries only the global
				// parameters, with no paging.
				if(reportTelNo==null){
					GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
					String url = globalStuff.getBaseUrl() + "api/ServiceConfigApi/GetReportTelNo";
					try {
						JSONObject jsonParams = PostGlobalVariable.SetGlobalVariable(mContext);
						mWorkerFragment.startAsync(url, getComponentName().getClassName(),
								vConstants.MYBOOKING_YEARCHECKSTATION_REPORT_TEL_INTENT, jsonParams.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.back:
				this.finish();
				break;
			case R.id.seach:
				// Odd counts show the search bar, even counts hide it again.
				searchNum++;
				if (searchNum % 2 == 0) {
					searchRelat.setVisibility(android.view.View.GONE);
					seach.setBackgroundResource(R.drawable.booking_yearcheck_searchblack);
				} else {
					searchRelat.setVisibility(android.view.View.VISIBLE);
					seach.setBackgroundResource(R.drawable.booking_yearcheck_searchgreen);
				}
				break;
		}
	}

	/**
	 * These four overrides come from the listener interface; the platform location callbacks do
	 * nothing, and only the AMap overload below acts.
	 */
	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public void onProviderDisabled(String arg0) {
	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}

	/**
	 * AMap定位的回调函数，按当前位置请求服务站列表
	 */
	@Override  
	public void onLocationChanged(AMapLocation location) {
		// A null fix is ignored, leaving the previous coordinates and list untouched.
		if (location != null) {
			mCerrentLat = (float)location.getLatitude();
			currentLng = (float) location.getLongitude();
			GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
			String url = globalStuff.getBaseUrl() + vConstants.MYBOOKING_YEARCHECKSTATION_SUFFIX;
			try {
				JSONObject jsonParams = PostGlobalVariable.SetGlobalVariable(mContext);
				// The service id is taken from the smallCategory extra this activity was started
				// with; a missing extra puts null into the parameters.
				jsonParams.put("ServiceId", getIntent().getStringExtra("smallCategory"));
				// Relies on mWorkerFragment having been set by setupWorkerFragmentIfNeeded; every
				// accepted fix sends a new station request.
				mWorkerFragment.startAsync(url, getComponentName().getClassName(),
						vConstants.MYBOOKING_YEARCHECKSTATION_INTENT, jsonParams.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reuses the worker fragment found under WORKER_FRAGMENT_TAG, so an existing one is shared
	 * instead of adding a second one.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
					.findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			// If the Fragment is non-null, then it is currently being retained
			// across a configuration change.
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction()
						.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
						.commit();
			}
		}
	}
	/**
	 * 广播接收者
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {
		/**
		 * Each branch checks its flag in turn; a broadcast without the flag or with an empty flag
		 * is ignored.
		 */
		@Override
        public void onReceive(Context context, Intent intent) {
            String responseStr = null;
            String flag = null;
            if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
            	flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
            	if (!TextUtils.isEmpty(flag)) {
            		/**站点的执行数据*/
            		if (flag.equals(vConstants.MYBOOKING_YEARCHECKSTATION_INTENT)){
            			// A missing response extra means the request failed, and a network-error
            			// toast is shown instead.
            			if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)){
            				responseStr = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
            				stations = JsonAnalytical.jsonStationsData(responseStr);
            				// Only a result of 1 counts as success; on success the stations are
            				// measured, saved and shown, and the article request follows, so
            				// articles load only after the stations.
            				if(stations.getIsSuccessful()==1){
            					/**2.计算距离*/
            					calcPodDistance();
            					/**3.年检套餐车检*/
            					GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
        						// The article request is a GET-style URL with the category, page
        						// and page size in the query string and no JSON body.
        						String url = globalStuff.getBaseUrl() + "api/Article/nianjianlist"+ "?"+"categoryId=" +88+"&P="+PageIndex+"&ps="+PageSize;
        						mWorkerFragment.startAsync(url, getComponentName().getClassName(),vConstants.MYBOOKING_YEARCHECKSTATION_VCHICLECHECK, null);
            				}else{
            					Toast.makeText(mContext, stations.getMessage(), Toast.LENGTH_SHORT).show();
            				}
            			}else{
            				responseStr = "网络错误";
            				Toast.makeText(mContext, responseStr, Toast.LENGTH_SHORT).show();
            			}
            			// Dismissed for success, failure and network error alike, so the initial
            			// dialog never stays up after a station response.
            			if (uiHelper != null) {
            				uiHelper.dismissProgressDialog();
            	        }
            		}
            		/**年检套餐车检执行数据*/
            		if (flag.equals(vConstants.MYBOOKING_YEARCHECKSTATION_VCHICLECHECK)){
            			if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)){
            				responseStr = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
            				// No success check here; the list is parsed and shown directly.
            				check = JsonAnalytical.jsonVehicleCheck(responseStr);
            				Booking_YearCheck_CheJianAdapter chejianAdapter =new Booking_YearCheck_CheJianAdapter(check.getCheckInfoList(),mContext);
            				chejianlist.setAdapter(chejianAdapter);
            				chejianlist.setOnItemClickListener(new OnItemClickListener() {
        						public void onItemClick(AdapterView<?> parent, View view,
        								int position, long id) {
        							Intent intent = new Intent(mContext,
        									NewsDetailActivity.class);
        							// The clicked row's id is read from check at click time, so it
        							// matches the list the current adapter was built from.
        							intent.putExtra("news_id", check.getCheckInfoList().get(position).getId());
        							mContext.startActivity(intent);
        						}
        					});
            			}else{
            				responseStr = "网络错误";
            				Toast.makeText(mContext,responseStr, Toast.LENGTH_SHORT).show();
            			}
            		}
            		/**维修站执行数据*/
            		if (flag.equals(vConstants.MYBOOKING_YEARCHECKSTATION_REPORT_INTENT)){
            			if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)){
            				responseStr = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
            				// The report field is assigned even when the response is unsuccessful,
            				// which stops later taps on the report tab from re-requesting.
            				report = JsonAnalytical.jsonReport(responseStr);
            				if(report.getIsSuccessful()==1){
            					// Each report item adds a new TextView, so the panel grows with
            					// the item count; the link to the user's own reports is shown and
            					// wired on every pass.
            					for (int z = 0; z <report.getReportList().size(); z++) {
            						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            						TextView textView = new TextView(mContext);
            						textView.setLayoutParams(params);
									reportLinear.addView(textView);
	            					textView.setText(report.getReportList().get(z).getContent());
	            					textView.setTextColor(Color.parseColor("#595757"));
	            					textView.setPadding(0, 10, 0, 5);
	            					TextView myreport = (TextView) findViewById(R.id.myreport);
	            					myreport.setVisibility(android.view.View.VISIBLE);
	            					myreport.setOnClickListener(new OnClickListener() {
										public void onClick(View v) {
											Intent intents = new Intent();
											intents.setClass(mContext,
													BookingYearCheckMyReportActivity.class);
											startActivity(intents);
										}
									});
            					}
            					// With no items, the loop never shows the link, so it is shown
            					// here; any successful response ends with the link visible.
            					if(report.getReportList().size()==0){
            						TextView myreport = (TextView) findViewById(R.id.myreport);
                					myreport.setVisibility(android.view.View.VISIBLE);
					            	myreport.setOnClickListener(new OnClickListener() {
										public void onClick(View v) {
											Intent intents = new Intent();
											intents.setClass(mContext,
													BookingYearCheckMyReportActivity.class);
											startActivity(intents);
										}
									});
            					}
            				}else{
            					Toast.makeText(mContext, report.getMessage(), Toast.LENGTH_SHORT).show();
            				}
            			}else{
            				responseStr = "网络错误";
            				Toast.makeText(mContext, responseStr, Toast.LENGTH_SHORT).show();
            			}
            		}
            		/**评论执行数据*/
            		if (flag.equals(vConstants.MYBOOKING_YEARCHECKSTATION_COMMENT_INTENT)){
            			if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)){
            				responseStr = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
            				// As with the report, a parsed response of any outcome blocks further
            				// comment requests.
            				serviceComment = JsonAnalytical.jsonServiceComment(responseStr);
            				if(serviceComment.getIsSuccessful()==1){
            					BookingYearCheckServiceCommentAdapter adapter = new BookingYearCheckServiceCommentAdapter(mContext,serviceComment.getList());
            					commentlist.setAdapter(adapter);
            				}else{
            					Toast.makeText(mContext, serviceComment.getMessage(), Toast.LENGTH_SHORT).show();
            				}
            			}else{
            				responseStr = "网络错误";
            				Toast.makeText(mContext, responseStr, Toast.LENGTH_SHORT).show();
            			}
            		}
            		/**维修站电话执行数据*/
            		if(flag.equals(vConstants.MYBOOKING_YEARCHECKSTATION_REPORT_TEL_INTENT)){
            			if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)){
            				responseStr = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
            				// Parsed once; the number's click listener below reads reportTelNo
            				// again when tapped.
            				reportTelNo = JsonAnalytical.jsonRepostTelNo(responseStr);
            				if(reportTelNo.getIsSuccessful()==1){
            					// One params object is shared by both views, each wrapping its
            					// content.
            					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            					ImageView imageView = new ImageView(mContext);
            					imageView.setBackgroundResource(R.drawable.bookingyearchecktakephone);
            					TextView textView = new TextView(mContext);
            					imageView.setLayoutParams(params);
            					imageView.setPadding(5, 20, 10, 5);
            					textView.setLayoutParams(params);
								phoneNewLinear.addView(textView);
								// The number's text view is added before the phone icon, so the
								// icon follows the number in the panel.
								phoneNewLinear.addView(imageView);
            					textView.setText(reportTelNo.getTelNo());
            					textView.setTextColor(Color.parseColor("#595757"));
            					textView.setPadding(0, -5, 10, 5);
            					textView.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										// ACTION_DIAL only opens the dialer with the number filled
										// in; an empty number does nothing.
										if (!TextUtils.isEmpty(reportTelNo.getTelNo().toString())){
											Intent intentphone = new Intent(Intent.ACTION_DIAL,
													Uri.parse("tel:" + reportTelNo.getTelNo().toString()));
													startActivity(intentphone);
											}
									}
								});
            				}else{
            					Toast.makeText(mContext, reportTelNo.getMessage(), Toast.LENGTH_SHORT).show();
            				}
            			}else{
            				responseStr = "网络错误";
            				Toast.makeText(mContext, responseStr, Toast.LENGTH_SHORT).show();
            			}
            		}
            	}
            }
        }
	}

}
