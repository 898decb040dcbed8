/*
 * OrmLite entity stored in the drivinglicensestatus table, one row per status with code, name and
 * description; DbHelper creates this table along with the others.
 */
package com.norrinix.cloudvehiclenew.models.query;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 驾驶证状态表: 状态代码、名称和说明
 */
@DatabaseTable(tableName = "drivinglicensestatus")
public class DrivingLicenseStatus implements Serializable {

	private static final long serialVersionUID = 7712034659218745621L;

	/**
	 * The id is assigned by the caller, not generated, so saving two objects with the same id
	 * targets the same row.
	 */
	@DatabaseField(id = true)
	private Integer id;

	@DatabaseField(canBeNull = true)
	private String statusCode;

	@DatabaseField(canBeNull = true)
	private String statusName;

	@DatabaseField(canBeNull = true)
	private String description;

	/**
	 * OrmLite needs this no-argument constructor to build objects when it reads rows.
	 */
	public DrivingLicenseStatus() {
	}

	public DrivingLicenseStatus(Integer id, String statusCode, String statusName, String description) {
		this.id = id;
		this.statusCode = statusCode;
		this.statusName = statusName;
		this.description = description;
	}
}
