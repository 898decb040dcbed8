/*
 * Shows the details of a booking-reminder message. The message id arrives as the "id" intent
 * extra. On each resume the local ORMLite database resolves that id to a Booking through the
 * message's corresponding id, then to that booking's Pod, and both fill the text views. The
 * database helper and a connectivity receiver are taken in onResume and released in onPause, so
 * every lookup runs only while the activity is resumed. Clicks finish the screen, open the dialer,
 * or start the drive-route activity with the pod's coordinates and name.
 */
package com.norrinix.cloudvehiclenew.activities.message;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.centrenav.ServicenetworkDriveLineActivity;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.booking.Booking;
import com.norrinix.cloudvehiclenew.models.licensingcentre.Pod;
import com.norrinix.cloudvehiclenew.models.message.MessageInfo;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.StringUtil;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class MessageForBookingDetailActivity extends RoboFragmentActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.title)
    TextView mTittle;
    @InjectView(R.id.info_str)
    TextView info_str;
    @InjectView(R.id.info_str_text)
    TextView info_str_text;
    @InjectView(R.id.info_bus)
    TextView mBusInfo;
    @InjectView(R.id.cancel_booking)
    LinearLayout mCancel;
    @InjectView(R.id.car_route)
    LinearLayout mCarRoute;

    @InjectView(R.id.status_adr)
    TextView status_adr;

    /**
     * Obtained by initDBHelper in onResume and released and nulled in onPause. The query methods
     * dereference it directly, so they must only run between those two calls.
     */
    private DbHelper mDbHelper = null;

    /**
     * Stays -1 when no "id" extra was passed; onResume then skips every query and shows the
     * no-information toast.
     */
    private int messageId = -1;

    /**
     * Non-null only while registered; onPause relies on this to unregister exactly once and clear
     * it.
     */
    private NetworkStateReceiver networkStateReceiver;

    private Booking bookingInfo;//相关联的业务预约实例
    /**
     * Only reassigned when a booking is found; setDataToView dereferences both this and
     * bookingInfo, so onResume checks both for null first.
     */
    private Pod podInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before content is added, so this precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_for_booking_detail);

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

        // Uses the injected views, so it has to follow setContentView.
        initLayout();

        messageId = getIntent().getIntExtra("id",
                -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The null guard keeps a single registration; the field is cleared in onPause so the next
        // resume registers again.
        if (networkStateReceiver == null) {
            networkStateReceiver = new NetworkStateReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkStateReceiver, mFilter);
        }
        // The helper must exist before initData, whose query methods call mDbHelper without
        // checking it.
        initDBHelper();
        // Data is reloaded on every resume, so coming back to this screen re-reads the database.
        // The toast appears when the id is missing or either record was not found.
        if (messageId != -1) {
            initData(messageId);
            if (bookingInfo != null && podInfo != null) {
                setDataToView();
            } else {
                Toast.makeText(this, "没有查询到任何信息", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "没有查询到任何信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        if (networkStateReceiver != null) {
            unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }
        // Balances the OpenHelperManager.getHelper call in initDBHelper; nulling the field lets
        // the next onResume acquire the helper again.
        if (mDbHelper != null) {
            OpenHelperManager.releaseHelper();
            mDbHelper = null;
        }
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Chains three lookups: message to booking id, booking id to Booking, and the booking's Pod id
     * to Pod. If the booking id is -1 neither field changes and a no-booking toast shows. If no
     * booking row exists, bookingInfo becomes null and podInfo keeps its old value.
     */
    private void initData(int messageId) {
        int bookingId = getBookingId(messageId);
        if (bookingId != -1) {
            bookingInfo = getBookingInfo(bookingId);
            if (bookingInfo != null) {
                podInfo = getPodInfo(bookingInfo.getPod().getId());
            }
        } else {
            Toast.makeText(this, "没有查询到任何预约信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the message's corresponding id, or -1 when no message row matches, its corresponding
     * id is null, or the query throws SQLException. Example: a message row with correspondingId 12
     * yields 12, and an unknown message id yields -1.
     */
    private int getBookingId(int messageId) {
        int bookingId = -1;
        try {
            RuntimeExceptionDao<MessageInfo, Integer> messageInfoDao = mDbHelper.getRuntimeDao(MessageInfo.class);
            QueryBuilder<MessageInfo, Integer> qb = messageInfoDao.queryBuilder();
            Where<MessageInfo, Integer> wh = qb.where();
            wh.eq("id", messageId);
            MessageInfo info = qb.queryForFirst();
            if (vConstants.DEVELOPER_MODE && info != null) {
                Log.d("TAG", "getCorrespondingId：：：" + info.getCorrespondingId());
            }
            if (info != null) {
                if (info.getCorrespondingId() != null) {
                    bookingId = info.getCorrespondingId();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bookingId;
    }

    /**
     * Returns the first Booking whose id equals bookingId. It returns null when none matches or on
     * SQLException, which is only printed.
     */
    private Booking getBookingInfo(int bookingId) {
        Booking bookingInfo = null;
        try {
            RuntimeExceptionDao<Booking, Integer> messageInfoDao = mDbHelper.getRuntimeDao(Booking.class);
            QueryBuilder<Booking, Integer> qb = messageInfoDao.queryBuilder();
            Where<Booking, Integer> wh = qb.where();
            wh.eq("id", bookingId);
            bookingInfo = qb.queryForFirst();
            if (vConstants.DEVELOPER_MODE && bookingInfo != null) {
                Log.d("TAG", "getBookingInfo：：：" + bookingInfo.toString());
            }
            if (bookingInfo == null) {
                bookingInfo = null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bookingInfo;
    }

    /**
     * Same pattern for Pod: the first row with the given id, or null when none matches or the
     * query fails.
     */
    private Pod getPodInfo(int podId) {
        Pod podInfo = null;
        try {
            RuntimeExceptionDao<Pod, Integer> messageInfoDao = mDbHelper.getRuntimeDao(Pod.class);
            QueryBuilder<Pod, Integer> qb = messageInfoDao.queryBuilder();
            Where<Pod, Integer> wh = qb.where();
            wh.eq("id", podId);
            podInfo = qb.queryForFirst();
            if (vConstants.DEVELOPER_MODE && podInfo != null) {
                Log.d("TAG", "getPodInfo：：：" + podInfo.toString());
            }
            if (podInfo == null)
                podInfo = null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return podInfo;
    }

    /**
     * Builds the confirmation sentence from the pod name, the service name and the booked date. It
     * also sets the materials text from a string resource passed through StringUtil.ToDBC, the pod
     * address and its bus lines.
     */
    private void setDataToView() {
        info_str.setText("       您已成功预约" + podInfo.getName() + "办理" + bookingInfo.getServiceName() + "业务," + "办事时间为：" + bookingInfo.getDateBooked() + ",请按预约时间到绿色通道办理,逾期作废。");
        info_str_text.setText(
                "材料准备：\n"
                        + "    " + StringUtil.ToDBC(getString(R.string.one)));
        status_adr.setText("地址：" + podInfo.getAddress());
        mBusInfo.setText("公交指南：\n" + podInfo.getBusLine());
    }

    private void initLayout() {
        mTittle.setText("消息正文");

        mBack.setOnClickListener(this);
        mCarRoute.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    private void initDBHelper() {
        if (mDbHelper == null) {
            mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
        }
    }

    /**
     * Dispatches on the clicked view id; the three cases match the listeners set in initLayout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cancel_booking:
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call
                // itself.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:0000000000"));
                startActivity(intent);
                break;
            case R.id.car_route:
                // podInfo stays null until a resume finds the records, so route navigation falls
                // back to an error toast.
                if (podInfo != null) {
                    intent = new Intent(this,
                            ServicenetworkDriveLineActivity.class);
                    intent.putExtra("currentLat",
                            podInfo.getLat());
                    intent.putExtra("currentLng",
                            podInfo.getLng());
                    intent.putExtra("stationName",
                            podInfo.getName());
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "自驾导航出错！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
