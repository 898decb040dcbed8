/*
 * Stores and reads locally saved users through an ORMLite DAO that the constructor takes from the
 * shared DbHelper, and every other method depends on that DAO. Lookups filter on the account or
 * isAutoLogin column and take the first match, returning null when nothing matches or a
 * SQLException occurs, because every SQLException is printed and swallowed rather than thrown. The
 * login save path marks a user for auto-login, findAutoLoginUser reads that flag back, and
 * clearTable removes every row.
 */
package com.norrinix.cloudvehiclenew.daos;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.services.DownLoadUtil;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * It means User Information
 * 
 */
public class UserInformationDao
{
	private DbHelper helper;
	private Dao<UserInformation, Integer> userInformationDao;
	
	public UserInformationDao(Context context)
	{
		try
		{
			// OpenHelperManager hands back a shared helper instance; if this call or getDao
			// throws, the exception is only printed and both fields stay null.
			helper = OpenHelperManager.getHelper(context, DbHelper.class);
			userInformationDao = helper.getDao(UserInformation.class);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 新增用户
	 * @param userInformation
	 */
	public void add(UserInformation userInformation)
	{
		try
		{
			userInformationDao.create(userInformation);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据用户名查询用户
	 * @param account
	 */
	public UserInformation getUserByAccount(String account)
	{
		UserInformation userInformation;
		try
		{
			// The query gives an empty list, not null, when no row has this account; if several
			// rows share the account, only the first returned row is used.
			List<UserInformation> tops = userInformationDao.queryBuilder().where().eq("account", account).query();
			if(tops != null && tops.size() > 0)
			{
				return tops.get(0);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		userInformation = null;
		return userInformation;
	}
	/**
	 * 根据用户名查询用户
	 * @param account
	 */
	public List<UserInformation> getUserByAccountlist(String account)
	{
		List<UserInformation> userInformation;
		try
		{
			// Unlike getUserByAccount this keeps every row for the account, but an empty result
			// becomes null below, so callers must check for null rather than for an empty list.
			List<UserInformation> tops = userInformationDao.queryBuilder().where().eq("account", account).query();
			if(tops != null && tops.size() > 0)
			{
				return tops;
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		userInformation = null;
		return userInformation;
	}
	
	/**
	 * 更改绑定证照的图片
	 * @param account
	 */
	public void updateUserImages(String account)
	{
		try
		{
			// Every row with this account gets its three photo columns set to fixed file names
			// under the SD root and the user image prefix; the image files themselves are not read
			// or written here.
			UpdateBuilder<UserInformation, Integer> updateBuilder = userInformationDao.updateBuilder();
			updateBuilder.where().eq("account", account);
			updateBuilder.updateColumnValue("frontphoto", DownLoadUtil.getSDRootPath() + "/" + vConstants.USER_IMAGE_PATH_PREFIX + "/" + "IdFrontImg.png");
			updateBuilder.updateColumnValue("negativephoto", DownLoadUtil.getSDRootPath() + "/" + vConstants.USER_IMAGE_PATH_PREFIX + "/" + "IdBackImg.png");
			updateBuilder.updateColumnValue("oneselfPhoto", DownLoadUtil.getSDRootPath() + "/" + vConstants.USER_IMAGE_PATH_PREFIX + "/" + "IdAndPersonImg.png");
			updateBuilder.update();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 更改数据库用户信息
	 * @param context 
	 * @param user
	 */
	public void updateUserInformation(Context context, UserInformation user)
	{
		try
		{
			QueryBuilder<UserInformation, Integer> qb = userInformationDao.queryBuilder();
			Where<UserInformation, Integer> wh = qb.where();
			wh.eq("account",user.getAccount());
			List<UserInformation> list = qb.query();
			// An existing row keeps its other columns: only the password (taken from the
			// application's stored encrypted value, not from user), the auto-login flag and the
			// credentials ID are set before the update. With no existing row, the passed user is
			// inserted whole with auto-login set to 1.
			if (list != null && list.size() > 0) {
				// The application context must be a GlobalStuff instance; otherwise the cast
				// throws ClassCastException, which this catch does not handle.
				GlobalStuff globalStuff = (GlobalStuff) context.getApplicationContext();
				UserInformation userInfo = list.get(0);
				userInfo.setPassword(globalStuff.getEncryptedPassword());
				userInfo.setIsAutoLogin(1);
				userInfo.setCredentialsID(user.getCredentialsID());
				userInformationDao.update(userInfo);
			}
			else {
				user.setIsAutoLogin(1);
				userInformationDao.create(user);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 个人实名认证同步本地用户信息
	 * @param user
	 */
	public void updateUserAfterRealNameCertification(UserInformation user)
	{
		try
		{
			// ORMLite's update finds the row by the object's id field, so user must carry the id
			// of a stored row; every column of that row is overwritten from the object.
			userInformationDao.update(user);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 查找自动登录的用户
	 */
	public UserInformation findAutoLoginUser()
	{
		UserInformation userInformation;
		try
		{
			QueryBuilder<UserInformation, Integer> qb = userInformationDao.queryBuilder();
			Where<UserInformation, Integer> wh = qb.where();
			// Saving a user with auto-login does not reset the flag on other rows, so several rows
			// may match; the first row the query returns wins.
			wh.eq("isAutoLogin", 1);
			if(qb.query() != null && qb.query().size() > 0)
			{
				return qb.query().get(0);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		userInformation = null;
		return userInformation;
	}
	
	/**
	 * 清空表
	 */
	public void clearTable()
	{
		try
		{
			// Rows are loaded first and then deleted as one collection; an empty table skips the
			// delete.
			List<UserInformation> list = userInformationDao.queryForAll();
			if(list != null && list.size() > 0)
			{
				userInformationDao.delete(list);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
}
