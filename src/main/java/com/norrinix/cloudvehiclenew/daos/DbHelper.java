/*
 * Opens the app's local SQLite database through OrmLite and creates one table for each entity
 * class in TABLES. On first creation the tables are built in array order. When the stored version
 * is below DATABASE_VERSION, onUpgrade drops all of those tables and builds them again, so rows
 * kept on the device are lost. A failure while creating or dropping is logged and then raised as a
 * RuntimeException.
 */
package com.norrinix.cloudvehiclenew.daos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norrinix.cloudvehiclenew.models.baseinfo.BaseConfigInfo;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.models.binding.ExamInfo;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.booking.Booking;
import com.norrinix.cloudvehiclenew.models.booking.BookingCheckCode;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckStationInfo;
import com.norrinix.cloudvehiclenew.models.licensingcentre.Pod;
import com.norrinix.cloudvehiclenew.models.message.MessageInfo;
import com.norrinix.cloudvehiclenew.models.query.DrivingLicenseStatus;
import com.norrinix.cloudvehiclenew.models.query.VehicleLicenseStatus;
import com.norrinix.cloudvehiclenew.models.userstuff.InforPush;
import com.norrinix.cloudvehiclenew.models.userstuff.Permission;
import com.norrinix.cloudvehiclenew.models.userstuff.Role;
import com.norrinix.cloudvehiclenew.models.userstuff.RolePermission;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地数据库: 每个实体一张表, 由 OpenHelperManager 在进程内共享一个实例.
 */
public class DbHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "cloudvehicle.db";
	/**
	 * Raising this number makes onUpgrade run on existing installs, which empties and recreates
	 * every table listed below.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * An entity class left out of this array gets no table. A class added here is only created on
	 * fresh installs or after a version bump.
	 */
	private static final Class<?>[] TABLES = { UserInformation.class, Role.class, Permission.class,
			RolePermission.class, DrivingLicenceBaseInfo.class, VehicleLicenseBaseInfo.class, ExamInfo.class,
			DrivingLicenseStatus.class, VehicleLicenseStatus.class, Pod.class, Booking.class,
			BookingCheckCode.class, BookingYearCheckStationInfo.class, BaseConfigInfo.class, MessageInfo.class,
			InforPush.class };

	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 不抛出 SQLException 的 DAO, 每个实体一个, 由 OrmLite 缓存.
	 */
	public <D extends RuntimeExceptionDao<T, ?>, T> D getRuntimeDao(Class<T> clazz) {
		return getRuntimeExceptionDao(clazz);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES) {
				// createTable without the if-not-exists form fails when the table already exists,
				// which ends the loop and leaves the remaining tables uncreated.
				TableUtils.createTable(connectionSource, table);
			}
		} catch (SQLException e) {
			Log.e(DbHelper.class.getName(), "Can't create database", e);
			// Rethrowing keeps the database from opening half-built with missing tables.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			for (Class<?> table : TABLES) {
				// The true flag ignores errors such as a missing table, so a table added to TABLES
				// after the old install does not stop the drop.
				TableUtils.dropTable(connectionSource, table, true);
			}
			// Rebuilds an empty schema from the current TABLES list; old rows are not copied over.
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			Log.e(DbHelper.class.getName(), "Can't drop databases", e);
			throw new RuntimeException(e);
		}
	}
}
