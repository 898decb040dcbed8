/*
 * Shows a list of licensing centres loaded in the background, and lets the user switch to a map
 * with one labelled marker per centre. onCreate reads the category id and title from the launching
 * Intent, then initData fills mListnetWork through AsyncProgress. On success, a message to
 * hphandler builds the list adapter and the map toggle becomes clickable. The map is obtained on
 * the first switch, where setUpMap adds markers and onMapLoaded fits the camera to them. Tapping a
 * row or a marker opens ServicenetworkInfoActivity with that centre's details as extras.
 */
package com.norrinix.cloudvehiclenew.activities.centrenav;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.LicensingCentresLv;
import com.norrinix.cloudvehiclenew.models.licensingcentre.LicensingCentre;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.lib.async.AsyncProgressListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/*funtion:事务引领类----网点信息展示类
 * */
@SuppressWarnings("deprecation")
public class LicensingCentreListActivity extends RoboFragmentActivity
        implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMapLoadedListener,
        AMap.OnMarkerDragListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter {
    /**
     * Activity context, set in onCreate and handed to AsyncProgress and the LicensingCentre
     * loaders.
     */
    private Context ctx;
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.displayMap)
    ImageView mDisplayMap;
    // 地图
    @InjectView(R.id.map)
    MapView mMapView;
    /**
     * Stays null until the first switch to map mode, where changeMode takes it from mMapView and
     * runs setUpMap once.
     */
    private AMap mAMap;
    // 网点列表
    @InjectView(R.id.listView)
    ListView mListView;
    @InjectView(R.id.title)
    TextView mTittle;
    @InjectView(R.id.frame)
    FrameLayout frame;
    @InjectView(R.id.linearlist)
    LinearLayout linearlist;
    private LicensingCentresLv mNetworklistAdapter;
    /**
     * Filled by the background load in initData and read by the list, the markers, onMapLoaded and
     * onMarkerClick; each of those is reached only after the load succeeded, since the adapter is
     * set and the map toggle enabled only then.
     */
    private List<LicensingCentre> mListnetWork;
    /**
     * Category id from the "gridViewTypeId" extra; it is parsed with Integer.valueOf during the
     * load, so a missing or non-numeric value makes that call throw inside onProgress.
     */
    private String networksmallId;
    private String networksmallName;
    /**
     * Non-null exactly while registered: onResume creates and registers it, and onPause
     * unregisters and clears it, so a repeated resume never registers a second receiver.
     */
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 无标题
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.servicenetwork_list);
        ctx = LicensingCentreListActivity.this;
        // Injected views are filled in when the content view is set, so mMapView is usable only
        // after setContentView; the map must get onCreate with the saved state before any other
        // MapView call.
        mMapView.onCreate(savedInstanceState);
        // 获取传递过来的网点标识
        networksmallId = getIntent().getStringExtra("gridViewTypeId");
        // Header title text, applied by initLayout.
        networksmallName = getIntent().getStringExtra("gridViewTypeName");
        // Must run before the load starts so the map toggle is already disabled while no data
        // exists.
        this.initLayout();
        // 网点查看方式选择

        choiceList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        MobclickAgent.onResume(this);
        if (null == networkStateReceiver) {
            networkStateReceiver = new NetworkStateReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkStateReceiver, mFilter);
        }

    }

    @Override
    protected void onPause() {
        if (null != networkStateReceiver) {
            unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }
        super.onPause();
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView. onDestroy ()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    // 网点查看方式选择
    public void choiceList() {
        initData();
    }

    // 网点列表
    private void initData() {
        new AsyncProgress(ctx, new AsyncProgressListener() {
            @Override
            public void onProgress() throws Exception {
                // When the "workGuideFlag" extra equals "100", the list comes from
                // getServiceNetworkList1 keyed by the "smallCategory" extra; a missing or
                // different flag uses getServiceNetworkList with networksmallId.
                String workGuideFlag = getIntent().getStringExtra("workGuideFlag");
                if (!TextUtils.isEmpty(workGuideFlag) && workGuideFlag.equals("100")) {
                    mListnetWork = LicensingCentre.getServiceNetworkList1(
                            ctx,
                            Integer.valueOf(getIntent().getStringExtra("smallCategory")));
                } else {
                    mListnetWork = LicensingCentre.getServiceNetworkList(
                            ctx, Integer.valueOf(networksmallId));
                }
            }

            @Override
            public void onProgressSuccess() {
                // Building the adapter is handed to hphandler with code 100, so it runs on the
                // looper that handler was created on, the thread that constructed the activity.
                Message msg = new Message();
                msg.what = 100;
                hphandler.sendMessage(msg);
                // Enabling the toggle only here means changeMode and setUpMap always see a loaded
                // mListnetWork.
                mDisplayMap.setClickable(true);
            }
        }).setDefaultRetry().setProgressView(mListView, "正在加载...").progress();
    }

    public void initLayout() {
        mTittle.setText(networksmallName);
        mTittle.setTextColor(Color.parseColor("#4d4d4d"));
        mBack.setOnClickListener(LicensingCentreListActivity.this);
        mDisplayMap.setOnClickListener(LicensingCentreListActivity.this);
        // setOnClickListener makes a view clickable, so disabling has to come after it; the load's
        // success callback enables it again.
        mDisplayMap.setClickable(false);
    }

    /**
     * Only code 100 does anything; initData sends it once per successful load.
     */
    Handler hphandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 100:
                initListnetWork();
                break;
            default:
                break;
            }
        }

    };

    // 适配列表内容
    public void initListnetWork() {
        // Replaces any earlier adapter and item listener with ones over the current mListnetWork.
        mNetworklistAdapter = new LicensingCentresLv(LicensingCentreListActivity.this,
                mListnetWork);
        mListView.setAdapter(mNetworklistAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Marks the tapped row on the adapter and redraws it before the detail screen
                // opens.
                mNetworklistAdapter.setSeclection(position);
                mNetworklistAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("stationAddress",
                        mListnetWork.get(position).getAddress());
                intent.putExtra("tel", mListnetWork.get(position)
                        .getTelphone());
                intent.putExtra("bus", mListnetWork.get(position)
                        .getTraffic());
                // This path sends lat minus 0.006 and lng minus 0.0065, while onMarkerClick sends
                // the stored values unchanged; for a centre at (30.0, 120.0) the detail screen
                // gets (29.994, 119.9935).
                intent.putExtra("lat",
                        mListnetWork.get(position).getLat() - 0.006);
                intent.putExtra("lng",
                        mListnetWork.get(position).getLng() - 0.0065);
                intent.putExtra("stationName", mListnetWork.get(position)
                        .getName());
                intent.putExtra("stationId",
                        String.valueOf(mListnetWork.get(position).getId()));
                intent.putExtra("businessTime", mListnetWork
                        .get(position).getBusinessTime());
                intent.putExtra("driverBusiness",
                        mListnetWork.get(position).getDriverBusiness());
                intent.putExtra("vehicleBusiness",
                        mListnetWork.get(position).getVehicleBusiness());
                intent.putExtra("business", mListnetWork.get(position)
                        .getBusiness());
                System.out.println("4444444444"
                        + mListnetWork.get(position).getDriverBusiness());
                intent.setClass(LicensingCentreListActivity.this,
                        ServicenetworkInfoActivity.class);
                // Request code 0, the same one onMarkerClick uses.
                LicensingCentreListActivity.this.startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Uses linearlist's visibility as the current mode: if the list is showing, it hides it, shows
     * the map and sets the list icon; otherwise it restores the list, hides the map and sets the
     * map icon.
     */
    public void changeMode() {
        // 列表与地图切换
        if (linearlist.getVisibility() == ListView.VISIBLE) {
            mListView.setVisibility(ListView.GONE);
            linearlist.setVisibility(FrameLayout.GONE);
            frame.setVisibility(ListView.VISIBLE);
            mMapView.setVisibility(ListView.VISIBLE);
            mDisplayMap.setImageResource(R.drawable.buzguide_nav_title_sitelisticon);
            // Markers are added only on this first switch, so later toggles reuse the same map
            // without adding them twice.
            if (mAMap == null) {
                mAMap = mMapView.getMap();
                setUpMap();
            }
        } else {
            mDisplayMap
                    .setImageResource(R.drawable.buzguide_nav_title_sitemapicon);
            mListView.setVisibility(ListView.VISIBLE);
            linearlist.setVisibility(FrameLayout.VISIBLE);
            frame.setVisibility(ListView.GONE);
            mMapView.setVisibility(ListView.GONE);
        }
    }

    private void setUpMap() {
        // The activity handles drag, load, click and info-window events for the map; the drag
        // callbacks are empty, so a dragged marker just moves.
        mAMap.setOnMarkerDragListener(this);
        mAMap.setOnMapLoadedListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setInfoWindowAdapter(this);
        // Each marker's title is the centre name, which onMarkerClick uses to find the centre
        // again; its icon is the marker layout holding that name, rendered to a bitmap by getView
        // and getViewBitmap.
        for (int i = 0; i < mListnetWork.size(); i++) {
            LicensingCentre entity = mListnetWork.get(i);
            mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(entity.getLat(), entity.getLng()))
                    .title(entity.getName())
                    .snippet("")
                    .icon(
                            BitmapDescriptorFactory
                                    .fromBitmap(getViewBitmap(getView(
                                            entity.getName(), null))))
                    .perspective(true).draggable(true));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.displayMap:
            changeMode();
            break;
        default:
            break;
        }
    }

    /**
     * Fits the camera to all centres once the map finishes loading; an empty list leaves the
     * camera untouched.
     */
    @Override
    public void onMapLoaded() {
        // 设置所有maker显示在可视区域地图中
        if (mListnetWork.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < mListnetWork.size(); i++) {
                LicensingCentre entity = mListnetWork.get(i);
                builder.include(new LatLng(entity.getLat(), entity.getLng()));// 添加的标注点
                // A single point would give zero-size bounds, so a second point 0.1 north and 0.1
                // west is added: a centre at (30.0, 120.0) yields bounds from (30.0, 119.9) to
                // (30.1, 120.0). With two or more centres, only their own positions count.
                if (mListnetWork.size() < 2) {
                    builder.include(new LatLng(entity.getLat() + 0.1, entity
                            .getLng() - 0.1));// 只有一个标注点时扩大可视范围
                }
            }
            LatLngBounds bounds = builder.build();
            // 10 is the padding in pixels kept around the bounds.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
        }
    }

    /**
     * Both adapter methods return null, so the map uses its default info window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Finds the centre whose name equals the marker title; with duplicate names, the first in list
     * order wins, and a title with no match opens nothing.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        String markerTitle = marker.getTitle();
        for (int i = 0; i < mListnetWork.size(); i++) {
            LicensingCentre entity = mListnetWork.get(i);
            if (entity.getName().equals(markerTitle)) {
                Intent intent = new Intent();
                intent.putExtra("stationAddress", entity.getAddress());
                intent.putExtra("lat", entity.getLat());
                intent.putExtra("lng", entity.getLng());
                intent.putExtra("stationName", entity.getName());
                intent.putExtra("stationId", String.valueOf(entity.getId()));
                intent.putExtra("bus", entity.getTraffic());
                intent.putExtra("businessTime", entity.getBusinessTime());
                intent.putExtra("tel", entity.getTelphone());
                intent.putExtra("driverBusiness", entity.getDriverBusiness());
                intent.putExtra("vehicleBusiness", entity.getVehicleBusiness());
                intent.putExtra("business", entity.getBusiness());
                intent.setClass(LicensingCentreListActivity.this,
                        ServicenetworkInfoActivity.class);
                startActivityForResult(intent, 0);
                break;
            }
        }
        // Returning false lets the map's default marker handling run as well, after the detail
        // screen is started.
        return false;
    }

    /**
     * Inflates the marker layout and writes the title into marker_title; the result is only turned
     * into a bitmap, never attached to a window.
     */
    public View getView(String title, String address) {
        View view = getLayoutInflater().inflate(R.layout.marker, null);
        TextView text_title = (TextView) view.findViewById(R.id.marker_title);
        ImageView markerHead = (ImageView) view.findViewById(R.id.marker_head);
        text_title.setText(title);
        return view;
    }

    /**
     * Renders a view that has no parent: measuring with UNSPECIFIED lets it take its natural size,
     * and the layout at that size is needed before the drawing cache holds any content.
     */
    public static Bitmap getViewBitmap(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // The bitmap returned is the view's drawing cache, passed straight on to
        // BitmapDescriptorFactory by setUpMap.
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();
        return bitmap;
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key finishes the activity, and the default key handling then still runs through
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        return super.onKeyDown(keyCode, event);
    }
}
