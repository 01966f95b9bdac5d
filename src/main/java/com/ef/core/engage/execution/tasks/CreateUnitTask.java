/*
 * Workflow task that creates a unit through the enrollment utilities, using the course, level and
 * unit ids from its map init data. It reports success, or a failure carrying the code and message
 * of the DataAccessException.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class CreateUnitTask extends Task {

    protected @Inject AbstractEnrollmentUtilities enrollmentUtilities;

    public CreateUnitTask() {
        super();

        EFDroidApp.get().getAppComponent().inject(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void execute(TaskExecutionListener listener) {

        Preconditions.checkArgument(listener != null);

        // All three keys must be present as Integers; a missing one throws on unboxing before the
        // try block, so the listener is never called.
        Map<String, Object> data = (Map<String, Object>) getInitData();
        int courseId = (int) data.get("courseId");
        int levelId = (int) data.get("levelId");
        int unitId = (int) data.get("unitId");
        try {
            enrollmentUtilities.createUnit(courseId, levelId, unitId);
            listener.onTaskExecutedSuccessfully(getTaskResult());

        } catch (DataAccessException e) {
            e.printStackTrace();
            // The error code and message are both copied onto the shared task result before it is
            // handed to the listener.
            getTaskResult().setError(e.getErrorCode());
            getTaskResult().setErrorMessage(e.getMessage());
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
