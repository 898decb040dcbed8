/*
 * Lets the user rate a booking with one to five stars, write a text and attach up to three camera
 * photos, then posts them in the background and waits for a broadcast reply. Taps on stars, photo
 * and submit all go through onClick; each photo goes through takePhoto and onActivityResult into
 * picturePaths and the thumbnail row. submit checks the inputs and hands two bundles to the worker
 * fragment. NormalBroadcastReceiver turns the reply into a toast and finishes on success. In
 * add-comment mode the star row is hidden, and no score is checked or sent.
 */
package com.norrinix.cloudvehiclenew.activities.bookingyearcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 我的预约的评价：extra "bookingId"、"typeId"；"canAddComment" 为 "yes" 时是追加评价（不再打分）。
 * 综合评分（1-5星）、评价内容和最多3张照片一起提交。
 */
public class Comment extends RoboFragmentActivity implements OnClickListener {
	/**
	 * Request code that onActivityResult checks to recognise the camera result.
	 */
	private final static int TAKE_PHOTO = 1;
	private final static int MAX_PICTURES = 3;
	/**
	 * Indexed by score - 1, so a score of 1 shows the first entry and 5 the last.
	 */
	private final static String[] scoreTips = { "很差", "较差", "一般", "满意", "非常满意" };

	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTitle;
	@InjectView(R.id.comment_score_layout)
	LinearLayout mScoreLayout;
	@InjectView(R.id.comment_star1)
	ImageView mStar1;
	@InjectView(R.id.comment_star2)
	ImageView mStar2;
	@InjectView(R.id.comment_star3)
	ImageView mStar3;
	@InjectView(R.id.comment_star4)
	ImageView mStar4;
	@InjectView(R.id.comment_star5)
	ImageView mStar5;
	@InjectView(R.id.comment_score_text)
	TextView mScoreText;
	@InjectView(R.id.comment_content)
	EditText mContent;
	@InjectView(R.id.comment_pictures)
	LinearLayout mPictures;
	@InjectView(R.id.comment_take_photo)
	TextView mTakePhoto;
	@InjectView(R.id.comment_submit)
	TextView mSubmit;

	private ImageView[] stars;
	/**
	 * Zero means no star tapped yet; submit refuses to send a normal comment while it is 0.
	 */
	private int score = 0;
	private boolean isAddComment;
	/**
	 * Path of the file the camera is writing to now; it is set before the camera opens and cleared
	 * when the result comes back.
	 */
	private String mPhotoPath;
	/**
	 * Paths of the accepted photos, in the order they were taken; their count enforces
	 * MAX_PICTURES.
	 */
	private List<String> picturePaths = new ArrayList<String>();
	private GenericWorkerFragment mWorkerFragment;
	private NormalBroadcastReceiver broadcastReceiver;
	private UiHelper uiHelper;
	private Context mContext = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bookingcomment);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		isAddComment = "yes".equals(getIntent().getStringExtra("canAddComment"));
		mTitle.setText(isAddComment ? "追加评价" : "评价");
		mScoreLayout.setVisibility(isAddComment ? View.GONE : View.VISIBLE);
		stars = new ImageView[] { mStar1, mStar2, mStar3, mStar4, mStar5 };
		for (ImageView star : stars) {
			star.setOnClickListener(this);
		}
		mBack.setOnClickListener(this);
		mTakePhoto.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupWorkerFragmentIfNeeded();
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			// The receiver listens on this activity's class name, which is also the string passed
			// to startAsync in submit. It stays registered until onDestroy, so a reply that
			// arrives while the activity is paused is still handled.
			registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
		}
		if (uiHelper == null) {
			uiHelper = new UiHelper();
			uiHelper.setupProgressDialog(mContext);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (uiHelper != null) {
			// The helper is dropped while paused and rebuilt in onResume, which is why every later
			// use checks it for null.
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
	}

	@Override
	protected void onDestroy() {
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}

	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.comment_take_photo:
			takePhoto();
			break;
		case R.id.comment_submit:
			submit();
			break;
		default:
			// 点亮点中的星及其左边的星
			for (int i = 0; i < stars.length; i++) {
				if (stars[i] == v) {
					score = i + 1;
				}
			}
			for (int i = 0; i < stars.length; i++) {
				stars[i].setImageResource(i < score ? R.drawable.star : R.drawable.star_off);
			}
			// Example: tapping the third star gives score 3, lights stars 0 to 2 and shows "3分
			// 一般". This branch only runs for star taps, so score is at least 1 here and the index
			// cannot be -1.
			mScoreText.setText(score + "分 " + scoreTips[score - 1]);
			break;
		}
	}

	private void takePhoto() {
		// Checked before the camera opens, so a fourth photo is never taken.
		if (picturePaths.size() >= MAX_PICTURES) {
			Toast.makeText(mContext, "最多上传" + MAX_PICTURES + "张照片", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// If no app can handle the capture intent, the user gets a toast and no file is created.
		if (takePictureIntent.resolveActivity(getPackageManager()) == null) {
			Toast.makeText(mContext, "无法启动相机", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// The camera writes into this file through EXTRA_OUTPUT; the path is remembered so
			// onActivityResult can check whether the file exists.
			File image = Booking_YearCheckPublicMethod.createImageFile();
			mPhotoPath = image.getAbsolutePath();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
			startActivityForResult(takePictureIntent, TAKE_PHOTO);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != TAKE_PHOTO)
			return;
		// A photo counts only when the camera reported success and the file really exists on disk.
		if (resultCode == RESULT_OK && mPhotoPath != null && new File(mPhotoPath).exists()) {
			picturePaths.add(mPhotoPath);
			ImageView picture = new ImageView(mContext);
			picture.setLayoutParams(new LinearLayout.LayoutParams(UiHelper.dip2px(mContext, 80), UiHelper.dip2px(mContext, 80)));
			picture.setImageBitmap(PictureUtil.getSmallBitmap2(mPhotoPath));
			mPictures.addView(picture);
		} else {
			// On cancel or failure the temporary file is removed, so unused files do not pile up.
			PictureUtil.deleteTempFile(mPhotoPath);
		}
		// Cleared so a later result cannot reuse an old path.
		mPhotoPath = null;
	}

	private void submit() {
		String content = mContent.getText().toString().trim();
		// A score is required only for a first comment; an added comment skips the check because
		// it sends no score.
		if (!isAddComment && score == 0) {
			Toast.makeText(mContext, "请选择评分", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(mContext, "评价内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		Bundle fields = PostGlobalVariable.setBundleValue(mContext);
		fields.putString("BookingId", getIntent().getStringExtra("bookingId"));
		if (getIntent().getStringExtra("typeId") != null)
			fields.putString("TypeId", getIntent().getStringExtra("typeId"));
		// Sent as the text "true" or "false".
		fields.putString("IsZhuijia", String.valueOf(isAddComment));
		if (!isAddComment)
			fields.putString("StarLevel", String.valueOf(score));
		fields.putString("Content", content);
		Bundle images = new Bundle();
		// Photos go in a separate bundle with keys Img0, Img1 and Img2, in the order they were
		// taken.
		for (int i = 0; i < picturePaths.size(); i++) {
			images.putString("Img" + i, picturePaths.get(i));
		}
		GlobalStuff global = (GlobalStuff) getApplicationContext();
		String url = global.getBaseUrl() + "api/StationCommentApi/PostComment";
		if (uiHelper != null)
			uiHelper.showProgressDialog1();
		// Disabled until the reply comes back, so a second tap cannot post the comment twice; the
		// receiver enables it again.
		mSubmit.setEnabled(false);
		mWorkerFragment.startAsync(url, getComponentName().getClassName(),
				vConstants.MYBOOKING_YEARCHECKSTATION_COMMENT_INTENT, fields, images);
	}

	protected class NormalBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replies for other requests on the same action are ignored.
			if (!vConstants.MYBOOKING_YEARCHECKSTATION_COMMENT_INTENT.equals(intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG)))
				return;
			if (uiHelper != null)
				uiHelper.dismissProgressDialog();
			mSubmit.setEnabled(true);
			String response = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
			// A missing response or one that cannot be parsed is shown as a network error; the
			// activity stays open so the user can try again.
			HttpResp httpResp = response == null ? null : JsonAnalytical.jsonCancleBook(response);
			if (httpResp == null) {
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			} else if (httpResp.getIsSuccessful() == 1) {
				Toast.makeText(mContext, "评价成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(mContext, httpResp.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
