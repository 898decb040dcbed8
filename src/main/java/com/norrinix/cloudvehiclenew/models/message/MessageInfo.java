/*
 * Maps a received message to the messageinfo table through ORMLite annotations. The string
 * constants give the column names used in queries, and the int constants give the values stored in
 * messageTypeId and messageStatus. Every column except the id may hold null, and the fields are
 * boxed types to match. The user field joins to the user record through the account column.
 */
package com.norrinix.cloudvehiclenew.models.message;

import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "messageinfo")
public class MessageInfo implements Serializable
{
	private static final long serialVersionUID = -4575246676755152958L;
	/**
	 * These column names match the field names, because the fields declare no columnName and
	 * ORMLite then uses the field name.
	 */
	public static final String MESSAGE_ID = "id";
	/**
	 * The foreign user field is stored in the account column, so queries on the user must use
	 * that name.
	 */
	public static final String USER_REGISTER_ID = "account";
	public static final String MESSAGE_TYPE_ID = "messageTypeId";
	public static final String MESSAGE_SUBDIVIDED_ID = "messageSubdividedId";
	public static final String CORRESPONDING_ID = "correspondingId";
	public static final String MESSAGE_CONTENT = "messageContent";
	/**
	 * Names the messageStatus column, which holds MESSAGE_READ_STATUS_UNREAD or
	 * MESSAGE_READ_STATUS_READED.
	 */
	public static final String MESSAGE_READ_STATUS = "messageStatus";
	public static final String RECEIVE_TIME = "receiveTime";
	public static final String REMARK = "remark";

	/**
	 * Values for messageStatus. MessageBuilder stores every new message as 0, meaning unread.
	 */
	public static final int MESSAGE_READ_STATUS_UNREAD = 0;
	public static final int MESSAGE_READ_STATUS_READED = 1;

	/**
	 * Values for messageTypeId. buildMessage handles only 2 and 3.
	 */
	public static final int MESSAGE_TYPE_NOTICE = 1;
	public static final int MESSAGE_TYPE_APPROVAL_STATUS_CHANGED = 2;
	public static final int MESSAGE_TYPE_BOOKING = 3;

	/**
	 * The database assigns this id on insert, so a new message leaves it null until it is created.
	 */
	@DatabaseField(generatedId = true)
	private Integer id;

	/**
	 * Joined on the account column, as the licence and vehicle records are; foreignAutoRefresh loads
	 * the full user each time a message is read.
	 */
	@DatabaseField(columnName = "account", foreignColumnName = "account", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private UserInformation user;

	/**
	 * Boxed so that a missing value is stored and read back as null rather than 0.
	 */
	@DatabaseField(canBeNull = true)
	private Integer messageTypeId;

	@DatabaseField(canBeNull = true)
	private Integer messageSubdividedId;

	@DatabaseField(canBeNull = true)
	private Integer correspondingId;

	@DatabaseField(canBeNull = true)
	private String messageContent;

	@DatabaseField(canBeNull = true)
	private Integer messageStatus;

	/**
	 * Holds the time as text produced by MessageBuilder.getTime.
	 */
	@DatabaseField(canBeNull = true)
	private String receiveTime;

	@DatabaseField(canBeNull = true)
	private String remark;

	/**
	 * ORMLite uses this no-argument constructor to create objects when reading rows.
	 */
	public MessageInfo()
	{
		super();
	}

	/**
	 * Sets every field directly, including id. Passing null for id lets the database generate it
	 * on create.
	 */
	public MessageInfo(Integer id, UserInformation user, Integer messageTypeId, Integer messageSubdividedId, Integer correspondingId, String messageContent, Integer messageStatus, String receiveTime,
			String remark)
	{
		super();
		this.id = id;
		this.user = user;
		this.messageTypeId = messageTypeId;
		this.messageSubdividedId = messageSubdividedId;
		this.correspondingId = correspondingId;
		this.messageContent = messageContent;
		this.messageStatus = messageStatus;
		this.receiveTime = receiveTime;
		this.remark = remark;
	}

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public UserInformation getUser()
	{
		return user;
	}

	public void setUser(UserInformation user)
	{
		this.user = user;
	}

	public Integer getMessageTypeId()
	{
		return messageTypeId;
	}

	public void setMessageTypeId(Integer messageTypeId)
	{
		this.messageTypeId = messageTypeId;
	}

	public Integer getMessageSubdividedId()
	{
		return messageSubdividedId;
	}

	public void setMessageSubdividedId(Integer messageSubdividedId)
	{
		this.messageSubdividedId = messageSubdividedId;
	}

	public Integer getCorrespondingId()
	{
		return correspondingId;
	}

	public void setCorrespondingId(Integer correspondingId)
	{
		this.correspondingId = correspondingId;
	}

	public String getMessageContent()
	{
		return messageContent;
	}

	public void setMessageContent(String messageContent)
	{
		this.messageContent = messageContent;
	}

	public Integer getMessageStatus()
	{
		return messageStatus;
	}

	public void setMessageStatus(Integer messageStatus)
	{
		this.messageStatus = messageStatus;
	}

	public String getReceiveTime()
	{
		return receiveTime;
	}

	public void setReceiveTime(String receiveTime)
	{
		this.receiveTime = receiveTime;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	@Override
	public String toString()
	{
		// Labels the user field as userRegister and prints it through the user's own toString.
		return "MessageInfo [id=" + id + ", userRegister=" + user + ", messageTypeId=" + messageTypeId + ", messageSubdividedId=" + messageSubdividedId + ", correspondingId=" + correspondingId + ", messageContent="
				+ messageContent + ", messageStatus=" + messageStatus + ", receiveTime=" + receiveTime + ", remark=" + remark + "]";
	}
}
