/*
 * Response holder pairing a driving licence binding-state id with a list of DrivingLicenceBaseInfo
 * records, both exposed through plain getters and setters.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.List;

public class GetDriverInfo extends HttpResp {
	
	/**
	 * 驾驶证绑定状态
	 */
	private int  bindingStateId;
	
	/**
	 * 驾驶证列表
	 */
	private List<DrivingLicenceBaseInfo> drivingList;

	public int getBindingStateId() {
		return bindingStateId;
	}

	public void setBindingStateId(int bindingStateId) {
		this.bindingStateId = bindingStateId;
	}

	/**
	 * Returns the stored list itself, which is null until setDrivingList is called.
	 */
	public List<DrivingLicenceBaseInfo> getDrivingList() {
		return drivingList;
	}

	public void setDrivingList(List<DrivingLicenceBaseInfo> drivingList) {
		this.drivingList = drivingList;
	}
	
	

}
