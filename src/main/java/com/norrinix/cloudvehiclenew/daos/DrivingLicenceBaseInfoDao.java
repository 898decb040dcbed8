/*
 * Stores driving-licence records keyed by account in a local ORMLite table. It supports insert,
 * lookup by account, full-object update, a column update that points the licence photo at a fixed
 * file path, and deleting every row. Each SQLException is printed and swallowed, so a failed write
 * leaves no sign to the caller.
 */
package com.norrinix.cloudvehiclenew.daos;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.services.DownLoadUtil;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public class DrivingLicenceBaseInfoDao {
	private DbHelper helper;
	private Dao<DrivingLicenceBaseInfo, Integer> drivingLicenceBaseInfoDao;

	public DrivingLicenceBaseInfoDao(Context context) {
		try {
			helper = OpenHelperManager.getHelper(context, DbHelper.class);
			drivingLicenceBaseInfoDao = helper
					.getDao(DrivingLicenceBaseInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(DrivingLicenceBaseInfo drivingLicenceBaseInfo) {
		try {
			drivingLicenceBaseInfoDao.create(drivingLicenceBaseInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the first row for the account, or null when none exists or the query fails.
	 */
	public DrivingLicenceBaseInfo getDrivingLicenceBaseInfoByAccount(
			String account) {
		try {
			List<DrivingLicenceBaseInfo> DrivingLicenceBaseInfos = drivingLicenceBaseInfoDao
					.queryBuilder().where().eq("account", account).query();
			if (DrivingLicenceBaseInfos != null
					&& DrivingLicenceBaseInfos.size() > 0)
				return DrivingLicenceBaseInfos.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sets drivingLicPhoto on every row of the account to the SD root plus "/" plus
	 * USER_IMAGE_PATH_PREFIX plus "/DriverLicenceImg.png". That path is the same for any account,
	 * and this method writes only the column, not the image file.
	 */
	public void updateDrivingLicenceImages(String account) {
		try {
			UpdateBuilder<DrivingLicenceBaseInfo, Integer> updateBuilder = drivingLicenceBaseInfoDao
					.updateBuilder();
			updateBuilder.where().eq("account", account);
			updateBuilder.updateColumnValue("drivingLicPhoto", DownLoadUtil
					.getSDRootPath()
					+ "/"
					+ vConstants.USER_IMAGE_PATH_PREFIX
					+ "/"
					+ "DriverLicenceImg.png");
			updateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dao.update writes every field of the row whose id equals the object's id.
	 */
	public void update(DrivingLicenceBaseInfo drivingLicenceBaseInfo) {
		try {
			drivingLicenceBaseInfoDao.update(drivingLicenceBaseInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void clearTable() {
		try {
			List<DrivingLicenceBaseInfo> baseInfoList = drivingLicenceBaseInfoDao
					.queryForAll();
			// The delete is skipped when the table is already empty.
			if (baseInfoList != null && baseInfoList.size() > 0)
				drivingLicenceBaseInfoDao.delete(baseInfoList);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
