/*
 * Collects string keys, integer codes, score thresholds and negative task and flow ids shared
 * across the app, plus one helper that turns a score percentage into a star count using the
 * thresholds defined here. The class holds no state; callers read the fields directly, so changing
 * a string value changes the key under which any stored or passed value is found, and changing a
 * threshold changes star results at once.
 */
package com.ef.core.engage.execution.constants;

public final class EngageConstants {

    /**
     * The private constructor keeps the class a holder of static members that outside code cannot
     * instantiate.
     */
    private EngageConstants() {
    }

    public static final String LANGUAGE = "language";
    public static final String SESSION = "session";
    public static final String TOKEN = "token";
    public static final String DEVICE_NAME = "Android";
    public static final String MONTH = "month";
    public static final String ACCOUNT = "account";
    public static final String UNIT_ID = "unit_id";
    public static final String MODULE_ID = "module_id";
    public static final String LESSON_ID = "lesson_id";
    public static final String LEVEL_ID = "level_id";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String FROM_NOTIFICATION = "fromNotification";
    public static final String NOTIFICATION_TYPE = "notificationType";
    public static final String NOTIFICATION_EXTRA_KEY = "notificationExtraKey";
    public static final String NOTIFICATION_EXTRA_VALUE = "notificationExtraValue";

    public static final String INACTIVE_DAYS = "action.iscomplete";

    public static final String IS_COMPLETED = "action.inactivedays";

    public static final String MIGRATION_JUST_COMPLETED = "completed";

    public static final String CELLULAR_DATA_CONFIGURATION = "cellularDataConfiguration";
    /**
     * Its value equals CELLULAR_DATA_ENABLED below, so both names resolve to one and the same key
     * and compare equal.
     */
    public static final String CELLULAR_DATA_DEFAULT_STATUS = "cellularDataEnabled";

    public static final String UPTODATE = "upToDate";
    public static final String WEEKLY_RESET_INFO = "WeeklyResetInfo";

    public static final String TRACKING_CONFIGURATION = "trackingConfiguration";
    public static final String TRACKING_ENABLED = "trackingEnabled";
    public static final String TRACKING_DISABLED = "trackingDisabled";

    public static final String CHANGE_ENROLLMENT_TO_GE = "changeEnrollmentToGe";
    public static final String LOAD_ERNOLLED_COURSE = "loadEnrolledCourse";

    public static final String PROP_VALUE_EF_READING_ENTRY_PAGE = "EFStudentsHomePage";
    public static final String PROP_EF_READING_ENTRY_PAGE = "prop.entrypage";
    public static final String PROP_EF_READING_USER_ID = "user.id";
    public static final String EF_READING_CLICK = "action.efreadingclick";

    public static final int BIND_WECHAT_RESULT_CODE = 234;
    public static final String BIND_WECHAT_NAME = "bind_wechat_name";
    public static final String BIND_WECHAT_UNION_ID = "bind_wechat_union_id";
    public static final String BIND_PHONE_NUMBER = "bind_number_phone_number";
    public static final String NO_SYNC = "NoSync";

    public static final String SPLITTER = "_";
    public static final String PROGRESS_USER = "progressUser";
    public static final String PROGRESS_STORAGE = "progressStorage";
    public static final String SHOWN = "SHOWN";
    public static final String CELLULAR_DATA_DISABLED = "cellularDataDisabled";
    public static final String CELLULAR_DATA_ENABLED = "cellularDataEnabled";
    public static final String SHOW_BACK_BUTTON = "show_back_button";
    public static final String BANNER_URL = "banner_url";

    public static final String PROFILE_NAME = "profile_name";
    public static final String PROFILE_PORTRATI_URL = "profile_portrait_url";

    public static final String PASSWORD = "password";
    public static final String MEMBER_ID ="memberId";
    public static final String HOST = "host";

    public static final String PREF_BADGE_ANIM_SHOWED = "badge_anim_showed";

    public static final String ANIM_VIEW_PAGER = "animViewpager";

    public static final String LEVEL_TEST_URL = "level_test_url";
    public static final String LEVEL_TEST_QUIT_CONFIRM = "level_test_quit_confirm";
    public static final String MONTHLY_REPORT_URL = "monthly_report_url";
    public static final String AFTER_RESET_LEVEL_UNIT = "afterResetUnit";

    public static final String SP_KEY_NO_ENROLL_AUTH = "no_enroll_auth";
    public static final String SP_KEY_ACCOUNT_INFO_IN_LOGIN_PAGE = "accountInfoInLoginPage";
    public static final String SP_KEY_USERNAME_IN_LOGIN_PAGE="userName";

    public static final String RED_DOT_SP = "redDotSP";

    public static final String SP_KEY_DISPLAY_UPDATE_DIALOG_TIMESTAMP = "display_update_dialog_timestamp";

    public static final int POPUP_WINDOW_SHOW_DELAY_TIME = 1000;

    public static final String SP_KEY_APP_LANGUAGE = "app_language";
    public static final String LAST_SYNC_TIME = "lastSyncTime";
    /**
     * Pattern letters as used by SimpleDateFormat and DateTimeFormatter: two-digit day, two-digit
     * month and four-digit year, joined by dots.
     */
    public static final String LAST_SYNC_TIME_FORMAT = "dd.MM.yyyy";

    /**
     * Months are numbered from 1 to 12, matching java.time month values; java.util.Calendar counts
     * months from 0, so values from it need one added before comparing with these.
     */
    public static final int JANUARY = 1;
    public static final int FEBRUARY = 2;
    public static final int MARCH = 3;
    public static final int APRIL = 4;
    public static final int MAY = 5;
    public static final int JUNE = 6;
    public static final int JULY = 7;
    public static final int AUGUST = 8;
    public static final int SEPTEMBER = 9;
    public static final int OCTOBER = 10;
    public static final int NOVEMBER = 11;
    public static final int DECEMBER = 12;

    /**
     * Only the three star thresholds are read by scoreToStars; MASTER_SCORE_PERCENTAGE equals the
     * three-star value and PASS_SCORE_PERCENTAGE equals the one-star value, so editing one of a
     * pair leaves its partner unchanged.
     */
    public static final int ONE_STAR_SCORE_PERCENTAGE = 50;
    public static final int TWO_STAR_SCORE_PERCENTAGE = 70;
    public static final int THREE_STAR_SCORE_PERCENTAGE = 90;
    public static final int MASTER_SCORE_PERCENTAGE = 90;
    public static final int PASS_SCORE_PERCENTAGE = 50;
    /**
     * Nothing in this class clamps scores to this maximum; scoreToStars accepts any int.
     */
    public static final int MAX_SCORE_PERCENTAGE = 100;

    public static final String SP_KEY_SAVE_SCORE = "key_activity_score";
    public static final String SP_KEY_RECORD_TIME = "key_record_time";
    public static final String SP_KEY_SAVE_PROGRESS = "key_activity_progress";

    public static final String REMOTE_KEY_MOBILE_LOGIN_ENABLED = "ec.mobilelogin.reminder.dismissed";
    public static final String REMOTE_KEY_LEVEL_MOVE_ON_ENABLED = "LEVEL_CAN_MOVEON_POPUP";
    public static final String REMOTE_KEY_LEVEL_MOVE_ON_NOT_READY = "LEVEL_CANT_MOVEON_POPUP";

    public static final String TARGET_LEVEL_ID = "targetLevelId";
    public static final String TARGET_UNIT_ID = "targetUnitId";
    public static final String TARGET_UNIT_NUMBER = "targetUnitNumber";

    public static final String PHOENIX_MIGRATION_READ = "phoenixMigrationRead";

    public static final String SP_KEY_LAST_LEVEL_UIT_MODULE_ACTIVITY = "key_last_position";

    public static final String PASSED_LEVEL_UNIT = "passed_level_unit";
    /**
     * Computed at compile time as 24 × 60 × 60 = 86400.
     */
    public static final int SECONDS_IN_TWENTY_FOUR_HOURS = 24 * 60 * 60;

    public static final String ENTER_COURSE = "EnterCourse";

    /**
     * Integers 0 to 4 in the order level, unit, lesson, module, activity; each value is distinct,
     * so they can serve as switch cases.
     */
    public static final int LEVEL = 0;
    public static final int UNIT = 1;
    public static final int LESSON = 2;
    public static final int MODULE = 3;
    public static final int ACTIVITY = 4;

    /**
     * Three distinct login outcome codes, with 0 for success and nonzero for the two error kinds.
     */
    public static final int MEMBER_LOGIN_SUCCESS = 0;
    public static final int MEMBER_LOGIN_PASSWORD_ERROR = 1;
    public static final int MEMBER_LOGIN_OTHER_ERROR = 2;

    /**
     * Equals 32 × 1024, a power of two.
     */
    public static final int TEMP_STORAGE_SIZE = 32768;


    /**
     * Image Size
     */
    public static final int IMAGE_WIDTH = 1080;
    /**
     * Height is the larger of the pair, giving a portrait 9:16 shape.
     */
    public static final int IMAGE_HEIGHT = 1920;

    /**
     * Each id in this group is distinct from the others and from the ids in SmartEnglishConstants;
     * REMOVE_LOCAL_DATA_FLOW is the only positive one here.
     */
    public static final int GRADUATE_UNIT=-1002;
    public static final int REMOVE_LOCAL_DATA_FLOW=12;
    public static final int REMOVE_LOCAL_DATA_TASK=-1200;
    public static final int CHECK_UNIT_TASK=-1150;
    public static final int CHECK_CONTENT_UPGRADE_TASK =-1300;
    public static final int CHECK_UNIT_FLOW=-1001;
    public static final int CREATE_UNIT_TASK=-1003;
    public static final int CREATE_UNIT_FLOW=-1004;

    /**
     * Converts a score percentage into a number of stars (0 to 3).
     */
    public static int scoreToStars(int score) {
        // Thresholds are tested from highest to lowest, so a score that meets several gets the
        // most stars; for example 75 fails 90, meets 70 and returns 2, while 90 returns 3.
        if (score >= THREE_STAR_SCORE_PERCENTAGE) {
            return 3;
        }
        if (score >= TWO_STAR_SCORE_PERCENTAGE) {
            return 2;
        }
        if (score >= ONE_STAR_SCORE_PERCENTAGE) {
            return 1;
        }
        // Reached for anything below 50, including negative scores; for example 49 and -5 both
        // return 0, and likewise 150 would already have returned 3 above.
        return 0;
    }
}
