/*
 * Seeds the ORMLite database with reference data once. onHandleIntent reads a boolean flag from
 * the app's private shared preferences, and only while it is unset runs
 * insertOriginalDataIntoTables and then sets it. The insert method borrows the shared DbHelper
 * from OpenHelperManager. It fills six tables in a fixed order from the Init* list builders, each
 * inside one batch call, and releases the helper in finally.
 */
package com.norrinix.cloudvehiclenew.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.daos.initinsert.InitDrivingLicenseStatus;
import com.norrinix.cloudvehiclenew.daos.initinsert.InitPermission;
import com.norrinix.cloudvehiclenew.daos.initinsert.InitPod;
import com.norrinix.cloudvehiclenew.daos.initinsert.InitRole;
import com.norrinix.cloudvehiclenew.daos.initinsert.InitRolePermission;
import com.norrinix.cloudvehiclenew.daos.initinsert.InitVehicleLicenseStatus;
import com.norrinix.cloudvehiclenew.models.licensingcentre.Pod;
import com.norrinix.cloudvehiclenew.models.query.DrivingLicenseStatus;
import com.norrinix.cloudvehiclenew.models.query.VehicleLicenseStatus;
import com.norrinix.cloudvehiclenew.models.userstuff.Permission;
import com.norrinix.cloudvehiclenew.models.userstuff.Role;
import com.norrinix.cloudvehiclenew.models.userstuff.RolePermission;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;
import java.util.concurrent.Callable;

public class InitDbService extends IntentService{
	private final static String TAG = InitDbService.class.getSimpleName();
	/**
	 * Set only while insertOriginalDataIntoTables runs; the finally block releases it and resets
	 * it to null.
	 */
	private DbHelper mDbHelper;

	
	public InitDbService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent workIntent) {
		SharedPreferences sp = getSharedPreferences(vConstants.SHARED_PREFS_FILE, Context.MODE_PRIVATE);
		// The flag defaults to false, so a fresh install or cleared app data triggers seeding.
		boolean isDbInited = sp.getBoolean("IsDbInited", false);
		if (!isDbInited) {
			// If seeding throws, the exception leaves this method before the flag is written, so
			// the next start of the service tries again.
			insertOriginalDataIntoTables();
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("IsDbInited", true);
			// commit writes synchronously, so the flag is stored before the service stops.
			editor.commit();
		}
		
		stopSelf();
	}
	
	private void insertOriginalDataIntoTables(){
		try {
			// you get one SQLiteDatabase instance per application
			if (mDbHelper == null) {
				// OpenHelperManager hands out one helper per application; each getHelper here is
				// matched by the releaseHelper in finally.
				mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
			}
			
			/* ------------pod------------ */
			final List<Pod> podsToInsert = InitPod.fillPodList();
			final RuntimeExceptionDao<Pod, Integer> podDao = mDbHelper.getRuntimeDao(Pod.class);
			// Only the pod table is emptied first; the later tables get their rows added to
			// whatever they already hold.
			podDao.deleteBuilder().delete();
			// callBatchTasks lets ORMLite run every create for this table as one batch rather than
			// committing row by row.
			podDao.callBatchTasks(new Callable<Void>() {
				public Void call() throws Exception {
					for (Pod pod : podsToInsert) {
						podDao.create(pod);
					}
					return null;
				}
			});
			
			/* ------------role------------ */
			final List<Role> rolesToInsert = InitRole.fillRoleList();
			final RuntimeExceptionDao<Role, Integer> roleDao = mDbHelper.getRuntimeDao(Role.class);
			roleDao.callBatchTasks(new Callable<Void>() {
				public Void call() throws Exception {
					for (Role role : rolesToInsert) {
						roleDao.create(role);
					}
					return null;
				}
			});
			
			/* ------------permission------------ */
			final List<Permission> permissionToInsert = InitPermission.fillPermissionList();
			final RuntimeExceptionDao<Permission, Integer> permissionDao = mDbHelper.getRuntimeDao(Permission.class);
			permissionDao.callBatchTasks(new Callable<Void>() {
				public Void call() throws Exception {
					for (Permission permission : permissionToInsert) {
						permissionDao.create(permission);
					}
					return null;
				}
			});
			
			/* ------------role permission------------ */
			final List<RolePermission> rolePermissionToInsert = InitRolePermission.fillRoleList(mDbHelper);
			// The builder receives mDbHelper and runs after the role and permission batches; keep
			// this order if it reads those rows back.
			final RuntimeExceptionDao<RolePermission, Integer> rolePermissionDao = mDbHelper.getRuntimeDao(RolePermission.class);
			rolePermissionDao.callBatchTasks(new Callable<Void>() {
				public Void call() throws Exception {
					for (RolePermission rolePermission : rolePermissionToInsert) {
						rolePermissionDao.create(rolePermission);
					}
					return null;
				}
			});
			
			/* ------------driving license status------------ */
			final List<DrivingLicenseStatus> drivingLicenseStatusToInsert = InitDrivingLicenseStatus.fillDrivingLicenseStatusList();
			final RuntimeExceptionDao<DrivingLicenseStatus, Integer> drivingLicenseStatusDao = mDbHelper.getRuntimeDao(DrivingLicenseStatus.class);
			drivingLicenseStatusDao.callBatchTasks(new Callable<Void>() {
				public Void call() throws Exception {
					for (DrivingLicenseStatus drivingLicenseStatus : drivingLicenseStatusToInsert) {
						drivingLicenseStatusDao.create(drivingLicenseStatus);
					}
					return null;
				}
			});
			
			/* ------------vehicle license status------------ */
			final List<VehicleLicenseStatus> vehicleLicenseStatusToInsert = InitVehicleLicenseStatus.fillVehicleLicenseStatusList();
			final RuntimeExceptionDao<VehicleLicenseStatus, Integer> vehicleLicenseStatusDao = mDbHelper.getRuntimeDao(VehicleLicenseStatus.class);
			vehicleLicenseStatusDao.callBatchTasks(new Callable<Void>() {
				public Void call() throws Exception {
					for (VehicleLicenseStatus vehicleLicenseStatus : vehicleLicenseStatusToInsert) {
						vehicleLicenseStatusDao.create(vehicleLicenseStatus);
					}
					return null;
				}
			});
			
		} catch (Exception e) {
			if (vConstants.DEVELOPER_MODE) {
				Log.e(DbHelper.class.getName(), "Can't create database", e);
			}
			// Any failure is logged in developer mode and rethrown unchecked, so onHandleIntent
			// never sets the flag.
			throw new RuntimeException(e);
		} finally {
			// it is a good idea to release resources for these object
			// in the DBHelper
			if (mDbHelper != null) {
				// Releasing decrements the helper's use count; nulling the field lets a later call
				// fetch the helper again.
				OpenHelperManager.releaseHelper();
				mDbHelper = null;
			}
		}

	}

}
