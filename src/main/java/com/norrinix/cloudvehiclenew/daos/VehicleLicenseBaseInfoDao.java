/*
 * Keeps the vehicle license records bound to accounts, using an ORMLite DAO set up in the
 * constructor from the shared DbHelper. Queries filter by account or plate number: list lookups
 * give null instead of an empty list, and single lookups give the first match or null. Image
 * columns are written as fixed paths under the SD root and user image prefix, and bind status is
 * changed per plate number. Each SQLException is printed and swallowed, so callers see only a null
 * result or an unchanged table.
 */
package com.norrinix.cloudvehiclenew.daos;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.services.DownLoadUtil;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class VehicleLicenseBaseInfoDao
{
	private DbHelper helper;
	private Dao<VehicleLicenseBaseInfo, Integer> vehicleLicenseBaseInfoDao;
	
	public VehicleLicenseBaseInfoDao(Context context)
	{
		try
		{
			if (helper == null) {
				// If getting the helper or the DAO throws, the exception is only printed and the
				// DAO field stays null.
				helper = OpenHelperManager.getHelper(context, DbHelper.class);
				vehicleLicenseBaseInfoDao = helper.getDao(VehicleLicenseBaseInfo.class);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 新增车辆信息
	 * @param vehicleLicenseBaseInfo
	 */
	public void add(VehicleLicenseBaseInfo vehicleLicenseBaseInfo)
	{
		try
		{
			vehicleLicenseBaseInfoDao.create(vehicleLicenseBaseInfo);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询用户名下所有车辆信息
	 * @param account
	 */
	public List<VehicleLicenseBaseInfo> getVehicleLicenseBaseInfosByAccount(String account)
	{
		List<VehicleLicenseBaseInfo> list;
		try
		{
			QueryBuilder<VehicleLicenseBaseInfo, Integer> qb = vehicleLicenseBaseInfoDao.queryBuilder();
			Where<VehicleLicenseBaseInfo, Integer> wh = qb.where();
			wh.eq("account", account);
			list = qb.query();
			// An account with no vehicles gets null rather than an empty list.
			if(list != null && list.size() > 0)
			{
				return list;
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		list = null;
		return list;
	}
	
	/**
	 * 根据牌照号查询车辆基本信息
	 * @param plateNumber
	 */
	public VehicleLicenseBaseInfo getVehicleLicenseBaseInfoByPlateNumber(String plateNumber)
	{
		VehicleLicenseBaseInfo vehicleLicenseBaseInfo;
		try
		{
			QueryBuilder<VehicleLicenseBaseInfo, Integer> qb = vehicleLicenseBaseInfoDao.queryBuilder();
			Where<VehicleLicenseBaseInfo, Integer> wh = qb.where();
			wh.eq("plateNumber", plateNumber);
			List<VehicleLicenseBaseInfo> lists = qb.query();
			// If several rows share the plate number, the first row returned is used.
			if(lists != null && lists.size() > 0)
			{
				return lists.get(0);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		vehicleLicenseBaseInfo = null;
		return vehicleLicenseBaseInfo;
	}
	
	/**
	 * 更新车辆证照图片
	 * @param account
	 * @param li 每两项为一组：正面图片、背面图片
	 */
	public void updateVehicleLicenseImage(String account, List<String> li)
	{
		try
		{
			// li must hold an even number of entries, read as pairs: for each even index i, entry
			// i gives the plate number and the front image name, and entry i+1 gives the back
			// image name.
			int k = li.size();
			for (int i = 0; i < k; i += 2) {
				UpdateBuilder<VehicleLicenseBaseInfo, Integer> updateBuilder = vehicleLicenseBaseInfoDao.updateBuilder();
				// The plate number is the text before the first comma of the front entry; only
				// rows that match both the account and the plate are updated.
				updateBuilder.where().eq("account", account).and().eq("plateNumber", li.get(i).split(",")[0]);
				// File names are the entries with every comma removed. Example: li = ["X1,a",
				// "X1,b"] updates plate X1 with front <root>/<prefix>/X1a.png and back
				// <root>/<prefix>/X1b.png.
				updateBuilder.updateColumnValue("vehicleFronPhoto", DownLoadUtil.getSDRootPath() + "/" + vConstants.USER_IMAGE_PATH_PREFIX + "/" + li.get(i).replace(",", "") + ".png");
				updateBuilder.updateColumnValue("vehicleNegativePhoto", DownLoadUtil.getSDRootPath() + "/" + vConstants.USER_IMAGE_PATH_PREFIX + "/" + li.get(i+1).replace(",", "") + ".png");
				updateBuilder.update();
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新解绑车辆信息
	 * @param plateNumber
	 * @param isUnBound
	 */
	public void updateVehicleStatus(String plateNumber, int isUnBound)
	{
		try
		{
			QueryBuilder<VehicleLicenseBaseInfo, Integer> qb = vehicleLicenseBaseInfoDao.queryBuilder();
			Where<VehicleLicenseBaseInfo, Integer> wh = qb.where();
			wh.eq("plateNumber",plateNumber);
			List<VehicleLicenseBaseInfo> list = qb.query();
			// Only the first row with this plate is updated, and the given value is stored as is;
			// an unknown plate leaves the table unchanged.
			if (list != null && list.size() > 0) {
				list.get(0).setIsBound(isUnBound);
				vehicleLicenseBaseInfoDao.update(list.get(0));
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 清空表
	 */
	public void clearTable()
	{
		try
		{
			// All rows are loaded and then deleted as one collection; an empty table skips the
			// delete.
			List<VehicleLicenseBaseInfo> list = vehicleLicenseBaseInfoDao.queryForAll();
			if(list != null && list.size() > 0)
			{
				vehicleLicenseBaseInfoDao.delete(list);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 返回VehicleLicenseBaseInfo
	 */
	public VehicleLicenseBaseInfo getVehicleLicenseBaseInfo() {
		VehicleLicenseBaseInfo vehicleLicenseBaseInfo;
		try {
			// Every row is loaded, but only the first in query order is returned, or null when the
			// table is empty.
			List<VehicleLicenseBaseInfo> tops = vehicleLicenseBaseInfoDao.queryForAll();
			if(tops != null && tops.size() > 0)
			{
				return tops.get(0);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		vehicleLicenseBaseInfo = null;
		return vehicleLicenseBaseInfo;
	}
}
