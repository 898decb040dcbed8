/*
 * A plain mutable holder that starts from the no-argument constructor and is filled field by field
 * through its setters. The int fields default to 0, so a reply that never sets IsSuccess reads as
 * not successful.
 */
package com.norrinix.cloudvehiclenew.utils.api;

/**
 * 年检接口应答的公共部分: IsSuccess (1 成功), Message, ErrorCode, 以及绑定状态 BindingSataeId (3 已审核通过).
 */
public class YearCheckHttpResp {

	private int isSuccessful;
	private String message;
	private String errorCode;
	/**
	 * Stays 0 until a setter runs, so it matches the approved state 3 only when the reply supplied
	 * it.
	 */
	private int bindingSataeId;

	public YearCheckHttpResp() {
	}

	public int getIsSuccessful() {
		return isSuccessful;
	}

	public void setIsSuccessful(int isSuccessful) {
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

	public int getBindingSataeId() {
		return bindingSataeId;
	}

	public void setBindingSataeId(int bindingSataeId) {
		this.bindingSataeId = bindingSataeId;
	}
}
