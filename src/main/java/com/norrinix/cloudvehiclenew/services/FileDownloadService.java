/*
 * Downloads one file from the URL carried in the intent's vConstants.EXTRA_KEY_API_URL extra, on
 * the IntentService worker thread. It saves the file under
 * vConstants.AD_IMAGE_IN_WELCOMEPAGE_PATH_PREFIX with a fixed file name.
 */
package com.norrinix.cloudvehiclenew.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.norrinix.cloudvehiclenew.utils.application.vConstants;

public class FileDownloadService extends IntentService{
	private final static String TAG = FileDownloadService.class.getSimpleName();
	public FileDownloadService(){
		//父方构造器，使用子类类名作为线程的名称
		super(TAG) ;
		// When SUPPORTS_ECLAIR is set, redelivery is enabled, so if the process dies during a
		// download the system restarts the service with the same intent.
		if (vConstants.SUPPORTS_ECLAIR) {
	        this.setIntentRedelivery(true);
	    } else {
	        // One could always simply return START_STICKY to get
	        // similar behaviour when running on pre-Eclair devices.
	        this.setIntentRedelivery(false);
	    }
	}

	
	@Override
	protected void onHandleIntent(Intent intent) {
		intent.getStringExtra(vConstants.EXTRA_KEY_API_INTENT_FILTER);
		String apiUrlValue = intent.getStringExtra(vConstants.EXTRA_KEY_API_URL);
		if (vConstants.DEVELOPER_MODE) {
			Log.d(TAG, "[FileDownloadService]>>>>>start!"+apiUrlValue);
		}
		DownLoadUtil downLoadUtil = new DownLoadUtil(null);
		downLoadUtil.downFiletoSDCard(apiUrlValue, vConstants.AD_IMAGE_IN_WELCOMEPAGE_PATH_PREFIX, "1451125_7584036c2183bfae1fe880298582a28d_1411973285.jpg");
	}

}
