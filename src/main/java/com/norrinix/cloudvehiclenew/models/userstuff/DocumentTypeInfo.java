/*
 * Document type with numeric id and name, both readable and writable; they stay 0 and null until
 * set.
 */
package com.norrinix.cloudvehiclenew.models.userstuff;

/**
 * 证件类型
 */
public class DocumentTypeInfo {
	private int id;// 证件类型id
	private String documentTypeName;// 证件类型名称

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDocumentTypeName() {
		return documentTypeName;
	}
	public void setDocumentTypeName(String documentTypeName) {
		this.documentTypeName = documentTypeName;
	}
}
