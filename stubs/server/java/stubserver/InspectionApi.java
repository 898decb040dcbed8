// Part of the stand-in backend (see ReplacementServer): the annual inspection, each answer computed from the request and the State,
// in the wire formats the app's parsers read. Data: inspection_types.json (booking types), inspection_stations.json (stations with
// their sessions, comments and reports), inspection_police.json (the police record of each plate, dates in days from today),
// inspection_news.json and inspection.properties; bookings and complaints made are kept in memory, the captcha code given to each
// user in the table "captcha" (user name -> code), where the tests and the start read it. Bookings made and complaints filed
// are the records "inspection_bookings" and "inspection_complaints".
package stubserver;

import com.encrypt.util.AESHelper;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubserver.ReplacementServer.Request;
import stubserver.ReplacementServer.Response;

class InspectionApi {
    /** Days ahead (today included) that a station takes bookings for; stations are shut on Sundays. */
    static final int OPEN_DAYS = 7;
    /** How long before the end of its validity a vehicle may be inspected. */
    static final int INSPECTION_WINDOW_DAYS = 90;

    private final ReplacementServer server;
    private final State state;
    private final SecureRandom random = new SecureRandom();

    InspectionApi(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
    }

    /** A handler whose answer is a JSON reply. */
    interface Json { JSONObject answer(Request request) throws Exception; }

    private void route(String path, Json handler) { server.route(path, request -> Response.json(handler.answer(request))); }

    void register() {
        // The types under 51, their agreement and the captcha are answered by BookingApi from this area's data too.
        route("api/VehicleApi/GetVehicleInfos", request -> {
            JSONObject user = user(body(request));
            if (user == null) return fail("请先登录", "0101");
            JSONObject person = user.optJSONObject("ApiRegisterPerUserVm");
            JSONArray data = new JSONArray();
            for (JSONObject v : boundVehicles(user)) {
                JSONObject police = police(v.getString("PlateNumber"));
                data.put(new JSONObject().put("PlateNumber", v.getString("PlateNumber")).put("NoPlateTypeId", plateType(v))
                        .put("BindingStateId", v.getInt("BindingStateId"))
                        .put("BaoxianDate", police == null ? "null" : day(police.getInt("InsuranceValidDays")).toString())
                        .put("IsNianjian", police != null && inspection(police) == 1).put("IsWeizhang", police != null && open(police) == 0)
                        .put("IsBaoxian", police != null && insurance(police) > 0).put("IsLuqiao", true));
            }
            return envelope(1, "", "").put("Total", data.length()).put("Data", data)
                    .put("NameOnId", person == null ? "" : person.optString("NameOnId"))
                    .put("PapersTypeId", person == null ? 0 : person.optInt("PapersTypeId"))
                    .put("PapersNumber", person == null ? "" : person.optString("NationalId"));
        });
        route("api/VehicleApi/GetPoliceVehicle", request -> {
            JSONObject in = body(request);
            JSONObject user = user(in);
            if (user == null) return fail("请先登录", "0101");
            JSONObject vehicle = bound(user, in.optString("PlateNumber"), in.optString("NoPlateTypeId"));
            if (vehicle == null) return fail("该车辆未绑定到您的账户", "0402");
            JSONObject police = police(vehicle.getString("PlateNumber"));
            if (police == null) return fail("公安交管系统中查无该车辆", "0403");
            JSONObject person = user.getJSONObject("ApiRegisterPerUserVm");
            int inspection = inspection(police), insurance = insurance(police), open = open(police);
            LocalDate valid = day(police.getInt("InspectionValidDays"));
            List<String> tips = new ArrayList<>();
            if (inspection == 0) tips.add("检验有效期至" + valid + "，请在" + valid.minusDays(INSPECTION_WINDOW_DAYS) + "之后预约年检");
            else if (valid.isBefore(LocalDate.now())) tips.add("检验有效期已过，请尽快检验，逾期未检的车辆不得上路行驶");
            if (open > 0) tips.add("该车有" + open + "条违章未处理，请处理完毕后再到检测站检验");
            if (insurance == 0) tips.add("交强险已过期，检验前请先续保");
            else if (insurance == 1) tips.add("交强险即将到期，请及时续保");
            return ok(new JSONObject().put("NameOnId", person.getString("NameOnId")).put("PapersTypeId", person.getInt("PapersTypeId"))
                    .put("PapersNumber", person.getString("NationalId")).put("TelNo", person.getString("Mobile"))
                    .put("NoPlateTypeId", plateType(vehicle)).put("PlateNumber", vehicle.getString("PlateNumber")).put("IsShow", true)
                    .put("InspectionDate", valid.toString()).put("Inspection", inspection)
                    .put("InsuranceDate", day(police.getInt("InsuranceValidDays")).toString()).put("Insurance", insurance)
                    .put("Peccancy", open == 0 ? 1 : 0).put("TipHead", tips.isEmpty() ? "" : "温馨提示").put("Tip", String.join("；", tips)));
        });
        route("api/PoliceInfoApi/GetPeccancys", request -> {
            JSONObject in = body(request);
            JSONObject user = user(in);
            if (user == null) return fail("请先登录", "0101");
            JSONObject vehicle = bound(user, in.optString("PlateNumber"), in.optString("NoPlateTypeId"));
            JSONObject police = vehicle == null ? null : police(vehicle.getString("PlateNumber"));
            if (police == null) return fail("该车辆未绑定到您的账户", "0402");
            JSONArray data = new JSONArray();
            for (JSONObject p : list(police.getJSONArray("Peccancys"))) {
                data.put(new JSONObject().put("Conent", LocalDate.now().minusDays(p.getInt("DaysAgo")) + " " + p.getString("Place") + "，"
                        + p.getString("Act") + "，罚款" + p.getInt("Fine") + "元，记" + p.getInt("Score") + "分，"
                        + (p.getBoolean("Handled") ? "已处理" : "未处理")));
            }
            return ok(data).put("Total", data.length());
        });

        route("api/bookingapi/GetStationInfo", request -> {
            int service = body(request).optInt("ServiceId");
            JSONArray data = new JSONArray();
            for (JSONObject s : stations(service)) {
                JSONArray comments = s.getJSONArray("Comments");
                int stars = 0;
                for (JSONObject c : list(comments)) stars += c.getInt("Star");
                int left = 0;
                for (LocalDate d : openDays()) for (JSONObject o : list(s.getJSONArray("Sessions"))) left += left(s, d, o);
                data.put(new JSONObject().put("Id", s.getInt("Id")).put("Abbreviation", s.getString("Abbreviation"))
                        .put("StarLevel", comments.length() == 0 ? 0 : Math.round((float) stars / comments.length()))
                        .put("CommentCount", comments.length()).put("Latitude", s.getDouble("Latitude")).put("Longitude", s.getDouble("Longitude"))
                        .put("LastCount", left).put("Addr", s.getString("Addr")).put("Tel", s.getString("Tel"))
                        .put("Picture", url(s.getString("Picture"))).put("IconPath", url(s.getString("IconPath"))));
            }
            return ok(data).put("Total", data.length());
        });
        route("api/BookingApi/GetStationServiceCount", request -> {
            JSONObject in = body(request);
            JSONObject station = station(in.optInt("CentreId"), in.optInt("ServiceId"));
            if (station == null) return fail("该检测站不办理此业务", "0501");
            JSONArray data = new JSONArray();
            int capacity = 0, booked = 0;
            for (LocalDate d : openDays()) {
                JSONArray times = new JSONArray();
                int dayLeft = 0;
                for (JSONObject session : list(station.getJSONArray("Sessions"))) {
                    int left = left(station, d, session);
                    capacity += session.getInt("Capacity");
                    booked += session.getInt("Capacity") - left;
                    dayLeft += left;
                    times.put(new JSONObject().put("Value", session.getString("Value")).put("Name", session.getString("Name"))
                            .put("FullName", session.getString("Name") + (left > 0 ? "（余" + left + "）" : "（已满）")).put("Full", left > 0 ? 0 : 1));
                }
                data.put(new JSONObject().put("Date", d.toString()).put("IsFull", dayLeft > 0 ? 0 : 1)
                        .put("Tip", dayLeft > 0 ? "当日还可预约" + dayLeft + "个名额" : "当日名额已约满").put("TimeData", times));
            }
            return ok(data).put("BookingCount", String.valueOf(capacity)).put("HandledCount", String.valueOf(booked));
        });
        route("api/bookingapi/PostBookingNianjianData", request -> {
            JSONObject in = body(request);
            String refused = refuseSignature(in);
            if (refused != null) return fail(refused, "0102");
            String user = in.getString("UserName");
            String code = state.table("captcha").get(user);
            if (code == null || !code.equals(in.optString("ItemDAShaZiLaiPo"))) return fail("验证码错误，请重新输入", "0601");
            JSONObject station = station(in.optInt("LicensingCentreId"), in.optInt("ServiceTypeId"));
            if (station == null) return fail("该检测站不办理此业务", "0501");
            JSONObject vehicle = bound(user(in), in.optString("PlateNo"), in.optString("NoPlateTypeId"));
            if (vehicle == null) return fail("该车辆未绑定到您的账户", "0402");
            JSONObject police = police(vehicle.getString("PlateNumber"));
            if (police == null || inspection(police) == 0) return fail("该车辆尚未到检验期", "0602");
            LocalDate date;
            try {
                date = LocalDate.parse(in.optString("DateBooked"));
            } catch (RuntimeException e) {
                return fail("请选择预约日期", "0603");
            }
            JSONObject session = null;
            for (JSONObject o : list(station.getJSONArray("Sessions")))
                if (o.getString("Value").equals(in.optString("TimeSlot"))) session = o;
            if (!openDays().contains(date) || session == null) return fail("所选日期或时段不可预约", "0604");
            synchronized (state) {
                for (JSONObject b : bookings())
                    if (b.getString("PlateNo").equals(vehicle.getString("PlateNumber")) && !LocalDate.parse(b.getString("DateBooked")).isBefore(LocalDate.now()))
                        return fail("该车辆已有" + b.getString("DateBooked") + "的年检预约，不能重复预约", "0605");
                if (left(station, date, session) <= 0) return fail("该时段名额已满，请选择其他时段", "0606");
                state.records.computeIfAbsent("inspection_bookings", k -> new JSONArray()).put(new JSONObject().put("UserName", user)
                        .put("PlateNo", vehicle.getString("PlateNumber")).put("CustomerName", in.optString("CustomerName"))
                        .put("NationalId", in.optString("NationalId")).put("TelNo", in.optString("TelNo"))
                        .put("StationId", station.getInt("Id")).put("ServiceTypeId", in.optInt("ServiceTypeId"))
                        .put("DateBooked", date.toString()).put("TimeSlot", session.getString("Value")));
                state.table("captcha").remove(user);
            }
            return envelope(1, "您已预约" + date + " " + session.getString("Name") + "在" + station.getString("Abbreviation")
                    + "检验" + vehicle.getString("PlateNumber") + "，请带齐行驶证、身份证和交强险保单按时前往。", "");
        });

        route("api/Article/nianjianlist", request -> {
            int category = Integer.parseInt(request.param("categoryId")), page = Integer.parseInt(request.param("P")), size = Integer.parseInt(request.param("ps"));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject n : list(state.records.getOrDefault("inspection_news", new JSONArray()))) {
                if (n.getInt("CategoryId") == category)
                    items.add(new JSONObject(n.toString()).put("CreateDate", LocalDate.now().minusDays(n.getInt("DaysAgo")).toString()));
            }
            return new JSONObject().put("success", true).put("message", "")
                    .put("data", new JSONObject().put("Items", page(items, page, size)).put("Total", items.size()));
        });
        route("api/StationCommentApi/GetComment", request -> {
            JSONObject in = body(request);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject s : stations(0))
                for (JSONObject c : list(s.getJSONArray("Comments"))) {
                    rows.add(new JSONObject().put("Name", c.getString("Name")).put("Sum", c.getString("Sum")).put("Comment", c.getString("Comment"))
                            .put("StationName", s.getString("Abbreviation")).put("CreateDate", LocalDate.now().minusDays(c.getInt("DaysAgo")).toString()));
                }
            rows.sort((a, b) -> b.optString("CreateDate").compareTo(a.optString("CreateDate")));
            return ok(page(rows, in.optInt("PageIndex", 1), in.optInt("PageSize", 10))).put("Total", rows.size());
        });
        route("api/StationReportApi/GetReport", request -> {
            JSONObject in = body(request);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject s : stations(0)) {
                for (JSONObject r : list(s.getJSONArray("Reports")))
                    rows.add(new JSONObject().put("Content", s.getString("Abbreviation") + "：" + r.getString("Content"))
                            .put("CreateDate", LocalDate.now().minusDays(r.getInt("DaysAgo")).toString()));
                for (JSONObject r : list(state.records.getOrDefault("inspection_complaints", new JSONArray())))
                    if (r.getInt("StationId") == s.getInt("Id"))
                        rows.add(new JSONObject().put("Content", s.getString("Abbreviation") + "：" + r.getString("Content") + "（待核实）")
                                .put("CreateDate", r.getString("CreateDate")));
            }
            rows.sort((a, b) -> b.optString("CreateDate").compareTo(a.optString("CreateDate")));
            return ok(page(rows, in.optInt("PageIndex", 1), in.optInt("PageSize", 10))).put("Total", rows.size());
        });
        route("api/StationReportApi/GetStation", request -> {
            if (user(body(request)) == null) return fail("请先登录", "0101");
            JSONArray data = new JSONArray();
            for (JSONObject s : stations(0)) data.put(new JSONObject().put("Id", s.getInt("Id")).put("Abbreviation", s.getString("Abbreviation")));
            return ok(data).put("Total", data.length());
        });
        route("api/StationReportApi/PostReport", request -> {
            JSONObject in = body(request);
            if (user(in) == null) return fail("请先登录", "0101");
            JSONObject station = station(in.optInt("StationId"), 0);
            if (station == null) return fail("请选择被举报的检测站", "0701");
            if (in.optString("Content").trim().isEmpty()) return fail("举报内容不能为空", "0702");
            if (in.optString("NameOnId").isEmpty() || !in.optString("PapersNumber").matches("\\d{17}[\\dXx]|\\d{15}") || !in.optString("TelNo").matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}"))
                return fail("举报人姓名、身份证号或联系电话不正确", "0703");
            synchronized (state) {
                state.records.computeIfAbsent("inspection_complaints", k -> new JSONArray()).put(new JSONObject().put("StationId", station.getInt("Id"))
                        .put("Content", in.getString("Content").trim()).put("CreateDate", LocalDate.now().toString()).put("UserName", in.getString("UserName"))
                        .put("NameOnId", in.getString("NameOnId")).put("PapersNumber", in.getString("PapersNumber")).put("TelNo", in.getString("TelNo")));
            }
            return envelope(1, "举报已提交，我们会尽快核实处理", "");
        });
        route("api/ServiceConfigApi/GetReportTelNo", request -> ok(state.table("inspection").get("ReportTelNo")));
    }

    /** The request's fields: a JSON body or a form (and the query), whose PostData (AES-env) holds the JSON when given. */
    static JSONObject body(Request request) throws JSONException {
        String text = request.text().trim();
        JSONObject form = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
        for (String src : new String[] {request.query, text.startsWith("{") ? "" : text})
            for (String pair : src.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return form.has("PostData") ? new JSONObject(AESHelper.decrypt(form.getString("PostData"))) : form;
    }

    /** Why the signed fields don't stand (the user's passport from log in, and CanShowIt = EditNewItemAfter,UserName,NowDateTime
     *  under AES), or null. */
    String refuseSignature(JSONObject in) throws JSONException {
        if (user(in) == null) return "请先登录";
        if (!in.getString("UserName").equals(state.table("passports").get(in.optString("EditNewItemAfter")))) return "登录已失效，请重新登录";
        try {
            String expected = in.getString("EditNewItemAfter") + "," + in.getString("UserName") + "," + in.getString("NowDateTime");
            return expected.equals(AESHelper.decrypt(in.getString("CanShowIt"))) ? null : "请求校验失败，请重新登录";
        } catch (JSONException | RuntimeException e) {
            return "请求校验失败，请重新登录";
        }
    }

    JSONObject user(JSONObject in) { return in == null ? null : state.find("users", "Account", in.optString("UserName", null)); }

    static List<JSONObject> boundVehicles(JSONObject user) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = user.optJSONArray("ApiVehicleVms");
        for (int i = 0; all != null && i < all.length(); i++)
            if (all.getJSONObject(i).optInt("BindingStateId") == 3) list.add(all.getJSONObject(i));
        return list;
    }

    /** The user's bound vehicle with this plate (and plate type, when one is given), or null. */
    static JSONObject bound(JSONObject user, String plate, String type) throws JSONException {
        if (user == null) return null;
        for (JSONObject v : boundVehicles(user))
            if (v.getString("PlateNumber").equalsIgnoreCase(plate) && (type.isEmpty() || String.valueOf(plateType(v)).equals(type))) return v;
        return null;
    }

    static int plateType(JSONObject vehicle) throws JSONException { return Integer.parseInt(vehicle.getString("PlateType")); }

    JSONObject police(String plate) { return state.find("inspection_police", "PlateNumber", plate); }

    /** 1 when the vehicle may be inspected now (within the window before its validity ends, or overdue), else 0. */
    static int inspection(JSONObject police) throws JSONException { return police.getInt("InspectionValidDays") <= INSPECTION_WINDOW_DAYS ? 1 : 0; }

    /** 0 insurance ended, 1 ends within 30 days, 2 valid. */
    static int insurance(JSONObject police) throws JSONException {
        int days = police.getInt("InsuranceValidDays");
        return days < 0 ? 0 : days <= 30 ? 1 : 2;
    }

    /** How many of the plate's violations are not handled yet. */
    static int open(JSONObject police) throws JSONException {
        int n = 0;
        for (JSONObject o : list(police.getJSONArray("Peccancys"))) if (!o.getBoolean("Handled")) n++;
        return n;
    }

    static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    static LocalDate day(int fromToday) { return LocalDate.now().plusDays(fromToday); }

    /** The days bookings are taken for: from today on, Sundays left out. */
    static List<LocalDate> openDays() {
        List<LocalDate> days = new ArrayList<>();
        for (int i = 0; i < OPEN_DAYS; i++) if (day(i).getDayOfWeek() != DayOfWeek.SUNDAY) days.add(day(i));
        return days;
    }

    /** The stations offering this service (all for 0). */
    List<JSONObject> stations(int service) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : list(state.records.getOrDefault("inspection_stations", new JSONArray()))) {
            if (service == 0 || s.getJSONArray("ServiceIds").toString().matches(".*\\b" + service + "\\b.*")) list.add(s);
        }
        return list;
    }

    JSONObject station(int id, int service) throws JSONException {
        for (JSONObject s : stations(service)) if (s.getInt("Id") == id) return s;
        return null;
    }

    List<JSONObject> bookings() throws JSONException {
        return list(state.records.getOrDefault("inspection_bookings", new JSONArray()));
    }

    /** Places left in a station's session on a day. */
    int left(JSONObject station, LocalDate date, JSONObject session) throws JSONException {
        int n = session.getInt("Capacity");
        for (JSONObject b : bookings())
            if (b.getInt("StationId") == station.getInt("Id") && b.getString("DateBooked").equals(date.toString())
                    && b.getString("TimeSlot").equals(session.getString("Value"))) n--;
        return n;
    }

    JSONObject types(int parent) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject t : list(state.records.getOrDefault("inspection_types", new JSONArray()))) {
            if (t.getInt("ParentId") == parent) data.put(new JSONObject(t.toString()).put("IconPath", url(t.getString("IconPath"))));
        }
        return ok(data).put("Total", data.length());
    }

    String url(String path) { return state.table("config").getOrDefault("base", "/") + path; }

    static JSONArray page(List<JSONObject> rows, int index, int size) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, (index - 1) * size); i < Math.min(rows.size(), index * size); i++) out.put(rows.get(i));
        return out;
    }

    static JSONObject envelope(int success, String message, String error) throws JSONException {
        return new JSONObject().put("IsSuccess", success).put("Message", message).put("ErrorCode", error);
    }

    static JSONObject ok(Object data) throws JSONException { return envelope(1, "", "").put("Data", data); }

    static JSONObject fail(String message, String error) throws JSONException { return envelope(0, message, error); }

    /** The captcha picture: the code's digits in seven-segment strokes on a light ground, as a Base64 PNG. */
    static String picture(String code) throws Exception {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] strokes = {{2, 0, 10, 2}, {12, 2, 2, 8}, {12, 12, 2, 8}, {2, 20, 10, 2}, {0, 12, 2, 8}, {0, 2, 2, 8}, {2, 10, 10, 2}};
        BufferedImage image = new BufferedImage(21 * code.length() + 6, 28, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8F0F8));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x1A3A6A));
        for (int i = 0; i < code.length(); i++)
            for (int s = 0; s < 7; s++)
                if ((segments[code.charAt(i) - '0'] >> s & 1) == 1)
                    g.fillRect(6 + 21 * i + strokes[s][0], 3 + strokes[s][1], strokes[s][2], strokes[s][3]);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
