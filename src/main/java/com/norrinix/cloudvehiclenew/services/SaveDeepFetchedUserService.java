/*
 * Turns one deep-fetch reply into local state in a fixed order: parse it into
 * UserDeepFetchHttpResp, check the signed-in account, write rows, download pictures, then
 * broadcast one result. Saving goes through the typed bean, while picture addresses are read again
 * from the raw JSON text. A failed parse or an empty account still ends in the broadcast, so the
 * waiting receiver gets an answer.
 */
package com.norrinix.cloudvehiclenew.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.norrinix.cloudvehiclenew.daos.DrivingLicenceBaseInfoDao;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.daos.VehicleLicenseBaseInfoDao;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserDeepFetchHttpResp;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started by DeepFetchUserReceiver with a successful deep-fetch reply: stores the signed-in user's
 * record, driving licence and vehicles, downloads their pictures to USER_IMAGE_PATH_PREFIX and then
 * tells DownloadUserImagesReceiver (DOWNLOAD_USER_IMAGES_INTENT) with a Bundle
 * {IsSuccess, Message, PlateNumber}, PlateNumber holding a "plate,picture" pair per vehicle picture.
 */
public class SaveDeepFetchedUserService extends IntentService {
	private final static String TAG = SaveDeepFetchedUserService.class.getSimpleName();

	public SaveDeepFetchedUserService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String jsonStr = intent.getStringExtra(vConstants.EXTRA_KEY_DEEP_FETCH_USER_HTTP_RESP);
		UserDeepFetchHttpResp resp = (UserDeepFetchHttpResp) Json2Bean.httpResponseParsor(jsonStr,
				Json2Bean.HttpRespEntityType.USER_DEEP_FETCH);
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		String account = globalStuff.getLoggedInUserName();
		Bundle result = new Bundle();
		ArrayList<String> plateNumbers = new ArrayList<String>();
		// A null resp means the reply did not parse, and an empty account leaves no user to attach
		// rows to; both report IsSuccess 0.
		if (resp == null || TextUtils.isEmpty(account)) {
			result.putInt("IsSuccess", 0);
			result.putString("Message", "网络错误！");
		} else {
			// When the server reports a value other than 1, its message is passed on, but nothing
			// is saved or downloaded and PlateNumber stays empty.
			result.putInt("IsSuccess", resp.getIsSuccessful());
			result.putString("Message", resp.getMessage());
			if (resp.getIsSuccessful() == 1) {
				save(resp, account);
				// Runs after save on the service's worker thread; each download blocks until its
				// file is written, so the broadcast follows all of them.
				downloadImages(jsonStr, globalStuff.getBaseUrl(), plateNumbers);
			}
		}
		// Put on every path so receivers always find a list, empty when nothing was downloaded.
		result.putStringArrayList("PlateNumber", plateNumbers);
		Intent done = new Intent(vConstants.DOWNLOAD_USER_IMAGES_INTENT);
		done.setPackage(getPackageName());
		// The extra here is a Bundle under the key HttpGetService uses for a String body, so
		// receivers of this action must read it as a Bundle.
		done.putExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE, result);
		sendBroadcast(done);
	}

	private void save(UserDeepFetchHttpResp resp, String account) {
		UserInformationDao userDao = new UserInformationDao(this);
		UserInformation user = userDao.getUserByAccount(account);
		UserInformation fetched = resp.user;
		// First sign-in on this device: the fetched record becomes the row and is given the
		// account it is looked up by.
		if (user == null) {
			fetched.setAccount(account);
			userDao.add(fetched);
			user = fetched;
		} else {
			// The stored row keeps its login data (password, auto login); the fetched fields replace
			// the rest.
			user.setUserName(fetched.getUserName());
			user.setCredentials(fetched.getCredentials());
			user.setCredentialsNumber(fetched.getCredentialsNumber());
			user.setBloodType(fetched.getBloodType());
			user.setPhoneNumber(fetched.getPhoneNumber());
			user.setProvince(fetched.getProvince());
			user.setCity(fetched.getCity());
			user.setAddress(fetched.getAddress());
			user.setEmail(fetched.getEmail());
			user.setContactName(fetched.getContactName());
			user.setContactPhone(fetched.getContactPhone());
			user.setRelationship(fetched.getRelationship());
			userDao.updateUserAfterRealNameCertification(user);
		}
		if (resp.driverLicence != null) {
			DrivingLicenceBaseInfoDao licenceDao = new DrivingLicenceBaseInfoDao(this);
			DrivingLicenceBaseInfo stored = licenceDao.getDrivingLicenceBaseInfoByAccount(account);
			// The licence is linked to user, which after the branch above is the stored row or the
			// one just added.
			resp.driverLicence.setUser(user);
			if (stored == null) {
				licenceDao.add(resp.driverLicence);
			} else {
				// Reusing the stored id makes update overwrite the existing licence row instead of
				// adding a second one.
				resp.driverLicence.setId(stored.getId());
				licenceDao.update(resp.driverLicence);
			}
		}
		if (resp.vehicles != null) {
			// The vehicle table holds the signed-in user's vehicles only, so it is refilled.
			VehicleLicenseBaseInfoDao vehicleDao = new VehicleLicenseBaseInfoDao(this);
			// If two vehicles were stored and the reply lists one, only that one remains; a reply
			// without vehicles leaves the table untouched.
			vehicleDao.clearTable();
			for (VehicleLicenseBaseInfo vehicle : resp.vehicles) {
				vehicle.setUser(user);
				vehicleDao.add(vehicle);
			}
		}
	}

	/**
	 * The picture addresses sit in the reply under the keys the uploads use; the file names are
	 * the ones the DAOs point the image columns at.
	 */
	private void downloadImages(String jsonStr, String baseUrl, ArrayList<String> plateNumbers) {
		// With no handler, single results go unreported; a failed download just leaves no file.
		DownLoadUtil downLoadUtil = new DownLoadUtil(null);
		try {
			JSONObject json = new JSONObject(jsonStr);
			// getJSONObject throws when this object is missing, which skips every download,
			// whereas the licence and vehicle parts use opt and are skipped quietly.
			JSONObject user = json.getJSONObject("ApiRegisterPerUserVm");
			download(downLoadUtil, baseUrl, user.optString("PapersFrontImgUrl"), "IdFrontImg.png");
			download(downLoadUtil, baseUrl, user.optString("PapersBackImgUrl"), "IdBackImg.png");
			download(downLoadUtil, baseUrl, user.optString("HoldPapersImgUrl"), "IdAndPersonImg.png");
			JSONObject licence = json.optJSONObject("DriverLicence");
			if (licence != null) {
				download(downLoadUtil, baseUrl, licence.optString("DriverImgUrl"), "DriverLicenceImg.png");
			}
			JSONArray vehicles = json.optJSONArray("ApiVehicleVms");
			for (int i = 0; vehicles != null && i < vehicles.length(); i++) {
				JSONObject vehicle = vehicles.getJSONObject(i);
				// getString throws on a vehicle without PlateNumber, which ends downloads for the
				// remaining vehicles; pairs already added stay in plateNumbers.
				String plate = vehicle.getString("PlateNumber");
				for (String picture : new String[] { "VehicleLicenseImg", "VehicleLicenseBackupImg" }) {
					download(downLoadUtil, baseUrl, vehicle.optString(picture + "Url"), plate + picture + ".png");
					// For plate P1 this adds "P1,VehicleLicenseImg" and
					// "P1,VehicleLicenseBackupImg", even when the address was empty and no file
					// was fetched.
					plateNumbers.add(plate + "," + picture);
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "deep fetch reply", e);
		}
	}

	/**
	 * A server path (not starting with http) is taken relative to the base URL.
	 */
	private static void download(DownLoadUtil downLoadUtil, String baseUrl, String url, String fileName) {
		// optString gives an empty string for a missing key and the text null for a JSON null, so
		// both are skipped.
		if (!TextUtils.isEmpty(url) && !url.equals("null")) {
			// Base URL and path are joined without a separator, so one of them must supply the
			// slash.
			downLoadUtil.downFiletoSDCard(url.startsWith("http") ? url : baseUrl + url,
					vConstants.USER_IMAGE_PATH_PREFIX, fileName);
		}
	}
}
