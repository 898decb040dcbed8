/*
 * Shows one service station's details and its position on an AMap map, all read from the launching
 * Intent. onCreate finds the views in initLayout, then getintent fills them and stores the
 * coordinates and station id. On first use it also gets the map and adds one marker whose icon is
 * a text layout rendered to a bitmap. When the map reports it has loaded, the camera centres on
 * that point. Tapping the phone line opens the dialer, and tapping the route area starts
 * ServicenetworkDriveLineActivity with the station's name, id and coordinates.
 */
package com.norrinix.cloudvehiclenew.activities.centrenav;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.AMap.OnMarkerDragListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboFragmentActivity;

public class ServicenetworkInfoActivity extends RoboFragmentActivity implements
		OnMarkerClickListener, OnMapLoadedListener, OnInfoWindowClickListener,
		OnMarkerDragListener, InfoWindowAdapter {
	private MapView mMapView;
	private FrameLayout mFrame;
	private ImageView mBack;
	private TextView mNetworkSationName, mNetworkAddress, phone, mBus;
	private String mSationName, mSationAddress, mTelPhone, mTraffic;
	private LinearLayout mLinear;
	/**
	 * Static, so it is shared by every instance and holds the position of the station opened most
	 * recently; getintent sets it before setUpMap and onMapLoaded read it.
	 */
	static LatLng mMarker1 = null;
	private AMap maMap;
	private double mLat;
	private double mLng;
	private TextView mWorkTime;
	private TextView driverBusinessTv;
	private TextView vehicleBusinessTv;
	private TextView businessTv;
	private Marker mStationMarker;
	private Float anchorY;
	private Float anchorX;
	/**
	 * Parsed from the "stationId" extra; the value 1 selects the marker_hq layouts in getView and
	 * its own anchor values in initAnchor.
	 */
	private int mStationId;
	private SharedPreferences msharedPreferences;
	private String gridviewType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.servicenetwork_info);
		mMapView = (MapView) findViewById(R.id.map);
		// The MapView must receive the activity's lifecycle calls, starting here with the saved
		// state; onResume, onPause, onDestroy and onSaveInstanceState forward the rest.
		mMapView.onCreate(savedInstanceState);// 此方法必须重写
		initLayout();
		// Runs after initLayout because it writes into the views found there, and it sets the
		// name, id and coordinates before it adds the marker that depends on them.
		getintent();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();

		MobclickAgent.onResume(this);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	public void initLayout() {

		mFrame = (FrameLayout) findViewById(R.id.frame);
		int width = UiHelper.getScreenWidth(this);
		// Height is three quarters of the screen width, so a 1080-pixel-wide screen gives an
		// 810-pixel-tall map frame.
		mFrame.setLayoutParams(new LinearLayout.LayoutParams(width, width * 3
				/ 4, 0));
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mNetworkSationName = (TextView) findViewById(R.id.networkSationName);
		mNetworkSationName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mNetworkAddress = (TextView) findViewById(R.id.networkAddress);
		phone = (TextView) findViewById(R.id.phone);
		phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dial intent is built only when the number passes one of the three Regular
				// checks; otherwise the tap does nothing. ACTION_DIAL opens the dialer with the
				// number filled in rather than placing the call.
				if (Regular.isTelOne(mTelPhone) || Regular.isTelTwo(mTelPhone)
						|| Regular.isTelThree(mTelPhone)) {
					Intent intent = new Intent(Intent.ACTION_DIAL,

					Uri.parse("tel:" + mTelPhone));
					startActivity(intent);
				}
			}
		});
		mLinear = (LinearLayout) findViewById(R.id.linear);
		mLinear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands the route screen the station name and id and the coordinates read in
				// getintent; it is started with request code 0.
				Intent intent = new Intent();
				intent.putExtra("stationName", mSationName);
				intent.putExtra("stationId", mStationId);
				intent.putExtra("currentLat", mLat);
				intent.putExtra("currentLng", mLng);
				intent.setClass(ServicenetworkInfoActivity.this,
						ServicenetworkDriveLineActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		mBus = (TextView) findViewById(R.id.bus);
		mWorkTime = (TextView) findViewById(R.id.workTime);

		driverBusinessTv = (TextView) findViewById(R.id.driverBusinessTv);
		vehicleBusinessTv = (TextView) findViewById(R.id.vehicleBusinessTv);
		businessTv = (TextView) findViewById(R.id.BusinessTv);
	}

	@SuppressLint("NewApi")
	public void getintent() {
		mSationName = getIntent().getStringExtra("stationName");
		mNetworkSationName.setText(mSationName);
		mNetworkSationName.setTextColor(Color.parseColor("#4d4d4d"));
		mSationAddress = getIntent().getStringExtra("stationAddress");
		mNetworkAddress.setText("地址: " + mSationAddress);

		// For each business-scope extra, the literal text "null" hides its line, a non-empty value
		// shows it with a label, and a missing or empty value leaves the visibility the layout
		// gave it.
		if ("null".equals(getIntent().getStringExtra("driverBusiness"))) {
			driverBusinessTv.setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra(
				"driverBusiness"))) {
			driverBusinessTv.setVisibility(View.VISIBLE);
			driverBusinessTv.setText("驾驶证业务范围: "
					+ getIntent().getStringExtra("driverBusiness"));
		}

		if ("null".equals(getIntent().getStringExtra("vehicleBusiness"))) {
			vehicleBusinessTv.setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra(
				"vehicleBusiness"))) {
			vehicleBusinessTv.setVisibility(View.VISIBLE);
			vehicleBusinessTv.setText("机动车业务范围: "
					+ getIntent().getStringExtra("vehicleBusiness"));
		}
		if ("null".equals(getIntent().getStringExtra("business"))) {
			businessTv.setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("business"))) {
			businessTv.setVisibility(View.VISIBLE);
			businessTv.setText("业务范围: "
					+ getIntent().getStringExtra("business"));
		}
		// A missing extra defaults to 0, which puts the marker at latitude 0, longitude 0.
		mLat = getIntent().getDoubleExtra("lat", 0);
		mLng = getIntent().getDoubleExtra("lng", 0);
		mTelPhone = getIntent().getStringExtra("tel");
		mTraffic = getIntent().getStringExtra("bus");
		phone.setText("电话: " + mTelPhone);
		mBus.setText("公交指南: " + mTraffic);
		mMarker1 = new LatLng(mLat, mLng);
		// The extra is a string and must hold a decimal integer; a missing or non-numeric value
		// makes Integer.parseInt throw and onCreate fail.
		mStationId = Integer.parseInt(getIntent().getStringExtra("stationId"));
		msharedPreferences = this.getSharedPreferences("gridTypeId",
				Context.MODE_PRIVATE);
		gridviewType = msharedPreferences
				.getString("gridViewTypeId", "0");
		// The null check matters because ToDBC calls toCharArray on its argument and would throw
		// on null.
		if (getIntent().getStringExtra("businessTime") == null) {
			mWorkTime.setText("暂无数据");
		} else {
			mWorkTime.setText("办公时间:"
					+ ToDBC(getIntent().getStringExtra("businessTime")));
		}
		if (maMap == null) {
			maMap = mMapView.getMap();
			setUpMap();
		}

	}

	// 全角字符转半角
	public static String ToDBC(String input) {
		// Maps full-width forms to ASCII by code point: the ideographic space U+3000 (12288)
		// becomes a plain space, and each character strictly between 65280 and 65375 is shifted
		// down by 65248. For example the full-width digit one, 65297, becomes 49, the ASCII '1'.
		// All other characters are kept.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
	
	// 半角字符转全角
	public  String ToSBC(String input) {
		// Reverses ToDBC: a plain space becomes U+3000, and each printable ASCII character from
		// '!' to '~' is shifted up by 65248, so 'A' (65) becomes 65313.
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] < '\177' && c[i] > ' ') {
				c[i] = (char) (c[i] + 65248);

			}
		}
		return new String(c);
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		maMap.setOnMarkerDragListener(this);// 设置拖拽监听
		maMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
		maMap.setOnMarkerDragListener(this);// 设置拖动marker监听事件
		addMarkersToMap();// 往地图上画mark
	}

	private void addMarkersToMap() {
		initAnchor();
		// The icon is the view from getView drawn into a bitmap, so the station name appears as
		// part of the marker image, and the anchor decides which point of that image sits on the
		// coordinates.
		mStationMarker = maMap
				.addMarker(new MarkerOptions()
						.anchor(anchorX, anchorY)
						.position(mMarker1)
						.title("")
						.snippet("")
						.icon(BitmapDescriptorFactory
								.fromBitmap(getViewBitmap(getView(mSationName,
										null)))).perspective(true));
	}
	
	private void initAnchor() {
		// Anchor values depend on whether the id is 1 and whether the name is longer than seven
		// characters; for example id 1 with a five-character name gives (0.13, 0.67), while any
		// other id with a ten-character name gives (0.096, 0.50).
		if (mStationId == 1) {
			if (mSationName.length() > 7) {
				anchorX = 0.13f;
				anchorY = 0.56f;
			} else {
				anchorX = 0.13f;
				anchorY = 0.67f;
			}

		} else {
			if (mSationName.length() > 7) {
				anchorX = 0.096f;
				anchorY = 0.50f;
			} else {
				anchorX = 0.106f;
				anchorY = 0.56f;
			}

		}
	}
	
	@Override
	public void onMarkerDrag(Marker arg0) {

	}

	@Override
	public void onMarkerDragEnd(Marker arg0) {

	}

	@Override
	public void onMarkerDragStart(Marker arg0) {

	}

	@Override
	public void onMapLoaded() {
		// Runs only after the map reports it has loaded, so the camera moves on a ready map,
		// centred on the mMarker1 that getintent set during onCreate.
		maMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mMarker1, 12));
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		// Returning false leaves the click to the map's default marker handling.
		return false;
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}

	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker arg0) {

	}

	@SuppressLint("NewApi")
	public View getView(String s, String t) {
		View view;
		Boolean t1=false;
		// Picks one of four layouts by station id and by whether the name is longer than eight
		// characters; a name longer than sixteen with any id other than 1 also shrinks the title
		// to 10sp. For example a 20-character name with id 3 inflates marker_db at 10sp.
		if (mStationId == 1) {
			if (s.length() > 8) {
				view = getLayoutInflater().inflate(R.layout.marker_hq_db, null);
			} else {
				view = getLayoutInflater().inflate(R.layout.marker_hq, null);
			}

		} else {
			if (s.length() > 8) {
				view = getLayoutInflater().inflate(R.layout.marker_db, null);
				if(s.length() > 16){
					t1=true;
				}
			} else {
				System.out.println("view=marker");
				view = getLayoutInflater().inflate(R.layout.marker, null);
			}
		}
		TextView text_title = (TextView) view.findViewById(R.id.marker_title);
		ImageView view1 = (ImageView) view.findViewById(R.id.marker_head);
		if(t1){
			text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		}
		text_title.setText(s);
		return view;
	}

	public Bitmap getViewBitmap(View v) {
		if (v != null) {
			// Measuring with UNSPECIFIED lets the view take its natural size, layout then gives it
			// those bounds at the origin, and only a laid-out view can be drawn into the drawing
			// cache that this returns.
			v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
			v.buildDrawingCache();
		}
		Bitmap bmp = v.getDrawingCache();
		return bmp;
	}

}
