/*
 * Central store of application-wide constants: message and request codes, keys for saved values,
 * file paths, service path prefixes, action key strings, URL scheme parts and query strings. Most
 * are literals, which are inlined where used and do not load this class. BASE_PATH, LIBRARY_PATH,
 * the paths built on BASE_PATH, APP_VERSION and the two GET parameter strings are instead computed
 * once, the first time the class loads. They call EFECApplication, so its applicationContext and
 * getInstance() must be ready before any of these fields is first read.
 */
package com.ef.efec.myec.global;

import com.ef.efec.myec.application.EFECApplication;

public class Constants {

	public static final int PRODUCT_ID = 3;

	/**
	 * The integer message codes here (11111, 14011 and 13010 to 13013) are all distinct, so one
	 * Handler can switch on them without collisions.
	 */
	public static final int MSG_DISMISS_SUCCESS_DIALOG = 11111;

	public static final int SETTINGS_NOTIFICATION_HAS_READ = 14011;

	/**
	 * Key names for stored values; two keys with the same text would read and write the same
	 * entry.
	 */
	public static final String GETUI_PUSH_CLIENT_ID = "getui_push_client_id";
	public static final String LOGIN_LOGIN_DATA = "login_login_data";
	public static final String LOGIN_SYSTEM_MESSAGE_DATA = "login_system_message_data";

	// Save user set language culture code.
	public static final String USER_SET_LANGUAGE_CULTURE_CODE = "user_set_language_culture_code";

	// Save user set language type.
	public static final String USER_SET_LANGUAGE_TYPE = "user_set_language_type";

	// QR scan request code
	public final static int REQUEST_QR_SCAN = 1234;

	public static final String PLATFORM = "Android";

	/**
	 * Evaluated once at class load: with an external cache dir of /storage/x/cache this gives
	 * /storage/x/cache/ef/myec, and AVATAR_PATH gives /storage/x/cache/ef/myec/avatar.
	 */
	public static final String BASE_PATH = EFECApplication.applicationContext.getExternalCacheDir() + "/ef/myec";
	public static final String AVATAR_PATH = BASE_PATH + "/avatar";
	public static final String AVATAR_FILE_NAME = "avatar.jpg";

	/**
	 * Built directly on the external cache dir, not on BASE_PATH, so it sits beside ef/myec rather
	 * than inside it.
	 */
	public static final String LIBRARY_PATH = EFECApplication.applicationContext.getExternalCacheDir() + "/library";
	/**
	 * Relative paths with no leading slash, unlike the absolute cache paths above.
	 */
	public static final String DEFAULT_LANGUAGE_MAP = "settings/default_language_map.json";

	// ////////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////// SETTINGS /////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////////////

	public static final String SETTINGS_CONFIG_PATH = "settings/menu_config.json";
	public static final String SETTINGS_CONFIG_PATH_NO_LEGAL = "settings/menu_config_no_legal.json";
	public static final String SETTINGS_APPLICATIONSETTING = "applicationsetting";
	public static final String SETTINGS_NOTIFICATIONCENTER = "notificationcenter";
	public static final String SETTINGS_CONTACTUS = "contactus";
	public static final String SETTINGS_LEGAL = "legal";
	public static final String SETTINGS_ABOUT = "about";
	public static final String SETTINGS_LOGOUT = "logout";
	public static final String SETTINGS_ONLINE_OC_PDF = "onlineOcPDF";
	public static final String SETTINGS_ONLINE_OC_VIDEO = "onlineOcVideo";

	public static final String SWITCH_SMSOFFLINECLASSREMINDER = "smsOfflineClassReminder";
	public static final String SWITCH_SMSONLINECLASSREMINDER = "smsOnlineClassReminder";
	public static final String SWITCH_APPNOTIFICATION = "appNotification";

	public static final String RELOCATED_DOMAIN_NAME = "relocated_domain_name";

	/**
	 * Each prefix begins and ends with a slash, so appending an action key gives, for example,
	 * /services/api/ecmobile/service/apphome.
	 */
	public static final String API_PLATFORM_SVC_PATH = "/services/api/ecplatform/service/";
	public static final String API_SERVICE_PATH = "/services/api/ecmobile/service/";

	// this service path does not append api before ecPlatform
	public static final String EF_ROOT_SERVICE_PATH = "/services/";

	/* Action keys. */
	public static final String URL_ACTION_KEY_HOME_LOAD_APP_HOME = "apphome";
	public static final String URL_ACTION_KEY_HOME_LOAD_RECOMMENDED_CLASS_LIST = "recommendedclasslist";
	public static final String URL_ACTION_KEY_HOME_REGISTER_FOR_NOTIFICATION_PUSH = "registerfornotificationpush";
	public static final String URL_ACTION_KEY_LOAD_UPCOMING_LESSONS = "upcominglist";
	public static final String URL_ACTION_KEY_HOME_LOAD_CHECK_IN_LIST = "loadcheckinlist";
	/**
	 * Same text as the SETTINGS_ load and read notification keys, so both pairs name one action
	 * and cannot both be case labels of a single switch.
	 */
	public static final String URL_ACTION_KEY_HOME_LOAD_NOTIFICATION_MESSAGE = "pullnotification";
	public static final String URL_ACTION_KEY_HOME_READ_NOTIFICATION_MESSAGE = "readnotification";

	public static final String URL_ACTION_KEY_PUSH_LOAD_NOTIFICATION_DETAIL = "loadnotificationdetail";

	public static final String URL_ACTION_KEY_SAVE_NOTIFICATION_SWITCHER = "saveswitcher";
	public static final String URL_ACTION_KEY_LOAD_NOTIFICATION_PROFILE = "loadnotificationprofile";
	public static final String URL_ACTION_KEY_LOAD_SYSTEM_MESSAGE = "systemmessage";
	public static final String URL_ACTION_KEY_LOAD_ELITE_CARD = "elitecard";

	public static final String URL_ACTION_KEY_SETTINGS_LOAD_NOTIFICATION_MESSAGE = "pullnotification";
	public static final String URL_ACTION_KEY_SETTINGS_READ_NOTIFICATION_MESSAGE = "readnotification";
	public static final String URL_ACTION_KEY_SETTINGS_LOAD_MY_SETTINGS = "mysetting";
	/**
	 * Same text as SETTINGS_LOGOUT; likewise the legal and contactus keys below equal
	 * SETTINGS_LEGAL and SETTINGS_CONTACTUS.
	 */
	public static final String URL_ACTION_LOGOUT = "logout";

	public static final String URL_ACTION_KEY_SETTINGS_LEGAL = "legal";
	public static final String URL_ACTION_KEY_SETTINGS_CONTACT_US = "contactus";
	public static final String URL_ACTION_KEY_BOOKING_CLASS_LIST = "loadbookclasslist";
	public static final String URL_ACTION_KEY_BOOKING_CANCEL_CLASS = "cancelclass";
	public static final String URL_ACTION_KEY_BOOKING_CHECK_IN_CLASS = "checkinclass";
	public static final String URL_ACTION_KEY_BOOKING_BOOK_CLASS = "bookclass";
	public static final String URL_ACTION_KEY_BOOKING_WAIT_CLASS = "waitclass";
	public static final String URL_ACTION_KEY_BOOKING_TENTATIVELY_BOOK_CLASS = "tentativelybookclass";
	public static final String URL_ACTION_KEY_BOOKING_STANDBY_CLASS = "standbyclass";
	public static final String URL_ACTION_KEY_BOOKING_CLASS_DETAIL = "loadclassdetail";
	public static final String URL_ACTION_KEY_BOOKING_FILTER_SETTINGS = "loadbookfiltersettings";
	public static final String URL_ACTION_KEY_BOOKING_HISTORY_FILTER_SETTINGS = "loadhistoryfiltersettings";
	public static final String URL_ACTION_KEY_BOOKMARK_LIST = "loadbookmarks";
	/**
	 * Online variants add online to the key, as in loadclassdetail versus loadonlineclassdetail,
	 * and the two keys are not interchangeable.
	 */
	public static final String URL_ACTION_KEY_BOOKING_CLASS_LIST_ONLINE = "loadonlineclasslist";
	public static final String URL_ACTION_KEY_BOOKING_CLASS_DETAIL_ONLINE = "loadonlineclassdetail";
	public static final String URL_ACTION_KEY_BOOKING_FILTER_QUERY_TEACHER = "loadteacher";
	public static final String URL_ACTION_KEY_BOOKING_GET_PL_TOPICS = "loadpltopics";

	public static final String URL_ACTION_KEY_BOOKING_BOOK_CLASS_ONLINE = "bookonlineclass";
	public static final String URL_ACTION_KEY_BOOKING_CANCEL_CLASS_ONLINE = "cancelonlineclass";

	/**
	 * ACTION_BOOKMARK_ADD and ACTION_BOOKMARK_REMOVE hold these same strings, so either pair
	 * matches the same input.
	 */
	public static final String URL_ACTION_KEY_ADD_BOOKMARK = "addbookmark";
	public static final String URL_ACTION_KEY_REMOVE_BOOKMARK = "removebookmark";
	public static final String URL_ACTION_KEY_REMOVE_ALL_BOOKMARKS = "removeallbookmarks";

	public static final String URL_ACTION_KEY_BOOKING_ENTER_CLASS = "enterclass";
	public static final String URL_ACTION_KEY_BOOKING_ENTER_CLASS_DISABLED = "enterclassdisabled";
	public static final String URL_ACTION_KEY_SETTINGS_GET_AVATAR = "getavatar";
	public static final String URL_ACTION_KEY_SETTINGS_UPLOAD_AVATAR = "uploadavatar";
	public static final String URL_ACTION_KEY_BOOKING_VIEW_CLASS_TOKEN = "viewclasstoken";
	public static final String URL_ACTION_KEY_BOOKING_VIEW_OFFLINE_REVIEW_FILE = "viewofflinereviewfile";
	public static final String URL_ACTION_KEY_BOOKING_VIEW_OFFLINE_PREP_FILE = "viewofflineprepfile";
	public static final String URL_ACTION_KEY_BOOKING_VIEWONLINEPREPFILE = "viewonlineprepfile";
	/**
	 * Same text as URL_ACTION_KEY_BOOKING_VIEW_OFFLINE_PREP_FILE, so either name works in
	 * comparisons but not as two case labels of one switch.
	 */
	public static final String URL_ACTION_KEY_BOOKING_VIEWOFFLINEPREPFILE = "viewofflineprepfile";
	public static final String URL_ACTION_KEY_BOOKING_INVITE_FRIEND = "ecinvitefriend";
	public static final String URL_ACTION_KEY_BOOKING_EDIT_FRIEND = "eceditfriend";
	public static final String URL_ACTION_KEY_BOOKING_RESCHEDULE = "reschedule";
	public static final String URL_ACTION_KEY_BOOKING_LOAD_RESCHEDULING_INFO = "loadreschedulinginfo";
	public static final String URL_ACTION_KEY_BOOKING_LIST_CLASS_LIST = "mybookinglist";
	public static final String URL_ACTION_KEY_MY_PAGE_URL = "mypage";
	public static final String URL_ACTION_KEY_BOOKING_VIEW_PREVIEW_CLASS = "viewpreviewclass";
	public static final String URL_ACTION_KEY_BOOKING_LOAD_PREVIEW_FUNNEL = "loadpreviewfunnel";
	public static final String URL_ACTION_KEY_BOOKING_LOAD_RECOMMENDATION = "loadrecommendation";
	public static final String URL_ACTION_KEY_BOOKING_SET_ONLINE_CLASS_REMINDER = "setonlineclassreminder";
	public static final String URL_ACTION_KEY_BOOKING_CANCEL_ONLINE_CLASS_REMINDER = "cancelonlineclassreminder";
	public static final String URL_ACTION_KEY_BOOKING_EDIT_PL_TOPIC = "editpltopic";
	public static final String URL_ACTION_KEY_BOOKING_EDIT_CLASS_TIME = "editclasstime";
	public static final String URL_ACTION_KEY_BOOKING_DELETE_FRIEND = "ecdeletefriend";
	public static final String URL_ACTION_KEY_BLURB = "blurb";
	// ////////////////////////// Grab Seat ///////////////////////////////////////////////
	public static final String URL_ACTION_KEY_BOOKING_LOAD_SUSPENDED_SEATS = "loadsuspendedseats";
	public static final String URL_ACTION_KEY_BOOKING_GRAB_SEAT = "grabseat";

	// ////////////////////////// EXTERNAL INTERFACE ///////////////////////////////////////////////
	public final static String URL_ACTION_KEY_BOOKING_GO_TO_CLASSROOM = "gotoclassroom";

	public final static String URL_ACTION_KEY_BOOKING_INSTALL_ZOOM_APP = "installzoomapp";

	/**
	 * A relative path with its query string already attached and no leading slash; callers must
	 * supply the base and the separator.
	 */
	public static final String URL_THIRD_PART_EF_APK_DOWNLOAD = "oboe2/url?type=ClassroomApp&partner=Cool&ctr=en";

	public static final String LOGIN_RESPONSE_JSON_STRING = "login_response_json_string";
	public static final String LOGIN_USER_NAME = "login_user_name";
	public static final String LOGIN_REMOTE_IMAGE_DATA = "login_remote_image_data";
	public static final String LOGIN_CULTURE_MAP_DATA = "login_culture_map_data";
	public static final String LOGIN_RESOURCE_MAP_DATA = "login_resource_map_data";
	public static final String LOGIN_STUDENT_CONTEXT_DATA = "login_student_context_data";

	public static final String APP_VERSION_USER_LAST_CANCELED_TO_UPGRADE = "app_version_user_last_canceled_to_upgrade";

	/**
	 * Android package name of the Zoom meetings app.
	 */
	public static final String ZOOM_PACKAGE_NAME = "us.zoom.videomeetings";
	public static final String BRAND_XIAOMI = "xiaomi";

	public static final String ACTION_BOOKMARK_ADD = "addbookmark";
	public static final String ACTION_BOOKMARK_REMOVE = "removebookmark";

	/* QR CODE Related */

	public static final String QR_CODE_PATTERN_LOGIN = "qrlogin";
	public static final String QR_CODE_VALID_PREFIX_EFEC = "EFEC://";

	// Grab Seats Page
	public static final int MSG_GRAB_SEAT = 13012;
	/**
	 * The grab seat page uses the consecutive codes 13010 to 13013, apart from the other message
	 * codes.
	 */
	public static final int MSG_SUCCESS = 13011;
	public static final int MSG_FAILED = 13010;
	public static final int MSG_GRAB_SEAT_CANCEL = 13013;

	public static final String DOWNLOAD_APK_FILENAME = "myec.apk";
	public static final String DOWNLOAD_PDF_FILENAME = "prep.pdf";
	/**
	 * The APK dir ends in a slash, so the file name can be appended directly
	 * (…/app_download/myec.apk), while the PDF dir does not and needs a separator before prep.pdf.
	 */
	public static final String DOWNLOAD_APK_DIR = BASE_PATH + "/app_download/";
	public static final String DOWNLOAD_PDF_DIR = BASE_PATH + "/pdf";
	/**
	 * Read once at class load, so it keeps the version name returned then.
	 */
	public static final String APP_VERSION = EFECApplication.getInstance().getAppVersionName();

	/**
	 * The version is fixed at class load, and lng is always en here whatever language the user has
	 * set.
	 */
	public static final String URL_ACTION_KEY_SETTINGS_LEGAL_URL_GET_PARAMS = "?forapp=yes&appversion=" + EFECApplication.getInstance().getAppVersionName() + "&lng=en";
	/**
	 * Identical text to the legal page parameters, so both pages receive the same query.
	 */
	public static final String URL_ACTION_KEY_MY_PAGE_URL_GET_PARAMS = "?forapp=yes&appversion=" + EFECApplication.getInstance().getAppVersionName() + "&lng=en";

	/**
	 * Distinct from REQUEST_QR_SCAN (1234), so one activity result handler can tell the two
	 * results apart.
	 */
	public final static int REQUEST_ONLINECLASS_PL_CHOOSE_TOPIC = 1235;

	/* URI Scheme Related Keys Actions Parameters. */
	public static final String TRIGGERABLE_URL_SCHEME = "engage";
	public static final String TRIGGERABLE_URL_SCHEME_HOST = "launchapp";
	public static final String TRIGGERABLE_URL_SCHEME_ACTION_SHOW_SCHEDULE = "showSchedule";
	public static final String TRIGGERABLE_URL_SCHEME_ACTION_SHOW_CURRENT_CLASS = "showCurrentClass";
	public static final String TRIGGERABLE_URL_SCHEME_ACTION_SHOW_PAST_CLASS = "showPastClass";
	public static final String TRIGGERABLE_URL_SCHEME_ACTION_OPEN_BOOKED_ONLINE_CLASSES = "open_booked_online_classes";
	public static final String TRIGGERABLE_URL_SCHEME_ACTION_VIEW_RECOMMENDATION = "viewrecommendation";

	// ////////////////////////////////// For OCV ////////////////////////////////////////////////
	public final static String URL_ACTION_KEY_BOOKING_INFORMATION = "information";

	public static final String URL_ACTION_KEY_MAIN_REMIND_OVERALL = "remind";
	public static final String URL_ACTION_KEY_LOGIN_LOAD_RESOURCE_MAP_FILTER_BY_KEYS = "resourcemap";

	/* notification center icon types*/
	public final static String NOTIFICATION_CONTER_ICONTYPE_BOOKING = "booking";
	public final static String NOTIFICATION_CONTER_ICONTYPE_FEEDBACK = "feedback";
	public final static String NOTIFICATION_CONTER_ICONTYPE_GRABSEATS = "grab";
}
