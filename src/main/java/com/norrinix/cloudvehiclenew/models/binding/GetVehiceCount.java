/*
 * Response holder with two Integer counts, bindingCount and systemCount, both null until set.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

public class GetVehiceCount extends HttpResp {

	
	private Integer bindingCount;
	
	private Integer systemCount;

	
	
	public Integer getBindingCount() {
		return bindingCount;
	}

	public void setBindingCount(Integer bindingCount) {
		this.bindingCount = bindingCount;
	}

	public Integer getSystemCount() {
		return systemCount;
	}

	public void setSystemCount(Integer systemCount) {
		this.systemCount = systemCount;
	}

	public String toString() {
		return "GetVehiceCount [bindingCount=" + bindingCount + ", systemCount=" + systemCount + "]";
	}
	
	
	
	
	
}
