/*
 * Collects a user's driver licence details and submits them, either as a first registration or as
 * a resubmission after review. The details are the licence number, file number, issue and expiry
 * dates, a base vehicle type, up to three extra permitted types and a photo. onResume opens the
 * ORMLite helper and loads the logged-in user's row and any stored licence row; when the intent
 * carries approved=1 it fills the form from the stored row and locks each field the reviewer
 * accepted. Tapping next validates the form in getDriveInfo, then sumitRegisterInfo sends every
 * field or sumitApporved sends only rejected, changed fields through a GenericWorkerFragment. The
 * reply comes back as a broadcast: NormalBroadcastReceiver creates the local row after a first
 * submission, UpdateDriverLicenceData updates it after a resubmission, and each shows a success
 * popup.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.MyCenterActivity;
import com.norrinix.cloudvehiclenew.activities.message.MessageCenterActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.userregisterUtil.InitCarType;
import com.norrinix.cloudvehiclenew.adapters.AdapterBookDriveType;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.models.message.MessageBuilder;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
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
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Serves as its own click listener for the form and as the Handler.Callback that receives
 * vehicle-type picks from AdapterBookDriveType; the injected views are bound by RoboGuice when
 * setContentView runs in onCreate, before initlayout uses them.
 */
public class UserRegisterDriverLicenceActivity extends RoboFragmentActivity
		implements View.OnClickListener, Handler.Callback {
	/**
	 * Holds whichever popup is current, either the type list from initPopuWindow or the success
	 * popup from succussDialog; dismiss() closes the one assigned last.
	 */
	private PopupWindow selectPopupWindow = null;
	private AdapterBookDriveType adapterBookDriveType = null;
	private ListView listView = null;
	/**
	 * Created in initWedget and passed to each new AdapterBookDriveType so list picks reach
	 * handleMessage; it stays null until the window first gains focus.
	 */
	private Handler handler;

	@InjectView(R.id.enlarge_image_layout)
	FrameLayout mEnlargeImage_layout;
	@InjectView(R.id.enlarge_image)
	ImageView mEnlarge_image;

	/**
	 * Licence number box; getUserInfo prefills it with the user's credentials number and
	 * getDriveInfo checks it as a 15- or 18-character ID.
	 */
	@InjectView(R.id.datelimit)
	EditText mDriveNumber;// 驾驶证
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.next)
	RelativeLayout mNext;
	@InjectView(R.id.filenumber)
	EditText mFileNumber;// 档案号码
	@InjectView(R.id.onedate)
	EditText mOnedate;
	@InjectView(R.id.closeDate)
	EditText mCloseDate;// 驾驶许可证截止日期(年)
	@InjectView(R.id.cartype)
	EditText mCartype;// 车辆类型
	@InjectView(R.id.textView_one)
	TextView mModels;// 准驾车型
	@InjectView(R.id.textView_tow)
	TextView mModels2;// 准驾车型
	@InjectView(R.id.textView_three)
	TextView mModels3;// 准驾车型
	@InjectView(R.id.btn_select)
	ImageView image;
	@InjectView(R.id.photo_pic)
	ImageView photoPic;// 驾驶证
	@InjectView(R.id.chack_photo_pic)
	ImageView chackPic;// 检查
	@InjectView(R.id.camer_pic)
	ImageView camerPic;// 照相
	@InjectView(R.id.boost_pic)
	ImageView boostPic;// 放大
	@InjectView(R.id.parent)
	RelativeLayout parent;
	@InjectView(R.id.parent2)
	LinearLayout parent2;
	@InjectView(R.id.parent3)
	LinearLayout parent3;
	@InjectView(R.id.parent4)
	LinearLayout parent4;

	@InjectView(R.id.hint_text)
	TextView hint_text;

	@InjectView(R.id.title)
	TextView title; 

	private int selIndex;
	/**
	 * 0 sends the next picked date to mOnedate, 1 to mCloseDate; it is set before each showDialog
	 * call because both pickers share mDateSetListener.
	 */
	private int timeFlag = 0;
	/**
	 * Which of the four type boxes opened the popup (1 base type, 2 to 4 extra types), so
	 * handleMessage knows which box receives the pick.
	 */
	private int chack = 1;
	private String mCartypeId;
	/**
	 * Popup width in pixels, copied from the tapped box so the list lines up under it.
	 */
	private int pwidth;
	private int screenWidth;
	@InjectView(R.id.next)
	RelativeLayout nextBut;
	private String mDriveNum;// 驾驶证号码
	private String mFileNumbers;// 档案号码
	private String mfristDate;
	private String mLaterDate;// 驾驶许可证截止日期
	private String mLicenceOtherTypeIdOne;// 准驾车型
	private String mLicenceOtherTypeIdTwo;// 准驾车型
	private String mLicenceOtherTypeIdThree;// 准驾车型
	private String userNumber;
	private String mLastPicPath1;
	/**
	 * Vehicle type as submitted, read from mCartype's text in getDriveInfo; mCartypeId is a
	 * separate field that handleMessage sets.
	 */
	private String mCarttypeId;

	/**
	 * 1 means the screen was opened to fix a reviewed submission; any other value, including the
	 * default 100 when the extra is missing, means a first registration.
	 */
	private int approvedFlag;
	/**
	 * Row to save after a successful reply: built fresh in sumitRegisterInfo, or loaded from the
	 * database and patched in sumitApporved.
	 */
	private DrivingLicenceBaseInfo drivingLincence;
	private String url;
	private List<UserInformation> userList;
	private List<DrivingLicenceBaseInfo> drivingList;
	private String mUserName;
	private DbHelper mDbHelper;
	private GenericWorkerFragment mWorkerFragment;
	private NormalBroadcastReceiver broadcastReceiver;
	/**
	 * 0 while the stored photo is shown and 1 once a new photo has been captured; it picks which
	 * path the zoom view gets and whether a resubmission sends a new image.
	 */
	private int photoPicFlag = 0;
	private String mCurrentPhotoPath;
	private UiHelper uiHelper;

	/* 可行驶时间 */
	private String EffectiveDate;// 有效日期
	private String overDate;// 过期日期
	private String vehicleType;
	private String driveNumber;
	private String fileNumber;
	/**
	 * Turns true once initWedget has wired the type boxes; until then the box listeners do
	 * nothing.
	 */
	private boolean flag2 = false;
	/**
	 * Review results read from intent extras in getDrivetApprovedNote, each defaulting to true
	 * (accepted); they stay null unless approvedFlag is 1, and sumitApporved unboxes them, so that
	 * path relies on getDrivetApprovedNote having run.
	 */
	private Boolean isNumberApproved;
	private Boolean isDocIdApproved;
	private Boolean isValidDateApproved;
	private Boolean isValidDateOverApproved;
	private Boolean isTypeId1Approved;
	private Boolean picApproved;
	private String numberNote;
	private String docIdNote;
	private String validDateNote;
	private String validDateOverNote;
	private String typeIdNote1;
	private String picNote;
	/**
	 * Photo path from the stored licence row, used on a resubmission when no new photo is taken.
	 */
	private String PicPath1;
	private String modifyDriveNumber;
	private String modifyFileNumber;
	private String modifyValidDate;
	private String modifyValidDateOver;
	private String modifyVehicleType;
	/**
	 * Set to 1 before opening the photo preview or after a capture, so when onResume reloads the
	 * stored row the field text saved in onPause is shown instead of the stored values.
	 */
	private int modifyFlag = 0;
	private boolean isUpdateDriverReceiverUnregistered;
	private boolean isDriverLicenceReceiverUnregistered;

	private int userId;

	/**
	 * Date parts shared by onCreateDialog and mDateSetListener; onCreateDialog seeds them with
	 * today in GMT+8 and the listener overwrites some of them.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_register_driver_licence);
		title.setText("驾驶证信息");
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		// The helper is opened in onResume and released in onPause, so it starts out null here.
		mDbHelper = null;
		initlayout();
		// Falls back to 100 when the caller passes no value, which counts as a first registration.
		approvedFlag = getIntent().getIntExtra("approved", 100);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Registered once, with this class's own name as the action; sumitRegisterInfo gives the
		// worker the same name so its reply lands here. It stays registered across pauses and is
		// removed in onDestroy.
		if (broadcastReceiver == null) {
			broadcastReceiver = new NormalBroadcastReceiver();
			registerReceiver(broadcastReceiver, new IntentFilter(
					getComponentName().getClassName()));
		}
		// The worker fragment must exist before either submit path calls startAsync.
		setupWorkerFragmentIfNeeded();
		GlobalStuff global = (GlobalStuff) getApplicationContext();
		mUserName = global.getLoggedInUserName();

		// Screen width sizes the photo box to three fifths of it in height; a 1080 px wide screen
		// gives a 648 px tall image.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// A new UiHelper each resume, since onPause drops the old one.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		// Order matters: the helper must be open before the queries, and getUserInfo runs before
		// getDriverData so that on a resubmission the stored licence number replaces the prefilled
		// credentials number.
		initDBHelper();
		getUserInfo();

		getDriverData();

	}

	@Override
	protected void onPause() {
		// Progress dialog and helper are let go here, so replies that arrive while paused find
		// uiHelper null, which is why the receivers check it.
		uiHelper.killProgressDialog();
		uiHelper = null;
		if (mDbHelper != null) {
			// Balances OpenHelperManager.getHelper in initDBHelper; ORMLite counts helper
			// references.
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		super.onPause();
		MobclickAgent.onPause(this);
		// Current field text is saved so that, with modifyFlag set, getDrivetApprovedNote shows
		// the user's edits again after returning from the camera or preview.
		modifyDriveNumber = mDriveNumber.getText().toString();
		modifyFileNumber = mFileNumber.getText().toString();
		modifyValidDate = mOnedate.getText().toString();
		modifyValidDateOver = mCloseDate.getText().toString();
		modifyVehicleType = mCartype.getText().toString();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		if (broadcastReceiver != null) {
			// Only the normal receiver is removed here; UpdateDriverLicenceData removes itself
			// after a successful reply.
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		if (mDbHelper != null) {
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		super.onDestroy();
	}

	/**
	 * 从数据库获取审核信息
	 */
	private void getDrivetApprovedNote() {
		// Only a resubmission shows review results; on a first registration the form stays as
		// initlayout and getUserInfo left it.
		if (approvedFlag == 1) {
			TextView textView1 = (TextView) findViewById(R.id.note1);
			TextView textView2 = (TextView) findViewById(R.id.note2);
			TextView textView3 = (TextView) findViewById(R.id.note3);
			TextView textView4 = (TextView) findViewById(R.id.note4);
			TextView textView5 = (TextView) findViewById(R.id.note5);
			TextView textView6 = (TextView) findViewById(R.id.note6);

			ImageView imageView1 = (ImageView) findViewById(R.id.right);
			ImageView imageView2 = (ImageView) findViewById(R.id.right1);
			ImageView imageView3 = (ImageView) findViewById(R.id.right2);
			ImageView imageView4 = (ImageView) findViewById(R.id.right3);
			ImageView imageView5 = (ImageView) findViewById(R.id.right4);
			ImageView imageView6 = (ImageView) findViewById(R.id.right5);

			// Missing extras default to true, so a field counts as accepted unless the caller
			// marks it rejected.
			isNumberApproved = getIntent().getBooleanExtra("isNumberApproved",
					true);
			isDocIdApproved = getIntent().getBooleanExtra("isDocIdApproved",
					true);
			isValidDateApproved = getIntent().getBooleanExtra(
					"isValidDateApproved", true);
			isValidDateOverApproved = getIntent().getBooleanExtra(
					"isValidDateOverApproved", true);
			isTypeId1Approved = getIntent().getBooleanExtra("isTypeId1Approved",
					true);
			numberNote = getIntent().getStringExtra("numbetNote");
			docIdNote = getIntent().getStringExtra("docIdNote");
			validDateNote = getIntent().getStringExtra("validDateNote");
			validDateOverNote = getIntent().getStringExtra("validDateOverNote");
			typeIdNote1 = getIntent().getStringExtra("typeIdNote1");
			picNote = getIntent().getStringExtra("picNote");
			picApproved = getIntent().getBooleanExtra("picApproved", true);

			// Reads the first stored row, so this path needs at least one licence row for the
			// user.
			driveNumber = drivingList.get(0).getDrivingLicenseNumber();
			fileNumber = drivingList.get(0).getFileNumber();
			EffectiveDate = drivingList.get(0).getEffectiveDate();
			overDate = drivingList.get(0).getExpirationDate();
			vehicleType = drivingList.get(0).getVehicleType();
			String quasiDrivingType1 = drivingList.get(0)
					.getQuasiDrivingType1();
			String quasiDrivingType2 = drivingList.get(0)
					.getQuasiDrivingType2();
			String quasiDrivingType3 = drivingList.get(0)
					.getQuasiDrivingType3();
			PicPath1 = drivingList.get(0).getDrivingLicPhoto();
			// A stored photo exists on this path, so the zoom button is shown.
			boostPic.setVisibility(View.VISIBLE);

			// After a camera or preview round trip the text saved in onPause wins; otherwise the
			// stored values fill the form. The extra types always come from the stored row.
			if (modifyFlag == 1) {
				mDriveNumber.setText(modifyDriveNumber);
				mFileNumber.setText(modifyFileNumber);
				mOnedate.setText(modifyValidDate);
				mCloseDate.setText(modifyValidDateOver);
				mCartype.setText(modifyVehicleType);
				mModels.setText(quasiDrivingType1);
				mModels2.setText(quasiDrivingType2);
				mModels3.setText(quasiDrivingType3);

			} else {
				mDriveNumber.setText(driveNumber);
				mFileNumber.setText(fileNumber);
				mOnedate.setText(EffectiveDate);
				mCloseDate.setText(overDate);
				mCartype.setText(vehicleType);
				mModels.setText(quasiDrivingType1);
				mModels2.setText(quasiDrivingType2);
				mModels3.setText(quasiDrivingType3);
			}

			// Only while no new photo has been taken; after a capture onActivityResult controls
			// the image.
			if (photoPicFlag == 0) {
				photoPic.setClickable(false);
				photoPic.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						(screenWidth * 3 / 5)));
				if (PicPath1 == null || PicPath1.length() == 0) {
					photoPic.setImageResource(R.drawable.img_loading_fail);
				} else {
					photoPic.setImageBitmap(PictureUtil.getSmallBitmap2(PicPath1));
				}
			}
			// Each accepted item gets a tick and is disabled; each rejected one stays editable,
			// gets a cross and shows the reviewer's note in red.
			if (picApproved) {
				imageView6.setImageResource(R.drawable.approvedright);
				photoPic.setFocusable(false);
				photoPic.setEnabled(false);
				camerPic.setVisibility(View.GONE);
				textView6.setText("");
			} else {
				imageView6.setImageResource(R.drawable.approvedwrong);
				textView6.setText(picNote);
				camerPic.setVisibility(View.VISIBLE);
				textView6.setTextColor(Color.RED);
			}

			if (isNumberApproved) {
				imageView1.setImageResource(R.drawable.approvedright);
				mDriveNumber.setFocusable(false);
				mDriveNumber.setEnabled(false);
				textView1.setText("");
			} else {
				imageView1.setImageResource(R.drawable.approvedwrong);
				textView1.setText(numberNote);
				textView1.setTextColor(Color.RED);
			}

			if (isDocIdApproved) {
				imageView2.setImageResource(R.drawable.approvedright);
				mFileNumber.setFocusable(false);
				mFileNumber.setEnabled(false);
				textView2.setText("");
			} else {
				imageView2.setImageResource(R.drawable.approvedwrong);
				textView2.setText(docIdNote);
				textView2.setTextColor(Color.RED);
			}
			// An accepted base type locks all four type boxes, the extra types included.
			if (isTypeId1Approved) {
				imageView3.setImageResource(R.drawable.approvedright);
				parent.setClickable(false);
				parent.setFocusable(false);
				parent.setEnabled(false);
				parent2.setClickable(false);
				parent2.setFocusable(false);
				parent2.setEnabled(false);
				parent3.setClickable(false);
				parent3.setFocusable(false);
				parent3.setEnabled(false);
				parent4.setClickable(false);
				parent4.setFocusable(false);
				parent4.setEnabled(false);
				textView3.setText("");
			} else {
				imageView3.setImageResource(R.drawable.approvedwrong);
				textView3.setText(typeIdNote1);
				textView3.setTextColor(Color.RED);
			}

			if (isValidDateApproved) {
				imageView4.setImageResource(R.drawable.approvedright);
				mOnedate.setFocusable(false);
				mOnedate.setEnabled(false);
				textView4.setText("");
			} else {
				imageView4.setImageResource(R.drawable.approvedwrong);
				textView4.setText(validDateNote);
				textView4.setTextColor(Color.RED);
			}

			if (isValidDateOverApproved) {
				imageView5.setImageResource(R.drawable.approvedright);
				mCloseDate.setFocusable(false);
				mCloseDate.setEnabled(false);
				textView5.setText("");
			} else {
				imageView5.setImageResource(R.drawable.approvedwrong);
				textView5.setText(validDateOverNote);
				textView5.setTextColor(Color.RED);
			}
		}
	}

	/**
	 * 从数据库获取驾驶证信息
	 */
	private void getDriverData() {
		try {
			RuntimeExceptionDao<DrivingLicenceBaseInfo, Integer> driverDao = mDbHelper
					.getRuntimeDao(DrivingLicenceBaseInfo.class);
			QueryBuilder<DrivingLicenceBaseInfo, Integer> qb = driverDao
					.queryBuilder();
			// Rows are matched on the account column against the logged-in user name.
			qb.where().eq("account", mUserName);
			drivingList = driverDao.query(qb.prepare());
			if (drivingList != null) {
				getDrivetApprovedNote();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从数据库获取用户信息
	 */
	private void getUserInfo() {
		try {
			RuntimeExceptionDao<UserInformation, Integer> userDao = mDbHelper
					.getRuntimeDao(UserInformation.class);
			QueryBuilder<UserInformation, Integer> qb = userDao.queryBuilder();
			qb.where().eq("account", mUserName);
			userList = userDao.query(qb.prepare());
			// Assumes the user's row exists; its credentials number becomes the default licence
			// number.
			userNumber = userList.get(0).getCredentialsNumber();
			mDriveNumber.setText(userNumber);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void initDBHelper() {
		// The guard keeps one helper reference at a time, so the single release in onPause or
		// onDestroy balances it.
		if (mDbHelper == null) {
			mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
		}
	}

	public void initlayout() {

		// 返回按钮
		mBack.setOnClickListener(this);
		// 下一步按钮
		mNext.setOnClickListener(this);

		// TYPE_NULL keeps the soft keyboard from appearing; this box is filled only from the popup
		// list.
		mCartype.setInputType(InputType.TYPE_NULL);

		// 发证日期
		mOnedate.setOnClickListener(this);
		mOnedate.setInputType(InputType.TYPE_NULL);
		// The first tap only focuses the field and does not fire onClick, so gaining focus also
		// opens the picker; later taps go through onClick.
		mOnedate.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					timeFlag = 0;
					hideIM(v);
					showDialog(0);
				}
			}
		});

		// 老驾驶证放大
		boostPic.setVisibility(View.GONE);
		boostPic.setOnClickListener(this);

		// 驾驶证拍摄
		camerPic.setOnClickListener(this);
		camerPic.setVisibility(View.GONE);

		chackPic.setOnClickListener(this);
		photoPic.setOnClickListener(this);

		mEnlargeImage_layout.setOnClickListener(this);
		photoPic.setOnClickListener(this);
		// 截止日期
		mCloseDate.setOnClickListener(this);
		mCloseDate.setInputType(InputType.TYPE_NULL);
		mCloseDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					timeFlag = 1;
					hideIM(v);
					showDialog(1);
				}
			}
		});

	}

	/**
	 * Called once from onWindowFocusChanged, after layout, so parent.getWidth() returns the real
	 * width rather than 0.
	 */
	private void initWedget() {
		handler = new Handler(this);
		int width = parent.getWidth();
		pwidth = width;
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag2) {
					chack = 1;
					// A base-type tap reloads the full list and disables the extra-type boxes
					// until handleMessage enables them in order.
					InitCarType.initDatas();// 初始化数据的集合
					parent2.setEnabled(false);
					parent3.setEnabled(false);
					parent4.setEnabled(false);
					pwidth = parent.getWidth();
					initPopuWindow();
					selectPopupWindow.showAsDropDown(parent, 0, 0);
					selectPopupWindow.showAsDropDown(findViewById(R.id.parent));
				}
			}
		});

		parent2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag2) {
					chack = 2;
					String type1 = mCartype.getText().toString();
					// The second box lists the types that InitCarType.getList gives for the chosen
					// base type.
					InitCarType.datas = InitCarType.getList(type1);// 初始化数据的集合
					pwidth = parent2.getWidth();
					initPopuWindow();
					selectPopupWindow.showAsDropDown(parent2, 0, 0);
					selectPopupWindow.showAsDropDown(findViewById(R.id.parent));
				}
			}
		});

		parent3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag2) {
					chack = 3;
					pwidth = parent3.getWidth();
					String type1 = mCartype.getText().toString();
					String type2 = mModels.getText().toString();
					InitCarType.datas = InitCarType.getList(type2);// 初始化数据的集合
					// The base type is dropped from this list so it is not offered again as an
					// extra type.
					InitCarType.datas.remove(type1);
					InitCarType.removeList(type1);
					initPopuWindow();
					selectPopupWindow.showAsDropDown(parent3, 0, 0);
					selectPopupWindow.showAsDropDown(findViewById(R.id.parent));
				}
			}
		});

		parent4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag2) {
					chack = 4;
					String type1 = mCartype.getText().toString();
					String type2 = mModels.getText().toString();
					String type3 = mModels2.getText().toString();
					// When the second extra box reads "null" the list left from the previous popup
					// is used unchanged.
					if (!type3.equals("null")) {
						InitCarType.datas = InitCarType.getList(type3);// 初始化数据的集合
						InitCarType.datas.remove(type1);
						InitCarType.datas.remove(type2);
						InitCarType.removeList(type1);
						InitCarType.removeList(type2);
					}
					pwidth = parent4.getWidth();
					initPopuWindow();
					selectPopupWindow.showAsDropDown(parent4, 0, 0);
					selectPopupWindow.showAsDropDown(findViewById(R.id.parent));
				}
			}
		});

	}

	public void popupWindwShowing() {
		initPopuWindow();
		selectPopupWindow.showAsDropDown(parent, 0, 0);
		selectPopupWindow.showAsDropDown(findViewById(R.id.parent));
	}

	/**
	 * 初始化popWindow及listview
	 */
	private void initPopuWindow() {

		// A new view, adapter and popup are built on every tap, each over the current
		// InitCarType.datas.
		LayoutInflater listContainer = this.getLayoutInflater();
		View loginwindow = listContainer.inflate(
				com.norrinix.cloudvehiclenew.R.layout.bookdrivetypelist_item,
				null);
		listView = (ListView) loginwindow.findViewById(R.id.list);
		adapterBookDriveType = new AdapterBookDriveType(this, handler,
				InitCarType.datas);
		listView.setAdapter(adapterBookDriveType);
		// Focusable popup as wide as the tapped box and as tall as its rows need.
		selectPopupWindow = new PopupWindow(loginwindow, pwidth,
				LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setOutsideTouchable(true);// 点击非控件可以关闭

		// PopupWindow needs a background drawable before outside touches can dismiss it.
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());

	}

	/**
	 * 校验并读取驾驶证信息
	 */
	public boolean getDriveInfo() {
		// Checks run in screen order and stop at the first failure with a toast; only when all
		// pass are the trimmed field values copied into the fields used for submission.
		if (mDriveNumber.getText().toString() != null
				&& !"".equals(mDriveNumber.getText().toString())) {
			// Accepts 15 digits, or 17 digits followed by a digit or X; uppercasing first lets a
			// lowercase x pass.
			Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[\\dX])$");
			String personid = mDriveNumber.getText().toString().toUpperCase();
			Matcher m = p.matcher(personid);
			if (m.matches()) {
				// 加权因子
				int[] w = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10,
						5, 8, 4, 2 };
				// Weighted sum of all characters but the last; for 12345678901234567 this is
				// 7+18+30+20+40+24+14+8+54+0+7+18+30+20+40+24+14 = 368.
				int sum = 0;
				for (int i = 0; i < personid.length() - 1; i++) {
					sum += new Integer(personid.substring(i, i + 1)).intValue()
							* w[i];
				}
				String[] sums = new String[] { "1", "0", "X", "9", "8", "7",
						"6", "5", "4", "3", "2" };
				// Only 18-character numbers are checked against sums[sum % 11]; 368 % 11 is 5 and
				// sums[5] is "7", so 123456789012345677 passes. 15-digit numbers skip this check.
				if (personid.length() == 18 && !sums[(sum % 11)].equals(personid.substring(
						personid.length() - 1, personid.length()))) {
					Toast.makeText(this, "驾驶证号不正确！！", Toast.LENGTH_SHORT).show();
					return false;
				}
			} else {
				Toast.makeText(this, "驾驶证号错误，请重新输入", Toast.LENGTH_SHORT).show();
				return false;

			}
		} else {
			Toast.makeText(this, "驾驶证号不能为空", Toast.LENGTH_SHORT).show();
			return false;

		}

		// The remaining fields only need to be non-empty.
		if (mFileNumber.getText().toString() == null
				|| "".equals(mFileNumber.getText().toString())) {
			Toast.makeText(this, vConstants.UI_MSG_FILE_NUMBER_NOT_NULLABLE,
					Toast.LENGTH_SHORT).show();
			return false;

		}

		if (mOnedate.getText().toString() == null
				|| "".equals(mOnedate.getText().toString())) {
			Toast.makeText(this,
					vConstants.UI_MSG_DRIVER_LICENCE_ISSUE_DATE_NOT_NULL,
					Toast.LENGTH_SHORT).show();
			return false;

		}

		if (mCloseDate.getText().toString() == null
				|| "".equals(mCloseDate.getText().toString())) {
			Toast.makeText(this,
					vConstants.UI_MSG_DRIVER_LICENCE_LATER_DATE_NOT_NULL,
					Toast.LENGTH_SHORT).show();
			return false;

		}

		if (mCartype.getText().toString() == null
				|| "".equals(mCartype.getText().toString())) {
			Toast.makeText(this,
					vConstants.UI_MSG_VEHICLE_MODEL_NOT_NULLABLE,
					Toast.LENGTH_SHORT).show();
			return false;

		}
		// A resubmission may keep the stored photo, so PicPath1 is enough there; a first
		// registration needs a newly captured one.
		if (approvedFlag == 1) {
			if (PicPath1 == null || "".equals(PicPath1)) {
				Toast.makeText(this, "请拍摄上传驾驶证相片", Toast.LENGTH_SHORT).show();
				return false;

			}
		} else {
			if (mLastPicPath1 == null || "".equals(mLastPicPath1)) {
				Toast.makeText(this, "请拍摄上传驾驶证相片", Toast.LENGTH_SHORT).show();
				return false;

			}
		}

		// Values are trimmed here; sumitApporved compares the untrimmed text with stored values
		// but writes these trimmed copies.
		mFileNumbers = mFileNumber.getText().toString().trim();
		mfristDate = mOnedate.getText().toString().trim();
		mCarttypeId = mCartype.getText().toString().trim();

		mLaterDate = mCloseDate.getText().toString().trim();

		mDriveNum = mDriveNumber.getText().toString().trim();
		mLicenceOtherTypeIdOne = mModels.getText().toString().trim();
		mLicenceOtherTypeIdTwo = mModels2.getText().toString().trim();
		mLicenceOtherTypeIdThree = mModels3.getText().toString().trim();
		return true;
	}

	/**
	 * 准备提交的数据
	 */
	public void sumitRegisterInfo() {
		// Relies on getDriveInfo having filled the fields read here. The row built now is saved
		// only after the server reports success.
		drivingLincence = new DrivingLicenceBaseInfo();
		drivingLincence.setDrivingLicenseNumber(mDriveNum);
		drivingLincence.setFileNumber(mFileNumbers);
		drivingLincence.setVehicleType(mCarttypeId);
		drivingLincence.setEffectiveDate(mfristDate);
		drivingLincence.setExpirationDate(mLaterDate);

		drivingLincence.setQuasiDrivingType1(mLicenceOtherTypeIdOne);
		drivingLincence.setQuasiDrivingType2(mLicenceOtherTypeIdTwo);
		drivingLincence.setQuasiDrivingType3(mLicenceOtherTypeIdThree);
		drivingLincence.setDrivingLicPhoto(mLastPicPath1);

		GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
		// The user name goes in the query string; the form fields travel in the bundle.
		url = globalStuff.getBaseUrl() + vConstants.BINDING_API_SUFFIX+"?userName="+mUserName;
		Bundle bundle = new Bundle();
		bundle.putString("Number", mDriveNum);
		bundle.putString("DocId", mFileNumbers);
		bundle.putString("ValidDate", mfristDate);
		bundle.putString("TypeId1", mCarttypeId);
		bundle.putString("ValidDateOver", mLaterDate);
		// The extra types come from TextView text, which is never null, so TypeId2 to TypeId4 are
		// always sent, possibly empty.
		if (mLicenceOtherTypeIdOne != null) {
			bundle.putString("TypeId2", mLicenceOtherTypeIdOne);
		}
		if (mLicenceOtherTypeIdTwo != null) {
			bundle.putString("TypeId3", mLicenceOtherTypeIdTwo);
		}
		if (mLicenceOtherTypeIdThree != null) {
			bundle.putString("TypeId4", mLicenceOtherTypeIdThree);
		}

		Bundle picB = new Bundle();
		picB.putString("DriverLicenceImg", mLastPicPath1);
		// The reply arrives as a broadcast whose action is this class's name and whose flag is
		// INTENT_FLAG_GET_BOOKREAD_READ, which NormalBroadcastReceiver matches.
		mWorkerFragment.startAsync(url, getComponentName().getClassName(), vConstants.INTENT_FLAG_GET_BOOKREAD_READ, bundle, picB);
	}

	/**
	 * Resubmits only the fields the reviewer rejected and the user changed, patching the stored
	 * row to match.
	 */
	private void sumitApporved() {
		try {
			RuntimeExceptionDao<DrivingLicenceBaseInfo, Integer> driverDao = mDbHelper
					.getRuntimeDao(DrivingLicenceBaseInfo.class);
			QueryBuilder<DrivingLicenceBaseInfo, Integer> qb = driverDao
					.queryBuilder();
			qb.where().eq("account", mUserName);
			// Starting from the stored row means accepted fields keep their saved values.
			drivingLincence = driverDao.query(qb.prepare()).get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		Bundle bundle = new Bundle();
		Bundle picB = new Bundle();

		// Each rejected field that now differs from its stored value goes into both the row and
		// the bundle; accepted or unchanged fields are left out.
		if (!isNumberApproved && !driveNumber.equals(mDriveNumber.getText().toString())) {
			drivingLincence
					.setDrivingLicenseNumber(mDriveNumber.getText().toString());
			bundle.putString("Number", mDriveNumber.getText().toString());
		}

		if (!isDocIdApproved && !fileNumber.equals(mFileNumber.getText().toString())) {
			drivingLincence.setFileNumber(mFileNumbers);
			bundle.putString("DocId", mFileNumbers);
		}

		if (!isValidDateApproved && !EffectiveDate.equals(mOnedate.getText().toString())) {
			drivingLincence.setEffectiveDate(mfristDate);
			bundle.putString("ValidDate", mfristDate);
		}

		if (!isValidDateOverApproved
				&& !overDate.equals(mCloseDate.getText().toString())) {
			drivingLincence.setExpirationDate(mLaterDate);
			bundle.putString("ValidDataOver", mLaterDate);
		}

		if (!isTypeId1Approved && !vehicleType.equals(mCartype.getText().toString())) {
			drivingLincence.setVehicleType(mCarttypeId);
			bundle.putString("TypeId1", mCarttypeId);
		}

		// A new image is sent only if the photo was rejected and a new one has been captured.
		if (!picApproved && photoPicFlag == 1) {
			drivingLincence.setDrivingLicPhoto(mLastPicPath1);
			picB.putString("DriverLicenceImg", mLastPicPath1);
		}

		// Blocks the request if any rejected item is left as stored: a rejected photo with no
		// capture, or a rejected field equal to its stored value. A rejected file number left
		// unchanged, for example, shows the toast and sends nothing.
		if ((!picApproved && (mLastPicPath1 == null || ""
				.equals(mLastPicPath1)))
				|| (!isNumberApproved && driveNumber.equals(mDriveNumber.getText().toString()))
				|| (!isDocIdApproved && fileNumber.equals(mFileNumber.getText().toString()))
				|| (!isValidDateApproved && EffectiveDate
						.equals(mOnedate.getText().toString()))
				|| (!isValidDateOverApproved && overDate
						.equals(mCloseDate.getText().toString()))
				|| (!isTypeId1Approved && vehicleType.equals(mCartype.getText().toString()))) {
			Toast.makeText(this, "请把审核不过的信息修改后再提交", Toast.LENGTH_SHORT).show();
			uiHelper.dismissProgressDialog();
		} else {
			GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
			String url = globalStuff.getBaseUrl()
					+ vConstants.USER_POSTUPDATE_BINGDRIVER_API+"?userName="+mUserName;
			// Registered just before each request and removed only in its success branch.
			registerReceiver(UpdateDriverLicenceData, new IntentFilter(vConstants.USER_POSTUPDATEDREIVE_INTENT));
			// The same constant serves as reply action and flag, so UpdateDriverLicenceData gets
			// this reply and NormalBroadcastReceiver does not.
			mWorkerFragment.startAsync(url, vConstants.USER_POSTUPDATEDREIVE_INTENT, vConstants.USER_POSTUPDATEDREIVE_INTENT, bundle, picB);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enlarge_image_layout:
			mEnlargeImage_layout.setVisibility(View.GONE);
			break;
		case R.id.boost_pic:
			// Marks the form so the next onResume restores typed values instead of stored ones
			// when the preview returns.
			modifyFlag = 1;
			Intent intent = new Intent();
			// The preview shows the stored photo until a new one is taken, then the new one.
			if (photoPicFlag == 0) {
				intent.putExtra("image", PicPath1);
			} else {
				intent.putExtra("image", mLastPicPath1);
			}
			intent.setClass(this, SimpleSampleActivity.class);
			startActivityForResult(intent, 0);
			break;

		case R.id.next:
			// Validation runs before either submit path; the progress dialog is later hidden by a
			// receiver or by sumitApporved's blocking branch.
			if (approvedFlag == 1 && getDriveInfo()) {
				uiHelper.showProgressDialog();
				sumitApporved();
			} else if (getDriveInfo()) {
				uiHelper.showProgressDialog();
				sumitRegisterInfo();
			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.onedate:
			timeFlag = 0;
			showDialog(0);
			break;
		case R.id.closeDate:
			timeFlag = 1;
			showDialog(1);
			break;
		case R.id.chack_photo_pic:
			mEnlargeImage_layout.setVisibility(View.VISIBLE);
			// Shows a sample licence image full screen; tapping it hides it again.
			mEnlarge_image.setImageResource(R.drawable.driver_sample);
			break;
		case R.id.photo_pic:
			// The camera writes to external storage, so without mounted media the dialog closes
			// the screen.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				takePhoto();
			} else {
				showDialog1();
			}
			break;
		case R.id.camer_pic:
			takePhoto();
			break;
		}
	}

	public void showDialog1() {
		new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("        未找到可用内存").setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						finish();
					}
				}).create().show();

	}

	/**
	 * Activity calls this only the first time each id is shown and reuses the dialog after that,
	 * so reopening a picker shows its last state rather than today.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog datapicker = null;
		// Today in GMT+8 seeds the picker; Time months are zero-based like DatePickerDialog's.
		Time time = new Time("GMT+8");
		time.setToNow();
		mYear = time.year;
		mMonth = time.month;
		mDay = time.monthDay;

		// Both ids build the same picker; timeFlag, not the id, decides which field gets the date.
		switch (id) {
		// 发证日期
		case 0:
			datapicker = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		// 截止日期
		case 1:
			datapicker = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);

			break;
		}
		return datapicker;
	}

	/**
	 * 有效期日期控件
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Builds a year-month-day string joined by dashes; months arrive zero-based, so
		// monthOfYear 2 becomes "03" and 10 becomes "11", and days below 10 get a leading zero, so
		// 5 becomes "05".
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			String mystartYear = String.valueOf(mYear);

			String mstartMonth = String.valueOf(mMonth);

			String mStartDayOfMonth = String.valueOf(mDay);

			if (year == 0) {
				mystartYear = "" + mYear;
			} else {
				mystartYear = String.valueOf(year);
			}

			// Months up to index 8 need padding after adding one; index 9 and above already give
			// two digits.
			if (monthOfYear < 9) {
				mMonth = monthOfYear + 1;
				mstartMonth = String.valueOf("0" + mMonth);
			} else {
				mstartMonth = String.valueOf(monthOfYear + 1);

			}

			if (dayOfMonth <= 9) {
				mDay = dayOfMonth;
				mStartDayOfMonth = "0" + mDay;
			} else {
				if (dayOfMonth == 0) {
					mstartMonth = "" + mDay;
				} else {
					mDay = dayOfMonth;
					mStartDayOfMonth = String.valueOf(mDay);
				}
			}

			mDay = dayOfMonth;

			// timeFlag was set by the field that opened the picker.
			if (timeFlag == 0) {
				mOnedate.setText(new StringBuilder().append(mystartYear)
						.append("-").append(mstartMonth).append("-")
						.append(mStartDayOfMonth));
			} else {
				mCloseDate.setText(new StringBuilder().append(mystartYear)
						.append("-").append(mstartMonth).append("-")
						.append(mStartDayOfMonth));
			}
		}

	};

	/* 使键盘隐藏 */
	private void hideIM(View edt) {
		// Any failure while hiding the keyboard is ignored, and a view without a window token is
		// skipped.
		try {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			IBinder windowToken = edt.getWindowToken();
			if (windowToken != null) {
				im.hideSoftInputFromWindow(windowToken, 0);
			}

		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly; the method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * Closes whichever popup selectPopupWindow points to; handleMessage calls it after each pick.
	 */
	public void dismiss() {
		selectPopupWindow.dismiss();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		// 窗口获得焦点后控件宽度已确定, 此时才初始化下拉框
		while (!flag2) {
			initWedget();
			flag2 = true;
		}
	}

	/**
	 * 获取选中的车型
	 */
	@Override
	public boolean handleMessage(Message message) {
		// 获取message的值
		Bundle data = message.getData();

		switch (message.what) {
		// 在adapter中已经处理了点击事件
		case 1:
			// what 1 carries the chosen row index from the adapter; the entry is read from
			// InitCarType.datas, which must still be the list the popup was built on.
			selIndex = data.getInt("selIndex");

			// 点击车型框
			if (chack == 1) {
				// Choosing a base type clears all extra types and enables only the next box, so
				// extra types are picked in order; an entry reading "null" leaves the other boxes
				// as they were.
				mCartype.setText(InitCarType.datas.get(selIndex));
				if (!mCartype.getText().toString().equals("null")) {
					parent2.setEnabled(true);
					parent3.setEnabled(false);
					parent4.setEnabled(false);
					mModels.setText("");
					mModels2.setText("");
					mModels3.setText("");
				}
			}
			// 点击准驾车型框
			else if (chack == 2) {
				// Choosing the first extra type clears the later two and enables only the third
				// box.
				mModels.setText(InitCarType.datas.get(selIndex));
				mLicenceOtherTypeIdOne = InitCarType.datas.get(selIndex);
				if (!mModels.getText().toString().equals("null")) {
					parent3.setEnabled(true);
					parent4.setEnabled(false);
					mModels2.setText("");
					mModels3.setText("");
				}
			} else if (chack == 3) {
				mModels2.setText(InitCarType.datas.get(selIndex));
				mLicenceOtherTypeIdTwo = InitCarType.datas.get(selIndex);
				if (!mModels2.getText().toString().equals("null")) {
					parent4.setEnabled(true);
					mModels3.setText("");
				}
			} else if (chack == 4) {

				mModels3.setText(InitCarType.datas.get(selIndex));
				mLicenceOtherTypeIdThree = InitCarType.datas.get(selIndex);
			}

			if (InitCarType.datas.get(selIndex) == "A1") {
				mCartypeId = "A1";
			}
			if (InitCarType.datas.get(selIndex) == "A2") {
				mCartypeId = "A2";
			}
			if (InitCarType.datas.get(selIndex) == "A3") {
				mCartypeId = "A3";
			}
			if (InitCarType.datas.get(selIndex) == "B1") {
				mCartypeId = "B1";
			}
			if (InitCarType.datas.get(selIndex) == "B2") {
				mCartypeId = "B2";
			}
			if (InitCarType.datas.get(selIndex) == "C1") {
				mCartypeId = "C1";
			}
			if (InitCarType.datas.get(selIndex) == "C2") {
				mCartypeId = "C2";
			}
			// The list popup closes after every pick.
			dismiss();
			break;
		// notifyDataSetChanged
		case 2:
			// what 2 only refreshes the visible list.
			adapterBookDriveType.notifyDataSetChanged();
			break;

		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	// 弹出窗口显示提交成功
	private void succussDialog() {

		// Replaces selectPopupWindow with a full-screen popup, so dismiss() afterwards closes this
		// one.
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.sub_success, null, false);
		selectPopupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);

		selectPopupWindow.setOutsideTouchable(true);// 点击非控件可以关闭
		selectPopupWindow.setFocusable(true);
		selectPopupWindow.showAtLocation((View) findViewById(R.id.parent),
				Gravity.CENTER, 0, 0);

		RelativeLayout close = (RelativeLayout) popupWindow_view
				.findViewById(R.id.close);
		RelativeLayout confirm = (RelativeLayout) popupWindow_view
				.findViewById(R.id.relat1);

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPopupWindow.dismiss();
				Intent intent = new Intent();
				//通过这个判断是否是在审核反馈界面过来的
				if (approvedFlag == 1) {
					if (vConstants.SUCCESS_RETURN_FLAG == 1) {
						intent.setClass(UserRegisterDriverLicenceActivity.this,
								MyCenterActivity.class);
					} else {
						intent.setClass(UserRegisterDriverLicenceActivity.this,
								MessageCenterActivity.class);
					}
				} else {
					intent.setClass(UserRegisterDriverLicenceActivity.this,
							BindingFrameInformationActivity.class);
					selectPopupWindow.dismiss();
				}
				startActivity(intent);
			}
		});

		// Navigates the same way as close, but on the resubmission path it leaves the popup open.
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				//通过这个判断是否是在审核反馈界面过来的
				if (approvedFlag == 1) {
					if (vConstants.SUCCESS_RETURN_FLAG == 1) {
						intent.setClass(UserRegisterDriverLicenceActivity.this,
								MyCenterActivity.class);
					} else {
						intent.setClass(UserRegisterDriverLicenceActivity.this,
								MessageCenterActivity.class);
					}
				} else {
					intent.setClass(UserRegisterDriverLicenceActivity.this,
							BindingFrameInformationActivity.class);
					selectPopupWindow.dismiss();
				}
				startActivity(intent);
			}
		});

	}

	/**
	 * Posts a message for the user's account; resubmission and first submission differ only in the
	 * last argument.
	 */
	private void buildMessage(boolean isResubmit) {
		if (isResubmit) {
			MessageBuilder.buildMessage(this, userList.get(0).getAccount(), 2,
					2, 0, null, 5);
		} else {
			MessageBuilder.buildMessage(this, userList.get(0).getAccount(), 2,
					2, 0, null, 1);
		}
	}

	/**
	 * 初始化Fragment,主要用于发送网络请求
	 */
	private void setupWorkerFragmentIfNeeded() {

		// Looks up the tagged fragment first so a recreated activity reuses the existing worker
		// instead of adding a second one.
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

	/**
	 * 更新驾驶证信息的返回处理
	 */
	protected BroadcastReceiver UpdateDriverLicenceData = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String message;

			// The worker puts the raw response under EXTRA_KEY_HTTP_RESPONSE; without it the
			// generic intent error is shown.
			if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {

				String str = intent
						.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
				HttpResp httpResp = Json2Bean.httpResponseParsor(str);

				// On success the patched row from sumitApporved is marked bound, linked to the
				// user and updated in place.
				if (httpResp.getIsSuccessful() == 1) {

					drivingLincence.setIsBound(1);

					drivingLincence.setUser(userList.get(0));

					// The helper may have been released in onPause, so it is reopened before use.
					initDBHelper();
					RuntimeExceptionDao<DrivingLicenceBaseInfo, Integer> regDao = mDbHelper
							.getRuntimeDao(DrivingLicenceBaseInfo.class);
					regDao.update(drivingLincence);
					buildMessage(true);
					succussDialog();
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
					vConstants.SUCCESS_RETURN_FLAG = -1;
					message = vConstants.UI_MSG_POST_SUCCEEDED;
					// The receiver removes itself only after a successful reply.
					context.unregisterReceiver(UpdateDriverLicenceData);
					isUpdateDriverReceiverUnregistered = true;
				} else {
					message = httpResp.getMessage();
				}
			} else {

				message = vConstants.UI_MSG_INTENT_ERROR;
			}
			if (uiHelper != null) {
				uiHelper.dismissProgressDialog();
			}
			Toast.makeText(UserRegisterDriverLicenceActivity.this, message,
					Toast.LENGTH_SHORT).show();

		}
	};

	/**
	 * Handles replies sent to this class's action; only the INTENT_FLAG_GET_BOOKREAD_READ flag
	 * from sumitRegisterInfo is acted on, and other flags are ignored.
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {

				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);

				if (!TextUtils.isEmpty(flag)) {

					if (flag.equals(vConstants.INTENT_FLAG_GET_BOOKREAD_READ)) {
						String message;

						if (intent
								.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {

							String str = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							HttpResp httpResp = Json2Bean
									.httpResponseParsor(str);
							// Success stores the new licence row built in sumitRegisterInfo,
							// marked bound and linked to the user; a failure shows the server's
							// message.
							if (httpResp.getIsSuccessful() == 1) {
								drivingLincence.setIsBound(1);
								drivingLincence.setUser(userList.get(0));

								initDBHelper();
								RuntimeExceptionDao<DrivingLicenceBaseInfo, Integer> regDao = mDbHelper
										.getRuntimeDao(DrivingLicenceBaseInfo.class);
								regDao.create(drivingLincence);
								buildMessage(false);
								succussDialog();
								if (uiHelper != null) {
									uiHelper.dismissProgressDialog();
								}
								// Resetting the flag steers the success popup's buttons on a later
								// resubmission.
								vConstants.SUCCESS_RETURN_FLAG = -1;
								message = vConstants.UI_MSG_POST_SUCCEEDED;
							} else {
								message = httpResp.getMessage();
							}
						} else {

							message = vConstants.UI_MSG_INTENT_ERROR;
						}
						if (uiHelper != null) {
							uiHelper.dismissProgressDialog();
						}
						Toast.makeText(UserRegisterDriverLicenceActivity.this,
								message, Toast.LENGTH_SHORT).show();

					}

				}
			}

		}
	}

	// 照相部分
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getContentResolver();

		// Request 1 is the camera launched by takePhoto; the preview started with request 0 needs
		// no handling here.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				PictureUtil.galleryAddPic(this, mCurrentPhotoPath);
				// The saved path is the file that sorts last in the picture folder under
				// UserRegisterIdPicActivity's comparator, which need not be mCurrentPhotoPath.
				mLastPicPath1 = getLastCaptureFile();
				// From now on the new photo, not the stored one, is shown, zoomed and submitted.
				photoPicFlag = 1;
				photoPic.setClickable(false);
				photoPic.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						(screenWidth * 3 / 5)));
				photoPic.setImageBitmap(PictureUtil.getSmallBitmap2(mLastPicPath1));
				camerPic.setImageResource(R.drawable.take_again_photo);
				camerPic.setVisibility(View.VISIBLE);
				boostPic.setVisibility(View.VISIBLE);
				hint_text.setText("核对拍摄的照片,若照片不清晰,请点击重拍再次拍摄");
				modifyFlag = 1;
				 // Opens the preview at once so the user can check the shot.
				 Intent intent = new Intent();
		          intent.putExtra("image", mLastPicPath1);
		          intent.setClass(this, SimpleSampleActivity.class);
		          startActivity(intent);
			} else {
				// A cancelled or failed capture deletes the target file created for it.
				PictureUtil.deleteTempFile(mCurrentPhotoPath);
			}
		}
	}

	private String getLastCaptureFile() {
		File imageStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				vConstants.PICTURE_NAME);
		// Returns an empty string when the folder or its files are missing; getDriveInfo then
		// treats the photo as not taken.
		if (!imageStorageDir.exists()) {
			return "";
		}
		File[] files = imageStorageDir.listFiles();
		if (files == null || files.length <= 0) {
			return "";
		}
		// 排序
		Arrays.sort(files, new UserRegisterIdPicActivity.CompratorByLastModified());
		String fullpathString = files[files.length - 1].getPath();
		return fullpathString;
	}

	private void takePhoto() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// The camera app writes the image into the file from createImageFile; if that file
			// cannot be created the camera is not launched.
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(createImageFile()));
			startActivityForResult(takePictureIntent, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		// The name is shenqing_ plus a local timestamp to the second, so two shots in the same
		// second share a name.
		String imageFileName = "shenqing_" + timeStamp + ".jpg";
		File image = new File(PictureUtil.getAlbumDir(), imageFileName);

		// Remembered so onActivityResult can add the file to the gallery or delete it.
		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}
}
