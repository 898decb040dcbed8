/*
 * Turns an incoming notification into a MessageInfo row for the logged-in user. buildMessage
 * routes by message type to one of two builders. Approval-status changes get a fixed text chosen
 * by subdivided id and status, while booking messages use the given remark as their text. Both
 * builders mark the message unread, stamp it with the current time and look up the user whose
 * account matches the application's logged-in user name. Only then is the row stored through
 * saveMessageIntoDataBase, so if no user is logged in or no matching user record exists, nothing
 * is stored.
 */
package com.norrinix.cloudvehiclenew.models.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageBuilder
{
	public static void buildMessage(Context context, String account, int messageTypeId, int messageSubdividedId, int correspondingId, String remark, int status)
	{
		// Only the approval-status (2) and booking (3) types are handled. Any other type, such as
		// notice (1), matches no case and builds nothing.
		switch (messageTypeId)
		{
		case MessageInfo.MESSAGE_TYPE_APPROVAL_STATUS_CHANGED:
			buildApprovalStatusChangedMessage(context, account, messageTypeId, messageSubdividedId, correspondingId, remark, status);
			break;
		case MessageInfo.MESSAGE_TYPE_BOOKING:
			buildBookingMessage(context, account, messageTypeId, messageSubdividedId, correspondingId, remark, status);
			break;
		}
	}

	static void buildApprovalStatusChangedMessage(Context context, String account, int messageTypeId, int messageSubdividedId, int correspondingId, String remark, int status)
	{
		MessageInfo messageInfo = new MessageInfo();
		messageInfo.setMessageTypeId(messageTypeId);
		messageInfo.setMessageSubdividedId(messageSubdividedId);
		messageInfo.setCorrespondingId(correspondingId);
		messageInfo.setMessageStatus(MessageInfo.MESSAGE_READ_STATUS_UNREAD);

		messageInfo.setRemark(remark);

		messageInfo.setReceiveTime(getTime());

		// Subdivided ids 1 to 4 pick the kind of record (real-name, driving licence, examinee,
		// vehicle licence), and status 1 to 5 picks the text. Any other pair leaves messageContent
		// null, and the message is still saved.
		if (1 == messageSubdividedId)
		{
			if (1 == status)
			{
				messageInfo.setMessageContent("您提交的实名认证信息正在审核中，请耐心等待！");
			}
			else if (2 == status)
			{
				messageInfo.setMessageContent("您好！您提交的实名认证信息未通过审核，请重新修改并提交。");
			}
			else if (3 == status)
			{
				messageInfo.setMessageContent("您已经成功绑定实名认证信息! 登陆后即可使用相关功能。");
			}
			else if (4 == status)
			{
				messageInfo.setMessageContent("你好，你提交的实名认证信息已经被注销，请重新提交。");
			}
			else if (5 == status)
			{
				messageInfo.setMessageContent("您已经成功修改的实名认证信息正在审核中，请耐心等待！");
			}
		}
		else if (2 == messageSubdividedId)
		{
			if (1 == status)
			{
				messageInfo.setMessageContent("您提交的驾驶证信息正在审核中，请耐心等待！");
			}
			else if (2 == status)
			{
				messageInfo.setMessageContent("您好！您提交的驾驶证认证信息未通过审核，请重新修改并提交。");
			}
			else if (3 == status)
			{
				messageInfo.setMessageContent("您已经成功绑定驾驶证信息! 登陆后即可使用相关功能。");
			}
			else if (4 == status)
			{
				messageInfo.setMessageContent("您好！您提交的驾驶证认证信息已经注销，请重新提交。");
			}
			else if (5 == status)
			{
				messageInfo.setMessageContent("您已经成功修改的驾驶证信息正在审核中，请耐心等待！");
			}
		}
		else if (3 == messageSubdividedId)
		{
			if (1 == status)
			{
				messageInfo.setMessageContent("您提交的考生信息正在审核中，请耐心等待！");
			}
			else if (2 == status)
			{
				messageInfo.setMessageContent("您好！您提交的考生认证信息未通过审核，请重新修改并提交。");
			}
			else if (3 == status)
			{
				messageInfo.setMessageContent("您已经成功绑定考生信息! 登陆后即可使用相关功能。");
			}
			else if (4 == status)
			{
				messageInfo.setMessageContent("您好！您提交的考生认证信息已经注销，请重新提交。");
			}
			else if (5 == status)
			{
				messageInfo.setMessageContent("您已经成功修改的考生信息正在审核中，请耐心等待！");
			}
		}
		else if (4 == messageSubdividedId)
		{
			// Only this branch splices remark into the text as the plate number. For example,
			// subdivided id 4 with status 3 and remark "X" yields the bound-licence text naming X.
			// The other branches only store remark in its own column.
			if (1 == status)
			{
				messageInfo.setMessageContent("您提交的车牌号为:" + remark + "的行驶证信息正在审核中，请耐心等待！");
			}
			else if (2 == status)
			{
				messageInfo.setMessageContent("您好！您提交的车牌号为:" + remark + "的行驶证认证信息未通过审核，请重新修改并提交。");
			}
			else if (3 == status)
			{
				messageInfo.setMessageContent("您已经成功绑定车牌号为:" + remark + "的行驶证信息! 登陆后即可使用相关功能。");
			}
			else if (4 == status)
			{
				messageInfo.setMessageContent("您好！您提交的车牌号为:" + remark + "的行驶证认证信息已经注销，请重新提交。");
			}
			else if (5 == status)
			{
				messageInfo.setMessageContent("您已经成功修改车牌号为:" + remark + "的行驶证信息正在审核中，请耐心等待！");
			}
		}

		// The cast requires the application object to be a GlobalStuff; otherwise a
		// ClassCastException is thrown.
		GlobalStuff global = (GlobalStuff) context.getApplicationContext();
		// The owner is looked up by the logged-in user name. An empty name or an unknown account
		// drops the message without any error.
		if (!TextUtils.isEmpty(global.getLoggedInUserName()))
		{
			//保存到数据库
			UserInformationDao userInformationDao = new UserInformationDao(context);
			UserInformation user = userInformationDao.getUserByAccount(global.getLoggedInUserName());
			if (user != null)
			{
				messageInfo.setUser(user);
				saveMessageIntoDataBase(context, messageInfo);
			}
		}
	}

	static void buildBookingMessage(Context context, String account, int messageTypeId, int messageSubdividedId, int correspondingId, String remark, int status)
	{
		MessageInfo messageInfo = new MessageInfo();
		messageInfo.setMessageTypeId(messageTypeId);
		messageInfo.setMessageSubdividedId(messageSubdividedId);
		messageInfo.setCorrespondingId(correspondingId);
		messageInfo.setMessageStatus(MessageInfo.MESSAGE_READ_STATUS_UNREAD);
		// Booking text arrives in remark, so it becomes the content and the remark column is left
		// null.
		messageInfo.setRemark(null);
		messageInfo.setMessageContent(remark);

		messageInfo.setReceiveTime(getTime());

		GlobalStuff global = (GlobalStuff) context.getApplicationContext();
		if (!TextUtils.isEmpty(global.getLoggedInUserName()))
		{
			//保存到数据库
			UserInformationDao userInformationDao = new UserInformationDao(context);
			UserInformation user = userInformationDao.getUserByAccount(global.getLoggedInUserName());
			if (user != null)
			{
				messageInfo.setUser(user);
				saveMessageIntoDataBase(context, messageInfo);
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static String getTime()
	{
		Date date = new Date(System.currentTimeMillis());
		// A new formatter on each call avoids sharing a SimpleDateFormat, which is not
		// thread-safe. The resulting text is stored in receiveTime.
		SimpleDateFormat sdformat = new SimpleDateFormat(vConstants.FORMAT_DATE_TIME_STD);
		return sdformat.format(date) != null ? sdformat.format(date) : "";
	}

	protected static void saveMessageIntoDataBase(Context context, MessageInfo messageInfo)
	{
		DbHelper mDbHelper = null;
		if (mDbHelper == null)
		{
			// OpenHelperManager counts helper uses, so this getHelper is paired with the
			// releaseHelper below.
			mDbHelper = OpenHelperManager.getHelper(context, DbHelper.class);
		}
		RuntimeExceptionDao<MessageInfo, Integer> messageDao = mDbHelper.getRuntimeDao(MessageInfo.class);

		// RuntimeExceptionDao.create inserts the row and sets the generated id on messageInfo. SQL
		// errors surface as unchecked exceptions.
		messageDao.create(messageInfo);

		if (mDbHelper != null)
		{
			OpenHelperManager.releaseHelper();
		}
	}
}
