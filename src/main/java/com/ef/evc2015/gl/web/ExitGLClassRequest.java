package com.ef.evc2015.gl.web;

/**
 * The group lesson a student leaves.
 */
public class ExitGLClassRequest {
    public String serverCode;
    public String classId;

    public ExitGLClassRequest(String serverCode, String classId) {
        this.serverCode = serverCode;
        this.classId = classId;
    }
}
