/*
 * Serializable holder for one vehicle's plate, binding state, plate type, an insurance date and
 * four true/false flags, with plain accessors only.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import java.io.Serializable;

public class BookingVehicleInfo implements Serializable{

	/**
	 * The fixed serialVersionUID keeps earlier serialised instances readable after edits that
	 * leave the fields compatible.
	 */
	private static final long serialVersionUID = 1728766398404295371L;
	
	/**
	 * The int and boolean fields below are primitives, so a vehicle whose values were never set
	 * reads bindingStateId 0, outside the listed states, NoPlateTypeId 0 rather than the -1 kept
	 * for unknown, and every flag false.
	 */
	private String plateNumber;
	//1未绑定  2已绑定 3驳回
	private int bindingStateId;
	// 号牌种类Id 0蓝色1黄色2白色3黑色代表黑色，4普通摩托，未知时填-1；
	private int NoPlateTypeId;
	/** 保险到期日*/
	private String BaoxianDate;
	/** 年检标志 true 和false*/
	private boolean  IsNianjian;
	/** 违章标志 true 和false*/
	private boolean IsWeizhang;
	/** 保险标志 true 和false*/
	private boolean IsBaoxian;
	/** 路桥标志 true 和false*/
	private boolean IsLuqiao;
	
	
	public String getPlateNumber() {
		return plateNumber;
	}
	
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public int getBindingStateId() {
		return bindingStateId;
	}
	public void setBindingStateId(int bindingStateId) {
		this.bindingStateId = bindingStateId;
	}
	public int getNoPlateTypeId() {
		return NoPlateTypeId;
	}
	public void setNoPlateTypeId(int noPlateTypeId) {
		NoPlateTypeId = noPlateTypeId;
	}
	public String getBaoxianDate() {
		return BaoxianDate;
	}
	public void setBaoxianDate(String baoxianDate) {
		BaoxianDate = baoxianDate;
	}
	public boolean isIsNianjian() {
		return IsNianjian;
	}
	public void setIsNianjian(boolean isNianjian) {
		IsNianjian = isNianjian;
	}
	public boolean isIsWeizhang() {
		return IsWeizhang;
	}
	public void setIsWeizhang(boolean isWeizhang) {
		IsWeizhang = isWeizhang;
	}
	public boolean isIsBaoxian() {
		return IsBaoxian;
	}
	public void setIsBaoxian(boolean isBaoxian) {
		IsBaoxian = isBaoxian;
	}
	public boolean isIsLuqiao() {
		return IsLuqiao;
	}
	public void setIsLuqiao(boolean isLuqiao) {
		IsLuqiao = isLuqiao;
	}
	
}
