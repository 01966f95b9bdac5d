/*
 * Stand-in for the school/service backend that com.ef.efekta.baas.retrofit.WebService calls: the mobile
 * services (POST /services/api/mobile/service/<name>, body {"serviceRequest": {...}}, answer
 * {"serviceResponse": {"errorCode": 0, ...}}), the contact-us case upload, the activities' media (/media/) and the sign-up markets file. It
 * holds one account, a small course (levels, units, lessons, modules, activities, blurbs) and keeps the
 * sessions, enrollments, progress, check-ins and study plans it is sent in the server's store.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class SchoolRoutes implements BackendServer.Routes {

    public static final String SERVICE_PATH = "/services/api/mobile/service/";
    public static final String USER_NAME = "learner";
    public static final String PASSWORD = "english123";
    public static final int MEMBER_ID = 10001;
    public static final int COURSE_ID = 100;
    /** errorCode of a login with an unknown user name or a wrong password. */
    public static final int ERROR_BAD_CREDENTIALS = 1101;
    /** errorCode of a request that names something the course does not hold. */
    public static final int ERROR_NOT_FOUND = -2;
    /** errorCode of every service asked on a host taken out of service (School.unreachableHosts). */
    public static final int ERROR_HOST_UNREACHABLE = -112;

    private static final int LEVELS = 2;
    private static final int CHILDREN = 2;

    /** What the school backend was sent and holds, kept in server.store under "school". */
    public static final class School {
        public final Map<String, String[]> accounts = new ConcurrentHashMap<>();
        public final Map<String, Integer> sessions = new ConcurrentHashMap<>();
        /** memberId -> {course, level, unit, lesson} */
        public final Map<Integer, int[]> enrollments = new ConcurrentHashMap<>();
        /** memberId -> moduleId -> score */
        public final Map<Integer, Map<Integer, Integer>> progress = new ConcurrentHashMap<>();
        public final Map<Integer, Set<String>> checkIns = new ConcurrentHashMap<>();
        public final Map<Integer, JsonObject> studyPlans = new ConcurrentHashMap<>();
        /** Requests of the services that only record what they are sent, by service name. */
        public final Map<String, List<JsonObject>> posts = new ConcurrentHashMap<>();
        public final List<Map<String, String>> contactCases = new ArrayList<>();
        /** Hosts ("host:port", as the Host header names them) taken out of service. */
        public final Set<String> unreachableHosts = ConcurrentHashMap.newKeySet();
        /** Members whose study context marks them as onboarding users (features.onboardingEnable). */
        public final Set<Integer> onboarding = ConcurrentHashMap.newKeySet();
        /** Members in the beginners' programme (features.level0Enable). */
        public final Set<Integer> levelZero = ConcurrentHashMap.newKeySet();
        /** Members whose study context enables the study plan (features.studyPlan). */
        public final Set<Integer> studyPlan = ConcurrentHashMap.newKeySet();
        /** blurb id -> English text */
        final Map<Integer, String> blurbs = new LinkedHashMap<>();
        final JsonArray levels = new JsonArray();
    }

    @Override
    public void register(BackendServer server) {
        School school = new School();
        school.accounts.put(USER_NAME, new String[]{PASSWORD, String.valueOf(MEMBER_ID)});
        buildCourse(school);
        server.store.put("school", school);
        server.route("POST", SERVICE_PATH, request -> service(school, request));
        server.route("POST", "/customerservice/contactus/submitcase", request -> submitCase(school, request));
        // The activities' media: every name answers the same one-pixel image.
        byte[] pixel = onePixelPng();
        server.route("GET", "/media/", request -> BackendServer.Response.bytes("image/png", pixel));
        server.route("GET", "/dam/englishtown/data/markets-support-signup-in-engage.json", request ->
                BackendServer.Response.json("{\"cn\":{\"blurb\":\"China\",\"url\":\"" + server.url() + "/signup/cn\"}}"));
        server.route("GET", "/services/api/dod/oneapp/market", request ->
                BackendServer.Response.json("{\"errorCode\":0,\"isFreeTrialEnabled\":false}"));
    }

    /** Level n (1..), unit n.m, lesson n.m.l, module n.m.l.k, two activities per module; titles are blurbs. */
    private static void buildCourse(School school) {
        blurb(school, 1, "General English");
        for (int l = 1; l <= LEVELS; l++) {
            int levelId = 1000 + l;
            JsonObject level = node("levelId", levelId, "title", blurb(school, levelId, "Level " + l));
            JsonArray units = new JsonArray();
            for (int u = 1; u <= CHILDREN; u++) {
                int unitId = levelId * 10 + u;
                JsonObject unit = node("unitId", unitId, "title", blurb(school, unitId, "Unit " + l + "." + u));
                unit.addProperty("imagePath", "");
                unit.addProperty("isTemplate", false);
                JsonArray lessons = new JsonArray();
                for (int s = 1; s <= CHILDREN; s++) {
                    int lessonId = unitId * 10 + s;
                    JsonObject lesson = node("lessonId", lessonId, "title",
                            blurb(school, lessonId, "Lesson " + l + "." + u + "." + s));
                    lesson.addProperty("type", 0);
                    lesson.addProperty("details", blurb(school, lessonId * 100, "Practise lesson " + s));
                    lesson.addProperty("imagePath", "");
                    JsonArray modules = new JsonArray();
                    for (int m = 1; m <= CHILDREN; m++) {
                        int moduleId = lessonId * 10 + m;
                        JsonObject module = node("moduleId", moduleId, "title", blurb(school, moduleId,
                                m == 1 ? "Vocabulary" : "Listening"));
                        module.addProperty("type", m);
                        module.addProperty("introduction", blurb(school, moduleId * 100, "Learn and practise"));
                        JsonArray activities = new JsonArray();
                        for (int a = 1; a <= CHILDREN; a++) {
                            JsonObject activity = new JsonObject();
                            activity.addProperty("activityId", moduleId * 10 + a);
                            activities.add(activity);
                        }
                        module.add("activities", activities);
                        modules.add(module);
                    }
                    lesson.add("modules", modules);
                    lessons.add(lesson);
                }
                unit.add("lessons", lessons);
                units.add(unit);
            }
            level.add("units", units);
            school.levels.add(level);
        }
    }

    private static JsonObject node(String idName, int id, String titleName, String title) {
        JsonObject node = new JsonObject();
        node.addProperty(idName, id);
        node.addProperty(titleName, title);
        node.addProperty("courseVersion", "1");
        return node;
    }

    private static String blurb(School school, int id, String text) {
        school.blurbs.put(id, text);
        return "blurb::" + id;
    }

    private static BackendServer.Response answer(JsonObject serviceResponse) {
        if (!serviceResponse.has("errorCode")) {
            serviceResponse.addProperty("errorCode", 0);
        }
        JsonObject envelope = new JsonObject();
        envelope.add("serviceResponse", serviceResponse);
        return BackendServer.Response.json(envelope.toString());
    }

    private static BackendServer.Response error(int code, String description) {
        JsonObject response = new JsonObject();
        response.addProperty("errorCode", code);
        response.addProperty("errorDescription", description);
        return answer(response);
    }

    private static BackendServer.Response service(School school, BackendServer.Request request) {
        String name = request.path.substring(SERVICE_PATH.length());
        JsonObject body = request.body.length == 0 ? new JsonObject()
                : JsonParser.parseString(request.bodyString()).getAsJsonObject();
        JsonObject sub = body.has("serviceRequest") && body.get("serviceRequest").isJsonObject()
                ? body.getAsJsonObject("serviceRequest") : new JsonObject();
        if (school.unreachableHosts.contains(request.header("Host"))) {
            return error(ERROR_HOST_UNREACHABLE, "Host unreachable");
        }
        if (name.equals("login")) {
            return login(school, sub, "http://" + request.header("Host"));
        }
        Integer memberId = null;
        if (sub.has("token")) {
            memberId = sub.get("token").isJsonNull() ? null : school.sessions.get(sub.get("token").getAsString());
            if (memberId == null) {
                return BackendServer.Response.json(403, "{\"error\":\"invalid token\"}");
            }
        }
        JsonObject response = new JsonObject();
        switch (name) {
            case "ec_studycontext":
                response.add("context", studyContext(school, memberId));
                return answer(response);
            case "ec_syncenroll":
                if (sub.has("update") && sub.get("update").getAsBoolean()) {
                    int level = sub.get("levelId").getAsInt();
                    if (findLevel(school, level) == null) {
                        return error(ERROR_NOT_FOUND, "No level " + level);
                    }
                    school.enrollments.put(memberId, new int[]{COURSE_ID, level, 0, 0});
                }
                // fall through: both answer the enrolled courses
            case "ec_enrolledcourses":
                return answer(enrolledCourses(school, memberId));
            case "enroll":
            case "createunit":
                return enroll(school, memberId, name, sub);
            case "coursestructure": {
                JsonObject level = findLevel(school, sub.get("level").getAsInt());
                if (level == null) {
                    return error(ERROR_NOT_FOUND, "No level " + sub.get("level"));
                }
                response.add("level", level);
                response.add("blurbTranslations", translations(school, blurbIdsIn(level)));
                return answer(response);
            }
            case "updatedcoursestructure": {
                JsonObject unit = findChild(school, "units", "unitId", sub.get("unit").getAsInt());
                if (unit == null) {
                    return error(ERROR_NOT_FOUND, "No unit " + sub.get("unit"));
                }
                response.add("unit", unit);
                response.add("blurbTranslations", translations(school, blurbIdsIn(unit)));
                return answer(response);
            }
            case "activitycontent":
            case "contentpreview":
                return activities(school, sub, "http://" + request.header("Host"));
            case "blurb": {
                List<Integer> ids = new ArrayList<>();
                for (JsonElement id : sub.getAsJsonArray("blurbIds")) {
                    ids.add(id.getAsInt());
                }
                response.add("blurbTranslations", translations(school, ids));
                return answer(response);
            }
            case "saveprogress":
                return saveProgress(school, memberId, sub);
            case "progress":
                response.add("progress", progress(school, memberId));
                response.add("failedModuleIds", new JsonArray());
                return answer(response);
            case "ec_studyplandailycheckin": {
                Set<String> days = school.checkIns.computeIfAbsent(memberId, id -> new TreeSet<>());
                boolean added = days.add(LocalDate.now().toString());
                response.addProperty("isSuccess", added);
                response.addProperty("checkinDaysNum", days.size());
                JsonObject badgeProgress = new JsonObject();
                badgeProgress.addProperty("checkinDays", days.size());
                badgeProgress.addProperty("isCheckedinToday", true);
                response.add("checkinBadgeProgress", badgeProgress);
                return answer(response);
            }
            case "ec_studyplanconfirm":
                school.studyPlans.put(memberId, sub);
                response.addProperty("isSuccess", true);
                return answer(response);
            case "ec_studyplangoal":
            case "ec_studyplangoal_phoenix":
                return studyPlanGoal(school, memberId);
            case "ec_studyplanoverall":
                return answer(studyPlanOverall(school, memberId));
            case "ec_studyplanhome_phoenix": {
                JsonObject overall = studyPlanOverall(school, memberId);
                JsonObject social = new JsonObject();
                social.add("isCheckedInToday", overall.get("isCheckedInToday"));
                social.add("continuouslyCheckinDays", overall.get("continuouslyCheckinDays"));
                social.addProperty("joinedGroup", false);
                response.addProperty("studyplanStageNo", 1);
                response.add("studyplanSocialInfo", social);
                response.add("blurbTranslations", overall.get("blurbTranslations"));
                return answer(response);
            }
            case "ec_studyplanprogress":
                return studyPlanProgress(school, memberId);
            case "appversion":
                response.addProperty("minAppVersion", "1.0.0");
                response.addProperty("newAppVersion", sub.has("appVersion") ? sub.get("appVersion").getAsString() : "");
                return answer(response);
            case "ipinfo":
                response.addProperty("isFreeTrialEnabled", false);
                return answer(response);
            case "clientlog":
                record(school, name, sub);
                response.addProperty("result", sub.has("anyKey"));
                return answer(response);
            default:
                // The other services are recorded and acknowledged.
                record(school, name, sub);
                return answer(response);
        }
    }

    private static void record(School school, String name, JsonObject request) {
        List<JsonObject> posts = school.posts.computeIfAbsent(name, key -> new ArrayList<>());
        synchronized (posts) {
            posts.add(request);
        }
    }

    private static BackendServer.Response login(School school, JsonObject sub, String host) {
        String userName = sub.has("userName") ? sub.get("userName").getAsString() : "";
        String[] account = school.accounts.get(userName);
        if (account == null || !sub.has("password") || !account[0].equals(sub.get("password").getAsString())) {
            return error(ERROR_BAD_CREDENTIALS, "Invalid user name or password");
        }
        String token = UUID.randomUUID().toString();
        int memberId = Integer.parseInt(account[1]);
        school.sessions.put(token, memberId);
        school.enrollments.putIfAbsent(memberId, new int[]{COURSE_ID, 1001, 0, 0});
        JsonObject response = new JsonObject();
        response.addProperty("token", token);
        response.addProperty("sessionId", UUID.randomUUID().toString());
        response.addProperty("memberId", memberId);
        // The host the app logs in again on and keeps using: the one this request reached.
        response.addProperty("http", host);
        response.addProperty("https", host);
        return answer(response);
    }

    private static String userNameOf(School school, int memberId) {
        for (Map.Entry<String, String[]> account : school.accounts.entrySet()) {
            if (account.getValue()[1].equals(String.valueOf(memberId))) {
                return account.getKey();
            }
        }
        return "";
    }

    private static JsonObject studyContext(School school, int memberId) {
        String userName = userNameOf(school, memberId);
        JsonObject profile = new JsonObject();
        profile.addProperty("memberId", memberId);
        profile.addProperty("userName", userName);
        profile.addProperty("displayName", userName);
        profile.addProperty("firstName", userName);
        profile.addProperty("lastName", "");
        profile.addProperty("email", userName + "@example.com");
        profile.addProperty("gender", "");
        profile.addProperty("memberTypeCode", "S");
        profile.addProperty("divisionCode", "");
        profile.addProperty("partnerCode", "None");
        profile.addProperty("countryCode", "cn");
        profile.addProperty("portraitUrl", "");
        profile.addProperty("isDefaultImg", true);
        JsonObject settings = new JsonObject();
        settings.addProperty("minAppVersion", "1.0.0");
        settings.addProperty("sharingWhiteList", "[]");
        settings.addProperty("sharingBlackList", "[]");
        settings.addProperty("maxCourseVersion", "[{\"courseId\":" + COURSE_ID + ",\"version\":\"1\"}]");
        JsonObject bootstrap = new JsonObject();
        bootstrap.add("settings", settings);
        JsonObject context = new JsonObject();
        context.addProperty("siteVersion", "1");
        context.addProperty("unlockByStage", false);
        context.add("profile", profile);
        context.add("bootstrap", bootstrap);
        JsonObject features = new JsonObject();
        features.addProperty("onboardingEnable", school.onboarding.contains(memberId));
        features.addProperty("level0Enable", school.levelZero.contains(memberId));
        context.add("features", features);
        JsonArray types = new JsonArray();
        types.add("GE");
        context.add("supportedCourseTypes", types);
        return context;
    }

    private static JsonObject enrolledCourses(School school, int memberId) {
        int[] enrollment = school.enrollments.get(memberId);
        JsonArray levels = new JsonArray();
        List<Integer> blurbIds = new ArrayList<>();
        blurbIds.add(1);
        int order = 1;
        for (JsonElement element : school.levels) {
            JsonObject level = element.getAsJsonObject();
            int levelId = level.get("levelId").getAsInt();
            JsonObject entry = new JsonObject();
            entry.addProperty("levelId", levelId);
            entry.addProperty("levelDisplayName", level.get("title").getAsString());
            entry.addProperty("orderId", order++);
            entry.addProperty("isCurrent", enrollment != null && enrollment[1] == levelId);
            // A level-zero member starts the course in its first level, the level-zero one.
            entry.addProperty("isLevel0", school.levelZero.contains(memberId)
                    && levelId == school.levels.get(0).getAsJsonObject().get("levelId").getAsInt());
            entry.addProperty("state", "Unlocked");
            entry.addProperty("imagePath", "");
            entry.addProperty("unitId", enrollment != null && enrollment[1] == levelId ? enrollment[2] : 0);
            levels.add(entry);
            blurbIds.add(levelId);
        }
        JsonObject course = new JsonObject();
        course.addProperty("courseId", COURSE_ID);
        course.addProperty("courseName", "blurb::1");
        course.addProperty("courseTypeCode", "GE");
        course.addProperty("isAccessible", true);
        course.addProperty("toShowMoreLevel", false);
        course.add("levels", levels);
        JsonArray enrollments = new JsonArray();
        if (enrollment != null) {
            enrollments.add(course);
        }
        JsonObject response = new JsonObject();
        response.add("enrollments", enrollments);
        response.add("blurbTranslations", translations(school, blurbIds));
        return response;
    }

    private static BackendServer.Response enroll(School school, int memberId, String name, JsonObject sub) {
        int level = sub.get("level").getAsInt();
        int unit = sub.has("unit") ? sub.get("unit").getAsInt() : 0;
        JsonObject levelNode = findLevel(school, level);
        if (sub.get("course").getAsInt() != COURSE_ID || levelNode == null
                || (unit > 0 && findChild(school, "units", "unitId", unit) == null)) {
            return error(ERROR_NOT_FOUND, "No such course, level or unit");
        }
        if (unit <= 0) {
            unit = levelNode.getAsJsonArray("units").get(0).getAsJsonObject().get("unitId").getAsInt();
        }
        int lesson = sub.has("lesson") ? sub.get("lesson").getAsInt() : 0;
        school.enrollments.put(memberId, new int[]{COURSE_ID, level, unit, lesson});
        JsonObject response = new JsonObject();
        if (name.equals("enroll")) {
            JsonObject enrollment = new JsonObject();
            enrollment.addProperty("course", COURSE_ID);
            enrollment.addProperty("level", level);
            enrollment.addProperty("unit", unit);
            response.add("enrollment", enrollment);
        } else {
            response.addProperty("isSuccess", true);
        }
        return answer(response);
    }

    private static JsonObject findLevel(School school, int levelId) {
        for (JsonElement level : school.levels) {
            if (level.getAsJsonObject().get("levelId").getAsInt() == levelId) {
                return level.getAsJsonObject();
            }
        }
        return null;
    }

    /** The course node of the kind ("units", "lessons", "modules") with the id, at any depth. */
    private static JsonObject findChild(School school, String kind, String idName, int id) {
        List<JsonObject> nodes = new ArrayList<>();
        collect(school.levels, kind, nodes);
        for (JsonObject node : nodes) {
            if (node.get(idName).getAsInt() == id) {
                return node;
            }
        }
        return null;
    }

    private static void collect(JsonArray parents, String kind, List<JsonObject> into) {
        for (JsonElement element : parents) {
            JsonObject parent = element.getAsJsonObject();
            for (String children : new String[]{"units", "lessons", "modules"}) {
                if (parent.has(children)) {
                    if (children.equals(kind)) {
                        for (JsonElement child : parent.getAsJsonArray(children)) {
                            into.add(child.getAsJsonObject());
                        }
                    } else {
                        collect(parent.getAsJsonArray(children), kind, into);
                    }
                }
            }
        }
    }

    private static List<Integer> blurbIdsIn(JsonElement node) {
        List<Integer> ids = new ArrayList<>();
        String json = node.toString();
        int at = 0;
        while ((at = json.indexOf("blurb::", at)) >= 0) {
            int end = at += 7;
            while (Character.isDigit(json.charAt(end))) {
                end++;
            }
            ids.add(Integer.parseInt(json.substring(at, end)));
        }
        return ids;
    }

    private static JsonArray translations(School school, List<Integer> ids) {
        JsonArray translations = new JsonArray();
        for (int id : ids) {
            if (school.blurbs.containsKey(id)) {
                JsonObject translation = new JsonObject();
                translation.addProperty("id", id);
                translation.addProperty("translation", school.blurbs.get(id));
                translations.add(translation);
            }
        }
        return translations;
    }

    /** Each activity shows one image, served under /media/ by this server. */
    private static BackendServer.Response activities(School school, JsonObject sub, String host) {
        List<Integer> wanted = new ArrayList<>();
        for (String name : new String[]{"activities", "contentIds"}) {
            if (sub.has(name)) {
                for (JsonElement id : sub.getAsJsonArray(name)) {
                    wanted.add(id.getAsInt());
                }
            }
        }
        JsonArray activities = new JsonArray();
        List<JsonObject> modules = new ArrayList<>();
        collect(school.levels, "modules", modules);
        for (JsonObject module : modules) {
            for (JsonElement activity : module.getAsJsonArray("activities")) {
                int id = activity.getAsJsonObject().get("activityId").getAsInt();
                if (wanted.contains(id)) {
                    JsonObject content = new JsonObject();
                    content.addProperty("activityId", id);
                    content.addProperty("moduleId", module.get("moduleId").getAsInt());
                    content.addProperty("title", module.get("title").getAsString());
                    content.addProperty("imageUrl", host + "/media/activity-" + id + ".png");
                    activities.add(content);
                }
            }
        }
        if (activities.size() < wanted.size()) {
            return error(ERROR_NOT_FOUND, "No activity of " + wanted);
        }
        JsonObject response = new JsonObject();
        response.addProperty("mediaSize", 0);
        response.add("activities", activities);
        response.add("blurbTranslations", translations(school, blurbIdsIn(activities)));
        return answer(response);
    }

    private static BackendServer.Response saveProgress(School school, int memberId, JsonObject sub) {
        Map<Integer, Integer> scores = school.progress.computeIfAbsent(memberId, id -> new ConcurrentHashMap<>());
        JsonArray failed = new JsonArray();
        for (JsonElement element : sub.getAsJsonArray("progress")) {
            JsonObject item = element.getAsJsonObject();
            int moduleId = item.get("moduleId").getAsInt();
            if (findChild(school, "modules", "moduleId", moduleId) == null) {
                failed.add(moduleId);
            } else {
                scores.merge(moduleId, item.get("score").getAsInt(), Math::max);
            }
        }
        JsonObject response = new JsonObject();
        response.add("progress", progress(school, memberId));
        response.add("failedModuleIds", failed);
        return answer(response);
    }

    /** A module with a score is done (state 1); a lesson or unit is done when all its modules are. */
    private static JsonObject progress(School school, int memberId) {
        Map<Integer, Integer> scores = school.progress.getOrDefault(memberId, new ConcurrentHashMap<>());
        JsonArray modules = new JsonArray();
        JsonArray lessons = new JsonArray();
        JsonArray units = new JsonArray();
        JsonArray unitsProgress = new JsonArray();
        List<JsonObject> unitNodes = new ArrayList<>();
        collect(school.levels, "units", unitNodes);
        for (JsonObject unit : unitNodes) {
            boolean unitDone = true;
            for (JsonElement lessonElement : unit.getAsJsonArray("lessons")) {
                JsonObject lesson = lessonElement.getAsJsonObject();
                int done = 0;
                for (JsonElement module : lesson.getAsJsonArray("modules")) {
                    int moduleId = module.getAsJsonObject().get("moduleId").getAsInt();
                    if (scores.containsKey(moduleId)) {
                        JsonObject node = new JsonObject();
                        node.addProperty("moduleId", moduleId);
                        node.addProperty("score", scores.get(moduleId));
                        modules.add(node);
                        done++;
                    }
                }
                unitDone &= done == lesson.getAsJsonArray("modules").size();
                if (done > 0) {
                    JsonObject node = new JsonObject();
                    node.addProperty("lessonId", lesson.get("lessonId").getAsInt());
                    node.addProperty("lessonState", done == lesson.getAsJsonArray("modules").size() ? 1 : 0);
                    lessons.add(node);
                }
            }
            if (unitDone) {
                units.add(unit.get("unitId").getAsInt());
                JsonObject node = new JsonObject();
                node.addProperty("unitId", unit.get("unitId").getAsInt());
                node.addProperty("unitState", 1);
                unitsProgress.add(node);
            }
        }
        JsonObject progress = new JsonObject();
        progress.add("units", units);
        progress.add("lessons", lessons);
        progress.add("modules", modules);
        progress.add("unitsProgress", unitsProgress);
        progress.add("levelTests", new JsonArray());
        return progress;
    }

    /** Share (0..100) of the level's modules that have a score. */
    private static int finishedPercentage(School school, int memberId, JsonObject level) {
        Map<Integer, Integer> scores = school.progress.getOrDefault(memberId, new ConcurrentHashMap<>());
        List<JsonObject> modules = new ArrayList<>();
        JsonArray levels = new JsonArray();
        levels.add(level);
        collect(levels, "modules", modules);
        int done = 0;
        for (JsonObject module : modules) {
            if (scores.containsKey(module.get("moduleId").getAsInt())) {
                done++;
            }
        }
        return modules.isEmpty() ? 0 : done * 100 / modules.size();
    }

    private static JsonObject currentLevel(School school, int memberId) {
        int[] enrollment = school.enrollments.get(memberId);
        JsonObject level = enrollment == null ? null : findLevel(school, enrollment[1]);
        return level == null ? school.levels.get(0).getAsJsonObject() : level;
    }

    private static BackendServer.Response studyPlanGoal(School school, int memberId) {
        JsonArray levelInfos = new JsonArray();
        JsonObject target = null;
        int current = currentLevel(school, memberId).get("levelId").getAsInt();
        for (int i = 0; i < school.levels.size(); i++) {
            JsonObject level = school.levels.get(i).getAsJsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("levelId", level.get("levelId").getAsInt());
            info.addProperty("levelNo", i + 1);
            info.addProperty("levelName", level.get("title").getAsString());
            info.addProperty("isDefault", level.get("levelId").getAsInt() == current);
            info.addProperty("hoursPerWeek", 2);
            info.addProperty("lessonsPerWeek", 2);
            levelInfos.add(info);
            if (level.get("levelId").getAsInt() == current) {
                target = info;
            }
        }
        JsonObject response = new JsonObject();
        response.add("levelInfos", levelInfos);
        response.add("targetLevel", target);
        response.add("blurbTranslations", translations(school, blurbIdsIn(levelInfos)));
        return answer(response);
    }

    private static JsonObject studyPlanOverall(School school, int memberId) {
        Set<String> days = school.checkIns.getOrDefault(memberId, new TreeSet<>());
        int streak = 0;
        for (LocalDate day = LocalDate.now(); days.contains(day.toString()); day = day.minusDays(1)) {
            streak++;
        }
        JsonObject level = currentLevel(school, memberId);
        JsonObject target = new JsonObject();
        target.addProperty("levelId", level.get("levelId").getAsInt());
        target.addProperty("levelName", level.get("title").getAsString());
        for (int i = 0; i < school.levels.size(); i++) {
            if (school.levels.get(i) == level) {
                target.addProperty("levelNo", i + 1);
            }
        }
        // The enrolled lesson (else the first one) of the enrolled unit (else the level's first one).
        int[] enrollment = school.enrollments.get(memberId);
        JsonObject unit = enrollment == null ? null : findChild(school, "units", "unitId", enrollment[2]);
        if (unit == null) {
            unit = level.getAsJsonArray("units").get(0).getAsJsonObject();
        }
        JsonArray lessons = unit.getAsJsonArray("lessons");
        int lessonNo = 1;
        for (int i = 0; i < lessons.size(); i++) {
            if (enrollment != null && lessons.get(i).getAsJsonObject().get("lessonId").getAsInt() == enrollment[3]) {
                lessonNo = i + 1;
            }
        }
        JsonObject lesson = lessons.get(lessonNo - 1).getAsJsonObject();
        JsonObject lastLesson = new JsonObject();
        lastLesson.add("levelId", level.get("levelId"));
        lastLesson.add("unitId", unit.get("unitId"));
        lastLesson.add("lessonId", lesson.get("lessonId"));
        lastLesson.addProperty("lessonNo", lessonNo);
        lastLesson.add("title", lesson.get("title"));
        lastLesson.add("details", lesson.get("details"));
        lastLesson.add("imagePath", lesson.get("imagePath"));
        // Classes are not booked here, so none are finished or due.
        JsonObject classes = new JsonObject();
        classes.addProperty("currentFinishedClasses", 0);
        classes.addProperty("shouldFinishedClasses", 0);
        JsonObject weeklyProgress = new JsonObject();
        weeklyProgress.add("onlineClasses", classes);
        weeklyProgress.add("offlineClasses", classes);
        // 1 + the members with more check-in days, and with more scored modules.
        JsonObject ranking = new JsonObject();
        int checkInRank = 1;
        for (Set<String> other : school.checkIns.values()) {
            checkInRank += other.size() > days.size() ? 1 : 0;
        }
        int progressRank = 1;
        int scored = school.progress.getOrDefault(memberId, Map.of()).size();
        for (Map<Integer, Integer> other : school.progress.values()) {
            progressRank += other.size() > scored ? 1 : 0;
        }
        ranking.addProperty("dailyCheckinRank", checkInRank);
        ranking.addProperty("studyPlanProgressRank", progressRank);
        JsonObject monthlyReport = new JsonObject();
        monthlyReport.addProperty("year", LocalDate.now().getYear());
        monthlyReport.addProperty("month", LocalDate.now().getMonthValue());
        monthlyReport.addProperty("monthlyReportUrl", "");
        JsonObject response = new JsonObject();
        response.add("lastEnrolledLesson", lastLesson);
        response.add("weeklyProgress", weeklyProgress);
        response.add("ranking", ranking);
        response.add("currentMonthlyReports", monthlyReport);
        response.addProperty("isCheckedInToday", days.contains(LocalDate.now().toString()));
        response.addProperty("continuouslyCheckinDays", streak);
        response.addProperty("currentFinishedPercentage", finishedPercentage(school, memberId, level));
        response.addProperty("progressStatus", 0);
        response.addProperty("joinedGroup", false);
        response.addProperty("targetLevelName", level.get("title").getAsString());
        response.add("targetLevel", target);
        response.add("blurbTranslations", translations(school, blurbIdsIn(level.get("title"))));
        return response;
    }

    private static BackendServer.Response studyPlanProgress(School school, int memberId) {
        JsonObject progress = progress(school, memberId);
        Set<Integer> doneUnits = new TreeSet<>();
        for (JsonElement unit : progress.getAsJsonArray("units")) {
            doneUnits.add(unit.getAsInt());
        }
        int current = currentLevel(school, memberId).get("levelId").getAsInt();
        JsonArray levelProgresses = new JsonArray();
        for (int i = 0; i < school.levels.size(); i++) {
            JsonObject level = school.levels.get(i).getAsJsonObject();
            JsonArray unitProgress = new JsonArray();
            int unitNo = 1;
            for (JsonElement unitElement : level.getAsJsonArray("units")) {
                JsonObject unit = unitElement.getAsJsonObject();
                JsonObject node = new JsonObject();
                node.addProperty("unitId", unit.get("unitId").getAsInt());
                node.addProperty("unitName", unit.get("title").getAsString());
                node.addProperty("unitNo", unitNo++);
                node.addProperty("unitStatus", doneUnits.contains(unit.get("unitId").getAsInt()) ? 1 : 0);
                unitProgress.add(node);
            }
            JsonObject node = new JsonObject();
            node.addProperty("levelId", level.get("levelId").getAsInt());
            node.addProperty("levelName", level.get("title").getAsString());
            node.addProperty("levelNo", i + 1);
            node.addProperty("levelStatus", finishedPercentage(school, memberId, level) == 100 ? 1 : 0);
            node.addProperty("isCurrent", level.get("levelId").getAsInt() == current);
            node.add("unitProgress", unitProgress);
            levelProgresses.add(node);
        }
        JsonObject response = new JsonObject();
        response.add("levelProgresses", levelProgresses);
        response.add("blurbTranslations", translations(school, blurbIdsIn(levelProgresses)));
        return answer(response);
    }

    /** Keeps the case's form fields and the attached file's name and size; it needs comments. */
    private static byte[] onePixelPng() {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", png);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BackendServer.Response submitCase(School school, BackendServer.Request request) {
        Map<String, String> fields = new LinkedHashMap<>();
        String contentType = request.header("Content-Type");
        String boundary = contentType == null ? null : contentType.replaceFirst(".*boundary=", "");
        if (boundary != null) {
            String body = new String(request.body, StandardCharsets.ISO_8859_1);
            for (String part : body.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = headers.replaceFirst("(?s).*?; name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=\"")) {
                    fields.put(name, headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
                    fields.put(name + ".size", String.valueOf(value.length()));
                } else {
                    fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        boolean accepted = fields.containsKey("comments") && !fields.get("comments").isEmpty();
        if (accepted) {
            synchronized (school.contactCases) {
                school.contactCases.add(fields);
            }
        }
        return BackendServer.Response.json("{\"isSuccess\":" + accepted + "}");
    }
}
