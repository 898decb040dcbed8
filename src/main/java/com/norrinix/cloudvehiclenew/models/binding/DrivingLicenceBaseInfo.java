/*
 * ORMLite entity for the drivinglicencebaseinfo table holding one driving licence's number, file
 * number, dates, vehicle type, bound status, photo reference, four quasi driving type strings and
 * a version code, linked to its user. Rows are keyed by a generated id, while the user link goes
 * through the account column and loading a row also loads that user. Every column allows null and
 * the dates are plain strings, so no format or range is checked here.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="drivinglicencebaseinfo")
public class DrivingLicenceBaseInfo implements Serializable{

	/**
	 * Java serialization of this object also serializes user, so UserInformation must itself be
	 * Serializable for that to succeed.
	 */
	private static final long serialVersionUID = -7810589669484054867L;
	
	/**
	 * IS_BOUND matches the explicit columnName on isBound, while the other two match field names,
	 * which ORMLite uses as column names by default; renaming a field or column means updating its
	 * constant too.
	 */
	public static final String IS_BOUND = "isbound";
	public static final String VERSION_CODE = "versionCode";
	public static final String DRIVER_LICENCE_PIC = "drivingLicPhoto";
	
	/**
	 * Generated by the database on insert, so id stays null on a new object until it is created.
	 */
	@DatabaseField(generatedId=true)
	private Integer id;
	//这里需要注意，若是外键的话 应该有UserInformaTion
	@DatabaseField(columnName = "account" , canBeNull=true , foreign = true ,foreignAutoRefresh=true, foreignColumnName="account" )
	private UserInformation user;//绑定驾驶证的用户
	@DatabaseField(canBeNull=true)
	private String drivingLicenseNumber;//驾驶证号
	@DatabaseField(canBeNull=true)
	private String fileNumber;//档案编号
	@DatabaseField(canBeNull=true)
	private String licensinDate;//初次领证日期
	@DatabaseField(canBeNull=true)
	private String effectiveDate;//驾驶证有效期起
	@DatabaseField(canBeNull=true)
	private String expirationDate;//驾驶证过期日
	@DatabaseField(canBeNull=true)
	private String vehicleType;//允许驾驶的车类
	/**
	 * The column is named isbound explicitly, matching IS_BOUND, rather than the default isBound.
	 */
	@DatabaseField(canBeNull=true,columnName="isbound")
	private Integer isBound;//驾证申请状态
	@DatabaseField(canBeNull=true)
	private String drivingLicPhoto;//驾驶证照片
	/**
	 * The four quasi driving type slots are separate nullable columns, not a list, so each slot is
	 * read and written through its own accessor.
	 */
	@DatabaseField(canBeNull=true)
	private String quasiDrivingType1;
	@DatabaseField(canBeNull=true)
	private String quasiDrivingType2;
	@DatabaseField(canBeNull=true)
	private String quasiDrivingType3;
	@DatabaseField(canBeNull=true)
	private String quasiDrivingType4;
	@DatabaseField(canBeNull=true)
	private Integer versionCode;//版本号
	
	
	public UserInformation getUser() {
		return user;
	}
	public void setUser(UserInformation user) {
		this.user = user;
	}
	public DrivingLicenceBaseInfo() {
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getDrivingLicenseNumber() {
		return drivingLicenseNumber;
	}
	public void setDrivingLicenseNumber(String drivingLicenseNumber) {
		this.drivingLicenseNumber = drivingLicenseNumber;
	}
	public String getFileNumber() {
		return fileNumber;
	}
	public void setFileNumber(String fileNumber) {
		this.fileNumber = fileNumber;
	}
	public String getLicensinDate() {
		return licensinDate;
	}
	public void setLicensinDate(String licensinDate) {
		this.licensinDate = licensinDate;
	}
	public String getEffectiveDate() {
		return effectiveDate;
	}
	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	public String getExpirationDate() {
		return expirationDate;
	}
	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}
	public String getVehicleType() {
		return vehicleType;
	}
	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}
	public Integer getIsBound() {
		return isBound;
	}
	public void setIsBound(Integer isBound) {
		this.isBound = isBound;
	}
	public String getDrivingLicPhoto() {
		return drivingLicPhoto;
	}
	public void setDrivingLicPhoto(String drivingLicPhoto) {
		this.drivingLicPhoto = drivingLicPhoto;
	}
	
	
	public String getQuasiDrivingType1() {
		return quasiDrivingType1;
	}
	public void setQuasiDrivingType1(String quasiDrivingType1) {
		this.quasiDrivingType1 = quasiDrivingType1;
	}
	public String getQuasiDrivingType2() {
		return quasiDrivingType2;
	}
	public void setQuasiDrivingType2(String quasiDrivingType2) {
		this.quasiDrivingType2 = quasiDrivingType2;
	}
	public String getQuasiDrivingType3() {
		return quasiDrivingType3;
	}
	public void setQuasiDrivingType3(String quasiDrivingType3) {
		this.quasiDrivingType3 = quasiDrivingType3;
	}
	public String getQuasiDrivingType4() {
		return quasiDrivingType4;
	}
	public void setQuasiDrivingType4(String quasiDrivingType4) {
		this.quasiDrivingType4 = quasiDrivingType4;
	}
	public Integer getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(Integer versionCode) {
		this.versionCode = versionCode;
	}
	/**
	 * Concatenates user, so the output embeds whatever UserInformation's own toString produces.
	 */
	@Override
	public String toString() {
		return "DrivingLicenceBaseInfo [id=" + id + ", user=" + user
				+ ", drivingLicenseNumber=" + drivingLicenseNumber
				+ ", fileNumber=" + fileNumber + ", licensinDate="
				+ licensinDate + ", effectiveDate=" + effectiveDate
				+ ", expirationDate=" + expirationDate + ", vehicleType="
				+ vehicleType + ", isBound=" + isBound + ", drivingLicPhoto="
				+ drivingLicPhoto + ", quasiDrivingType1=" + quasiDrivingType1
				+ ", quasiDrivingType2=" + quasiDrivingType2
				+ ", quasiDrivingType3=" + quasiDrivingType3
				+ ", quasiDrivingType4=" + quasiDrivingType4
				+ ", versionCode=" + versionCode + "]";
	}
	
	
	
	
	
	
	
}
