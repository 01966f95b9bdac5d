/*
 * Shared string keys, numeric response codes and millisecond time spans for the domain layer, plus
 * three helpers that sort a response code into error groups. Keys starting with "flutter." sit
 * alongside the file name FlutterSharedPreferences, which matches how Flutter's shared_preferences
 * plugin names its entries on Android, so native code can read values written from Flutter.
 */
package com.ef.engage.domainlayer.execution.constants;

/**
 * constants for domain layer
 */
public class DomainConstants {

    // Houses the UI stored key list.
    public final static String STUDY_PLAN_PHOENIX_BLURB_LIST = "studyPlanPhoenixBlurbList";

    public final static String STUDY_PLAN_BLURB_LIST = "studyPlanBlurbList";

    public final static String ON_BOARDING_BLURB_LIST = "onBoardingBlurbList";

    public final static String LEVEL_ZERO_BLURB_LIST = "levelZeroBlurbList";

    public final static String QUESTION_KEYS = "questionKeys";

    public final static String ANSWER_KEYS = "answerKeys";


    // Houses the key list.
    public final static String NEW_PASSOWRD = "newPassword";

    public final static String CURRENT_PASSWORD = "currentPassword";

    public final static int EXPIRED_CODE = 2101;

    public final static String PASSOWRD_TOKEN = "passwordToken";

    public final static String CHECK_PASSWORD = "checkPassword";

    public final static String APP_URL = "appUrl";

    public final static String APP_APK_URL = "appApkUrl";

    public final static String MIN_APP_VERSION = "minAppVersion";

    public final static String MEDIA_SIZE_FILE_NAME = "mediaSizeFileName";

    public final static String MIN_APP_VERSION_FILE = "minAppVersionFile";

    public final static int SECURITY_CODE_ERROR = 2201;

    /**
     * The codes 2200 and 2201 are neighbours, but only 2201 satisfies isSecurityCodeError; a wrong
     * password gives false there and also from isPhoneOrPinCodeError.
     */
    public final static int WRONG_PASSWORD = 2200;

    public final static String SECURITY_CODE = "securityCode";

    // Module Center
    public final static String BIND_WECHAT_NAME = "bind_wechat_name";

    public final static String BIND_WECHAT_UNION_ID = "bind_wechat_union_id";

    // Common Center.
    public final static String LEGAL_DISCLAIME_CONFIRMED_TIME = "legalDisclaimConfirmedTime";

    public final static String COMMON_SITE_AREA = "engage_ec";

    public final static String MOBILE_SITE_AREA = "ec_mobile";

    public final static int COMMON_TAG_MOBILE_BIND = 1001;

    public final static int COMMON_TAG_LEVEL_COMPLETED = 1000;

    public final static String TARGET_WEEKLY_CLASSES = "targetWeeklyClasses";

    public final static String TARGET_WEEKLY_LESSONS = "targetWeeklyLessons";

    public final static String TARGET_STUDY_DAYS = "targetStudyDays";

    public final static String MEMBER_KEY_LEVEL_ZERO_COMPLETE = "EC.Level0.Finished";

    /**
     * These are the string forms of boolean member settings; matching with equals is exact, so
     * "True" does not equal MEMBER_SETTING_TRUE.
     */
    public final static String MEMBER_SETTING_FALSE = "false";

    public final static String MEMBER_SETTING_TRUE = "true";

    // Authentication Module ---------------------------------------------------------------------

    public final static String LOGIN_HOST = "loginHost";

    public final static String GETUI_CLIENT_ID = "getui_client_id";

    /**
     * This is the same name as GETUI_CLIENT_ID with the "flutter." prefix added.
     */
    public final static String FLUTTER_GETUI_CLIENT_ID = "flutter.getui_client_id";

    public final static String FLUTTER_SHARED_PREFERENCES_FILE = "FlutterSharedPreferences";

    public final static String GOAL_CATEGORY = "goal";

    public final static String ACADEMIC_CATEGORY = "academic";

    public final static String CONFIDENCE_CATEGORY = "confidence";

    public final static String MOBILE_NUMBER = "mobileNumber";

    public final static String VERIFICATION_TYPE = "verificationTYpe";

    public final static String NEED_CHECKIN = "needCheckin";

    public final static String THIRD_PARTY_IDENTITY = "thirdPartyIdentity";

    public final static String HOURSE_PER_WEEK = "hoursPerWeek";

    public final static String DEVICE_BRAND = "deviceBrand";

    public final static String MODULE_ID = "moduleId";

    public final static String CENTER_CLASS_WAITING = "Waiting";

    public final static String CENTER_CLASS_STANDBY = "Standby";

    public final static String CENTER_CLASS_FINISHED = "Finished";

    public final static String CENTER_CLASS_BOOKED = "Booked";

    public final static String CENTER_CLASS_CHECKIN = "Checkin";

    public final static String CENTER_CLASS_UNBOOKED = "Unbooked";

    public final static String WECHAT_UNION_ID = "wechatUnionId";

    public final static String STAGE = "stage";

    public final static String VERIFICATION_CODE = "verificationCode";

    public final static int USED_CODE = 2102;

    public final static int INVALID_VERIFICATION_CODE = 2100;

    // Error code 2000
    public final static int INVALID_PHONE_NUMBER = 2000;

    public final static String UNIT_ID = "unitId";

    public final static String LESSON_ID = "lessonId";

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 milliseconds; it is declared long, so arithmetic with
     * it is done in 64 bits.
     */
    public final static long ONE_WEEK_TIMESTAMP = 604800000;

    public final static String COURSE_ID = "courseId";

    public final static String LEVEL_ID = "levelId";

    public final static String IS_PASSING_LESSON = "isPassingLesson";

    //SharedPreferences key
    public final static String SP_KEY_SYNC_PROGRESS_TIME = "sync_progress_time";

    public final static String SP_KEY_UNIT_PASS = "unit_pass";
    //------ Preference keys for free trial ----

    public final static String IS_FREE_TRIAL_ENABLED = "flutter.TrialFeatureEnabled";

    /**
     * This is the same string as HAS_FREE_TRIAL_TOKEN, so both names read and write one preference
     * entry.
     */
    public final static String FLUTTER_TRIAL_USER_TOKEN = "flutter.TrialSessionToken";

    public final static String NEED_SHOW_TERM_AND_CONDITION = "flutter.AgreedToPrivacyAndTerms";

    public final static String HAS_FREE_TRIAL_TOKEN = "flutter.TrialSessionToken";

    //--------------------------------------------------------
    // EF Reading path preference
    public final static String EF_READING_PATH = "flutter.EFReadingPath";

    public final static int LOGIN_NOT_EXISTED = 3002;

    /**
     * Returns true only for LOGIN_NOT_EXISTED (3002).
     */
    public static boolean noLoginedRecordMatched(int code) {
        return LOGIN_NOT_EXISTED == code;
    }

    /**
     * Returns true only for 2000, 2100, 2101 and 2102; for example, 2200 or 3002 gives false.
     */
    public static boolean isPhoneOrPinCodeError(int code) {
        if (code == INVALID_PHONE_NUMBER || code == INVALID_VERIFICATION_CODE || code == EXPIRED_CODE || code == USED_CODE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only 2201 matches, so WRONG_PASSWORD (2200) is handled as a separate case.
     */
    public static boolean isSecurityCodeError(int code) {
        return code == SECURITY_CODE_ERROR;
    }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds, held in an int; multiplying it by an int
     * count above 24 overflows, since 25 × 86,400,000 = 2,160,000,000 exceeds 2,147,483,647, so
     * widen to long before such a multiplication.
     */
    public final static int ONE_DAY_TIMESTAMP = 86400000;

    public final static String REOMTE_KEY = "keyCode";

    /**
     * This holds the same value as MOBILE_SITE_AREA, so either name selects the same site area.
     */
    public final static String SITE_AREA = "ec_mobile";

    public final static String VERSION = "version";

    public final static String REOMTE_VALUE = "keyValue";

}
