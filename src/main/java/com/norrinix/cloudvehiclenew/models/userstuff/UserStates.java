/*
 * Extends HttpResp with three binding-progress identifiers: the overall binding step, the
 * driving-licence state and the vehicle-licence state. All three are strings returned unchanged,
 * so callers compare state IDs as text. Each field is null until it is set.
 */
package com.norrinix.cloudvehiclenew.models.userstuff;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

/**
 * 绑定流程信息
 */
public class UserStates extends HttpResp {
	/**
	 * 绑定流程节点ID（注册成功>已绑定>已审核）
	 */
	private String BindingStateId;
	
	/**
	 * 驾驶证状态
	 */
	private String DriverStateId;
	
	/**
	 * 车辆行驶证流程（待认证>认证失败>解绑中>解绑成功）
	 */
	private String VehicleStateId;

	public String getBindingStateId() {
		return BindingStateId;
	}

	public void setBindingStateId(String bindingStateId) {
		BindingStateId = bindingStateId;
	}

	public String getDriverStateId() {
		return DriverStateId;
	}

	public void setDriverStateId(String driverStateId) {
		DriverStateId = driverStateId;
	}

	public String getVehicleStateId() {
		return VehicleStateId;
	}

	public void setVehicleStateId(String vehicleStateId) {
		VehicleStateId = vehicleStateId;
	}

	@Override
	public String toString() {
		// An ID that was never set prints as "null".
		return "UserStates [BindingStateId=" + BindingStateId
				+ ", DriverStateId=" + DriverStateId + ", VehicleStateId="
				+ VehicleStateId + "]";
	}
}
