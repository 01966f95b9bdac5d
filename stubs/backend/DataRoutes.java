/*
 * Stand-in for the school services that SchoolRoutes only acknowledges and the data layer reads: the unit
 * move-on coupons, the certificate list and the level-zero home page. Their answers come from the school
 * state SchoolRoutes keeps (sessions, enrollments, module scores) and from the coupons marked as shown, kept in the
 * server's store under "shownCoupons".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DataRoutes implements BackendServer.Routes {

    @Override
    public void register(BackendServer server) {
        // memberId -> "levelNo/unitNo" of the unit move-ons whose coupons were shown
        Map<Integer, Set<String>> shownCoupons = new ConcurrentHashMap<>();
        server.store.put("shownCoupons", shownCoupons);
        String path = SchoolRoutes.SERVICE_PATH;
        server.route("POST", path + "ec_unitmoveoncoupons", request -> withMember(server, request,
                (school, memberId, sub) -> coupons(school, memberId, sub, shownCoupons)));
        server.route("POST", path + "ec_setunitmoveoncouponshown", request -> withMember(server, request,
                (school, memberId, sub) -> couponsShown(memberId, sub, shownCoupons)));
        server.route("POST", path + "ec_certificatelist", request -> withMember(server, request, DataRoutes::certificates));
        server.route("POST", path + "ec_level0homepage", request -> withMember(server, request, DataRoutes::levelZeroHomePage));
    }

    private interface MemberService {
        JsonObject answer(SchoolRoutes.School school, int memberId, JsonObject request);
    }

    private static BackendServer.Response withMember(BackendServer server, BackendServer.Request request,
                                                     MemberService service) {
        SchoolRoutes.School school = (SchoolRoutes.School) server.store.get("school");
        JsonObject sub = JsonParser.parseString(request.bodyString()).getAsJsonObject().getAsJsonObject("serviceRequest");
        Integer memberId = sub.has("token") && !sub.get("token").isJsonNull()
                ? school.sessions.get(sub.get("token").getAsString()) : null;
        if (memberId == null) {
            return BackendServer.Response.json(403, "{\"error\":\"invalid token\"}");
        }
        JsonObject response = service.answer(school, memberId, sub);
        response.addProperty("errorCode", 0);
        JsonObject envelope = new JsonObject();
        envelope.add("serviceResponse", response);
        return BackendServer.Response.json(envelope.toString());
    }

    /** A finished unit (every module scored) earns one group-class coupon until it is marked shown. */
    private static JsonObject coupons(SchoolRoutes.School school, int memberId, JsonObject sub,
                                      Map<Integer, Set<String>> shownCoupons) {
        int levelNo = sub.get("levelNo").getAsInt();
        int unitNo = sub.get("unitNo").getAsInt();
        JsonArray coupons = new JsonArray();
        JsonObject unit = unit(school, levelNo, unitNo);
        if (unit != null && scoredShare(school, memberId, unit) == 100
                && !shownCoupons.getOrDefault(memberId, Set.of()).contains(levelNo + "/" + unitNo)) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("count", 1);
            coupon.addProperty("displayName", "Group class");
            coupon.addProperty("displayOrder", 1);
            coupons.add(coupon);
        }
        JsonObject response = new JsonObject();
        response.add("couponsV2", coupons);
        return response;
    }

    private static JsonObject couponsShown(int memberId, JsonObject sub, Map<Integer, Set<String>> shownCoupons) {
        shownCoupons.computeIfAbsent(memberId, id -> ConcurrentHashMap.newKeySet())
                .add(sub.get("levelNo").getAsInt() + "/" + sub.get("unitNo").getAsInt());
        return new JsonObject();
    }

    /** One level certificate per course level, acquired once every module of the level has a score. */
    private static JsonObject certificates(SchoolRoutes.School school, int memberId, JsonObject sub) {
        JsonArray certificates = new JsonArray();
        for (JsonElement level : school.levels) {
            JsonObject certificate = new JsonObject();
            certificate.addProperty("levelName", level.getAsJsonObject().get("title").getAsString());
            certificate.addProperty("isStage", false);
            certificate.addProperty("acquired", scoredShare(school, memberId, level.getAsJsonObject()) == 100);
            certificates.add(certificate);
        }
        JsonObject stage = new JsonObject();
        stage.addProperty("stageName", "General English");
        stage.add("certificates", certificates);
        JsonArray stages = new JsonArray();
        stages.add(stage);
        JsonObject response = new JsonObject();
        response.add("certificates", stages);
        return response;
    }

    /** The enrolled level's units with the share of their modules that have a score. */
    private static JsonObject levelZeroHomePage(SchoolRoutes.School school, int memberId, JsonObject sub) {
        int[] enrollment = school.enrollments.get(memberId);
        JsonObject level = school.levels.get(0).getAsJsonObject();
        for (JsonElement candidate : school.levels) {
            if (enrollment != null && candidate.getAsJsonObject().get("levelId").getAsInt() == enrollment[1]) {
                level = candidate.getAsJsonObject();
            }
        }
        JsonArray unitProgresses = new JsonArray();
        int unitNo = 1;
        for (JsonElement unit : level.getAsJsonArray("units")) {
            JsonObject progress = new JsonObject();
            progress.addProperty("unitId", unit.getAsJsonObject().get("unitId").getAsInt());
            progress.addProperty("unitNo", unitNo++);
            progress.addProperty("unitName", unit.getAsJsonObject().get("title").getAsString());
            progress.addProperty("progressPercentage", scoredShare(school, memberId, unit.getAsJsonObject()));
            unitProgresses.add(progress);
        }
        JsonObject response = new JsonObject();
        response.addProperty("title", level.get("title").getAsString());
        response.addProperty("completedProgressPercentage", scoredShare(school, memberId, level));
        response.addProperty("totalPassedModules", scoredModules(school, memberId, level)[0]);
        response.add("unitProgresses", unitProgresses);
        response.add("recommendations", new JsonArray());
        return response;
    }

    private static JsonObject unit(SchoolRoutes.School school, int levelNo, int unitNo) {
        if (levelNo < 1 || levelNo > school.levels.size()) {
            return null;
        }
        JsonArray units = school.levels.get(levelNo - 1).getAsJsonObject().getAsJsonArray("units");
        return unitNo < 1 || unitNo > units.size() ? null : units.get(unitNo - 1).getAsJsonObject();
    }

    /** Share (0..100) of the node's modules that have a score. */
    private static int scoredShare(SchoolRoutes.School school, int memberId, JsonObject node) {
        int[] counts = scoredModules(school, memberId, node);
        return counts[1] == 0 ? 0 : counts[0] * 100 / counts[1];
    }

    /** {scored, all} modules under the node (a level, unit or lesson). */
    private static int[] scoredModules(SchoolRoutes.School school, int memberId, JsonObject node) {
        Map<Integer, Integer> scores = school.progress.getOrDefault(memberId, Map.of());
        int[] counts = new int[2];
        if (node.has("moduleId")) {
            counts[0] = scores.containsKey(node.get("moduleId").getAsInt()) ? 1 : 0;
            counts[1] = 1;
            return counts;
        }
        for (String children : new String[]{"units", "lessons", "modules"}) {
            if (node.has(children)) {
                for (JsonElement child : node.getAsJsonArray(children)) {
                    int[] childCounts = scoredModules(school, memberId, child.getAsJsonObject());
                    counts[0] += childCounts[0];
                    counts[1] += childCounts[1];
                }
            }
        }
        return counts;
    }
}
