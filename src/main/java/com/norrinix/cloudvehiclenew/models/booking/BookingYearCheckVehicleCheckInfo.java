/*
 * One check type entry with id, category id and summary; the category id can only be set, while id
 * and summary can be read back.
 */
package com.norrinix.cloudvehiclenew.models.booking;

/**
 * 一种机动车检测类型
 */
public class BookingYearCheckVehicleCheckInfo {
	private int id;// id(详情页的news_id)
	private int categoryId;// 分类id
	private String summary;// 摘要

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
}
