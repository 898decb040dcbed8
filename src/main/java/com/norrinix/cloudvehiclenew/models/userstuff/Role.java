/*
 * OrmLite entity for the role table, shaped like Permission, with a caller-assigned id, a number
 * and a name.
 */
package com.norrinix.cloudvehiclenew.models.userstuff;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 角色表
 */
@DatabaseTable(tableName = "role")
public class Role implements Serializable {

	private static final long serialVersionUID = 2871394762851123481L;

	/**
	 * Marked as the id column, so it is the primary key and must be set before saving.
	 */
	@DatabaseField(id = true)
	private Integer id;

	/**
	 * 角色编号
	 */
	@DatabaseField(canBeNull = true)
	private Integer number;

	/**
	 * 角色名称
	 */
	@DatabaseField(canBeNull = true)
	private String name;

	/**
	 * Required by OrmLite to build objects from rows.
	 */
	public Role() {
	}

	public Role(Integer id, Integer number, String name) {
		this.id = id;
		this.number = number;
		this.name = name;
	}
}
