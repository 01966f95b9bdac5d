/*
 * Runs the data migration through the EngageUtilities singleton and reports the returned string,
 * wrapped in a MigrationStatus, as the task's data. It takes its utilities from getInstance() at
 * field initialisation and has no constructor that goes through the application component.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.MigrationStatus;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

public class MigratingTask extends Task {
    AbstractEngageUtilities migratingUtilities = EngageUtilities.getInstance();

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {
        try {
            String result = migratingUtilities.migrate();
            MigrationStatus status = new MigrationStatus(result, 0);
            getTaskResult().setData(status);
            taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException e) {
            // On DataAccessException the listener gets a failure with the exception's error code
            // and no status data.
            e.printStackTrace();
            taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(e.getErrorCode()));
        }
    }


}
