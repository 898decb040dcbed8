/*
 * Handles the reply to fetching the user's full data. When the parsed reply reports success, it
 * hands the raw JSON to SaveDeepFetchedUserService to store, and sends no completion broadcast
 * here. Otherwise it broadcasts DEEP_FETCH_USER_COMPLETE with a failure flag and message.
 */
package com.norrinix.cloudvehiclenew.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norrinix.cloudvehiclenew.services.SaveDeepFetchedUserService;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;

public class DeepFetchUserReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String errorMsg = null;
		if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
			String jsonStr = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
			HttpResp httpResp = Json2Bean.httpResponseParsor(jsonStr);
			// Only a value of 1 means success.
			if (httpResp.getIsSuccessful() == 1) {
				Intent saveToDbIntent = new Intent(context, SaveDeepFetchedUserService.class);
				saveToDbIntent.putExtra(vConstants.EXTRA_KEY_DEEP_FETCH_USER_HTTP_RESP, jsonStr);
				context.startService(saveToDbIntent);
			} else {
				errorMsg = httpResp.getMessage();
			}
		} else {
			errorMsg = "网络错误！！";
		}
		// Only failures broadcast from here; the success path leaves completion to the started
		// service.
		if (errorMsg != null) {
			Intent completeIntent = new Intent(vConstants.DEEP_FETCH_USER_COMPLETE);
			completeIntent.putExtra("DEEP_FETCH_USER_COMPLETE_MESSAGE", errorMsg);
			completeIntent.putExtra("IS_DEEP_FETCH_USER_SUCCESSFUL", false);
			context.sendBroadcast(completeIntent);
		}
	}

}
