package com.ef.evc2015.mybooking.web;

/**
 * errorCode 0 grants the class (accessKey and attendanceToken open the classroom); 1002 the class
 * is not supported, 1003 it has expired, 1004 the student is too late.
 */
public class GetClassAttendanceTokenResponse {
    public int errorCode;
    public String accessKey;
    public String attendanceToken;
}
