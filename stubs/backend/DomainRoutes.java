/*
 * Stand-in for the school services that SchoolRoutes only acknowledges and the domain layer's jobs read: the
 * Umbraco content by key (the study-plan badge list the course screen loads) and the study-plan rankings with
 * their likes. Rankings come from the school state SchoolRoutes keeps (accounts, check-ins, module scores); likes
 * and stored content are kept in the server's store under "rankingLikes" and "umbraco".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DomainRoutes implements BackendServer.Routes {
    /** The Umbraco key of the study-plan badge list. */
    public static final String BADGES_KEY = "EnglishCenters_StudyPlan_StudyPlanBadges";
    private static final int DAILY_CHECKING_IN = 1;

    @Override
    public void register(BackendServer server) {
        Map<String, String> umbraco = new ConcurrentHashMap<>();
        umbraco.put(BADGES_KEY, "{\"AllBadges\":[{\"Type\":1,\"Name\":\"checkin\",\"Title\":\"Check-in\","
                + "\"NumberUnit\":\"days\",\"Badges\":[{\"BadgeLevel\":1,\"BadgeName\":\"Bronze\","
                + "\"BadgeIcon\":\"/badges/checkin-1.png\",\"DisabledBadgeIcon\":\"/badges/checkin-0.png\"}]}]}");
        server.store.put("umbraco", umbraco);
        // memberId -> members liked
        Map<Integer, Set<Long>> likes = new ConcurrentHashMap<>();
        server.store.put("rankingLikes", likes);
        String path = SchoolRoutes.SERVICE_PATH;
        server.route("POST", path + "umbraco", request -> answer(server, request, (school, memberId, sub) -> {
            JsonObject response = new JsonObject();
            String key = sub.has("umbracoKey") ? sub.get("umbracoKey").getAsString() : "";
            response.addProperty("content", umbraco.getOrDefault(key, ""));
            response.addProperty("cacheServer", "http://" + request.header("Host"));
            return response;
        }));
        server.route("POST", path + "ec_studyplanrankinglist", request -> answer(server, request,
                (school, memberId, sub) -> rankings(school, memberId, sub, likes)));
        server.route("POST", path + "ec_studyplantaplike", request -> answer(server, request, (school, memberId, sub) -> {
            Set<Long> liked = likes.computeIfAbsent(memberId, id -> ConcurrentHashMap.newKeySet());
            JsonObject response = new JsonObject();
            response.addProperty("isSuccess", liked.add(sub.get("memberId").getAsLong()));
            return response;
        }));
    }

    private interface MemberService {
        JsonObject answer(SchoolRoutes.School school, int memberId, JsonObject request);
    }

    private static BackendServer.Response answer(BackendServer server, BackendServer.Request request,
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

    /** Every account ranked by check-in days or by modules scored, most first, one page of recordNumber. */
    private static JsonObject rankings(SchoolRoutes.School school, int memberId, JsonObject sub,
                                       Map<Integer, Set<Long>> likes) {
        boolean checkIns = sub.get("rankingType").getAsInt() == DAILY_CHECKING_IN;
        List<String[]> accounts = new ArrayList<>();
        for (Map.Entry<String, String[]> account : school.accounts.entrySet()) {
            int id = Integer.parseInt(account.getValue()[1]);
            int number = checkIns ? school.checkIns.getOrDefault(id, Set.of()).size()
                    : school.progress.getOrDefault(id, Map.of()).size();
            accounts.add(new String[]{account.getKey(), String.valueOf(id), String.valueOf(number)});
        }
        accounts.sort((a, b) -> Integer.parseInt(b[2]) - Integer.parseInt(a[2]));
        int pageSize = Math.max(1, sub.get("recordNumber").getAsInt());
        int first = (Math.max(1, sub.get("pageNumber").getAsInt()) - 1) * pageSize;
        JsonArray list = new JsonArray();
        JsonObject user = null;
        for (int i = 0; i < accounts.size(); i++) {
            String[] account = accounts.get(i);
            long id = Long.parseLong(account[1]);
            int likesNum = 0;
            for (Set<Long> liked : likes.values()) {
                likesNum += liked.contains(id) ? 1 : 0;
            }
            if (id == memberId) {
                user = new JsonObject();
                user.addProperty("rank", i + 1);
                user.addProperty("daysOrModulesNum", Integer.parseInt(account[2]));
                user.addProperty("likesNum", likesNum);
            }
            if (i >= first && i < first + pageSize) {
                JsonObject entry = new JsonObject();
                entry.addProperty("orderNo", i + 1);
                entry.addProperty("memberId", id);
                entry.addProperty("name", account[0]);
                entry.addProperty("firstName", account[0]);
                entry.addProperty("daysOrModulesNum", Integer.parseInt(account[2]));
                entry.addProperty("likesNum", likesNum);
                entry.addProperty("isLiked", likes.getOrDefault(memberId, Set.of()).contains(id));
                entry.addProperty("isDefaultImg", true);
                entry.addProperty("portraitUrl", "");
                list.add(entry);
            }
        }
        JsonObject response = new JsonObject();
        response.add("rankingList", list);
        if (user != null && sub.has("containUserInfo") && sub.get("containUserInfo").getAsBoolean()) {
            response.add("userRankingInfo", user);
        }
        return response;
    }
}
