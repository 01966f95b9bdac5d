/*
 * Workflow task that loads the level move-on status through the engage utilities and returns it as
 * the task's data, or on a DataAccessException fails with that exception's error code unchanged.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import javax.inject.Inject;

public class LoadLevelMoveOnStatusTask extends Task<Void, CheckLevelMoveOnStatus> {

    @Inject
    AbstractEngageUtilities engageUtilities;

    public LoadLevelMoveOnStatusTask() {

        // Injection runs in the constructor, so the engage utilities field is already set by the
        // time execute runs.
        EFDroidApp.get().getAppComponent().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        try {
            CheckLevelMoveOnStatus status = engageUtilities.loadLevelMoveOnStatus();
            getTaskResult().setData(status);
            listener.onTaskExecutedSuccessfully(getTaskResult());

        } catch (DataAccessException e) {
            e.printStackTrace();
            listener.onTaskExecutionFailed(getTaskResult().setError(e.getErrorCode()));
        }
    }
}
