/*
 * Response holder for personal data: a binding-state id, a list of UserInformation records and a
 * single UserInformation, each set and read independently.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.List;

public class GetPersonInfo extends HttpResp{
	
	
	//表示获取是哪张表格的数据
	private int  BindingStateId;
	//一个人可以有多个证件
	private List<UserInformation> userList;
	
	private UserInformation information;

	
	
	
	/**
	 * The field is spelled BindingStateId with a capital B, but the accessors use the usual bean
	 * name.
	 */
	public int getBindingStateId() {
		return BindingStateId;
	}


	public void setBindingStateId(int bindingStateId) {
		BindingStateId = bindingStateId;
	}


	

	public List<UserInformation> getUserList() {
		return userList;
	}


	public void setUserList(List<UserInformation> userList) {
		this.userList = userList;
	}


	public UserInformation getInformation() {
		return information;
	}


	public void setInformation(UserInformation information) {
		this.information = information;
	}
	
	public String toString() {
		return "GetPersonInfo [BindingStateId=" + BindingStateId + ", userList=" + userList + ", information="
				+ information + "]";
	}	
	
	

}
