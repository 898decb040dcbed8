/*
 * Keeps a single configuration record in a local ORMLite table. add replaces any stored rows with
 * the given one, getBaseConfigInfo reads the first row back or returns null, and isDataIntegrity
 * checks that a record has all three URLs filled. The DAO comes from the shared DbHelper obtained
 * in the constructor.
 */
package com.norrinix.cloudvehiclenew.daos;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.cloudvehiclenew.models.baseinfo.BaseConfigInfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class BaseConfigInfoDao {
	private DbHelper helper;
	private Dao<BaseConfigInfo, Integer> baseConfigInfoDao;

	public BaseConfigInfoDao(Context context) {
		// If the helper or DAO cannot be obtained, the exception is printed and the dao field
		// stays null.
		try {
			helper = OpenHelperManager.getHelper(context, DbHelper.class);
			baseConfigInfoDao = helper.getDao(BaseConfigInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when data is non-null and the base, dadi and social-sharing URLs are all
	 * non-empty; TextUtils.isEmpty treats null as empty.
	 */
	public boolean isDataIntegrity(BaseConfigInfo data) {
		if (data != null && !TextUtils.isEmpty(data.getBaseUrl())
				&& !TextUtils.isEmpty(data.getDadiUrl())
				&& !TextUtils.isEmpty(data.getSocialSharingUrl())
		)
			return true;
		else
			return false;
	}

	public void add(BaseConfigInfo baseConfigInfo) {
		List<BaseConfigInfo> baseConfigInfos;
		try {
			baseConfigInfos = baseConfigInfoDao.queryForAll();
			// Deleting every row before create keeps the table at one record, so the first row
			// read later is the one added last.
			if (baseConfigInfos != null && baseConfigInfos.size() != 0)
				baseConfigInfoDao.delete(baseConfigInfoDao.queryForAll());
			baseConfigInfoDao.create(baseConfigInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public BaseConfigInfo getBaseConfigInfo() {
		try {
			List<BaseConfigInfo> baseConfigInfos = baseConfigInfoDao
					.queryForAll();
			// Returns the first stored row, or null when the table is empty or the query fails.
			if (baseConfigInfos != null && baseConfigInfos.size() > 0)
				return baseConfigInfoDao.queryForAll().get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

}
