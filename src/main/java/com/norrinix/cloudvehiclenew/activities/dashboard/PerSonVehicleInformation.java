/*
 * Shows the stored details of one bound vehicle, read only, from the local database for the
 * logged-in account. It picks the entry at the position passed as "carNumber". Plate type and
 * usage type go through name to turn ids into display names. The two photos load from the server,
 * and tapping one opens it in SimpleSampleActivity. "next" returns to NewsPersonalActivity.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.userregister.SimpleSampleActivity;
import com.norrinix.cloudvehiclenew.daos.VehicleLicenseBaseInfoDao;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.minephone.volley.MQuery;

import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 查看已绑定机动车的信息；"carNumber" 为该车在本地车辆列表（MyVehicleList 同一列表）中的位置
 */
public class PerSonVehicleInformation extends RoboFragmentActivity implements View.OnClickListener {
	@InjectView(R.id.back) ImageView mBack;
	@InjectView(R.id.title) TextView mTitle;
	@InjectView(R.id.cartype) TextView mCarType;
	@InjectView(R.id.licenceNumber) TextView mLicenceNumber;
	@InjectView(R.id.useProperty) TextView mUseProperty;
	@InjectView(R.id.brandModelEditText) TextView mBrandModel;
	@InjectView(R.id.engineEditText) TextView mEngine;
	@InjectView(R.id.carmark) TextView mCarmark;
	@InjectView(R.id.registerdate) TextView mRegisterdate;
	@InjectView(R.id.vehicle_photo_front) ImageView mPhotoFront;
	@InjectView(R.id.vehicle_photo_back) ImageView mPhotoBack;
	@InjectView(R.id.next_layout) LinearLayout mNext_layout;

	private Context mContext = this;
	/**
	 * Stays null when the vehicle has no photo, and then a tap on that image does nothing.
	 */
	private String frontUrl;
	private String backUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_vehicle_information);
		mTitle.setText("机动车信息");
		mBack.setOnClickListener(this);
		mPhotoFront.setOnClickListener(this);
		mPhotoBack.setOnClickListener(this);
		mNext_layout.setOnClickListener(this);
		showVehicle();
	}

	private void showVehicle() {
		GlobalStuff global = (GlobalStuff) getApplicationContext();
		List<VehicleLicenseBaseInfo> vehicles = new VehicleLicenseBaseInfoDao(mContext).getVehicleLicenseBaseInfosByAccount(global.getLoggedInUserName());
		// A missing extra gives 0, which is the first vehicle.
		int position = getIntent().getIntExtra("carNumber", 0);
		// A null list or an out-of-range position shows a toast and leaves every field empty.
		if (vehicles == null || position < 0 || position >= vehicles.size()) {
			Toast.makeText(mContext, "数据获取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		VehicleLicenseBaseInfo vehicle = vehicles.get(position);
		mCarType.setText(name(getResources().getStringArray(R.array.CarTyepArray), vehicle.getPlateType()));
		mLicenceNumber.setText(vehicle.getPlateNumber());
		mUseProperty.setText(name(getResources().getStringArray(R.array.UsePropertys), vehicle.getUseNature()));
		mBrandModel.setText(vehicle.getVehicleModel());
		mEngine.setText(vehicle.getEngineId());
		mCarmark.setText(vehicle.getVehicleIdentNumber());
		String date = vehicle.getRegisterDate();
		// Values longer than 10 characters keep only their first 10. A 19-character value becomes
		// its 10-character prefix, and shorter values are shown unchanged.
		mRegisterdate.setText(date != null && date.length() > 10 ? date.substring(0, 10) : date);
		frontUrl = photo(mPhotoFront, global.getBaseUrl(), vehicle.getVehicleFronPhoto());
		backUrl = photo(mPhotoBack, global.getBaseUrl(), vehicle.getVehicleNegativePhoto());
	}

	/** 服务器下发的是 id（"1"、"2"…），本地新增的已是名称 */
	private static String name(String[] names, String value) {
		try {
			// For example, "2" gives names[1]. Text that is not a number, or "0" (index -1), or a
			// number past the end of the array throws; the exception is caught and the value is
			// shown as it is.
			return names[Integer.parseInt(value) - 1];
		} catch (Exception e) {
			return value;
		}
	}

	/**
	 * Returns the full URL and starts loading it into the view. Returns null for an empty path or
	 * the literal text "null".
	 */
	private String photo(ImageView view, String baseUrl, String path) {
		if (TextUtils.isEmpty(path) || "null".equals(path)) {
			return null;
		}
		String url = baseUrl + path;
		new MQuery(view).id(view.getId()).image(url, R.drawable.loading, R.drawable.img_loading_fail);
		return url;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vehicle_photo_front:
		case R.id.vehicle_photo_back:
			String url = v.getId() == R.id.vehicle_photo_front ? frontUrl : backUrl;
			if (url != null) {
				Intent intent = new Intent(mContext, SimpleSampleActivity.class);
				intent.putExtra("image", url);
				intent.putExtra("isWeb", 1);
				startActivity(intent);
			}
			break;
		case R.id.next_layout:
			Intent intent = new Intent(mContext, NewsPersonalActivity.class);
			// If NewsPersonalActivity is already on the stack, the activities above it are closed
			// instead of a new copy being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
