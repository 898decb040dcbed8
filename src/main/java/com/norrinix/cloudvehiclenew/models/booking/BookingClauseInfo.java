/*
 * Booking notice response built on HttpResp, adding a title and a content text, both readable and
 * writable.
 */
package com.norrinix.cloudvehiclenew.models.booking;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

/**
 * 预约须知/条款
 */
public class BookingClauseInfo extends HttpResp {
	private String title;// 标题
	private String content;// 内容

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
