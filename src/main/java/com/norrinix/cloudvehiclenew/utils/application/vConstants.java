/*
 * Collects the values the app shares across its screens and background work: relative server API
 * paths, broadcast action strings, Intent extra keys, SharedPreferences keys, approval and type
 * codes, user-facing Chinese messages, date patterns and Android version flags. There are no
 * methods; every member is a static field read directly by name. Relative paths join to
 * API_BASE_URI with exactly one slash between them, because the base ends in a slash and most
 * paths do not start with one. Action strings and extra keys only match when sender and receiver
 * use the identical value. The SDK flags and the two image path prefixes are computed once, when
 * the class is first initialised.
 */
package com.norrinix.cloudvehiclenew.utils.application;

import android.os.Build;

/**
 * Holds only static fields and declares no methods, so callers read values as vConstants.NAME.
 * Most fields are public and non-final, so any class can reassign one at runtime, and every later
 * reader then sees the new value. The final int fields are compile-time constants and can serve as
 * switch case labels; the non-final fields cannot.
 */
public class vConstants {

    /**
     * Approval states run 1 to 5, each with its own value, and 0 is reserved by
     * NEVER_BOUND_BEFORE. A status read back as 3, for example, matches only
     * APPROVAL_STATUS_APPROVAL_OK. Because these are final, a switch over a status int can use
     * them directly as case labels.
     */
    public static final int APPROVAL_STATUS_ON_APPROVAL = 1;
    public static final int APPROVAL_STATUS_APPROVAL_REJECT = 2;
    public static final int APPROVAL_STATUS_APPROVAL_OK = 3;
    public static final int APPROVAL_STATUS_CANCELLATIONED = 4;
    public static final int APPROVAL_STATUS_RESUBMIT = 5;
    /**
     * Relative folder path with no leading slash. The two prefixes below are built from it by
     * string concatenation when the class initialises; the ad prefix, for example, becomes
     * "CloudVehicle/Picture/Ad_Images". Reassigning PICTURE_NAME later does not rebuild them,
     * because each prefix keeps the string it was given at that moment.
     */
    public static String PICTURE_NAME = "CloudVehicle/Picture";
    public static String AD_IMAGE_IN_WELCOMEPAGE_PATH_PREFIX =
            PICTURE_NAME + "/Ad_Images";
    public static String USER_IMAGE_PATH_PREFIX = PICTURE_NAME + "/User_Images";
    /**
     * Holds the same text as PICTURE_NAME but is a separate field. Changing one leaves the other
     * unchanged, and only PICTURE_NAME feeds the two image prefixes above.
     */
    public static String PICTURE_NAME_ONE = "CloudVehicle/Picture";
    /**
     * Name of the SharedPreferences file. Android keeps each preferences name as its own store, so
     * renaming this value would make values saved under the old name unreadable through the new
     * one, including the keys declared below.
     */
    public static String SHARED_PREFS_FILE = "com.norrinix.cloudvehicle.shared_prefs_file";
    //SharedPreferences的Key:是否是首次运行
    public static String SP_KEY_IS_FIRST_IN = "sp_key_is_first_in";
    //SharedPreferences的Key:用户名
    public static String SP_KEY_USER_NAME = "sp_key_username";
    //SharedPreferences的Key:用于消息推送
    public static String SP_KEY_DEVICE_TOKEN = "key_device_token";
    /**
     * Non-final boolean that starts true. Any code may switch it off at runtime, and the change
     * lasts only until the process is restarted.
     */
    public static boolean DEVELOPER_MODE = true;
    /**
     * Ends in a slash. Joining it with a suffix such as API_USER_LOGIN therefore gives the base
     * followed directly by "api/AccountApi/Login", with a single slash at the seam.
     */
    public static String API_BASE_URI = "http://203.0.113.10/vDieu/";
    /**
     * Final and zero, kept outside the 1–5 approval range so that a never-bound record cannot be
     * mistaken for any approval state.
     */
    public static final int NEVER_BOUND_BEFORE = 0;
    /**
     * Also ends in a slash, so the same relative suffixes can be joined to this base as to
     * API_BASE_URI without adjusting the separator.
     */
    public static String API_BASE_URI_test = "http://203.0.113.10:8080/";
    /**
     * A final -1, so it can be used as a switch case label. SUCCESS_RETURN_FLAG near the end of
     * the class holds the same number, which means a bare -1 does not show which of the two was
     * meant.
     */
    public static final int CODE_HANDLE_FAILED = -1;
    public static final String UI_MSG_INVALID_EMPTY_STREET_ADDRESS = "地址不能为空";

    //Get系统参数
    public static String GET_CONFIG_INTENT = "com.norrinix.cloudvehiclenew.GET_CONFIG_INTENT";

    /**
     * An action string is matched by its exact text. A receiver registered for this value hears
     * only broadcasts that carry the identical string, so the package prefix and every letter must
     * be copied as written.
     */
    public static String GET_UPDATE_INTENT = "com.norrinix.cloudvehiclenew.GET_UPDATE_INTENT";

    public static String GET_LAST_ADVERTISING_INFO_INTENT =
            "com.norrinix.cloudvehiclenew.GET_LAST_ADVERTISING_INFO_INTENT";

    public static String ENVIRONMENTAL_API_SUFFIX =
            "api/EnvironmentalApi/PostEnvironmental";

    //判断验车展示功能是否展示
    public static String IF_GONE_ENVIRONMETAL_API_SUFFIX =
            "api/FunctionConfigApi/GetFunctionConfig";

    public static String ENVIRONMETAL_INTENT =
            "com.norrinix.cloudvehiclenew.ENVIRONMETAL_INTENT";

    /**
     * Unlike the relative suffixes around it, this holds a complete absolute URL with its own
     * scheme and host. Prefixing it with API_BASE_URI would therefore produce a malformed address.
     */
    public static String DADI_ISNOT_API_SUFFIX =
            "http://203.0.113.10/vDieu.Insurance/Api/InsuranceApi/CheckInsuranceInfo";
    public static String USER_ISDADI_POST_INTENT =
            "com.norrinix.cloudvehiclenew.USER_ISDADI_POST_INTENT";

    public static String USER_REGISTER_JUDGE_INTENT =
            "com.norrinix.cloudvehiclenew.USER_REGISTER_JUDGE_INTENT";
    public static String USER_REGISTER__API_SUFFIX =
            "api/AccountApi/RegisterUser";
    public static String USER_NEW_REGISTER_INTENT =
            "com.norrinix.cloudvehiclenew.USER_NEW_REGISTER_INTENT";
    public static String USER_NEW_REGISTER_CHECKTEL_INTENT =
            "com.norrinix.cloudvehiclenew.USER_NEW_REGISTER_CHECKTEL_INTENT";
    public static String USER_NEW_REGISTER_CHECKACCOUNT_INTENT =
            "com.norrinix.cloudvehiclenew.USER_NEW_REGISTER_CHECKACCOUNT_INTENT";
    public static String USER_NEW_FORGETPASSWORD_INTENT =
            "com.norrinix.cloudvehiclenew.USER_NEW_FORGETPASSWORD_INTENT";
    public static String USER_NEW_FINDPASSWORD_INTENT =
            "com.norrinix.cloudvehiclenew.USER_NEW_FINDPASSWORD_INTENT";


    public static String GET_ISAUDIT_INTENT =
            "com.norrinix.cloudvehiclenew.GET_ISAUDIT_INTENT";
    public static String GET_USERBIND_USERINFO =
            "com.norrinix.cloudvehiclenew.GET_USERBIND_USERINFO";
    public static String USER_MODIGY_PHONE_API_SUFFIX =
            "api/accountapi/PostUpdateTelNo";

    public static String USER_MODIGY_POST_INTENT =
            "com.norrinix.cloudvehiclenew.USER_MODIGY_POST_INTENT";

    public static String USER_GET_REGISTER_CODE_INTENT =
            "com.norrinix.cloudvehiclenew.USER_GET_REGISTER_CODE_INTENT";
    //验证码发送
    public static String USER_GET_REGISTER_CODE_SUFFIX =
            "api/AccountApi/GetValidateCode";

    //修改手机号校验验证码发送
    public static String USER_GET_CHANGE_PHONE_CODE_SUFFIX =
            "api/accountapi/GetUpdateTelNoCode";
    public static String USER_GET_CHANGE_PHONE_CODE_INTENT =
            "com.norrinix.cloudvehiclenew.USER_GET_CHANGE_PHONE_CODE_INTENT";

    //修改 手机/邮箱 验证 验证码
    public static String USER_POST_CHECK_TELCODE_SUFFIX =
            "/api/accountapi/PostCheckTelNoCode";

    public static String USER_POST_CHECK_TELCODE_INTENT =
            "com.norrinix.cloudvehiclenew.USER_POST_CHECK_TELCODE_INTENT";

    public static String USER_MATCH_REGISTER_CODE_INTENT =
            "com.norrinix.cloudvehiclenew.USER_MATCH_REGISTER_CODE_INTENT";
    //激活用户
    public static String USER_MATCH_REGISTER_CODE_SUFFIX =
            "api/AccountApi/ActivationAccount";
    //登录
    public static String API_USER_LOGIN =
            "api/AccountApi/Login";
    public static String API_USER_LOGIN_MANGER =
            "api/AccountApi/LoginManger";
    //用户信息完整
    public static String API_DEEP_FETCH_USER =
            "api/AccountApi/DeepFetchUser";
    //获取当前用户的审批资料
    public static String API_GET_PER_USER_FILES =
            "api/AccountApi/GetPerUserFiles";
    //获取首页公告新闻
    public static String API_GET_HOMEPAGE_NEWS =
            "api/article/homepageNews/20";
    /**
     * Has the same path as GET_CLAUSE_INFO further down. They are separate fields, so editing one
     * does not change the other.
     */
    public static String API_GET_AGREEMENT_BY_KEY =
            "api/AgreementApi/GetAgreementByKey";
    //意见反馈
    public static String API_FEED_BACK =
            "api/FeedBackApi/AddFeedBack";

    //得到意见反馈类型
    public static String API_GET_FEED_BACK_TYPES =
            "api/FeedBackApi/GetFeedBackTypes";

    //驾驶证绑定
    public static String USER_BINDING_DRIVER_INTENT =
            "com.norrinix.carlink.USER_BINDING_DRIVER_INTENT";
    public static String USER_BINDING_DRIVER_SUFFIX =
            "api/DriverApi/PostDriver";
    //驾驶证未审核展示
    public static String BINDING_ERROR_DISPLAY_INTENT =
            "com.norrinix.carlink.BINDING_ERROR_DISPLAY_INTENT";
    //修改驾驶证信息
    public static String BINDING_ERROR_INFO_POST_INTENT =
            "com.norrinix.carlink.BINDING_ERROR_INFO_POST_INTENT";
    /**
     * Many action strings from this region onward begin with the carlink package prefix rather
     * than cloudvehiclenew. A filter must repeat whichever prefix the field actually holds.
     */
    public static String LOOKUP_DRIVER_INFO_INTENT =
            "com.norrinix.carlink.LOOKUP_DRIVER_INFO_INTENT";
    /**
     * Calls DriverApi, while GET_DRIVER_ERROR_INFOR and GET_DRIVER_NUMBER_INFOR below call
     * VehicleApi paths despite their names. Choose by the path, not the field name.
     */
    public static String GET_DRIVER_ERRORINFO_SUFFIX =
            "api/DriverApi/GetResultAudit";
    //获取车辆的审批状态
    public static String GET_DRIVER_ERROR_INFOR =
            "api/VehicleApi/GetResultAudit";
    //获取车辆当前车辆数量
    public static String GET_DRIVER_NUMBER_INFOR =
            "api/VehicleApi/GetVehicleCount";
    //查询当前拥有几辆已绑定车辆
    public static String GET_DRIVER_NUMBER_INFOR_INTENT =
            "com.norrinix.carlink.GET_DRIVER_NUMBER_INFOR_INTENT";

    //修改车辆信息
    public static String BINDING_ERROR_INFOR_INTENT =
            "com.norrinix.carlink.BINDING_ERROR_INFOR_INTENT";
    //办理驾照界面获取车辆信息
    public static String USER_VEHICLE_ERROR_IMFORT_INTENT =
            "com.norrinix.carlink.USER_VEHICLE_ERROR_IMFORT_INTENT";
    //提交办理驾照界面获取车辆信息
    public static String USER_VEHICLE_ERROR_IMFORT_SUBMIT =
            "com.norrinix.carlink.USER_VEHICLE_ERROR_IMFORT_SUBMIT";
    //节假日保养信息获取
    public static String USER_USERHOLIDAY_IMFORT_INTENT =
            "com.norrinix.carlink.USER_USERHOLIDAY_IMFORT_INTENT";
    //节假日保养信息提交
    public static String POST_USER_USERHOLIDAY_IMFORT_INTENT =
            "com.norrinix.carlink.POST_USER_USERHOLIDAY_IMFORT_INTENT";
    //我的预约年检业务条件判断界面接口
    public static String MYBOOKING_YEARCHECKSTATION_INTENT =
            "com.norrinix.carlink.MYBOOKING_YEARCHECKSTATION_INTENT";
    public static String MYBOOKING_YEARCHECKSTATION_SUFFIX =
            "api/bookingapi/GetStationInfo";
    public static String MYBOOKING_YEARCHECKSTATION_VCHICLECHECK =
            "com.norrinix.carlink.MYBOOKING_YEARCHECKSTATION_VCHICLECHECK";
    //举报信息
    public static String MYBOOKING_YEARCHECKSTATION_REPORT_INTENT =
            "com.norrinix.carlink.MYBOOKING_YEARCHECKSTATION_REPORT_INTENT";
    //评论接口
    public static String MYBOOKING_YEARCHECKSTATION_COMMENT_INTENT =
            "com.norrinix.carlink.MYBOOKING_YEARCHECKSTATION_COMMENT_INTENT";
    //举报电话号码查询接口
    public static String MYBOOKING_YEARCHECKSTATION_REPORT_TEL_INTENT =
            "com.norrinix.carlink.MYBOOKING_YEARCHECKSTATION_REPORT_TEL_INTENT";
    //根据电话号码获取举报站点信息
    public static String MYBOOKING_YEARCHECKSTATION_GETREPORTSATION_INTENT =
            "com.norrinix.carlink.MYBOOKING_YEARCHECKSTATION_GETREPORTSATION_INTENT";
    //提交举报信息
    public static String MYBOOKING_YEARCHECKSTATION_POSTREPROT_INTENT =
            "com.norrinix.carlink.MYBOOKING_YEARCHECKSTATION_POSTREPROT_INTENT";
    /**
     * 消息中心
     */
    public static String INFORMATION_API_URL =
            "api/MessageOfUserApi/GetMessages";
    /**
     * The action text spells the middle word differently from the field name. A search through
     * manifests or logs for the field name will not find the broadcast value.
     */
    public static String USER_INFORMATION_PUSH =
            "com.norrinix.carlink.USER_IFORMATION_PUSH";
    //个人审核结果推送
    public static String USER_PERSONENTER_INFORMATION_PUSH =
            "com.norrinix.carlink.USER_PERSONENTER_INFORMATION_PUSH";
    //驾照审核结果推送
    public static String USER_INFORMATION_PERSON_PUSH =
            "com.norrinix.carlink.USER_INFORMATION_PERSON_PUSH";
    /**
     * 获取驾驶证
     */
    public static String GET_DRIVER_INFO_SUFFIX =
            "api/DriverApi/GetDriver";
    public static String GET_DRIVER_INFO_INTENT =
            "com.norrinix.carlink.GET_DRIVER_INFO_INTENT";
    //判断个人信息是否填写过
    public static String GET_USER_STATE_INTENT =
            "com.norrinix.carlink.GET_USER_STATE_INTENT";
    public static String GET_USER_VEHICLE_STATE_INTENT =
            "com.norrinix.carlink.GET_USER_VEHICLE_STATE_INTENT";
    //查询申请电动车业务所需要的信息
    public static String Get_BOOK_ELECTRICCAR_IMFORT_INTENT =
            "com.norrinix.carlink.POST_USER_USERHOLIDAY_IMFORT_INTENT";
    //查询用户个人注册信息(用来判断是否登陆 种类)
    public static String GET_PERSON_INFO_INTENT =
            "com.norrinix.carlink.GET_PERSON_INFO_INTENT";
    //获取个人错误信息（带原因和确认）
    public static String GET_PERSON_ERROR_INFO_INTENT =
            "com.norrinix.carlink.GET_PERSON_ERROR_INFO_INTENT";
    public static String POST_PERSON_ERROR_IMFORT_SUBMIT =
            "com.norrinix.carlink.POST_PERSON_ERROR_IMFORT_SUBMIT";
    public static String POST_APPORD_DRIVER_INFO_SUFFIX =
            "api/DriverApi/PostUpdate";
    //修改驾驶证信息
    public static String POST_APPORD_DRIVERING_INTNET =
            "com.norrinix.carlink.POST_APPORD_DRIVERING_INTNET";
    public static String POST_USERINFO_SUFFIX =
            "api/AccountApi/PostUser";
    public static String POST_USERINFO_INTENT =
            "com.norrinix.carlink.POST_USERINFO_INTENT";
    //修改个人信息
    public static String POST_USERINFO_ACCOUNTATTRIBUTE_INTENT =
            "com.norrinix.carlink.POST_USERINFO_ACCOUNTATTRIBUTE_INTENT";
    //查询版块信息(帮助中心接口)
    public static String QUERY_RESULTS_HELP_INFORT_SUFFIX =
            "api/HelpApi/GetByCode";
    //(帮助中心接口)
    public static String QUERY_RESULTS_HELP_INFORT_INTENT =
            "com.norrinix.carlink.QUERY_RESULTS_HELP_INFORT_INTENT";
    //查询结果接口
    public static String QUERY_RESULTS_INFORT_SUFFIX =
            "api/QueryLicensePlateApi/GetQueryResult";
    //查询结果接口
    public static String QUERY_RESULTS_INFORT_INTENT =
            "com.norrinix.carlink.QUERY_RESULTS_INFORT_INTENT";
    //根据服务中心id获取服务中心信息
    public static String QUERY_STATION_INFORT_BYID_SUFFIX =
            "api/QueryLicensePlateApi/GetStationById";
    //根据服务中心id获取服务中心信息
    public static String STATION_INFORT_BYID_INTENT =
            "com.norrinix.carlink.STATION_INFORT_BYID_INTENT";
    //业务查询和预定 我的业务信息获取
    public static String GET_MYBUSINESS_SUFFIX =
            "api/UserBusinessApi/GetBooking";
    //业务查询和预定 我的业务信息获取(新的api接口)
    public static String GET_MYBUSINESS_NEW_SUFFIX =
            "api/UserBookingApi/GetUserBooking";
    //业务查询和预定 我的业务信息获取
    public static String GET_MYBUSINESS_INTENT =
            "com.norrinix.carlink.GET_MYBUSINESS_INTENT";
    //验车预约  信息请求
    public static String USERREGISTER_API_SIX =
            "api/InspectionApi/PostVehicleInspection";
    /***
     * 获取请求生成的值
     **/
    public static String BOOKING_API_SUFFIX =
            "api/BookingApi";
    public static String GET_BOOKING_CAPS =
            "api/bookingapi/GetBookingCaps";
    public static String GET_BOOKING_TIMES_SUFFIX =
            "api/bookingapi/GetBookableTimes";
    public static String GET_BOOKING_API_CAPS_INTENT =
            "com.norrinix.carlink.GET_BOOKING_API_CAPS_INTENT";
    //周六日查询 日期加值获取
    public static String GET_WEEKENDQUERY_DATE_INTENT =
            "com.norrinix.carlink.GET_WEEKENDQUERY_DATE_INTENT";
    public static String GET_WEEKENDQUERY_STATION_SUFFIX =
            "api/QueryWeekendWorkApi/GetStations";
    //服务点获取
    public static String GET_WEEKENDQUERY_STATION_INTENT =
            "com.norrinix.carlink.GET_WEEKENDQUERY_STATION_INTENT";
    //帮助中心 数据获取
    public static String GET_QUERYLIST_SUFFIX =
            "api/FunctionConfigApi/GetConfigByCategory";

    //帮助中心列表获取
    public static String GET_QUERYLIST_INTENT =
            "com.norrinix.carlink.GET_QUERYLIST_INTENT";
    //判断用户是否完善个人信息，如果没有转到"先办理驾驶证"界面
    public static String GET_USER_DRIVER_SUFFIX =
            "com.norrinix.carlink.GET_USER_DRIVER_SUFFIX";
    //获取业务子类型
    public static String GET_BUSSINESS_TYPE =
            "api/BusinessApi/GetType";
    //业务预定获取小类型列表接口
    public static String GET_BUSSINESS_SMALLTYPE_INTENT =
            "com.norrinix.carlink.GET_BUSSINESS_SMALLTYPE_INTENT";
    //重新提交申请信息
    public static String POST_BUSSINESS_NOPASS =
            "api/BusinessApi/PostUpdateBusiness";
    //获取预约配置数据
    public static String GET_BUSSINESS_CONFIG =
            "api/BusinessApi/GetConfig";
    //根据用户名获取地址
    public static String GET_BUSSINESS_USERNAME_ADDRESS =
            "api/UserAddressApi/GetAdressByUserName";
    //业务预订明细
    public static String GET_BUSSINESS_LIST =
            "api/UserBusinessApi/GetBusiness";
    //获取预约明细
    public static String GET_BUSSINESS_INFO =
            "api/UserBusinessApi/GetBusinessInfo";
    //获取快递单号加急给客户
    public static String GET_BUSSINESS_ORDERIFNO =
            "api/UserBusinessApi/GetBusinessOrderDetails";
    //预约确认
    public static String POST_BUSSINESS_BACKORDER =
            "api/BusinessApi/PostBackBusiness";
    //获取邮寄资料
    public static String GET_BUSSINESS_BACKORDERINFO =
            "api/UserBusinessApi/GetBackBusinessOrderDetails";
    //用户申请取消处理服务（业务取消）
    public static String APPLAY_REFUND_ORDER_MONEY =
            "api/UserBusinessApi/PostRefundOrder";
    //提交快递公司信息（通知）
    public static String POST_BUSSINESS_EXPRESS_NUMBER =
            "api/BusinessApi/PostExpressNumber";
    //获取快递公司信息（通知）
    public static String GET_BUSSINESS_EXPRESSLIST =
            "api/ExpressApi/GetExpressList";
    //业务预订，从交警网获取驾驶证信息
    public static String GET_DRIVERE_NET_INFO =
            "api/PublicSecurityInfoApi/GetDriverLicenceInfo";
    //业务预订，从交警网获取车辆信息
    public static String GET_VEHICLE_NET_INFO =
            "api/PublicSecurityInfoApi/GetVehicleInfoList";
    //根据服务中心id和所选日期获取当天可预订的时间
    public static String GET_BOOKING_CHANGCI =
            "api/bookingapi/GetStationAndTime";
    public static String GET_BOOKINGDATA =
            "api/bookingapi/GetBookingData";
    //所有的服务使用条款
    public static String GET_BUSSINESS_CAULE =
            "api/BusinessApi/GetAgreement";
    /**
     * The query string contains the literal tokens userNameParam and stepParam. They reach the
     * server exactly as written unless a caller substitutes real values into the string before
     * sending it.
     */
    public static String REGISTER_API_SUFFIX = "api/AccountApi/PostRegisterData?userName=userNameParam&registrationStep=stepParam";
    /**
     * An absolute URL, so it stands on its own and is not joined to API_BASE_URI.
     */
    public static String WEATHER_INFORMATION_URL = "http://m.weather.com.cn/data/101300101.html";
    public static String APK_API_SUFFIX = "Api/VersionApi/GetVersionNumberAndroid";
    public static String APK_API_INFO_SUFFIX = "Api/VersionApi/GetNewVersionInfo";
    /**
     * Has no trailing slash. Anything appended after it, such as a file name, needs its own
     * separating slash, unlike the way suffixes join the base URI.
     */
    public static String APK_DOWNURL = "StaticContent/Android";
    //验证用户是否可用
    public static String CHECK_USERNAME_UNIQUEUSER = "api/AccountApi/CheckForUniqueUser";
    /**
     * Same path as REGISTER_API_SUFFIX but without the placeholder query string, for callers that
     * send their parameters another way.
     */
    public static String USERREGISTER_API_SUFFIX = "api/AccountApi/PostRegisterData";
    //更新个人信息
    public static String USERREGISTER_API_USEREGRIT = "api/AccountApi/PostUpdatePersonalData";
    //个人审核信息提交
    public static String USERBING_EXAMINFO_SUFFIX =
            "api/AccountApi/PostBandingExamineeData";
    //实名绑定
    public static String USER_REALNAME_API_SUFFIX =
            "api/AccountApi/PostBandingPersonalData";
    public static String USERBING_VEHICLE_API_SUFFIX =
            "api/AccountApi/PostBandingVehicleData";
    public static String USERREGISTER_BANDING_GETSTATUS =
            "api/AccountApi/GetBandingStatus";
    public static String USER_PERBANDING_EXAMREASON =
            "api/AccountApi/GetExamineeApproval";
    public static String USER_PERBANDING_VEHICLEREASON =
            "api/AccountApi/GetVehicleApproval";
    public static String USERBING_UPDATE_EXAMINFO_SUFFIX =
            "api/AccountApi/PostUpdateExamineeData";
    public static String USER_CHANGE_PASSWORD_SUFFIX =
            "api/AccountApi/UpdatePassword";
    public static String USER_PERBANDING__API_SUFFIX =
            "api/AccountApi/GetPerUserApproval";
    public static String BINDING_API_SUFFIX =
            "api/AccountApi/PostBandingDriverLicenceData";
    public static String USER_DRIVEREBANDING_API_SUFFIX =
            "api/AccountApi/GetDriverLicenceApproval";
    public static String USER_POSTUPDATE_BINGDRIVER_API =
            "api/AccountApi/PostUpdateDriverLicenceData";
    /**
     * Has the same path as USERREGISTER_API_USEREGRIT above; the two fields are independent
     * copies.
     */
    public static String USER_POSTUPDATE_IDPIC_API =
            "api/AccountApi/PostUpdatePersonalData";
    public static String USER_BINDING_XIUGAI =
            "api/AccountApi/PostUpdateVehicleData";
    /**
     * Has the same path as GET_DRIVERE_NET_INFO. GET_VEHICLE_INFO below, by contrast, is not the
     * same as GET_VEHICLE_NET_INFO: that one ends in GetVehicleInfoList.
     */
    public static String GET_DRIVERLICENCE_INFO =
            "api/PublicSecurityInfoApi/GetDriverLicenceInfo";
    public static String GET_VEHICLE_INFO =
            "api/PublicSecurityInfoApi/GetVehicleInfo";
    /*** 获取广告图片 */
    public static String GET_LAST_ADVERTISING_INFO =
            "api/AdvertisingApi/GetLastAdvertising";
    /**
     * 条款
     */
    public static String GET_CLAUSE_INFO =
            "api/AgreementApi/GetAgreementByKey";
    /**
     * Calls a different controller from GET_BUSSINESS_CAULE, which also ends in GetAgreement but
     * sits under BusinessApi.
     */
    public static String GET_BOOK_CLAUSE_INFO =
            "api/agreementapi/GetAgreement";
    /**
     * A tag string. Storing and looking up the tagged object both depend on passing this identical
     * text.
     */
    public static String WORKER_FRAGMENT_TAG =
            "com.norrinix.cloudvehiclenew.workerfragment";
    /**
     * SDK compatibility
     */
    public static boolean SUPPORTS_GINGERBREAD = (Build.VERSION.SDK_INT >= 9);
    /**
     * Each flag compares Build.VERSION.SDK_INT with an API level once, when the class initialises,
     * and does not change after that. On a device at level 10, for example, GINGERBREAD, FROYO and
     * ECLAIR come out true, while HONEYCOMB, ICE_CREAM_SANDWICH and JELLY_BEAN come out false.
     */
    public static boolean SUPPORTS_HONEYCOMB = (Build.VERSION.SDK_INT >= 11);
    public static boolean SUPPORTS_FROYO = (Build.VERSION.SDK_INT >= 8);
    public static boolean SUPPORTS_ECLAIR = (Build.VERSION.SDK_INT >= 5);
    public static boolean SUPPORTS_ICE_CREAM_SANDWICH = (Build.VERSION.SDK_INT >= 14);

    /**
     * Requires level 16 or higher, so on any device where this flag is true, every weaker flag
     * above is true as well.
     */
    public static boolean SUPPORTS_JELLY_BEAN = (Build.VERSION.SDK_INT >= 16);

    /**
     * Extras
     */
    public static String EXTRA_KEY_API_URL =
            "EXTRA_KEY_API_URL";
    /**
     * The value ends in EXTRA_KEY_INTENT_FILTER, without the API part that appears in the field
     * name. Only this value matters when an extra is put or read.
     */
    public static String EXTRA_KEY_API_INTENT_FILTER =
            "com.norrinix.cloudvehiclenew.EXTRA_KEY_INTENT_FILTER";
    public static String EXTRA_KEY_INTENT_FLAG =
            "com.norrinix.cloudvehiclenew.EXTRA_KEY_INTENT_FLAG";
    /**
     * Key for APIs
     */
    public static String EXTRA_KEY_API_ENITY_STRING =
            "EXTRA_KEY_API_ENITY_STRING";
    /**
     * Extra keys work in pairs: the value stored with putExtra is found only by reading back under
     * the same key string, so sender and receiver should both name the constant rather than
     * retyping its text.
     */
    public static String EXTRA_KEY_API_POST_VALUE =
            "EXTRA_KEY_API_POST_VALUE";
    public static String EXTRA_KEY_API_POST_MSG =
            "EXTRA_KEY_API_POST_MSG";
    public static String EXTRA_KEY_API_MULTIPART_VAL =
            "EXTRA_KEY_API_MULTIPART_VAL";
    public static String EXTRA_KEY_API_MULTIPART_IMG_VAL =
            "EXTRA_KEY_API_MULTIPART_IMG_VAL";
    public static String EXTRA_KEY_DEEP_FETCH_USER_HTTP_RESP =
            "EXTRA_KEY_DEEP_FETCH_USER_HTTP_RESP";
    public static String EEOR =
            "EEOR";
    public static String EXTRA_KEY_HTTP_RESPONSE =
            "EXTRA_KEY_HTTP_RESPONSE";
    public static String EXTRA_KEY_HAS_DRIVER_LICENCE =
            "EXTRA_KEY_HAS_DRIVER_LICENCE";
    public static String EXTRA_KEY_HAS_VEHICLE =
            "EXTRA_KEY_HAS_VEHICLE";
    /**
     * Keys
     */
    public static String EXTRA_KEY_CENTRE_ID =
            "EXTRA_KEY_CENTRE_ID";
    public static String EXTRA_KEY_SERVICE_TYPE_ID =
            "EXTRA_KEY_SERVICE_TYPE_ID";

    public static String EXTRA_KEY_BOOKING_ID =
            "EXTRA_KEY_BOOKING_ID";
    public static String EXTRA_KEY_BOOKING_CAPS =
            "EXTRA_KEY_BOOKING_CAPS";
    public static String EXTRA_KEY_BOOKING_TIMES =
            "EXTRA_KEY_BOOKING_TIMES";
    public static String EXTRA_KEY_WEATHER_INFORMATION =
            "EXTRA_KEY_WEATHER_INFORMATION";
    public static String EXTRA_KEY_BOOKING =
            "EXTRA_KEY_BOOKING";

    public static String EXTRA_KEY_FILEUP_CARD_PICTURE =
            "EXTRA_KEY_FILEUP_CARD_PICTURE";

    /**
     * Failed Messages
     */
    public static String EXTRA_KEY_GET_BOOKING_CAPS_FAILED_MSG =
            "EXTRA_KEY_GET_BOOKING_CAPS_FAILED_MSG";

    /**
     * Extra keys in this block carry a failure message. The message texts themselves are the
     * GET_*_FAILED_MSG and POST_BOOKING_FAILED_MSG fields further down, such as
     * GET_BOOKING_TIMES_FAILED_MSG.
     */
    public static String EXTRA_KEY_GET_BOOKING_TIMES_FAILED_MSG =
            "EXTRA_KEY_GET_BOOKING_TIMES_FAILED_MSG";
    public static String EXTRA_KEY_GET_WEATHER_INFORMATION_FAILED_MSG =
            "EXTRA_KEY_GET_WEATHER_INFORMATION_FAILED_MSG";
    public static String EXTRA_KEY_POST_BOOKING_FAILED_MSG =
            "EXTRA_KEY_POST_BOOKING_FAILED_MSG";
    public static String EXTRA_KEY_FILE_UPLOAD_COUNT =
            "EXTRA_KEY_FILE_UPLOAD_COUNT";
    public static String EXTRA_KEY_FILE_PATH =
            "EXTRA_KEY_FILE_PATH";
    public static String EXTRA_KEY_ID =
            "EXTRA_KEY_ID";
    /**
     * There are three numbered path keys alongside the unnumbered EXTRA_KEY_FILE_PATH. Passing a
     * fourth file under its own key would need another key to be added here.
     */
    public static String EXTRA_KEY_FILE_PATH1 =
            "EXTRA_KEY_FILE_PATH1";
    public static String EXTRA_KEY_FILE_PATH2 =
            "EXTRA_KEY_FILE_PATH2";
    public static String EXTRA_KEY_FILE_PATH3 =
            "EXTRA_KEY_FILE_PATH3";
    /**
     * Each registration field travels under its own key, so adding a new field means adding a key
     * here and using it on both the sending and the receiving side.
     */
    public static String EXTRA_KEY_REGISTER_INFO_STEP =
            "EXTRA_KEY_REGISTER_INFO_STEP";
    public static String EXTRA_KEY_REGISTER_INFO_USERNAME =
            "EXTRA_KEY_REGISTER_INFO_USERNAME";
    public static String EXTRA_KEY_REGISTER_INFO_PASSWORD =
            "EXTRA_KEY_REGISTER_INFO_PASSWORD";
    public static String EXTRA_KEY_REGISTER_INFO_NAME_ON_ID =
            "EXTRA_KEY_REGISTER_INFO_NAME_ON_ID";
    public static String EXTRA_KEY_REGISTER_INFO_MOBILE =
            "EXTRA_KEY_REGISTER_INFO_MOBILE";
    public static String EXTRA_KEY_REGISTER_INFO_EMAIL =
            "EXTRA_KEY_REGISTER_INFO_EMAIL";
    public static String EXTRA_KEY_REGISTER_INFO_NATIONAL_ID =
            "EXTRA_KEY_REGISTER_INFO_NATIONAL_ID";
    public static String EXTRA_KEY_REGISTER_INFO_DRIVER_LICENCE_NUMBER =
            "EXTRA_KEY_REGISTER_INFO_DRIVER_LICENCE_NUMBER";
    public static String EXTRA_KEY_REGISTER_INFO_ID_FRONT_PIC_PATH =
            "EXTRA_KEY_REGISTER_INFO_ID_FRONT_PIC_PATH";
    public static String EXTRA_KEY_REGISTER_INFO_BACK_ID_PIC_PATH =
            "EXTRA_KEY_REGISTER_INFO_BACK_ID_PIC_PATH";
    public static String EXTRA_KEY_REGISTER_INFO_ID_AND_PERSON_PIC_PATH =
            "EXTRA_KEY_REGISTER_INFO_ID_AND_PERSON_PIC_PATH";
    public static String EXTRA_KEY_REGISTER_INFO_APPLICATION_FORM_PIC_PATH =
            "EXTRA_KEY_REGISTER_INFO_APPLICATION_FORM_PIC_PATH";
    public static String EXTRA_KEY_REGISTER_INFO_DRIVER_LICENCE_DOC_ID =
            "EXTRA_KEY_REGISTER_INFO_DRIVER_LICENCE_DOC_ID";
    public static String EXTRA_KEY_REGISTER_INFO_DRIVER_LICENCE_ISSUE_DATE =
            "EXTRA_KEY_REGISTER_INFO_DRIVER_LICENCE_ISSUE_DATE";
    public static String EXTRA_KEY_REGISTER_INFO_DRIVER_LICENCE_TYPE_ID =
            "EXTRA_KEY_REGISTER_INFO_DRIVER_LICENCE_TYPE_ID";
    public static String EXTRA_KEY_REGISTER_INFO_VALID_DATE =
            "EXTRA_KEY_REGISTER_INFO_VALID_DATE";
    public static String EXTRA_KEY_REGISTER_INFO_VALIDITY_DURATION =
            "EXTRA_KEY_REGISTER_INFO_VALIDITY_DURATION";
    public static String EXTRA_KEY_REGISTER_INFO_DRIVER_LICENCE_PIC_PATH =
            "EXTRA_KEY_REGISTER_INFO_DRIVER_LICENCE_PIC_PATH";
    public static String EXTRA_KEY_REGISTER_INFO_PLATE_NUMBER =
            "EXTRA_KEY_REGISTER_INFO_PLATE_NUMBER";
    public static String EXTRA_KEY_REGISTER_INFO_PRICE =
            "EXTRA_KEY_REGISTER_INFO_PRICE";
    public static String EXTRA_KEY_REGISTER_INFO_INSURANCE_ISSUE_DATE =
            "EXTRA_KEY_REGISTER_INFO_INSURANCE_ISSUE_DATE";
    public static String EXTRA_KEY_REGISTER_INFO_NO_PLATE_TYPE_ID =
            "EXTRA_KEY_REGISTER_INFO_NO_PLATE_TYPE_ID";
    public static String EXTRA_KEY_REGISTER_INFO_VEHICLE_USAGE_TYPE_ID =
            "EXTRA_KEY_REGISTER_INFO_VEHICLE_USAGE_TYPE_ID";
    public static String EXTRA_KEY_REGISTER_INFO_VEHICLE_MODEL =
            "EXTRA_KEY_REGISTER_INFO_VEHICLE_MODEL";
    public static String EXTRA_KEY_REGISTER_INFO_VIN =
            "EXTRA_KEY_REGISTER_INFO_VIN";
    public static String EXTRA_KEY_REGISTER_INFO_REGO_DATE =
            "EXTRA_KEY_REGISTER_INFO_REGO_DATE";
    public static String EXTRA_KEY_REGISTER_INFO_ENGINE_ID =
            "EXTRA_KEY_REGISTER_INFO_ENGINE_ID";
    public static String EXTRA_KEY_REGISTER_INFO_VEHICLE_DOC_ID =
            "EXTRA_KEY_REGISTER_INFO_VEHICLE_DOC_ID";
    public static String EXTRA_KEY_REGISTER_INFO_LOAD_CAPACITY =
            "EXTRA_KEY_REGISTER_INFO_LOAD_CAPACITY";
    public static String EXTRA_KEY_REGISTER_INFO_CARPICUTRE =
            "EXTRA_KEY_REGISTER_INFO_CARPICUTRE";
    public static String EXTRA_KEY_REGISTER_INFO_CARPICUTRE1 =
            "EXTRA_KEY_REGISTER_INFO_CARPICUTRE1";
    //注册需要
    public static String EXTRA_KEY_REGISTER_INFO_REGISTERINFO =
            "EXTRA_KEY_REGISTER_INFO_REGISTERINFO";
    public static String EXTRA_KEY_USER_REGISTER_RESULT =
            "EXTRA_KEY_USER_REGISTER_RESULT";
    public static String EXTRA_KEY_USER_REGISTER_HTTPSTATUS =
            "EXTRA_KEY_USER_REGISTER_HTTPSTATUS";
    /**
     * Filter Actions
     */
    public static String FILTER_FEED_BACK =
            "FILTER_FEED_BACK";
    /**
     * FILTER_ values are bare words without a package prefix, unlike most action strings in this
     * class. They still match only by their exact text.
     */
    public static String FILTER_GET_FEED_BACK_TYPES =
            "FILTER_GET_FEED_BACK_TYPES";
    public static String FILTER_USER_LOGIN =
            "FILTER_USER_LOGIN";
    public static String GET_BOOKING_CAPS_INTENT =
            "com.norrinix.cloudvehiclenew.GET_BOOKING_CAPS_INTENT";
    public static String GET_BOOKING_TIMES_INTENT =
            "com.norrinix.cloudvehiclenew.GET_BOOKING_TIMES_INTENT";
    public static String GET_WEATHER_INFORMATION_INTENT =
            "com.norrinix.cloudvehiclenew.GET_WEATHER_INFORMATION_INTENT";
    public static String POST_BOOKING_INTENT =
            "com.norrinix.cloudvehiclenew.POST_BOOKING_INTENT";
    /**
     * The action text ends in GET_BOOKING_BIG_TYPE, without the _INTENT that the field name has,
     * and it is distinct from the GET_BOOKING_BIG_TYPE path below.
     */
    public static String GET_BOOKING_BIG_TYPE_INTENT =
            "com.norrinix.cloudvehiclenew.GET_BOOKING_BIG_TYPE";
    public static String GET_BOOKING_BIG_TYPE =
            "api/bookingapi/GetParents";
    public static String GET_BOOKING_SMALL_TYPE_INTENT =
            "com.norrinix.cloudvehiclenew.GET_BOOKING_SMALL_TYPE_INTENT";
    public static String GET_BOOKING_SMALL_TYPE =
            "api/bookingapi/GetListByParentId";
    public static String GET_BOOKING_YEARCHECK_SMALL_TYPE_INTENTS =
            "com.norrinix.cloudvehiclenew.GET_BOOKING_YEARCHECK_SMALL_TYPE_INTENTS";
    public static String BOOKING_CANCEL_API =
            "api/bookingapi/CancelBooking";
    public static String BOOKING_CANCEL_INTENT =
            "com.norrinix.cloudvehiclenew.BOOKING_CANCEL_INTENT";
    public static String BOOKING_GET_ISEDABLEING =
            "com.norrinix.cloudvehiclenew.BOOKING_GET_ISEDABLEING";
    public static String BOOKING_GET_CODE =
            "com.norrinix.cloudvehiclenew.BOOKING_GET_CODE";
    /**
     * The action text reads GET_BOOKREAD_CLAUSE_INTENT, not the field name, so look for that text
     * in filters.
     */
    public static String INTENT_FLAG_GET_BOOKREAD_READ =
            "com.norrinix.cloudvehiclenew.GET_BOOKREAD_CLAUSE_INTENT";
    public static String GET_BOOKING_DETAIL_INTENT =
            "com.norrinix.cloudvehiclenew.GET_BOOKING_DETAIL_INTENT";
    public static String GET_BOOKING_DETAIL =
            "api/bookingapi/GetDetailByServiceId";
    public static String USER_SIXYEARVEHICLE_ISSUED_GET_INTENT =
            "com.norrinix.cloudvehiclenew.USER_SIXYEARVEHICLE_ISSUED_GET_INTENT";
    public static String USER_REGISTER_BINGDING =
            "com.norrinix.cloudvehiclenew.USER_REGISTER_BINGDING";
    //修改驾驶证识别过来的信息
    public static String USER_POSTUPDATEDREIVE =
            "com.norrinix.cloudvehiclenew.USER_POSTUPDATEDREIVE";
    public static String USER_REGISTER_INTENT =
            "com.norrinix.cloudvehiclenew.USER_REGISTER_INTENT";
    public static String USER_POSTUPDATEDREIVE_INTENT =
            "com.norrinix.cloudvehiclenew.USER_POSTUPDATEDREIVE_INTENT";
    public static String LOGIN_INTENT =
            "com.norrinix.cloudvehiclenew.LOGIN_INTENT";
    public static String LOGIN_INTENT_MANGER =
            "com.norrinix.cloudvehiclenew.LOGIN_INTENT_MANGER";
    public static String DEEP_FETCH_USER_INTENT =
            "com.norrinix.cloudvehiclenew.DEEP_FETCH_USER_INTENT";
    /**
     * A separate action from DEEP_FETCH_USER_INTENT. A receiver that listens for only one of the
     * two will not receive the other.
     */
    public static String DEEP_FETCH_USER_COMPLETE =
            "com.norrinix.cloudvehiclenew.DEEP_FETCH_USER_COMPLETE";
    public static String DOWNLOAD_USER_IMAGES_INTENT
            = "com.norrinix.cloudvehiclenew.DOWNLOAD_USER_IMAGES_INTENT";

    public static String USER_IDPIC_POST_INTENT =
            "com.norrinix.cloudvehiclenew.USER_IDPIC_POST_INTENT";
    public static String USER_IDPIC_APPROVED_INTENT =
            "com.norrinix.cloudvehiclenew.USER_IDPIC_APPROVED_INTENT";
    public static String USER_CHANGE_PASSWORD_INTENT =
            "com.norrinix.cloudvehiclenew.USER_CHANGE_PASSWORD_INTENT";
    public static String USER_UPDATE_EXAMINFO_INTENT =
            "com.norrinix.cloudvehiclenew.USER_UPDATE_EXAMINFO_INTENT";
    public static String USER_BOUND_INTENT =
            "com.norrinix.cloudvehiclenew.USER_BOUND_INTENT";
    //修改驾驶执证信息
    public static String USER_DRIVER_INTENT =
            "com.norrinix.cloudvehiclenew.USER_DRIVER_INTENT";
    public static String USER_EXAMINFO_INTENT =
            "com.norrinix.cloudvehiclenew.USER_EXAMINFO_INTENT";
    public static String USER_VEHICLE_INTENT =
            "com.norrinix.cloudvehiclenew.USER_VEHICLE_INTENT";
    /**
     * Returns to the carlink prefix, although its neighbours USER_VEHICLE_INTENT and
     * USER_EXAMINFO_INTENT use cloudvehiclenew.
     */
    public static String USER_VEHICLE_POST_INTENT =
            "com.norrinix.carlink.USER_VEHICLE_POST_INTENT";
    public static String USER_VEHICLEBINDING_INTENT =
            "com.norrinix.carlink.USER_VEHICLEBINDING_INTENT";
    //获取绑定状态所需Key值
    public static String PER_BANDING_STATUS = "perBindingStatus";
    public static String DRIVER_BANDING_STATUS = "driverBindingStatus";
    public static String EXAMINEE_BANDING_STATUS = "examineeBindingStatus";
    /**
     * The plate and status keys pair by their trailing digit: plateNumber2 goes with
     * vehicleBindingStatus2. This allows up to three vehicles to be held individually, and the two
     * list keys below hold the same kind of data as whole lists.
     */
    public static String PLATE_NUMBER1 = "plateNumber1";
    public static String PLATE_NUMBER2 = "plateNumber2";
    public static String PLATE_NUMBER3 = "plateNumber3";
    public static String VEHICLE_BANDING_STATUS1 = "vehicleBindingStatus1";
    public static String VEHICLE_BANDING_STATUS2 = "vehicleBindingStatus2";
    public static String VEHICLE_BANDING_STATUS3 = "vehicleBindingStatus3";
    public static String PLATE_NUMBER_LIST = "plateNumberList";
    public static String VEHICLE_BANDING_STATUS_LIST = "vehicleBindingStatusList";
    public static String BUSSINESS_IMFORTANDPIC_INTENT =
            "com.norrinix.carlink.BUSSINESS_IMFORTANDPIC_INTENT";
    public static String RETURN_BUSSINESS_IMFORTANDPIC_INTENT =
            "com.norrinix.carlink.RETURN_BUSSINESS_IMFORTANDPIC_INTENT";
    public static String FILTER_DOWNLOAD_AD_IMAGE
            = "FILTER_DOWNLOAD_AD_IMAGE";
    public static long MINIMUM_WAITING_TIME =
            5500L;
    public static String FILTER_ONUPDATE_APK = "FILTER_ONUPDATE_APK";
    /**
     * Filter Actions
     */
    public static String GET_HOME_HEAD_NEWS = "GET_HOME_HEAD_NEWS";
    /**
     * Both values equal their field names and carry no package prefix.
     */
    public static String GET_VEHICLE_DYNAMIC_INFO_INTENT =
            "GET_VEHICLE_DYNAMIC_INFO_INTENT";
    public static String GET_DRIVER_LICENSE_DYNAMIC_INFO_INTENT =
            "GET_DRIVER_LICENSE_DYNAMIC_INFO_INTENT";

    /**
     * English failure texts, unlike the Chinese UI_MSG_ strings. The extra keys that carry them
     * are declared in the Failed Messages block above.
     */
    public static String GET_BOOKING_CAPACITY_FAILED_MSG =
            "Get centres' booking availability failed.";
    public static String GET_BOOKING_TIMES_FAILED_MSG =
            "Get Booking Times Failed.";
    public static String GET_WEATHER_INFORMATION_FAILED_MSG =
            "Get Weather Information Failed.";
    public static String POST_BOOKING_FAILED_MSG =
            "Post Booking Failed.";
    public static String POST_BOOKING_REGISTER_FAILED_MEG =
            "Post_Booking_Regisger_Failed.";

    /**
     * The action text says PLATENUMBER_ENDPIC_POST_INTENT, which differs from the field name.
     */
    public static String USER_ENDPIC_POST_INTENT =
            "com.norrinix.cloudvehiclenew.PLATENUMBER_ENDPIC_POST_INTENT";
    public static String USER_ENVIRMENT_POST_INTENT =
            "com.norrinix.cloudvehiclenew.USER_ENVIRMENT_POST_INTENT";

    //界面提示信息
    public static String UI_MSG_USERNAME_NOT_NULL = "您输入账号不符合“字母+数字”规范，请重新输入";
    /**
     * Chinese prompt saying the entered account already exists.
     */
    public static String UI_MSG_USERNAME_UI_CHECK = "您输入账号已经存在，请重新输入";
    /**
     * The text asks for an eight-character password made of letters plus digits.
     */
    public static String UI_MSG_PASSWORD_6_LETTER = "您输入密码不符合8位“字母+数字”规范，请重新输入";
    public static String UI_MSG_REPEAT_PASSWORD_NOT_MATCH = "两次输入的新密码不一致！！";
    public static String UI_MSG_INVALID_VERI_CODE = "验证码输入不正确！！";
    public static String UI_MSG_ADDRESS_NOT_NULL = "你输入的街道地址不能为空";
    public static String UI_MSG_POST_SUCCEEDED = "提交信息成功！";
    /**
     * Same text as UI_MSG_INVALID_VERI_CODE; they are two independent fields.
     */
    public static String UI_MSG_CODE_NO_RIGHT = "验证码输入不正确！！";
    public static String UI_MSG_NAME_NOT_NULLABLE = "你输入的姓名不符合规范，请重新输入";
    public static String UI_MSG_TELEPHONE_NOT_NULLABLE = "你输入的手机号码格式不符合规范，请重新输入";
    public static String UI_MSG_TELEPHONE_INVALID = "手机号码格式错误，请重新输入";
    public static String UI_MSG_NATIONAL_ID_INVALID = "身份证号码错误，请重新输入！！";
    public static String UI_MSG_NATIONAL_ID_NOT_NULLABLE = "身份证号码不能为空,请重新输入";
    public static String UI_MSG_EMAIL_NOT_NULL = "你输入的邮箱不符合规范，请重新输入";
    public static String UI_MSG_CITY_NOT_NULL = "省份不能为空,请重新输入";
    public static String UI_MSG_PROVINCE_NOT_NULL = "城市不能为空，请重新输入";
    public static String UI_MSG_DOCUMENTTYPE_NOT_NULL = "你没有选证件类型,请重新输入";
    /**
     * Despite the INTENT in the name, the text is a generic network error message.
     */
    public static String UI_MSG_INTENT_ERROR = "网络错误";
    public static String UI_MSG_EMAIL_INVALID = "邮箱格式错误，请重新输入";
    public static String UI_MSG_DRIVER_LICENCE_NUMBER_NOT_NULLABLE = "驾驶证号不能为空";
    public static String UI_MSG_DRIVER_LICENCE_NUMBER_INVALID = "驾驶证号格式输入错误，请重新输入";
    public static String UI_MSG_FILE_NUMBER_NOT_NULLABLE = "档案编号不能为空！";
    public static String UI_MSG_DRIVER_LICENCE_ISSUE_DATE_NOT_NULL = "有效起始日期不能为空";
    public static String UI_MSG_DRIVER_LICENCE_LATER_DATE_NOT_NULL = "有效截止日期不能为空";
    public static String UI_MSG_VEHICLE_MODEL_NOT_NULLABLE = "车辆类型不能为空";
    public static String UI_MSG_VEHICLE_NUMBER_NOT__NULL = "号牌号码不能为空";
    public static String UI_MSG_DRIVER_LICENCE_START_DATE_NOT_NULL = "有效起始时间不能为空";
    public static String UI_MSG_DRIVER_LICENCE_VALIDITY_DURATION_NOT_NULL = "有效期限不能为空";
    public static String UI_MSG_USRPROPERTY_NOT_NULL = "使用性质不能为空";
    public static String UI_MSG_BRANDMODER_NOT_NULL = "品牌型号不能为空";
    public static String UI_MSG_CARMARK_NOT_NULL = "请输入正确车辆识别代号后6位";
    public static String UI_MSG_ENGINE_NOT_NULL = "请输入正确发动机号后6位";
    public static String UI_MSG_USERREGISTER_DATE_NOT_NULL = "注册时间不能为空";
    public static String UI_MSG_TESTDATE_NOT_NULL = "检验有效期不能为空";
    public static String UI_MSG_RETURN_NOPLATETYPEID_NOT_NULL = "请修改车辆类型";
    public static String UI_MSG_RETURN_PLATENUMBER_NOT_NULL = "请修改车牌号码";
    public static String UI_MSG_RETURN_VEHICLELICENSE_NOT_NULL = "请修改使用性质";
    public static String UI_MSG_RETURN_VEHICLEMODEL_NOT_NULL = "请修改品牌型号";
    public static String UI_MSG_RETURN_VIN_NOT_NULL = "请修改车辆识别代号";
    /**
     * Same text as UI_MSG_CARMARK_NOT_NULL, and UI_MSG_RETURN_ISENGINEIDAPPROVED_NOT_NULL below
     * likewise matches UI_MSG_ENGINE_NOT_NULL. Editing one of a pair leaves the other unchanged.
     */
    public static String UI_MSG_RETURN_ISVINAPPROVED_NOT_NULL = "请输入正确车辆识别代号后6位";
    public static String UI_MSG_RETURN_ENGINEID_NOT_NULL = "请修改发动机号";
    public static String UI_MSG_RETURN_ISENGINEIDAPPROVED_NOT_NULL = "请输入正确发动机号后6位";

    /*** apk更新需要的 */
    public static String GET_APK_VERSION = "GET_APK_VERSION";
    public static String GET_APK_INTENT = "com.norrinix.cloudvehiclenew.GET_APK_INTENT";
    /**
     * Extra key for the version data, paired with EXTRA_KEY_GET_APK_VERSION_FAILED_MSG as the key
     * for a failure message whose text is GET_APK_VERSION_FAILED_MSG.
     */
    public static String EXTRA_KEY_APK_VERSION = "EXTRA_KEY_APK_VERSION";
    public static String EXTRA_KEY_GET_APK_VERSION_FAILED_MSG = "EXTRA_KEY_GET_APK_VERSION_FAILED_MSG";
    public static String GET_APK_VERSION_FAILED_MSG = "获取apk数据失败";
    /**
     * SimpleDateFormat-style patterns: MM is the month and mm the minute, while HH is the 24-hour
     * hour. Five past three in the afternoon therefore prints as 15:05 in the CH pattern and as
     * 15:05:00 in the STD pattern.
     */
    public static String FORMAT_DATE_TIME_CH = "yyyy-MM-dd HH:mm";
    public static String FORMAT_DATE_TIME_STD = "yyyy-MM-dd HH:mm:ss";
    public static String NETWORK_DISCONNECTED = "网络已经断开";

    //车牌wz附带信息
    public static String EXTRA_KEY_VEHICLE_ID =
            "EXTRA_KEY_VEHICLE_ID";
    //提示用户信息
    public static int SUCCESS_RETURN_FLAG = -1;
    /**
     * Chinese notices for a person's approval states, such as info under review or rejected. They
     * sit alongside, but are separate from, the numeric APPROVAL_STATUS_ codes.
     */
    public static String PERSONINFO_ON_APPROVAL = "您提交的个人信息正在审核中,请您耐心等待！";
    public static String PERSONINFO_APPROVAL_REJECT = "您的个人信息审核不通过";
    public static String PERSONINFO_NO_BINDING = "您的个人信息尚未填写,请先填写个人信息";
    public static String DRIVER_NO_APPROVAL = "您的提交的驾驶证信息正在审核中,请您耐心等待！";
    //安全验证
    public static String USERNAME = "UserName";
    public static String APPTYPE = "AppType";
    /**
     * Holds the value "2", while its neighbours hold field names such as AppType. It is a String,
     * so compare it with equals, not ==.
     */
    public static String ANDROIDTYPE = "2";
    public static String DEVICETOKE = "DeviceToken";
    public static String MACHINEID = "MachineId";
    public static String APPVERSION = "AppVersion";
    //1表示个人信息，2表示驾驶证修改，3表示车驾驶证修改
    public static String PERSONINFO_STATES = "1";
    /**
     * These states are Strings, not ints. "1" is not equal to the int APPROVAL_STATUS_ON_APPROVAL,
     * so comparing the two needs a conversion first.
     */
    public static String DRIVER_STATES = "2";
    public static String VEHICLE_STATES = "3";
    //11表示司机，22表示车
    public static String BUSSINESS_DTRVER_ID = "11";
    /**
     * Also String values, "11" and "22", so they must be compared with equals.
     */
    public static String BUSSINESS_VEHICLE_ID = "22";

}
