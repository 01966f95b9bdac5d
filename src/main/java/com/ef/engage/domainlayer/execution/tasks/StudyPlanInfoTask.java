/*
 * Asks the study-plan utilities for plan info, choosing the Phoenix call or the standard one by
 * the user's isPhoenix flag, and reports the outcome to the listener. Neither call's return value
 * is kept, so success carries an empty task result. Failures arrive as DataAccessException and
 * become task error codes.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class StudyPlanInfoTask extends Task {

    @Inject
    User user;

    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    public StudyPlanInfoTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);

        try {
            if (user.isPhoenix()){
                studyPlanUtilities.getStudyPlanInfoPhoenix();
            }else {
                studyPlanUtilities.getStudyPlanInfo();
            }
            // Success is reported only when the chosen call returns without throwing.
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException e) {
            e.printStackTrace();
            // No network and any unmatched code both map to the retry error, but only the
            // unmatched branch also attaches the exception message as data. 403 maps to the
            // token-expired error.
            int errorCode = e.getErrorCode();
            if (errorCode == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK_RETRY);
            }else if(errorCode == 403){
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK_RETRY);
                getTaskResult().setData(e.getMessage());
            }
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
