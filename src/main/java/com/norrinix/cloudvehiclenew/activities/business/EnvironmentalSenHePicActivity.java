/*
 * Collects two identity-card photos from the camera before passing them to the next step of a
 * business flow. Tapping an empty slot or its retake icon starts the camera, which writes into a
 * new timestamped file, and mTag records which slot asked. onActivityResult then fills that slot
 * with the newest file in the CloudVehicle picture folder and shows the slot's retake and enlarge
 * icons. onResume enables the next button only when both picture paths are non-empty. The next
 * button forwards both paths together with the incoming baseInfoBundle. The slot tag and the paths
 * are saved and restored when the activity is recreated, and a connectivity receiver is registered
 * in onCreate and released in onDestroy.
 */
package com.norrinix.cloudvehiclenew.activities.business;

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

public class EnvironmentalSenHePicActivity extends RoboFragmentActivity
						implements View.OnClickListener{
	
	private ImageView mback;
	private ImageView mFrontphoto;
	private ImageView mPeoplephoto;
	private ImageView mcheckPhoto_one;
	private ImageView mcheckPhoto_three;
	private ImageView mEnlarge_image;
	private FrameLayout mEnlargeImage_layout;
	private TextView closeText;
	private LinearLayout mNext;
	/**
	 * Slot that started the pending capture: 1 for the front photo and 4 for the people photo;
	 * onActivityResult acts only on these two values. It is saved with the instance state because
	 * the camera result may arrive after the activity has been recreated.
	 */
	private int mTag;
	/**
	 * Absolute path of the file handed to the camera as EXTRA_OUTPUT; it is deleted again when the
	 * capture is cancelled.
	 */
	private String mCurrentPhotoPath;
	private int screenWidth1;
	private int screenWidth2;
	private TextView title;
	private TextView text;
	/**
	 * Displayed and forwarded picture paths; an empty string means the slot has no photo yet,
	 * which keeps the next button disabled.
	 */
	private String mLastPicPath1;
	private String mLastPicPath2;
	private int mScreenW;
	private int screenWidth;
	private ImageView phone1;
	private ImageView phone2;
	private ImageView boostPic1;
	private ImageView boostPic2;
	private String frontPhotoPath;
	private String peoplePhotoPath;
	private TextView textTitle;
	private Bundle baseInfoBundle;
	private String agentNumber;
	private NetworkStateReceiver networkStateReceiver;
	/**
	 * True until the first onResume after creation, so the low-storage warning appears at most
	 * once per activity instance.
	 */
	private boolean takePic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_shenhe_id_pic);
		networkStateReceiver = new NetworkStateReceiver();
		takePic = true;
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkStateReceiver, mFilter);
		mLastPicPath1 = "";
		mLastPicPath2 = "";
		agentNumber = "";
		
		initLayout();
		
		// Restores the slots directly here, because onResume has not yet computed screenWidth2.
		// For example, a 1080 px wide screen gives 1080*3/5 = 648 px for the photo height.
		if (savedInstanceState != null) {
			mTag = savedInstanceState.getInt("mTag");
			mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
			mLastPicPath1 = savedInstanceState.getString("mLastPicPath1");
			mLastPicPath2 = savedInstanceState.getString("mLastPicPath2");
			frontPhotoPath = savedInstanceState.getString("frontPhotoPath");
			peoplePhotoPath = savedInstanceState.getString("peoplePhotoPath");
			screenWidth2 = getResources().getDisplayMetrics().widthPixels*3/5;
			if (!TextUtils.isEmpty(mLastPicPath1)) {
				mFrontphoto.setClickable(false);
				mFrontphoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth2));
				mFrontphoto.setImageBitmap(ImageConversion.getimage1(mLastPicPath1));
				phone1.setVisibility(View.VISIBLE);
				boostPic1.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(mLastPicPath2)) {
				mPeoplephoto.setClickable(false);
				mPeoplephoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth2));
				mPeoplephoto.setImageBitmap(ImageConversion.getimage1(mLastPicPath2));
				phone2.setVisibility(View.VISIBLE);
				boostPic2.setVisibility(View.VISIBLE);
			}
		}
		
		// The caller must supply "baseInfoBundle"; the next line reads from it without a null
		// check.
		baseInfoBundle = new Bundle();
		baseInfoBundle = getIntent().getBundleExtra("baseInfoBundle");
		//代理人为非必填项
		agentNumber = baseInfoBundle.getString("AgentNumber");
		// The agent number is optional, so the prompt asks for the agent's ID card only when one
		// was entered.
		if(!TextUtils.isEmpty(agentNumber)){
			textTitle.setText("请拍摄上传代理人身份证照片");
		}else{
			textTitle.setText("请拍摄上传身份证照片");
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();	
		MobclickAgent.onResume(this);
		
		DisplayMetrics dm = new DisplayMetrics();   
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);  
		screenWidth = dm.widthPixels; 
		mScreenW = dm.densityDpi;
		screenWidth1 = screenWidth/4;
		screenWidth2 = screenWidth*3/5;
		
		// Both photos are required: if either path is still "", the next button is greyed out and
		// made unclickable.
		if (("".equals(mLastPicPath1))||("".equals(mLastPicPath2))) {
			mNext.setBackgroundResource(R.drawable.btn_disabled_rounded);
			mNext.setEnabled(false); 
			mNext.setClickable(false);
		}else {
			mNext.setBackgroundResource(R.drawable.btn_enabled_rounded);
			mNext.setEnabled(true); 
			mNext.setClickable(true);
		}
		
		//判断内存剩余空间
		if(takePic){
			// getSDFreeSize returns whole megabytes, so anything under 2 MB free triggers the
			// warning dialog.
			if( getSDFreeSize() < 2 )
			{
				showSDk();
			}
			takePic = false;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("mTag", mTag);
		outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
		outState.putString("mLastPicPath1", mLastPicPath1);
		outState.putString("mLastPicPath2", mLastPicPath2);
		outState.putString("frontPhotoPath", frontPhotoPath);
		outState.putString("peoplePhotoPath", peoplePhotoPath);
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
		}
		super.onDestroy();
	}
	
	public void initLayout(){
		mback = (ImageView) findViewById(R.id.back);
		mFrontphoto = (ImageView) findViewById(R.id.frontphoto);
		mPeoplephoto = (ImageView) findViewById(R.id.peoplephoto);
		phone1 = (ImageView) findViewById(R.id.photo1);
		phone2 = (ImageView) findViewById(R.id.photo4);
		mcheckPhoto_one = (ImageView)findViewById(R.id.check_photo_one);
		mEnlarge_image = (ImageView)findViewById(R.id.enlarge_image);
		mcheckPhoto_three = (ImageView)findViewById(R.id.check_photo_three);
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
		// Retake and enlarge icons stay hidden until their slot has a photo.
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
	 * Launches the camera with request code 12 and points its output at a fresh file. If that file
	 * cannot be created, the error is only printed and no camera starts.
	 */
	public void takePhoto(){
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
			File f = createImageFile();
			Uri imageFileUri =  Uri.fromFile(f);
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					          imageFileUri);
			startActivityForResult(takePictureIntent, 12);
			
        }catch (IOException e) {
        	e.printStackTrace();
        }

	}
	@Override
	public void onClick(View v) {
		// Built once per click and reused by the next and enlarge cases.
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.back:
			EnvironmentalSenHePicActivity.this.finish();
			break;
		case R.id.frontphoto:
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				takePhoto();
				// mTag can be set after takePhoto because startActivityForResult returns at once
				// and the result arrives later.
				mTag = 1;
			}else {
				showDialog1();
			}
			break;
		case R.id.nofrontphoto:
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				takePhoto();
				mTag = 2;
			}else {
				showDialog1();
			}
			break;
		case R.id.peoplephoto:
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				takePhoto();
				mTag = 4;
			}else {
				showDialog1();
			}
			break;
		// Forwards the two captured paths under the ID-card keys along with the untouched
		// base-info bundle.
		case R.id.next:
			Bundle imageBundle = new Bundle();
			imageBundle.putString("IdCardFrontImg", mLastPicPath1);
			imageBundle.putString("IdCardBackImg", mLastPicPath2);
			intent.putExtra("peopleBundle", imageBundle);
			intent.putExtra("baseInfoBundle", baseInfoBundle);			
			intent.setClass(EnvironmentalSenHePicActivity.this, EnvironmentalCompulsoryInsuranceActivity.class);
			startActivity(intent);
			break;
		case R.id.check_photo_one:
			mEnlargeImage_layout.setVisibility(View.VISIBLE);
			mEnlarge_image.setImageResource(R.drawable.positive_papers);
			break;
		case R.id.check_photo_three:
			mEnlargeImage_layout.setVisibility(View.VISIBLE);
			mEnlarge_image.setImageResource(R.drawable.opposite_papers);
			break;
		case R.id.photo1:
			takePhoto();
			//判断sdcard是否存在
			ExistSDCard();
			mTag = 1;
			break;
		case R.id.photo4:
			takePhoto();
			mTag = 4;
			break;
		case R.id.boost_pic1:
			// Opens the captured photo full screen; the request code 0 result is not handled in
			// onActivityResult.
			intent.putExtra("image", mLastPicPath1);
			intent.setClass(EnvironmentalSenHePicActivity.this, SimpleSampleActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.boost_pic3:
			intent.putExtra("image", mLastPicPath2);
			intent.setClass(EnvironmentalSenHePicActivity.this, SimpleSampleActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.enlarge_image_layout:
			mEnlargeImage_layout.setVisibility(View.GONE);
			break;
		case R.id.closeText:
			mEnlargeImage_layout.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Shown when external storage is not mounted; confirming closes the whole activity, since no
	 * photo can be stored.
	 */
	public void showDialog1(){
		new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage("        未找到可用内存")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
		}).create().show();
	}

	/**
	 * Informational low-storage warning; confirming only dismisses it.
	 */
	public void showSDk(){
		new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage("  拍照可用储存空间偏低，如出现拍照结束无法返回，请清理图片、系统缓存或者调低拍照分辨率后再试")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).create().show();
	}
	
	/**
	 * Builds the file name from a timestamp with one-second resolution, so two captures within the
	 * same second get the same name. The path is recorded in mCurrentPhotoPath before the file is
	 * returned.
	 */
	private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "shenqing_" + timeStamp + ".jpg";
        File image = new File(PictureUtil.getAlbumDir(),imageFileName);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
	}
    /**
     * Returns the path of the most recently modified file in Pictures/CloudVehicle/Picture, or ""
     * when the directory is missing or empty. After the ascending sort by modification time, the
     * last element is the newest.
     */
    String getLastCaptureFile(){
		String rtstring="";
		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File dir= new File(storageDir,"CloudVehicle/Picture");
        try {
			dir.createNewFile();
		} catch (IOException e) {
		}
		if(!dir.exists()){
			return rtstring;
		}
		File[] files = dir.listFiles();
		if(files == null || files.length<=0){
			return rtstring;
		}
		Arrays.sort(files, new UserRegisterIdPicActivity.CompratorByLastModified());
		return files[files.length-1].getPath();
    }
    
    /**
     * Orders files by ascending last-modified time. For example, if f1 was modified at 2000 ms and
     * f2 at 1000 ms, diff is 1000 and the result is 1, so f1 sorts after f2.
     */
    static class CompratorByLastModified implements Comparator<File> {
        public int compare(File f1, File f2)
        {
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		getContentResolver();
		if (requestCode == 12){
			// A cancelled or failed capture leaves an empty file at mCurrentPhotoPath, which is
			// removed here. The slots stay unchanged.
			if(resultCode != RESULT_OK){
				//返回键回来时删除产生的temp文件
		    PictureUtil.deleteTempFile(mCurrentPhotoPath);
		    }else {
		    	Intent in = new Intent();
		    	// The slot is locked against further taps on the image itself; retaking goes
		    	// through the photo1 and photo4 icons.
		    	if (mTag == 1) {
		    		mLastPicPath1 = getLastCaptureFile();
		    		frontPhotoPath = mCurrentPhotoPath;
		    		mFrontphoto.setClickable(false);
		    		mFrontphoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth2));
		    		mFrontphoto.setImageBitmap(ImageConversion.getimage1(mLastPicPath1));
			    	phone1.setVisibility(View.VISIBLE);
			    	boostPic1.setVisibility(View.VISIBLE);
				}
		    	if (mTag == 4) {
		    		mLastPicPath2 = getLastCaptureFile();
		    		peoplePhotoPath = mCurrentPhotoPath;
		    		mPeoplephoto.setClickable(false);
		    		mPeoplephoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth2));
		    		mPeoplephoto.setImageBitmap(ImageConversion.getimage1(mLastPicPath2));
			    	phone2.setVisibility(View.VISIBLE);
			    	boostPic2.setVisibility(View.VISIBLE);
		    	}
				}
			}
	}

    private boolean ExistSDCard() {
		  if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
		    return true;
		  } else {
		    return false;
		  }
	}
    
    /**
     * Free space in whole megabytes, truncated by integer division. For example, 300 free blocks
     * of 4096 bytes give 1,228,800 bytes, which is 1 MB.
     */
    public long getSDFreeSize()
    {
         File path = Environment.getExternalStorageDirectory();
         StatFs sf = new StatFs(path.getPath()); 
         long blockSize = sf.getBlockSize();  
         long freeBlocks = sf.getAvailableBlocks(); 
         return  freeBlocks*blockSize/1024/1024;   //单位MB  
    }
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back first closes the enlarged sample overlay if it is showing, and only otherwise
        // finishes the activity. The method returns false for every key without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {  
        if (mEnlargeImage_layout.getVisibility() == View.VISIBLE) {
			mEnlargeImage_layout.setVisibility(View.GONE);
		}else {
			finish();	
		}
        }  
		return false;   
    }  
    
}
