/*
 * Maps one appointment record to the ORMLite table booking and lets it be serialized whole. Each
 * row links by foreign key to a UserInformation, matched on its account column, and to a Pod, both
 * loaded automatically when a Booking is read. The other columns hold the customer's contact and
 * identification details, the booked date and slot, the plate, the service, a success flag and a
 * returned message, all declared nullable. Apart from toString, every method is a plain getter or
 * setter.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import com.norrinix.cloudvehiclenew.models.licensingcentre.Pod;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 预约实体
 */
@DatabaseTable(tableName = "booking")
public class Booking implements Serializable {
	/**
	 * 预约记录中的网点
	 */
	public static final String POD_ID = "pod_id";
	/**
	 * 预约记录的ID
	 */
	public static final String ID = "id";
	/**
	 * 注册记录的ID
	 */
	public static final String USER_REGISTER_ID = "userRegister_id";

	/**
	 * 预约的消息是否阅读
	 */
	public static final String IS_READ = "isRead";

	/**
	 * Fixed so serialized Bookings stay readable while it is unchanged; serializing also writes
	 * the linked user and pod, whose classes must then be serializable.
	 */
	private static final long serialVersionUID = 6992039599176752300L;
	/**
	 * Null on a new object; ORMLite fills in the generated key after it creates the row.
	 */
	@DatabaseField(generatedId = true)
	private Integer id; // 主键 ID

	/**
	 * Stored as the user's account value in column account, not the user's id, and auto-refreshed
	 * so queries return a loaded user.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = "account", foreignColumnName = "account")
	private UserInformation user; // 某用户的预约记录

	/**
	 * With no columnName, ORMLite names the column pod_id, matching POD_ID, and stores the Pod's
	 * id there.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Pod pod; // 预约所在的网点
	@DatabaseField(canBeNull = true)
	private String customerName; // ：预约记录所属人的姓名
	@DatabaseField(canBeNull = true)
	private String email; // ：预约记录所属人的邮箱
	@DatabaseField(canBeNull = true)
	private String identification; // ：预约记录所属人的证件 ID
	@DatabaseField(canBeNull = true)
	private String telNo; // ：预约记录所属人的电话
	/**
	 * Dates are kept as plain strings; no format is checked here, so comparing or sorting them
	 * depends on what callers store.
	 */
	@DatabaseField(canBeNull = true)
	private String dateBooked; // ：预约日期
	@DatabaseField(canBeNull = true)
	private String dateCreated; // ：预约记录的创建日期
	/**
	 * Boxed Integer, so null stays distinct from a start time of 0.
	 */
	@DatabaseField(canBeNull = true)
	private Integer bookingStartTime;
	@DatabaseField(canBeNull = true)
	private String timeSlot;
	@DatabaseField(canBeNull = true)
	private String status;
	@DatabaseField(canBeNull = true)
	private String noPlateTypeId; // ：车牌的类型
	@DatabaseField(canBeNull = true)
	private String plateNo; // ：车牌号
	@DatabaseField(canBeNull = true)
	private String serviceName;
	/**
	 * A primitive int despite canBeNull, so an unset value is 0 and this getter never returns
	 * null.
	 */
	@DatabaseField(canBeNull = true)
	private int serviceTypeId;
	/**
	 * Null when the outcome is unknown; compare with Boolean.TRUE rather than unboxing.
	 */
	@DatabaseField(canBeNull = true)
	private Boolean isSuccessful; // ：预约是否成功
	@DatabaseField(canBeNull = true)
	private String returnedMsg; // ：返回的信息
	@DatabaseField(canBeNull = true)
	private String machineId; // ：提交的机器编码
	/**
	 * Column name comes from IS_READ, so queries using that constant and this mapping stay in step
	 * if the name changes.
	 */
	@DatabaseField(canBeNull = true, columnName = IS_READ)
	private Boolean isRead;// 是否阅读该预约消息
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public UserInformation getUser() {
		return user;
	}

	public void setUser(UserInformation user) {
		this.user = user;
	}

	public Pod getPod() {
		return pod;
	}

	public void setPod(Pod pod) {
		this.pod = pod;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}

	public String getDateBooked() {
		return dateBooked;
	}

	public void setDateBooked(String dateBooked) {
		this.dateBooked = dateBooked;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Integer getBookingStartTime() {
		return bookingStartTime;
	}

	public void setBookingStartTime(Integer bookingStartTime) {
		this.bookingStartTime = bookingStartTime;
	}

	public String getTimeSlot() {
		return timeSlot;
	}

	public void setTimeSlot(String timeSlot) {
		this.timeSlot = timeSlot;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNoPlateTypeId() {
		return noPlateTypeId;
	}

	public void setNoPlateTypeId(String noPlateTypeId) {
		this.noPlateTypeId = noPlateTypeId;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public int getServiceTypeId() {
		return serviceTypeId;
	}

	public void setServiceTypeId(int serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}

	public Boolean getIsSuccessful() {
		return isSuccessful;
	}

	public void setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	public String getReturnedMsg() {
		return returnedMsg;
	}

	public void setReturnedMsg(String returnedMsg) {
		this.returnedMsg = returnedMsg;
	}

	public String getMachineId() {
		return machineId;
	}

	public void setMachineId(String machineId) {
		this.machineId = machineId;
	}

	public Boolean getIsRead() {
		return isRead;
	}

	public void setIsRead(Boolean isRead) {
		this.isRead = isRead;
	}

	/**
	 * Prints the user under the label userRegister and embeds the user's and pod's own toString
	 * output.
	 */
	@Override
	public String toString() {
		return "Booking [id=" + id + ", userRegister=" + user + ", pod=" + pod
				+ ", customerName=" + customerName + ", email=" + email
				+ ", identification=" + identification + ", telNo=" + telNo
				+ ", dateBooked=" + dateBooked + ", dateCreated=" + dateCreated
				+ ", bookingStartTime=" + bookingStartTime + ", timeSlot="
				+ timeSlot + ", status=" + status + ", noPlateTypeId="
				+ noPlateTypeId + ", plateNo=" + plateNo + ", serviceName="
				+ serviceName + ", serviceTypeId=" + serviceTypeId
				+ ", isSuccessful=" + isSuccessful + ", returnedMsg="
				+ returnedMsg + ", machineId=" + machineId + ", isRead="
				+ isRead + "]";
	}

}
