/*
 * Shows the logged-in user's stored driving-licence record, marks each field as approved or
 * rejected from the review bundle passed in the launching Intent, and lets the user correct only
 * the rejected fields before going on to the photo step. Data flows from DrivingLicenceBaseInfoDao
 * into the views in getDriverData and getDrivetApprovedNote, then back out of the views into
 * bundles when the next button is pressed. The four licence-class slots form a chain: a popup list
 * filled from InitCarType.datas writes into the slot picked by the shared chack field, and picking
 * a value clears the later slots. The OrmLite helper is acquired in onResume and released in
 * onPause, so the two calls stay paired.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.userregister.userregisterUtil.InitCarType;
import com.norrinix.cloudvehiclenew.adapters.AdapterBookDriveType;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.daos.DrivingLicenceBaseInfoDao;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.umeng.analytics.MobclickAgent;
import com.widget.time.JudgeDate;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Registers itself both as the click listener for every tappable row and as the Handler.Callback
 * that receives list selections from AdapterBookDriveType.
 */
public class PersonCenterChecDriverActivity extends RoboFragmentActivity implements View.OnClickListener, Handler.Callback {

	private Context mContext = this;
	@InjectView(R.id.fileNumber)
	private EditText mFileNumber;
	@InjectView(R.id.linearDisplay)
	private LinearLayout linearDisplay;
	@InjectView(R.id.readyDriver)
	private TextView mReadyDriver;
	@InjectView(R.id.effectiveDate)
	private TextView mEffectiveDate;
	@InjectView(R.id.back)
	private ImageView mBack;
	@InjectView(R.id.next_layout)
	private LinearLayout mNext_layout;
	@InjectView(R.id.timeRelat)
	private RelativeLayout mTimeRelat;
	@InjectView(R.id.parent)
	private RelativeLayout mParent;
	@InjectView(R.id.parent01)
	private RelativeLayout mParent01;
	@InjectView(R.id.parent02)
	private RelativeLayout mParent02;
	@InjectView(R.id.parent03)
	private RelativeLayout mParent03;
	@InjectView(R.id.dirverNumber)
	private EditText mDirverNumber;// 驾驶证号码
	@InjectView(R.id.readyDriverOne)
	private TextView mReadyDriverOne;// 准驾车型2
	@InjectView(R.id.readyDriverTwo)
	private TextView mReadyDriverTwo;// 准驾车型3
	@InjectView(R.id.readyDriverThree)
	private TextView mReadyDriverThree;// 准驾车型4
	@InjectView(R.id.title)
	private TextView mTitle;

	private Handler handler = new Handler(this);
	/**
	 * Selects which licence-class slot the next popup selection is written to: 1 for mReadyDriver,
	 * 2 to 4 for mReadyDriverOne to mReadyDriverThree; onClick sets it before a popup opens and
	 * handleMessage reads it.
	 */
	private int chack = 1;
	private PopupWindow selectPopupWindow = null;
	/**
	 * Review bundle from the launching Intent; it is read for the rejection notes and passed on
	 * unchanged to the next screen.
	 */
	private Bundle errorbundel;

	/**
	 * Each approval flag is true when that field passed review, and defaults to true when the
	 * review bundle lacks the key.
	 */
	private boolean isNumberApproved;// 驾驶证号码
	private boolean isDocIdApproved;// 档案编号
	private boolean isValidDateApproved;// 有效起始时间
	private boolean isTypeId1Approved;// 准驾车型

	private DrivingLicenceBaseInfo drivingLicenceBaseInfo;

	/**
	 * Created fresh on each call to sumitApproveInfo, so the next-button code may only write into
	 * it after that call has returned true.
	 */
	private Bundle driverBundel;
	/**
	 * Held only between onResume and onPause; non-null means this activity currently holds one
	 * reference from OpenHelperManager.
	 */
	private DbHelper mDbHelper;
	private GenericWorkerFragment mWorkerFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checkdriverinfo);
		initLayout();
	}

	/**
	 * The record is reloaded on every resume, so the views show the stored values again each time
	 * the user comes back to this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		initDBHelper();
		getDriverData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Releasing only when the helper is held keeps each release matched to the getHelper call
		// made in initDBHelper.
		if (mDbHelper != null) {
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Every row shares this activity as listener; onClick tells them apart by view id.
	 */
	private void initLayout() {
		mBack.setOnClickListener(this);
		mParent.setOnClickListener(this);
		mParent01.setOnClickListener(this);
		mParent02.setOnClickListener(this);
		mParent03.setOnClickListener(this);
		mTimeRelat.setOnClickListener(this);
		mNext_layout.setOnClickListener(this);
		mTitle.setText("驾驶证信息");

	}

	/**
	 * 获取驾驶证信息
	 */
	private void getDriverData() {
		GlobalStuff global = (GlobalStuff) getApplicationContext();

		// With no logged-in user name the record stays null and the views are left untouched; with
		// a name but no stored record, only a toast is shown.
		if (TextUtils.isEmpty(global.getLoggedInUserName())) {
			drivingLicenceBaseInfo = null;
		} else {
			DrivingLicenceBaseInfoDao drivingLicenceBaseInfoDao = new DrivingLicenceBaseInfoDao(mContext);
			drivingLicenceBaseInfo = drivingLicenceBaseInfoDao.getDrivingLicenceBaseInfoByAccount(global
					.getLoggedInUserName());

			if (drivingLicenceBaseInfo != null) {
				linearDisplay.setVisibility(View.VISIBLE);
				getDrivetApprovedNote();
			} else {
				Toast.makeText(this, "无法获取到数据！", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Copies the stored record into the views, then applies the review result to each field: an
	 * approved field is disabled and gets the text_area_3 background and the right icon, while a
	 * rejected field stays editable and shows its review note with the wrong icon.
	 */
	private void getDrivetApprovedNote() {
		RelativeLayout driverNumberRel = (RelativeLayout) findViewById(R.id.driverNumberRel);
		// 驾驶证号码
		TextView errorDriverNumber = (TextView) findViewById(R.id.errorDriverNumber);
		ImageView errorDriverIcon = (ImageView) findViewById(R.id.errorDriverIcon);

		RelativeLayout fileNumberRel = (RelativeLayout) findViewById(R.id.fileNumberRel);
		// 档案编号
		TextView errorFileNumber = (TextView) findViewById(R.id.errorFileNumber);
		ImageView errorFileIcon = (ImageView) findViewById(R.id.errorFileIcon);
		// 准驾车型
		TextView errorReadyDriver = (TextView) findViewById(R.id.errorReadyDriver);
		ImageView errorReadyIcon = (ImageView) findViewById(R.id.errorReadyIcon);
		// 有效起始时间
		TextView errorDate = (TextView) findViewById(R.id.errorDate);
		ImageView errorDateIcon = (ImageView) findViewById(R.id.errorDateIcon);

		mDirverNumber.setText(drivingLicenceBaseInfo.getDrivingLicenseNumber()); // 驾驶证号
		mFileNumber.setText(drivingLicenceBaseInfo.getFileNumber()); // 档案编号
		mReadyDriver.setText(drivingLicenceBaseInfo.getVehicleType()); // 准驾车型1

		// The stored optional classes use either the literal text "null" or an empty string for an
		// absent value, and both show as a blank slot.
		if (!"null".equals(drivingLicenceBaseInfo.getQuasiDrivingType1())
				&& !"".equals(drivingLicenceBaseInfo.getQuasiDrivingType1()))
			mReadyDriverOne.setText(drivingLicenceBaseInfo.getQuasiDrivingType1());// 准驾车型2
		else
			mReadyDriverOne.setText("");

		if (!"null".equals(drivingLicenceBaseInfo.getQuasiDrivingType2())
				&& !"".equals(drivingLicenceBaseInfo.getQuasiDrivingType2()))
			mReadyDriverTwo.setText(drivingLicenceBaseInfo.getQuasiDrivingType2());// 准驾车型3
		else
			mReadyDriverTwo.setText("");

		if (!"null".equals(drivingLicenceBaseInfo.getQuasiDrivingType3())
				&& !"".equals(drivingLicenceBaseInfo.getQuasiDrivingType3()))
			mReadyDriverThree.setText(drivingLicenceBaseInfo.getQuasiDrivingType3());// 准驾车型4
		else
			mReadyDriverThree.setText("");

		// A stored value longer than ten characters is cut to its first ten, the length of a
		// yyyy-MM-dd date, which is also the format chooseDate parses.
		if (drivingLicenceBaseInfo.getEffectiveDate().length() > 10) { // 有效起始时间
			String subDateString = drivingLicenceBaseInfo.getEffectiveDate().substring(0, 10);
			mEffectiveDate.setText(subDateString);
		} else {
			mEffectiveDate.setText(drivingLicenceBaseInfo.getEffectiveDate());
		}

		// 各字段的审核结果
		errorbundel = getIntent().getBundleExtra("errorDriverBundel");
		// getBoolean with a default of true means any field missing from the review bundle is
		// treated as approved and locked.
		isNumberApproved = getIntent().getBundleExtra("errorDriverBundel").getBoolean("isNumberApproved", true);
		isDocIdApproved = getIntent().getBundleExtra("errorDriverBundel").getBoolean("isDocIdApproved", true);
		isValidDateApproved = getIntent().getBundleExtra("errorDriverBundel").getBoolean("isValidDateApproved", true);
		isTypeId1Approved = getIntent().getBundleExtra("errorDriverBundel").getBoolean("isTypeId1Approved", true);

		if (!isNumberApproved) {
			errorDriverNumber.setText(errorbundel.getString("numbetNote"));
			driverNumberRel.setBackgroundResource(R.drawable.text_area_2);
			errorDriverIcon.setBackgroundResource(R.drawable.userregisterwrong);
		} else {
			mDirverNumber.setEnabled(false);
			mDirverNumber.setClickable(false);

			driverNumberRel.setBackgroundResource(R.drawable.text_area_3);
			errorDriverIcon.setBackgroundResource(R.drawable.userregisterright);
		}

		if (!isDocIdApproved) {
			fileNumberRel.setBackgroundResource(R.drawable.text_area_2);
			errorFileNumber.setText(errorbundel.getString("DocIdNote"));
			errorFileIcon.setBackgroundResource(R.drawable.userregisterwrong);
		} else {
			mFileNumber.setEnabled(false);
			mFileNumber.setClickable(false);

			fileNumberRel.setBackgroundResource(R.drawable.text_area_3);
			errorFileIcon.setBackgroundResource(R.drawable.userregisterright);
		}
		// One approval flag covers all four class slots, so approving it locks every slot, while
		// rejecting it leaves only the first slot's background and note marked.
		if (!isTypeId1Approved) {
			mParent.setBackgroundResource(R.drawable.text_area_2);
			errorReadyDriver.setText(errorbundel.getString("typeNote"));
			errorReadyIcon.setBackgroundResource(R.drawable.userregisterwrong);
		} else {
			mParent.setEnabled(false);
			mParent.setClickable(false);

			mParent01.setEnabled(false);
			mParent01.setClickable(false);

			mParent02.setEnabled(false);
			mParent02.setClickable(false);

			mParent03.setEnabled(false);
			mParent03.setClickable(false);

			mParent.setBackgroundResource(R.drawable.text_area_3);
			errorReadyIcon.setBackgroundResource(R.drawable.userregisterright);
		}

		if (!isValidDateApproved) {
			mTimeRelat.setBackgroundResource(R.drawable.text_area_2);
			errorDate.setText(errorbundel.getString("ValidNote"));
			errorDateIcon.setBackgroundResource(R.drawable.userregisterwrong);
		} else {
			mTimeRelat.setEnabled(false);
			mTimeRelat.setClickable(false);
			mTimeRelat.setBackgroundResource(R.drawable.text_area_3);
			errorDateIcon.setBackgroundResource(R.drawable.userregisterright);
		}
	}

	/**
	 * Each class row opens a dropdown only after setting chack, so the later selection lands in
	 * the matching slot.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.parent:
			int width = mParent.getWidth();
			chack = 1;
			// The popup adapter reads InitCarType.datas, so the list must be prepared before
			// initPopuWindow builds the adapter.
			InitCarType.initDatas();

			initPopuWindow(width);
			selectPopupWindow.showAsDropDown(mParent, 0, 0);
			selectPopupWindow.showAsDropDown(findViewById(R.id.parent));

			// Opening the first slot also unlocks the second, since the chain only moves forward
			// one slot at a time.
			mParent01.setEnabled(true);
			mParent01.setClickable(true);
			break;

		case R.id.parent01:
			chack = 2;

			mParent02.setEnabled(true);
			mParent02.setClickable(true);

			// The list for the second slot is prepared from the class currently chosen in the
			// first slot.
			String type1 = mReadyDriver.getText().toString();
			InitCarType.getListData(type1);

			int pwidth = mParent02.getWidth();
			initPopuWindow(pwidth);

			selectPopupWindow.showAsDropDown(mParent01, 0, 0);
			selectPopupWindow.showAsDropDown(findViewById(R.id.parent01));
			break;

		case R.id.parent02:
			chack = 3;

			mParent03.setEnabled(true);
			mParent03.setClickable(true);

			int pwidth2 = mParent02.getWidth();

			String type0ne = mReadyDriver.getText().toString(); // 准驾车型1

			String type2 = mReadyDriverOne.getText().toString(); // 准驾车型2
			InitCarType.getListData(type2);

			// After the list is prepared from the second slot's class, the first slot's class is
			// removed from it, so it cannot be chosen again in the third slot.
			InitCarType.deleteData(type0ne);
			initPopuWindow(pwidth2);

			selectPopupWindow.showAsDropDown(mParent02, 0, 0);
			selectPopupWindow.showAsDropDown(findViewById(R.id.parent02));
			break;

		case R.id.parent03:
			chack = 4;
			String type3 = mReadyDriverTwo.getText().toString();
			InitCarType.getListData(type3);

			int width4 = mParent03.getWidth();
			initPopuWindow(width4);

			selectPopupWindow.showAsDropDown(mParent03, 0, 0);
			selectPopupWindow.showAsDropDown(findViewById(R.id.parent3));
			break;

		case R.id.timeRelat:
			hideSoftInputFromWindowIfNeed();
			chooseDate();
			break;

		case R.id.next_layout:
			// Format checks run first, then the change checks; only when both pass are the bundles
			// built and the photo step started.
			if (JugeDriverInfo()) {
				if (sumitApproveInfo()) {
					// databaseBundel carries the current view values plus the stored photo path
					// for the next screen to save.
					Bundle databaseBundel = new Bundle();
					databaseBundel.putString("driverNumber", mDirverNumber.getText().toString().trim());
					databaseBundel.putString("fileNumber", mFileNumber.getText().toString().trim());
					databaseBundel.putString("driverType", mReadyDriverOne.getText().toString().trim());
					databaseBundel.putString("TypeId2", mReadyDriverOne.getText().toString().trim());
					databaseBundel.putString("TypeId3", mReadyDriverTwo.getText().toString().trim());
					databaseBundel.putString("TypeId4", mReadyDriverThree.getText().toString().trim());
					databaseBundel.putString("validDate", mEffectiveDate.getText().toString().trim());
					databaseBundel.putString("picAddress", drivingLicenceBaseInfo.getDrivingLicPhoto());

					// driverBundel already holds the changed fields added by sumitApproveInfo; all
					// four class slots are added here whether or not they changed.
					driverBundel.putString("TypeId1", mReadyDriver.getText().toString().trim());
					driverBundel.putString("TypeId2", mReadyDriverOne.getText().toString().trim()); // 准驾车型2
					driverBundel.putString("TypeId3", mReadyDriverTwo.getText().toString().trim()); // 准驾车型3
					driverBundel.putString("TypeId4", mReadyDriverThree.getText().toString().trim()); // 准驾车型4

					Intent tentIntent = new Intent();
					tentIntent.putExtra("errorBundel", errorbundel);
					tentIntent.putExtra("driverBundleInfo", driverBundel);
					tentIntent.putExtra("databaseBundel", databaseBundel);
					// picKey "yes" together with the three bundles is what
					// PersonCenterCheckDriverPicActivity receives from this screen.
					tentIntent.putExtra("picKey", "yes");
					tentIntent.setClass(mContext, PersonCenterCheckDriverPicActivity.class);
					startActivity(tentIntent);
				}
			}
			break;

		case R.id.back:
			this.finish();
			break;

		default:
			break;
		}
	}

	
	/**
	 * 检查未通过审核的字段是否已修改，并收集修改后的值
	 */
	private boolean sumitApproveInfo() {
		// Returns false at the first rejected field that still equals its stored value, showing a
		// toast for it; every changed rejected field is added to driverBundel under its own key.
		boolean canSumit = false;
		long choiceTime = Regular.parseTime(mEffectiveDate.getText().toString().trim());
		long nowTime = System.currentTimeMillis();
		// A new bundle on each attempt keeps values from an earlier failed attempt from reaching
		// the next screen.
		driverBundel = new Bundle();

		if (!isNumberApproved) {
			if (drivingLicenceBaseInfo.getDrivingLicenseNumber().equals(mDirverNumber.getText().toString().trim())) {
				Toast.makeText(this, "请修改驾驶证号", Toast.LENGTH_SHORT).show();
				return canSumit;
			} else {
				driverBundel.putString("Number", mDirverNumber.getText().toString().trim());
			}
		}

		if (!isDocIdApproved) {
			if (drivingLicenceBaseInfo.getFileNumber().equals(mFileNumber.getText().toString().trim())) {
				Toast.makeText(this, "请修改档案编号", Toast.LENGTH_SHORT).show();
				return canSumit;
			} else {
				driverBundel.putString("DocId", mFileNumber.getText().toString().trim());
			}
		}

		// Which slot must change depends on the first stored optional class that is "null": if the
		// second class was "null", the second slot must now be filled; if only the third was
		// "null", the attempt fails when the third slot is empty and slots one and two still match
		// the stored values; the same pattern holds for the fourth slot. When none of the three is
		// "null", no class check is made.
		if (!isTypeId1Approved) {
			if ("null".equals(drivingLicenceBaseInfo.getQuasiDrivingType1())) { // 准驾车型2
				if (TextUtils.isEmpty(mReadyDriverOne.getText().toString().trim())) {// 准驾车型2
					Toast.makeText(this, "请修改准驾车型", Toast.LENGTH_SHORT).show();
					return canSumit;
				}
			} else if (!TextUtils.isEmpty(drivingLicenceBaseInfo.getQuasiDrivingType1())
					&& "null".equals(drivingLicenceBaseInfo.getQuasiDrivingType2())) { // 准驾车型3
				if (TextUtils.isEmpty(mReadyDriverTwo.getText().toString().trim()) // 准驾车型3
						&& drivingLicenceBaseInfo.getVehicleType().equals(mReadyDriver.getText().toString().trim()) // 准驾车型1
						&& drivingLicenceBaseInfo.getQuasiDrivingType1().equals(mReadyDriverOne.getText().toString().trim())) {// 准驾车型2
					Toast.makeText(this, "请修改准驾车型", Toast.LENGTH_SHORT).show();
					return canSumit;
				}
			} else if (!TextUtils.isEmpty(drivingLicenceBaseInfo.getQuasiDrivingType2())
					&& "null".equals(drivingLicenceBaseInfo.getQuasiDrivingType3())) { // 准驾车型4
				if (TextUtils.isEmpty(mReadyDriverThree.getText().toString().trim()) // 准驾车型4
						&& drivingLicenceBaseInfo.getVehicleType().equals(mReadyDriver.getText().toString().trim()) // 准驾车型1
						&& drivingLicenceBaseInfo.getQuasiDrivingType1().equals(mReadyDriverOne.getText().toString().trim())// 准驾车型2
						&& drivingLicenceBaseInfo.getQuasiDrivingType2().equals(mReadyDriverTwo.getText().toString().trim())) {// 准驾车型3
					Toast.makeText(this, "请修改准驾车型", Toast.LENGTH_SHORT).show();
					return canSumit;
				}
			}
		}

		// Dates are compared as parsed times from Regular.parseTime rather than as text.
		if (!isValidDateApproved) {
			long dataTime = Regular.parseTime(drivingLicenceBaseInfo.getEffectiveDate());
			if (dataTime == choiceTime) {
				Toast.makeText(this, "请修改有效起始时间", Toast.LENGTH_SHORT).show();
				return canSumit;
			} else {
				driverBundel.putString("ValidDate", mEffectiveDate.getText().toString().trim());
			}
		}

		// The start date may not be later than the current time, and this check applies whether or
		// not the date was rejected.
		if (choiceTime > nowTime) {
			Toast.makeText(this, "选择的时间不能大于今天", Toast.LENGTH_SHORT).show();
		} else {
			canSumit = true;
		}
		return canSumit;

	}

	/**
	 * Checks formats only, in order: licence number, file number, first licence class, then start
	 * date, stopping with a toast at the first failure.
	 */
	private boolean JugeDriverInfo() {
		boolean canSumit = false;
		// 判断驾驶证号
		if (mDirverNumber.getText().toString().trim() == null
				|| "".equals(mDirverNumber.getText().toString().trim())) {
			Toast.makeText(mContext, "驾驶证号不能为空", Toast.LENGTH_SHORT).show();
			return canSumit;
		} else if (mDirverNumber.getText().toString().trim() != null
				|| !"".equals(mDirverNumber.getText().toString().trim())) {

			// Accepts either 15 digits or 17 digits followed by a digit or X; uppercasing first
			// lets a lowercase x pass.
			Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[\\dX])$");
			String personid = mDirverNumber.getText().toString().trim().toUpperCase();
			Matcher m = p.matcher(personid);
			if (!m.matches()) {
				Toast.makeText(mContext, "驾驶证号码不正确！！", Toast.LENGTH_SHORT).show();
				return canSumit;
			}
			// Each of the first 17 characters is multiplied by its weight and the products are
			// added; the regex already guarantees these are digits, so the Integer parse cannot
			// meet the X.
			int w[] = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
			int sum = 0;

			// For a 15-digit number the loop still runs over the first 14 digits, but the sum is
			// only checked when the length is 18.
			for (int i = 0; i < personid.length() - 1; i++) {
				sum += new Integer(personid.substring(i, i + 1)).intValue() * w[i];
			}
			String sums[] = new String[] { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2" };
			// The last character must equal sums[sum % 11]; for example, a weighted sum of 57
			// gives 57 % 11 = 2, so the number must end in X.
			if (personid.length() == 18 && !sums[sum % 11].equals(personid.substring(personid.length() - 1, personid.length()))) {
				Toast.makeText(mContext, "驾驶证号码不正确！！", Toast.LENGTH_SHORT).show();
				return canSumit;
			}
		}
		// 判断档案编号
		if (mFileNumber.getText().toString().trim() == null || "".equals(mFileNumber.getText().toString().trim())) {
			Toast.makeText(mContext, "档案编号不能为空", Toast.LENGTH_SHORT).show();
			return canSumit;
		} else if (mFileNumber.getText().toString().trim().length() < 12) {
			Toast.makeText(mContext, "档案编号不正确", Toast.LENGTH_SHORT).show();
			return canSumit;
		}

		if (mReadyDriver.getText().toString().trim() == null || "".equals(mReadyDriver.getText().toString().trim())) {
			Toast.makeText(mContext, "准假车型不能为空", Toast.LENGTH_SHORT).show();
			return canSumit;
		}

		if (mEffectiveDate.getText().toString().trim() == null
				|| "".equals(mEffectiveDate.getText().toString().trim())) {
			Toast.makeText(mContext, "准假车型不能为空", Toast.LENGTH_SHORT).show();
			return canSumit;
		}
		canSumit = true;

		return canSumit;
	}

	/**
	 * 初始化popupWindow
	 * 
	 * @param width
	 */
	private void initPopuWindow(int width) {
		// The popup is rebuilt on every open, so it always lists the current contents of
		// InitCarType.datas at the given width.
		View loginwindow = getLayoutInflater().inflate(R.layout.bookdrivetypelist_item, null);
		ListView listView = (ListView) loginwindow.findViewById(R.id.list);
		// The adapter gets this activity's handler and sends the chosen position back through it,
		// which handleMessage picks up.
		AdapterBookDriveType adapterBookDriveType = new AdapterBookDriveType(this, handler, InitCarType.datas);
		listView.setAdapter(adapterBookDriveType);

		// Passing true makes the popup focusable; with outside touch enabled and a background
		// drawable set, tapping outside dismisses it.
		selectPopupWindow = new PopupWindow(loginwindow, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setOutsideTouchable(true);
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Message what 1 carries the list position under "selIndex"; the value at that position in
	 * InitCarType.datas is written into the slot chosen by chack.
	 */
	@Override
	public boolean handleMessage(Message message) {
		Bundle data = message.getData();
		switch (message.what) {
		case 1:
			int selIndex = data.getInt("selIndex");
			// A new first class clears slots two to four and leaves only slot two enabled, so the
			// chain has to be filled again from the start.
			if (chack == 1) {
				mReadyDriver.setText(InitCarType.datas.get(selIndex));

				if (!mReadyDriver.getText().toString().equals("null")) {
					mParent02.setEnabled(false);
					mParent03.setEnabled(false);
					mParent01.setEnabled(true);
					mReadyDriverOne.setText("");
					mReadyDriverTwo.setText("");
					mReadyDriverThree.setText("");
				}
			} else if (chack == 2) {
				mReadyDriverOne.setText(InitCarType.datas.get(selIndex));

				String s = InitCarType.datas.get(selIndex);

				// A new second class clears slots three and four and keeps slot three usable while
				// slot four stays disabled.
				if (!mReadyDriverOne.getText().toString().equals("null")) {
					mParent02.setEnabled(true);
					mParent03.setEnabled(false);

					mReadyDriverTwo.setText("");
					mReadyDriverThree.setText("");
				}
			} else if (chack == 3) {
				mReadyDriverTwo.setText(InitCarType.datas.get(selIndex));
				String s = InitCarType.datas.get(selIndex);

				if (!mReadyDriverTwo.getText().toString().equals("null")) {
					mParent03.setEnabled(true);
					mReadyDriverThree.setText("");
				}
			} else if (chack == 4) {
				mReadyDriverThree.setText(InitCarType.datas.get(selIndex));
				String s = InitCarType.datas.get(selIndex);
			}
			// The popup is closed after every selection, whichever slot received it.
			selectPopupWindow.dismiss();
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well, which for a plain
		// Handler does nothing.
		return false;
	}

	/**
	 * Opens a wheel date picker in a dialog and writes the chosen time into mEffectiveDate only
	 * when the confirm button is pressed; cancel leaves the field as it was.
	 */
	private void chooseDate() {
		View timepickerview = LayoutInflater.from(mContext).inflate(R.layout.time_picker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		wheelMain.screenheight = screenInfo.getHeight();
		String time = mEffectiveDate.getText().toString();
		Calendar calendar = Calendar.getInstance();

		// The wheel starts at the field's current value when it parses as yyyy-MM-dd, otherwise at
		// today from Calendar.getInstance.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		// Calendar.MONTH is zero-based, so January arrives at WheelMain as 0.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		wheelMain.initDateTimePicker(year, month, day);
		new AlertDialog.Builder(mContext).setTitle("选择时间").setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						mEffectiveDate.setText(wheelMain.getTime());
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();
	}

	/**
	 * Hides the soft keyboard before the date dialog opens; when no view has focus, there is
	 * nothing to hide and the call is skipped.
	 */
	private void hideSoftInputFromWindowIfNeed() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null) {
			manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// 初始化数据库
	private void initDBHelper() {
		// The null check keeps repeated resumes from taking a second helper reference that onPause
		// would release only once.
		if (mDbHelper == null)
			mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
	}

}
