package com.ef.evc2015.gl.web;

/**
 * Withdraws the student's waiting seat request on the server.
 */
public class CancelJoinGLClassRequest {
    public String serverCode;

    public CancelJoinGLClassRequest(String serverCode) {
        this.serverCode = serverCode;
    }
}
