/*
 * Persists messages per account and tracks their status. Reads return either an account's messages
 * sorted by status or one message by id, and updateReadStatusByMessageId sets a message's status
 * to 1. getMessageIdFromDataBase finds the newest message id matching an account plus type,
 * subtype and corresponding id, and deleteById removes messages in bulk.
 */
package com.norrinix.cloudvehiclenew.daos;

import android.content.Context;
import android.util.Log;

import com.norrinix.cloudvehiclenew.models.message.MessageInfo;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class MessageInfoDao {
	private DbHelper helper;
	private Dao<MessageInfo, Integer> messageInfoDao;

	public MessageInfoDao(Context context) {
		try {
			helper = OpenHelperManager.getHelper(context, DbHelper.class);
			messageInfoDao = helper.getDao(MessageInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(MessageInfo messageInfo) {
		try {
			messageInfoDao.create(messageInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<MessageInfo> getMessageByAccount(String account) {
		List<MessageInfo> messageInfos = null;
		try {
			QueryBuilder<MessageInfo, Integer> qb = messageInfoDao
					.queryBuilder();

			// Ascending messageStatus puts rows with a status below 1 ahead of those marked 1 by
			// updateReadStatusByMessageId.
			qb.orderBy("messageStatus", true).where().eq("account", account);
			// In developer mode the query runs up to twice more just for logging, before the run
			// whose result is returned.
			if (vConstants.DEVELOPER_MODE)
				if (qb.query() != null)
					Log.d("getMessageByAccount", "升序排列：："
							+ "未读>>已读：：" + qb.query().toString());
			messageInfos = qb.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return messageInfos;
	}


	public MessageInfo getMessageById(int messageId) {
		try {
			List<MessageInfo> messageInfos = messageInfoDao.queryBuilder()
					.where().eq("id", messageId).query();
			if (messageInfos != null && messageInfos.size() > 0)
				return messageInfos.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void updateReadStatusByMessageId(int messageId) {
		try {
			// Loads the row by id, sets its status to 1 and writes it back; an unknown id changes
			// nothing.
			List<MessageInfo> messageInfos = messageInfoDao.queryBuilder()
					.where().eq("id", messageId).query();
			if (messageInfos != null && messageInfos.size() > 0) {
				MessageInfo messageInfo = messageInfos.get(0);
				messageInfo.setMessageStatus(1);
				messageInfoDao.update(messageInfo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteById(List<Integer> messageIds) {
		try {
			// Removes every row whose id appears in the list.
			messageInfoDao.deleteIds(messageIds);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public int getMessageIdFromDataBase(Context context, String account,
			int messageTypeId, int messageSubdividedId, int correspondingId) {
		List<MessageInfo> messageInfos = null;
		try {
			QueryBuilder<MessageInfo, Integer> qb = messageInfoDao
					.queryBuilder();
			// Descending id plus all four equality filters means the newest matching message wins;
			// -1 is returned when nothing matches.
			qb.orderBy("id", false);
			qb.where().eq("account", account).and()
					.eq("messageTypeId", messageTypeId).and()
					.eq("messageSubdividedId", messageSubdividedId).and()
					.eq("correspondingId", correspondingId);
			messageInfos = qb.query();
			if (messageInfos != null && messageInfos.size() > 0) {

				if (vConstants.DEVELOPER_MODE)
					Log.d("return", "getMessageIdFromDataBase::::"
							+ messageInfos.get(0).getId());
				return messageInfos.get(0).getId();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reached both when no row matched and after an SQLException.
		if (vConstants.DEVELOPER_MODE)
			Log.d("java.sql.SQLException", "on === java.sql.SQLException");
		return -1;
	}

	public void update(MessageInfo messageInfo) {
		try {
			messageInfoDao.update(messageInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
}
