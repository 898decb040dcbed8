/*
 * Activity screen where the user photographs one document and submits it with earlier registration
 * data. onCreate builds the views and reads two Bundles from the launching Intent. A tap on the
 * photo area starts the camera with request code 24, and onActivityResult shows the captured
 * picture and records its path. onResume enables the submit button only when that path is
 * non-empty. Submitting adds the path to the pay Bundle and hands both Bundles to a headless
 * GenericWorkerFragment, and NormalBroadcastReceiver shows the result, because its filter action
 * is this activity's class name, the same value passed to startAsync.
 */
package com.norrinix.cloudvehiclenew.activities.business;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import org.apache.http.util.TextUtils;

import roboguice.activity.RoboFragmentActivity;

public class TravelTaxActivity extends RoboFragmentActivity implements OnClickListener{
	
	private Context mContext = this;

	private ImageView mback;
	private TextView closeText;
	private ImageView mFrontphoto;
	private ImageView phone1;
	private ImageView mcheckPhoto_one;
	private ImageView boostPic1;
	private TextView title;
	private TextView text;
	private TextView textTitle;

	private FrameLayout mEnlargeImage_layout;
	private ImageView mEnlarge_image;

	private String picPath2;
	/**
	 * Absolute path of the file most recently created for the camera to write into; set by
	 * createImageFile and deleted again if the capture is cancelled.
	 */
	private String mCurrentPhotoPath;
	/**
	 * Path passed to SimpleSampleActivity when the magnifier is tapped; copied from
	 * mCurrentPhotoPath after a successful capture.
	 */
	private String frontPicPath; 
	private LinearLayout mNext;
	/**
	 * Empty until a capture succeeds; onResume enables the submit button only when it is
	 * non-empty, and submit sends it as "TravelTaxImg".
	 */
	private String mLastPicPath1 = "";
	/**
	 * Derived in onResume from the display width, e.g. 1080 px gives 270 and 648; screenWidth2
	 * becomes the photo height after capture.
	 */
	private int screenWidth,screenWidth1, screenWidth2 ;
	private int screenDensity;
	private UiHelper uiHelper;
	private GenericWorkerFragment mWorkerFragment;
	/**
	 * Set to 1 before a capture result can arrive; onActivityResult only updates the views when it
	 * is 1.
	 */
	private int mTag;
	/**
	 * Limits the low-storage check in onResume to the first resume of this activity instance.
	 */
	private boolean takePic = true;

	private NormalBroadcastReceiver broadcastReceiver;	

	private Bundle endBundle;
	private Bundle baseInfoBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.travel_tax);
		initLayout();
		getIntentExtras();
	}
	
	/**
	 * The new Bundles are replaced at once by the extras, so either field is null when the
	 * launching Intent lacks that extra.
	 */
	final private void getIntentExtras() {
		 endBundle = new Bundle();
		 baseInfoBundle = new Bundle();
		 endBundle=getIntent().getBundleExtra("payBundle");
		 baseInfoBundle=getIntent().getBundleExtra("baseInfoBundle");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		setupWorkerFragmentIfNeeded();
		
		screenWidth = dm.widthPixels;
		screenDensity = dm.densityDpi;
		screenWidth1 = (screenWidth/4);
		screenWidth2 = (screenWidth*3/5);

		// onActivityResult runs before onResume when returning from the camera, so a successful
		// capture is already recorded here and the button turns on.
		if (!"".equals(mLastPicPath1)) {
			mNext.setBackgroundResource(R.drawable.btn_enabled_rounded);
			mNext.setEnabled(true);
			mNext.setClickable(true);
		} else {
			mNext.setBackgroundResource(R.drawable.btn_disabled_rounded);
			mNext.setEnabled(false);
			mNext.setClickable(false);
		}

		// Recreated each resume because onPause releases it.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		if (takePic){			
			// Threshold is in whole megabytes as returned by getSDFreeSize, so anything below 2 MB
			// after truncation shows the warning.
			if (getSDFreeSize() < 2){
				showSDk();
			}
			takePic=false;
		}

		// Registered once per instance and kept across pause and resume; onDestroy unregisters it.
		if (null == broadcastReceiver) {
			broadcastReceiver = new NormalBroadcastReceiver();
			registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
		}
	}

	@Override
	public void onPause() {
		uiHelper.killProgressDialog();
		uiHelper = null;
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (null != broadcastReceiver) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}

		super.onDestroy();
	}
	public void initLayout(){
		mback = (ImageView) findViewById(R.id.back);       //返回
		mFrontphoto = (ImageView) findViewById(R.id.frontphoto); //拍照区域
		phone1 = (ImageView) findViewById(R.id.photo1);
		mcheckPhoto_one = (ImageView) findViewById(R.id.check_photo_one); //示例照片
		mEnlarge_image = (ImageView) findViewById(R.id.enlarge_image); 
		boostPic1 = (ImageView) findViewById(R.id.boost_pic1); //放大镜
		textTitle = (TextView) findViewById(R.id.textTitle);
		title= (TextView) findViewById(R.id.title);
		text = (TextView) findViewById(R.id.text);
		mNext = (LinearLayout) findViewById(R.id.next);  //提交资料
		mEnlargeImage_layout = (FrameLayout) findViewById(R.id.enlarge_image_layout); //样例图背景
		closeText = (TextView) findViewById(R.id.closeText); //关闭
		
		title.setText("上传车船税");
		
		mback.setOnClickListener(this);
		
		mFrontphoto.setVisibility(View.VISIBLE);
		mFrontphoto.setOnClickListener(this);

		boostPic1.setOnClickListener(this);
		phone1.setOnClickListener(this);
		// The retake button and the magnifier stay hidden until onActivityResult shows them after
		// a capture.
		phone1.setVisibility(View.GONE);
		
		mNext.setOnClickListener(this);
		mcheckPhoto_one.setOnClickListener(this);
		
		mEnlargeImage_layout.setOnClickListener(this);
		mEnlargeImage_layout.setVisibility(View.GONE);
		
		closeText.setOnClickListener(this);
		
		boostPic1.setVisibility(View.GONE);
	}
	
	/**
	 * The camera app writes the full image to the file from createImageFile; if creating that file
	 * throws, the error is only printed and no camera starts.
	 */
	public void takePhoto() {  
		      //将 photo 的ActivtyResult 的requestcode 定义为24
		      Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		      
		      try {
		          takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		                Uri.fromFile(createImageFile()));
		          startActivityForResult(takePictureIntent, 24);
		      } catch (IOException e) {
		          e.printStackTrace();
		      }
		}
	
	@Override
	public void onClick(View v){
		// Drops repeated taps so the camera or the upload is not started twice.
		if (ButtonClickUtil.isMultiClick(v)) {
			return;
		}
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.check_photo_one:
			mEnlargeImage_layout.setVisibility(View.VISIBLE);
			mEnlarge_image.setImageResource(R.drawable.vehicle);
			break;
		case R.id.closeText:
			mEnlargeImage_layout.setVisibility(View.GONE);
			break;
		case R.id.enlarge_image_layout:
			mEnlargeImage_layout.setVisibility(View.GONE);
			break;
		case R.id.frontphoto:
			// Only the main photo area checks external storage; when it is not mounted the dialog
			// closes the activity.
			if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED )) {			
				takePhoto();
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
            // Opens the enlarged view of the captured file; request code 0 is not handled in
            // onActivityResult.
            intent.putExtra("image", 
            		frontPicPath);       
            intent.setClass(mContext, SimpleSampleActivity.class);
            startActivityForResult(intent, 0); 
			break;
		case R.id.back:
			finish();
			break;
		case R.id.next:
			// The progress dialog shown next is dismissed by the receiver when the worker's
			// broadcast arrives.
			endBundle.putString("TravelTaxImg", mLastPicPath1);
			
			uiHelper.showProgressDialog1();
	        GlobalStuff globalStuff = (GlobalStuff)getApplicationContext();
	        if (!TextUtils.isEmpty(globalStuff.getBaseUrl())) {
	            // Builds base URL, API path, then the query, e.g.
	            // "...?userName=u1&plateNumber=A12345", with the plate taken from the base info
	            // Bundle.
	            String url = new StringBuilder(globalStuff.getBaseUrl())
	                .append(vConstants.USERREGISTER_API_SIX)
	                .append("?userName=").append(globalStuff.getLoggedInUserName())
	                .append("&plateNumber=").append(baseInfoBundle.getString("PlateNumber"))
	                .toString();
	            // The class name is the receiver's filter action, and USER_ENDPIC_POST_INTENT is
	            // the flag the receiver checks before handling a reply.
	            mWorkerFragment.startAsync(url, getComponentName().getClassName(), 
	            		vConstants.USER_ENDPIC_POST_INTENT,baseInfoBundle,endBundle);
	        }
			break;
		default: 
			break;
		
		}
	}
	
	
	/**
	 * Shown when external storage is unavailable; confirming ends the activity because no photo
	 * can be taken.
	 */
	public void showDialog1(){
		  new AlertDialog.Builder(mContext)
		  .setTitle("提示")
		  .setMessage("        未找到可用内存")
		  .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int whichButton) {
		   
		    	  finish();
		      }
		  })
		  .create()
		  .show();
		  
	}
		
	/**
	 * Timestamp has one-second resolution, so two captures in the same second get the same name.
	 */
	private File createImageFile() throws IOException {
		        //创建一个图片的文件名称，形如 shenqing_yyyyMMdd_HHmmss.jpg
		        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		        String imageFileName = "shenqing_" + timeStamp + ".jpg";
		        File image = new File(PictureUtil.getAlbumDir(),imageFileName);
		        
		        // Stored before the camera starts so onActivityResult can delete or reuse the
		        // file.
		        mCurrentPhotoPath = image.getAbsolutePath();
		        return image;
		    }
	
	
	/**
	 * 获得最后一次拍照的图片路径
	 */
	String getLastCaptureFile() {
		// Looks in the app's folder under the public Pictures directory; an absent or empty folder
		// yields "", which leaves the submit button disabled.
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"CloudVehicle/Picture");		
		
		try {
			mediaStorageDir.createNewFile();
		} catch (IOException e) {
		}
		
		if (!mediaStorageDir.exists()){
			return "";
		}
		
		File[] files = mediaStorageDir.listFiles();
		if (files == null || files.length <= 0)
			return "";
		
		// Sorting by ascending modification time puts the newest file last, and that path is
		// returned.
		Arrays.sort(files, new UserRegisterIdPicActivity.CompratorByLastModified());
		return files[files.length-1].getPath();
	}
	
	/**
	 * Orders files oldest first by last-modified time.
	 */
	static class CompratorByLastModified implements Comparator<File> {
		@Override
		public int compare(final File f1, final File f2) {
			// Returns only the sign of the long difference, since casting a large millisecond
			// difference to int could flip its sign.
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
	 * Builds the success dialog with the list of paper documents the applicant must prepare.
	 */
	private void showSubmitSuccessfulDialog(String resultURL) {
		final NormalDialog ad = new NormalDialog(mContext,  null);

		ad.setInteractionMode(0);
		ad.setTitle("提交成功");
		 ad.setMessage("      感谢您的申请，我们将尽快对您提交的申请进行审核。审核通过后，将由邮政部门上门收取业务办理所需资料，请您提前准备好以下资料："
		 		+ "\n"
		 		+ "1、申请人《居民身份证》原件、复印件" +"\n"
		 		+ "2、《机动车交通事故责任强制保险凭证》公安交管部门留存联原件（含代缴车船纳税凭，保险已生效且在有效期内）" + "\n"
		 		+ "3、机动车行驶证正、副本原件" + "\n"
		 		+ "4、机动车行驶证正反面复印件" + "\n"
                );
		 
		// Confirming returns to HomeActivity and closes this screen so back does not reopen the
		// finished form.
		ad.setPositiveButton("确定", new OnClickListener() {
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
        ContentResolver resolver = getContentResolver();

        // 24 is the request code used by takePhoto.
        if (requestCode == 24) {
            // A cancelled or failed capture leaves an empty or partial file, so it is removed.
            if (resultCode != RESULT_OK) {
                PictureUtil.deleteTempFile(mCurrentPhotoPath);
            } else {
                Intent intent = new Intent();
                if (mTag == 1) {
                	// Displayed image comes from the newest file in the picture folder, while
                	// frontPicPath keeps the file this screen created.
                	mLastPicPath1 = getLastCaptureFile();
                	frontPicPath = mCurrentPhotoPath;
                	mFrontphoto.setClickable(false);
                	// The photo area is made non-clickable and given a height of three fifths of
                	// the screen width, e.g. 648 px on a 1080 px screen; retakes then go through
                	// phone1.
                	mFrontphoto.setLayoutParams(new LinearLayout.LayoutParams(
        					LayoutParams.MATCH_PARENT, screenWidth2));  
                	mFrontphoto.setImageBitmap(ImageConversion
        					.getimage1(mLastPicPath1));
                	phone1.setVisibility(View.VISIBLE);
            		boostPic1.setVisibility(View.VISIBLE);
                }                
            }
        }
    }
	
    /**
     * Adds the headless worker under a fixed tag once per activity instance; called from onResume
     * so the fragment exists before submit can be tapped.
     */
    private void setupWorkerFragmentIfNeeded() {
    	if (null == mWorkerFragment) {
    		mWorkerFragment = new GenericWorkerFragment();
            getSupportFragmentManager().beginTransaction().add(mWorkerFragment, 
            		vConstants.WORKER_FRAGMENT_TAG).commit();
        }
    }
    
    /**
     * Handles only broadcasts whose flag is USER_ENDPIC_POST_INTENT; anything else is ignored.
     */
    protected class NormalBroadcastReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
          if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
              String intentFlag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
              if (!TextUtils.isEmpty(intentFlag)) {
            	  if (intentFlag.equals(vConstants.USER_ENDPIC_POST_INTENT)) {
            		  String errMsg;
                      if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
                          String jsonHttpResponse = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
                          HttpResp httpResp = Json2Bean.httpResponseParsor01(jsonHttpResponse);
                          // An isSuccessful value of 1 counts as success; any other value shows
                          // the server's message instead.
                          if (httpResp.getIsSuccessful() == 1) {
                        	  
                        	   errMsg = "提交成功";
                        	   showSubmitSuccessfulDialog(null);
                          } else {
                              errMsg = httpResp.getMessage();
                          }
                      } else {
                          errMsg = "网络错误";
                      }

                      // uiHelper is cleared in onPause while the receiver stays registered
                      if (uiHelper != null) {
                          uiHelper.dismissProgressDialog();
                      }
                      // A toast shows in every handled case, including success alongside the
                      // dialog.
                      Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT)
                          .show();
            	  }
              }
          }
      }
  }
	
	/*
	 * 提示拍照可用存储空间不足
	 */
	public void showSDk(){
		  // Only a warning; confirming just closes the dialog and capture remains possible.
		  new AlertDialog.Builder(mContext)
		  .setTitle("提示")
		  .setMessage("  拍照可用储存空间偏低，如出现拍照结束无法返回，请清理图片、系统缓存或者调低拍照分辨率后再试")
		  .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int whichButton) {
		      }
		  })
		  .create()
		  .show();
		  
	}
	
	/**
	 * Free space in megabytes, truncated: 1000 free blocks of 4096 bytes give 4,096,000 bytes,
	 * 4000 KB, then 3 MB.
	 */
	public  long getSDFreeSize(){  
		  
	         //取得SD卡文件路径  
	 
	        File path = Environment.getExternalStorageDirectory();   
			 
	 
	        // Uses the external storage root, the same volume the camera output is written to in
	        // the shared Pictures directory.
	        StatFs sf = new StatFs(path.getPath());  
	 
	 
	        //获取单个数据块的大小(Byte)  
	 
	        long blockSize = sf.getBlockSize();   
	 
	        //空闲的数据块的数量  
	 
	        long freeBlocks = sf.getAvailableBlocks();  
	        //返回SD卡空闲大小  
	 
	        return (freeBlocks * blockSize)/1024 /1024; //单位MB  
	 
	    } 
	
	/**
	 * 监听物理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the enlarged sample if it is showing; otherwise it ends the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK){							
			if (mEnlargeImage_layout.getVisibility() == View.VISIBLE) {
				mEnlargeImage_layout.setVisibility(View.GONE);

			}else {
				finish();
			}
		}
		// Returns false for every key, so no key event is reported as consumed here.
		return false;
	}
}
