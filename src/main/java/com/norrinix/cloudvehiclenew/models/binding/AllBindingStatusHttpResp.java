/*
 * HttpResp subclass carrying three separate integer binding statuses and a per-vehicle status
 * list, with plain accessors and no checks.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.ArrayList;

public class AllBindingStatusHttpResp extends HttpResp{
	/**
	 * The three int statuses default to 0 when never set, so 0 cannot be told apart from a missing
	 * value.
	 */
	private int perBindingStatus;
	private int driverBindingStatus;
	private int examineeBindingStatus;
	/**
	 * Null until set; callers must check it before iterating.
	 */
	private ArrayList<VehicleBindingStatus> vehicleBindingStatusList;
	public int getPerBindingStatus() {
		return perBindingStatus;
	}
	public void setPerBindingStatus(int perBindingStatus) {
		this.perBindingStatus = perBindingStatus;
	}
	public int getDriverBindingStatus() {
		return driverBindingStatus;
	}
	public void setDriverBindingStatus(int driverBindingStatus) {
		this.driverBindingStatus = driverBindingStatus;
	}
	public int getExamineeBindingStatus() {
		return examineeBindingStatus;
	}
	public void setExamineeBindingStatus(int examineeBindingStatus) {
		this.examineeBindingStatus = examineeBindingStatus;
	}
	public ArrayList<VehicleBindingStatus> getVehicleBindingStatusList() {
		return vehicleBindingStatusList;
	}
	public void setVehicleBindingStatusList(
			ArrayList<VehicleBindingStatus> vehicleBindingStatusList) {
		this.vehicleBindingStatusList = vehicleBindingStatusList;
	}
	
}
