/*
 * Lets the user review a driving-licence photo that was already submitted and, when it was
 * rejected, take a new one and submit again. onCreate loads the server copy of the photo and the
 * local user and licence records. getIntents then marks the photo as accepted or rejected from a
 * flag in the launching intent. A new photo goes through the camera into a fixed file under the SD
 * root, and its path is kept in mLastPicPath1. Submitting hands the request to a retained worker
 * fragment, and the reply comes back as a broadcast. A successful reply updates the local licence
 * record and then shows a success dialog through messageHandler.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.userregister.SimpleSampleActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.UserRegisterIdPicActivity;
import com.norrinix.cloudvehiclenew.daos.DrivingLicenceBaseInfoDao;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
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
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/*
 *  提交驾驶证信息后驾驶证不符合(重新申请、修改图像)
 *  后重新上传
 */
public class PersonCenterCheckDriverPicActivity extends RoboFragmentActivity implements View.OnClickListener{
	
	private Context mContext = this;
	@InjectView(R.id.errorWrong) ImageView errorWrong;
	@InjectView(R.id.title) TextView mTitle;
	@InjectView(R.id.clicksee) TextView mClickSee;  //点击查看
	@InjectView(R.id.Goneframe) FrameLayout mGoneFrame;
	@InjectView(R.id.showbigSample) ImageView mShowbigSample;
	@InjectView(R.id.clickclose) ImageView mClickclose;
	@InjectView(R.id.takePhoto) ImageView mTakePhoto; //拍照
	@InjectView(R.id.enlargePhoto) ImageView mEnlargePhoto; //放大
	@InjectView(R.id.sumit_layout) LinearLayout mSumit_layout; //提交
	@InjectView(R.id.reTakePhoto) ImageView mReTakePhoto;   //照片不符合  重新拍照
	@InjectView(R.id.frame) FrameLayout frameLayout;
	@InjectView(R.id.back) ImageView mBack;
	@InjectView(R.id.linearlayout) LinearLayout mLinearLayout;  //拍照 和  放大的照片
	/**
	 * Not the screen width: it holds three fifths of the display width, which is used as the
	 * height of the photo view.
	 */
	private int screenWidth;
	private UserInformation user;				//用户
	private DrivingLicenceBaseInfo drivingLincence; //驾照基本类
	/**
	 * PicPath is a server-relative path that is appended to API_BASE_URI. The literal text "null"
	 * is treated the same as a missing path.
	 */
	private String accout,PicPath;			//账户名
	private String API_BASE_URI;
	private GenericWorkerFragment mWorkerFragment;
	/**
	 * mLastPicPath1 stays null until a capture succeeds. Once it is set, the enlarge button shows
	 * the local file and a rejected photo may be submitted.
	 */
	private String mLastPicPath1 ,mCurrentPhotoPath;
	/**
	 * Taken from "errorBundel" and defaults to true, so a missing flag is handled as an approved
	 * photo.
	 */
	private boolean picApproved;
	private NetworkStateReceiver networkStateReceiver;
	private UiHelper uiHelper;
	private PostErrorDriverService postErrorDriverService;
	/**
	 * Message 300 is sent only by the receiver after the local record has been updated, and it
	 * opens the success dialog.
	 */
	Handler messageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 300:
				DisplayDialog();
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checkdriverpic);
		initLayout();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, a display 1080 px wide gives 1080*3/5 = 648 px, so the photo view fills the
		// width and is 648 px tall.
		screenWidth = dm.widthPixels*3/5;
		mTakePhoto.setLayoutParams(new FrameLayout.LayoutParams(
			    FrameLayout.LayoutParams.MATCH_PARENT, screenWidth));
		GlobalStuff global = (GlobalStuff)this.getApplicationContext();
		API_BASE_URI = global.getBaseUrl();
		accout = global.getLoggedInUserName();
		// The launching intent must carry "databaseBundel", or this line throws. The receiver
		// reads the same bundle again to fill in the licence fields.
		PicPath = this.getIntent().getBundleExtra("databaseBundel").getString("picAddress");
		if(PicPath!=null&&!PicPath.equals("null")){
			MQuery q=new MQuery(mTakePhoto);
			q.id(R.id.takePhoto).image(API_BASE_URI+PicPath, R.drawable.loading,R.drawable.img_loading_fail);
		}
		// accout must already be set, because both DAO lookups search by that account name.
		getAccoutName();
		getDriverinfo();
		getIntents();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The worker fragment only exists after this call, so submit clicks depend on onResume
		// having run first.
		setupWorkerFragmentIfNeeded();
		if (networkStateReceiver == null) {
		    networkStateReceiver = new NetworkStateReceiver();
		    final IntentFilter mFilter = new IntentFilter();
		    mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		    // Registered once per resume. onPause unregisters it and clears the field so the next
		    // resume registers it again.
		    registerReceiver(networkStateReceiver, mFilter);
		}
		// Unlike the network receiver, this one stays registered through onPause until onDestroy,
		// so a reply that arrives while the activity is paused is still stored. That is why the
		// receiver checks uiHelper for null.
		if (postErrorDriverService == null) {
			postErrorDriverService = new PostErrorDriverService();
		    final IntentFilter mIntentFilter = new IntentFilter();
		    // The action is this class's full name, the same string passed to startAsync, so the
		    // worker's reply is routed back to this receiver.
		    mIntentFilter.addAction(getComponentName().getClassName());
		    registerReceiver(postErrorDriverService, mIntentFilter);
		}
		// A new helper is made on each resume because onPause kills its dialog and drops the
		// reference.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (networkStateReceiver != null) {
		    this.unregisterReceiver(networkStateReceiver);
		    networkStateReceiver = null;
		}
		uiHelper.killProgressDialog();
		uiHelper = null;
	}
	
	@Override
	protected void onDestroy() {
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
		}
		if (postErrorDriverService != null) {
			this.unregisterReceiver(postErrorDriverService);
			postErrorDriverService = null;
		}
		super.onDestroy();
	}
	
	private void getIntents(){
		picApproved = this.getIntent().getBundleExtra("errorBundel").getBoolean("pictureApproved",true);
		// For a rejected photo, the photo view itself is disabled, so a new capture can only start
		// from the retake button. For an approved photo, submit sends the licence data with no new
		// image.
		if(picApproved==false){
			errorWrong.setBackgroundResource(R.drawable.wrong_icon2);
			frameLayout.setBackgroundResource(R.drawable.photo_wrong_link);
			mEnlargePhoto.setVisibility(View.VISIBLE);
			mTakePhoto.setEnabled(false);
			mTakePhoto.setClickable(false);
			mReTakePhoto.setVisibility(View.VISIBLE);
		}else{
			errorWrong.setBackgroundResource(R.drawable.right_icon2);
			frameLayout.setBackgroundResource(R.drawable.photo_right_link);
			mTakePhoto.setEnabled(false);
			mTakePhoto.setClickable(false);
		}
	}
	
	private void initLayout(){
		mBack.setOnClickListener(this);
		mTitle.setText("驾驶证信息");
		mClickSee.setOnClickListener(this);
		mClickclose.setOnClickListener(this);
		mTakePhoto.setOnClickListener(this);
		mEnlargePhoto.setOnClickListener(this);
		mReTakePhoto.setOnClickListener(this);
		mSumit_layout.setOnClickListener(this);
	}
	
	private void getAccoutName(){
		UserInformationDao userDao = new UserInformationDao(mContext);
		user = userDao.getUserByAccount(accout);		
	}
	private void getDriverinfo(){
		DrivingLicenceBaseInfoDao driverDao = new DrivingLicenceBaseInfoDao(mContext);
		drivingLincence = driverDao.getDrivingLicenceBaseInfoByAccount(accout);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the sample overlay. The clickclose button hides it again.
		case R.id.clicksee:
			mGoneFrame.setVisibility(View.VISIBLE);
			mShowbigSample.setBackgroundResource(R.drawable.driver_sample);
			break;
		case R.id.takePhoto:
			shotphoto();
			break;
		case R.id.enlargePhoto:
			Intent inte = new Intent();
			// Before any capture the viewer gets the server URL and isWeb=1. After a capture it
			// gets the local file path and no isWeb flag.
			if (mLastPicPath1 == null) {
				inte.putExtra("image", API_BASE_URI + PicPath);
				inte.putExtra("isWeb", 1);
			} else {
				inte.putExtra("image", mLastPicPath1);
			}
			inte.setClass(mContext, SimpleSampleActivity.class);
			this.startActivity(inte);
			break;
			case R.id.reTakePhoto:
				shotphoto();
				break;
			case R.id.sumit_layout:
				// jsonPic stays null on the approved branch, so only the licence bundle from
				// "driverBundleInfo" is sent.
				Bundle jsonPic = null;
				Bundle driverbundle = getIntent().getBundleExtra("driverBundleInfo");
				if(picApproved==false){
					// A rejected photo cannot be submitted until a new one has been captured.
					if(mLastPicPath1==null){
						Toast.makeText(mContext, "请拍照后再提交", Toast.LENGTH_SHORT).show();
					}else{
						uiHelper.showProgressDialog();
						jsonPic = new Bundle();
						jsonPic.putString("DriverImgUrl", mLastPicPath1);
						String url = API_BASE_URI+vConstants.POST_APPORD_DRIVER_INFO_SUFFIX+"?userName="+accout;
						mWorkerFragment.startAsync(url, getComponentName().getClassName(), vConstants.POST_APPORD_DRIVERING_INTNET, driverbundle, jsonPic);
					}
				}else{
					uiHelper.showProgressDialog();
					String url = API_BASE_URI+vConstants.POST_APPORD_DRIVER_INFO_SUFFIX+"?userName="+accout;
					mWorkerFragment.startAsync(url, getComponentName().getClassName(), vConstants.POST_APPORD_DRIVERING_INTNET, driverbundle, jsonPic);
				}
					//提交
				break;
			case R.id.clickclose:
				mGoneFrame.setVisibility(View.GONE);
				break;
			case R.id.back:
				finish();
			default:
				break;
		}
	}
	
	/**
	 * The dialog's negative button goes back to NewsPersonalActivity with CLEAR_TOP, which removes
	 * the activities above it. It then closes the dialog and finishes this screen.
	 */
	private void DisplayDialog(){
		final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(mContext);
		dialog.setTitle("提交成功");
		dialog.setMessage("    感谢您的申请，南宁市车辆管理所将于申请提交后的三个工作日内尽快为您完成审核。");
		dialog.setOnNegativeListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
			       Intent intent = new Intent();
			       intent.setClass(mContext,NewsPersonalActivity.class);
			       intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			       startActivity(intent); 
			       dialog.dismiss();
			       PersonCenterCheckDriverPicActivity.this.finish();
			}
		});
		dialog.show();
	}

	/**
	 * Request code 1 must match the check in onActivityResult. An IOException is only logged, and
	 * the camera is not started.
	 */
	public void shotphoto(){
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			File tempfile = createImageFile();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(tempfile));
			startActivityForResult(takePictureIntent, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For accout "alice" the directory is <SD root>/<PICTURE_NAME>/Data/alice/DriverLienceInfo and
	 * the file is 1.jpg. The name keeps its leading slash, but File(dir, name) still resolves it
	 * as a child of the directory. Every capture overwrites the same file, and the method returns
	 * null when there is no SD root.
	 */
	private File createImageFile() throws IOException {
		File imgFile = null;
		String userImagePath = "/Data/"+accout+"/DriverLienceInfo/1.jpg";
		if (!TextUtils.isEmpty(userImagePath)) {
			String userImgPathString = userImagePath.substring(0,
					userImagePath.lastIndexOf("/"));
			if (DownLoadUtil.getSDRootPath() != null) {
				File imgDir = new File(DownLoadUtil.getSDRootPath() + "/"
						+ vConstants.PICTURE_NAME + userImgPathString);
				if (!imgDir.exists()) {
					imgDir.mkdirs();
				}
				imgFile = new File(imgDir, userImagePath.substring(
						userImagePath.lastIndexOf("/"), userImagePath.length()));
			}
		}
		return imgFile;
	}
	
	/**
	 * Builds the same directory as createImageFile and returns the most recently modified file in
	 * it. It returns an empty string, not null, when the directory is missing or empty. The sort
	 * uses the comparator from UserRegisterIdPicActivity and orders oldest first, so the last
	 * element is the newest.
	 */
	String getLastCaptureFile() {
		String userImagePath = "/Data/"+accout+"/DriverLienceInfo/1.jpg";
		String userImgPathString = userImagePath.substring(0,
				userImagePath.lastIndexOf("/"));
		File imgDir = new File(DownLoadUtil.getSDRootPath() + "/"
				+ vConstants.PICTURE_NAME + userImgPathString);
		if (!imgDir.exists()) {
			return "";
		}
		File[] files = imgDir.listFiles();
		if (files == null || files.length <= 0) {
			return "";
		}
		Arrays.sort(files, new UserRegisterIdPicActivity.CompratorByLastModified());
		return files[files.length - 1].getPath();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled here. A cancelled capture leaves every view and
		// mLastPicPath1 unchanged.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				mReTakePhoto.setVisibility(View.VISIBLE);
				mReTakePhoto.setImageResource(R.drawable.reshot);
				errorWrong.setImageResource(R.drawable.right_icon2);
				mLastPicPath1 = getLastCaptureFile();
				if (mLastPicPath1 != null) {
					mEnlargePhoto.setVisibility(View.VISIBLE);
					// The photo view is disabled after a capture, so any further capture starts
					// from the retake button.
					mTakePhoto.setImageBitmap(PictureUtil.getSmallBitmap2(mLastPicPath1));
					mTakePhoto.setClickable(false);
					frameLayout.setBackgroundResource(R.drawable.photo_right_link);
				} else {
					mTakePhoto.setImageResource(R.drawable.img_loading_fail);
					mEnlargePhoto.setVisibility(View.GONE);
				}
			}
		}else{
			PictureUtil.deleteTempFile(mLastPicPath1);
		}
	}
	
	/**
	 * The comparator returns the sign of the difference instead of casting the long difference to
	 * int, which would overflow for large time gaps. For example, 5000 compared with 3000 gives 1.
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
	
	/**
	 * The fragment is first looked up by tag, so one that survived a recreation is reused.
	 * Otherwise a new headless one is added. The field is assigned right away, even though commit
	 * runs later.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
		    mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(
		            vConstants.WORKER_FRAGMENT_TAG);
		    if (mWorkerFragment == null) {
		        mWorkerFragment = new GenericWorkerFragment();
		        getSupportFragmentManager().beginTransaction()
		                .add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
		    }
		}
	}
	
	/**
	 * Broadcasts whose flag is not the driving-licence post flag are ignored. A successful reply
	 * copies the returned picture URL, the bound flag, the user and the licence fields into the
	 * stored record, saves it and then posts message 300. A reply with no response extra is
	 * reported as a network error, and every other reply as a failed submit.
	 */
	protected class PostErrorDriverService extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if(!TextUtils.isEmpty(flag) && flag.equals(vConstants.POST_APPORD_DRIVERING_INTNET)){
					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
			            HttpResp httpResp = Json2Bean.jsonDriverInfoHttpResp(str);
			            // Only 1 counts as success. Any other value, including a missing one,
			            // takes the failure branch.
			            if(httpResp.getIsSuccessful()==1){
			            	if (uiHelper != null) {
			            		uiHelper.dismissProgressDialog();
			            	}
			            	// drivingLincence must have been found by getDriverinfo in onCreate,
			            	// because it is changed here and not reloaded.
			            	drivingLincence.setDrivingLicPhoto(httpResp.getPicUrl());
			            	drivingLincence.setIsBound(1);
			            	drivingLincence.setUser(user);
			            	drivingLincence.setDrivingLicenseNumber(PersonCenterCheckDriverPicActivity.this.getIntent().getBundleExtra("databaseBundel").getString("driverNumber"));
			            	drivingLincence.setEffectiveDate(PersonCenterCheckDriverPicActivity.this.getIntent().getBundleExtra("databaseBundel").getString("validDate"));
			            	drivingLincence.setFileNumber(PersonCenterCheckDriverPicActivity.this.getIntent().getBundleExtra("databaseBundel").getString("fileNumber"));
			            	drivingLincence.setVehicleType(PersonCenterCheckDriverPicActivity.this.getIntent().getBundleExtra("databaseBundel").getString("driverType"));
			            	// The keys TypeId2, TypeId3 and TypeId4 fill quasi-driving types 1, 2
			            	// and 3 in that order.
			            	drivingLincence.setQuasiDrivingType1(PersonCenterCheckDriverPicActivity.this.getIntent().getBundleExtra("databaseBundel").getString("TypeId2"));
			            	drivingLincence.setQuasiDrivingType2(PersonCenterCheckDriverPicActivity.this.getIntent().getBundleExtra("databaseBundel").getString("TypeId3"));
			            	drivingLincence.setQuasiDrivingType3(PersonCenterCheckDriverPicActivity.this.getIntent().getBundleExtra("databaseBundel").getString("TypeId4"));
			            	DrivingLicenceBaseInfoDao driverDao = new DrivingLicenceBaseInfoDao(mContext);
			            	driverDao.update(drivingLincence);
							Message msgMessage = new Message();
							msgMessage.what = 300;
							messageHandler.sendMessage(msgMessage);
			            }else{
			            	if (uiHelper != null) {
			            		uiHelper.dismissProgressDialog();
			            	}
			            	Toast.makeText(PersonCenterCheckDriverPicActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
			            }
					}else{
						if (uiHelper != null) {
							uiHelper.dismissProgressDialog();
						}
						Toast.makeText(PersonCenterCheckDriverPicActivity.this, "网络错误", 300).show();
					}
				}
			}
			
		}
	}
}
