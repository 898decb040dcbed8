/*
 * ORMLite entity stored in the adimageinfo table, holding one picture's name, download address,
 * time-stamp text and a show flag, with plain getters and setters and no logic of its own. The
 * four string constants equal the field names, which ORMLite uses as column names by default, so
 * queries can name columns through them.
 */
package com.norrinix.cloudvehiclenew.models.baseinfo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="adimageinfo")
public class AdImageInfo implements Serializable{
	public static final String PICTURE_NAME="pictureName";
	public static final String SHOWING_TIME_STAMP="timeStamp";
	public static final String DOWNLOAD_URL="downloadUrl";
	public static final String IS_NEED_TO_SHOW_PICTURE = "isNeedToShowPicture";
	private static final long serialVersionUID = 1L;

	/**
	 * generatedId lets the database assign the key on insert, so a new object keeps a null id
	 * until it is created.
	 */
	@DatabaseField(generatedId=true)
	private Integer id;
	@DatabaseField(canBeNull=true)
	private String pictureName;
	@DatabaseField(canBeNull=true)
	private String downloadUrl;
	@DatabaseField(canBeNull=true)
	private String timeStamp;
	/**
	 * Nullable wrapper: a row without the flag reads back as null, so unboxing it straight into a
	 * boolean throws.
	 */
	@DatabaseField(canBeNull=true)
	private Boolean isNeedToShowPicture;
	
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getPictureName() {
		return pictureName;
	}
	public void setPictureName(String pictureName) {
		this.pictureName = pictureName;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	public Boolean getIsNeedToShowPicture() {
		return isNeedToShowPicture;
	}
	public void setIsNeedToShowPicture(Boolean isNeedToShowPicture) {
		this.isNeedToShowPicture = isNeedToShowPicture;
	}
	@Override
	public String toString() {
		return "AdImageInfo [pictureName=" + pictureName + ", downloadUrl="
				+ downloadUrl + ", timeStamp=" + timeStamp
				+ ", isNeedToShowPicture=" + isNeedToShowPicture + "]";
	}
	
}
