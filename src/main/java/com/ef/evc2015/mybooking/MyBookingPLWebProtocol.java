/*
 * Holds the constants of the link protocol between the PL booking web page and the app: the scheme
 * and path names, the engage action and error URLs, and the query keys for class info.
 * EnterClassInfo holds the values of an enter-class request.
 */
package com.ef.evc2015.mybooking;

public class MyBookingPLWebProtocol {
  public static final String SCHEME = "efevc";
  public static final String PATH_GOTOAPP = "gotoapp";
  public static final String PATH_ERROR = "error";
  public static final String QUERY_PARAMETERS = "parameters";

  /**
   * Each action URL differs from the others only in its action query value.
   */
  public static final String ACTION_ENTER_CLASS = "engage://gotoapp?action=enterclass";
  public static final String ACTION_JUMP_TO_MYEC_DETAIL = "engage://gotoapp?action=info";
  public static final String ACTION_ENTER_SURVEY = "engage://gotoapp?action=entersurvey";
  public static final String ACTION_DISMISS_SURVEY = "engage://gotoapp?action=dismisssurvey";
  public static final String ACTION_LOADING_STARTED = "engage://gotoapp?action=loading_started";
  public static final String ACTION_LOADING_FINISHED = "engage://gotoapp?action=loading_finished";
  public static final String ACTION_UPDATE_TITLE = "engage://gotoapp?action=update_title";

  /**
   * Error URLs use the error path and carry the kind of error in a type query value.
   */
  public static final String ERROR_AUTH_FAILED = "engage://error?type=auth_error";
  public static final String ERROR_CLASS_EXPIRED = "engage://error?type=class_expired";
  public static final String ERROR_NETWORKING_ERROR = "engage://error?type=networking_error";

  /**
   * Query keys that name each class-info value; teacherName and surveyName have no matching field
   * in EnterClassInfo.
   */
  public static final String CLASS_INFO_topic = "topic";
  public static final String CLASS_INFO_topicId = "topicId";
  public static final String CLASS_INFO_startTime = "startTime";
  public static final String CLASS_INFO_endTime = "endTime";
  public static final String CLASS_INFO_classId = "classId";
  public static final String CLASS_INFO_teacherName = "teacherName";
  public static final String CLASS_INFO_teacherMemberId = "teacherMemberId";
  public static final String CLASS_INFO_videoUnMute = "videoUnMute";
  public static final String CLASS_INFO_shouldTakeTechCheck = "shouldTakeTechCheck";
  public static final String CLASS_INFO_surveyName = "surveyName";
  public static final String CLASS_INFO_evcServerCode = "evcServerCode";

  /**
   * A plain mutable holder; until they are set, its ints read 0, its booleans read false and its
   * strings read null.
   */
  public static class EnterClassInfo {

    public String topic;
    public int topicId;
    public String startTime;
    public String endTime;
    public int classId;
    public int teacherMemberId;
    public boolean videoUnMute;
    public boolean shouldTakeTechCheck;
    public String evcServerCode;
  }

}
