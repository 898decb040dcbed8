/*
 * Moves the approval status of the four binding items (personal identity, driver's license,
 * examinee license and vehicles) between a Bundle keyed by vConstants and the local ORMLite
 * tables. updateAllApprovalStatus writes a status Bundle into the tables for the logged-in
 * account, and getAllApprovalStatusFromDataBaseByUserId builds a Bundle of the same shape back
 * from the tables. Both borrow the shared DbHelper from OpenHelperManager and release it after all
 * four sections have run. Each table sits in its own try block, so a SQLException in one is only
 * printed and the later sections still run.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.models.binding.ExamInfo;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ApprovalStatusDBUtil {
	
	/**
	 * The Bundle must carry the three single-item ints and two parallel vehicle lists under the
	 * same keys the read method fills, with the status list at least as long as the plate list.
	 */
	public static void updateAllApprovalStatus(Context context, Bundle approvalStatusBundle){
		GlobalStuff applicationContext=(GlobalStuff)context.getApplicationContext();
		// Every update below filters on the logged-in user name, not on an id passed in, so
		// without a logged-in user the method only shows a short toast and writes nothing.
		if(TextUtils.isEmpty(applicationContext.getLoggedInUserName())){
			//check if the user has logged in, if not, create a toast. If logged in, do the business logic
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
		}else{
			// getHelper raises the helper's use count, so the releaseHelper call at the end must
			// stay paired with it.
			DbHelper  mDbHelper=null;
			mDbHelper
			  = OpenHelperManager.getHelper(context,
			      DbHelper.class);
			
			//personal Identity
			try{
				RuntimeExceptionDao<UserInformation, Integer> personalInfoDao= 
						mDbHelper.getRuntimeDao(UserInformation.class);
				UpdateBuilder<UserInformation, Integer> updateBuilder = personalInfoDao.updateBuilder();			
				Where<UserInformation, Integer> qbWhere = updateBuilder.where();
				qbWhere.eq("account", applicationContext.getLoggedInUserName());
				// This updates every UserInformation row whose account matches, setting
				// realNameBindID to the personal status; a missing key reads as 0 from getInt.
				updateBuilder.updateColumnValue("realNameBindID", approvalStatusBundle.getInt(vConstants.PER_BANDING_STATUS));
				updateBuilder.update();	
			}catch (SQLException e){	
				e.printStackTrace();
			}
			
			//Driver's License
			try{
				RuntimeExceptionDao<DrivingLicenceBaseInfo, Integer> drivingLicenceDao= 
						mDbHelper.getRuntimeDao(DrivingLicenceBaseInfo.class);
				UpdateBuilder<DrivingLicenceBaseInfo, Integer> updateBuilder = drivingLicenceDao.updateBuilder();			
				Where<DrivingLicenceBaseInfo, Integer> qbWhere = updateBuilder.where();
				qbWhere.eq("account", applicationContext.getLoggedInUserName());
				
				
				// Same pattern for the driver's license table, writing the driver status into its
				// isbound column.
				updateBuilder.updateColumnValue("isbound", approvalStatusBundle.getInt(vConstants.DRIVER_BANDING_STATUS));
				updateBuilder.update();
			}catch (SQLException e){	
				e.printStackTrace();
			}
			
			//Examinee Driver's License
			try{
				RuntimeExceptionDao<ExamInfo, Integer> examineeDao= 
						mDbHelper.getRuntimeDao(ExamInfo.class);
				UpdateBuilder<ExamInfo, Integer> updateBuilder = examineeDao.updateBuilder();			
				Where<ExamInfo, Integer> qbWhere = updateBuilder.where();
				qbWhere.eq("account", applicationContext.getLoggedInUserName());
				
				// Same pattern for the exam table, writing the examinee status into isBound.
				updateBuilder.updateColumnValue("isBound", approvalStatusBundle.getInt(vConstants.EXAMINEE_BANDING_STATUS));
				updateBuilder.update();
			}catch (SQLException e){	
				e.printStackTrace();
			}
			
			//Vehicles
			try{
				RuntimeExceptionDao<VehicleLicenseBaseInfo, Integer> vehicleInfoDao= 
						mDbHelper.getRuntimeDao(VehicleLicenseBaseInfo.class);
				UpdateBuilder<VehicleLicenseBaseInfo, Integer> updateBuilder = vehicleInfoDao.updateBuilder();
				
				// The plate list and the status list are matched by position: plates ["A","B"]
				// with statuses [1,0] give two updates, setting isBound to 1 on rows with plate
				// "A" and to 0 on rows with plate "B".
				ArrayList<String> vehiclePlateNumberList = new ArrayList<String>();
				ArrayList<Integer> vehicleBindingStatusList = new ArrayList<Integer>();
				vehiclePlateNumberList =approvalStatusBundle.getStringArrayList(vConstants.PLATE_NUMBER_LIST);
				vehicleBindingStatusList =approvalStatusBundle.getIntegerArrayList(vConstants.VEHICLE_BANDING_STATUS_LIST);
				// Rows are matched by plate number only, not by account.
				for(int i=0; i<vehiclePlateNumberList.size(); i++){
					Where<VehicleLicenseBaseInfo, Integer> qbWhere = updateBuilder.where();
					qbWhere.eq("plateNumber", vehiclePlateNumberList.get(i));
					updateBuilder.updateColumnValue("isBound",vehicleBindingStatusList.get(i));
					updateBuilder.update();
				}
			}catch (SQLException e){	
				e.printStackTrace();
			}
			// Release runs here after the four sections rather than in a finally block.
			if(mDbHelper != null) {
				OpenHelperManager.releaseHelper();
			}
		}
	}
	
	
	/**
	 * Every single-item key is always put, using 0 when the row is missing, the column is null or
	 * the query fails, so callers cannot tell these cases apart from a stored 0.
	 */
	public static Bundle getAllApprovalStatusFromDataBaseByUserId(Context context,String userId){
		Bundle bindingStatusBundle= new Bundle();
		DbHelper  mDbHelper=null;
		mDbHelper
		  = OpenHelperManager.getHelper(context,
		      DbHelper.class);
		
		//personal identity status
		try{
			RuntimeExceptionDao<UserInformation, Integer> personalInfoDao= 
					mDbHelper.getRuntimeDao(UserInformation.class);
			QueryBuilder<UserInformation, Integer> qb=personalInfoDao.queryBuilder();
			Where<UserInformation, Integer> qbWhere=qb.where();
			qbWhere.eq("account", userId);
			UserInformation userInformation=qb.queryForFirst();
			// queryForFirst returns null when no row matches the account, and the Integer getter
			// may return null; both cases fall back to 0.
			if(userInformation!=null){
				if(userInformation.getRealNameBindID()!=null){
					bindingStatusBundle.putInt(vConstants.PER_BANDING_STATUS, 
							userInformation.getRealNameBindID());
				}
				else{
					bindingStatusBundle.putInt(vConstants.PER_BANDING_STATUS, 
							0);
				}
			}
			else{
				bindingStatusBundle.putInt(vConstants.PER_BANDING_STATUS, 
						0);
			}
		}catch (SQLException e){	
			// On a query failure the key is still written as 0, so the Bundle keeps the same keys
			// as on success.
			e.printStackTrace();
			bindingStatusBundle.putInt(vConstants.PER_BANDING_STATUS,
					0);
		}
		
		//Driver's license status
		try{
			RuntimeExceptionDao<DrivingLicenceBaseInfo, Integer> drivingLicenceDao= 
					mDbHelper.getRuntimeDao(DrivingLicenceBaseInfo.class);
			QueryBuilder<DrivingLicenceBaseInfo, Integer> qb=drivingLicenceDao.queryBuilder();
			Where<DrivingLicenceBaseInfo, Integer> qbWhere=qb.where();
			qbWhere.eq("account", userId);
			DrivingLicenceBaseInfo drivingLicenceBaseInfo=qb.queryForFirst();
			if(drivingLicenceBaseInfo!=null){
				if(drivingLicenceBaseInfo.getIsBound()!=null){
					bindingStatusBundle.putInt(vConstants.DRIVER_BANDING_STATUS, 
							drivingLicenceBaseInfo.getIsBound());
				}
				else{
					bindingStatusBundle.putInt(vConstants.DRIVER_BANDING_STATUS, 
							0);
				}
			}
			else{
				bindingStatusBundle.putInt(vConstants.DRIVER_BANDING_STATUS, 
						0);
			}
		}catch (SQLException e){	
			e.printStackTrace();
			bindingStatusBundle.putInt(vConstants.DRIVER_BANDING_STATUS,
					0);
		}
		
		//Examinee Driver's license status
		try{
			RuntimeExceptionDao<ExamInfo, Integer> examineeDao= 
					mDbHelper.getRuntimeDao(ExamInfo.class);
			QueryBuilder<ExamInfo, Integer> qb=examineeDao.queryBuilder();
			Where<ExamInfo, Integer> qbWhere=qb.where();
			qbWhere.eq("account", userId);
			ExamInfo examInfo = qb.queryForFirst();
			if(examInfo!=null){
				if(examInfo.getIsBound()!=null){
					bindingStatusBundle.putInt(vConstants.EXAMINEE_BANDING_STATUS, 
							examInfo.getIsBound());
				}
				else{
					bindingStatusBundle.putInt(vConstants.EXAMINEE_BANDING_STATUS, 
							0);
				}
			}
			else{
				bindingStatusBundle.putInt(vConstants.EXAMINEE_BANDING_STATUS, 
						0);
			}
		}catch (SQLException e){	
			e.printStackTrace();
			bindingStatusBundle.putInt(vConstants.EXAMINEE_BANDING_STATUS,
					0);
		}
		
		//vehicle license status
		ArrayList<String> vehiclePlateNumberList = new ArrayList<String>();
		// The two lists are filled side by side, so index i in each refers to the same vehicle
		// row.
		ArrayList<Integer> vehicleBindingStatusList = new ArrayList<Integer>();
		try{
			RuntimeExceptionDao<VehicleLicenseBaseInfo, Integer> vehicleInfoDao= 
					mDbHelper.getRuntimeDao(VehicleLicenseBaseInfo.class);
			QueryBuilder<VehicleLicenseBaseInfo, Integer> qb=vehicleInfoDao.queryBuilder();
			Where<VehicleLicenseBaseInfo, Integer> qbWhere=qb.where();
			qbWhere.eq("account", userId);
			// All vehicle rows for the account are returned, in the order the query yields them,
			// which sets the index order of both lists.
			List<VehicleLicenseBaseInfo> vehicleLicenseBaseInfos = qb.query();
			if(vehicleLicenseBaseInfos!=null){
				for(int i=0 ; i<vehicleLicenseBaseInfos.size();i++){
					vehiclePlateNumberList.add(vehicleLicenseBaseInfos.get(i).getPlateNumber());
					// getIsBound is added as returned, so a null status becomes a null element in
					// the list: plates [X,Y] with statuses [2,null] give lists [X,Y] and [2,null].
					vehicleBindingStatusList.add(vehicleLicenseBaseInfos.get(i).getIsBound());	
				}
				bindingStatusBundle.putStringArrayList(
						vConstants.PLATE_NUMBER_LIST, vehiclePlateNumberList);
				bindingStatusBundle.putIntegerArrayList(vConstants.VEHICLE_BANDING_STATUS_LIST,
						vehicleBindingStatusList);
			}
			else{
				bindingStatusBundle.putStringArrayList(
						vConstants.PLATE_NUMBER_LIST, null);
				bindingStatusBundle.putIntegerArrayList(vConstants.VEHICLE_BANDING_STATUS_LIST,
						null);
			}
		}catch (SQLException e){	
			// On failure both vehicle keys are stored with null values, unlike the single items,
			// which get 0.
			e.printStackTrace();
			bindingStatusBundle.putStringArrayList(
					vConstants.PLATE_NUMBER_LIST, null);
			bindingStatusBundle.putIntegerArrayList(vConstants.VEHICLE_BANDING_STATUS_LIST,
					null);
		}	
		
		if(mDbHelper != null) {
			OpenHelperManager.releaseHelper();
		}
		// The returned Bundle is never null; only the vehicle list values inside it can be null.
		return bindingStatusBundle;
	}
}
