/*
 * Looks up vehicle license status records through an ORMLite DAO that the constructor takes from
 * the shared DbHelper. Records are inserted with add, and getStatusNameByStatusCode turns a status
 * code into its name by querying the statusCode column. SQL errors are printed and swallowed,
 * which leaves a null result.
 */
package com.norrinix.cloudvehiclenew.daos;

import android.content.Context;

import com.norrinix.cloudvehiclenew.models.query.VehicleLicenseStatus;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class VehicleLicenseStatusDao
{
	private DbHelper helper;
	private Dao<VehicleLicenseStatus, Integer> vehicleLisenceStatusDao;
	
	public VehicleLicenseStatusDao(Context context)
	{
		try
		{
			helper = OpenHelperManager.getHelper(context, DbHelper.class);
			// If the helper or DAO cannot be obtained, the exception is only printed and the DAO
			// field stays null.
			vehicleLisenceStatusDao = helper.getDao(VehicleLicenseStatus.class);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	public void add(VehicleLicenseStatus vehicleLicenseStatus)
	{
		try
		{
			vehicleLisenceStatusDao.create(vehicleLicenseStatus);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	public String getStatusNameByStatusCode(String statusCode)
	{
		try {
			QueryBuilder<VehicleLicenseStatus, Integer> qb = vehicleLisenceStatusDao.queryBuilder();
			Where<VehicleLicenseStatus, Integer> wh = qb.where();
			// When several rows share the code, the first returned row's name is used; no match
			// gives null, the same result as a SQL failure.
			wh.eq("statusCode", statusCode);
			List<VehicleLicenseStatus> vehicleLicenseStatusList= qb.query();
			if (vehicleLicenseStatusList != null && vehicleLicenseStatusList.size() >0) {
				return vehicleLicenseStatusList.get(0).getStatusName();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;

	}
}
