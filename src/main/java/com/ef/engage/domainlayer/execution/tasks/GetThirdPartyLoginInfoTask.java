/*
 * Fetches third-party login info through the user utilities and passes it to the listener as the
 * task data. A data-access failure is reported as a failure instead. Error code 403 maps to the
 * expired-token constant, and every other code is collapsed into the common server/network error,
 * so the original code does not reach the caller.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.GetThirdPartyLoginInfo;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class GetThirdPartyLoginInfoTask extends Task<Void, GetThirdPartyLoginInfo> {
    @Inject
    AbstractUserUtilities userUtilities;

    public GetThirdPartyLoginInfoTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        // Guava's checkArgument throws IllegalArgumentException here, before any data is
        // requested.
        Preconditions.checkArgument(listener != null);

        try{
            GetThirdPartyLoginInfo getThirdPartyLoginInfo = userUtilities.getThirdPartyLoginInfo();
            // Whatever value comes back, including null, counts as success. Only a
            // DataAccessException reaches the failure branch; other exceptions leave execute
            // uncaught.
            listener.onTaskExecutedSuccessfully(getTaskResult().setData(getThirdPartyLoginInfo));

        }
        catch (DataAccessException ex){
            if (ex.getErrorCode() == 403) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));
            }
            else {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.COMMON_SERVER_NETWORK_ERROR));
            }

        }

    }
}
