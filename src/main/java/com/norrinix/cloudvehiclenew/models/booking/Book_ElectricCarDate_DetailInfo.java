/*
 * Holds one detail entry under a date: name, FullName, Value, Total and Last as strings plus an
 * int Full marker, each read and written by plain accessors.
 */
package com.norrinix.cloudvehiclenew.models.booking;

public class Book_ElectricCarDate_DetailInfo {
	private String name;
	/**
	 * Total and Last are Strings, so any arithmetic on them needs parsing first.
	 */
	private String Total;
	private String Last;
	private String FullName;
	private String Value;
	/**
	 * Primitive int, defaulting to 0 when never set.
	 */
	private int Full;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTotal() {
		return Total;
	}

	public void setTotal(String total) {
		Total = total;
	}

	public String getLast() {
		return Last;
	}

	public void setLast(String last) {
		Last = last;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public int getFull() {
		return Full;
	}

	public void setFull(int full) {
		Full = full;
	}

	@Override
	public String toString() {
		return "Book_ElectricCarDate_DetailInfo [name=" + name + ", Total="
				+ Total + ", Last=" + Last + ", FullName=" + FullName
				+ ", Value=" + Value + ", Full=" + Full + "]";
	}

}
