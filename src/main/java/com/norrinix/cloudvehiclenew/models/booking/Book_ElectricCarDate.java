/*
 * Extends HttpResp with one list of per-date entries, each a Book_ElectricCarDateInfo.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.List;

public class Book_ElectricCarDate extends HttpResp {
	/**
	 * Package-private with no initial list, so it is null until the setter runs and toString then
	 * prints null.
	 */
	List<Book_ElectricCarDateInfo> electricCarDateInfoList;

	public List<Book_ElectricCarDateInfo> getElectricCarDateInfoList() {
		return electricCarDateInfoList;
	}

	public void setElectricCarDateInfoList(
			List<Book_ElectricCarDateInfo> electricCarDateInfoList) {
		this.electricCarDateInfoList = electricCarDateInfoList;
	}

	@Override
	public String toString() {
		return "Book_ElectricCarDate [electricCarDateInfoList="
				+ electricCarDateInfoList + "]";
	}

}
