/*
 * Sends a lesson count to the study plan utilities as weekly reset info and reports the outcome
 * through the listener, with no data on success. On failure, the data-layer error code chooses
 * which error the listener receives.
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

public class SetWeeklyResetInfoTask extends Task {
    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    public SetWeeklyResetInfoTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(final TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        final Map initDataMap = (Map) getInitData();
        // The cast unboxes the "lessonNum" value, so a missing key throws NullPointerException and
        // a non-Integer value throws ClassCastException, both before any call is made.
        int lessonNum = (int) initDataMap.get("lessonNum");
        try {
            studyPlanUtilities.setWeeklyResetInfo(lessonNum);
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException e) {
            int errCode = e.getErrorCode();
            // Network-unavailable, 400 and 500 all map to STUDY_PLAN_NO_NETWORK, and 403 maps to
            // token expiry; a 404, for example, falls through to the last branch.
            if(errCode == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            }
            else if (errCode == 403) {
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else if (errCode == 400 || errCode == 500) {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            } else {
                // Any other code is passed through unchanged, and the exception's error object is
                // attached as the result data.
                getTaskResult().setError(e.getErrorCode());
                getTaskResult().setData(e.getErrorObject());
            }
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
