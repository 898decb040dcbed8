/*
 * Routes a tapped message by its message type id. Type 1 opens the APK-update screen and type 3
 * opens the booking detail screen, each with the message id as the "id" extra. Type 2 (approval)
 * first reads the current approval status from the local database, then shows a toast or opens a
 * licence page. For an approval message, the subdivided id picks which record is read and which
 * reaction follows: real-name user info, driving licence, exam info or vehicle licence. All
 * methods are static and use the passed Context to query, start activities and show toasts.
 */
package com.norrinix.cloudvehiclenew.activities.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.activities.query.MyDrivingLicenseInfoActivity;
import com.norrinix.cloudvehiclenew.activities.query.MyVehicleLicenseInfoActivity;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.binding.DrivingLicenceBaseInfo;
import com.norrinix.cloudvehiclenew.models.binding.ExamInfo;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;
import com.norrinix.cloudvehiclenew.models.message.MessageInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class MessagePageLogicHelper {
    /**
     * Unknown type ids end in a parse-failure toast. For type 2, statuses 1 and 3 go to
     * goToLookUpInfoPage and 4 goes to goToRebindInfoPage. Any other status, including the 0
     * returned when nothing is found, gives the approval parse-failure toast.
     */
    public static void execute(Context context, MessageInfo messageInfo) {
        int messageId = messageInfo.getId();
        int messageTypeId = messageInfo.getMessageTypeId();
        if (messageTypeId == 1) {//APK更新信息类
            Intent noticeIntent = new Intent();
            noticeIntent.setClass(context, MessageForApkUpdateActivity.class);
            noticeIntent.putExtra("id", messageId);
            context.startActivity(noticeIntent);
        } else if (messageTypeId == 2) {//审核类
            int approvalStatus = getLatestApprovalStatus(context, messageInfo);
            if (approvalStatus == 1) {
                goToLookUpInfoPage(context, messageInfo, approvalStatus);//个人相关信息页面
            } else if (approvalStatus == 2) {
                // no action for this status
            } else if (approvalStatus == 3) {
                goToLookUpInfoPage(context, messageInfo, approvalStatus);//个人相关信息页面
            } else if (approvalStatus == 4) {
                goToRebindInfoPage(context, messageInfo);
            } else {
                Toast.makeText(
                        context,
                        "抱歉，解析<审核>消息失败，请稍后再试！",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (messageTypeId == 3) {//业务预约提醒类
            Intent bookingIntent = new Intent();
            bookingIntent.setClass(context, MessageForBookingDetailActivity.class);
            bookingIntent.putExtra("id", messageId);
            context.startActivity(bookingIntent);
        } else {
            Toast.makeText(
                    context,
                    "抱歉，解析消息类型失败，请稍后再试！",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns a status taken from the record that matches the subdivided id. Id 1 reads the user's
     * realNameBindID, and ids 2 and 3 read isBound of the driving licence or exam row keyed by the
     * logged-in account. Id 4 reads isBound of the vehicle licence whose plate number equals the
     * message remark. It returns 0 when nobody is logged in, the id is not 1 to 4, no row matches,
     * or the query throws. Example: subdivided id 2 with a driving licence row whose isBound is 3
     * yields 3.
     */
    static int getLatestApprovalStatus(Context context, MessageInfo messageInfo) {
        DbHelper mDbHelper = null;
        if (mDbHelper == null) {
            // Takes the shared ORMLite helper, which is released again before returning so each
            // call here stays balanced.
            mDbHelper = OpenHelperManager.getHelper(context, DbHelper.class);
        }
        // The cast requires the application object to be a GlobalStuff; it supplies the logged-in
        // user name used as the query key.
        GlobalStuff globalStuff = (GlobalStuff) context.getApplicationContext();
        int approvalStatus = 0;
        if (!TextUtils.isEmpty(globalStuff.getLoggedInUserName())) {
            if (messageInfo.getMessageSubdividedId().intValue() == 1) {
                try {
                    RuntimeExceptionDao<UserInformation, Integer> identityDao = mDbHelper.getRuntimeDao(UserInformation.class);
                    QueryBuilder<UserInformation, Integer> qb = identityDao.queryBuilder();
                    Where<UserInformation, Integer> wh = qb.where();
                    wh.eq("account", globalStuff.getLoggedInUserName());
                    UserInformation user = qb.queryForFirst();
                    if (user != null) {
                        approvalStatus = user.getRealNameBindID();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else if (messageInfo.getMessageSubdividedId().intValue() == 2) {
                try {
                    RuntimeExceptionDao<DrivingLicenceBaseInfo, Integer> drivingLicenceDao = mDbHelper.getRuntimeDao(DrivingLicenceBaseInfo.class);
                    QueryBuilder<DrivingLicenceBaseInfo, Integer> qb = drivingLicenceDao.queryBuilder();
                    Where<DrivingLicenceBaseInfo, Integer> wh = qb.where();
                    wh.eq("account", globalStuff.getLoggedInUserName());
                    DrivingLicenceBaseInfo drivingLicenceBaseInfo = qb.queryForFirst();
                    if (drivingLicenceBaseInfo != null) {
                        approvalStatus = drivingLicenceBaseInfo.getIsBound();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else if (messageInfo.getMessageSubdividedId().intValue() == 3) {
                try {
                    RuntimeExceptionDao<ExamInfo, Integer> exameeInfoDao = mDbHelper.getRuntimeDao(ExamInfo.class);
                    QueryBuilder<ExamInfo, Integer> qb = exameeInfoDao.queryBuilder();
                    Where<ExamInfo, Integer> wh = qb.where();
                    wh.eq("account", globalStuff.getLoggedInUserName());
                    ExamInfo examInfo = qb.queryForFirst();
                    if (examInfo != null) {
                        approvalStatus = examInfo.getIsBound();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else if (messageInfo.getMessageSubdividedId().intValue() == 4) {
                try {
                    RuntimeExceptionDao<VehicleLicenseBaseInfo, Integer> vehicleLicenseDao = mDbHelper.getRuntimeDao(VehicleLicenseBaseInfo.class);
                    QueryBuilder<VehicleLicenseBaseInfo, Integer> qb = vehicleLicenseDao.queryBuilder();
                    Where<VehicleLicenseBaseInfo, Integer> wh = qb.where();
                    // This branch matches the vehicle licence on the plate number carried in the
                    // message remark rather than on the account.
                    wh.eq("plateNumber", messageInfo.getRemark());
                    VehicleLicenseBaseInfo drivingLicenceBaseInfo = qb.queryForFirst();
                    if (drivingLicenceBaseInfo != null) {
                        approvalStatus = drivingLicenceBaseInfo.getIsBound();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        // Releases the helper on every path that reaches here, including after a caught
        // SQLException.
        if (mDbHelper != null) {
            OpenHelperManager.releaseHelper();
        }
        return approvalStatus;
    }

    /**
     * execute calls this with status 1 or 3. For subdivided ids 1 and 3 it shows a toast: status 1
     * gives the under-review text, anything else the bound-successfully text. Id 2 opens the
     * driving licence page, and id 4 opens the vehicle licence page with the message's
     * corresponding id under the "plateNumber" extra. Other ids do nothing.
     */
    static void goToLookUpInfoPage(Context context, MessageInfo messageInfo, int approvalStatus) {
        String message;
        if (messageInfo.getMessageSubdividedId().intValue() == 1 ) {
            if(approvalStatus == 1) {
                message =  "您提交的实名认证信息正在审核中!";
            } else {
                message =  "您已经成功绑定实名认证信息!";
            }
            if(message != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

        } else if (messageInfo.getMessageSubdividedId().intValue() == 2 ) {
            Intent lookUpDrivingLicenseInfoIntent = new Intent(context, MyDrivingLicenseInfoActivity.class);
            context.startActivity(lookUpDrivingLicenseInfoIntent);

        } else if (messageInfo.getMessageSubdividedId().intValue() == 3) {
            if(approvalStatus == 1) {
                message =  "您提交的考生认证信息正在审核中!";
            } else {
                message =  "您已经成功绑定考生认证信息!";
            }
            if(message != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

        } else if (messageInfo.getMessageSubdividedId().intValue() == 4) {
            Intent lookUpIntent = new Intent(context, MyVehicleLicenseInfoActivity.class);
            lookUpIntent.putExtra("plateNumber", messageInfo.getCorrespondingId());
            context.startActivity(lookUpIntent);
        }
    }

    /**
     * Shows a toast asking the user to resubmit the cancelled authentication named by the
     * subdivided id; for id 4 the message remark is inserted as the plate number. Any other id
     * leaves message null, so no toast appears.
     */
    static void goToRebindInfoPage(Context context, MessageInfo messageInfo) {
        String message = null;
        if (messageInfo.getMessageSubdividedId().intValue() == 1 ) {
            message = "您好！您提交的实名认证信息已经注销，请重新提交。";
        } else if (messageInfo.getMessageSubdividedId().intValue() == 2 ) {
            message = "您好！您提交的驾驶证认证信息已经注销，请重新提交。";
        } else if (messageInfo.getMessageSubdividedId().intValue() == 3) {
            message = "您好！您提交的考生认证信息已经注销，请重新提交。";
        } else if (messageInfo.getMessageSubdividedId().intValue() == 4) {
            message = "您好！您提交的车牌号为:" + messageInfo.getRemark()
                    + "的行驶证认证信息已经注销，请重新提交。";
        }
        if(message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
