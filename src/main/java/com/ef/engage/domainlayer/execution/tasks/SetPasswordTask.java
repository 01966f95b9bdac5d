/*
 * Sets a new password using a reset token read from the init map. On success, the code returned by
 * the user utilities becomes the task's data. A 403 from the data layer becomes a token-expired
 * error, and any other failure passes the data layer's own error code through unchanged.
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

public class SetPasswordTask extends Task<Map, String> {
    @Inject
    AbstractUserUtilities userUtilities;

    public SetPasswordTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(final TaskExecutionListener listener) {
        // Throws IllegalArgumentException when no listener is given, since every outcome is
        // reported through it.
        Preconditions.checkArgument(listener != null);
        final Map initDataMap = getInitData();
        // The keys are "newPassword" and "passwordToken"; a missing key yields null, which is
        // passed to setPassword as is.
        String newPassword = (String) initDataMap.get("newPassword");
        String passwordToken = (String) initDataMap.get("passwordToken");
        String code = null;
        try {
            code = userUtilities.setPassword(newPassword, passwordToken);
            listener.onTaskExecutedSuccessfully(getTaskResult().setData(code));
        } catch (DataAccessException e) {
            if (e.getErrorCode() == 403) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));
            } else {
                listener.onTaskExecutionFailed(getTaskResult().setError(e.getErrorCode()));
            }
        }
    }
}
