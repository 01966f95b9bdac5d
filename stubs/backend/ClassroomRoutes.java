/*
 * Stand-in for the virtual classroom's hosts (com.ef.evc.classroom): the web container CDN (version.json and the
 * container zip beside it, also under the classroom's clientversion path), the classroom bootstrap that the
 * container page reads, the classroom log endpoint and the etown tracking posts. State in the server's store:
 * "classroom.version" (the current container version, "1.0.0" at start), "classroom.classes" (attendance token ->
 * class, see addClass), "classroom.logs" and "classroom.tracking" (what was posted, in order). The participant is
 * the class's member, named by the classroom module's account of that member (Evc2015Routes).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ClassroomRoutes implements BackendServer.Routes {

    /** The web container bundle on the resource CDN. */
    public static final String BUNDLE_PATH = "/_shared/evc15-fe-android-bundle/";
    /** The classroom API (EVC domain): clientversion, bootstrap, log. */
    public static final String API_PATH = "/evc15/meeting/api/";
    public static final String TRACKING_PATH = "/school/evclog/tracking/";

    /** A booked class: its time window and the RTC channel the page joins. */
    public static final class ClassInfo {
        public final String classId;
        public final String memberId;
        public final long startMillis;
        public final long endMillis;

        public ClassInfo(String classId, String memberId, long startMillis, long endMillis) {
            this.classId = classId;
            this.memberId = memberId;
            this.startMillis = startMillis;
            this.endMillis = endMillis;
        }
    }

    @Override
    public void register(BackendServer server) {
        server.store.put("classroom.version", "1.0.0");
        server.store.put("classroom.classes", new ConcurrentHashMap<String, ClassInfo>());
        server.store.put("classroom.logs", new ArrayList<String>());
        server.store.put("classroom.tracking", new ArrayList<Map<String, String>>());
        server.route("GET", BUNDLE_PATH, request -> container(server, request, BUNDLE_PATH, "version.json"));
        server.route("GET", API_PATH, request -> request.path.equals(API_PATH + "bootstrap")
                ? bootstrap(server, request) : container(server, request, API_PATH, "clientversion"));
        server.route("POST", API_PATH + "log", request -> keep(server, "classroom.logs", request.bodyString()));
        server.route("POST", TRACKING_PATH, request -> {
            Map<String, String> record = form(request.bodyString());
            record.put("endpoint", request.path.substring(TRACKING_PATH.length()));
            return keep(server, "classroom.tracking", record);
        });
    }

    /** Books a class for the attendance token. */
    @SuppressWarnings("unchecked")
    public static void addClass(BackendServer server, String attendanceToken, ClassInfo info) {
        ((Map<String, ClassInfo>) server.store.get("classroom.classes")).put(attendanceToken, info);
    }

    /** version.json (for the android platform only) or the zip of the current version. */
    private static BackendServer.Response container(BackendServer server, BackendServer.Request request,
                                                    String prefix, String versionName) throws IOException {
        String name = request.path.substring(prefix.length());
        String version = (String) server.store.get("classroom.version");
        if (name.equals(versionName)) {
            if (!"android".equals(request.query.get("platform"))) {
                return BackendServer.Response.json(400, "{\"error\":\"platform is required\"}");
            }
            return BackendServer.Response.json("{\"Version\":\"" + version + "\"}");
        }
        if (name.equals(version + ".zip")) {
            return BackendServer.Response.bytes("application/zip", containerZip(version));
        }
        return BackendServer.Response.json(404, "{\"error\":\"no such file\"}");
    }

    /**
     * The container: one index.html that reads the classroom bootstrap and reports to the app through
     * AndroidJsInterface.trigger, as the real container does.
     */
    private static byte[] containerZip(String version) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta name=\"version\" content=\"" + version + "\"></head><body>\n"
                + "<script>\n"
                + "var q = new URLSearchParams(location.search);\n"
                + "function send(e, d) { AndroidJsInterface.trigger(e, JSON.stringify({eventId: e, data: d})); }\n"
                + "fetch(q.get('bootstrap_url') + '?token=' + q.get('token')).then(r => r.json()).then(b => {\n"
                + "  send('jsReady', {});\n"
                + "  if (b.status !== 'ok') { send('showNotification', {id: b.status, spec: b.notification}); return; }\n"
                + "  send('setupRTCProvider', b.rtc);\n"
                + "  send('setParticipants', {participants: b.participants, videoParticipationMode: 'normal'});\n"
                + "  send('userJoined', {});\n"
                + "});\n"
                + "</script></body></html>\n";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(html.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * The class of the attendance token: "notStarted" or "expired" (with the notification the page shows) outside
     * its time window, else "ok" with the agora channel of the class and its participants.
     */
    @SuppressWarnings("unchecked")
    private static BackendServer.Response bootstrap(BackendServer server, BackendServer.Request request) {
        String token = request.query.get("token");
        ClassInfo info = token == null ? null : ((Map<String, ClassInfo>) server.store.get("classroom.classes")).get(token);
        if (info == null) {
            return BackendServer.Response.json(404, "{\"status\":\"notFound\"}");
        }
        long now = System.currentTimeMillis();
        if (now < info.startMillis || now > info.endMillis) {
            boolean early = now < info.startMillis;
            String message = early ? "Your class has not started yet. Please come back at the start time."
                    : "This class has ended.";
            return BackendServer.Response.json("{\"status\":\"" + (early ? "notStarted" : "expired") + "\","
                    + "\"notification\":{\"message\":\"" + message + "\",\"level\":1,\"block\":true,"
                    + "\"dismissible\":false,\"exclusive\":true,"
                    + "\"actions\":[{\"code\":\"EXIT_APP\",\"label\":\"Exit\"}],"
                    + "\"mobileActions\":[{\"code\":\"EXIT_APP\",\"label\":\"Exit\"}]}}");
        }
        return BackendServer.Response.json("{\"status\":\"ok\",\"classId\":\"" + info.classId + "\","
                + "\"rtc\":{\"provider\":\"agora\",\"userId\":\"" + info.memberId + "\","
                + "\"classroomType\":\"adults_gl_v2\",\"layout\":{\"videoAspectRatio\":1.33,\"teacherVideoAspectRatio\":1.33},"
                + "\"options\":{\"appId\":\"agora-app\",\"channel\":\"class-" + info.classId + "\",\"userId\":\""
                + info.memberId + "\",\"token\":\"" + token + "\",\"uploadWidth\":320,\"uploadHeight\":240,"
                + "\"uploadFrameRate\":15,\"uploadBitRate\":200}},"
                + "\"participants\":[{\"id\":\"" + info.memberId + "\",\"rtcId\":\"" + info.memberId + "\","
                + "\"name\":\"" + participantName(server, info.memberId) + "\",\"role\":\"participant\",\"isCurrentUser\":true}]}");
    }

    /** The name the member's account is shown by, or the member id for one who has no account. */
    private static String participantName(BackendServer server, String memberId) {
        try {
            return Evc2015Routes.displayName(Evc2015Routes.accountName(Evc2015Routes.evc2015(server), memberId));
        } catch (IllegalStateException noAccount) {
            return memberId;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> BackendServer.Response keep(BackendServer server, String key, T record) {
        List<T> list = (List<T>) server.store.get(key);
        synchronized (list) {
            list.add(record);
        }
        return BackendServer.Response.json("{}");
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
