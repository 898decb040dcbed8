package com.norrinix.cloudvehiclenew.activities.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.userregister.UserRegisterIdPicActivity;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.TakePicUitl;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import roboguice.activity.RoboFragmentActivity;

@SuppressLint("NewApi")
public class ReturnSixTenPicActivity extends RoboFragmentActivity {
	private GenericWorkerFragment mWorkerFragment;
	private Context mContext=this;
	private TextView title;
	private ImageView backBnt,isok_bnt;
	private int shotPictureTag;
	private Bundle imfortBundler,imageBundle;
	private UiHelper uiHelper;
	private String typeId="";
	private int isnumber=1;
	private void intView() {
		title=(TextView)findViewById(R.id.title);
		title.setText("材料信息");
		backBnt=(ImageView)findViewById(R.id.back);
		isok_bnt=(ImageView)findViewById(R.id.isok_bnt);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Three fifths of the screen width in pixels, e.g. 1080 gives 648.
		screenWidth=dm.widthPixels*3/5;
	}
	
	private int screenWidth;
	/**
	 * 对图片点击控件设置拍摄和查看图片
	 * @param view  图片所处父窗体
	 * @param shotPictureTagId  拍摄照片标记
	 * @param topText   图片图标
	 * @param takePoto  拍摄按钮
	 * @param takeAgent  重新拍摄按钮
	 * @param lookPoto   查看图片按钮
	 * @param whatInfort  图片说明
	 * @param istitle   图片类型提示
	 * @param mLastPicPath  拍摄图片路径
	 * @param showPic   查看图片路径
	 */
	private void setBntOnclickListen(View view,final int shotPictureTagId,
			ImageView topText,ImageView takePoto,ImageView takeAgent,ImageView lookPoto,TextView whatInfort,
			String istitle,String mLastPicPath,final int showPic) {
		// Items are numbered in the order this method is called, starting at 1, so calling order
		// decides the labels shown.
		whatInfort.setText(isnumber+"、"+istitle);
		isnumber=isnumber+1;
		takePoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Both the shoot and reshoot buttons record which slot the next result belongs to;
				// only one capture can be pending, and the last tapped slot wins.
				shotPictureTag=shotPictureTagId;
				shotphoto();	
			}
		});
		takeAgent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				shotPictureTag=shotPictureTagId;
				shotphoto();	
			}
		});
		topText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					TakePicUitl.intentShowImage3(mContext,showPic);
			}
		});
	}
	private void setBntOnclick() {
		isok_bnt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SuppressLint("NewApi")
			public void onClick(View arg0) {
				// Nothing is submitted unless setImageUrlIntoBundle returns true.
				if(setImageUrlIntoBundle()){	
				/**所有必需图片放入Bundle后提交业务信息*/			
					GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();					
					String username = globalStuff.getLoggedInUserName();					
					// An empty user name stops the submit and shows a message instead of sending a
					// request.
					if (username.isEmpty()) {						
						Toast.makeText(ReturnSixTenPicActivity.this,"用户名获取失败", Toast.LENGTH_SHORT).show();					
					} 
					else { 
						uiHelper.showProgressDialog1();
						try {							
							String url = globalStuff.getBaseUrl()+ "api/BusinessApi/PostUpdateBusiness";							
							// The business id is added at submit time, so it must be set before
							// the button is tapped.
							imfortBundler.putString("BusinessId", typeId);	
							// An empty image bundle is sent as null so the request carries only
							// the text fields.
							if(imageBundle.size()>0){
								mWorkerFragment.startAsync(url, ReturnSixTenPicActivity.this.getComponentName()
										.getClassName(), vConstants.RETURN_BUSSINESS_IMFORTANDPIC_INTENT, 
											imfortBundler, imageBundle);
							}else{
								mWorkerFragment.startAsync(url, ReturnSixTenPicActivity.this.getComponentName()
										.getClassName(), vConstants.RETURN_BUSSINESS_IMFORTANDPIC_INTENT, 
											imfortBundler, null);
							}
						}catch(Exception e){							
							e.printStackTrace();						
						}
					}					
				}
			}
		});
		backBnt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	/**
	 * Set by createImageFile before the camera starts and saved across recreation, since the
	 * activity may be destroyed while the camera app is in front.
	 */
	private String mCurrentPhotoPath;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePath", mCurrentPhotoPath);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A path already set after recreation is kept; the saved value is used only when the field
		// is empty.
		if (TextUtils.isEmpty(mCurrentPhotoPath)) {
			mCurrentPhotoPath = savedInstanceState.getString("filePath");
		}
	}
	
	public void shotphoto() {  
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
		takePictureIntent.addCategory(Intent.CATEGORY_DEFAULT); 
		try {  
			// The camera app writes the full-size image to this file; the result intent carries no
			// data, so the path kept in mCurrentPhotoPath is the only way to find the picture
			// afterwards.
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));  
			startActivityForResult(takePictureIntent, 1);  
		} catch (IOException e) {  
			e.printStackTrace();  
		}  
	}
	private File createImageFile() throws IOException {  
		// File names have second resolution, so two captures within one second share a name and
		// the later overwrites the earlier.
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");  
		String timeStamp = timeStampFormat.format(new Date());  
		String imageFileName = "shenqing_" + timeStamp + ".jpg";  
		File image = new File(PictureUtil.getAlbumDir(), imageFileName);  
		mCurrentPhotoPath = image.getAbsolutePath();  
		return image;  
	}  
	String getLastCaptureFile(){
		String path="";
		// Returns the newest file's absolute path, or an empty string when the folder is missing
		// or empty.
		File cameraFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), vConstants.PICTURE_NAME);
		if (!cameraFolder.exists()) {
		}else{ 
			File[] files = cameraFolder.listFiles(); 
			if (files.length<=0) {
			}else{
				// Sorted by last-modified time, so the final element is the newest file in the
				// folder.
				Arrays.sort(files, new UserRegisterIdPicActivity.CompratorByLastModified());   
				File Lastfile=files[files.length-1];
	        	File myCaptureFile = new File(Lastfile
						.getPath());
	        	path=myCaptureFile.getAbsolutePath();
				return path;
			}
		}
		return path;
	}
	
}
