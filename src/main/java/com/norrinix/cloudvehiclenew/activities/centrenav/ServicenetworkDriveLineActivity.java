/*
 * Shows a driving route on an AMap map from the device's current position to a service station
 * whose coordinates, name and id arrive as intent extras. onResume requests fixes from the "lbs"
 * provider, and each fix is stored and posted to hphandler as message 100. The handler reads the
 * extras and, on the first pass only, sets up the map, draws both markers and decides what to
 * show. Within 100 metres a dialog appears through message 101; otherwise an asynchronous drive
 * query runs and onDriveRouteSearched draws the first path. Lifecycle methods forward to the
 * MapView and stop location updates on pause and destroy.
 */
package com.norrinix.cloudvehiclenew.activities.centrenav;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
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
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.ui.AMapUtil;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;

/**
 * 点击列表后跳转到车管所的驾车路线描述指引界面
 * 
 */
public class ServicenetworkDriveLineActivity extends RoboFragmentActivity
		implements AMapLocationListener, RouteSearch.OnRouteSearchListener, AMap.OnMapLoadedListener,
		AMap.OnMarkerClickListener, AMap.OnMarkerDragListener, AMap.OnInfoWindowClickListener,
		AMap.InfoWindowAdapter {

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives as long as the activity.
	 */
	private NetworkStateReceiver networkStateReceiver;
	
	/**
	 * Stays null until the first location fix reaches initMap; that null check makes map setup run
	 * once per activity.
	 */
	private AMap mAMap;
	private MapView mMapView;// 显示地图
	/**
	 * 驾车 路径规划
	 */
	private RouteSearch mRouteSearch;
	private DriveRouteResult driveRouteResult;// 驾车模式查询结果
	/**
	 * Never changed in this class, so searchRouteResult always takes the driving branch.
	 */
	private int mRouteType = 2;// 2代表驾车模式
	/**
	 * Overwritten with 1 in searchRouteResult before every query, so the initial 0 is never sent.
	 */
	private int mDrivingMode = 0;// 驾车模式
	private LatLonPoint mStartPoint = null;
	private LatLonPoint mEndPoint = null;
	/**
	 * Static, so it is shared by every instance in the process: once the nearby dialog has shown,
	 * later instances take the route-search branch even within 100 m.
	 */
	private static boolean mMflag = false;
	/**
	 * Straight-line distance in metres between current position and station, from getDistance.
	 */
	private double mdistances;
	private LatLng mTargetLatLng;// 目标定位的经纬度
	private LatLng mCurrentLatLng;// 当前定位的经纬度
	/**
	 * Latest fix, narrowed through float in onLocationChanged; both stay 0 until the first fix
	 * arrives.
	 */
	private double mCurrentlat;
	private double mCurrentlng;
	/**
	 * Station coordinates from the "currentLat" and "currentLng" extras, defaulting to 0 when
	 * absent.
	 */
	private double mLat;// 经纬度参数
	private double mLng;
	private String mSationName;// 车管所名称
	/**
	 * Fractions of the station icon's width and height pinned to the marker position; initAnchor
	 * sets them to match the layout getView picks.
	 */
	private Float anchorX;// 详细网点X轴
	private Float anchorY;// 详细网点Y轴
	/**
	 * Value 1 selects the hq marker layouts and anchors; any other value, including the default 0,
	 * selects the plain ones.
	 */
	private int mStationId;// 判断网点是否为区局
	/*
	 * 高德地图 定位经纬度
	 */
	private LocationManagerProxy mAMapLocManager = null;
	/**
	 * 网点标记
	 */
	private Marker mStartMarker;
	/**
	 * 当前位置标记
	 */
	private Marker mTargetMarker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.servicenetwork_drivemap);
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
		networkStateReceiver = new NetworkStateReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Unregistered in onDestroy; registering twice or unregistering without a registration
		// would break that pairing.
		registerReceiver(networkStateReceiver, mFilter);
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.map);
		// 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
		mMapView.onCreate(savedInstanceState);
		// Only the back button is wired here; map setup waits until a location fix arrives.
		initlayout();
		
		
	}

	// 高德定位
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		MobclickAgent.onResume(this);
		// Re-requested on every resume because onPause removes updates; each fix then reruns
		// message 100 in hphandler.
		initLocation();
	
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		MobclickAgent.onPause(this);
		if (mAMapLocManager != null) {
			mAMapLocManager.removeUpdates(this);// 移除定位请求
		}
	}

	@Override
	protected void onDestroy() {
		if (mAMapLocManager != null) {
			// 移除定位请求
			mAMapLocManager.removeUpdates(this);
			mAMapLocManager.destory();// 销毁定位
		}
		mAMapLocManager = null;
		// Pairs with registerReceiver in onCreate; Android throws IllegalArgumentException when
		// unregistering a receiver that is not registered.
		unregisterReceiver(networkStateReceiver);
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * Runs on every location fix via hphandler and rebuilds mCurrentLatLng from the latest fix,
	 * but initMap only acts on the first call. Later fixes therefore neither move the markers nor
	 * redo the route.
	 */
	public void getintent() {// 获取intent传递的车管所的经纬度值
		mLat = getIntent().getDoubleExtra("currentLat", 0);
		mLng = getIntent().getDoubleExtra("currentLng", 0);
		mSationName = getIntent().getStringExtra("stationName");
		mStationId = getIntent().getIntExtra("stationId", 0);
		mTargetLatLng = new LatLng(mLat, mLng);
		mCurrentLatLng = new LatLng(mCurrentlat, mCurrentlng);
		initMap();
	}

	/*
	 * maps utils计算距离
	 */
	public double getDistance(double cLatitude, double cLongitude,
			double osbLatitude, double osbLongitude) {
		// distanceBetween writes the distance in metres into element 0; one element is enough
		// because bearings are not read. The float is widened to double on return.
		float distance[] = new float[1];
		Location.distanceBetween(cLatitude, cLongitude, osbLatitude,
				osbLongitude, distance);

		return distance[0];
	}

	public void initlayout() {// 初始化控件
		ImageView mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/*
	 * 获取AMap地图对象
	 */
	public void initMap() {
		if (mAMap == null) {
			mAMap = mMapView.getMap();
			setUpMap();
		}
	}

	/*
	 * 设置一些amap的属性
	 */
	public void setUpMap() {
		// A RouteSearch is created here and again before the route query; each gets this activity
		// as listener.
		mRouteSearch = new RouteSearch(this);
		mRouteSearch.setRouteSearchListener(this);
		// 加载一次，默认缩放到地址清楚级别
		mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mTargetLatLng, 12));
		mAMap.setOnMapLoadedListener(this);
		mAMap.setOnMarkerClickListener(this);
		mAMap.setOnInfoWindowClickListener(this);
		mAMap.setInfoWindowAdapter(this);
		// Must run before the next two lines, which read both marker positions that drawMarkers
		// assigns.
		drawMarkers();

		// The route starts at the current-position marker (mTargetMarker) and ends at the station
		// marker (mStartMarker).
		mStartPoint = AMapUtil.convertToLatLonPoint(mTargetMarker.getPosition());
		mEndPoint = AMapUtil.convertToLatLonPoint(mStartMarker.getPosition());
		mdistances = getDistance(mCurrentlat, mCurrentlng, mLat, mLng);
		// Example: a station 80 m away with the flag false posts message 101 and searches no
		// route; at 150 m the drive query runs instead.
		if (mdistances <= 100 && mMflag == false) {
			Message msg1 = new Message();
			msg1.what = 101;
			hphandler.sendMessage(msg1);
			mMflag = true;
		} else {
			mRouteSearch = new RouteSearch(this);
			mRouteSearch.setRouteSearchListener(this);
			searchRouteResult(mStartPoint, mEndPoint);
		}

	}

	public void initLocation() {
		mAMapLocManager = LocationManagerProxy.getInstance(this);
		// Minimum interval 5000 ms and minimum movement 10 m; fixes arrive in
		// onLocationChanged(AMapLocation).
		mAMapLocManager.requestLocationUpdates("lbs",
				5000, 10, this);
	}

	/*
	 * 添加地图标签
	 */
	public void drawMarkers() {

		// Must set the Float anchors before the station MarkerOptions reads them; they are null
		// until then.
		initAnchor();

		// The icon is getView rendered to a bitmap, so its shape depends on mStationId and name
		// length, which initAnchor mirrors.
		mStartMarker = mAMap
				.addMarker(new MarkerOptions()
						.anchor(anchorX, anchorY)
						.position(mTargetLatLng)
						.title(mSationName)
						.snippet("")
						.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView(mSationName, null))))
						.perspective(true).draggable(true));

		// The current-position marker always uses the mark1 layout with a fixed anchor.
		mTargetMarker = mAMap
				.addMarker(new MarkerOptions()
						.anchor(0.08f, 0.8f)
						.position(mCurrentLatLng)
						.title("当前位置")
						.snippet("")
						.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView1("当前位置",null))))
						.perspective(true)
						.draggable(true));

	}

	private void initAnchor() {
		// The 7-character threshold matches getView. Example: stationId 1 with a 9-character name
		// gives 0.130, 0.56; stationId 2 with a 5-character name gives 0.106, 0.56. A missing
		// "stationName" extra leaves mSationName null, and length() then throws.
		if (mStationId == 1) {
			if (mSationName.length() > 7) {
				anchorX = 0.130f;
				anchorY = 0.56f;
			} else {
				anchorX = 0.130f;
				anchorY = 0.67f;
			}
		} else {
			if (mSationName.length() > 7) {
				anchorX = 0.096f;
				anchorY = 0.5f;
			} else {
				anchorX = 0.106f;
				anchorY = 0.56f;
			}
		}
	}

	/*
	 * 开始搜索路径规划方案
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				startPoint, endPoint);
		mDrivingMode = 1;
		if (mRouteType == 2) {// 驾车路径规划
			// Mode 1, no waypoints or avoid areas and an empty avoid-road string; the result
			// arrives asynchronously in onDriveRouteSearched.
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
					fromAndTo, mDrivingMode, null, null, "");
			mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划 开车导航搜索
		}
	}

	/*
	 * 自定义marker
	 */
	@SuppressLint("NewApi")
	public View getView(String title, String text) {
		View view = null;
		// hq layouts for stationId 1, plain ones otherwise; the _db variants are chosen for names
		// longer than 7 characters.
		if (mStationId == 1) {
			if (title.length() > 7) {
				System.out.println("view=marker_hq_db");
				view = getLayoutInflater().inflate(R.layout.marker_hq_db, null);
			} else {
				System.out.println("view=marker_hq");
				view = getLayoutInflater().inflate(R.layout.marker_hq, null);
			}
		} else {
			if (title.length() > 7) {
				System.out.println("view=marker_db");
				view = getLayoutInflater().inflate(R.layout.marker_db, null);
			} else {
				System.out.println("view=marker");
				view = getLayoutInflater().inflate(R.layout.marker, null);
			}
		}

		// Every layout chosen above must contain marker_title, or setText throws.
		TextView text_title = (TextView) view.findViewById(R.id.marker_title);
		ImageView view1 = (ImageView) view.findViewById(R.id.marker_head);
		text_title.setText(title);
		return view;
	}
	/*
	 * 自定义markerphoto
	 */
	public View getView1(String title, String text) {
		View view = null;
		view=getLayoutInflater().inflate(R.layout.mark1, null);
		TextView text_title = (TextView) view.findViewById(R.id.marker_title);
		ImageView text_text = (ImageView) view.findViewById(R.id.marker_head);
		text_title.setText(title);
		text_text.setBackgroundResource(R.drawable.servicenetwork_currentdriveicon);
		text_title.setBackgroundResource(R.drawable.markinforedd);
		return view;
	}

	/*
	 * 获取视图转化成Bitmap
	 */
	public static Bitmap getViewBitmap(View v) {
		// UNSPECIFIED specs let the detached view take its natural size, then layout at that size
		// gives it bounds to draw into.
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

		v.buildDrawingCache();
		// The returned bitmap is the view's drawing cache.
		Bitmap bitmap = v.getDrawingCache();

		return bitmap;
	}

	/*
	 * 定位结果回调，记录当前位置后通知handler加载地图
	 */
	@Override
	public void onLocationChanged(AMapLocation location) { // 监听变化
		// Null fixes are ignored, so nothing is set up until a real position arrives.
		if (location != null) {
			mCurrentlat = (float) location.getLatitude();
			mCurrentlng = (float) location.getLongitude();

			System.out.println(">>>>>>>>>>>>>>>>>>>>" + mCurrentlat
					+ "<<<<<<<<<<<<<" + mCurrentlng);
			mCurrentLatLng = new LatLng(mCurrentlat, mCurrentlng);

			// Map setup is handed to hphandler's queue instead of running inside the location
			// callback.
			Message msg = new Message();
			msg.what = 100;
			hphandler.sendMessage(msg);
		}
	}

	/**
	 * The platform Location callbacks are left empty; only the AMapLocation overload drives this
	 * screen.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		// Once the map exists, the clicked marker's info window is hidden whenever the station
		// marker's title equals mSationName. Returning false leaves the click to the map's default
		// handling.
		if (mAMap != null) {
			if (mStartMarker.getTitle().equals(mSationName)) {
				// 隐藏infowindow
				marker.hideInfoWindow();
			}
		} else {
			marker.showInfoWindow();
		}
		return false;
	}

	@Override
	public void onMapLoaded() {
		// The bounds cover the station and the current position; 12 is the padding passed to
		// newLatLngBounds.
		LatLngBounds bounds = new LatLngBounds.Builder().include(mTargetLatLng)
				.include(mCurrentLatLng).build();

		mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 12));
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		// The same car icon is used at both ends of the route.
		final BitmapDescriptor bd = BitmapDescriptorFactory
				.fromResource(R.drawable.car);
		// The code treats rCode 0 as success; any other code, or a result without paths, shows the
		// same toast.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveRouteResult = result;
				// Only the first returned path is drawn.
				DrivePath drivePath = driveRouteResult.getPaths().get(0);

				/*
				 * 绘制路（线）的drivingRouteOverlay对象
				 */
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
				drivingRouteOverlay.removeFromMap();// 从地图上删除
				drivingRouteOverlay.addToMap();// 将规划的路的路径和信息加到地图上
				// Moves the camera to fit the route, replacing the view set in onMapLoaded.
				drivingRouteOverlay.zoomToSpan();// 地图视角变化

			} else {
				Toast.makeText(this, "获取经纬度失败,请检查网络或者GPS是否开启", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(this, "获取经纬度失败,请检查网络或者GPS是否开启", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {

	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

	}

	/*
	 * handler处理线程通信
	 */
	Handler hphandler = new Handler() {
		// Created as a field when the activity is constructed, so messages run on that thread's
		// looper.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Posted once per location fix from onLocationChanged.
			case 100:
				getintent();
				initlayout();
				break;
			// Posted by setUpMap when the station is within 100 m and the static flag was still
			// false.
			case 101:
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ServicenetworkDriveLineActivity.this);
				builder.setTitle("温馨提示！");
				builder.setMessage("你已经在车管所网站范围内，无须导航，赶快去办业务吧！！");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The button only clears the title; the dialog closes on its own.
								setTitle("");
							}
						});
				builder.show();
				break;
			default:
				break;
			}

		};
	};

	@Override
	public void onMarkerDragStart(Marker marker) {

	}

	@Override
	public void onMarkerDrag(Marker marker) {

	}

	@Override
	public void onMarkerDragEnd(Marker marker) {

	}

	/*
	 * infoWindow .未使用
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {

	}

	/*
	 * infoWindow .未使用
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		// Both adapter methods return null, so the map draws its default info window.
		return null;
	}

	/*
	 * infoWindow .未使用
	 */
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}
}
