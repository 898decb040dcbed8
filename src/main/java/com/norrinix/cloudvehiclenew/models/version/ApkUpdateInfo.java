/*
 * Plain holder for the server-side version number and its update notes; the version stays text and
 * is not parsed here.
 */
package com.norrinix.cloudvehiclenew.models.version;

/**
 * 服务器上的版本信息
 */
public class ApkUpdateInfo {
	private String versionNumber;// 版本号
	private String description;// 更新说明

	public String getVersionNumber() {
		return versionNumber;
	}
	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
