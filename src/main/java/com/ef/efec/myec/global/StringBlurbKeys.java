/*
 * Holds over three hundred string constants in one class with no methods and no state. Each field
 * is a public static final String set from a literal, so Java treats it as a compile-time constant
 * and copies its value into the class files of any code that reads it. A changed value therefore
 * reaches other classes only after they are recompiled. Most values are lowercase and
 * hyphen-separated, grouped loosely by prefixes such as main, setting, book, class-status, profile
 * and apk. The field name and its value do not always share wording or prefix.
 */
package com.ef.efec.myec.global;

/**
 * The class is not final and declares no constructor, so Java supplies a public no-argument one.
 * Every member is static, so an instance would hold nothing of its own.
 */
public class StringBlurbKeys {

    /**
     * Java readers refer to these fields by name, but the string value is what they actually
     * receive. Renaming a field breaks every reader at compile time. Editing a value compiles
     * cleanly and silently changes the string those readers get.
     */
    public static final String GUIDE_START = "guide-start";
    /**
     * The value repeats the word setting, and it is a separate string from SETTING_LANGUAGE
     * further down ("setting-language"), so the two are not interchangeable.
     */
    public static final String SETTING_SETTING_LANGUAGE = "setting-setting-language";
    public static final String SETTING_SHOW_SCHOOL_DISTANCE = "setting-show-school-distance";
    public static final String SETTING_AVATAR_UPLOADED_SUCCESS = "setting-avatar-uploaded-success";
    public static final String LOGIN_UN = "login-un";
    public static final String LOGIN_PW = "login-pw";
    public static final String LOGIN_LOGIN = "login-login";
    public static final String LOGIN_LOGIN_ERROR = "login-login-error";
    /**
     * The value puts material before practice, the reverse of the field name. Check the literal
     * rather than the name when searching for a value.
     */
    public static final String PRACTICE_MATERIAL = "material-practice";
    public static final String LIBRARY_DELETE_ALL = "library-deleteall";
    /**
     * The field name says library, but the value uses the material- prefix. It pairs with
     * DELETE_MATERIAL below, whose value ends in -approve instead of -description.
     */
    public static final String LIBRARY_DELETE_ALL_ALERT = "material-deleteall-alert-description";
    public static final String DELETE_MATERIAL = "material-deleteall-alert-approve";
    public static final String LIBRARY_EMPTY_TITLE = "library-empty-title";
    public static final String LIBRARY_EMPTY_DESCRIPTION = "library-empty-description";
    public static final String BOOKMARK_EMPTY_TITLE = "bookmark-empty-title";
    public static final String BOOKMARK_EMPTY_DESCRIPTION = "bookmark-empty-description";
    /**
     * The value follows the same -deleteall-alert-description ending as the material alert above,
     * with the bookmark prefix instead.
     */
    public static final String BOOKMARK_DELETE_ALL_ALERT = "bookmark-deleteall-alert-description";
    /**
     * The value starts with mypage- rather than the bookmark- prefix used by the two bookmark
     * constants above it.
     */
    public static final String BOOKMARK_LIST = "mypage-bookmark-list";
    /**
     * This value and the one below are camelCase with a txt prefix and no hyphens, unlike the
     * hyphenated pattern most values follow.
     */
    public static final String BOOK_ALERT_TITLE = "txtBookAlertTitle";
    public static final String BOOK_ALERT_BODY = "txtBookAlertBody";
    public static final String BOOK_WAIT = "book-wait";
    public static final String BOOK_STANDBY = "book-standby";
    public static final String BOOK_TENTATIVELY = "book-tentatively";
    public static final String BOOK_BOOK = "book-book";
    public static final String BOOK_PREPARE = "book-prepare";
    public static final String BOOK_SCHEDULE = "book-schedule";
    public static final String BOOK_ACCESS_CONTACTS_TIPS = "book-access-contacts-tips";
    public static final String BOOK_ACCESS_CONTACTS_TIPS_ANDROID = "book-access-contacts-tips-android";
    public static final String HOME_RECOMMENDED_CLASSES = "home-recommended-classes";
    public static final String HOME_NO_RECOMMENDED_CLASSES_DESCRIPTION = "home-no-recommended-classes-description";
    public static final String HOME_NO_RECOMMENDED_CLASSES_TITLE = "home-no-recommended-classes-title";
    public static final String BOOK_NO_BOOKED_CLASS_TITLE = "book-no-booked-class-title";
    public static final String BOOK_NO_BOOKED_CLASS_DESCRIPTION = "book-no-booked-class-description";
    /**
     * This bare word is also the prefix of every setting-* value, so a startsWith("setting") test
     * would match this constant and all of those alike.
     */
    public static final String SETTING = "setting";
    public static final String SETTING_LANGUAGE = "setting-language";
    public static final String SETTING_ACCOUNT = "setting-account";
    public static final String SETTING_NOTIFICATION = "setting-notification";
    public static final String SETTING_CONTACT_US = "setting-contact-us";
    public static final String SETTING_CONTACT_US_MSG = "setting-contact-us-msg";
    public static final String SETTING_CALL_EF = "setting-call-ef";
    public static final String SETTING_LOGOUT = "setting-logout";
    public static final String SETTING_AVATAR_SETTING = "setting-avatar-setting";
    /**
     * The value joins no and result without a hyphen.
     */
    public static final String BOOK_NORESULT = "book-noresult";
    /**
     * Three title constants cover the succeed, almost and failed outcomes. Only the succeed
     * outcome has a matching content constant.
     */
    public static final String GRAB_SEAT_RESULT_TITLE_SUCCEED = "grab-seat-result-title-succeed";
    public static final String GRAB_SEAT_RESULT_TITLE_ALMOST = "grab-seat-result-title-almost";
    public static final String GRAB_SEAT_RESULT_TITLE_FAILED = "grab-seat-result-title-failed";
    public static final String GRAB_SEAT_RESULT_CONTENT_SUCCEED = "grab-seat-result-content-succeed";
    public static final String GRAB_SEAT_BTN = "grab-seat-btn";
    public static final String GRAB_SEAT_GRAB_TIP_CONTENT = "grab-seat-grab-tip-content";
    /**
     * These five values are relative-time labels: booking, tomorrow, today, later this week and
     * later this month.
     */
    public static final String MAIN_BOOKING = "main-booking";
    public static final String MAIN_TOMORROW = "main-tomorrow";
    public static final String MAIN_TODAY = "main-today";
    public static final String MAIN_LATER_THIS_WEEK = "main-later-this-week";
    public static final String MAIN_LATER_THIS_MONTH = "main-later-this-month";
    public static final String BOOK_CLASS_VIEW_TOKEN_TIP = "book-class-view-token-tip";
    public static final String BOOK_CLASS_SHOW_TOKEN_TIP = "book-class-show-token-tip";
    public static final String BOOK_RESCHEDULE_NO_CHANCE_TIPS = "book-reschedule-no-chance-tips";
    public static final String BOOK_ONLINE_ACCESS_WARNING = "book-online-access-warning";
    public static final String BOOK_PL_ACCESS_WARNING = "book-pl-access-warning";
    public static final String BOOK_VIEW_PREVIEW_CLASS = "book-view-preview-class";
    public static final String BOOK_VIEW_CLASS_TOKEN = "book-view-class-token";
    public static final String BOOK_LOAD_PREVIEW_FUNNEL = "book-load-preview-funnel";
    public static final String BOOK_ONLINE_TOPIC = "book-online-topic";
    public static final String BOOK_RESCHEDULE = "book-reschedule";
    public static final String BOOK_CLASS_TOKEN = "book-class-token";
    public static final String BOOK_LESSONS_YOU_RESCHEDULE = "book-lessons-you-reschedule";
    public static final String BOOK_OTHER_LESSONS_IN = "book-other-lessons-in";
    public static final String BOOK_GL_SET_REMIND_BUTTON = "book-gl-set-remind-button";
    public static final String BOOK_GL_CANCEL_REMIND_BUTTON = "book-gl-cancel-remind-button";
    public static final String BOOK_GL_CLASS_DETAIL_STATUS_TIP = "book-gl-class-detail-status-tip";
    public static final String MYPAGE_TEACHER_FEEDBACK = "mypage-teacher-feedback";
    public static final String MYPAGE_LIBRARY = "mypage-library";
    /**
     * The seven short weekday constants here and the twelve short month constants after them are
     * declared out of calendar order. Each is independent, so their order has no effect. Thursday
     * uses the four-letter thur while the others use three letters.
     */
    public static final String MAIN_FRI = "main-fri";
    public static final String MAIN_MON = "main-mon";
    public static final String MAIN_THUR = "main-thur";
    public static final String MAIN_TUE = "main-tue";
    public static final String MAIN_WED = "main-wed";
    public static final String MAIN_SAT = "main-sat";
    public static final String MAIN_SUN = "main-sun";
    /**
     * The twelve month constants run from here to MAIN_MAY. Each value is main- followed by a
     * three-letter lowercase month abbreviation.
     */
    public static final String MAIN_DEC = "main-dec";
    public static final String MAIN_FEB = "main-feb";
    public static final String MAIN_JUL = "main-jul";
    public static final String MAIN_NOV = "main-nov";
    public static final String MAIN_SEP = "main-sep";
    public static final String MAIN_OCT = "main-oct";
    public static final String MAIN_MAR = "main-mar";
    public static final String MAIN_JAN = "main-jan";
    public static final String MAIN_AUG = "main-aug";
    public static final String MAIN_APR = "main-apr";
    public static final String MAIN_JUN = "main-jun";
    public static final String MAIN_MAY = "main-may";
    /**
     * The value reads select-date-time under the book- prefix.
     */
    public static final String BOOK_SELECT_DATE_TIME = "book-select-date-time";
    public static final String MAIN_NO_AVAILABLE_BROWSER = "main-no-available-browser";
    public static final String MAIN_PLEASE_WAIT = "main-please-wait";
    public static final String MAIN_ONLINE = "main-online";
    public static final String SETTING_NO_NOTIFICATION = "setting-no-notification";
    public static final String SETTING_BOOKING_STATUS_INSTRUCTION_TITLE = "setting-booking-status-instruction-title";
    public static final String SETTING_BOOKING_STATUS_INSTRUCTION_CONTENT = "setting-booking-status-instruction-content";
    public static final String MAIN_LOADING = "main-loading";
    public static final String MAIN_SUCCEED = "main-succeed";
    /**
     * The error values share the main-error- prefix: token-expired, failed and internet here, plus
     * http-timeout further down.
     */
    public static final String MAIN_ERROR_TOKEN_EXPIRED = "main-error-token-expired";
    public static final String MAIN_ERROR_FAILED = "main-error-failed";
    public static final String MAIN_ERROR_INTERNET = "main-error-internet";
    /**
     * The two video values use play-video- rather than the main- prefix used by the surrounding
     * errors.
     */
    public static final String PLAY_VIDEO_ERROR = "play-video-error";
    public static final String PLAY_VIDEO_UNDER_MOBILE_NETWORK = "play-video-under-mobile-network";
    public static final String MAIN_NOT_NOW = "main-not-now";
    public static final String MAIN_ERROR_HTTP_TIMEOUT = "main-error-http-timeout";
    public static final String MAIN_CLEAR_CACHE = "main-clear-cache";
    public static final String MAIN_SURE_TO_EMPTY_THE_CACHE = "main-sure-to-empty-the-cache";
    public static final String MAIN_YOU_HAVE_LOGGED_OUT = "main-you-have-logged-out";
    public static final String MAIN_DOUBLE_CLICK_EXIT = "main-double-click-exit";
    /**
     * Four action values (download, cancel, retry, install) sit alongside four
     * apk-download-status- values (processing, failed, successful, cancelled).
     */
    public static final String APK_DOWNLOAD = "apk-download";
    public static final String APK_CANCEL = "apk-cancel";
    public static final String APK_DOWNLOAD_STATUS_PROCESSING = "apk-download-status-processing";
    public static final String APK_RETRY = "apk-retry";
    public static final String APK_INSTALL = "apk-install";
    public static final String APK_DOWNLOAD_STATUS_FAILED = "apk-download-status-failed";
    public static final String APK_DOWNLOAD_STATUS_SUCCESSFUL = "apk-download-status-successful";
    public static final String APK_DOWNLOAD_STATUS_CANCELLED = "apk-download-status-cancelled";
    /**
     * This rationale value pairs with PERMISSION_CONTACTS_DENIED near the end of the class. Photo,
     * scan and microphone permissions use the same -rationale naming lower down.
     */
    public static final String PERMISSION_CONTACTS_RATIONALE = "permission-contacts-rationale";
    /**
     * One generic open-map value, three named map values and a no-available-map value share the
     * map- prefix.
     */
    public static final String MAP_OPEN_MAP = "map-open-map";
    public static final String MAP_GOOGLE_MAP = "map-google-map";
    public static final String MAP_AMAP = "map-amap";
    public static final String MAP_BAIDU_MAP = "map-baidu-map";
    public static final String MAP_NO_AVAILABLE_MAP = "map-no-available-map";
    /**
     * The two unit values give kilometre and metre labels.
     */
    public static final String UNIT_KILOMETER = "unit-kilometer";
    public static final String UNIT_METER = "unit-meter";
    public static final String SETTING_APP_VERSION = "setting-app-version";
    public static final String SETTING_TAKE_PHOTO = "setting-take-photo";
    public static final String SETTING_CHOOSE_PHOTO = "setting-choose-photo";
    /**
     * The value is the plain word dummy, with no prefix or hyphen.
     */
    public static final String DUMMY = "dummy";
    public static final String EXPIRY_DATE = "expiry-date";
    public static final String MAIN_CHECK_NETWORK = "main-check-network";
    /**
     * These seven full weekday values are separate strings from the short forms above. For
     * example, MAIN_MONDAY is "main-monday" while MAIN_MON is "main-mon".
     */
    public static final String MAIN_MONDAY = "main-monday";
    public static final String MAIN_TUESDAY = "main-tuesday";
    public static final String MAIN_WEDNESDAY = "main-wednesday";
    public static final String MAIN_THURSDAY = "main-thursday";
    public static final String MAIN_FRIDAY = "main-friday";
    public static final String MAIN_SATURDAY = "main-saturday";
    public static final String MAIN_SUNDAY = "main-sunday";
    public static final String MAIN_DAY_OF_THE_WEEK = "main-day-of-the-week";
    public static final String MAIN_STUDENT = "main-student";
    public static final String MAIN_TEACHER = "main-teacher";
    //file download optional upgrade page
    public static final String OPTIONAL_APK_UPGRADE_RE_DOWNLOAD = "optional-apk-upgrade-re-download";
    /**
     * Like the line above it, these values share the optional-apk-upgrade- prefix. They are
     * separate from the apk-download-status- values even though both sets name a successful and a
     * failed download.
     */
    public static final String OPTIONAL_APK_UPGRADE_CHECK_NEW_VERSION = "optional-apk-upgrade-check-new-version";
    public static final String OPTIONAL_APK_UPGRADE_DOWNLOAD_PUT_IN_BACKGROUND = "optional-apk-upgrade-download-put-in-background";
    public static final String OPTIONAL_APK_UPGRADE_YOUR_APP_LATEST_VERSION = "optional-apk-upgrade-your-app-latest-version";
    public static final String OPTIONAL_APK_UPGRADE_NEW_VERSION_FOUND = "optional-apk-upgrade-new-version-found";
    public static final String OPTIONAL_APK_UPGRADE_RE_DOWNLOAD_TIPS = "optional-apk-upgrade-re-download-tips";
    public static final String OPTIONAL_APK_UPGRADE_APK_DOWNLOAD_SUCCESSFUL = "optional-apk-upgrade-apk-download-successful";
    public static final String OPTIONAL_APK_UPGRADE_APK_DOWNLOAD_FAILED = "optional-apk-upgrade-apk-download-failed";
    //booking history
    public static final String BOOKING_HISTORY = "booking-history";
    /**
     * Apart from the two empty-state constants below, every value in this group starts with
     * booking-history-.
     */
    public static final String BOOKING_HISTORY_FILTER_DATES = "booking-history-filter-dates";
    public static final String BOOKING_HISTORY_FILTER_CLASS_HAS = "booking-history-filter-class-has";
    public static final String BOOKING_HISTORY_FILTER_CLASS_START_FROM = "booking-history-filter-class-start-from";
    /**
     * The field name says WRONG, but the value ends in invalid. Use the literal when matching on
     * the value.
     */
    public static final String BOOKING_HISTORY_FILTER_START_END_DATE_WRONG = "booking-history-filter-start-end-date-invalid";
    public static final String BOOKING_HISTORY_FILTER_DATE_PICKER_SELECT_START_DATE = "booking-history-filter-date-picker-select-start-date";
    public static final String BOOKING_HISTORY_FILTER_DATE_PICKER_SELECT_END_DATE = "booking-history-filter-date-picker-select-end-date";
    /**
     * These two values use bookinghistory as one word, so a search for the booking-history- prefix
     * will not find them.
     */
    public static final String BOOKING_HISTORY_EMPTY_TITLE = "bookinghistory-empty-title";
    public static final String BOOKING_HISTORY_EMPTY_DESCRIPTION = "bookinghistory-empty-description";
    /**
     * The field name is plural, but the value ends in the singular learning-material.
     */
    public static final String BOOKING_HISTORY_FILTER_LEARNING_MATERIALS = "booking-history-filter-learning-material";
    /**
     * Four tab bar values share the tabbar- prefix: book, home, mypage and setting.
     */
    public static final String TABBAR_BOOK = "tabbar-book";
    public static final String TABBAR_HOME = "tabbar-home";
    public static final String TABBAR_MYPAGE = "tabbar-mypage";
    public static final String TABBAR_SETTING = "tabbar-setting";
    public static final String SETTING_READ_ALL = "setting-read-all";
    //permission guide
    public static final String PERMISSION_REQUEST = "permission-request";
    /**
     * These two values carry the setting- prefix even though they sit under the permission guide
     * comment.
     */
    public static final String SETTING_NEED_YOUR_LOCATION_TITLE = "setting-need-your-location-title";
    public static final String SETTING_NEED_YOUR_LOCATION_DESC = "setting-need-your-location-desc";

    public static final String SETTING_ABOUT = "setting-about";
    public static final String SETTING_ABOUT_COPYRIGHT = "setting-about-copyright";
    public static final String SETTING_ABOUT_GUIDE = "setting-about-guide";
    public static final String SETTING_ABOUT_PRIVACY_POLICY = "setting-about-privacy-policy";
    /**
     * The value is a short key string ending in -url, not an address.
     */
    public static final String PRIVACY_POLICY_GLOBAL_URL = "privacy-policy-global-url";
    public static final String MAIN_USER_GUIDE = "main-user-guide";

    /**
     * Start-time, opens-in and schedule-action values carry the book- prefix.
     */
    public static final String BOOK_CLASS_START_TIME = "book-class-start-time";
    public static final String BOOK_CLASS_OPENS_IN = "book-class-opens-in";
    public static final String BOOK_SCHEDULE_ACTION = "book-schedule-action";

    public static final String SETTING_BOOK_NOW = "setting-book-now";
    public static final String BOOK_ENTER_CLASS = "book-enter-class";
    public static final String SETTING_ACC_INFO = "setting-acc-info";
    public static final String BOOK_BILINGUAL = "book-bilingual";
    /**
     * Of the values in this stretch, the yes, no, ok, done, cancel and close labels use main-,
     * while book-cancel below is a separate value from main-cancel.
     */
    public static final String SETTING_ARE_YOU_SURE_LOG_OUT = "setting-are-you-sure-log-out";
    public static final String SETTING_TERMS_CONDITIONS = "setting-terms-conditions";
    public static final String MAIN_NO = "main-no";
    public static final String MAIN_DONE = "main-done";
    public static final String MAIN_YES = "main-yes";
    public static final String MAIN_CANCEL = "main-cancel";
    public static final String MAIN_NO_INTERNET = "main-no-internet";
    /**
     * The title and subtitle values share the online-book-record-video- prefix.
     */
    public static final String ONLINE_BOOK_RECORD_VIDEO_TITLE = "online-book-record-video-title";
    public static final String ONLINE_BOOK_RECORD_VIDEO_SUBTITLE = "online-book-record-video-subtitle";
    public static final String MAIN_CLASS = "main-class";
    public static final String MAIN_REFRESH = "main-refresh";
    public static final String MAIN_RESET = "main-reset";
    public static final String MAIN_EDIT = "main-edit";
    public static final String MAIN_CLOSE = "main-close";
    public static final String BOOK_CANCEL = "book-cancel";
    public static final String MAIN_SUBMIT = "main-submit";
    public static final String MAIN_COUPON = "main-coupon";
    public static final String MAIN_OK = "main-ok";
    public static final String PERMISSIONS_NOT_GRANTED = "permissions-not-granted";
    /**
     * Every SETTING_PROFILE_ field here, including SETTING_PROFILE_STARTING_LEVEL and
     * SETTING_PROFILE_ELITE_CODE further down, has a value that begins with profile- and has no
     * setting prefix.
     */
    public static final String SETTING_PROFILE_PAGE_TITLE = "profile-page-title";
    public static final String SETTING_PROFILE_USERNAME = "profile-username";
    public static final String SETTING_PROFILE_LEVEL = "profile-level";
    public static final String SETTING_PROFILE_STATUS = "profile-status";
    public static final String SETTING_PROFILE_START_DATE = "profile-start-date";
    public static final String SETTING_PROFILE_CONTRACT_END_DATE = "profile-contract-end-date";
    public static final String SETTING_PROFILE_STATUS_ACTIVE = "profile-status-active";
    /**
     * The next, dismiss and no-more values use the home- prefix.
     */
    public static final String HOME_NEXT = "home-next";
    public static final String HOME_DISMISS = "home-dismiss";
    public static final String HOME_NO_MORE = "home-no-more";
    public static final String SETTING_APP_SETTING = "setting-app-setting";
    public static final String SETTING_SAVE = "setting-save";
    public static final String SETTING_PROFILE_STARTING_LEVEL = "profile-starting-level";

    public static final String MAIN_PLEASE_IN_ENGLISH = "main-please-in-english";

    /**
     * The PL values share book-pl-, and the OSC topic value adds osc after it.
     */
    public static final String BOOK_PL_SELECT_TOPIC = "book-pl-select-topic";
    public static final String BOOK_PL_CANCEL_TIP = "book-pl-cancel-tip";
    public static final String BOOK_PL_OSC_SELECT_STAGE_TOPIC = "book-pl-osc-select-stage-topic";
    public static final String BOOK_PL_TERMS_AND_CONDITIONS = "book-pl-terms-and-conditions";
    public static final String BOOK_PL_BOOK_TIP = "book-pl-book-tip";
    /**
     * Thirteen class-status- values run from here to CLASS_STATUS_STANDBY_AVAILABLE. Three of them
     * end in -available.
     */
    public static final String CLASS_STATUS_LOCKED_LATE = "class-status-locked-late";
    public static final String CLASS_STATUS_LOCKED_NO_SHOW = "class-status-locked-no-show";
    public static final String CLASS_STATUS_LOCKED = "class-status-locked";
    /**
     * The value writes checked-in with a hyphen, while BOOK_STATUS_CHECKEDIN below uses checkedin
     * as one word.
     */
    public static final String CLASS_STATUS_CHECKED_IN = "class-status-checked-in";
    public static final String CLASS_STATUS_RECOMMEND = "class-status-recommend";
    public static final String CLASS_STATUS_HAS_REMINDER = "class-status-has-reminder";
    public static final String CLASS_STATUS_BOOKED = "class-status-booked";
    public static final String CLASS_STATUS_STANDBY = "class-status-standby";
    public static final String CLASS_STATUS_WAITING = "class-status-waiting";
    public static final String CLASS_STATUS_BOOKED_NEED_PAY = "class-status-booked-need-pay";
    public static final String CLASS_STATUS_CHECK_IN_AVAILABLE = "class-status-check-in-available";
    public static final String CLASS_STATUS_WAITING_AVAILABLE = "class-status-waiting-available";
    public static final String CLASS_STATUS_STANDBY_AVAILABLE = "class-status-standby-available";
    /**
     * The video-lesson and bilingual-teacher values use book-pl-, while the teacher, time and
     * course values use book-online-.
     */
    public static final String BOOK_PL_VIDEO_LESSON = "book-pl-video-lesson";
    public static final String BOOK_ONLINE_TEACHER = "book-online-teacher";
    public static final String BOOK_PL_BILINGUAL_TEACHER = "book-pl-bilingual-teacher";
    public static final String BOOK_ONLINE_TIME = "book-online-time";
    public static final String BOOK_ONLINE_COURSE = "book-online-course";
    public static final String BOOK_PL_AND_GL_CLASSES = "book-pl-and-gl-classes";

    /**
     * The contacts search values pair with PERMISSION_CONTACTS_DENIED at the end of this group,
     * under the permission- prefix.
     */
    public static final String SETTING_CONTACTS = "setting-contacts";
    public static final String SETTING_LOCATION_NOT_ENABLED = "setting-location-not-enabled";
    public static final String PERMISSION_LOCATION_DENIED = "permission-location-denied";
    public static final String SETTING_CONTACTS_SEARCH_HINT = "setting-contacts-search-hint";
    public static final String SETTING_CONTACTS_SEARCH_NO_MATCH = "setting-contacts-search-no-match";
    public static final String PERMISSION_CONTACTS_DENIED = "permission-contacts-denied";

    /**
     * The friend-invitation values pair each hint with an invalid message: the friend name at
     * hint-friend-name and invalid-friend-name, and the phone at hint-phone-number and
     * invalid-phone-number.
     */
    public static final String BOOK_ENTER_FRIEND_INFO = "book-enter-friend-info";
    public static final String BOOK_HINT_FRIEND_NAME = "book-hint-friend-name";
    public static final String BOOK_INVALID_FRIEND_NAME = "book-invalid-friend-name";
    public static final String BOOK_HINT_PHONE_NUMBER = "book-hint-phone-number";
    public static final String BOOK_INVALID_PHONE_NUMBER = "book-invalid-phone-number";
    public static final String BOOK_QR_CODE = "book-qr-code";
    /**
     * The two QR tip values differ only in their trailing -1 and -2.
     */
    public static final String BOOK_QR_CODE_TIP_1 = "book-qr-code-tip-1";
    public static final String BOOK_QR_CODE_TIP_2 = "book-qr-code-tip-2";
    public static final String BOOK_INVALID_QR_CODE = "book-invalid-qr-code";
    public static final String BOOK_DELETE_FRIEND = "book-delete-friend";
    public static final String BOOK_INVITE_A_FRIEND = "book-invite-a-friend";
    public static final String BOOK_INVITED_FRIENDS_LIST_TITLE = "book-invited-friends-list-title";
    public static final String BOOK_INVITED_FRIENDS_LIST_SUBTITLE = "book-invited-friends-list-subtitle";
    public static final String BOOK_INVITED_FRIENDS_LIST_NAME = "book-invited-friends-list-name";
    public static final String BOOK_INVITED_FRIENDS_LIST_PHONE = "book-invited-friends-list-phone";
    public static final String BOOK_INVITE = "book-invite";
    public static final String BOOK_EDIT_FRIEND = "book-edit-friend";
    public static final String BOOK_CHECK_IN = "book-check-in";
    /**
     * Four book-status- values (booked, checkedin, waiting, standingby) are separate strings from
     * the class-status- set above.
     */
    public static final String BOOK_STATUS_BOOKED = "book-status-booked";
    public static final String BOOK_STATUS_CHECKEDIN= "book-status-checkedin";
    public static final String BOOK_STATUS_WAITING = "book-status-waiting";
    public static final String BOOK_STATUS_STANDINGBY = "book-status-standingby";
    public static final String BOOK_PL_EDIT_TOPIC = "book-pl-edit-topic";

    /**
     * These values cover center and zoom classes, the booking card and joining instructions. The
     * last one uses the booking- prefix instead of book-.
     */
    public static final String BOOK_CENTER_AND_ZOOM_CLASSES = "book-center-and-zoom-classes";
    public static final String BOOK_NON_HOME_CENTER = "book-non-home-center";
    public static final String BOOK_MY_BOOKING_CARD = "book-my-booking-card";
    public static final String BOOK_HOW_TO_JOIN = "book-how-to-join";
    public static final String BOOK_INSTALL_ZOOM_APP = "book-install-zoom-app";
    public static final String BOOKING_DIFFERENT_TIMEZONE_CENTERS_TIP = "booking-different-timezone-centers-tip";

    /**
     * The fee, cancel-confirmation, cut-off, description, location and time-error values sit under
     * book-.
     */
    public static final String BOOK_FEE_REQUIRED = "book-fee-required";
    public static final String BOOK_CANCEL_CONFIRMATION_ALERT_CONTENT = "book-cancel-confirmation-alert-content";
    public static final String BOOK_CUT_OFF_TIME = "book-cut-off-time";
    public static final String BOOK_CLASS_DESCRIPTION = "book-class-description";
    public static final String BOOK_LOCATION = "book-location";
    public static final String BOOK_TIME_ERROR = "book-time-error";
    public static final String BOOK_TODAYS_CLASSES = "book-todays-classes";
    public static final String BOOK_CHECKIN_SUCCEED_MSG = "book-checkin-succeed-msg";
    public static final String BOOK_GO_TO_CLASS = "book-go-to-class";

    /**
     * The timestart and timeend values join their words without a hyphen.
     */
    public static final String BOOK_TIMES = "book-times";
    public static final String BOOK_AVAILABLE = "book-available";
    public static final String BOOK_TIMESTART = "book-timestart";
    public static final String BOOK_TIMEEND = "book-timeend";
    public static final String BOOK_MINE = "book-mine";
    public static final String BOOK_PREPARATION = "book-preparation";
    public static final String BOOK_CATE = "book-cate";
    public static final String BOOK_SELECT_BILINGUAL_TEACHER = "book-select-bilingual-teacher";

    /**
     * The enter-topic hint, tip and label values share book-pl-enter-topic as a common start.
     */
    public static final String BOOK_PL_NO_TOPIC_MSG = "book-pl-no-topic-msg";
    public static final String BOOK_PL_OSC_STAGE = "book-pl-osc-stage";
    public static final String BOOK_PL_ENTER_TOPIC_HINT = "book-pl-enter-topic-hint";
    public static final String BOOK_PL_CANCEL_CONFIRMATION = "book-pl-cancel-confirmation";
    public static final String BOOK_PL_ENTER_TOPIC_TIP = "book-pl-enter-topic-tip";
    public static final String BOOK_PL_ENTER_TOPIC = "book-pl-enter-topic";

    /**
     * Every value in this group starts with book-filter-, apart from the bare book-filter itself.
     */
    public static final String BOOK_FILTER = "book-filter";
    public static final String BOOK_FILTER_SELECT_ALL = "book-filter-select-all";
    public static final String BOOK_FILTER_SET = "book-filter-set";
    public static final String BOOK_FILTER_SELECT_AT_LEAST_ONE_SCHOOL = "book-filter-select-at-least-one-school";
    public static final String BOOK_FILTER_TEACHER_RECENTLY_TAKEN = "book-filter-teacher-recently-taken";
    public static final String BOOK_FILTER_ENTER_TEACHER_NAME = "book-filter-enter-teacher-name";
    public static final String BOOK_FILTER_CHOOSE_TEACHER_PL = "book-filter-choose-teacher-pl";

    /**
     * The value has the profile- prefix and is a separate string from SETTING_ELITE_CODE at the
     * end of the class ("setting-elite-code").
     */
    public static final String SETTING_PROFILE_ELITE_CODE = "profile-elite-code";
    public static final String BOOK_CLASS_NOT_EXIST = "book-class-not-exist";
    public static final String BOOK_INVITE_FRIEND = "book-invite-friend";
    public static final String BOOK_DETAIL_SEAT = "book-detail-seat";
    public static final String BOOK_DETAIL_ROOM = "book-detail-room";
    /**
     * The wait and standby values each come as a -no and a -count pair.
     */
    public static final String BOOK_DETAIL_WAIT_NO = "book-detail-wait-no";
    public static final String BOOK_DETAIL_WAIT_COUNT = "book-detail-wait-count";
    public static final String BOOK_DETAIL_STANDBY_NO = "book-detail-standby-no";
    public static final String BOOK_DETAIL_STANDBY_COUNT = "book-detail-standby-count";
    /**
     * The three EC values share book-ec-detail-.
     */
    public static final String BOOK_EC_DETAIL_DESCRIPTION = "book-ec-detail-description";
    public static final String BOOK_EC_DETAIL_NOT_BOOKABLE = "book-ec-detail-not-bookable";
    public static final String BOOK_EC_DETAIL_SEAT = "book-ec-detail-seat";

    // new part of PL
    public static final String BOOK_PL_OSA_UNBOOKABLE_REASON_DETAIL_TITLE = "book-pl-osa-unbookable-reason-detail-title";
    /**
     * The title, content, base and link values under this comment all begin with
     * book-pl-osa-unbookable-reason.
     */
    public static final String BOOK_PL_OSA_UNBOOKABLE_REASON_DETAIL_CONTENT = "book-pl-osa-unbookable-reason-detail-content";
    public static final String BOOK_PL_OSA_UNBOOKABLE_REASON = "book-pl-osa-unbookable-reason";
    public static final String BOOK_PL_OSA_UNBOOKABLE_REASON_LINK = "book-pl-osa-unbookable-reason-link";
    public static final String BOOK_PL_TERMS_AND_CONDITIONS_TITLE = "book-pl-terms-and-conditions-title";


    public static final String BOOK_SAY_SOMETHING_GOOD = "book-say-something-good";
    /**
     * The two PDF values share book-pdf-.
     */
    public static final String BOOK_PDF_TRY_AGAIN = "book-pdf-try-again";
    public static final String BOOK_PDF_URL_UNSUPPORTED = "book-pdf-url-unsupported";
    /**
     * The photo permission rationale and denied values follow the same permission-*-rationale and
     * permission-*-denied pattern as the scan values below.
     */
    public static final String PERMISSION_PHOTO_RATIONALE = "permission-photo-rationale";
    public static final String PERMISSION_PHOTO_DENIED = "permission-photo-denied";

    public static final String SETTING_ONLINE_OC_PDF = "setting-online-oc-pdf";
    public static final String SETTING_ONLINE_OC_VIDEO = "setting-online-oc-video";
    public static final String PERMISSION_SCAN_RATIONALE = "permission-scan-rationale";
    public static final String PERMISSION_SCAN_DENIED = "permission-scan-denied";
    /**
     * The microphone permission has a rationale value but no matching -denied value in this class.
     */
    public static final String PERMISSION_MICROPHONE_RATIONALE = "permission-microphone-rationale";

    /**
     * This value is distinct from SETTING_PROFILE_ELITE_CODE, so code expecting
     * "profile-elite-code" will not get this constant's string.
     */
    public static final String SETTING_ELITE_CODE = "setting-elite-code";
}
