/*
 * Plain value object for one identity document type: an Integer id and a name, both null until
 * set.
 */
package com.norrinix.cloudvehiclenew.models.binding;

/**
 * 证件类型
 *
 */
public class UserRegisterDocumentType {
	
	/**
	 * 类型id
	 */
    private Integer papersTypeId;
    /**
     * 类型名称
     */
    private String papersTypeName;
	/**
	 * The id is an Integer here, while UserRealNameDate keeps its type id as a String.
	 */
	public Integer getPapersTypeId() {
		return papersTypeId;
	}
	public void setPapersTypeId(Integer papersTypeId) {
		this.papersTypeId = papersTypeId;
	}
	public String getPapersTypeName() {
		return papersTypeName;
	}
	public void setPapersTypeName(String papersTypeName) {
		this.papersTypeName = papersTypeName;
	}
    
    
    
}
