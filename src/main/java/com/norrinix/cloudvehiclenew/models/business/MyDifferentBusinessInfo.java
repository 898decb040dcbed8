/*
 * Wraps a single content string, readable and writable, which stays null until set.
 */
package com.norrinix.cloudvehiclenew.models.business;

/**
 * 各业务不同的信息
 */
public class MyDifferentBusinessInfo {
	private String contentString;// 内容

	public String getContentString() {
		return contentString;
	}
	public void setContentString(String contentString) {
		this.contentString = contentString;
	}
}
