/*
 * One step of a flow: the constructor injects the user utilities, and execute checks the init
 * data, sends it in one blocking call and ends with one success or failure callback. The result
 * data is the success flag in both cases.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.UserFeedback;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * Sends the user's feedback as a contact-us case.
 */
public class SendUserFeedbackTask extends Task<UserFeedback, Boolean> {
    @Inject
    AbstractUserUtilities userUtilities;

    public SendUserFeedbackTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {
        // A null listener throws IllegalArgumentException before any work, since every outcome is
        // reported through it.
        Preconditions.checkArgument(taskExecutionListener != null);

        // Without init data, no request is made and the task fails with the initialisation error.
        if (!hasInitData()) {
            taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.INVALID_TASK_INITIALISATION));
            return;
        }
        DataLoadedResult result = userUtilities.sendUserFeedbackImpl(getInitData());
        // The flag is set before branching, so a failed send also carries false as data next to
        // its error code.
        getTaskResult().setData(result.isSuccessful());
        if (result.isSuccessful()) {
            taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            int errorCode = result.getErrorCode();
            // Only the no-network code is translated; any other code, for example 500, is passed
            // through as 500.
            getTaskResult().setError(errorCode == Constant.ERROR_NETWORK_NOT_AVAILABLE ? ErrorConstants.STUDY_PLAN_NO_NETWORK : errorCode);
            taskExecutionListener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
