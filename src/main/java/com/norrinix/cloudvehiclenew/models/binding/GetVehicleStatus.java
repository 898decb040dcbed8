/*
 * Plain bean with a vehicle's binding state id and plate number, each with a getter and a setter.
 */
package com.norrinix.cloudvehiclenew.models.binding;

/**
 * 机动车绑定状态
 */
public class GetVehicleStatus {
	private int bindingStateId;// 绑定状态id
	private String plateNumber;// 号牌号码

	public int getBindingStateId() {
		return bindingStateId;
	}
	public void setBindingStateId(int bindingStateId) {
		this.bindingStateId = bindingStateId;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
}
