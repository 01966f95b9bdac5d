/*
 * Maps integer task ids to named task constants and back. Each enum constant stores its id,
 * getTaskId returns it, and getTask turns an int into the matching constant through a switch,
 * falling back to UNKNOWN_ID for any value it does not list. The switch cannot use the enum's own
 * ids as case labels, because those are reached through a method call at run time. The nested
 * Constants class therefore repeats every id as a static final int literal, which the compiler
 * accepts as a case label. The enum list, the Constants fields and the switch cases hold the same
 * set of ids and have to be changed together.
 */
package com.ef.engage.domainlayer.execution.constants;

/**
 * Every id is negative, from -1 down to -100300. The main group runs from -100 to -1700 in steps
 * of ten or more, and the login group starts at -100010, so a new id can be slotted into a gap.
 * Declaration order does not follow id order, so ordinal(), compareTo and iteration over values()
 * give a different sequence than sorting by getTaskId.
 */
public enum TaskConstants {
	/**
	 * Sentinel that getTask returns when no case matches. It is an ordinary constant, so code that
	 * receives it can still call getTaskId and get -1.
	 */
	UNKNOWN_ID(-1),
	AUTHENTICATE_USER_TASK(-100),
	CHANGE_LANGUAGE_TASK(-150),
	CHECK_LOGGED_IN_USER_TASK(-110),
	DOWNLOAD_CONTENT_TASK(-140),
	INIT_STATIC_BLURB_TASK(-120),
	LOAD_ACTIVITIES_TASK(-200),
	LOAD_LEVEL_TASK(-130),
	LOAD_PROGRESS_TASK(-300),
	LOAD_USER_CONTEXT_TASK(-710),
	PERSIST_ENROLLMENT_TASK(-400),
	PERSIST_PROGRESS_TASK(-500),
	PRIORITIZE_CONTENT_TASK(-600),
	SEND_USER_FEEDBACK_TASK(-700),
	SYNC_ENROLLMENT_TASK(-800),
	SYNC_PROGRESS_TASK(-900),
	SUBMIT_PROGRESS_TASK(-950),
	UPDATE_USER_CONTEXT_TASK(-720),
	INIT_CLASSROOMS_TASK(-910),
	SYNC_CLASSROOMS_TASK(-920),
	SET_SUPPORT_LANGUAGES(-160),
	PERSIST_WRITING_RECORD_TASK(-930),
	WRITING_STATUS_TASK(-940),
	SUBMIT_ENROLL_TASK(-960),
	STUDY_PLAN_INFO_TASK(-970),

	// study plan related
	STUDY_PLAN_OVERALL_TASK(-980),
	STUDY_PLAN_PROGRESS_TASK(-1000),
	/**
	 * Listed under the study plan heading although its id, -1240, lies well outside the -970 to
	 * -1110 range used by the rest of that group. Only the numbers matter to lookup; the headings
	 * carry no meaning for the code.
	 */
	STUDY_PLAN_DETAILED_PROGRESS_PHOENIX_TASK(-1240),
	SUBMIT_STUDY_PLAN_TASK(-990),
	SWITCH_STUDY_GROUP_TASK(-1010),
	DAILY_CHECK_IN_TASK(-1020),
	STUDY_PLAN_RANKING_TASK(-1030),
	WEEKLY_RESET_TASK(-1040),
	LIKE_BUDDY_TASK(-1060),
	GET_PROVERB_TASK(-1070),
	UPLOAD_STUDY_PLAN_SHARE_TASK(-1080),
	GET_ALL_BADGES_INFO_TASK(-1090),
	GET_USER_ACHIEVEMENT_INFO_TASK(-1100),
	/**
	 * Declared after the -1100 constant although its id is -1050, one of several places where the
	 * listing is not sorted by id. getTask matches by value, so position in the list has no effect
	 * on lookup.
	 */
	SET_WEEKLY_RESET_TARGET_LESSON_TASK(-1050),
	STUDY_PLAN_CHECK_IN_INFO_TASK(-1110),

	//user info related
	UPLOAD_USER_PORTRAIT(-1120),
	GET_PASSED_UNIT_ACHIEVEMENT(-1130),
	UMBRACO_BY_KEY_TASK(-1140),

	//Monthly report
	MONTHLY_REPORT_TASK(-1150),
	OPEN_MONTHLY_REPORT_TASK(-1160),
	SWITCH_GETUI_CLIENT_TOKEN_TASK(-1170),
	GET_LEGAL_DISCLAIMER_TASK(-1180),
	CONFIRM_LEGAL_DISCLAIMER_TASK(-1190),

	// common tags
	SET_COMMON_TAG_TASK(-1210),
	GET_COMMON_TAG_TASK(-1200),
	CLIENT_LOG(-1230),
	SET_ENROLLMENT_TASK(-1250),
	UPDARE_MEMBER_SETTING_TASK(-1260),
	GET_SCHOLAR_BADGE_PROGRESS_TASK(-1270),

    //level 0
    LEVEL_ZERO_HOME_PAGE_TASK(-1280),
    LEVEL_ZERO_UNIT_TARGETS_TASK(-1290),
	LEVEL_ZERO_SET_GOAL_TASK(-1300),
    LEVEL_ZERO_CENTER_CLASS_PROGRESS_TASK(-1310),

	GET_STATIC_BADGE_INFO_TASK(-1340),

    //level 0 loading
	LEVEL_ZERO_LOAD_UNIT_TARGETS_TASK(-1320),
	LEVEL_ZERO_LOAD_CENTER_CLASS_PROGRESS_TASK(-1330),
	LEVEL_ZERO_LOAD_HOME_PAGE_TASK(-1350),

    //Umbraco
	UMBRACO_DOWNLOAD_IMAGE_TASK(-1360),

    //Badges share
    BADGES_SHARE_TASK(-1370),


    //level 0 evaluation
	LEVEL_ZERO_EVALUATIONS_TASK(-1380),
    LEVEL_ZERO_LOAD_EVALUATIONS_TASK(-1390),
    LEVEL_ZERO_SET_EVALUATION_TASK(-1400),
    
    GET_MARKET_TASK(-1500),
    GET_MIN_APP_VERSION_TASK(-1600),
    GET_RESET_PASSWORD_TASK(-1700),

	//login module
	LEGAL_PAGE_TASK(-100010),
	ON_BOARDING_LIST_TASK(-100020),
	UPDATE_ON_BOARDING_STATUS_TASK(-100030),
	FETCH_BANNER_TASK(-100040),
	SIGN_IN_TASK(-100050),
	SEND_CODE_TASK(-100060),
	BIND_PHONE_TASK(-100070),
	CHECK_PASSWORD_TOKEN_TASK(-100080),
	ENROLL_STAGE_TASK(-100090),
	FETCH_QUESTIONNAIRE_TASK(-100100),
	GENERATE_PASSWORD_TOKEN_TASK(-100110),
	GET_THIRD_PARTY_LOGIN_INFO_TASK(-100120),
	LOAD_HIMA_STATUS_TASK(-100130),
	/**
	 * -100190 is placed between -100130 and -100140, both here and in Constants. Ids are compared
	 * by value, so this ordering changes nothing at run time.
	 */
	RESET_HIMA_STATUS_TASK(-100190),
	LOAD_TEST_RESULT_TASK(-100140),
	SAVE_QUESTIONNAIRE_TASK(-100150),
	RESET_QUESTIONNAIRE_STATUS_TASK(-100200),
	SET_PASSWORD_TASK(-100160),
	UNBIND_PHONE_TASK(-100170),
	VERFIFY_PASSWORD_TASK(-100180),
	/**
	 * The semicolon closes the constant list, so new constants go before it. Each one also needs a
	 * matching Constants field and a case in getTask, or getTask will never return it.
	 */
	EXCHANGE_THIRD_PARTY_TOKEN_TASK(-100300);

	/**
	 * Holds the id passed to the constructor. It is private and written only there, so each
	 * constant keeps the id it was declared with for as long as the program runs.
	 */
	private int taskId;

	/**
	 * Runs once per constant when the enum class is initialised. No other code can create
	 * instances, so the set of tasks is fixed at compile time.
	 */
	private TaskConstants(int taskId) {
		this.taskId = taskId;
	}

	/**
	 * Finds the constant for an id by comparing it against each Constants value. For example,
	 * getTask(-980) matches Constants.STUDY_PLAN_OVERALL_TASK and returns STUDY_PLAN_OVERALL_TASK,
	 * whose getTaskId() gives -980 again. getTask(0) or getTask(-5) matches nothing and yields
	 * UNKNOWN_ID. Nothing is thrown for an unknown id, so callers that must tell a real task from
	 * a bad id compare the result with UNKNOWN_ID. A constant with no case here can be reached
	 * only by naming it, never from an int.
	 */
	public static TaskConstants getTask(int id) {
		// The case labels come from Constants rather than from the enum because a switch on an int
		// needs constant expressions. Java also rejects two cases with the same value, so a
		// duplicated id in Constants is caught at compile time. A duplicate among the enum's
		// constructor arguments is not caught.
		switch (id) {
		case Constants.AUTHENTICATE_USER_TASK:
			return TaskConstants.AUTHENTICATE_USER_TASK;
		case Constants.CHANGE_LANGUAGE_TASK:
			return TaskConstants.CHANGE_LANGUAGE_TASK;
		case Constants.CHECK_LOGGED_IN_USER_TASK:
			return TaskConstants.CHECK_LOGGED_IN_USER_TASK;
		case Constants.DOWNLOAD_CONTENT_TASK:
			return TaskConstants.DOWNLOAD_CONTENT_TASK;
		case Constants.INIT_STATIC_BLURB_TASK:
			return TaskConstants.INIT_STATIC_BLURB_TASK;
		case Constants.LOAD_ACTIVITIES_TASK:
			return TaskConstants.LOAD_ACTIVITIES_TASK;
		case Constants.LOAD_LEVEL_TASK:
			return TaskConstants.LOAD_LEVEL_TASK;
		case Constants.LOAD_PROGRESS_TASK:
			return TaskConstants.LOAD_PROGRESS_TASK;
		case Constants.LOAD_USER_CONTEXT_TASK:
			return TaskConstants.LOAD_USER_CONTEXT_TASK;
		case Constants.PERSIST_ENROLLMENT_TASK:
			return TaskConstants.PERSIST_ENROLLMENT_TASK;
		case Constants.PERSIST_PROGRESS_TASK:
			return TaskConstants.PERSIST_PROGRESS_TASK;
		case Constants.PERSIST_WRITING_RECORD_TASK:
			return TaskConstants.PERSIST_WRITING_RECORD_TASK;
		case Constants.PRIORITIZE_CONTENT_TASK:
			return TaskConstants.PRIORITIZE_CONTENT_TASK;
		case Constants.SEND_USER_FEEDBACK_TASK:
			return TaskConstants.SEND_USER_FEEDBACK_TASK;
		case Constants.SYNC_ENROLLMENT_TASK:
			return TaskConstants.SYNC_ENROLLMENT_TASK;
		case Constants.SYNC_PROGRESS_TASK:
			return TaskConstants.SYNC_PROGRESS_TASK;
		case Constants.INIT_CLASSROOMS_TASK:
			return TaskConstants.INIT_CLASSROOMS_TASK;
		case Constants.SYNC_CLASSROOMS_TASK:
			return TaskConstants.SYNC_CLASSROOMS_TASK;
		case Constants.SET_SUPPORT_LANGUAGES:
			return TaskConstants.SET_SUPPORT_LANGUAGES;
		case Constants.UPDATE_USER_CONTEXT_TASK:
			return TaskConstants.UPDATE_USER_CONTEXT_TASK;
		case Constants.SUBMIT_PROGRESS_TASK:
			return TaskConstants.SUBMIT_PROGRESS_TASK;
		case Constants.SUBMIT_ENROLL_TASK:
			return TaskConstants.SUBMIT_ENROLL_TASK;
		case Constants.WRITING_STATUS_TASK:
			return TaskConstants.WRITING_STATUS_TASK;
		case Constants.STUDY_PLAN_INFO_TASK:
			return TaskConstants.STUDY_PLAN_INFO_TASK;
		case Constants.STUDY_PLAN_PROGRESS_TASK:
			return TaskConstants.STUDY_PLAN_PROGRESS_TASK;
		case Constants.STUDY_PLAN_DETAILED_PROGRESS_PHOENIX_TASK:
			return TaskConstants.STUDY_PLAN_DETAILED_PROGRESS_PHOENIX_TASK;
		case Constants.STUDY_PLAN_OVERALL_TASK:
			return TaskConstants.STUDY_PLAN_OVERALL_TASK;
		case Constants.SUBMIT_STUDY_PLAN_TASK:
			return TaskConstants.SUBMIT_STUDY_PLAN_TASK;
		case Constants.DAILY_CHECK_IN_TASK:
			return TaskConstants.DAILY_CHECK_IN_TASK;
		case Constants.SWITCH_STUDY_GROUP_TASK:
			return TaskConstants.SWITCH_STUDY_GROUP_TASK;
		case Constants.STUDY_PLAN_RANKING_TASK:
			return TaskConstants.STUDY_PLAN_RANKING_TASK;
		case Constants.WEEKLY_RESET_TASK:
			return TaskConstants.WEEKLY_RESET_TASK;

		case Constants.SET_WEEKLY_RESET_TARGET_LESSON_TASK:
			return TaskConstants.SET_WEEKLY_RESET_TARGET_LESSON_TASK;
		case Constants.LIKE_BUDDY_TASK:
			return TaskConstants.LIKE_BUDDY_TASK;
		case Constants.GET_PROVERB_TASK:
			return TaskConstants.GET_PROVERB_TASK;
		case Constants.UPLOAD_USER_PORTRAIT:
			return TaskConstants.UPLOAD_USER_PORTRAIT;
		case Constants.GET_PASSED_UNIT_ACHIEVEMENT:
			return TaskConstants.GET_PASSED_UNIT_ACHIEVEMENT;
			//record user's share action of study plan
		case Constants.UPLOAD_STUDY_PLAN_SHARE_TASK:
			return TaskConstants.UPLOAD_STUDY_PLAN_SHARE_TASK;
		case Constants.GET_ALL_BADGES_INFO_TASK:
			return TaskConstants.GET_ALL_BADGES_INFO_TASK;
			//sync all user's achievements.
		case Constants.GET_USER_ACHIEVEMENT_INFO_TASK:
			return TaskConstants.GET_USER_ACHIEVEMENT_INFO_TASK;

		case Constants.STUDY_PLAN_CHECK_IN_INFO_TASK:
			return TaskConstants.STUDY_PLAN_CHECK_IN_INFO_TASK;
		case Constants.UMBRACO_BY_KEY_TASK:
			return TaskConstants.UMBRACO_BY_KEY_TASK;
			//Monthly report
		case Constants.MONTHLY_REPORT_TASK:
			return TaskConstants.MONTHLY_REPORT_TASK;
		case Constants.OPEN_MONTHLY_REPORT_TASK:
			return TaskConstants.OPEN_MONTHLY_REPORT_TASK;
		case Constants.SWITCH_GETUI_CLIENT_TOKEN_TASK:
			return TaskConstants.SWITCH_GETUI_CLIENT_TOKEN_TASK;
		case Constants.GET_LEGAL_DISCLAIMER_TASK:
			return TaskConstants.GET_LEGAL_DISCLAIMER_TASK;
		case Constants.CONFIRM_LEGAL_DISCLAIMER_TASK:
			return TaskConstants.CONFIRM_LEGAL_DISCLAIMER_TASK;
		case Constants.GET_COMMON_TAG_TASK:
			return TaskConstants.GET_COMMON_TAG_TASK;
		case Constants.SET_COMMON_TAG_TASK:
			return TaskConstants.SET_COMMON_TAG_TASK;
		case Constants.CLIENT_LOG:
			return TaskConstants.CLIENT_LOG;
		case Constants.SET_ENROLLMENT_TASK:
			return TaskConstants.SET_ENROLLMENT_TASK;
		case Constants.UPDARE_MEMBER_SETTING_TASK:
			return TaskConstants.UPDARE_MEMBER_SETTING_TASK;
		case Constants.GET_SCHOLAR_BADGE_PROGRESS_TASK:
			return TaskConstants.GET_SCHOLAR_BADGE_PROGRESS_TASK;
		case Constants.LEVEL_ZERO_HOME_PAGE_TASK:
			return TaskConstants.LEVEL_ZERO_HOME_PAGE_TASK;
		case Constants.LEVEL_ZERO_CENTER_CLASS_PROGRESS_TASK:
			return TaskConstants.LEVEL_ZERO_CENTER_CLASS_PROGRESS_TASK;
		case Constants.LEVEL_ZERO_UNIT_TARGETS_TASK:
			return TaskConstants.LEVEL_ZERO_UNIT_TARGETS_TASK;
		case Constants.LEVEL_ZERO_SET_GOAL_TASK:
			return TaskConstants.LEVEL_ZERO_SET_GOAL_TASK;
		case Constants.GET_STATIC_BADGE_INFO_TASK:
			return TaskConstants.GET_STATIC_BADGE_INFO_TASK;

		case Constants.LEVEL_ZERO_LOAD_CENTER_CLASS_PROGRESS_TASK:
			return TaskConstants.LEVEL_ZERO_LOAD_CENTER_CLASS_PROGRESS_TASK;
		case Constants.LEVEL_ZERO_LOAD_UNIT_TARGETS_TASK:
			return TaskConstants.LEVEL_ZERO_LOAD_UNIT_TARGETS_TASK;
		case Constants.LEVEL_ZERO_LOAD_HOME_PAGE_TASK:
			return TaskConstants.LEVEL_ZERO_LOAD_HOME_PAGE_TASK;

        case Constants.UMBRACO_DOWNLOAD_IMAGE_TASK:
            return TaskConstants.UMBRACO_DOWNLOAD_IMAGE_TASK;
        case Constants.BADGES_SHARE_TASK:
			return TaskConstants.BADGES_SHARE_TASK;

		case Constants.LEVEL_ZERO_EVALUATIONS_TASK:
			return TaskConstants.LEVEL_ZERO_EVALUATIONS_TASK;
		case Constants.LEVEL_ZERO_LOAD_EVALUATIONS_TASK:
			return TaskConstants.LEVEL_ZERO_LOAD_EVALUATIONS_TASK;
		case Constants.LEVEL_ZERO_SET_EVALUATION_TASK:
			return TaskConstants.LEVEL_ZERO_SET_EVALUATION_TASK;
		case Constants.GET_MARKET_TASK:
			return TaskConstants.GET_MARKET_TASK;
		case Constants.GET_MIN_APP_VERSION_TASK:
			return TaskConstants.GET_MIN_APP_VERSION_TASK;
		case Constants.GET_RESET_PASSWORD_TASK:
			return TaskConstants.GET_RESET_PASSWORD_TASK;
        case Constants.LEGAL_PAGE_TASK:
            return TaskConstants.LEGAL_PAGE_TASK;
		case Constants.ON_BOARDING_LIST_TASK:
			return TaskConstants.ON_BOARDING_LIST_TASK;
		case Constants.UPDATE_ON_BOARDING_STATUS_TASK:
			return TaskConstants.UPDATE_ON_BOARDING_STATUS_TASK;
		case Constants.FETCH_BANNER_TASK:
			return TaskConstants.FETCH_BANNER_TASK;
		case Constants.SIGN_IN_TASK:
			return TaskConstants.SIGN_IN_TASK;
		case Constants.SEND_CODE_TASK:
			return TaskConstants.SEND_CODE_TASK;
		case Constants.BIND_PHONE_TASK:
			return TaskConstants.BIND_PHONE_TASK;
		case Constants.CHECK_PASSWORD_TOKEN_TASK:
			return TaskConstants.CHECK_PASSWORD_TOKEN_TASK;
		case Constants.ENROLL_STAGE_TASK:
			return TaskConstants.ENROLL_STAGE_TASK;
		case Constants.FETCH_QUESTIONNAIRE_TASK:
			return TaskConstants.FETCH_QUESTIONNAIRE_TASK;
		case Constants.GENERATE_PASSWORD_TOKEN_TASK:
			return TaskConstants.GENERATE_PASSWORD_TOKEN_TASK;
		case Constants.GET_THIRD_PARTY_LOGIN_INFO_TASK:
			return TaskConstants.GET_THIRD_PARTY_LOGIN_INFO_TASK;
		case Constants.LOAD_HIMA_STATUS_TASK:
			return TaskConstants.LOAD_HIMA_STATUS_TASK;
		case Constants.RESET_HIMA_STATUS_TASK:
			return TaskConstants.RESET_HIMA_STATUS_TASK;
		case Constants.LOAD_TEST_RESULT_TASK:
			return TaskConstants.LOAD_TEST_RESULT_TASK;
		case Constants.SAVE_QUESTIONNAIRE_TASK:
			return TaskConstants.SAVE_QUESTIONNAIRE_TASK;
		case Constants.RESET_QUESTIONNAIRE_STATUS_TASK:
			return TaskConstants.RESET_QUESTIONNAIRE_STATUS_TASK;
		case Constants.SET_PASSWORD_TASK:
			return TaskConstants.SET_PASSWORD_TASK;
		case Constants.UNBIND_PHONE_TASK:
			return TaskConstants.UNBIND_PHONE_TASK;
		case Constants.VERFIFY_PASSWORD_TASK:
			return TaskConstants.VERFIFY_PASSWORD_TASK;
		case Constants.EXCHANGE_THIRD_PARTY_TOKEN_TASK:
			return TaskConstants.EXCHANGE_THIRD_PARTY_TOKEN_TASK;

		// Catches every int not listed above, including positive numbers and -1, which has no case
		// of its own.
		default:
			return TaskConstants.UNKNOWN_ID;
		}
	}

	/**
	 * Returns the stored id unchanged. getTask(t.getTaskId()) gives back t for each constant whose
	 * case above uses the same number.
	 */
	public int getTaskId() {
		return this.taskId;
	}

	/**
	 * Holds each task id as a static final int initialised from a literal. That makes it a
	 * compile-time constant, usable as a case label or anywhere else Java requires a constant
	 * expression. Its values must equal the numbers passed to the enum constructors. If one
	 * drifted, getTask would return a constant whose getTaskId differs from the id it was given.
	 */
	public static class Constants {
		/**
		 * Has no case in getTask, which reaches the UNKNOWN_ID constant only through its default
		 * branch. Its value still has to equal the -1 given to the enum constant of the same name.
		 */
		public static final int UNKNOWN_ID = -1;
		public static final int AUTHENTICATE_USER_TASK = -100;
		public static final int CHECK_LOGGED_IN_USER_TASK = -110;
		public static final int INIT_STATIC_BLURB_TASK = -120;
		public static final int LOAD_LEVEL_TASK = -130;
		public static final int DOWNLOAD_CONTENT_TASK = -140;
		public static final int CHANGE_LANGUAGE_TASK = -150;
		public static final int SET_SUPPORT_LANGUAGES = -160;
		public static final int LOAD_ACTIVITIES_TASK = -200;
		public static final int LOAD_PROGRESS_TASK = -300;
		public static final int PERSIST_ENROLLMENT_TASK = -400;
		public static final int PERSIST_PROGRESS_TASK = -500;
		public static final int PRIORITIZE_CONTENT_TASK = -600;
		public static final int SEND_USER_FEEDBACK_TASK = -700;
		public static final int LOAD_USER_CONTEXT_TASK = -710;
		public static final int UPDATE_USER_CONTEXT_TASK = -720;
		public static final int SYNC_ENROLLMENT_TASK = -800;
		public static final int SYNC_PROGRESS_TASK = -900;
		public static final int PERSIST_WRITING_RECORD_TASK = -930;
		public static final int SUBMIT_PROGRESS_TASK = -950;
		public static final int INIT_CLASSROOMS_TASK = -910;
		public static final int SYNC_CLASSROOMS_TASK = -920;
		public static final int WRITING_STATUS_TASK = -940;
		public static final int STUDY_PLAN_INFO_TASK = -970;
		public static final int SUBMIT_ENROLL_TASK = -960;

		/**
		 * -990 is declared before -980. Each field is an independent constant, so their order in
		 * this class has no effect on getTask.
		 */
		public static final int SUBMIT_STUDY_PLAN_TASK = -990;
		public static final int STUDY_PLAN_OVERALL_TASK = -980;
		public static final int STUDY_PLAN_PROGRESS_TASK = -1000;


		public static final int SWITCH_STUDY_GROUP_TASK = -1010;
		public static final int DAILY_CHECK_IN_TASK = -1020;
		public static final int STUDY_PLAN_RANKING_TASK = -1030;
		public static final int WEEKLY_RESET_TASK = -1040;

		public static final int SET_WEEKLY_RESET_TARGET_LESSON_TASK = -1050;
		public static final int LIKE_BUDDY_TASK = -1060;
		public static final int GET_PROVERB_TASK = -1070;
		//Record user share action of study plan.
		public static final int UPLOAD_STUDY_PLAN_SHARE_TASK = -1080;
		//Got all badges
		public static final int GET_ALL_BADGES_INFO_TASK = -1090;
		//Got achievement info by user
		public static final int GET_USER_ACHIEVEMENT_INFO_TASK = -1100;
		public static final int STUDY_PLAN_CHECK_IN_INFO_TASK = -1110;

		//user portrait
		public static final int UPLOAD_USER_PORTRAIT = -1120;
		public static final int GET_PASSED_UNIT_ACHIEVEMENT = -1130;
		public static final int UMBRACO_BY_KEY_TASK = -1140;
		//Monthly report
		public static final int MONTHLY_REPORT_TASK = -1150;
		public static final int OPEN_MONTHLY_REPORT_TASK = -1160;
		public static final int SWITCH_GETUI_CLIENT_TOKEN_TASK = -1170;
        public static final int GET_LEGAL_DISCLAIMER_TASK = -1180;
        public static final int CONFIRM_LEGAL_DISCLAIMER_TASK = -1190;
		// common tags
		public static final int SET_COMMON_TAG_TASK = -1210;
		public static final int GET_COMMON_TAG_TASK = -1200;
		public static final int CLIENT_LOG = -1230;
		public static final int STUDY_PLAN_DETAILED_PROGRESS_PHOENIX_TASK = -1240;
		public static final int SET_ENROLLMENT_TASK = -1250;
		public static final int UPDARE_MEMBER_SETTING_TASK = -1260;
		public static final int GET_SCHOLAR_BADGE_PROGRESS_TASK = -1270;

        //Level 0
        public static final int LEVEL_ZERO_HOME_PAGE_TASK = -1280;
        public static final int LEVEL_ZERO_UNIT_TARGETS_TASK = -1290;
		public static final int LEVEL_ZERO_SET_GOAL_TASK = -1300;
        public static final int LEVEL_ZERO_CENTER_CLASS_PROGRESS_TASK = -1310;
        public static final int LEVEL_ZERO_LOAD_CENTER_CLASS_PROGRESS_TASK = -1330;
        public static final int LEVEL_ZERO_LOAD_UNIT_TARGETS_TASK = -1320;
		public static final int LEVEL_ZERO_LOAD_HOME_PAGE_TASK= -1350;
		public static final int GET_STATIC_BADGE_INFO_TASK = -1340;
		public static final int UMBRACO_DOWNLOAD_IMAGE_TASK = -1360;
		public static final int BADGES_SHARE_TASK = -1370;


		//Level 0 evaluation related.
		public static final int LEVEL_ZERO_EVALUATIONS_TASK = -1380;
		public static final int LEVEL_ZERO_LOAD_EVALUATIONS_TASK = -1390;
		public static final int LEVEL_ZERO_SET_EVALUATION_TASK = -1400;
		public static final int GET_MARKET_TASK = -1500;
		public static final int GET_MIN_APP_VERSION_TASK = -1600;

		public static final int GET_RESET_PASSWORD_TASK = -1700;

		//login module
		public static final int LEGAL_PAGE_TASK = -100010;
		/**
		 * Login ids sit above 100000 in magnitude, far from the -100 to -1700 block. They step by
		 * ten up to -100200, and EXCHANGE_THIRD_PARTY_TOKEN_TASK then jumps to -100300.
		 */
		public static final int ON_BOARDING_LIST_TASK = -100020;
		public static final int UPDATE_ON_BOARDING_STATUS_TASK = -100030;
		public static final int FETCH_BANNER_TASK = -100040;
		public static final int SIGN_IN_TASK = -100050;
		public static final int SEND_CODE_TASK = -100060;
		public static final int BIND_PHONE_TASK = -100070;
		public static final int CHECK_PASSWORD_TOKEN_TASK = -100080;
		public static final int ENROLL_STAGE_TASK = -100090;
		public static final int FETCH_QUESTIONNAIRE_TASK = -100100;
		public static final int GENERATE_PASSWORD_TOKEN_TASK = -100110;
		public static final int GET_THIRD_PARTY_LOGIN_INFO_TASK = -100120;
		public static final int LOAD_HIMA_STATUS_TASK = -100130;
		public static final int RESET_HIMA_STATUS_TASK = -100190;
		public static final int LOAD_TEST_RESULT_TASK = -100140;
		public static final int SAVE_QUESTIONNAIRE_TASK = -100150;
		public static final int RESET_QUESTIONNAIRE_STATUS_TASK = -100200;
		public static final int SET_PASSWORD_TASK = -100160;
		public static final int UNBIND_PHONE_TASK = -100170;
		public static final int VERFIFY_PASSWORD_TASK = -100180;
		/**
		 * The last field. A new Constants id needs a case in getTask and an enum constant with the
		 * same number before getTask can resolve it.
		 */
		public static final int EXCHANGE_THIRD_PARTY_TOKEN_TASK = -100300;
	}
}
