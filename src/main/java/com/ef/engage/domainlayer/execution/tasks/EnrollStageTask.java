/*
 * Requests enrollment in the stage named by the "stage" entry of the init map through the
 * enrollment utilities. A true result succeeds with no data. A false result fails with the common
 * server/network error, and so does any DataAccessException except code 403, which fails with
 * token expired. The constructor fills enrollmentUtilities from the domain graph.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class EnrollStageTask extends Task<Map, Void> {
    @Inject
    AbstractEnrollmentUtilities enrollmentUtilities;

    public EnrollStageTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {
        Preconditions.checkArgument(taskExecutionListener != null);
        // The value is cast to String; a map without the key passes null to enrollStage as it is.
        String stage = (String)getInitData().get("stage");
        try {
            boolean enrollResult = enrollmentUtilities.enrollStage(stage);
            if(enrollResult){
                taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
            } else {
                taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.COMMON_SERVER_NETWORK_ERROR));
            }
        } catch (DataAccessException e){
            // 403 is the only code given its own error, so callers can handle an expired token
            // apart from other server or network faults.
            if(e.getErrorCode() == 403){
                taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));
            } else{
                taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.COMMON_SERVER_NETWORK_ERROR));
            }
        }
    }
}
