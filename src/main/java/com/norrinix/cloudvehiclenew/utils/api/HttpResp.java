/*
 * Common fields of a server reply, filled by setters and read by callers such as
 * SaveDeepFetchedUserService, which saves only when getIsSuccessful() equals 1. Since isSuccessful
 * starts at 0, a reply whose flag was never set counts as a failure.
 */
package com.norrinix.cloudvehiclenew.utils.api;

/**
 * 服务器应答的公共部分: IsSuccess (1 成功), Message, ErrorCode, 以及部分接口附带的图片地址、
 * 用户名标记、验证码编号和预约编号.
 */
public class HttpResp {

	/**
	 * Boxed but set to 0, so getIsSuccessful() returns null only after setIsSuccessful(null).
	 */
	private Integer isSuccessful = 0;
	private String message;
	private String errorCode;
	private String picUrl;
	private String picBackUrl;
	private String picHanderUrl;
	private String userNameFlag;
	private String verificationCodeId;
	private String bookingId;

	/**
	 * UserInformation extends this class, so each stored user carries these fields in memory,
	 * though none is annotated for the database.
	 */
	public HttpResp() {
	}

	public Integer getIsSuccessful() {
		return isSuccessful;
	}

	public void setIsSuccessful(Integer isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPicBackUrl() {
		return picBackUrl;
	}

	public void setPicBackUrl(String picBackUrl) {
		this.picBackUrl = picBackUrl;
	}

	public String getPicHanderUrl() {
		return picHanderUrl;
	}

	public void setPicHanderUrl(String picHanderUrl) {
		this.picHanderUrl = picHanderUrl;
	}

	public String getUserNameFlag() {
		return userNameFlag;
	}

	public void setUserNameFlag(String userNameFlag) {
		this.userNameFlag = userNameFlag;
	}

	public String getVerificationCodeId() {
		return verificationCodeId;
	}

	public void setVerificationCodeId(String verificationCodeId) {
		this.verificationCodeId = verificationCodeId;
	}

	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}
}
