/*
 * ORMLite entity for the baseconfiginfo table that keeps a set of URL strings under one integer
 * key. Callers either build it fully through the six-argument constructor or start from the empty
 * one and fill it with setters. The five string constants equal the field names, so they double as
 * ORMLite column names in queries.
 */
package com.norrinix.cloudvehiclenew.models.baseinfo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="baseconfiginfo")
public class BaseConfigInfo implements Serializable{

	
	public static final String BASE_URL="baseUrl";
	public static final String SOCIAL_SHARING_URL="socialSharingUrl";
	public static final String DADI_URL="dadiUrl";
	public static final String ZHIFUBAO_URL="zhifubaoUrl";
	public static final String DOWNLOADAPK_URL="downLoadApkUrl";
	
	private static final long serialVersionUID = 1L;

	/**
	 * id=true, unlike generatedId, makes the caller supply the key; a second insert with the same
	 * id fails on the primary key, while createOrUpdate replaces the stored row.
	 */
	@DatabaseField(id=true)
	private Integer id;
	@DatabaseField(canBeNull=true)
	private String baseUrl;
	@DatabaseField(canBeNull=true)
	private String socialSharingUrl;
	@DatabaseField(canBeNull=true)
	private String dadiUrl;
	@DatabaseField(canBeNull=true)
	private String zhifubaoUrl;
	@DatabaseField(canBeNull=true)
	private String downLoadApkUrl;
	
	

	public BaseConfigInfo(Integer id, String baseUrl, String socialSharingUrl,
			String dadiUrl, String zhifubaoUrl, String downLoadApkUrl) {
		this.id = id;
		this.baseUrl = baseUrl;
		this.socialSharingUrl = socialSharingUrl;
		this.dadiUrl = dadiUrl;
		this.zhifubaoUrl = zhifubaoUrl;
		this.downLoadApkUrl = downLoadApkUrl;
	}


	/**
	 * ORMLite builds objects through a no-argument constructor when it reads rows, so this one
	 * must stay even though it does nothing.
	 */
	public BaseConfigInfo() {
		
	}


	public Integer getId() {
		return id;
	}


	public void setId(Integer id) {
		this.id = id;
	}


	public String getBaseUrl() {
		return baseUrl;
	}


	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}


	public String getSocialSharingUrl() {
		return socialSharingUrl;
	}


	public void setSocialSharingUrl(String socialSharingUrl) {
		this.socialSharingUrl = socialSharingUrl;
	}


	public String getDadiUrl() {
		return dadiUrl;
	}


	public void setDadiUrl(String dadiUrl) {
		this.dadiUrl = dadiUrl;
	}


	public String getZhifubaoUrl() {
		return zhifubaoUrl;
	}


	public void setZhifubaoUrl(String zhifubaoUrl) {
		this.zhifubaoUrl = zhifubaoUrl;
	}


	public String getDownLoadApkUrl() {
		return downLoadApkUrl;
	}


	public void setDownLoadApkUrl(String downLoadApkUrl) {
		this.downLoadApkUrl = downLoadApkUrl;
	}


	/**
	 * Lists every field, id included.
	 */
	@Override
	public String toString() {
		return "BaseConfigInfo [id=" + id + ", baseUrl=" + baseUrl
				+ ", socialSharingUrl=" + socialSharingUrl + ", dadiUrl="
				+ dadiUrl + ", zhifubaoUrl=" + zhifubaoUrl
				+ ", downLoadApkUrl=" + downLoadApkUrl + "]";
	}
	

	
}
