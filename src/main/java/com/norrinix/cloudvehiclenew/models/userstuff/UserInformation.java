/*
 * ORMLite-mapped row for the signed-in user, keyed by a generated id and looked up by account.
 * Because it extends HttpResp, it also serves as a parsed API reply. SaveDeepFetchedUserService
 * inserts a fetched instance when no row has that account yet. Otherwise it copies twelve profile
 * fields onto the stored row, so values such as password, passPort and isAutoLogin survive a
 * refresh. Every column allows null, but the two int columns can never hold one. The inherited
 * reply fields carry no DatabaseField annotation, so they are not stored.
 */
package com.norrinix.cloudvehiclenew.models.userstuff;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户信息表: 登录的用户及其实名资料, 也作为获取用户信息接口的应答.
 */
@DatabaseTable(tableName = "userinformation")
public class UserInformation extends HttpResp implements Serializable {

	/**
	 * Fixed rather than computed, so adding a field does not by itself stop earlier serialized
	 * copies from being read.
	 */
	private static final long serialVersionUID = 6618853214097725530L;

	/**
	 * 主键
	 */
	@DatabaseField(generatedId = true)
	private Integer id;

	/**
	 * 账号 (登录名)
	 */
	@DatabaseField(canBeNull = true)
	private String account;

	/**
	 * 密码
	 */
	@DatabaseField(canBeNull = true)
	private String password;

	/**
	 * 登录凭证
	 */
	@DatabaseField(canBeNull = true)
	private String passPort;

	/**
	 * 是否自动登录 (1 是)
	 */
	@DatabaseField(canBeNull = true)
	private int isAutoLogin;

	/**
	 * 版本号
	 */
	@DatabaseField(canBeNull = true)
	private int versionCode;

	/**
	 * 姓名
	 */
	@DatabaseField(canBeNull = true)
	private String userName;

	/**
	 * 手机号码
	 */
	@DatabaseField(canBeNull = true)
	private String phoneNumber;

	/**
	 * 电子邮箱
	 */
	@DatabaseField(canBeNull = true)
	private String email;

	/**
	 * 固定电话
	 */
	@DatabaseField(canBeNull = true)
	private String fixedTelephone;

	/**
	 * 证件类型
	 */
	@DatabaseField(canBeNull = true)
	private String credentials;

	/**
	 * 证件类型编号
	 */
	@DatabaseField(canBeNull = true)
	private Integer credentialsID;

	/**
	 * 证件号码
	 */
	@DatabaseField(canBeNull = true)
	private String credentialsNumber;

	/**
	 * 省
	 */
	@DatabaseField(canBeNull = true)
	private String province;

	/**
	 * 市
	 */
	@DatabaseField(canBeNull = true)
	private String city;

	/**
	 * 区
	 */
	@DatabaseField(canBeNull = true)
	private String area;

	/**
	 * 地址
	 */
	@DatabaseField(canBeNull = true)
	private String address;

	/**
	 * 邮政编码
	 */
	@DatabaseField(canBeNull = true)
	private String postCode;

	/**
	 * 血型
	 */
	@DatabaseField(canBeNull = true)
	private String bloodType;

	/**
	 * 联系地址
	 */
	@DatabaseField(canBeNull = true)
	private String contactAddress;

	/**
	 * 联系地址邮编
	 */
	@DatabaseField(canBeNull = true)
	private String contactAddressPostCode;

	/**
	 * 紧急联系人
	 */
	@DatabaseField(canBeNull = true)
	private String contactName;

	/**
	 * 紧急联系人电话
	 */
	@DatabaseField(canBeNull = true)
	private String contactPhone;

	/**
	 * 与联系人关系
	 */
	@DatabaseField(canBeNull = true)
	private String relationship;

	/**
	 * 默认寄件地址
	 */
	@DatabaseField(canBeNull = true)
	private String defaultSendAddress;

	/**
	 * 默认收件地址
	 */
	@DatabaseField(canBeNull = true)
	private String defaultReceiveAddress;

	/**
	 * 证件正面照片
	 */
	@DatabaseField(canBeNull = true)
	private String frontphoto;

	/**
	 * 证件背面照片
	 */
	@DatabaseField(canBeNull = true)
	private String negativephoto;

	/**
	 * 手持证件照片
	 */
	@DatabaseField(canBeNull = true)
	private String oneselfPhoto;

	/**
	 * 实名认证状态
	 */
	@DatabaseField(canBeNull = true)
	private Integer realNameBindID;

	/**
	 * 实名审核结果
	 */
	@DatabaseField(canBeNull = true)
	private String realNameExamineResult;

	/**
	 * 用户状态
	 */
	@DatabaseField(canBeNull = true)
	private String userStatus;

	/**
	 * 用户状态编号
	 */
	@DatabaseField(canBeNull = true)
	private Integer userStatusID;

	/**
	 * ORMLite needs this no-argument constructor to build objects when it reads rows.
	 */
	public UserInformation() {
	}

	/**
	 * Null until the object has been created in the database: generatedId makes ORMLite assign the
	 * id on insert, and no setter exists here.
	 */
	public Integer getId() {
		return id;
	}

	public String getAccount() {
		return account;
	}

	/**
	 * The deep-fetch save looks rows up by this value and sets it on a fetched user before
	 * inserting, which ties the new row to the signed-in account.
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassPort() {
		return passPort;
	}

	public void setPassPort(String passPort) {
		this.passPort = passPort;
	}

	/**
	 * Primitive int, so canBeNull has no effect: a value never set is stored and read back as 0,
	 * which per the field note means no auto login.
	 */
	public void setIsAutoLogin(int isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}

	/**
	 * Write-only here, like isAutoLogin; it is 0 when never set.
	 */
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * On an existing row the deep-fetch save overwrites this with the fetched value even when that
	 * value is null, because the copy has no null check.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFixedTelephone() {
		return fixedTelephone;
	}

	public void setFixedTelephone(String fixedTelephone) {
		this.fixedTelephone = fixedTelephone;
	}

	public String getCredentials() {
		return credentials;
	}

	public void setCredentials(String credentials) {
		this.credentials = credentials;
	}

	/**
	 * Boxed Integer, so unlike the int columns it can be null when no credential type was given;
	 * check before unboxing.
	 */
	public Integer getCredentialsID() {
		return credentialsID;
	}

	public void setCredentialsID(Integer credentialsID) {
		this.credentialsID = credentialsID;
	}

	public String getCredentialsNumber() {
		return credentialsNumber;
	}

	public void setCredentialsNumber(String credentialsNumber) {
		this.credentialsNumber = credentialsNumber;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * area has a setter but no getter here, and the deep-fetch save does not copy it onto an
	 * existing row.
	 */
	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getBloodType() {
		return bloodType;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public String getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	public String getContactAddressPostCode() {
		return contactAddressPostCode;
	}

	public void setContactAddressPostCode(String contactAddressPostCode) {
		this.contactAddressPostCode = contactAddressPostCode;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public String getDefaultSendAddress() {
		return defaultSendAddress;
	}

	public void setDefaultSendAddress(String defaultSendAddress) {
		this.defaultSendAddress = defaultSendAddress;
	}

	public String getDefaultReceiveAddress() {
		return defaultReceiveAddress;
	}

	public void setDefaultReceiveAddress(String defaultReceiveAddress) {
		this.defaultReceiveAddress = defaultReceiveAddress;
	}

	/**
	 * The deep-fetch save copies none of the three photo fields onto an existing row; it downloads
	 * the pictures to files on external storage.
	 */
	public String getFrontphoto() {
		return frontphoto;
	}

	public void setFrontphoto(String frontphoto) {
		this.frontphoto = frontphoto;
	}

	public String getNegativephoto() {
		return negativephoto;
	}

	public void setNegativephoto(String negativephoto) {
		this.negativephoto = negativephoto;
	}

	public String getOneselfPhoto() {
		return oneselfPhoto;
	}

	public void setOneselfPhoto(String oneselfPhoto) {
		this.oneselfPhoto = oneselfPhoto;
	}

	/**
	 * Null when the server sent no real-name status; unbox only after a null check.
	 */
	public Integer getRealNameBindID() {
		return realNameBindID;
	}

	public void setRealNameBindID(Integer realNameBindID) {
		this.realNameBindID = realNameBindID;
	}

	/**
	 * Write-only here, as is userStatus below.
	 */
	public void setRealNameExamineResult(String realNameExamineResult) {
		this.realNameExamineResult = realNameExamineResult;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public Integer getUserStatusID() {
		return userStatusID;
	}

	/**
	 * Boxed like realNameBindID, so it may be null when the reply had no status.
	 */
	public void setUserStatusID(Integer userStatusID) {
		this.userStatusID = userStatusID;
	}
}
