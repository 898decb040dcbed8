/*
 * Collects the licence details of a vehicle being bound for the first time and passes them to
 * NewUserVeiclePicActivity. Plate type, province prefix and usage type are picked from list
 * dialogs built by choose, and the registration date comes from a wheel picker in chooseDate; the
 * rest is typed. Picking a plate type or usage type stores a 1-based id next to the shown text.
 * checkVehicleInfo needs both ids and checks the plate against the plate-type id, so a plate type
 * must be picked before any plate number can pass. Only when every check passes does "next" start
 * the following screen, with all values as extras.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.utils.application.AllUppercase;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.widget.time.JudgeDate;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 机动车绑定（首次）：填写行驶证信息，下一步到 NewUserVeiclePicActivity 拍照提交
 */
public class PerSonCenterBindingVehicleActivity extends RoboFragmentActivity implements View.OnClickListener {
	@InjectView(R.id.back) ImageView mBack;
	@InjectView(R.id.title) TextView mTitle;
	@InjectView(R.id.cartype) TextView mCarType;// 号牌种类
	@InjectView(R.id.provinceselect) TextView mProvinceSelect;// 车牌省份简称
	@InjectView(R.id.licenceNumber) EditText mLicenceNumber;
	@InjectView(R.id.useProperty) TextView mUseProperty;// 使用性质
	@InjectView(R.id.brandModelEditText) EditText brandModelEditText;
	@InjectView(R.id.engineEditText) EditText engineEditText;
	@InjectView(R.id.carmark) EditText mCarmark;// 车辆识别代号
	@InjectView(R.id.registerdate) TextView mRegisterdate;
	@InjectView(R.id.next) LinearLayout mNext;

	private Context mContext = this;
	/**
	 * Prefix shown before the user picks a province. It is joined in front of the typed plate
	 * number when moving on.
	 */
	private String mProviceString = "桂";
	/** 号牌种类、使用性质的 id 为其在数组中的位置加 1 */
	private String mCarTypeId;
	private String mUsePropertyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_center_binding_vehicle);
		mTitle.setText("机动车信息");
		mProvinceSelect.setText(mProviceString);
		// A transformation method changes only how the text is displayed. The text itself is
		// uppercased separately before it is validated and sent.
		mLicenceNumber.setTransformationMethod(new AllUppercase());
		mBack.setOnClickListener(this);
		mCarType.setOnClickListener(this);
		mProvinceSelect.setOnClickListener(this);
		mUseProperty.setOnClickListener(this);
		mRegisterdate.setOnClickListener(this);
		mNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cartype:
			final String[] carTypes = getResources().getStringArray(R.array.CarTyepArray);
			choose("号牌种类", carTypes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mCarType.setText(carTypes[which]);
					// The id is the tapped position plus one: the first entry (which = 0) stores
					// "1", the third stores "3".
					mCarTypeId = String.valueOf(which + 1);
				}
			});
			break;
		case R.id.provinceselect:
			// The province list is read from assets again on every tap.
			final String[] provinces = readShortProvinces();
			choose("省份简称", provinces, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mProviceString = provinces[which];
					mProvinceSelect.setText(mProviceString);
				}
			});
			break;
		case R.id.useProperty:
			final String[] uses = getResources().getStringArray(R.array.UsePropertys);
			choose("使用性质", uses, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mUseProperty.setText(uses[which]);
					mUsePropertyId = String.valueOf(which + 1);
				}
			});
			break;
		case R.id.registerdate:
			chooseDate();
			break;
		case R.id.next:
			// For example, typed " a12345 " becomes "A12345", and the carNumber extra is the
			// current province prefix followed by "A12345".
			String number = mLicenceNumber.getText().toString().trim().toUpperCase();
			if (checkVehicleInfo(number)) {
				Intent intent = new Intent(mContext, NewUserVeiclePicActivity.class);
				intent.putExtra("carNumber", mProviceString + number);
				// Both ids are non-null here, because checkVehicleInfo rejects a missing plate
				// type or usage type.
				intent.putExtra("NoPlateTypeId", mCarTypeId);
				intent.putExtra("VehicleUsageTypeId", mUsePropertyId);
				intent.putExtra("VehicleModel", brandModelEditText.getText().toString().trim());
				intent.putExtra("EngineId", engineEditText.getText().toString().trim());
				intent.putExtra("Vin", mCarmark.getText().toString().trim());
				intent.putExtra("RegoDate", mRegisterdate.getText().toString());
				startActivity(intent);
			}
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 逐项检查，遇到第一项不合格即提示并返回 false
	 */
	private boolean checkVehicleInfo(String number) {
		// The checks run in a fixed order, so the toast names the first failing field. Engine
		// number and identification code each need at least 6 characters after trimming, so
		// "AB123" (5) fails. The date fails if it parses to a moment later than now.
		String message = null;
		String date = mRegisterdate.getText().toString();
		if (mCarTypeId == null) {
			message = vConstants.UI_MSG_VEHICLE_MODEL_NOT_NULLABLE;
		} else if (TextUtils.isEmpty(number)) {
			message = vConstants.UI_MSG_VEHICLE_NUMBER_NOT__NULL;
		} else if (!Regular.isCarNumber(number, mCarTypeId)) {
			message = "车牌号错误";
		} else if (mUsePropertyId == null) {
			message = vConstants.UI_MSG_USRPROPERTY_NOT_NULL;
		} else if (TextUtils.isEmpty(brandModelEditText.getText().toString().trim())) {
			message = vConstants.UI_MSG_BRANDMODER_NOT_NULL;
		} else if (engineEditText.getText().toString().trim().length() < 6) {
			message = vConstants.UI_MSG_ENGINE_NOT_NULL;
		} else if (mCarmark.getText().toString().trim().length() < 6) {
			message = vConstants.UI_MSG_CARMARK_NOT_NULL;
		} else if (TextUtils.isEmpty(date)) {
			message = vConstants.UI_MSG_USERREGISTER_DATE_NOT_NULL;
		} else if (Regular.parseTime(date) > System.currentTimeMillis()) {
			message = "选择的注册时间不能大于今天";
		}
		if (message != null) {
			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		}
		return message == null;
	}

	private void choose(String title, String[] items, DialogInterface.OnClickListener listener) {
		// The listener receives the tapped index, which is used directly to index the array that
		// was passed in.
		new AlertDialog.Builder(mContext).setTitle(title).setItems(items, listener).show();
	}

	/** 读取 assets/shortprovince.txt，每行 "id,简称" */
	private String[] readShortProvinces() {
		// On a read error the exception is caught, and whatever lines were gathered before it are
		// returned, possibly none.
		List<String> list = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("shortprovince.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] pro = line.split(",");
				// A line without a comma splits into one element and is skipped. For "1,X" the
				// entry is "X".
				if (pro.length > 1) {
					list.add(pro[1].trim());
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list.toArray(new String[list.size()]);
	}

	private void chooseDate() {
		View timepickerview = LayoutInflater.from(mContext).inflate(R.layout.time_picker, null);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = new ScreenInfo(this).getHeight();
		// The picker opens at today's date unless the field already holds a valid yyyy-MM-dd date,
		// in which case it opens at that date.
		Calendar calendar = Calendar.getInstance();
		String time = mRegisterdate.getText().toString();
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			calendar.setTimeInMillis(Regular.parseTime(time));
		}
		// Calendar.MONTH is zero-based (January is 0) and is passed on unchanged.
		wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		new AlertDialog.Builder(mContext).setTitle("选择时间").setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the confirm button writes the picked date. Cancel leaves the field
						// as it was.
						mRegisterdate.setText(wheelMain.getTime());
					}
				}).setNegativeButton("取消", null).show();
	}
}
