/*
 * Joins or leaves a study group by passing the joinGroup flag from the init map to switchGroup on
 * the study-plan utilities. A normal return reports success. A DataAccessException becomes a
 * single failure: STUDY_PLAN_NO_NETWORK for ERROR_NETWORK_NOT_AVAILABLE, CODE_TOKEN_EXPIRED for
 * 403, and otherwise the raw code.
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

import java.util.Map;

import javax.inject.Inject;

public class SwitchStudyGroupTask extends Task {
    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    public SwitchStudyGroupTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener executionListener) {
        Preconditions.checkArgument(executionListener != null);

        Map<String, Boolean> taskData = (Map<String, Boolean>) getInitData();
        // Passed on as a Boolean without unboxing, so a missing key reaches switchGroup as null.
        Boolean joinGroup = taskData.get("joinGroup");

        try {
            studyPlanUtilities.switchGroup(joinGroup);
            executionListener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (final DataAccessException e) {
            int error = e.getErrorCode();
            if (error == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            } else if (error == 403) {
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else {
                // Only this branch attaches the exception's error object as result data, so the
                // failure callback carries it together with the raw code.
                getTaskResult().setError(e.getErrorCode());
                getTaskResult().setData(e.getErrorObject());
            }
            executionListener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
