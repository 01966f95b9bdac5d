/*
 * Builds the string maps that EtownTrackingService posts as forms for behavior, class and visitor
 * tracking, with short keys such as m, p, t and app. Behavior data takes the member from
 * ClassroomContext's bootstrap info, the party from the Session uuid and the time in milliseconds,
 * then merges caller maps on top. tryInitTrackingServiceByUser gives the service its hosts from
 * the same bootstrap info.
 */
package com.ef.evc.classroom.tracking;

import android.content.Context;

import com.ef.evc.classroom.AppBuildConfig;
import com.ef.evc.classroom.ClassroomContext;
import com.ef.evc.classroom.Session;
import com.ef.evc.classroom.UserBootstrapInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the form fields of the behavior, class and visitor tracking posts.
 */
public class EtownTrackingHelper {
    public enum Behavior {
        AppEnterClassClick, AppTechCheckClick, ClassUnload, ClickEnterButtonAfterTechCheck, EvcTechCheckEnter,
        EvcTechCheckUnload, GLCancelWait, GLEnterClass, GLNoSeat, GLRedirectingToClass, GLSeatGivenPulled,
        GLSendSeatRequest, GLWaitSeatEnd, GetClassroomFail, LoadRoomFinish, LoadRoomStart, NotificationClick,
        PLRedirectingToClass
    }

    /** Pairs of key and value; a null value becomes "". */
    public static Map<String, String> generateDataMap(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        // Reads the arguments in pairs and ignores an odd trailing key, so ("a","1","b") gives
        // {a=1}. A repeated key keeps its last value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            appendDataMap(map, keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static Map<String, String> appendDataMap(Map<String, String> map, String key, String value) {
        // Null values become empty strings, so the map holds no nulls and every given field is
        // sent.
        map.put(key, value == null ? "" : value);
        return map;
    }

    /** A behavior of the current member and session, with the fields of each map added. */
    public static Map<String, String> generateBehaviorData(Behavior behavior, Map<String, String>... fields) {
        UserBootstrapInfo info = ClassroomContext.getUserBootstrapInfo();
        // Without bootstrap info the member id is an empty string rather than null.
        return generateBehaviorData(ClassroomContext.getApplicationContext(), behavior,
                info == null ? "" : info.memberId, Session.getInstance().getUuid(), fields);
    }

    public static Map<String, String> generateBehaviorData(Context context, Behavior behavior, String memberId,
                                                           String partyId, Map<String, String>... fields) {
        // The base fields are put in first, so caller maps can override any of them; a map with
        // "t" replaces the timestamp.
        Map<String, String> data = generateDataMap("b", behavior.name(), "m", memberId, "p", partyId,
                "t", String.valueOf(System.currentTimeMillis()), "app", appIdentifier());
        if (fields != null) {
            for (Map<String, String> map : fields) {
                // Null maps among the varargs are skipped.
                if (map != null) data.putAll(map);
            }
        }
        return data;
    }

    public static Map<String, String> addClassInfoToBehaviorData(Map<String, String> behaviorData, int classId,
                                                                 String startTime) {
        // Adds the class id and start time to the given map in place and returns that same map.
        appendDataMap(behaviorData, "ci", String.valueOf(classId));
        return appendDataMap(behaviorData, "st", startTime);
    }

    public static Map<String, String> generateVisitorData(String memberId, String partyId, String partnerCode,
                                                          String countryCode, String userAgent) {
        return generateDataMap("m", memberId, "p", partyId, "partner", partnerCode, "country", countryCode,
                "ua", userAgent, "app", appIdentifier());
    }

    public static Map<String, String> generateClassTrackingData(String memberId, String role, int classId,
                                                                String startTime, String classType, String isApp,
                                                                String techCheckResult, String serverCode) {
        // Arguments are passed as given, except that classId becomes decimal text and nulls become
        // empty strings.
        return generateDataMap("m", memberId, "r", role, "ci", String.valueOf(classId), "st", startTime,
                "c", classType, "app", isApp, "tc", techCheckResult, "sc", serverCode);
    }

    /** Points the tracking service at the hosts of the current user's bootstrap info. */
    public static void tryInitTrackingServiceByUser() {
        UserBootstrapInfo info = ClassroomContext.getUserBootstrapInfo();
        if (info != null) {
            EtownTrackingService.getInstance().init(info.evcTrackingDomain, info.behaviorTrackingUrl,
                    info.classTrackingUrl, info.visitorTrackingUrl);
        }
    }

    private static String appIdentifier() {
        AppBuildConfig config = ClassroomContext.getAppBuildConfig();
        // Empty when no build config is set.
        return config == null ? "" : config.APP_IDENTIFIER;
    }
}
