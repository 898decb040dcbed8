/*
 * Describes one business record for the signed-in user: the creation time as text, the parent and
 * own type names, numeric type, state and business ids, and a list of detail entries that differ
 * by business.
 */
package com.norrinix.cloudvehiclenew.models.business;

import java.util.List;

/**
 * 个人登陆者的业务信息
 * 
 */
public class MyCommonBussinessInfo {

	/**
	 * Kept as a plain string, so this class does no date parsing or format checking.
	 */
	private String createTime;// 业务创建时间

	private String parentTypeName;// 父业务类型名称

	private String typeName;// 业务类型名称

	/**
	 * typeId, StatedId and bussinessId are primitive ints, so an unset id reads 0 rather than null
	 * and can't be told apart from a real id of 0.
	 */
	private int typeId;// 业务类型id

	private int StatedId;// 业务状态id

	private int bussinessId;// 业务id
	
	/**
	 * Stays null until set; the field and its accessors keep the spelling differertInfoList.
	 */
	private List<MyDifferentBusinessInfo> differertInfoList;// 各业务的不同信息

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getParentTypeName() {
		return parentTypeName;
	}

	public void setParentTypeName(String parentTypeName) {
		this.parentTypeName = parentTypeName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public List<MyDifferentBusinessInfo> getDifferertInfoList() {
		return differertInfoList;
	}

	public void setDifferertInfoList(List<MyDifferentBusinessInfo> differertInfoList) {
		this.differertInfoList = differertInfoList;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public int getStatedId() {
		return StatedId;
	}

	public void setStatedId(int statedId) {
		StatedId = statedId;
	}

	public int getBussinessId() {
		return bussinessId;
	}

	public void setBussinessId(int bussinessId) {
		this.bussinessId = bussinessId;
	}

	@Override
	public String toString() {
		// Prints every field, including the nested detail list, which shows as null when it was
		// never set.
		return "MyCommonBussinessInfo [createTime=" + createTime + ", parentTypeName=" + parentTypeName
				+ ", typeName=" + typeName + ", typeId=" + typeId + ", StatedId=" + StatedId + ", bussinessId="
				+ bussinessId + ", differertInfoList=" + differertInfoList + "]";
	}

}
