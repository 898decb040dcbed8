// Part of the stand-in backend (see ReplacementServer): accounts (log in, register, passwords, phone, SMS codes), each answer computed from the request and the State,
// in the wire formats the app's parsers read.
package stubserver;

import com.encrypt.util.AESHelper;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubserver.ReplacementServer.Request;
import stubserver.ReplacementServer.Response;

class AccountApi {
    /** Paper type names by PapersTypeId, as the app names them (UserLoginActivity.Judge). */
    static final String[] PAPER_TYPES = {"", "居民身份证", "军官证", "士兵证", "军官离退休证", "境外人员身份证明", "外交人员身份证"};

    private final ReplacementServer server;
    private final State state;

    AccountApi(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        // Log in by account or ID number; the passport given is kept in State table "passports" (passport → account).
        server.route("api/AccountApi/Login", request -> {
            JSONObject in = envelope(request);
            JSONObject user = in == null ? null : account(in.optString("UserName"));
            if (user == null) return aes(fail("0101", "用户名不存在"));
            if (!user.getString("Password").equals(in.optString("Password"))) return aes(fail("0102", "用户名或密码错误"));
            String passport = UUID.randomUUID().toString().replace("-", "");
            state.table("passports").put(passport, user.getString("Account"));
            JSONObject person = person(user);
            JSONObject data = new JSONObject().put("UserName", user.getString("Account")).put("Email", person.optString("Email"))
                    .put("NameOnId", person.optString("NameOnId")).put("PapersTypeName", PAPER_TYPES[Math.min(person.optInt("PapersTypeId"), 6)])
                    .put("PapersNumber", person.optString("NationalId")).put("BloodTypeName", person.optString("BloodType"))
                    .put("TelephoneNumber", phone(user)).put("ProvinceName", person.optString("ProvinceName"))
                    .put("CityName", person.optString("CityName")).put("SubdivisionName", person.optString("SubdivisionName"))
                    .put("Address", person.optString("Address")).put("LinkmanName", person.optString("LinkmanName"))
                    .put("LinkmanTelephone", person.optString("Telephone")).put("Relation", person.optString("Relation"))
                    .put("BindingStateId", personState(user)).put("PapersFrontImgUrl", person.optString("PapersFrontImgUrl"))
                    .put("PapersBackImgUrl", person.optString("PapersBackImgUrl")).put("HoldPapersImgUrl", person.optString("HoldPapersImgUrl"))
                    .put("PassPort", passport);
            for (String f : new String[] {"PostCode", "FixedTelephone", "ContactAddress", "ContactAddressPostCode", "DefaultReceiveAddress", "DefaultSendAddress"})
                data.put(f, person.optString(f));
            return aes(ok("登录成功").put("Data", data));
        });
        // The real-name / licence / vehicle gate: the three states of the account, BindingType naming the one the caller asks about.
        server.route("api/AccountApi/GetIsAudit", request -> {
            JSONObject in = body(request);
            JSONObject user = state.find("users", "Account", in.optString("UserName"));
            if (user == null) return Response.json(fail("0103", "请先登录"));
            int person = personState(user), driver = driverState(user), vehicle = vehicleState(user);
            String type = in.optString("BindingType", "1");
            String message = person != 3 ? (person == 1 ? "您提交的个人信息正在审核中,请您耐心等待！" : person == 2 ? "您的个人信息审核不通过" : "您的个人信息尚未填写,请先填写个人信息")
                    : type.equals("2") && driver != 3 ? (driver == 1 ? "您的驾驶证信息正在审核中,请您耐心等待！" : driver == 2 ? "您的驾驶证信息审核不通过" : "您尚未绑定驾驶证,请先绑定驾驶证")
                    : type.equals("3") && vehicle != 3 ? (vehicle == 1 ? "您的机动车信息正在审核中,请您耐心等待！" : vehicle == 2 ? "您的机动车信息审核不通过" : "您尚未绑定机动车,请先绑定机动车")
                    : "审核通过";
            return Response.json(ok(message).put("BindingStateId", String.valueOf(person))
                    .put("DriverStateId", String.valueOf(driver)).put("VehicleStateId", String.valueOf(vehicle)));
        });
        // The account's real-name record and its state (Home and the personal centre).
        server.route("api/AccountApi/GetUser", request -> {
            JSONObject user = state.find("users", "Account", request.param("userName"));
            if (user == null) return Response.json(fail("0101", "用户名不存在"));
            JSONObject reply = ok("").put("StateData", new JSONObject().put("BindingStateId", personState(user)));
            JSONObject person = user.optJSONObject("ApiRegisterPerUserVm");
            if (person == null) return Response.json(reply.put("InfoData", JSONObject.NULL));
            JSONObject info = new JSONObject().put("PapersTypeId", person.opt("PapersTypeId")).put("PapersNumber", person.optString("NationalId"))
                    .put("BloodTypeName", person.optString("BloodType")).put("TelephoneNumber", phone(user))
                    .put("LinkmanTelephone", person.optString("Telephone")).put("BindingStateId", personState(user));
            for (String f : new String[] {"Email", "NameOnId", "ProvinceName", "CityName", "Address", "LinkmanName", "Relation",
                    "PapersFrontImgUrl", "PapersBackImgUrl", "HoldPapersImgUrl"})
                info.put(f, person.optString(f));
            return Response.json(reply.put("InfoData", info));
        });
    }

    /** An account by its name, or by the ID number of its real-name record. */
    JSONObject account(String name) throws JSONException {
        JSONObject user = state.find("users", "Account", name);
        if (user != null || name.isEmpty()) return user;
        synchronized (state) {
            JSONArray all = state.records.getOrDefault("users", new JSONArray());
            for (int i = 0; i < all.length(); i++) {
                JSONObject person = all.getJSONObject(i).optJSONObject("ApiRegisterPerUserVm");
                if (person != null && name.equalsIgnoreCase(person.optString("NationalId"))) return all.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject person(JSONObject user) {
        JSONObject person = user.optJSONObject("ApiRegisterPerUserVm");
        return person == null ? new JSONObject() : person;
    }

    /** The bound phone: the real-name record's, else the account's own. */
    static String phone(JSONObject user) {
        return person(user).optString("Mobile", user.optString("Mobile"));
    }

    /** 0 nothing sent, 1 in review, 2 refused, 3 approved. */
    static int personState(JSONObject user) {
        return person(user).optInt("BindingStateId", 0);
    }

    static int driverState(JSONObject user) {
        JSONObject licence = user.optJSONObject("DriverLicence");
        return licence == null ? 0 : licence.optInt("BindingStateId", 0);
    }

    /** The best state among the account's vehicles (an approved one opens the gate). */
    static int vehicleState(JSONObject user) throws JSONException {
        JSONArray vehicles = user.optJSONArray("ApiVehicleVms");
        int best = 0;
        for (int i = 0; vehicles != null && i < vehicles.length(); i++) {
            int s = vehicles.getJSONObject(i).optInt("BindingStateId", 0);
            if (s == 3 || best == 0 || (s == 1 && best == 2)) best = s == 0 ? best : s;
            if (best == 3) break;
        }
        return best;
    }

    static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("IsSuccess", 1).put("Message", message).put("ErrorCode", "");
    }

    static JSONObject fail(String code, String message) throws JSONException {
        return new JSONObject().put("IsSuccess", 0).put("Message", message).put("ErrorCode", code);
    }

    /** The plain JSON (or form) body of a request. */
    static JSONObject body(Request request) throws JSONException {
        String text = request.text().trim();
        if (text.startsWith("{")) return new JSONObject(text);
        JSONObject form = new JSONObject();
        for (String pair : (request.query + "&" + text).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), request.param(pair.substring(0, eq)));
        }
        return form;
    }

    /** The AES envelope {"PostData": AES(json), "PostType": 2}, opened; null when it isn't one. */
    static JSONObject envelope(Request request) {
        try {
            return new JSONObject(AESHelper.decrypt(body(request).getString("PostData")));
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }

    /** An answer wrapped as the app reads it: {"ResultData": AES(json)}. */
    static Response aes(JSONObject reply) throws JSONException {
        return Response.json(new JSONObject().put("ResultData", AESHelper.encrypt(reply.toString())));
    }
}
