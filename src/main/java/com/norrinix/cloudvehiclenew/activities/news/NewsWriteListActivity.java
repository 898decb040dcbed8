/*
 * Shows news for one of several categories passed in by the launching intent: headline items go
 * into an auto-scrolling carousel above a paged list, and a sliding drawer lists the category
 * titles. A request goes out through the worker fragment's startAsync with a paged URL. The reply
 * is handled by the inner receiver, which is registered for an action equal to this activity's
 * class name, the same string passed to startAsync. The receiver parses the JSON into httpResp and
 * posts messages to messageHandler. The handler runs initViewData to split headlines from ordinary
 * items, then loadListData to rebuild the views and advance pageIndex. pageIndex, nowImageIcon and
 * the news lists are shared state that the drawer, the pull-to-refresh footer and the receiver all
 * read or change.
 */
package com.norrinix.cloudvehiclenew.activities.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.NewsDailtListAdapter;
import com.norrinix.cloudvehiclenew.adapters.NewsListItemAdapter;
import com.norrinix.cloudvehiclenew.models.news.News;
import com.norrinix.cloudvehiclenew.models.news.NewsHttpResp;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.PullToRefreshView;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.norrinix.cloudvehiclenew.utils.ui.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

import roboguice.activity.RoboFragmentActivity;

/**
 * 新闻快写
 *
 */
public class NewsWriteListActivity extends RoboFragmentActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private GenericWorkerFragment mWorkerFragment;
	private UiHelper uiHelper;
	private GetHomeHeadNewsReceiver getHomeHeadNewsReceiver;
	private LinearLayout loadingFailedLayout;
	private FrameLayout viewFlowrameLayout;
	private SlidingDrawer slidingDrawer;
	private ViewFlow viewFlow;
	private ListView personList, titleList;
	private ImageView imageView, back_bnt, set_bnt;
	ImageView loadingImg;
	private TextView loadingHintTv;

	private NewsHttpResp httpResp;
	private List<News> homeHeadNews = new ArrayList<News>();
	/**
	 * Index of the selected drawer entry, not an image. It picks which element of categoryIDs goes
	 * into the request URL and starts at the first.
	 */
	private int nowImageIcon = 0;
	private Boolean isFrist = true;// 判断是否第一次进入，控制自动播放只启动一次
	/**
	 * The value handed to hideLoadingLayout: 0 hides the failure layout, and 1 shows it with the
	 * no-headline hint.
	 */
	private int nowtype = 0;// 判断数据是否为空，控制状态图显示（0隐藏，1显示）

	/**
	 * Filled from the "category" extra and read by drawer position in sendBroadcast, so it is
	 * expected to line up entry for entry with titles.
	 */
	private int[] categoryIDs;
	private int categoryID = 1;
	private String[] titles;

	/**
	 * lstData accumulates items across pages, lstDataPager holds only the latest page, and
	 * setViewFlowData holds carousel headlines from page 1 only.
	 */
	private List<News> lstHeadNews = new ArrayList<News>();
	private List<News> lstData = new ArrayList<News>();
	private List<News> lstDataPager = new ArrayList<News>();
	private List<News> setViewFlowData = new ArrayList<News>();
	/**
	 * Next page to request. It starts at 1 and is raised by loadListData after each page is shown.
	 */
	private int pageIndex = 1; // 显示第几页数据
	private int pageSize = 20; // 每页显示数目 20

	private NewsListItemAdapter newPerSonListAdapter;
	private NewsDailtListAdapter newsDailtListAdapter;
	private NewsWiterAdapter newsWiterAdapter;
	
	private AnimationDrawable loadinganimationDrawable;
	PullToRefreshView mPullToRefreshView;
	private ScrollView scrollView;

	private static final int GET_HOME_NEWS = 2;
	private static final int GET_HOME_HEAD_NEWS_RESULT_OK = 3;
	private static final int SET_IMFORT = 4;
	public static String getName = "GET_NAME";

	/**
	 * Each code starts one step of the load cycle: request, process the reply, then rebuild the
	 * views. Posting the messages instead of calling the methods runs each step on a later pass of
	 * the main looper.
	 */
	Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case GET_HOME_NEWS:
					getHomeHeadNews();
					break;

				case GET_HOME_HEAD_NEWS_RESULT_OK:
					initViewData();
					break;

				case SET_IMFORT:
					loadListData();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_write_list_activity);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		// The "title" extra fills the drawer titles and the "category" extra fills the IDs.
		// Without the title extra, titles stays null when the drawer adapter is built.
		Bundle extras = getIntent().getExtras();
		if(extras!=null){
			int length;
			if(extras.containsKey("title")){
				titles = extras.getStringArray("title");
				length = titles.length;
				for(int i=0;i<length;i++){
				}
			}
			if(extras.containsKey("category")){
				categoryIDs = extras.getIntArray("category");
			}
		}
		intView();
	}

	private void intView() {
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.new_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		scrollView.smoothScrollTo(0, 0);
		loadingHintTv = (TextView) findViewById(R.id.textView);
		back_bnt = (ImageView) findViewById(R.id.back_bnt);
		set_bnt = (ImageView) findViewById(R.id.set_bnt);
		back_bnt.setOnClickListener(this);
		set_bnt.setOnClickListener(this);
		personList = (ListView)findViewById(R.id.person_list);
		loadingImg = (ImageView) findViewById(R.id.loading_img);
		viewFlowrameLayout = (FrameLayout) findViewById(R.id.viewflow_framelayout);
		loadingFailedLayout = (LinearLayout) findViewById(R.id.fetch_data_failed_layout);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division; for example, a width of 1080 gives 1080*330/556 = 641 pixels high.
		viewFlowrameLayout.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels*330/556)); // 设置viewFlowrameLayout的高宽比
		viewFlow = (ViewFlow)findViewById(R.id.viewflow);
		titleList = (ListView) findViewById(R.id.mycontent);
		newsDailtListAdapter = new NewsDailtListAdapter(this, titles);

		titleList.setAdapter(newsDailtListAdapter);//拉出slidingdrawer的标题
		titleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
				// 切换分类并重新请求第一页
				nowImageIcon = position;
				// Resetting to 1 makes initViewData clear the accumulated list and the carousel
				// instead of appending to them.
				pageIndex=1;
				Message message = new Message();
				message.what = GET_HOME_NEWS;
				messageHandler.sendMessage(message);
				newsDailtListAdapter.setSeclection(position);
				newsDailtListAdapter.notifyDataSetChanged();
				slidingDrawer.animateClose();
			}
		});
		imageView = (ImageView) findViewById(R.id.my_image);
		slidingDrawer = (SlidingDrawer) findViewById(R.id.sliding_drawer);
		slidingDrawer
				.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

					@Override
					public void onDrawerOpened() {
						imageView.setImageResource(R.drawable.arrow_rest);
					}
				});
		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				imageView.setImageResource(R.drawable.arrow_focus);
			}
		});
		// Registered once here and unregistered only in onDestroy, so replies can still arrive
		// while paused; that is why the receiver checks uiHelper for null.
		if (getHomeHeadNewsReceiver == null) {
			getHomeHeadNewsReceiver = new GetHomeHeadNewsReceiver();
			registerReceiver(getHomeHeadNewsReceiver,
					new IntentFilter(this.getComponentName().getClassName()));
		}
		// First request. sendBroadcast uses mWorkerFragment and uiHelper, which are set only in
		// onResume, and this message is handled on a later looper pass, not inside onCreate.
		Message message = new Message();
		message.what = GET_HOME_NEWS;
		messageHandler.sendMessage(message);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// A new helper is made on each resume because onPause kills the dialog and drops the
		// reference.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		setupWorkerFragmentIfNeeded();
	}

	@Override
	protected void onPause() {
		uiHelper.killProgressDialog();
		uiHelper = null;
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (getHomeHeadNewsReceiver != null) {
			unregisterReceiver(getHomeHeadNewsReceiver);
			getHomeHeadNewsReceiver = null;
		}
		super.onDestroy();
	}

	private void initNewsViewFlow() {
		viewFlowrameLayout.setVisibility(View.VISIBLE);
		getImforList();
		// With no page-1 headlines, the carousel gets an empty adapter and nowtype makes
		// hideLoadingLayout show the hint.
		if (setViewFlowData == null || setViewFlowData.isEmpty() || setViewFlowData.size() <= 0) {
			// 没有头条数据，清空轮播
			nowtype = 1;
			setViewFlowData.clear();
			newsWiterAdapter = new NewsWiterAdapter(this, setViewFlowData);
			viewFlow.setAdapter(newsWiterAdapter);

		} else {
			nowtype = 0;
			newsWiterAdapter = new NewsWiterAdapter(NewsWriteListActivity.this, setViewFlowData);
			viewFlow.setAdapter(newsWiterAdapter);
			if (setViewFlowData.size() > 0) {
				viewFlow.setmSideBuffer(setViewFlowData.size()); // 实际图片数量
			}
			CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.indicator);
			indic.setFillColor(Color.parseColor("#ff0000"));
			indic.setStrokeColor(Color.parseColor("#ffffff"));
			viewFlow.setFlowIndicator(indic);
			if (setViewFlowData.size() > 1) {
				// For example, 3 headlines start at position 3000, which is 0 modulo the item
				// count.
				viewFlow.setSelection(setViewFlowData.size() * 1000); // 设置初始位置
			} else {
				// 设置只有一个item时，隐藏原点
				indic.setVisibility(View.INVISIBLE);
			}
			// 设置播放时间间隔
			if (isFrist) {
				// Clearing the flag starts the 4000 ms timer only once per activity, even though
				// later loads replace the adapter.
				isFrist = false;
				viewFlow.setTimeSpan(4000);
				viewFlow.startAutoFlowTimer(); // 启动自动播放
			}
		}
		hideLoadingLayout(nowtype);
	}

	private void hideLoadingLayout(int type) {	// 隐藏等待动画或者隐藏无数据状态
		// Stops the animation started in sendBroadcast, whether or not data arrived.
		if (loadinganimationDrawable != null && loadinganimationDrawable.isRunning()) {
			loadinganimationDrawable.stop();
		}
		if (type == 0) {// 有数据，隐藏失败布局
			loadingFailedLayout.setVisibility(View.GONE);
		} else { // 无数据，显示提示
			loadingFailedLayout.setVisibility(View.VISIBLE);
			loadingImg.setVisibility(View.GONE);
			loadingHintTv.setText("暂无头条新闻");
			loadingFailedLayout.setClickable(true);
		}
	}

	/**
	 * 获取首页头条新闻列表
	 */
	private void getHomeHeadNews() {
		loadingFailedLayout.setClickable(false); // 防止重复加载
		sendBroadcast();
	}


	/**
	 * 显示新闻资讯列表
	 */
	private void getImforList() {
		// Rebuilds the adapter over the whole of lstData, then sizes the ListView to its children
		// so it shows fully inside the ScrollView.
		newPerSonListAdapter = new NewsListItemAdapter(NewsWriteListActivity.this,lstData);
		personList.setAdapter(newPerSonListAdapter);
		Utility.setListViewHeightBasedOnChildren(personList);
	}

	/**
	 * 启动加载动画并请求新闻列表
	 */
	private void sendBroadcast() {
		// The cast requires loadingImg's background to be an AnimationDrawable.
		loadinganimationDrawable = (AnimationDrawable) loadingImg.getBackground();
		if (!loadinganimationDrawable.isRunning()) {
			loadinganimationDrawable.start();
		}
		loadingFailedLayout.setClickable(false); // 防止重复加载
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		// For example, with IDs {5, 8}, nowImageIcon 1 and pageIndex 2, the URL ends in
		// "api/article/list/8/2/20". With an empty array no request is sent and the animation
		// keeps running.
		if (categoryIDs.length > 0) {
			if (uiHelper != null) {
				uiHelper.showProgressDialog();
			}
			String url = globalStuff.getBaseUrl()
					+ "api/article/list/" + categoryIDs[nowImageIcon] + "/"
					+ pageIndex + "/" + pageSize;
			mWorkerFragment.startAsync(url, getComponentName().getClassName(),
					vConstants.GET_HOME_HEAD_NEWS, null);
		}
	}

	/**
	 * support-4中要这样实例化fragment,刷新数据都靠startAsync这个方法，传入请求服务器的URL
	 */
	private void setupWorkerFragmentIfNeeded() {
		// Looks the fragment up by tag first, so one the FragmentManager kept across recreation is
		// reused rather than added a second time.
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
					.findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) { // still can't find worker fragment
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager()
						.beginTransaction()
						.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
						.commit();
			}
		}
	}

	/**
	 * 这里对请求到数据进行整理，集合分类
	 */
	private void initViewData() {
		// Returns before SET_IMFORT is posted, so the views stay as they were.
		if (httpResp.mNews == null) {
			return;
		}
		// Page 1 replaces the list, and later pages append to it.
		if(lstData != null && pageIndex == 1){
			lstData.clear();
		}
		if(lstHeadNews != null){
			lstHeadNews.clear();
		}
		if(lstDataPager != null){
			lstDataPager.clear();
		}
		if(pageIndex==1) {
			setViewFlowData.clear();
		}
		// lstDataPager now refers to the response's own list, so the removeAll below also takes
		// headlines out of httpResp.mNews. The next call's clear() empties that same list object.
		lstDataPager = httpResp.mNews;
		// Headlines from every page are collected in lstHeadNews, but only the page-1 headlines
		// feed the carousel.
		for (int i = 0; i < httpResp.mNews.size(); i++) {
			if (httpResp.mNews.get(i).isHeadLine()) { // 头条新闻
				lstHeadNews.add(httpResp.mNews.get(i));
				if(pageIndex == 1){
					setViewFlowData.add(httpResp.mNews.get(i));
				}
			}
		}
		lstDataPager.removeAll(lstHeadNews); // 去掉头条新闻数据
		lstData.addAll(lstDataPager);
		// For example, when page 3 holds only headlines, pageIndex drops to 2 and loadListData
		// raises it back to 3, so the next footer pull asks for page 3 again.
		if (pageIndex > 1
				&& (lstDataPager == null || lstDataPager.size() == 0)) {
			pageIndex--;
			Toast.makeText(NewsWriteListActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
		}
		Message message = new Message();
		message.what = SET_IMFORT;
		messageHandler.sendMessage(message);
	}

	private void loadListData() {
		initNewsViewFlow();
		// Raised after every page that is shown, so the footer pull requests the next page.
		pageIndex++;
	}

	/**
	 * Handles worker replies for GET_HOME_HEAD_NEWS. A non-empty result is passed on as a handler
	 * message. A missing response, a failed parse, or an empty first page shows the failure
	 * layout.
	 */
	protected class GetHomeHeadNewsReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				// 判断intent的flag是哪个
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);

				if (!TextUtils.isEmpty(flag)) {
					if (flag.equals(vConstants.GET_HOME_HEAD_NEWS)) {

						// 获取服务器返回的数据
						String m = null;
						if (intent
								.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String httpResponse = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							httpResp = (NewsHttpResp) Json2Bean
									.httpResponseParsor(
											httpResponse,
											Json2Bean.HttpRespEntityType.HOME_HEAD_NEWS);
							// A null parse or an isSuccessful value other than 1 counts as
							// failure, and the server's message, if any, is shown below.
							if (httpResp == null
									|| httpResp.getIsSuccessful() != 1) {
								m = httpResp != null ? httpResp.getMessage() : null;
								nowtype = 1;
								hideLoadingLayout(nowtype);
							} else {
								if (httpResp.mNews != null
										&& httpResp.mNews.size() > 0) {
									// homeHeadNews now refers to the same list as the response.
									homeHeadNews.clear();
									homeHeadNews = httpResp.mNews;
									Message msg = new Message();
									msg.what = GET_HOME_HEAD_NEWS_RESULT_OK;
									messageHandler.sendMessage(msg);
								} else {
									// An empty page 1 hides the carousel and the list and shows
									// the hint. An empty later page only shows a toast, and
									// pageIndex is left unchanged.
									if (pageIndex == 1) {
										viewFlowrameLayout
												.setVisibility(View.GONE);
										personList.setAdapter(null);
										nowtype = 1;
										hideLoadingLayout(nowtype);
										m = "暂无新闻资讯";
									} else {
										Toast.makeText(
												NewsWriteListActivity.this,
												"暂无更多新闻资讯",
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						} else {
							m = "网络错误！";
							nowtype = 1;
							hideLoadingLayout(nowtype);
						}
						// Shows a toast only for real text, skipping null, the literal "null" and
						// blank messages.
						if (m != null && !m.equals("null")
								&& !m.trim().equals("")) {
							Toast.makeText(NewsWriteListActivity.this, m,
									Toast.LENGTH_SHORT).show();
						}
					}
					// The dialog is dismissed for any non-empty flag, not only GET_HOME_HEAD_NEWS.
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_bnt:
			finish();
			break;
		case R.id.set_bnt:
			Toast.makeText(this, "这里还没弄不要乱点喂！",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After one second, requests the current pageIndex for the current category and closes the
		// footer right away; the data arrives later through the receiver.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				sendBroadcast();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The header pull only closes its indicator after one second and sends no request.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
