/*
 * Models a comment on a news article and wraps Api calls that list, post and delete comments.
 * Listing fetches a page for one article and turns the response's "Items" array into NewsComment
 * objects through the JSON constructor. That constructor's init reads each key independently.
 * Posting and deleting return a result map on success. Any failure, whether flagged by the server
 * or raised while parsing, reaches the caller as an AppException carrying the original message.
 */
package com.norrinix.cloudvehiclenew.models.news;

import android.content.Context;

import com.norrinix.cloudvehiclenew.utils.network.Api;
import com.norrinix.cloudvehiclenew.utils.network.ApiResult;
import com.norrinix.cloudvehiclenew.utils.network.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsComment {
	private int commentID;
	private int newsID;
	private String content;
	private String author;
	private String createOn;
	private boolean isAudited;// 是否已审核

	public int getCommentID() {
		return commentID;
	}

	public void setCommentID(int commentID) {
		this.commentID = commentID;
	}

	public int getNewsID() {
		return newsID;
	}

	public void setNewsID(int newsID) {
		this.newsID = newsID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCreateOn() {
		return createOn;
	}

	public void setCreateOn(String createOn) {
		this.createOn = createOn;
	}

	public boolean isAudited() {
		return isAudited;
	}

	public void setAudited(boolean isAudited) {
		this.isAudited = isAudited;
	}

	/**
	 * Builds a comment locally. commentID and newsID stay 0 and isAudited stays false.
	 */
	public NewsComment(String content, String author, String createOn) {
		super();
		this.content = content;
		this.author = author;
		this.createOn = createOn;
	}

	public NewsComment(JSONObject json) throws AppException {
		init(json);
	}

	/**
	 * Each key sits in its own try block, so a missing or mistyped key leaves only that field at
	 * its default and the others are still read. The news id is read from "ArticleId".
	 */
	private void init(JSONObject json) throws AppException {
		try {
			commentID = json.getInt("Id");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			newsID = json.getInt("ArticleId");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			content = json.getString("Content");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			isAudited = json.getBoolean("IsAudited");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			author = json.getString("Author");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			createOn = json.getString("CreateOn");
		} catch (JSONException je) {
			je.printStackTrace();
		}
	}

	/**
	 * A false result flag becomes an AppException that the catch rewraps with the same message. A
	 * JSONException from createList, such as a missing "Items" array, is wrapped the same way.
	 */
	public static List<NewsComment> getNewsCommentList(Context ctx, int newsID,
			int pageIndex, int pageSize) throws AppException {
		List<NewsComment> lstNewsCommentList = new ArrayList<NewsComment>();
		Api api = new Api(ctx);
		try {
			ApiResult<JSONObject> apiResult = api.getNewsCommentList(newsID,
					pageIndex, pageSize);
			if (!apiResult.isResult())
				throw new AppException(apiResult.getMessage());

			lstNewsCommentList = createList(apiResult.getData());
		} catch (Exception ex) {
			throw new AppException(ex.getMessage());
		}

		return lstNewsCommentList;
	}

	/**
	 * 提交资讯评论
	 * 
	 * @param ctx
	 * @param newsID
	 * @param content
	 * @param authorName
	 * @return
	 * @throws AppException
	 */
	public static Map<String, Object> postNewsComment(Context ctx, int newsID,
			String content, String authorName) throws AppException {
		Map<String, Object> result = new HashMap<String, Object>();
		Api api = new Api(ctx);
		try {
			ApiResult<JSONObject> apiResult = api.postNewsComment(newsID,
					content, authorName);
			// On success the map holds "success" as true and "msg" as the server message. A false
			// flag ends in a thrown AppException instead of a returned map.
			if (!apiResult.isResult()) {
				result.put("msg", apiResult.getMessage());
				throw new AppException(apiResult.getMessage());
			} else {
				result.put("success", apiResult.isResult());
				result.put("msg", apiResult.getMessage());
			}
		} catch (Exception ex) {
			throw new AppException(ex.getMessage());
		}

		return result;
	}

	/**
	 * 删除资讯评论
	 * 
	 * @param ctx
	 * @param commentID
	 * @return
	 * @throws AppException
	 */
	public static Map<String, Object> deleteNewsComment(Context ctx,
			int commentID) throws AppException {
		Map<String, Object> result = new HashMap<String, Object>();
		Api api = new Api(ctx);

		try {
			ApiResult<JSONObject> apiResult = api.deleteNewsComment(commentID);
			// Unlike postNewsComment, the success map holds only "success", with no "msg" entry. A
			// false flag throws AppException in the same way.
			if (!apiResult.isResult()) {
				result.put("msg", apiResult.getMessage());
				throw new AppException(apiResult.getMessage());
			} else {
				result.put("success", apiResult.isResult());
			}
		} catch (Exception ex) {
			throw new AppException(ex.getMessage());
		}

		return result;
	}

	/**
	 * 转换数据结构为List
	 * 
	 * @param data
	 * @return
	 * @throws AppException
	 * @throws JSONException
	 */
	private static List<NewsComment> createList(JSONObject data)
			throws AppException, JSONException {
		List<NewsComment> result = new ArrayList<NewsComment>();
		// A response without "Items" throws JSONException, which getNewsCommentList surfaces as
		// AppException. An empty array yields an empty list.
		JSONArray jsonArr = data.getJSONArray("Items");
		for (int i = 0; i < jsonArr.length(); i++) {
			result.add(new NewsComment(jsonArr.getJSONObject(i)));
		}
		return result;
	}

}
