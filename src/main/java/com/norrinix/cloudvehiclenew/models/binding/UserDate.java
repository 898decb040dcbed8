/*
 * Response holder combining a user's real-name data (UserRealNameDate) with a list of
 * UserBindVehicleData records, each set and read through plain accessors.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.List;

public class UserDate  extends HttpResp{
	/**
	 * 用户个人认证信息
	 */
	
	/**
	 * 用户注册信息
	 */
	private UserRealNameDate userRealNameDate;
	
	
	/**
	 * 用户绑定数据
	 */
	
	private List<UserBindVehicleData> vehicleList;

	public UserRealNameDate getUserRealNameDate() {
		return userRealNameDate;
	}

	public void setUserRealNameDate(UserRealNameDate userRealNameDate) {
		this.userRealNameDate = userRealNameDate;
	}

	public List<UserBindVehicleData> getVehicleList() {
		return vehicleList;
	}

	public void setVehicleList(List<UserBindVehicleData> vehicleList) {
		this.vehicleList = vehicleList;
	}

	/**
	 * Prints the real-name record and the vehicle list through their own toString methods; unset
	 * values print as null.
	 */
	@Override
	public String toString() {
		return "UserDate [userRealNameDate=" + userRealNameDate + ", vehicleList=" + vehicleList + "]";
	}
	
	
	

	
	
	
}
