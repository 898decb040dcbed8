/*
 * Per-screen helper that an Activity creates with itself as the context. Once setGlobal has
 * supplied the shared GlobalStuff, initialActivity fills the title view, wires the back arrow,
 * registers a connectivity receiver, and copies the user name and base URL into public fields.
 * Other methods build dialogs, assemble multipart upload bodies with images shrunk to at most 640
 * pixels on a side, manage a lazily built loading indicator, and map Chinese document and plate
 * type labels to numeric ids. The receiver and the loading indicator are held in fields so they
 * can be released later.
 */
package com.norrinix.cloudvehiclenew.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Set;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;

public class Common {
	private Context context;
	public String baseUrl;
	public String userName;
	private String caption;
	/**
	 * When set, the back arrow starts this intent instead of finishing the activity.
	 */
	private Intent backIntent;
	private Activity activity;
	private GlobalStuff global;
	private NetworkStateReceiver networkStateReceiver;
	private UiHelper loadingWin;
	
	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public Common(Context context) {
		this.context = context;
		this.activity = (Activity) context;
	}
	
	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public GlobalStuff getGlobal() {
		return global;
	}

	public void setGlobal(GlobalStuff global) {
		this.global = global;
	}

	/**
	 * set title
	 */
	public void setTitle(){
		// Expects the current layout to contain a TextView with id title. It shows whatever
		// caption holds at call time, so setCaption must be called first.
		TextView title = (TextView)activity.findViewById(R.id.title);
		title.setText(caption);
	}
	
	/**
	 * set back button
	 */
	public void setBackAction(){
		ImageView back = (ImageView)activity.findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// On this path the current activity is not finished; it stays on the back stack
				// under the new one.
				if (backIntent!=null) {
					activity.startActivity(backIntent);
				}else {
					activity.finish();
				}
			}
			
		});
	}
	
	
	public Intent getBackIntent() {
		return backIntent;
	}

	public void setBackIntent(Intent backIntent) {
		this.backIntent = backIntent;
	}

	/**
	 * setGlobal must come first, because setUserName and setBaseUrl read global and would throw
	 * NullPointerException without it.
	 */
	public void initialActivity(){
		setTitle();
		setBackAction();
		addNetWorkReceiver();
		setUserName();
		setBaseUrl();
	}
	
	/**
	 * show tip words as a toast
	 */
	public void showTip(String tip){
		Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
	}
	
	public void showTip(String tip, int milliseconds){
		Toast.makeText(context, tip, milliseconds).show();
	}
	
	/**
	 * load picture path as a Bitmap
	 */
	public Bitmap getLocalBitmap(String url) {
		 // Returns null when the file does not exist (the error is only printed) or when
		 // BitmapFactory cannot decode the stream.
		 Bitmap bitmap = null;
		 try {
		  FileInputStream fis = new FileInputStream(url);
		  bitmap = BitmapFactory.decodeStream(fis);
		 } catch (FileNotFoundException e) {
			 System.out.println("common: error="+e.getMessage());
		 }
		 return bitmap;
		}
	
	public Bitmap getDefaultPicturePathBitmap(String fileName){
		return getLocalBitmap(getDefaultPicturePath()+File.separator+fileName);
	}
	
	/**
	 * External storage root joined with the standard Pictures directory name.
	 */
	public String getDefaultPicturePath(){
		return Environment.getExternalStorageDirectory()+File.separator+Environment.DIRECTORY_PICTURES;
	}
	
	/**
	 * Returns the text after the last slash, or the whole string when there is none. split drops a
	 * trailing empty piece, so "a/b/" yields "b".
	 */
	public String getUrlFileName(String url){
		String[] piece = url.split("/");
		return piece[piece.length-1];
	}
	
	/**
	 * Logged in means GlobalStuff reports a user name that is neither null nor empty.
	 */
	public Boolean isLoginOn(){
		return global.getLoggedInUserName()!=null && !global.getLoggedInUserName().equals("")?true:false;
	}
	
	public void setUserName(){
		userName = global.getLoggedInUserName()==null?"":global.getLoggedInUserName();
	}
	
	public void setBaseUrl(){
		baseUrl = getGlobal().getBaseUrl()==null? "":getGlobal().getBaseUrl();
	}
	
	/**
	 * Both buttons get an empty label, and the message asks whether to log in now because the
	 * feature needs a login. The positive button only dismisses. The negative one dismisses, opens
	 * UserLoginActivity with the caller's targetClassName as an extra, and finishes this activity.
	 */
	public void showLoginDialog(final String targetClassName){
		final RegisterProgressDialog dgDialog = new RegisterProgressDialog(activity, null);
		dgDialog.setInteractionMode(0);
		dgDialog.setTitle("提示");
		dgDialog.setMessage("该功能登录之后才能使用，现在去登录吗?");
		dgDialog.setPositiveButton("", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
			}
		});
		dgDialog.setNegativeButton("", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
				Intent intent=new Intent();
	    		intent.putExtra("targetClassName", targetClassName);
		        intent.setClass(activity,UserLoginActivity.class);
		        activity.startActivity(intent);
		        activity.finish();
			}
		});
	}
	
	/**
	 * Uses the same wiring as showLoginDialog on a dialog the caller supplies, but the caller
	 * decides what the negative button does.
	 */
	public void showCustomDialog(final RegisterProgressDialog dgDialog, String title, String message, View.OnClickListener negativeBtnClick){
		dgDialog.setInteractionMode(0);
		dgDialog.setTitle(title);
		dgDialog.setMessage(message);
		dgDialog.setPositiveButton("", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
			}
		});
		dgDialog.setNegativeButton("", negativeBtnClick);
	}
	
	/**
	 * The back key and outside touches are disabled, so only the dialog's buttons close it. ok is
	 * attached as the negative listener, and the optional close icon and cancel button each only
	 * dismiss.
	 */
	public void showSureDialog(final DrivingSuccessNormalDialog dialog,String title,String message, Boolean showIcon, Boolean showCancelBtn, View.OnClickListener ok){
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(message);
		TextView titleNode = (TextView) dialog.findViewById(R.id.title);
		titleNode.setTextColor(Color.parseColor("#1283FF"));
		titleNode.setText(title);
		dialog.setOnNegativeListener(ok);
		
		if (showIcon) {
			ImageView closeBtn = (ImageView) dialog.findViewById(R.id.closeBtn);
			closeBtn.setVisibility(View.VISIBLE);
			closeBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
		}
		
		if (showCancelBtn) {
			Button cancelBtn = (Button) dialog.findViewById(R.id.cancel);
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
		}
		dialog.show();
	}
	
	/**
	 * Returns the dialog without showing it. A null message hides the message area, and a null ok
	 * makes the yes button simply dismiss.
	 */
	public YesNoDialog createQueryDialog(String title, String message, Boolean showIcon, Boolean showCancelBtn, View.OnClickListener ok, View customView){
		final YesNoDialog dialog = new YesNoDialog(context);
		dialog.setTitle(title);
		dialog.setTitleColor("#1283FF");
		if (message!=null) {
			dialog.setMessage(message);
		}else{
			dialog.hideMessage();
		}
		
		if (ok!=null) {
			dialog.setYesBtnOnclickListener(ok);
		}else {
			dialog.setYesBtnOnclickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
		}
		
		if (showIcon) {
			dialog.setColseBtn();
		}
		
		if (showCancelBtn) {
			dialog.setCancelBtn();
		}
		
		if (customView!=null) {
			dialog.addCustomView(customView);
		}
		
		return dialog;
	}
	
	public YesNoDialog createQueryDialogWithFull(String title, String message, View.OnClickListener ok){
		return createQueryDialog(title, message, true, true, ok, null);
	}
	
	public YesNoDialog createQueryDialogWithFull(String title, String message, View.OnClickListener ok, View customView){
		return createQueryDialog(title, message, true, true, ok, customView);
	}
	
	public YesNoDialog createAlertDialog(String title, String message){
		return createQueryDialog(title, message, false, false, null, null);
	}
	
	/**
	 * Replaces the standard yes button with a blue one labelled with the Chinese word for OK; with
	 * no listener supplied, it just dismisses.
	 */
	public YesNoDialog createBlueAlertDialog(String title, String message, View.OnClickListener ok){
		final YesNoDialog dialog = createQueryDialog(title, message, false, false, null, null);
		dialog.hideYseBtn();
		dialog.setBlueYesBtnText("确定");
		dialog.showBlueYesBtn();
		if (ok!=null) {
			dialog.setBlueYesBtnOnclickListener(ok);
		}else {
			dialog.setBlueYesBtnOnclickListener(new OnClickListener() {		
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
		}
		return dialog;
	}
	
	/**
	 * Same as createBlueAlertDialog, with setGreenNoBtn also applied to the dialog.
	 */
	public YesNoDialog createBlueConfirmDialog(String title, String message, View.OnClickListener ok){
		final YesNoDialog dialog = createQueryDialog(title, message, false, false, null, null);
		dialog.hideYseBtn();
		dialog.setBlueYesBtnText("确定");
		dialog.showBlueYesBtn();
		dialog.setGreenNoBtn();
		if (ok!=null) {
			dialog.setBlueYesBtnOnclickListener(ok);
		}else {
			dialog.setBlueYesBtnOnclickListener(new OnClickListener() {		
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
		}
		return dialog;
	}
		/**
		 * bundle transfer MultipartEntityBuilderWithJson
		 */
		public MultipartEntityBuilder transBundleToMEBuilderWithJson(Bundle values){
			// Each Bundle key becomes a text part typed application/json, with its value read
			// through getString, so only String entries keep their value. A null Bundle yields an
			// empty builder.
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			Set<String> keys;
			if (values!=null) {
				keys = values.keySet();
				for (String key : keys) {
					builder.addTextBody(key, values.getString(key), ContentType.APPLICATION_JSON);
				}
			}
			return builder;
		}
		
		/**
		 * A supplied bitmap takes priority over mypath; otherwise the file at mypath is decoded.
		 * The path is also used as the part's file name, and when no bitmap can be obtained the
		 * builder is returned unchanged.
		 */
		public MultipartEntityBuilder addBitmapToMEBuilder(MultipartEntityBuilder builder, String key, Bitmap bitmap, String mypath){
			mypath = mypath!=null?mypath:"";
			bitmap = bitmap!=null?bitmap:getLocalBitmap(mypath);
			if(bitmap!=null){
				bitmap =dealUploadBitmap(bitmap);
				builder.addPart(key,transBitmapToByteArrayBody(bitmap, mypath));
			}
			
			return builder;
		}

		public byte[] transBitmapToBytes(Bitmap bitmap){
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Encodes as JPEG at quality 100, so any size reduction comes only from
			// dealUploadBitmap.
			bitmap.compress(CompressFormat.JPEG, 100, stream);
			return stream.toByteArray();
		}

		public ByteArrayBody transBitmapToByteArrayBody(Bitmap bitmap, String path){
			return new ByteArrayBody(transBitmapToBytes(bitmap), path);
		}
		
		/**
		 * Scales by the smaller of the two ratios, which keeps the aspect ratio and keeps both
		 * sides within 640. Example: 1280x960 gives ratios 0.5 and 0.667, so 0.5 is used and the
		 * result is 640x480. A bitmap within 640 on both sides comes back as the same object.
		 */
		public Bitmap dealUploadBitmap(Bitmap bitmap){
			int width = bitmap.getWidth();
			int height = bitmap.getHeight(); 
			float scaleWidth = 1;
			float scaleHeight = 1;
			if (width>640) {
				scaleWidth = (float)640/width;
			}
			
			if (height>640) {
				scaleHeight = (float)640/height;
			}
			
			if (scaleWidth<1 || scaleHeight<1) {
				Matrix matrix = new Matrix();
				scaleWidth = scaleWidth<scaleHeight? scaleWidth: scaleHeight;
				matrix.postScale(scaleWidth, scaleWidth);
				Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,height,
						matrix, true);
				return resizedBitmap;
			}else {
				return bitmap;
			}
			
			
		}
		
		public void addNetWorkReceiver(){
			// The null check keeps the receiver from being registered twice;
			// destroyNetWorkReceiver clears the field so a later call can register again.
			if (networkStateReceiver==null) {
				networkStateReceiver = new NetworkStateReceiver();
				IntentFilter mFilter = new IntentFilter();
				mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				activity.registerReceiver(networkStateReceiver, mFilter);	
			}
		}
		
		public void destroyNetWorkReceiver(){
			if (networkStateReceiver!=null) {
				activity.unregisterReceiver(networkStateReceiver);
				// Clearing the field means a repeated destroy call skips unregisterReceiver, which
				// Android rejects with IllegalArgumentException for a receiver that is not
				// registered.
				networkStateReceiver = null;
			}
		}
		
		public void onResume(){
			addNetWorkReceiver();
		}
		
		public void onPause(){
			addNetWorkReceiver();
		}
		
		public void showLoadingWin(){
			// Built once and reused until destroyLoadingWin dismisses and drops it; the next show
			// then builds a new one.
			if (loadingWin==null) {
				buildLoadingWin();
			}
			
			loadingWin.showProgressDialog();
		}
		
		public void buildLoadingWin(){
			loadingWin = new UiHelper();
			loadingWin.setupProgressDialog(context);
		}
		
		public void destroyLoadingWin(){
			if (loadingWin!=null) {
				loadingWin.dismissProgressDialog();
				loadingWin = null;
			}
		}
		
		public void setTextById(View view, int id, String text){
			TextView tv;
			// A null view means the search runs over the activity's layout; a missing TextView is
			// silently ignored.
			if (view==null) {
				tv = (TextView) activity.findViewById(id);
			}else {
				tv = (TextView) view.findViewById(id);
			}
			if (tv!=null) {
				tv.setText(text);
			}
		}
		
		/**
		 * Exact-match lookup from a Chinese document type label to its id: resident identity card
		 * 1, military officer certificate 2, soldier certificate 3, retired officer certificate 4,
		 * overseas resident identity card 5, diplomat identity card 6, passport 7. Anything else
		 * gives 0, and a null label throws NullPointerException.
		 */
		public int getPaperTypeId(String paperType){
			int id = 0;
			if (paperType.equals("居民身份证")) {
				id = 1;
			}else if (paperType.equals("军官证")){
				id = 2;
			}else if (paperType.equals("士兵证")){
				id = 3;
			}else if (paperType.equals("军官离退休证")){
				id = 4;
			}else if (paperType.equals("境外人员身份证")){
				id = 5;
			}else if (paperType.equals("外交人员身份证")){
				id = 6;
			}else if (paperType.equals("护照")){
				id = 7;
			}
			return id;
		}
		
		/**
		 * Same lookup for plate types: large vehicle 1, small vehicle 2, ordinary motorcycle 3,
		 * light motorcycle 4, low-speed vehicle 5, trailer 6, coach vehicle 7, police motorcycle
		 * 8. Unmatched labels give 0.
		 */
		public int getPlateTypeId(String plateType){
			int id = 0 ;
			if (plateType.equals("大型汽车")) {
				id =1;
			}else if (plateType.equals("小型汽车")) {
				id =2;
			}else if (plateType.equals("普通摩托车")) {
				id =3;
			}else if (plateType.equals("轻便摩托车")) {
				id =4;
			}else if (plateType.equals("低速车")) {
				id =5;
			}else if (plateType.equals("挂车")) {
				id =6;
			}else if (plateType.equals("教练汽车")) {
				id =7;
			}else if (plateType.equals("警用摩托")) {
				id =8;
			}
			
			return id;
		}
}
