/*
 * Sends the init-data string as a client log message through the courseware utilities and reports
 * a Boolean outcome. A true result succeeds with the task result left as is. A false result, or a
 * DataAccessException, fails the listener with false set as the data.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import javax.inject.Inject;

public class ClientLogTask extends Task<String, Boolean> {
    @Inject
    AbstractCoursewareUtilities coursewareUtilities;

    public ClientLogTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {
        // With no listener there is nobody to notify, so the task returns without sending the
        // message.
        if(taskExecutionListener == null){
            return;
        }

        String message = getInitData();
        try {
            boolean result = coursewareUtilities.clientLog(message);
            if(result){
                taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
            } else {
                // result is always false on this branch, so the failure carries false as its data.
                taskExecutionListener.onTaskExecutionFailed(getTaskResult().setData(result));
            }
        } catch (DataAccessException e) {
            e.printStackTrace();
            taskExecutionListener.onTaskExecutionFailed(getTaskResult().setData(false));
        }

    }
}
