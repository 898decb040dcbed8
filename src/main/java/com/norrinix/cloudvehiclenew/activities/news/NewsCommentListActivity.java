/*
 * Shows the comments of one news item as a paged list and lets a logged-in user add one. onCreate
 * reads the item id, header text, comment count and comment permission from the launching intent,
 * then reloadData fetches page 1 on a background task. Each successful fetch drops unaudited
 * comments, appends the rest to lstData and advances pageIndex, and pulling from the list's end
 * fetches the next page. Posting goes through showCommentDialog and postComment, and a successful
 * post restarts paging from page 1.
 */
package com.norrinix.cloudvehiclenew.activities.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.NewsCommentListAdapter;
import com.norrinix.cloudvehiclenew.models.news.NewsComment;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.ui.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.lib.async.AsyncProgressListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsCommentListActivity extends Activity implements
		OnClickListener {
	/**
	 * Extra keys read by getExtras; a missing key leaves its field at the Java default (0, null or
	 * false).
	 */
	public static final String BUNDLE_KEY_ID = "id";
	public static final String BUNDLE_KEY_TITLE = "title";
	public static final String BUNDLE_KEY_TIME = "tme";
	public static final String BUNDLE_KEY_SOURCE = "source";
	public static final String BUNDLE_KEY_COUNT = "count";
	public static final String BUNDLE_KEY_ENABLE_COMMENT = "enable_comment";
	public static final String BUNDLE_KEY_TIME_AND_SOURCE = "tme_source"; 

	private PullToRefreshListView ptrlv;
	private NewsCommentListAdapter adapter;
	private Context ctx = this;

	private TextView tvNewsTitle;
	private TextView tvTitle;
	private TextView tvCount;
	private TextView tvTime;
	private TextView tvSource;
	private TextView tvNoData;
	private Button btnBack;
	private Button btnDetail;
	private EditText etComment;

	/**
	 * lstData is the list handed to the adapter and is only changed in place by clear and addAll,
	 * never reassigned; lstDataPager holds the latest fetched page after filtering.
	 */
	private List<NewsComment> lstData = new ArrayList<NewsComment>();
	private List<NewsComment> lstDataPager = new ArrayList<NewsComment>();

	/**
	 * Response of the last post, read for its "success" flag and "msg" text; starts empty.
	 */
	private Map<String, Object> postCommentResult = new HashMap<String, Object>();

	/**
	 * 1-based page to request next; it advances only after a successful fetch.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * Size of the last fetched page before unaudited comments were removed, so filtering never
	 * makes a full page look like the last one.
	 */
	private int rawPageSize;

	private int newsID;
	private String title;
	private String time;
	private String source;
	/**
	 * Defaults to false, so writing a comment is refused unless the extra is present and true.
	 */
	private boolean isEnableComment;
	private int commentCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_comment_activity);

		getExtras();

		initView();
		initData();
		setListener();
	}

	/**
	 * Runs for any request code; a RESULT_OK return opens the comment dialog directly.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			showCommentDialog();
		}
	};
	@Override
	public void onResume() {
		MobclickAgent.onResume(ctx);
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(ctx);
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void getExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey(BUNDLE_KEY_ID)) {
				newsID = extras.getInt(BUNDLE_KEY_ID);
			}
			if (extras.containsKey(BUNDLE_KEY_TITLE)) {
				title = extras.getString(BUNDLE_KEY_TITLE);
			}
			if (extras.containsKey(BUNDLE_KEY_TIME)) {
				time = extras.getString(BUNDLE_KEY_TIME);
			}
			if (extras.containsKey(BUNDLE_KEY_SOURCE)) {
				source = extras.getString(BUNDLE_KEY_SOURCE);
			}
			if (extras.containsKey(BUNDLE_KEY_COUNT)) {
				commentCount = extras.getInt(BUNDLE_KEY_COUNT);
			}
			if (extras.containsKey(BUNDLE_KEY_ENABLE_COMMENT)) {
				isEnableComment = extras.getBoolean(BUNDLE_KEY_ENABLE_COMMENT);
			}
		}
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("评论详情");

		btnBack = (Button) findViewById(R.id.btn_back);
		ptrlv = (PullToRefreshListView) findViewById(R.id.news_comment_list_lv);
		ptrlv.setMode(Mode.PULL_FROM_END);

		tvNoData = (TextView) findViewById(R.id.tv_no_data);

		tvNewsTitle = (TextView) findViewById(R.id.news_comment_tv_title);
		tvCount = (TextView) findViewById(R.id.news_comment_tv_count);
		tvTime = (TextView) findViewById(R.id.news_comment_tv_time);
		tvSource = (TextView) findViewById(R.id.news_comment_tv_source);

		btnDetail = (Button) findViewById(R.id.news_comment_btn_detail);
		etComment = (EditText) findViewById(R.id.news_comment_et_comment);
	}

	private void initData() {
		adapter = new NewsCommentListAdapter(ctx, lstData);
		ptrlv.setAdapter(adapter);

		reloadData();
	}

	/**
	 * Restarts paging: both lists are emptied and page 1 is requested again.
	 */
	private void reloadData() {
		pageIndex = 1;
		lstData.clear();
		lstDataPager.clear();

		loadListData();
	}

	private void loadListData() {
		AsyncProgress asyncPro = new AsyncProgress(ctx,
				new AsyncProgressListener() {
					@Override
					public void onProgress() throws Exception {
						// Runs on the AsyncProgress worker; lstDataPager is replaced by the
						// returned page.
						lstDataPager = NewsComment.getNewsCommentList(ctx,
								newsID, pageIndex, pageSize);
						rawPageSize = lstDataPager.size();
						// drop comments that have not been audited yet
						for (int i = 0; i < lstDataPager.size(); i++) {
							if (!lstDataPager.get(i).isAudited()) {
								lstDataPager.remove(i);
								// Steps back after a removal so the element shifted into index i
								// is checked too; with [audited, unaudited, unaudited], index 1 is
								// removed, i returns to 0, and the loop then checks the new index
								// 1.
								i--;
							}
						}

					}

					@Override
					public void onProgressSuccess() {
						initViewData();
					}

					// Failure completes the pull-to-refresh spinner and updates the empty-state
					// view without merging data or advancing the page.
					public void onProgressFailed(Exception ex) {
						ptrlv.onRefreshComplete();
						setViewVisibility();
					}
				}).setDefaultRetry().setProgressName("正在加载...");
		// Only the first page attaches the loading view to the list; later pages are started by a
		// pull gesture.
		if (pageIndex == 1) {
			asyncPro.setProgressView(ptrlv, "正在加载...");
		}
		asyncPro.progress();
	}

	/**
	 * The header is rewritten on every successful page from the intent extras, not from the
	 * fetched data.
	 */
	private void initViewData() {
		tvNewsTitle.setText(title);
		tvTime.setText(time);

		// Empty, null and the literal text "null" all show a blank source.
		if (("").equals(source) || source == null || ("null").equals(source)) {
			tvSource.setText("");
		} else {
			tvSource.setText(source);
		}

		// commentCount comes from the extras and is not updated here, even after a post.
		tvCount.setText(commentCount + "评论");

		if (lstData != null) {
			// pageIndex moves past the page just merged before the short-page and empty-page
			// checks below.
			pageIndex++;
			lstData.addAll(lstDataPager);
			adapter.notifyDataSetChanged();

			// A short page (fewer than pageSize items, counted before filtering) is taken as the
			// last one, and further pulls are switched off.
			if (rawPageSize < pageSize) {
				// With pageSize 20, a raw page of 20 in which 3 are unaudited adds 17 and keeps
				// pulling on; a raw page of 12 switches it off.
				ptrlv.onRefreshComplete();
				ptrlv.setPullToRefreshEnabled(false);
			}

			// pageIndex exceeds 2 only after a page beyond the first, a pull-triggered load, so
			// this ends the pull spinner; an empty raw page rolls pageIndex back so the same page
			// is asked for next time, and tells the user there is no more data.
			if (pageIndex > 2) {
				ptrlv.onRefreshComplete();
				if (lstDataPager == null || rawPageSize == 0) {
					pageIndex--;
					Toast.makeText(ctx, "暂无更多数据", Toast.LENGTH_SHORT).show();
				}
			}
		}

		setViewVisibility();
	}

	/**
	 * The empty-state text replaces the list whenever lstData holds nothing, including after a
	 * failed first load.
	 */
	private void setViewVisibility() {
		if (lstData != null && lstData.size() > 0) {
			tvNoData.setVisibility(View.GONE);
			ptrlv.setVisibility(View.VISIBLE);
		} else {
			tvNoData.setVisibility(View.VISIBLE);
			ptrlv.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		btnBack.setOnClickListener(this);
		btnDetail.setOnClickListener(this);
		etComment.setOnClickListener(this);
		tvTitle.setOnClickListener(this);
		// Pulling from the end, the only mode set in initView, loads the page at the current
		// pageIndex.
		ptrlv.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadListData();
			}
		});
	}

	/**
	 * The commit handler keeps the dialog open on blank input so the user can correct it.
	 */
	private void showCommentDialog() {
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.news_comment_dialog, null);
		final EditText etContent = (EditText) view
				.findViewById(R.id.news_comment_dialog_et_content);
		Button btnCommit = (Button) view
				.findViewById(R.id.news_comment_dialog_btn_commit);

		final Dialog dialog = CommonDialog.createDialog(ctx, view);

		btnCommit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
					Toast.makeText(ctx, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// Text is trimmed before sending; the dialog closes as soon as the post
					// starts, not when it finishes.
					postComment(etContent.getText().toString().trim());
					dialog.dismiss();
				}
			}
		});
	}

	private void postComment(final String content) {
		new AsyncProgress(ctx, new AsyncProgressListener() {
			@Override
			public void onProgress() throws Exception {
				GlobalStuff global = (GlobalStuff) getApplicationContext();
				// The post is sent only when a user name is set; otherwise postCommentResult keeps
				// its earlier contents.
				if (global.getLoggedInUserName() != null) {
					postCommentResult = NewsComment.postNewsComment(
							NewsCommentListActivity.this, newsID, content,
							global.getLoggedInUserName());
				}
			}

			@Override
			public void onProgressSuccess() {
				boolean success = (Boolean) postCommentResult.get("success");
				String msg = (String) postCommentResult.get("msg");
				if (success) {
					Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
					// Reloading from page 1 brings the list in line with the server after a post.
					reloadData();
				} else {
					Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
				}
			}
		}).setDefaultRetry().setProgressBar("正在加载...").progress();
	}

	@Override
	public void onClick(View v) {
		// The back button, the title bar and the detail button all close this screen.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_title:
			finish();
			break;
		case R.id.news_comment_et_comment:
			// Writing needs the permission from the extras plus a non-null, non-empty logged-in
			// user name; otherwise a notice or the login prompt is shown.
			if (!isEnableComment) {
				Toast.makeText(ctx, "抱歉，该文章暂不允许评论", Toast.LENGTH_SHORT).show();
			} else {
				GlobalStuff global = (GlobalStuff) getApplicationContext();
				if (global.getLoggedInUserName() == null
						|| global.getLoggedInUserName().equals("")) {
					CommonDialog.promptDialog(this);
				} else {
					showCommentDialog();
				}
			}
			break;
		case R.id.news_comment_btn_detail:
			finish();
			break;

		default:
			break;
		}
	}

}
