/*
 * Runs the app's home screen: it shows the weather, a rotating strip of headline news, two grids
 * of service shortcuts and a drop-down "more" menu, and it routes taps to other screens. Network
 * calls go through a shared GenericWorkerFragment, which is given this class name and a flag
 * string. Results come back as broadcasts with that class name as the action, to the receiver
 * registered in onResume, which branches on the flag. Follow-up steps are chained through
 * `handler` messages: head news, then (when logged in) push info, then the user's binding state.
 * The database helper and the receiver exist only between onResume and onPause.
 */
package com.norrinix.cloudvehiclenew.activities.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.booking.Book_Net_BigTypeActivity;
import com.norrinix.cloudvehiclenew.activities.business.BussnessBigTypeActivity;
import com.norrinix.cloudvehiclenew.activities.centrenav.ServicenetworkGridViewActivity;
import com.norrinix.cloudvehiclenew.activities.dadi.DaDiInsurance;
import com.norrinix.cloudvehiclenew.activities.dashboard.BindingClauseActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.BindingErrorInfoDisplay;
import com.norrinix.cloudvehiclenew.activities.dashboard.LookUp_DriverInfoActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.MyVehicleList;
import com.norrinix.cloudvehiclenew.activities.dashboard.NewsPersonalActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.PerSonInfortErrorInfoDisplay;
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.norrinix.cloudvehiclenew.activities.news.NewsWriteListActivity;
import com.norrinix.cloudvehiclenew.activities.query.QueryListActivity;
import com.norrinix.cloudvehiclenew.activities.serviceguide.WorkGuideBigTypeActivity;
import com.norrinix.cloudvehiclenew.activities.settings.FeedBackActivity;
import com.norrinix.cloudvehiclenew.activities.socialnetwork.QrCodeShareActivity;
import com.norrinix.cloudvehiclenew.activities.usedcar.UsedCarClauseInfoActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.UserForgetPassWordActivity;
import com.norrinix.cloudvehiclenew.adapters.HomeBaseGridViewAdapter;
import com.norrinix.cloudvehiclenew.adapters.HomeNewsViewFlowAdapter;
import com.norrinix.cloudvehiclenew.adapters.HomeTopAdapter;
import com.norrinix.cloudvehiclenew.daos.BaseConfigInfoDao;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.daos.DrivingLicenceBaseInfoDao;
import com.norrinix.cloudvehiclenew.daos.InforPushDao;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.baseinfo.BaseConfigInfo;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.models.binding.GetDriverInfo;
import com.norrinix.cloudvehiclenew.models.binding.GetPersonInfo;
import com.norrinix.cloudvehiclenew.models.binding.GetPushInfor;
import com.norrinix.cloudvehiclenew.models.news.News;
import com.norrinix.cloudvehiclenew.models.news.NewsHttpResp;
import com.norrinix.cloudvehiclenew.models.news.NewsType;
import com.norrinix.cloudvehiclenew.models.userstuff.InforPush;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean.HttpRespEntityType;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.LayersLayout;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.lib.async.AsyncProgressListener;
import com.talverel.lib.ui.scrollView.PriorityHorizontalSlidingScrollView;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Serves as its own Handler.Callback, so the weather result (message 1000) is handled by this
 * class's handleMessage before the handler subclass's switch sees it.
 */
public class HomeActivity extends RoboFragmentActivity implements
		OnClickListener, Callback {

	/**
	 * Kept as a field so that anonymous listeners and the receiver can pass the activity as a
	 * Context without writing HomeActivity.this.
	 */
	private Context mContext = this;
	/**
	 * Every request in this class goes through this fragment. It is null until
	 * setupWorkerFragmentIfNeeded runs in onResume, so no message that starts a request may be
	 * handled before that.
	 */
	private GenericWorkerFragment mWorkerFragment;
	private static final int GET_HOME_HEAD_NEWS_RESULT_OK = 3;

	@InjectView(R.id.home_tab_dash_board)
	ImageView homeTabDasHboard;
	@InjectView(R.id.home_tab_news)
	ImageView homeTabNews;
	@InjectView(R.id.home_tab_share)
	ImageView homeTabShare;
	@InjectView(R.id.weather_img)
	ImageView weatherIcon;
	@InjectView(R.id.weather_temperature)
	TextView weatherTemperature;
	@InjectView(R.id.weather_car)
	TextView weather_car;
	@InjectView(R.id.home_tab_dash_board_layout)
	FrameLayout mUnreadMsgCountLayout;
	@InjectView(R.id.loading_img)
	ImageView loadingImg;
	@InjectView(R.id.textView)
	TextView loadingHintTv;
	@InjectView(R.id.fetch_data_failed_layout)
	LinearLayout loadingFailedLayout;

	@InjectView(R.id.viewflow_framelayout)
	FrameLayout viewFlowrameLayout;
	private AnimationDrawable loadinganimationDrawable;

	/**
	 * Parallel arrays filled by initNewsCategoryInfo: title i belongs to category ID i. Both stay
	 * null until that load succeeds, and the news tab refuses to open while either is null.
	 */
	private String[] newsTabTitles;
	private int[] newsCategoryIDs;

	private BadgeView msgBadgeView;

	/**
	 * Replaced by the weather lookup in case GET_WEATHER_INFO, and again by the data of message
	 * 1000. setWeatherInformation reads its "temp", "weather" and "weathercar" keys.
	 */
	private Bundle weatherInfoBundle;

	private UiHelper uiHelper;

	/**
	 * Message codes for `handler`: 0 to 4 are named here, 5 starts the push-info request, 100 the
	 * person-info request, and 1000 carries the weather data into the Callback.
	 */
	private static final int GET_WEATHER_INFO = 0;
	private static final int SET_WEATHER_INFO = 1;
	private static final int GET_HOME_HEAD_NEWS = 2;
	private static final int GET_BASEURL_INFO = 4;
	private DbHelper mDbHelper;
	private List<NewsType> lstNewsType = new ArrayList<NewsType>();
	private List<News> homeHeadNews = new ArrayList<News>();
	/**
	 * Ensures the auto-scroll timer and the LayersLayout hookup in initNewsViewFlow happen only on
	 * the first successful news load, while the adapter is rebuilt on every load.
	 */
	private Boolean isFrist = true;

	/**
	 * Built with `this` as Callback. Android offers each message to the Callback first, and
	 * because HomeActivity.handleMessage always returns false, the message then also reaches this
	 * overridden handleMessage.
	 */
	Handler handler = new Handler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_WEATHER_INFO:
				// Whatever HomeWeatherUtil returns is stored at once. A later message 1000
				// replaces it with the message's data before the views are filled.
				weatherInfoBundle = null;
				weatherInfoBundle = new Bundle();
				weatherInfoBundle = HomeWeatherUtil.getWeatherInfo(mContext,
						handler);
				break;
			case SET_WEATHER_INFO:
				setWeatherInformation();
				break;
			case GET_HOME_HEAD_NEWS:
				getHomeHeadNews();
				break;
			// Sent by the receiver once homeHeadNews holds the fresh list, so the flow is rebuilt
			// on the main thread.
			case GET_HOME_HEAD_NEWS_RESULT_OK:
				initNewsViewFlow();
				break;
			// Used only when the activity was started with agineFlag "baseUrl". The config
			// response (GET_CONFIG_INTENT) then requests the head news itself.
			case GET_BASEURL_INFO:
				mWorkerFragment
						.startAsync(
								"https://203.0.113.10:44306/api/ServiceConfigApi/GetServiceConfigByType?type=test",
								getComponentName().getClassName(),
								vConstants.GET_CONFIG_INTENT, null);
				break;
			case 5: {
				// 获取设备推送标识，本地没有时向友盟取
				String token_number = getSharedPreferences("device_token",
						Context.MODE_PRIVATE).getString("token_number", "");
				// A blank stored token falls back to the push service's registration id. The token
				// is then sent as the deviceToken parameter.
				if ("".equals(token_number.trim())) {
					token_number = UmengRegistrar
							.getRegistrationId(HomeActivity.this);
				}
				GlobalStuff globalStuff1 = (GlobalStuff) getApplicationContext();
				// Request for this user's pushed messages. Its response (USER_INFORMATION_PUSH)
				// stores them locally and then sends message 100.
				String url_pushInfort = globalStuff1.getBaseUrl()
						+ vConstants.INFORMATION_API_URL + "?userName="
						+ globalStuff1.getLoggedInUserName() + "&deviceToken="
						+ token_number;
				mWorkerFragment.startAsync(url_pushInfort, getComponentName()
						.getClassName(), vConstants.USER_INFORMATION_PUSH, null);
				break;
			}
			case 100: {
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				if ("".equals(globalStuff.getLoggedInUserName())
						&& globalStuff.getLoggedInUserName() == null) {
					break;
				}
				GlobalStuff personGlobalStuff = (GlobalStuff) getApplicationContext();
				// Requests the user's record to learn the identity binding state. The response
				// sets perbindingStatex, which gates "my vehicles" and "my licence" in the popup
				// menu.
				String url_person = personGlobalStuff.getBaseUrl()
						+ "api/AccountApi/GetUser?userName="
						+ personGlobalStuff.getLoggedInUserName()
						+ "&version=" + 1000;
				mWorkerFragment.startAsync(url_person, getComponentName()
						.getClassName(), vConstants.GET_PERSON_INFO_INTENT,
						null);
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Licence binding state from the last driver-info response: 100 when the request failed,
	 * otherwise the server's value. 1, 2 and 3 each open a different screen.
	 */
	private int bindingDriverStates;
	/**
	 * Non-null exactly while registered. onResume registers it only when null, and onPause
	 * unregisters it and clears it.
	 */
	private NormalBroadcastReceiver broadcastReceiver;
	private DrivingLicenceBaseInfo drivingLicenceBaseInfo;
	private ViewFlow viewFlow;
	private LayersLayout layersly;
	private int version;
	/**
	 * Holds the server's list while the rows are saved, then is replaced by the local list from
	 * getPushInfort. Its size becomes the number shown in imfort_icon.
	 */
	private List<InforPush> InformationPushs;
	private UserInformationDao userDao;
	private InforPushDao inforPushDao;
	private UserInformation userInfo;
	/**
	 * One object whose fields are overwritten for each pushed item before InsetDataBase saves it.
	 */
	private InforPush inforPush;
	private PopupWindow popupWindow;
	@InjectView(R.id.infort_layout)
	LinearLayout infort_layout;
	@InjectView(R.id.imfort_icon)
	TextView imfort_icon;
	@InjectView(R.id.imagePopu)
	ImageView imagePopu;
	/**
	 * Identity binding state from the person-info response. It is 0 until that response arrives,
	 * and only 3 lets the menu open the vehicle list or request driver info.
	 */
	private int perbindingStatex;

	/**
	 * Turns the weather data of message 1000 into a SET_WEATHER_INFO message, so the views are
	 * filled from the handler's switch. Returning false lets the message fall through to the
	 * handler subclass, where 1000 hits the default case.
	 */
	@Override
	@SuppressLint("HandlerLeak")
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			weatherInfoBundle = new Bundle();
			weatherInfoBundle = msg.getData();
			Message messages = new Message();
			messages.what = SET_WEATHER_INFO;
			handler.sendMessage(messages);
			break;
		}
		return false;
	}

	/**
	 * Starts the loading animation and sends the head-news request. The retry layout is made
	 * unclickable here, so repeated taps cannot queue more requests until hideLoadingLayout
	 * reports a failure again.
	 */
	private void getHomeHeadNews() {

		loadinganimationDrawable = (AnimationDrawable) loadingImg
				.getBackground();
		// The animation is the loading image's background, so the layout must give that view an
		// AnimationDrawable background or the cast fails.
		if (!loadinganimationDrawable.isRunning()) {
			loadinganimationDrawable.start();
		}
		loadingFailedLayout.setClickable(false);

		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		String url = globalStuff.getBaseUrl() + vConstants.API_GET_HOMEPAGE_NEWS;
		mWorkerFragment.startAsync(url, getComponentName().getClassName(),
				vConstants.GET_HOME_HEAD_NEWS, null);
	}

	/**
	 * Sets up the views, grids and popup toggle, turns on push, records that the app has been
	 * opened, and asks for the weather. All data loading happens in onResume instead.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_activity);
		// 友盟推送
		PushAgent mPushAgent = PushAgent.getInstance(this);
		// 开启推送
		mPushAgent.enable();
		// 首次进入程序时在sharedPreferences中记录已进入过
		SharedPreferences sharedPrefs = this.getSharedPreferences(
				vConstants.SHARED_PREFS_FILE, Context.MODE_PRIVATE);
		// The stored flag defaults to true, so only the first launch writes false. Code elsewhere
		// that reads SP_KEY_IS_FIRST_IN sees false from then on.
		if (sharedPrefs.getBoolean(vConstants.SP_KEY_IS_FIRST_IN, true)) {
			SharedPreferences.Editor editor = sharedPrefs.edit();

			editor.putBoolean(vConstants.SP_KEY_IS_FIRST_IN, false);
			editor.commit();

		}
		userDao = new UserInformationDao(mContext);
		inforPushDao = new InforPushDao(mContext);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);

		// The injected views used by these three calls are available once setContentView has run.
		initView();
		initVehicleBusinessTypesGridView();
		initVehicleInsuranceBusinessTypesGridView();

		// 更多选项
		imagePopu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					// 初始化pupuwindow
					initPopupwindow();

				}

			}
		});

		// Posted rather than run directly, so the weather lookup happens after onCreate returns.
		Message watchmessage = new Message();
		watchmessage.what = GET_WEATHER_INFO;
		handler.sendMessage(watchmessage);
	}

	/**
	 * Runs on every return to the screen. It shows a progress dialog, opens the database helper,
	 * registers the receiver, makes sure the worker fragment exists, and then either requests
	 * config (agineFlag "baseUrl") or requests news and news categories.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		uiHelper.showProgressDialog();
		// Paired with releaseHelper in onPause. InsetDataBase depends on mDbHelper, so pushed
		// items can be saved only while resumed.
		initDBHelper();
		if (this.broadcastReceiver == null) {
			this.broadcastReceiver = new NormalBroadcastReceiver();
			IntentFilter filter = new IntentFilter(this.getComponentName().getClassName());
			// From API 33 the receiver is registered as not exported, which limits it to
			// broadcasts sent by this app.
			if (Build.VERSION.SDK_INT >= 33) {
				this.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				this.registerReceiver(broadcastReceiver, filter);
			}
		}
		// Loads userInfo for the logged-in account before any push response needs it as the owner
		// of saved items.
		GetDataBaseInfo();
		// Must come before the messages below, because their cases call
		// mWorkerFragment.startAsync.
		setupWorkerFragmentIfNeeded();
		if (msgBadgeView == null) {
			msgBadgeView = new BadgeView(this, mUnreadMsgCountLayout);
		}
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		// The badge is hidden unless both a user name and a stored password are present.
		if (TextUtils.isEmpty(globalStuff.getLoggedInUserName())
				|| TextUtils.isEmpty(globalStuff.getEncryptedPassword())) {
			msgBadgeView.hide();
		} else {
			getUnreadookingMessage();
		}

		// Two start modes: agineFlag "baseUrl" fetches config first, and the config response then
		// loads news and categories. Any other or missing value loads news and categories right
		// away.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("agineFlag"))) {
			if (getIntent().getStringExtra("agineFlag").equals("baseUrl")) {
				Message message = new Message();
				message.what = GET_BASEURL_INFO;
				handler.sendMessage(message);
			}
		} else {
			Message message = new Message();
			message.what = GET_HOME_HEAD_NEWS;
			handler.sendMessage(message);

			// 如果PopuWindow正显示则取消显示
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// Category titles and IDs are needed before the news tab can open. They load on their
			// own and don't wait for the head news.
			initNewsCategoryInfo();

		}

	}

	/**
	 * Undoes what onResume set up: the progress dialog, the database helper and the receiver.
	 * Responses broadcast while paused therefore reach no receiver.
	 */
	@Override
	protected void onPause() {

		MobclickAgent.onPause(this);
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
		}

		// Nulling the field lets initDBHelper acquire a new helper on the next onResume.
		if (mDbHelper != null) {
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		if (broadcastReceiver != null) {
			this.unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onPause();
	}

	/*
	 * 自定义更多列表的弹快
	 */

	private void initPopupwindow() {
		String[] text = null;
		int[] popuIcon;
		GlobalStuff global = (GlobalStuff) getApplicationContext();
		// A non-null user name picks the five-entry menu and a null name the seven-entry guest
		// menu. The position checks in the click listener below must match the order of each
		// array.
		if (global.getLoggedInUserName() != null) {
			text = new String[] { "我的机动车", "我的驾驶证", "找回密码", "意见反馈", "二维码分享" };
			popuIcon = new int[] { R.drawable.home_top_menuone,
					R.drawable.home_top_menutwo, R.drawable.home_top_menufour,
					R.drawable.hometopmenufive, R.drawable.home_top_menusix };
		} else {
			text = new String[] { "我的机动车", "我的驾驶证", "登录", "注册", "找回密码", "意见反馈",
					"二维码分享" };
			popuIcon = new int[] { R.drawable.home_top_menuone,
					R.drawable.home_top_menutwo, R.drawable.home_top_login,
					R.drawable.home_top_menuthree,
					R.drawable.home_top_menufour,
					R.drawable.hometopmenufive, R.drawable.home_top_menusix };
		}
		int width;
		// 得到屏幕宽度和密度
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width is a third of the screen plus 40 px, for example 1080 px wide gives 400 px.
		if (dm.densityDpi == 480) {
			width = dm.widthPixels / 3 + 40;
		} else {
			width = dm.widthPixels / 3 + 40;
		}
		View popupWindow_view1 = getLayoutInflater().inflate(
				R.layout.hometop_popuwindowlist, null, false);
		ListView listView = (ListView) popupWindow_view1
				.findViewById(R.id.listView);

		// 创建popuindow，传入view，width, height

		popupWindow = new PopupWindow(popupWindow_view1, width,
				LayoutParams.WRAP_CONTENT, true);

		// 设置背景，允许外部点击关闭并获取焦点
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// A background drawable is set above so that touches outside the popup dismiss it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// 设置显示位置
		popupWindow.showAsDropDown(this.findViewById(R.id.imagePopu), 0, 0);

		// Text and icon arrays are index-aligned, so adapter row i shows text[i] with popuIcon[i].
		final HomeTopAdapter adapter = new HomeTopAdapter(this, text, popuIcon);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Its string form is "class " followed by the qualified name.
				// registerProgressDialog(String) strips that six-character prefix before passing
				// it to the login screen.
				final Object[] className = new Object[] { HomeActivity.class };
				GlobalStuff global = (GlobalStuff) getApplicationContext();
				Intent intent = new Intent();
				// 是否登录
				String userName = global.getLoggedInUserName();
				// Logged in: 0 vehicles, 1 licence, 2 password recovery, 3 feedback, 4 QR share.
				// Guest: 2 login, 3 register, 4 recovery, 5 feedback, 6 share, and 0 or 1 ask the
				// guest to log in.
				if (userName != null) {
					if (position == 0) {
						// Only state 3 opens the vehicle list. Any other state, including 0 before
						// the person-info response arrives, shows the matching dialog.
						MobclickAgent.onEvent(HomeActivity.this, "HomeMyVehicle");
						// 获取用户绑定状态MyVehicleList
						if (perbindingStatex == 3) {
							intent.setClass(HomeActivity.this,
									MyVehicleList.class);
							HomeActivity.this.startActivity(intent);
						} else {
							registerProgressDialog(perbindingStatex);
						}
					}
					if (position == 1) {
						MobclickAgent.onEvent(HomeActivity.this, "HomeMyDriver");
						GetDataBaseDriverInfo();
						// The request's version is 1 when a local licence record exists for this
						// account and 0 when it does not.
						if (drivingLicenceBaseInfo != null) {
							version = 1;
						} else {
							version = 0;
						}

						GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
						// 获取用户绑定状态
						if (perbindingStatex == 3) {
							// The result arrives as GET_DRIVER_INFO_INTENT in the receiver, which
							// picks the next screen from the binding state.
							uiHelper.showProgressDialog();
							String url = globalStuff.getBaseUrl()
									+ vConstants.GET_DRIVER_INFO_SUFFIX
									+ "?userName="
									+ globalStuff.getLoggedInUserName()
									+ "&version=" + version;
							mWorkerFragment.startAsync(url,
									getComponentName().getClassName(),
									vConstants.GET_DRIVER_INFO_INTENT, null);
						} else {
							registerProgressDialog(perbindingStatex);
						}

					}
					if (position == 2) {
						intent.setClass(HomeActivity.this,
								UserForgetPassWordActivity.class);
						HomeActivity.this.startActivity(intent);
					}
					if (position == 3) {
						intent.setClass(HomeActivity.this,
								FeedBackActivity.class);
						HomeActivity.this.startActivity(intent);
					}
					if (position == 4) {
						intent.setClass(HomeActivity.this,
								QrCodeShareActivity.class);
						HomeActivity.this.startActivity(intent);
					}
				} else {
					// Guest menu: positions without a screen of their own (0 and 1) fall to the
					// final else and ask the guest to log in.
					if (position == 2) {
						intent.setClass(HomeActivity.this,
								UserLoginActivity.class);
						HomeActivity.this.startActivity(intent);
					} else if (position == 3) {
						intent.putExtra("registerKEY", "registerKEY");
						intent.putExtra("driverAndVehicleKEY", "personKey");
						intent.putExtra("BindingKey", "shimingrenzhengtiaokuan");
						intent.setClass(HomeActivity.this,
								BindingClauseActivity.class);
						HomeActivity.this.startActivity(intent);
					} else if (position == 4) {
						intent.setClass(HomeActivity.this,
								UserForgetPassWordActivity.class);
						HomeActivity.this.startActivity(intent);
					} else if (position == 5) {
						intent.setClass(HomeActivity.this,
								FeedBackActivity.class);
						HomeActivity.this.startActivity(intent);
					} else if (position == 6) {
						intent.setClass(HomeActivity.this,
								QrCodeShareActivity.class);
						HomeActivity.this.startActivity(intent);
					} else {
						registerProgressDialog(className[0].toString());
					}
				}

			}
		});
	}

	/** 首次获得焦点时，把scroll view滚动到起始位置 */
	private boolean isScrollViewInited = false;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Scrolls the horizontal strip back to its start the first time the window gains focus.
		// The flag stops later focus changes from resetting the user's scroll.
		if (hasFocus && !isScrollViewInited) {
			PriorityHorizontalSlidingScrollView scrollView = (PriorityHorizontalSlidingScrollView) this
					.findViewById(R.id.scrollView);
			scrollView.smoothScrollTo(0, 0);
			isScrollViewInited = true;
		}
	}

	private void getUnreadookingMessage() {
	}

	private void initView() {

		mDbHelper = null;
		homeTabShare.setOnClickListener(this);
		homeTabDasHboard.setOnClickListener(this);
		loadingFailedLayout.setOnClickListener(this);
		homeTabNews.setOnClickListener(this);

		// The news frame is full width and 440/1280 of the screen height, for example 1280 px
		// gives 440 px and 1920 px gives 660 px. Multiplying before dividing keeps integer
		// precision.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		android.widget.LinearLayout.LayoutParams linearLP = new android.widget.LinearLayout.LayoutParams(
				dm.widthPixels, dm.heightPixels * 440 / 1280);
		viewFlowrameLayout.setLayoutParams(linearLP);

		layersly = (LayersLayout) findViewById(R.id.layersly);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
	}

	/**
	 * Loads the news type list through AsyncProgress, then, in the success callback, fills the
	 * parallel title and ID arrays. If the list comes back null, the arrays keep their old values.
	 */
	private void initNewsCategoryInfo() {
		AsyncProgress asyncTask = new AsyncProgress(mContext,
				new AsyncProgressListener() {

					public void onProgress() throws Exception {
						lstNewsType = NewsType.getLstNewsType(mContext);
					}

					public void onProgressSuccess() {
						if (lstNewsType != null) {
							// 新闻分类初始化成功
							newsTabTitles = new String[lstNewsType.size()];
							newsCategoryIDs = new int[lstNewsType.size()];
							for (int i = 0; i < lstNewsType.size(); i++) {
								newsTabTitles[i] = lstNewsType.get(i).getName();

								newsCategoryIDs[i] = lstNewsType.get(i)
										.getID();
							}
						}

					}
				});
		asyncTask.progress();
	}

	// 加载热点新闻
	private void initNewsViewFlow() {
		// Nothing is shown for an empty result, so the previous flow stays as it is.
		if (homeHeadNews == null || homeHeadNews.isEmpty()) {
			return;
		}
		viewFlow.setAdapter(new HomeNewsViewFlowAdapter(mContext, homeHeadNews));
		viewFlow.setmSideBuffer(homeHeadNews.size());
		CircleFlowIndicator indicator = (CircleFlowIndicator) findViewById(R.id.indicator);
		indicator.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		indicator.setViewFlow(viewFlow);
		viewFlow.setFlowIndicator(indicator);
		if (homeHeadNews.size() > 1) {
			// The start position is a whole multiple of the item count, for example three items
			// give 3000. With a single item the indicator is hidden instead.
			viewFlow.setSelection(homeHeadNews.size() * 1000); // 设置初始位置
		} else {
			indicator.setVisibility(View.INVISIBLE);
		}

		// The timer switches items every 4000 ms. It and layersly.setView run only once per
		// activity instance.
		if (isFrist) {
			isFrist = false;
			viewFlow.setTimeSpan(4000);
			viewFlow.startAutoFlowTimer(); // 启动自动播放
			layersly.setView(viewFlow);
		}

	}

	// 从本地获取驾驶证信息
	private void GetDataBaseDriverInfo() {

		// Loads the local licence record for the logged-in account into drivingLicenceBaseInfo, or
		// leaves it null when none exists. The caller reads it to choose the request version.
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		DrivingLicenceBaseInfoDao dDao = new DrivingLicenceBaseInfoDao(mContext);
		drivingLicenceBaseInfo = dDao
				.getDrivingLicenceBaseInfoByAccount(globalStuff
						.getLoggedInUserName());

	}

	/**
	 * 汽车业务gridview
	 */
	private void initVehicleBusinessTypesGridView() {
		int[] vBTypesImage = { R.drawable.home_business1,
				R.drawable.home_gridview_1_booking_service,
				R.drawable.home_gridview_1_service_outlets,
				R.drawable.home_gridview_1_business_processing,
				R.drawable.home_gridview_1_information_inquiry,
				R.drawable.home_gridview_1_hotline };
		String[] vehicleBusinessTypes = { "办事指南", "预约服务", "服务网点", "业务办理",
				"信息查询", "车管热线" };
		GridView vBTypesGridview = (GridView) findViewById(R.id.home_gridview);
		// The image and label arrays are index-aligned. The tapped position goes straight to
		// initVehicleBusinessTypesIntent, which handles 0 to 5.
		vBTypesGridview.setAdapter(new HomeBaseGridViewAdapter(mContext,
				vBTypesImage, vehicleBusinessTypes, 1));
		vBTypesGridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				initVehicleBusinessTypesIntent(arg2);
			}
		});
	}

	/**
	 * 金融保险业务gridview
	 */
	private void initVehicleInsuranceBusinessTypesGridView() {
		// Positions 0, 1, 3 and 4 only show a "coming soon" toast. Position 2 needs a login, and
		// position 5 opens the used-car clause screen.
		int[] iBTypesImage = { R.drawable.home_gridview_2_vip_prefecture,
				R.drawable.home_gridview_2_banking_prefecture,
				R.drawable.home_gridview_2_purchase_tax,
				R.drawable.home_gridview_2_4s_prefecture,
				R.drawable.home_gridview_2_driver_prefecture,
				R.drawable.home_gridview_2_car_prefecture };
		String[] vehicleInsuranceBusinessTypes = { "VIP专区", "金融专区", "大地保险",
				"4S店专区", "驾考专区", "   " };
		GridView iBTypesGridView = (GridView) findViewById(R.id.advert_gridview);
		iBTypesGridView.setAdapter(new HomeBaseGridViewAdapter(mContext,
				iBTypesImage, vehicleInsuranceBusinessTypes, 2));
		iBTypesGridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View v, int postison,
					long arg3) {

				if (postison == 0 || postison == 1 || postison == 3
						|| postison == 4) {
					Toast.makeText(HomeActivity.this, "功能开发中,敬请期待！",
							Toast.LENGTH_SHORT).show();
				} else if (postison == 2) {
					GlobalStuff global = (GlobalStuff) getApplicationContext();

					// Unlike the popup menu, an empty user name also counts as not logged in here.
					if (global.getLoggedInUserName() == null
							|| global.getLoggedInUserName().equals("")) {
						registerProgressDialogTWO();
					} else {
						Intent intent = new Intent(mContext,
								DaDiInsurance.class);
						startActivity(intent);
					}
				} else if (postison == 5) {
					Intent intent = new Intent(mContext,
							UsedCarClauseInfoActivity.class);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * 汽车功能
	 * 
	 * @param moduleId
	 */
	private void initVehicleBusinessTypesIntent(int moduleId) {
		// Slots 0 to 3 hold target screens, and slots 4 and 5 stay null, so those two positions
		// take the else branch (query list and phone dialler). A moduleId outside 0 to 5 would
		// throw ArrayIndexOutOfBoundsException.
		Object[] className = new Object[6];
		className[0] = WorkGuideBigTypeActivity.class;
		className[1] = Book_Net_BigTypeActivity.class;
		className[2] = ServicenetworkGridViewActivity.class;
		className[3] = BussnessBigTypeActivity.class;

		if (className[moduleId] != null) {
			// Both branches start the stored class. They differ only in the analytics event sent,
			// and position 3 sends none.
			if (moduleId == 0 || moduleId == 2) {
				if (moduleId == 0) {
					MobclickAgent.onEvent(HomeActivity.this, "TheirGuideID");
				}
				if (moduleId == 2) {
					MobclickAgent.onEvent(HomeActivity.this, "ServiceNetwork");
				}
				Intent intent = new Intent(mContext,
						(Class<?>) className[moduleId]);
				startActivity(intent);
			}

			if (moduleId == 1 || moduleId == 3) {
				if (moduleId == 1) {
					MobclickAgent.onEvent(HomeActivity.this,
							"ReservationService");
				}
				Intent intent = new Intent(mContext,
						(Class<?>) className[moduleId]);
				startActivity(intent);
			}

		} else {
			if (moduleId == 4) {
				Intent tentIntent = new Intent();
				tentIntent.setClass(mContext, QueryListActivity.class);
				startActivity(tentIntent);
			}

			if (moduleId == 5) {
				MobclickAgent.onEvent(HomeActivity.this, "Hotline");
				// 车管热线
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:0123456789"));
				startActivity(intent);
			}

		}
	}

	/**
	 * 设置天气的默认信息
	 */
	private void setDefaultWeatherInformation() {
		// Fallback when no weather bundle exists: default icon, a fixed temperature text and
		// today's weekday name in place of the car-wash hint.
		weatherIcon.setImageResource(R.drawable.weatherdeault);
		long currtime = System.currentTimeMillis();
		Date date = new Date(currtime);
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		format.format(date);
		weatherTemperature.setText("16°C~12°C");

		int weekFlag = DateUtils.FORMAT_SHOW_WEEKDAY;
		String weekStr = DateUtils.formatDateTime(mContext,
				System.currentTimeMillis(), weekFlag);
		weather_car.setText(weekStr);

	}

	/**
	 * 设置天气信息
	 */
	private void setWeatherInformation() {
		// Each field falls back on its own: a missing temperature shows today's date as MM-dd, a
		// missing weather code the default icon, and a missing car-wash hint the weekday name.
		if (weatherInfoBundle != null) {
			if (!TextUtils.isEmpty(weatherInfoBundle.getString("temp"))) {

				weatherTemperature.setText(weatherInfoBundle.getString("temp"));
			} else {
				long currtime = System.currentTimeMillis();
				Date date = new Date(currtime);
				SimpleDateFormat format = new SimpleDateFormat("MM-dd");
				String data = format.format(date);
				weatherTemperature.setText(data);
			}
			if (!TextUtils.isEmpty(weatherInfoBundle.getString("weather"))) {
				weatherIcon.setImageResource(HomeWeatherUtil
						.getWeatherIcon(weatherInfoBundle.getString("weather")));
			} else {
				weatherIcon.setImageResource(R.drawable.weatherdeault);
			}
			// When present, the car-wash value is shown with the word for "car wash" appended.
			if (!TextUtils.isEmpty(weatherInfoBundle.getString("weathercar"))) {
				weather_car.setText(weatherInfoBundle.getString("weathercar")
						+ "洗车");
			} else {
				int weekFlag = DateUtils.FORMAT_SHOW_WEEKDAY;
				String weekStr = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(), weekFlag);
				weather_car.setText(weekStr);
			}
		} else {
			setDefaultWeatherInformation();
		}

	}

	/**
	 * Reuses a fragment already registered under WORKER_FRAGMENT_TAG, for example one kept through
	 * recreation, so that only one worker ever gets added.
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

	/**
	 * 发送登录的对话框
	 * 
	 * @param targetClassName
	 */
	public void registerProgressDialog(final String targetClassName) {
		// Login prompt that passes the target screen on to UserLoginActivity. targetClassName must
		// begin with the six characters "class ", as Class.toString() does, or the substring call
		// below throws.
		final RegisterProgressDialog dgDialog = new RegisterProgressDialog(this,
				null);
		dgDialog.setInteractionMode(0);
		dgDialog.setTitle("提示");
		dgDialog.setMessage("该功能登录之后才能使用，现在去登录吗?");
		dgDialog.setPositiveButton("", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
			}
		});
		dgDialog.setNegativeButton("", new OnClickListener() {

			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("targetClassName", targetClassName.substring(6,
						targetClassName.length()));
				intent.setClass(HomeActivity.this, UserLoginActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Explains a binding state: 1 pending approval, 2 rejected, 100 licence not approved, anything
	 * else not bound. Only states 2 and 0 lead to another screen when the negative button is
	 * tapped. Every other state just closes the dialog.
	 */
	private void registerProgressDialog(final int State) {
		final RegisterProgressDialog dgDialog = new RegisterProgressDialog(this,
				null);
		dgDialog.setInteractionMode(0);
		dgDialog.setTitle("提示");
		if (State == 1) {
			dgDialog.setMessage(vConstants.PERSONINFO_ON_APPROVAL);
		} else if (State == 2) {
			dgDialog.setMessage(vConstants.PERSONINFO_APPROVAL_REJECT);
			dgDialog.setPositiveButton("", new OnClickListener() {
				@Override
				public void onClick(View v) {
					dgDialog.dismiss();
				}
			});
		} else if (State == 100) {
			dgDialog.setMessage(vConstants.DRIVER_NO_APPROVAL);
		} else {

			dgDialog.setMessage(vConstants.PERSONINFO_NO_BINDING);
			dgDialog.setPositiveButton("", new OnClickListener() {
				@Override
				public void onClick(View v) {
					dgDialog.dismiss();
				}
			});
		}
		dgDialog.setNegativeButton("", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
				Intent itent = new Intent();
				// State 2 opens the rejection details. State 0 opens the identity binding clause
				// with the same extras the guest register entry uses.
				if (State == 2) {
					itent.setClass(HomeActivity.this, PerSonInfortErrorInfoDisplay.class);
					HomeActivity.this.startActivity(itent);
				}else if(State == 0){
					itent.putExtra("driverAndVehicleKEY", "personKey");
					itent.putExtra("BindingKey", "shimingrenzhengtiaokuan");
					itent.setClass(HomeActivity.this,BindingClauseActivity.class);
					HomeActivity.this.startActivity(itent);
				}
			}
		});
	}

	/**
	 * 发送登录的对话框
	 */
	public void registerProgressDialogTWO() {
		// Login prompt without a target screen, used by the insurance grid entry.
		final RegisterProgressDialog dgDialog = new RegisterProgressDialog(this,
				null);
		dgDialog.setInteractionMode(0);
		dgDialog.setTitle("提示");
		dgDialog.setMessage("该功能登录之后才能使用，现在去登录吗?");
		dgDialog.setPositiveButton("", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
			}
		});
		dgDialog.setNegativeButton("", new OnClickListener() {

			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, UserLoginActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Leaves userInfo as it was when no user is logged in.
	 */
	private void GetDataBaseInfo() {
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		if (globalStuff.getLoggedInUserName() != null
				&& !"".equals(globalStuff.getLoggedInUserName())) {
			userInfo = userDao.getUserByAccount(globalStuff.getLoggedInUserName());
		}
	}

	/**
	 * 添加用户推送信息到本地数据库
	 */
	protected void InsetDataBase() {
		// 数据库字段对象
		@SuppressWarnings("unchecked")
		RuntimeExceptionDao<InforPush, Integer> vehicleInfoDao = (RuntimeExceptionDao<InforPush, Integer>) mDbHelper
				.getRuntimeDao(InforPush.class);
		// Writes the current contents of inforPush through the helper opened in onResume, so
		// mDbHelper must not be null here.
		vehicleInfoDao.create(inforPush);
	}

	/**
	 * 初始化数据库帮助类
	 */
	private void initDBHelper() {
		if (mDbHelper == null) {
			mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
		}
	}

	/**
	 * 从本地获取用户信息推送
	 */
	private void getPushInfort() {
		// Reloads the user's pushed items from the local database into InformationPushs. The
		// receiver then shows their count.
		GlobalStuff global = (GlobalStuff) getApplicationContext();
		if (global.getLoggedInUserName() != null
				&& !"".equals(TextUtils.isEmpty(global.getLoggedInUserName()))) {
			InformationPushs = inforPushDao.getInforPushList(global
					.getLoggedInUserName());
		}

	}

	/**
	 * 隐藏logo加载动画
	 * 
	 * @param type
	 */
	private void hideLoadingLayout(int type) {

		// Type 0 means success and only hides the failure layout. Any other type shows "fetch
		// failed, tap to retry" and makes the layout clickable again, which getHomeHeadNews had
		// turned off.
		if (loadinganimationDrawable != null
				&& loadinganimationDrawable.isRunning()) {
			loadinganimationDrawable.stop();
		}
		if (type == 0) {
			loadingFailedLayout.setVisibility(View.GONE);
		} else {
			loadingFailedLayout.setVisibility(View.VISIBLE);
			loadingImg.setVisibility(View.GONE);
			loadingHintTv.setText("数据获取失败，点击重试");
			loadingFailedLayout.setClickable(true);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Retry: puts the loading image and hint back, then requests the head news again.
		case R.id.fetch_data_failed_layout:
			loadingImg.setVisibility(View.VISIBLE);
			loadingHintTv.setText("正在获取数据...");
			getHomeHeadNews();
			break;
		// 新闻
		case R.id.home_tab_news:
			MobclickAgent.onEvent(HomeActivity.this, "NewsInformation");
			Intent inten = new Intent(mContext, NewsWriteListActivity.class);
			// The arrays are passed only when category loading has succeeded. Index 1 is the
			// starting category.
			if (newsTabTitles != null && newsCategoryIDs != null) {
				inten.putExtra("title", newsTabTitles);
				inten.putExtra("category", newsCategoryIDs);
				inten.putExtra("categoryIndexFromHome", 1);
				startActivity(inten);
			} else {
				Toast.makeText(mContext, "新闻初始化数据失败", Toast.LENGTH_SHORT).show();
			}

			break;
		// 个人中心
		case R.id.home_tab_dash_board:
			MobclickAgent.onEvent(HomeActivity.this, "PersonCenter");
			GlobalStuff global = (GlobalStuff) getApplicationContext();
			Intent intent = new Intent();
			// Only a null user name sends the user to the login screen. CLEAR_TOP removes
			// activities above an existing instance of the target.
			if (global.getLoggedInUserName() != null) {
				intent.setClass(mContext, NewsPersonalActivity.class);
			} else {
				intent.setClass(mContext, UserLoginActivity.class);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			break;
		// 二维码分享
		case R.id.home_tab_share:
			MobclickAgent.onEvent(HomeActivity.this, "QrCodeShare");
			Intent shareIntent = new Intent(mContext, QrCodeShareActivity.class);
			startActivity(shareIntent);
			break;

		default:
			break;
		}
	}

	// 处理后台请求结果的广播接收器
	protected class NormalBroadcastReceiver extends BroadcastReceiver {

		/**
		 * Reads the response string for one of five flags and continues the matching step of the
		 * loading chain. After any non-empty flag the progress dialog from onResume is dismissed.
		 */
		@SuppressWarnings("unused")
		@Override
		public void onReceive(final Context context, Intent intent) {
			String message = null;
			// A missing or empty flag skips everything, including the dialog dismissal at the end.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {
					if (flag.equals(vConstants.GET_HOME_HEAD_NEWS)) {

						if (intent
								.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {

							String response = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							NewsHttpResp httpResp = (NewsHttpResp) Json2Bean
									.httpResponseParsor(response,
											HttpRespEntityType.HOME_HEAD_NEWS);

							// 0 means news arrived. It becomes 1 for an empty list or an
							// unsuccessful or unparsable response, which shows the retry layout.
							int type = 0;
							if (httpResp != null
									&& httpResp.getIsSuccessful() == 1) {
								if (httpResp.mNews != null
										&& httpResp.mNews.size() > 0) {
									// homeHeadNews now points to the parsed list object itself,
									// and initNewsViewFlow reads it once the message is handled.
									homeHeadNews.clear();
									homeHeadNews = httpResp.mNews;

									Message msg = new Message();
									msg.what = GET_HOME_HEAD_NEWS_RESULT_OK;
									handler.sendMessage(msg);
								} else {
									type = 1;
								}

							} else {
								if (httpResp != null) {
									message = httpResp.getMessage();
								}
								type = 1;
							}
							// The push-info request runs only for a logged-in user. With no user
							// the push banner is hidden. This runs whether or not the news
							// succeeded.
							GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
							String account = globalStuff.getLoggedInUserName();
							if ("".equals(account) || account == null) {
								if (infort_layout.getVisibility() == View.VISIBLE) {
									infort_layout.setVisibility(View.GONE);
								}
							} else {

								// 登录用户拉取信息推送
								Message msg = new Message();
								msg.what = 5;
								handler.sendMessage(msg);

							}

							hideLoadingLayout(type);
							// A server message is shown only when it is non-null, not the text
							// "null" and not blank.
							if (message != null && !message.equals("null")
									&& !message.trim().equals("")) {
								Toast.makeText(mContext, message,
										Toast.LENGTH_SHORT).show();
							}
						}

					} else if (flag
							.equals(vConstants.GET_DRIVER_INFO_INTENT)) {
						// 获取本地驾驶证信息
						DrivingLicenceBaseInfoDao dDao = new DrivingLicenceBaseInfoDao(
								context);

						if (intent
								.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String response = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							GetDriverInfo getDriverInfo = (GetDriverInfo) Json2Bean
									.httpResponseParsor(
											response,
											HttpRespEntityType.GET_DRIVER_INFO);
							// Success with a driving list stores the first record locally and
							// takes its bound state. Success without a list takes
							// getBindingStateId and updates the existing local record. Failure
							// sets state 100.
							if (getDriverInfo != null && getDriverInfo.getIsSuccessful() == 1) {
								if (getDriverInfo != null) {
									if (getDriverInfo.getDrivingList() != null) {
										GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
										UserInformationDao userDao = new UserInformationDao(
												context);
										// The first record is attached to the local user, marked
										// version 1, and then replaces the whole local licence
										// table.
										getDriverInfo
												.getDrivingList()
												.get(0)
												.setUser(
														userDao.getUserByAccount(globalStuff
																.getLoggedInUserName()));
										getDriverInfo.getDrivingList().get(0)
												.setVersionCode(1);
										bindingDriverStates = getDriverInfo
												.getDrivingList().get(0)
												.getIsBound();
										dDao.clearTable();
										dDao.add(getDriverInfo.getDrivingList()
												.get(0));
									} else {
										bindingDriverStates = getDriverInfo
												.getBindingStateId();
										drivingLicenceBaseInfo
												.setIsBound(bindingDriverStates);
										dDao.update(drivingLicenceBaseInfo);
									}
								}
							} else {
								bindingDriverStates = 100;
							}
							Intent tentIntent = new Intent();
							
							// 100 opens the licence binding clause, 1 shows the pending-approval
							// dialog, 2 the binding error screen, and 3 the licence details. Other
							// values open nothing.
							if (bindingDriverStates==100) {
								tentIntent.putExtra("driverAndVehicleKEY", "driverKey");
								tentIntent.putExtra("BindingKey", "jiashizhengbangdingtiaokuan");
								tentIntent.setClass(mContext, BindingClauseActivity.class);
								startActivity(tentIntent);
							}else if (bindingDriverStates == 1) {
								registerProgressDialog(100);
							} else if (bindingDriverStates == 2) {
								tentIntent.setClass(mContext,
										BindingErrorInfoDisplay.class);
								startActivity(tentIntent);
							} else if (bindingDriverStates == 3) {
								tentIntent.setClass(mContext,
										LookUp_DriverInfoActivity.class);
								startActivity(tentIntent);
							}
						} else {
							// With no response body, the dialog is closed and a network error
							// toast is shown.
							if (uiHelper != null) {
								uiHelper.dismissProgressDialog();
							}
							message = "网络错误！";
							Toast.makeText(mContext, message,
									Toast.LENGTH_SHORT).show();
						}
					} else if (flag
							.equals(vConstants.USER_INFORMATION_PUSH)) {
						if (intent
								.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {

							String response = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							GetPushInfor httpResp = (GetPushInfor) Json2Bean
									.httpResponseParsor(response,
											HttpRespEntityType.GET_InformationPush);

							// Items are saved only when the call succeeded and reports at least
							// one item. The banner count always comes from the local list reloaded
							// by getPushInfort.
							if (httpResp != null && httpResp.getIsSuccessful() == 1
									&& httpResp.getTotal() > 0) {

								InformationPushs = httpResp.getInforPushs();
								vConstants.SUCCESS_RETURN_FLAG = -1;
								inforPush = new InforPush();
								// Each server item's title, content and time are copied into the
								// one inforPush, marked read, owned by userInfo, and handed to
								// InsetDataBase.
								for (int i = 0; i < InformationPushs.size(); i++) {

									inforPush.setUser(userInfo);
									inforPush.setIsRead(1);
									inforPush.setTitle(InformationPushs.get(i)
											.getTitle());
									inforPush.setContent(InformationPushs.get(i)
											.getContent());
									inforPush.setCreateTime(InformationPushs
											.get(i).getCreateTime());
									InsetDataBase();
								}

							}

							getPushInfort();
							if (InformationPushs != null
									&& InformationPushs.size() > 0) {
								infort_layout.setVisibility(View.VISIBLE);
								imfort_icon.setText(String
										.valueOf(InformationPushs.size()));
							} else {
								infort_layout.setVisibility(View.GONE);
							}

							// 拉取用户绑定状态
							Message msg = new Message();
							// The next step of the chain, the person-info request, is sent only
							// when a push response body arrived.
							msg.what = 100;
							handler.sendMessage(msg);

						} else {
							String errorMessage = vConstants.UI_MSG_INTENT_ERROR;
						}

					} else if (flag
							.equals(vConstants.GET_PERSON_INFO_INTENT)) {
						if (intent
								.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {

							String response = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							GetPersonInfo getuserInfor = (GetPersonInfo) Json2Bean
									.httpResponseParsor(response,
											HttpRespEntityType.GET_PERSON_INFO);

							// On success, the binding state is the first user's status ID when a
							// user list is present, else the response's binding state. A failed
							// call leaves perbindingStatex unchanged.
							if (getuserInfor != null && getuserInfor.getIsSuccessful() == 1
									&& getuserInfor != null) {

								if (getuserInfor.getUserList() != null) {
									perbindingStatex = getuserInfor
											.getUserList().get(0)
											.getUserStatusID();

								} else {
									perbindingStatex = getuserInfor
											.getBindingStateId();
								}

							}
						}
					} else if (flag.equals(vConstants.GET_CONFIG_INTENT)) {

						if (intent
								.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {

							String response = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							BaseConfigInfoDao baseConfigInfoDao = new BaseConfigInfoDao(
									mContext);
							// A blank or "null" body skips config and loads news and categories
							// anyway. A body that fails isDataIntegrity stops here and nothing
							// else is requested.
							if (!TextUtils.isEmpty(response)
									&& !response.equals("null")) {
								BaseConfigInfo baseConfigInfo = new BaseConfigInfo();
								baseConfigInfo = Json2Bean
										.jsonToBaseConfigInfo(response);
								if (baseConfigInfoDao
										.isDataIntegrity(baseConfigInfo)) {
									if (baseConfigInfo != null) {

										// The config is saved locally and copied into the global
										// state, so later URLs built from getBaseUrl use it before
										// the news request below.
										baseConfigInfoDao.add(baseConfigInfo);
										GlobalStuff gs = (GlobalStuff) getApplicationContext();
										gs.setConfigDataIntoGlobalStuff(baseConfigInfo);

										Message message2 = new Message();
										message2.what = GET_HOME_HEAD_NEWS;
										handler.sendMessage(message2);

										if (popupWindow != null
												&& popupWindow.isShowing()) {
											popupWindow.dismiss();
										}
										initNewsCategoryInfo();
									}
								}
							} else {
								Message message2 = new Message();
								message2.what = GET_HOME_HEAD_NEWS;
								handler.sendMessage(message2);

								if (popupWindow != null
										&& popupWindow.isShowing()) {
									popupWindow.dismiss();
								}
								initNewsCategoryInfo();
							}
						}

					}

					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
				}
			}
		}
	}

	/**
	 * A touch that reaches the activity closes the popup menu.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Back goes to exitBy2Click, and any key press closes the popup. The base onKeyDown is never
	 * called and false is always returned, so the default back handling does not run from here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}

		// 如果PopuWindow正显示，则隐藏
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();

		}
		return false;
	}

	// 当用户按返回键时调用
	private static Boolean isExit = false;

	/**
	 * The first back press sets the static isExit flag and a Timer clears it after 2000 ms. A
	 * second press within that window turns off auto-login for the account, resets global state
	 * and finishes.
	 */
	private void exitBy2Click() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			GlobalStuff global = (GlobalStuff) getApplicationContext();
			setUserAutoLoginFalse(global.getLoggedInUserName());
			global.reset();
			finish();
		}

	}

	/**
	 * Sets isAutoLogin to 0 on every stored record for the logged-in account, so the next start
	 * does not log in by itself. An empty account does nothing.
	 */
	private void setUserAutoLoginFalse(String account) {
		if (!TextUtils.isEmpty(account)) {
			GlobalStuff global = (GlobalStuff) getApplicationContext();
			UserInformationDao userDao = new UserInformationDao(HomeActivity.this);
			List<UserInformation> userlist = userDao
					.getUserByAccountlist(global.getLoggedInUserName());
			if (userlist != null && userlist.size() > 0) {
				for (int i = 0; i < userlist.size(); i++) {
					userlist.get(i).setIsAutoLogin(0);
					userDao.updateUserAfterRealNameCertification(userlist.get(i));
				}
			}

		}
	}
}
