/*
 * Shows the first-level booking categories fetched from the server and opens the matching
 * second-level screen. Each onResume makes sure a headless worker fragment exists, then posts
 * message 100 to the handler, which shows the progress dialog and asks the worker to post the
 * device's global variables to the big-type endpoint. The reply comes back as a broadcast whose
 * action is this activity's class name. The inner receiver parses it into listType and rebuilds
 * the list through initDate. Tapping a row needs a logged-in user; otherwise a dialog offers to go
 * to the login screen.
 */
package com.norrinix.cloudvehiclenew.activities.booking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.bookingyearcheck.Booking_YearCheckSmallTypeActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.adapters.Book_BigTypeAdapter;
import com.norrinix.cloudvehiclenew.models.booking.BookingBigType;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 预约一级菜单
 */
public class Book_Net_BigTypeActivity extends RoboFragmentActivity
{

	private Context mContext = this;
	@InjectView(R.id.title)
	TextView mTittle;
	@InjectView(R.id.back) ImageView mBack;
	@InjectView(R.id.listView) ListView listView;
	/**
	 * Starts empty, so the first adapter shows no rows; the receiver replaces the whole list with
	 * the parsed reply rather than adding to it.
	 */
	List<BookingBigType> listType = new ArrayList<BookingBigType>();
	private NetworkStateReceiver networkStateReceiver;
	/**
	 * Registered in onResume and kept until onDestroy, so replies that arrive while the activity
	 * is paused are still handled.
	 */
	private NormalBigTypeBroadcastReceiver broadcastReceiver;
	/**
	 * Created only in onCreate and cleared in onPause, so once the activity has been paused, later
	 * resumes run with it null and show no progress dialog.
	 */
	private UiHelper uiHelper;
	/**
	 * Added once to this activity's fragment manager under WORKER_FRAGMENT_TAG by
	 * setupWorkerFragmentIfNeeded.
	 */
	private GenericWorkerFragment mWorkerFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.booking_bigtype);
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
		// initDate uses the injected listView, so it runs after setContentView.
		initDate();
		mTittle.setText("预约服务");
		mTittle.setTextColor(Color.parseColor("#4d4d4d"));
		// Goes home with CLEAR_TOP; unlike the back key, this listener does not call finish.
		mBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(mContext, HomeActivity.class);
				startActivity(intent);
			}
		});
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		// Must run before message 100 is handled, because the handler calls startAsync on
		// mWorkerFragment.
		setupWorkerFragmentIfNeeded();
		if (networkStateReceiver == null)
		{
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); //注册广播接收系统更改网络状态
			registerReceiver(networkStateReceiver, mFilter);
		}
		if (broadcastReceiver == null)
		{
			broadcastReceiver = new NormalBigTypeBroadcastReceiver();
			// The action is this class's full name, the same string the handler passes to
			// startAsync, so the worker's reply can reach this receiver.
			registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
		}
		// Every resume fetches the categories again, so returning from a sub-screen reloads the
		// list.
		Message msg = new Message();
		msg.what = 100;
		handler.sendMessage(msg);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (networkStateReceiver != null)
		{
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		MobclickAgent.onPause(this);
		if (uiHelper != null)
		{
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (broadcastReceiver != null)
		{
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		if (networkStateReceiver != null)
		{
			unregisterReceiver(networkStateReceiver);
		}
	}

	/**
	 * Created on the main thread while the activity is constructed, so messages run on the UI
	 * thread; message 100 is the only one acted on.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 100:
					if (uiHelper != null) uiHelper.showProgressDialog();
					// Any exception here, such as while building the post body, is only printed,
					// and a progress dialog shown above stays up until a reply broadcast dismisses
					// it.
					try{
						//获取服务器地址
						GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
						String url = globalStuff.getBaseUrl() + vConstants.GET_BOOKING_BIG_TYPE;
						JSONObject post = PostGlobalVariable.SetGlobalVariable(mContext);
						mWorkerFragment.startAsync(url,getComponentName().getClassName(),vConstants.GET_BOOKING_BIG_TYPE_INTENT,post.toString());
					}catch (Exception e){
						e.printStackTrace();

					}

					break;
			}
		}
	};

	/**
	 * Builds a new adapter over the current listType and replaces both the list's adapter and its
	 * click listener; the receiver calls it again after each non-empty reply.
	 */
	public void initDate()
	{
		final Book_BigTypeAdapter adapter = new Book_BigTypeAdapter(listType, mContext);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Marks the tapped row as selected before the login check, so the highlight
				// changes even when the user is sent to log in.
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
				final Object[] className = new Class[1];
				className[0] = Book_Net_BigTypeActivity.class;
				GlobalStuff global = (GlobalStuff) getApplicationContext();
				// A user counts as logged in when the stored name is neither null nor empty.
				if(global.getLoggedInUserName()!=null&&!global.getLoggedInUserName().equals("")){
					listType.get(position).getId();
					// Category 51 opens the year-check small-type screen; any other id opens
					// BookingSmallTypeActivity, and both get the id as the string extra
					// "bigCategory".
					if(listType.get(position).getId() == 51){
						Intent intent = new Intent();
						intent.putExtra("bigCategory",String.valueOf(listType.get(position).getId()));
						intent.setClass(mContext, Booking_YearCheckSmallTypeActivity.class);
						startActivity(intent);
					}else {
						Intent intent = new Intent();
						intent.putExtra("bigCategory",String.valueOf(listType.get(position).getId()));
						intent.setClass(mContext, BookingSmallTypeActivity.class);
						startActivity(intent);
					}
					
				}else {
					// className[0] holds this activity's Class, so the login screen is told to
					// come back here.
					registerProgressDialog(className[0].toString());
				}
			}

		});
	}


	/**
	 * Builds the login prompt: the positive button only closes it, while the negative button
	 * closes it and opens UserLoginActivity with the target class name.
	 */
	public void registerProgressDialog(final String targetClassName)
	{
		final RegisterProgressDialog dgDialog = new RegisterProgressDialog(mContext, null);
		dgDialog.setInteractionMode(0);
		dgDialog.setTitle("提示");
		dgDialog.setMessage("该功能登录之后才能使用，现在去登录吗?");
		dgDialog.setPositiveButton("", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dgDialog.dismiss();
			}
		});
		dgDialog.setNegativeButton("", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dgDialog.dismiss();
				Intent intent = new Intent();
				// Drops the 6-character "class " prefix, e.g. "class com.norrinix.X" becomes
				// "com.norrinix.X", so the login screen receives a plain class name.
				intent.putExtra("targetClassName", targetClassName.substring(6, targetClassName.length()));
				intent.setClass(mContext, UserLoginActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean consumed = false;
		// Only the first back event (repeat count 0) is handled, so holding the key does not start
		// home again; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			Intent tent = new Intent();
			tent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			tent.setClass(mContext, HomeActivity.class);
			startActivity(tent);
			finish();
			consumed = true;
		}
		return consumed;
	}


	private void setupWorkerFragmentIfNeeded()
	{
		// The null check makes repeated resumes reuse the same fragment instead of adding another.
		if (mWorkerFragment == null)
		{
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager().beginTransaction().add(mWorkerFragment,vConstants.WORKER_FRAGMENT_TAG).commit();
		}
	}
	/**
	 * Acts only on broadcasts whose flag extra equals GET_BOOKING_BIG_TYPE_INTENT; others are
	 * ignored and leave the dialog as it is.
	 */
	protected class NormalBigTypeBroadcastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG))
			{
				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);

				if(!TextUtils.isEmpty(flag)){
					if(flag.equals(vConstants.GET_BOOKING_BIG_TYPE_INTENT))
					{
						if(intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE))
						{
							String response = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							List<BookingBigType> parsed = JsonAnalytical.jsonBookBigType(response);
							// A null or empty parse result leaves the current list unchanged.
							if(parsed!=null && parsed.size()>0){
								listType = parsed;
								initDate();
							}
						}else {
							// A matching flag without a response extra is reported as a network
							// error with a toast.
							String toast = "网络错误";
							Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
						}
						// The dialog is dismissed whether the reply was used, was empty, or was
						// missing.
						if(uiHelper != null)
						{
							uiHelper.dismissProgressDialog();
						}
					}
				}
			}
		}
	}
}
