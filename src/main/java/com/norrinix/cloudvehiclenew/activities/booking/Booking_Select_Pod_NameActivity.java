/*
 * Lists service stations for a booking, sorted by nothing but the server order, with each
 * station's distance from the user. onResume starts AMap location updates. The first fix, or a
 * fixed fallback coordinate when the fix is null or zero, triggers an encrypted request handed to
 * a retained worker fragment. The worker is given this activity's class name and a flag. The inner
 * receiver listens on that class name, parses the stations, computes distances from the stored
 * coordinates and binds the adapter. Tapping a row forwards that station, the current coordinates
 * and the incoming "fillIntoBundel" bundle to the date-selection screen.
 */
package com.norrinix.cloudvehiclenew.activities.booking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.BookElectricCaradapter;
import com.norrinix.cloudvehiclenew.models.licensingcentre.Pod;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.encrypt.util.AESHelper;
import com.secret.util.SecretUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class Booking_Select_Pod_NameActivity extends RoboFragmentActivity
		implements AMapLocationListener {
	/**
	 * Points at the activity itself, so the anonymous listener and the inner receiver can build
	 * request parameters and show toasts.
	 */
	private Context mContext = this;
	private NormalGetPodBroadcastReceiver broadcastReceiver;
	private GenericWorkerFragment mWorkerFragment;
	/**
	 * Replaced whole by the receiver when a non-empty list arrives. The click handler indexes it
	 * by row position, so it must be the same list the adapter was built with.
	 */
	private List<Pod> podList = new ArrayList<Pod>();
	private UiHelper uiHelper;
	private BookElectricCaradapter adapter;
	/**
	 * Holds the last accepted fix or the fallback coordinate. The same pair is read by
	 * calcPodDistance and copied into the intent on click.
	 */
	private double mCerrentLat;// 当前纬度
	private double currentLng;// 当前经度
	private LocationManagerProxy mAMapLocManager;
	@InjectView(R.id.title)
	TextView tittle;
	@InjectView(R.id.listView)
	ListView listView;
	@InjectView(R.id.back)
	ImageView back;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectservice_station);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		// The @InjectView fields are filled by RoboGuice once setContentView has run, so they can
		// only be used from here on.
		tittle.setText("选择服务站");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);

		// Not checked for null here. initPodAdapter and onLocationChanged both read
		// "smallCategory" from this extra.
		bundle = getIntent().getBundleExtra("fillIntoBundel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The dialog stays up until the receiver dismisses it after a reply.
		if (uiHelper != null) {
			uiHelper.showProgressDialog();
		}
		initAMap();
		setupWorkerFragmentIfNeeded();
		// The null check keeps the receiver registered at most once across resumes. It is
		// unregistered only in onDestroy, so replies that arrive while the activity is paused are
		// still handled.
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalGetPodBroadcastReceiver();
			registerReceiver(broadcastReceiver, new IntentFilter(
					getComponentName().getClassName()));
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		// Removing the manager and nulling the field makes the next initAMap create a fresh one
		// and request a new fix.
		if (mAMapLocManager != null) {
			mAMapLocManager.removeUpdates(this);
			mAMapLocManager.destory();
			mAMapLocManager = null;
		}
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the single registration made in onResume.
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}

	// 计算服务站和当前经纬度的距离(单位公里)
	private void calcPodDistance() {
		if (podList.size() > 0) {
			for (int i = 0; i < podList.size(); i++) {
				podList.get(i).setDistance(
						calcDistance(mCerrentLat, currentLng, podList.get(i)
								.getLat(), podList.get(i).getLng()));
			}
		}
		// Runs even when the list is empty, which rebuilds the adapter.
		initPodAdapter();
	}

	private int calcDistance(double mCerrentLat, double currentLng,
			double lat, double lng) {
		// distanceBetween writes metres into results[0]. This is divided to kilometres and
		// formatted with "0", which rounds half-even. For example, 1500 m gives 1.5 and "2", while
		// 2500 m gives 2.5 and "2". The integer result is then parsed back.
		float[] results = new float[1];
		Location.distanceBetween(mCerrentLat, currentLng, lat, lng, results);
		return Integer.parseInt(new DecimalFormat("0").format(results[0]/1000));
	}

	// 适配器
	private void initPodAdapter()  {
		// Requires "smallCategory" to be a String of digits. Any other type fails the cast, and
		// non-numeric text throws NumberFormatException.
		int smallCategory = Integer.parseInt((String) bundle.get("smallCategory"));
		adapter = new BookElectricCaradapter(Booking_Select_Pod_NameActivity.this, podList, smallCategory);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the tapped row as selected and redraws the list before leaving the screen.
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
				adapter.isEnabled(position);
				Intent intent = new Intent();
				intent.putExtra("currentLat", mCerrentLat);// 当前的纬度
				intent.putExtra("currentLng", currentLng);// 当前的经度
				intent.putExtra("podName", podList.get(position).getName());// 服务站的名称
				intent.putExtra("address", podList.get(position).getAddress());// 地址
				intent.putExtra("lat", podList.get(position).getLat());// 服务站的纬度
				intent.putExtra("lng", podList.get(position).getLng());// 服务站的经度
				intent.putExtra("distance",
						String.valueOf(podList.get(position).getDistance()));// 所在的服务站的距离
				intent.putExtra("stationId",
						String.valueOf(podList.get(position).getId()));
				// Passes the bundle received by this screen on unchanged to the next one.
				intent.putExtra("fillIntoBundel", getIntent().getBundleExtra("fillIntoBundel"));// 携带跳转的数据
				intent.setClass(Booking_Select_Pod_NameActivity.this,
						Booking_Select_DateActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void initAMap() {
		if (mAMapLocManager == null) {
			// Location results come back through the AMapLocation overload of onLocationChanged.
			mAMapLocManager = LocationManagerProxy.getInstance(this);
			mAMapLocManager.requestLocationUpdates(
					"lbs", 5000000, 10, this);
		}
	}

	/**
	 * Required by the listener interface. Fixes are handled only in the AMapLocation overload
	 * below.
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

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A fix is accepted when it is non-null and not both coordinates are zero. Anything else
		// takes the fallback branch.
		if (location != null && (location.getLatitude() != 0 || location.getLongitude() != 0)) {
			mCerrentLat = Double.valueOf(location.getLatitude());
			currentLng = Double.valueOf(location.getLongitude());
			if (mCerrentLat != 0 || currentLng != 0) {
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				String url = globalStuff.getBaseUrl() + vConstants.GET_BOOKING_CAPS;
				String passPort = getSharedPreferences("device_token", 0).getString("PASSPORT",
						"");
				String nowtime=SecretUtils.getTimeData();
				try {
					// The body combines the global parameters with the passport, the timestamp and
					// "CanShowIt". "CanShowIt" is the AES of "passport,userName,nowtime", using
					// the same nowtime sent in "NowDateTime". If encrypting it fails, only that
					// field is omitted and the request still goes out.
					JSONObject jsonParams = PostGlobalVariable.SetGlobalVariable(mContext);
					jsonParams.put("EditNewItemAfter", passPort);
					jsonParams.put("NowDateTime", nowtime);
					try {
						jsonParams.put("CanShowIt",AESHelper.encrypt(passPort+","+globalStuff.getLoggedInUserName()+","+nowtime));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					jsonParams.put("ServiceTypeId", getIntent().getBundleExtra("fillIntoBundel").get("smallCategory"));
					try {
						// The whole parameter object is AES-encrypted and sent as {"PostData":
						// cipher, "PostType": 2}. The flag passed here is the one the receiver
						// matches.
						String post_data=AESHelper.encrypt(jsonParams.toString());
						JSONObject postjs=new JSONObject();
						postjs.put("PostData", post_data);
						postjs.put("PostType",2);
						mWorkerFragment.startAsync(url, getComponentName().getClassName(),vConstants.GET_BOOKING_API_CAPS_INTENT, postjs.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} else {
			// With no usable fix, distances are measured from this fixed point, and the same
			// request is built.
			mCerrentLat = 22.813790;
			currentLng = 108.37206800;
			GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
			String url = globalStuff.getBaseUrl() + vConstants.GET_BOOKING_CAPS;
			String passPort = getSharedPreferences("device_token", 0).getString("PASSPORT","");
            String nowtime=SecretUtils.getTimeData();
			try {
				JSONObject jsonParams = PostGlobalVariable.SetGlobalVariable(mContext);
				jsonParams.put("EditNewItemAfter", passPort);
				jsonParams.put("NowDateTime", nowtime);
				try {
					jsonParams.put("CanShowIt",AESHelper.encrypt(passPort+","+globalStuff.getLoggedInUserName()+","+nowtime));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				jsonParams.put("ServiceTypeId", getIntent().getBundleExtra("fillIntoBundel").get("smallCategory"));
				//加密
				try {
					String post_data=AESHelper.encrypt(jsonParams.toString());
					JSONObject postjs=new JSONObject();
					postjs.put("PostData", post_data);
					postjs.put("PostType",2);
					mWorkerFragment.startAsync(url, getComponentName().getClassName(),vConstants.GET_BOOKING_API_CAPS_INTENT,postjs.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void setupWorkerFragmentIfNeeded() {
		// Looking the fragment up by tag first means an existing worker is reused instead of a
		// second one being added. The field holds the instance, so it can be used before the
		// commit is applied.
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

	/**
	 * @Description: 获取到服务站列表
	 */
	protected class NormalGetPodBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Only replies flagged GET_BOOKING_API_CAPS_INTENT are handled. A missing response
			// extra shows a network-error toast.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {
					if (flag.equals(vConstants.GET_BOOKING_API_CAPS_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							List<Pod> newPodList = JsonAnalytical.jsonPodData(str);
							
							// A null or empty parse keeps the previous list and adapter untouched.
							if (newPodList != null && newPodList.size() > 0) {
								podList = newPodList;
								calcPodDistance();
							}

						} else {
							String toast = "网络错误";
							Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
						}
						// The progress dialog is dismissed whether the reply succeeded or not.
						if (uiHelper != null) {
							uiHelper.dismissProgressDialog();
						}

					}
				}
			}
		}
	}
}
