/*
 * Shows the logged-in user's push messages and marks one as read when it is tapped. Users with no
 * account are sent to the login screen instead. Each resume opens a database helper, loads the
 * user's UserInformation row, then posts message 100 to myhandler, which asks the worker fragment
 * to fetch messages for the user and the device token. The reply comes back as a broadcast whose
 * action is this activity's class name. InformationPushBrocast parses it, stores each new message
 * locally, reloads the stored list and posts 200 to rebind the list view. Tapping a row posts 300,
 * which flags the matching stored row as read and rebinds the list the same way.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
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

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.daos.InforPushDao;
import com.norrinix.cloudvehiclenew.models.binding.GetPushInfor;
import com.norrinix.cloudvehiclenew.models.userstuff.InforPush;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;

import java.sql.SQLException;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;

/**
 * 消息推送
 */
public class InformationPush extends RoboFragmentActivity {

	private ImageView back;
	private TextView title;
	private TextView person_name;

	private String account;
	private DbHelper mDbHelper;
	private UiHelper uiHelper;
	private InforPushDao inforPushDao;

	private InformationPushBrocast informationPushBrocast;
	private GenericWorkerFragment mWorkerFragment;

	private ListView InforList;
	private List<InforPush> InformationPushs;
	private InfortPushAdapter InfortAdapet;
	GetPushInfor httpResp;
	private InforPush inforPush;
	private UserInformation userInfo;

	private int onItemCLick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_person_infor);
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		account = globalStuff.getLoggedInUserName();
		// An empty or missing logged-in name means there is no session: the login screen opens
		// with a PushInfort marker extra and this activity finishes, so intView and its listeners
		// are set up only for a logged-in user.
		if ("".equals(account) || account == null) {

			Intent intent = new Intent();
			intent.putExtra("PushInfort", "fromPushInfort");
			intent.setClass(this, UserLoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			intView();
		}

	}

	private void intView() {
		inforPushDao = new InforPushDao(this);
		back = (ImageView) findViewById(R.id.back);

		title = (TextView) findViewById(R.id.title);
		title.setText("消息中心");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An ifPerSonTurnt extra of 1 means a plain finish returns to the previous screen.
				// Otherwise, including when the extra is absent and defaults to 0, HomeActivity is
				// brought forward with FLAG_ACTIVITY_CLEAR_TOP, which removes activities stacked
				// above an existing instance of it.
				int intN = getIntent().getIntExtra("ifPerSonTurnt", 0);
				if (intN == 1) {
					finish();
				} else {
					Intent intent = new Intent();
					intent.setClass(InformationPush.this, HomeActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
			}
		});
		InforList = (ListView) findViewById(R.id.infor_push_list);
		InforList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The tapped position is kept in a field because the work runs later in the
				// handler's case 300, which reads it to find the database row.
				onItemCLick = arg2;
				Message message = new Message();
				message.what = 300;
				myhandler.sendMessage(message);
			}
		});

		person_name = (TextView) findViewById(R.id.person_name);
		person_name.setText("欢迎回来!");
	}

	/**
	 * Message codes: 100 fetches messages from the server, 200 rebinds the list from
	 * InformationPushs or the last response, and 300 marks the tapped message read. The handler is
	 * created as a field during construction, so all three run on the main thread.
	 */
	Handler myhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				showLoadingDailog();
				SharedPreferences sp = getSharedPreferences("device_token",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// The device token is cached in the device_token preferences. Only when it is
				// empty is the Umeng registration id fetched and stored, so an empty id is tried
				// again on the next fetch.
				String token_number = sp.getString("token_number", "");
				if ("".equals(token_number) || token_number == null) {
					token_number = UmengRegistrar
							.getRegistrationId((InformationPush.this));
					editor.putString("token_number", token_number);
					editor.commit();
				}

				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				// The account name and the cached token go into the URL as the userName and
				// deviceToken query parameters.
				String url = globalStuff.getBaseUrl()
						+ vConstants.INFORMATION_API_URL + "?userName="
						+ globalStuff.getLoggedInUserName() + "&deviceToken="
						+ token_number;
				// The class name passed here matches the action the receiver registers in
				// onResume, and USER_INFORMATION_PUSH is the flag the receiver checks before it
				// handles a reply.
				mWorkerFragment.startAsync(url, getComponentName()
						.getClassName(), vConstants.USER_INFORMATION_PUSH,
						null);
				break;
			case 200:

				// When the local store holds nothing, the last server response's list is shown
				// directly; otherwise the stored list that getPushInfort reloaded is shown. A new
				// adapter is built each time rather than updating the old one.
				if (InformationPushs.size() == 0) {

					InfortAdapet = new InfortPushAdapter(InformationPush.this,
							httpResp.getInforPushs());
					InforList.setAdapter(InfortAdapet);

				} else if (InformationPushs.size() > 0) {
					InfortAdapet = new InfortPushAdapter(InformationPush.this,
							InformationPushs);
					InforList.setAdapter(InfortAdapet);

				}
				break;
			case 300:
				UpdateInfor();
				break;
			}
		}

	};

	@Override
	protected void onResume() {
		// The worker fragment must exist before message 100 is handled, since case 100 calls
		// startAsync on it.
		setupWorkerFragmentIfNeeded();
		if (uiHelper == null) {
			uiHelper = new UiHelper();
		}

		// The helper released in onPause is dropped and a fresh one is obtained, so each getHelper
		// here pairs with the releaseHelper in onPause.
		mDbHelper = null;
		initDBHelper();

		// The receiver is registered once, on the first resume, and stays registered until
		// onDestroy, so replies that arrive while the screen is paused are still handled. From API
		// 33 on it is registered as not exported, so other apps cannot send to it.
		if (informationPushBrocast == null) {
			informationPushBrocast = new InformationPushBrocast();

			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction(this.getComponentName().getClassName());

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				this.registerReceiver(informationPushBrocast, mIntentFilter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				this.registerReceiver(informationPushBrocast, mIntentFilter);
			}
		}

		// userInfo must be loaded before the fetch starts, because the receiver attaches it to
		// every message it stores.
		getDbIformation();
		Message message = new Message();
		message.what = 100;
		myhandler.sendMessage(message);
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Releasing the helper and clearing the field lets onResume acquire it again. The progress
		// dialog is killed so it does not outlive the paused screen.
		if (mDbHelper != null) {
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}

		if (uiHelper != null) {
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (informationPushBrocast != null) {
			this.unregisterReceiver(informationPushBrocast);
		}
	}

	private void showLoadingDailog() {
		if (uiHelper != null) {
			uiHelper.setupProgressDialog(this);
			uiHelper.showProgressDialog();
		}
	}

	private void dismissLoadingDailog() {
		if (uiHelper != null) {
			uiHelper.dismissProgressDialog();
		}
	}

	private void getDbIformation() {
		GlobalStuff global = (GlobalStuff) getApplicationContext();
		try {
			// Looks up the UserInformation rows whose account column equals the logged-in name and
			// keeps the first. At least one such row must exist: get(0) on an empty result throws
			// IndexOutOfBoundsException, which this catch does not handle.
			RuntimeExceptionDao<UserInformation, Integer> userDao = (RuntimeExceptionDao<UserInformation, Integer>) mDbHelper
					.getRuntimeDao(UserInformation.class);

			QueryBuilder<UserInformation, Integer> qb = userDao.queryBuilder();
			qb.where().eq("account", global.getLoggedInUserName());
			userInfo = userDao.query(qb.prepare()).get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void getPushInfort() {
		GlobalStuff global = (GlobalStuff) getApplicationContext();
		// Replaces InformationPushs with every stored message for the logged-in account; this is
		// the list case 200 displays.
		InformationPushs = inforPushDao.getInforPushAllList(global
				.getLoggedInUserName());
	}

	protected void UpdateInfor() {
		GlobalStuff global = (GlobalStuff) getApplicationContext();
		try {
			// Reads the account's stored rows in query order and picks the one that mirrors the
			// tapped position. InformationPushs must still hold the displayed list, because its
			// size gives the mirror index.
			RuntimeExceptionDao<InforPush, Integer> examDao = (RuntimeExceptionDao<InforPush, Integer>) mDbHelper
					.getRuntimeDao(InforPush.class);
			QueryBuilder<InforPush, Integer> qb = examDao.queryBuilder();
			qb.where().eq("account", global.getLoggedInUserName());
			// the stored rows are in reverse order of the displayed list
			InforPush UpdateInfort = examDao.query(qb.prepare()).get(
					InformationPushs.size() - 1 - onItemCLick);
			// For example, with 5 rows and the top item tapped (position 0), the index is 5 - 1 -
			// 0 = 4. Setting isRead to 0 marks the row read; new rows are stored with 1, which the
			// adapter draws highlighted.
			UpdateInfort.setIsRead(0);
			examDao.update(UpdateInfort);
			InfortAdapet.notifyDataSetChanged();
			// The list is reloaded from the database and rebound through case 200 so that the
			// changed read state is redrawn.
			getPushInfort();
			Message message2 = new Message();
			message2.what = 200;
			myhandler.sendMessage(message2);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	protected void InsetDataBase() {
		// Stores the shared inforPush field, which the receiver fills just before each call.
		inforPushDao.add(inforPush);
	}

	private void initDBHelper() {
		if (mDbHelper == null) {
			mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
		}
	}

	/**
	 * Reuses a worker fragment already attached under WORKER_FRAGMENT_TAG and creates and adds a
	 * new one only when none is found.
	 */
	private void setupWorkerFragmentIfNeeded() {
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

	protected class InformationPushBrocast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts flagged USER_INFORMATION_PUSH are handled. Any other flag, or none,
			// leaves the loading dialog showing.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)
						&& flag.equals(vConstants.USER_INFORMATION_PUSH)) {
					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String str = intent
								.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						System.out.println("rrrrrrrrrrrrr" + str);
						httpResp = (GetPushInfor) Json2Bean
								.httpResponseParsor(
										str,
										Json2Bean.HttpRespEntityType.GET_InformationPush);
						// Only a successful response with a positive total stores anything. A
						// success with a total of 0 still reloads and rebinds the stored list. A
						// failed response neither stores nor rebinds, but the dialog is still
						// dismissed below.
						if (httpResp.getIsSuccessful() == 1) {

							if (httpResp.getTotal() > 0) {
								InformationPushs = httpResp.getInforPushs();
								vConstants.SUCCESS_RETURN_FLAG = -1;
								inforPush = new InforPush();
								// Each server item's title, content and creation time are copied
								// onto the one inforPush object, which is linked to userInfo and
								// marked unread (isRead 1) before it is added.
								for (int i = 0; i < InformationPushs.size(); i++) {
									inforPush.setUser(userInfo);
									inforPush.setIsRead(1);
									inforPush.setTitle(InformationPushs.get(i)
											.getTitle());
									inforPush.setContent(InformationPushs
											.get(i).getContent());
									inforPush.setCreateTime(InformationPushs
											.get(i).getCreateTime());
									InsetDataBase();
								}
							}
							getPushInfort();
							Message message2 = new Message();
							message2.what = 200;
							myhandler.sendMessage(message2);

						}

					} else {

						String msg = vConstants.UI_MSG_INTENT_ERROR;
					}
					// Reached for every reply that carries the right flag, whether it parsed as
					// successful or not, so the dialog started in case 100 closes.
					dismissLoadingDailog();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the same rule as the on-screen back arrow.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			int intN = getIntent().getIntExtra("ifPerSonTurnt", 0);
			if (intN == 1) {
				finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(InformationPush.this, HomeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
		return false;
	}
}
