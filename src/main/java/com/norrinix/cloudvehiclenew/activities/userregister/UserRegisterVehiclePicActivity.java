/*
 * Collects two vehicle photos with the camera and submits them with vehicle registration data, in
 * one of two modes chosen by the "judge" intent extra: 0 binds a new vehicle, and 1 resubmits the
 * photos of a vehicle already stored locally. onCreate reads the mode and the intent fields,
 * onResume opens the ORMLite helper, registers the reply receiver for the mode and loads the user
 * or vehicle row, and onPause undoes each of these. Tapping a photo area launches the camera, and
 * onActivityResult takes the newest file in the album directory and previews it. Submit hands the
 * URL, fields and photo paths to a worker fragment, and the broadcast reply writes the local
 * database and shows a success popup that navigates onward.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.MyCenterActivity;
import com.norrinix.cloudvehiclenew.activities.message.MessageCenterActivity;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Activity holding two photo slots: slot 1 is picture / mLastPicPath1 / magnifying1 and slot 2 is
 * picture1 / mLastPicPath2 / magnifying2, and every handler below keeps this pairing.
 */
public class UserRegisterVehiclePicActivity extends RoboFragmentActivity implements
        View.OnClickListener {

	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.sumit)
	TextView mSumit;
	@InjectView(R.id.shotcarpriture)
	ImageView mShotCarPriture;
	@InjectView(R.id.shotcarpriture1)
	ImageView mShotCarPriture1;
	@InjectView(R.id.textView)
	TextView mTextView;
	@InjectView(R.id.title)
	TextView title;
	@InjectView(R.id.frame)
	FrameLayout frame;
	@InjectView(R.id.magnifying1)
	ImageView magnifying1;// 放大按钮
	@InjectView(R.id.magnifying2)
	ImageView magnifying2;

	@InjectView(R.id.clicksee)
	TextView clicksee; // 查看示例
	@InjectView(R.id.picture)
	ImageView picture;
	@InjectView(R.id.clicksee2)
	TextView clicksee2;
	@InjectView(R.id.picture1)
	ImageView picture1;

	/**
	 * Set to 1 or 2 before the camera is launched, so onActivityResult knows which slot the new
	 * photo fills.
	 */
	private int shotPictureTag; // 拍照标志
	private int mSmaplePictureTag; // 示例图片标志
	/**
	 * Both start as the empty literal, and the submit check compares against that literal to see
	 * whether a slot has been filled.
	 */
	private String mLastPicPath1 = "";
	private String mLastPicPath2 = "";
	private Bundle userCarBundle;
	private String mLicenceNumberStr;
	private String mCarTypeStr;
	private String mCarmarkStr;
	private String mUserPropertyStr;
	private String mUserName;
	private String getVehicleUsageTypeId;
	private String carPlateTyper;
	private String getNoPlateTypeName;
	private PopupWindow popupWindow;
	private String mRegisterdateStr;
	/**
	 * Mode from the "judge" extra, set in initLayout: 0 is new binding and 1 is resubmission;
	 * receivers, loading, submit and popup navigation all branch on it.
	 */
	private int transfer = 0;
	@InjectView(R.id.Audit_error1)
	TextView Audit_error1;
	@InjectView(R.id.Audit_error2)
	TextView Audit_error2;
	private NetworkStateReceiver networkStateReceiver;
	private String Pic1;
	private String Pic2;
	/**
	 * Absolute path of the file handed to the camera, kept so a cancelled capture can delete it.
	 */
	private String mCurrentPhotoPath;

	/**
	 * Height in pixels used for the photo previews, set in onResume.
	 */
	private int screenWidth;

	/**
	 * Rows matching the plate from the intent in mode 1; getUserID reads element 0.
	 */
	List<VehicleLicenseBaseInfo> vehicleInfoAdapter;
	RuntimeExceptionDao<VehicleLicenseBaseInfo, Integer> vehicleInfoDaoA;

	/**
	 * Local id of the vehicle row being resubmitted, used by the mode 1 receiver to reload that
	 * row.
	 */
	private int VehicleId = 0;
	private UserInformation userInfo;

	/**
	 * Static flags set when a receiver unregisters itself after success, so onPause does not
	 * unregister it a second time.
	 */
	private static boolean isUpdateBindVehicleReceiverUnregistered;
	private static boolean isUserBindVehicleReceiverUnregistered;

	private String getNoPlateTypeId;
	private String getPlateNumber;
	private String getVin;
	private String getRegoDate;
	/**
	 * Mode 1 only: the string "false" marks a photo as rejected, so that slot gets the error text,
	 * the wrong icon and a retake button, and only that photo is resent and updated.
	 */
	private String bindingPic1;
	private String bindingPic2;

	/**
	 * Cleared when the matching retake button is pressed, so that a later onResume does not reload
	 * the stored photo over the new capture.
	 */
	private Boolean backPic = true;
	private Boolean backPic1 = true;

	/**
	 * Mode 1 submit gate: true means the slot still needs a new photo. A slot becomes false when
	 * its stored photo was accepted or when a retake lands.
	 */
	private Boolean isRight1 = true;
	private Boolean isRight2 = true;

	@InjectView(R.id.img_determination1)
	ImageView img_determination1;
	@InjectView(R.id.img_determination2)
	ImageView img_determination2;

	private UiHelper uiHelper;

	/**
	 * Mode 0 reply handler. On success it completes the local vehicleInfo built by
	 * sumitRegisterInfo, inserts it, shows the success popup and unregisters itself. Any other
	 * reply only shows the server message or the intent error text.
	 */
	protected BroadcastReceiver userRegisterVehiclePicReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String responseMessage;

			if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
				String response = (String) intent
						.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
				HttpResp resp = Json2Bean.httpResponseParsor(response);

				if (resp.getIsSuccessful() == 1) {

					vehicleInfo.setIsBound(1);
					vehicleInfo.setUser(userInfo);
					InsetDataBase();
					buildMessage(false);
					succussDialog();// 此方法为跳出成功提交弹框
					vConstants.SUCCESS_RETURN_FLAG = -1;
					uiHelper.dismissProgressDialog();
					// Unregistered here because the request is finished; the static flag tells
					// onPause to skip its own unregister, since unregistering twice throws
					// IllegalArgumentException.
					context.unregisterReceiver(userRegisterVehiclePicReceiver);
					isUserBindVehicleReceiverUnregistered = true;
					responseMessage = vConstants.UI_MSG_POST_SUCCEEDED;
				} else {
					responseMessage = resp.getMessage();
				}
			} else {
				responseMessage = vConstants.UI_MSG_INTENT_ERROR;
			}
			uiHelper.dismissProgressDialog();
			Toast.makeText(UserRegisterVehiclePicActivity.this, responseMessage, Toast.LENGTH_SHORT)
					.show();
		}
	};

	/**
	 * Mode 1 reply handler. On success it reloads the stored row by VehicleId and overwrites only
	 * the non-empty fields that onClick copied from the "userBindingBd" bundle, so it depends on
	 * submit having run first.
	 */
	protected BroadcastReceiver userRegisterVehicleExamination = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String responseMessage;

			if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
				String response = (String) intent
						.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
				HttpResp resp = Json2Bean.httpResponseParsor(response);
				if (resp.getIsSuccessful() == 1) {
					RuntimeExceptionDao<VehicleLicenseBaseInfo, Integer> vehicleInfoDao;
					vehicleInfoDao = mDbHelper
							.getRuntimeDao(VehicleLicenseBaseInfo.class);
					VehicleLicenseBaseInfo vehicle = vehicleInfoDao
							.queryForId(VehicleId);
					// The plate type comes from the intent and is passed through getVehicleName,
					// so a code from "1" to "8" is stored as its display name, and any other value
					// is stored unchanged.
					getNoPlateTypeName = getIntent().getStringExtra(
							"NoPlateTypeName");
					if (getNoPlateTypeName != null
							&& !getNoPlateTypeName.equals("")
							&& !getNoPlateTypeName.equals(null)) {
						carPlateTyper = getNoPlateTypeName;
						getVehicleName(carPlateTyper);
						vehicle.setPlateType(carPlateTyper);
					}

					if (getPlateNumber != null && !getPlateNumber.equals("")
							&& !getPlateNumber.equals(null)) {
						vehicle.setPlateNumber(getPlateNumber);

					}

					if (getVehicleUsageTypeId != null
							&& !getVehicleUsageTypeId.equals("")
							&& !getVehicleUsageTypeId.equals(null)) {
						vehicle.setUseNature(getVehicleUsageTypeId);
					}

					if (getVin != null && !getVin.equals("")
							&& !getVin.equals(null)) {
						vehicle.setVehicleIdentNumber(getVin);
					}

					if (getRegoDate != null && !getRegoDate.equals("")
							&& !getRegoDate.equals(null)) {
						vehicle.setRegisterDate(getRegoDate);
					}

					// Photo paths are updated only for slots marked rejected, matching the photos
					// that onClick sent.
					if (bindingPic1.equals("false")) {
						vehicle.setVehicleFronPhoto(mLastPicPath1);
					}

					if (bindingPic2.equals("false")) {
						vehicle.setVehicleNegativePhoto(mLastPicPath2);
					}
					vehicleInfoDao.update(vehicle);
					buildMessage(true);
					succussDialog();
					vConstants.SUCCESS_RETURN_FLAG = -1;

					// Same self-unregister as the mode 0 receiver, flagged for onPause.
					context.unregisterReceiver(userRegisterVehicleExamination);
					isUpdateBindVehicleReceiverUnregistered = true;

					responseMessage = vConstants.UI_MSG_POST_SUCCEEDED;
				} else {
					responseMessage = resp.getMessage();
				}
			} else {
				responseMessage = vConstants.UI_MSG_INTENT_ERROR;
			}
			uiHelper.dismissProgressDialog();
			Toast.makeText(UserRegisterVehiclePicActivity.this, responseMessage,
					Toast.LENGTH_SHORT).show();
		}
	};

	private DbHelper mDbHelper;
	private VehicleLicenseBaseInfo vehicleInfo;
	private int userId;
	private GenericWorkerFragment mWorkerFragment;

	/**
	 * Order matters: initLayout sets transfer from the intent before it is tested, so getintent
	 * runs only in mode 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_register_vehicle_pic);
		title.setText("机动车信息");
		CrashHandler catchHandler = CrashHandler.getInstance();
		catchHandler.init(this);
		networkStateReceiver = new NetworkStateReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkStateReceiver, mFilter);
		// The database helper is opened in onResume and released in onPause, so database access is
		// only valid while the activity is resumed.
		mDbHelper = null;
		initLayout();
		if (transfer == 0) {
			getintent();
		}
	}

	/**
	 * Runs after onActivityResult when the activity returns from the camera, which is why the
	 * backPic flags guard the reload in getUserID.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		mUserName = globalStuff.getLoggedInUserName();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, a 1080-pixel-wide screen gives 1080 * 3 / 5 = 648 pixels of preview height.
		screenWidth = dm.widthPixels * 3 / 5;
		// Reset on each resume because the receiver is registered again just below.
		isUpdateBindVehicleReceiverUnregistered = false;
		isUserBindVehicleReceiverUnregistered = false;

		setupWorkerFragmentIfNeeded();
		initDBHelper();
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		// Both modes listen on the same action that onClick passes to the worker fragment; only
		// the handler differs.
		if (transfer == 1) {
			registerReceiver(userRegisterVehicleExamination, new IntentFilter(
					vConstants.USER_REGISTER_BINGDING));
		} else {
			registerReceiver(userRegisterVehiclePicReceiver, new IntentFilter(
					vConstants.USER_REGISTER_BINGDING));
		}
		// Needs mDbHelper, so it must stay after initDBHelper.
		getUserID();
	}

	/**
	 * Tears down in reverse of onResume: progress dialog, database helper, then the mode's
	 * receiver unless it already unregistered itself.
	 */
	@Override
	protected void onPause() {
		uiHelper.killProgressDialog();
		uiHelper = null;
		if (mDbHelper != null) {
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		// Ternary picks the same receiver that onResume registered for the current mode.
		if (!isUserBindVehicleReceiverUnregistered && !isUpdateBindVehicleReceiverUnregistered)
			unregisterReceiver(transfer == 1 ? userRegisterVehicleExamination : userRegisterVehiclePicReceiver);
		isUserBindVehicleReceiverUnregistered = false;
		isUpdateBindVehicleReceiverUnregistered = false;
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * The network receiver is registered in onCreate, so it is removed here rather than in
	 * onPause.
	 */
	@Override
	protected void onDestroy() {
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Obtains the shared ORMLite helper only if none is held, so repeated resumes do not acquire
	 * extra references before onPause releases them.
	 */
	private void initDBHelper() {
		if (mDbHelper == null) {
			mDbHelper = OpenHelperManager
					.getHelper(this, DbHelper.class);
		}
	}

	/**
	 * Mode 1 looks up the stored vehicle by the "carPlateNumber" extra and fills both slots from
	 * it, marking each photo right or wrong from bindingPic1/2. Mode 0 only loads the logged-in
	 * user row for later attachment to the new vehicle.
	 */
	private void getUserID() {

		if (transfer == 1) {
			try {
				RuntimeExceptionDao<VehicleLicenseBaseInfo, Integer> vehicleDao;
				vehicleDao = mDbHelper
						.getRuntimeDao(VehicleLicenseBaseInfo.class);
				QueryBuilder<VehicleLicenseBaseInfo, Integer> bindingqb;
				bindingqb = vehicleDao.queryBuilder();
				// The query matches the column named "plateNumber" exactly; get(0) below assumes
				// at least one row matches.
				bindingqb.where().eq("plateNumber",
						getIntent().getStringExtra("carPlateNumber"));
				vehicleInfoAdapter = vehicleDao.query(bindingqb.prepare());
				VehicleId = vehicleInfoAdapter.get(0).getId();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			// All these extras are read on every resume in mode 1.
			userCarBundle = getIntent().getExtras();
			bindingPic1 = getIntent().getStringExtra("bindingPic1");
			bindingPic2 = getIntent().getStringExtra("bindingPic2");
			Pic1 = getIntent().getStringExtra("pdPic1");
			Pic2 = getIntent().getStringExtra("pdPic1");
			// Rejected photo 1: the stored image is shown with the retake button, the server's
			// error text from "pdPic1" and the wrong icon, and isRight1 stays true until a new
			// capture.
			if (bindingPic1.equals("false")) {
				// Skipped after the retake button was pressed, so the new capture survives the
				// resume that follows the camera.
				if (backPic == true) {
					picture.setClickable(false);
					mShotCarPriture.setVisibility(View.VISIBLE);
					Audit_error1.setVisibility(View.VISIBLE);
					String get = getIntent().getStringExtra("pdPic1");
					Audit_error1.setText(get);
					mLastPicPath1 = vehicleInfoAdapter.get(0)
							.getVehicleFronPhoto();
					picture.setLayoutParams(new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, screenWidth));
					// A null stored path shows the failure image and hides the magnifier, since
					// there is nothing to enlarge.
					if (mLastPicPath1 == null) {
						magnifying1.setVisibility(View.GONE);
						picture.setImageResource(R.drawable.img_loading_fail);

					} else {
						magnifying1.setVisibility(View.VISIBLE);
						picture.setImageBitmap(PictureUtil.getSmallBitmap2(vehicleInfoAdapter.get(0)
								.getVehicleFronPhoto()));

					}
					img_determination1.setVisibility(View.VISIBLE);
					img_determination1.setImageResource(R.drawable.wrong);
				}
			} else {
				// Accepted photo 1: clearing isRight1 lets submit proceed without retaking it, and
				// the tile is made unclickable so it cannot be replaced.
				isRight1 = false;
				picture.setClickable(false);
				magnifying1.setVisibility(View.VISIBLE);
				Audit_error1.setVisibility(View.GONE);
				mLastPicPath1 = vehicleInfoAdapter.get(0).getVehicleFronPhoto();

				picture.setLayoutParams(new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, screenWidth));
				if (mLastPicPath1 == null) {
					magnifying1.setVisibility(View.GONE);
					picture.setImageResource(R.drawable.img_loading_fail);

				} else {
					magnifying1.setVisibility(View.VISIBLE);
					picture.setImageBitmap(PictureUtil.getSmallBitmap2(vehicleInfoAdapter.get(0)
							.getVehicleFronPhoto()));

				}
				img_determination1.setVisibility(View.VISIBLE);
				img_determination1.setImageResource(R.drawable.right);
			}
			// Same handling for slot 2, with the error text read from "pdPic2".
			if (bindingPic2.equals("false")) {
				if (backPic1 == true) {
					picture1.setClickable(false);
					mShotCarPriture1.setVisibility(View.VISIBLE);
					Audit_error2.setVisibility(View.VISIBLE);
					String get1 = getIntent().getStringExtra("pdPic2");
					Audit_error2.setText(get1);
					mLastPicPath2 = vehicleInfoAdapter.get(0)
							.getVehicleNegativePhoto();
					picture1.setLayoutParams(new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, screenWidth));
					if (mLastPicPath2 == null) {
						magnifying2.setVisibility(View.GONE);
						picture1.setImageResource(R.drawable.img_loading_fail);

					} else {
						magnifying2.setVisibility(View.VISIBLE);
						picture1.setImageBitmap(PictureUtil.getSmallBitmap2(vehicleInfoAdapter.get(0)
								.getVehicleNegativePhoto()));

					}
					img_determination2.setVisibility(View.VISIBLE);
					img_determination2.setImageResource(R.drawable.wrong);
				}
			} else {
				isRight2 = false;
				picture1.setClickable(false);
				Audit_error2.setVisibility(View.GONE);
				mLastPicPath2 = vehicleInfoAdapter.get(0)
						.getVehicleNegativePhoto();
				picture1.setLayoutParams(new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, screenWidth));
				if (mLastPicPath2 == null) {
					magnifying2.setVisibility(View.GONE);
					picture1.setImageResource(R.drawable.img_loading_fail);

				} else {
					magnifying2.setVisibility(View.VISIBLE);
					picture1.setImageBitmap(PictureUtil.getSmallBitmap2(vehicleInfoAdapter.get(0)
							.getVehicleNegativePhoto()));

				}
				img_determination2.setVisibility(View.VISIBLE);
				img_determination2.setImageResource(R.drawable.right);
			}
		} else {
			// Mode 0: the user row whose "account" equals the logged-in name, used by the mode 0
			// receiver as the vehicle's owner.
			try {
				RuntimeExceptionDao<UserInformation, Integer> userDao;
				userDao = mDbHelper
						.getRuntimeDao(UserInformation.class);
				QueryBuilder<UserInformation, Integer> qb;
				qb = userDao.queryBuilder();
				qb.where().eq("account", mUserName);
				userInfo = userDao.query(qb.prepare()).get(0);
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Wires every clickable view to onClick and reads the mode; onCreate relies on it running
	 * before the transfer check.
	 */
	public void initLayout() {
		mBack.setOnClickListener(this);
		mShotCarPriture.setOnClickListener(this);
		mShotCarPriture1.setOnClickListener(this);
		mSumit.setOnClickListener(this);
		magnifying1.setOnClickListener(this);
		magnifying2.setOnClickListener(this);
		clicksee.setOnClickListener(this);
		clicksee2.setOnClickListener(this);
		picture.setOnClickListener(this);
		picture1.setOnClickListener(this);
		transfer = getIntent().getIntExtra("judge", 0);
	}

	/**
	 * Mode 0 input from the previous screen; getPlateNumber is also set so later plate lookups use
	 * the entered number.
	 */
	public void getintent() {
		mCarTypeStr = getIntent().getStringExtra("carType");
		mLicenceNumberStr = getIntent().getStringExtra("concatNumber");
		getPlateNumber = mLicenceNumberStr;
		mUserPropertyStr = getIntent().getStringExtra("userProperty");
		mCarmarkStr = getIntent().getStringExtra("carMark");
		mRegisterdateStr = getIntent().getStringExtra("carRegDate");
	}

	/**
	 * Launches the camera with request code 1 and a target file from createImageFile; if the file
	 * cannot be created, nothing is launched.
	 */
	public void shotphoto() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		try {
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(createImageFile()));
			startActivityForResult(takePictureIntent, 1);
		} catch (IOException ex) {
			ex.printStackTrace();
			return;
		}
	}

	/**
	 * Builds a fresh in-memory vehicle row from the intent and both photo paths. It is not stored
	 * until the mode 0 receiver reports success.
	 */
	public void sumitRegisterInfo() {

		vehicleInfo = new VehicleLicenseBaseInfo();

		carPlateTyper = getIntent().getStringExtra("carTypeName"); // 车牌类型
		getVehicleName(carPlateTyper);
		vehicleInfo.setPlateType(carPlateTyper);
		vehicleInfo.setPlateNumber(mLicenceNumberStr); // 车牌号
		vehicleInfo.setUseNature(mUserPropertyStr); // 车辆使用性质
		vehicleInfo.setVehicleModel(getIntent().getStringExtra("VehicleModel")); // 车型号
		vehicleInfo.setEngineId(getIntent().getStringExtra("EngineId")); // 发动机号
		vehicleInfo.setVehicleIdentNumber(mCarmarkStr);// 车辆识别代码
		vehicleInfo.setRegisterDate(mRegisterdateStr); // 注册登记日期
		vehicleInfo.setInspectionValidDate(getIntent().getStringExtra(
				"InspectionValidDate"));
		vehicleInfo.setVehicleFronPhoto(mLastPicPath1);
		vehicleInfo.setVehicleNegativePhoto(mLastPicPath2);

	}

	/**
	 * Maps plate type codes "1" to "8" to display names in carPlateTyper. Other codes leave it as
	 * passed in, and a null argument throws NullPointerException on equals.
	 */
	private void getVehicleName(String cartype) {
		if (cartype.equals("1")) {
			carPlateTyper = "大型汽车";
		} else if (cartype.equals("2")) {
			carPlateTyper = "小型汽车";
		} else if (cartype.equals("3")) {
			carPlateTyper = "普通摩托车";
		} else if (cartype.equals("4")) {
			carPlateTyper = "轻便摩托车";
		} else if (cartype.equals("5")) {
			carPlateTyper = "低速车";
		} else if (cartype.equals("6")) {
			carPlateTyper = "挂车";
		} else if (cartype.equals("7")) {
			carPlateTyper = "教练汽车";
		} else if (cartype.equals("8")) {
			carPlateTyper = "警用摩托";
		}
	}

	/**
	 * Single click dispatcher for all views wired in initLayout.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.sumit: {
			String mUrl;
			Bundle jsonb;
			Bundle jsonPic;

			if (transfer == 0) {
				// Mode 0 requires both slots to be filled before anything is sent.
				if (mLastPicPath1 == "" || mLastPicPath2 == "") {
					Toast.makeText(this,"请拍摄完照片再提交",Toast.LENGTH_SHORT).show();
				} else {
					uiHelper.showProgressDialog();
					sumitRegisterInfo();
					GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
					// The user name and plate go into the query string. Form fields travel in
					// jsonb and photo paths in jsonPic, which the worker fragment receives
					// separately.
					mUrl = new StringBuilder()
							.append(globalStuff.getBaseUrl())
							.append(vConstants.USERBING_VEHICLE_API_SUFFIX)
							.append("?userName=").append(mUserName)
							.append("&plateNumber=")
							.append(vehicleInfo.getPlateNumber()).toString();

					jsonb = new Bundle();
					jsonb.putString("NoPlateTypeId", mCarTypeStr);// 注册车牌类型
					jsonb.putString("PlateNumber", vehicleInfo.getPlateNumber());// 注册号牌号码
					jsonb.putString("VehicleUsageTypeId",
							vehicleInfo.getUseNature()); // 车辆使用性质
					jsonb.putString("Vin", vehicleInfo.getVehicleIdentNumber()); // 车辆识别代码
					jsonb.putString("RegoDate", vehicleInfo.getRegisterDate()); // 注册登记日期
					jsonb.putString("VehicleModel", vehicleInfo.getVehicleModel()); // 车型号
					jsonb.putString("EngineId", vehicleInfo.getEngineId());// 发动机号
					jsonb.putString("InspectionValidDate",
							vehicleInfo.getInspectionValidDate());
					jsonPic = new Bundle();
					jsonPic.putString("Vehicle2Img", mLastPicPath1);
					jsonPic.putString("Vehicle3And4Img", mLastPicPath2);
					// The same constant is passed twice, matching the action both reply receivers
					// filter on.
					mWorkerFragment.startAsync(mUrl, vConstants.USER_REGISTER_BINGDING, vConstants.USER_REGISTER_BINGDING, jsonb, jsonPic);
				}

			} else if (transfer == 1) {
				// Mode 1 blocks submit while either slot still holds a rejected photo. For
				// example, bindingPic1 "false" and bindingPic2 "true" leave isRight1 true until
				// photo 1 is retaken.
				if (isRight1 == true || isRight2 == true) {
					Toast.makeText(this, "请重新照片再提交", Toast.LENGTH_SHORT).show();
				} else {
					uiHelper.showProgressDialog();
					GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
					mUrl = new StringBuilder()
							.append(globalStuff.getBaseUrl())
							.append(vConstants.USER_BINDING_XIUGAI)
							.append("?userName=")
							.append(mUserName)
							.append("&plateNumber=")
							.append(getIntent().getStringExtra(
									"carPlateNumber")).toString();// 绑定的车牌号
					// The previous screen's field bundle is sent as is. Its values are also copied
					// into fields here because the mode 1 receiver applies them after success.
					Bundle bindingbundle = getIntent().getBundleExtra(
							"userBindingBd");
					getNoPlateTypeId = bindingbundle.getString("NoPlateTypeId");
					getPlateNumber = bindingbundle.getString("PlateNumber");
					getVehicleUsageTypeId = bindingbundle
							.getString("VehicleUsageTypeId");
					getVin = bindingbundle.getString("Vin");
					getRegoDate = bindingbundle.getString("RegoDate");
					jsonPic = new Bundle();
					// Only rejected photos are attached, so accepted ones are not uploaded again.
					if (bindingPic1.equals("false")) {
						jsonPic.putString("Vehicle2Img", mLastPicPath1);
					}
					if (bindingPic2.equals("false")) {
						jsonPic.putString("Vehicle3And4Img", mLastPicPath2);
					}
					mWorkerFragment.startAsync(mUrl, vConstants.USER_REGISTER_BINGDING, vConstants.USER_REGISTER_BINGDING, bindingbundle, jsonPic);

				}

			}
		}
			break;
		// Sets which sample image the popup shows, then builds and shows it under the frame view.
		case R.id.clicksee:
			mSmaplePictureTag = 1;
			ininShowPicture();
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(findViewById(R.id.frame));
			break;
		case R.id.picture:
			shotPictureTag = 1;
			shotphoto();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.magnifying1:
			intent = new Intent();
			intent.putExtra("image", mLastPicPath1);
			intent.setClass(this, SimpleSampleActivity.class);
			startActivity(intent);
			break;
		// Retake of slot 1: clearing backPic keeps the coming resume from restoring the stored
		// photo.
		case R.id.shotcarpriture:
			backPic = false;
			shotPictureTag = 1;
			shotphoto();
			break;
		case R.id.clicksee2:
			mSmaplePictureTag = 2;
			ininShowPicture();
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(findViewById(R.id.frame));
			break;
		case R.id.picture1:
			shotPictureTag = 2;
			shotphoto();
			break;
		// Retake of slot 2, with the same backPic1 reasoning as slot 1.
		case R.id.shotcarpriture1:
			backPic1 = false;
			shotPictureTag = 2;
			shotphoto();
			break;
		// Opens the slot 2 photo full size, as magnifying1 does for slot 1.
		case R.id.magnifying2:
			Intent intet = new Intent();
			intet.putExtra("image", mLastPicPath2);
			intet.setClass(this, SimpleSampleActivity.class);
			startActivity(intet);
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the popupWindow field with a full-screen popup holding a sample photo. Tapping its
	 * root layout dismisses it, so the caller must show it right after this returns.
	 */
	@SuppressLint("WrongViewCast")
	private void ininShowPicture() {
		// 获取层的窗口数据
		int mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.bindingseepicture, (ViewGroup) null, false);
		// 创建一个层
		popupWindow = new PopupWindow(popupWindow_view, mScreenWidth,
				mScreenHeight, true);
		// 设置层的Touch事件
		popupWindow.setOutsideTouchable(true);
		ImageView showbigSample = (ImageView) popupWindow_view
				.findViewById(R.id.showbigSample);
		TextView clickclose = (TextView) popupWindow_view
				.findViewById(R.id.clickclose);
		clickclose.setText("点击关闭");
		// Tag 1 and tag 2 pick different sample drawables; any other value leaves the image unset.
		if (mSmaplePictureTag == 1) {
			showbigSample.setBackgroundResource(R.drawable.vehiclebacksample);
		} else if (mSmaplePictureTag == 2) {
			showbigSample.setBackgroundResource(R.drawable.vehiclefrontsample);
		}
		LinearLayout linear = (LinearLayout) popupWindow_view
				.findViewById(R.id.linearLayout);
		linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	// 成功dialog
	private void succussDialog() {
		// Builds and shows a full-screen success popup (-1 is MATCH_PARENT) over the frame view.
		// Its close and confirm areas both finish this activity and start the next screen with
		// CLEAR_TOP.
		View popupWindow_view1 = getLayoutInflater().inflate(
				R.layout.sub_success, (ViewGroup) null, false);
		popupWindow = new PopupWindow(popupWindow_view1, -1, -1, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation((View) findViewById(R.id.frame), Gravity.CENTER, 0,
				0);
		RelativeLayout close = (RelativeLayout) popupWindow_view1
				.findViewById(R.id.close);
		RelativeLayout confirm = (RelativeLayout) popupWindow_view1
				.findViewById(R.id.relat1);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent it = new Intent();
				// The flag is read when the button is clicked, not when the popup is built; both
				// receivers set it to -1 right after showing the popup.
				if (transfer == 1) {
					if (vConstants.SUCCESS_RETURN_FLAG == 1) {
						it.setClass(UserRegisterVehiclePicActivity.this,
								MyCenterActivity.class);
						it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						finish();
					}
					// In mode 1 this last setClass decides the target, so the intent started below
					// goes to MessageCenterActivity.
					it.setClass(UserRegisterVehiclePicActivity.this,
							MessageCenterActivity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
				} else {
					it.setClass(UserRegisterVehiclePicActivity.this,
							BindingFrameInformationActivity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
				}
				startActivity(it);
			}
		});

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent();
				if (transfer == 1) {
					if (vConstants.SUCCESS_RETURN_FLAG == 1) {
						intent2.setClass(UserRegisterVehiclePicActivity.this,
								MyCenterActivity.class);
						intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						finish();
					}
					intent2.setClass(UserRegisterVehiclePicActivity.this,
							MessageCenterActivity.class);
					intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
				} else {
					intent2.setClass(UserRegisterVehiclePicActivity.this,
							BindingFrameInformationActivity.class);
					intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
				}
				startActivity(intent2);
			}
		});
	}

	/**
	 * Back finishes the activity. Returning false for every key leaves all other key handling to
	 * the system.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * The name is built from the current time to the second, for example "sheqing_" plus a
	 * yyyyMMdd_HHmmss stamp plus ".jpg", in PictureUtil's album directory.
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = sdf.format(new Date());
		String imageFileName = "sheqing_" + timeStamp + ".jpg";
		File image = new File(PictureUtil.getAlbumDir(), imageFileName);
		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	/**
	 * Returns the path of the most recently modified file in the public Pictures subdirectory
	 * named by vConstants.PICTURE_NAME, or the empty string if the directory is missing or empty.
	 * onActivityResult uses this result, not mCurrentPhotoPath.
	 */
	String getLastCaptureFile() {
		// 获得最近拍摄的照片
		String result = "";

		File storageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				vConstants.PICTURE_NAME);
		if (!storageDir.exists()) {

		} else {
			File[] files = storageDir.listFiles();
			if (files.length > 0) {
				// Sorting oldest first puts the newest file last; for example, modification times
				// 100, 300 and 200 sort to 100, 200, 300 and 300 is picked.
				Arrays.sort(files, new UserRegisterIdPicActivity.CompratorByLastModified());
				result = files[files.length - 1].getPath(); // 获得最后拍摄的照片的路径
			}
		}

		return result;

	}

	/**
	 * Orders files by modification time, oldest first.
	 */
	static class CompratorByLastModified implements Comparator<File> {

		@Override
		public int compare(File f1, File f2) {
			// Returns only the sign of the long difference, since casting it to int could flip or
			// zero it; for example, a difference of 2^32 would cast to 0.
			long diff = f1.lastModified() - f2.lastModified();
			if (diff > 0) {
				return 1;
			} else if (diff == 0) {
				return 0;
			} else {
				return -1;
			}
		}

	}

	/**
	 * Handles only request code 1 from shotphoto. On success it fills the slot named by
	 * shotPictureTag and opens the photo full size; on cancel it deletes the file prepared for the
	 * camera.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// Slot 1: the hint text changes to ask for a retake if the photo is unclear, and
				// in mode 1 clearing isRight1 counts the new photo as the replacement.
				if (shotPictureTag == 1) {
					mShotCarPriture.setVisibility(View.VISIBLE);
					mTextView.setText("刚才拍的照片,如不清晰请重拍");
					mShotCarPriture.setImageResource(R.drawable.take_again_photo);
					mLastPicPath1 = getLastCaptureFile();
					if (mLastPicPath1 != null) {
						if (transfer == 1) {
							isRight1 = false;
						}
						picture.setLayoutParams(new FrameLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, screenWidth));
						magnifying1.setVisibility(View.VISIBLE);
						picture.setImageBitmap(PictureUtil.getSmallBitmap2(mLastPicPath1));
						picture.setClickable(false);
						// Each new capture is opened at once in SimpleSampleActivity so the user
						// can check it.
						Intent intent = new Intent();
						intent.putExtra("image", mLastPicPath1);
						intent.setClass(this, SimpleSampleActivity.class);
						startActivity(intent);
					} else {
						picture.setImageResource(R.drawable.img_loading_fail);
						magnifying1.setVisibility(View.GONE);
					}
				}

				// Slot 2 mirrors slot 1, with isRight2 and magnifying2.
				if (shotPictureTag == 2) {
					picture1.setClickable(false);
					mLastPicPath2 = getLastCaptureFile();
					mShotCarPriture1.setVisibility(View.VISIBLE);
					mTextView.setText("刚才拍的照片,如不清晰请重拍");
					mShotCarPriture1.setImageResource(R.drawable.take_again_photo);
					if (mLastPicPath2 != null) {
						if (transfer == 1) {
							isRight2 = false;
						}
						picture1.setLayoutParams(new FrameLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, screenWidth));
						magnifying2.setVisibility(View.VISIBLE);
						picture1.setImageBitmap(PictureUtil.getSmallBitmap2(mLastPicPath2));

						Intent intent = new Intent();
						intent.putExtra("image", mLastPicPath2);
						intent.setClass(this, SimpleSampleActivity.class);
						startActivity(intent);
					} else {
						picture.setImageResource(R.drawable.img_loading_fail);
						magnifying2.setVisibility(View.GONE);
					}
				}
				// Once both paths differ from the initial empty literal, the hint switches to the
				// phototext string resource.
				if (mLastPicPath1 == "" || mLastPicPath2 == "") {

				} else {
					mTextView.setText(R.string.phototext);
				}

			} else {
				// Cancelled or failed capture: removes the file created for the camera output.
				PictureUtil.deleteTempFile(mCurrentPhotoPath);
			}
		}
	}

	/**
	 * Inserts the vehicleInfo built by sumitRegisterInfo, which the mode 0 receiver has marked
	 * bound and linked to the user; it needs the helper opened in onResume.
	 */
	protected void InsetDataBase() {
		RuntimeExceptionDao<VehicleLicenseBaseInfo, Integer> vehicleInfoDao;
		vehicleInfoDao = mDbHelper
				.getRuntimeDao(VehicleLicenseBaseInfo.class);
		vehicleInfoDao.create(vehicleInfo);
	}

	/**
	 * When userId is not -1, looks up the stored row id for getPlateNumber.
	 */
	private void buildMessage(boolean isResubmit) {
		int vehicleRegisterId = 0;

		if (userId != -1) {
			vehicleRegisterId = getVehicleLicenseBaseInfoIdFromDataBaseByPlate(
					this, getPlateNumber);
		}
	}

	/**
	 * Returns the id of the first row whose plateNumber equals plate. The result is 0 for a null
	 * or empty plate, no match, or a SQLException.
	 */
	private int getVehicleLicenseBaseInfoIdFromDataBaseByPlate(Context context,
			String plate) {
		int correspondingId = 0;
		VehicleLicenseBaseInfo vehicleLicenseBaseInfo;
		if (plate != null && !plate.equals("")) {
			try {
				RuntimeExceptionDao<VehicleLicenseBaseInfo, Integer> vehicleDao;
				vehicleDao = mDbHelper
						.getRuntimeDao(VehicleLicenseBaseInfo.class);
				QueryBuilder<VehicleLicenseBaseInfo, Integer> qb;
				qb = vehicleDao.queryBuilder();

				qb.where().eq("plateNumber", plate);
				vehicleLicenseBaseInfo = qb.queryForFirst();
				if (vehicleLicenseBaseInfo != null) {
					correspondingId = vehicleLicenseBaseInfo.getId();
				} else {
					correspondingId = 0;
				}
			} catch (SQLException e) {
				e.printStackTrace();
				correspondingId = 0;
			}
		}
		return correspondingId;
	}

	/**
	 * Reuses the worker fragment found under WORKER_FRAGMENT_TAG when the activity is recreated,
	 * and otherwise adds a new one without a view, so pending requests are not duplicated.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
					.findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction()
						.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
						.commit();
			}
		}
	}
}
