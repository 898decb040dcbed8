/*
 * Shows one news article and leads the user to its comments. onResume starts a background fetch of
 * the article by the id from the intent, so it reloads each time the screen comes back, and
 * initViewData then fills the title, the time-and-source line, the comment-count button and a
 * WebView with the article HTML. The comment field opens a posting dialog and the count button
 * opens the comment list screen; both need a logged-in user name. Without one, isReadCommer
 * records which action was asked for, a login screen is started for result, and onActivityResult
 * resumes that action on RESULT_OK.
 */
package com.norrinix.cloudvehiclenew.activities.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.norrinix.cloudvehiclenew.models.news.News;
import com.norrinix.cloudvehiclenew.models.news.NewsComment;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.ui.CommonDialog;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.lib.async.AsyncProgressListener;
import com.talverel.lib.ui.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailActivity extends Activity implements OnClickListener {
	private Context ctx;

	private ImageView btnBack;
	private Button btnComment;
	private TextView tvTitle;
	private TextView tvNewsTitle;
	private TextView tvTimeAndSource;
	private LinearLayout llRoot;
	private EditText etComment;
	private LinearLayout news_detail_ll_bottom_bar;

	private WebView wvContent;
	private WebSettings wbSetting;

	private News news;
	private Map<String, Object> postCommentResult = new HashMap<String, Object>();

	private int newsID;
	private int commentCount;
	/**
	 * Records which action triggered the login prompt: true for opening the comment list, false
	 * for writing a comment.
	 */
	private Boolean isReadCommer=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_activity);
		ctx = this;

		getExtras();

		initView();
		setListener();
	}

	/**
	 * Any RESULT_OK return, such as from the login screen started in showToLoginDialog, continues
	 * the action saved in isReadCommer.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if(isReadCommer){
				intentNewsComment();
			}else{
				showCommentDialog();
			}
		}
	};

	@Override
	public void onResume() {
		MobclickAgent.onResume(ctx);
		// The article is fetched on every resume, including the first after onCreate, which is why
		// onCreate does not load it.
		initData();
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

	/**
	 * Only the id and count keys are read; commentCount is later overwritten by the fetched
	 * article's count.
	 */
	private void getExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("news_id")) {
				newsID = extras.getInt("news_id");
			}
			if (extras.containsKey("comment_count")) {
				commentCount = extras.getInt("comment_count");
			}
		}
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("新闻详情");

		btnBack = (ImageView) findViewById(R.id.back);
		tvNewsTitle = (TextView) findViewById(R.id.news_detail_tv_title);
		tvTimeAndSource = (TextView) findViewById(R.id.news_detail_tv_time_source);
		wvContent = (WebView) findViewById(R.id.news_detail_webview_content);
		// The background color is set and its drawable's alpha then set to 0, so the WebView draws
		// over a transparent background.
		wvContent.setBackgroundColor(Color.parseColor("#F7FBFC")); 
		wvContent.getBackground().setAlpha(0);
		
		llRoot = (LinearLayout) findViewById(R.id.news_detail_ll_root);

		btnComment = (Button) findViewById(R.id.news_detail_btn_comment);
		etComment = (EditText) findViewById(R.id.news_detail_et_comment);
		news_detail_ll_bottom_bar = (LinearLayout) findViewById(R.id.news_detail_ll_bottom_bar);
	}

	private void initData() {
		new AsyncProgress(ctx, new AsyncProgressListener() {

			@Override
			public void onProgress() throws Exception {
				news = News.getNewsDetail(ctx, newsID);
			}

			@Override
			public void onProgressSuccess() {
				initViewData();
			}
		}).setDefaultRetry().setProgressView(llRoot, "正在加载...").progress();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViewData() {
		// A null article after a successful fetch is handled as deleted: the page and bottom bar
		// are hidden and a notice is shown.
		if (news != null) {
			// The bottom bar is hidden when the fetched article disallows comments.
			if (!news.isEnableComment()) {
				news_detail_ll_bottom_bar.setVisibility(View.GONE);
			}

			wbSetting = wvContent.getSettings();
			wbSetting.setJavaScriptEnabled(true);
			wbSetting.setDefaultFontSize(16);

			if (!"".equals(news.getCommentCount())) {
				commentCount = news.getCommentCount();
			}

			// Empty, null or the literal text "null" count as missing for title, time, source and
			// content alike.
			if (TextUtils.isEmpty(news.getTitle())
					|| ("null").equals(news.getTitle())) {
				tvNewsTitle.setText("无标题");
			} else {
				tvNewsTitle.setText(news.getTitle());
			}
			if (TextUtils.isEmpty(news.getCreateOn())
					|| ("null").equals(news.getCreateOn())) {
				tvTimeAndSource.setText("无时间");
			} else {
				// Keeps only the first 11 characters of the creation time; a shorter non-empty
				// value would make substring throw StringIndexOutOfBoundsException.
				tvTimeAndSource.setText(news.getCreateOn().substring(0, 11));
			}
			if (TextUtils.isEmpty(news.getSource())
					|| ("null").equals(news.getSource())) {
				// With no source the time text stays as it is; otherwise the source is appended
				// after a space.
				tvTimeAndSource.setText(tvTimeAndSource.getText() + "");
			} else {
				tvTimeAndSource.setText(tvTimeAndSource.getText() + " "
						+ news.getSource());
			}

			// Shows the count taken from the article, or the extra if the article's value was not
			// used.
			btnComment.setText("" + commentCount);

			String html = "";
			if (TextUtils.isEmpty(news.getContent())
					|| ("null").equals(news.getContent())) {
				html += "";
			} else {
				html += news.getContent();
			}

			// Missing content yields an empty page; the HTML is loaded as UTF-8 with about:blank
			// as its base URL.
			wvContent.loadDataWithBaseURL("about:blank", html, "text/html",
					"utf-8", null);
		} else {
			llRoot.setVisibility(View.GONE);
			news_detail_ll_bottom_bar.setVisibility(View.GONE);
			Toast.makeText(ctx, "新闻已经被删除", Toast.LENGTH_SHORT).show();
		}

	}

	private void setListener() {
		btnBack.setOnClickListener(this);
		btnComment.setOnClickListener(this);
		etComment.setOnClickListener(this);
		tvTitle.setOnClickListener(this);
	}

	/**
	 * Same posting dialog as on the comment list screen, except that the keyboard is requested and
	 * the input focused before the dialog is built.
	 */
	private void showCommentDialog() {
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.news_comment_dialog, null);
		final EditText etContent = (EditText) view
				.findViewById(R.id.news_comment_dialog_et_content);
		Button btnCommit = (Button) view
				.findViewById(R.id.news_comment_dialog_btn_commit);

		showKeyboard(etContent);
		etContent.requestFocus();

		final Dialog dialog = CommonDialog.createDialog(ctx, view);

		btnCommit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
					Toast.makeText(ctx, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					postComment(etContent.getText().toString().trim());
					dialog.dismiss();
				}
			}
		});
	}

	private void showKeyboard(EditText et) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, 0);
	}

	private void postComment(final String content) {
		new AsyncProgress(ctx, new AsyncProgressListener() {
			@Override
			public void onProgress() throws Exception {
				GlobalStuff global = (GlobalStuff) getApplicationContext();
				// Posts only when a user name is set; otherwise postCommentResult keeps its
				// previous contents.
				if (global.getLoggedInUserName() != null) {
					postCommentResult = NewsComment.postNewsComment(
							NewsDetailActivity.this, newsID, content,
							global.getLoggedInUserName());
				}
			}

			@Override
			public void onProgressSuccess() {
				boolean success = (Boolean) postCommentResult.get("success");
				String msg = (String) postCommentResult.get("msg");
				if (success) {
					Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
					// On success only the button text is reset to the current commentCount; the
					// article itself is fetched again on the next resume.
					btnComment.setText(commentCount + "");
				} else {
					Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
				}
			}
		}).setDefaultRetry().setProgressBar("正在加载...").progress();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.news_detail_et_comment:
			// Does nothing until news has been loaded; it is null until initData succeeds or if the
			// article was deleted.
			if (news == null) {
				break;
			}
			// The permission comes from the fetched article, not from an extra.
			if (!news.isEnableComment()) {
				Toast.makeText(ctx, "抱歉，该文章暂不允许评论", Toast.LENGTH_SHORT).show();
			} else {
				GlobalStuff global = (GlobalStuff) getApplicationContext();
				if (global.getLoggedInUserName() == null
						|| global.getLoggedInUserName().equals("")) {
					// false makes a successful login open the comment dialog.
					isReadCommer =false;
				showToLoginDialog();
				} else {
					showCommentDialog();
				}
			}

			break;
		case R.id.news_detail_btn_comment:

			// Opening the comment list also needs login, with true making a successful login open
			// the list; news may still be null here, which intentNewsComment checks.
			GlobalStuff global = (GlobalStuff) getApplicationContext();
			if (global.getLoggedInUserName() == null
					|| global.getLoggedInUserName().equals("")) {
				isReadCommer =true;
			showToLoginDialog();
			} else {
				intentNewsComment();
			}

			break;

		default:
			break;
		}
	}
	/**
	 * Passes the already shown title plus the raw time and source to the list screen, which shows
	 * them as received. Does nothing until news has been loaded.
	 */
	private void intentNewsComment() {
		if (news == null) {
			return;
		}
		Intent intent = new Intent(ctx, NewsCommentListActivity.class);
		intent.putExtra(NewsCommentListActivity.BUNDLE_KEY_ID, newsID);
		intent.putExtra(NewsCommentListActivity.BUNDLE_KEY_TITLE,
				tvNewsTitle.getText().toString());
		intent.putExtra(NewsCommentListActivity.BUNDLE_KEY_TIME, news.getCreateOn());
		intent.putExtra(NewsCommentListActivity.BUNDLE_KEY_SOURCE, news.getSource());
		intent.putExtra(NewsCommentListActivity.BUNDLE_KEY_COUNT, commentCount);
		intent.putExtra(NewsCommentListActivity.BUNDLE_KEY_ENABLE_COMMENT, news.isEnableComment());
		ctx.startActivity(intent);
	}

	/**
	 * Cancel only closes the dialog; Login closes it and starts UserLoginActivity for result with
	 * request code 0 and a "from" extra of "Comment", so its RESULT_OK comes back through
	 * onActivityResult.
	 */
	private void showToLoginDialog() {
		final NormalDialog dialog = new NormalDialog(this, null);
		dialog.setInteractionMode(1);
		dialog.setTitle("提示");
		dialog.setMessage("该功能登录之后才能使用，现在去登录吗?");
		dialog.setNegativeButton("取消", new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton("登录", new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(ctx, UserLoginActivity.class);
intent.putExtra("from","Comment");
startActivityForResult(intent, 0);
			}
		});

	}
}
