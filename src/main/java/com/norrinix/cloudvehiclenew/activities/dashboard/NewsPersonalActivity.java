/*
 * Personal centre: it checks the login, shows the user's name and a list of eight entries, and
 * starts requests for the identity-check state, the count of open business and the count of
 * bookings. The three replies come back by broadcast to PersonalReceiver. The state decides
 * whether the first three entries open or show a prompt, and the two counts rebuild the list
 * through setList. The driving-licence entry is a two-step flow: openItem asks the server for the
 * licence, and openDriver chooses the next screen from the reply. Back and the back key both
 * return to HomeActivity.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.activities.settings.SettingsActivity;
import com.norrinix.cloudvehiclenew.adapters.NewPerSonListAdapter;
import com.norrinix.cloudvehiclenew.daos.DrivingLicenceBaseInfoDao;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.models.binding.GetDriverInfo;
import com.norrinix.cloudvehiclenew.models.binding.GetPersonInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean.HttpRespEntityType;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;

import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 个人中心：登录后、各提交成功对话框和设置页返回的页面，列出个人相关的功能入口
 */
public class NewsPersonalActivity extends RoboFragmentActivity implements View.OnClickListener {
	/** 传给 NewPersonInforActivity 的用户姓名的 key */
	public static final String getName = "getName";

	/**
	 * Action flag for the open-business count request; PersonalReceiver matches it to route the
	 * reply to businessCount.
	 */
	private static final String GET_BUSINESS_COUNT_INTENT = "com.norrinix.cloudvehiclenew.GET_BUSINESS_COUNT_INTENT";
	// 第3行显示未办结业务数，第4行显示预约数（NewPerSonListAdapter 的约定）
	private static final String[] ITEMS = { "个人信息", "我的驾驶证", "我的机动车", "我的业务", "我的预约", "个人资料", "消息中心", "设置" };
	/**
	 * Parallel to ITEMS: each icon belongs to the entry with the same index.
	 */
	private static final int[] ICONS = { R.drawable.personcentered_register_peoplewhite, R.drawable.register_binding_drivingphonto,
			R.drawable.vehicle, R.drawable.home_business1, R.drawable.home_gridview_1_booking_service,
			R.drawable.personcentered_register_idcardwhiter, R.drawable.markinforedd, R.drawable.default_icon };

	@InjectView(R.id.back) ImageView mBack;
	@InjectView(R.id.title) TextView mTitle;
	@InjectView(R.id.person_name) TextView mPersonName;
	@InjectView(R.id.listView) ListView mListView;

	private Context mContext = this;
	private GenericWorkerFragment mWorkerFragment;
	private PersonalReceiver receiver;
	private UiHelper uiHelper;
	private Handler handler = new Handler();
	private String account;
	private String name;
	/** 实名认证状态：0 未填写，1 审核中，2 审核未通过，3 审核通过 */
	private int personState;
	/**
	 * Both counts start at 0 and are only set from server replies; every change rebuilds the
	 * adapter.
	 */
	private int businessCount;
	private int bookCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_personal_center);
		mTitle.setText("个人中心");
		mBack.setOnClickListener(this);
		mPersonName.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openItem(position);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		final GlobalStuff global = (GlobalStuff) getApplicationContext();
		account = global.getLoggedInUserName();
		// Without a logged-in user the page hands over to the login screen at once and skips all
		// requests.
		if (TextUtils.isEmpty(account)) {
			startActivity(new Intent(mContext, UserLoginActivity.class));
			finish();
			return;
		}
		UserInformation user = new UserInformationDao(mContext).getUserByAccount(account);
		// Falls back to the account when the stored name is missing, empty or the literal text
		// "null".
		name = (user != null && !TextUtils.isEmpty(user.getUserName()) && !"null".equals(user.getUserName())) ? user.getUserName() : account;
		// The state from the local database is used until the server reply replaces it; no local
		// user means 0, the not-filled-in state.
		personState = (user != null && user.getUserStatusID() != null) ? user.getUserStatusID() : 0;
		mPersonName.setText(name + "，欢迎回来！");
		setList();
		if (receiver == null) {
			receiver = new PersonalReceiver();
			registerReceiver(receiver, new IntentFilter(getComponentName().getClassName()));
		}
		setupWorkerFragmentIfNeeded();
		// Rebuilt on every resume, because onPause drops it.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		// 等工作片段加入后再请求：实名状态、未办结业务数、预约数
		handler.post(new Runnable() {
			@Override
			public void run() {
				String base = global.getBaseUrl();
				String filter = getComponentName().getClassName();
				// All three requests share this activity's class name as the broadcast filter and
				// are told apart only by their flag strings.
				mWorkerFragment.startAsync(base + "api/AccountApi/GetUser?userName=" + account + "&version=" + 1000,
						filter, vConstants.GET_PERSON_INFO_INTENT, null);
				// Only the Total field of the count replies is read, so a page size of 1 is
				// enough.
				mWorkerFragment.startAsync(base + vConstants.GET_BUSSINESS_LIST + "?userName=" + account
						+ "&type=false&pageIndex=1&pageSize=1", filter, GET_BUSINESS_COUNT_INTENT, null);
				mWorkerFragment.startAsync(base + vConstants.GET_MYBUSINESS_SUFFIX + "?userName=" + account
						+ "&pageIndex=1&pageSize=1", filter, vConstants.GET_MYBUSINESS_INTENT, null);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	private void setList() {
		mListView.setAdapter(new NewPerSonListAdapter(mContext, ITEMS, ICONS, businessCount, bookCount));
	}

	private void openItem(int position) {
		Intent intent = new Intent();
		// The positions follow ITEMS: 0 personal info, 1 licence, 2 vehicles, 3 business, 4
		// bookings, 5 profile, 6 messages; the default case covers 7, settings.
		switch (position) {
		case 0:
			// Entries 0 to 2 open only when the identity check has passed (state 3); any other
			// state shows the prompt instead.
			if (personState != 3) {
				showPersonStateDialog();
				return;
			}
			intent.setClass(mContext, LookUp_PersonInfoActivity.class);
			break;
		case 1:
			if (personState != 3) {
				showPersonStateDialog();
				return;
			}
			// 先向服务器取驾驶证及其绑定状态，结果在广播里处理
			uiHelper.showProgressDialog();
			// Tells the server whether a licence is already stored on the device: 1 if one is
			// stored, 0 if not.
			int version = new DrivingLicenceBaseInfoDao(mContext).getDrivingLicenceBaseInfoByAccount(account) != null ? 1 : 0;
			mWorkerFragment.startAsync(((GlobalStuff) getApplicationContext()).getBaseUrl() + vConstants.GET_DRIVER_INFO_SUFFIX
					+ "?userName=" + account + "&version=" + version, getComponentName().getClassName(), vConstants.GET_DRIVER_INFO_INTENT, null);
			// Returns without startActivity; the next screen is chosen later in openDriver when
			// the reply arrives.
			return;
		case 2:
			if (personState != 3) {
				showPersonStateDialog();
				return;
			}
			intent.setClass(mContext, MyVehicleList.class);
			break;
		case 3:
			intent.setClass(mContext, PersonalBusiness.class);
			break;
		case 4:
			intent.setClass(mContext, MyBusinessInfoActivity.class);
			break;
		case 5:
			intent.setClass(mContext, LookUp_NewPersonInfoActivity.class);
			break;
		case 6:
			// Marks that the message centre was opened from the personal centre.
			intent.putExtra("ifPerSonTurnt", 1);
			intent.setClass(mContext, InformationPush.class);
			break;
		default:
			intent.setClass(mContext, SettingsActivity.class);
			break;
		}
		startActivity(intent);
	}

	/**
	 * 实名认证未通过时的提示：审核中只提示；未通过转审核结果页；未填写转实名认证条款
	 */
	private void showPersonStateDialog() {
		final RegisterProgressDialog dialog = new RegisterProgressDialog(this, null);
		dialog.setInteractionMode(0);
		dialog.setTitle("提示");
		// State 1, under review, gets only an information message and no positive button.
		if (personState == 1) {
			dialog.setMessage(vConstants.PERSONINFO_ON_APPROVAL);
		} else {
			dialog.setMessage(personState == 2 ? vConstants.PERSONINFO_APPROVAL_REJECT : vConstants.PERSONINFO_NO_BINDING);
			dialog.setPositiveButton("", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		dialog.setNegativeButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				// State 2 leads to the rejection details, states 0 and other values to the
				// identity-check terms, and state 1 only closes the dialog.
				if (personState == 2) {
					intent.setClass(mContext, PerSonInfortErrorInfoDisplay.class);
				} else if (personState != 1) {
					intent.putExtra("driverAndVehicleKEY", "personKey");
					intent.putExtra("BindingKey", "shimingrenzhengtiaokuan");
					intent.setClass(mContext, BindingClauseActivity.class);
				} else {
					return;
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * 按驾驶证绑定状态跳转：审核中提示，未通过看原因，通过查看，其余去绑定
	 */
	private void openDriver(String response) {
		// A failed or unreadable reply leaves state at 0, which sends the user to the licence
		// binding terms.
		GetDriverInfo info = (GetDriverInfo) Json2Bean.httpResponseParsor(response, HttpRespEntityType.GET_DRIVER_INFO);
		int state = 0;
		if (info != null && info.getIsSuccessful() == 1) {
			DrivingLicenceBaseInfoDao dDao = new DrivingLicenceBaseInfoDao(mContext);
			if (info.getDrivingList() != null) {
				// When the server returns a licence, the first entry replaces the whole local
				// table, so at most one licence per device is kept, marked as version 1.
				DrivingLicenceBaseInfo driver = info.getDrivingList().get(0);
				driver.setUser(new UserInformationDao(mContext).getUserByAccount(account));
				driver.setVersionCode(1);
				state = driver.getIsBound();
				dDao.clearTable();
				dDao.add(driver);
			} else {
				// Without a licence list only the binding state is known, so a stored row, if
				// there is one, gets just its state updated.
				state = info.getBindingStateId();
				DrivingLicenceBaseInfo local = dDao.getDrivingLicenceBaseInfoByAccount(account);
				if (local != null) {
					local.setIsBound(state);
					dDao.update(local);
				}
			}
		}
		Intent intent = new Intent();
		// States follow the same scheme as the identity check: 1 under review shows a prompt, 2
		// rejected shows the reason, 3 passed opens the licence view, and anything else opens the
		// binding terms.
		if (state == 1) {
			final RegisterProgressDialog dialog = new RegisterProgressDialog(this, null);
			dialog.setInteractionMode(0);
			dialog.setTitle("提示");
			dialog.setMessage(vConstants.DRIVER_NO_APPROVAL);
			dialog.setNegativeButton("", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			return;
		} else if (state == 2) {
			intent.setClass(mContext, BindingErrorInfoDisplay.class);
		} else if (state == 3) {
			intent.setClass(mContext, LookUp_DriverInfoActivity.class);
		} else {
			intent.putExtra("driverAndVehicleKEY", "driverKey");
			intent.putExtra("BindingKey", "jiashizhengbangdingtiaokuan");
			intent.setClass(mContext, BindingClauseActivity.class);
		}
		startActivity(intent);
	}

	/** 列表接口返回的 Total，失败时为 0 */
	private static int total(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// Example: {"IsSuccess":1,"Total":5} gives 5; IsSuccess 0, a missing field or text
			// that is not JSON gives 0.
			return json.optInt("IsSuccess") == 1 ? json.optInt("Total") : 0;
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.person_name:
			Intent intent = new Intent(mContext, NewPersonInforActivity.class);
			intent.putExtra(getName, name);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/** 返回首页 */
	private void back() {
		Intent intent = new Intent(mContext, HomeActivity.class);
		// CLEAR_TOP returns to a HomeActivity already on the stack instead of stacking a new one
		// on top of this page.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key takes the same path as the title-bar back button, so it always lands on the
		// home page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			// Reuses a worker fragment already registered under the tag, for example one added
			// before the activity was recreated, and only adds a new one if none is found.
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}

	private class PersonalReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
			String response = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
			if (TextUtils.isEmpty(flag)) {
				return;
			}
			// The licence reply is handled even without a response, because the progress dialog
			// from openItem has to be closed and the user told about the error.
			if (flag.equals(vConstants.GET_DRIVER_INFO_INTENT)) {
				if (uiHelper != null) {
					uiHelper.dismissProgressDialog();
				}
				if (response == null) {
					Toast.makeText(mContext, vConstants.UI_MSG_INTENT_ERROR, Toast.LENGTH_SHORT).show();
				} else {
					openDriver(response);
				}
			} else if (response == null) {
				return;
			} else if (flag.equals(vConstants.GET_PERSON_INFO_INTENT)) {
				GetPersonInfo info = (GetPersonInfo) Json2Bean.httpResponseParsor(response, HttpRespEntityType.GET_PERSON_INFO);
				if (info != null && info.getIsSuccessful() == 1) {
					// Prefers the status of the first user in the list and falls back to the
					// reply's binding state; the list is not rebuilt, because personState only
					// matters when an entry is tapped.
					personState = info.getUserList() != null ? info.getUserList().get(0).getUserStatusID() : info.getBindingStateId();
				}
			} else if (flag.equals(GET_BUSINESS_COUNT_INTENT)) {
				businessCount = total(response);
				setList();
			} else if (flag.equals(vConstants.GET_MYBUSINESS_INTENT)) {
				bookCount = total(response);
				setList();
			}
		}
	}
}
