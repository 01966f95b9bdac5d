/*
 * Asks the study-plan utilities to load the user's achievement info and reports only whether that
 * call completed; nothing is put in the task data. On a data-access failure, network-unavailable
 * maps to the study-plan no-network error and 403 maps to expired token. Any other code passes
 * through unchanged together with the exception message.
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

public class GetUserAchievementInfoTask extends Task {
    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    public GetUserAchievementInfoTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        try {
            // Any return value is ignored; success means only that no DataAccessException was
            // thrown.
            studyPlanUtilities.getUserAchievementInfo();
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException ex) {
            ex.printStackTrace();
            if (ex.getErrorCode() == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            } else if (ex.getErrorCode() == 403) {
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else {
                // The raw code and message are kept so the caller sees the underlying failure
                // unchanged.
                getTaskResult().setError(ex.getErrorCode());
                getTaskResult().setErrorMessage(ex.getMessage());
            }
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
