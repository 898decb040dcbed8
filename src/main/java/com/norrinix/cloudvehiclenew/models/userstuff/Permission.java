/*
 * OrmLite entity for the permission table, with a caller-assigned id, a number and a name;
 * DbHelper creates this table.
 */
package com.norrinix.cloudvehiclenew.models.userstuff;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 权限表
 */
@DatabaseTable(tableName = "permission")
public class Permission implements Serializable {

	private static final long serialVersionUID = -3126478195521638745L;

	@DatabaseField(id = true)
	private Integer id;

	/**
	 * 权限编号
	 */
	@DatabaseField(canBeNull = true)
	private Integer number;

	/**
	 * 权限名称
	 */
	@DatabaseField(canBeNull = true)
	private String name;

	/**
	 * OrmLite calls this no-argument constructor when it turns rows into objects.
	 */
	public Permission() {
	}

	public Permission(Integer id, Integer number, String name) {
		this.id = id;
		this.number = number;
		this.name = name;
	}
}
