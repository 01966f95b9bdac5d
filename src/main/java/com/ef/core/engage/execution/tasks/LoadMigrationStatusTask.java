/*
 * Loads the stored migration status through the injected engage utilities and hands it to the
 * listener as the task result's data. The constructor injects the field from the application
 * component, so the field is set before execute can run.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.MigrationStatus;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import javax.inject.Inject;

public class LoadMigrationStatusTask extends Task {
    @Inject
    AbstractEngageUtilities migratingUtilities;

    public LoadMigrationStatusTask(){
        EFDroidApp.get().getAppComponent().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {

        try {
            MigrationStatus status = migratingUtilities.loadMigrationStatus();
            getTaskResult().setData(status);
            taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException e) {
            // A DataAccessException becomes a failure carrying its error code; setError returns
            // the task result, so it can be passed straight to the listener.
            e.printStackTrace();
            taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(e.getErrorCode()));
        }
    }
}
