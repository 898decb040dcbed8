// Part of the stand-in backend (see ReplacementServer): appointments, each answer computed from the request and the State,
// in the wire formats the app's parsers read. Service types, agreements, centres with their capacity per session, the
// booking window and holidays come from data/booking*.json and booking.properties; bookings (seeded from
// data/bookings.json, dates relative to today) and the captcha codes handed out (table "captcha": user name -> code,
// which a user reads off the picture) live in the State.
package stubserver;

import com.encrypt.util.AESHelper;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubserver.ReplacementServer.Request;
import stubserver.ReplacementServer.Response;

class BookingApi {
    static final int BOOKED = 2, DONE = 3, CANCELLED = 5;
    private final ReplacementServer server;
    private final State state;
    private final Map<String, String> settings;
    private final Random random = new Random();

    BookingApi(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
        this.settings = state.table("booking");
        try {
            for (JSONObject b : each(bookings())) {
                if (b.has("DayOffset")) b.put("DateBooked", today().plusDays(b.getInt("DayOffset")).toString());
                b.put("CreateTime", b.optString("CreateTime", LocalDate.parse(b.getString("DateBooked")).minusDays(3) + " 10:00:00"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("data/bookings.json: " + e.getMessage(), e);
        }
    }

    void register() {
        server.route("api/bookingapi/GetParents", r -> list(0));
        server.route("api/bookingapi/GetListByParentId", r -> list(in(r).optInt("ParentId")));
        server.route("api/bookingapi/GetDetailByServiceId", r -> {
            JSONObject service = find("booking_services", in(r).optInt("ServiceId"));
            return Response.json(service == null ? fail("没有该业务", "0301") : ok().put("Content", service.optString("Detail")));
        });
        server.route("api/agreementapi/GetAgreement", r -> {
            JSONObject agreement = find("booking_agreements", in(r).optInt("Id"));
            String inspection = "Agreement." + in(r).optInt("Id") + ".";
            if (agreement == null && state.table("inspection").containsKey(inspection + "Title"))
                agreement = new JSONObject().put("Title", state.table("inspection").get(inspection + "Title")).put("Content", state.table("inspection").get(inspection + "Content"));
            return Response.json(agreement == null ? fail("没有该条款", "0302")
                    : ok().put("Data", new JSONObject().put("Title", agreement.getString("Title")).put("Content", agreement.getString("Content"))));
        });
        server.route("api/bookingapi/GetUserBookingInfo", r -> Response.json(userBookingInfo(in(r))));
        server.route("api/bookingapi/GetIsEnableBooking", r -> {
            JSONObject q = in(r);
            String[] e = eligibility(q.optString("UserName"), q.optInt("ServiceId"));
            return Response.json(ok().put("IsEnable", Integer.parseInt(e[0])).put("Code", e[1]).put("Message", e[2]).put("CheckCode", ""));
        });
        server.route("api/bookingapi/GetBookingCaps", r -> Response.json(centresWithCapacity(in(r).optInt("ServiceTypeId"))));
        server.route("api/bookingapi/GetBookingCount", r -> Response.json(datesAndSessions(in(r))));
        server.route("api/BookingApi/GetDianCheVerificationCode", r -> Response.json(captcha(in(r).optString("UserName"))));
        server.route("api/bookingapi/PostBookingData", r -> Response.json(book(in(r), "ItemDAShaZiLaiPo")));
        server.route("api/bookingapi/GetStationAndTime", r -> Response.json(publicitySessions()));
        server.route("api/bookingapi/GetBookingData", r -> Response.json(publicityList(in(r))));
        server.route("api/BookingApi/GetUserInfo", r -> Response.json(userInfo(in(r).optString("UserName"))));
        server.route("api/bookingapi/GetBookingCap", r -> Response.json(legacyCaps(in(r).optInt("ServiceId"))));
        server.route("api/bookingapi/GetBookableTimes", r -> Response.json(legacyTimes(in(r))));
        server.route("api/BookingApi/PostBooking", r -> Response.json(book(in(r), null)));
        server.route("api/UserBusinessApi/GetBooking", r -> Response.json(myBookings(in(r), false)));
        server.route("api/UserBookingApi/GetUserBooking", r -> Response.json(myBookings(in(r), true)));
        server.route("api/bookingapi/CancelBooking", r -> Response.json(cancel(in(r))));
        server.route("api/StationCommentApi/PostComment", r -> Response.json(comment(in(r))));
    }

    // ---- requests ----

    /** The request's fields: query, JSON or form body, multipart text parts, and the AES-wrapped PostData inside. */
    static JSONObject in(Request r) throws Exception {
        JSONObject q = new JSONObject();
        String type = r.headers.getOrDefault("content-type", "");
        String text = r.text().trim();
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(r.body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0 || part.substring(0, split).contains("filename=")) continue;
                String name = part.substring(0, split).replaceAll("(?s).*name=\"([^\"]+)\".*", "$1");
                String value = part.substring(split + 4).replaceAll("\r\n$", "");
                q.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else if (text.startsWith("{")) {
            q = new JSONObject(text);
        } else if (!text.isEmpty()) {
            pairs(q, text);
        }
        pairs(q, r.query);
        if (q.has("PostData")) {
            JSONObject inner = new JSONObject(AESHelper.decrypt(q.getString("PostData")));
            for (java.util.Iterator<String> k = inner.keys(); k.hasNext(); ) {
                String key = k.next();
                q.put(key, inner.get(key));
            }
        }
        return q;
    }

    private static void pairs(JSONObject q, String src) throws JSONException {
        for (String pair : src.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static List<JSONObject> each(JSONArray array) {
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) all.add(array.optJSONObject(i));
        return all;
    }

    private static JSONObject ok() throws JSONException { return new JSONObject().put("IsSuccess", 1).put("Message", "").put("ErrorCode", ""); }

    private static JSONObject fail(String message, String code) throws JSONException { return new JSONObject().put("IsSuccess", 0).put("Message", message).put("ErrorCode", code); }

    // ---- data ----

    private JSONArray bookings() throws JSONException { return state.records.computeIfAbsent("bookings", k -> new JSONArray()); }

    private JSONObject find(String file, int id) throws JSONException { return state.find(file, "Id", String.valueOf(id)); }

    private JSONObject user(String name) throws JSONException { return state.find("users", "Account", name); }

    LocalDate today() { return LocalDate.now(); }

    /** A day a booking can be made for: in the window after today, not a closed weekday, not a holiday. */
    boolean open(LocalDate day) throws JSONException {
        int window = Integer.parseInt(settings.getOrDefault("window", "7"));
        return day.isAfter(today()) && !day.isAfter(today().plusDays(window))
                && !Arrays.asList(settings.getOrDefault("closedWeekdays", "").split(",")).contains(String.valueOf(day.getDayOfWeek().getValue()))
                && !Arrays.asList(settings.getOrDefault("holidays", "").split(",")).contains(day.format(DateTimeFormatter.ofPattern("MM-dd")));
    }

    private List<LocalDate> openDays() throws JSONException {
        List<LocalDate> days = new ArrayList<>();
        for (int i = 1; i <= Integer.parseInt(settings.getOrDefault("window", "7")); i++)
            if (open(today().plusDays(i))) days.add(today().plusDays(i));
        return days;
    }

    /** Session value -> {name, time}, in order. */
    private List<String[]> sessions() {
        List<String[]> sessions = new ArrayList<>();
        for (Map.Entry<String, String> e : settings.entrySet())
            if (e.getKey().startsWith("session.")) {
                String[] nameTime = e.getValue().split(",");
                sessions.add(new String[] {e.getKey().substring(8), nameTime[0], nameTime[1]});
            }
        return sessions;
    }

    /** The session a TimeSlot names, by value or by its time ("09:00-12:00"), or null. */
    private String[] session(String slot) {
        for (String[] s : sessions()) if (s[0].equals(slot) || s[2].equals(slot)) return s;
        return null;
    }

    private boolean offers(JSONObject centre, int serviceId) throws JSONException {
        JSONArray services = centre.optJSONArray("Services");
        for (int i = 0; services != null && i < services.length(); i++) if (services.getInt(i) == serviceId) return true;
        return false;
    }

    /** Places left at a centre on a day in a session: its capacity less the bookings that hold a place there. */
    int remaining(JSONObject centre, LocalDate day, String slot) throws JSONException {
        int left = centre.getJSONObject("Capacity").optInt(slot);
        JSONArray all = bookings();
        for (int i = 0; i < all.length(); i++) {
            JSONObject b = all.getJSONObject(i);
            if (b.getInt("LicensingCentreId") == centre.getInt("Id") && b.getString("DateBooked").equals(day.toString())
                    && slot.equals(b.getString("TimeSlot")) && b.getInt("StateId") != CANCELLED) left--;
        }
        return Math.max(left, 0);
    }

    private int remaining(JSONObject centre) throws JSONException {
        int left = 0;
        for (LocalDate day : openDays()) for (String[] s : sessions()) left += remaining(centre, day, s[0]);
        return left;
    }

    // ---- answers ----

    /** The types under a parent; the annual inspection's own types (data/inspection_types.json) take the place of the older ones. */
    private Response list(int parentId) throws JSONException {
        JSONArray data = new JSONArray();
        JSONArray inspection = new JSONArray();
        for (JSONObject t : each(state.records.get("inspection_types")))
            if (t.getInt("ParentId") == parentId && parentId != 0) inspection.put(t);
        for (JSONObject s : each(inspection.length() > 0 ? inspection : state.records.get("booking_services"))) {
            if (s.getInt("ParentId") == parentId)
                data.put(new JSONObject().put("Id", s.getInt("Id")).put("Title", s.getString("Title"))
                        .put("IconPath", inspection.length() > 0 ? state.table("config").getOrDefault("base", "/") + s.getString("IconPath") : s.optString("IconPath"))
                        .put("AgreementId", s.optInt("AgreementId")));
        }
        return Response.json(data.length() == 0 ? fail("暂无可预约的业务", "0303") : ok().put("Data", data));
    }

    private JSONObject userBookingInfo(JSONObject q) throws JSONException {
        String name = q.optString("UserName");
        JSONObject user = user(name);
        if (user == null) return fail("请先登录", "0101");
        JSONObject data = new JSONObject().put("PapersTypeId", "1").put("CustomerName", "").put("NationalId", "")
                .put("IdPlaces", "0").put("ResidenceNumber", "").put("TelNo", name);
        JSONObject before = null, service = find("booking_services", q.optInt("ServiceId"));
        for (JSONObject b : each(bookings())) {
            JSONObject bs = find("booking_services", b.getInt("ServiceTypeId"));
            if (b.getString("UserName").equals(name) && service != null && bs != null && bs.getInt("ParentId") == service.getInt("ParentId")) before = b;
        }
        JSONObject person = user.optJSONObject("ApiRegisterPerUserVm");
        int haveData = 0;
        if (before != null) {
            haveData = 1;
            for (String key : new String[] {"PapersTypeId", "CustomerName", "NationalId", "IdPlaces", "ResidenceNumber", "TelNo"}) data.put(key, String.valueOf(before.opt(key)));
        } else if (person != null) {
            haveData = 2;
            data.put("PapersTypeId", String.valueOf(person.opt("PapersTypeId"))).put("CustomerName", person.optString("NameOnId"))
                    .put("NationalId", person.optString("NationalId")).put("TelNo", person.optString("Mobile", name));
        }
        return ok().put("HaveData", haveData).put("NotCanUpdate", haveData).put("Data", data);
    }

    /** {IsEnable, Code, Message}: 0/"2" with a booking of the service still open, 0/"1" after two cancellations lately. */
    String[] eligibility(String userName, int serviceId) throws JSONException {
        int cancelled = 0;
        LocalDate since = today().minusDays(Integer.parseInt(settings.getOrDefault("cancelWindowDays", "15")));
        for (JSONObject b : each(bookings())) {
            if (!b.getString("UserName").equals(userName)) continue;
            if (b.getInt("StateId") == BOOKED && b.getInt("ServiceTypeId") == serviceId)
                return new String[] {"0", "2", "您已预约过该业务，请到“我的预约”查看"};
            if (b.getInt("StateId") == CANCELLED && LocalDate.parse(b.getString("CancelTime").substring(0, 10)).isAfter(since)) cancelled++;
        }
        if (cancelled >= 2) return new String[] {"0", "1", "您15天内已取消预约两次，暂不能预约，请15天后再试"};
        return new String[] {"1", "0", "可以预约"};
    }

    private JSONObject centresWithCapacity(int serviceId) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject c : each(state.records.get("booking_centres"))) {
            if (!offers(c, serviceId)) continue;
            JSONObject row = new JSONObject();
            for (String key : new String[] {"Id", "Title", "Addr", "Latitude", "Longitude", "Tel", "Traffic", "BusinessHours"}) row.put(key, c.get(key));
            data.put(row.put("LastCount", String.valueOf(remaining(c))));
        }
        return data.length() == 0 ? fail("没有可办理该业务的站点", "0304") : ok().put("Data", data);
    }

    private JSONObject datesAndSessions(JSONObject q) throws JSONException {
        JSONObject centre = find("booking_centres", q.optInt("CentreId"));
        if (centre == null || !offers(centre, q.optInt("ServiceId"))) return fail("该站点不办理此业务", "0305");
        JSONArray data = new JSONArray();
        for (LocalDate day : openDays()) {
            JSONArray times = new JSONArray();
            int dayLeft = 0;
            for (String[] s : sessions()) {
                int total = centre.getJSONObject("Capacity").optInt(s[0]), left = remaining(centre, day, s[0]);
                dayLeft += left;
                times.put(new JSONObject().put("Name", s[1]).put("Total", String.valueOf(total)).put("Last", String.valueOf(left))
                        .put("FullName", s[1] + "（" + s[2] + "）剩余" + left + "个").put("Value", s[0]).put("Full", left == 0 ? "1" : "0"));
            }
            data.put(new JSONObject().put("Date", day.toString()).put("IsFull", dayLeft == 0 ? "1" : "0").put("TimeData", times)
                    .put("Tip", day + (dayLeft == 0 ? " 已约满" : " 还可预约" + dayLeft + "个")));
        }
        return ok().put("Data", data);
    }

    /** A new code for the user, kept as the user's current one, and its picture (four digits drawn as segments). */
    private JSONObject captcha(String userName) throws Exception {
        if (user(userName) == null) return fail("请先登录", "0101");
        String code = String.format("%04d", random.nextInt(10000));
        int id = 10000 + random.nextInt(90000);
        state.table("captcha").put(userName, code);
        state.table("captcha").put(userName + ".id", String.valueOf(id));
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2E6));
        g.fillRect(0, 0, 80, 30);
        g.setColor(new Color(0x1F3A93));
        // Segments a-g of each digit, as {x, y, width, height} in a 12 x 20 cell.
        int[][] segments = {{2, 0, 8, 2}, {10, 1, 2, 9}, {10, 10, 2, 9}, {2, 18, 8, 2}, {0, 10, 2, 9}, {0, 1, 2, 9}, {2, 9, 8, 2}};
        String[] lit = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};
        for (int i = 0; i < 4; i++)
            for (char segment : lit[code.charAt(i) - '0'].toCharArray()) {
                int[] s = segments[segment - 'a'];
                g.fillRect(6 + i * 18 + s[0], 5 + s[1], s[2], s[3]);
            }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return ok().put("Data", new JSONObject().put("VerificationCodeImgIO", Base64.getEncoder().encodeToString(png.toByteArray()))
                .put("VerificationCodeId", String.valueOf(id)));
    }

    /**
     * A booking (the current flow with its captcha field, or the older one without): the user, the captcha, the
     * eligibility, the centre, an open day and a session with a place left; it takes that place.
     */
    private JSONObject book(JSONObject q, String captchaField) throws JSONException {
        String name = q.optString("UserName");
        int serviceId = q.optInt("ServiceTypeId");
        JSONObject answer = fail("", "0200").put("BookingId", "");
        if (user(name) == null) return answer.put("Message", "请先登录").put("ErrorCode", "0101");
        String code = state.table("captcha").get(name);
        if (captchaField != null && (code == null || !code.equalsIgnoreCase(q.optString(captchaField).trim())))
            return answer.put("Message", "验证码错误，请重新输入").put("ErrorCode", "0202");
        String[] eligible = eligibility(name, serviceId);
        if (eligible[0].equals("0")) return answer.put("Message", eligible[2]).put("ErrorCode", "0203");
        JSONObject centre = find("booking_centres", q.optInt("LicensingCentreId"));
        if (centre == null || !offers(centre, serviceId)) return answer.put("Message", "该站点不办理此业务").put("ErrorCode", "0204");
        LocalDate day;
        try {
            day = LocalDate.parse(q.optString("DateBooked").trim().substring(0, 10));
        } catch (RuntimeException e) {
            return answer.put("Message", "请选择预约日期").put("ErrorCode", "0205");
        }
        if (!open(day)) return answer.put("Message", day + "不受理预约业务，请选择其他日期").put("ErrorCode", "0206");
        String[] session = session(q.optString("TimeSlot"));
        if (session == null) return answer.put("Message", "请选择预约场次").put("ErrorCode", "0207");
        if (remaining(centre, day, session[0]) == 0) return answer.put("Message", "该场次预约已满，请选择其他场次").put("ErrorCode", "0208");
        int id = 1001;
        for (JSONObject b : each(bookings())) id = Math.max(id, b.getInt("BookingId") + 1);
        JSONObject booking = new JSONObject().put("BookingId", id).put("UserName", name).put("ServiceTypeId", serviceId)
                .put("LicensingCentreId", centre.getInt("Id")).put("DateBooked", day.toString()).put("TimeSlot", session[0]).put("StateId", BOOKED)
                .put("CreateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        for (String key : new String[] {"CustomerName", "PapersTypeId", "NationalId", "TelNo", "IdPlaces", "ResidenceNumber", "InvoiceNumber",
                "InvoiceDate", "PlateNo", "NoPlateTypeId", "MachineId"})
            booking.put(key, String.valueOf(q.opt(key) == null ? "" : q.opt(key)));
        if (captchaField != null) {
            booking.put("CheckCode", code).put("VerificationCodeId", Integer.parseInt(state.table("captcha").get(name + ".id")));
            state.table("captcha").remove(name);
        }
        synchronized (state) {
            bookings().put(booking);
        }
        return ok().put("BookingId", String.valueOf(id))
                .put("Message", "预约成功！请于" + day + " " + session[1] + "（" + session[2] + "）到" + centre.getString("Title") + "办理");
    }

    private JSONObject userInfo(String name) throws JSONException {
        JSONObject user = user(name);
        if (user == null) return fail("请先登录", "0101");
        JSONObject person = user.optJSONObject("ApiRegisterPerUserVm");
        if (person == null) return fail("您还没有实名认证", "0102");
        JSONArray vehicles = new JSONArray();
        JSONArray bound = user.optJSONArray("ApiVehicleVms");
        for (int i = 0; bound != null && i < bound.length(); i++)
            vehicles.put(new JSONObject().put("PlateTypeId", bound.getJSONObject(i).optString("PlateType")).put("PlateNumber", bound.getJSONObject(i).optString("PlateNumber")));
        return ok().put("VehicleData", vehicles).put("UserData", new JSONObject().put("PapersTypeId", String.valueOf(person.opt("PapersTypeId")))
                .put("NameOnId", person.optString("NameOnId")).put("PapersNumber", person.optString("NationalId")).put("TelephoneNumber", person.optString("Mobile")));
    }

    private JSONObject legacyCaps(int serviceId) throws JSONException {
        JSONArray caps = new JSONArray();
        for (JSONObject c : each(state.records.get("booking_centres"))) {
            if (offers(c, serviceId)) caps.put(new JSONObject().put("CentreId", c.getInt("Id")).put("RemainingCap", remaining(c)));
        }
        return caps.length() == 0 ? fail("没有可办理该业务的站点", "0304") : ok().put("AllCaps", caps);
    }

    /** The sessions with a place left tomorrow (BookDay 1) and the day after (BookDay 2), on the days that are open. */
    private JSONObject legacyTimes(JSONObject q) throws JSONException {
        JSONObject centre = find("booking_centres", q.optInt("StationId"));
        JSONArray times = new JSONArray();
        for (int bookDay = 1; centre != null && offers(centre, q.optInt("ServiceId")) && bookDay <= 2; bookDay++) {
            LocalDate day = today().plusDays(bookDay);
            for (String[] s : sessions())
                if (open(day) && remaining(centre, day, s[0]) > 0) times.put(new JSONObject().put("BookTime", s[2]).put("BookDay", bookDay));
        }
        return ok().put("TimeCodes", times);
    }

    private JSONObject publicitySessions() throws JSONException {
        JSONArray stations = new JSONArray();
        for (JSONObject c : each(state.records.get("booking_centres"))) {
            if (!offers(c, 54)) continue;
            JSONArray times = new JSONArray();
            for (int i = 0; i <= Integer.parseInt(settings.getOrDefault("window", "7")); i++)
                for (String[] s : sessions()) {
                    LocalDate day = today().plusDays(i);
                    if (c.getJSONObject("Capacity").optInt(s[0]) > remaining(c, day, s[0]))
                        times.put(new JSONObject().put("TimeId", Integer.parseInt(day.toString().replace("-", "")) * 10 + Integer.parseInt(s[0]))
                                .put("Name", day + " " + s[1] + "（" + s[2] + "）"));
                }
            stations.put(new JSONObject().put("Id", String.valueOf(c.getInt("Id"))).put("Title", c.getString("Title")).put("Times", times));
        }
        return ok().put("Total", stations.length()).put("Data", stations);
    }

    /** The bookings of a service at a station in one session (TimeId = yyyyMMdd * 10 + session), with the persons masked. */
    private JSONObject publicityList(JSONObject q) throws JSONException {
        int timeId = q.optInt("BookingTimeId");
        String day = LocalDate.parse(String.valueOf(timeId / 10), DateTimeFormatter.BASIC_ISO_DATE).toString();
        JSONArray rows = new JSONArray();
        for (JSONObject b : each(bookings())) {
            if (b.getInt("ServiceTypeId") == q.optInt("ServiceId") && b.getInt("LicensingCentreId") == q.optInt("StationId")
                    && b.getString("DateBooked").equals(day) && b.getString("TimeSlot").equals(String.valueOf(timeId % 10)) && b.getInt("StateId") != CANCELLED)
                rows.put(new JSONObject().put("CustomerName", b.getString("CustomerName").charAt(0) + "*" + (b.getString("CustomerName").length() > 2 ? "*" : ""))
                        .put("TelNo", mask(b.getString("TelNo"), 3, 4)).put("NationalId", mask(b.getString("NationalId"), 4, 4))
                        .put("CarsNumber", b.optString("InvoiceNumber")).put("StatusId", String.valueOf(b.getInt("StateId") == DONE ? 12 : 11))
                        .put("StatusName", b.getInt("StateId") == DONE ? "已学习" : "已预约"));
        }
        return ok().put("Total", rows.length()).put("Data", rows);
    }

    private static String mask(String text, int head, int tail) {
        return text.length() <= head + tail ? text : text.substring(0, head) + "*".repeat(text.length() - head - tail) + text.substring(text.length() - tail);
    }

    /** A user's bookings, newest first, one page; the older list form (full) adds check code ids and comments. */
    private JSONObject myBookings(JSONObject q, boolean full) throws JSONException {
        String name = q.optString("userName");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject b : each(bookings())) if (b.getString("UserName").equals(name)) mine.add(0, b);
        int size = Math.max(q.optInt("pageSize", 5), 1), from = (Math.max(q.optInt("pageIndex", 1), 1) - 1) * size;
        JSONArray data = new JSONArray();
        for (JSONObject b : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
            JSONObject service = find("booking_services", b.getInt("ServiceTypeId"));
            JSONObject parent = service == null ? null : find("booking_services", service.getInt("ParentId"));
            JSONObject centre = find("booking_centres", b.getInt("LicensingCentreId"));
            String[] session = session(b.getString("TimeSlot"));
            String stateName = b.getInt("StateId") == BOOKED ? "已预约" : b.getInt("StateId") == DONE ? "已办结" : "已取消";
            JSONArray infos = new JSONArray();
            String[][] lines = {{"预约站点：", centre == null ? "" : centre.getString("Title")},
                    {"预约时间：", b.getString("DateBooked") + " " + (session == null ? b.getString("TimeSlot") : session[1] + "（" + session[2] + "）")},
                    {"预约人：", b.optString("CustomerName")}, {"预约状态：", stateName}};
            for (String[] line : lines) infos.put(full ? new JSONObject().put("Title", line[0]).put("Content", line[1]) : new JSONObject().put("Content", line[0] + line[1]));
            JSONObject row = new JSONObject().put("CreateTime", b.getString("CreateTime")).put("ParentTypeName", parent == null ? "" : parent.getString("Title"))
                    .put("TypeName", service == null ? "" : service.getString("Title")).put("TypeId", b.getInt("ServiceTypeId"))
                    .put("StateId", b.getInt("StateId")).put("BusinessId", b.getInt("BookingId")).put("UserBusinessInfos", infos);
            if (full) {
                JSONArray comments = b.optJSONArray("Comments");
                boolean commented = comments != null && comments.length() > 0;
                row.put("VerificationCodeId", b.optInt("VerificationCodeId")).put("IsComment", String.valueOf(b.getInt("StateId") == DONE && !commented))
                        .put("IsZhuijia", String.valueOf(commented && comments.length() < 2)).put("Comments", commented ? comments : "")
                        .put("ZongheStarLevel", b.optInt("StarLevel"));
            }
            data.put(row);
        }
        return ok().put("Total", mine.size()).put("Data", data);
    }

    /** Cancels an open booking of the user (with the account's password where the request carries one); the place is free again. */
    private JSONObject cancel(JSONObject q) throws JSONException {
        JSONObject user = user(q.optString("UserName"));
        if (user == null) return fail("请先登录", "0101");
        if (q.has("Password") && !user.optString("Password").equals(q.optString("Password"))) return fail("密码错误，不能取消预约", "0103");
        for (JSONObject b : each(bookings())) {
            if (String.valueOf(b.getInt("BookingId")).equals(q.optString("BookingId")) && b.getString("UserName").equals(q.optString("UserName"))) {
                if (b.getInt("StateId") != BOOKED) return fail("该预约不能取消", "0209");
                b.put("StateId", CANCELLED).put("CancelTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                return ok().put("Message", "取消预约成功");
            }
        }
        return fail("没有该预约", "0210");
    }

    /** A comment (or a later addition) on a finished booking of the user. */
    private JSONObject comment(JSONObject q) throws JSONException {
        for (JSONObject b : each(bookings())) {
            if (!String.valueOf(b.getInt("BookingId")).equals(q.optString("BookingId")) || !b.getString("UserName").equals(q.optString("UserName"))) continue;
            if (b.getInt("StateId") != DONE) return fail("业务办结后才能评价", "0211");
            boolean addition = Boolean.parseBoolean(q.optString("IsZhuijia"));
            JSONArray comments = b.optJSONArray("Comments");
            if (addition != (comments != null && comments.length() > 0)) return fail(addition ? "请先评价" : "您已评价过", "0212");
            if (!addition) b.put("StarLevel", q.optInt("StarLevel")).put("Comments", comments = new JSONArray());
            comments.put(new JSONObject().put("Time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))).put("Content", q.optString("Content"))
                    .put("Imgs", new JSONArray()).put("Reply", new JSONObject()));
            return ok().put("Message", "评价成功");
        }
        return fail("没有该预约", "0210");
    }
}
