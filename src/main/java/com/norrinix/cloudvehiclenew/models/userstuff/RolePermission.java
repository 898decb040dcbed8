/*
 * ORMLite-mapped link row that joins one Role to one Permission in the rolepermission table. Both
 * foreign columns may be null and are auto-refreshed, so reading a row also loads the Role and
 * Permission it points at.
 */
package com.norrinix.cloudvehiclenew.models.userstuff;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 角色权限关系表
 */
@DatabaseTable(tableName = "rolepermission")
public class RolePermission implements Serializable {

	private static final long serialVersionUID = 5540917374108863420L;

	/**
	 * With id = true the key is not generated, so the caller must give each row its own id before
	 * storing it.
	 */
	@DatabaseField(id = true)
	private Integer id;

	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Role role;

	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Permission permission;

	public RolePermission() {
	}

	public RolePermission(Integer id, Role role, Permission permission) {
		this.id = id;
		this.role = role;
		this.permission = permission;
	}
}
