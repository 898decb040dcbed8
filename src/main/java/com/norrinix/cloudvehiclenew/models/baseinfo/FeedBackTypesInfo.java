/*
 * Plain pair of a feedback type id and its name, with no table mapping and no Serializable, built
 * either empty and filled by setters or in one step through the two-argument constructor.
 */
package com.norrinix.cloudvehiclenew.models.baseinfo;

public class FeedBackTypesInfo {

	/**
	 * Each constant equals the name of the field it goes with.
	 */
	public static final String FEED_BACK_TYPE_ID = "feedBackTypeId";
	public static final String FEED_BACK_TYPE_NAME = "feedBackTypeName";

	private Integer feedBackTypeId;
	private String feedBackTypeName;
	
	public FeedBackTypesInfo(){}
	public FeedBackTypesInfo(Integer feedBackTypeId, String feedBackTypeName){
		this.feedBackTypeId = feedBackTypeId;
		this.feedBackTypeName = feedBackTypeName;
	}
	public Integer getFeedBackTypeId() {
		return feedBackTypeId;
	}
	public void setFeedBackTypeId(Integer feedBackTypeId) {
		this.feedBackTypeId = feedBackTypeId;
	}
	public String getFeedBackTypeName() {
		return feedBackTypeName;
	}
	public void setFeedBackTypeName(String feedBackTypeName) {
		this.feedBackTypeName = feedBackTypeName;
	}
	@Override
	public String toString() {
		return "FeedBackTypesInfo [feedBackTypeId=" + feedBackTypeId
				+ ", feedBackTypeName=" + feedBackTypeName + "]";
	}
	
	
	
}
