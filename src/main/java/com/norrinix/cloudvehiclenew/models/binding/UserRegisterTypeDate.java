/*
 * Pairs a registration identity's id and name with the document types it allows.
 * UserRegisterIdentityAdapter shows the name, and the list has the element type that
 * UserRegisterDocumentTypeAdapter takes.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import java.util.List;

/**
 * 注册身份及其可用的证件类型
 */
public class UserRegisterTypeDate {
	private int id;// 身份id
	private String name;// 身份名称
	private List<UserRegisterDocumentType> ducumentTypeList;// 该身份可用的证件类型

	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<UserRegisterDocumentType> getDucumentTypeList() {
		return ducumentTypeList;
	}
	public void setDucumentTypeList(List<UserRegisterDocumentType> ducumentTypeList) {
		this.ducumentTypeList = ducumentTypeList;
	}
}
