/*
 * Describes one bookable date: the date and tip strings, an IsFull marker, and the list of detail
 * entries for that date, all plain get/set fields.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import java.util.List;

public class Book_ElectricCarDateInfo {
	private String date;
	private String tip;
	/**
	 * Primitive int, so an unset value reads 0.
	 */
	private int IsFull;
	/**
	 * Null until set; nothing here creates an empty list.
	 */
	private List<Book_ElectricCarDate_DetailInfo> electricCarDate_DetailInfoList;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public int getIsFull() {
		return IsFull;
	}

	public void setIsFull(int isFull) {
		// Parameter and field differ only in case, so the plain assignment writes the field.
		IsFull = isFull;
	}

	public List<Book_ElectricCarDate_DetailInfo> getElectricCarDate_DetailInfoList() {
		return electricCarDate_DetailInfoList;
	}

	public void setElectricCarDate_DetailInfoList(
			List<Book_ElectricCarDate_DetailInfo> electricCarDate_DetailInfoList) {
		this.electricCarDate_DetailInfoList = electricCarDate_DetailInfoList;
	}

	@Override
	public String toString() {
		return "Book_ElectricCarDateInfo [date=" + date + ", tip=" + tip
				+ ", IsFull=" + IsFull + ", electricCarDate_DetailInfoList="
				+ electricCarDate_DetailInfoList + "]";
	}

}
