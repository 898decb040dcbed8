// Part of the stand-in backend (see ReplacementServer): the endpoints the app calls, each answer computed from the
// request and the State, in the wire formats the app's parsers read (Json2Bean, JsonAnalytical).
package stubserver;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import stubserver.ReplacementServer.Response;

class Backend {
    private final ReplacementServer server;
    private final State state;

    Backend(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        new HomeApi(server).register();
        new AccountApi(server).register();
        new BindingApi(server).register();
        new GuideApi(server).register();
        new BookingApi(server).register();
        new InspectionApi(server).register();
        new BusinessApi(server).register();
        new QueryApi(server).register();
        // The configuration, under the two addresses the app asks (prod at start, test when Home retries).
        server.route("api/ServiceConfigApi/GetServiceConfigByType", request -> {
            JSONArray data = new JSONArray();
            for (Map.Entry<String, String> e : state.table("config").entrySet())
                data.put(new JSONObject().put("Key", e.getKey()).put("Url", e.getValue()));
            return Response.json(new JSONObject().put("IsSuccess", 1).put("Message", "").put("Data", data));
        });
        server.route("Api/VersionApi/GetNewVersionInfo", request -> {
            Map<String, String> v = state.table("version");
            return Response.json(new JSONObject().put("VersionNumber", v.get("VersionNumber")).put("Description", v.get("Description")));
        });
        server.route("api/AdvertisingApi/GetLastAdvertising", request -> {
            Map<String, String> ad = state.table("advertising");
            return Response.json(new JSONObject().put("IsSuccess", 1).put("Message", "").put("Data", new JSONObject()
                    .put("FileName", ad.get("FileName")).put("Url", ad.get("Url")).put("AppIsPlay", Boolean.parseBoolean(ad.get("AppIsPlay")))));
        });
        // The whole record of an account: person, driving licence, examinee and vehicles, with their picture paths.
        server.route("api/AccountApi/DeepFetchUser", request -> {
            JSONObject user = state.find("users", "Account", request.param("userName"));
            if (user == null) return Response.json(new JSONObject().put("IsSuccess", 0).put("Message", "用户不存在").put("ErrorCode", "0101"));
            JSONObject reply = new JSONObject().put("IsSuccess", 1).put("Message", "");
            for (String part : new String[] {"ApiRegisterPerUserVm", "DriverLicence", "Examinee", "ApiVehicleVms"})
                reply.put(part, user.opt(part) == null ? JSONObject.NULL : user.opt(part));
            return Response.json(reply);
        });
        // Any other path: a file below data/files, if there is one.
        server.route("*", request -> {
            File file = new File(state.files, request.path).getCanonicalFile();
            if (!file.getPath().startsWith(state.files.getCanonicalPath()) || !file.isFile())
                return Response.text(404, "text/plain", "no such page");
            String name = file.getName();
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                    : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            return new Response(200, type, Files.readAllBytes(file.toPath()));
        });
    }
}
