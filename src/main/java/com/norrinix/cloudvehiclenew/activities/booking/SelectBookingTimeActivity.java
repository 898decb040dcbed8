/*
 * Lets a user pick a time slot at a chosen service station and submit a booking, while an AMap map
 * shows the route from the user's position to the station. getintent reads coordinates, station
 * and customer details from Intent extras. initLayout then fills the header, and initMap draws two
 * markers and either requests a driving route or, within 100 m, only posts a toast. Network calls
 * go through a retained GenericWorkerFragment, whose replies come back as broadcasts whose action
 * is this class name and are handled by NormalBroadcastReceiver. Tapping the time row loads and
 * caches the bookable slots, and picking one from the popup list sets chooseTimeStr and, through
 * messageHandler, the booked date. Tapping the submit row posts the booking, and on success the
 * result popup saves it to the local database and builds an in-app message.
 */
package com.norrinix.cloudvehiclenew.activities.booking;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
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
import com.amap.api.services.route.WalkRouteResult;
import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.adapters.SelectBookingTimeLv;
import com.norrinix.cloudvehiclenew.daos.BookingDao;
import com.norrinix.cloudvehiclenew.daos.PodDao;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.booking.BookableTimeHttpResp;
import com.norrinix.cloudvehiclenew.models.booking.Booking;
import com.norrinix.cloudvehiclenew.models.booking.BookingDayTimeHttpResp;
import com.norrinix.cloudvehiclenew.models.booking.BookingVm;
import com.norrinix.cloudvehiclenew.models.licensingcentre.Pod;
import com.norrinix.cloudvehiclenew.models.message.MessageBuilder;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.AMapUtil;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, map, marker, info-window and route-search listener, so every callback
 * works on the same shared fields declared below.
 */
public class SelectBookingTimeActivity extends FragmentActivity implements View.OnClickListener,
        AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.OnMarkerDragListener,
        AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {
    /**
     * Same object as this, kept as a Context for the dialogs, DAOs and toasts created inside
     * anonymous classes.
     */
    private Context mContext = this;
	/**
	 * Read once in getintent to fill smallType from the "Reservation1" key, with "999999" when the
	 * key is absent.
	 */
	private SharedPreferences sharedPreference;
	private BitmapDescriptorFactory factory;
	private ProgressDialog progressdialog;	
	private DriveRouteResult driveRouteResult;// 驾车规划结果对象
	private RelativeLayout linear,linear1;
	private TextView time1,time2;
	/**
	 * Booking date as yyyy-MM-dd, set only by message 100 after a slot is picked; setBooking sends
	 * it as DateBooked.
	 */
	private String data;
	/**
	 * currlat/currlng are the user's position and lat1/lng1 the station's, all taken from Intent
	 * extras; mdistances is the straight-line gap between them in metres.
	 */
	private double currlat, currlng,lat1, lng1,mdistances;
	/**
	 * distance1 is shown with "km" appended in setDate; subData holds the same text as data and
	 * goes into the stored date and the message text.
	 */
	private String distance1, address1,subData;
	private TextView serviceStation, distance, address, phoneTx,tomorrow, dayAfterTomorrow;
	private String serviceStationName;
	private ImageView back,delete;
	/**
	 * Set once the "already nearby" toast has been posted.
	 */
	private boolean mflag;
	/**
	 * marker1 is the user and marker2 the station, both built at the end of getintent; initMap and
	 * onMapLoaded need them non-null, so getintent must run first.
	 */
	private LatLng marker1,marker2;
	private PopupWindow popupWindow;
	private LinearLayout layout,chooseTimeLayout,linearMapLayout;
    private BitmapDescriptor bd;
    private ListView listView;
    private String type;
    private View select_view;
    private int screenWidth,screenHeight;
    /**
     * IsSuccessful value of the last booking POST reply, 1 for success and 0 for failure. It must
     * be set before initPopupWindow runs, because that method reads it to pick the title and to
     * decide whether to save.
     */
    private int postSuccessFlag;
    private String plateType;
    private int stationId,bigTypeID;
    private String smallType,identification,telephone,name;
    private float[] results;
    private TextView pop_title;
    private TextView textView;
	/**
	 * 1 means tomorrow and 2 the day after. It is static, so all instances share it, and it is
	 * reset to 1 on every onResume. List taps and message 100 read it to decide which date the
	 * chosen slot belongs to.
	 */
	private static int whichDay;
	private SelectBookingTimeLv timeAdapter;
	private String smallCategory;
	private String worksmalltypeName;
	private String bigCategory;
	private int flagsWeek;
	private String weekStr;
    private BookingVm bookingInfo;
    /**
     * Slot text taken from the list, for example "09:00-10:00". While it is empty, onClick refuses
     * to submit.
     */
    private String chooseTimeStr = "";
    /**
     * Slot-picker popup, built by initTimePopupWindow and reused until onTouchEvent clears it.
     */
    private PopupWindow popupWindow1;
	/**
	 * searchRouteResult handles only the value 2.
	 */
	private int routeType = 2;// 2代表驾车路线规划
	// 模式类型
	private int drivingMode = 0;// 驾车默认
    
    /**
     * Registered in onResume and unregistered only in onDestroy, so replies still arrive while the
     * activity is paused.
     */
    private NormalBroadcastReceiver broadcastReceiver;
    /**
     * Bookable slots for both days from the server, each tagged with BookDay 1 or 2. It is null
     * until the first successful fetch; after that, the time row reuses it without fetching again.
     */
    private ArrayList<BookingDayTimeHttpResp> mTimeLost;
    /**
     * Looked up or created in onResume; onClick and setBooking use it, so they rely on onResume
     * having run.
     */
    private GenericWorkerFragment mWorkerFragment;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.selectservice_station_time);
		
		 //获取未捕获的异常
        CrashHandler crashHandler = CrashHandler.getInstance();  
        crashHandler.init(this);  
        
        // mapView.onCreate must receive the saved state before the map is used.
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        
        // Order matters here: getintent fills the fields that setDate inside initLayout and the
        // markers in initMap read.
        getintent();
        initLayout();
        initMap();
       
	}
	
	@Override
	protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);
        mapView.onResume();
        
        // The fragment-manager lookup by tag reuses a worker fragment that is already attached, so
        // a fresh one is only added when none exists.
        setupWorkerFragmentIfNeeded();
        
        if (broadcastReceiver == null) {
            broadcastReceiver = new NormalBroadcastReceiver();
            // The filter's action is this class's full name, the same string handed to startAsync,
            // so only replies addressed to this screen are received.
            registerReceiver(broadcastReceiver,
                             new IntentFilter(getComponentName()
                                                     .getClassName()));
        }
        
        // Each return to the screen resets the day selection to tomorrow.
        whichDay = 1;
		
	}
    
	@Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        mapView.onPause();
        super.onPause();
    }
	
	@Override
    protected void onDestroy() {
        // The map view's lifecycle calls mirror those in onCreate, onResume and onPause. The
        // receiver is unregistered only if it was registered, then nulled.
        mapView.onDestroy();
        mWorkerFragment = null;
        if(broadcastReceiver != null) {
        	unregisterReceiver(broadcastReceiver);
        	broadcastReceiver = null;
        }
        super.onDestroy();
    }
    
	/*
	 * 查询当前登录用户在本地数据库中的预约记录id，未登录时返回-1
	 */
	private int getBookingIdInDb() {
		GlobalStuff globalStuff = (GlobalStuff) this.getApplicationContext();
		int bookingIdByAccount;
		if (!TextUtils.isEmpty(globalStuff.getLoggedInUserName())) {
			BookingDao bookingDao = new BookingDao(mContext);
			bookingIdByAccount = bookingDao.getBookingIdByAccount(globalStuff.getLoggedInUserName());
		} else {
			bookingIdByAccount = -1;
		}
		return bookingIdByAccount;
	}
    
	/**
	 * Saves the booking just confirmed by the server into the local database, linking it to the
	 * Pod found by stationId and, when one exists, to the logged-in user's record. Nothing is
	 * stored when no user is logged in. smallCategory must be a numeric string, or parseInt
	 * throws.
	 */
	protected void InsetDataBase() {
		PodDao podDao = new PodDao(mContext);
		Pod pod = podDao.getPodById(stationId);
		
		BookingDao bookingDao = new BookingDao(mContext);
		Booking booking = new Booking();
		booking.setCustomerName(name);
		booking.setIdentification(identification);
		booking.setTelNo(telephone);
		booking.setStatus(String.valueOf(0));
		booking.setPlateNo(plateType);
		booking.setServiceTypeId(Integer.parseInt(smallCategory));
		booking.setServiceName(worksmalltypeName);
		booking.setMachineId(getLocalMacAddress());//预约订单的mac地址
		// The stored date is subData, two spaces, then the full slot text, for example the date
		// followed by "  09:00-10:00".
		booking.setDateBooked(subData + "  " + chooseTimeStr);
		booking.setIsRead(false);
		
		// Takes the text before the last '-' as the start time, so "09:00-10:00" gives "09:00".
		// chooseTimeStr must contain a '-', or substring receives an end index of -1 and throws.
		String startTime = chooseTimeStr.substring(0,
												   chooseTimeStr.lastIndexOf('-')).trim();
		
		// Holds the slot's start moment as text, subData plus a space plus the start time, for
		// example the date followed by " 09:00", parsed below in the default time zone.
		String endTime = subData +" "+startTime;
		// "HH" is the 24-hour field, so the start time is read under that pattern. If parsing
		// fails, millionSeconds stays 0 and the stored start time is 0.
		java.text.DateFormat sdf= new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date;
		long millionSeconds = 0;
		try {
			date = sdf.parse(endTime);
			millionSeconds = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Converts milliseconds to Unix seconds and passes them through a String to reach int;
		// parseInt throws if the seconds exceed the int range.
		booking.setBookingStartTime(Integer.parseInt(String.valueOf(millionSeconds / 1000)));
		
		
		booking.setPod(pod);
		
		GlobalStuff globalStuff = (GlobalStuff) this.getApplicationContext();
		// Only a logged-in user gets a stored booking; the user link stays unset when the account
		// has no local record.
		if (!TextUtils.isEmpty(globalStuff.getLoggedInUserName())) {
			UserInformationDao userDao = new UserInformationDao(mContext);
			UserInformation user = userDao.getUserByAccount(globalStuff.getLoggedInUserName());
			if (user != null) {
				booking.setUser(user);
			}
			
			bookingDao.add(booking);
		}
		
	}
	
	
	/*
	 * 获取传过类上一个页面传过来的值 postion 并且对类的全局变量进行赋值
	 */
	public void getintent() {
		// The user's position is read with getFloatExtra and the station's lat1/lng1 with
		// getDoubleExtra; all four default to 0 when missing.
		currlat = this.getIntent().getFloatExtra("lat", 0);
		currlng = this.getIntent().getFloatExtra("lng", 0);
		distance1  = this.getIntent().getStringExtra("distance");
		address1 = this.getIntent().getStringExtra("ascii_address");
		serviceStationName =this.getIntent().getStringExtra("serviceName");
		
		lat1 = this.getIntent().getDoubleExtra("lat1", 0);
		lng1 = this.getIntent().getDoubleExtra("lng1", 0);
		
		sharedPreference = getSharedPreferences("getReservation1", Context.MODE_PRIVATE);
		smallType = sharedPreference.getString("Reservation1", "999999");	
		
		stationId = this.getIntent().getIntExtra("stationId", 0);
		smallCategory = this.getIntent().getStringExtra("smallCategory");
		bigCategory = this.getIntent().getStringExtra("bigCategory");
		
		name = this.getIntent().getStringExtra("name");
		identification = this.getIntent().getStringExtra("identification");
		worksmalltypeName = this.getIntent().getStringExtra("worksmalltypeName");
		telephone = this.getIntent().getStringExtra("telephone");
		type = this.getIntent().getStringExtra("ascii_type");
		plateType = this.getIntent().getStringExtra("plateType");
			// Empty plate text is turned into null. With org.json, putting a null value removes
			// the key, so setBooking then leaves PlateNo out instead of sending "".
			if(plateType == null||plateType.equals("")){
				plateType = null;
			}
		marker1 = new LatLng(currlat, currlng);
		marker2 = new LatLng(lat1, lng1);
		
	}
	
	
	/*
	 * 设置初始化的非地图数据
	 */
	public void setDate() {
		// distance1 is shown as given with "km" appended, so the extra is expected to be in
		// kilometres already.
		serviceStation.setText(serviceStationName);
		distance.setText(distance1 + "km");
		address.setText(address1);
	}

	private MapView mapView;
	private AMap aMap;
	 private RouteSearch routeSearch;
	 private LatLonPoint startPoint;// 起点
	 private LatLonPoint endPoint = null;// 终点


	/**
	 * 初始化AMap对象
	 */
	public void initMap() {
		// The body runs only once, while aMap is still null. drawMarkers creates startMk and
		// targetMk, so it must stay ahead of the two lines that read their positions.
		if (aMap == null) {
			aMap =  mapView.getMap();
			 //初始化路线规划
	        routeSearch = new RouteSearch(this);
	        routeSearch.setRouteSearchListener(this);
			aMap.moveCamera(CameraUpdateFactory
					.newLatLngZoom(marker1, 12));
			aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
			aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
			aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
			aMap.setInfoWindowAdapter(this);// 设置自定义infoWindow样式
			drawMarkers();// 往地图上添加marker
			
			startPoint= AMapUtil.convertToLatLonPoint(startMk.getPosition());
			endPoint=AMapUtil.convertToLatLonPoint(targetMk.getPosition());
			
			// Straight-line metres from station to user. At 100 m or less no route is searched,
			// and message 101 shows a toast instead.
			mdistances = getDistance(lat1, lng1, currlat, currlng);
			
			if (mdistances <= 100 && !mflag) {
				Message msg1 = new Message();
				msg1.what = 101;
				messageHandler.sendMessage(msg1);
				mflag = true;
			} else {
				//初始化路线规划
		        routeSearch = new RouteSearch(this);
		        routeSearch.setRouteSearchListener(this);
				searchRouteResult(startPoint, endPoint);	   
			}
		}
	}
	
	//------------------------------------导航路线规划--------------------------------------
	  /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
        // Builds a driving query from the two points and starts it asynchronously; the result
        // arrives in onDriveRouteSearched. drivingMode is forced to 1 here, overriding its initial
        // 0, and the passing-by points, avoid areas and avoid road are left empty.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        drivingMode = 1;
        if (routeType == 2) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode, null,
                    null, "");
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
            
        } 
    }
    
    /**
     * Only driving routes are requested, so walking and bus results need no handling.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
       
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
       
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
    	
        // The car bitmap is loaded on each callback and used for both ends of the route.
        factory = new BitmapDescriptorFactory(); 	                            //自定义图标
        bd = BitmapDescriptorFactory.fromResource(R.drawable.car);
        
        // A route is drawn only when rCode is 0 and at least one path exists, and only the first
        // path is drawn. Every other outcome shows the same toast.
        if (rCode == 0) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                driveRouteResult = result;
                DrivePath drivePath = driveRouteResult.getPaths()
                        .get(0);
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                		this, aMap, drivePath,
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
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                // Moves the camera to fit the drawn route.
                drivingRouteOverlay.zoomToSpan();
            } else {
                Toast.makeText(mContext, "获取经纬度失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "获取经纬度失败", Toast.LENGTH_SHORT).show();
        }
        
    }
    
    
    //------------------------------------导航路线规划--------------------------------------    
	public void initLayout() {
		
		 // The ProgressDialog created here is reused by addDialog for every request.
		 progressdialog = new ProgressDialog(mContext);
		
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		serviceStation = (TextView) findViewById(R.id.title);
		address = (TextView) findViewById(R.id.address);
		distance = (TextView) findViewById(R.id.toDistance);
		
		layout=(LinearLayout)findViewById(R.id.layout); 
		linear=(RelativeLayout)findViewById(R.id.linear);
		linear.setOnClickListener(this);
		
		time1=(TextView)findViewById(R.id.time1);
		time2=(TextView)findViewById(R.id.time2);
		
		chooseTimeLayout=(LinearLayout)findViewById(R.id.choicetime);
        select_view =(View) findViewById(R.id.select_view);
        // select_view starts hidden; initPopupWindow shows it while the result popup is open.
        select_view.setVisibility(View.GONE);
        
        chooseTimeLayout.setOnClickListener(this);
        
		phoneTx=(TextView)findViewById(R.id.phone);
		if(telephone.equals("")&&telephone.equals("null")){
			phoneTx.setText("0123456789");
		}else{
			phoneTx.setText("0123456789");
		}
		phoneTx.setOnClickListener(this);
		
		linearMapLayout = (LinearLayout) findViewById(R.id.maplinear);
		int width = UiHelper.getScreenWidth(mContext);
		int height = UiHelper.getScreenHeight(mContext);
		// A 640×960 screen gets a map two fifths of the screen height tall (384 px). Any other
		// screen gets two thirds of its width, for example 720 px on a screen 1080 px wide. The
		// weight of 0 keeps that height fixed.
		if(width == 640 && height == 960){
			linearMapLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height * 2 / 5, 0.0f));
		}else{
			linearMapLayout.setLayoutParams(new LinearLayout.LayoutParams(width, width * 2 / 3, 0.0f));
		}
		
		setDate();
	}
	

	/*
	 * 得到经纬度间的距离，单位是米
	 */
	public double getDistance(double lat, double lon, double latq, double lonq) {
		// Location.distanceBetween writes the distance in metres into results[0]; only that
		// element is used.
		results = new float[1];

		android.location.Location.distanceBetween(lat, lon, latq, lonq, results);
		return results[0];
	}

	private Marker startMk;
	private Marker targetMk;

	/*
	 * 设置aMap的一些动态信息
	 */
	public void drawMarkers() {
		// initAnchor must run first so that anchorX and anchorY are set for the station marker.
		// Both markers are draggable and drawn from inflated layouts turned into bitmaps; the user
		// marker uses a fixed anchor near its lower left.
		initAnchor();
		startMk = aMap.addMarker(new MarkerOptions()
				.anchor(0.08f, 0.8f)// 设置锚点的
				.position(marker1).title("当前位置")
				.snippet("")
				.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView1("当前位置", null))))
				.perspective(true).draggable(true));
		
		
		targetMk = aMap.addMarker(new MarkerOptions()
				.anchor(anchorX, anchorY)// 设置锚点的
				.position(marker2).title(serviceStationName).snippet("")
				.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView(serviceStationName, null))))
				.perspective(true).draggable(true));
		
	}
	
    /**
     * Picks the station marker's anchor to match the layout getView chooses, using two tests:
     * station id 1 or not, and a name longer than 7 characters or not. For example, station id 3
     * with a 9-character name gets (0.096, 0.5). serviceStationName must be non-null here.
     */
    private void initAnchor() {
        System.out.println("stat_id="+stationId+","); 
        if(stationId == 1 ){
            if(serviceStationName.length()>7 ){
                anchorX = 0.13f;
                anchorY = 0.56f;         
            }else{
                anchorX = 0.13f;
                anchorY = 0.67f;
            }
            
        }else {         
            if(serviceStationName.length()>7 ){
                anchorX = 0.096f;
                anchorY = 0.5f;         
            }else{
                anchorX = 0.106f;
                anchorY = 0.56f;
            }
            
        }
        
    }
	
	
	 /**
	  * Boxed Floats that stay null until initAnchor sets them; MarkerOptions.anchor unboxes them.
	  */
	 private Float anchorX, anchorY;
     @SuppressLint("NewApi")
     public View getView(String title, String text) {
         
         View view;
         if (stationId == 1){
             if(title.length()>7 ){
                 System.out.println("view=marker_hq_db");
                 view = (View) getLayoutInflater().inflate(R.layout.marker_hq_db, null);
             }else{
                 System.out.println("view=marker_hq");
                 view = (View) getLayoutInflater().inflate(R.layout.marker_hq, null);
             }
         } else {
             if(title.length()>7 ){
                 System.out.println("view=marker_db");
                 view = (View) getLayoutInflater().inflate(R.layout.marker_db, null);
             }else{
                 System.out.println("view=marker");
                 view = (View) getLayoutInflater().inflate(R.layout.marker, null);
             }
             
        }
         
         TextView text_title = (TextView)view.findViewById(R.id.marker_title);
         ImageView view2 = (ImageView) view.findViewById(R.id.marker_head);
                 text_title.setText(title);
                 return view; 
     }
     
     
	/**
	 * Inflates the fixed user-position marker layout and sets its title; text is not used.
	 */
	public View getView1(String title,String text){		
		View view = (View) getLayoutInflater().inflate(R.layout.mark1,null);
		TextView text_title = (TextView)view.findViewById(R.id.marker_title);
		ImageView view2 = (ImageView) view.findViewById(R.id.marker_head);
              text_title.setText(title);
        return view; 
	}
	
	
    /** 
     * 将view转换为Bitmap
     * @param view 
     * @return 
     */  
    public static Bitmap getViewBitmap (View view){  
          
        int width = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);  
        int height = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);  
          
        view.measure(width, height);  
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());  
          
        view.buildDrawingCache();  
          
        Bitmap bitmap = view.getDrawingCache();  
         
        return bitmap;  
    }   
	
	
	// 当地图加载完成之后的资源调用，以及地图的放大范围
	@Override
	public void onMapLoaded() {
		// 设置所有maker显示在View中
		LatLngBounds bounds = new LatLngBounds.Builder()
				.include(marker1).include(marker2).build();
		// Once the map has loaded, fits both markers on screen with 12 pixels of padding.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 12));
	}

	@Override
	public View getInfoWindow(Marker arg0) {
		// Returning null from both adapter methods leaves the map's own info window in use.
		return null;
	}

	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker arg0) {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Toggles the info window directly; returning false still lets the map run its default
		// click handling.
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		} else {
			marker.showInfoWindow();
		}

		return false;
	}

	/**
	 * Passes the saved state on to the map view, as its lifecycle requires.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	 /*
	  * 显示预约信息popupWindow
	  */
	 public void getPopupWindow(String s){
	     // Builds a fresh result popup on every call; the caller shows it.
	     initPopupWindow(s);	
	 }
	 
	 /**
	  * If the slot popup already exists it is dismissed but kept, so callers show the same
	  * instance again. A new popup is built only on the first call or after onTouchEvent has
	  * nulled it.
	  */
	 public void getTimePopupWindow(){
	     if(popupWindow1!=null){
	         //排重
	         popupWindow1.dismiss();
	     } else {
	         //第一次出现
	         initTimePopupWindow();
	     }
	     
     }

	
	/**
	 * The linear row submits only after a slot has been picked. The choicetime row fetches slots
	 * on first use and afterwards reopens the cached list.
	 */
	public void onClick(View button) {
		switch (button.getId()) {
		case R.id.linear:
			if(!"".equals(chooseTimeStr)){
					addDialog("提交中，请稍候....");
					setBooking();			
			}else{
				Toast.makeText(mContext, "请选择你要预约的时间！", Toast.LENGTH_SHORT).show();	
			}			
			break;
		case R.id.phone:
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneTx.getText().toString()));
			startActivity(intent);
			break;
		case R.id.back:
			finish();
			break;
		
		case R.id.choicetime:
			addDialog("加载中，请稍候....");
			// Slots are fetched only once. NormalBroadcastReceiver handles the reply, caches
			// mTimeLost and opens the popup; the spinner shown above stays up until then.
			if(null == mTimeLost){
				GlobalStuff globalStuff = (GlobalStuff) this.getApplicationContext();
				try {
					JSONObject  jsonParams = PostGlobalVariable.SetGlobalVariable(mContext);
					jsonParams.put("StationId", stationId);
					jsonParams.put("ServiceId", smallCategory);
					
					String url = globalStuff.getBaseUrl() + vConstants.GET_BOOKING_TIMES_SUFFIX;
					System.out.println("eeeeeeeee"+jsonParams.toString());
					// The reply target is this class name, which matches the receiver's filter.
					mWorkerFragment.startAsync(url, this.getComponentName()
                            .getClassName(), vConstants.GET_BOOKING_TIMES_INTENT, jsonParams.toString());		
					
					System.out.println("eeeeeeeee"+jsonParams.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			} else {
				
				progressdialog.dismiss();
	            getTimePopupWindow();					
				// A focusable popup with a non-null background is closed by outside touches and
				// the back key.
				popupWindow1.setFocusable(true);//使其获得焦点			
				popupWindow1.setBackgroundDrawable(new BitmapDrawable());// 使其聚集
				popupWindow1.showAsDropDown(findViewById(R.id.choicetime));	
			}
	    	break;
		default:
			break;
		}
	}	
	
	
	/**
	 * Builds a BookingVm from the Intent data and the current selection, then posts it as JSON to
	 * the PostBooking endpoint; the reply comes back through NormalBroadcastReceiver under
	 * POST_BOOKING_INTENT. data must already be set, which message 100 does when a slot is picked.
	 */
	public void setBooking() {//预约并且保存记录	
		bookingInfo = new BookingVm();
		bookingInfo.setCustomerName(name);
		bookingInfo.setNationalId(identification);
		// The phone number sent comes from the personTel extra, not the telephone extra read in
		// getintent.
		bookingInfo.setTelNo(this.getIntent().getStringExtra("personTel"));
		bookingInfo.setEmail("");
		bookingInfo.setServiceTypeId(Integer.parseInt(smallCategory));
		bookingInfo.setLicensingCentreId(stationId);
		bookingInfo.setDateBooked(data);
		bookingInfo.setTimeBooked(chooseTimeStr);
		bookingInfo.setServicename(worksmalltypeName);
		bookingInfo.setStatusname(serviceStationName);
		bookingInfo.setVersionType("2");
		// Plate fields depend on the category codes. 48 sends type and the plate, except that
		// service 22 or 24 sends an empty plate. 47 sends both empty, and 51 sends type and plate.
		// Any other code leaves both unset on the view model.
		if(bigCategory.equals("48")){
			if(smallCategory.equals("22")||smallCategory.equals("24")){
				bookingInfo.setPlateNo("");
				bookingInfo.setNoPlateTypeId(type);
			}else{
				bookingInfo.setPlateNo(plateType);
				bookingInfo.setNoPlateTypeId(type);
			}
		}else if(bigCategory.equals("47")){
			bookingInfo.setPlateNo("");
			bookingInfo.setNoPlateTypeId("");
		}else if(bigCategory.equals("51")){
			bookingInfo.setNoPlateTypeId(type);
			bookingInfo.setPlateNo(plateType);
		}
		bookingInfo.setMachineId(getLocalMacAddress());
		
		 
		GlobalStuff globalStuff = (GlobalStuff)this.getApplicationContext();

		try {
			// Starts from the shared parameters supplied by PostGlobalVariable and adds the
			// booking fields; a null value removes that key from the JSON.
			JSONObject  jsonParams = PostGlobalVariable.SetGlobalVariable(mContext);
			jsonParams.put("CustomerName", bookingInfo.getCustomerName());
			jsonParams.put("DateBooked", bookingInfo.getDateBooked());
			jsonParams.put("Email", bookingInfo.getEmail());
			jsonParams.put("LicensingCentreId", bookingInfo.getLicensingCentreId());
			jsonParams.put("NationalId", bookingInfo.getNationalId());
			jsonParams.put("NoPlateTypeId", bookingInfo.getNoPlateTypeId());
			jsonParams.put("MachineId", bookingInfo.getMachineId());
			jsonParams.put("PlateNo", bookingInfo.getPlateNo());
			jsonParams.put("ServiceTypeId", bookingInfo.getServiceTypeId());
			jsonParams.put("TelNo", bookingInfo.getTelNo());
			jsonParams.put("TimeSlot", bookingInfo.getTimeSlot());
			jsonParams.put("VersionType", bookingInfo.getVersionType());

			String url = globalStuff.getBaseUrl() + vConstants.BOOKING_API_SUFFIX + "/PostBooking";
			mWorkerFragment.startAsync(url, this.getComponentName()
					.getClassName(), vConstants.POST_BOOKING_INTENT, jsonParams.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择时间段
	 */
    public void initTimePopupWindow() {
        flagsWeek = DateUtils.FORMAT_SHOW_WEEKDAY;
        weekStr = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), flagsWeek);

        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

        View popupWindow_view1 = getLayoutInflater().inflate(R.layout.selecttime_list, null, false);
        popupWindow1 = new PopupWindow(popupWindow_view1, screenWidth, screenHeight*3/4, true);
        popupWindow1.setOutsideTouchable(true);

        listView =(ListView) popupWindow_view1.findViewById(R.id.listView);
        tomorrow = (TextView) popupWindow_view1.findViewById(R.id.tomorrow);
        dayAfterTomorrow = (TextView) popupWindow_view1.findViewById(R.id.afterday);

        // If today is Friday or Saturday, tomorrow falls on a weekend, so the tomorrow list is
        // left empty and a toast is shown; otherwise tomorrow's slots are shown by default.
        if(weekStr.equals("星期五") || weekStr.equals("星期六")){
            listView.setAdapter(null);
            Toast.makeText(mContext, " 节假日不受理预约业务", Toast.LENGTH_SHORT).show();
        } else{

            initAdapterData(1); // 默认显示明天
        }

        // Both day branches do the same thing: store the tapped slot text, post message 100 to set
        // the date labels and data for whichDay, and close the popup. whichDay is read at tap
        // time, so the date follows the tab chosen last.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(whichDay == 1 ){
                    chooseTimeStr = ((BookingDayTimeHttpResp) timeAdapter.getItem(position)).getBookTime();
					 
					 Message msg = new Message();
					 msg.what = 100;
					 messageHandler.sendMessage(msg);
					 popupWindow1.dismiss();
				}
				
				if(whichDay == 2 ){
					 chooseTimeStr = ((BookingDayTimeHttpResp) timeAdapter.getItem(position)).getBookTime();
					 
					 Message msg = new Message();
					 msg.what = 100;
					 messageHandler.sendMessage(msg);
					 popupWindow1.dismiss();
				}
				
			}
		});
		
		tomorrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        // The adapter is cleared first, so a blocked or failed choice leaves an empty
		        // list. Every branch colours the tabs to mark tomorrow as selected, and whichDay
		        // becomes 1 even when no slots are shown.
		        listView.setAdapter(null);
		        
		        if(null == mTimeLost){
                    tomorrow.setTextColor(Color.parseColor("#ffffff"));
                    dayAfterTomorrow.setTextColor(Color.parseColor("#3ca3f7"));
                    tomorrow.setBackgroundResource(R.drawable.choicedayblue);
                    dayAfterTomorrow.setBackgroundResource(R.drawable.choicedaylightblue);       
                    Toast.makeText(mContext, "预约时间段已被选完,请重新选择", Toast.LENGTH_SHORT).show();
		        }else{
		            if(weekStr.equals("星期五") || weekStr.equals("星期六")){
	                    tomorrow.setTextColor(Color.parseColor("#ffffff"));
	                    dayAfterTomorrow.setTextColor(Color.parseColor("#3ca3f7"));
	                    tomorrow.setBackgroundResource(R.drawable.choicedayblue);
	                    dayAfterTomorrow.setBackgroundResource(R.drawable.choicedaylightblue);
	                    Toast.makeText(mContext, " 节假日不受理预约业务", Toast.LENGTH_SHORT).show();
	                } else{
	                    initAdapterData(1);
	                    tomorrow.setTextColor(Color.parseColor("#ffffff"));
	                    dayAfterTomorrow.setTextColor(Color.parseColor("#3ca3f7"));
	                    tomorrow.setBackgroundResource(R.drawable.choicedayblue);
	                    dayAfterTomorrow.setBackgroundResource(R.drawable.choicedaylightblue);
	                    timeAdapter.notifyDataSetChanged();
	                }
		        }

				whichDay = 1;
			}
		});
		
		dayAfterTomorrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        // Mirrors the tomorrow tab with the colours swapped, filtering day 2 and setting
		        // whichDay to 2.
		        listView.setAdapter(null);
		       
		        if(null == mTimeLost){
                    tomorrow.setTextColor(Color.parseColor("#3ca3f7"));
                    dayAfterTomorrow.setTextColor(Color.parseColor("#ffffff"));
                    tomorrow.setBackgroundResource(R.drawable.choicedaylightblue);
                    dayAfterTomorrow.setBackgroundResource(R.drawable.choicedayblue);
                    Toast.makeText(mContext, "预约时间段已被选完,请重新选择", Toast.LENGTH_SHORT).show();
		        }else{
		            // If today is Thursday or Friday, the day after tomorrow falls on a weekend.
		            if(weekStr.equals("星期四") || weekStr.equals("星期五")){
	                    
	                    tomorrow.setTextColor(Color.parseColor("#3ca3f7"));
	                    dayAfterTomorrow.setTextColor(Color.parseColor("#ffffff"));
	                    tomorrow.setBackgroundResource(R.drawable.choicedaylightblue);
	                    dayAfterTomorrow.setBackgroundResource(R.drawable.choicedayblue);
	                    Toast.makeText(mContext, " 节假日不受理预约业务", Toast.LENGTH_SHORT).show();
	                } else{
	                    initAdapterData(2);
	                    timeAdapter.notifyDataSetChanged();
	                    tomorrow.setTextColor(Color.parseColor("#3ca3f7"));
	                    dayAfterTomorrow.setTextColor(Color.parseColor("#ffffff"));
	                    tomorrow.setBackgroundResource(R.drawable.choicedaylightblue);
	                    dayAfterTomorrow.setBackgroundResource(R.drawable.choicedayblue);
	                }
		        }

				whichDay = 2;
			}
		});
	}
	
		
	/**
	 * Filters mTimeLost down to the slots whose BookDay equals bookedDate and installs a new
	 * adapter on the list. The fully-booked checks look only at the first and last entries, so
	 * they expect a non-empty list ordered with day 1 before day 2. A first entry that is not day
	 * 1 means tomorrow is full (message 400), and a last entry that is not day 2 means the day
	 * after is full (message 500). With no list at all, message 300 reports the failure and the
	 * popup closes.
	 */
	private void initAdapterData(int bookedDate)
	{
	    if(null != mTimeLost){
	        if(bookedDate == 1 && mTimeLost.get(0).getBookDay() != 1){
                Message msg = new Message();
                msg.what = 400;
                messageHandler.sendMessage(msg);
	        }
	        
            if(bookedDate == 2 && mTimeLost.get(mTimeLost.size() - 1 ).getBookDay() != 2){
                Message msg = new Message();
                msg.what = 500;
                messageHandler.sendMessage(msg);
            }
	    
    		ArrayList<BookingDayTimeHttpResp> dayTimes = new ArrayList<BookingDayTimeHttpResp>();
    		for(int i = 0; i< mTimeLost.size(); i++){
    		    if(mTimeLost.get(i).getBookDay() == bookedDate){
    	            // Copies only the day and time into new objects for the adapter.
    	            BookingDayTimeHttpResp dayTime = new BookingDayTimeHttpResp();
    	            dayTime.setBookDay(mTimeLost.get(i).getBookDay());
                    dayTime.setBookTime(mTimeLost.get(i).getBookTime());
    	            dayTimes.add(dayTime);
    		    }
    	    }
    	    
    	    timeAdapter = new SelectBookingTimeLv(mContext, dayTimes,bookedDate);
    	    listView.setAdapter(timeAdapter);
	    } else {
	       // 数据访问失败
	        Message msg = new Message();
            msg.what = 300;
            messageHandler.sendMessage(msg);
	        popupWindow1.dismiss();
	    }
        
	}
	
    /**
     * Builds the result popup 20 px narrower than the screen and 20 px shorter than half its
     * height (1060×940 on a 1080×1920 screen), shows select_view, and sets the title from
     * postSuccessFlag. On success it also saves the booking locally and posts BUILD_MESSAGE, which
     * the handler runs only after InsetDataBase has returned.
     */
    private void initPopupWindow(String s) {
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

        View popupWindow_view = getLayoutInflater().inflate(R.layout.apointment_success, null, false);
        popupWindow = new PopupWindow(popupWindow_view, screenWidth - 20, screenHeight / 2 - 20, true);

        select_view.setVisibility(View.VISIBLE);
        pop_title = (TextView) popupWindow_view.findViewById(R.id.pop_title);
        textView = (TextView) popupWindow_view.findViewById(R.id.textView);
        if (postSuccessFlag == 1) {
            pop_title.setText("预约成功");
            /* 新预约成功后，添加数据到数据库 */
            InsetDataBase();
            /* 新预约成功后，提示信息 */
            Message msg = new Message();
            msg.what = BUILD_MESSAGE;
            messageHandler.sendMessage(msg);
        } else if (postSuccessFlag == 0) {
            pop_title.setText("预约失败");
        }
        textView.setText(s);
        delete = (ImageView) popupWindow_view.findViewById(R.id.delete);
        // On success, the close icon returns to HomeActivity with CLEAR_TOP and finishes this
        // screen. On failure it only closes the popup, so the user can pick another slot.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postSuccessFlag == 1) {
                    select_view.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(mContext, HomeActivity.class);
                    startActivity(intent);
                    popupWindow.dismiss();
                    finish();
                } else {
                    popupWindow.dismiss();
                    select_view.setVisibility(View.GONE);
                }
            }
        });

        linear1 = (RelativeLayout) popupWindow_view.findViewById(R.id.linear1);
        // Behaves like the close icon, except that on success it also passes stationId to
        // HomeActivity.
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postSuccessFlag == 1) {
                    select_view.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("stationId", stationId);
                    intent.setClass(mContext, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    select_view.setVisibility(View.GONE);
                }
                popupWindow.dismiss();
            }
        });
    }
	
	
	
	 @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        if (popupWindow1 != null && popupWindow1.isShowing()) {
	            popupWindow1.dismiss();
	            popupWindow1 = null;     
	        }
	        return super.onTouchEvent(event);
	    }
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly; every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	
	/**
	 * Message codes: 0 opens the slot popup, 1 builds the in-app message, 100 applies the picked
	 * slot, 101 shows the nearby toast, and 300, 400 and 500 are slot warnings.
	 */
	private static final int BUILD_MESSAGE = 0x01;
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @SuppressWarnings("deprecation")
		@Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
               
                case 0:
                    if (mTimeLost != null) {
                        initTimePopupWindow();
                    } else {
                        Toast.makeText(mContext, "暂无数据", Toast.LENGTH_LONG).show();
                    }
                    break;

                case 101:
                    Toast.makeText(mContext, "你已经在车管所网站范围内，无须导航，赶快去办业务吧！！", Toast.LENGTH_SHORT).show();
                    break;

                // Needs a logged-in user and a local booking id, or no message is built. The text
                // reads bookingInfo, so setBooking must already have run.
                case BUILD_MESSAGE:
                	
                	/* 创建消息 */
        			GlobalStuff globalStuff = (GlobalStuff)getApplicationContext();
        			
        			// 判断是否已经登录了
        			if (TextUtils.isEmpty(globalStuff.getLoggedInUserName()))
        				break;
        			
        			int bookingId = getBookingIdInDb();
        			if (bookingId == -1)
        				break;
        			
              	  	String msgContent = "您已成功预约" + bookingInfo.getStatusname()+ "办理" +bookingInfo.getServicename() +
					  	 				"业务，办事时间为：" + subData+ "  " + bookingInfo.getTimeSlot();
              	  	
              	  	// isRead 0 stores the message as unread.
              	  	int isRead = 0;						 	// 未读
              	  	MessageBuilder.buildMessage(mContext, 
							  						 globalStuff.getLoggedInUserName(),
							  						 3,
							  						 0,
							  						 bookingId,
							  						 msgContent,
							  						 isRead);
                	break;
                case 100:
                    // Shows the slot and day label and sets data to now plus 86,400,000 ms (one
                    // day) for tomorrow, or plus 172,800,000 ms for the day after, formatted as
                    // yyyy-MM-dd. That format is 10 characters long, so subData equals data.
                    if( whichDay == 1 ){
                        time2.setText(chooseTimeStr);
                        time1.setText("明天");
                        long currtime= System.currentTimeMillis();
                        long onedaytime = 24*60*60*1000;
                        long tommdaytime=currtime+onedaytime;
                        Date date = new Date(tommdaytime);
                        SimpleDateFormat fmtdate = new SimpleDateFormat("yyyy-MM-dd");  
                        data = fmtdate.format(date);
                        subData = data.substring(0, 10);
                        
                    }else if( whichDay == 2){
                        time2.setText(chooseTimeStr);
                        time1.setText("后天");
                        long currtime = System.currentTimeMillis();
                        long twodaytime = 24*60*60*1000*2;
                        long tommdaytime=currtime+twodaytime;
                        Date date = new Date(tommdaytime);
                        SimpleDateFormat fmtdate1 = new SimpleDateFormat("yyyy-MM-dd");
                        data = fmtdate1.format(date);
                        subData =data.substring(0, 10);
                    }
                    
                    break;
                    
                case 300:
                	Toast.makeText(mContext, "预约时间信息获取失败！", Toast.LENGTH_SHORT).show();
                	break;
                	
                case 400:
                	Toast.makeText(mContext, "明天预约时间已经预约完，请选择后天的预约时间", Toast.LENGTH_SHORT).show();
                	break;
                	
                case 500:
                	Toast.makeText(mContext, "后天预约时间已经预约完，请选择明天的预约时间", Toast.LENGTH_SHORT).show();
                	break;
                	
                default:
                	break;
            }
            
        }
    };
	
	/**
	 * Reconfigures the shared ProgressDialog with the given text and shows it. It can be
	 * cancelled, and the receiver dismisses it when replies arrive.
	 */
	protected void addDialog(String message) {
		progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressdialog.setTitle("提示");
		progressdialog.setMessage(message);
		progressdialog.setIndeterminate(false);
		progressdialog.setCancelable(true);
		progressdialog.show();
	}

	@Override
	public void onMarkerDrag(Marker marker) {
		
		
	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
		
		
	}

	@Override
	public void onMarkerDragStart(Marker marker) {
		
		
	}

	/**
	 * Reads the MAC address of the current Wi-Fi connection, which is sent as MachineId and stored
	 * with the local booking.
	 */
	public String getLocalMacAddress(){
		   WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE); 
		   WifiInfo info = wifi.getConnectionInfo();
		   return info.getMacAddress();
		 }	
	
	/**
	 * Reuses the fragment the fragment manager already holds under the tag, or adds a new one.
	 * commit is asynchronous, but mWorkerFragment is assigned at once, so callers hold the
	 * reference straight away.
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
	
    /**
     * Dispatches worker replies by their flag extra: bookable times open the slot popup, and
     * booking replies open the result popup.
     */
    protected class NormalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without the flag extra, or with an empty flag, are ignored.
            if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
                String flag = intent
                        .getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
                if (TextUtils.isEmpty(flag)) {
                    // 没有标志，不处理
                } else if (flag.equals(vConstants.GET_BOOKING_TIMES_INTENT)) /* 通知时间信息 */ {
                    if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
                        String response = intent
                                .getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
                        // Parsed as a bookable-time reply; its mTimeCodes field becomes the cached
                        // slot list.
                        BookableTimeHttpResp httpResp = (BookableTimeHttpResp) Json2Bean
                                .httpResponseParsor(response,
                                                    Json2Bean.HttpRespEntityType.BOOKABLE_TIME);

                        // On success the slots are cached and the popup is shown;
                        // getTimePopupWindow builds the popup on first use.
                        if (httpResp.getIsSuccessful() == 1) {
                            mTimeLost = httpResp.mTimeCodes;
                            
                        	progressdialog.dismiss();
                            getTimePopupWindow();				
        					popupWindow1.setFocusable(true);//使其获得焦点			
        					popupWindow1.setBackgroundDrawable(new BitmapDrawable());// 使其聚集
                            popupWindow1.showAsDropDown(findViewById(R.id.choicetime));

                        }

                        String toast = httpResp.getMessage();
                    } else {
                        String toast = "网络错误";
                        progressdialog.dismiss();
                        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
                    }
                    
                } else if (flag.equals(vConstants.POST_BOOKING_INTENT)) /* 通知预约信息。 */ {
                    String toast;
                    if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
                        String response = intent
                                .getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
                        
                        HttpResp httpResp = (HttpResp) Json2Bean
                                .httpResponseParsor(response);
                        // Stored before getPopupWindow runs, because initPopupWindow reads it for
                        // the title and for the local save.
                        postSuccessFlag = httpResp.getIsSuccessful();
                        if(httpResp.getIsSuccessful()==1){
                        	// The success text lists the station, the date and slot, and the
                        	// service; the failure case shows the server's message. Both use the
                        	// same popup, centred on the root layout.
                        	String mString = "您预约的\n    1、站点："+bookingInfo.getStatusname()+"\n    2、时间："+subData+"  "+bookingInfo.getTimeSlot()+"\n    3、业务："+bookingInfo.getServicename();
                            getPopupWindow(mString);
	                   	    popupWindow.showAtLocation((View) findViewById(R.id.layout), Gravity.CENTER, 0, 0);
                    	}else if(httpResp.getIsSuccessful()==0){
                    		/* 预约失败信息 */
                    		toast = httpResp.getMessage();
                    		getPopupWindow(toast);
                    		popupWindow.showAtLocation((View) findViewById(R.id.layout), Gravity.CENTER, 0, 0);
                    	}
                    } else {
                        toast = "网络错误";
                        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
                    }
                    
                    // The spinner is dismissed for every booking reply, whether or not a response
                    // came back.
                    progressdialog.dismiss();
                }
            }
        }
    }
}
