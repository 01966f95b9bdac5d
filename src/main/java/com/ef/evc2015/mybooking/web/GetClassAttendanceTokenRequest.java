/*
 * Request body for MyBookingWebAPI.getClassAttendanceToken. The fields are public and the
 * constructor sets every one of them, with no checks and no defaults.
 */
package com.ef.evc2015.mybooking.web;

/**
 * The class a student asks to enter, with the result of the last tech check.
 */
public class GetClassAttendanceTokenRequest {
    public int teacherMemberId;
    public int classId;
    public String evcServerCode;
    /**
     * startTime and endTime are passed through as the caller's strings, without parsing.
     */
    public String startTime;
    public String endTime;
    public int topicId;
    public String topic;
    public int techCheckResult;
    public boolean videoUnMute;

    public GetClassAttendanceTokenRequest(int teacherMemberId, int classId, String evcServerCode, String startTime,
                                          String endTime, int topicId, String topic, int techCheckResult,
                                          boolean videoUnMute) {
        this.teacherMemberId = teacherMemberId;
        this.classId = classId;
        this.evcServerCode = evcServerCode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.topicId = topicId;
        this.topic = topic;
        this.techCheckResult = techCheckResult;
        this.videoUnMute = videoUnMute;
    }
}
