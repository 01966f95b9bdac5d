package com.ef.evc2015.gl.web;

/**
 * errorCode 0: a seat is given (accessKey, attendanceToken and classId open the classroom); 100 the
 * request waits for a seat; 2001 the request was withdrawn; 2002 no seat is left.
 */
public class JoinGLClassResponse {
    public int errorCode;
    public String accessKey;
    public String attendanceToken;
    public int classId;
}
