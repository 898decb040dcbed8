/*
 * Plain value object, not an HttpResp subclass, holding four strings from real-name registration:
 * document type id, name on ID, document number and phone number.
 */
package com.norrinix.cloudvehiclenew.models.binding;

public class UserRealNameDate {

	
	/**
	 * 身份证件 类型id
	 */
	private String PapersTypeId;
	
	/**
	 * 身份证姓名
	 */
	private String NameOnId;
	/**
	 * 身份证件号
	 */
	private String PapersNumber;
	/**
	 * 手机号码
	 */
	private String TelephoneNumber;
	
	
	
	
	/**
	 * The fields start with capital letters, but the accessors use lowercase bean names such as
	 * papersTypeId.
	 */
	public String getPapersTypeId() {
		return PapersTypeId;
	}
	public void setPapersTypeId(String papersTypeId) {
		PapersTypeId = papersTypeId;
	}
	public String getNameOnId() {
		return NameOnId;
	}
	public void setNameOnId(String nameOnId) {
		NameOnId = nameOnId;
	}
	public String getPapersNumber() {
		return PapersNumber;
	}
	public void setPapersNumber(String papersNumber) {
		PapersNumber = papersNumber;
	}
	public String getTelephoneNumber() {
		return TelephoneNumber;
	}
	public void setTelephoneNumber(String telephoneNumber) {
		TelephoneNumber = telephoneNumber;
	}
	
	public String toString() {
		return "UserRealNameDate [PapersTypeId=" + PapersTypeId + ", NameOnId=" + NameOnId + ", PapersNumber="
				+ PapersNumber + ", TelephoneNumber=" + TelephoneNumber + "]";
	}
	
	
}
