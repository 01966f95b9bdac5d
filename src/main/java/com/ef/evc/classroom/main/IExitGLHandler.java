/*
 * Handles leaving a GL class, given its server code and class id.
 */
package com.ef.evc.classroom.main;

public interface IExitGLHandler {
    void exitGL(String serverCode, String classId);
}
