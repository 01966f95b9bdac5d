/*
 * Checks a password the user enters against the stored one and reports the answer through a
 * listener. The init data must be a map holding the candidate under "currentPassword". A match
 * means success. A mismatch fails with PASSWORD_INVALID. A data-access error fails with a
 * token-expired code when its code is 403, and with a general toast error otherwise.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class VerifyPasswordTask extends Task<Map, Void> {

    @Inject
    AbstractUserUtilities userUtilities;

    public VerifyPasswordTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        // Rejects a null listener with IllegalArgumentException before the lookup.
        Preconditions.checkArgument(listener != null);

        Map data = getInitData();
        // A missing key yields null, and that null is passed to verifyPassword as it is.
        String currentPasswordParam = (String) data.get("currentPassword");

        try {
            boolean isPasswordSame = userUtilities.verifyPassword(currentPasswordParam);
            if (isPasswordSame) {
                listener.onTaskExecutedSuccessfully(getTaskResult());
            } else {
                // setError returns the task result, so the result carrying the error goes straight
                // to the listener.
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.PASSWORD_INVALID));
            }
        } catch (DataAccessException e) {
            e.printStackTrace();
            // Only 403 gets its own code. All other failures, network ones included, map to the
            // same toast error.
            if (e.getErrorCode() == 403) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));

            } else
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.NEW_TOAST_ERROR));
        }
    }
}
