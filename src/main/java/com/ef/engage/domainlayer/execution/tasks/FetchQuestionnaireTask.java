/*
 * Fetches a questionnaire from the injected enrollment utilities and delivers it to the listener
 * as the result data. A 403 from the data layer is reported as token expired and any other data
 * access error as a common server or network error.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.model.LoadQuestionnaire;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * The Void init type matches that execute reads no init data.
 */
public class FetchQuestionnaireTask extends Task<Void, LoadQuestionnaire> {
    @Inject
    AbstractEnrollmentUtilities enrollmentUtilities;

    public FetchQuestionnaireTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        // Rejects a null listener with IllegalArgumentException before the fetch, because both
        // outcomes are delivered through it.
        Preconditions.checkArgument(listener != null);
        try {
            LoadQuestionnaire questionnaire = enrollmentUtilities.fetchQuestionnaire();
            listener.onTaskExecutedSuccessfully(getTaskResult().setData(questionnaire));
        } catch (DataAccessException e) {
            // 403: forbidden
            if (e.getErrorCode() == 403) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));
            } else {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.COMMON_SERVER_NETWORK_ERROR));
            }
        }
    }
}
