package com.norrinix.cloudvehiclenew.utils.network;

import org.apache.http.NameValuePair;

/**
 * One request parameter; Http sends it in the query string (GET, DELETE) or the form body (POST,
 * PUT).
 */
public class Parameter implements NameValuePair {

	private String name;
	private String value;

	/**
	 * Name and value are stored raw; Http encodes them, so encoding here would double it.
	 */
	public Parameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}
}
