/*
 * Marks an onboarding to-do item with a new status through the injected study plan utilities,
 * using the task id and status string from the init map. Success is reported whenever
 * updateOnboardingTodoStatus returns without a DataAccessException. A 403 maps to the
 * token-expired error, and any other code maps to the study-plan no-network error.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class UpdateOnboardingStatusTask extends Task {
    public final static String TASK_ID_KEY = "taskId";
    public final static String STATUS_KEY = "statusKey";
    @Inject
    User user;
    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    public UpdateOnboardingStatusTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);


        Map data = (Map) getInitData();

        // The cast unboxes an Integer. A missing TASK_ID_KEY throws NullPointerException and a
        // non-Integer value throws ClassCastException, both before the listener is called.
        int taskId = (int) data.get(TASK_ID_KEY);
        String statusKey = (String) data.get(STATUS_KEY);

        try {
            studyPlanUtilities.updateOnboardingTodoStatus(taskId, statusKey);
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException ex) {
            if (ex.getErrorCode() == 403) {
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            }
            listener.onTaskExecutionFailed(getTaskResult());
        }

    }
}
