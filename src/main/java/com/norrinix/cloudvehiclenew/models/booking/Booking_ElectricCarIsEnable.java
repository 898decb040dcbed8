/*
 * Booking availability response built on HttpResp: an int availability flag, a code and a check
 * code. The check code can only be set, since it has no getter.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

/**
 * 是否可预约
 */
public class Booking_ElectricCarIsEnable extends HttpResp {
	private int isEnable;// 是否可预约
	private String code;// 编码
	private String checkCode;// 校验码

	public int getIsEnable() {
		return isEnable;
	}
	public void setIsEnable(int isEnable) {
		this.isEnable = isEnable;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
}
