/*
 * Pair of business id and name set only in the constructor; with no setters, a change means
 * building a new object.
 */
package com.norrinix.cloudvehiclenew.models.business;

/**
 * 业务办理首页显示的一项业务(id与名称)
 */
public class BusinessManagementInfo {
	private String businessId;// 业务id
	private String businessName;// 业务名称

	public BusinessManagementInfo(String businessId, String businessName) {
		this.businessId = businessId;
		this.businessName = businessName;
	}

	public String getBusinessId() {
		return businessId;
	}
	public String getBusinessName() {
		return businessName;
	}
}
