/*
 * Lists the service stations where the chosen booking can be made, nearest first. onResume shows a
 * spinner, loads stations from PodDao once, starts AMap location updates and makes sure a
 * GenericWorkerFragment exists. A location fix sends a GetBookingCap request through that
 * fragment. NormalBroadcastReceiver parses the reply, stores the capacities and posts message 0 to
 * the handler, which computes distances, merges remaining counts, sorts and binds the list.
 * Picking a station sends its details and the incoming extras to SelectBookingTimeActivity, and
 * result code 20 from there closes this screen as well.
 */
package com.norrinix.cloudvehiclenew.activities.booking;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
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
import com.norrinix.cloudvehiclenew.adapters.SelectPodAdapter;
import com.norrinix.cloudvehiclenew.daos.PodDao;
import com.norrinix.cloudvehiclenew.models.booking.BookingCapHttpResp;
import com.norrinix.cloudvehiclenew.models.booking.CapItemHttpResp;
import com.norrinix.cloudvehiclenew.models.licensingcentre.Pod;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class SelectPodActivity extends RoboFragmentActivity implements
		View.OnClickListener, AMapLocationListener {

	@InjectView(R.id.title)
	TextView tittle;

	@InjectView(R.id.back)
	ImageView back;

	@InjectView(R.id.listView)
	ListView listView;

	/**
	 * Capacity entries from the latest successful reply; null until one arrives, so the first fix
	 * always sends a request.
	 */
	private List<CapItemHttpResp> bookingCaps;
	/**
	 * Source stations for the distance step; loaded from the DAO only while null.
	 */
	private List<Pod> bookablePods;
	/**
	 * Stations keyed by id, recreated on each resume; a later station with the same id replaces an
	 * earlier one.
	 */
	private SparseArray<Pod> podSparseArray;
	/**
	 * The same list object is given to SelectPodAdapter and read by position on item clicks, so it
	 * is only cleared and refilled in place.
	 */
	private List<Pod> podSortList;

	private Context mContext = this;
	private ProgressDialog pDialog;

	private LocationManagerProxy mAMapLocManager;
	/**
	 * Latest fix stored as float; both stay 0 until a fix arrives and are forwarded to the next
	 * screen.
	 */
	private float mCerrentLat, currentLng;

	private GenericWorkerFragment mWorkerFragment;

	private NormalBroadcastReceiver broadcastReceiver;

	/**
	 * From the "smallCategory" and "bigCategory" extras; mServiceId is sent as ServiceId, and both
	 * are passed on when a station is picked.
	 */
	private String mServiceId, mCategoryId;

	private SelectPodAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectservice_station);

		tittle.setText("选择服务站点");
		back.setOnClickListener(this);

		pDialog = new ProgressDialog(this);

		CrashHandler crashhandler = CrashHandler.getInstance();
		// 注册crashhandler
		crashhandler.init(this);

		mServiceId = getIntent().getStringExtra("smallCategory");
		mCategoryId = getIntent().getStringExtra("bigCategory");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The filter action is this class's name, the same string given to startAsync as its
		// second argument.
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			registerReceiver(
					broadcastReceiver,
					new IntentFilter(SelectPodActivity.this.getComponentName()
							.getClassName()));
		}

		// Dismissed by the handler or by the receiver's error paths; if no reply comes it stays
		// until the user cancels it.
		addDialog();

		if (podSparseArray == null)
			podSparseArray = new SparseArray<Pod>();
		if (podSortList == null)
			podSortList = new ArrayList<Pod>();
		getBookablePods();
		initAMap();

		// onPause drops the reference, so the fragment is looked up again by tag here.
		setupWorkerFragmentIfNeeded();

	}

	@Override
	protected void onPause() {
		if (mAMapLocManager != null) {
			mAMapLocManager.removeUpdates(this);
			mAMapLocManager.destory();
			mAMapLocManager = null;
		}
		mWorkerFragment = null;
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		// Keeps the pods from the last sort, if it listed any, as the source list for the next
		// resume, so the DAO is not queried again. Only pods with a non-negative remaining count
		// are carried over.
		if (podSortList != null && !podSortList.isEmpty())
			bookablePods = podSortList;

		// Nulled so that onResume creates new containers.
		podSparseArray = null;
		podSortList = null;

		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}

	private void initAMap() {
		if (mAMapLocManager == null) {
			mAMapLocManager = LocationManagerProxy.getInstance(this);
			// Arguments are the provider, a minimum time and a minimum distance between updates;
			// fixes arrive in onLocationChanged(AMapLocation).
			mAMapLocManager.requestLocationUpdates(
					"lbs", 5000000, 10, this);
		}
	}

	private void getBookablePods() {
		if (bookablePods == null) {
			PodDao podDao = new PodDao(mContext);
			bookablePods = podDao.getBookablePods();
		}
	}

	/**
	 * Writes a whole-kilometre distance from the latest fix onto each source station and indexes
	 * it by id; a later reply overwrites both.
	 */
	private void calcPodDistance() {
		for (Pod pod : bookablePods) {
			pod.setDistance(calcDistance(mCerrentLat, currentLng, pod.getLat(),
					pod.getLng()));
			podSparseArray.put(pod.getId(), pod);
		}
	}

	private int calcDistance(final double src_lat, final double src_lng,
			final double dest_lat, final double dest_lng) {
		// distanceBetween returns metres in results[0]; dividing by 1000 and formatting with
		// pattern "0" rounds half-even. Example: 2499 m gives 2, 2500 m gives 2, 2600 m gives 3.
		float[] results = new float[1];
		Location.distanceBetween(src_lat, src_lng, dest_lat, dest_lng, results);
		String relDistance = new DecimalFormat("0").format(results[0] / 1000);
		return Integer.parseInt(relDistance);
	}

	/**
	 * Copies each entry's remaining count onto the station with the same centre id; entries
	 * without a matching station are skipped, and stations without an entry keep their earlier
	 * count.
	 */
	private void setRemainingCap() {
		for (int i = 0; i < bookingCaps.size(); i++) {
			Integer key = bookingCaps.get(i).getCentreId();
			if (podSparseArray.indexOfKey(key) >= 0) {
				Pod aPod = podSparseArray.get(key);
				aPod.setRemainingBooking(bookingCaps.get(i).getRemainingCap());
				podSparseArray.put(key, aPod);
			}

		}
	}

	/**
	 * Sorts by distance ascending, then by remaining count ascending. Example: A at 3 km with 5
	 * left and B at 3 km with 2 left puts B first.
	 */
	public class PodComparator implements Comparator<Pod> {
		@Override
		public int compare(Pod p1, Pod p2) {
			int relation = Double.compare(p1.getDistance(), p2.getDistance());
			if (relation == 0) {
				relation = p1.getRemainingBooking().compareTo(
						p2.getRemainingBooking());
			}
			return relation;
		}
	}

	/**
	 * Stations are collected in ascending id order, and Collections.sort is stable, so equal
	 * stations keep that order.
	 */
	private void sortPodArray() {
		podSortList.clear();
		for (int i = 0; i < podSparseArray.size(); i++) {
			if (podSparseArray.valueAt(i).getRemainingBooking() >= 0) {
				podSortList.add(podSparseArray.valueAt(i));
			}
		}
		Collections.sort(podSortList, new PodComparator());
	}

	private void initPodAdapter() {
		// A new adapter is built on every handler run, so each reply rebinds the list.
		adapter = new SelectPodAdapter(this, podSortList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long arg3) {
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
				adapter.isEnabled(position);
				// Station fields come from podSortList at the tapped position; the rest pass
				// through from this screen's intent, with incoming "telephone" renamed "personTel"
				// and "typephone" renamed "plateType", while "telephone" carries the station's
				// number.
				Intent intent = new Intent();
				intent.putExtra("distance",
						String.valueOf(podSortList.get(position).getDistance()));
				intent.putExtra("ascii_address",
						podSortList.get(position).getAddress());
				intent.putExtra("serviceName", podSortList.get(position)
						.getName());
				intent.putExtra("lat1", podSortList.get(position).getLat());
				intent.putExtra("lng1", podSortList.get(position).getLng());
				intent.putExtra("smallCategory", mServiceId);
				intent.putExtra("bigCategory", mCategoryId);
				intent.putExtra("lat", mCerrentLat);
				intent.putExtra("lng", currentLng);
				intent.putExtra("stationId", podSortList.get(position).getId());
				intent.putExtra("name", getIntent().getStringExtra("name"));
				intent.putExtra("identification", getIntent().getStringExtra(
						"identification"));
				intent.putExtra("telephone", podSortList.get(position).getTel());
				intent.putExtra("personTel",
						getIntent().getStringExtra("telephone"));
				intent.putExtra("ascii_type",
						getIntent().getStringExtra("ascii_type"));
				intent.putExtra("worksmalltypeName", getIntent()
						.getStringExtra("worksmalltypeName"));
				intent.putExtra("plateType",
						getIntent().getStringExtra("typephone"));
				intent.setClass(SelectPodActivity.this,
						SelectBookingTimeActivity.class);
				// Request code 0; onActivityResult checks only the result code.
				startActivityForResult(intent, 0);
			}
		});

	}

	/**
	 * 初始化等待视图
	 */
	private void addDialog() {
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setTitle("提示");
		pDialog.setMessage("加载中，请稍候....");
		pDialog.setIndeterminate(false);
		// Cancelable, so the user can close the spinner with back while the request still runs.
		pDialog.setCancelable(true);
		pDialog.show();
	}

	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			// An already attached worker with this tag is reused; a new one is added only when
			// none is found.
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

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressWarnings("static-access")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				pDialog.dismiss();
				// A missing or empty capacity list shows a long toast and leaves the list as it
				// was.
				if (bookingCaps != null && bookingCaps.size() > 0) {
					// 计算各站点与当前位置的距离
					calcPodDistance();
					// 设置各站点的剩余可预约数目
					setRemainingCap();
					// 站点排序
					sortPodArray();

					initPodAdapter();
				} else {
					Toast.makeText(SelectPodActivity.this, "暂无数据",
							Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}
	};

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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return false;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null fix is ignored and the stored coordinates are kept.
		if (location != null) {
			mCerrentLat = (float) location.getLatitude();
			currentLng = (float) location.getLongitude();

			// Sends a request on the first fix, and again on any later fix with positive latitude
			// and longitude. Each request will sort again and rebuild the same list.
			if (bookingCaps == null || bookingCaps.size() == 0 || (mCerrentLat > 0 && currentLng > 0)) {// 请求获取预约站点

				// The literal "null", an empty string or a missing extra all become "0"; any other
				// value is sent unchanged as NoPlateTypeId.
				String PlateTypeId = getIntent().getStringExtra(
						"ascii_type");
				if ("null".equals(PlateTypeId) || "".equals(PlateTypeId)
						|| PlateTypeId == null)
					PlateTypeId = "0";

				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();

				JSONObject jsonParams = null;

				try {
					// Starts from the common parameters built by PostGlobalVariable, then adds the
					// service and plate type.
					jsonParams = PostGlobalVariable
							.SetGlobalVariable(mContext);
					jsonParams.put("ServiceId", mServiceId);
					jsonParams.put("NoPlateTypeId", PlateTypeId);
					StringBuilder url = new StringBuilder(
							String.valueOf(globalStuff.getBaseUrl())).append(
							"/api/bookingapi/GetBookingCap");
					// Arguments are the full URL, the broadcast name this screen listens for, the
					// flag the receiver compares against, and the JSON body.
					mWorkerFragment.startAsync(url.toString(),
							SelectPodActivity.this.getComponentName()
									.getClassName(),
							vConstants.GET_BOOKING_CAPS_INTENT,
							jsonParams.toString());

				} catch (JSONException e) {
					// On a JSON error no request is sent and the spinner stays up.
					e.printStackTrace();
				}
			}
		}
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result code 20 closes this screen too; any other result leaves the list shown.
		if (20 == resultCode)
			finish();
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected class NormalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Broadcasts without a flag, with an empty flag or with another flag are ignored.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String intentFlag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(intentFlag)) {
					if (intentFlag.equals(vConstants.GET_BOOKING_CAPS_INTENT)) {
						if (intent
								.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String errorMsg;
							String str = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							BookingCapHttpResp httpResp = (BookingCapHttpResp) Json2Bean
									.httpResponseParsor(str,
											Json2Bean.HttpRespEntityType.BOOKING_CAP);
							// Only a success value of 1 stores the list; rendering is handed to
							// the handler through message 0.
							if (httpResp.getIsSuccessful() == 1) {
								bookingCaps = httpResp.capList;
								Message msg = new Message();
								msg.what = 0;
								handler.sendMessage(msg);
							} else {
								// Any other success value closes the spinner and shows a short
								// toast; earlier capacities and the shown list are kept.
								pDialog.dismiss();
								errorMsg = "没有可办理该业务的站点";
								Toast.makeText(mContext, errorMsg,
										Toast.LENGTH_SHORT).show();
							}

						} else {
							// A broadcast without a response body is reported as a network error.
							String errorMsg = "网络错误";
							pDialog.dismiss();
							Toast.makeText(mContext, errorMsg,
									Toast.LENGTH_SHORT).show();
						}
					}

				}
			}
		}

	}

}
