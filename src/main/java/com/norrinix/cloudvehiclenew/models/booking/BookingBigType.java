/*
 * Describes one top-level booking category: its id, display name, icon address and the id of the
 * notice tied to it. Each of the four fields has a getter and a setter, and each starts as zero or
 * null.
 */
package com.norrinix.cloudvehiclenew.models.booking;

/**
 * 预约业务大类
 */
public class BookingBigType {
	private int id;// 类型id
	private String bigTypeName;// 类型名称
	private String iconUrl;// 图标地址
	private int agreementId;// 须知id

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getBigTypeName() {
		return bigTypeName;
	}
	public void setBigTypeName(String bigTypeName) {
		this.bigTypeName = bigTypeName;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public int getAgreementId() {
		return agreementId;
	}
	public void setAgreementId(int agreementId) {
		this.agreementId = agreementId;
	}
}
