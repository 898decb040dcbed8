/*
 * Response holder carrying two separate lists, VehicleLicenseBaseInfo records and GetVehicleStatus
 * records; nothing here links an entry in one list to an entry in the other.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.List;

public class GetVehicleInfo extends HttpResp {

	 /**
	  * This field has no access modifier, so classes in the same package can read and write the
	  * list without the getter.
	  */
	 List<VehicleLicenseBaseInfo> vehicleLicenseBaseInfos;
	 
	 List<GetVehicleStatus> vehicleStatus;

	public List<VehicleLicenseBaseInfo> getVehicleLicenseBaseInfos() {
		return vehicleLicenseBaseInfos;
	}

	public void setVehicleLicenseBaseInfos(List<VehicleLicenseBaseInfo> vehicleLicenseBaseInfos) {
		this.vehicleLicenseBaseInfos = vehicleLicenseBaseInfos;
	}

	public List<GetVehicleStatus> getVehicleStatus() {
		return vehicleStatus;
	}

	public void setVehicleStatus(List<GetVehicleStatus> vehicleStatus) {
		this.vehicleStatus = vehicleStatus;
	}
	
	 
}
