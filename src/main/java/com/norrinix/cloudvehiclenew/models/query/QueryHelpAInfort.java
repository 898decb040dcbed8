/*
 * System prompt response built on HttpResp, holding a title, content and the prompt time as text.
 */
package com.norrinix.cloudvehiclenew.models.query;

import com.norrinix.cloudvehiclenew.utils.api.HttpResp;

/**
 * 系统提示
 */
public class QueryHelpAInfort extends HttpResp {
	private String title;// 标题
	private String content;// 内容
	/**
	 * A plain string, so ordering prompts by time needs parsing first.
	 */
	private String promptTime;// 提示时间

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPromptTime() {
		return promptTime;
	}
	public void setPromptTime(String promptTime) {
		this.promptTime = promptTime;
	}
}
