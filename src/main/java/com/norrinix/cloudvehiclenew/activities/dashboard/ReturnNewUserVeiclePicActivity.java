/*
 * Lets the user retake one or both vehicle licence photos that a review flagged, then resubmit the
 * vehicle record. Intent extras give the plate, the two stored photo URLs and a flag per photo. A
 * true flag marks that frame with the wrong-state look and shows its retake button. Camera results
 * replace the stored URL with the newest local capture file. Submitting checks that every flagged
 * photo was retaken, then sends the trimmed extras and the new paths through a worker fragment.
 * The server response comes back as a broadcast named after this activity, and the receiver shows
 * a success dialog or the error text.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.minephone.volley.MQuery;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class ReturnNewUserVeiclePicActivity extends RoboFragmentActivity implements OnClickListener {
	private UserInformation userInfo;// 申请人信息
	private VehicleLicenseBaseInfo vehicleInfo;// 机动车信息
	List<VehicleLicenseBaseInfo> vehicleInfoAdapter;// 数据库值
	private Context mContext = this;
	/**
	 * Starts as the stored server URL from the intent extras and becomes a local file path after a
	 * successful capture; checkPicturesValid and the magnifier both compare it with the original
	 * extra to tell which case applies.
	 */
	private String mLastPicPath1 = "";// 上次拍照路径
	private String mLastPicPath2 = "";// 上次拍照路径
	private String bindingPic1;
	private String bindingPic2;
	private Bundle carBundle;// 车辆信息
	private String carNumber;// 用户输入的车牌号码
	private String carPlateTyper; // 用户的车牌号的类型
	private String Pic1;
	private String Pic2;
	private Bundle userCarBundle;// 用户申请绑定机动车信息
	private String mCarTypeStr;// 车辆类型
	private String mCarmarkStr;// 机动车住码
	private String mLicenceNumberStr;// 机动车牌照编号
	private String mRegisterdateStr;// 注册日期
	private String mCurrentPhotoPath;// 照片存在地址
	private PopupWindow popupWindow;
	@InjectView(R.id.magnifying1)
	ImageView magnifying1;
	@InjectView(R.id.magnifying2)
	ImageView magnifying2;
	@InjectView(R.id.frame)
	FrameLayout frame;
	@InjectView(R.id.frame1)
	FrameLayout frame1;
	@InjectView(R.id.frame_one)
	FrameLayout frame_one;
	@InjectView(R.id.imag_judge)
	ImageView imag_judge;
	@InjectView(R.id.imag_judge2)
	ImageView imag_judge2;
	@InjectView(R.id.textView)
	TextView mTextView;
	@InjectView(R.id.clicksee)
	TextView clicksee;
	@InjectView(R.id.clicksee2)
	TextView clicksee2;
	@InjectView(R.id.picture)
	ImageView picture;
	@InjectView(R.id.picture1)
	ImageView picture1;
	@InjectView(R.id.shotcarpriture)
	ImageView mShotCarPriture;
	@InjectView(R.id.shotcarpriture1)
	ImageView mShotCarPriture1;
	@InjectView(R.id.sumit)
	TextView mSumit;
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.Audit_error1)
    TextView Audit_error1;
	@InjectView(R.id.Audit_error2)
	TextView Audit_error2;
	@InjectView(R.id.title)
	TextView title;
	RuntimeExceptionDao<VehicleLicenseBaseInfo, Integer> vehicleInfoDaoA;
	private int VehicleId = 0;
	/**
	 * Set just before shotphoto to 1 or 2, so onActivityResult knows which of the two slots the
	 * returned photo fills.
	 */
	private int shotPictureTag;// 拍照标记
	/**
	 * Chooses which sample drawable ininShowPicture loads: 1 for clicksee and 2 for clicksee2.
	 */
	private int mSmaplePictureTag;// 示例图标记
	/**
	 * Despite its name this is three fifths of the display width, and it is used as the height of
	 * both photo views.
	 */
	private int screenWidth;// 屏幕宽度
	/**
	 * Matches runs of CJK unified ideographs (U+4E00 to U+9FA5); encode URL-encodes only these
	 * runs.
	 */
	static private String zhPattern = "[\\u4e00-\\u9fa5]+";
	private GenericWorkerFragment mWorkerFragment;
	private NetworkStateReceiver networkStateReceiver;// 监听网络接收器
	private DbHelper mDbHelper;
	private UiHelper uiHelper;
	private Boolean backPic = true;
	private Boolean backPic1 = true;

	/**
	 * When true, this photo must be retaken before submit, and only then is its new path sent; the
	 * value is overwritten from the intent extras in getCarBundler.
	 */
	private Boolean isRight1 =true;//第一张图片是否正确;
	private Boolean isRight2 = true;//第二张图片是否正确

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The injected views are usable only after the content view is set, so title.setText must
		// come after this call.
		setContentView(R.layout.new_retrun_vehicle_pic);
		title.setText("机动车信息");
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a width of 1080 px gives (int)(1080 * 0.6) = 648 px.
		screenWidth = (int) (dm.widthPixels * (float) 3 / 5);
		// Left null so that initDBHelper in onResume acquires the helper; onPause releases it, so
		// it is held only while the activity is in the foreground.
		mDbHelper = null;// 初始化数据库资源
		initLayout();
		// Needs the views already wired by initLayout and screenWidth already computed, because it
		// sizes the pictures and sets their state from the extras.
		getCarBundler();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		setupWorkerFragmentIfNeeded();// 初始化服务接口
		// The null checks keep repeated onResume calls from registering twice; both receivers stay
		// registered until onDestroy, so broadcasts also arrive while the activity is paused.
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStateReceiver, mFilter);
		}
		if (userRegisterVehiclePicReceiver == null) {
			userRegisterVehiclePicReceiver = new UserRegisterVehiclePicReceiver();
			// The action is this activity's class name, the same string given to startAsync on
			// submit, so the receiver hears only replies to this screen's requests.
			registerReceiver(userRegisterVehiclePicReceiver, new IntentFilter(getComponentName().getClassName()));
		}
		initDBHelper();// 初始化数据库帮助类

		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
	}

	@Override
	protected void onPause() {
		// uiHelper is nulled here and rebuilt in onResume; the receiver checks it for null because
		// a reply can arrive while paused.
		uiHelper.killProgressDialog();
		uiHelper = null;

		if (mDbHelper != null) {
			// Balances the getHelper call in initDBHelper; after this the field is null, so
			// InsetDataBase must not run until the next onResume.
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		if (userRegisterVehiclePicReceiver != null) {
			unregisterReceiver(userRegisterVehiclePicReceiver);
			userRegisterVehiclePicReceiver = null;
		}
		super.onDestroy();
	}

	private void initDBHelper() {
		if (mDbHelper == null) {
			mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
		}
	}

	// 获取车辆认证返回值
	private void getCarBundler() {
		// Requires the launching intent to carry extras; getExtras returns null otherwise and the
		// next line throws.
		carBundle = getIntent().getExtras();
		carNumber = carBundle.getString("carNumber");
		isRight1 = carBundle.getBoolean("IsVehicleLicenseImgUrl");
		mLastPicPath1 = carBundle.getString("VehicleLicenseImgUrl");
		carBundle.getString("NoteVehicleLicenseImgUrl");
		
		isRight2 = carBundle.getBoolean("IsVehicleLicenseBackupImgUrl");
		mLastPicPath2 = carBundle.getString("VehicleLicenseBackupImgUrl");
		carBundle.getString("NoteVehicleLicenseBackupImgUrl");
		
		// A true flag shows the wrong-state frame and icon and the tap-to-retake overlay; a false
		// flag shows the accepted state and hides the overlay, so that photo cannot be retaken
		// from its frame.
		if(isRight1){
			frame_one.setBackgroundResource(R.drawable.photo_wrong_link);
			imag_judge.setImageResource(R.drawable.wrong_icon2);//右侧图标
			mShotCarPriture.setVisibility(View.VISIBLE);//点击框框拍照

		}else{
			frame_one.setBackgroundResource(R.drawable.photo_right_link);
			imag_judge.setImageResource(R.drawable.right_icon2);//右侧图标
			mShotCarPriture.setVisibility(View.GONE);//隐藏掉点击框框拍照
		}
		
		if(isRight2){
			frame1.setBackgroundResource(R.drawable.photo_wrong_link);
			mShotCarPriture1.setVisibility(View.VISIBLE);
			imag_judge2.setImageResource(R.drawable.wrong_icon2);
		}else{
			frame1.setBackgroundResource(R.drawable.photo_right_link);
			mShotCarPriture1.setVisibility(View.GONE);
			imag_judge2.setImageResource(R.drawable.right_icon2);
		}
		
		
		picture.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenWidth));
		picture.setPadding(5, 5, 5, 5);
		// Disabled so a tap on the stored image does nothing; retakes for flagged photos go
		// through the overlay buttons instead.
		picture.setEnabled(false);
		picture1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenWidth));
		picture1.setPadding(5, 5, 5, 5);
		picture1.setEnabled(false);
		
	
		
		try {//显示照片
			
			// The stored URL may hold spaces or Chinese characters, so it is escaped before
			// loading; the loading drawable shows until it arrives and the failure drawable shows
			// if it fails.
			String tempurl = encode(mLastPicPath1,"utf-8");
			new MQuery(picture).id(R.id.picture).image(tempurl,R.drawable.loading,R.drawable.img_loading_fail,300);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		try {
			
			String tempurl = encode(mLastPicPath2,"utf-8");
			new MQuery(picture1).id(R.id.picture1).image(tempurl,R.drawable.loading,R.drawable.img_loading_fail,200);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Turns each space into '+' and then URL-encodes only the runs matched by zhPattern, leaving
	 * slashes, colons and ASCII as they are. Example: "a b/车.jpg" becomes "a+b/%E8%BD%A6.jpg",
	 * since the character is the three UTF-8 bytes E8 BD A6. A null str throws
	 * NullPointerException at replaceAll.
	 */
	public static String encode(String str, String charset) throws UnsupportedEncodingException{
		String s = str.replaceAll(" ", "+");
		Pattern p = Pattern.compile(zhPattern);
		Matcher m = p.matcher(s);
		StringBuffer b = new StringBuffer();
		while (m.find()) {
			// appendReplacement copies the unmatched text before each match and then the encoded
			// run, and appendTail adds whatever follows the last match.
			m.appendReplacement(b,
					java.net.URLEncoder.encode(m.group(0), charset));
		}
		m.appendTail(b);
		return b.toString();
	}

	public void initLayout() {
		mBack.setOnClickListener(this);
		mShotCarPriture.setOnClickListener(this); // 点击框框添加正面照
		mShotCarPriture1.setOnClickListener(this);
		mSumit.setOnClickListener(this);
		magnifying1.setOnClickListener(this);
		magnifying2.setOnClickListener(this);
		clicksee.setOnClickListener(this);
		clicksee2.setOnClickListener(this);
		picture.setOnClickListener(this);// 点击图片拍照
		picture1.setOnClickListener(this);
	}

	// 拍照
	public void shotphoto() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// createImageFile also stores the target path in mCurrentPhotoPath, which
			// onActivityResult deletes if the capture is cancelled; if the file cannot be created,
			// the IOException is logged and no camera is launched.
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
			// Request code 1 is the only code onActivityResult handles.
			startActivityForResult(takePictureIntent, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Builds vehicleInfo from the intent extras and the current photo paths; InsetDataBase
	 * persists whatever this last built, so it must run first.
	 */
	public void sumitRegisterInfo() {
		vehicleInfo = new VehicleLicenseBaseInfo();
		carPlateTyper = carBundle.getString("NoPlateTypeId");// 车牌类型
		// Replaces carPlateTyper with a readable plate type name when the code is 1 to 8, so
		// setPlateType receives the name rather than the code.
		getVehicleName(carPlateTyper);
		vehicleInfo.setPlateType(carPlateTyper);
		vehicleInfo.setPlateNumber(carNumber);
		String usageTypeId = "";
		if (carBundle.getString("VehicleUsageTypeId").equals("1")) {
			usageTypeId = "运营";
		} else if (carBundle.getString("VehicleUsageTypeId").equals("1")) {
			usageTypeId = "非运营";
		}
		vehicleInfo.setUseNature(usageTypeId);
		vehicleInfo.setVehicleModel(carBundle.getString("VehicleModel"));
		vehicleInfo.setEngineId(carBundle.getString("EngineId"));
		vehicleInfo.setVehicleIdentNumber(carBundle.getString("Vin"));
		vehicleInfo.setRegisterDate(carBundle.getString("RegoDate"));
		vehicleInfo.setVehicleFronPhoto(mLastPicPath1);
		vehicleInfo.setVehicleNegativePhoto(mLastPicPath2);
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.sumit: // 提交
			// Submission goes ahead only when checkPicturesValid passes, and it shows its own
			// toast when it fails.
			if (checkPicturesValid() && (mLastPicPath1 != "") && (mLastPicPath2 != "")) {
				
				uiHelper.showProgressDialog();
				
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				// The user name and plate travel as query parameters on the update endpoint, and
				// the other fields travel in the bundles.
				String url = new StringBuilder().append(globalStuff.getBaseUrl()).append("api/VehicleApi/PostUpdate")
						.append("?userName=").append(globalStuff.getLoggedInUserName()).append("&plateNumber=")
						.append(carNumber).toString();
				
				Bundle jsonPic = new Bundle();
			//移除不需要属性
				carBundle.remove("IsVehicleLicenseImgUrl");
				carBundle.remove("VehicleLicenseImgUrl");
				carBundle.remove("NoteVehicleLicenseImgUrl");
				carBundle.remove("IsVehicleLicenseBackupImgUrl");
				carBundle.remove("VehicleLicenseBackupImgUrl");
				carBundle.remove("NoteVehicleLicenseBackupImgUrl");
				carBundle.remove("carNumber");
               // Only flagged photos are sent, each under its original key, so an accepted photo
               // keeps its stored server copy.
               if(isRight1){
            	   jsonPic.putString("VehicleLicenseImgUrl", mLastPicPath1);
               }
               if(isRight2){
            	   jsonPic.putString("VehicleLicenseBackupImgUrl", mLastPicPath2);
               }
				mWorkerFragment.startAsync(url, getComponentName().getClassName(), vConstants.USER_VEHICLE_ERROR_IMFORT_SUBMIT,
						carBundle, jsonPic);
			} 
			break;
		case R.id.clicksee:
			mSmaplePictureTag = 1;
			ininShowPicture();
			// Focus lets the back key reach the popup; setting a background drawable is the usual
			// Android way to let touches outside dismiss it.
			popupWindow.setFocusable(true);// 设置弹出窗口可获取焦点
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(findViewById(R.id.frame));
			break;
		case R.id.picture: // 点击空图片执行拍照的逻辑
			shotPictureTag = 1;
			shotphoto();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.magnifying1: // 放大镜
			Intent inte = new Intent();
			inte.putExtra("image", mLastPicPath1);
			// The path still matches the original extra, so the image is the server copy; isWeb
			// tells the viewer to fetch it rather than read a local file.
			if(mLastPicPath1.equals(carBundle.getString("VehicleLicenseImgUrl"))){
				inte.putExtra("isWeb", 1);//网络照片
			}
			inte.setClass(mContext, SimpleSampleActivity.class);
			startActivity(inte);
			break;
		case R.id.shotcarpriture:
			// Unlike a tap on the picture, the overlay button also clears backPic before starting
			// the camera.
			backPic = false;
			shotPictureTag = 1;
			shotphoto();
			break;
		case R.id.clicksee2:
			mSmaplePictureTag = 2;
			ininShowPicture();
			popupWindow.setFocusable(true);// 设置弹出窗口可获取焦点
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(findViewById(R.id.frame));
			break;
		case R.id.picture1:

			shotPictureTag = 2;
			shotphoto();
			break;
		case R.id.shotcarpriture1:
			backPic1 = false;
			shotPictureTag = 2;
			shotphoto();
			break;
		case R.id.magnifying2:
			Intent intet = new Intent();
			intet.putExtra("image", mLastPicPath2);
			if(mLastPicPath2.equals(carBundle.getString("VehicleLicenseBackupImgUrl"))){
				intet.putExtra("isWeb", 1);//网络照片
			}
			intet.setClass(mContext, SimpleSampleActivity.class);
			startActivity(intet);
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Fails when a flagged photo's path still equals its original server URL, which means it was
	 * not retaken. The front photo is checked first, so at most one toast shows per tap.
	 */
	private Boolean checkPicturesValid(){
		
		if(isRight1 && mLastPicPath1.equals(carBundle.getString("VehicleLicenseImgUrl")))
		{
			Toast.makeText(mContext,"请重拍行驶证主页正面及副页正面后再提交",Toast.LENGTH_SHORT).show();
			return false;
		} 
		else if (isRight2 && (mLastPicPath2.equals(carBundle.getString("VehicleLicenseBackupImgUrl"))))
		{
			Toast.makeText(mContext,"请重拍行驶证户主页背面后再提交",Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	// 范例图片展示框
	private void ininShowPicture() {
		// The popup is rebuilt on every call at full display size; the callers set focus and
		// background afterwards and then show it.
		int mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		int mScreenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		View popupWindow_view1 = getLayoutInflater().inflate(R.layout.bindingseepicture, null, false);
		popupWindow = new PopupWindow(popupWindow_view1, mScreenWidth, mScreenHeight, true);
		popupWindow.setOutsideTouchable(true);
		ImageView showbigSample = (ImageView) popupWindow_view1.findViewById(R.id.showbigSample);
		TextView closeShowImage = (TextView) popupWindow_view1.findViewById(R.id.clickclose);
		// Tag 1 loads the back sample drawable and tag 2 the front one; any other value leaves the
		// image blank.
		if (mSmaplePictureTag == 1) {
			showbigSample.setBackgroundResource(R.drawable.vehiclebacksample);
		} else if (mSmaplePictureTag == 2) {
			showbigSample.setBackgroundResource(R.drawable.vehiclefrontsample);
		}
		LinearLayout layout = (LinearLayout) popupWindow_view1.findViewById(R.id.linearLayout);
		closeShowImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	// 申请成功提示
	private void succussDialog() {

		DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(mContext);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("    感谢您的申请，南宁市车辆管理所将于申请提交后的三个工作日内尽快为您完成审核。");
		dialog.setOnNegativeListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, NewsPersonalActivity.class);
				// CLEAR_TOP brings back an existing NewsPersonalActivity and finishes the
				// activities above it, this one included, instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		dialog.show();
	}

	protected class UserRegisterVehiclePicReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts with the submit flag are handled; anything else is ignored without a
			// toast.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag) && flag.equals(vConstants.USER_VEHICLE_ERROR_IMFORT_SUBMIT)) {
					String message;
					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String response = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						HttpResp httpResp = Json2Bean.httpResponseParsor(response);
						// IsSuccessful equal to 1 is success; any other value shows the server's
						// message text.
						if (httpResp.getIsSuccessful() == 1) {
							succussDialog();// "申请成功"
							// Sets a shared static flag that other screens can read to learn that
							// a submission succeeded.
							vConstants.SUCCESS_RETURN_FLAG = -1;
							message = vConstants.UI_MSG_POST_SUCCEEDED;
							
						} else {
							message = httpResp.getMessage();
						}
					} else {
						message = vConstants.UI_MSG_INTENT_ERROR;
					}
					// The progress dialog is dismissed on every outcome, success or error, but
					// only while uiHelper exists, that is, between onResume and onPause.
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				}

			}
		}
	}

	private UserRegisterVehiclePicReceiver userRegisterVehiclePicReceiver;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Code 4 is KEYCODE_BACK, which closes the screen; returning false for every key leaves
		// the default handling in place as well.
		if (keyCode == 4) {
			finish(); //finish这个Activity
		}
		return false;
	}

	private File createImageFile() throws IOException {
		// Second-resolution timestamps make the names unique, for example
		// sheqing_20240101_093000.jpg; two captures within the same second would share a name.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = format.format(new Date());
		String imageFileName = "sheqing_" + timeStamp + ".jpg";
		File image = new File(PictureUtil.getAlbumDir(), imageFileName);
		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	// 获取最后一次拍照的照片
	String getLastCaptureFile() {
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				vConstants.PICTURE_NAME);
		if (!mediaStorageDir.exists()) {
			return "";
		}
		File[] files = mediaStorageDir.listFiles();
		if (files == null || files.length <= 0) {
			return "";
		}
		// The sort is ascending by modification time, so the last element is the newest. Example:
		// times 100 and 200 put the 200 file last.
		Arrays.sort(files, new UserRegisterIdPicActivity.CompratorByLastModified());
		return files[files.length - 1].getPath();
	}

	static class CompratorByLastModified implements Comparator<File> {

		@Override
		public int compare(File lhs, File rhs) {
			// Taking the sign of the long difference, rather than casting it to int, keeps large
			// time gaps from overflowing; for example, 5000 minus 2000 is positive, so 1 is
			// returned.
			long f1 = lhs.lastModified() - rhs.lastModified();
			return f1 > 0 ? 1 : (f1 == 0 ? 0 : -1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// Slot 1 gets the newest capture, takes the accepted look and shows the magnifier;
				// the picture is then made unclickable so only the retake button opens the camera
				// again.
				if (shotPictureTag == 1) { // 行驶证第一张照片
					mShotCarPriture.setVisibility(View.VISIBLE);
					mTextView.setText("刚才拍的照片,如不清晰请重拍");
					mShotCarPriture.setImageResource(R.drawable.reshot);
					// This path replaces the server URL, which is what lets checkPicturesValid
					// pass for this slot later.
					mLastPicPath1 = getLastCaptureFile();
					if (mLastPicPath1 != null) {
						frame_one.setBackgroundResource(R.drawable.photo_right_link);
						imag_judge.setImageResource(R.drawable.right_icon2); //右侧图标
						picture.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenWidth));
						picture.setPadding(5, 5, 5, 5);
						magnifying1.setVisibility(View.VISIBLE);
						picture.setImageBitmap(PictureUtil.getSmallBitmap2(mLastPicPath1));
						picture.setClickable(false);
					} else {
						picture.setImageResource(R.drawable.img_loading_fail);
						magnifying1.setVisibility(View.GONE);
					}

				}
				// The second slot follows the same steps for the backup photo and magnifier 2.
				if (shotPictureTag == 2) { // 行驶证第二张照片
					picture1.setClickable(false);
					mLastPicPath2 = getLastCaptureFile();
					mShotCarPriture1.setVisibility(View.VISIBLE);
					mTextView.setText("刚才拍的照片,如不清晰请重拍");
					mShotCarPriture1.setImageResource(R.drawable.reshot);
					if (mLastPicPath2 != null) {
						frame1.setBackgroundResource(R.drawable.photo_right_link);
						imag_judge2.setImageResource(R.drawable.right_icon2);
						picture1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenWidth));
						picture1.setPadding(5, 5, 5, 5);
						magnifying2.setVisibility(View.VISIBLE);
						picture1.setImageBitmap(PictureUtil.getSmallBitmap2(mLastPicPath2));
					} else {
						picture.setImageResource(R.drawable.img_loading_fail);
						magnifying2.setVisibility(View.GONE);
					}
				}
				// The hint changes only when both slots hold a non-empty path.
				if ((mLastPicPath1 != "") && (mLastPicPath2 != "")) {
					mTextView.setText(R.string.phototext);
				}
			} else {
				// On cancel or failure the camera may have left an empty target file, so the file
				// created for this attempt is deleted.
				PictureUtil.deleteTempFile(mCurrentPhotoPath);
			}
		}
	}

	// 数据库插入选项时
	protected void InsetDataBase() {
		// Needs mDbHelper, which exists only between onResume and onPause, and a vehicleInfo built
		// by sumitRegisterInfo; ORMLite's RuntimeExceptionDao rethrows SQL errors as runtime
		// exceptions.
		RuntimeExceptionDao<VehicleLicenseBaseInfo, Integer> vehicleInfoDao = mDbHelper
				.getRuntimeDao(VehicleLicenseBaseInfo.class);
		vehicleInfoDao.create(vehicleInfo);
	}

	// 转换车牌类型
	private void getVehicleName(String cartype) {
		// Maps codes 1 to 8 to plate type names by overwriting carPlateTyper; any other code
		// leaves the raw value in place, and a null cartype throws here. Example: "2" becomes the
		// name for small cars.
		if (cartype.equals("1")) {
			carPlateTyper = "大型汽车";
		} else if (cartype.equals("2")) {
			carPlateTyper = "小型汽车";
		} else if (cartype.equals("3")) {
			carPlateTyper = "普通摩托车";
		} else if (cartype.equals("4")) {
			carPlateTyper = "轻便摩托车";
		} else if (cartype.equals("5")) {
			carPlateTyper = "低速车";
		} else if (cartype.equals("6")) {
			carPlateTyper = "挂车";
		} else if (cartype.equals("7")) {
			carPlateTyper = "教练汽车";
		} else if (cartype.equals("8")) {
			carPlateTyper = "警用摩托";
		}
	}

	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			// The fragment is looked up by tag first, so after the activity is recreated the
			// existing worker and its running request are reused rather than duplicated.
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(
					vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				// The worker has no UI and is added without a container view; commit is
				// asynchronous, but mWorkerFragment is set at once, so submit can call it straight
				// away.
				getSupportFragmentManager().beginTransaction()
						.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}
}
