/*
 * Province abbreviation entry whose id can only be set; UserRegisterProvince shows the
 * abbreviation as the row label.
 */
package com.norrinix.cloudvehiclenew.models.licensingservice;

/**
 * 号牌省份简称
 */
public class ProvinceInfo {
	private int id;// id
	private String province;// 省份简称

	public void setId(int id) {
		this.id = id;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
}
