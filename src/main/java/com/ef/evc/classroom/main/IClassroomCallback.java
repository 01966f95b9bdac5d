/*
 * Host callback run through onExitClassroom when the classroom exits.
 */
package com.ef.evc.classroom.main;

public interface IClassroomCallback {
    void onExitClassroom();
}
