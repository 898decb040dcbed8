// Part of the stand-in backend (see ReplacementServer): Home and public information (news and comments, messages, feedback, weather), each answer computed from the request and the State,
// in the wire formats the app's parsers read.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubserver.ReplacementServer.Request;
import stubserver.ReplacementServer.Response;

class HomeApi {
    private final ReplacementServer server;
    private final State state;

    HomeApi(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        // utils/network/Api replies: {success, message, data}; the two article lists the worker services fetch read the same.
        server.route("api/article/category", request -> {
            List<JSONObject> categories = sorted(all("news_categories"), "SortOrder", false);
            return api(true, "", new JSONArray(categories));
        });
        server.route("api/article/homepageNews/20", request -> {
            List<JSONObject> headlines = new ArrayList<>();
            for (JSONObject a : sorted(all("articles"), "CreateOn", true))
                if (a.optBoolean("IsHeadline") && headlines.size() < 20) headlines.add(article(a, request));
            return api(true, "", new JSONObject().put("Items", new JSONArray(headlines)));
        });
        // article/list/{categoryId}/{pageIndex}/{pageSize}: one page of a category, newest first.
        server.route("api/article/list/*", request -> {
            String[] p = request.path.replaceAll("/+", "/").split("/");
            int category = Integer.parseInt(p[p.length - 3]), page = Integer.parseInt(p[p.length - 2]), size = Integer.parseInt(p[p.length - 1]);
            if (state.find("news_categories", "Id", String.valueOf(category)) == null)
                return api(false, "资讯分类不存在", new JSONObject().put("Items", new JSONArray()));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject a : sorted(all("articles"), "CreateOn", true))
                if (a.optInt("CategoryId") == category) items.add(article(a, request));
            List<JSONObject> onPage = items.subList(Math.min(items.size(), (page - 1) * size), Math.min(items.size(), page * size));
            return api(true, "", new JSONObject().put("Items", new JSONArray(onPage)).put("Total", items.size()));
        });
        // article?newsID=: the detail (each read counted); with comment=comment: a page of its comments, newest first.
        server.route("api/article", request -> {
            JSONObject a = state.find("articles", "Id", request.param("newsID"));
            if (a == null) return api(false, "新闻不存在", JSONObject.NULL);
            if (request.param("comment") == null) {
                synchronized (state) { a.put("ViewCount", a.optInt("ViewCount") + 1); }
                return api(true, "", article(a, request));
            }
            int page = Integer.parseInt(request.param("PageIndex")), size = Integer.parseInt(request.param("PageSize"));
            List<JSONObject> comments = new ArrayList<>();
            for (int i = 0; i < a.getJSONArray("Comments").length(); i++) comments.add(a.getJSONArray("Comments").getJSONObject(i));
            sorted(comments, "CreateOn", true);
            JSONArray items = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(comments.size(), page * size); i++)
                items.put(new JSONObject(comments.get(i).toString()).put("ArticleId", a.getInt("Id")));
            return api(true, "", new JSONObject().put("Items", items).put("Total", comments.size()));
        });
        // article/{id}/CommentTwo, form Content and UserName: a signed-in user's comment, shown at once.
        server.route("api/article/*", request -> {
            String[] p = request.path.replaceAll("/+", "/").split("/");
            if (!"POST".equals(request.method) || !p[p.length - 1].equalsIgnoreCase("CommentTwo")) return Response.text(404, "text/plain", "no such page");
            JSONObject a = state.find("articles", "Id", p[p.length - 2]);
            String content = request.param("Content"), user = request.param("UserName");
            if (a == null) return api(false, "新闻不存在", JSONObject.NULL);
            if (!a.optBoolean("EnableComment")) return api(false, "该文章不允许评论", JSONObject.NULL);
            if (state.find("users", "Account", user) == null) return api(false, "请先登录", JSONObject.NULL);
            if (content == null || content.trim().isEmpty()) return api(false, "评论内容不能为空", JSONObject.NULL);
            synchronized (state) {
                JSONArray comments = a.getJSONArray("Comments");
                int id = 1;
                for (JSONObject other : all("articles"))
                    for (int i = 0; i < other.getJSONArray("Comments").length(); i++)
                        id = Math.max(id, other.getJSONArray("Comments").getJSONObject(i).getInt("Id") + 1);
                comments.put(new JSONObject().put("Id", id).put("Content", content.trim()).put("Author", user)
                        .put("CreateOn", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')).put("IsAudited", true));
            }
            return api(true, "评论成功", JSONObject.NULL);
        });
        // The messages of a user not yet handed to this device (by its push token); each goes to a device once.
        server.route("api/MessageOfUserApi/GetMessages", request -> {
            String user = request.param("userName"), device = request.param("deviceToken");
            if (state.find("users", "Account", user) == null)
                return Response.json(new JSONObject().put("IsSuccess", 0).put("Message", "用户不存在").put("ErrorCode", "0101"));
            JSONArray data = new JSONArray();
            synchronized (state) {
                for (JSONObject m : all("messages")) {
                    JSONArray to = m.getJSONArray("DeliveredTo");
                    if (!user.equals(m.optString("UserName")) || to.toString().contains(JSONObject.quote(device))) continue;
                    to.put(device);
                    data.put(new JSONObject().put("Title", m.get("Title")).put("Content", m.get("Content")).put("CreateTime", m.get("CreateTime")));
                }
            }
            return Response.json(new JSONObject().put("IsSuccess", 1).put("Message", "").put("Total", data.length()).put("Data", data));
        });
        server.route("api/FeedBackApi/GetFeedBackTypes", request ->
                Response.json(new JSONObject().put("IsSuccess", 1).put("Message", "").put("Data", new JSONArray(all("feedback_types")))));
        // Feedback, JSON {UserName (absent when not signed in), Content, FeedBackTypeId}; kept in the state's "feedback" records.
        server.route("api/FeedBackApi/AddFeedBack", request -> {
            JSONObject body = new JSONObject(request.text());
            String user = body.optString("UserName", null);
            String refused = body.optString("Content").trim().isEmpty() ? "反馈内容不能为空"
                    : state.find("feedback_types", "FeedBackTypeId", body.optString("FeedBackTypeId")) == null ? "反馈类型不存在"
                    : user != null && state.find("users", "Account", user) == null ? "用户不存在" : null;
            if (refused != null) return Response.json(new JSONObject().put("IsSuccess", 0).put("ErrorCode", "0201").put("Message", refused));
            synchronized (state) {
                state.records.computeIfAbsent("feedback", k -> new JSONArray()).put(body.put("CreateTime", java.time.LocalDateTime.now().withNano(0).toString()));
            }
            return Response.json(new JSONObject().put("IsSuccess", 1).put("ErrorCode", "").put("Message", ""));
        });
        // The weather hosts: today's forecast and the car-wash index, by the city code in the path.
        for (JSONObject city : all("weather")) {
            String code = city.optString("cityid");
            server.route("data/cityinfo/" + code + ".html", request -> Response.json(new JSONObject().put("weatherinfo", new JSONObject()
                    .put("city", city.get("city")).put("cityid", code).put("temp1", city.get("temp1")).put("temp2", city.get("temp2")).put("weather", city.get("weather")))));
            server.route("atad/" + code + ".html", request -> Response.json(new JSONObject().put("weatherinfo", new JSONObject()
                    .put("city", city.get("city")).put("cityid", code).put("index_xc", city.get("index_xc")))));
        }
    }

    private static Response api(boolean success, String message, Object data) throws JSONException {
        return Response.json(new JSONObject().put("success", success).put("message", message).put("data", data));
    }

    private List<JSONObject> all(String file) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray records = state.records.getOrDefault(file, new JSONArray());
        for (int i = 0; i < records.length(); i++) list.add(records.optJSONObject(i));
        return list;
    }

    private static List<JSONObject> sorted(List<JSONObject> list, String key, boolean descending) {
        list.sort((a, b) -> (descending ? -1 : 1) * String.valueOf(a.opt(key)).compareTo(String.valueOf(b.opt(key))));
        return list;
    }

    /** An article as the app reads it: its pictures as addresses on the host asked, its count of shown comments. */
    private static JSONObject article(JSONObject a, Request request) throws JSONException {
        JSONObject out = new JSONObject(a.toString());
        out.remove("Comments");
        int shown = 0;
        for (int i = 0; i < a.getJSONArray("Comments").length(); i++) if (a.getJSONArray("Comments").getJSONObject(i).optBoolean("IsAudited")) shown++;
        out.put("CommentCount", shown);
        for (String key : new String[] {"ImageUrl", "MiniImageUrl"}) out.put(key, "http://" + request.host + "/" + a.getString(key));
        return out;
    }
}
