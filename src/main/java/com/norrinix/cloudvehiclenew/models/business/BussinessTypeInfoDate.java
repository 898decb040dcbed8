/*
 * HTTP response carrying business type entries in typelist with a separate total. The total is a
 * boxed Integer, so it stays null until set, and nothing ties it to the list size.
 */
package com.norrinix.cloudvehiclenew.models.business;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.List;

/**
 * 业务类型列表
 * 
 */
public class BussinessTypeInfoDate extends HttpResp {

	private Integer total;
	private List<BussinessTypeInfo> typelist;

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public List<BussinessTypeInfo> getTypelist() {
		return typelist;
	}

	public void setTypelist(List<BussinessTypeInfo> typelist) {
		this.typelist = typelist;
	}

	@Override
	public String toString() {
		// Includes typelist through the list's own toString, so its output depends on the
		// elements' toString.
		return "BussinessTypeInfoDate [total=" + total + ", typelist=" + typelist + "]";
	}
	
	

}
