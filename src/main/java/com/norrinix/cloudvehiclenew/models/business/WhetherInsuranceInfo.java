/*
 * Response built on HttpResp that gives an insurance flag, a vehicle tax flag and an address. Both
 * flags are ints rather than booleans, so callers compare them against specific values.
 */
package com.norrinix.cloudvehiclenew.models.business;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

/**
 * 是否需要保险/车船税
 */
public class WhetherInsuranceInfo extends HttpResp {
	private int isinsurance;// 是否有保险
	private int vehicleTaxFlag;// 车船税标识
	private String url;// 地址

	public int getIsinsurance() {
		return isinsurance;
	}
	public void setIsinsurance(int isinsurance) {
		this.isinsurance = isinsurance;
	}
	public int getVehicleTaxFlag() {
		return vehicleTaxFlag;
	}
	public void setVehicleTaxFlag(int vehicleTaxFlag) {
		this.vehicleTaxFlag = vehicleTaxFlag;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
