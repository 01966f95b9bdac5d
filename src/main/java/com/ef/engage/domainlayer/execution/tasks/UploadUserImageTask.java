/*
 * Uploads a user portrait and reports the outcome to a listener. The constructor fills the
 * injected user utilities from the domain graph, so the task is ready once it is built. execute
 * reads an int array from the map in the task's init data and passes it to the upload call. On
 * success the listener gets the task result. A data-access failure is turned into an error code on
 * that same result before the failure callback is made.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class UploadUserImageTask extends Task {

    /**
     * Key in the init-data map whose value must be the portrait as an int array.
     */
    public final static String PORTRAIT_CONTENT = "portrait_content";

    @Inject
    AbstractUserUtilities userUtilities;

    /**
     * Injection happens here, so userUtilities is set before execute can run.
     */
    public UploadUserImageTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        // A null listener fails fast with IllegalArgumentException, before any data is read.
        Preconditions.checkArgument(listener != null);

        Map map = (Map) getInitData();
        // The cast assumes the caller stored an int[] under PORTRAIT_CONTENT; another type throws
        // ClassCastException here.
        int[] portrait_content = (int[]) map.get(PORTRAIT_CONTENT);
        try {
            userUtilities.uploadUserPortrait(portrait_content);
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException e) {
        	// Network loss and HTTP-style 403 get fixed app error codes. Any other code is passed
        	// through unchanged, and the exception's error object is attached as the result data.
        	switch (e.getErrorCode()) {
            case Constant.ERROR_NETWORK_NOT_AVAILABLE:
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
                break;
            case 403:
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
                break;
            default:
                getTaskResult().setError(e.getErrorCode());
                getTaskResult().setData(e.getErrorObject());
                break;
        }
        // Reached after every mapped error, so each failure gives exactly one failure callback.
        listener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
