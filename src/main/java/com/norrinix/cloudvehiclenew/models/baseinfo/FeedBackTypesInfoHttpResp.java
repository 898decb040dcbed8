/*
 * HttpResp subclass whose only addition is a public list of feedback types, null until assigned.
 */
package com.norrinix.cloudvehiclenew.models.baseinfo;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.ArrayList;

public class FeedBackTypesInfoHttpResp extends HttpResp{
	
	public ArrayList<FeedBackTypesInfo> mFeedBackTypesList;

}
