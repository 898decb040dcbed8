/*
 * Response holder for pushed messages: a count and a list of InforPush records, each with plain
 * getters and setters.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.models.userstuff.InforPush;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.List;

public class GetPushInfor extends HttpResp{

	
	/**
	 * 推送消息数量
	 */
	private Integer Total;
	
	/**
	 * 推送消息列表
	 */
	private List<InforPush> inforPushs;

	public List<InforPush> getInforPushs() {
		return inforPushs;
	}

	public void setInforPushs(List<InforPush> inforPushs) {
		this.inforPushs = inforPushs;
	}

	/**
	 * Total is stored separately and never derived from the list's size, so the two can differ; it
	 * is null until set.
	 */
	public Integer getTotal() {
		return Total;
	}

	public void setTotal(Integer total) {
		Total = total;
	}
	
	
	
	
	
}
