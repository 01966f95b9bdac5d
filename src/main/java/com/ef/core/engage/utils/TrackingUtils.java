/*
 * Builds the property maps sent with analytics events and hands them to TrackManager. Each map
 * describes the app, device, user and session. getSuperProperties builds the shared base map.
 * Every other get*Properties method starts from that map and adds or overwrites keys such as
 * sessionID, levelUnit, orderNumber or apiName. track and trackData stamp each map with the next
 * serial number from getSerialNo. That counter is stored in the domain provider's integer storage
 * under the device GUID, so it keeps counting across calls. trackForceLogout reports only 403
 * responses, and only when the map holds a studentID.
 */
package com.ef.core.engage.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.efec.myec.utils.StringUtil;
import com.ef.efekta.tracklayer.TrackEntity;
import com.ef.efekta.tracklayer.TrackManager;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.User;
import com.ef.evc2015.utils.VideoGLUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class TrackingUtils {
    public static final String EVENT_USER_TYPE = "userType";
    public static final String EVENT_STUDENT_ID_KEY = "studentID";

    private static final String EVENT_USER_ID_KEY = "userID";
    private static final String EVENT_SESSION_ID_KEY = "sessionID";
    private static final String EVENT_APP_KEY = "app";
    private static final String EVENT_APP_VERSION_KEY = "appVersion";
    private static final String EVENT_PARTENER_KEY = "partner";
    private static final String EVENT_COUNTRY_CODE_KEY = "countryCode";
    private static final String EVENT_CLASSROOM_NAME_KEY = "classroomName";
    private static final String EVENT_ORDER_ID_KEY = "orderNumber";
    private static final String EVENT_DEVICE_BRAND_KEY = "deviceBrand";
    private static final String EVENT_DEVICE_MODEL_KEY = "deviceModel";
    private static final String EVENT_DEVICE_TYPE_KEY = "deviceType";
    /**
     * The value for deviceType is chosen between this and EVENT_DEVICE_TYPE_TABLET by the
     * R.bool.isTablet resource.
     */
    private static final String EVENT_DEVICE_TYPE_PHONE = "phone";
    private static final String EVENT_DEVICE_TYPE_TABLET = "tablet";
    private static final String EVENT_SYSTEM_VERSION_KEY = "systemVersion";
    private static final String EVENT_USER_AGENT_KEY = "userAgent";
    private static final String EVENT_DATE_KEY = "eventDate";

    private static final String EVENT_MAC_ADDRESS_KEY = "deviceID_MAC";
    private static final String EVENT_ANDROID_ID_KEY = "deviceID_AndroidID";
    private static final String EVENT_IMEI_ID_KEY = "deviceID_IMEI";
    private static final String EVENT_UDID_KEY = "deviceID_UDID";
    private static final String EVENT_SELECTED_START_STAGE_KEY = "selectedStartStage";
    private static final String EVENT_CALCULATED_END_STAGE_KEY = "calculatedEndStage";
    private static final String EVENT_USER_UNSELECTED_STAGE_KEY = "userSelectedStage";
    private static final String EVENT_SERVER_USER_ID_KEY = "serverUserID";
    private static final String EVENT_SERIAL_NO_KEY = "serialNo";
    private static final String LEVEL_UNIT_KEY = "levelUnit";
    private static final String ORIGINATION_NAME = "originationName";
    public static final String EVENT_PAGE_NAME = "pageName";

    public static final String EVENT_WELCOME = "Onboarding-HomeLandingPage-Loading";

    public static final String EVENT_TRIAL_CLASS_SCAN = "MobileOverall-TrialClassScan-Click";

    public static final String EVENT_LAUNCH = "MobileOverall-LaunchWithLogin-Loading";
    public static final String EVENT_PRODUCT_CONTEXT = "productContext";
    public static final String EVENT_LOGIN_VIA_PHONE = "MobileOverall-LoginViaPhone-Click";
    public static final String EVENT_LOGIN_VIA_PASSWORD = "MobileOverall-LoginViaPassword-Click";
    public static final String EVENT_LOGIN_VIA_WECHAT = "MobileOverall-LoginViaWeChat-Click";
    public static final String EVENT_LOGIN_VIA_GUEST = "Onboarding-ContinueAsGuest-Click";
    private static final String EVENT_STATUS_KEY = "status";


    public static final String EVENT_NAME_LOGIN_AGAIN_PROMPT = "MobileOverall-LoginAgainMessage-Popup";
    private static final String EVENT_API_NAME = "apiName";
    private static final String EVENT_API_STATUS_CODE = "apiStatusCode";
    public static final String STUDY_PLAN_CALENDAR = "Onboarding-StreakCalendar-Click";
    public static final String WEEKLY_PROGRESS = "Onboarding-WeeklyProgress-Click";

    public static final String REFERRAL_ENTER = "Referral-MEEntry-Click";
    public static final String TUTORIAL_ENTER = "Onboarding-TutorialTask-Enter";
    public static final String TUTORIAL_EXIT = "Onboarding-TutorialTask-Exit";
    public static final String TUTORIAL_DISMISS = "Onboarding-TutorialTask-Dismiss";
    public static final String EXECUTION_CONTINUE = "Onboarding-ExecutionTask-F2FAlignedUnit-Continue";
    public static final String EXECUTION_CANCEL = "Onboarding-ExecutionTask-F2FAlignedUnit-Cancel";
    public static final String EXECUTION_DISMISS = "Onboarding-ExecutionTask-F2FAlignedUnit-Dismiss";
    private static final String EVENT_PHONE_NUMBER_KEY = "phoneNumber";
    private static final String EVENT_VISIT_ID_KEY = "visitId";
    private static final String EVENT_REFERRER_PAGE_KEY = "ReferrerPage";
    private static final String EVENT_SELECTED_PACK_KEY = "selectedPack";
    private static final String EVENT_OFFSET_Y_KEY = "offsetY";
    public static final String EVENT_WECHAT_UNION_ID_KEY = "WechatUnionID";

    /**
     * Compared with the brand that isHarmonyOS reads by reflection; the match is exact and
     * case-sensitive.
     */
    private static final String HARMONY_OS = "harmony";
    private static final String APP_NAME = "SmartEnglish";

    private static final String DEVICE_ANDROID = "Android";

    /**
     * Gives the current instant in UTC, to the second. A new formatter is made on each call, so no
     * SimpleDateFormat instance is ever shared between threads.
     */
    private static String getUtcTimestamp() {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US); // Quoted "Z" to indicate UTC, no timezone offset
        df.setTimeZone(tz);
        return df.format(new Date());
    }

    /**
     * Returns a new HashMap on each call, so callers can add or overwrite keys without affecting
     * other events. sessionID and studentID are optional: they are left out when there is no
     * certification or session, or no usable user. All other keys are always written, even when
     * the helper returns null. Building the map also runs a reflective HarmonyOS check and reads
     * the WebView user agent each time.
     */
    public static Map<String, Object> getSuperProperties(Context context) {
        Map<String, Object> properties = new HashMap<>();

        properties.put(EVENT_APP_KEY, APP_NAME);

        // userID holds the device GUID, not a member id. trackData later uses this value as the
        // tracking user key.
        String userID = EFDroidApp.get().getDeviceGuid();
        properties.put(EVENT_USER_ID_KEY, userID);

        Certification certificationStr = EFDroidApp.get().getDomainProvider().getCertification();
        String sessionID = "";
        if (certificationStr != null && !StringUtil.isEmpty(certificationStr.getSession())) {
            sessionID = certificationStr.getSession();
        }

        // For guests, or when no certification exists, the sessionID key is absent rather than
        // empty. Subclass-style methods below may still add it.
        if (!TextUtils.isEmpty(sessionID)) {
            properties.put(EVENT_SESSION_ID_KEY, sessionID);
        }

        User user = EFDroidApp.get().getDomainProvider().getUser();
        // A member id of -1 means no member, so studentID is omitted. trackForceLogout then sends
        // nothing.
        if (user != null && !user.isEmpty() && user.getMemberId() != -1) {
            properties.put(EVENT_STUDENT_ID_KEY, String.valueOf(user.getMemberId()));
        }

        // The same literal version string is written again in getTrackingPaymentProperties.
        properties.put(EVENT_APP_VERSION_KEY, "2.1.36");
        properties.put(EVENT_DEVICE_BRAND_KEY, Build.BRAND);
        properties.put(EVENT_DEVICE_MODEL_KEY, Build.MODEL);

        // The flag comes from resources, so phone or tablet follows whichever resource qualifiers
        // define isTablet.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            properties.put(EVENT_DEVICE_TYPE_KEY, EVENT_DEVICE_TYPE_TABLET);
        } else {
            properties.put(EVENT_DEVICE_TYPE_KEY, EVENT_DEVICE_TYPE_PHONE);
        }

        String system_version = "";
        // HarmonyOS devices report just "Harmony" with no version. Other devices report "Android "
        // plus the release, e.g. "Android 13".
        system_version = isHarmonyOS() ? "Harmony" : DEVICE_ANDROID + " " + getSystemVersion();
        properties.put(EVENT_SYSTEM_VERSION_KEY, system_version);

        String userAgent = VideoGLUtils.getUserAgent(context);
        properties.put(EVENT_USER_AGENT_KEY, userAgent);

        // eventDate records when this map was built, which can be earlier than when TrackManager
        // sends the event.
        properties.put(EVENT_DATE_KEY, getUtcTimestamp());

        properties.put(EVENT_MAC_ADDRESS_KEY, Utils.getMac(context));
        properties.put(EVENT_ANDROID_ID_KEY, Utils.getAndroidId(context));
        properties.put(EVENT_UDID_KEY, Utils.getUdid(context));
        Timber.d(">>> Tracking common Properties : %s", properties);
        return properties;
    }

    /**
     * Reads the counter stored under the device GUID, adds one, saves the result and returns it as
     * text. For example, a stored 41 returns "42" and stores 42. The method is synchronized on the
     * class, so two callers in this process cannot read the same stored value and both return it.
     * The local AtomicInteger only performs the increment. At Integer.MAX_VALUE the increment
     * wraps to a negative number.
     */
    public static synchronized String getSerialNo(){
        String userGuid = EFDroidApp.get().getDeviceGuid();

        int currentIndex = EFDroidApp.get().getDomainProvider().getIntegerSP(null, userGuid);

        AtomicInteger latency = new AtomicInteger(currentIndex);
        int futureInt = latency.addAndGet(1);
        EFDroidApp.get().getDomainProvider().saveIntegerSP(null, userGuid, futureInt);

        return String.valueOf(futureInt);
    }


    public static Map<String, Object> getCommonProperties(Context context) {
        return getSuperProperties(context);
    }

    /**
     * Always overwrites sessionID with the certification's raw session, which can be null, even
     * when the base map left the key out.
     */
    public static Map<String, Object> getMemberSuperProperties(Context context) {
        Map<String, Object> properties = getSuperProperties(context);
        properties.put(EVENT_SESSION_ID_KEY, EFDroidApp.get().getDomainProvider().getCertification().getSession());
        return properties;
    }

    /**
     * String.valueOf turns a null session into the text "null" rather than a null value.
     */
    public static Map<String, Object> getVipReferralTrackingProperties(Context context) {
        Map<String, Object> properties = getSuperProperties(context);
        String certificationStr = EFDroidApp.get().getDomainProvider().getCertification().getSession();
        properties.put(EVENT_SESSION_ID_KEY, String.valueOf(certificationStr));
        return properties;
    }

    /**
     * The caller's sessionID replaces any session from the certification, including when it is
     * null or empty.
     */
    public static Map<String, Object> getGuestProperties(Context context, String sessionID) {
        Map<String, Object> properties = getSuperProperties(context);
        properties.put(EVENT_SESSION_ID_KEY, sessionID);
        return properties;
    }

    /**
     * sessionID is overwritten only when a certification exists; a null session becomes "null".
     * Without a certification the base map already has no sessionID, so the key stays absent.
     */
    public static Map<String, Object> getLoginProperties(Context context) {
        Map<String, Object> properties = getSuperProperties(context);
        Certification authentication = EFDroidApp.get().getDomainProvider().getCertification();
        if (authentication != null) {
            String sessionID = String.valueOf(authentication.getSession());
            properties.put(EVENT_SESSION_ID_KEY, sessionID);
        }
        return properties;
    }

    /**
     * Encodes level and unit as one string; for example, level 3 and unit 2 give "L3U2".
     */
    public static Map<String, Object> getSelfStudyProperties(Context context, int level, int unit) {
        Map<String, Object> properties = getSuperProperties(context);
        properties.put(LEVEL_UNIT_KEY, String.format("L%dU%d", level, unit));
        return properties;
    }

    /**
     * The status code is fixed because trackForceLogout calls this only for 403 responses. Without
     * a certification, sessionID is left out.
     */
    public static Map<String, Object> getTrackingForceLogoutProperties(Context context, String tag) {
        // The session is written as returned, so a certification with a null session puts a null
        // value under sessionID.
        Certification authentication = EFDroidApp.get().getDomainProvider().getCertification();
        Map<String, Object> properties = getSuperProperties(context);
        if (authentication != null) {
            String sessionID = authentication.getSession();
            properties.put(EVENT_SESSION_ID_KEY, sessionID);
        }

        properties.put(EVENT_API_NAME, tag);
        properties.put(EVENT_API_STATUS_CODE, "403");
        return properties;
    }

    /**
     * Most keys below repeat values that getSuperProperties already wrote. The net changes are
     * orderNumber, sessionID (only when non-empty; otherwise the base value stays), a re-stamped
     * eventDate and userAgent, which becomes a single space instead of the WebView user agent.
     */
    public static Map<String, Object> getTrackingPaymentProperties(Context context, String sessionId, String orderId) {
        Map<String, Object> properties = getSuperProperties(context);
        if (!TextUtils.isEmpty(sessionId))
            properties.put(EVENT_SESSION_ID_KEY, sessionId);
        properties.put(EVENT_ORDER_ID_KEY, orderId);
        properties.put(EVENT_DEVICE_BRAND_KEY, Build.BRAND);
        properties.put(EVENT_DEVICE_MODEL_KEY, Build.MODEL);

        if (context.getResources().getBoolean(R.bool.isTablet)) {
            properties.put(EVENT_DEVICE_TYPE_KEY, EVENT_DEVICE_TYPE_TABLET);
        } else {
            properties.put(EVENT_DEVICE_TYPE_KEY, EVENT_DEVICE_TYPE_PHONE);
        }

        String system_version = "";
        system_version = isHarmonyOS() ? "Harmony" : DEVICE_ANDROID + " " + getSystemVersion();
        properties.put(EVENT_SYSTEM_VERSION_KEY, system_version);

        String userAgent = " ";
        properties.put(EVENT_USER_AGENT_KEY, userAgent);

        properties.put(EVENT_DATE_KEY, getUtcTimestamp());

        String userID = EFDroidApp.get().getDeviceGuid();
        properties.put(EVENT_USER_ID_KEY, userID);

        properties.put(EVENT_APP_KEY, APP_NAME);
        properties.put(EVENT_APP_VERSION_KEY, "2.1.36");
        return properties;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Loads com.huawei.system.BuildEx by reflection and calls its static getOsBrand; the receiver
     * argument is ignored for a static method. Any failure is logged and gives false, so devices
     * without that class are reported as Android. The lookup runs again on every call.
     */
    public static boolean isHarmonyOS() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            // A null or non-String brand never equals "harmony", so those cases also give false.
            return HARMONY_OS.equals(osBrand);
        } catch (ClassNotFoundException e) {
            Log.e(TrackingUtils.class.getSimpleName(), "occured ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TrackingUtils.class.getSimpleName(), "occured NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TrackingUtils.class.getSimpleName(), "occur other problem");
        }

        return false;
    }

    /**
     * A null map is ignored silently. Otherwise the map is changed in place, and one serial number
     * is used per event. Passing the same map twice overwrites serialNo with a newer value.
     */
    public static void track(String eventName, Map<String, Object> eventProp) {
        if (eventProp != null) {
            eventProp.put(EVENT_SERIAL_NO_KEY, getSerialNo());
            TrackEntity trackEntity = new TrackEntity(eventName, eventProp);
            TrackManager.getInstance().trackEvent(trackEntity);
        }
    }

    /**
     * The event is dropped unless userID is present and non-null. Maps from the get*Properties
     * methods carry the device GUID there. A serial number is used only once this check passes.
     */
    public static void trackData(String eventName, Map<String, Object> eventProp) {
        if (eventProp != null && eventProp.get(EVENT_USER_ID_KEY) != null) {
            eventProp.put(EVENT_SERIAL_NO_KEY, getSerialNo());
            TrackManager.getInstance().trackData(eventProp.get(EVENT_USER_ID_KEY).toString(), eventName, eventProp);
        }
    }

    /**
     * message is logged as the request path and sent as apiName. Only code 403 produces an event.
     * Unlike trackData, no serialNo is added here.
     */
    public static void trackForceLogout(Context context, int responseCode, String message) {
        Timber.i(">>> inspect Network request : code -> %d, path -> %s", responseCode, message);
        if (responseCode == 403) {
            Map<String, Object> commonTrackingData = TrackingUtils.getTrackingForceLogoutProperties(context, message);
            // Signed-out users have no studentID in the map, so no event is sent for them.
            if (!commonTrackingData.isEmpty() && commonTrackingData.containsKey(EVENT_STUDENT_ID_KEY)) {
                Object uid = commonTrackingData.get(EVENT_STUDENT_ID_KEY);
                // The event is filed under the student id rather than the device GUID that
                // trackData would use.
                String userUid = uid != null ? uid.toString() : EFDroidApp.get().getDeviceGuid();
                TrackManager.getInstance().trackData(userUid, TrackingUtils.EVENT_NAME_LOGIN_AGAIN_PROMPT, commonTrackingData);
            }
        }
    }
}
