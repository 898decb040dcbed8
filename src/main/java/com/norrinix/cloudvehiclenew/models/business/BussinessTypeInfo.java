/*
 * Describes one business type: numeric id, code, display name, icon address and notice id. Here
 * the notice id is a String, while in BookingBigType it is an int, so comparing the two needs a
 * conversion.
 */
package com.norrinix.cloudvehiclenew.models.business;

/**
 * 业务类型
 */
public class BussinessTypeInfo {
	private int typeId;// 类型id
	private String typeCode;// 类型编码
	private String typeName;// 类型名称
	private String imgUrl;// 图标地址
	private String agreementId;// 须知id

	public int getTypeId() {
		return typeId;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getAgreementId() {
		return agreementId;
	}
	public void setAgreementId(String agreementId) {
		this.agreementId = agreementId;
	}
}
