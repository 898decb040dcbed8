/*
 * Shows a fixed list of four first-level booking categories and opens the reservation screen for
 * the tapped one. Names and ids are parallel arrays, so the row position picks both the label and
 * the id sent on. A tap goes on only for a logged-in user; otherwise a dialog offers the login
 * screen, which is told to return here. The network receiver is registered in onResume and removed
 * in onPause.
 */
package com.norrinix.cloudvehiclenew.activities.booking;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.adapters.BookingBigTypeAdapter;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 预约一级菜单
 */
public class BookingBigTypeActivity extends RoboFragmentActivity
{

	/**
	 * Must keep the same length and order as bigTypeIds, because a row's position indexes both
	 * arrays.
	 */
	private String[] bigTypeNames = {"驾驶证业务", "机动车业务", "机动车年检", "电动自行车业务"};
	/**
	 * Sent as the "bigCategory" extra; for example, the third row sends 5.
	 */
	private int[] bigTypeIds = {1, 2, 5, 6};

	@InjectView(R.id.title)
	TextView mTittle;
	@InjectView(R.id.back) ImageView mBack;
	@InjectView(R.id.listView) ListView listView;
	private NetworkStateReceiver networkStateReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.booking_bigtype);
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
		initDate();
		mTittle.setText("预约服务");
		mTittle.setTextColor(Color.parseColor("#4d4d4d"));
		// Goes home with CLEAR_TOP and finishes this screen, the same as the back key.
		mBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(BookingBigTypeActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The null check, together with the reset in onPause, keeps exactly one registration
		// between a resume and the next pause.
		if (networkStateReceiver == null)
		{
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); //注册广播接收系统更改网络状态
			registerReceiver(networkStateReceiver, mFilter);
		}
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
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Runs only when the field is still set, because onPause clears it after unregistering.
		if (networkStateReceiver != null)
		{
			unregisterReceiver(networkStateReceiver);
		}
	}


	/**
	 * Attaches an adapter over the fixed names and a click listener; onCreate calls it once.
	 */
	public void initDate()
	{
		final BookingBigTypeAdapter adapter = new BookingBigTypeAdapter(this, bigTypeNames);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
				final Object[] className = new Class[1];
				className[0] = BookingBigTypeActivity.class;
				GlobalStuff global = (GlobalStuff) getApplicationContext();
				// Same login rule as the other booking screen: a stored user name that is neither
				// null nor empty.
				if(global.getLoggedInUserName()!=null&&!global.getLoggedInUserName().equals("")){
					Intent intent = new Intent();
					// Passed as an int, unlike the string extra in Book_Net_BigTypeActivity; for
					// example, position 3 sends 6. Every category goes to
					// SelectReservation2Activity.
					intent.putExtra("bigCategory", bigTypeIds[position]);
					intent.setClass(BookingBigTypeActivity.this, SelectReservation2Activity.class);
					startActivity(intent);
				}else {
					// Passes this activity's Class.toString so the login screen knows where to
					// return.
					registerProgressDialog(className[0].toString());
				}
			}

		});
	}

	/**
	 * The positive button only closes the dialog; the negative one closes it and opens
	 * UserLoginActivity.
	 */
	public void registerProgressDialog(final String targetClassName)
	{
		final RegisterProgressDialog dgDialog = new RegisterProgressDialog(this, null);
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
				// substring(6) removes "class ", e.g. "class com.norrinix.A" becomes "com.norrinix.A",
				// the value the login screen receives as targetClassName.
				intent.putExtra("targetClassName", targetClassName.substring(6, targetClassName.length()));
				intent.setClass(BookingBigTypeActivity.this, UserLoginActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean consumed = false;
		// Only the first back event is handled; repeats and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			Intent tent = new Intent();
			tent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			tent.setClass(this, HomeActivity.class);
			startActivity(tent);
			finish();
			consumed = true;
		}
		return consumed;
	}
}
