// Part of the stand-in backend (see ReplacementServer): the service guide and the service outlets, each answer computed from the request and the State,
// in the wire formats the app's parsers read: utils/network/ApiResult's {success, message, data} around the fields of
// WorkGuideBigTypeInfo, BusinessInfo, LicensingCentresGv and LicensingCentre. Data: guide.json (the guide's tree: nodes of
// type 0 hold items, nodes of type 1 are items with their instructions and the outlets that handle them),
// outlet_categories.json and outlets.json.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubserver.ReplacementServer.Response;

class GuideApi {
    private static final String[] NODE = {"Id", "ParentId", "Title", "IconPath", "NodeType", "Content", "SortOrder"};
    private static final String[] ITEM = {"Id", "Title", "Content", "Booking", "AgreementId"};
    private static final String[] CATEGORY = {"Id", "Title", "IconPath", "SortOrder"};
    private static final String[] OUTLET = {"Id", "Title", "Addr", "Tel", "Traffic", "SortOrder", "Latitude", "Longitude",
            "BusinessHours", "DriverBusiness", "VehicleBusiness", "Business"};

    private final ReplacementServer server;
    private final State state;

    GuideApi(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        // One address for the guide; "id" tells the three questions apart: 1 the nodes under parentID, 2 the items of
        // category categoryID, 3 the instructions of item parentID.
        server.route("api/serviceguide/list", request -> {
            String which = String.valueOf(request.param("id"));
            Integer parent = number(request.param("parentID")), category = number(request.param("categoryID"));
            if (which.equals("1") && parent != null)
                return ok(select("guide", n -> n.optInt("ParentId", -1) == parent, NODE));
            if (which.equals("2") && category != null)
                return ok(select("guide", n -> n.optInt("ParentId", -1) == category, ITEM));
            if (!which.equals("3") || parent == null) return failed("参数错误");
            JSONObject node = state.find("guide", "Id", String.valueOf(parent));
            if (node == null) return failed("没有该办事事项");
            return ok(select("guide", n -> n == node && n.optInt("NodeType") == 1, ITEM));
        });
        server.route("api/serviceGuide/station/category", request -> ok(select("outlet_categories", c -> true, CATEGORY)));
        server.route("api/serviceGuide/station", request -> {
            Integer category = number(request.param("categoryId"));
            if (category == null || state.find("outlet_categories", "Id", String.valueOf(category)) == null)
                return failed("没有该类服务网点");
            return ok(select("outlets", o -> contains(o.optJSONArray("CategoryIds"), category), OUTLET));
        });
        // The outlets that handle one item of the guide, at serviceGuide/{item id}/station: one address per item.
        JSONArray guide = state.records.getOrDefault("guide", new JSONArray());
        for (int i = 0; i < guide.length(); i++) {
            JSONObject item = guide.optJSONObject(i);
            server.route("api/serviceGuide/" + item.optInt("Id") + "/station", request ->
                    ok(select("outlets", o -> contains(item.optJSONArray("Stations"), o.optInt("Id")), OUTLET)));
        }
    }

    /** The records of a data file that pass the test, by SortOrder, with these fields; an item's Navigate tells whether any outlet handles it. */
    private JSONArray select(String file, Predicate<JSONObject> test, String... fields) throws JSONException {
        List<JSONObject> chosen = new ArrayList<>();
        synchronized (state) {
            JSONArray all = state.records.getOrDefault(file, new JSONArray());
            for (int i = 0; i < all.length(); i++)
                if (test.test(all.optJSONObject(i))) chosen.add(all.optJSONObject(i));
        }
        chosen.sort(Comparator.comparingInt(r -> r.optInt("SortOrder")));
        JSONArray result = new JSONArray();
        for (JSONObject record : chosen) {
            JSONObject row = new JSONObject();
            for (String field : fields) row.put(field, record.has(field) ? record.get(field) : JSONObject.NULL);
            if (record.has("Stations") && row.has("Booking")) row.put("Navigate", record.getJSONArray("Stations").length() > 0);
            result.put(row);
        }
        return result;
    }

    private static boolean contains(JSONArray ids, int id) {
        for (int i = 0; ids != null && i < ids.length(); i++) if (ids.optInt(i) == id) return true;
        return false;
    }

    private static Integer number(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Response ok(JSONArray data) throws JSONException {
        return Response.json(new JSONObject().put("success", true).put("message", "").put("data", data));
    }

    private static Response failed(String message) throws JSONException {
        return Response.json(new JSONObject().put("success", false).put("message", message).put("data", JSONObject.NULL));
    }
}
