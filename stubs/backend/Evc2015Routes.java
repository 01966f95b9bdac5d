/*
 * Stand-in for the etown backend of the classroom app module (com.ef.evc2015): the evcmobile login and
 * bootstrap, the blurb query proxy, the PL "my bookings" page and its class entrance token, the free PL class
 * entrance token (a class's QR link, see freePlLink), the group lesson (GL) API, surveys and the survey / PL class
 * notifications, and the upgrade APK on the resource CDN.
 * State ("evc2015" in the server's store): the accounts with their access flags and GL coupons, the sessions
 * they logged in (a revoked token is answered 403, as an expired one), the booked PL classes, the GL schedule
 * and seats, the surveys still owed and those received, and the translations of the blurbs. The bootstrap's user
 * context is the member's: the account's name and flags, and the study plan of the school (SchoolRoutes.School);
 * its data store mappings map the member's data store to the classroom server of its classes (US1).
 * The classroom and resource hosts it names are bare "127.0.0.1", to which the app puts https://: the
 * forwarding front on port 443 (StartRoutes) passes them on.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Evc2015Routes implements BackendServer.Routes {

    public static final String LOGIN_PATH = "/services/api/evcmobile/common/login";
    public static final String BOOTSTRAP_PATH = "/services/api/evcmobile/common/bootstrap";
    public static final String BLURB_PATH = "/services/api/proxy/queryproxy";
    public static final String MY_BOOKINGS_PATH = "/evc/mybookingsmobile";
    public static final String PL_TOKEN_PATH = "/services/api/evcmobile/pl/entrancetoken";
    /** The free PL entrance token; the app posts the class's QR link parameters (FreePLUrlResult.FreePlInfo). */
    public static final String FREE_PL_TOKEN_PATH = "/services/api/evcmobile/freepl/entrancetoken";
    public static final String GL_PATH = "/services/api/evcmobile/gl/";
    public static final String SURVEY_PATH = "/services/api/evcmobile/survey/send";
    public static final String NOTIFICATION_PATH = "/services/api/evcmobile/notification/";
    public static final String APK_PATH = "/_shared/evc2015/EFClassroom.apk";

    public static final String USER_NAME = "student@evc.example";
    public static final String PASSWORD = "Passw0rd";
    public static final String MEMBER_ID = "23001";
    /** errorCode of a login with an unknown user or a wrong password. */
    public static final int ERROR_INVALID_USER = 1001;
    /** PL entrance errorCodes: the class is not the student's, has ended, or is past its late limit. */
    public static final int ERROR_CLASS_NOT_SUPPORTED = 1002;
    public static final int ERROR_CLASS_EXPIRED = 1003;
    /** GL join errorCodes: no coupon left (the entry closes), no seat left. */
    public static final int ERROR_NO_COUPON = 2001;
    public static final int ERROR_NO_SEAT = 2002;
    /** Free PL entrance errorCodes: the link's hash does not fit its parameters; the class is not on now. */
    public static final int ERROR_INVALID_LINK = 1004;
    public static final int GL_COUPONS = 5;
    /** The content (lesson) of the free PL classes. */
    private static final String FREE_PL_CONTENT = "9001";
    public static final int GL_CLASS_MINUTES = 30;
    public static final int GL_FREEZE_SECONDS = 600;

    private static final String API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String[] TOPICS = {"Talking about work", "Travel plans", "At the restaurant", "Shopping",
            "Healthy habits", "Weekend activities", "Family and friends"};

    public static final class Account {
        public final String password;
        public final String memberId;
        public volatile boolean canAccessPL = true;
        public volatile boolean canAccessGL = true;
        /** GL classes the member may still join; each join takes one. */
        public volatile int glCoupons = GL_COUPONS;

        Account(String password, String memberId) {
            this.password = password;
            this.memberId = memberId;
        }
    }

    /** A booked private lesson; times in epoch milliseconds. */
    public static final class PLClass {
        public final int classId;
        public final int teacherMemberId;
        public final String teacherName;
        public final String topic;
        public final long startMillis;
        public final long endMillis;

        public PLClass(int classId, int teacherMemberId, String teacherName, String topic, long startMillis,
                       long endMillis) {
            this.classId = classId;
            this.teacherMemberId = teacherMemberId;
            this.teacherName = teacherName;
            this.topic = topic;
            this.startMillis = startMillis;
            this.endMillis = endMillis;
        }
    }

    /** What the module's backend holds and was sent, kept in server.store under "evc2015". */
    public static final class Evc2015 {
        public final Map<String, Account> accounts = new ConcurrentHashMap<>();
        /** token -> member id of the session. */
        public final Map<String, String> sessions = new ConcurrentHashMap<>();
        public final Set<String> revokedTokens = ConcurrentHashMap.newKeySet();
        public final List<PLClass> plClasses = new ArrayList<>();
        /** GL classes start every GL_CLASS_MINUTES from this moment (epoch milliseconds). */
        public volatile long glScheduleStart;
        public volatile int glSeats = 2;
        /** The surveys the student still owes (classId, teacherId, teacherName, classType, surveyName, classStartTime). */
        public final List<JsonObject> pendingSurveys = new ArrayList<>();
        public final List<JsonObject> surveys = new ArrayList<>();
        /** blurb id -> translation. */
        public final Map<String, String> blurbs = new ConcurrentHashMap<>();
        public volatile String latestVersion = "2.2.0";
        public volatile String minSupportedVersion = "2.0.0";
    }

    public static Evc2015 evc2015(BackendServer server) {
        return (Evc2015) server.store.get("evc2015");
    }

    @Override
    public void register(BackendServer server) {
        Evc2015 state = new Evc2015();
        server.store.put("evc2015", state);
        state.accounts.put(USER_NAME, new Account(PASSWORD, MEMBER_ID));
        long now = System.currentTimeMillis();
        state.glScheduleStart = now - now % (GL_CLASS_MINUTES * 60_000L);
        state.plClasses.add(new PLClass(5101, 880, "Ann Teacher", "Job interviews", now + 120_000, now + 1_920_000));
        JsonObject owed = new JsonObject();
        owed.addProperty("classId", 5001);
        owed.addProperty("teacherId", 870);
        owed.addProperty("teacherName", "Bob Teacher");
        owed.addProperty("classType", "PL20");
        owed.addProperty("surveyName", "ClassSurvey");
        owed.addProperty("classStartTime", format(now - 3_600_000));
        state.pendingSurveys.add(owed);

        server.route("POST", LOGIN_PATH, request -> login(state, request));
        server.route("GET", BOOTSTRAP_PATH, request -> authorized(state, request, member -> bootstrap(server, state, member)));
        server.route("POST", BLURB_PATH, request -> blurbs(state, request));
        server.route("GET", MY_BOOKINGS_PATH, request -> myBookings(state, request));
        server.route("POST", PL_TOKEN_PATH, request -> authorized(state, request, member -> plToken(server, state, member, request)));
        server.route("POST", FREE_PL_TOKEN_PATH, request -> freePlToken(server, request));
        server.route("*", GL_PATH, request -> authorized(state, request, member -> gl(server, state, member, request)));
        server.route("POST", SURVEY_PATH, request -> authorized(state, request, member -> survey(state, member, request)));
        server.route("GET", NOTIFICATION_PATH, request -> authorized(state, request, member -> notifications(state, request)));
        server.route("GET", APK_PATH, request -> BackendServer.Response.bytes("application/vnd.android.package-archive",
                ("PK-EFClassroom-" + state.latestVersion).getBytes(StandardCharsets.UTF_8)));
    }

    /** Adds (or replaces) the translation of a blurb. */
    public static void addBlurb(BackendServer server, String blurbId, String translation) {
        evc2015(server).blurbs.put(blurbId, translation);
    }

    private interface MemberHandler {
        BackendServer.Response handle(String memberId) throws Exception;
    }

    /** Requests carry the session's token and sessionid headers; an unknown or revoked token is answered 403. */
    private static BackendServer.Response authorized(Evc2015 state, BackendServer.Request request, MemberHandler handler)
            throws Exception {
        String token = request.header("token");
        String member = token == null || state.revokedTokens.contains(token) ? null : state.sessions.get(token);
        if (member == null) {
            return BackendServer.Response.json(403, "{\"errorCode\":403,\"message\":\"Invalid token\"}");
        }
        return handler.handle(member);
    }

    private static BackendServer.Response login(Evc2015 state, BackendServer.Request request) {
        JsonObject body = JsonParser.parseString(request.bodyString()).getAsJsonObject();
        Account account = state.accounts.get(str(body, "userName"));
        JsonObject answer = new JsonObject();
        if (account == null || !account.password.equals(str(body, "password"))) {
            answer.addProperty("errorCode", ERROR_INVALID_USER);
            return BackendServer.Response.json(answer.toString());
        }
        String token = UUID.randomUUID().toString();
        state.sessions.put(token, account.memberId);
        answer.addProperty("errorCode", 0);
        answer.addProperty("memberId", account.memberId);
        answer.addProperty("token", token);
        answer.addProperty("sessionId", "s-" + token.substring(0, 8));
        answer.addProperty("dataStore", "US1");
        return BackendServer.Response.json(answer.toString());
    }

    private static Account account(Evc2015 state, String memberId) {
        return state.accounts.get(accountName(state, memberId));
    }

    /** The name of the member's account. */
    static String accountName(Evc2015 state, String memberId) {
        for (Map.Entry<String, Account> account : state.accounts.entrySet()) {
            if (account.getValue().memberId.equals(memberId)) return account.getKey();
        }
        throw new IllegalStateException("no account " + memberId);
    }

    /** The name a member is shown by: the account name up to an "@", capitalised ("learner" is "Learner"). */
    static String displayName(String accountName) {
        String name = accountName.contains("@") ? accountName.substring(0, accountName.indexOf('@')) : accountName;
        return name.isEmpty() ? accountName : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static BackendServer.Response bootstrap(BackendServer server, Evc2015 state, String memberId) {
        Account account = account(state, memberId);
        String name = accountName(state, memberId);
        String host = "127.0.0.1";
        JsonObject evcApi = new JsonObject();
        evcApi.addProperty("evcApiDomainCN", host);
        evcApi.addProperty("evcApiDomainUS", host);
        evcApi.addProperty("webBootstrapUrl", ClassroomRoutes.API_PATH + "bootstrap");
        evcApi.addProperty("loggingUrl", ClassroomRoutes.API_PATH + "log");
        evcApi.addProperty("getClientVersionUrl", ClassroomRoutes.API_PATH + "clientversion");
        evcApi.addProperty("loadStateUrl", "/evc15/media/api/loadstate");
        JsonObject etownApi = new JsonObject();
        etownApi.addProperty("evcServerCode", "US1");
        etownApi.addProperty("evcTrackingDomain", server.url());
        etownApi.addProperty("behaviorTrackingUrl", ClassroomRoutes.TRACKING_PATH + "BehaviorNonToken");
        etownApi.addProperty("classTrackingUrl", ClassroomRoutes.TRACKING_PATH + "trackevcclass");
        etownApi.addProperty("visitorTrackingUrl", ClassroomRoutes.TRACKING_PATH + "VisitorNonToken");
        etownApi.addProperty("blurbUrl", BLURB_PATH);
        etownApi.addProperty("mybookingsUrl", MY_BOOKINGS_PATH);
        etownApi.addProperty("getClassEntranceTokenUrl", PL_TOKEN_PATH);
        etownApi.addProperty("getWeeklyTopicsUrl", GL_PATH + "weeklytopics");
        etownApi.addProperty("getGroupLessonContextUrl", GL_PATH + "context");
        etownApi.addProperty("getGroupLessonClassesUrl", GL_PATH + "classes");
        etownApi.addProperty("joinGroupLessonClassUrl", GL_PATH + "join");
        etownApi.addProperty("cancelJoinGroupLessonClassUrl", GL_PATH + "canceljoin");
        etownApi.addProperty("exitGroupLessonClassUrl", GL_PATH + "exit");
        etownApi.addProperty("sendSurveyUrl", SURVEY_PATH);
        etownApi.addProperty("getSurveyClassesNotificationUrl", NOTIFICATION_PATH + "surveyclasses");
        etownApi.addProperty("getPLClassesNotificationUrl", NOTIFICATION_PATH + "plclasses");
        JsonObject userContext = new JsonObject();
        userContext.addProperty("userName", name);
        userContext.addProperty("studentName", displayName(name));
        userContext.addProperty("countryCode", "us");
        userContext.addProperty("studentCountryCode", "us");
        userContext.addProperty("partnerCode", "None");
        userContext.addProperty("gender", "F");
        userContext.addProperty("academicLevel", "3");
        userContext.addProperty("siteVersion", "1");
        userContext.addProperty("canAccessPL", account.canAccessPL);
        userContext.addProperty("canAccessGL", account.canAccessGL);
        SchoolRoutes.School school = (SchoolRoutes.School) server.store.get("school");
        userContext.addProperty("hasInitialStudyPlan", school != null && memberId.matches("\\d+")
                && school.studyPlan.contains(Integer.parseInt(memberId)));
        userContext.addProperty("avatarImageUrl", "/avatar/" + memberId + ".png");
        // The member's data store (its school session's, "hk" unless the school names another) maps to the
        // classroom server its classes use, under which the app keeps its tech check.
        JsonObject dataStores = new JsonObject();
        dataStores.addProperty(school == null || !memberId.matches("\\d+") ? "us1"
                : school.dataStores.getOrDefault(Integer.parseInt(memberId), "hk").toLowerCase(), "US1");
        evcApi.add("dataStoreMappings", dataStores);
        JsonObject staticResource = new JsonObject();
        staticResource.addProperty("resourceCdnDomain", host);
        staticResource.addProperty("webResourceVersionUrl", ClassroomRoutes.BUNDLE_PATH + "version.json");
        JsonObject versionInfo = new JsonObject();
        versionInfo.addProperty("latestVersion", state.latestVersion);
        versionInfo.addProperty("minSupportedVersion", state.minSupportedVersion);
        versionInfo.addProperty("downloadPath", APK_PATH);
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", 0);
        answer.add("evcApi", evcApi);
        answer.add("etownApi", etownApi);
        answer.add("userContext", userContext);
        answer.add("staticResource", staticResource);
        answer.add("versionInfo", versionInfo);
        return BackendServer.Response.json(answer.toString());
    }

    /** Form q = ids joined by "|"; answers the translations it holds of them. */
    private static BackendServer.Response blurbs(Evc2015 state, BackendServer.Request request)
            throws UnsupportedEncodingException {
        JsonArray answer = new JsonArray();
        for (String pair : request.bodyString().split("&")) {
            if (!pair.startsWith("q=")) continue;
            for (String id : URLDecoder.decode(pair.substring(2), "UTF-8").split("\\|")) {
                String translation = state.blurbs.get(id);
                if (translation == null) continue;
                JsonObject blurb = new JsonObject();
                blurb.addProperty("id", id);
                blurb.addProperty("translation", translation);
                answer.add(blurb);
            }
        }
        return BackendServer.Response.json(answer.toString());
    }

    /**
     * The booking page: the member (the et_sid/CMus cookies the app sets) is not checked here, as the page
     * checks its session in the browser; it lists the booked PL classes, each with the link that enters it.
     */
    private static BackendServer.Response myBookings(Evc2015 state, BackendServer.Request request)
            throws UnsupportedEncodingException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><body><h1>My bookings</h1><ul>\n");
        synchronized (state.plClasses) {
            for (PLClass c : state.plClasses) {
                String parameters = "classId=" + c.classId + "&teacherMemberId=" + c.teacherMemberId
                        + "&evcServerCode=US1&startTime=" + URLEncoder.encode(format(c.startMillis), "UTF-8")
                        + "&endTime=" + URLEncoder.encode(format(c.endMillis), "UTF-8")
                        + "&topicId=" + c.classId + "&topic=" + URLEncoder.encode(c.topic, "UTF-8")
                        + "&shouldTakeTechCheck=true&videoUnMute=true";
                html.append("<li class=\"pl-class\">").append(c.topic).append(" with ").append(c.teacherName)
                        .append(" at ").append(format(c.startMillis))
                        .append(" <a href=\"engage://gotoapp?action=enterclass&parameters=")
                        .append(URLEncoder.encode(parameters, "UTF-8")).append("\">Enter</a></li>\n");
            }
        }
        html.append("</ul></body></html>\n");
        return new BackendServer.Response(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Entering a booked PL class from 15 minutes before it starts until it ends. */
    private static BackendServer.Response plToken(BackendServer server, Evc2015 state, String memberId,
                                                  BackendServer.Request request) {
        JsonObject body = JsonParser.parseString(request.bodyString()).getAsJsonObject();
        int classId = body.get("classId").getAsInt();
        PLClass found = null;
        synchronized (state.plClasses) {
            for (PLClass c : state.plClasses) {
                if (c.classId == classId) found = c;
            }
        }
        JsonObject answer = new JsonObject();
        long now = System.currentTimeMillis();
        if (found == null || now < found.startMillis - 900_000) {
            answer.addProperty("errorCode", ERROR_CLASS_NOT_SUPPORTED);
        } else if (now > found.endMillis) {
            answer.addProperty("errorCode", ERROR_CLASS_EXPIRED);
        } else {
            String attendanceToken = "pl-" + classId + "-" + UUID.randomUUID();
            ClassroomRoutes.addClass(server, attendanceToken,
                    new ClassroomRoutes.ClassInfo(String.valueOf(classId), memberId, found.startMillis - 900_000, found.endMillis));
            answer.addProperty("errorCode", 0);
            answer.addProperty("accessKey", "key-" + classId);
            answer.addProperty("attendanceToken", attendanceToken);
        }
        return BackendServer.Response.json(answer.toString());
    }

    /**
     * The QR link of a free PL class from startMillis to endMillis for the participant uniqueId, in the form the
     * app's FreePLUrlParser reads: the host is the app's CN classroom domain (evc2015_evc_domain_cn), the class in
     * the fragment, signed by its hashcode.
     */
    public static String freePlLink(long startMillis, long endMillis, String uniqueId) {
        String content = "name=" + displayName(uniqueId) + ";role=student;uniqueid=" + uniqueId + ";starttime="
                + startMillis + ";endtime=" + endMillis + ";cc=cn;contentid=" + FREE_PL_CONTENT + ";layoutcode=pl"
                + ";externalsyscode=studyplan";
        return "https://127.0.0.1/evc15/freepl#" + content + ";hashcode="
                + freePlHash(uniqueId, String.valueOf(startMillis), String.valueOf(endMillis), FREE_PL_CONTENT);
    }

    private static String freePlHash(String uniqueId, String start, String end, String contentId) {
        return Integer.toHexString((uniqueId + "|" + start + "|" + end + "|" + contentId).hashCode());
    }

    /** A free PL class's entrance: the link's parameters must fit its hash, and the class must be on now. */
    private static BackendServer.Response freePlToken(BackendServer server, BackendServer.Request request) {
        JsonObject info = JsonParser.parseString(request.bodyString()).getAsJsonObject();
        String uniqueId = str(info, "uniqueId");
        String start = str(info, "startTimeNew");
        String end = str(info, "endTimeNew");
        String contentId = str(info, "contentId");
        JsonObject answer = new JsonObject();
        long now = System.currentTimeMillis();
        if (uniqueId == null || start == null || end == null || contentId == null
                || !freePlHash(uniqueId, start, end, contentId).equals(str(info, "hashCode"))) {
            answer.addProperty("errorCode", ERROR_INVALID_LINK);
        } else if (now < Long.parseLong(start) || now >= Long.parseLong(end)) {
            answer.addProperty("errorCode", ERROR_CLASS_EXPIRED);
        } else {
            String attendanceToken = "freepl-" + contentId + "-" + UUID.randomUUID();
            ClassroomRoutes.addClass(server, attendanceToken, new ClassroomRoutes.ClassInfo("freepl-" + contentId,
                    uniqueId, Long.parseLong(start), Long.parseLong(end)));
            answer.addProperty("errorCode", 0);
            answer.addProperty("accessKey", "key-freepl-" + contentId);
            answer.addProperty("attendanceToken", attendanceToken);
        }
        return BackendServer.Response.json(answer.toString());
    }

    /** Start of the GL class one may still join (up to GL_FREEZE_SECONDS after it started), else the next one. */
    private static long glClassStart(Evc2015 state, long now) {
        long period = GL_CLASS_MINUTES * 60_000L;
        long current = state.glScheduleStart + Math.floorDiv(now - state.glScheduleStart, period) * period;
        return now - current <= GL_FREEZE_SECONDS * 1000L ? current : current + period;
    }

    private static int glClassId(Evc2015 state, long start) {
        return 7000 + (int) ((start - state.glScheduleStart) / (GL_CLASS_MINUTES * 60_000L));
    }

    private static BackendServer.Response gl(BackendServer server, Evc2015 state, String memberId,
                                             BackendServer.Request request) {
        String action = request.path.substring(GL_PATH.length());
        long now = System.currentTimeMillis();
        String today = format(now).substring(0, 10);
        JsonObject answer = new JsonObject();
        switch (action) {
            case "weeklytopics": {
                JsonArray topics = new JsonArray();
                for (int day = 0; day < 7; day++) {
                    JsonObject topic = new JsonObject();
                    topic.addProperty("dayOfWeek", day + 1);
                    topic.addProperty("date", format(now + (day - dayOfWeek(now) + 1) * 86_400_000L).substring(0, 10));
                    topic.addProperty("topic", TOPICS[day]);
                    topics.add(topic);
                }
                answer.add("topics", topics);
                return BackendServer.Response.json(answer.toString());
            }
            case "context": {
                JsonObject course = new JsonObject();
                course.addProperty("academicLevel", "3");
                answer.add("studentCourse", course);
                answer.addProperty("couponLeft", account(state, memberId).glCoupons);
                answer.addProperty("isUnlimitedCoupon", false);
                answer.addProperty("preOpenClassThreshold", GL_CLASS_MINUTES * 60);
                answer.addProperty("enableGLRecord", false);
                return BackendServer.Response.json(answer.toString());
            }
            case "classes": {
                long start = glClassStart(state, now);
                JsonObject topic = new JsonObject();
                topic.addProperty("date", today);
                topic.addProperty("title", TOPICS[dayOfWeek(now) - 1]);
                JsonObject category = new JsonObject();
                category.addProperty("code", "GL");
                category.addProperty("evcServer", "US1");
                category.addProperty("startTime", format(start));
                JsonArray normal = new JsonArray();
                normal.add(category);
                JsonObject countdown = new JsonObject();
                countdown.addProperty("hasEvcClass", true);
                countdown.addProperty("hasAvailableClass", true);
                countdown.addProperty("secondsToClassStart", Math.max(0, (start - now) / 1000));
                countdown.addProperty("secondsToClassFreeze", (start - now) / 1000 + GL_FREEZE_SECONDS);
                countdown.add("normalCategories", normal);
                countdown.add("bilingualCategories", new JsonArray());
                answer.add("topic", topic);
                answer.add("countdown", countdown);
                answer.addProperty("requireTechCheck", false);
                return BackendServer.Response.json(answer.toString());
            }
            case "join": {
                long start = glClassStart(state, now);
                int classId = glClassId(state, start);
                Account account = account(state, memberId);
                synchronized (state) {
                    if (account.glCoupons <= 0 || state.glSeats <= 0) {
                        answer.addProperty("errorCode", account.glCoupons <= 0 ? ERROR_NO_COUPON : ERROR_NO_SEAT);
                        return BackendServer.Response.json(answer.toString());
                    }
                    state.glSeats--;
                    account.glCoupons--;
                }
                String attendanceToken = "gl-" + classId + "-" + UUID.randomUUID();
                ClassroomRoutes.addClass(server, attendanceToken, new ClassroomRoutes.ClassInfo(String.valueOf(classId),
                        memberId, start - GL_CLASS_MINUTES * 60_000L, start + GL_CLASS_MINUTES * 60_000L));
                answer.addProperty("errorCode", 0);
                answer.addProperty("accessKey", "key-" + classId);
                answer.addProperty("attendanceToken", attendanceToken);
                answer.addProperty("classId", classId);
                return BackendServer.Response.json(answer.toString());
            }
            case "canceljoin":
            case "exit":
                return BackendServer.Response.json("{\"errorCode\":0}");
            default:
                return BackendServer.Response.json(404, "{\"error\":\"no such endpoint\"}");
        }
    }

    /** Keeps the survey and takes its class off the surveys owed. */
    private static BackendServer.Response survey(Evc2015 state, String memberId, BackendServer.Request request) {
        JsonObject survey = JsonParser.parseString(request.bodyString()).getAsJsonObject();
        if (!memberId.equals(str(survey, "memberId"))) {
            return BackendServer.Response.json("{\"errorCode\":1,\"message\":\"Not your survey\"}");
        }
        synchronized (state.pendingSurveys) {
            state.pendingSurveys.removeIf(owed -> owed.get("classId").getAsInt() == survey.get("classId").getAsInt());
        }
        synchronized (state.surveys) {
            state.surveys.add(survey);
        }
        return BackendServer.Response.json("{\"errorCode\":0,\"message\":\"ok\"}");
    }

    private static BackendServer.Response notifications(Evc2015 state, BackendServer.Request request) {
        JsonArray list = new JsonArray();
        if (request.path.endsWith("surveyclasses")) {
            synchronized (state.pendingSurveys) {
                for (JsonObject owed : state.pendingSurveys) list.add(owed);
            }
        } else {
            long now = System.currentTimeMillis();
            synchronized (state.plClasses) {
                for (PLClass c : state.plClasses) {
                    if (c.startMillis <= now) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("classId", c.classId);
                    item.addProperty("classStartTime", format(c.startMillis));
                    list.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", 0);
        answer.add("list", list);
        return BackendServer.Response.json(new Gson().toJson(answer));
    }

    /** 1 Monday ... 7 Sunday, in UTC. */
    private static int dayOfWeek(long millis) {
        return (int) ((Math.floorDiv(millis, 86_400_000L) + 3) % 7) + 1;
    }

    /** The API's date-time form, in UTC. */
    public static String format(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(API_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static String str(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
