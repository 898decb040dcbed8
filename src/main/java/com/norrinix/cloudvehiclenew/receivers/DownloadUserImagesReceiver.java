/*
 * Handles the result of downloading user images, which arrives as a Bundle with IsSuccess, Message
 * and PlateNumber entries. On success, for the logged-in user, it updates image records in the
 * user, driving licence and vehicle licence tables. It always finishes by broadcasting
 * DEEP_FETCH_USER_COMPLETE with a success flag, plus a message on failure.
 */
package com.norrinix.cloudvehiclenew.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrinix.cloudvehiclenew.daos.DrivingLicenceBaseInfoDao;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.daos.VehicleLicenseBaseInfoDao;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;

import java.util.ArrayList;

public class DownloadUserImagesReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String errorMsg = null;
		if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
			// Read as a Bundle, unlike receivers that take a JSON string under the same key.
			Bundle httpResp = intent.getBundleExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
			ArrayList<String> vehiclePlateNumbers = new ArrayList<String>();
			vehiclePlateNumbers = httpResp.getStringArrayList("PlateNumber");
			// The success check and DB updates repeat once per plate number with the full list
			// each time; an empty list does nothing and reports the server status.
			if (httpResp.getInt("IsSuccess") != 1) {
				// Falls back to a default message when Message is absent.
				errorMsg = httpResp.getString("Message", "网络错误！");
			}
			for (int i=0;vehiclePlateNumbers != null && i<vehiclePlateNumbers.size();i++) {
				if (httpResp.getInt("IsSuccess") == 1) {
					GlobalStuff globalStuff = (GlobalStuff) context.getApplicationContext();
					// With no logged-in user nothing is updated and no error is set, so success is
					// reported.
					if (!TextUtils.isEmpty(globalStuff.getLoggedInUserName())) {
						UserInformationDao userInformationDao = new UserInformationDao(context);
						UserInformation userInDb = userInformationDao.getUserByAccount(globalStuff.getLoggedInUserName());
						// If the logged-in account has no row in the database, the global state is
						// reset and failure is reported.
						if (userInDb != null) {
							// update all the images in the user datatable
							userInformationDao.updateUserImages(globalStuff.getLoggedInUserName());
							// update all the images in the drivinglicencebaseinfo
							// datatable
							DrivingLicenceBaseInfoDao drivingLicenceBaseInfoDao = new DrivingLicenceBaseInfoDao(context);
							drivingLicenceBaseInfoDao.updateDrivingLicenceImages(globalStuff.getLoggedInUserName());
							// update all the vehicle licence base info
							// images
							VehicleLicenseBaseInfoDao vehicleLicenseBaseInfoDao = new VehicleLicenseBaseInfoDao(context);
							// Passes the whole plate list each time.
							vehicleLicenseBaseInfoDao.updateVehicleLicenseImage(globalStuff.getLoggedInUserName(), vehiclePlateNumbers);
						} else {
							// error happened!!, reset the global state
							errorMsg = "网络错误！";
							globalStuff.reset();
						}
					}
				} else {
					errorMsg = httpResp.getString("Message");
				}
			}
		} else {
			errorMsg = "网络错误！";
		}
		// Sent on every path, success or failure.
		Intent completeIntent = new Intent(vConstants.DEEP_FETCH_USER_COMPLETE);
		if (errorMsg == null) {
			completeIntent.putExtra("IS_DEEP_FETCH_USER_SUCCESSFUL", true);
			context.sendBroadcast(completeIntent);
		} else {
			completeIntent.putExtra("IS_DEEP_FETCH_USER_SUCCESSFUL", false);
			completeIntent.putExtra("DEEP_FETCH_USER_COMPLETE_MESSAGE", errorMsg);
			context.sendBroadcast(completeIntent);
		}
	}

}
