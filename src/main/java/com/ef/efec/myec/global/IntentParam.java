/*
 * String keys, plus one action value, shared by the code that writes Intent extras and the code
 * that reads them. What gets stored is each constant's value, not its name, so both sides must use
 * the same constant. Every value here differs from every other, so extras put under different
 * constants never overwrite each other in one Intent. MaterialDownloadBroadcastReceiver reads four
 * of them: the material status id, the progress, the download URL and the file path.
 */
package com.ef.efec.myec.global;

public class IntentParam {

    //Intent Action Param
    public static final String INTENT_ACTION_SET_TOP_CATEGORY = "intent_action_set_top_category";


    /**
     * These two keys travel as a pair but are stored as separate entries. A reader must fetch each
     * one, and a missing one yields the getter's default, such as null from getStringExtra, not an
     * error.
     */
    public static final String INTENT_EXTRA_PARAM_SELECTED_PHONE_NUMBER = "intent_extra_param_selected_phone_number";
    public static final String INTENT_EXTRA_PARAM_SELECTED_CONTACT_NAME = "intent_extra_param_selected_contact_name";

    /**
     * The object_data prefix is part of the stored string itself, so a lookup built with the
     * intent_extra_param prefix finds nothing.
     */
    public static final String OBJECT_DATA_FRIEND_LIST = "object_data_friend_list";
    public static final String OBJECT_DATA_AVAILABLE_FRIEND_COUNT = "object_data_available_friend_count";

    /**
     * These keys carry no type, so whoever puts a value under them decides whether it is a string,
     * a number or an object.
     */
    public static final String INTENT_EXTRA_PARAM_BOOKMARK_ID = "intent_extra_param_bookmark_id";
    public static final String INTENT_EXTRA_PARAM_REMOVED_BOOKMARK = "intent_extra_param_removed_bookmark";
    /**
     * The stored strings for this key and the next contain booking_history, although the constant
     * names do not. For example, FILTER_SETTINGS holds
     * "intent_extra_param_booking_history_filter_data", so any code matching raw strings must use
     * the values.
     */
    public static final  String INTENT_EXTRA_PARAM_FILTER_SETTINGS = "intent_extra_param_booking_history_filter_data";
    public static final  String INTENT_EXTRA_PARAM_FILTER = "intent_extra_param_booking_history_filter";
    /**
     * This is a separate key from INTENT_EXTRA_PARAM_FILTER_SETTINGS, and the two do not share a
     * value.
     */
    public static final String OBJECT_DATA_FILTER_SETTINGS = "object_data_filter_settings";
    /**
     * This value also contains booking_history, despite the shorter constant name.
     */
    public static final String INTENT_EXTRA_PARAM_CLASS_MODE = "intent_extra_param_booking_history_class_mode";

    public static final String INTENT_EXTRA_PARAM_NOTIFICATION_UNREAD_COUNT = "intent_extra_param_notification_unread_count";

    public static final String OBJECT_DATA_COUPON_LIST = "object_data_coupon_list";

    public static final String INTENT_EXTRA_PARAM_TRIGGERED_BY_URL_SCHEME = "intent_extra_param_triggered_by_url_scheme";
    public static final String INTENT_EXTRA_PARAM_URL_SCHEME_ACTION = "intent_extra_param_url_scheme_action";
    /**
     * This value lacks the _extra_param part, in both its name and its string, unlike its
     * neighbours, so it has to be used by constant like the rest.
     */
    public static final String INTENT_CUSTOM_QR_CODE_VERIFY_REQUIRED = "intent_custom_qr_code_verify_required";
    public static final String INTENT_EXTRA_PARAM_QR_CODE_VALID_PREFIX = "intent_extra_param_qr_code_valid_prefix";
    public static final String INTENT_EXTRA_PARAM_QR_CODE = "intent_extra_param_qr_code";

    public static final String INTENT_EXTRA_PARAM_TITLE = "intent_extra_param_title";

    public static final String INTENT_EXTRA_PARAM_SURVEY_TARGET_URL = "intent_extra_param_survey_target_url";

    public static final String INTENT_EXTRA_PARAM_FILE_NAME = "intent_extra_param_file_name";
    public static final String INTENT_EXTRA_PARAM_AUDIO_MATERIAL_AUDIO_COVER= "intent_extra_param_audio_material_audio_cover";
    /**
     * This key is separate from INTENT_EXTRA_PARAM_MATERIAL_VIEW_TITLE below, so a title put under
     * one is not seen by a reader of the other.
     */
    public static final String INTENT_EXTRA_PARAM_MATERIAL_VIEW_TITLE_OLC = "intent_extra_param_material_view_title_olc";


    public static final String INTENT_EXTRA_PARAM_TRIGGERED_BY_PUSH = "intent_extra_param_triggered_by_push";
    /**
     * MaterialDownloadBroadcastReceiver reads this on status 0 as the path of the downloaded file.
     * It deletes that file if saving the material to the library fails.
     */
    public static final String INTENT_EXTRA_PARAM_MATERIAL_FILE_PATH = "intent_extra_param_material_file_path";
    public static final String INTENT_EXTRA_PARAM_MATERIAL_VIEW_TITLE = "intent_extra_param_material_view_title";

    /**
     * The receiver reads this as an int with default -1, where -2 means downloading, 0 success and
     * -1 failure. A broadcast without this extra is therefore handled as a failure.
     */
    public static final String INTENT_EXTRA_PARAM_MATERIAL_STATUS_ID = "intent_extra_param_material_status_id";
    /**
     * The receiver reads this as an int with default 0, and only when the status is -2. The value
     * goes straight to CircleProgressView.setProgress.
     */
    public static final String INTENT_EXTRA_PARAM_MATERIAL_PROGRESS = "intent_extra_param_material_progress";
    /**
     * The download receiver does not find its row with this key; it reads
     * INTENT_EXTRA_PARAM_DOWNLOAD_URL instead. A broadcast carrying the URL only under this key
     * matches no view and is ignored.
     */
    public static final String INTENT_EXTRA_PARAM_REMOTE_MATERIAL_URL = "intent_extra_param_remote_material_url";

    public static final String INTENT_EXTRA_PARAM_OPTIONAL_UPGRADE_REMOTE_APK_URL = "intent_extra_param_optional_upgrade_remote_apk_url";
    public static final String INTENT_EXTRA_PARAM_LEGAL_PAGE_OPENED_BY = "intent_extra_param_legal_page_opened_by";

    public static final String INTENT_EXTRA_PARAM_DOWNLOAD_TITLE = "intent_extra_param_download_title";
    /**
     * The download receiver looks up the view whose tag equals this string. Any mismatch,
     * including a null value, finds no row and drops the broadcast.
     */
    public static final String INTENT_EXTRA_PARAM_DOWNLOAD_URL = "intent_extra_param_download_url";
    public static final String INTENT_EXTRA_PARAM_DOWNLOAD_TIPS = "intent_extra_param_download_tips";
    public static final String INTENT_EXTRA_PARAM_DOWNLOAD_PATH = "intent_extra_param_download_path";
    public static final String INTENT_EXTRA_PARAM_FILE_SIZE = "intent_extra_param_file_size";


    public static final String INTENT_EXTRA_PARAM_PUSH_TITLE = "intent_extra_param_push_title";
    public static final String INTENT_EXTRA_PARAM_PUSH_MESSAGE = "intent_extra_param_push_message";
    public static final String INTENT_EXTRA_PARAM_RECOMMENDATION_TRANSACTION_ID= "intent_extra_param_recommendation_transaction_id";
    public static final String INTENT_EXTRA_PARAM_PUSH_NO_ACTION = "intent_extra_param_push_no_action";
    public static final String INTENT_EXTRA_PARAM_PUSH_MESSAGE_ID = "intent_extra_param_push_message_id";

    public static final String INTENT_EXTRA_PARAM_MAIN_TARGET_TAB = "intent_extra_param_main_target_tab";
    public static final String INTENT_EXTRA_PARAM_TOP_CATEGORY = "intent_extra_param_top_category";
    public static final String INTENT_EXTRA_PARAM_FILTER_TOP_CATEGORY = "intent_extra_param_filter_top_category";

    public static final String INTENT_EXTRA_PARAM_ABOUT_INDEX = "intent_extra_param_about_index";
    /**
     * The plain class keys and the SELLING_SEAT_ variants below are distinct strings. For example,
     * "intent_extra_param_class_id" differs from "intent_extra_param_selling_seat_class_id", so a
     * selling-seat reader does not see a plain class id.
     */
    public static final String INTENT_EXTRA_PARAM_CLASS_CATEGORY = "intent_extra_param_class_category";
    public static final String INTENT_EXTRA_PARAM_CLASS_ID = "intent_extra_param_class_id";
    public static final String INTENT_EXTRA_PARAM_CLASS_TYPE = "intent_extra_param_class_type";
    public static final String INTENT_EXTRA_PARAM_TOPIC_ID = "intent_extra_param_topic_id";
    public static final String INTENT_EXTRA_PARAM_TOPIC = "intent_extra_param_topic";

    /**
     * These are three independent keys: setting one neither clears nor implies the others. A
     * reader gets its own default for any key that was not put.
     */
    public static final String INTENT_EXTRA_PARAM_IS_FOR_ONLINE_LC = "intent_extra_param_is_for_online_lc";
    public static final String INTENT_EXTRA_PARAM_IS_FOR_ONLINE_OC = "intent_extra_param_is_for_online_oc";
    public static final String INTENT_EXTRA_PARAM_IS_POC = "intent_extra_param_is_poc";

    public static final String INTENT_EXTRA_PARAM_ONLINE_OC_VIDEO_PATH = "intent_extra_param_online_oc_video_path";
    public static final String INTENT_EXTRA_PARAM_ONLINE_OC_VIDEO_TYPE = "intent_extra_param_online_oc_video_type";

    public static final String INTENT_EXTRA_PARAM_LIBRARY_FILE_ICON_RES_ID = "intent_extra_param_library_file_icon_res_id";
    public static final String INTENT_EXTRA_PARAM_LIBRARY_FILE_DISPLAY_NAME = "intent_extra_param_library_file_display_name";
    public static final String INTENT_EXTRA_PARAM_LIBRARY_TOPIC = "intent_extra_param_library_topic";
    public static final String INTENT_EXTRA_PARAM_LIBRARY_TOPIC_TITLE = "intent_extra_param_library_topic_title";
    public static final String INTENT_EXTRA_PARAM_LIBRARY_TOPIC_SUB_TITLE = "intent_extra_param_library_topic_sub_title";
    public static final String INTENT_EXTRA_PARAM_LIBRARY_MATERIAL = "intent_extra_param_library_material";

    public static final String INTENT_EXTRA_PARAM_CUSTOMIZE_TOPIC = "intent_extra_param_customize_topic";
    public static final String INTENT_EXTRA_PARAM_CHOOSE_TOPIC_ID = "intent_extra_param_choose_topic_id";
    public static final String INTENT_EXTRA_PARAM_CHOOSE_TOPIC_STR = "intent_extra_param_choose_topic_str";

    /**
     * _CURRENT_ID and _NEW_ID are separate entries, so both an old and a new selection can travel
     * in one Intent.
     */
    public static final String INTENT_EXTRA_PARAM_TOPIC_SELECT_ITEM_IDS = "intent_extra_param_topic_select_item_ids";
    public static final String INTENT_EXTRA_PARAM_TOPIC_SELECT_ITEM_NAMES = "intent_extra_param_topic_select_item_names";
    public static final String INTENT_EXTRA_PARAM_TOPIC_SELECT_TYPE = "intent_extra_param_topic_select_type";
    public static final String INTENT_EXTRA_PARAM_TOPIC_SELECT_CURRENT_ID = "intent_extra_param_topic_select_current_id";
    public static final String INTENT_EXTRA_PARAM_TOPIC_SELECT_NEW_ID = "intent_extra_param_topic_select_new_id";
    public static final String INTENT_EXTRA_PARAM_TOPIC_SELECT_NEW_NAME = "intent_extra_param_topic_select_new_name";
    public static final String INTENT_EXTRA_PARAM_TOPIC_SELECT_PARENT = "intent_extra_param_topic_select_parent";

    public static final String INTENT_EXTRA_PARAM_AVAILABLE_DATES= "intent_extra_param_available_dates";

    /**
     * INTENT_EXTRA_PARAM_PROVIDER and INTENT_EXTRA_PARAM_CALENDAR_QUERY_CLASS_PROVIDER are
     * different keys, and a value put under one is not read back through the other.
     */
    public static final String INTENT_EXTRA_PARAM_PROVIDER = "intent_extra_param_provider";
    public static final String INTENT_EXTRA_PARAM_CALENDAR_QUERY_DATE = "intent_extra_param_calendar_query_date";
    public static final String INTENT_EXTRA_PARAM_CALENDAR_QUERY_CLASS_PROVIDER = "intent_extra_param_calendar_query_class_provider";

    /**
     * These start and end time keys are generic. The selling-seat flow has its own
     * _SELECTED_CLASS_START_TIME and _SELECTED_CLASS_END_TIME keys further down.
     */
    public static final String INTENT_EXTRA_PARAM_START_TIME = "intent_extra_param_start_time";
    public static final  String INTENT_EXTRA_PARAM_END_TIME = "intent_extra_param_end_time";
    public static final  String INTENT_EXTRA_PARAM_GRAB_SEAT_TIME = "intent_extra_param_grab_seat_time";
    public static final String INTENT_EXTRA_PARAM_GRAB_SEAT = "intent_extra_param_grab_seat";
    public static final String INTENT_EXTRA_PARAM_SCHOOL_NAME = "intent_extra_param_school_name";
    public static final String INTENT_EXTRA_PARAM_SCHOOL_ID = "intent_extra_param_school_id";

    /**
     * This key is distinct from INTENT_EXTRA_PARAM_URL_SCHEME_ACTION and
     * INTENT_EXTRA_PARAM_TRIGGERED_BY_URL_SCHEME above.
     */
    public static final String INTENT_EXTRA_PARAM_URL_SCHEME = "intent_extra_param_url_scheme";

    // For Selling Seat
    public static final String INTENT_EXTRA_PARAM_SELLING_SEAT_CLASS_TYPE = "intent_extra_param_selling_seat_class_type";
    public static final String INTENT_EXTRA_PARAM_SELLING_SEAT_CLASS_ID = "intent_extra_param_selling_seat_class_id";
    public static final String INTENT_EXTRA_PARAM_SELLING_SEAT_CLASS_CATEGORY = "intent_extra_param_selling_seat_class_category";
    public static final String INTENT_EXTRA_PARAM_SELLING_SEAT_TOPIC = "intent_extra_param_selling_seat_topic";
    public static final String INTENT_EXTRA_PARAM_SELLING_SEAT_TOPIC_ID = "intent_extra_param_selling_seat_topic_id";

    public static final String INTENT_EXTRA_PARAM_SELLING_SEAT_RESERVATION_ID = "intent_extra_param_selling_seat_reservation_id";

    public static final String INTENT_EXTRA_PARAM_SELLING_SEAT_SUSPENSION_TIPS = "intent_extra_param_selling_seat_suspension_tips";

    public static final String INTENT_EXTRA_PARAM_SELLING_SEAT_IS_HOME_CENTER = "intent_extra_param_selling_seat_is_home_center";
    /**
     * This constant sits in the selling-seat block, but its stored value starts with object_data,
     * not intent_extra_param.
     */
    public static final String OBJECT_DATA_SELLING_SEAT_CLASS_INFO = "object_data_selling_seat_class_info";

    public static final String INTENT_EXTRA_PARAM_SELLING_SEAT_SELECTED_CLASS_ID = "intent_extra_param_selling_seat_selected_class_id";
    public static final String INTENT_EXTRA_PARAM_SELLING_SEAT_SELECTED_SCHOOL_NAME = "intent_extra_param_selling_seat_selected_school_name";
    public static final String INTENT_EXTRA_PARAM_SELLING_SEAT_SELECTED_CLASS_START_TIME = "intent_extra_param_selling_seat_selected_class_start_time";

    public static final String INTENT_EXTRA_PARAM_SELLING_SEAT_SELECTED_CLASS_END_TIME = "intent_extra_param_selling_seat_selected_class_end_time";
    public static final String INTENT_EXTRA_PARAM_SERVICE_SUB_TYPE_CODE = "intent_extra_param_service_sub_type_code";
    public static final String OBJECT_DATA_CLASS_TOKEN = "object_data_class_token";
    public static final String OBJECT_DATA_FAIL_ON_CLASS_IS_FULL = "object_data_fail_on_class_is_full";

    public static final String INTENT_EXTRA_PARAM_TRIGGER_TYPE = "intent_extra_param_trigger_type";
    public static final String INTENT_EXTRA_PARAM_CONTENT = "intent_extra_param_content";

    // for schoolDetail
    public static final String INTENT_EXTRA_PARAM_SCHOOL_GPS = "intent_extra_param_school_gps";
    public static final String INTENT_EXTRA_PARAM_SCHOOL_TRAFFIC = "intent_extra_param_school_traffic";
    public static final String INTENT_EXTRA_PARAM_SCHOOL_OPEN_TIME = "intent_extra_param_school_open_time";
    public static final String INTENT_EXTRA_PARAM_SCHOOL_IMAGE_URL = "intent_extra_param_school_image_url";
    public static final String INTENT_EXTRA_PARAM_SCHOOL_TEL = "intent_extra_param_school_tel";
    public static final String INTENT_EXTRA_PARAM_SCHOOL_ADDRESS = "intent_extra_param_school_address";

    /**
     * The teacher id and the teacher name are separate keys, so a reader that needs both must
     * fetch each one.
     */
    public static final String INTENT_EXTRA_PARAM_TEACHER_ID = "intent_extra_param_teacher_id";
    public static final String INTENT_EXTRA_PARAM_TEACHER_NAME = "intent_extra_param_teacher_name";
}
