/*
 * Sends a user to the right screen or message for one approval request. The branch is picked first
 * by the kind of object applied for and then by its approval status. Each branch shows a toast,
 * opens a message screen with an id looked up through MessageInfoDao, opens a license or vehicle
 * detail screen, or opens the binding screen. The message-screen branches for every kind except
 * real-name verification also set the shared vConstants.SUCCESS_RETURN_FLAG to 1 before starting
 * the activity. Status values outside 0 to 4 match no branch, so nothing happens for them.
 */
package com.norrinix.cloudvehiclenew.utils.application;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.activities.query.MyDrivingLicenseInfoActivity;
import com.norrinix.cloudvehiclenew.activities.query.MyVehicleLicenseInfoActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.BindingShowMessageActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.PersionCenterTurnToBindingActivity;
import com.norrinix.cloudvehiclenew.daos.MessageInfoDao;

public class ApprovalStatusIntent {
	/**
	 * Log tag, used only when vConstants.DEVELOPER_MODE is on.
	 */
	private static String TAG = "ApprvalStatusIntent";
	
	/** 
	 * 申请处理结果跳转 
	 * @param context
	 * @param account
	 * @param approvalObjectType	申请对象:1实名认证,2驾驶证,3车辆,其他为家庭成员
	 * @param approvalStatus 		0:未提交,1:申请中,2:记录中,3:已绑定,4:已取消
	 * @param correspondingId
	 * <br/>已绑定的情况跳转信息：
	 * 实名认证：提示已绑定
	 * 驾证：跳转到驾驶证详细界面
	 * 车辆：跳转到车辆详细信息界面
	 */
	public static void executeIntentByApprovalStatus(Context context,
			final String account,
			final int approvalObjectType, final int approvalStatus,final int  correspondingId) {
		// The DAO is built on every call, though only the status 2 branches query it.
		MessageInfoDao messageInfo = new MessageInfoDao(context);
		if (vConstants.DEVELOPER_MODE) {
			Log.d(TAG, "executeIntentByApprovalStatus:::type=" + approvalObjectType
					+ "||approvalStatus=" + approvalStatus);
		}
		// Any type other than 1, 2 or 3, such as 0 or 5, falls through to the final family-member
		// branch.
		if (approvalObjectType == 1) {

			// 实名信息
			if (approvalStatus == 1) {
				//申请中:提交信息正在审核中，请耐心等待！

				Toast.makeText(context, "您提交的信息正在审核中，请耐心等待！", Toast.LENGTH_SHORT).show();
			} else if (approvalStatus == 2) {

				//记录中:跳转到消息界面，显示消息。显示申请处理结果的中的一条消息：
				int messageId = messageInfo.getMessageIdFromDataBase(context,
						account, 2, 1, correspondingId);
				// The message id is found by account and correspondingId. The fourth argument is a
				// kind code: 1 here, 2 for driving licenses, 4 for vehicles and 3 for family
				// members. The third argument is 2 in all four calls.
				Intent intent = new Intent(context, BindingShowMessageActivity.class);
				// The looked-up message id travels under the "id" extra key.
				intent.putExtra("id", messageId);
				context.startActivity(intent);
			} else if (approvalStatus == 3) {
				//已绑定:提示已绑定
				Toast.makeText(context, "您已经成功绑定实名认证信息! 登陆后即可使用相关功能。", Toast.LENGTH_SHORT).show();
			} else if (approvalStatus == 0 || approvalStatus == 4) {
				//未提交或则已取消:跳转到实名认证
				Intent intent = new Intent(context, PersionCenterTurnToBindingActivity.class);
			    context.startActivity(intent);
			}
		}else if(approvalObjectType == 2){
			// 驾证信息
			if (approvalStatus == 1) {
				//申请中:提交信息正在审核中，请耐心等待！

				Toast.makeText(context, "您提交的信息正在审核中，请耐心等待！",Toast.LENGTH_SHORT).show();
				//跳转到我的驾证详细信息
				Intent intent = new Intent(context,MyDrivingLicenseInfoActivity.class);
				// A pending driving license still opens its detail screen right after the toast,
				// unlike the real-name case, which only shows the toast.
				context.startActivity(intent);

			} else if (approvalStatus == 2) {

				//记录中:跳转到消息界面，显示消息。显示申请处理结果的中的一条消息：
				int messageId = messageInfo.getMessageIdFromDataBase(context,
						account, 2, 2,correspondingId);
				Intent intent = new Intent(context, BindingShowMessageActivity.class);
				intent.putExtra("id", messageId);
				// The flag is set just before the message screen starts; the real-name branch
				// leaves it untouched.
				vConstants.SUCCESS_RETURN_FLAG = 1;
				context.startActivity(intent);
			} else if (approvalStatus == 3) {
				//已绑定:跳转到驾证详细信息界面，显示驾证的详细信息
				Intent intent = new Intent(context,MyDrivingLicenseInfoActivity.class);
			    context.startActivity(intent);

			} else if (approvalStatus == 0 || approvalStatus == 4) {
				//未提交或则已取消:跳转到绑定界面
				Intent intent = new Intent(context, PersionCenterTurnToBindingActivity.class);
			    context.startActivity(intent);
			}
		}
		else if(approvalObjectType == 3){
			// 车辆信息

			if (approvalStatus == 1) {
				//申请中:提示审核中并跳转到我的车辆详细界面

				Toast.makeText(context, "您提交的信息正在审核中，请耐心等待！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(context,MyVehicleLicenseInfoActivity.class);
				// The vehicle screen receives correspondingId as an int extra under the key
				// "plateNumber".
				intent.putExtra("plateNumber",correspondingId);
				context.startActivity(intent);
			} else if (approvalStatus == 2) {

				//记录中:跳转到消息界面，显示消息。显示申请处理结果的中的一条消息：
				int messageId = messageInfo.getMessageIdFromDataBase(context,
						account, 2, 4,correspondingId);
				Intent intent = new Intent(context, BindingShowMessageActivity.class);
				intent.putExtra("id", messageId);
				vConstants.SUCCESS_RETURN_FLAG = 1;
				context.startActivity(intent);
			} else if (approvalStatus == 3) {
				//已绑定:跳转到车辆详细界面，显示车辆的详细信息
				Intent intent = new Intent(context,MyVehicleLicenseInfoActivity.class);
				intent.putExtra("plateNumber",correspondingId);
				context.startActivity(intent);
			} else if (approvalStatus == 0 || approvalStatus == 4) {
				//未提交或则已取消:跳转到绑定界面
				Intent intent = new Intent(context, PersionCenterTurnToBindingActivity.class);
			    context.startActivity(intent);
			}
		}
		else{
			//家庭成员
			if (approvalStatus == 1) {
				//申请中:提交信息正在审核中，请耐心等待！

				Toast.makeText(context, "您提交的信息正在审核中，请耐心等待！",Toast.LENGTH_SHORT).show();
			} else if (approvalStatus == 2) {

				//记录中:跳转到消息界面，显示消息。显示申请处理结果的中的一条消息：
				int messageId = messageInfo.getMessageIdFromDataBase(context,
						account, 2, 3,correspondingId);
				Intent intent = new Intent(context, BindingShowMessageActivity.class);
				intent.putExtra("id", messageId);
				vConstants.SUCCESS_RETURN_FLAG = 1;
				context.startActivity(intent);
			} else if (approvalStatus == 3) {
				//已绑定:不做处理
			} else if (approvalStatus == 0 || approvalStatus == 4) {
				//未提交或者已取消:跳转到绑定界面
				Intent intent = new Intent(context, PersionCenterTurnToBindingActivity.class);
			    context.startActivity(intent);
			}
		
		}
	}

}
