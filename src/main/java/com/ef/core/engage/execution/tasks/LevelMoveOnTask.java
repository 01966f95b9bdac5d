/*
 * Workflow task that moves on to the next level through the engage utilities and returns the
 * action result as the task's data. Failures are not passed through as they are but translated
 * into a small set of task error codes.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.model.LevelMoveOnActionResult;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import javax.inject.Inject;

public class LevelMoveOnTask extends Task<Void, LevelMoveOnActionResult> {

    @Inject
    AbstractEngageUtilities engageUtilities;

    public LevelMoveOnTask() {

        EFDroidApp.get().getAppComponent().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        try {
            LevelMoveOnActionResult actionResult = engageUtilities.moveToNextLevel();
            getTaskResult().setData(actionResult);
            listener.onTaskExecutedSuccessfully(getTaskResult());

        } catch (DataAccessException e) {
            e.printStackTrace();
            // Default for any code not listed below; for example a 500 from the data layer is
            // reported as 114, while 403 becomes 10002 and -111 becomes 10005.
            int result = 114;

            switch (e.getErrorCode()) {
                case 403:
                    result = 10002;
                    break;
                case -111:
                    result = 10005;
                    break;
            }

            listener.onTaskExecutionFailed(getTaskResult().setError(result));
        }

    }
}
