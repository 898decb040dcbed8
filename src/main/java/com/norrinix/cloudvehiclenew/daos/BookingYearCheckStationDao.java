/*
 * Caches station records in a local table and serves them back. add inserts one record, clearTable
 * deletes all of them, and the query methods return either the whole table sorted by id,
 * evaluation number, num or distance, or the rows whose station name matches exactly or by
 * substring. Each query catches SQLException, prints it and returns null, so a caller must tell
 * null (failure) apart from an empty list (no rows).
 */
package com.norrinix.cloudvehiclenew.daos;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckStationInfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class BookingYearCheckStationDao {

	private DbHelper helper;
	private Dao<BookingYearCheckStationInfo, Integer> StationDao;

	public BookingYearCheckStationDao(Context context) {
		try {
			helper = OpenHelperManager.getHelper(context, DbHelper.class);
			StationDao = helper.getDao(BookingYearCheckStationInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(BookingYearCheckStationInfo StationInfo) {
		try {
			StationDao.create(StationInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void clearTable() {
		try {
			List<BookingYearCheckStationInfo> fromStationlist = StationDao.queryForAll();
			// The delete is issued only when the table actually holds rows.
			if (fromStationlist != null && fromStationlist.size() > 0) {
				StationDao.delete(fromStationlist);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<BookingYearCheckStationInfo> getQueryData() {
		List<BookingYearCheckStationInfo> fromStationlist = null;
		try {
			// Newest rows first, by descending id.
			fromStationlist = StationDao.queryBuilder().orderBy("id", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return fromStationlist;
	}

	public List<BookingYearCheckStationInfo> getStationData(String stationName) {
		List<BookingYearCheckStationInfo> fromStationlist = null;
		try {
			
			// Exact match on stationName; use getStationDatas for partial names.
			fromStationlist = StationDao.queryBuilder().where().eq("stationName", stationName).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return fromStationlist;
	}
	
		public List<BookingYearCheckStationInfo> getStationDatas(String stationName) {
			List<BookingYearCheckStationInfo> fromStationlist = null;
			try {
				
				// Wrapping the name in % gives a substring LIKE match, so a % or _ inside the name
				// acts as a wildcard, and a null name becomes the literal text "null".
				fromStationlist = StationDao.queryBuilder().where().like("stationName", "%"+stationName+"%").query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return fromStationlist;
		}

	public List<BookingYearCheckStationInfo> geteValuationData() {
		List<BookingYearCheckStationInfo> fromStationlist = null;
		try {
			// Highest evaluationNumber first.
			fromStationlist = StationDao.queryBuilder().orderBy("evaluationNumber", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return fromStationlist;
	}

	public List<BookingYearCheckStationInfo> geteXingData() {
		List<BookingYearCheckStationInfo> fromStationlist = null;
		try {
			// Highest num first.
			fromStationlist = StationDao.queryBuilder().orderBy("num", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return fromStationlist;
	}

	public List<BookingYearCheckStationInfo> geteDistanceData() {
		List<BookingYearCheckStationInfo> fromStationlist = null;
		try {
			// Ascending, so the smallest distance comes first.
			fromStationlist = StationDao.queryBuilder().orderBy("distance", true).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return fromStationlist;
	}
}
