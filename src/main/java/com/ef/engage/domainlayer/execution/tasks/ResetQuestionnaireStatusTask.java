/*
 * Resets the questionnaire through the enrollment utilities and passes the returned boolean to the
 * listener as the result data. A DataAccessException is sorted by its code: 403 becomes
 * CODE_TOKEN_EXPIRED, and any other code becomes COMMON_SERVER_NETWORK_ERROR. The exception itself
 * is neither printed nor kept in the result.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * Reads no init data (Void input); the Boolean output is whatever resetQuestionnaire returns.
 */
public class ResetQuestionnaireStatusTask extends Task<Void, Boolean> {

    //Dependencies
    @Inject
    AbstractEnrollmentUtilities enrollmentUtilities;

    /**
     * Injection runs in the constructor, so enrollmentUtilities is set before execute can be
     * reached.
     */
    public ResetQuestionnaireStatusTask() {
        //Inject the dependencies
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {
        Preconditions.checkArgument(taskExecutionListener != null);

        try {
            boolean result = enrollmentUtilities.resetQuestionnaire();
            taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult().setData(result));
        } catch (DataAccessException e) {
            // For example, a 401 does not match and is reported as a network error.
            if (e.getErrorCode() == 403) {
                taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));
            } else {
                taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.COMMON_SERVER_NETWORK_ERROR));
            }
        }
    }
}
