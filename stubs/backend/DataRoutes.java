/*
 * Stand-in for the school services of the data layer's study plan and achievements: the unit move-on coupons, the
 * certificate list (with its layout), the level-zero home page, the badges (check-in and modules, the scholar
 * badge), sharing images, monthly reports (a page per month), check-in days, achievements, buddies, the weekly task,
 * proverbs and the study plan's goal and progress of its stage. Their answers come from the school state
 * SchoolRoutes keeps (sessions, enrollments, module scores, check-ins, the confirmed plan) and from what they are
 * sent, kept in the server's store ("shownCoupons", "monthlyReportsRead", "weeklyTasks", "studyPlanShares").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DataRoutes implements BackendServer.Routes {

    @Override
    public void register(BackendServer server) {
        // memberId -> "levelNo/unitNo" (the unit moved on to, as the app names it) of the coupons shown
        Map<Integer, Set<String>> shownCoupons = new ConcurrentHashMap<>();
        server.store.put("shownCoupons", shownCoupons);
        String path = SchoolRoutes.SERVICE_PATH;
        server.route("POST", path + "ec_unitmoveoncoupons", request -> withMember(server, request,
                (school, memberId, sub) -> coupons(school, memberId, sub, shownCoupons)));
        server.route("POST", path + "ec_setunitmoveoncouponshown", request -> withMember(server, request,
                (school, memberId, sub) -> couponsShown(memberId, sub, shownCoupons)));
        server.route("POST", path + "ec_certificatelist", request -> withMember(server, request,
                (school, memberId, sub) -> certificates(school, memberId, sub, host(request))));
        server.route("POST", path + "ec_level0homepage", request -> withMember(server, request,
                (school, memberId, sub) -> levelZeroHomePage(school, memberId, sub, server)));
        // memberId -> "year/month" of the monthly reports read; memberId -> weekly lessons target; shares made
        Map<Integer, Set<String>> readReports = new ConcurrentHashMap<>();
        Map<Integer, Integer> weeklyTasks = new ConcurrentHashMap<>();
        Map<Integer, Set<Integer>> shares = new ConcurrentHashMap<>();
        server.store.put("monthlyReportsRead", readReports);
        server.store.put("weeklyTasks", weeklyTasks);
        server.store.put("studyPlanShares", shares);
        server.route("POST", path + "ec_badgesshare", request -> withMember(server, request, (school, memberId, sub) -> {
            // The badge's card (the app's badge share code, 10 + its type): a picture of its own and the badge's icon,
            // as the badges list gives it (the app downloads both before it shows the card)
            int type = sub.get("badgeType").getAsInt();
            int level = sub.get("badgeLevel").getAsInt();
            JsonObject card = sharingImage(host(request), 10 + type, "badge-" + type + "-" + level);
            card.addProperty("badgeIconUrl", badgeIcon(host(request), type, level));
            JsonObject response = new JsonObject();
            response.addProperty("isEnableQRShare", true);
            response.add("sharingImageInfo", card);
            return response;
        }));
        server.route("POST", path + "ec_scholarbadgeprogress", request -> withMember(server, request, DataRoutes::scholarBadge));
        server.route("POST", path + "ec_monthlyreportrecord", request -> withMember(server, request, (school, memberId, sub) -> {
            readReports.computeIfAbsent(memberId, id -> ConcurrentHashMap.newKeySet())
                    .add(sub.get("year").getAsInt() + "/" + sub.get("month").getAsInt());
            JsonObject response = new JsonObject();
            response.addProperty("isSuccess", true);
            return response;
        }));
        server.route("POST", path + "ec_studyplanreadmonthlyreportlist", request -> withMember(server, request,
                (school, memberId, sub) -> monthlyReports(school, memberId, sub)));
        server.route("GET", MONTHLY_REPORT_PAGE, request -> monthlyReportPage(server, request));
        server.route("POST", path + "ec_studyplancheckindayspermonth", request -> withMember(server, request,
                (school, memberId, sub) -> checkIns(school, memberId, sub, host(request))));
        server.route("POST", path + "ec_studyplanbadges", request -> withMember(server, request,
                (school, memberId, sub) -> badges(school, memberId, host(request))));
        server.route("POST", path + "ec_studyplanuserachievements", request -> withMember(server, request, (school, memberId, sub) -> {
            JsonObject response = new JsonObject();
            response.addProperty("centerClasses", 0);
            response.addProperty("moduleComplete", school.progress.getOrDefault(memberId, Map.of()).size());
            response.addProperty("totalTimeSpan", school.studyMinutes.getOrDefault(memberId, 0L));
            return response;
        }));
        server.route("POST", path + "ec_studyplanachievementafterunit", request -> withMember(server, request, (school, memberId, sub) -> {
            JsonObject unit = null;
            String title = null; // the level's and the unit's
            for (JsonElement level : school.levels) {
                for (JsonElement candidate : level.getAsJsonObject().getAsJsonArray("units")) {
                    if (candidate.getAsJsonObject().get("unitId").getAsInt() == sub.get("unitId").getAsInt()) {
                        unit = candidate.getAsJsonObject();
                        title = words(school, level.getAsJsonObject().get("title")) + ", " + words(school, unit.get("title"));
                    }
                }
            }
            JsonObject response = new JsonObject();
            JsonArray canDo = new JsonArray();
            // The unit's can-do, whatever scores of it the school has yet (the app asks at its own pass, before its
            // progress may reach the school), and its card: its picture with the unit and the can-do written on it, no
            // badge (the app downloads only the card's picture before it shows it)
            JsonObject card = sharingImage(host(request), 2, "unit-" + sub.get("unitId").getAsInt());
            card.remove("badgeIconUrl");
            JsonArray labels = new JsonArray();
            if (unit != null) {
                labels.add(label(title, 300));
                for (JsonElement lesson : unit.getAsJsonArray("lessons")) {
                    canDo.add(lesson.getAsJsonObject().get("title").getAsString());
                    labels.add(label(words(school, lesson.getAsJsonObject().get("title")), 300 + 60 * canDo.size()));
                }
            }
            card.add("textLabels", labels);
            response.add("canDo", canDo);
            response.add("sharingImageInfo", card);
            response.add("blurbTranslations", SchoolRoutes.translations(school, SchoolRoutes.blurbIdsIn(canDo)));
            return response;
        }));
        server.route("POST", path + "ec_studyplanbuddydetail", request -> withMember(server, request, (school, memberId, sub) -> {
            int buddy = sub.get("buddyId").getAsInt();
            JsonObject info = new JsonObject();
            info.addProperty("memberId", buddy);
            info.addProperty("level", levelNo(school, buddy));
            info.addProperty("bio", SchoolRoutes.userNameOf(school, buddy));
            info.addProperty("tips", school.checkIns.getOrDefault(buddy, Set.of()).size() + " days checked in");
            JsonObject response = new JsonObject();
            response.add("buddyInfo", info);
            return response;
        }));
        server.route("POST", path + "ec_studyplanshare", request -> withMember(server, request, (school, memberId, sub) -> {
            shares.computeIfAbsent(memberId, id -> ConcurrentHashMap.newKeySet()).add(sub.get("typeCode").getAsInt());
            JsonObject response = new JsonObject();
            response.addProperty("isSuccess", true);
            return response;
        }));
        server.route("POST", path + "ec_studyplansetweeklytask", request -> withMember(server, request, (school, memberId, sub) -> {
            int lessons = sub.get("weeklyTargetLessonNum").getAsInt();
            JsonObject response = new JsonObject();
            response.addProperty("isSuccess", lessons > 0);
            if (lessons > 0) {
                weeklyTasks.put(memberId, lessons);
            }
            return response;
        }));
        server.route("POST", path + "ec_studyplanweeklytaskinfo", request -> withMember(server, request, (school, memberId, sub) -> {
            JsonObject response = new JsonObject();
            Integer lessons = weeklyTasks.get(memberId);
            response.addProperty("hasSetWeeklyTask", lessons != null);
            response.addProperty("lessonNum", String.valueOf(lessons == null ? 2 : lessons));
            response.addProperty("weeklyHours", String.valueOf(lessons == null ? 2 : lessons));
            JsonArray options = new JsonArray();
            for (int number : new int[]{2, 4, 6}) {
                JsonObject option = new JsonObject();
                option.addProperty("weeklyTaskNum", number);
                option.addProperty("isDefault", number == (lessons == null ? 2 : lessons));
                options.add(option);
            }
            response.add("weeklyTaskOptions", options);
            return response;
        }));
        server.route("POST", path + "ec_studyplanloadproverb", request -> withMember(server, request, (school, memberId, sub) -> {
            String[] proverb = PROVERBS[LocalDate.now().getDayOfYear() % PROVERBS.length];
            JsonObject response = new JsonObject();
            response.addProperty("proverb", proverb[0]);
            response.addProperty("author", proverb[1]);
            return response;
        }));
        server.route("POST", path + "ec_studyplangoal_phoenix", request -> withMember(server, request, DataRoutes::goalPhoenix));
        server.route("POST", path + "ec_studyplanprogress_phoenix", request -> withMember(server, request, DataRoutes::progressPhoenix));
    }

    public static final String MONTHLY_REPORT_PAGE = "/monthlyreport";
    private static final String[][] PROVERBS = {{"Practice makes perfect.", "Proverb"},
            {"Little by little, one travels far.", "Proverb"}, {"Every day is a new beginning.", "Proverb"}};
    /** The days the beginners' programme lasts. */
    private static final int LEVEL_ZERO_DAYS = 60;
    /** The check-in badge's goal in days. */
    private static final int CHECK_IN_GOAL = 7;
    /** Lessons per scholar badge level. */
    private static final int LESSONS_PER_BADGE = 2;
    /** The study plan's weekly hours until the member confirms its own. */
    private static final int DEFAULT_WEEKLY_HOURS = 3;
    /** The first of the blurb ids of the action badges' texts. */
    private static final int BADGE_BLURBS = 9100;

    private static String host(BackendServer.Request request) {
        return "http://" + request.header("Host");
    }

    /** The report's path (with its query) on the app's secure host, where its web view loads it. */
    static String monthlyReportUrl(int memberId, int year, int month) {
        return MONTHLY_REPORT_PAGE + "?member=" + memberId + "&year=" + year + "&month=" + month;
    }

    private static JsonObject sharingImage(String host, int type, String name) {
        JsonObject image = new JsonObject();
        image.addProperty("shareTypeCode", type);
        image.addProperty("imageUrl", host + "/media/share-" + name + ".png");
        image.addProperty("imageWidth", 750);
        image.addProperty("imageHeight", 1334);
        image.addProperty("badgeIconUrl", host + "/media/badge-" + name + ".png");
        image.addProperty("badgeAnchorPointType", "up-left");
        image.addProperty("badgeIconX", 275);
        image.addProperty("badgeIconY", 200);
        image.addProperty("badgeWidth", 200);
        image.addProperty("badgeHeight", 200);
        return image;
    }

    /** The icon of an action badge's level: type 1 counts check-in days, type 2 modules. */
    private static String badgeIcon(String host, int type, int level) {
        return host + "/badges/" + (type == 1 ? "days" : "modules") + "-" + level + ".png";
    }

    /** The text of a title's blurb. */
    private static String words(SchoolRoutes.School school, JsonElement title) {
        return school.blurbs.get(SchoolRoutes.blurbIdsIn(title).get(0));
    }

    /** A text written on a share card, centred at the height given. */
    private static JsonObject label(String text, int y) {
        JsonObject label = new JsonObject();
        label.addProperty("displayText", text);
        label.addProperty("textColor", 0xFF333333);
        label.addProperty("textSize", 32);
        label.addProperty("textX", 375);
        label.addProperty("textY", y);
        label.addProperty("fontType", "normal");
        label.addProperty("anchorPointType", "central");
        return label;
    }

    private static int levelNo(SchoolRoutes.School school, int memberId) {
        JsonObject level = SchoolRoutes.currentLevel(school, memberId);
        for (int i = 0; i < school.levels.size(); i++) {
            if (school.levels.get(i) == level) {
                return i + 1;
            }
        }
        return 1;
    }

    /** Lessons whose every module has a score. */
    static int lessonsDone(SchoolRoutes.School school, int memberId) {
        int done = 0;
        for (JsonElement level : school.levels) {
            for (JsonElement unit : level.getAsJsonObject().getAsJsonArray("units")) {
                for (JsonElement lesson : unit.getAsJsonObject().getAsJsonArray("lessons")) {
                    done += scoredShare(school, memberId, lesson.getAsJsonObject()) == 100 ? 1 : 0;
                }
            }
        }
        return done;
    }

    private static int lessonCount(SchoolRoutes.School school) {
        int count = 0;
        for (JsonElement level : school.levels) {
            for (JsonElement unit : level.getAsJsonObject().getAsJsonArray("units")) {
                count += unit.getAsJsonObject().getAsJsonArray("lessons").size();
            }
        }
        return count;
    }

    /** A scholar badge level for every LESSONS_PER_BADGE lessons done. */
    private static JsonObject scholarBadge(SchoolRoutes.School school, int memberId, JsonObject sub) {
        int lessons = lessonsDone(school, memberId);
        int level = lessons / LESSONS_PER_BADGE;
        int highest = lessonCount(school) / LESSONS_PER_BADGE;
        JsonObject progress = new JsonObject();
        progress.addProperty("isSuccess", true);
        progress.addProperty("badgeType", 2);
        progress.addProperty("badgesLevel", level);
        progress.addProperty("badgeName", level == 0 ? "" : "Scholar " + level);
        progress.addProperty("completedLessons", lessons);
        progress.addProperty("nextbadgeGoalLessons", (level + 1) * LESSONS_PER_BADGE);
        progress.addProperty("gotHighestBadge", level >= highest);
        progress.addProperty("acquireTime", level == 0 ? "" : LocalDate.now().toString());
        progress.addProperty("showBadgeGotPopup", false);
        JsonObject response = new JsonObject();
        response.add("scholarBadgeProgress", progress);
        return response;
    }

    /** The months the member checked in on (and this month), newest first; page pageNumber (from 1) of pageSize. */
    private static JsonObject monthlyReports(SchoolRoutes.School school, int memberId, JsonObject sub) {
        java.util.TreeSet<String> months = new java.util.TreeSet<>(java.util.Comparator.reverseOrder());
        months.add(LocalDate.now().toString().substring(0, 7));
        for (String day : school.checkIns.getOrDefault(memberId, Set.of())) {
            months.add(day.substring(0, 7));
        }
        int size = Math.max(1, sub.get("pageSize").getAsInt());
        int first = (Math.max(1, sub.get("pageNumber").getAsInt()) - 1) * size;
        JsonArray reports = new JsonArray();
        int i = 0;
        for (String month : months) {
            if (i >= first && i < first + size) {
                int year = Integer.parseInt(month.substring(0, 4));
                int number = Integer.parseInt(month.substring(5));
                JsonObject report = new JsonObject();
                report.addProperty("year", year);
                report.addProperty("month", number);
                report.addProperty("monthlyReportUrl", monthlyReportUrl(memberId, year, number));
                reports.add(report);
            }
            i++;
        }
        JsonObject response = new JsonObject();
        response.add("monthlyReports", reports);
        return response;
    }

    private static BackendServer.Response monthlyReportPage(BackendServer server, BackendServer.Request request) {
        SchoolRoutes.School school = (SchoolRoutes.School) server.store.get("school");
        String member = request.query.getOrDefault("member", "").replaceAll("\\D", "");
        String month = request.query.getOrDefault("year", "") + "-" + String.format("%02d",
                Integer.parseInt("0" + request.query.getOrDefault("month", "").replaceAll("\\D", "")));
        int days = 0;
        for (String day : member.isEmpty() ? Set.<String>of() : school.checkIns.getOrDefault(Integer.parseInt(member), Set.of())) {
            days += day.startsWith(month) ? 1 : 0;
        }
        int modules = member.isEmpty() ? 0 : school.progress.getOrDefault(Integer.parseInt(member), Map.of()).size();
        String html = "<html><body><h1>Monthly report " + month + "</h1><p>Days checked in: " + days
                + "</p><p>Modules passed: " + modules + "</p></body></html>";
        return BackendServer.Response.bytes("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The member's check-in days, in order. */
    static java.util.TreeSet<LocalDate> checkInDays(SchoolRoutes.School school, int memberId) {
        java.util.TreeSet<LocalDate> days = new java.util.TreeSet<>();
        for (String day : school.checkIns.getOrDefault(memberId, Set.of())) {
            days.add(LocalDate.parse(day));
        }
        return days;
    }

    /** The longest run of days one after another. */
    private static int longestRun(java.util.TreeSet<LocalDate> days) {
        int longest = 0;
        int run = 0;
        LocalDate previous = null;
        for (LocalDate day : days) {
            run = previous != null && previous.plusDays(1).equals(day) ? run + 1 : 1;
            longest = Math.max(longest, run);
            previous = day;
        }
        return longest;
    }

    /** The run of days up to today (0 when today has no check-in). */
    static int currentRun(java.util.TreeSet<LocalDate> days) {
        int run = 0;
        for (LocalDate day = LocalDate.now(); days.contains(day); day = day.minusDays(1)) {
            run++;
        }
        return run;
    }

    /** The check-in badge's progress (type 1): the longest run of days against its goal, and the run up to today. */
    static JsonObject checkInBadge(SchoolRoutes.School school, int memberId) {
        return checkInBadge(checkInDays(school, memberId));
    }

    private static JsonObject checkInBadge(java.util.TreeSet<LocalDate> days) {
        int longest = longestRun(days);
        int recent = currentRun(days);
        JsonObject badge = new JsonObject();
        badge.addProperty("badgeType", 1);
        badge.addProperty("checkinDays", days.size());
        badge.addProperty("isCheckedinToday", days.contains(LocalDate.now()));
        badge.addProperty("badgeGoalDays", CHECK_IN_GOAL);
        badge.addProperty("badgeGoalLevel", 1);
        badge.addProperty("badgeGoalName", "Bronze");
        badge.addProperty("currentGotBadgeLevel", longest >= CHECK_IN_GOAL ? 1 : 0);
        badge.addProperty("currentGotBadgeName", longest >= CHECK_IN_GOAL ? "Bronze" : "");
        badge.addProperty("gotHighestBadge", longest >= CHECK_IN_GOAL);
        badge.addProperty("badgeGotInToday", recent == CHECK_IN_GOAL);
        badge.addProperty("remainDays", Math.max(0, CHECK_IN_GOAL - recent));
        return badge;
    }

    /** The month's check-in days, the longest and the current run of days, and the check-in badge's progress. */
    private static JsonObject checkIns(SchoolRoutes.School school, int memberId, JsonObject sub, String host) {
        java.util.TreeSet<LocalDate> days = checkInDays(school, memberId);
        String month = sub.get("year").getAsInt() + "-" + String.format("%02d", sub.get("month").getAsInt());
        JsonArray inMonth = new JsonArray();
        int longest = 0;
        int run = 0;
        LocalDate previous = null;
        LocalDate runStart = null;
        String period = "";
        for (LocalDate day : days) {
            if (day.toString().startsWith(month)) {
                inMonth.add(day.getDayOfMonth());
            }
            run = previous != null && previous.plusDays(1).equals(day) ? run + 1 : 1;
            runStart = run == 1 ? day : runStart;
            if (run > longest) {
                longest = run;
                period = runStart + " - " + day;
            }
            previous = day;
        }
        int recent = currentRun(days);
        JsonObject response = new JsonObject();
        response.add("checkinDays", inMonth);
        response.addProperty("longestCheckinDays", longest);
        response.addProperty("longestCheckinPeriod", period);
        response.addProperty("recentContinousDays", recent);
        response.add("checkinBadgeProgress", checkInBadge(days));
        if (sub.has("needExtraData") && sub.get("needExtraData").getAsBoolean()) {
            // The card's badge is the check-in badge the app downloads with it (DomainRoutes' badge list): the
            // current level's icon when got today or the highest, else the goal level's disabled icon
            JsonObject badge = response.getAsJsonObject("checkinBadgeProgress");
            boolean got = badge.get("badgeGotInToday").getAsBoolean() || badge.get("gotHighestBadge").getAsBoolean();
            JsonObject card = sharingImage(host, 3, "checkin");
            card.addProperty("badgeIconUrl", host + (got ? "/badges/checkin-1.png" : "/badges/checkin-0.png"));
            response.add("sharingImageInfo", card);
        }
        return response;
    }

    /**
     * The action badges of the study plan (the types of DomainRoutes' badge list): check-in days (the longest
     * run) and modules passed, one material badge each, obtained at its threshold.
     */
    private static JsonObject badges(SchoolRoutes.School school, int memberId, String host) {
        java.util.TreeSet<LocalDate> days = checkInDays(school, memberId);
        int longest = longestRun(days);
        int modules = school.progress.getOrDefault(memberId, Map.of()).size();
        JsonArray all = new JsonArray();
        // The app keeps a badge's texts as blurbs: title, description and unit of type t are blurbs BADGE_BLURBS + 10t + 1..3.
        JsonArray translations = new JsonArray();
        Object[][] kinds = {{1, longest, CHECK_IN_GOAL, "Check-in", "days"}, {2, modules, 8, "Modules", "modules"}};
        for (Object[] kind : kinds) {
            int count = (Integer) kind[1];
            int threshold = (Integer) kind[2];
            int blurb = BADGE_BLURBS + 10 * (Integer) kind[0];
            String[] texts = {kind[3] + " bronze", threshold + " " + kind[4], (String) kind[4]};
            for (int i = 0; i < texts.length; i++) {
                JsonObject translation = new JsonObject();
                translation.addProperty("id", blurb + i + 1);
                translation.addProperty("translation", texts[i]);
                translations.add(translation);
            }
            JsonObject badge = new JsonObject();
            badge.addProperty("badgeLevel", 1);
            badge.addProperty("title", "blurb::" + (blurb + 1));
            badge.addProperty("badgeDescription", "blurb::" + (blurb + 2));
            badge.addProperty("badgeIcon", badgeIcon(host, (Integer) kind[0], 1));
            badge.addProperty("numberUnit", "blurb::" + (blurb + 3));
            badge.addProperty("threshold", threshold);
            badge.addProperty("remainingNumber", Math.max(0, threshold - count));
            badge.addProperty("isObtained", count >= threshold);
            badge.addProperty("isNew", count >= threshold);
            badge.addProperty("acquiredDate", count >= threshold ? LocalDate.now().toString() : "");
            JsonArray materials = new JsonArray();
            materials.add(badge);
            JsonObject action = new JsonObject();
            action.addProperty("type", (Integer) kind[0]);
            action.addProperty("continuous", count);
            action.add("badges", materials);
            all.add(action);
        }
        JsonObject response = new JsonObject();
        response.add("allBadges", all);
        response.add("blurbTranslations", translations);
        return response;
    }

    /** The one stage's weekly goal: the confirmed plan's hours (else the default) and its targets, and how far this week is from them. */
    private static JsonObject goalPhoenix(SchoolRoutes.School school, int memberId, JsonObject sub) {
        int done = lessonsDone(school, memberId);
        int left = lessonCount(school) - done;
        JsonObject target = weeklyGoal(weeklyHours(school, memberId), left);
        int lessons = target.get("targetWeeklyLessons").getAsInt();
        int classes = target.get("targetWeeklyClasses").getAsInt();
        JsonObject response = new JsonObject();
        response.addProperty("stageNo", 1);
        response.addProperty("stageNameBlurbId", 1);
        response.addProperty("stageName", "General English");
        response.addProperty("stageNameDisplayText", "General English");
        response.addProperty("defaultWeeklyHours", DEFAULT_WEEKLY_HOURS);
        response.addProperty("currentWeeklyHours", target.get("weeklyStudyHours").getAsInt());
        response.addProperty("recommendLessonCount", lessons);
        response.addProperty("recommendClassCount", classes);
        response.addProperty("targetLessonLeft", Math.max(0, lessons - done));
        response.addProperty("targetClassLeft", classes);
        response.addProperty("isMeetTarget", done >= lessons && classes == 0);
        JsonArray goals = new JsonArray();
        for (int weekly : new int[]{1, 3, 5}) {
            goals.add(weeklyGoal(weekly, left));
        }
        response.add("goalInfos", goals);
        return response;
    }

    /** The weekly hours of the member's confirmed plan, else the default. */
    static int weeklyHours(SchoolRoutes.School school, int memberId) {
        JsonObject plan = school.studyPlans.getOrDefault(memberId, new JsonObject());
        return plan.has("hoursPerWeek") ? plan.get("hoursPerWeek").getAsInt() : DEFAULT_WEEKLY_HOURS;
    }

    /**
     * The one rule of a weekly goal: a lesson an hour and a class every two hours (rounded up); at that pace the
     * stage's lessons left take targetStudyDays.
     */
    static JsonObject weeklyGoal(int hours, int lessonsLeft) {
        JsonObject goal = new JsonObject();
        goal.addProperty("weeklyStudyHours", hours);
        goal.addProperty("targetWeeklyLessons", hours);
        goal.addProperty("targetWeeklyClasses", (hours + 1) / 2);
        goal.addProperty("targetStudyDays", (Math.max(0, lessonsLeft) * 7 + hours - 1) / Math.max(1, hours));
        return goal;
    }

    /** The stage's levels with their units' states (2: every module scored, 1: some) and level tests (2: passed). */
    private static JsonObject progressPhoenix(SchoolRoutes.School school, int memberId, JsonObject sub) {
        JsonArray levels = new JsonArray();
        for (int i = 0; i < school.levels.size(); i++) {
            JsonObject level = school.levels.get(i).getAsJsonObject();
            JsonArray units = new JsonArray();
            int unitNo = 1;
            for (JsonElement unit : level.getAsJsonArray("units")) {
                JsonObject node = new JsonObject();
                node.addProperty("unitNo", unitNo++);
                int share = scoredShare(school, memberId, unit.getAsJsonObject());
                node.addProperty("unitState", share == 100 ? 2 : share > 0 ? 1 : 0);
                units.add(node);
            }
            boolean passed = school.levelTests.getOrDefault(memberId, Set.of()).contains(level.get("levelId").getAsInt());
            JsonObject test = new JsonObject();
            test.addProperty("levelTestDisplayText", passed ? "Level test passed" : "Level test");
            test.addProperty("levelTestState", passed ? 2 : 0);
            JsonObject node = new JsonObject();
            node.addProperty("levelId", level.get("levelId").getAsInt());
            node.addProperty("levelNo", i + 1);
            node.add("levelTestProgress", test);
            node.add("unitProgressList", units);
            levels.add(node);
        }
        JsonObject classProgress = new JsonObject();
        classProgress.addProperty("GL", 0);
        JsonObject stage = new JsonObject();
        stage.addProperty("stageNo", 1);
        stage.addProperty("stageNameDisplayText", "General English");
        stage.addProperty("isStageLocked", false);
        stage.add("classProgress", classProgress);
        stage.add("levelProgressList", levels);
        JsonArray stages = new JsonArray();
        stages.add(stage);
        int done = lessonsDone(school, memberId);
        JsonObject goal = weeklyGoal(weeklyHours(school, memberId), lessonCount(school) - done);
        JsonObject response = new JsonObject();
        response.addProperty("stageNo", 1);
        response.addProperty("initStageNo", 1);
        response.addProperty("stageNameDisplayText", "General English");
        response.addProperty("passedDays", school.checkIns.getOrDefault(memberId, Set.of()).size());
        response.addProperty("targetDaysLeft", goal.get("targetStudyDays").getAsInt());
        response.add("weeklyStudyHours", goal.get("weeklyStudyHours"));
        response.addProperty("targetLessonCount", lessonCount(school));
        response.addProperty("targetClassCount", 0);
        response.addProperty("stageLessonCompleted", done);
        response.addProperty("stageClassCompleted", 0);
        response.add("stageProgresses", stages);
        response.add("blurbTranslations", new JsonArray());
        return response;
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
        JsonObject unit = unitBefore(school, levelNo, unitNo);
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

    /**
     * One level certificate per course level, acquired once every module of the level has a score (issued
     * today), with the layout it is drawn with: backgrounds, the signature, the member's name, the pass image,
     * the level name and the date, each placed on the background; images under /media/.
     */
    private static JsonObject certificates(SchoolRoutes.School school, int memberId, JsonObject sub, String host) {
        JsonArray certificates = new JsonArray();
        LocalDate today = LocalDate.now();
        for (JsonElement level : school.levels) {
            boolean acquired = scoredShare(school, memberId, level.getAsJsonObject()) == 100;
            String name = school.blurbs.get(SchoolRoutes.blurbIdsIn(level.getAsJsonObject().get("title")).get(0));
            JsonObject certificate = new JsonObject();
            certificate.addProperty("levelName", name);
            certificate.addProperty("stageOrLevelName", name);
            certificate.addProperty("isStage", false);
            certificate.addProperty("acquired", acquired);
            certificate.addProperty("levelPass", "levelPass");
            if (acquired) {
                certificate.addProperty("issuedDate", today.toString());
                certificate.addProperty("day", String.valueOf(today.getDayOfMonth()));
                certificate.addProperty("month", String.valueOf(today.getMonthValue()));
                certificate.addProperty("year", String.valueOf(today.getYear()));
            }
            certificates.add(certificate);
        }
        JsonObject stage = new JsonObject();
        stage.addProperty("stageName", "General English");
        stage.add("certificates", certificates);
        JsonArray stages = new JsonArray();
        stages.add(stage);
        String media = host + "/media/certificate-";
        JsonArray elements = new JsonArray();
        elements.add(element("image", "levelPass", null, media + "pass.png", 500, 600));
        elements.add(element("text", "stageOrLevelName", null, null, 375, 500));
        elements.add(element("text", "day", null, null, 300, 900));
        elements.add(element("text", "month", null, null, 375, 900));
        elements.add(element("text", "year", null, null, 450, 900));
        JsonObject response = new JsonObject();
        response.add("certificates", stages);
        response.add("elements", elements);
        response.add("userName", element("text", "userName", SchoolRoutes.userNameOf(school, memberId), null, 375, 400));
        response.add("signature", element("image", "signature", null, media + "signature.png", 375, 1000));
        for (String background : new String[]{"stageBigBkgImg", "levelBigBkgImg", "stageBkgImg", "levelBkgImg",
                "emptyBkgImg", "emptySignImg", "signatureImg"}) {
            response.addProperty(background, media + background + ".png");
        }
        response.addProperty("bigBkgImageWidth", 750);
        response.addProperty("bigBkgImageHeight", 1334);
        response.addProperty("qrCodeUrl", host + SchoolRoutes.LEGAL_PAGE);
        response.addProperty("qrCodeX", 600);
        response.addProperty("qrCodeY", 1180);
        response.addProperty("qrCodeWidth", 120);
        response.addProperty("qrCodeHeight", 120);
        response.addProperty("qrCodeAnchorPointType", "up-left");
        return response;
    }

    private static JsonObject element(String type, String subType, String text, String imageUrl, int x, int y) {
        JsonObject element = new JsonObject();
        element.addProperty("type", type);
        element.addProperty("subType", subType);
        element.addProperty("anchorPointType", "center");
        element.addProperty("x", x);
        element.addProperty("y", y);
        if (text != null) {
            element.addProperty("displayText", text);
        }
        if (imageUrl != null) {
            element.addProperty("imageUrl", imageUrl);
            element.addProperty("imgWidth", 200);
            element.addProperty("imgHeight", 100);
        } else {
            element.addProperty("textColor", "4281545523"); // 0xFF333333: AARRGGBB as the unsigned decimal the app reads
            element.addProperty("textSize", 32);
            element.addProperty("fontType", "normal");
        }
        return element;
    }

    /**
     * The enrolled level's units with the share of their modules that have a score, and the averages of the
     * evaluations the member gave them (DomainRoutes keeps those).
     */
    private static JsonObject levelZeroHomePage(SchoolRoutes.School school, int memberId, JsonObject sub,
                                                BackendServer server) {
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
        // The first unit not finished is recommended next.
        JsonArray recommendations = new JsonArray();
        for (JsonElement progress : unitProgresses) {
            if (recommendations.size() == 0 && progress.getAsJsonObject().get("progressPercentage").getAsInt() < 100) {
                JsonObject recommendation = progress.getAsJsonObject().deepCopy();
                recommendation.remove("unitNo");
                recommendation.addProperty("itemType", "unit");
                recommendation.addProperty("unitIcon", "");
                recommendation.addProperty("image", "");
                recommendations.add(recommendation);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("title", level.get("title").getAsString());
        int completed = scoredShare(school, memberId, level);
        int elapsedDays = school.checkIns.getOrDefault(memberId, Set.of()).size();
        response.addProperty("completedProgressPercentage", completed);
        response.addProperty("totalPassedModules", scoredModules(school, memberId, level)[0]);
        response.addProperty("elapsedDays", elapsedDays);
        // Every unit done: the congratulations and the new journey; the programme's days over: the switch to it.
        response.addProperty("isShowingCongratulations", completed == 100);
        response.addProperty("isShowingHardSwitchPopup", elapsedDays >= LEVEL_ZERO_DAYS);
        @SuppressWarnings("unchecked")
        Map<Integer, Map<Integer, Map<String, Integer>>> choices =
                (Map<Integer, Map<Integer, Map<String, Integer>>>) server.store.get("levelZeroChoices");
        for (Object[] evaluation : DomainRoutes.EVALUATION_CATEGORIES) {
            String category = (String) evaluation[0];
            response.addProperty(category + "AverageScore", choices.getOrDefault(memberId, Map.of()).values().stream()
                    .filter(unit -> unit.containsKey(category)).mapToInt(unit -> unit.get(category)).average().orElse(0));
        }
        response.addProperty("totalDays", LEVEL_ZERO_DAYS);
        response.addProperty("totalTimeSpentInMins", school.studyMinutes.getOrDefault(memberId, 0L));
        response.add("unitProgresses", unitProgresses);
        response.add("recommendations", recommendations);
        // The texts of the level's and units' names, which the app keeps as generic blurbs.
        response.add("blurbTranslations", SchoolRoutes.translations(school, SchoolRoutes.blurbIdsIn(response)));
        return response;
    }

    /**
     * The unit finished before the active one, which the app names by its level's order (from 1) and its index in
     * the level (from 0): the unit before it in the level, or the previous level's last; null for the first unit.
     */
    private static JsonObject unitBefore(SchoolRoutes.School school, int levelNo, int unitIndex) {
        JsonObject before = null;
        for (int l = 0; l < school.levels.size(); l++) {
            JsonArray units = school.levels.get(l).getAsJsonObject().getAsJsonArray("units");
            for (int u = 0; u < units.size(); u++) {
                if (l == levelNo - 1 && u == unitIndex) {
                    return before;
                }
                before = units.get(u).getAsJsonObject();
            }
        }
        return null;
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
