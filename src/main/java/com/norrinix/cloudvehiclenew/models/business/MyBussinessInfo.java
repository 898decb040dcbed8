/*
 * HTTP response holding the signed-in user's businesses as a list of MyCommonBussinessInfo plus a
 * total count. The total is a primitive int, so it defaults to 0, and it is set independently of
 * the list, which stays null until set.
 */
package com.norrinix.cloudvehiclenew.models.business;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.List;

/**
 * 业务信息
 * 
 */
public class MyBussinessInfo extends HttpResp {

	private int total;// 列表总长度
	// 业务信息
	private List<MyCommonBussinessInfo> commonBussinessInfoList;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<MyCommonBussinessInfo> getCommonBussinessInfoList() {
		return commonBussinessInfoList;
	}

	public void setCommonBussinessInfoList(List<MyCommonBussinessInfo> commonBussinessInfoList) {
		this.commonBussinessInfoList = commonBussinessInfoList;
	}

	@Override
	public String toString() {
		// Embeds the list's own string form, so the output grows with each entry.
		return "MyBussinessInfo [total=" + total + ", commonBussinessInfoList=" + commonBussinessInfoList + "]";
	}

}
