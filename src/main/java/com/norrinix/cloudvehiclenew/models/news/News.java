/*
 * Models a news article and loads articles from Api: list pages per category, headline pages, and
 * single-article details, all parsed through the same per-key init. The two list methods share
 * createList, which reads the response's "Items" array. getNewsDetail instead parses the response
 * object itself as one article. saveCurrentHeadNewsIndex and getLastHeadNewsIndex keep a
 * per-category headline position in SharedPreferences so a later caller can resume from it. Api
 * and parsing failures surface as AppException, except that getNewsDetail returns null when the
 * server flags failure.
 */
package com.norrinix.cloudvehiclenew.models.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norrinix.cloudvehiclenew.utils.network.Api;
import com.norrinix.cloudvehiclenew.utils.network.ApiResult;
import com.norrinix.cloudvehiclenew.utils.network.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News {
	private int ID;
	private String title;
	private String summary;
	private String content;
	private int viewCount;
	private String imageUrl;
	private String miniImageUrl;
	private String source;
	private boolean isHeadLine;
	private boolean enableComment;
	private int commentCount;
	private String author;
	private String createOn;
	private int categoryID;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getMiniImageUrl() {
		return miniImageUrl;
	}

	public void setMiniImageUrl(String miniImageUrl) {
		this.miniImageUrl = miniImageUrl;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public boolean isHeadLine() {
		return isHeadLine;
	}

	public void setHeadLine(boolean isHeadLine) {
		this.isHeadLine = isHeadLine;
	}

	public boolean isEnableComment() {
		return enableComment;
	}

	public void setEnableComment(boolean enableComment) {
		this.enableComment = enableComment;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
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

	public int getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}

	public News() {
	}

	/**
	 * Builds a headline-style entry. imageUrl is also set from miniImageUrl, so getImageUrl and
	 * getMiniImageUrl return the same value for objects made here.
	 */
	public News(int iD, String title, String summary, String miniImageUrl,
			boolean isHead) {
		super();
		ID = iD;
		this.title = title;
		this.summary = summary;
		this.miniImageUrl = miniImageUrl;
		this.imageUrl = miniImageUrl;
		this.isHeadLine = isHead;

	}

	/**
	 * Builds a detail-style entry. Summary, miniImageUrl, the two flags and the counts stay at
	 * their defaults.
	 */
	public News(int iD, String title, String content, String imageUrl,
			String source, String createOn) {
		super();
		ID = iD;
		this.title = title;
		this.content = content;
		this.imageUrl = imageUrl;
		this.source = source;
		this.createOn = createOn;
	}

	public News(JSONObject json) throws AppException {
		init(json);
	}

	/**
	 * Keys are read one per try block. A missing or mistyped key leaves only that field at its
	 * default (0, null or false), and parsing goes on with the next key. The headline flag is read
	 * from the key "IsHeadline", spelled with a lowercase l.
	 */
	private void init(JSONObject json) throws AppException {
		try {
			ID = json.getInt("Id");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			title = json.getString("Title");
			Log.d("NEWS", "：" + title);
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			summary = json.getString("Summary");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			content = json.getString("Content");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			viewCount = json.getInt("ViewCount");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			imageUrl = json.getString("ImageUrl");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			miniImageUrl = json.getString("MiniImageUrl");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			source = json.getString("Source");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			isHeadLine = json.getBoolean("IsHeadline");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			enableComment = json.getBoolean("EnableComment");
		} catch (JSONException je) {
			je.printStackTrace();
		}
		try {
			commentCount = json.getInt("CommentCount");
			Log.d("NEWS", "评论数：" + commentCount);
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
		try {
			categoryID = json.getInt("CategoryId");
		} catch (JSONException je) {
			je.printStackTrace();
		}
	}

	/**
	 * Fetches one page of a category. A false result flag becomes an AppException, which the catch
	 * rewraps. Every failure, including a missing "Items" array, therefore reaches the caller as
	 * AppException with the original message.
	 */
	public static List<News> getNewsList(Context ctx, int categoryID,
			int pageIndex, int pageSize) throws AppException {
		List<News> lstNewsList = new ArrayList<News>();
		Api api = new Api(ctx);
		try {
			ApiResult<JSONObject> apiResult = api.getNewsList(categoryID,
					pageIndex, pageSize);
			if (!apiResult.isResult())
				throw new AppException(apiResult.getMessage());

			lstNewsList = createList(apiResult.getData());
		} catch (Exception ex) {
			throw new AppException(ex.getMessage());
		}

		return lstNewsList;
	}

	/**
	 * 转换数据结构为List
	 * 
	 * @param data
	 * @return
	 * @throws AppException
	 * @throws JSONException
	 */
	private static List<News> createList(JSONObject data) throws AppException,
			JSONException {
		List<News> lstNewsList = new ArrayList<News>();

		// A response without "Items" throws JSONException. An empty array yields an empty list.
		JSONArray jsonArr = data.getJSONArray("Items");
		for (int i = 0; i < jsonArr.length(); i++) {
			lstNewsList.add(new News(jsonArr.getJSONObject(i)));
		}

		return lstNewsList;
	}

	/**
	 * Same flow and failure handling as getNewsList, against the headline listing.
	 */
	public static List<News> getHeadNewsList(Context ctx, int categoryID,
			int pageIndex, int pageSize) throws AppException {
		List<News> lstNewsList = new ArrayList<News>();
		Api api = new Api(ctx);
		try {
			ApiResult<JSONObject> apiResult = api.getHeadNewsList(categoryID,
					pageIndex, pageSize);
			if (!apiResult.isResult())
				throw new AppException(apiResult.getMessage());

			lstNewsList = createList(apiResult.getData());
		} catch (Exception ex) {
			throw new AppException(ex.getMessage());
		}

		return lstNewsList;
	}

	/**
	 * Unlike the list methods, a false result flag is not an error here: the method returns null,
	 * so callers must check for it. The response data itself is parsed as the article, not an
	 * "Items" array.
	 */
	public static News getNewsDetail(Context ctx, int newsID)
			throws AppException {
		News news = null;
		Api api = new Api(ctx);
		try {
			ApiResult<JSONObject> apiResult = api.getNewsDetail(newsID);
			if (apiResult.isResult())
				news = new News(apiResult.getData());

		} catch (Exception ex) {
			throw new AppException(ex.getMessage());
		}

		return news;
	}

	/**
	 * Stores index only when curTime is more than 2000 past the stored time. For example, a stored
	 * 10000 with curTime 11500 gives 1500 and nothing is written, while 12001 gives 2001 and both
	 * values are replaced. With nothing stored, the last time reads as 0, so the first call writes
	 * for any curTime above 2000.
	 */
	public static void saveCurrentHeadNewsIndex(Context ctx, int categoryID,
			int index, long curTime) {
		// One preferences file per category, named "news_shared_" plus the id, keeps each
		// category's position separate.
		SharedPreferences sp = ctx.getSharedPreferences(
				"news_shared_" + categoryID, ctx.MODE_PRIVATE);
		long lastTime = sp.getLong("curTime", 0);

		if (curTime - lastTime > 2000) {
			// Index and time are committed in two separate edits, so each commit writes only its
			// own key.
			sp.edit().putInt("index", index).commit();
			sp.edit().putLong("curTime", curTime).commit();
		}
	}

	/**
	 * Reads from the same per-category file as saveCurrentHeadNewsIndex and returns 0 when no
	 * index has been saved.
	 */
	public static int getLastHeadNewsIndex(Context ctx, int categoryID) {
		SharedPreferences sp = ctx.getSharedPreferences(
				"news_shared_" + categoryID, ctx.MODE_PRIVATE);
		int lastIndex = sp.getInt("index", 0);
		return lastIndex;
	}

	@Override
	public String toString() {
		return "News [ID=" + ID + ", title=" + title + ", summary=" + summary
				+ ", content=" + content + ", viewCount=" + viewCount
				+ ", imageUrl=" + imageUrl + ", miniImageUrl=" + miniImageUrl
				+ ", source=" + source + ", isHeadLine=" + isHeadLine
				+ ", enableComment=" + enableComment + ", commentCount="
				+ commentCount + ", author=" + author + ", createOn="
				+ createOn + ", categoryID=" + categoryID + "]";
	}

}
