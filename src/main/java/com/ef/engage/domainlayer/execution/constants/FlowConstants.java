/*
 * Maps each domain-layer flow to a fixed negative integer id, kept twice: as an enum constant
 * holding the id and as a plain int in the nested Constants class. The int copies exist because
 * Java switch case labels must be compile-time constants, and the enum's stored id is not one.
 * getFlow turns a raw int back into the enum constant by switching on those ints, and getFlowId
 * goes the other way. isNotificationEventTag takes the same raw int and answers true for a fixed
 * subset of sixteen flows. Adding a flow takes three matching edits: an enum constant, a Constants
 * int with the same value, and a case in getFlow.
 */
package com.ef.engage.domainlayer.execution.constants;

/**
 * All flowIds used by domain layer are grouped here
 */
public enum FlowConstants {

    /**
     * Fallback constant returned by getFlow for any id it has no case for; its own id, -1, also
     * reaches it only through the default branch, since no case lists -1.
     */
    UNKNOWN_ID(-1),
    /**
     * Declaration order does not follow numeric order (for example -150 comes before -110), and
     * getFlow matches by value rather than position, so reordering these constants does not change
     * lookups; it only changes ordinal() and the order of values().
     */
    PERSIST_PROGRESS(-100),
    SUBMIT_PROGRESS(-150),
    SYNC_PROGRESS(-110),
    PERSIST_ENROLMENT(-140),
    SYNC_ENROLMENT(-120),
    UPDATE_MODEL_FROM_GRADUATION(-200),
    SUBMIT_ENROLMENT(-130),
    CHANGE_LANGUAGE(-300),
    CHANGE_LEVEL(-710),
    LOGIN(-400),
    APP_INIT(-500),
    STARTUP(-600),
    LOAD_COURSE(-700),
    LOAD_STUDY_ITEMS(-800),
    LOAD_APPLICATION_BLURBS(-900),
    MODULE_DOWNLOAD(-720),
    UNIT_DOWNLOAD(-730),
    UPDATE_USER_CONTEXT(-790),
    SEND_USER_FEEDBACK(-1000),
    SYNC_CLASSROOMS(-1200),
    PERSIST_WRITING_RECORD(-1300),
    WRITING_STATUS(-1400),
    SUBMIT_STUDY_PLAN(-1500),
    STUDY_PLAN_INFO(-1600),
    STUDY_PLAN_PROGRESS(-1800),
    /**
     * This id, -3640, falls among the -36xx ids even though it is declared among the study plan
     * flows; getFlow still finds it through its own case.
     */
    STUDY_PLAN_DETAILED_PROGRESS_PHOENIX(-3640),
    STUDY_PLAN_OVERALL(-1700),
    SWITCH_STUDY_GROUP(-1900),
    DAILY_CHECK_IN(-2000),
    STUDY_PLAN_RANKING(-2100),
    WEEKLY_RESET(-2200),
    SET_WEEKLY_RESET_TARGET_LESSON(-2300),
    LIKE_BUDDY(-2400),
    GET_PROVERB(-2500),
    UPLOAD_STUDY_PLAN_SHARE(-2600),
    GET_ALL_BADGES_INFO(-2700),

    STUDY_PLAN_CHECK_IN_INFO(-2800),

    SYNC_USER_PORTRAIT(-2900),
    GET_PASSED_UNIT_ACHIEVEMENT(-3000),
    UMBRACO_BY_KEY(-3100),
    MONTHLY_REPORT(-3200),

    OPEN_MONTHLY_REPORT(-3300),

    GET_GOAL_LEVEL_INFO_AND_PROVERB(-3400),

    SWITCH_GETUI_CLIENT_TOKEN(-3500),

    CONFIRM_LEGAL_DISCLAIMER(-3600),

    /**
     * SET_COMMON_TAG (-3620) is declared before GET_COMMON_TAG (-3610); each maps back through its
     * own case in getFlow, so this order has no effect on lookups.
     */
    SET_COMMON_TAG(-3620),

    GET_COMMON_TAG(-3610),


    CLIENT_LOG_TAG(-3630),

    CHANGE_ENROLLMENT_LOGIN(-3650),

    CHANGE_ENROLLMENT_LEVEL(-3660),

    CHANGE_ENROLLMENT_LOAD_LEVEL(-3670),

    UPDATE_MEMBER_SETTING(-3680),

    GET_SCHOLAR_BADGE_PROGRESS(-3690),

    LEVEL_ZERO_HOME_PAGE(-3700),
    LEVEL_ZERO_SET_GOAL(-3710),

    BADGES_SHARE(-3720),

    LEVEL_ZERO_SET_EVALUATION(-3730),
    LEVEL_ZERO_COMPLETE(-3740),
    LEVEL_ZERO_SYNC_CENTER_CLASS(-3750),
    LEVEL_ZERO_UPDATE_EVALUATION(-3760),

    GET_MIN_APP_VERSION(-3770),

    GET_RESET_PASSWORD(-3780),
    UPDATE_ON_BOARDING_STATUS(-3790),

    SEND_CODE_FLOW(-3810),
    SIGN_IN_FLOW(-3800),
    BIND_PHONE_FLOW(-3820),
    CHECK_PASSWORD_TOKEN_FLOW(-3830),
    ENROLL_STAGE_FLOW(-3840),
    FETCH_QUESTIONNAIRE_FLOW( -3850),
    GENERATE_PASSWORD_TOKEN_FLOW( -3860),
    GET_THIRD_PARTY_LOGIN_INFO_FLOW(-3870),
    LOAD_HIMA_STATUS_FLOW(-3880),
    /**
     * In Constants the matching int is named REST_HIMA_STATUS_FLOW, not RESET_HIMA_STATUS_FLOW;
     * the two are linked only by the shared value -3940 and the case in getFlow.
     */
    RESET_HIMA_STATUS_FLOW(-3940),
    LOAD_TEST_RESULT_FLOW(-3890),
    SAVE_QUESTIONNAIRE_FLOW(-3900),
    /**
     * Same naming split as above: the Constants name is REST_QUESTIONNAIRE_STATUS_FLOW, and the
     * shared value -3950 is what ties them together.
     */
    RESET_QUESTIONNAIRE_STATUS_FLOW(-3950),
    SET_PASSWORD_FLOW(-3910),
    UNBIND_PHONE_FLOW(-3920),
    VERFIFY_PASSWORD_FLOW(-3930),

    /**
     * Every id in this list is negative, running from -1 down to -3960, and each is distinct from
     * the others in the list.
     */
    EXCHANGE_THIRD_PARTY_TOKEN_FLOW(-3960);






    /**
     * The shown code assigns this id only in the constructor, so each constant keeps the value
     * given in its declaration.
     */
    private int mFlowId;

    /**
     * Holds each flow id as a compile-time constant so it can serve as a case label in getFlow and
     * isNotificationEventTag and in caller switches. Each value must equal the id passed to the
     * matching enum constant. The values must also stay distinct, because a repeated label in one
     * switch does not compile.
     */
    public static class Constants {

        /**
         * Not used as a case in getFlow; the value -1 goes to the default branch, which returns
         * the UNKNOWN_ID constant anyway.
         */
        public static final int UNKNOWN_ID = -1;

        public static final int PERSIST_PROGRESS = -100;

        public static final int SYNC_PROGRESS = -110;

        public static final int SYNC_ENROLMENT = -120;

        public static final int SUBMIT_ENROLMENT = -130;

        public static final int PERSIST_ENROLMENT = -140;

        public static final int SUBMIT_PROGRESS = -150;

        public static final int UPDATE_MODEL_FROM_GRADUATION = -200;

        public static final int CHANGE_LANGUAGE = -300;

        public static final int LOGIN = -400;

        public static final int APP_INIT = -500;

        public static final int STARTUP = -600;

        public static final int LOAD_COURSE = -700;

        public static final int CHANGE_LEVEL = -710;

        public static final int MODULE_DOWNLOAD = -720;

        public static final int UNIT_DOWNLOAD = -730;

        public static final int UPDATE_USER_CONTEXT = -790;

        public static final int LOAD_STUDY_ITEMS = -800;

        public static final int LOAD_APPLICATION_BLURBS = -900;

        public static final int SEND_USER_FEEDBACK = -1000;

        public static final int SYNC_CLASSROOMS = -1200;

        public static final int PERSIST_WRITING_RECORD = -1300;

        public static final int WRITING_STATUS = -1400;

        public static final int SUBMIT_STUDY_PLAN = -1500;

        public static final int STUDY_PLAN_INFO = -1600;

        public static final int STUDY_PLAN_OVERALL = -1700;

        public static final int STUDY_PLAN_PROGRESS = -1800;

        public static final int SWITCH_STUDY_GROUP = -1900;

        public static final int DAILY_CHECK_IN = -2000;

        public static final int STUDY_PLAN_RANKING = -2100;

        public static final int WEEKLY_RESET = -2200;

        public static final int SET_WEEKLY_RESET_TARGET_LESSON = -2300;

        public static final int LIKE_BUDDY = -2400;

        public static final int GET_PROVERB = -2500;

        public static final int UPLOAD_STUDY_PLAN_SHARE = -2600;

        public static final int GET_ALL_BADGES_INFO = -2700;

        public static final int STUDY_PLAN_CHECK_IN_INFO = -2800;

        public static final int SYNC_USER_PORTRAIT = -2900;

        public static final int GET_PASSED_UNIT_ACHIEVEMENT = -3000;

        public static final int UMBRACO_BY_KEY = -3100;

        public static final int MONTHLY_REPORT = -3200;

        public static final int OPEN_MONTHLY_REPORT = -3300;

        public static final int GET_GOAL_LEVEL_INFO_AND_PROVERB = -3400;

        /**
         * Unlike the neighbouring lines this has no spaces around "=", which makes no difference
         * to the value.
         */
        public static final int SWITCH_GETUI_CLIENT_TOKEN=-3500;

        public static final int CONFIRM_LEGAL_DISCLAIMER = -3600;

        public static final int SET_COMMON_TAG = -3620;

        public static final int GET_COMMON_TAG = -3610;

        public static final int CLIENT_LOG_TAG = -3630;

        public static final int STUDY_PLAN_DETAILED_PROGRESS_PHOENIX = -3640;

        public static final int CHANGE_ENROLLMENT_LOGIN = -3650;

        public static final int CHANGE_ENROLLMENT_LEVEL = -3660;

        public static final int CHANGE_ENROLLMENT_LOAD_LEVEL = -3670;

        public static final int UPDATE_MEMBER_SETTING = -3680;

        public static final int GET_SCHOLAR_BADGE_PROGRESS = -3690;

        public static final int LEVEL_ZERO_HOME_PAGE = -3700;
        public static final int LEVEL_ZERO_SET_GOAL = -3710;

        public static final int BADGES_SHARE = -3720;

        public static final int LEVEL_ZERO_SET_EVALUATION = -3730;
        public static final int LEVEL_ZERO_COMPLETE = -3740;
        public static final int LEVEL_ZERO_SYNC_CENTER_CLASS = -3750;
        public static final int LEVEL_ZERO_UPDATE_EVALUATION = -3760;

        public static final int GET_MIN_APP_VERSION = -3770;

        public static final int GET_RESET_PASSWORD = -3780;

        public static final int UPDATE_ON_BOARDING_STATUS = -3790;

        /**
         * As in the enum, SEND_CODE_FLOW (-3810) is listed before SIGN_IN_FLOW (-3800); in getFlow
         * the two cases appear in the reverse order, which does not matter because case order does
         * not affect matching.
         */
        public static final int SEND_CODE_FLOW = -3810;
        public static final int SIGN_IN_FLOW = -3800;
        public static final int BIND_PHONE_FLOW = -3820;
        public static final int CHECK_PASSWORD_TOKEN_FLOW = -3830;
        public static final int ENROLL_STAGE_FLOW=-3840;
        public static final int FETCH_QUESTIONNAIRE_FLOW = -3850;
        public static final int GENERATE_PASSWORD_TOKEN_FLOW=-3860;
        public static final int GET_THIRD_PARTY_LOGIN_INFO_FLOW=-3870;
        public static final int LOAD_HIMA_STATUS_FLOW=-3880;
        public static final int LOAD_TEST_RESULT_FLOW=-3890;
        public static final int SAVE_QUESTIONNAIRE_FLOW=-3900;
        public static final int SET_PASSWORD_FLOW=-3910;
        public static final int UNBIND_PHONE_FLOW=-3920;
        public static final int VERFIFY_PASSWORD_FLOW=-3930;
        /**
         * This name differs from the enum constant RESET_HIMA_STATUS_FLOW; getFlow maps this value
         * to that constant.
         */
        public static final int REST_HIMA_STATUS_FLOW=-3940;
        /**
         * Maps in getFlow to RESET_QUESTIONNAIRE_STATUS_FLOW; only the number -3950 is shared.
         */
        public static final int REST_QUESTIONNAIRE_STATUS_FLOW=-3950;

        public static final int EXCHANGE_THIRD_PARTY_TOKEN_FLOW=-3960;

    }

    /**
     * Enum constructors are implicitly private, so ids can only come from the constant
     * declarations above.
     */
    FlowConstants(int flowId){
        this.mFlowId =flowId;
    }

    /**
     * Linear reverse lookup from raw id to enum constant. Example: getFlow(-3940) returns
     * RESET_HIMA_STATUS_FLOW, whose getFlowId() gives -3940 again, while getFlow(-5) returns
     * UNKNOWN_ID, whose id is -1. An enum constant whose id has no case here also comes back as
     * UNKNOWN_ID.
     */
    public static FlowConstants getFlow(int flowId) {
        // Case labels refer to Constants and not to the enum, because an enum's stored int cannot
        // be a case label.
        switch (flowId) {
            case Constants.PERSIST_PROGRESS : return PERSIST_PROGRESS;

            case Constants.SYNC_PROGRESS : return SYNC_PROGRESS;

            case Constants.SYNC_ENROLMENT : return SYNC_ENROLMENT;

            case Constants.SUBMIT_ENROLMENT : return SUBMIT_ENROLMENT;

            case Constants.PERSIST_ENROLMENT : return PERSIST_ENROLMENT;

            case Constants.SUBMIT_PROGRESS : return SUBMIT_PROGRESS;

            case Constants.UPDATE_MODEL_FROM_GRADUATION : return UPDATE_MODEL_FROM_GRADUATION;

            case Constants.CHANGE_LANGUAGE : return CHANGE_LANGUAGE;

            case Constants.LOGIN : return LOGIN;

            case Constants.APP_INIT : return APP_INIT;

            case Constants.STARTUP : return STARTUP;

            case Constants.LOAD_COURSE : return LOAD_COURSE;

            case Constants.CHANGE_LEVEL : return CHANGE_LEVEL;

            case Constants.MODULE_DOWNLOAD : return MODULE_DOWNLOAD;

            case Constants.UNIT_DOWNLOAD : return UNIT_DOWNLOAD;

            case Constants.UPDATE_USER_CONTEXT : return UPDATE_USER_CONTEXT;

            case Constants.LOAD_STUDY_ITEMS : return LOAD_STUDY_ITEMS;

            case Constants.LOAD_APPLICATION_BLURBS : return LOAD_APPLICATION_BLURBS;

            case Constants.SEND_USER_FEEDBACK : return SEND_USER_FEEDBACK;

            case Constants.SYNC_CLASSROOMS : return SYNC_CLASSROOMS;

            case Constants.PERSIST_WRITING_RECORD : return PERSIST_WRITING_RECORD;

            case Constants.WRITING_STATUS : return WRITING_STATUS;

            case Constants.SUBMIT_STUDY_PLAN : return SUBMIT_STUDY_PLAN;

            case Constants.STUDY_PLAN_INFO : return STUDY_PLAN_INFO;

            case Constants.STUDY_PLAN_OVERALL : return STUDY_PLAN_OVERALL;

            case Constants.STUDY_PLAN_PROGRESS : return STUDY_PLAN_PROGRESS;

            case Constants.SWITCH_STUDY_GROUP : return SWITCH_STUDY_GROUP;

            case Constants.DAILY_CHECK_IN : return DAILY_CHECK_IN;

            case Constants.STUDY_PLAN_RANKING : return STUDY_PLAN_RANKING;

            case Constants.WEEKLY_RESET : return WEEKLY_RESET;

            case Constants.SET_WEEKLY_RESET_TARGET_LESSON : return SET_WEEKLY_RESET_TARGET_LESSON;

            case Constants.LIKE_BUDDY : return LIKE_BUDDY;

            case Constants.GET_PROVERB : return GET_PROVERB;

            case Constants.UPLOAD_STUDY_PLAN_SHARE : return UPLOAD_STUDY_PLAN_SHARE;

            case Constants.GET_ALL_BADGES_INFO : return GET_ALL_BADGES_INFO;

            case Constants.STUDY_PLAN_CHECK_IN_INFO : return STUDY_PLAN_CHECK_IN_INFO;

            case Constants.SYNC_USER_PORTRAIT : return SYNC_USER_PORTRAIT;

            case Constants.GET_PASSED_UNIT_ACHIEVEMENT : return GET_PASSED_UNIT_ACHIEVEMENT;

            case Constants.UMBRACO_BY_KEY : return UMBRACO_BY_KEY;

            case Constants.MONTHLY_REPORT : return MONTHLY_REPORT;

            case Constants.OPEN_MONTHLY_REPORT : return OPEN_MONTHLY_REPORT;

            case Constants.GET_GOAL_LEVEL_INFO_AND_PROVERB : return GET_GOAL_LEVEL_INFO_AND_PROVERB;

            case Constants.SWITCH_GETUI_CLIENT_TOKEN : return SWITCH_GETUI_CLIENT_TOKEN;

            case Constants.CONFIRM_LEGAL_DISCLAIMER : return CONFIRM_LEGAL_DISCLAIMER;

            case Constants.SET_COMMON_TAG : return SET_COMMON_TAG;

            case Constants.GET_COMMON_TAG : return GET_COMMON_TAG;

            case Constants.CLIENT_LOG_TAG : return CLIENT_LOG_TAG;

            case Constants.STUDY_PLAN_DETAILED_PROGRESS_PHOENIX : return STUDY_PLAN_DETAILED_PROGRESS_PHOENIX;

            case Constants.CHANGE_ENROLLMENT_LOGIN : return CHANGE_ENROLLMENT_LOGIN;
            // The enum constant CHANGE_ENROLLMENT_LOGIN is matched on the line above, but
            // isNotificationEventTag does not include it, whereas CHANGE_ENROLLMENT_LEVEL here and
            // CHANGE_ENROLLMENT_LOAD_LEVEL below are included there.
            case Constants.CHANGE_ENROLLMENT_LEVEL : return CHANGE_ENROLLMENT_LEVEL;

            case Constants.CHANGE_ENROLLMENT_LOAD_LEVEL : return CHANGE_ENROLLMENT_LOAD_LEVEL;

            case Constants.UPDATE_MEMBER_SETTING : return UPDATE_MEMBER_SETTING;

            case Constants.GET_SCHOLAR_BADGE_PROGRESS : return GET_SCHOLAR_BADGE_PROGRESS;

            case Constants.LEVEL_ZERO_HOME_PAGE : return LEVEL_ZERO_HOME_PAGE;

            case Constants.LEVEL_ZERO_SET_GOAL : return LEVEL_ZERO_SET_GOAL;

            case Constants.BADGES_SHARE : return BADGES_SHARE;

            case Constants.LEVEL_ZERO_SET_EVALUATION : return LEVEL_ZERO_SET_EVALUATION;
            case Constants.LEVEL_ZERO_COMPLETE : return LEVEL_ZERO_COMPLETE;
            case Constants.LEVEL_ZERO_SYNC_CENTER_CLASS : return LEVEL_ZERO_SYNC_CENTER_CLASS;
            case Constants.LEVEL_ZERO_UPDATE_EVALUATION : return LEVEL_ZERO_UPDATE_EVALUATION;

            case Constants.GET_MIN_APP_VERSION : return GET_MIN_APP_VERSION;

            case Constants.GET_RESET_PASSWORD : return  GET_RESET_PASSWORD;

            case Constants.UPDATE_ON_BOARDING_STATUS : return  UPDATE_ON_BOARDING_STATUS;
            case Constants.SIGN_IN_FLOW : return  SIGN_IN_FLOW;
            case Constants.SEND_CODE_FLOW : return  SEND_CODE_FLOW;
            case Constants.BIND_PHONE_FLOW : return  BIND_PHONE_FLOW;
            case Constants.CHECK_PASSWORD_TOKEN_FLOW : return  CHECK_PASSWORD_TOKEN_FLOW;
            case Constants.ENROLL_STAGE_FLOW : return  ENROLL_STAGE_FLOW;
            case Constants.FETCH_QUESTIONNAIRE_FLOW : return  FETCH_QUESTIONNAIRE_FLOW;
            case Constants.GENERATE_PASSWORD_TOKEN_FLOW : return  GENERATE_PASSWORD_TOKEN_FLOW;
            case Constants.GET_THIRD_PARTY_LOGIN_INFO_FLOW : return  GET_THIRD_PARTY_LOGIN_INFO_FLOW;
            case Constants.LOAD_HIMA_STATUS_FLOW : return  LOAD_HIMA_STATUS_FLOW;
            // Crosses the naming gap: the Constants name REST_HIMA_STATUS_FLOW returns the enum
            // RESET_HIMA_STATUS_FLOW.
            case Constants.REST_HIMA_STATUS_FLOW : return  RESET_HIMA_STATUS_FLOW;
            case Constants.LOAD_TEST_RESULT_FLOW : return  LOAD_TEST_RESULT_FLOW;
            case Constants.SAVE_QUESTIONNAIRE_FLOW : return  SAVE_QUESTIONNAIRE_FLOW;
            // The same crossing for the questionnaire reset flow, REST_ in Constants to RESET_ in
            // the enum.
            case Constants.REST_QUESTIONNAIRE_STATUS_FLOW : return  RESET_QUESTIONNAIRE_STATUS_FLOW;
            case Constants.SET_PASSWORD_FLOW : return  SET_PASSWORD_FLOW;
            case Constants.UNBIND_PHONE_FLOW : return  UNBIND_PHONE_FLOW;
            case Constants.VERFIFY_PASSWORD_FLOW : return  VERFIFY_PASSWORD_FLOW;
            case Constants.EXCHANGE_THIRD_PARTY_TOKEN_FLOW : return  EXCHANGE_THIRD_PARTY_TOKEN_FLOW;


            // Catches every id without a case, including -1, positive numbers and zero, so getFlow
            // does not return null for the shown ids.
            default: return UNKNOWN_ID;

        }
    }

    /**
     * Inverse of getFlow for each constant that has a case. The raw int it returns is what
     * isNotificationEventTag expects.
     */
    public int getFlowId() {
        return mFlowId;
    }

    /**
     * Tells whether a tag is to be sent as a notification event.
     **/
    public static boolean isNotificationEventTag(int tag) {
        // Takes a raw int rather than an enum constant, so a caller holding a FlowConstants passes
        // getFlowId(). Example: -710 (CHANGE_LEVEL) gives true, while -110 (SYNC_PROGRESS) and
        // -400 (LOGIN) give false.
        switch(tag) {
            case Constants.PERSIST_PROGRESS:
            case Constants.SUBMIT_PROGRESS:
            case Constants.PERSIST_ENROLMENT:
            case Constants.SUBMIT_ENROLMENT:
            case Constants.UPDATE_MODEL_FROM_GRADUATION:
            case Constants.CHANGE_LANGUAGE:
            case Constants.APP_INIT:
            case Constants.STARTUP:
            case Constants.LOAD_COURSE:
            case Constants.CHANGE_LEVEL:
            case Constants.CHANGE_ENROLLMENT_LEVEL:
            case Constants.CHANGE_ENROLLMENT_LOAD_LEVEL:
            case Constants.MODULE_DOWNLOAD:
            case Constants.UNIT_DOWNLOAD:
            case Constants.LOAD_STUDY_ITEMS:
            // All sixteen labels above fall through to this single return true. A new flow is
            // counted as a notification event only if its Constants value is added to this group.
            case Constants.LOAD_APPLICATION_BLURBS:return true;

            // Any id outside the group gives false, including unknown ids such as -1.
            default: return false;


        }
    }

}
