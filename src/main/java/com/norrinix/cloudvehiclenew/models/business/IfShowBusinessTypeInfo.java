/*
 * Holds one switch per business type: a key (field spelled tyepKey), a title, and a Boolean value
 * that stays null until set, so callers unboxing it must handle null.
 */
package com.norrinix.cloudvehiclenew.models.business;

public class IfShowBusinessTypeInfo {
	
	private String tyepKey;
	private Boolean value;
	private String typeTitle;
	public String getTyepKey() {
		return tyepKey;
	}
	public void setTyepKey(String tyepKey) {
		this.tyepKey = tyepKey;
	}
	public Boolean getValue() {
		return value;
	}
	public void setValue(Boolean value) {
		this.value = value;
	}
	public String getTypeTitle() {
		return typeTitle;
	}
	public void setTypeTitle(String typeTitle) {
		this.typeTitle = typeTitle;
	}
	
	
	
}
