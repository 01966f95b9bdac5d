/*
 * Submits an enrollment at a course, level, unit and lesson taken from the init map, then
 * refreshes the enrollable-course list by reading it from the enrollment utilities and handing it
 * back to them. A DataAccessException from any of these three calls is printed and reported as a
 * failure carrying the exception's code and message. Otherwise the listener gets success with the
 * unchanged task result.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SubmitEnrollTask extends Task {
    @Inject
    protected AbstractEnrollmentUtilities enrollmentUtilities;

    public SubmitEnrollTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener executionListener) {
        Preconditions.checkArgument(executionListener != null);

        Map<String, Integer> map = (Map<String, Integer>) getInitData();
        // All four keys must be present: each Integer is unboxed to an int, so a missing key
        // throws NullPointerException before anything is submitted.
        int courseId = map.get("courseId");
        int levelId = map.get("levelId");
        int unitId = map.get("unitId");
        int lessonId = map.get("lessonId");

        try {
            enrollmentUtilities.submitEnroll(courseId, levelId, unitId, lessonId);

            // This runs only if submitEnroll returned normally, so the list read here reflects the
            // new enrollment.
            List<EnrollableCourse> enrollableCourses = enrollmentUtilities.getEnrollableCourses();
            enrollmentUtilities.setEnrollableCourses(enrollableCourses);

            executionListener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException e) {
            e.printStackTrace();

            getTaskResult().setError(e.getErrorCode());
            getTaskResult().setErrorMessage(e.getMessage());
            executionListener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
