/*
 * Builds, in memory, the fixed table that links roles to permissions: 31 RolePermission rows, each
 * pairing a Role and a Permission fetched by id through the ORMLite DAOs that DbHelper supplies.
 * Nothing is written to the database here; the list is only returned. Role rows with ids 1 to 4
 * and Permission rows with ids 1 to 11 must already be stored before this runs, because every pair
 * is looked up rather than created.
 */
package com.norrinix.cloudvehiclenew.daos.initinsert;

import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.userstuff.Permission;
import com.norrinix.cloudvehiclenew.models.userstuff.Role;
import com.norrinix.cloudvehiclenew.models.userstuff.RolePermission;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class InitRolePermission {
	/**
	 * Each row gets an explicit id from 1 to 31 in the order it is added, so a row's list index is
	 * its id minus one, and adding or moving a row shifts every later id. Each RolePermission
	 * costs two single-row lookups, 62 queries in all. queryForId is called again for the same
	 * role id rather than the result being reused.
	 */
	public static List<RolePermission> fillRoleList(DbHelper mDbHelper) {
		List<RolePermission> rolePermissions = new ArrayList<RolePermission>();

		// These casts are unchecked; they hold only if getRuntimeDao returns a DAO typed for the
		// class it is given, with Integer keys. RuntimeExceptionDao reports database errors as
		// unchecked exceptions, so one failed query aborts the whole list. A query that finds no
		// row gives null, and that null is passed into the RolePermission constructor.
		RuntimeExceptionDao<Permission, Integer> permissionDao = (RuntimeExceptionDao<Permission, Integer>) mDbHelper
				.getRuntimeDao(Permission.class);
		RuntimeExceptionDao<Role, Integer> roleDao = (RuntimeExceptionDao<Role, Integer>) mDbHelper
				.getRuntimeDao(Role.class);

		// Role 1 gets the smallest set: permissions 1, 2 and 3, as rows 1 to 3.
		RolePermission rolePermission1 = new RolePermission(1,
				roleDao.queryForId(1), permissionDao.queryForId(1));
		rolePermissions.add(rolePermission1);
		RolePermission rolePermission2 = new RolePermission(2,
				roleDao.queryForId(1), permissionDao.queryForId(2));
		rolePermissions.add(rolePermission2);
		RolePermission rolePermission3 = new RolePermission(3,
				roleDao.queryForId(1), permissionDao.queryForId(3));
		rolePermissions.add(rolePermission3);

		// Role 2 keeps role 1's three permissions and adds 5, 6 and 11, as rows 4 to 9;
		// permissions 4, 7, 8, 9 and 10 are left out.
		RolePermission rolePermission4 = new RolePermission(4,
				roleDao.queryForId(2), permissionDao.queryForId(1));
		rolePermissions.add(rolePermission4);
		RolePermission rolePermission5 = new RolePermission(5,
				roleDao.queryForId(2), permissionDao.queryForId(2));
		rolePermissions.add(rolePermission5);
		RolePermission rolePermission6 = new RolePermission(6,
				roleDao.queryForId(2), permissionDao.queryForId(3));
		rolePermissions.add(rolePermission6);
		RolePermission rolePermission7 = new RolePermission(7,
				roleDao.queryForId(2), permissionDao.queryForId(5));
		rolePermissions.add(rolePermission7);
		RolePermission rolePermission8 = new RolePermission(8,
				roleDao.queryForId(2), permissionDao.queryForId(6));
		rolePermissions.add(rolePermission8);
		RolePermission rolePermission9 = new RolePermission(9,
				roleDao.queryForId(2), permissionDao.queryForId(11));
		rolePermissions.add(rolePermission9);

		// Role 3 is linked to every permission id from 1 to 11, as rows 10 to 20.
		RolePermission rolePermission10 = new RolePermission(10,
				roleDao.queryForId(3), permissionDao.queryForId(1));
		rolePermissions.add(rolePermission10);
		RolePermission rolePermission11 = new RolePermission(11,
				roleDao.queryForId(3), permissionDao.queryForId(2));
		rolePermissions.add(rolePermission11);
		RolePermission rolePermission12 = new RolePermission(12,
				roleDao.queryForId(3), permissionDao.queryForId(3));
		rolePermissions.add(rolePermission12);
		RolePermission rolePermission13 = new RolePermission(13,
				roleDao.queryForId(3), permissionDao.queryForId(4));
		rolePermissions.add(rolePermission13);
		RolePermission rolePermission14 = new RolePermission(14,
				roleDao.queryForId(3), permissionDao.queryForId(5));
		rolePermissions.add(rolePermission14);
		RolePermission rolePermission15 = new RolePermission(15,
				roleDao.queryForId(3), permissionDao.queryForId(6));
		rolePermissions.add(rolePermission15);
		RolePermission rolePermission16 = new RolePermission(16,
				roleDao.queryForId(3), permissionDao.queryForId(7));
		rolePermissions.add(rolePermission16);
		RolePermission rolePermission17 = new RolePermission(17,
				roleDao.queryForId(3), permissionDao.queryForId(8));
		rolePermissions.add(rolePermission17);
		RolePermission rolePermission18 = new RolePermission(18,
				roleDao.queryForId(3), permissionDao.queryForId(9));
		rolePermissions.add(rolePermission18);
		RolePermission rolePermission19 = new RolePermission(19,
				roleDao.queryForId(3), permissionDao.queryForId(10));
		rolePermissions.add(rolePermission19);
		RolePermission rolePermission20 = new RolePermission(20,
				roleDao.queryForId(3), permissionDao.queryForId(11));
		rolePermissions.add(rolePermission20);

		// Role 4 repeats role 3's full set of permissions 1 to 11, as rows 21 to 31, so the two
		// roles end up with identical grants in this table.
		RolePermission rolePermission21 = new RolePermission(21,
				roleDao.queryForId(4), permissionDao.queryForId(1));
		rolePermissions.add(rolePermission21);
		RolePermission rolePermission22 = new RolePermission(22,
				roleDao.queryForId(4), permissionDao.queryForId(2));
		rolePermissions.add(rolePermission22);
		RolePermission rolePermission23 = new RolePermission(23,
				roleDao.queryForId(4), permissionDao.queryForId(3));
		rolePermissions.add(rolePermission23);

		RolePermission rolePermission24 = new RolePermission(24,
				roleDao.queryForId(4), permissionDao.queryForId(4));
		rolePermissions.add(rolePermission24);
		RolePermission rolePermission25 = new RolePermission(25,
				roleDao.queryForId(4), permissionDao.queryForId(5));
		rolePermissions.add(rolePermission25);
		RolePermission rolePermission26 = new RolePermission(26,
				roleDao.queryForId(4), permissionDao.queryForId(6));
		rolePermissions.add(rolePermission26);
		RolePermission rolePermission27 = new RolePermission(27,
				roleDao.queryForId(4), permissionDao.queryForId(7));
		rolePermissions.add(rolePermission27);
		RolePermission rolePermission28 = new RolePermission(28,
				roleDao.queryForId(4), permissionDao.queryForId(8));
		rolePermissions.add(rolePermission28);
		RolePermission rolePermission29 = new RolePermission(29,
				roleDao.queryForId(4), permissionDao.queryForId(9));
		rolePermissions.add(rolePermission29);
		RolePermission rolePermission30 = new RolePermission(30,
				roleDao.queryForId(4), permissionDao.queryForId(10));
		rolePermissions.add(rolePermission30);
		RolePermission rolePermission31 = new RolePermission(31,
				roleDao.queryForId(4), permissionDao.queryForId(11));
		rolePermissions.add(rolePermission31);

		// The list holds 31 entries: 3 for role 1, 6 for role 2, and 11 each for roles 3 and 4.
		return rolePermissions;
	}
}
