// Part of the stand-in backend (see ReplacementServer): the information queries, each answer computed from the request and the State,
// in the wire formats the app's parsers read. Data: querymenu.json (the hub's items), querystations.json (the centres: pickups,
// weekend days, windows), queryhelp.json (help texts), mortgages.json, and the accounts' records in users.json.
package stubserver;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubserver.ReplacementServer.Response;

class QueryApi {
    /** The office's clock, for its opening hours. */
    private static final ZoneId OFFICE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");
    private static final String[] TYPE_NAMES = {"", "机动车号牌、行驶证", "驾驶证"};
    private final ReplacementServer server;
    private final State state;

    QueryApi(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        // The hub's items, with their icons under the configured base address.
        server.route("api/FunctionConfigApi/GetConfigByCategory", request -> {
            JSONArray data = new JSONArray();
            for (JSONObject item : all("querymenu"))
                if (item.getString("Key").startsWith(request.param("categoryKey") + "_"))
                    data.put(new JSONObject(item.toString()).put("ImgUrl", state.table("config").get("base") + item.getString("ImgUrl")));
            return Response.json(ok("").put("Data", data));
        });
        // The licence status of the account the request names (the hub's gate, then the licence screen); asked by
        // licence number instead (the older centre's live status), BindingApi's answer from the police records.
        ReplacementServer.Handler byNumber = server.handlerFor(ReplacementServer.normalize("api/PublicSecurityInfoApi/GetDriverLicenceInfo"));
        server.route("api/PublicSecurityInfoApi/GetDriverLicenceInfo", request -> {
            if (request.param("userName") == null && request.param("driverLicenceNumber") != null) return byNumber.handle(request);
            if (request.param("userName") == null) return Response.json(fail("参数错误"));
            return Response.json(driverLicenceOf(request.param("userName")));
        });
        server.route("api/PublicSecurityInfoApi/GetVehicleInfoList", request -> {
            JSONObject user = state.find("users", "Account", request.param("userName"));
            if (user == null) return Response.json(fail("用户不存在"));
            JSONArray vehicles = user.optJSONArray("ApiVehicleVms"), list = new JSONArray();
            for (int i = 0; vehicles != null && i < vehicles.length(); i++) {
                JSONObject v = vehicles.getJSONObject(i);
                if (v.optInt("BindingStateId") == 3)
                    list.put(new JSONObject().put("PlateNumber", v.optString("PlateNumber")).put("PlateType", v.optString("PlateType"))
                            .put("VehicleModel", v.optString("VehicleModel")).put("InspectionValidDate", v.optString("InspectionValidDate")));
            }
            return Response.json(ok("").put("UserBindingStateId", AccountApi.personState(user)).put("VehicleBindingStateId", AccountApi.vehicleState(user))
                    .put("VehicleInfoList", list));
        });
        server.route("api/HelpApi/GetByCode", request -> {
            JSONObject help = state.find("queryhelp", "Code", request.param("code"));
            return Response.json(help == null ? fail("没有该帮助信息") : ok("").put("Data", help));
        });
        // Where the plates or licences of a business done on a date can be collected: at the centres that make that kind,
        // once their making days have passed.
        server.route("api/QueryLicensePlateApi/GetQueryResult", request -> {
            LocalDate day = date(request.param("date"));
            int type = "2".equals(request.param("type")) ? 2 : 1;
            if (day == null) return Response.json(fail("请选择业务办理时间"));
            if (day.isAfter(LocalDate.now())) return Response.json(fail("请选择正确的业务办理时间"));
            JSONArray list = new JSONArray();
            LocalDate ready = null;
            for (JSONObject s : all("querystations")) {
                if (!contains(s.getJSONArray("PickupTypes"), type)) continue;
                LocalDate from = day.plusDays(s.getInt("ReadyDays"));
                if (!from.isAfter(LocalDate.now()))
                    list.put(new JSONObject().put("Id", s.getInt("Id")).put("Title", s.getString("Title"))
                            .put("BusinessHours", s.getString("BusinessHours")).put("Addr", s.getString("Addr")));
                else if (ready == null || from.isBefore(ready)) ready = from;
            }
            String what = "您于" + day + "办理的" + TYPE_NAMES[type];
            String node = list.length() > 0 ? what + "已制作完成，可到以下" + list.length() + "个地点领取"
                    : ready == null ? "暂无可领取" + TYPE_NAMES[type] + "的地点" : what + "正在制作中，请于" + ready + "后领取";
            JSONObject materials = state.find("queryhelp", "Code", "haopaichaxun_cailiao_" + type);
            return Response.json(ok("").put("Data", new JSONObject().put("Node", node).put("Total", list.length()).put("List", list)
                    .put("NeedNote", materials == null ? "" : materials.getString("Content"))));
        });
        server.route("api/QueryLicensePlateApi/GetStationById", request -> {
            JSONObject s = state.find("querystations", "Id", request.param("id"));
            return Response.json(s == null ? fail("服务网点不存在") : ok("").put("Data", station(s, s.getString("BusinessHours"))));
        });
        // The weekend days, from the first of this month to the end of the next, on which at least one centre works.
        server.route("api/QueryWeekendWorkApi/GetDates", request -> {
            JSONArray data = new JSONArray();
            LocalDate first = LocalDate.now().withDayOfMonth(1);
            for (LocalDate d = first; d.isBefore(first.plusMonths(2)); d = d.plusDays(1))
                if (!openOn(d).isEmpty()) data.put(new JSONObject().put("Date", d.toString()));
            return Response.json(ok("").put("Total", data.length()).put("Data", data));
        });
        server.route("api/QueryWeekendWorkApi/GetStations", request -> {
            LocalDate day = date(request.param("date"));
            if (day == null) return Response.json(fail("请选择日期!"));
            JSONArray data = new JSONArray();
            for (JSONObject s : openOn(day)) data.put(station(s, day + " " + s.getString("WeekendHours")));
            return Response.json(ok("").put("Total", data.length()).put("Data", data));
        });
        // Mortgage (type 1) or its release (type 2) registered for a plate of a type.
        server.route("api/MortgageApi/GetMortgageInfo", request -> {
            String plate = request.param("plateNumber"), typeName = request.param("noPlateTypeName");
            if (plate == null || plate.length() < 2 || typeName == null || typeName.isEmpty()) return Response.json(fail("请填写号牌类型和车牌号码"));
            JSONObject m = null;
            for (JSONObject r : all("mortgages"))
                if (r.getString("PlateNumber").equalsIgnoreCase(plate) && r.getString("PlateTypeName").equals(typeName)) m = r;
            if (m == null) return Response.json(fail("未查询到" + plate + "（" + typeName + "）的抵押登记信息"));
            LocalDate mortgaged = LocalDate.now().minusDays(m.getInt("MortgagedDaysAgo"));
            LocalDate released = m.has("ReleasedDaysAgo") ? LocalDate.now().minusDays(m.getInt("ReleasedDaysAgo")) : null;
            String vehicle = m.getString("PlateNumber") + "（" + typeName + "）";
            if ("2".equals(request.param("mortgageTypeId"))) {
                if (released == null) return Response.json(fail(vehicle + "尚未办理解除抵押登记"));
                return Response.json(ok("").put("Content", vehicle + "已于" + released + "办理解除抵押登记，原抵押权人：" + m.getString("Mortgagee") + "。"));
            }
            return Response.json(ok("").put("Content", vehicle + "已于" + mortgaged + "办理抵押登记，抵押权人：" + m.getString("Mortgagee") + "。"
                    + (released == null ? "抵押尚未解除。" : "该抵押已于" + released + "解除。")));
        });
        // The queue at each centre now (office time): visitors arrive evenly over the opening hours (8:30-17:30) and the open windows serve them.
        server.route("api/queueapi/GetQueueSituation", request -> {
            try {
                new JSONObject(request.param("PostData"));
            } catch (JSONException | NullPointerException e) {
                return Response.json(fail("参数错误"));
            }
            int minutes = Math.max(0, Math.min(540, (LocalTime.now(OFFICE).toSecondOfDay() / 60) - 510));
            JSONArray data = new JSONArray();
            for (JSONObject s : all("querystations")) {
                int arrived = s.getInt("DailyVisitors") * minutes / 540, booked = s.getInt("DailyVisitors") / 5;
                int served = Math.min(arrived, s.getInt("Windows") * minutes / s.getInt("ServiceMinutes"));
                int waiting = minutes == 540 ? 0 : arrived - served;
                data.put(new JSONObject().put("StationId", s.getInt("Id")).put("Title", s.getString("Title"))
                        .put("BookTitle", "今日预约：" + booked + "人").put("FactualBookTitle", "已到预约：" + booked * minutes / 540 + "人")
                        .put("QueueTitle", "排队人数：" + waiting + "人")
                        .put("FactualTitle", "预计等待：" + waiting * s.getInt("ServiceMinutes") / s.getInt("Windows") + "分钟"));
            }
            return Response.json(ok("").put("Total", data.length()).put("Data", data));
        });
    }

    /**
     * The licence of the account the LAN query names, as the hub and QueryDriverInfoActivity read it: the binding states, and
     * ErrorCode 1003 when the office has no record of it (no Status), 1004 when its status is not 正常 (注销, 吊销...),
     * 1005 when it is 正常 but has 12 points or more, else 0000; DriverLicenceInfo is a list of one record.
     */
    JSONObject driverLicenceOf(String account) throws JSONException {
        JSONObject user = state.find("users", "Account", account);
        if (user == null) return fail("用户不存在");
        JSONObject licence = user.optJSONObject("DriverLicence"), person = user.optJSONObject("ApiRegisterPerUserVm");
        JSONObject reply = ok("").put("UserBindingStateId", AccountApi.personState(user))
                .put("DriverBindingStateId", AccountApi.driverState(user));
        if (licence == null || !licence.has("Status")) return reply.put("ErrorCode", "1003");
        String status = licence.getString("Status");
        int points = licence.optInt("CumulativeScores");
        reply.put("ErrorCode", !status.equals("正常") ? "1004" : points >= 12 ? "1005" : "0000").put("DriverLicenceStatus", status);
        LocalDate first = LocalDate.parse(licence.getString("ValidDate")), today = LocalDate.now();
        LocalDate clear = first.withYear(today.getYear());
        if (clear.isBefore(today)) clear = clear.plusYears(1);
        StringBuilder classes = new StringBuilder();
        for (String k : new String[] {"TypeId1", "TypeId2", "TypeId3", "TypeId4"}) classes.append(licence.optString(k));
        JSONObject info = new JSONObject().put("PersonName", person == null ? "" : person.optString("NameOnId"))
                .put("LicenceName", "居民身份证").put("DriverLicenceNumber", licence.optString("Number"))
                .put("Address", person == null ? "" : person.optString("ProvinceName") + person.optString("CityName") + person.optString("Address"))
                .put("Tel", person == null ? account : person.optString("Mobile")).put("DangNumber", licence.optString("DocId"))
                .put("ChuLingDate", first.toString()).put("ZhunJia", classes.toString()).put("CumulativeScores", String.valueOf(points))
                .put("ReplacementDate", licence.optString("ValidDateOver")).put("ExperienceDate", licence.optString("ValidDateOver"))
                .put("ClearDate", clear.toString()).put("FactualDate", first.plusYears(1).toString()).put("IsQualifications", "否")
                .put("DriverLicenceStatus", status).put("LastUpdateDate", today.toString());
        return reply.put("DriverLicenceInfo", new JSONArray().put(info));
    }

    /** The centres that work on a day that falls on a weekend. */
    private List<JSONObject> openOn(LocalDate day) throws JSONException {
        List<JSONObject> open = new ArrayList<>();
        for (JSONObject s : all("querystations"))
            if (contains(s.getJSONArray("WeekendDays"), day.getDayOfWeek().getValue())) open.add(s);
        return open;
    }

    private static JSONObject station(JSONObject s, String hours) throws JSONException {
        JSONObject out = new JSONObject().put("BusinessHours", hours);
        for (String k : new String[] {"Id", "Title", "Addr", "Tel", "Traffic", "Latitude", "Longitude"}) out.put(k, s.get(k));
        return out;
    }

    private List<JSONObject> all(String file) throws JSONException {
        JSONArray records = state.records.getOrDefault(file, new JSONArray());
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) list.add(records.getJSONObject(i));
        return list;
    }

    private static boolean contains(JSONArray values, int value) throws JSONException {
        for (int i = 0; i < values.length(); i++) if (values.getInt(i) == value) return true;
        return false;
    }

    private static LocalDate date(String text) {
        try {
            return text == null ? null : LocalDate.parse(text.trim(), DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("IsSuccess", 1).put("Message", message);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("IsSuccess", 0).put("Message", message);
    }
}
