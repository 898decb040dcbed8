package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.Context;
import android.os.Bundle;

import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.message.MessageBuilder;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Compares the locally stored approval statuses of one account with those just received from the
 * service and builds a message for each item whose status differs.
 */
public class ApprovalStatusCompareUtil {

	public static void compareAsllApprovalStatusWithPrevLog(final Context context, 
			final String account, final Bundle serviceBundle) {
		
		//1. get the log in the local database 
		Bundle localBundle=new Bundle();
		// The returned Bundle replaces the empty one made above; the DB util always returns a
		// non-null Bundle, so the null check below never skips the comparison.
		localBundle=ApprovalStatusDBUtil.getAllApprovalStatusFromDataBaseByUserId(context,account);
		if(localBundle!=null){
			//2.compare each of them
			if(localBundle.getInt(vConstants.PER_BANDING_STATUS)!=serviceBundle.getInt(vConstants.PER_BANDING_STATUS)){
				//the approval status of personal identity has changed, 1 means the approval
				//status of the first item, i.e. personal identity
				
					MessageBuilder.buildMessage(context,
							account,
							2,
							1,	//the first item: personal identity
							0,
							null,
							serviceBundle.getInt(vConstants.PER_BANDING_STATUS));
					
			}
			
			if(localBundle.getInt(vConstants.DRIVER_BANDING_STATUS)!=serviceBundle.getInt(vConstants.DRIVER_BANDING_STATUS)){
				//the driver 's license binding status has changed, 2 means the approval
				//status of the second item, i.e. driver 's license
				MessageBuilder.buildMessage(context,
						account,
						2,
						2,	//the second item: driver 's license
						0,
						null,
						serviceBundle.getInt(vConstants.DRIVER_BANDING_STATUS));
				
			}
			
			if(localBundle.getInt(vConstants.EXAMINEE_BANDING_STATUS)!=serviceBundle.getInt(vConstants.EXAMINEE_BANDING_STATUS)){
				//Examinee 's license binding status has changed, 3 means the approval
				//status of the third item, i.e. examination driver's license
				MessageBuilder.buildMessage(context,
						account,
						2,
						3,	//the third item: examination driver's license
						0,
						null,
						serviceBundle.getInt(vConstants.EXAMINEE_BANDING_STATUS));
			}
			
			//calculate the vehicle , however, there are multiple vehicles
			ArrayList<Integer> statusBundleInLocalDatabase=localBundle.getIntegerArrayList(vConstants.VEHICLE_BANDING_STATUS_LIST);
			//get the license plate number, this list and the Integer list will handle the approval status 
			ArrayList<String> platesInService=serviceBundle.getStringArrayList(vConstants.PLATE_NUMBER_LIST);
			ArrayList<Integer> statusBundleInService=serviceBundle.getIntegerArrayList(vConstants.VEHICLE_BANDING_STATUS_LIST);
			// The loop stops at the shortest of the three lists, and statusBundleInService and
			// platesInService are indexed by the same position, so both service lists must be in
			// the same plate order as the local rows. A null local list, which
			// the DB util stores on query failure, throws here.
			for(int i=0;i<statusBundleInLocalDatabase.size()&&i<statusBundleInService.size()
					&&i<platesInService.size();i++){
				// Integer objects are compared with != here, so this tests reference identity, not
				// value; statuses outside the small cached Integer range can differ even when
				// equal.
				if(statusBundleInLocalDatabase.get(i)!=statusBundleInService.get(i)){
					//Vehicle 's license binding status has changed, 4 means the approval
					//status of the fourth item, i.e. vehicles
					int vehicleLicenseBaseInfoId = 
							getVehicleLicenseBaseInfoIdFromDataBaseByPlate(context,platesInService.get(i));
					// The message carries the service status, not the local one, so it reports the
					// new value; a plate with no local row sends id 0.
					MessageBuilder.buildMessage(context,
							account,
							2,
							4,	//the fourth item: vehicles
							vehicleLicenseBaseInfoId,
							platesInService.get(i),
							statusBundleInService.get(i));
				}
			}
		}
	}
	
	/**
	 * Returns the id of the first vehicle row with this plate, or 0 when the plate is null or
	 * empty, no row matches, or the query fails.
	 */
	private static int getVehicleLicenseBaseInfoIdFromDataBaseByPlate(
			Context context,String vehiclePlate){
		int vehicleLicenseBaseInfoId=0;
		if(vehiclePlate==null||vehiclePlate.equals("")){
			return vehicleLicenseBaseInfoId;
		}
		DbHelper mDbHelper=null;
		mDbHelper
		  = OpenHelperManager.getHelper(context,
		      DbHelper.class);
		try{
			RuntimeExceptionDao<VehicleLicenseBaseInfo, Integer> vehicleDao=
					mDbHelper.getRuntimeDao(VehicleLicenseBaseInfo.class);
			QueryBuilder<VehicleLicenseBaseInfo, Integer> qb=vehicleDao.queryBuilder();
			Where<VehicleLicenseBaseInfo, Integer> qbWhere=qb.where();
			qbWhere.eq("plateNumber", vehiclePlate);
			VehicleLicenseBaseInfo vehicleLicenseBaseInfo=qb.queryForFirst();
			if(vehicleLicenseBaseInfo!=null){
				vehicleLicenseBaseInfoId=vehicleLicenseBaseInfo.getId();
			}else{
				vehicleLicenseBaseInfoId=0;
			}
		}catch (SQLException e){
			e.printStackTrace();
			vehicleLicenseBaseInfoId=0;
		}finally{
			if(mDbHelper != null) {
				// Releases the helper obtained above even when the query fails, keeping
				// OpenHelperManager's use count balanced.
				OpenHelperManager.releaseHelper();
			}
		}
		return vehicleLicenseBaseInfoId;
	}
	
}
