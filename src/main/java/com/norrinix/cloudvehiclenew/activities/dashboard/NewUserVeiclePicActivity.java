/*
 * Runs an Android screen that collects two photos of a vehicle and submits them with vehicle
 * details passed in by the previous screen. Each photo slot launches the camera with request code
 * 1 and records which slot it was for; onActivityResult then takes the newest file in the shared
 * pictures folder as that slot's path and shows a thumbnail. Submit builds a
 * VehicleLicenseBaseInfo from the intent extras and hands the request to a headless worker
 * fragment. The fragment's answer comes back as a broadcast whose action is this activity's class
 * name; on success the vehicle is saved locally and a confirmation dialog is shown.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.userregister.SimpleSampleActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.UserRegisterIdPicActivity;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.daos.VehicleLicenseBaseInfoDao;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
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
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class NewUserVeiclePicActivity extends RoboFragmentActivity implements View.OnClickListener {
	private Context mContext = this;
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.shotcarpriture)
	ImageView mShotCarPriture;
	@InjectView(R.id.shotcarpriture1)
	ImageView mShotCarPriture1;
	@InjectView(R.id.textView)
	TextView mTextView;
	@InjectView(R.id.sumit)
	TextView mSumit;
	@InjectView(R.id.clicksee)
	TextView clicksee;
	@InjectView(R.id.clicksee2)
	TextView clicksee2;
	@InjectView(R.id.picture)
	ImageView picture;
	@InjectView(R.id.picture1)
	ImageView picture1;
	@InjectView(R.id.magnifying1)
	ImageView magnifying1;
	@InjectView(R.id.magnifying2)
	ImageView magnifying2;
	@InjectView(R.id.frame)
  FrameLayout frame;
	@InjectView(R.id.title)
	TextView title;
	@InjectView(R.id.Audit_error1)
	TextView Audit_error1;
	@InjectView(R.id.Audit_error2)
	TextView Audit_error2;
	
	/**
	 * Created and registered once in onResume and kept until onDestroy, so a reply that arrives
	 * while the screen is paused is still received.
	 */
	private VeichleBroadcastReceiver broadcastReceiver;
	
	private int mSmaplePictureTag; // 示例图像的标记，点击哪一个则加载哪一个
	
	
	private GenericWorkerFragment mWorkerFragment;
	private UiHelper uiHelper;
	private UserInformation userInfo;
	private VehicleLicenseBaseInfo vehicleInfo;
	/**
	 * Set by sumitRegisterInfo before the request is sent; the broadcast receiver completes and
	 * stores them only after the server reports success.
	 */
	List<VehicleLicenseBaseInfo> vehicleInfoAdapter;

	/**
	 * Set by createImageFile and read only to remove the file of a cancelled capture; the photo
	 * path used later comes from getLastCaptureFile instead.
	 */
	private String mCurrentPhotoPath;
	
	
	private String carNumber;
	/**
	 * Holds the plate type id from the extras at first, then the readable type name once
	 * getVehicleName has matched it.
	 */
	private String carNumbertyper;
	/**
	 * Extras of the launching intent; its remaining keys are sent to the worker fragment as the
	 * request data.
	 */
	private Bundle carBundle;
	/**
	 * Either 1 or 2. It records which photo slot the running camera capture belongs to, because
	 * the camera result itself does not say so.
	 */
	private int shotPictureTag;
	private PopupWindow popupWindow;

	/**
	 * An empty string means no photo has been taken for that slot yet; submitting is allowed only
	 * once both paths are non-empty.
	 */
	private String mLastPicPath1 = "";
	private String mLastPicPath2 = "";
	
	
	private Boolean backPic = true;
	private Boolean backPic1 = true;
	private String mCarTypeStr;
	
	/**
	 * Photo height in pixels, set to three fifths of the screen width, e.g. 1080 * 3 / 5 = 648.
	 */
	private int screenWidth;//空间宽度
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_register_vehicle_pic);
		title.setText("机动车信息");
		//注册全局异常捕捉
		CrashHandler crashHandler = CrashHandler.getInstance();  
        // Registered before the layout is wired so that failures during setup are also caught.
        crashHandler.init(this); 
        
		initLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 注册广播接收器
		if (this.broadcastReceiver == null) {
			this.broadcastReceiver = new VeichleBroadcastReceiver();
			IntentFilter mIntentFilter = new IntentFilter();
			// The action matches the name passed to startAsync in onClick, so this receiver gets
			// the worker's replies for this screen.
			mIntentFilter.addAction(this.getComponentName().getClassName());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// From Android 13 a dynamically registered receiver must state whether it is
				// exported; RECEIVER_NOT_EXPORTED accepts broadcasts from this app only.
				registerReceiver(this.broadcastReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(this.broadcastReceiver, mIntentFilter);
			}
		}

		setupWorkerFragmentIfNeeded();
		
		final DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels*3/5;
		// setup ui helper
		this.uiHelper = new UiHelper();
		this.uiHelper.setupProgressDialog(this);

		// Reads the extras again on each resume, so carNumber and carBundle are set before any
		// submit click.
		getCarBundler();
	}

	@Override
	protected void onPause() {
		// The progress dialog is closed here and uiHelper is set to null, which is why the
		// receiver checks for null before using it.
		this.uiHelper.killProgressDialog();
		this.uiHelper = null;
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
  @Override
  protected void onStop() {
    super.onStop();
  }

	@Override
	protected void onDestroy() {
		if (this.broadcastReceiver != null) {
			unregisterReceiver(this.broadcastReceiver);
			this.broadcastReceiver = null;
		}
		super.onDestroy();
	}

	private void getCarBundler() {
		// Any extras not removed here, such as the plate type, usage and VIN, are sent unchanged
		// with the request.
		this.carBundle = this.getIntent().getExtras();
		this.carNumber = carBundle.getString("carNumber");
		this.carBundle.remove("carNumber");
	}

	public void initLayout() {
		mBack.setOnClickListener(this);
		mShotCarPriture.setOnClickListener(this);
		mShotCarPriture1.setOnClickListener(this);
		mSumit.setOnClickListener(this);
		magnifying1.setOnClickListener(this);
		magnifying2.setOnClickListener(this);
		clicksee.setOnClickListener(this);
		clicksee2.setOnClickListener(this);

		picture.setOnClickListener(this);
		picture1.setOnClickListener(this);


	}


	// 拍照
	public void shotphoto() {
		// The camera writes its full-size image to the file given as EXTRA_OUTPUT; the result is
		// handled in onActivityResult under request code 1.
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
			// IOException is raised only by createImageFile, so when no file can be created the
			// camera is not started.
			startActivityForResult(takePictureIntent, 1);
	} catch (IOException e) {
			e.printStackTrace();
	}
	}

	// 单击提交
	public void sumitRegisterInfo() {
		GlobalStuff global = (GlobalStuff)getApplicationContext();  
		UserInformationDao userInformationDao = new UserInformationDao(mContext);
		userInfo = userInformationDao.getUserByAccount(global.getLoggedInUserName());
		vehicleInfo = new VehicleLicenseBaseInfo();
		carNumbertyper = this.carBundle.getString("NoPlateTypeId");
		// Turns the plate type id into a name before it is stored; an id outside 1 to 8 is stored
		// unchanged.
		getVehicleName(carNumbertyper);

		vehicleInfo.setPlateType(carNumbertyper);
		vehicleInfo.setPlateNumber(this.carNumber);

		String useNature = "";

		// A usage id of 2 is stored as operating and 1 as non-operating; any other id leaves the
		// field empty.
		if (this.carBundle.getString("VehicleUsageTypeId").equals("2")) {
			useNature = "运营";
		} else if (this.carBundle.getString("VehicleUsageTypeId").equals("1")) {
			useNature = "非运营";
		}
		vehicleInfo.setUseNature(useNature);
		vehicleInfo.setVehicleModel(carBundle.getString("VehicleModel"));// 车辆型号
		vehicleInfo.setEngineId(carBundle
				.getString("EngineId"));// 发动机型号
		vehicleInfo.setVehicleIdentNumber(carBundle
				.getString("Vin"));
		vehicleInfo.setRegisterDate(carBundle
				.getString("RegoDate"));// 注册日期
		// The two photo paths are stored locally as the local file paths, not as server URLs.
		vehicleInfo.setVehicleFronPhoto(mLastPicPath1);// 正面照片
		vehicleInfo.setVehicleNegativePhoto(mLastPicPath2);// 反面照片

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.sumit:
			if ( mLastPicPath1 != "" && mLastPicPath2 != "") {
				// The receiver dismisses this dialog when the worker replies.
				this.uiHelper.showProgressDialog1();
				sumitRegisterInfo();

				// Json的数据组成
				GlobalStuff globalStuff = (GlobalStuff) this.getApplicationContext();
				// With base URL B, user U and plate P, the request goes to B +
				// "api/VehicleApi/PostVehicle?userName=U&plateNumber=P".
				final String url = new StringBuilder()
						.append(globalStuff.getBaseUrl())
						.append("api/VehicleApi/PostVehicle").append("?userName=")
						.append(globalStuff.getLoggedInUserName()).append("&plateNumber=").append(this.carNumber).toString();
				Bundle jsonPic = new Bundle();
				jsonPic.putString("VehicleLicenseImgUrl", mLastPicPath1);
				jsonPic.putString("VehicleLicenseBackupImgUrl", mLastPicPath2);
				// The reply is broadcast with USER_VEHICLE_POST_INTENT as its flag, which the
				// receiver uses to tell this reply apart from others.
				this.mWorkerFragment.startAsync(url, getComponentName().getClassName(), vConstants.USER_VEHICLE_POST_INTENT, carBundle, jsonPic);
		  }else{
					Toast.makeText(mContext, "请拍摄完照片再提交", Toast.LENGTH_SHORT).show();
			  }
			break;

		// 点击查看示例图片
		case R.id.clicksee:
			// The tag must be set before ininShowPicture, which reads it to choose the sample
			// image.
			mSmaplePictureTag = 1; // 将示例图片标记置为1，在popupwindow的显示后需要做辨别
			ininShowPicture( ); // 显示popupwindow
			popupWindow.setFocusable(true);//让popupwindow获取焦点
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// A new popup is built on each click, so the settings on the previous lines apply only
			// to the popup that was just created.
			popupWindow.showAsDropDown(findViewById(R.id.frame));//显示示例图片
			break;

		// 点击照相
		case R.id.picture:
			shotPictureTag = 1;
			shotphoto();
			break;
		case R.id.back:
			finish();
			break;

		// 放大镜1
		case R.id.magnifying1:
			Intent inte = new Intent();
			// SimpleSampleActivity receives the stored file path and shows that photo in a larger
			// view.
			inte.putExtra("image",mLastPicPath1);
			inte.setClass(mContext,SimpleSampleActivity.class);
			startActivity(inte);
			break;
			
		// 重拍第一张照片
		case R.id.shotcarpriture:
			backPic = false;
			shotPictureTag = 1;
			shotphoto();
			break;

			// 点击查看第二张示例图片
		case R.id.clicksee2:
			mSmaplePictureTag = 2; // 将示例图片标记置为2
			ininShowPicture();
			popupWindow.setFocusable(true);//让popupwindow获取焦点
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(findViewById(R.id.frame));
			
			break;

			// 点击照相
		case R.id.picture1:
			shotPictureTag = 2;
			shotphoto();
			break;

		// 重拍第二张照片
		case R.id.shotcarpriture1:
			backPic1 = false;
			shotPictureTag = 2;
			shotphoto();
			break;

			case R.id.magnifying2:
				Intent intet = new Intent();
				intet.putExtra("image",mLastPicPath2);
				intet.setClass(mContext,SimpleSampleActivity.class);
				startActivity(intet);
				break;
		}
	}
	/**
	 * 初始化显示popup
	 */
	private void ininShowPicture( ){
		// 获取屏幕的宽高
		int mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		int mScreenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// 进行popupwindow界面的初始化
		View popupWindow_view1 = getLayoutInflater().inflate(
				R.layout.bindingseepicture, null, false);
		// The popup fills the whole screen and takes focus; the close text inside it is the
		// explicit way to dismiss it.
		popupWindow = new PopupWindow(popupWindow_view1,mScreenWidth, mScreenHeight, true);
		popupWindow.setOutsideTouchable(true);
		ImageView showbigSample = (ImageView) popupWindow_view1.findViewById(R.id.showbigSample);
		TextView closeShowImage = (TextView) popupWindow_view1.findViewById(R.id.clickclose);
		if (mSmaplePictureTag == 1) {
			showbigSample.setBackgroundResource(R.drawable.vehiclebacksample);
		} else if (mSmaplePictureTag == 2) {
			showbigSample.setBackgroundResource(R.drawable.vehiclefrontsample);
		}

		LinearLayout layout = (LinearLayout) popupWindow_view1.findViewById(R.id.linearLayout);
		closeShowImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow.dismiss();
			}
		});
	}

	private void succussDialog() {
		DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(mContext);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// The dialog can only be left through its negative button, which returns to
		// NewsPersonalActivity and clears the activities above it.
		dialog.setMessage("    感谢您的申请，南宁市车辆管理所将于申请提交后的三个工作日内尽快为您完成审核。");
		dialog.setOnNegativeListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mContext, NewsPersonalActivity.class);
				// CLEAR_TOP removes this screen and anything above NewsPersonalActivity if that
				// activity is already in the back stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		// Returning false for every key leaves the event unconsumed; for the back key the activity
		// has already been finished.
		return false;
	}
	
	//获取照片路径
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// The name is unique only to the second, so two captures started in the same second get
		// the same name.
		String imageFileName = "sheqing_" + timeStamp + ".jpg";
		File image = new File(PictureUtil.getAlbumDir(), imageFileName);
		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
  }
	
	/**获得最新的一个照片	 */
  String getLastCaptureFile()
  {    	
  	// Looks in a named subfolder of the public Pictures directory and returns an empty string when
  	// that folder does not exist.
  	File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),vConstants.PICTURE_NAME); 
  	if (!file.exists()) {
          return "";
      }
  	File[] files =file.listFiles();
  	if(files.length>0){ 
  		// Sorting oldest first puts the most recently modified file last, and that file is
  		// returned as the new photo.
  		Arrays.sort(files, new UserRegisterIdPicActivity.CompratorByLastModified());
  		return files[files.length-1].getPath();
  	}else{
  		return "";
  	}
  }
  
  /**
   * Orders files by modification time, oldest first. It returns only the sign of the difference,
   * because casting a long gap to int could overflow and flip the order.
   */
  static class CompratorByLastModified implements Comparator<File> {

        @Override
        public int compare(File f1, File f2) {
            long diff = f1.lastModified() - f2.lastModified();
            if(diff > 0)
                return 1;
           else if(diff == 0)
                return 0;
            else
                return -1;
        }
    }
	/**
	 *  照相结束后调用
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the only one used by shotphoto.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (shotPictureTag == 1) {
					mShotCarPriture.setVisibility(View.VISIBLE);
					mTextView.setText("刚才拍的照片,如不清晰请重拍");

					mShotCarPriture
							.setImageResource(R.drawable.reshot);
					
					// A retake overwrites this slot's path with the newest file, so the previous
					// photo is no longer referenced.
					mLastPicPath1 = getLastCaptureFile();//获取拍摄的照片
					
		  		if(mLastPicPath1!=null){
	  			// Gives the photo a fixed height equal to screenWidth and shows a scaled-down
	  			// bitmap, so the full-size image is never loaded into the view.
	  			picture.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenWidth));
	  			magnifying1.setVisibility(View.VISIBLE);
  				picture.setImageBitmap(PictureUtil.getSmallBitmap2(mLastPicPath1));
	  			// After the first capture the thumbnail no longer starts the camera; retakes go
	  			// through the reshoot button instead.
	  			picture.setClickable(false);
	  		}else{
	  			picture.setImageResource(R.drawable.img_loading_fail);
	  			magnifying1.setVisibility(View.GONE);
	  		}
				}
				if (shotPictureTag == 2) {
	  			picture1.setClickable(false);
					mLastPicPath2 = getLastCaptureFile();
					mShotCarPriture1.setVisibility(View.VISIBLE);
					mTextView.setText("刚才拍的照片,如不清晰请重拍");

					mShotCarPriture1.setImageResource(R.drawable.reshot);
					if(mLastPicPath2!=null){
						picture1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenWidth));
		  			magnifying2.setVisibility(View.VISIBLE);
		  			picture1.setImageBitmap(PictureUtil.getSmallBitmap2(mLastPicPath2));
		  		}else{
		  			picture1.setImageResource(R.drawable.img_loading_fail);
		  			magnifying2.setVisibility(View.GONE);
		  		}
				}

				// Once both slots hold a path, the hint changes to the text that tells the user
				// the photos are complete.
				if (mLastPicPath1 != "" && mLastPicPath2 != "") {
					mTextView.setText(R.string.phototext);
				}
			} else {
				// On a cancelled or failed capture only the file handed to the camera is passed for
				// deletion; the stored photos and their paths are kept.
				PictureUtil.deleteTempFile(mCurrentPhotoPath);
			}
		}
	}

	protected void InsetDataBase() {
		VehicleLicenseBaseInfoDao vehicleDao = new VehicleLicenseBaseInfoDao(mContext);
		// Receives the vehicleInfo built in sumitRegisterInfo, completed by the receiver with the
		// bound flag and the owning user.
		vehicleDao.add(vehicleInfo);
	}

	/*
	 * 传递车辆类型
	 */
	private void getVehicleName(String cartype) {
		// Ids 1 to 8 map to plate type names; this only changes carNumbertyper, and an unknown id
		// leaves it as it was.
		if (cartype.equals("1")) {
			carNumbertyper = "大型汽车";
		} else if (cartype.equals("2")) {
			carNumbertyper = "小型汽车";
		} else if (cartype.equals("3")) {
			carNumbertyper = "普通摩托车";
		} else if (cartype.equals("4")) {
			carNumbertyper = "轻便摩托车";
		} else if (cartype.equals("5")) {
			carNumbertyper = "低速车";
		} else if (cartype.equals("6")) {
			carNumbertyper = "挂车";
		} else if (cartype.equals("7")) {
			carNumbertyper = "教练汽车";
		} else if (cartype.equals("8")) {
			carNumbertyper = "警用摩托";
		}
	}

	protected class VeichleBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Shown as the toast whenever the flag matches but there is no response extra.
			String msg = vConstants.UI_MSG_INTENT_ERROR;

			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String intentFlag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				// The dialog is dismissed as soon as any flagged reply arrives, even one meant for
				// another request.
				if (uiHelper != null) {
					uiHelper.dismissProgressDialog();
				}
				if (!TextUtils.isEmpty(intentFlag) && intentFlag.equals(vConstants.USER_VEHICLE_POST_INTENT)) {
					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String result = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						HttpResp resp = Json2Bean.httpResponseParsor(result);
						// A success flag of 1 means the server accepted the vehicle; only then is
						// it stored locally and the confirmation dialog shown.
						if (resp.getIsSuccessful() == 1) {
							vehicleInfo.setIsBound(1);
							vehicleInfo.setUser(userInfo);
							InsetDataBase();
							succussDialog();
							// Sets a value shared through vConstants, where other screens can read
							// it.
							vConstants.SUCCESS_RETURN_FLAG = -1;
							if (uiHelper != null) {
								uiHelper.dismissProgressDialog();
							}
							msg = vConstants.UI_MSG_POST_SUCCEEDED;
						} else {
							// On failure the server's own message is shown as the toast.
							msg = resp.getMessage();
						}
					}
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	private void setupWorkerFragmentIfNeeded() {
		// setup the worker fragment if needed
		if (this.mWorkerFragment == null) {
			// Looks up the fragment by tag first, so one that survived a configuration change is
			// reused rather than added twice.
			this.mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (this.mWorkerFragment == null) {
				this.mWorkerFragment = new GenericWorkerFragment();
				// Added with a tag and no container, so the fragment has no UI and only runs
				// requests for this screen.
				getSupportFragmentManager().beginTransaction().add(this.mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}
}
