/*
 * Runs the app's splash screen, which moves through a chain of network steps on a main-thread
 * Handler and then opens the next screen. onResume posts MSG_FETCH_SERVICE_CONFIG. Each request
 * goes through the headless GenericWorkerFragment, whose reply comes back as a broadcast to
 * InnerUpdateReceiver, tagged with an intent flag. Each reply posts the next Handler message:
 * service configuration, then APK version check, then advertising image lookup, then dispatch to
 * GuidePager or HomeActivity. ApkDownloadReceiver feeds update-dialog and download state back into
 * the same chain through isDialogShowing and isDownloading. Dispatch waits until
 * vConstants.MINIMUM_WAITING_TIME has passed since onCreate recorded startTime.
 */
package com.norrinix.cloudvehiclenew;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.activities.application.GuidePager;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.daos.BaseConfigInfoDao;
import com.norrinix.cloudvehiclenew.models.baseinfo.AdImageInfo;
import com.norrinix.cloudvehiclenew.models.baseinfo.BaseConfigInfo;
import com.norrinix.cloudvehiclenew.models.version.ApkUpdateInfo;
import com.norrinix.cloudvehiclenew.services.DownLoadUtil;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.services.InitDbService;
import com.norrinix.cloudvehiclenew.utils.DataCleanManager;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.ApkUtil;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import com.talverel.lib.ui.dialog.ApkUpdateDialog;
import com.talverel.lib.ui.dialog.NormalDialog;
import com.minephone.volley.FileDownloadThread;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class WelcomeActivity extends RoboFragmentActivity {
	
	// some constants
	private static final int APKUPDATE_DIALOG_ONEXCEPTION = -1;
    /**
     * Download states arrive as int values of the APKUPDATE_ALERTDIALOG_EXTRADATA extra and are
     * handled in ApkDownloadReceiver.
     */
    private static final int APKUPDATE_DIALOG_DOWNLOADING = 1;
    private static final int APKUPDATE_DIALOG_ONCOMPLATE = 2;
    /**
     * Extra key read with a default of 0, which matches no case in ApkDownloadReceiver.
     */
    private static final String APKUPDATE_ALERTDIALOG_EXTRADATA = "APKUPDATE_ALERTDIALOG_EXTRADATA";
    /**
     * Action that ApkDownloadReceiver is registered for in onResume.
     */
    private static final String APKUPDATE_ALERTDIALOG_FILTTER ="APKUPDATE_ALERTDIALOG_FILTTER";
    /**
     * Handler message codes, one per step of the startup chain. Each step's reply posts the next
     * code.
     */
    private static final int MSG_FETCH_SERVICE_CONFIG = 1000;
    private static final int MSG_CHECK_APK_UPDATE = 1001;
    private static final int MSG_CHECK_AD_IMAGE_UPDATE = 1002;
    private static final int MSG_SHOW_UPDATE_DIALOG  = 1003;
    private static final int MSG_DISPATCH_ACTIVITY = 1004;
    /**
     * These dismiss flags share the values 1000 and 1001 with MSG_ codes, but they travel in the
     * broadcast extra, not in msg.what, so the two sets never meet.
     */
    private static final int DIALOG_DISMISS_FLAG_AUTO = 1000;
    private static final int DIALOG_DISMISS_FLAG_USER = 1001;
    
    // some static flags
    private static Boolean isDialogShowing = false;
    /**
     * Static, so the value outlives a single instance within the process. It is written in
     * onCreate and read when dispatch timing is decided.
     */
    private static long startTime = 0;
    
    // worker fragment
    private GenericWorkerFragment mWorkerFragment;
    
	// context
    private Context mContext = this;
    
    // dashboard data models
    private BaseConfigInfo baseConfigInfo;
    /**
     * Last advertising info parsed from the server reply. It stays null until that reply arrives.
     */
    private AdImageInfo adImageInfo;
    
    // database support
    BaseConfigInfoDao baseConfigInfoDao;
    
	// an internal broadcast receiver for updates
    private InnerUpdateReceiver innerUpdateReceiver;
    
    // a broadcast receiver for apk download status
    private ApkDownloadReceiver apkDownloadReceiver;
    
	// widgets
	@InjectView(R.id.now_version)
	TextView curLocalVersionTextView;
	@InjectView(R.id.relatProgressBar)
	RelativeLayout relatProgressBar;
	@InjectView(R.id.parent)
	RelativeLayout rootLayout;
	
	// some utility variables
	private Boolean isCheckedUpdated = false; 

	/**
	 * Created without a Looper, so it binds to the thread that builds the activity (the main
	 * thread). Every chain step therefore runs there, one at a time.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		// handle messages
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_FETCH_SERVICE_CONFIG:
				// Fetches the service configuration from a fixed production endpoint with no
				// request body. The reply is broadcast with this class name as action and
				// GET_CONFIG_INTENT as flag.
				mWorkerFragment.startAsync("https://www.vehicle-service.example/api/serviceconfigapi/getserviceconfigbytype?type=prod",
											getComponentName().getClassName(),
											vConstants.GET_CONFIG_INTENT,
											null);
				break;
			case MSG_CHECK_APK_UPDATE:
				// Setup general local database stuff first
            	Intent initDbIntent = new Intent(WelcomeActivity.this, InitDbService.class);
	    		// InitDbService is started before the version check and runs independently of the
	    		// rest of the chain.
	    		startService(initDbIntent);

	    		// To check if needs to update
				checkUpdateIfNeeded();
				break;
			case MSG_CHECK_AD_IMAGE_UPDATE:
				// The base URL is set in GlobalStuff by the configuration step, so this message
				// only makes sense after that step has run.
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				String baseUrl = globalStuff.getBaseUrl();
				JSONObject jsonParams = PostGlobalVariable.SetGlobalVariable(mContext);
				mWorkerFragment.startAsync(baseUrl + vConstants.GET_LAST_ADVERTISING_INFO, 
										   getComponentName().getClassName(), 
										   vConstants.GET_LAST_ADVERTISING_INFO_INTENT,
										   jsonParams.toString());
				break;
			case MSG_SHOW_UPDATE_DIALOG:
				GlobalStuff globalStuff1 = (GlobalStuff) getApplicationContext();
				// The dialog is given the download URL and a fixed APK path under the SD root.
				ApkUpdateDialog dialog = new ApkUpdateDialog(mContext,
						false, globalStuff1.getDownLoadApkUrl(),
						DownLoadUtil.getSDRootPath() + "/" + "xingyitong.apk");
				dialog.setInteractionMode(0);
				dialog.setTitle("行易通更新了！");
				dialog.setMessage(msg.getData().getString("updateContentDescription"));
				// While this is true, checkUpdateIfNeeded and delayDispatchActivityIfNeeded do
				// nothing, so the chain waits for ApkDownloadReceiver to clear it.
				isDialogShowing = true;
				break;
			case MSG_DISPATCH_ACTIVITY:
				delayDispatchActivityIfNeeded();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * True from the downloading broadcast until a completion or exception broadcast arrives.
	 */
	private boolean isDownloading = false;
	
	// To check update if needed, in particular condition: 1) No other dialog is popped up; 2) Downloads are not running now
	private void checkUpdateIfNeeded(){
		if (!isDialogShowing && !isDownloading) {
			if (isCheckedUpdated) {
				executeUpdateAdImage();
			} else {
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				String baseUrl = globalStuff.getBaseUrl();
				JSONObject jsonParams = PostGlobalVariable.SetGlobalVariable(mContext);
				mWorkerFragment.startAsync(baseUrl + vConstants.APK_API_INFO_SUFFIX,
						getComponentName().getClassName(),
						vConstants.GET_UPDATE_INTENT, jsonParams.toString());
				// Set as soon as the request is sent, so a repeated MSG_CHECK_APK_UPDATE from a
				// later onResume skips the version request.
				isCheckedUpdated = true;
			}
		}
	}
	
	// To delay dispatching activity if needed (if time elapsed is less than the minimum waiting time) or dispatch instantly (otherwise)
	private void delayDispatchActivityIfNeeded(){
		// Does nothing while the update dialog is showing. ApkDownloadReceiver calls this again
		// after the dialog is dismissed automatically.
		if (!isDialogShowing) {
			long curTime = System.currentTimeMillis();
			long duration = curTime - startTime;
			// Example: with a minimum wait of 3000 ms and 1200 ms elapsed, the delayed path sleeps
			// the remaining 1800 ms. With 3500 ms elapsed, it dispatches at once.
			if (duration < vConstants.MINIMUM_WAITING_TIME) {
				// Delay dispatching
				dispatchActivityWithDelay(duration);
            } else {
            	// Dispatch instantly
                dispatchActivity();
            }
		}
	}
	
	// To delay dispatching activity
	private void dispatchActivityWithDelay(final long duration){
		 // Sleeps on a separate thread so the main thread is not blocked. dispatchActivity then
		 // runs from that thread.
		 new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(vConstants.MINIMUM_WAITING_TIME - duration);
						dispatchActivity();
					} catch (InterruptedException e) {
						// If the sleep is interrupted, no dispatch takes place.
						e.printStackTrace();
					}
				}
	     }).start();
	}
	
	// To dispatch activity (GuidePager Or HomeActivity)
	private void dispatchActivity() {
    	// Mode 0 is MODE_PRIVATE.
    	SharedPreferences sharedPrefs = getSharedPreferences(vConstants.SHARED_PREFS_FILE, 0);
    	// Defaults to true, so a missing key sends the user to GuidePager.
    	Boolean isFirstIn = sharedPrefs.getBoolean(vConstants.SP_KEY_IS_FIRST_IN, true);
        Intent intent = new Intent();
        if (isFirstIn) {
        	intent.setClass(WelcomeActivity.this, GuidePager.class);
    		startActivity(intent);
    		// Only the local variable changes. The preference is not written here.
    		isFirstIn = false;
    		// Both branches finish this activity, so Back does not return to the splash screen.
    		finish();
        } else {
        	intent.setClass(WelcomeActivity.this, HomeActivity.class);
    		startActivity(intent);
    		finish();
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView adds content, so this order is
		// required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		setContentView(R.layout.welcome);
		
		// 清空数据begin
		SharedPreferences sp = getSharedPreferences("isCleanData", 0);
		boolean isClean = sp.getBoolean("isClean", false);
		if(!isClean){
			DataCleanManager.cleanDatabases(mContext);
 			DataCleanManager.cleanInternalCache(mContext);
 			DataCleanManager.cleanExternalCache(mContext);
 			DataCleanManager.cleanSharedPreference(mContext);
 			DataCleanManager.cleanFiles(mContext);
 			
 			Editor editor = sp.edit();
 			editor.putBoolean("isClean", true);
 			editor.commit();
		}
 		// 清空数据end

		// Starts counting time at the beginning of this activity
		startTime = System.currentTimeMillis();

		MobclickAgent.updateOnlineConfig(this);
        // 获取友盟设备标识
		String device_token = UmengRegistrar.getRegistrationId(this);
		// 获取设备token的SharedPreferences
		SharedPreferences sharedPrefs = getSharedPreferences("device_token",0);
		Editor editor = sharedPrefs.edit();
		editor.putString("token_number", device_token);
		editor.commit();
		
		// 记录未捕获异常
		CrashHandler crashHandler = CrashHandler.getInstance();
    	// 注册crashHandler  
    	crashHandler.init(this);
		
		// Initializes retriever of base configurations
    	baseConfigInfoDao = new BaseConfigInfoDao(mContext);
		
	}
	
	// On resume
	@Override
	protected void onResume() {

		super.onResume();
		// umeng analytics begin
		MobclickAgent.onResume(this);
		// umeng analytics end
		
		// Initialize worker fragment
		setupWorkerFragmentIfNeeded();
		
		// Init apk update broadcast receiver
		if (innerUpdateReceiver == null) {
			innerUpdateReceiver = new InnerUpdateReceiver();
			// The filter action is this class name, the same string passed to startAsync, so only
			// replies meant for this screen arrive. On API 33 and above the receiver is registered
			// as not exported.
			IntentFilter innerFilter = new IntentFilter(getComponentName().getClassName());
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(innerUpdateReceiver, innerFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(innerUpdateReceiver, innerFilter);
			}
		}
		
        if (apkDownloadReceiver == null) {
        	apkDownloadReceiver = new ApkDownloadReceiver();
        	IntentFilter mIntentFilter = new IntentFilter();
        	mIntentFilter.addAction(APKUPDATE_ALERTDIALOG_FILTTER);
        	registerReceiver(apkDownloadReceiver, mIntentFilter);
        }
        
        // Initialize configuration data
        Message msg = new Message();
		msg.what = MSG_FETCH_SERVICE_CONFIG;
		handler.sendMessage(msg);
	}
	
	// On pause
	@Override
	protected void onPause() {
		// Umeng Analytics
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	// On destroy
	@Override
	protected void onDestroy() {
		// Unregisters what onResume registered. Nulling the fields keeps a later onResume able to
		// register again.
		if (innerUpdateReceiver != null) {
			unregisterReceiver(innerUpdateReceiver);
			innerUpdateReceiver = null;
		}
		if(apkDownloadReceiver != null){
			unregisterReceiver(apkDownloadReceiver);
			apkDownloadReceiver = null;
		}
		super.onDestroy();
	}
	
	// On key down
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key finishes the activity. Returning false lets the event go on to default handling.
		finish();// finish当前Activity，即退出应用程序  
		return false;
	}
	
	// A class inherited from BroadcastReceiver to receive newest update information
	
	protected class InnerUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// mServiceVersion stays null unless a version reply is parsed, which sends the version
			// step to the ad lookup.
			String mServiceVersion = null, mLocalVersion = null, updateContentDescription = null;
			mLocalVersion = ApkUtil.getVersionName(context);

			// The flag identifies which request this reply answers.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);

				if (!TextUtils.isEmpty(flag)) {
					if (flag.equals(vConstants.GET_CONFIG_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {

							String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);

							// A literal "null" body is treated like an empty one.
							if (!TextUtils.isEmpty(str) && !str.equals("null")) {
								// 获取服务器应用地址等信息
								baseConfigInfo = null;
								baseConfigInfo = new BaseConfigInfo();
								baseConfigInfo = Json2Bean.jsonToBaseConfigInfo(str);

								// 将数据写入数据库
								boolean isDataIntegrity = baseConfigInfoDao.isDataIntegrity(baseConfigInfo);
								// Only a configuration that passes the DAO integrity check is
								// stored and published. The version step is posted in either case.
								if(isDataIntegrity&&baseConfigInfo != null){
									baseConfigInfoDao.add(baseConfigInfo);
									// 将配置数据保存到全局变量里
									GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
									globalStuff.setConfigDataIntoGlobalStuff(baseConfigInfo);
								}

								Message msg = new Message();
								msg.what = MSG_CHECK_APK_UPDATE;
								handler.sendMessage(msg);
							} else {
								// An empty configuration reply shows the exit dialog, and the
								// chain stops.
								showExistDialoa();
							}
						} else {

							// 获取数据库中的数据
							baseConfigInfo = new BaseConfigInfoDao(mContext).getBaseConfigInfo();
							BaseConfigInfoDao baseConfigInfoDao = new BaseConfigInfoDao(mContext);

							// When nothing is stored, built-in defaults are saved to GlobalStuff
							// and the database. HomeActivity then opens with an agineFlag extra,
							// and this activity is not finished.
							if(baseConfigInfo == null){
								GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
								baseConfigInfo = new BaseConfigInfo();
								// 服务器地址
								baseConfigInfo.setBaseUrl("https://203.0.113.10:44306/");
								// 好友分享地址
								baseConfigInfo.setSocialSharingUrl("https://203.0.113.10:44306/StaticContent/Android");
								// 档邸地址
								baseConfigInfo.setDadiUrl("http://203.0.113.10/vDieu.Insurance/");
								//下载安装包地址
								baseConfigInfo.setDownLoadApkUrl("http://203.0.113.10:8099//StaticContent/Android");
								// 支付宝地址
								baseConfigInfo.setZhifubaoUrl("http://www.vehicle-service.example/VehicleZhifubao/PostTongzhi");
								// 配置信息保存到全局变量和数据库中
								globalStuff.setConfigDataIntoGlobalStuff(baseConfigInfo);
								baseConfigInfoDao.add(baseConfigInfo);
								
								Intent inent = new Intent();
								inent.putExtra("agineFlag", "baseUrl");
								inent.setClass(mContext, HomeActivity.class);
								startActivity(inent);
							}else{
								// A stored configuration is used only if it is complete. Otherwise
								// the exit dialog is shown.
								if(baseConfigInfoDao.isDataIntegrity(baseConfigInfo)){
									GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
									globalStuff.setConfigDataIntoGlobalStuff(baseConfigInfo);
									
									Intent inent = new Intent();
									inent.putExtra("agineFlag", "baseUrl");
									inent.setClass(mContext, HomeActivity.class);
									startActivity(inent);
								}else{
									showExistDialoa();
								}
							}
						}
					} else if (flag.equals(vConstants.GET_UPDATE_INTENT)) {

						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {

							String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);

							if (!TextUtils.isEmpty(str) && !str.equals("null")) {
	
								// 隐藏进度条
								relatProgressBar.setVisibility(View.GONE);
	
								// 获取json数据,并储存
								ApkUpdateInfo versionUpdateInfo = null;
								versionUpdateInfo = Json2Bean.jsonToVersionUpdateInfo(str);

								// 获取服务器的版本号，包实体（ApkUpdateInfo）
								mServiceVersion = versionUpdateInfo.getVersionNumber();
								// 获取服务器的更新描述
								updateContentDescription = versionUpdateInfo.getDescription();
								// A missing description becomes an empty string so that the dialog
								// message is never null.
								if (updateContentDescription == null) {
									updateContentDescription = "";
								}
							} else {
								Toast.makeText(context, "更新内容获取失败", Toast.LENGTH_SHORT).show();
							}
						}

						// 与本地版本号进行比较
						if (mServiceVersion != null && mLocalVersion != null) {
							// 版本相同则更新广告
							if (mServiceVersion.trim().equals(mLocalVersion.trim())) {
								executeUpdateAdImage();
							} else {
								// 升级
								Bundle bundle = new Bundle();
								// The description travels in the message bundle to the
								// MSG_SHOW_UPDATE_DIALOG case.
								bundle.putString("updateContentDescription", updateContentDescription);
								Message msg = new Message();
								msg.setData(bundle);
								msg.what = MSG_SHOW_UPDATE_DIALOG;
								handler.sendMessage(msg);
							}
						} else {
							executeUpdateAdImage();
						}

					} else if (flag.equals(vConstants.GET_LAST_ADVERTISING_INFO_INTENT)){
						
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							
							String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							
							// Every branch of this reply sets a background and then posts
							// MSG_DISPATCH_ACTIVITY, so leaving the splash does not depend on the
							// ad data.
							if (!TextUtils.isEmpty(str) && !str.equals("null")) {
								adImageInfo = null;
								adImageInfo = new AdImageInfo();
								adImageInfo = Json2Bean.jsonToAdImageInfo(str);
								// to setup welcome page advertising image based on relevant info
								if(adImageInfo != null){
									if(adImageInfo.getIsNeedToShowPicture()){
										if(TextUtils.isEmpty(adImageInfo.getDownloadUrl())){
											setImage(null);
										} else {
											if(TextUtils.isEmpty(adImageInfo.getPictureName())){
												setImage(null);
											}else {
												
												// A cached image is shown at once. Otherwise the
												// default background is shown now and the image is
												// downloaded for a later launch.
												if(isImageFileExist(adImageInfo.getPictureName())){
													
													setImage(adImageInfo.getPictureName());
													
												}else {
													GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
													setImage(null);
													
													// The download URL is the base URL joined with the
													// relative download path from the reply.
													updateAdImageIfNeeded(globalStuff.getBaseUrl() + adImageInfo.getDownloadUrl(), adImageInfo.getPictureName());
												}
											}
										}
									} else {
										setImage(null);
									}
								} else {
									setImage(null);
								}
								Message message = new Message();
								message.what = MSG_DISPATCH_ACTIVITY;
								handler.sendMessage(message);
							} else {
								setImage(null);
								Message message = new Message();
								message.what = MSG_DISPATCH_ACTIVITY;
								handler.sendMessage(message);
							}
							
						} else {
							setImage(null);
							Message message = new Message();
							message.what = MSG_DISPATCH_ACTIVITY;
							handler.sendMessage(message);
						}
						
					} 
				}
			}
		}
	}
	
	// Class used to receive apk download status
	public class ApkDownloadReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
        		
            if (intent != null) {
            	// Any broadcast clears isDialogShowing before the flag is handled.
            	isDialogShowing = false;
                int downLoadFlag = intent.getIntExtra(APKUPDATE_ALERTDIALOG_EXTRADATA, 0);
                switch (downLoadFlag) {
				// An automatic dismiss continues to dispatch.
				case DIALOG_DISMISS_FLAG_AUTO:
					delayDispatchActivityIfNeeded();
					break;
				// A user dismiss continues with the ad lookup.
				case DIALOG_DISMISS_FLAG_USER:
					executeUpdateAdImage();
					break;
				case APKUPDATE_DIALOG_ONCOMPLATE:
                	isDownloading = false;
					break;
				// While downloading, the default background is shown, and checkUpdateIfNeeded
				// stays idle.
				case APKUPDATE_DIALOG_DOWNLOADING:
			    	setImage(null);
					isDownloading = true;
					break;
				case APKUPDATE_DIALOG_ONEXCEPTION:
					isDownloading = false;
					break;
				// Flag 1009 takes the same route as a user dismiss.
				case 1009:
					executeUpdateAdImage();
					break;
				default:
					break;
				}
            }
        }
    }
	
	/**
	 * To judge if exists the file of advertising image
	 * @param fileName
	 * @return
	 */
	
	private boolean isImageFileExist(String fileName){
		// Without an SD root path, the image is treated as absent.
		if(DownLoadUtil.getSDRootPath() != null){
			File file = getAdImageFile(fileName);
	    	// getAdImageFile returns null for names that resolve outside the folder, so those
	    	// count as absent.
	    	return file != null && file.exists();
		} else {
			return false;
		}
	}
	
	/**
	 * To resolve the file of advertising image inside the advertising image folder
	 * @param fileName
	 * @return the file, or null if the name leads outside the folder
	 */
	
	private File getAdImageFile(String fileName){
		// Resolves both paths canonically. For example, "a.png" yields a file inside the folder,
		// while "../a.png" resolves outside it and yields null.
		File dir = new File(DownLoadUtil.getSDRootPath() + "/" + vConstants.AD_IMAGE_IN_WELCOMEPAGE_PATH_PREFIX);
		File file = new File(dir, fileName);
		try {
			String dirPath = dir.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			// Appending the separator rejects sibling folders that share the prefix and a name
			// that resolves to the folder itself.
			if (filePath.startsWith(dirPath + File.separator)) {
				return file;
			}
		} catch (IOException e) {
			// A path that cannot be canonicalized yields null.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * To update welcome page picture
	 * @param url picture downloading url
	 * @param serviceFileName picture name
	 */
	
	private void updateAdImageIfNeeded(String url, String serviceFileName){
		// Does nothing when there is no SD root path.
		if(DownLoadUtil.getSDRootPath() != null){
			File imgDir = new File(DownLoadUtil.getSDRootPath() + "/" + vConstants.AD_IMAGE_IN_WELCOMEPAGE_PATH_PREFIX);
	    	if(!imgDir.exists()){
	    		// If the folder cannot be created, the download is skipped.
	    		boolean isDirCreated = imgDir.mkdirs();
	    		if (!isDirCreated) {
	    			return;
				}
	    	}
	    	
	    	File file = getAdImageFile(serviceFileName);
	    	// A name rejected by getAdImageFile is never downloaded.
	    	if (file == null) {
	    		return;
	    	}
	    	
			// The download runs on its own thread, and its result is not reported here. The image
			// is picked up the next time isImageFileExist finds it.
			FileDownloadThread fileDownloadThread = new FileDownloadThread(url, file,
					0, null);
			// 启动子线程
			fileDownloadThread.start();
		}
		
	}
	
	@SuppressLint("NewApi") 
	private void setImage(String fileName) {
		
		// An empty name means the default background. SUPPORTS_JELLY_BEAN picks setBackground over
		// the older setBackgroundDrawable.
		if(TextUtils.isEmpty(fileName)){
			if (vConstants.SUPPORTS_JELLY_BEAN) {
				rootLayout.setBackground(getResources().getDrawable(R.drawable.welcome_def_bg));
			} else {
				rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.welcome_def_bg));
			}
		} else {
			Drawable drawable = null;
			File adFile = getAdImageFile(fileName);
			// Decodes only a path that getAdImageFile accepted.
			Bitmap b = adFile != null ? PictureUtil.getLocalBitmap(this, adFile.getPath()) : null;
			if(b != null){
				drawable = new BitmapDrawable(getResources(), b);
				if (vConstants.SUPPORTS_JELLY_BEAN) {
					if (drawable != null) {
						rootLayout.setBackground(drawable);
					} else {
						rootLayout.setBackground(getResources().getDrawable(R.drawable.welcome_def_bg));
					}
				} else {
					if (drawable != null) {
						rootLayout.setBackgroundDrawable(drawable);
					} else {
						rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.welcome_def_bg));
					}
				}
			} else {
					if(adFile != null){
						// A file that does not decode is deleted, so the next launch finds no
						// cached image and downloads it again.
						adFile.delete();
					}
				
					if (vConstants.SUPPORTS_JELLY_BEAN) {
						rootLayout.setBackground(getResources().getDrawable(R.drawable.welcome_def_bg));
					} else {
						rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.welcome_def_bg));
					}
			}
		}
	}
	
	private void showExistDialoa(){
		// Builds the exit dialog. Its negative button dismisses the dialog and finishes the
		// activity.
		NormalDialog ad = new NormalDialog(this, 
				null);
		ad.setInteractionMode(1);
		ad.setTitle("提示");
		ad.setMessage("网络数据初始化错误，系统将要退出。");
		ad.setNegativeButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ad.dismiss();
				finish();
			}
		});
	}
	
	// try to update the adv
	private void executeUpdateAdImage(){
		// Goes through the handler, so the lookup runs on the main thread after the current
		// receiver or handler call returns.
		Message msg = new Message();
		msg.what = MSG_CHECK_AD_IMAGE_UPDATE;
		handler.sendMessage(msg);
	}
	
	private void setupWorkerFragmentIfNeeded() {
		// If the Worker Fragment is still around, we can skip all of this.
		if (mWorkerFragment != null) {
			return;
		}
		// Create a new Worker Fragment to manage the long running operation.
		mWorkerFragment = new GenericWorkerFragment();
		// Added with a tag and no container, so the fragment has no UI and only runs the requests.
		getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
	}
	
}
