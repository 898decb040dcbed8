/*
 * Extends HttpResp with a user's account data, driving licence, vehicle licences and exam record.
 * These are public fields that callers read and assign directly, with no accessors.
 */
package com.norrinix.cloudvehiclenew.models.userstuff;

import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.models.binding.ExamInfo;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.ArrayList;

/**
 * 用户注册信息
 */
public class UserDeepFetchHttpResp extends HttpResp {
    public UserInformation user;
    public DrivingLicenceBaseInfo driverLicence;
    public ArrayList<VehicleLicenseBaseInfo> vehicles;

    public ExamInfo exam;

}
