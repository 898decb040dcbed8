/*
 * Maps one row of the bookingcheckcode table through ORMLite, tying a booking id and its check
 * code to a user. The class is Serializable, so a whole instance, including the linked user
 * object, can be passed between components.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 预约验证码
 *
 */
@DatabaseTable(tableName="bookingcheckcode")
public class BookingCheckCode implements Serializable{

	/**
	 * Each constant holds the same text as its field name, which ORMLite uses as the default
	 * column name, so queries can name columns through these constants.
	 */
	public static final String ID = "id";
	
	public static final String BOOKING_ID = "bookingId";
	
	public static final String CHECK_CODE = "checkCode";
	
	private static final long serialVersionUID = -8645905114479479947L;

	/**
	 * The database assigns this on insert, so it stays null on a new object until it is saved.
	 */
	@DatabaseField(generatedId = true)
    private Integer id;//主键id
	
	/**
	 * Column account points at the account column of the user table, not at its id; with
	 * auto-refresh, ORMLite loads the whole user when this row is read.
	 */
	@DatabaseField(canBeNull = true, foreign = true, columnName = "account", foreignAutoRefresh = true, foreignColumnName = "account")
	private UserInformation user;//用户
	
	@DatabaseField(canBeNull = true)
	private String bookingId;//预约id

	@DatabaseField(canBeNull = true)
	private String checkCode;//预约验证码

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public UserInformation getUser() {
		return user;
	}

	public void setUser(UserInformation user) {
		this.user = user;
	}
	
	
}
