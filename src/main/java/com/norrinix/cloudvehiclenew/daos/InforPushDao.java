/*
 * Stores pushed information items per account and reads them back filtered by account and by the
 * IsRead column. All access goes through one ORMLite DAO from the shared DbHelper. Each method
 * prints and swallows SQLException, and the list queries return null when the query fails.
 */
package com.norrinix.cloudvehiclenew.daos;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.userstuff.InforPush;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class InforPushDao {

	private DbHelper helper;
	private Dao<InforPush, Integer> inforPushDao;

	public InforPushDao(Context context) {
		try {
			helper = OpenHelperManager.getHelper(context, DbHelper.class);
			inforPushDao = helper.getDao(InforPush.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(InforPush inforPush) {
		try {
			// create returns the number of rows inserted; any result other than 1 triggers one
			// more create with the same object, while an exception skips that second attempt.
			if (inforPushDao.create(inforPush) != 1) {
				inforPushDao.create(inforPush);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public InforPush getInforPushByAccount(String account) {
		try {
			List<InforPush> inforPushInfos = inforPushDao.queryBuilder()
					.where().eq("account", account).query();
			if (inforPushInfos != null && inforPushInfos.size() > 0)
				return inforPushInfos.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns only rows with IsRead equal to 1, the same as getInforPushIsReadList(account, 1), in
	 * no set order.
	 */
	public List<InforPush> getInforPushList(String account) {
		List<InforPush> mEXerciseTheoryInfo = null;
		try {
			QueryBuilder<InforPush, Integer> queryBuilder = inforPushDao
					.queryBuilder();
			Where<InforPush, Integer> where = queryBuilder.where();
			where.eq("account", account);

			where.and();
			where.eq("IsRead", 1);
			PreparedQuery<InforPush> preparedQuery = queryBuilder.prepare();
			mEXerciseTheoryInfo = inforPushDao.query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mEXerciseTheoryInfo;
	}

	public List<InforPush> getInforPushAllList(String account) {
		List<InforPush> mEXerciseTheoryInfo = null;
		try {
			QueryBuilder<InforPush, Integer> queryBuilder = inforPushDao
					.queryBuilder();
			// Newest first by descending id, covering every row of the account whatever its read
			// flag.
			queryBuilder.orderBy("id", false);
			Where<InforPush, Integer> where = queryBuilder.where();
			where.eq("account", account);
			PreparedQuery<InforPush> preparedQuery = queryBuilder.prepare();
			mEXerciseTheoryInfo = inforPushDao.query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mEXerciseTheoryInfo;
	}

	public void upInforPushDb(InforPush inforPush) {
		try {
			// Dao.update rewrites the row matching the object's id, for example after its read
			// flag changes.
			inforPushDao.update(inforPush);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public List<InforPush> getInforPushIsReadList(String account, int isRead) {
		List<InforPush> mEXerciseTheoryInfo = null;
		try {
			QueryBuilder<InforPush, Integer> queryBuilder = inforPushDao
					.queryBuilder();
			Where<InforPush, Integer> where = queryBuilder.where();
			where.eq("account", account);
			where.and();
			where.eq("IsRead", isRead);
			PreparedQuery<InforPush> preparedQuery = queryBuilder.prepare();
			mEXerciseTheoryInfo = inforPushDao.query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mEXerciseTheoryInfo;
	}
}
