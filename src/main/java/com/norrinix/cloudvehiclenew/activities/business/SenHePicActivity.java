/*
 * Lets the user photograph the front and back of an ID card with the camera app, shows previews,
 * and hands the photo paths on to CompulsoryInsuranceActivity. A capture button in onClick sets
 * mTag and launches the camera with request code 23. onActivityResult then uses mTag to decide
 * which slot gets the newest file from the picture folder and its preview. onResume runs again
 * after the camera returns, and enables the Next button only once both path fields are non-empty.
 * A connectivity receiver is registered in onCreate and released in onDestroy.
 */
package com.norrinix.cloudvehiclenew.activities.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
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

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.userregister.SimpleSampleActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.UserRegisterIdPicActivity;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.ImageConversion;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import roboguice.activity.RoboFragmentActivity;

public class SenHePicActivity extends RoboFragmentActivity implements
		View.OnClickListener {
	private LinearLayout mNext;

	private TextView textTitle;

	private ImageView boostPic1;
	private ImageView boostPic2;
	private ImageView phone1;

	private ImageView phone2;

	/**
	 * Stays "" until a successful capture with mTag 1; onResume treats "" as "not taken yet", and
	 * getLastCaptureFile can also return "" when the folder is empty or missing.
	 */
	private String mLastPicPath1 = "";// 第一张照片路径
	private String mLastPicPath2 = "";// 第二张照片路径

	// 粗体的标题
	private TextView title;

	// 标题
	private TextView text;

	private ImageView mFrontphoto;
	private ImageView mPeoplephoto;

	private FrameLayout mEnlargeImage_layout;
	private ImageView mEnlarge_image;
	private TextView closeText;
	private ImageView mcheckPhoto_one;
	private ImageView mcheckPhoto_three;


	private String mPhotoPath1, mPhotoPath2;
	/**
	 * Set by createImageFile just before each camera launch; onActivityResult decodes the preview
	 * from it, or deletes it when the capture is cancelled.
	 */
	private String mCurrentPhotoPath;// 拍摄的照片路径

	/**
	 * onActivityResult acts on 1 (front side) and 4 (back side); the value must be set before the
	 * camera result arrives, which it is since the result is delivered asynchronously after
	 * onClick returns.
	 */
	private int mTag;// 新添加的拍摄后的标示（代表那个按钮被点击）

	/**
	 * Recomputed on every resume; screenWidth2 becomes the preview height, e.g. a 1080 px wide
	 * screen gives 1080*3/5 = 648 px.
	 */
	private int screenWidth, screenWidth1, screenWidth2; // 屏幕宽度及其1/4、3/5
	private int mScreenW;// 屏幕密度
	private NetworkStateReceiver networkStateReceiver;
	private Bundle baseInfoBundle;// 从上个activty传入的基本信息Bundle
	private String agentNumber = "";
	private ImageView mback;
	/**
	 * Makes the low-storage warning in onResume appear only on the first resume of this instance.
	 */
	private boolean takePic = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, otherwise the window feature can no longer be
		// requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_shenhe_id_pic);

		networkStateReceiver = new NetworkStateReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkStateReceiver, mFilter);
		initLayout();

		// 从上个activty传入的基本信息Bundle
		baseInfoBundle = new Bundle();
		// The caller must pass a "baseInfoBundle" extra; the next line reads from it without a
		// null check, and the same bundle is forwarded unchanged when Next is pressed.
		baseInfoBundle = this.getIntent().getBundleExtra("baseInfoBundle");
		agentNumber = baseInfoBundle.getString("AgentNumber");

		// A non-empty agent number switches the heading to ask for the agent's ID card instead of
		// the applicant's.
		if (!TextUtils.isEmpty(agentNumber)) {
			textTitle.setText("请拍摄上传代理人身份证照片");
		} else {
			textTitle.setText("请拍摄上传身份证照片");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		mScreenW = dm.densityDpi;
		screenWidth1 = screenWidth / 4;
		screenWidth2 = (screenWidth * 3) / 5;
		// Both sides are required: with either path still "", Next is greyed out and ignores
		// clicks.
		if ("".equals(mLastPicPath1) || "".equals(mLastPicPath2)) {
			mNext.setBackgroundResource(R.drawable.btn_disabled_rounded);
			mNext.setEnabled(false);
			mNext.setClickable(false);
		} else {
			mNext.setBackgroundResource(R.drawable.btn_enabled_rounded);
			mNext.setEnabled(true);
			mNext.setClickable(true);
		}
		if (takePic) {
			// The threshold is 2 whole megabytes as returned by getSDFreeSize, so anything under 2
			// MB, including integer-truncated values like 1.9 MB, triggers the warning.
			if (getSDFreeSize() < 2) {
				showSDk();
			}
			takePic = false;
		}

	}
	/**
	 * Activity关闭时释放网络监听
	 */
	@Override
	protected void onDestroy() {
		if (this.networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
		}
		super.onDestroy();
	}

	public void initLayout() {
		// Relies on setContentView having already inflated the layout, as done in onCreate.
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
		mNext = (LinearLayout) findViewById(R.id.next);

		mEnlargeImage_layout = (FrameLayout) findViewById(R.id.enlarge_image_layout);
		closeText = (TextView) findViewById(R.id.closeText);

		title.setText("上传身份证");
		mback.setOnClickListener(this);

		mFrontphoto.setVisibility(View.VISIBLE);
		mPeoplephoto.setVisibility(View.VISIBLE);

		mFrontphoto.setOnClickListener(this);
		mPeoplephoto.setOnClickListener(this);

		boostPic1.setOnClickListener(this);
		boostPic2.setOnClickListener(this);

		phone1.setOnClickListener(this);
		phone2.setOnClickListener(this);
		// Retake and zoom icons stay hidden until onActivityResult has a photo for their side.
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
	 * Builds the target file path, passes it as EXTRA_OUTPUT so the camera writes there, and uses
	 * request code 23, which onActivityResult matches; if creating the file path throws, the
	 * camera is not started and mTag is still set by the caller.
	 */
	public void takePhoto() {
		// 创建选择照相的的Intent
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			File f = createImageFile();
			Uri imageFileUri = Uri.fromFile(f);

			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
			startActivityForResult(takePictureIntent, 23);
		} catch (IOException e) {
			// Error occurred while creating the File
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {

		// Shared only by the two zoom cases, which open SimpleSampleActivity with the stored path;
		// its result (code 0) is ignored because onActivityResult only handles 23.
		Intent intent = new Intent();
		switch (v.getId()) {
		// Shows a sample photo of the card's front in the full-screen overlay; tapping the overlay
		// or closeText hides it again.
		case R.id.check_photo_one:
			// 表1案例
			mEnlargeImage_layout.setVisibility(View.VISIBLE);
			mEnlarge_image.setImageResource(R.drawable.positive_papers);
			break;
		// First capture of the front side; without mounted external storage the dialog closes the
		// activity instead.
		case R.id.frontphoto:
			// 拍照
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				takePhoto();
				mTag = 1;
			} else {
				showDialog1();
			}
			break;
		// Retake button for the front side; it launches the camera without the storage check done
		// for the first capture.
		case R.id.photo1:
			// 拍照
			takePhoto();
			if (ExistSDCard()) {
			} else {
			}
			mTag = 1;
			break;
		case R.id.boost_pic1:

			intent.putExtra("image", mLastPicPath1);
			intent.setClass(this, SimpleSampleActivity.class);
			this.startActivityForResult(intent, 0);

			break;
		case R.id.nofrontphoto:
			// 拍照
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				takePhoto();
				mTag = 2;
			} else {
				showDialog1();
			}
			break;
		case R.id.check_photo_three:
			// 表3案例
			mEnlargeImage_layout.setVisibility(View.VISIBLE);
			mEnlarge_image.setImageResource(R.drawable.opposite_papers);

			break;
		// First capture of the back side, using tag 4 so onActivityResult fills the second slot.
		case R.id.peoplephoto:
			// 拍照
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {// 有内存卡
				takePhoto();
				mTag = 4;
			} else {
				showDialog1();
			}
			break;
		case R.id.photo4:
			// 拍照
			takePhoto();
			mTag = 4;
			break;
		case R.id.boost_pic3:

			intent.putExtra("image", mLastPicPath2);
			intent.setClass(this, SimpleSampleActivity.class);
			this.startActivityForResult(intent, 0);

			break;
		case R.id.enlarge_image_layout:
			// 隐藏图片
			mEnlargeImage_layout.setVisibility(View.GONE);
			break;
		case R.id.closeText:
			// 隐藏图片
			mEnlargeImage_layout.setVisibility(View.GONE);
			break;
		// Only reachable once onResume has enabled the button, i.e. both paths are non-empty; the
		// paths travel under the keys IdCardFrontImg and IdCardBackImg.
		case R.id.next:
			Bundle imageBundle = new Bundle();
			imageBundle.putString("IdCardFrontImg", mLastPicPath1);
			imageBundle.putString("IdCardBackImg", mLastPicPath2);

			// 下个界面的Intent
			Intent nextIntent = new Intent();
			nextIntent.putExtra("peopleBundle", imageBundle);
			nextIntent.putExtra("baseInfoBundle", baseInfoBundle);
			nextIntent.setClass(this, CompulsoryInsuranceActivity.class);
			startActivity(nextIntent);
			break;

		case R.id.back:
			finish();
			break;
		}
	}

	// 显示未找到可用内存的Dialog，确定后关闭界面
	public void showDialog1() {
		// Confirming this dialog finishes the activity, since no photo can be stored.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("        未找到可用内存")
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int whichButton) {

								finish();
							}
						}).create().show();
	}

	// 拍照可用存储空间偏低，如出现拍照结束无法返回，请清理图片、系统缓存或者调低拍照分辨率后再试
	public void showSDk() {
		// Purely informative: the button only dismisses the dialog and the user may still take
		// photos.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(
						"  拍照可用储存空间偏低，如出现拍照结束无法返回，请清理图片、系统缓存或者调低拍照分辨率后再试")
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int whichButton) {

							}
						}).create().show();
	}

	/**
	 * 照相新建文件
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		// The timestamp has one-second precision, so two captures within the same second map to
		// the same file name; the file itself is written by the camera app, not here.
		String imageFileName = "shenqing_" + timeStamp + ".jpg";
		File image = new File(PictureUtil.getAlbumDir(), imageFileName);
		mCurrentPhotoPath = image.getAbsolutePath();

		return image;
	}

	/**
	 * 返回照片目录中最后修改的文件的全路径名
	 */
	String getLastCaptureFile() {
		// Scans Pictures/CloudVehicle/Picture on public external storage and returns the most
		// recently modified entry, or "" when nothing is found.
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"CloudVehicle/Picture");
		try {
			mediaStorageDir.createNewFile();
		} catch (IOException e) {

		}
		if (!mediaStorageDir.exists())
			return "";

		File[] result = mediaStorageDir.listFiles();
		if (result == null || result.length <= 0)
			return "";

		// The comparator sorts in ascending modification time, so the last element is the newest
		// file.
		Arrays.sort(result, new UserRegisterIdPicActivity.CompratorByLastModified());
		return result[result.length - 1].getPath();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		this.getContentResolver();
		if (requestCode == 23) {
			// On cancel or failure the prepared file is deleted and the stored paths stay as they
			// were, so Next keeps its previous state.
			if (resultCode != Activity.RESULT_OK) {
				PictureUtil.deleteTempFile(mCurrentPhotoPath);
				return;
			}
			Intent intent = new Intent();
			if (mTag == 1) {
				mLastPicPath1 = getLastCaptureFile();
				mPhotoPath1 = mCurrentPhotoPath;
				// Once a photo exists the large image stops reacting to taps; retakes go through
				// the photo1 button shown below.
				mFrontphoto.setClickable(false);
				// Width fills the parent and the height is 3/5 of the screen width as computed in
				// onResume.
				mFrontphoto.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, screenWidth2));
				mFrontphoto.setImageBitmap(ImageConversion
						.getimage1(mCurrentPhotoPath));
				phone1.setVisibility(View.VISIBLE);
				boostPic1.setVisibility(View.VISIBLE);

			}

			if (mTag == 4) {
				mLastPicPath2 = getLastCaptureFile();
				mPhotoPath2 = mCurrentPhotoPath;
				mPeoplephoto.setClickable(false);
				mPeoplephoto.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, screenWidth2));
				mPeoplephoto.setImageBitmap(ImageConversion
						.getimage1(mCurrentPhotoPath));
				phone2.setVisibility(View.VISIBLE);
				boostPic2.setVisibility(View.VISIBLE);

			}
		}
	}

	private boolean ExistSDCard() {
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	// 返回SD卡可用空间（MB）
	public long getSDFreeSize() {
		// Free bytes = available blocks times block size, then integer division to MB; e.g. 500
		// blocks of 4096 bytes is 2,048,000 bytes, which is 2000 KB and so 1 MB.
		File path = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(path.getPath());
		long blockSize = sf.getBlockSize();
		long freeBlocks = sf.getAvailableBlocks();
		return (freeBlocks * blockSize) / 1024 / 1024;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the Back key: it first closes an open sample overlay, otherwise it closes
		// the activity; false is returned for all keys.
		if (keyCode == 4) {
			if (mEnlargeImage_layout.getVisibility() == View.VISIBLE) {
				mEnlargeImage_layout.setVisibility(View.GONE);
			} else {
				finish();
			}
		}
		return false;

	}

	/**
	 * Orders files by last-modified time, oldest first; returning only -1, 0 or 1 avoids narrowing
	 * the long difference to an int, which could flip the sign for large gaps.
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
}
