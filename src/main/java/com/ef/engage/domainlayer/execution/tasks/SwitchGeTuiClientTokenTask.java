/*
 * Calls switchGeTuiClientToken on the study-plan utilities with the bind flag from the init map. A
 * normal return reports success with the unchanged task result. A DataAccessException is handed to
 * handleDataAccessException, which chooses between failure and success from the error code and the
 * skipNoNetwork flag.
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

public class SwitchGeTuiClientTokenTask extends Task {
    /**
     * Init-map keys whose values are read as Boolean.
     */
    public static final String BIND = "bind";
    public static final String SKIP_NO_NETWORK = "skipNoNetwork";
    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    public SwitchGeTuiClientTokenTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * The order matters: 403 is checked before skipNoNetwork, so an expired token still fails when
     * skipping is requested. skipNoNetwork is unboxed here, so it must be present for any non-403
     * error. When it is true, every other code counts as success, not only network codes.
     * Otherwise ERROR_NETWORK_NOT_AVAILABLE becomes STUDY_PLAN_NO_NETWORK, and any other code is
     * passed through together with the exception's message.
     */
    private void handleDataAccessException(DataAccessException e, TaskExecutionListener listener,
            Boolean skipNoNetwork) {
        int error = e.getErrorCode();
        if (error == 403) {
            getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            listener.onTaskExecutionFailed(getTaskResult());
        } else if (skipNoNetwork) {
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            if (error == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            } else {
                getTaskResult().setError(e.getErrorCode());
                getTaskResult().setErrorMessage(e.getMessage());
            }
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }

    @Override
    protected void execute(TaskExecutionListener executionListener) {
        Preconditions.checkArgument(executionListener != null);

        Map<String, Boolean> taskData = (Map<String, Boolean>) getInitData();

        Boolean bind = taskData.get(BIND);
        Boolean skipNoNetwork = taskData.get(SKIP_NO_NETWORK);

        try {
            studyPlanUtilities.switchGeTuiClientToken(bind);

            executionListener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException e) {
            handleDataAccessException(e, executionListener, skipNoNetwork);
        }
    }
}
