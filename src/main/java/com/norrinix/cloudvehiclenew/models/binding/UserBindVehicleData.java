/*
 * Holder for a bound vehicle's plate number and plate type id, with setters but no getters.
 */
package com.norrinix.cloudvehiclenew.models.binding;

/**
 * 用户已绑定的机动车
 */
public class UserBindVehicleData {
	private String plateNumber;// 号牌号码
	private String plateTypeId;// 号牌种类id

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public void setPlateTypeId(String plateTypeId) {
		this.plateTypeId = plateTypeId;
	}
}
