/*
 * Response model holding a numeric id and a booking id string; its booking-id getter and setter
 * override the ones declared on HttpResp.
 */
package com.norrinix.cloudvehiclenew.utils.api;

public class BookCheckCodeResp extends HttpResp {

	private int id;
	private String bookingId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	@Override 
	public String getBookingId() {
		return bookingId;
	}
	
	@Override 
	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	@Override
	public String toString() {
		return "BookCheckCodeResp [id=" + id + ", bookingId=" + bookingId + "]";
	}
}
