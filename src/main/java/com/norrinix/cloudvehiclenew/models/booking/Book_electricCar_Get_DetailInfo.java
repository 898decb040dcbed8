/*
 * Holds one customer's details for a booking as six strings: PapersTypeId, CustomerName,
 * NationalId, IdPlaces, ResidenceNumber and TelNo, each with a plain getter and setter.
 */
package com.norrinix.cloudvehiclenew.models.booking;

public class Book_electricCar_Get_DetailInfo {

	/**
	 * Fields start with capitals, so each setter assigns the field by name without this, relying
	 * on the lower-case parameter being a different identifier.
	 */
	private String PapersTypeId;
	private String CustomerName;
	private String NationalId;
	private String IdPlaces;
	private String ResidenceNumber;
	private String TelNo;

	public String getPapersTypeId() {
		return PapersTypeId;
	}

	public void setPapersTypeId(String papersTypeId) {
		PapersTypeId = papersTypeId;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public String getNationalId() {
		return NationalId;
	}

	public void setNationalId(String nationalId) {
		NationalId = nationalId;
	}

	public String getIdPlaces() {
		return IdPlaces;
	}

	public void setIdPlaces(String idPlaces) {
		IdPlaces = idPlaces;
	}

	public String getResidenceNumber() {
		return ResidenceNumber;
	}

	public void setResidenceNumber(String residenceNumber) {
		ResidenceNumber = residenceNumber;
	}

	public String getTelNo() {
		return TelNo;
	}

	public void setTelNo(String telNo) {
		TelNo = telNo;
	}

	/**
	 * Includes NationalId and TelNo, so anything that logs this object records them too.
	 */
	@Override
	public String toString() {
		return "Book_electricCar_Get_DetailInfo [PapersTypeId=" + PapersTypeId
				+ ", CustomerName=" + CustomerName + ", NationalId="
				+ NationalId + ", IdPlaces=" + IdPlaces + ", ResidenceNumber="
				+ ResidenceNumber + ", TelNo=" + TelNo + "]";
	}

}
