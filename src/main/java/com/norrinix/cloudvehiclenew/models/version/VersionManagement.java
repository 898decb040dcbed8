/*
 * An ORMLite-mapped row of the "versionmanagement" table. It holds a project type, a project name
 * and a version number, keyed by a database-generated integer id, with getters, setters and a
 * constructor that sets every field.
 */
package com.norrinix.cloudvehiclenew.models.version;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "versionmanagement")
public class VersionManagement implements Serializable {
	private static final long serialVersionUID = -4974605952422869618L;
	/**
	 * The database generates this key when a row is created through ORMLite.
	 */
	@DatabaseField(generatedId = true)
	private Integer versionID;
	@DatabaseField(canBeNull = true)
	private Integer projectType;
	@DatabaseField(canBeNull = true)
	private String projectName;
	@DatabaseField(canBeNull = true)
	private String versionNumber;

	public Integer getVersionID() {
		return versionID;
	}

	public void setVersionID(Integer versionID) {
		this.versionID = versionID;
	}

	public Integer getProjectType() {
		return projectType;
	}

	public void setProjectType(Integer projectType) {
		this.projectType = projectType;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * ORMLite needs a no-argument constructor to build objects from rows it reads.
	 */
	public VersionManagement() {

	}

	/**
	 * Sets all four fields as given, including the id.
	 */
	public VersionManagement(Integer versionID, Integer projectType,
			String projectName, String versionNumber) {
		this.versionID = versionID;
		this.projectType = projectType;
		this.projectName = projectName;
		this.versionNumber = versionNumber;
	}
}
