/*
 * Province or city entry keyed by a string pk; AdapterForCheckCity shows its name as the row text.
 */
package com.norrinix.cloudvehiclenew.models.business;

/**
 * 省/市(pk与名称)
 */
public class Address {
	private String pk;// 编号
	private String name;// 名称

	public String getPk() {
		return pk;
	}
	public void setPk(String pk) {
		this.pk = pk;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
