/*
 * Runs a screen where the user photographs two vehicle-document pages with the system camera,
 * previews them, then moves on or submits depending on two string flags in the incoming
 * "baseInfoBundle". Tapping a photo slot launches the camera with request code 22, and mTag
 * records which slot is waiting. onActivityResult then takes the newest file in the app's picture
 * folder, shows it as a thumbnail and stores its path. onResume keeps the next button disabled
 * until both paths are non-empty. When both flags are "1", a GenericWorkerFragment sends the
 * submission, and the broadcast it produces is handled by NormalBroadcastReceiver, filtered by
 * this class's name.
 */
package com.norrinix.cloudvehiclenew.activities.business;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.ImageConversion;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import com.norrinix.cloudvehiclenew.utils.ui.CustomAlertDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import roboguice.activity.RoboFragmentActivity;

public class CompulsoryInsuranceActivity extends RoboFragmentActivity implements
		View.OnClickListener {
	private Context mContext = this;
	private ImageView mback, mcheckPhoto_one, mcheckPhoto_three;
	private ImageView phone1, phone2;
	private TextView title;
	private TextView textTitle;
	private TextView text;
	private TextView textButton;
	private TextView closeText;
	private ImageView mFrontphoto, mPeoplephoto;
	private Bundle baseInfoBundle;
	/**
	 * Set by createImageFile just before each camera launch. onActivityResult reads it to fill m1
	 * or m2, or deletes that file when the capture is cancelled.
	 */
	private String mCurrentPhotoPath;
	/**
	 * An empty string means the slot has no capture yet. onResume relies on this to keep the next
	 * button disabled.
	 */
	private String mLastPicPath1 = "";
	private String mLastPicPath4 = "";
	/**
	 * The camera's target path for each slot, handed to SimpleSampleActivity when the matching
	 * enlarge button is tapped.
	 */
	private String m1, m2;
	private LinearLayout mNext;
	/**
	 * Tells which slot the pending capture belongs to: 1 for the first, 4 for the second. The
	 * nofrontphoto case sets 2, which onActivityResult does not act on.
	 */
	private int mTag;
	private int screenWidth;
	private int screenWidth1;
	private int screenWidth2;
	private FrameLayout mEnlargeImage_layout;
	private ImageView mEnlarge_image;
	private ImageView boostPic1, boostPic2;
	private NormalBroadcastReceiver broadcastReceiver;
	private UiHelper uiHelper;
	private GenericWorkerFragment mWorkerFragment;

	/**
	 * Set true in onCreate and cleared after the first resume, so the low-space warning appears
	 * once per creation, not on every return from the camera.
	 */
	private boolean takePic;
	private int mScreenW;
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_driver_pic);
		this.takePic =true;
		initLayout();
		getIntentExtras();
	}

	private void getIntentExtras() {
		baseInfoBundle = new Bundle();
		// Replaces the bundle created on the line above with the caller's extra. onResume and
		// onClick read its "Isinsurance", "VehicleTaxFlag" and "PlateNumber" strings directly.
		baseInfoBundle = getIntent().getBundleExtra("baseInfoBundle");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Registered once and only removed in onDestroy, so a result broadcast that arrives while
		// the screen is paused still reaches the receiver. The action is this class's name, so
		// only broadcasts aimed at this activity match.
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			registerReceiver(
					broadcastReceiver,
					new IntentFilter(this.getComponentName()
							.getClassName()));
		}

		// Must run before the next button can be used, because that case calls
		// mWorkerFragment.startAsync.
		setupWorkerFragmentIfNeeded();

		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog((Context) this);
		// Metrics are read again on each resume. screenWidth2, three fifths of the width, becomes
		// the thumbnail height: a 1080 px wide screen gives 648 px.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		mScreenW = metric.densityDpi;
		screenWidth1 = screenWidth / 4;
		screenWidth2 = screenWidth * 3 / 5;

		
		// Both inner branches disable the button. The flag pair only decides whether the label
		// shows the submit text. The button is enabled only once both paths are non-empty.
		if ("".equals(this.mLastPicPath1)
				|| "".equals(this.mLastPicPath4)) {
			if (baseInfoBundle.getString("Isinsurance").equals("1")
					&& baseInfoBundle.getString("VehicleTaxFlag").equals("1")) {
				this.mNext.setBackgroundResource((int) R.drawable.btn_disabled_rounded);
				textButton.setText("提交");
				this.mNext.setEnabled(false);
				this.mNext.setClickable(false);
			} else {
				this.mNext.setBackgroundResource((int) R.drawable.btn_disabled_rounded);
				this.mNext.setEnabled(false);
				this.mNext.setClickable(false);
			}
		} else {
			this.mNext.setBackgroundResource((int) R.drawable.btn_enabled_rounded);
			this.mNext.setEnabled(true);
			this.mNext.setClickable(true);
		}
		
		if(this.takePic){
			// getSDFreeSize reports whole megabytes, so the warning shows when less than 2 MB is
			// free.
			if(getSDFreeSize() < 2)
				this.showSDk();
			this.takePic=false;
		}	
	}

	
	@Override
	protected void onDestroy() {
		// The null check skips unregistering when onResume never registered the receiver.
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		super.onDestroy();
	}

	public void initLayout() {
		mback = (ImageView) findViewById(R.id.back);
		mFrontphoto = (ImageView) findViewById(R.id.frontphoto);
		mPeoplephoto = (ImageView) findViewById(R.id.peoplephoto);
		phone1 = (ImageView) findViewById(R.id.photo1);
		phone2 = (ImageView) findViewById(R.id.photo4);
		mcheckPhoto_one = (ImageView) findViewById(R.id.check_photo_one);
		mEnlarge_image = (ImageView) findViewById(R.id.enlarge_image);
		mcheckPhoto_three = (ImageView) findViewById(R.id.check_photo_three);
		boostPic1 = (ImageView) findViewById(R.id.boost_pic1);
		boostPic2 = (ImageView) findViewById(R.id.boost_pic3);
		textTitle = (TextView) findViewById(R.id.textTitle);
		title = (TextView) findViewById(R.id.title);
		text = (TextView) findViewById(R.id.text);
		textButton = (TextView) findViewById(R.id.textButton);
		mNext = (LinearLayout) findViewById(R.id.next);
		mEnlargeImage_layout = (FrameLayout) findViewById(R.id.enlarge_image_layout);
		closeText = (TextView) findViewById(R.id.closeText);

		title.setText("上传行驶证");
		mback.setOnClickListener(this);
		mFrontphoto.setVisibility(View.VISIBLE);
		mPeoplephoto.setVisibility(View.VISIBLE);
		mFrontphoto.setOnClickListener(this);
		mPeoplephoto.setOnClickListener(this);
		boostPic1.setOnClickListener(this);
		boostPic2.setOnClickListener(this);
		phone1.setOnClickListener(this);
		phone2.setOnClickListener(this);
		// The retake icons and enlarge buttons start hidden. onActivityResult reveals each slot's
		// pair after a successful capture.
		phone1.setVisibility(View.GONE);
		phone2.setVisibility(View.GONE);
		mNext.setOnClickListener(this);
		mcheckPhoto_one.setOnClickListener(this);
		mcheckPhoto_three.setOnClickListener(this);
		mEnlargeImage_layout.setOnClickListener(this);
		mEnlargeImage_layout.setVisibility(View.GONE);
		closeText.setOnClickListener(this);

		boostPic1.setVisibility(View.GONE);
		boostPic2.setVisibility(View.GONE);

	}

	/**
	 * The "output" extra tells the camera to write into the file named by createImageFile. If
	 * creating that path throws, no camera starts, but the caller still sets mTag afterwards.
	 */
	public void takePhoto() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			takePictureIntent.putExtra("output",
					Uri.fromFile(createImageFile()));
			startActivityForResult(takePictureIntent, 22);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is shared by every case, and each case that uses it sets its own target class
		// and extras.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			this.finish();

			break;
		case R.id.check_photo_one:
			mEnlargeImage_layout.setVisibility(View.VISIBLE);
			mEnlarge_image.setImageResource(R.drawable.smart2);
			break;
		case R.id.check_photo_three:
			mEnlargeImage_layout.setVisibility(View.VISIBLE);
			mEnlarge_image.setImageResource(R.drawable.smart);
			break;
		case R.id.frontphoto:
			// The camera opens only when external storage is mounted. Otherwise showDialog1 offers
			// a button that closes the screen.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				takePhoto();
				mTag = 1;
			} else {
				showDialog1();
			}
			break;
		case R.id.nofrontphoto:
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				takePhoto();
				mTag = 2;
			} else {
				showDialog1();
			}
			break;
		case R.id.peoplephoto:
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				takePhoto();
				mTag = 4;
			} else {
				showDialog1();
			}
			break;
		// Retakes skip the storage check. A successful result overwrites the slot's stored path
		// and thumbnail.
		case R.id.photo1:
			takePhoto();
			mTag = 1;
			break;
		case R.id.photo4:
			takePhoto();
			mTag = 4;
			break;
		case R.id.boost_pic1:
			intent.putExtra("image", m1);
			intent.setClass(mContext, SimpleSampleActivity.class);
			// Request code 0 is ignored by onActivityResult, so returning from the viewer changes
			// nothing here.
			startActivityForResult(intent, 0);
			break;
		case R.id.boost_pic3:
			intent.putExtra("image", m2);
			intent.setClass(mContext, SimpleSampleActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.enlarge_image_layout:
			mEnlargeImage_layout.setVisibility(View.GONE);
			break;
		case R.id.closeText:
			mEnlargeImage_layout.setVisibility(View.GONE);
			break;
		case R.id.next:
			Bundle b = new Bundle();
			// The caller's "peopleBundle" receives both image paths before being forwarded.
			b= getIntent().getBundleExtra("peopleBundle");
			b.putString("DrivingLicenseImg", mLastPicPath1);
			b.putString("DrivingLicenseBackupImg", mLastPicPath4);
			intent.putExtra("driveBundle", b);
			// Three independent checks pick the route. "1"/"1" submits here, "1"/"0" opens
			// TravelTaxActivity, and an "Isinsurance" of "0" opens DrivingLicenseActivity. Any
			// other pair, such as "1"/"2", does nothing.
			if (baseInfoBundle.getString("Isinsurance").equals("1")
					&& baseInfoBundle.getString("VehicleTaxFlag").equals("1")) {
				textButton.setText("提交");
				uiHelper.showProgressDialog1();
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				// The request URL is the base URL plus USERREGISTER_API_SIX, with userName and
				// plateNumber as query parameters.
				StringBuilder urlBuilder = new StringBuilder(
						globalStuff.getBaseUrl())
						.append(vConstants.USERREGISTER_API_SIX)
						.append("?userName=")
						.append(globalStuff.getLoggedInUserName())
						.append("&plateNumber=")
						.append(baseInfoBundle.getString("PlateNumber"));
				String url = urlBuilder.toString();

				// The class name and USER_ISDADI_POST_INTENT flag passed here are what
				// NormalBroadcastReceiver matches on when the response comes back.
				mWorkerFragment.startAsync(url, getComponentName()
						.getClassName(), vConstants.USER_ISDADI_POST_INTENT,
						baseInfoBundle, b);
			}

			if (baseInfoBundle.getString("Isinsurance").equals("1")
					&& baseInfoBundle.getString("VehicleTaxFlag").equals("0")) {
				intent.setClass(mContext, TravelTaxActivity.class);
				intent.putExtra("baseInfoBundle", baseInfoBundle);
				intent.putExtra("payBundle", b);
				startActivity(intent);
			}

			if (baseInfoBundle.getString("Isinsurance").equals("0")) {
				intent.setClass(mContext, DrivingLicenseActivity.class);
				intent.putExtra("baseInfoBundle", baseInfoBundle);
				startActivity(intent);
			}
			break;
		}
	}

	public void showDialog1() {
		Dialog dialog;

		// The only button finishes the activity, so missing storage ends this screen.
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext)
				.setTitle("提示")
				.setMessage("        未找到可用内存")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
								finish();

							}
						});
		dialog = alert.create();
		dialog.show();

	}

	private File createImageFile() throws IOException {

		// Names the file "shenqing_" plus a yyyyMMdd_HHmmss stamp plus ".jpg". Two captures within
		// the same second get the same name. Only the path is built and recorded; no file is
		// created here.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = sdf.format(new Date());
		String imageFileName = ("shenqing_" + timeStamp + ".jpg");
		File image = new File(PictureUtil.getAlbumDir(), imageFileName);

		mCurrentPhotoPath = image.getAbsolutePath();

		return image;
	}

	String getLastCaptureFile() {
		String lastCaptureFile = "";
		// Looks in Pictures/CloudVehicle/Picture on external storage. An absent or empty folder
		// yields an empty string, which keeps the slot counted as missing.
		File dir1 = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"CloudVehicle/Picture");
		try {
			dir1.createNewFile();
		} catch (IOException e) {
		}

		if (!dir1.exists()) {
			lastCaptureFile = "";
		} else {
			File[] picPathArray = dir1.listFiles();
			if (picPathArray.length > 0) {
				// The comparator sorts oldest first, so the last element is the most recently
				// modified file.
				Arrays.sort(picPathArray,
						new UserRegisterIdPicActivity.CompratorByLastModified());
				lastCaptureFile = picPathArray[picPathArray.length - 1]
						.getPath();
			} else {
				lastCaptureFile = "";
			}
		}

		return lastCaptureFile;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ContentResolver resolver = getContentResolver();
		if (requestCode == 22) {
			// -1 is Activity.RESULT_OK. Any other result deletes the file prepared for the
			// capture.
			if (resultCode == -1) {
				Intent intent = new Intent();
				if (mTag == 1) {
					// The path stored for submission is the newest file in the picture folder,
					// while m1 keeps the camera's target path for the viewer.
					mLastPicPath1 = getLastCaptureFile();
					m1 = mCurrentPhotoPath;

					// The slot stops responding to taps, so later retakes go through photo1. Its
					// width becomes MATCH_PARENT (-1) and its height screenWidth2.
					mFrontphoto.setClickable(false);
					mFrontphoto
							.setLayoutParams(new LinearLayout.LayoutParams(
									-1, screenWidth2));

					Bitmap phoneUpThumb = ImageConversion.getimage1(mLastPicPath1);
					mFrontphoto.setImageBitmap(phoneUpThumb);
					
					phone1.setVisibility(View.VISIBLE);
					boostPic1.setVisibility(View.VISIBLE);
				}
				if (mTag == 4) {
					// Mirrors the first slot for the second one, using mLastPicPath4, m2, phone2
					// and boostPic2.
					mLastPicPath4 = getLastCaptureFile();
					m2 = mCurrentPhotoPath;

					mPeoplephoto.setClickable(false);
					mPeoplephoto.setLayoutParams(new LinearLayout.LayoutParams(-1,
							screenWidth2));
					Bitmap phoneUpThumb = ImageConversion.getimage1(mLastPicPath4);
					mPeoplephoto.setImageBitmap(phoneUpThumb);
					phone2.setVisibility(View.VISIBLE);
					boostPic2.setVisibility(View.VISIBLE);
				}

			} else {
				PictureUtil.deleteTempFile(mCurrentPhotoPath);
			}
		}

	}



	public void showSDk() {
		Dialog dialog;

		AlertDialog.Builder alert = new AlertDialog.Builder(mContext)
				.setTitle("提示")
				.setMessage(
						"  拍照可用储存空间偏低，如出现拍照结束无法返回，请清理图片、系统缓存或者调低拍照分辨率后再试")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
							}
						});
		dialog = alert.create();
		dialog.show();

	}

	/**
	 * Multiplies available blocks by block size, then integer-divides by 1024 twice. For example,
	 * 500 blocks of 4096 bytes is 2,048,000 bytes, which truncates to 1 MB.
	 */
	public long getSDFreeSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(path.getPath());
		long blockSize = sf.getBlockSize();
		long freeBlocks = sf.getAvailableBlocks();
		
		return freeBlocks * blockSize / 1024 / 1024;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open enlarged sample and otherwise finishes. Returning false leaves
		// every key event unconsumed.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(mEnlargeImage_layout.getVisibility() == View.VISIBLE){
				mEnlargeImage_layout.setVisibility(View.GONE);
			}else{
				
				finish();
			}
				

		}

		return false;
	}

	private void showSubmitSuccessfulDialog(String message) {
		// Interaction mode 0 and a null second argument are passed straight to CustomAlertDialog.
		// The positive button dismisses it, opens HomeActivity and finishes this screen.
		final CustomAlertDialog ad = new CustomAlertDialog(mContext, null);
		ad.setInteractionMode(0);
		ad.setTitle("提交成功");
		ad.setMessage("       感谢您的申请，我们将尽快对您提交的申请进行审核。审核通过后，将由邮政部门上门收取业务办理所需资料，请您提前准备好以下资料：\n"
				+ "1、申请人《居民身份证》原件、复印件\n"
				+ "2、《机动车交通事故责任强制保险凭证》公安交管部门留存联原件（含代缴车船税纳税凭，保险已生效且在有效期内）\n"
				+ "3、机动车行驶证正、副本原件\n" + "4、机动车行驶证正反面复印件\n");
		ad.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ad.dismiss();
						final Intent intent = new Intent();
						intent.setClass(mContext, HomeActivity.class);
						startActivity(intent);
						finish();

					}
				});
	}

	static class CompratorByLastModified implements Comparator<File> {
		public int compare(File f1, File f2) {
			// Only the sign of the difference is returned, so large timestamp gaps never overflow
			// an int result.
			long diff = f1.lastModified() - f2.lastModified();
			if (diff > 0)
				return 1;
			else if (diff == 0)
				return 0;
			else
				return -1;
		}
	}

	protected class NormalBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only intents carrying USER_ISDADI_POST_INTENT as their flag are handled. Any other
			// broadcast on this action is ignored.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String intentFlag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(intentFlag)
						&& intentFlag.equals(vConstants.USER_ISDADI_POST_INTENT)) {
					String result = null;

					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String response = intent
								.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						HttpResp jResponse = Json2Bean
								.httpResponseParsor01(response);

						// An isSuccessful value of 1 opens the success dialog. Any other value
						// shows the server's message. A missing response extra shows a
						// network-error text.
						if (jResponse.getIsSuccessful() == 1) {
							result = "提交成功";
							showSubmitSuccessfulDialog(null);

						} else {
							result = jResponse.getMessage();
						}
					} else {
						result = "网络错误";
					}

					// These steps run for every handled result, success or not. They close the
					// progress dialog, re-enable the next button and toast the result text.
					uiHelper.dismissProgressDialog();
					mNext.setEnabled(true);
					mNext.setFocusable(true);
					Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();

				}
			}
		}
	}

    private void setupWorkerFragmentIfNeeded() {
        if (mWorkerFragment == null) {
            // Reuses a worker already attached under the tag instead of adding a second one. The
            // field is set right away, even though the commit is applied asynchronously.
            mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
            if (mWorkerFragment == null) {
                mWorkerFragment = new GenericWorkerFragment();
                getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
            }
        }
    }

}
