package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Persisted by ORMLite in table "examinfo"; the public String constants are column names for
 * building queries, so each must match a column name exactly.
 */
@DatabaseTable(tableName = "examinfo")
public class ExamInfo implements Serializable {
	/**
	 * 驾考信息表
	 */
	
	private static final long serialVersionUID = 3828962994242291868L;

	/* 是否已绑定 */
	public static final Integer NOBOUNBD = 0;// 否
	public static final Integer BOUNBD = 1;// 是

	/**
	 * Column name of the generated primary key.
	 */
	public static final String ID = "id";
	// 用户注册
	public static final String USER_REGISETER_ID = "account";
	/* 考试类型 */
	public static final String TYPE = "type";
	/**
	 * Spelled "applayType" to match the field; renaming one without the other breaks queries built
	 * from this constant.
	 */
	public static final String APPLAYTYPE = "applayType";
	public static final String DRIVINGTYPE1 = "drivingType1";
	public static final String DRIVINGTYPE2 = "drivingType2";
	public static final String DRIVINGTYPE3 = "drivingType3";
	public static final String DRIVINGTYPE4 = "drivingType4";
	/* 驾校 */
	public static final String DRIVINGSCHOOL = "drivingSchool";
	public static final String DRIVERTABLE = "driverTable";
	/**
	 * Same value as DRIVERTABLE, so a query by EXAM_PIC filters the driverTable column; there is
	 * no separate picture column.
	 */
	public static final String EXAM_PIC = "driverTable";
	/* 通过时间 */
	public static final String PASSTIME = "passTime";
	/* 绑定状态 */
	public static final String IS_BOUNBD = "isBound";

	/**
	 * Assigned by the database on insert; stays null on a new object until ORMLite creates the
	 * row.
	 */
	@DatabaseField(generatedId = true)
	private Integer id;

	/**
	 * Joined on the account column, as the licence and vehicle records are; foreignAutoRefresh makes
	 * ORMLite load the whole UserInformation on each query, which costs an extra lookup per row.
	 */
	@DatabaseField(columnName = "account", foreignColumnName = "account", foreign = true, foreignAutoRefresh = true, canBeNull = true)
	private UserInformation user;

	/**
	 * 报考类型
	 */
	@DatabaseField(canBeNull = true)
	private String type;

	/**
	 * 申请类型 
	 */
	@DatabaseField(canBeNull = true)
	private String applayType;

	// 已有准驾车型
	@DatabaseField(canBeNull = true)
	private String drivingType1;

	@DatabaseField(canBeNull = true)
	private String drivingType2;

	@DatabaseField(canBeNull = true)
	private String drivingType3;

	@DatabaseField(canBeNull = true)
	private String drivingType4;

	@DatabaseField(canBeNull = true)
	private String drivingSchool;

	@DatabaseField(canBeNull = true)
	private String driverTable;

	@DatabaseField(canBeNull = true)
	private String passTime;

	/**
	 * Holds NOBOUNBD (0) or BOUNBD (1); nullable Integer, so a row never written keeps null, which
	 * matches neither constant, and a null unboxed to int throws.
	 */
	@DatabaseField(canBeNull = true)
	private Integer isBound;

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the applayType
	 */
	public String getApplayType() {
		return applayType;
	}

	/**
	 * @param applayType the applayType to set
	 */
	public void setApplayType(String applayType) {
		this.applayType = applayType;
	}

	/**
	 * @return the drivingType1
	 */
	public String getDrivingType1() {
		return drivingType1;
	}

	/**
	 * @param drivingType1 the drivingType1 to set
	 */
	public void setDrivingType1(String drivingType1) {
		this.drivingType1 = drivingType1;
	}

	/**
	 * @return the drivingType2
	 */
	public String getDrivingType2() {
		return drivingType2;
	}

	/**
	 * @param drivingType2 the drivingType2 to set
	 */
	public void setDrivingType2(String drivingType2) {
		this.drivingType2 = drivingType2;
	}

	/**
	 * @return the drivingType3
	 */
	public String getDrivingType3() {
		return drivingType3;
	}

	/**
	 * @param drivingType3 the drivingType3 to set
	 */
	public void setDrivingType3(String drivingType3) {
		this.drivingType3 = drivingType3;
	}

	/**
	 * @return the drivingType4
	 */
	public String getDrivingType4() {
		return drivingType4;
	}

	/**
	 * @param drivingType4 the drivingType4 to set
	 */
	public void setDrivingType4(String drivingType4) {
		this.drivingType4 = drivingType4;
	}

	/**
	 * @return the drivingSchool
	 */
	public String getDrivingSchool() {
		return drivingSchool;
	}

	/**
	 * @param drivingSchool the drivingSchool to set
	 */
	public void setDrivingSchool(String drivingSchool) {
		this.drivingSchool = drivingSchool;
	}

	/**
	 * @return the driverTable
	 */
	public String getDriverTable() {
		return driverTable;
	}

	/**
	 * @param driverTable the driverTable to set
	 */
	public void setDriverTable(String driverTable) {
		this.driverTable = driverTable;
	}

	/**
	 * @return the passTime
	 */
	public String getPassTime() {
		return passTime;
	}

	/**
	 * @param passTime the passTime to set
	 */
	public void setPassTime(String passTime) {
		this.passTime = passTime;
	}

	/**
	 * @return the isBound
	 */
	public Integer getIsBound() {
		return isBound;
	}

	/**
	 * @param isBound the isBound to set
	 */
	public void setIsBound(Integer isBound) {
		this.isBound = isBound;
	}

	/**
	 * @return the user
	 */
	public UserInformation getUser() {
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(UserInformation user) {
		this.user = user;
	}

	@Override
	public String toString() {
		// Prints the user through its own toString, so output depends on what UserInformation
		// prints.
		return "ExamInfo [id=" + id + ", userRegister=" + user + ", type=" + type + ", applayType=" + applayType
				+ ", drivingType1=" + drivingType1 + ", drivingType2=" + drivingType2 + ", drivingType3=" + drivingType3
				+ ", drivingType4=" + drivingType4 + ", drivingSchool=" + drivingSchool + ", driverTable=" + driverTable
				+ ", passTime=" + passTime + ", isBound=" + isBound + "]";
	}

}
