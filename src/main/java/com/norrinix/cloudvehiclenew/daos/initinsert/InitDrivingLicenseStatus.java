/*
 * Builds an in-memory list of seventeen DrivingLicenseStatus objects to seed a table; nothing is
 * written to a database here. Each entry gets a sequential number from 1 to 17, a one-letter code,
 * a short Chinese status name and a Chinese description. Every call builds a new list with fresh
 * objects, in the order of their numbers.
 */
package com.norrinix.cloudvehiclenew.daos.initinsert;

import com.norrinix.cloudvehiclenew.models.query.DrivingLicenseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * It means fill DrivingLicenseStatus
 * 
 */
public class InitDrivingLicenseStatus
{
	/**
	 * The letter codes run A to N, then P, R and Z, so O, Q and S through Y are never used;
	 * anything that matches statuses by code must use exactly these letters.
	 */
	public static List<DrivingLicenseStatus> fillDrivingLicenseStatusList()
	{
		List<DrivingLicenseStatus> drivingLicenseStatus = new ArrayList<DrivingLicenseStatus>();
		DrivingLicenseStatus dLicenseStatus1 = new DrivingLicenseStatus(1, "A", "正常", "正常情况");
		drivingLicenseStatus.add(dLicenseStatus1);
		
		// Status B covers a holder whose accumulated penalty points have reached or passed 12.
		DrivingLicenseStatus dLicenseStatus2 = new DrivingLicenseStatus(2, "B", "满分", "该驾驶证的持有人违法记分累计达到或超过12分");
		drivingLicenseStatus.add(dLicenseStatus2);
		
		DrivingLicenseStatus dLicenseStatus3 = new DrivingLicenseStatus(3, "C", "转出", "该驾驶人已从本地辖区转出");
		drivingLicenseStatus.add(dLicenseStatus3);
		
		DrivingLicenseStatus dLicenseStatus4 = new DrivingLicenseStatus(4, "D", "暂扣", "驾驶证当前处于扣证期间");
		drivingLicenseStatus.add(dLicenseStatus4);
		
		DrivingLicenseStatus dLicenseStatus5 = new DrivingLicenseStatus(5, "E", "撤销", "");
		drivingLicenseStatus.add(dLicenseStatus5);
		
		DrivingLicenseStatus dLicenseStatus6 = new DrivingLicenseStatus(6, "F", "吊销", "");
		drivingLicenseStatus.add(dLicenseStatus6);
		
		DrivingLicenseStatus dLicenseStatus7 = new DrivingLicenseStatus(7, "G", "注销", "该驾驶证已被注销");
		drivingLicenseStatus.add(dLicenseStatus7);
		
		DrivingLicenseStatus dLicenseStatus8 = new DrivingLicenseStatus(8, "H", "违法未处理", "该驾驶证的持有人处于违法处理期");
		drivingLicenseStatus.add(dLicenseStatus8);
		
		DrivingLicenseStatus dLicenseStatus9 = new DrivingLicenseStatus(9, "I", "事故未处理", "该驾驶证的持有人处于事故处理期");
		drivingLicenseStatus.add(dLicenseStatus9);
		
		// Status J also concerns points at or above 12, plus a holder who did not attend the
		// required study within 15 days after notice.
		DrivingLicenseStatus dLicenseStatus10 = new DrivingLicenseStatus(10, "J", "停止使用", "该驾驶证持有人违法记分累计达到或超过12分，接到通知后15日内未办理满分学习业务");
		drivingLicenseStatus.add(dLicenseStatus10);
		
		DrivingLicenseStatus dLicenseStatus11 = new DrivingLicenseStatus(11, "K", "扣押", "");
		drivingLicenseStatus.add(dLicenseStatus11);
		
		DrivingLicenseStatus dLicenseStatus12 = new DrivingLicenseStatus(12, "L", "锁定", "");
		drivingLicenseStatus.add(dLicenseStatus12);
		
		DrivingLicenseStatus dLicenseStatus13 = new DrivingLicenseStatus(13, "M", "逾期未换证", "驾驶证已过有效期但过期未满一年");
		drivingLicenseStatus.add(dLicenseStatus13);
		
		DrivingLicenseStatus dLicenseStatus14 = new DrivingLicenseStatus(14, "N", "延期换证", "驾驶证办理了延期换证业务，且已过有效期");
		drivingLicenseStatus.add(dLicenseStatus14);
		
		DrivingLicenseStatus dLicenseStatus15 = new DrivingLicenseStatus(15, "P", "延期体检", "驾驶证办理了延期体检业务，且已过应当提交体检报告的日期");
		drivingLicenseStatus.add(dLicenseStatus15);
		
		// Status R is a cancelled license that can still be restored, for a license or medical
		// report overdue by at least one year and less than three.
		DrivingLicenseStatus dLicenseStatus16 = new DrivingLicenseStatus(16, "R", "注销可恢复", "驾驶证已过有效期一年，未满三年，或已过应当提交体检报告的日期一年，未满三年，已被注销，但可通过办理恢复驾驶资格业务恢复");
		drivingLicenseStatus.add(dLicenseStatus16);
		
		DrivingLicenseStatus dLicenseStatus17 = new DrivingLicenseStatus(17, "Z", "其他", "驾驶证办理了延期体检业务，且已过应当提交体检报告的日期");
		drivingLicenseStatus.add(dLicenseStatus17);
		return drivingLicenseStatus;
	}
}
