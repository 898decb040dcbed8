// Part of the stand-in backend (see ReplacementServer): accounts (log in, register, passwords, phone, SMS codes), each answer computed from the request and the State,
// in the wire formats the app's parsers read.
package stubserver;

import com.encrypt.util.AESHelper;
import java.security.SecureRandom;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubserver.ReplacementServer.Request;
import stubserver.ReplacementServer.Response;

class AccountApi {
    /** Paper type names by PapersTypeId, as the app names them (UserLoginActivity.Judge). */
    static final String[] PAPER_TYPES = {"", "居民身份证", "军官证", "士兵证", "军官离退休证", "境外人员身份证明", "外交人员身份证"};

    private static final SecureRandom RANDOM = new SecureRandom();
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
            if (!user.optBoolean("Active", true)) return aes(fail("0104", "账号尚未激活，请先激活"));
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
        // SMS codes: the code "sent" to each number is kept in State table "smscodes" (number → code), where a run reads it.
        server.route("api/AccountApi/GetValidateCode", request -> {
            JSONObject in = body(request);
            String tel = in.optString("TelNo", in.optString("userName"));
            if (!tel.matches("1\\d{10}")) return Response.json(fail("0201", "手机号码格式不正确"));
            sendCode(tel);
            return Response.json(ok("验证码已发送"));
        });
        server.route("api/AccountApi/FindPassword", request -> {
            JSONObject in = body(request);
            String tel = in.optString("TelNo"), key = in.optString("PapersNumberOrEmail");
            if (!codeOk(tel, in.optString("CheckCode"), true)) return Response.json(fail("0202", "验证码错误"));
            synchronized (state) {
                JSONObject user = byPhone(tel, null);
                if (user == null || !(key.equalsIgnoreCase(person(user).optString("NationalId")) || key.equalsIgnoreCase(email(user))))
                    return Response.json(fail("0203", "手机号与证件号码或邮箱不匹配"));
                user.put("Password", in.optString("Password"));
            }
            return Response.json(ok("密码已重置，请重新登录"));
        });
        server.route("api/AccountApi/UpdatePassword", request -> {
            JSONObject in = body(request);
            synchronized (state) {
                JSONObject user = state.find("users", "Account", in.optString("UserName"));
                if (user == null || !user.getString("Password").equals(in.optString("OldPassword"))) return Response.json(fail("0102", "旧密码不正确"));
                user.put("Password", in.optString("NewPassword"));
                state.table("passports").values().removeIf(user.getString("Account")::equals);
            }
            return Response.json(ok("密码修改成功"));
        });
        // Phone: bind with a code sent to the number (PostCheckTelNoCode), or change it after the password is checked (PostUpdateTelNo).
        server.route("api/AccountApi/PostUpdateTelNo", request -> {
            JSONObject in = envelope(request);
            JSONObject user = in == null ? null : state.find("users", "Account", in.optString("UserName"));
            if (user == null) return aes(fail("0103", "请先登录"));
            String tel = in.optString("TelNo");
            if (!tel.matches("1\\d{10}")) return aes(fail("1", "手机号码格式不正确"));
            if (byPhone(tel, user) != null) return aes(fail("2", "该手机号已被其他账号绑定"));
            if (!user.getString("Password").equals(in.optString("Password"))) return aes(fail("1004", "密码错误"));
            sendCode(tel);
            return aes(ok("验证码已发送"));
        });
        server.route("api/AccountApi/GetUpdateTelNoCode", request -> {
            JSONObject in = envelope(request);
            if (in == null || state.find("users", "Account", in.optString("UserName")) == null) return aes(fail("0103", "请先登录"));
            sendCode(in.optString("TelNo"));
            return aes(ok("验证码已发送"));
        });
        server.route("api/AccountApi/PostCheckTelNoCode", request -> {
            JSONObject in = envelope(request);
            JSONObject user = in == null ? null : state.find("users", "Account", in.optString("UserName"));
            if (user == null) return aes(fail("0103", "请先登录"));
            String tel = in.optString("TelNo");
            if (in.has("Password") && !user.getString("Password").equals(in.optString("Password"))) return aes(fail("1004", "密码错误"));
            if (byPhone(tel, user) != null) return aes(fail("2", "该手机号已被其他账号绑定"));
            if (!codeOk(tel, in.optString("CheckCode", in.optString("TelCode")), true)) return aes(fail("0202", "验证码错误"));
            synchronized (state) {
                (user.optJSONObject("ApiRegisterPerUserVm") != null ? user.getJSONObject("ApiRegisterPerUserVm") : user).put("Mobile", tel);
            }
            return aes(ok("手机号绑定成功"));
        });
        // The simple register: an account named by its phone, active once the SMS code is given back.
        server.route("api/AccountApi/RegisterUser", request -> {
            JSONObject in = body(request);
            String tel = in.optString("UserName"), mail = in.optString("Email");
            synchronized (state) {
                if (account(tel) != null || byPhone(tel, null) != null) return Response.json(fail("1001", "用户名已经存在"));
                if (byEmail(mail) != null) return Response.json(fail("1002", "邮箱已经存在"));
                state.records.get("users").put(new JSONObject().put("Account", tel).put("Password", in.optString("Password"))
                        .put("Mobile", tel).put("Email", mail).put("Active", false).put("ApiVehicleVms", new JSONArray()));
            }
            sendCode(tel);
            return Response.json(ok("注册成功，验证码已发送"));
        });
        server.route("api/AccountApi/ActivationAccount", request -> {
            JSONObject user = state.find("users", "Account", request.param("userName"));
            if (user == null) return Response.json(fail("0101", "用户名不存在"));
            if (!codeOk(user.getString("Account"), request.param("validateCode"), true)) return Response.json(fail("0202", "验证码错误"));
            synchronized (state) { user.put("Active", true); }
            return Response.json(ok("激活成功"));
        });
        // The current real-name register: paper types, the pre-checks, then the multipart with the three photos.
        server.route("api/AccountApi/GetPapersType", request -> {
            JSONArray groups = state.records.getOrDefault("papertypes", new JSONArray());
            return Response.json(ok("").put("Total", groups.length()).put("Data", groups));
        });
        server.route("api/AccountApi/CheckTelNo", request -> Response.json(
                byPhone(body(request).optString("TelephoneNumber"), null) != null ? fail("0204", "该手机号已注册") : ok("该手机号可以使用")));
        server.route("api/AccountApi/CheckUserName", request -> Response.json(
                account(body(request).optString("UserName")) != null ? fail("0205", "该用户名已存在") : ok("该用户名可以使用")));
        server.route("api/AccountApi/CheckUserInfo", request -> {
            JSONObject in = body(request);
            String taken = taken(in.optString("TelNo"), in.optString("PapersNumber"), in.optString("Email"));
            if (taken != null) return Response.json(fail("0206", taken));
            if (!codeOk(in.optString("TelNo"), in.optString("ValidateCode"), false)) return Response.json(fail("0202", "验证码错误"));
            return Response.json(ok(""));
        });
        server.route("api/AccountApi/Register", request -> {
            Map<String, byte[]> parts = multipart(request);
            Map<String, String> in = new HashMap<>();
            for (Map.Entry<String, byte[]> e : parts.entrySet()) in.put(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
            String tel = in.getOrDefault("TelNo", "");
            for (String photo : new String[] {"PapersFrontImgUrl", "PapersBackImgUrl", "HoldPapersImgUrl"})
                if (!parts.containsKey(photo) || parts.get(photo).length == 0) return Response.json(fail("0207", "请上传证件照片"));
            synchronized (state) {
                String taken = taken(tel, in.getOrDefault("PapersNumber", ""), in.getOrDefault("Email", ""));
                if (taken != null) return Response.json(fail("0206", taken));
                if (!codeOk(tel, in.get("ValidateCode"), true)) return Response.json(fail("0202", "验证码错误"));
                JSONObject person = new JSONObject().put("UserName", tel).put("NameOnId", in.get("NameOnId"))
                        .put("PapersTypeId", Integer.parseInt(in.getOrDefault("PapersTypeId", "1"))).put("NationalId", in.get("PapersNumber"))
                        .put("Mobile", tel).put("Email", in.get("Email")).put("BindingStateId", 1);
                for (String photo : new String[] {"PapersFrontImgUrl", "PapersBackImgUrl", "HoldPapersImgUrl"})
                    person.put(photo, serve(tel + "_" + photo, parts.get(photo)));
                state.records.get("users").put(new JSONObject().put("Account", tel).put("Password", in.get("Password"))
                        .put("ApiRegisterPerUserVm", person).put("DriverLicence", JSONObject.NULL).put("Examinee", JSONObject.NULL)
                        .put("ApiVehicleVms", new JSONArray()));
            }
            return Response.json(ok("注册成功，实名信息审核中").put("UserName", tel));
        });
        // The older register: a unique account name, then the real-name record posted as JSON.
        server.route("api/AccountApi/CheckForUniqueUser", request -> Response.json(
                account(request.param("UserName")) != null ? fail("0205", "该用户名已存在") : ok("该用户名可以使用")));
        server.route("api/AccountApi/PostRegisterData", request -> {
            Map<String, byte[]> parts = multipart(request);
            JSONObject in = parts.isEmpty() ? body(request) : new JSONObject();
            for (Map.Entry<String, byte[]> e : parts.entrySet())
                if (!e.getKey().startsWith("Id")) in.put(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
            if (!in.has("Email")) in.put("Email", in.optString("email"));
            String name = in.optString("UserName");
            synchronized (state) {
                if (account(name) != null) return Response.json(fail("0205", "该用户名已存在"));
                String taken = taken(in.optString("Mobile"), in.optString("NationalId"), in.optString("Email"));
                if (taken != null) return Response.json(fail("0206", taken));
                JSONObject person = new JSONObject().put("UserName", name).put("BindingStateId", 1);
                for (String f : new String[] {"NameOnId", "NationalId", "Mobile", "Email", "CityName", "ProvinceName", "Address", "LinkmanName",
                        "BloodType", "Relation", "Telephone"})
                    person.put(f, in.optString(f));
                person.put("PapersTypeId", in.optInt("PapersTypeId", 1));
                String[][] photos = {{"IdFrontImg", "PapersFrontImgUrl"}, {"IdBackImg", "PapersBackImgUrl"}, {"IdAndPersonImg", "HoldPapersImgUrl"}};
                for (String[] photo : photos)
                    if (parts.containsKey(photo[0])) person.put(photo[1], serve(name + "_" + photo[1], parts.get(photo[0])));
                state.records.get("users").put(new JSONObject().put("Account", name).put("Password", in.optString("Password"))
                        .put("ApiRegisterPerUserVm", person).put("DriverLicence", JSONObject.NULL).put("Examinee", JSONObject.NULL)
                        .put("ApiVehicleVms", new JSONArray()));
            }
            return Response.json(ok("注册成功"));
        });
        // Agreements by key (data/agreements.properties: key=title|content).
        server.route("api/AgreementApi/GetAgreementByKey", request -> {
            String text = state.table("agreements").get(body(request).optString("key"));
            if (text == null) return Response.json(fail("0301", "没有该条款"));
            String[] tc = text.split("\\|", 2);
            return Response.json(ok("").put("Data", new JSONObject().put("Title", tc[0]).put("Content", tc.length > 1 ? tc[1] : "")));
        });
    }

    /** Serves an uploaded photo from now on; its path, for the account's record. */
    String serve(String name, byte[] jpeg) {
        String path = "StaticContent/Upload/" + name + ".jpg";
        server.route(path, request -> new Response(200, "image/jpeg", jpeg));
        return path;
    }

    void sendCode(String tel) {
        state.table("smscodes").put(tel, String.format("%06d", RANDOM.nextInt(1000000)));
    }

    /** Whether code is the one last sent to tel; a code that matches is used up when use is set. */
    boolean codeOk(String tel, String code, boolean use) {
        boolean ok = code != null && !code.isEmpty() && code.equals(state.table("smscodes").get(tel));
        if (ok && use) state.table("smscodes").remove(tel);
        return ok;
    }

    /** The account (other than except) whose bound phone is tel, or null. */
    JSONObject byPhone(String tel, JSONObject except) throws JSONException {
        synchronized (state) {
            JSONArray all = state.records.getOrDefault("users", new JSONArray());
            for (int i = 0; i < all.length(); i++)
                if (all.getJSONObject(i) != except && tel.equals(phone(all.getJSONObject(i)))) return all.getJSONObject(i);
        }
        return null;
    }

    JSONObject byEmail(String mail) throws JSONException {
        synchronized (state) {
            JSONArray all = state.records.getOrDefault("users", new JSONArray());
            for (int i = 0; i < all.length(); i++)
                if (!mail.isEmpty() && mail.equalsIgnoreCase(email(all.getJSONObject(i)))) return all.getJSONObject(i);
        }
        return null;
    }

    static String email(JSONObject user) {
        return person(user).optString("Email", user.optString("Email"));
    }

    /** Why a phone, paper number or e-mail can't be used for a new account, or null. */
    String taken(String tel, String papers, String mail) throws JSONException {
        if (byPhone(tel, null) != null) return "该手机号已注册";
        if (!papers.isEmpty() && account(papers) != null) return "该证件号码已注册";
        if (byEmail(mail) != null) return "该邮箱已注册";
        return null;
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(Request request) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = request.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (b < 0) return parts;
        byte[] body = request.body, sep = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        String latin = new String(body, StandardCharsets.ISO_8859_1), marker = new String(sep, StandardCharsets.ISO_8859_1);
        for (int at = latin.indexOf(marker); at >= 0; ) {
            int next = latin.indexOf(marker, at + marker.length());
            if (next < 0) break;
            String part = latin.substring(at + marker.length(), next);
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && m.find() && m.start() < head) {
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                parts.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
            at = next;
        }
        return parts;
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
        int[] rank = {0, 2, 1, 3}; // approved, then in review, then refused, then none
        int best = 0;
        for (int i = 0; vehicles != null && i < vehicles.length(); i++) {
            int s = vehicles.getJSONObject(i).optInt("BindingStateId", 0);
            if (s >= 0 && s < 4 && rank[s] > rank[best]) best = s;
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
