/*
 * Year-check response that extends YearCheckHttpResp with a vehicle count, a list of
 * BookingVehicleInfo entries and three fields about the person holding the identity papers.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.utils.api.YearCheckHttpResp;

import java.io.Serializable;
import java.util.List;

public class BookingYearCheckVehicleTotals extends YearCheckHttpResp implements Serializable{
	/**
	 * Among the fields below, total is stored separately from vehicleList and nothing here keeps
	 * it equal to the list size, so a count of 3 may come with a null or shorter list.
	 */
	private static final long serialVersionUID = 225526035248956990L;
	// 车辆预约数
	private int total;
	// 车辆列表
	private List<BookingVehicleInfo> vehicleList;
	/**租客*/
	private String NameOnId;
	/**租客证件类型*/
	private int PapersTypeId;
	/** 租客证件号*/
	private String PapersNumber;
	
	
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public List<BookingVehicleInfo> getVehicleList() {
		return vehicleList;
	}
	public void setVehicleList(List<BookingVehicleInfo> vehicleList) {
		this.vehicleList = vehicleList;
	}
	public String getNameOnId() {
		return NameOnId;
	}
	public void setNameOnId(String nameOnId) {
		NameOnId = nameOnId;
	}
	public int getPapersTypeId() {
		return PapersTypeId;
	}
	public void setPapersTypeId(int papersTypeId) {
		PapersTypeId = papersTypeId;
	}
	public String getPapersNumber() {
		return PapersNumber;
	}
	public void setPapersNumber(String papersNumber) {
		PapersNumber = papersNumber;
	}
	
	
}
