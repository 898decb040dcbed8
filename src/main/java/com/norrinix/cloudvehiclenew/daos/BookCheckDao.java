package com.norrinix.cloudvehiclenew.daos;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.booking.BookingCheckCode;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * The booking check codes kept on this device.
 */
public class BookCheckDao {
	private DbHelper helper;
	private Dao<BookingCheckCode, Integer> bookCheckDao;

	public BookCheckDao(Context context) {
		try {
			helper = OpenHelperManager.getHelper(context, DbHelper.class);
			bookCheckDao = helper.getDao(BookingCheckCode.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(BookingCheckCode bookingCheckCode) {
		try {
			// This always inserts a row. A second code for the same account adds another row, and
			// the lookups return only the first.
			bookCheckDao.create(bookingCheckCode);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The code kept for a booking, or null when there is none.
	 */
	public BookingCheckCode getBookingCheckCodeiD(int bookingId) {
		try {
			// The booking id is compared as a string.
			List<BookingCheckCode> list = bookCheckDao.queryBuilder().where()
					.eq(BookingCheckCode.BOOKING_ID, String.valueOf(bookingId)).query();
			if (list != null && list.size() > 0)
				return list.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The first code kept for the account. Never null: with none kept, an empty one (no check
	 * code) comes back, which is how the booking screen reads "no code on this device".
	 */
	public BookingCheckCode getBooking_CheckCodeByAccount(String account) {
		try {
			List<BookingCheckCode> list = bookCheckDao.queryBuilder().where()
					.eq("account", account).query();
			if (list != null && list.size() > 0)
				return list.get(0);
		} catch (SQLException e) {
			// A query error is only logged. The caller then gets the empty object, the same as
			// when no code is kept.
			e.printStackTrace();
		}
		return new BookingCheckCode();
	}

	/**
	 * Removes every row regardless of account.
	 */
	public void clearTable() {
		try {
			// All rows are loaded and then deleted as one batch. An empty table skips the delete.
			List<BookingCheckCode> list = bookCheckDao.queryForAll();
			if (list != null && list.size() > 0)
				bookCheckDao.delete(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
