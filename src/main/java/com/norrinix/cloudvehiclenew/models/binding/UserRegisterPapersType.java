/*
 * Response holder with a count and a list of UserRegisterTypeDate records describing document
 * types.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.List;

public class UserRegisterPapersType  extends HttpResp{
	
	/**
	 * 证件类型数目
	 */
	private Integer Total;
	
	/**
	 * 证件类型列表
	 */
	private List<UserRegisterTypeDate> typeDateList;

	/**
	 * Total is set on its own and is not computed from the list, so it may differ from the list's
	 * size.
	 */
	public Integer getTotal() {
		return Total;
	}

	public void setTotal(Integer total) {
		Total = total;
	}

	public List<UserRegisterTypeDate> getTypeDateList() {
		return typeDateList;
	}

	public void setTypeDateList(List<UserRegisterTypeDate> typeDateList) {
		this.typeDateList = typeDateList;
	}
	
	
	
}
