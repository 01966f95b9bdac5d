/*
 * Hooks run around an enrollment change: a step before it, and a step after it that takes a course
 * stage id and returns an int.
 */
package com.ef.core.engage.execution.handlers.interfaces;

public interface AbstractEnrollmentChangeHandler {
    void preEnrollmentChange();

    int postEnrollmentChange(int courseStageId);

}
