/*
 * Saves Booking rows and finds the newest booking id for an account, using the ORMLite DAO taken
 * from the shared DbHelper.
 */
package com.norrinix.cloudvehiclenew.daos;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.booking.Booking;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class BookingDao {
	private DbHelper helper;
	private Dao<Booking, Integer> bookingDao;

	public BookingDao(Context context) {
		try {
			helper = OpenHelperManager.getHelper(context, DbHelper.class);
			bookingDao = helper.getDao(Booking.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(Booking booking) {
		try {
			bookingDao.create(booking);
		} catch (SQLException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Sorting by id descending and limiting to one row picks the newest match: with rows of ids 3
	 * and 7 for the account, it returns 7. A result of -1 means that no row matched or that the
	 * query failed.
	 */
	public int getBookingIdByAccount(String account) {
		List<Booking> a_Bookings;
		try {
			QueryBuilder<Booking, Integer> queryBuilder = bookingDao
					.queryBuilder();
			queryBuilder.orderBy("id", false);
			queryBuilder.limit((long) 1);
			Where<Booking, Integer> where = queryBuilder.where();
			where.eq("account", account);

			a_Bookings = queryBuilder.query();
			if (a_Bookings != null && a_Bookings.size() > 0)
				return a_Bookings.get(0).getId();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

}
