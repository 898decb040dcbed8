/*
 * Static helpers for screens that edit a previously submitted business form: fixed option lists
 * for pickers, a date-picker dialog, conversion between plate-type names and numeric ids, icons
 * and edit locks driven by per-field review records, validation of the edited inputs, and packing
 * of those inputs into a Bundle. Each review record is a HashMap read through the keys "Key",
 * "IsYes" and "Value", plus "IsMust" and "Reason" in the icon helpers. A record whose "IsYes"
 * parses to false marks a field that must be changed. isNullBoolean and putEditData both walk the
 * same record list and read the same screen widgets, so both must be given matching records and
 * views. The only shared state is the static date format and two private flags that this class
 * never reassigns.
 */
package com.norrinix.cloudvehiclenew.utils.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.userregister.userregisterUtil.InitCarType;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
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
 * @ClassName: Bussiness_modfiy_pubicMethod
 * @Function: 业务修改公用方法
 */
public class Bussiness_modfiy_pubicMethod {
	/** Date 获取 */
	@SuppressLint("SimpleDateFormat")
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Private and never reassigned in this class, so it stays false. putEditData compares each
	 * record's parsed "IsYes" with it, which selects the records marked as needing change.
	 */
	private static boolean isRight = false;
	/**
	 * Also private and never reassigned, so it stays false. isNullBoolean uses it the same way
	 * isRight is used, so only fields marked as needing change are validated.
	 */
	private static boolean IsYes = false;

	// 初始化任务集合的数据
	public static List<String> initlistDate(int clickId) {
		// A new list is built on every call, so callers may change the result freely. A clickId
		// with no branch, such as 0, 11 or 12, returns an empty list rather than null.
		List<String> bussinessInitListDataList = new ArrayList<String>();
		// 南宁城区数据
		if (clickId == 1) {
			bussinessInitListDataList.clear();
			bussinessInitListDataList.add("兴宁区");
			bussinessInitListDataList.add("青秀区");
			bussinessInitListDataList.add("江南区");
			bussinessInitListDataList.add("西乡塘区");
			bussinessInitListDataList.add("良庆区");
			bussinessInitListDataList.add("邕宁区");
		}
		// 号牌类型数据
		else if (clickId == 2) {
			bussinessInitListDataList.clear();
			bussinessInitListDataList.add("大型汽车");
			bussinessInitListDataList.add("小型汽车");
			bussinessInitListDataList.add("普通摩托车");
			bussinessInitListDataList.add("轻便摩托车");
			bussinessInitListDataList.add("低速车");
			bussinessInitListDataList.add("挂车");
			bussinessInitListDataList.add("教练汽车");
			bussinessInitListDataList.add("警用摩托");
		}
		// 证件类型
		else if (clickId == 3) {
			bussinessInitListDataList.clear();
			bussinessInitListDataList.add("居民身份证");
		}
		// 准驾车型数据
		else if (clickId == 4) {
			bussinessInitListDataList.clear();
			bussinessInitListDataList.add("A1");
			bussinessInitListDataList.add("A2");
			bussinessInitListDataList.add("A3");
			bussinessInitListDataList.add("B1");
			bussinessInitListDataList.add("B2");
			bussinessInitListDataList.add("B3");
			bussinessInitListDataList.add("C1");
			bussinessInitListDataList.add("C2");
			bussinessInitListDataList.add("C3");
		}
		// 减证准驾车型数据
		else if (clickId == 5) {
			bussinessInitListDataList.clear();
			bussinessInitListDataList.add("A1");
			bussinessInitListDataList.add("A2");
			bussinessInitListDataList.add("A3");
			bussinessInitListDataList.add("B1");
			bussinessInitListDataList.add("B2");
			bussinessInitListDataList.add("B3");
			bussinessInitListDataList.add("C1");
			bussinessInitListDataList.add("C2");
			bussinessInitListDataList.add("C3");
		}
		// 号牌颜色类型
		else if (clickId == 6) {
			bussinessInitListDataList.clear();
			bussinessInitListDataList.add("蓝");
			bussinessInitListDataList.add("黄");
			bussinessInitListDataList.add("黑");
		}
		// 申请原因数据
		else if (clickId == 7) {
			bussinessInitListDataList.clear();
			bussinessInitListDataList.add("遗失整本");
			bussinessInitListDataList.add("遗失整页");
			bussinessInitListDataList.add("遗失副页");
			bussinessInitListDataList.add("本人申请");
			bussinessInitListDataList.add("自愿");
			bussinessInitListDataList.add("身体条件发生变化");
			bussinessInitListDataList.add("丢失");
			bussinessInitListDataList.add("灭失");
			bussinessInitListDataList.add("毁损");
		}
		// 正本/副本数据
		else if (clickId == 8) {
			bussinessInitListDataList.clear();
			bussinessInitListDataList.add("正本");
			bussinessInitListDataList.add("整本");
			bussinessInitListDataList.add("副本");
		}
		// 号牌前缀数据
		else if (clickId == 9) {
			bussinessInitListDataList.clear();
			bussinessInitListDataList.add("桂");
		}
		// 城区 县
		else if (clickId == 10) {
			bussinessInitListDataList.clear();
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
		}else if (clickId == 13) {
			bussinessInitListDataList.clear();
			bussinessInitListDataList.add("一副");  
			bussinessInitListDataList.add("前牌");
			bussinessInitListDataList.add("后牌");
		}else if (clickId == 14) {
			bussinessInitListDataList.clear();
			bussinessInitListDataList.add("派送正式牌");  
			bussinessInitListDataList.add("派送临时牌");
		}
		return bussinessInitListDataList;
	}

	// 弹出时间控件
	public static void chooseDate(final Context mContext,
			final TextView textView, Activity activity) {
		// The picker layout is inflated without a parent because it only becomes the content view
		// of the AlertDialog built below.
		final LayoutInflater mInflater = LayoutInflater.from(mContext);
		final View timepickerview = mInflater.inflate(R.layout.time_picker,
				null);
		// The activity's screen height is handed to the wheel widget before initDateTimePicker is
		// called.
		ScreenInfo screenInfo = new ScreenInfo(activity);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		// The TextView's current text seeds the wheels. If it is a valid yyyy-MM-dd date, the
		// picker opens on that day; otherwise the Calendar keeps its default of the current
		// moment.
		String time = textView.getText().toString();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				// If parsing fails, the exception is only printed and the calendar stays at the
				// current date, so the dialog still opens.
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, and it is passed to the picker unchanged. For example,
		// March arrives as 2.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.initDateTimePicker(year, month, day);
		new AlertDialog.Builder(mContext).setTitle("选择时间")
				.setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The chosen date is written to the TextView before the range checks. A
						// date outside the range is still kept; the toasts only warn.
						textView.setText(wheelMain.getTime());
						long nowTime = System.currentTimeMillis();
						// Regular.parseTime's result is compared directly with
						// System.currentTimeMillis, so it is treated as milliseconds since the
						// epoch.
						long baoTime = Regular.parseTime(wheelMain.getTime());
						// Converts the elapsed time from milliseconds to whole seconds. A future
						// date gives a negative value here.
						long temp = (nowTime - baoTime) / 1000;
						// 60*60*24*365 is 31,536,000 seconds, which is 365 days and fits in an
						// int. A date 400 days in the past gives about 34,560,000 seconds, which
						// exceeds the limit and triggers the expired toast.
						if (temp > 60 * 60 * 24 * 365) {
							Toast.makeText(mContext, "保险已经过期", Toast.LENGTH_SHORT).show();
						}
						else if (baoTime > nowTime) {
							Toast.makeText(mContext, "保险尚未生效", Toast.LENGTH_SHORT).show();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					// Cancel does nothing beyond the default dialog dismissal, so the TextView
					// keeps its previous text.
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/************************** 修改时为Bundle put数据进去 ****************************/
	public static Bundle putEditData(Context mContext,
			ArrayList<HashMap<String, String>> data, int checkPersonUnit,
			String IDPlaces, EditText stayNumberText, EditText nameEdit,
			EditText documentNumberEdit,
			TextView spinner_doucment_type_name_tv, EditText contactPhoneEdit,
			EditText angentNameEdit, EditText angentNumberEdit,
			EditText angentPhoneEdit, TextView spinner_applyReaseon_tv,
			EditText sendZipCodeEdit, EditText GetzipCodeEdit,
			TextView spinner_area_getname_tv, EditText get_address,
			TextView spinner_area_name_tv, EditText deliveryAddressEdit,
			TextView spinner_absence_type_name_tv,
			TextView spinner_applytype_tv,
			TextView spinner_plate_type_name_tv,TextView spinner_plate_prefix_tv, EditText plate_number,
			TextView spinner_carcolor_name_tv, EditText frameEdit,
			EditText engineEdit, TextView safeStartTime,
			TextView spinner_applecar_type_name_tv,
			TextView EntrustedProvinceText,TextView EntrustedcityText,EditText recordTelEdit,
			EditText recorAddressEdit,EditText recordZipCode,EditText recordEmailEdit,
			EditText holderCardAddressEdit,
			EditText contactAddressEdit,TextView spinner_doucment_requestPlate_name_tv,
			TextView spinner_send_plate_name_tv,
			EditText drivingSchoolEdit,EditText DriverFileNo,EditText beiantelephone,
			String ifDriverlose,String ifNature,int postWay,
			TextView getprovinceText,TextView getcityText,TextView proveProvinceText,
			TextView provecityText,
			TextView spinner_prove_area_getname_tv, EditText absence_cartypeEdit,
			TextView readyDriverOne, TextView readyDriverTwo,
			TextView readyDriverThree, TextView send_provinceText,
			 TextView send_cityText, TextView spinner_vehicles_plate_tv, String plateId) {
		// The bundle starts from whatever PostGlobalVariable.setBundleValue supplies. The puts
		// below add to those entries or replace any with the same key.
		Bundle bundle = PostGlobalVariable.setBundleValue(mContext);
		// Each record goes to the first branch whose Key matches. Almost every branch also
		// requires "IsYes" to parse false; Boolean.parseBoolean(null) is false, so a record
		// without "IsYes" still qualifies. Every record needs a non-null "Key" because equals is
		// called on it. Records with an unknown Key are skipped.
		for (int i = 0; i < data.size(); i++) {
			/****************** 持有人属性 *****************************/
			if (data.get(i).get("Key").equals("HolderNatureId")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				// The int unit choice is stored as its decimal string, so 2 becomes "2".
				bundle.putString("HolderNatureId",checkPersonUnit + "");
			}
			/************************* 姓名/单位名称 *****************************/
			else if (data.get(i).get("Key").equals("HolderName")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("HolderName", nameEdit.getText().toString()
						.trim());
			}
			else if (data.get(i).get("Key").equals("CompanyName")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				// A company name shares the "HolderName" key with a personal name, so the bundle
				// has the same shape for either holder kind.
				bundle.putString("HolderName", nameEdit.getText().toString()
						.trim());
			}
			/** ********************* 证件号码/单位组织机构号 **************************** */
			else if (data.get(i).get("Key").equals("HolderNumber")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("HolderNumber",
						documentNumberEdit.getText().toString().trim());
			}
			else if (data.get(i).get("Key").equals("CompanyNumber")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) 
			{
				// The organisation number is stored under "HolderNumber" like a personal ID
				// number.
				bundle.putString("HolderNumber",
						documentNumberEdit.getText().toString().trim());
			}
			/************************** 证件类型 ***************************************/
			else if (data.get(i).get("Key").equals("PapersType")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("PapersType",
						spinner_doucment_type_name_tv.getText().toString()
								.trim());
			}
			/** ****************************** 联系电话 *********************************** */
			else if (data.get(i).get("Key").equals("Telephone")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("Telephone", contactPhoneEdit.getText()
						.toString().trim());
			}
			/** ****************************** 车辆号牌 *********************************** */
			else if (data.get(i).get("Key").equals("Vehicles")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				// The caller's plateId becomes the type, and the text of the vehicle picker
				// becomes the number. A later "PlateTypeId" or "PlateNumber" record in the list
				// would replace these, because a Bundle keeps the last value put for a key.
				bundle.putString("PlateTypeId",plateId);
			    bundle.putString("PlateNumber",
					spinner_vehicles_plate_tv.getText().toString());
			}						
			/**
			 * ****************************** IdPlaces 是否境外人员 ***************
			 */
			else if (data.get(i).get("Key").equals("IdPlaces")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				// IDPlaces must be non-null, because equals is called on it on the next line.
				bundle.putString("IdPlaces", String.valueOf(IDPlaces));
				if (IDPlaces.equals("是")) {
					bundle.putString("ResidenceNumber", stayNumberText.getText()
							.toString().trim());
				} else {
					// When the person is not marked "是", the residence number is sent as a single
					// space rather than left out.
					bundle.putString("ResidenceNumber", " ");
				}
			}
			/**
			 * **************************** IdPlaces 是否境外人员
			 * *******************
			 */
			else if (data.get(i).get("Key").equals("IdPlaces")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")))) {
				bundle.putString("IdPlaces", String.valueOf(IDPlaces));
			}
			/** *************************** 代理人姓名 ************************************* */
			else if (data.get(i).get("Key").equals("AgentName")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("AgentName", angentNameEdit.getText()
						.toString().trim());
			}
			/** *************************** 代理人证件号码 ************************************* */
			else if (data.get(i).get("Key").equals("AgentNumber")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("AgentNumber", angentNumberEdit.getText()
						.toString().trim());
			}
			/** *************************** 代理人电话 ************************************* */
			else if (data.get(i).get("Key").equals("AgentTelephone")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("AgentTelephone", angentPhoneEdit.getText()
						.toString().trim());
			}
			/** *************************** 申请原因 ************************************* */
			else if (data.get(i).get("Key").equals("ApplyReasonId")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("ApplyReasonId", spinner_applyReaseon_tv
						.getText().toString().trim());
			}
			/** *************************** 收件邮编 ************************************* */
			else if (data.get(i).get("Key").equals("SendZipCode")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("SendZipCode", sendZipCodeEdit.getText()
						.toString().trim());
			}
			/** *************************** 派件邮编 ************************************* */
			else if (data.get(i).get("Key").equals("GetZipCode")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("GetZipCode", GetzipCodeEdit.getText()
						.toString().trim());
			}
			/** ******************** 减证、临时准驾车型/准驾车型/初领车型****************** */
			else if (data.get(i).get("Key").equals("PermittedToDriveType")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {

				// The permitted types are built as the main type followed by up to three extra
				// types, joined with "|" and upper-cased. For example, main "c1", first "a2" and
				// the other two empty gives "C1|A2". The branches require the extra fields to be
				// filled from the first onward. Other combinations, such as the first empty and
				// the second filled, match no branch, and the key is not put.
				if (TextUtils.isEmpty(readyDriverOne.getText().toString())
						&& TextUtils.isEmpty(readyDriverTwo.getText()
								.toString())
						&& TextUtils.isEmpty(readyDriverThree.getText()
								.toString())) {
					bundle.putString("PermittedToDriveType",
							spinner_absence_type_name_tv.getText().toString()
									.trim().toUpperCase());
				} else if (!TextUtils.isEmpty(readyDriverOne.getText()
						.toString())
						&& TextUtils.isEmpty(readyDriverTwo.getText()
								.toString())
						&& TextUtils.isEmpty(readyDriverThree.getText()
								.toString())) {
					bundle.putString("PermittedToDriveType",
							spinner_absence_type_name_tv.getText().toString()
									.trim().toUpperCase()
									+ "|"
									+ readyDriverOne.getText().toString()
											.toUpperCase());

				} else if (!TextUtils.isEmpty(readyDriverOne.getText()
						.toString())
						&& !TextUtils.isEmpty(readyDriverTwo.getText()
								.toString())
						&& TextUtils.isEmpty(readyDriverThree.getText()
								.toString())) {
					bundle.putString("PermittedToDriveType",
							spinner_absence_type_name_tv.getText().toString()
									.trim().toUpperCase()
									+ "|"
									+ readyDriverOne.getText().toString()
											.toUpperCase()
									+ "|"
									+ readyDriverTwo.getText().toString()
											.toUpperCase());
				} else if (!TextUtils.isEmpty(readyDriverOne.getText()
						.toString())
						&& !TextUtils.isEmpty(readyDriverTwo.getText()
								.toString())
						&& !TextUtils.isEmpty(readyDriverThree.getText()
								.toString())) {
					bundle.putString("PermittedToDriveType",
							spinner_absence_type_name_tv.getText().toString()
									.trim().toUpperCase()
									+ "|"
									+ readyDriverOne.getText().toString()
											.toUpperCase()
									+ "|"
									+ readyDriverTwo.getText().toString()
											.toUpperCase()
									+ "|"
									+ readyDriverThree.getText().toString()
											.toUpperCase());
				}
			}
			/** ************************* 申请方式及内容 *************************************** */
			else if (data.get(i).get("Key").equals("RequestToType")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("RequestToType", spinner_applytype_tv
						.getText().toString().trim());
			}
			/** ************************* 号牌类型 *************************************** */
			else if (data.get(i).get("Key").equals("PlateTypeId")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				// The displayed plate-type name is sent as its id string. A name outside the eight
				// known names sends a null value.
				bundle.putString("PlateTypeId",
						changeCarType(spinner_plate_type_name_tv.getText()
								.toString().trim()));
			}
			/** ************************* 号牌号码 *************************************** */
			else if (data.get(i).get("Key").equals("PlateNumber")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				// The prefix picker text is joined with the trimmed, upper-cased number. For
				// example, prefix "桂" and input "abc123" are sent as "桂ABC123".
				bundle.putString("PlateNumber",spinner_plate_prefix_tv
								.getText().toString()+ plate_number
										.getText().toString().trim().toUpperCase());
			}
			/** ************************* 号牌颜色 *************************************** */
			else if (data.get(i).get("Key").equals("LicenceColor")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("LicenceColor", spinner_carcolor_name_tv
						.getText().toString());
			}
			/** ************************* 车架后6位 *************************************** */
			else if (data.get(i).get("Key").equals("FrameNumber")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				// Upper-cased but not trimmed, unlike most other text fields.
				bundle.putString("FrameNumber", frameEdit.getText().toString()
						.toUpperCase());
			}
			/** ************************* 发动机后6位 *************************************** */
			else if (data.get(i).get("Key").equals("EngineNumber")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("EngineNumber", engineEdit.getText()
						.toString().toUpperCase());
			}
			/** ************************* 保险生效情况 *************************************** */
			else if (data.get(i).get("Key").equals("SafeStartTime")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("SafeStartTime", safeStartTime.getText()
						.toString());
			}
			/** ************************* 申请车型 *************************************** */
			else if (data.get(i).get("Key").equals("RequestToDriveType")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("RequestToDriveType",
						spinner_applecar_type_name_tv.getText().toString());
			}
			/** ************************* 收件地址 *************************************** */
			else if (data.get(i).get("Key").equals("SendAddress")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				// 南宁城区内为 1，其他为 2
				if(send_cityText.getText().toString().equals("南宁")&&initlistDate(1).contains(spinner_area_name_tv.getText().toString())){
        			// PostWay is "1" only when the send city is "南宁" and the area is one of the
        			// clickId 1 districts. The three branches cover every other case with "2". For
        			// example, city "南宁" with area "横县" gives "2".
        			bundle.putString("PostWay", "1");
        		}
        		else if(send_cityText.getText().toString().equals("南宁")&&!initlistDate(1).contains(spinner_area_name_tv.getText().toString())){
        			bundle.putString("PostWay", "2");
        		}
        		else if(!send_cityText.getText().toString().equals("南宁")){
        			bundle.putString("PostWay", "2");
        		}
				// All four parts of the send address come from the one "SendAddress" record.
				// isNullBoolean splits the stored value into the same four parts.
				bundle.putString("SendProvinces", send_provinceText.getText()
						.toString());
				bundle.putString("SendCity",send_cityText.getText()
						.toString());
				bundle.putString("SendCitySubdivision",
						spinner_area_name_tv.getText().toString());
				bundle.putString("SendAddress", deliveryAddressEdit.getText()
						.toString());
			}
			/** ************************* 派件地址 *************************************** */
			else if (data.get(i).get("Key").equals("GetAddress")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				// The four parts of the get address are taken from the screen together under the
				// "GetAddress" record.
				bundle.putString("GetProvinces", getprovinceText.getText()
						.toString());
				bundle.putString("GetCity", getcityText.getText().toString());
				bundle.putString("GetCitySubdivision",
						spinner_area_getname_tv.getText().toString());
				bundle.putString("GetAddress", get_address.getText().toString());
			}
			/** ************************* 受委托车管所 *************************************** */
			else if (data.get(i).get("Key").equals("EntrustedProvince")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				// One "EntrustedProvince" record sends both the province and the city.
				bundle.putString("EntrustedProvince", EntrustedProvinceText.getText()
						.toString().trim());
				bundle.putString("EntrustedCity", EntrustedcityText.getText()
						.toString().trim());
			}
			/** ************************* 变更备案联系电话 *************************************** */
			else if (data.get(i).get("Key").equals("NewRecordTelephone")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("NewRecordTelephone", recordTelEdit.getText()
						.toString().trim());
			}
			/** ************************* 变更备案联系地址 *************************************** */
			else if (data.get(i).get("Key").equals("RecordAddress")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("RecordAddress", recorAddressEdit.getText()
						.toString().trim());
			}
			/** ************************* 变更备案联系邮编 *************************************** */
			else if (data.get(i).get("Key").equals("RecordZipCode")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("RecordZipCode", recordZipCode.getText()
						.toString().trim());
			}
			/** ************************* 变更备案联系邮箱*************************************** */
			else if (data.get(i).get("Key").equals("RecordEmail")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("RecordEmail", recordEmailEdit.getText()
						.toString().trim());
			}
			/** ************************* 车辆所有人证明地址 *************************************** */
			else if (data.get(i).get("Key").equals("HolderCardAddress")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				// The province, city, area and detail of the holder's card address all come from
				// the single "HolderCardAddress" record.
				bundle.putString("HolderCardProvince", proveProvinceText.getText()
						.toString());
				bundle.putString("HolderCardCity", provecityText.getText()
						.toString());
				bundle.putString("HolderCardCitySubdivision", spinner_prove_area_getname_tv.getText().toString());
				bundle.putString("HolderCardAddress", holderCardAddressEdit.getText()
						.toString().trim());
			}
			/** ************************* 联系地址 *************************************** */
			else if (data.get(i).get("Key").equals("ContactAddress")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("ContactAddress", contactAddressEdit.getText()
						.toString().trim());
			}
			/** ************************* 申请号牌*************************************** */
			else if (data.get(i).get("Key").equals("RequestPlateUnit")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("RequestPlateUnit",
						spinner_doucment_requestPlate_name_tv.getText()
								.toString().trim());
			}
			/** ************************* 是否派送正式牌*************************************** */
			else if (data.get(i).get("Key").equals("RequestPlateType")) {
				// This branch does not test "IsYes", so the value is sent whenever a
				// "RequestPlateType" record is present.
				bundle.putString("RequestPlateType", spinner_send_plate_name_tv
						.getText().toString().trim());
			}
			/** ************************* 驾校名称*************************************** */
			else if (data.get(i).get("Key").equals("DriveingSchool")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("DriveingSchool", drivingSchoolEdit.getText()
						.toString().trim());
			}
			/** ************************* 驾驶证档案编号*************************************** */
			else if (data.get(i).get("Key").equals("DriverFileNo")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("DriverFileNo", DriverFileNo.getText()
						.toString().trim());
			}
			/** ************************* 原备案联系电话*************************************** */
			else if (data.get(i).get("Key").equals("OldRecordTelephone")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
				bundle.putString("OldRecordTelephone", beiantelephone.getText()
						.toString().trim());
			}
			/** ************************* 丢失是否补发*************************************** */
			 else if (data.get(i).get("Key").equals("DriverLost")
						&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
					// The caller's string is passed through unchanged.
					bundle.putString("DriverLost",ifDriverlose);
				}
			 else if (data.get(i).get("Key").equals("TransportNature")
						&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
					bundle.putString("TransportNature",ifNature);
				}
			 else if (data.get(i).get("Key").equals("ReduceToDriveType")
						&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == isRight)) {
					// Upper-cased so it matches the upper-case entries that isNullBoolean checks
					// it against.
					bundle.putString("ReduceToDriveType",absence_cartypeEdit.getText().toString().toUpperCase());
				}
		}
		return bundle;
	}

	/** 将String类型转换为 对应的Int类型传输 */
	public static String changeCarType(String cartype) {
		// Maps the eight clickId 2 names to "1" through "8"; for example, "挂车" gives "6". Any
		// other name, including an empty one, returns null. cartype must be non-null.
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

	/** 将Int类型转换为 对应的String类型传输 */
	public static String changecarTypeName(String carTypeId) {
		// The inverse of changeCarType; for example, "3" gives "普通摩托车". Any other id, such as "9",
		// returns null, and a null id throws on equals.
		String carTypeName = null;
		if (carTypeId.equals("1")) {
			carTypeName = "大型汽车";
		} else if (carTypeId.equals("2")) {
			carTypeName = "小型汽车";
		} else if (carTypeId.equals("3")) {
			carTypeName = "普通摩托车";
		} else if (carTypeId.equals("4")) {
			carTypeName = "轻便摩托车";
		} else if (carTypeId.equals("5")) {
			carTypeName = "低速车";
		} else if (carTypeId.equals("6")) {
			carTypeName = "挂车";
		} else if (carTypeId.equals("7")) {
			carTypeName = "教练汽车";
		} else if (carTypeId.equals("8")) {
			carTypeName = "警用摩托";
		}
		return carTypeName;
	}

	// 根据是否必填显示或隐藏标记图片
	public static void goneVisviable(final Context mContext,
			final HashMap<String, String> data, final ImageView imageView) {
		// 必填
		if (!Boolean.parseBoolean(data.get("IsMust"))) {
			// The marker is shown only when "IsMust" parses as true, which ignores case. A missing
			// or any other value hides it.
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
		}
	}

	// 对勾 错勾变化
	public static void rightAndWrongIcon(Context mContext,
			HashMap<String, String> fdata, ImageView imageView,
			TextView textViewerro) {
		// The icon is always made visible. "IsYes" then picks the right or wrong image, and on
		// wrong the record's "Reason" text is shown beside it.
		imageView.setVisibility(View.VISIBLE);
		if (Boolean.parseBoolean(fdata.get("IsYes"))) {
			imageView.setBackgroundResource(R.drawable.userregisterright);
			textViewerro.setText("");
		} else {
			imageView.setBackgroundResource(R.drawable.userregisterwrong);
			textViewerro.setText(fdata.get("Reason"));
		}
	}

	// 判断可不可以编辑
	public static void EditorInfo(Context mContext,
			HashMap<String, String> fdata, EditText editText, View view) {
		// Only accepted fields with a non-empty stored "Value" are locked against focus and
		// editing. The EditText is locked when it is given; the plain view is locked only when
		// editText is null. Accepted fields with an empty Value stay editable.
		if (Boolean.parseBoolean(fdata.get("IsYes"))) {
			// 不能编辑不能点击
			if (editText != null && !TextUtils.isEmpty(fdata.get("Value"))) {
				editText.setFocusable(false);
				editText.setEnabled(false);
			} else if (view != null && !TextUtils.isEmpty(fdata.get("Value"))) {
				view.setFocusable(false);
				view.setEnabled(false);
			}
		}
	}

	// 校验需修改的各项输入是否填写正确并已修改
	public static boolean isNullBoolean(Context mContext,
			ArrayList<HashMap<String, String>> data, int checkPersonUnit,
			String IDPlaces, EditText stayNumberText, EditText nameEdit,
			EditText documentNumberEdit,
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
			TextView EntrustedProvinceText,TextView EntrustedcityText,EditText recordTelEdit,
			EditText recorAddressEdit,EditText recordZipCode,EditText recordEmailEdit,
			EditText holderCardAddressEdit,
			EditText contactAddressEdit,TextView spinner_doucment_requestPlate_name_tv,
			TextView spinner_send_plate_name_tv,
			EditText drivingSchoolEdit,EditText driverfileEdit,EditText beiantelephone,
			int postWay,EditText absence_cartypeEdit, 
			TextView readyDriverOne,TextView readyDriverTwo,
			TextView readyDriverThree, TextView send_provinceText,
			TextView send_cityText, 
			TextView getprovinceText,TextView getcityText,TextView proveProvinceText,
			TextView provecityText,
			TextView spinner_prove_area_getname_tv,TextView spinner_plate_prefix_tv,TextView spinner_vehicles_plate_tv) {
		// Records are checked in list order, and the method stops at the first failing check: it
		// shows a short toast and returns false. Only records whose "IsYes" parses false are
		// examined, so the repeated IsYes tests inside each branch are already true. Most fields
		// run the same sequence: not empty, then format, then the trimmed input must differ from
		// the stored "Value".
		for (int i = 0; i < data.size(); i++) {
			// 姓名 单位名称
			if (data.get(i).get("Key").equals("HolderName")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
					Toast.makeText(mContext, "姓名不能为空", Toast.LENGTH_SHORT).show();
					return false;
				} 
				else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
						&& nameEdit.getText().toString().trim()
								.equals(data.get(i).get("Value"))) {
					// The unchanged check makes the user actually alter a field that was marked as
					// needing change before it can be submitted.
					Toast.makeText(mContext, "请修改姓名后再提交", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
			}else if (data.get(i).get("Key").equals("CompanyName")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
					Toast.makeText(mContext, "单位名称不能为空", Toast.LENGTH_SHORT).show();
					return false;
				} 
				else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
						&& nameEdit.getText().toString().trim()
								.equals(data.get(i).get("Value"))) {
					Toast.makeText(mContext, "请修改单位名称后再提交", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
			}
			// 证件类型
			else if (data.get(i).get("Key").equals("PapersType")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(spinner_doucment_type_name_tv.getText()
						.toString().trim())) {
					Toast.makeText(mContext, "证件类型不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				} 
				else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
						&& spinner_doucment_type_name_tv.getText().toString()
								.trim().equals(data.get(i).get("Value"))) {
					Toast.makeText(mContext, "请修改证件类型后在提交", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
			}
			// 证件号码
			else if (data.get(i).get("Key").equals("HolderNumber")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				// 必填
				if (TextUtils.isEmpty(documentNumberEdit.getText().toString()
						.trim())) {
					Toast.makeText(mContext, "证件号码不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else {
					// 正则校验证件号码格式
					Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[\\dX])$");
					String personid = documentNumberEdit.getText().toString()
							.toUpperCase();
					Matcher m = p.matcher(personid);
					if (!m.matches()) {
						Toast.makeText(mContext, "证件号码不正确", Toast.LENGTH_SHORT)
								.show();
						return false;
					}
					// 加权求和校验末位
					int[] w = new int[] { 0x7, 0x9, 0xa, 0x5, 0x8, 0x4, 0x2,
							0x1, 0x6, 0x3, 0x7, 0x9, 0xa, 0x5, 0x8, 0x4, 0x2 };
					int sum = 0;
					for (int i2 = 0; i2 < (personid.length() - 1); i2++) {
						sum += new Integer(personid.substring(i2, i2 + 1))
								.intValue()
								* w[i2];
					}

					// sum % 11 indexes this table, and the result must equal the last character,
					// but only for 18-character numbers. For example, a sum of 100 gives 100 % 11
					// = 1, so the last character must be "0".
					String[] str = new String[] { "1", "0", "X", "9", "8", "7",
							"6", "5", "4", "3", "2" };
					if (personid.length() == 18 && !(str[sum % 11].equals(personid.substring(
							personid.length() - 1, personid.length())))) {
						Toast.makeText(mContext, "证件号码不正确", Toast.LENGTH_SHORT)
								.show();
						return false;
					}else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
							&& documentNumberEdit.getText().toString()
									.equals(data.get(i).get("Value"))) {
						Toast.makeText(mContext, "请修改证件号码后在提交",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				}
			}
			// 单位码
			else if (data.get(i).get("Key").equals("CompanyNumber")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(documentNumberEdit.getText().toString()
						.trim())) {
					Toast.makeText(mContext, "单位组织机构号不能为空",
							Toast.LENGTH_SHORT).show();
					return false;
				}else if(documentNumberEdit.getText().toString().trim().length() > 32){
						Toast.makeText(mContext, "组织机构代码证格式不正确",Toast.LENGTH_SHORT).show();
						return false;
				}else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
						&& documentNumberEdit.getText().toString().trim()
								.equals(data.get(i).get("Value"))) {
					Toast.makeText(mContext, "请修改单位组织机构号后在提交",
							Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			// 是否是境外人员
			else if (data.get(i).get("Key").equals("IdPlaces")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				// 选择“是”时需填写居住证
				if (IDPlaces.equals("是")) {
					if (TextUtils.isEmpty(stayNumberText.getText().toString()
							.trim())) {
						Toast.makeText(mContext, "居住证不能为空",
								Toast.LENGTH_SHORT).show();
						return false;
					} else {
						// 将获取到的居住证id号和code进行拆分
						String[] stayNumber = data.get(i).get("Value")
								.split("\\|");
						if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
								&& stayNumberText.getText().toString().trim()
										.equals(stayNumber[1])) {
							Toast.makeText(mContext, "请修改居住证后再提交",
									Toast.LENGTH_SHORT).show();
							return false;
						}
					}
				}
			}
			// 车牌号码
            else if (data.get(i).get("Key").equals("Vehicles")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				// The vehicle plate only has to be non-empty; there is no format or unchanged
				// check.
				if (TextUtils.isEmpty(spinner_vehicles_plate_tv.getText().toString()
						.trim())) {
					Toast.makeText(mContext, "车牌号码不能为空",
							Toast.LENGTH_SHORT).show();
					return false;
				}
            }
            
			// 联系电话
			else if (data.get(i).get("Key").equals("Telephone")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(contactPhoneEdit.getText().toString()
						.trim())) {
					Toast.makeText(mContext, "联系电话不能为空",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				else if (contactPhoneEdit.getText().toString().trim().length() != 11) {
					Toast.makeText(mContext, "联系电话格式不正确", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
						&& contactPhoneEdit.getText().toString().trim()
								.equals(data.get(i).get("Value"))) {
					Toast.makeText(mContext, "请修改联系电话后再提交",
							Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			// 代理人姓名
			else if (data.get(i).get("Key").equals("AgentName")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(angentNameEdit.getText().toString()
						.trim())) {
					Toast.makeText(mContext, "代理人姓名不能为空",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				else if (!Regular.isName(angentNameEdit.getText()
						.toString())) {
					Toast.makeText(mContext, "代理人姓名格式不正确",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
						&& angentNameEdit.getText().toString().trim()
								.equals(data.get(i).get("Value"))) {
					Toast.makeText(mContext, "请修改代理人姓名后再提交",
							Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			// 代理人证件号码
			else if (data.get(i).get("Key").equals("AgentNumber")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(angentNumberEdit.getText().toString()
						.trim())) {
					Toast.makeText(mContext, "代理人证件号码不能为空",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				else {
					// 正则判断证件号码是否正确
					Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[\\dX])$");
					String personid = angentNumberEdit.getText().toString()
							.toUpperCase();
					Matcher m = p.matcher(personid);
					if (!m.matches()) {
						Toast.makeText(mContext, "证件号码不正确", Toast.LENGTH_SHORT)
								.show();
						return false;
					}
					int[] w = new int[] { 0x7, 0x9, 0xa, 0x5, 0x8, 0x4, 0x2,
							0x1, 0x6, 0x3, 0x7, 0x9, 0xa, 0x5, 0x8, 0x4, 0x2 };
					int sum = 0;
					for (int i2 = 0; i2 < (personid.length() - 1); i2++) {
						sum += new Integer(personid.substring(i2, i2 + 1))
								.intValue()
								* w[i2];
					}

					String[] str = new String[] { "1", "0", "X", "9", "8", "7",
							"6", "5", "4", "3", "2" };
					if (personid.length() == 18 && !(str[sum % 11].equals(personid.substring(
							personid.length() - 1, personid.length())))) {
						Toast.makeText(mContext, "证件号码不正确", Toast.LENGTH_SHORT)
								.show();
						return false;
					}
					else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
							&& angentNumberEdit.getText().toString()
									.equals(data.get(i).get("Value"))) {
						Toast.makeText(mContext, "请修改代理人证件号码后再提交",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				}
			}
			// 代理人电话
			else if (data.get(i).get("Key").equals("AgentTelephone")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(angentPhoneEdit.getText().toString()
						.trim())) {
					Toast.makeText(mContext, "代理人电话号码不能为空",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
						&& angentPhoneEdit.getText().toString().trim()
								.equals(data.get(i).get("Value"))) {
					Toast.makeText(mContext, "请修改代理人电话号码再提交",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				else if (angentPhoneEdit.getText().toString().trim().length() != 11) {
					Toast.makeText(mContext, "代理人电话号码格式不正确",
							Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			// 申请原因
			else if (data.get(i).get("Key").equals("ApplyReasonId")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(spinner_applyReaseon_tv.getText()
						.toString().trim())) {
					Toast.makeText(mContext, "申请原因不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
						&& spinner_applyReaseon_tv.getText().toString().trim()
								.equals(data.get(i).get("Value"))) {
					Toast.makeText(mContext, "请修改申请原因后再提交",
							Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			// 收件邮编
			else if (data.get(i).get("Key").equals("SendZipCode")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(sendZipCodeEdit.getText().toString()
						.trim())) {
					Toast.makeText(mContext, "收件邮编不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				else if (!Regular.isZipCode(sendZipCodeEdit
						.getText().toString().trim())) {
					Toast.makeText(mContext, "收件邮编格式不正确",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
						&& sendZipCodeEdit.getText().toString().trim()
								.equals(data.get(i).get("Value"))) {
					Toast.makeText(mContext, "请修改邮编后再提交",
							Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			// 收件地址
			else if (data.get(i).get("Key").equals("SendAddress")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(deliveryAddressEdit.getText().toString()
						.trim())) {
					Toast.makeText(mContext, "收件具体地址不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else {
					// The stored value is "province|city|area|detail", and it is compared only
					// when the split yields exactly four parts. Changing any one of the four lets
					// the record pass. String.split drops trailing empty parts, so a stored value
					// with an empty detail splits into three parts and skips the comparison.
					if (!TextUtils.isEmpty(data.get(i).get("Value"))) {
						String sendaddress[] =  data.get(i).get("Value").split("\\|");
						if(sendaddress.length==4){
							if(deliveryAddressEdit.getText().toString().trim().equals(sendaddress[3])
									&&send_provinceText.getText().toString().trim().equals(sendaddress[0])
									&&send_cityText.getText().toString().trim().equals(sendaddress[1])
									&&spinner_area_name_tv.getText().toString().trim().equals(sendaddress[2])
									){
								Toast.makeText(mContext, "请修改收件地址后再提交",Toast.LENGTH_SHORT).show();
								return false;
							}
						}
					}
				}
			}
			// 派件地址
			else if (data.get(i).get("Key").equals("GetAddress")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				// Unlike SendAddress, the area picker is also required here, before the detail
				// text.
				if (TextUtils.isEmpty(spinner_area_getname_tv.getText()
						.toString().trim())) {
					Toast.makeText(mContext, "城区不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				if (TextUtils.isEmpty(get_address.getText().toString().trim())) {
					Toast.makeText(mContext, "派件具体地址不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				if (!TextUtils.isEmpty(data.get(i).get("Value"))) {
					String getaddress[] = data.get(i).get("Value")
							.split("\\|");
					if (getaddress != null&&getaddress.length == 4) {
						// The four stored parts and the four inputs are each joined into one
						// string before comparing, so only the combined text matters. For example,
						// stored parts "a","bc" and inputs "ab","c" compare as equal.
						if((getaddress[0]+getaddress[1]+getaddress[2]+getaddress[3])
								.equals(getprovinceText.getText().toString().trim()
										+ getcityText.getText().toString().trim()
										+ spinner_area_getname_tv.getText()
												.toString().trim()
										+ get_address.getText().toString().trim())){
							Toast.makeText(mContext, "请修改派件地址后再提交", Toast.LENGTH_SHORT)
								.show();
						return false;
						}						
					} 	
				}
			}
			// 派件邮编
			else if (data.get(i).get("Key").equals("GetZipCode")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(GetzipCodeEdit.getText().toString()
						.trim())) {
					Toast.makeText(mContext, "派件邮编不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				else if (!Regular.isZipCode(GetzipCodeEdit
						.getText().toString().trim())) {
					Toast.makeText(mContext, "派件邮编格式不正确",Toast.LENGTH_SHORT).show();
					return false;
				}
				else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
						&& GetzipCodeEdit.getText().toString().trim()
								.equals(data.get(i).get("Value"))) {
					Toast.makeText(mContext, "请修改派件邮编再提交", Toast.LENGTH_SHORT)
							.show();
					return false;
				}			
			}
			// 准驾车型数据
			else if (data.get(i).get("Key").equals("PermittedToDriveType")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(spinner_absence_type_name_tv.getText()
						.toString().trim())) {
					Toast.makeText(mContext, "准驾车型不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				// The stored value is split on "|", and the number of parts decides which extra
				// fields must match. For example, "C1|A2" gives two parts: it is unchanged when
				// the main type is "C1", the first extra is "A2" and the second extra is empty.
				// The comparisons are case-sensitive. A stored value with more than four parts is
				// never rejected as unchanged.
				String[] cartypeStr = data.get(i).get("Value").split("\\|");
				if (cartypeStr != null) {
					if (cartypeStr.length == 1) {
						if (spinner_absence_type_name_tv.getText().toString()
								.trim().equals(cartypeStr[0])
								&& TextUtils.isEmpty(readyDriverOne.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "请修改准驾车型再提交",
									Toast.LENGTH_SHORT).show();
							return false;
						}
					} else if (cartypeStr.length == 2) {
						if (spinner_absence_type_name_tv.getText().toString()
								.trim().equals(cartypeStr[0])
								&& readyDriverOne.getText().toString().trim()
										.equals(cartypeStr[1])
								&& TextUtils.isEmpty(readyDriverTwo.getText()
										.toString().trim())
								&& readyDriverOne.getText().toString().trim()
										.equals(cartypeStr[1])) {
							Toast.makeText(mContext, "请修改准驾车型再提交",
									Toast.LENGTH_SHORT).show();
							return false;
						}
					} else if (cartypeStr.length == 3) {
						if (spinner_absence_type_name_tv.getText().toString()
								.trim().equals(cartypeStr[0])
								&& readyDriverOne.getText().toString().trim()
										.equals(cartypeStr[1])
								&& readyDriverTwo.getText().toString().trim()
										.equals(cartypeStr[2])
								&& TextUtils.isEmpty(readyDriverThree.getText()
										.toString().trim())) {
							Toast.makeText(mContext, "请修改准驾车型再提交",
									Toast.LENGTH_SHORT).show();
							return false;
						}
					} else if (cartypeStr.length == 4) {
						if (spinner_absence_type_name_tv.getText().toString()
								.trim().equals(cartypeStr[0])
								&& readyDriverOne.getText().toString().trim()
										.equals(cartypeStr[1])
								&& readyDriverTwo.getText().toString().trim()
										.equals(cartypeStr[2])
								&& readyDriverThree.getText().toString().trim()
										.equals(cartypeStr[3])) {
							Toast.makeText(mContext, "请修改准驾车型再提交",
									Toast.LENGTH_SHORT).show();
							return false;
						}
					}
				}
			}
			// 申请方式及内容
			else if (data.get(i).get("Key").equals("RequestToType")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(spinner_applytype_tv.getText()
						.toString().trim())) {
					Toast.makeText(mContext, "初领或增驾的准假车型不能为空",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
						&& spinner_applytype_tv.getText().toString().trim()
								.equals(data.get(i).get("Value"))) {
					Toast.makeText(mContext, "请初领或增驾的准假车型再提交", 
							Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			// 号牌类型的判断
			else if (data.get(i).get("Key").equals("PlateTypeId")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(spinner_plate_type_name_tv.getText()
						.toString().trim())) {
					Toast.makeText(mContext, "号牌类型不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				else if (spinner_plate_type_name_tv.getText().toString().trim()
						.equals(changecarTypeName(data.get(i).get("Value")))) {
					Toast.makeText(mContext, "请修改号牌类型再提交", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
			}
			// 号牌号码
			else if (data.get(i).get("Key").equals("PlateNumber")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(plate_number.getText().toString().trim())) {
					Toast.makeText(mContext, "号牌号码不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else {
					// 按号牌类型校验号牌号码格式
					if (!Regular.isCarNumber(
							plate_number.getText().toString().trim(),
							changeCarType(spinner_plate_type_name_tv.getText()
									.toString().trim()))) {
						Toast.makeText(mContext, "号牌号码格式不正确",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				    // 上次记录是否有改变
					if ( (spinner_plate_prefix_tv.getText().toString().trim()+plate_number.getText().toString().trim())
						.equals(data.get(i).get("Value"))) {
						Toast.makeText(mContext, "请修改号牌号码后再提交",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				}
			}
			// 号牌颜色的判断
			else if (data.get(i).get("Key").equals("LicenceColor")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(spinner_carcolor_name_tv.getText()
						.toString().trim())) {
					Toast.makeText(mContext, "车辆颜色不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
						&& spinner_carcolor_name_tv.getText().toString().trim()
								.equals(data.get(i).get("Value"))) {
					Toast.makeText(mContext, "请修改车辆颜色后再提交",Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			// 车架号
			else if (data.get(i).get("Key").equals("FrameNumber")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(frameEdit.getText().toString().trim())) {
					Toast.makeText(mContext, "车架后6位不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				} 
				else if (frameEdit.getText().toString().trim().length() != 6) {
					Toast.makeText(mContext, "车架后6位输入位数错误", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
						&& frameEdit.getText().toString().trim()
								.equals(data.get(i).get("Value"))) {
					Toast.makeText(mContext, "请修改车架后再提交", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
			}
			// 发动机号
			else if (data.get(i).get("Key").equals("EngineNumber")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(engineEdit.getText().toString().trim())) {
					Toast.makeText(mContext, "发动机后6位不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				else if (engineEdit.getText().toString().trim().length() != 6) {
					Toast.makeText(mContext, "发动机后6位输入位数错误",
							Toast.LENGTH_SHORT).show();
					return false;
				}
				else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
						&& engineEdit.getText().toString().trim()
								.equals(data.get(i).get("Value"))) {
					Toast.makeText(mContext, "请修改发动机后再提交",Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			// 保险
			else if (data.get(i).get("Key").equals("SafeStartTime")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(safeStartTime.getText().toString().trim())) {
					Toast.makeText(mContext, "保险生效日期不能为空",Toast.LENGTH_SHORT).show();
					return false;
				}
				else {
					// Uses the same 365-day window as the chooseDate dialog. Here a date out of
					// range blocks submission instead of only warning.
					long nowTime = System.currentTimeMillis();
					long baoTime = Regular.parseTime(safeStartTime.getText().toString().trim());
					long shiftedTime = nowTime - 1471228928L;
					long temp = (nowTime - baoTime) / 1000;
					// 31,536,000 seconds is 365 days. For example, a start date 366 days ago gives
					// about 31,622,400 seconds, which exceeds the limit and rejects the field.
					if (temp > 60 * 60 * 24 * 365) {
						Toast.makeText(mContext, "保险已经过期", Toast.LENGTH_SHORT).show();
						return false;
					}
					else if (baoTime > nowTime) {
						Toast.makeText(mContext, "保险尚未生效", Toast.LENGTH_SHORT).show();
						return false;
					}
					else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
							&& safeStartTime.getText().toString().trim()
									.equals(data.get(i).get("Value"))) {
						Toast.makeText(mContext, "请修改保险生效日期再提交", 
								Toast.LENGTH_SHORT).show();
						return false;
					}					
				}
			}
			// 车型
			else if (data.get(i).get("Key").equals("RequestToDriveType")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(spinner_applecar_type_name_tv.getText()
						.toString().trim())) {
					Toast.makeText(mContext, "申请车型不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
						&& spinner_applecar_type_name_tv.getText().toString()
								.trim().equals(data.get(i).get("Value"))) {
					Toast.makeText(mContext, "请修改申请车型再提交", 
							Toast.LENGTH_SHORT).show();
					return false;
				}
			}	
			//受委托车管所
			if (data.get(i).get("Key").equals("EntrustedProvince")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				// There is no emptiness error for the entrusted office. The record fails only when
				// both inputs are filled and, joined together, equal the stored "province|city".
				String[] entrusted = data.get(i).get("Value").split("\\|");
				if(entrusted!=null&&entrusted.length==2){
					if (!TextUtils.isEmpty(EntrustedProvinceText.getText().toString().trim())
							&& !TextUtils.isEmpty(EntrustedcityText.getText().toString().trim())
							&&(entrusted[0]+entrusted[1]).equals(EntrustedProvinceText
									.getText().toString().trim() + EntrustedcityText.getText().toString().trim())){
						Toast.makeText(mContext, "请修改受委托车管所城市再提交", Toast.LENGTH_SHORT)
								.show();
						return false;
					}
				}
			}
			//变更备案 联系电话
			if (data.get(i).get("Key").equals("NewRecordTelephone")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				// Each of the four record-change keys first requires at least one of the four
				// record inputs to be filled. After that it validates only its own input, and only
				// when that input is non-empty.
				if (TextUtils.isEmpty(recordTelEdit.getText().toString().trim())
						&& TextUtils.isEmpty(recorAddressEdit.getText().toString().trim())
						&& TextUtils.isEmpty(recordZipCode.getText().toString().trim())
						&& TextUtils.isEmpty(recordEmailEdit.getText().toString().trim())) {
					Toast.makeText(mContext, "请填写至少一项要更改的信息", Toast.LENGTH_SHORT)
							.show();
					return false;
				}else if(!TextUtils.isEmpty(recordTelEdit.getText().toString().trim())){
						if(recordTelEdit.getText().toString().trim().length() != 11){
							Toast.makeText(mContext, "需备案联系电话格式不正确", Toast.LENGTH_SHORT)
							.show();
							return false;
						}
						else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
									&& recordTelEdit.getText().toString().trim()
									.equals(data.get(i).get("Value"))) {
							Toast.makeText(mContext, "请修改需备案联系电话再提交", Toast.LENGTH_SHORT)
								.show();
							return false;
						}
				}				
			}
			//变更备案 联系地址
			if (data.get(i).get("Key").equals("RecordAddress")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				// An empty address passes once any of the other three record inputs is filled. A
				// filled address only has to differ from the stored value.
				if (TextUtils.isEmpty(recordTelEdit.getText().toString().trim())
						&& TextUtils.isEmpty(recorAddressEdit.getText().toString().trim())
						&& TextUtils.isEmpty(recordZipCode.getText().toString().trim())
						&& TextUtils.isEmpty(recordEmailEdit.getText().toString().trim())) {
					Toast.makeText(mContext, "请填写至少一项要更改的信息", Toast.LENGTH_SHORT)
							.show();
					return false;
				}else if(!TextUtils.isEmpty(recorAddressEdit.getText().toString().trim())
							&&(Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
							&& recorAddressEdit.getText().toString().trim()
							.equals(data.get(i).get("Value"))){
						Toast.makeText(mContext, "请修改需备案联系地址再提交", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
			}
			//变更备案 联系邮编
			if (data.get(i).get("Key").equals("RecordZipCode")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(recordTelEdit.getText().toString().trim())
						&& TextUtils.isEmpty(recorAddressEdit.getText().toString().trim())
						&& TextUtils.isEmpty(recordZipCode.getText().toString().trim())
						&& TextUtils.isEmpty(recordEmailEdit.getText().toString().trim())) {
					Toast.makeText(mContext, "请填写至少一项要更改的信息", Toast.LENGTH_SHORT)
							.show();
					return false;
				}else if(!TextUtils.isEmpty(recordZipCode.getText().toString().trim())){
						// A filled record zip code must satisfy Regular.isZipCode and differ from
						// the stored value.
						if(!Regular.isZipCode(recordZipCode
								.getText().toString().trim())){
							Toast.makeText(mContext, "需备案邮编格式不正确", Toast.LENGTH_SHORT)
							.show();
							return false;
						}
						else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
									&& recordZipCode.getText().toString().trim()
									.equals(data.get(i).get("Value"))) {
							Toast.makeText(mContext, "请修改需备案邮编再提交", Toast.LENGTH_SHORT)
								.show();
							return false;
						}
				}
			}
			//变更备案 电子邮件
			if (data.get(i).get("Key").equals("RecordEmail")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(recordTelEdit.getText().toString().trim())
						&& TextUtils.isEmpty(recorAddressEdit.getText().toString().trim())
						&& TextUtils.isEmpty(recordZipCode.getText().toString().trim())
						&& TextUtils.isEmpty(recordEmailEdit.getText().toString().trim())) {
					Toast.makeText(mContext, "请填写至少一项要更改的信息", Toast.LENGTH_SHORT)
							.show();
					return false;
				}else if(!TextUtils.isEmpty(recordEmailEdit.getText().toString().trim())){
						// A filled record email must satisfy Regular.isEmail and differ from the
						// stored value. The enclosing if has already checked IsYes.
						if(!Regular.isEmail(recordEmailEdit
								.getText().toString().trim())){
							Toast.makeText(mContext, "需备案电子邮件不正确", Toast.LENGTH_SHORT)
							.show();
							return false;
						}
						else if(recordEmailEdit.getText().toString().trim()
								.equals(data.get(i).get("Value"))) {
							Toast.makeText(mContext, "请修改需备案电子邮件再提交", Toast.LENGTH_SHORT)
								.show();
							return false;
						}
				}
			}
			//车辆所有人身份证明地址
			if (data.get(i).get("Key").equals("HolderCardAddress")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(holderCardAddressEdit.getText().toString().trim())) {
					Toast.makeText(mContext, "身份证明地址不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				else{
					// The stored value is split into four parts and joined again, then compared
					// with the joined, untrimmed inputs. Any change in any part passes, and a
					// split that does not yield exactly four parts skips the comparison.
					String[] proveAddress = data.get(i).get("Value").split("\\|");
					if(proveAddress != null&&proveAddress.length == 4){
						if((proveAddress[0]+proveAddress[1]+proveAddress[2]+proveAddress[3])
								.equals(proveProvinceText.getText().toString()
										+provecityText.getText().toString()
										+spinner_prove_area_getname_tv.getText().toString()
										+holderCardAddressEdit.getText().toString())){
							Toast.makeText(mContext, "请修改身份证明地址再提交", Toast.LENGTH_SHORT)
								.show();
						return false;	
						}					
					}					
				}
			}
			
			//车辆联系地址
			if (data.get(i).get("Key").equals("ContactAddress")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(contactAddressEdit.getText().toString().trim())) {
					Toast.makeText(mContext, "联系地址不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
							&& contactAddressEdit.getText().toString().trim()
							.equals(data.get(i).get("Value"))) {
						Toast.makeText(mContext, "请修改联系地址再提交", Toast.LENGTH_SHORT)
								.show();
					return false;
				}
			}
			
			//申请号牌
			if (data.get(i).get("Key").equals("RequestPlateUnit")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(spinner_doucment_requestPlate_name_tv.getText().
						toString().trim())) {
					Toast.makeText(mContext, "申请号牌不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
							&& spinner_doucment_requestPlate_name_tv.getText().toString().trim()
							.equals(data.get(i).get("Value"))) {
						Toast.makeText(mContext, "请修改申请号牌再提交", Toast.LENGTH_SHORT)
								.show();
					return false;
				}
			}
			//是否派正式牌
			if (data.get(i).get("Key").equals("RequestPlateType")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(spinner_send_plate_name_tv.getText().
						toString().trim())) {
					Toast.makeText(mContext, "是否派送正式牌不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
							&& spinner_send_plate_name_tv.getText().toString().trim()
							.equals(data.get(i).get("Value"))) {
						Toast.makeText(mContext,"请修改是否派送正式牌再提交", Toast.LENGTH_SHORT)
								.show();
					return false;
				}
			}
			//驾校名称
			if (data.get(i).get("Key").equals("DriveingSchool")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(drivingSchoolEdit.getText().
						toString().trim())) {
					Toast.makeText(mContext, "驾校名称不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
							&& drivingSchoolEdit.getText().toString().trim()
							.equals(data.get(i).get("Value"))) {
						Toast.makeText(mContext,"请修改驾校名称再提交", Toast.LENGTH_SHORT)
								.show();
					return false;
				}
			}
			//驾驶证档案编号
			if (data.get(i).get("Key").equals("DriverFileNo")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				// TextUtils.isEmpty is given the Editable directly, so input made only of spaces
				// passes this check; the comparison with the stored value below trims it.
				if (TextUtils.isEmpty(driverfileEdit.getText())) {
					Toast.makeText(mContext, "驾驶证档案编号不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
							&& driverfileEdit.getText().toString().trim().equals(data.get(i).get("Value"))) {
						Toast.makeText(mContext,"请驾驶证档案编号再提交", Toast.LENGTH_SHORT)
								.show();
					return false;
				}
			}
			//原备案联系电话
			if (data.get(i).get("Key").equals("OldRecordTelephone")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(beiantelephone.getText())) {
					Toast.makeText(mContext, "原备案联系电话不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}else if(beiantelephone.getText().toString().trim().length() != 11){
						Toast.makeText(mContext, "原备案联系电话格式不正确",Toast.LENGTH_SHORT).show();
						return false;
				}
				else if ((Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)
							&& beiantelephone.getText().toString().trim().equals(data.get(i).get("Value"))) {
						Toast.makeText(mContext,"请修改原备案联系电话再提交", Toast.LENGTH_SHORT)
								.show();
					return false;
				}
			}
			//自愿降低准驾车型
			if (data.get(i).get("Key").equals("ReduceToDriveType")
					&& (Boolean.parseBoolean(data.get(i).get("IsYes")) == IsYes)) {
				if (TextUtils.isEmpty(absence_cartypeEdit.getText())) {
					Toast.makeText(mContext, "自愿降低准驾车型不能为空", Toast.LENGTH_SHORT)
							.show();
					return false;
				}else{
					// The upper-cased input must be an element of the list from
					// InitCarType.appleyCarTypeData. For example, "c1" passes only if "C1" is in
					// that list.
					List<String>  carDataList = InitCarType.appleyCarTypeData();
					if (!carDataList.contains(absence_cartypeEdit.getText().toString().toUpperCase())) {
						Toast.makeText(mContext, "自愿降低准驾车型格式不正确", Toast.LENGTH_SHORT)
						.show();
						return false;
					}
				}
			}
		}
		// Reached only when no record failed, including when the list is empty.
		return true;
	}

	// 输入监听,根据输入检测改变tag 对勾错号
	public static void changeRightWrongEdit(final String dataInfo,
			final EditText editText, final ImageView imageView) {
		// Each call adds another watcher, so calling this twice on one EditText runs both watchers
		// on every change.
		editText.addTextChangedListener(new TextWatcher() {
			// The original value is captured once. Every later edit is compared with it, so
			// dataInfo must be non-null.
			String str = dataInfo;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// If the text equals the original, the wrong icon is shown. If it differs and is
				// non-empty, the icon is hidden. If the field is cleared, the wrong icon returns.
				// For example, with original "abc", typing "abd" hides the icon and restoring
				// "abc" shows it again.
				String editInfoString = editText.getText().toString();
				if (!str.equals(editInfoString)) {
					if (TextUtils.isEmpty(editInfoString)) {
						imageView.setVisibility(View.VISIBLE);
						imageView
								.setBackgroundResource(R.drawable.userregisterwrong);
					} else {
						imageView.setVisibility(View.GONE);
					}
				} else {
					imageView.setVisibility(View.VISIBLE);
					imageView
							.setBackgroundResource(R.drawable.userregisterwrong);
				}
			}
		});
	}

	// 输入监听,根据输入检测改变tag 对勾错号
	public static void changeRightWrongTextView(final String dataInfo,
			final TextView textView, final ImageView imageView) {
		// Works like changeRightWrongEdit but on a TextView, so picker results written with
		// setText also update the icon.
		textView.addTextChangedListener(new TextWatcher() {
			String str = dataInfo;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The same three outcomes as the EditText version: unchanged or empty text shows
				// the wrong icon, and any other new text hides it.
				String editInfoString = textView.getText().toString();
				if (!str.equals(editInfoString)) {
					if (TextUtils.isEmpty(editInfoString)) {
						imageView.setVisibility(View.VISIBLE);
						imageView
								.setBackgroundResource(R.drawable.userregisterwrong);
					} else {
						imageView.setVisibility(View.GONE);
					}
				} else {
					imageView.setVisibility(View.VISIBLE);
					imageView
							.setBackgroundResource(R.drawable.userregisterwrong);
				}
			}
		});
	}

}
