/*
 * Integer error codes shared by domain errors and their handlers; most fall into seven five-digit
 * blocks by leading digit, with a few small codes and -1 outside them. As static final int
 * constants their values are inlined into compiled callers, so changing one requires recompiling
 * the code that uses it.
 */
package com.ef.engage.domainlayer.execution.errors;

public class ErrorConstants {
    /**
     * Codes 3000 to 3002 sit far below the five-digit blocks and must not be confused with the
     * 3000x block: 3001 differs from 30001.
     */
    public static final int ACCOUNT_BOUND_TO_ANOTHER_THIRD_PARTY = 3001;
    public static final int ACTIVE_COURSE_NOT_FOUND = 20010;
    public static final int APP_IS_TOO_OLD = 70001;
    public static final int APP_NEW_VERSION_AVAILABLE = 70002;
    public static final int CANCELLED_DOWNLOAD_CONTENT_BATCH = 30012;
    public static final int CHECK_LOGGEDIN_USER_EXCEPTION = 30007;
    public static final int CODE_ACCOUNT_PWD_NOT_MATCHED = 20013;
    /**
     * The 1000x block, 10001 to 10006, holds the network, token, server and remote codes.
     */
    public static final int CODE_NETWORK_ERROR = 10004;
    public static final int CODE_NO_NETWORK = 10001;
    public static final int CODE_REMOTE_ACCOUNT_FORBIDDEN = 10006;
    public static final int CODE_REMOTE_BAD_DATA = 10005;
    public static final int CODE_SERVER_ERROR = 10003;
    public static final int CODE_TOKEN_EXPIRED = 10002;
    /**
     * Shares 60004 with RETRY_SERVER_NETWORK_ERROR, so a switch cannot list both as case labels
     * and a code of 60004 cannot tell them apart.
     */
    public static final int COMMON_SERVER_NETWORK_ERROR = 60004;
    public static final int DOWNLOAD_FILES_INCOMPLETE = 30003;
    public static final int DOWNLOAD_LIST_EMPTY = 30008;
    public static final int DOWNLOAD_MANAGER_NOT_FOUND = 30002;
    /**
     * The 2000x block spans 20001 to 20022 with no gaps, covering course, content, progress,
     * enrollment and login codes.
     */
    public static final int FAILED_LOAD_WRITING_RECORD = 20022;
    public static final int FAILED_LOAD_WRITING_STATUS = 20021;
    public static final int FAILED_SYNC_PROGRESS_CRITICAL = 20020;
    public static final int FAILED_SYNC_PROGRESS_NONE_CRITICAL = 20019;
    public static final int FAILED_SYNC_PROGRESS_PARTIAL = 20018;
    public static final int FAILED_TO_DOWNLOAD_CONTENT_BATCH = 30009;
    public static final int FAILED_TO_GENERATE_COURSE_MODEL = 20001;
    public static final int FAILED_TO_GET_PROGRESS = 20006;
    public static final int FAILED_TO_INITIALISE_BLURBS = 20003;
    public static final int FAILED_TO_LOAD_ACTIVITIES = 20005;
    public static final int FAILED_TO_LOAD_BLURBS = 20008;
    public static final int FAILED_TO_LOAD_COURSE = 20004;
    public static final int FAILED_TO_LOAD_USER_CONTEXT = 20007;
    public static final int FAILED_TO_LOGIN = 20012;
    public static final int FAILED_TO_READ_LESSON_ITEM_CONTENT = 20002;
    public static final int FAILED_TO_SET_ENROLMENT = 20009;
    public static final int FAILED_TO_SUBMIT_ENROLMENT = 20014;
    public static final int FAILED_TO_SUBMIT_PROGRESS = 20015;
    public static final int FAILED_TO_SYNC_ENROLMENT = 20016;
    public static final int FAILED_TO_SYNC_PROGRESS = 20017;
    /**
     * The 3000x block runs from 30001 to 30013 and covers startup, download, language, user and
     * task codes.
     */
    public static final int INVALID_TASK_INITIALISATION = 30011;
    public static final int LANGUAGE_CHANGE_ERROR = 30004;
    /**
     * The 4000x block holds the three task and enrollment exception codes, 40001 to 40003.
     */
    public static final int LOAD_BLURBS_TASK_EXCEPTION = 40001;
    public static final int LOAD_COURSE_TASK_EXCEPTION = 40002;
    public static final int LOGIN_RECORD_NOT_EXISTED = 60010;
    public static final int MOBILE_BOUND_TO_ANOTHER_ACCOUNT = 3000;
    public static final int NEW_TOAST_ERROR = 60005;
    public static final int NOT_LOGIN = 30013;
    public static final int NO_EROLLMENT_EXCEPTION = 40003;
    public static final int PASSWORD_INVALID = 60006;
    /**
     * 2202 and 2203 are the only four-digit password codes; the other names containing PASSWORD
     * are in the 6000x block.
     */
    public static final int PASSWORD_NOT_MEET_REQUIREMENT = 2202;
    public static final int PASSWORD_TOKEN_INVALID = 2203;
    public static final int PASSWORD_TOO_SIMPLE = 60002;
    public static final int PHONE_LOGIN_ERROR = 60003;
    public static final int READ_MODULE_CONTENT_FAILED = 20011;
    public static final int RESET_PASSWORD_OLD_PASSWORD_INVALID = 60007;
    public static final int RESET_PASSWORD_PHONE_INVALID = 60008;
    public static final int RESET_PASSWORD_SECURITY_CODE_INVALID = 60009;
    /**
     * Same value as COMMON_SERVER_NETWORK_ERROR, so comparing a code against either constant
     * matches both.
     */
    public static final int RETRY_SERVER_NETWORK_ERROR = 60004;
    public static final int STARTUP_FLOW_FAILED = 30001;
    /**
     * The 5000x block holds the three study plan network codes, 50001 to 50003.
     */
    public static final int STUDY_PLAN_NO_NETWORK = 50001;
    public static final int STUDY_PLAN_NO_NETWORK_RETRY = 50002;
    public static final int STUDY_PLAN_NO_NETWORK_RETURN = 50003;
    public static final int TASK_EXECUTION_FAILED = 30010;
    /**
     * -1 lies outside every block.
     */
    public static final int UNKNOWNERROR = -1;
    public static final int USER_CONTEXT_NOT_SET = 30005;
    public static final int USER_NOT_INITIALISED = 30006;
    public static final int WECHAT_BOUND_TO_ANOTHER_ACCOUNT = 3002;
}
