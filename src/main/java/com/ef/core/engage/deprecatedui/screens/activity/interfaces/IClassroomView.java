package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

/**
 * Classroom callbacks: open booking for a teacher or report unsupported or expired classes.
 */
public interface IClassroomView {
    void goToBookingDetail(String teacherId, String teacherName);

    void processClassNotSupported();

    void processClassExpireError();
}
