/*
 * Wraps each server endpoint for the news, service guide, service station, login and system
 * message features in one blocking method. Each method builds a URL from the shared static
 * BASE_URL plus a path, packs its values into a Parameter array, and makes one Http call. All
 * methods except login pass the reply text to Response, whose parsed JSON object feeds the
 * ApiResult constructor; login returns its own parsed JSONObject. The constructor is what sets
 * BASE_URL, so an Api must be built before any request.
 */
package com.norrinix.cloudvehiclenew.utils.network;

import android.content.Context;

import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class Api {

    /**
     * Fixed message used for the AppException whenever an Http call throws IOException, so callers
     * get the same text for every network failure instead of the underlying cause.
     */
    public final static String networkErrorMessage = "网络错误";

    /**
     * Context passed to each Http call except the two message-status methods, and used once in the
     * constructor to reach the application object.
     */
    private Context mContext;

    /**
     * Static and public, so the value written by the most recent constructor applies to every Api
     * instance and to any other reader; it is null until an Api has been constructed.
     */
    public static String BASE_URL;

    /**
     * The application context must be the GlobalStuff subclass, or the cast throws
     * ClassCastException. The base URL gets "/api/" appended, so a base "X" becomes "X/api/"; the
     * endpoint paths below therefore start without a slash.
     */
    public Api(Context ctx) {
	this.mContext = ctx;
	GlobalStuff globalStuff = (GlobalStuff) mContext
		.getApplicationContext();
	BASE_URL = globalStuff.getBaseUrl() + "/api/";
    }

    /**
     * 获取类别列表
     * 
     * @return
     * @throws AppException
     */
    public ApiResult<JSONArray> getNewsTypeList() throws AppException {
	String url = BASE_URL + "article/category";
	// When no Api has been constructed, BASE_URL is null and concatenation gives
	// "nullarticle/category", which lacks "/api"; the request then goes to a fixed full URL
	// instead.
	if (!url.contains("/api")) {
	    url = "http://203.0.113.10/api/article/category";
	}

	// A fixed id of "1" is sent on every call, because this method takes no arguments.
	Parameter[] params = { new Parameter("id", "1") };

	String res = null;
	try {
	    res = new Http(mContext, url, params).get();
	} catch (IOException e) {
	    // IOException is caught before the general Exception clause, so network failures carry
	    // only the fixed message while any other exception is wrapped with its cause.
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	// Response.asJSONObject throws AppException if the text is not a JSON object, and ApiResult
	// throws if success or message is missing. The JSONArray type argument is not checked at
	// runtime; ApiResult stores whatever data holds, so a mismatch only shows up as
	// ClassCastException where the caller reads getData().
	final ApiResult<JSONArray> result = new ApiResult<JSONArray>(
		new Response(res).asJSONObject());
	return result;
    }

    /**
     * 获取新闻列表
     * 
     * @param categoryID
     * @param pageIndex
     * @param pageSize
     * @return
     * @throws AppException
     */
    public ApiResult<JSONObject> getNewsList(int categoryID, int pageIndex,
	    int pageSize) throws AppException {
	String url = BASE_URL + "article/list";

	// Numbers are sent as decimal strings. pageIndex and pageSize pass through unchecked, so their
	// starting value and limits are set by the server.
	Parameter[] params = {
		new Parameter("CategoryId", String.valueOf(categoryID)),
		new Parameter("PageIndex", String.valueOf(pageIndex)),
		new Parameter("PageSize", String.valueOf(pageSize)) };

	String res = null;
	try {
	    res = new Http(mContext, url, params).get();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	final ApiResult<JSONObject> result = new ApiResult<JSONObject>(
		new Response(res).asJSONObject());
	return result;
    }

    /**
     * 获取头条新闻列表
     * 
     * @param categoryID
     * @param pageIndex
     * @param pageSize
     * @return
     * @throws AppException
     */
    public ApiResult<JSONObject> getHeadNewsList(int categoryID, int pageIndex,
	    int pageSize) throws AppException {
	String url = BASE_URL + "article/headline";

	// These are the same three values as getNewsList, sent to the headline path, plus a fixed
	// Headline value of -1.
	Parameter[] params = {
		new Parameter("CategoryId", String.valueOf(categoryID)),
		new Parameter("PageIndex", String.valueOf(pageIndex)),
		new Parameter("PageSize", String.valueOf(pageSize)),
		new Parameter("Headline", String.valueOf(-1)) };

	String res = null;
	try {
	    res = new Http(mContext, url, params).get();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	final ApiResult<JSONObject> result = new ApiResult<JSONObject>(
		new Response(res).asJSONObject());
	return result;
    }

    /**
     * 获取新闻详细信息
     * 
     * @param newsID
     * @return
     * @throws AppException
     */
    public ApiResult<JSONObject> getNewsDetail(int newsID) throws AppException {
	String url = BASE_URL + "article";

	// Detail and comment-list requests share the article path. A request carrying only newsID is
	// the detail request; getNewsCommentList adds a comment marker.
	Parameter[] params = { new Parameter("newsID", String.valueOf(newsID)) };

	String res = null;
	try {
	    res = new Http(mContext, url, params).get();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	final ApiResult<JSONObject> result = new ApiResult<JSONObject>(
		new Response(res).asJSONObject());
	return result;
    }

    /**
     * 获取新闻评论列表
     * 
     * @param newsID
     * @param pageIndex
     * @param pageSize
     * @return
     * @throws AppException
     */
    public ApiResult<JSONObject> getNewsCommentList(int newsID, int pageIndex,
	    int pageSize) throws AppException {
	String url = BASE_URL + "article";

	// The literal comment value acts as a marker that sets this request apart from getNewsDetail
	// on the same path. Paging uses the capitalised keys of the other news calls.
	Parameter[] params = { new Parameter("newsID", String.valueOf(newsID)),
		new Parameter("comment", "comment"),
		new Parameter("PageIndex", String.valueOf(pageIndex)),
		new Parameter("PageSize", String.valueOf(pageSize)) };
	String res = null;

	try {
	    res = new Http(mContext, url, params).get();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	ApiResult<JSONObject> result = new ApiResult<JSONObject>(new Response(
		res).asJSONObject());
	return result;
    }

    /**
     * 发表新闻评论
     * 
     * @param newsID
     * @param content
     *            评论
     * @param author
     *            用户名
     * @return
     * @throws AppException
     */
    public ApiResult<JSONObject> postNewsComment(int newsID,
	    String content, String author)
	    throws AppException {
	// The news id goes into the path rather than the parameters. For example, id 42 gives
	// "article/42/CommentTwo", with the text and user name sent as the Content and UserName values
	// through post().
	String url = BASE_URL + "article/" + newsID + "/CommentTwo";
	Parameter[] params = { new Parameter("Content", content),
		new Parameter("UserName", author) };

	String res = null;
	try {
	    res = new Http(mContext, url, params).post();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}

	ApiResult<JSONObject> result = new ApiResult<JSONObject>(new Response(
		res).asJSONObject());
	return result;
    }

    /**
     * 删除新闻评论
     * 
     * @param commentID
     * @return
     * @throws AppException
     */
    public ApiResult<JSONObject> deleteNewsComment(int commentID)
	    throws AppException {
	String url = BASE_URL + "article";

	// This reuses the shared article path. The commentID plus the comment marker, sent through
	// delete(), select removal of a comment instead of fetching detail.
	Parameter[] params = {
		new Parameter("commentID", String.valueOf(commentID)),
		new Parameter("comment", "comment") };
	String res = null;

	try {
	    res = new Http(mContext, url, params).delete();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	ApiResult<JSONObject> result = new ApiResult<JSONObject>(new Response(
		res).asJSONObject());
	return result;
    }

    /**
     * 获取服务指南列表
     * 
     * @return
     * @throws AppException
     */
    public ApiResult<JSONArray> getWorkGuideCategory(int parentID)
	    throws AppException {
	String url = BASE_URL + "serviceguide/list";

	// All three service-guide methods use serviceguide/list and are told apart by the fixed id.
	// Here it is 1 with parentID, 2 in getWorkGuideList with categoryID, and 3 in
	// getWorkGuideContent with parentID again.
	Parameter[] params = {
		new Parameter("parentID", String.valueOf(parentID)),
		new Parameter("id", "1") };

	String res = null;
	try {
	    res = new Http(mContext, url, params).get();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	final ApiResult<JSONArray> result = new ApiResult<JSONArray>(
		new Response(res).asJSONObject());
	return result;
    }

    /**
     * 获取服务指南列表
     * 
     * @return
     * @throws AppException
     */
    public ApiResult<JSONArray> getWorkGuideList(int categoryID)
	    throws AppException {
	String url = BASE_URL + "serviceguide/list";

	// The id 2 selects the list request for one category, and the key is categoryID rather than
	// parentID.
	Parameter[] params = {
		new Parameter("categoryID", String.valueOf(categoryID)),
		new Parameter("id", "2") };

	String res = null;
	try {
	    res = new Http(mContext, url, params).get();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	final ApiResult<JSONArray> result = new ApiResult<JSONArray>(
		new Response(res).asJSONObject());
	return result;
    }

    /**
     * 获取服务指南列表
     * 
     * @return
     * @throws AppException
     */
    public ApiResult<JSONArray> getWorkGuideContent(int parentID)
	    throws AppException {
	String url = BASE_URL + "serviceguide/list";

	// The id 3 together with parentID selects the guide content request on the same list path.
	Parameter[] params = {
		new Parameter("parentID", String.valueOf(parentID)),
		new Parameter("id", "3") };

	String res = null;
	try {
	    res = new Http(mContext, url, params).get();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	final ApiResult<JSONArray> result = new ApiResult<JSONArray>(
		new Response(res).asJSONObject());
	return result;
    }

    /**
     * 获取服务网点服务范围
     * 
     * @return
     * @throws AppException
     */
    public ApiResult<JSONArray> getServiceNetworkCategory()
	    throws AppException {
	String url = BASE_URL + "serviceGuide/station/category";

	// No parameters are sent; the path alone identifies the request.
	Parameter[] params = {};

	String res = null;
	try {
	    res = new Http(mContext, url, params).get();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	final ApiResult<JSONArray> result = new ApiResult<JSONArray>(
		new Response(res).asJSONObject());
	return result;
    }

    /**
     * 获取服务网点信息
     * 
     * @param categoryID
     * @return
     * @throws AppException
     */
    public ApiResult<JSONArray> getServiceNetworkList(int categoryID)
	    throws AppException {
	String url = BASE_URL + "serviceGuide/station";

	// The key here is categoryId with a lower-case d, sent as a query value on the station path.
	Parameter[] params = { new Parameter("categoryId",
		String.valueOf(categoryID)), };

	String res = null;
	try {
	    res = new Http(mContext, url, params).get();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	final ApiResult<JSONArray> result = new ApiResult<JSONArray>(
		new Response(res).asJSONObject());
	return result;
    }

    /**
     * 获取服务网点信息
     * 
     * @param categoryID
     * @return
     * @throws AppException
     */
    public ApiResult<JSONArray> getServiceNetworkList1(int categoryID)
	    throws AppException {
	// Unlike getServiceNetworkList, the category id is placed in the path and no parameters are
	// sent. For example, id 7 gives "serviceGuide/7/station".
	String url = BASE_URL + "serviceGuide/" + categoryID + "/station";

	Parameter[] params = {};

	String res = null;
	try {
	    res = new Http(mContext, url, params).get();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	final ApiResult<JSONArray> result = new ApiResult<JSONArray>(
		new Response(res).asJSONObject());
	return result;
    }

    /**
     * 获取服务网点地图点指南
     * 
     * @param serviceNetworkID
     * @return
     * @throws AppException
     */
    public ApiResult<JSONArray> getServiceNetworkContent(int serviceNetworkID)
	    throws AppException {
	String url = BASE_URL + "serviceGuide/station";

	// This shares the station path with getServiceNetworkList. The serviceNetworkID plus a literal
	// guide marker select the guide for one station.
	Parameter[] params = {
		new Parameter("serviceNetworkID", String.valueOf(serviceNetworkID)),
		new Parameter("guide", "guide"), };

	String res = null;
	try {
	    res = new Http(mContext, url, params).get();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	final ApiResult<JSONArray> result = new ApiResult<JSONArray>(
		new Response(res).asJSONObject());
	return result;
    }

    /**
     * 登录
     * 
     * @param username
     * @param password
     * @return
     * @throws Exception
     */
    public JSONObject login(String username, String password) throws Exception {
	// Unlike the other methods, this returns the raw parsed JSON rather than an ApiResult, so the
	// caller must read the success flag and message itself.
	String url = BASE_URL + "AccountApi/Login";

	Parameter[] params = {
		new Parameter("userName", username),
		new Parameter("password", password), };

	String res = null;
	try {
	    res = new Http(mContext, url, params).login();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}

	// Parsing sits outside the try block, so text that is not a JSON object escapes as
	// JSONException rather than AppException, which is why the method declares Exception.
	JSONObject reJSONObject = new JSONObject(res);
	return reJSONObject;
    }

    /**
     * 获取系统消息
     * 
     * @return
     * @throws AppException
     */
    public ApiResult<JSONObject> getAllSysMessageList(int pageIndex,
	    int pageSize) throws AppException {
	String url = BASE_URL + "SysMessage/list";

	// The three system-message lists send lower-case pageIndex and pageSize keys, unlike the
	// capitalised keys of the news calls, so the key spelling differs per request.
	Parameter[] params = { new Parameter("pageIndex", String.valueOf(pageIndex)),
		new Parameter("pageSize", String.valueOf(pageSize)) };

	String res = null;
	try {
	    res = new Http(mContext, url, params).get();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	final ApiResult<JSONObject> result = new ApiResult<JSONObject>(
		new Response(res).asJSONObject());
	return result;
    }

    /**
     * 获取未读系统消息
     * 
     * @return
     * @throws AppException
     */
    public ApiResult<JSONObject> getUnReadSysMessageList(int pageIndex,
	    int pageSize) throws AppException {
	String url = BASE_URL + "SysMessage/unread";

	Parameter[] params = { new Parameter("pageIndex", String.valueOf(pageIndex)),
		new Parameter("pageSize", String.valueOf(pageSize)) };

	String res = null;
	try {
	    res = new Http(mContext, url, params).get();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	final ApiResult<JSONObject> result = new ApiResult<JSONObject>(
		new Response(res).asJSONObject());
	return result;
    }

    /**
     * 获取已读系统消息
     * 
     * @return
     * @throws AppException
     */
    public ApiResult<JSONObject> getReadedSysMessageList(int pageIndex,
	    int pageSize) throws AppException {
	String url = BASE_URL + "SysMessage/readed";

	Parameter[] params = { new Parameter("pageIndex", String.valueOf(pageIndex)),
		new Parameter("pageSize", String.valueOf(pageSize)) };

	String res = null;
	try {
	    res = new Http(mContext, url, params).get();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	final ApiResult<JSONObject> result = new ApiResult<JSONObject>(
		new Response(res).asJSONObject());
	return result;
    }

    /**
     * 设置消息状态为已读
     * 
     * @param messageID
     * @return
     * @throws Exception
     */
    public ApiResult<JSONObject> putSysMessageReaded(Context ctx,
	    int messageID) throws Exception {
	// The Http call uses the ctx argument instead of mContext, so the caller chooses the context,
	// while BASE_URL still comes from the last constructed Api. The message id sits in the path,
	// and put() carries no parameters.
	String url = BASE_URL + "SysMessage/" + messageID + "/readed";

	Parameter[] params = {};

	String res = null;
	try {
	    res = new Http(ctx, url, params).put();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	final ApiResult<JSONObject> result = new ApiResult<JSONObject>(
		new Response(res).asJSONObject());
	return result;
    }

    /**
     * 设置消息状态为未读
     * 
     * @param messageID
     * @return
     * @throws Exception
     */
    public ApiResult<JSONObject> putSysMessageUnRead(Context ctx,
	    int messageID) throws Exception {
	// This matches putSysMessageReaded step for step; only the final path segment differs,
	// "unread" instead of "readed".
	String url = BASE_URL + "SysMessage/" + messageID + "/unread";

	Parameter[] params = {};

	String res = null;
	try {
	    res = new Http(ctx, url, params).put();
	} catch (IOException e) {
	    throw new AppException(networkErrorMessage);
	} catch (Exception e) {
	    throw new AppException(e);
	}
	final ApiResult<JSONObject> result = new ApiResult<JSONObject>(
		new Response(res).asJSONObject());
	return result;
    }
}
