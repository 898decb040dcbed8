/*
 * One bookable time slot: an int for the day and the slot's time text, which SelectBookingTimeLv
 * shows as the row label.
 */
package com.norrinix.cloudvehiclenew.models.booking;

/**
 * 可预约的一个时间段
 */
public class BookingDayTimeHttpResp {
	private int bookDay;// 1:明天 2:后天
	private String bookTime;// 时间段

	public int getBookDay() {
		return bookDay;
	}
	public void setBookDay(int bookDay) {
		this.bookDay = bookDay;
	}
	public String getBookTime() {
		return bookTime;
	}
	public void setBookTime(String bookTime) {
		this.bookTime = bookTime;
	}
}
