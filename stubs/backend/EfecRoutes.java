/*
 * Stand-in for the myEC booking backend that com.ef.efec.myec.net.BackEnd calls: every request is
 * POST /services/api/ecmobile/service/{action} with {"serviceRequest":{"header":{...},"body":{...}}}
 * and is answered {"serviceResponse":{"header":{"errorCode":0,...},"body":{...}}}. It offers a week
 * of center classes (three a day at two centers), keeps the bookings, check-ins, invited friends,
 * bookmarks and notification reads it is sent, and serves the class materials and the upgrade APK.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class EfecRoutes implements BackendServer.Routes {

    public static final String SERVICE_PATH = "/services/api/ecmobile/service/";
    public static final String MATERIAL_PATH = "/efec/materials/";
    public static final String APK_PATH = "/efec/app/myec.apk";
    /** errorCode: the app version is below the minimum (forced upgrade). */
    public static final int ERROR_UPGRADE = 1200;
    /** errorCode: the session token was revoked. */
    public static final int ERROR_SESSION = 2008;
    /** errorCode: the class, booking or code named does not exist or does not fit. */
    public static final int ERROR_INVALID = 1001;
    public static final String[] CATEGORIES = {"Workshop", "LifeClub", "Apply"};
    public static final String[] HOURS = {"09:00", "14:00", "19:00"};
    public static final int FRIENDS_PER_CLASS = 2;

    /** What the booking backend was sent and holds, kept in server.store under "efec". */
    public static final class Efec {
        /** Classes booked, by class id. */
        public final Set<Long> booked = ConcurrentHashMap.newKeySet();
        public final Set<Long> checkedIn = ConcurrentHashMap.newKeySet();
        public final Map<Long, JsonArray> friends = new ConcurrentHashMap<>();
        public final Set<Long> bookmarks = ConcurrentHashMap.newKeySet();
        /** messageId -> notification; reads flip hasRead. */
        public final Map<Long, JsonObject> notifications = new LinkedHashMap<>();
        public final Set<String> revokedTokens = ConcurrentHashMap.newKeySet();
        /** Requests with an older app version get ERROR_UPGRADE; null accepts every version. */
        public volatile String minAppVersion;
        /** The first day of the schedule; classes run for 7 days from it. */
        public volatile LocalDate firstDay = LocalDate.now();
    }

    public static Efec efec(BackendServer server) {
        return (Efec) server.store.get("efec");
    }

    @Override
    public void register(BackendServer server) {
        Efec efec = new Efec();
        server.store.put("efec", efec);
        for (long id = 1; id <= 3; id++) {
            JsonObject target = new JsonObject();
            target.addProperty("classId", classId(efec.firstDay, (int) id - 1));
            target.addProperty("provider", "EcPlatform");
            target.addProperty("topCategory", CATEGORIES[(int) id - 1]);
            efec.notifications.put(id, notification(id, "Class reminder " + id, "viewclassdetail", target));
        }
        server.route("POST", SERVICE_PATH, request -> serve(server, efec, request));
        server.route("GET", MATERIAL_PATH, request -> BackendServer.Response.bytes("application/pdf",
                ("%PDF-1.4\n% " + request.path.substring(MATERIAL_PATH.length()) + "\n%%EOF\n")
                        .getBytes(StandardCharsets.UTF_8)));
        server.route("GET", APK_PATH, request -> BackendServer.Response.bytes(
                "application/vnd.android.package-archive", "PK-myec".getBytes(StandardCharsets.UTF_8)));
    }

    private static JsonObject notification(long id, String content, String operation, JsonObject target) {
        JsonObject n = new JsonObject();
        n.addProperty("messageId", id);
        n.addProperty("content", content);
        n.addProperty("iconType", "class");
        n.addProperty("pushDateLocal", "2026-01-0" + id + " 08:00:00");
        n.addProperty("pushDateUtc", "2026-01-0" + id + " 00:00:00");
        n.addProperty("hasRead", false);
        n.add("operationTarget", target);
        JsonArray operations = new JsonArray();
        JsonObject op = new JsonObject();
        op.addProperty("name", operation);
        op.addProperty("displayName", "View");
        operations.add(op);
        n.add("operations", operations);
        return n;
    }

    private BackendServer.Response serve(BackendServer server, Efec efec, BackendServer.Request request) {
        String action = request.path.substring(SERVICE_PATH.length());
        JsonObject serviceRequest = JsonParser.parseString(request.bodyString()).getAsJsonObject()
                .getAsJsonObject("serviceRequest");
        JsonObject header = serviceRequest.getAsJsonObject("header");
        JsonObject body = serviceRequest.has("body") ? serviceRequest.getAsJsonObject("body") : new JsonObject();
        if (efec.minAppVersion != null && compareVersions(str(header, "appVersion"), efec.minAppVersion) < 0) {
            JsonObject meta = new JsonObject();
            meta.addProperty("url", server.url() + APK_PATH);
            meta.addProperty("startupMessage", "Please upgrade to " + efec.minAppVersion);
            return error(ERROR_UPGRADE, "Upgrade required", meta);
        }
        String token = str(body, "token");
        if (token != null && efec.revokedTokens.contains(token)) {
            return error(ERROR_SESSION, "Session expired", null);
        }
        JsonObject param = body.has("param") ? body.getAsJsonObject("param")
                : body.has("query") ? body.getAsJsonObject("query") : new JsonObject();
        switch (action) {
            case "resourcemap": return ok(resourceMap(str(header, "cultureCode")));
            case "studentcontext": return ok(studentContext());
            case "systemmessage": {
                JsonObject b = new JsonObject();
                b.add("messages", new JsonArray());
                return ok(b);
            }
            case "loadbookfiltersettings": return ok(filterSettings(efec));
            case "loadbookclasslist": return ok(classList(efec, param));
            case "loadonlineclasslist": {
                // this school teaches at its centers only: the online tab lists nothing
                JsonObject b = new JsonObject();
                b.add("classList", new JsonArray());
                return ok(b);
            }
            case "loadclassdetail": return classDetail(server, efec, param);
            case "bookclass": return book(efec, param);
            case "cancelclass": return cancel(efec, param);
            case "mybookinglist": return ok(myBookings(efec, param));
            case "loadhistoryfiltersettings": return ok(historyFilterSettings());
            case "loadcheckinlist": return ok(checkInList(efec, str(param, "qrcode")));
            case "checkinclass": return checkIn(efec, param);
            case "ecinvitefriend": return invite(efec, param);
            case "pullnotification": return ok(notifications(efec, body));
            case "readnotification": return ok(read(efec, body));
            case "loadnotificationdetail": return notificationDetail(efec, body);
            case "addbookmark": return bookmark(efec, param, true);
            case "removebookmark": return bookmark(efec, param, false);
            case "loadbookmarks": return ok(bookmarks(efec));
            case "removeallbookmarks": {
                efec.bookmarks.clear();
                return ok(new JsonObject());
            }
            case "upcominglist": {
                JsonObject b = myBookings(efec, new JsonObject());
                b.add("onlineClasses", new JsonArray());
                return ok(b);
            }
            default: return error(ERROR_INVALID, "Unknown action " + action, null);
        }
    }

    // ---- bootstrap ----

    private static JsonObject resourceMap(String cultureCode) {
        JsonObject map = new JsonObject();
        boolean chinese = cultureCode != null && cultureCode.startsWith("zh");
        map.addProperty("book-cancel", chinese ? "取消" : "Cancel");
        map.addProperty("main-done", chinese ? "完成" : "Done");
        map.addProperty("book-qr-code", chinese ? "扫码" : "Scan QR code");
        map.addProperty("book-invalid-qr-code", chinese ? "无效二维码" : "Invalid QR code");
        map.addProperty("book-invite-a-friend", chinese ? "邀请朋友" : "Invite a friend");
        JsonObject b = new JsonObject();
        b.add("map", map);
        b.add("images", new JsonObject());
        return b;
    }

    /** Every action key the app reads from the student context, each named by itself. */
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

    private static JsonObject studentContext() {
        JsonObject actions = new JsonObject();
        for (String action : ACTIONS) {
            actions.addProperty(action, action);
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("id", 7001);
        profile.addProperty("userName", "learner");
        profile.addProperty("firstName", "Lee");
        profile.addProperty("countryCode", "CN");
        profile.addProperty("partnerCode", "Cool");
        JsonObject student = new JsonObject();
        student.addProperty("schoolId", 1);
        student.addProperty("schoolName", "Center 1");
        student.addProperty("autoCheckin", true);
        student.addProperty("currentLevel", "3");
        JsonObject ecContext = new JsonObject();
        ecContext.addProperty("serverTime", System.currentTimeMillis());
        ecContext.addProperty("siteVersion", "1");
        JsonObject legal = new JsonObject();
        legal.addProperty("needAgree", false);
        legal.addProperty("isVisible", true);
        JsonObject b = new JsonObject();
        b.add("actions", actions);
        b.add("profile", profile);
        b.add("student", student);
        b.add("ecContext", ecContext);
        b.add("legal", legal);
        return b;
    }

    // ---- classes ----

    /** The id of the class in the slot (0..2) of the day. */
    public static long classIdOn(LocalDate day, int slot) {
        return classId(day, slot);
    }

    static long classId(LocalDate day, int slot) {
        return Long.parseLong(day.toString().replace("-", "")) * 10 + slot;
    }

    /** The class with this id, or null when it is not on the schedule. */
    static JsonObject classInfo(Efec efec, long classId) {
        int slot = (int) (classId % 10);
        LocalDate day;
        try {
            String digits = Long.toString(classId / 10);
            day = LocalDate.of(Integer.parseInt(digits.substring(0, 4)), Integer.parseInt(digits.substring(4, 6)),
                    Integer.parseInt(digits.substring(6, 8)));
        } catch (RuntimeException e) {
            return null;
        }
        if (slot >= HOURS.length || day.isBefore(efec.firstDay) || !day.isBefore(efec.firstDay.plusDays(7))) {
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
        c.addProperty("startTime", day + " " + HOURS[slot] + ":00+0000");
        c.addProperty("endTime", day + " " + HOURS[slot].substring(0, 2) + ":45:00+0000");
        c.addProperty("schoolId", slot == 2 ? 2 : 1);
        c.addProperty("schoolName", "Center " + (slot == 2 ? 2 : 1));
        c.addProperty("teacherName", "Teacher " + (slot + 1));
        c.add("statusFlags", statusFlags(efec, classId));
        return c;
    }

    private static JsonArray statusFlags(Efec efec, long classId) {
        JsonArray flags = new JsonArray();
        if (efec.checkedIn.contains(classId)) {
            flags.add(10);
        } else if (efec.booked.contains(classId)) {
            flags.add(4);
        } else {
            flags.add(0);
        }
        return flags;
    }

    private static JsonObject filterSettings(Efec efec) {
        JsonArray dates = new JsonArray();
        for (int i = 0; i < 7; i++) {
            dates.add(efec.firstDay.plusDays(i).toString());
        }
        JsonArray categories = new JsonArray();
        for (String name : CATEGORIES) {
            JsonObject c = new JsonObject();
            c.addProperty("name", name);
            c.addProperty("displayName", name);
            categories.add(c);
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
        offline.add("topCategories", categories);
        offline.add("timeRanges", ranges);
        offline.add("schools", schools);
        offline.add("stages", new JsonArray());
        offline.add("offlineCenterTypes", new JsonArray());
        JsonObject online = new JsonObject();
        online.add("topCategories", categories.deepCopy());
        online.add("timeRanges", ranges.deepCopy());
        online.add("teacherList", new JsonArray());
        JsonObject b = new JsonObject();
        b.add("dates", dates);
        b.add("offline", offline);
        b.add("online", online);
        return b;
    }

    /** The classes of the dates asked for, narrowed by categories, time ranges, schools and "only mine" (an empty list narrows nothing). */
    private static JsonObject classList(Efec efec, JsonObject query) {
        Set<String> categories = strings(query.get("topCategories"));
        Set<String> schools = strings(query.get("schools"));
        boolean onlyMine = query.has("onlyShowMe") && query.get("onlyShowMe").getAsBoolean();
        JsonArray ranges = query.has("timeRange") ? query.getAsJsonArray("timeRange") : null;
        JsonArray list = new JsonArray();
        for (String date : strings(query.get("date"))) {
            LocalDate day;
            try {
                day = LocalDate.parse(date);
            } catch (RuntimeException e) {
                continue;
            }
            for (int slot = 0; slot < HOURS.length; slot++) {
                JsonObject c = classInfo(efec, classId(day, slot));
                if (c == null
                        || (categories != null && !categories.isEmpty() && !categories.contains(str(c, "topCategory")))
                        || (schools != null && !schools.isEmpty() && !schools.contains(c.get("schoolId").getAsString()))
                        || (onlyMine && !efec.booked.contains(classId(day, slot)))
                        || (ranges != null && ranges.size() > 0 && !inRanges(HOURS[slot], ranges))) {
                    continue;
                }
                list.add(c);
            }
        }
        JsonObject b = new JsonObject();
        b.add("classList", list);
        return b;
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
        return param.has("classId") ? param.get("classId").getAsLong() : -1;
    }

    private static BackendServer.Response classDetail(BackendServer server, Efec efec, JsonObject param) {
        long classId = requestedClassId(param);
        JsonObject c = classInfo(efec, classId);
        if (c == null) {
            return error(ERROR_INVALID, "No such class", null);
        }
        JsonArray next = new JsonArray();
        next.add(efec.booked.contains(classId) ? "cancelclass" : "bookclass");
        if (efec.booked.contains(classId)) {
            // booked learners may read the class's prep material, invite while invitations last and
            // check in on the day
            next.add("viewofflineprepfile");
            if (efec.friends.getOrDefault(classId, new JsonArray()).size() < FRIENDS_PER_CLASS) {
                next.add("ecinvitefriend");
            }
            if (str(c, "startTime").startsWith(LocalDate.now().toString()) && !efec.checkedIn.contains(classId)) {
                next.add("checkinclass");
            }
        }
        c.add("nextActions", next);
        c.addProperty("capacity", "10");
        c.addProperty("availableSeats", String.valueOf(efec.booked.contains(classId) ? 9 : 10));
        c.addProperty("room", "Room " + (classId % 10 + 1));
        c.addProperty("freeCancelAheadInSec", 3600);
        if (efec.bookmarks.contains(classId)) {
            c.addProperty("bookmarkId", classId);
        }
        JsonArray friends = efec.friends.getOrDefault(classId, new JsonArray());
        c.add("friends", friends);
        c.addProperty("canInviteFriend", efec.booked.contains(classId));
        c.addProperty("availableFriendsCountToInvite", FRIENDS_PER_CLASS - friends.size());
        JsonArray materials = new JsonArray();
        JsonObject material = new JsonObject();
        material.addProperty("name", "PrepPdf");
        material.addProperty("fileName", "handout-" + classId + ".pdf");
        material.addProperty("url", server.url() + MATERIAL_PATH + "handout-" + classId + ".pdf");
        material.addProperty("size", 32);
        materials.add(material);
        c.add("topicMaterials", materials);
        JsonArray classes = new JsonArray();
        classes.add(c);
        JsonObject b = new JsonObject();
        b.add("classList", classes);
        // The app counts the free-cancel window from the server's clock (class times are UTC wall clock).
        JsonObject countdown = new JsonObject();
        countdown.addProperty("serverTime", java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).withNano(0)
                .toString().replace('T', ' '));
        countdown.addProperty("countdownSeconds", 600);
        b.add("countdown", countdown);
        return ok(b);
    }

    private static BackendServer.Response book(Efec efec, JsonObject param) {
        long classId = requestedClassId(param);
        if (classInfo(efec, classId) == null || !efec.booked.add(classId)) {
            return error(ERROR_INVALID, "This class cannot be booked", null);
        }
        JsonObject b = new JsonObject();
        b.addProperty("bookingId", classId);
        return ok(b);
    }

    private static BackendServer.Response cancel(Efec efec, JsonObject param) {
        long classId = requestedClassId(param);
        if (!efec.booked.remove(classId)) {
            return error(ERROR_INVALID, "This class is not booked", null);
        }
        efec.friends.remove(classId);
        return ok(new JsonObject());
    }

    /** Booked center classes: upcoming ones, or with history=true the ones already started. */
    private static JsonObject myBookings(Efec efec, JsonObject query) {
        Set<String> cards = strings(query.get("filter"));
        boolean history = query.has("history") && query.get("history").getAsBoolean();
        String now = java.time.LocalDateTime.now().toString().replace('T', ' ');
        JsonArray offline = new JsonArray();
        if (cards == null || cards.contains("offline")) {
            for (long id : new java.util.TreeSet<>(efec.booked)) {
                JsonObject c = classInfo(efec, id);
                if (c != null && (str(c, "startTime").compareTo(now) < 0) == history) {
                    offline.add(c);
                }
            }
        }
        JsonObject b = new JsonObject();
        b.add("offlineClasses", offline);
        b.add("onlineClasses", new JsonArray());
        return b;
    }

    private static JsonObject historyFilterSettings() {
        JsonObject offline = new JsonObject();
        JsonArray categories = new JsonArray();
        for (String name : CATEGORIES) {
            JsonObject c = new JsonObject();
            c.addProperty("name", name);
            categories.add(c);
        }
        offline.add("topCategories", categories);
        offline.add("timeRanges", new JsonArray());
        JsonObject b = new JsonObject();
        b.add("offline", offline);
        b.add("online", offline.deepCopy());
        return b;
    }

    /** A center's QR code names its school id; the list holds the booked classes there not checked in yet. */
    private static JsonObject checkInList(Efec efec, String qrCode) {
        JsonArray list = new JsonArray();
        for (long id : new java.util.TreeSet<>(efec.booked)) {
            JsonObject c = classInfo(efec, id);
            if (c != null && c.get("schoolId").getAsString().equals(qrCode) && !efec.checkedIn.contains(id)) {
                list.add(c);
            }
        }
        JsonObject b = new JsonObject();
        b.add("classList", list);
        return b;
    }

    private static BackendServer.Response checkIn(Efec efec, JsonObject param) {
        long classId = requestedClassId(param);
        JsonObject c = classInfo(efec, classId);
        if (c == null || !efec.booked.contains(classId)
                || !c.get("schoolId").getAsString().equals(str(param, "qrcode"))) {
            return error(ERROR_INVALID, "Wrong check-in code", null);
        }
        efec.checkedIn.add(classId);
        return ok(new JsonObject());
    }

    private static BackendServer.Response invite(Efec efec, JsonObject param) {
        long classId = requestedClassId(param);
        String mobile = str(param, "mobile");
        if (!efec.booked.contains(classId) || mobile == null || mobile.isEmpty()) {
            return error(ERROR_INVALID, "Cannot invite to this class", null);
        }
        JsonArray friends = efec.friends.computeIfAbsent(classId, k -> new JsonArray());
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

    // ---- notifications ----

    private static JsonObject notifications(Efec efec, JsonObject body) {
        JsonObject query = body.has("query") ? body.getAsJsonObject("query") : body;
        boolean unreadOnly = query.has("unreadOnly") && query.get("unreadOnly").getAsBoolean();
        Set<String> channels = strings(query.get("channels"));
        JsonArray list = new JsonArray();
        synchronized (efec.notifications) {
            for (JsonObject n : efec.notifications.values()) {
                // Only class notifications are kept here; the certificate channel has none.
                if (channels == null && (!unreadOnly || !n.get("hasRead").getAsBoolean())) {
                    list.add(n.deepCopy());
                }
            }
        }
        JsonObject b = new JsonObject();
        b.add("notificationList", list);
        return b;
    }

    /** Marks the listed messages read (all of them when none is listed). */
    private static JsonObject read(Efec efec, JsonObject body) {
        JsonObject query = body.has("param") && body.get("param").isJsonObject() ? body.getAsJsonObject("param") : body;
        JsonArray ids = query.has("messageIdList") && query.get("messageIdList").isJsonArray()
                ? query.getAsJsonArray("messageIdList") : null;
        int unread = 0;
        synchronized (efec.notifications) {
            for (Map.Entry<Long, JsonObject> e : efec.notifications.entrySet()) {
                if (ids == null || ids.size() == 0 || ids.contains(new com.google.gson.JsonPrimitive(e.getKey()))) {
                    e.getValue().addProperty("hasRead", true);
                }
                if (!e.getValue().get("hasRead").getAsBoolean()) {
                    unread++;
                }
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("unreadCount", unread);
        return b;
    }

    private static BackendServer.Response notificationDetail(Efec efec, JsonObject body) {
        JsonObject query = body.has("query") ? body.getAsJsonObject("query") : body;
        long id = query.has("messageId") ? query.get("messageId").getAsLong() : -1;
        synchronized (efec.notifications) {
            JsonObject n = efec.notifications.get(id);
            return n == null ? error(ERROR_INVALID, "No such message", null) : ok(n.deepCopy());
        }
    }

    private static BackendServer.Response bookmark(Efec efec, JsonObject param, boolean add) {
        long classId = requestedClassId(param);
        if (add ? classInfo(efec, classId) == null || !efec.bookmarks.add(classId) : !efec.bookmarks.remove(classId)) {
            return error(ERROR_INVALID, "Bookmark unchanged", null);
        }
        JsonObject b = new JsonObject();
        b.addProperty("bookmarkId", classId);
        return ok(b);
    }

    private static JsonObject bookmarks(Efec efec) {
        JsonArray list = new JsonArray();
        for (long id : new java.util.TreeSet<>(efec.bookmarks)) {
            JsonObject c = classInfo(efec, id);
            if (c != null) {
                JsonObject item = new JsonObject();
                item.addProperty("bookmarkId", id);
                item.addProperty("classId", id);
                for (String key : new String[]{"startTime", "endTime", "provider", "topCategory", "topic"}) {
                    item.add(key, c.get(key));
                }
                item.add("location", c.get("schoolName"));
                list.add(item);
            }
        }
        JsonObject b = new JsonObject();
        b.add("bookmarks", list);
        return b;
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
        Set<String> out = new java.util.LinkedHashSet<>();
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
