/*
 * Workflow task that closes the career track banner through the engage utilities and reports
 * success, or reports failure when a DataAccessException is thrown. Its one field is injected from
 * the app component in the constructor.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import javax.inject.Inject;

public class CloseCareerTrackBannerTask extends Task {

    @Inject
    AbstractEngageUtilities engageUtilities;

    public CloseCareerTrackBannerTask() {

        EFDroidApp.get().getAppComponent().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        try {
            engageUtilities.closeCareerTrackBanner();
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException e) {
            e.printStackTrace();
            // The exception's error code is passed on unchanged as the task error.
            listener.onTaskExecutionFailed(getTaskResult().setError(e.getErrorCode()));
        }
    }
}
