/*
 * Runs one step of a submission flow: the user photographs a document, previews it, and uploads it
 * together with data passed in from the previous screen. Camera results come back through
 * onActivityResult, which records the picture path and enables the next button in onResume.
 * Pressing next builds a URL and hands it to a headless GenericWorkerFragment. The reply arrives
 * later at NormalBroadcastReceiver, which shows a toast and, on success, a dialog that leads to
 * HomeActivity.
 */
package com.norrinix.cloudvehiclenew.activities.business;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.SimpleSampleActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.UserRegisterIdPicActivity;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.ButtonClickUtil;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.ImageConversion;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.talverel.lib.ui.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import org.apache.http.util.TextUtils;

import roboguice.activity.RoboFragmentActivity;

public class EnvironmentalTravelTaxActivity extends RoboFragmentActivity implements View.OnClickListener {
	private TextView textTitle, title, text, closeText;
	private ImageView mback;
	private ImageView mFrontphoto, phone1, boostPic1, mcheckPhoto_one;
	private LinearLayout mNext;
	private Bundle baseInfoBundle;
	/**
	 * Filled from the display metrics on every resume. screenWidth2 sets the height of the preview
	 * image once a photo is taken.
	 */
	private int screenWidth, mScreenW;
	private int screenWidth1, screenWidth2;
	private NetworkStateReceiver networkStateReceiver;
	private ImageView mEnlarge_image;
	private FrameLayout mEnlargeImage_layout;
	private Bundle endBundle;
	private String mCurrentPhotoPath;
	private String m1, m2;
	private Context mContext = this;
	/**
	 * Empty until a photo is taken. onResume enables the next button only when this is non-empty,
	 * and its value is uploaded under "OrganizationImg".
	 */
	private String mLastPicPath1 = "";
	/**
	 * Ensures the low-storage check in onResume runs only on the first resume of this instance.
	 */
	private boolean takePic = true;

	private UiHelper uiHelper;

	private GenericWorkerFragment mWorkerFragment;
	private NormalBroadcastReceiver broadcastReceiver;

	/**
	 * Set to 1 when the camera is launched. onActivityResult only updates the preview when it is
	 * 1.
	 */
	private int mTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.environmental_travel_tax);
		// Registered here and unregistered in onDestroy, so it listens for connectivity changes
		// for the whole life of the activity.
		networkStateReceiver = new NetworkStateReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkStateReceiver, mFilter);
		initLayout();
		getIntentExtras();
	}

	/**
	 * Both bundles are replaced by the intent extras, so the new Bundle objects created first are
	 * discarded. getBundleExtra yields null for a key the intent lacks.
	 */
	private void getIntentExtras() {
		endBundle = new Bundle();
		baseInfoBundle = new Bundle();
		endBundle = this.getIntent().getBundleExtra("driveBundle");
		baseInfoBundle = this.getIntent().getBundleExtra("baseInfoBundle");

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Registered only once per instance. The filter action is this activity's class name,
		// which is the same string passed to startAsync as its second argument.
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
		}

		setupWorkerFragmentIfNeeded();

		DisplayMetrics dm = new DisplayMetrics();
		// 屏幕宽度
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		mScreenW = dm.densityDpi;
		// For a width of 1080 px, screenWidth1 is 270 and screenWidth2 is 648 (1080 * 3 = 3240,
		// divided by 5).
		screenWidth1 = screenWidth / 4;
		screenWidth2 = screenWidth * 3 / 5;
		// Re-evaluated on each resume, so the next button becomes usable after returning from the
		// camera with a stored path.
		if (!"".equals(mLastPicPath1)) {
			mNext.setBackgroundResource(R.drawable.btn_enabled_rounded);
			mNext.setEnabled(true);
			mNext.setClickable(true);
		} else {
			mNext.setBackgroundResource(R.drawable.btn_disabled_rounded);
			mNext.setEnabled(false);
			mNext.setClickable(false);
		}
		// Built fresh on every resume because onPause dismisses the helper and sets it to null.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);

		if (takePic) {
			// getSDFreeSize reports whole megabytes, so this warns only when less than 2 MB of
			// external storage is free.
			if (getSDFreeSize() < 2) {
				showSDk();
			}
			takePic = false;
		}
	}

	@Override
	public void onPause() {
		// Because uiHelper is null while the activity is paused, the broadcast receiver checks it
		// before use.
		uiHelper.killProgressDialog();
		uiHelper = null;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		super.onDestroy();

	}

	public void initLayout() {
		mback = (ImageView) findViewById(R.id.back);
		mFrontphoto = (ImageView) findViewById(R.id.frontphoto);
		phone1 = (ImageView) findViewById(R.id.photo1);
		mcheckPhoto_one = (ImageView) findViewById(R.id.check_photo_one);
		mEnlarge_image = (ImageView) findViewById(R.id.enlarge_image);
		boostPic1 = (ImageView) findViewById(R.id.boost_pic1);
		textTitle = (TextView) findViewById(R.id.textTitle);
		title = (TextView) findViewById(R.id.title);
		text = (TextView) findViewById(R.id.text);
		mNext = (LinearLayout) findViewById(R.id.next);
		mEnlargeImage_layout = (FrameLayout) findViewById(R.id.enlarge_image_layout);
		closeText = (TextView) findViewById(R.id.closeText);
		title.setText("上传组织机构代码证");
		mback.setOnClickListener(this);
		mFrontphoto.setVisibility(View.VISIBLE);
		mFrontphoto.setOnClickListener(this);
		boostPic1.setOnClickListener(this);
		phone1.setOnClickListener(this);
		phone1.setVisibility(View.GONE);
		mNext.setOnClickListener(this);
		mcheckPhoto_one.setOnClickListener(this);
		mEnlargeImage_layout.setOnClickListener(this);
		mEnlargeImage_layout.setVisibility(View.GONE);
		closeText.setOnClickListener(this);
		boostPic1.setVisibility(View.GONE);
	}

	/**
	 * createImageFile records mCurrentPhotoPath before the camera starts, and request code 13 is
	 * matched in onActivityResult. If file creation throws, the camera is not launched.
	 */
	public void takePhoto() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Create the File where the photo should go
		File photoFile = null;
		try {
			photoFile = createImageFile();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(takePictureIntent, 13);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Repeated taps on the same view are ignored before any action runs.
		if (ButtonClickUtil.isMultiClick(v)) {
			return;
		}
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.frontphoto:
			// The camera opens only when external storage is mounted. Otherwise the dialog's
			// button closes the activity.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				takePhoto();
				mTag = 1;
			} else {
				showDialog1();
			}
			break;
		case R.id.boost_pic1:
			// m1 is null until a photo has been taken. This view stays hidden until then.
			intent.putExtra("image", m1);
			intent.setClass(mContext, SimpleSampleActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.photo1:
			takePhoto();
			mTag = 1;
			break;
		case R.id.enlarge_image_layout:
			mEnlargeImage_layout.setVisibility(View.GONE);
			break;
		case R.id.closeText:
			mEnlargeImage_layout.setVisibility(View.GONE);
			break;
		case R.id.next:
			// The uploaded path is the newest file found in the pictures folder, not
			// mCurrentPhotoPath.
			endBundle.putString("OrganizationImg", mLastPicPath1);
			uiHelper.showProgressDialog1();
			GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
			String baseUrl = null;
			// If the base URL is empty, the method logs the problem and returns without starting
			// any request.
			if (TextUtils.isEmpty(baseUrl = globalStuff.getBaseUrl())) {
				Log.e("GlobalStuff", "get base Url ====> null");
				return;
			}
			// With user name u1 and plate P1, the result is baseUrl + ENVIRONMENTAL_API_SUFFIX +
			// "?userName=u1&plateNumber=P1".
			String submitUrl = baseUrl + vConstants.ENVIRONMENTAL_API_SUFFIX + "?userName="
					+ globalStuff.getLoggedInUserName() + "&plateNumber=" + baseInfoBundle.getString("PlateNumber");
			// USER_ENDPIC_POST_INTENT is the flag that NormalBroadcastReceiver compares against,
			// so the reply is handled only when that flag comes back.
			mWorkerFragment.startAsync(submitUrl, getComponentName().getClassName(), vConstants.USER_ENDPIC_POST_INTENT,
					baseInfoBundle, endBundle);
			break;
		case R.id.check_photo_one:
			// Shows a bundled sample image in the overlay, not the user's photo.
			mEnlargeImage_layout.setVisibility(View.VISIBLE);
			mEnlarge_image.setImageResource(R.drawable.organization_img);
			break;
		default:
			break;
		}
	}

	/**
	 * The only button closes the activity.
	 */
	public void showDialog1() {
		new AlertDialog.Builder(mContext).setTitle("提示").setMessage("        未找到可用内存")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				}).create().show();
	}

	/**
	 * The file name follows the pattern traveltaximg_yyyyMMdd_HHmmss.jpg inside the album
	 * directory. Two captures in the same second get the same name.
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = format.format(new Date());
		String imageFileName = "traveltaximg_" + timeStamp + ".jpg";
		File image = new File(PictureUtil.getAlbumDir(), imageFileName);// 自定义路径和文件名

		mCurrentPhotoPath = image.getAbsolutePath();

		return image;
	}

	/**
	 * Returns the path of the newest file in the Pictures/CloudVehicle/Picture folder, or an empty
	 * string when the folder does not exist or has no entries.
	 */
	String getLastCaptureFile() {
		// return path of the most recently modified picture
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"CloudVehicle/Picture");
		try {
			mediaStorageDir.createNewFile();
		} catch (IOException e) {
		}
		if (!mediaStorageDir.exists()) {
			return "";
		} else {
			File[] fs = mediaStorageDir.listFiles();
			if (fs == null || fs.length <= 0)
				return "";
			// The comparator orders files oldest first, so the last element is the most recently
			// modified.
			Arrays.sort(fs, new UserRegisterIdPicActivity.CompratorByLastModified());
			return fs[fs.length - 1].getPath();
		}

	}

	/**
	 * Pressing the button dismisses the dialog, opens HomeActivity, and closes this activity. The
	 * targetClassName argument is not read.
	 */
	private void showSubmitSuccessfulDialog(String targetClassName) {
		final NormalDialog ad = new NormalDialog(mContext, null);
		ad.setInteractionMode(0);
		ad.setTitle("提交成功");
		ad.setMessage("      感谢您的申请，我们将尽快对您提交的申请进行审核。审核通过后，将由邮政部门上门收取业务办理所需资料，请您提前准备好以下资料：\n" + "1、《居民身份证》复印件\n" + "2、机动车行驶证正、副本复印件\n"
				+ "3、如是单位领取，则需组织机构代码证复印件（加盖公章）一份\n");
		ad.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				Intent intent = new Intent();
				intent.setClass(mContext, HomeActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		getContentResolver();
		if (requestCode == 13) {
			// A cancelled or failed capture removes the file created for it, so no empty image is
			// left behind.
			if (resultCode != RESULT_OK) {
				PictureUtil.deleteTempFile(mCurrentPhotoPath);
			} else {
				Intent intent = new Intent();
				if (mTag == 1) {
					// The preview and upload path comes from the newest file in the folder, while
					// m1 keeps the path that was given to the camera.
					mLastPicPath1 = getLastCaptureFile();
					m1 = mCurrentPhotoPath;
					mFrontphoto.setClickable(false);
					// The preview is full width and screenWidth2 pixels high, and it stops
					// responding to taps so it cannot start another capture.
					mFrontphoto.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							screenWidth2));
					mFrontphoto.setImageBitmap(ImageConversion.getimage1(mLastPicPath1));
					phone1.setVisibility(View.VISIBLE);
					boostPic1.setVisibility(View.VISIBLE);
					intent.putExtra("image", m1);
					intent.setClass(mContext, SimpleSampleActivity.class);
					// Opens SimpleSampleActivity straight away with the new photo for viewing.
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * The worker fragment is added only once per instance and has no UI. It is found by
	 * WORKER_FRAGMENT_TAG.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
					.commit();
		}

	}

	/**
	 * Reacts only to intents whose flag extra equals USER_ENDPIC_POST_INTENT.
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag) && flag.equals(vConstants.USER_ENDPIC_POST_INTENT)) {
					String message;
					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String respResult = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						HttpResp httpResp = Json2Bean.httpResponseParsor01(respResult);
						// An isSuccessful value of 1 counts as success. Any other value shows the
						// server's message. A missing response extra is reported as a network
						// error.
						if (httpResp.getIsSuccessful() == 1) {
							message = "提交成功";
							showSubmitSuccessfulDialog(null);
						} else {
							message = httpResp.getMessage();
						}
					} else {
						message = "网络错误";
					}
					// Dismisses the progress dialog if the helper exists, then shows a toast with
					// the chosen message on every handled reply.
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	public void showSDk() {
		new AlertDialog.Builder(mContext).setTitle("提示")
				.setMessage("  拍照可用储存空间偏低，如出现拍照结束无法返回，请清理图片、系统缓存或者调低拍照分辨率后再试")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create().show();
	}

	/**
	 * With 4096-byte blocks and 1000 free blocks, this returns 4,096,000 / 1024 / 1024 = 3.
	 * Integer division drops the remainder.
	 */
	public long getSDFreeSize() {
		// 取得sdcard文件路径
		File path = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 空闲的数据块的数量
		long freeBlocks = sf.getAvailableBlocks();
		// 返回SD卡空闲大小
		return freeBlocks * blockSize / 1024 / 1024; // 单位MB

	}

	/**
	 * Compares by sign of the difference instead of casting the long difference to int, which
	 * could overflow and reverse the order.
	 */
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key first closes the enlarged-image overlay if it is showing. Otherwise it
		// closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mEnlargeImage_layout.getVisibility() == View.VISIBLE) {
				mEnlargeImage_layout.setVisibility(View.GONE);
			} else {
				finish();
			}
		}
		return false;
	}

}
