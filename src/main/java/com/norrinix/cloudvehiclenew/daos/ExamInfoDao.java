/*
 * Stores exam records and fetches one by account through the ORMLite DAO from the shared DbHelper,
 * printing any SQLException.
 */
package com.norrinix.cloudvehiclenew.daos;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.binding.ExamInfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ExamInfoDao {
	private DbHelper helper;
	private Dao<ExamInfo, Integer> examInfoDao;

	public ExamInfoDao(Context context) {
		try {
			helper = OpenHelperManager.getHelper(context, DbHelper.class);
			examInfoDao = helper.getDao(ExamInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(ExamInfo examInfo) {
		try {
			examInfoDao.create(examInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the first row stored for the account, or null when there is none or the query fails.
	 */
	public ExamInfo getExamInfoByAccount(String account) {
		try {
			List<ExamInfo> examInfoInfos = examInfoDao.queryBuilder().where()
					.eq("account", account).query();
			if (examInfoInfos != null && examInfoInfos.size() > 0)
				return examInfoInfos.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
