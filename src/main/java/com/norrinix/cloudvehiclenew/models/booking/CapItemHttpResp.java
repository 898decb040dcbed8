/*
 * Pairs a centre id with its remaining booking capacity; both are ints that read 0 until set, so a
 * zero capacity looks the same as a missing value.
 */
package com.norrinix.cloudvehiclenew.models.booking;

/**
 * 分发点剩余预约数
 *
 */
public class CapItemHttpResp {
	
	private int centreId;//分发点id
	private int remainingCap;//剩余预约数
	public int getCentreId() {
		return centreId;
	}
	public void setCentreId(int centreId) {
		this.centreId = centreId;
	}
	public int getRemainingCap() {
		return remainingCap;
	}
	public void setRemainingCap(int remainingCap) {
		this.remainingCap = remainingCap;
	}
	
	

}
