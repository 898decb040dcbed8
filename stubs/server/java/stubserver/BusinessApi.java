// Part of the stand-in backend (see ReplacementServer): online business handling, each answer computed from the request and the State,
// in the wire formats the app's parsers read. Business types with their form configs (businesstypes.json), the orders with their
// review, payment and refund states and the reviewer's note per item (businessorders.json), the insurance records by plate
// (insurance.json, start dates relative to today), agreements, couriers and menu switches (business.properties).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubserver.ReplacementServer.Request;
import stubserver.ReplacementServer.Response;

class BusinessApi {
    /** States after which an order can no longer be withdrawn. */
    private static final List<Integer> CLOSED = Arrays.asList(2, 5, 8, 12, 16, 17, 18, 19, 20, 21);
    private final ReplacementServer server;
    private final State state;

    BusinessApi(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
    }

    private static Response ok(JSONObject reply) throws JSONException { return Response.json(reply.put("IsSuccess", 1).put("ErrorCode", "")); }

    private static Response fail(String message) throws JSONException {
        return Response.json(new JSONObject().put("IsSuccess", 0).put("Message", message).put("ErrorCode", message));
    }

    private Map<String, String> table() { return state.table("business"); }

    private String stateName(int id) { return table().getOrDefault("state." + id, "处理中"); }

    void register() {
        // The type tree: code 0 gives the categories, a category's TypeCode gives its businesses.
        server.route("api/BusinessApi/GetType", request -> {
            String code = request.param("code");
            JSONArray data = new JSONArray();
            for (Object o : each(state.records.getOrDefault("businesstypes", new JSONArray()))) {
                JSONObject type = (JSONObject) o;
                if (type.getString("Parent").equals(code))
                    data.put(new JSONObject().put("Id", type.getInt("Id")).put("TypeCode", type.getString("TypeCode"))
                            .put("TypeName", type.getString("TypeName")).put("ImgUrl", type.getString("ImgUrl")).put("AgreementId", type.getString("AgreementId")));
            }
            if (data.length() == 0) return fail("没有该类业务");
            return ok(new JSONObject().put("Message", "").put("Total", data.length()).put("Data", data));
        });
        server.route("api/BusinessApi/GetAgreement", request -> {
            String id = request.param("agreementId");
            String title = table().get("agreement." + id + ".title");
            if (title == null) return fail("须知不存在");
            return ok(new JSONObject().put("Message", "").put("Data", new JSONObject().put("Title", title).put("Content", table().get("agreement." + id + ".content"))));
        });
        // The form of a business: its fields, then (when it asks for any) the photos, as lists of Key/NatureId/IsMust/DefualtValues rows.
        server.route("api/BusinessApi/GetConfig", request -> {
            JSONObject type = businessType(request.param("TypeId"));
            if (type == null) return fail("未找到该业务的表单配置");
            JSONArray data = new JSONArray().put(rows(type.getJSONArray("Fields"), null, null));
            if (type.getJSONArray("Photos").length() > 0) data.put(rows(type.getJSONArray("Photos"), null, null));
            return ok(new JSONObject().put("Message", "").put("IsVerifyInsurance", type.getBoolean("IsVerifyInsurance"))
                    .put("PostWay", type.getInt("PostWay")).put("Data", data));
        });
        // A new application: the form post (query userName, typeId) or the upload of the filled form with its photos.
        server.route("api/BusinessApi/PostBusiness", request -> {
            Map<String, String> parts = new HashMap<>();
            int photos = multipart(request, parts);
            String user = request.param("userName") != null ? request.param("userName") : parts.get("UserName");
            String typeId = parts.containsKey("TypeId") ? parts.get("TypeId") : request.param("TypeId");
            JSONObject type = businessType(typeId);
            if (state.find("users", "Account", user) == null) return fail("用户不存在");
            if (type == null) return fail("业务类型不存在");
            // The policy and tax photos are only needed where the insurer has no record of them.
            JSONObject policy = policy(parts.get("PlateNumber"), parts.get("FrameNumber"), parts.get("EngineNumber"));
            for (Object o : each(type.getJSONArray("Photos"))) {
                String key = ((JSONObject) o).getString("Key");
                boolean known = key.equals("InsuranceImgUrl") && policy != null && insured(policy)
                        || key.equals("TravelTaxImgUrl") && policy != null && policy.getInt("VehicleTaxFlag") == 1;
                if (!parts.containsKey(key) && photos > 0 && !known) return fail("缺少" + ((JSONObject) o).getString("Title") + "照片");
            }
            JSONObject fields = new JSONObject();
            for (Object o : each(type.getJSONArray("Fields"))) {
                String key = ((JSONObject) o).getString("Key");
                if (parts.containsKey(key)) fields.put(key, parts.get(key));
            }
            JSONObject order;
            synchronized (state) {
                JSONArray orders = state.records.computeIfAbsent("businessorders", k -> new JSONArray());
                int id = 1001;
                for (Object o : each(orders)) id = Math.max(id, Integer.parseInt(((JSONObject) o).getString("Id")) + 1);
                order = new JSONObject().put("Id", String.valueOf(id)).put("UserName", user).put("TypeId", type.get("Id")).put("StateId", 1)
                        .put("OrderNumber", "").put("Amount", "10.00").put("Photos", photos)
                        .put("CreateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")))
                        .put("Fields", fields).put("Reviews", new JSONObject());
                orders.put(order);
            }
            return ok(new JSONObject().put("Message", "您的" + type.getString("TypeName") + "申请已提交成功，业务编号" + order.getString("Id") + "，请留意审核结果"));
        });
        // A rejected application as the reviewer left it: each item with its value, whether it passed and the note on it.
        server.route("api/BusinessApi/GetAuditData", request -> {
            JSONObject order = order(request.param("Id"), request.param("UserName"));
            if (order == null) return fail("业务不存在");
            if (order.getInt("StateId") != 6 && order.getInt("StateId") != 9) return fail("该业务不需要修改");
            JSONObject type = businessType(String.valueOf(order.get("TypeId")));
            JSONArray data = new JSONArray().put(rows(type.getJSONArray("Fields"), order.getJSONObject("Fields"), order.getJSONObject("Reviews")));
            if (type.getJSONArray("Photos").length() > 0) data.put(rows(type.getJSONArray("Photos"), new JSONObject(), order.getJSONObject("Reviews")));
            return ok(new JSONObject().put("Message", "").put("PostWay", type.getInt("PostWay")).put("Data", data));
        });
        // The corrected application (form post with BusinessId, or the upload with its fields): back to review.
        server.route("api/BusinessApi/PostUpdateBusiness", request -> {
            Map<String, String> parts = new HashMap<>();
            multipart(request, parts);
            String id = parts.containsKey("BusinessId") ? parts.get("BusinessId") : request.param("BusinessId");
            JSONObject order = order(id, parts.containsKey("BusinessId") ? null : request.param("UserName"));
            if (order == null) return fail("业务不存在");
            synchronized (state) {
                if (order.getInt("StateId") != 6 && order.getInt("StateId") != 9) return fail("该业务当前不能修改");
                for (String key : parts.keySet())
                    if (order.getJSONObject("Fields").has(key)) order.getJSONObject("Fields").put(key, parts.get(key));
                order.put("StateId", 1).put("Reviews", new JSONObject());
            }
            return ok(new JSONObject().put("Message", "修改后的资料已提交成功，请等待重新审核"));
        });
        // Withdraw (退办): an order that was paid goes on to the refund, one that wasn't is simply closed.
        server.route("api/BusinessApi/PostBackBusiness", request -> {
            JSONObject order = order(request.param("id"), request.param("userName"));
            if (order == null) return fail("业务不存在");
            synchronized (state) {
                if (CLOSED.contains(order.getInt("StateId"))) return fail("该业务当前状态不能退办");
                boolean paid = order.getInt("StateId") == 4;
                order.put("StateId", paid ? 16 : 2);
                return ok(new JSONObject().put("Message", "退办成功").put("OrderNumber", paid ? order.getString("OrderNumber") : ""));
            }
        });
        server.route("api/BusinessApi/PostExpressNumber", request -> {
            JSONObject order = order(request.param("Id"), request.param("UserName"));
            String number = request.param("ExpressNumber"), name = request.param("ExpressName");
            if (order == null) return fail("业务不存在");
            if (order.getInt("StateId") != 4 || businessType(String.valueOf(order.get("TypeId"))).getInt("PostWay") != 2)
                return fail("该业务不需要邮寄资料");
            if (number == null || number.length() < 10 || name == null || name.isEmpty()) return fail("快递公司或单号不正确");
            synchronized (state) { order.put("ExpressName", name).put("ExpressNumber", number); }
            return ok(new JSONObject().put("Message", "快递单号已提交"));
        });
        server.route("api/ExpressApi/GetExpressList", request -> {
            JSONArray data = new JSONArray();
            String[] names = table().getOrDefault("couriers", "").split(",");
            for (int i = 0; i < names.length; i++) data.put(new JSONObject().put("Id", i + 1).put("Name", names[i]));
            return ok(new JSONObject().put("Message", "").put("Total", data.length()).put("Data", data));
        });
        // My orders: type=false the unfinished ones, type=true all; a page of them, newest first.
        server.route("api/UserBusinessApi/GetBusiness", request -> {
            String user = request.param("userName");
            boolean all = Boolean.parseBoolean(request.param("type"));
            int page = Integer.parseInt(request.param("pageIndex")), size = Integer.parseInt(request.param("pageSize"));
            JSONArray mine = new JSONArray();
            JSONArray orders = state.records.getOrDefault("businessorders", new JSONArray());
            for (int i = orders.length() - 1; i >= 0; i--) {
                JSONObject order = orders.getJSONObject(i);
                int s = order.getInt("StateId");
                if (order.getString("UserName").equals(user) && (all || !(s == 2 || s == 5 || s >= 17))) mine.put(order);
            }
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(mine.length(), page * size); i++) data.put(listRow(mine.getJSONObject(i)));
            return ok(new JSONObject().put("Message", "").put("Total", mine.length()).put("Data", data));
        });
        server.route("api/UserBusinessApi/GetBusinessInfo", request -> {
            JSONObject order = order(request.param("id"), null);
            if (order == null) return fail("业务不存在");
            JSONObject type = businessType(String.valueOf(order.get("TypeId")));
            JSONArray data = new JSONArray().put(new JSONObject().put("Header", "业务信息").put("Key", "Base").put("BusinessInfoDetails", summary(order)));
            JSONArray form = new JSONArray();
            for (Object o : each(type.getJSONArray("Fields"))) {
                JSONObject field = (JSONObject) o;
                if (order.getJSONObject("Fields").has(field.getString("Key")))
                    form.put(cell(field.getString("Title"), order.getJSONObject("Fields").getString(field.getString("Key"))));
            }
            data.put(new JSONObject().put("Header", "申请资料").put("Key", "Form").put("BusinessInfoDetails", form));
            if (order.getJSONObject("Reviews").length() > 0)
                data.put(new JSONObject().put("Header", "审核意见").put("Key", "Error").put("Note", String.join("\n", notes(type, order))));
            if (order.has("ExpressNumber"))
                data.put(new JSONObject().put("Header", "邮寄资料").put("Key", "Express").put("BusinessInfoDetails", new JSONArray()
                        .put(cell("快递公司", order.getString("ExpressName"))).put(cell("快递单号", order.getString("ExpressNumber")))));
            return ok(new JSONObject().put("Message", "").put("OrderNumber", order.getString("OrderNumber")).put("TypeName", type.getString("TypeName"))
                    .put("StateId", order.getInt("StateId")).put("PostWay", type.getInt("PostWay")).put("Data", data));
        });
        server.route("api/UserBusinessApi/GetBackBusinessOrderDetails", request -> {
            JSONObject order = null;
            for (Object o : each(state.records.getOrDefault("businessorders", new JSONArray())))
                if (((JSONObject) o).getString("OrderNumber").equals(request.param("orderNumber"))
                        && ((JSONObject) o).getString("UserName").equals(request.param("userName"))) order = (JSONObject) o;
            if (order == null) return fail("订单不存在");
            JSONObject type = businessType(String.valueOf(order.get("TypeId")));
            JSONArray details = new JSONArray().put(cell("订单号", order.getString("OrderNumber"))).put(cell("业务名称", type.getString("TypeName")))
                    .put(cell("支付状态", order.getInt("StateId") == 17 ? "退款处理中" : "已支付"));
            return ok(new JSONObject().put("Message", "").put("OrderNumber", order.getString("OrderNumber"))
                    .put("Tips", "退款将原路退回支付账户，请在申请后留意到账情况")
                    .put("Data", new JSONArray().put(new JSONObject().put("Header", "业务费用").put("Amount", order.getString("Amount") + "元").put("DetailList", details))));
        });
        server.route("api/UserBusinessApi/PostRefundOrder", request -> {
            JSONObject order = order(request.param("id"), request.param("userName"));
            if (order == null) return fail("业务不存在");
            synchronized (state) {
                if (order.getInt("StateId") != 16) return fail("该业务当前不能申请退款");
                order.put("StateId", 17);
            }
            return ok(new JSONObject().put("Message", "退款申请已提交"));
        });
        // The addresses kept for a user: the one of the real-name record.
        server.route("api/UserAddressApi/GetAdressByUserName", request -> {
            JSONObject user = state.find("users", "Account", request.param("userName"));
            if (user == null) return fail("用户不存在");
            JSONObject person = user.getJSONObject("ApiRegisterPerUserVm");
            JSONArray data = new JSONArray().put(new JSONObject().put("Province", person.optString("ProvinceName")).put("City", person.optString("CityName"))
                    .put("Address", person.optString("Address")).put("Name", person.optString("NameOnId")).put("Telephone", person.optString("Mobile")));
            return ok(new JSONObject().put("Message", "").put("Total", data.length()).put("Data", data));
        });
        server.route("api/FunctionConfigApi/GetFunctionConfig", request -> {
            String value = table().get("function." + request.param("key"));
            if (value == null) return fail("没有该功能配置");
            JSONArray data = new JSONArray();
            for (String item : value.split(",")) {
                String[] f = item.split(":");
                data.put(new JSONObject().put("Key", f[0]).put("Value", Boolean.parseBoolean(f[1])).put("Remark", f[2]));
            }
            return ok(new JSONObject().put("Message", "").put("Data", data));
        });
        // The insurer's check, by plate, frame and engine number: insured when a policy started within the last 365 days.
        server.route("vDieu.Insurance/Api/InsuranceApi/CheckInsuranceInfo", request -> {
            JSONObject policy = policy(request.param("licenseNo"), request.param("vehicleFrameNo"), request.param("engineNo"));
            boolean match = policy != null, insured = match && insured(policy);
            return Response.json(new JSONObject().put("IsSuccess", 1).put("Message", match ? (insured ? "已投保" : "保险已过期") : "未查询到该车的保险信息")
                    .put("IsInsurance", insured ? 1 : 0).put("VehicleTaxFlag", match ? policy.getInt("VehicleTaxFlag") : 0).put("Url", match ? policy.getString("Url") : ""));
        });
        // The six-year inspection-exempt label and the environmental label: the owner's data and photos, one application each.
        server.route("api/InspectionApi/PostVehicleInspection", request -> label(request, "六年免检标志"));
        server.route("api/EnvironmentalApi/PostEnvironmental", request -> label(request, "环保标志"));
    }

    /** The insurer's record of a car, when plate, frame and engine number all match. */
    private JSONObject policy(String plate, String frame, String engine) throws JSONException {
        JSONObject policy = state.find("insurance", "LicenseNo", plate);
        return policy != null && policy.getString("VehicleFrameNo").equalsIgnoreCase(String.valueOf(frame))
                && policy.getString("EngineNo").equalsIgnoreCase(String.valueOf(engine)) ? policy : null;
    }

    private static boolean insured(JSONObject policy) throws JSONException {
        return policy.getInt("StartDaysAgo") >= 0 && policy.getInt("StartDaysAgo") <= 365;
    }

    private Response label(Request request, String what) throws JSONException {
        Map<String, String> parts = new HashMap<>();
        int photos = multipart(request, parts);
        String user = request.param("userName"), plate = request.param("plateNumber");
        if (state.find("users", "Account", user) == null) return Response.json(new JSONObject().put("IsSuccess", 0).put("Message", "用户不存在"));
        if (plate == null || plate.isEmpty() || photos == 0) return Response.json(new JSONObject().put("IsSuccess", 0).put("Message", "资料不完整"));
        synchronized (state) {
            state.records.computeIfAbsent("labelapplications", k -> new JSONArray()).put(new JSONObject().put("UserName", user)
                    .put("PlateNumber", plate).put("Label", what).put("Photos", photos).put("Fields", new JSONObject(parts)));
        }
        return Response.json(new JSONObject().put("IsSuccess", 1).put("Message", what + "申请提交成功"));
    }

    /** A business (not a category) by its id: a number in the type tree, or a label's function key. */
    private JSONObject businessType(String id) throws JSONException {
        for (Object o : each(state.records.getOrDefault("businesstypes", new JSONArray())))
            if (String.valueOf(((JSONObject) o).get("Id")).equals(id) && ((JSONObject) o).has("Fields")) return (JSONObject) o;
        return null;
    }

    /** The order with this id (of this user, when one is named). */
    private JSONObject order(String id, String user) throws JSONException {
        JSONObject order = state.find("businessorders", "Id", id);
        return order == null || (user != null && !order.getString("UserName").equals(user)) ? null : order;
    }

    /** Form rows as the app reads them; with values, each also says whether the reviewer passed it and why not. */
    private static JSONArray rows(JSONArray config, JSONObject values, JSONObject reviews) throws JSONException {
        JSONArray rows = new JSONArray();
        for (Object o : each(config)) {
            JSONObject c = (JSONObject) o;
            JSONObject row = new JSONObject().put("Key", c.getString("Key")).put("NatureId", c.getString("NatureId"))
                    .put("IsMust", c.getString("IsMust")).put("DefualtValues", c.optString("DefualtValues"));
            if (values != null)
                row.put("Value", values.optString(c.getString("Key"))).put("IsYes", String.valueOf(!reviews.has(c.getString("Key"))))
                        .put("Reason", reviews.optString(c.getString("Key")));
            rows.put(row);
        }
        return rows;
    }

    private JSONObject listRow(JSONObject order) throws JSONException {
        JSONObject type = businessType(String.valueOf(order.get("TypeId")));
        JSONObject parent = state.find("businesstypes", "TypeCode", type.getString("Parent"));
        return new JSONObject().put("Id", order.getString("Id")).put("OrderNumber", order.getString("OrderNumber"))
                .put("ParentTypeName", parent == null ? "" : parent.getString("TypeName")).put("TypeName", type.getString("TypeName"))
                .put("CreateTime", order.getString("CreateTime")).put("StateId", order.getInt("StateId")).put("PostWay", type.getInt("PostWay"))
                .put("UserBusinessInfos", summary(order));
    }

    private JSONArray summary(JSONObject order) throws JSONException {
        int s = order.getInt("StateId");
        return new JSONArray().put(cell("业务编号", order.getString("Id"))).put(cell("业务状态", stateName(s)))
                .put(cell("支付状态", s < 3 || s == 6 || s == 9 ? "无需支付" : s == 3 ? "未支付" : s >= 16 ? "已支付，已退办" : "已支付"));
    }

    private static List<String> notes(JSONObject type, JSONObject order) throws JSONException {
        List<String> notes = new java.util.ArrayList<>();
        for (String section : new String[] {"Fields", "Photos"})
            for (Object o : each(type.getJSONArray(section))) {
                JSONObject f = (JSONObject) o;
                if (order.getJSONObject("Reviews").has(f.getString("Key")))
                    notes.add(f.getString("Title") + "：" + order.getJSONObject("Reviews").getString(f.getString("Key")));
            }
        return notes;
    }

    private static List<Object> each(JSONArray array) {
        List<Object> all = new java.util.ArrayList<>();
        for (int i = 0; i < array.length(); i++) all.add(array.opt(i));
        return all;
    }

    private static JSONObject cell(String title, String content) throws JSONException { return new JSONObject().put("Title", title).put("Content", content); }

    /** The parts of a multipart/form-data body: text parts into parts, and the count of file parts (also noted by name). */
    static int multipart(Request request, Map<String, String> parts) {
        String type = request.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || b < 0) return 0;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        int files = 0;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            String content = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (head.contains("filename=")) {
                files++;
                parts.put(name.group(1), content.length() + " bytes");
            } else {
                parts.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return files;
    }
}
