/*
 * Reads the "passwordToken" entry from the init map and asks the user utilities for that token's
 * status. The status string is returned as the task result's data. A DataAccessException with code
 * 403 maps to the token-expired error. Any other code is logged with its message header and maps
 * to the common server/network error. The constructor fills userUtilities from the domain graph.
 */
package com.ef.engage.domainlayer.execution.tasks;

import android.util.Log;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class CheckPasswordTokenTask extends Task<Map, String> {

    @Inject
    AbstractUserUtilities userUtilities;

    public CheckPasswordTokenTask() {
        DomainProvider.getDomainGraph().inject(this);
    }


    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {
        Preconditions.checkArgument(taskExecutionListener != null);

        // The value is cast to String; a map without the key gives null, which is passed to
        // checkPasswordToken as it is.
        String token = (String) getInitData().get("passwordToken");
        try {
            String tokenStatus = userUtilities.checkPasswordToken(token);
            Log.d("AppLink2", "The token status is " + tokenStatus);
            taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult().setData(tokenStatus));
        } catch (DataAccessException e) {
            // Only 403 is told apart, so the caller can react to an expired token differently from
            // other server or network faults.
            if (e.getErrorCode() == 403) {
                taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));
            } else {
                Log.d("AppLink2", "The error code is " + e.getErrorCode() + " " + e.getErrorObject().getMsgHeader());
                taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.COMMON_SERVER_NETWORK_ERROR));
            }
        }
    }
}
