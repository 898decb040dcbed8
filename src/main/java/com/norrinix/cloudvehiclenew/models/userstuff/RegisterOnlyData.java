/*
 * Result of registration and code requests: an int success flag, an error code and a message. The
 * flag is an int, so callers test it against 1 rather than reading it as a boolean.
 */
package com.norrinix.cloudvehiclenew.models.userstuff;

/**
 * 注册/验证码等接口的结果
 */
public class RegisterOnlyData {
	private int isSuccess;// 1:成功 0:失败
	private String errorCode;// 错误码
	private String message;// 提示信息

	public int getIsSuccess() {
		return isSuccess;
	}
	public void setIsSuccess(int isSuccess) {
		this.isSuccess = isSuccess;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
