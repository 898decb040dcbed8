/*
 * Static helpers for the application form screens. They supply fixed option lists for pickers,
 * open date-picker dialogs that write into a TextView, check the entered values and copy them into
 * a Bundle. isNullBoolean and putEditData both walk the field rows in data.get(0). Each row is a
 * HashMap carrying NatureId, Key and IsMust, and a method acts only on rows whose NatureId matches
 * the holder kind: 1 for a person, 2 for the unit branch used by every other checkPersonUnit
 * value. putEditData checks nothing itself, so a caller that wants checked data runs isNullBoolean
 * first and builds the Bundle only when it returns true. Both walks share changeCarType and
 * initlistDate(1).
 */
package com.norrinix.cloudvehiclenew.utils.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.userregister.userregisterUtil.InitCarType;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.widget.time.JudgeDate;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no instance state. Every method is static, and the date formats and flags below are
 * class-wide, shared by all callers.
 */
public class Bussiness_initSpinnerListData {

	/**
	 * Parses the insurance-date field's current text in chooseDate so the picker can open on that
	 * date. SimpleDateFormat keeps mutable parse state, so this shared instance depends on
	 * chooseDate being called from one thread, such as the UI thread that builds its dialog.
	 */
	@SuppressLint("SimpleDateFormat")
	static private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Same pattern as dateFormat, but used only by chooseDate02, so the two pickers never share
	 * one parser instance.
	 */
	@SuppressLint("SimpleDateFormat")
	static private DateFormat dateFormat02 = new SimpleDateFormat("yyyy-MM-dd");

	private static boolean ispost = false;

	/**
	 * 是否要判断if后面的true或者false或者0或者1--> 判断ismust == data.get(0).get(i).get("IsMust")
	 * 否则永远不相同,要根据false去判断是否是显示还是隐藏,true去判断空
	 */
	private static boolean ismust = true;

	/** 初始化集合数据 */
	public static List<String> initlistDate(int clickId) {
		// Builds a new list on every call, so a caller may change the returned list without
		// affecting later calls. Ids 11 and 12, and any id outside the handled set, fall through
		// every branch and return an empty list, never null.
		List<String> bussinessInitListDataList;
		bussinessInitListDataList = new ArrayList<String>();
		// Id 1 is the six-district list. putEditData tests send addresses against
		// initlistDate(1).contains to choose PostWay "1", so adding or removing a district here
		// changes PostWay for addresses in that district.
		if (clickId == 1) {
			bussinessInitListDataList.clear();
			bussinessInitListDataList.add("兴宁区");
			bussinessInitListDataList.add("青秀区");
			bussinessInitListDataList.add("江南区");
			bussinessInitListDataList.add("西乡塘区");
			bussinessInitListDataList.add("良庆区");
			bussinessInitListDataList.add("邕宁区");
		} else if (clickId == 2) {
			bussinessInitListDataList.clear();
			// The order matters. changeCarType maps these eight labels to "1" through "8" in
			// exactly this order: for example the second entry, 小型汽车, maps to "2" and 挂车, sixth,
			// maps to "6". Inserting or reordering a label here without changing changeCarType
			// breaks the match.
			bussinessInitListDataList.add("大型汽车");
			bussinessInitListDataList.add("小型汽车");
			bussinessInitListDataList.add("普通摩托车");
			bussinessInitListDataList.add("轻便摩托车");
			bussinessInitListDataList.add("低速车");
			bussinessInitListDataList.add("挂车");
			bussinessInitListDataList.add("教练汽车");
			bussinessInitListDataList.add("警用摩托");
		} else if (clickId == 3) {
			bussinessInitListDataList.clear();
			bussinessInitListDataList.add("居民身份证");
		} else if (clickId == 4) {
			// Ids 4 and 5 return the same thirteen licence-class codes in the same order; they are
			// separate branches, so editing one leaves the other unchanged.
			bussinessInitListDataList.clear();
			bussinessInitListDataList.add("A1");
			bussinessInitListDataList.add("A2");
			bussinessInitListDataList.add("A3");
			bussinessInitListDataList.add("B1");
			bussinessInitListDataList.add("B2");
			bussinessInitListDataList.add("C1");
			bussinessInitListDataList.add("C2");
			bussinessInitListDataList.add("C3");
			bussinessInitListDataList.add("C4");
			bussinessInitListDataList.add("C5");
			bussinessInitListDataList.add("D");
			bussinessInitListDataList.add("E");
			bussinessInitListDataList.add("F");
		} else if (clickId == 5) {
			bussinessInitListDataList.clear();
			bussinessInitListDataList.add("A1");
			bussinessInitListDataList.add("A2");
			bussinessInitListDataList.add("A3");
			bussinessInitListDataList.add("B1");
			bussinessInitListDataList.add("B2");
			bussinessInitListDataList.add("C1");
			bussinessInitListDataList.add("C2");
			bussinessInitListDataList.add("C3");
			bussinessInitListDataList.add("C4");
			bussinessInitListDataList.add("C5");
			bussinessInitListDataList.add("D");
			bussinessInitListDataList.add("E");
			bussinessInitListDataList.add("F");
		} else if (clickId == 6) {
			bussinessInitListDataList.clear();
			// Three plate colours. putEditData copies whichever one the colour picker shows into
			// LicenceColor without any conversion.
			bussinessInitListDataList.add("蓝");
			bussinessInitListDataList.add("黄");
			bussinessInitListDataList.add("黑");
		} else if (clickId == 7) {
			bussinessInitListDataList.clear();
			// Nine application reasons. putEditData sends the chosen label itself as
			// ApplyReasonId; this class maps none of these labels to a number.
			bussinessInitListDataList.add("遗失整本");
			bussinessInitListDataList.add("遗失整页");
			bussinessInitListDataList.add("遗失副页");
			bussinessInitListDataList.add("本人申请");
			bussinessInitListDataList.add("自愿");
			bussinessInitListDataList.add("身体条件发生变化");
			bussinessInitListDataList.add("丢失");
			bussinessInitListDataList.add("灭失");
			bussinessInitListDataList.add("毁损");
		} else if (clickId == 8) {
			bussinessInitListDataList.clear();
			bussinessInitListDataList.add("正本");
			bussinessInitListDataList.add("整本");
			bussinessInitListDataList.add("副本");
		} else if (clickId == 9) {
			bussinessInitListDataList.clear();
			// A one-entry list, so a picker fed by it offers a single choice.
			bussinessInitListDataList.add("桂");
		} else if (clickId == 10) {
			bussinessInitListDataList.clear();
			// Starts with the same six districts as id 1 and adds six counties. PostWay is judged
			// only against id 1, so a send address in one of these counties, for example 武鸣县 in
			// 南宁, yields PostWay "2" rather than "1".
			bussinessInitListDataList.add("兴宁区");
			bussinessInitListDataList.add("青秀区");
			bussinessInitListDataList.add("江南区");
			bussinessInitListDataList.add("西乡塘区");
			bussinessInitListDataList.add("良庆区");
			bussinessInitListDataList.add("邕宁区");
			bussinessInitListDataList.add("武鸣县");
			bussinessInitListDataList.add("隆安县");
			bussinessInitListDataList.add("马山县");
			bussinessInitListDataList.add("上林县");
			bussinessInitListDataList.add("宾阳县");
			bussinessInitListDataList.add("横县");
		} else if (clickId == 13) {
			bussinessInitListDataList.clear();
			// Id 13 offers the pair of plates or only the front or rear plate.
			bussinessInitListDataList.add("一副");
			bussinessInitListDataList.add("前牌");
			bussinessInitListDataList.add("后牌");
		} else if (clickId == 14) {
			bussinessInitListDataList.clear();
			// Id 14 offers delivery of a formal plate or of a temporary plate.
			bussinessInitListDataList.add("派送正式牌");
			bussinessInitListDataList.add("派送临时牌");
		}
		// An unknown clickId reaches here with the list still empty.
		return bussinessInitListDataList;
	}

	/** 选择保险生效日期 */
	public static void chooseDate(final Context mContext,
			final TextView textView, Activity activity) {
		// Inflates the wheel-picker layout and gives WheelMain the activity's screen height before
		// initDateTimePicker sets the starting date. The Context inflates the layout and shows the
		// dialog; the Activity is used only for the screen size.
		View timepickerview = LayoutInflater.from(mContext).inflate(
				R.layout.time_picker, null);
		ScreenInfo screenInfo = new ScreenInfo(activity);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		// The picker opens on the date already in textView when JudgeDate.isDate accepts it as
		// yyyy-MM-dd. Any other text, including an empty field, leaves the Calendar at the current
		// date and time.
		String time = textView.getText().toString();
		Calendar calendar = Calendar.getInstance();

		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January is 0), and the value goes to initDateTimePicker
		// unchanged, so WheelMain receives the month in that zero-based form.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		wheelMain.initDateTimePicker(year, month, day);
		// The Cancel listener does nothing, so cancelling leaves the field's previous text in
		// place.
		new AlertDialog.Builder(mContext).setTitle("选择时间")
				.setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The chosen date is written before the two tests below, so a warning
						// toast does not undo it. isNullBoolean repeats the same tests on
						// SafeStartTime and refuses the form if either fails.
						textView.setText(wheelMain.getTime());
						long nowTime = System.currentTimeMillis(); // 当前时间
						// The result of Regular.parseTime is subtracted from and compared with
						// System.currentTimeMillis(), so the code treats it as milliseconds on the
						// same epoch scale.
						long baoTime = Regular.parseTime(wheelMain.getTime());
						// 315360000 / 10 is int division, giving 31,536,000 seconds, which is 365
						// × 86,400. A date 400 days back is 34,560,000 seconds old, above the
						// limit, so the expired toast shows. A date 10 days back is 864,000
						// seconds old and passes.
						if ((nowTime - baoTime) / 1000 > 315360000 / 10) {
							// A duration of 0 is Toast.LENGTH_SHORT; every toast in this class
							// uses it.
							Toast.makeText(mContext, "保险已经过期", 0).show();
						} else if (baoTime > nowTime) {
							// This branch runs only when the date is not too old; a date later
							// than now shows the not-yet-effective toast instead.
							Toast.makeText(mContext, "保险尚未生效", 0).show();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}

	/** 选择日期 */
	public static void chooseDate02(Context mContext, final TextView textView,
			Activity activity) {
		// Sets up the same picker as chooseDate and opens it on the field's date or on today.
		// Confirming only copies the chosen date into textView; there are no expiry or future-date
		// warnings.
		View timepickerview = LayoutInflater.from(mContext).inflate(
				R.layout.time_picker, null);
		ScreenInfo screenInfo = new ScreenInfo(activity);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = textView.getText().toString();
		Calendar calendar = Calendar.getInstance();

		// Uses dateFormat02, so this picker and chooseDate never use the same parser instance.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat02.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		wheelMain.initDateTimePicker(year, month, day);
		new AlertDialog.Builder(mContext).setTitle("选择时间")
				.setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Overwrites whatever the field held with WheelMain's time text; Cancel
						// leaves the field untouched.
						textView.setText(wheelMain.getTime());
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}

	/** 保存编辑之后的值 */
	@SuppressWarnings("deprecation")
	public static Bundle putEditData(Context mContext,
			ArrayList<ArrayList<HashMap<String, String>>> data,
			int checkPersonUnit, String IDPlaces, EditText stayNumberText,
			EditText nameEdit, EditText documentNumberEdit,
			TextView spinner_doucment_type_name_tv, EditText contactPhoneEdit,
			EditText angentNameEdit, EditText angentNumberEdit,
			EditText angentPhoneEdit, TextView spinner_applyReaseon_tv,
			EditText sendZipCodeEdit, EditText GetzipCodeEdit,
			TextView spinner_area_getname_tv, EditText get_address,
			TextView spinner_area_name_tv, EditText deliveryAddressEdit,
			TextView spinner_absence_type_name_tv,
			TextView spinner_applytype_tv,
			TextView spinner_plate_type_name_tv,
			TextView spinner_plate_prefix_tv, EditText plate_number,
			TextView spinner_carcolor_name_tv, EditText frameEdit,
			EditText engineEdit, TextView safeStartTime,
			TextView spinner_applecar_type_name_tv,
			TextView EntrustedProvinceText, TextView EntrustedcityText,
			EditText recordTelEdit, EditText recorAddressEdit,
			EditText recordZipCode, EditText recordEmailEdit,
			EditText holderCardAddressEdit, EditText contactAddressEdit,
			TextView spinner_doucment_requestPlate_name_tv,
			TextView spinner_send_plate_name_tv, EditText drivingSchoolEdit,
			int defaultSendAddress, int defaultGetAddress,
			ArrayList<HashMap<String, String>> addressData,
			EditText driverfileEdit, EditText beiantelephone, int postMyWay,
			String[] defauStrings, String[] senddefauStrings,
			String ifDriverlose, String ifNature, TextView getprovinceText,
			TextView getcityText, TextView proveProvinceText,
			TextView provecityText, TextView spinner_prove_area_getname_tv,
			View sendAddressview, EditText absence_cartypeEdit,
			TextView readyDriverOne, TextView readyDriverTwo,
			TextView readyDriverThree, TextView send_provinceText,
			TextView send_cityText, String plateId,
			TextView spinner_vehicles_plate_tv) {
		// The Bundle starts as the one returned by PostGlobalVariable.setBundleValue(mContext).
		// Keys already in it stay unless a row below writes the same key, because putString
		// replaces existing values. HolderNatureId stores checkPersonUnit as text, so 1 becomes
		// "1".
		Bundle bundle = PostGlobalVariable.setBundleValue(mContext);
		bundle.putString("HolderNatureId", String.valueOf(checkPersonUnit));
		// This branch reads only rows whose NatureId is 1. Every else-if calls Integer.parseInt on
		// NatureId first, so a missing or non-numeric NatureId throws NumberFormatException. A row
		// without a Key throws NullPointerException at equals, so every row in data.get(0) must
		// carry both.
		if (checkPersonUnit == 1) {
			// Rows are visited in list order, and each row writes its keys when present; a field
			// with no row is not put at all. The Vehicles row writes PlateTypeId and PlateNumber,
			// and so do the PlateTypeId and PlateNumber rows, so whichever row comes later in the
			// list decides the stored values.
			for (int i = 0; i < data.get(0).size(); i++) {
				if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("HolderName")) {
					// IsMust is never read in this method, so optional fields are copied even when
					// empty. Most text values are trimmed, as here.
					bundle.putString("HolderName", nameEdit.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("HolderNumber")) {
					bundle.putString("HolderNumber", documentNumberEdit
							.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("PapersType")) {
					bundle.putString("PapersType",
							spinner_doucment_type_name_tv.getText().toString()
									.trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("Telephone")) {
					bundle.putString("Telephone", contactPhoneEdit.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("IdPlaces")) {
					// When IDPlaces is anything other than 是, ResidenceNumber is sent as a single
					// space rather than an empty string. IDPlaces must be non-null, or equals
					// throws.
					bundle.putString("IdPlaces", IDPlaces);
					if (IDPlaces.equals("是")) {
						bundle.putString("ResidenceNumber", stayNumberText
								.getText().toString().trim());
					} else {
						bundle.putString("ResidenceNumber", " ");
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("Vehicles")) {
					// plateId is stored exactly as passed, and the plate number comes from the
					// vehicle picker text without trimming.
					bundle.putString("PlateTypeId", plateId);
					bundle.putString("PlateNumber", spinner_vehicles_plate_tv
							.getText().toString());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("AgentName")) {
					bundle.putString("AgentName", angentNameEdit.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key")
								.equals("AgentNumber")) {
					bundle.putString("AgentNumber", angentNumberEdit.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"AgentTelephone")) {
					bundle.putString("AgentTelephone", angentPhoneEdit
							.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("ApplyReasonId")) {
					// ApplyReasonId receives the trimmed label shown in the reason picker. No
					// label-to-id mapping happens here.
					bundle.putString("ApplyReasonId",
							spinner_applyReaseon_tv.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("SendZipCode")) {
					bundle.putString("SendZipCode", sendZipCodeEdit.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("GetZipCode")) {

					bundle.putString("GetZipCode", GetzipCodeEdit.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"PermittedToDriveType")) {
					// Builds PermittedToDriveType from the main class plus up to three extra
					// classes joined by "|", all upper-cased. For example, main "c1" with
					// readyDriverOne "a2" gives "C1|A2". The extra fields are tested as a filled
					// prefix, so if readyDriverOne is empty but readyDriverTwo is filled, no
					// branch matches and the key is not written.
					if (TextUtils.isEmpty(readyDriverOne.getText().toString())
							&& TextUtils.isEmpty(readyDriverTwo.getText()
									.toString())
							&& TextUtils.isEmpty(readyDriverThree.getText()
									.toString())) {
						// With no extra classes, only the trimmed, upper-cased main class is
						// stored.
						bundle.putString("PermittedToDriveType",
								spinner_absence_type_name_tv.getText()
										.toString().trim().toUpperCase());
					} else if (!TextUtils
							.isEmpty(readyDriverOne.getText().toString())
							&& TextUtils.isEmpty(readyDriverTwo.getText()
									.toString())
							&& TextUtils.isEmpty(readyDriverThree.getText()
									.toString())) {
						bundle.putString("PermittedToDriveType",
								spinner_absence_type_name_tv.getText()
										.toString().trim().toUpperCase()
										+ "|"
										+ readyDriverOne.getText().toString()
												.toUpperCase());
					} else if (!TextUtils
							.isEmpty(readyDriverOne.getText().toString())
							&& !TextUtils.isEmpty(readyDriverTwo.getText()
									.toString())
							&& TextUtils.isEmpty(readyDriverThree.getText()
									.toString())) {
						bundle.putString("PermittedToDriveType",
								spinner_absence_type_name_tv.getText()
										.toString().trim().toUpperCase()
										+ "|"
										+ readyDriverOne.getText().toString()
												.toUpperCase()
										+ "|"
										+ readyDriverTwo.getText().toString()
												.toUpperCase());
					} else if (!TextUtils
							.isEmpty(readyDriverOne.getText().toString())
							&& !TextUtils.isEmpty(readyDriverTwo.getText()
									.toString())
							&& !TextUtils.isEmpty(readyDriverThree.getText()
									.toString())) {
						// The extra class texts are upper-cased but not trimmed, while the main
						// class is trimmed first, so a stray space in an extra field is kept in
						// the joined value.
						bundle.putString("PermittedToDriveType",
								spinner_absence_type_name_tv.getText()
										.toString().trim().toUpperCase()
										+ "|"
										+ readyDriverOne.getText().toString()
												.toUpperCase()
										+ "|"
										+ readyDriverTwo.getText().toString()
												.toUpperCase()
										+ "|"
										+ readyDriverThree.getText()
												.toString().toUpperCase());
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("RequestToType")) {
					bundle.putString("RequestToType",
							spinner_applytype_tv.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("PlateTypeId")) {
					// changeCarType returns null for any label outside its eight entries, so
					// PlateTypeId can be stored as null when the plate-type picker shows other
					// text.
					bundle.putString("PlateTypeId", changeCarType(
							spinner_plate_type_name_tv.getText().toString()
									.trim()));
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("PlateNumber")) {
					// Joins the trimmed prefix to the trimmed, upper-cased number: prefix 桂 with
					// number "a1234" gives "桂A1234". The prefix itself is not upper-cased.
					bundle.putString("PlateNumber",
							spinner_plate_prefix_tv.getText().toString().trim()
									+ plate_number.getText().toString().trim()
											.toUpperCase());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("LicenceColor")) {
					bundle.putString("LicenceColor", spinner_carcolor_name_tv
							.getText().toString());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key")
								.equals("FrameNumber")) {
					// Frame and engine numbers are upper-cased but not trimmed here, while
					// isNullBoolean measures their trimmed length. Leading or trailing spaces
					// therefore pass the check and still reach the Bundle.
					bundle.putString("FrameNumber", frameEdit.getText()
							.toString().toUpperCase());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"EngineNumber")) {
					bundle.putString("EngineNumber", engineEdit.getText()
							.toString().toUpperCase());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("SafeStartTime")) {
					// Stores the date text exactly as the picker or the user left it; it is not
					// converted to a timestamp.
					bundle.putString("SafeStartTime", safeStartTime.getText()
							.toString());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"RequestToDriveType")) {
					bundle.putString("RequestToDriveType",
							spinner_applecar_type_name_tv.getText().toString());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("SendAddress")) {

					// PostWay comes only from this row. It is "0" when the send-address section is
					// GONE. When the section is VISIBLE, it is "1" for a 南宁 address in one of
					// initlistDate(1)'s six districts and "2" otherwise. An INVISIBLE section
					// writes neither PostWay nor any send-address key.
					if (sendAddressview.getVisibility() == View.GONE) {
						bundle.putString("PostWay", "0");
					} else if (sendAddressview.getVisibility() == View.VISIBLE) {
						// Mode 1 takes province, city, district and street from senddefauStrings.
						// The array must be non-null with exactly four entries; otherwise none of
						// these keys, PostWay included, is written for a visible section.
						if (defaultSendAddress == 1) {
							if (senddefauStrings != null
									&& senddefauStrings.length == 4) {
								bundle.putString("SendProvinces",
										senddefauStrings[0]);
								bundle.putString("SendCity",
										senddefauStrings[1]);
								bundle.putString("SendCitySubdivision",
										senddefauStrings[2]);
								bundle.putString("SendAddress",
										senddefauStrings[3]);
								// Worked cases: {…, 南宁, 青秀区, …} gives PostWay "1". The same array
								// with 武鸣县 as the district gives "2", because that county is only
								// in initlistDate(10). Any city other than 南宁 also gives "2".
								if (senddefauStrings[1].equals("南宁")
										&& initlistDate(1).contains(
												senddefauStrings[2])) {
									bundle.putString("PostWay", "1");
								} else if (senddefauStrings[1].equals("南宁")
										&& !initlistDate(1).contains(
												senddefauStrings[2])) {
									bundle.putString("PostWay", "2");
								} else if (!senddefauStrings[1].equals("南宁")) {
									bundle.putString("PostWay", "2");
								}
							}
						} else if (defaultSendAddress == 2) {
							// Mode 2 reads the four parts from the on-screen pickers and the
							// delivery-address field without trimming. Any defaultSendAddress
							// other than 1 or 2 writes nothing for a visible section.
							bundle.putString("SendProvinces",
									send_provinceText.getText().toString());
							bundle.putString("SendCity", send_cityText
									.getText().toString());
							bundle.putString("SendCitySubdivision",
									spinner_area_name_tv.getText().toString());
							bundle.putString("SendAddress", deliveryAddressEdit
									.getText().toString());
							// Applies the PostWay choice above to the city picker's text and the
							// district picker's text, calling initlistDate(1) for each comparison.
							if (send_cityText.getText().equals("南宁")
									&& initlistDate(1).contains(
											spinner_area_name_tv.getText()
													.toString())) {
								bundle.putString("PostWay", "1");
							} else if (send_cityText.getText().equals("南宁")
									&& !initlistDate(1).contains(
											spinner_area_name_tv.getText()
													.toString())) {
								bundle.putString("PostWay", "2");
							} else if (!send_cityText.getText().equals("南宁")) {
								bundle.putString("PostWay", "2");
							}
						}
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("GetAddress")) {
					// Mode 1 takes the receiving address from defauStrings indices 0 to 3, and
					// falls back to the on-screen fields when the array is null. Mode 2 always
					// uses the on-screen fields. Any other defaultGetAddress writes no Get keys at
					// all.
					if (defaultGetAddress == 1) {
						if (defauStrings != null) {
							bundle.putString("GetProvinces", defauStrings[0]);
							bundle.putString("GetCity", defauStrings[1]);
							bundle.putString("GetCitySubdivision",
									defauStrings[2]);
							bundle.putString("GetAddress", defauStrings[3]);
						} else {
							bundle.putString("GetProvinces", getprovinceText
									.getText().toString());
							bundle.putString("GetCity", getcityText.getText()
									.toString());
							bundle.putString("GetCitySubdivision",
									spinner_area_getname_tv.getText()
											.toString());
							bundle.putString("GetAddress", get_address.getText()
									.toString());
						}
					} else if (defaultGetAddress == 2) {
						bundle.putString("GetProvinces",
								getprovinceText.getText().toString());
						bundle.putString("GetCity", getcityText.getText()
								.toString());
						bundle.putString("GetCitySubdivision",
								spinner_area_getname_tv.getText().toString());
						bundle.putString("GetAddress", get_address.getText()
								.toString());
					}

				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"EntrustedProvince")) {
					// A single EntrustedProvince row writes both the province and the city, so a
					// form needs no separate city row.
					bundle.putString("EntrustedProvince", EntrustedProvinceText
							.getText().toString().trim());
					bundle.putString("EntrustedCity", EntrustedcityText
							.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"NewRecordTelephone")) {
					bundle.putString("NewRecordTelephone", recordTelEdit
							.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("RecordAddress")) {
					bundle.putString("RecordAddress", recorAddressEdit
							.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("RecordZipCode")) {
					bundle.putString("RecordZipCode", recordZipCode.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("RecordEmail")) {
					bundle.putString("RecordEmail", recordEmailEdit.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"HolderCardAddress")) {
					// The HolderCardAddress row also writes the province, city and district keys
					// from the proof-address pickers; only the street text is trimmed.
					bundle.putString("HolderCardProvince", proveProvinceText
							.getText().toString());
					bundle.putString("HolderCardCity", provecityText.getText()
							.toString());
					bundle.putString("HolderCardCitySubdivision",
							spinner_prove_area_getname_tv.getText().toString());
					bundle.putString("HolderCardAddress",
							holderCardAddressEdit.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"ContactAddress")) {
					bundle.putString("ContactAddress",
							contactAddressEdit.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"RequestPlateUnit")) {
					bundle.putString(
							"RequestPlateUnit",
							spinner_doucment_requestPlate_name_tv.getText()
									.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"RequestPlateType")) {
					bundle.putString("RequestPlateType",
							spinner_send_plate_name_tv.getText().toString()
									.trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"DriveingSchool")) {
					bundle.putString("DriveingSchool", drivingSchoolEdit
							.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("DriverFileNo")) {
					bundle.putString("DriverFileNo", driverfileEdit.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"OldRecordTelephone")) {
					bundle.putString("OldRecordTelephone", beiantelephone
							.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("DriverLost")) {
					// ifDriverlose and ifNature are copied exactly as passed; neither reads a
					// view.
					bundle.putString("DriverLost", ifDriverlose);
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"TransportNature")) {
					bundle.putString("TransportNature", ifNature);
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"ReduceToDriveType")) {
					// Upper-cased but not trimmed: the same form in which isNullBoolean looks the
					// value up in InitCarType.appleyCarTypeData().
					bundle.putString("ReduceToDriveType", absence_cartypeEdit
							.getText().toString().toUpperCase());
				}

			}
			// The person branch returns here. The unit branch below falls through to the return at
			// the method's end, and both return the same Bundle instance.
			return bundle;
		} else {
			// Unit branch: only rows with NatureId 2 are read. It follows the person branch key
			// for key, except that CompanyName and CompanyNumber rows fill HolderName and
			// HolderNumber, the company number is upper-cased, and the plate prefix is not
			// trimmed.
			for (int i = 0; i < data.get(0).size(); i++) {
				if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("CompanyName")) {
					// A company name is stored under the same HolderName key as a person's name,
					// so the receiver reads one key for both holder kinds and uses HolderNatureId
					// to tell them apart.
					bundle.putString("HolderName", nameEdit.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("CompanyNumber")) {
					// Unlike the person branch, the number is upper-cased after trimming, so
					// "abc123" is stored as "ABC123".
					bundle.putString("HolderNumber", documentNumberEdit
							.getText().toString().trim().toUpperCase());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("PapersType")) {
					bundle.putString("PapersType",
							spinner_doucment_type_name_tv.getText().toString()
									.trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("IdPlaces")) {
					// Same rule as the person branch: a single space when IDPlaces is not 是, and
					// IDPlaces must not be null.
					bundle.putString("IdPlaces", IDPlaces);
					if (IDPlaces.equals("是")) {
						bundle.putString("ResidenceNumber", stayNumberText
								.getText().toString().trim());
					} else {
						bundle.putString("ResidenceNumber", " ");
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("Telephone")) {
					bundle.putString("Telephone", contactPhoneEdit.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("AgentName")) {
					bundle.putString("AgentName", angentNameEdit.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("Vehicles")) {
					// Shares PlateTypeId and PlateNumber with the PlateTypeId and PlateNumber
					// rows, so the row that comes later in data.get(0) decides what is stored, as
					// in the person branch.
					bundle.putString("PlateTypeId", plateId);
					bundle.putString("PlateNumber", spinner_vehicles_plate_tv
							.getText().toString());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key")
								.equals("AgentNumber")) {
					bundle.putString("AgentNumber", angentNumberEdit.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"AgentTelephone")) {
					bundle.putString("AgentTelephone", angentPhoneEdit
							.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("ApplyReasonId")) {
					bundle.putString("ApplyReasonId",
							spinner_applyReaseon_tv.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("SendZipCode")) {
					bundle.putString("SendZipCode", sendZipCodeEdit.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("GetZipCode")) {

					bundle.putString("GetZipCode", GetzipCodeEdit.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"PermittedToDriveType")) {
					// Same "|" joining as the person branch: the main class alone, or followed by
					// the filled prefix of the three extra fields. A gap in the extra fields
					// leaves the key unwritten.
					if (TextUtils.isEmpty(readyDriverOne.getText().toString())
							&& TextUtils.isEmpty(readyDriverTwo.getText()
									.toString())
							&& TextUtils.isEmpty(readyDriverThree.getText()
									.toString())) {
						bundle.putString("PermittedToDriveType",
								spinner_absence_type_name_tv.getText()
										.toString().trim().toUpperCase());
					} else if (!TextUtils
							.isEmpty(readyDriverOne.getText().toString())
							&& TextUtils.isEmpty(readyDriverTwo.getText()
									.toString())
							&& TextUtils.isEmpty(readyDriverThree.getText()
									.toString())) {
						bundle.putString("PermittedToDriveType",
								spinner_absence_type_name_tv.getText()
										.toString().trim().toUpperCase()
										+ "|"
										+ readyDriverOne.getText().toString()
												.toUpperCase());
					} else if (!TextUtils
							.isEmpty(readyDriverOne.getText().toString())
							&& !TextUtils.isEmpty(readyDriverTwo.getText()
									.toString())
							&& TextUtils.isEmpty(readyDriverThree.getText()
									.toString())) {
						bundle.putString("PermittedToDriveType",
								spinner_absence_type_name_tv.getText()
										.toString().trim().toUpperCase()
										+ "|"
										+ readyDriverOne.getText().toString()
												.toUpperCase()
										+ "|"
										+ readyDriverTwo.getText().toString()
												.toUpperCase());
					} else if (!TextUtils
							.isEmpty(readyDriverOne.getText().toString())
							&& !TextUtils.isEmpty(readyDriverTwo.getText()
									.toString())
							&& !TextUtils.isEmpty(readyDriverThree.getText()
									.toString())) {
						bundle.putString("PermittedToDriveType",
								spinner_absence_type_name_tv.getText()
										.toString().trim().toUpperCase()
										+ "|"
										+ readyDriverOne.getText().toString()
												.toUpperCase()
										+ "|"
										+ readyDriverTwo.getText().toString()
												.toUpperCase()
										+ "|"
										+ readyDriverThree.getText()
												.toString().toUpperCase());
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("RequestToType")) {
					bundle.putString("RequestToType",
							spinner_applytype_tv.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("PlateTypeId")) {
					bundle.putString("PlateTypeId", changeCarType(
							spinner_plate_type_name_tv.getText().toString()
									.trim()));
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("PlateNumber")) {
					// The prefix text goes in untrimmed here, then the trimmed, upper-cased number
					// is appended; the person branch trims the prefix first.
					bundle.putString("PlateNumber",
							spinner_plate_prefix_tv.getText().toString()
									+ plate_number.getText().toString().trim()
											.toUpperCase());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("LicenceColor")) {
					bundle.putString("LicenceColor", spinner_carcolor_name_tv
							.getText().toString());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key")
								.equals("FrameNumber")) {
					bundle.putString("FrameNumber", frameEdit.getText()
							.toString().toUpperCase());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"EngineNumber")) {
					bundle.putString("EngineNumber", engineEdit.getText()
							.toString().toUpperCase());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("SafeStartTime")) {
					bundle.putString("SafeStartTime", safeStartTime.getText()
							.toString());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"RequestToDriveType")) {
					bundle.putString("RequestToDriveType",
							spinner_applecar_type_name_tv.getText().toString());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("SendAddress")) {
					// Same PostWay rule as the person branch: "0" when the section is GONE; "1" or
					// "2" when it is VISIBLE, depending on 南宁 and the six districts of
					// initlistDate(1); nothing when it is INVISIBLE.
					if (sendAddressview.getVisibility() == View.GONE) {
						bundle.putString("PostWay", "0");
					} else if (sendAddressview.getVisibility() == View.VISIBLE) {
						if (defaultSendAddress == 1) {
							// Preset send addresses need exactly four entries in senddefauStrings;
							// any other length writes no send keys and no PostWay.
							if (senddefauStrings != null
									&& senddefauStrings.length == 4) {
								bundle.putString("SendProvinces",
										senddefauStrings[0]);
								bundle.putString("SendCity",
										senddefauStrings[1]);
								bundle.putString("SendCitySubdivision",
										senddefauStrings[2]);
								bundle.putString("SendAddress",
										senddefauStrings[3]);
								if (senddefauStrings[1].equals("南宁")
										&& initlistDate(1).contains(
												senddefauStrings[2])) {
									bundle.putString("PostWay", "1");
								} else if (senddefauStrings[1].equals("南宁")
										&& !initlistDate(1).contains(
												senddefauStrings[2])) {
									bundle.putString("PostWay", "2");
								} else if (!senddefauStrings[1].equals("南宁")) {
									bundle.putString("PostWay", "2");
								}
							}
						} else if (defaultSendAddress == 2) {
							bundle.putString("SendProvinces",
									send_provinceText.getText().toString());
							bundle.putString("SendCity", send_cityText
									.getText().toString());
							bundle.putString("SendCitySubdivision",
									spinner_area_name_tv.getText().toString());
							bundle.putString("SendAddress", deliveryAddressEdit
									.getText().toString());
							if (send_cityText.getText().equals("南宁")
									&& initlistDate(1).contains(
											spinner_area_name_tv.getText()
													.toString())) {
								bundle.putString("PostWay", "1");
							} else if (send_cityText.getText().equals("南宁")
									&& !initlistDate(1).contains(
											spinner_area_name_tv.getText()
													.toString())) {
								bundle.putString("PostWay", "2");
							} else if (!send_cityText.getText().equals("南宁")) {
								bundle.putString("PostWay", "2");
							}
						}
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("GetAddress")) {
					// Receiving-address choice as in the person branch: defauStrings when mode 1
					// has it, the on-screen fields otherwise, and nothing for modes other than 1
					// and 2.
					if (defaultGetAddress == 1) {
						if (defauStrings != null) {
							bundle.putString("GetProvinces", defauStrings[0]);
							bundle.putString("GetCity", defauStrings[1]);
							bundle.putString("GetCitySubdivision",
									defauStrings[2]);
							bundle.putString("GetAddress", defauStrings[3]);
						} else {
							bundle.putString("GetProvinces", getprovinceText
									.getText().toString());
							bundle.putString("GetCity", getcityText.getText()
									.toString());
							bundle.putString("GetCitySubdivision",
									spinner_area_getname_tv.getText()
											.toString());
							bundle.putString("GetAddress", get_address.getText()
									.toString());
						}
					} else if (defaultGetAddress == 2) {
						bundle.putString("GetProvinces",
								getprovinceText.getText().toString());
						bundle.putString("GetCity", getcityText.getText()
								.toString());
						bundle.putString("GetCitySubdivision",
								spinner_area_getname_tv.getText().toString());
						bundle.putString("GetAddress", get_address.getText()
								.toString());
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"EntrustedProvince")) {
					// Writes province and city together from the one EntrustedProvince row, both
					// trimmed.
					bundle.putString("EntrustedProvince", EntrustedProvinceText
							.getText().toString().trim());
					bundle.putString("EntrustedCity", EntrustedcityText
							.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"NewRecordTelephone")) {
					bundle.putString("NewRecordTelephone", recordTelEdit
							.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("RecordAddress")) {
					bundle.putString("RecordAddress", recorAddressEdit
							.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("RecordZipCode")) {
					bundle.putString("RecordZipCode", recordZipCode.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("RecordEmail")) {
					bundle.putString("RecordEmail", recordEmailEdit.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"HolderCardAddress")) {
					bundle.putString("HolderCardProvince", proveProvinceText
							.getText().toString());
					bundle.putString("HolderCardCity", provecityText.getText()
							.toString());
					bundle.putString("HolderCardCitySubdivision",
							spinner_prove_area_getname_tv.getText().toString());
					bundle.putString("HolderCardAddress",
							holderCardAddressEdit.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"ContactAddress")) {
					bundle.putString("ContactAddress",
							contactAddressEdit.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"RequestPlateUnit")) {
					bundle.putString(
							"RequestPlateUnit",
							spinner_doucment_requestPlate_name_tv.getText()
									.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"RequestPlateType")) {
					bundle.putString("RequestPlateType",
							spinner_send_plate_name_tv.getText().toString()
									.trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"DriveingSchool")) {
					bundle.putString("DriveingSchool", drivingSchoolEdit
							.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("DriverFileNo")) {
					bundle.putString("DriverFileNo", driverfileEdit.getText()
							.toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"OldRecordTelephone")) {
					bundle.putString("OldRecordTelephone", beiantelephone
							.getText().toString().trim());
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("DriverLost")) {
					bundle.putString("DriverLost", ifDriverlose);
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"TransportNature")) {
					bundle.putString("TransportNature", ifNature);
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"ReduceToDriveType")) {
					bundle.putString("ReduceToDriveType", absence_cartypeEdit
							.getText().toString().toUpperCase());
				}
			}
		}
		// Reached only by the unit branch, with the Bundle obtained at the start now filled from
		// the NatureId 2 rows.
		return bundle;
	}

	/** 将不同的类型中文转换为数字值 */
	public static String changeCarType(String cartype) {
		// Maps the eight labels of initlistDate(2) to "1" through "8" by position: 大型汽车 gives "1"
		// and 警用摩托 gives "8". Any other text, including an empty string, returns null, and a null
		// argument throws NullPointerException at the first equals.
		String carTypeId = null;
		if (cartype.equals("大型汽车")) {
			carTypeId = "1";
		} else if (cartype.equals("小型汽车")) {
			carTypeId = "2";
		} else if (cartype.equals("普通摩托车")) {
			carTypeId = "3";
		} else if (cartype.equals("轻便摩托车")) {
			carTypeId = "4";
		} else if (cartype.equals("低速车")) {
			carTypeId = "5";
		} else if (cartype.equals("挂车")) {
			carTypeId = "6";
		} else if (cartype.equals("教练汽车")) {
			carTypeId = "7";
		} else if (cartype.equals("警用摩托")) {
			carTypeId = "8";
		}
		return carTypeId;
	}

	public static String changeApplayType(String applyReason) {
		return null;
	}

	/** 显示隐藏 */
	public static void goneVisviable(Context mContext,
			HashMap<String, String> data, ImageView imageView) {
		// Boolean.parseBoolean is true only for "true" in any letter case, so a missing or null
		// IsMust, or a value such as "1", hides the image. mContext is not used.
		if (Boolean.parseBoolean(data.get("IsMust")) == false) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
		}
	}

	/** 显示对钩或者叉 */
	public static void rightAndWrongIcon(Context mContext,
			HashMap<String, String> data, ImageView imageView, TextView textView) {
		// An IsMust of "true" in any case selects the userregisterright background; anything else,
		// a missing value included, selects userregisterwrong. The text view is cleared in both
		// cases, and mContext is not read.
		if (Boolean.parseBoolean(data.get("IsMust")) == false) {
			imageView.setBackgroundResource(R.drawable.userregisterwrong);
			textView.setText("");
		} else {
			imageView.setBackgroundResource(R.drawable.userregisterright);
			textView.setText("");
		}
	}

	/** 判断是否为空 */
	public static boolean isNullBoolean(Context mContext,
			ArrayList<ArrayList<HashMap<String, String>>> data,
			int checkPersonUnit, String IDPlaces, EditText stayNumberText,
			EditText nameEdit, EditText documentNumberEdit,
			TextView spinner_doucment_type_name_tv, EditText contactPhoneEdit,
			EditText angentNameEdit, EditText angentNumberEdit,
			EditText angentPhoneEdit, TextView spinner_applyReaseon_tv,
			EditText sendZipCodeEdit, EditText GetzipCodeEdit,
			TextView spinner_area_getname_tv, EditText get_address,
			TextView spinner_area_name_tv, EditText deliveryAddressEdit,
			TextView spinner_absence_type_name_tv,
			TextView spinner_applytype_tv,
			TextView spinner_plate_type_name_tv, EditText plate_number,
			TextView spinner_carcolor_name_tv, EditText frameEdit,
			EditText engineEdit, TextView safeStartTime,
			TextView spinner_applecar_type_name_tv,
			TextView EntrustedProvinceText, TextView EntrustedcityText,
			EditText recordTelEdit, EditText recorAddressEdit,
			EditText recordZipCode, EditText recordEmailEdit,
			EditText holderCardAddressEdit, EditText contactAddressEdit,
			TextView spinner_doucment_requestPlate_name_tv,
			TextView spinner_send_plate_name_tv, EditText drivingSchoolEdit,
			int defaultSendAddress, int defaultGetAddress,
			ArrayList<HashMap<String, String>> addressData,
			EditText driverfileEdit, EditText beiantelephone, int postWay,
			View sendAddressview, EditText absence_cartypeEdit,
			String[] defauStrings) {
		/** 只有 1: 个人 2：单位 */
		if (checkPersonUnit == 1) {
			// data.get(0) must exist, or IndexOutOfBoundsException is thrown. The walk returns
			// false at the first failing row in list order, after a toast naming the field, and
			// true only when every row passes. Most rules run only when IsMust parses to true (the
			// == ismust test). IdPlaces, the person's AgentName and SendAddress ignore IsMust, and
			// the record-contact rows have separate branches for IsMust false and true.
			for (int i = 0; i < data.get(0).size(); i++) {
				if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("HolderName")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// Emptiness is checked on the trimmed text; Regular.isName then checks the
					// untrimmed text.
					if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
						Toast.makeText(mContext, "姓名不能为空", 0).show();
						return false;
					} else if (!Regular.isName(nameEdit.getText().toString())) {
						Toast.makeText(mContext, "姓名格式不对", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("PapersType")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(spinner_doucment_type_name_tv
							.getText().toString().trim())) {
						Toast.makeText(mContext, "证件类型不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key")
								.equals("HolderNumber")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(documentNumberEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "证件号码不能为空", 0).show();
						return false;
					} else {
						// Accepts either 15 digits, or 17 digits followed by a digit or X. The
						// text is upper-cased first, so a final lower-case x counts as X.
						Pattern p = Pattern
								.compile("^(\\d{15}|\\d{17}[\\dX])$");
						String personid = documentNumberEdit.getText()
								.toString().toUpperCase();
						Matcher m = p.matcher(personid);
						if (!m.matches()) {
							Toast.makeText(mContext, "证件号码不正确", 0).show();
							return false;
						} else {
							// Weighted check digit: each digit before the last is multiplied by
							// the weight at its position, the products are summed, and sums[sum %
							// 11] must equal the last character of an 18-character number. For
							// example, a weighted sum of 100 gives 100 % 11 = 1, and sums[1]
							// requires a last character of "0".
							int[] w = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6,
									3, 7, 9, 10, 5, 8, 4, 2 };
							int sum = 0;
							// The loop runs to length - 1, which skips the last character. For an
							// 18-character number that means 17 iterations. A 15-digit number also
							// passes the pattern, but it only runs 14 iterations and its last
							// digit is not compared, since it carries no check digit.
							for (int i1 = 0; i1 < personid.length() - 1; i1++)
								sum += new Integer(
										personid.substring(i1, i1 + 1))
										.intValue()
										* w[i1];
							// Because the loop never reads the last character, an X in position 18
							// never reaches new Integer. The pattern has already ensured that
							// every other character is a digit, so that conversion cannot throw
							// here.
							String[] sums = new String[] { "1", "0", "X", "9",
									"8", "7", "6", "5", "4", "3", "2" };
							if (personid.length() == 18 && !sums[sum % 11].equals(personid.substring(
									personid.length() - 1, personid.length()))) {
								Toast.makeText(mContext, "证件号码不正确", 0).show();
								return false;
							}
						}
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("IdPlaces")
						&& IDPlaces.equals("是")) {
					// This row ignores IsMust. The residence-permit number is required whenever
					// IDPlaces is 是, and IDPlaces must not be null.
					if (TextUtils.isEmpty(stayNumberText.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "居住证不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("Telephone")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// A required contact phone must be non-empty and exactly 11 characters after
					// trimming; the characters themselves are not examined, so any 11 characters
					// pass.
					if (TextUtils.isEmpty(contactPhoneEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "联系电话不能为空", 0).show();
						return false;
					} else if (contactPhoneEdit.getText().toString().trim()
							.length() != 11) {
						Toast.makeText(mContext, "联系电话格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("AgentName")) {
					// This person AgentName row is checked whatever its IsMust value. The agent's
					// name, ID number and phone must be all empty or all filled: a name and phone
					// with an empty number shows the toast and fails. Formats are checked only by
					// the AgentNumber and AgentTelephone rows when those rows are required.
					if (TextUtils.isEmpty(angentNameEdit.getText().toString()
							.trim())
							&& TextUtils.isEmpty(angentNumberEdit.getText()
									.toString().trim())
							&& TextUtils.isEmpty(angentPhoneEdit.getText()
									.toString().trim())) {

					} else if (!TextUtils.isEmpty(angentNameEdit.getText()
							.toString().trim())
							&& !TextUtils.isEmpty(angentNumberEdit.getText()
									.toString().trim())
							&& !TextUtils.isEmpty(angentPhoneEdit.getText()
									.toString().trim())) {

					} else {
						Toast.makeText(mContext, "代理人姓名、身份证号和联系电话只能同时为空或同时不为空", 0)
								.show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key")
								.equals("AgentNumber")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// A required agent number goes through the same pattern and check digit as the
					// holder's number.
					if (TextUtils.isEmpty(angentNumberEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "代理人证件号码不能为空", 0).show();
						return false;
					} else {
						Pattern p = Pattern
								.compile("^(\\d{15}|\\d{17}[\\dX])$");
						String personid = angentNumberEdit.getText()
								.toString().toUpperCase();
						Matcher m = p.matcher(personid);
						if (!m.matches()) {
							Toast.makeText(mContext, "证件号码不正确", 0).show();
							return false;
						} else {
							int[] w = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6,
									3, 7, 9, 10, 5, 8, 4, 2 };
							int sum = 0;
							for (int i1 = 0; i1 < personid.length() - 1; i1++)
								sum += new Integer(
										personid.substring(i1, i1 + 1))
										.intValue()
										* w[i1];
							String[] sums = new String[] { "1", "0", "X", "9",
									"8", "7", "6", "5", "4", "3", "2" };
							if (personid.length() == 18 && !sums[sum % 11].equals(personid.substring(
									personid.length() - 1, personid.length()))) {
								Toast.makeText(mContext, "证件号码不正确", 0).show();
								return false;
							}
						}
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"AgentTelephone")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// A required agent phone uses the same rule as the contact phone: non-empty,
					// with a trimmed length of exactly 11.
					if (TextUtils.isEmpty(angentPhoneEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "代理人电话号码不能为空", 0).show();
						return false;
					} else if (angentPhoneEdit.getText().toString().trim()
							.length() != 11) {
						Toast.makeText(mContext, "代理人电话号码格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key")
								.equals("ApplyReasonId")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(spinner_applyReaseon_tv.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "申请原因不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("SendZipCode")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// An empty zip code is reported first; otherwise the trimmed text must pass
					// Regular.isZipCode.
					if (TextUtils.isEmpty(sendZipCodeEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "收件邮编不能为空", 0).show();
						return false;
					} else if (!Regular.isZipCode(sendZipCodeEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "收件邮编格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("SendAddress")) {
					// SendAddress ignores IsMust. It requires the street text only when
					// defaultSendAddress is 2 and the send section is VISIBLE; with a preset
					// address or a hidden section, nothing is checked for this row.
					if (defaultSendAddress == 2
							&& sendAddressview.getVisibility() == View.VISIBLE
							&& TextUtils.isEmpty(deliveryAddressEdit.getText()
									.toString().trim())) {
						Toast.makeText(mContext, "收件具体地址不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("GetAddress")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// Only manually entered receiving addresses (defaultGetAddress 2) are checked,
					// district first and then street; preset addresses pass without a check.
					if (defaultGetAddress == 2) {
						if (TextUtils.isEmpty(spinner_area_getname_tv.getText()
								.toString().trim())) {
							Toast.makeText(mContext, "城区不能为空", 0).show();
							return false;
						} else if (TextUtils.isEmpty(get_address.getText()
								.toString().trim())) {
							Toast.makeText(mContext, "派件具体地址不能为空", 0).show();
							return false;
						}
					}

				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("GetZipCode")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(GetzipCodeEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "派件邮编不能为空", 0).show();
						return false;
					} else if (!Regular.isZipCode(GetzipCodeEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "派件邮编格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"PermittedToDriveType")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// Only the main class is required. The extra classes that putEditData joins
					// with "|" are not validated here.
					if (TextUtils.isEmpty(spinner_absence_type_name_tv
							.getText().toString().trim())) {
						Toast.makeText(mContext, "准驾车型不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("RequestToType")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(spinner_applytype_tv.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "申请类型不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("PlateTypeId")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(spinner_plate_type_name_tv.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "号牌类型不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("PlateNumber")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// The trimmed number, before upper-casing, goes to Regular.isCarNumber
					// together with the type id from changeCarType. That id is null when the
					// plate-type text is not one of the eight labels.
					if (TextUtils.isEmpty(plate_number.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "号牌号码不能为空", 0).show();
						return false;
					} else if (!Regular.isCarNumber(plate_number.getText()
							.toString().trim(),
							changeCarType(spinner_plate_type_name_tv.getText()
									.toString().trim()))) {
						Toast.makeText(mContext, "号牌号码格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("LicenceColor")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(spinner_carcolor_name_tv.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "车辆颜色不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key")
								.equals("FrameNumber")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// Frame and engine numbers must both be exactly six characters after trimming;
					// the characters themselves are not examined.
					if (TextUtils.isEmpty(frameEdit.getText().toString().trim())) {
						Toast.makeText(mContext, "车架后6位不能为空", 0).show();
						return false;
					} else if (frameEdit.getText().toString().trim().length() != 6) {
						Toast.makeText(mContext, "车架后6位输入位数错误", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"EngineNumber")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(engineEdit.getText().toString().trim())) {
						Toast.makeText(mContext, "发动机后6位不能为空", 0).show();
						return false;
					} else if (engineEdit.getText().toString().trim().length() != 6) {
						Toast.makeText(mContext, "发动机后6位输入位数错误", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals("SafeStartTime")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// Uses the same two time tests as chooseDate's confirm handler, but here they
					// make the form fail instead of only warning.
					if (TextUtils.isEmpty(safeStartTime.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "保险生效日期不能为空", 0).show();
						return false;
					} else {
						long nowTime = System.currentTimeMillis(); // 当前时间
						long baoTime = Regular.parseTime(safeStartTime
								.getText().toString().trim());
						long offsetTime = nowTime - 1471228928L;
						// A start time more than 31,536,000 seconds (365 days) in the past fails
						// as expired, and a start time after now fails as not yet effective. A
						// date 30 days back is 2,592,000 seconds old and passes both tests.
						if ((nowTime - baoTime) / 1000 > 315360000 / 10) {
							Toast.makeText(mContext, "保险已经过期", 0).show();
							return false;
						} else if (baoTime > nowTime) {
							Toast.makeText(mContext, "保险尚未生效", 0).show();
							return false;
						}
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"RequestToDriveType")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(spinner_applecar_type_name_tv
							.getText().toString().trim())) {
						Toast.makeText(mContext, "初领或增驾的准驾车型不能为空", 0)
								.show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"EntrustedProvince")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// The province is checked before the city, so only the first missing one is
					// reported.
					if (TextUtils.isEmpty(EntrustedProvinceText.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "受委托车管所省份不能为空", 0).show();
						return false;
					} else if (TextUtils.isEmpty(EntrustedcityText.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "受委托车管所城市不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"NewRecordTelephone")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == false) {
					// When IsMust is false, this row and the RecordAddress, RecordZipCode and
					// RecordEmail rows all run the same group rule: at least one of the four
					// record fields must be filled. Any filled phone must be 11 characters, any
					// filled zip must pass isZipCode and any filled email must pass isEmail. A
					// form listing all four rows runs the group rule up to four times, with the
					// same outcome each time.
					if (TextUtils.isEmpty(recordTelEdit.getText().toString()
							.trim())
							&& TextUtils.isEmpty(recorAddressEdit.getText()
									.toString().trim())
							&& TextUtils.isEmpty(recordZipCode.getText()
									.toString().trim())
							&& TextUtils.isEmpty(recordEmailEdit.getText()
									.toString().trim())) {
						Toast.makeText(mContext, "请填写至少一项要更改的信息", 0).show();
						return false;
					} else {
						// The three tests are independent ifs, so the first invalid filled field,
						// in the order phone, zip, email, is the one reported. An empty field is
						// skipped.
						if (!TextUtils.isEmpty(recordTelEdit.getText()
								.toString().trim())
								&& recordTelEdit.getText().toString().trim()
										.length() != 11) {
							Toast.makeText(mContext, "需备案联系电话格式不正确", 0)
									.show();
							return false;
						}
						if (!TextUtils.isEmpty(recordZipCode.getText()
								.toString().trim())
								&& !Regular.isZipCode(recordZipCode.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "需备案邮编格式不正确", 0).show();
							return false;
						}
						if (!TextUtils.isEmpty(recordEmailEdit.getText()
								.toString().trim())
								&& !Regular.isEmail(recordEmailEdit.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "需备案邮箱格式不正确", 0).show();
							return false;
						}
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"NewRecordTelephone")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == true) {
					// When IsMust is true, the record phone is required on its own and checked by
					// Regular.isTelTwo, not by the 11-character rule the group rule uses.
					if (TextUtils.isEmpty(recordTelEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "需备案联系电话不能空", 0).show();
						return false;
					} else if (!Regular.isTelTwo(recordTelEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "需备案联系电话格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"RecordAddress")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == false) {
					// With IsMust false this row runs the same group rule as NewRecordTelephone,
					// so the address can be blank if another record field is filled.
					if (TextUtils.isEmpty(recordTelEdit.getText().toString()
							.trim())
							&& TextUtils.isEmpty(recorAddressEdit.getText()
									.toString().trim())
							&& TextUtils.isEmpty(recordZipCode.getText()
									.toString().trim())
							&& TextUtils.isEmpty(recordEmailEdit.getText()
									.toString().trim())) {
						Toast.makeText(mContext, "请填写至少一项要更改的信息", 0).show();
						return false;
					} else {
						if (!TextUtils.isEmpty(recordTelEdit.getText()
								.toString().trim())
								&& recordTelEdit.getText().toString().trim()
										.length() != 11) {
							Toast.makeText(mContext, "需备案联系电话格式不正确", 0)
									.show();
							return false;
						}
						if (!TextUtils.isEmpty(recordZipCode.getText()
								.toString().trim())
								&& !Regular.isZipCode(recordZipCode.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "需备案邮编格式不正确", 0).show();
							return false;
						}
						if (!TextUtils.isEmpty(recordEmailEdit.getText()
								.toString().trim())
								&& !Regular.isEmail(recordEmailEdit.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "需备案邮箱格式不正确", 0).show();
							return false;
						}
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"RecordAddress")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == true) {
					// When IsMust is true, the record address is required on its own; any
					// non-blank text passes.
					if (TextUtils.isEmpty(recorAddressEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "需备案联系地址不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"RecordZipCode")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == false) {
					// With IsMust false this row runs the same group rule as the other three
					// record rows.
					if (TextUtils.isEmpty(recordTelEdit.getText().toString()
							.trim())
							&& TextUtils.isEmpty(recorAddressEdit.getText()
									.toString().trim())
							&& TextUtils.isEmpty(recordZipCode.getText()
									.toString().trim())
							&& TextUtils.isEmpty(recordEmailEdit.getText()
									.toString().trim())) {
						Toast.makeText(mContext, "请填写至少一项要更改的信息", 0).show();
						return false;
					} else {
						if (!TextUtils.isEmpty(recordTelEdit.getText()
								.toString().trim())
								&& recordTelEdit.getText().toString().trim()
										.length() != 11) {
							Toast.makeText(mContext, "需备案联系电话格式不正确", 0)
									.show();
							return false;
						}
						if (!TextUtils.isEmpty(recordZipCode.getText()
								.toString().trim())
								&& !Regular.isZipCode(recordZipCode.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "需备案邮编格式不正确", 0).show();
							return false;
						}
						if (!TextUtils.isEmpty(recordEmailEdit.getText()
								.toString().trim())
								&& !Regular.isEmail(recordEmailEdit.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "需备案邮箱格式不正确", 0).show();
							return false;
						}
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"RecordZipCode")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == true) {
					// When IsMust is true, the record zip must be non-empty after trimming and
					// pass Regular.isZipCode.
					if (TextUtils.isEmpty(recordZipCode.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "需备案邮箱不能为空", 0).show();
						return false;
					} else if (!Regular.isZipCode(recordZipCode.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "需备案邮编格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"RecordEmail")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == false) {
					// With IsMust false this row runs the same group rule again.
					if (TextUtils.isEmpty(recordTelEdit.getText().toString()
							.trim())
							&& TextUtils.isEmpty(recorAddressEdit.getText()
									.toString().trim())
							&& TextUtils.isEmpty(recordZipCode.getText()
									.toString().trim())
							&& TextUtils.isEmpty(recordEmailEdit.getText()
									.toString().trim())) {
						Toast.makeText(mContext, "请填写至少一项要更改的信息", 0).show();
						return false;
					} else {
						if (!TextUtils.isEmpty(recordTelEdit.getText()
								.toString().trim())
								&& recordTelEdit.getText().toString().trim()
										.length() != 11) {
							Toast.makeText(mContext, "需备案联系电话格式不正确", 0)
									.show();
							return false;
						}
						if (!TextUtils.isEmpty(recordZipCode.getText()
								.toString().trim())
								&& !Regular.isZipCode(recordZipCode.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "需备案邮编格式不正确", 0).show();
							return false;
						}
						if (!TextUtils.isEmpty(recordEmailEdit.getText()
								.toString().trim())
								&& !Regular.isEmail(recordEmailEdit.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "需备案邮箱格式不正确", 0).show();
							return false;
						}
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"RecordEmail")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == true) {
					// When IsMust is true, the record email must be non-empty after trimming and
					// pass Regular.isEmail.
					if (TextUtils.isEmpty(recordEmailEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "需备案邮箱不能为空", 0).show();
						return false;
					} else if (!Regular.isEmail(recordEmailEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "需备案邮箱格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"HolderCardAddress")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// A required proof-of-identity address only needs non-blank street text; the
					// province, city and district pickers are not checked here.
					if (TextUtils.isEmpty(holderCardAddressEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "身份证明地址不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"ContactAddress")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(contactAddressEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "联系地址不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"RequestPlateUnit")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils
							.isEmpty(spinner_doucment_requestPlate_name_tv
									.getText().toString().trim())) {
						Toast.makeText(mContext, "申请号牌不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"RequestPlateType")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(spinner_send_plate_name_tv.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "是否派送正式牌不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"DriveingSchool")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(drivingSchoolEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "驾校名称不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"DriverFileNo")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// A required driver file number must be exactly 12 characters after trimming;
					// its content is not examined.
					if (TextUtils.isEmpty(driverfileEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "驾驶证档案编号不能为空", 0).show();
						return false;
					} else if (driverfileEdit.getText().toString().trim()
							.length() != 12) {
						Toast.makeText(mContext, "驾驶证档案编号格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"OldRecordTelephone")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// Emptiness is tested on the raw text, so a value of only spaces passes this
					// test and then fails the 11-character test on the trimmed length.
					if (TextUtils.isEmpty(beiantelephone.getText())) {
						Toast.makeText(mContext, "原备案联系电话不能为空", 0).show();
						return false;
					} else if (beiantelephone.getText().toString().trim()
							.length() != 11) {
						Toast.makeText(mContext, "原备案联系电话格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 1
						&& data.get(0).get(i).get("Key").equals(
								"ReduceToDriveType")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// The raw text must be non-empty, and its upper-cased, untrimmed form must
					// appear in InitCarType.appleyCarTypeData(). If that list holds "C1", then
					// "c1" passes but "c1 " with a trailing space does not.
					if (TextUtils.isEmpty(absence_cartypeEdit.getText())) {
						Toast.makeText(mContext, "自愿降低准驾车型不能为空", 0).show();
						return false;
					} else {
						// The list is fetched again for each check and only tested for membership.
						List<String> carDataList = InitCarType
								.appleyCarTypeData();
						if (!carDataList.contains(absence_cartypeEdit.getText()
								.toString().toUpperCase())) {
							Toast.makeText(mContext, "自愿降低准驾车型格式不正确", 0).show();
							return false;
						}
					}
				}
			}
		} else {
			// Unit branch: only rows with NatureId 2 are read. It uses the same rules and
			// first-failure return as the person branch, except for the company fields, the agent
			// name and the record phone.
			for (int i = 0; i < data.get(0).size(); i++) {
				if (Integer.parseInt(data.get(0).get(i).get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("CompanyName")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// The company name is held in nameEdit and checked with the same
					// Regular.isName test as a person's name.
					if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
						Toast.makeText(mContext, "单位名称不能为空", 0).show();
						return false;
					} else if (!Regular.isName(nameEdit.getText().toString())) {
						Toast.makeText(mContext, "单位名称格式不对", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("PapersType")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(spinner_doucment_type_name_tv
							.getText().toString().trim())) {
						Toast.makeText(mContext, "证件类型不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"CompanyNumber")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// The organisation code gets no ID-pattern or check-digit test. It only has to
					// be non-empty and at most 32 characters after trimming, so a 33-character
					// value fails.
					if (TextUtils.isEmpty(documentNumberEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "组织机构代码证不能为空", 0).show();
						return false;
					} else if (documentNumberEdit.getText().toString().trim()
							.length() > 32) {
						Toast.makeText(mContext, "组织机构代码证长度不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("IdPlaces")
						&& IDPlaces.equals("是")) {
					// As in the person branch, this row ignores IsMust: 是 in IDPlaces makes the
					// residence-permit number required.
					if (TextUtils.isEmpty(stayNumberText.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "居住证不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("Telephone")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(contactPhoneEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "联系电话不能为空", 0).show();
						return false;
					} else if (contactPhoneEdit.getText().toString().trim()
							.length() != 11) {
						Toast.makeText(mContext, "联系电话格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("AgentName")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// Unlike the person branch, the unit AgentName row follows IsMust and checks
					// the name with Regular.isName. It has no all-or-none rule across the three
					// agent fields.
					if (TextUtils.isEmpty(angentNameEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "代理人姓名不能为空", 0).show();
						return false;
					} else if (!Regular.isName(angentNameEdit.getText()
							.toString())) {
						Toast.makeText(mContext, "代理人姓名格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key")
								.equals("AgentNumber")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// A required agent number uses the same 15- or 18-character pattern and check
					// digit as elsewhere, with a toast that names the agent.
					if (TextUtils.isEmpty(angentNumberEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "代理人证件号码不能为空", 0).show();
						return false;
					} else {
						Pattern p = Pattern
								.compile("^(\\d{15}|\\d{17}[\\dX])$");
						String personid = angentNumberEdit.getText()
								.toString().toUpperCase();
						Matcher m = p.matcher(personid);
						if (!m.matches()) {
							Toast.makeText(mContext, "代理人证件号码不正确", 0).show();
							return false;
						} else {
							int[] w = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6,
									3, 7, 9, 10, 5, 8, 4, 2 };
							int sum = 0;
							for (int i1 = 0; i1 < personid.length() - 1; i1++)
								sum += new Integer(
										personid.substring(i1, i1 + 1))
										.intValue()
										* w[i1];
							String[] sums = new String[] { "1", "0", "X", "9",
									"8", "7", "6", "5", "4", "3", "2" };
							if (personid.length() == 18 && !sums[sum % 11].equals(personid.substring(
									personid.length() - 1, personid.length()))) {
								Toast.makeText(mContext, "代理人证件号码不正确", 0)
										.show();
								return false;
							}
						}
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"AgentTelephone")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(angentPhoneEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "代理人电话号码不能为空", 0).show();
						return false;
					} else if (angentPhoneEdit.getText().toString().trim()
							.length() != 11) {
						Toast.makeText(mContext, "代理人电话号码格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"ApplyReasonId")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(spinner_applyReaseon_tv.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "申请原因不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("SendZipCode")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(sendZipCodeEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "收件邮编不能为空", 0).show();
						return false;
					} else if (!Regular.isZipCode(sendZipCodeEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "收件邮编格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("SendAddress")) {
					// As in the personal branch, the send address is required only in manual
					// mode (2) while the address section is visible.
					if (defaultSendAddress == 2
							&& sendAddressview.getVisibility() == View.VISIBLE
							&& TextUtils.isEmpty(deliveryAddressEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "收件具体地址不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("GetAddress")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// Like the person branch, only a manually entered receiving address is
					// checked: district first, then street.
					if (defaultGetAddress == 2) {
						if (TextUtils.isEmpty(spinner_area_getname_tv.getText()
								.toString().trim())) {
							Toast.makeText(mContext, "城区不能为空", 0).show();
							return false;
						} else if (TextUtils.isEmpty(get_address.getText()
								.toString().trim())) {
							Toast.makeText(mContext, "派件具体地址不能为空", 0).show();
							return false;
						}
					}

				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("GetZipCode")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(GetzipCodeEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "派件邮编不能为空", 0).show();
						return false;
					} else if (!Regular.isZipCode(GetzipCodeEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "派件邮编格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"PermittedToDriveType")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(spinner_absence_type_name_tv
							.getText().toString().trim())) {
						Toast.makeText(mContext, "准驾车型不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("RequestToType")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(spinner_applytype_tv.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "申请类型不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("PlateTypeId")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(spinner_plate_type_name_tv.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "号牌类型不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("PlateNumber")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// Plate-format check as in the person branch; the type id passed to
					// Regular.isCarNumber is null when the plate-type label is not one of the
					// eight.
					if (TextUtils.isEmpty(plate_number.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "号牌号码不能为空", 0).show();
						return false;
					} else if (!Regular.isCarNumber(plate_number.getText()
							.toString().trim(),
							changeCarType(spinner_plate_type_name_tv.getText()
									.toString().trim()))) {
						Toast.makeText(mContext, "号牌号码格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("LicenceColor")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(spinner_carcolor_name_tv.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "车辆颜色不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key")
								.equals("FrameNumber")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(frameEdit.getText().toString().trim())) {
						Toast.makeText(mContext, "车架后6位不能为空", 0).show();
						return false;
					} else if (frameEdit.getText().toString().trim().length() != 6) {
						Toast.makeText(mContext, "车架后6位输入位数错误", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"EngineNumber")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(engineEdit.getText().toString().trim())) {
						Toast.makeText(mContext, "发动机后6位不能为空", 0).show();
						return false;
					} else if (engineEdit.getText().toString().trim().length() != 6) {
						Toast.makeText(mContext, "发动机后6位输入位数错误", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals("SafeStartTime")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// A required insurance start date must be non-empty and pass the same two time
					// tests as the person branch.
					if (TextUtils.isEmpty(safeStartTime.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "保险生效日期不能为空", 0).show();
						return false;
					} else {
						long nowTime = System.currentTimeMillis(); // 当前时间
						long baoTime = Regular.parseTime(safeStartTime
								.getText().toString().trim());
						long offsetTime = nowTime - 1471228928L;
						// The limit is again 31,536,000 seconds in the past; a date 366 days back
						// is 31,622,400 seconds old and fails as expired.
						if ((nowTime - baoTime) / 1000 > 315360000 / 10) {
							Toast.makeText(mContext, "保险已经过期", 0).show();
							return false;
						} else if (baoTime > nowTime) {
							Toast.makeText(mContext, "保险尚未生效", 0).show();
							return false;
						}
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"RequestToDriveType")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(spinner_applecar_type_name_tv
							.getText().toString().trim())) {
						Toast.makeText(mContext, "初领或增驾的准驾车型不能为空", 0)
								.show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"EntrustedProvince")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(EntrustedProvinceText.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "受委托车管所省份不能为空", 0).show();
						return false;
					} else if (TextUtils.isEmpty(EntrustedcityText.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "受委托车管所城市不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"NewRecordTelephone")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == false) {
					// With IsMust false the unit record rows share the same group rule: at least
					// one of the four fields filled, and each filled phone, zip and email valid.
					if (TextUtils.isEmpty(recordTelEdit.getText().toString()
							.trim())
							&& TextUtils.isEmpty(recorAddressEdit.getText()
									.toString().trim())
							&& TextUtils.isEmpty(recordZipCode.getText()
									.toString().trim())
							&& TextUtils.isEmpty(recordEmailEdit.getText()
									.toString().trim())) {
						Toast.makeText(mContext, "请填写至少一项要更改的信息", 0).show();
						return false;
					} else {
						if (!TextUtils.isEmpty(recordTelEdit.getText()
								.toString().trim())
								&& recordTelEdit.getText().toString().trim()
										.length() != 11) {
							Toast.makeText(mContext, "需备案联系电话格式不正确", 0)
									.show();
							return false;
						}
						if (!TextUtils.isEmpty(recordZipCode.getText()
								.toString().trim())
								&& !Regular.isZipCode(recordZipCode.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "需备案邮编格式不正确", 0).show();
							return false;
						}
						if (!TextUtils.isEmpty(recordEmailEdit.getText()
								.toString().trim())
								&& !Regular.isEmail(recordEmailEdit.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "需备案邮箱格式不正确", 0).show();
							return false;
						}
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"NewRecordTelephone")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == true) {
					// Unlike the person branch, a required record phone here is checked by a
					// trimmed length of exactly 11 rather than by Regular.isTelTwo.
					if (TextUtils.isEmpty(recordTelEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "需备案联系电话不能空", 0).show();
						return false;
					} else if (recordTelEdit.getText().toString().trim()
							.length() != 11) {
						Toast.makeText(mContext, "需备案联系电话格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"RecordAddress")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == false) {
					// The same group rule runs for the RecordAddress row when IsMust is false.
					if (TextUtils.isEmpty(recordTelEdit.getText().toString()
							.trim())
							&& TextUtils.isEmpty(recorAddressEdit.getText()
									.toString().trim())
							&& TextUtils.isEmpty(recordZipCode.getText()
									.toString().trim())
							&& TextUtils.isEmpty(recordEmailEdit.getText()
									.toString().trim())) {
						Toast.makeText(mContext, "请填写至少一项要更改的信息", 0).show();
						return false;
					} else {
						if (!TextUtils.isEmpty(recordTelEdit.getText()
								.toString().trim())
								&& recordTelEdit.getText().toString().trim()
										.length() != 11) {
							Toast.makeText(mContext, "需备案联系电话格式不正确", 0)
									.show();
							return false;
						}
						if (!TextUtils.isEmpty(recordZipCode.getText()
								.toString().trim())
								&& !Regular.isZipCode(recordZipCode.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "需备案邮编格式不正确", 0).show();
							return false;
						}
						if (!TextUtils.isEmpty(recordEmailEdit.getText()
								.toString().trim())
								&& !Regular.isEmail(recordEmailEdit.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "需备案邮箱格式不正确", 0).show();
							return false;
						}
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"RecordAddress")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == true) {
					// When IsMust is true, the record address needs only non-blank text.
					if (TextUtils.isEmpty(recorAddressEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "需备案联系地址不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"RecordZipCode")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == false) {
					// The group rule again, for the RecordZipCode row with IsMust false.
					if (TextUtils.isEmpty(recordTelEdit.getText().toString()
							.trim())
							&& TextUtils.isEmpty(recorAddressEdit.getText()
									.toString().trim())
							&& TextUtils.isEmpty(recordZipCode.getText()
									.toString().trim())
							&& TextUtils.isEmpty(recordEmailEdit.getText()
									.toString().trim())) {
						Toast.makeText(mContext, "请填写至少一项要更改的信息", 0).show();
						return false;
					} else {
						if (!TextUtils.isEmpty(recordTelEdit.getText()
								.toString().trim())
								&& recordTelEdit.getText().toString().trim()
										.length() != 11) {
							Toast.makeText(mContext, "需备案联系电话格式不正确", 0)
									.show();
							return false;
						}
						if (!TextUtils.isEmpty(recordZipCode.getText()
								.toString().trim())
								&& !Regular.isZipCode(recordZipCode.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "需备案邮编格式不正确", 0).show();
							return false;
						}
						if (!TextUtils.isEmpty(recordEmailEdit.getText()
								.toString().trim())
								&& !Regular.isEmail(recordEmailEdit.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "需备案邮箱格式不正确", 0).show();
							return false;
						}
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"RecordZipCode")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == true) {
					// When IsMust is true, the zip must be non-empty and pass Regular.isZipCode.
					if (TextUtils.isEmpty(recordZipCode.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "需备案邮箱不能为空", 0).show();
						return false;
					} else if (!Regular.isZipCode(recordZipCode.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "需备案邮编格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"RecordEmail")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == false) {
					// The group rule again, for the RecordEmail row with IsMust false.
					if (TextUtils.isEmpty(recordTelEdit.getText().toString()
							.trim())
							&& TextUtils.isEmpty(recorAddressEdit.getText()
									.toString().trim())
							&& TextUtils.isEmpty(recordZipCode.getText()
									.toString().trim())
							&& TextUtils.isEmpty(recordEmailEdit.getText()
									.toString().trim())) {
						Toast.makeText(mContext, "请填写至少一项要更改的信息", 0).show();
						return false;
					} else {
						if (!TextUtils.isEmpty(recordTelEdit.getText()
								.toString().trim())
								&& recordTelEdit.getText().toString().trim()
										.length() != 11) {
							Toast.makeText(mContext, "需备案联系电话格式不正确", 0)
									.show();
							return false;
						}
						if (!TextUtils.isEmpty(recordZipCode.getText()
								.toString().trim())
								&& !Regular.isZipCode(recordZipCode.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "需备案邮编格式不正确", 0).show();
							return false;
						}
						if (!TextUtils.isEmpty(recordEmailEdit.getText()
								.toString().trim())
								&& !Regular.isEmail(recordEmailEdit.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "需备案邮箱格式不正确", 0).show();
							return false;
						}
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"RecordEmail")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == true) {
					// When IsMust is true, the email must be non-empty and pass Regular.isEmail.
					if (TextUtils.isEmpty(recordEmailEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "需备案邮箱不能为空", 0).show();
						return false;
					} else if (!Regular.isEmail(recordEmailEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "需备案邮箱格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"HolderCardAddress")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(holderCardAddressEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "身份证明地址不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"ContactAddress")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(contactAddressEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "联系地址不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"RequestPlateUnit")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils
							.isEmpty(spinner_doucment_requestPlate_name_tv
									.getText().toString().trim())) {
						Toast.makeText(mContext, "申请号牌不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"RequestPlateType")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(spinner_send_plate_name_tv.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "是否派送正式牌不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"DriveingSchool")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					if (TextUtils.isEmpty(drivingSchoolEdit.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "驾校名称不能为空", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"DriverFileNo")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// The same 12-character rule for the driver file number as in the person
					// branch.
					if (TextUtils.isEmpty(driverfileEdit.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "驾驶证档案编号不能为空", 0).show();
						return false;
					} else if (driverfileEdit.getText().toString().trim()
							.length() != 12) {
						Toast.makeText(mContext, "驾驶证档案编号格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"OldRecordTelephone")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// Raw-text emptiness first, then a trimmed length of exactly 11, so a value of
					// only spaces fails at the second test.
					if (TextUtils.isEmpty(beiantelephone.getText())) {
						Toast.makeText(mContext, "原备案联系电话不能为空", 0).show();
						return false;
					} else if (beiantelephone.getText().toString().trim()
							.length() != 11) {
						Toast.makeText(mContext, "原备案联系电话格式不正确", 0).show();
						return false;
					}
				} else if (Integer.parseInt(data.get(0).get(i)
						.get("NatureId")) == 2
						&& data.get(0).get(i).get("Key").equals(
								"ReduceToDriveType")
						&& Boolean.parseBoolean(data.get(0).get(i)
								.get("IsMust")) == ismust) {
					// The raw text must be non-empty, and its upper-cased form must be a member of
					// InitCarType.appleyCarTypeData(), as in the person branch.
					if (TextUtils.isEmpty(absence_cartypeEdit.getText())) {
						Toast.makeText(mContext, "自愿降低准驾车型不能为空", 0).show();
						return false;
					} else {
						List<String> carDataList = InitCarType
								.appleyCarTypeData();
						if (!carDataList.contains(absence_cartypeEdit.getText()
								.toString().toUpperCase())) {
							Toast.makeText(mContext, "自愿降低准驾车型格式不正确", 0).show();
							return false;
						}
					}
				}
			}
		}
		// Reached only when no row failed, so an empty data.get(0) returns true without checking
		// any field.
		return true;
	}

	/**
	 * 申请原因
	 */
	public static void ReasonApplication(Context mContext,
			String showImfort, String title) {
		// Shows the given message and title in a DrivingSuccessNormalDialog. mContext supplies the
		// dialog's context, and nothing is returned to the caller.
		final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(mContext);
		// Back presses and touches outside are both set not to cancel, so the negative listener
		// below is what closes the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(showImfort);
		dialog.setDialogTitle(title);
		// The negative listener only dismisses the dialog; it reports no result and changes no
		// state.
		dialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// show() returns at once; the caller is not blocked while the dialog stays open.
		dialog.show();
	}
}
