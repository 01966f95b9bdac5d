/*
 * Stand-in for the ELK tracking backend (com.ef.efekta.tracklayer.sdks.elk.WebService): it keeps every event
 * and every app-data record it is sent, in order, in the server's store ("tracking.events", "tracking.data").
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TrackingRoutes implements BackendServer.Routes {

    /** POST .../ec-smartenglish/{trackingId}/mobile-traffic/track */
    public static final String EVENT_PATH = "/0/telemetry/v1/telemetry/ec-smartenglish/";
    /** POST .../ec-mobile/{userId}/sys-log/{eventName} */
    public static final String DATA_PATH = "/0/telemetry-syslog/v1/telemetry/ec-mobile/";

    @Override
    public void register(BackendServer server) {
        List<Map<String, String>> events = new ArrayList<>();
        List<Map<String, String>> data = new ArrayList<>();
        server.store.put("tracking.events", events);
        server.store.put("tracking.data", data);
        server.route("POST", EVENT_PATH, request -> keep(events, request, EVENT_PATH, "trackingId", "/mobile-traffic/track"));
        server.route("POST", DATA_PATH, request -> keep(data, request, DATA_PATH, "userId", "/sys-log/"));
    }

    private static BackendServer.Response keep(List<Map<String, String>> into, BackendServer.Request request,
                                               String prefix, String idName, String marker) {
        String rest = request.path.substring(prefix.length());
        int at = rest.indexOf(marker);
        if (at <= 0) {
            return BackendServer.Response.json(404, "{\"error\":\"no such endpoint\"}");
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put(idName, rest.substring(0, at));
        String after = rest.substring(at + marker.length());
        if (!after.isEmpty()) {
            record.put("eventName", after);
        }
        record.put("body", request.bodyString());
        synchronized (into) {
            into.add(record);
        }
        return BackendServer.Response.json("{}");
    }
}
