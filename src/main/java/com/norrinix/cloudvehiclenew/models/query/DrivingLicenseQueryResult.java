/*
 * Holds one driving-licence lookup result as plain mutable fields: ID and licence numbers, status,
 * accumulated demerit points, several dates kept as unparsed strings, and two Boolean flags. It
 * can be built empty and filled through setters, or filled in one step through the eleven-argument
 * constructor, whose argument order must match the field order. No value is checked or converted,
 * so any field may be null, including the boxed Integer and Boolean ones. toString prints every
 * field for logging.
 */
package com.norrinix.cloudvehiclenew.models.query;

/**
 * 驾照查询信息实体类
 */
public class DrivingLicenseQueryResult {
    /**身份证号码*/
    private String iDCardNumber;
    /**驾驶证号*/
    private String driverNumber;
    /**驾照状态*/
    private String licensingStatus;
    /**累计记分*/
    private Integer totalDemeritPoints;
    /**驾驶证有效期*/
    private String licensingInvalidDate;
    /**体检合格日期*/
    private String submitPhysicalDate;
    /**是否需要换证*/
    private Boolean isNeedVerify;
    /**换证日期*/
    private String verifyDate;
    /**是否校车资格认定*/
    private Boolean isSchoolBusEligibility;
    /**记分日期*/
    private String initPointDate;
    /**更新时间*/
    private String lastQueyDate;

    public String getiDCardNumber() {
        return iDCardNumber;
    }

    public void setiDCardNumber(String iDCardNumber) {
        this.iDCardNumber = iDCardNumber;
    }

    public String getDriverNumber() {
        return driverNumber;
    }

    public void setDriverNumber(String driverNumber) {
        this.driverNumber = driverNumber;
    }

    public String getLicensingStatus() {
        return licensingStatus;
    }

    public void setLicensingStatus(String licensingStatus) {
        this.licensingStatus = licensingStatus;
    }

    /**
     * Returns the boxed Integer, so a result whose points were never set yields null, and unboxing
     * it into an int would throw NullPointerException.
     */
    public Integer getTotalDemeritPoints() {
        return totalDemeritPoints;
    }

    public void setTotalDemeritPoints(Integer totalDemeritPoints) {
        this.totalDemeritPoints = totalDemeritPoints;
    }

    public String getLicensingInvalidDate() {
        return licensingInvalidDate;
    }

    public void setLicensingInvalidDate(String licensingInvalidDate) {
        this.licensingInvalidDate = licensingInvalidDate;
    }

    public String getSubmitPhysicalDate() {
        return submitPhysicalDate;
    }

    public void setSubmitPhysicalDate(String submitPhysicalDate) {
        this.submitPhysicalDate = submitPhysicalDate;
    }

    /**
     * Returns null when the flag was never set, which callers must handle separately from false.
     */
    public Boolean getIsNeedVerify() {
        return isNeedVerify;
    }

    public void setIsNeedVerify(Boolean isNeedVerify) {
        this.isNeedVerify = isNeedVerify;
    }

    public String getVerifyDate() {
        return verifyDate;
    }

    public void setVerifyDate(String verifyDate) {
        this.verifyDate = verifyDate;
    }

    public Boolean getIsSchoolBusEligibility() {
        return isSchoolBusEligibility;
    }

    public void setIsSchoolBusEligibility(Boolean isSchoolBusEligibility) {
        this.isSchoolBusEligibility = isSchoolBusEligibility;
    }

    public String getInitPointDate() {
        return initPointDate;
    }

    public void setInitPointDate(String initPointDate) {
        this.initPointDate = initPointDate;
    }

    /**
     * Like the other date fields, this is a plain string in whatever format the producer supplied,
     * so comparing two of them as text orders them correctly only if that format is fixed-width.
     */
    public String getLastQueyDate() {
        return lastQueyDate;
    }

    public void setLastQueyDate(String lastQueyDate) {
        this.lastQueyDate = lastQueyDate;
    }

    /**
     * Stores the arguments in the order given, with no validation. Several neighbouring parameters
     * are String, so swapping two of them still compiles and puts a date in the wrong field.
     */
    public DrivingLicenseQueryResult(String iDCardNumber, String driverNumber,
                                     String licensingStatus, Integer totalDemeritPoints,
                                     String licensingInvalidDate,
                                     String submitPhysicalDate, Boolean isNeedVerify,
                                     String verifyDate,
                                     Boolean isSchoolBusEligibility,
                                     String initPointDate, String lastQueyDate) {
        this.iDCardNumber = iDCardNumber;
        this.driverNumber = driverNumber;
        this.licensingStatus = licensingStatus;
        this.totalDemeritPoints = totalDemeritPoints;
        this.licensingInvalidDate = licensingInvalidDate;
        this.submitPhysicalDate = submitPhysicalDate;
        this.isNeedVerify = isNeedVerify;
        this.verifyDate = verifyDate;
        this.isSchoolBusEligibility = isSchoolBusEligibility;
        this.initPointDate = initPointDate;
        this.lastQueyDate = lastQueyDate;
    }

    /**
     * Leaves every field null, for filling through the setters.
     */
    public DrivingLicenseQueryResult() {
    }

    @Override
    public String toString() {
        // Concatenation renders null fields as the text "null" instead of failing, so a partly
        // filled result still prints.
        return "QueryDrivingLicenseInfo [iDCardNumber=" + iDCardNumber
                + ", driverNumber=" + driverNumber + ", licensingStatus="
                + licensingStatus + ", totalDemeritPoints="
                + totalDemeritPoints + ", licensingInvalidDate="
                + licensingInvalidDate + ", submitPhysicalDate="
                + submitPhysicalDate + ", isNeedVerify=" + isNeedVerify
                + ", verifyDate=" + verifyDate + ", isSchoolBusEligibility="
                + isSchoolBusEligibility + ", initPointDate=" + initPointDate
                + ", lastQueyDate=" + lastQueyDate + "]";
    }

}
