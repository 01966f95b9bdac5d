/*
 * Stand-in for the school/service backend that com.ef.efekta.baas.retrofit.WebService calls: the mobile
 * services (POST /services/api/mobile/service/<name>, body {"serviceRequest": {...}}, answer
 * {"serviceResponse": {"errorCode": 0, ...}}), the contact-us case upload, the activities' media (/media/) and the sign-up markets file. It
 * holds the accounts (StartRoutes adds all but learner and answers the account services), a small course (levels,
 * units, lessons, modules, activities of the module players' templates, blurbs) and keeps the sessions,
 * enrollments, progress, writing answers, level tests, check-ins, study plans, tags and placement results it is
 * sent in the server's store; its pages (level tests, placement test, legal page) take part in the same state.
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
    /** The page the legal page, banners and the career track link to. */
    public static final String LEGAL_PAGE = "/legal/terms";
    /** The page that welcomes a member moved to the new platform (-Dbackend.phoenixMigrated). */
    public static final String MIGRATION_PAGE = "/phoenix/migration";
    /** The onboarding tutorial page: its links send the app the page's "ready" (the tutorial seen) and "close". */
    public static final String TUTORIAL_PAGE = "/onboarding/tutorial";
    /** The VIP referral page of study-plan members (features.vipointFriendReferralUrl). */
    public static final String REFERRAL_PAGE = "/vip/referral";
    /** The placement test page (loadtestresult's himaUrl). */
    public static final String PLACEMENT_TEST_PAGE = "/placement/test";
    /** The placement questionnaire: question key -> its option keys. */
    private static final String[][] QUESTIONNAIRE = {{"goal", "work", "travel", "study"}, {"time", "little", "some", "much"}};
    /** The level test page each level's levelTestUrl names. */
    public static final String LEVEL_TEST_PAGE = "/leveltest";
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
    /** The weeks a level plan gives to reach its level. */
    private static final int PLAN_WEEKS = 2;
    /** Blurbs of the Phoenix home's weekly status: the week's lessons done, or some still to do. */
    private static final int WEEK_MET = 9201;
    private static final int WEEK_BEHIND = 9202;
    /** Blurbs of the onboarding tasks' names. */
    private static final int TASK_TUTORIAL = 9211;
    private static final int TASK_UNIT = 9212;
    /** The fewest words a writing activity's free paragraph asks for. */
    static final int MIN_WRITING_WORDS = 5;
    /** The length (ms) of the activities' videos: their question's cue (3 s) and a second after it. */
    static final int VIDEO_MS = 4000;
    private static final int CHILDREN = 2;

    /** What the school backend was sent and holds, kept in server.store under "school". */
    public static final class School {
        public final Map<String, String[]> accounts = new ConcurrentHashMap<>();
        public final Map<String, Integer> sessions = new ConcurrentHashMap<>();
        /** memberId -> {course, level, unit, lesson} */
        public final Map<Integer, int[]> enrollments = new ConcurrentHashMap<>();
        /** memberId -> moduleId -> score */
        public final Map<Integer, Map<Integer, Integer>> progress = new ConcurrentHashMap<>();
        /** memberId -> minutes spent on the modules it scored (from their start and completion times) */
        public final Map<Integer, Long> studyMinutes = new ConcurrentHashMap<>();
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
        /** Study-plan members whose course unlocks by stage (unlockByStage: the Phoenix study plan). */
        public final Set<Integer> phoenix = ConcurrentHashMap.newKeySet();
        /** Members signing in on a data store other than "hk", by member id (the placement user's "cn1"). */
        public final Map<Integer, String> dataStores = new ConcurrentHashMap<>();
        /** memberId -> bound phone number */
        public final Map<Integer, String> phones = new ConcurrentHashMap<>();
        /** phone number -> the verification code last sent to it (until used) */
        public final Map<String, String> codes = new ConcurrentHashMap<>();
        /** phone number -> how many codes were sent to it */
        public final Map<String, Integer> codesSent = new ConcurrentHashMap<>();
        /** password token -> {memberId, status (Valid, Expired, Used)} */
        public final Map<String, String[]> passwordTokens = new ConcurrentHashMap<>();
        /** memberId -> {WeChat union id, nickname} bound to it */
        public final Map<Integer, String[]> wechat = new ConcurrentHashMap<>();
        /** memberId -> the uploaded portrait (PNG bytes) */
        public final Map<Integer, byte[]> portraits = new ConcurrentHashMap<>();
        /** memberId -> member setting key -> value */
        public final Map<Integer, Map<String, String>> settings = new ConcurrentHashMap<>();
        /** memberId -> the push client id bound to it */
        public final Map<Integer, String> pushClients = new ConcurrentHashMap<>();
        /** QR payloads issued by the web sign-in page -> the member who confirmed it ("" until then) */
        public final Map<String, String> qrCodes = new ConcurrentHashMap<>();
        /** Password tokens that set a password. */
        public final Set<String> usedPasswordTokens = ConcurrentHashMap.newKeySet();
        /** memberId -> writing activity id -> {the answers' text, seconds when submitted} */
        public final Map<Integer, Map<Integer, String[]>> writings = new ConcurrentHashMap<>();
        /** memberId -> levels whose level test was passed (on the level test page) */
        public final Map<Integer, Set<Integer>> levelTests = new ConcurrentHashMap<>();
        /** memberId -> common tag "siteArea/keyCode" -> value */
        public final Map<Integer, Map<String, String>> tags = new ConcurrentHashMap<>();
        /** memberId -> the content upgrade strategy chosen; upgradeDue: members a new course version waits for */
        public final Map<Integer, String> upgradeStrategies = new ConcurrentHashMap<>();
        public final Set<Integer> upgradeDue = ConcurrentHashMap.newKeySet();
        /** Members whose data was migrated. */
        public final Set<Integer> migrated = ConcurrentHashMap.newKeySet();
        /** Members who are to confirm the legal disclaimer; memberId -> when they confirmed it (epoch milliseconds) */
        public final Set<Integer> legalDue = ConcurrentHashMap.newKeySet();
        public final Map<Integer, String> legalConfirmed = new ConcurrentHashMap<>();
        /** Members who closed the career track banner; members in the study group */
        public final Set<Integer> careerTrackClosed = ConcurrentHashMap.newKeySet();
        public final Set<Integer> groups = ConcurrentHashMap.newKeySet();
        /** memberId -> "todoId/status" of the onboarding tasks updated */
        public final Map<Integer, Set<String>> onboardingDone = new ConcurrentHashMap<>();
        /** memberId -> placement test score (of PLACEMENT_QUESTIONS); memberId -> questionnaire answers */
        public final Map<Integer, Integer> placementScores = new ConcurrentHashMap<>();
        public final Map<Integer, Map<String, String>> questionnaires = new ConcurrentHashMap<>();
        /** Members asked to reset their password when they sign in. */
        public final Set<Integer> resetDue = ConcurrentHashMap.newKeySet();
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
        // The activities' media and the badges' icons: every name answers the same one-pixel image, a video
        // (.mp4) a movie of VIDEO_MS.
        byte[] pixel = onePixelPng();
        byte[] movie = EfecRoutes.mp4(VIDEO_MS);
        server.route("GET", "/media/", request -> request.path.endsWith(".mp4")
                ? BackendServer.Response.bytes("video/mp4", movie) : BackendServer.Response.bytes("image/png", pixel));
        server.route("GET", "/badges/", request -> BackendServer.Response.bytes("image/png", pixel));
        server.route("GET", "/dam/englishtown/data/markets-support-signup-in-engage.json", request ->
                BackendServer.Response.json("{\"cn\":{\"blurb\":\"China\",\"url\":\"" + server.url() + "/signup/cn\"}}"));
        server.route("*", LEVEL_TEST_PAGE, request -> levelTestPage(school, request));
        for (String[] page : new String[][]{{LEGAL_PAGE, "Terms and conditions", "Learning with us is subject to these terms."},
                {"/app/update", "Update the app", "A newer version of the app is available."},
                {TUTORIAL_PAGE, "Getting started", "Study a lesson a day and book a class a week.</p>"
                        + "<p><a href=\"engage://gotoapp/?action=ready\">Got it</a> <a href=\"engage://gotoapp/?action=close\">Close</a>"},
                {"/content/upgrade", "New course content", "The course has a new version."},
                {MIGRATION_PAGE, "Welcome to the new platform", "Your courses and progress have moved.</p>"
                        + "<p><a href=\"engage://gotoapp/?action=close\">Continue</a>"}}) {
            byte[] html = ("<html><body><h1>" + page[1] + "</h1><p>" + page[2] + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            server.route("GET", page[0], request -> BackendServer.Response.bytes("text/html; charset=utf-8", html));
        }
        server.route("GET", REFERRAL_PAGE, request -> referralPage(school, request));
        server.route("POST", SERVICE_PATH + "enrollment/", request -> placement(school, request));
        server.route("GET", PLACEMENT_TEST_PAGE, request -> placementTest(school, request));
        server.route("POST", PLACEMENT_TEST_PAGE, request -> placementTest(school, request));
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
                        // A module of the speaking templates (2, 4) is a speaking module (type 10), whose
                        // sentences the app fetches the speech scorer's definitions for.
                        int template = TEMPLATES[((((l - 1) * CHILDREN + u - 1) * CHILDREN + s - 1) * CHILDREN + m - 1) % TEMPLATES.length];
                        boolean speaking = template == 2 || template == 4;
                        JsonObject module = node("moduleId", moduleId, "title", blurb(school, moduleId,
                                speaking ? "Speaking" : m == 1 ? "Vocabulary" : "Listening"));
                        module.addProperty("type", speaking ? 10 : m);
                        module.addProperty("introduction", blurb(school, moduleId * 100, "Learn and practise"));
                        JsonArray activities = new JsonArray();
                        // The writing module has one more: its gap to fill, then its paragraph to write
                        // (the app's writing players take one kind each); so has level 2's horizontal
                        // sequencing module: a question of each kind of sound or picture.
                        for (int a = 1; a <= (template == 14 || template == 12 && l == 2 ? CHILDREN + 1 : CHILDREN); a++) {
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

    /**
     * The level as a member sees it: a level-zero member's level-zero level holds a centre class in each unit (a
     * lesson of type 3, whose id the app makes unitId * 10 + 3), which ec_level0classprogress reports on.
     */
    private static JsonObject withCentreClasses(School school, Integer memberId, JsonObject level) {
        if (memberId == null || !school.levelZero.contains(memberId) || level != school.levels.get(0)) {
            return level;
        }
        JsonObject copy = level.deepCopy();
        for (JsonElement unit : copy.getAsJsonArray("units")) {
            int unitId = unit.getAsJsonObject().get("unitId").getAsInt();
            JsonObject lesson = node("lessonId", unitId * 10 + 3, "title", blurb(school, unitId * 10 + 3, "Centre class"));
            lesson.addProperty("type", 3);
            lesson.addProperty("details", "");
            lesson.addProperty("imagePath", "");
            lesson.add("modules", new JsonArray());
            unit.getAsJsonObject().getAsJsonArray("lessons").add(lesson);
        }
        return copy;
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

    static BackendServer.Response answer(JsonObject serviceResponse) {
        if (!serviceResponse.has("errorCode")) {
            serviceResponse.addProperty("errorCode", 0);
        }
        JsonObject envelope = new JsonObject();
        envelope.add("serviceResponse", serviceResponse);
        return BackendServer.Response.json(envelope.toString());
    }

    static BackendServer.Response error(int code, String description) {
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
        Integer memberId = null;
        if (sub.has("token")) {
            memberId = sub.get("token").isJsonNull() ? null : school.sessions.get(sub.get("token").getAsString());
            if (memberId == null) {
                return BackendServer.Response.json(403, "{\"error\":\"invalid token\"}");
            }
        }
        String host = "http://" + request.header("Host");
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
                level = withCentreClasses(school, memberId, level);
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
                return activities(school, sub, host);
            case "blurb": {
                List<Integer> ids = new ArrayList<>();
                for (JsonElement id : sub.getAsJsonArray("blurbIds")) {
                    ids.add(id.getAsInt());
                }
                response.add("blurbTranslations", translations(school, ids));
                return answer(response);
            }
            case "saveprogress":
                return saveProgress(school, memberId, sub, host);
            case "progress":
                response.add("progress", progress(school, memberId, host));
                response.add("failedModuleIds", new JsonArray());
                return answer(response);
            case "ec_studyplandailycheckin": {
                Set<String> days = school.checkIns.computeIfAbsent(memberId, id -> new TreeSet<>());
                boolean added = days.add(LocalDate.now().toString());
                response.addProperty("isSuccess", added);
                response.addProperty("checkinDaysNum", days.size());
                response.add("checkinBadgeProgress", DataRoutes.checkInBadge(school, memberId));
                return answer(response);
            }
            case "ec_studyplanconfirm":
                sub.addProperty("confirmedOn", LocalDate.now().toString());
                // A level plan names only the level to reach (the app sends no hours with it): its hours are that level's pace.
                if (!sub.get("isPhoenix").getAsBoolean()) {
                    sub.addProperty("hoursPerWeek", levelPace(school, memberId, sub.get("levelId").getAsInt()));
                }
                school.studyPlans.put(memberId, sub);
                response.addProperty("isSuccess", true);
                return answer(response);
            case "ec_studyplangoal":
                return studyPlanGoal(school, memberId);
            case "ec_studyplanoverall":
                return answer(studyPlanOverall(school, memberId));
            case "ec_studyplanhome_phoenix": {
                JsonObject overall = studyPlanOverall(school, memberId);
                JsonObject social = new JsonObject();
                social.add("isCheckedInToday", overall.get("isCheckedInToday"));
                social.add("continuouslyCheckinDays", overall.get("continuouslyCheckinDays"));
                social.addProperty("joinedGroup", school.groups.contains(memberId));
                social.add("ranking", overall.get("ranking"));
                JsonObject last = overall.getAsJsonObject("lastEnrolledLesson");
                JsonObject lastLesson = new JsonObject();
                for (String id : new String[]{"levelId", "unitId", "lessonId", "lessonNo", "imagePath"}) {
                    lastLesson.add(id, last.get(id));
                }
                lastLesson.add("titleBlurbFormat", last.get("title"));
                lastLesson.add("detailsBlurbFormat", last.get("details"));
                // The week's goal (DataRoutes.weeklyGoal at the plan's hours) against the lessons done (the school keeps
                // no dates of scores); no classes are booked here.
                JsonObject goal = DataRoutes.weeklyGoal(DataRoutes.weeklyHours(school, memberId), 0);
                int lessons = goal.get("targetWeeklyLessons").getAsInt();
                int done = DataRoutes.lessonsDone(school, memberId);
                JsonObject lessonProgress = new JsonObject();
                lessonProgress.addProperty("currentFinishedClasses", Math.min(done, lessons));
                lessonProgress.addProperty("shouldFinishedClasses", lessons);
                JsonObject classProgress = new JsonObject();
                classProgress.addProperty("currentFinishedClasses", 0);
                classProgress.add("shouldFinishedClasses", goal.get("targetWeeklyClasses"));
                JsonObject week = new JsonObject();
                week.add("weeklyStudyHours", goal.get("weeklyStudyHours"));
                week.addProperty("weeklyStudyStatusBlurbFormat", done >= lessons
                        ? blurb(school, WEEK_MET, "Weekly lessons done") : blurb(school, WEEK_BEHIND, "Lessons to do this week"));
                week.add("lessonProgress", lessonProgress);
                week.add("classProgress", classProgress);
                response.addProperty("studyplanStageNo", 1);
                response.add("lastGELesson", lastLesson);
                response.add("weekStudyProgress", week);
                response.add("studyplanSocialInfo", social);
                response.add("blurbTranslations", translations(school, blurbIdsIn(response)));
                return answer(response);
            }
            case "ec_studyplanprogress":
                return studyPlanProgress(school, memberId, host);
            case "appversion": {
                // The newest version is the sent one or the minimum (-Dbackend.minAppVersion), whichever is higher.
                String minimum = System.getProperty("backend.minAppVersion", "1.0.0");
                String sent = sub.has("appVersion") ? sub.get("appVersion").getAsString() : "";
                response.addProperty("minAppVersion", minimum);
                response.addProperty("newAppVersion", compareVersions(sent, minimum) < 0 ? minimum : sent);
                response.addProperty("newAppURL", host + "/app/update");
                response.addProperty("newAppApkURL", host + "/app/update.apk");
                return answer(response);
            }
            case "writingstatus":
                response.add("feedbacks", feedbacks(school, memberId, sub.has("itemIds") && sub.get("itemIds").isJsonArray()
                        ? sub.getAsJsonArray("itemIds") : null));
                return answer(response);
            case "submitwriting": {
                JsonArray ids = new JsonArray();
                if (sub.has("activities")) {
                    submitWritings(school, memberId, sub.getAsJsonArray("activities"));
                    for (JsonElement activity : sub.getAsJsonArray("activities")) {
                        ids.add(activity.getAsJsonObject().get("activityId"));
                    }
                }
                response.add("feedbacks", feedbacks(school, memberId, ids));
                return answer(response);
            }
            case "ec_checklevelmoveon":
                return answer(levelMoveOn(school, memberId, false));
            case "ec_levelmoveon":
                return answer(levelMoveOn(school, memberId, true));
            case "contentupgrade":
                response.addProperty("upgraded", school.upgradeStrategies.containsKey(memberId));
                return answer(response);
            case "ec_e17contentupgradestrategy":
                school.upgradeStrategies.put(memberId, sub.has("upgradeStrategy") ? sub.get("upgradeStrategy").getAsString() : "");
                school.upgradeDue.remove(memberId);
                response.addProperty("isSuccess", true);
                return answer(response);
            case "ec_e17contentupgradepopup": {
                // A new course version waits for the members in upgradeDue, and for those -Dbackend.contentUpgradeDue
                // names (user names, comma-separated) while they have not chosen, until they choose how to move to it.
                boolean due = school.upgradeDue.contains(memberId) || !school.upgradeStrategies.containsKey(memberId)
                        && namedBy("backend.contentUpgradeDue", userNameOf(school, memberId));
                response.addProperty("showContentUpgradePopup", due);
                response.addProperty("showAcknowledgePage", due);
                response.addProperty("showLevelNameChangePage", false);
                response.addProperty("popupPageUrl", host + "/content/upgrade");
                return answer(response);
            }
            case "getcommontag":
                response.addProperty("result", school.tags.getOrDefault(memberId, Map.of())
                        .getOrDefault(string(sub, "siteArea") + "/" + string(sub, "keyCode"), ""));
                return answer(response);
            case "setcommontag":
                school.tags.computeIfAbsent(memberId, id -> new ConcurrentHashMap<>())
                        .put(string(sub, "siteArea") + "/" + string(sub, "keyCode"), string(sub, "keyValue"));
                response.addProperty("isSuccess", true);
                return answer(response);
            case "migrationload": {
                boolean migrated = school.migrated.contains(memberId);
                response.addProperty("status", migrated ? "completed" : "notstarted");
                response.addProperty("progress", migrated ? 100 : 0);
                return answer(response);
            }
            case "migrate":
                school.migrated.add(memberId);
                response.addProperty("response", "completed");
                return answer(response);
            case "legalpage":
                response.addProperty("visible", true);
                response.addProperty("needAgree", school.legalDue.contains(memberId));
                response.addProperty("legalPageUrl", LEGAL_PAGE); // a path: the legal page screens load it from the secure host
                return answer(response);
            case "ec_getlegaldisclaimer":
                response.addProperty("needShow", memberId != null && school.legalDue.contains(memberId));
                response.addProperty("confirmedTime", school.legalConfirmed.getOrDefault(memberId == null ? 0 : memberId, ""));
                return answer(response);
            case "ec_confirmlegaldisclaimer": {
                // The app reads the time in milliseconds (the notice shows its date).
                String now = String.valueOf(System.currentTimeMillis());
                school.legalDue.remove(memberId);
                school.legalConfirmed.put(memberId, now);
                response.addProperty("isSuccess", true);
                response.addProperty("confirmedTime", now);
                return answer(response);
            }
            case "banner": {
                // The next level's banner while the member has not reached it.
                JsonArray banners = new JsonArray();
                JsonObject level = currentLevel(school, memberId == null ? 0 : memberId);
                for (JsonElement other : school.levels) {
                    if (other != level && memberId != null) {
                        JsonObject banner = new JsonObject();
                        banner.addProperty("name", school.blurbs.get(blurbIdsIn(other.getAsJsonObject().get("title")).get(0)));
                        banner.addProperty("image", host + "/media/banner-" + other.getAsJsonObject().get("levelId") + ".png");
                        banner.addProperty("url", host + LEGAL_PAGE);
                        banners.add(banner);
                    }
                }
                response.add("banners", banners);
                return answer(response);
            }
            case "ec_careertrack":
                response.addProperty("showCareerTrackBanner", memberId != null && !school.careerTrackClosed.contains(memberId)
                        && finishedPercentage(school, memberId, currentLevel(school, memberId)) > 0);
                response.addProperty("careerTrackUrl", LEGAL_PAGE); // a path: the advertisement page loads it from the secure host
                return answer(response);
            case "ec_careertracknotify":
                school.careerTrackClosed.add(memberId);
                return answer(response);
            case "ec_switchgroup":
                if (sub.has("joinGroup") && sub.get("joinGroup").getAsBoolean()) {
                    school.groups.add(memberId);
                } else {
                    school.groups.remove(memberId);
                }
                return answer(response);
            case "onboarding_todolist":
                response.add("list", onboardingTasks(school, memberId, host));
                response.add("blurbTranslations", translations(school, blurbIdsIn(response)));
                return answer(response);
            case "onboarding_updatetodostatus":
                school.onboardingDone.computeIfAbsent(memberId, id -> ConcurrentHashMap.newKeySet())
                        .add(sub.get("todoId").getAsInt() + "/" + string(sub, "status"));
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

    /** The placement test's questions: {question, right answer}. */
    private static final String[][] PLACEMENT_QUESTIONS = {{"I ___ a student.", "am"}, {"She ___ two cats.", "has"},
            {"They ___ to school yesterday.", "went"}, {"If I ___ you, I would ask.", "were"}};

    /** The stage a placement score reaches: Beginner below half the questions right, else Elementary. */
    private static String stageOf(int score) {
        return score * 2 < PLACEMENT_QUESTIONS.length ? "Beginner" : "Elementary";
    }

    /**
     * The placement services of a member without enrollment: the test result and its stage (from the placement
     * test page), the test and questionnaire steps, the questionnaire, and enrolling at the stage reached.
     */
    private static BackendServer.Response placement(School school, BackendServer.Request request) {
        JsonObject body = JsonParser.parseString(request.bodyString()).getAsJsonObject();
        JsonObject sub = body.has("serviceRequest") ? body.getAsJsonObject("serviceRequest") : new JsonObject();
        Integer memberId = sub.has("token") ? school.sessions.get(string(sub, "token")) : null;
        if (memberId == null) {
            return BackendServer.Response.json(403, "{\"error\":\"invalid token\"}");
        }
        String host = "http://" + request.header("Host");
        Integer score = school.placementScores.get(memberId);
        Map<String, String> answers = school.questionnaires.get(memberId);
        JsonObject response = new JsonObject();
        switch (request.path.substring((SERVICE_PATH + "enrollment/").length())) {
            case "loadtestresult": {
                response.addProperty("himaUrl", host + PLACEMENT_TEST_PAGE);
                if (score != null) {
                    JsonObject result = new JsonObject();
                    result.addProperty("score", score);
                    result.addProperty("maxScore", PLACEMENT_QUESTIONS.length);
                    result.addProperty("grammarScore", score);
                    result.addProperty("grammarMaxScore", PLACEMENT_QUESTIONS.length);
                    response.add("testResult", result);
                    response.addProperty("stage", stageOf(score));
                    response.addProperty("needQuestionnaire", answers == null);
                    JsonObject questionnaireResult = new JsonObject();
                    if (answers != null) {
                        questionnaireResult.addProperty("classSubtypeName",
                                stageOf(score).equals("Beginner") && score == 0 ? "BeginnerLow" : stageOf(score));
                    }
                    response.add("questionnaireResult", questionnaireResult);
                }
                return answer(response);
            }
            case "loadhimastatus": {
                JsonArray steps = new JsonArray();
                for (Object[] step : new Object[][]{{"test", score != null}, {"questionnaire", answers != null}}) {
                    JsonObject node = new JsonObject();
                    node.addProperty("name", (String) step[0]);
                    node.addProperty("completed", (Boolean) step[1]);
                    steps.add(node);
                }
                response.add("steps", steps);
                return answer(response);
            }
            case "resethimastatus":
                school.placementScores.remove(memberId);
                return answer(response);
            case "loadquestionnairecontext":
                response.addProperty("needQuestionnaire", answers == null && score != null);
                response.addProperty("isSuccess", true);
                return answer(response);
            case "loadquestionnaire": {
                JsonArray questions = new JsonArray();
                for (int i = 0; i < QUESTIONNAIRE.length; i++) {
                    JsonObject question = new JsonObject();
                    question.addProperty("key", QUESTIONNAIRE[i][0]);
                    question.addProperty("displayOrder", i + 1);
                    question.addProperty("displayText", "Question: " + QUESTIONNAIRE[i][0]);
                    JsonArray options = new JsonArray();
                    for (int j = 1; j < QUESTIONNAIRE[i].length; j++) {
                        JsonObject option = new JsonObject();
                        option.addProperty("key", QUESTIONNAIRE[i][j]);
                        option.addProperty("displayOrder", j);
                        option.addProperty("displayText", QUESTIONNAIRE[i][j]);
                        options.add(option);
                    }
                    question.add("optionList", options);
                    questions.add(question);
                }
                response.addProperty("version", "1");
                response.add("questionnaire", questions);
                return answer(response);
            }
            case "savequestionnaire": {
                Map<String, String> saved = new LinkedHashMap<>();
                for (JsonElement answer : sub.has("answers") ? sub.getAsJsonArray("answers") : new JsonArray()) {
                    saved.put(string(answer.getAsJsonObject(), "questionKey"), string(answer.getAsJsonObject(), "answerKey"));
                }
                for (String[] question : QUESTIONNAIRE) {
                    if (!java.util.Arrays.asList(question).subList(1, question.length).contains(saved.get(question[0]))) {
                        return error(ERROR_NOT_FOUND, "No answer to " + question[0]);
                    }
                }
                school.questionnaires.put(memberId, saved);
                return answer(response);
            }
            case "resetquestionnaire":
                school.questionnaires.remove(memberId);
                return answer(response);
            case "enroll": {
                // A Beginner starts in the first level, anyone else in the second.
                String stage = sub.has("stage") && !sub.get("stage").isJsonNull() ? string(sub, "stage")
                        : score == null ? "" : stageOf(score);
                if (stage.isEmpty()) {
                    return error(ERROR_NOT_FOUND, "No stage to enrol at");
                }
                int level = school.levels.get(stage.equalsIgnoreCase("Beginner") ? 0 : 1).getAsJsonObject().get("levelId").getAsInt();
                school.enrollments.put(memberId, new int[]{COURSE_ID, level, 0, 0});
                return answer(response);
            }
            default:
                record(school, request.path, sub);
                return answer(response);
        }
    }

    /**
     * The placement test page of the member its session cookie (CMus, the token the app sets) names: the right
     * answers give the member's score; the finished test sends the app to its own "finished" link.
     */
    private static BackendServer.Response placementTest(School school, BackendServer.Request request) {
        Map<String, String> fields = formFields(request);
        Integer member = cookieMember(school, request);
        StringBuilder html = new StringBuilder("<html><head>");
        if (request.method.equals("POST") && member != null) {
            int score = 0;
            for (int i = 0; i < PLACEMENT_QUESTIONS.length; i++) {
                score += PLACEMENT_QUESTIONS[i][1].equalsIgnoreCase(fields.getOrDefault("q" + i, "").trim()) ? 1 : 0;
            }
            school.placementScores.put(member, score);
            html.append("<meta http-equiv=\"refresh\" content=\"0;url=engage://gotoapp?action=finished\">");
        }
        html.append("</head><body><h1>Placement test</h1>").append(member == null ? "<p>Please sign in.</p>" : "");
        html.append("<form method=\"post\" action=\"").append(PLACEMENT_TEST_PAGE).append("\">");
        for (int i = 0; i < PLACEMENT_QUESTIONS.length; i++) {
            html.append("<p>").append(PLACEMENT_QUESTIONS[i][0]).append("</p><input name=\"q").append(i).append("\">");
        }
        html.append("<button type=\"submit\" name=\"finish\">Finish</button></form></body></html>");
        return BackendServer.Response.bytes("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A page request's query and posted form fields. */
    private static Map<String, String> formFields(BackendServer.Request request) {
        Map<String, String> fields = new LinkedHashMap<>(request.query);
        for (String pair : request.bodyString().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** The referral page of the member its session cookie names: the link a friend signs up by. */
    private static BackendServer.Response referralPage(School school, BackendServer.Request request) {
        Integer member = cookieMember(school, request);
        String text = member == null ? "Please sign in." : "Invite a friend with your link: /signup?referrer=" + userNameOf(school, member);
        String html = "<html><body><h1>Invite friends</h1><p>" + text + "</p></body></html>";
        return BackendServer.Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The member whose session token the page request's CMus cookie holds (the cookie the app's web views set). */
    private static Integer cookieMember(School school, BackendServer.Request request) {
        String cookies = request.header("Cookie");
        for (String cookie : cookies == null ? new String[0] : cookies.split(";")) {
            if (cookie.trim().startsWith("CMus=")) {
                return school.sessions.get(cookie.trim().substring("CMus=".length()));
            }
        }
        return null;
    }

    static String string(JsonObject sub, String name) {
        return sub.has(name) && !sub.get(name).isJsonNull() ? sub.get(name).getAsString() : "";
    }

    /** Compares dotted version numbers part by part (a missing part counts as 0). */
    static int compareVersions(String a, String b) {
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length && as[i].matches("\\d+") ? Integer.parseInt(as[i]) : 0;
            int y = i < bs.length && bs[i].matches("\\d+") ? Integer.parseInt(bs[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    /**
     * An onboarding member's to-do list: the tutorial (Completed once the app says so) and the first unit
     * (Completed once every module of it has a score); others have none. Names are blurbs ("blurb::id", the
     * app keeps the id); the unit's is a format of its level and unit numbers, unit name and class category.
     */
    private static JsonArray onboardingTasks(School school, Integer memberId, String host) {
        JsonArray tasks = new JsonArray();
        if (memberId == null || !school.onboarding.contains(memberId)) {
            return tasks;
        }
        JsonObject level = currentLevel(school, memberId);
        JsonObject unit = level.getAsJsonArray("units").get(0).getAsJsonObject();
        Set<String> done = school.onboardingDone.getOrDefault(memberId, Set.of());
        JsonObject tutorial = new JsonObject();
        tutorial.addProperty("templateType", "Tutorial");
        JsonObject tutorialData = new JsonObject();
        tutorialData.addProperty("url", host + TUTORIAL_PAGE + "?task=1"); // the app reads the query's parameters
        tutorial.add("tutorialData", tutorialData);
        JsonObject selfStudy = new JsonObject();
        selfStudy.addProperty("templateType", "Execution-SelfStudy");
        JsonObject selfStudyData = new JsonObject();
        selfStudyData.addProperty("levelNo", 1);
        selfStudyData.addProperty("unitNo", 1);
        selfStudyData.add("unitName", unit.get("title"));
        selfStudyData.addProperty("classCategoryName", "blurb::1");
        selfStudy.add("selfStudyData", selfStudyData);
        List<Integer> unitModules = new ArrayList<>();
        for (JsonElement lesson : unit.getAsJsonArray("lessons")) {
            for (JsonElement module : lesson.getAsJsonObject().getAsJsonArray("modules")) {
                unitModules.add(module.getAsJsonObject().get("moduleId").getAsInt());
            }
        }
        boolean unitDone = school.progress.getOrDefault(memberId, Map.of()).keySet().containsAll(unitModules);
        Object[][] rows = {{1, blurb(school, TASK_TUTORIAL, "Watch the tutorial"), tutorial, done.contains("1/Completed")},
                {2, blurb(school, TASK_UNIT, "Finish level %1$s unit %2$s: %3$s (%4$s)"), selfStudy, unitDone}};
        for (Object[] row : rows) {
            JsonObject task = new JsonObject();
            task.addProperty("id", (Integer) row[0]);
            task.addProperty("displayName", (String) row[1]);
            task.addProperty("type", ((JsonObject) row[2]).get("templateType").getAsString());
            task.addProperty("trackingName", "onboarding-" + row[0]);
            task.addProperty("backgroundImage", host + "/media/onboarding-" + row[0] + ".png");
            task.addProperty("status", (Boolean) row[3] ? "Completed" : "New");
            task.add("template", (JsonObject) row[2]);
            tasks.add(task);
        }
        return tasks;
    }

    private static void record(School school, String name, JsonObject request) {
        List<JsonObject> posts = school.posts.computeIfAbsent(name, key -> new ArrayList<>());
        synchronized (posts) {
            posts.add(request);
        }
    }

    /** Whether the setting (-D<property>: user names, comma-separated) names the member. */
    private static boolean namedBy(String property, String userName) {
        return List.of(System.getProperty(property, "").split(",")).contains(userName);
    }

    static String userNameOf(School school, int memberId) {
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
        profile.addProperty("portraitUrl", StartRoutes.portraitPath(school, memberId));
        profile.addProperty("isDefaultImg", !school.portraits.containsKey(memberId));
        JsonObject settings = new JsonObject();
        settings.addProperty("minAppVersion", "1.0.0");
        // The apps the school lets members share to (when installed): WeChat.
        settings.addProperty("sharingWhiteList", "[\"com.tencent.mm\"]");
        settings.addProperty("sharingBlackList", "[]");
        settings.addProperty("maxCourseVersion", "[{\"courseId\":" + COURSE_ID + ",\"version\":\"1\"}]");
        // The members -Dbackend.phoenixMigrated names (user names, comma-separated) were moved to the new platform:
        // the app shows them the migration page once.
        if (namedBy("backend.phoenixMigrated", userName)) {
            settings.addProperty("s18PhoenixMigrationStatus", "completed");
            settings.addProperty("s18PhoenixMigrationPopupUrl", MIGRATION_PAGE);
        }
        JsonObject bootstrap = new JsonObject();
        bootstrap.add("settings", settings);
        JsonObject context = new JsonObject();
        context.addProperty("siteVersion", "1");
        context.addProperty("unlockByStage", school.phoenix.contains(memberId));
        context.add("profile", profile);
        context.add("bootstrap", bootstrap);
        JsonObject features = new JsonObject();
        features.addProperty("onboardingEnable", school.onboarding.contains(memberId));
        features.addProperty("level0Enable", school.levelZero.contains(memberId));
        // The user context reads unlock-by-stage (Phoenix) among the features.
        features.addProperty("unlockByStage", school.phoenix.contains(memberId));
        if (school.studyPlan.contains(memberId)) {
            features.addProperty("vipointFriendReferralUrl", REFERRAL_PAGE);
        }
        // The study plan: enabled for its members; to be made while none is confirmed.
        JsonObject studyPlan = new JsonObject();
        studyPlan.addProperty("enable", school.studyPlan.contains(memberId));
        studyPlan.addProperty("needCreate", school.studyPlan.contains(memberId) && !school.studyPlans.containsKey(memberId));
        studyPlan.addProperty("needResetWeeklyTask", false);
        studyPlan.addProperty("showSuperScholarPopup", false);
        studyPlan.addProperty("showCheckinTooltip", !school.checkIns.containsKey(memberId));
        features.add("studyPlan", studyPlan);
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
            entry.addProperty("unitId", enrollment != null && enrollment[1] == levelId ? currentUnit(school, memberId) : 0);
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

    static List<Integer> blurbIdsIn(JsonElement node) {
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

    static JsonArray translations(School school, List<Integer> ids) {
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

    /**
     * The activity templates the module players know (ActivityTemplateType's numbers): the modules of the course,
     * in course order, take them in turn, so that each template has a module (the writing one is module 1002211,
     * the video vocabulary one 1002212; level 2's sequencing ones, 1002221 and 1002222, carry sounds or pictures).
     */
    static final int[] TEMPLATES = {3, 0, 1, 10, 13, 12, 7, 2, 5, 8, 9, 4, 14, 6, 13, 12};
    private static final String[][] WORDS = {{"apple", "an apple"}, {"book", "a book"}, {"cat", "a cat"},
            {"dog", "a dog"}, {"egg", "an egg"}, {"fish", "a fish"}, {"house", "a house"}, {"kite", "a kite"}};

    /** The template number of the module with this id (its place in the course, in turn). */
    static int templateOf(School school, int moduleId) {
        List<JsonObject> modules = new ArrayList<>();
        collect(school.levels, "modules", modules);
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).get("moduleId").getAsInt() == moduleId) {
                return TEMPLATES[i % TEMPLATES.length];
            }
        }
        return -1;
    }

    /** Each activity of the asked ids: its module's template with its prompts and answers; media under /media/. */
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
                    // A module of type 1 opens with its key language (flash cards, nothing to answer), which its
                    // review button shows again; its other activity takes the module's template.
                    boolean keyLanguage = module.get("type").getAsInt() == 1 && id % 10 == 1;
                    activities.add(activity(id, keyLanguage ? 7 : templateOf(school, module.get("moduleId").getAsInt()),
                            school.blurbs.get(blurbIdsIn(module.get("title")).get(0)), host + "/media/"));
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

    /** One activity of the template, about one word (chosen by the id) against two others. */
    static JsonObject activity(int id, int type, String title, String media) {
        String[] word = WORDS[id % WORDS.length];
        String[] second = WORDS[(id + 1) % WORDS.length];
        String[] third = WORDS[(id + 2) % WORDS.length];
        JsonObject activity = new JsonObject();
        activity.addProperty("activityId", id);
        activity.addProperty("type", type);
        activity.addProperty("title", title);
        activity.addProperty("imageUrl", media + "activity-" + id + ".png");
        activity.addProperty("shuffled", false);
        JsonObject prompt = new JsonObject();
        JsonArray inputs = new JsonArray();
        String instructions;
        switch (type) {
            case 0: // the picture of the word; pick its name
                prompt.addProperty("imagePath", media + word[0] + ".png");
                inputs.add(choice("What is in the picture?", media, true, word, second, third));
                instructions = "Look at the picture and choose the answer.";
                break;
            case 1: // hear the word; pick its name
                prompt.add("audio", audio(media, word[0]));
                inputs.add(choice("What do you hear?", media, false, word, second, third));
                instructions = "Listen and choose the answer.";
                break;
            case 2: // say the word shown
            case 4: // say the English of the native text
                prompt.addProperty("englishText", "This is " + word[1] + ".");
                prompt.addProperty("localizedText", "This is " + word[1] + ".");
                prompt.addProperty("imagePath", media + word[0] + ".png");
                prompt.add("audio", audio(media, word[0]));
                inputs.add(speak("This is " + word[1]));
                instructions = type == 2 ? "Look at the card and say it." : "Read it and say it in English.";
                break;
            case 5: { // a grammar point: its title, its examples to hear and its rule; nothing to answer
                JsonArray focuses = new JsonArray();
                JsonObject heading = new JsonObject();
                heading.addProperty("type", 0);
                heading.addProperty("title", "a or an");
                heading.addProperty("subtitle", "a or an");
                heading.add("textComponents", new JsonArray()); // the app reads each component's list
                focuses.add(heading);
                JsonObject examples = new JsonObject();
                examples.addProperty("type", 2);
                JsonArray texts = new JsonArray();
                for (String[] example : new String[][]{word, second}) {
                    JsonObject text = new JsonObject();
                    text.addProperty("englishText", "This is " + example[1] + ".");
                    text.addProperty("localizedText", "This is " + example[1] + ".");
                    text.add("audio", audio(media, example[0]));
                    texts.add(text);
                }
                examples.add("textComponents", texts);
                focuses.add(examples);
                JsonObject rule = new JsonObject();
                rule.addProperty("type", 6);
                rule.addProperty("title", "Before a vowel sound, say an.");
                rule.addProperty("subtitle", "Before a vowel sound, say an.");
                rule.add("textComponents", new JsonArray());
                focuses.add(rule);
                prompt.add("languageFocusComponent", focuses);
                instructions = "Read the examples and the rule.";
                break;
            }
            case 7: { // cards of the words, nothing to answer
                JsonArray words = new JsonArray();
                for (String[] card : new String[][]{word, second, third}) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("englishText", card[0]);
                    entry.addProperty("localizedText", card[0]);
                    entry.addProperty("phonetics", "/" + card[0] + "/");
                    entry.addProperty("definition", card[1]);
                    entry.addProperty("examples", "This is " + card[1] + ".");
                    entry.addProperty("imagePath", media + card[0] + ".png");
                    entry.add("audio", audio(media, card[0]));
                    words.add(entry);
                }
                prompt.add("words", words);
                instructions = "Look at the cards and listen.";
                break;
            }
            case 6: // a video whose words show as it reaches each one's cue mark; nothing to answer
            case 8: // a long video; a question on it
            case 9: { // a role play: say a line of the video
                JsonObject video = new JsonObject();
                video.addProperty("videoPath", media + "video-" + id + ".mp4");
                video.addProperty("imagePath", media + "video-" + id + ".png");
                JsonArray scripts = new JsonArray();
                JsonObject script = new JsonObject();
                script.addProperty("startTime", "00:00:00");
                script.addProperty("endTime", "00:00:03");
                script.addProperty("txt", "Look, this is " + word[1] + ".");
                scripts.add(script);
                video.add("scripts", scripts);
                JsonArray cueMarks = new JsonArray();
                JsonArray words = new JsonArray();
                for (String[] card : type == 6 ? new String[][]{word, second, third} : new String[][]{word}) {
                    JsonObject cue = new JsonObject(); // a word each second; else the question after the line
                    cue.addProperty("timestamp", type == 6 ? words.size() + 0.5 : 3.0);
                    cueMarks.add(cue);
                    JsonObject entry = new JsonObject();
                    entry.addProperty("englishText", card[0]);
                    entry.addProperty("localizedText", card[0]);
                    entry.add("audio", audio(media, card[0]));
                    words.add(entry);
                }
                video.add("cueMarks", cueMarks);
                prompt.add("video", video);
                if (type == 6) {
                    prompt.add("words", words);
                    instructions = "Watch the video and tap a word to hear it.";
                    break;
                }
                prompt.addProperty("englishText", "Look, this is " + word[1] + ".");
                JsonObject input = choice(type == 8 ? "What is in the video?" : "Say your line.", media, false,
                        word, second, third);
                if (type == 9) {
                    // Each line to say carries its words' phones.
                    for (JsonElement option : input.getAsJsonObject("multipleSelect").getAsJsonArray("options")) {
                        String line = "Look this is " + option.getAsJsonObject().get("text").getAsString();
                        option.getAsJsonObject().addProperty("text", line);
                        option.getAsJsonObject().add("asr", speak(line).get("asr"));
                    }
                }
                inputs.add(input);
                instructions = type == 8 ? "Watch and choose the answer." : "Watch and say your line.";
                break;
            }
            case 10: { // a short text; a question on it (the module's first: an email with a picture)
                boolean email = id % 10 == 1;
                JsonObject reading = new JsonObject();
                reading.addProperty("flavorType", email ? 2 : 1); // an email, a web page
                reading.addProperty("title", "My " + word[0]);
                reading.addProperty("imagePath", media + word[0] + ".png");
                JsonArray paragraphs = new JsonArray();
                JsonObject paragraph = new JsonObject();
                paragraph.addProperty("type", 2); // a paragraph
                paragraph.addProperty("paragraphId", 1);
                paragraph.addProperty("text", "I have " + word[1] + ". I do not have " + second[1] + ".");
                paragraphs.add(paragraph);
                if (email) {
                    reading.addProperty("emailFrom", "Ann");
                    reading.addProperty("subject", "My " + word[0]);
                    JsonObject picture = new JsonObject();
                    picture.addProperty("type", 3); // a picture
                    picture.addProperty("imagePath", media + word[0] + ".png");
                    paragraphs.add(picture);
                }
                reading.add("readingComponents", paragraphs);
                prompt.add("readingMaterial", reading);
                JsonObject input = choice("What do I have?", media, false, word, second, third);
                input.addProperty("paragraphId", 1);
                inputs.add(input);
                instructions = "Read and choose the answer.";
                break;
            }
            case 12: // put the words of a sentence in order (the options are in the right order; the first one
            case 13: { // stays in place, "correct", the player shuffles the others)
                JsonObject input = choice("Put the words in order.", media, false);
                JsonArray options = input.getAsJsonObject("multipleSelect").getAsJsonArray("options");
                for (String part : ("This is " + word[1]).split(" ")) {
                    JsonObject option = new JsonObject();
                    option.addProperty("text", part);
                    option.addProperty("correct", options.size() == 0);
                    options.add(option);
                }
                prompt.addProperty("shuffled", true);
                // Level 2's carry the sentence's sound or picture: the vertical one its input's sound; the
                // horizontal ones, in turn, the prompt's sound, its picture, the input's sound.
                int with = id / 10000 != 1002 ? 0 : type == 13 ? 3 : id % 10;
                if (with == 1) {
                    prompt.add("audio", audio(media, word[0]));
                } else if (with == 2) {
                    prompt.addProperty("imagePath", media + word[0] + ".png");
                } else if (with == 3) {
                    input.getAsJsonObject("multipleSelect").add("audio", audio(media, word[0]));
                }
                inputs.add(input);
                instructions = "Put the words in order.";
                break;
            }
            case 14: { // the writing module's second activity: fill the gap; its third: write about a word
                boolean gapFill = id % 10 == 2;
                JsonObject writing = new JsonObject();
                JsonArray paragraphs = new JsonArray();
                JsonObject paragraph = new JsonObject();
                JsonArray userInputs = new JsonArray();
                JsonObject userInput = new JsonObject();
                if (gapFill) {
                    paragraph.addProperty("text", "I have _____ " + word[0] + ".");
                    paragraph.addProperty("instruction", "Fill the gap.");
                    userInput.add("multipleSelect", choice("", media, false,
                            new String[]{word[1].split(" ")[0]}, new String[]{word[1].startsWith("an") ? "a" : "an"})
                            .getAsJsonObject("multipleSelect"));
                } else {
                    paragraph.addProperty("text", "Write about your " + word[0] + ".");
                    paragraph.addProperty("instruction", "Write at least five words.");
                    JsonObject constraint = new JsonObject();
                    constraint.addProperty("minWords", MIN_WRITING_WORDS);
                    constraint.addProperty("maxWords", 50);
                    userInput.add("constraint", constraint);
                }
                paragraph.addProperty("challenging", !gapFill);
                userInputs.add(userInput);
                paragraph.add("userInputs", userInputs);
                paragraphs.add(paragraph);
                writing.add("paragraphComponents", paragraphs);
                prompt.add("writingMaterial", writing);
                instructions = gapFill ? "Fill the gap." : "Write about your " + word[0] + ".";
                break;
            }
            default: // 3: a sentence with a question
                prompt.addProperty("text", "I eat " + word[1] + " every day.");
                inputs.add(choice("What do I eat?", media, false, word, second, third));
                instructions = "Read and choose the answer.";
        }
        prompt.add("userInputs", inputs);
        JsonArray prompts = new JsonArray();
        prompts.add(prompt);
        activity.addProperty("instructions", instructions);
        activity.add("prompts", prompts);
        return activity;
    }

    /** A user input choosing among the answers; the first is the correct one. */
    private static JsonObject choice(String question, String media, boolean withImages, String[]... answers) {
        JsonObject select = new JsonObject();
        select.addProperty("text", question);
        select.addProperty("disableWrongOptions", false);
        JsonArray options = new JsonArray();
        for (int i = 0; i < answers.length; i++) {
            JsonObject option = new JsonObject();
            option.addProperty("text", answers[i][answers[i].length - 1]);
            option.addProperty("correct", i == 0);
            options.add(option);
        }
        if (withImages) {
            select.addProperty("imagePath", media + answers[0][0] + ".png");
        }
        select.add("options", options);
        JsonObject input = new JsonObject();
        input.add("multipleSelect", select);
        return input;
    }

    /** A user input to say the sentence, with the words' phones by the score server's letter rules. */
    private static JsonObject speak(String sentence) {
        StringBuilder dictionary = new StringBuilder();
        for (String word : sentence.toLowerCase().replaceAll("[^a-z ]", "").split(" ")) {
            dictionary.append(word.toUpperCase()).append(' ').append(ScoreRoutes.phonemes(word)).append('\n');
        }
        JsonObject asr = new JsonObject();
        asr.addProperty("text", sentence);
        asr.addProperty("dictionary", dictionary.toString());
        JsonObject input = new JsonObject();
        input.add("asr", asr);
        return input;
    }

    private static JsonObject audio(String media, String word) {
        JsonObject audio = new JsonObject();
        audio.addProperty("audioPath", media + word + ".mp3");
        return audio;
    }

    private static BackendServer.Response saveProgress(School school, int memberId, JsonObject sub, String host) {
        Map<Integer, Integer> scores = school.progress.computeIfAbsent(memberId, id -> new ConcurrentHashMap<>());
        JsonArray failed = new JsonArray();
        for (JsonElement element : sub.getAsJsonArray("progress")) {
            JsonObject item = element.getAsJsonObject();
            int moduleId = item.get("moduleId").getAsInt();
            if (findChild(school, "modules", "moduleId", moduleId) == null) {
                failed.add(moduleId);
            } else {
                scores.merge(moduleId, item.get("score").getAsInt(), Math::max);
                if (item.has("startDateTime") && item.has("completionDateTime")) {
                    school.studyMinutes.merge(memberId, Math.max(0, item.get("completionDateTime").getAsLong()
                            - item.get("startDateTime").getAsLong()) / 60000, Long::sum);
                }
                if (item.has("writingActivities")) {
                    submitWritings(school, memberId, item.getAsJsonArray("writingActivities"));
                }
            }
        }
        JsonObject response = new JsonObject();
        response.add("progress", progress(school, memberId, host));
        response.add("failedModuleIds", failed);
        return answer(response);
    }

    private static final int PASSING_SCORE = 50;

    /**
     * Each module's best score; a module passes at the app's passing score. A lesson with a score is started on the
     * phone (state 2), passed (5) once all its modules pass; a unit whose lessons all pass is passed (7).
     */
    private static JsonObject progress(School school, int memberId, String host) {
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
                int scored = 0;
                int done = 0;
                for (JsonElement module : lesson.getAsJsonArray("modules")) {
                    int moduleId = module.getAsJsonObject().get("moduleId").getAsInt();
                    if (scores.containsKey(moduleId)) {
                        JsonObject node = new JsonObject();
                        node.addProperty("moduleId", moduleId);
                        node.addProperty("score", scores.get(moduleId));
                        modules.add(node);
                        scored++;
                        done += scores.get(moduleId) >= PASSING_SCORE ? 1 : 0;
                    }
                }
                unitDone &= done == lesson.getAsJsonArray("modules").size();
                if (scored > 0) {
                    JsonObject node = new JsonObject();
                    node.addProperty("lessonId", lesson.get("lessonId").getAsInt());
                    node.addProperty("lessonState", done == lesson.getAsJsonArray("modules").size() ? 5 : 2);
                    lessons.add(node);
                }
            }
            if (unitDone) {
                units.add(unit.get("unitId").getAsInt());
                JsonObject node = new JsonObject();
                node.addProperty("unitId", unit.get("unitId").getAsInt());
                node.addProperty("unitState", 7);
                unitsProgress.add(node);
            }
        }
        JsonObject progress = new JsonObject();
        progress.add("units", units);
        progress.add("lessons", lessons);
        progress.add("modules", modules);
        progress.add("unitsProgress", unitsProgress);
        JsonArray levelTests = new JsonArray();
        for (JsonElement level : school.levels) {
            int levelId = level.getAsJsonObject().get("levelId").getAsInt();
            JsonObject test = new JsonObject();
            test.addProperty("levelId", levelId);
            test.addProperty("isPassedLevelTest", school.levelTests.getOrDefault(memberId, Set.of()).contains(levelId));
            test.addProperty("levelTestUrl", host + LEVEL_TEST_PAGE + "/" + levelId);
            levelTests.add(test);
        }
        progress.add("levelTests", levelTests);
        return progress;
    }

    /** Keeps each writing activity's answers (a later submit replaces them) with the time. */
    private static void submitWritings(School school, int memberId, JsonArray activities) {
        Map<Integer, String[]> writings = school.writings.computeIfAbsent(memberId, id -> new ConcurrentHashMap<>());
        for (JsonElement element : activities) {
            if (element.isJsonObject() && element.getAsJsonObject().has("activityId")) {
                JsonObject activity = element.getAsJsonObject();
                List<String> answers = new ArrayList<>();
                if (activity.has("answers")) {
                    for (JsonElement answer : activity.getAsJsonArray("answers")) {
                        answers.add(answer.isJsonNull() ? "" : answer.getAsString());
                    }
                }
                writings.put(activity.get("activityId").getAsInt(),
                        new String[]{String.join("\n", answers), String.valueOf(System.currentTimeMillis() / 1000)});
            }
        }
    }

    /**
     * The teacher's feedback on each writing activity asked: NotSubmitted until answers come; then Passed when
     * they hold at least MIN_WRITING_WORDS words (the free paragraph's constraint), else NotPassed, scored by the
     * share of those words.
     */
    private static JsonArray feedbacks(School school, int memberId, JsonArray itemIds) {
        Map<Integer, String[]> writings = school.writings.getOrDefault(memberId, Map.of());
        JsonArray feedbacks = new JsonArray();
        List<Integer> ids = new ArrayList<>();
        if (itemIds == null) {
            ids.addAll(writings.keySet());
        } else {
            for (JsonElement id : itemIds) {
                ids.add(id.getAsInt());
            }
        }
        for (int id : ids) {
            String[] writing = writings.get(id);
            JsonObject feedback = new JsonObject();
            feedback.addProperty("itemId", id);
            if (writing == null) {
                feedback.addProperty("status", "NotSubmitted");
            } else {
                String text = writing[0].trim();
                int words = text.isEmpty() ? 0 : text.split("\\s+").length;
                JsonObject overview = new JsonObject();
                overview.addProperty("score", Math.min(100, words * 100 / MIN_WRITING_WORDS));
                overview.addProperty("teacherNotes", words >= MIN_WRITING_WORDS ? "Well done: " + words + " words."
                        : "Please write at least " + MIN_WRITING_WORDS + " words; you wrote " + words + ".");
                JsonObject topic = new JsonObject();
                topic.addProperty("topicDescription", "Write about it.");
                JsonObject paragraph = new JsonObject();
                paragraph.addProperty("text", text);
                paragraph.add("teacherInputs", new JsonArray());
                JsonArray paragraphs = new JsonArray();
                paragraphs.add(paragraph);
                JsonObject prompt = new JsonObject();
                prompt.add("paragraphes", paragraphs);
                JsonArray prompts = new JsonArray();
                prompts.add(prompt);
                feedback.addProperty("status", words >= MIN_WRITING_WORDS ? "Passed" : "NotPassed");
                feedback.addProperty("lastModifiedTime", Long.parseLong(writing[1]));
                feedback.addProperty("mainTitle", "Writing");
                feedback.addProperty("subTitle", "Activity " + id);
                feedback.addProperty("teacher", "Teacher");
                feedback.add("overview", overview);
                feedback.add("topic", topic);
                feedback.add("prompts", prompts);
            }
            feedbacks.add(feedback);
        }
        return feedbacks;
    }

    /**
     * The level test page of the level its path names (a level's levelTestUrl), for the member its session cookie
     * names: answering its question passes the level test or fails it, and the page then sends the app to its own
     * "passed" or "failed" link.
     */
    private static BackendServer.Response levelTestPage(School school, BackendServer.Request request) {
        String level = request.path.substring(LEVEL_TEST_PAGE.length()).replaceAll("\\D", "");
        Integer member = cookieMember(school, request);
        String head = "";
        if (request.method.equals("POST") && !level.isEmpty() && member != null) {
            boolean right = "an".equalsIgnoreCase(formFields(request).getOrDefault("answer", "").trim());
            if (right) {
                school.levelTests.computeIfAbsent(member, id -> ConcurrentHashMap.newKeySet()).add(Integer.parseInt(level));
            }
            head = "<meta http-equiv=\"refresh\" content=\"0;url=engage://leveltest?action=" + (right ? "passed" : "failed") + "\">";
        }
        String html = "<html><head>" + head + "</head><body><h1>Level test</h1>" + (member == null ? "<p>Please sign in.</p>" : "")
                + "<p>I have ___ apple.</p><form method=\"post\" action=\"" + LEVEL_TEST_PAGE + "/" + level
                + "\"><input name=\"answer\" placeholder=\"Answer\">"
                + "<button type=\"submit\" name=\"submit\">Submit</button></form></body></html>";
        return BackendServer.Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Whether the member may move on from the enrolled level: every module of it scored and its level test
     * passed; moving on enrols the next level (the last level of the course has none).
     */
    private static JsonObject levelMoveOn(School school, int memberId, boolean move) {
        JsonObject level = currentLevel(school, memberId);
        int levelId = level.get("levelId").getAsInt();
        int next = -1;
        for (int i = 0; i + 1 < school.levels.size(); i++) {
            if (school.levels.get(i).getAsJsonObject().get("levelId").getAsInt() == levelId) {
                next = school.levels.get(i + 1).getAsJsonObject().get("levelId").getAsInt();
            }
        }
        boolean testPassed = school.levelTests.getOrDefault(memberId, Set.of()).contains(levelId);
        boolean canMoveOn = finishedPercentage(school, memberId, level) == 100 && testPassed && next > 0;
        JsonObject response = new JsonObject();
        response.addProperty("canMoveOn", canMoveOn);
        if (move) {
            if (canMoveOn) {
                school.enrollments.put(memberId, new int[]{COURSE_ID, next, 0, 0});
            }
            response.addProperty("nextLevelId", canMoveOn ? next : -1);
        } else {
            response.addProperty("isLastLevelOfEnrollment", next < 0);
            response.addProperty("isLastLevelOfStage", next < 0);
            response.addProperty("isLevelTestPassed", testPassed);
            // What keeps the member in the level, as the move-on dialog lists it (key, text).
            JsonArray reasons = new JsonArray();
            String[][] keep = {{testPassed ? null : "LevelTestNotPassed", "Pass the level test of this level."},
                    {next > 0 ? null : "PassedAllLevels", "You have finished the last level."}};
            for (String[] reason : keep) {
                if (reason[0] != null) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("key", reason[0]);
                    entry.addProperty("value", reason[1]);
                    reasons.add(entry);
                }
            }
            response.add("reasonListV2", reasons);
        }
        return response;
    }

    /** Share (0..100) of the level's modules that have a score. */
    static int finishedPercentage(School school, int memberId, JsonObject level) {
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

    static JsonObject currentLevel(School school, int memberId) {
        int[] enrollment = school.enrollments.get(memberId);
        JsonObject level = enrollment == null ? null : findLevel(school, enrollment[1]);
        return level == null ? school.levels.get(0).getAsJsonObject() : level;
    }

    /**
     * The unit the member is at: the enrolled unit (the level's first where none is), moved on past each unit whose
     * every module is scored, up to the level's last.
     */
    static int currentUnit(School school, int memberId) {
        int[] enrollment = school.enrollments.get(memberId);
        boolean beforeEnrolled = enrollment != null && enrollment[2] > 0;
        JsonObject unit = null;
        for (JsonElement element : currentLevel(school, memberId).getAsJsonArray("units")) {
            if (unit == null || beforeEnrolled || finishedPercentage(school, memberId, unit) == 100) {
                unit = element.getAsJsonObject();
            }
            beforeEnrolled = beforeEnrolled && unit.get("unitId").getAsInt() != enrollment[2];
        }
        return unit.get("unitId").getAsInt();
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
            // The pace to reach this level, a lesson an hour.
            int hours = levelPace(school, memberId, level.get("levelId").getAsInt());
            info.addProperty("hoursPerWeek", hours);
            info.addProperty("lessonsPerWeek", hours);
            info.addProperty("studyPace", "%s hours and %s lessons a week");
            info.addProperty("isPaceGreaterThanMax", false);
            info.addProperty("stageName", "General English");
            JsonArray demands = new JsonArray();
            for (JsonElement unit : level.getAsJsonArray("units")) {
                demands.add("Do the lessons of " + school.blurbs.get(blurbIdsIn(unit.getAsJsonObject().get("title")).get(0)));
            }
            info.add("levelDemand", demands);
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

    /**
     * The hours a week to reach the level: a lesson an hour, the lessons of the levels from the member's current one
     * up to it (the level's own where it lies before) in PLAN_WEEKS weeks, rounded up.
     */
    static int levelPace(School school, int memberId, int levelId) {
        JsonObject current = currentLevel(school, memberId);
        boolean reached = false;
        int lessons = 0;
        for (JsonElement element : school.levels) {
            JsonObject level = element.getAsJsonObject();
            boolean target = level.get("levelId").getAsInt() == levelId;
            reached |= level == current;
            if (reached || target) {
                for (JsonElement unit : level.getAsJsonArray("units")) {
                    lessons += unit.getAsJsonObject().getAsJsonArray("lessons").size();
                }
            }
            if (target) {
                break;
            }
        }
        return Math.max(1, (lessons + PLAN_WEEKS - 1) / PLAN_WEEKS);
    }

    static JsonObject studyPlanOverall(School school, int memberId) {
        TreeSet<LocalDate> days = DataRoutes.checkInDays(school, memberId);
        int streak = DataRoutes.currentRun(days);
        JsonObject level = currentLevel(school, memberId);
        JsonObject target = new JsonObject();
        target.addProperty("levelId", level.get("levelId").getAsInt());
        target.addProperty("levelName", level.get("title").getAsString());
        for (int i = 0; i < school.levels.size(); i++) {
            if (school.levels.get(i) == level) {
                target.addProperty("levelNo", i + 1);
            }
        }
        // The enrolled lesson (else the first one) of the unit the member is at.
        int[] enrollment = school.enrollments.get(memberId);
        JsonObject unit = findChild(school, "units", "unitId", currentUnit(school, memberId));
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
        // Centre classes are not booked here, so none are finished or due; online, the lessons of the weekly task the
        // member set (DataRoutes' ec_studyplansetweeklytask; none due before one is set) against the lessons done.
        JsonObject classes = new JsonObject();
        classes.addProperty("currentFinishedClasses", 0);
        classes.addProperty("shouldFinishedClasses", 0);
        @SuppressWarnings("unchecked")
        int task = ((Map<Integer, Integer>) BackendServer.running().store.getOrDefault("weeklyTasks", Map.of())).getOrDefault(memberId, 0);
        JsonObject online = new JsonObject();
        online.addProperty("currentFinishedClasses", Math.min(DataRoutes.lessonsDone(school, memberId), task));
        online.addProperty("shouldFinishedClasses", task);
        JsonObject weeklyProgress = new JsonObject();
        weeklyProgress.add("onlineClasses", online);
        weeklyProgress.add("offlineClasses", classes);
        // The ranks the rankings list gives: by check-in days, and by scored modules.
        JsonObject ranking = new JsonObject();
        ranking.addProperty("dailyCheckinRank", DomainRoutes.rank(school, memberId, true));
        ranking.addProperty("studyPlanProgressRank", DomainRoutes.rank(school, memberId, false));
        JsonObject monthlyReport = new JsonObject();
        monthlyReport.addProperty("year", LocalDate.now().getYear());
        monthlyReport.addProperty("month", LocalDate.now().getMonthValue());
        monthlyReport.addProperty("monthlyReportUrl", DataRoutes.monthlyReportUrl(memberId,
                LocalDate.now().getYear(), LocalDate.now().getMonthValue()));
        JsonObject response = new JsonObject();
        response.add("lastEnrolledLesson", lastLesson);
        response.add("weeklyProgress", weeklyProgress);
        response.add("ranking", ranking);
        response.add("currentMonthlyReports", monthlyReport);
        // This month's report is new until the app records it read (DataRoutes' ec_monthlyreportrecord).
        @SuppressWarnings("unchecked")
        Map<Integer, Set<String>> read = (Map<Integer, Set<String>>) BackendServer.running().store.getOrDefault("monthlyReportsRead", Map.of());
        response.addProperty("needToShowMonthlyReport", !read.getOrDefault(memberId, Set.of())
                .contains(LocalDate.now().getYear() + "/" + LocalDate.now().getMonthValue()));
        response.addProperty("isCheckedInToday", days.contains(LocalDate.now()));
        response.addProperty("continuouslyCheckinDays", streak);
        response.addProperty("currentFinishedPercentage", finishedPercentage(school, memberId, level));
        // The plan runs a lesson an hour at its hours a week from the day it was confirmed; no centre classes.
        JsonObject plan = school.studyPlans.get(memberId);
        int hours = plan != null && plan.has("hoursPerWeek") ? Math.max(1, plan.get("hoursPerWeek").getAsInt()) : 2;
        int planDays = (lessons.size() * level.getAsJsonArray("units").size() + hours - 1) / hours * 7;
        long elapsed = plan == null || !plan.has("confirmedOn") ? 0 : java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(plan.get("confirmedOn").getAsString()), LocalDate.now());
        response.addProperty("shouldFinishedPercentage", (int) Math.min(100, elapsed * 100 / planDays));
        response.addProperty("remainDays", Math.max(0, planDays - elapsed));
        response.addProperty("weeklyTaskIndex", elapsed / 7);
        response.addProperty("isSupportOffline", false);
        response.addProperty("currentFinishedOfflinePercentage", 0);
        response.addProperty("shouldFinishedOfflinePercentage", 0);
        response.addProperty("progressStatus", 0);
        response.addProperty("joinedGroup", school.groups.contains(memberId));
        response.addProperty("targetLevelName", level.get("title").getAsString());
        response.add("targetLevel", target);
        response.add("blurbTranslations", translations(school, blurbIdsIn(response)));
        return response;
    }

    private static BackendServer.Response studyPlanProgress(School school, int memberId, String host) {
        JsonObject progress = progress(school, memberId, host);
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
            // The level's classes: a group class a unit, none finished (this school service keeps no class attendance).
            JsonObject classes = new JsonObject();
            classes.addProperty("className", "GL");
            classes.addProperty("totalCount", unitProgress.size());
            classes.addProperty("finishedCount", 0);
            classes.addProperty("sequenceOrder", 1);
            JsonArray classUnitProgresses = new JsonArray();
            classUnitProgresses.add(classes);
            node.add("classUnitProgresses", classUnitProgresses);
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
