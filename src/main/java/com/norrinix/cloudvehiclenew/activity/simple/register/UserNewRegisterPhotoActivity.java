/*
 * Collects three photos of an identity document (front, back, and the user holding it) with the
 * device camera and submits them with the registration data passed in by the previous screen. Each
 * take/retake click records the target slot in takeOne and launches the camera on a fresh file
 * from createImageFile, which also stamps timeStamp. onActivityResult then finds the newest file
 * in the per-account folder and fills that slot's path and preview. Submit needs all three paths
 * and hands the request to a worker fragment. PostUserInfoService handles the reply broadcast: on
 * success it saves the user locally and opens the success screen; otherwise it shows the error.
 */
package com.norrinix.cloudvehiclenew.activity.simple.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.userregister.SimpleSampleActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.UserRegisterIdPicActivity;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.DownLoadUtil;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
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

public class UserNewRegisterPhotoActivity extends RoboFragmentActivity implements OnClickListener {
	@InjectView(R.id.title)TextView mTitle;
	@InjectView(R.id.back)ImageView mBack;
	@InjectView(R.id.clickseeone)TextView mClickseeone;
	@InjectView(R.id.takePhotoOne)ImageView mTakePhotoOne;
	@InjectView(R.id.enlargePhotoOne)ImageView mEnlargePhotoOne;
	@InjectView(R.id.reTakePhotoOne)ImageView mReTakePhotoOne;
	@InjectView(R.id.clickseeTwo)TextView mClickseeTwo;
	@InjectView(R.id.takePhotoTwo)ImageView mTakePhotoTwo;
	@InjectView(R.id.enlargePhotoTwo)ImageView mEnlargePhotoTwo;
	@InjectView(R.id.reTakePhotoTwo)ImageView mReTakePhotoTwo;
	@InjectView(R.id.clickseethree)TextView mClickseeThree;
	@InjectView(R.id.takePhotoThree)ImageView mTakePhotoThree;
	@InjectView(R.id.enlargePhotoThree)ImageView mEnlargePhotoThree;
	@InjectView(R.id.reTakePhotoThree)ImageView mReTakePhotoThree;
	@InjectView(R.id.sumit_layout)LinearLayout mSumit_Layout;
	@InjectView(R.id.clickclose)ImageView mClickclose;
	@InjectView(R.id.Goneframe)FrameLayout mGonFrameLayout;
	@InjectView(R.id.showbigSample)ImageView mShowbigSample;
	/**
	 * Kept so the inner receiver can build the DAO and the success Intent from the activity
	 * context.
	 */
	private Context mContext = this;
	private DbHelper mDbHelper;
	/**
	 * Slot (1, 2 or 3) that the pending camera shot belongs to. It is set before shotphoto and
	 * read in onActivityResult, so it is saved in the instance state to survive recreation while
	 * the camera is in front.
	 */
	private int takeOne;
	private UiHelper uiHelper;
	private GenericWorkerFragment mWorkerFragment;
	private NetworkStateReceiver networkStateReceiver;
	private PostUserInfoService postUserInfoService;
	private Bundle driverbundle;
	private String account;
	/**
	 * Height in pixels given to a photo preview once it is captured, recomputed in each onResume
	 * as 3/5 of the display width.
	 */
	private int screenWidth;
	/**
	 * Paths of the front, back and held-document photos, in that order. Each stays null until its
	 * slot is captured, and submit requires all three.
	 */
	private String mLastPicPath1;
	private String mLastPicPath2;
	private String mLastPicPath3;
	/**
	 * Set by createImageFile and reused by getLastCaptureFile to rebuild the same directory path.
	 */
	private String timeStamp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usernewregisterphoto);
		CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
		initLayout();
		// Restores the capture state written in onSaveInstanceState, so a camera result that
		// arrives after recreation goes to the right slot and finds the right folder.
		if (savedInstanceState != null) {
			takeOne = savedInstanceState.getInt("takeOne");
			screenWidth = savedInstanceState.getInt("screenWidth");
			timeStamp = savedInstanceState.getString("timeStamp");
			mLastPicPath1 = savedInstanceState.getString("mLastPicPath1");
			mLastPicPath2 = savedInstanceState.getString("mLastPicPath2");
			mLastPicPath3 = savedInstanceState.getString("mLastPicPath3");
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match the ones read back in onCreate.
		outState.putInt("takeOne", takeOne);
		outState.putInt("screenWidth", screenWidth);
		outState.putString("timeStamp", timeStamp);
		outState.putString("mLastPicPath1", mLastPicPath1);
		outState.putString("mLastPicPath2", mLastPicPath2);
		outState.putString("mLastPicPath3", mLastPicPath3);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
    	setupWorkerFragmentIfNeeded();
    	uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
        // Integer arithmetic multiplies before dividing, e.g. a 1080-pixel-wide display gives
        // 1080*3/5 = 648.
        screenWidth = dm.widthPixels*3/5; 
        //注册广播
        if(postUserInfoService == null){
        	postUserInfoService = new PostUserInfoService();
        	 IntentFilter mIntentFilter = new IntentFilter();
             mIntentFilter.addAction(getComponentName().getClassName());          
             registerReceiver(postUserInfoService, mIntentFilter);
        }
        // Registered on every resume and dropped on pause. Resetting the field to null lets the
        // next onResume register a fresh instance.
        if(networkStateReceiver == null){
        	networkStateReceiver  = new NetworkStateReceiver();
        	IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStateReceiver, mFilter);
        }
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if(networkStateReceiver  != null){
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
	}
	@Override
	protected void onDestroy() {
		// The null checks keep a receiver from being unregistered twice, since Android throws
		// IllegalArgumentException for a receiver that is not registered.
		if(uiHelper != null)
			uiHelper.killProgressDialog();
		if(postUserInfoService != null){
			unregisterReceiver(postUserInfoService);
			postUserInfoService = null;
		}
		if(networkStateReceiver != null){
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		super.onDestroy();
	}
	private void initLayout(){
		mTitle.setText("个人证件信息");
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
		// The launching Intent must carry a USERINFO bundle containing UserName. The same bundle
		// is sent as the post parameters and later copied into the local user record.
		driverbundle = getIntent().getBundleExtra("USERINFO");
		account = driverbundle.getString("UserName");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sumit_layout:
			// All three photos must exist before anything is sent; otherwise only a short toast is
			// shown.
			if(mLastPicPath1 != null && mLastPicPath2 != null && mLastPicPath3 != null){
				//post请求参数
				uiHelper.showProgressDialog1();
				// Photo paths travel in their own bundle beside driverbundle, under the keys for
				// the front, back and held-document images.
				Bundle jsonPic =new Bundle();
				jsonPic.putString("PapersFrontImgUrl", mLastPicPath1);
				jsonPic.putString("PapersBackImgUrl", mLastPicPath2);
				jsonPic.putString("HoldPapersImgUrl", mLastPicPath3);
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		    	String url = globalStuff.getBaseUrl()+"/api/AccountApi/Register";
		    	System.out.println("图片信息"+jsonPic);
		    	// The class name is the action PostUserInfoService listens for, and
		    	// POST_USERINFO_INTENT is the flag that receiver checks before it handles the
		    	// reply.
		    	mWorkerFragment.startAsync(url, getComponentName().getClassName(), vConstants.POST_USERINFO_INTENT, driverbundle,
						jsonPic);
			}else{
				Toast.makeText(this, "请拍完图片再提交", 0).show();
			}
			break;
		case R.id.clickclose:
			mGonFrameLayout.setVisibility(View.GONE);
			break;
		// The three "see" links show the matching sample image in the overlay frame, which
		// clickclose hides again.
		case R.id.clickseeone:
			mGonFrameLayout.setVisibility(View.VISIBLE);
			mShowbigSample.setBackgroundResource(R.drawable.positive_papers);
			break;
		// Take and retake behave the same way: they choose the slot, then open the camera.
		case R.id.takePhotoOne:
			takeOne = 1;
			shotphoto();
			break;
		// Opens the captured photo full size by passing its path under the "image" extra.
		case R.id.enlargePhotoOne:
			Intent intent = new Intent();
			intent.putExtra("image", mLastPicPath1);
			intent.setClass(this,SimpleSampleActivity.class);
			startActivity(intent);
			break;
		case R.id.reTakePhotoOne:
			takeOne = 1;
			shotphoto();
			break;
		case R.id.clickseeTwo:
			mGonFrameLayout.setVisibility(View.VISIBLE);
			mShowbigSample.setBackgroundResource(R.drawable.opposite_papers);
			break;
		case R.id.takePhotoTwo:
			takeOne = 2;
			shotphoto();
			break;
		case R.id.enlargePhotoTwo:
			takeOne = 2;
			Intent intent1 = new Intent();
			intent1.putExtra("image", mLastPicPath2);
			intent1.setClass(this,SimpleSampleActivity.class);
			startActivity(intent1);
			break;
		case R.id.reTakePhotoTwo:
			takeOne = 2;
			shotphoto();
			break;
		case R.id.clickseethree:
			mGonFrameLayout.setVisibility(View.VISIBLE);
			mShowbigSample.setBackgroundResource(R.drawable.hold_certificates);
			break;
		case R.id.takePhotoThree:
			takeOne = 3;
			shotphoto();
			break;
		case R.id.enlargePhotoThree:
			takeOne = 3;
			Intent intent3 = new Intent();
			intent3.putExtra("image", mLastPicPath3);
			intent3.setClass(this,SimpleSampleActivity.class);
			startActivity(intent3);
			break;
		case R.id.reTakePhotoThree:
			takeOne = 3;
			shotphoto();
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Creates the target file first and passes it as EXTRA_OUTPUT, so the camera writes the
	 * full-size image there. Request code 1 is what onActivityResult checks. If no file can be
	 * made, for example when there is no storage root, the camera is not launched.
	 */
	public void shotphoto() {
		// init intent
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			try {
				File imgFile = createImageFile();
				if (imgFile != null) {
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(imgFile));
					startActivityForResult(takePictureIntent, 1);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	/**
	 * 创建一个图片文件
	 * 
	 * @return
	 * @throws IOException
	 */
	private File createImageFile() throws IOException {
		// Builds "/Data/<account>/PersonalInfo/<14-digit stamp>.jpg". The part before the last
		// slash becomes the folder under the storage root and PICTURE_NAME, and the part from the
		// last slash on, e.g. "/<stamp>.jpg", becomes the file name inside it. Returns null when
		// DownLoadUtil has no storage root.
		String imgName = null;
		File imgFile = null, imgDir = null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		timeStamp = sdf.format(new Date());
		imgName = "/Data/" + account + "/PersonalInfo/" + timeStamp + ".jpg";
		String userImgPathString = null;
		if (!TextUtils.isEmpty(imgName)) {
			userImgPathString = imgName.substring(0, imgName.lastIndexOf("/"));
			if (DownLoadUtil.getSDRootPath() != null) {
				// 图片保存的目录
				imgDir = new File(DownLoadUtil.getSDRootPath() + "/"
						+ vConstants.PICTURE_NAME + userImgPathString);
				// Creates the per-account folder on first use so the camera has somewhere to
				// write.
				if (!imgDir.exists()) {
					// 目录不存在创建目录
					imgDir.mkdirs();
				}
				imgFile = new File(imgDir, imgName.substring( //图片的名称
						imgName.lastIndexOf("/"), imgName.length()));
			}
		}
		return imgFile;
	}

	/**
	 * 获取图片目录中最后修改的文件路径
	 */
	private String getLastCaptureFile(){
		String userImgPathString = null;
		String imgName = "/Data/" + account + "//PersonalInfo/" + timeStamp + ".jpg";
		userImgPathString = imgName.substring(0, imgName.lastIndexOf("/"));
		// 图片保存的目录
		File mediaStorageDir = new File(DownLoadUtil.getSDRootPath() + "/"
				+ vConstants.PICTURE_NAME + userImgPathString);
		if (!mediaStorageDir.exists()) {
			return "";
		}else{
			File[] files = mediaStorageDir.listFiles();
	        if(files == null || files.length <= 0){
	        	return "";
	        }
	        // Sorts in ascending modification time, so the last element is the newest file.
	        Arrays.sort(files, new UserRegisterIdPicActivity.CompratorByLastModified()); 
	        String filepath = files[files.length-1].getPath();
	        return filepath;
		}
		
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (takeOne == 1) {
					mReTakePhotoOne.setVisibility(View.VISIBLE);
					mReTakePhotoOne.setImageResource(R.drawable.reshot);
					mLastPicPath1 = getLastCaptureFile();
					if(mLastPicPath1 != null){
						// Each filled preview takes the full width and screenWidth pixels of
						// height, then shows a scaled-down bitmap of the file.
						mTakePhotoOne.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, screenWidth));
						mEnlargePhotoOne.setVisibility(View.VISIBLE);
						mTakePhotoOne.setImageBitmap(PictureUtil.getSmallBitmap2(mLastPicPath1));
						// The preview stops being clickable after capture, so a new shot for this
						// slot goes through the reshot button.
						mTakePhotoOne.setClickable(false);
					}else{
						mTakePhotoOne.setImageResource(R.drawable.img_loading_fail);
						mEnlargePhotoOne.setVisibility(View.GONE);
					}
				}
				if (takeOne == 2) {
					mReTakePhotoTwo.setVisibility(View.VISIBLE);
					mReTakePhotoTwo.setImageResource(R.drawable.reshot);
					mLastPicPath2 = getLastCaptureFile();
					if(mLastPicPath2 != null){
						mTakePhotoTwo.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, screenWidth));
						mEnlargePhotoTwo.setVisibility(View.VISIBLE);
						mTakePhotoTwo.setImageBitmap(PictureUtil.getSmallBitmap2(mLastPicPath2));
						mTakePhotoTwo.setClickable(false);
					}else{
						mTakePhotoTwo.setImageResource(R.drawable.img_loading_fail);
						mEnlargePhotoTwo.setVisibility(View.GONE);
					}
				}
				if (takeOne == 3) {
					mReTakePhotoThree.setVisibility(View.VISIBLE);
					mReTakePhotoThree.setImageResource(R.drawable.reshot);
					mLastPicPath3 = getLastCaptureFile();
					if(mLastPicPath3 != null){
						mTakePhotoThree.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, screenWidth));
						mEnlargePhotoThree.setVisibility(View.VISIBLE);
						mTakePhotoThree.setImageBitmap(PictureUtil.getSmallBitmap2(mLastPicPath3));
						mTakePhotoThree.setClickable(false);
					}else{
						mTakePhotoThree.setImageResource(R.drawable.img_loading_fail);
						mEnlargePhotoThree.setVisibility(View.GONE);
					}
				}
			}
		} else {
			PictureUtil.deleteTempFile(mLastPicPath1);
			PictureUtil.deleteTempFile(mLastPicPath2);
			PictureUtil.deleteTempFile(mLastPicPath3);
		}

	}
	/**
	 * Shows a one-button dialog with the given title and message; the negative button just
	 * dismisses it.
	 */
	private void DisplayDialog(String titlte, String message){
    	final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(this);
    	dialog.setTitle(titlte);
    	dialog.setMessage(message);
		dialog.setOnNegativeListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
    }
	/**
	 * Looks up the fragment by tag before creating one, so a fragment already added under
	 * WORKER_FRAGMENT_TAG is reused and not added a second time. It is added with no container
	 * view.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
					.findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction()
						.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
						.commit();
			}
		}

	}
	/**
	 * Orders files by ascending lastModified. It compares the sign of the difference, so the long
	 * result never has to be narrowed to int.
	 */
	static class CompratorByLastModified implements Comparator<File> {   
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
	 * Ignores broadcasts whose flag extra is not POST_USERINFO_INTENT. With a response extra, it
	 * parses the body: IsSuccessful == 1 stores a local UserInformation and opens the success
	 * screen, and any other value shows the server message in a dialog and a toast. With no
	 * response extra, it shows a network-error dialog.
	 */
	protected class PostUserInfoService extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)
						&& flag.equals(vConstants.POST_USERINFO_INTENT)) {
					if (intent
							.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String str = intent
								.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						HttpResp httpResp = JsonAnalytical.jsonRegister(str);
						if(httpResp.getIsSuccessful()==1){
							UserInformation userInformation = new UserInformation();
							// The account name comes from the server's UserNameFlag; the remaining
							// fields are copied from the bundle supplied at launch.
							userInformation.setAccount(httpResp.getUserNameFlag());
							// PapersTypeId must be a decimal integer string, or parseInt throws
							// NumberFormatException here.
							userInformation.setCredentialsID(Integer.parseInt(driverbundle.getString("PapersTypeId")));
							userInformation.setCredentials(driverbundle.getString("PapersType"));
							userInformation.setCredentialsNumber(driverbundle.getString("PapersNumber"));
							userInformation.setUserName(driverbundle.getString("NameOnId"));
							userInformation.setPassword(driverbundle.getString("Password"));
							userInformation.setPhoneNumber(driverbundle.getString("TelNo"));
							userInformation.setEmail(driverbundle.getString("Email"));
							// Fields the registration form did not collect are stored as the
							// literal string "null", not as a null value.
							userInformation.setPostCode("null");
							userInformation.setFixedTelephone("null");
							userInformation.setContactAddress("null");
							userInformation.setContactAddressPostCode("null");
							userInformation.setDefaultReceiveAddress("null");
							userInformation.setDefaultSendAddress("null");
							
							UserInformationDao userDao = new UserInformationDao(mContext);
							userDao.add(userInformation);
							
							Intent inte = new Intent();
							inte.setClass(mContext, UserSimpleRegisterSuccessActivity.class);
							inte.putExtra("success", "true");
							startActivity(inte);
						}else{
							DisplayDialog("提交失败", httpResp.getMessage());
							Toast.makeText(UserNewRegisterPhotoActivity.this, httpResp.getMessage(), 0).show();
						}
					} else {
						String message = "网络错误";
						DisplayDialog("温馨提示", message);
					}
					// Runs after any of the three outcomes, so the progress dialog shown on submit
					// is closed whenever a matching reply arrives.
					if (uiHelper != null)
						uiHelper.dismissProgressDialog();
				}
			}
		}

	}
}
