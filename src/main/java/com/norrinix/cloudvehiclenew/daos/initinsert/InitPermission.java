/*
 * Builds a fresh list of eleven Permission objects numbered 1 to 11, each pairing that number with
 * a Chinese feature name such as the service guide, news, appointment service or violation
 * handling. Both integer arguments hold the same value in every entry, and the list follows that
 * order. Nothing is saved here; the caller decides what to do with the list.
 */
package com.norrinix.cloudvehiclenew.daos.initinsert;

import com.norrinix.cloudvehiclenew.models.userstuff.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * It means fill Permission
 *
 */
public class InitPermission
{
	public static List<Permission> fillPermissionList()
	{
		// A new mutable ArrayList is returned on every call, so a caller can change it without
		// affecting later calls.
		List<Permission> permissions = new ArrayList<Permission>();
		Permission permission1 = new Permission(1, 1, "办事指南");
		permissions.add(permission1);
		
		Permission permission2 = new Permission(2, 2, "新闻");
		permissions.add(permission2);
		
		Permission permission3 = new Permission(3, 3, "站点导航");
		permissions.add(permission3);
		
		Permission permission4 = new Permission(4, 4, "公告告知查询");
		permissions.add(permission4);
		
		Permission permission5 = new Permission(5, 5, "号牌领取查询");
		permissions.add(permission5);
		
		Permission permission6 = new Permission(6, 6, "预约服务");
		permissions.add(permission6);
		
		Permission permission7 = new Permission(7, 7, "驾驶证信息查询");
		permissions.add(permission7);
		
		Permission permission8 = new Permission(8, 8, "机动车信息查询");
		permissions.add(permission8);
		
		Permission permission9 = new Permission(9, 9, "考试信息查询");
		permissions.add(permission9);
		
		Permission permission10 = new Permission(10, 10, "违法处理");
		permissions.add(permission10);
		
		Permission permission11 = new Permission(11, 11, "业务办理");
		permissions.add(permission11);
		
		return permissions;
	}
}
