/*
 * Stand-in for the myEC booking backend that com.ef.efec.myec.net.BackEnd calls: every request is
 * POST /services/api/ecmobile/service/{action} with {"serviceRequest":{"header":{...},"body":{...}}}
 * and is answered {"serviceResponse":{"header":{"errorCode":0,...},"body":{...}}}. The session's token names
 * the member (the school's sessions, SchoolRoutes.School); an unknown or revoked token is answered ERROR_SESSION.
 * It offers center classes of the past week and the BOOKABLE_DAYS from today (four a day at two centers, each
 * with CAPACITY seats, of which other learners hold some; one class is full; the other center's classes are booked
 * tentatively; the EC class is booked at the center, not in the app) and online classes (group lessons, GL,
 * private lessons, PL, of one seat, and the online life club, Club). Per member it keeps the bookings, tentative
 * bookings, standby and wait lists, check-ins, invited friends, bookmarks, booked private lessons with their
 * topics, online class reminders, suspended seats, notification reads and whether the legal page was accepted;
 * each member starts with two attended classes of the past week, one suspended reservation and messages made from
 * that state: three class reminders, a seat free to grab, the suspended reservation's seats to resume, the survey of
 * the last attended class (a page of the stand-in's, whose answers it keeps) and a recommended private lesson
 * whose time the member picks; a level certificate earned at the school is a MobileCert message; a member without
 * an online class yet is offered the online classes' intro video beside their guide. It serves the class
 * materials (PDFs of plain pages, a WAV tone, an empty MP4 movie), the member's teacher feedback ("mypage"), legal
 * and survey pages, the upgrade APK, and the coupons' images (a plain block in the colour the name gives). Texts of the resource map are
 * made from their keys (RESOURCE_KEYS, the keys the module asks for). -Dbackend.efecMinAppVersion is its minimum app
 * version. On the day the stand-in starts, the home center's afternoon class starts no earlier than the hour after
 * the start, so that a class booked that day is still ahead.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public final class EfecRoutes implements BackendServer.Routes {

    public static final String SERVICE_PATH = "/services/api/ecmobile/service/";
    public static final String MATERIAL_PATH = "/efec/materials/";
    public static final String APK_PATH = "/efec/app/myec.apk";
    /**
     * The member's pages: PAGE_PATH + "mypage/" + memberId (teacher feedback), PAGE_PATH + "legal/" + memberId,
     * PAGE_PATH + "survey/" + memberId + "?classId=" (a class's survey).
     */
    public static final String PAGE_PATH = "/efec/page/";
    /** IMAGE_PATH + "RRGGBB.png": a plain image of that colour. */
    public static final String IMAGE_PATH = "/efec/images/";
    /** errorCode: the app version is below the minimum (forced upgrade). */
    public static final int ERROR_UPGRADE = 1200;
    /** errorCode: the session token is unknown or was revoked (the module logs the member out on it). */
    public static final int ERROR_SESSION = 403;
    /** errorCode: the class, booking or code named does not exist or does not fit. */
    public static final int ERROR_INVALID = 1001;
    /** errorCode: no seat is left in the class. */
    public static final int ERROR_CLASS_FULL = 1002;
    public static final String[] CATEGORIES = {"Workshop", "LifeClub", "Apply", "EC"};
    public static final String[] HOURS = {"09:00", "14:00", "19:00", "17:00"};
    /** The slot of the EC class. */
    public static final int EC_SLOT = 3;
    /** The online classes of a day: top category, start, minutes, teacher. */
    public static final String[][] ONLINE = {{"GL", "08:00", "30", "Ann Teacher"}, {"PL", "10:00", "40", "Bob Teacher"},
            {"GL", "12:00", "30", "Ann Teacher"}, {"GL", "16:00", "30", "Ann Teacher"},
            {"PL", "18:00", "40", "Cai Teacher"}, {"GL", "20:00", "30", "Ann Teacher"}, {"Club", "21:00", "45", "Bob Teacher"}};
    public static final String[] TEACHERS = {"Ann Teacher", "Bob Teacher", "Cai Teacher"};
    public static final int FRIENDS_PER_CLASS = 2;
    public static final int CAPACITY = 10;
    /** The full class: the second class of the schedule's fourth day. */
    public static final int FULL_DAY = 3;
    public static final int FULL_SLOT = 1;
    public static final int BOOKABLE_DAYS = 14;
    /** Classes one may enter from this many minutes before they start. */
    public static final int ENTRY_MINUTES = 15;

    /** What one member sent and holds. */
    public static final class Member {
        public final int id;
        /** Center classes booked, by class id (tentative bookings apart). */
        public final Set<Long> booked = ConcurrentHashMap.newKeySet();
        public final Set<Long> tentative = ConcurrentHashMap.newKeySet();
        public final Set<Long> standby = ConcurrentHashMap.newKeySet();
        public final Set<Long> waiting = ConcurrentHashMap.newKeySet();
        public final Set<Long> checkedIn = ConcurrentHashMap.newKeySet();
        public final Map<Long, JsonArray> friends = new ConcurrentHashMap<>();
        public final Set<Long> bookmarks = ConcurrentHashMap.newKeySet();
        /** Booked private lessons: class id -> {topicId, topic}. */
        public final Map<Long, JsonObject> privateLessons = new ConcurrentHashMap<>();
        /** Online classes with a reminder. */
        public final Set<Long> reminders = ConcurrentHashMap.newKeySet();
        /** Suspended reservations: reservation id -> the slots (categories) of the classes still owed. */
        public final Map<Long, List<Integer>> suspendedSeats = new ConcurrentHashMap<>();
        /** messageId -> notification; reads flip hasRead. */
        public final Map<Long, JsonObject> notifications = new LinkedHashMap<>();
        /** The certificate messages (MobileCert) read. */
        public final Set<Long> certificatesRead = ConcurrentHashMap.newKeySet();
        /** Survey answers: class id -> rating (1..5). */
        public final Map<Long, Integer> surveys = new ConcurrentHashMap<>();

        Member(int id) {
            this.id = id;
        }

        /** The member holds a seat of the class. */
        public boolean hasSeat(long classId) {
            return booked.contains(classId) || tentative.contains(classId) || privateLessons.containsKey(classId);
        }
    }

    /** What the booking backend was sent and holds, kept in server.store under "efec". */
    public static final class Efec {
        public final Map<Integer, Member> members = new ConcurrentHashMap<>();
        /** Members who accepted the legal page; the others are asked to (legal.needAgree). */
        public final Set<Integer> legalAccepted = ConcurrentHashMap.newKeySet();
        public final Set<String> revokedTokens = ConcurrentHashMap.newKeySet();
        /** Requests with an older app version get ERROR_UPGRADE; null accepts every version. */
        public volatile String minAppVersion = System.getProperty("backend.efecMinAppVersion");
        /** When the stand-in started (its clock): that day's afternoon class starts no earlier than the hour after it. */
        public volatile LocalDateTime started = now();
        /** The server's address, which the messages' pages start with. */
        public volatile String url = "";
        /** The first bookable day; classes run for BOOKABLE_DAYS from it, and the past week's before it. */
        public volatile LocalDate firstDay = LocalDate.now(ZoneOffset.UTC);

        /** The member's state, made on first use. */
        public Member member(int memberId) {
            return members.computeIfAbsent(memberId, id -> newMember(this, id));
        }
    }

    /** The stand-in's clock (UTC): a test may set it to an hour of the day; each new stand-in starts on the system's. */
    public static volatile java.time.Clock clock = java.time.Clock.systemUTC();

    public static Efec efec(BackendServer server) {
        return (Efec) server.store.get("efec");
    }

    @Override
    public void register(BackendServer server) {
        clock = java.time.Clock.systemUTC();
        Efec efec = new Efec();
        efec.url = server.url();
        efec.legalAccepted.add(SchoolRoutes.MEMBER_ID);
        server.store.put("efec", efec);
        server.route("POST", SERVICE_PATH, request -> serve(server, efec, request));
        server.route("GET", MATERIAL_PATH, request -> {
            String name = request.path.substring(MATERIAL_PATH.length());
            return BackendServer.Response.bytes(name.endsWith(".wav") ? "audio/wav" : name.endsWith(".mp4") ? "video/mp4"
                    : "application/pdf", file(name));
        });
        server.route("GET", APK_PATH, request -> BackendServer.Response.bytes(
                "application/vnd.android.package-archive", "PK-myec".getBytes(StandardCharsets.UTF_8)));
        server.route("GET", PAGE_PATH, request -> page(server, efec, request));
        server.route("POST", PAGE_PATH + "legal/", request -> acceptLegal(efec, request));
        server.route("POST", PAGE_PATH + "survey/", request -> answerSurvey(efec, request));
        server.route("GET", IMAGE_PATH, request -> BackendServer.Response.bytes("image/png",
                image(request.path.substring(IMAGE_PATH.length()).replace(".png", ""))));
    }

    /**
     * A new member: two attended classes of the past week, a suspended reservation, and messages of that state: three
     * class reminders, a free seat of tomorrow's first class to grab, the reservation's seats to resume, the last
     * attended class's survey, and a private lesson of tomorrow recommended to try, whose time the member picks.
     */
    private static Member newMember(Efec efec, int memberId) {
        Member member = new Member(memberId);
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        long attended = classId(today.minusDays(4), 2);
        for (long past : new long[]{classId(today.minusDays(6), 0), attended}) {
            member.booked.add(past);
            member.checkedIn.add(past);
        }
        long reservation = memberId * 10L + 1;
        member.suspendedSeats.put(reservation, new ArrayList<>(List.of(0, 1)));
        for (long id = 1; id <= 3; id++) {
            JsonObject target = new JsonObject();
            target.addProperty("classId", classId(efec.firstDay, (int) id - 1));
            target.addProperty("provider", "EcPlatform");
            target.addProperty("topCategory", CATEGORIES[(int) id - 1]);
            member.notifications.put(id, notification(id, "Class reminder " + id, "class", "viewclassdetail", target));
        }
        String freeAt = efec.firstDay.plusDays(1) + " " + HOURS[0];
        JsonObject grab = new JsonObject();
        grab.addProperty("classId", classId(efec.firstDay.plusDays(1), 0));
        grab.addProperty("provider", "EcPlatform");
        grab.addProperty("classCategory", CATEGORIES[0]);
        grab.addProperty("time", freeAt + ":00");
        member.notifications.put(4L, notification(4, "A seat is free in " + CATEGORIES[0] + " on " + freeAt + ": grab it",
                "grab", "grabseat", grab));
        JsonObject resume = new JsonObject();
        resume.addProperty("reservationId", reservation);
        member.notifications.put(5L, notification(5, "Your reservation was suspended: pick a class for each topic",
                "booking", "resumeseats", resume));
        JsonObject survey = new JsonObject();
        survey.addProperty("url", efec.url + PAGE_PATH + "survey/" + memberId + "?classId=" + attended);
        member.notifications.put(6L, notification(6, "How was your class? Tell us in a short survey", "feedback",
                "openwebview", survey));
        long trial = onlineClassIdOn(efec.firstDay.plusDays(1), 1);
        JsonObject recommended = new JsonObject();
        recommended.addProperty("classId", trial);
        recommended.addProperty("provider", "Online");
        recommended.addProperty("topCategory", ONLINE[1][0]);
        recommended.addProperty("recommendationTransactionId", "rec-" + trial);
        member.notifications.put(7L, notification(7, "Try a private lesson: pick a time that suits you", "booking",
                "viewrecommendation", recommended));
        return member;
    }

    private static JsonObject notification(long id, String content, String iconType, String operation, JsonObject target) {
        JsonObject n = new JsonObject();
        n.addProperty("messageId", id);
        n.addProperty("content", content);
        n.addProperty("iconType", iconType);
        n.addProperty("pushDateLocal", "2026-01-0" + Math.min(id, 9) + " 08:00:00");
        n.addProperty("pushDateUtc", "2026-01-0" + Math.min(id, 9) + " 00:00:00");
        n.addProperty("hasRead", false);
        n.add("operationTarget", target);
        JsonArray operations = new JsonArray();
        if (operation != null) {
            JsonObject op = new JsonObject();
            op.addProperty("name", operation);
            op.addProperty("displayName", "View");
            operations.add(op);
        }
        n.add("operations", operations);
        return n;
    }

    private BackendServer.Response serve(BackendServer server, Efec efec, BackendServer.Request request) {
        String action = request.path.substring(SERVICE_PATH.length());
        JsonObject serviceRequest = JsonParser.parseString(request.bodyString()).getAsJsonObject()
                .getAsJsonObject("serviceRequest");
        JsonObject header = serviceRequest.getAsJsonObject("header");
        JsonObject body = serviceRequest.has("body") ? serviceRequest.getAsJsonObject("body") : new JsonObject();
        // The module's sign-in (its texts, the student context, the system messages) is answered to any version: the
        // app's sign-in fails on its errors, while its screens open the forced upgrade on their requests' errors.
        if (efec.minAppVersion != null && !List.of("resourcemap", "studentcontext", "systemmessage").contains(action)
                && compareVersions(str(header, "appVersion"), efec.minAppVersion) < 0) {
            JsonObject meta = new JsonObject();
            meta.addProperty("url", server.url() + APK_PATH);
            meta.addProperty("startupMessage", "Please upgrade to " + efec.minAppVersion);
            return error(ERROR_UPGRADE, "Upgrade required", meta);
        }
        if (action.equals("resourcemap")) {
            return ok(resourceMap());
        }
        String token = str(body, "token");
        SchoolRoutes.School school = (SchoolRoutes.School) server.store.get("school");
        Integer memberId = token == null || efec.revokedTokens.contains(token) ? null : school.sessions.get(token);
        if (memberId == null) {
            return error(ERROR_SESSION, "Session expired", null);
        }
        Member m = efec.member(memberId);
        JsonObject param = body.has("param") && body.get("param").isJsonObject() ? body.getAsJsonObject("param")
                : body.has("query") && body.get("query").isJsonObject() ? body.getAsJsonObject("query") : new JsonObject();
        switch (action) {
            case "studentcontext": return ok(studentContext(server, efec, school, memberId));
            case "systemmessage": return ok(systemMessages(server, m));
            case "loadbookfiltersettings": return ok(filterSettings(efec, param));
            case "loadbookclasslist": return ok(classList(efec, m, param));
            case "loadonlineclasslist": return ok(onlineClassList(efec, m, param));
            case "loadclassdetail": return classDetail(server, efec, m, param);
            case "loadonlineclassdetail": return onlineClassDetail(server, efec, m, param);
            case "bookclass": return book(efec, m, param, m.booked);
            case "tentativelybookclass": return book(efec, m, param, m.tentative);
            case "standbyclass": return queue(efec, m, param, m.standby);
            case "waitclass": return queue(efec, m, param, m.waiting);
            case "grabseat": return book(efec, m, param, m.booked);
            case "cancelclass": return cancel(m, param);
            case "bookonlineclass": return bookOnline(efec, m, param);
            case "cancelonlineclass": return cancelOnline(m, param);
            case "setonlineclassreminder": return reminder(efec, m, param, true);
            case "cancelonlineclassreminder": return reminder(efec, m, param, false);
            case "loadpltopics": return ok(plTopics());
            case "book/online/loadteacher": return ok(teachers(str(param, "keyword")));
            case "viewclasstoken": return classToken(efec, school, m, param);
            case "loadsuspendedseats": return suspendedSeats(m, param);
            case "loadreschedulinginfo": return ok(reschedulingInfo(efec, m, param));
            case "reschedule": return reschedule(efec, m, param);
            case "loadrecommendation": return recommendation(efec, param);
            case "mybookinglist": return ok(myBookings(efec, m, param));
            case "loadhistoryfiltersettings": return ok(historyFilterSettings(efec));
            case "loadcheckinlist": return ok(checkInList(efec, m, str(param, "qrcode")));
            case "checkinclass": return checkIn(efec, m, param);
            case "ecinvitefriend": return invite(m, param);
            case "pullnotification": return ok(notifications(school, m, body));
            case "readnotification": return ok(read(school, m, body));
            case "loadnotificationdetail": return notificationDetail(m, body);
            case "addbookmark": return bookmark(efec, m, param, true);
            case "removebookmark": return bookmark(efec, m, param, false);
            case "loadbookmarks": return ok(bookmarks(efec, m));
            case "removeallbookmarks": {
                m.bookmarks.clear();
                return ok(new JsonObject());
            }
            case "apphome": return ok(appHome(server, efec, m));
            case "elitecard": {
                JsonObject b = new JsonObject();
                b.add("eliteCard", eliteCard(String.valueOf(accountName(school, memberId)), memberId));
                return ok(b);
            }
            case "upcominglist": return ok(myBookings(efec, m, new JsonObject()));
            default: return error(ERROR_INVALID, "Unknown action " + action, null);
        }
    }

    // ---- bootstrap ----

    /**
     * The keys of the resource map: the texts the module asks for by key, in groups of a common first word
     * ("book: cancel" is "book-cancel"; a group with no word holds whole keys).
     */
    static final String RESOURCE_KEYS = ""
            + "apk: cancel download download-status-cancelled download-status-failed download-status-processing "
            + "download-status-successful install retry\n"
            + "attend: classes-title\n"
            + "book: access-contacts-tips access-contacts-tips-android available bilingual book cancel "
            + "cancel-confirmation-alert-content cate center-and-zoom-classes check-in checkin-succeed-msg "
            + "class-description class-not-exist class-opens-in class-opens-in-normal class-show-token-tip "
            + "class-start-time class-token class-view-token-tip cut-off-time detail-room detail-seat "
            + "detail-standby-count detail-standby-no detail-wait-count detail-wait-no ec-detail-description "
            + "ec-detail-not-bookable ec-detail-seat edit-friend enter-class enter-friend-info fee-required filter "
            + "filter-choose-teacher-pl filter-enter-teacher-name filter-select-all filter-select-at-least-one-school "
            + "filter-set filter-teacher-recently-taken gl-cancel-remind-button gl-class-detail-status-tip "
            + "gl-set-remind-button go-to-class hint-friend-name hint-phone-number how-to-join install-zoom-app "
            + "invalid-friend-name invalid-phone-number invalid-qr-code invite invite-a-friend invite-friend "
            + "invited-friends-list-name invited-friends-list-phone invited-friends-list-subtitle "
            + "invited-friends-list-title lessons-you-reschedule load-preview-funnel location mine my-booking-card "
            + "no-booked-class-description no-booked-class-title non-home-center noresult online-access-warning "
            + "online-course online-teacher online-time online-topic other-lessons-in pdf-try-again pdf-url-unsupported "
            + "pl-access-warning pl-and-gl-classes pl-bilingual-teacher pl-book-tip pl-cancel-confirmation "
            + "pl-cancel-tip pl-edit-topic pl-enter-topic pl-enter-topic-hint pl-enter-topic-tip pl-no-topic-msg "
            + "pl-osa-unbookable-reason pl-osa-unbookable-reason-detail-content pl-osa-unbookable-reason-detail-title "
            + "pl-osa-unbookable-reason-link pl-osc-select-stage-topic pl-osc-stage pl-select-topic "
            + "pl-terms-and-conditions pl-terms-and-conditions-title pl-video-lesson preparation prepare qr-code "
            + "qr-code-tip-1 qr-code-tip-2 reschedule reschedule-no-chance-tips say-something-good schedule "
            + "schedule-action select-bilingual-teacher select-date-time standby status-booked status-checkedin "
            + "status-standingby status-waiting tentatively time-error timeend times timestart todays-classes "
            + "view-class-token view-preview-class wait\n"
            + "booking: different-timezone-centers-tip history history-filter-class-has history-filter-class-start-from "
            + "history-filter-date-picker-select-end-date history-filter-date-picker-select-start-date "
            + "history-filter-dates history-filter-learning-material history-filter-start-end-date-invalid\n"
            + "bookinghistory: empty-description empty-title\n"
            + "bookmark: deleteall-alert-description empty-description empty-title\n"
            + "checked: in\n"
            + "class: booking-cancel-confirm booking-cancel-no-join booking-succeeded cancel-confirmed "
            + "detail-smart-tips invite-friends invite-friends-msg status-booked status-booked-need-pay "
            + "status-check-in-available status-checked-in status-has-reminder status-locked status-locked-late "
            + "status-locked-no-show status-recommend status-standby status-standby-available status-waiting "
            + "status-waiting-available\n"
            + "confirm: grant-permissions-again\n"
            + "countdown: unit-hour unit-minute unit-second\n"
            + "coupon: only-level-one\n"
            + "expiry: date\n"
            + "grab: seat-btn seat-grab-tip-content seat-result-content-succeed seat-result-title-almost "
            + "seat-result-title-failed seat-result-title-succeed\n"
            + "guide: start\n"
            + "home: dismiss next no-more no-recommended-classes-description no-recommended-classes-title "
            + "recommended-classes\n"
            + "hour: minute\n"
            + "let: me-think\n"
            + "library: deleteall empty-description empty-title\n"
            + "login: login login-error pw un\n"
            + "main: apr aug booking cancel check-network class clear-cache close coupon day-of-the-week dec done "
            + "double-click-exit edit error-failed error-http-timeout error-internet error-token-expired feb fri friday "
            + "jan jul jun later-this-month later-this-week loading mar may mon monday no no-available-browser "
            + "no-internet not-now nov oct ok online please-in-english please-wait refresh reset sat saturday sep "
            + "student submit succeed sun sunday sure-to-empty-the-cache teacher thur thursday today tomorrow tue "
            + "tuesday user-guide wed wednesday yes you-have-logged-out\n"
            + "map: amap baidu-map google-map no-available-map open-map\n"
            + "material: deleteall deleteall-alert deleteall-alert-approve deleteall-alert-description download "
            + "practice\n"
            + "me: courseware monthly-sr\n"
            + "mypage: bookmark-list library teacher-feedback\n"
            + "oneapp: attend-online-classes tabbar-attend tabbar-book tabbar-me\n"
            + "online: book-record-video-subtitle book-record-video-title class-study-plan\n"
            + "optional: apk-upgrade-apk-download-failed apk-upgrade-apk-download-successful "
            + "apk-upgrade-check-new-version apk-upgrade-download-put-in-background apk-upgrade-new-version-found "
            + "apk-upgrade-re-download apk-upgrade-re-download-tips apk-upgrade-your-app-latest-version\n"
            + "permission: contacts-denied contacts-rationale location-denied microphone-rationale photo-denied "
            + "photo-rationale request scan-denied scan-rationale\n"
            + "permissions: not-granted\n"
            + "play: video-error video-under-mobile-network\n"
            + "privacy: policy-global-url\n"
            + "profile: account contract-end-date elite-card-no elite-code end-date level logout page-title photo "
            + "profile-msg stage-level start-date starting-level status status-active user-id user-status username\n"
            + ": setting txtBookAlertBody txtBookAlertTitle\n"
            + "setting: about about-copyright about-guide about-privacy-policy acc-info account app-setting app-version "
            + "are-you-sure-log-out avatar-setting avatar-uploaded-success book-now booking-status-instruction-content "
            + "booking-status-instruction-title call-ef choose-photo contact-us contact-us-msg contacts "
            + "contacts-search-hint contacts-search-no-match delete-course-content dl-over-cellular elite-code "
            + "enable-sg header-infor-help header-preference header-sf header-sg language location-not-enabled logout "
            + "need-your-location-desc need-your-location-title no-notification notice-sp notification online-oc-pdf "
            + "online-oc-video privacy-sg problem-feedback read-all save school-distance send-track-events "
            + "setting-language show-school-distance sync take-class-celluar take-photo terms-conditions\n"
            + "tabbar: book home mypage setting\n"
            + "unit: kilometer meter\n";

    /** Words that name a text's area, not its content; a text leaves them out ("oneapp-tabbar-book" reads "Book"). */
    private static final Set<String> AREAS = Set.of("oneapp", "tabbar", "main", "book", "setting", "profile", "mypage", "me",
            "txt");

    /**
     * The text of a key: its words (parted by "-" or camelCase) without the leading area words, capitalised
     * ("book-cancel" is "Cancel", "txtBookAlertTitle" is "Book alert title").
     */
    static String text(String key) {
        List<String> words = new ArrayList<>(List.of(key.replaceAll("([a-z])([A-Z])", "$1-$2").toLowerCase().split("-")));
        while (words.size() > 1 && AREAS.contains(words.get(0))) {
            words.remove(0);
        }
        String text = String.join(" ", words);
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    private static JsonObject resourceMap() {
        JsonObject map = new JsonObject();
        for (String group : RESOURCE_KEYS.split("\n")) {
            String prefix = group.substring(0, group.indexOf(':'));
            for (String rest : group.substring(group.indexOf(':') + 1).trim().split(" ")) {
                String key = prefix.isEmpty() ? rest : prefix + "-" + rest;
                map.addProperty(key, text(key));
            }
        }
        // The private lesson's booking tip marks its link to the terms with {{ }}.
        map.addProperty("book-pl-book-tip", text("book-pl-book-tip") + ": {{" + text("book-pl-terms-and-conditions-title") + "}}");
        JsonObject b = new JsonObject();
        b.add("map", map);
        b.add("images", new JsonObject());
        return b;
    }

    /** Every action key the app reads from the student context, each named by itself (the pages by their paths). */
    public static final String[] ACTIONS = {"logout", "blurb", "loadbookclasslist", "loadclassdetail",
            "loadbookfiltersettings", "loadhistoryfiltersettings", "loadteacher", "mybookinglist", "bookclass",
            "standbyclass", "waitclass", "tentativelybookclass", "cancelclass", "enterclass", "ecinvitefriend",
            "eceditfriend", "ecdeletefriend", "checkinclass", "viewclasstoken", "grabseat", "loadreschedulinginfo",
            "loadsuspendedseats", "reschedule", "loadrecommendation", "loadonlineclasslist", "loadonlineclassdetail",
            "bookonlineclass", "cancelonlineclass", "loadpltopics", "setonlineclassreminder",
            "cancelonlineclassreminder", "registerfornotificationpush", "pullnotification", "readnotification",
            "apphome", "loadcheckinlist", "recommendedclasslist", "getavatar", "uploadavatar", "mysetting",
            "contactus", "legal", "elitecard", "mypage", "remind", "resourcemap", "loadnotificationdetail",
            "loadnotificationprofile", "saveswitcher", "systemmessage", "loadbookmarks", "removebookmark",
            "addbookmark", "removeallbookmarks", "upcominglist"};

    /** The name of the member's school account, or null. */
    static String accountName(SchoolRoutes.School school, int memberId) {
        for (Map.Entry<String, String[]> account : school.accounts.entrySet()) {
            if (account.getValue()[1].equals(String.valueOf(memberId))) {
                return account.getKey();
            }
        }
        return null;
    }

    private static JsonObject studentContext(BackendServer server, Efec efec, SchoolRoutes.School school, int memberId) {
        JsonObject actions = new JsonObject();
        for (String action : ACTIONS) {
            actions.addProperty(action, action);
        }
        actions.addProperty("mypage", PAGE_PATH + "mypage/" + memberId);
        actions.addProperty("legal", PAGE_PATH + "legal/" + memberId);
        String name = String.valueOf(accountName(school, memberId));
        JsonObject profile = new JsonObject();
        profile.addProperty("id", memberId);
        profile.addProperty("memberId", memberId);
        profile.addProperty("userName", name);
        profile.addProperty("firstName", Evc2015Routes.displayName(name));
        profile.addProperty("countryCode", "CN");
        profile.addProperty("partnerCode", "Cool");
        JsonObject student = new JsonObject();
        student.addProperty("schoolId", 1);
        student.addProperty("schoolName", "Center 1");
        student.addProperty("autoCheckin", true);
        int[] enrollment = school.enrollments.get(memberId);
        student.addProperty("currentLevel", String.valueOf(enrollment == null ? 1 : enrollment[1] % 1000));
        student.addProperty("eliteCode", eliteCode(memberId));
        // The member's contract runs a year from the day of its first class.
        LocalDate start = now().toLocalDate();
        for (long classId : efec.member(memberId).booked) {
            LocalDate day = dayOf(classId);
            start = day != null && day.isBefore(start) ? day : start;
        }
        student.addProperty("activateDate", start + " 00:00:00");
        student.addProperty("expireDate", start.plusYears(1) + " 00:00:00");
        JsonObject ecContext = new JsonObject();
        ecContext.addProperty("serverTime", System.currentTimeMillis());
        ecContext.addProperty("siteVersion", "1");
        JsonObject legal = new JsonObject();
        legal.addProperty("needAgree", !efec.legalAccepted.contains(memberId));
        legal.addProperty("isVisible", true);
        JsonObject b = new JsonObject();
        b.add("actions", actions);
        b.add("profile", profile);
        b.add("student", student);
        b.add("ecContext", ecContext);
        b.add("legal", legal);
        b.add("eliteCard", eliteCard(name, memberId));
        return b;
    }

    private static String eliteCode(int memberId) {
        return "E" + memberId;
    }

    private static JsonObject eliteCard(String name, int memberId) {
        JsonObject card = new JsonObject();
        card.addProperty("header", "Center 1");
        card.addProperty("title", Evc2015Routes.displayName(name));
        card.addProperty("subtitle", name);
        card.addProperty("content", "Elite " + eliteCode(memberId));
        card.addProperty("comment", "Show this card at the center's front desk.");
        card.addProperty("backgroundColor", "#1E3A5F");
        card.addProperty("backgroundOverlay", "#00000000");
        card.addProperty("version", 2);
        return card;
    }

    /** The online classes' guide, a PDF, and for a member who has no online class yet their intro video. */
    private static JsonObject systemMessages(BackendServer server, Member m) {
        JsonArray messages = new JsonArray();
        for (String type : m.privateLessons.isEmpty() && m.reminders.isEmpty() ? new String[]{"OnlineOcPdf", "OnlineOcVideo"}
                : new String[]{"OnlineOcPdf"}) {
            JsonObject data = new JsonObject();
            data.addProperty("url", server.url() + MATERIAL_PATH + (type.endsWith("Pdf") ? "online-class-guide.pdf" : "online-class-intro.mp4"));
            JsonObject message = new JsonObject();
            message.addProperty("type", type);
            message.add("data", data);
            messages.add(message);
        }
        JsonObject b = new JsonObject();
        b.add("messages", messages);
        return b;
    }

    // ---- classes ----

    /** The id of the center class in the slot (0..2) of the day. */
    public static long classIdOn(LocalDate day, int slot) {
        return classId(day, slot);
    }

    /** The id of the online class at the index (of ONLINE) of the day. */
    public static long onlineClassIdOn(LocalDate day, int index) {
        return Long.parseLong(day.toString().replace("-", "")) * 100 + 50 + index;
    }

    static long classId(LocalDate day, int slot) {
        return Long.parseLong(day.toString().replace("-", "")) * 10 + slot;
    }

    private static boolean isOnline(long classId) {
        return classId >= 1_000_000_000L;
    }

    /** The day of a class id, or null. */
    private static LocalDate dayOf(long classId) {
        try {
            String digits = Long.toString(isOnline(classId) ? classId / 100 : classId / 10);
            return LocalDate.of(Integer.parseInt(digits.substring(0, 4)), Integer.parseInt(digits.substring(4, 6)),
                    Integer.parseInt(digits.substring(6, 8)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean onSchedule(Efec efec, LocalDate day) {
        return day != null && !day.isBefore(efec.firstDay.minusDays(7)) && day.isBefore(efec.firstDay.plusDays(BOOKABLE_DAYS));
    }

    private static LocalDateTime startOf(JsonObject c) {
        return LocalDateTime.parse(str(c, "startTime").substring(0, 19).replace(' ', 'T'));
    }

    private static LocalDateTime endOf(JsonObject c) {
        return LocalDateTime.parse(str(c, "endTime").substring(0, 19).replace(' ', 'T'));
    }

    private static LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    /** Seats of the class others hold: all of the full class, a few of every other. */
    private static int takenByOthers(long classId, LocalDate firstDay) {
        return classId == classId(firstDay.plusDays(FULL_DAY), FULL_SLOT) ? CAPACITY : (int) (classId % 4);
    }

    /** Seats left in the class: a private lesson has one. */
    private static int freeSeats(Efec efec, long classId) {
        int free = isOnline(classId) ? 1 : CAPACITY - takenByOthers(classId, efec.firstDay);
        for (Member other : efec.members.values()) {
            if (other.hasSeat(classId)) {
                free--;
            }
        }
        return free;
    }

    /** The center class with this id, as the member sees it, or null when it is not on the schedule. */
    static JsonObject classInfo(Efec efec, Member m, long classId) {
        int slot = (int) (classId % 10);
        LocalDate day = isOnline(classId) ? null : dayOf(classId);
        if (slot >= HOURS.length || !onSchedule(efec, day)) {
            return null;
        }
        JsonObject c = new JsonObject();
        c.addProperty("classId", classId);
        c.addProperty("provider", "EcPlatform");
        c.addProperty("topCategory", CATEGORIES[slot]);
        c.addProperty("classCategory", CATEGORIES[slot]);
        c.addProperty("classType", CATEGORIES[slot]);
        c.addProperty("headingDisplayText", CATEGORIES[slot]);
        c.addProperty("topic", "Topic " + classId);
        c.addProperty("topicCurrentCulture", "Topic " + classId);
        c.addProperty("topicId", slot + 1);
        c.addProperty("startTime", day + " " + hourOf(efec, day, slot) + ":00:00+0000");
        c.addProperty("endTime", day + " " + hourOf(efec, day, slot) + ":45:00+0000");
        c.addProperty("schoolId", slot == 2 ? 2 : 1);
        c.addProperty("schoolName", "Center " + (slot == 2 ? 2 : 1));
        c.addProperty("isHomeCenter", slot != 2);
        c.addProperty("teacherName", "Teacher " + (slot + 1));
        c.add("statusFlags", statusFlags(efec, m, classId, endOf(c).isBefore(now())));
        return c;
    }

    /**
     * The hour ("HH") the class of the slot starts on the day: its hour of HOURS; on the day the stand-in started, the
     * home center's afternoon class (slot 1) no earlier than the hour after the start (23 the latest).
     */
    private static String hourOf(Efec efec, LocalDate day, int slot) {
        int hour = Integer.parseInt(HOURS[slot].substring(0, 2));
        if (slot == 1 && day.equals(efec.started.toLocalDate())) {
            hour = Math.max(hour, Math.min(23, efec.started.getHour() + 1));
        }
        return String.format("%02d", hour);
    }

    private static JsonArray statusFlags(Efec efec, Member m, long classId, boolean past) {
        JsonArray flags = new JsonArray();
        if (past) {
            flags.add(m.checkedIn.contains(classId) ? 12 : m.booked.contains(classId) ? 13 : 0);
        } else if (m.checkedIn.contains(classId)) {
            flags.add(10);
        } else if (m.booked.contains(classId)) {
            flags.add(4);
        } else if (m.tentative.contains(classId)) {
            flags.add(7);
        } else if (m.standby.contains(classId)) {
            flags.add(5);
        } else if (m.waiting.contains(classId)) {
            flags.add(6);
        } else if (freeSeats(efec, classId) <= 0) {
            flags.add(3);
        } else {
            flags.add(0);
        }
        return flags;
    }

    /** The online class with this id, as the member sees it, or null. */
    static JsonObject onlineClassInfo(Efec efec, Member m, long classId) {
        int index = (int) (classId % 100) - 50;
        LocalDate day = isOnline(classId) ? dayOf(classId) : null;
        if (index < 0 || index >= ONLINE.length || !onSchedule(efec, day)) {
            return null;
        }
        String[] o = ONLINE[index];
        LocalDateTime start = LocalDateTime.parse(day + "T" + o[1]);
        boolean pl = o[0].equals("PL");
        JsonObject c = new JsonObject();
        c.addProperty("classId", classId);
        c.addProperty("provider", "Online");
        c.addProperty("topCategory", o[0]);
        c.addProperty("classCategory", o[0]);
        c.addProperty("classType", pl ? "PL" + o[2] : o[0]);
        c.addProperty("serviceSubTypeCode", pl ? "PL" + o[2] : o[0]);
        c.addProperty("stageGroupName", "Level 1-2");
        c.addProperty("startTime", start.toString().replace('T', ' ') + ":00+0000");
        c.addProperty("endTime", start.plusMinutes(Integer.parseInt(o[2])).toString().replace('T', ' ') + ":00+0000");
        c.addProperty("teacherName", o[3]);
        JsonObject lesson = m.privateLessons.get(classId);
        c.addProperty("topic", lesson != null ? str(lesson, "topic") : pl ? "Your topic" : "Topic " + classId);
        c.addProperty("topicId", lesson != null ? lesson.get("topicId").getAsLong() : pl ? 0 : index + 1);
        c.addProperty("hasSetReminder", m.reminders.contains(classId));
        c.addProperty("isBilingual", false);
        JsonArray flags = new JsonArray();
        flags.add(m.privateLessons.containsKey(classId) ? 4 : m.reminders.contains(classId) ? 11
                : pl && freeSeats(efec, classId) <= 0 ? -1 : 0);
        c.add("statusFlags", flags);
        return c;
    }

    /** The dates asked for (dateDisplayCount, a week when not asked) from the first bookable day, and the filters. */
    private static JsonObject filterSettings(Efec efec, JsonObject query) {
        int count = query.has("dateDisplayCount") ? Math.min(query.get("dateDisplayCount").getAsInt(), BOOKABLE_DAYS) : 7;
        JsonArray dates = new JsonArray();
        for (int i = 0; i < count; i++) {
            dates.add(efec.firstDay.plusDays(i).toString());
        }
        JsonArray ranges = new JsonArray();
        for (String[] r : new String[][]{{"08:00", "12:00"}, {"12:00", "18:00"}, {"18:00", "22:00"}}) {
            JsonObject range = new JsonObject();
            range.addProperty("start", r[0]);
            range.addProperty("end", r[1]);
            ranges.add(range);
        }
        JsonArray schools = new JsonArray();
        for (int id = 1; id <= 2; id++) {
            JsonObject s = new JsonObject();
            s.addProperty("id", id);
            s.addProperty("name", "Center " + id);
            s.addProperty("isHomeCenter", id == 1);
            schools.add(s);
        }
        JsonObject offline = new JsonObject();
        offline.add("topCategories", categories(CATEGORIES));
        offline.add("timeRanges", ranges);
        offline.add("schools", schools);
        offline.add("stages", new JsonArray());
        offline.add("offlineCenterTypes", new JsonArray());
        JsonObject online = new JsonObject();
        online.add("topCategories", categories(new String[]{"GL", "PL", "Club"}));
        online.add("timeRanges", ranges.deepCopy());
        online.add("teacherList", teachers(null).get("teacherList"));
        JsonObject b = new JsonObject();
        b.add("dates", dates);
        b.add("offline", offline);
        b.add("online", online);
        return b;
    }

    private static JsonArray categories(String[] names) {
        JsonArray categories = new JsonArray();
        for (String name : names) {
            JsonObject c = new JsonObject();
            c.addProperty("name", name);
            c.addProperty("displayName", name);
            categories.add(c);
        }
        return categories;
    }

    /** The online teachers whose names hold the keyword (all for none). */
    private static JsonObject teachers(String keyword) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < TEACHERS.length; i++) {
            if (keyword == null || TEACHERS[i].toLowerCase().contains(keyword.trim().toLowerCase())) {
                JsonObject teacher = new JsonObject();
                teacher.addProperty("teacherId", 880 - 10 * i);
                teacher.addProperty("teacherName", TEACHERS[i]);
                list.add(teacher);
            }
        }
        JsonObject b = new JsonObject();
        b.add("teacherList", list);
        return b;
    }

    /** The classes of the dates asked for, narrowed by categories, time ranges, schools and "only mine" (an empty list narrows nothing). */
    private static JsonObject classList(Efec efec, Member m, JsonObject query) {
        Set<String> schools = strings(query.get("schools"));
        JsonArray list = new JsonArray();
        for (LocalDate day : days(query)) {
            for (int slot = 0; slot < HOURS.length; slot++) {
                long id = classId(day, slot);
                JsonObject c = classInfo(efec, m, id);
                if (c != null && matches(c, query, m.hasSeat(id) || m.standby.contains(id) || m.waiting.contains(id))
                        && (schools == null || schools.isEmpty() || schools.contains(c.get("schoolId").getAsString()))) {
                    list.add(c);
                }
            }
        }
        JsonObject b = new JsonObject();
        b.add("classList", list);
        return b;
    }

    private static JsonObject onlineClassList(Efec efec, Member m, JsonObject query) {
        String teacherId = str(query, "teacherId");
        JsonArray list = new JsonArray();
        for (LocalDate day : days(query)) {
            for (int index = 0; index < ONLINE.length; index++) {
                long id = onlineClassIdOn(day, index);
                JsonObject c = onlineClassInfo(efec, m, id);
                if (c != null && matches(c, query, m.hasSeat(id) || m.reminders.contains(id))
                        && (teacherId == null || teachers(str(c, "teacherName")).getAsJsonArray("teacherList")
                        .get(0).getAsJsonObject().get("teacherId").getAsString().equals(teacherId))) {
                    list.add(c);
                }
            }
        }
        JsonObject b = new JsonObject();
        b.add("classList", list);
        return b;
    }

    private static List<LocalDate> days(JsonObject query) {
        List<LocalDate> days = new ArrayList<>();
        Set<String> dates = strings(query.get("date"));
        for (String date : dates == null ? Set.<String>of() : dates) {
            try {
                days.add(LocalDate.parse(date));
            } catch (RuntimeException e) {
                // not a date: nothing on it
            }
        }
        return days;
    }

    private static boolean matches(JsonObject c, JsonObject query, boolean mine) {
        Set<String> categories = strings(query.get("topCategories"));
        JsonArray ranges = query.has("timeRange") && query.get("timeRange").isJsonArray() ? query.getAsJsonArray("timeRange") : null;
        boolean onlyMine = query.has("onlyShowMe") && !query.get("onlyShowMe").isJsonNull() && query.get("onlyShowMe").getAsBoolean();
        return (categories == null || categories.isEmpty() || categories.contains(str(c, "topCategory")))
                && (!onlyMine || mine)
                && (ranges == null || ranges.size() == 0 || inRanges(str(c, "startTime").substring(11, 16), ranges));
    }

    private static boolean inRanges(String hour, JsonArray ranges) {
        for (JsonElement e : ranges) {
            JsonObject r = e.getAsJsonObject();
            if (hour.compareTo(str(r, "start")) >= 0 && hour.compareTo(str(r, "end")) < 0) {
                return true;
            }
        }
        return false;
    }

    private static long requestedClassId(JsonObject param) {
        if (param.has("classList")) {
            return param.getAsJsonArray("classList").get(0).getAsJsonObject().get("classId").getAsLong();
        }
        return param.has("classId") && !param.get("classId").isJsonNull() ? param.get("classId").getAsLong() : -1;
    }

    private static JsonObject material(BackendServer server, String name, String fileName) {
        JsonObject material = new JsonObject();
        material.addProperty("name", name);
        material.addProperty("fileName", fileName);
        material.addProperty("url", server.url() + MATERIAL_PATH + fileName);
        material.addProperty("size", file(fileName).length);
        return material;
    }

    private static JsonObject countdown(LocalDateTime start) {
        JsonObject countdown = new JsonObject();
        countdown.addProperty("serverTime", now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        countdown.addProperty("countdownSeconds", Math.max(0, java.time.Duration.between(now(), start).getSeconds()));
        return countdown;
    }

    private static void bookmarkAction(Member m, long classId, JsonObject c, JsonArray next) {
        next.add(m.bookmarks.contains(classId) ? "removebookmark" : "addbookmark");
        if (m.bookmarks.contains(classId)) {
            c.addProperty("bookmarkId", classId);
        }
    }

    /**
     * A center class with the actions open to the member: booking (tentatively at a center other than the home
     * one; the class full, standing by and waiting; none for the EC class, booked at the center), and for a booked
     * class cancelling, its prep material, inviting while invitations last, rescheduling before the day, and on the
     * day checking in, then the class token that admits the checked-in member (no longer cancellable); an attended
     * class's review material (a PDF and an audio).
     */
    private static BackendServer.Response classDetail(BackendServer server, Efec efec, Member m, JsonObject param) {
        long classId = requestedClassId(param);
        JsonObject c = classInfo(efec, m, classId);
        if (c == null) {
            return error(ERROR_INVALID, "No such class", null);
        }
        LocalDateTime start = startOf(c);
        boolean past = endOf(c).isBefore(now());
        boolean today = start.toLocalDate().equals(now().toLocalDate());
        int free = freeSeats(efec, classId);
        JsonArray next = new JsonArray();
        if (past) {
            if (m.checkedIn.contains(classId)) {
                next.add("viewofflinereviewfile");
            }
        } else if (m.tentative.contains(classId)) {
            next.add("cancelclass");
            next.add("viewofflineprepfile");
        } else if (m.checkedIn.contains(classId)) {
            next.add("viewofflineprepfile");
            next.add("viewclasstoken");
        } else if (m.booked.contains(classId)) {
            next.add("cancelclass");
            next.add("viewofflineprepfile");
            if (m.friends.getOrDefault(classId, new JsonArray()).size() < FRIENDS_PER_CLASS) {
                next.add("ecinvitefriend");
            }
            next.add(today ? "checkinclass" : "loadreschedulinginfo");
        } else if (classId % 10 == EC_SLOT) {
            // booked at the center
        } else if (m.standby.contains(classId) || m.waiting.contains(classId)) {
            next.add("cancelclass");
        } else if (free > 0) {
            next.add(c.get("isHomeCenter").getAsBoolean() ? "bookclass" : "tentativelybookclass");
        } else {
            next.add("standbyclass");
            next.add("waitclass");
        }
        bookmarkAction(m, classId, c, next);
        c.add("nextActions", next);
        c.addProperty("capacity", String.valueOf(CAPACITY));
        c.addProperty("availableSeats", String.valueOf(Math.max(0, free)));
        c.addProperty("standbyCount", String.valueOf(countIn(efec, classId, true)));
        c.addProperty("waitCount", String.valueOf(countIn(efec, classId, false)));
        c.addProperty("isAbleToGrabSeat", !m.hasSeat(classId) && free > 0 && !past);
        c.addProperty("room", "Room " + (classId % 10 + 1));
        c.addProperty("freeCancelAheadInSec", 3600);
        c.addProperty("topicDescription", "Practise " + CATEGORIES[(int) (classId % 10)].toLowerCase() + " English.");
        JsonArray friends = m.friends.getOrDefault(classId, new JsonArray());
        c.add("friends", friends);
        c.addProperty("canInviteFriend", m.booked.contains(classId));
        c.addProperty("availableFriendsCountToInvite", FRIENDS_PER_CLASS - friends.size());
        JsonObject school = new JsonObject();
        school.addProperty("id", c.get("schoolId").getAsLong());
        school.addProperty("name", str(c, "schoolName"));
        school.addProperty("isHomeCenter", c.get("isHomeCenter").getAsBoolean());
        school.addProperty("address", c.get("schoolId").getAsLong() + " Center Road");
        school.addProperty("openTime", "08:00-22:00");
        school.addProperty("tel", "+86 21 0000 000" + c.get("schoolId").getAsLong());
        school.addProperty("gps", "31.2304,121.4737");
        school.addProperty("traffic", "Metro line 2");
        c.add("schoolInfo", school);
        c.addProperty("address", str(school, "address"));
        JsonArray materials = new JsonArray();
        materials.add(material(server, "PrepPdf", "handout-" + classId + ".pdf"));
        materials.add(material(server, "ReviewPdf", "review-" + classId + ".pdf"));
        materials.add(material(server, "ReviewAudio", "review-" + classId + ".wav"));
        c.add("topicMaterials", materials);
        JsonArray classes = new JsonArray();
        classes.add(c);
        JsonObject b = new JsonObject();
        b.add("classList", classes);
        // The app counts the free-cancel window from the server's clock (class times are UTC wall clock).
        b.add("countdown", countdown(start));
        return ok(b);
    }

    private static int countIn(Efec efec, long classId, boolean standby) {
        int count = 0;
        for (Member member : efec.members.values()) {
            if ((standby ? member.standby : member.waiting).contains(classId)) {
                count++;
            }
        }
        return count;
    }

    /** The online class at startTime (a time picked for a private lesson keeps the class id it came with), else of the id. */
    private static long onlineClassId(JsonObject param) {
        long atTime = onlineClassAt(str(param, "startTime"),
                str(param, "topCategory") == null ? "PL" : str(param, "topCategory"));
        return atTime > 0 ? atTime : requestedClassId(param);
    }

    /** The online class of the category at the start time ("yyyy-MM-dd HH:mm..."), or -1. */
    private static long onlineClassAt(String start, String topCategory) {
        for (int index = 0; start != null && start.length() >= 16 && index < ONLINE.length; index++) {
            if (start.substring(11, 16).equals(ONLINE[index][1]) && ONLINE[index][0].equals(topCategory)) {
                try {
                    return onlineClassIdOn(LocalDate.parse(start.substring(0, 10)), index);
                } catch (RuntimeException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * An online class with the actions open to the member: a private lesson to book (with its topic and time to
     * choose) or to cancel, a group lesson's reminder to set or cancel, the classroom from ENTRY_MINUTES before
     * the class until it ends (a private lesson once booked), the prep material.
     */
    private static BackendServer.Response onlineClassDetail(BackendServer server, Efec efec, Member m, JsonObject param) {
        long classId = onlineClassId(param);
        JsonObject c = onlineClassInfo(efec, m, classId);
        if (c == null) {
            return error(ERROR_INVALID, "No such class", null);
        }
        boolean pl = str(c, "topCategory").equals("PL");
        LocalDateTime start = startOf(c);
        boolean ended = endOf(c).isBefore(now());
        boolean open = !now().isBefore(start.minusMinutes(ENTRY_MINUTES)) && !ended;
        JsonArray next = new JsonArray();
        if (!ended && pl && m.privateLessons.containsKey(classId)) {
            next.add("cancelonlineclass");
            next.add("viewonlineprepfile");
        } else if (!ended && pl && start.isAfter(now()) && freeSeats(efec, classId) > 0) {
            next.add("bookonlineclass");
            next.add("editpltopic");
            next.add("editclasstime");
        } else if (!ended && !pl) {
            next.add(m.reminders.contains(classId) ? "cancelonlineclassreminder" : "setonlineclassreminder");
            next.add("viewonlineprepfile");
        }
        if (open && (!pl || m.privateLessons.containsKey(classId))) {
            next.add("gotoclassroom");
        }
        bookmarkAction(m, classId, c, next);
        c.add("nextActions", next);
        c.addProperty("openingStatus", open ? 1 : ended ? 2 : 0);
        c.addProperty("openingStatusText", open ? "Open" : ended ? "Closed" : "Opens " + ENTRY_MINUTES + " minutes before class");
        c.addProperty("topicDescription", pl ? "A private lesson on the topic you choose." : "A group lesson on the topic of the day.");
        c.addProperty("languageCode", "en");
        c.addProperty("levelCode", "1");
        c.addProperty("showTermAndCondition", pl);
        c.addProperty("isVideoClass", false);
        JsonArray dates = new JsonArray();
        for (int i = 0; i < BOOKABLE_DAYS; i++) {
            dates.add(efec.firstDay.plusDays(i).toString());
        }
        c.add("availableDates", dates);
        JsonArray materials = new JsonArray();
        materials.add(material(server, "PrepPdf", "online-" + classId + ".pdf"));
        c.add("topicMaterials", materials);
        JsonObject b = new JsonObject();
        b.add("classDetail", c);
        b.add("countdown", countdown(start));
        return ok(b);
    }

    /** Takes a seat of the class for the member into the set (booked or tentatively booked); grabbing a seat books it. */
    private static BackendServer.Response book(Efec efec, Member m, JsonObject param, Set<Long> into) {
        long classId = requestedClassId(param);
        JsonObject c = classInfo(efec, m, classId);
        if (c == null || endOf(c).isBefore(now()) || m.hasSeat(classId) || classId % 10 == EC_SLOT) {
            return error(ERROR_INVALID, "This class cannot be booked", null);
        }
        synchronized (efec) {
            if (freeSeats(efec, classId) <= 0) {
                return error(ERROR_CLASS_FULL, "This class is full", null);
            }
            into.add(classId);
        }
        m.standby.remove(classId);
        m.waiting.remove(classId);
        JsonObject b = new JsonObject();
        b.addProperty("bookingId", classId);
        return ok(b);
    }

    /** Stands by for, or waits for a seat of, a full class. */
    private static BackendServer.Response queue(Efec efec, Member m, JsonObject param, Set<Long> into) {
        long classId = requestedClassId(param);
        JsonObject c = classInfo(efec, m, classId);
        if (c == null || endOf(c).isBefore(now()) || m.hasSeat(classId) || m.standby.contains(classId)
                || m.waiting.contains(classId)) {
            return error(ERROR_INVALID, "This class cannot be joined", null);
        }
        if (freeSeats(efec, classId) > 0) {
            return error(ERROR_INVALID, "This class has free seats: book it", null);
        }
        into.add(classId);
        return ok(new JsonObject());
    }

    private static BackendServer.Response cancel(Member m, JsonObject param) {
        long classId = requestedClassId(param);
        boolean held = m.booked.remove(classId) | m.tentative.remove(classId) | m.standby.remove(classId)
                | m.waiting.remove(classId);
        if (!held) {
            return error(ERROR_INVALID, "This class is not booked", null);
        }
        m.friends.remove(classId);
        return ok(new JsonObject());
    }

    private static BackendServer.Response bookOnline(Efec efec, Member m, JsonObject param) {
        long classId = onlineClassId(param);
        JsonObject c = onlineClassInfo(efec, m, classId);
        if (c == null || !str(c, "topCategory").equals("PL") || !startOf(c).isAfter(now())
                || m.privateLessons.containsKey(classId)) {
            return error(ERROR_INVALID, "This class cannot be booked", null);
        }
        JsonObject lesson = new JsonObject();
        lesson.addProperty("topicId", param.has("topicId") ? param.get("topicId").getAsLong() : 0);
        lesson.addProperty("topic", str(param, "topic") == null ? "Free talk" : str(param, "topic"));
        synchronized (efec) {
            if (freeSeats(efec, classId) <= 0) {
                return error(ERROR_CLASS_FULL, "This class is full", null);
            }
            m.privateLessons.put(classId, lesson);
        }
        JsonObject b = new JsonObject();
        b.addProperty("classId", classId);
        return ok(b);
    }

    private static BackendServer.Response cancelOnline(Member m, JsonObject param) {
        if (m.privateLessons.remove(requestedClassId(param)) == null) {
            return error(ERROR_INVALID, "This class is not booked", null);
        }
        return ok(new JsonObject());
    }

    /** Sets or cancels the reminder of the group lesson at the start time of the category. */
    private static BackendServer.Response reminder(Efec efec, Member m, JsonObject param, boolean set) {
        long classId = onlineClassAt(str(param, "startTime"), str(param, "topCategory"));
        JsonObject c = onlineClassInfo(efec, m, classId);
        if (c == null || endOf(c).isBefore(now()) || (set ? !m.reminders.add(classId) : !m.reminders.remove(classId))) {
            return error(ERROR_INVALID, "Reminder unchanged", null);
        }
        return ok(new JsonObject());
    }

    /** The private lesson topics: two courses of two levels, three topics each. */
    private static JsonObject plTopics() {
        String[][] courses = {{"GE", "General English"}, {"BE", "Business English"}};
        String[] subjects = {"Introductions", "Travel", "Food", "Meetings", "Presentations", "Negotiation"};
        JsonArray types = new JsonArray();
        for (int t = 0; t < courses.length; t++) {
            JsonArray levels = new JsonArray();
            for (int l = 1; l <= 2; l++) {
                JsonArray topics = new JsonArray();
                for (int n = 0; n < 3; n++) {
                    JsonObject topic = new JsonObject();
                    topic.addProperty("topicId", (t + 1) * 100 + l * 10 + n);
                    topic.addProperty("topic", subjects[t * 3 + n] + " " + l);
                    topics.add(topic);
                }
                JsonObject level = new JsonObject();
                level.addProperty("code", String.valueOf(l));
                level.addProperty("name", "Level " + l);
                level.add("topics", topics);
                levels.add(level);
            }
            JsonObject type = new JsonObject();
            type.addProperty("code", courses[t][0]);
            type.addProperty("name", courses[t][1]);
            type.add("levels", levels);
            types.add(type);
        }
        JsonObject b = new JsonObject();
        b.add("courseTypes", types);
        b.addProperty("customizable", true);
        return b;
    }

    /** The token of a class the member checked in to, which admits the member to the room. */
    private static BackendServer.Response classToken(Efec efec, SchoolRoutes.School school, Member m, JsonObject param) {
        long classId = requestedClassId(param);
        JsonObject c = classInfo(efec, m, classId);
        if (c == null || !m.booked.contains(classId) || !m.checkedIn.contains(classId)) {
            return error(ERROR_INVALID, "This class is not checked in", null);
        }
        JsonObject b = new JsonObject();
        b.addProperty("code", String.format("%06d", Math.floorMod(m.id * 7919L + classId, 1_000_000L)));
        b.addProperty("eliteCode", eliteCode(m.id));
        b.addProperty("userName", accountName(school, m.id));
        b.addProperty("room", "Room " + (classId % 10 + 1));
        for (String key : new String[]{"startTime", "endTime", "topic", "topCategory", "classType"}) {
            b.add(key, c.get(key));
        }
        b.addProperty("backgroundColor", "#FFFFFF");
        b.addProperty("fontColor", "#000000");
        b.addProperty("footerColor", "#1E3A5F");
        return ok(b);
    }

    /** The classes a suspended reservation still owes, one topic per category. */
    private static BackendServer.Response suspendedSeats(Member m, JsonObject param) {
        List<Integer> slots = m.suspendedSeats.get(param.has("reservationId") ? param.get("reservationId").getAsLong() : -1);
        if (slots == null) {
            return error(ERROR_INVALID, "No such reservation", null);
        }
        JsonArray topics = new JsonArray();
        for (int slot : slots) {
            JsonObject topic = new JsonObject();
            topic.addProperty("topicId", slot + 1);
            topic.addProperty("topic", CATEGORIES[slot]);
            topics.add(topic);
        }
        JsonObject b = new JsonObject();
        b.addProperty("classType", "SmartTeaching");
        b.addProperty("classTypeId", 1);
        b.addProperty("classCategory", "Center class");
        b.addProperty("classCategoryId", 1);
        b.add("topics", topics);
        return ok(b);
    }

    /** The coming classes of the topic (its category) with a free seat, and the class asked about. */
    private static JsonObject reschedulingInfo(Efec efec, Member m, JsonObject param) {
        int slot = (param.has("topicId") ? param.get("topicId").getAsInt() : 0) - 1;
        long current = requestedClassId(param);
        JsonArray classes = new JsonArray();
        for (int d = 0; slot >= 0 && slot < HOURS.length && d < BOOKABLE_DAYS; d++) {
            long id = classId(efec.firstDay.plusDays(d), slot);
            JsonObject c = classInfo(efec, m, id);
            if (c != null && startOf(c).isAfter(now()) && (id == current || freeSeats(efec, id) > 0 && !m.hasSeat(id))) {
                JsonObject option = new JsonObject();
                for (String key : new String[]{"classId", "startTime", "endTime", "schoolId", "schoolName", "isHomeCenter"}) {
                    option.add(key, c.get(key));
                }
                option.addProperty("isCurrent", id == current);
                classes.add(option);
            }
        }
        JsonObject b = new JsonObject();
        b.add("classes", classes);
        return b;
    }

    /** Moves a booking (originalClassId) or a suspended reservation's topic (reservationId) to the class. */
    private static BackendServer.Response reschedule(Efec efec, Member m, JsonObject param) {
        long classId = requestedClassId(param);
        JsonObject c = classInfo(efec, m, classId);
        Long original = param.has("originalClassId") ? param.get("originalClassId").getAsLong() : null;
        Long reservation = param.has("reservationId") ? param.get("reservationId").getAsLong() : null;
        List<Integer> owed = reservation == null ? null : m.suspendedSeats.get(reservation);
        if (c == null || !startOf(c).isAfter(now()) || m.hasSeat(classId)
                || (original == null || !m.booked.contains(original)) && (owed == null || !owed.contains((int) (classId % 10)))) {
            return error(ERROR_INVALID, "This class cannot be booked", null);
        }
        synchronized (efec) {
            if (freeSeats(efec, classId) <= 0) {
                return error(ERROR_CLASS_FULL, "This class is full", null);
            }
            m.booked.add(classId);
        }
        if (original != null && m.booked.remove(original)) {
            m.friends.remove(original);
        } else {
            owed.remove(Integer.valueOf((int) (classId % 10)));
            if (owed.isEmpty()) {
                m.suspendedSeats.remove(reservation);
            }
        }
        return ok(new JsonObject());
    }

    /** A recommendation ("rec-" and the class id) names the class it recommends. */
    private static BackendServer.Response recommendation(Efec efec, JsonObject param) {
        String transaction = str(param, "recommendationTransactionId");
        long classId = transaction != null && transaction.matches("rec-\\d+") ? Long.parseLong(transaction.substring(4)) : -1;
        Member nobody = new Member(0);
        JsonObject c = isOnline(classId) ? onlineClassInfo(efec, nobody, classId) : classInfo(efec, nobody, classId);
        if (c == null) {
            return error(ERROR_INVALID, "No such recommendation", null);
        }
        JsonObject b = new JsonObject();
        b.addProperty("classId", classId);
        b.add("provider", c.get("provider"));
        b.add("topCategory", c.get("topCategory"));
        b.addProperty("isOnline", isOnline(classId));
        b.add("topicId", c.get("topicId"));
        return ok(b);
    }

    /** Booked center classes and private lessons: upcoming ones, or with history=true the ones already started. */
    private static JsonObject myBookings(Efec efec, Member m, JsonObject query) {
        Set<String> cards = strings(query.get("filter"));
        boolean history = query.has("history") && !query.get("history").isJsonNull() && query.get("history").getAsBoolean();
        LocalDateTime now = now();
        JsonArray offline = new JsonArray();
        JsonArray online = new JsonArray();
        Set<Long> held = new TreeSet<>(m.booked);
        held.addAll(m.tentative);
        held.addAll(m.privateLessons.keySet());
        for (long id : held) {
            JsonObject c = isOnline(id) ? onlineClassInfo(efec, m, id) : classInfo(efec, m, id);
            if (c != null && startOf(c).isBefore(now) == history) {
                if (isOnline(id) && (cards == null || cards.contains("online"))) {
                    online.add(c);
                } else if (!isOnline(id) && (cards == null || cards.contains("offline"))) {
                    c.addProperty("containsMaterial", true);
                    offline.add(c);
                }
            }
        }
        JsonObject b = new JsonObject();
        b.add("offlineClasses", offline);
        b.add("onlineClasses", online);
        return b;
    }

    /** The history's categories, and the dates it may be narrowed to (the schedule's, all of them at first). */
    private static JsonObject historyFilterSettings(Efec efec) {
        JsonObject dateRange = new JsonObject();
        for (String bound : new String[]{"startDate", "endDate"}) {
            JsonObject date = new JsonObject();
            date.addProperty("from", efec.firstDay.minusDays(7).toString());
            date.addProperty("to", efec.firstDay.plusDays(BOOKABLE_DAYS - 1).toString());
            date.add("defaultValue", date.get(bound.equals("startDate") ? "from" : "to"));
            dateRange.add(bound, date);
        }
        JsonObject offline = new JsonObject();
        offline.add("dateRange", dateRange);
        offline.add("topCategories", categories(CATEGORIES));
        offline.add("timeRanges", new JsonArray());
        JsonObject online = new JsonObject();
        online.add("dateRange", dateRange);
        online.add("topCategories", categories(new String[]{"GL", "PL"}));
        online.add("timeRanges", new JsonArray());
        JsonObject b = new JsonObject();
        b.add("offline", offline);
        b.add("online", online);
        return b;
    }

    /** A center's QR code names its school id; the list holds today's booked classes there not checked in yet. */
    private static JsonObject checkInList(Efec efec, Member m, String qrCode) {
        JsonArray list = new JsonArray();
        for (long id : new TreeSet<>(m.booked)) {
            JsonObject c = classInfo(efec, m, id);
            if (c != null && c.get("schoolId").getAsString().equals(qrCode) && !m.checkedIn.contains(id)
                    && !endOf(c).isBefore(now()) && startOf(c).toLocalDate().equals(now().toLocalDate())) {
                list.add(c);
            }
        }
        JsonObject b = new JsonObject();
        b.add("classList", list);
        return b;
    }

    private static BackendServer.Response checkIn(Efec efec, Member m, JsonObject param) {
        long classId = requestedClassId(param);
        JsonObject c = classInfo(efec, m, classId);
        if (c == null || !m.booked.contains(classId)
                || !c.get("schoolId").getAsString().equals(str(param, "qrcode"))) {
            return error(ERROR_INVALID, "Wrong check-in code", null);
        }
        m.checkedIn.add(classId);
        return ok(new JsonObject());
    }

    private static BackendServer.Response invite(Member m, JsonObject param) {
        long classId = requestedClassId(param);
        String mobile = str(param, "mobile");
        if (!m.booked.contains(classId) || mobile == null || mobile.isEmpty()) {
            return error(ERROR_INVALID, "Cannot invite to this class", null);
        }
        JsonArray friends = m.friends.computeIfAbsent(classId, k -> new JsonArray());
        synchronized (friends) {
            if (friends.size() >= FRIENDS_PER_CLASS) {
                return error(ERROR_INVALID, "No invitations left", null);
            }
            JsonObject friend = new JsonObject();
            friend.addProperty("friendId", classId * 100 + friends.size() + 1);
            friend.addProperty("name", str(param, "nameLocal"));
            friend.addProperty("nameLocal", str(param, "nameLocal"));
            friend.addProperty("mobile", mobile);
            friends.add(friend);
            JsonObject b = new JsonObject();
            b.add("friends", friends.deepCopy());
            b.addProperty("availableFriendsCountToInvite", FRIENDS_PER_CLASS - friends.size());
            return ok(b);
        }
    }

    /** The member's home coupons: center classes and private lessons left, group lessons from the classroom's account. */
    private static JsonObject appHome(BackendServer server, Efec efec, Member m) {
        int groupLessons = Evc2015Routes.GL_COUPONS;
        for (Evc2015Routes.Account account : Evc2015Routes.evc2015(server).accounts.values()) {
            if (account.memberId.equals(String.valueOf(m.id))) {
                groupLessons = account.glCoupons;
            }
        }
        long upcomingCenter = m.booked.stream().filter(id -> {
            JsonObject c = classInfo(efec, m, id);
            return c != null && startOf(c).isAfter(now());
        }).count();
        JsonArray coupons = new JsonArray();
        String[][] kinds = {{"Center class", String.valueOf(Math.max(0, 20 - m.booked.size() - m.tentative.size())), "#1E3A5F"},
                {"Group lesson", String.valueOf(groupLessons), "#0078D2"},
                {"Private lesson", String.valueOf(Math.max(0, 10 - m.privateLessons.size())), "#D0021B"}};
        for (String[] kind : kinds) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("name", kind[0]);
            coupon.addProperty("count", kind[1]);
            coupon.addProperty("expiryDate", efec.firstDay.plusYears(1) + " 00:00:00");
            coupon.addProperty("backgroundColor", kind[2]);
            coupon.addProperty("foregroundColor", "#FFFFFF");
            // The coupon's icon in its foreground colour, the person beside it in its background colour.
            coupon.addProperty("icon", server.url() + IMAGE_PATH + "FFFFFF.png");
            coupon.addProperty("image", server.url() + IMAGE_PATH + kind[2].substring(1) + ".png");
            coupons.add(coupon);
        }
        JsonArray booking = new JsonArray();
        for (String[] kind : new String[][]{{"Center class", String.valueOf(upcomingCenter)},
                {"Private lesson", String.valueOf(m.privateLessons.size())}}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", kind[0]);
            entry.addProperty("count", kind[1]);
            booking.add(entry);
        }
        JsonObject b = new JsonObject();
        b.add("remainCoupons", coupons);
        b.add("bookingClasses", booking);
        b.add("recommendedClassList", new JsonArray());
        return b;
    }

    // ---- notifications ----

    /** The member's certificate messages (MobileCert): one per course level whose every module has a score. */
    private static List<JsonObject> certificates(SchoolRoutes.School school, Member m) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement level : school.levels) {
            JsonObject l = level.getAsJsonObject();
            if (allScored(school.progress.getOrDefault(m.id, Map.of()), l)) {
                long id = 1000L + l.get("levelId").getAsLong();
                String title = str(l, "title");
                String name = title.startsWith("blurb::") ? school.blurbs.get(Integer.parseInt(title.substring(7))) : title;
                JsonObject n = notification(id, "You earned the certificate of " + name, "certificate", null, new JsonObject());
                n.addProperty("hasRead", m.certificatesRead.contains(id));
                list.add(n);
            }
        }
        return list;
    }

    private static boolean allScored(Map<Integer, Integer> scores, JsonObject node) {
        if (node.has("moduleId")) {
            return scores.containsKey(node.get("moduleId").getAsInt());
        }
        for (String children : new String[]{"units", "lessons", "modules"}) {
            if (node.has(children)) {
                for (JsonElement child : node.getAsJsonArray(children)) {
                    if (!allScored(scores, child.getAsJsonObject())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** The member's messages: the certificates for channel MobileCert, the class messages otherwise. */
    private static JsonObject notifications(SchoolRoutes.School school, Member m, JsonObject body) {
        JsonObject query = body.has("query") ? body.getAsJsonObject("query") : body;
        boolean unreadOnly = query.has("unreadOnly") && query.get("unreadOnly").getAsBoolean();
        Set<String> channels = strings(query.get("channels"));
        boolean certificates = channels != null && channels.contains("MobileCert");
        JsonArray list = new JsonArray();
        synchronized (m.notifications) {
            for (JsonObject n : certificates ? certificates(school, m) : new ArrayList<>(m.notifications.values())) {
                if (!unreadOnly || !n.get("hasRead").getAsBoolean()) {
                    list.add(n.deepCopy());
                }
            }
        }
        JsonObject b = new JsonObject();
        b.add("notificationList", list);
        return b;
    }

    /** Marks the listed messages of the channel read (all of them when none is listed). */
    private static JsonObject read(SchoolRoutes.School school, Member m, JsonObject body) {
        JsonObject query = body.has("param") && body.get("param").isJsonObject() ? body.getAsJsonObject("param") : body;
        JsonArray ids = query.has("messageIdList") && query.get("messageIdList").isJsonArray()
                ? query.getAsJsonArray("messageIdList") : null;
        Set<String> channels = strings(query.get("channels"));
        int unread = 0;
        synchronized (m.notifications) {
            if (channels != null && channels.contains("MobileCert")) {
                for (JsonObject n : certificates(school, m)) {
                    long id = n.get("messageId").getAsLong();
                    if (ids == null || ids.size() == 0 || ids.contains(new JsonPrimitive(id))) {
                        m.certificatesRead.add(id);
                    }
                    unread += m.certificatesRead.contains(id) ? 0 : 1;
                }
            } else {
                for (Map.Entry<Long, JsonObject> e : m.notifications.entrySet()) {
                    if (ids == null || ids.size() == 0 || ids.contains(new JsonPrimitive(e.getKey()))) {
                        e.getValue().addProperty("hasRead", true);
                    }
                    unread += e.getValue().get("hasRead").getAsBoolean() ? 0 : 1;
                }
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("unreadCount", unread);
        return b;
    }

    private static BackendServer.Response notificationDetail(Member m, JsonObject body) {
        JsonObject query = body.has("query") ? body.getAsJsonObject("query") : body;
        long id = query.has("messageId") ? query.get("messageId").getAsLong() : -1;
        synchronized (m.notifications) {
            JsonObject n = m.notifications.get(id);
            return n == null ? error(ERROR_INVALID, "No such message", null) : ok(n.deepCopy());
        }
    }

    private static BackendServer.Response bookmark(Efec efec, Member m, JsonObject param, boolean add) {
        long classId = requestedClassId(param);
        boolean known = (isOnline(classId) ? onlineClassInfo(efec, m, classId) : classInfo(efec, m, classId)) != null;
        if (add ? !known || !m.bookmarks.add(classId) : !m.bookmarks.remove(classId)) {
            return error(ERROR_INVALID, "Bookmark unchanged", null);
        }
        JsonObject b = new JsonObject();
        b.addProperty("bookmarkId", classId);
        return ok(b);
    }

    private static JsonObject bookmarks(Efec efec, Member m) {
        JsonArray list = new JsonArray();
        for (long id : new TreeSet<>(m.bookmarks)) {
            JsonObject c = isOnline(id) ? onlineClassInfo(efec, m, id) : classInfo(efec, m, id);
            if (c != null) {
                JsonObject item = new JsonObject();
                item.addProperty("bookmarkId", id);
                item.addProperty("classId", id);
                for (String key : new String[]{"startTime", "endTime", "provider", "topCategory", "topic"}) {
                    item.add(key, c.get(key));
                }
                item.addProperty("location", isOnline(id) ? "Online" : str(c, "schoolName"));
                list.add(item);
            }
        }
        JsonObject b = new JsonObject();
        b.add("bookmarks", list);
        return b;
    }

    // ---- pages and files ----

    /** The member's teacher feedback page (the attended classes, each with its teacher's words) or legal page. */
    private static BackendServer.Response page(BackendServer server, Efec efec, BackendServer.Request request) {
        String[] parts = request.path.substring(PAGE_PATH.length()).split("/");
        SchoolRoutes.School school = (SchoolRoutes.School) server.store.get("school");
        int memberId = parts.length == 2 && parts[1].matches("\\d+") ? Integer.parseInt(parts[1]) : -1;
        if (accountName(school, memberId) == null) {
            return html("<h1>Not found</h1>");
        }
        Member m = efec.member(memberId);
        StringBuilder html = new StringBuilder();
        if (parts[0].equals("mypage")) {
            html.append("<h1>Teacher feedback</h1>\n");
            for (long id : new TreeSet<>(m.checkedIn)) {
                JsonObject c = classInfo(efec, m, id);
                if (c != null && endOf(c).isBefore(now())) {
                    html.append("<p>").append(str(c, "startTime"), 0, 16).append(" ").append(str(c, "topic")).append(", ")
                            .append(str(c, "teacherName")).append(": Well done, ").append(Evc2015Routes.displayName(
                                    accountName(school, memberId))).append("! Keep practising.</p>\n");
                }
            }
            if (html.indexOf("<p>") < 0) {
                html.append("<p>No feedback yet: attend a class first.</p>\n");
            }
        } else if (parts[0].equals("legal")) {
            html.append("<h1>Terms and conditions</h1>\n<p>Classes booked must be attended or cancelled in time.</p>\n");
            if (efec.legalAccepted.contains(memberId)) {
                html.append("<p>You accepted these terms.</p>\n").append(LEGAL_NEXT);
            } else {
                html.append("<form method=\"post\" action=\"").append(request.path).append("\">")
                        .append("<button type=\"submit\" name=\"agree\">I agree</button></form>\n");
            }
        } else if (parts[0].equals("survey")) {
            return survey(efec, m, request, null);
        } else {
            return html("<h1>Not found</h1>");
        }
        return html(html + "<script>if (window.efeclegal) efeclegal.ready();</script>");
    }

    /**
     * The survey of a class the member attended (classId): a rating from 1 to 5 until it is given, then the rating
     * kept; the page tells the app it has loaded and closes through the app's links, whose scheme the app names
     * (protocol).
     */
    private static BackendServer.Response survey(Efec efec, Member m, BackendServer.Request request, String error) {
        String classId = request.query.getOrDefault("classId", "");
        JsonObject c = classId.matches("\\d+") && m.checkedIn.contains(Long.parseLong(classId))
                ? classInfo(efec, m, Long.parseLong(classId)) : null;
        if (c == null) {
            return html("<h1>Not found</h1>");
        }
        String protocol = request.query.get("protocol");
        StringBuilder html = new StringBuilder("<h1>Class survey</h1>\n<p>").append(str(c, "startTime"), 0, 16).append(" ")
                .append(str(c, "topic")).append(", ").append(str(c, "teacherName")).append("</p>\n");
        Integer rating = m.surveys.get(Long.parseLong(classId));
        if (rating != null) {
            html.append("<p>You rated this class ").append(rating).append(" of 5. Thank you!</p>\n");
        } else {
            html.append(error == null ? "" : "<p>" + error + "</p>\n").append("<form method=\"post\" action=\"")
                    .append(request.path).append("?classId=").append(classId).append(protocol == null ? "" : "&protocol=" + protocol)
                    .append("\"><p>How was the class (1 to 5)? <input name=\"rating\"></p>")
                    .append("<button type=\"submit\" name=\"send\">Send</button></form>\n");
        }
        if (protocol != null) {
            // The app's links: the page has loaded (its script tells the app), and the close button.
            html.append("<p><a href=\"").append(protocol).append("://gotoapp?action=close\">Close</a></p>\n<script>location.href = \"")
                    .append(protocol).append("://gotoapp?action=loading_finished\";</script>");
        }
        return html(html.toString());
    }

    private static BackendServer.Response answerSurvey(Efec efec, BackendServer.Request request) {
        String id = request.path.substring((PAGE_PATH + "survey/").length());
        if (!id.matches("\\d+") || !efec.members.containsKey(Integer.parseInt(id))) {
            return html("<h1>Not found</h1>");
        }
        Member m = efec.member(Integer.parseInt(id));
        String form = java.net.URLDecoder.decode(request.bodyString(), StandardCharsets.UTF_8);
        java.util.regex.Matcher rating = java.util.regex.Pattern.compile("(?:^|&)rating=\\s*([1-5])\\s*(?:&|$)").matcher(form);
        String classId = request.query.getOrDefault("classId", "");
        if (!rating.find()) {
            return survey(efec, m, request, "Give the class 1 to 5.");
        }
        if (classId.matches("\\d+") && m.checkedIn.contains(Long.parseLong(classId))) {
            m.surveys.putIfAbsent(Long.parseLong(classId), Integer.parseInt(rating.group(1)));
        }
        return survey(efec, m, request, null);
    }

    /** The accepted legal page's button, which goes on in the app through its legal page bridge. */
    private static final String LEGAL_NEXT = "<button name=\"next\" onclick=\"efeclegal.next()\">Continue</button>\n";

    private static BackendServer.Response acceptLegal(Efec efec, BackendServer.Request request) {
        String id = request.path.substring((PAGE_PATH + "legal/").length());
        if (!id.matches("\\d+")) {
            return html("<h1>Not found</h1>");
        }
        efec.legalAccepted.add(Integer.parseInt(id));
        return html("<h1>Terms and conditions</h1>\n<p>You accepted these terms.</p>\n" + LEGAL_NEXT);
    }

    private static BackendServer.Response html(String body) {
        return BackendServer.Response.bytes("text/html; charset=utf-8",
                ("<!DOCTYPE html><html><body>" + body + "</body></html>\n").getBytes(StandardCharsets.UTF_8));
    }

    /** A plain 60 x 40 PNG of the colour ("RRGGBB"; grey for a name that is none). */
    static byte[] image(String rgb) {
        java.awt.image.BufferedImage block = new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = block.createGraphics();
        g.setColor(new java.awt.Color(rgb.matches("[0-9A-Fa-f]{6}") ? Integer.parseInt(rgb, 16) : 0x808080));
        g.fillRect(0, 0, 60, 40);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(block, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** A served material by its name's extension: a WAV tone, an empty MP4 movie, else a PDF of two pages. */
    static byte[] file(String name) {
        return name.endsWith(".wav") ? wav() : name.endsWith(".mp4") ? mp4(1000) : pdf(name, 2);
    }

    /** One second of a 440 Hz tone: 8 kHz, 8-bit mono PCM in a WAV file. */
    static byte[] wav() {
        int rate = 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + rate).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate);
        for (int i = 0; i < rate; i++) {
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return b.array();
    }

    /** An MP4 movie of the length (ms) without tracks: the file type and the movie header. */
    static byte[] mp4(int ms) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(24 + 116);
        b.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512).put("isommp41".getBytes(StandardCharsets.US_ASCII));
        b.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII))
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(ms).putInt(0x10000).putShort((short) 0x100).position(b.position() + 10);
        for (int m : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) {
            b.putInt(m);
        }
        b.position(b.position() + 24);
        b.putInt(1);
        return b.array();
    }

    /** A PDF of plain (empty) A4 pages, titled by its name. */
    static byte[] pdf(String name, int pages) {
        StringBuilder kids = new StringBuilder();
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null);
        for (int p = 0; p < pages; p++) {
            kids.append(3 + p).append(" 0 R ");
            objects.add("<< /Type /Page /Parent 2 0 R >>");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " /MediaBox [0 0 595 842] >>");
        objects.add("<< /Title (" + name.replaceAll("[()\\\\]", "") + ") >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R /Info ")
                .append(objects.size()).append(" 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- helpers ----

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** The strings of a JSON array (numbers as text), or null when absent. */
    private static Set<String> strings(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonArray()) {
            return null;
        }
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement item : e.getAsJsonArray()) {
            out.add(item.getAsString());
        }
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BackendServer.Response ok(JsonObject body) {
        JsonObject header = new JsonObject();
        header.addProperty("errorCode", 0);
        return answer(header, body);
    }

    private static BackendServer.Response error(int code, String description, JsonObject meta) {
        JsonObject header = new JsonObject();
        header.addProperty("errorCode", code);
        header.addProperty("errorDescription", description);
        if (meta != null) {
            header.add("errorMetaData", meta);
        }
        return answer(header, new JsonObject());
    }

    private static BackendServer.Response answer(JsonObject header, JsonObject body) {
        JsonObject response = new JsonObject();
        response.add("header", header);
        response.add("body", body);
        JsonObject root = new JsonObject();
        root.add("serviceResponse", response);
        return BackendServer.Response.json(root.toString());
    }
}
