/*
 * Plain bean for one booking. It holds the customer, vehicle plate, licensing centre, service
 * type, date and time slot, plus result fields (isOk, returnedMsg) and display names for status
 * and service. It carries a table name but no field annotations, and every value comes in and goes
 * out through the setters and getters alone.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="bookingvm")
public class BookingVm implements Serializable{
	 /**
	  * Fixed, so serialized instances stay readable across builds as long as the fields stay
	  * compatible.
	  */
	 private static final long serialVersionUID = -6919461967497580385L;
	 private String CustomerName;
	 private String DateBooked;
	 private String Email;
	 /**
	  * LicensingCentreId and ServiceTypeId are primitive ints, so they read 0 until set, while the
	  * String fields read null.
	  */
	 private int LicensingCentreId;
	 private String NationalId;
	 private String NoPlateTypeId;
	 private String MachineId;
	 private String PlateNo;
	 private int ServiceTypeId;
	 private String TelNo;
	 private String TimeSlot;
	 /**
	  * Boxed Boolean, so it stays null until set; a caller that unboxes getIsOk() to boolean gets
	  * a NullPointerException in that case.
	  */
	 private Boolean isOk;
	 private String returnedCode;
	 private String returnedMsg;
	 private String Statusname;
	 private String Servicename;
	private String VersionType;
	/**
	 * @return the statusname
	 */
	public String getStatusname() {
		return Statusname;
	}
	/**
	 * @param statusname the statusname to set
	 */
	public void setStatusname(String statusname) {
		Statusname = statusname;
	}
	/**
	 * @return the servicename
	 */
	public String getServicename() {
		return Servicename;
	}
	/**
	 * @param servicename the servicename to set
	 */
	public void setServicename(String servicename) {
		Servicename = servicename;
	}
	public Boolean getIsOk() {
		return isOk;
	}
	public void setIsOk(Boolean isOk) {
		this.isOk = isOk;
	}
	public String getReturnedMsg() {
		return returnedMsg;
	}
	public void setReturnedMsg(String returnedMsg) {
		this.returnedMsg = returnedMsg;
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
	public String getTelNo() {
		return TelNo;
	}
	public void setTelNo(String telNo) {
		TelNo = telNo;
	}
	public void setPlateNo(String plateNo) {
		PlateNo = plateNo;
	}
	public String getPlateNo() {
		return PlateNo;
	}
	public void setNoPlateTypeId(String noPlateTypeId) {
		NoPlateTypeId = noPlateTypeId;
	}
	public String getNoPlateTypeId() {
		return NoPlateTypeId;
	}
	
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public int getServiceTypeId() {
		return ServiceTypeId;
	}
	public void setServiceTypeId(int serviceTypeId) {
		ServiceTypeId = serviceTypeId;
	}
	public int getLicensingCentreId() {
		return LicensingCentreId;
	}
	public void setLicensingCentreId(int licensingCentreId) {
		LicensingCentreId = licensingCentreId;
	}
	public String getDateBooked() {
		return DateBooked;
	}
	public void setDateBooked(String dateBooked) {
		DateBooked = dateBooked;
	}
	public String getTimeSlot() {
		return TimeSlot;
	}
	/**
	 * This setter is named setTimeBooked but writes TimeSlot, the value getTimeSlot returns, so
	 * anything matching getters and setters by name sees two different properties.
	 */
	public void setTimeBooked(String timeBooked) {
		TimeSlot = timeBooked;
	}
	public String getMachineId() {
		return MachineId;
	}
	public void setMachineId(String machineId) {
		MachineId = machineId;
	}
	
	public String getVersionType() {
		return VersionType;
	}
	public void setVersionType(String versionType) {
		VersionType = versionType;
	}
	@Override
	public String toString() {
		// Lists every field, including returnedCode, which has no accessor; unset String fields
		// print as null and unset ints as 0.
		return "BookingVm [CustomerName=" + CustomerName + ", DateBooked="
				+ DateBooked + ", Email=" + Email + ", LicensingCentreId="
				+ LicensingCentreId + ", NationalId=" + NationalId
				+ ", NoPlateTypeId=" + NoPlateTypeId + ", MachineId="
				+ MachineId + ", PlateNo=" + PlateNo + ", ServiceTypeId="
				+ ServiceTypeId + ", TelNo=" + TelNo + ", TimeSlot="
				+ TimeSlot + ", isOk=" + isOk + ", returnedCode="
				+ returnedCode + ", returnedMsg=" + returnedMsg
				+ ", Statusname=" + Statusname + ", Servicename=" + Servicename
				+ ", VersionType=" + VersionType + "]";
	}

	
	
}
