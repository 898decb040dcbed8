/*
 * Converts server JSON response text into the app's model objects, returning null instead of
 * throwing when the input cannot be read. Standalone methods take the raw string and build one
 * model each. httpResponseParsor(String, HttpRespEntityType) parses the text once and routes the
 * JSONObject to a per-type parser chosen by the enum, and every parser it routes to returns a type
 * assignable to HttpResp. Most parsers read the integer IsSuccess flag first, then copy Message
 * and ErrorCode, and read payload fields only on success. All members are static and keep no state
 * between calls.
 */
package com.norrinix.cloudvehiclenew.utils.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.norrinix.cloudvehiclenew.models.baseinfo.AdImageInfo;
import com.norrinix.cloudvehiclenew.models.baseinfo.BaseConfigInfo;
import com.norrinix.cloudvehiclenew.models.baseinfo.FeedBackTypesInfo;
import com.norrinix.cloudvehiclenew.models.baseinfo.FeedBackTypesInfoHttpResp;
import com.norrinix.cloudvehiclenew.models.binding.AllBindingStatusHttpResp;
import com.norrinix.cloudvehiclenew.models.binding.BindingDriverLicenceHttpResp;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.models.binding.ExamInfo;
import com.norrinix.cloudvehiclenew.models.binding.ExamineeApprovalHttpResp;
import com.norrinix.cloudvehiclenew.models.binding.GetDriverInfo;
import com.norrinix.cloudvehiclenew.models.binding.GetPersonInfo;
import com.norrinix.cloudvehiclenew.models.binding.GetPushInfor;
import com.norrinix.cloudvehiclenew.models.binding.GetVehiceCount;
import com.norrinix.cloudvehiclenew.models.binding.GetVehicleInfo;
import com.norrinix.cloudvehiclenew.models.binding.GetVehicleStatus;
import com.norrinix.cloudvehiclenew.models.binding.PerUserApprovalHttpResp;
import com.norrinix.cloudvehiclenew.models.binding.VehicleApproval;
import com.norrinix.cloudvehiclenew.models.binding.VehicleBindingStatus;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.booking.BookableTimeHttpResp;
import com.norrinix.cloudvehiclenew.models.booking.BookingCapHttpResp;
import com.norrinix.cloudvehiclenew.models.booking.BookingClauseInfo;
import com.norrinix.cloudvehiclenew.models.booking.BookingDayTimeHttpResp;
import com.norrinix.cloudvehiclenew.models.booking.CapItemHttpResp;
import com.norrinix.cloudvehiclenew.models.business.BussinessTypeInfo;
import com.norrinix.cloudvehiclenew.models.business.BussinessTypeInfoDate;
import com.norrinix.cloudvehiclenew.models.business.IfShowBusinessTypeInfo;
import com.norrinix.cloudvehiclenew.models.business.MyBussinessInfo;
import com.norrinix.cloudvehiclenew.models.business.MyCommonBussinessInfo;
import com.norrinix.cloudvehiclenew.models.business.MyDifferentBusinessInfo;
import com.norrinix.cloudvehiclenew.models.business.WhetherInsuranceInfo;
import com.norrinix.cloudvehiclenew.models.news.News;
import com.norrinix.cloudvehiclenew.models.news.NewsHttpResp;
import com.norrinix.cloudvehiclenew.models.query.DrivingLicenseQueryResult;
import com.norrinix.cloudvehiclenew.models.query.VehicleLicenseQueryResult;
import com.norrinix.cloudvehiclenew.models.userstuff.InforPush;
import com.norrinix.cloudvehiclenew.models.userstuff.RegisterOnlyData;
import com.norrinix.cloudvehiclenew.models.userstuff.UserDeepFetchHttpResp;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.models.version.ApkUpdateInfo;
import com.encrypt.util.AESHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsing methods. With Android's org.json, getString on a JSON null returns the
 * text "null", while getJSONObject, getJSONArray, getInt and getBoolean throw JSONException on a
 * missing key or an unusable value. That split explains the many comparisons against "null" below,
 * and why a single missing required key turns a whole result into null.
 */
public class Json2Bean {
    /**
     * Selects the parser used by httpResponseParsor(String, HttpRespEntityType). Each of the
     * twenty constants has its own case in that switch, so adding a constant without adding a case
     * makes the dispatcher return null for it through the default branch.
     */
    public static enum HttpRespEntityType {
        ALL_BINDING_STATUS, PER_USER_APPROVAL, EXAMINEE_APPROVAL, DRIVER_LICENCE_APPROVAL, VEHICLE_BINDING_STATUS, USER_DEEP_FETCH,
        BOOKING_CAP, BOOKABLE_TIME, HOME_HEAD_NEWS, CLAUSE_INFO, USER_INFORMATION, FEED_BACK_TYPES, SIMPLE_HTTPRESP, GET_VEHILCE_INFO, GET_DRIVER_INFO
        , GET_PERSON_INFO,GET_BussinessINFO,GET_InformationPush,GET_VehicleCount,GET_MODIFYPHONE
    }

    /**
     * Builds an ApkUpdateInfo from a top-level object holding VersionNumber and Description. There
     * is no IsSuccess check, so any object with both keys yields a result, and a missing key or
     * malformed text yields null.
     */
    public static ApkUpdateInfo jsonToVersionUpdateInfo(String jsonStr) {
        JSONObject jsonObject;
        ApkUpdateInfo apkUpdateInfo = null;

        try {
            apkUpdateInfo = new ApkUpdateInfo();
            jsonObject = new JSONObject(jsonStr);
            // Both keys are required. A numeric VersionNumber such as 3 is still accepted, because
            // getString returns its text "3".
            apkUpdateInfo.setVersionNumber(jsonObject.getString("VersionNumber"));
            apkUpdateInfo.setDescription(jsonObject.getString("Description"));
            return apkUpdateInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Reads only the outer status pair, IsSuccess and Message, into a plain HttpResp. Any
     * exception, including a parse failure on null or empty text, gives null.
     */
    public static HttpResp httpResponseParsor(String jsonStr) {
        HttpResp httpResp = null;

        try {
            httpResp = new HttpResp();
            JSONObject jsonObject = new JSONObject(jsonStr);

            // The cast needs IsSuccess to be a JSON integer. A value of true or the string "1"
            // raises ClassCastException, which the catch turns into a null result rather than a
            // failed response.
            httpResp.setIsSuccessful((Integer) jsonObject.get("IsSuccess"));
            httpResp.setMessage(jsonObject.getString("Message"));
            return httpResp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Differs from httpResponseParsor(String) by normalising the flag to either 1 or 0. For
     * example, IsSuccess 1 keeps 1, while 2, 0 or -1 are all stored as 0; Message is copied in
     * both cases.
     */
    public static HttpResp httpThreeResponseParsor(String jsonStr) {
        HttpResp httpResp = null;

        try {
            httpResp = new HttpResp();
            JSONObject jsonObject = new JSONObject(jsonStr);

            // getInt also accepts numeric strings, so "1" counts as success here, unlike the
            // cast-based parser above.
            if (jsonObject.getInt("IsSuccess") == 1) {
                httpResp.setIsSuccessful(1);
                httpResp.setMessage(jsonObject.getString("Message"));
            } else {
                httpResp.setIsSuccessful(0);
                httpResp.setMessage(jsonObject.getString("Message"));
            }

            return httpResp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same status pair as httpResponseParsor(String) plus a BookingId, all three required, so a
     * failure body without BookingId returns null instead of a failed response.
     */
    public static BookCheckCodeResp httpResponseBookCheckCode(String jsonStr) {
        BookCheckCodeResp httpResp = null;

        try {
            httpResp = new BookCheckCodeResp();
            JSONObject jsonObject = new JSONObject(jsonStr);

            httpResp.setIsSuccessful((Integer) jsonObject.get("IsSuccess"));
            httpResp.setMessage(jsonObject.getString("Message"));
            // BookingId may be a number or a string in the JSON; a value of 1024 is stored as
            // "1024".
            httpResp.setBookingId(String.valueOf(jsonObject.getString("BookingId")));
            return httpResp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Does not parse JSON at all; it only decides success by searching the raw text for a fixed
     * success phrase. The whole response is logged at error level before the check.
     */
    public static HttpResp httpResponseParsor01(String jsonStr) {
        HttpResp httpResp = null;
        Log.e("httpResponseParsor", "httpResponseParsor" + jsonStr);
        try {
            httpResp = new HttpResp();

            // A plain substring test, so the phrase anywhere in the text, even inside another
            // field, counts as success. The failure branch always substitutes its own fixed
            // message and ignores the server's. A null jsonStr throws here and is turned into null
            // by the catch.
            if (jsonStr.contains("提交成功")) {
                httpResp.setIsSuccessful(1);
                httpResp.setMessage("");
            } else {
                httpResp.setIsSuccessful(0);
                httpResp.setMessage("提交失败");
            }
            return httpResp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the boxed Boolean held under Value, or null when the text is malformed or Value is
     * missing or not boolean-like. Callers must null-check before unboxing.
     */
    public static Boolean httpResponseParsor02(String jsonStr) {
        JSONObject jsonObject;
        boolean displayFlag;

        try {
            jsonObject = new JSONObject(jsonStr);

            // getBoolean also accepts the strings "true" and "false", so {"Value":"true"} yields
            // true.
            displayFlag = jsonObject.getBoolean("Value");
            return displayFlag;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one IfShowBusinessTypeInfo per Data element, taking Key, Value and Remark. The result
     * is null both for any failure and when IsSuccess is not 1 or Data is empty, so callers cannot
     * tell an empty list from an error.
     */
    public static List<IfShowBusinessTypeInfo> HttpResonpseParsorShowBusiness(
            String jsonString) {

        try {
            List<IfShowBusinessTypeInfo> list = new ArrayList<IfShowBusinessTypeInfo>();
            // The text is parsed once for the flag and again for Data; both parses see the same
            // string, so the results agree.
            if (new JSONObject(jsonString).getInt("IsSuccess") == 1) {
                JSONArray jsArray = new JSONObject(jsonString)
                        .getJSONArray("Data");
                for (int i = 0; i < jsArray.length(); i++) {
                    IfShowBusinessTypeInfo typeInfo = new IfShowBusinessTypeInfo();
                    // The cast needs each Data element to be an object; a bare value raises
                    // ClassCastException and the whole call returns null.
                    JSONObject jsonObject = (JSONObject) jsArray.get(i);
                    typeInfo.setTyepKey(jsonObject.getString("Key"));
                    typeInfo.setValue(jsonObject.getBoolean("Value"));
                    typeInfo.setTypeTitle(jsonObject.getString("Remark"));
                    list.add(typeInfo);
                }
                // Falls through to the final return null when the list is empty, so
                // {"IsSuccess":1,"Data":[]} returns null.
                if (!list.isEmpty()) {
                    return list;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Reads five required top-level keys, including two integer flags and a Url, with no branch on
     * IsSuccess. A failure body that lacks IsInsurance or Url therefore returns null rather than a
     * populated failure object.
     */
    public static WhetherInsuranceInfo jsonToInsuranceInfo(String jsonStr) {
        JSONObject jsonObject;
        WhetherInsuranceInfo whetherInsuranceInfo = null;

        try {
            whetherInsuranceInfo = new WhetherInsuranceInfo();
            jsonObject = new JSONObject(jsonStr);
            whetherInsuranceInfo.setIsSuccessful(jsonObject.getInt("IsSuccess"));
            whetherInsuranceInfo.setMessage(jsonObject.getString("Message"));
            // IsInsurance and VehicleTaxFlag go through getInt, so numeric strings such as "1" are
            // accepted while JSON null throws and nulls the result.
            whetherInsuranceInfo.setIsinsurance(jsonObject.getInt("IsInsurance"));
            whetherInsuranceInfo.setVehicleTaxFlag(jsonObject
                    .getInt("VehicleTaxFlag"));
            whetherInsuranceInfo.setUrl(jsonObject.getString("Url"));
            return whetherInsuranceInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Copies IsSuccess, ErrorCode and Message without branching; all three must be present, even
     * on success, or the result is null.
     */
    public static RegisterOnlyData jsonRegisterOnlyData(String jsonStr) {
        JSONObject jsonObject;
        RegisterOnlyData registerOnlyData = null;

        try {
            registerOnlyData = new RegisterOnlyData();
            jsonObject = new JSONObject(jsonStr);
            registerOnlyData.setIsSuccess(jsonObject.getInt("IsSuccess"));
            registerOnlyData.setErrorCode(jsonObject.getString("ErrorCode"));
            registerOnlyData.setMessage(jsonObject.getString("Message"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return registerOnlyData;
    }



    /**
     * On IsSuccess 1 copies Message plus the DriverImgUrl image link into picUrl. Any other flag
     * value is stored as 0 with only Message, so DriverImgUrl is needed only on success.
     */
    public static HttpResp jsonDriverInfoHttpResp(String jsonStr) {
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(jsonStr);
            HttpResp httpResp = new HttpResp();
            // Because this branch only runs when the flag is 1, setting it from getInt again
            // always stores 1.
            if (jsonObject.getInt("IsSuccess") == 1) {
                httpResp.setIsSuccessful(jsonObject.getInt("IsSuccess"));
                httpResp.setMessage(jsonObject.getString("Message"));

                httpResp.setPicUrl(jsonObject.getString("DriverImgUrl"));
            } else {
                httpResp.setIsSuccessful(0);

                httpResp.setMessage(jsonObject.getString("Message"));
            }

            return httpResp;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same shape as jsonDriverInfoHttpResp, but a success carries three image links: front, back
     * and the hand-held one, which go into picUrl, picBackUrl and picHanderUrl. All three keys are
     * required only when IsSuccess is 1.
     */
    public static HttpResp jsonUserInfoHttpResp(String jsonStr) {
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(jsonStr);
            HttpResp httpResp = new HttpResp();
            if (jsonObject.getInt("IsSuccess") == 1) {
                httpResp.setIsSuccessful(jsonObject.getInt("IsSuccess"));
                httpResp.setMessage(jsonObject.getString("Message"));

                httpResp.setPicUrl(jsonObject.getString("PapersFrontImgUrl"));
                httpResp.setPicBackUrl(jsonObject.getString("PapersBackImgUrl"));
                httpResp.setPicHanderUrl(jsonObject
                        .getString("HoldPapersImgUrl"));
            } else {
                httpResp.setIsSuccessful(0);

                httpResp.setMessage(jsonObject.getString("Message"));
            }

            return httpResp;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Central entry point for the enum-selected parsers. The string is parsed once here and each
     * parser works on the resulting JSONObject. Malformed text, a null respDataType, an unhandled
     * runtime exception inside a parser, or a parser that itself returns null all end with a null
     * return. Callers that need the subtype cast the result, for example to NewsHttpResp for
     * HOME_HEAD_NEWS.
     */
    public static HttpResp httpResponseParsor(String jsonStr,
                                              HttpRespEntityType respDataType) {
        HttpResp resp = null;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Switching on a null enum throws NullPointerException, which the catch below absorbs,
            // so resp stays null.
            switch (respDataType) {
                case ALL_BINDING_STATUS:
                    resp = parseAllBindingStatusHttpResp(jsonObject);
                    break;
                case PER_USER_APPROVAL:
                    resp = parsePerUserHttpResp(jsonObject);
                    break;
                case EXAMINEE_APPROVAL:
                    resp = parseExamInfoHttpResp(jsonObject);
                    break;
                case DRIVER_LICENCE_APPROVAL:
                    resp = parseBindDrivingLicenceHttpResp(jsonObject);
                    break;
                case VEHICLE_BINDING_STATUS:
                    resp = parseBindVehicleHttpResp(jsonObject);
                    break;
                case USER_DEEP_FETCH:
                    resp = parseUserDeepFetchHttpResp(jsonObject);
                    break;
                case BOOKING_CAP:
                    resp = parseBookingCapHttpResp(jsonObject);
                    break;
                case BOOKABLE_TIME:
                    resp = parseBookableTimeHttpResp(jsonObject);
                    break;
                case HOME_HEAD_NEWS:
                    resp = parseHomeHeadNewsHttpResp(jsonObject);
                    break;
                case CLAUSE_INFO:
                    resp = paseClauseInfo(jsonObject);
                    break;
                case USER_INFORMATION:
                    resp = parseUserInformationHttpResp(jsonObject);
                    break;
                case FEED_BACK_TYPES:
                    resp = parseFeedBackTypesResp(jsonObject);
                    break;
                case SIMPLE_HTTPRESP:
                    resp = simlpleHttpResp(jsonObject);
                    break;
                case GET_VEHILCE_INFO:
                    resp = parseVehicleInfo(jsonObject);
                    break;
                case GET_DRIVER_INFO:
                    resp = parseGetDriverInfo(jsonObject);
                    break;
                case GET_PERSON_INFO:
                    resp = parseGetPersonInfo(jsonObject);
                    break;
                case GET_BussinessINFO:
                    resp = parseGETBussiness(jsonObject);
                    break;
                case GET_InformationPush:
                    resp = pushInformation(jsonObject);
                    break;
                case GET_VehicleCount:
                    resp = parseGetVehicleCount(jsonObject);
                    break;
                case GET_MODIFYPHONE:
                    resp = parseUserModifyPhone(jsonObject);
                    break;
                // Reached only by a constant that has no case; resp stays null.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Keeps only the status. On success ErrorCode and Message are forced to empty strings whatever
     * the server sent; on failure both keys must exist or the result is null.
     */
    private static HttpResp simlpleHttpResp(JSONObject jsonObject) {
        HttpResp simpleHttpResp = new HttpResp();
        try {
            // A missing IsSuccess throws here and is caught below, so the method returns null
            // rather than propagating.
            if (jsonObject.getInt("IsSuccess") == 1) {
                simpleHttpResp.setIsSuccessful(1);
                simpleHttpResp.setErrorCode("");
                simpleHttpResp.setMessage("");
            } else {
                simpleHttpResp.setIsSuccessful(0);
                simpleHttpResp.setErrorCode(jsonObject.getString("ErrorCode"));
                simpleHttpResp.setMessage(jsonObject.getString("Message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            simpleHttpResp = null;
        }
        return simpleHttpResp;
    }

    /**
     * Public and reusable with an already parsed object; a null argument gives null at once. On
     * success every Data element must be an object with an integer FeedBackTypeId and a
     * FeedBackTypeName, or the whole result is null.
     */
    public static HttpResp parseFeedBackTypesResp(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        try {
            FeedBackTypesInfoHttpResp httpResp = new FeedBackTypesInfoHttpResp();

            // The failure branch requires both ErrorCode and Message, the success branch only
            // Message.
            if (jsonObject.getInt("IsSuccess") == 1) {
                httpResp.setIsSuccessful(1);
                httpResp.setErrorCode("");
                httpResp.setMessage(jsonObject.getString("Message"));

                JSONArray jArray = jsonObject.getJSONArray("Data");
                if (jArray != null) {
                    ArrayList<FeedBackTypesInfo> feedBackTypesInfos = new ArrayList<FeedBackTypesInfo>();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        if (jObject != null) {
                            FeedBackTypesInfo info = new FeedBackTypesInfo();
                            info.setFeedBackTypeId(jObject.getInt("FeedBackTypeId"));
                            info.setFeedBackTypeName(jObject.getString("FeedBackTypeName"));
                            feedBackTypesInfos.add(info);
                        }
                    }
                    // An empty Data array is stored as a null list rather than an empty one, so
                    // consumers must null-check mFeedBackTypesList.
                    if (feedBackTypesInfos.isEmpty()) feedBackTypesInfos = null;
                    httpResp.mFeedBackTypesList = feedBackTypesInfos;
                }
            } else {
                httpResp.setIsSuccessful(0);
                httpResp.setErrorCode(jsonObject.getString("ErrorCode"));
                httpResp.setMessage(jsonObject.getString("Message"));
            }

            return httpResp;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The outer object carries the real response as a string under ResultData. That string is
     * passed through AESHelper.decrypt, and the output is parsed as the inner JSON that holds the
     * status. Any failure in decryption or parsing returns null.
     */
    private static HttpResp parseUserModifyPhone(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        HttpResp httpResp;
        try {
            String returnData = AESHelper.decrypt(jsonObject
                    .getString("ResultData"));
            JSONObject returnjsonObject = new JSONObject(returnData);
            httpResp = new HttpResp();

            // Both branches read the same keys and differ only in the stored flag; ErrorCode is
            // required even on success.
            if (returnjsonObject.getInt("IsSuccess") == 1) {
                httpResp.setIsSuccessful(1);
                httpResp.setErrorCode(returnjsonObject.getString("ErrorCode"));
                httpResp.setMessage(returnjsonObject.getString("Message"));
            } else {
                httpResp.setIsSuccessful(0);
                httpResp.setErrorCode(returnjsonObject.getString("ErrorCode"));
                httpResp.setMessage(returnjsonObject.getString("Message"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return httpResp;
    }

    /**
     * Uses the same ResultData decryption step as parseUserModifyPhone, then fills a
     * UserInformation, which the dispatcher returns as an HttpResp. On success every key read from
     * Data is required, so one absent field returns null for the whole profile.
     */
    private static UserInformation parseUserInformationHttpResp(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        UserInformation user;
        try {
            // A missing ResultData key throws JSONException; a decryption failure of another type
            // is caught by the second handler, so both end in null.
            String returnData = AESHelper.decrypt(jsonObject
                    .getString("ResultData"));
            JSONObject returnjsonObject = new JSONObject(returnData);
            user = new UserInformation();

            // The failure branch needs ErrorCode and Message in the decrypted object; the success
            // branch clears ErrorCode and copies Message.
            if (returnjsonObject.getInt("IsSuccess") == 1) {
                user.setIsSuccessful(1);
                user.setErrorCode("");
                user.setMessage(returnjsonObject.getString("Message"));

                JSONObject jData = returnjsonObject.getJSONObject("Data");
                if (jData != null) {
                    user.setAccount(jData.getString("UserName"));
                    user.setEmail(jData.getString("Email"));
                    user.setUserName(jData.getString("NameOnId"));
                    user.setCredentials(jData.getString("PapersTypeName"));
                    user.setCredentialsNumber(jData.getString("PapersNumber"));
                    user.setBloodType(jData.getString("BloodTypeName"));
                    user.setPhoneNumber(jData.getString("TelephoneNumber"));
                    user.setProvince(jData.getString("ProvinceName"));
                    user.setCity(jData.getString("CityName"));
                    user.setArea(jData.getString("SubdivisionName"));
                    user.setAddress(jData.getString("Address"));
                    user.setContactName(jData.getString("LinkmanName"));
                    user.setContactPhone(jData.getString("LinkmanTelephone"));
                    user.setRelationship(jData.getString("Relation"));
                    // BindingStateId is read as text and then parsed, so a JSON 2 or "2" both give
                    // 2. A JSON null becomes "null", and the NumberFormatException it causes is
                    // caught, which nulls the whole result.
                    user.setUserStatusID(Integer.parseInt(jData
                            .getString("BindingStateId")));
                    user.setFrontphoto(jData.getString("PapersFrontImgUrl"));
                    user.setNegativephoto(jData.getString("PapersBackImgUrl"));
                    user.setOneselfPhoto(jData.getString("HoldPapersImgUrl"));
                    user.setPassPort(jData.getString("PassPort"));
                    user.setPostCode(jData.getString("PostCode"));
                    user.setFixedTelephone(jData.getString("FixedTelephone"));
                    user.setContactAddress(jData.getString("ContactAddress"));
                    user.setContactAddressPostCode(jData.getString("ContactAddressPostCode"));
                    user.setDefaultReceiveAddress(jData.getString("DefaultReceiveAddress"));
                    user.setDefaultSendAddress(jData.getString("DefaultSendAddress"));
                }
            } else {
                user.setIsSuccessful(0);
                user.setErrorCode(returnjsonObject.getString("ErrorCode"));
                user.setMessage(returnjsonObject.getString("Message"));
            }

            return user;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the other parsers, this one reads lowercase keys: data, success as a boolean, and
     * message. The news list is filled from data.Items. Only JSONException is caught here; a null
     * argument would throw NullPointerException, which escapes to the dispatcher's catch.
     */
    private static HttpResp parseHomeHeadNewsHttpResp(JSONObject jsonObject) {
        try {
            NewsHttpResp newsHttpResp = new NewsHttpResp();

            // data is required even when success is false, so a failure body without it returns
            // null.
            JSONObject jData = jsonObject.getJSONObject("data");
            if (jData != null) {
                if (jData.getJSONArray("Items") != null
                        && jData.getJSONArray("Items").length() > 0) {
                    // The list assigned here is replaced a few lines later, so mNews stays set
                    // only when Items is non-empty.
                    newsHttpResp.mNews = new ArrayList<News>();
                    ArrayList<News> newsArray = new ArrayList<News>();

                    for (int i = 0; i < jData.getJSONArray("Items").length(); i++) {
                        JSONObject Jnews = jData.getJSONArray("Items")
                                .getJSONObject(i);
                        // Each item must carry all fourteen fields with matching types; for
                        // example, a string Title for Id 5 still works, but a missing CommentCount
                        // throws and discards every item.
                        if (Jnews != null) {
                            News news = new News();
                            news.setID(Jnews.getInt("Id"));
                            news.setTitle(Jnews.getString("Title"));
                            news.setSummary(Jnews.getString("Summary"));
                            news.setContent(Jnews.getString("Content"));
                            news.setViewCount(Jnews.getInt("ViewCount"));
                            news.setImageUrl(Jnews.getString("ImageUrl"));
                            news.setMiniImageUrl(Jnews.getString("MiniImageUrl"));
                            news.setSource(Jnews.getString("Source"));
                            news.setHeadLine(Jnews.getBoolean("IsHeadline"));
                            news.setEnableComment(Jnews.getBoolean("EnableComment"));
                            news.setCommentCount(Jnews.getInt("CommentCount"));
                            news.setAuthor(Jnews.getString("Author"));
                            news.setCreateOn(Jnews.getString("CreateOn"));
                            news.setCategoryID(Jnews.getInt("CategoryId"));
                            newsArray.add(news);
                        }
                    }
                    // If every element was skipped, mNews ends up null, not empty.
                    if (newsArray.isEmpty())
                        newsArray = null;
                    newsHttpResp.mNews = newsArray;
                }
            }

            int isSuccess = 0;
            // success is a boolean mapped onto the integer flag: true becomes 1 and false becomes
            // 0.
            if (jsonObject.getBoolean("success")) {
                isSuccess = 1;
            }
            newsHttpResp.setIsSuccessful(isSuccess);
            newsHttpResp.setMessage(jsonObject.getString("message"));
            return newsHttpResp;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the list of bookable times from TimeCodes, each a BookTime string plus an integer
     * BookDay. TimeCodes is required regardless of IsSuccess, so a failure body without it returns
     * null. Any exception is caught.
     */
    private static HttpResp parseBookableTimeHttpResp(JSONObject json) {
        try {
            if (json != null) {
                BookableTimeHttpResp resp = new BookableTimeHttpResp();

                // A missing TimeCodes key throws and is caught, returning null rather than a
                // response with an empty list.
                JSONArray jArray = json.getJSONArray("TimeCodes");
                if (jArray != null) {
                    ArrayList<BookingDayTimeHttpResp> timeList = new ArrayList<BookingDayTimeHttpResp>();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jTime = jArray.getJSONObject(i);
                        if (jTime != null) {
                            BookingDayTimeHttpResp time = new BookingDayTimeHttpResp();
                            time.setBookTime(jTime.getString("BookTime"));
                            time.setBookDay(jTime.getInt("BookDay"));
                            timeList.add(time);
                        }
                    }
                    // An empty TimeCodes array leaves mTimeCodes null.
                    if (timeList.isEmpty())
                        timeList = null;
                    resp.mTimeCodes = timeList;
                }

                // The raw flag is stored unchanged, so a value such as 2 passes through as 2
                // rather than being normalised.
                resp.setIsSuccessful(json.getInt("IsSuccess"));
                resp.setMessage(json.getString("Message"));
                return resp;
            }

            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On IsSuccess 1 reads remaining capacity per centre from AllCaps, each element holding
     * integer CentreId and RemainingCap. Otherwise it returns a failure object with Message only.
     * A null argument returns null without building anything.
     */
    private static HttpResp parseBookingCapHttpResp(JSONObject json) {
        if (json != null) {
            try {
                BookingCapHttpResp resp = new BookingCapHttpResp();
                if (json.getInt("IsSuccess") == 1) {
                    // An explicit JSON null under AllCaps reads as "null" and skips the list,
                    // leaving capList unset. The key itself must still be present, because an
                    // absent key yields "" and then getJSONArray throws.
                    if (json.optString("AllCaps") != null
                            && !json.optString("AllCaps").equals("null")) {
                        JSONArray jArray = json.getJSONArray("AllCaps");
                        if (jArray != null) {
                            ArrayList<CapItemHttpResp> bookingCaps = new ArrayList<CapItemHttpResp>();
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jCap = jArray.getJSONObject(i);
                                if (jCap != null) {
                                    CapItemHttpResp cap = new CapItemHttpResp();
                                    cap.setCentreId(jCap.getInt("CentreId"));
                                    cap.setRemainingCap(jCap.getInt("RemainingCap"));
                                    bookingCaps.add(cap);
                                }
                            }
                            // An empty array is stored as a null capList.
                            if (bookingCaps.isEmpty())
                                bookingCaps = null;
                            resp.capList = bookingCaps;
                        }
                    }

                    // This branch only runs when the flag is 1, so 1 is what gets stored.
                    resp.setIsSuccessful(json.getInt("IsSuccess"));
                    resp.setMessage(json.getString("Message"));
                    return resp;
                } else {
                    resp.setIsSuccessful(0);
                    resp.setMessage(json.getString("Message"));
                    return resp;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Builds a BaseConfigInfo from the Data array of Key and Url pairs, mapping each known Key to
     * one URL field. Empty or null text returns null before any parsing, and a missing Data array
     * returns null.
     */
    public static BaseConfigInfo jsonToBaseConfigInfo(String jsonStr) {
        BaseConfigInfo baseConfigInfo = null;
        JSONObject jsonObject = null;

        try {
            // TextUtils.isEmpty covers both null and "", so neither reaches the JSONObject
            // constructor.
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }

            JSONArray jDataArray;
            jsonObject = new JSONObject(jsonStr);
            jDataArray = jsonObject.getJSONArray("Data");

            baseConfigInfo = new BaseConfigInfo();
            for (int i = 0; i < jDataArray.length(); i++) {
                JSONObject jObject = jDataArray.getJSONObject(i);
                if (jObject != null) {
                    // Keys are matched exactly and case-sensitively; unknown keys are ignored and
                    // a repeated key overwrites the earlier URL. For example, Data of
                    // [{"Key":"base","Url":"a"},{"Key":"x","Url":"b"},{"Key":"base","Url":"c"}]
                    // leaves baseUrl "c" and the other fields unset. Every element still needs a
                    // Key, or the whole result is null.
                    if (((String) jObject.getString("Key")).equals("base")) {
                        baseConfigInfo.setBaseUrl(jObject.getString("Url"));
                    } else if (((String) jObject.getString("Key"))
                            .equals("fenxiang")) {
                        baseConfigInfo.setSocialSharingUrl(jObject
                                .getString("Url"));
                    } else if (((String) jObject.getString("Key"))
                            .equals("dadi")) {
                        baseConfigInfo.setDadiUrl(jObject.getString("Url"));
                    } else if (((String) jObject.getString("Key"))
                            .equals("zhifubao")) {
                        baseConfigInfo.setZhifubaoUrl(jObject.getString("Url"));
                    } else if (((String) jObject.getString("Key"))
                            .equals("downLoadApk")) {
                        baseConfigInfo.setDownLoadApkUrl(jObject
                                .getString("Url"));
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return baseConfigInfo;
    }

    /**
     * Reads FileName, Url and the boolean AppIsPlay from the Data object into an AdImageInfo.
     * There is no IsSuccess check; a missing Data or any missing field returns null.
     */
    public static AdImageInfo jsonToAdImageInfo(String jsonStr) {
        AdImageInfo adImageInfo = null;
        JSONObject jsonObject;

        try {
            adImageInfo = new AdImageInfo();
            jsonObject = new JSONObject(jsonStr);

            // getJSONObject throws when Data is absent or JSON null, so a null result also covers
            // an empty advert response.
            JSONObject jData = jsonObject.getJSONObject("Data");
            if (jData != null) {
                adImageInfo.setPictureName(jData.getString("FileName"));
                adImageInfo.setDownloadUrl(jData.getString("Url"));
                adImageInfo.setIsNeedToShowPicture(jData.getBoolean("AppIsPlay"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return adImageInfo;
    }

    /**
     * Copies four date and status strings from the VehicleInfo object, with no status check.
     * ScrappedDate fills the retirement date and LastSearchDate the last query date. Any missing
     * key returns null.
     */
    public static VehicleLicenseQueryResult jsonToQueryVehicleLicenseInfo(String jsonStr) {
        VehicleLicenseQueryResult vehicleLicenseQueryResult = null;
        JSONObject jsonObject;

        try {
            vehicleLicenseQueryResult = new VehicleLicenseQueryResult();
            jsonObject = new JSONObject(jsonStr);

            // Field values are read with getString, so JSON nulls arrive as the text "null" rather
            // than as Java null.
            JSONObject jData = jsonObject.getJSONObject("VehicleInfo");
            vehicleLicenseQueryResult.setVehicleStatus(jData
                    .getString("VehicleStatus"));
            vehicleLicenseQueryResult.setInspectionDate(jData
                    .getString("InspectionDate"));
            vehicleLicenseQueryResult.setRetirementDate(jData
                    .getString("ScrappedDate"));
            vehicleLicenseQueryResult.setLastQueryDate(jData
                    .getString("LastSearchDate"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return vehicleLicenseQueryResult;
    }

    /**
     * Copies the DriverLicenceInfo object into a DrivingLicenseQueryResult, renaming server keys:
     * for example ReplacementDate becomes the invalid date and ClearDate the point-reset date.
     * Every key is required, and there is no status check.
     */
    public static DrivingLicenseQueryResult jsonToQueryDrivingLicenseInfo(String jsonStr) {
        DrivingLicenseQueryResult drivingLicenseQueryResult = null;
        JSONObject jsonObject;

        try {
            drivingLicenseQueryResult = new DrivingLicenseQueryResult();
            jsonObject = new JSONObject(jsonStr);

            JSONObject jData = jsonObject.getJSONObject("DriverLicenceInfo");
            drivingLicenseQueryResult.setDriverNumber(jData
                    .getString("DriverLicenceNumber"));
            drivingLicenseQueryResult.setLicensingStatus(jData
                    .getString("DriverLicenceStatus"));
            // CumulativeScores goes through getInt, so 6 and "6" both give 6, while a JSON null
            // throws and the method returns null.
            drivingLicenseQueryResult.setTotalDemeritPoints(jData
                    .getInt("CumulativeScores"));

            drivingLicenseQueryResult.setLicensingInvalidDate(jData
                    .getString("ReplacementDate"));
            drivingLicenseQueryResult.setSubmitPhysicalDate(jData
                    .getString("ExperienceDate"));
            // IsFactual and IsQualifications must be booleans or the strings "true" or "false".
            drivingLicenseQueryResult.setIsNeedVerify(jData
                    .getBoolean("IsFactual"));
            drivingLicenseQueryResult.setVerifyDate(jData
                    .getString("FactualDate"));
            drivingLicenseQueryResult
                    .setIsSchoolBusEligibility(jData
                            .getBoolean("IsQualifications"));
            drivingLicenseQueryResult.setInitPointDate(jData
                    .getString("ClearDate"));
            drivingLicenseQueryResult.setLastQueyDate(jData
                    .getString("LastSearchDate"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return drivingLicenseQueryResult;
    }

    /**
     * Reads three per-category binding states and a per-vehicle list from the AllBindingStatus
     * object. Each state defaults to 0 and is overwritten only when the value is neither JSON null
     * nor an empty string. Only JSONException is caught here; the dispatcher handles other
     * exceptions.
     */
    private static AllBindingStatusHttpResp parseAllBindingStatusHttpResp(JSONObject jsonObject) {
        AllBindingStatusHttpResp allBindingStatusHttpResp;
        try {
            allBindingStatusHttpResp = new AllBindingStatusHttpResp();
            JSONObject jData = jsonObject.getJSONObject("AllBindingStatus");

            if (jData != null) {
                // The default of 0 is what consumers see for a null or empty state, so 0 doubles
                // as "not set".
                allBindingStatusHttpResp.setPerBindingStatus(0);
                if (jData.get("PerBindingStatus") != null && !jData.get("PerBindingStatus").toString().equals("null") && !jData.get("PerBindingStatus").toString().equals(""))
                    allBindingStatusHttpResp.setPerBindingStatus((Integer) jData.get("PerBindingStatus"));

                allBindingStatusHttpResp.setDriverBindingStatus(0);
                if (jData.get("DriverBindingStatus") != null && !jData.get("DriverBindingStatus").toString().equals("null") && !jData.get("DriverBindingStatus").toString().equals(""))
                    allBindingStatusHttpResp.setDriverBindingStatus(jData.getInt("DriverBindingStatus"));

                allBindingStatusHttpResp.setExamineeBindingStatus(0);
                if (jData.get("ExamineeBindingStatus") != null && !jData.get("ExamineeBindingStatus").toString().equals("null") && !jData.get("ExamineeBindingStatus").toString().equals(""))
                    allBindingStatusHttpResp.setExamineeBindingStatus(jData.getInt("ExamineeBindingStatus"));

                // VehicleBindingStatus must exist and be an array, even an empty one, or the whole
                // result is null.
                JSONArray jArr = jData.getJSONArray("VehicleBindingStatus");
                ArrayList<VehicleBindingStatus> vehicleBindingStatusList = new ArrayList<VehicleBindingStatus>();

                if (jArr != null) {
                    for (int i = 0; i < jArr.length(); i++) {
                        VehicleBindingStatus vehicleBindingStatus = new VehicleBindingStatus();

                        vehicleBindingStatus.setPlateNumber("");
                        // A JSON null plate reads as "null" and is replaced by the empty string
                        // set just above.
                        if(jArr.getJSONObject(i).getString("PlateNumber") != null && !jArr.getJSONObject(i).getString("PlateNumber").equals("null"))
                            vehicleBindingStatus.setPlateNumber(jArr.getJSONObject(i)	.getString("PlateNumber"));

                        vehicleBindingStatus.setBindingStateId(0);
                        // An integer state of 3 reads as "3" and passes, while JSON null or ""
                        // keeps the 0 default. A non-numeric string passes the guard but then
                        // makes getInt throw.
                        if (jArr.getJSONObject(i).getString("BindingStateId") != null && !jArr.getJSONObject(i).getString("BindingStateId").equals("null") && !jArr.getJSONObject(i).getString("BindingStateId").equals(""))
                            vehicleBindingStatus.setBindingStateId(jArr.getJSONObject(i).getInt("BindingStateId"));

                        vehicleBindingStatusList.add(vehicleBindingStatus);
                    }

                }

                // The list is handed over only when it has at least one vehicle, so an empty array
                // leaves the field at whatever the response class initialises it to.
                if (!vehicleBindingStatusList.isEmpty())
                    allBindingStatusHttpResp.setVehicleBindingStatusList(vehicleBindingStatusList);

            }

            // Read last, so a body with AllBindingStatus but no IsSuccess or Message still ends in
            // null.
            allBindingStatusHttpResp.setIsSuccessful(jsonObject.getInt("IsSuccess"));
            allBindingStatusHttpResp.setMessage(jsonObject.getString("Message"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return allBindingStatusHttpResp;
    }

    /**
     * On success reads Title and Content from Data; on failure stores flag 0 and Message only. A
     * missing IsSuccess, Message or, on success, Data, returns null.
     */
    private static BookingClauseInfo paseClauseInfo(JSONObject jsonObject) {
        BookingClauseInfo clauseInfo = new BookingClauseInfo();
        try {
            if (jsonObject.getInt("IsSuccess") == 1) {
                JSONObject jData = jsonObject.getJSONObject("Data");
                if (jData != null) {
                    clauseInfo.setTitle(jData.getString("Title"));
                    clauseInfo.setContent(jData.getString("Content"));
                }
                // Only reached when the flag is 1, so 1 is stored here.
                clauseInfo.setIsSuccessful(jsonObject.getInt("IsSuccess"));
                clauseInfo.setMessage(jsonObject.getString("Message"));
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
     * Reads six approval flags and their notes for a driving licence binding from Data. Data and
     * all twelve of its keys are required whatever IsSuccess says, so a failure body without Data
     * returns null instead of a failed response.
     */
    private static BindingDriverLicenceHttpResp parseBindDrivingLicenceHttpResp(JSONObject jsonObject) {
        BindingDriverLicenceHttpResp driverHttpResp = new BindingDriverLicenceHttpResp();
        try {
            // getJSONObject throws rather than returning null, so a missing Data goes straight to
            // the catch.
            JSONObject jData = jsonObject.getJSONObject("Data");
            if (jData != null) {
                driverHttpResp.setIsNumberApproved(jData.getBoolean("IsNumber"));
                driverHttpResp.setNumberNote(jData.getString("NumberNote"));
                driverHttpResp.setIsDocIdApproved(jData.getBoolean("IsDocId"));
                driverHttpResp.setDocIdNote(jData.getString("DocIdNote"));
                driverHttpResp.setIsValidDateApproved(jData.getBoolean("IsValidDate"));
                driverHttpResp.setValidDateNote(jData.getString("ValidDateNote"));
                driverHttpResp.setIsValidDateOverApproved(jData	.getBoolean("IsValidDateOver"));
                driverHttpResp.setValidDateOverNote(jData.getString("ValidDateOverNote"));
                driverHttpResp.setIsTypeId1Approved(jData.getBoolean("IsTypeId1"));
                driverHttpResp.setTypeIdNote1(jData.getString("TypeId1Note"));
                driverHttpResp.setPicNote(jData.getString("PicNote"));
                driverHttpResp.setIsPicApproved(jData.getBoolean("IsPic"));
            }

            driverHttpResp.setIsSuccessful(jsonObject.getInt("IsSuccess"));
            driverHttpResp.setMessage(jsonObject.getString("Message"));
        } catch (JSONException e) {
            driverHttpResp = null;
            e.printStackTrace();
        }
        return driverHttpResp;
    }

    /**
     * Same pattern as parseBindDrivingLicenceHttpResp for a vehicle binding: nine flag and note
     * pairs from Data. The two picture pairs come from IsVehiclePic12 and IsVehiclePic34 and their
     * notes. Every key is required even when IsSuccess is not 1.
     */
    private static VehicleApproval parseBindVehicleHttpResp(JSONObject jsonObject) {
        VehicleApproval vehicleApproval;
        try {
            vehicleApproval = new VehicleApproval();
            JSONObject jArr = jsonObject.getJSONObject("Data");

            if (jArr != null) {
                vehicleApproval.setIsPlateNumberApproved(jArr.getBoolean("IsPlateNumber"));
                vehicleApproval.setPlateNumberNote(jArr.getString("PlateNumberNote"));
                vehicleApproval.setIsNoPlateTypeIdApproved(jArr.getBoolean("IsNoPlateTypeId"));
                vehicleApproval.setPlateTypeNote(jArr.getString("NoPlateTypeIdNote"));
                vehicleApproval.setIsVehicleUsageTypeIdApproved(jArr.getBoolean("IsVehicleUsageTypeId"));
                vehicleApproval.setVehicleUseNote(jArr.getString("VehicleUsageTypeIdNote"));
                vehicleApproval.setIsRegoDateApproved(jArr.getBoolean("IsRegoDate"));
                vehicleApproval.setRegoDateNote(jArr.getString("RegoDateNote"));
                vehicleApproval.setIsVehiclePic1Approved(jArr.getBoolean("IsVehiclePic12"));
                vehicleApproval.setVehiclePicNote1(jArr.getString("VehiclePic12Note"));
                vehicleApproval.setIsVehiclePic2Approved(jArr.getBoolean("IsVehiclePic34"));
                vehicleApproval.setVehiclePicNote2(jArr.getString("VehiclePic34Note"));
                vehicleApproval.setIsVinApproved(jArr.getBoolean("IsVin"));
                vehicleApproval.setVinNote(jArr.getString("VinNote"));
                vehicleApproval.setIsVehicleModelApproved(jArr.getBoolean("IsVehicleModel"));
                vehicleApproval.setVehicleModelNote(jArr.getString("VehicleModelNote"));
                vehicleApproval.setIsEngineIdApproved(jArr.getBoolean("IsEngineId"));
                vehicleApproval.setEngineIdNote(jArr.getString("EngineIdNote"));
            }

            vehicleApproval.setIsSuccessful(jsonObject.getInt("IsSuccess"));
            vehicleApproval.setMessage(jsonObject.getString("Message"));
        } catch (JSONException e) {
            vehicleApproval = null;
            e.printStackTrace();
        }
        return vehicleApproval;
    }

    /**
     * Reads examinee approval flags, notes, an overall Note and an integer Version from
     * ExamineeApproval. That object and all its keys are required regardless of IsSuccess, or the
     * result is null.
     */
    private static ExamineeApprovalHttpResp parseExamInfoHttpResp(JSONObject jsonObject) {
        ExamineeApprovalHttpResp resp;
        try {
            resp = new ExamineeApprovalHttpResp();
            JSONObject jData = jsonObject.getJSONObject("ExamineeApproval");
            if (jData != null) {
                resp.setExamineeApprovalId(jData.getInt("ExamineeApprovalId"));
                resp.setDriverType1Note(jData.getString("DriverType1Note"));
                resp.setDriverType1Approved(jData
                        .getBoolean("IsDriverType1Approved"));
                resp.setUpgrateDriverTypeApproved(jData
                        .getBoolean("IsUpgrateDriverTypeApproved"));
                resp.setApplicationFormPicApproved(jData
                        .getBoolean("IsApplicationFormPicApproved"));
                resp.setProvenSkillsStartDateApproved(jData
                        .getBoolean("IsProvenSkillsStartDateApproved"));
                resp.setDrivingSchoolApproved(jData
                        .getBoolean("IsDrivingSchoolApproved"));
                resp.setUpgrateDriverTypeNote(jData
                        .getString("UpgrateDriverTypeNote"));
                resp.setApplicationFormPicNote(jData
                        .getString("ApplicationFormPicNote"));
                resp.setDrivingSchoolNote(jData.getString("DrivingSchoolNote"));
                resp.setProvenSkillsStartDateNote(jData
                        .getString("ProvenSkillsStartDateNote"));
                resp.setNote(jData.getString("Note"));
                resp.setVersion(jData.getInt("Version"));
            }

            resp.setIsSuccessful(jsonObject.getInt("IsSuccess"));
            resp.setMessage(jsonObject.getString("Message"));
        } catch (JSONException e) {
            resp = null;
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * On IsSuccess 1 reads eight flag and note pairs plus an overall Note from Data. On failure it
     * stores flag 0 and Message only. A missing key in either branch returns null.
     */
    private static PerUserApprovalHttpResp parsePerUserHttpResp(JSONObject jsonObject) {
        PerUserApprovalHttpResp resp;
        try {
            resp = new PerUserApprovalHttpResp();

            if (jsonObject.getInt("IsSuccess") == 1) {
                JSONObject jData = jsonObject.getJSONObject("Data");
                if (jData != null) {
                    resp.setNote(jData.getString("Note"));
                    resp.setIdFrontPicApproved(jData.getBoolean("IsIdFrontPic"));
                    resp.setIdFrontPicNote(jData.getString("IdFrontPicNote"));
                    resp.setIdBackPicApproved(jData.getBoolean("IsIdBackPic"));
                    resp.setIdBackPicNote(jData.getString("IdBackPicNote"));
                    resp.setIdPicApproved(jData.getBoolean("IsIdPic"));
                    resp.setIdPicNote(jData.getString("IdPicNote"));
                    resp.setNameOnIdApproved(jData.getBoolean("IsNameOnId"));
                    resp.setNameOnIdNote(jData.getString("NameOnIdNote"));
                    resp.setNationalIdApproved(jData.getBoolean("IsNationalId"));
                    resp.setNationalIdNote(jData.getString("NationalIdNote"));
                    resp.setMobileApproved(jData.getBoolean("IsMobile"));
                    resp.setMobileNote(jData.getString("MobileNote"));
                    resp.setAddressApproved(jData.getBoolean("IsAddress"));
                    resp.setAddressNote(jData.getString("AddressNote"));
                    resp.setEmailApproved(jData.getBoolean("IsEmail"));
                    resp.setEmailNote(jData.getString("EmailNote"));

                    // The flag is set only after every Data field has been read. On success,
                    // Message is not copied, so consumers get whatever default the class holds.
                    resp.setIsSuccessful(1);
                }
            } else {
                // Any flag other than 1, for example 2, takes this branch and is stored as 0.
                resp.setIsSuccessful(0);
                resp.setMessage(jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            resp = null;
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Assembles the full user record from four sections of one response: the profile, driving
     * licence, examinee record and vehicles. The profile section is required; the other three are
     * optional. Returns null for a null argument or any JSONException.
     */
    private static HttpResp parseUserDeepFetchHttpResp(JSONObject json) {
        try {
            if (json != null) {
                UserDeepFetchHttpResp httpResp = new UserDeepFetchHttpResp();
                // ApiRegisterPerUserVm is required; if it is absent or JSON null, getJSONObject
                // throws and the whole result is null.
                JSONObject jUser = json.getJSONObject("ApiRegisterPerUserVm");
                if (jUser != null) {
                    httpResp.user = new UserInformation();

                    httpResp.user.setAccount(jUser.getString("UserName"));
                    httpResp.user.setUserName(jUser.getString("NameOnId"));
                    // The credential type is stored as the decimal text of the integer
                    // PapersTypeId, so 1 becomes "1".
                    httpResp.user.setCredentials(String.valueOf(jUser.getInt("PapersTypeId")));
                    httpResp.user.setCredentialsNumber(jUser.getString("NationalId"));
                    httpResp.user.setBloodType(jUser.getString("BloodType"));
                    httpResp.user.setPhoneNumber(jUser.getString("Mobile"));
                    httpResp.user.setProvince(jUser.getString("ProvinceName"));
                    httpResp.user.setCity(jUser.getString("CityName"));
                    httpResp.user.setAddress(jUser.getString("Address"));
                    httpResp.user.setEmail(jUser.getString("Email"));
                    httpResp.user.setContactName(jUser.getString("LinkmanName"));
                    httpResp.user.setContactPhone(jUser.getString("Telephone"));
                    httpResp.user.setRelationship(jUser.getString("Relation"));
                } else {
                    httpResp.user = null;
                }

                // This section and the two optional ones below are skipped only for an explicit
                // JSON null, which reads as "null". The key itself must be present, because an
                // absent key reads as "" and then makes getJSONObject throw.
                if (json.optString("DriverLicence") != null
                        && !json.optString("DriverLicence").equals("null")) {
                    JSONObject jDriverLicence = json.getJSONObject("DriverLicence");
                    if (jDriverLicence != null) {
                        httpResp.driverLicence = new DrivingLicenceBaseInfo();

                        httpResp.driverLicence.setDrivingLicenseNumber(jDriverLicence.getString("Number"));
                        httpResp.driverLicence.setFileNumber(jDriverLicence.getString("DocId"));
                        httpResp.driverLicence.setEffectiveDate(jDriverLicence.getString("ValidDate"));
                        httpResp.driverLicence.setIsBound(jDriverLicence.getInt("BindingStateId"));
                        httpResp.driverLicence.setExpirationDate(jDriverLicence.getString("ValidDateOver"));
                        httpResp.driverLicence.setVehicleType(jDriverLicence.getString("TypeId1"));
                        httpResp.driverLicence.setQuasiDrivingType2(jDriverLicence.getString("TypeId2"));
                        httpResp.driverLicence.setQuasiDrivingType3(jDriverLicence.getString("TypeId3"));
                        httpResp.driverLicence.setQuasiDrivingType4(jDriverLicence.getString("TypeId4"));
                    } else {
                        httpResp.driverLicence = null;
                    }
                }

                if (json.optString("Examinee") != null
                        && !json.optString("Examinee").equals("null")) {
                    JSONObject jExam = json.getJSONObject("Examinee");
                    if (jExam != null) {
                        httpResp.exam = new ExamInfo();

                        httpResp.exam.setType(jExam.getString("Type"));
                        httpResp.exam.setApplayType(jExam.getString("UpgrateDriverType"));
                        httpResp.exam.setDrivingType1(jExam.getString("DriverType1"));
                        httpResp.exam.setDrivingType2(jExam.getString("DriverType2"));
                        httpResp.exam.setDrivingType3(jExam.getString("DriverType3"));
                        httpResp.exam.setDrivingType4(jExam.getString("DriverType4"));
                        httpResp.exam.setDrivingSchool(jExam.getString("DrivingSchool"));
                        httpResp.exam.setPassTime(jExam.getString("ProvenSkillsStartDate"));
                        httpResp.exam.setIsBound(jExam.getInt("BindingStateId"));
                    } else {
                        httpResp.exam = null;
                    }
                }

                // Each vehicle element must be an object with every listed key, including an
                // integer BindingStateId; one bad element nulls the whole response.
                if (json.optString("ApiVehicleVms") != null
                        && !json.optString("ApiVehicleVms").equals("null")) {
                    JSONArray jArray = json.getJSONArray("ApiVehicleVms");
                    if (jArray != null) {
                        ArrayList<VehicleLicenseBaseInfo> vehicles = new ArrayList<VehicleLicenseBaseInfo>();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jVehicle = jArray.getJSONObject(i);
                            if (jVehicle != null) {
                                VehicleLicenseBaseInfo vehicle = new VehicleLicenseBaseInfo();

                                vehicle.setIsBound(jVehicle.getInt("BindingStateId"));
                                vehicle.setPlateNumber(jVehicle	.getString("PlateNumber"));
                                vehicle.setPlateType(jVehicle.getString("PlateType"));
                                vehicle.setUseNature(jVehicle.getString("UseNature"));

                                vehicle.setVehicleIdentNumber(jVehicle.getString("Vin"));
                                vehicle.setRegisterDate(jVehicle.getString("RegoDate"));
                                vehicle.setEngineId(jVehicle.getString("EngineId"));
                                vehicle.setVehicleModel(jVehicle.getString("VehicleModel"));
                                vehicle.setInspectionValidDate(jVehicle.getString("InspectionValidDate"));

                                vehicles.add(vehicle);
                            }
                        }

                        // An empty ApiVehicleVms array leaves vehicles null rather than an empty
                        // list.
                        if (vehicles.isEmpty()) {
                            vehicles = null;
                        }
                        httpResp.vehicles = vehicles;
                    }
                }

                // The status is read last, so a body whose sections parse but which lacks
                // IsSuccess or Message still returns null.
                httpResp.setIsSuccessful(json.getInt("IsSuccess"));
                httpResp.setMessage(json.getString("Message"));
                return httpResp;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取提醒消息接口
     *
     * @param jsonObject
     * @return
     */
    public static GetPushInfor pushInformation(JSONObject jsonObject) {
        // Returns null both when the argument is null or IsSuccess is not 1 and when any read
        // fails. A failed reminder request is therefore indistinguishable from a parse error. On
        // success Message is set to the empty string.
        GetPushInfor getPushInfor = new GetPushInfor();
        try {
            // The null check comes first, so the short-circuit keeps getInt from running on a null
            // object.
            if (jsonObject != null && jsonObject.getInt("IsSuccess") == 1) {
                List<InforPush> drivingList = new ArrayList<InforPush>();
                // A JSON null Data leaves an empty list. Each element needs Title, Content and
                // CreateTime, or the whole result becomes null.
                if (jsonObject.optString("Data") != null
                        && !jsonObject.optString("Data").equals("null")) {
                    JSONArray jArr1 = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jArr1.length(); i++) {
                        InforPush inforPush = new InforPush();
                        inforPush.setTitle(jArr1.getJSONObject(i).getString(	"Title"));
                        inforPush.setContent(jArr1.getJSONObject(i).getString("Content"));
                        inforPush.setCreateTime(jArr1.getJSONObject(i).getString("CreateTime"));
                        drivingList.add(inforPush);
                    }
                }
                // Total is required even when Data is null, so {"IsSuccess":1,"Data":null} without
                // Total returns null.
                getPushInfor.setTotal(jsonObject.getInt("Total"));
                getPushInfor.setInforPushs(drivingList);
                getPushInfor.setIsSuccessful(1);
                getPushInfor.setMessage("");
            } else {
                return null;
            }
        } catch (JSONException e) {
            getPushInfor = null;
            e.printStackTrace();
        }
        return getPushInfor;
    }

    /**
     *  查询车辆绑定数量
     *
     * @param jsonObject
     * @return
     */
    public static GetVehiceCount parseGetVehicleCount(JSONObject jsonObject) {
        // On IsSuccess 1 copies the integer counts BindingCount and SystemCount and clears
        // Message. Otherwise it stores flag 0 with the server's Message. A missing key returns
        // null.
        GetVehiceCount getVehiceCount = new GetVehiceCount();
        try {
            // When jsonObject is null the else branch still calls getString on it, and the
            // NullPointerException is not a JSONException. It escapes this method and is caught
            // only by the dispatcher.
            if (jsonObject != null && jsonObject.getInt("IsSuccess") == 1) {
                getVehiceCount.setBindingCount(jsonObject.getInt("BindingCount"));
                getVehiceCount.setSystemCount(jsonObject.getInt("SystemCount"));
                getVehiceCount.setIsSuccessful(1);
                getVehiceCount.setMessage("");
            } else {
                getVehiceCount.setIsSuccessful(0);
                getVehiceCount.setMessage(jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            getVehiceCount = null;
            e.printStackTrace();
        }
        return getVehiceCount;
    }

    /**
     * 获取驾证信息接口
     *
     * @param jsonObject
     * @return
     */
    public static GetDriverInfo parseGetDriverInfo(JSONObject jsonObject) {
        // On success optionally reads the binding state and at most one driving licence; otherwise
        // it stores flag 0 and Message. The drivingList is attached only when DriveInfo is
        // present, so consumers must handle a null list.
        try {
            GetDriverInfo driverInfo = new GetDriverInfo();
            if (jsonObject.getInt("IsSuccess") == 1) {
                // An explicit JSON null DriverState skips the state; a present object must hold an
                // integer BindingStateId.
                if (jsonObject.optString("DriverState") != null
                        && !jsonObject.optString("DriverState").equals("null")) {
                    int BindingStateId = jsonObject.getJSONObject("DriverState").getInt("BindingStateId");
                    driverInfo.setBindingStateId(BindingStateId);
                }
                // The list can hold at most one licence, since DriveInfo is a single object.
                List<DrivingLicenceBaseInfo> drivingList = new ArrayList<DrivingLicenceBaseInfo>();
                if (jsonObject.optString("DriveInfo") != null
                        && !jsonObject.optString("DriveInfo").equals("null")) {
                    JSONObject json = jsonObject.getJSONObject("DriveInfo");
                    DrivingLicenceBaseInfo DriverInfo = new DrivingLicenceBaseInfo();
                    DriverInfo.setDrivingLicenseNumber(json.getString("Number"));
                    DriverInfo.setFileNumber(json.getString("DocId"));
                    DriverInfo.setDrivingLicPhoto(json.getString("DriverImgUrl"));
                    DriverInfo.setEffectiveDate(json.getString("ValidDate"));
                    DriverInfo.setVehicleType(json.getString("TypeName1"));
                    // The server's TypeName2 to TypeName4 are stored into the quasi-driving types
                    // 1 to 3, shifted by one from parseUserDeepFetchHttpResp, which maps TypeId2
                    // to type 2.
                    DriverInfo.setQuasiDrivingType1(json.getString("TypeName2"));
                    DriverInfo.setQuasiDrivingType2(json.getString("TypeName3"));
                    DriverInfo.setQuasiDrivingType3(json.getString("TypeName4"));
                    DriverInfo.setIsBound(json.getInt("BindingStateId"));
                    drivingList.add(DriverInfo);
                    driverInfo.setDrivingList(drivingList);
                }
                driverInfo.setIsSuccessful(1);
            } else {
                driverInfo.setIsSuccessful(0);
                driverInfo.setMessage(jsonObject.getString("Message"));
            }
            return driverInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 个人用户信息接口
     *
     * @param jsonObject
     * @return
     */
    @SuppressLint("NewApi")
    public static GetPersonInfo parseGetPersonInfo(JSONObject jsonObject) {
        // On success reads an optional StateData binding state and an optional InfoData profile,
        // wrapped in a one-element list. On failure it stores flag 0 and Message. Only
        // JSONException is caught, so a NumberFormatException from the parseInt calls reaches the
        // dispatcher, which returns null.
        try {
            GetPersonInfo peInfor = new GetPersonInfo();
            if (jsonObject.getInt("IsSuccess") == 1) {
                // StateData is used only when it is neither JSON null nor empty; the inner
                // BindingStateId then also has to be neither "null" nor empty before parsing. For
                // example, "3" gives 3.
                if (jsonObject.optString("StateData") != null
                        && !jsonObject.optString("StateData").equals("null")
                        && !jsonObject.optString("StateData").isEmpty()) {
                    String BindingStateId = jsonObject.getJSONObject("StateData").getString("BindingStateId");
                    if (BindingStateId != null && !BindingStateId.equals("null") && !BindingStateId.isEmpty()) {
                        peInfor.setBindingStateId(Integer.parseInt(jsonObject.getJSONObject("StateData").getString("BindingStateId")));
                    }
                }
                List<UserInformation> userlist = new ArrayList<UserInformation>();
                if (jsonObject.optString("InfoData") != null
                        && !jsonObject.optString("InfoData").equals("null")) {
                    JSONObject json = jsonObject.getJSONObject("InfoData");
                    UserInformation userInformation = new UserInformation();
                    userInformation.setEmail(json.getString("Email"));
                    userInformation.setUserName(json.getString("NameOnId"));
                    // A JSON null PapersTypeId leaves credentialsID unset. Any other value must be
                    // integer text such as "1".
                    if (!json.getString("PapersTypeId").equals("null")) {
                        userInformation.setCredentialsID(Integer.parseInt(json.getString("PapersTypeId")));
                    }
                    userInformation.setCredentialsNumber(json.getString("PapersNumber"));
                    userInformation.setBloodType(json.getString("BloodTypeName"));
                    userInformation.setPhoneNumber(json.getString("TelephoneNumber"));
                    userInformation.setProvince(json.getString("ProvinceName"));
                    userInformation.setCity(json.getString("CityName"));
                    userInformation.setAddress(json.getString("Address"));
                    userInformation.setContactName(json.getString("LinkmanName"));
                    userInformation.setContactPhone(json.getString("LinkmanTelephone"));
                    userInformation.setRelationship(json.getString("Relation"));
                    userInformation.setFrontphoto(json.getString("PapersFrontImgUrl"));
                    userInformation.setNegativephoto(json.getString("PapersBackImgUrl"));
                    userInformation.setOneselfPhoto(json.getString("HoldPapersImgUrl"));
                    // A JSON null state becomes 0, so 0 stands for an unknown state here.
                    if (!json.getString("BindingStateId").equals("null")) {
                        userInformation.setUserStatusID(Integer.parseInt(json.getString("BindingStateId")));
                    } else {
                        userInformation.setUserStatusID(0);
                    }
                    userlist.add(userInformation);
                    peInfor.setUserList(userlist);
                }
                peInfor.setIsSuccessful(1);
            } else {
                peInfor.setIsSuccessful(0);
                peInfor.setMessage(jsonObject.getString("Message"));
            }
            return peInfor;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 机动车信息接口
     *
     * @param jsonObject
     * @return
     */

    public static HttpResp parseVehicleInfo(JSONObject jsonObject) {
        // Splits a vehicle list response into per-plate binding states from StateData and full
        // licence records from InfoData. A Message containing a fixed no-vehicle phrase
        // short-circuits to a failure result without touching either array.
        GetVehicleInfo vehicleInfor = new GetVehicleInfo();
        try {
            // Message is required before anything else; a missing Message returns null.
            if (jsonObject.getString("Message").contains("没有绑定机动车")) {
                vehicleInfor.setIsSuccessful(0);
                vehicleInfor.setMessage(jsonObject.getString("Message"));
            } else {
                ArrayList<VehicleLicenseBaseInfo> vehicleLicenseBaseInfoList = new ArrayList<>();
                ArrayList<GetVehicleStatus> vehicleStatusList = new ArrayList<>();
                // Outside the short-circuit, StateData and InfoData must both be arrays, and each
                // element needs its integer BindingStateId, or the result is null.
                JSONArray jArr = jsonObject.getJSONArray("StateData");
                if (jArr != null) {
                    for (int i = 0; i < jArr.length(); i++) {
                        GetVehicleStatus getVehicleStatus = new GetVehicleStatus();
                        getVehicleStatus.setPlateNumber(jArr.getJSONObject(i)
                                .getString("PlateNumber"));
                        getVehicleStatus.setBindingStateId(jArr.getJSONObject(i)
                                .getInt("BindingStateId"));
                        vehicleStatusList.add(getVehicleStatus);
                    }
                }
                vehicleInfor.setVehicleStatus(vehicleStatusList);
                JSONArray jArr1 = jsonObject.getJSONArray("InfoData");

                if (jArr != null) {
                    for (int i = 0; i < jArr1.length(); i++) {
                        VehicleLicenseBaseInfo vehicleLicenseBaseInfo = new VehicleLicenseBaseInfo();
                        vehicleLicenseBaseInfo.setPlateNumber(jArr1.getJSONObject(i).getString("PlateNumber"));
                        // Plate type and usage nature are stored as the decimal text of their
                        // integer IDs; for example, NoPlateTypeId 2 becomes "2".
                        vehicleLicenseBaseInfo.setPlateType(String.valueOf(jArr1.getJSONObject(i).getInt("NoPlateTypeId")));
                        vehicleLicenseBaseInfo.setUseNature(String.valueOf(jArr1.getJSONObject(i).getInt("VehicleUsageTypeId")));
                        vehicleLicenseBaseInfo.setVehicleModel(jArr1.getJSONObject(i).getString("VehicleModel"));
                        vehicleLicenseBaseInfo.setVehicleIdentNumber(jArr1.getJSONObject(i).getString("Vin"));
                        vehicleLicenseBaseInfo.setEngineId(jArr1.getJSONObject(i).getString("EngineId"));
                        vehicleLicenseBaseInfo.setRegisterDate(jArr1.getJSONObject(i).getString("RegoDate"));
                        vehicleLicenseBaseInfo.setVehicleFronPhoto(jArr1.getJSONObject(i).getString("VehicleLicenseImgUrl"));
                        vehicleLicenseBaseInfo.setVehicleNegativePhoto(jArr1.getJSONObject(i).getString("VehicleLicenseBackupImgUrl"));
                        vehicleLicenseBaseInfo.setIsBound(jArr1.getJSONObject(i).getInt("BindingStateId"));
                        // Version is copied per vehicle into versionCode alongside the binding
                        // state.
                        vehicleLicenseBaseInfo.setVersionCode(jArr1.getJSONObject(i).getInt("Version"));
                        vehicleLicenseBaseInfoList.add(vehicleLicenseBaseInfo);
                    }
                }
                vehicleInfor.setVehicleLicenseBaseInfos(vehicleLicenseBaseInfoList);
                // The raw flag is stored unchanged, so a body with both arrays but IsSuccess 0
                // still reports failure with its lists filled.
                vehicleInfor.setIsSuccessful(jsonObject.getInt("IsSuccess"));
                vehicleInfor.setMessage(jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return vehicleInfor;
    }

    /**
     * 获取业务信息存储在实体类中
     *
     * @return MyBussinessInfo
     */
    public static MyBussinessInfo parseGETBussiness(JSONObject jsonObject) {
        // On success reads Total and one entry per Data row, each with its own list of Content
        // strings taken from UserBusinessInfos. On failure it stores flag 0 and Message. Returns
        // null on any JSONException.
        MyBussinessInfo myBussinessInfo;
        try {
            myBussinessInfo = new MyBussinessInfo();
            if (jsonObject.getInt("IsSuccess") == 1) {
                myBussinessInfo.setTotal(jsonObject.getInt("Total"));
                // Data must be an array even when Total is 0.
                JSONArray jArr = jsonObject.getJSONArray("Data");
                if (jArr != null) {
                    List<MyCommonBussinessInfo> commonBussinessInfoList = new ArrayList<MyCommonBussinessInfo>();
                    for (int i = 0; i < jArr.length(); i++) {
                        MyCommonBussinessInfo myCommonBussinessInfo = new MyCommonBussinessInfo();
                        myCommonBussinessInfo.setCreateTime(jArr.getJSONObject(i)
                                .getString("CreateTime"));
                        myCommonBussinessInfo.setParentTypeName(jArr.getJSONObject(
                                i).getString("ParentTypeName"));
                        myCommonBussinessInfo.setTypeName(jArr.getJSONObject(i)
                                .getString("TypeName"));
                        myCommonBussinessInfo.setTypeId(jArr.getJSONObject(i)
                                .getInt("TypeId"));
                        myCommonBussinessInfo.setStatedId(jArr.getJSONObject(i)
                                .getInt("StateId"));
                        myCommonBussinessInfo.setBussinessId(jArr.getJSONObject(i)
                                .getInt("BusinessId"));
                        commonBussinessInfoList.add(myCommonBussinessInfo);
                        // UserBusinessInfos is required in every row; a missing one nulls the
                        // whole result.
                        JSONArray jArr1 = jArr.getJSONObject(i).getJSONArray(
                                "UserBusinessInfos");
                        // The same list object is handed over on each pass, so after the loop it
                        // holds every row. An empty Data array never reaches this line, which
                        // leaves the list unset on myBussinessInfo.
                        myBussinessInfo.setCommonBussinessInfoList(commonBussinessInfoList);
                        List<MyDifferentBusinessInfo> differertInfoList = new ArrayList<MyDifferentBusinessInfo>();
                        if (jArr1 != null) {
                            for (int j = 0; j < jArr1.length(); j++) {
                                MyDifferentBusinessInfo myDifferentBusinessInfo = new MyDifferentBusinessInfo();
                                myDifferentBusinessInfo.setContentString(jArr1.getJSONObject(j).getString("Content"));
                                differertInfoList.add(myDifferentBusinessInfo);
                            }
                        }
                        // For example, rows with three and zero Content entries give lists of
                        // sizes three and zero.
                        myCommonBussinessInfo.setDifferertInfoList(differertInfoList);

                    }
                }
                // Total is read on success only and Message is not copied there.
                myBussinessInfo.setIsSuccessful(1);
            } else {
                myBussinessInfo.setIsSuccessful(0);
                myBussinessInfo.setMessage(jsonObject.getString("Message"));
            }
            return myBussinessInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 业务申请点 类型查询接口
     *
     * @return BussinessTypeInfoDate
     */
    public static BussinessTypeInfoDate getBussinessDate(String jsonStr) {
        // Parses the service type list from a raw string. On success it copies Total, IsSuccess,
        // Message and each Data row; on failure it copies Message and ErrorCode. Every exception,
        // including the NumberFormatException from Id, returns null.
        try {
            BussinessTypeInfoDate bussinessTypeInfoDate = new BussinessTypeInfoDate();
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.getInt("IsSuccess") == 1) {
                bussinessTypeInfoDate.setTotal(jsonObject.getInt("Total"));// 本次接口一共有多条数据
                bussinessTypeInfoDate.setIsSuccessful(jsonObject.getInt("IsSuccess"));
                bussinessTypeInfoDate.setMessage(jsonObject.getString("Message"));
                JSONArray jsArray = jsonObject.getJSONArray("Data");
                if (jsArray != null) {
                    List<BussinessTypeInfo> typelist = new ArrayList<BussinessTypeInfo>();
                    for (int i = 0; i < jsArray.length(); i++) {
                        BussinessTypeInfo typeInfo = new BussinessTypeInfo();
                        // Id is read as text and parsed, so 7 and "7" both give 7, while a JSON
                        // null gives "null" and a NumberFormatException.
                        typeInfo.setTypeId(Integer.parseInt(jsArray.getJSONObject(i).getString("Id")));
                        typeInfo.setTypeCode(jsArray.getJSONObject(i).getString("TypeCode"));
                        typeInfo.setTypeName(jsArray.getJSONObject(i).getString("TypeName"));
                        typeInfo.setImgUrl(jsArray.getJSONObject(i).getString("ImgUrl"));
                        // AgreementId stays text; a JSON null arrives as "null".
                        typeInfo.setAgreementId(jsArray.getJSONObject(i).getString("AgreementId"));
                        typelist.add(typeInfo);
                    }
                    bussinessTypeInfoDate.setTypelist(typelist);
                }
            } else {
                // A failure body must carry ErrorCode as well as Message, or the result is null.
                bussinessTypeInfoDate.setIsSuccessful(0);
                bussinessTypeInfoDate.setMessage(jsonObject.getString("Message"));
                bussinessTypeInfoDate.setErrorCode(jsonObject.getString("ErrorCode"));
            }
            return bussinessTypeInfoDate;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
