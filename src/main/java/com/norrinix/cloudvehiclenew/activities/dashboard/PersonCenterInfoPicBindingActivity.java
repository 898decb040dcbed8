/*
 * Collects three identity photos (front of the ID, back of the ID, and the user holding it) and
 * submits them with the personal details passed in by the previous screen. Each photo button
 * records which slot it is for in takeOne and then launches the camera, which writes to a
 * timestamped file under the user's folder. onActivityResult then finds the newest file there and
 * shows it as that slot's preview. Submitting merges the intent's "USERINFO" bundle into the
 * locally stored user record and starts a request on the worker fragment. A broadcast receiver,
 * registered under this activity's class name, takes the server reply and updates the local
 * record.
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
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.userregister.SimpleSampleActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.UserRegisterIdPicActivity;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.services.DownLoadUtil;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Views are injected by RoboGuice, so they are usable once setContentView has run. The activity
 * handles every click itself through onClick.
 */
public class PersonCenterInfoPicBindingActivity extends RoboFragmentActivity
		implements View.OnClickListener {

	@InjectView(R.id.title)
	TextView mTitle;
	@InjectView(R.id.back)
	ImageView mBack;

	@InjectView(R.id.clickseeone)
	TextView mClickseeone;
	@InjectView(R.id.takePhotoOne)
	ImageView mTakePhotoOne;
	@InjectView(R.id.enlargePhotoOne)
	ImageView mEnlargePhotoOne;
	@InjectView(R.id.reTakePhotoOne)
	ImageView mReTakePhotoOne;
	@InjectView(R.id.clickseeTwo)
	TextView mClickseeTwo;
	@InjectView(R.id.takePhotoTwo)
	ImageView mTakePhotoTwo;
	@InjectView(R.id.enlargePhotoTwo)
	ImageView mEnlargePhotoTwo;
	@InjectView(R.id.reTakePhotoTwo)
	ImageView mReTakePhotoTwo;
	@InjectView(R.id.clickseethree)
	TextView mClickseeThree;
	@InjectView(R.id.takePhotoThree)
	ImageView mTakePhotoThree;
	@InjectView(R.id.enlargePhotoThree)
	ImageView mEnlargePhotoThree;
	@InjectView(R.id.reTakePhotoThree)
	ImageView mReTakePhotoThree;

	@InjectView(R.id.sumit_layout)
	LinearLayout mSumit_Layout;
	/**
	 * Absolute paths of the captured photos for slots one to three; each stays null until its
	 * slot's capture returns RESULT_OK, and submit refuses to proceed while any is null.
	 */
	private String mLastPicPath1;
	private String mLastPicPath2;
	private String mLastPicPath3;
	/**
	 * Found by tag or created in setupWorkerFragmentIfNeeded during onResume, so it exists before
	 * any submit click can use it.
	 */
	private GenericWorkerFragment mWorkerFragment;

	@InjectView(R.id.Goneframe)
	FrameLayout mGonFrameLayout;
	/**
	 * Height given to each photo preview after capture; for example a 1080-pixel-wide screen gives
	 * 1080 * 3 / 5 = 648.
	 */
	private int screenWidth;// 屏幕宽度的3/5
	@InjectView(R.id.clickclose)
	ImageView mClickclose;
	@InjectView(R.id.showbigSample)
	ImageView mShowbigSample;

	// 用于获取用户的详细个人信息
	private UserInformationDao userDao;
	private UserInformation userInfo;
	private String account;
	private String API_URL;

	private UiHelper uiHelper;

	private PostUserInfoService postUserInfoService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initLayout must run after setContentView so the injected views are non-null when
		// listeners are attached.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.binding_personinfopic);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		initLayout();
	}

	@Override
	protected void onResume() {
		// uiHelper is rebuilt here because onPause sets it to null; account and API_URL are read
		// from the application on every resume.
		super.onResume();
		MobclickAgent.onResume(this);
		setupWorkerFragmentIfNeeded();
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);

		GlobalStuff global = (GlobalStuff) getApplicationContext();
		account = global.getLoggedInUserName();
		API_URL = global.getBaseUrl();

		// 计算出3/5的屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels * 3 / 5;

		IntentFilter mIntentFilter;
		// 注册上传用户信息的广播接收者
		if (postUserInfoService == null) {
			postUserInfoService = new PostUserInfoService();
			mIntentFilter = new IntentFilter();
			mIntentFilter.addAction(this.getComponentName().getClassName());
			registerReceiver(postUserInfoService, mIntentFilter);
		}
		// 读取用户的身份信息
		getUser_2();
	}

	@Override
	protected void onPause() {
		// Killing the dialog and nulling uiHelper here is why dismissProgressIfShown and onDestroy
		// both check uiHelper for null.
		super.onPause();
		MobclickAgent.onPause(this);
		uiHelper.killProgressDialog();
		uiHelper = null;
	}

	@Override
	protected void onDestroy() {
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
		}
		// 销毁上传用户信息的广播接收者
		if (postUserInfoService != null) {
			unregisterReceiver(postUserInfoService);
			postUserInfoService = null;
		}
		super.onDestroy();

	}

	private void getUser_2() {

		userDao = new UserInformationDao(this);
		userInfo = userDao.getUserByAccount(account);

	}

	private void initLayout() {
		mTitle.setText("个人信息");
		mBack.setOnClickListener(this);
		mClickseeone.setOnClickListener(this);
		mTakePhotoOne.setOnClickListener(this);
		mEnlargePhotoOne.setOnClickListener(this);
		mReTakePhotoOne.setOnClickListener(this);
		mClickseeTwo.setOnClickListener(this);
		mTakePhotoTwo.setOnClickListener(this);
		mEnlargePhotoTwo.setOnClickListener(this);
		mReTakePhotoTwo.setOnClickListener(this);
		mClickseeThree.setOnClickListener(this);
		mTakePhotoThree.setOnClickListener(this);
		mEnlargePhotoThree.setOnClickListener(this);
		mReTakePhotoThree.setOnClickListener(this);
		mSumit_Layout.setOnClickListener(this);
		mClickclose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.sumit_layout:
			// All three slots must hold a path before anything is sent; the toast asks the user to
			// finish taking the pictures.
			if (mLastPicPath1 == null || mLastPicPath2 == null
					|| mLastPicPath3 == null) {
				Toast.makeText(this, "请拍完图片再提交", Toast.LENGTH_SHORT).show();
				break;
			}
			uiHelper.showProgressDialog1();
			// The details bundle comes from the launching intent and is forwarded unchanged to
			// startAsync, alongside being copied into userInfo.
			Bundle driverbundle = getIntent().getBundleExtra("USERINFO");
			Bundle jsonPic = null;
			if (userInfo != null) {
				userInfo.setUserName(driverbundle.getString("NameOnId"));
				userInfo.setCredentialsID(Integer.parseInt(driverbundle
						.getString("PapersTypeId")));
				userInfo.setCredentialsNumber(driverbundle
						.getString("PapersNumber"));
				userInfo.setPhoneNumber(driverbundle
						.getString("TelephoneNumber"));
				// Each optional field that is empty or missing in the bundle is stored as the
				// literal string "null" rather than left empty.
				if (TextUtils.isEmpty((driverbundle
						.getString("BloodTypeName")))) {
					userInfo.setBloodType("null");
				} else {
					userInfo.setBloodType(driverbundle.getString("BloodTypeName"));
				}
				if (TextUtils.isEmpty(driverbundle
						.getString("ProvinceName"))) {
					userInfo.setProvince("null");
				} else {
					userInfo.setProvince(driverbundle.getString("ProvinceName"));
				}
				if (TextUtils.isEmpty(driverbundle
						.getString("CityName"))) {
					userInfo.setCity("null");
				} else {
					userInfo.setCity(driverbundle.getString("CityName"));
				}
				if (TextUtils.isEmpty(driverbundle
						.getString("Address"))) {
					userInfo.setAddress("null");
				} else {
					userInfo.setAddress(driverbundle.getString("Address"));
				}
				if (TextUtils
						.isEmpty(driverbundle
								.getString("LinkmanName"))) {
					userInfo.setContactName("null");
				} else {
					userInfo.setContactName(driverbundle.getString("LinkmanName"));
				}
				if (TextUtils
						.isEmpty(driverbundle
								.getString("LinkmanTelephone"))) {
					userInfo.setContactPhone("null");
				} else {
					userInfo.setContactPhone(driverbundle.getString("LinkmanTelephone"));
				}
				if (TextUtils.isEmpty(driverbundle
						.getString("Relation"))) {
					userInfo.setRelationship("null");
				} else {
					userInfo.setRelationship(driverbundle.getString("Relation"));
				}
				// These fields are not collected on this screen, so they are always set to the
				// "null" string.
				userInfo.setPostCode("null");
				userInfo.setFixedTelephone("null");
				userInfo.setContactAddress("null");
				userInfo.setContactAddressPostCode("null");
				userInfo.setDefaultReceiveAddress("null");
				userInfo.setDefaultSendAddress("null");

				// Photo paths travel as a separate bundle under the server's field names, and it
				// is only built when a local record exists.
				jsonPic = new Bundle();
				jsonPic.putString("PapersFrontImgUrl", mLastPicPath1);
				jsonPic.putString("PapersBackImgUrl", mLastPicPath2);
				jsonPic.putString("HoldPapersImgUrl", mLastPicPath3);
			}
			// For example a base URL B and account "abc" give B + POST_USERINFO_SUFFIX +
			// "?userName=abc".
			String url = new StringBuilder().append(API_URL)
					.append(vConstants.POST_USERINFO_SUFFIX)
					.append("?userName=").append(account).toString();
			// The class-name action and POST_USERINFO_INTENT flag passed here are what
			// PostUserInfoService filters and checks on return.
			mWorkerFragment.startAsync(url, getComponentName().getClassName(),
					vConstants.POST_USERINFO_INTENT, driverbundle, jsonPic);
			break;
		case R.id.clickclose:
			mGonFrameLayout.setVisibility(View.GONE);
			break;
		case R.id.clickseeone:
			mGonFrameLayout.setVisibility(View.VISIBLE);
			mShowbigSample.setBackgroundResource(R.drawable.positive_papers);

			break;
		// takeOne must be set before shotphoto, because onActivityResult uses it to decide which
		// slot receives the new file.
		case R.id.takePhotoOne:
			takeOne = 1;
			shotphoto();
			break;
		case R.id.reTakePhotoOne:
			takeOne = 1;
			shotphoto();
			break;
		case R.id.enlargePhotoOne:
			// Opens the captured file full size in SimpleSampleActivity; this button only becomes
			// visible after a successful capture.
			Intent intent1 = new Intent();
			intent1.putExtra("image", mLastPicPath1);
			intent1.setClass(PersonCenterInfoPicBindingActivity.this,
					SimpleSampleActivity.class);
			startActivity(intent1);
			break;

		case R.id.clickseeTwo:
			mGonFrameLayout.setVisibility(View.VISIBLE);
			mShowbigSample.setBackgroundResource(R.drawable.opposite_papers);
			break;
		case R.id.takePhotoTwo:
			takeOne = 2;
			shotphoto();
			break;
		case R.id.reTakePhotoTwo:
			takeOne = 2;
			shotphoto();
			break;
		case R.id.enlargePhotoTwo:
			takeOne = 2;
			Intent intent2 = new Intent();
			intent2.putExtra("image", mLastPicPath2);
			intent2.setClass(PersonCenterInfoPicBindingActivity.this,
					SimpleSampleActivity.class);
			startActivity(intent2);
			break;
		case R.id.clickseethree:
			mGonFrameLayout.setVisibility(View.VISIBLE);
			mShowbigSample.setBackgroundResource(R.drawable.hold_certificates);
			break;

		case R.id.takePhotoThree:
			takeOne = 3;
			shotphoto();
			break;
		case R.id.reTakePhotoThree:
			takeOne = 3;
			shotphoto();
			break;
		case R.id.enlargePhotoThree:
			takeOne = 3;
			Intent intent3 = new Intent();
			intent3.putExtra("image", mLastPicPath3);
			intent3.setClass(PersonCenterInfoPicBindingActivity.this,
					SimpleSampleActivity.class);
			startActivity(intent3);
			break;
		case R.id.back:
			finish();
			break;

		default:
			break;
		}

	}

	// 启动拍照
	public void shotphoto() {
		// Request code 1 is what onActivityResult matches. If createImageFile returns null (no SD
		// root), the method returns without launching the camera.
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			File photoFile = createImageFile();
			if (photoFile == null) {
				return;
			}
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));
			startActivityForResult(takePictureIntent, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Set by createImageFile before each capture and read again by getLastCaptureFile, so the two
	 * must run in that order.
	 */
	private String timeStamp;

	/**
	 * Builds SDroot/PICTURE_NAME/Data/<account>/PersonalInfo/<yyyyMMddHHmmss>.jpg and creates the
	 * directory if needed. Two captures within the same second get the same name.
	 */
	private File createImageFile() throws IOException {
		// 获取文件路径 :/Data/用户名/PersonalInfo/时间.jpg
		File image = null;

		// 以当前时间生成文件名
		SimpleDateFormat timeStampFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		timeStamp = timeStampFormat.format(new Date());
		String imageFileName = "/Data/"
				+ account + "/PersonalInfo/" + timeStamp + ".jpg";
		if (TextUtils.isEmpty(imageFileName)) {
			return image;
		}
		// Keeps everything before the last slash, e.g. "/Data/abc/PersonalInfo", as the directory
		// part.
		String userImgPathString = imageFileName.substring(0,
				imageFileName.lastIndexOf("/"));
		if (DownLoadUtil.getSDRootPath() != null) {
			File mediaStorageDir = new File(new StringBuilder().append(
					DownLoadUtil.getSDRootPath()).append("/")
					.append(vConstants.PICTURE_NAME).append(userImgPathString)
					.toString());

			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdirs();
			}

			// The name part keeps its leading slash; File(parent, child) still resolves it inside
			// mediaStorageDir.
			String fileNameString = imageFileName.substring(
					imageFileName.lastIndexOf("/"), imageFileName.length());
			image = new File(mediaStorageDir, fileNameString);
		}
		return image;

	}

	/**
	 * Rebuilds the capture directory for the current account and returns the path of its most
	 * recently modified file. It returns "" when the directory is missing or empty.
	 */
	private String getLastCaptureFile() {
		// 获取文件所在目录 :/Data/用户名/PersonalInfo
		String imageFileName = "/Data/"
				+ account + "//PersonalInfo/" + timeStamp + ".jpg";
		String userImgPathString = imageFileName.substring(0,
				imageFileName.lastIndexOf("/"));
		File mediaStorageDir = new File(new StringBuilder().append(
				DownLoadUtil.getSDRootPath()).append("/")
				.append(vConstants.PICTURE_NAME).append(userImgPathString)
				.toString());
		if (!mediaStorageDir.exists()) {

			return "";
		}
		File[] files = mediaStorageDir.listFiles();
		if (files == null || files.length <= 0) {

			return "";
		}
		// Sorting is ascending by last-modified time, so the last element is the newest; files
		// modified at 100, 300 and 200 sort to 100, 200, 300 and the one at 300 is returned.
		Arrays.sort(files, new UserRegisterIdPicActivity.CompratorByLastModified());
		return files[files.length - 1].getPath();

	}

	static class CompratorByLastModified implements Comparator<File> {

		@Override
		public int compare(File f1, File f2) {
			long diff = f1.lastModified() - f2.lastModified();
			if (diff > 0)
				return 1;
			else if (diff == 0)
				return 0;
			else
				return -1;
		}

	}

	/**
	 * Slot selector for the pending capture: 1, 2 or 3, and 0 before any photo button has been
	 * pressed.
	 */
	private int takeOne;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each slot branch shows the retake button, stores the newest file's path, resizes the
		// preview to screenWidth high, and shows a downscaled bitmap from PictureUtil.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {

				if (takeOne == 1) {
					mReTakePhotoOne.setVisibility(View.VISIBLE);
					mReTakePhotoOne.setImageResource(R.drawable.reshot);
					mLastPicPath1 = getLastCaptureFile();
					if (mLastPicPath1 != null) {

						mTakePhotoOne.setLayoutParams(new FrameLayout.LayoutParams(
								LayoutParams.FILL_PARENT, screenWidth));
						mEnlargePhotoOne.setVisibility(View.VISIBLE);
						mTakePhotoOne.setImageBitmap(PictureUtil
								.getSmallBitmap2(mLastPicPath1));
						// The large photo button stops responding once filled, so further captures
						// for this slot go through the retake button.
						mTakePhotoOne.setClickable(false);

					} else {
						mTakePhotoOne
								.setImageResource(R.drawable.img_loading_fail);
						mEnlargePhotoOne.setVisibility(View.GONE);
					}
				}
				if (takeOne == 2) {
					mReTakePhotoTwo.setVisibility(View.VISIBLE);
					mReTakePhotoTwo.setImageResource(R.drawable.reshot);
					mLastPicPath2 = getLastCaptureFile();
					if (mLastPicPath2 != null) {
						mTakePhotoTwo.setLayoutParams(new FrameLayout.LayoutParams(
								LayoutParams.FILL_PARENT, screenWidth));
						mEnlargePhotoTwo.setVisibility(View.VISIBLE);
						mTakePhotoTwo.setImageBitmap(PictureUtil
								.getSmallBitmap2(mLastPicPath2));
						mTakePhotoTwo.setClickable(false);

					} else {
						mTakePhotoTwo
								.setImageResource(R.drawable.img_loading_fail);
						mEnlargePhotoTwo.setVisibility(View.GONE);
					}

				}
				if (takeOne == 3) {
					mReTakePhotoThree.setVisibility(View.VISIBLE);
					mReTakePhotoThree.setImageResource(R.drawable.reshot);
					mLastPicPath3 = getLastCaptureFile();
					if (mLastPicPath3 != null) {
						mTakePhotoThree.setLayoutParams(new FrameLayout.LayoutParams(
								LayoutParams.FILL_PARENT, screenWidth));
						mEnlargePhotoThree.setVisibility(View.VISIBLE);
						mTakePhotoThree.setImageBitmap(PictureUtil
								.getSmallBitmap2(mLastPicPath3));
						mTakePhotoThree.setClickable(false);

					} else {
						mTakePhotoThree
								.setImageResource(R.drawable.img_loading_fail);
						mEnlargePhotoThree.setVisibility(View.GONE);
					}

				}

			}
		} else {
			// For any request code other than 1, the three stored paths are passed to
			// PictureUtil.deleteTempFile.
			PictureUtil.deleteTempFile(mLastPicPath1);
			PictureUtil.deleteTempFile(mLastPicPath2);
			PictureUtil.deleteTempFile(mLastPicPath3);
		}
	}

	// 提交后提示对话框
	private void DisplayDialog() {
		// Shown only after a successful submit. Its negative button navigates away and finishes
		// this activity, so the user cannot return to the filled form.
		final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(
				this);
		dialog.setTitle("提交成功");
		dialog.setMessage("    感谢您的申请，南宁市车辆管理所将于申请提交后的三个工作日内尽快为您完成审核。");
		dialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(PersonCenterInfoPicBindingActivity.this,
						NewsPersonalActivity.class);
				// With CLEAR_TOP, if NewsPersonalActivity is already in the task, the activities
				// above it are removed rather than a new copy being stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				dialog.dismiss();// 提交成功后，自动跳转，关闭该界面
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * 接收上传身份信息的结果，成功时保存服务器返回的证件照路径
	 */
	protected class PostUserInfoService extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if(TextUtils.isEmpty(flag)){
					return;
				}
				if (flag.equals(vConstants.POST_USERINFO_INTENT)) {
					if (intent
							.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						HttpResp resp = Json2Bean.jsonUserInfoHttpResp(str);
						// A success value of 1 updates the local record with the server's three
						// photo URLs and status fields before the dialog appears. Any other value
						// shows the server's message.
						if (resp.getIsSuccessful().intValue() == 1) {
							dismissProgressIfShown();
							if (userInfo != null) {
							userInfo.setVersionCode(1);
							userInfo.setUserStatus("1");
							// 设置用户为审核中
							userInfo.setRealNameExamineResult("1");
							userInfo.setFrontphoto(resp.getPicUrl());
							userInfo.setNegativephoto(resp.getPicBackUrl());
							userInfo.setOneselfPhoto(resp.getPicHanderUrl());

							// A fresh DAO is built for the write, bound to the activity as its
							// context.
							userDao = new UserInformationDao(
									PersonCenterInfoPicBindingActivity.this);
							userDao.updateUserAfterRealNameCertification(userInfo);
							}

							DisplayDialog();
						} else {
							dismissProgressIfShown();
							Toast.makeText(
									PersonCenterInfoPicBindingActivity.this,
									resp.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						// A reply without the HTTP response extra is reported as a network error.
						dismissProgressIfShown();
						String message = "网络错误";
						Toast.makeText(PersonCenterInfoPicBindingActivity.this,
								message, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

	}

	/**
	 * uiHelper is null between onPause and the next onResume, so a result arriving while paused
	 * skips the dismiss.
	 */
	private void dismissProgressIfShown() {
		if (uiHelper != null) {
			uiHelper.dismissProgressDialog();
		}
	}

	/**
	 * Reuses a fragment already registered under WORKER_FRAGMENT_TAG, for example after
	 * recreation, and only adds a new one when none is found.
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

}
