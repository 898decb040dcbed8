/*
 * Lets a user whose identity review was rejected retake the rejected ID photos and resubmit them
 * with the edited details from the "NewInfort" bundle. Slots 0 to 2 line up across FLAG_KEYS,
 * IMAGE_KEYS, photos, notes, rejected and picPaths. shotphoto starts the camera for one slot, and
 * onActivityResult records the saved file for that slot. submit needs a new photo for every
 * rejected slot and sends the string fields plus those images through the worker fragment. The
 * reply comes back as a broadcast whose action is this class name; PostPersonInfoReceiver handles
 * it and, on success, updates the local user record and shows a dialog that returns to
 * NewsPersonalActivity.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.services.DownLoadUtil;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.minephone.volley.MQuery;

import java.io.File;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 个人信息审核未通过后重新提交：审核未通过的证件照需重拍，连同修改后的信息("NewInfort")一起上传
 */
public class PerSonInforExaminePicActivity extends RoboFragmentActivity implements View.OnClickListener {
	/** 证件正面、反面、手持证件照：审核标记、上传字段 */
	private static final String[] FLAG_KEYS = { "IsIdFrontPic", "IsIdBackPic", "IsIdPic" };
	/**
	 * Upload field names, in the same front, back, handheld order as FLAG_KEYS and the photo
	 * views.
	 */
	private static final String[] IMAGE_KEYS = { "PapersFrontImgUrl", "PapersBackImgUrl", "HoldPapersImgUrl" };

	@InjectView(R.id.back) ImageView mBack;
	@InjectView(R.id.title) TextView mTitle;
	@InjectView(R.id.examine_photo_1) ImageView mPhoto1;
	@InjectView(R.id.examine_photo_2) ImageView mPhoto2;
	@InjectView(R.id.examine_photo_3) ImageView mPhoto3;
	@InjectView(R.id.examine_note_1) TextView mNote1;
	@InjectView(R.id.examine_note_2) TextView mNote2;
	@InjectView(R.id.examine_note_3) TextView mNote3;
	@InjectView(R.id.examine_shot_1) TextView mShot1;
	@InjectView(R.id.examine_shot_2) TextView mShot2;
	@InjectView(R.id.examine_shot_3) TextView mShot3;
	@InjectView(R.id.sumit_layout) LinearLayout mSumit;

	private Context mContext = this;
	private ImageView[] photos;
	private TextView[] notes;
	private Bundle newInfort;
	/**
	 * rejected[i] is true when slot i must be retaken.
	 */
	private boolean[] rejected = new boolean[3];
	/**
	 * picPaths[i] stays null until slot i has been retaken.
	 */
	private String[] picPaths = new String[3];
	/**
	 * shotFile and shotIndex describe the capture in progress, and onActivityResult reads them to
	 * know which slot the result belongs to.
	 */
	private File shotFile;
	private int shotIndex;
	private String account;
	private UserInformation user;
	private GenericWorkerFragment mWorkerFragment;
	private PostPersonInfoReceiver receiver;
	private UiHelper uiHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_info_examine_pic);
		mTitle.setText("个人信息");
		photos = new ImageView[] { mPhoto1, mPhoto2, mPhoto3 };
		notes = new TextView[] { mNote1, mNote2, mNote3 };
		TextView[] shots = { mShot1, mShot2, mShot3 };
		GlobalStuff global = (GlobalStuff) getApplicationContext();
		account = global.getLoggedInUserName();
		user = new UserInformationDao(mContext).getUserByAccount(account);
		newInfort = getIntent().getBundleExtra("NewInfort");
		// Without a local user record, every URL is null and no previous photo is loaded.
		String[] urls = user == null ? new String[3] : new String[] { user.getFrontphoto(), user.getNegativephoto(), user.getOneselfPhoto() };
		for (int i = 0; i < 3; i++) {
			// Bundle.getBoolean returns false for a missing key, so a slot with no flag counts as
			// approved and gets no retake button.
			rejected[i] = newInfort.getBoolean(FLAG_KEYS[i]);
			notes[i].setText(rejected[i] ? "审核未通过，请重新拍摄" : "审核已通过");
			shots[i].setVisibility(rejected[i] ? View.VISIBLE : View.GONE);
			shots[i].setOnClickListener(this);
			// 显示上次提交的照片
			if (!TextUtils.isEmpty(urls[i]) && !"null".equals(urls[i])) {
				new MQuery(photos[i]).id(photos[i].getId()).image(global.getBaseUrl() + urls[i], R.drawable.loading, R.drawable.img_loading_fail);
			}
		}
		mBack.setOnClickListener(this);
		mSumit.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupWorkerFragmentIfNeeded();
		// The receiver is registered once, on an action equal to this class name, which is also
		// the action passed to startAsync. It is only unregistered in onDestroy, so a reply that
		// arrives while the screen is paused is still handled.
		if (receiver == null) {
			receiver = new PostPersonInfoReceiver();
			registerReceiver(receiver, new IntentFilter(getComponentName().getClassName()));
		}
		// uiHelper is rebuilt on every resume and cleared in onPause. The receiver therefore
		// checks it for null before dismissing the progress dialog.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.killProgressDialog();
		uiHelper = null;
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.examine_shot_1:
			shotphoto(0);
			break;
		case R.id.examine_shot_2:
			shotphoto(1);
			break;
		case R.id.examine_shot_3:
			shotphoto(2);
			break;
		case R.id.sumit_layout:
			submit();
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	private void shotphoto(int index) {
		String root = DownLoadUtil.getSDRootPath();
		if (root == null) {
			Toast.makeText(mContext, "无法保存照片，请检查存储卡", Toast.LENGTH_SHORT).show();
			return;
		}
		// Photos are saved under the storage root as
		// PICTURE_NAME/Data/<account>/PersonalInfo/examine<index>.jpg, so slot 2 writes
		// examine2.jpg. Retaking the same slot overwrites the earlier file.
		File dir = new File(root + "/" + vConstants.PICTURE_NAME + "/Data/" + account + "/PersonalInfo");
		dir.mkdirs();
		shotIndex = index;
		shotFile = new File(dir, "examine" + index + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(shotFile));
		// Request code 1 is the only one that onActivityResult accepts.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture, or a result with no saved file, leaves the slot as it was.
		if (requestCode == 1 && resultCode == RESULT_OK && shotFile != null && shotFile.exists()) {
			picPaths[shotIndex] = shotFile.getPath();
			photos[shotIndex].setImageBitmap(PictureUtil.getSmallBitmap2(picPaths[shotIndex]));
			notes[shotIndex].setText("已重新拍摄，如不清晰请重拍");
		}
	}

	private void submit() {
		Bundle images = new Bundle();
		for (int i = 0; i < 3; i++) {
			if (rejected[i]) {
				// For example, if slots 0 and 2 are rejected and only slot 0 was retaken, a toast
				// is shown and nothing is sent.
				if (picPaths[i] == null) {
					Toast.makeText(mContext, "请拍完图片再提交", Toast.LENGTH_SHORT).show();
					return;
				}
				// Only rejected slots are uploaded. Approved photos are not sent again.
				images.putString(IMAGE_KEYS[i], picPaths[i]);
			}
		}
		// 只上传文字字段，照片审核标记不上传
		Bundle fields = new Bundle();
		for (String key : newInfort.keySet()) {
			if (newInfort.get(key) instanceof String) {
				// A key whose value is null also fails the instanceof test and is left out.
				fields.putString(key, newInfort.getString(key));
			}
		}
		uiHelper.showProgressDialog();
		String url = ((GlobalStuff) getApplicationContext()).getBaseUrl() + vConstants.POST_USERINFO_SUFFIX + "?userName=" + account;
		// images is null when no slot was rejected, so only the fields are posted. The reply
		// carries POST_PERSON_ERROR_IMFORT_SUBMIT as its flag.
		mWorkerFragment.startAsync(url, getComponentName().getClassName(), vConstants.POST_PERSON_ERROR_IMFORT_SUBMIT,
				fields, images.isEmpty() ? null : images);
	}

	/** 提交成功后同步本地用户信息，状态置为审核中 */
	private void saveUser(HttpResp resp) {
		// With no local record nothing is updated, but the success dialog is still shown.
		if (user == null) {
			return;
		}
		// Name and ID type/number change only when the bundle has those keys. The contact and
		// blood-type fields are always set and become null when their keys are absent.
		if (newInfort.containsKey("NameOnId")) user.setUserName(newInfort.getString("NameOnId"));
		if (newInfort.containsKey("PapersTypeId")) user.setCredentialsID(Integer.valueOf(newInfort.getString("PapersTypeId")));
		if (newInfort.containsKey("PapersNumber")) user.setCredentialsNumber(newInfort.getString("PapersNumber"));
		user.setContactName(newInfort.getString("LinkmanName"));
		user.setContactPhone(newInfort.getString("LinkmanTelephone"));
		user.setRelationship(newInfort.getString("Relation"));
		user.setBloodType(newInfort.getString("BloodTypeName"));
		// The stored photo paths are replaced with the ones the server returned.
		user.setFrontphoto(resp.getPicUrl());
		user.setNegativephoto(resp.getPicBackUrl());
		user.setOneselfPhoto(resp.getPicHanderUrl());
		user.setUserStatus("1");
		user.setUserStatusID(1);
		user.setRealNameExamineResult("1");
		new UserInformationDao(mContext).updateUserAfterRealNameCertification(user);
	}

	private void displayDialog() {
		final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(mContext);
		// The dialog cannot be cancelled, so its negative button is the only way out. That button
		// brings NewsPersonalActivity to the top, closes the activities above it and finishes this
		// one.
		dialog.setCancelable(false);
		dialog.setTitle("提交成功");
		dialog.setMessage("    感谢您的申请，南宁市车辆管理所将于申请提交后的三个工作日内尽快为您完成审核。");
		dialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, NewsPersonalActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
	}

	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			// A worker fragment already attached under the tag is reused instead of adding a
			// second one.
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}

	private class PostPersonInfoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replies to other requests sent on the same action are ignored.
			if (!vConstants.POST_PERSON_ERROR_IMFORT_SUBMIT.equals(intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG))) {
				return;
			}
			if (uiHelper != null) {
				uiHelper.dismissProgressDialog();
			}
			String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
			// A reply with no response extra gives null and shows the generic network error.
			HttpResp resp = str == null ? null : Json2Bean.jsonUserInfoHttpResp(str);
			if (resp == null) {
				Toast.makeText(mContext, vConstants.UI_MSG_INTENT_ERROR, Toast.LENGTH_SHORT).show();
			} else if (resp.getIsSuccessful() == 1) {
				saveUser(resp);
				displayDialog();
			} else {
				Toast.makeText(mContext, resp.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
