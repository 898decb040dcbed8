/*
 * Extends HttpResp with two int flags and one nested Book_electricCar_Get_DetailInfo; toString
 * prints all three.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

public class Book_electricCar_DetailInfo extends HttpResp {
	/**
	 * Declared above the fields it reads, which Java allows since field order does not matter to
	 * method bodies.
	 */
	@Override
	public String toString() {
		return "Book_electricCar_DetailInfo [HaveData=" + HaveData
				+ ", NotCanUpdate=" + NotCanUpdate
				+ ", bookElectricCarGetDetailInfo="
				+ bookElectricCarGetDetailInfo + "]";
	}

	/**
	 * Both flags are primitives, so they read 0 when the response never set them.
	 */
	private int HaveData;
	private int NotCanUpdate;
	private Book_electricCar_Get_DetailInfo bookElectricCarGetDetailInfo;

	public int getHaveData() {
		return HaveData;
	}

	public void setHaveData(int haveData) {
		HaveData = haveData;
	}

	public int getNotCanUpdate() {
		return NotCanUpdate;
	}

	public void setNotCanUpdate(int notCanUpdate) {
		NotCanUpdate = notCanUpdate;
	}

	public Book_electricCar_Get_DetailInfo getBookElectricCarGetDetailInfo() {
		return bookElectricCarGetDetailInfo;
	}

	public void setBookElectricCarGetDetailInfo(
			Book_electricCar_Get_DetailInfo bookElectricCarGetDetailInfo) {
		this.bookElectricCarGetDetailInfo = bookElectricCarGetDetailInfo;
	}

}
