/*
 * Sends a questionnaire version, with its lists of question keys and answer keys, to the
 * enrollment utilities and reports the outcome. A false return from saveQuestionnaire counts as
 * failure and is reported as COMMON_SERVER_NETWORK_ERROR. A DataAccessException maps 403 to
 * CODE_TOKEN_EXPIRED and any other code to that same network error. The success callback carries
 * no data, which matches the Void output type.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The input is a raw Map keyed by "version", "questionKeys" and "answerKeys"; the task produces no
 * output value.
 */
public class SaveQuestionnaireTask extends Task<Map, Void> {
    @Inject
    AbstractEnrollmentUtilities enrollmentUtilities;

    public SaveQuestionnaireTask() {
        //Inject the dependencies
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {
        // A null listener throws IllegalArgumentException before the init data is read.
        Preconditions.checkArgument(taskExecutionListener != null);

        // Init data must be set before execute runs, because get is called on the map without a
        // null check.
        Map initDataMap = getInitData();

        // A missing key gives null, which is passed on unchanged; the lists are raw, so the types
        // of their elements are not checked here.
        String version = (String)initDataMap.get("version");
        List questionKeys = (List)initDataMap.get("questionKeys");
        List answerKeys = (List)initDataMap.get("answerKeys");

        try {
            // For example, if saveQuestionnaire returns false without throwing, the failure
            // callback is still reached, carrying the network error code.
            if (enrollmentUtilities.saveQuestionnaire(version, questionKeys, answerKeys)) {
                taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
            } else {
                taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.COMMON_SERVER_NETWORK_ERROR));
            }
        } catch (DataAccessException e) {
            if (e.getErrorCode() == 403) {
                taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));
            } else {
                taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.COMMON_SERVER_NETWORK_ERROR));
            }
        }
    }
}
