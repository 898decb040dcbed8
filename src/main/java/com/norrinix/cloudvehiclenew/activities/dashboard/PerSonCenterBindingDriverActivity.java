/*
 * Form to bind a driving licence for the first time: licence number, file number, up to four
 * licence classes chosen one after another, start date and one camera photo. onClick sends each
 * field to its picker. The submit tap runs checkDriverInfo, which stops at the first bad field,
 * and then submit posts the form and the photo path through the worker fragment.
 * PostDriverReceiver handles the broadcast reply. On success saveDriver stores the licence locally
 * as under review (state 1), and a dialog that cannot be cancelled leads back to the personal
 * centre.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.norrinix.cloudvehiclenew.activities.userregister.userregisterUtil.InitCarType;
import com.norrinix.cloudvehiclenew.daos.DrivingLicenceBaseInfoDao;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.services.DownLoadUtil;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.widget.time.JudgeDate;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 驾驶证绑定（首次）：填写驾驶证信息并拍摄驾驶证照片后提交审核
 */
public class PerSonCenterBindingDriverActivity extends RoboFragmentActivity implements View.OnClickListener {
	@InjectView(R.id.back) ImageView mBack;
	@InjectView(R.id.title) TextView mTitle;
	@InjectView(R.id.dirverNumber) EditText mDirverNumber;// 驾驶证号
	@InjectView(R.id.fileNumber) EditText mFileNumber;// 档案编号
	@InjectView(R.id.readyDriver) TextView mReadyDriver;// 准驾车型1
	@InjectView(R.id.readyDriverOne) TextView mReadyDriverOne;// 准驾车型2
	@InjectView(R.id.readyDriverTwo) TextView mReadyDriverTwo;// 准驾车型3
	@InjectView(R.id.readyDriverThree) TextView mReadyDriverThree;// 准驾车型4
	@InjectView(R.id.effectiveDate) TextView mEffectiveDate;// 有效起始日期
	@InjectView(R.id.takePhoto) ImageView mTakePhoto;
	@InjectView(R.id.sumit_layout) LinearLayout mSumit;

	private Context mContext = this;
	/**
	 * The four class fields in selection order; chooseType and submit both depend on this order.
	 */
	private TextView[] types;
	private String account;
	/**
	 * Fixed target file for the camera; every new photo overwrites the same file.
	 */
	private File shotFile;
	/**
	 * Set only after a photo was really saved; checkDriverInfo requires it, and submit sends it.
	 */
	private String mLastPicPath;
	private GenericWorkerFragment mWorkerFragment;
	private PostDriverReceiver receiver;
	private UiHelper uiHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_center_binding_driver);
		mTitle.setText("驾驶证信息");
		account = ((GlobalStuff) getApplicationContext()).getLoggedInUserName();
		types = new TextView[] { mReadyDriver, mReadyDriverOne, mReadyDriverTwo, mReadyDriverThree };
		for (TextView type : types) {
			type.setOnClickListener(this);
		}
		mBack.setOnClickListener(this);
		mEffectiveDate.setOnClickListener(this);
		mTakePhoto.setOnClickListener(this);
		mSumit.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupWorkerFragmentIfNeeded();
		if (receiver == null) {
			receiver = new PostDriverReceiver();
			registerReceiver(receiver, new IntentFilter(getComponentName().getClassName()));
		}
		// Rebuilt on every resume because onPause drops it; the receiver, in contrast, lives until
		// onDestroy.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.killProgressDialog();
		uiHelper = null;
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.readyDriver:
			chooseType(0);
			break;
		case R.id.readyDriverOne:
			chooseType(1);
			break;
		case R.id.readyDriverTwo:
			chooseType(2);
			break;
		case R.id.readyDriverThree:
			chooseType(3);
			break;
		case R.id.effectiveDate:
			chooseDate();
			break;
		case R.id.takePhoto:
			shotphoto();
			break;
		case R.id.sumit_layout:
			if (checkDriverInfo()) {
				submit();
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
	 * 准驾车型按顺序选择：后一项的可选车型由前一项决定，改动前一项时清空其后各项
	 */
	private void chooseType(final int index) {
		ArrayList<String> list;
		// The first class can be chosen from the full list; each later one needs the class before
		// it and gets its choices from that class.
		if (index == 0) {
			list = InitCarType.initDatas();
		} else {
			String previous = types[index - 1].getText().toString();
			if (TextUtils.isEmpty(previous)) {
				Toast.makeText(mContext, "请先选择前一项准驾车型", Toast.LENGTH_SHORT).show();
				return;
			}
			list = InitCarType.getListData(previous);
			if (index == 2) {
				InitCarType.deleteData(mReadyDriver.getText().toString());
			}
		}
		// When the previous choice leaves nothing to add, no dialog opens.
		if (list.isEmpty()) {
			Toast.makeText(mContext, "没有可增加的准驾车型", Toast.LENGTH_SHORT).show();
			return;
		}
		final String[] items = list.toArray(new String[list.size()]);
		new AlertDialog.Builder(mContext).setTitle("准驾车型").setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				types[index].setText(items[which]);
				// Example: a new choice in the second field clears the third and fourth, because
				// their lists depended on the old value.
				for (int i = index + 1; i < types.length; i++) {
					types[i].setText("");
				}
			}
		}).show();
	}

	private void chooseDate() {
		View timepickerview = LayoutInflater.from(mContext).inflate(R.layout.time_picker, null);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = new ScreenInfo(this).getHeight();
		Calendar calendar = Calendar.getInstance();
		String time = mEffectiveDate.getText().toString();
		// The picker starts at the date already in the field if it has the yyyy-MM-dd format, and
		// at today otherwise.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			calendar.setTimeInMillis(Regular.parseTime(time));
		}
		wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		new AlertDialog.Builder(mContext).setTitle("选择时间").setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mEffectiveDate.setText(wheelMain.getTime());
					}
				}).setNegativeButton("取消", null).show();
	}

	private void shotphoto() {
		// Without a storage root no file path can be built, so the camera is not started.
		String root = DownLoadUtil.getSDRootPath();
		if (root == null) {
			Toast.makeText(mContext, "无法保存照片，请检查存储卡", Toast.LENGTH_SHORT).show();
			return;
		}
		File dir = new File(root + "/" + vConstants.PICTURE_NAME + "/Data/" + account + "/DriverLienceInfo");
		// Creates the folder per account so the camera can write the file into it.
		dir.mkdirs();
		shotFile = new File(dir, "1.jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(shotFile));
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful shot whose file exists replaces the preview; after a cancel the
		// previous photo and path stay.
		if (requestCode == 1 && resultCode == RESULT_OK && shotFile != null && shotFile.exists()) {
			mLastPicPath = shotFile.getPath();
			mTakePhoto.setImageBitmap(PictureUtil.getSmallBitmap2(mLastPicPath));
		}
	}

	/**
	 * 逐项检查，遇到第一项不合格即提示并返回 false
	 */
	private boolean checkDriverInfo() {
		// Upper-casing lets a lower-case x pass as the check character.
		String number = mDirverNumber.getText().toString().trim().toUpperCase();
		if (TextUtils.isEmpty(number)) {
			Toast.makeText(mContext, vConstants.UI_MSG_DRIVER_LICENCE_NUMBER_NOT_NULLABLE, Toast.LENGTH_SHORT).show();
			return false;
		}
		// 驾驶证号即身份证号：15位数字，或17位数字加校验位
		boolean valid = number.matches("^(\\d{15}|\\d{17}[\\dX])$");
		if (valid && number.length() == 18) {
			int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// The regular expression guarantees that the first 17 characters are digits, so
				// each term is a digit from 0 to 9 times its weight.
				sum += (number.charAt(i) - '0') * w[i];
			}
			// The remainder picks the expected check character from the string: a remainder of 0
			// needs '1', 2 needs 'X' and 10 needs '2'. Fifteen-digit numbers skip this step.
			valid = "10X98765432".charAt(sum % 11) == number.charAt(17);
		}
		if (!valid) {
			Toast.makeText(mContext, "驾驶证号码不正确！！", Toast.LENGTH_SHORT).show();
			return false;
		}
		String fileNumber = mFileNumber.getText().toString().trim();
		if (TextUtils.isEmpty(fileNumber)) {
			Toast.makeText(mContext, "档案编号不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (fileNumber.length() < 12) {
			Toast.makeText(mContext, "档案编号不正确", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Only the first licence class is required; the later ones may stay empty.
		if (TextUtils.isEmpty(mReadyDriver.getText().toString())) {
			Toast.makeText(mContext, "准驾车型不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		String date = mEffectiveDate.getText().toString();
		if (TextUtils.isEmpty(date)) {
			Toast.makeText(mContext, vConstants.UI_MSG_DRIVER_LICENCE_ISSUE_DATE_NOT_NULL, Toast.LENGTH_SHORT).show();
			return false;
		} else if (Regular.parseTime(date) > System.currentTimeMillis()) {
			Toast.makeText(mContext, "选择的时间不能大于今天", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (mLastPicPath == null) {
			Toast.makeText(mContext, "请拍照后再提交", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void submit() {
		Bundle driverBundle = new Bundle();
		driverBundle.putString("Number", mDirverNumber.getText().toString().trim().toUpperCase());
		driverBundle.putString("DocId", mFileNumber.getText().toString().trim());
		for (int i = 0; i < types.length; i++) {
			// Sent as TypeId1 to TypeId4; empty fields are sent as empty strings.
			driverBundle.putString("TypeId" + (i + 1), types[i].getText().toString());
		}
		driverBundle.putString("ValidDate", mEffectiveDate.getText().toString());
		Bundle jsonPic = new Bundle();
		// The photo goes in its own bundle as a local path, separate from the text fields.
		jsonPic.putString("DriverImgUrl", mLastPicPath);
		uiHelper.showProgressDialog();
		String url = ((GlobalStuff) getApplicationContext()).getBaseUrl() + vConstants.USER_BINDING_DRIVER_SUFFIX + "?userName=" + account;
		mWorkerFragment.startAsync(url, getComponentName().getClassName(), vConstants.USER_BINDING_DRIVER_INTENT, driverBundle, jsonPic);
	}

	/** 提交成功后把驾驶证存到本地，状态为审核中 */
	private void saveDriver(String picUrl) {
		DrivingLicenceBaseInfo driver = new DrivingLicenceBaseInfo();
		driver.setDrivingLicenseNumber(mDirverNumber.getText().toString().trim().toUpperCase());
		driver.setFileNumber(mFileNumber.getText().toString().trim());
		driver.setVehicleType(mReadyDriver.getText().toString());
		driver.setQuasiDrivingType1(mReadyDriverOne.getText().toString());
		driver.setQuasiDrivingType2(mReadyDriverTwo.getText().toString());
		driver.setQuasiDrivingType3(mReadyDriverThree.getText().toString());
		driver.setEffectiveDate(mEffectiveDate.getText().toString());
		driver.setDrivingLicPhoto(picUrl);
		// 1 marks the licence as under review, the state that openDriver in NewsPersonalActivity
		// shows as a prompt.
		driver.setIsBound(1);
		driver.setVersionCode(1);
		driver.setUser(new UserInformationDao(mContext).getUserByAccount(account));
		DrivingLicenceBaseInfoDao driverDao = new DrivingLicenceBaseInfoDao(mContext);
		// Clearing the table first keeps only this one licence stored on the device.
		driverDao.clearTable();
		driverDao.add(driver);
	}

	private void displayDialog() {
		final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(mContext);
		// Cannot be cancelled, so the user can leave only through the button, which returns to the
		// personal centre.
		dialog.setCancelable(false);
		dialog.setTitle("提交成功");
		dialog.setMessage("    感谢您的申请，南宁市车辆管理所将于申请提交后的三个工作日内尽快为您完成审核。");
		dialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, NewsPersonalActivity.class);
				// CLEAR_TOP goes back to the personal centre already on the stack and removes the
				// screens above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
	}

	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction().add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}

	private class PostDriverReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!vConstants.USER_BINDING_DRIVER_INTENT.equals(intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG))) {
				return;
			}
			if (uiHelper != null) {
				uiHelper.dismissProgressDialog();
			}
			String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
			// An empty or unreadable reply counts as a network error, and the form stays filled in
			// for another try.
			HttpResp resp = str == null ? null : Json2Bean.jsonDriverInfoHttpResp(str);
			if (resp == null) {
				Toast.makeText(mContext, vConstants.UI_MSG_INTENT_ERROR, Toast.LENGTH_SHORT).show();
			} else if (resp.getIsSuccessful() == 1) {
				// The licence is stored with the photo address returned by the server, not the
				// local file path.
				saveDriver(resp.getPicUrl());
				displayDialog();
			} else {
				Toast.makeText(mContext, resp.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
