/*
 * Builds a fresh list of four Role objects numbered 1 to 4: visitor, registered but unbound user,
 * registered and bound user, and enterprise user, with both integers equal in each.
 */
package com.norrinix.cloudvehiclenew.daos.initinsert;

import com.norrinix.cloudvehiclenew.models.userstuff.Role;

import java.util.ArrayList;
import java.util.List;

public class InitRole
{

	public static List<Role> fillRoleList()
	{
		List<Role> roles = new ArrayList<Role>();
		Role role1 = new Role(1, 1, "游客");
		roles.add(role1);
		
		Role role2 = new Role(2, 2, "注册用户未绑");
		roles.add(role2);
		
		Role role3 = new Role(3, 3, "注册已经绑");
		roles.add(role3);
		
		Role role4 = new Role(4, 4, "企业用户");
		roles.add(role4);
		return roles;
	}
}
