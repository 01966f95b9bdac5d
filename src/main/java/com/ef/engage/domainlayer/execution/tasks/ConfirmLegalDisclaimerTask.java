/*
 * Confirms the legal disclaimer through the study plan utilities. On success it updates the
 * injected User so its disclaimer state carries the confirmation time. A false result fails with
 * the no-network code. A DataAccessException fails with token expired for code 403 and with the
 * study-plan no-network code otherwise. Both fields come from the domain graph in the constructor.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.GetLegalDisclaimer;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class ConfirmLegalDisclaimerTask extends Task<Void, Void> {
    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;
    @Inject
    User user;

    public ConfirmLegalDisclaimerTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {
        Preconditions.checkArgument(taskExecutionListener != null);
        try {
            boolean result = studyPlanUtilities.confirmLegalDisclaimer();
            if (result) {
                // Current time in milliseconds since the epoch, written as a decimal string.
                String timeStamp = System.currentTimeMillis() + "";
                // The local user changes only after the server call returns true, so any failure
                // leaves its disclaimer state untouched.
                user.setLegalDisclaimer(new GetLegalDisclaimer(false, timeStamp));
                taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
            } else {
                taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK));
            }
        } catch (DataAccessException e) {
            e.printStackTrace();
            if(e.getErrorCode() == 403){
                // The error is set on the task result first; the same result object is then passed
                // to the listener below for both codes.
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            }
            taskExecutionListener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
