/*
 * HttpResp subclass wrapping one list of VehicleApproval entries, reached through a getter and
 * setter; the list is null until set.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.ArrayList;

public class BindingVehicleLlist  extends HttpResp{
	
	private ArrayList<VehicleApproval> bindingVehicleHttpResp;

	public ArrayList<VehicleApproval> getBindingVehicleHttpResp() {
		return bindingVehicleHttpResp;
	}

	public void setBindingVehicleHttpResp(
			ArrayList<VehicleApproval> bindingVehicleHttpResp) {
		this.bindingVehicleHttpResp = bindingVehicleHttpResp;
	}
	
	
	
}
