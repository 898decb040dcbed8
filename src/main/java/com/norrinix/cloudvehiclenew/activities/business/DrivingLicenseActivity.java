/*
 * Lets the user photograph one document with the camera app, preview it, choose one of two
 * options, and then either forward the collected bundles to TravelTaxActivity or post them to the
 * server. mLastPicPath1 and the check_int1/check_int2 pair are shared by onResume, onClick and
 * onActivityResult, and together they decide whether the next button is enabled. onResume must run
 * before any click that submits, because it creates the worker fragment, the progress helper and
 * the receiver that the submit path uses. The server reply comes back as a broadcast to
 * NormalBroadcastReceiver, which shows a success dialog or a toast.
 */
package com.norrinix.cloudvehiclenew.activities.business;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import org.apache.http.util.TextUtils;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;

public class DrivingLicenseActivity extends RoboFragmentActivity implements
		View.OnClickListener {

	private Context mContext = this;
	/**
	 * The two option flags both start false, so next stays disabled until an option is picked; the
	 * check_1 and check_2 handlers keep at most one of them true.
	 */
	private Boolean check_int1 = false;
	private Boolean check_int2 = false;
	private LinearLayout check_bnt1;
	private LinearLayout check_bnt2;
	private ImageView check_image1;
	private ImageView check_image2;
	private ImageView mcheckPhoto_one;
	private ImageView phone1;
	private ImageView mback;
	private ImageView mFrontphoto;
	private ImageView boostPic1;
	private ImageView mEnlarge_image;
	/**
	 * Set by createImageFile just before the camera launches; onActivityResult deletes this file
	 * on cancel or copies the path into frontPhotoPath on success.
	 */
	private String mCurrentPhotoPath;
	/**
	 * The empty string means no photo yet and keeps next disabled; once filled it is sent as
	 * InsuranceImg.
	 */
	private String mLastPicPath1 = "";
	private String frontPhotoPath;
	private String backPhotoPath;
	private Bundle baseInfoBundle;
	private Bundle payBundle;
	private UiHelper uiHelper;
	private GenericWorkerFragment mWorkerFragment;
	private NormalBroadcastReceiver broadcastReceiver;
	// 标志变量，用于记录当前点击的是哪个图标，以便候后处取图片后更新显示
	private int mTag;
	// 屏幕分辨率参数
	private int screenWidth;
	/**
	 * screenWidth1 is a quarter of the width; screenWidth2 is 8/6 of it (1080 px gives 1440 px)
	 * and becomes the preview height after a capture.
	 */
	private int screenWidth1;
	private int screenWidth2;
	private int mScreenW;

	private TextView textTitle;
	private TextView title;
	private TextView text;
	private LinearLayout mNext;
	private FrameLayout mEnlargeImage_layout;
	private TextView closeText;
	private TextView next_text;

	/**
	 * Limits the low-storage warning to the first onResume of this instance.
	 */
	private boolean takePic = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.driving_license);
		initLayout();
		PushAgent mPushAgent = PushAgent.getInstance(mContext);
		mPushAgent.enable();

		getIntentExtras();

	}

	/**
	 * The new Bundles are replaced at once by the extras, so each field holds whatever the caller
	 * sent, or null when that extra is absent.
	 */
	private void getIntentExtras() {

		baseInfoBundle = new Bundle();
		baseInfoBundle = getIntent().getBundleExtra("baseInfoBundle");

		payBundle = new Bundle();
		payBundle = getIntent().getBundleExtra("driveBundle");

	}

	// 获取手机imei号
	public static String getDeviceInfo(Context context) {
		// Builds a JSON string with "mac" and "device_id". device_id falls back from the telephony
		// id to the MAC and then to ANDROID_ID, and any exception, such as a missing permission,
		// yields null.
		try {
			JSONObject json = new JSONObject();
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Registers only once per instance; the action is this class's name, the same name handed
		// to the worker fragment in startAsync.
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			registerReceiver(broadcastReceiver, new IntentFilter(
					getComponentName().getClassName()));
		}

		setupWorkerFragmentIfNeeded();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		if (takePic) {
			// 如果可用空间小于2MB，则弹出对话框提醒用户清理内存
			if (getSDFreeSize() < 2l) {
				showSDk();
			}
			// 设置只运行一次
			takePic = false;
		}

		// Screen sizes are read again on every resume, so a changed display width is picked up
		// before the next capture.
		screenWidth = dm.widthPixels;
		mScreenW = dm.densityDpi;
		screenWidth1 = screenWidth / 4;
		screenWidth2 = (screenWidth * 8) / 6;
		// Runs on every resume because onActivityResult sets mLastPicPath1 before onResume. Next
		// is enabled only when a photo path exists and one option is chosen.
		if (("").equals(mLastPicPath1)||(!(check_int1||check_int2))) {
			mNext.setBackgroundResource(R.drawable.btn_disabled_rounded);
			mNext.setEnabled(false);
			mNext.setClickable(false);
		}else{
			mNext.setBackgroundResource(R.drawable.btn_enabled_rounded);
			mNext.setEnabled(true);
			mNext.setClickable(true);
		}
		// Rebuilt on each resume because onPause kills it and sets it to null; the receiver checks
		// for null before using it.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		
	}

	@Override
	public void onPause() {
		// Dismisses the progress dialog before the window goes away; the null left here is what
		// the receiver tests.
		uiHelper.killProgressDialog();
		uiHelper = null;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onResume; the null lets a later onResume register a fresh
		// receiver.
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}

	public void initLayout() {
		check_image1 = (ImageView) findViewById(R.id.check_img_1);
		check_image2 = (ImageView) findViewById(R.id.check_img_2);
		check_bnt1 = (LinearLayout) findViewById(R.id.check_1);
		check_bnt2 = (LinearLayout) findViewById(R.id.check_2);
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
		next_text = (TextView) findViewById(R.id.next_text);

		title.setText("上传交强险");

		check_bnt1.setOnClickListener(this);
		check_bnt2.setOnClickListener(this);
		mback.setOnClickListener(this);
		mFrontphoto.setVisibility(View.VISIBLE);
		mFrontphoto.setOnClickListener(this);
		boostPic1.setOnClickListener(this);
		phone1.setOnClickListener(this);
		// The retake and enlarge controls stay hidden until onActivityResult shows them after a
		// successful capture.
		phone1.setVisibility(View.GONE);

		// submit
		mNext.setOnClickListener(this);

		mcheckPhoto_one.setOnClickListener(this);
		// 查看大图页面
		mEnlargeImage_layout.setOnClickListener(this);
		// 8 is the value of View.GONE.
		mEnlargeImage_layout.setVisibility(8);
		closeText.setOnClickListener(this);
		boostPic1.setVisibility(View.GONE);
	}

	/**
	 * createImageFile records mCurrentPhotoPath before the camera starts; request code 21 is the
	 * one onActivityResult handles. If the file cannot be created, the camera is not launched.
	 */
	public void takePhoto() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(createImageFile()));
			startActivityForResult(takePictureIntent,
					21);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		// 防止多次点击
		if (!ButtonClickUtil.isMultiClick(v)) {

			// Shared by the branches below that start another activity.
			Intent intent = new Intent();
			switch (v.getId()) {

			// Shows the enlarged overlay with a bundled sample image rather than the user's photo.
			case R.id.check_photo_one:
				mEnlargeImage_layout.setVisibility(View.VISIBLE);
				mEnlarge_image.setImageResource(R.drawable.insurance);
				break;
			case R.id.frontphoto:

				// The camera is started only when external storage is mounted; otherwise the
				// dialog's OK button finishes the activity.
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					takePhoto();
					// mTag is set after the launch, but the result arrives later on the same
					// thread, so onActivityResult still sees 1.
					mTag = 1;
				}else{
					showDialog1();
				}
				break;
			case R.id.photo1:
				takePhoto();
				mTag = 1;
				break;
			case R.id.boost_pic1:
				// 查看大图页面
				intent.putExtra("image", frontPhotoPath);

				intent.setClass(mContext, SimpleSampleActivity.class);
				startActivityForResult(intent, 0);
				break;

			case R.id.photo4:
				takePhoto();
				mTag = 4;
				break;

			case R.id.enlarge_image_layout:
				mEnlargeImage_layout.setVisibility(8);
				break;
			case R.id.closeText:
				mEnlargeImage_layout.setVisibility(8);
				break;
			case R.id.next:// 提交

				// The photo path goes into payBundle before the branch, so both the forwarded and
				// the posted bundle carry it.
				payBundle.putString("InsuranceImg", mLastPicPath1);
				// Next is clickable only with one option chosen, so false here means check_2 was
				// picked and the flow continues to TravelTaxActivity.
				if (check_int1 == false) {
					intent.putExtra("payBundle", payBundle);
					intent.putExtra("baseInfoBundle", baseInfoBundle);
					intent.setClass(mContext, TravelTaxActivity.class);
					startActivity(intent);
				} else {
					// The progress dialog stays up until the receiver gets the reply.
					uiHelper.showProgressDialog();

					GlobalStuff globalStuff = (GlobalStuff) this
							.getApplicationContext();
					String requestUrl = "";
					if (TextUtils.isEmpty(globalStuff.getBaseUrl())) {
						Log.e("GlobalStuff", "get base Url ====> null");
						return;
					} else {
						// For example, base + api + "?userName=alice&plateNumber=ABC123", with the
						// plate taken from baseInfoBundle.
						requestUrl = globalStuff.getBaseUrl()
								+ vConstants.USERREGISTER_API_SIX + "?userName="
								+ globalStuff.getLoggedInUserName()
								+ "&plateNumber="
								+ baseInfoBundle.getString("PlateNumber");
						// The reply comes back as a broadcast flagged USER_IDPIC_POST_INTENT and
						// is handled in NormalBroadcastReceiver.
						mWorkerFragment.startAsync(requestUrl, this
								.getComponentName().getClassName(),
								vConstants.USER_IDPIC_POST_INTENT,
								baseInfoBundle, payBundle);
						
					}
				}
				break;
			case R.id.back:
				finish();
				break;
			// Choosing check_1 sets check_int1, clears check_int2, swaps the star icons and
			// relabels next. The enable check after it then overrides the background set here.
			case R.id.check_1:
				if (check_int1 == false) {
					check_int1 = true;
				}
				if (check_int1 == true) {
					check_int2 = false;
					mNext.setBackgroundResource(R.drawable.submit_image);

					check_image1.setImageResource(R.drawable.star1);
					check_image2.setImageResource(R.drawable.star2);
					next_text.setText("提交");
				}

				if (("").equals(mLastPicPath1)||(!(check_int1||check_int2))) {
					mNext.setBackgroundResource(R.drawable.btn_disabled_rounded);
					mNext.setEnabled(false);
					mNext.setClickable(false);
				}else{
					mNext.setBackgroundResource(R.drawable.btn_enabled_rounded);
					mNext.setEnabled(true);
					mNext.setClickable(true);
				}
				break;
			// Mirrors check_1: check_int2 is set, check_int1 is cleared, and next is relabelled
			// for forwarding rather than submitting.
			case R.id.check_2:

				if (check_int2 == false) {
					check_int2 = true;
				}
				if (check_int2 == true) {
					check_int1 = false;
					mNext.setBackgroundResource(R.drawable.person_regiser_idpicture_next);
					check_image1.setImageResource(R.drawable.star2);
					next_text.setText("下一步");
					check_image2.setImageResource(R.drawable.star1);
				}

				if (("").equals(mLastPicPath1)||(!(check_int1||check_int2))) {
					mNext.setBackgroundResource(R.drawable.btn_disabled_rounded);
					mNext.setEnabled(false);
					mNext.setClickable(false);
				}else{
					mNext.setBackgroundResource(R.drawable.btn_enabled_rounded);
					mNext.setEnabled(true);
					mNext.setClickable(true);
				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Shown when no external storage is mounted; confirming closes the activity.
	 */
	public void showDialog1() {
		new AlertDialog.Builder(mContext).setTitle("提示").setMessage("        未找到可用内存")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				}).create().show();
	}

	/**
	 * Creates a file for saving the full size photo and records its path.
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
		// The name is "shenqing_<date>_<time>.jpg" with one-second resolution, so two captures in
		// the same second get the same file name.
		String timeStamp = s.format(new Date());
		String imageFileName = "shenqing" + "_" + timeStamp + ".jpg";
		File image = new File(PictureUtil.getAlbumDir(), imageFileName);
		mCurrentPhotoPath = image.getAbsolutePath();

		return image;
	}

	/**
	 * Returns the most recently modified file in Pictures/CloudVehicle/Picture, or "" when the
	 * folder is missing or empty, which keeps next disabled.
	 */
	String getLastCaptureFile() {

		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"CloudVehicle/Picture");
		try {
			mediaStorageDir.createNewFile();
		} catch (IOException ierror) {
		}

		if (!mediaStorageDir.exists()) {
			return "";
		}

		// if still has not any file created, return empty
		File[] files = mediaStorageDir.listFiles();
		if (files == null || files.length <= 0) {
			return "";
		}

		// The sort is ascending by modification time, so the last element is the newest file.
		Arrays.sort(files, new UserRegisterIdPicActivity.CompratorByLastModified());
		String FILENAME = files[files.length - 1].getPath();
		return FILENAME;
	}

	/**
	 * Returns only the sign of the difference, so the long gap between timestamps is never
	 * narrowed to int. Files sort oldest first.
	 */
	static class CompratorByLastModified implements Comparator<File> {
		public int compare(File f1, File f2) {
			long diff = f1.lastModified() - f2.lastModified();
			if (diff > 0) {
				return 1;
			} else if (diff == 0) {
				return 0;
			}
			return -1;
		}
	}

	// showing successful submission dialogue, and redirect user to home upon
	// the "good" click
	private void showSubmitSuccessfulDialog(String dummy) {
		// The parameter is ignored. Confirming clears the task stack down to HomeActivity and
		// finishes this activity.
		final Dialog ad = new NormalDialog(mContext, null);
		((NormalDialog) ad).setInteractionMode(0);
		((NormalDialog) ad).setTitle("提交成功");

		((NormalDialog) ad)
				.setMessage("       感谢您的申请，我们将尽快对您提交的申请进行审核。审核通过后，将由邮政部门上门收取业务办理所需资料，请您提前准备好以下资料：\n"
						+ "1、申请人《居民身份证》原件、复印件\n"
						+ "2、《机动车交通事故责任强制保险凭证》公安交管部门留存联原件（含代缴车船纳税凭，保险已生效且在有效期内）\n"
						+ "3、机动车行驶证正、副本原件\n" 
						+ "4、机动车行驶证正反面复印件\n");

		((NormalDialog) ad).setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ad.dismiss();
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(mContext, HomeActivity.class);
				startActivity(intent);
				finish();
			}

		});
	}

	/**
	 * Do whatever it needs after taking a photo returns to application
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned resolver is not used.
		getContentResolver();

		switch (requestCode) {
		case 21:
			if (resultCode != RESULT_OK) {
				// On cancel the file reserved for this capture is deleted, so no empty image is
				// left behind.
				PictureUtil.deleteTempFile(mCurrentPhotoPath);

			} else {
				Intent takePictureIntent = new Intent();
				if (mTag == 1) {
					// The preview and the uploaded path come from the newest file in the picture
					// folder, while the enlarge view uses the path reserved for this capture.
					mLastPicPath1 = getLastCaptureFile();
					frontPhotoPath = mCurrentPhotoPath;
					// After a capture the photo itself is no longer a trigger; retaking goes
					// through phone1.
					mFrontphoto.setClickable(false);
					mFrontphoto
							.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									screenWidth2));
					mFrontphoto.setImageBitmap(ImageConversion
							.getimage1(mLastPicPath1));
					phone1.setVisibility(View.VISIBLE);
					boostPic1.setVisibility(View.VISIBLE);
				} 
			}
			break;

		}
	}

	/**
	 * Added only while the field is null; the tag comes from vConstants.WORKER_FRAGMENT_TAG.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();
			getSupportFragmentManager().beginTransaction()
					.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
					.commit();
		}
	}

	// 内存不足提示
	public void showSDk() {
		new AlertDialog.Builder(mContext)
				.setTitle("提示")
				.setMessage(
						"  拍照可用储存空间偏低，如出现拍照结束无法返回，请清理图片、系统缓存或者调低拍照分辨率后再试")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).create().show();
	}

	// 获取系统可用存储空间
	public long getSDFreeSize() {
		// 取得SD卡文件路径
		File path = Environment.getExternalStorageDirectory();
		// Free space is available blocks times block size, truncated to MB: 500 blocks of 4096
		// bytes is 2,048,000 bytes, which gives 1.
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 空闲的数据块的数量
		long freeBlocks = sf.getAvailableBlocks();
		// 返回SD卡空闲大小
		return (freeBlocks * blockSize) / 1024 / 1024; // 单位MB
	}

	/* 监听返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
			// Back closes the enlarged overlay first and only finishes the activity when no
			// overlay is showing.
			if (mEnlargeImage_layout.getVisibility() == View.VISIBLE) {
				mEnlargeImage_layout.setVisibility(View.GONE);
			} else {
				finish();
			}

		}
		return false;
	}

	
	/**
	 * Results from the worker fragment will be received here.
	 */

	protected class NormalBroadcastReceiver extends BroadcastReceiver {

		/**
		 * Ignores broadcasts without the flag or with another flag. A reply that parses as
		 * successful shows the submit dialog and any other reply shows its message. A missing
		 * reply shows a network error, and the progress dialog is dismissed in every handled case
		 * if uiHelper still exists.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			// this is for determine which activity should take on in
			// processing result receiving
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String theActivity = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);

				if (TextUtils.isEmpty(theActivity)) {
					return;
				}

				if (theActivity.equals(vConstants.USER_IDPIC_POST_INTENT)) {

					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String respStr = intent
								.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);

						HttpResp httpResp = Json2Bean
								.httpResponseParsor01(respStr);
						if (httpResp.getIsSuccessful() == 1) {
							showSubmitSuccessfulDialog(null);
						} else {
							Toast.makeText(mContext, httpResp.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						String toastMsg = "网络错误";
						Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT)
								.show();
					}
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
				}
			}
		}

	}

}
