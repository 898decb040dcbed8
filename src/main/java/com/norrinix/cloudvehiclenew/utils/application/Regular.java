/*
 * Static format checks for form input: each method matches the whole string against one regular
 * expression and returns the result. The exception is parseTime, which turns a date string into
 * epoch milliseconds. No method keeps state, and each expects a non-null argument.
 */
package com.norrinix.cloudvehiclenew.utils.application;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 存放正则验证的工具类
 *
 */
public class Regular {
    //注册时候账户名正则验证
    public static boolean isAccout(String text) {
        // The lookaheads reject strings made only of digits or only of letters, so 6 to 16 letters
        // and digits must mix both kinds. "abc123" passes, while "123456" and "abcdef" fail.
        String regx = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        boolean accoutFlag = text.matches(regx);
        return accoutFlag;
    }

    //姓名正则，汉字或小写英文字母
    public static boolean isName(String userName) {
        // Accepts either only Chinese characters in U+4E00 to U+9FA5, or lowercase words each
        // followed by at most one space. Mixing the two kinds, or using capitals, fails.
        String regxx = "^([\\u4e00-\\u9fa5]+|([a-z]+\\s?)+)$";
        boolean nameFlag = userName.matches(regxx);
        return nameFlag;
    }

    //密码验证
    public static boolean isPassWord(String text) {
        // Same rule as isAccout, with a length of 8 to 16.
        String regx = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
        boolean accoutFlag = text.matches(regx);
        return accoutFlag;
    }

    //手机号验证
    public static boolean isMobileNO(String mobiles) {
        // Needs eleven digits: a prefix of 13x, 15x other than 154, 147, or 18x other than 184,
        // then 8 more digits. "13812345678" passes.
        String regx = "^((13[0-9])|(15[^4,\\D])|(14[7])|(18[0,1,2,3,5-9]))\\d{8}$";
        boolean mobileFlag = mobiles.matches(regx);
        return mobileFlag;
    }

    //是否是电话号码
    public static boolean isPhoneNumber(String mobiles) {
        // matches() must consume the whole string, so this accepts exactly 11 digits even without
        // a trailing anchor.
        String regxString = "^[0-9]{11}";
        boolean mobileFlag = mobiles.matches(regxString);
        return mobileFlag;
    }

    //邮箱验证
    public static boolean isEmail(String email) {
        String regx = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
        boolean emailFlag = email.matches(regx);
        return emailFlag;
    }

    //车牌号验证
    public static boolean isCarNumber(String carNumber, String carTypeID) {
        //6 军车,7武警车 ,8 使馆车
        //军牌车和武警车和使馆车              为5位
        //普通的为6 6位
        boolean isRightCarNumber;
        // carTypeID must be non-null. Types "6", "7" and "8" take a 5-character number and all
        // others take 6, each an uppercase letter followed by letters, digits or underscores. For
        // example, "A1234" passes for type "6" and "AB1234" passes otherwise.
        if (carTypeID.equals("6") || carTypeID.equals("7") || carTypeID.equals("8")) {
            String carregx = "^[A-Z]{1}[A-Z_a-z_0-9]{4}$";
            isRightCarNumber = carNumber.matches(carregx);
        } else {
            String carregx = "^[A-Z]{1}[A-Z_a-z_0-9]{5}$";
            isRightCarNumber = carNumber.matches(carregx);
        }
        return isRightCarNumber;
    }

    public static boolean isNumberAndLetter(String NumberAndLetter) {
        String isLetter = "^[A-Za-z_0-9]{1,50}$";
        boolean isRightCarNumber = NumberAndLetter.matches(isLetter);
        return isRightCarNumber;

    }

    /***
     * 车牌第二位为挂车车牌验证
     */
    public static boolean isCarNumberTwo(String carNumber) {
        // Five characters: an uppercase letter, then four uppercase letters, digits or
        // underscores. Lowercase fails here, while isCarNumber accepts it.
        String carregx = "^[A-Z]{1}[A-Z_0-9]{4}$";
        boolean mFlag3 = carNumber.matches(carregx);
        return mFlag3;
    }

    /**
     * 字符串(yyyy-MM-dd)转换成毫秒时间，解析失败返回0
     *
     */
    public static long parseTime(String times) {
        long time = 0;
        try {
            // A new formatter is made on each call, since SimpleDateFormat is not thread-safe. The
            // result is midnight in the device's default time zone, and a ParseException gives 0.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d = sdf.parse(times);
            time = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
    /**
     * 判断字符串是否符合数字格式
     *
     * @return 如果是符合，返回true,否则返回false
     */
    public static boolean isNumeric(String str) {


        // Digits, underscores and hyphens in any order are accepted, and the star means an empty
        // string returns true.
        Pattern pattern = Pattern.compile("[0-9_-]*");

        return pattern.matcher(str).matches();

    }


    /**
     * 判断固定电话格式:\d{1,8}-\d{0,8}
     *
     * @return 如果是符合，返回true,否则返回false
     */
    public static Boolean isTelOne(String str) {
        // One to eight digits, a hyphen, then up to eight digits, so "010-" passes as well as
        // "010-1234".
        Pattern pattren = Pattern.compile("(\\d{1,8}-\\d{0,8})");
        return pattren.matcher(str).matches();
    }

    /**
     * 判断手机号码:\d{11}
     *
     * @return 如果是符合，返回true,否则返回false
     */
    public static Boolean isTelTwo(String str) {
        Pattern pattren = Pattern.compile("^(\\d{11})");
        return pattren.matcher(str).matches();
    }

    /**
     * 判断电话号码格式:\d{0,8}
     *
     * @return 如果是符合，返回true,否则返回false
     */
    public static Boolean isTelThree(String str) {
        // Up to eight digits; the empty string also matches.
        Pattern pattren = Pattern.compile("^(\\d{0,8})");
        return pattren.matcher(str).matches();
    }

    /**
     * 判断邮政编码:\d{6}
     *
     * @return 如果是符合，返回true,否则返回false
     */
    public static Boolean isZipCode(String str) {
        Pattern pattren = Pattern.compile("^(\\d{6})");
        return pattren.matcher(str).matches();
    }

    /**
     * 判断减档车字母，数字
     *
     * @return 如果是符合，返回true,否则返回false
     */
    public static Boolean isReduceToDriveType(String str) {
        // One letter, digit or underscore followed by up to nine digits, e.g. "A123"; a second
        // letter fails.
        Pattern pattern = Pattern.compile("[A-Z_a-z_0-9]\\d{0,9}");
        return pattern.matcher(str).matches();

    }
    /***
				 * 验证特种设备证机构统一社会信用代码合法性
				 *
				 */
    public static Boolean isOrgCodeValidation(String str){
        // Eight letters or digits, a hyphen, then one letter or digit.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{8}-[a-zA-Z0-9]{1}$");
        return pattern.matcher(str).matches();
    }
    /**
     * 车辆档案预约电机号验证
     */
    public static Boolean isBook_MotorNum(String str) {
        String regxString = "^[0-9]{8}";
        boolean MotorNum = str.matches(regxString);
        return MotorNum;
    }

    /**
     * 违章查询前缀字母加数字
     */
    public static Boolean isAccoutName(String str) {
        // Allows 4 to 16 letters or digits; isAccoutNameNum below allows digits only.
        String regxString = "^[a-zA-Z0-9]{4,16}";
        boolean isAccoutName = str.matches(regxString);
        return isAccoutName;
    }

    /**
     * 违章查询前缀加数字
     */
    public static Boolean isAccoutNameNum(String str) {
        String regxString = "^[0-9]{4,16}";
        boolean isAccoutName = str.matches(regxString);
        return isAccoutName;
    }
}
