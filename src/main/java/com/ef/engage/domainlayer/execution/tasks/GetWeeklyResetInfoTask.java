/*
 * Triggers a load of weekly reset info through the study-plan utilities and reports only success
 * or failure, leaving the task data empty. A DataAccessException is translated before the listener
 * is told. Network-unavailable becomes the study-plan no-network error, 403 becomes expired token,
 * and any other code is forwarded with the exception message.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class GetWeeklyResetInfoTask extends Task {
    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    public GetWeeklyResetInfoTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        try {
            // Nothing from this call is kept; completing without an exception is the whole success
            // condition.
            studyPlanUtilities.getWeeklyResetInfo();
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException e) {
            e.printStackTrace();
            if (e.getErrorCode() == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            } else if (e.getErrorCode() == 403) {
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else {
                // Unmapped codes are forwarded as they are, so callers must be ready for codes
                // outside ErrorConstants.
                getTaskResult().setError(e.getErrorCode());
                getTaskResult().setErrorMessage(e.getMessage());
            }
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
