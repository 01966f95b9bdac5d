/*
 * Constants shared by the classroom code, with no behavior of their own: each value is read by
 * other classes as a key, request code, path piece, error name or query-string name.
 */
package com.ef.evc.classroom;

/**
 * Classroom Constants
 */
public class ClassroomConstants {

    public static final String FORCE_UPDATE_WEBCONTANIER = "force_update_webcontainer";

    public static final String WEB_RESOURCE_FOLDER_NAME = "/WebContent";
    public static final String WEB_RESOURCE_FILE_INDEX_PAGE = "index.html";
    /**
     * Query-string suffix for the web index page. It starts with '?' so it can go straight after
     * index.html. Its nine %s slots are filled by String.format in this order: token, accesskey,
     * bootstrap_url, resource_base, log_api_endpoint, force_layout, device_mode, jwt,
     * evc_sdk_version. brolog stays fixed at dbg.
     */
    public static final String WEB_RESOURCE_FILE_INDEX_PAGE_PARAM_TEMPLATE = "?token=%s&accesskey=%s&brolog=dbg&bootstrap_url=%s&resource_base=%s&log_api_endpoint=%s&force_layout=%s&device_mode=%s&jwt=%s&evc_sdk_version=%s";
    public static final String WHITEBOARD_RESOURCE_FOLDER_NAME = "/WhiteboardResource";
    public static final String WHITEBOARD_INDEX_HTML_PATH = "/index.html";
    public static final String INDEX_HTML_REQUIRE_JS_STRING = "/_shared/require.js/";
    public static final String INDEX_HTML_IFRAME_JS_STRING = "/_shared/evc15-fe-dop-iframe-comm/";

    /**
     * The request codes in this class (0x90, 0x91, 0x92 and 0x94) are all distinct, so a result or
     * permission callback can tell which request it answers; keep any new code distinct from them.
     */
    public static final int REQUEST_CHECK_PERMISSION_ALL = 0x92;

    public final static String NORMALIZED_SERVER_CODE_US = "us";
    public final static String NORMALIZED_SERVER_CODE_CN = "cn";
    public final static String CLASS_TYPE_PL = "PL";
    public final static String CLASS_TYPE_GL = "GL";
    public final static String SERVER_CODE_CN_PREFIX = "cn";

    public final static String CLASSROOM_URL_SCHEME = "efclassroom";

    public static final String CLASSROOM_URL_HOST_CLASSROOM = "classroom";
    public static final String CLASSROOM_SCHEME_PREFIX = CLASSROOM_URL_SCHEME + "://" + CLASSROOM_URL_HOST_CLASSROOM;
    public static final String TECHCHECK_SCHEME_PREFIX = CLASSROOM_URL_SCHEME + "://techcheck";
    public final static String QUERY_STRING_KEY_ACCESS_KEY = "accessKey";
    public final static String QUERY_STRING_KEY_TOKEN = "attendanceToken";
    public final static String QUERY_STRING_KEY_BOOTSTRP = "bootstrapUrl";
    public final static String QUERY_STRING_KEY_RESOURCE_PATH = "resourcePath";

    public final static String QUERY_STRING_KEY_LOGGING_URL = "loggingUrl";

    public final static String DOWNLOAD_WEB_FAILED = "Download_Web_Failed";
    public final static String UNZIP_DOWNLOADED_WEB_FAILED = "Unzip_Downloaded_Web_Failed";

    public final static String GET_WEB_VERSION_FAILED = "Get_Web_Version_Failed";

    public final static String DOWNLOAD_METERIAL_FAILED = "Download_Meterial_Failed";

    public final static String UNZIP_DOWNLOADED_METERIAL_FAILED = "Unzip_Downloaded_Meterial_Failed";

    public final static String USER_CLASS_JOIN = "action.classjoin";
    public final static long RETRY_TIMES = 3;
    /**
     * The product is computed in int arithmetic before widening to long: 1024*1024*500 =
     * 524288000, which fits in an int, but a larger factor could overflow before the widening.
     */
    public final static long MAX_STORAGE_SIZE = 1024*1024*500;
    public final static String BUGLY_TAG_CLASSROOM = "classroomInfo";

    public static final int REQUEST_CODE_ROTATE_ACTIVITY = 0x90;
    public static final int REQUEST_CODE_SETTING_PERMISSION = 0x91;
    public static final int REQUEST_CODE_SETTING_PERMISSION_TECH = 0x94;

    public final static String PARAM_serverCode = "serverCode";
    public final static String PARAM_memberId = "memberId";
    public final static String PARAM_classId = "classId";
    public final static String PARAM_academicLevel = "academicLevel";
    public final static String PARAM_classType = "classType";

}
