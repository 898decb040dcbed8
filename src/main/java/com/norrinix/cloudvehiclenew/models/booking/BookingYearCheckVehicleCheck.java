/*
 * Lists vehicle check types together with a success flag and a message. The flag and the message
 * have setters but no getters, so readers of this class only reach the list of check types.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import java.util.List;

/**
 * 机动车检测类型
 */
public class BookingYearCheckVehicleCheck {
	private boolean success;// 是否成功
	private String message;// 提示信息
	private List<BookingYearCheckVehicleCheckInfo> checkInfoList;// 检测类型列表

	public void setSuccess(boolean success) {
		this.success = success;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public List<BookingYearCheckVehicleCheckInfo> getCheckInfoList() {
		return checkInfoList;
	}
	public void setCheckInfoList(List<BookingYearCheckVehicleCheckInfo> checkInfoList) {
		this.checkInfoList = checkInfoList;
	}
}
