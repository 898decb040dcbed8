/*
 * Lets a logged-in user pick a booking date and time slot for a station, see a driving route to
 * it, enter an image verification code and submit the booking. Each onResume queues handler
 * message 100, which posts the encrypted availability request. UserHolidayReceiver parses the
 * reply, builds the calendar grid, draws the map and queues message 200 to fetch the code image.
 * Grid taps set dateBooked and the slot list, the popup sets timeSlot, and the OK button stores a
 * hash of the code locally before posting the booking with the fields assembled in initView. Every
 * request goes through the shared GenericWorkerFragment and returns through that receiver,
 * branched on its flag extra.
 */
package com.norrinix.cloudvehiclenew.activities.booking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.AMap.OnMarkerDragListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.overlay.DrivingRouteOverlay;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.adapters.AdapterUserHoliday;
import com.norrinix.cloudvehiclenew.adapters.NewsDateAdapter;
import com.norrinix.cloudvehiclenew.daos.BookCheckDao;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.booking.Book_ElectricCarDate;
import com.norrinix.cloudvehiclenew.models.booking.Book_ElectricCarDateInfo;
import com.norrinix.cloudvehiclenew.models.booking.Book_ElectricCarDate_DetailInfo;
import com.norrinix.cloudvehiclenew.models.booking.BookingCheckCode;
import com.norrinix.cloudvehiclenew.models.query.WeekendForQueryDateInfoEntity;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.CalenderData;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.BookCheckCodeResp;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.AMapUtil;
import com.norrinix.cloudvehiclenew.utils.ui.Booking_Success_Dialog;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.encrypt.util.AESHelper;
import com.encrypt.util.HashHelper;
import com.secret.util.SecretUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;

/**
 * The activity is its own click, location, route-search, map and marker listener and info-window
 * adapter; only the route result, map-loaded, info-window click and drag-start callbacks do any
 * work.
 */
public class Booking_Select_DateActivity extends RoboFragmentActivity
		implements OnClickListener, AMapLocationListener,
		OnRouteSearchListener, OnMapLoadedListener, OnMarkerClickListener,
		OnMarkerDragListener, OnInfoWindowClickListener, InfoWindowAdapter {
	private TextView title;
	private ImageView back;
	private CalenderData aCalenderData = new CalenderData();
	private View canlendar;
	private TextView show_text, learning_event_t;
	private GridView gridview;
	private FrameLayout tabPanel;
	/**
	 * 地图控件
	 */
	private MapView mMapView;
	/**
	 * 地图对象
	 */
	private AMap mAMap;
	/**
	 * 路径搜索
	 */
	private RouteSearch mRouteSearch;
	/**
	 * Holds the last route result that had at least one path; it is set only in
	 * onDriveRouteSearched.
	 */
	private DriveRouteResult driveRouteResult;
	/**
	 * setUpMap fills this from the current-location marker, so the route runs from the user's
	 * position.
	 */
	private LatLonPoint mStartPoint = null;// 起点
	/**
	 * setUpMap fills this from the station marker, so it ends up at the station.
	 */
	private LatLonPoint mEndPoint = null;// 终点

	/**
	 * searchRouteResult builds a query only when this is 2.
	 */
	private int mRouteType = 2;// 2代表驾驶模式
	/**
	 * searchRouteResult overwrites this with DrivingSaveMoney before every query.
	 */
	private int mDrivingMode = RouteSearch.DrivingDefault;
	private LocationManagerProxy mAMapLocManager = null;

	private UiHelper uiHelper;

	// 位置起点目标点
	private String mSationName;
	/**
	 * getView compares this with 1 to choose between two sets of marker layouts.
	 */
	private int mStationId;
	private LatLng mTargetLatLng, mCurrentLatLng;
	private Marker mTargetMarker;
	private Marker mStartMarker;
	private TextView diatanceTv;
	private TextView address;
	private ImageView booking_code;
	private TextView clickTextCode;
	private UserInformationDao userDao;
	private UserInformation userInfo;
	private BookCheckDao checkDao;
	private LinearLayout is_mainLayout;
	private TextView show_location;
	private LinearLayout select_location;
	private PopupWindow popupWindow;
	private LinearLayout red_edite;
	private RelativeLayout callPhoneRel;
	/**
	 * True until the first accepted date tap after each calendar build; turnNext and turnPass set
	 * it back to true, and getServerSendTime only preselects a date while it is true.
	 */
	private Boolean isFirest = true;
	// 点击事件

	private ImageView okBtn;
	private EditText booking_fill_code;
	private TextView phone;
	List<WeekendForQueryDateInfoEntity> dateInfoList;
	NewsDateAdapter queryDateAdapter;
	// 日历格子的图片与文字颜色
	private int selectedImg = R.drawable.date_selection_icon;
	private int selectableImg = R.drawable.query_calendar_off_tow;
	private int todaySelectableImg = R.drawable.is_taday;
	private int todaySelectedImg = R.drawable.is_taday_chose;
	private int selectableColor = R.color.calendarblue;
	private int selectedColor = R.color.white;

	/**
	 * Grid position of the highlighted date cell, with -1 meaning none; positions 0 to 6 hold the
	 * weekday headers, so real dates are always above 6.
	 */
	private int selectedId = -1;

	/**
	 * Date string sent as DateBooked; it is also passed to the calendar adapter as the send time,
	 * so rebuilt months receive the chosen date.
	 */
	private String dateBooked = "";
	/**
	 * Slot value sent as TimeSlot; while it is empty the OK button refuses to submit.
	 */
	private String timeSlot = "";
	// 请求参数
	private GenericWorkerFragment mWorkerFragment;
	/**
	 * Request body built in initView from the form bundle and completed with date, slot and code
	 * fields in onClick before it is encrypted.
	 */
	private JSONObject postjsonParams;

	private Bundle postImfort;

	private Editor editor;

	/**
	 * Slot list of the chosen date, shown by the popup; null means no date has been taken and
	 * makes the location selector show the full-booking toast.
	 */
	private List<Book_ElectricCarDate_DetailInfo> bookElectricCarDateDetailInfo;

	/**
	 * Id returned with the code image; it names the preferences file written when the booking is
	 * submitted.
	 */
	private String VerificationCodeId;
	private String successmessage = "";
	/**
	 * Parsed availability reply; its date list fills electricCarDateInfoList.
	 */
	private Book_ElectricCarDate httpResp;

	private UserHolidayReceiver userHolidaygetReceiver;

	/**
	 * Bookable dates from the server; each entry carries a date string, a full flag, a tip and its
	 * slot list.
	 */
	private List<Book_ElectricCarDateInfo> electricCarDateInfoList;
	/**
	 * Set by initAnchor from the station name's length.
	 */
	private Float anchorX, anchorY;

	AdapterUserHoliday simpleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_hotail);
		// 初始化错误报告类
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		// 获取从别的Activity传递过来的Intent
		getIntents();
		// Loads the current month into aCalenderData; the grid is not built until the availability
		// reply arrives.
		aCalenderData.getCurrentMonth();

		mMapView = (MapView) findViewById(R.id.map);
		// The map view must receive the saved state here and each later lifecycle call, which the
		// other lifecycle methods forward.
		mMapView.onCreate(savedInstanceState);
		initView();
		userDao = new UserInformationDao(this);
		GlobalStuff globalStuff = ((GlobalStuff) getApplicationContext());
		// The user record is attached to every check code stored through BookCheckDao.
		userInfo = userDao.getUserByAccount(globalStuff.getLoggedInUserName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		MobclickAgent.onResume(Booking_Select_DateActivity.this);
		setupWorkerFragmentIfNeeded();
		// Registers only once; the action is this class's name, the same name passed to
		// startAsync, so all three request replies land in this receiver.
		if (userHolidaygetReceiver == null) {
			userHolidaygetReceiver = new UserHolidayReceiver();

			registerReceiver(userHolidaygetReceiver,
					new IntentFilter(getComponentName().getClassName()));
		}
		// A fresh UiHelper is built on each resume because onPause kills the dialog and drops the
		// old one.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(Booking_Select_DateActivity.this);

		// 发送请求过程中调起滚动进度条
		Message msg = new Message();
		// Message 100 sends the availability request, so every return to this screen fetches the
		// dates again.
		msg.what = 100;
		handler.sendMessage(msg);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		MobclickAgent.onPause(Booking_Select_DateActivity.this);
		// The receiver checks uiHelper for null because replies can arrive after this point.
		uiHelper.killProgressDialog();
		uiHelper = null;
	}

	@Override
	protected void onDestroy() {
		// The receiver is removed here and not in onPause, so replies that arrive while paused are
		// still handled.
		if (userHolidaygetReceiver != null) {
			unregisterReceiver(userHolidaygetReceiver);
			userHolidaygetReceiver = null;
		}
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * 获取从别的Activity传递而来的数据
	 */

	public void getIntents() {
		// Missing coordinates default to 0, giving a point at latitude 0, longitude 0.
		Intent intent = getIntent();
		mSationName = intent.getStringExtra("podName");
		mTargetLatLng = new LatLng(intent.getDoubleExtra("lat", 0),
				intent.getDoubleExtra("lng", 0));
		mCurrentLatLng = new LatLng(intent.getDoubleExtra("currentLat", 0),
				intent.getDoubleExtra("currentLng", 0));
	}

	public void initMap() {
		// The map is set up only once, because mAMap stays non-null after the first reply, even
		// though the receiver calls this again for every successful availability reply.
		if (mAMap == null) {
			mAMap = mMapView.getMap();
			setUpMap();
		}
	}

	public void setUpMap() {
		mRouteSearch = new RouteSearch(this);
		mRouteSearch.setRouteSearchListener(this);
		// Centers on the station at zoom 12 until onMapLoaded refits the camera to both points.
		mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mTargetLatLng, 12));
		mAMap.setOnMapLoadedListener(this);
		mAMap.setOnMarkerClickListener(this);
		mAMap.setOnInfoWindowClickListener(this);
		mAMap.setInfoWindowAdapter(this);
		drawMarkers();
		// The markers are named the other way round: mTargetMarker sits on the current location
		// and mStartMarker on the station, so this start point is the user and the end point is
		// the station.
		mStartPoint = AMapUtil.convertToLatLonPoint(mTargetMarker.getPosition());
		mEndPoint = AMapUtil.convertToLatLonPoint(mStartMarker.getPosition());
		// This second RouteSearch replaces the one created at the top of the method, and the
		// listener is set again on the new object.
		mRouteSearch = new RouteSearch(this);
		mRouteSearch.setRouteSearchListener(this);
		searchRouteResult(mStartPoint, mEndPoint);

	}

	/**
	 * @param startPoint
	 *            开始经纬度坐标
	 * @param endPoint
	 *            结束经纬度坐标
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint,
				endPoint);
		// The mode is forced to the money-saving strategy, so the field's initial value is never
		// sent.
		mDrivingMode = RouteSearch.DrivingSaveMoney;
		if (mRouteType == 2) {// 驾车路径规划
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
					fromAndTo, mDrivingMode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路

			// The search runs asynchronously; its result arrives in onDriveRouteSearched.
			mRouteSearch.calculateDriveRouteAsyn(query);

		}
	}

	/**
	 * 初始化锚点位置
	 */
	private void initAnchor() {
		// Station names longer than 7 characters get the first anchor pair, shorter ones the
		// second.
		if (mSationName.length() > 7) {
			anchorX = 0.096f;
			anchorY = 0.5f;
		} else {
			anchorX = 0.106f;
			anchorY = 0.56f;
		}
	}

	public void drawMarkers() {
		// Station marker at mTargetLatLng with an icon rendered from getView; the next marker sits
		// on the current position with the getView1 icon. Both are draggable and use perspective.
		mStartMarker = mAMap.addMarker(new MarkerOptions()
				.anchor(0.08f, 0.8f)
				.position(mTargetLatLng)
				.title(mSationName)
				.snippet("")
				.icon(BitmapDescriptorFactory
						.fromBitmap(getViewBitmap(getView(mSationName, null))))
				.perspective(true).draggable(true));
		mTargetMarker = mAMap
				.addMarker(new MarkerOptions()
						.anchor(0.08f, 0.8f)
						.position(mCurrentLatLng)
						.title("当前位置")
						.snippet("")
						.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView1(
								"当前位置", null)))).perspective(true)
						.draggable(true));
	}

	/**
	 * 将View转换成bitmap
	 */
	public static Bitmap getViewBitmap(View view) {
		// Measuring with UNSPECIFIED lets the inflated view take its natural size; layout must run
		// before the drawing cache holds anything. The bitmap returned is the view's own drawing
		// cache.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

	/**
	 * 构建起点终点
	 */
	public View getView(String title, String text) {
		View view;
		// Four layouts: mStationId 1 picks the hq pair, and titles over 7 characters take the _db
		// variant, so an 8-character name with mStationId 1 uses marker_hq_db.
		if (mStationId == 1) {
			if (title.length() > 7) {
				view = getLayoutInflater().inflate(R.layout.marker_hq_db, null);
			} else {
				view = getLayoutInflater().inflate(R.layout.marker_hq, null);
			}
		} else {
			if (title.length() > 7) {
				view = getLayoutInflater().inflate(R.layout.marker_db, null);
			} else {
				view = getLayoutInflater().inflate(R.layout.marker, null);
			}
		}

		TextView text_title = (TextView) view.findViewById(R.id.marker_title);
		ImageView view1 = (ImageView) view.findViewById(R.id.marker_head);

		text_title.setText(title);
		return view;
	}

	/*
	 * 
	 * 构建起点终点
	 */
	public View getView1(String title, String text) {
		// A single fixed layout; the head image and title background are set here instead of in
		// the layout choice.
		View view = getLayoutInflater().inflate(R.layout.mark1, null);
		TextView text_title1 = (TextView) view.findViewById(R.id.marker_title);
		ImageView text_text = (ImageView) view.findViewById(R.id.marker_head);
		text_title1.setText(title);
		text_text.setBackgroundResource(R.drawable.servicenetwork_currentdriveicon);
		text_title1.setBackgroundResource(R.drawable.markinforedd);
		return view;
	}

	private void initCalendarAdapter(ArrayList<String> calendarData,
			String sendTime) {
		// Index 0 and 1 of the month info give the two values for the month title, and
		// getTodayIndex finds today's cell in the date list.
		ArrayList<Integer> thisMonthInfo = aCalenderData.getThisMonthInfo();
		ArrayList<String> datelist = aCalenderData.getDateList(calendarData);
		int tIndex = aCalenderData.getTodayIndex(datelist);

		TextView tx = (TextView) findViewById(R.id.calenderMonthTitle);
		tx.setText(aCalenderData.formatCharMonth(
				thisMonthInfo.get(0).intValue(),
				thisMonthInfo.get(1).intValue()));
		// getCalendarData prepends the seven weekday headers, which is why every date position in
		// the grid is above 6.
		queryDateAdapter = new NewsDateAdapter(this,
				getCalendarData(calendarData), electricCarDateInfoList,
				datelist, tIndex, sendTime);
		gridview.setAdapter(queryDateAdapter);

	}

	private void initView() {
		// The calendar grid is added to tabPanel before calenderGrid and its siblings are looked
		// up, because findViewById only searches views already attached.
		tabPanel = (FrameLayout) findViewById(R.id.tabPanel);
		canlendar = getLayoutInflater().inflate(R.layout.user_calendar_grid,
				null);
		tabPanel.addView(canlendar);

		gridview = (GridView) findViewById(R.id.calenderGrid);
		show_text = (TextView) findViewById(R.id.show_text);
		learning_event_t = (TextView) findViewById(R.id.learning_event_t);
		show_location = (TextView) findViewById(R.id.show_location);
		select_location = (LinearLayout) findViewById(R.id.select_location);
		red_edite = (LinearLayout) findViewById(R.id.red_edite);
		is_mainLayout = (LinearLayout) findViewById(R.id.is_mainLayout);

		okBtn = (ImageView) findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("选择预约时间");

		diatanceTv = (TextView) findViewById(R.id.diatanceTv);
		diatanceTv.setText(getIntent().getStringExtra("distance") + "KM");
		callPhoneRel = (RelativeLayout) findViewById(R.id.callPhoneRel);
		callPhoneRel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:0123456789"));
				startActivity(intent);

			}
		});
		address = (TextView) findViewById(R.id.address);
		address.setText(getIntent().getStringExtra("address"));
		clickTextCode = (TextView) findViewById(R.id.clickTextCode);
		// Replaces the code image with a bitmap built by BPUtil; VerificationCodeId keeps the
		// value from the last server reply.
		clickTextCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				booking_code.setImageBitmap(UiHelper.BPUtil.getinstance()
						.createBitmap());

			}
		});

		booking_code = (ImageView) findViewById(R.id.booking_code);
		booking_fill_code = (EditText) findViewById(R.id.booking_fill_code);

		// 请求参数获取
		postjsonParams = PostGlobalVariable
				.SetGlobalVariable(Booking_Select_DateActivity.this);

		postImfort = new Bundle();
		postImfort = null;
		// Form data from the previous screen; every get(...).toString() below needs its key
		// present in this bundle.
		postImfort = getIntent().getBundleExtra("fillIntoBundel");
		int IdPlaces = 100;
		String DEVICE_ID = getSharedPreferences("device_token",
				Context.MODE_PRIVATE).getString("token_number", "");
		if (TextUtils.isEmpty(DEVICE_ID)) {
			TelephonyManager tm = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			tm.getDeviceId();
		}
		// "是" maps to 1 and "否" to 0; any other value leaves IdPlaces at 100.
		if (postImfort.get("IdPlaces").equals("是")) {
			IdPlaces = 1;
		} else {
			if (postImfort.get("IdPlaces").equals("否")) {
				IdPlaces = 0;
			}
		}
		try {
			GlobalStuff applicationContext = ((GlobalStuff) getApplicationContext());
			postjsonParams.put("CustomerName", postImfort.get("CustomerName")
					.toString());
			// The document-type text is turned into a numeric id by AddPapersT.
			postjsonParams.put("PapersTypeId",
					AddPapersT(postImfort.get("PapersTypeId").toString()));
			postjsonParams.put("NationalId", postImfort.get("NationalId")
					.toString());
			postjsonParams.put("TelNo", postImfort.get("TelNo").toString());
			postjsonParams.put("IdPlaces", IdPlaces);
			postjsonParams.put("InvoiceNumber",
					postImfort.get("InvoiceNumber").toString());
			postjsonParams.put("InvoiceDate", postImfort.get("InvoiceDate")
					.toString());
			// ResidenceNumber is blanked whenever TelNo is empty, whatever the bundle holds for
			// it.
			if (TextUtils.isEmpty(postImfort.get("TelNo").toString())) {
				postjsonParams.put("ResidenceNumber", "");
			} else {
				postjsonParams.put("ResidenceNumber",
						postImfort.get("ResidenceNumber").toString());
			}

			// The same stationId extra and smallCategory value are sent as CentreId and ServiceId
			// in the availability request.
			postjsonParams.put("LicensingCentreId",
					getIntent().getStringExtra("stationId"));
			postjsonParams.put("ServiceTypeId",
					postImfort.get("smallCategory").toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		select_location.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The popup is built afresh on each tap so it lists the slots of the date chosen
				// last.
				if (bookElectricCarDateDetailInfo != null) {
					inintDocTypePopuWindow();
					if (popupWindow != null && !popupWindow.isShowing()) {
						popupWindow.setFocusable(true);
						popupWindow.setBackgroundDrawable(new BitmapDrawable());
						popupWindow.showAsDropDown(select_location);
					}

				} else {
					Toast.makeText(Booking_Select_DateActivity.this, "预约数已满",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Checks the text with contains in the order shown and returns the first match's id from 1 to
	 * 7; text matching none returns 0, so "护照" gives 7.
	 */
	private int AddPapersT(String papers) {
		int pap = 0;
		if (papers.contains("居民身份证"))
			pap = 1;
		else if (papers.contains("军官证"))
			pap = 2;
		else if (papers.contains("士兵证"))
			pap = 3;
		else if (papers.contains("军官离退休证"))
			pap = 4;
		else if (papers.contains("境外人员身份证"))
			pap = 5;
		else if (papers.contains("外交人员身份证"))
			pap = 6;
		else if (papers.contains("护照"))
			pap = 7;
		return pap;
	}

	/**
	 * Inserting at index i for i from 0 to 6 keeps the headers in order ahead of the existing
	 * dates, growing the list by seven.
	 */
	private ArrayList<String> getCalendarData(ArrayList<String> data) {
		List<String> list = Arrays.asList(
				new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" });

		for (int i = 0; i < list.size(); i++) {
			data.add(i, list.get(i));
		}

		return data;
	}

	private void createCalendar() {
		// Taps are judged by the drawable tag of the tapped cell, so header cells and cells with
		// other images do nothing.
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Integer imgTag = getImagTag(view);

				// 保证第一次选择的是当月
				if (isFirest == true) {
					if (imgTag == selectableImg
							|| imgTag == todaySelectableImg) {
						if (position > 6) {
							selectedId = queryDateAdapter.postions();
							changeSelection(parent, view,
									queryDateAdapter.postions(), false);
							isFirest = false;
						}
					}
				}
				// 选择当月日期
				if (imgTag == selectableImg) {
					// Plain selectable cells get the normal selected image; today's cell gets its
					// own selected image.
					changeSelection(parent, view, position, false);
				} else {
					if (imgTag == todaySelectableImg) {
						changeSelection(parent, view, position, true);
					}
				}

			}

			private int getImagTag(View view) {
				ImageView img = (ImageView) view.findViewById(R.id.ItemImage);
				Integer imgTag = (Integer) img.getTag();
				// Cells without a tag count as 0, which matches none of the image ids.
				return (imgTag == null) ? 0 : imgTag.intValue();
			}

			private void changeSelection(AdapterView<?> parent, View view,
					int position, Boolean isToday) {
				int targetImg;

				if (isToday)
					targetImg = todaySelectedImg;
				else
					targetImg = selectedImg;
				// Tapping the cell that is already selected, or tapping while isFirest is still
				// true, changes nothing.
				if (selectedId != position && isFirest != true) {
					if (electricCarDateInfoList.size() > 0 && position > 6) {
						TextView tx = (TextView) view
								.findViewById(R.id.ItemText);

						// The cell's date comes from its ItemText tag and is compared by parsed
						// time with each server date, so a cell changes only when its date appears
						// in the server list.
						for (int i = 0; i < electricCarDateInfoList.size(); i++) {
							long choiceTime = Regular.parseTime(tx.getTag()
									.toString());
							long nowTime = Regular
									.parseTime(electricCarDateInfoList.get(i)
											.getDate());
							if (choiceTime == nowTime) {
								bookElectricCarDateDetailInfo = null;
								bookElectricCarDateDetailInfo = electricCarDateInfoList
										.get(i)
										.getElectricCarDate_DetailInfoList();
								int isFull = electricCarDateInfoList.get(i)
										.getIsFull();
								// Only dates whose full flag is 0 can be selected; the slot list
								// above is taken even for full dates.
								if (isFull == 0 && position > 6) {

									changeNode(view, targetImg, selectedColor);
									// The previous cell is found by child index and set back to
									// its selectable image, keeping today's image if it was today.
									if (selectedId > 6) {
										View selectedView = parent
												.getChildAt(selectedId);
										changeNode(
												selectedView,
												(getImagTag(selectedView) == todaySelectedImg) ? todaySelectableImg
														: selectableImg,
												selectableColor);
									}
									// smallCategory "54" and "55" each get their own prompt text;
									// any other value gets the generic label.
									String smallCategory = (String) postImfort
											.get("smallCategory");
									if (smallCategory.equals("54")) {
										learning_event_t.setText("请选择学习场次");
									} else {
										if (smallCategory.equals("55")) {
											learning_event_t.setText("请选择上牌场次");
										} else {
											learning_event_t.setText("学习场次");
										}
									}

									show_location.setText("");
									selectedId = position;

									dateBooked = electricCarDateInfoList.get(i)
											.getDate();
									// show_location was just cleared, so this sets timeSlot to
									// empty and forces a new slot choice for the new date.
									timeSlot = show_location.getText()
											.toString();
								}
							}

						}
					}

				}
			}

			private void changeNode(View view, int drawble, int color) {
				ImageView img = (ImageView) view.findViewById(R.id.ItemImage);
				img.setImageResource(drawble);
				TextView tx = (TextView) view.findViewById(R.id.ItemText);
				tx.setTextColor(getResources().getColorStateList(color));
			}
		});
	}

	public void getServerSendTime() {
		electricCarDateInfoList.get(0).getDate();
		// The first server date sets the displayed month: it is split on "-", with part 0 read as
		// the year and part 1 as the month, so a "YYYY-MM-DD" string yields the year and month
		// numbers.
		String date = electricCarDateInfoList.get(0).getDate();

		String[] s = date.split("-");

		int years = Integer.parseInt(s[0]);
		int month = Integer.parseInt(s[1]);
		Boolean returnBack = true;
		if (electricCarDateInfoList != null) {
			if (isFirest == true) {
				for (int i = 0; i < electricCarDateInfoList.size(); i++) {
					// returnBack stops after the first date whose full flag is 0, so that date's
					// tip, slot list and date string are preselected; when every date is full
					// nothing is preselected.
					if (electricCarDateInfoList.get(i).getIsFull() == 0
							&& returnBack) {
						show_text.setText(electricCarDateInfoList.get(i)
								.getTip());
						String smallCategory = (String) postImfort
								.get("smallCategory");
						if (smallCategory.equals("54")) {
							learning_event_t.setText("请选择学习场次");
						} else {
							if (smallCategory.equals("55")) {
								learning_event_t.setText("请选择上牌场次");
							} else {
								learning_event_t.setText("学习场次");
							}
						}
						bookElectricCarDateDetailInfo = null;
						bookElectricCarDateDetailInfo = electricCarDateInfoList
								.get(i)
								.getElectricCarDate_DetailInfoList();

						dateBooked = electricCarDateInfoList.get(i).getDate();
						returnBack = false;
					}

				}
			}
		}
		// The grid is always built for the first server date's month, whichever date was
		// preselected.
		ArrayList<String> data = aCalenderData.getSpecialMonth(years, month);
		initCalendarAdapter(data, dateBooked);
	}

	// 下一月
	public void turnNext(View v) {
		// Does nothing before the first availability reply; afterwards it rebuilds the grid for
		// the next month and resets isFirest so the next tap goes through the first-selection
		// path.
		if (electricCarDateInfoList != null) {
			ArrayList<String> data = aCalenderData.getNextMonth();
			initCalendarAdapter(data, dateBooked);
			isFirest = true;
		}

	}

	// 上个月
	public void turnPass(View v) {

		// Same as turnNext but for the previous month.
		if (electricCarDateInfoList != null) {
			ArrayList<String> data = aCalenderData.getPreviewMonth();
			initCalendarAdapter(data, dateBooked);
			isFirest = true;
		}

	}

	private void inintDocTypePopuWindow() {
		// The popup matches the selector's width and uses the screen width as its height; it is
		// focusable, so it closes on outside touch.
		int mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int width = select_location.getWidth();

		View popupWindow_view1 = getLayoutInflater().inflate(
				R.layout.user_holiday_list, null, false);
		popupWindow = new PopupWindow(popupWindow_view1, width, mScreenWidth,
				true);

		popupWindow.setOutsideTouchable(true);

		ListView mListView = (ListView) popupWindow_view1
				.findViewById(R.id.holiday_list);
		simpleAdapter = new AdapterUserHoliday(
				Booking_Select_DateActivity.this, bookElectricCarDateDetailInfo);

		mListView.setAdapter(simpleAdapter);

		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Slots whose full flag is not 0 ignore taps and leave the popup open.
				if (bookElectricCarDateDetailInfo.get(position).getFull() == 0) {
					learning_event_t.setText("学习场次");

					timeSlot = bookElectricCarDateDetailInfo.get(position)
							.getValue();
					String fullname = bookElectricCarDateDetailInfo
							.get(position).getFullName();
					// The label is cut just after the last "）"; when it has none, lastIndexOf
					// gives -1 and the label becomes empty.
					show_location.setText(fullname.substring(0,
							fullname.lastIndexOf("）") + 1));
					simpleAdapter.setSeclection(position);
					simpleAdapter.notifyDataSetChanged();

					popupWindow.dismiss();

				}

			}

		});

	}

	private void setupWorkerFragmentIfNeeded() {
		// The fragment is found by tag first, so a recreated activity reuses the existing worker
		// instead of adding another.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ok_btn:
			// The popup is dismissed first so the check below only needs it to have been opened at
			// least once.
			if (popupWindow!=null&&popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// A slot must be chosen and the popup must have been created; otherwise the else
			// branch asks the user to choose a session.
			if (popupWindow!=null&&!popupWindow.isShowing() && !TextUtils.isEmpty(timeSlot)) {
				if (TextUtils
						.isEmpty(booking_fill_code.getText().toString().trim())) {

					Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else {
					// 获取对应的用户号
					GlobalStuff globalStuff = ((GlobalStuff) getApplicationContext());
					TelephonyManager tm = (TelephonyManager) this
							.getSystemService(Context.TELEPHONY_SERVICE);
					String imie = tm.getDeviceId();
					String ANDROID_ID = android.provider.Settings.System
							.getString(this.getContentResolver(),
									android.provider.Settings.System.ANDROID_ID);
					// Empty device ids fall back to "aa" and "00" so the hash input always has all
					// four parts.
					if (TextUtils.isEmpty(imie)) {
						imie = "aa";
					}
					if (TextUtils.isEmpty(ANDROID_ID)) {
						ANDROID_ID = "00";
					}
					// The key is a hash of user name, device id, Android id and the typed code;
					// the first 31 characters, indices 0 to 30, are kept.
					String miyao = HashHelper.sha(globalStuff
							.getLoggedInUserName()
							+ imie
							+ ANDROID_ID
							+ booking_fill_code.getText().toString());
					String subMiYao = miyao.substring(0, 31);

					String hashCheckCode = HashHelper.encrypt(booking_fill_code
							.getText().toString(), subMiYao);
					// The hashed code and key go to a preferences file named after the user and to
					// the check-code table; submission stops with an error toast only when both
					// still read empty.
					SharedPreferences sp = this.getSharedPreferences(
							globalStuff.getLoggedInUserName(),
							Context.MODE_PRIVATE);
					editor = sp.edit();
					editor.putString("checkcode", hashCheckCode);
					editor.putString("subMiYao", subMiYao);
					editor.commit();
					checkDao = new BookCheckDao(this);
					BookingCheckCode checkCode = new BookingCheckCode();
					checkCode.setCheckCode(hashCheckCode);
					checkCode.setUser(userInfo);
					checkDao.add(checkCode);

					if (TextUtils.isEmpty(sp.getString("checkcode", ""))
							&& TextUtils.isEmpty(checkDao
									.getBooking_CheckCodeByAccount(
											globalStuff.getLoggedInUserName())
									.getCheckCode())) {
						Toast.makeText(this, "预约失败，错误代码0201，建议您更换手机再试！",
								Toast.LENGTH_SHORT).show();
						return;
					} else {
						editor.clear();
						checkDao.clearTable();
					}
					// 存储验证码
					Editor editor3 = getSharedPreferences(VerificationCodeId,
							Context.MODE_PRIVATE).edit();
					// This file is named by the VerificationCodeId from the last code reply and
					// keeps the user name, that id and the raw typed code.
					editor3.putString("LoggedInUserName",
							globalStuff.getLoggedInUserName());
					editor3.putString("VerificationCodeId", VerificationCodeId);
					editor3.putString("checkcode", booking_fill_code.getText()
							.toString());
					editor3.commit();
					// 此处为了调用唯一标示确认登录
					SharedPreferences sharedPrefs = getSharedPreferences(
							"device_token", Context.MODE_PRIVATE);
					// 用户当前的Passport 以此为请求标示界定字段
					String passPort = sharedPrefs.getString("PASSPORT", "");

					// 获取当前时间
					String nowtime = SecretUtils.getTimeData();

					try {
						// Completes the body built in initView with the chosen date, slot,
						// passport, timestamp and the trimmed code.
						postjsonParams.put("DateBooked", dateBooked);
						postjsonParams.put("TimeSlot", timeSlot);
						postjsonParams.put("EditNewItemAfter", passPort);
						postjsonParams.put("NowDateTime", nowtime);
						postjsonParams.put("ItemDAShaZiLaiPo", booking_fill_code
								.getText().toString().trim());
						// CanShowIt is the AES of passport, user name and timestamp joined by
						// commas; if it fails the request is sent without it.
						try {
							postjsonParams
									.put("CanShowIt",
											AESHelper.encrypt(passPort + ","
													+ globalStuff
															.getLoggedInUserName()
													+ "," + nowtime));
						} catch (Exception e) {
							e.printStackTrace();
						}
						uiHelper.showProgressDialog();
						String url = globalStuff.getBaseUrl()
								+ "api/bookingapi/PostBookingData";
						String encryptData;
						try {
							// The whole body is AES-encrypted and wrapped as PostData with
							// PostType 2, the same envelope as the other two requests.
							encryptData = AESHelper.encrypt(postjsonParams
									.toString());
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("PostData", encryptData);
							jsonObject.put("PostType", 2);

							// The reply returns with the POST_USER_USERHOLIDAY_IMFORT_INTENT flag
							// and is handled by the second receiver branch.
							mWorkerFragment
									.startAsync(
											url,
											getComponentName().getClassName(),
											vConstants.POST_USER_USERHOLIDAY_IMFORT_INTENT,
											jsonObject.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else {
				
				Toast.makeText(this, "请选择学习场次后再提交", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}



	/**
	 * The dialog's button dismisses it and opens HomeActivity with CLEAR_TOP, removing this screen
	 * if HomeActivity is below it in the stack.
	 */
	private void succussDialog(String successmessage) {
		final Booking_Success_Dialog dialog = new Booking_Success_Dialog(this,
				true);
		dialog.setTitle("提示");
		dialog.setMessage(successmessage);
		dialog.setInteractionMode(0);
		dialog.setPositiveButton("", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 弹框取消
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(Booking_Select_DateActivity.this,
						HomeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

	}

	/**
	 * The failure dialog can't be closed by an outside tap; its negative button only dismisses it
	 * and leaves the form as it was.
	 */
	private void succussDialogLoser(String successmessage) {
		final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(
				this);
		dialog.setDialogTitle("提示");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(successmessage);
		dialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 弹框取消
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	/**
	 * The location listener callbacks are empty; positions come from the intent extras instead.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * Returning null from both adapter methods leaves the map's default info window in use.
	 */
	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		marker.hideInfoWindow();
	}

	@Override
	public void onMarkerDrag(Marker arg0) {

	}

	@Override
	public void onMarkerDragEnd(Marker arg0) {

	}

	@Override
	public void onMarkerDragStart(Marker marker) {
		// Because the station marker's title is the station name, dragging any marker hides its
		// info window once the map exists.
		if (mAMap != null) {
			if (mStartMarker.getTitle().equals(mSationName)) {
				marker.hideInfoWindow();
			}
		} else {
			marker.showInfoWindow();
		}
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		// Returning false leaves marker taps to the map's default handling.
		return false;
	}

	@Override
	public void onMapLoaded() {
		// Fits both the station and the current position on screen with a 12-pixel padding once
		// map tiles are loaded.
		LatLngBounds bounds = new LatLngBounds.Builder().include(mTargetLatLng)
				.include(mCurrentLatLng).build();
		mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 12));
	}

	@Override
	public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		// The same car icon is used for both ends of the route.
		BitmapDescriptor bd = BitmapDescriptorFactory
				.fromResource(R.drawable.car);
		// A code of 0 is success; a failure or an empty path list shows the same network or GPS
		// toast.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveRouteResult = result;
				// Only the first returned path is drawn.
				DrivePath drivePath = driveRouteResult.getPaths().get(0);
				DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
						this, mAMap, drivePath,
						driveRouteResult.getStartPos(),
						driveRouteResult.getTargetPos()) {
					@Override
					protected BitmapDescriptor getStartBitmapDescriptor() {
						return bd;
					}

					@Override
					protected BitmapDescriptor getEndBitmapDescriptor() {
						return bd;
					}
				};
				// removeFromMap runs before addToMap, then the camera zooms to the drawn route.
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();
			} else {
				Toast.makeText(this, "获取经纬度失败,请检查网络或者GPS是否开启",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "获取经纬度失败,请检查网络或者GPS是否开启",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

	}

	@Override
	public void onLocationChanged(AMapLocation arg0) {

	}

	// HTTP request response
	protected class UserHolidayReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replies without the flag extra or with an empty flag are ignored and leave the
			// progress dialog showing.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);

				if (!TextUtils.isEmpty(flag)) {
					if (flag.equals(vConstants.USER_USERHOLIDAY_IMFORT_INTENT)) {

						String message;
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							// 格式化 字符 进行的值填充到对象中
							httpResp = JsonAnalytical.jsonBookData(str);

							// Only a successful reply with at least one date shows the main layout
							// and starts the calendar, map and code-image steps, in that order;
							// getServerSendTime must run first because it fills the slot list and
							// dateBooked the calendar uses.
							if (httpResp.getIsSuccessful() == 1) {
								electricCarDateInfoList = httpResp
										.getElectricCarDateInfoList();
								if (electricCarDateInfoList != null
										&& electricCarDateInfoList.size() > 0) {

									is_mainLayout.setVisibility(View.VISIBLE);
									getServerSendTime();
									createCalendar();
									initMap();
									Message msg = new Message();
									msg.what = 200;
									// Message 200 fetches the verification code image only after
									// dates exist.
									handler.sendMessage(msg);
								} else {
									Toast.makeText(
											Booking_Select_DateActivity.this,
											"暂无可预约数据", Toast.LENGTH_SHORT)
											.show();
								}

								// 最近一次请求的返回的结果标志位
								vConstants.SUCCESS_RETURN_FLAG = -1;
								// The shared static flag is reset to -1 whenever the request
								// succeeds, including when no dates came back.
								message = vConstants.UI_MSG_POST_SUCCEEDED;

							} else {
								message = httpResp.getMessage();
								Toast.makeText(
										Booking_Select_DateActivity.this,
										message, Toast.LENGTH_SHORT).show();
							}
						} else {
							message = vConstants.UI_MSG_INTENT_ERROR;
							Toast.makeText(Booking_Select_DateActivity.this,
									message, Toast.LENGTH_SHORT).show();
						}
					} else if (flag
							.equals(vConstants.POST_USER_USERHOLIDAY_IMFORT_INTENT)) {
						String message;
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							// 格式化 字符 进行的值填充到对象中
							BookCheckCodeResp httpResp = Json2Bean
									.httpResponseBookCheckCode(str);

							// On success the code hash is recomputed from the current text box and
							// stored again, now with the booking id, in both preferences and the
							// check-code table.
							if (httpResp.getIsSuccessful() == 1) {
								GlobalStuff globalStuff = ((GlobalStuff) getApplicationContext());
								TelephonyManager tm = (TelephonyManager) Booking_Select_DateActivity.this
										.getSystemService(Context.TELEPHONY_SERVICE);
								String imie = tm.getDeviceId();
								String ANDROID_ID = android.provider.Settings.System
										.getString(
												Booking_Select_DateActivity.this
														.getContentResolver(),
												android.provider.Settings.System.ANDROID_ID);
								if (TextUtils.isEmpty(imie)) {
									imie = "aa";
								}
								if (TextUtils.isEmpty(ANDROID_ID)) {
									ANDROID_ID = "00";
								}
								String miyao = HashHelper
										.sha(globalStuff.getLoggedInUserName()
												+ imie
												+ ANDROID_ID
												+ booking_fill_code.getText()
														.toString());
								String subMiYao = miyao.substring(0, 31);

								String hashCheckCode = HashHelper.encrypt(
										booking_fill_code.getText().toString(),
										subMiYao);
								SharedPreferences sp = Booking_Select_DateActivity.this
										.getSharedPreferences(globalStuff
												.getLoggedInUserName(),
												Context.MODE_PRIVATE);
								editor = sp.edit();
								editor.putString("checkcode", hashCheckCode);
								editor.putString("subMiYao", subMiYao);
								editor.putString("bussinessId", httpResp.getBookingId());
								editor.commit();
								checkDao = new BookCheckDao(
										Booking_Select_DateActivity.this);
								BookingCheckCode checkCode = new BookingCheckCode();
								checkCode.setCheckCode(hashCheckCode);
								checkCode.setBookingId(httpResp.getBookingId());
								checkCode.setUser(userInfo);
								checkDao.add(checkCode);
								// 最近一次请求的返回的结果标志位
								vConstants.SUCCESS_RETURN_FLAG = -1;

								// The server's success message is handed to the success dialog.
								successmessage = httpResp.getMessage();
								succussDialog(successmessage);
							} else {
								message = httpResp.getMessage();
								succussDialogLoser(message);
							}
						} else {
							// With no response body the success-style dialog is used anyway,
							// telling the user to check their bookings later.
							message = "网络异常！稍后请到“个人中心”的“我的预约”查看预约是否成功";
							succussDialog(message);
						}
					} else if (flag.equals(vConstants.BOOKING_GET_CODE)) {

						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							// 格式化 字符 进行的值填充到对象中
							HttpResp httpResp = JsonAnalytical.jsonBookCode(str);

							// 返回成功则显示图片验证码
							if (httpResp.getIsSuccessful() == 1) {
								// The image comes as a string turned into a bitmap by SecretUtils,
								// and its id replaces VerificationCodeId for the next submission.
								Bitmap bm = SecretUtils.stringtoBitmap(httpResp
										.getPicUrl());
								booking_code.setImageBitmap(bm);
								VerificationCodeId = httpResp
										.getVerificationCodeId();
							}
						} else {
							String message = vConstants.UI_MSG_INTENT_ERROR;
							Toast.makeText(Booking_Select_DateActivity.this,
									message, Toast.LENGTH_SHORT).show();
						}
					}
					// Runs after any non-empty flag, matched or not, and skips the dismiss when
					// onPause has already dropped uiHelper.
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
				}
			}
		}
	}

	/**
	 * Both messages run on the main thread; uiHelper must exist, which holds because onResume
	 * creates it before sending message 100.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				// Shows progress until the receiver dismisses it on the reply.
				uiHelper.showProgressDialog();
				// 获取全局变量中的请求地址前缀
				GlobalStuff globalStuff = ((GlobalStuff) getApplicationContext());
				String url = globalStuff.getBaseUrl()
						+ "api/bookingapi/GetBookingCount";
				// 此处为了调用唯一标示确认登录
				SharedPreferences sharedPrefs = getSharedPreferences(
						"device_token", Context.MODE_PRIVATE);
				// 用户当前的Passport 以此为请求标示界定字段
				String passPort = sharedPrefs.getString("PASSPORT", "");

				// 获取当前时间
				String nowtime = SecretUtils.getTimeData();
				try {
					JSONObject jsonParams = PostGlobalVariable
							.SetGlobalVariable(Booking_Select_DateActivity.this);
					// The station and service ids come from the same extras used for
					// LicensingCentreId and ServiceTypeId in initView.
					jsonParams.put("CentreId", getIntent().getStringExtra("stationId"));
					jsonParams.put("ServiceId", getIntent()
							.getBundleExtra("fillIntoBundel")
							.get("smallCategory"));
					jsonParams.put("EditNewItemAfter", passPort);
					jsonParams.put("NowDateTime", nowtime);
					try {
						// As in onClick, a failing CanShowIt encryption only drops that field.
						jsonParams.put("CanShowIt",
								AESHelper.encrypt(passPort + ","
										+ globalStuff.getLoggedInUserName()
										+ "," + nowtime));
					} catch (Exception e) {
						e.printStackTrace();
					}
					String encryptData;
					try {
						encryptData = AESHelper.encrypt(jsonParams.toString());
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("PostData", encryptData);
						jsonObject.put("PostType", 2);
						// The reply carries the USER_USERHOLIDAY_IMFORT_INTENT flag and is handled
						// by the first receiver branch.
						mWorkerFragment.startAsync(
								url,
								getComponentName().getClassName(),
								vConstants.USER_USERHOLIDAY_IMFORT_INTENT,
								jsonObject.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			case 200:
				// 获取全局变量中的请求地址前缀
				GlobalStuff globalStuffS = ((GlobalStuff) getApplicationContext());
				// The code request sends only the base fields, passport, timestamp and CanShowIt.
				String codeUrl = globalStuffS.getBaseUrl()
						+ "api/BookingApi/GetDianCheVerificationCode";
				// 此处为了调用唯一标示确认登录
				SharedPreferences codesharedPref = getSharedPreferences(
						"device_token", Context.MODE_PRIVATE);
				// 用户当前的Passport 以此为请求标示界定字段
				String codepassPort = codesharedPref.getString("PASSPORT", "");
				// 获取当前时间
				String codenowtime = SecretUtils.getTimeData();
				try {
					JSONObject jsonParams = PostGlobalVariable
							.SetGlobalVariable(Booking_Select_DateActivity.this);

					jsonParams.put("EditNewItemAfter", codepassPort);
					jsonParams.put("NowDateTime", codenowtime);
					// Here CanShowIt is inside the outer try, so an encryption failure skips the
					// whole request.
					jsonParams.put("CanShowIt",
							AESHelper.encrypt(codepassPort + ","
									+ globalStuffS.getLoggedInUserName() + ","
									+ codenowtime));
					String encryptData;
					try {
						encryptData = AESHelper.encrypt(jsonParams.toString());
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("PostData", encryptData);
						jsonObject.put("PostType", 2);
						// The reply carries the BOOKING_GET_CODE flag and fills the code image and
						// VerificationCodeId.
						mWorkerFragment.startAsync(codeUrl,
								getComponentName().getClassName(),
								vConstants.BOOKING_GET_CODE,
								jsonObject.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}
		};
	};
}
