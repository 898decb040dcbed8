/*
 * HttpResp subclass that reports, item by item, the review result of a driving licence submission.
 * Each checked item comes as a pair of a Boolean approval flag and a String note: number, document
 * id, issue date, four numbered type slots, valid date, valid-date-over and picture; an overall
 * note and an int version follow. Accessors only copy values in and out, and nothing ties a flag
 * to its note, so a false flag may arrive with an empty or null note.
 */
package com.norrinix.cloudvehiclenew.models.binding;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

public class BindingDriverLicenceHttpResp extends HttpResp {
	private Integer driverLicenceApprovalId;//驾证编码

	/**
	 * Flags are Boolean wrappers, so an item the response left out reads null rather than false,
	 * and code that unboxes them must handle null first.
	 */
	private Boolean isNumberApproved;
	/**
	 * NumberNote and IssueNote start with a capital, so anything that maps by field name sees
	 * those spellings, while their accessors read getNumberNote and getIssueNote like the rest.
	 */
	private String NumberNote;
	
	private Boolean isDocIdApproved;
	private String docIdNote;
	
	private Boolean isIssueDateApproved;
	private String IssueNote;
	
	
	
	/**
	 * The type slots are numbered 1 to 4, each with its own flag and note, and are reached one
	 * accessor at a time; there is no array or loop over them.
	 */
	private Boolean isTypeId1Approved;
	private String typeIdNote1;
	private Boolean isTypeId2Approved;
	private String typeIdNote2;
	private Boolean isTypeId3Approved;
	private String typeIdNote3;
	private Boolean isTypeId4Approved;
	private String typeIdNote4;
	
	private Boolean isValidDateApproved;
	private String validDateNote;
	/**
	 * The ValidDateOver pair is kept apart from the ValidDate pair, each with its own flag and
	 * note.
	 */
	private Boolean isValidDateOverApproved;
	private String  validDateOverNote;
	
	private Boolean isPicApproved;
	private String picNote;//备注
	
	private String note;//备注
	/**
	 * Primitive int, so an absent version reads 0.
	 */
	private int version;//版本号
	
	
	
	public Integer getDriverLicenceApprovalId() {
		return driverLicenceApprovalId;
	}
	public void setDriverLicenceApprovalId(Integer driverLicenceApprovalId) {
		this.driverLicenceApprovalId = driverLicenceApprovalId;
	}
	
	public Boolean getIsNumberApproved() {
		return isNumberApproved;
	}
	public void setIsNumberApproved(Boolean isNumberApproved) {
		this.isNumberApproved = isNumberApproved;
	}
	public String getNumberNote() {
		return NumberNote;
	}
	/**
	 * Assigned without this because the capitalised field name cannot clash with the lowercase
	 * parameter.
	 */
	public void setNumberNote(String numberNote) {
		NumberNote = numberNote;
	}
	public Boolean getIsDocIdApproved() {
		return isDocIdApproved;
	}
	public void setIsDocIdApproved(Boolean isDocIdApproved) {
		this.isDocIdApproved = isDocIdApproved;
	}
	
	public String getDocIdNote() {
		return docIdNote;
	}
	public void setDocIdNote(String docIdNote) {
		this.docIdNote = docIdNote;
	}
	public Boolean getIsIssueDateApproved() {
		return isIssueDateApproved;
	}
	public void setIsIssueDateApproved(Boolean isIssueDateApproved) {
		this.isIssueDateApproved = isIssueDateApproved;
	}
	public String getIssueNote() {
		return IssueNote;
	}
	public void setIssueNote(String issueNote) {
		IssueNote = issueNote;
	}
	
	
	
	public Boolean getIsTypeId1Approved() {
		return isTypeId1Approved;
	}
	public void setIsTypeId1Approved(Boolean isTypeId1Approved) {
		this.isTypeId1Approved = isTypeId1Approved;
	}
	public String getTypeIdNote1() {
		return typeIdNote1;
	}
	public void setTypeIdNote1(String typeIdNote1) {
		this.typeIdNote1 = typeIdNote1;
	}
	public Boolean getIsTypeId2Approved() {
		return isTypeId2Approved;
	}
	public void setIsTypeId2Approved(Boolean isTypeId2Approved) {
		this.isTypeId2Approved = isTypeId2Approved;
	}
	public String getTypeIdNote2() {
		return typeIdNote2;
	}
	public void setTypeIdNote2(String typeIdNote2) {
		this.typeIdNote2 = typeIdNote2;
	}
	public Boolean getIsTypeId3Approved() {
		return isTypeId3Approved;
	}
	public void setIsTypeId3Approved(Boolean isTypeId3Approved) {
		this.isTypeId3Approved = isTypeId3Approved;
	}
	public String getTypeIdNote3() {
		return typeIdNote3;
	}
	public void setTypeIdNote3(String typeIdNote3) {
		this.typeIdNote3 = typeIdNote3;
	}
	public Boolean getIsTypeId4Approved() {
		return isTypeId4Approved;
	}
	public void setIsTypeId4Approved(Boolean isTypeId4Approved) {
		this.isTypeId4Approved = isTypeId4Approved;
	}
	public String getTypeIdNote4() {
		return typeIdNote4;
	}
	public void setTypeIdNote4(String typeIdNote4) {
		this.typeIdNote4 = typeIdNote4;
	}
	public Boolean getIsValidDateApproved() {
		return isValidDateApproved;
	}
	public void setIsValidDateApproved(Boolean isValidDateApproved) {
		this.isValidDateApproved = isValidDateApproved;
	}
	public String getValidDateNote() {
		return validDateNote;
	}
	public void setValidDateNote(String validDateNote) {
		this.validDateNote = validDateNote;
	}
	public Boolean getIsValidDateOverApproved() {
		return isValidDateOverApproved;
	}
	public void setIsValidDateOverApproved(Boolean isValidDateOverApproved) {
		this.isValidDateOverApproved = isValidDateOverApproved;
	}
	public String getValidDateOverNote() {
		return validDateOverNote;
	}
	public void setValidDateOverNote(String validDateOverNote) {
		this.validDateOverNote = validDateOverNote;
	}
	public Boolean getIsPicApproved() {
		return isPicApproved;
	}
	public void setIsPicApproved(Boolean isPicApproved) {
		this.isPicApproved = isPicApproved;
	}
	public String getPicNote() {
		return picNote;
	}
	public void setPicNote(String picNote) {
		this.picNote = picNote;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	
	
	
	
}
