// Part of the stand-in backend (see ReplacementServer): real-name authentication and the licence and vehicle bindings, each answer computed from the request and the State,
// in the wire formats the app's parsers read. Each record in users.json keeps its BindingStateId (0 none, 1 in review, 2 rejected, 3 approved) and, when
// rejected, ReviewNotes: field → the office's note (a field without a note passed). Only the office (a test or a run, through the State) rejects or approves;
// a submission puts the record in review. Uploaded pictures are kept in memory and served under StaticContent/User/Upload/.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import org.json.JSONArray;
import org.json.JSONObject;
import stubserver.ReplacementServer.Request;
import stubserver.ReplacementServer.Response;

public class BindingApi {
    private final ReplacementServer server;
    private final State state;
    private int uploads;

    BindingApi(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
    }

    /** The fields of each record's review, by the names the app's approval parsers read. */
    static final String[] PERSON_REVIEW = {"IdFrontPic", "IdBackPic", "IdPic", "NameOnId", "NationalId", "Mobile", "Address", "Email"},
            DRIVER_REVIEW = {"Number", "DocId", "ValidDate", "ValidDateOver", "TypeId1", "Pic"},
            VEHICLE_REVIEW = {"PlateNumber", "NoPlateTypeId", "VehicleUsageTypeId", "RegoDate", "VehiclePic12", "VehiclePic34", "Vin", "VehicleModel", "EngineId"};

    void register() {
        // Real-name authentication (v2 and v1): the person's data with the three ID photos.
        server.route("api/AccountApi/PostUser", request -> postPerson(request, "PapersFrontImgUrl", "PapersBackImgUrl", "HoldPapersImgUrl"));
        server.route("api/AccountApi/PostBandingPersonalData", request -> postPerson(request, "IdFrontImg", "IdBackImg", "IdAndPersonImg"));
        server.route("api/AccountApi/PostUpdatePersonalData", request -> postPerson(request, "IdFrontImg", "IdBackImg", "IdAndPersonImg"));
        server.route("api/AccountApi/GetPerUserApproval", request -> {
            JSONObject person = part(request, "ApiRegisterPerUserVm");
            return person == null ? missing(request, "没有实名认证信息") : approval(person, PERSON_REVIEW, "Data");
        });
        // The account's own contact data (an AES envelope); the reviewed real-name fields stay as they are.
        server.route("api/AccountApi/PostAccountAttributeUpdate", request -> {
            JSONObject in = AccountApi.envelope(request), user = in == null ? null : state.find("users", "Account", in.optString("UserName"));
            if (user == null) return fail("用户不存在");
            JSONObject person = user.optJSONObject("ApiRegisterPerUserVm");
            if (person == null) return fail("请先进行实名认证");
            String[][] fields = {{"Address", "Address"}, {"PostCode", "PostCode"}, {"FixedTelephone", "FixedTelephone"}, {"ContactAddress", "ContactAddress"},
                    {"ContactAddressPostCode", "ContactAddressPostCode"}, {"DefaultReceiveAddress", "DefaultReceiveAddress"},
                    {"DefaultSendAddress", "DefaultSendAddress"}, {"LinkmanName", "LinkmanName"}, {"linkmanPhoneNumber", "Telephone"}, {"LinkmanRelation", "Relation"}};
            for (String[] f : fields) if (in.has(f[0])) person.put(f[1], in.optString(f[0]));
            return Response.json(new JSONObject().put("IsSuccess", 1).put("Message", "修改成功"));
        });
        // The driving licence.
        server.route("api/DriverApi/GetDriver", request -> {
            JSONObject user = user(request), licence = user == null ? null : user.optJSONObject("DriverLicence");
            if (licence == null) return fail(user == null ? "用户不存在" : "没有绑定驾驶证");
            JSONObject info = new JSONObject().put("Number", licence.optString("Number")).put("DocId", licence.optString("DocId"))
                    .put("DriverImgUrl", licence.optString("DriverImgUrl")).put("ValidDate", licence.optString("ValidDate"))
                    .put("BindingStateId", licence.optInt("BindingStateId"));
            for (int i = 1; i <= 4; i++) info.put("TypeName" + i, licence.optString("TypeId" + i));
            return Response.json(ok().put("DriverState", new JSONObject().put("BindingStateId", licence.optInt("BindingStateId"))).put("DriveInfo", info));
        });
        server.route("api/DriverApi/PostDriver", request -> postLicence(request, "DriverImgUrl", true));
        server.route("api/DriverApi/PostUpdate", request -> postLicence(request, "DriverImgUrl", false));
        server.route("api/AccountApi/PostBandingDriverLicenceData", request -> postLicence(request, "DriverLicenceImg", true));
        server.route("api/AccountApi/PostUpdateDriverLicenceData", request -> postLicence(request, "DriverLicenceImg", false));
        server.route("api/DriverApi/GetResultAudit", request -> review(part(request, "DriverLicence"), DRIVER_REVIEW, "Data", request));
        server.route("api/AccountApi/GetDriverLicenceApproval", request -> review(part(request, "DriverLicence"), DRIVER_REVIEW, "Data", request));
        // The examinee (v1 only).
        server.route("api/AccountApi/PostBandingExamineeData", request -> postExaminee(request, true));
        server.route("api/AccountApi/PostUpdateExamineeData", request -> postExaminee(request, false));
        server.route("api/AccountApi/GetExamineeApproval", request -> {
            JSONObject examinee = part(request, "Examinee");
            if (examinee == null) return missing(request, "没有增驾信息");
            JSONObject notes = notes(examinee), data = new JSONObject().put("ExamineeApprovalId", 1).put("Version", examinee.optInt("Version", 1))
                    .put("Note", notes.optString("Note"));
            for (String f : new String[] {"DriverType1", "UpgrateDriverType", "ApplicationFormPic", "ProvenSkillsStartDate", "DrivingSchool"})
                data.put("Is" + f + "Approved", !notes.has(f)).put(f + "Note", notes.optString(f));
            return Response.json(ok().put("ExamineeApproval", data));
        });
        // The vehicles.
        server.route("api/VehicleApi/GetVehicles", request -> {
            JSONObject user = user(request);
            JSONArray vehicles = user == null ? new JSONArray() : user.optJSONArray("ApiVehicleVms");
            if (vehicles == null || vehicles.length() == 0) return fail(user == null ? "用户不存在" : "您还没有绑定机动车");
            JSONArray states = new JSONArray(), infos = new JSONArray();
            for (int i = 0; i < vehicles.length(); i++) {
                JSONObject v = vehicles.getJSONObject(i);
                states.put(new JSONObject().put("PlateNumber", v.optString("PlateNumber")).put("BindingStateId", v.optInt("BindingStateId")));
                JSONObject info = new JSONObject().put("NoPlateTypeId", Integer.parseInt(v.optString("PlateType", "0")))
                        .put("VehicleUsageTypeId", "运营".equals(v.optString("UseNature")) ? 2 : 1).put("Version", v.optInt("Version", 1))
                        .put("BindingStateId", v.optInt("BindingStateId"));
                for (String f : new String[] {"PlateNumber", "VehicleModel", "Vin", "EngineId", "RegoDate", "VehicleLicenseImgUrl", "VehicleLicenseBackupImgUrl"})
                    info.put(f, v.optString(f));
                infos.put(info);
            }
            return Response.json(ok().put("StateData", states).put("InfoData", infos));
        });
        server.route("api/VehicleApi/GetVehicleCount", request -> {
            JSONObject user = user(request);
            if (user == null) return fail("用户不存在");
            JSONArray vehicles = user.optJSONArray("ApiVehicleVms");
            return Response.json(ok().put("BindingCount", vehicles == null ? 0 : vehicles.length()).put("SystemCount", vehicleLimit()));
        });
        server.route("api/VehicleApi/PostVehicle", request -> postVehicle(request, "VehicleLicenseImgUrl", "VehicleLicenseBackupImgUrl", true));
        server.route("api/VehicleApi/PostUpdate", request -> postVehicle(request, "VehicleLicenseImgUrl", "VehicleLicenseBackupImgUrl", false));
        server.route("api/AccountApi/PostBandingVehicleData", request -> postVehicle(request, "Vehicle2Img", "Vehicle3And4Img", true));
        server.route("api/AccountApi/PostUpdateVehicleData", request -> postVehicle(request, "Vehicle2Img", "Vehicle3And4Img", false));
        server.route("api/VehicleApi/GetResultAudit", request -> review(vehicle(user(request), request.param("plateNumber")), VEHICLE_REVIEW, "Data", request));
        // v1 asks without a plate: the account's first vehicle sent back.
        server.route("api/AccountApi/GetVehicleApproval", request -> review(request.param("plateNumber") != null
                ? vehicle(user(request), request.param("plateNumber")) : rejectedVehicle(user(request)), VEHICLE_REVIEW, "Data", request));
        // The police's live records of a licence and a vehicle (data/police.json), as of the asking.
        server.route("api/PublicSecurityInfoApi/GetDriverLicenceInfo", request -> {
            JSONObject record = state.find("police", "DriverLicenceNumber", request.param("driverLicenceNumber"));
            if (record == null) return fail("没有该驾驶证的信息");
            return Response.json(ok().put("DriverLicenceInfo", new JSONObject(record.toString()).put("LastSearchDate", today())));
        });
        server.route("api/PublicSecurityInfoApi/GetVehicleInfo", request -> {
            JSONObject record = state.find("police", "PlateNumber", request.param("plateNumber"));
            if (record == null) return fail("没有该机动车的信息");
            return Response.json(ok().put("VehicleInfo", new JSONObject(record.toString()).put("LastSearchDate", today())));
        });
    }

    // ---- the office's side, for runs and tests (plain text in and out, since the app's sandbox has its own org.json) ----

    /** The office's review: merges these fields (BindingStateId, ReviewNotes…) into a part of the account (a plate names a vehicle); null drops the part. */
    public static void review(State state, String account, String part, String fields) throws Exception {
        synchronized (state) {
            JSONObject user = state.find("users", "Account", account);
            if (fields == null) {
                user.put(part, JSONObject.NULL);
                return;
            }
            JSONObject add = new JSONObject(fields);
            JSONObject record = user.optJSONObject(part) != null ? user.optJSONObject(part) : vehicle(user, part);
            if (record == null) user.put(part, record = new JSONObject());
            for (Iterator<String> keys = add.keys(); keys.hasNext(); ) {
                String key = keys.next();
                record.put(key, add.get(key));
            }
        }
    }

    /** The account's record as the server holds it. */
    public static String account(State state, String account) {
        return String.valueOf(state.find("users", "Account", account));
    }

    /** All accounts, to be put back with restore after a run changed them. */
    public static String accounts(State state) { synchronized (state) { return state.records.get("users").toString(); } }

    public static void restore(State state, String accounts) throws Exception {
        synchronized (state) { state.records.put("users", new JSONArray(accounts)); }
    }

    // ---- submissions ----

    private Response postPerson(Request request, String front, String back, String hold) throws Exception {
        JSONObject user = user(request);
        if (user == null) return fail("用户不存在");
        Map<String, Object> form = multipart(request);
        JSONObject person = user.optJSONObject("ApiRegisterPerUserVm");
        boolean first = person == null || person.optInt("BindingStateId") == 0;
        if (person != null && (person.optInt("BindingStateId") == 1 || person.optInt("BindingStateId") == 3)) return fail("实名认证信息已提交");
        if (first && !(form.get(front) instanceof byte[] && form.get(back) instanceof byte[] && form.get(hold) instanceof byte[]))
            return fail("请上传身份证正反面及手持身份证照片");
        if (person == null) user.put("ApiRegisterPerUserVm", person = new JSONObject().put("UserName", user.optString("Account")));
        copy(form, person, "NameOnId", "PapersTypeId", "ProvinceName", "CityName", "Address", "LinkmanName", "Relation", "Email", "NationalId", "Mobile");
        if (form.get("PapersNumber") instanceof String) person.put("NationalId", form.get("PapersNumber"));
        if (form.get("LinkmanTelephone") instanceof String) person.put("Telephone", form.get("LinkmanTelephone"));
        if (form.get("BloodTypeName") instanceof String) person.put("BloodType", form.get("BloodTypeName"));
        picture(user, form, front, person, "PapersFrontImgUrl");
        picture(user, form, back, person, "PapersBackImgUrl");
        picture(user, form, hold, person, "HoldPapersImgUrl");
        submitted(person);
        return Response.json(ok().put("PapersFrontImgUrl", person.optString("PapersFrontImgUrl"))
                .put("PapersBackImgUrl", person.optString("PapersBackImgUrl")).put("HoldPapersImgUrl", person.optString("HoldPapersImgUrl")));
    }

    private Response postLicence(Request request, String image, boolean first) throws Exception {
        JSONObject user = user(request);
        if (user == null) return fail("用户不存在");
        Map<String, Object> form = multipart(request);
        JSONObject licence = user.optJSONObject("DriverLicence");
        if (first && licence != null && licence.optInt("BindingStateId") != 0) return fail("该账号已绑定驾驶证");
        if (!first && (licence == null || licence.optInt("BindingStateId") != 2)) return fail("驾驶证信息不在退回状态");
        if (first && !(form.get(image) instanceof byte[])) return fail("请上传驾驶证照片");
        if (licence == null) user.put("DriverLicence", licence = new JSONObject());
        copy(form, licence, "Number", "DocId", "ValidDate", "ValidDateOver", "TypeId1", "TypeId2", "TypeId3", "TypeId4");
        if (form.get("TypeId") instanceof String) licence.put("TypeId1", form.get("TypeId"));
        picture(user, form, image, licence, "DriverImgUrl");
        submitted(licence);
        return Response.json(ok().put("DriverImgUrl", licence.optString("DriverImgUrl")));
    }

    private Response postVehicle(Request request, String image12, String image34, boolean first) throws Exception {
        JSONObject user = user(request);
        if (user == null) return fail("用户不存在");
        Map<String, Object> form = multipart(request);
        JSONArray vehicles = user.optJSONArray("ApiVehicleVms");
        if (vehicles == null) user.put("ApiVehicleVms", vehicles = new JSONArray());
        String plate = request.param("plateNumber") != null ? request.param("plateNumber") : (String) form.get("PlateNumber");
        JSONObject vehicle = vehicle(user, plate);
        if (first) {
            if (vehicle != null) return fail("该机动车已绑定");
            if (vehicles.length() >= vehicleLimit()) return fail("已达到可绑定数量");
            if (!(form.get(image12) instanceof byte[] && form.get(image34) instanceof byte[])) return fail("请上传行驶证正副本照片");
            vehicles.put(vehicle = new JSONObject().put("PlateNumber", plate));
        } else if (vehicle == null || vehicle.optInt("BindingStateId") != 2) {
            return fail("机动车信息不在退回状态");
        }
        copy(form, vehicle, "PlateNumber", "Vin", "RegoDate", "EngineId", "VehicleModel", "InspectionValidDate");
        if (form.get("NoPlateTypeId") instanceof String) vehicle.put("PlateType", String.format("%02d", Integer.parseInt((String) form.get("NoPlateTypeId"))));
        if (form.get("VehicleUsageTypeId") instanceof String) vehicle.put("UseNature", "2".equals(form.get("VehicleUsageTypeId")) ? "运营" : "非运营");
        picture(user, form, image12, vehicle, "VehicleLicenseImgUrl");
        picture(user, form, image34, vehicle, "VehicleLicenseBackupImgUrl");
        vehicle.put("Version", vehicle.optInt("Version", 0) + 1);
        submitted(vehicle);
        return Response.json(ok().put("VehicleLicenseImgUrl", vehicle.optString("VehicleLicenseImgUrl"))
                .put("VehicleLicenseBackupImgUrl", vehicle.optString("VehicleLicenseBackupImgUrl")));
    }

    private Response postExaminee(Request request, boolean first) throws Exception {
        JSONObject user = user(request);
        if (user == null) return fail("用户不存在");
        Map<String, Object> form = multipart(request);
        JSONObject examinee = user.optJSONObject("Examinee");
        if (first && examinee != null && examinee.optInt("BindingStateId") != 0) return fail("该账号已提交增驾信息");
        if (!first && (examinee == null || examinee.optInt("BindingStateId") != 2)) return fail("增驾信息不在退回状态");
        if (first && !(form.get("ExamineeImg") instanceof byte[])) return fail("请上传申请表照片");
        if (examinee == null) user.put("Examinee", examinee = new JSONObject());
        for (Map.Entry<String, Object> e : form.entrySet()) if (e.getValue() instanceof String) examinee.put(e.getKey(), e.getValue());
        picture(user, form, "ExamineeImg", examinee, "ExamineeImgUrl");
        examinee.put("Version", examinee.optInt("Version", 0) + 1);
        submitted(examinee);
        return Response.json(ok().put("ExamineeImgUrl", examinee.optString("ExamineeImgUrl")));
    }

    /** A submission puts the record in review and clears the office's earlier notes. */
    private static void submitted(JSONObject record) throws Exception {
        record.put("BindingStateId", 1);
        record.remove("ReviewNotes");
    }

    private static void copy(Map<String, Object> form, JSONObject record, String... fields) throws Exception {
        for (String f : fields) if (form.get(f) instanceof String) record.put(f, form.get(f));
    }

    /** Keeps an uploaded picture and points the record's field at where it is served. */
    private void picture(JSONObject user, Map<String, Object> form, String part, JSONObject record, String field) throws Exception {
        if (!(form.get(part) instanceof byte[])) return;
        byte[] bytes = (byte[]) form.get(part);
        String path;
        synchronized (this) { path = "StaticContent/User/Upload/" + user.optString("Account") + "_" + part + "_" + (++uploads) + ".jpg"; }
        server.route(path, r -> new Response(200, "image/jpeg", bytes));
        record.put(field, path);
    }

    // ---- reviews ----

    private Response review(JSONObject record, String[] fields, String key, Request request) throws Exception {
        return record == null ? missing(request, "没有待审核的信息") : approval(record, fields, key);
    }

    /** The office's review of a record: IsF (passed) and FNote for each field, and the overall Note. */
    private static Response approval(JSONObject record, String[] fields, String key) throws Exception {
        JSONObject notes = notes(record), data = new JSONObject().put("Note", notes.optString("Note"));
        for (String f : fields) data.put("Is" + f, !notes.has(f)).put(f + "Note", notes.optString(f));
        return Response.json(ok().put(key, data));
    }

    private static JSONObject notes(JSONObject record) {
        JSONObject notes = record.optJSONObject("ReviewNotes");
        return notes == null ? new JSONObject() : notes;
    }

    private Response missing(Request request, String message) throws Exception {
        return fail(user(request) == null ? "用户不存在" : message);
    }

    // ---- the records ----

    private JSONObject user(Request request) { return state.find("users", "Account", request.param("userName")); }

    private JSONObject part(Request request, String name) {
        JSONObject user = user(request);
        return user == null ? null : user.optJSONObject(name);
    }

    static JSONObject vehicle(JSONObject user, String plate) throws Exception {
        JSONArray vehicles = user == null ? null : user.optJSONArray("ApiVehicleVms");
        for (int i = 0; vehicles != null && i < vehicles.length(); i++)
            if (vehicles.getJSONObject(i).optString("PlateNumber").equals(plate)) return vehicles.getJSONObject(i);
        return null;
    }

    private static JSONObject rejectedVehicle(JSONObject user) throws Exception {
        JSONArray vehicles = user == null ? null : user.optJSONArray("ApiVehicleVms");
        for (int i = 0; vehicles != null && i < vehicles.length(); i++)
            if (vehicles.getJSONObject(i).optInt("BindingStateId") == 2) return vehicles.getJSONObject(i);
        return null;
    }

    private int vehicleLimit() { return Integer.parseInt(state.table("binding").getOrDefault("VehicleLimit", "3")); }

    private static String today() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static JSONObject ok() throws Exception { return new JSONObject().put("IsSuccess", 1).put("Message", ""); }

    private static Response fail(String message) throws Exception {
        return Response.json(new JSONObject().put("IsSuccess", 0).put("Message", message).put("ErrorCode", "0201"));
    }

    /** The parts of a multipart/form-data body: text parts as strings, file parts as bytes. */
    static Map<String, Object> multipart(Request request) {
        Map<String, Object> parts = new LinkedHashMap<>();
        String type = request.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] body = request.body, delimiter = ("--" + type.substring(at + 9).replaceAll("[\";].*$", "").replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        for (int start = indexOf(body, delimiter, 0); start >= 0; ) {
            int headersStart = start + delimiter.length + 2, next = indexOf(body, delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, Math.max(0, headersEnd - headersStart), StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (headersEnd > 0 && name.find())
                parts.put(name.group(1), headers.contains("filename=") ? content : new String(content, StandardCharsets.UTF_8));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
