/*
 * Turns JSON response strings from the server into the app's model objects, with one static parser
 * per kind of response. Most parsers read an integer IsSuccess flag. On 1 they copy named fields
 * and walk a Data array or object into lists of child entities; otherwise they copy Message, and
 * often ErrorCode, into a result marked unsuccessful. One parser first AES-decrypts a wrapped
 * payload, and one reads a lowercase success/data/message layout instead. The methods share no
 * state and need no call order, and the exceptions each one catches are printed or dropped and
 * turned into a null return.
 */
package com.norrinix.cloudvehiclenew.utils.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.norrinix.cloudvehiclenew.models.binding.BookingVehicleInfo;
import com.norrinix.cloudvehiclenew.models.binding.BookingYearCheckVehicleTotals;
import com.norrinix.cloudvehiclenew.models.binding.UserBindVehicleData;
import com.norrinix.cloudvehiclenew.models.binding.UserDate;
import com.norrinix.cloudvehiclenew.models.binding.UserRealNameDate;
import com.norrinix.cloudvehiclenew.models.binding.UserRegisterDocumentType;
import com.norrinix.cloudvehiclenew.models.binding.UserRegisterPapersType;
import com.norrinix.cloudvehiclenew.models.binding.UserRegisterTypeDate;
import com.norrinix.cloudvehiclenew.models.booking.Book_ElectricCarDate;
import com.norrinix.cloudvehiclenew.models.booking.Book_ElectricCarDateInfo;
import com.norrinix.cloudvehiclenew.models.booking.Book_ElectricCarDate_DetailInfo;
import com.norrinix.cloudvehiclenew.models.booking.Book_electricCar_DetailInfo;
import com.norrinix.cloudvehiclenew.models.booking.Book_electricCar_Get_DetailInfo;
import com.norrinix.cloudvehiclenew.models.booking.BookingBigType;
import com.norrinix.cloudvehiclenew.models.booking.BookingClauseInfo;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckAccountState;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckReport;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckReportInfo;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckReportStation;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckReportStationInfo;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckReportTelNo;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckServiceComment;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckServiceCommentInfo;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckStation;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckStationInfo;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckVehicleCheck;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckVehicleCheckInfo;
import com.norrinix.cloudvehiclenew.models.booking.Booking_ElectricCarIsEnable;
import com.norrinix.cloudvehiclenew.models.licensingcentre.Pod;
import com.norrinix.cloudvehiclenew.models.licensingservice.BusinessInfo;
import com.norrinix.cloudvehiclenew.models.query.IdQueryStationInfoEntity;
import com.norrinix.cloudvehiclenew.models.query.PlateForQueryEntity;
import com.norrinix.cloudvehiclenew.models.query.PlateForQueryStationEntity;
import com.norrinix.cloudvehiclenew.models.query.QueryHelpAInfort;
import com.norrinix.cloudvehiclenew.models.query.QueryListEntity;
import com.norrinix.cloudvehiclenew.models.query.QueryListInfoEntity;
import com.norrinix.cloudvehiclenew.models.query.WeekendForQueryDateEntity;
import com.norrinix.cloudvehiclenew.models.query.WeekendForQueryDateInfoEntity;
import com.norrinix.cloudvehiclenew.models.query.WeekendForQueryStationEntity;
import com.norrinix.cloudvehiclenew.models.query.WeekendForQueryStationInfoEntity;
import com.norrinix.cloudvehiclenew.models.userstuff.RegisterOnlyData;
import com.norrinix.cloudvehiclenew.models.userstuff.UserStates;
import com.encrypt.util.AESHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields; every method is static and works only on its string argument and the objects it
 * creates, so each call is independent of the others.
 */
public class JsonAnalytical {
	/****
	 * 车牌查询
	 * @param json
	 * @return
	 */
	@SuppressLint("NewApi")
	public static PlateForQueryEntity jsonPlateForQuery(String json) {
		// Both JSONException and runtime errors, such as a missing key or a Data value that is not
		// an object, end in the catches below and yield null. A response with IsSuccess 1 but no
		// usable Data still returns an entity marked successful, with none of the Data fields set.
		try {
			PlateForQueryEntity plateForQueryEntity = new PlateForQueryEntity();
			JSONObject jsonObject = new JSONObject(json);
			// getInt accepts either a number or numeric text, so both 1 and "1" take the success
			// branch; a missing IsSuccess throws, and the method returns null.
			if (jsonObject.getInt("IsSuccess") == 1) {
				// optString turns a JSON null into the text "null" and a missing key into an empty
				// string, so these three tests skip the Data block for absent, null or empty Data
				// instead of letting getJSONObject throw.
				if (jsonObject.optString("Data") != null &&
			      !jsonObject.optString("Data").equals("null")
			      && !jsonObject.optString("Data").isEmpty()) {

					JSONObject json_Data= jsonObject.getJSONObject("Data");
					// Node, NeedNote and Total are all required once Data is present: if any one
					// is missing, the call throws and the whole parse returns null, even though
					// IsSuccess was 1.
					plateForQueryEntity.setNote(json_Data.getString("Node"));
					plateForQueryEntity.setNeedNote(json_Data.getString("NeedNote"));
					plateForQueryEntity.setTotal(json_Data.getInt("Total"));

					// Each element of List becomes one station entity, in array order; Id is read
					// as an int, while hours and address are kept as text.
					JSONArray jArr = json_Data.getJSONArray("List");
					if (jArr != null) {
						List<PlateForQueryStationEntity> plateList = new ArrayList<PlateForQueryStationEntity>();
						for (int i = 0; i < jArr.length(); i++) {
							PlateForQueryStationEntity plateForQueryStationEntity = new PlateForQueryStationEntity();
							plateForQueryStationEntity
									.setStationId(jArr.getJSONObject(i).getInt(
											"Id"));
							plateForQueryStationEntity
									.setStationName(jArr.getJSONObject(i)
											.getString("Title"));
							plateForQueryStationEntity
									.setProcessingTime(jArr.getJSONObject(i)
											.getString("BusinessHours"));
							plateForQueryStationEntity
									.setStationAddress(jArr.getJSONObject(i)
											.getString("Addr"));
							plateList.add(plateForQueryStationEntity);
						}
						plateForQueryEntity.setPlateForQueryStationList(plateList);
					}
				}
				// The success flag is set only after every read above has succeeded, because any
				// failure jumps to the catch, so a half-filled entity is not returned from this
				// branch.
				plateForQueryEntity.setIsSuccessful(1);
				return plateForQueryEntity;
			} else {
				// Only Message is copied on failure, and ErrorCode is not read; a response without
				// Message makes the method return null instead of the failure entity.
				plateForQueryEntity.setIsSuccessful(0);
				plateForQueryEntity.setMessage(jsonObject.getString("Message"));
				return plateForQueryEntity;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/****
	 * 查询日期
	 * @param json
	 * @return
	 */
	public static WeekendForQueryDateEntity jsonWeekendDateQuery(String json) {
		// Unlike the plate parser, Total sits beside IsSuccess at the top level, and Data is
		// itself the array of dates.
		try {
			WeekendForQueryDateEntity weekendForQueryDateEntity = new WeekendForQueryDateEntity();
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("IsSuccess") == 1) {
				weekendForQueryDateEntity.setIsSuccessful(1);
				// The entity is marked successful before Total and Data are read, but a missing
				// key throws into the catch, so the caller gets null rather than this partly
				// filled object.
				weekendForQueryDateEntity.setTotal(jsonObject.getInt("Total"));
					JSONArray jArr = jsonObject.getJSONArray("Data");
					if (jArr != null) {
						List<WeekendForQueryDateInfoEntity> weekendForQueryDateList = new ArrayList<WeekendForQueryDateInfoEntity>();
						for (int i = 0; i < jArr.length(); i++) {
							WeekendForQueryDateInfoEntity weekendForQueryDateInfoEntity = new WeekendForQueryDateInfoEntity();
							// Only the Date text of each element is kept; for example, Data
							// [{Date: d1}, {Date: d2}] gives a two-item list holding d1 then d2.
							weekendForQueryDateInfoEntity.setDate(jArr.getJSONObject(i)
									.getString("Date"));
							weekendForQueryDateList.add(weekendForQueryDateInfoEntity);
						}
						weekendForQueryDateEntity.setDateInfoList(weekendForQueryDateList);
					}
				return weekendForQueryDateEntity;
			} else {
				weekendForQueryDateEntity.setIsSuccessful(0);
				weekendForQueryDateEntity.setMessage(jsonObject.getString("Message"));
				return weekendForQueryDateEntity;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/***
	 * 无休假日查询站点
	 *
	 * @param json
	 * @return
	 */
	public static WeekendForQueryStationEntity jsonWeekendForQueryStation(String json) {
		// Uses the same envelope as the date query, a top-level Total plus a Data array, but here
		// each element is a station object with eight required fields.
		try {
			WeekendForQueryStationEntity weekendForQueryStationEntity = new WeekendForQueryStationEntity();
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("IsSuccess") == 1) {
				weekendForQueryStationEntity.setIsSuccessful(1);
				weekendForQueryStationEntity.setTotal(jsonObject.getInt("Total"));
				JSONArray jArr = jsonObject.getJSONArray("Data");
				if (jArr != null) {
					List<WeekendForQueryStationInfoEntity> weekendForQueryStationList = new ArrayList<WeekendForQueryStationInfoEntity>();
					for (int i = 0; i < jArr.length(); i++) {
						WeekendForQueryStationInfoEntity weekendForQueryStationInfoEntity = new WeekendForQueryStationInfoEntity();
						// Latitude and Longitude are kept as text here, while jsonPodData parses
						// the same keys into doubles.
						weekendForQueryStationInfoEntity
								.setId(jArr.getJSONObject(i).getInt("Id"));
						weekendForQueryStationInfoEntity
								.setStationName(jArr.getJSONObject(i)
										.getString("Title"));
						weekendForQueryStationInfoEntity
								.setBusinessHours(jArr.getJSONObject(i)
										.getString("BusinessHours"));
						weekendForQueryStationInfoEntity
								.setStationAddress(jArr.getJSONObject(i).getString(
										"Addr"));
						weekendForQueryStationInfoEntity
								.setStationTel(jArr.getJSONObject(i)
										.getString("Tel"));
						weekendForQueryStationInfoEntity
								.setStationTraffic(jArr.getJSONObject(i)
										.getString("Traffic"));
						weekendForQueryStationInfoEntity
								.setStationLatitude(jArr.getJSONObject(i)
										.getString("Latitude"));
						weekendForQueryStationInfoEntity
								.setStationLongitude(jArr.getJSONObject(i)
										.getString("Longitude"));
						weekendForQueryStationList.add(weekendForQueryStationInfoEntity);
					}
					weekendForQueryStationEntity.setWeekendForQueryStationList(weekendForQueryStationList);
				}
				return weekendForQueryStationEntity;
			} else {
				weekendForQueryStationEntity.setIsSuccessful(0);
				weekendForQueryStationEntity.setMessage(jsonObject.getString("Message"));
				return weekendForQueryStationEntity;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@SuppressLint("NewApi")
	public static IdQueryStationInfoEntity jsonIdQueryStation(String json){
		try{
			IdQueryStationInfoEntity idQueryStationInfoEntity = new IdQueryStationInfoEntity();
			JSONObject jsonObject = new JSONObject(json);
			// Unlike jsonPlateForQuery, Data here is a single station object rather than a wrapper
			// around a List, and the successful entity is returned only from inside the Data
			// branch.
			if(jsonObject.getInt("IsSuccess")==1) {
				idQueryStationInfoEntity.setIsSuccessful(1);

				// without station data the result is null
				if (jsonObject.optString("Data") != null &&
						!jsonObject.optString("Data").equals("null")
						&& !jsonObject.optString("Data").isEmpty()) {

					// All eight station fields are required; a missing one throws, and the catch
					// turns the whole result into null.
					JSONObject json_Data= jsonObject.getJSONObject("Data");
					idQueryStationInfoEntity.setId(json_Data.getInt("Id"));
					idQueryStationInfoEntity.setStationName(json_Data.getString("Title"));
					idQueryStationInfoEntity.setBusinessHours(json_Data
							    .getString("BusinessHours"));
					idQueryStationInfoEntity.setStationAddress(json_Data
							   .getString("Addr"));
					idQueryStationInfoEntity.setStationTel(json_Data
								.getString("Tel"));
					idQueryStationInfoEntity.setStationTraffic(json_Data
								.getString("Traffic"));
					idQueryStationInfoEntity.setStationLatitude(json_Data
								.getString("Latitude"));
					idQueryStationInfoEntity.setStationLongitude(json_Data
								.getString("Longitude"));
					return idQueryStationInfoEntity;
				}
			}else{
				idQueryStationInfoEntity.setIsSuccessful(0);
				idQueryStationInfoEntity.setMessage(jsonObject.getString("Message"));
				return idQueryStationInfoEntity;
			}
		}catch(JSONException e){
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/***
	 * 解析信息查询列表
	 */
		public static QueryListEntity jsonQueryListInfo(String json){
	// Each Data element becomes one query menu entry: Key, ImgUrl and Name are kept as text, and
	// Value is kept as a boolean flag.
	try {
	QueryListEntity queryListEntity = new QueryListEntity();
	JSONObject jsonObject = new JSONObject(json);
	if (jsonObject.getInt("IsSuccess") == 1) {
		queryListEntity.setIsSuccessful(1);
		JSONArray jArr = jsonObject.getJSONArray("Data");
		if (jArr != null) {
			List<QueryListInfoEntity> queryInfoList = new ArrayList<QueryListInfoEntity>();
			for (int i = 0; i < jArr.length(); i++) {
				QueryListInfoEntity queryListInfoEntity = new QueryListInfoEntity();
				queryListInfoEntity.setKeyString(jArr.getJSONObject(i)
						.getString("Key"));
				// getBoolean accepts a JSON boolean or the text "true"/"false" in any case; any
				// other value throws, and the method returns null.
				queryListInfoEntity.setFlag(jArr.getJSONObject(i)
						.getBoolean("Value"));
				queryListInfoEntity.setImgUrl(jArr.getJSONObject(i).getString("ImgUrl"));
				queryListInfoEntity.setQueryName(jArr.getJSONObject(i)
						.getString("Name"));
				queryInfoList.add(queryListInfoEntity);
			}
			queryListEntity.setQueryInfoList(queryInfoList);
		}
		return queryListEntity;
	} else {
		queryListEntity.setIsSuccessful(0);
		queryListEntity.setMessage(jsonObject.getString("Message"));
		return queryListEntity;
	}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 *
	 * 系统提示
	 *
	 */
	public static QueryHelpAInfort jsonQueryHelpeInfo(String json){
		// On failure the method returns early with Message; on success it falls through to read
		// the Data object, whose Prompt key fills the title.
		try {
			QueryHelpAInfort queryHelpAInfort = new QueryHelpAInfort();
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.getInt("IsSuccess") == 1){
				queryHelpAInfort.setIsSuccessful(1);
			}else{
				queryHelpAInfort.setIsSuccessful(0);
				queryHelpAInfort.setMessage(jsonObject.getString("Message"));
				return queryHelpAInfort;
			}
			// jsonObject is reused to point at the Data object, so the reads below come from Data
			// and not from the envelope; a missing Data throws and yields null.
			jsonObject =  jsonObject.getJSONObject("Data");
			if(jsonObject != null){
				queryHelpAInfort.setIsSuccessful(1);
				queryHelpAInfort.setTitle(jsonObject.getString("Prompt"));
				queryHelpAInfort.setContent(jsonObject.getString("Content"));
				queryHelpAInfort.setPromptTime(jsonObject.getString("PromptTime"));

			}
			return queryHelpAInfort;
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取业务类型
	 *
	 * @param json
	 * @return
	 */
	public static List<BookingBigType> jsonBookBigType(String json) {
		// Returns the list only when IsSuccess is 1 and Data holds at least one item. A failure
		// flag, an empty Data array and any parse error all come back as null, so callers cannot
		// tell them apart, and no Message is kept.
		try {
			List<BookingBigType> list = new ArrayList<BookingBigType>();
			JSONObject jsonobject = new JSONObject(json);
			if (jsonobject.getInt("IsSuccess") == 1) {
				// The input text is parsed a second time to reach Data; the result matches
				// jsonobject's Data because both come from the same string.
				JSONArray jsArray = new JSONObject(json).getJSONArray("Data");
				for (int i = 0; i < jsArray.length(); i++) {
					BookingBigType bigtype = new BookingBigType();
					JSONObject jsonObject = (JSONObject) jsArray.get(i);
					// Calling getString and then parseInt accepts Id either as the number 7 or as
					// the text "7", both giving 7. Non-integer text raises NumberFormatException,
					// which the second catch turns into null.
					bigtype.setId(Integer.parseInt(jsonObject.getString("Id")));
					bigtype.setBigTypeName(jsonObject.getString("Title"));
					bigtype.setIconUrl(jsonObject.getString("IconPath"));
					list.add(bigtype);
				}
				if (!list.isEmpty()) {
					return list;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取小类型业务
	 *
	 * @param json
	 * @return
	 */
	public static List<BusinessInfo> jsonBookSmallType(String json) {
		// Same shape as jsonBookBigType, but builds BusinessInfo items from Id, Title and an
		// integer AgreementId; all three are required in every element.
		try {
			List<BusinessInfo> list = new ArrayList<BusinessInfo>();
			JSONObject jsonobject = new JSONObject(json);
			if (jsonobject.getInt("IsSuccess") == 1) {
				JSONArray jsArray = new JSONObject(json).getJSONArray("Data");
				for (int i = 0; i < jsArray.length(); i++) {
					BusinessInfo smallType = new BusinessInfo();
					JSONObject jsonObject = (JSONObject) jsArray.get(i);
					smallType.setId(Integer.parseInt(jsonObject.getString("Id")));
					smallType.setTypeName(jsonObject.getString("Title"));
					smallType.setAgreementId(Integer.parseInt(jsonObject
							.getString("AgreementId")));
					list.add(smallType);
				}
				if (!list.isEmpty()) {
					return list;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 年检业务类型
	 *
	 * @param json
	 * @return
	 */
	public static List<BookingBigType> jsonBookYearSmallType(String json) {
		// Combines the two parsers above: each item gets the big-type fields plus AgreementId, so
		// a single Data element without AgreementId makes the whole list null.
		try {
			List<BookingBigType> list = new ArrayList<BookingBigType>();
			JSONObject jsonobject = new JSONObject(json);
			if (jsonobject.getInt("IsSuccess") == 1) {
				JSONArray jsArray = new JSONObject(json).getJSONArray("Data");
				for (int i = 0; i < jsArray.length(); i++) {
					BookingBigType bigtype = new BookingBigType();
					JSONObject jsonObject = (JSONObject) jsArray.get(i);
					bigtype.setId(Integer.parseInt(jsonObject.getString("Id")));
					bigtype.setBigTypeName(jsonObject.getString("Title"));
					bigtype.setIconUrl(jsonObject.getString("IconPath"));
					bigtype.setAgreementId(Integer.parseInt(jsonObject
							.getString("AgreementId")));
					list.add(bigtype);
				}
				if (!list.isEmpty()) {
					return list;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 解析预约须知
	 *
	 * @param json
	 * @return
	 */
	public static BookingClauseInfo paseClauseInfo(String json) {
		// Created before the try so the catch can reset it. The method returns the entity for both
		// server outcomes and returns null only on a JSONException.
		BookingClauseInfo clauseInfo = new BookingClauseInfo();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("IsSuccess") == 1) {
				clauseInfo.setIsSuccessful(1);
				// Content is read from the top level of the response, not from a Data object.
				clauseInfo.setContent(jsonObject.getString("Content"));
			} else {
				clauseInfo.setIsSuccessful(0);
				clauseInfo.setMessage(jsonObject.getString("Message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			clauseInfo = null;
		}
		return clauseInfo;
	}

	/**
	 * Builds map points from the Data array: coordinates are parsed to doubles, and LastCount is
	 * parsed to an int that becomes the remaining booking count.
	 */
	public static List<Pod> jsonPodData(String json) {
		List<Pod> lists = new ArrayList<Pod>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			if (jsonobject.getInt("IsSuccess") == 1) {
				JSONArray jsArray = new JSONObject(json).getJSONArray("Data");
				for (int i = 0; i < jsArray.length(); i++) {
					Pod pod = new Pod();
					JSONObject jsobject = (JSONObject) jsArray.get(i);
					pod.setId(jsobject.getInt("Id"));
					pod.setAddress(jsobject.getString("Addr"));
					// Double.parseDouble works on the text form, so a numeric 31.2 and the string
					// "31.2" both give 31.2; empty or non-numeric text throws, and the whole
					// result becomes null.
					pod.setLat(Double.parseDouble(jsobject.getString("Latitude")));
					pod.setLng(Double.parseDouble(jsobject.getString("Longitude")));
					pod.setName(jsobject.getString("Title"));
					pod.setTel(jsobject.getString("Tel"));
					pod.setBusLine(jsobject.getString("Traffic"));
					pod.setOpeningHours(jsobject.getString("BusinessHours"));
					pod.setRemainingBooking(Integer.parseInt(jsobject
							.getString("LastCount")));
					lists.add(pod);
				}
				// A successful response with an empty Data array also returns null, the same as a
				// failed one.
				if (!lists.isEmpty()) {
					return lists;
				}

			}

		} catch (Exception e) {
		}
		// The catch above drops exceptions without printing them, so malformed input, a failed
		// response and an empty list all reach this same null.
		return null;
	}

	/**
	 * 获取可预约时间
	 *
	 * @param json
	 * @return
	 */
	public static Book_ElectricCarDate jsonBookData(String json) {
		// Builds a two-level schedule: each Data element is a bookable date with a Tip and an
		// IsFull flag, and its TimeData array holds the time slots for that date.
		try {
			Book_ElectricCarDate electricCarDate;
			JSONObject jsonObject = new JSONObject(json);
			electricCarDate = new Book_ElectricCarDate();
			if (jsonObject.getInt("IsSuccess") == 1) {
				JSONArray jArr = jsonObject.getJSONArray("Data");
				if (jArr != null) {
					List<Book_ElectricCarDateInfo> electricCarDateInfoList = new ArrayList<Book_ElectricCarDateInfo>();
					for (int i = 0; i < jArr.length(); i++) {
						Book_ElectricCarDateInfo book_ElectricCarDateInfo = new Book_ElectricCarDateInfo();
						book_ElectricCarDateInfo.setDate(jArr.getJSONObject(i)
								.getString("Date"));
						book_ElectricCarDateInfo.setTip(jArr.getJSONObject(i)
								.getString("Tip"));
						// IsFull is read as text and parsed, so non-integer text throws
						// NumberFormatException. This method catches only JSONException, so that
						// error reaches the caller instead of becoming null.
						book_ElectricCarDateInfo.setIsFull(Integer.parseInt(jArr
								.getJSONObject(i).getString("IsFull")));
						// The date entry is added to the list before its slots are parsed; the
						// list holds a reference, so attaching the slot list further down still
						// shows in the result.
						electricCarDateInfoList.add(book_ElectricCarDateInfo);

						JSONArray jArr1 = jArr.getJSONObject(i).getJSONArray("TimeData");
						// The same list object is set on the result on every pass, so after the
						// loop it holds all dates; with an empty Data array it is not set at all.
						electricCarDate
								.setElectricCarDateInfoList(electricCarDateInfoList);
						// A fresh slot list for each date keeps slots from mixing between dates;
						// for example, two dates with three and two TimeData entries give slot
						// lists of sizes 3 and 2.
						List<Book_ElectricCarDate_DetailInfo> book_ElectricCarDate_DetailInfoList = new ArrayList<Book_ElectricCarDate_DetailInfo>();
						if (jArr1 != null) {
							for (int j = 0; j < jArr1.length(); j++) {
								Book_ElectricCarDate_DetailInfo book_ElectricCarDate_DetailInfo = new Book_ElectricCarDate_DetailInfo();
								book_ElectricCarDate_DetailInfo.setName(jArr1.getJSONObject(j)
										.getString("Name"));
								book_ElectricCarDate_DetailInfo.setTotal(jArr1.getJSONObject(j)
										.getString("Total"));
								book_ElectricCarDate_DetailInfo.setLast(jArr1.getJSONObject(j)
										.getString("Last"));
								book_ElectricCarDate_DetailInfo.setFullName(jArr1.getJSONObject(j)
										.getString("FullName"));
								book_ElectricCarDate_DetailInfo.setValue(jArr1.getJSONObject(j)
										.getString("Value"));
								// Full is parsed the same way as IsFull above, while Name, Total,
								// Last, FullName and Value stay as text.
								book_ElectricCarDate_DetailInfo.setFull(Integer.parseInt(jArr1.getJSONObject(j)
										.getString("Full")));
								book_ElectricCarDate_DetailInfoList.add(book_ElectricCarDate_DetailInfo);
							}

						}

						book_ElectricCarDateInfo
								.setElectricCarDate_DetailInfoList(book_ElectricCarDate_DetailInfoList);
					}
				}
				// Success is recorded only after every date and slot has been parsed; a
				// JSONException along the way returns null instead.
				electricCarDate.setIsSuccessful(1);
			} else {
				electricCarDate.setIsSuccessful(0);
				electricCarDate.setMessage(jsonObject.getString("Message"));
			}

			return electricCarDate;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 是否可预约
	 */
	public static Booking_ElectricCarIsEnable jsoHttpResp(String json) {
		// On success, copies the enable flag along with Code, CheckCode, Message and ErrorCode,
		// all of which are required; on failure, only Message and ErrorCode are copied.
		try {
			JSONObject jsonObject = new JSONObject(json);
			Booking_ElectricCarIsEnable httpResp = new Booking_ElectricCarIsEnable();
			if (jsonObject.getInt("IsSuccess") == 1) {
				httpResp.setIsSuccessful(1);
				// IsEnable is read with getInt, so numeric text such as "1" is accepted as well as
				// a JSON number.
				httpResp.setIsEnable(jsonObject.getInt("IsEnable"));
				httpResp.setCode(jsonObject.getString("Code"));
				httpResp.setCheckCode(jsonObject.getString("CheckCode"));
				httpResp.setMessage(jsonObject.getString("Message"));
				httpResp.setErrorCode(jsonObject.getString("ErrorCode"));
			} else {
				httpResp.setIsSuccessful(0);
				httpResp.setMessage(jsonObject.getString("Message"));
				httpResp.setErrorCode(jsonObject.getString("ErrorCode"));
			}
			return httpResp;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 获取已经预约的信息
	 */
	public static Book_electricCar_DetailInfo jsoBookElectricCar(String json) {
		// Reads an existing booking: the top-level HaveData and NotCanUpdate flags, plus a Data
		// object with the applicant's details.
		try {
			JSONObject jsonObject = new JSONObject(json);
			Book_electricCar_DetailInfo book_electricCar_DetailInfo = new Book_electricCar_DetailInfo();
			if (jsonObject.getInt("IsSuccess") == 1) {
				book_electricCar_DetailInfo.setIsSuccessful(1);
				book_electricCar_DetailInfo.setHaveData(jsonObject
						.getInt("HaveData"));
				book_electricCar_DetailInfo.setNotCanUpdate(jsonObject
						.getInt("NotCanUpdate"));
				book_electricCar_DetailInfo.setMessage(jsonObject
						.getString("Message"));
				book_electricCar_DetailInfo.setErrorCode(jsonObject
						.getString("ErrorCode"));
				// getJSONObject throws when Data is absent or is JSON null, so such a response
				// ends in the catch and returns null even when IsSuccess is 1.
				JSONObject jArr = jsonObject.getJSONObject("Data");
				Book_electricCar_Get_DetailInfo bookElectricCarGetDetailInfo = new Book_electricCar_Get_DetailInfo();
				if (jArr != null) {
					// All six detail fields are kept as text, including PapersTypeId, which
					// jsonVehicleTotals converts to an int.
					bookElectricCarGetDetailInfo.setPapersTypeId(jArr.getString("PapersTypeId"));
					bookElectricCarGetDetailInfo.setCustomerName(jArr.getString("CustomerName"));
					bookElectricCarGetDetailInfo.setNationalId(jArr.getString("NationalId"));
					bookElectricCarGetDetailInfo.setIdPlaces(jArr.getString("IdPlaces"));
					bookElectricCarGetDetailInfo.setResidenceNumber(jArr.getString("ResidenceNumber"));
					bookElectricCarGetDetailInfo.setTelNo(jArr.getString("TelNo"));

					book_electricCar_DetailInfo.setBookElectricCarGetDetailInfo(bookElectricCarGetDetailInfo);
				}
			} else {
				book_electricCar_DetailInfo.setIsSuccessful(0);
				book_electricCar_DetailInfo.setMessage(jsonObject
						.getString("Message"));
				book_electricCar_DetailInfo.setErrorCode(jsonObject
						.getString("ErrorCode"));
			}
			return book_electricCar_DetailInfo;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static HttpResp jsonCancleBook(String json){
		// Both branches copy the same Message and ErrorCode, so the two outcomes differ only in
		// the success flag.
		try {
			JSONObject jsonObject = new JSONObject(json);
			HttpResp httpResp = new HttpResp();
			if(jsonObject.getInt("IsSuccess") ==1){
				httpResp.setIsSuccessful(1);
				httpResp.setMessage(jsonObject.getString("Message"));
				httpResp.setErrorCode(jsonObject.getString("ErrorCode"));
			}else{
				httpResp.setIsSuccessful(0);
				httpResp.setMessage(jsonObject.getString("Message"));
				httpResp.setErrorCode(jsonObject.getString("ErrorCode"));
			}
			return httpResp;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static HttpResp jsonBookCode(String json){
		// On success, the verification code image value and its VerificationCodeId come from the
		// Data object, while Message and ErrorCode stay at the top level.
		try {
			JSONObject jsonObject = new JSONObject(json);
			HttpResp httpResp	 = new HttpResp();
			if(jsonObject.getInt("IsSuccess") == 1){
				JSONObject json_data = jsonObject.getJSONObject("Data");
				httpResp.setIsSuccessful(1);
				httpResp.setPicUrl(json_data.getString("VerificationCodeImgIO"));
				httpResp.setVerificationCodeId(json_data.getString("VerificationCodeId"));
				httpResp.setMessage(jsonObject.getString("Message"));
				httpResp.setErrorCode(jsonObject.getString("ErrorCode"));
			}else{
				httpResp.setIsSuccessful(0);
				httpResp.setMessage(jsonObject.getString("Message"));
				httpResp.setErrorCode(jsonObject.getString("ErrorCode"));
			}
			return httpResp;
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static RegisterOnlyData jsonRegisterOnlyData(String json){
		// The response is wrapped: its ResultData text is decrypted with AESHelper, and the
		// decrypted text is parsed as the real envelope holding IsSuccess, ErrorCode and Message.
		try {
			RegisterOnlyData registerOnlyData = new RegisterOnlyData();
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject == null){
				return null;
			}

			// A missing ResultData throws a JSONException. Any exception from decryption, or from
			// parsing its output as JSON, is caught below and yields null.
			String returnData = AESHelper.decrypt(jsonObject.getString("ResultData"));
			jsonObject = new JSONObject(returnData);

			if(jsonObject.getInt("IsSuccess") == 1){
				// IsSuccess is copied as read, which on this branch is 1, whereas the failure
				// branch writes 0 directly.
				registerOnlyData.setIsSuccess(jsonObject.getInt("IsSuccess"));
				registerOnlyData.setErrorCode(jsonObject.getString("ErrorCode"));
				registerOnlyData.setMessage(jsonObject.getString("Message"));
				return registerOnlyData;
			}else{
				registerOnlyData.setIsSuccess(0);
				registerOnlyData.setErrorCode(jsonObject.getString("ErrorCode"));
				registerOnlyData.setMessage(jsonObject.getString("Message"));
				return registerOnlyData;
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/****
	 * 年检公共网点
	 * @param json
	 * @return
	 */
	public static BookingYearCheckStation jsonStationsData(String json) {
		// Parses the inspection station list: the envelope's Message, ErrorCode and Total, then
		// one info object per Data element carrying rating, comment count, remaining count,
		// coordinates and image paths.
		try {
			BookingYearCheckStation yearCheckStation;
			JSONObject jsonObject = new JSONObject(json);
			yearCheckStation = new BookingYearCheckStation();
			if (jsonObject.getInt("IsSuccess") == 1) {
				yearCheckStation.setIsSuccessful(1);
				yearCheckStation.setMessage(jsonObject.getString("Message"));
				yearCheckStation.setErrorCode(jsonObject.getString("ErrorCode"));
				yearCheckStation.setStationTatal(jsonObject.getInt("Total"));
				JSONArray jArr = jsonObject.getJSONArray("Data");

				if (jArr != null) {
					List<BookingYearCheckStationInfo> list = new ArrayList<BookingYearCheckStationInfo>();
					for (int i = 0; i < jArr.length(); i++) {
						BookingYearCheckStationInfo yearCheckStationInfo = new BookingYearCheckStationInfo();
						// Id stays a string, while StarLevel, LastCount and the coordinates go
						// through parseInt or parseDouble. A non-numeric value throws, and because
						// this method catches every exception, the result is null.
						yearCheckStationInfo.setSationId(jArr.getJSONObject(i).getString("Id"));
						// The Abbreviation key, not Title, fills the station name.
						yearCheckStationInfo.setStationName(jArr.getJSONObject(i).getString("Abbreviation"));
						yearCheckStationInfo.setNum(Integer.parseInt(jArr.getJSONObject(i).getString("StarLevel")));
						yearCheckStationInfo.setEvaluationNumber(jArr.getJSONObject(i).getString("CommentCount"));
						yearCheckStationInfo.setLatitude(Double.parseDouble(jArr.getJSONObject(i).getString("Latitude")));
						yearCheckStationInfo.setLongitude(Double.parseDouble(jArr.getJSONObject(i).getString("Longitude")));
						yearCheckStationInfo.setLastCount(Integer.parseInt(jArr.getJSONObject(i).getString("LastCount")));
						yearCheckStationInfo.setAddress(jArr.getJSONObject(i).getString("Addr"));
						yearCheckStationInfo.setTelephone(jArr.getJSONObject(i).getString("Tel"));
						yearCheckStationInfo.setPicturePath(jArr.getJSONObject(i).getString("Picture"));
						yearCheckStationInfo.setIconPic(jArr.getJSONObject(i).getString("IconPath"));
						list.add(yearCheckStationInfo);
					}
					yearCheckStation.setStationList(list);
				}
			} else {
				yearCheckStation.setIsSuccessful(0);
				yearCheckStation.setMessage(jsonObject.getString("Message"));
				yearCheckStation.setErrorCode(jsonObject.getString("ErrorCode"));
			}

			// Returned for both outcomes; on success, the list follows the order of Data.
			return yearCheckStation;
		} catch (Exception e) {
			e.printStackTrace();
		}
			return null;
		}

		/**
	 * 解析车辆状态
	 */
	public static BookingYearCheckVehicleTotals jsonVehicleTotals(String json) {
		// Reads the holder's NameOnId, PapersTypeId and PapersNumber plus Total, then builds one
		// vehicle per Data element with plate number, binding state, plate type, BaoxianDate and
		// four Is flags.
		try {
			BookingYearCheckVehicleTotals yearCheckVehicleTotals;
			JSONObject jsonObject = new JSONObject(json);
			yearCheckVehicleTotals= new BookingYearCheckVehicleTotals();
			if (jsonObject.getInt("IsSuccess") == 1) {
				yearCheckVehicleTotals.setIsSuccessful(1);
				yearCheckVehicleTotals.setNameOnId(jsonObject.getString("NameOnId"));
				// PapersTypeId arrives as text and is parsed to an int, so "1" gives 1; a missing
				// or non-numeric value sends the whole parse to null.
				yearCheckVehicleTotals.setPapersTypeId(Integer.parseInt(jsonObject.getString("PapersTypeId")));
				yearCheckVehicleTotals.setPapersNumber(jsonObject.getString("PapersNumber"));
				yearCheckVehicleTotals.setMessage(jsonObject.getString("Message"));
				yearCheckVehicleTotals.setErrorCode(jsonObject.getString("ErrorCode"));
				yearCheckVehicleTotals.setTotal(jsonObject.getInt("Total"));
					JSONArray jArr = jsonObject.getJSONArray("Data");
					if (jArr != null) {
						List<BookingVehicleInfo> vehicleList = new ArrayList<BookingVehicleInfo>();
						for (int i = 0; i < jArr.length(); i++) {
							    BookingVehicleInfo vehicleInfo = new BookingVehicleInfo();
								vehicleInfo.setPlateNumber(jArr.getJSONObject(i).getString("PlateNumber"));
								vehicleInfo.setBindingStateId(Integer.parseInt(jArr.getJSONObject(i).getString("BindingStateId")));
							    vehicleInfo.setNoPlateTypeId(Integer.parseInt(jArr.getJSONObject(i).getString("NoPlateTypeId")));
								// A JSON null reaches getString as the text "null"; that case is
								// skipped so BaoxianDate stays unset rather than holding that
								// text.
								if (!jArr.getJSONObject(i).getString("BaoxianDate").equals(null) &&
										!jArr.getJSONObject(i).getString("BaoxianDate").equals("null")) {
									vehicleInfo.setBaoxianDate(jArr.getJSONObject(i).getString("BaoxianDate"));
								}
								// Boolean.parseBoolean does not throw: "true" in any case gives
								// true, and every other text, including "1" or "null", gives
								// false. A JSON boolean true becomes the text "true" and so maps
								// to true.
								vehicleInfo.setIsNianjian(Boolean.parseBoolean(jArr.getJSONObject(i).getString("IsNianjian")));
							    vehicleInfo.setIsWeizhang(Boolean.parseBoolean(jArr.getJSONObject(i).getString("IsWeizhang")));
							    vehicleInfo.setIsBaoxian(Boolean.parseBoolean(jArr.getJSONObject(i).getString("IsBaoxian")));
							    vehicleInfo.setIsLuqiao(Boolean.parseBoolean(jArr.getJSONObject(i).getString("IsLuqiao")));
							    vehicleList.add(vehicleInfo);
					    }
						yearCheckVehicleTotals.setVehicleList(vehicleList);
						// The success path returns here with the list filled, and the later return
						// covers the failure branch.
						return yearCheckVehicleTotals;
				   }
			    } else {
					yearCheckVehicleTotals.setIsSuccessful(0);
					yearCheckVehicleTotals.setMessage(jsonObject.getString("Message"));
					yearCheckVehicleTotals.setErrorCode(jsonObject.getString("ErrorCode"));
				}
			return yearCheckVehicleTotals;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static BookingYearCheckAccountState jsonUserbindingSataeId(String json) {
		// Reads only BindingStateId besides Message and ErrorCode; the value is parsed from text
		// to an int, so "2" gives 2, and non-numeric text makes the result null.
		try {
			BookingYearCheckAccountState yearAccountState;
			yearAccountState= new BookingYearCheckAccountState();
			JSONObject jsonObject = new JSONObject(json);
			    if (jsonObject.getInt("IsSuccess") == 1) {
					yearAccountState.setIsSuccessful(1);
					yearAccountState.setMessage(jsonObject.getString("Message"));
					yearAccountState.setErrorCode(jsonObject.getString("ErrorCode"));
					yearAccountState.setUserSate(Integer.parseInt(jsonObject.getString("BindingStateId")));
				} else{
				yearAccountState.setIsSuccessful(0);
				yearAccountState.setMessage(jsonObject.getString("Message"));
				yearAccountState.setErrorCode(jsonObject.getString("ErrorCode"));
				}
			return yearAccountState;
			 } catch(Exception e){
				e.printStackTrace();
				}
			return null;
		}

    /**
     * Follows the same pattern as the parser above but reads the key BindingSataeId. getString
     * matches keys by exact name, so the server key must use that exact spelling.
     */
    public static YearCheckHttpResp jsonbindingSataeId(String json) {
		try {
			YearCheckHttpResp yearCheckHttpResp;
			yearCheckHttpResp= new YearCheckHttpResp();
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("IsSuccess") == 1) {
				yearCheckHttpResp.setIsSuccessful(1);
				yearCheckHttpResp.setMessage(jsonObject.getString("Message"));
				yearCheckHttpResp.setErrorCode(jsonObject.getString("ErrorCode"));
				yearCheckHttpResp.setBindingSataeId(Integer.parseInt(jsonObject.getString("BindingSataeId")));
			} else{
				yearCheckHttpResp.setIsSuccessful(0);
				yearCheckHttpResp.setMessage(jsonObject.getString("Message"));
				yearCheckHttpResp.setErrorCode(jsonObject.getString("ErrorCode"));
			}
			return yearCheckHttpResp;
		 } catch(Exception e){
			e.printStackTrace();
			 }
		return null;
		}

		/**
		 * 机动车检测类型
		 * @param json
		 * @return
		 */
		public static BookingYearCheckVehicleCheck jsonVehicleCheck(String json) {
		// Uses a different envelope from the rest of this class: a boolean success flag, a
		// lowercase data object holding an Items array, and a lowercase message key on failure.
		try {
			BookingYearCheckVehicleCheck yearCheckVehicleCheck;
			yearCheckVehicleCheck= new BookingYearCheckVehicleCheck();
			JSONObject jsonObject = new JSONObject(json);
			// getBoolean accepts true/false either as JSON booleans or as text; a missing success
			// key throws, and the result is null.
			if (jsonObject.getBoolean("success")) {
				JSONArray jArr = jsonObject.getJSONObject("data").getJSONArray("Items");
					if (jArr != null) {
						List<BookingYearCheckVehicleCheckInfo> checkInfoList = new ArrayList<BookingYearCheckVehicleCheckInfo>();
						for (int i = 0; i < jArr.length(); i++) {
							BookingYearCheckVehicleCheckInfo checkInfo = new BookingYearCheckVehicleCheckInfo();
							// Id and CategoryId are parsed from text to int, while Summary is kept
							// as given.
							checkInfo.setId(Integer.parseInt(jArr.getJSONObject(i).getString("Id")));
							checkInfo.setCategoryId(Integer.parseInt(jArr.getJSONObject(i).getString("CategoryId")));
							checkInfo.setSummary(jArr.getJSONObject(i).getString("Summary"));
							checkInfoList.add(checkInfo);
					    }
						yearCheckVehicleCheck.setCheckInfoList(checkInfoList);
					    return yearCheckVehicleCheck;
				         }
		    } else{
				// Only this failure branch calls setSuccess, passing false, and it copies the
				// lowercase message key.
				yearCheckVehicleCheck.setSuccess(false);
				yearCheckVehicleCheck.setMessage(jsonObject.getString("message"));
		    }
			return yearCheckVehicleCheck;
	  } catch(Exception e){
			e.printStackTrace();
		}
			return null;
	}

	/**
	 * 呼叫小贴士
	 * @param json
	 * @return
	 */
	public static BookingYearCheckReport jsonReport(String json) {
		// Collects the Content text of each Data element into a list of tips and records the
		// top-level Total.
		try {
			BookingYearCheckReport yearCheckReport;
			yearCheckReport= new BookingYearCheckReport();
		JSONObject jsonObject = new JSONObject(json);
		if (jsonObject.getInt("IsSuccess") == 1) {
			JSONArray jArr = jsonObject.getJSONArray("Data");
			if (jArr != null) {
				List<BookingYearCheckReportInfo> reportList = new ArrayList<BookingYearCheckReportInfo>();
				for (int i = 0; i < jArr.length(); i++) {
					BookingYearCheckReportInfo reportInfo = new BookingYearCheckReportInfo();
					reportInfo.setContent(jArr.getJSONObject(i).getString("Content"));
					reportList.add(reportInfo);
				}
				// The success flag and Total are set only after the list is built, and Total is
				// read last. If Total is missing, the tips already parsed are dropped and null is
				// returned.
				yearCheckReport.setIsSuccessful(1);
				yearCheckReport.setReportList(reportList);
				yearCheckReport.setTotal(jsonObject.getInt("Total"));
				return yearCheckReport;
			}
			} else {
				yearCheckReport.setIsSuccessful(0);
				yearCheckReport.setMessage(jsonObject.getString("Message"));
			}
			return yearCheckReport;
		 } catch(Exception e){
			e.printStackTrace();
			}
		return null;
	}

	/**
	 *	收费明细
	 * @param json
	 * @return
	 */
	public static BookingYearCheckServiceComment jsonServiceComment(String json) {
		// Each Data element becomes one fee line with Name, Sum, Comment, StationName and
		// CreateDate, all kept as text, so Sum is not checked for being numeric.
		try {
			BookingYearCheckServiceComment yearCheckServiceComment;
			yearCheckServiceComment= new BookingYearCheckServiceComment();
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("IsSuccess") == 1) {
				JSONArray jArr = jsonObject.getJSONArray("Data");
				if (jArr != null) {
					List<BookingYearCheckServiceCommentInfo> list = new ArrayList<BookingYearCheckServiceCommentInfo>();
					for (int i = 0; i < jArr.length(); i++) {
						BookingYearCheckServiceCommentInfo commentInfo = new BookingYearCheckServiceCommentInfo();
						commentInfo.setName(jArr.getJSONObject(i).getString("Name"));
						commentInfo.setSum(jArr.getJSONObject(i).getString("Sum"));
						commentInfo.setComment(jArr.getJSONObject(i).getString("Comment"));
						commentInfo.setStationName(jArr.getJSONObject(i).getString("StationName"));
						commentInfo.setCreateDate(jArr.getJSONObject(i).getString("CreateDate"));
						list.add(commentInfo);
					}
					yearCheckServiceComment.setList(list);
					yearCheckServiceComment.setIsSuccessful(1);
					return yearCheckServiceComment;
					}
				} else {
					yearCheckServiceComment.setIsSuccessful(0);
					yearCheckServiceComment.setMessage(jsonObject.getString("Message"));
				}
			return yearCheckServiceComment;
			} catch(Exception e){
			  e.printStackTrace();
			}
			return null;
	}


	public static BookingYearCheckReportTelNo jsonRepostTelNo(String json) {
		// Here Data is a plain value rather than an object or array.
		try {
			BookingYearCheckReportTelNo yearCheckReportTelNo;
			yearCheckReportTelNo = new BookingYearCheckReportTelNo();
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("IsSuccess") == 1) {
				// getString turns whatever Data holds into text, so the phone number is stored
				// exactly as that text form.
				yearCheckReportTelNo.setTelNo(jsonObject.getString("Data"));
				yearCheckReportTelNo.setIsSuccessful(1);
			} else {
				yearCheckReportTelNo.setIsSuccessful(0);
				yearCheckReportTelNo.setMessage(jsonObject.getString("Message"));
			}
			return yearCheckReportTelNo;
		} catch(Exception e){
		    e.printStackTrace();
		}
			return null;
	}

	public static BookingYearCheckReportStation jsonReportStation(String json) {
		// Reduces each station to its Id, parsed to an int, and its Abbreviation; unlike
		// jsonStationsData, no Total or other fields are read.
		try {
			BookingYearCheckReportStation yearCheckReportStation;
			yearCheckReportStation = new BookingYearCheckReportStation();
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("IsSuccess") == 1) {
				JSONArray jArr = jsonObject.getJSONArray("Data");
				if (jArr != null) {
					    List<BookingYearCheckReportStationInfo> stationList = new ArrayList<BookingYearCheckReportStationInfo>();
					    for (int i = 0; i < jArr.length(); i++) {
						    BookingYearCheckReportStationInfo StationInfo = new BookingYearCheckReportStationInfo();
						    // A non-numeric Id throws NumberFormatException, which the generic
						    // catch turns into null for the whole list.
						    StationInfo.setId(Integer.parseInt(jArr.getJSONObject(i).getString("Id")));
						    StationInfo.setStationName(jArr.getJSONObject(i).getString("Abbreviation"));
						    stationList.add(StationInfo);
				      }
					yearCheckReportStation.setIsSuccessful(1);
					yearCheckReportStation.setList(stationList);
					return yearCheckReportStation;
				}
			} else {
				yearCheckReportStation.setIsSuccessful(0);
				yearCheckReportStation.setMessage(jsonObject.getString("Message"));
			}
			return yearCheckReportStation;
			} catch(Exception e){
		    e.printStackTrace();
			}
			return null;
	}




	/**
	 * 证件类型_注册
	 * @param json
	 * @return
	 */
	public static UserRegisterPapersType jsonPapersType(String json) {
		// Builds a two-level list: each Data element is a category with an Id and a Name, and its
		// PaperTypes array lists the document types under that category.
		try {
			UserRegisterPapersType registerPapersType = new UserRegisterPapersType();
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("IsSuccess") == 1) {
				registerPapersType.setTotal(jsonObject.getInt("Total"));
				registerPapersType.setIsSuccessful(1);
				registerPapersType.setMessage(jsonObject.getString("Message"));
					JSONArray jArr = jsonObject.getJSONArray("Data");
					if (jArr != null) {
						List<UserRegisterTypeDate> typeDateList = new ArrayList<UserRegisterTypeDate>();
						for (int i = 0; i < jArr.length(); i++) {
						    UserRegisterTypeDate registerTypeDate = new UserRegisterTypeDate();
							registerTypeDate.setId(Integer.parseInt(jArr.getJSONObject(i).getString("Id")));
							registerTypeDate.setName(jArr.getJSONObject(i).getString("Name"));
						    typeDateList.add(registerTypeDate);
							// The same list is set on every pass, so after the loop it holds all
							// categories. Each category is added before its PaperTypes are read,
							// and the later setter still reaches it through the shared reference.
							registerPapersType.setTypeDateList(typeDateList);
							// A category without a PaperTypes key throws here, which makes the
							// whole result null.
							JSONArray jArr1 = jArr.getJSONObject(i).getJSONArray("PaperTypes");
							if (jArr1 != null) {
								List<UserRegisterDocumentType> ducumentTypeList = new ArrayList<UserRegisterDocumentType>();
								for (int j = 0; j < jArr1.length(); j++) {
									UserRegisterDocumentType registerDocumentType = new UserRegisterDocumentType();
									// For example, PaperTypes [{PapersTypeId: "1", PapersTypeName:
									// n}] gives one document type with id 1 and name n.
									registerDocumentType.setPapersTypeId(Integer.parseInt(
										jArr1.getJSONObject(j).getString("PapersTypeId")));
									registerDocumentType.setPapersTypeName(jArr1.getJSONObject(j).getString("PapersTypeName"));
									ducumentTypeList.add(registerDocumentType);
								}
								registerTypeDate.setDucumentTypeList(ducumentTypeList);
							}
						}
						return registerPapersType;

					}
				} else {
					registerPapersType.setIsSuccessful(0);
					registerPapersType.setMessage(jsonObject.getString("Message"));
					return registerPapersType;
				}
			} catch(Exception e){
		        e.printStackTrace();
			}
		return null;
	}

	/**
	 * 获取用户状态
	 *
	 * @param json
	 * @return
	 */
	public static UserStates jsonUserStates(String json) {
		try {
			// The three state ids are kept as strings, unlike the binding-state parsers above,
			// which convert BindingStateId to an int.
			JSONObject jsonObject = new JSONObject(json);
			UserStates userSate = new UserStates();
			if (jsonObject.getInt("IsSuccess") == 1) {
				userSate.setIsSuccessful(1);
				userSate.setBindingStateId(jsonObject.getString("BindingStateId"));
				userSate.setDriverStateId(jsonObject.getString("DriverStateId"));
				userSate.setVehicleStateId(jsonObject.getString("VehicleStateId"));
				userSate.setMessage(jsonObject.getString("Message"));
				userSate.setErrorCode(jsonObject.getString("ErrorCode"));
			} else {
				userSate.setIsSuccessful(0);
				userSate.setMessage(jsonObject.getString("Message"));
				userSate.setErrorCode(jsonObject.getString("ErrorCode"));
			}
			return userSate;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static UserDate jsonUserDate(String json) {
		// Combines the user's identity, taken from UserData, with the list of bound vehicles taken
		// from VehicleData.
		try {
			UserDate userDate;
			JSONObject jsonObject = new JSONObject(json);
			userDate = new UserDate();
			if (jsonObject.getInt("IsSuccess") == 1) {
				userDate.setIsSuccessful(1);
				userDate.setMessage(jsonObject.getString("Message"));
				userDate.setErrorCode(jsonObject.getString("ErrorCode"));
				UserRealNameDate userRealNameDate = new UserRealNameDate();
				// getString turns a nested object into its JSON text, so UserData parses the same
				// whether the server sends an object or a JSON-encoded string; an empty string
				// skips the identity part.
				String userRealDate = jsonObject.getString("UserData");
				if (!TextUtils.isEmpty(userRealDate)) {
					JSONObject jObject = new JSONObject(userRealDate);
					userRealNameDate.setPapersTypeId(jObject.getString("PapersTypeId"));
					userRealNameDate.setNameOnId(jObject.getString("NameOnId"));
					userRealNameDate.setPapersNumber(jObject.getString("PapersNumber"));
					userRealNameDate.setTelephoneNumber(jObject.getString("TelephoneNumber"));
					userDate.setUserRealNameDate(userRealNameDate);
				}
				// VehicleData is required even when UserData is empty; each element gives a plate
				// type id and a plate number, both kept as text.
				JSONArray jArr = jsonObject.getJSONArray("VehicleData");
				if (jArr != null) {
					List<UserBindVehicleData> vehiclelist = new ArrayList<UserBindVehicleData>();
					for (int i = 0; i < jArr.length(); i++) {
						UserBindVehicleData vehicleData = new UserBindVehicleData();
						vehicleData.setPlateTypeId(jArr.getJSONObject(i).getString("PlateTypeId"));
						vehicleData.setPlateNumber(jArr.getJSONObject(i).getString("PlateNumber"));
						vehiclelist.add(vehicleData);
					}
					userDate.setVehicleList(vehiclelist);
					return userDate;
				}
			} else {
				userDate.setIsSuccessful(0);
				userDate.setMessage(jsonObject.getString("Message"));
				userDate.setErrorCode(jsonObject.getString("ErrorCode"));
			}
			return userDate;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 注册用户信息
	 *
	 * @param json
	 * @return
	 */
	public static HttpResp jsonRegister(String json) {
		// On success, also copies the UserName value, as text, into setUserNameFlag; otherwise it
		// copies only Message and ErrorCode, as jsonCancleBook does.
		try {
			JSONObject jsonObject = new JSONObject(json);
			HttpResp httpResp = new HttpResp();
			if (jsonObject.getInt("IsSuccess") == 1) {
				httpResp.setIsSuccessful(1);
				httpResp.setUserNameFlag(jsonObject.getString("UserName"));
				httpResp.setMessage(jsonObject.getString("Message"));
				httpResp.setErrorCode(jsonObject.getString("ErrorCode"));
			} else {
				httpResp.setIsSuccessful(0);
				httpResp.setMessage(jsonObject.getString("Message"));
				httpResp.setErrorCode(jsonObject.getString("ErrorCode"));
			}
			return httpResp;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
