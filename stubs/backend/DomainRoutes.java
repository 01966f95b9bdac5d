/*
 * Stand-in for the school services that SchoolRoutes only acknowledges and the domain layer's jobs read: the
 * Umbraco content by key (the study-plan badge list the course screen loads, the study plan's terms), the study-plan rankings with
 * their likes, and the level-zero (beginners') unit targets, evaluations and centre classes. Rankings come from
 * the school state SchoolRoutes keeps (accounts, check-ins, module scores); likes, stored content and the goals
 * and evaluations set are kept in the server's store under "rankingLikes", "umbraco" and "levelZeroChoices".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
    /**
     * Level-zero texts, as blurbs from 9001: the speaking target, its description, the confidence question, no class,
     * the goal's two options, the other evaluation questions and descriptions, the five steps of every evaluation.
     */
    private static final int SPEAKING = 9001;
    private static final int SPEAKING_GOAL = 9002;
    private static final int CONFIDENCE = 9003;
    private static final int NO_CLASS = 9004;
    private static final int GOAL_OPTIONS = 9005;
    private static final int EVALUATION_OPTIONS = 9012;
    private static final String[] LEVEL_ZERO_TEXTS = {"Speaking", "Say hello and introduce yourself",
            "How confident do you feel?", "No class booked", "Every day", "Twice a week",
            "How much did you learn?", "What you can now say and understand", "How sure you feel speaking English",
            "Did you reach your goal?", "How close you came to the goal you set",
            "Not at all", "A little", "Partly", "Mostly", "Completely"};
    /** The evaluation categories the app asks in turn (its submit button on the last, the goal): name and description. */
    static final Object[][] EVALUATION_CATEGORIES = {{"academic", 9007, 9008}, {"confidence", CONFIDENCE, 9009},
            {"goal", 9010, 9011}};

    @Override
    public void register(BackendServer server) {
        Map<String, String> umbraco = new ConcurrentHashMap<>();
        umbraco.put(BADGES_KEY, "{\"AllBadges\":[{\"Type\":1,\"Name\":\"checkin\",\"Title\":\"Check-in\","
                + "\"Description\":\"Check in on the days you study\",\"GotBadgeNumberDescr\":\"Checked in %d days in a row\","
                + "\"NumberUnit\":\"days\",\"Badges\":[{\"BadgeLevel\":1,\"BadgeName\":\"Bronze\","
                + "\"BadgeIcon\":\"/badges/checkin-1.png\",\"DisabledBadgeIcon\":\"/badges/checkin-0.png\"}]},"
                + "{\"Type\":2,\"Name\":\"modules\",\"Title\":\"Modules\",\"Description\":\"Finish modules\","
                + "\"GotBadgeNumberDescr\":\"Finished %d modules\",\"NumberUnit\":\"modules\",\"Badges\":[{\"BadgeLevel\":1,"
                + "\"BadgeName\":\"Bronze\",\"BadgeIcon\":\"/badges/modules-1.png\",\"DisabledBadgeIcon\":\"/badges/modules-0.png\"}]}]}");
        umbraco.put("Smart_Page_StudyPlanTerms", "<html><body><h1>Study plan terms</h1><p>Check in every day you study.</p></body></html>");
        umbraco.put("Smart_Page_StudyPlanTermsPhoenix", "<html><body><h1>Study plan terms</h1><p>Meet your weekly goal.</p></body></html>");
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
        // memberId -> unitId -> category -> option chosen (goal "speaking" or an evaluation category)
        Map<Integer, Map<Integer, Map<String, Integer>>> choices = new ConcurrentHashMap<>();
        server.store.put("levelZeroChoices", choices);
        server.route("POST", path + "ec_level0unittargets", request -> answer(server, request,
                (school, memberId, sub) -> levelZeroUnits(school, memberId, sub, choices, "unitTargets")));
        server.route("POST", path + "ec_level0evaluations", request -> answer(server, request,
                (school, memberId, sub) -> levelZeroUnits(school, memberId, sub, choices, "evaluations")));
        server.route("POST", path + "ec_level0classprogress", request -> answer(server, request,
                (school, memberId, sub) -> levelZeroUnits(school, memberId, sub, choices, "classProgress")));
        server.route("POST", path + "ec_level0setgoal", request -> answer(server, request, (school, memberId, sub) -> {
            choose(choices, memberId, sub.get("unitId").getAsInt(), "speaking", sub.get("optionId").getAsInt());
            JsonObject response = new JsonObject();
            response.addProperty("isSuccess", true);
            return response;
        }));
        server.route("POST", path + "ec_level0evaluate", request -> answer(server, request, (school, memberId, sub) -> {
            for (JsonElement evaluation : sub.getAsJsonArray("evaluations")) {
                JsonObject chosen = evaluation.getAsJsonObject();
                choose(choices, memberId, sub.get("unitId").getAsInt(), chosen.get("category").getAsString(),
                        chosen.get("optionId").getAsInt());
            }
            JsonObject response = new JsonObject();
            response.addProperty("isSuccess", true);
            return response;
        }));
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

    private static void choose(Map<Integer, Map<Integer, Map<String, Integer>>> choices, int memberId, int unitId,
                               String category, int optionId) {
        choices.computeIfAbsent(memberId, id -> new ConcurrentHashMap<>())
                .computeIfAbsent(unitId, id -> new ConcurrentHashMap<>()).put(category, optionId);
    }

    /**
     * One entry per unit asked for (the units of the enrolled level when none are named): its speaking target,
     * its evaluations (academic, confidence, goal) or its centre class, each showing what the member chose.
     */
    private static JsonObject levelZeroUnits(SchoolRoutes.School school, int memberId, JsonObject sub,
                                             Map<Integer, Map<Integer, Map<String, Integer>>> choices, String kind) {
        List<Integer> unitIds = new ArrayList<>();
        if (sub.has("unitIds") && sub.get("unitIds").isJsonArray()) {
            for (JsonElement unitId : sub.getAsJsonArray("unitIds")) {
                unitIds.add(unitId.getAsInt());
            }
        }
        if (unitIds.isEmpty()) {
            int[] enrollment = school.enrollments.get(memberId);
            for (JsonElement level : school.levels) {
                if (enrollment != null && level.getAsJsonObject().get("levelId").getAsInt() == enrollment[1]) {
                    for (JsonElement unit : level.getAsJsonObject().getAsJsonArray("units")) {
                        unitIds.add(unit.getAsJsonObject().get("unitId").getAsInt());
                    }
                }
            }
        }
        JsonArray entries = new JsonArray();
        for (int unitId : unitIds) {
            Map<String, Integer> chosen = choices.getOrDefault(memberId, Map.of()).getOrDefault(unitId, Map.of());
            JsonObject entry = new JsonObject();
            entry.addProperty("unitId", unitId);
            if (kind.equals("unitTargets")) {
                JsonObject target = new JsonObject();
                target.addProperty("category", "goal");
                target.addProperty("title", "blurb::" + SPEAKING);
                target.addProperty("description", "blurb::" + SPEAKING_GOAL);
                target.addProperty("isGoalSet", chosen.containsKey("speaking"));
                target.add("options", options("optionName", GOAL_OPTIONS, 2));
                JsonArray targets = new JsonArray();
                targets.add(target);
                entry.add("targets", targets);
            } else if (kind.equals("evaluations")) {
                JsonArray evaluations = new JsonArray();
                for (Object[] category : EVALUATION_CATEGORIES) {
                    JsonObject evaluation = new JsonObject();
                    evaluation.addProperty("category", (String) category[0]);
                    evaluation.addProperty("name", "blurb::" + category[1]);
                    evaluation.addProperty("descr", "blurb::" + category[2]);
                    evaluation.add("options", options("optionDescr", EVALUATION_OPTIONS, 5));
                    evaluation.addProperty("selectedOptionId", chosen.getOrDefault((String) category[0], -1));
                    evaluations.add(evaluation);
                }
                // The app skips a unit's evaluation by a member setting naming the unit.
                entry.addProperty("hasSkiped", String.valueOf(unitId).equals(
                        school.settings.getOrDefault(memberId, Map.of()).get("EC.Level0.SkipEvaluation")));
                entry.add("evaluation", evaluations);
            } else {
                entry.addProperty("classId", unitId * 10);
                entry.addProperty("topCategory", "GE");
                entry.addProperty("provider", "EF");
                entry.addProperty("status", "NotBooked");
                entry.addProperty("statusString", "blurb::" + NO_CLASS);
                entry.addProperty("topic", "");
                entry.addProperty("schedule", "");
                entry.addProperty("location", "");
                entry.addProperty("image", "");
                entry.addProperty("classLink", "");
                entry.addProperty("isShowingNoClassSchedule", true);
                entry.addProperty("isClassClickable", false);
            }
            entries.add(entry);
        }
        JsonArray translations = new JsonArray();
        for (int i = 0; i < LEVEL_ZERO_TEXTS.length; i++) {
            JsonObject translation = new JsonObject();
            translation.addProperty("id", SPEAKING + i);
            translation.addProperty("translation", LEVEL_ZERO_TEXTS[i]);
            translations.add(translation);
        }
        JsonObject response = new JsonObject();
        response.add(kind, entries);
        response.add("blurbTranslations", translations);
        return response;
    }

    /** Options 1..count, whose texts are the blurbs from the first given. */
    private static JsonArray options(String textName, int firstBlurb, int count) {
        JsonArray options = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject option = new JsonObject();
            option.addProperty("optionId", i + 1);
            option.addProperty(textName, "blurb::" + (firstBlurb + i));
            options.add(option);
        }
        return options;
    }

    /** A member's check-in days, or modules scored: what the rankings order by. */
    private static int rankedNumber(SchoolRoutes.School school, int memberId, boolean checkIns) {
        return checkIns ? school.checkIns.getOrDefault(memberId, Set.of()).size()
                : school.progress.getOrDefault(memberId, Map.of()).size();
    }

    /** A member's rank among every account (the list's and the study plan's): 1 + the accounts with more, ties share it. */
    static int rank(SchoolRoutes.School school, int memberId, boolean checkIns) {
        int rank = 1;
        int number = rankedNumber(school, memberId, checkIns);
        for (String[] account : school.accounts.values()) {
            rank += rankedNumber(school, Integer.parseInt(account[1]), checkIns) > number ? 1 : 0;
        }
        return rank;
    }

    /** Every account ranked by check-in days or by modules scored, most first, one page of recordNumber. */
    private static JsonObject rankings(SchoolRoutes.School school, int memberId, JsonObject sub,
                                       Map<Integer, Set<Long>> likes) {
        boolean checkIns = sub.get("rankingType").getAsInt() == DAILY_CHECKING_IN;
        List<String[]> accounts = new ArrayList<>();
        for (Map.Entry<String, String[]> account : school.accounts.entrySet()) {
            int id = Integer.parseInt(account.getValue()[1]);
            accounts.add(new String[]{account.getKey(), String.valueOf(id), String.valueOf(rankedNumber(school, id, checkIns))});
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
                user.addProperty("rank", rank(school, memberId, checkIns));
                user.addProperty("daysOrModulesNum", Integer.parseInt(account[2]));
                user.addProperty("likesNum", likesNum);
            }
            if (i >= first && i < first + pageSize) {
                JsonObject entry = new JsonObject();
                entry.addProperty("orderNo", rank(school, (int) id, checkIns));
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
