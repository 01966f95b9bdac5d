/*
 * Exchanges a third-party ID token, given as the task's init data, for the token the user
 * utilities return, and reports that token as the result data. The injected fields are filled from
 * the domain graph in the constructor, before execute can use them. A 403 from the data layer is
 * reported as token expired; any other data access code becomes a generic toast error.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class ExchangeThirdPartyTokenTask extends Task<String, String> {
    @Inject
    AbstractUserUtilities userUtilities;
    @Inject
    User user;

    public ExchangeThirdPartyTokenTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        // A null listener throws IllegalArgumentException before any work, since every outcome is
        // delivered through it.
        Preconditions.checkArgument(listener != null);

        String thirdPartyIdToken = getInitData();
        try {
            String enagageToken = this.userUtilities.exchangeThirdPartyToken(thirdPartyIdToken);
            listener.onTaskExecutedSuccessfully(getTaskResult().setData(enagageToken));
        } catch (DataAccessException e) {
            e.printStackTrace();
            // 403: forbidden
            if (e.getErrorCode() == 403) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));
            } else {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.NEW_TOAST_ERROR));
            }
        }
    }
}
