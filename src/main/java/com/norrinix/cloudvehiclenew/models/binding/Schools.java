/*
 * Holds a driving school's id and name; the id can be set but has no getter, so only the name can
 * be read back.
 */
package com.norrinix.cloudvehiclenew.models.binding;

/**
 * 驾校
 */
public class Schools {
	private int id;// 驾校id
	private String schoolName;// 驾校名称

	public void setId(int id) {
		this.id = id;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
}
