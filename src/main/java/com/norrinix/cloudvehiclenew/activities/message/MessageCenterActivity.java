/*
 * Shows the logged-in user's stored messages in a list and lets the user open or delete them. Each
 * onResume reloads the messages from MessageInfoDao by account name and builds a new adapter, so
 * changes made elsewhere show up on return. Nothing loads when no user name is set. A tap marks
 * the message read in the database and hands it to MessagePageLogicHelper, while a long press asks
 * before deleting it from both the database and the in-memory list. A connectivity receiver is
 * registered only while the activity is resumed.
 */
package com.norrinix.cloudvehiclenew.activities.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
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
import com.norrinix.cloudvehiclenew.activities.dashboard.MyCenterActivity;
import com.norrinix.cloudvehiclenew.adapters.MessageCenterListViewAdapter;
import com.norrinix.cloudvehiclenew.daos.MessageInfoDao;
import com.norrinix.cloudvehiclenew.models.message.MessageInfo;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class MessageCenterActivity extends RoboFragmentActivity implements
		View.OnClickListener {

	@InjectView(R.id.message_listView)
	ListView mListView;
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTittle;

	private Context mContext = this;
	private MessageCenterListViewAdapter mListViewAdapter;
	private NetworkStateReceiver networkStateReceiver;
	/**
	 * Stays null until a resume with a logged-in user, and is set back to null when the user name
	 * is empty. The list handlers index into it by row position.
	 */
	private List<MessageInfo> messageInfos = null;
	private MessageInfoDao messageInfoDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_center);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		messageInfoDao = new MessageInfoDao(mContext);
		initLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The null check keeps a second registration from happening. onPause unregisters the
		// receiver and clears the field, so the next onResume registers it again.
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			this.registerReceiver(networkStateReceiver, mFilter);
		}
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		if (!TextUtils.isEmpty(globalStuff.getLoggedInUserName())) {
			getMessageFromDataBase();
			ininListView();
		}
	}

	@Override
	protected void onPause() {
		if (networkStateReceiver != null) {
			this.unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void getMessageFromDataBase() {
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		// Repeats the login check, so this method also leaves messageInfos null when called with
		// no user.
		if (TextUtils.isEmpty(globalStuff.getLoggedInUserName())) {
			messageInfos = null;
		} else {
			messageInfos = messageInfoDao.getMessageByAccount(globalStuff
					.getLoggedInUserName());
		}
	}

	private void ininListView() {
		// A null or empty result leaves any earlier adapter in place and only shows a "no
		// messages" toast.
		if (messageInfos != null && messageInfos.size() > 0) {
			mListViewAdapter = new MessageCenterListViewAdapter(this,
					messageInfos);
			mListView.setAdapter(mListViewAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Marks the message read in the database, using the id of the row's entry,
					// before opening it.
					messageInfoDao.updateReadStatusByMessageId(messageInfos
							.get(position).getId());
					if (messageInfos.get(position) != null) {
						MessagePageLogicHelper.execute(
								MessageCenterActivity.this,
								messageInfos.get(position));
					} else {
						Toast.makeText(MessageCenterActivity.this,
								"抱歉，解析消息失败，请稍后再试！",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, int position, long id) {
					showDeleteDialog(position);
					// Returning true consumes the long press so no item click follows.
					return true;
				}

			});
		} else {
			Toast.makeText(MessageCenterActivity.this, "没有任何消息",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void initLayout() {
		mTittle.setText("消息中心");
		mBack.setOnClickListener(this);
	}

	protected void showDeleteDialog(final int position) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("你要删除该条信息吗？")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The DAO takes a list of ids, and here it holds only the pressed row's
						// id. The database delete comes first, then removal from the in-memory
						// list, then the adapter refresh.
						List<Integer> messageIds = new ArrayList<Integer>();
						messageIds.add(messageInfos.get(position).getId());
						messageInfoDao.deleteById(messageIds);
						if ((messageInfos != null) && (messageInfos.size() >= position)) {
							messageInfos.remove(position);
						}
						mListViewAdapter.notifyDataSetChanged();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The back image opens MyCenterActivity explicitly and closes this screen, rather than
			// relying on the back stack.
			case R.id.back:
				Intent intent = new Intent();
				intent.setClass(MessageCenterActivity.this, MyCenterActivity.class);
				MessageCenterActivity.this.startActivity(intent);
				MessageCenterActivity.this.finish();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key opens MyCenterActivity only when the global flag is -1. In every case
			// this activity finishes, and the key is then passed on to the superclass.
			if (vConstants.SUCCESS_RETURN_FLAG==-1){
				Intent intent = new Intent();
				intent.setClass(MessageCenterActivity.this, MyCenterActivity.class);
				MessageCenterActivity.this.startActivity(intent);
			}
			MessageCenterActivity.this.finish();

		}
		return super.onKeyDown(keyCode, event);
	}
}
