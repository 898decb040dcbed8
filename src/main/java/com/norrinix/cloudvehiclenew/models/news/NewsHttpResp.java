/*
 * Response holder for the news module that adds an article list to HttpResp; toString prints only
 * mNews.
 */
package com.norrinix.cloudvehiclenew.models.news;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

import java.util.ArrayList;

/**
 * 资讯模块 HTTP请求返回对象
 *
 */
public class NewsHttpResp extends HttpResp {
	public ArrayList<News> mNews;

	@Override
	public String toString() {
		return "NewsHttpResp [mNews=" + mNews + "]";
	}
}
